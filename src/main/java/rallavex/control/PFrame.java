package rallavex.control;

import java.awt.Frame;

/**
 * The program's main window. Arrow keys move the focus between its controls.
 */
public class PFrame extends Frame
{
    public PFrame(String title)
    {
        super(title);
        new KeyboardNavigation(this);
    }
}
