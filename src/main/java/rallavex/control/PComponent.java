/*
 * Base lightweight AWT component that keeps its own focus flag, skin backgrounds and action
 * listeners, and draws text for the controls built on it. Mouse and key events reach the listener
 * methods that the constructor registers on the component itself. A mouse release requests focus,
 * while an Enter release or a qualifying click becomes an action text that an AsyncEvent hands to
 * updateActionListeners. The static helpers wrap, align and paint text and images; while
 * SystemConstraint.m_bUsingCEEJ_JVM is set they use CEEJ extended graphics for drop shadows,
 * outlines, attribute modes and screen locking, and plain Graphics otherwise. Any failure in a
 * CEEJ call clears that shared flag, so every later call in the process takes the plain path.
 */
package rallavex.control;

import ceej.awt.CEEJGraphics;
import ceej.cwt.Attribute;
import ceej.cwt.Path;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.SystemConstraint;
import rallavex.message.AsyncEvent;
import rallavex.message.RemoteControlManager;
import rallavex.util.PFocusEvent;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * The component is its own focus, key and mouse listener, so subclasses change input behavior by
 * overriding these listener methods rather than by adding listeners.
 */
public class PComponent extends Component implements FocusListener, KeyListener, MouseListener
{
    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean DEBUG_SCREENLOCK = false;
    public static final boolean SHOWEXTRA_IMAGES = true;

    /**
     * Resolved once when the class loads; drawSelected paints every selection border in this
     * color.
     */
    protected static final Color COLOR_SELECTED = GUIColor.asConstant("SelectedLabelText");
    protected static final int SELECTION_RECT_WIDTH = 3;
    protected static final int WIDTH_PADDING        = 3;
    protected static final int HEIGHT_PADDING        = 3;
    protected static final int WIDTH_PADDING_2X        = WIDTH_PADDING*2;
    protected static final int HEIGHT_PADDING_2X    = HEIGHT_PADDING*2;
    protected static final int MIN_TEXT_WIDTH        = 10;
    protected static final int TEXT_LINE_SPACE      = 0;

    /**
     * ARGB value that the drawing helpers below use for both the drop shadow and the text outline.
     */
    protected static final int DROPSHADOW_ARGB     = 0xFF000000;
    protected static final int DROPSHADOW_X     = 2;
    protected static final int DROPSHADOW_Y     = 2;

    /**
     * Offsets read by the static drawText. The instance drawText overloads swap in per-component
     * offsets for one call and then put these defaults back, so between calls these hold the
     * defaults.
     */
    protected static int ms_dropShadowX = DROPSHADOW_X;
    protected static int ms_dropShadowY = DROPSHADOW_Y;

    /**
     * Reused glyph path for the outline helpers; it is reset after each successful draw so the
     * next string starts from an empty path.
     */
    private static Path ms_path;
    /**
     * Stays at 0 or 1, because lockScreen only locks from 0 and only unlocks from 1, so repeated
     * lock calls do not nest.
     */
    private static int ms_lockCount = 0;

    /**
     * Set by focusGained and cleared by focusLost instead of reading AWT's focus state; hasFocus
     * also reports true when m_forceSelected is set.
     */
    protected boolean      m_hasFocus       = false;
    protected boolean      m_forceSelected =  false;
    protected boolean      m_drawSelectedWithoutFocus =  false;
    /**
     * Defaults to false, so requestFocus ignores every component until setFocusTraversabled(true)
     * is called.
     */
    private boolean      m_focusTraversable    = false;
    /**
     * Each listener is stored as both key and value, which lets removeActionListener remove it by
     * the listener alone.
     */
    protected PHashtable   m_hashActionListener      = new PHashtable(4);
    /**
     * Maps an Integer direction to the component to move to; filled by setPreferredNavigation.
     */
    private PHashtable   m_hashPreferredNavigation      = new PHashtable(4);
    /**
     * Kept in fields instead of Component's own colors; while the component is focused,
     * getForeground returns a focus color instead of this one.
     */
    protected Color        m_background         = null;
    protected Color        m_foreground         = null;
    /**
     * Painters for the unfocused and focused skins; either may be null when no base image name was
     * given.
     */
    protected SkinImagePainter m_skinBackground = null;
    protected SkinImagePainter m_skinBackgroundFocus = null;

    protected boolean m_useDropShadow = false;
    protected boolean m_useTextOutline = false;

    /**
     * When true and the component is showing, repaint paints synchronously through repaintNow
     * instead of queueing a repaint.
     */
    private boolean m_doNotRepaintParent = false;

    protected boolean m_bHasAlpha = false;
    /**
     * Per-component shadow offsets, copied into the static offsets only while an instance drawText
     * call runs with drop shadow on.
     */
    protected int m_nonStaticDropShadowX = DROPSHADOW_X;
    protected int m_nonStaticDropShadowY = DROPSHADOW_Y;



    /**
     * Because the component registers itself, the FocusListener, KeyListener and MouseListener
     * methods below receive this component's own events.
     */
    protected PComponent()
    {
        addFocusListener(this);
        addKeyListener(this);
        addMouseListener(this);
    }

     /**
      * Resets the component for reuse. Listeners and navigation targets are dropped, and the
      * four-argument useSkinBackground detaches and releases both skin painters. The component is
      * then hidden, which first moves focus away if it holds it.
      */
     public void removeAll()
     {
        m_hashActionListener.clear();
        m_hashPreferredNavigation.clear();
        useSkinBackground(null,null,null,null);
        setVisible(false);
     }

    public boolean doNotRepaintParent() {return m_doNotRepaintParent;}
    public void setDoNotRepaintParent(boolean newval) {m_doNotRepaintParent = newval;}

    /**
     * When a focused, enabled component is disabled, nextFocus passes focus on before the state
     * changes; disabling an already disabled component does nothing extra.
     */
    public void setEnabled(boolean b) {
        if (!b && hasFocus() && isEnabled()) {
            nextFocus();
        }
        super.setEnabled(b);
    }

    /**
     * Same hand-off as setEnabled when a focused, visible component is hidden. A
     * NullPointerException from moving focus is logged with a warning, and the component is hidden
     * anyway.
     */
    public void setVisible(boolean b) {
        if (!b && hasFocus() && isVisible()) {
            try {
                nextFocus();
            }
            catch (NullPointerException exp) {
                Trace.traceWarning("Exception changing focus");
                exp.printStackTrace(System.out);
            }
        }
        super.setVisible(b);
    }

    public void setForeground(Color color) {m_foreground = color;}
    /**
     * While focused, including under forced selection, the shared FocusText color replaces the
     * stored foreground, so text drawn with getForeground changes color with focus.
     */
    public Color getForeground() {
        if (hasFocus()) return GUIColor.asConstant("FocusText");
        else return m_foreground;
    }

    public void setBackground(Color color) {m_background = color;}
    public Color getBackground() {return m_background;}

    /**
     * When the component is showing and m_doNotRepaintParent is set, the area is painted at once
     * through repaintNow; otherwise the normal queued repaint is used. When not showing, the whole
     * component is queued and the rectangle is ignored.
     */
    public void repaint(int x, int y, int w, int h) {
        if (isShowing()) {
	        if (m_doNotRepaintParent) repaintNow(x,y,w,h);
            else super.repaint(x,y,w,h);
        } else super.repaint();
    }

    /**
     * Whole-component version of the rectangle overload, making the same choice between an
     * immediate repaintNow and a queued repaint.
     */
    public void repaint() {
        if (isShowing()) {
	        if (m_doNotRepaintParent) repaintNow();
            else super.repaint();
        } else super.repaint();
    }

    /**
     * Paints synchronously into a Graphics from getGraphics, clipped to the given rectangle. The
     * attribute mode is switched for the paint and then restored from the value setAttributeMode
     * returned. With no Graphics, as before the component is displayable, it falls back to a
     * queued repaint of the same area.
     */
    public void repaintNow(int x, int y, int w, int h) {
        Graphics g = getGraphics();
        if (g != null) {
            int prevMode = setAttributeMode(g,1, 0xFF);

            g.setFont(getFont());
            g.setClip(x,y,w,h);
            paint(g);

            // Reset the Graphics
            setAttributeMode(g,prevMode,0xFF);
            // The Graphics came from getGraphics, so it is disposed here, after the mode has been
            // restored.
            g.dispose();

        }
        else {
            super.repaint(x,y,w,h);
        }
    }

    public void repaintNow() {
        Dimension dim = getSize();

        // intentinally dont call paint()
        repaintNow(0,0, dim.width, dim.height);
    }

    public void update(Graphics g) {
        super.update(g);
    }

    /**
       Handy hook to allow children to override default behavior.  If this method is overridden
       either call super.paint(g) or repaint any inherited portions ok.
       @param g The Graphics context in which we should be drawing our component.
     */
    public void paint(Graphics g)  {

        super.paint(g);
    }

    /**
     * Installs ready-made painters as they are; unlike the string overloads, it does not detach
     * the painters it replaces.
     */
    public void useSkinBackground(SkinImagePainter focus, SkinImagePainter noFocus)
    {
        m_skinBackground            = noFocus;
        m_skinBackgroundFocus        = focus;
    }

    public void useSkinBackground(String base, Color color)
    {
        useSkinBackground(base, color, null, null);
    }

    public void useSkinBackground(String base, String baseFocus)
    {
        useSkinBackground(base, null, baseFocus, null);
    }

    /**
     * Detaches any current painters from this component before replacing them, so a dropped
     * painter no longer points here. A null or empty name leaves that slot null, so passing all
     * nulls clears both skins.
     */
    public void useSkinBackground(String base, Color color, String baseFocus, Color colorFocus)
    {
        if (m_skinBackground != null) m_skinBackground.setComponent(null);
        m_skinBackground = null;
        if (m_skinBackgroundFocus != null) m_skinBackgroundFocus.setComponent(null);
        m_skinBackgroundFocus = null;

        if (base != null && base.length()>0) {
            m_skinBackground = new SkinImagePainter(this, base, color);
        }

        if (baseFocus != null && baseFocus.length() > 0) {
            m_skinBackgroundFocus = new SkinImagePainter(this, baseFocus, colorFocus);
        }
    }

    public void setDropShadow(boolean b) {m_useDropShadow = b;}
    public void setTextOutline(boolean b) {m_useTextOutline = b;}

    /**
     * Both read getSize, so they follow whatever size was last set.
     */
    public int getWidth() {return getSize().width;}
    public int getHeight() {return getSize().height;}

    /**
     * A null target is ignored, so this method can replace the entry for a direction but cannot
     * clear it.
     */
    public void setPreferredNavigation(int direction, Component comp)
    {
        if (comp != null)
        {
            m_hashPreferredNavigation.put(new Integer(direction), comp);
        }
    }

    /**
     * Returns null when no component was set for the direction.
     */
    public Component getPreferredNavigation(int direction)
    {
        Component rc = (Component)m_hashPreferredNavigation.get(new Integer(direction));
        return rc;
    }

    //========================keyPressed===============================
    public void handleKeyPressed(KeyEvent e)
    {
        // Lets outside code push a key event through the same processing as one delivered by AWT.
        // Only a KEY_RELEASED Enter becomes an action; other events go on to the key listeners.
        processKeyEvent(e);
    }

    protected void processKeyEvent(KeyEvent e) {
        // An unconsumed Enter release becomes an action named by the key's text, is consumed, and
        // returns early. Key listeners, including this component's keyReleased and its
        // verifyFocus, therefore never see it. Tab and all other keys fall through to the normal
        // dispatch.
        if (e.getID() == KeyEvent.KEY_RELEASED && !e.isConsumed()) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                onAction(KeyEvent.getKeyText(e.getKeyCode()));
                e.consume();
                return;
            }
            else if (e.getKeyCode() == KeyEvent.VK_TAB) {
            }
        }
        // Passes the event on to the registered KeyListeners, which include this component.
        super.processKeyEvent(e);
    }

    public void keyPressed(KeyEvent e)
    {
    }
    //========================keyReleased===============================
    public void keyReleased(KeyEvent e)
    {
        // A key release that reaches this component marks it focused through verifyFocus, even if
        // no focus event arrived.
        verifyFocus();
    }
    //========================keyTyped===============================
    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e)
    {
        // On an embedded system one click triggers the action; elsewhere only a click count above
        // one does. Either way the action text is "Mouse Double Click" and the event is consumed,
        // and an event that arrives already consumed is ignored.
        if (e != null && !e.isConsumed()) {
            if (SystemConstraint.getRunningEmbedded() || e.getClickCount() > 1) {
                onAction("Mouse Double Click");
                e.consume();
            }
        }
    }
    public void mousePressed(MouseEvent e) {
        // Records the time of user input with the RemoteControlManager singleton; mouseReleased
        // does the same.
        RemoteControlManager.getInstance().setLastMessageTimeStamp();
    }

    //========================mouseReleased===============================
    public void mouseReleased(MouseEvent e)
    {
        RemoteControlManager.getInstance().setLastMessageTimeStamp();
        // Focus is requested when the button goes up, not on press; requestFocus ignores the
        // request for components that are not focus-traversable or are disabled.
        if (e != null && !e.isConsumed()) {
            requestFocus();
            e.consume();
        }
    }
    public void mouseEntered(MouseEvent e)
    {
    }
    public void mouseExited(MouseEvent e)
    {
    }

    public final void verifyFocus()
    {
        // Synthesizes a FOCUS_GAINED event when the focus flag is off, so the repaint and any
        // subclass focusGained logic run as if AWT had delivered the event.
        if (!hasFocus()) {
            focusGained(new FocusEvent(this,FocusEvent.FOCUS_GAINED));
        }
    }

    public final void verifyFocusLost()
    {
        // Calls focusLost with a plain FocusEvent when focused; since that event is not a
        // PFocusEvent, focusLost repaints.
        if (hasFocus()) {
            focusLost(new FocusEvent(this,FocusEvent.FOCUS_LOST));
        }
    }

    protected void onAction(String text) {
        // Nothing happens when the component is disabled or has no listeners. Otherwise the
        // listeners are not called here: the ActionPreformedThread built with this text calls
        // updateActionListeners from its processAsynchEvent.
        if (isEnabled() && m_hashActionListener.size() > 0) {
            new ActionPreformedThread(this, this, text);
        }
    }

    public boolean isFocusTraversable() {return m_focusTraversable;}
    public void setFocusTraversabled(boolean value) {m_focusTraversable = value;}

    public void requestFocus() {
        // A request is dropped, not deferred, when the component is not traversable or is
        // disabled.
        if (isFocusTraversable() && isEnabled()) {
            super.requestFocus();
        }
    }


    public void setForceDrawSelected(boolean value) {m_forceSelected = value;}
    public void setDrawSelectedWithoutFocus(boolean value) {m_drawSelectedWithoutFocus = value;}
    public boolean drawSelectedWithoutFocus() {return m_drawSelectedWithoutFocus;}
    public final boolean hasFocus() {
        // True when either the focus flag or the forced-selection flag is set. The method is
        // final, so subclasses cannot change the rule that painting and the focus methods rely on.
        if (!m_hasFocus && !m_forceSelected) {
            return false;
        }
        return true;
    }

    public void focusGained(FocusEvent e) {
        // Repaints only on the change from unfocused to focused. When forced selection already
        // makes hasFocus true, the flag is still set but no repaint happens.
        if (!hasFocus()) {
            m_hasFocus = true;
            repaint();
        }
        else {
            m_hasFocus = true;
        }
    }

    public void focusLost(FocusEvent e) {
        // Clears the flag and repaints on the change to unfocused, except when the event is a
        // PFocusEvent, which skips the repaint; a null event also repaints. With forced selection
        // on, hasFocus stays true afterwards, so the component keeps drawing as selected.
        if (hasFocus()) {
            m_hasFocus = false;
            if (e == null || !(e instanceof PFocusEvent)) {
                repaint();
            }
        }
        else {
            m_hasFocus = false;
        }
    }

    public Image getImage(String filename) {
        return ImageManager.getImage(filename, this);
    }

    /**
     * Always 0 by 0, so layouts that honor preferred size give this component no space unless a
     * subclass overrides this or the bounds are set directly.
     */
    public Dimension getPreferredSize() {return new Dimension(0,0);}

    public final void fillBackground(Graphics g, Color color)
    {
        fillBackground(g, 0,0,getWidth(), getHeight(), color);
    }

    public final static void fillBackground(Graphics g, int w, int h, Color color)
    {
        fillBackground(g, 0,0, w,h, color);
    }

    public final static void fillBackground(Graphics g, int x, int y,  int w, int h, Color color)
    {
        // Fills a rounded rectangle whose corner arcs come from the height: for h = 30, arcW = 10
        // and arcH = 15. A null color draws nothing, and the Graphics color is restored
        // afterwards.
        if (color != null) {
            Color colorPrev = g.getColor();
            int arcW = h/3;
            int arcH = h/2;
            g.setColor(color);
            g.fillRoundRect(x,y,w,h, arcW, arcH);
            g.setColor(colorPrev);
        }
    }

    public final static void outlineBackground(Graphics g, int x, int y, int w, int h, Color colorOuter, Color colorInner)
    {
        outlineBackground(g, x,y,w,h, colorOuter,colorInner, -1, -1);
    }

    public final static void outlineBackground(Graphics g, int x, int y, int w, int h, Color colorOuter, Color colorInner, int arcW, int arcH)
    {
        // An arc of -1 picks a default from the height, h/9 wide and h/3 tall, so h = 36 gives 4
        // and 12. The outer color fills the whole shape and the inner color fills a copy inset 2
        // pixels on each side, leaving a 2-pixel ring. Nothing is drawn unless both colors are
        // non-null.
        if (colorOuter != null && colorInner != null) {
            Color colorPrev = g.getColor();
            if (arcW == -1) arcW = h/9;
            if (arcH == -1) arcH = h/3;
            g.setColor(colorOuter);
            g.fillRoundRect(x,y,w,h, arcW, arcH);

            // Compared by reference, so an equal but distinct Color object still gets the inner
            // fill.
            if (colorOuter != colorInner) {
                final int offsetXY = 2;
                final int offsetWH = offsetXY*2;
                g.setColor(colorInner);
                g.fillRoundRect(x+offsetXY, y+offsetXY,w-offsetWH, h-offsetWH, arcW, arcH);
            }
            g.setColor(colorPrev);
        }
    }

    public final static void drawSelected(Graphics g, int x, int y, int w, int h)
    {
        drawSelected(g,x,y,w,h,SELECTION_RECT_WIDTH);
    }

    public final static void drawSelected(Graphics g, int x, int y, int w, int h, int nSelectionWidth)
    {
        // Draws nSelectionWidth nested rounded rectangles, each inset one more pixel, to build a
        // border that many pixels thick. With the default of 3, the offsets are 0, 1 and 2 and the
        // sizes shrink by 0, 2 and 4.
        Color colorPrev = g.getColor();
        int nIndex = 0;
        int nIndex2 = 0;

        g.setColor(COLOR_SELECTED);
        for (nIndex = 0; nIndex<nSelectionWidth; nIndex++)
        {
            nIndex2 = nIndex*2;
            g.drawRoundRect(x+nIndex,y+nIndex,w-nIndex2,h-nIndex2, 10,10);
        }
        g.setColor(colorPrev);
    }

    public final static void drawImageCenter(Graphics g, Image image, Component comp)
    {
        drawImageCenter(g, image, comp, false);
    }

    public static void drawImageCenter(Graphics g, Image image, Component comp, boolean alpha)
    {
        // Centers on the component's size, not on the clip: a 50 by 20 image in a 200 by 100
        // component lands at 75, 40. An image whose width is not yet known, such as one still
        // loading, is skipped. With alpha set, the image goes through drawImageAlpha at natural
        // size.
        if (g != null && image != null && comp != null && image.getWidth(comp)>0)
        {
            Dimension dim = comp.getSize();
            int x = (dim.width/2)-(image.getWidth(comp)/2);
            int y = (dim.height/2)-(image.getHeight(comp)/2);
            if (alpha) drawImageAlpha(comp, g, image, x,y, -1, -1);
            else g.drawImage(image, x,y, comp);
        }
    }

    //==========================getLineCount=============================
    /**
       getLineCount return the number of required lines of text for a string of text

       @param  textWidth Integer value of the width the string of text
       @param  rectWidth Integer value of the rectangle in which the string will be drawn

       @return rc The number of lines required to display the text in the provided rectangle
    */
    protected final static int getLineCount(int textWidth, int rectWidth)
    {
        int rc = 1;
        if (textWidth > rectWidth && rectWidth > 0) {
            // Counts up while textWidth still reaches rc full rect widths, which gives textWidth /
            // rectWidth + 1 for text wider than the rect: 250 in 100 gives 3, and 200 in 100 also
            // gives 3. Text that fits, or a rect width of zero or less, gives 1.
            for (; textWidth-rectWidth*rc >= 0; rc++) ;
        }
        return rc;
    }

    protected final void drawText(Graphics g, Rectangle rect, String text, int just, int pos, Color color)
    {
        // Uses the component's own drop-shadow and outline settings, and skips the shadow when the
        // color equals the navigation focus text color. The per-component offsets are copied into
        // the static ones for this call and the defaults are put back afterwards, because the
        // static drawText reads only the static offsets.
        if (m_useDropShadow) {
            boolean dropShadow = true;
            if (color != null) {
                dropShadow = !color.equals(GUIColor.asConstant(GUIColor.getNAVIGATION_FOCUS_TEXT()));
            }
            ms_dropShadowX = m_nonStaticDropShadowX;
            ms_dropShadowY = m_nonStaticDropShadowY;
            drawText(g, rect, text, just, pos, color, dropShadow, m_useTextOutline);
            ms_dropShadowX = DROPSHADOW_X;
            ms_dropShadowY = DROPSHADOW_Y;
        }
        else drawText(g, rect, text, just, pos, color, m_useDropShadow, m_useTextOutline);
    }

    protected final void drawText(Graphics g, Rectangle rect, String text, int just, int pos, Color color, int lines)
    {
        // Same as the overload above, with an explicit line count passed through.
        if (m_useDropShadow) {
            boolean dropShadow = true;
            if (color != null) {
                dropShadow = !color.equals(GUIColor.asConstant(GUIColor.getNAVIGATION_FOCUS_TEXT()));
            }
            ms_dropShadowX = m_nonStaticDropShadowX;
            ms_dropShadowY = m_nonStaticDropShadowY;
            drawText(g, rect, text, just, pos, color, dropShadow, m_useTextOutline, lines);
            ms_dropShadowX = DROPSHADOW_X;
            ms_dropShadowY = DROPSHADOW_Y;
        }
        else drawText(g, rect, text, just, pos, color, m_useDropShadow, m_useTextOutline, lines);
    }

    public final static void drawText(Graphics g, Rectangle rect, String text, int just, int pos, Color color, boolean dropShadow)
    {
        drawText(g, rect, text, just, pos, color, dropShadow, false);
    }

    public final static void drawText(Graphics g, Rectangle rect, String text, int just, int pos, Color color, boolean dropShadow, boolean useTextOutline)
    {
        // A line count of -1 tells the full drawText to compute the count from the text width.
        drawText(g, rect, text, just, pos, color, dropShadow, useTextOutline, -1);
    }

    public final static void drawText(Graphics g, Rectangle rect, String text, int just, int pos, Color color, boolean dropShadow, int lines)
    {
        drawText(g, rect, text, just, pos, color, dropShadow, false, lines);
    }

    /**
       drawText Draws text in an area of the screen passed
       @param  g The Graphics context in which the text is drawn
       @param  rect Rectangle on the screen text will be drawn
       @param  just The alignment of the text in the rectangle
       @param  pos The Vertical position of the text in the rectangle
       @param  color The preferred Color for the text
    */
    public static final void drawText(Graphics g, Rectangle rect, String text, int just, int pos, Color color, boolean dropShadow, boolean useTextOutline, int lines)
    {
        // y is handled as the bottom of a line: it is placed one text height below the top, and
        // each string is drawn at y minus the font's maximum descent. The Graphics color is
        // restored at the end.
        Color colorPrev = g.getColor();

        final Dimension dimText = PLabel.getTextDim(g.getFont(),text);
        final int yOffset = g.getFontMetrics().getMaxDescent();


        int x            = 0;
        int y            = rect.y;
        int textLineWidth = 0;
        // -1 asks getLineCount to derive the count from the text width; an explicit count with
        // empty text is forced to 1.
        if (lines == -1) lines = PComponent.getLineCount(dimText.width, rect.width);
        else if (text.length() == 0) lines = 1;

        g.setColor(color);

        String  textArray[] = null;


         // A count of 0 draws the whole text as one unwrapped line. pos 1 puts it at the bottom of
         // the rect, pos 2 at y 0, and any other value centers it.
         if (lines == 0) {
             textArray = new String[1];
             textArray[0] = text;
             lines = 1;
             switch(pos) {
                 case 1:
                    y = rect.y+rect.height-dimText.height;
                    break;
                 case 2:
                    y = 0;
                    break;
                 default:
                    y = rect.y+(rect.height>>1)-(dimText.height>>1);
                    break;
             }
        }
        else {
            // Asks the parser for up to one line more than planned. The min below then keeps only
            // the planned number of lines, or fewer when the text produced fewer.
            textArray = PLabel.parseTextToLineArray(g.getFontMetrics(), text, rect.width, lines+1);
            if (textArray != null && textArray.length > 0) {
                // Make sure we don't try to draw more lines then we have to
                lines = Math.min(lines, textArray.length);

                int totalTextHeight = dimText.height*lines;

                switch(pos) {
                    case 1:
                       y = rect.y+rect.height-totalTextHeight;
                       break;
                    case 2:
                       y = 0;
                       break;
                    default:
                       // Centering adds one line height because y marks the bottom of the first
                       // line. For rect.y = 0, height 60 and two lines of 20, y = 30 - 20 + 20 =
                       // 30, so the baselines sit at 30 and 50, less the descent.
                       y = rect.y+(rect.height>>1)-(totalTextHeight>>1)+dimText.height;
                       break;
                }
            }
        }

        if (textArray != null && textArray.length > 0) {
             // Keeps the first line's bottom at least one line below the rect top and below the
             // Graphics origin; this also pulls pos 2's y of 0 down by a full line.
             y = Math.max(y, rect.y+dimText.height);
             y = Math.max(y,dimText.height);

             for (int index = 0; index<lines; index++) {
                 // Null or empty entries are skipped without advancing y, so they take no vertical
                 // space.
                 if (textArray[index] != null && textArray[index].length() > 0) {
                     textLineWidth = getTextWidth(g.getFont(), textArray[index]);
                     // just 0 left-aligns at x 0. just 2 right-aligns and leaves
                     // SELECTION_RECT_WIDTH pixels free: a rect width of 100 and a 40-pixel line
                     // give x = 57. Other values center, here at 30.
                     switch(just) {
                         case 0:
                            break;
                         case 2:
                            x = rect.width - (textLineWidth+SELECTION_RECT_WIDTH);
                            break;
                         default:
                            x = rect.width/2 - (textLineWidth/2);
                            break;
                     }
                     // A line wider than the rect starts at the rect's left edge instead of going
                     // negative.
                     x = Math.max(0,x);
                     // Drop shadow takes precedence over outline; with neither, plain drawString
                     // is used.
                     if (dropShadow) drawDropShadowText(g, textArray[index], rect.x+x, y-yOffset, DROPSHADOW_ARGB, ms_dropShadowX, ms_dropShadowY);
                     else if (useTextOutline) drawOutlineText(g, textArray[index], rect.x+x, y-yOffset, DROPSHADOW_ARGB);
                     else g.drawString(textArray[index], rect.x+x, y-yOffset);
                     y += dimText.height;
                 }
             }
        }
        g.setColor(colorPrev);
    }

    public final static void drawCrossHair(Graphics g, int x, int y, int w, int h)
    {
        drawCrossHair(g,x,y,w,h,Color.yellow);
    }

    public final static void drawCrossHair(Graphics g, int x, int y, int w, int h, Color color)
    {
        // Draws horizontal and vertical lines through the center of the box plus a rounded
        // outline, then restores the previous color.
        Color colorPrev = g.getColor();
        g.setColor(color);
        g.drawLine(x,y+h/2, x+w, y+h/2);
        g.drawLine(x+w/2,y, x+w/2, y+h);
        g.drawRoundRect(x,y,w,h, 15,15);
        g.setColor(colorPrev);

    }

    public void addActionListener(ActionListener l) {
        // A null listener is ignored.
        if (l != null) {m_hashActionListener.put(l, l);}
    }

    public void removeActionListener(ActionListener l) {
        if (l != null) m_hashActionListener.remove(l);
    }

    protected static void trace(String text) {
    }

    // ========================drawText===============================
    /**
       drawText simply handles a simpler version of text drawing

       @param  g The Graphics context in which the text is drawn
       @param  text The text that is to be drawn
       @param  x Integer position of the x coordinate of the text
       @param  y Integer position of the y coordinate of the text
    */
    protected static void drawText(Graphics g, String text, int x, int y, Color color)
    {
        // A null color keeps the Graphics' current color; nothing is drawn for a null Graphics or
        // text.
        if (g != null && text != null) {
            Color colorPrev = g.getColor();
            if (color != null) g.setColor(color);
            g.drawString(text, x,y);
            g.setColor(colorPrev);
        }
    }

    public static void drawTextDropShadow(Graphics g, String text, int x, int y, Color color)
    {
        // The text color comes from the color argument or else from the Graphics' current color.
        // The shadow uses the fixed default offsets, not the static ones that the instance
        // drawText may change.
        if (g != null && text != null) {
            Color colorPrev = g.getColor();
            if (color != null) g.setColor(color);

            drawDropShadowText(g, text, x, y, DROPSHADOW_ARGB, DROPSHADOW_X, DROPSHADOW_Y);

            g.setColor(colorPrev);
        }
    }

    public static void drawTextOutline(Graphics g, String text, int x, int y)
    {
        // The outline uses the fixed shadow ARGB, and the fill uses the Graphics' current color.
        if (g != null && text != null) {
            drawOutlineText(g, text, x, y, DROPSHADOW_ARGB);
        }
    }



    //=======================removeHardReturns==========================
    /**
       removeHardReturns removes hard returns from text strings

       @param line String the preferred text string which may have hard returns

       @return rc String without hard returns to space returns
    */
    protected static final String removeHardReturns(String line)
    {
        // Each newline and each carriage return becomes one space, so a carriage return followed
        // by a newline turns into two spaces.
        String rc = line.replace ('\n', ' ');
        return rc.replace ('\r', ' ');
    }

    //==========================findHardReturns=========================
    /**
       findHardReturns looks for hard returns ('\n', then '\r')
       @param line String the text string that may contain hard returns

       @return rc The index of the first instance of a hard return
     */
     protected static final int findHardReturns(String line)
     {
         // Returns the index of the first newline if there is one, otherwise the first carriage
         // return, so a later newline wins over an earlier carriage return. Returns -1 for null,
         // for empty text, or when there is neither.
         int rc = -1;
         if (line != null && line.length() > 0) {
             rc = line.indexOf('\n');
             if (rc == -1) rc = line.indexOf('\r');
         }
         return rc;
     }

     //===========================parseTextToLineArray===================
     /**
        parseTextToLineArray fits text into a specified width of the screen

        @param   fm FontMetrics for the font which will be drawn
        @param   strText String of the text which will be converted into an array.
        @param   nMaxWidth Integer of the widht of the text
        @param   nMaxLineCount  Integer value of the number of lines of text

        @returns strRC String array of the text which fits the max.
     */
    public static final String[] parseTextToLineArray(FontMetrics fm, String strText, int nMaxWidth, int nMaxLineCount)
    {
        String[] strRC = null;


        // Returns null when any argument rules out layout: no metrics, null or empty text, or a
        // width or line count of zero or less.
        if (fm != null && strText != null && strText.length() > 0 && nMaxWidth > 0 && nMaxLineCount > 0) {

            int hardReturn = findHardReturns(strText);
            // Text without hard returns is wrapped by width. Text with them is split only at the
            // returns, and those lines are not wrapped further.
            if (hardReturn == -1) return parseTextToLineArrayAutoBreak(fm, strText, nMaxWidth, nMaxLineCount);

            {
            // StringTokenizer treats every newline and carriage return as a delimiter and skips
            // empty tokens, so blank lines and carriage-return-newline pairs produce no empty
            // entries; at most nMaxLineCount lines are kept.
            StringTokenizer token = new StringTokenizer(strText, "\n\r");
                if (token != null && token.countTokens() > 0) {
                    int nIndex          = 0;
                    int lineCount         = Math.min(nMaxLineCount, token.countTokens());
                    strRC = new String[lineCount];
                    for (nIndex=0; nIndex<lineCount; nIndex++) {
                        strRC[nIndex] = token.nextToken();
                    }
                }

                // Fail safe.  If we didn't parse anything, make an attempt now.
                if ((strRC == null || strRC.length == 0) && strText.length() > 0) {
                    // Text made only of returns, such as two newlines, yields no tokens. Replacing
                    // them with spaces sends it down the auto-break path, which returns a single
                    // line of spaces.
                    strRC = parseTextToLineArray(fm, removeHardReturns(strText), nMaxWidth, nMaxLineCount);
                }
            }
        }
        return strRC;
    }

    //===========================parseTextToLineArrayAutoBreak=============
    /**
    parseTextToLineArrayAutoBreak fits text into a specified width of the screen

    @param fm FontMetrics for the font which will be drawn
    @param strText String of the text which will be converted into an array.
    @param nMaxWidth Integer of the width of the text
    @param nMaxLineCount  Integer value of the number of lines of text

        @return strRC String array of the text which fits the maximum height/width of a string
     */

    public static final String[] parseTextToLineArrayAutoBreak(FontMetrics fm, String strText, int nMaxWidth, int nMaxLineCount)
    {
        String[] strRC = null;

        // Same argument checks as parseTextToLineArray; null means there is nothing to lay out.
        if (fm != null && strText != null && strText.length() > 0 && nMaxWidth > 0 && nMaxLineCount > 0) {
            int index              = 0;
            int lastIndex          = 0;
            int strLen             = strText.length();
            int width              = 0;
            PVector linesData     = new PVector();
            char[] charArray       = strText.toCharArray();

            // Text that already fits becomes the only line, and setting index to strLen skips the
            // wrapping loop.
            if (getTextWidth(fm,strText) <= nMaxWidth) {
                index = strLen;
                linesData.add(strText);
            }

            // Each pass produces one line, from lastIndex to index. The loop stops at the end of
            // the text or once nMaxLineCount lines exist, and any text left over is dropped.
            for (; index<strLen && linesData.size()<nMaxLineCount; index++) {
                width = 0;

                if (!ms_multiLineTextRtoL) {

                    // Left-to-right measuring moves index forward until the width of the
                    // characters from lastIndex up to index reaches nMaxWidth or the text ends, so
                    // index ends just past the character that filled the line.
                    for (; width<nMaxWidth && index<strLen;
                         index++, width = fm.charsWidth(charArray, lastIndex, index - lastIndex ))        {
                    }
                }
                else {
                    // The right-to-left switch sums single-character widths instead, adding the
                    // width of the character at each new index and nothing past the end.
                    while (width<nMaxWidth && index<strLen)  {
                        int charSize = ++index<strLen ? fm.charWidth(charArray[index]) : 0;
                        width += charSize;
                    }
                }

                // Only a line that hit the width before the end of the text needs a break point; a
                // line that reached the end keeps index at the end.
                if ( width >= nMaxWidth && index<strLen ) {
                    boolean done = false;
                    // lastSpace keeps the overflow point for the fallback below.
                    int lastSpace = index;

                    // avoid splitting on a space
                    if (charArray[index] == " ".charAt(0)) index--;

                    // back up to the previous space or hyphen
                    while (!done && index > lastIndex) {
                        // Steps back to the nearest space or hyphen after lastIndex, then moves
                        // index one past it, so the space or hyphen ends the current line rather
                        // than starting the next one.
                        switch (charArray[index]) {
                            case ' ':
                            case '-':
                                done = true;
                                index++;
                                break;
                            default:
                                index--;
                        }
                    }


                    // With no space or hyphen, the line is cut one character before the overflow
                    // point, but always at least one character past lastIndex so that each pass
                    // advances.
                    if (!done) index = Math.max(lastIndex+1, lastSpace-1);
                } // if
                else if (index > strLen) {
                    // Keeps the substring end inside the text.
                    index = strLen;
                }


                linesData.add(strText.substring(lastIndex,index));


                lastIndex = index;
            }


            // The result array is sized to the number of collected lines and filled in order.
            int size = Math.min(nMaxLineCount, linesData.size());
            strRC = new String[size];
            linesData.toArray(strRC);
        }
        return strRC;
    }

    public static void testParsing(String orgString, String[] parsedData)
    {
        int index = 0;
        String parsedLine = "";
        for (index=0; index<parsedData.length; index++) {
            parsedLine = parsedLine + parsedData[index];
        }
        if (!orgString.equals(parsedLine)) {
        }
    }

     /**
        Find where to break next string within a set of pixels
        @param   strWhole String from which a break will be found within the String
        @param   nMaxLength Maximum length of characters for the string
        @param   fm FontMetrics whose length of the string is equal to or less then nMaxLength
        @param     width Integer width of the string
     */
    protected static int findBreak(String strWhole, int nMaxLength, FontMetrics fm, int width)
    {
        // -1 for null input.
        int nRC = -1;

        if (strWhole != null) {
            // A string no longer than nMaxLength is kept whole, and its length is returned.
            if (strWhole.length() > nMaxLength) {
                int     nIndex         = 0;
                int     nLength     = Math.min(strWhole.length(), nMaxLength);
                int     nStopLooking = Math.min(0, nLength/2);

                nStopLooking = Math.max(0, nStopLooking);

                // Scans back from nMaxLength for the latest whitespace whose preceding text fits
                // the pixel width, stopping before index 0. For "hello world foo" with nMaxLength
                // 12, index 12 is 'f' and index 11 is a space, so 11 is returned if "hello world"
                // fits.
                for (nIndex = nLength; nIndex>nStopLooking && nRC == -1; nIndex--) {
                    if (Character.isWhitespace(strWhole.charAt(nIndex))) {
                        int TextWidth = getTextWidth(fm, strWhole.substring(0,nIndex));
                        if (TextWidth <= width) nRC = nIndex;
                    }
                }

                // Failed safe.  If there were no white space, the continue with default behavior.
                if (nRC == -1) {
                    nRC = nMaxLength;
                }
            }
            else {
                nRC = strWhole.length();
            }
        }

        return nRC;
    }

    public final Dimension getTextDim(String text)
    {
        // Measures with the component's current font.
        return getTextDim(getFont(), text);
    }

    /**
       getTextDim returns a Dimension of the text passed to this method

       @param  font The font of the text
       @param  text Text whose dimension will be found

       @return dimRC Dimensions of the text
    */
    public final static Dimension getTextDim(Font font, String text)
    {
        // Null text is measured as the letter M, and a null font gives a fixed 20 by 20. The
        // height is the font's line height whatever the text, so a multi-line string still reports
        // one line's height.
        String baseString = "M";
        Dimension dimRC;

        if (font != null) {
            FontMetrics fm = GUIFont.getFontMetrics(font);
            int w,h;

            if (text != null) {
                w = getTextWidth(fm, text);
                h = getTextHeight(fm, text);
            }
            else {
                w = getTextWidth(fm, "M");
                h = getTextHeight(fm, "M");
            }

            dimRC = new Dimension(w,h);
        }
        else dimRC = new Dimension(20,20);

        return dimRC;
    }

    public final static int getTextHeight(Font font, String text)
    {
        if (font != null)
            return getTextHeight(GUIFont.getFontMetrics(font), text);
        else return 0;
    }

    public final static int getTextHeight(FontMetrics fm, String text)
    {
        if (fm != null) {
            // Returns the font's full line height and ignores the text; without metrics it returns
            // 0.
            return fm.getHeight();
        }
        else return 0;
    }

    public  final static int getTextWidth(Font font, String text) {
        // 0 when the font or the text is null.
        if (font!=null && text!=null)
            return getTextWidth(GUIFont.getFontMetrics(font), text);
        else return 0;
    }


    public  final static int getTextWidth(FontMetrics fm, String text) {
        // Without metrics, this returns MIN_TEXT_WIDTH, 10, rather than 0.
        int rc = MIN_TEXT_WIDTH;
        if (fm != null)
        {
        rc = fm.stringWidth(text);
        }
        return rc;
    }


    public final  String xmakeTextFitSingleLine(String text)
    {
        // Same trimming as makeTextFitSingleLine below, except that the ellipsis width is measured
        // only when trimming is needed.
        Dimension dimComp   = getSize();
        Font    fontComp    = getFont();
        String rc           = text;
        Dimension dimText   = getTextDim(fontComp, rc);

        if (dimText.width >  dimComp.width && rc != null && rc.length()>1 ) {
            int extraLength     = getTextDim(fontComp, "...").width*2;

            // Trim characters until the text plus the ellipsis fits
            int length          = rc.length();
            int diff   = dimComp.width-dimText.width-extraLength;

            do {
                length = length-1;

                rc = text.substring(0, length);
                dimText   = getTextDim(fontComp, rc);
                diff = dimComp.width-dimText.width-extraLength;
            } while (diff<6&&length>1);

            // Append the ellipsis
            rc = rc + "...";
        }

        return rc;
    }


    /**
       makTextFitSingleLine condenses the text to fit on one line, if the text is forced to fit

       @param text Text which will be changed to fit on one line
    */
    public final  String makeTextFitSingleLine(String text)
    {
        // Fits the text to the component's current width. Characters are removed from the end one
        // at a time until the width left over is at least 6 pixels more than twice the ellipsis
        // width, or one character is left; then "..." is appended. With a width of 100 and an
        // ellipsis 12 wide, trimming stops once the text is 70 pixels or narrower.
        Dimension dimComp   = getSize();
        Font    fontComp    = getFont();
        String rc           = text;
        Dimension dimText   = getTextDim(fontComp, rc);
        int extraLength     = getTextDim(fontComp, "...").width*2;

        // Text that already fits, null text, or a single character is returned unchanged.
        if (dimText.width >  dimComp.width && rc != null && rc.length()>1 ) {
            // Trim characters until the text plus the ellipsis fits
            int length          = rc.length();
            int diff   = dimComp.width-dimText.width-extraLength;

            do {
                length = length-1;

                rc = text.substring(0, length);
                dimText   = getTextDim(fontComp, rc);
                diff = dimComp.width-dimText.width-extraLength;
            } while (diff<6&&length>1);

            // Append the ellipsis
            rc = rc + "...";
        }

        return rc;
    }

    public final  String makeTextFitSingleLine(String text, int width)
    {
        // Same trimming as the overload above, against an explicit width instead of the
        // component's size.
        Font    fontComp    = getFont();
        String rc           = text;
        Dimension dimText   = getTextDim(fontComp, rc);
        int extraLength     = getTextDim(fontComp, "...").width*2;

        if (dimText.width > width && rc != null && rc.length()>1 ) {
            // Trim characters until the text plus the ellipsis fits
            int length          = rc.length();
            int diff   = width-dimText.width-extraLength;

            do {
                length = length-1;

                rc = text.substring(0, length);
                dimText   = getTextDim(fontComp, rc);
                diff = width-dimText.width-extraLength;
            } while (diff<6&&length>1);

            // Append the ellipsis
            rc = rc + "...";
        }

        return rc;
    }



    public static void drawDropShadowText(Graphics gawt, String text, int x, int y, int shadowARGB, int shadowOffsetX, int shadowOffsetY)
    {
        // With CEEJ graphics, the shadow is drawn first at the offset by switching the attribute's
        // ARGB, then the text is drawn on top in the original ARGB. Without CEEJ, or after a
        // failure, plain text is drawn with no shadow.
        if (SystemConstraint.m_bUsingCEEJ_JVM) {
            try {
                CEEJGraphics ceejgr= CEEJGraphics.getExtendedGraphics(gawt);
                Attribute attr        = ceejgr.getAttribute();
                ceej.cwt.Graphics gr = ceejgr.getGraphics();

                // Saved so the text itself is drawn in the caller's color after the shadow.
                int argb = attr.getARGB();

                attr.setARGB(shadowARGB);
                    gawt.drawString(text, x+shadowOffsetX, y+shadowOffsetY);
                attr.setARGB(argb);
                gawt.drawString(text, x, y);
                return;
            }
            catch (NoClassDefFoundError noclass) {   // The runtime JVM may not be Advance2D compatible
                // Clearing the shared flag makes every later CEEJ helper in the process go
                // straight to plain AWT drawing.
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
            catch (Exception e) {            // The runtime JVM may not be Advance2D compatible
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
        }
        gawt.drawString(text, x, y);
    }


    public static void drawOutlineText(Graphics gawt, String text, int x, int y, int outlineARGB)
    {
        // Turns the string into a glyph path, fills it in the current ARGB at x, y, then strokes
        // the same path as a one-unit frame in outlineARGB. save and restore bracket the
        // translation so that it does not carry into later drawing on this Graphics.
        if (SystemConstraint.m_bUsingCEEJ_JVM) {
            try {
                if (ms_path == null) ms_path = new Path();
                CEEJGraphics ceejgr= CEEJGraphics.getExtendedGraphics(gawt);
                Attribute attr        = ceejgr.getAttribute();
                ceej.cwt.Graphics gr = ceejgr.getGraphics();

                attr.setFillMode();

                int argb = attr.getARGB();
                // Builds the string's glyph path into the shared ms_path.
                attr.getStringPath(text, ms_path);

                gr.save();
                gr.translateMatrix(x, y);
                attr.setTextFace(1.5f, 1.0f);

                attr.setARGB(argb);
                gr.drawPath(ms_path, attr);

                attr.setFrameMode();
                attr.setFrameSize(1f);
                attr.setARGB(outlineARGB);
                gr.drawPath(ms_path, attr);

                gr.restore();
                attr.setARGB(argb);

                // Emptied before returning so the next call starts from an empty path.
                ms_path.reset();
                return;
            }
            catch (NoClassDefFoundError noclass) {   // The runtime JVM may not be Advance2D compatible
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
            catch (Exception e) {            // The runtime JVM may not be Advance2D compatible
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
        }
        gawt.drawString(text, x, y);
    }

    public static void drawDropShadowOutlineText(Graphics gawt, String text, int x, int y, int outlineARGB, int shadowARGB, int shadowOffsetX, int shadowOffsetY)
    {
        // Combines both effects. The path is filled in shadowARGB at the shadow offset inside a
        // nested save and restore, so the offset is undone before the text is filled in its own
        // color and then framed in outlineARGB.
        if (SystemConstraint.m_bUsingCEEJ_JVM) {
            try {
                if (ms_path == null) ms_path = new Path();
                CEEJGraphics ceejgr= CEEJGraphics.getExtendedGraphics(gawt);
                Attribute attr        = ceejgr.getAttribute();
                ceej.cwt.Graphics gr = ceejgr.getGraphics();

                attr.setFillMode();

                int argb = attr.getARGB();
                attr.getStringPath(text, ms_path);

                gr.save();
                gr.translateMatrix(x, y);

                // Draw the drop-shadow
                attr.setARGB(shadowARGB);
                gr.save();
                gr.translateMatrix(shadowOffsetX, shadowOffsetY);
                gr.drawPath(ms_path, attr);
                gr.restore();


                attr.setARGB(argb);
                gr.drawPath(ms_path, attr);


                attr.setFrameMode();
                attr.setARGB(outlineARGB);
                gr.drawPath(ms_path, attr);

                gr.restore();
                attr.setARGB(argb);

                ms_path.reset();
                return;
            }
            catch (NoClassDefFoundError noclass) {   // The runtime JVM may not be Advance2D compatible
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
            catch (Exception e) {            // The runtime JVM may not be Advance2D compatible
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
        }
        gawt.drawString(text, x, y);
    }


    protected void updateActionListeners(String text) {
        // Builds one ACTION_PERFORMED event with this component as the source and passes the same
        // event object to every registered listener, in the table's enumeration order.
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text);
        for (Enumeration e=m_hashActionListener.elements(); e.hasMoreElements(); ) {
            ActionListener l = (ActionListener)e.nextElement();
            if (l != null) l.actionPerformed(event);
        }

    }

    protected final void drawImageAlpha(Graphics g, Image image, int x, int y, int w, int h)
    {
        drawImageAlpha(this, g, image, x,y,w,h);
    }


    protected final void drawImageAlpha(Graphics g, Image image, int x, int y)
    {
        drawImageAlpha(this, g, image, x,y, -1,-1);
    }


    public final static void drawImageAlpha(Component comp,  Graphics g, Image image, int x, int y, int w, int h)
    {
        // Positive w and h scale the image to that size; any other value, such as -1, draws it at
        // natural size. The attribute mode is set to 2 for the draw, and the previous mode is
        // restored afterwards.
        int prevMode = setAttributeMode(g,2, 0xFF);

        if (w > 0 && h > 0) {
            g.drawImage(image, x,y, w, h, comp);
        }
        else {
            g.drawImage(image, x,y, comp);
        }
        setAttributeMode(g,prevMode,0xFF);
    }

    public final static int setAttributeMode(Graphics g, int mode, int value)
    {
        // Returns the previous attribute mode so that callers can restore it. Returns -1, without
        // changing anything, when CEEJ graphics are off or cannot be obtained for this Graphics.
        int rc = -1;
        if (SystemConstraint.m_bUsingCEEJ_JVM) {
            if (g != null) {
                try {
                    CEEJGraphics gr = null;
                    gr = CEEJGraphics.getExtendedGraphics(g);
                    if (gr != null) {
                        Attribute attr = gr.getAttribute();
                        rc = attr.getMode();
                        attr.setMode(mode, value);
                    }
                } catch (NoClassDefFoundError noclass) {   // The runtime JVM may not be Advance2D compatible
                    SystemConstraint.m_bUsingCEEJ_JVM = false;
                } catch (Exception e) {            // The runtime JVM may not be Advance2D compatible
                    SystemConstraint.m_bUsingCEEJ_JVM = false;
                }
            }
        }
        return rc;
    }


    public final void lockScreen(boolean lock)
    {
        lockScreen(lock, this);
    }

    public final static void lockScreen(boolean lock, Component comp)
    {
        // Uses a fresh Graphics from the component and disposes it afterwards; a component without
        // a Graphics is left alone.
        if (comp != null) {
            Graphics g = comp.getGraphics();
            if (g != null) {
                lockScreen(lock, g);
                g.dispose();
            }
        }
    }

    /**
     * While true, unlock requests are ignored and the screen stays locked.
     */
    private static boolean ms_bDisableUnlocking = false;
    /**
     * Synchronized so that the count check and the lock or unlock act as one step across threads.
     * Lock acts only from count 0 and unlock only from 1, so two locks followed by one unlock
     * fully unlock. A Graphics that is not a CEEJGraphics fails the cast and, like any other
     * failure, turns the CEEJ path off.
     */
    public final static synchronized void lockScreen(boolean lock, Graphics g)
    {
        if (g != null) {
            if (SystemConstraint.m_bUsingCEEJ_JVM) {
                try {
                    ceej.cwt.Graphics graphics = ((CEEJGraphics) (Object) g).getGraphics();

                    if (lock && ms_lockCount == 0) {
                        graphics.lockScreen();
                        ms_lockCount += 1;
                    }
                    else if(!ms_bDisableUnlocking && !lock && ms_lockCount == 1) {
                        graphics.unlockScreen();
                        ms_lockCount -= 1;
                    }
                }
                catch (NoClassDefFoundError noclass) {   // The runtime JVM may not be Advance2D compatible
                    SystemConstraint.m_bUsingCEEJ_JVM = false;
                }
                catch (Exception e) {            // The runtime JVM may not be Advance2D compatible
                    SystemConstraint.m_bUsingCEEJ_JVM = false;
                }
            }
        }
    }

    public static void printOutFontInfo(Component comp)
    {
        if (comp != null) {
            Graphics g = comp.getGraphics();
            if (g != null) {
                Font font = g.getFont();
                int size = font.getSize();
                if (SystemConstraint.m_bUsingCEEJ_JVM) {
                    CEEJGraphics ceejgr= CEEJGraphics.getExtendedGraphics(g);
                    Attribute attr        = ceejgr.getAttribute();
                    int attrSize = (int) attr.getTextSize();
                }
                g.dispose();
            }
        }
    }

    public void setHasAlpha(boolean bAlpha)
    {
        m_bHasAlpha = bAlpha;
    }

    public void setDropShadowXY(int x, int y)
    {
        // Read only by the instance drawText overloads while drop shadow is on; the static helpers
        // keep their own offsets.
        m_nonStaticDropShadowX = x;
        m_nonStaticDropShadowY = y;
    }

    private static class RequestFocusThread   extends AsyncEvent
    {
        private PComponent pThis = null;

        private RequestFocusThread(PComponent owner) {pThis = owner;}

        public void processAsynchEvent() {
            try {
                PComponent pThis = (PComponent) getSource();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Carries an action text to the listeners. The source passed to AsyncEvent is the component
     * whose listeners are notified.
     */
    private static class ActionPreformedThread extends AsyncEvent
    {
        private String      m_actionText         = null;
        private PComponent  pThis                = null;

        protected ActionPreformedThread(PComponent owner, PComponent comp, String text) {super(comp); pThis = owner; m_actionText = text;}

        public void processAsynchEvent() {
            // An exception from a listener is printed rather than passed to the caller, and it
            // stops the remaining listeners for this event.
            try {
                PComponent pThis = (PComponent) getSource();
                pThis.updateActionListeners(m_actionText);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When true, parseTextToLineArrayAutoBreak measures a line by adding single-character widths
     * instead of measuring the span with charsWidth. The setting is shared by every component.
     */
    protected static boolean ms_multiLineTextRtoL = false;
    public static void setMultiLineTextRtoL(boolean bRtoL) {ms_multiLineTextRtoL = bRtoL;}

    public static boolean disableUnlocking(boolean bDisable)
    {
        // Returns the previous setting so a caller can restore it after a section that must stay
        // locked.
        boolean bOld = ms_bDisableUnlocking;
        ms_bDisableUnlocking = bDisable;
        return bOld;
    }
}
