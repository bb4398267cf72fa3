package rallavex.constants;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maps connection type constants to wire names, English display text and language tags. Values
 * below ICMP_PING are call type indexes: the lookups below fold 2 and 3 into H320, and 6, 7, 8 and
 * 10 into VOICE.
 */
public final class ConnectionType extends Constant
{
    // Index values for Access Types.
	public static final int VIDEO_FIRST                = 0;
	public static final int AUDIO_FIRST                = 1;
    public static final int ICMP_PING                  = 100;
    public static final int INACTIVE                   = 101;
    /**
     * NONE shares the value 101 with INACTIVE, so both resolve to the same entry in every table.
     */
    public static final int NONE                       = 101;
    public static final int AUTO                       = 102;
    public static final int ANY                        = 103;
    public static final int VIDEO                      = 104;
    public static final int VOICE                      = 105;
    public static final int SPECIFIED                  = 106;
    public static final int H323                       = 107;
    public static final int SIP                        = 108;
    public static final int H320                       = 109;
    public static final int GATEWAY_H323               = 110;
    public static final int GATEWAY_H320               = 111;

    // String value of Access Types.
    public static final String STR_AUTO                = "auto";
    public static final String STR_ANY                 = "any";
    public static final String STR_VIDEO               = "video";
    public static final String STR_VOICE               = "voice";
    public static final String STR_SPECIFIED           = "specified";
    public static final String STR_H323                = "h323";
    public static final String STR_SIP                 = "sip";
    public static final String STR_H320                = "h320";
    public static final String STR_GATEWAY_H323        = "gateway323";
    public static final String STR_GATEWAY_H320        = "gateway320";

    // Hashtable to hold access types.
    private static final Hashtable STR_CONNECTION_TYPE_NAMES = new Hashtable();

    static {
		// INACTIVE gets an empty name so that asText still finds it, while asConstant skips empty
		// names and so never returns INACTIVE.
		STR_CONNECTION_TYPE_NAMES.put(new Integer(INACTIVE), "");
        STR_CONNECTION_TYPE_NAMES.put(new Integer(AUTO), STR_AUTO);
        STR_CONNECTION_TYPE_NAMES.put(new Integer(ANY), STR_ANY);
        STR_CONNECTION_TYPE_NAMES.put(new Integer(VIDEO), STR_VIDEO);
        STR_CONNECTION_TYPE_NAMES.put(new Integer(SPECIFIED), STR_SPECIFIED);
        STR_CONNECTION_TYPE_NAMES.put(new Integer(H323), STR_H323);
        STR_CONNECTION_TYPE_NAMES.put(new Integer(SIP), STR_SIP);
        STR_CONNECTION_TYPE_NAMES.put(new Integer(H320), STR_H320);
        STR_CONNECTION_TYPE_NAMES.put(new Integer(GATEWAY_H323), STR_GATEWAY_H323);
        STR_CONNECTION_TYPE_NAMES.put(new Integer(GATEWAY_H320), STR_GATEWAY_H320);
        STR_CONNECTION_TYPE_NAMES.put(new Integer(VOICE), STR_VOICE);
    }

    // Hashtable to hold access types thats will display to the user.
    private static final Hashtable STR_CONNECTION_TYPE_NAMES_DISPLAY = new Hashtable();

    static {
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(INACTIVE), "");
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(AUTO), "Auto");
       // AUTO and ANY show the same text, so the display text alone cannot tell them apart.
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(ANY), "Auto");
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(VIDEO), "Video");
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(SPECIFIED), "");
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(H323), "IP H.323");
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(SIP), "IP SIP");
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(H320), "ISDN");
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(GATEWAY_H323), "IP Gateway");
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(GATEWAY_H320), "ISDN Gateway");
       STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(VOICE), "Phone");
    }

    // Hashtable to hold access types must be translated to user language.
    private static final Hashtable STR_CONNECTION_TYPE_NAMES_LANG_TAGS = new Hashtable();

    static {
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(INACTIVE), "");
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(AUTO), "AUTO");
       // AUTO and ANY share this tag, so asConstantDisplay("AUTO") returns whichever of the two
       // the table enumerates first.
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(ANY), "AUTO");
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(VIDEO), "MACCONNECTIONTYPE_VIDEO");
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(SPECIFIED), "");
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(H323), "MACCONNECTIONTYPE_IP_H323");
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(SIP), "MACCONNECTIONTYPE_SIP");
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(H320), "MACCONNECTIONTYPE_ISDN");
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(GATEWAY_H323), "MACCONNECTIONTYPE_IP_GATEWAY");
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(GATEWAY_H320), "MACCONNECTIONTYPE_GATEWAY320");
       STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(VOICE), "MACCONNECTIONTYPE_VOICE");
    }

	/**
	 The target call type.
	 @param nIndex The index into the hash table of call types.
	 @return The call type.
	 */
	public static String asText( int nIndex )                                    // Text from index
	{
        // Call type indexes below ICMP_PING are mapped onto connection types.
        switch(nIndex)
        {
          // Call type indexes 2 and 3 read as H320, e.g. asText(3) returns "h320".
          case CallType.ISDN:
          case CallType.V35:
		    nIndex = ConnectionType.H320;
            break;
          // Call type indexes 6, 7, 8 and 10 read as VOICE, e.g. asText(7) returns "voice".
          case CallType.ISDN_PHONE:
          case CallType.POTS:
          case CallType.VTX:
          case CallType.SIP_SPEAKERPHONE:
            nIndex = ConnectionType.VOICE;
            break;
          default:
             break;
        }

		// Any index with no entry, such as ICMP_PING, VIDEO_FIRST or a negative number, yields
		// null rather than an empty string.
		return (String)STR_CONNECTION_TYPE_NAMES.get(new Integer(nIndex));
	}

	/**
	 The target call type.
	 @param strLookingFor The call type.
	 @return The index into the hash table of call types.
	 */
	public static int asConstant( String strLookingFor )                         // Get INDEX from List
	{
       // Stays -1 for null, empty or unknown input.
       int rc = -1;

       // check for null or empty
       if ((strLookingFor != null) &&
           (strLookingFor.length() > 0))
       {

           // These aliases are checked before the table so that names not held in it still
           // resolve. Matching ignores case throughout.
           if (strLookingFor.equalsIgnoreCase("isdn") ||
               strLookingFor.equalsIgnoreCase("v35"))
           {
               rc = ConnectionType.H320;
           }
           else if (strLookingFor.equalsIgnoreCase("isdn_phone") ||
                    strLookingFor.equalsIgnoreCase("vtx") ||
                    strLookingFor.equalsIgnoreCase("sip_speakerphone") ||
                    strLookingFor.equalsIgnoreCase("pots"))
           {
               rc = ConnectionType.VOICE;
           }
           else
           {

               boolean bFound = false;
               String  content = null;
               
               // Get the enumerations.
               Enumeration keys = STR_CONNECTION_TYPE_NAMES.keys();
               // keys() and elements() walk the same table in the same order, so each key pairs
               // with the value read alongside it.
               Enumeration values = STR_CONNECTION_TYPE_NAMES.elements();

               // Iterate
               while (values.hasMoreElements())
               {
            
                   // Get the key and the value
                   rc = ((Integer) keys.nextElement()).intValue();
                   content = (String) values.nextElement();

                   // Entries with an empty name can never be matched.
                   if ((content != null) &&
                       (content.length() > 0))
                   {

                       if (content.equalsIgnoreCase(strLookingFor))
                       {
                           bFound = true;
                           break;
                       }

                   }
                   else
                   {
                       continue;
                   }
               }

               // not found.
               if (bFound == false)
               {
                   // rc still holds the last key read in the loop, so it must be reset when
                   // nothing matched.
                   rc = -1;
               }
           }
       }
       return rc;
	}

    /**
	 The target call type display.
	 @param nIndex The index into the hash table of call types.
	 @return The call type.
	 */
	public static String asDisplayText( int nIndex )                              // Text from Index
	{
		String rc = null;

        // Call type indexes below ICMP_PING are mapped onto connection types.
        switch(nIndex)
        {
          case CallType.ISDN:
          case CallType.V35:
		    nIndex = ConnectionType.H320;
            break;
          case CallType.ISDN_PHONE:
          case CallType.POTS:
          case CallType.VTX:
          case CallType.SIP_SPEAKERPHONE:
            nIndex = ConnectionType.VOICE;
            break;
          default:
             break;
        }

		// An index with no tag leaves rc null, so an unknown index returns null without any
		// translation.
		rc = (String) STR_CONNECTION_TYPE_NAMES_LANG_TAGS.get(new Integer(nIndex));
       
		if (rc != null)
		{
           rc = LanguageBuilder.translateTag(rc);
           // When the translator cannot resolve the tag, the fixed English display string for the
           // same index is used instead.
           if ((rc == null) ||
               (rc.equals("-unknown-")))
           {
               rc = (String) STR_CONNECTION_TYPE_NAMES_DISPLAY.get(new Integer(nIndex));
           }
		}

        return rc;
	}

	/**
	 The target connection type.
	 @param strLookingFor The connection type.
	 @return The index into the hash table of call types.
	 */
	public static int asConstantDisplay( String strLookingFor )                   // Get INDEX from LIST
	{
       int rc = -1;
       boolean bFound = false;

       // check for null or empty
       if ((strLookingFor != null) &&
           (strLookingFor.length() > 0))
       {
           // Compares against the display text CallType gives for call type indexes 2 and 3, so
           // those labels come back as H320.
           if (strLookingFor.equalsIgnoreCase(CallType.asDisplayText(CallType.ISDN)) ||
               strLookingFor.equalsIgnoreCase(CallType.asDisplayText(CallType.V35)))
           {
               rc = ConnectionType.H320;
           }
           else if (strLookingFor.equalsIgnoreCase(CallType.asDisplayText(CallType.VTX)) ||
                    strLookingFor.equalsIgnoreCase(CallType.asDisplayText(CallType.ISDN_PHONE)) ||
                    strLookingFor.equalsIgnoreCase(ConnectionType.STR_VOICE) ||
                    strLookingFor.equalsIgnoreCase(CallType.asDisplayText(CallType.POTS)) ||
                    strLookingFor.equalsIgnoreCase(CallType.asDisplayText(CallType.SIP_SPEAKERPHONE)))
           {
               rc = ConnectionType.VOICE;
           }
           else
           {

               // The search runs over language tags, not over translated or display text, e.g.
               // "MACCONNECTIONTYPE_SIP" returns SIP.
               String  content = null;

               // Get the enumerations.
               Enumeration keys = STR_CONNECTION_TYPE_NAMES_LANG_TAGS.keys();
               Enumeration values = STR_CONNECTION_TYPE_NAMES_LANG_TAGS.elements();

               // Iterate
               while (values.hasMoreElements())
               {
                   // Get the key and the value
                   rc = ((Integer) keys.nextElement()).intValue();
                   content = (String) values.nextElement();

                   if ((content != null) &&
                       (content.length() > 0))
                   {

                       if (content.equalsIgnoreCase(strLookingFor))
                       {
                           bFound = true;
                           break;
                       }

                   }
                   else
                   {
                       continue;
                   }
               }

               // not found.
               if (bFound == false)
               {
                   // rc still holds the last key read in the loop, so it must be reset when
                   // nothing matched.
                   rc = -1;
               }
           }
       }
       return rc;
	}


    /**
	 Evaluate the connection type.
     @param type - The current call type.
	 @return true if IP else false.
	 */
    public static boolean isIPBased(int type)
    {
       boolean rc = false;
       
       switch (type)
       {
         // Only connection constants count here; raw call type indexes always give false.
         // GATEWAY_H320 also counts as IP.
         case H323:
         case SIP:
         case GATEWAY_H323:
         case GATEWAY_H320:
            rc = true;
            break;
       }
       return rc;
    }

    /**
	 Evaluate the call type.
     @param type - The current call type.
	 @return true if H320 else false.
	 */
    public static boolean isH320Based(int type)
    {
       boolean rc = false;
       
       switch (type)
       {
         // Raw call type indexes 2 and 3 are accepted alongside the connection constants.
         // GATEWAY_H323 is included here, but GATEWAY_H320 is not.
         case CallType.ISDN:
         case CallType.V35:
         case ConnectionType.GATEWAY_H323:
         case ConnectionType.H320:
            rc = true;
            break;
       }
       return rc;
    }

    /**
	 Evaluate the call type.
     @param type - The current call type.
	 @return true if voice based else false.
	 */
    public static boolean isVoiceBased(int type)
    {
       boolean rc = false;
       
       switch (type)
       {
         // Raw call type indexes 6, 7, 8 and 10 are accepted alongside VOICE, the same set asText
         // folds into VOICE.
         case CallType.ISDN_PHONE:
         case CallType.POTS:
         case CallType.VTX:
         case CallType.SIP_SPEAKERPHONE:
         case ConnectionType.VOICE:
            rc = true;
            break;
       }
       return rc;

    }

    /**
	 Verify the input value is a know connection type.
     @param type - The connection type to test.
	 @return true if valid else false.
	 */
    public static boolean isValid(String type)
    {
       boolean rc = false;
       if ((type != null) &&
           (type.length() > 0))
       {
          // Goes through asConstant, so aliases such as "isdn" or "pots" are accepted. Unknown
          // text gives -1, which is rejected.
          int connectionType = ConnectionType.asConstant(type);
          // ANY and AUTO are not valid for user selection.
          switch(connectionType)
          {
            // VIDEO, SPECIFIED and INACTIVE are rejected as well.
            case ConnectionType.GATEWAY_H320:
            case ConnectionType.GATEWAY_H323:
            case ConnectionType.SIP:
            case ConnectionType.H323:
            case ConnectionType.H320:
            case ConnectionType.VOICE:
               rc = true;
               break;

          }
       }

       return rc;
    }
}
