package rallavex.interfaces;

import rallavex.message.ButtonPressed;

/**
 * Sees a remote control button before it is processed.
 */
public interface IIRInterceptor
{
    /**
     * @return false to stop the button from being processed further.
     */
    boolean preprocessButton(ButtonPressed button);
}
