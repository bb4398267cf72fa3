package rallavex.configuration;

import java.util.Enumeration;

import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

final class ConfigSysName extends ConfigDefaultItem {

  public static final String CHOICE_MAPPINGS_PREFIX = "choicemappings";

  public final boolean isValid(final String sVarName, final String sVarValue,
                               IConfigUserFeedback objUI) {
    if (!super.isValid(sVarName, sVarValue, objUI)) {
      return false;
    }

    boolean bResult = true;
    // Code 1 (general help) and code 2 (first character) reject the name; any other code accepts
    // it.
    int nRC = BigBadMama.getSystemNameValidation(sVarValue);

    if (nRC == 1) {
      objUI.showMessage(sVarName, sVarValue, "SYSNAME_HELP");
      bResult = false;
    }
    else if (nRC == 2) {
      objUI.showMessage(sVarName, sVarValue, "NAME_FIRST_CHAR");
      bResult = false;
    }

    return bResult;
  }

  public final boolean onChange(final String sVarName, final String sVarValue,
                                IConfigUserFeedback objUI) {
    boolean bResult = true;

    if (sVarName.equals("sysname")) {
      bResult = this.handleSysNameChange(sVarValue, objUI);
    }
    else if (sVarName.equals("model")) {
      bResult = this.handleModelChange(sVarValue, objUI);
    }
    return bResult;
  }

  protected boolean handleSysNameChange(final String sSysName, IConfigUserFeedback objUI) {
    // Update host and registration names when OOB.
    if (ConfigurationManager.isRunningOOB()) {
      String
          sHostName =
          BigBadMama.generateHostName(sSysName);
      this.setConfigVar("hostname", sHostName, true, objUI);
      this.setConfigVar("h323name", sSysName, true, objUI);
      this.setConfigVar("registrationname", sSysName, true, objUI);
    }
    return true;
  }

  protected boolean handleModelChange(final String sModel, IConfigUserFeedback objUI) {
    // This must run first, because every later getType call and the Chinese-only check read the
    // new model.
    SystemType.setType(sModel);

    if (SystemType.getType() == SystemType.HDX4000HD ||
        SystemType.getType() == SystemType.HDX4000) {
        SystemType.setReducedUI(true);
    }
    else if (SystemType.getType() == SystemType.HDX8000HD ||
            SystemType.getType() == SystemType.HDX8000 ||
            SystemType.getType() == SystemType.HDX7000HD ||
            SystemType.getType() == SystemType.HDX7000 ||
            SystemType.getType() == SystemType.HDX6000HD) {

        // Determine if we are running at 1080p resolution. If so, we need to force the reduced UI.
        String cfgVal = getConfigVar("monitoroutputsignal");

        // Only the resolution for the active output signal is checked. Any 1080 mode forces the
        // reduced UI, and DVI also forces it at 1050. An unrecognised signal keeps the full UI.
        if (cfgVal.startsWith("Component")) {
            cfgVal = getConfigVar("componentresolution");
            if (cfgVal.indexOf("1080") >= 0) {
                SystemType.setReducedUI(true);
            }
            else {
                SystemType.setReducedUI(false);
            }
        }
        else if (cfgVal.startsWith("DVI")) {
            cfgVal = getConfigVar("dviresolution");
            if ((cfgVal.indexOf("1080") >= 0) || (cfgVal.indexOf("1050") >= 0)) {
                SystemType.setReducedUI(true);
            }
            else {
                SystemType.setReducedUI(false);
            }
        }
        else if (cfgVal.startsWith("VGA")) {
            cfgVal = getConfigVar("vgaresolution");
            if (cfgVal.indexOf("1080") >= 0) {
                SystemType.setReducedUI(true);
            }
            else {
                SystemType.setReducedUI(false);
            }
        }
        else if (cfgVal.startsWith("HDMI")) {
            cfgVal = getConfigVar("hdmiresolution");
            if (cfgVal.indexOf("1080") >= 0) {
                SystemType.setReducedUI(true);
            }
            else {
                SystemType.setReducedUI(false);
            }
        }
        else {
            SystemType.setReducedUI(false);
        }
    }
    else {
        SystemType.setReducedUI(false);
    }

    // Chinese-only models are limited to the Chinese language choice
    if (SystemType.isChineseOnly()) {

      PVector
          languageVector =
          new PVector();
      languageVector.add("Chinese");
      languageVector.add("Chinese");

      boolean bResult = false;
      // A failed save is only traced; the language is still set below.
      bResult = ConfigurationChoice.saveChoices("language", languageVector);
      if (bResult == false) {
        Trace.traceError("Unable to generate chinese only languages.choice file");
      }

      //set language to Chinese
      this.setConfigVar("language", languageVector.toString(0), false, objUI);

      //when out of box, set country to China.
      if(this.getConfigVarBoolean("outofbox"))
          this.setConfigVar("country", "China", false, objUI);
    }

    //Refresh on model change
    String sConnectedToLAN = Configuration.get("connecttomylan");
    // Re-applies the LAN connection setting for the newly selected model.
    SystemSetting.connectToLAN(this.isTrue(sConnectedToLAN));

    //Roll-back on previous *model specific choice files that were affected.
    undoPrevStarModelChange(sModel, objUI);

    //When the user changes the model, we will switch out (or generate) other choice files that are model specific.
    PHashtable table = this.getModelSpecificChoices(SystemType.getType());
    if (null != table) {
      String sSabreName = "";
      String sModelSpecificName = "";
      Enumeration keys = table.keys();
      PVector vecChoices = null;
      while (keys.hasMoreElements()) {
        sSabreName = (String)keys.nextElement();
        sModelSpecificName = (String)table.get(sSabreName);
        vecChoices = ConfigurationChoice.getChoices(sModelSpecificName);
        if (ConfigurationChoice.saveChoices(sSabreName, vecChoices)) {
          // After its choice file is copied, the variable is revalidated so it never holds a value
          // missing from the new list.
          this.validateVar(sSabreName, objUI);
        }
        else {
          Trace.traceError(new StringBuffer(64).append( "Unable to copy ").append( sModelSpecificName )
                  .append( " choice file over ").append(sSabreName).append( " choice file").toString());
        }
      }
    }

    //Mark that we have temp changed the model
    String sBackupVar = Configuration.getBackupVarName("model");
    // This is recorded only after the new choices are installed, so the next model change rolls
    // back this model's files.
    super.set(sBackupVar, sModel);

    return true;
  }

  protected PHashtable getModelSpecificChoices(final int nModel) {
    PHashtable table = null;

    // The whole path is lowercased, including the directory. For example, a suffix "_A" gives
    // choicemappings_a.txt.
    String sMapFile = SystemPath.getChoicePath(CHOICE_MAPPINGS_PREFIX +
                                               SystemType.getSuffix(nModel) + ".txt");
    sMapFile = sMapFile.toLowerCase();
    // A null table means this model has no mappings, and callers then skip copying.
    table = BigBadMama.buildHashFromFile(sMapFile);

    return table;
  }

  protected void undoPrevStarModelChange(final String sCurModel, IConfigUserFeedback objUI) {
    String sPrevModel = Configuration.getBackupValue("model");
    // Rollback is skipped when there is no backup or the same model is chosen again
    // (case-insensitive), so reselecting a model keeps its copied choices.
    if ((null != sPrevModel) && (sPrevModel.length() > 0) &&
        (!sPrevModel.equalsIgnoreCase(sCurModel))) {
      //Get a hashtable with the prev model specific choice files.
      int nPrevModel = SystemType.asConstant(sPrevModel);
      PHashtable table = this.getModelSpecificChoices(nPrevModel);
      if (null != table) {
        String sEffectedChoice = "";
        Enumeration keys = table.keys();
        while (keys.hasMoreElements()) {
          sEffectedChoice = (String)keys.nextElement();
          if (ConfigurationChoice.rollbackChoices(sEffectedChoice)) {
            this.validateVar(sEffectedChoice, objUI);
          }
          else {
            Trace.traceWarning(new StringBuffer(64).append( "Error while copying values from .bak to main version for the choice file: ").append( sEffectedChoice).toString());
          }
        }
      }
    }
  }

  protected void validateVar(final String sVarName, IConfigUserFeedback objUI) {
    //Make sure the config var is still valid now that the choice file has changed.
    String sCurValue = super.get(sVarName, false);
    if (!Configuration.isValid(sVarName, sCurValue)) {
      //Var is not valid so let reset to the first value in the choice file
      PVector readValues = ConfigurationChoice.getChoices(sVarName);
      // An invalid value is reset to the first entry of the new choice list.
      setConfigVar(sVarName, readValues.toString(0), true, objUI);
    }
    // Value is valid per constraints. Now check if it matches the value
    // read from the dat choice definition.
    else  { // let's check update the var if necessary.
      // A valid value is still replaced when the first entry from the dat definition differs from
      // it.
      PVector readValues = ConfigurationChoice.getChoiceFromDat(sVarName);
      if(null != readValues && readValues.size()>0){
        String subsystemValue = getConfigVar(sVarName);
        String realValue = readValues.toString(0);
        // needs to update the value if not the same
        if (realValue.compareTo(subsystemValue) != 0)
          setConfigVar(sVarName, realValue, true, objUI);
      }
    }
  }
}
