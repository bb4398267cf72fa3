package rallavex.screens.makeacall;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.control.PButton;

/**
 * The alert button.
 */
public final class AlertButton extends PButton
{
  /**
   * These per-instance fields are filled by InitVariables from the constructor, so they hold the
   * layout of the screen format current at construction.
   */
  int SYSTEMINFO_TYPE;
  int STATUS_TYPE;

  int UPPER_LEFT_X;
  int UPPER_LEFT_Y;
  int LOWER_RIGHT_X;
  int LOWER_RIGHT_Y;

  Rectangle TEXT_RECT;

  /**
   * Constructor.
   */
  public AlertButton() 
  { 
    setDoNotRepaintParent(false); 
    InitVariables();
  }
  
  /**
   * Init the variable
   */
  public void InitVariables()
  {
    // The screen format is read only once per call; call InitVariables again if the format changes
    // after the button is built. Formats with no case here, including 1 and 8, take the default
    // box.
    switch (ScreenSetting.getCurrentScreenFormat())
    {
      case 3:
        UPPER_LEFT_X = 60;
        UPPER_LEFT_Y = 0;
        LOWER_RIGHT_X = 161;
        LOWER_RIGHT_Y = 50;
        break;

      case 4:
      case 5:
        UPPER_LEFT_X = 60;
        UPPER_LEFT_Y = 0;
        LOWER_RIGHT_X = 185;
        LOWER_RIGHT_Y = 50;
        break;

      case 6:
        UPPER_LEFT_X = 60;
        UPPER_LEFT_Y = 0;
        LOWER_RIGHT_X = 290;
        LOWER_RIGHT_Y = 50;
        break;

      case 10:
        UPPER_LEFT_X = 90;
        UPPER_LEFT_Y = 0;
        LOWER_RIGHT_X = 435;
        LOWER_RIGHT_Y = 75;
        break;

      case 11:
        UPPER_LEFT_X = 75;
        UPPER_LEFT_Y = 0;
        LOWER_RIGHT_X = 370;
        LOWER_RIGHT_Y = 65;
        break;
      default:
        UPPER_LEFT_X = 46;
        UPPER_LEFT_Y = 0;
        LOWER_RIGHT_X = 190;
        LOWER_RIGHT_Y = 33;
        break;   
    }

    SYSTEMINFO_TYPE = 0;
    STATUS_TYPE = 1;
    // Corners become x, y, width, height: format 3 gives (60, 0, 101, 50), the default gives (46,
    // 0, 144, 33).
    TEXT_RECT = new Rectangle(UPPER_LEFT_X,UPPER_LEFT_Y,LOWER_RIGHT_X-UPPER_LEFT_X,LOWER_RIGHT_Y-UPPER_LEFT_Y);
  }
  
  /**
   * Draws the text center.
   * @param g the graphics object
   */
  public void drawTextCenter(Graphics g)
  {
    Dimension dim = getSize();

    Image image = getCurrentImage();
    if (image != null)
    {
      drawImageCenter(g, getCurrentImage(), this);
    }

    // The text is drawn after the image, so it lies on top. Focus picks the colour, and the drop
    // shadow is used only without focus.
    if(m_text != null)
      {
              drawText(g, TEXT_RECT, m_text, 0, 0, hasFocus() ? GUIColor.getNAVIGATION_FOCUS_TEXT() :
                        GUIColor.getNAVIGATION_NOFOCUS_TEXT(), (m_useDropShadow && !hasFocus()), m_useTextOutline, m_preferredLines);
             }

  }

  /**
   * Sets the bounds, adjusted to the current screen format.
   * @param x the new x value
   * @param y the new y value
   * @param width the width value
   * @param height the height
   */
  public void setBounds(int x, int y, int width, int height)
  {
    // the bounds are "adjusted" based on screensetting.
    // the values passed in may not be used at all.
    // but may be needed for initialization; they are used as initial values and are 
    // not used at all if a parent doesn't exist.
    Point loc = new Point(x, y);

    // Without a parent the given x and y are kept. Width and height always pass through unchanged.
    Component parent = this.getParent();
    if(parent != null)
    {
      Dimension dimParent = parent.getSize();

      int imageHeight = getImageHeight();
      switch(ScreenSetting.getCurrentScreenFormat())
      { 
        case 11:        
          // Multiplying before dividing keeps integer precision: for a 640 by 480 parent, y = 408
          // and x = 236.
          loc.y = dimParent.height * 85 / 100;
          loc.x = dimParent.width * 37 / 100;
          break;

        case 1:
          loc.y = dimParent.height * 85 / 100;
          loc.x = dimParent.width * 37 / 100;
          break;

        case 8:
          loc.y = dimParent.height * 89 / 100;
          loc.x = dimParent.width * 35 / 100;
          break;

        case 4:
        case 5:
          loc.y = dimParent.height * 87 / 100;
          loc.x = dimParent.width * 36 / 100;
          break;

        case 10:
          loc.y = dimParent.height * 85 / 100;
          loc.x = dimParent.width * 37 / 100;
          break;

        case 3:
          loc.x = 268;
          // Format 3 pins x at 268 and sits the image 8 pixels above the parent's bottom, e.g. 480
          // - 40 - 8 = 432 for a 40-pixel image.
          loc.y = dimParent.height - imageHeight - 8;
          break;

        case 6:
          loc.y = dimParent.height * 85 / 100;
          loc.x = dimParent.width * 37 / 100;
          break;
        default:
          loc.y = dimParent.height * 83 / 100;  
          loc.x = dimParent.width * 37 / 100;
          break;   
      }
    }

    super.setBounds(loc.x, loc.y, width, height);
  }

  /**
   * Gets the image's height.
   * @return the image's height
   */
  private int getImageHeight()
  {
	Image image = getCurrentImage();
	if (image != null)
    {
      return image.getHeight(this);
    }
    // 10 is used only when no image is set; AWT getHeight returns -1 while an image's height is
    // still unknown.
    return 10;
  }
}
