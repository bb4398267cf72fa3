/*
 * A read-only list control that shows entry details. It uses a font five sizes below baseline,
 * hides its scroll arrows and keeps its labels out of focus traversal. Released arrow keys are
 * consumed, and other released keys are consumed too, after passing through a shortcut hook that
 * always returns false. One action-listener slot takes the place of a listener list.
 */
package rallavex.screens.directory;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;
import rallavex.control.PListCtrl;

/** Custom list for entry details.
 */

public final class EntryInfoList extends PListCtrl {
    private static long ms_time = 0;
    private ActionListener m_actionListener = null;

    public EntryInfoList(int rows, int cols, int[] colWidthArr, int imageSize,
            Color bgColor, Color customLabelUnselectedTextColor,
            Color customLabelSelectedTextColor) {

        super(rows, cols, colWidthArr, imageSize, bgColor,
                customLabelUnselectedTextColor, customLabelSelectedTextColor,
                -1);

        setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 5));
        setupPadding(2, 1);
    }

   

    /*
     * Swallow all keys, since the list is just informational.
     */
    public void keyEventHandler(KeyEvent e) {
        boolean defaultEvent = false;

        // Only key released events are handled
        if (e.getID() == KeyEvent.KEY_RELEASED) {

            boolean consumeEvent = false;
            // Only key-released events reach the switch; pressed and typed events fall through
            // without being consumed.
            Component source = (Component) e.getSource();
            switch (e.getKeyCode()) {
                case KeyEvent.VK_LEFT:
                    e.consume();
                    break;
                case KeyEvent.VK_UP:
                    e.consume();
                    break;
                case KeyEvent.VK_RIGHT:
                    e.consume();
                    break;
                case KeyEvent.VK_DOWN:
                    e.consume();
                    break;
                default:
                    // Non-arrow keys go to handleKeyboardShortCut first, which in this final class
                    // always returns false, and are then consumed like the arrows.
                    handleKeyboardShortCut(e.getKeyChar());
                    e.consume();
                    break;
            }
        }
    }

    /**
     * Holds a single listener: adding replaces any earlier one, and removal clears the slot only
     * when that same instance is passed.
     */
    public void addActionListener(ActionListener l) {
        m_actionListener = l;
    }

    public void removeActionListener(ActionListener l) {
        if (m_actionListener == l) {
            m_actionListener = null;
        }
    }

    /**
     * Forwards the event to the stored listener, if there is one.
     */
    public void actionPerformed(ActionEvent e) {
        if (m_actionListener != null) {
            m_actionListener.actionPerformed(e);
        }
    }

    protected boolean handleKeyboardShortCut(char keyChar) {
        return false;
    }

    protected void postInit() {
        // Both scroll arrows are hidden once base initialisation has created them.
        m_upArrow.setVisible(false);
        m_downArrow.setVisible(false);
    }

    protected PListCtrl.PCustomLabel getCustomLabel(String text) { 
        PListCtrl.PCustomLabel customLabel = super.getCustomLabel(text); 
        customLabel.setFocusTraversabled(false); 
        return customLabel; 
    }

    protected void setDisplayLabel(int row, 
            String label, 
            boolean bAddToPanel) { 
        super.setDisplayLabel(row, label, bAddToPanel);
        // Negative rows skip this step; for a valid row, the displayed label is removed from focus
        // traversal, as are the labels built by both getCustomLabel overloads.
        if (row >= 0) { 
            if (m_displayLabels[row] != null) { 
                m_displayLabels[row].setFocusTraversabled(false); 
            }
        }
    }

    protected PListCtrl.PCustomLabel getCustomLabel(Object obj) {
        PListCtrl.PCustomLabel customLabel = super.getCustomLabel(obj); 
        customLabel.setFocusTraversabled(false); 
        return customLabel; 
    }
}
