package rallavex.configuration;

import rallavex.constants.GatekeeperStatus;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;

/**
 * validation of the H.323 settings: gatekeeper address, gatekeeper use and H.323 tracing.
 *
 */
final class ConfigH323 extends ConfigDefaultItem
{
    public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        if (!super.isValid(sVarName, sVarValue, objUI))
            return false;  // super class failed

        boolean bResult = true;

        /* GKIP address cannot be a broadcast or request any address */
        if (sVarName.equals("gkipaddress")) {

            if ( sVarValue.endsWith(".0") || sVarValue.endsWith(".255") ) {
                objUI.showMessage(sVarName, sVarValue, "ERROR_GKIP_INVALID");
                bResult = false;
            }
            return bResult;
        }

	return bResult;
    }

    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
    	boolean bResult = true;

    	if (sVarName.equals("gatekeeperenable"))
    	{
    		bResult = handle323UseGKChange(sVarValue, objUI);
    	}
    	else if (sVarName.equals("h323traceenabled"))
    	{
    		// Any value other than "True" (any case) turns tracing off.
    		bResult = enableTrace(sVarValue.equalsIgnoreCase("True"));
    	}
    	return bResult;
    }
    
    private boolean enableTrace(boolean bEnable)
    {
        // The command strings go to the native layer as written; only the add/del verb differs.
        String sMessage = "h323 tracedel TPKTCHAN UDPCHAN";
        
        if (bEnable)
            sMessage = "h323 traceadd TPKTCHAN UDPCHAN";

    	NativeAccess.sendMessage(sMessage);
        
    	return true;
    }
    
    protected boolean handle323UseGKChange(String sVarValue, IConfigUserFeedback objUI)
    {
	    // Store the current UseGatekeeper value
	    boolean prevEnabled = GatekeeperStatus.gatekeeperEnabled();

	    boolean bResult = true;               // dialog status to be returned here

	    // Enabled by default, then disabled only when the value starts with uppercase 'O', e.g.
	    // "Off". Any other first character enables.
	    GatekeeperStatus.enableGatekeeper(true);

	    // a value starting with 'O' (Off) disables the gatekeeper
	    if (sVarValue.charAt(0) == 'O')
		GatekeeperStatus.enableGatekeeper(false);

	    // If the gatekeeper use has changed, update the video dial preference
	    if ((prevEnabled != GatekeeperStatus.gatekeeperEnabled()) && ConfigurationManager.getInstance().isStartupConfigDone()) {
		    // Recomputed only when the enabled state actually flipped and startup config is done.
		    NetworkPreferenceConfig.updateUserNetworkPreference("networkvideodialpreference", objUI);
	    }

	    // notify the network of the change right away
	    Message messageNew = MessageFactory.getInstance().getMessage(8, 42, (String)null);

	    // Posted on every change, even with the state unchanged; a null message from the factory
	    // skips the post.
	    if (null != messageNew)
                MessageRegistrar.getInstance().post(messageNew);

	    return bResult;
    }
}
