package rallavex.api.status;

import rallavex.presentation.content.ContentManager;

/**
 * vcrunning: True while the Visual Concert source is the content being shown.
 */
final class VisualConcertRunning extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        return toBoolean(ContentManager.getInstance().isVisualConcertRunning());
    }
}
