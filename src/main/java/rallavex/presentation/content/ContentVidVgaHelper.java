package rallavex.presentation.content;

import java.util.Enumeration;

import rallavex.message.Message;
import rallavex.util.trace.Trace;

/**
 * Helper class for ContentManager that handles the "VID vga in" messages: a picture plugged into
 * or pulled from the VGA input of the PC content device. ("VID vga out" is the DisplayManager's.)
 */
public class ContentVidVgaHelper {

    private static final boolean DEBUG_OUTPUT = false;
    private static ContentManager ms_contentMgr = ContentManager.getInstance();

    protected ContentVidVgaHelper() {
    }

    /**
     * Layout: "vga in attached|detached [resolution]". Every source whose input is the VGA input
     * (the "Visual" sources) takes the new state. On attach the content preview is shown if
     * allowed; on detach a source playing or previewing from it is stopped.
     */
    protected static void processVIDVgaMessage(Message aMessage) {
        if (aMessage.parameterCount() < 3 || !"vga".equals(aMessage.parameterAt(0))
            || !ContentConstants.IN.equals(aMessage.parameterAt(1))) {
            return;
        }

        boolean bAttached = ContentConstants.ATTACHED.equals(aMessage.parameterAt(2));
        boolean bChanged = false;

        Enumeration e = ms_contentMgr.getContentSourceVector().elements();
        while (e.hasMoreElements()) {
            ContentSource source = (ContentSource) e.nextElement();
            if (!source.getSourceName().startsWith(ContentConstants.VISUAL)) {
                continue;
            }
            if (source.isVGAInputAttached() != bAttached) {
                bChanged = true;
            }
            source.setVGAInputAttached(bAttached);
            if (!bAttached) {
                if (source.getState() == ContentConstants.LIGHT_GREEN) {
                    source.stop();
                } else if (source.getState() == 4) {
                    ms_contentMgr.stopPreview(source);
                }
            }
        }

        Trace.traceDebug(DEBUG_OUTPUT, "ContentVidVgaHelper: vga in " + aMessage.parameterAt(2));
        if (bAttached && bChanged) {
            ms_contentMgr.showPreviewIfAllowed();
        }
    }
}
