package rallavex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;

import org.junit.Test;

import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.AsyncEvent;

/**
 * A modal message box shown from the async event thread (as the incoming-call question is) still
 * takes an answer that arrives as a later async event: that event runs while the box waits. A
 * popup shown keeps the key focus from the frame under it.
 */
public class ModalPopupTest
{
    @Test
    public void answerReachesModalBoxShownFromAsyncEvent() throws Exception
    {
        Frame frame = new Frame("modal popup test");
        frame.setBounds(0, 0, 800, 600);
        frame.setVisible(true);
        final PopupFrame popups = PopupFrame.getInstance();
        popups.setFrame(frame);
        final int[] choice = {-2};
        try
        {
            new AsyncEvent()
            {
                public void processAsynchEvent()
                {
                    int rc = popups.showModalMessageBox("Answer the call?", new String[] {"Yes", "No"}, 60000);
                    synchronized (choice)
                    {
                        choice[0] = rc;
                        choice.notifyAll();
                    }
                }
            };
            long end = System.currentTimeMillis() + 10000;
            while (!popups.isShowingModalMessage() && System.currentTimeMillis() < end)
            {
                Thread.sleep(20);
            }
            assertTrue(popups.isShowingModalMessage());

            // the answer comes as an async event too, queued behind the one the box waits in
            final IUserQuestion question = (IUserQuestion) InterfaceStore.getInstance().get("IUserQuestion");
            new AsyncEvent()
            {
                public void processAsynchEvent()
                {
                    question.answer(1);
                }
            };
            synchronized (choice)
            {
                end = System.currentTimeMillis() + 10000;
                while (choice[0] == -2 && System.currentTimeMillis() < end)
                {
                    choice.wait(end - System.currentTimeMillis());
                }
            }
            assertEquals(1, choice[0]);
            assertFalse(popups.isShowing());
        }
        finally
        {
            popups.hide(false);
            frame.dispose();
        }
    }

    private static boolean awaitFocusIn(Class<?> windowClass) throws InterruptedException
    {
        for (int i = 0; i < 100 && !windowClass.isInstance(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow()); i++)
        {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        return windowClass.isInstance(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow());
    }

    /**
     * On a desktop JVM the frame stays enabled under a popup. When the frame gets the focus back
     * while a popup is up (as the popup this one replaced can hand it over late), the popup takes
     * it again, and the remote's select goes to its button, not to the screen behind it.
     */
    @Test
    public void popupShownTakesTheFocusBackFromTheFrame() throws Exception
    {
        Frame frame = new Frame("popup focus test");
        final Button start = new Button("Start");
        frame.add(start);
        frame.setBounds(0, 0, 800, 600);
        frame.setVisible(true);
        PopupFrame popups = PopupFrame.getInstance();
        popups.setFrame(frame);
        try
        {
            assertTrue("the frame took no focus", awaitFocusIn(Frame.class));
            popups.showMessageBox("does not respond to ping.", new String[] {"OK"}, null, 60000);
            assertTrue("the popup took no focus", awaitFocusIn(PPopupWindow.class));
            EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    start.requestFocus();
                }
            });
            assertTrue("the frame kept the focus under the popup", awaitFocusIn(PPopupWindow.class));
        }
        finally
        {
            popups.hide(false);
            frame.dispose();
        }
    }
}
