package rallavex.nativeaccess;

/**
    NativeUtil sends light commands to devices
*/
public final class NativeUtil
{

    /**
     * Turns the amber LED on steadily, with a blink time of 0.
     */
    public static void lightAmber(int instance)
    {
        light(instance, "on ", "ledAmber ", 0);
    }


    public static void lightGreen(int instance)
    {
        light(instance, "on ", "ledGreen ", 0);

    }

    /**
        <p>
        Send light message
        </p>
        @param instance -- light instance
        @param action -- on/off string to turn light on or off
        @param color -- e.g. ledGreen, ledAmber
        @param blinkMS -- milliseconds of blink.
     */
    public static void light(int instance, String action, String color, int blinkMS)
    {
        // Action and color must end in a space, e.g. light(2, "on ", "ledGreen ", 0) sends "light
        // 2 on ledGreen 0".
        String command = "light "+instance+" "+ action + color + blinkMS;
        NativeAccess.getInstance().sendMessage(command);
    }

}
