package rallavex.interfaces;

/**
 * Which source runs as people video. Registered as "IPeople".
 */
public interface IPeople
{
    boolean isAux1CurrentlyRunningAsPeople();
    boolean isDocCurrentlyRunningAsPeople();
    boolean isVcrCurrentlyRunningAsPeople();
}
