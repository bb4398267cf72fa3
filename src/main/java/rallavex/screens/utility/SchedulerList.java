package rallavex.screens.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import rallavex.control.PListCtrl;
import rallavex.directory.DirectoryServiceManager;
import rallavex.util.NotificationToParse;

public final class SchedulerList
   extends PListCtrl
{
   private static long
      ms_time = 0;

   private boolean m_bcallDisplayArrows = false;

   public SchedulerList( int rows, int cols, int colWidthArr[], int imageSize, Color bgColor, Color customLabelUnselectedTextColor, Color customLabelSelectedTextColor )
   {
      super( rows, cols, colWidthArr, imageSize, bgColor, customLabelUnselectedTextColor, customLabelSelectedTextColor, 5 );
   }

   /**
    * Only the height follows the rows. The width stays the one the screen definition gives the
    * list, so a long name is cut short in its column instead of widening every row.
    */
   public Dimension getPreferredSize()
   {
      return new Dimension( 0, super.getPreferredSize().height );
   }

   /**
    * Only KEY_RELEASED events are handled. Left and right are consumed so they do nothing here.
    * Every other key goes to the shortcut hook and is then consumed, whatever the hook returns.
    */
   public void keyEventHandler( KeyEvent e )
   {
      boolean
         defaultEvent = false;

      if( e.getID() == KeyEvent.KEY_RELEASED )
      {
         boolean
            consumeEvent = false;

         Component
            source = (Component) e.getSource();

         switch( e.getKeyCode() )
         {
            //Up Arrow
            case 38 :
               scrollUp( e );
            break;

            //Down Arrow
            case 40 :
               scrollDown( e );
            break;

            //Left Arrow
            case 37 :
            {
               e.consume();
            }
            break;

            //Right Arrow
            case 39 :
            {
               e.consume();
            }
            break;

            default :
            {
            	handleKeyboardShortCut(e.getKeyChar() );
                e.consume();
                
            }
         }
      }
   }
   
   /**
    * Returns false, handling no key.
    */
   protected boolean handleKeyboardShortCut (char keyChar) {
       
       boolean retValue = false;
       
       // do nothing for now
       
       return retValue;
   }

   /**
    * Returns null for a null or empty string. Otherwise it returns the parser's array, with
    * element 1 possibly replaced by a directory display name.
    */
   public String[] parseDelimitedString( String rawString )
   {

      String[]
         parsedResultsArray = null;

      if( rawString != null && rawString.length() > 0 )
      {
         NotificationToParse
            parser = new NotificationToParse( rawString.getBytes() );

         parsedResultsArray = parser.getArray();

         /*
          * On the selected-call screen, look up the display name in the directory
          */
         if( parsedResultsArray != null && parsedResultsArray.length > 1 && m_screen == 5 )
         {

            parsedResultsArray[1] = DirectoryServiceManager.getInstance().getDisplayNameBasedOnEnglishName( parsedResultsArray[1] );
         }
      }

      return parsedResultsArray;
   }

}
