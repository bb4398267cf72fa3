/*
 * Holds shared string and integer constants for content handling: source names, state words, the
 * People and Content values of camera configuration items, light states and device IDs.
 */
package rallavex.presentation.content;

/**
 * Various constants used to implement Content processing.
 */
public class ContentConstants {
    public static final String VISUAL = "Visual";
    public static final String VISUAL_CONCERT = "Visual Concert";
    public static final String VGA_DEVICE = "VGADevice";
    public static final String VCLAN = "vclan";

    /**
     * These names are passed to VCCamera and sent in its native play and stop commands, and the
     * doc name is compared against getSourceName() to pick out the doc camera.
     */
    public static final String VCCAMERA_DOC = "doc";
    public static final String VCCAMERA_VCR = "vcr";
    public static final String VCCAMERA_AUX1 = "aux1";
    public static final String VCCAMERA_AUX2 = "aux2";

    /**
     * The HUANGHE names reuse the strings doc and vcr, but their device IDs below differ, so a
     * name alone does not identify a source.
     */
    public static final String VCCAMERA_MAIN_HUANGHE = "main";
    public static final String VCCAMERA_AUX_HUANGHE = "aux";
    public static final String VCCAMERA_DOC_HUANGHE = "doc";
    public static final String VCCAMERA_VCR_HUANGHE = "vcr";
    public static final String VCCAMERA_COM_HUANGHE = "com";

    public static final String ATTACHED = "attached";
    public static final String DETACHED = "detached";
    public static final String IN = "in";
    public static final String OUT = "out";
    public static final String PLAY = "play";
    public static final String STOP = "stop";
    public static final String PREVIEW = "preview";

    public static final String IR = "ir";

    public static final String SPEAKERPHONE = "speakerphone";

    /**
     * Compared with case-sensitive equals against the new value of a cameracontent item, so the
     * value must match this exact capitalization.
     */
    public static final String PEOPLE = "People";
    public static final String CONTENT = "Content";

    //color lights
    public static final int LIGHT_OFF = 0;
    public static final int LIGHT_RED = 1;
    /**
     * In this state VCCamera turns both the view and send LEDs on; states 4 and -1 are used
     * elsewhere and have no constant here.
     */
    public static final int LIGHT_GREEN = 2;
    public static final int LIGHT_YELLOW = 3;

    /**
     * Each ID is both the constructor argument of a new VCCamera and the findSource key, so a
     * camera added under one ID is found and removed later only by that same ID.
     */
    public static final int VCCAMERA_DOC_DEVICEID = 22;
    public static final int VCCAMERA_VCR_DEVICEID = 33;
    public static final int VCCAMERA_AUX1_DEVICEID = 44;
    public static final int VCCAMERA_AUX2_DEVICEID = 55;

    public static final int VCCAMERA_MAIN_HUANGHE_DEVICEID = 12;
    public static final int VCCAMERA_AUX_HUANGHE_DEVICEID = 23;
    public static final int VCCAMERA_DOC_HUANGHE_DEVICEID = 34;
    public static final int VCCAMERA_VCR_HUANGHE_DEVICEID = 45;
    public static final int VCCAMERA_COM_HUANGHE_DEVICEID = 56;

}
