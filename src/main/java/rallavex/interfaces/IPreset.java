package rallavex.interfaces;

/**
 * Marks a holder of camera presets.
 */
public interface IPreset
{
}
