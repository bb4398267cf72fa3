package rallavex.presentation.content;

import rallavex.message.Message;
import rallavex.util.trace.Trace;

/**
 * Helper class for ContentManager that handles the "SYS device" messages: a content device (the
 * PC content device "Visual Concert", device type 1, or a PC over the LAN "vclan", device type 5)
 * being attached or detached adds or removes its content source.
 */
public class ContentSysDeviceHelper {

    private static final boolean DEBUG_OUTPUT = false;
    private static ContentManager ms_contentMgr = ContentManager.getInstance();

    protected ContentSysDeviceHelper() {
    }

    /**
     * Layouts: "state <id> attached|detached|error|status|info <hardware type> ..." and
     * "info <id> <hardware type> <version>". Other devices and messages are ignored.
     */
    protected static void processSysDeviceMsg(Message aMessage) {
        String strAction = aMessage.parameterAt(0);
        String strHardwareType = null;
        boolean bAttached = false;

        if ("state".equals(strAction) && aMessage.parameterCount() >= 4) {
            String strState = aMessage.parameterAt(2);
            strHardwareType = aMessage.parameterAt(3);
            if (strState.equals("attached")) {
                bAttached = true;
            } else if (!strState.equals("detached")) {
                return;
            }
        } else if ("info".equals(strAction) && aMessage.parameterCount() >= 3) {
            strHardwareType = aMessage.parameterAt(2);
            bAttached = true;
        } else {
            return;
        }

        int deviceID;
        String sourceName;
        if (strHardwareType.startsWith(ContentConstants.VISUAL)) {
            deviceID = 1;
            sourceName = ContentConstants.VISUAL_CONCERT;
        } else if (strHardwareType.startsWith(ContentConstants.VCLAN)) {
            deviceID = 5;
            sourceName = ContentConstants.VCLAN;
        } else {
            return;
        }

        ContentSource source = ms_contentMgr.findSource(sourceName);
        if (bAttached) {
            if (source == null) {
                source = new ContentSource(deviceID, sourceName);
                // Content from the LAN has no VGA input to wait for.
                source.setVGAInputAttached(deviceID == 5);
                source.setState(ContentConstants.LIGHT_OFF);
                ms_contentMgr.getContentSourceVector().add(source);
                Trace.traceDebug(DEBUG_OUTPUT, "ContentSysDeviceHelper: added " + sourceName);
            }
        } else if (source != null) {
            // A source that is playing or previewing is stopped before it goes away.
            if (source.getState() == ContentConstants.LIGHT_GREEN) {
                source.stop();
            } else if (source.getState() == 4) {
                ms_contentMgr.stopPreview(source);
            }
            ms_contentMgr.getContentSourceVector().removeElement(source);
            Trace.traceDebug(DEBUG_OUTPUT, "ContentSysDeviceHelper: removed " + sourceName);
        }
    }
}
