package rallavex.softupdate;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * The progress bar of the software update screen: a framed bar filled to the percentage done.
 * A heavyweight component: the screen's background panel paints only itself, not lightweight
 * children.
 */
public class ProgressMeter
    extends Canvas
{
    private static final int HEIGHT = 24;
    private static final int MARGIN = 4;
    private static final Color FRAME_COLOR = Color.white;
    private static final Color FILL_COLOR = new Color(0, 160, 0);

    /** true: drawn over the screen's video bleed, so no background is painted */
    private boolean m_bTransparent;
    private int m_nProgress = 0;

    /**
     * @param bTransparent true to leave the background unpainted (the screen shows through)
     */
    public ProgressMeter(boolean bTransparent)
    {
        m_bTransparent = bTransparent;
    }

    /**
     * Set the percentage done (0-100) and repaint.
     */
    public void setProgress(int nProgress)
    {
        m_nProgress = Math.max(0, Math.min(100, nProgress));
        repaint();
    }

    /**
     * Paint without clearing first, so the bar does not flicker as it moves.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(400, HEIGHT + 2 * MARGIN);
    }

    public void paint(Graphics g)
    {
        Dimension size = getSize();
        if (!m_bTransparent)
        {
            g.setColor(Color.black);
            g.fillRect(0, 0, size.width, size.height);
        }
        int nWidth = size.width - 2 * MARGIN - 1;
        int nHeight = size.height - 2 * MARGIN - 1;
        if (nWidth <= 0 || nHeight <= 0)
        {
            return;
        }
        g.setColor(FILL_COLOR);
        g.fillRect(MARGIN + 1, MARGIN + 1, (nWidth - 1) * m_nProgress / 100, nHeight - 1);
        g.setColor(FRAME_COLOR);
        g.drawRect(MARGIN, MARGIN, nWidth, nHeight);
    }
}
