package rallavex.configuration;

import java.io.File;
import java.util.Enumeration;

import rallavex.constants.SystemPath;
import rallavex.constants.SystemType;
import rallavex.control.PopupPanel;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.WorkerEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

//
// Special item used to detect upgrade and do special processing - like upgrading configuration values
//
final class ConfigValidater extends ConfigDefaultItem
{
    // constants
    public static final String DUMMY_ITEM = "dummy";
    /**
     * Opcodes: '-' or '?' as the first character of an item name (after any "[...]" modifier), '!'
     * as the first character of an item value.
     */
    public static final char DELETE_OPCODE = '-';
    public static final char ISVALID_OPCODE = '?';
    public static final char IFNOTEXISTS_OPCODE = '!';

    //
    // Take a system snapshot and hand it to the manager
    //
    private void takeSnapshot()
    {
        // A snapshot is taken before and after the upgrade processing, so the manager holds both
        // states until they are dumped and reset.
        SysSnapshot snapshot = new SysSnapshot();
        snapshot.takeSnapshot();
        getManager().addSnapshot(snapshot);
    }

    //
    // Callback invoked when a config variable changes
    //
    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;

		// check if this software update or not
        if (sVarName.equals("softupdated"))
        {
            // Any value that is not true skips the checks, but both flags are still deleted below.
            if (isTrue(sVarValue))
            {
                // Skipped during the OOB wizard or when "doswupdatechecks" is false; the flags are
                // deleted either way.
                if (!ConfigurationManager.isRunningOOB() && getConfigVarBoolean("doswupdatechecks"))
                {
                    // show message asking user to wait during configuration validation
                    PopupPanel panelMsg = objUI.showMessage(sVarName, sVarValue, "INFO_WAIT_DURING_VALIDATION", 300000);

                    // take a snapshot
                    takeSnapshot();

                    // find which released version we upgraded from
                    String sUpgradedFrom = getConfigVar("systemsoftwareversion_prev").toLowerCase();
                    String sFilePath = SystemPath.resolveChoicePath("releasedswversions");
                    PVector vecItemList = new PVector(12);
                    PHashtable hashSWVersions = BigBadMama.buildHashFromFile(sFilePath, '|', true, vecItemList);
                    String sOldVersion = "";
                    for (int i=0; i<vecItemList.size(); i++)
                    {
                        if (sUpgradedFrom.indexOf(vecItemList.toString(i)) >= 0)
                        {
                            sOldVersion = (String)hashSWVersions.get(vecItemList.toString(i));
                            break;
                        }
                    }

                    // cleanup memory
                    vecItemList = null;
                    hashSWVersions = null;

                    // invoke custom upgrade processing
                    validateSysSettings(sOldVersion, objUI);

                    // kill message
                    objUI.hideMessage(panelMsg);

                    // take a snapshot of everything
                    takeSnapshot();

                    // Dumping and resetting the snapshots and redetecting the cameras are done in
                    // processWorkerEvent, not inline in this call.
                    new WorkerEvent(this)
                    {
                        public void processWorkerEvent()
                        {
                            ConfigurationManager mgr = ConfigurationManager.getInstance();
                            mgr.dumpSnapshots();
                            mgr.resetSnapshots();

                            String cameraWBList = ConfigDefaultItem.getConfigVar("camerawblist1");
                            // A null or empty white-balance list redetects all cameras.
                            if (cameraWBList == null || cameraWBList.length() == 0)
                            {
                            	String cmd = "camera near redetectcamera ALL";
                            	NativeAccess.sendMessage(cmd);
                            }
                        }
                    };
                }
            }
            // Both flags are deleted on every "softupdated" change, so the upgrade processing runs
            // once per flag being set.
            Configuration.delete("softupdated");
            Configuration.delete("doswupdatechecks");
        }
        else if(sVarName.equals("generatespeeds"))
        {
        	// let the manager handle the selected speed choices
        	//
        	PVector vecSelectedSpeeds = ConfigurationChoice.getChoices("speeds");
        	getManager().handleSpeedChoice(vecSelectedSpeeds);
        }

        return bResult;
    }


    //
    // Validate current config settings against list of valid variables
    // Delete any invalid config variables from persistent store
    //
    protected void validateSysSettings(String sOldVersion, IConfigUserFeedback objUI)
    {
        // silent UI for checking only
        IConfigUserFeedback silentUI = new ProvisionFeedback(true);

        // delete any invalid vars
        PVector vecInvalidVars = getInvalidVarList(true, silentUI);

        // now load up vars we will be provisioning
        PHashtable hashProvisionData = new PHashtable(12);

        // load up config data
        PVector vecItemList = new PVector(50);
        // Rules are "item:value" lines kept in file order in vecItemList. Items are handled in
        // that order, so deletes must come before moves or copies that reuse the same name.
        String sFilePath = SystemPath.resolveChoicePath("checkafterswupdate");
        PHashtable hashSpecialVars = BigBadMama.buildHashFromFile(sFilePath, ':', false, vecItemList);
        if (null != hashSpecialVars)
        {
            // process each item
            Enumeration itemList = vecItemList.elements();
            boolean bIfNotExists = false;
            while (itemList.hasMoreElements())
            {
                String sItem = (String)itemList.nextElement();
                bIfNotExists = false;
                String sItemValue = (String)hashSpecialVars.get(sItem);
                Trace.traceDebug(this, "Processing " + sItem + ":" + sItemValue);

                // see if this item has a conditional modifier
                if (sItem.charAt(0) == '[')
                {
                    // find end of the modifier
                    int nIndex = sItem.indexOf(']');
                    String sModel = null;
                    String sSwVersion = null;
                    // Without a closing ']' the rule is skipped. nIndex cannot be 0 here because
                    // charAt(0) is '['.
                    if (nIndex < 0)
                        continue;
                    else if (nIndex > 0)
                    {
                        String sConditional = sItem.substring(1, nIndex);
                        int nIndex1 = sConditional.indexOf('!');
                        if (nIndex1 < 0)
                            // we only have software version restriction
                            sSwVersion = sConditional.toLowerCase();
                        else if (nIndex1 == 0)
                            // we only have model restriction
                            sModel = sConditional.substring(1);
                        else
                        {
                            // we have both model and software version restriction
                            sSwVersion = sConditional.substring(0, nIndex1).toLowerCase();
                            sModel = sConditional.substring(nIndex1 + 1);
                        }
                    }

                    if (sModel == null || SystemType.getType() == SystemType.asConstant(sModel))
                    {
                        // The version must equal the matched released version exactly. The rule
                        // side is lowercased; sOldVersion is used as read from the file.
                        if (sSwVersion == null || sOldVersion.equals(sSwVersion))
                        {
                            // remove it
                            sItem = sItem.substring(nIndex + 1);
                        }
                        else
                            // upgrading model is not included in the list of updgrades mentioned
                            // so ignore this rule
                            continue;
                    }
                    else
                        // not the right model
                        continue;
                }

                // check for the if-not-exists modifier
                if (sItemValue.length() > 0 && sItemValue.charAt(0) == IFNOTEXISTS_OPCODE)
                {
                    // The '!' is stripped so the destination name is used without it.
                    bIfNotExists = true;
                    sItemValue = sItemValue.substring(1);
                }
                boolean bIsDummy;
                // A value of "dummy", in any case, means there is no destination: a '-' rule then
                // deletes instead of moving.
                if (sItemValue.equalsIgnoreCase(DUMMY_ITEM))
                    bIsDummy = true;
                else
                    bIsDummy = false;

                // see if this is a file or a variable name
                boolean bIsConfigVar;
                // Any name containing '.' is treated as a file; all other names are config
                // variables.
                if (sItem.indexOf('.') >= 0)
                    // its a file
                    bIsConfigVar = false;
                else
                    // its a var
                    bIsConfigVar = true;

                // see what to do with this item
                char chOpcode = sItem.charAt(0);
                // The opcode is read after the modifier was removed, so "[x]-foo" is a delete or
                // move of "foo".
                if (chOpcode == DELETE_OPCODE)
                {
                    // remove opcode
                    sItem = sItem.substring(1);

                    // see if we are deleting or moving
                    if (bIsDummy)
                    {
                        // deleting - should happen before moving/copying
                        if (bIsConfigVar)
                            // deleting of variable
                            Configuration.delete(sItem);
                        else
                            // deleting a file
                            deleteItem(sItem);
                    }
                    else
                    {
                        // source item is never a dummy - make sure we have actual data for it in configuration space
                        if (bIsConfigVar)
                        {
                            // get value
                            if (null != hashProvisionData.get(sItem))
                                // save an overwrite
                                hashProvisionData.put(sItemValue, hashProvisionData.get(sItem));
                            else if (Configuration.isConfigFileExist(sItem))
                                // get data from config
                                hashProvisionData.put(sItemValue, getConfigVar(sItem));

                            // remove item again as it was moved
                            hashProvisionData.remove(sItem);
                            // A pending value for the source moves to the new name before the
                            // source is dropped from both the pending data and the store. The
                            // source is removed from the invalid list so the loop below does not
                            // capture it again.
                            Configuration.delete(sItem);

                            // dont ask user about this one anymore
                            vecInvalidVars.removeElement(sItem);
                        }
                        else
                        {
                            // moving file
                            if (!copyItem(sItem, sItemValue))
                                Trace.traceError("Unable to copy " + sItem + " to " + sItemValue);
                            deleteItem(sItem);
                        }
                    }
                }
                else if (chOpcode == ISVALID_OPCODE)
                {
                    // remove opcode
                    sItem = sItem.substring(1);

                    // we have to check if item is valid
                    ConfigHashBuilder configHash = getManager().getConfigHash();
                    IConfigSpecialItem handler = configHash.getValidationHandler(sItem);
                    if (!handler.isValid(sItem, getConfigVar(sItem), silentUI))
                    {
                    }
                }
                else
                {
                    // copying
                    if (bIsConfigVar)
                    {
                        // check if destination already exists and we are not supposed to copy - then we skip
                        if (bIfNotExists && Configuration.isConfigFileExist(sItemValue))
                        { 
                        	// Copy precedence: existing destination with '!' skips; a pending
                        	// source value is chained, so a->b then b->c carries a's value; names
                        	// starting with "dummy" bypass the source-exists check; a missing
                        	// source skips.
                        	Trace.traceDebug(this, "Not copying " + sItem + " to " + sItemValue + " as the destination already exists");
                        }
                        // see if this variable is likely in the process of being written
                        else if (null != hashProvisionData.get(sItem))
                            // microstep to re-enter data
                            hashProvisionData.put(sItemValue, hashProvisionData.get(sItem));
                        else if (!sItem.startsWith(DUMMY_ITEM) && !Configuration.isConfigFileExist(sItem))
                        {
                        	// if source var doesnt exist then theres no point continuing
                        	Trace.traceDebug(this, "Not copying " + sItem + " to " + sItemValue + " as the source dat doesn't exist");
                        }
                        else
                        {
                            // get config data and save off
                            hashProvisionData.put(sItemValue, getConfigVar(sItem));
                        }
                    }
                    else
                    {
                    	// check if destination already exists and we are not supposed to copy - then we skip
                    	if (bIfNotExists && isItemExist(sItemValue))
                    	{
                    		Trace.traceDebug(this, "Not copying " + sItem + " to " + sItemValue + " as the destination already exists");
                    	}
                    	else
                        {
                            // copy the file
                            if (!copyItem(sItem, sItemValue))
                                Trace.traceError("Unable to copy " + sItem + " to " + sItemValue);
                        }
                    }
                }
            }
        }

        // duplicate invalid vars if needed
        int nSize = vecInvalidVars.size();
        // Every invalid variable not already pending is re-provisioned with the value getConfigVar
        // now returns. Those variables were deleted above, so this runs them through
        // setConfigVars.
        for (int i=0; i<nSize; i++)
        {
            String sVarName = vecInvalidVars.toString(i);

            // check if we need to save off any values
            if (null == hashProvisionData.get(sVarName))
            {
                // value isnt getting pre-written - so lets capture it in case a microstep cleared it
                String sVarValue = getConfigVar(sVarName);
                hashProvisionData.put(sVarName, sVarValue);
            }
        }
        vecInvalidVars.removeAllElements();

        // retrieve/restore variables that were set in swpostconfig page of softupdate wizard
        String sPostSWVarPath = SystemPath.getDatPath("swpostconfig");
        // "name,value" lines written by the softupdate wizard. They are added after the rule
        // results, so for the same lowercased name the wizard value is stored last.
        PHashtable hashSWVars = BigBadMama.buildHashFromFile(sPostSWVarPath, ',', false, null);
        Enumeration enumSWVars = (null != hashSWVars) ? hashSWVars.keys() : null;
        while (null != enumSWVars && enumSWVars.hasMoreElements())
        {
            // initialize var name and its value
            String sVarName = (String)enumSWVars.nextElement();
            String sVarValue = (String)hashSWVars.get(sVarName);

            // enqueue the name value pair to hashProvisionData
            hashProvisionData.put(sVarName.toLowerCase(), sVarValue);

            // log of var name that was pushed
            Trace.traceInfo("Adding variable that was set in softupdate wizard page: " + sVarName);
        }

        // The temp file is deleted after it is read, so wizard values apply to only one upgrade.
        if (null != hashSWVars)
            hashSWVars.removeAllElements();

        // delete the temp dat file
        Configuration.delete("swpostconfig");

        // provision saved up config data
        final PHashtable hashVarStatus = new PHashtable(hashProvisionData.size() + 1);
        // +1 keeps the status table capacity above zero when nothing is pending.
        ProvisionSupport.setConfigVars(hashProvisionData, null, true, true, true, hashVarStatus);

        //  send out restored msg
        Message messageNew = MessageFactory.getInstance().getMessage(7,
        		33,
        		"");
        // Posted only after setConfigVars has returned.
        MessageRegistrar.getInstance().post(messageNew);
    }



    //
    // Delete an item
    //
    protected void deleteItem(String sFileName)
    {
        // Names are resolved through SystemPath.getPath, so callers pass names relative to it.
        sFileName = SystemPath.getPath(sFileName);
        BigBadMama.deleteFile(sFileName);
    }


    //
    // query if item exists on device
    //
    protected boolean isItemExist(String sFileName)
    {
        File itemFile = new File(SystemPath.getPath(sFileName));
        return itemFile.exists();
    }


    //
    // Copy an item
    // Return success
    //
    protected boolean copyItem(String sSource, String sTarget)
    {
        // Stays true when the source has no data, so an absent source is reported as success with
        // nothing written.
        boolean bResult = true;
        String sFolder = "";

        // ************************************
        // determine what the item type is... -
        // .choice copied to .choice
        // .abk copied within the address folder
        // ************************************
        boolean bChoiceFile = false;
        // Substring match anywhere in the name. ".choice" is tested first, so a name containing
        // both is treated as a choice.
        if (sSource.indexOf(".choice") >= 0)
            bChoiceFile = true;
        else if (sSource.indexOf(".abk") >= 0)
            sFolder = SystemPath.ADDRESS;

        // copy data from source
        if (bChoiceFile)
        {
            // get source and destination
            sSource = sSource.substring(0, sSource.lastIndexOf('.')).toLowerCase();
            // Both names must contain '.'; otherwise substring(0, -1) throws. Example:
            // "Foo.choice" becomes "foo".
            sTarget = sTarget.substring(0, sTarget.lastIndexOf('.')).toLowerCase();

            // read choices in
            PVector vecChoices = ConfigurationChoice.getChoices(sSource);
            if (null != vecChoices)
                // save out choices for new name
                bResult = ConfigurationChoice.saveChoices(sTarget, vecChoices);
        }
        else
        {
            // read data from source file
            sSource = sFolder + sSource;
            // sFolder is the address folder for ".abk" files and "" for others, so other names are
            // used as given.
            sTarget = sFolder + sTarget;
            PVector vecData = FileAccess.getInstance().readTextFile(sSource);
            if (null != vecData)
                // save out data
                bResult = BigBadMama.generateFile(sTarget, vecData);
        }

        return bResult;
    }


    //
    // Get list of variable that has invalid value
    //
    public PVector getInvalidVarList(boolean bDeleteInvalidVar, IConfigUserFeedback objUI)
    {
        // turn on flag
        getManager().setSWUpdateCheckFlag(true);

        // Stays null when the folder listing returns null, and callers then get null instead of an
        // empty list.
        PVector vecInvalidVars = null;
        String[] sDATFiles = BigBadMama.getFilesOfFolder(".dat", SystemPath.DAT);
        // These names are never checked or deleted, in addition to those in "donotprovisionlist".
        String sIgnoredVars[] = {
        		"sw",
        		"roomsw",
        		"meetingpassword",
        		"userpassword0",
        		"websw"
        		};
        if (null != sDATFiles)
        {
            // create exclude list
            PVector vecIgnoreList = ConfigurationChoice.getChoices("donotprovisionlist");
            // A missing choice list still yields an ignore list, so the fixed names are always
            // excluded.
            if (null == vecIgnoreList)
                // create anyway
                vecIgnoreList = new PVector(24);

            for (int i=0; i<sIgnoredVars.length; i++)
            {
                vecIgnoreList.add(sIgnoredVars[i]);
            }

            // process all DAT files
            vecInvalidVars = new PVector(sDATFiles.length);
            int nExtLen = ".dat".length();
            ConfigHashBuilder configHash = getManager().getConfigHash();
            for (int i=0; i<sDATFiles.length; i++)
            {
                // strip off extension to get var name
                String sFileName = sDATFiles[i].toLowerCase();
                // File names are lowercased, e.g. "UserPassword0.dat" gives "userpassword0", so
                // ignore entries match only in lowercase.
                String sVarName = sFileName.substring(0, sFileName.length()-nExtLen);

                // see if we should ignore variable
                if (vecIgnoreList.indexOf(sVarName) >= 0)
                    continue;

                // get to handler of this
                String sVarValue = getConfigVar(sVarName);
                IConfigSpecialItem itemHandler = configHash.getValidationHandler(sVarName);
                // The caller's feedback object is passed on, so the silent UI from
                // validateSysSettings keeps this check quiet.
                if (!itemHandler.isValid(sVarName, sVarValue, objUI))
                {
                    // variable value must be invalid - record it
                    Trace.traceDebug(this, sVarName + " has invalid value: " + sVarValue);
                    vecInvalidVars.add(sVarName);

                    // maybe delete it
                    if (bDeleteInvalidVar)
                        Configuration.delete(sVarName);
                }
            }
        }

        // turn off flag
        getManager().setSWUpdateCheckFlag(false);

        return vecInvalidVars;
    }
}
