/*
 * Validates and applies changes to display settings for up to four monitors: aspect ratio, output
 * signal, resolution, content flags, VCR output and DME 3-way mode. isValid first runs the
 * inherited check, then routes each key to a gate that may refuse during a call, enforce option
 * keys or aspect-ratio rules, or ask the user through IConfigUserFeedback before accepting.
 * onChange wakes the screen manager and routes each key to a handler that rewrites dependent
 * settings and saved choice lists. All state lives in the shared configuration, reached through
 * the inherited getConfigVar and setConfigVar and through ConfigurationChoice lists. On the four
 * HDX8000 and HDX7000 system types the VCR output code from ConfigSet drives both the warning
 * prompts and the monitor3copy and monitor3screensavercopy choices, while HuangHe systems bypass
 * most rules.
 */
package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Adds display-specific rules on top of ConfigDefaultItem; every read and write goes through the
 * inherited getConfigVar, setConfigVar, getConfigVarBoolean and getManager, so the class holds no
 * state of its own besides one constant.
 */
final class ConfigDisplay extends ConfigDefaultItem {
  /**
   * Constant false passed as the first argument of the trace call in the monitor1display branch of
   * onChange; being static final, changing it needs a rebuild.
   */
  private final static boolean DEBUG_OUTPUT = false;

  /**
   * When the base class check fails, none of the display rules run and no prompt is shown. Two
   * separate chains follow: the first handles the in-call block on vgaresolution1 and the
   * confirmation before content is enabled, and the second routes each other display key to its
   * own gate, whose answer replaces bResult.
   */
  public boolean isValid( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = super.isValid(sVarName,sVarValue,objUI);
    if (bResult) {
      // The early return is needed because the in-call message has already been shown; outside a
      // call, flow still reaches the second chain, where canChangeMonitor2Resolution repeats the
      // same check.
      if (sVarName.equals("vgaresolution1")) {
        // monitor 2 resolution cannot change during a call
        if (ConfigurationManager.isSystemInCall()) {
          objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
          return false;
        }
      }
      // enabling content on one monitor while the other already shows it needs confirmation
      else if ( sVarName.equals("monitor2content") && isTrue(sVarValue) && !getConfigVarBoolean("monitor2content") && getConfigVarBoolean("monitor1content")) {
        bResult = canChangeMonitorContent(sVarName, sVarValue, objUI);
      }
      else if ( sVarName.equals("monitor1content") && isTrue(sVarValue) && !getConfigVarBoolean("monitor1content") && getConfigVarBoolean("monitor2content")) {
        bResult = canChangeMonitorContent(sVarName, sVarValue, objUI);
      }
      // This chain starts with a plain if, not else-if, so it runs after the first chain as well;
      // the content keys match none of its branches, so their result from canChangeMonitorContent
      // survives.
      if (sVarName.equals("monitor2display")) {
        bResult = canChangeMonitor2Display(sVarName, sVarValue, objUI);
      }
      else if (sVarName.equals("monitor1display")) {
        bResult = canChangeMonitor1Display(sVarValue, objUI);
      }
      else if (sVarName.equals("monitor3display")) {
        bResult = canChangeMonitor3Display(sVarValue, objUI);
      }
      else if (sVarName.equals("monitor4display")) {
        bResult = canChangeMonitor4Display(sVarValue, objUI);
      }
      else if (sVarName.equals("monitoroutputsignal")) {
        bResult = canChangeMonitor1SignalType( sVarName, sVarValue, objUI );
      }
      else if (sVarName.equals("monitoroutputsignal1")) {
        bResult = canChangeMonitor2SignalType( sVarName, sVarValue, objUI );
      }
      else if (sVarName.equals("monitoroutputsignal2")) {
        bResult = canChangeMonitor3SignalType( sVarName, sVarValue, objUI );
      }
      else if (sVarName.equals("vgaresolution") ||
               sVarName.equals("componentresolution") || sVarName.equals("dviresolution") || sVarName.equals("hdmiresolution")) {
        // All monitor 1 resolution keys, including component and HDMI, share one gate; only VGA
        // and DVI values are swapped into the VCR check there, so a component or HDMI change is
        // judged on the stored settings.
        bResult = canChangeMonitor1Resolution( sVarName, sVarValue, objUI );
      }
      else if (sVarName.equals("vgaresolution1") ||
               sVarName.equals("componentresolution1") || sVarName.equals("dviresolution1")) {
        // vgaresolution1 reaches this branch only when no call is active, since the first chain
        // has already returned false during a call.
        bResult = canChangeMonitor2Resolution( sVarName, sVarValue, objUI );
      }
      else if (sVarName.equals("monitoroutputsignal2") ||
        sVarName.equals("vgaresolution2") || sVarName.equals("componentresolution2") || sVarName.equals("dviresolution2")) {
        // Monitor 3 resolution keys that reach this branch are gated only by the in-call rule.
        bResult = canChangeMonitor3SignalTypeOrResolution( sVarName, sVarValue, objUI );
      }
      else if (sVarName.equals("monitoroutputsignal3") ||
        sVarName.equals("vgaresolution3") || sVarName.equals("componentresolution3") || sVarName.equals("dviresolution3")) {
        // Monitor 4 signal and resolution keys likewise have only the in-call rule.
        bResult = canChangeMonitor4SignalTypeOrResolution( sVarName, sVarValue, objUI );
      }
      else if (sVarName.equals("monitorvcrnear") || sVarName.equals("monitorvcrfar") || sVarName.equals("monitorvcrcontent")) {
        // No VCR output means reject; full functionality means accept; partial functionality
        // accepts only while monitor2display is exactly "Off". If FeatureSet reports neither full
        // nor partial while output is available, bResult keeps the base class's true.
        if (! FeatureSet.isVCROutputAvailable()){
          bResult = false;
        }
        else if (FeatureSet.hasFullVCROutputFunctionality()) {
          bResult = true;
        }
        else if (FeatureSet.hasPartialVCROutputFunctionality()) {
          if (getConfigVar("monitor2display").equals("Off")) {
            bResult = true;
          }
          else {
            bResult = false;
          }
        }
      }
      else if (sVarName.equals("dme3wayenable")) {
        // Only switching DME 3-way on is checked; a false value passes with the base result. Both
        // DME3Way capability and an hdaccelerator value equal, ignoring case, to "BrutusDI" are
        // needed, so "brutusdi" passes and any other accelerator fails.
        if (isTrue(sVarValue)) {
          String sAcc = getConfigVar("hdaccelerator");
          if (FeatureSet.isDME3WayCapable() && sAcc.equalsIgnoreCase("BrutusDI")) {
            bResult = true;
          } else {
            bResult = false;	
          }
        }
      }
    } // end if (bResult)
    return bResult;
  } // end isValid

  // Warns before a monitor 1 resolution change that would disable the VCR output.
  protected boolean canChangeMonitor1Resolution( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    // Starts true, so on the four listed system types a change made while
    // ConfigurationManager.isRunningOOB() is true is accepted with no prompt.
    boolean bResult = true;
    // The in-call refusal comes before any system type check, so it applies on every system.
    if (ConfigurationManager.isSystemInCall()) {
      objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1 );
      bResult = false;
    }
    else if (SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD) {
      // With monitor 2 off the VCR check is skipped and the change is accepted.
      if (getConfigVar("monitor2display").equals("Off")) {
        bResult = true;
      }
      else if (! ConfigurationManager.isRunningOOB()) {
        // no popup while running OOB
        boolean bShowDisabled = false;
        // mon1 & mon2 values
        String mon1SignalType = getConfigVar("monitoroutputsignal");
        String mon2SignalType = getConfigVar("monitoroutputsignal1");
        String mon1VgaRes = getConfigVar("vgaresolution");
        // use the new value being validated
        if (sVarName.equals("vgaresolution")) {
          mon1VgaRes = sVarValue;
        }
        String mon2VgaRes = getConfigVar("vgaresolution1");
        String mon1DviRes = getConfigVar("dviresolution");
        // use the new value being validated
        if (sVarName.equals("dviresolution")) {
          mon1DviRes = sVarValue;
        }
        String mon2DviRes = getConfigVar("dviresolution1");
        Trace.traceDebug("canChangeMonitor1Resolution: called isVCROutputDisabled");
        // The check is run on the configuration as it would be after the change: stored values
        // everywhere, with the value under validation swapped in, so a resolution that only
        // becomes a problem once applied is still caught.
        if (isVCROutputDisabled(mon1SignalType, mon2SignalType, mon1VgaRes, mon2VgaRes, mon1DviRes, mon2DviRes)) {
          bShowDisabled = true;
        }
        if (bShowDisabled) {
          // present warning popup to user for confirmation to change mon1 resolution with current combination of mon1 & mon2
          String[] arrBtnNames = new String[2];
          arrBtnNames[0] = "CONTINUE_STR";
          arrBtnNames[1] = "CANCEL_STR";
          String displayText = "MONITOR_1_2VGADISPOP";
          // The returned index is compared with 0, the position of CONTINUE_STR, so Cancel or any
          // other index the UI returns refuses the change.
          int nSelection = objUI.showModalMessage( sVarName, sVarValue, displayText, arrBtnNames );
          if ( nSelection != 0 ) {
            bResult = false; // cancel was selected
          }
          else {
            bResult = true; // CONTINUE was selected
            // On Continue, a message built by MessageFactory from 8 and 42 with no text is posted
            // through MessageRegistrar before the change is accepted; the prompt and the post both
            // happen inside validation.
            Message msg = MessageFactory.getInstance().getMessage(8, 42, (String)null);
            MessageRegistrar.getInstance().post(msg);
          }
        }
      }
    }
    else {
      bResult = true;
    }
    return bResult;
  } // end canChangeMonitor1Resolution

  /**
   * Same flow as canChangeMonitor1Resolution for monitor 2: same in-call rule, same four system
   * types and monitor2display shortcut, but the value being validated replaces vgaresolution1 or
   * dviresolution1; componentresolution1 leaves the candidate settings as stored.
   */
  protected boolean canChangeMonitor2Resolution( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;
    if (ConfigurationManager.isSystemInCall()) {
      objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1 );
      bResult = false;
    }
    else if (SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD) {
      if (getConfigVar("monitor2display").equals("Off")) {
        bResult = true;
      }
      else if (! ConfigurationManager.isRunningOOB()) {
        // no popup while running OOB
        boolean bShowDisabled = false;
        // mon1 & mon2 values
        String mon1SignalType = getConfigVar("monitoroutputsignal");
        String mon2SignalType = getConfigVar("monitoroutputsignal1");
        String mon1VgaRes = getConfigVar("vgaresolution");
        String mon2VgaRes = getConfigVar("vgaresolution1");
        // use the new value being validated
        if (sVarName.equals("vgaresolution1")) {
          mon2VgaRes = sVarValue;
        }
        String mon1DviRes = getConfigVar("dviresolution");
        String mon2DviRes = getConfigVar("dviresolution1");
        // use the new value being validated
        if (sVarName.equals("dviresolution1")) {
          mon2DviRes = sVarValue;
        }
        Trace.traceDebug("canChangeMonitor2Resolution: called isVCROutputDisabled");
        if (isVCROutputDisabled(mon1SignalType, mon2SignalType, mon1VgaRes, mon2VgaRes, mon1DviRes, mon2DviRes)) {
          bShowDisabled = true;
        }
        if (bShowDisabled) {
          // present warning popup to user for confirmation to change mon2 resolution with current combination of mon1 & mon2
          String[] arrBtnNames = new String[2];
          arrBtnNames[0] = "CONTINUE_STR";
          arrBtnNames[1] = "CANCEL_STR";
          String displayText = "MONITOR_1_2VGADISPOP";
          int nSelection = objUI.showModalMessage( sVarName, sVarValue, displayText, arrBtnNames );
          if ( nSelection != 0 ) {
            bResult = false; // cancel was selected
          }
          else {
            bResult = true; // CONTINUE was selected
            Message msg = MessageFactory.getInstance().getMessage(8, 42, (String)null);
            MessageRegistrar.getInstance().post(msg);
          }
        }
      }
    }
    else {
      bResult = true;
    }
    return bResult;
  } // end canChangeMonitor2Resolution

  /**
   * Gate for monitor 3 keys: during a call it shows NOT_AVAIL_INACALL and refuses, otherwise it
   * accepts with no other condition.
   */
  protected boolean canChangeMonitor3SignalTypeOrResolution( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult;
    // cannot change config during a call
    if (ConfigurationManager.isSystemInCall()) {
      objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1 );
      bResult = false;
    }
    else {
      bResult = true;
    }
    return bResult;
  } // end canChangeMonitor3SignalTypeOrResolution

  /**
   * Same in-call-only gate for monitor 4 keys.
   */
  protected boolean canChangeMonitor4SignalTypeOrResolution( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult;
    // cannot change config during a call
    if (ConfigurationManager.isSystemInCall()) {
      objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1 );
      bResult = false;
    }
    else {
      bResult = true;
    }
    return bResult;
  } // end canChangeMonitor4SignalTypeOrResolution

  /**
   * Asks ConfigSet for the VCR output code of the given monitor 1 and 2 settings and reports true
   * only for code 4, the value setupVCROutputChoiceFiles traces as "VCR output disabled"; codes 1,
   * 2, 3 or any other value count as not disabled. Only VGA and DVI resolutions are passed in, so
   * component and HDMI resolutions do not affect the answer.
   */
  private boolean isVCROutputDisabled(String mon1SignalType, String mon2SignalType, String mon1VgaRes, String mon2VgaRes, String mon1DviRes, String mon2DviRes) {
    boolean bDisabled = false;
    Trace.traceDebug("isVCROutputDisabled: mon1 = <" + mon1SignalType + "," + mon1VgaRes +
                    "," + mon1DviRes + ">");
    Trace.traceDebug("isVCROutputDisabled: mon2 = <" + mon2SignalType + "," + mon2VgaRes +
                    "," + mon2DviRes + ">");
    int nRC = ConfigSet.getIkeVCROutputBasedOnConfigurations(mon1SignalType, mon2SignalType,
      mon1VgaRes, mon2VgaRes, mon1DviRes, mon2DviRes);
    if (nRC ==4) {
      bDisabled = true;
    }
    return bDisabled;
  } // end isVCROutputDisabled

  /**
   * On HuangHe the signal type may always change, even during a call, because this return comes
   * before the in-call check. Elsewhere the flow matches the resolution gates, with the new signal
   * type as mon1SignalType and every resolution taken from stored config.
   */
  protected boolean canChangeMonitor1SignalType( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;
    
    if(SystemType.isHuangHe())  // always allow signal type change
    {
        return true;
    }
    
    
    // cannot change config during a call
    if (ConfigurationManager.isSystemInCall()) {
      objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1 );
      bResult = false;
    }
    else if (SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD) {
      if (getConfigVar("monitor2display").equals("Off")) {
        bResult = true;
      }
      else if (! ConfigurationManager.isRunningOOB()) {
        // no popup while running OOB
        boolean bShowDisabled = false;
        // mon1 & mon2 values
        String mon1SignalType = sVarValue;
        String mon2SignalType = getConfigVar("monitoroutputsignal1");
        String mon1VgaRes = getConfigVar("vgaresolution");
        String mon2VgaRes = getConfigVar("vgaresolution1");
        String mon1DviRes = getConfigVar("dviresolution");
        String mon2DviRes = getConfigVar("dviresolution1");
        Trace.traceDebug("canChangeMonitor1SignalType: called isVCROutputDisabled");
        if (isVCROutputDisabled(mon1SignalType, mon2SignalType, mon1VgaRes, mon2VgaRes, mon1DviRes, mon2DviRes)) {
          bShowDisabled = true;
        }
        if (bShowDisabled) {
          // present warning popup to user for confirmation to change mon1 video output with current combination of mon1 & mon2
          String[] arrBtnNames = new String[2];
          arrBtnNames[0] = "CONTINUE_STR";
          arrBtnNames[1] = "CANCEL_STR";
          String displayText = "MONITOR_1_2VGADISPOP";
          int nSelection = objUI.showModalMessage( sVarName, sVarValue, displayText, arrBtnNames );
          if ( nSelection != 0 ) {
            bResult = false; // cancel was selected
          }
          else {
            bResult = true; // CONTINUE was selected
            Message msg = MessageFactory.getInstance().getMessage(8, 42, (String)null);
            MessageRegistrar.getInstance().post(msg);
          }
        }
      }
    }
    else {
      bResult = true;
    }
    return bResult;
  } // end canChangeMonitor1SignalType

  /**
   * Same flow as canChangeMonitor1SignalType but without the HuangHe shortcut; the new value
   * stands in for mon2SignalType.
   */
  protected boolean canChangeMonitor2SignalType( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;
    // cannot change config during a call
    if (ConfigurationManager.isSystemInCall()) {
      objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1 );
      bResult = false;
    }
    else if (SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD) {
      if (getConfigVar("monitor2display").equals("Off")) {
        bResult = true;
      }
      else if (! ConfigurationManager.isRunningOOB()) {
        // no popup while running OOB
        boolean bShowDisabled = false;
        // mon1 & mon2 values
        String mon1SignalType = getConfigVar("monitoroutputsignal");
        String mon2SignalType = sVarValue;
        String mon1VgaRes = getConfigVar("vgaresolution");
        String mon2VgaRes = getConfigVar("vgaresolution1");
        String mon1DviRes = getConfigVar("dviresolution");
        String mon2DviRes = getConfigVar("dviresolution1");
        Trace.traceDebug("canChangeMonitor2SignalType: called isVCROutputDisabled");
        if (isVCROutputDisabled(mon1SignalType, mon2SignalType, mon1VgaRes, mon2VgaRes, mon1DviRes, mon2DviRes)) {
          bShowDisabled = true;
        }
        if (bShowDisabled) {
          // present warning popup to user for confirmation to change mon2 video output with current combination of mon1 & mon2
          String[] arrBtnNames = new String[2];
          arrBtnNames[0] = "CONTINUE_STR";
          arrBtnNames[1] = "CANCEL_STR";
          String displayText = "MONITOR_1_2VGADISPOP";
          int nSelection = objUI.showModalMessage( sVarName, sVarValue, displayText, arrBtnNames );
          if ( nSelection != 0 ) {
            bResult = false; // cancel was selected
          }
          else {
            bResult = true; // CONTINUE was selected
            Message msg = MessageFactory.getInstance().getMessage(8, 42, (String)null);
            MessageRegistrar.getInstance().post(msg);
          }
        }
      }
    }
    else {
      bResult = true;
    }
    return bResult;
  } // end canChangeMonitor2SignalType

  /**
   * The order of checks matters: HDX6000HD always refuses, with no message; HuangHe always accepts
   * and skips the final step; then come the option-key rules, then the VCR prompt on HDX8000 and
   * HDX8000HD, and the aspect-ratio step runs only if nothing has refused so far.
   */
  protected boolean canChangeMonitor2Display( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;
    if(SystemType.getType() == SystemType.HDX6000HD)
    {
        return false;
    }
    else if(SystemType.isHuangHe())  // always allow aspect ratio change
    {
        return true;
    }
    else if(FeatureSet.isOptionKeyRequiredForHDVideoIO() && ConfigurationManager.isHDVideoIOEnabled() == false ) {
        // turning monitor 2 on requires the HD video I/O option key
        if( !sVarValue.equals("Off") && getConfigVar("monitor2display").equals("Off")) {
            String [] arrBtnNames = new String[1];
            arrBtnNames[0] = "OK_PROMPT";
            objUI.showModalMessage("hdvideoioenabled", "False", "NEED_HDVIDEOIO_KEY", arrBtnNames );
            bResult = false;
        }
    }
    else { 
      // Same pattern for the second-monitor key: applies only when FeatureSet requires it, the key
      // is not enabled and monitor 2 is being turned on from Off. bResult stays false but the
      // checks below still run.
      if( FeatureSet.shouldSecondMonitorRequireOptionKey() &&
          ConfigurationManager.isSecondMonitorEnabled() == false &&
              !sVarValue.equals("Off") && getConfigVar("monitor2display").equals("Off")) {
          String OK_STR = "OK_PROMPT";
          String [] arrBtnNames = new String[1];
          arrBtnNames[0] = OK_STR;
          objUI.showModalMessage("secondmonitorenabled", "False", "NEED_MON2_KEY", arrBtnNames );
          bResult = false;
      }
  
      // turning on mon2 may disable the VCR output
      if ((SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000) && ! sVarValue.equals("Off")) {
        if (! ConfigurationManager.isRunningOOB()) {
          // no popup while running OOB
          boolean bShowDisabled = false;
          // mon1 & mon2 values
          String mon1SignalType = getConfigVar("monitoroutputsignal");
          String mon2SignalType = getConfigVar("monitoroutputsignal1");
          String mon1VgaRes = getConfigVar("vgaresolution");
          String mon2VgaRes = getConfigVar("vgaresolution1");
          String mon1DviRes = getConfigVar("dviresolution");
          String mon2DviRes = getConfigVar("dviresolution1");
          Trace.traceDebug("canChangeMonitor2Display: called isVCROutputDisabled");
          if (isVCROutputDisabled(mon1SignalType, mon2SignalType, mon1VgaRes, mon2VgaRes, mon1DviRes, mon2DviRes)) {
            bShowDisabled = true;
          }
          if (bShowDisabled) {
            // present warning popup to user for confirmation to change mon2 display with current combination of mon1 & mon2
            String[] arrBtnNames = new String[2];
            arrBtnNames[0] = "CONTINUE_STR";
            arrBtnNames[1] = "CANCEL_STR";
            String displayText = "MONITOR_1_2VGADISPOP";
            int nSelection = objUI.showModalMessage( sVarName, sVarValue, displayText, arrBtnNames );
            if ( nSelection != 0 ) {
              bResult = false; // cancel was selected
              // Either answer returns at once, so after a prompt the aspect-ratio check and the
              // monitor2near and monitor2far writes below are skipped.
              return bResult;
            }
            else {
              bResult = true; // CONTINUE was selected
              Message msg = MessageFactory.getInstance().getMessage(8, 42, (String)null);
              MessageRegistrar.getInstance().post(msg);
              return bResult;
            }
          }
        }
      } // end of if ((SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000) && ! sVarValue.equals("Off"))
    }
  
    // A non-Off value is checked against monitor 2's stored signal and resolution; a component
    // signal leaves resolution null, which the component rule does not read. Turning monitor 2 off
    // sets monitor2near and monitor2far to True as a side effect of validation.
    if(bResult == true)
    {
      if (! sVarValue.equalsIgnoreCase("Off")) {
        String signalType = getConfigVar("monitoroutputsignal1");
        String resolution = null;
        if (signalType.equals("VGA")) {
          resolution = getConfigVar("vgaresolution1");
        }
        else if (signalType.equals("DVI")) {
          resolution = getConfigVar("dviresolution1");
        }
        bResult = allowAspectRatioChange(signalType, resolution, sVarValue);
      }
      else {
        setConfigVar("monitor2near", "True", true,objUI);
        setConfigVar("monitor2far", "True", true,objUI);
      }
    }
    return bResult;
  } // end canChangeMonitor2Display

  /**
   * On HuangHe only an active call blocks a monitor 1 ratio change. Elsewhere "Off", ignoring
   * case, always passes, and any ratio goes through allowAspectRatioChange with the stored monitor
   * 1 signal; HDMI supplies hdmiresolution here, though the HDMI rule ignores the resolution.
   */
  protected boolean canChangeMonitor1Display( String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;

    if(SystemType.isHuangHe()) // only blocked during a call
    {
        if(ConfigurationManager.isSystemInCall())
        {
            objUI.showMessage("monitor1display", sVarValue, "NOT_AVAIL_INACALL", -1 );
            return false;
        }
        return true;
    }

    if (! sVarValue.equalsIgnoreCase("Off")) {
      String signalType = getConfigVar("monitoroutputsignal");
      String resolution = null;
      if (signalType.equals("VGA")) {
        resolution = getConfigVar("vgaresolution");
      }
      else if (signalType.equals("DVI")) {
        resolution = getConfigVar("dviresolution");
      }
      else if (signalType.equals("HDMI")) {
        resolution = getConfigVar("hdmiresolution");
      }
      bResult = allowAspectRatioChange(signalType, resolution, sVarValue);
    }
    return bResult;
  } // end canChangeMonitor1Display
  protected boolean canChangeMonitor3SignalType( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    // Monitor 3's signal type has no rule in this class.
    return true;
  } // end canChangeMonitor3SignalType
  /**
   * Monitor 3's display gate has no in-call or system type rule, only the aspect-ratio check
   * against monitoroutputsignal2 and its VGA or DVI resolution.
   */
  protected boolean canChangeMonitor3Display( String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;

    if (! sVarValue.equalsIgnoreCase("Off")) {
      String signalType = getConfigVar("monitoroutputsignal2");
      String resolution = null;
      if (signalType.equals("VGA")) {
        resolution = getConfigVar("vgaresolution2");
      }
      else if (signalType.equals("DVI")) {
        resolution = getConfigVar("dviresolution2");
      }
      bResult = allowAspectRatioChange(signalType, resolution, sVarValue);
    }
    return bResult;
  } // end canChangeMonitor3Display
  /**
   * Same aspect-ratio-only gate for monitor 4, using monitoroutputsignal3 and its resolutions.
   */
  protected boolean canChangeMonitor4Display( String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;

    if ( ! sVarValue.equalsIgnoreCase("Off")) {
      String signalType = getConfigVar("monitoroutputsignal3");
      String resolution = null;
      if (signalType.equals("VGA")) {
        resolution = getConfigVar("vgaresolution3");
      }
      else if (signalType.equals("DVI")) {
        resolution = getConfigVar("dviresolution3");
      }
      bResult = allowAspectRatioChange(signalType, resolution, sVarValue);
    }
    return bResult;
  } // end canChangeMonitor4Display

  /**
   * S_Video and Composite allow any value; Component_YPbPr and HDMI allow only "16:9"; VGA and DVI
   * allow "16:9" when the resolution contains 1280x720, 1680x1050 or 1920x1080 and "4:3"
   * otherwise. Any other signal type, or VGA or DVI with a null resolution, falls through and
   * allows the value. For example, a VGA resolution containing 1024x768 with "16:9" gives false,
   * and a DVI resolution containing 1920x1080 with "4:3" gives false.
   */
  private boolean allowAspectRatioChange(String signalType, String resolution, String strValue) {
    boolean bResult = true;
    if (signalType.equals("S_Video") || signalType.equals("Composite")) {
      // any aspect ratio allowed
      bResult = true;
    }
    else if (signalType.equals("Component_YPbPr") || signalType.equals("HDMI")) {
      // only 16:9 allowed
      if (strValue.equals("16:9")) {
        bResult = true;
      }
      else {
        bResult = false;
      }
    }
    else if ((signalType.equals("VGA") || signalType.equals("DVI")) && resolution != null) {
      // 16:9 only for wide resolutions, otherwise 4:3
      if (resolution.indexOf("1280x720") >= 0 ||
          resolution.indexOf("1680x1050") >= 0 || resolution.indexOf("1920x1080") >= 0) {
        if (strValue.equals("16:9")) {
          bResult = true;
        }
        else {
          bResult = false;
        }
      }
      else if (strValue.equals("4:3")) {
        bResult = true;
      }
      else {
        bResult = false;
      }
    }
    return bResult;
  } // end allowAspectRatioChange

  /**
   * Asks only on next-gen systems that are not HuangHe and only while not running OOB; otherwise
   * it accepts silently. The text key names the other monitor: enabling monitor2content shows
   * MEDIA_MON1_NOT_SUPPORTED. Index 0 is YES and any other answer refuses; if accepted, onChange
   * later sets the other monitor's content flag to False.
   */
  protected boolean canChangeMonitorContent( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;
    if (FeatureSet.isNextGenSystem() == true && (SystemType.isHuangHe() == false)) {
      if(! ConfigurationManager.isRunningOOB()) {
        final String[] arrBtnNames = new String[2];
        arrBtnNames[0] = "YES";
        arrBtnNames[1] = "NO";
        String displayText = null;
        if (sVarName.equals("monitor2content")) {
          displayText = "MEDIA_MON1_NOT_SUPPORTED";
        }
        else {
          displayText = "MEDIA_MON2_NOT_SUPPORTED";
        }
        int nSelection = objUI.showModalMessage( sVarName, sVarValue, displayText, arrBtnNames );
        if ( nSelection != 0 ) {
          bResult = false; // NO was selected
        }
      }
    }
    return bResult;
  } // end canChangeMonitorContent

  /**
   * Returns the handler's result, or true for keys with no handler. The screen manager is looked
   * up by name in InterfaceStore on every call and woken first; if none is registered the wake is
   * skipped and dispatch continues.
   */
  public boolean onChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;

    // Tell the screen manager to wake the screen in case it was sleeping.
    IScreenManager iScreenManager = (IScreenManager) InterfaceStore.getInstance().get("IScreenManager");
    if (iScreenManager != null) {
      iScreenManager.wake();
    }

    if(sVarName.equals("piptimer")) {
      bResult = handlePipTimerChange(sVarValue, objUI);
    }
  else if (sVarName.equals("monitor1display"))
  {
      // monitor1display changes act only on HuangHe: the output signal is first switched to match
      // the ratio, then the ratio is sent to the native side, and the value returned is the native
      // handler's. Other systems take no action for this key here.
      if (SystemType.isHuangHe()){
          Trace.traceDebug(DEBUG_OUTPUT, "onChange sVarName = " + sVarName + ", sVarValue = " + sVarValue);
          bResult = onMonitor1DisplayChange(sVarValue, objUI);

          bResult = handleMonitor1DisplayChange(sVarValue, objUI); // tell native side
      }
  }    
    else if(sVarName.equals("monitoroutputsignal")) {
      bResult = handleMonitor1SignalChange( sVarName, sVarValue, objUI );
    }
    else if(sVarName.equals("monitoroutputsignal1")) {
      bResult = handleMonitor2SignalChange( sVarName, sVarValue, objUI );
    }
    else if(sVarName.equals("monitor2display")) {
      bResult = handleMonitor2DisplayChange(sVarName, sVarValue, objUI);
    }
    else if(sVarName.equals("monitor1screensaveroutput")) {
      bResult = handleMonitor1ScreenSaverOutputChange(sVarName, sVarValue, objUI);
    }
    else if(sVarName.equals("monitor2screensaveroutput")) {
      bResult = handleMonitor2ScreenSaverOutputChange(sVarName, sVarValue, objUI);
    }
    else if(sVarName.equals("monitor3copy")) {
      bResult = handleMonitor3CopyChange(sVarName, sVarValue, objUI);
    }
    else if(sVarName.equals("monitoroutputsignal3")) {
      bResult = handleMonitor4SignalChange( sVarName, sVarValue, objUI );
    }
    else if( sVarName.equals("componentresolution") || sVarName.equals("vgaresolution") || sVarName.equals("dviresolution") ||
             sVarName.equals("hdmiresolution") ) {
      bResult = handleMonitor1ResolutionChange(sVarName, sVarValue, objUI);
    }
    else if( sVarName.equals("componentresolution1") || sVarName.equals("vgaresolution1") || sVarName.equals("dviresolution1")) {
      bResult = handleMonitor2ResolutionChange(sVarName, sVarValue, objUI);
    }
    else if( sVarName.equals("componentresolution3") || sVarName.equals("vgaresolution3") || sVarName.equals("dviresolution3")) {
      bResult = handleMonitor4ResolutionChange(sVarName, sVarValue, objUI);
    }
    else if(sVarName.equals("dme3wayenable")) {
      bResult = handleDME3WayEnabled( sVarName, sVarValue, objUI );
    }
    else if(sVarName.equals("numberofmonitors") || sVarName.equals("piptimer")) {
      bResult = handleMonitorNumberChange(sVarName, sVarValue, objUI);
    }
    else {
      // INFO: monitor1content and monitor2content
      if ((sVarName.equals("monitor1content") || sVarName.equals("monitor2content")) && FeatureSet.isNextGenSystem()==true && (SystemType.isHuangHe() == false)) {
        // if user selects to set monitor1conent = True, then monitor2content must be False, and vice versa
        if (sVarName.equals("monitor1content") && sVarValue.equals("True")) {
          // Only a value equal to "True", case-sensitive, acts; setting either flag to False
          // leaves the other unchanged, so both may end up False.
          Trace.traceDebug("ConfigDisplay: force monitor 2 content false");
          setConfigVar("monitor2content", "False", true, objUI);
        }
        else if (sVarName.equals("monitor2content") && sVarValue.equals("True")) {
          Trace.traceDebug("ConfigDisplay: force monitor 1 content false");
          setConfigVar("monitor1content", "False", true, objUI);
        }
      }
    }
    return bResult;
  } // end onChange

  /**
   * The name and value are not used, and the result is always true.
   */
  protected boolean handleMonitorNumberChange(String sVarName, String sVarValue, IConfigUserFeedback objUI) {
    // Set a flag so that the layout manager rechecks the monitor/layout configuration.
    ConfigurationManager.getInstance().setLayoutFlag(true);
    return true;
  } // end handleMonitorNumberChange

  /**
   * Always returns true. Turning DME 3-way off first downgrades the 1_Big_2_Small video mode,
   * compared ignoring case, to 1_Big_1_Small; then, except on HuangHe, the saved speeds list gets
   * SpeedData's maximum speed appended as text if absent and is handed to the manager. Turning it
   * on hands the saved list over unchanged, and HuangHe systems turning it off get only the mode
   * downgrade.
   */
  protected boolean handleDME3WayEnabled( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    // Update speeds choices available based on DME3Way value
    if (isTrue (sVarValue) == false){
    	if (getConfigVar("dme3videomode").equalsIgnoreCase("1_Big_2_Small")) {
    		setConfigVar("dme3videomode", "1_Big_1_Small", true, objUI);
    	}
        if(SystemType.isHuangHe() == false)
        {   
            PVector vecSpeeds = ConfigurationChoice.getChoices("speeds");
            // add the maximum speed if it is missing from the list
            String sMaxSpeed = String.valueOf(SpeedData.getMaxSpeed());
            if (vecSpeeds.indexOf(sMaxSpeed) < 0){
                // append the speed to the end of the list
                vecSpeeds.add(sMaxSpeed);
            }
            getManager().handleSpeedChoice(vecSpeeds);
        }	
    } else {
        // set speed choices based on dme 3 way configuration
        PVector vecSpeeds = ConfigurationChoice.getChoices("speeds");
        getManager().handleSpeedChoice(vecSpeeds);
    }
    return true;
  }  

  /**
   * Mirrors the new piptimer value into pipstate and returns whatever setConfigVar reports, so a
   * refused pipstate write makes the piptimer change report false.
   */
  protected boolean handlePipTimerChange( String sVarValue, IConfigUserFeedback objUI ) {
    return setConfigVar("pipstate", sVarValue, true, objUI);
  } // end handlePipTimerChange


  /**
   * Monitor 1's aspect-ratio choices are refreshed first, from stored config rather than from
   * sVarValue, then the VCR choices are rebuilt with the new signal in place of the stored one.
   * The camera fallback applies only on system type codes 23 and 21 while primarycamera is "2".
   * Always returns true.
   */
  protected boolean handleMonitor1SignalChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;
    // value of 16:9 or 4:3 depends on signal type
    handleMonitor1AspectRatio(objUI);
    // recompute the VCR output choices for the new mon1 signal type
    String mon1Signal = sVarValue;
    String mon2Signal = getConfigVar("monitoroutputsignal1");
    String mon1VgaRes = getConfigVar("vgaresolution");
    String mon2VgaRes = getConfigVar("vgaresolution1");
    String mon1DviRes = getConfigVar("dviresolution");
    String mon2DviRes = getConfigVar("dviresolution1");
    String mon2Display = getConfigVar("monitor2display");
    setupVCROutputChoiceFiles(mon1Signal, mon2Signal, mon1VgaRes,
      mon2VgaRes, mon1DviRes, mon2DviRes, mon2Display);
    // without the HD video I/O key, fall back from camera 2 to camera 1
    if ((SystemType.getType() == 23 || SystemType.getType() == 21) && FeatureSet.isOptionKeyRequiredForHDVideoIO() &&
        !ConfigurationManager.isHDVideoIOEnabled() && getConfigVar("primarycamera").equals("2")) {
      setConfigVar("primarycamera", "1", true, objUI);
    }
    return bResult;
  } // end handleMonitor1SignalChange


  /**
   * The new VGA or DVI value is swapped into the VCR step; component and HDMI changes reuse the
   * stored settings there, and the aspect step reads every resolution from stored config.
   */
  protected boolean handleMonitor1ResolutionChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    // value of 16:9 or 4:3 depends on signal type
    handleMonitor1AspectRatio(objUI);
    String mon1Signal = getConfigVar("monitoroutputsignal");
    String mon2Signal = getConfigVar("monitoroutputsignal1");
    String mon1VgaRes = getConfigVar("vgaresolution");
    // use the new value
    if (sVarName.equals("vgaresolution")) {
      mon1VgaRes = sVarValue;
    }
    String mon2VgaRes = getConfigVar("vgaresolution1");
    String mon1DviRes = getConfigVar("dviresolution");
    // use the new value
    if (sVarName.equals("dviresolution")) {
      mon1DviRes = sVarValue;
    }
    String mon2DviRes = getConfigVar("dviresolution1");
    String mon2Display = getConfigVar("monitor2display");
    setupVCROutputChoiceFiles(mon1Signal, mon2Signal, mon1VgaRes,
      mon2VgaRes, mon1DviRes, mon2DviRes, mon2Display);
    return true;
  } // end handleMonitor1ResolutionChange

  /**
   * Acts only on the four system types with monitor 2 on. If monitor 1 is neither VGA nor DVI
   * while monitor 2 is, the new value is saved at once; if neither monitor is VGA or DVI, only
   * when monitor3copy is Monitor_1_Image; if monitor 1 is VGA or DVI nothing is saved. Always
   * returns true.
   */
  protected boolean handleMonitor1ScreenSaverOutputChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    // keep the VCR output screen saver in step when it copies monitor 1
    if ((SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD) && ! (getConfigVar("monitor2display").equals("Off"))) {
      String mon1Signal = getConfigVar("monitoroutputsignal");
      String mon2Signal = getConfigVar("monitoroutputsignal1");
      if (! (mon1Signal.equals("VGA") || mon1Signal.equals("DVI")) &&
        (mon2Signal.equals("VGA") || mon2Signal.equals("DVI"))) {
        Trace.traceDebug("handleMonitor1ScreenSaverOutputChange: VCR output is the copy of monitor 1");
        PVector mon3SaverCopy = new PVector();
        // The list holds the new value twice, the single-choice form the other two-entry lists in
        // this class also use.
        mon3SaverCopy.addElement(new String(sVarValue));
        mon3SaverCopy.addElement(new String(sVarValue));
        ConfigurationChoice.saveChoices("monitor3screensavercopy", mon3SaverCopy);
      }
      else if (! (mon1Signal.equals("VGA") || mon1Signal.equals("DVI")) &&
        ! (mon2Signal.equals("VGA") || mon2Signal.equals("DVI"))) {
        Trace.traceDebug("handleMonitor1ScreenSaverOutputChange: VCR output can be the copy of monitor 1 or monitor 2");
        PVector mon3SaverCopy = new PVector();
        if (getConfigVar("monitor3copy").equals("Monitor_1_Image")) {
          mon3SaverCopy.addElement(new String(sVarValue));
          mon3SaverCopy.addElement(new String(sVarValue));
          ConfigurationChoice.saveChoices("monitor3screensavercopy", mon3SaverCopy);
        }
      }
    }
    return true;
  } // end handleMonitor1ScreenSaverOutputChange

  /**
   * Same as the monitor 1 handler with roles swapped: saves at once when monitor 1 is VGA or DVI
   * and monitor 2 is not; when neither is, only if monitor3copy is Monitor_2_Image; when monitor 2
   * is VGA or DVI nothing is saved.
   */
  protected boolean handleMonitor2ScreenSaverOutputChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    // keep the VCR output screen saver in step when it copies monitor 2
    if ((SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD) && ! (getConfigVar("monitor2display").equals("Off"))) {
      String mon1Signal = getConfigVar("monitoroutputsignal");
      String mon2Signal = getConfigVar("monitoroutputsignal1");
      if (((mon1Signal.equals("VGA") || mon1Signal.equals("DVI")) &&
        ! (mon2Signal.equals("VGA") || mon2Signal.equals("DVI")))) {
        Trace.traceDebug("handleMonitor2ScreenSaverOutputChange: VCR output is the copy of monitor 2");
        PVector mon3SaverCopy = new PVector();
        mon3SaverCopy.addElement(new String(sVarValue));
        mon3SaverCopy.addElement(new String(sVarValue));
        ConfigurationChoice.saveChoices("monitor3screensavercopy", mon3SaverCopy);
      }
      else if (! (mon1Signal.equals("VGA") || mon1Signal.equals("DVI")) &&
        ! (mon2Signal.equals("VGA") || mon2Signal.equals("DVI"))) {
        Trace.traceDebug("handleMonitor2ScreenSaverOutputChange: VCR output can be the copy of monitor 1 or monitor 2");
        PVector mon3SaverCopy = new PVector();
        if (getConfigVar("monitor3copy").equals("Monitor_2_Image")) {
          mon3SaverCopy.addElement(new String(sVarValue));
          mon3SaverCopy.addElement(new String(sVarValue));
          ConfigurationChoice.saveChoices("monitor3screensavercopy", mon3SaverCopy);
        }
      }
    }
    return true;
  } // end handleMonitor2ScreenSaverOutputChange

  /**
   * Refreshes monitor 2's aspect-ratio choices, then rebuilds the VCR choices with the new signal
   * in place of the stored one; always returns true.
   */
  protected boolean handleMonitor2SignalChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;
    // value of 16:9 or 4:3 depends on signal type
    handleMonitor2AspectRatio(objUI);
    // recompute the VCR output choices for the new mon2 signal type
    String mon1Signal = getConfigVar("monitoroutputsignal");
    String mon2Signal = sVarValue;
    String mon1VgaRes = getConfigVar("vgaresolution");
    String mon2VgaRes = getConfigVar("vgaresolution1");
    String mon1DviRes = getConfigVar("dviresolution");
    String mon2DviRes = getConfigVar("dviresolution1");
    String mon2Display = getConfigVar("monitor2display");
    setupVCROutputChoiceFiles(mon1Signal, mon2Signal, mon1VgaRes,
      mon2VgaRes, mon1DviRes, mon2DviRes, mon2Display);
    return bResult;
  } // end handleMonitor2SignalChange


  /**
   * The new vgaresolution1 or dviresolution1 value is swapped into the VCR step; a
   * componentresolution1 change uses stored settings there.
   */
  protected boolean handleMonitor2ResolutionChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    // value of 16:9 or 4:3 depends on signal type
    handleMonitor2AspectRatio(objUI);
    // recompute the VCR output choices for the new mon2 resolution
    String mon1Signal = getConfigVar("monitoroutputsignal");
    String mon2Signal = getConfigVar("monitoroutputsignal1");
    String mon1VgaRes = getConfigVar("vgaresolution");
    String mon2VgaRes = getConfigVar("vgaresolution1");
    // use the new value
    if (sVarName.equals("vgaresolution1")) {
      mon2VgaRes = sVarValue;
    }
    String mon1DviRes = getConfigVar("dviresolution");
    String mon2DviRes = getConfigVar("dviresolution1");
    // use the new value
    if (sVarName.equals("dviresolution1")) {
      mon2DviRes = sVarValue;
    }
    String mon2Display = getConfigVar("monitor2display");
    setupVCROutputChoiceFiles(mon1Signal, mon2Signal, mon1VgaRes,
      mon2VgaRes, mon1DviRes, mon2DviRes, mon2Display);
    return true;
  } // end handleMonitor2ResolutionChange

  /**
   * Only the VCR choices are rebuilt, using the new display value; setupVCROutputChoiceFiles does
   * nothing when that value is "Off", so the lists saved earlier stay in place.
   */
  protected boolean handleMonitor2DisplayChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    String mon1Signal = getConfigVar("monitoroutputsignal");
    String mon2Signal = getConfigVar("monitoroutputsignal1");
    String mon1VgaRes = getConfigVar("vgaresolution");
    String mon2VgaRes = getConfigVar("vgaresolution1");
    String mon1DviRes = getConfigVar("dviresolution");
    String mon2DviRes = getConfigVar("dviresolution1");
    String mon2Display = sVarValue;
    setupVCROutputChoiceFiles(mon1Signal, mon2Signal, mon1VgaRes,
      mon2VgaRes, mon1DviRes, mon2DviRes, mon2Display);
    return true;
  } // end handleMonitor2DisplayChange

  /**
   * Acts only on the four system types with monitor 2 on and only if the VCR output is not
   * disabled (code 4). Any value other than Monitor_2_Image picks monitor 1's screen saver output.
   * Always returns true.
   */
  protected boolean handleMonitor3CopyChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    // the VCR output screen saver follows the monitor being copied
    if ((SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD) && ! (getConfigVar("monitor2display").equals("Off"))) {
      String mon1Signal = getConfigVar("monitoroutputsignal");
      String mon2Signal = getConfigVar("monitoroutputsignal1");
      String mon1SignalType = getConfigVar("monitoroutputsignal");
      String mon2SignalType = getConfigVar("monitoroutputsignal1");
      String mon1VgaRes = getConfigVar("vgaresolution");
      String mon2VgaRes = getConfigVar("vgaresolution1");
      String mon1DviRes = getConfigVar("dviresolution");
      String mon2DviRes = getConfigVar("dviresolution1");
      if (! isVCROutputDisabled(mon1SignalType, mon2SignalType,
        mon1VgaRes, mon2VgaRes, mon1DviRes, mon2DviRes)) {
        Trace.traceDebug("handleMonitor3CopyChange: VCR output can be the copy of monitor 1 or monitor 2");
        PVector mon3SaverCopy = new PVector();
        if (sVarValue.equals("Monitor_2_Image")) {
          mon3SaverCopy.addElement(new String(getConfigVar("monitor2screensaveroutput")));
          mon3SaverCopy.addElement(new String(getConfigVar("monitor2screensaveroutput")));
          ConfigurationChoice.saveChoices("monitor3screensavercopy", mon3SaverCopy);
        }
        else {
          mon3SaverCopy.addElement(new String(getConfigVar("monitor1screensaveroutput")));
          mon3SaverCopy.addElement(new String(getConfigVar("monitor1screensaveroutput")));
          ConfigurationChoice.saveChoices("monitor3screensavercopy", mon3SaverCopy);
        }
      }
    }
    return true;
  } // end handleMonitor3CopyChange

  /**
   * Writes no configuration values, only the saved monitor3copy and monitor3screensavercopy choice
   * lists, and only on the four system types while mon2Display is not exactly "Off". Code 4 only
   * traces, and codes outside 1 to 4 change nothing, so in those cases the previously saved lists
   * stay.
   */
  private void setupVCROutputChoiceFiles(String mon1Signal, String mon2Signal, String mon1VgaRes,
    String mon2VgaRes, String mon1DviRes, String mon2DviRes, String mon2Display) {
    if ((SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD) && ! (mon2Display.equals("Off"))) {
      int nRC = ConfigSet.getIkeVCROutputBasedOnConfigurations(mon1Signal, mon2Signal, mon1VgaRes, mon2VgaRes, mon1DviRes, mon2DviRes);
      // build menu choices, default value, and screen saver copy value
      if (nRC == 4) {
        Trace.traceDebug("setupVCROutputChoiceFiles: VCR output disabled");
      }
      else if (nRC == 1) {
        Trace.traceDebug("setupVCROutputChoiceFiles: VCR output is the copy of monitor 1");
        // Codes 1 and 2 pin monitor3copy to a single monitor and copy that monitor's screen saver
        // output into the VCR screen saver choice.
        PVector mon3Copy = new PVector();
        mon3Copy.addElement(new String("Monitor_1_Image"));
        mon3Copy.addElement(new String("Monitor_1_Image"));
        ConfigurationChoice.saveChoices("monitor3copy", mon3Copy);
        PVector mon3SaverCopy = new PVector();
        mon3SaverCopy.addElement(new String(getConfigVar("monitor1screensaveroutput")));
        mon3SaverCopy.addElement(new String(getConfigVar("monitor1screensaveroutput")));
        ConfigurationChoice.saveChoices("monitor3screensavercopy", mon3SaverCopy);
      }
      else if (nRC == 2) {
        Trace.traceDebug("setupVCROutputChoiceFiles: VCR output is the copy of monitor 2");
        PVector mon3Copy = new PVector();
        mon3Copy.addElement(new String("Monitor_2_Image"));
        mon3Copy.addElement(new String("Monitor_2_Image"));
        ConfigurationChoice.saveChoices("monitor3copy", mon3Copy);
        PVector mon3SaverCopy = new PVector();
        mon3SaverCopy.addElement(new String(getConfigVar("monitor2screensaveroutput")));
        mon3SaverCopy.addElement(new String(getConfigVar("monitor2screensaveroutput")));
        ConfigurationChoice.saveChoices("monitor3screensavercopy", mon3SaverCopy);
      }
      else if (nRC == 3) {
        Trace.traceDebug("setupVCROutputChoiceFiles: VCR output can be the copy of monitor 1 or monitor 2");
        // Both monitors become choices; the screen saver follows the stored monitor3copy, and any
        // value other than Monitor_1_Image selects monitor 2's output.
        PVector mon3Copy = new PVector();
        mon3Copy.addElement(new String("Monitor_1_Image"));
        mon3Copy.addElement(new String("Monitor_2_Image"));
        ConfigurationChoice.saveChoices("monitor3copy", mon3Copy);
        PVector mon3SaverCopy = new PVector();
        if (getConfigVar("monitor3copy").equals("Monitor_1_Image")) {
          mon3SaverCopy.addElement(new String(getConfigVar("monitor1screensaveroutput")));
          mon3SaverCopy.addElement(new String(getConfigVar("monitor1screensaveroutput")));
        }
        else {
          mon3SaverCopy.addElement(new String(getConfigVar("monitor2screensaveroutput")));
          mon3SaverCopy.addElement(new String(getConfigVar("monitor2screensaveroutput")));
        }
        ConfigurationChoice.saveChoices("monitor3screensavercopy", mon3SaverCopy);
      }
    }
  } // end setupVCROutputChoiceFiles

  /**
   * A VGA value, ignoring case, forces monitor4screensaveroutput to No_Signal, but only once the
   * manager reports startup configuration done. The aspect-ratio refresh runs for every signal
   * type; always returns true.
   */
  protected boolean handleMonitor4SignalChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    boolean bResult = true;
    // force the screen saver to No_Signal for VGA output
    if (sVarValue.equalsIgnoreCase("VGA")) {
      // skipped during initial startup
      if (this.getManager().isStartupConfigDone() == true)
      {
        setConfigVar("monitor4screensaveroutput", "No_Signal", true, objUI);
      }
      if (this.getManager().isStartupConfigDone() == true)
      {
        setConfigVar("monitor4screensaveroutput","No_Signal", true, objUI);
      }
    }
    handleMonitor4AspectRatio(objUI);
    return bResult;
  } // end handleMonitor4SignalChange

  protected boolean handleMonitor4ResolutionChange( String sVarName, String sVarValue, IConfigUserFeedback objUI ) {
    // Monitor 4 resolution changes only refresh its aspect-ratio choices.
    handleMonitor4AspectRatio(objUI);
    return true;
  } // end handleMonitor4ResolutionChange

  /**
   * Rebuilds the monitor1display choices from stored monitor 1 settings and, where only one ratio
   * fits, writes it; monitor 1's lists never contain "Off". Component or HDMI at exactly "720p" or
   * any resolution containing "1080" is pinned to 16:9; DVI and VGA are pinned to 16:9 when the
   * resolution contains 1280x720, 1680x1050 or 1920x1080, otherwise to 4:3. For example, DVI at a
   * 1680x1050 resolution saves 16:9 twice and sets monitor1display to 16:9. Always returns true.
   */
  protected boolean handleMonitor1AspectRatio(IConfigUserFeedback objUI) {
    // HuangHe offers both ratios and leaves the current value alone.
    if(SystemType.isHuangHe() == true){
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("16:9");
        vecAspectChoices.add("4:3");
        ConfigurationChoice.saveChoices("monitor1display", vecAspectChoices);
        return true;
    }

    if (getConfigVar("monitoroutputsignal").equals("Component_YPbPr") && (getConfigVar("componentresolution").equals("720p") ||
      getConfigVar("componentresolution").indexOf("1080") >= 0)) {
      PVector vecAspectChoices = new PVector();
      vecAspectChoices.add("16:9");
      vecAspectChoices.add("16:9");
      ConfigurationChoice.saveChoices("monitor1display", vecAspectChoices);
      setConfigVar("monitor1display", "16:9", false, objUI);
    }
    else if (getConfigVar("monitoroutputsignal").equals("DVI")) {
      if (getConfigVar("dviresolution").indexOf("1280x720") < 0 && getConfigVar("dviresolution").indexOf("1680x1050") < 0 &&
        getConfigVar("dviresolution").indexOf("1920x1080") < 0) {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("4:3");
        vecAspectChoices.add("4:3");
        ConfigurationChoice.saveChoices("monitor1display", vecAspectChoices);
        setConfigVar("monitor1display", "4:3", false, objUI);
      }
      else {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("16:9");
        vecAspectChoices.add("16:9");
        ConfigurationChoice.saveChoices("monitor1display", vecAspectChoices);
        setConfigVar("monitor1display", "16:9", false, objUI);
      }
    }
    else if (getConfigVar("monitoroutputsignal").equals("HDMI") && (getConfigVar("hdmiresolution").equals("720p") ||
      getConfigVar("hdmiresolution").indexOf("1080") >= 0)) {
      PVector vecAspectChoices = new PVector();
      vecAspectChoices.add("16:9");
      vecAspectChoices.add("16:9");
      ConfigurationChoice.saveChoices("monitor1display", vecAspectChoices);
      setConfigVar("monitor1display", "16:9", false, objUI);
    }
    else if (getConfigVar("monitoroutputsignal").equals("VGA")) {
      if (getConfigVar("vgaresolution").indexOf("1280x720") < 0 && getConfigVar("vgaresolution").indexOf("1680x1050") < 0 &&
        getConfigVar("vgaresolution").indexOf("1920x1080") < 0) {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("4:3");
        vecAspectChoices.add("4:3");
        ConfigurationChoice.saveChoices("monitor1display", vecAspectChoices);
        setConfigVar("monitor1display", "4:3", false, objUI);
      }
      else {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("16:9");
        vecAspectChoices.add("16:9");
        ConfigurationChoice.saveChoices("monitor1display", vecAspectChoices);
        setConfigVar("monitor1display", "16:9", false, objUI);
      }
    }
    else {
      // Reached by S_Video, Composite, and component or HDMI at a resolution that is neither
      // "720p" nor contains "1080"; both ratios are offered and monitor1display is not rewritten.
      PVector vecAspectChoices = new PVector();
      vecAspectChoices.add("4:3");
      vecAspectChoices.add("16:9");
      ConfigurationChoice.saveChoices("monitor1display", vecAspectChoices);
    }
    return true;
  } // end handleMonitor1AspectRatio

  /**
   * Unlike monitor 1, every non-HuangHe list here starts with "Off"; a current value of "Off" is
   * kept, while any ratio is replaced by the one allowed. The DVI and VGA wide set here is
   * 1280x720 and 1920x1080 only, so a 1680x1050 resolution gets 4:3. Always returns true.
   */
  protected boolean handleMonitor2AspectRatio(IConfigUserFeedback objUI) {
  
    // HuangHe offers 4:3 and 16:9 without "Off" and keeps the current value.
    if(SystemType.isHuangHe() == true){
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("4:3");
        vecAspectChoices.add("16:9");
        ConfigurationChoice.saveChoices("monitor2display", vecAspectChoices);
        return true;
    }

    if (getConfigVar("monitoroutputsignal1").equals("Component_YPbPr") && (getConfigVar("componentresolution1").equals("720p") ||
      getConfigVar("componentresolution1").indexOf("1080") >= 0)) {
      PVector vecAspectChoices = new PVector();
      vecAspectChoices.add("Off");
      vecAspectChoices.add("16:9");
      ConfigurationChoice.saveChoices("monitor2display", vecAspectChoices);
      if (getConfigVar("monitor2display").equals("Off")) {
        setConfigVar("monitor2display", "Off", false, objUI);
      }
      else {
        setConfigVar("monitor2display", "16:9", false, objUI);
      }
    }
    else if (getConfigVar("monitoroutputsignal1").equals("DVI")) {
      if (getConfigVar("dviresolution1").indexOf("1280x720") < 0 && getConfigVar("dviresolution1").indexOf("1920x1080") < 0) {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("Off");
        vecAspectChoices.add("4:3");
        ConfigurationChoice.saveChoices("monitor2display", vecAspectChoices);
        if (getConfigVar("monitor2display").equals("Off")) {
          setConfigVar("monitor2display", "Off", false, objUI);
        }
        else {
          setConfigVar("monitor2display", "4:3", false, objUI);
        }
      }
      else {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("Off");
        vecAspectChoices.add("16:9");
        ConfigurationChoice.saveChoices("monitor2display", vecAspectChoices);
        if (getConfigVar("monitor2display").equals("Off")) {
          setConfigVar("monitor2display", "Off", false, objUI);
        }
        else {
          setConfigVar("monitor2display", "16:9", false, objUI);
        }
      }
    }
    else if (getConfigVar("monitoroutputsignal1").equals("VGA")) {
      // The VGA branch builds one list and derives the value from it; "Off" is matched ignoring
      // case and written back as stored. For example, vgaresolution1 at 1024x768 with
      // monitor2display 16:9 saves [Off, 4:3] and sets monitor2display to 4:3.
      PVector vecAspectChoices = new PVector(2);
      String sResolution = getConfigVar("vgaresolution1");
      if (sResolution.indexOf("1280x720") < 0 && sResolution.indexOf("1920x1080") < 0) {
        vecAspectChoices.add("Off");
        vecAspectChoices.add("4:3");
      }
      else {
        vecAspectChoices.add("Off");
        vecAspectChoices.add("16:9");
      }
      ConfigurationChoice.saveChoices("monitor2display", vecAspectChoices);
      String sAspectRatio = getConfigVar("monitor2display");
      if (! sAspectRatio.equalsIgnoreCase("Off")) {
        sAspectRatio = vecAspectChoices.toString(vecAspectChoices.size() - 1); // the last choice is the aspect ratio
      }
      setConfigVar("monitor2display", sAspectRatio, false, objUI);
    }
    else {
      // all choices available, current value kept
      PVector vecAspectChoices = new PVector();
      vecAspectChoices.add("Off");
      vecAspectChoices.add("4:3");
      vecAspectChoices.add("16:9");
      ConfigurationChoice.saveChoices("monitor2display", vecAspectChoices);
    }
    return true;
  } // end handleMonitor2AspectRatio

  /**
   * On HuangHe the monitor 1 ratio drives the output signal: "16:9", ignoring case, selects
   * Component_YPbPr and anything else selects Composite. Always returns true.
   */
  protected boolean onMonitor1DisplayChange(String sVarValue, IConfigUserFeedback objUI)
  {
      if(sVarValue.equalsIgnoreCase("16:9")){
          setConfigVar("monitoroutputsignal", "Component_YPbPr", true, objUI);
      } else  {
          setConfigVar("monitoroutputsignal", "Composite", true, objUI);
      }
      return true;
  } // end onMonitor1DisplayChange

  /**
   * Same pattern as monitor 2, without a HuangHe case and with a narrower VGA rule: only a
   * resolution containing 1280x720 allows 16:9, so a VGA 1920x1080 resolution gets 4:3, while DVI
   * still accepts both 1280x720 and 1920x1080.
   */
  protected boolean handleMonitor4AspectRatio(IConfigUserFeedback objUI) {
    if (getConfigVar("monitoroutputsignal3").equals("Component_YPbPr") && (getConfigVar("componentresolution3").equals("720p") ||
      getConfigVar("componentresolution3").indexOf("1080") >= 0)) {
      PVector vecAspectChoices = new PVector();
      vecAspectChoices.add("Off");
      vecAspectChoices.add("16:9");
      ConfigurationChoice.saveChoices("monitor4display", vecAspectChoices);
      if (getConfigVar("monitor4display").equals("Off")) {
        setConfigVar("monitor4display", "Off", false, objUI);
      }
      else {
        setConfigVar("monitor4display", "16:9", false, objUI);
      }
    }
    else if (getConfigVar("monitoroutputsignal3").equals("DVI")) {
      if (getConfigVar("dviresolution3").indexOf("1280x720") < 0 && getConfigVar("dviresolution3").indexOf("1920x1080") < 0) {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("Off");
        vecAspectChoices.add("4:3");
        ConfigurationChoice.saveChoices("monitor4display", vecAspectChoices);
        if (getConfigVar("monitor4display").equals("Off")) {
          setConfigVar("monitor4display", "Off", false, objUI);
        }
        else {
          setConfigVar("monitor4display", "4:3", false, objUI);
        }
      }
      else {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("Off");
        vecAspectChoices.add("16:9");
        ConfigurationChoice.saveChoices("monitor4display", vecAspectChoices);
        if (getConfigVar("monitor4display").equals("Off")) {
          setConfigVar("monitor4display", "Off", false, objUI);
        }
        else {
          setConfigVar("monitor4display", "16:9", false, objUI);
        }
      }
    }
    else if (getConfigVar("monitoroutputsignal3").equals("VGA")) {
      if (getConfigVar("vgaresolution3").indexOf("1280x720") >= 0) {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("Off");
        vecAspectChoices.add("16:9");
        ConfigurationChoice.saveChoices("monitor4display", vecAspectChoices);
        if (getConfigVar("monitor4display").equals("Off")) {
          setConfigVar("monitor4display", "Off", false, objUI);
        }
        else {
          setConfigVar("monitor4display", "16:9", false, objUI);
        }
      }
      else {
        PVector vecAspectChoices = new PVector();
        vecAspectChoices.add("Off");
        vecAspectChoices.add("4:3");
        ConfigurationChoice.saveChoices("monitor4display", vecAspectChoices);
        if (getConfigVar("monitor4display").equals("Off")) {
          setConfigVar("monitor4display", "Off", false, objUI);
        }
        else {
          setConfigVar("monitor4display", "4:3", false, objUI);
        }
      }
    }
    else {
      PVector vecAspectChoices = new PVector();
      vecAspectChoices.add("Off");
      vecAspectChoices.add("4:3");
      vecAspectChoices.add("16:9");
      ConfigurationChoice.saveChoices("monitor4display", vecAspectChoices);
    }
    return true;
  } // end handleMonitor4AspectRatio

  /**
   * Sends the raw value as the command text, for example "videooutput 0 aspectratio 16:9", and
   * reports true whatever the send does.
   */
  protected boolean handleMonitor1DisplayChange(String sVarValue, IConfigUserFeedback objUI) {
    NativeAccess.sendMessage("videooutput 0 aspectratio " + sVarValue);
    return true;
  } // end handleMonitor1DisplayChange
} // end class ConfigDisplay
