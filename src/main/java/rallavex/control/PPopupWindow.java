/*
 * Hosts one popup component in a BorderLayout window and handles remote-control button messages on
 * its behalf. The constructor subscribes the window with RemoteControlManager and keeps the
 * listener it displaced. add() walks the component tree so each leaf reports focus here, which
 * lets focusGained track the focused PComponent. Button messages go either to the static pass-all
 * listener or to onButtonPressed, which hides the popup through PopupFrame or sends a synthetic
 * Enter key release to the focused component. setTimeout starts a one-second ThreadTimer poll that
 * hides the popup after a period without messages, and removeAll undoes the hookup, wakes modal
 * waiters and restores the earlier remote listener.
 */
package rallavex.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.RemoteControlManager;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * A Popup Window. This is a utility class for displaying things
 * on one window using a popup window.
 */
public class PPopupWindow extends Window
							implements ActionListener,
							ITimerListener,
							IMessageListener,
							FocusListener
{
	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Shared by every instance: when set, update(Message) forwards each button message to it
	 * instead of handling it here, and removeAll clears it.
	 */
	private static IMessageListener ms_passAllRemoteControlMessage = null;
	private static int ms_nInstanceCount = 0;
	/**
	 * Inactivity limit in milliseconds; 0 or less means setTimeout starts no poll.
	 */
	private long m_screenTimeout = 0;
	/**
	 * Id of the repeating ThreadTimer subscription; -1 means no poll is active, and update(int)
	 * ignores any id that does not match.
	 */
	private int m_screenTimeoutID = -1;
	/**
	 * Monitor whose waiting threads stopModalLoop wakes when the window is torn down.
	 */
	private Object m_modalObject = null;
	/**
	 * Listener displaced by the constructor's subscribe call; removeAll subscribes it again.
	 */
	private IMessageListener m_previousAllRemoteListener = null;
	/**
	 * Set only when the added component is a PopupPanel; removeAll uses it to settle the panel
	 * before teardown.
	 */
	private PopupPanel m_popupPanel = null;
	/**
	 * Last PComponent that gained focus, or null when focus went to some other component;
	 * synthetic key events are sent to it.
	 */
	private PComponent m_currentFocus = null;
	/**
	 * Every leaf hooked by add(), so that removeAll can unregister the focus listener from each
	 * one.
	 */
	private PVector m_childComponent = new PVector();
	private boolean m_processRemoteKeyEvents = false;
	/**
	 * update(int) measures inactivity from the later of this and the last message time, so a popup
	 * opened long after the last key press is not hidden on the first tick.
	 */
	private final long m_createTime = System.currentTimeMillis();

	public PPopupWindow(Frame frame)
	{
		super(frame);
		setLayout(new BorderLayout());
		// subscribe returns the listener this window replaces; removeAll needs it to hand control
		// back.
		m_previousAllRemoteListener = RemoteControlManager.getInstance().subscribe(this);
		new KeyboardNavigation(this);
		ms_nInstanceCount++;
	}

	public static IMessageListener getPassAllRemoteControlMessage()
	{
		return ms_passAllRemoteControlMessage;
	}

	public static void setPassAllRemoteControlMessage(IMessageListener newval)
	{
		ms_passAllRemoteControlMessage = newval;
	}
	
	public Component add(Component comp)
	{
		// A null component is ignored and returned unchanged; otherwise it fills the Center slot
		// and the window takes on its colours.
		if (comp != null) {
			super.add(comp, "Center");
			setBackground(comp.getBackground());
			setForeground(comp.getForeground());
			if (comp instanceof PopupPanel) {
				m_popupPanel = (PopupPanel)comp;
			}
			// The Container overload hooks only the leaves, so a container itself, including an
			// empty one, gets no focus listener.
			if (comp instanceof Container) {
				hookupComponent((Container)comp);
			} else {
				hookupComponent(comp);
			}
		}
		return comp;
	}
	
	public String toString()
	{
		return super.toString();
	}

	/**
	 * Depth-first walk; each non-Container component found at any depth is passed to the Component
	 * overload.
	 */
	private void hookupComponent(Container cont)
	{
		Component[] comps = cont.getComponents();
		if (comps != null) {
			for (int index = 0; index < comps.length; ++index) {
				if (comps[index] instanceof Container) {
					hookupComponent((Container)comps[index]);
				} else {
					hookupComponent(comps[index]);
				}
			}
		}
	}

	private void hookupComponent(Component comp)
	{
		if (comp != null) {
			// Recorded as well as listened to, so the listener can be removed later.
			comp.addFocusListener(this);
			m_childComponent.add(comp);
		}
	}

	public void removeAll()
	{
		if (this.m_popupPanel != null) {
			// With no answer recorded yet, the panel's actionPerformed runs with a null event
			// while its components are still in place.
			if (PopupPanel.getAnswer() == null) {
				this.m_popupPanel.actionPerformed(null);
			}
		}
		if (m_childComponent != null) {
			for (int index = 0; index < m_childComponent.size(); ++index) {
				((Component)m_childComponent.get(index)).removeFocusListener(this);
			}
			m_childComponent.removeAllElements();
		}
		m_childComponent = null;
		// The id is reset and every timer of this window is unsubscribed, so a later tick returns
		// false from update(int).
		m_screenTimeoutID = -1;
		ThreadTimer.getInstance().unsubscribe(this);
		PPanel.removeAll(this);
		// Modal waiters are woken only after the children and timers have been released.
		stopModalLoop();
		super.removeAll();
		// Re-subscribing the saved listener returns whichever listener was current; if that was
		// not this window, a later listener had taken over, so it is subscribed again and stays on
		// top.
		IMessageListener shouldBeMe = RemoteControlManager.getInstance().subscribe(m_previousAllRemoteListener);
		if (!this.equals(shouldBeMe)) {
			RemoteControlManager.getInstance().subscribe(shouldBeMe);
		}
		ms_passAllRemoteControlMessage = null;
	}

	/**
	 * hide the popup after timeoutMillis without remote control activity;
	 * modalObject is notified when the window is torn down
	 */
	public void setTimeout(long timeoutMillis, Object modalObject)
	{
		// Any earlier poll is cancelled first, so each window has at most one. Example:
		// setTimeout(10000, lock) polls every 1000 ms and hides on the first tick more than 10 s
		// after the latest message.
		m_modalObject = modalObject;
		m_screenTimeout = timeoutMillis;
		if (m_screenTimeoutID != -1) {
			ThreadTimer.getInstance().unsubscribe(this, m_screenTimeoutID);
		}
		m_screenTimeoutID = -1;
		if (m_screenTimeout > 0) {
			m_screenTimeoutID = ThreadTimer.getInstance().subscribe(this, 1000, true);
		}
	}

	public void update(Message msg)
	{
		// Only identifier 43 with a payload is handled; the payload is cast to ButtonPressed
		// further on.
		if (msg.getIdentifier() == 43 && msg.getPayload() != null) {
			if (ms_passAllRemoteControlMessage == null) {
				onButtonPressed(msg);
			} else {
				ms_passAllRemoteControlMessage.update(msg);
			}
		}
	}

	private void onButtonPressed(Message msg)
	{
		ButtonPressed button = (ButtonPressed)msg.getPayload();
		// The long list of functions hides the popup, 7 and 30 act on the focused component, 43 is
		// gated by m_processRemoteKeyEvents, and any other value is ignored.
		switch (button.getButtonFunction()) {
			case 5:
			case 6:
			case 8:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 16:
			case 18:
			case 20:
			case 21:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 41:
			case 42:
			handleScreenTimeout();
			break;

			case 7:
			case 30:
			if (m_currentFocus != null) {
				// The event carries VK_ENTER with no modifiers and is handed straight to
				// handleKeyPressed rather than posted to the AWT event queue.
				KeyEvent event = new KeyEvent(m_currentFocus, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER);
				m_currentFocus.handleKeyPressed(event);
			}
			break;

			case 15:
			handleScreenTimeout();
			break;

			case 43:
			if (m_processRemoteKeyEvents) {
				String text = button.getButtonText();
				// Empty text is skipped because a key character is taken from its first character.
				if (m_currentFocus != null && text.length() > 0) {
					convertToKeyEvent(button);
				}
			}
			break;

			default:
			break;
		}
	}

        /**
        * convert remote control message to a key event
        */
        private void convertToKeyEvent(ButtonPressed button)
        {
                String text = button.getButtonText();
                KeyEvent newKeyEvent = new KeyEvent(m_currentFocus, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, button.getKeyCode(), text.charAt(0));

        }

	public boolean update(int id)
	{
		// Example: timeout 5000 and the latest message 6000 ms ago gives a span of 6000 > 5000, so
		// the popup hides and false is returned; at 3000 ms the result is true and polling
		// continues.
		if (id == m_screenTimeoutID) {
			long lastTime = Math.max(m_createTime, RemoteControlManager.getInstance().getLastMessageTimeStamp());
			long spanFromLastMessage = System.currentTimeMillis() - lastTime;
			if (spanFromLastMessage > m_screenTimeout) {
				// Cleared before hiding so the expired id no longer matches later ticks.
				m_screenTimeoutID = -1;
				handleScreenTimeout();
				return false;
			}
			return true;
		}
		return false;
	}

	private void handleScreenTimeout()
	{
		PopupFrame.getInstance().hide(true);
	}

	public void dismiss()
	{
		actionPerformed((ActionEvent)null);
	}

	/**
	 * wake any thread waiting on the modal object
	 */
	protected void stopModalLoop()
	{
		if (m_modalObject != null) {
			// notifyAll needs the monitor held, otherwise it throws IllegalMonitorStateException.
			synchronized (m_modalObject) {
				m_modalObject.notifyAll();
			}
		}
		m_modalObject = null;
	}

	/**
	 * optimize updating by never bothering with background erase
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

    public void testpaint(Graphics g)
    {
		Trace.traceDebug(this, "**************** big red paint size "+getSize());

        g.setClip(0,0,getSize().width,getSize().height);
        g.setColor(java.awt.Color.red);
        g.fillRect(0,0,getSize().width, getSize().height);

        PComponent.fillBackground(g, 0, 0, getSize().width, getSize().height, GUIColor.asConstant("ButtonText"));
    }

	/**
	 * paint the children back to front while the screen is locked
	 */
	public void paint(Graphics g)
	{
		Trace.traceDebug(DEBUG_OUTPUT, this, "PopupFrame:paint(): enter");
		if (isVisible()) {
			getSize();
			Component component[] = getComponents();
			int ncomponents = null == component ? 0 : component.length;
			Rectangle clip = g.getClipRect();
			getBackground();
			Component comp = null;
			Rectangle cr;
			PComponent.lockScreen(true, g);
			for (int i = ncomponents - 1 ; i >= 0 ; i--) {
				comp = component[i];
				if (comp != null && comp.isVisible()) {
					cr = comp.getBounds();
					if (clip == null || cr.intersects(clip)) {
						Graphics cg = g.create(cr.x, cr.y, cr.width, cr.height);
						boolean repaintFrame = false;
						cg.setFont(comp.getFont());

                        if (comp instanceof PPanel) {
                        	PPanel pcomp = (PPanel )comp;
							repaintFrame = !pcomp.doNotRepaintParent();
						} else if (comp instanceof PComponent) {
							PComponent pcomp = (PComponent )comp;
							repaintFrame = !pcomp.doNotRepaintParent();
						}

						Trace.traceDebug(DEBUG_OUTPUT, this, "PPopupWindow:paint() repaintFrame = "+repaintFrame);
						if (repaintFrame) {
							PComponent.fillBackground(g, cr.x, cr.y, cr.width, cr.height, GUIColor.asConstant("VideoBleed"));
						}
						try {
							comp.paint(cg);
						} finally {
							cg.dispose();
						}
					}
				}
			}
			PComponent.lockScreen(false, g);
		}
	}

	public void setLayout(LayoutManager mgr)
	{
		// Only a BorderLayout is accepted; any other manager is traced and ignored, which keeps
		// the Center slot that add() relies on.
		if (!(mgr instanceof java.awt.BorderLayout)) {
			notAllowed("setLayout()");
		} else {
			super.setLayout(mgr);
		}
	}

	public void focusGained(FocusEvent e)
	{
		// Focus moving to a component that is not a PComponent clears the target, so remote Enter
		// then does nothing.
		Component comp = (Component)e.getSource();
		if (comp instanceof PComponent) {
			m_currentFocus = (PComponent)comp;
		} else {
			m_currentFocus = null;
		}
	}

	public void focusLost(FocusEvent e)
	{
	}

	/**
	 * This and the three overloads below refuse the call: they only trace, and the ones that
	 * return give null.
	 */
	public Component add(Component comp, int n)
	{
		notAllowed("add(Component comp, int n)");
		return null;
	}

	public void add(Component comp, Object o)
	{
		notAllowed("add(Component comp, Object o)");
	}

	public void add(Component comp, Object o, int n)
	{
		notAllowed("add(Component comp, Object o, int n)");
	}

	public Component add(String cons, Component comp)
	{
		notAllowed("add(String cons, Component comp)");
		return null;
	}
	private void notAllowed(String method)
	{
		Trace.traceDebug(this, "PPopupWindow."+method+" not allowed");
	}

	public void requestFocus()
	{
		// Focus goes to the first child; with no children nothing happens.
		if (getComponentCount() > 0) {
			getComponent(0).requestFocus();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		// If PopupFrame reports that it is not showing, this window is torn down directly before
		// hide is called.
		boolean popupShowing = PopupFrame.getInstance().isShowing();
		if (popupShowing == false) {
			Trace.traceDebug(false, this, "Popupframe is confused about its state");
			this.removeAll();
		}
		PopupFrame.getInstance().hide(true);
	}
}
