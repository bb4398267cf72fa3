package rallavex.control;

import java.awt.Component;
import java.awt.Dimension;

/**
 * A control a screen supplies itself for a Custom line of its definition file.
 */
public interface ICustom
{
    /** @return the size the control wants on the screen */
    public Dimension getComponentSize();

    /** @return true if the control can take the focus */
    public boolean isFocusAble();

    /** @return the component that draws the control */
    public Component getComponent();

    /** Give the control the background named in the definition. */
    public void setBackgroundString(String background);
}
