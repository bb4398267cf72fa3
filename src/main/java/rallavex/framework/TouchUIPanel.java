package rallavex.framework;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.control.PButton;
import rallavex.control.PImagePanel;
import rallavex.control.PPopupWindow;
import rallavex.control.PopupFrame;

/**
 * The touch screen's "more buttons" popup: eleven buttons standing for remote control keys. A
 * press records which button it was and closes the popup, which ends the caller's modal wait.
 * Button order: pip, preset, camera, back, far, home, mute, near, volume-, call, hangup.
 */
public class TouchUIPanel extends PImagePanel implements ActionListener
{
    private static final String[] BUTTON_NAMES = {
        "pip", "preset", "camera", "back", "far", "home", "mute", "near", "volume-", "call", "hangup" };

    private static final int COLUMNS = 4;

    private final PButton[] m_buttons = new PButton[BUTTON_NAMES.length];

    private int m_nSelectedButtonIndex = -1;

    public TouchUIPanel()
    {
        super();
        setLayout(new GridLayout(0, COLUMNS, 4, 4));
        for (int index = 0; index < BUTTON_NAMES.length; index++)
        {
            m_buttons[index] = new PButton("touchui_" + BUTTON_NAMES[index] + ".png", BUTTON_NAMES[index]);
            m_buttons[index].addActionListener(this);
            add(m_buttons[index]);
        }
    }

    /**
     * @return the index of the button pressed, or -1 when none was
     */
    public int getSelectedButtonIndex()
    {
        return m_nSelectedButtonIndex;
    }

    /**
     * Bottom right of the popup area, where the "more" button is.
     */
    public static Point getPreferredLocation(Dimension dim)
    {
        Point origin = PopupFrame.getInstance().getUpperLeftPoint();
        Dimension max = PopupFrame.getInstance().getMaxSize();
        return new Point(origin.x + Math.max(0, max.width - dim.width), origin.y + Math.max(0, max.height - dim.height));
    }

    public void actionPerformed(ActionEvent e)
    {
        for (int index = 0; index < m_buttons.length; index++)
        {
            if (m_buttons[index] == e.getSource())
            {
                m_nSelectedButtonIndex = index;
                new RemoveAllEvent(this);
                break;
            }
        }
    }

    /**
     * Closes the popup holding this panel (ending the modal wait) and releases the buttons.
     */
    public void removeAll()
    {
        PPopupWindow window = PopupFrame.getInstance().getPopupWindow();
        if (window != null && window.isAncestorOf(this))
        {
            PopupFrame.getInstance().hide(true);
        }
        for (int index = 0; index < m_buttons.length; index++)
        {
            m_buttons[index].removeActionListener(this);
        }
        super.removeAll();
    }
}
