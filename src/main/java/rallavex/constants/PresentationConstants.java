package rallavex.constants;

/**
 * Presentation mode constants
 */

public final class PresentationConstants
{
    /**
     * Panel indexes
     */
    public static final int MAIN_MONITOR_PANEL = 0;
    public static final int MAIN_MONITOR_PANEL_2 = 1;
    public static final int MONITOR_2_PANEL = 2;
    public static final int MAIN_PIP_PANEL = 3;
    public static final int MAIN_MONITOR_PANEL_3 = 4;
    public static final int MONITOR_4_PANEL = 5;
    public static final int UI_PIP_PANEL = 6;
    /**
     * Indexes run 0 to 7 with no gaps, and MAX_NUM_PANELS of 8 is one past the last, so an array
     * of that length holds one slot per panel.
     */
    public static final int MONITOR_3_PANEL = 7;

    /**
     * Maximum number of panels
     */
    public static final int MAX_NUM_PANELS = 8;

    /**
     * PIP border color
     */
    public static final String PIP_BORDER_COLOR_BLUE = "67 166 91";
    /**
     * Colors are three space-separated numbers.
     */
    public static final String PIP_BORDER_COLOR_FOCUS = "152 72 160";
    
    /**
     * Same text as PIP_BORDER_COLOR_FOCUS, but a separate constant, so changing one leaves the
     * other as it is.
     */
    public static final String CP_SPEAKER_COLOR = "152 72 160"; 
    
    /**
     * CS command for setting the speaker color in CP/HS mode
     */
    public static final String VIDEO_CP_SET_SPEAKER_COLOR = "videocpsethsspeakercolor";
    
    /**
     * CS command for setting the border color in CP/HS mode
     */
    public static final String VIDEO_CP_BORDERCOLOR = "videocpsethsbordercolor";
    
    
    /**
     * CS command for starting CP/HS mode
     */
    public static final String VIDEO_CP_START = "videocpstarths";
    
    
    /**
     * CS command for setting CP/HS mode
     */
    public static final String VIDEO_CP_SET_HS = "videocpseths";

    
    /**
     * CS command for setting CP/HS mode with content slide
     */
    public static final String VIDEO_CP_SET_HS_WITH_CLIP = "videocpsethswithclip";
    
    /**
     * Full screen index
     */
    public static final int FULL_SCREEN = 0;

    /**
     * Presentation mode contants (CP or HS)
     */
    public static final int PRESENTATION = 1;
    public static final int DISCUSSION = 2;

    /**
     * Stream ID value for empty stream
     */
    public static final int EMPTY_STREAM_ID = -1;

    /**
     * Aspect ratios
     */
    public static final int ASPECT_RATIO_4X3 = 0;
    public static final int ASPECT_RATIO_16X9 = 1;

    /**
     * Field types
     */
    public static final String FIELD_TYPE_INTERLACED = "interlaced";
    public static final String FIELD_TYPE_PROGRESSIVE = "progressive";

    /**
     * CIF width and height.
     */
    public static final int CIF_WIDTH = 352;
    public static final int CIF_HEIGHT = 288;

    public static final int FOUR_VIDEO_SOURCES_IN_CP = 4;
    public static final int EIGHT_VIDEO_SOURCES_IN_CP = 8;

    /**
     * Output stream state constats
     */
    public static final int VCR_OUTPUT_STATES_FULL_FUNCTION = 0;
    public static final int VCR_OUTPUT_STATES_COPY_MONITOR1 = 1;
    public static final int VCR_OUTPUT_STATES_COPY_MONITOR2 = 2;
    public static final int VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2 = 3;
    public static final int VCR_OUTPUT_STATES_DISABLED = 4;
    
    /**
     * PC
     */
    public static final String VIEWINGPC = "viewingpc";
    public static final String SENDINGPC = "sendingpc";
    public static final String RECEIVINGCONTENT = "receivingcontent";
    public static final String VIEWPC_STOPPED = "viewpcstopped";
    public static final String SENDPC_STOPPED = "sendpcstopped";
    
    /**
     * PC display modes
     */
    public static final String DISPLAY_MODE_ZOOM = "Zoom";
    public static final String DISPLAY_MODE_NORMAL = "Normal";
    public static final String DISPLAY_MODE_STRETCH = "Stretch";
    
    /**
     * Video route set
     */
    public static final String VIDEOROUTE_SET = "videoroute set";
    /**
     * Command word and subcommand in one string, separated by a space.
     */
    public static final String VIDEOROUTE_START = "videoroute start";
    
    /**
     * Video border set
     */
    public static final String VIDEOBORDER_SET = "videoborder set";

    // Video source types
    public static final class VideoSourceType
    {
        /**
         * Each type is a single bit, so types can be combined with | and tested against
         * VideoSourceMask with &. NONE is 0 and matches no mask.
         */
        public static final int NONE  = 0x00;
        public static final int CONTENT = 0x01;
        public static final int CONT_PRESENCE = 0x02;
        public static final int FAR   = 0x04;
        public static final int NEAR  = 0x08;
        public static final int FAR_MP = 0x10;
        public static final int CONTENT_SPLASH = 0x20;
        public static final int CONTENT_PREVIEW = 0x40;
    }

    public static final class VideoSourceMask
    {
        /**
         * Single-bit masks equal to their type bits. CONTENT_SPLASH 0x20 appears in no mask.
         */
        public static final int CONTENT = 0x01;
        public static final int CONTENT_PREVIEW = 0x40;
        public static final int CONT_PRESENCE = 0x02;
        /**
         * 0x14 covers both the FAR 0x04 and FAR_MP 0x10 type bits.
         */
        public static final int FAR  = 0x14;
        public static final int FAR_MP = 0x10;
        public static final int NEAR = 0x08;
        /**
         * 0x0F = CONTENT 0x01 | CONT_PRESENCE 0x02 | FAR 0x04 | NEAR 0x08. It leaves out FAR_MP,
         * CONTENT_SPLASH and CONTENT_PREVIEW.
         */
        public static final int AUTO = 0x0F;
        /**
         * 0x0C = FAR 0x04 | NEAR 0x08. Unlike the FAR mask, it does not include FAR_MP.
         */
        public static final int FAR_TALKER_OR_NEAR = 0x0C;
    }

    /**
    * Hotswap stream ID
    */
    public static final String HS_STREAM_ID = "hs01";

    // None
    public static final String NONE = "none";

    /**
    * Nosignal
    */
    public static final String NOSIGNAL = "nosignal";

    /**
    * Black
    */
    public static final String BLACK = "black";
    
    /**
     * Disabled
     */
    public static final String DISABLED = "disabled";
    
    /**
     * CS Commands for inputs
     */
    public static final String INPUT_CAM1 = "cam1";
    public static final String INPUT_CAM2 = "cam2";
    public static final String INPUT_CAM3 = "cam3";
    public static final String INPUT_CAM4 = "cam4";
    public static final String INPUT_CAM5 = "cam5";
    
    /**
     *  CS Commands for outputs
     */
    public static final String OUTPUT_MON1 = "mon1";
    public static final String OUTPUT_MON2 = "mon2";
    public static final String OUTPUT_MON3 = "mon3";
    public static final String OUTPUT_MON4 = "mon4";
    public static final String OUTPUT_VOUT1 = "vout1";
    public static final String OUTPUT_VOUT2 = "vout2";
    public static final String OUTPUT_VOUT3 = "vout3";
    public static final String OUTPUT_VOUT4 = "vout4";
    
    /**
    * Input VINP
    */
    public static final String INPUT_VINP = "vinp";
    
    /**
    * Input VINC
    */
    public static final String INPUT_VINC = "vinc";
    
    /**
     * Continuous preesence decoder.
     */
    public static final String CONT_DECODER = "cd01";

    /**
     * Audio: Screen layout notify
     */
    public static final String AUDIO_SCREEN_LAYOUT_NOTIFY_MON = "screenlayoutnotify mon";
    /**
     * Each ends with a space and a layout mode word, matching AUDIO_MON, AUDIO_CP or
     * AUDIO_ENCODER.
     */
    public static final String AUDIO_SCREEN_LAYOUT_NOTIFY_CP = "screenlayoutnotify cp";
    public static final String AUDIO_SCREEN_LAYOUT_NOTIFY_ENCODER = "screenlayoutnotify encoder";
    
    /**
     * Audio: CP mode
     */
    public static final String AUDIO_CP = "cp";
    
    /**
     * Audio: MON mode
     */
    public static final String AUDIO_MON = "mon";
    
    /**
     * Audio: Encoder mode
     */
    public static final String AUDIO_ENCODER = "encoder";
    
    /**
     * Local strip type
     */
    public static final String AUDIO_LOCAL = "local";
    
    /**
     * NNN layout
     */
    public static final String AUDIO_NNN = "nnn";
    
    /**
     * MON1-4 layout
     */
    public static final String AUDIO_MON1 = "mon1";
    /**
     * Same text as OUTPUT_MON1 to OUTPUT_MON4, but separate constants, so renaming one set leaves
     * the other unchanged.
     */
    public static final String AUDIO_MON2 = "mon2";
    public static final String AUDIO_MON3 = "mon3";
    public static final String AUDIO_MON4 = "mon4";
    
    /**
     * Left/Right/Center channels
     */
    public static final String AUDIO_LEFT = "left";
    public static final String AUDIO_RIGHT = "right";
    public static final String AUDIO_CENTER = "center";
}
