package ceej.cwt;

/**
 * Marks a component that wants the events of the animation its widget plays.
 */
public interface AnimateEventListener
{
}
