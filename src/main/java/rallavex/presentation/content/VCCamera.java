/*
 * Represents a camera offered as a content source. setState records the light state and, on
 * SystemType.HDX4000HD and SystemType.HDX4000, mirrors it onto the view and send LEDs. play and
 * stop first set a state and then send a native conference command that names the camera.
 */
package rallavex.presentation.content;

import rallavex.constants.SystemType;
import rallavex.nativeaccess.NativeAccess;

/**
 * A camera used as a content source, shown as content on the near site.
 */
public class VCCamera extends ContentSource {

    private static final boolean DEBUG_OUTPUT = false;


    protected VCCamera(int deviceID, String sourceName) {
        super(deviceID, sourceName);
    }

    /**
     * Returns true unconditionally; this class does no attachment check.
     */
    public boolean isVGAInputAttached() {
        return true;
    }

    /**
     * The inherited m_state is set on every system type; only the LED side effect depends on the
     * type.
     */
    public void setState(int state) {
        m_state = state;

        // only system types 22 and 24 drive the view/send LEDs
        if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
            switch (m_state) {
                case ContentConstants.LIGHT_GREEN:
                    sendLEDLights("on", "view");
                    sendLEDLights("on", "send");
                    break;

                // State 4 lights only the view LED; every other value, including LIGHT_OFF,
                // LIGHT_RED, LIGHT_YELLOW and -1, falls to the default and switches both off.
                case 4:
                    sendLEDLights("on", "view");
                    sendLEDLights("off", "send");
                    break;

                default:
                    sendLEDLights("off", "view");
                    sendLEDLights("off", "send");
                    break;
            }
        }
    }

    /**
     * LIGHT_RED is set before the command is sent, which on the two LED-driving types switches
     * both LEDs off. Example: a source named doc on SystemType.HDX6000HD sends "conference content
     * near <conference> play aux1", while a source named vcr sends its own name on every type.
     */
    public void play() {

        setState(ContentConstants.LIGHT_RED);

        if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX6000HD) {
            // these systems address the doc camera as aux1
            String subSysName = null;
            if (m_sourceName.equals(ContentConstants.VCCAMERA_DOC)) {
                subSysName = ContentConstants.VCCAMERA_AUX1;
            } else {
                subSysName = m_sourceName;
            }
            NativeAccess.sendMessage("conference content near " + getStringConference() + " play " + subSysName);
        } else {
            NativeAccess.sendMessage("conference content near " + getStringConference() + " play " + m_sourceName);
        }
    }

    /**
     * Mirrors play, using LIGHT_YELLOW and the stop verb; the same doc-to-aux1 renaming applies,
     * so play and stop name the same subsystem.
     */
    public void stop() {
        setState(ContentConstants.LIGHT_YELLOW);

        if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX6000HD) {
            String subSysName = null;
            if (m_sourceName.equals(ContentConstants.VCCAMERA_DOC)) {
                subSysName = ContentConstants.VCCAMERA_AUX1;
            } else {
                subSysName = m_sourceName;
            }
            NativeAccess.sendMessage("conference content near " + getStringConference() + " stop " + subSysName);
        } else {
            NativeAccess.sendMessage("conference content near " + getStringConference() + " stop " + m_sourceName);
        }
    }
}
