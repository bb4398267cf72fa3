package rallavex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.AsyncEvent;

/**
 * A modal message box shown from the async event thread (as the incoming-call question is) still
 * takes an answer that arrives as a later async event: that event runs while the box waits.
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
}
