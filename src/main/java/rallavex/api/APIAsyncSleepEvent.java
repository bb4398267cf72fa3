/*
 * Turns sleep and wake messages into notices for an API client. The constructor subscribes the
 * handler to the (13, 75) message pair, update filters for that pair while the handler is active,
 * and doAction reads the first message parameter to choose the notice. remove undoes the
 * subscription.
 */
package rallavex.api;

import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

public class APIAsyncSleepEvent extends APIAsyncSessionHandler
{
    MessageRegistrar mRegistrar = MessageRegistrar.getInstance();
    
    public static final String STR_EVT_SLEEP = "listen going to sleep";
    public static final String STR_EVT_WAKE  = "listen waking up";
        
    public APIAsyncSleepEvent (IAPIClient client, CommandInfo cmdInfo, Object userSupplied)
    {
        super(client, cmdInfo, userSupplied);
        
        // This runs after field initializers, so mRegistrar is already set when init subscribes.
        init();
    }
    
    /**
     * Returns true only when the message has a non-null first parameter; a null message or an
     * empty parameter list sends nothing and returns false.
     */
    public boolean doAction(Message aMessage)
    {
        String param0;
        boolean bRc = false;
        
        if (null != aMessage
            && aMessage.parameterCount() > 0
            && aMessage.parameterAt(0) != null)
        {
            param0 = aMessage.parameterAt(0);
            
            if (param0 != null)
            {            
                // screensaver or logout means sleep, anything else means waking up
                if (param0.equals("screensaver") || param0.equals("logout"))
                {
                    m_client.flush(null, STR_EVT_SLEEP);
                }
                else
                {
                    m_client.flush(null, STR_EVT_WAKE);
                }
    
                bRc = true;
            }
        }
        
        return bRc;
    }
    
    public void remove()
    {
        super.remove();
        
        // Uses the same (13, 75) pair passed to subscribe in init, so the subscription is removed.
        mRegistrar.unsubscribe(13,
                75, this );
    }
    
    public void update(Message aMsg)
    {
        // The superclass update runs for every message; only matching messages received while
        // active reach doAction.
        super.update(aMsg);
        
        if (isActive())
        {
            if  (aMsg.isMatch(13,
                             75))
            {    
                doAction(aMsg);
            }
        }
    }
    
    protected void init()
    {
        mRegistrar.subscribe(13,
                             75, this);
    }
}
