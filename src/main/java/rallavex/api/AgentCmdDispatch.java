/*
 * Resolves a command's action string, optionally translated first, to a public int field of the
 * given class by reflection. That number drives a new APICmdHandler, and any non-empty result is
 * written back to the client. A failed translation sends the illegal-params message to the client,
 * while a missing or unknown field is only traced. Each return yields true.
 */
package rallavex.api;

import java.lang.reflect.Field;

import rallavex.util.trace.Trace;

class AgentCmdDispatch implements IAPICmdHandler {
    Class m_class ;
    String m_customHandler ;

    AgentCmdDispatch (Class c, String h) {
        m_class = c ;
        m_customHandler = h ;
    }

    public boolean onCommand (CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient) {
        String  sResult = null;
        String sCmdField = cmdInfo.getActionString();

        if ( cmdInfo.shouldTranslateParams() ) {
            sCmdField = processor.translateParam(cmdInfo.getMainCommand(), sCmdField);
            if (null==sCmdField) {
                objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
                return true;
            }
        }

        if (null==sCmdField) {
            doErrorNotification (sCmdField) ;
            return true ;
        }

        try {
            // getField finds only public fields, inherited ones included, and the name must match
            // exactly; otherwise the unknown-field trace below runs.
            Field cmdField = m_class.getField(sCmdField);
            // For a static field the object passed to getInt is ignored, so passing the Field
            // itself works.
            int nCommand = cmdField.getInt(cmdField);
            APICmdHandler handler = new APICmdHandler(nCommand);

            if(null != handler) {
                sResult = handler.processAPICmd(nCommand);
                handler.ReleaseResults();
                if (null!=sResult && sResult.length()>0)
                    objClient.writeResponse(cmdInfo, sResult);
                handler.removeAPIHandler();
            }
        } catch (NoSuchFieldException e) {
            doErrorNotification (sCmdField) ;
        } catch (IllegalAccessException e) {
        }
        return true ;
    }

    /**
     * A null field means the action string was absent, so the message names the custom handler
     * instead.
     */
    private void doErrorNotification (String field) {
        if (null==field) {
            Trace.traceDebug(this, new StringBuffer()
                    .append("error: missing field for ")
                    .append(m_customHandler)
                    .append(" handler")
                    .toString());
        }
        else {
            Trace.traceDebug(this, new StringBuffer()
                    .append("error: Unknown field:")
                    .append(field)
                    .toString());
        }
    }
}
