/*
 * Runs a full-screen local video loopback and leaves it again on a button press or a screen
 * change. In near mode, init asks ConferenceStats how many connections exist. Any connection makes
 * the screen post "back" and show a popup. With none, it starts a loopback through CallHandler and
 * keeps the connection ID. Button messages (update) and screen-change requests (allowScreenChange)
 * both route to stopLoopback, which either hangs that connection up or sends a native "loopback
 * near <id> off" and posts "back". The near camera's PTZ is enabled in init, toggled by
 * componentShown/componentHidden, and disabled in removeAll.
 */
package rallavex.screens;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.ScreenSetting;
import rallavex.control.ICustom;
import rallavex.control.PopupFrame;
import rallavex.framework.VideoScreenPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

public class LoopbackScreen extends VideoScreenPanel implements IMessageListener, ComponentListener {
	
	/**
	 * Values held in m_loopbackType; only NEAR_LOOPBACK leads to a loopback being started, hung up
	 * or switched off in this class.
	 */
	private static final int NEAR_LOOPBACK = 0;
	private static final int FAR_LOOPBACK = 1;
	
	/**
	 * Widget variable of the full-screen video area, matched in getCustomControl and looked up in
	 * init.
	 */
	private static final String VIDEO_FULL ="VideoScreenFull";
	
	private int m_loopbackType = NEAR_LOOPBACK;
	/**
	 * ID returned by CallHandler.loopback(); null until a near loopback starts, and reset to null
	 * after the native off command so a later stop skips that command.
	 */
	private String m_loopbackConnID = null;
	/**
	 * When true, stopping sends the native off command and posts "back" instead of hanging up, and
	 * allowScreenChange skips the conference check.
	 */
	private boolean m_bLoopbackInACall = false;
	
	/** boolean to indicate wether we have already loaded the screen */
	private boolean m_loaded = false;
		
	/**
	 * Supplies a VideoWindow for the VIDEO_FULL variable; every other variable is built by the
	 * parent.
	 */
	public ICustom getCustomControl(String strVariable, Point gridLocation) {
		ICustom comp = null;
		if(strVariable.equals(VIDEO_FULL)) {
			VideoWindow video = new VideoWindow();
			video.setDescription(VIDEO_FULL);
			comp = video;
		} else
			comp = super.getCustomControl(strVariable, gridLocation);
			
		return comp;
	}
	
	/*
	 * (non-Javadoc)
	 * @see rallavex.framework.VideoScreenPanel#init()
	 */
	public void init() {
		super.init();
		
		// A missing video widget is tolerated here.
		Widget widget = findWidgetVariable(VIDEO_FULL);
		if (widget != null) {
		    widget.getComponent().setEnabled(false);
		}
		
		if (m_loopbackType == NEAR_LOOPBACK) {
			ConferenceStats confStats = ConferenceStats.getInstance();
            // Any count above zero backs out and shows the popup, and only zero starts a loopback;
            // e.g. a count of 2 posts "back" and the popup but never calls loopback().
            int connectionCount = confStats.amIConference();
            if(connectionCount > 0) {		
				MessageRegistrar.getInstance().post(
                        MessageFactory.getInstance().getMessage(
                                8, 39, "back"));   
				
				String errorText = LanguageBuilder.translateTag("NOT_AVAIL_INACALL");
				
                // post popup
                String[] popupMessage =
                    { "showpopup", errorText };

                PopupScreenData data = new PopupScreenData();
                data.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT") });
                // Popup has a single translated OK button and a timeout of 10000.
                data.setTimeout(10000);

                // Sent as message 8/39 with parameters "showpopup" and the text, the button data
                // riding as payload.
                Message msg =
                    MessageFactory.getInstance().getMessage(
                            8, 39, popupMessage);
                msg.setPayload(data);
                MessageRegistrar.getInstance().post(msg);
			}
			
            if(connectionCount == 1) {
				
			} else if (connectionCount == 0) {
                // The returned ID is what stopLoopback hangs up and what allowScreenChange looks
                // for among the active conference's connections.
                m_loopbackConnID = CallHandler.getInstance().loopback();
                Trace.logSecurityInfoMsg("Near End Loop started", true);
			}
		}
        
		// Runs in both modes, whether or not a loopback was started.
		ContentDirector.getInstance().removeVideoPanels();
		subscribe(9);
		subscribeRemoteControl(0);// Keep these plain vanilla
        ContentDirector.getInstance().enableCameraPTZ("near");

		// Paired with removeListener in removeAll.
		PopupFrame.getInstance().addListener(this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see rallavex.framework.BasePanel#setSize(java.awt.Dimension)
	 */
	public void setSize(Dimension dim) {
		// The requested dimension is ignored; the panel is always full-screen size.
		super.setSize(ScreenSetting.getFullScreenSize());
	}
	
	/*
	 * (non-Javadoc)
	 * @see rallavex.framework.BasePanel#setLocation(java.awt.Point)
	 */
	public void setLocation(Point point) {
		// Pins the panel to the origin whatever point is passed.
		super.setLocation(new Point(0,0));
	}

	public void removeAll() {
		super.removeAll();
		// Undoes the PTZ enable and the PopupFrame registration made in init.
		ContentDirector.getInstance().disableCameraPTZ("near");
		PopupFrame.getInstance().removeListener(this);		
	}

	/*
	 * (non-Javadoc)
	 * @see rallavex.framework.ContentPanel#removeAllThread()
	 */
	public void removeAllThread() {			
		// This class's cleanup (removeAll, which also runs the parent's removeAll) happens before
		// the parent's threaded removal.
		removeAll();
		super.removeAllThread();
	}

	/**
	 * a button has been pressed, we'll probably want to back out of 
	 * this screen.
	 */
	public void update(Message arg) {
			
			// Only identifier 43, carrying a ButtonPressed payload, is handled; other messages are
			// ignored.
			switch (arg.getIdentifier()) {
				case 43 :
					arg.getParameters();
					Object payload = arg.getPayload();
					if (payload == null) {
						return;
					}
					
					final ButtonPressed button = (ButtonPressed) payload;
					
					// we only need one press, not a repeat
					if (button.isRepeated()) {
						return;
					}
					
					// check the function of the button
					switch(button.getButtonFunction()) {
					case 0:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
                    case 18:
                    case 21:
                    case 23:
                    case 28:
                    case 29:
						stopLoopback(); // back out
						break;
					}
					break;
			}
	}

	/**
	 * stop the loopback, back out from this screen
	 */
	private void stopLoopback() {
		// In-call path: near mode with a known ID sends the off command, then "back" is posted
		// whatever the mode.
		if(m_bLoopbackInACall) {
			if (m_loopbackConnID != null) {
			    if(m_loopbackType == NEAR_LOOPBACK) {			    
	    		    String nearLoopbackMsg = "loopback near "+m_loopbackConnID+" off";
	    		    NativeAccess.sendMessage(nearLoopbackMsg);			
					m_loopbackConnID = null;				    			   
				}			
			}
			
			MessageRegistrar.getInstance().post(
                MessageFactory.getInstance().getMessage(
                        8, 39, "back"));	
		} else if (m_loopbackType == NEAR_LOOPBACK) { // hang up the only connection
			// Outside a call only the loopback connection is hung up; no "back" is posted on this
			// path.
			CallHandler.getInstance().hangup(m_loopbackConnID);
			Trace.logSecurityInfoMsg("Near End Loop finished", true);
		}
	}
	
	/* (non-Javadoc)
	 * 
	 * @see rallavex.screens.Screen#loadDefination(java.lang.String)
	 */
	public PVector loadDefination(String parent, String nearFar) {
		PVector vectorWidgets = null;
		
		// Any value other than "nearloopback" selects far mode.
		m_loopbackType = nearFar.equals("nearloopback") ? NEAR_LOOPBACK : FAR_LOOPBACK;
			
		// The widget definition loads once; later calls return null but still update the mode.
		if (!m_loaded) {
			vectorWidgets = loadDefination(parent);
			m_loaded = true;
		}
		
		return vectorWidgets;
	}

	/**
	 * intercept the screen change and if it's back, hang up the near loop
	 * if it's not back, then back out from this loop and go there
	 */
	public boolean allowScreenChange(String strNewScreen) {		
		// Off a call, a loopback connection still in the active conference blocks the change, and
		// "back" also stops it first. Any change still allowed that is not "back" becomes a posted
		// "back" and is refused, so the screen only leaves through "back". Example: "menu" with
		// the loopback gone posts "back" and returns false; the following "back" returns true.
		boolean bAllowScreenChange = true;
		if(m_bLoopbackInACall) {			  
			if(m_loopbackConnID != null){		    		    
			    String nearLoopbackMsg = "loopback near "+m_loopbackConnID+" off";			    
			    NativeAccess.sendMessage(nearLoopbackMsg); 			    			   			
			}		
		} else {
		    ConferenceStats confStats = ConferenceStats.getInstance();
            String conferenceID = confStats.getActiveConference();
            String[] connectionIDs = confStats.getAllConnectionIDs(conferenceID);
            if (connectionIDs != null) {
                for (int index = 0; index < connectionIDs.length; index++) {
                    // equals with a null argument returns false, so a null m_loopbackConnID
                    // matches no connection.
                    if (connectionIDs[index].equals(m_loopbackConnID)) {
                        if (strNewScreen.equals("back")) {
							stopLoopback();
                        }
                        bAllowScreenChange = false;
                    }
                }
            }
		}		
		
		if(bAllowScreenChange && !strNewScreen.equals("back")) {	        
		    MessageRegistrar.getInstance().post(
		            MessageFactory.getInstance().getMessage(
		                    8, 39, "back"));
		    bAllowScreenChange = false;
		}
		
		return bAllowScreenChange;
	}
	

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
	 */
	 public void componentHidden(ComponentEvent e) {
	    // Hiding the screen gives PTZ control of the near camera back.
	    ContentDirector.getInstance().enableCameraPTZ("near");
	 }

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
	 */
	 public void componentMoved(ComponentEvent e) {}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
	 */
	 public void componentResized(ComponentEvent e) {}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	 */
	 public void componentShown(ComponentEvent e) {
	    // Showing the screen takes near-camera PTZ away again.
	    ContentDirector.getInstance().disableCameraPTZ("near");
	 }
}
