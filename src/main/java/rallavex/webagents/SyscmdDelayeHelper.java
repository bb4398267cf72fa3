/*
 * Delays a camera-detect command by 1000 ms. subcribeDetectCamera subscribes this shared instance
 * to ThreadTimer and records the camera. When the timer fires, update sends the command to
 * CamUtil.
 */
package rallavex.webagents;

import rallavex.presentation.camera.CamUtil;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

class SyscmdDelayeHelper implements ITimerListener
{
	private int CAMERA_DETECT_DELAY_TIME = 1000;
	private int m_cameraDetectDelayTimer = -1;

	private String detectCamera = "";
	
	private static SyscmdDelayeHelper m_instance;

	public static synchronized SyscmdDelayeHelper getInstance()
	{
		if (null == m_instance)
		{
			m_instance = new SyscmdDelayeHelper();
		}
		
		return m_instance;
	}

	public void subcribeDetectCamera(String whichCamera)
	{
		 // -1 means no request is pending. While one is pending, further requests, even for
		 // another camera, are ignored.
		 if (m_cameraDetectDelayTimer == -1)
		 {
		 	m_cameraDetectDelayTimer = ThreadTimer.getInstance().subscribe(getInstance(), CAMERA_DETECT_DELAY_TIME, false);
		 	detectCamera = whichCamera;
		 }
	}

	 public boolean update(int nTimerID)
	 {
		boolean rt = true;

		if (nTimerID == m_cameraDetectDelayTimer)
		{
			m_cameraDetectDelayTimer = -1;
			CamUtil.sendCmdToDetectCamera(detectCamera);
			// Returns false only for its own timer ID, and true for any other ID.
			rt = false;
		}	
		
	  	return rt;
	}
}
