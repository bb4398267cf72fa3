/*
 * Builds the continuous-presence (CP) compositor layout from the director's CP source list and
 * sends it to the native layer as text commands. getCPLayout picks a canvas from the transcoding
 * flag, the encoder type and the encoder size, and it also sets the director's source limit.
 * layoutCompositor then clamps the source count to that limit and looks up each source's panel
 * offset and audio position in the static tables for that count and canvas. It adds a clip
 * operation when aspect ratios differ and sends the videoroute, videoborder and screenlayoutnotify
 * commands. disable sends a zero-size videoroute for the same stream.
 */
package rallavex.presentation.display;

import java.awt.Dimension;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * <p>
 * This layout class computes the continuous presence (CP) video layout for
 * content display and sends the compositor, border and audio layout commands
 * to the native layer.
 * </p>
 * 
 * <p>
 * The canvas is chosen from the transcoding setting and the CP encoder type
 * and resolution; layouts are built for three to eight sources.
 * </p>
 */

public class CPLayout
{
    public final static boolean DEBUG_OUTPUT = false;

    // supported manual layouts
    public final static int HOLLYWOOD_SQUARES = 0;

    /**
     * Any m_layoutStyle other than HOLLYWOOD_SQUARES, this one included, falls into the default
     * branch of layoutCompositor's switch and gets the same grid layout.
     */
    public final static int LOOK_WHOS_TALKING_NOW = 1;

    // supported video dimensions for CP

    // canvas format indices
    public final static int FOUR_CIF = 0;

    /**
     * calculateCPLayoutVideoFormat returns the literals 0 and 1, which match FOUR_CIF and FOUR_SIF
     * here; getCPLayout compares those literals rather than these constants.
     */
    public final static int FOUR_SIF = 1;

    public final static int SD_FOUR_CIF = 2;

    public final static int SD_FOUR_SIF = 3;

    public final static int HD = 4;

    private final static Dimension CIF_PANEL_SIZE = new Dimension(352, 288);

    private final static Dimension SIF_PANEL_SIZE = new Dimension(352, 240);

    // SD Compositor Filter Sizes
    public final static int CIF_WIDTH = 352;

    public final static int CIF_HEIGHT = 288;

    //  half of CIF width
    public final static int HALF_CIF_WIDTH = 176;

    public final static int SIF_WIDTH = 352;

    public final static int SIF_HEIGHT = 240;

	/**
	 * Encoder height that goes with SIF_WIDTH in getCPLayout: a 352x480 SD encoder still gets the
	 * 704x480 canvas.
	 */
	public final static int TWO_SIF_HEIGHT = 480;

	/**
	 * Encoder height that goes with CIF_WIDTH in getCPLayout: a 352x576 SD encoder still gets the
	 * 704x576 canvas.
	 */
	public final static int TWO_CIF_HEIGHT = 576;

    // 4CIF and 4SIF canvas sizes
    public final static int SD_4CIF_WIDTH = 704;

    public final static int SD_4CIF_HEIGHT = 576;

    public final static int SD_4SIF_WIDTH = 704;

    public final static int SD_4SIF_HEIGHT = 480;

    //half SIF for 3 way
    public final static int HALF_SIF_WIDTH = 176;


    /**
     * getCPLayout returns these shared canvas objects and layoutCompositor matches them with ==,
     * so a canvas must be one of these instances and never a new Dimension of equal size.
     */
    public final static Dimension FOUR_CIF_CANVAS = new Dimension(SD_4CIF_WIDTH, SD_4CIF_HEIGHT);

    public final static Dimension FOUR_SIF_CANVAS = new Dimension(SD_4SIF_WIDTH, SD_4SIF_HEIGHT);

    /**
     * This is the same instance as FOUR_CIF_CANVAS, so in layoutCompositor the dim ==
     * FOUR_CIF_CANVAS test also matches this canvas, and that earlier branch is the one taken.
     */
    public final static Dimension SD_4CIF_CANVAS = FOUR_CIF_CANVAS;

    /**
     * This is the same instance as FOUR_SIF_CANVAS, so the FOUR_SIF_CANVAS branch in
     * layoutCompositor is reached first for it.
     */
    public final static Dimension SD_4SIF_CANVAS = FOUR_SIF_CANVAS;

    /* HD Compositor Filter Sizes.                                               
    CIF - 352 x 288 4CIF - 704 x 576 
    SIF - 352 x 240 4SIF - 704 x 480 */
    public final static int HALF_HD_WIDTH = 640;

    /**
     * Two half-HD panels side by side fill the 1280 width, and two rows fill the 720 height.
     */
    public final static int HALF_HD_HEIGHT = 360;

    //one third for 5 to 8 way CP layouts
    public final static int ONE_THIRD_HD_WIDTH = 424;

    /**
     * These are thirds of the HD canvas: three 424-wide columns span 1272 of the 1280 columns, and
     * three 240-high rows span exactly 720.
     */
    public final static int ONE_THIRD_HD_HEIGHT = 240;

    public final static int HD_WIDTH = 1280;

    public final static int HD_HEIGHT = 720;

    /**
     * getCPLayout selects this canvas only when a non-sd encoder reports exactly 1280x720.
     */
    public final static Dimension HD_CANVAS = new Dimension(HD_WIDTH, HD_HEIGHT);

    // each point is the top-left offset of a panel on the canvas, in source order
    private static Point[] threeWayCIFCPLayoutput = { new Point(CIF_WIDTH / 2, CIF_HEIGHT), new Point(0, 0),
            new Point(CIF_WIDTH, 0) };

    /**
     * Index 0 at (352,288) puts the first source bottom-right in a 2x2 grid of 352x288 panels;
     * indices 1 to 3 fill top-left, top-right and bottom-left.
     */
    private static Point[] fourWayCIFCPLayoutput = { new Point(352, CIF_HEIGHT), new Point(0, 0), new Point(CIF_WIDTH, 0),
            new Point(0, CIF_HEIGHT) };

    /**
     * Source 0 is centred on the bottom row at (176,240), below sources 1 and 2 on the top row;
     * 176 + 352 = 528 leaves equal 176-pixel margins on the 704-wide canvas.
     */
    private static Point[] threeWaySIFCPLayoutput = { new Point(SIF_WIDTH / 2, SIF_HEIGHT), new Point(0, 0), new Point(SIF_WIDTH, 0) };

    private static Point[] fourWaySIFCPLayoutput = { new Point(SIF_WIDTH, SIF_HEIGHT), new Point(0, 0), new Point(SIF_WIDTH, 0),
            new Point(0, SIF_HEIGHT) };

    /**
     * These are the same offsets as threeWayCIFCPLayoutput.
     */
    private static Point[] threeWaySD4CIFCPLayoutput = { new Point(CIF_WIDTH / 2, CIF_HEIGHT), new Point(0, 0), new Point(CIF_WIDTH, 0) };

    private static Point[] fourWaySD4CIFCPLayoutput = { new Point(CIF_WIDTH, CIF_HEIGHT), new Point(0, 0), new Point(CIF_WIDTH, 0),
            new Point(0, CIF_HEIGHT) };

    /**
     * These are the same offsets as threeWaySIFCPLayoutput, because CIF_WIDTH/2 and SIF_WIDTH/2
     * are both 176.
     */
    private static Point[] threeWaySD4SIFCPLayoutput = { new Point(CIF_WIDTH/2, SIF_HEIGHT), new Point(0, 0), new Point(SIF_WIDTH, 0) };

    private static Point[] fourWaySD4SIFCPLayoutput = { new Point(CIF_WIDTH, SIF_HEIGHT), new Point(0, 0), new Point(CIF_WIDTH, 0),
            new Point(0, SIF_HEIGHT) };

    /**
     * Entry i is the audio position sent for source i. In the 3-way layout the bottom-centre
     * source 0 is centre, and the top-left and top-right sources are left and right.
     */
    private static String[] threeWayCPAudioPosition = { "center", "left", "right" };

    /**
     * Source 0 sits bottom-right and source 3 bottom-left, so each panel's audio side matches its
     * column.
     */
    private static String[] fourWayCPAudioPosition = { "right", "left", "right", "left" };

    /**
     * Panels are 640x360: sources 1 and 2 fill the top row, and source 0 is centred below at
     * x=320, since (1280 - 640) / 2 = 320.
     */
    private static Point[] threeWayHDCPLayoutput = { new Point(HALF_HD_WIDTH / 2, HALF_HD_HEIGHT), 
                                                    new Point(0, 0), new Point(HALF_HD_WIDTH, 0) };

    /**
     * The four 640x360 quadrants place source 0 bottom-right and sources 1 to 3 at top-left,
     * top-right and bottom-left.
     */
    private static Point[] fourWayHDCPLayoutput = { new Point(HALF_HD_WIDTH, HALF_HD_HEIGHT), 
													new Point(0, 0), new Point(HALF_HD_WIDTH, 0), 
													new Point(0, HALF_HD_HEIGHT) };

	
    /**
     * Panels are 424x240. Sources 1 to 3 form a row at y=120 (HALF_HD_HEIGHT/3), and sources 4 and
     * 0 sit below at y=360 with x=216 and x=640. The pair spans 216 to 1064, since (1280 - 848) /
     * 2 = 216, and the rows span 120 to 600, so the block is centred on the canvas.
     */
    private static Point[] fiveWayHDCPLayoutput = {
	 												new Point(HALF_HD_WIDTH, HALF_HD_HEIGHT), 
													new Point(0, HALF_HD_HEIGHT/3), 
													new Point(ONE_THIRD_HD_WIDTH, HALF_HD_HEIGHT/3), 
													new Point(ONE_THIRD_HD_WIDTH*2, HALF_HD_HEIGHT/3), 
													new Point(216, HALF_HD_HEIGHT) 
													};

	/**
	 * Two rows of three 424x240 panels lie at y=120 and y=360. Source 0 takes the bottom-right
	 * slot (848,360), and sources 4 and 5 take the bottom-left and bottom-middle slots.
	 */
	private static Point[] sixWayHDCPLayoutput = { 	
													new Point(ONE_THIRD_HD_WIDTH*2, HALF_HD_HEIGHT), 
													new Point(0, HALF_HD_HEIGHT/3), 
													new Point(ONE_THIRD_HD_WIDTH, HALF_HD_HEIGHT/3), 
													new Point(ONE_THIRD_HD_WIDTH*2, HALF_HD_HEIGHT/3), 
													new Point(0,HALF_HD_HEIGHT), 
													new Point(ONE_THIRD_HD_WIDTH,HALF_HD_HEIGHT) 
												};


	/**
	 * Rows lie at y=0, 240 and 480. The top row holds sources 1 and 2 at x=216 and 640, the middle
	 * row holds sources 3 to 5 across three columns, and the bottom row holds sources 6 and 0 at
	 * x=216 and 640.
	 */
	private static Point[] sevenWayHDCPLayoutput = { 
													new Point(HALF_HD_WIDTH, ONE_THIRD_HD_HEIGHT*2), 
													new Point(216, 0), 
													new Point(HALF_HD_WIDTH, 0), 
													new Point(0, ONE_THIRD_HD_HEIGHT), 
													new Point(ONE_THIRD_HD_WIDTH, ONE_THIRD_HD_HEIGHT), 
													new Point(ONE_THIRD_HD_WIDTH*2, ONE_THIRD_HD_HEIGHT), 
													new Point(216, ONE_THIRD_HD_HEIGHT*2) 
													};

	/**
	 * Sources 1 to 6 fill two full rows of three. Sources 7 and 0 form a centred bottom pair at
	 * x=216 and x=640, y=480.
	 */
	private static Point[] eightWayHDCPLayoutput = {
													new Point(HALF_HD_WIDTH, ONE_THIRD_HD_HEIGHT*2), 
													new Point(0,0), 
													new Point(ONE_THIRD_HD_WIDTH, 0), 
													new Point(ONE_THIRD_HD_WIDTH*2, 0), 
													new Point(0,ONE_THIRD_HD_HEIGHT), 
													new Point(ONE_THIRD_HD_WIDTH, ONE_THIRD_HD_HEIGHT), 
													new Point(ONE_THIRD_HD_WIDTH*2, ONE_THIRD_HD_HEIGHT), 
													new Point(216, ONE_THIRD_HD_HEIGHT*2) 
												};

    /**
     * This is a full 3x3 grid of 424x240 panels, with source 0 in the bottom-right cell (848,480)
     * and sources 1 to 8 filling the rest row by row.
     */
    private static Point[] nineWayHDCPLayoutput = {
													new Point(ONE_THIRD_HD_WIDTH*2, ONE_THIRD_HD_HEIGHT*2), 
													new Point(0,0), 
													new Point(ONE_THIRD_HD_WIDTH, 0), 
													new Point(ONE_THIRD_HD_WIDTH*2, 0), 
													new Point(0,ONE_THIRD_HD_HEIGHT), 
													new Point(ONE_THIRD_HD_WIDTH, ONE_THIRD_HD_HEIGHT), 
													new Point(ONE_THIRD_HD_WIDTH*2, ONE_THIRD_HD_HEIGHT), 
													new Point(0, ONE_THIRD_HD_HEIGHT*2), 
													new Point(ONE_THIRD_HD_WIDTH, ONE_THIRD_HD_HEIGHT*2) 
												};

	/**
	 * Entry i follows source i's column in the matching HD layout: in the five-way table, source 2
	 * at x=424 is centre and source 4 at x=216 is left.
	 */
	private static String[] fiveWayCPAudioPosition = {"right", "left", "center", "right", "left"};

    private static String[] sixWayCPAudioPosition = {"right", "left", "center", "right", "left", "center"};

    private static String[] sevenWayCPAudioPosition = {"right", "left", "right", "left", "center", "right", "left"};

    private static String[] eightWayCPAudioPosition = {"right", "left", "center", "right", "left", "center", "right", "left"};

    private static String[] nineWayCPAudioPosition = {"right", "left", "center", "right", "left", "center", "right", "left", "center"};


    private int m_compositorFormatType = CPLayout.LOOK_WHOS_TALKING_NOW;

    /**
     * This names the compositor stream in every videoroute and videoborder command; it is set once
     * in the constructor.
     */
    private String m_strCP_StreamID = null;

    private int m_layoutStyle = CPLayout.HOLLYWOOD_SQUARES;

    /**
     * Maps each CPPanel passed to setConstraints to its (column, row) Point.
     */
    private PHashtable m_constraintTable = null; // points

    /**
     * Upper bounds that setConstraints clamps column and row indices to.
     */
    private int m_maxNumRows = 2;

    private int m_maxNumCols = 2;

    /**
     * Per-row and per-column panel counters, incremented by setConstraints and indexed by the
     * clamped row or column.
     */
    private int[] m_numPanelsInRow = { 0, 0 };

    private int[] m_numPanelsInCol = { 0, 0 };

    private boolean m_bForceNotCenter = false;

    /**
     * The canvas aspect-ratio code, read from the director on each layoutCompositor call; a value
     * of 0 and a non-zero value choose different clipping rules.
     */
    private int m_nHSAspectRatio = 0;

    /**
     * The director singleton is captured once when the class initialises, while several calls
     * below still go through ContentDirector.getInstance() directly.
     */
    private static ContentDirector ms_presentationDirector = ContentDirector.getInstance();

    /**
     * Each instance gets its own empty constraint table; nothing reaches the native layer until
     * layoutCompositor or disable is called.
     */
    public CPLayout(int layoutStyle, String streamID)
    {
        m_layoutStyle = layoutStyle;
        m_constraintTable = new PHashtable();
        m_strCP_StreamID = streamID;
    }

    /**
     * Counts the director's CP sources by format code, 0, 2 and 4 as CIF and any other code as
     * SIF, skipping null entries. It returns 0 (CIF canvas) when there are at least as many CIF
     * panels as SIF panels, else 1. For example, formats {0, 1, 4} give two CIF and one SIF, so 0;
     * an empty list gives 0 >= 0, also 0.
     */
    private int calculateCPLayoutVideoFormat()
    {
        VideoSource source = null;
        CPPanel panel = null;
        int nCPFormat;
        int nCIFPanels = 0;
        int nSIFPanels = 0;

        // output: 0 for the CIF canvas, 1 for the SIF canvas

        // transcoding rules:
        // a. if there is more or equal number of CIF, then use CIF canvas(704x576).
        // b. if there is more SIF, then use SIF canvas (704x480).
        int idx;
        int nVideoFormat;
        // The loop covers the whole source list, including sources beyond the limit that
        // layoutCompositor later drops.
        for (idx = 0; idx < ContentDirector.getInstance().getCPSourceList().size(); idx++)
        {
            source = (VideoSource) ContentDirector.getInstance().getCPSourceList().elementAt(idx);
            if (source != null)
            {
                nVideoFormat = source.getVideoFormatSize();
                switch (nVideoFormat)
                {
                case 0:
                case 2:
                case 4:
                    nCIFPanels++;
                    break;
                default:
                    nSIFPanels++;
                    break;
                }
            }
        }

        // default to the SIF canvas
        nCPFormat = 1;
        if (nCIFPanels >= nSIFPanels)
        {
            // at least as many CIF as SIF panels
            nCPFormat = 0;
        }

        return nCPFormat;

    }

    /**
     * Returns one of the shared canvas constants and, on every path, tells the director the
     * maximum number of CP sources: 4 for transcoding and for sd encoders, 8 for any other encoder
     * type. It starts from the 4SIF canvas, which stays when no size rule matches.
     */
    private Dimension getCPLayout()
    {
        Dimension CPLayoutFormat = FOUR_SIF_CANVAS;
        int encoderWidth = ms_presentationDirector.getCPEncoderWidth();
        int encoderHeight = ms_presentationDirector.getCPEncoderHeight();

        if (ConfigurationManager.isTranscodingEnabled())
        {
            // transcoding mode
            int videFormat = calculateCPLayoutVideoFormat();
            // Only 0 and 1 can come back, and the 4SIF default already covers 1.
            if (videFormat == 0)
            {
                // 704 x 576
                CPLayoutFormat = FOUR_CIF_CANVAS;
            }
            else if (videFormat == 1)
            {
                CPLayoutFormat = FOUR_SIF_CANVAS;
            }

            Trace.traceDebug(new StringBuffer().append("HDSD_CP CPLayout: getCPLayout: transcoding CPFormat = ")
                    .append(CPLayoutFormat).toString());

            ms_presentationDirector.setMaxNumberVideoSourcesInCP(4);
        }
        else
        {
            // Non-transcoding (HD+SD) 
            if (ms_presentationDirector.getCPEncoderType().equals("sd"))
            {
                // Each SD encoder size maps to the 704-wide canvas of its family. For example, an
                // SD encoder at 352x288 or 352x576 gets FOUR_CIF_CANVAS (704x576), and one at
                // 352x240 or 352x480 gets FOUR_SIF_CANVAS.
                if ((encoderWidth == CPLayout.SD_4SIF_WIDTH) && (encoderHeight == CPLayout.SD_4SIF_HEIGHT))
                {
                    CPLayoutFormat = SD_4SIF_CANVAS;
                }
                else if ((encoderWidth == CPLayout.SD_4CIF_WIDTH) && (encoderHeight == CPLayout.SD_4CIF_HEIGHT))
                {
                    CPLayoutFormat = SD_4CIF_CANVAS;
                }
                else if ((encoderWidth == CPLayout.SIF_WIDTH) && (encoderHeight == CPLayout.SIF_HEIGHT))
                {
                    CPLayoutFormat = FOUR_SIF_CANVAS;
                }
                else if ((encoderWidth == CPLayout.CIF_WIDTH) && (encoderHeight == CPLayout.CIF_HEIGHT))
                {
                    CPLayoutFormat = FOUR_CIF_CANVAS;
                }
                else if ((encoderWidth == CPLayout.SIF_WIDTH) && (encoderHeight == CPLayout.TWO_SIF_HEIGHT))
                {
                    CPLayoutFormat = FOUR_SIF_CANVAS;
                }
                else if ((encoderWidth == CPLayout.CIF_WIDTH) && (encoderHeight == CPLayout.TWO_CIF_HEIGHT))
                {
                    CPLayoutFormat = FOUR_CIF_CANVAS;
                }
                else
                {
                    // use default 4SIF
                    Trace.traceDebug("getCPLayout: encoder = SD with other width and height");
                }

                ms_presentationDirector.setMaxNumberVideoSourcesInCP(4);
            }
            else
            {
                // HD encoder
                if ((encoderWidth == CPLayout.HD_WIDTH) && (encoderHeight == CPLayout.HD_HEIGHT))
                {
                    CPLayoutFormat = HD_CANVAS;
                }
                else
                {
                    // use default 4SIF
                    Trace.traceDebug("getCPLayout: encoder HD and other width and height");
                }

                // The 8-source limit applies to every non-sd encoder type, whether or not
                // HD_CANVAS was selected.
                ms_presentationDirector.setMaxNumberVideoSourcesInCP(8);
            }
            Trace.traceDebug(new StringBuffer().append("HDSD_CP CPLayout: getCPLayout: nontranscoding CPFormat = ")
                    .append(CPLayoutFormat).toString());
        }

        return CPLayoutFormat;
    }

    /**
     * Layout the compositor
     */
    protected void layoutCompositor()
    {
        // Builds "videoroute set <command number> <stream ID> ", then appends the canvas and one
        // entry per source. The per-source audio entries go into a separate screenlayoutnotify
        // command, and both are sent after the loop.
        String compositorCommand = new StringBuffer().append("videoroute set ").append(
                ContentDirector.getInstance().getNextCmdNumber()).append(" ").append(m_strCP_StreamID).append(" ")
                .toString();
        VideoSource videoSource = null;
        Point constraint = null;
        // A single Point is reused for every source; its coordinates are copied into the command
        // string before the next iteration overwrites them.
        Point location = new Point(0, 0);
        String audioCPPosition = null;

        Dimension dim = getCPLayout();

        // The sources are counted and clamped after getCPLayout, which sets the limit both use.
        int sourceSize = ContentDirector.getInstance().getCPSourceList().size();
        // Sources past the limit are left out of both the video and the audio commands. For
        // example, 6 sources with an sd encoder give a limit of 4, so the first four get a 4-way
        // layout.
        if (sourceSize > ms_presentationDirector.getMaxNumberVideoSourcesInCP())
            sourceSize = ms_presentationDirector.getMaxNumberVideoSourcesInCP();

        // The canvas part reads "<width> <height> na 0 progressive ", for example "704 576 na 0
        // progressive " for the 4CIF canvas.
        compositorCommand = new StringBuffer().append(compositorCommand).append(dim.width).append(" ")
                .append(dim.height).append(" ").append("na 0").append(" ").append("progressive").append(" ")
                .toString();

        Trace.traceDebug(new StringBuffer().append("HDSD_CP: HSSetup cmd = ").append(compositorCommand)
                .toString());

        m_nHSAspectRatio = ms_presentationDirector.getCPAspectRatio();

        Trace.traceDebug(new StringBuffer().append("HDSD_CP: HSSetup: currentCP AR = ").append(m_nHSAspectRatio)
                .toString());

        int sourceAspectRatio = 0;
        int clipV = 0;
        int clipH = 0;
        
        // These start at the full canvas size; each branch for a matched canvas overwrites them
        // with a panel size.
        int pipWidth = dim.width;
        int pipHeight = dim.height;

        String operation = "none";

        // no CP layout is sent for fewer than three sources
        if (sourceSize <= 2)
        {
            // Returning here sends nothing, although getNextCmdNumber has already been called and
            // m_nHSAspectRatio has already been refreshed.
            return;
        }
        // audio layout notification for the CP sources
        String audioCPCmd = new StringBuffer().append("screenlayoutnotify cp ").append(sourceSize).append((char) 0x20)
                .toString();
        // The audio command starts as "screenlayoutnotify cp <count> " and gains "<index> <decoder
        // ID> <position> " per source, in the same order as the video entries.
        String audioCodec = null;
    	int index;
        // Index i selects entry i of both the layout table and the audio table for the current
        // count. Counts of 3 to 8 have tables here, each with as many entries as its count.
        for (index = 0; index < sourceSize; index++) 
        {
            videoSource = (VideoSource) ContentDirector.getInstance().getCPSourceList().elementAt(index);

            switch (m_layoutStyle)
            {
            case CPLayout.HOLLYWOOD_SQUARES:
            default:

                // Three- and four-source layouts use 352-wide panels on the SD-size canvases and
                // half-HD panels on HD. For example, on HD, source 0 of three is placed at
                // (320,360) with size 640x360.
                if (sourceSize == 3)
                {
                    // 
                    // 3-way for HDSD                 
                    if (dim == FOUR_CIF_CANVAS)
                    {
                        pipWidth = CIF_WIDTH;
                        pipHeight = CIF_HEIGHT;
                        location.x = threeWayCIFCPLayoutput[index].x;
                        location.y = threeWayCIFCPLayoutput[index].y;
                    }
                    else if (dim == FOUR_SIF_CANVAS)
                    {
                        pipWidth = CIF_WIDTH;
                        pipHeight = SIF_HEIGHT;
                        location.x = threeWaySIFCPLayoutput[index].x;
                        location.y = threeWaySIFCPLayoutput[index].y;
                    }
                    else if (dim == SD_4CIF_CANVAS)
                    {
                        pipWidth = CIF_WIDTH;
                        pipHeight = CIF_HEIGHT;
                        location.x = threeWaySD4CIFCPLayoutput[index].x;
                        location.y = threeWaySD4CIFCPLayoutput[index].y;
                    }
                    else if (dim == SD_4SIF_CANVAS)
                    {
                        pipWidth = CIF_WIDTH;
                        pipHeight = SIF_HEIGHT;
                        location.x = threeWaySD4SIFCPLayoutput[index].x;
                        location.y = threeWaySD4SIFCPLayoutput[index].y;
                    }
                    else if (dim == HD_CANVAS)
                    {
                        pipWidth = HALF_HD_WIDTH;
                        pipHeight = HALF_HD_HEIGHT;
                        location.x = threeWayHDCPLayoutput[index].x;
                        location.y = threeWayHDCPLayoutput[index].y;


                    }
                    // The audio position depends only on the count and index, not on which canvas
                    // matched.
                    audioCPPosition = threeWayCPAudioPosition[index];
                }
                else if (sourceSize == 4)
                {
                    // 
                    // 4-way for HDSD
                    if (dim == FOUR_CIF_CANVAS)
                    {
                        pipWidth = CIF_WIDTH;
                        pipHeight = CIF_HEIGHT;
                        location.x = fourWayCIFCPLayoutput[index].x;
                        location.y = fourWayCIFCPLayoutput[index].y;
                    }
                    else if (dim == FOUR_SIF_CANVAS)
                    {
                        pipWidth = CIF_WIDTH;
                        pipHeight = SIF_HEIGHT;
                        location.x = fourWaySIFCPLayoutput[index].x;
                        location.y = fourWaySIFCPLayoutput[index].y;
                    }
                    else if (dim == SD_4CIF_CANVAS)
                    {
                        pipWidth = CIF_WIDTH;
                        pipHeight = CIF_HEIGHT;
                        location.x = fourWaySD4CIFCPLayoutput[index].x;
                        location.y = fourWaySD4CIFCPLayoutput[index].y;
                    }
                    else if (dim == SD_4SIF_CANVAS)
                    {
                        pipWidth = CIF_WIDTH;
                        pipHeight = SIF_HEIGHT;
                        location.x = fourWaySD4SIFCPLayoutput[index].x;
                        location.y = fourWaySD4SIFCPLayoutput[index].y;
                    }
                    else if (dim == HD_CANVAS)
                    {
                        pipWidth = HALF_HD_WIDTH;
                        pipHeight = HALF_HD_HEIGHT;
                        location.x = fourWayHDCPLayoutput[index].x;
                        location.y = fourWayHDCPLayoutput[index].y;


                    }
                    audioCPPosition = fourWayCPAudioPosition[index];
                }
                else if (sourceSize == 5)
                {
                    // 
                    // 5-way for HDSD
                    if (dim == HD_CANVAS)
                    {
                        // Five to eight sources are given panel sizes and offsets only when the
                        // canvas is HD.
                        pipWidth = ONE_THIRD_HD_WIDTH;
                        pipHeight = ONE_THIRD_HD_HEIGHT;
                        location.x = fiveWayHDCPLayoutput[index].x;
                        location.y = fiveWayHDCPLayoutput[index].y;
                    }

                    audioCPPosition = fiveWayCPAudioPosition[index];
                }
                else if (sourceSize == 6)
                {
                    // 
                    // 6-way for HDSD
                    if (dim == HD_CANVAS)
                    {
                        pipWidth = ONE_THIRD_HD_WIDTH;   
                        pipHeight = ONE_THIRD_HD_HEIGHT;
                        location.x = sixWayHDCPLayoutput[index].x;
                        location.y = sixWayHDCPLayoutput[index].y;
                    }
                    audioCPPosition = sixWayCPAudioPosition[index];
                }

                else if (sourceSize == 7)
                {
                    // 
                    // 7-way for HDSD
                    if (dim == HD_CANVAS)
                    {
                        pipWidth = ONE_THIRD_HD_WIDTH;
                        pipHeight = ONE_THIRD_HD_HEIGHT;
                        location.x = sevenWayHDCPLayoutput[index].x;
                        location.y = sevenWayHDCPLayoutput[index].y;
                    }

                    audioCPPosition = sevenWayCPAudioPosition[index];
                }

                 else if (sourceSize == 8)
                {
                    // 
                    // 8-way for HDSD
                    if (dim == HD_CANVAS)
                    {
                        pipWidth = ONE_THIRD_HD_WIDTH;   
                        pipHeight = ONE_THIRD_HD_HEIGHT;
                        location.x = eightWayHDCPLayoutput[index].x;
                        location.y = eightWayHDCPLayoutput[index].y;
                    }

                    audioCPPosition = eightWayCPAudioPosition[index];
                }

                sourceAspectRatio = videoSource.getAspectRatio();
                
                // These are reset for every source, so one source's clipping does not carry over
                // to the next.
                clipV = 0;
                clipH = 0;
                operation = "none"; 

                // clip the source when its aspect ratio differs from the CP canvas
                if (m_nHSAspectRatio == 0)
                {

                    // With canvas code 0, only sources with code 1 are clipped left and right;
                    // with any non-zero canvas code, only sources with code 0 are clipped top and
                    // bottom. All other pairs keep "none".
                    if (sourceAspectRatio == 1)
                    {
                        clipH = 1;
                        // Layouts of five or more sources use the short operation names cliplr and
                        // cliptb in place of clipleftright and cliptopbottom.
                        if(sourceSize <= 4)
                        	operation = "clipleftright";
                        else
                        	operation = "cliplr"; 
                    }
                }
                else if (sourceAspectRatio == 0)
                {
                    clipV = 1;
                    if(sourceSize <= 4)
                       	operation = "cliptopbottom";
                    else
                    	operation = "cliptb"; 
                }

                // This is the same per-source fragment that is appended below, "<stream> <x> <y>
                // <w> <h> 0 <operation> ", built separately only for the trace line.
                String tempCmd = new StringBuffer().append(videoSource.getVideoStreamID()).append(" ").append(
                        location.x).append(" ").append(location.y).append(" ").append(pipWidth).append(" ").append(
                        pipHeight).append(" ").append("0 ").append(operation).append(" ").toString();

                Trace.traceDebug(new StringBuffer().append("HDSD_CP: index = ").append(index).append(
                        "; HSSetup cmd = ").append(tempCmd).toString());

                // add src to layout command
                compositorCommand = new StringBuffer().append(compositorCommand).append(videoSource.getVideoStreamID())
                        .append(" ").append(location.x).append(" ").append(location.y).append(" ").append(pipWidth)
                        .append(" ").append(pipHeight).append(" ").append("0 ").append(operation).append(" ")
                        .toString();

                audioCodec = ms_presentationDirector.getAudioDecoderID(videoSource.getVideoStreamID());

                // A source with no audio decoder is still listed in the audio command, with
                // decoder ID -1, so indices stay aligned with the video entries.
                if (audioCodec == null)
                {
                    audioCodec = "-1";
                }
                audioCPCmd = new StringBuffer().append(audioCPCmd).append(index).append(" ").append(audioCodec)
                        .append(" ").append(audioCPPosition).append(" ").toString();
            }
        }

        // send command to compositor
        NativeAccess.sendMessage(compositorCommand);
        // set the border color of all CP panels
        NativeAccess.sendMessage(new StringBuffer().append("videoborder set ").append(m_strCP_StreamID).append(
                " all ").append("67 166 91").toString());
        
        Trace.traceDebug(new StringBuffer().append("HDSD_CP layoutCompositor : ").append(compositorCommand)
                .toString());
        
        // adjust border color of speaker's thumbnail
        String speakerColor = new StringBuffer().append("videoborder set ").append(m_strCP_StreamID).append(" ")
                .append(ms_presentationDirector.getSpeakerStreamID()).append(" ").append(
                        "152 72 160").toString();
        Trace.traceDebug(new StringBuffer().append("HDSD_CP layoutCompositor: speakerColor = ")
                .append(speakerColor).toString());
        // Sent after the all-panels border, so the speaker's panel ends up with this colour.
        NativeAccess.sendMessage(speakerColor);

        // send audio information to AudioLayer
        Trace.traceDebug(new StringBuffer().append("AudioCP: audioCPCmd = ").append(audioCPCmd).toString());
        // The audio layout is sent last, after the compositor and border commands.
        NativeAccess.sendMessage(audioCPCmd);
    }

    /**
     * Clamps the column (x) and row (y) to m_maxNumCols and m_maxNumRows, counts the panel in that
     * row and column, and records its Point. The clamp changes the caller's Point, and for a new
     * panel that same Point object is stored in the table.
     */
    private void setConstraints(CPPanel panel, Point constraints)
    {
        // simple check
        if (constraints.x > m_maxNumCols)
        {
            constraints.x = m_maxNumCols;
        }

        if (constraints.y > m_maxNumRows)
        {
            constraints.y = m_maxNumRows;
        }
        m_numPanelsInCol[constraints.x]++;
        m_numPanelsInRow[constraints.y]++;

        // An existing entry is overwritten in place with setLocation, and the counts for its
        // previous row and column are not decremented.
        Point gridLocation = (Point) m_constraintTable.get(panel);
        if (gridLocation == null)
        {
            m_constraintTable.put(panel, constraints);
        }
        else
        {
            gridLocation.setLocation(constraints);
        }
    }

    /**
     * Sends a videoroute for the same stream with a 0x0 canvas and no source entries, using a
     * fresh command number as layoutCompositor does.
     */
    public void disable()
    {
        // turn off compositor
        String compositorCommand = new StringBuffer().append("videoroute set ").append(
                ContentDirector.getInstance().getNextCmdNumber()).append(" ").append(m_strCP_StreamID).append(" ")
                .append("0 0 na 0").append(" ").append("progressive").toString();
        NativeAccess.sendMessage(compositorCommand);
    }

    protected int getCompositorVideoFormat()
    {
        return m_compositorFormatType;
    }

    protected void setForceNotCenterLayout(boolean forceNotCenter)
    {
        m_bForceNotCenter = forceNotCenter;
    }

    /**
     * Returns the code cached by the last layoutCompositor call, or 0 before the first call.
     */
    public int getCurrentCPAspectRatio()
    {
        return m_nHSAspectRatio;
    }
}
