package rallavex.control;

import ceej.awt.CEEJGraphics;
import ceej.awt.CEEJImage;
import ceej.cwt.Attribute;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;

import rallavex.constants.SystemConstraint;
import rallavex.message.AsyncEvent;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * Provides a simple buffered scrolling window.
 * Uses the ThreadTimer to do the 
 * animation iteration.
 */
public class ScrollPanel extends PPanel implements ITimerListener
{
    // Conditional Compilation
    static final boolean DEBUG_OUTPUT = false;
    
    /**
     * Pixels moved per timer tick.
     */
    protected int m_scrollOffset = 1;
    /**
     * Timer interval in milliseconds for the smooth scroll.
     */
    protected int m_scrollTime = 10;
    protected Image m_smoothScrollImage = null;
    protected int m_smoothScrollTimerID = -1;
    protected Point m_smoothScrollPointCurrnet = null;
    protected Point m_smoothScrollPointStop = null;
    protected boolean m_smoothScrollUp = false;
    private boolean m_bDone = false;
    protected PLabel m_labels[] = null;
    
    /**
     * Determines the rate of scrolling: the timer interval
     * (at least 10 milliseconds) and the number of pixels
     * moved per step (at least 1).
     */
    public void setscroll(int time, int offset)
    {
        // Clamped to at least 10 ms and 1 pixel, so setscroll(0, 0) gives 10 and 1.
        m_scrollTime = Math.max(time, 10);
        m_scrollOffset = Math.max(offset, 1);
    }


    
    /** 
     * Shuts down the threadtimer
     */ 
    public void removeAll()
    {
        // Set first so that any later scrollSmooth call, such as one from threadRepaint, returns
        // immediately.
        m_bDone = true;
        super.removeAll();
        ThreadTimer.getInstance().unsubscribe(this);
        if (m_smoothScrollTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_smoothScrollTimerID);
            m_smoothScrollTimerID = -1;
        }
        if (null != m_smoothScrollImage) 
        {
           m_smoothScrollImage.flush();
           m_smoothScrollImage = null;
        }
    }
    
    /**
    * Creates a set of lines for the scroller to populate
    */
    public void setLineText(int length)
    {
        // Must run before addText or scroll, which index m_labels. addText needs at least one line
        // and scroll needs at least two.
        setLayout(new GridLayout(length, 1));
        m_labels = new PLabel[length];
        for (int index = 0; index < length; index++)
        {
            m_labels[index] = new PLabel(); 
            m_labels[index].setAlignment(1);
            m_labels[index].setForeground(Color.white);
            m_labels[index].setVisible(true);
            add(m_labels[index]);
        }
    }
    
    /**
    * Adds a text line to the scroller
    */
    public void addText(String text)
    {
        addText(text, getForeground());
    }
    
    /**
    * Adds a text line to the scroller of the specified color
    */
    public void addText(String text, Color color)
    {
        // Each line takes the text and color of the line below it, and the new text enters the
        // last line. Lines A, B, C plus D give B, C, D.
        int count = m_labels.length - 1;
        int index;
        for (index = 0; index < count; index++)
        {
            m_labels[index].setText(m_labels[index+1].getText());
            m_labels[index].setForeground(m_labels[index+1].getForeground());
        }        
        m_labels[index].setForeground(color);
        m_labels[index].setText(text);
    }
    
    /**
     * Invokes the graphical scrolling
     */
    public void scroll()
    {
        // The scroll distance is the gap between the first two rows. Rows at y 0 and 20 move the
        // snapshot from y 0 to y -20.
        Point pointZero = m_labels[0].getLocation();
        int yDiff = m_labels[1].getLocation().y - pointZero.y + 0;
        scrollSmooth(pointZero, new Point(pointZero.x, -yDiff), true);
    }
    
    /**
     * Handles scrolling up or down
     */
    public boolean update(int id)
    {
        boolean rc = false;
        
        // Moves m_scrollOffset pixels per tick until the stop point, and the last step can
        // overshoot: going from 0 toward -20 in steps of 3 stops at -21. Upward scrolling stops on
        // equality, downward only once past the stop.
        if (m_smoothScrollUp)
        {
            if (m_smoothScrollPointCurrnet.y <= m_smoothScrollPointStop.y)
            {
                ThreadTimer.getInstance().unsubscribe(this, m_smoothScrollTimerID);

                m_smoothScrollTimerID = -1;
                m_smoothScrollPointCurrnet = null;
                scrollFinish();
            }
            else
            {
                // The start Point handed to scrollSmooth is changed in place here.
                m_smoothScrollPointCurrnet.y -= m_scrollOffset;
                rc = true;
            }
        }
        else
        {
            if (m_smoothScrollPointCurrnet.y > m_smoothScrollPointStop.y)
            {
                ThreadTimer.getInstance().unsubscribe(this, m_smoothScrollTimerID);

                m_smoothScrollTimerID = -1;
                m_smoothScrollPointCurrnet = null;
                scrollFinish();
            }
            else
            {
                m_smoothScrollPointCurrnet.y += m_scrollOffset;
                rc = true;
            }
        }
        repaint(1L);
        return rc;
    }
    
    /**
     * Called when a smooth scroll has reached its stop point.
     */
    public void scrollFinish()
    {
    }
    
    /**
     * Captures the current content into an image and starts
     * moving it from the start point to the stop point.
     *
     * @param startPoint
     * @param stopPoint
     * @param up
     */
    public void scrollSmooth(Point startPoint, Point stopPoint, boolean up)
    {
        if (m_bDone)
        {
            return;
        }
        Dimension moveArea = getSize();
        // The local holds the existing or a new image while the field is cleared below. That way
        // paint takes the super.paint branch, and the snapshot shows the live components rather
        // than the old image.
        Object m_smoothScrollImage = this.m_smoothScrollImage;

        m_smoothScrollUp = up;
        if (null == m_smoothScrollImage)
        {
            if (SystemConstraint.m_bUsingCEEJ_JVM)
            {
                m_smoothScrollImage = new CEEJImage(moveArea.width, moveArea.height, 20);
            } else
            {
                m_smoothScrollImage = createImage(moveArea.width, moveArea.height);
            }
        }
        
        if (m_smoothScrollImage != null)
        {
            Graphics g = ((Image)m_smoothScrollImage).getGraphics();
            if (g != null)
            {
                g.setFont(getFont());
                g.setClip(0, 0, moveArea.width, moveArea.height);
                
                if (this.m_smoothScrollImage != null)
                {
                    this.m_smoothScrollImage.flush();
                    this.m_smoothScrollImage = null;                
                }
                
                paint(g);
                
                this.m_smoothScrollImage = (Image)m_smoothScrollImage;
            
                g.dispose();
            }
        }
        
        // The start Point is stored, not copied, and update moves it in place.
        m_smoothScrollPointCurrnet = startPoint;
        m_smoothScrollPointStop = stopPoint;
        
        // A scroll that is already running keeps its timer and simply heads for the new stop
        // point.
        if (m_smoothScrollTimerID == -1)
        {
            m_smoothScrollTimerID = ThreadTimer.getInstance().subscribe(this, m_scrollTime, true);
        }
    }
    
    
    /**
     * Repaints and scrolls from an asynchronous event.
     */
    protected void threadRepaint()
    {
        // The panel is passed as the source, and processAsynchEvent repaints it and then starts
        // one line of scrolling.
        new AsyncEvent(this)
        {
            public void processAsynchEvent()
            {
                ScrollPanel pThis = (ScrollPanel)getSource();
                
                pThis.repaint(2L);
                
                pThis.scroll();
            }
        };
    }
    
    /**
     * Paints the scroll image at the current position, or the
     * components when no scroll image exists.
     *
     * @param g
     */
    public void paint(Graphics g)
    {
        // While a snapshot and a current scroll offset exist, the snapshot is drawn at that offset
        // instead of the child components.
        if (m_smoothScrollImage != null && m_smoothScrollPointCurrnet != null)
        {
            if (SystemConstraint.m_bUsingCEEJ_JVM)
            {
                CEEJGraphics ceejgr = CEEJGraphics.getExtendedGraphics( g );
                
                Attribute gattr = ceejgr.getAttribute();
                ceejgr.getGraphics();
                
                gattr.setMode( 2, 255);
                
            }
            
            g.drawImage(m_smoothScrollImage,m_smoothScrollPointCurrnet.x,m_smoothScrollPointCurrnet.y, this);
        } else
        {
            super.paint(g);
        }
    }
}
