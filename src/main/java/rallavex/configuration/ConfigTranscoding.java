package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.util.trace.Trace;

/**
 * Handles "transcodingenabled".
 */
final class ConfigTranscoding extends ConfigDefaultItem
{
    /**
     * Checks whether the variable may be changed to the given value. Enabling transcoding is only
     * allowed when transcoding is supported.
     * 
     * @param sVarName  The variable being changed.
     * @param sVarValue The new value of the variable.
     * @param objUI     The feedback interface to use.
     * 
     * @return          True if the change is allowed. False if not.
     */
    public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = super.isValid(sVarName, sVarValue, objUI);
        
        // Only enabling is gated. Turning transcoding off, or changing any other variable, needs
        // only the generic check.
        if( bResult && sVarName.equals("transcodingenabled") && sVarValue.equals("True") )
        {
            bResult = canChangeTranscoding(sVarName, sVarValue, objUI);
        }
        
        return bResult;
    }

    /** Turns transcoding off when the accelerator setting changes on a system without transcoding support.
     * 
     * @param sVarName  The configurable being modified.
     * 
     * @return          Always true.
     */
    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        // Only a change to hdaccelerator triggers this, and only when transcoding is unsupported.
        if( sVarName.equals("hdaccelerator") && !FeatureSet.isTranscodingSupported() )
        {
            // No card in system, shut off transcoding.
            Trace.traceDebug(this, "validating transcoding for system without BrutusT");
            setConfigVar("transcodingenabled", "False", true, objUI);    
        }

        return bResult;
    }

    /**
     * Allows the user to change transcoding only if transcoding is supported. Otherwise, unless
     * running OOB, the user is told that a BrutusT card is needed.
     * 
     * @return True if the transcoding can be toggled; otherwise, false.
     */
    protected boolean canChangeTranscoding(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;
        
        if( !FeatureSet.isTranscodingSupported() )
        {
            bResult = false;
            // Under OOB the change is still refused, just without the modal message.
            if( !ConfigurationManager.isRunningOOB() )
                objUI.showModalMessage(sVarName, sVarValue, "NEED_BRUTUST_CARD", null);
        }
        
        return bResult;
    }
}
