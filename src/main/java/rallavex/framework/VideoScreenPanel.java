package rallavex.framework;

import rallavex.message.IMessageListener;

/**
 * Base of the screens that show video full screen (call progress, loopback, test patterns): a
 * ContentPanel that listens to messages.
 */
public class VideoScreenPanel extends ContentPanel implements IMessageListener
{
    public VideoScreenPanel()
    {
        super();
    }
}
