package rallavex.api.status;

import rallavex.presentation.content.ContentManager;

/**
 * hasvc: True when a Visual Concert content source is available.
 */
final class HasVisualConcert extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        return toBoolean(ContentManager.getInstance().isVisualConcertAvailable());
    }
}
