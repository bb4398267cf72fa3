package rallavex.configuration;

import java.io.File;
import java.util.Enumeration;

import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/***********************************************
handles the provisioning config vars and
applies provision data files
************************************************/
final class ConfigProvision extends ConfigDefaultItem
{
    ////////////////////////////////////////////
    //
    // interceptors
    //
    ////////////////////////////////////////////
    void preprocessProvisionData(PHashtable hashData)
    {
        // convert the value to one of the known values
        String sValue = hashData.get("usepathnavigator") + "";
        if (
                (sValue.equals("Always")) ||
                (sValue.equals("Never")))
        {
            // these are valid, OK
        }
        else
        {
            // change the default value for corrupt input data
            sValue = "Dynamic";
            hashData.put("usepathnavigator", sValue);
        }
    }    

    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        if (sVarName.equals("doprovision"))
        {
            // if true, apply the provision data file
            if (isTrue(sVarValue))
            {
                // only csv data files are processed
                String sFileName = get("provisionurl", false);
                if (sFileName.endsWith(".csv"))
                {
                    // reset the provision status
                    Configuration.set("provisionstatus", "PROCESSING");

                    // reset the previous contents of the provision errors log
                    Configuration.delete("provisionerrors");
                    String sErrorFile = SystemPath.DAT + "provisionerrors.csv";
                    BigBadMama.deleteFile(sErrorFile);
                    
                    // a bare filename is taken to be in the data directory
                    if (sFileName.indexOf(File.separatorChar) < 0)
                    {
                        sFileName = SystemPath.DAT + sFileName;
                    }
                    
                    // open the filename here and check for valid contents, it should open and contain something
                    PHashtable hashVarTable = BigBadMama.buildHashFromFile(sFileName, ',', false, null);
                    if ((hashVarTable != null) && (hashVarTable.size() > 0))
                    {
                        // go thru the vars and save them, collecting any errors
                        PHashtable hashErrors = new PHashtable();
                        boolean bStatus = ProvisionSupport.setConfigVars(hashVarTable, "INFO_WAIT_DURING_PROVISIONING", true, true, true, hashErrors);
                        
                        if (!bStatus)
                        {
                            // collect the errors as "name,message" lines
                            PVector vecLines = new PVector(hashErrors.size());
                            for (Enumeration varList = hashErrors.keys() ; varList.hasMoreElements() ;) 
                            {
                                // get each var and its error message
                                String sName = (String) varList.nextElement();
                                String sMsg = (String) hashErrors.get(sName);
                                vecLines.add(sName + "," + sMsg);
                                Trace.traceError(this, "Provision failed for var: " + sName + ", Error: " + sMsg);
                            }

                            // store the error lines in the provision errors var
                            getManager().setMultiConfigVar("provisionerrors", vecLines);
                            set("provisionstatus", "FAILURE");
                        }
                        else
                        {
                            // set status to SUCCESS now
                            set("provisionstatus", "SUCCESS");
                        }

                        // copy the provision file to the temp directory by request
                        if (getConfigVarBoolean("debugmgmt") /* verbose logging */)
                        {
                            // decide on a path and name for the file
                            String sFolder = SystemPath.DAT;
                            if (SystemConstraint.getRunningEmbedded())
                            {
                                // embedded systems keep the copy with the logs
                                sFolder = "/var/log";
                            }
                            
                            // get a temp file to copy to
                            String sTarget = BigBadMama.getTempFile(sFolder, "provision_", ".txt");
                            
                            // copy the file from the source to the new destination, overwrite if exists
                            BigBadMama.copyFile(sFileName, sTarget, true);
                        }
                        
                        // remove the old file
                        BigBadMama.deleteFile(sFileName);
                    }
                    else
                    {
                        Trace.traceError("Error opening/parsing provision data file: " + sFileName + ". Aborting...");
                        setConfigVar("provisionstatus", "INVALID_DATA", true, objUI);
                    }
                    
                    // now reset the trigger var
                    Configuration.delete("doprovision");
                    Trace.traceDebug("End of GMS provision");
                }
            }
        }
        else
        {
            bResult = false;
        }
        return bResult;
    }
}
