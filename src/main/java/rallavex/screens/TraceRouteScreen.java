/*
 * Runs a traceroute to an address the user enters and lists each hop as it arrives. The start
 * button hands the address to the TraceRoute singleton and starts it; progress comes back as
 * messages with identifier 15, which update passes to onTraceDataUpdate. That method lets the
 * engine consume each message, then reads the current hop and, once per hop number, inserts a
 * formatted line at the top of m_traceData, the vector shown by the list control built in
 * getCustomControl. m_currentHopNumber is the counter that the start button resets and each
 * accepted hop advances. The engine is shut down when the hop limit is reached or the screen is
 * removed.
 */
package rallavex.screens;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PListCtrl;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PVector;
import rallavex.util.net.TraceRoute;
import rallavex.widget.Widget;

/**
 * Implements the screen to run traceroute
 * 
 */

public final class TraceRouteScreen extends ContentPanel implements
        ActionListener
{
    static final boolean DEBUG_OUTPUT = false;

    // names of custom widgets
    private static final String TRACE_LIST_BOX = "TraceList";
    private static final String TRACE_ADDRESS = "TraceAddress";
    private static final String START_BUTTON = "TraceStartButton";

    // For setting up GUI
    public static final int NO_BORDER_IMAGE = 1;
    public static final Color NO_BACKGROUND_COLOR = GUIColor.asConstant("null");

    private static Color ms_unselectedListEntryColor = GUIColor.asConstant("TitleText");
    private static Color ms_selectedListEntryColor = GUIColor.asConstant("NoVideoBleed");

    // display definitions
    public static final int TOTAL_VISIBLE_ROWS = 6;
    public static final int TOTAL_VISIBLE_COLS = 4;
    private static final int HOP_COL_RIGHT_MARGIN = 250;
    private static final int HOST_COL_RIGHT_MARGIN = 530;
    private static final int IP_COL_RIGHT_MARGIN = 870;
    private static final int TIME_COL_RIGHT_MARGIN = 850;

    // GUI listeners
    private PTextField m_traceAddress = null;
    private PButton m_startButton = null;
    private PListCtrl m_resultListCtrl = null;

    // trace route engine
    private TraceRoute m_traceRoute = TraceRoute.getInstance();

    // internal data
    private int m_currentHopNumber = 1;

    // data holders
    private PVector m_traceData = new PVector();

    /**
     * Creates the result list for the trace list custom widget
     */
    public ICustom getCustomControl(String strVariable, Point point)
    {
        // For the "TraceList" variable, the same name as TRACE_LIST_BOX, this builds the result
        // list and stores it in m_resultListCtrl, which the start and update paths use later; any
        // other variable goes to the base class.
        ICustom rc = null;
        boolean bTest = "TraceList".equals(strVariable);
        if (bTest)
        {
            int[] columnWidths = { HOP_COL_RIGHT_MARGIN, HOST_COL_RIGHT_MARGIN,
                    IP_COL_RIGHT_MARGIN, TIME_COL_RIGHT_MARGIN };
            m_resultListCtrl = new PListCtrl(TOTAL_VISIBLE_ROWS, // total Rows
                    TOTAL_VISIBLE_COLS, // total columns
                    columnWidths, NO_BORDER_IMAGE, // border image
                    NO_BACKGROUND_COLOR, // background color
                    ms_unselectedListEntryColor, // font color
                    ms_selectedListEntryColor, // box color
                    -1); // cell size
            m_resultListCtrl.setCurrentPanel(this);
            m_resultListCtrl.setFont(GUIFont.getFontSmall());
            // The list control is given m_traceData; after each change to the vector the code
            // calls setList again to refresh it.
            m_resultListCtrl.setList(m_traceData);
            m_resultListCtrl.setDoNotRepaintParent(true);
            rc = new CustomAdapter(m_resultListCtrl);
        }
        else
        {
            rc = super.getCustomControl(strVariable, point);
        }
        return rc;
    } // getCustomControl()

    public void init()
    {
        // The value of the configuration variable "dialnumber" pre-fills the address field when
        // that widget is valid.
        String currentTraceIP = ConfigurationManager.getInstance().getConfigVar(
            "dialnumber");
 
        super.init();

        Widget w = findWidgetVariable(TRACE_ADDRESS);
        if (w != null && w.isValid())
        {
            m_traceAddress = (PTextField) w.getComponent();
            m_traceAddress.setText(currentTraceIP);
        }

        w = findWidgetVariable(START_BUTTON);
        if (w != null && w.isValid())
        {
            m_startButton = (PButton) w.getComponent();
            m_startButton.addActionListener(this);
        }

        MessageRegistrar.getInstance().subscribe(3, 15, this);

        MessageRegistrar.getInstance().subscribeRemote(0, this);

    }

    /**
     * Repaints the screen and sets the selection
     * 
     * @param nSelectedIndex
     * @return the result of the base class selection
     */
    public boolean setSelected(int nSelectedIndex)
    {
        // The finally block unlocks the screen even if repaint throws, before the base class
        // handles the selection.
        try
        {
            lockScreen(true);
            repaint();
        }
        finally
        {
            lockScreen(false);
        }

        return super.setSelected(nSelectedIndex);
    }

    public void removeAll()
    {
        // Shuts the engine down before the base teardown; nulling the field afterwards makes
        // onTraceDataUpdate ignore any later messages through its null check.
        if (m_traceRoute != null)
        {
            m_traceRoute.shutdown();
        }
        super.removeAll();

        // forget all references for GC
        m_traceRoute = null;

    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_startButton)
        {
            onStartButton(e);
        }
        else if (e.getSource() == m_resultListCtrl)
        {
            onResultList(e);
        }

    }

    public void onResultList(ActionEvent e)
    {
        m_resultListCtrl.getText();
    }

    public void onStartButton(ActionEvent e)
    {
        // Does nothing unless the address field was bound in init. Otherwise a trace still running
        // only plays an alert tone, an address that setAddress accepts clears the list, resets the
        // hop counter and starts a new trace, and a rejected address shows the CAUSE153SHORT
        // message box.
        if (m_traceAddress != null)
        {
            // cause widget to loose focus to store entered value
            PButton button = (PButton) e.getSource();
            button.focusLost(null);

            // start the trace route callout
            if (m_traceRoute != null
                    && !m_traceRoute.getTraceRouteCompleteStatus())
            {
                // it is already running don't trigger again
                NativeAccess.playUserAlertTone();
            }
            else if (m_traceRoute.setAddress(m_traceAddress.getText()))
            {
                // clear current
                m_traceData.removeAllElements();
                // The hop counter is reset to 1 just after this, so the first hop of the new trace
                // is the first one onTraceDataUpdate accepts.
                m_resultListCtrl.setList(m_traceData);
                m_resultListCtrl.repaint();
                // reset hop count
                m_currentHopNumber = 1;
                // it will be off and running now
                m_traceRoute.doTraceRoute();
            }
            else
            {
                // bad IP address
                PopupFrame.getInstance().showMessageBox(
                    LanguageBuilder.translateTag("CAUSE153SHORT"));
            }

            // regain focus on button
            button.focusGained(null);
        }
    }

    public void update(Message msg)
    {
        if (null != msg)
        {
            switch (msg.getIdentifier())
            {

            case 15:
                onTraceDataUpdate(msg);
                break;

            case 43:
                onButtonPressed(msg);
                break;

            default:
                break;
            }
        }
    }

    private void onButtonPressed(Message msg)
    {
        ButtonPressed button = (ButtonPressed) msg.getPayload();
        if (button != null && button.isValid())
        {
            switch (button.getButtonFunction())
            {
            default:
                break;
            }
        }
    }

    /**
     * Method onTraceDataUpdate() process trace route data
     */
    private void onTraceDataUpdate(Message aMessage)
    {

        // Messages are ignored once the engine reports the trace complete, or after removeAll has
        // nulled it.
        if (aMessage != null && m_traceRoute != null
                && !m_traceRoute.getTraceRouteCompleteStatus())
        {

            // The engine must consume the message before its hop number and current entry are read
            // below.
            m_traceRoute.update(aMessage);

            // check reach limit
            if (m_traceRoute.getMaximumHopReached())
            {
                // On reaching the hop limit the screen shows TRACE_ROUTE_FAIL, shuts the engine
                // down and returns before adding the hop.
                PopupFrame.getInstance().showMessageBox(
                    LanguageBuilder.translateTag("TRACE_ROUTE_FAIL"));
                m_traceRoute.shutdown();
                return;
            }

            // Example: with m_currentHopNumber at 3, an engine hop of 3 adds one line and moves
            // the counter to 4; a repeated message for hop 3 then no longer matches, and neither
            // would a jump to hop 5, so only the next hop in sequence is listed.
            int newHopNumber = m_traceRoute.getCurrentHopNumber();

            // handle each hop only once
            if (newHopNumber == m_currentHopNumber)
            {
                // List
                if (m_traceData != null)
                {
                    String line = null;
                    TraceRoute.TraceRouteData traceData = 
                        m_traceRoute.getCurrentTraceRouteEntry();

                    // Each row is the hop number then quoted host, IP and time, separated by
                    // spaces; when the IP is "*" the time column is "*" too, so hop 4 with host h
                    // gives 4 "h" "*" "*".
                    line = traceData.hopNumber() + " " + "\"" +
                        traceData.hostName() + "\"" + " " + "\"" + traceData.ip() + "\"";
                    
                    if( traceData.ip().equalsIgnoreCase( "*" ) )
                    {
                        line = line + " " + "\"" + "*" + "\"";                        
                    }
                    else
                    {
                        line = line + " " + "\"" + traceData.hopTime() + "\"";
                    }
                    
                    // insert at top of list
                    m_traceData.insertElementAt(line, 0);
                    
                    // Because each insert goes to index 0, the newest hop is row 0 and earlier
                    // hops move down.
                    m_resultListCtrl.setList(m_traceData);
                }
                // move forward for next time
                m_currentHopNumber++;
            } // hop number matches

            // Get things to work
            m_resultListCtrl.displayArrows();
            m_resultListCtrl.setVisible(true);

        } // msg

    } // onTraceDataUpdate()

} // TraceRouteScreen
