/*
 * Shows the second page of a call schedule entry: a title, a Back button and a repeat choice box,
 * all taken from the screen's widgets. The payload vector's first element selects edit or new
 * mode, and its second gives the repeat value. That value is kept in a static field, so it
 * outlives this page and can also be set through setRepeatValue. init subscribes to remote control
 * messages and wires the widgets, and removeAll drops the subscription. The on-screen Back button
 * and the remote back key both post the same message carrying "scheduleredit".
 */
package rallavex.screens.utility;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PTitle;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.RemoteControlManager;
import rallavex.util.PVector;
import rallavex.widget.Widget;

public class SchedulerEditPage2
   extends ContentPanel
{
   private static final boolean DEBUG_OUTPUT = false;

   private static final String VARNAME_SCHEDULER_REPEAT = "SystemSchedulerRepeat";
   private static final String VARNAME_TITLE = "CallSchedulerTitle";
   private static final String VARNAME_BACK_BTN = "SystemSchedulerBackBtn";

   /**
    * Static, so a value set by one page or by setRepeatValue is seen by every later instance until
    * it is replaced.
    */
   private static String ms_selectedRepeat = null;

   private PComboListBox m_repeatChoiceBox = null;
   private boolean m_bEdit = false;

   public SchedulerEditPage2()
   {
   }

   public SchedulerEditPage2( Object payload )
   {
      this();

      if( payload != null && payload instanceof PVector )
      {
         PVector
            scheduledTaskData = (PVector) payload;

         String
            data = null;

         // Needs at least two elements; a shorter vector leaves new mode and the stored repeat
         // value unchanged. Only the exact string "True" turns on edit mode. An empty second
         // element also keeps the previous repeat value.
         if( scheduledTaskData != null && scheduledTaskData.size() > 1 )
         {
            data = (String) scheduledTaskData.get( 0 );

            if( data != null && data.equals( "True" ) )
            {
               m_bEdit = true;
            }
            else
            {
               m_bEdit = false;
            }

            data = (String) scheduledTaskData.get( 1 );

            if( data != null && !data.equals("") )
            {
               ms_selectedRepeat = data;
            }
         }
      }
   }


   public void init()
   {
      doSubscribe();
      updateControl();
   }


   private void doSubscribe()
   {
      RemoteControlManager.getInstance().subscribe( 6, this );
   }

   private void doUnsubscribe()
   {
      RemoteControlManager.getInstance().unsubscribe( 6, this );
   }

   /**
    * Unsubscribes before removing children, so the remote manager stops delivering messages to a
    * page being torn down.
    */
   public void removeAll()
   {
      doUnsubscribe();

      super.removeAll();
   }


   private void onBackButton( ActionEvent e )
   {
      Message
         msg = MessageFactory.getInstance().getMessage( 8, 39, "scheduleredit" );

      post( msg );
   }

   /**
    * Handles only identifier 43 with a ButtonPressed payload. Of its button functions only 6 acts,
    * by calling onBackButton with a null event.
    */
   public void update( Message message )
   {
      if( null != message )
      {
         switch( message.getIdentifier() )
         {
            case 43 :
            {
               ButtonPressed
                  button = (ButtonPressed) message.getPayload();

               switch( button.getButtonFunction() )
               {
                  // back key
                  case 6 :
                  {
                     this.onBackButton( null );
                  }
                  break;

                  default :
                  {
                     //TODO Add button as needed
                  }
                  break;
               }
            }
            break;

            default :
            {
               //Ignore all other Messages
            }
            break;
         }
      }
   }


   /**
    * Each widget is looked up by variable name and skipped when it is absent or of another type,
    * so a screen lacking one of them still opens.
    */
   private void updateControl()
   {
      Widget
         w = null;

      setTitle( m_bEdit );

      w = findWidgetVariable( VARNAME_BACK_BTN );

      if( w != null && w.getType() == 3 )
      {
         PButton
            backButton = (PButton) w.getComponent();

         backButton.setFocusTraversabled( true );

         backButton.addActionListener( new ActionListener()
         {
            public void actionPerformed( ActionEvent e )
            {
               onBackButton( e );
            }
         } );
      }

      // update the repeat box
      w = findWidgetVariable( VARNAME_SCHEDULER_REPEAT );

      if( w != null && w.getType() == 5 )
      {
         m_repeatChoiceBox = (PComboListBox) w.getComponent();

         // The stored value becomes a language tag before translation: "abc" turns into
         // "SCHEDULEREPEAT_ABC".
         if( ms_selectedRepeat != null && ms_selectedRepeat.length() > 0 )
         {
            String
               tag = "schedulerepeat_" + ms_selectedRepeat;

            tag = LanguageBuilder.translateTag( tag.toUpperCase() );

            m_repeatChoiceBox.setText( tag );

            m_repeatChoiceBox.repaint();
         }
      }
   }


   private void setTitle( boolean bEdit )
   {
      Widget
         w = findWidgetVariable( VARNAME_TITLE );

      if( w != null && w.getType() == 8 )
      {
         String
            titleText = null;

         PTitle
            title = (PTitle) w.getComponent();

         title.setFocusTraversabled( false );
         Color titleColor = GUIColor.asConstant( "TitleText" );
         title.setForeground(titleColor);

         if( !bEdit )
         {
            titleText = LanguageBuilder.translateTag( "CALLSCHED_NEW_ENTRY" );
         }
         else
         {
            titleText = LanguageBuilder.translateTag( "CALLSCHED_EDIT_ENTRY" );
         }

         title.setText( titleText );
      }
   }


   /**
    * The index is ignored. The call moves focus to the repeat box when that box was found, and
    * always returns true.
    */
   public boolean setSelected( int nSelectedIndex )
   {
      boolean
         bRC = true;

      if( m_repeatChoiceBox != null )
      {
         m_repeatChoiceBox.requestFocus();
      }

      return bRC;
   }

   public static void setRepeatValue( String value )
   {
      ms_selectedRepeat = value;
   }

}
