package rallavex.configuration;

import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/*****************************************************************************
 * Class to fetch information from the USB Key.
 * Singleton class.
 ****************************************************************************/
public class USBOOBInfo
{  
    private static USBOOBInfo   ms_instance = null ;
    private boolean             DEBUG_OUTPUT = false ;
    private boolean m_canceled8021X = false ;

    private String              m_usbStatus = null ;
    private PVector             m_usbDatFiles = null ;

    /****************************************************************************
     * constructor
     ***************************************************************************/
    public USBOOBInfo()
    {
        Trace.traceDebug(DEBUG_OUTPUT, "USBInfo(): created.") ;

        ConfigurationManager cfgMgr = ConfigurationManager.getInstance() ;
        m_usbStatus = cfgMgr.getConfigVar("usboobstatus") ;
        m_usbDatFiles =  cfgMgr.getMultiConfigVar("usboobfilelist") ; 

        if (found8021XInfo())
        {
            // notify the phone when 8021X credentials exist.
            cfgMgr.setConfigVar("dot1xenabled", "True", true);
        }
    }

    /****************************************************************************
     * Accessor for instance of USBKey
     * @return handle to singleton
     ***************************************************************************/
    public static synchronized USBOOBInfo getInstance()
    {
        if (ms_instance == null)
            ms_instance = new USBOOBInfo() ;

        return ms_instance ;
    }

    
    public void cancel8021X()
    {
        // User manually canceled the 8021X dialog
        m_canceled8021X = true ;
    }

    public boolean canceled8021X()
    {
        return m_canceled8021X ;
    }

        
    /****************************************************************************
     * @return the status of the files on the USB key that we detected
     ***************************************************************************/
    public String getStatus()
    {
        return m_usbStatus ;
    }

    /****************************************************************************
     * @return the list of the files on the USB key that we detected
     ***************************************************************************/
    public PVector getFileList()
    {
        return m_usbDatFiles ;
    }


    /****************************************************************************
     * Searches the file list for the config variable
     * @return true if config variably was listed in usb key.
     ***************************************************************************/
    private boolean foundConfigVar(String sVarName)
    {
        boolean bResults = ((m_usbDatFiles != null) && (m_usbDatFiles.contains(sVarName + ".dat")));
        Trace.traceDebug("foundConfigVar (" + sVarName + ") = " + bResults);
        return bResults;
    }

    /****************************************************************************
     * Used to determine if the user should be prompted for provisioning info.
     * @return true if provisioning info was found on the usb key
     ***************************************************************************/
    public boolean foundProvisioningInfo()
    {
        boolean bResults = foundConfigVar("provisionserveraddress") || foundConfigVar("ldapuserid") || foundConfigVar("ldappassword");
        Trace.traceDebug("foundProvisioningInfo () = " + bResults);
        return bResults;
    }

    /****************************************************************************
     * Used to determine if the user should be prompted for 8021X info.
     * @return true if 8021X info was found on the usb key.
     ***************************************************************************/
    public boolean found8021XInfo()
    {
        ConfigurationManager cfgMgr = ConfigurationManager.getInstance() ;

        // 8021X info counts as found when it is enabled or credentials exist.
        boolean bResults = (foundConfigVar("dot1xenabled") && cfgMgr.getConfigVarBoolean("dot1xenabled")) || foundConfigVar("dot1xid") || foundConfigVar("dot1xpwd");
        Trace.traceDebug("found8021XInfo () = " + bResults);
        return bResults;
    }
}
