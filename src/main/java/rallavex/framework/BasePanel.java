package rallavex.framework;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.interfaces.IContentListener;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetBuilder;
import rallavex.widget.WidgetCustom;
import rallavex.widget.WidgetPageNumber;

public abstract class BasePanel extends PPanel 
        implements IMessageListener, FocusListener , ContainerListener, IContentListener
{
    private static final boolean DEBUG_OUTPUT = false;

    protected static final int VIDEO_SCREEN_WIDTH = 88;
    /** the celldimension is stored off to increase performance of paint */
    private static Dimension ms_cellDimension  = new Dimension();
    private static Dimension ms_cellDimensionX16 = new Dimension();
    private static final Color VIDEO_BLEED_COLOR = GUIColor.asConstant("VideoBleed");

    // list of all components added with number as added
    protected PVector m_vectorWidget = new PVector();
    /** do we draw the screen grid */
    protected boolean m_bShowGrid = false; 
    /** default number of columns on the screen */
    protected int m_nColumnWidth = 80;
    /** default number of rows on the screen */
    protected int m_nColumnHeight = 82;
    protected Point m_overscanZoomPoint = new Point(0,0);       // origin of panel aka zoom
    protected Dimension m_overscanZoomDim = new Dimension(m_nColumnWidth,m_nColumnHeight); // visible grid size in cells
    private String m_strBackground = null;
    private Component m_componentFocus = null;
    /**
     * The text "null" is the unset value used in definition files, so all ungrouped panels match
     * isSameGroup("null").
     */
    private String m_strGroupName = "null";
    private String m_strPageSequence = "null";
    /** Name as defined in config file */
    protected String m_sDefName = null;
    protected String m_sScreenName = null;

    protected BasePanel()
    {
    }
    
    public void setDefName(String name)
    {
        m_sDefName = name;
    }
    
    /**
     * Returns "" while no definition name is set, including after removeAll.
     */
    public String getDefName()
    {
        if (null == m_sDefName)
        {
            return "";
        }
        
        return m_sDefName;
    }
    
    public void setScreenName(String sScreen)
    {
        m_sScreenName = sScreen;
    }
    
    public String getScreenName()
    {
        return m_sScreenName;
    }
    
    /**
     * Check if this screen has the same <code>screen</code> name as the 
     * one provided.  
     * 
     * @param sScreen Screen name to compare to.  If null does not equal
     *   for sure.
     * 
     * @return <code>true</code> if the names are the same, otherwise <code>false</code>
     */
    public boolean isSameScreen(String sScreen)
    {
        boolean bResult = false;
        
        if (null != m_sScreenName)
        {
            bResult = m_sScreenName.equals(sScreen);
        }
        
        return bResult;
    }
    
    /**
     * Draw alignment grid to screen.
     * @param g The graphics object to draw to.
     *
     */
    private void drawGrid(Graphics g)
    {
        if (m_bShowGrid)
        {
            Dimension dim = getSize();
            int nWidth = dim.width;
            int nHeight = dim.height;
            int nX = 0;
            int nY = 0;
            Color colorOld = g.getColor();
            g.setColor(Color.white);

            if (m_nColumnWidth == 0 || m_nColumnHeight == 0)
            {
                setColumn(m_nColumnWidth, m_nColumnHeight);
            }

            if (m_nColumnWidth > 0)
            {
                int nXOffset = getCellWidth();
                int lineCount = 0;
                for (nX = 0; nXOffset > 0 && nX < nWidth; nX += nXOffset)
                {
                    // Only every second cell line is drawn, so grid lines are two cells apart.
                    if (lineCount % 2 == 0)
                    {
                        g.drawLine(nX, 0, nX, nHeight);
                    }

                    lineCount++;
                }
            }

            if (m_nColumnHeight > 0)
            {
                int nYOffset = getCellHeight();
                int lineCount = 0;
                for (nY = 0; nYOffset > 0 && nY < nHeight; nY += nYOffset)
                {
                    if (lineCount % 2 == 0)
                    {
                        g.drawLine(0, nY, nWidth, nY);
                    }

                    lineCount++;
                }
            }

            g.setColor(colorOld);
        }
    }

    /**
     * Cause the screen to halt updating 
     *
     * @param lock Determines locking down the screen 
     */
    public void lockScreen(boolean lock)
    {
        PComponent.lockScreen(lock, this);
    }


    /**
     * Paint the interface to the screen, drawing the alignment grid first.
     */
    public void paint(java.awt.Graphics g)
    {
        // The grid is drawn first so the child components paint over it.
        drawGrid(g);
        super.paint(g);
    }


    /**
     * Add a widget to the screen.
     *
     * @param widget The widget to add to the GUI
     */
    public abstract boolean add(Widget widget);
        

    /**
     * Retrieve the name of the background image for the screen.
     * @return Name of the background image
     */
    public String getBackGround()
    {
        return m_strBackground;
    }


    /**
     * Set the background name for the screen.
     * @param strBackground Name of the background image to set
     */
    public void setBackground(String strBackground)
    {
        if (null != strBackground)
        {
            m_strBackground = strBackground;
        } else {
            m_strBackground = null;
        }
    }


    /**
     * Returns the live list, not a copy, so changes made through it affect focus and lookup order.
     */
    public PVector getWidgetVector()
    {
        return m_vectorWidget;
    }


    /**
     * The currently selected control.
     * @return The currently selected control.
     */
    public Component getCurrentComponent()
    {
        return m_componentFocus;
    }


    /**
     * The currently selected widget.
     * @return The currently selected widget.
     */
    public Widget getCurrentWidget()
    {
       return this.getWidget(m_componentFocus);
    }

    /*
     * Subclasses override this to supply specialized controls.
     */
    public ICustom getCustomControl(String strVariable, Point pointGridLocation)
    {
        return WidgetCustom.getDefaultCustom();
    }


    /**
     * Create the screen details from a feature definition.
     * @param vectorParam The definition of the screen from the feature name
     */
    public void create(PVector vectorParam)
    {
        // Index 0 holds the font field written by getDefinition and is not applied. Indexes past
        // 3, such as the definition name that toString appends, are ignored as well.
        int nIndex = 0;
        String strParam = null;
        for (nIndex = 0; nIndex < vectorParam.size(); nIndex++)
        {
            strParam = (String)vectorParam.elementAt(nIndex);
            switch (nIndex)
            {
            case 1: // background
                this.setBackground(strParam);
                break;
				
            case 2: // group name
                this.setGroupName(strParam);
                break;

            case 3: // page sequence
                this.setPageSequence(strParam);
                break;
            }			
        }

    }

    /**
     * the height and width of the screen
     *
     * @return <code>Dimension</code> of the screen's columns
     */

    public Dimension getColumn()
    {
        return new Dimension(m_nColumnWidth, m_nColumnHeight);
    } 


    /**
     * set the height and width of the screen
     * @param dim Dimension to set the width and height
     */
    public boolean setColumn(Dimension dim)
    {
        return setColumn(dim.width, dim.height);
    } 


    /**
     * Set the width of the screen
     * @param nXCount new number of column widths
     * @param nYCount new number of column heights
     */
    public boolean setColumn(int nXCount, int nYCount)
    {
        boolean bRC = false;
        if (nXCount > 0 && nYCount > 0)
        {
            // Returns true only when the counts actually change, and nonpositive counts are
            // ignored. A change resets the zoom dimension to the whole grid. It leaves the zoom
            // origin unchanged, and the cell sizes stay as they were until the next setSize.
            if (m_nColumnWidth != nXCount || m_nColumnHeight != nYCount)
            {
                m_nColumnWidth = nXCount;
                m_nColumnHeight = nYCount;
                bRC = true;
                m_overscanZoomDim = new Dimension(m_nColumnWidth,m_nColumnHeight);
            }
        }
        return bRC;
    } 
    

    protected Widget createWidget(Point gridLocation,String widgetDef)
    {
        // widgetDef must begin with a comma so that the location becomes its own field. Location
        // (3,4) with ",Label,x" gives "3x4,Label,x".
        PVector vector = parseDefination(new StringBuffer().append(gridLocation.x).append("x").append(gridLocation.y).append(widgetDef).toString());
        Widget rc = null;
        if (vector != null)
        {
            rc = createWidget(vector);
        }
        return rc;
    }

    /**
     * Create the widget on the screen.
     * @param vectorParam The definition of the widget.
     * @return The newly created widget if successful, else null
     */
    public Widget createWidget(PVector vectorParam)
    {
        Widget widgetNew = null;
        int nConfigID = 1;
        String strLanguageTag = "null";
        // The definition vector is consumed. The grid location and the type name are removed from
        // the caller's vector, and the widget's own create receives what remains. Both fields are
        // required; a shorter vector returns null.
        if (vectorParam != null && vectorParam.size() >= 2)
        {
            String strParam = null;
            Point pointGridLocation = null;
            int nWidgetID = 0;
            /*
             * parse the grid location for the new widget
             */
    			 
            strParam = (String) vectorParam.elementAt(0);
            // Element 0 is the grid location in "XxY" form, for example "12x4".
            pointGridLocation = rallavex.util.Math.atoiPoint(strParam);
            vectorParam.removeElementAt(0);
            /*
             * parse the widget type
             */
            strParam = (String) vectorParam.elementAt(0);
            nWidgetID = WidgetType.asConstant(strParam);
            vectorParam.removeElementAt(0);
            switch (nWidgetID)
            {
            // A screen line configures this panel instead of creating a widget. Its location field
            // holds the column counts, and nothing is added to the widget list. After the two
            // removals, index 0 is the font field, which create skips.
            case 0: // screen
                this.create(vectorParam);
                widgetNew = null;
                setColumn(pointGridLocation.x, pointGridLocation.y);
                break;
            case 6: // custom
                {
                    ICustom comp = null;
                    int nSize = vectorParam.size();
                    // A custom entry with no further fields gets two default fields, so
                    // WidgetCustom still has a definition to create from.
                    if (nSize == 0)
                    {
                        vectorParam.addElement("1x1");
                        vectorParam.addElement("null");
                        widgetNew = new WidgetCustom();
                    }
                    else
                    {
                        if (nSize > 1)
                        {
                            // The second remaining field names the variable passed to
                            // getCustomControl. A null control means the line produces no widget.
                            comp = getCustomControl((String)vectorParam.elementAt(1), pointGridLocation);
                        } else {
                            comp = getCustomControl(null, pointGridLocation);
                        }
                        if (comp != null)
                        {
                            widgetNew = new WidgetCustom(comp);
                        }
                        else
                        {
                            widgetNew = null;
                        }
                    }
                }
                break;
            default:
                widgetNew = WidgetBuilder.build(nWidgetID,vectorParam);
                break;
            }

            if (widgetNew != null)
            {
                // The widget joins the list before its create runs. A widget whose create fails or
                // that is invalid therefore stays in the list and is still returned. It is never
                // added to the panel or given a focus listener.
                m_vectorWidget.addElement(widgetNew);
                if (widgetNew.create(vectorParam)
                        && widgetNew.isValid()
                        && (pointGridLocation != null))
                {
                    widgetNew.getComponent();
                    widgetNew.setLocation(pointGridLocation);
                    this.add(widgetNew);
                    // listen for focus events
                    widgetNew.getComponent().addFocusListener(this);
                }
            }
        }
        return widgetNew;
    }


    public boolean setDefaultfocus(Widget widget)
    {
        return bringToForeground(widget);
    }


    public boolean setDefaultfocus(Component comp)
    {
        return setDefaultfocus(this.getWidget(comp));
    }


    public boolean bringToForeground(Component comp)
    {
        return bringToForeground(this.getWidget(comp));
    }


    public boolean bringToForeground(Widget widget)
    {
        boolean bRC = false;
        if (widget != null)
        {
            // Moving the widget to index 0 makes it the first match for findComponentIndex and the
            // first candidate when setSelected falls back, which is why setDefaultfocus uses this.
            // removeAll drops any duplicate entries of the widget.
            m_vectorWidget.removeAll(widget);
            m_vectorWidget.insertElementAt(widget, 0);
            bRC = true;
        }
        return bRC;
    }

   
    public boolean bringToBackground(Component comp)
    {
        return bringToBackground(this.getWidget(comp));
    }


    public boolean bringToBackground(Widget widget)
    {
        boolean bRC = false;
        if (widget != null)
        {
            m_vectorWidget.removeAll(widget);
            if (m_vectorWidget.size() > 0)
            {
                m_vectorWidget.insertElementAt(widget,m_vectorWidget.size());
            }
            else
            {
                m_vectorWidget.insertElementAt(widget, 0);
            }
            bRC = true;
            Component comp = widget.getComponent();
            // The component is taken out and added again so that it becomes the last child, which
            // AWT paints beneath the others. Listeners are removed first so that re-adding does
            // not register them twice. The component is made visible again because remove hides
            // it.
            removeComponent(comp);
            this.remove(comp);
            comp.setVisible(true);
            this.add(comp);
            addComponent(comp);
        }
        return bRC;
    }

    /**
     * Add the Component to the Panel.
     *
     * @param comp The Component to add.
     * @param constraints Layout constraints
     */
    public void add(Component comp, Object constraints)
    {
        // Listeners are registered before the component joins the panel.
        addComponent(comp);
        super.add(comp, constraints);
    }


    /**
     * Containers get a container listener, recursively for their children, so components added to
     * them later are picked up through componentAdded. Leaf components get the focus listener that
     * keeps m_componentFocus current.
     */
    protected void addComponent(Component comp)
    {
        if (comp != null && comp instanceof Container)
        {
            Container container = (Container)comp;
            Component[] compContainer = container.getComponents();
            if (compContainer != null && compContainer.length > 0)
            {
                for (int nIndex = 0; nIndex < compContainer.length; nIndex++)
                {
                    addComponent( compContainer[nIndex]);
                }
            }
            
            container.addContainerListener(this);
        }
        else
        {
            comp.addFocusListener(this);
        } 
    }


    /**
     * Mirrors addComponent and walks the same tree, so no listener outlives the component's
     * removal.
     */
    protected void removeComponent(Component comp)
    {
        if (comp != null && comp instanceof Container)
        {
            Container container = (Container)comp;
            Component[] compContainer = container.getComponents();
            if (compContainer != null && compContainer.length > 0)
            {
                for (int nIndex = 0; nIndex < compContainer.length; nIndex++)
                {
                    removeComponent( compContainer[nIndex]);
                }
            }	        
            
            container.removeContainerListener(this);
        }
        else
        {
            comp.removeFocusListener(this);
        } 
    }


    /**
     * Remove the Component
     *
     * @param comp The Component to remove
     */
    public void remove(Component comp)
    {
        if (comp != null)
        {
            // The component is hidden before removal, and bringToBackground makes it visible again
            // when it re-adds it.
            comp.setVisible(false);
        }
        super.remove(comp);
    }


    public void remove(Widget widget)
    {
        if (widget != null)
        {
            // The index is taken before the component is removed and the widget reset. Only a
            // widget that was in the list is removed from it.
            int nWidgetIndex = m_vectorWidget.indexOf(widget);
            this.remove(widget.getComponent());
            widget.reset();
            if (nWidgetIndex != -1)
            {
                m_vectorWidget.removeElementAt(nWidgetIndex);
            }
        }
    }


    /**
     * Remove the all the widgets
     *
     */
    public void removeAll()
    {
        int nIndex = 0;
        // Always takes element 0 and relies on remove(Widget) shrinking the list on each pass.
        while (m_vectorWidget.size() > 0)
        {
            Widget widget = (Widget)m_vectorWidget.elementAt(nIndex);
            if (widget != null)
            {
                remove(widget);
            }
        }
        // Besides the widgets, this clears the focus, background, subscriptions and definition
        // name. Group name, page sequence, screen name and column counts are kept.
        m_componentFocus = null;
        m_strBackground = null;
        
        if (this instanceof ITimerListener)
        {
            ThreadTimer.getInstance().unsubscribe((ITimerListener)this);        
        }
        
        RemoteControlManager.getInstance().unsubscribe(this);
        MessageRegistrar.getInstance().unsubscribe(this); 

        m_vectorWidget.removeAllElements();
        m_sDefName = null;
        // This overrides Container.removeAll, and the inherited call removes any AWT children that
        // were not widgets.
        super.removeAll();
      }


    /**
     * Remove all widgets and subscriptions.
     */
    public void removeAllThread()
    {
        removeAll();
    }


    /**
     * Post an internal message for all views to see.
     * @param msg The message to pass on
     */
    protected void post(Message msg)
    {
        if (msg != null)
        {
            MessageRegistrar.getInstance().post(msg);
        }
    }


    /**
     * Register this panel to receive remote control IR signals.
     * @param nButton The ID of the button to subscribe to
     */
    protected void subscribeRemoteControl(int nButton)
    {
        RemoteControlManager.getInstance().subscribe(nButton, this);
    }


    protected void unsubscribeRemoteControl(int nButton)
    {
        RemoteControlManager.getInstance().unsubscribe(nButton, this);
    }


    /**
     * Register this panel to receive all message types in the given category.
     * @param category The category to subscribe to
     */
    protected void subscribe(int category)
    {
        MessageRegistrar.getInstance().subscribe(category, this);
    }


    /**
     * Register this panel to receive a specific message type in the given category.
     * @param category The category to subscribe to
     * @param identifier The specific message types to subscribe to
     */
    protected void subscribe(int category, int identifier)
    {
        MessageRegistrar.getInstance().subscribe(category, identifier, this);
    }


    /**
     * Unsubscribe this panel from receiving all message types in the given category.
     * @param category The category to unsubscribe to
     */
    protected void unsubscribe(int category)
    {
        MessageRegistrar.getInstance().unsubscribe(category, this);
    }


    /**
     * Unsubscribe this panel from receiving a specific message type in the given category.
     * @param category The category to unsubscribe to
     * @param identifier The specific message types to unsubscribe to
     */
    protected void unsubscribe(int category, int identifier)
    {
        MessageRegistrar.getInstance().unsubscribe(category, identifier, this);
    }


    public void update(Message message)
    {

    }

    /**
    * @return boolean The value that this config variable
     * represents if it is a boolean. If the value does 
     * not represent a boolean, then *false* is returned.
     * 
     * @param config String The configuration variable 
     *  to retrieve as a string.
    **/
    public static final boolean getConfigVarBoolean(String config)
    {
        return ConfigurationManager.getInstance().getConfigVarBoolean(config);
    }


    /**
     * @return String The value for this configuration
     *  value from the configuration manager.  If the
     *  request is not found in the system return 
     *  a value representing empty
    **/
    public static final String getConfigVar(String config)
    {
        return ConfigurationManager.getInstance().getConfigVar(config);
    }


    /**
     * Set the configuration variable to the new value.
     * 
     * @param config The name of the entry 
     * @param value The new value of the configuration variable.
     * @return true if the value could be set to the new value
     */
    public static final boolean setConfigVar(String config, String value)
    {
        return ConfigurationManager.getInstance().setConfigVar(config, value, true);
    }


    public int getWidth()
    {
        return this.getSize().width;
    }


    public int getHeight()
    {
        return this.getSize().height;
    }


    public PVector parseDefination(String strLine)
    {
        PVector rc = new PVector();
        int length = strLine.length();
        int lastOffset = 0;
        int offset = strLine.indexOf(",",lastOffset);
        // Splits on commas. Empty fields between commas are kept, and a trailing empty field is
        // dropped. For example, "a,,b," yields ["a", "", "b"], and an empty line yields an empty
        // vector.
        while (offset != -1 && offset < length)
        {
            rc.addElement(strLine.substring(lastOffset,offset));
            lastOffset = ++offset;
            offset = strLine.indexOf(",",lastOffset);
        }
        if (lastOffset < length)
        {
            rc.addElement(strLine.substring(lastOffset,length));
        }
        return rc;
    }


    // need this button to route the "more buttons" action to invisible screen
    protected PVector createTouchButton()
    {
        // A fresh vector is built on every call because createWidget removes its first two fields
        // and the caller clears the rest.
        PVector v = new PVector();
        v.add("1x1"); // position in grid for button
        v.add("ActionBtn"); // type of button
        v.add("10x10"); // size of button
        v.add("touchUiMore"); // key name
        v.add("invisible.png"); // picture for this button
        v.add("null");
        v.add("null");
        v.add("Left"); // justification for button
        v.add("null");
        v.add("null");
        v.add("2");
        v.add("_"); // label
        v.add("+0"); // label offset
        v.add("False");
        v.add("null");
        return v;
    }

    /**
     * An exception from one definition is printed and swallowed so the remaining lines still load.
     * Only non-null widgets reach out, so screen lines, which return null, never do.
     */
    protected void createWidgetInVector(PVector widgetDef,PVector out)
    {
        Widget widget = null;
        try
        {
            widget = this.createWidget(widgetDef);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            widget = null;
        }
        if (widget != null)
        {
            out.addElement(widget);
        }

    }

    /**
     * Load a screen from a definition file.
     *
     * @param strFileName String name of this file to lookup
     * @return PVector loaded with the widgets created from the screen definition
     */
    public PVector loadScreenDefination(String strFileName)
    {
        PVector rc = new PVector();
        PVector vectorLine = null;
        if (strFileName != null && strFileName.length() > 0)
        {
            // File names are lowercased before lookup.
            String strLowerCaseFileName = strFileName.toLowerCase();
            String sCurrentLanguage = ConfigurationManager.getInstance().getConfigVar("language");
            // When the language is Arabic, the name with ".txt" replaced by "arabic.txt" is tried
            // first, so "main.txt" becomes "mainarabic.txt". The name must contain ".txt" for this
            // step. An empty result falls back to the plain file.
            if (sCurrentLanguage.equalsIgnoreCase("arabic"))
            {
                int tempIndex = strLowerCaseFileName.indexOf(".txt");
                String strBaseFileName = strLowerCaseFileName.substring(0, tempIndex );
                String newArabicFileName = strBaseFileName+"arabic.txt";
                vectorLine = FileAccess.getInstance().readScreenDefinition(newArabicFileName);    		
                if(vectorLine.size() <= 0)
                    vectorLine = null;
            }

            if(vectorLine == null)
            {
                vectorLine = FileAccess.getInstance().readScreenDefinition(strLowerCaseFileName);
            }

            PVector widgetDef = null;
            int nIndex = 0;
            if (vectorLine!= null && vectorLine.size() > 0)
            {
                // On a touchscreen the invisible touch button is created ahead of the file's
                // widgets, so it comes first in both the widget list and the result.
                if (ConfigurationManager.getInstance().isUsingTouchscreen())
                {
                    widgetDef = createTouchButton();
                    createWidgetInVector(widgetDef, rc);
                    widgetDef.removeAllElements();
                    widgetDef = null;
                }

                for (nIndex = 0; nIndex < vectorLine.size(); nIndex++)
                {
                    widgetDef = (PVector) vectorLine.elementAt(nIndex);
                    if (widgetDef != null && widgetDef.size() > 0)
                    {
                        createWidgetInVector(widgetDef,rc);
                        widgetDef.removeAllElements();
                        widgetDef = null;
                    }
                }
                vectorLine.removeAllElements();
                vectorLine = null;
            }

        }
        else
        {
            Trace.traceError("Unable to load screen definition: " + strFileName);
        }

        // Returns an empty vector for an empty name or an empty definition file.
        return rc;
    }


    /** Select a specific index.  If the index is invalid, the first valid
     *  component will be selected.  The selected component will have its focus set.
     * 
     * @param nSelectedIndex Valid index for the widget vector.
     * 
     * @return always <code>true</code>
     * 
     * @see #setSelected(Widget)
     */
    public boolean setSelected(int nSelectedIndex)
    {
        int nCount = m_vectorWidget.size();
        Widget widget = null;
        
        // Only focus traversability is checked here; setSelected(Widget) also requires the widget
        // to be enabled and visible. An out-of-range index or an unsuitable widget falls back to
        // the first suitable one.
        if (nSelectedIndex >= 0 && nSelectedIndex < nCount)
        {
            widget = (Widget)m_vectorWidget.elementAt(nSelectedIndex);

            if (null != widget)
            {
                if (!widget.getComponent().isFocusTraversable())
                {
                    widget = null;
                }
            }
        }
        
        return this.setSelected(widget);
        
    }
    
    /**
     * Select a component, either the passed in component or a valid component.
     * If the passed in component is null, the first valid component in the
     * line up will be selected.
     * 
     * @param widgetPossibleFocus The component to select or null to select the first 
     * valid component.
     * @return always <code>true</code>
     * 
     * @see #setSelected(int)
     */
    public boolean setSelected(Widget widgetPossibleFocus)
    {
        Widget widgetFocus = widgetPossibleFocus;
        int nIndex = 0;
        int nCount = 0;
    
        if (widgetFocus != null)
        {
            if (!widgetFocus.getComponent().isFocusTraversable() ||
                    !widgetFocus.getComponent().isEnabled() ||
                    !widgetFocus.getComponent().isVisible())
            {
                widgetFocus = null;
            }
        }
        // if we can't find a widget to have the focus use the initial index.
        if (widgetFocus == null)
        {
            nCount = m_vectorWidget.size();
            nIndex = 0;
            for (nIndex = 0; nIndex < nCount && widgetFocus == null; nIndex++)
            {
                widgetFocus = (Widget)m_vectorWidget.elementAt(nIndex);
                
                if (null != widgetFocus)
                {
                    if (widgetFocus == null ||
                        !widgetFocus.getComponent().isFocusTraversable() ||
                        !widgetFocus.getComponent().isEnabled() ||
                        !widgetFocus.getComponent().isVisible())
                    {
                        widgetFocus = null;
                    }
                }
            }
        }
        
        // m_componentFocus is set right away rather than waiting for focusGained, because AWT
        // delivers focus events later.
        if (widgetFocus != null &&
            widgetFocus.getComponent().isFocusTraversable() )
        {
            widgetFocus.getComponent().requestFocus();
            m_componentFocus = widgetFocus.getComponent();
        }
        else
        {
            // When nothing can take focus, the panel itself is focused and m_componentFocus keeps
            // its old value. Calling super avoids re-entering the requestFocus override, which
            // would call setSelected again.
            super.requestFocus();
        }

        return true;
    }


    public String toString()
    {
        String strRC = "";
        PVector vector = getDefinition();
        int nIndex = 0;
        for (nIndex = 0; nIndex < vector.size(); nIndex++)
        {
            // Every field, including the last, is followed by a comma. parseDefination drops the
            // trailing empty field when the line is read back.
            strRC += ((String) vector.elementAt(nIndex)) + ",";
        }
        if (m_sDefName != null)
        {
            strRC += m_sDefName + ",";
        }
        return strRC;
    }

    public PVector getDefinition()
    {
        PVector vector = new PVector();
        Font font = getFont();
        // The field order matches what createWidget and create read back: column counts as "XxY",
        // screen type, font, background, group, page sequence. For an 80x82 grid with font Dialog,
        // style 0, size 12 and background main.png, the definition starts "80x82,<screen
        // type>,Dialogx0x12,main.png".
        vector.addElement(new StringBuffer().append(m_nColumnWidth).append("x").append(m_nColumnHeight).toString());
        vector.addElement(WidgetType.asText(0));
        if (font == null)
        {
            // Placeholders keep the font and background fields present, so later fields stay at
            // their index.
            vector.addElement("_x_");
        } else {
            vector.addElement(new StringBuffer().append(font.getName()).append("x").append(font.getStyle()).append("x").append(font.getSize()).toString());
        }
        if (getBackGround() == null)
        {
            vector.addElement(" ");
        } else {
            vector.addElement(getBackGround());
        }
        vector.add(this.getGroupName());
        vector.add(this.getPageSequence());
        return vector;

    }


    /**
     * Attempts to write the current widget configuration
     *  to a file.
     *
     * @param strFileName The name of the file to write to.
     * @return Whether or not the file has been written to.
     */
    public boolean writeToFile(String strFileName)
    {
        boolean bRC = false;

        if (strFileName != null && strFileName.length() > 0)
        {
            PVector vectorWidget = m_vectorWidget;
            FileOutputStream streamOut = null;
            PrintStream streamOutData = null;
            Widget widgetCurrent = null;
            String strLine = "";
            int nIndex = 0;
            String strPanelText = "";

            try
            {
                // Any existing file is overwritten. The panel line comes first, then one line per
                // valid widget, which is the order loadScreenDefination reads back.
                streamOut = new FileOutputStream(strFileName, false);
                streamOutData = new PrintStream(streamOut);
                trace("writeWidgetsToTextFile(" + strFileName + ")");

                strLine = this.toString();
                streamOutData.println(strLine);
                trace(strLine);

                for (nIndex = 0; nIndex < vectorWidget.size(); nIndex++)
                {
                    widgetCurrent = (Widget) vectorWidget.elementAt(nIndex);

                    if (widgetCurrent != null && widgetCurrent.isValid())
                    {
                        strLine = widgetCurrent.toString();

                        if (strLine != null && strLine.length() > 0)
                        {
                            streamOutData.println(strLine);
                            trace(strLine);
                        }
                    }
                }

                // Close the file.
                streamOutData.close();
                streamOut.close();
                // PrintStream does not throw on write errors, so true means the file was opened
                // and closed without an exception.
                bRC = true;
            }
            catch (IOException e)
            {
                trace("Could not open file <" + strFileName + ">");
                bRC = false;
            }
        }
        else
        {
            bRC = false;
        }

        return bRC;
    }
    
    /**
     * Resizes the panel and recomputes the shared cell sizes from the current zoom dimension.
     * setColumn and setOverscanOffset reach the cell sizes only through this call.
     */
    public void setSize(Dimension d)
    {
        super.setSize(d);
        // don't allocate space - reuse it for consistency.
        Dimension size = getSize();
        // Cell sizes are static, so a setSize on any BasePanel changes the cell size that every
        // panel uses for grid conversion. The zoom dimension must be nonzero here, or the division
        // throws ArithmeticException. setColumn only stores positive sizes there, while
        // setOverscanOffset stores whatever it is given.
        ms_cellDimension.width = size.width/m_overscanZoomDim.width;
        ms_cellDimension.height = size.height/m_overscanZoomDim.height;
        // The X16 values keep four fractional bits. With a width of 720 and a zoom width of 88,
        // the whole cell is 720/88 = 8, while X16 is 11520/88 = 130, about 8.125 pixels per cell.
        ms_cellDimensionX16.width = (size.width<<4)/m_overscanZoomDim.width;
        ms_cellDimensionX16.height = (size.height<<4)/m_overscanZoomDim.height;
    }
    
    public final int getCellWidth()
    {
        return ms_cellDimension.width;
    }

    public final int getCellHeight()
    {
        return ms_cellDimension.height;
    }

    public final int getCellWidthX16()
    {
        return ms_cellDimensionX16.width;
    }

    public final int getCellHeightX16()
    {
        return ms_cellDimensionX16.height;
    }

    /**
     * Stores the given objects themselves, not copies. A later setColumn replaces the zoom
     * dimension with the full grid size, but the origin is kept.
     */
    public void setOverscanOffset(Point point, Dimension dim)
    {
        m_overscanZoomPoint = point;
        m_overscanZoomDim = dim;
    }

    public Point convertGridPointToPoint(Point pointGrid)
    {
        // Null input or an empty zoom size yields (0,0).
        Point pointRC = new Point(0, 0);
        if (pointGrid != null && 
            m_overscanZoomDim.width > 0 && 
            m_overscanZoomDim.height > 0)
        {
            // Grids at least VIDEO_SCREEN_WIDTH columns wide place x with the 1/16 cell size, and
            // narrower grids use whole-pixel cells. With the sizes above, grid x 44 maps to
            // (44*130)>>4 = 357 rather than 44*8 = 352. The y axis always uses the 1/16 size.
            if (m_nColumnWidth >= VIDEO_SCREEN_WIDTH)
            {
                int nCellWidthX16 = getCellWidthX16();
                // The overscan origin is subtracted first, so grid coordinates are relative to the
                // zoomed view. A point left of or above that origin comes out negative.
                int nNewX = ((pointGrid.x - m_overscanZoomPoint.x) * nCellWidthX16)>>4;
                pointRC.x = nNewX;
            } else {
                int nCellWidth = getCellWidth();
                int nNewX = ((pointGrid.x - m_overscanZoomPoint.x) * nCellWidth);
                pointRC.x = nNewX;
            }
            int nCellHeightX16 = getCellHeightX16();
            int nNewY = ((pointGrid.y - m_overscanZoomPoint.y) * nCellHeightX16)>>4;
            pointRC.y = nNewY;
        }
        return pointRC;
    }

    public Point convertPointToGrid(Point pointPhysical)
    {
        // Null input or a nonpositive column count yields (0,0).
        Point pointRC = new Point(0, 0);
        if (pointPhysical != null && m_nColumnWidth > 0 && m_nColumnHeight > 0)
        {
            // This is the inverse of convertGridPointToPoint. The division truncates, so a pixel
            // maps to the cell that contains it. The cell sizes must already be nonzero from
            // setSize, or this division throws ArithmeticException.
            if (m_nColumnWidth >= VIDEO_SCREEN_WIDTH)
            {
                int nCellWidthX16 = getCellWidthX16();
                int nNewX = ((pointPhysical.x << 4)/nCellWidthX16) + m_overscanZoomPoint.x;
                pointRC.x = nNewX;
            } else {
                int nCellWidth = getCellWidth();
                int nNewX = (pointPhysical.x/nCellWidth) + m_overscanZoomPoint.x;
                pointRC.x = nNewX;
            }
            int nCellHeightX16 = getCellHeightX16();
            int nNewY = ((pointPhysical.y << 4)/nCellHeightX16) + m_overscanZoomPoint.y;
            pointRC.y = nNewY;
        }
        return pointRC;
    }

    /**
     * Find the widget for the selected Component.
     * @return The widget related to the input Component, else null
     */
    public Widget getWidget()
    {
        return getWidget(m_componentFocus);
    }


    /**
     * The widget for the selected Component.
     * @param comp The Component to search for
     * @return The widget related to the input Component, else null
     */
    public Widget getWidget(Component comp)
    {
        Widget widgetRC = null;
        int nIndex = this.findComponentIndex(comp);
        if ( nIndex != -1)
        {
            widgetRC = getWidget(nIndex);
        }
        return widgetRC;
    }

    public Widget getWidget(int nIndex)
    {
        Widget widget = null;
        if ( nIndex >= 0 && nIndex < m_vectorWidget.size())
        {
            widget = (Widget)m_vectorWidget.elementAt(nIndex);
        }
        return widget;
    }


    /**
     * Obtain the index in the widget vector that holds the requested
     * widget.
     *
     * @param widget Widget that is to be found.
     * @return -1 if there is no widget or if the widget was 
     *  not found in the list, otherwise the index of that
     *  element of the list.
     */
    public int findComponentIndex(Widget widget)
    {
        if (widget!= null)
        {
            return findComponentIndex(widget.getComponent());
        }
        return -1;
    }

    public int findComponentIndexLanguageTag(String tag)
    {
        int rc = -1;
        if (tag != null && tag.length() > 0)
        {
            Widget widget = null;
            for (int nIndex = 0; nIndex < m_vectorWidget.size() && rc == -1; nIndex++)
            {
                widget = (Widget)m_vectorWidget.elementAt(nIndex);
                if (widget != null && 
                    tag.equals(widget.getLanguageTag()))
                {
                    rc = nIndex;
                }
                else
                {
                    widget = null;
                }
            }
        }
        return rc;
    }

    /**
     * Find the index of the widget whose definition names the given image.
     */
    public int findComponentIndexImageTag(String tag)
    {
        int rc = -1;
        if (tag != null && tag.length() > 0)
        {
            Widget widget = null;
            PVector pvdef = null;
            for (int nIndex = 0; nIndex < m_vectorWidget.size() && rc == -1; nIndex++)
            {
                widget = (Widget)m_vectorWidget.elementAt(nIndex);
                if (widget != null)
                {
                	pvdef = widget.getDefinition();
                	if (pvdef == null)
                	{
                		widget = null;
                		continue;
                	}
                	// Field 4 of a widget definition holds the image name, as in
                	// createTouchButton. The match ignores case.
                	String buttonimage = (String)pvdef.elementAt(4);
                	if ((buttonimage != null) && (buttonimage != ""))
                	{
		                if (tag.equalsIgnoreCase(buttonimage))
		                {
		                    rc = nIndex;
		                }
		                else
		                {
		                    widget = null;
		                }
                	}
                	else
                	{
                		widget = null;
                	}
                }
                else
                {
                    widget = null;
                }
            }
        }
        return rc;
    }

    public int findComponentIndex(Component comp)
    {
        int nRC = -1;
        if (comp != null)
        {
            Widget widget = null;
            int nIndex = 0;
            // The first owning widget wins, so list order decides between widgets that claim the
            // same component.
            for (nIndex = 0; nIndex < m_vectorWidget.size() && nRC == -1; nIndex++)
            {
                widget = (Widget)m_vectorWidget.elementAt(nIndex);
                if (widget != null && widget.isOwner(comp))
                {
                    nRC = nIndex;
                }
                else
                {
                    widget = null;
                }
            }
        }
        return nRC;
    }


    /**
     * Find the widget with the given variable name.
     * @param strVariableName The variable name for the widget
     * @return The widget with the given variable name, else null
     */
    public Widget findWidgetVariable(String strVariableName)
    {
        Widget widget = null;
        // The text "null" marks an unset field in definitions, so it never matches.
        if (strVariableName != null && strVariableName.length() > 0 && !strVariableName.equals("null"))
        {
            int nIndex = 0;
            for (nIndex = 0; nIndex < m_vectorWidget.size() && widget == null; nIndex++)
            {
                widget = (Widget)m_vectorWidget.elementAt(nIndex);
                if (widget != null && strVariableName.equals(widget.getVariable()))
                {
                    // found it!
                } else {
                    widget = null;
                }
            }
        }
        return widget;

    }
    
    /**
     * Find the widget with the given variable configuration.
     * @param strConfiguration The configuration for the widget
     * @return The widget with the given configuration, else null
     */
    public Widget findWidgetConfiguration(String strConfiguration)
    {
        Widget widget = null;
        if (strConfiguration != null &&
            strConfiguration.length() > 0 &&
            !strConfiguration.equals("null"))
        {
            int nIndex = 0;
            for (nIndex = 0; nIndex < m_vectorWidget.size() && widget == null; nIndex++)
            {
                widget = (Widget)m_vectorWidget.elementAt(nIndex);
                if (widget != null && strConfiguration.equals(widget.getConfiguration()))
                {
                    // found it!
                } else {
                    widget = null;
                }
            }
        }
        return widget;
    }

    /**
     * Find the widget with the given language tag.
     * @param sLangTag The language tag for the widget
     * @return The widget with the given language tag, else null
     */
    public Widget findWidgetLangTag(String sLangTag)
    {
        int nIndex = findComponentIndexLanguageTag(sLangTag);
        
        return getWidget(nIndex);
    }

    /**
     * Call the requestFocus method of the current focus Component
     */
    public void requestFocus()
    {
        // The remembered component is reused only while it can still take focus. Otherwise the
        // first suitable widget is chosen.
        if (m_componentFocus != null &&
            m_componentFocus.isFocusTraversable() &&
            m_componentFocus.isEnabled() &&
            m_componentFocus.isVisible())
        {
            m_componentFocus.requestFocus();
        } else {
            // fall back to the first valid widget
            setSelected(-1);
        }
    }


    /**
     * A component has gained focus
     * @param e The focus event
     */
    public void focusGained(FocusEvent e)
    {
        try
        {
            // focusLost does nothing, so this keeps the last focused child even after focus leaves
            // the panel.
            m_componentFocus = (Component)e.getSource();
        }
        catch (ClassCastException ex)
        {
            m_componentFocus = null;
        }
    }


    /**
     * A component has lost focus
     * @param e The focus event
     */
    public void focusLost(FocusEvent e)
    {
    }
    
    /**
     * A component has been added
     * @param e The container event
     */
    public void componentAdded(ContainerEvent e)
    {
        Component comp = e.getChild();
        
        addComponent(comp);
    }
    
    /**
     * A component has been removed
     * @param e The container event
     */
    public void componentRemoved(ContainerEvent e)
    {
        Component comp = e.getChild();
        
        removeComponent(comp);
    }


    /*
     * IContentListener methods
     */
    public void contentStateChanged() {}
    public void videoComplete() {}

    private static final void trace(String strLine)
    {
        // Prints only when DEBUG_OUTPUT is true; with the constant false, nothing is printed.
        if (DEBUG_OUTPUT)
        {
            System.out.println("<BasePanel> " + strLine);
        }
    }


    public final String getGroupName()
    {
        return m_strGroupName;
    }


    public final String setGroupName(String sGroupName)
    {
        // Returns the previous group name. A null argument is stored as given.
        String sResult = m_strGroupName;

        m_strGroupName = sGroupName;

        return sResult;
    }


    public final boolean isSameGroup(String sGroupName)
    {
        return m_strGroupName.equals(sGroupName);
    }

    public final void setPageSequence(String sPageSequence)
    {
        // Both null and the text "null" leave the current sequence unchanged, so a definition with
        // an unset field keeps the previous value.
        if (null != sPageSequence &&
            !sPageSequence.equals("null"))
        {
            m_strPageSequence = sPageSequence;
        }
    }
    
    public final void setPageSequence(String sPageSequence, String sWidgetSequence)
    {
        setPageSequence(sPageSequence);
        
        // Only a widget whose variable is "pagenumber" receives the widget sequence.
        if (!"null".equals(sWidgetSequence))
        {
            Widget lblField = findWidgetVariable("pagenumber");
    
            // 11 is the page number widget type
            if (lblField!= null &&
                lblField.getType() == 11)
            {
                ((WidgetPageNumber)lblField).setSequence(sWidgetSequence);
            }
        }
    }


    public final String getPageSequence()
    {
        return m_strPageSequence;
    }


    public final boolean isSamePageSequence(String sPageSequence)
    {
        return m_strPageSequence.equals(sPageSequence);
    }
}
