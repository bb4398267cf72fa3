package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 *
 *  This class is a handler for painting a border of PNG Images into
 *  a graphics context.
 *
 */
public class SkinImagePainter
{

  private static final boolean DEBUG_PAINT = false;

  /** The main image base name */
  public static final String IMAGE_BASE = "dirfield";
  public static final String IMAGE_BASE_FOCUS = "dirfield_focus";
  public static final Color IMAGE_BASE_COLOR_SAME = new Color(195, 187, 175);
  public static final Color IMAGE_BASE_COLOR = new Color(131, 125, 238);
  public static final Color IMAGE_FOCUS_COLOR = new Color(245, 200, 46);

  /** The middle image base name */
  private static final String IMAGE_MIDDLE = "_middle.png";

  /** The top left image base name */
  private static final String IMAGE_TOPLEFT = "_topleft.png";

  /** The top right image base name */
  private static final String IMAGE_TOPRIGHT = "_topright.png";

  /** The bottom left image base name */
  private static final String IMAGE_BOTTOMLEFT = "_bottomleft.png";

  /** The bottom right image base name */
  private static final String IMAGE_BOTTOMRIGHT = "_bottomright.png";

  /** The top line image base name */
  private static final String IMAGE_TOPLINE = "_top.png";

  /** The left line image base name */
  private static final String IMAGE_LEFTLINE = "_left.png";

  /** The right line image base name */
  private static final String IMAGE_RIGHTLINE = "_right.png";

  /** The bottom line image base name */
  private static final String IMAGE_BOTTOMLINE = "_bottom.png";

  protected Color m_backgroundColor;


  protected Component m_component;

  protected boolean m_imagesGood = true;

  private Image m_upperLeft;
  private Image m_lowerLeft;
  private Image m_leftSide;
  private Image m_topSide;
  private Image m_bottomSide;
  private Image m_upperRight;
  private Image m_rightSide;
  private Image m_lowerRight;
  private Image m_middle;


  /**
   * No images load, so fillBackground does nothing for a painter built this way, and setComponent
   * does not load them either.
   */
  public SkinImagePainter()
  {
    m_imagesGood = false;
  }

  public SkinImagePainter(Component comp)
  {
    this(comp, IMAGE_BASE);
  }

  public SkinImagePainter(Component comp, String base)
  {
    this(comp, base, null);
  }

  public SkinImagePainter(Component comp, String base, Color background)
  {

    m_component = comp;

    m_backgroundColor = background;

    // When a background color is given, the middle tile is not loaded.
    if( m_backgroundColor == null )
    {
      m_middle = verifyImage(ImageManager.getImage(base + IMAGE_MIDDLE, comp));
    }
    else
    {
      m_middle = null;
    }

    m_imagesGood = true;

    // Load up the images.
    m_upperLeft = verifyImage(ImageManager.getImage(base + IMAGE_TOPLEFT, comp));
    m_lowerLeft = verifyImage(ImageManager.getImage(base + IMAGE_BOTTOMLEFT, comp));
    m_leftSide = verifyImage(ImageManager.getImage(base + IMAGE_LEFTLINE, comp));
    m_topSide = verifyImage(ImageManager.getImage(base + IMAGE_TOPLINE, comp));
    m_bottomSide = verifyImage(ImageManager.getImage(base + IMAGE_BOTTOMLINE, comp));
    m_upperRight = verifyImage(ImageManager.getImage(base + IMAGE_TOPRIGHT, comp));
    m_rightSide = verifyImage(ImageManager.getImage(base + IMAGE_RIGHTLINE, comp));
    m_lowerRight = verifyImage(ImageManager.getImage(base + IMAGE_BOTTOMRIGHT, comp));
  }  

  /**
   * Utility function for the constructor; verify if the image is good, return null if it is bad.
   * @param image
   * @return null if the image is missing or could not be loaded.
   */
  protected Image verifyImage(Image image)
  {
    // verify if the image is OK
    if (image == null || image.getWidth(m_component) == -1)
    {
      // getWidth returns -1 while the width is not yet known, so an image that is still loading
      // also counts as bad and clears m_imagesGood.
      m_imagesGood = false;
      image = null;
    }
    return image;
  }


  public int getHeight()
  {
    return 0;
  }
  
  /**
   * Width of the left edge tile, or 0 when it is missing; Math.max turns an unknown width of -1
   * into 0.
   */
  public int getLeftRightPad()
  {
      int rc = 0;
      
      if( m_leftSide != null )
      {
          rc = Math.max( 0, m_leftSide.getWidth( null ) );
      }
      
      return rc; 
  }
  
  /**
   * Height of the top edge tile, or 0 when it is missing or not yet known.
   */
  public int getUpDownPad()
  {
      int rc = 0;
      
      if( m_topSide != null )
      {
          rc = Math.max( 0, m_topSide.getHeight( null ) );
      }
      
      return rc; 
  }
  
  /**
   * Sets the component that the painter will use; this needs to be called if the constructor
   * without a component was used.  It is only used for the ImageObserver.
   * @param comp The component set to be used.
   */
  public void setComponent(Component comp)
  {
    // Only replaces the ImageObserver; the images are not reloaded.
    m_component = comp;
  }

  public void fillBackground(Graphics g, Dimension size, Color background)
  {
    // Nothing is painted unless a component is set and every edge and corner image has loaded.
    if( m_component == null || m_imagesGood == false )
    {
      return;
    }

    // Held for the whole tiled drawing and released after the bottom-right corner.
    PComponent.lockScreen(true, g);

    int x, y;

    x = y = 0;

    // Upper Left Corner
    g.drawImage(m_upperLeft, x, y, m_component);

    // Top edge tiles run from the upper-left corner until the upper-right corner would be reached.
    // Width 100, corners 10 and tile 20 give tiles at 10, 30, 50 and 70, with the corner at 90.
    x += m_upperLeft.getWidth( m_component );


    // Top Line
    for (; x < size.width - m_upperRight.getWidth(m_component);
      x += m_topSide.getWidth(m_component))
    {
      g.drawImage(m_topSide, x, y, m_component);
    }

    // Upper Right Corner
    g.drawImage(m_upperRight, x, y, m_component);


    // Start drawing down the left.
    y += m_upperLeft.getHeight(m_component);

    // Rows start below the upper-left corner. Height 100, both left corners 10 and a side tile of
    // 10 give rows at 10 through 80 and the bottom row at 90.
    for (; y < size.height
           - m_lowerLeft.getHeight( m_component)
           ; y += m_leftSide.getHeight( m_component))
    {
      // Reset Width to be the start
      x = 0;

      // Left Side
      g.drawImage( m_leftSide, x, y, m_component );

      // Middle tiles fill the space between the left and right side tiles in each row.
      x += m_leftSide.getWidth( m_component );

      // Background
      if( m_middle == null )
      {
        g.setColor( background != null ? background : m_backgroundColor );
        g.fillRect( x, y, size.width - m_rightSide.getWidth( m_component) - x,
          m_leftSide.getHeight( m_component ) );
        x = size.width - m_rightSide.getWidth( m_component);
      }
      else
      {
        for (; x < size.width - m_rightSide.getWidth( m_component);
          x += m_middle.getWidth( m_component))
        {
          g.drawImage(m_middle, x, y, m_component);
        }
      }

      // Right Side
      g.drawImage( m_rightSide, x, y, m_component );

    }

    // reset x for the next row
    x = 0;

    // Bottom Left Corner
    g.drawImage( m_lowerLeft, x, y, m_component );

    // The bottom row mirrors the top: corner, tiles, then the corner at the final x.
    x += m_lowerLeft.getWidth( m_component );

    // Bottom Line
    for (; x < size.width - m_lowerRight.getWidth( m_component); 
      x += m_bottomSide.getWidth( m_component))
    {
      g.drawImage( m_bottomSide, x, y, m_component );
    }

    // Bottom Right Corner
    g.drawImage( m_lowerRight, x, y, m_component );

    PComponent.lockScreen(false, g);
  }

  public void fillBackground(Graphics g, Dimension size)
  {
    // Uses the color passed to the constructor, which may be null.
    fillBackground(g, size, m_backgroundColor);
  }
}
