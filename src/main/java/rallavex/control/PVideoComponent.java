package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import rallavex.interfaces.ICamControlListener;

/**
 * A hole in the user interface where the engine shows a video panel. Every instance reports its
 * moves, resizes and hiding to the listener set with setComponentListener (the display manager),
 * which asks the engine for a video panel of this type at this place.
 * Panel types: 0, 1 and 4 main video, 3 picture in picture, 6 picture in picture of the UI.
 */
public class PVideoComponent extends PComponent
{
    /** Attribute mode that writes the colour through to the video plane. */
    private static final int VIDEO_BLEED_MODE = 0;

    /** All video sources. */
    private static final int ALL_SOURCES_MASK = 15;

    private static ComponentListener ms_componentListener = null;
    private static ICamControlListener ms_camControlListener = null;
    private static Color ms_videoBackgroundColor = null;

    private final int m_panelType;
    private final int m_sourceMask;
    private Point m_lastLocation = null;
    private Dimension m_lastSize = null;
    private boolean m_bVideoReady = false;

    /** Forwards this component's events to whichever listener is current. */
    private static final ComponentListener ms_forwarder = new ComponentListener()
    {
        public void componentResized(ComponentEvent e)
        {
            if (ms_componentListener != null) ms_componentListener.componentResized(e);
        }

        public void componentMoved(ComponentEvent e)
        {
            if (ms_componentListener != null) ms_componentListener.componentMoved(e);
        }

        public void componentShown(ComponentEvent e)
        {
            if (ms_componentListener != null) ms_componentListener.componentShown(e);
        }

        public void componentHidden(ComponentEvent e)
        {
            if (ms_componentListener != null) ms_componentListener.componentHidden(e);
        }
    };

    public PVideoComponent(int panelType)
    {
        super();
        m_panelType = panelType;
        m_sourceMask = ALL_SOURCES_MASK;
        addComponentListener(ms_forwarder);
    }

    public static void setComponentListener(ComponentListener l)
    {
        ms_componentListener = l;
    }

    public static void setCamControlListener(ICamControlListener l)
    {
        ms_camControlListener = l;
    }

    public static void setVideoBackgroundColor(Color color)
    {
        ms_videoBackgroundColor = color;
    }

    /**
     * Switches g to the mode that lets the video show through what is drawn next.
     * @return the previous mode, or -1 where the graphics have no such mode (a standard JVM)
     */
    public static int setVideoBleed(Graphics g)
    {
        return setAttributeMode(g, VIDEO_BLEED_MODE, 0xFF);
    }

    public int getPanelType()
    {
        return m_panelType;
    }

    public int getSourceMask()
    {
        return m_sourceMask;
    }

    /**
     * Records the place of the video panel.
     * @return true if it differs from the place last recorded
     */
    public boolean locationSizeChanged(Point loc, Dimension dim)
    {
        boolean rc = !(loc.equals(m_lastLocation) && dim.equals(m_lastSize));
        m_lastLocation = new Point(loc);
        m_lastSize = new Dimension(dim);
        if (rc)
        {
            m_bVideoReady = true;
        }
        return rc;
    }

    /**
     * The engine has no picture here yet: paint the background colour meanwhile.
     */
    public void videoNotReady()
    {
        m_bVideoReady = false;
        repaint();
    }

    public void paint(Graphics g)
    {
        Color color = ms_videoBackgroundColor;
        if (color != null)
        {
            Dimension dim = getSize();
            int nMode = m_bVideoReady ? setVideoBleed(g) : -1;
            g.setColor(color);
            g.fillRect(0, 0, dim.width, dim.height);
            if (nMode != -1) setAttributeMode(g, nMode, 0xFF);
        }
    }
}
