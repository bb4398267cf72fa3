package rallavex.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * A PPanel with a background image. Its preferred size is the size of the image, so popups, key
 * pads and bars lay out from their art.
 */
public class PImagePanel extends PPanel
{
    private Image m_image = null;

    public PImagePanel()
    {
        super();
    }

    public PImagePanel(String imageName)
    {
        super();
        setImage(imageName);
    }

    public PImagePanel(Image image)
    {
        super();
        setImage(image);
    }

    public void setImage(String imageName)
    {
        setImage(ImageManager.getImage(imageName, this));
    }

    public void setImage(Image image)
    {
        m_image = image;
        repaint();
    }

    /**
     * The image size when there is an image, otherwise what the layout asks for.
     */
    public Dimension getPreferredSize()
    {
        if (m_image != null && m_image.getWidth(this) > 0)
        {
            return new Dimension(m_image.getWidth(this), m_image.getHeight(this));
        }
        return super.getPreferredSize();
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        paintBackgroundImage(g);
        super.paint(g);
    }

    /**
     * Draws the background image at the top left, blending its alpha.
     */
    protected void paintBackgroundImage(Graphics g)
    {
        if (g != null && m_image != null)
        {
            PComponent.drawImageAlpha(this, g, m_image, 0, 0, -1, -1);
        }
    }

    /**
     * Paints one child into its own area of g, if it is visible and inside the clip.
     */
    protected void paintChildern(Graphics g, Component comp)
    {
        if (g != null && comp != null && comp.isVisible())
        {
            Rectangle cr = comp.getBounds();
            Rectangle clip = g.getClipBounds();
            if (clip == null || cr.intersects(clip))
            {
                Graphics cg = g.create(cr.x, cr.y, cr.width, cr.height);
                try
                {
                    cg.setFont(comp.getFont());
                    comp.paint(cg);
                }
                finally
                {
                    cg.dispose();
                }
            }
        }
    }
}
