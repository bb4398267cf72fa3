/*
 * Runs the near camera's tracking calibration from a single button on this screen. On init it
 * saves the current near tracking mode; if the feature is supported and tracking is not already
 * off, it turns tracking off and enables pan/tilt/zoom. Pressing the button sends a calibration
 * command with the camera's current pan and tilt to native code, disables pan/tilt/zoom and starts
 * a repeating one-second timer. Either a message with identifier 71 or the timer running out ends
 * the attempt, re-enables pan/tilt/zoom and shows a result popup. removeAllThread puts back the
 * saved tracking mode.
 */
package rallavex.screens;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;

import rallavex.conference.ConferenceStats;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;

public class AutoCameraTrack extends ContentPanel implements IMessageListener,
		FocusListener, ITimerListener {

	private static final String AUTOCAMERATRACK = "AutoCameraTrack";
	private static final String BUTTON_AUTOCAMERATRACK = "autocameratrackbutton";
	/**
	 * Static, so it is shared by every instance; it is assigned only in updateControls when the
	 * widget is an action button, and setSelected relies on that having happened.
	 */
	private static PButton ms_barsButton = null;

	// Wait for the calibration response: ERROR_TIMER_COUNTER ticks of
	// ERROR_TIMER_VALUE milliseconds.
	private static final int ERROR_TIMER_VALUE = 1000;
	/**
	 * With a start of 25 and the failure check being "below zero", the timeout fires on the 26th
	 * tick, about 26 seconds after calibration starts.
	 */
	private static final int ERROR_TIMER_COUNTER = 25;
	protected static final boolean DEBUG_OUTPUT = false;

	/**
	 * Static; captured in init and written back in removeAllThread, so leaving the screen restores
	 * the tracking mode that was active before it opened.
	 */
	private static String m_szCurrentTrackingMode;

	/**
	 * -1 means no calibration timer is subscribed; it holds the id from ThreadTimer.subscribe
	 * while an attempt is pending.
	 */
	private int m_timerUpdateId = -1;
	private int m_errorTimerCountDown = ERROR_TIMER_COUNTER;

	private boolean m_bCalibrationState = false;

	public void init() {
		super.init();
		updateControls();

		findWidgetVariable(BUTTON_AUTOCAMERATRACK);

		// subscribe to events.
		subscribe(9);
		subscribeRemoteControl(0);
		subscribe(6, 71);

		subscribe(2);
		// Read before tracking is forced off below, otherwise the saved value would always be
		// "off" and removeAllThread could not restore the user's mode.
		m_szCurrentTrackingMode = ContentDirector.getInstance()
				.getCameraTrackingMode("near");

		boolean cameraTrackingCapable = FeatureSet.isCameraTrackingCapable();

		if (cameraTrackingCapable) {
			if (!ContentDirector.getInstance().getCameraTrackingMode(
					"near").equals(
					"off")) {
				ContentDirector.getInstance().setCameraTracking(
						"near",
						"off", true, false, false);

				ContentDirector.getInstance().enableCameraPTZ("near");
			}
		}
	}

	public boolean setSelected(int nSelectedIndex) {
		// set focus on the focusable interface.
		ms_barsButton.requestFocus();
		return true;
	}

	protected void updateControls() {

		Widget w = findWidgetVariable(BUTTON_AUTOCAMERATRACK);

		if ((null != w) && (WidgetType.ACTIONBTN == w.getType())) {
			ms_barsButton = (PButton) w.getComponent();
			ms_barsButton.setFocusTraversabled(true);
			ms_barsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onNewButton(e);
				}
			});
		}
	}

	public ICustom getCustomControl(String variable, Point gridLocation) {
		ICustom comp = null;
		comp = super.getCustomControl(variable, gridLocation);
		return comp;
	}

	public void update(Message aMessage) {
		switch (aMessage.getIdentifier()) {
		// Button presses that are null or repeats return early; any other press only breaks out of
		// the switch, with no further handling here.
		case 43:
			aMessage.getParameters();
			ButtonPressed button = (ButtonPressed) aMessage.getPayload();

			if (null == button) {
				return;
			}

			// don't care about repeats
			if (button.isRepeated()) {
				return;
			}

			break;

		case 71:
			String varValue = aMessage.parameterAt(0);

			m_bCalibrationState = true;

			// Stopping the timer first keeps update(int) from later posting a timeout failure for
			// an attempt that already answered.
			ThreadTimer.getInstance().unsubscribe(this, m_timerUpdateId);
			m_timerUpdateId = -1;

			// Resets the countdown so the next calibration gets the full 25 ticks.
			m_errorTimerCountDown = ERROR_TIMER_COUNTER;

			// Enable camera pan/tilt/zoom buttons
			ContentDirector.getInstance().enableCameraPTZ("near");
			
			// Set the camera tracking state back to disabled
			ContentDirector.getInstance().setCameraTracking(
					"near", "off", true, false, false);
			

			// The first character of the first parameter picks the popup: '0' means success, '1'
			// means failure, and any other character shows no popup, though the timer,
			// pan/tilt/zoom and tracking state are still reset.
			if (varValue.charAt(0) == '0') {

				// Calibration Success
				String messageTag = LanguageBuilder
						.translateTag("CALIBRATE_SUCCESS");

				String popupMessage[] = { "showpopup",
						messageTag };
				PopupScreenData data = new PopupScreenData();
				data.setButtonText(new String[] { LanguageBuilder
						.translateTag("OK_PROMPT") });
				// Every popup in this class uses the same shape: a translated text, a single
				// translated OK button and a 10 * 1000 = 10000 ms timeout.
				data.setTimeout(10 * 1000);

				Message msg = MessageFactory.getInstance().getMessage(
						8,
						39,
						popupMessage);
				msg.setPayload(data);

				MessageRegistrar.getInstance().post(msg);

			} else if (varValue.charAt(0) == '1') {

				// calibration fail
				String messageTag = LanguageBuilder
						.translateTag("CALIBRATE_FAIL");

				String popupMessage[] = { "showpopup",
						messageTag };
				PopupScreenData data = new PopupScreenData();
				data.setButtonText(new String[] { LanguageBuilder
						.translateTag("OK_PROMPT") });
				data.setTimeout(10 * 1000);

				Message msg = MessageFactory.getInstance().getMessage(
						8,
						39,
						popupMessage);
				msg.setPayload(data);

				MessageRegistrar.getInstance().post(msg);
			}

			break;
		}
	}
	
	public void removeAllThread() {
		// Restores the mode saved in init, then disables pan/tilt/zoom before the base class tears
		// down threads.
		ContentDirector.getInstance().setCameraTracking(
				"near", m_szCurrentTrackingMode, true, false, false);
		// Disable camera pan/tilt/zoom buttons
		ContentDirector.getInstance().disableCameraPTZ("near");
		super.removeAllThread();
	}

	public boolean update(int timerID) {

		// Trace: the count starts at 25 and reaches 0 on the 25th tick, which still returns true;
		// the 26th tick makes it -1 and takes the failure branch.
		--m_errorTimerCountDown;

		if (m_errorTimerCountDown < 0) {
			ThreadTimer.getInstance().unsubscribe(this, m_timerUpdateId);
			m_timerUpdateId = -1;
			// Reset so a later attempt starts from the full count again.
			m_errorTimerCountDown = ERROR_TIMER_COUNTER;

			// Enable camera pan/tilt/zoom buttons
			ContentDirector.getInstance().enableCameraPTZ("near");

			// calibration fail
			String popupMessage[] = { "showpopup",
					LanguageBuilder.translateTag("CALIBRATE_FAIL") };
			PopupScreenData data = new PopupScreenData();
			data.setButtonText(new String[] { LanguageBuilder
					.translateTag("OK_PROMPT") });
			data.setTimeout(10 * 1000);

			Message msg = MessageFactory.getInstance().getMessage(
					8,
					39,
					popupMessage);
			msg.setPayload(data);

			MessageRegistrar.getInstance().post(msg);
			return false;
		} else {
			return true;
		}
	}

	private void StartCalibration() {

		ConferenceStats.getInstance().setNearMute(false);

		// Popup a message on the screen
		String messageTag = LanguageBuilder.translateTag("CALIBRATE_COUNT");

		String popupMessage[] = { "showpopup", messageTag };
		PopupScreenData data = new PopupScreenData();
		data.setButtonText(new String[] { LanguageBuilder
				.translateTag("OK_PROMPT") });
		data.setTimeout(10 * 1000);

		Message msg = MessageFactory.getInstance().getMessage(8,
				39,
				popupMessage);
		msg.setPayload(data);

		MessageRegistrar.getInstance().post(msg);

		// The position string is split on whitespace and only the first two tokens are used; for
		// "10 -5 3" the command becomes "ctrack CamCalibration 10 -5". With fewer than two tokens,
		// nextToken throws NoSuchElementException before anything is sent.
		StringTokenizer strPosition = new StringTokenizer(
				ContentDirector.getInstance().getCameraPosition());

		String panValue = strPosition.nextToken();
		String tiltValue = strPosition.nextToken();

		String calibrateMessage = "ctrack CamCalibration " + panValue + " "
				+ tiltValue;

		// Disable camera pan/tilt/zoom buttons
		ContentDirector.getInstance().disableCameraPTZ("near");

		NativeAccess.sendMessage(calibrateMessage);

		// Set a timer to check if a calibration response arrived
		m_timerUpdateId = ThreadTimer.getInstance().subscribe(this,
				ERROR_TIMER_VALUE, true);
	}

	public void onNewButton(ActionEvent e) {
		// A supported device where CamUtil reports tracking unavailable falls through both
		// branches, so the press does nothing.
		if (!FeatureSet.isCameraTrackingCapable()) {
			// Show warning that feature is not supported!
			String messageTag = LanguageBuilder
					.translateTag("FEATURE_NOT_SUPPORTED");

			String popupMessage[] = { "showpopup",
					messageTag };
			PopupScreenData data = new PopupScreenData();
			data.setButtonText(new String[] { LanguageBuilder
					.translateTag("OK_PROMPT") });
			data.setTimeout(10 * 1000);

			Message msg = MessageFactory.getInstance().getMessage(
					8, 39,
					popupMessage);
			msg.setPayload(data);

			MessageRegistrar.getInstance().post(msg);
			NativeAccess.playUserAlertTone();
		} else if (CamUtil.isCameraTrackingAvailable()) {
			
			StartCalibration();
		}
	}
}
