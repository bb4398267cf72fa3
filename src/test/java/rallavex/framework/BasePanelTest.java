/*
 * Subscribes an anonymous BasePanel to remote-control buttons 7 and 11, unsubscribes 7, then feeds
 * the shared RemoteControlManager one button press. The test checks that the panel still receives
 * the press through the remaining subscription.
 */
package rallavex.framework;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.RemoteControlManager;
import rallavex.widget.Widget;

public class BasePanelTest
{
    @Test
    public void unsubscribingOneRemoteButtonKeepsTheOthers()
    {
        final Vector pressed = new Vector();
        BasePanel panel = new BasePanel()
        {
            public boolean add(Widget widget)
            {
                return false;
            }

            public void update(Message message)
            {
                // Records the first parameter of each delivered message, so the expected "[far]"
                // means exactly one delivery.
                pressed.addElement(message.parameterAt(0));
            }
        };
        RemoteControlManager manager = RemoteControlManager.getInstance();
        manager.enable(true);
        panel.subscribeRemoteControl(7);
        panel.subscribeRemoteControl(11);
        try
        {
            panel.unsubscribeRemoteControl(7);
            manager.onButtonPressed(new ButtonPressed(new Object[] {"SYS button down far remote".getBytes()}));
            assertEquals("[far]", pressed.toString());
        }
        finally
        {
            // RemoteControlManager is a shared singleton, so the panel is removed to keep it from
            // receiving presses in later tests.
            manager.unsubscribe(panel);
        }
    }
}
