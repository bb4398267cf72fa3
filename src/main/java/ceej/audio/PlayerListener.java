package ceej.audio;

/**
 * Told when a sound of the Player has stopped playing.
 */
public interface PlayerListener
{
  public void stoppedPlaying(int playerID);
}
