package rallavex.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.FocusListener;

/**
 * Lightweight container that the screens, bars and key pads are built on. Like PComponent it can
 * be told to paint itself at once instead of asking its parent to repaint.
 */
public class PPanel extends Container
{
    private boolean m_doNotRepaintParent = false;

    public PPanel()
    {
        this(new FlowLayout());
    }

    public PPanel(LayoutManager layout)
    {
        super();
        setLayout(layout);
    }

    public boolean doNotRepaintParent() {return m_doNotRepaintParent;}
    public void setDoNotRepaintParent(boolean newval) {m_doNotRepaintParent = newval;}

    /**
     * Paints synchronously into this panel's own graphics, clipped to the area given. Without
     * graphics, an ordinary queued repaint of the area is requested.
     */
    public void repaintNow(int x, int y, int w, int h)
    {
        Graphics g = getGraphics();
        if (g != null)
        {
            int prevMode = PComponent.setAttributeMode(g, 1, 0xFF);

            g.setFont(getFont());
            g.setClip(x, y, w, h);
            paint(g);

            PComponent.setAttributeMode(g, prevMode, 0xFF);
            g.dispose();
        }
        else
        {
            super.repaint(x, y, w, h);
        }
    }

    /**
     * Releases every descendant of the container: PComponents drop their listeners and hide,
     * nested containers are emptied after their own children.
     */
    public static void removeAll(Container container)
    {
        if (container != null)
        {
            Component[] comps = container.getComponents();
            for (int index = 0; index < comps.length; index++)
            {
                Component comp = comps[index];
                if (comp instanceof PComponent)
                {
                    ((PComponent) comp).removeAll();
                }
                else if (comp instanceof Container)
                {
                    removeAll((Container) comp);
                    ((Container) comp).removeAll();
                }
            }
        }
    }

    /**
     * Adds the focus listener to each of the components and, inside containers, to their
     * descendants.
     */
    protected static void addFocusListener(FocusListener l, Component[] comps)
    {
        for (int index = 0; comps != null && index < comps.length; index++)
        {
            if (comps[index] instanceof Container)
            {
                addFocusListener(l, ((Container) comps[index]).getComponents());
            }
            comps[index].addFocusListener(l);
        }
    }

    /**
     * Removes what addFocusListener(FocusListener, Component[]) added.
     */
    protected static void removeFocusListener(FocusListener l, Component[] comps)
    {
        for (int index = 0; comps != null && index < comps.length; index++)
        {
            if (comps[index] instanceof Container)
            {
                removeFocusListener(l, ((Container) comps[index]).getComponents());
            }
            comps[index].removeFocusListener(l);
        }
    }
}
