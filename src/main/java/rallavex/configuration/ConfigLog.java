/*
 * Applies logging-related variable changes to the system log and the message-trace switch, and
 * manages the "logname" and "loguploadfrequency" choice lists. These changes take effect only when
 * SystemConstraint.m_bUsingCEEJ_JVM is set. An upload, started directly or by the fill-level
 * threshold, goes through uploadLog(). It checks free space on the storage device, builds a target
 * folder from the "logname" setting, copies the log and CDR files there, and writes a profile.csv
 * file. It deletes the source files only after the profile file is confirmed on a device that is
 * still attached. Each uploadLog() outcome is a translation tag string, and callers compare it
 * against "JITC_LOGUPLOADSUC".
 */
package rallavex.configuration;

import com.rallavex.system.SystemLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.device.DeviceManager;
import rallavex.device.StorageDevice;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.XCOMConnection;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Handles changes to the logging related system variables, including
 * uploading the logs to USB storage.
 */
public class ConfigLog extends ConfigDefaultItem {

	/**
	 * Apart from "uploadlog" and "logpercentfilled", every branch ends by returning true, so the
	 * change is always accepted.
	 */
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI) {
		if (SystemConstraint.m_bUsingCEEJ_JVM) {
			if (sVarName.equals("logformat")) SystemLog.format(sVarValue);
			else if (sVarName.startsWith("showfilter")) {
				// A plain "showfilter" uses instance 0.
				int instance = 0;
				if(!sVarName.equals("showfilter"))
				{
					// For a suffixed name only the last character is read, so "showfilter3"
					// selects instance 3. A two-digit suffix would use only its final digit.
					char temp = sVarName.charAt(sVarName.length()-1);
					instance = temp - '0';
				}
				SystemLog.showFilter(instance, sVarValue);
			}
			else if (sVarName.startsWith("cullfilter")) 
			{
				int instance = 0;
				if(!sVarName.equals("cullfilter"))
				{
					char temp = sVarName.charAt(sVarName.length()-1);
					instance = temp - '0';
				}				
				SystemLog.cullFilter(instance, sVarValue);
			}
			else if (sVarName.equals("sysloglevel")) SystemLog.logLevel(sVarValue);
			else if (sVarName.equals("uimsgtrace")) {
				XCOMConnection.enableMessageTrace(sVarValue.equals("True"));
			}
			else if (sVarName.equals("uploadlog")) {
				// A duration of -1 keeps the wait popup shown until hideMessage() is called below.
				PopupPanel panelMsg = objUI.showMessage(sVarName, sVarValue, "PROCESSING_WAIT", -1);
				String sReturn = uploadLog();
				BigBadMama.sleep(500);
				
				objUI.hideMessage(panelMsg);
				BigBadMama.sleep(500);
				// The returned tag is translated and shown to the user whatever the outcome. The
				// change is accepted only when the upload succeeded.
				PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag(sReturn));
				return "JITC_LOGUPLOADSUC".equalsIgnoreCase(sReturn);
			}
			else if (sVarName.equals("logpercentfilled")) {
				// The fill level is acted on only when the upload frequency is "threshold_exceed".
				// Otherwise control falls through to the final return true.
				if(get("loguploadfrequency", false).equals("threshold_exceed")) {
					try {
						int nThreshold = Integer.parseInt(get("logthreshold", false));
						int nCurrent = Integer.parseInt(sVarValue);
						Trace.traceInfo("LOGPERCENTFILLED:THRESHOLD="+sVarValue+":"+nThreshold);
						// An upload is triggered only when the fill level is above the threshold.
						// For example, a threshold of 80 with a value of 80 does nothing, while 81
						// uploads.
						if (nCurrent <= nThreshold) return true;
						return "JITC_LOGUPLOADSUC".equalsIgnoreCase(uploadLog());
					}
					catch(NumberFormatException ex) {
						Trace.traceDebug("LOGPERCENTFILLED: Exception-"+ ex.toString());
					}
					// A non-numeric threshold or value is traced and the change is still accepted.
					return true;
				} 
			} else if (sVarName.equals("loguploadfrequency")) {
				// For any frequency other than "now", the "Manual" folder-name choice is removed.
				// Only the first match is removed, and the loop breaks at once so that removing it
				// does not disturb the index.
				if (!sVarValue.equals("now")) {
					PVector vecLogNameChoices = ConfigurationChoice.getChoices("logname");
					for (int nChoice=0; nChoice< vecLogNameChoices.size(); nChoice++) {
						String sLogNameChoice = (String)vecLogNameChoices.get(nChoice);
						if ("Manual".equalsIgnoreCase(sLogNameChoice)) {
							vecLogNameChoices.removeElementAt(nChoice);
							break;
						}
					}
					// save the choices without Manual
					ConfigurationChoice.saveChoices("logname", vecLogNameChoices );
					// Deleting the stored value and then setting it again re-applies "logname"
					// against the reduced choice list.
					Configuration.delete("logname");
					setConfigVar("logname",getConfigVar("logname"), true, objUI);
					return true;
				} else {
					// roll back logname
					ConfigurationChoice.rollbackChoices("logname");
				}
			} else if (sVarName.equals("logthreshold")) {
				if (sVarValue.equals("Off")) {
					// Turning the threshold off leaves "now" as the only upload frequency. The
					// stored frequency is then re-applied in the same way as "logname" above.
					PVector vecFrequency = new PVector(1);
					vecFrequency.add("now");
					ConfigurationChoice.saveChoices("loguploadfrequency", vecFrequency );
					Configuration.delete("loguploadfrequency");
					setConfigVar("loguploadfrequency",getConfigVar("loguploadfrequency"), true, objUI);
				}  else {
					// roll back upload frequency
					ConfigurationChoice.rollbackChoices("loguploadfrequency");
				}
			}
		}
		return true;
	}

	private String uploadLog() {
		StorageDevice	devStorage	=	(StorageDevice)DeviceManager.getInstance().getDevice(8);
		if ((devStorage != null) && (devStorage.isAttached())) {
			// The space needed is the combined size of the log and CDR folders. If it exceeds the
			// free space at the mount point, a space-exceeded message is posted and no files are
			// copied.
			long lRequiredSize = BigBadMama.getFolderSize("",SystemPath.getLogPath());
			lRequiredSize      += BigBadMama.getFolderSize("",SystemPath.getCDRPath());
			if(lRequiredSize>BigBadMama.getAvailableSpace((devStorage).getMountPoint())) {
				String data = "log_storage_space_exceeded";
				Message	messageNew	= MessageFactory.getInstance().getMessage(2, 9, data);
				MessageRegistrar.getInstance().post(messageNew);
				return "JITC_INSUFFSPACE";
			}
			else {
				String data = "log_storage_space_below";
				Message	messageNew	= MessageFactory.getInstance().getMessage(2, 9, data);
				MessageRegistrar.getInstance().post(messageNew);
			}
			
			String szLogFolder = devStorage.getMountPoint() + "/";
			// A timestamp name uses the pattern "yyyyMMddHHmmssSSS", a 17-digit string that is
			// optionally prefixed with "sysname" and an underscore.
			if(get("logname", false).equals("timestamp") || get("logname", false).equals("sysname_timestamp")) {
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat ( "yyyyMMddHHmmssSSS" );
				if(get("logname", false).equals("sysname_timestamp")) {
					szLogFolder += get("sysname",false) + "_" + sdf.format(cal.getTime()) + "/";
				} else {
				szLogFolder += sdf.format(cal.getTime()) + "/";
				}				
			} else if (get("logname", false).equalsIgnoreCase("Manual")) {
				String szCustomFolder = get("logfoldername", false);
				// A manual name must be non-empty and pass isAlphaNumeric(), or the matching error
				// tag is returned before any folder is created.
				if (szCustomFolder.length() == 0) {
					return "JITC_ENTERFOLDERNAME";
				}
				if(!isAlphaNumeric(szCustomFolder)) {
					return "INVALID_FOLDER_NAME" ;
				}
				szLogFolder += szCustomFolder + "/";	
			}
			
			File fTarget = new File(szLogFolder);
			// An existing target folder is never reused, so an upload cannot overwrite an earlier
			// one.
			if (fTarget.exists()) return "JITC_FOLDER_ALREADY_EXISTS";
			if (!new File(szLogFolder).mkdir()) return "JITC_FAILED_TO_UPLOAD";
				
			// Source paths are collected here but deleted only at the end, after the profile file
			// has been verified.
			PVector vecDeleteFiles = new PVector(1);
			String[] arrFiles = BigBadMama.getFilesOfFolder("", SystemPath.getLogPath());
			for (int nFile=0; arrFiles != null && nFile< arrFiles.length; nFile++) {
				String szFile = SystemPath.getLogPath() + arrFiles[nFile];
				BigBadMama.copyFile(szFile, szLogFolder + arrFiles[nFile], true);
				vecDeleteFiles.add(szFile);
			}

			arrFiles = BigBadMama.getFilesOfFolder("", SystemPath.getCDRPath());
			for (int nFile=0; arrFiles != null && nFile< arrFiles.length; nFile++) {
				String szFile = SystemPath.getCDRPath() + arrFiles[nFile];
				BigBadMama.copyFile(szFile, szLogFolder + arrFiles[nFile], true);
				vecDeleteFiles.add(szFile);
			}
			
			String szProfile = szLogFolder + "profile.csv";
			
			//Disabling Escalation Message
			String szCleared = "state 0 below_threshold 0";
			Message messageNew1 = MessageFactory.getInstance().getMessage(3, 92, szCleared);
			MessageRegistrar.getInstance().post(messageNew1);
			
			//Start dumping information
			ConfigurationManager.getInstance().createProfileCenterFile(szProfile);
			// The sync call and the 3-second pause give the writes time to reach the device before
			// the device and profile.csv are checked.
			BigBadMama.execDirect("sync");
			BigBadMama.sleep(3000);

			// If the device was removed or the profile is missing, the source log files are kept
			// and the upload is reported as failed.
			if ((!devStorage.isAttached())||(! new File(szProfile).exists())) {
				return "JITC_NOUSBSTORAGEC";
			}
			
			for (int nFile=0; nFile< vecDeleteFiles.size(); nFile++) {
				BigBadMama.deleteFile((String)vecDeleteFiles.get(nFile));
			}
			return "JITC_LOGUPLOADSUC";
		}
		else {
			String data = "log_storage_space_not_available";
			Message	messageNew	= MessageFactory.getInstance().getMessage(2, 9, data);
			MessageRegistrar.getInstance().post(messageNew);
		}
		return "JITC_NOUSBSTORAGEC";
	}

	/**
	 * Allows only ASCII letters, in either case, and digits, plus hyphens that are neither first
	 * nor last. For example, "ab-1" passes while "-ab" and "ab-" fail. A null or empty string
	 * returns false.
	 */
	private final boolean isAlphaNumeric(String sString) {
		boolean bResult = true;
		if (null != sString && sString.length() > 0) {
			int nLength = sString.length();
			sString = sString.toLowerCase();
			for (int i = 0; i < nLength; i++) {
				char chCurrent = sString.charAt(i);
				boolean isValidChar = (((chCurrent >= 'a') && (chCurrent <= 'z')) || ((chCurrent >= '0') && (chCurrent <= '9')) || (chCurrent == '-' && i > 0 && i < nLength - 1));
				if (!isValidChar) {
					bResult = false;
					break;
				}
			}
		} else
			bResult = false;
		return bResult;
	}
}
