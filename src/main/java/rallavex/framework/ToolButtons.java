/*
 * Adds a "more" action to an existing touchUiMore widget and, when it is pressed, shows a popup of
 * remote-control buttons and forwards the chosen one to RemoteControlManager. init wires the
 * widget's action listener to btnMoreActionPerformed, which wraps the work in a moreButtonsThread.
 * That event's processAsynchEvent calls doMoreButtons, which builds and shows the popup and then
 * maps the selected button index onto a fixed list of action names.
 */
package rallavex.framework;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.control.ImageManager;
import rallavex.control.PComponent;
import rallavex.control.PImage;
import rallavex.control.PopupFrame;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.RemoteControlManager;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

public class ToolButtons
{
    private static final String transpImage = "Messagepad_tp_md.png";
    private static final String solidImage = "Messagepad_tp_sd.png";
    private static String backgroundImage = solidImage;

    ContentPanel m_panel;
    public Button btnMore = new Button();
    public PImage imgMore = new PImage("Invisible.png");
    public boolean use_awt_button = false;

    public ToolButtons(ContentPanel panel)
    {
        m_panel = panel;
    }

    /**
     * Wires the button only when the widget exists, has type 3 and is valid; otherwise nothing is
     * enabled or listened to. On success it also switches the static backgroundImage, which all
     * instances share, to the transparent image.
     */
    public void init()
    {
        boolean foundExistingButton = false;
        Widget widgetMore = null;

        widgetMore = m_panel.findWidgetVariable("touchUiMore");
        if ((widgetMore != null) && (widgetMore.getType() == 3) && widgetMore.isValid())
        {
            PComponent comp = (PComponent)widgetMore.getComponent();
            comp.setEnabled(true);
            comp.setVisible(true);

            comp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnMoreActionPerformed(e);
                }
            });

            foundExistingButton = true;
            backgroundImage = transpImage;
        }
    }

    /**
     * The event details are ignored; this instance is passed as both source and parent, so
     * processAsynchEvent can reach doMoreButtons.
     */
    public void btnMoreActionPerformed(ActionEvent e)
    {
        // The popup is shown asynchronously so the UI thread is not blocked
        AsyncEvent asyncE = new moreButtonsThread(this, this);
    }

    public void doMoreButtons()
    {
        // The order must match the popup's button order, since the selected index picks the name:
        // index 4 sends "far" and index 10 sends "hangup".
        String[] actions = {
                                       "pip",
                                       "preset",
                                       "camera",
                                       "back",
                                       "far",
                                       "home",
                                       "mute",
                                       "near",
                                       "volume-",
                                       "call",
                                       "hangup"  };

        final TouchUIPanel msgPanel = new TouchUIPanel();

        msgPanel.setImage(ImageManager.convertImageName(solidImage));
        Dimension dim = msgPanel.getPreferredSize();
        Point loc = TouchUIPanel.getPreferredLocation(dim);
        PopupFrame.getInstance().showPopup(msgPanel, loc, dim, true, 10000L);

        // The selection is read right after showPopup returns; a negative index, or one of 11 or
        // more, falls outside actions and nothing is sent.
        if ((msgPanel.getSelectedButtonIndex() >= 0) &&
                        (msgPanel.getSelectedButtonIndex() < actions.length))
        {
            ButtonPressed btnPressed = RemoteControlManager.getInstance().getButtonPressed(actions[msgPanel.getSelectedButtonIndex()]);
            RemoteControlManager.getInstance().onButtonPressed(btnPressed);
        }
    }

    private static class moreButtonsThread extends AsyncEvent
    {
        private ToolButtons m_parent;

        protected moreButtonsThread(Object src, ToolButtons parent)
        {
            super(src);
            m_parent = parent;
        }

        public void processAsynchEvent()
        {
            // Any exception from doMoreButtons is traced as an error and dropped, so it does not
            // propagate out of event processing.
            try
            {
                m_parent.doMoreButtons();
            }
            catch (Exception e)
            {
                Trace.traceError(this, "moreButtonsThread Exception " + e.toString());
            }
        }
    }
}
