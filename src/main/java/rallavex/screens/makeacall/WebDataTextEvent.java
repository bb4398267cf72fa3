package rallavex.screens.makeacall;

import rallavex.message.AsyncEvent;
import rallavex.util.WebPageData;

/**
 * Fetches the web data text and refreshes the WebDataText label.
 */
class WebDataTextEvent extends AsyncEvent
{
    /**
     * The owning WebDataText.
     */
    private final MakeACall.WebDataText owner;
    
    
    /**
     * Constructor.
     * @param owner the owner instance
     * @param source the source
     */
    WebDataTextEvent(MakeACall.WebDataText owner, Object source)
    { 
        super(source);
        this.owner = owner;
    }
    
    /**
     * Processes the asynchronous events.
     */
    public void processAsynchEvent()
    { 
       MakeACall.WebDataText parent = (MakeACall.WebDataText)getSource();
       String text = "";

       owner.m_textDisplay = WebPageData.fetchWebData(owner.m_dataVector);

       // Entries are joined with a trailing space each, so {"a", "b"} shows "a b ". A null or
       // empty fetch sets m_textDisplay to null and shows an empty label.
       if(owner.m_textDisplay != null && owner.m_textDisplay.length>0)
       {
          for(int index = 0; index < owner.m_textDisplay.length; index++)
          {
             text = text + owner.m_textDisplay[index] + " ";
          }
       }
       else
       {
          owner.m_textDisplay = null;
       }

       parent.setText(text);
       // The slide image is cleared before setupScroll and repaint run with the new text.
       parent.m_imageSlide = null;
       parent.setupScroll();
       parent.repaint();
    }
}
