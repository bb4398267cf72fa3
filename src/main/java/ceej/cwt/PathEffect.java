package ceej.cwt;

/**
 * A native PathEffect object of the 2D engine; Java code only passes it on.
 */
public class PathEffect
{
}
