/*
 * Reads or sets which of three sources (near, far, content) a monitor shows, each stored as a
 * "True"/"False" configuration variable named monitor plus source. A set request checks its tokens
 * first and then writes all three variables, so any source it leaves out is switched off. Both get
 * and set end by reading the variables back and reporting what is stored.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;

/**
 * "configpresentation <monitor1|monitor2> get" reports which sources the monitor shows;
 * "configpresentation <monitor> <near|far|content...>" or "... none" sets them (the
 * configuration variables <monitor>near, <monitor>far, <monitor>content).
 */
final class ConfigPresentationCommands implements IAPICmdHandler
{
    private static final String[] SOURCES = { "near", "far", "content" };
    private static final String NONE = "none";

    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String[] sParams = cmdInfo.getParamsArray();
        // The monitor is lowercased, so "Monitor1" is accepted, and the same lowercase form builds
        // the variable names.
        String sMonitor = (sParams.length > 0) ? sParams[0].toLowerCase() : "";
        if (!sMonitor.equals("monitor1") && !sMonitor.equals("monitor2"))
        {
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            return false;
        }

        ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
        // A monitor alone, or "get" as the second token, means read; any other second token starts
        // a set.
        boolean bGet = sParams.length < 2 || sParams[1].equalsIgnoreCase(APIConstants.GET);
        if (!bGet)
        {
            boolean[] bShow = new boolean[SOURCES.length];
            // Every token is checked before anything is written, so an unknown token leaves the
            // configuration untouched. "none" names no source, so "monitor1 none" switches all
            // three off; a repeated source does no harm.
            for (int i = 1; i < sParams.length; i++)
            {
                int nSource = indexOf(sParams[i]);
                if (nSource < 0 && !sParams[i].equalsIgnoreCase(NONE))
                {
                    objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
                    return false;
                }
                if (nSource >= 0)
                {
                    bShow[nSource] = true;
                }
            }
            // For example, "monitor2 far content" stores monitor2near=False, monitor2far=True and
            // monitor2content=True. A failed write stops at once, leaving earlier writes in place,
            // and the client gets the feedback message, or illegal params if that message is
            // empty.
            for (int i = 0; i < SOURCES.length; i++)
            {
                if (!cfgMgr.setConfigVar(sMonitor + SOURCES[i], bShow[i] ? "True" : "False", false,
                                         objClient.getConfigFeedbackObject()))
                {
                    String sMsg = objClient.getConfigFeedbackObject().getCurrentMessage();
                    objClient.writeResponse(cmdInfo, sMsg.length() > 0 ? sMsg : processor.getMsgForIllegalParams(cmdInfo));
                    return false;
                }
            }
        }

        // The reply is built from the stored values rather than the request, e.g. "<main command>
        // monitor2 far content".
        StringBuffer sbResponse = new StringBuffer(cmdInfo.getMainCommand()).append(' ').append(sMonitor);
        int nShown = 0;
        for (int i = 0; i < SOURCES.length; i++)
        {
            if (cfgMgr.getConfigVar(sMonitor + SOURCES[i]).equalsIgnoreCase("True"))
            {
                sbResponse.append(' ').append(SOURCES[i]);
                nShown++;
            }
        }
        if (0 == nShown)
        {
            sbResponse.append(' ').append(NONE);
        }
        objClient.writeResponse(cmdInfo, sbResponse.toString());
        return true;
    }

    /**
     * The position of the source in SOURCES, ignoring case, or -1 for anything else, including
     * "none".
     */
    private static int indexOf(String sSource)
    {
        for (int i = 0; i < SOURCES.length; i++)
        {
            if (SOURCES[i].equalsIgnoreCase(sSource))
            {
                return i;
            }
        }
        return -1;
    }
}
