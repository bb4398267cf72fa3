/*
 * Builds PListBox on a ListSource of short strings and drives it through handleKeyPressed and
 * mouseClicked directly. The first test waits on a shared array for the action command, because
 * the listener may be called on another thread. The second test sizes the box from its measured
 * row height, so a click can be aimed below the last full row.
 */
package rallavex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import rallavex.util.ListSource;

/**
 * The drop-down list: Up and Down move the selection within the list, Enter reports the selected
 * row's text to the action listeners.
 */
public class PListBoxTest
{
    private static KeyEvent key(PListBox box, int id, int code)
    {
        // Key event with no modifiers and no character, sent with the given id.
        return new KeyEvent(box, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    public void arrowsMoveSelectionAndEnterActs() throws Exception
    {
        ListSource list = new ListSource();
        list.addData("128");
        list.addData("384");
        list.addData("768");
        PListBox box = new PListBox(list);
        final String[] command = {null};
        box.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                synchronized (command)
                {
                    command[0] = e.getActionCommand();
                    command.notifyAll();
                }
            }
        });

        // Text that matches a row selects it: "384" is row 1.
        box.setText("384");
        assertEquals(1, box.getTextIndex());
        box.handleKeyPressed(key(box, KeyEvent.KEY_RELEASED, KeyEvent.VK_DOWN));
        assertEquals("768", box.getText());
        // the last row stays selected
        box.handleKeyPressed(key(box, KeyEvent.KEY_RELEASED, KeyEvent.VK_DOWN));
        assertEquals(2, box.getTextIndex());
        // Starting from row 2, three Ups give 1, 0 and then 0 again, because the first row stays
        // selected.
        box.handleKeyPressed(key(box, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP));
        box.handleKeyPressed(key(box, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP));
        box.handleKeyPressed(key(box, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP));
        assertEquals("128", box.getText());

        box.handleKeyPressed(key(box, KeyEvent.KEY_RELEASED, KeyEvent.VK_ENTER));
        // Waits up to five seconds, looping against spurious wakeups; on a timeout the command
        // stays null and the assert fails.
        synchronized (command)
        {
            long end = System.currentTimeMillis() + 5000;
            while (command[0] == null && System.currentTimeMillis() < end)
            {
                command.wait(end - System.currentTimeMillis());
            }
        }
        assertEquals("128", command[0]);

        // unknown text selects nothing
        box.setText("999");
        assertEquals(-1, box.getTextIndex());
        assertEquals("", box.getText());
        assertNull(box.getValue());
    }

    @Test
    public void clickBelowTheLastVisibleRowSelectsNothing()
    {
        ListSource list = new ListSource();
        list.addData("128");
        list.addData("384");
        list.addData("768");
        list.addData("1024");
        PListBox box = new PListBox(list);
        box.setFont(new Font("Dialog", Font.PLAIN, 16));
        // Called before m_textHeight is read, which the test expects to hold the measured row
        // height afterwards.
        box.getPreferredSize();
        int rowHeight = box.m_textHeight;
        Graphics g = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).getGraphics();
        g.setFont(box.getFont());
        // room for two rows and half a row more
        box.setSize(100, 2 * rowHeight + rowHeight / 2 + PComponent.HEIGHT_PADDING_2X);
        // The box is painted once at this size before the click is handled.
        box.paint(g);
        g.dispose();

        // a click in the strip below the second row
        int y = PComponent.HEIGHT_PADDING + 2 * rowHeight + rowHeight / 4;
        box.mouseClicked(new MouseEvent(box, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, y, 1, false));
        assertEquals(0, box.getTextIndex());
    }
}
