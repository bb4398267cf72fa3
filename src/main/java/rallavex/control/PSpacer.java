package rallavex.control;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Invisible filler with a fixed preferred size, used to pad layouts.
 */
public class PSpacer extends Component
{
    private Dimension m_size;

    public PSpacer(int width, int height)
    {
        m_size = new Dimension(width, height);
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(m_size);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
}
