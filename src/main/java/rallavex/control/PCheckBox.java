/*
 * A focusable check box that only draws one centred image, with no text or background. setAlpha
 * chooses alpha drawing and at the same time whether the parent is repainted.
 */
package rallavex.control;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;

import rallavex.nativeaccess.NativeAccess;

public class PCheckBox extends PComponent
{
    private Image m_image = null;
    private boolean m_alpha = false;

    public PCheckBox ()
    {
        // Must set everything to enable the component
        this.setEnabled (true);
        this.setFocusTraversabled (true);

        // Starts with alpha off, so the parent is not repainted; setAlpha(true) turns parent
        // repaint back on.
        this.setDoNotRepaintParent (true);
    }

    public void setAlpha (boolean b)
    {
        m_alpha = b;
        setDoNotRepaintParent (!b);
    }

    public void setImage (String image)
    {
        // Setting the image repaints only while visible.
        setImage (ImageManager.getImage (image, this));
    }

    public void setImage (Image image)
    {
        m_image = image;

        if (isVisible ())
        {
            repaint ();
        }
    }

    public Dimension getPreferredSize ()
    {
        // A 6-pixel margin around the image; a 20x20 image gives 26x26, and no usable image gives
        // 6x6.
        Dimension dimRC = new Dimension (6, 6);

        if (m_image != null && m_image.getWidth (this) > 0)
        {
            dimRC.width += m_image.getWidth (this);
            dimRC.height += m_image.getHeight (this);
        }

        return dimRC;
    }

    public void paint (Graphics g)
    {
        if (isVisible ())
        {
            if (m_image != null && m_image.getWidth (this) > 0)
            {
                drawImageCenter (g, m_image, this, m_alpha);
            }
        }
    }

    // Disables navigation key repeat when the focus changes
    public void focusGained (FocusEvent e)
    {
        NativeAccess.setAllowNavigationRepeat (false);
        super.focusGained (e);
    }

    public void focusLost (FocusEvent e)
    {
        NativeAccess.setAllowNavigationRepeat (false);
        super.focusLost (e);
    }
}
