/*
 * Draws a full-screen backdrop of a solid color or an image behind one content panel, and swaps
 * that content panel in and out. setContentPanel detaches the old panel and records its bounds as
 * dirty. It then initializes the new panel, places it at the configured content location and size,
 * and calls updateBackground, which reads the panel's background string to pick a color or a
 * ".png" image. paint fills the color, draws any image over it, and then lets the superclass paint
 * the children on top. Unless the standard-repaint property is set, repaint redraws only the union
 * of the current content bounds and the recorded dirty rectangle.
 */
package rallavex.framework;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.control.ImageManager;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.control.PVideoComponent;

// Description:	The panel that draws the screen background and holds the content panel
public class BackgroundDBPanel extends PPanel {
    // Debug info control
    private final static boolean DEBUG_OUTPUT       = false;
    /**
     * Read once at class load from the system property, defaulting to "False", and parsed with
     * atoiBoolean.
     */
    private final static boolean DEBUG_PERFORMANCE  = rallavex.util.Math.atoiBoolean(
            System.getProperty("rallavex.perf.debugscreen", "False"));
    /**
     * When true, repaint() goes straight to the PPanel repaint and skips the dirty-rectangle path
     * below.
     */
    private final static boolean USE_PPANEL_REPAINT = rallavex.util.Math.atoiBoolean(
            System.getProperty("rallavex.graphics.usestdrepaint", "False"));
    /**
     * Shared rectangle meaning "nothing dirty"; the shown code only reassigns m_rectDirty and
     * never mutates this object.
     */
    private static final Rectangle EMPTY_RECT = new Rectangle();
    
    // Constants
    private final static Color COLOR_BACKGROUND_DEFAULT = GUIColor.asConstant("NoVideoBleed");

    // Variables
    private ContentPanel       m_panelContent  = null;
    private boolean            m_videoTesting  = false;
    private String             m_strBackground = null;
    private Image              m_imageBackground = null;
    private boolean            m_fullScreenRepaint = true;
    /**
     * Starts at the default and is reset to it whenever updateBackground sees a new background
     * string.
     */
    private Color              m_colorBackground = COLOR_BACKGROUND_DEFAULT;
    private boolean            m_centerImage = false;
    private int                m_backGroundUpdateCount = 0;
    /**
     * Holds the bounds of the last removed content panel, so the next repaint also covers the area
     * it used to occupy.
     */
    private Rectangle          m_rectDirty = EMPTY_RECT;


    // Function: constructor
    public BackgroundDBPanel() {
        super(null);
        // With this flag set and the panel visible, repaint() takes the repaintNow branch.
        setDoNotRepaintParent(true);
    }    
    
    /**
     * Stores the image and centering mode without repainting; updateBackground always clears the
     * centering flag, and a new background string replaces the image.
     */
    public void setBackground(Image image, boolean center) {
       m_imageBackground = image;
       m_centerImage = center;
    }
    
    public void updateBackgroundPanelLocation() {}

    // Function: request the focus of this panel
    public void requestFocus() {
        // Focus goes to the content panel when one is attached, because it holds the interactive
        // widgets.
        if(m_panelContent != null) {
            m_panelContent.requestFocus();
        } else {
            super.requestFocus();
        }
    }

    public void setVideoTesting(boolean value) {
        this.m_videoTesting = value;
    }    
    // Function: to paint the component
    public void paint(Graphics g) {
        getSize();
        g.getClipBounds();
        
        // Image.getWidth returns -1 while the width is not yet known, so an image that is still
        // loading is skipped.
        boolean gotImage = m_imageBackground != null && m_imageBackground.getWidth(this) > 0;
       
        // The color fill comes first so that a drawn image covers it.
        if(m_colorBackground != null) {
            fillBackground(g, m_colorBackground);
        }
        if ( gotImage ) {
            if (m_centerImage) {
               PComponent.drawImageCenter(g, m_imageBackground, this);
            } else {
               // Get the location of where to draw background at
               Point location = null;
               // A non-centered image is anchored at the content panel's top-left corner, or at
               // the configured content location when no panel is attached.
               if(m_panelContent != null) {
                   location = m_panelContent.getLocation();
               } else {
                   location = ScreenSetting.getContentLocation();
               }
               PComponent.setAttributeMode(g, 1, 255);                        
               g.drawImage(m_imageBackground, location.x, location.y, null);
               PComponent.setAttributeMode(g, 2, 255);   
            }
        } else if (m_videoTesting) {
        }
        
        // The children are painted last so the content panel sits above the background.
        super.paint(g);
    }


    // Fill the clip area (or the whole panel) with the given color
    private void fillBackground(Graphics g, Color color)
    {
        Rectangle clip = g.getClipBounds();
        Color colorOld = g.getColor();
        Dimension dim = this.getSize();
        int nMode = -1;
        
        // Only the special VideoBleed color switches the graphics mode; the returned mode is
        // restored after the fill.
        if (color.equals(GUIColor.asConstant("VideoBleed")))  {
            nMode = PVideoComponent.setVideoBleed(g);
        }
        g.setColor(color);
        // With no clip, the whole panel is filled; otherwise only the clip area is filled.
        if (clip == null) {
            g.fillRect(0,0,dim.width, dim.height);
        }
        else {
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }
        g.setColor(colorOld);

        // -1 means the mode was never changed, so there is nothing to restore.
        if (nMode != -1)
            PComponent.setAttributeMode(g, nMode, 255);       
    }


    // Force the content panel to be shown and the screen to be repainted
    public void forceRepaint() {
        if(m_panelContent != null) {
            if(!SystemConstraint.m_bUsingJVM_1_3) {                
            }
            // The content panel and this panel are made visible and re-validated before the
            // repaint, so newly added widgets are laid out first.
            m_panelContent.setVisible(true);
            setVisible(true);
            validate();
            repaint();    
        }
        else {
            repaint();    
        }
    }

    public void reset() {
        // Goes through setContentPanel, so the old panel's threads are removed and its area is
        // marked dirty.
        setContentPanel(null);
    }
    
    
    // Function: create the background panel
    public void updateBackground() {
        
        // Example: if the previous string was "Main.png" and the new one is "main.png", the
        // case-insensitive match keeps the current image and clears the full-repaint flag. If the
        // new string is "Blue", it is looked up as a color and the image is cleared. A null string
        // leaves the old background unchanged.
        m_centerImage = false;

    	m_fullScreenRepaint = true;
        if(m_panelContent != null) {
            
            String newBkgnd = m_panelContent.getBackGround();
            if (newBkgnd != null) {
                if(m_strBackground != null && m_strBackground.equalsIgnoreCase(newBkgnd)) {
                    m_fullScreenRepaint = false;
                } else {
                    m_strBackground = newBkgnd;
                    m_colorBackground = COLOR_BACKGROUND_DEFAULT;
                    m_imageBackground = null;
                    
                    if(m_strBackground.endsWith(".png")) {      
                       m_imageBackground = ImageManager.getImage(m_strBackground, this);
                    } else {
                        m_colorBackground = GUIColor.asConstant(m_strBackground);
                    }
                }
            }
         } 
    }


    public ContentPanel getContentPanel() {
        return m_panelContent;
    }

    public void setContentPanel(ContentPanel panel) {
        if(m_panelContent != null) {
        	// The old bounds are captured before removal so the next repaint clears where it was
        	// drawn.
        	m_rectDirty = m_panelContent.getBounds();
            remove(m_panelContent);
            m_panelContent.removeAllThread();
        }
        m_panelContent = panel;
        if(panel != null) {
            // init runs before placement; setSize on a ContentPanel then triggers updateWidgets
            // with the real size.
            panel.init();
            m_panelContent.setLocation(ScreenSetting.getContentLocation());
            m_panelContent.setSize(ScreenSetting.getContentSize());
            add(m_panelContent);
        } else {
        	m_panelContent = null;
        } 
        // The background follows the new panel; with a null panel it stays as it was.
        updateBackground();
    }
    
    // Override repaint()
    public void repaint() {
    	if (USE_PPANEL_REPAINT) {
    		super.repaint();
    	}
    	else {
    		if (null != m_panelContent) {
    			// Example: the dirty area is the union of the current content bounds and whatever
    			// was recorded when the old panel was removed.
    			m_rectDirty = m_panelContent.getBounds().union(m_rectDirty);
    		}
    		// Repaints the dirty area immediately, and falls back to the normal repaint when the
    		// flag is off or the panel is hidden.
    		if (doNotRepaintParent() && isVisible()) {
    			repaintNow(m_rectDirty.x, m_rectDirty.y, m_rectDirty.width, m_rectDirty.height);
    		}
    		else {
    			super.repaint();
    		}
			// The dirty area is cleared after each repaint, so it is used only once.
			m_rectDirty = EMPTY_RECT;
    	}
    }
    
	public void clearScreen() {
		// Paints outside the normal paint cycle: fills the whole panel with VideoBleed, restores
		// the color and mode, and disposes of the graphics it created.
		Graphics g = getGraphics();
		
		// get clip
		g.getClipBounds();
		Color colorOld = g.getColor();
		// set color
		Dimension dim = this.getSize();
		int nMode = -1;
		
		nMode = PVideoComponent.setVideoBleed(g);
		g.setColor(GUIColor.asConstant("VideoBleed"));
		// fill rect
		g.fillRect(0, 0, dim.width, dim.height);
		// restore color
		g.setColor(colorOld);

		if (nMode != -1)
			PComponent.setAttributeMode(g, nMode, 255);			
		g.dispose();
	}

    public Dimension getPreferredSize() {
        // Preferred and minimum size both equal the full-screen video size.
        return ScreenSetting.getFullScreenVideoSize();
    }
    
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
