package ceej.awt;

import ceej.cwt.AnimateEventListener;
import ceej.cwt.Attribute;
import ceej.cwt.Graphics;
import ceej.cwt.IntRect;
import ceej.cwt.Widget;
import ceej.lang.VMSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.PaintEvent;

/**
 * A Widget that paints and forwards mouse input for an attached AWT Component, which may be null.
 */
public class AWTWidget extends Widget
{
  Component awtComponent;
  /**
   * Shared by all instances; every update call overwrites their contents.
   */
  static Attribute bgAttr = new Attribute();
  static IntRect updateRect = new IntRect();
  static EventQueue systemEventQueue;
  static {
    bgAttr.setFlags(Attribute.FRAME | Attribute.SQUAREPEN);
    bgAttr.setFrameSize(1.0f);
    systemEventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
  }
  
  public AWTWidget(AWTWidget parent, int x, int y, int width, int height,
                   int leftInset, int topInset, int rightInset, int bottomInset,
                   Component component)
  {
    super(parent, x, y, width, height, 2,
          leftInset, topInset, rightInset, bottomInset);

    awtComponent = component;
    
    loadAssociatedAnimation();
    
    setVisible(true);
  }
  
  public AWTWidget(AWTWidget parent, int x, int y, int width, int height, Component component)
  {
    super(parent, x, y, width, height, 2);

    awtComponent = component;
    
    loadAssociatedAnimation();
    
    setVisible(true);
  }
  
  public AWTWidget(int x, int y, int width, int height, Component component)
  {
    this(null, x, y, width, height, component);
  }
  
  public AWTWidget(int x, int y, int width, int height,
               int leftInset, int topInset, int rightInset, int bottomInset, Component component)
  {
    this(null, x, y, width, height, leftInset, topInset, rightInset, bottomInset, component);
  }
  
  public void dispose()
  {
    awtComponent = null;
    super.dispose();
  }
  
  
  void loadAssociatedAnimation()
  {
    // Associated animation support is only available when supported by the target device
    if (!animatorSupport())
      return;
    
    final String swfPrefix = "swf:";
    // With no component the ID is empty and no animation loads. Example: the name "swf:intro"
    // loads the animation "intro".
    String animationID = (awtComponent != null) ? awtComponent.getName() : "";
    if (animationID != null && animationID.startsWith(swfPrefix)) {
      loadAnimation(animationID.substring(swfPrefix.length()), awtComponent);
      // If the AWT component is an AnimateEventListener, pass the animation events to it too
      if (awtComponent instanceof AnimateEventListener)
        addAnimateEventListener( (AnimateEventListener) awtComponent);
    }
    
  }
  
  public boolean handleMouseEvent(int type, int x, int y, int stateMask, long when)
  {
    // No component to receive the event
    if (awtComponent == null)
      return false;
    
    // A disabled component only gets MOUSE_RELEASED (502) passed on
    if (!awtComponent.isEnabled() && MouseEvent.MOUSE_RELEASED != type)
      return false;
    
    // Hidden components never receive mouse events.
    if (!awtComponent.isShowing())
          return false;
    
    // The native dispatch is reached only when the base class did not consume the event.
    if (super.handleMouseEvent(type, x, y, stateMask, when))
      return true;
    
    return widgetMouseEvent(awtComponent, type, x, y, stateMask, when, 0);
  }
  
  static native boolean widgetMouseEvent(Component comp, int type, int x, int y, int stateMask, long when, int clickCount);
  
  
  // Debug tool that lists hierarchy of AWTWidget
  public void list(int indent)
  {
    for (int i=0; i < indent; i++)
      System.out.print(' ');
    System.out.println(awtComponent);
    for (Widget kiddo = getFrontmostChild(); kiddo != null; kiddo = kiddo.getHindSibling())
      ((AWTWidget)kiddo).list(indent + 1);
    
  }
  
  
  public void update(Graphics g)
  {
    VMSupport.ensureObjectRestored(bgAttr);

    int updateX, updateY, updateWidth, updateHeight;
    
    if (updateRegion != null) {
      // If we have an update rect, use that to update only this area
      updateRegion.getRect(updateRect);
      // Converts the update area to widget-local coordinates. Example: x 150 with gx 100 gives 50.
      updateX = updateRect.x - gx;
      updateY = updateRect.y - gy;
      updateWidth = updateRect.width;
      updateHeight = updateRect.height;
    } else {
      // Otherwise update the whole Widget
      updateX = updateY = 0;
      updateWidth = width;
      updateHeight = height;
    }
    
    // If we're NOT animated, then do the normal backfill!
    if (!isAnimated()) {
      Color backgroundColor = (awtComponent == null) ? null : awtComponent.getBackground();
      // A missing background falls back to white.
      if (backgroundColor == null)
        backgroundColor = Color.white;
      int colorValue = backgroundColor.getRGB();
      bgAttr.setARGB( colorValue);
      // Clear to the Component's background color, even if there are no children
      if (!CEEJToolkit.AWT_WIDGET_NOERASE) {
        // A background color with a fractional alpha is drawn in a different mode than an opaque one
        int alpha = (colorValue >> 24) & 0xFF;
        // Example: 0x80FF0000 has alpha 0x80, so SRC_MODE is used; an alpha of 0xFF selects SRCOVER_MODE.
        if (alpha < 0xFF) {
          bgAttr.setMode( Attribute.SRC_MODE, 0xFF);
        } else {
          bgAttr.setMode( Attribute.SRCOVER_MODE, 0xFF);
        }
        g.fillRect(updateX, updateY, updateWidth, updateHeight, bgAttr);
      }
    // If there IS an animation associated with the AWTWidget, the base class update()
    // handles the drawing
    } else {
      super.update(g);
    }
    
    // The paint event is posted whether or not the widget is animated, so the component paints
    // over the area just drawn. The rectangle is in local coordinates.
    if (awtComponent != null) {
      Rectangle r = new Rectangle(updateX, updateY, updateWidth, updateHeight);
      systemEventQueue.postEvent(new PaintEvent(awtComponent, PaintEvent.PAINT, r));
    }
  }
  
  
  /**
   * A widget without a component is never reported as showing.
   */
  public boolean isShowing()
  {
    // If Widget not even showing, then it isnt showing
    if (!super.isShowing())
      return false;
    
    // If Widget surface IS showing, then if there is an attached awt Component, then let THAT determine if it can be seen.
    return (awtComponent != null) ? awtComponent.isShowing() : false;
  }
  
  public Component getAWTComponent()
  {
    return awtComponent;
  }
  
  
  /**
   * Restores the shared statics as well as this instance's component.
   */
  void skel_restoreObject()
  {
    VMSupport.ensureObjectRestored(bgAttr);
    VMSupport.ensureObjectRestored(systemEventQueue);
    VMSupport.ensureObjectRestored(awtComponent);
  }
  
  
}
