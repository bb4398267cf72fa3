package rallavex.interfaces;

/**
 * Told when the content state changes or a video completes.
 */
public interface IContentListener
{
    void contentStateChanged();
    void videoComplete();
}
