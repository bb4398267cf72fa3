/*
 * Drives the third output, stream "mon3" onto "vout3", and also offers a static routine that
 * routes mon3 from another output. Its size ignores the configured format type: it is the
 * composite/S-Video size, or a fixed HD size on HDX7000 and HDX8000 family systems, and its
 * refresh rate is always looked up with no resolution. Sleep handling matches the other monitors,
 * except on those systems, where black video is kept only while monitor 2 is off.
 * setVCROutputBasedOnConfiguration reads the signal type, the camera standard and the VCR output
 * state, and sends one videoroute command straight through NativeAccess.
 */
package rallavex.presentation.display.device;

import java.awt.Dimension;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

public class VCRMonitorDevice extends DisplayDevice
{	
	// m_nMonitorNum is a zero-based integer corresponding to a monitor - "video in M1" = 0, "video in M2" = 1, "video in M3" = 2, etc.
	  
	private String m_strOnOffSettingVar = "monitor3display";
	private static final String VIDEOOUTPUT_MON3_ROUTE="videooutput mon3 route";
	private static final  boolean DEBUG_OUTPUT = false;
	
  
	public VCRMonitorDevice()
	{
		m_defaultVideoPanelName = 7;		
		// Index 2 is what findFieldType receives for this output.
		m_nMonitorNum = 2;
		m_strOutputSignalVar = "monitoroutputsignal2";
	}
	
    /**
     * The device ID is set before the init command and the display ID after it is sent; the
     * allocated flag is set last so setDeviceAvailable(true) skips repeat setup.
     */
    public void setupDevice()
    {
			String videoCmd = null;		
		
			// determine mon3 format/resolution/refresh rate from the configuration
			m_nFormatType    = getConfigurationFormatType();	
			m_dimDisplaySize = calculateNewDeviceDimensions();
			m_nRefreshRate   = getNewRefreshRate();
			m_strSignalType  = DisplayDevice.getSignalType(m_strOutputSignalVar);
			m_strFieldType   = getNewFieldType();
		
			String deviceStreamID    = "mon3";
			String displayStreamID   = "vout3";
			int w              = m_dimDisplaySize.width;
			int h              = m_dimDisplaySize.height;
			String signalType    = m_strSignalType;
			String field         = m_strFieldType;
			int refreshRate      = m_nRefreshRate;
		
			setDeviceID(deviceStreamID);
			
			// On these four system types the command uses 1280x720 whatever was computed, while
			// m_dimDisplaySize keeps the value from calculateNewDeviceDimensions.
			if(SystemType.getType()== SystemType.HDX8000HD ||
			   SystemType.getType()== SystemType.HDX8000 ||
			   SystemType.getType()== SystemType.HDX7000 ||
			   SystemType.getType()== SystemType.HDX7000HD )
			{
				w = 1280;
				h = 720;
				
			}
			
			videoCmd   = getInitMonitorCmd(
							deviceStreamID,
							displayStreamID,
							w,	
							h,	
							signalType, 
							refreshRate,
							field);		
			sendCommand(videoCmd);
		
			setDisplayID(displayStreamID);
			
			m_bDeviceAllocated = true;
	}
		
	/**
	 * The non-sleep form, so an unavailable device is always freed.
	 */
	public void setDeviceAvailable(boolean bDeviceAvailable)
	{
		setDeviceAvailable( bDeviceAvailable, false);
	}
	
	// When the device goes away during sleep with a black screensaver, black video is sent
	// instead of freeing the device (on some system types only while monitor 2 is off);
	// otherwise the device is freed.
	// When the device becomes available it is set up unless already allocated.
	public void setDeviceAvailable(boolean bDeviceAvailable, boolean bSleep)
	{
	
		// Unlike monitors 2 and 4, there is no FeatureSet check; the base class is always called
		// first.
		super.setDeviceAvailable(bDeviceAvailable, bSleep);
		boolean bSendingBlackVideoToMonitor3 = isSendingBlackVideoToMonitor3();	
			
		if(!bDeviceAvailable)
		{				
			if(bSleep && bSendingBlackVideoToMonitor3)
			{
				// On these systems black depends on monitor 2 as well. For example, on an HDX8000
				// in sleep with a "Black" screensaver, monitor2display "Off" keeps black on this
				// output, while any other value frees it.
				if(SystemType.getType()== SystemType.HDX8000HD ||
					SystemType.getType()== SystemType.HDX8000 ||
					SystemType.getType()== SystemType.HDX7000 ||
					SystemType.getType()== SystemType.HDX7000HD)
				{
					String mon2OnOrOff = ConfigurationManager.getInstance().getConfigVar("monitor2display");
					if (mon2OnOrOff.equals("Off"))
					{
						Trace.traceDebug(this,"setDeviceAvailable: don't free device, mon2 = off, BLACK");
	 					sendSleepBlackCmd(getDisplayID());
					}
					else
					{
	 					Trace.traceDebug(this,"setDeviceAvailable: mon2 = on, device going to NO SIGNAL");
						freeDevice();
					}
				}
				else
				{	
					Trace.traceDebug(this,"setDeviceAvailable: don't free device, BLACK");
					sendSleepBlackCmd(getDisplayID());
				}
			}
			else // device is now going to NO SIGNAL 
			{	
				Trace.traceDebug(this,"setDeviceAvailable: device going to NO SIGNAL");
				freeDevice();
			}				
		}
		else if(bDeviceAvailable)
		{
			// Refreshed on each return to availability, even when setup is skipped.
			updateAspectRatio();
			if (m_bDeviceAllocated)
			{
				Trace.traceDebug(this,"do not alloc again since monitor 3 is already allocated");
			}
			else
			{
				setupDevice();
			}
		} 
		
	}
	
	/**
	 * Returns 0 only when monitor3display is exactly "Off", otherwise 1; updateAspectRatio reads
	 * the same variable.
	 */
	public int getConfigurationOnOffSetting()
	{
		int nOnOffSetting = 1;
		if (ms_cfgMgr.getConfigVar(m_strOnOffSettingVar).equals("Off"))
				nOnOffSetting = 0;
		return nOnOffSetting;
	}
	
	public void updateAspectRatio()
	{
	// 1 for "16:9", 0 for every other value.
	m_nAspectRatio = (ms_cfgMgr.getConfigVar("monitor3display").equals("16:9")) ? 1 : 0;
	}
	
	public Dimension calculateNewDeviceDimensions()
	{
			// Starts from the composite/S-Video size; the four HD system types replace it with
			// HDTV_720P_SIZE. The configured format type plays no part.
			Dimension newDeviceDim = DisplayDevice.calculateDeviceSVideoCompositeDimension();
			
			if(SystemType.getType()== SystemType.HDX8000HD ||
			   SystemType.getType()== SystemType.HDX8000 ||
			   SystemType.getType()== SystemType.HDX7000 ||
			   SystemType.getType()== SystemType.HDX7000HD )
			{
			newDeviceDim = DisplayDevice.HDTV_720P_SIZE;
			}
		return newDeviceDim;
	}
	
	public int getNewRefreshRate()
	{

		// A null resolution is the same input the other monitors give for composite and S-Video.
		return DisplayDevice.findRefreshRate(null);
	}
	
	public String getNewFieldType()
	{
		return DisplayDevice.findFieldType(m_nMonitorNum);
	}
	
	private boolean isSendingBlackVideoToMonitor3()
	{
		return ms_cfgMgr.getConfigVar("monitor3screensaveroutput").equals("Black");
	}

	
	// routes the mon3 output from one of the video outputs:
	//1 - main monitor, 2 - monitor 2, 0 - disabled.
	public static void setVCROutputBasedOnConfiguration()
	{
		// Defaults used when the configuration matches none of the cases below: route from the
		// main monitor with S-Video signalling.
		int displayID = 1;
		String signalType = "SVideo";
		// "Composite" maps to "Composite" and "S_Video" to "SVideo"; any other value keeps
		// "SVideo".
		String mon3SignalType =  ConfigurationManager.getInstance().getConfigVar("monitoroutputsignal2");
		if(mon3SignalType.equals("Composite"))
			signalType = "Composite"; 
		else if(mon3SignalType.equals("S_Video"))
			signalType = "SVideo";
		
		// State 1 routes from vout1, 2 from vout2, and 4 disables the route. State 3 follows
		// monitor3copy, and any other state keeps vout1.
		int vcrOutputStates = ConfigSet.getVCROutputStates();			
			if(vcrOutputStates == 1)
				displayID = 1;
			else if(vcrOutputStates == 2)
				displayID = 2;
			else if(vcrOutputStates == 3) 			
			{
				String vcrMonitorCopy = ConfigurationManager.getInstance().getConfigVar("monitor3copy");
				if (vcrMonitorCopy!=null)
				{
					// Any '2' anywhere in the value selects vout2; a non-null value without one,
					// or a null value, selects vout1.
					if(vcrMonitorCopy.indexOf("2") >= 0)
							displayID = 2;
					else
							displayID = 1;
				}
				else
				{
					displayID = 1;
				}
			}
			else if(vcrOutputStates == 4)  
				displayID = 0;
		
		// Each call takes the next command number from ContentDirector, so every route message is
		// numbered.
		String cmdPrefix = "videoroute set "
							+ContentDirector.getInstance().getNextCmdNumber()+" "
							+"mon3"+" ";
		// The standard portion defaults to NTSC size at 30 interlaced. For example, a non-PAL
		// camera with "Composite" signalling and state 2 sends "videoroute set N mon3 W H
		// Composite 30 interlaced vout2 0 0 W H 0 none", where W and H are the NTSC_SIZE width and
		// height.
		String ntscOrPal = NTSC_SIZE.width+" "+NTSC_SIZE.height+" "+signalType+" "+30+" "+"interlaced"+" ";
		// For a "PAL" camera both the standard portion and the suffix switch to PAL_SIZE, and the
		// rate becomes 25.
		if( ConfigurationManager.getInstance().getConfigVar("cameratype").equals("PAL"))
				ntscOrPal = PAL_SIZE.width+" "+PAL_SIZE.height+" "+signalType+" "+25+" "+"interlaced"+" ";
		String cmdSuffix = " "+0+" "+0+" "+NTSC_SIZE.width+" "+NTSC_SIZE.height+" "+0+" "+"none";		
		if( ConfigurationManager.getInstance().getConfigVar("cameratype").equals("PAL"))
				cmdSuffix = " "+0+" "+0+" "+PAL_SIZE.width+" "+PAL_SIZE.height+" "+0+" "+"none";		
					
		// displayID can only be 0, 1 or 2 here, so one of these three words always fills the
		// source slot.
		String special = null;
		if(displayID == 0)
			special = "disabled";
		else if(displayID == 1)
			special = "vout1";
		else if(displayID == 2)
			special = "vout2";
		
		Trace.traceDebug("setVCROutputBasedOnConfiguration: "+cmdPrefix+ntscOrPal+special+cmdSuffix);
		NativeAccess.sendMessage(cmdPrefix+ntscOrPal+special+cmdSuffix);		
	}
}
