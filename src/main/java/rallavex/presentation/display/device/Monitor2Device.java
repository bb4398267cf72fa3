/*
 * Drives the second monitor output. When availability changes it sets the output up from
 * configuration, frees it, or keeps it alive with black video during sleep. setupDevice gathers
 * format type, size, refresh rate, signal type and field type from configuration variables ending
 * in "1", builds one init command for stream "mon2" feeding "vout2", sends it, and marks the
 * device allocated. The allocated flag lets a later availability call skip a second setup. When
 * FeatureSet reports no second monitor, an availability change only clears the available flag.
 */
package rallavex.presentation.display.device;

import java.awt.Dimension;

import rallavex.constants.FeatureSet;
import rallavex.util.trace.Trace;

public class Monitor2Device extends DisplayDevice
{	
	// m_nMonitorNum is a zero-based integer corresponding to a monitor - "video in M1" = 0, "video in M2" = 1, "video in M3" = 2, etc.
	  
	private String m_strOnOffSettingVar = "monitor2display";
	private static final  boolean DEBUG_OUTPUT = false;

	public Monitor2Device()
	{
		m_defaultVideoPanelName = 2;		
		// Index 1 matches the "1" suffix on this class's resolution variables and is what
		// findFieldType receives.
		m_nMonitorNum = 1;
		m_strOutputSignalVar = "monitoroutputsignal1";
	}
	
	// nothing to create here
	public void init()
	{
	}	
	
	/**
	 * Non-sleep form. When the feature is present, going unavailable here always frees the device
	 * rather than sending black.
	 */
	public void setDeviceAvailable(boolean bDeviceAvailable)
	{
		setDeviceAvailable(bDeviceAvailable,false);
	}
	
	
	// When the device goes away during sleep with a black screensaver, black video is sent
	// instead of freeing the device; otherwise the device is freed.
	// When the device becomes available it is set up unless already allocated.
	public void setDeviceAvailable(boolean bDeviceAvailable, boolean bSleep)
	{
		// Read before the feature check, so the screensaver setting is fetched even on the branch
		// that ignores it.
		boolean bSendingBlackVideoToMonitor2 = isSendingBlackVideoToMonitor2();
		// Without the feature, the base class is not called and no command is sent; only the
		// available flag changes.
		if(!FeatureSet.isMonitor2Available()) 
			m_bDeviceAvailable = false;
		else
		{ 
			// The base class gets the same arguments before this class decides whether to blacken,
			// free or set up the output.
			super.setDeviceAvailable(bDeviceAvailable,bSleep);
			if(!bDeviceAvailable)
			{				
				// Black is kept only when both conditions hold. For example, bSleep true with
				// monitor2screensaveroutput "Black" sends black to the current display ID, while
				// bSleep false frees the device whatever the setting.
				if(bSleep && bSendingBlackVideoToMonitor2 )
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
			else 
			{				
				// The aspect ratio is refreshed on every return to availability, even when setup
				// is then skipped.
				updateAspectRatio();
				// Prevents a second init command for a stream that is already set up.
				if (m_bDeviceAllocated)
				{
					Trace.traceDebug(this,"do not alloc again since second monitor is already allocated");
				}
				else
				{					
					setupDevice();
				}
			} 
		} 
	} 
	
	/**
	 * Values are cached in the member fields, then copied to locals for the command. The device ID
	 * is set before the command is built and the display ID only after it is sent.
	 */
	public void setupDevice()
	{
		// determine mon2 format/resolution/refresh rate from the configuration
		m_nFormatType    = getConfigurationFormatType();	
		m_dimDisplaySize = calculateNewDeviceDimensions();
		m_nRefreshRate   = getNewRefreshRate();
		m_strSignalType  = DisplayDevice.getSignalType(m_strOutputSignalVar);
		m_strFieldType   = getNewFieldType();
		
		int w              = m_dimDisplaySize.width;
		int h              = m_dimDisplaySize.height;
		String signalType  = m_strSignalType;
		String field       = m_strFieldType;
		int refreshRate    = m_nRefreshRate;		
		String deviceStreamID    = "mon2";
		String displayStreamID = "vout2";
		
		setDeviceID(deviceStreamID); 
		String videoCmd   = getInitMonitorCmd(
									 deviceStreamID,
									 displayStreamID,
									 w,
									 h,
									 signalType, 
									 refreshRate,
									 field);
		sendCommand(videoCmd);
		
		setDisplayID(displayStreamID);
		
		// Lets setDeviceAvailable(true) skip setup from now on.
		m_bDeviceAllocated = true;
}
	
	
	/**
	 * Returns 0 only when monitor2display is exactly "Off"; any other value, such as "16:9", gives
	 * 1. updateAspectRatio reads the same variable.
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
	// 1 for a configured "16:9", 0 for anything else, including "Off".
	m_nAspectRatio = (ms_cfgMgr.getConfigVar("monitor2display").equals("16:9") ) ? 1 : 0;
	}
	
	private boolean isSendingBlackVideoToMonitor2()
	{
		return ms_cfgMgr.getConfigVar("monitor2screensaveroutput").equals("Black");
	}
	
	public Dimension calculateNewDeviceDimensions()
	{
		Dimension newDeviceDim = NTSC_SIZE;
		// Format type 2 selects VGA, 4 DVI and 3 component, each from its variable ending in "1".
		// Every other type, 5 included, takes the composite/S-Video size.
		if(getConfigurationFormatType() == 2)
			newDeviceDim = DisplayDevice.calculateDeviceVGADimension("vgaresolution1");		
		else if(getConfigurationFormatType() == 4)
			newDeviceDim = DisplayDevice.calculateDeviceDVIDimension("dviresolution1");				
		else if(getConfigurationFormatType() == 3)
			newDeviceDim = DisplayDevice.calculateDeviceComponentDimension("componentresolution1");		
		else // composite or S-Video
			newDeviceDim = DisplayDevice.calculateDeviceSVideoCompositeDimension();
		
		return newDeviceDim;
	}
	
	public int getNewRefreshRate()
	{
		String   resolution   = null;
		// Only VGA, DVI and component supply a resolution string; every other format type passes
		// null to findRefreshRate.
		if(getConfigurationFormatType() == 2)
			resolution = ms_cfgMgr.getConfigVar("vgaresolution1");					
		else if(getConfigurationFormatType() == 4)
			resolution = ms_cfgMgr.getConfigVar("dviresolution1");								
		else if(getConfigurationFormatType() == 3)
			resolution = getComponentResolution("componentresolution1");		
		else
			resolution = null;
		return DisplayDevice.findRefreshRate(resolution);
	}
		
	public String getNewFieldType()
	{
		return DisplayDevice.findFieldType(m_nMonitorNum);
	}
}
