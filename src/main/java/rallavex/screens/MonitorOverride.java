package rallavex.screens;

import java.awt.event.KeyEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.interfaces.IIRInterceptor;
import rallavex.message.ButtonPressed;
import rallavex.message.WorkerEvent;
import rallavex.nativeaccess.IRProcessor;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 * Lets users override the monitor output type with an IR remote key press.
 */
public final class MonitorOverride implements IIRInterceptor
{
    private boolean m_bInDisplayMode = false;
    private long m_nOverrideTimeStamp = 0;
    private long m_nLastButtonStamp = 0;
    /**
    * Intercepts IR button presses to enter and handle the special display mode.
    * @param button
    * @return true if done with this event and can resume normal code processing
    */
    public boolean preprocessButton( final ButtonPressed button )
    {
    	// Returning true lets normal key handling continue; false consumes the key.
    	boolean bResult = true; // default to continue with make/break
    	
    	final int btnFunction = button.getButtonFunction();
    	final int btnKeyCode = button.getKeyCode();

    	// A release only records its time and is never consumed.
    	if( button.isReleased() ) {
            m_nLastButtonStamp = button.getButtonTime();
			return true; // Ignore all releases
    	}
    	else if( m_bInDisplayMode && btnFunction == 20 ){
            m_nLastButtonStamp = button.getButtonTime();
			return false; // Let's not permit main window requests in this mode.
    	}
    	else if( m_bInDisplayMode && (btnKeyCode == KeyEvent.VK_UP || btnKeyCode == KeyEvent.VK_DOWN) ){
            m_nLastButtonStamp = button.getButtonTime();
			return false; // Let's not permit arrow requests in this mode.
    	}
    	else if( m_bInDisplayMode ){
    		final int DISPLAY_MODE_LEAVE_TIMEOUT = 30000; //30s
    		String sMonitorOutput = null;

    		switch (btnKeyCode) {
    		case '1': //Composite
    			if ((SystemType.getType() == SystemType.HDX7000) 
                    || (SystemType.getType() == SystemType.HDX7000HD) 
                    || (SystemType.getType() == SystemType.HDX8000) 
                    || (SystemType.getType() == SystemType.HDX8000HD)) {
    			    sMonitorOutput = "Component_YPbPr";				
    			} 
                else if (SystemType.getType() == SystemType.HDX6000HD) {
                        sMonitorOutput = "HDMI";
                } else {
    			    sMonitorOutput = "Composite";					
    			} 
    			break;
    		case '2': //S-Video
                if ((SystemType.getType() == SystemType.HDX7000) 
                    || (SystemType.getType() == SystemType.HDX7000HD) 
                    || (SystemType.getType() == SystemType.HDX8000) 
                    || (SystemType.getType() == SystemType.HDX8000HD)) {
    			    sMonitorOutput = "Component_YPbPr";				
    			} 
                else if (SystemType.getType() == SystemType.HDX6000HD) {
                        sMonitorOutput = "HDMI";
                } else {
    			    sMonitorOutput = "S_Video";					
    			} 
    			break;			
    		case '3': //RGBHV
                if (SystemType.getType() == SystemType.HDX6000HD) {
                        sMonitorOutput = "HDMI";
                } else {
                    sMonitorOutput = "VGA";             
                }
    			break;
            case '4': //Component
                if (SystemType.getType() == SystemType.HDX6000HD) {
                        sMonitorOutput = "HDMI";
                } else {
                    sMonitorOutput = "Component_YPbPr";             
                }
                break;
            case '5': //DVI
                sMonitorOutput = "DVI";
                break;
            default:
                Trace.traceInfo( "MonitorOverride() Got invalid key press: " + button );
                break;
    		}

    		if( null != sMonitorOutput ) {
                // The configuration write runs in the worker event, which receives the chosen
                // value as its source.
                new WorkerEvent( sMonitorOutput ) { 
                    public void processWorkerEvent() { 
                        String sValue = (String) getSource();
                        ConfigurationManager myMgr = ConfigurationManager.getInstance();
                        myMgr.setConfigVar("monitoroutputsignal", sValue, false);
                    } 
                };
                NativeAccess.getInstance().playUserAlertTone();
                m_nOverrideTimeStamp = System.currentTimeMillis(); //Reset for next event
    		}

    		// The stamp was just reset, so elapsed time is near zero: any valid key keeps the
    		// mode, and an invalid key ends it.
    		if( null != sMonitorOutput && ((System.currentTimeMillis() - m_nOverrideTimeStamp) < DISPLAY_MODE_LEAVE_TIMEOUT) ){
    			bResult = false; //Remain in special mode processing
    		}
    		else{
    			m_bInDisplayMode = false;
    			m_nOverrideTimeStamp = 0;
    	        Trace.traceInfo( "MonitorOverride() Left special display mode" );
    		}
    		
    	}
    	else if( button.isRepeated() && button.getButtonFunction() == 20 ){
    		final int DISPLAY_MODE_ENTER_TIMEOUT = 4000; //4s long press
            Trace.traceInfo( "display repeat time stamp: " + button.getButtonTime());
            if( 0 == m_nOverrideTimeStamp ){
                m_nOverrideTimeStamp = button.getButtonTime();
            }
            else if ( (button.getButtonTime() - m_nOverrideTimeStamp) < DISPLAY_MODE_ENTER_TIMEOUT )
            {
                // Not time yet.
            }
            else {
                //Done!
                NativeAccess.getInstance().playUserAlertTone(); //Indication we are in special mode
                m_bInDisplayMode = true;
                // After entry the stamp holds wall-clock time instead of button time.
                m_nOverrideTimeStamp = System.currentTimeMillis(); //Reset for timer
                Trace.traceInfo( "MonitorOverride() Entered special display mode" );
                bResult = false; //Have done special processing
            }
    	}
    	else{
    		// Any other button resets the long-press timer.
    		if( 0 != m_nOverrideTimeStamp ){
    			final long nButtonHeldTime = m_nLastButtonStamp - m_nOverrideTimeStamp;
    			if( nButtonHeldTime >= 500 ){
    				Trace.traceInfo( "MonitorOverride() Not entering DISPLAY mode as button is held " + nButtonHeldTime + "ms " +
    				                 "only!"); 
    			}
    		}
    		m_nOverrideTimeStamp = 0;// Reset for future
    	}
            
        //Remember the time of our last button press
        m_nLastButtonStamp = button.getButtonTime();
        return bResult;
    }

    /**
     * Registers this as a secondary IR interceptor.
     * @return the result of the registration
     */
    public boolean listen() {
        // Registers as the secondary IR interceptor with argument 0 and returns the processor's
        // result.
        return IRProcessor.getInstance().setSecondaryInterceptor( this, 0 );
    }
}
