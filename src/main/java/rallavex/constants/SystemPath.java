package rallavex.constants;

import java.io.File;

/**
 * The SystemPath class manages the file system paths used by the application.
 */
public final class SystemPath
{

	/**
	*Path Defintions
	*/
	public static String RESOURCE_PATH 	= normalizePath("ui/resource/");
	/**
	 * Static initializers run in textual order, so RESOURCE_PATH must stay above the three paths
	 * built from it. On Windows, "ui/resource/" becomes "ui\resource\" and LANGUAGE becomes
	 * "ui\resource\languages\".
	 */
	public static String LANGUAGE 		= normalizePath(RESOURCE_PATH + "languages/");
	public static String IMAGE 			= normalizePath(RESOURCE_PATH + "images/");
	public static String SCREEN_DEF 	= normalizePath(RESOURCE_PATH + "screendef/");
	public static String	SOUNDS 			= normalizePath("sounds/");
       private static String  CHOICE 		= normalizePath("choice/");
       private static String	CHOICE_GEN		= normalizePath("choice.gen/");
	public static String DAT	 			= normalizePath("dat/");
	public static String ADDRESS	 		= normalizePath("addr/");
	/**
	 * ADDRESS_GEN, LOG_PATH and CDR_PATH have no system-property override in initPaths.
	 */
	public static String ADDRESS_GEN	 	= normalizePath("addr.gen/");
	public static String CDR_FOLDER 	= normalizePath("cdr/");
	private static String	WEB_DATA = normalizePath("../web2/docroot/data");
	private static String	VIDEO_IMAGE		= normalizePath("videoimg/");

	private static String MISC 			= normalizePath("misc/");
	private static String LOG_PATH 		= normalizePath("/var/log/");
	private static String CDR_PATH		= normalizePath("/opt/rallavex/cdr/");

	/**
	 * Override the default paths from system properties.
	 */
	public static void initPaths()
	{
		// Parse to see if we have any instructions from the cmdline
		String sResFolder = System.getProperty("rallavex.resdir");
		String sLangFolder = System.getProperty("rallavex.langdir");
		String sImageFolder = System.getProperty("rallavex.imagedir");
		String sScreenFolder = System.getProperty("rallavex.screendir");
		String sSoundsFolder = System.getProperty("rallavex.soundsdir");
        String sChoiceFolder = System.getProperty("rallavex.choicedir");
        String sChoiceGenFolder = System.getProperty("rallavex.choicegendir");
		String sDatFolder = System.getProperty("rallavex.datdir");
		String sAbkFolder = System.getProperty("rallavex.abkdir");
		String sCDRFolder = System.getProperty("rallavex.cdrdir");
		String sVideoImgFolder = System.getProperty("rallavex.videoimgdir");
		String sMiscPath  = System.getProperty("rallavex.miscdir");
		String sWebPath  = System.getProperty("rallavex.webdata");

		// A resource folder also moves the language, image and screen folders
		if (null != sResFolder)
		{
			// The per-folder properties are applied after this block, so rallavex.langdir, imagedir
			// and screendir win over rallavex.resdir. File.separator is added directly because
			// RESOURCE_PATH already ends with a separator.
			RESOURCE_PATH = normalizePath(sResFolder);
			LANGUAGE = RESOURCE_PATH + "languages" + File.separator;
			IMAGE = RESOURCE_PATH + "images" + File.separator;
			SCREEN_DEF = RESOURCE_PATH + "screendef" + File.separator;
		}

		if (null != sLangFolder)
		{
			LANGUAGE = normalizePath(sLangFolder);
		}

		if (null != sImageFolder)
		{
			IMAGE = normalizePath(sImageFolder);
		}

		if (null != sScreenFolder)
		{
			SCREEN_DEF = normalizePath(sScreenFolder);
		}

		if (null != sSoundsFolder)
		{
			SOUNDS = normalizePath(sSoundsFolder);
		}

        if (null != sChoiceFolder)
        {
            CHOICE = normalizePath(sChoiceFolder);
        }

        if (null != sChoiceGenFolder)
        {
            CHOICE_GEN = normalizePath(sChoiceGenFolder);
        }

		if (null != sDatFolder)
		{
			DAT = normalizePath(sDatFolder);
		}

		if (null != sAbkFolder)
		{
			ADDRESS = normalizePath(sAbkFolder);
		}

		if (null != sCDRFolder)
		{
			CDR_FOLDER = normalizePath(sCDRFolder);
		}

		if (null != sVideoImgFolder)
		{
			VIDEO_IMAGE = normalizePath(sVideoImgFolder);
		}
		
		if (null != sMiscPath)
		{
			MISC = normalizePath(sMiscPath);
		}

		if(null != sWebPath)
		{
			WEB_DATA = normalizePath(sWebPath);
		}
	}


	/**
	 * Convert forward slashes to the platform separator and ensure a trailing separator.
	 */
	private static String  normalizePath(String sPath)
	{
		// Replace forward slash with correct separator
		sPath = sPath.replace('/', File.separatorChar);

		// If there is no ending slash then add one
		if (!sPath.endsWith(File.separator))
		{
			sPath += File.separator;
		}

		return sPath;
	}


	/**
	 * Dump important paths used by the Gui
	 */
	public static void dumpPaths()
	{
            System.out.println("Choice dir: " + CHOICE);
            System.out.println("Choice.gen dir: " + CHOICE_GEN);
            System.out.println("Dat dir: " + DAT);
            System.out.println("Language dir: " + LANGUAGE);
            System.out.println("Image dir: " + IMAGE);
            System.out.println("Screen dir: " + SCREEN_DEF);
            System.out.println("Addressbook dir: " + ADDRESS);
            System.out.println("CDR dir: " + CDR_FOLDER);
	}


	/**
	 * Convert a Windows path and change the backslashes to forward slashes.
	 * @param path The NT path you'd like to change
	 */
	public static final String convertToResource(String path)
	{
		String	replacement = "";
		replacement = path.replace('\\','/');
		return replacement;
	}


	/**
	 * Get the path to the specified dat, choice or abk file
	 */
	public static String getPath(String sFileName)
	{
		// A null name, or one already containing the platform separator, is returned unchanged. On
		// Windows a name with only forward slashes still gets a folder prefix. Names without .dat,
		// .choice or .abk are also returned as given.
		if (sFileName != null  &&  sFileName.indexOf(File.separatorChar) < 0)
		{
			String sPath = sFileName;
		
			// Find the right path for this file
			if (sFileName.endsWith(".dat"))
			{
				sPath = DAT + sFileName;
			}

            else if (sFileName.endsWith(".choice"))
            {
                sPath = CHOICE + sFileName;
            }

			else if (sFileName.endsWith (".abk"))
			{
				sPath = ADDRESS + sFileName;
			}

			return sPath;
		}

		return sFileName;
	}

	public static String getWebDataPath(String sFileName)
	{
		// A null or empty name gives the folder itself, ending with a separator.
		if ((null == sFileName) || (sFileName.length() <= 0) )
		{
			return WEB_DATA;
		}
		return WEB_DATA + sFileName;
	}

	/**
	*  Given the file, name, return the path to the ABK file.
	*/
	public static String getABKPath( String sAbkFileName )
	{
		// The name is not checked; a null name yields the folder followed by "null".
		return ADDRESS + sAbkFileName;
	}

	public static String getVideoImagePath( String sVideoImgFileName )
	{
		return VIDEO_IMAGE + sVideoImgFileName;
	}

	public static String getMiscPath( String sFileName )
	{
		String sResult = null;

		if(null != sFileName)
		{
			sResult = MISC + sFileName;

		}
		return sResult;
	}


	/**
	 * Get the path to the specified WAV file
	 */
	public static String getWavFilePath(String sVarName)
	{
		String sResult = null;
		String sBaseName = null;


                // If incoming variable is a null pointer then report it
                //
		if (null != sVarName)
		{
                        // If zero length var name we will consider this null
                        // (non-existant variable)
                        //
                        if (sVarName.length() == 0)
                        {
                            return null;
                        }

			// Find the right path for this .wav
			if (sVarName.indexOf('.') >= 0)
			{
				sBaseName = sVarName;
			}
			else
			{
				sBaseName = sVarName + ".wav";
			}

			// The result is normalized again after prefixing, so sounds are looked up one level
			// up. On Windows, "sounds\" becomes "..\sounds\".
			sResult = normalizePath("../" + SOUNDS) + sBaseName;

			// Verify the file exists.
			File WavPath =  new File (sResult);
			// A missing file gives null, just like a null or empty name, so callers cannot tell
			// these cases apart from the result.
			if (WavPath.exists())
			{
                            return sResult;
                        }

                        System.err.println("WavFilePath:       '" + sResult + "' Not Found.");
		}
		else
		{
                    System.err.println("ERROR: getWavFilePath(<NULL POINTER>)");
		}

		// Return a null object.
		return null;
	}
	
	
	/** Get the path to the CDR (Call Data Recording folder).
	 **/
	public static String getCDRPath()
	{
		return CDR_FOLDER;
	}
	
	
	public static String getLogPath()
	{
		return LOG_PATH;
	}
	
	
	/**
	 * Get the path to the specified CHOICE resource file.
	 **/
	public static String getChoicePath(String sVarName)
	{
			String sResult = null;
		
            if (null != sVarName)
            {
                    // A zero length var name returns the folder itself
                    //
                    if (sVarName.length() == 0)
                    {
                        sResult = CHOICE;
                    }
					else if (sVarName.indexOf('.') >= 0)
					{
						sResult = CHOICE + sVarName;
					}
					else
					{	
                        sResult = CHOICE + sVarName + ".choice";
					}
            }
 			return sResult;
	}
	
	/**
	 * Get the path to the specified generated CHOICE resource file.
	 **/
	public static String getChoiceGenPath(String sVarName)
	{
			String sResult = null;
		
            if (null != sVarName)
            {
                    // A zero length var name returns the folder itself
                    //
                    if (sVarName.length() == 0)
                    {
                        sResult = CHOICE_GEN;
                    }
					else if (sVarName.indexOf('.') >= 0)
					{
						sResult = CHOICE_GEN + sVarName;
					}
					else
					{	
                        sResult = CHOICE_GEN + sVarName + ".choice";
					}
            }
 			return sResult;
	}
	
	/**
	* @return the generated CHOICE path if that file exists, else the plain CHOICE path
	*/
	public static final String resolveChoicePath(String sVarName)
	{
		// sVarName must not be null, because getChoiceGenPath then returns null and new File(null)
		// throws NullPointerException. An empty name tests whether the generated folder itself
		// exists.
		String sPath = getChoiceGenPath(sVarName);
		
		File fileChoice = new File(sPath);
		if (!fileChoice.exists())
		{
			sPath = getChoicePath(sVarName);
		}	

		return sPath;
	}
	
	/**
	 * Get the path to the specified DAT file resource file.
	 **/
	public static String getDatPath(String sVarName)
	{
            // Unlike getChoicePath, ".dat" is always appended, so "system" gives DAT +
            // "system.dat". A null or empty name gives the folder.
            if (null != sVarName && sVarName.length() != 0)
            {
                return DAT + sVarName + ".dat";
            }
            else
            {
                //Return the dat folder if sVarName is null or empty.
                return DAT;
            }
	}
}
