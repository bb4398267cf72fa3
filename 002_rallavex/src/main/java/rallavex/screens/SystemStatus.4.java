package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.widget.WidgetActionButton;

/**
 * Status screen panel. This part keeps the microphone label and the six microphone icons in step
 * with the latest status message.
 */
public class SystemStatus extends ContentPanel
{
   /**
    * Must be non-null before processMicrophoneStatus runs, because it is dereferenced without a
    * check.
    */
   private Message m_currentMessage                      = null;

   /**
    * Holds the last trimmed status string, or "-1" once a count was rejected. It starts at "0" and
    * is rewritten only when a non-empty status arrives for a system type that reports one.
    */
   private String m_currentMicCount                      = "0";

   // Reads the microphone status from the current message and updates the
   // microphone label and icons to match.
   private void processMicrophoneStatus()
   {
      // m_currentMessage must be set before this runs. Parameter 25 carries the status text. A
      // null or empty value leaves the widgets and m_currentMicCount unchanged.
      String  tempMicCount = m_currentMessage.parameterAt( 25 );
      // Chooses between the mixer-only and speakerphone branches. It also supplies the count
      // whenever the status carries a speakerphone or mixer suffix.
      int totalSystemMicCount = SystemSetting.getTotalMicCount();
      // "None" marks a status with no colon. The speakerphone branches rely on it to tell a
      // missing mixer part from an unrecognised one, and the two get different labels.
      String audioMixerStatus = "None";
      // Default label for a plain count. It is kept unless the status carries a speakerphone or
      // mixer suffix, or the system type is 29.
      String labelTag3 ="MICS_STR";

      // Some system types don't report microphone status
      if ( !SystemType.isHuangHe() && (SystemType.getType() != 2) && ( SystemType.getType() != 3 ) && ( SystemType.getType() != 12 )  )
      {
         //  Make sure we have a microphone status
         if ( tempMicCount != null &&
              tempMicCount.length() != 0 )
         {
            // the audio mixer status follows the first colon, if any
            int firstColonIndex = -1;
            // Only the first colon splits the string. "a:b:c" gives a mixer status of "b:c", which
            // matches none of the mixer checks.
            firstColonIndex = tempMicCount.indexOf( ":" );
            if ( firstColonIndex > -1 )
            {
               // Example: "speakerphoneerror:audiomixererror" gives "audiomixererror".
               audioMixerStatus = tempMicCount.substring( firstColonIndex + 1 ).trim();
            }

            // store the microphone count
            m_currentMicCount = tempMicCount.trim();

            // Every branch below sets the visibility of all six icons, so nothing shown by an
            // earlier update stays on screen. A new branch must do the same. Each cast throws
            // ClassCastException if a widget of another type carries that name.
            WidgetActionButton micIcon1Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon1" );
            WidgetActionButton micIcon2Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon2" );
            WidgetActionButton micIcon3Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon3" );
            WidgetActionButton micIcon4Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon4" );
            WidgetActionButton micIcon5Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon5" );
            WidgetActionButton micIcon6Widget  = (WidgetActionButton)findWidgetVariable( "microphoneIcon6" );
            // The order of the branches below matters. The VTX tests come first. Next come the
            // mixer-only cases, which apply only when the system total is 0, and the speakerphone
            // cases, which apply only when it is at most 1. Higher totals fall through to the
            // counted display at the end. "vtxattached" is a prefix test, but "vtxerror" must
            // match exactly.
            WidgetActionButton micLabelWidget = (WidgetActionButton)findWidgetVariable("microphoneLabel");

            // VTX status: don't display mic counts here.
            if ( m_currentMicCount.startsWith("vtxattached") )
            {
                // Set the properties
                micLabelWidget.setLabel( LanguageBuilder.translateTag("VTX_LABEL_TEXT_COLON") );  // static string - attached

                // modify the icon  
                micIcon1Widget.setImage("StatusArrow_Up.png");

                // set visibility
                micIcon1Widget.getComponent().setVisible( true );
                micIcon2Widget.getComponent().setVisible( false );
                micIcon3Widget.getComponent().setVisible( false );
                micIcon4Widget.getComponent().setVisible( false );
                micIcon5Widget.getComponent().setVisible( false );
                micIcon6Widget.getComponent().setVisible( false );
            }
            else if( m_currentMicCount.equals( "vtxerror" ) )
            {
                // Set the properties
                micLabelWidget.setLabel( LanguageBuilder.translateTag("VTX_LABEL_TEXT_COLON") );  // static string - error

                // modify the icon  
                micIcon1Widget.setImage("StatusArrow_Down.png");

                // set visibility
                micIcon1Widget.getComponent().setVisible( true );
                micIcon2Widget.getComponent().setVisible( false );
                micIcon3Widget.getComponent().setVisible( false );
                micIcon4Widget.getComponent().setVisible( false );
                micIcon5Widget.getComponent().setVisible( false );
                micIcon6Widget.getComponent().setVisible( false );
            }
            else if( m_currentMicCount.endsWith("audiomixerattached") 
                     && totalSystemMicCount == 0 )
            {
                // Set the properties
                micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTRUCTUREC") ); // static string - Soundstructure

                // modify the icon  
                micIcon1Widget.setImage("StatusArrow_Up.png");

                // set visibility
                micIcon1Widget.getComponent().setVisible( true );
                micIcon2Widget.getComponent().setVisible( false );
                micIcon3Widget.getComponent().setVisible( false );
                micIcon4Widget.getComponent().setVisible( false );
                micIcon5Widget.getComponent().setVisible( false );
                micIcon6Widget.getComponent().setVisible( false );
            }
            else if( m_currentMicCount.endsWith("audiomixererror") 
                     && totalSystemMicCount == 0 )
            {
                // Set the properties
                micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTRUCTUREC") ); // static string - Soundstructure

                // modify the icon  
                // indicate there's an error.
                micIcon1Widget.setImage("StatusArrow_Down.png");  

                // set visibility
                micIcon1Widget.getComponent().setVisible( true );
                micIcon2Widget.getComponent().setVisible( false );
                micIcon3Widget.getComponent().setVisible( false );
                micIcon4Widget.getComponent().setVisible( false );
                micIcon5Widget.getComponent().setVisible( false );
                micIcon6Widget.getComponent().setVisible( false );
            }   
            else if ( m_currentMicCount.startsWith("speakerphoneattached") &&
                      totalSystemMicCount <= 1
                    )
            {
               // No colon in the status, so only the phone is reported, and icon 1 shows its
               // state.
               if( audioMixerStatus.equals("None") )  
               {
                  // Set the properties
                  micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTATION_IPC") );   // static string - soundstations

                  // modify the icons  
                  micIcon1Widget.setImage("StatusArrow_Up.png");

                  // set visibility
                  micIcon1Widget.getComponent().setVisible( true );
                  micIcon2Widget.getComponent().setVisible( false );
                  micIcon3Widget.getComponent().setVisible( false );
                  micIcon4Widget.getComponent().setVisible( false );
                  micIcon5Widget.getComponent().setVisible( false );
                  micIcon6Widget.getComponent().setVisible( false );
               }
               else
               { //conference phone and rallavex mixer are connected
                  // With a mixer part, icon 1 shows the phone and icon 2 shows the mixer.
                  if( audioMixerStatus.equals("audiomixerattached") )
                  { //conference phone OK, rallavex mixer OK 
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER") );

                     // modify the icons  
                     micIcon1Widget.setImage("StatusArrow_Up.png");
                     micIcon2Widget.setImage("StatusArrow_Up.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( true );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
                  else if( audioMixerStatus.equals("audiomixererror") )
                  { //conference phone ok, rallavex mixer NOT ok
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER") );

                     // modify the icons  
                     micIcon1Widget.setImage("StatusArrow_Up.png");
                     micIcon2Widget.setImage("StatusArrow_Down.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( true );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
                  else
                  { //conference phone OK, rallavex mixer not connected
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT") );   // static string - rallavex mixer not attached

                     // modify the icon  
                     micIcon1Widget.setImage("StatusArrow_Up.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( false );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
               } 
            }
            else if( m_currentMicCount.startsWith("speakerphoneerror")  &&
                     totalSystemMicCount <= 1
                   )
            {
               if( audioMixerStatus.equals("None") )  
               {
                   // Set the properties
                   micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTATION_IPC") );   // static string - soundstations

                   // modify the icon  
                   micIcon1Widget.setImage("StatusArrow_Down.png");

                   // set visibility
                   micIcon1Widget.getComponent().setVisible( true );
                   micIcon2Widget.getComponent().setVisible( false );
                   micIcon3Widget.getComponent().setVisible( false );
                   micIcon4Widget.getComponent().setVisible( false );
                   micIcon5Widget.getComponent().setVisible( false );
                   micIcon6Widget.getComponent().setVisible( false );
               }
               else
               { //conference phone and rallavex mixer are connected
                  // Icon 1 stays down for the phone error, and icon 2 follows the mixer state.
                  if( audioMixerStatus.equals("audiomixerattached") )
                  { //conference phone NOT ok, rallavex mixer OK 
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER") );

                     // modify the icons  
                     micIcon1Widget.setImage("StatusArrow_Down.png");
                     micIcon2Widget.setImage("StatusArrow_Up.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( true );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
                  else if( audioMixerStatus.equals("audiomixererror") )
                  { //conference phone NOT ok, rallavex mixer NOT ok
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER") );

                     // modify the icons  
                     micIcon1Widget.setImage("StatusArrow_Down.png");
                     micIcon2Widget.setImage("StatusArrow_Down.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( true );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
                  else
                  { //conference phone NOT ok, rallavex mixer not connected
                     // Set the properties
                     micLabelWidget.setLabel( LanguageBuilder.translateTag("SOUNDSTATION_IPC") );   // static string - soundstation
                     
                     // modify the icon  
                     micIcon1Widget.setImage("StatusArrow_Down.png");

                     // set visibility
                     micIcon1Widget.getComponent().setVisible( true );
                     micIcon2Widget.getComponent().setVisible( false );
                     micIcon3Widget.getComponent().setVisible( false );
                     micIcon4Widget.getComponent().setVisible( false );
                     micIcon5Widget.getComponent().setVisible( false );
                     micIcon6Widget.getComponent().setVisible( false );
                  }
               
               }
            }
            else
            {
               // Reached for a bare number, for a speakerphone status when the system total is
               // above 1, and for a mixer status when the total is not 0. Example:
               // "speakerphoneattached:audiomixerattached" with a total of 3 gets the combined
               // phone and mixer label and four up icons.
               if( m_currentMicCount.startsWith("speakerphoneattached") ||
                   m_currentMicCount.startsWith("speakerphoneerror")
                 )
               {
                  if( m_currentMicCount.endsWith("audiomixerattached") || 
                      m_currentMicCount.endsWith("audiomixererror")
                     )
                  {
                     labelTag3 = "CONFERENCE_PHONE_RALLAVEX_MIXER";
                  }
                  else
                  {
                     labelTag3 = "SPEAKERPHONE_MICS_LABEL_TEXT";
                  }
               }
               else 
               {
                  // The mixer suffix is tested on the whole string. A status of only
                  // "audiomixerattached" with a total of 2 therefore gets the mixer microphones
                  // label. Having no colon, it still shows two up icons and no mixer icon.
                  if( m_currentMicCount.endsWith("audiomixerattached") || 
                      m_currentMicCount.endsWith("audiomixererror") )
                  {
                     labelTag3 = "RALLAVEX_MIXER_MICROPHONES";
                  }
                  else if (SystemType.getType() == 29)
                  {
                      labelTag3 = "MICROPHONE_C";
                  }
               }
               // Set the properties
               micLabelWidget.setLabel( LanguageBuilder.translateTag(labelTag3) );

               int tempMicCountInt = 0;

               try
               {
                   // Only a bare number is parsed. Any speakerphone or mixer suffix makes the
                   // count come from the system total instead. Example: "2:audiomixerattached"
                   // ends with the mixer suffix, so the 2 is ignored, and a total of 3 gives 3
                   // here.
                   if (!m_currentMicCount.startsWith("speakerphoneattached")
                       && !m_currentMicCount.startsWith("speakerphoneerror")
                       && !m_currentMicCount.endsWith("audiomixerattached")
                       && !m_currentMicCount.endsWith("audiomixererror")
                      )
                   {
                       // Example: "4" gives 4, "7" parses but is rejected by the range check
                       // below, and "four" throws.
                       tempMicCountInt = Integer.parseInt( m_currentMicCount );
                   }
                   else
                   {
                       tempMicCountInt = totalSystemMicCount;
                   }

                   // Accepted counts are 0 to 5. When a mixer is reported, icon 1 stands for the
                   // mixer and the microphones move up one slot, so 5 microphones plus the mixer
                   // fill all six icons. Anything outside the range is handled like an unparseable
                   // count.
                   if ( tempMicCountInt < 0 ||
                        tempMicCountInt > 5 )
                   {
                       tempMicCountInt = -1;

                       //store the empty icon. 
                       m_currentMicCount = "-1";

                   }

               }
               catch (NumberFormatException e)
               {
                   // A status with a colon but no mixer suffix ends up here, for example "3:foo"
                   // or "vtxerror:x", because parseInt rejects the colon. Such a status shows only
                   // the down arrow.
                   tempMicCountInt = -1;

                   //store the empty icon. 
                   m_currentMicCount = "-1";
               }

               // invalid microphone count: show the error icon only
               if ( tempMicCountInt == -1 ) 
               {
                  // set the icons

                  micIcon1Widget.setImage("StatusArrow_Down.png");
                  
                  // turn off the rest
                  micIcon1Widget.getComponent().setVisible( true );
                  micIcon2Widget.getComponent().setVisible( false );
                  micIcon3Widget.getComponent().setVisible( false );
                  micIcon4Widget.getComponent().setVisible( false );
                  micIcon5Widget.getComponent().setVisible( false );
                  micIcon6Widget.getComponent().setVisible( false );
               }
               else
               {
                  // set the icons
                  switch ( tempMicCountInt )
                  {
                     // In every case below, a reported mixer takes icon 1 (down on a mixer error)
                     // and the microphones follow it, so one more icon is lit than the count.
                     // Without a mixer, exactly count icons are lit.
                     case 1:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( false );
                        }
                        
                        // turn off the rest
                        micIcon3Widget.getComponent().setVisible( false );
                        micIcon4Widget.getComponent().setVisible( false );
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     case 2:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.getComponent().setVisible( false );
                        }
                        // turn off the rest
                        micIcon4Widget.getComponent().setVisible( false );
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     case 3:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.getComponent().setVisible( true );
                           // turn off the rest
                           micIcon4Widget.getComponent().setVisible( false );
                        }
                        // Icons 5 and 6 are hidden in every sub-case. Icon 4 is hidden only when
                        // no mixer is reported, since otherwise it shows the third microphone.
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     case 4:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.getComponent().setVisible( true );
                           // turn off the rest
                           micIcon5Widget.getComponent().setVisible( false );
                        }
                        // Icon 6 is hidden here whether or not a mixer is reported. Icon 5 is only
                        // needed with a mixer.
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     case 5:
                     {
                        if( audioMixerStatus.equals("audiomixerattached") ) 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.getComponent().setVisible( true );
                           micIcon6Widget.setImage("StatusArrow_Up.png");
                           micIcon6Widget.getComponent().setVisible( true );
                        }
                        else if( audioMixerStatus.equals("audiomixererror") )
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.getComponent().setVisible( true );
                           micIcon6Widget.setImage("StatusArrow_Up.png");
                           micIcon6Widget.getComponent().setVisible( true );
                        }
                        else 
                        {
                           //update the icons 
                           micIcon1Widget.setImage("StatusArrow_Up.png");
                           micIcon2Widget.setImage("StatusArrow_Up.png");
                           micIcon3Widget.setImage("StatusArrow_Up.png");
                           micIcon4Widget.setImage("StatusArrow_Up.png");
                           micIcon5Widget.setImage("StatusArrow_Up.png");
                           micIcon1Widget.getComponent().setVisible( true );
                           micIcon2Widget.getComponent().setVisible( true );
                           micIcon3Widget.getComponent().setVisible( true );
                           micIcon4Widget.getComponent().setVisible( true );
                           micIcon5Widget.getComponent().setVisible( true );
                           // Only with a mixer does a count of 5 need the sixth icon.
                           micIcon6Widget.getComponent().setVisible( false );
                        }

                        break;
                     }
                     // Zero microphones still shows icon 1, so the row never disappears. Its image
                     // reports the built-in microphone, a conflict, or grey otherwise.
                     case 0:
                     {
                        // these system types show the built-in microphone state
                        if (SystemType.getType() == 22 || SystemType.getType() == 24)
                        {
                           // For types 22 and 24 only the config flag decides. The conflict check
                           // below is not consulted for them.
                           if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                           {
                              micIcon1Widget.setImage("StatusArrow_Up.png");
                           }
                           else
                           {
                              micIcon1Widget.setImage("StatusRectangle_Grey.png");
                           }
                        }
                        else if( SystemSetting.getMicConflictError() )
                        {
                           // A conflict shows the down arrow even when no microphones are counted.
                           micIcon1Widget.setImage("StatusArrow_Down.png");
                        }
                        else 
                        {
                           micIcon1Widget.setImage("StatusRectangle_Grey.png");
                        }

                        // turn off the rest
                        micIcon1Widget.getComponent().setVisible( true );
                        micIcon2Widget.getComponent().setVisible( false );
                        micIcon3Widget.getComponent().setVisible( false );
                        micIcon4Widget.getComponent().setVisible( false );
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                     default:
                     {
                        micIcon1Widget.setImage("StatusRectangle_Grey.png");
                        micIcon1Widget.getComponent().setVisible( true );
                        micIcon2Widget.getComponent().setVisible( false );
                        micIcon3Widget.getComponent().setVisible( false );
                        micIcon4Widget.getComponent().setVisible( false );
                        micIcon5Widget.getComponent().setVisible( false );
                        micIcon6Widget.getComponent().setVisible( false );
                        break;
                     }
                  }
               }
            }
         }
      }
   }

}
