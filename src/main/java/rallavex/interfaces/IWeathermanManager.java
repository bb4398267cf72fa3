/*
 * Declares checks that the overlay is installed, enabled or delayed, and switching it on or off,
 * optionally going to a preset.
 */
package rallavex.interfaces;

/**
 * Chroma-key overlay. Registered as "IWeathermanManager".
 */
public interface IWeathermanManager
{
    boolean DisableWeatherman();
    boolean EnableWeatherman(boolean bGotoPreset);
    int getWeathermanBGSource();
    boolean isWeathermanDelayedStart();
    boolean isWeathermanEnabled();
    boolean isWeathermanOptionInstalled();
}
