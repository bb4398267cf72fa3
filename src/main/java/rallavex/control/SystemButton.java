/*
 * Draws a button whose image is centred and whose text sits in a fixed rectangle chosen by screen
 * format, so the text area does not depend on the button size. The constructor runs InitVariables,
 * which reads the current screen format once and fills the corner fields and TEXT_RECT;
 * drawTextCenter later uses that rectangle. When the button has a parent, setBounds ignores the
 * requested x and y and places the button near the bottom of the parent, using the parent size and
 * the image height.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;

public final class SystemButton extends PButton 
{
    // Fixed text area per screen format, so the text area does not depend on the button size
    int UPPER_LEFT_X; // Upper Left X Coordinate of the Rect
    int UPPER_LEFT_Y; // Upper Left Y Coordinate of the Rect
    int LOWER_RIGHT_X; // Lower Right X Coordinate of the Rect
    int LOWER_RIGHT_Y; // Lower Right Y Coordinate of the Rect
    /**
     * Derived from the four corners as width = LOWER_RIGHT_X - UPPER_LEFT_X and height =
     * LOWER_RIGHT_Y - UPPER_LEFT_Y; it stays null until InitVariables runs.
     */
    Rectangle TEXT_RECT; // Rect in which the button text is drawn
   
    public SystemButton()    
    {
        super();
        setDoNotRepaintParent(false);
        
        // Must run here, because drawTextCenter passes TEXT_RECT to drawText.
        InitVariables();
    }

    /**
     * Set up different values for the text area, depending on the ScreenFormat
     * 
     */
    public void InitVariables() 
    {
        int screenFormat;
        screenFormat = ScreenSetting.getCurrentScreenFormat();
        
        // Set up different constants for the different screen formats
        switch(screenFormat)
        {
                  
            case ScreenSetting.SCREEN_VGA800X600:
                UPPER_LEFT_X = 44;
                UPPER_LEFT_Y = 0;
                LOWER_RIGHT_X = 145;
                LOWER_RIGHT_Y = 33;                
                break; 

            // These two formats share the 720p values, giving a text rectangle at (60,0) sized
            // 101x50.
            case ScreenSetting.SCREEN_VGA1024X768:
            case ScreenSetting.SCREEN_VGA1280X1024:
                UPPER_LEFT_X = 60;
                UPPER_LEFT_Y = 0;
                LOWER_RIGHT_X = 161;
                LOWER_RIGHT_Y = 50;
                break;
                    
            case ScreenSetting.SCREEN_HDTV_720P:
                UPPER_LEFT_X = 60;
                UPPER_LEFT_Y = 0;                 
                LOWER_RIGHT_X = 161;                
                LOWER_RIGHT_Y = 50;                
                break;    
                
            case ScreenSetting.SCREEN_HDTV_1080:
                UPPER_LEFT_X = 90;
                UPPER_LEFT_Y = 0;                 
                LOWER_RIGHT_X = 242;                 
                LOWER_RIGHT_Y = 75;                
                break;    
            
            case ScreenSetting.SCREEN_VGA1400X1050:
                UPPER_LEFT_X = 75;
                UPPER_LEFT_Y = 0;                                
                LOWER_RIGHT_X = 200;
                LOWER_RIGHT_Y = 65;                
                break;

            // Unlisted formats, such as PAL, fall back to the 800x600 rectangle at (44,0) sized
            // 101x33.
            default:
                UPPER_LEFT_X = 44;
                UPPER_LEFT_Y = 0;               
                LOWER_RIGHT_X = 145;                
                LOWER_RIGHT_Y = 33;                
                break;
        }     
        // For HDTV_1080 this gives Rectangle(90, 0, 152, 75).
        TEXT_RECT = new Rectangle(UPPER_LEFT_X, UPPER_LEFT_Y, LOWER_RIGHT_X - UPPER_LEFT_X, LOWER_RIGHT_Y - UPPER_LEFT_Y);
    }

    // Draw the image and text for the button
    public void drawTextCenter(Graphics g)
    {
        this.getSize();

        Image image = getCurrentImage();
        if (image != null)
            drawImageCenter(g, getCurrentImage(), this);

        if (m_text != null)
        {
            // Focus picks the text colour, and the drop shadow is drawn only while the button is
            // unfocused.
            drawText(g, TEXT_RECT, m_text, 0, 0,
                    hasFocus() ? GUIColor.getNAVIGATION_FOCUS_TEXT() : GUIColor.getNAVIGATION_NOFOCUS_TEXT(),
                    m_useDropShadow && !hasFocus(), m_useTextOutline, m_preferredLines);
        }
    }
   
    public void setBounds(int x, int y, int width, int height) 
    {
        Component parent = this.getParent();
        Point loc = new Point(x, y);
        // Without a parent the requested x and y pass through unchanged; width and height always
        // pass through.
        if (parent != null)
        {
            Dimension dimParent = parent.getSize();
            int imageHeight; 
            imageHeight = getImageHeight();
            
            // This value survives only in the 800x600 case, because every other case overwrites
            // loc.x.
            loc.x = 28;
            
            switch(ScreenSetting.getCurrentScreenFormat())
            {
        
                case ScreenSetting.SCREEN_PAL:
                case ScreenSetting.SCREEN_COMPONENT_576:
                    // Integer percentages: a parent of 1280x720 gives y = 612 and x = 89.
                    loc.y = (dimParent.height*85)/100;
                    loc.x = (dimParent.width*7)/100;   
                    break;

                case ScreenSetting.SCREEN_VGA800X600:
                    // With a parent height of 600 and an image 40 high, y = 545, which leaves a
                    // 15-pixel gap below the image.
                    loc.y =dimParent.height - imageHeight - 15;
                    break;
                    
                case ScreenSetting.SCREEN_VGA1024X768:  
                    loc.y = (dimParent.height*87)/100;
                    loc.x = (dimParent.width*2)/100;
                    break;

                case ScreenSetting.SCREEN_HDTV_720P:
                case ScreenSetting.SCREEN_HDTV_1080:
                case ScreenSetting.SCREEN_VGA1400X1050:
                    loc.y = (dimParent.height*85)/100;
                    loc.x = (dimParent.width*7)/100;   
                    break;
    
                default:
                    loc.y = (dimParent.height*83)/100;
                    loc.x = (dimParent.width*7)/100;        
            }        
        }
    super.setBounds( loc.x, loc.y, width, height);
    }   
    
    /**
     * 
     * @return the height of the image associated with the button.
     */
    private int getImageHeight()
    {
        Image image = this.getCurrentImage();
        if (image != null)
        {
            // AWT returns -1 here while the image height is not yet known, which would shift the
            // 800x600 position by one pixel.
            return image.getHeight(this);
        }
        else
        {
            // if no image was found return 10.
            return 10;
        }
        
    }
    
}
