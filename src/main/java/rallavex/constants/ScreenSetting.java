/*
 * Holds the screen formats and computes frame, content, full-screen and picture-in-picture
 * geometry for whichever format is current. Two static fields hold the state: a video format and a
 * separate UI format. setScreenFormat sets both, forcing the UI format to 720P when SystemSetting
 * reports a reduced UI size; setScreenFormatSpecial sets only the UI format. Frame, content and
 * full-screen sizes follow the UI format, while full-screen video size and content location follow
 * the video format. setScreenFormat must run before getVideoSize returns real sizes, because only
 * it builds the video size table and rewrites the public PIP location arrays.
 */
package rallavex.constants;

import java.awt.Dimension;
import java.awt.Point;

public final class ScreenSetting extends Constant
{
    /**
     * Format codes 0 to 11 double as indexes into SCREEN_EXTRA_TEXT, so a new format needs an
     * entry there at the same position.
     */
    public static final int SCREEN_NTSC = 0;
    public static final int SCREEN_PAL = 1;
    public static final int SCREEN_VGA640X480 = 2;
    public static final int SCREEN_VGA800X600 = 3;
    public static final int SCREEN_VGA1024X768 = 4;
    public static final int SCREEN_VGA1280X1024 = 5;
    public static final int SCREEN_HDTV_720P = 6;
    public static final int SCREEN_COMPONENT_480  = 7;
    public static final int SCREEN_COMPONENT_576 = 8;
    public static final int SCREEN_VGA1680X1050 = 9;
    public static final int SCREEN_HDTV_1080 = 10;
    public static final int SCREEN_VGA1400X1050 = 11;
    
    /**
     * Holds one suffix per format code. 1024x768 and 1280x1024 share "_10x7", and NTSC, 640x480
     * and component 480 all map to the empty string.
     */
    public static final String[] SCREEN_EXTRA_TEXT = new String[]{"",
                                                "_7x5",
                                                "",
                                                "_8x6",
                                                "_10x7",
                                                "_10x7",
                                                "_720p",
                                                "",  //comp480 uses same screen size as ntsc
                                                "_7x5", //comp576 uses same screen size as pal
                                                "_16x10",
                                                "_1080",
                                                "_14x10"};

    /**
     * getFrameSize returns this frame size for any format it has no case for, which includes NTSC,
     * PAL and both component formats.
     */
    public static final Dimension FRAME_DIM_FULL = new Dimension(704, 576);
    public static final Point CONTENT_POINT_NTSC_SAFE = new Point(56, 40);
	public static final Dimension CONTENT_DIM_NTSC_SAFE = new Dimension(600, 410);
    public static final Point CONTENT_POINT_NTSC_FULL = new Point(0, 0);
    public static final Dimension CONTENT_DIM_NTSC_FULL = new Dimension(704, 480);

    public static final Point CONTENT_POINT_PAL_SAFE = new Point(56, 40);
	public static final Dimension CONTENT_DIM_PAL_SAFE = new Dimension(600, 492);
    public static final Point CONTENT_POINT_PAL_FULL = new Point(0, 0);
    public static final Dimension CONTENT_DIM_PAL_FULL = new Dimension(704, 576);

	public static final Dimension CONTENT_DIM_480_FULL = new Dimension(720, 480);
	public static final Dimension CONTENT_DIM_576_FULL = new Dimension(720, 576);

	public static final Dimension HDTV_720P = new Dimension(1280, 720);
	public static final Dimension CONTENT_DIM_720P_SAFE = new Dimension(1280, 720);
    public static final Point CONTENT_POINT_720P_SAFE = new Point(56, 40);
    public static final Dimension HDTV_1080 = new Dimension(1920, 1080);
    public static final Dimension CONTENT_DIM_1080_SAFE = new Dimension(1920, 1080);

    public static final Point CONTENT_POINT_10X7_SAFE = new Point(56, 40);
	public static final Dimension CONTENT_DIM_10X7_SAFE = new Dimension(930, 690);

    public static final Point CONTENT_POINT_8X6_SAFE = new Point(56, 40);
	public static final Dimension CONTENT_DIM_8X6_SAFE = new Dimension(800, 600);
	public static final Dimension VGA_640X480 = new Dimension(640, 480);
	public static final Dimension VGA_800X600 = new Dimension(800, 600);
	public static final Dimension VGA_1024X768 = new Dimension(1024, 768);
	public static final Dimension VGA_1280X720 = new Dimension(1280, 720);
	public static final Dimension VGA_1280X1024 = new Dimension(1280, 1024);
    public static final Dimension VGA_1680X1050 = new Dimension(1680, 1050);
    public static final Dimension VGA_1920X1080 = new Dimension(1920, 1080);
    public static final Dimension VGA_1400X1050 = new Dimension(1400, 1050);

    public static final int REFRESH_60_HZ = 60;
    public static final int REFRESH_72_HZ = 72;
    public static final int REFRESH_75_HZ = 75;
    public static final int REFRESH_85_HZ = 85;


    /**
     * Holds the video format, which getCurrentVideoScreenFormat returns and setupVideoSize uses to
     * choose PIP positions. It stays NTSC until setScreenFormat runs.
     */
    private static int ms_nCurrentScreenFormat = SCREEN_NTSC;
    /**
     * Holds the UI format, which getCurrentScreenFormat returns and the frame, content and
     * full-screen size lookups use. It differs from the video format after a reduced-UI
     * setScreenFormat or after a setScreenFormatSpecial call.
     */
    private static int ms_nCurrentUIScreenFormat = SCREEN_NTSC;


    /**
     * Video size codes index both STR_VIDEO_SIZE and the table built by setupVideoSize, in the
     * same order as PIP_RATIO_SIZE.
     */
    public static final int PIP_SMALL = 0;
    public static final int PIP_MEDIUM = 1;
    public static final int PIP_LARGE = 2;
    public static final int FULL_SCREEN = 3;

    public static final String[] STR_VIDEO_SIZE = new String[] {"PIP_SMALL", "PIP_MEDIUM", "PIP_LARGE", "FULL_SCREEN"};


    // Divisors applied to the content width and height for each video size
    private static final int[] PIP_RATIO_SIZE = {4, 3, 2, 1};

    /**
     * Only setupVideoSize builds this table, so it stays null until the first setScreenFormat
     * call. While it is null, getVideoSize falls back to 10x10.
     */
    private static Dimension[] ms_dimVideoSize = null;

	/**
	 * Corner positions for picture-in-picture windows. The array reference is final, but
	 * setupVideoSize replaces its elements, so readers see whatever positions the most recent
	 * rewrite left.
	 */
	public static final Point[] PIP_LOCATIONS = {
		new Point(430, 300),
		new Point(430, 10),
		new Point(10, 10),
		new Point(10, 300)
	};
    /**
     * The 16:9 counterpart of PIP_LOCATIONS. setupVideoSize rewrites it for every format except
     * 1400x1050.
     */
    public static final Point[] PIP_16X9_LOCATIONS = {
		new Point(390, 300),
		new Point(390, 10),
		new Point(40, 10),
		new Point(40, 300)
	};

    /**
     * Chooses by the UI format. The 1280x1024 case builds a new Dimension enlarged by 10 in width
     * and 30 in height, giving 1290x1054. Every other case returns a shared static Dimension, so a
     * caller that changes the returned object also changes that constant.
     */
    public static Dimension getFrameSize()
    {
        Dimension rc = FRAME_DIM_FULL;
        switch (getCurrentScreenFormat())
        {
            case SCREEN_VGA640X480:
            {
                rc = VGA_640X480;
            }
            break;
            case SCREEN_VGA800X600:
            {
                rc = VGA_800X600;
            }
            break;
            case SCREEN_VGA1024X768:
            {
                rc = VGA_1024X768;
            }
            break;
            case SCREEN_VGA1280X1024:
            {
                // Copied first so the padding added below does not alter VGA_1280X1024 itself.
                rc = new Dimension(VGA_1280X1024);
                rc.width = rc.width + 10;
                rc.height = rc.height + 30;
            }
            break;
            case SCREEN_HDTV_720P:
            {
                rc = HDTV_720P;

            }
            break;
            case SCREEN_VGA1680X1050:
            {
                rc = VGA_1680X1050;
            }
            break;
            case SCREEN_HDTV_1080:
            {
                rc = HDTV_1080;
            }
            break;
            case SCREEN_VGA1400X1050:
            {
                 rc = VGA_1400X1050;
            }

        }

        return rc;
    }

    public static Point getFrameLocation()
    {
        // Returns (50, 50) for every format, as a new Point on each call.
        return new Point(50,50);
    }


	/**
	 * Chooses by the UI format. An unknown code falls into default, which is grouped with NTSC and
	 * gives 704x480. 1280x1024 shares the 1024x768 content size, so its content area is smaller
	 * than its 1290x1054 frame.
	 */
	public final static Dimension getContentSize()
	{
		// Declared final without an initializer, so the compiler requires every switch path,
		// default included, to assign it exactly once.
		final Dimension screenDim;

		switch (getCurrentScreenFormat())
		{
			default:
			case SCREEN_NTSC:
			{
                screenDim = CONTENT_DIM_NTSC_FULL;
			}
			break;


			case SCREEN_PAL:
			{
                screenDim = CONTENT_DIM_PAL_FULL;
			}
			break;

			case SCREEN_VGA640X480:
			{
				screenDim = VGA_640X480;
			}
			break;

			case SCREEN_VGA800X600:
			{
				screenDim = VGA_800X600;
			}
			break;

			case SCREEN_VGA1024X768:
			case SCREEN_VGA1280X1024:
			{
				screenDim = VGA_1024X768;
			}
			break;

			case SCREEN_HDTV_720P:
			{
				screenDim = HDTV_720P;

			}
			break;

			case SCREEN_COMPONENT_480:
			{
				screenDim = CONTENT_DIM_480_FULL;
			}
			break;

			case SCREEN_COMPONENT_576:
			{
				screenDim = CONTENT_DIM_576_FULL;
			}
			break;

            case SCREEN_VGA1680X1050:
            {
                screenDim = VGA_1680X1050;
            }
            break;

            case SCREEN_HDTV_1080:
            {
                screenDim = HDTV_1080;
            }
            break;

            case SCREEN_VGA1400X1050:
            {
                screenDim = VGA_1400X1050;
            }

		}

		return screenDim;
	}

    /**
     * Uses the same mapping as getContentSize, also keyed on the UI format. The two are separate
     * switches, so a change to one does not carry over to the other.
     */
    public final static Dimension getFullScreenSize()
	{
		final Dimension screenDim;

		switch (getCurrentScreenFormat())
		{
			default:
			case SCREEN_NTSC:
			{

                screenDim = CONTENT_DIM_NTSC_FULL;
			}
			break;


			case SCREEN_PAL:
			{
                screenDim = CONTENT_DIM_PAL_FULL;
			}
			break;

			case SCREEN_VGA640X480:
			{
				screenDim = VGA_640X480;
			}
			break;

			case SCREEN_VGA800X600:
			{
                screenDim = VGA_800X600;
			}
			break;

			case SCREEN_VGA1024X768:
			case SCREEN_VGA1280X1024:
            {
                screenDim = VGA_1024X768;
			}
			break;

			case SCREEN_HDTV_720P:
			{
				screenDim = HDTV_720P;

			}
			break;

			case SCREEN_COMPONENT_480:
			{
				screenDim = CONTENT_DIM_480_FULL;
			}
			break;

			case SCREEN_COMPONENT_576:
			{
				screenDim = CONTENT_DIM_576_FULL;
			}
			break;

            case SCREEN_VGA1680X1050:
            {
                screenDim = VGA_1680X1050;
            }
            break;
            case SCREEN_HDTV_1080:
            {
                screenDim = HDTV_1080;
            }
            break;
            case SCREEN_VGA1400X1050:
            {
                screenDim = VGA_1400X1050;
            }

		}

		return screenDim;
	}

    /**
     * Uses the same table as getFullScreenSize but is keyed on the video format, so the two differ
     * under a reduced UI. Video 1080 with UI 720P gives 1920x1080 here and 1280x720 from
     * getFullScreenSize.
     */
    public final static Dimension getFullScreenVideoSize()
    {
        final Dimension screenDim;

        switch (getCurrentVideoScreenFormat())
        {
            default:
            case SCREEN_NTSC:
            {

                screenDim = CONTENT_DIM_NTSC_FULL;
            }
            break;


            case SCREEN_PAL:
            {
                screenDim = CONTENT_DIM_PAL_FULL;
            }
            break;

            case SCREEN_VGA640X480:
            {
                screenDim = VGA_640X480;
            }
            break;

            case SCREEN_VGA800X600:
            {
                screenDim = VGA_800X600;
            }
            break;

            case SCREEN_VGA1024X768:
            case SCREEN_VGA1280X1024:
            {
                screenDim = VGA_1024X768;
            }
            break;

            case SCREEN_HDTV_720P:
            {
                screenDim = HDTV_720P;

            }
            break;

            case SCREEN_COMPONENT_480:
            {
                screenDim = CONTENT_DIM_480_FULL;
            }
            break;

            case SCREEN_COMPONENT_576:
            {
                screenDim = CONTENT_DIM_576_FULL;
            }
            break;

            case SCREEN_VGA1680X1050:
            {
                screenDim = VGA_1680X1050;
            }
            break;
            case SCREEN_HDTV_1080:
            {
                screenDim = HDTV_1080;
            }
            break;
            case SCREEN_VGA1400X1050:
            {
                screenDim = VGA_1400X1050;
            }

        }

        return screenDim;
    }

    public final static Point getContentLocation()
	{
		final Point rc;
        //For these formats the content is centered on the full video screen;
        //all others start at the top left corner.
        switch(getCurrentVideoScreenFormat())
        {
        	case SCREEN_VGA1680X1050:
            case SCREEN_HDTV_1080:
            case SCREEN_VGA1400X1050:
            {
            	Dimension contentPanelsize = getContentSize();
            	Dimension fullScreenSize = getFullScreenVideoSize();
            	rc = new Point(0, 0);
                // Each half is truncated by integer division before the subtraction. Example:
                // video 1080 with the UI forced to 720P gives x = 960 - 640 = 320 and y = 540 -
                // 360 = 180. With both formats at 1080 the sizes match and the result is (0, 0).
                rc.x = fullScreenSize.width/2 - contentPanelsize.width/2;
                rc.y = fullScreenSize.height/2 - contentPanelsize.height/2;
            }
            break;
            default:
            {
            	rc = new Point(0, 0);
            }
        }
		return rc;
	}



    /**
     * Despite its name, this returns the UI format. getFrameSize, getContentSize and
     * getFullScreenSize all choose through it.
     */
    public final static int getCurrentScreenFormat()
    {
        return ms_nCurrentUIScreenFormat;
    }

    /**
     * Returns the video format, which only setScreenFormat sets.
     */
    public final static int getCurrentVideoScreenFormat()
    {
        return ms_nCurrentScreenFormat;
    }
    /**
     * Video Size setup
     */
    private final static void setupVideoSize()
	{
		// Sizes come from getContentSize and so depend on the UI format, while the location switch
		// below reads the video format.
		Dimension dimScreenSize = getContentSize();
		int nWidth = dimScreenSize.width;
		int nHeight = dimScreenSize.height;
		int nIndex = 0;

		ms_dimVideoSize = new Dimension[PIP_RATIO_SIZE.length];

		for (nIndex = 0; nIndex < PIP_RATIO_SIZE.length; nIndex++)
		{
			// Each size is the content size divided by its ratio, truncated to an int. For NTSC
			// content of 704x480 this gives 176x120, 234x160, 352x240 and 704x480.
			ms_dimVideoSize[nIndex] = new Dimension((nWidth / PIP_RATIO_SIZE[nIndex]), (nHeight / PIP_RATIO_SIZE[nIndex]));
		}


		//putting the locations too.
        switch (ms_nCurrentScreenFormat)
        {
            case SCREEN_PAL:
            case SCREEN_COMPONENT_576:
            {

				PIP_LOCATIONS[0] = new Point(464, 408);
				PIP_LOCATIONS[1] = new Point(464, 48);
				PIP_LOCATIONS[2] = new Point(48, 48);
				PIP_LOCATIONS[3] = new Point(48, 408);




		        PIP_16X9_LOCATIONS[0] = new Point(464, 360);
				PIP_16X9_LOCATIONS[1] = new Point(464, 48);
				PIP_16X9_LOCATIONS[2] = new Point(48, 48);
				PIP_16X9_LOCATIONS[3] = new Point(48, 360);


            }
            break;

			case SCREEN_VGA800X600:
			{

			    	PIP_LOCATIONS[0] = new Point(609, 466);
					PIP_LOCATIONS[1] = new Point(609, 19);
					PIP_LOCATIONS[2] = new Point(10, 19);
					PIP_LOCATIONS[3] = new Point(10, 466);



				    PIP_16X9_LOCATIONS[0] = new Point(610, 430);
					PIP_16X9_LOCATIONS[1] = new Point(610, 10);
					PIP_16X9_LOCATIONS[2] = new Point(10, 10);
					PIP_16X9_LOCATIONS[3] = new Point(10, 430);
			}
			break;

			case SCREEN_VGA1024X768:
			case SCREEN_VGA1280X1024:
		    {

			    	PIP_LOCATIONS[0] = new Point(780, 605);
					PIP_LOCATIONS[1] = new Point(780, 37);
					PIP_LOCATIONS[2] = new Point(45, 37);
					PIP_LOCATIONS[3] = new Point(45, 605);



			    	PIP_16X9_LOCATIONS[0] = new Point(784, 570);
					PIP_16X9_LOCATIONS[1] = new Point(784, 37);
					PIP_16X9_LOCATIONS[2] = new Point(45, 37);
					PIP_16X9_LOCATIONS[3] = new Point(45, 570);
		    }
		    break;

			case SCREEN_HDTV_720P:
			{

                    // For 720P, 1680x1050 and 1080 only the 16:9 positions are rewritten, so
                    // PIP_LOCATIONS keeps what the initializer or the previous call left.
                    PIP_16X9_LOCATIONS[0] = new Point(1000, 550);
                    PIP_16X9_LOCATIONS[1] = new Point(1000, 20);
					PIP_16X9_LOCATIONS[2] = new Point(100, 20);
					PIP_16X9_LOCATIONS[3] = new Point(100, 550);
			}
			break;

            case SCREEN_VGA1680X1050:
            {

                    PIP_16X9_LOCATIONS[0] = new Point(1000, 550);
                    PIP_16X9_LOCATIONS[1] = new Point(1000, 20);
                    PIP_16X9_LOCATIONS[2] = new Point(60, 20);
                    PIP_16X9_LOCATIONS[3] = new Point(60, 550);
            }
            break;

            case SCREEN_HDTV_1080:
            {


                    PIP_16X9_LOCATIONS[0] = new Point(1470, 720);
                    PIP_16X9_LOCATIONS[1] = new Point(1470, 30);
                    PIP_16X9_LOCATIONS[2] = new Point(80, 30);
                    PIP_16X9_LOCATIONS[3] = new Point(80, 720);

            }
            break;


            case SCREEN_VGA1400X1050:
            {

                    // For 1400x1050 only PIP_LOCATIONS is rewritten, so the 16:9 positions carry
                    // over from before.
                    PIP_LOCATIONS[0] = new Point(1128, 760);
                    PIP_LOCATIONS[1] = new Point(1128, 30);
                    PIP_LOCATIONS[2] = new Point(100, 30);
                    PIP_LOCATIONS[3] = new Point(100, 760);

            }
        	break;

            default:
            {

                // Reached by NTSC, 640x480, component 480 and any unknown code.
                PIP_LOCATIONS[0] = new Point(464, 336);

                PIP_LOCATIONS[1] = new Point(464, 48);



                PIP_LOCATIONS[2] = new Point(48, 48);

                PIP_LOCATIONS[3] = new Point(48, 336);


                PIP_16X9_LOCATIONS[0] = new Point(464, 304);
                PIP_16X9_LOCATIONS[1] = new Point(464, 48);


                PIP_16X9_LOCATIONS[2] = new Point(48, 48);
                PIP_16X9_LOCATIONS[3] = new Point(48, 304);
            }
        }
    }


	public final static void setScreenFormat(int screenFormat)
    {
    	//If SystemSetting.isReducedUISize is true then the UI screen format
    	//is 720P
    	if(SystemSetting.isReducedUISize())
    		ms_nCurrentUIScreenFormat = SCREEN_HDTV_720P;
        else
        	ms_nCurrentUIScreenFormat = screenFormat;

        // Set after the UI format and before the two calls below, because setupVideoSize reads
        // both: the content size through the UI format and the PIP positions through this field.
        ms_nCurrentScreenFormat = screenFormat;

        LanguageBuilder.updateFontOffsets();
        // Rebuilds the video size table and rewrites the PIP arrays; without this call
        // getVideoSize keeps returning the sizes of the earlier format.
        setupVideoSize();
    }


	//Changes only the UI screen format so the UI can render
	//differently from the video screen format.
	//The video screen format and the video sizes are left as they are.
    public final static void setScreenFormatSpecial(int screenFormat)
    {
    	ms_nCurrentUIScreenFormat = screenFormat;
        LanguageBuilder.updateFontOffsets();
    }


    /**
     * An index below the table length returns its name, and a larger one falls back to
     * "PIP_SMALL". Only the upper bound is checked, so a negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static String getVideoSizeString(int nIndex)
    {
		if (nIndex < STR_VIDEO_SIZE.length)
		{
			return STR_VIDEO_SIZE[nIndex];
		}
		return STR_VIDEO_SIZE[0];
	}


	/**
	 * Returns the stored Dimension itself, not a copy. An index of 4 or more gives the PIP_SMALL
	 * size, and a negative index throws. Before setScreenFormat has run, a new 10x10 is returned
	 * for any index.
	 */
	public final static Dimension getVideoSize(int nIndex)
	{
		if (ms_dimVideoSize != null)
		{
			if (nIndex < ms_dimVideoSize.length)
			{
				return ms_dimVideoSize[nIndex];
			}
			return ms_dimVideoSize[0];
			}
		return new Dimension(10, 10);

	}


	/**
	 * Looks the name up in STR_VIDEO_SIZE through the inherited get ("PIP_LARGE" sits at position
	 * 2) and passes the resulting index to getVideoSize(int), so the bounds rules there apply to
	 * whatever get returns.
	 */
	public final static Dimension getVideoSize(String strLookingFor)
	{
		int nIndex = get(STR_VIDEO_SIZE, strLookingFor);
		return getVideoSize(nIndex);
	}

}
// End of ScreenSetting.java
