/*
 * Decides, for each widget variable name, whether serial-port and camera widgets are visible or
 * read-only, and which configuration variables each widget must watch. get builds a new
 * WidgetVarAttributes from three sources: the port mode values (rs232controlpass,
 * rs232controlpass2, rs232controlpass3), the system type, and the camera state held in
 * ConfigurationManager. register asks the owning Widget to monitor the configuration variables
 * tied to that name. Both methods dispatch on the same names through if-else chains, so a name
 * added to one usually needs a matching branch in the other. Names that match no branch get
 * default attributes and no monitoring.
 */
package rallavex.widget;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;

/**
 * Holds no state of its own and uses the ms_mgrConfig field and helpers inherited from
 * DefaultVarHandler, so every answer is recomputed from the configuration on each call.
 */
final class RS232VarHandler extends DefaultVarHandler
{
	/**
	 * Returns a new attributes object on every call and applies only the first matching branch.
	 * The prefix tests on serialbaud, serialflowctl and showifsony run before the exact-name
	 * tests.
	 */
	public WidgetVarAttributes get(String sVarName)
	{
		WidgetVarAttributes result = new WidgetVarAttributes();

		if (sVarName.startsWith("serialbaud") || sVarName.startsWith("serialflowctl"))
		{

			// The instance comes from the last character only. "serialbaud1" and "serialbaud11"
			// select instance 1, while "serialbaud", "serialflowctl0" and "serialbaud2" all select
			// instance 0.
			int nInstance = 0;
			if (sVarName.endsWith("1"))
			{
				nInstance = 1;
			}

			// Upper-casing makes the prefix tests below case-insensitive, so a stored mode of
			// "sony_ptz" or "Debug_x" still matches.
			String sMode = ms_mgrConfig.getConfigVar("rs232controlpass", nInstance).toUpperCase();
			boolean bReadOnly = false;
			// Serial parameters are locked while the port is in one of these modes and editable
			// otherwise. Read-only is set explicitly in both cases, so false is always written and
			// the default is never relied on.
			if (sMode.startsWith("DEBUG") || sMode.startsWith("SONY_PTZ") || sMode.startsWith("SMARTBOARD")
					|| sMode.startsWith("POINTMAKER") || sMode.startsWith("CPS"))
			{
				bReadOnly = true;
			}
			result.setReadOnly(bReadOnly);
		}
		else if (sVarName.startsWith("showifsony"))
		{
			int nInstance = 0;
			if (sVarName.endsWith("1"))
			{
				nInstance = 1;
			}

			// Uses the same instance rule as above. Only a mode starting with SONY_PTZ, in any
			// case, shows the widget; any other mode hides it.
			String sMode = ms_mgrConfig.getConfigVar("rs232controlpass", nInstance).toUpperCase();

			if (sMode.startsWith("SONY_PTZ"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}
		}
		else if (sVarName.equals("RS232DetectCamButtonPage1") || sVarName.equals("CamModelLabelPage1")
				|| sVarName.equals("CamLabelPage1"))
		{
			// This is an exact, case-sensitive match, unlike the prefix tests above: only a value
			// of exactly CAMERA_PTZ shows the page-1 camera controls. Page 1 follows
			// rs232controlpass, while page 2 below follows rs232controlpass3.
			String sMode = ms_mgrConfig.getConfigVar("rs232controlpass");

			if (sMode.equals("CAMERA_PTZ"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}

		}
		else if (sVarName.equals("RS232DetectCamButtonPage2") || sVarName.equals("CamModelLabelPage2")
				|| sVarName.equals("CamLabelPage2"))
		{
			String sMode = ms_mgrConfig.getConfigVar("rs232controlpass3");

			if (sMode.equals("CAMERA_PTZ"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}

		}
		else if (sVarName.equals("DetectCam1") || sVarName.equals("Cam1Label") || sVarName.equals("CamModel1Label"))
		{
			// Each DetectCamN, CamNLabel and CamModelNLabel group, for N from 1 to 5, is shown
			// only when camera control is configured for its own CAMERANA entry.
			if (ConfigurationManager.isCameraControlConfigured("CAMERA1A"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}

		}
		else if (sVarName.equals("DetectCam2") || sVarName.equals("Cam2Label") || sVarName.equals("CamModel2Label"))
		{
			if (ConfigurationManager.isCameraControlConfigured("CAMERA2A"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}

		}
		else if (sVarName.equals("DetectCam3") || sVarName.equals("Cam3Label") || sVarName.equals("CamModel3Label"))
		{
			if (ConfigurationManager.isCameraControlConfigured("CAMERA3A"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}

		}
		else if (sVarName.equals("DetectCam4") || sVarName.equals("Cam4Label") || sVarName.equals("CamModel4Label"))
		{
			if (ConfigurationManager.isCameraControlConfigured("CAMERA4A"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}

		}
		else if (sVarName.equals("DetectCam5") || sVarName.equals("Cam5Label") || sVarName.equals("CamModel5Label"))
		{
			if (ConfigurationManager.isCameraControlConfigured("CAMERA5A"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}

		}
		else if (sVarName.equals("CamLabelLine1") || sVarName.equals("CamModelLabelLine1"))
		{
			// Placeholder lines are hidden once enough cameras are detectable. For example, with
			// two detectable cameras Line1 and Line2 are hidden and Line3 is shown; with none, all
			// three are shown.
			if (ConfigurationManager.getDetectableCameraVector().size() >= 1)
			{

				result.setVisible(false);
			}
			else
			{
				result.setVisible(true);

			}
		}
		else if (sVarName.equals("CamLabelLine2") || sVarName.equals("CamModelLabelLine2"))
		{
			if (ConfigurationManager.getDetectableCameraVector().size() >= 2)
			{

				result.setVisible(false);
			}
			else
			{
				result.setVisible(true);

			}

		}
		else if (sVarName.equals("CamLabelLine3") || sVarName.equals("CamModelLabelLine3"))
		{
			if (ConfigurationManager.getDetectableCameraVector().size() >= 3)
			{

				result.setVisible(false);
			}
			else
			{
				result.setVisible(true);

			}

		}
		else if (sVarName.equals("CamLabelLine4") || sVarName.equals("CamModelLabelLine4"))
		{
			if (ConfigurationManager.getDetectableCameraVector().size() >= 4)
			{

				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);

			}

		}
		else if (sVarName.equals("showifcamera2"))
		{
			// Uses the same test as the page-1 camera widgets: exactly CAMERA_PTZ in
			// rs232controlpass.
			String sMode = ms_mgrConfig.getConfigVar("rs232controlpass");
			if (sMode.equals("CAMERA_PTZ"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}
		}
		else if (sVarName.equals("showifcamera3"))
		{
			String sMode = ms_mgrConfig.getConfigVar("rs232controlpass3");
			if (sMode.equals("CAMERA_PTZ"))
			{
				result.setVisible(true);
			}
			else
			{
				result.setVisible(false);
			}
		}
		// Start logic for hiding ports
		else if ((sVarName.equals("labelbaudrateport1")) || (sVarName.equals("combobaudrateport1"))
				|| (sVarName.equals("labelparityport1")) || (sVarName.equals("comboparityport1"))
				|| (sVarName.equals("labeldatabitport1")) || (sVarName.equals("combodatabitport1"))
				|| (sVarName.equals("labelstopbitport1")) || (sVarName.equals("combostopbitport1"))
				|| (sVarName.equals("labelflowcontrolport1")) || (sVarName.equals("comboflowcontrolport1")))
		{
			// Port-1 widgets normally follow rs232controlpass2. Any value other than Off, compared
			// ignoring case, shows them.
			String sMode = ms_mgrConfig.getConfigVar("rs232controlpass2");
			// On HuangHe systems the first port's mode decides instead
			if (SystemType.isHuangHe())
			{
			    sMode = ms_mgrConfig.getConfigVar("rs232controlpass");
			}
			if (sMode.equalsIgnoreCase("Off"))
			{
				result.setVisible(false);
			}
			else
			{
				result.setVisible(true);
			}
		}
		else if ((sVarName.equals("labelbaudrateport2")) || (sVarName.equals("combobaudrateport2"))
				|| (sVarName.equals("labelparityport2")) || (sVarName.equals("comboparityport2"))
				|| (sVarName.equals("labeldatabitport2")) || (sVarName.equals("combodatabitport2"))
				|| (sVarName.equals("labelstopbitport2")) || (sVarName.equals("combostopbitport2"))
				|| (sVarName.equals("labelflowcontrolport2")) || (sVarName.equals("comboflowcontrolport2")))
		{
			// Get value of rs232controlpass3 from the configuration
			String sMode = ms_mgrConfig.getConfigVar("rs232controlpass3");
			// The comparison ignores case, so "OFF" or "off" also hides the port-2 settings.
			if (sMode.equalsIgnoreCase("Off"))
			{
				result.setVisible(false);
			}
			else
			{
				result.setVisible(true);
			}
		}

		// Names matched by no branch return the attributes exactly as constructed.
		return result;
	}

	/**
	 * Returns true for every name, matched or not. Each branch only adds monitored configuration
	 * variables to the owner.
	 */
	public boolean register(Widget ctrlOwner, String sVarName)
	{
		if ((sVarName.startsWith("serialbaud")) || (sVarName.startsWith("serialflowctl"))

		)
		{
			int nInstance = 0;
			if (sVarName.endsWith("1"))
			{
				nInstance = 1;
			}

			// Applies the same last-character instance rule as get, so the watched mode variable
			// belongs to the same instance that get reads.
			String sModeVar = Configuration.getNormalizedVarName("rs232controlpass", nInstance);
			ctrlOwner.monitorConfigVar(sModeVar);
		}
		else if (sVarName.startsWith("showifsony"))
		{
			int nInstance = 0;
			if (sVarName.endsWith("1"))
			{
				nInstance = 1;
			}

			String sModeVar = Configuration.getNormalizedVarName("rs232controlpass", nInstance);
			ctrlOwner.monitorConfigVar(sModeVar);
		}

		else if (sVarName.equals("RS232DetectCamButtonPage1"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass");
		}
		else if (sVarName.equals("CamModelLabelPage1"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass");
		}
		else if (sVarName.equals("CamLabelPage1"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass");
		}
		else if (sVarName.equals("RS232DetectCamButtonPage2"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass3");
		}
		else if (sVarName.equals("CamModelLabelPage2"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass3");
		}
		else if (sVarName.equals("CamLabelPage2"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass3");
		}

		else if (sVarName.equals("DetectCam1"))
		{
			// Camera N maps to camerainputsignal with suffix N-1, and the first camera has no
			// suffix. Cam1 watches camerainputsignal, Cam2 watches camerainputsignal1, and Cam5
			// watches camerainputsignal4.
			ctrlOwner.monitorConfigVar("camerainputsignal");
		}
		else if (sVarName.equals("Cam1Label"))
		{
			ctrlOwner.monitorConfigVar("camerainputsignal");
		}
		else if (sVarName.equals("CamModel1Label"))
		{
			ctrlOwner.monitorConfigVar("camerainputsignal");
		}

		else if (sVarName.equals("DetectCam2"))
		{
			ctrlOwner.monitorConfigVar("camerainputsignal1");
		}
		else if (sVarName.equals("Cam2Label"))
		{
			ctrlOwner.monitorConfigVar("camerainputsignal1");
		}
		else if (sVarName.equals("CamModel2Label"))
		{
			ctrlOwner.monitorConfigVar("camerainputsignal1");
		}

		else if (sVarName.equals("DetectCam3"))
		{
			// Cameras 3 to 5 watch their own input-signal variable and also the second and third
			// port modes and the two camera-control variables.
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
			ctrlOwner.monitorConfigVar("camerainputsignal2");
		}
		else if (sVarName.equals("Cam3Label"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
			ctrlOwner.monitorConfigVar("camerainputsignal2");

		}
		else if (sVarName.equals("CamModel3Label"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
			ctrlOwner.monitorConfigVar("camerainputsignal2");

		}

		else if (sVarName.equals("DetectCam4"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
			ctrlOwner.monitorConfigVar("camerainputsignal3");
		}
		else if (sVarName.equals("Cam4Label"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
			ctrlOwner.monitorConfigVar("camerainputsignal3");
		}
		else if (sVarName.equals("CamModel4Label"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
			ctrlOwner.monitorConfigVar("camerainputsignal3");
		}

		else if (sVarName.equals("DetectCam5"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
			ctrlOwner.monitorConfigVar("camerainputsignal4");
		}
		else if (sVarName.equals("Cam5Label"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
			ctrlOwner.monitorConfigVar("camerainputsignal4");
		}
		else if (sVarName.equals("CamModel5Label"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
			ctrlOwner.monitorConfigVar("camerainputsignal4");
		}
		else if (sVarName.equals("CamLabelLine3"))
		{
			// The Line3 and Line4 placeholders watch the port modes and camera-control variables,
			// but no input-signal variable.
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
		}
		else if (sVarName.equals("CamLabelLine4"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
		}
		else if (sVarName.equals("CamModelLabelLine3"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
		}
		else if (sVarName.equals("CamModelLabelLine4"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass2");
			ctrlOwner.monitorConfigVar("rs232controlpass3");
			ctrlOwner.monitorConfigVar("rs232cameracontrol2");
			ctrlOwner.monitorConfigVar("rs232cameracontrol3");
		}

		// Monitor changes
		else if (sVarName.equals("showifcamera2"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass");
		}
		else if (sVarName.equals("showifcamera3"))
		{
			ctrlOwner.monitorConfigVar("rs232controlpass3");
		}
		else if (sVarName.equals("labelbaudrateport1") || (sVarName.equals("combobaudrateport1"))
				|| (sVarName.equals("labelparityport1")) || (sVarName.equals("comboparityport1"))
				|| (sVarName.equals("labeldatabitport1")) || (sVarName.equals("combodatabitport1"))
				|| (sVarName.equals("labelstopbitport1")) || (sVarName.equals("combostopbitport1"))
				|| (sVarName.equals("labelflowcontrolport1")) || (sVarName.equals("comboflowcontrolport1")))
		{
			// Both mode variables are watched because get reads rs232controlpass2 normally and
			// rs232controlpass on HuangHe systems.
			ctrlOwner.monitorConfigVar("rs232controlpass");
			ctrlOwner.monitorConfigVar("rs232controlpass2");
		}
		else if (sVarName.equals("labelbaudrateport2") || (sVarName.equals("combobaudrateport2"))
				|| (sVarName.equals("labelparityport2")) || (sVarName.equals("comboparityport2"))
				|| (sVarName.equals("labeldatabitport2")) || (sVarName.equals("combodatabitport2"))
				|| (sVarName.equals("labelstopbitport2")) || (sVarName.equals("combostopbitport2"))
				|| (sVarName.equals("labelflowcontrolport2")) || (sVarName.equals("comboflowcontrolport2")))
		{
			// Port-2 widgets depend only on rs232controlpass3, the same variable get reads for
			// them.
			ctrlOwner.monitorConfigVar("rs232controlpass3");
		}

		return true;
	}
}
