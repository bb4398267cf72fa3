/*
 * Adapts any AWT component to ICustom by passing size and focus questions straight to it; only a
 * PImagePanel reacts to a background string.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Wraps any component as an ICustom.
 */
public class CustomAdapter implements ICustom
{
    private Component m_comp;

    public CustomAdapter(Component comp)
    {
        m_comp = comp;
    }

    public Dimension getComponentSize()
    {
        return m_comp.getPreferredSize();
    }

    public boolean isFocusAble()
    {
        return m_comp.isFocusTraversable();
    }

    public Component getComponent()
    {
        return m_comp;
    }

    /**
     * Only image panels have a background to change.
     */
    public void setBackgroundString(String background)
    {
        // The literal text "null" counts as no background, so no image is looked up under that
        // name.
        if (m_comp instanceof PImagePanel && background != null && !"null".equals(background))
        {
            ((PImagePanel) m_comp).setImage(background);
        }
    }
}
