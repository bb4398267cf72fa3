/*
 * Writes a self-description report to the requesting client. Most lines are a configuration value
 * read from ConfigurationManager behind a fixed-width banner, printed only when the value is
 * non-empty. Interleaved with these are the time server setting and status, the current local
 * time, and an ISDN video number assembled from country code, area code and directory number.
 */
package rallavex.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rallavex.configuration.ConfigurationManager;
import rallavex.stats.TimeServerStatsData;

final class CmdWhoami implements IAPICmdHandler {

  public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
  {
     boolean bResult = true;

     ConfigurationManager mCfgMgr = ConfigurationManager.getInstance();
     // Each banner is padded to the same width so all values start in one column.
     printIfPresent("Hi, my name is :     ", "sysname", mCfgMgr, cmdInfo, objClient);
     objClient.writeResponse(cmdInfo, "Here is what I know about myself:");
     printIfPresent("Model:               ", "model", mCfgMgr, cmdInfo, objClient);
     printIfPresent("Serial Number:       ", "serialnumber".toUpperCase(), mCfgMgr, cmdInfo, objClient);
     printIfPresent("Software Version:    ", "systemsoftwareversion".toUpperCase(), mCfgMgr, cmdInfo, objClient);
     printIfPresent("Contact Number:      ", "systemtelephonenumber", mCfgMgr, cmdInfo, objClient);
     printIfPresent("Time In Last Call:   ", "timeinlastcall", mCfgMgr, cmdInfo, objClient);
     printIfPresent("Total Time In Calls: ", "totaltimeincalls", mCfgMgr, cmdInfo, objClient);
     printIfPresent("Total Calls:         ", "totalnumberofcalls", mCfgMgr, cmdInfo, objClient);
     {
      // Load the current time server values.
     TimeServerStatsData timeServerStats = new TimeServerStatsData();
     // initDefault must run before getStatus and getAddress so they return the loaded time server
     // values rather than an empty object.
     timeServerStats.initDefault(); // does the default load.

      // Cat these results together.
      objClient.writeResponse(cmdInfo, "SNTP Time Service:   " +
                              mCfgMgr.getConfigVar("timeserver") + " " +
                              timeServerStats.getStatus() + " " +
                              timeServerStats.getAddress());
   }

     // get the time, then use formatting of the API group.
     Locale enUS = new Locale("en", "US");

     // The explicit en-US locale keeps day and month abbreviations in English whatever the system
     // default locale is; the pattern gives weekday, day, month, four-digit year, 24-hour time and
     // numeric zone offset.
     SimpleDateFormat apiDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", enUS);
     objClient.writeResponse(cmdInfo, "Local Time is:        " + apiDate.format(new Date()));
     printIfPresent("IP Video Number:     ", "ipaddress", mCfgMgr, cmdInfo, objClient);
     printIfPresent("Link-Local Address:  ", "ipv6linklocal", mCfgMgr, cmdInfo, objClient);
     printIfPresent("Site-Local Address:  ", "ipv6sitelocal", mCfgMgr, cmdInfo, objClient);
     printIfPresent("Global Address:      ", "ipv6globaladdress", mCfgMgr, cmdInfo, objClient);

 {
    String sVideoNumber = "";

    sVideoNumber = appendIfPresentWithDot(sVideoNumber, "countrycode", mCfgMgr);
    // With no country code, "1." is used as the prefix.
    if (sVideoNumber.length() < 1) sVideoNumber = "1.";

    sVideoNumber = appendIfPresentWithDot(sVideoNumber, "areacode0_0", mCfgMgr);
    // If the text is still exactly "1." here, no area code was added, so the prefix is dropped and
    // only the directory number remains. For example, an empty country code and area code with
    // directory number 1234 gives "1234", while country code 44 and area code 20 give
    // "44.20.1234".
    if (sVideoNumber.equals("1."))
    {
      sVideoNumber = "";
    }

    sVideoNumber = appendIfPresent(sVideoNumber, "directorynum0_0_0", mCfgMgr);

    // When all three parts are empty the ISDN line is omitted entirely.
    if (sVideoNumber.length() > 0)
      objClient.writeResponse(cmdInfo, "ISDN Video Number:   " + sVideoNumber);
   }

   printIfPresent("H323 Enabled:        ", "iph323enable", mCfgMgr, cmdInfo, objClient);
   printIfPresent("HTTP Enabled:        ", "webenabled", mCfgMgr, cmdInfo, objClient);
   printIfPresent("SNMP Enabled:        ", "snmpenabled", mCfgMgr, cmdInfo, objClient);

   return bResult;
  }

/**
 * Unlike the dotted variant, the value is appended as is, with no check for emptiness.
 */
private String appendIfPresent(String sInput, String sCfgVar, ConfigurationManager mCfgMgr)
{
     String sResult = mCfgMgr.getConfigVar( sCfgVar );
     return sInput + sResult;
}

    private String appendIfPresentWithDot(String sInput, String sCfgVar, ConfigurationManager mCfgMgr) {

       String sResult = mCfgMgr.getConfigVar( sCfgVar );
       // A dot is added only after a non-empty value, so missing parts leave no stray separator.
       if (sResult.length() > 0) return sInput + sResult + ".";
       else return sInput;
    }

    private boolean printIfPresent(String sBanner, String sCfgVar, ConfigurationManager mCfgMgr,
                                   CommandInfo cmdInfo, IAPIClient objClient) {
        String sResult = mCfgMgr.getConfigVar(sCfgVar);
        if (sResult.length() > 0)
          objClient.writeResponse(cmdInfo, sBanner + sResult);

        // Always returns true, whether or not a line was written.
        return true;
    }
}
