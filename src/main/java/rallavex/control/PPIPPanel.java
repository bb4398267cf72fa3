package rallavex.control;

import java.awt.Dimension;

/**
 * Frame of the picture in picture: an image with a PIP video component inside. While it is part
 * of a showing screen it is registered with the display manager, which places the PIP video there.
 */
public class PPIPPanel extends PImagePanel
{
    private static IDisplayMgr ms_displayMgr = null;

    private final PVideoComponent m_video = new PVideoComponent(3);

    public PPIPPanel()
    {
        super();
        setLayout(null);
        add(m_video);
    }

    public static void setDisplayMgrInterface(IDisplayMgr mgr)
    {
        ms_displayMgr = mgr;
    }

    /**
     * Shows the video hole only while there is video to show.
     */
    public void videoIsAvailable(boolean bAvailable)
    {
        m_video.setVisible(bAvailable);
        repaint();
    }

    public void doLayout()
    {
        Dimension dim = getSize();
        m_video.setBounds(0, 0, dim.width, dim.height);
    }

    public void addNotify()
    {
        super.addNotify();
        if (ms_displayMgr != null)
        {
            ms_displayMgr.registerPIP(this);
        }
    }

    public void removeNotify()
    {
        if (ms_displayMgr != null)
        {
            ms_displayMgr.unregisterPIP(this);
        }
        super.removeNotify();
    }
}
