/*
 * A focusable button that draws an optional image, an optional focus image, optional icons and
 * wrapped text, laid out by a text-position code: 0 centres text over the image, 1 and 2 stack
 * text below or above it, and 3 and 4 put text left or right of it. paint draws the background
 * first (focus skin, rounded focus rectangle, outline or normal fill) and then the foreground,
 * which picks a draw routine from the layout code. getPreferredSize uses the same line-count rule
 * as the draw routines. A usable focus image turns off the focus background.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.nativeaccess.NativeAccess;

public class PButton extends PComponent
{
    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean DEBUG_PLACEMENT = false;

    // Images listed here get a matching _focus image
    private static final String FOCUS_EXT = "_focus";
    /**
     * setImage(String) checks this space-separated list with a substring search, so only names
     * found inside it get a derived focus image name.
     */
    private static final String FOCUS_ENABLED_IMAGE = "Back.png Next.png";

    /**
     * Both images are set to null by setImage when AWT still reports their width as -1, so later
     * code treats null as having no usable image.
     */
    protected Image m_image;
    protected Image m_imageFocus;

    protected int m_preferredLines;
    protected int m_nTextLayoutPosition;

    protected int m_justification;
    protected String m_text;

    /**
     * When false, a focused button paints no background and getForeground returns the plain
     * m_foreground; setImage clears it whenever a usable focus image is present.
     */
    protected boolean m_drawFocus = true;

    protected boolean m_drawRectFocusLine = false;

    /**
     * Bounds of the image drawn most recently, refreshed by the draw routines, except
     * drawTextUpDown when m_bHasAlpha is set.
     */
    protected Rectangle m_imageRect = new Rectangle(0, 0, 0, 0);

    protected Image m_imageIcon = null;
    protected Image m_imageIconOver = null;

    /**
     * A negative value paints without limit, a positive value allows that many more paints, and
     * zero stops painting.
     */
    private int m_nRepaintCount = -1;

    public PButton ()
    {
        this (null, null, 0, 1);
    }

    public PButton (String text)
    {
        this (null, text, 0, 1);
    }

    public PButton (String image, String text)
    {
        this (image, text, 0, 1);
    }

    public PButton (String image, String text, int textPosition)
    {
        this (image, text, textPosition, 1);
    }

    public PButton (String image, String text, int textPosition, int justification)
    {
        super ();

        this.setImage (image);
        this.setText (text);

        this.setTextLayout (textPosition);
        this.setTextJustification (justification);
        this.setPreferredNumberLines (2);

        this.setEnabled (true);
        this.setFocusTraversabled (true);

        this.setDoNotRepaintParent (false);
    }

    public String getText ()
    {
        return m_text;
    }

    public void setText (String text)
    {
        m_text = text;
    }

    public void setImage (String image)
    {
        String imageFocus = null;

        // For "Back.png" the dot is at index 4, giving "Back" + "_focus" + ".png" =
        // "Back_focus.png"; a name with no dot gets no focus image.
        if (image != null && FOCUS_ENABLED_IMAGE.indexOf (image) != -1)
        {
            // Find end of image name and add FOCUS_EXT and then the original extension
            int dotIndex = image.indexOf (".");
            if (dotIndex != -1)
                imageFocus = new StringBuffer ().append (image.substring (0, dotIndex)).append (FOCUS_EXT).append (image.substring (dotIndex)).toString ();
        }

        setImage (image, imageFocus);
    }

    public void setImage (String image, String imageFocus)
    {
        setImage (ImageManager.getImage (image, this), ImageManager.getImage (imageFocus, this));
    }

    public void setImage (Image image)
    {
        setImage (image, null);
    }

    public void setImage (Image image, Image imagefocus)
    {
        m_image = image;
        m_imageFocus = imagefocus;

        if (m_image != null)
        {
            if (m_image.getWidth (this) == -1)
                m_image = null;
        }

        if (m_imageFocus != null)
        {
            if (m_imageFocus.getWidth (this) == -1)
                m_imageFocus = null;
            else
                m_drawFocus = false;
        }
    }

    public void setTextJustification (String just)
    {
        setTextJustification (LabelJustification.asConstant (just));
    }

    public void setTextJustification (int just)
    {
        String value = LabelJustification.asText (just);
        // Passes the value to its text form and back, so only what LabelJustification maps it to
        // is stored; setTextLayout does the same with LabelPosition.
        m_justification = LabelJustification.asConstant (value);
    }

    public void setTextLayout (String str)
    {
        setTextLayout (LabelPosition.asConstant (str));
    }

    public void setTextLayout (int nLayout)
    {
        String strLayout = LabelPosition.asText (nLayout);
        m_nTextLayoutPosition = LabelPosition.asConstant (strLayout);
    }

    public void setPreferredNumberLines (int lines)
    {
        // Kept at least 1 so the line-count clamps in sizing and drawing always give at least one
        // line.
        m_preferredLines = Math.max (1, lines);
    }

    public int getPreferredNumberLines ()
    {
        return m_preferredLines;
    }

    public Dimension getPreferredSize ()
    {
        Dimension dimRC = super.getPreferredSize ();

        if (m_image != null && m_image.getWidth (this) > 0)
        {
            dimRC.width += m_image.getWidth (this);
            dimRC.height += m_image.getHeight (this);
        }
        else
        {
            // With no usable image a 10x10 minimum is added, which also keeps the width above zero
            // for the division below.
            dimRC.width += 10;
            dimRC.height += 10;
        }

        // Nothing to do if no text
        if (m_text != null && m_text.length () > 0)
        {
            Dimension dimText = PLabel.getTextDim (getFont (), m_text);
            // Text is split into as many lines as its width needs, between 1 and m_preferredLines;
            // a 300-pixel text on a 110-wide button with 2 preferred lines gives 300/110 = 2, so
            // the text becomes 150 wide and twice as tall.
            int lines = Math.max (1, Math.min (m_preferredLines, dimText.width / dimRC.width));
            dimText.width /= lines;
            dimText.height *= lines;

            // Code 0 overlays text and image, so each side takes the larger; 1 and 2 stack
            // vertically, adding heights; 3 and 4 sit side by side, adding widths; any other code
            // leaves text out of the size.
            switch (m_nTextLayoutPosition)
            {
            case 0:
                dimRC.width = Math.max (dimRC.width, dimText.width);
                dimRC.height = Math.max (dimRC.height, dimText.height);
                break;
            case 1:
            case 2:
                dimRC.width = Math.max (dimRC.width, dimText.width);
                dimRC.height += dimText.height + 0;
                break;
            case 3:
            case 4:
                dimRC.width += dimText.width;
                dimRC.height = Math.max (dimRC.height, dimText.height);
                break;
            }
        }

        return dimRC;
    }

    public void setFocusRect (boolean b)
    {
        m_drawRectFocusLine = b;
    }

    public void drawFocusState (boolean b)
    {
        m_drawFocus = b;
    }

    public Color getForeground ()
    {
        if (m_drawFocus)
            return super.getForeground ();
        else
            return m_foreground;
    }

    protected void paintBackground (Graphics g)
    {
        Dimension dimSize = getSize ();

        if (hasFocus ())
        {
            if (m_drawFocus)
            {
                // The focus skin comes first, then the rounded rectangle in COLOR_SELECTED if
                // setFocusRect(true) was called, else an outline.
                if (m_skinBackgroundFocus != null)
                {
                    m_skinBackgroundFocus.fillBackground (g, dimSize);
                }
                else if (m_drawRectFocusLine)
                {
                    Color colorPrev = g.getColor ();

                    int w = dimSize.width;
                    int h = dimSize.height;

                    g.setColor (COLOR_SELECTED);

                    g.fillRoundRect (0, 0, w, h, 2, 2);

                    g.setColor (colorPrev);
                }
                else
                {
                    outlineBackground (g, 0, 0, dimSize.width, dimSize.height, GUIColor.asConstant ("NoVideoBleed"), COLOR_SELECTED);
                }
            }
        }
        else
        {
            if (m_skinBackground != null)
            {
                m_skinBackground.fillBackground (g, dimSize);
            }
            else
            {
                fillBackground (g, dimSize.width, dimSize.height, getBackground ());
            }
        }
    }

    protected void paintForeground (Graphics g)
    {
        getSize ();

        String text = m_text;

        if (text != null && text.length () > 0)
        {
            // Without a usable image only the centred routine is used, since the other routines
            // read the current image's size.
            if (m_image == null || m_image.getWidth (this) < 1)
            {
                drawTextCenter (g);
            }
            else
            {
                switch (m_nTextLayoutPosition)
                {
                case 1:
                    drawTextUpDown (g, false);
                    break;

                case 2:
                    drawTextUpDown (g, true);
                    break;

                case 3:
                    drawTextLeftRight (g, false);
                    break;

                case 4:
                    drawTextLeftRight (g, true);
                    break;

                default:
                    drawTextCenter (g);
                    break;
                }
            }
        }
        else
        {
            // With no text an image is still drawn, through the centred routine.
            if (m_image != null && m_image.getWidth (this) > 0)
                drawTextCenter (g);
        }
    }

    public void paint (Graphics g)
    {
        // setRepaintCount(2) allows two more paints; after that the count stays at zero and
        // nothing is painted until it is set again.
        if (isVisible () && m_nRepaintCount != 0)
        {
            if (m_nRepaintCount > 0)
                m_nRepaintCount--;
            Dimension dimSize = getSize ();

            // Zero-size buttons are skipped, which also keeps the width divisions in the draw
            // routines away from zero.
            if ((dimSize.width > 0) && (dimSize.height > 0))
            {
                try
                {
                    paintBackground (g);
                    paintForeground (g);
                }
                catch (Exception ex)
                {
                    // Painting errors are ignored
                }
            }
        }
    }

    /**
     * Centres the icon on the given point; drawIconOver below does the same for the overlay icon,
     * drawn after it so it lands on top.
     */
    private void drawIcon (Graphics g, int centerX, int centerY)
    {
        int nImageX;
        int nImageY;

        if (m_imageIcon != null)
        {
            nImageX = centerX - m_imageIcon.getWidth (this) / 2;
            nImageY = centerY - m_imageIcon.getHeight (this) / 2;

            drawImageAlpha (g, m_imageIcon, nImageX, nImageY);
        }

    }

    private void drawIconOver (Graphics g, int centerX, int centerY)
    {
        int nImageX;
        int nImageY;

        if (m_imageIconOver != null)
        {
            nImageX = centerX - m_imageIconOver.getWidth (this) / 2;
            nImageY = centerY - m_imageIconOver.getHeight (this) / 2;

            drawImageAlpha (g, m_imageIconOver, nImageX, nImageY);
        }
    }

    public void drawTextCenter (Graphics g)
    {
        Dimension dim = getSize ();

        Image image = getCurrentImage ();
        if (image != null)
        {
            m_imageRect.width = image.getWidth (this);
            m_imageRect.height = image.getHeight (this);
            // The image is centred on the button and its bounds recorded in m_imageRect, then the
            // icons are centred over it.
            m_imageRect.x = (dim.width / 2) - (m_imageRect.width / 2);
            m_imageRect.y = (dim.height / 2) - (m_imageRect.height / 2);

            drawImageCenter (g, getCurrentImage (), this, true);
        }

        if (m_imageIcon != null)
        {
            drawImageCenter (g, m_imageIcon, this, true);
        }

        if (m_imageIconOver != null)
        {
            drawImageCenter (g, m_imageIconOver, this, true);
        }

        if (m_text != null)
        {
            // Text goes in a rectangle inset 3 pixels on each side and keeps the layout code and
            // preferred line count.
            Rectangle rect = new Rectangle (3, 3, dim.width - 6, dim.height - 6);

         // Text must be drawn on top of focus. Text is typically a different color when control has focus.
            drawText (g, rect, m_text, m_justification, m_nTextLayoutPosition, getForeground (), m_useDropShadow && !hasFocus (), m_useTextOutline, m_preferredLines);
        }
    }

    public void drawTextUpDown (Graphics g, boolean bUp)
    {
        Dimension dim = getSize ();
        Dimension dimText = getTextDim (g.getFont (), m_text);
        Dimension dimImage = new Dimension (getCurrentImage ().getWidth (this), getCurrentImage ().getHeight (this));
        Image currentImage = getCurrentImage ();

        int imageHeight = currentImage.getHeight (this);
        // Same line rule as getPreferredSize, measured against the button's width.
        int lines = Math.max (1, Math.min (dimText.width / dim.width, m_preferredLines));
        int textHeight = lines * dimText.height;

        int heightTotal = 0 + textHeight + 0 + dimImage.height;

        int imageX = (dim.width / 2) - (dimImage.width / 2);
        int imageY;
        int posText = (bUp) ? 1 : 2;

        Rectangle rectText = new Rectangle (0, 0, dim.width, textHeight);

        // Up puts text at the top from y=3 and the image against the bottom edge; down puts the
        // image at y=3 and the text right beneath it.
        if (bUp)
        {
            rectText.y = 3;
            imageY = dim.height - imageHeight;
        }
        else
        {
            imageY = 3;
            rectText.y = imageY + imageHeight;
        }

        // Only the opaque path records m_imageRect; the alpha path leaves the previous bounds.
        if (m_bHasAlpha)
            drawImageAlpha (g, currentImage, imageX, imageY);
        else
        {
            m_imageRect.x = imageX;
            m_imageRect.y = imageY;
            m_imageRect.width = currentImage.getWidth (this);
            m_imageRect.height = currentImage.getHeight (this);
            g.drawImage (currentImage, imageX, imageY, this);
        }

        // Icons are centred on the drawn image, not on the whole button.
        drawIcon (g, imageX + currentImage.getWidth (this) / 2, imageY + imageHeight / 2);
        drawIconOver (g, imageX + currentImage.getWidth (this) / 2, imageY + imageHeight / 2);

        drawText (g, rectText, m_text, m_justification, posText, getForeground (), m_useDropShadow && !hasFocus (), m_useTextOutline);
    }

    public void drawTextLeftRight (Graphics g, boolean bRight)
    {
        Dimension dim = getSize ();
        getTextDim (g.getFont (), m_text);
        Dimension dimImage = new Dimension (getCurrentImage ().getWidth (this), getCurrentImage ().getHeight (this));
        int imageX;
        int imageY = (dim.height / 2) - (dimImage.height / 2);

        // Text gets the width left after the image and a 3-pixel margin on each side; with bRight
        // the image sits at x=3 and text follows, else text starts at 3 and the image follows it.
        Rectangle rectText = new Rectangle (3, 3, dim.width - dimImage.width - 6, dim.height - 6);

        if (bRight)
        {
            imageX = 3;
            rectText.x = imageX + dimImage.width;
        }
        else
        {
            rectText.x = 3;
            imageX = rectText.x + rectText.width;
        }

        m_imageRect.x = imageX;
        m_imageRect.y = imageY;
        m_imageRect.width = dimImage.width;
        m_imageRect.height = dimImage.height;
        g.drawImage (getCurrentImage (), imageX, imageY, this);

        drawIcon (g, imageX + dimImage.width / 2, imageY + dimImage.height / 2);
        drawIconOver (g, imageX + dimImage.width / 2, imageY + dimImage.height / 2);

        if ( m_useDropShadow )
        {
            // Text here always uses layout 0, centred in its own rectangle, with a drop shadow
            // only while unfocused.
            drawText (g, rectText, m_text, m_justification, 0, getForeground (), !hasFocus ());
        }
        else
        {
            drawText (g, rectText, m_text, m_justification, 0, getForeground (), false);
        }
    }

    public Image getCurrentImage ()
    {
        Image rc = m_image;

        // Only use selected image if the button looks for it
        if ((hasFocus () || drawSelectedWithoutFocus ()) && m_imageFocus != null)
        {
            rc = m_imageFocus;
        }

        return rc;
    }

    public void setIcon (String strImage)
    {
        // A null or empty name clears the icon; setIconOver follows the same rule.
        if (strImage != null && strImage.length () > 0)
        {
            m_imageIcon = ImageManager.getImage (strImage, this);
        }
        else
        {
            m_imageIcon = null;
        }
    }

    public void setIconOver (String strImage)
    {
        if (strImage != null && strImage.length () > 0)
        {
            m_imageIconOver = ImageManager.getImage (strImage, this);
        }
        else
        {
            m_imageIconOver = null;
        }
    }

    public void setRepaintCount (int nRepaintCount)
    {
        m_nRepaintCount = nRepaintCount;
    }

    // Disables navigation key repeat when the focus changes
    public void focusGained (FocusEvent e)
    {
        NativeAccess.setAllowNavigationRepeat (false);
        super.focusGained (e);
    }

    public void focusLost (FocusEvent e)
    {
        // Focus loss also turns navigation repeat off.
        NativeAccess.setAllowNavigationRepeat (false);
        super.focusLost (e);
    }
}
