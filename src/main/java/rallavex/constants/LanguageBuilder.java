package rallavex.constants;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public final class LanguageBuilder extends Constant
{
    private static final boolean DEBUG_OUTPUT = false;
    private static final String CLASS_NAME = "LanguageBuilder ";

    /**
     * Tag text that translateTag maps to an empty string instead of looking it up.
     */
    public static final String STR_NULL_VALUE    = "null";
    /**
     * Marker that translateTag returns when a tag has no translation; isValidText and the
     * fallbacks in translateChoice compare against it.
     */
    public static final String STR_UNKNOWN_VALUE = "-unknown-";
    
    /**
     * Suffix for the second lookup in translateChoice: value "PAL" becomes "PAL_STR".
     */
    private static final String CHOICETAG_STR = "_STR";
    /**
     * Prefix that translateChoice adds to values of VGA or DVI resolution configs before it builds
     * their tags.
     */
    private static final String RESOLUTIONPREFIX = "RESOLUTION";

    /**
     * Base name of the language bundles, used both for ResourceBundle.getBundle and, after
     * SystemPath.convertToResource, for the direct classpath path that setDefault builds.
     */
    public static final String STR_BASE_NAME  = SystemPath.LANGUAGE + "languages";
    public static final String STR_CAUSE_CODE = SystemPath.LANGUAGE + "causecode";

    /**
     * Shared current locale: setDefault writes it, and the no-locale overloads read it. It starts
     * as English, so getLanguageIndex and the sound and locale helpers work before any setDefault
     * call.
     */
    private static Locale    ms_localeCurrent  = Locale.ENGLISH;
    /**
     * Bundle for ms_localeCurrent. It stays null until the first setDefault, so translateTag
     * returns the unknown marker for every tag until then.
     */
    private static ResourceBundle ms_currentBundle = null;

    /**
     * Column indexes into each LANG_INFO row; getIndex only accepts offsets below the row width.
     */
    private static final int LANG_STRING = 0;
    private static final int LANG_LOCAL  = 1;
    private static final int LANG_COUNTRY= 2;
    private static final int LANG_FONT   = 3;
    private static final int LANG_FONT_SIZE = 4;
    private static final int LANG_SOUND  = 5;
    private static final int LANG_WEB_JS = 6;

    private static final String FONT_BASE_NAME = "Dialog";
    private static final String SWIS_FONT_LANGUAGES = "SwisFontLangs";
    /**
     * Input cap used by getAsciiString(String): only the first 512 characters are escaped.
     */
    private static final int STR_LENGTH   = 512; // General purpose length of string
    
    // The following contains the font size multiplier for where the screen may differ 
    // Each item corresponds to the line
    // i.e. { 0, 0 , 0 , 0 , 0 , 1 , 0 ,...  adjust font 1 up a point etc.
    private static int[] FONT_SIZE_MULTIPLIER = {
      0 , 0 , 0, 0, 0, 0, 0, 2, 2, 2,
      0 , 0 , 0, 0, 0, 0, 0, 0, 0, 0,
      0 , 0 , 0, 0, 0, 0, 0, 0, 0, 0,
      0 , 0 , 0, 0, 0, 0, 0, 0, 0, 0,
      0 , 0 , 0, 0, 0, 0, 0 };

    // ATTENTION: Do not use Constant.toInt() since this is called in a static block. Changes can have unsure results.
    // String[0]: English Key
    // String[1]: Locale Key
    // String[2]: Country Key
    // String[3]: Font Name
    // String[4]: Font size
    // String[5]: Sound file suffix
    // String[6]: Language tag for Web JS
    private static String[][] LANG_INFO = {
      { "englishus"  , "en"  , ""    , FONT_BASE_NAME     , toFontSize(0), "", "strEnglish_us" },
      { "englishuk"  , "ek"  , ""    , FONT_BASE_NAME     , toFontSize(0), "_ek", "strEnglish_uk" }, 
      { "spanish"    , "es"  , "ES"  , FONT_BASE_NAME     , toFontSize(0), "_es", "strSpanish" }, 
      { "portuguese" , "pt"  , "PT"  , FONT_BASE_NAME     , toFontSize(0), "_pt", "strPortuguese" }, 
      { "french"     , "fr"  , "FR"  , FONT_BASE_NAME     , toFontSize(0), "_fr", "strFrench" },
      { "german"     , "de"  , "DE"  , FONT_BASE_NAME     , toFontSize(0), "_de", "strGerman" }, 
      { "italian"    , "it"  , "IT"  , FONT_BASE_NAME     , toFontSize(0), "_it", "strItalian" }, 
      { "japanese"   , "ja"  , "JP"  , "Japanese"         , toFontSize(2), "_ja", "strJapanese" },
      { "chinese"    , "zh"  , "CN"  , "Chinese"          , toFontSize(2), "_zh", "strChinese_s" },
      { "chineset"   , "ct"  , "CN"  , "ChineseT"         , toFontSize(2), "_zh", "strChinese_t" },
      { "korean"     , "ko"  , "KR"  , "Korean"           , toFontSize(0), "_ko", "strKorean" },
      { "norwegian"  , "no"  , ""    , FONT_BASE_NAME     , toFontSize(0), "_no", "strNorwegian" }, 
      { "russian"    , "ru"  , "RU"  , "Russian"          , toFontSize(0), "_ru", "strRussian" }, 
      { "hungarian"  , "hu"  , "HU"  , "Hungarian"        , toFontSize(0), "_hu", "strHungarian" }, 
      { "polish"     , "pl"  , "PL"  , "Polish"           , toFontSize(0), "_pl", "strPolish" }, 
      { "arabic"     , "ar"  , "AR"  , "Arabic"           , toFontSize(0), "_ar", "strArabic" }, 
      { "finnish"    , "fi"  , "FI"  , FONT_BASE_NAME     , toFontSize(0), "_fi", "strFinnish" }, 
	    { "afrikaans"  , "af"  , "AF"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_af", "strAfrikaans" }, 
	    { "albanian"   , "sq"  , "SQ"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_sq", "strAlbanian" }, 
	    { "basque"     , "eu"  , "EU"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_eu", "strBasque" }, 
	    { "bulgarian"  , "bg"  , "BG"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_bg", "strBulgarian" }, 
	    { "catalan"    , "ca"  , "CA"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_ca", "strCatalan" }, 
	    { "croatian"   , "hr"  , "HR"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_hr", "strCroatian" }, 
	    { "czech"      , "cs"  , "CS"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_cs", "strCzech" }, 
	    { "danish"     , "da"  , "DA"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_da", "strDanish" }, 
	    { "dutch"      , "nl"  , "NL"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_nl", "strDutch" }, 
	    { "estonian"   , "et"  , "ET"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_et", "strEstonian" }, 
	    { "faeroese"   , "fo"  , "FO"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_fo", "strFaeroese" }, 
	    { "greek"      , "el"  , "EL"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_el", "strGreek" }, 
	    { "icelandic"  , "is"  , "IS"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_is", "strIcelandic" }, 
	    { "indonesian" , "id"  , "ID"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_id", "strIndonesian" }, 
	    { "latvian"    , "lv"  , "LV"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_lv", "strLatvian" }, 
	    { "lithuanian" , "lt"  , "LT"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_lt", "strLithuanian" }, 
	    { "macedonian" , "mk"  , "MK"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_mk", "strMacedonian" }, 
	    { "romanian"   , "ro"  , "RO"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_ro", "strRomanian" }, 
	    { "serbian"    , "sr"  , "SR"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_sr", "strSerbian" }, 
	    { "slovak"     , "sk"  , "SK"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_sk", "strSlovak" }, 
	    { "slovenian"  , "sl"  , "SL"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_sl", "strSlovenian" }, 
	    { "swahili"    , "sw"  , "SW"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_sw", "strSwahili" }, 
	    { "swedish"    , "sv"  , "SV"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_sv", "strSwedish" }, 
	    { "turkish"    , "tr"  , "TR"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_tr", "strTurkish" }, 
	    { "ukrainian"  , "uk"  , "UK"  , SWIS_FONT_LANGUAGES, toFontSize(0), "_uk", "strUkrainian" }, 
      { "persian"    , "fa"  , "FA"  , "Arabic"           , toFontSize(0), "_fa", "strPersian" }, 
      { "urdu"       , "ur"  , "UR"  , "Arabic"           , toFontSize(0), "_ur", "strUrdu" }, 
      { "sindhi"     , "sd"  , "SD"  , "Arabic"           , toFontSize(0), "_sd", "strSindhi" }, 
      { "kurdish"    , "ku"  , "KU"  , "Arabic"           , toFontSize(0), "_ku", "strKurdish" }, 
      { "uighur"     , "ug"  , "UG"  , "Arabic"           , toFontSize(0), "_ug", "strUighur" }, 
    };

    /**
     * Returns a point size as text: 18 plus the offset by default. On a 1024x768 VGA screen with
     * an Arabic default locale the result is 26 whatever the offset, and on 720p or 1080 HDTV
     * screens it is 26 plus the offset. An offset of 2 gives "20" on other screens and "28" on
     * HDTV.
     */
    private static final String toFontSize(int size)
    {
       int nFinalSize = 18;
       nFinalSize = nFinalSize + size;
       
       switch (ScreenSetting.getCurrentScreenFormat())
       {
         case ScreenSetting.SCREEN_VGA1024X768:
           Locale locale = Locale.getDefault();           
           final String ARABIC_CODE = "ar";
           if (null != locale)
           {
             if (ARABIC_CODE.equals(locale.getLanguage()))
               nFinalSize = 26;
           }
           break;

         case ScreenSetting.SCREEN_HDTV_720P:
         case ScreenSetting.SCREEN_HDTV_1080:
               nFinalSize = 26 + size;
           
         default:
           break;
       }
       
       return String.valueOf(nFinalSize);
    }
    
    /**
     * Rebuilds the font-size column from FONT_SIZE_MULTIPLIER for the current screen format,
     * replacing the sizes that the static table computed at class load. FONT_SIZE_MULTIPLIER[i] is
     * read for every row i, so the two arrays must stay the same length; both hold 47 entries now,
     * and rows 7 to 9 (Japanese, Chinese, ChineseT) get +2. The GUI base line is then set from the
     * row of the JVM default language, and it is skipped if that language is not in the table.
     */
    protected static final void updateFontOffsets()
    {
      Locale locale = Locale.getDefault();
      int nIndex = getIndex(locale.getLanguage(), LANG_LOCAL );

      // Update the font offsets and the font renderer's base line
      for (int i = 0; i < LANG_INFO.length; i ++)
        LANG_INFO[i][LANG_FONT_SIZE] = toFontSize(FONT_SIZE_MULTIPLIER[i]);

      // Now update the GUI base fonts
      if ( nIndex != -1 )
        GUIFont.setFontBaseLine(LANG_INFO[nIndex][LANG_FONT],LANG_INFO[nIndex][LANG_FONT_SIZE]);
    }

    /**
     * Returns the English key of a row, for example 2 gives "spanish", or null for an index
     * outside the table.
     */
    public static String getLangauge(int index)
    {  
       if ((index >= 0) && (index < LANG_INFO.length))
       {
         return LANG_INFO[index][LANG_STRING]; 
       }
       else
       {
         return null;
       }
    }
    
    public static String getSoundExtra( )
    {
      return getSoundExtra(ms_localeCurrent);
    }
    
    /**
     * Finds the row by the locale's language code and returns its sound suffix. German gives
     * "_de", English US gives "", and an unlisted language also gives "". Both Chinese rows share
     * "_zh".
     */
    public static String getSoundExtra(Locale locale)
    {
      int langIndex = getIndex(locale.getLanguage(), LANG_LOCAL );

      if (langIndex >= 0 && langIndex < LANG_INFO.length)
        return LANG_INFO[langIndex][LANG_SOUND];

      return "";
    }
    
    /**
     * Returns the table's own locale code for the locale's language. Because the search is on that
     * same column, a match returns the input language itself; an unlisted language gives "".
     */
    public static String getLocaleExtra(Locale locale)
    {
      int langIndex = getIndex(locale.getLanguage(), LANG_LOCAL );

      if (langIndex >= 0 && langIndex < LANG_INFO.length)
        return LANG_INFO[langIndex][LANG_LOCAL];

      return "";
    }
    
    public static String getLocaleExtra()
    {
      return getLocaleExtra(ms_localeCurrent);
    }
    
    /**
     * Returns the web tag of a row, for example 0 gives "strEnglish_us", or null for an
     * out-of-range index.
     */
    public static String getWebJSLangaugeTag(int index)
    {  
       if ((index >= 0) && (index < LANG_INFO.length))
       {
         return LANG_INFO[index][LANG_WEB_JS]; 
       }
       else
       {
         return null;
       }
    }

    /**
     * Makes the locale current for this class and for the JVM. A null locale is ignored. The
     * properties file is read again only when the language code differs from the previous one or
     * no bundle is loaded yet, so a country-only change keeps the cached bundle. Font offsets are
     * refreshed on every non-null call.
     */
    public static void setDefault(Locale locale)
    { 
        if (locale != null)
        {
          ResourceBundle   old              = ms_currentBundle;
          String           sCurLanguage     = "None";
          String           sNewLanguage     = locale.getLanguage();
       
          // The old language is read before ms_localeCurrent is replaced; the reload test below
          // depends on that order.
          if( null != ms_localeCurrent )
            sCurLanguage  = ms_localeCurrent.getLanguage();

          ms_localeCurrent = locale;
          Locale.setDefault(ms_localeCurrent);


          // Only reload the bundle on change
          if(   ( ms_currentBundle == null ) 
             || !( sNewLanguage.equals(sCurLanguage) ) )
          {
            // Cleared first so the check after the load can tell whether this load worked.
            ms_currentBundle = null;
            String sPath = SystemPath.convertToResource(STR_BASE_NAME);
            sPath += "_" + sNewLanguage + ".properties";
            // Adds a leading slash so Class.getResourceAsStream resolves the path from the
            // classpath root and not from this class's package.
            if (sPath.charAt(0) != '/')
              sPath = '/' + sPath;

            try 
            {
                InputStream inStream = LanguageBuilder.class.getResourceAsStream(sPath);
                if( null != inStream )
                {
                  ms_currentBundle = new PropertyResourceBundle(inStream);
                  inStream.close();
                  inStream = null;
                }
                else
                {
                  // A missing file is only logged; the fallback below then decides which bundle to
                  // use.
                  System.err.println("LanguageBuilder: The properties file " + sPath + " doesn't exist");
                }
            }
            catch (Throwable error) 
            {
                System.err.println("LanguageBuilder: Error loading language strings for " + sNewLanguage );
                error.printStackTrace( );
            }
          }

          // When the load fails, the previous bundle stays in use. The English bundle from
          // standard ResourceBundle lookup is used only if no earlier bundle exists, for example
          // on the first call.
          if( ms_currentBundle == null )
          {
            if( old == null )
            {
                try 
                {
                  ms_currentBundle = ResourceBundle.getBundle(STR_BASE_NAME, Locale.ENGLISH);
                } 
                catch( Exception ignored ) 
                {
                    System.err.println("LanguageBuilder: Unable to load english resource bundle. Check available mem resources...");
                }
            }
            else
            {
              ms_currentBundle = old;
            }
          }

          // update the font offsets
          updateFontOffsets();
        }
    }

    /**
     * Row of the current language in the table, or -1 if it is not listed.
     */
    public final static int getLanguageIndex()
    {
      return getIndex(ms_localeCurrent.getLanguage(), LANG_LOCAL );
    }
    
    /**
     * Linear search of one column that returns the first exact, case-sensitive match, or -1. It
     * also returns -1 for a null or empty key and for an offset outside the row width. Duplicate
     * values, such as "CN" twice in the country column, always resolve to the earlier row.
     */
    private final static int getIndex(String      lookingFor,
                                      int         offset)
    {
      int    index       = 0;
      int    rc          = -1;
      int    length      = 0;

      // Sanity check
      if ( (lookingFor   != null          )  &&
           (lookingFor.length( ) >  0     )  &&
           (offset              >= 0      )  &&
           (offset              < LANG_INFO[0].length) )
      {
        length = LANG_INFO.length;

        for ( index=0 ; ((index < length) && (rc == -1)); index++)
        {
          if (lookingFor.equals(LANG_INFO[index][offset]))
          {
              rc = index;
          }
        }
      }

      return (rc);
    }
    /**
     * Maps an English display key, in any case, to a locale built from that row's language and
     * country codes: "German" gives de_DE. Any unknown key falls back to row 0, which is en with
     * no country, so the result is never null. The argument must not be null, because it is
     * lowercased before any check.
     */
    public final static Locale getLocale(String strLookingForLanguage)
    {
      String       strLanguage = strLookingForLanguage.toLowerCase( );
      Locale       localeRC    = ms_localeCurrent;
      int          nLangOffset = -1;
      int          nIndex      = 0;

      // check the english key
      nLangOffset = getIndex(strLanguage,LANG_STRING);
      if ( nLangOffset == -1 )
      {
         // english key not found, fall back to the first entry
         nLangOffset = 0;
      }

      // update return locale
      localeRC = new Locale(LANG_INFO[nLangOffset][LANG_LOCAL ] , LANG_INFO[nLangOffset][LANG_COUNTRY ]);

      return localeRC;
    }

    public final static Locale getCurrentLocale()
    {
      return ms_localeCurrent;
    }
    
    /**
     * False for null, empty, or the unknown marker that translateTag returns on a miss.
     */
    public static boolean isValidText(String text)
    {
      if (text == null || text.length() == 0 || STR_UNKNOWN_VALUE.equals(text))
      {
        return false;
      }
      return true;
    }

    public static String translateTag(String strTag)
    {
      return translateTag(strTag, ms_localeCurrent);
    }

    /**
     * Resolves a tag in three cases. A null tag gives the unknown marker, and the literal "null"
     * gives "". For any other tag, a locale that differs from the current one goes through a fresh
     * ResourceBundle.getBundle; otherwise the cached bundle is used, and a missing cache leaves
     * the unknown marker. A missing bundle or key is caught and gives the unknown marker.
     */
    public static String translateTag(String strTag, Locale locale)
    {
        String strRC = STR_UNKNOWN_VALUE;

        // make sure we have a tag to work with
        if ( strTag != null )
        {
            if ( !strTag.equals(STR_NULL_VALUE) )
            {
                String strTranslateTag = strTag;

                //
                // Check if the user entry is a resource or not 
                //
                try 
                {
                    if ( !ms_localeCurrent.equals(locale) )
                    {
                        ResourceBundle bundle = ResourceBundle.getBundle(STR_BASE_NAME, locale);
                        if ( bundle != null )
                        {
                            strRC = bundle.getString(strTranslateTag);
                        }
                    }
                    else if ( ms_currentBundle != null )
                    {
                        strRC = ms_currentBundle.getString(strTranslateTag);
                    }
                } 
                catch( MissingResourceException e ) 
                {
                    strRC = STR_UNKNOWN_VALUE;
                }
            }
            else /* return "" as translated string for "null" */
            {
                strRC = "";
            }
        }

        // A stored value of "*" means the entry is not translated yet, so the same tag is read
        // from the English bundle, and a miss there also gives the unknown marker.
        if ( strRC.equals("*") ) // use english for *
        {
          try 
          {
            ResourceBundle bundle = ResourceBundle.getBundle(STR_BASE_NAME, Locale.ENGLISH);
            if ( bundle != null )
            {
              strRC = bundle.getString(strTag);
            }
          } 
          catch( MissingResourceException e ) 
          {
            strRC = STR_UNKNOWN_VALUE;
          }
        }

        return strRC;
    }
    
    /**
     * Translate tags with parameters that supports i18n
     * 
     * @param strTag
     *            resource tag
     * @param params
     *            Array contains data to substitute into the tag
     * 
     * @return String
     */
    public static String translateTag(String strTag, Object[] params)
    {
      String sTranslation = translateTag(strTag);
      // Generate the message
      return MessageFormat.format(sTranslation, params);
    }

    /**
     * Looks up the help text for a config key by uppercasing it in the English locale and adding
     * "_HELP", so "volume" reads "VOLUME_HELP". Null or empty input returns null, and a missing
     * help entry returns an empty string.
     */
    public final static String getConfigHelp(String strConfig)
    {
      String strRC        = null;

      // Check if we have a config and it's not zero length
      if (  strConfig != null && strConfig.length( ) > 0 )
      {
        // Try to resolve the Config help from the resource engine
        strRC = translateTag(strConfig.toUpperCase(Locale.ENGLISH) + "_HELP");

        if (strRC == STR_UNKNOWN_VALUE)
        {   
          strRC = "";
        }
      }

      return strRC;
    }

    /**
     * Reads "CAUSE" plus the number from the English cause-code bundle, so 16 reads "CAUSE16". Any
     * failure, including a missing bundle or key, returns "Unknown".
     */
    public final static String getCauseCodeTextEnglish(int causeCode)
    {
      String rc     = "Unknown";
      ResourceBundle bundle = null;
      
      try
      {
        bundle = ResourceBundle.getBundle(STR_CAUSE_CODE, Locale.ENGLISH);
        if ( bundle != null )
        {
          String tag = "CAUSE" + causeCode;
          rc = bundle.getString(tag);
        }
      } 
      catch( Exception e ) 
      {
          rc = "Unknown";
      }
      return rc;
    }
    
    /**
     * isPropertyfileAvailable
     * 
     * @param value
     * 
     * @return true/false
     */
    public final static boolean isPropertyfileAvailable(String value) {
      // Starts true: only a resource stream that is confirmed missing makes this false, and any
      // exception while checking leaves it true.
      boolean rc = true;
      // The display key goes through getLocale, so an unknown key checks the English file rather
      // than failing.
      Locale myLocale = getLocale(value);
      
      String sPath = SystemPath.convertToResource(STR_BASE_NAME);
      // Builds the same path that setDefault loads from, for example "_fr.properties" after the
      // converted base name for "french".
      sPath += "_" + myLocale.getLanguage() + ".properties";
      if (sPath.charAt(0) != '/') {
        sPath = '/' + sPath;
      }
      try {
        InputStream inStream = LanguageBuilder.class.getResourceAsStream(sPath);
        if (inStream == null) {
          rc = false;
        } else {
          inStream.close();
        }
      } catch (Throwable error) {
      }
      return rc;
    }

    /**
     * Builds display text for a config value. Camera values are first remapped for some system
     * types, and resolution values get a prefix. Then "CONFIG_VALUE" in uppercase is tried, then
     * "VALUE_STR", and if both miss the possibly remapped value is returned as is. For example,
     * config "vgaresolution" with value "1024x768" tries "VGARESOLUTION_RESOLUTION1024X768" and
     * then "RESOLUTION1024X768_STR".
     */
    public final static String translateChoice(String config, String value)
    {
      String        tag         = null;
      String        tagForChoice= null;
      String        value1      = value;      
      
      //Map RS232 Camera Control Choices from Hong Kong Build to Chengdu build
      if (((SystemType.getType() == SystemType.HDX7000) || (SystemType.getType() == SystemType.HDX7000HD)) && (config.equals("rs232cameracontrol2")))	
      {      	 
      	//Mapping :
      	//   HK:          CHINA		Chengdu:  China
      	//   HK: **CAMERA2	  Unused
      	//   HK: **CAMERA3A 	CAMERA2A
      	//   HK: **CAMERA4A 	CAMERA3A	         	
       	
      	if (value1.equals("CAMERA3A")) 
      	 value1 = "CAMERA2A";
       
      	if (value.equals("CAMERA4A"))
      	 value1 = "CAMERA3A";      	
      }      
      
      // On HuangHe systems the first camera-control port maps CAMERA2A to CAMERA3A before the tag
      // is built.
      if(SystemType.isHuangHe() && config.equals("rs232cameracontrol") && value1.equals("CAMERA2A"))
      {
    	  value1 = "CAMERA3A";
      }

      // resolution choices are looked up with a RESOLUTION prefix
      if (config.toUpperCase(Locale.ENGLISH).indexOf("VGARESOLUTION") >= 0
            || config.toUpperCase(Locale.ENGLISH).indexOf("DVIRESOLUTION") >= 0) {
          value1 = RESOLUTIONPREFIX + value;
      }

      // concat config + '_' + altered value to create the tag
      tag = new StringBuffer(config).append('_').append(value1).toString().toUpperCase(Locale.ENGLISH);

      // On HuangHe systems the associated-camera choices share the primary camera's tags, so only
      // the tag prefix changes.
      if (SystemType.isHuangHe() && config.equals("associatedcamera")) {
          tag = new StringBuffer("primarycamera").append('_').append(value1).toString().toUpperCase(Locale.ENGLISH);
      }
      tagForChoice = value1.toUpperCase(Locale.ENGLISH) + CHOICETAG_STR;
      // Try to resolve the tag from the resource engine
      String rc = translateTag(tag);
      if (rc.equals(STR_UNKNOWN_VALUE))
      {
       rc = translateTag(tagForChoice);
      }
      
      // Last Resort: Keep the value
      if (rc.equals(STR_UNKNOWN_VALUE))
      {
       rc = value1; // No translation, keep the value
      }
      
      return rc;
    }

    /**
     * True when translateChoice's text differs from the unknown marker. Because translateChoice
     * falls back to the value itself, this is false only when that value is the marker text.
     */
    public final static boolean isTranslateChoice(String config, String value)
    {    
      String        text        = translateChoice(config,value);
      boolean       rc          = false;

      if (text.equals(STR_UNKNOWN_VALUE))
      {
       rc = false;
      }
      else
      {
       rc = true;
      }
      
      return rc;
    }
    
    /**
     * Lists every key of the English bundle. If that bundle cannot be found, getBundle throws
     * MissingResourceException, which is not caught here.
     */
    public static Enumeration getTags()
    {
      Enumeration   enumTags    = null;
      ResourceBundle myResources = ResourceBundle.getBundle(STR_BASE_NAME, Locale.ENGLISH);
      if ( myResources != null )
      {
        enumTags = myResources.getKeys( );
      }
      return enumTags;
    }
    
    /**
     * Puts plus signs in front of the text, one for every five characters and at least one:
     * "abcdefghij" gives "++abcdefghij".
     */
    private static String padString(String strOrgString)
    {
      int nPadSize = Math.max(1,strOrgString.length() * 20 / 100);
      int nIndex   = 0;
      String strRC = "";

      for (nIndex = 0; nIndex < nPadSize; nIndex++)
      {
       strRC += "+";
      }
      strRC += strOrgString;

      return strRC;
    }
    
    /**
     * Add the appropriate locale extra text to the file name
     * 
     * @param fileName
     *            Base file name
     * 
     * @return String Fully qualified file name
     */
    public static String getLocaleFileName(String fileName)
    {
      // Adds an underscore and the current table locale code: "help" with German current gives
      // "help_de". An unlisted language gives "help_".
      return fileName + "_" + getLocaleExtra();
    }
 
    /**
     * Convert ascii strings (\u0041 9071) to native strings (regular java
     * strings) Used to convert strings read from the database is converted to a
     * native string for use on the screen
     * 
     * @param asciiStr
     *            Input string
     * 
     * @return String String without the ascii characters (e.g. regular ascii
     *         characters)
     */
    public static String getNativeString( String asciiStr )
    {
        char c, n;
        char charU = 'u';
        char backslash = "\\".charAt( 0 );

        String tempStr = null;
        String nativeStr = "";
        for ( int index = 0; index < asciiStr.length( ); index++ )
        {
            c = asciiStr.charAt( index );
            if ( c == backslash )
            {
                if ( asciiStr.length( ) > index + 1 )
                {
                    n = asciiStr.charAt( index + 1 );

                    if ( n == charU )
                    {
                        if ( index + 2 < asciiStr.length( ) )
                        {
                            if ( index + 6 <= asciiStr.length( ) )
                            {
                                tempStr = asciiStr.substring( index + 2, index + 6 );
                                int tempInt;
                                try
                                {
                                    // Parsing as hex accepts both cases, so the lowercase escapes
                                    // that getAsciiString writes convert back.
                                    tempInt = Integer.parseInt( tempStr, 16 );
                                }
                                catch ( NumberFormatException e )
                                {
                                    // When the four characters are not hex, only the backslash is
                                    // copied; the loop then goes on at the 'u', so the rest is
                                    // copied as plain text.
                                    nativeStr += c;
                                    continue;
                                }
                                nativeStr += (char)tempInt;
                                // Skips the 'u' and the four digits; the loop's own increment
                                // moves past the last of them.
                                index += 5;
                                continue;
                            }
                            else
                            {
                                // not enough chars
                            }
                        }
                        else
                        {
                            // not enough chars
                        }

                        break;
                    }
                    else
                    {
                        nativeStr += c;
                    }
                }
                else
                {
                    nativeStr += c;
                }
            }
            else
            {
                nativeStr += c;
            }
        }
        return nativeStr;
    }

    /**
     * Convert all non-ascii characters to ascii strings (\u0041 9071) Used to
     * convert a European string to a non-unicode basic java string Default is
     * to truncate to STR_LENGTH chars
     * 
     * @param nativeStr
     *            Input string
     * 
     * @return String String without the native characters
     */
    public static String getAsciiString(String nativeStr)
    {
        // Truncates by default: only the first STR_LENGTH input characters are escaped.
        return getAsciiString(nativeStr, true);
    }
    
    /**
     * Convert all non-ascii characters to ascii strings (\u0041 9071) Used to
     * convert a European string to a non-unicode basic java string
     * 
     * @param nativeStr
     *            Input string
     * @param bTruncate
     *            true if truncated to STR_LENGTH max length string, false
     *            otherwise
     * @return String String without the native characters
     */
    public static String getAsciiString( String nativeStr, boolean bTruncate )
    {
        char ch;
        int nCode;
        String asciiStr = "";
        String tempStr;
        
        int len = nativeStr.length( );
        if ( bTruncate && len >= STR_LENGTH)
            len = STR_LENGTH;
        
        for ( int index = 0; index < len; index++ )
        {
            ch = nativeStr.charAt( index );
            nCode = (int)ch;
            // check to see if the character is greater than 127
            if ( ( nCode & (65535 - 127) ) == 0 )
            {
                asciiStr += ch;
            }
            else
            {
                tempStr = Integer.toHexString( nCode );

                // The hex string of a non-ASCII char has two to four digits, so these branches pad
                // it to exactly four.
                if ( tempStr.length( ) == 2 )
                {
                    asciiStr += "\\u00";
                }
                else if ( tempStr.length( ) == 3 )
                {
                    asciiStr += "\\u0";
                }
                else
                {
                    asciiStr += "\\u";
                }
                asciiStr += tempStr;
            }
        }
        return asciiStr;
    }

    /**
     * Memory check for bundle switching: it loads Japanese, then measures free heap around a
     * switch to English and back, prints the differences, waits an hour and exits. Any exception
     * is swallowed.
     */
    public static void main (String[] argv)
    {
      try
      {
       // The first switch makes sure a bundle is loaded before the first measurement.
       setDefault(Locale.JAPANESE);
       Runtime runTime = Runtime.getRuntime();
       runTime.gc();
       long nFreeMem = runTime.freeMemory();
       setDefault(Locale.ENGLISH);
       runTime.gc();
       System.out.println("The new resource bundle size: " + (nFreeMem - runTime.freeMemory()) + "bytes");       
       nFreeMem = runTime.freeMemory();
       setDefault(Locale.JAPANESE);
       runTime.gc();
       System.out.println("The new resource bundle size: " + (nFreeMem - runTime.freeMemory()) + "bytes");       
       Thread.sleep(1000 * 60 * 60);
      }
      catch(Throwable e)
      {
      }
      java.lang.System.exit(0);
    }
}
