package rallavex.util;

import java.awt.Component;
import java.awt.event.FocusEvent;

/**
 * Focus event the application makes itself (e.g. to take the focus look off a component), so
 * receivers can tell it from focus events of the window system.
 */
public class PFocusEvent extends FocusEvent
{
    public PFocusEvent(Component source, int nId, boolean bTemporary)
    {
        super(source, nId, bTemporary);
    }
}
