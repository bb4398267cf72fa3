package rallavex.constants;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Hashtable;

/**
 *   GUIFont contains a set of utility functions that will produce
 *   a standardized font for the GUI application, derived from a baseline size.
 */
public final class GUIFont extends Constant
{
  public static final String DEFAULT_NAME = "Dialog";
  public static final String STR_BOLD     = "Bold";
  public static final String STR_ITALIC   = "Italic";
  public static final String STR_PLAIN   = "Plain";

  /**
   * These match Font.PLAIN, Font.BOLD and Font.ITALIC, so they can go straight into the Font
   * constructor.
   */
  public static final int BOLD     = 1;
  public static final int ITALIC   = 2;
  public static final int PLAIN    = 0;

  public static final int MIN_SIZE = 6;
  public static final int MAX_SIZE = 40;

  /**
   * Parallel to CONSTANT_INT: the name at index i belongs to the style at index i.
   */
  public static final String[] CONSTANT_VALUES = {STR_BOLD, STR_ITALIC, STR_PLAIN};
  public static final int [] CONSTANT_INT = {BOLD, ITALIC, PLAIN};

  public static final int BASELINE_STYLE = PLAIN;
  public static final int LARGE_ARABIC_FONT = 26; // size of font used for Arabic languages
  public static final int BASE_LINE_FONT_SIZE = 18;

  // the GUI baseline size
  private static int ms_baselineSize = BASE_LINE_FONT_SIZE; 
  /**
   * This must stay declared above the font fields. Their initializers call getFont, which reads
   * ms_fontName, and would see null if it came later.
   */
  private static String ms_fontName = DEFAULT_NAME;
  /**
   * At baseline 18 this gives large 24, medium 18, small 14 and title 28.
   */
  private static Font ms_fontLarge = getFont( ms_baselineSize + 6 );
  private static Font ms_fontMedium = getFont( ms_baselineSize );
  private static Font ms_fontSmall = getFont( ms_baselineSize - 4 );
  private static Font ms_fontTitle = getFont( ms_baselineSize + 10 );
  
  // stores a HashTable keyed by a Font String with a value of FontMetrics  
  private static Hashtable ms_fontMetrics = new Hashtable();
  private static long ms_fontMetricTime = 0L;
  private static long ms_fontMetricSaveHit = 0L;


  /** Sets the font name, keeping the current baseline size */
  public static final void setFontBaseLine( String fontName )
  {
    setFontBaseLine( fontName, ms_baselineSize );
  }

  /** Sets the font name and a baseline size given as text; an unparsable size keeps the current one */
  public static final void setFontBaseLine( String fontName, String baseLineStr )
  {
    int baseLine = ms_baselineSize;
    try
      {
        // A null string also throws NumberFormatException, so it keeps the current size.
        baseLine = Integer.parseInt( baseLineStr );
      }
    catch( NumberFormatException e )
      {
        baseLine = ms_baselineSize;
      }
    setFontBaseLine( fontName, baseLine );
  }

  /**
   * The size is not checked against MIN_SIZE or MAX_SIZE. The large, medium, small and title fonts
   * are rebuilt from the new name and size.
   */
  public static void setFontBaseLine( String fontName, int baseLine )
  {
	ms_fontName = fontName;
    ms_baselineSize = baseLine;
    ms_fontLarge = getFont( ms_baselineSize + 6 );
    ms_fontMedium = getFont( ms_baselineSize );
    ms_fontSmall = getFont( ms_baselineSize - 4 );
    ms_fontTitle = getFont( ms_baselineSize + 10 );
	// Drops metrics cached for the fonts used before this change.
	ms_fontMetrics.clear();
  }
  

  /** Converts a font size string.  A leading "+" or "-" is an increment/decrement
      of the baseline size, otherwise the value is an absolute size.  An invalid or
      negative result yields the baseline size.
  */
  public static final int convertSize(String sSize)
   {
     int nRC = ms_baselineSize;
     try
       {
         // At baseline 18: "+2" gives 20, "-3" gives 15 because the sign stays in the parsed
         // number, "12" gives 12, and "-20" gives -2 and then 18. An empty or null string throws
         // inside the try and also ends at 18.
         switch(sSize.charAt(0))
           {
             case '+': { nRC += Integer.parseInt(sSize.substring(1)); break; }
             case '-': { nRC += Integer.parseInt(sSize); break; }
             default:  { nRC  = Integer.parseInt(sSize); break; }
           }
       }
     catch(Exception e){nRC = -1;} 
     
     // Zero is not caught here and is returned as is.
     if (nRC < 0) nRC = ms_baselineSize;
     
     return nRC;
   }
   
  
  /** Returns the base size of the GUI's font.. */
  public static int getBaselineSize()
  {
	  return ms_baselineSize;
  }
  

  /** Get the font name */
  public static String getFontName()
    {
     return ms_fontName;
    }
  
  
  /** Get the LARGE font */
  public static Font getFontLarge()
    {
     return ms_fontLarge;
    }

  public static Font getFontTitle()
  {
   return ms_fontTitle;
  }
  
  
  /** Get the baseline Font */
  public static Font getFontMedium(  )
    {
     return ms_fontMedium;
    }

  
  /** Get the SMALL font */
  public static Font getFontSmall()
    {
     return ms_fontSmall;
    }
  
  
  /** Returns the size as a signed offset from the baseline size. */
  public static final String getSizeText(int size)
   {
     String rc = "";
     // This is the inverse of convertSize. At baseline 18, 15 gives "-3", 18 gives "+0" and 20
     // gives "+2"; a negative offset carries its own minus sign.
     int offset = (size - ms_baselineSize);
     
     if (offset < 0)
       {
         rc = rc + offset;
       }
     else
       {
         rc = "+" + offset;
       }
     
     return rc;
   }  
  
  
  
  /** This method will return a constant String object from the GUIFont class. */
  public static final String asText(int value)
    {
      // An unrecognized value gives "Plain".
      String strRC = STR_PLAIN;
	
      int nIndex = 0;
      boolean bDone = false;

      for (nIndex = 0; (nIndex < CONSTANT_INT.length) && !bDone; ++nIndex)
        {
          if (CONSTANT_INT[nIndex] == value) 
			  {
				  bDone = true;
				  strRC = CONSTANT_VALUES[nIndex];
			  }
        }
	
      return strRC;
    }  

  

  /** This method will return a constant integer, using the GUIFont.BOLD, GUIFont.ITALIC,
      and GUIFont.PLAIN integers, for given String name.  If the string is not recognized,
      the default value for GUIFont.PLAIN is returned. */
  public static final int asConstant(String strLookingForText)
    {
      int nRC = PLAIN;
      int nIndex = get(CONSTANT_VALUES,strLookingForText);

      // A negative index means the name was not found, so PLAIN is kept.
      if (nIndex >= 0) 
		  nRC = CONSTANT_INT[nIndex];

      return nRC;
    }

  
  
  /** Returns number of elements in GUIFont.  This
      will be the size of all arrays in this class. */
  public static final int size ()
    {
      return CONSTANT_INT.length;
    }
  

  /** Get a font of the current font name with the given size. */
  public static final Font getFont(int nSize)
    {
      return getFont(nSize,PLAIN);
    }    


  /** Get a font of the current font name with the given size; the style is chosen from the font name. */
  public static final Font getFont(int nSize, int nStyle)
     {
		  // The style argument is always overwritten: "Dialog" is always bold, and any other name
		  // is plain. So getFont(n) returns a bold font for Dialog.
		  if  (!DEFAULT_NAME.equals(ms_fontName)) 
            {
              // a non-logical font name always uses the plain style
              nStyle = PLAIN;
            }
          else
            {
              nStyle = BOLD; // the logical font uses bold
            }		  

      return new Font(ms_fontName,nStyle,nSize);
     }    
  

  public static final FontMetrics getFontMetrics(Font font)
    {
      FontMetrics rc = null;

      // Font.toString includes family, name, style and size, so fonts that agree on those share
      // one cache entry. A null font throws NullPointerException here.
      String key = font.toString();
      
      rc = (FontMetrics) ms_fontMetrics.get(key);
      
      if (rc == null)
		{
          rc = Toolkit.getDefaultToolkit().getFontMetrics(font);
          ms_fontMetrics.put(key,rc);
		}
      
      return rc;
    }
  

}
