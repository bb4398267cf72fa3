package ceej.cwt;

/**
 * A native Rasterizer object of the 2D engine; Java code only passes it on.
 */
public class Rasterizer
{
}
