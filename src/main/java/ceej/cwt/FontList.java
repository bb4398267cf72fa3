package ceej.cwt;

import ceej.lang.VMSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
Simple stratified proxy to native font interfaces.
*/
public class FontList {
    /** Request search by family name, see findFont */
    public static final int FAMILYNAME      = 0;
    /** Request search by style name, see findFont */
    public static final int STYLENAME       = 1;
    /** Request search by full name, see findFont */
    public static final int FULLNAME        = 2;
    /** Request search by PostScript name, see findFont */
    public static final int POSTSCRIPTNAME  = 3;
    /** Request any name */
    public static final int ANYNAME         = 4;
    //
    /** ID of the freetype backend */
    public static final int FONT_RENDERER_FREETYPE  = 0;
    /** ID of the fontfusion backend */
    public static final int FONT_RENDERER_FONTFUSION = 1;
    /** ID of the IType backend */
    public static final int FONT_RENDERER_ITYPE = 2;
    /** ID of the native GDI/Quartz/etc backend */
    public static final int FONT_RENDERER_GDI = 3;
    /** ID of the OFA font engine */
    public static final int FONT_RENDERER_OFA = 4;
    //
    // The following constants give information about the font types
    // which we can support.
    //
    /** Unknown/unrecognised font */
    public static final int FONT_TYPE_UNKNOWN = -1;
    /** Bitmap fonts */
    public static final int FONT_TYPE_BITMAP = 0;
    /** Type 1 fonts */
    public static final int FONT_TYPE_TYPE1 = 1;
    /** True Type fonts, in .TTF files */
    public static final int FONT_TYPE_TT = 2;
    /** PFR fonts */
    public static final int FONT_TYPE_PFR = 3;
    /** Fonts in .FFS files */
    public static final int FONT_TYPE_FFS = 4;
    /** TrueType collection fonts, in .TTC files */
    public static final int FONT_TYPE_TTC = 5;
    /** Fonts in .CCC files */
    public static final int FONT_TYPE_CCC = 6;
    /** Fonts in .A3C, .AC3 or .A3A files */
    public static final int FONT_TYPE_A3C = 7;
    /** PCF bitmap fonts, in .pcf files */
    public static final int FONT_TYPE_BITMAP_PCF = 8;
    /** Gzipped PCF bitmap fonts, in .pcf.gz files */
    public static final int FONT_TYPE_BITMAP_PCF_GZ = 9;
    /** Bitmap fonts in .dfont files */
    public static final int FONT_TYPE_BITMAP_SBIT = 10;
    /** Microsoft Windows .fon bitmap font */
    public static final int FONT_TYPE_BITMAP_WINDOWS = 11;
    /** Bitmap fonts in .vcp or .mbf files */
    public static final int FONT_TYPE_BITMAP_ARPHIC = 12;
    //
    /** Are we checked? (see below) */
    static final int    FONT_FLAGS_CHECKED_RL   = 0x0001;
    /** Do we have rtl chars (see below) */
    static final int    FONT_FLAGS_HAS_RL       = 0x0002;
    //
    private final static String fileSeparator= File.separator;
    private final static String filePathSeparator= File.pathSeparator;
    private static String defaultSystemFontPath = "ceej/resources/fonts/";
    private static String [] defaultSystemFonts = { "Vera.ttf" };
    private static String [] systemFonts = defaultSystemFonts;
    private static String systemFontPath = defaultSystemFontPath;

    public static native int     getNumberOfFonts ();
    /**
    Get the ID of the font described by the given index
    */
    public static native int     getIndexedFontID (int index);
    /**
    Find a font by name.  Name type can be one of:
    FAMILYNAME, STYLENAME, FULLNAME, POSTSCRIPTNAME, ANYNAME
    */
    public static native int     findFont (String name, int nameType);
    /**
    Find a font by name.  Search for any name type
    */
    public static int     findFont (String name) {
        return findFont (name, ANYNAME);
    }
    /**
    Check if a font handle is still valid (ie font still loaded)
    */
    public static native boolean fontExists (int fontID);
    /**
    Get the real font ID behind the given font ID.
    */
    public static native int     getRealFontID (int fontID);
    /**
    Get a list of real point sizes for a font.
    */
    public static native int []  getRealFontSizes ();
    /**
    Get the name of a given type associated with the given font.
    */
    public static native String  getFontName (int fontID, int nameType);
    /**
    Match a name with the one passed.
    */
    public static native boolean matchName (int fontID, int nameType, String name);
    /**
    Get the glyph index for a given char from the given font.
    */
    public static native int     getGlyphIndex (int fontID, char code);
    /**
    Get glyphs indexes in bulk
    @param fontID the font ID of interest
    @param chars a char [] to map from
    @param charsi an index into chars
    @param numChars the number of chars to convert from index to glyph
    @param glyphs the glyph array to load glyph values into (minimum size numChars)
    */
    public static native void    getGlyphIndexes (int fontID, char [] chars, int charsi, int numChars, int [] glyphs);
    /**
    Internal, get font flags w/ this layer.
    */
    static native int     getFlags (int fontID);
    /**
    Internal, set font flags w/ this layer.
    */
    static native void   setFlags (int fontID, int flags);
    /**
    Set a preferred resolution for the given font.
    */
    public static native void    setPreferredResolution (int fontID, int horizontalResolution, int verticalResolution);
    /**
    Add a font from memory.  here we take the full memory pointer and load
    it as a font file - this font must already be memory resident.
    @param name the reference name for this stream
    @param fontType the integer type of the font
    @param data a byte [] containing a font file
    @return a font id
    */
    public static native int     addFont (String name, int fontType, byte [] data);
    /**
    Add a font from a stream.  This copies the contents of the stream into
    memory and add with the first interface.
    @see addFont (String name, int fontType, byte [] data)
    @param name the reference name for this stream
    @param fontType the integer type of the font
    @param in an InputStream to read the font from
    @return a font id
    */
    public static int     addFont (String name, int fontType, InputStream in)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream ();
        byte buf [] = new byte [10240];
        int r;

        try {
            while ((r = in.read (buf)) != -1)
                bos.write (buf, 0, r);
        }
        catch (IOException e) {
            return 0;
        }

        return addFont (name, fontType, bos.toByteArray ());
    }
    /**
    This routine checks (and sets up) info on a font
    @return true if the font has any right-to-left glyphs
    */
    public static boolean hasRightToLeftGlyphs (int fontID) {
        fontID = getRealFontID (fontID);
        int flags = getFlags (getRealFontID (fontID));
        if ((flags & FONT_FLAGS_CHECKED_RL) == 0) {
            // scan the rightToLeftGlyphRanges, filling in if found
            char [] rl = rightToLeftGlyphRanges;
            for (int range = 0, code = 0; range < rl.length / 2; range++) {
                for (char cur = rl [code++]; cur <= rl [code]; cur++)
                    if (getGlyphIndex (fontID, cur) != 0) {
                        flags |= FONT_FLAGS_HAS_RL;
                        break;
                    }
                code++;
            }
            flags |= FONT_FLAGS_CHECKED_RL;
            setFlags (fontID, flags);
        }

        return (flags & FONT_FLAGS_HAS_RL) != 0;
    }
    /**
    Fill out a FontLoader object.
    */
    public static native int     addFontLoader (String name, int fontType, FontLoader loader);
    /**
    Remove a font (if it is present)
    */
    public static native boolean removeFont (int fontID);
    /**
    Get the ID of the currently chosen font renderer
    */
    public static native int     getFontRendererID ();
    /**
    Set the default font ID.  This takes effect if no other font is specified.
    @param defaultFontID the new default font ID
    */
    public static native void    setDefaultFontID (int defaultFontID);
    /**
    Get the font type from the face name
    @param name the file path or name
    @return a font type or FONT_TYPE_UNKNOWN
    */
    public static int     getFontTypeFromName (String name) {
        int ret = FONT_TYPE_UNKNOWN;

        if (name.length () > 4) {
            if (name.regionMatches (true, name.length () - 4, ".ttf", 0, 4))
                ret = FONT_TYPE_TT;
            else if (name.regionMatches (true, name.length () - 4, ".ffs", 0, 4))
                ret = FONT_TYPE_FFS;
            else if (name.regionMatches (true, name.length () - 4, ".pfr", 0, 4))
                ret = FONT_TYPE_PFR;
            else if (name.regionMatches (true, name.length () - 4, ".ttc", 0, 4))
                ret = FONT_TYPE_TTC;
            else if (name.regionMatches (true, name.length () - 4, ".ccc", 0, 4))
                ret = FONT_TYPE_CCC;
            else if (name.regionMatches (true, name.length () - 4, ".a3c", 0, 4))
                ret = FONT_TYPE_A3C;
            else if (name.regionMatches (true, name.length () - 4, ".ac3", 0, 4))
                ret = FONT_TYPE_A3C;
            else if (name.regionMatches (true, name.length () - 4, ".a3a", 0, 4))
                ret = FONT_TYPE_A3C;
            else if (name.regionMatches (true, name.length () - 4, ".pcf", 0, 4))
                ret = FONT_TYPE_BITMAP_PCF;
            else if (name.regionMatches (true, name.length () - 4, ".fon", 0, 4))
                ret = FONT_TYPE_BITMAP_WINDOWS;
            else if (name.regionMatches (true, name.length () - 4, ".vcp", 0, 4))
                ret = FONT_TYPE_BITMAP_ARPHIC;
            else if (name.regionMatches (true, name.length () - 4, ".mbf", 0, 4))
                ret = FONT_TYPE_BITMAP_ARPHIC;
            else if (name.length () > 6) {
                if (name.regionMatches (true, name.length () - 6, ".dfont", 0, 6))
                    ret = FONT_TYPE_BITMAP_SBIT;
                else if (name.length () > 7) {
                    if (name.regionMatches (true, name.length () - 7, ".pcf.gz", 0, 7))
                        ret = FONT_TYPE_BITMAP_PCF_GZ;
                }
            }
        }

        return ret;
    }
    /**
    Static method to take a filename and load it as an external font.  Here we
    handle the loading of each font from an external file into a FontFileLoader
    instance which is then passed to the native font loader to initialise the font.

    @param fileName the path to a font file
    @param ramResident if true, read the font and keep it in ram, otherwise load on demand
    */
    public static boolean loadFontFile (String fileName, boolean ramResident) {
        boolean          verbose = VMSupport.getSystemPropertyBool ("ceej.font.verbose");
        int             fontType = getFontTypeFromName (fileName);
    
        // Bitmap formats are read fully into memory rather than loaded
        // through a FontFileLoader.
        if (  fontType == FONT_TYPE_A3C || fontType == FONT_TYPE_BITMAP_PCF
           || fontType == FONT_TYPE_BITMAP_PCF_GZ || fontType == FONT_TYPE_BITMAP_SBIT
           || fontType == FONT_TYPE_BITMAP_WINDOWS || fontType == FONT_TYPE_BITMAP_ARPHIC) {
            String shortName = fileName;
        
            if (fontType == FONT_TYPE_A3C)
                fontType = FONT_TYPE_TT;
            if (fontType == FONT_TYPE_BITMAP_PCF)
                shortName = shortName.substring (0, shortName.length () - 4);
            if (fontType == FONT_TYPE_BITMAP_PCF_GZ)
                shortName = shortName.substring (0, shortName.length () - 7);
            if (fontType == FONT_TYPE_BITMAP_WINDOWS)
                shortName = shortName.substring (0, shortName.length () - 4);
            if (fontType == FONT_TYPE_BITMAP_ARPHIC) {
                shortName = shortName.substring (0, shortName.length () - 4);
                fontType = FONT_TYPE_BITMAP_WINDOWS;
            }
        
            try {
                CEEJRandomAccessFile f = new CEEJRandomAccessFile (fileName, "r");
                int size = (int) f.length ();
                byte [] data = new byte [size];
        
                f.read (data, 0, size);
                f.close ();
        
                if (addFont (shortName, fontType, data) == 0) {
                    if (verbose)
                        System.out.println ("[fonts: no font recognized in: " + fileName + "]");
                    return false;
                }
    
                if (verbose)
                    System.out.println ("[fonts: added ram resident font: " + fileName + "]");
            }
            catch (FileNotFoundException ex) {
                if (verbose)
                    System.out.println ("[fonts: file not found: " + fileName + "]");
                return false;
            }
            catch (Exception ex) {
                if (verbose)
                    System.out.println ("[fonts: exception opening: " + fileName + "]");
                return false;
            }
        }
        else if (fontType != FONT_TYPE_UNKNOWN) {
            try {
                int fontID = 0;

                if (ramResident) {
                    CEEJRandomAccessFile f = new CEEJRandomAccessFile (fileName, "r");
                    int size = (int) f.length ();
                    byte [] data = new byte [size];

                    f.read (data, 0, size);
                    f.close ();

                    fontID = addFont (fileName, fontType, data);

                    if (verbose)
                        System.out.println ("[fonts: added ram resident font: " + fileName + "]");
                }
                else {
                    FontFileLoader fl = new FontFileLoader (fileName);
                    fontID = addFontLoader (fileName, fontType, fl);
                }
    
                if (fontID != 0) {
                    if (verbose)
                        System.out.println ("[fonts: added font loading path: " + fileName + "]");
                    return true;
                }
                else {
                    if (verbose)
                        System.out.println ("[fonts: no font recognized in: " + fileName + "]");
                    return false;
                }
            }
            catch (FileNotFoundException ex) {
                if (verbose)
                    System.out.println ("[fonts: file not found: " + fileName + "]");
                return false;
            }
            catch (Exception ex) {
                if (verbose)
                    System.out.println ("[fonts: exception opening: " + fileName + "]");
                return false;
            }
        }
    
        return true;
    }
    private static void loadSystemFonts () {
        boolean                 verbose = VMSupport.getSystemPropertyBool ("ceej.font.verbose");
        String                  javaHome = VMSupport.getSystemProperty ("java.home");
        int                     numLoaded = 0;

        int     fontType;
        String  name;
        for (int i=0; i < systemFonts.length; i++) {
            name = systemFontPath + systemFonts[i];
            fontType = getFontTypeFromName (name);
	
            byte    [] fontData = VMSupport.getSystemResourceAsArray (name);
            if (fontData == null) {
                name = systemFonts[i];
                fontData = VMSupport.getSystemResourceAsArray (systemFonts[i]);
            }

            if (fontData != null) {
                if (verbose)
                    System.out.println ("[fonts: loaded " + name + " as system resource stream]");
                int loadedFontID = addFont (name, fontType, fontData);
                if (loadedFontID != 0)
                    numLoaded++;
            }
            else {
                InputStream fontStream = ClassLoader.getSystemResourceAsStream (name);
                if (fontStream == null) {
                    name = systemFonts[i];
                    fontStream = ClassLoader.getSystemResourceAsStream (systemFonts[i]);
                }

                if (fontStream != null && verbose)
                    System.out.println ("[fonts: loaded " + name + " as system resource stream]");
                if (fontStream != null) {
                    try {
                        fontStream.close ();
                    }
                    catch (IOException e) {
                    }
                }
            }
        }

        String          fontPathName = VMSupport.getSystemProperty ("ceej.fonts");
        if (fontPathName != null) {
            String shortName, multipathName = fontPathName;
            int     nextSeparator;

            do {
                nextSeparator = multipathName.indexOf (filePathSeparator);

                if (nextSeparator != -1) {
                    shortName = multipathName.substring (0, nextSeparator);

                    multipathName = multipathName.substring (nextSeparator + filePathSeparator.length ());
                }
                else
                    shortName = multipathName;

                fontType = getFontTypeFromName (shortName);

                // Bitmap formats are read fully into memory rather than loaded
                // through a FontFileLoader.
                if (  fontType == FONT_TYPE_A3C || fontType == FONT_TYPE_BITMAP_PCF
                   || fontType == FONT_TYPE_BITMAP_PCF_GZ || fontType == FONT_TYPE_BITMAP_SBIT
                   || fontType == FONT_TYPE_BITMAP_WINDOWS || fontType == FONT_TYPE_BITMAP_ARPHIC) {
                    String fileName = shortName;

                    if (fontType == FONT_TYPE_A3C)
                        fontType = FONT_TYPE_TT;
                    if (fontType == FONT_TYPE_BITMAP_PCF)
                        shortName = shortName.substring (0, shortName.length () - 4);
                    if (fontType == FONT_TYPE_BITMAP_PCF_GZ)
                        shortName = shortName.substring (0, shortName.length () - 7);
                    if (fontType == FONT_TYPE_BITMAP_WINDOWS)
                        shortName = shortName.substring (0, shortName.length () - 4);
                    if (fontType == FONT_TYPE_BITMAP_ARPHIC) {
                        shortName = shortName.substring (0, shortName.length () - 4);
                        fontType = FONT_TYPE_BITMAP_WINDOWS;
                    }

                    try {
                        CEEJRandomAccessFile f = new CEEJRandomAccessFile (fileName, "r");
                        int size = (int) f.length ();
                        byte [] data = new byte [size];

                        f.read (data, 0, size);
                        f.close ();

                        addFont (shortName, fontType, data);
                        numLoaded++;

                        if (verbose)
                            System.out.println ("[fonts: added ram resident font: " + shortName + "]");
                    }
                    catch (FileNotFoundException ex) {
                        if (verbose)
                            System.out.println ("[fonts: file not found: " + shortName + "]");
                    }
                    catch (Exception ex) {
                        if (verbose)
                            System.out.println ("[fonts: exception opening: " + shortName + "]");
                    }
                }
                else if (fontType != FONT_TYPE_UNKNOWN) {
                    try {
                        FontFileLoader      fl = new FontFileLoader (shortName);
                        if (addFontLoader (shortName, fontType, fl) != 0) {
                            if (verbose)
                                System.out.println ("[fonts: added font loading path: " + shortName + "]");
                            numLoaded++;
                        }
                        else if (verbose)
                            System.out.println ("[fonts: no font recognized in: " + shortName + "]");
                    }
                    catch (FileNotFoundException ex) {
                        if (verbose)
                            System.out.println ("[fonts: file not found: " + shortName + "]");
                    }
                    catch (Exception ex) {
                        if (verbose)
                            System.out.println ("[fonts: exception opening: " + shortName + "]");
                    }
                }
            } while (nextSeparator != -1);
        }

        if (javaHome == null) javaHome = ".";
        if (javaHome.endsWith (fileSeparator) == false) javaHome += fileSeparator;

        String  fontsPath;
        if ((fontsPath = VMSupport.getSystemProperty ("ceej.fontpath")) == null)
            fontsPath = javaHome + "Fonts";

        if (verbose)
            System.out.println ("[fonts: fonts directory is: " + fontsPath + "]");

        if (fontsPath != null) {
            String []   fontFiles = (new CEEJFile (fontsPath)).list ();
            int         fontFileCount = (fontFiles != null) ? fontFiles.length : 0;

            for (int i=0; i < fontFileCount; i++) {
                String fontName = fontFiles [i];

                fontType = getFontTypeFromName (fontName);

                // Bitmap formats are read fully into memory rather than loaded
                // through a FontFileLoader.
                if (  fontType == FONT_TYPE_A3C || fontType == FONT_TYPE_BITMAP_PCF
                   || fontType == FONT_TYPE_BITMAP_PCF_GZ || fontType == FONT_TYPE_BITMAP_SBIT
                   || fontType == FONT_TYPE_BITMAP_WINDOWS || fontType == FONT_TYPE_BITMAP_ARPHIC) {
                    String fontFileName = fontName, shortName = fontName;

                    if (fontType == FONT_TYPE_A3C)
                        fontType = FONT_TYPE_TT;
                    if (fontType == FONT_TYPE_BITMAP_PCF)
                        shortName = shortName.substring (0, shortName.length () - 4);
                    if (fontType == FONT_TYPE_BITMAP_PCF_GZ)
                        shortName = shortName.substring (0, shortName.length () - 7);
                    if (fontType == FONT_TYPE_BITMAP_WINDOWS)
                        shortName = shortName.substring (0, shortName.length () - 4);
                    if (fontType == FONT_TYPE_BITMAP_ARPHIC) {
                        shortName = shortName.substring (0, shortName.length () - 4);
                        fontType = FONT_TYPE_BITMAP_WINDOWS;
                    }

                    try {
                        CEEJRandomAccessFile f = new CEEJRandomAccessFile (fontsPath + fileSeparator + fontFileName, "r");
                        int size = (int) f.length ();
                        byte [] data = new byte [size];

                        f.read (data, 0, size);
                        f.close ();

                        addFont (shortName, fontType, data);
                        numLoaded++;

                        if (verbose)
                            System.out.println ("[fonts: added ram resident font: " + shortName + "]");
                    }
                    catch (FileNotFoundException ex) {
                        if (verbose)
                            System.out.println ("[fonts: file not found: " + shortName + "]");
                    }
                    catch (Exception ex) {
                        if (verbose)
                            System.out.println ("[fonts: exception opening: " + shortName + "]");
                    }
                }
                else if (fontType != FONT_TYPE_UNKNOWN) {
                    try {
                        FontFileLoader fl = new FontFileLoader (fontsPath + fileSeparator + fontName);
                        if (addFontLoader (fontName, fontType, fl) != 0) {
                            numLoaded++;

                            if (verbose)
                                System.out.println ("[fonts: added font loading path: " + fontName + "]");
                        }
                        else if (verbose)
                            System.out.println ("[fonts: no font recognized in: " + fontName + "]");
                    }
                    catch (FileNotFoundException ex) {
                        if (verbose)
                            System.out.println ("[fonts: file not found: " + fontName + "]");
                    }
                    catch (Exception ex) {
                        if (verbose)
                            System.out.println ("[fonts: exception opening: " + fontName + "]");
                    }
                }
            }
        }

        if (numLoaded == 0 && getNumberOfFonts () == 0) {
            System.out.println ("No fonts available");
            throw new InternalError ("No fonts available");
        }
    }
    // these right-to-left glyph blocks found in Unicode
    static char [] rightToLeftGlyphRanges = {
        '\u05BE', '\u05BE',     // Hebrew
        '\u05C0', '\u05C0',     // Hebrew
        '\u05C3', '\u05C3',     // Hebrew
        '\u05D0', '\u05EA',     // Hebrew
        '\u05F0', '\u05F4',     // Hebrew
        '\u061B', '\u061B',     // Arabic
        '\u061F', '\u061F',     // Arabic
        '\u0621', '\u063A',     // Arabic
        '\u0640', '\u064A',     // Arabic
        '\u066D', '\u066D',     // Arabic
        '\u0671', '\u06D5',     // Arabic
        '\u06E5', '\u06E6',     // Arabic
        '\u06FA', '\u06FE',     // Arabic
        '\u0700', '\u070D',     // Syriac
        '\u0710', '\u0710',     // Syriac
        '\u0712', '\u072C',     // Syriac
        '\u0780', '\u07A5',     // Thaana
        '\u200F', '\u200F',     // Right-to-left mark
        '\uFB1D', '\uFB1D',     // Hebrew
        '\uFB1F', '\uFB28',     // Hebrew
        '\uFB2A', '\uFB36',     // Hebrew
        '\uFB38', '\uFB3C',     // Hebrew
        '\uFB3E', '\uFB3E',     // Hebrew
        '\uFB40', '\uFB41',     // Hebrew
        '\uFB43', '\uFB44',     // Hebrew
        '\uFB46', '\uFB4F',     // Hebrew
        '\uFB50', '\uFBB1',     // Arabic
        '\uFBD3', '\uFD3D',     // Arabic
        '\uFD50', '\uFD8F',     // Arabic
        '\uFD92', '\uFDC7',     // Arabic
        '\uFDF0', '\uFDFB',     // Arabic
        '\uFE70', '\uFE72',     // Arabic
        '\uFE74', '\uFE74',     // Arabic
        '\uFE76', '\uFEFC',     // Arabic
        '\u0000', '\u0000',     // terminator
    };
}
