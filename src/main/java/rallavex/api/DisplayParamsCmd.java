/*
 * Answers a display-parameters query by writing one "name value" line per setting to the
 * requesting client, in the fixed order set by onCommand. Most lines come from AppendConfigValue,
 * which reads a configuration variable, renames it through the table built in the constructor, and
 * normalizes the value with TranslateValue. The monitor count and the VCR record source are
 * inserted at their places in the sequence by AppendMonitorConfigValues and by running another API
 * command through the processor. The only per-instance state is the name table, which is filled
 * once in the constructor and only read afterward.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.PHashtable;

/**
 * 
 * Displays a set of configured parameters that define the system for displays.
 * 
 */


public class DisplayParamsCmd
    implements
        IAPICmdHandler
{
    // ========
    // = Data =
    // ========
    
    /** Names of parameters whose values should keep their case */
    private static final String[]                   PRESERVE_NAMES              = { "sysname", "hostname", "serialnumber", "systemsoftwareversion" };
    
	/** * Reference to single instance of @link(ConfigurationManager)
	 */
	private static final ConfigurationManager       CONF_MGR                    = ConfigurationManager.getInstance();

    /* Maps configuration names to the names used in the output */
    private PHashtable                              ms_hashReplaceCommands      = new PHashtable();
    private static DisplayParamsCmd                 ms_instance                 = null;

    /**
     * Pattern for every output line: the output name, one space, then the value, e.g. systemname
     * followed by the system name.
     */
    private static final String                     OUTPUT_CONFIG_AND_VALUE     = "{0} {1}";
    /**
     * Command text that is looked up and run through the processor, so its own handler writes the
     * record source line.
     */
    private static final String                     CMD_VCR_RECORD_SOURCE       = "vcrrecordsource get";

    /**
     * Fills the config-name to output-name table. Each key is a name passed to AppendConfigValue,
     * and names without an entry are printed as they are, lower-cased. The stored output names are
     * already lower case, and some contain a space, such as "rs232 mode".
     */
    public DisplayParamsCmd()
    {
        ms_hashReplaceCommands.put( "sysname", "systemname" );
        ms_hashReplaceCommands.put( "systemsoftwareversion", "version" );
        ms_hashReplaceCommands.put( "serialnumber", "serialnum" );
        ms_hashReplaceCommands.put( "displayiconsincall", "displaygraphics" );
        ms_hashReplaceCommands.put( "vgainputphase", "vgaphase" );
        ms_hashReplaceCommands.put( "vgainputhorizontal", "vgahorizpos" );
        ms_hashReplaceCommands.put( "vgainputvertical", "vgavertpos" );
        ms_hashReplaceCommands.put( "farfecc", "farcontrolnearcamera" );
        ms_hashReplaceCommands.put( "backcomp", "backlightcompensation" );
        ms_hashReplaceCommands.put( "echocanceller", "echocanceller" );
        ms_hashReplaceCommands.put( "lineinred", "redlineinput" );
        ms_hashReplaceCommands.put( "lineinwhite", "whitelineinput" );
        ms_hashReplaceCommands.put( "sleepmarquee", "sleeptext" );
        // These output names contain a space, so the client sees the value as the third word, e.g.
        // rs232 mode followed by the value.
        ms_hashReplaceCommands.put( "rs232controlpass2", "rs232 mode" );
        ms_hashReplaceCommands.put( "rs232baudrate2", "rs232 baud" );
        ms_hashReplaceCommands.put( "rs232controlpass3", "rs232port1 mode" );
        ms_hashReplaceCommands.put( "rs232baudrate3", "rs232port1 baud" );
        ms_hashReplaceCommands.put( "lineinredechocanceller", "echocancellerred" );
        ms_hashReplaceCommands.put( "lineinwhiteechocanceller", "echocancellerwhite" );
        ms_hashReplaceCommands.put( "monitor1display", "monitor1" );
        ms_hashReplaceCommands.put( "monitor2display", "monitor2" );
        ms_hashReplaceCommands.put( "vcraudioouton", "vcraudioout" );
        ms_hashReplaceCommands.put( "lineinlevelred", "redlinelevel" );
        ms_hashReplaceCommands.put( "lineinlevelwhite", "whitelinelevel" );
        ms_hashReplaceCommands.put( "polycomconferencephonecc", "telecountrycode" );
        ms_hashReplaceCommands.put( "polycomconferencephoneac", "teleareacode" );
        ms_hashReplaceCommands.put( "polycomconferencephonedn", "telenumber" );
        ms_hashReplaceCommands.put( "phoneinroom", "roomphonenumber" );
        ms_hashReplaceCommands.put( "lineoutredandwhite", "lineoutputs" );
        ms_hashReplaceCommands.put( "lineoutlevelredandwhite", "lineoutputslevel" );
    }

    /**
     * @see rallavex.api.IAPICmdHandler#onCommand(CommandProcessor, CommandInfo, IAPIClient)
     */
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        // Never changed, so the command reports success even when some settings were skipped for
        // being empty.
        boolean bResult = true;

        // The order of these calls is the order of lines in the reply. The extra booleans choose
        // quoting, which is also the only path where PRESERVE_NAMES keep their case, and whether
        // an unset value is printed as <empty>.
        AppendConfigValue( objClient, cmdInfo, "sysname", true );
        AppendConfigValue( objClient, cmdInfo, "hostname" );
        AppendConfigValue( objClient, cmdInfo, "ipaddress" );
        AppendConfigValue( objClient, cmdInfo, "systemsoftwareversion", true );
        AppendConfigValue( objClient, cmdInfo, "serialnumber" );
        AppendConfigValue( objClient, cmdInfo, "displayiconsincall" );
        AppendConfigValue( objClient, cmdInfo, "vgaresolution" );
        AppendConfigValue( objClient, cmdInfo, "vgainputphase" );
        // Writes numberofmonitors, monitor1 and monitor2 here, between vgaphase and vgahorizpos.
        this.AppendMonitorConfigValues( objClient, cmdInfo );
        // Always produces a line, with <empty> when the setting is unset.
        AppendConfigValue( objClient, cmdInfo, "vgainputhorizontal", false, true );
        AppendConfigValue( objClient, cmdInfo, "vgainputvertical", false, true );
        AppendConfigValue( objClient, cmdInfo, "cameradirection" );
        AppendConfigValue( objClient, cmdInfo, "farfecc" );
        AppendConfigValue( objClient, cmdInfo, "primarycamera" );
        AppendConfigValue( objClient, cmdInfo, "backcomp" );
        // The phone number parts are always printed, even when empty, so the client gets a fixed
        // set of tele lines.
        AppendConfigValue( objClient, cmdInfo, "polycomconferencephonecc", false, true );
        AppendConfigValue( objClient, cmdInfo, "polycomconferencephoneac", false, true );
        AppendConfigValue( objClient, cmdInfo, "polycomconferencephonedn", false, true );
        AppendConfigValue( objClient, cmdInfo, "phoneinroom", false, true );
        AppendConfigValue( objClient, cmdInfo, "lineinredechocanceller" );
        AppendConfigValue( objClient, cmdInfo, "lineinwhiteechocanceller" );
        AppendConfigValue( objClient, cmdInfo, "muteautoanswer" );
        AppendConfigValue( objClient, cmdInfo, "vcraudioouton" );
        // The vcrrecordsource get handler writes its response to the client at this point, between
        // vcraudioout and the line-input settings.
        AppendVCRRecordSource( objClient, processor );
        AppendConfigValue( objClient, cmdInfo, "lineinred" );
        AppendConfigValue( objClient, cmdInfo, "lineinwhite" );
        AppendConfigValue( objClient, cmdInfo, "lineinlevelred" );
        AppendConfigValue( objClient, cmdInfo, "lineinlevelwhite" );
        AppendConfigValue( objClient, cmdInfo, "lineoutredandwhite" );
        AppendConfigValue( objClient, cmdInfo, "lineoutlevelredandwhite" );
        AppendConfigValue( objClient, cmdInfo, "mpmode" );
        AppendConfigValue( objClient, cmdInfo, "sleeptime" );
        // sleepmarquee is both quoted and always printed. An unset marquee gives sleeptext
        // <empty>, lower-cased because sleepmarquee is not a preserved name.
        AppendConfigValue( objClient, cmdInfo, "sleepmarquee", true, true );
        AppendConfigValue( objClient, cmdInfo, "rs232controlpass2" );
        AppendConfigValue( objClient, cmdInfo, "rs232baudrate2" );
        AppendConfigValue( objClient, cmdInfo, "rs232controlpass3" );
        AppendConfigValue( objClient, cmdInfo, "rs232baudrate3" );

        return bResult;
    }

    /**
     * Writes "name value" for a configuration variable to the client.
     * 
     * @param objClient
     * @param cmdInfo
     * @param sConfigName
     * @param bPrintQuotes
     * @param bPrintEmpty
     */
    private void AppendConfigValue(IAPIClient objClient,
                                   CommandInfo cmdInfo,
                                   String sConfigName,
                                   boolean bPrintQuotes,
                                   boolean bPrintEmpty )
    {
        // The raw value; null and empty are treated alike below.
        String sValue = CONF_MGR.getConfigVar( sConfigName );
        // With bPrintEmpty, an unset value becomes the placeholder, so the line is still written.
        if( bPrintEmpty && ( sValue == null || sValue.length() == 0 ) )
        {
            sValue = "<empty>";
        }

        // Without bPrintEmpty, a null or empty value means no line is written for this name at
        // all.
        if( sValue != null && sValue.length() > 0 )
        {
            // The second argument supplies the config name itself when the table has no entry; the
            // result is then lower-cased. For example, vgaresolution stays vgaresolution and
            // sysname becomes systemname.
            String sTranslatedName = ms_hashReplaceCommands.getString( sConfigName, sConfigName ).toLowerCase();
            // Example: sysname set to "Conf Room" with bPrintQuotes true contains a space and is
            // preserved, giving "Conf Room" in quotes; the line reads systemname "Conf Room".
            String sTranslatedValue = TranslateValue( sConfigName, sValue, bPrintQuotes );
            objClient.writeResponse( cmdInfo, APIFormatter.format( OUTPUT_CONFIG_AND_VALUE, new String[] {
                    sTranslatedName,
                    sTranslatedValue } ) );
        }
    }

    /**
     * Writes a configuration variable without quotes, skipping empty values.
     * 
     * @param objClient
     * @param cmdInfo
     * @param sConfigName
     */
    private void AppendConfigValue(IAPIClient objClient, CommandInfo cmdInfo, String sConfigName )
    {
        // Unset values are skipped, and the value is always lower-cased, because TranslateValue
        // lower-cases everything when quoting is off.
        this.AppendConfigValue( objClient, cmdInfo, sConfigName, false, false );
    }
    
    /**
     * Writes a configuration variable, skipping empty values.
     * 
     * @param objClient
     * @param cmdInfo
     * @param sConfigName
     * @param bPrintQuotes
     */
    private void AppendConfigValue(IAPIClient objClient,
                                   CommandInfo cmdInfo,
                                   String sConfigName,
                                   boolean bPrintQuotes )
    {
        // Unset values are skipped; quoting and case follow bPrintQuotes as in TranslateValue.
        this.AppendConfigValue( objClient, cmdInfo, sConfigName, bPrintQuotes, false );
    }

    /**
     * Runs the VCR record source query for the client.
     * 
     * @param objClient
     * @param processor
     */
    protected void AppendVCRRecordSource( IAPIClient objClient, CommandProcessor processor )
    {
        // Fetches the CommandInfo for "vcrrecordsource get" from the processor and dispatches it
        // with the same client, so that command's handler writes its own reply.
        CommandInfo objCmd = processor.getCommand( CMD_VCR_RECORD_SOURCE );
        processor.processCommand( objCmd, objClient );
    }

    /**
     * Writes numberofmonitors and then the monitor1display and monitor2display settings. Monitor 1
     * is always counted, and each of monitors 2 to 4 adds one when its display setting is present
     * and not "Off" in any case. For example, monitor2display "On", monitor3display unset and
     * monitor4display "off" give numberofmonitors 2. Only monitors 1 and 2 get lines of their own.
     */
    protected void AppendMonitorConfigValues( IAPIClient objClient, CommandInfo cmdInfo )
    {
        String sMonitor2Display =  CONF_MGR.getConfigVar( "monitor2display" );        
        String sMonitor3Display =  CONF_MGR.getConfigVar( "monitor3display" );        
        String sMonitor4Display =  CONF_MGR.getConfigVar( "monitor4display" );
        int nMonitors = 1;
        
        // An unset setting counts the same as Off.
        if ( sMonitor2Display != null && !sMonitor2Display.equalsIgnoreCase("Off") )
        {
            ++nMonitors;
        }
        if ( sMonitor3Display != null && !sMonitor3Display.equalsIgnoreCase("Off") )
        {
            ++nMonitors;
        }
        if ( sMonitor4Display != null && !sMonitor4Display.equalsIgnoreCase("Off") )
        {
            ++nMonitors;
        }
        
        // The count is written directly, with no name translation or value rewriting.
        String strNumMonitors = APIFormatter.format( OUTPUT_CONFIG_AND_VALUE,
                                                     new String[]{ "numberofmonitors", Integer.toString(nMonitors)} );
        objClient.writeResponse( cmdInfo, strNumMonitors );
        
        this.AppendConfigValue( objClient, cmdInfo, "monitor1display" );
        this.AppendConfigValue( objClient, cmdInfo, "monitor2display" );
        
    }

    //This retrieves the echo canceller setting for red and white
    protected void AppendEchoCancellerValue( IAPIClient objClient, CommandInfo cmdInfo )
    {
    	// Unlike AppendConfigValue, this writes both lines without checking for an empty value,
    	// and it uses the table names echocancellerred and echocancellerwhite as stored, without
    	// lower-casing them.
    	String sResult = CONF_MGR.getConfigVar("lineinredechocanceller");
    	String sResponse = APIFormatter.format( OUTPUT_CONFIG_AND_VALUE,
    									  new String[]{ ms_hashReplaceCommands.getString("lineinredechocanceller", "lineinredechocanceller"), TranslateValue("lineinredechocanceller", sResult, false )});
    	objClient.writeResponse( cmdInfo, sResponse );
    	//same for white line in
    	sResult = CONF_MGR.getConfigVar("lineinwhiteechocanceller");
    	// Same steps for the white line input, reusing the two local variables.
    	sResponse = APIFormatter.format( OUTPUT_CONFIG_AND_VALUE,
    							   new String[]{ms_hashReplaceCommands.getString( "lineinwhiteechocanceller", "lineinwhiteechocanceller"), TranslateValue("lineinwhiteechocanceller", sResult, false )});
    	objClient.writeResponse( cmdInfo, sResponse );
    }

    /**
     * Tells whether the value of the given configuration keeps its case.
     * 
     * @param sConfigName
     * @return true if the name ends with one of PRESERVE_NAMES
     */
    private boolean PreserveValue( String sConfigName )
    {
        // Matches by suffix, so any name ending in one of the listed names keeps its case, e.g.
        // sysname or systemsoftwareversion.
        for( int i = 0; i < PRESERVE_NAMES.length; i++ )
        {
            if( sConfigName.endsWith( PRESERVE_NAMES[ i ] ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps True/False to yes/no, lower-cases the value unless preserved,
     * and quotes it if requested and it contains a space.
     * 
     * @param sConfigName
     * @param sValue
     * @param bPrintQuotes
     * @return the translated value
     */
    private String TranslateValue(String sConfigName, String sValue, boolean bPrintQuotes )
    {
        String strReturn;
        
        // Only the exact strings "True" and "False" become yes and no; a value like "true" is not
        // matched here and is only lower-cased below.
        if( sValue.equals( "True" ) )
        {
            strReturn = "yes";
        }
        else if( sValue.equals( "False" ) )
        {
            strReturn = "no";
        }
        else
        {
            strReturn = sValue;
        }
        
        // Case is kept only on the quoting path and only for preserved names. Quotes are added
        // only when the value contains a space.
        if( bPrintQuotes )
        {
            if( strReturn.indexOf( " " ) >= 0 )
            {                
                // Example: sysname "Room A" gives "Room A" in quotes, while sleepmarquee "Good
                // Night" gives "good night" in quotes.
                strReturn = "\"" + ( (PreserveValue(sConfigName)) ? strReturn : strReturn.toLowerCase()) + "\"";
            }
            else
            {
                strReturn = PreserveValue(sConfigName) ? strReturn : strReturn.toLowerCase();
            }
        }
        else
        {
            // Without quoting, every value is lower-cased, including preserved names such as
            // hostname.
            strReturn = strReturn.toLowerCase();
        }
        
        return strReturn;
    }
    

}
