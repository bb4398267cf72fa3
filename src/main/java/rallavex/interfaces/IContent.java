package rallavex.interfaces;

/**
 * State of the content sources. Registered as "IContent".
 */
public interface IContent
{
    boolean isPreviewing();
    boolean isSendingDualStreams();
    boolean isVCCameraDocRunning();
}
