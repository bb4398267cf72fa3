package rallavex.presentation.display.device;

import java.awt.Dimension;

import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.presentation.display.DisplayManager;
import rallavex.util.trace.Trace;

/**
 * Main monitor output: stream "mon1" shown on "vout1". Its display stream ID is published through
 * SystemSetting once it is set up.
 */
public class MainMonitorDevice extends DisplayDevice
{	
	 // m_nMonitorNum is a zero-based integer corresponding to a monitor - "video in M1" = 0, "video in M2" = 1, "video in M3" = 2, etc.
	  
	
	private static final  boolean DEBUG_OUTPUT = false;


	public MainMonitorDevice()
	{
		m_defaultVideoPanelName = 6;
		// m_nMonitorNum zero-based.
		m_nMonitorNum = 0;
		m_bDeviceAllocated = false;
		m_strOutputSignalVar = "monitoroutputsignal";

	}
	
	
	/**
	 * Sends one init command built from the configuration, then marks the device allocated so
	 * later availability events skip setup.
	 */
	public void setupDevice( )
	{
		String deviceStreamID    = "mon1";
		String displayStreamID   = "vout1";		
			
		int w  = 0, h = 0;		
		String signalType = null, field = null;
		int refreshRate   = 0;
		String videoCmd   = null;
	
		// determine main monitor format/resolution/refresh rate from the configuration
		m_nFormatType    = getConfigurationFormatType();	
		m_dimDisplaySize = calculateNewDeviceDimensions();
		m_nRefreshRate   = getNewRefreshRate();
		m_strSignalType  = DisplayDevice.getSignalType(m_strOutputSignalVar);
		m_strFieldType   = getNewFieldType();
		
		w           = m_dimDisplaySize.width;
		h           = m_dimDisplaySize.height;
		signalType  = m_strSignalType;
		field       = m_strFieldType;
		refreshRate = m_nRefreshRate;
		setDeviceID(deviceStreamID);		
		
		videoCmd   = getInitMonitorCmd(deviceStreamID, displayStreamID, w, h, signalType, refreshRate, field);		
		sendCommand(videoCmd);
		
		setDisplayID(displayStreamID);
		// tell sys settings about the name of the stream controller for monitor1
		// so that other classes can find it
		SystemSetting.setMonitorStreamID( displayStreamID );

		m_bDeviceAllocated = true;
		
    }
	
	public void updateAspectRatio()
	{
	// Only the exact value "16:9" gives 1; any other setting gives 0.
	m_nAspectRatio = (ms_cfgMgr.getConfigVar("monitor1display").equals("16:9") ) ? 1 : 0;
	}
	
	// determines the device dimension from the configured output format
	public Dimension calculateNewDeviceDimensions()
	{
		Dimension newDeviceDim = NTSC_SIZE; // this is the default
		// Each listed type reads its own resolution key. Any other type falls to the
		// composite/S-Video size, so the NTSC_SIZE default is always replaced.
		if(getConfigurationFormatType() == 2)
			newDeviceDim = DisplayDevice.calculateDeviceVGADimension("vgaresolution");		
		else if(getConfigurationFormatType() == 4)
			newDeviceDim = DisplayDevice.calculateDeviceDVIDimension("dviresolution");				
		else if(getConfigurationFormatType() == 5)
			newDeviceDim = DisplayDevice.calculateDeviceHDMIDimension("hdmiresolution");		
		else if(getConfigurationFormatType() == 3)
			newDeviceDim = DisplayDevice.calculateDeviceComponentDimension("componentresolution");		
		else // composite or S-Video
			newDeviceDim = DisplayDevice.calculateDeviceSVideoCompositeDimension();				
		
		return newDeviceDim;
	}
	
	public int getNewRefreshRate()
	{
		String   resolution   = null;
		int newRefreshRate = 30; // ntsc is the default
		if(getConfigurationFormatType() == 2)
			resolution = ms_cfgMgr.getConfigVar("vgaresolution");					
		else if(getConfigurationFormatType() == 4)
			resolution = ms_cfgMgr.getConfigVar("dviresolution");								
		else if(getConfigurationFormatType() == 3)
			resolution = getComponentResolution("componentresolution");		
		else
			resolution = null;
		// Format type 5 ignores any resolution: a "PAL" camera type gives 50, anything else 60.
		// Every other type passes its resolution, or null, to findRefreshRate.
		if (getConfigurationFormatType() == 5)
		{
			newRefreshRate = (ms_cfgMgr.getConfigVar("cameratype").equals("PAL")) ? 50 : 60;
		}
		else
		{
			newRefreshRate = DisplayDevice.findRefreshRate(resolution);
		}
		return newRefreshRate;
	}
		
	public String getNewFieldType()
	{
		return DisplayDevice.findFieldType(m_nMonitorNum);
	}
	
	public void setDeviceAvailable(boolean bDeviceAvailable)
	{
		setDeviceAvailable( bDeviceAvailable, false);			
	}
	
	
	
	// When the device goes away during sleep with a black screensaver, black video is sent
	// instead of freeing the device; otherwise the device is freed.
	// When the device becomes available it is set up unless already allocated.
	public void setDeviceAvailable(boolean bDeviceAvailable, boolean bSleep)
	{
			// The base state is updated before deciding whether to free the device or set it up.
			super.setDeviceAvailable(bDeviceAvailable, bSleep);
			boolean bSendingBlackVideoToMonitor1 = isSendingBlackVideoToMonitor1();			
			
			if(!bDeviceAvailable)
			{				
				if(bSleep && bSendingBlackVideoToMonitor1 )
				{
					Trace.traceDebug(this,"setDeviceAvailable: don't free device, BLACK");
					sendSleepBlackCmd(getDisplayID());
				}
				else // device is now going to NO SIGNAL 
				{	
					Trace.traceDebug(this, "setDeviceAvailable: device goint to NO SIGNAL");
					freeDevice();
				}	
			}
			else if(bDeviceAvailable)
			{			
				// Runs on every availability event, even when already allocated, so an aspect
				// change applies without resending the init command.
				updateAspectRatio();
				if (m_bDeviceAllocated)
				{
					Trace.traceDebug(this,"do not alloc again since main monitor is already allocated");
				}
				else
				{
					setupDevice();
				}
			}
	}	
		
		private boolean isSendingBlackVideoToMonitor1()
		{
		boolean ret = false;
		// Only the exact value "Black" keeps the device and sends black during sleep.
		ret = ms_cfgMgr.getConfigVar("monitor1screensaveroutput").equals("Black");
		// on these system types the black screensaver is not used while sleep is overridden
			if(SystemType.getType() == SystemType.HDX4000 ||
			   SystemType.getType() == SystemType.HDX4000HD )
	{
	 		if( DisplayManager.getInstance().getSleepOverride()) {
					ret = false;
				}
				}
		return ret;
		}
}
