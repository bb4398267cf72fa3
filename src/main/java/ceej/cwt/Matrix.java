package ceej.cwt;

/**
 * A native Matrix object of the 2D engine; Java code only passes it on.
 */
public class Matrix
{
}
