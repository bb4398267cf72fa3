package ceej.awt;

import ceej.cwt.Desktop;
import ceej.cwt.Graphics;
import ceej.cwt.IntRect;
import ceej.cwt.OffscreenWidget;
import ceej.cwt.Widget;
import ceej.cwt.WindowWidget;
import ceej.cwt.theme.WindowTheme;
import ceej.lang.VMSupport;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

/**
The AWTWindow is a CEEJ WindowWidget which wraps an AWTWidget and passes
many events on to the associated awtWindow.
*/

public class AWTWindow extends WindowWidget
{
    static IntRect updateRect = new IntRect();
    Window awtWindow;
    
    
    /**
     * The content widget covers the full window bounds. It carries the theme insets only when
     * contents are drawn under the titlebar. The last argument is true unless the class name ends
     * in "swing.JFrame".
     */
    public AWTWindow(WindowTheme theme, int x, int y, int width, int height, String title, Window awtWindow)
    {
        // The content AWTWidget gets the theme's insets when the contents are shown under the titlebar;
        // the last argument is false for Swing JFrames
        super(theme,
          x, y, width, height, title,
          Desktop.CWT_CONTENT_UNDER_TITLEBAR ? new AWTWidget(x, y, width, height, theme.windowInsetLeft, theme.windowInsetTop, theme.windowInsetRight, theme.windowInsetBottom, awtWindow) : new AWTWidget(x, y, width, height, awtWindow),
          !awtWindow.getClass().getName().endsWith("swing.JFrame")
        );
        
        this.awtWindow = awtWindow;
        // A modal AWT Dialog makes this window widget modal too.
        if (awtWindow instanceof Dialog && ((Dialog)awtWindow).isModal()) {
            setModal(true);
        }
    }
    
    
    public AWTWindow(OffscreenWidget desktop, WindowTheme theme, int x, int y, int width, int height, String title, Window awtWindow)
    {
        // The content AWTWidget gets the theme's insets when the contents are shown under the titlebar;
        // the last argument is false for Swing JFrames
        super(desktop,
          theme,
          x, y, width, height, title,
          Desktop.CWT_CONTENT_UNDER_TITLEBAR ? new AWTWidget(x, y, width, height, theme.windowInsetLeft, theme.windowInsetTop, theme.windowInsetRight, theme.windowInsetBottom, awtWindow) : new AWTWidget(x, y, width, height, awtWindow),
          !awtWindow.getClass().getName().endsWith("swing.JFrame")
        );
        
        this.awtWindow = awtWindow;
        if (awtWindow instanceof Dialog && ((Dialog)awtWindow).isModal()) {
            setModal(true);
        }
    }
    
    
    public void dispose()
    {
        // The AWT reference is cleared before the base class disposes the widget.
        awtWindow = null;
        super.dispose();
    }
    
    
    public void update(Graphics g)
    {
        Color backgroundColor = awtWindow.getBackground();
        if (backgroundColor == null)
            backgroundColor = Color.white;
        
        // Draw the window decoration from the theme
        VMSupport.ensureObjectRestored(theme);
        // Only the theme decoration is drawn here.
        theme.drawWindow(g, 0, 0, width, height, title, active, false, 0, icon, resizeable);
        
        
        
    } // void update(Graphics g)
    
    
    public void list(int indent)
    {
        for (int i=0; i < indent; i++)
            System.out.print(' ');
        System.out.println(awtWindow);
        // Assumes every child is an AWTWidget; any other child type fails the cast.
        for (Widget kiddo = getFrontmostChild(); kiddo != null; kiddo = kiddo.getHindSibling())
            ((AWTWidget)kiddo).list(indent + 1);
        
    }
    
    
    
    
    public boolean handleKeyEvent(int id, int keyChar, int keyCode, int stateMask, long when)
    {
        // Post any KeyEvent that arrives at this window to the system EventQueue of the awtWindow
        char theChar = (char) keyChar;
        // Events go to the queue of the window's own toolkit. The method always returns true, so
        // the key counts as handled even when the filter drops it.
        EventQueue peerEventQueue = awtWindow.getToolkit().getSystemEventQueue();
        KeyEventFilter filter = KeyEventFilter.getInstance();

        KeyEvent keyEvent = new KeyEvent(awtWindow, id, when, stateMask, keyCode, theChar);
        // give the filter a chance to reject or change the key before it is posted to the event queue
        if (filter != null) {
            // The filter may return a different event, or null to drop the key.
            keyEvent = filter.filterKey( keyEvent);
            if (keyEvent == null) {
                return true;
            }
        }
        peerEventQueue.postEvent( keyEvent);

        return true;
    }
    
    
    public void dragWidget(int newX, int newY, int newW, int newH)
    {
        // Keeps the native window in step with the drag. Example: dragging to (100,50) with insets
        // left 4 and top 20 moves it to (104,70) when contents are not under the titlebar.
        super.dragWidget(newX, newY, newW, newH);
        // If we're NOT showing all Window contents UNDER the titlebar, shift the contentsWidget (the AWTWidget)
        if (!Desktop.CWT_CONTENT_UNDER_TITLEBAR)
            nat_widgetReposition(awtWindow, newX + theme.windowInsetLeft, newY + theme.windowInsetTop);
        else
            nat_widgetReposition(awtWindow, newX, newY);
    }
    
    
    public void setBoundsInternal(int x, int y, int width, int height, boolean animate)
    {
        // Example: (10,10,300,200) with insets left 4, top 20, right 4, bottom 4 gives
        // (14,30,292,176) when contents are not under the titlebar.
        super.setBoundsInternal(x, y, width, height, animate);
        // If we're NOT showing all Window contents UNDER the titlebar, pass the inset bounds to the awtWindow
        if (!Desktop.CWT_CONTENT_UNDER_TITLEBAR)
            nat_widgetBounds(awtWindow, x + theme.windowInsetLeft, y + theme.windowInsetTop, width - (theme.windowInsetLeft + theme.windowInsetRight), height - (theme.windowInsetTop + theme.windowInsetBottom));
        else
            nat_widgetBounds(awtWindow, x, y, width, height);
    }
    
    
    // We were asked by the user to close ourselves! For now, just send WINDOW_CLOSING and let the client decide
    // if it needs to actually send WINDOW_CLOSED
    public void closeRequested()
    {
        // Only WINDOW_CLOSING is posted; the window is not disposed here.
        EventQueue peerEventQueue = awtWindow.getToolkit().getSystemEventQueue();
        peerEventQueue.postEvent(new WindowEvent(awtWindow, WindowEvent.WINDOW_CLOSING));
    }
    
    public Window getAWTWindow()
    {
        return awtWindow;
    }

    public boolean handleMouseEvent(int type, int x, int y, int stateMask, long when)
    {
       // On a button press (501), bring this AWT Window to the front unless a modal dialog is in front
       if (MouseEvent.MOUSE_PRESSED == type) {
           // When a different window is in front and it is a modal dialog, the press is refused so
           // the window behind cannot take focus.
           Window currentFrontWindow = CEEJToolkit.getFrontWindow();
           if (currentFrontWindow != awtWindow) {
               if (currentFrontWindow instanceof Dialog) {
                   if (((Dialog)currentFrontWindow).isModal()) {
                       return false;
                   }
               }
               awtWindow.toFront();
            }
       }

      return super.handleMouseEvent(type, x, y, stateMask, when);
    }
    
    static native void nat_widgetBounds(Window w, int x, int y, int width, int height);
    static native void nat_widgetReposition(Window w, int x, int y);
    
    
    
} // class AWTWindow
