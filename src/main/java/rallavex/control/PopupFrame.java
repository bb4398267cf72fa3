/*
 * Keeps one popup window at a time over a main frame and is registered as the "IUserQuestion"
 * service. Every show path, whether given a component or a message wrapped in a PopupPanel,
 * funnels into doPopup. doPopup hides the current popup, wraps the component in a new
 * PPopupWindow, sizes and centres it, notifies the registered ComponentListeners and, where the
 * JVM allows, disables the frame. Modal variants block the caller in runModalLoop on the
 * component's monitor while proxy threads keep the event queues running, then read the chosen
 * button index from the panel. hide tears the window down, re-enables the frame and restores
 * focus; setFrame must be called first, since every show path returns false while the frame is
 * null.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.AsyncEvent;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.EventThread;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * The constructor is private, so getInstance is the only way to obtain the instance; the class is
 * also a timer listener, which is used only by the single-button modal popup further down.
 */
public final class PopupFrame implements IUserQuestion, ITimerListener
{
    private static final boolean DEBUG_OUTPUT = false;
    private static PopupFrame ms_instance = null;
    
    /**
     * Each listener is stored as both key and value, so the table acts as a set of listeners whose
     * values updateListener enumerates.
     */
    private PHashtable m_listeners = new PHashtable( 10 );
    /**
     * Owner of every popup window; while it is null, showPopup, showPopup_NoForceWakeUpHome and
     * doPopup return false without showing anything.
     */
    private Frame m_frame = null;
    /**
     * The popup currently on screen, set by doPopup only after showing it (or after a failure, so
     * it can be disposed) and cleared by hide; isShowing tests only this field.
     */
    private PPopupWindow m_window = null;
    private Container m_keyboardPanel = null;
    /**
     * When false, doPopup still builds the window and tells listeners it is shown, but never makes
     * it visible or records it in m_window.
     */
    private boolean m_enabled = true;
    /**
     * True only while runModalLoop is waiting on a popup component.
     */
    private boolean m_bRunningModal = false;
    /**
     * Set when showModalMessageBox receives the translated VGA_IN_INVALID text, and reset whenever
     * any modal loop ends.
     */
    private boolean m_bVGAInInvalid = false;
    /**
     * Guards hide instead of the instance monitor, so hide can run while doPopup holds that
     * monitor during a modal wait.
     */
    private Object m_lockPopupWin = new Object();

    /**
     * Registering here means any caller that looks up "IUserQuestion" in the store reaches the
     * singleton as soon as it exists.
     */
    private PopupFrame()
    {
        InterfaceStore.getInstance().set( "IUserQuestion", this );
    }
    
    /**
     * Synchronized so two threads racing on the first call cannot construct, and register, two
     * instances.
     */
    public final static synchronized PopupFrame getInstance()
    {
        if( ms_instance == null )
        {
            ms_instance = new PopupFrame();
        }
        
        return ms_instance;
    }
   
    /**
     * Timeouts in milliseconds; 5000 is what every show overload without an explicit timeout
     * passes down.
     */
    public int getDefaultTimeout(){ return 5000; }
    public int getHelpTimeout(){ return 20000; }
   
    /**
     * A null listener is ignored rather than stored.
     */
    public void addListener( ComponentListener l )
    {
        if( l != null )
        {
            m_listeners.put( l, l );
        }
    }
    
    public synchronized void removeListener( ComponentListener l )
    {
        if ( l != null )
        {
            m_listeners.remove( l );
        }
    }

    /**
     * The enumeration is taken under the table's monitor, but the listeners are called after that
     * lock is released. A single event is built per call and shared by all listeners, and show
     * selects both the event id and whether componentShown or componentHidden is called.
     */
    protected void updateListener( Component popup, boolean show )
    {
        if( m_listeners.size() > 0 )
        {
            Enumeration e;
            synchronized( m_listeners )
            {
                e = m_listeners.elements();
            }

            // check if popup is there
            if( popup != null )
            {
                ComponentEvent event;

                if( show )
                {
                    event = new ComponentEvent( popup, ComponentEvent.COMPONENT_SHOWN );
                }
                else
                {
                    event = new ComponentEvent( popup, ComponentEvent.COMPONENT_HIDDEN );
                }

                while( e.hasMoreElements() )
                {
                    ComponentListener l = ( ComponentListener ) e.nextElement();
                    if( l != null )
                    {
                        if( show )
                        {
                            l.componentShown( event );
                        }
                        else
                        {
                            l.componentHidden( event );
                        }
                    }
                }
            }
            else
            {
                Trace.traceDebug( DEBUG_OUTPUT, this, "updateListener() m_window == " + m_window );
            }
        }
    }

    /**
     * The frame is replaced without touching any popup already shown; a focus listener is added on
     * every call with a non-null frame.
     */
    public void setFrame( Frame frame ) 
    {
        m_frame = frame;
        Trace.traceDebug( DEBUG_OUTPUT, hashCode() + ":m_frame = " + m_frame );
        if( frame != null )
        {
            // On a desktop JVM the frame stays enabled under a popup (see doPopup), and when a popup
            // replaces another the old one's going can hand the focus back to the frame after the
            // new one took it: the popup shown takes it again.
            frame.addWindowFocusListener( new WindowAdapter()
            {
                public void windowGainedFocus( WindowEvent e )
                {
                    // Uses m_frame rather than the event's window, so the visible popups of the
                    // frame currently stored are the ones that reclaim focus.
                    Window[] owned = m_frame.getOwnedWindows();
                    for( int i = 0; i < owned.length; i++ )
                    {
                        if( owned[i] instanceof PPopupWindow && owned[i].isVisible() )
                        {
                            owned[i].requestFocus();
                        }
                    }
                }
            } );
        }
    }
    
    public Component getFrame()
    {
        return m_frame;
    }
    
    /**
     * This function returns the max size for a popup.
     * @return Dimension the max size
     */
    public Dimension getMaxSize()
    {
        // Delegates to the content size from ScreenSetting, which may differ from the full-screen
        // size that getPopupDim scales.
        return ScreenSetting.getContentSize();
    }
    
    public Point getUpperLeftPoint(){
        // Falls back to the origin before a frame has been set.
        if( m_frame != null )
            return m_frame.getLocation();
        else 
            return new Point(0,0);
    }
    
    //----------------------------------------------------------
    
    public boolean showPopup( Component comp )
    {
        // Convenience overloads: a null point or dimension means centred or default-sized, and all
        // of them are non-modal with the 5000 ms default.
        return showPopup( comp, null, null, false, getDefaultTimeout() );
    }

    public boolean showPopup( Component comp, Point point )
    {
        return showPopup( comp, point, null, false, getDefaultTimeout() );
    }
    public boolean showPopup( Component comp, Dimension dim )
    {
        return showPopup( comp, null, dim, false, getDefaultTimeout() );
    }
    public boolean showPopup( Component comp, Point point, Dimension dim )
    {
        return showPopup( comp, point, dim, false, getDefaultTimeout() );
    }
    
    public boolean showPopup( Component comp, Point point, Dimension dim, boolean modal )
    {
        return showPopup( comp, point, dim, modal, getDefaultTimeout() );
    }
    
    /**
     * Wakes the home screen through the screen manager, if one is registered, before showing;
     * returns doPopup's result, or false when there is no frame.
     */
    public boolean showPopup( Component comp, Point pointReq, Dimension dimReq, boolean bRunModalLoop, long timeout )
    {
        boolean bRC = false;
        if( m_frame != null )
        {
            Trace.traceDebug( DEBUG_OUTPUT, this, "showPopup() Pop up is shown on the thread: " + Thread.currentThread().getName() );
            IScreenManager iScreenManager = (IScreenManager)InterfaceStore.getInstance().get( "IScreenManager" );
            
            if( iScreenManager != null )
            {
                iScreenManager.forceWakeUpHome();
            }
            
            bRC = doPopup( comp, pointReq, dimReq, bRunModalLoop, timeout );
        }
        return bRC;
    }
    
    /**
     * Same as showPopup but without waking the home screen, for banners that must not disturb it.
     */
    public boolean showPopup_NoForceWakeUpHome( Component comp, Point pointReq, Dimension dimReq, boolean bRunModalLoop, long timeout )
    {
        boolean bRC = false;
        if( m_frame != null )
        {
            bRC = doPopup( comp, pointReq, dimReq, bRunModalLoop, timeout );
        }
        return bRC;
    }
    
    protected boolean doPopup( Component comp, Point pointReq, Dimension dimReq, boolean bRunModalLoop )
    {
        return doPopup( comp, pointReq, dimReq, bRunModalLoop, getDefaultTimeout() );
    }
    
    private boolean isPopupAllowed(){
        // With no screen manager registered, popups are always allowed.
        boolean bRc = true;
        IScreenManager iScreenManager = (IScreenManager)InterfaceStore.getInstance().get( "IScreenManager" );
        if(iScreenManager != null ){
            bRc = iScreenManager.isPopupAllowed();
        }
        return bRc;
    }
    
    /**
     * Synchronized on the instance, and a modal call stays inside it through runModalLoop, so any
     * other show blocks until the modal popup ends; hide uses its own lock and can still run
     * meanwhile.
     */
    protected synchronized boolean doPopup( Component comp, Point pointReq, Dimension dimReq, boolean bRunModalLoop, long timeoutMillis )
    {
        boolean bRC = false;   
        Trace.traceDebug( DEBUG_OUTPUT, this, "doPopup start" );
        
        // Removes any previous popup first without refocusing the frame, which keeps at most one
        // popup recorded in m_window.
        hide( false );
        
        if( m_frame != null )
        {
            Point point = pointReq;
            Dimension dim = dimReq;
            
            PPopupWindow popupWin = null;
            try
            {
                // The window and component start hidden so nothing is painted before location and
                // size are set.
                popupWin = new PPopupWindow( m_frame );
                popupWin.setVisible( false );
                comp.setVisible( false );
                // Recorded so that isKeyboardUp can tell which component the current window holds.
                m_component = popupWin.add( comp );

                // if no dimension is specified use a default dimension
                if( dim == null )
                {
                    // The default ignores the frame size: 3/4 of the full-screen size, e.g.
                    // 1920x1080 gives 1440x810.
                    dim = getPopupDim( m_frame.getSize() );
                }
                
                // if no location is specified, calculate the default location
                if( point == null )
                {
                    // Centres the popup on the screen relative to the frame's on-screen location.
                    point = getPopupLocation( m_frame.getSize(), dim );
                }
                
                // Without a subsystem, the frame insets have to be taken into account
                if( ! NativeAccess.getInstance().HasSubSystem() )
                {
                    
                    // Only a location that is exactly 0,0, whether requested or computed, is
                    // recalculated to allow for the frame insets.
                    if( (point == null) ||
                        ( (point.x == 0) && (point.y == 0) )
                      )
                    {
                        /* in this case, handle popup for m_frame, PopupFrame has 0,0 coordinate
                         * at the top left area of the frame and not where the frame starts in 
                         * a laptop screen.
                         * We have to add the left and top inset to the Popup Frame.
                         */
                        
                        int offsetX = m_frame.getInsets().left;
                        int offsetY = m_frame.getInsets().top;    
                        Dimension frameDim = m_frame.getSize();
                        
                        // frameDim is reused as the popup size shrunk by the left/right and
                        // top/bottom insets. The getPopupLocation call below ignores its first
                        // argument, so the new point depends only on the frame position, the
                        // full-screen video size and dim.
                        frameDim.setSize(  dim.width - m_frame.getInsets().left - m_frame.getInsets().right, 
                                        dim.height - m_frame.getInsets().top - m_frame.getInsets().bottom );
                        
                        if( dim == null )
                        {
                            dim = getPopupDim( frameDim );
                        }
                        
                        // calculate the location within the frame insets
                        point = getPopupLocation( frameDim, dim );
                        
                        Trace.traceDebug(this, "Popupframe: parent dim " + frameDim + 
                                " popup dim" + dim + 
                                "offset X " + offsetX );
                        
                        // Shifts the centred point by the left and top insets; insets of 8 and 31
                        // move it right by 8 and down by 31.
                        point.x = point.x + offsetX;
                        point.y = point.y + offsetY;
                    }   
                }
                
                // here,  set up timeout 
                popupWin.setTimeout(timeoutMillis, comp);
                popupWin.setLocation( point );
                // set the dim
                popupWin.setSize( dim );
                // make the component of the window visible 
                comp.setVisible( isPopupAllowed() );
                
                // Listeners hear COMPONENT_SHOWN before the window is made visible, and even when
                // m_enabled keeps it hidden.
                updateListener( popupWin, true );
                if( m_enabled )
                {
                    popupWin.setVisible( isPopupAllowed() );
                    popupWin.toFront();
                    popupWin.requestFocus();
                    // To prevent the mainFrame (appFrame) from receiving events while the popup is shown
                    // we disable it. Not on a desktop JVM: there the key focus stays with the owner
                    // frame, which drops every key (the remote's too) while disabled.
                    m_frame.setEnabled( !SystemConstraint.m_bUsingCEEJ_JVM );
                    // m_window is assigned only after the window is visible, so a hide issued
                    // before this point does not see the new window.
                    m_window = popupWin;
                    if( bRunModalLoop )
                    {
                        // Blocks until the component's monitor is notified; the frame is
                        // re-enabled here as well as in hide, and the result is true for any
                        // non-null component.
                        bRC = runModalLoop( comp );
                        m_frame.setEnabled( true );
                    }            
                    else
                    {
                        bRC = true;
                    }
                }
            }
            catch( Exception e ) 
            {
                Trace.traceError( this, "Exception during popup " + e.getMessage() );
                e.printStackTrace();
                // Adopting the half-built window lets hide(true) dispose it and re-enable the
                // frame before the call returns false.
                if ( (null == m_window) && (null != popupWin) )
                {
                    m_window = popupWin;
                }
                hide( true );
                bRC = false;
            }
        }
        else
        {
            bRC = false;
        }
        Trace.traceDebug( DEBUG_OUTPUT, this, "doPopup done" );
        return bRC;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////   
    public final static boolean isAWTThread()
    {
        // Detection relies on the thread name; AWT names its dispatch threads "AWT-EventQueue-N",
        // so any thread whose name contains "EventQueue" counts.
        String sThreadName = Thread.currentThread().getName();
        if (sThreadName == null)
            sThreadName = "";
        
        boolean rc;
        if ( -1 == sThreadName.indexOf( "EventQueue" ) )
        {
            rc = false;
        }
        else
        {
            rc = true;
        }
        Trace.traceDebug( DEBUG_OUTPUT, "isAWTThread(" + sThreadName + ") awtThread = " + rc );
        return rc;
    }
    
    public final static boolean isAsyncEventThread()
    {
        // Same name-based test, matching any thread whose name contains "AsyncEvent".
        String sThreadName = Thread.currentThread().getName();
        if (sThreadName == null)
            sThreadName = "";

        boolean rc;
        if ( -1 == sThreadName.indexOf( "AsyncEvent" ) )
        {
            rc = false;
        }
        else
        {
            rc = true;
        }
        return rc;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////   
    
    protected boolean runModalLoop( Object objWaitFor )
    {
        // A null wait object returns false at once, without blocking or starting any proxy thread.
        if( null == objWaitFor )
        {
            return false;
        }
        
        boolean bResult = true;
        ProxyEventDispatchThread dt = null;
        EventThread et = null;
        String sThreadName = Thread.currentThread().getName();
        
        // When blocking the AWT event thread, a proxy thread keeps dispatching the system event queue.
        if(isAWTThread()) 
        {
            // The calling dispatch thread is about to block, so a proxy takes over the system
            // event queue so that the popup can still paint and receive input; it is stopped after
            // the wait ends.
            dt = new ProxyEventDispatchThread(  "Proxy " + sThreadName,
                                          Toolkit.getDefaultToolkit().getSystemEventQueue() );
            dt.start();
        }
        
        try
        {
            // wait until the popup is closed
            synchronized( objWaitFor )
            {
                // Set inside the monitor so isShowingModalMessage is true before the waiting
                // starts.
                m_bRunningModal = true;
                // Likewise for the async event thread, which runs the popup's button actions;
                // started inside the monitor, so the action cannot notify before the wait.
                if( isAsyncEventThread() )
                {
                    et = AsyncEvent.startProxy();
                }
                // There is no timeout here: the wait ends only when some code calls notify or
                // notifyAll on objWaitFor or the thread is interrupted, and a single wake-up ends
                // the loop.
                objWaitFor.wait();
            }
        } 
        catch( InterruptedException exp )
        {
        }
        
        if (dt != null)
        {
            dt.stopDispatching();    
        }
        if (et != null)
        {
            et.halt();
        }
        
        // Both flags are reset whichever way the wait ended, including by interruption.
        m_bRunningModal = false;
        m_bVGAInInvalid = false;
        return bResult;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////   
    
    public boolean showMessageBox( String strMessage )
    {
        return showMessageBox( strMessage, null, null );
    }
    
    public boolean showMessageBox( String strMessage, String[] strAction, Message[] aMessageAction )
    {
        return showMessageBox( strMessage, strAction, aMessageAction, getDefaultTimeout() ); 
    }

    public boolean showMessageBox( String strMessage, String[] strAction, Message[] aMessageAction, long timeoutMillis )
    {
        // Non-modal message boxes are sized to the panel's preferred size and centred; the result
        // is whether the popup was shown.
        Component panel = new PopupPanel( strMessage, strAction, aMessageAction );
        return showPopup( panel, null, ((PopupPanel)panel).getPreferredSize(), false, timeoutMillis );
    }
    
    public boolean showMessageBox( Component comp )
    {
        return showMessageBox( comp, null, null );
    }
    
    public boolean showMessageBox(Component comp, String[] strAction, Message[] aMessageAction )
    {
        return showMessageBox( comp, strAction, aMessageAction, getDefaultTimeout() ); 
    }
    
    public boolean showMessageBox( Component comp, String[] strAction, Message[] aMessageAction, long timeoutMillis )
    {
        Component panel = new PopupPanel( comp, strAction, aMessageAction );
        return showPopup( panel, null, ((PopupPanel)panel).getPreferredSize(), false, timeoutMillis );
    }
    

    /**
     * The listener is cast to Component and becomes the panel body, so it must be a Component or
     * the cast throws. It is also attached to every button, and after the modal wait the panel's
     * selected index is returned.
     */
    public int showHookedUpButtonsMessageBox( ActionListener listener, String[] btnNames )
    {
        PopupPanel panel = new PopupPanel((Component)listener, btnNames, null );
        PLabel[] buttons = panel.getButtons();
        
        for(int i = 0; i < buttons.length; i++)
        {
            buttons[i].addActionListener(listener);
        }
        
        showPopup(panel, null, panel.getPreferredSize(), true, getDefaultTimeout());
        return panel.getSelectedButtonIndex();
    }

    
    public int showModalMessageBox( String sMessage, String[] btnNames )
    {
        // if VGA-In invalid, then set this to true
        if( (sMessage != null) && sMessage.equalsIgnoreCase(LanguageBuilder.translateTag("VGA_IN_INVALID")) )
        {
            m_bVGAInInvalid = true;
        }
        
        
        return showModalMessageBox( PopupPanel.getupMessageComponent(sMessage), btnNames );
    }
    public int showModalMessageBox( String sMessage, String[] btnNames, long timeout )
    {
        return showModalMessageBox( PopupPanel.getupMessageComponent(sMessage), btnNames, timeout );
    }
    /**
     * Banner variant: the message is built with the given font size and shown without waking the
     * home screen.
     */
    public int showModalMessageBoxBanner( String sMessage, String[] btnNames, long timeout, int fontSize )
    {
        return showModalMessageBox_NoForceWakeUpHome( PopupPanel.getupMessageComponentBanner(sMessage, fontSize), btnNames, timeout );
    }
    public int showModalMessageBox( Component comp, String[] btnNames )
    {
        return showModalMessageBox( comp, btnNames, getDefaultTimeout() );
    }
    public int showModalMessageBox( Component comp, String[] btnNames, long timeout )
    {
        PopupPanel panel = new PopupPanel( comp, btnNames, null );
        // showPopup's result is ignored; the selected index is read from the panel even if the
        // popup never appeared.
        showPopup( panel, null, panel.getPreferredSize(), true, timeout );
        Trace.traceDebug( DEBUG_OUTPUT, this, "returning " + panel.getSelectedButtonIndex() );
        return panel.getSelectedButtonIndex();
    }
    public int showModalMessageBox_NoForceWakeUpHome( Component comp, String[] btnNames, long timeout )
    {
        PopupPanel panel = new PopupPanel( comp, btnNames, null );
        showPopup_NoForceWakeUpHome( panel, null, panel.getPreferredSize(), true, timeout );
        Trace.traceDebug( DEBUG_OUTPUT, this, "returning " + panel.getSelectedButtonIndex() );
        return panel.getSelectedButtonIndex();
    }

    ///////////////////////////////////////////////////////////////////////
    public boolean hide( boolean bReselecteContentPanel )
    {
        synchronized( m_lockPopupWin )
        {
            Trace.traceDebug( DEBUG_OUTPUT, this, "hide(): entered" );
            // The window is hidden and listeners are told before m_window is cleared, so listeners
            // can still see it through getPopupWindow.
            if( (m_window != null) )
            {
                PPopupWindow localWindow = m_window;

                localWindow.setVisible( false );
                updateListener( localWindow, false );
    
                m_window = null;
                
                if( bReselecteContentPanel )
                {
                    // Screen locking brackets the disposal and the refocus only when reselecting;
                    // the hide(false) at the start of doPopup skips both.
                    PComponent.lockScreen( true, m_frame );
                }
                
                localWindow.removeAll();
                localWindow.dispose();
                localWindow = null;
                
                if( bReselecteContentPanel )
                {
                    // changing z-order of mainpanel. On a desktop JVM the frame itself would take
                    // the key focus, so the component that had it before the popup asks for it; there
                    // is none while the frame, already focused again, has yet to hand it back itself.
                    Component focus = SystemConstraint.m_bUsingCEEJ_JVM ? m_frame : m_frame.getMostRecentFocusOwner();
                    if( focus != null )
                    {
                        focus.requestFocus();
                    }
                    PComponent.lockScreen( false, m_frame );
                }
            }
            
            // A keyboard panel, if one is recorded, is emptied and forgotten together with the
            // popup.
            if( m_keyboardPanel != null )
            {
                m_keyboardPanel.removeAll();
                m_keyboardPanel = null;
            }
            // The frame is re-enabled even when there was no popup to hide.
            if( m_frame != null )
            {
                m_frame.setEnabled( true );
            }
        }
        // Always reports success, whether or not anything was hidden.
        return true;
    }

    public boolean hidePopup()
    {
        return hide( true );
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////   
   
    public boolean isShowing()
    {
        boolean rc = false;
        
        // A recorded popup counts as showing even when it was kept invisible because popups were
        // not allowed.
        if( m_window != null )
        {
            rc = true;
        }
        
        return rc;
    }
    
    public boolean isShowingModalMessage()
    {
        boolean bResult = false;
        
        // Both conditions are needed: a modal wait with no recorded window, or a window with no
        // wait, is not a modal message.
        if( m_bRunningModal && isShowing() )
        {
            bResult = true;
        }
        
        return bResult;
    }
    
    public Dimension getPopupDim()
    {
        if( m_frame != null )
        {
            return getPopupDim( m_frame.getSize() );
        }
        
        return null;
    }
    
    public Dimension getPopupDim( Dimension dimParent )
    {
        Dimension dim = new Dimension();
        
        // dimParent is ignored; each side is divided by 4 before multiplying, so a width of 1366
        // gives 341*3 = 1023.
        Dimension contentPanelDim =  ScreenSetting.getFullScreenSize();
        dim.width =  (contentPanelDim.width/4)*3;
        dim.height = (contentPanelDim.height/4)*3; 

        return dim;
    }
    
    public Point getPopupLocation( Dimension dimPopup )
    {
        // Uses the default popup size as the parent size; returns null when no frame is set.
        Dimension dimParent = getPopupDim();
        
        if( dimParent != null )
        {
            return getPopupLocation( dimParent, dimPopup );
        }
        
        return null;
    }
    
    public Point getPopupLocation( Dimension dimParent, Dimension dimPopup )
    {
        // getLocationOnScreen throws if the frame is not showing on screen. For a frame at 0,0 on
        // a 1920x1080 video size, an 800x400 popup lands at 560,340.
        Point point = m_frame.getLocationOnScreen();
        Dimension contentPanelDim =  ScreenSetting.getFullScreenVideoSize();
        
        point.x = (point.x + (contentPanelDim.width/2)) - (dimPopup.width/2);
        point.y = (point.y + (contentPanelDim.height/2)) - (dimPopup.height/2);
        
        return point;
    }

    /** Show message without user interaction available.
     * @param sMsg the message to be displayed.
     * @return the popup panel to disappear the message later.
     */
    public final PopupPanel showMessage( String sMsg, int nTimeoutMillis )
    {
        // A zero or negative timeout falls back to the 5000 ms default.
        if( nTimeoutMillis <= 0 ){
            nTimeoutMillis = getDefaultTimeout();
        }
        PopupPanel panel = new PopupPanel( sMsg );
        showPopup( panel, null, panel.getPreferredSize(), false, nTimeoutMillis );
        return panel;   
    }
    
    /** Hide a message triggered by previous <code>
     * showMessage()</code>.
     * @param msgPanel the popup panel returned by showMessage().
     */
    public final void hideMessage( PopupPanel msgPanel )
    {
        // Hides whatever popup is current, not necessarily the one holding msgPanel, after
        // emptying the given panel.
        if( null != msgPanel )
        {
            msgPanel.removeAll();
            PopupFrame.getInstance().hide( true );
        }
    }
    
    /**
     * Blocking question: returns the selected button index once the modal popup closes.
     */
    public int ask(String question, String[] answers, long timeout)
    {
        return showModalMessageBox(question, answers, timeout);
    }
    
    /**
     * Non-blocking question: each answer is paired with a message in msg, and the call returns
     * once the popup is shown.
     */
    public void ask(String question, String[]answers, Message[] msg, long timeout)
    {
        showMessageBox(question, answers, msg, timeout);
    }

    public String getQuestion()
    {
        // Reads PopupPanel's static current panel, so the answer reflects whichever panel is
        // current, not necessarily one shown by this class.
        if(PopupPanel.ms_currentPanel!=null)
        {
            return PopupPanel.ms_currentPanel.getQuestion();
        }
        return null;
    }

    public String[] getPossibleAnswers()
    {
        // Null when there is no panel, no button array or no buttons; a missing button leaves a
        // null entry at its index.
        String[] rc = null;
        if(PopupPanel.ms_currentPanel!=null)
        {
            if(PopupPanel.ms_currentPanel.m_buttonArray!=null)
            {
                int number = PopupPanel.ms_currentPanel.m_buttonArray.length;    
                if(number>0)
                {
                    rc = new String[number];
                    
                    for(int i=0;i<number;i++)
                    {
                        if(PopupPanel.ms_currentPanel.m_buttonArray[i]!=null)
                        {
                            rc[i] = PopupPanel.ms_currentPanel.m_buttonArray[i].getText();
                        }
                    }
                }
            }
        }
        return rc;
    }

    public String getAnswer()
    {
        String rc = PopupPanel.getAnswer();
        return rc;
    }

    public String answer(int answerIndex)
    {
        String rc = null;
        if(PopupPanel.ms_currentPanel!=null)
        {
            // Clicks the button at answerIndex on the current panel in code and returns whatever
            // the panel reports; null when there is no panel.
            rc = PopupPanel.ms_currentPanel.actionPerformed(answerIndex);
        }
        return rc;
    }

    public boolean getPopupFrameEnabled()
    {
        return m_enabled;
    }

    public void setPopupFrameEnabled(boolean enabledValue)
    {
        m_enabled = enabledValue;
    }

    public PPopupWindow getPopupWindow()
    {
        return m_window;
    }

    /**
     * Dismiss popups if popup boxes of type PPopupWindow is still displayed. These can 
     * also be keyboard popups. 
     * @return Whether we found and dismissed a popup. True if we dismissed a window, otherwise false.
     */
    public boolean dismiss()
    {                
        boolean bRc = false;
        // m_window is declared as PPopupWindow, so the test reduces to a null check; the window's
        // own dismiss does the closing.
        if((m_window != null) && (m_window instanceof PPopupWindow))
        {
            bRc = true;
            m_window.dismiss();//dismiss if it is PopupWindow
        }
        return bRc;
    }
    
    public boolean isShowingVGAInInvalidPopup()
    {
        return m_bVGAInInvalid;
    }
    
    // SINGLE BUTTON MODAL POPUP TIMEOUT STUFF!
    private int m_timerID = -1;
    private Object m_lockTimerID = new Object();
    /**
     * Static flag set by the timer callback and returned, inverted, by showSingleButtonModalPopup.
     */
    private static boolean bPopupTimedOut = false;
    
    /**
     * Given a string and the name of a button in the language file, this function shows the string
     * as a modal popup with a single button. The popup will be dismissed after the timeout
     * specified or with the button.
     * 
     * @param szMessage Message to be displayed
     * @param sButtonName Button to be displayed
     * @param bannerTimeout Duration to keep showing the button.
     * @param fontSize Font size of the message
     * @return If the user clicked the button, then true. If the banner timed out, then false.
     */
    public boolean showSingleButtonModalPopup(String szMessage, String sButtonName, int bannerTimeout, int fontSize )
    {
        // SUBSCRIBE TO THE TIMER
        synchronized(m_lockTimerID)
        {
            // The flag is reset together with the subscription so a timeout from an earlier popup
            // cannot leak into this result.
            m_timerID = ThreadTimer.getInstance().subscribe( this, bannerTimeout, true);
            bPopupTimedOut = false;
        }
        
        String[] arrBtnNames2 = {LanguageBuilder.translateTag(sButtonName)};
        
        // The popup's own timeout is 500 ms longer than the timer, e.g. 3000 versus 3500, so the
        // timer fires first and marks the result as timed out.
        showModalMessageBoxBanner( szMessage, 
                             arrBtnNames2, 
                             bannerTimeout + 500, 
                             fontSize);
        
        // UNSUBSCRIBE FROM THE TIMER
        synchronized(m_lockTimerID)
        {
            // Unsubscribing after the modal wait ends covers both paths: a button press and a
            // timeout.
            ThreadTimer.getInstance().unsubscribe( this, m_timerID);
            m_timerID = -1;
        }

        return !(bPopupTimedOut);
    }
    
    public boolean update(int timerID)
    {
        // Only the current subscription's id counts; ids from other timers are ignored. Both paths
        // return false.
        if(timerID == m_timerID)
        {
            synchronized(m_lockTimerID)
            {
                bPopupTimedOut = true;
                Trace.traceDebug("SingleButtonModalPopup TIMER WENT OFF");
                m_timerID = -1;
            }
            return(false);
        }
        return(false);        
    }
    
    /**
     * Component added to the current popup window; used to tell whether the keyboard is up.
     */
    private Component m_component = null;
    public boolean isKeyboardUp()
    {
        // True only while a popup is recorded and the last component added by doPopup is a
        // KeyboardPanel.
        return  this.isShowing() && m_component instanceof KeyboardPanel;        
    }
}
