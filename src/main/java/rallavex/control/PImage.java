/*
 * Holds one image and paints it at the top-left corner. Its preferred size follows the image once
 * the image's width is known, and both setters repaint.
 */
package rallavex.control;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A component that shows one image, at its natural size.
 */
public class PImage extends PComponent
{
    private Image m_image = null;

    public PImage(String imageName)
    {
        super();
        setImage(imageName);
    }

    public PImage(Image image)
    {
        super();
        m_image = image;
    }

    public void setImage(String imageName)
    {
        m_image = getImage(imageName);
        repaint();
    }

    public void setImage(Image image)
    {
        m_image = image;
        repaint();
    }

    public Dimension getPreferredSize()
    {
        // Image.getWidth returns -1 while the width is not yet known, so the inherited default
        // size is used until the image has loaded.
        if (m_image != null && m_image.getWidth(this) > 0)
        {
            return new Dimension(m_image.getWidth(this), m_image.getHeight(this));
        }
        return super.getPreferredSize();
    }

    public void paint(Graphics g)
    {
        if (m_image != null)
        {
            // When the inherited alpha flag is set, the image is blended through drawImageAlpha
            // instead of the plain drawImage.
            if (m_bHasAlpha) drawImageAlpha(g, m_image, 0, 0);
            else g.drawImage(m_image, 0, 0, this);
        }
    }
}
