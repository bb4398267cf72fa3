/*
 * Keeps the list of content video sources and decides which one plays, previews or stops, judging
 * each source's role only by its state value and name. getInstance creates the single instance and
 * runs init, which fills the source list from the system type and camera configuration variables,
 * subscribes to messages and registers the instance as "IContent". UI calls such as onPlay,
 * onStop, onGraphics and onPreview pick a source and go through onNextVCPlayState to onVCPreview
 * or onVCPlay, while update(Message) hands incoming messages to helper classes. Shared state
 * covers the selected play and stop sources, dual-stream and preview flags, stream ids, and two
 * ThreadTimer subscriptions: a delayed start that ends in a DelayedPlayEvent calling onPlay, and a
 * near-screen timeout that stops content. On HDX4000 models it also holds a DME2 layout that
 * forceDME2PipsFullScreen saves and restoreDME2PipsLayout writes back.
 */
package rallavex.presentation.content;

import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.device.DeviceManager;
import rallavex.device.VisualConcertDevice;
import rallavex.interfaces.IContent;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.IVisualConcertControl;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Serves both as a message listener (update(Message)) and a timer listener (update(int)); other
 * code reaches it through getInstance or through the "IContent" key that init stores in
 * InterfaceStore.
 */
public class ContentManager
	implements IMessageListener
    , IVisualConcertControl
    , IContent
	, ITimerListener {

	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Created lazily by getInstance; stays null until the first call.
	 */
	private static ContentManager ms_instance = null;
	/**
	 * Every lookup scans this list from the front and returns the first match, so the order in
	 * which init adds sources decides which source wins when more than one qualifies.
	 */
	private PVector m_sourceVector;
	/**
	 * Set by prefix lookup in setSelectedSourceToPlay; while null, getNextPlayableSource falls
	 * back to getFirstPlayableSource.
	 */
	private rallavex.presentation.content.ContentSource m_selectedSourceToPlay = null;
	/**
	 * onVCStop stops this source only when its name equals the active source's name.
	 */
	private rallavex.presentation.content.ContentSource m_selectedSourceToStop = null;
	/**
	 * Set to true by onVCPlay when it stops a different active source to make way for the
	 * requested one; other code reads it through isStopToPlay.
	 */
	private boolean m_bStopToPlay = false;

	private boolean m_bSendingDualStreams = false;	
	/**
	 * Gates onNextVCPlayState, onVCStop and showPreviewIfAllowed; it is set independently of the
	 * source states that isPreviewing checks, so the two can differ.
	 */
	private boolean m_bShowingContentPreview = false;

	private boolean m_bReceivingDualStreams = false;
	private String m_contentStreamID = null;
	private String m_contentPreviewingStreamID = null;

	private rallavex.configuration.ConfigurationManager m_configMgr;
	private ContentDirector m_presentationDir;
	private CameraManager m_cameraMgr;

	/**
	 * -1 means no delayed start is pending; update(int) sets it back to -1 once it builds the
	 * DelayedPlayEvent.
	 */
	private int m_delayContentTimerID = -1;
	/**
	 * Passed to ThreadTimer.subscribe, which the near-screen timeout feeds with n*60*1000, so the
	 * unit here is milliseconds.
	 */
	private static final int DELAY_CONTENT_TIME = 300;	//-- delay time for content start
	/**
	 * Package-private because DelayedPlayEvent reads it directly when the delayed play runs.
	 */
	String m_delayContentSource = null;

	/**
	 * Stays null until forceDME2PipsFullScreen runs for the first time.
	 */
	private String m_strDME2PipsLayout = null;		//-- String contains DME2 Pips layout until Content stops (when DME2 Pips layout is changed to Full Screen)
	/**
	 * These four values are stored in m_state through forceDME2PipsFullScreen or setState;
	 * startPreview checks for SEND_TO_VIEW to restore the saved DME2 layout.
	 */
	public static final int START_TO_VIEW = 0;
	public static final int START_TO_SEND = 1;
	public static final int VIEW_TO_SEND = 2;  //-- start playing content from content preview
	public static final int SEND_TO_VIEW = 3;
	/**
	 * -1 means no transition; restoreDME2PipsLayout sets it back to -1.
	 */
	private int m_state = -1;
	/**
	 * 0 means no near-screen timer; onVCPlay subscribes a new timer when the id is at most 0 and
	 * resets the existing one otherwise, and onVCStop sets it back to 0 after unsubscribing.
	 */
	private int m_nearScreenTimeOutId = 0;

	/**
	 * Synchronized so that the check and the creation happen under one lock and concurrent first
	 * calls get the same instance; init runs before the lock is released, so other threads never
	 * see an instance whose init has not run.
	 */
	public static synchronized ContentManager getInstance() {
		if (ms_instance == null) {
			ms_instance = new ContentManager();
			ms_instance.init();
		}
		return ms_instance;
	}

	/**
	 * Builds the list of content sources for this system type and subscribes to
	 * the device, VGA, conference and configuration messages.
	 */
	public void init() {

		// The list is replaced on each call, so sources depend only on the configuration read
		// during this call.
		m_sourceVector = new PVector();

		m_configMgr = ConfigurationManager.getInstance();
		m_presentationDir = ContentDirector.getInstance();
		m_cameraMgr = CameraManager.getInstance();
		String contentString = m_configMgr.getConfigVar("cameracontent1");
	
		ContentSource contentSource = null;

		// HuangHe systems always get all five cameras, in the order main, aux, doc, vcr, com, each
		// starting at LIGHT_OFF, whatever the cameracontent variables say. They subscribe to the
		// same three message pairs as other systems but not to the cameracontent config updates,
		// and the early return skips the rest of init.
		if(SystemType.isHuangHe()){
			
			contentSource = new VCCamera(ContentConstants.VCCAMERA_MAIN_HUANGHE_DEVICEID, "main");
			if (contentSource != null) {
				contentSource.setState(ContentConstants.LIGHT_OFF);
				m_sourceVector.add(contentSource);
			}
			
			contentSource = new VCCamera(ContentConstants.VCCAMERA_AUX_HUANGHE_DEVICEID, "aux");
			if (contentSource != null) {
				contentSource.setState(ContentConstants.LIGHT_OFF);
				m_sourceVector.add(contentSource);
			}
			
			contentSource = new VCCamera(ContentConstants.VCCAMERA_DOC_HUANGHE_DEVICEID, "doc");
			if (contentSource != null) {
				contentSource.setState(ContentConstants.LIGHT_OFF);
				m_sourceVector.add(contentSource);
			}
			
			contentSource = new VCCamera(ContentConstants.VCCAMERA_VCR_HUANGHE_DEVICEID, "vcr");
			if (contentSource != null) {
				contentSource.setState(ContentConstants.LIGHT_OFF);
				m_sourceVector.add(contentSource);
			}
			
			contentSource = new VCCamera(ContentConstants.VCCAMERA_COM_HUANGHE_DEVICEID, "com");
			if (contentSource != null) {
				contentSource.setState(ContentConstants.LIGHT_OFF);
				m_sourceVector.add(contentSource);
			}

			// The same three subscriptions as at the end of init; the early return above would
			// otherwise skip them.
			MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
			msgRegistrar.subscribe(3, 13, this);
			msgRegistrar.subscribe(0, 2, this);
			msgRegistrar.subscribe(5, 23, this);

			msgRegistrar.subscribeConfigUpdate("monitor1content", this);		
			msgRegistrar.subscribeConfigUpdate("monitor2content", this);		
			msgRegistrar.subscribeConfigUpdate("monitorvgacontent", this);		
			msgRegistrar.subscribeConfigUpdate("visualconcertcontent", this);
			msgRegistrar.subscribeConfigUpdate("monitorvcrcontent", this);
			InterfaceStore.getInstance().set("IContent", this);
			return;			
		}

		// On every system type except the two HDX7000 models, cameracontent1 decides whether the
		// second camera slot becomes a content source.
		if( (SystemType.getType() != SystemType.HDX7000) && (SystemType.getType() != SystemType.HDX7000HD) )
		{
			// With "Content", two-camera-only systems use the vcr slot and others use the doc
			// slot; on HDX4000 models the source is also made previewable so the near screen can
			// show it.
			if (contentString.equals("Content")) {
				String sourceName = null;
				int deviceID = -1;
				
				if( FeatureSet.isSupportingTwoCameraOnly() )
				{
					sourceName = "vcr";
					deviceID = ContentConstants.VCCAMERA_VCR_DEVICEID;
				}
				else
				{
					sourceName = "doc";
					deviceID = ContentConstants.VCCAMERA_DOC_DEVICEID;
				}
				contentSource = new VCCamera(deviceID, sourceName);
				if (contentSource != null) {
					contentSource.setState(ContentConstants.LIGHT_OFF);
					if( (SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000) )
					{
						contentSource.setPreviewable(true);							//-- make content camera previewable (even though content camera is as "Content")
					}
	                m_sourceVector.add(contentSource);				
				}
			}
			else if (contentString.equals("People")) {
				String sourceName = null;
				int deviceID = -1;
				if( (SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000) )
				{
					sourceName = "doc";
					deviceID = ContentConstants.VCCAMERA_DOC_DEVICEID;
					contentSource = new VCCamera(deviceID, sourceName);
					if (contentSource != null) {
						contentSource.setState(ContentConstants.LIGHT_OFF);
					}
					contentSource.setPreviewable(true);								//-- content camera is configured as People (to far-end). 
																					//-- Here, we are making this people camera as content camera for our near screen preview
					m_sourceVector.add(contentSource);
					Trace.traceDebug("ContentManager: init: added cam2 for previewing even though not configured as people on Reagan");
				}
			}
		}

		// Extra inputs are read only on systems that are not two-camera-only and are not HDX4000,
		// HDX4000HD or HDX6000HD. Example: a five-input system with cameracontent1 "Content",
		// cameracontent2 "People", cameracontent3 and cameracontent4 "Content" ends with the list
		// doc, aux1, aux2.
		if( !FeatureSet.isSupportingTwoCameraOnly() && (SystemType.getType() != SystemType.HDX4000HD) && (SystemType.getType() != SystemType.HDX4000) && (SystemType.getType() != SystemType.HDX6000HD))
		{
			contentString = m_configMgr.getConfigVar("cameracontent2");
			if (contentString.equals("Content")) {
				contentSource = new VCCamera(ContentConstants.VCCAMERA_VCR_DEVICEID, "vcr");
				if (contentSource != null) {
					contentSource.setState(ContentConstants.LIGHT_OFF);
					m_sourceVector.add(contentSource);
				}
			}			
			contentString = m_configMgr.getConfigVar("cameracontent3");
			if (contentString.equals("Content")) {
				contentSource = new VCCamera(ContentConstants.VCCAMERA_AUX1_DEVICEID, "aux1");
				if (contentSource != null) {
					contentSource.setState(ContentConstants.LIGHT_OFF);
					m_sourceVector.add(contentSource);
				}
			}

			// aux2 exists only on systems whose feature set reports five video inputs; on others
			// cameracontent4 is never read.
			if(FeatureSet.isFiveVideoInputsCapable())
			{
				contentString = m_configMgr.getConfigVar("cameracontent4");
				if (contentString.equals("Content")) {
					contentSource = new VCCamera(ContentConstants.VCCAMERA_AUX2_DEVICEID, "aux2");
					if (contentSource != null) {
						contentSource.setState(ContentConstants.LIGHT_OFF);
						m_sourceVector.add(contentSource);
					}
				}			
			}
		}

		// The cameracontent variables are subscribed here, so configuration changes to them reach
		// update(Message) as well.
		MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();

		msgRegistrar.subscribe(3, 13, this);
		msgRegistrar.subscribe(0, 2, this);
		msgRegistrar.subscribe(5, 23, this);
		msgRegistrar.subscribeConfigUpdate("cameracontent1", this);
		msgRegistrar.subscribeConfigUpdate("cameracontent2", this);
		msgRegistrar.subscribeConfigUpdate("cameracontent3", this);
		msgRegistrar.subscribeConfigUpdate("cameracontent4", this);
		msgRegistrar.subscribeConfigUpdate("monitor1content", this);		
		msgRegistrar.subscribeConfigUpdate("monitor2content", this);		
		msgRegistrar.subscribeConfigUpdate("monitorvgacontent", this);		
		msgRegistrar.subscribeConfigUpdate("visualconcertcontent", this);
		msgRegistrar.subscribeConfigUpdate("monitorvcrcontent", this);
		// Registering last means the "IContent" entry points to an instance whose source list is
		// already built.
		InterfaceStore.getInstance().set("IContent", this);

	}

	/**
	 * Returns the first source in LIGHT_GREEN or LIGHT_YELLOW, or null. Because
	 * getStopRequestedSource treats LIGHT_YELLOW as stop-requested, a stopping source still counts
	 * as active until it leaves that state.
	 */
	public ContentSource getActiveSource() {
		ContentSource source = null;
		ContentSource sourceEnumElement = null;
		Enumeration e = m_sourceVector.elements();
		while (e.hasMoreElements()) {
			sourceEnumElement = (ContentSource) e.nextElement();
			if (sourceEnumElement.getState() == ContentConstants.LIGHT_GREEN
				|| sourceEnumElement.getState() == ContentConstants.LIGHT_YELLOW) {
				source = sourceEnumElement;
				break;
			}
		}
		return source;
	}

	/**
	 * Returns the first source whose state is 4, or null; isPreviewing and onVCPlay rely on this
	 * lookup.
	 */
	public ContentSource getActivePreviewSource() {
		ContentSource source = null;
		ContentSource sourceEnumElement = null;
		Enumeration e = m_sourceVector.elements();
		while (e.hasMoreElements()) {
			sourceEnumElement = (ContentSource) e.nextElement();
			if (sourceEnumElement.getState() == 4) {
				source = sourceEnumElement;
				break;
			}
		}
		return source;
	}
	/**
	 * Returns the first source in LIGHT_RED, or null; onPreview ignores toggling while such a
	 * source exists.
	 */
	public ContentSource getPlayRequestedSource() {
		ContentSource source = null;
		ContentSource sourceEnumElement = null;
		Enumeration e = m_sourceVector.elements();
		while (e.hasMoreElements()) {
			sourceEnumElement = (ContentSource) e.nextElement();
			if (sourceEnumElement.getState() == ContentConstants.LIGHT_RED) {
				source = sourceEnumElement;
				break;
			}
		}
		return source;
	}

	/**
	 * Returns the first source in LIGHT_YELLOW, or null.
	 */
	public ContentSource getStopRequestedSource() {
		ContentSource source = null;
		ContentSource sourceEnumElement = null;
		Enumeration e = m_sourceVector.elements();
		while (e.hasMoreElements()) {
			sourceEnumElement = (ContentSource) e.nextElement();
			if (sourceEnumElement.getState() == ContentConstants.LIGHT_YELLOW) {
				source = sourceEnumElement;
				break;
			}
		}
		return source;
	}



	/**
	 * Collects every source in LIGHT_OFF or state 4. With none it returns null, and with exactly
	 * one it returns that one. With two or more it returns the first candidate that is a
	 * "Visual..." source, or an "aux..." source whose input reports "device_supported", and that
	 * has its VGA input attached. If no candidate passes, the result is the last candidate from
	 * the first loop. Example: candidates doc and aux1, with aux1 attached and supported, give
	 * aux1.
	 */
	public ContentSource getFirstPlayableSource() {
		ContentSource source = null;
		ContentSource sourceEnumElement = null;
		PVector allPlayableSources = new PVector();		
		Enumeration e = m_sourceVector.elements();
		int nAuxIndex = -1;						//-- store index number for AUX source

		// loop all possible sources and collect the playable ones
		while (e.hasMoreElements()) {
			sourceEnumElement = (ContentSource) e.nextElement();
			if (sourceEnumElement.getState() == ContentConstants.LIGHT_OFF
				|| sourceEnumElement.getState() == 4) {
				source = sourceEnumElement;
				allPlayableSources.add(source);
			}
		}

		if (source != null) {
			if(allPlayableSources.size() >= 2) {		//multiple sources available for playing
				e = allPlayableSources.elements();
				while(e.hasMoreElements()) {
					sourceEnumElement = (ContentSource) e.nextElement();
					// The input number comes from getAuxIndex; for names it does not map, such as
					// "aux", it is -1.
					nAuxIndex = getAuxIndex(sourceEnumElement);
					
					if(sourceEnumElement.getSourceName().startsWith("Visual") 
							|| (sourceEnumElement.getSourceName().startsWith("aux") 
									&& m_cameraMgr.isContentVideoInputResolutionSupported(nAuxIndex).equalsIgnoreCase("device_supported"))) {
						if(sourceEnumElement.isVGAInputAttached()) {
							source = sourceEnumElement;
							break;
						}
					}
				}
				if(source == null) {
					source = findSource("vclan");		
				}
			}
		}

		return source;
	}

	/**
	 * Maps source names to the video input numbers used for resolution checks: aux1 to 4, aux2 to
	 * 5, doc to 2, and anything else, including null, to -1. The match is exact, so "aux" and
	 * "vcr" give -1. onVCPlay passes the same numbers directly, and
	 * getCurrentContentRunningCameraNumber returns them.
	 */
	private int getAuxIndex(ContentSource source) {
		int nIndex = -1;

		if(source == null) {
			return nIndex;
		}
		
		if(source.getSourceName().equals("aux1")){
			nIndex = 4;		//aux1's video input
		}else if(source.getSourceName().equals("aux2")){
			nIndex = 5;		//aux2's video input
		}else if(source.getSourceName().equals("doc")){
			nIndex = 2;
		}

		return nIndex;
	}

    /**
     * Null messages and identifiers other than the four listed are dropped; each handled
     * identifier goes to a static helper that holds the actual processing.
     */
    public void update(Message aMessage) {
        if (aMessage == null) {
            return;
        }
        switch (aMessage.getIdentifier()) {
            case 2:
                ContentVidVgaHelper.processVIDVgaMessage(aMessage);
                break;
            case 13:
                ContentSysDeviceHelper.processSysDeviceMsg(aMessage);
                break;
            case 19:
                ContentConfigurationUpdateHelper.processConfigurationUpdateMsg(aMessage);
                break;
            case 23:
                ContentCommConferenceHelper.processCommConferenceMsg(aMessage);
                break;
            default:
                break;
        }
    }


    /**
    * Finds the first source in our ContentSource vector that matches the deviceID.
    * @param deviceID the device id to look for
    * @return the source that matches the deviceID
    */
	public ContentSource findSource(int deviceID) {
		ContentSource source = null;
		ContentSource sourceEnumElement = null;
		Enumeration e = m_sourceVector.elements();
		while (e.hasMoreElements()) {
			sourceEnumElement = (ContentSource) e.nextElement();
			if (sourceEnumElement.getDeviceID() == deviceID) {
				source = sourceEnumElement;
				break;
			}
		}
		return source;
	}

    /**
    * Finds the first source in our ContentSource vector that "starts with" the sourceName.
    * @param sourceName the source name we are looking for
    * @return the matching source
    */
 	public ContentSource findSource(String sourceName) {
		ContentSource source = null;
		ContentSource sourceEnumElement = null;
		Enumeration e = m_sourceVector.elements();
		while (e.hasMoreElements()) {
			sourceEnumElement = (ContentSource) e.nextElement();
			if (sourceEnumElement.getSourceName().startsWith(sourceName)) {
				source = sourceEnumElement;
				break;
			}
		}
		return source;
	}


	/**
	 * Counts all sources in the list, whatever their state.
	 */
	public int getNumberOfAvailableSources() {
		return m_sourceVector.size();
	}

	/**
	 * The multicast helper runs before the flag is stored, so during that call
	 * isSendingDualStreams still returns the previous value.
	 */
	public void setSendDualStreams(boolean bSendingDualStreams) {
		rallavex.configuration.ConfigMulticastHelper.getInstance().determineMulticastVideoSource(bSendingDualStreams, true, true);
		m_bSendingDualStreams = bSendingDualStreams;
	}
	public boolean isSendingDualStreams() {
		return m_bSendingDualStreams;
	}

	public void setReceivingDualStreams(boolean bReceivingDualStreams) {
		// Unlike setSendDualStreams, the flag is stored first, so the multicast helper already
		// sees the new value through isReceivingDualStreams.
		m_bReceivingDualStreams = bReceivingDualStreams;
		rallavex.configuration.ConfigMulticastHelper.getInstance().determineMulticastVideoSource(bReceivingDualStreams, false, true);
	}
	public boolean isReceivingDualStreams() {
		return m_bReceivingDualStreams;
	}

	/**
	* Determines if one of the sources is being previewed.
    * @return true if there is an active preview source
    */
	public boolean isPreviewing() {
		// Relies on source states, not on m_bShowingContentPreview.
		return getActivePreviewSource() == null ? false : true;
	}

    /**
    * Sets the content preview bit either true or false.
    * @param bShowContentPreview
    */
	public void setShowContentPreview(boolean bShowContentPreview) {
		// This class only reads the flag; callers keep it in step with the preview they start or
		// stop.
		m_bShowingContentPreview = bShowContentPreview;
	}
	public boolean isShowingContentPreview() {
		return m_bShowingContentPreview;
	}

	public boolean isStopToPlay() {
		return m_bStopToPlay;
	}
	public void setStopToPlay(boolean bStopToSend) {
		m_bStopToPlay = bStopToSend;
	}

	public ContentSource getSelectedSourceToPlay() {
		return m_selectedSourceToPlay;
	}
	/**
	 * null clears the selection; any other name goes through the prefix lookup, so an unknown name
	 * also clears it, and onPlay then does nothing.
	 */
	public void setSelectedSourceToPlay(String strSourceName) {
		if(strSourceName == null) {
			m_selectedSourceToPlay = null;
		}
		else {
			m_selectedSourceToPlay = findSource(strSourceName);		
		}
	}

	public ContentSource getSelectedSourceToStop() {
		return m_selectedSourceToStop;
	}
	public void setSelectedSourceToStop(String strSourceName) {
		if(strSourceName == null) {
			m_selectedSourceToStop = null;
		}
		else{
			m_selectedSourceToStop = findSource(strSourceName);		//select source to stop as indicated from ui
		}
	}

	/**
	 * A selected source is returned as is, without any check of its state.
	 */
	public ContentSource getNextPlayableSource() {
		// If no source is selected then the first playable content source will be used.
		ContentSource source = m_selectedSourceToPlay;
		if (source == null) {
			source = getFirstPlayableSource();
		}
		return source;
	}

	/**
	 * Returns the first LIGHT_OFF source marked previewable, or null; in init only the doc camera
	 * on HDX4000 models is marked previewable.
	 */
	public ContentSource getNextPreviewableSource() {
		ContentSource source = null;
		ContentSource sourceEnumElement = null;
		Enumeration e = m_sourceVector.elements();
		while (e.hasMoreElements()) {
			sourceEnumElement = (ContentSource) e.nextElement();
			if (sourceEnumElement.getState() == ContentConstants.LIGHT_OFF
				&&	sourceEnumElement.isPreviewable()) {
				source = sourceEnumElement;
				break;
			}
		}
		return source;
	}

	public PVector getContentSourceVector() {
		return m_sourceVector;
	}

	/**
	 * Previews instead of playing only when all of these hold: in a conference (amIConference
	 * above 0), "contentpreview" on, no preview showing, not sending dual streams, and
	 * "monitorvgacontent" or "visualconcertcontent" on. Any failed condition leads to onVCPlay.
	 */
	public void onNextVCPlayState() {
		if(  ConferenceStats.getInstance().amIConference() > 0 
			&& m_configMgr.getConfigVarBoolean("contentpreview") 
				&& !m_bShowingContentPreview
					&& !m_bSendingDualStreams
				&& (m_configMgr.getConfigVarBoolean("monitorvgacontent")
				|| m_configMgr.getConfigVarBoolean("visualconcertcontent"))) {
			onVCPreview();
		}
		else {
			onVCPlay();
		}
	}

	/**
	* If we are showing a preview, stop the preview.
	* Otherwise stop the selected source if it is the active one and cancel the near screen timeout.
	*/
	public void onVCStop() {
		// The preview branch only stops the director's preview stream; it neither looks at the
		// selected stop source nor cancels the near-screen timer.
		if (m_bShowingContentPreview) {

			m_presentationDir.stopPreviewContentStream();
		}
		else {
			ContentSource activeSource = getActiveSource();
			ContentSource source = getSelectedSourceToStop();
			if (activeSource != null && source != null && activeSource.getSourceName().equals(source.getSourceName())) {
				source.stop();
			}
			else {
				Trace.traceDebug("onVCStop: no content source available to stop");
			}
			// The timer is cancelled even when nothing was stopped above, and the id is zeroed so
			// the next onVCPlay subscribes a fresh timer.
			if(m_nearScreenTimeOutId>0)
			{
				ThreadTimer.getInstance().unsubscribe(this, m_nearScreenTimeOutId);
				m_nearScreenTimeOutId=0;
			}

		}
	}

	public void onVCPause() {
	}

	/**
	* Previews the next playable source if its device is ready and the VGA input is attached.
	*/
	public void onVCPreview() {
		ContentSource source = null;
		// The device type follows the name prefix: 1 for "Visual", 5 for "vclan", 0 otherwise;
		// showPreviewIfAllowed fetches device 1 as a VisualConcertDevice. onVCPlay uses the same
		// mapping.
		source = getNextPlayableSource();
		
		if (source != null) {
			int deviceType = 0;
			if (source.getSourceName().startsWith("Visual")){
				deviceType = 1;
			}
			else if(source.getSourceName().startsWith("vclan")){
				deviceType = 5;
			}
			
			// When the device is not ready, the method returns without any popup.
			if(!DeviceManager.getInstance().isReadyToPlay(deviceType)){
				return;
			}
			
			if (source.isVGAInputAttached()) {
				source.preview();
			} else {
				showVCPopup();
			}
		}
	}

	/**
	* Stops any active preview, then plays the next playable source if its device is ready,
	* the VGA input is attached and the far end allows a content stream.
	* Outside a call, the near screen timeout is started or reset from "maxtimeincall".
	*/
	public void onVCPlay() {

		// Order matters: any active preview is stopped first, then the source is checked for
		// device readiness, VGA input and far-end permission before anything plays.
		Trace.traceDebug(this, "OnVCPlay : entered");
		ContentSource activePreviewSource = getActivePreviewSource();
		// On HDX4000 models the layout is forced to full screen with VIEW_TO_SEND before the
		// preview stops, so the later restore paths have the saved layout.
		if (activePreviewSource != null) {
			
			if( (SystemType.getType() == SystemType.HDX4000) || (SystemType.getType() == SystemType.HDX4000HD) )
			{
				forceDME2PipsFullScreen(VIEW_TO_SEND);
			}
			stopPreview(activePreviewSource);
		}

		ContentSource source = null;
		source = getNextPlayableSource();
		if (source != null) {
			int deviceType = 0;
			if (source.getSourceName().startsWith("Visual")){
				deviceType = 1;
			}
			else if(source.getSourceName().startsWith("vclan")){
				deviceType = 5;
			}
			
			// When the device is not ready, HDX4000 models write back the saved DME2 layout and
			// reset m_state to -1 before returning.
			if(!DeviceManager.getInstance().isReadyToPlay(deviceType)){
				if( (SystemType.getType() == SystemType.HDX4000) || (SystemType.getType() == SystemType.HDX4000HD) )		//--	restore DME2 pips layout on ReaganSystem
				{
					restoreDME2PipsLayout();
				}
				return;
			}
			
			if (source.isVGAInputAttached()) {

				// In a video conference where the director does not allow a content stream, a
				// popup is shown for 10000 and nothing plays; the layout is restored only if a
				// preview was stopped above.
				if (ConferenceStats.getInstance().amIVideoConference()!=0 && !m_presentationDir.isContentStreamAllowed()) {
					BigBadMama.showPopupMessage("FARSYS_NOT_CAP_GRAPHICS", 10000);
					if( (activePreviewSource != null) && ((SystemType.getType() == SystemType.HDX4000) || (SystemType.getType() == SystemType.HDX4000HD)) )
					{
						restoreDME2PipsLayout();
					}
					return;
				}

				// while a snapshot is incoming nothing is played, but the timeout is still handled below
				if (!m_presentationDir.isSnapshotIncoming()) {

					// A displayed conference snapshot is cleared before any source is played or
					// stopped.
					if ( m_presentationDir.isSnapshotDisplayed()) {
						m_presentationDir.onClearConferenceSnapshot();
					}

					// If some source is already active, this call never plays the requested one:
					// when the device ids match it only traces, otherwise it stops the old source
					// and records m_bStopToPlay for code that reads isStopToPlay.
					ContentSource activeSource = getActiveSource();
					if (activeSource != null) {
						Trace.traceDebug(new StringBuffer().append("ContentManager already in VC play source = ").append(source.getSourceName()).toString());
						if (activeSource.getDeviceID() == source.getDeviceID()) {
							Trace.traceDebug(new StringBuffer().append("ContentManager: already in VC Play the same source = ").append(source.getSourceName()).toString());
						}
						else {
							activeSource.stop();
							setStopToPlay(true);			

						}
					}
					else {
						// Only when nothing is active: Visual Concert needs VGA-IN enabled, and
						// aux1, aux2 and doc need their inputs 4, 5 and 2 to report
						// "device_supported"; the doc check is skipped on HuangHe. Example: aux2
						// with input 5 reporting "device_not_supported" gets the resolution popup
						// and does not play.
						boolean bVisualConcert = false;
						boolean bVCCameraAUX1 = false;
						boolean bVCCameraAUX2 = false;
						boolean bVCCameraDOC = false;
						if (source.getSourceName().equals("Visual Concert")) {
							bVisualConcert = true;
						}
						else if (source.getSourceName().equals("aux1")) {
							bVCCameraAUX1 = true;
						}
						else if (source.getSourceName().equals("aux2")) {
							bVCCameraAUX2 = true;
						}
						else if (source.getSourceName().equals("doc") && !SystemType.isHuangHe() ) {
							bVCCameraDOC = true;
						}

						if (bVisualConcert && !ConfigurationManager.isVGAINEnabled()) {
	            BigBadMama.showPopupMessage("VCNXNOKEY");
						}
						else {
							if (bVCCameraAUX1
								&& !m_cameraMgr.isContentVideoInputResolutionSupported(4).equalsIgnoreCase("device_supported")) {
								m_cameraMgr.showResolutionOrRefreshRateNotSupported();
							}
							else if (bVCCameraAUX2
									&& !m_cameraMgr.isContentVideoInputResolutionSupported(5).equalsIgnoreCase("device_supported")) {
								m_cameraMgr.showResolutionOrRefreshRateNotSupported();
							}
							else if (bVCCameraDOC
									&& !m_cameraMgr.isContentVideoInputResolutionSupported(2).equalsIgnoreCase("device_supported")) {
								m_cameraMgr.showResolutionOrRefreshRateNotSupported();
							}
							else{
								source.play();
							}
						}
					}
				}

				// Outside a conference the near-screen timeout starts or restarts even when an
				// incoming snapshot or an already playing source skipped playback. "maxtimeincall"
				// is taken as minutes: 30 gives 30*60*1000 = 1800000 ms. A value of 0 or less sets
				// no timer, and the product is int arithmetic, so values above 35791 wrap.
				if(  ConferenceStats.getInstance().amIConference() == 0) 
				{

				int n = ConfigurationManager.getInstance().getConfigVarInt("maxtimeincall");
				if (n > 0) {
					if ( m_nearScreenTimeOutId <= 0 ) {
						m_nearScreenTimeOutId = ThreadTimer.getInstance().subscribe(this, n*60*1000, false);
					}
					else {
						ThreadTimer.getInstance().resetTimer(m_nearScreenTimeOutId, n*60*1000);
					}
				}

				}
			}
			else {
				// Without an attached VGA input nothing plays and no timeout is set.
				showVCPopup();
			}

			
		}

	}

	/**
	 * Shows "VCNXNOKEY" when VGA-IN is disabled, otherwise "VGA_SIGNAL_NONE" for 10000.
	 */
	private void showVCPopup() {
		if (!ConfigurationManager.isVGAINEnabled()) {
			BigBadMama.showPopupMessage("VCNXNOKEY");
		}
		else {
			BigBadMama.showPopupMessage("VGA_SIGNAL_NONE", 10000);
		}
	}

    /**
     * Proceeds only when the name resolves to a source, so an unknown name is ignored without any
     * popup.
     */
    public void onPlay(String strSource) {
        setSelectedSourceToPlay(strSource);
        if (m_selectedSourceToPlay != null) {
            onNextVCPlayState();
        }
    }

    /**
     * onVCStop runs even when the name does not resolve; its preview branch or its name comparison
     * decides what is stopped.
     */
    public void onStop(String strSource) {
        setSelectedSourceToStop(strSource);
        onVCStop();
    }


    public void onPause() {
        onVCPause();
    }

    /**
     * Works as a toggle: clearing the selection makes getNextPlayableSource use
     * getFirstPlayableSource. An active source is stopped; with nothing active and nothing
     * playable the "FEATURE_NOT_SUPPORTED" popup shows; otherwise onNextVCPlayState chooses
     * between preview and play.
     */
    public void onGraphics() {
        setSelectedSourceToPlay(null);
        ContentSource source = getNextPlayableSource();
        ContentSource activeSource = getActiveSource();
        if (activeSource != null) {
            //on stop
			Trace.traceDebug("Stopping VC.");
            activeSource.stop();
        }
        else {
            if (source == null) {
                BigBadMama.showPopupMessage("FEATURE_NOT_SUPPORTED", 10000);
            }
            else {
				Trace.traceDebug("Starting next VC play state.");
				//on Start
				onNextVCPlayState();
            }
        }
    }

	/**
	 * Toggles the near-screen preview, and all four lookups are taken before any branch runs.
	 */
	public void onPreview() {
		ContentSource activeSource = getActiveSource();
		ContentSource activePreviewSource = getActivePreviewSource();
		ContentSource playRequestedSource = getPlayRequestedSource();
		ContentSource previewSource = getNextPreviewableSource();
		// With nothing active or requested, an existing preview is stopped; otherwise the first
		// previewable source starts, and with none the call does nothing.
		if (activeSource == null && playRequestedSource == null) {
			if (activePreviewSource != null) {

				stopPreview(activePreviewSource);

			} else if (previewSource == null){

				return;
			}
			else
			{
				startPreview(previewSource);

                  // If the screen saver or logout screen is showing, post a set-var message for home.
                IScreenManager iScreenManager = (IScreenManager) InterfaceStore.getInstance().get("IScreenManager");        
                // The message is posted only after startPreview, and only when the current screen
                // is "screensaver" or "logout", compared without case.
                if (iScreenManager != null  
                && (iScreenManager.currentScreen().equalsIgnoreCase("screensaver") 
				 || iScreenManager.currentScreen().equalsIgnoreCase("logout"))  )
				{
                    Message msg;
                    msg = MessageFactory.getInstance().getMessage(8, 39, "home");
                    MessageRegistrar.getInstance().post(msg);
				}
			}

		} else if (activeSource != null) {

			// With an active source, the toggle stops it through onStop, which also cancels the
			// near-screen timer.
			onStop(activeSource.getSourceName());


		} else if (playRequestedSource != null) {

			// A source in LIGHT_RED is waiting to play, so the toggle is ignored.
			return;
		}
	}
    /**
     * Callers in this class pass a non-null source; null would throw at the first line. Order: the
     * source stops previewing, the director is told, and the input is closed by the stream id the
     * director stored in startPreview; then "viewpcstopped" is sent.
     */
    public void stopPreview(ContentSource activePreviewSource)
    {
        activePreviewSource.stopPreview();
        m_presentationDir.nearAdditionalPreviewStreamStopped();

        m_presentationDir.closeVideoInput(m_presentationDir.getCameraContentPreviewingStreamID());

        IWeathermanManager iWeathermanManager = (IWeathermanManager) InterfaceStore.getInstance().get("IWeathermanManager");
        // Thanks to the && short-circuit, iWeathermanManager is dereferenced only on HDX4000
        // models, where both content audio paths are switched off unless weatherman is enabled.
        if ((SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) && iWeathermanManager.isWeathermanEnabled() == false)
		{
			CameraManager.getInstance().enableContentAudioInput(false);                    
			CameraManager.getInstance().enableSharingContentAudioInput(false);
		}
        Message msg = MessageFactory.getInstance().getMessage(2, 9, "viewpcstopped");
        MessageRegistrar.getInstance().send(msg);
     
    }

    /**
     * HDX4000 models preview the doc camera and set wake-up-to-video; all other models use the aux
     * camera code. The preview runs only when that input reports "device_supported".
     */
    public void startPreview(ContentSource previewSource)
    {
        int cameraCode = -1;
        if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000))
        {
            cameraCode = CameraControl.getDOC_CAMERA();
        	SystemSetting.setWakeUpToVideo(true);
            Trace.traceDebug(new StringBuffer().append("Reagan system camera 2 cameraCode = ").append(cameraCode).toString());
        }
        else
        {
            cameraCode = CameraControl.getAUX_CAMERA();
        }
		
		String cameraStreamID = null;

		String resSupported = m_cameraMgr.isContentVideoInputResolutionSupported(cameraCode);
		if (resSupported.equalsIgnoreCase("device_supported")) {
			// The source enters preview before the input opens.
			previewSource.preview();

            if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000))
            {
                IWeathermanManager iWeathermanManager = (IWeathermanManager) InterfaceStore.getInstance().get("IWeathermanManager");
                if (iWeathermanManager.isWeathermanEnabled() == false)                  
                {
            		CameraManager.getInstance().enableSharingContentAudioInput(false);
                }
			// Content audio input is turned on for HDX4000 models, and audio sharing is turned off
			// there only while weatherman is disabled.
			CameraManager.getInstance().enableContentAudioInput(true);
            }

			cameraStreamID = m_presentationDir.openVideoInput(cameraCode);
			int nAspectRatio = m_cameraMgr.getNearCameraAspectRatio(cameraCode);
			
			// A null stream id returns before storing any id or notifying the director, and also
			// skips the SEND_TO_VIEW layout restore at the end.
			if ( cameraStreamID == null ) {
				Trace.traceDebug("content near preview: open camera io streamID = null");
                return;
			}

			// The id is kept both in the director, where stopPreview reads it to close the input,
			// and in this class.
			m_presentationDir.setCameraContentPreviewingStreamID(cameraStreamID);
			setContentPreviewingStreamID(cameraStreamID);
								
			m_presentationDir.nearAdditionalPreviewStreamStarted(cameraStreamID, nAspectRatio);

			notifyVideoScreen("viewingpc");
		
		} else {
			Trace.traceDebug(this,"bad resolution");
			// Popups appear only after startup configuration is done, so failed previews during
			// startup only trace. "device_not_supported" gives "VGA_IN_INVALID"; any other value
			// gives "VGA_SIGNAL_NONE".
			if(ConfigurationManager.getInstance().isStartupConfigDone())
			{
				if (resSupported.equalsIgnoreCase("device_not_supported")) {
					BigBadMama.showPopupMessage("VGA_IN_INVALID");
				} else {
					BigBadMama.showPopupMessage("VGA_SIGNAL_NONE");
				}
			}
		}

		// Reached after both a successful preview and a bad resolution, so a SEND_TO_VIEW
		// transition on HDX4000 models always gets its layout back here.
		if(  ( (SystemType.getType() == SystemType.HDX4000) || (SystemType.getType() == SystemType.HDX4000HD) ) && (getState() == SEND_TO_VIEW))
		{
			restoreDME2PipsLayout();
		}

	}

	/**
	 * Acts only when a playable source exists with its VGA input attached, no preview is showing,
	 * "contentpreview" is on, and the Visual Concert device accepts the VGA-IN resolution; then it
	 * previews in a conference and plays outside one.
	 */
	public void showPreviewIfAllowed() {
		ContentSource source = null;
		source = getNextPlayableSource();

		if (source != null && !m_bShowingContentPreview  && m_configMgr.getConfigVarBoolean("contentpreview")
			&& source.isVGAInputAttached()) {
				// Device 1 is cast to VisualConcertDevice, so any other type there would throw
				// ClassCastException.
				VisualConcertDevice vcDevice = (VisualConcertDevice)DeviceManager.getInstance().getDevice(1);
				if(vcDevice.validateVGAInResolution()){
					if (ConferenceStats.getInstance().amIConference() > 0){
						onVCPreview();
					}
					else{
						onVCPlay();
					}
				}
			}
		}

	/**
	 * Availability checks only look for a source by name prefix, whatever its state.
	 */
	public boolean isVCLanAvailable() {
		boolean rc = false;
		ContentSource source = findSource("vclan");
		if (source != null) {
			rc = true;
		}
		return rc;
	}

 	/**
 	 * Running means the active source's name starts with the name of the first source matching
 	 * "vclan".
 	 */
 	public boolean isVCLanRunning() {
		boolean rc = false;
		ContentSource vcSource = findSource("vclan");
		ContentSource activeSource = getActiveSource();
		if (activeSource != null && vcSource != null && activeSource.getSourceName().startsWith(vcSource.getSourceName())) {
			rc = true;
		}
		return rc;
	}

	public boolean isVisualConcertAvailable() {
		return findSource("Visual Concert") != null;
	}

 	public boolean isVisualConcertRunning() {
		boolean rc = false;
		ContentSource vcSource = findSource("Visual Concert");
		ContentSource activeSource = getActiveSource();
		if (activeSource != null && vcSource != null &&
            activeSource.getSourceName().startsWith(vcSource.getSourceName())) {
			rc = true;
		}
		return rc;
	}

	public boolean isVCCameraDocAvailable() {
		boolean rc = false;
		ContentSource source = findSource("doc");
		if (source != null) {
			rc = true;
		}
		return rc;
	}

   	public boolean isVCCameraVcrAvailable() {
		boolean rc = false;
		ContentSource source = findSource("vcr");
		if (source != null) {
			rc = true;
		}
		return rc;
	}

   	public boolean isVCCameraAux1Available() {
		boolean rc = false;
		ContentSource source = findSource("aux1");
		if (source != null) {
			rc = true;
		}
		return rc;
	}

   	public boolean isVCCameraAux2Available() {
		boolean rc = false;
		ContentSource source = findSource("aux2");
		if (source != null) {
			rc = true;
		}
		return rc;
	}

   	public boolean isVCCameraMainRunning() {
		boolean rc = false;
		ContentSource vcSource = findSource("main");
		ContentSource activeSource = getActiveSource();

		if (activeSource != null && vcSource != null &&
            activeSource.getSourceName().startsWith(vcSource.getSourceName())) {
			rc = true;
		}

		Trace.traceDebug(new StringBuffer().append("isVCCameraMainRunning : bRC = ").append(rc).toString());                  

		return rc;
	}

   	public boolean isVCCameraDocRunning() {
		boolean rc = false;
		ContentSource vcSource = findSource("doc");
		ContentSource activeSource = getActiveSource();

		if (activeSource != null && vcSource != null &&
            activeSource.getSourceName().startsWith(vcSource.getSourceName())) {
			rc = true;
		}

		Trace.traceDebug(new StringBuffer().append("isVCCameraDocRunning : bRC = ").append(rc).toString());                  

		return rc;
	}

   	public boolean isVCCameraVcrRunning() {
		boolean rc = false;
		ContentSource vcSource = findSource("vcr");
		ContentSource activeSource = getActiveSource();

		if (activeSource != null && vcSource != null &&
            activeSource.getSourceName().startsWith(vcSource.getSourceName())) {
			rc = true;
		}

		Trace.traceDebug(new StringBuffer().append("isVCCameraVcrRunning: bRC = ").append(rc).toString());			
		return rc;
	}



   	/**
   	 * The aux1, aux, aux2 and COM checks compare names exactly, while the doc, vcr, main, vclan
   	 * and Visual Concert checks compare by prefix.
   	 */
   	public boolean isVCCameraAux1Running() {
		boolean rc = false;	   		


		ContentSource vcSource = findSource("aux1");
		ContentSource activeSource = getActiveSource();

		if (activeSource != null && vcSource != null &&
            activeSource.getSourceName().equals(vcSource.getSourceName())) {
			rc = true;
		}

		Trace.traceDebug(new StringBuffer().append("isVCCameraAux1Running: bRC = ").append(rc).toString());
		return rc;
	}

	/**
	 * findSource("aux") is a prefix lookup, so on a list without a plain "aux" source this reports
	 * whether aux1 or aux2, whichever comes first, is active.
	 */
	public boolean isVCCameraAuxRunning() {
		boolean rc = false;
		ContentSource vcSource = findSource("aux");
		ContentSource activeSource = getActiveSource();
		if (activeSource != null && vcSource != null &&
            activeSource.getSourceName().equals(vcSource.getSourceName())) {
			rc = true;
		}

		Trace.traceDebug(new StringBuffer().append("isVCCameraAuxRunning: bRC = ").append(rc).toString());
		return rc;
	}

	public boolean isVCCameraAux2Running() {
		boolean rc = false;
		ContentSource vcSource = findSource("aux2");
		ContentSource activeSource = getActiveSource();
		if (activeSource != null && vcSource != null &&
            activeSource.getSourceName().equals(vcSource.getSourceName())) {
			rc = true;
		}

		Trace.traceDebug(new StringBuffer().append("isVCCameraAux2Running: bRC = ").append(rc).toString());
		return rc;
	}
	public boolean isVCCameraCOMRunning() {
		boolean rc = false;
		ContentSource vcSource = findSource("com");
		ContentSource activeSource = getActiveSource();		
		if (activeSource != null && vcSource != null &&
            activeSource.getSourceName().equals(vcSource.getSourceName())) {
			rc = true;
		}

		Trace.traceDebug(new StringBuffer().append("isVCCameraCOMRunning: bRC = ").append(rc).toString());
		return rc;
	}


	
	/**
	 * Checks the active source to see if it matches the source passed in.
	 * @param sourceName The source name to check for.
	 * @return Returns the result that indicates if the active source is the queried source.
	 */
	public boolean isSourceRunning(String sourceName) {
		boolean rc = false;
		ContentSource vcSource = findSource(sourceName);
		ContentSource activeSource = getActiveSource();
		if (activeSource != null && vcSource != null &&
            activeSource.getSourceName().startsWith(sourceName)) {
			rc = true;
		}
		return rc;
	}

	public void setContentStreamID(String streamID) {
		m_contentStreamID = streamID;
	}

	public String getContentPreviewingStreamID() {
		return m_contentPreviewingStreamID;
	}
	public void setContentPreviewingStreamID(String streamID) {
		m_contentPreviewingStreamID = streamID;
	}

	public String getContentStreamID() {
		return m_contentStreamID;
	}

	/**
	 * Checks doc, vcr, aux1 and aux2 in that order and returns 2, 3, 4 or 5; doc, aux1 and aux2
	 * match getAuxIndex's input numbers. It returns -1 when none of them is active, for example
	 * while main or com plays, and each check writes its own trace line.
	 */
	public int getCurrentContentRunningCameraNumber() {
		int number = -1;
		if (isVCCameraDocRunning()) {
			number = 2;
		}
		else if (isVCCameraVcrRunning()) {
			number = 3;
		}
		else if (isVCCameraAux1Running()) {
			number = 4;
		}
		else if (isVCCameraAux2Running()) {
			number = 5;
		}
		return number;
	}


	/**
	 * Builds a message of the same form as stopPreview's "viewpcstopped" and sends it rather than
	 * posting it as onPreview does.
	 */
	public void notifyVideoScreen(String variableName) {
		Message msg = MessageFactory.getInstance().getMessage(2, 9, variableName);
		MessageRegistrar.getInstance().send(msg);	
	}

	/**
	* Content is ready to play only if every source is in state 0 or 2.
	* @return false as soon as one source is in another state
	*/
	public boolean isReadyToPlayContent() {
		
		boolean bRC = true;		
		
		ContentSource sourceEnumElement = null;
		Enumeration e = m_sourceVector.elements();
	
		while (e.hasMoreElements()) {			
				sourceEnumElement = (ContentSource) e.nextElement();
				if(sourceEnumElement.getState() != ContentConstants.LIGHT_OFF && sourceEnumElement.getState() != ContentConstants.LIGHT_GREEN){
					Trace.traceDebug(this,new StringBuffer().append("isReadyToPlayContent: not ready: source = ").append(sourceEnumElement.getSourceName()).toString());
					bRC = false;
					break;
				}
		}
	
		Trace.traceDebug(this, new StringBuffer().append("isReadyToPlayContent = ").append(bRC).toString());
		
		return bRC;
	}

	/**
	* Remembers the source and starts the delay timer.
	*/
	public void delayContentStart(String sDelaySource){
		Trace.traceDebug("ContentManager::delayContentStart");
		m_delayContentSource = sDelaySource;
		m_delayContentTimerID = ThreadTimer.getInstance().subscribe(this, DELAY_CONTENT_TIME, true);
	}
	
	/**
	 * Callback for both ThreadTimer subscriptions, told apart by id. For the delay timer, if no
	 * source is active it builds the delayed play, clears the id and returns false; while a source
	 * is still active it returns true and keeps the id. Ids that match neither timer return true.
	 */
	public boolean update(int nTimerID) {
		if (nTimerID == m_delayContentTimerID) {
			Trace.traceDebug("ContentManager::update m_delayContentTimerID");
			String sContentSourceName = "";
		
			ContentSource source = getActiveSource();
			if (source == null){
				Trace.traceDebug("ContentManager::source = NULL");
				// The event gets this instance as its source; its processAsynchEvent casts that
				// back and calls onPlay with m_delayContentSource.
				new DelayedPlayEvent(this, this);
				m_delayContentTimerID = -1;
				return false;
			}
		}
		else if (m_nearScreenTimeOutId == nTimerID) {
			// The content is stopped only if a source is still active when the timeout fires.
			ContentSource activeSource = getActiveSource();
			if (activeSource != null) {
				// onStop goes through onVCStop, whose non-preview branch already unsubscribes the
				// timer and zeroes the id, so the check below then finds 0.
				onStop(activeSource.getSourceName());	//when timeout then stop the content sharing
			}
			if( m_nearScreenTimeOutId > 0 ) {
				ThreadTimer.getInstance().unsubscribe(this, m_nearScreenTimeOutId);
			}
		}

		return true;

	}

	public String getDME2PipsLayout(){
		return m_strDME2PipsLayout;
	}
	public int getState(){
		return m_state;
	}
	public void setState(int transitionState){
		m_state = transitionState;
	}
	/**
	* Stores the current DME2 mode and the transition state, then switches to full-screen mode.
	*/
	public void forceDME2PipsFullScreen(int states){
		m_strDME2PipsLayout = ConfigurationManager.getInstance().getConfigVar("dme2videomode");
		m_state = states;
		ConfigurationManager.getInstance().setConfigVar("dme2videomode", "Full_Screen", false);
	}
	/**
	* Restores DME2 pip layout to previous status.
	*/
	public void restoreDME2PipsLayout(){
		m_state = -1;		//reset transition state
		ConfigurationManager.getInstance().setConfigVar("dme2videomode", m_strDME2PipsLayout, false);	//restore DME2 pips layout:  forced to full screen on previous
	}
}
