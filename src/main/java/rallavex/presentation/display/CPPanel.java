package rallavex.presentation.display;

/**
 * One panel (one site's picture) of a continuous presence layout. CPLayout keys its grid
 * constraints by panel.
 */
public class CPPanel
{
}
