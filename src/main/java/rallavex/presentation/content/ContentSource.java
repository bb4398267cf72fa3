package rallavex.presentation.content;

import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeUtil;

/**
 * One source of content (a PC on the VGA input, a PC over the LAN, or a camera used as content).
 * Source states: 0 idle, 1 play requested, 2 playing, 3 stop requested, 4 previewing.
 * The play, stop and preview commands go to the system for the source's own name; VCCamera
 * overrides them for cameras.
 */
public class ContentSource {

    /**
     * LED light instances: the "view" LED shows content is seen on the near site, the "send" LED
     * that it is sent to the far site.
     */
    private static final int VIEW_LED_INSTANCE = 1;
    private static final int SEND_LED_INSTANCE = 2;

    protected int m_deviceID;
    protected String m_sourceName;
    protected int m_state = 0;
    protected boolean m_bPreviewable = false;
    protected boolean m_bVGAInputAttached = false;

    protected ContentSource(int deviceID, String sourceName) {
        m_deviceID = deviceID;
        m_sourceName = sourceName;
    }

    public String getSourceName() {
        return m_sourceName;
    }

    public int getDeviceID() {
        return m_deviceID;
    }

    public int getState() {
        return m_state;
    }

    public void setState(int state) {
        m_state = state;
    }

    public boolean isPreviewable() {
        return m_bPreviewable;
    }

    public void setPreviewable(boolean bPreviewable) {
        m_bPreviewable = bPreviewable;
    }

    /**
     * Whether a picture is plugged into this source's VGA input (set from "VID vga in" messages).
     */
    public boolean isVGAInputAttached() {
        return m_bVGAInputAttached;
    }

    public void setVGAInputAttached(boolean bAttached) {
        m_bVGAInputAttached = bAttached;
    }

    /**
     * Content commands always address conference 0.
     */
    protected String getStringConference() {
        return "0";
    }

    public void play() {
        setState(ContentConstants.LIGHT_RED);
        NativeAccess.sendMessage("conference content near " + getStringConference() + " play " + m_sourceName);
    }

    public void stop() {
        setState(ContentConstants.LIGHT_YELLOW);
        NativeAccess.sendMessage("conference content near " + getStringConference() + " stop " + m_sourceName);
    }

    public void preview() {
        setState(4);
        NativeAccess.sendMessage("conference content near " + getStringConference() + " preview " + m_sourceName);
    }

    public void stopPreview() {
        setState(ContentConstants.LIGHT_OFF);
    }

    /**
     * @param action "on" or "off"
     * @param led "view" or "send"
     */
    protected void sendLEDLights(String action, String led) {
        int instance = led.equals("send") ? SEND_LED_INSTANCE : VIEW_LED_INSTANCE;
        NativeUtil.light(instance, action + " ", "ledGreen ", 0);
    }
}
