package ceej.cwt;

/**
 * A native font object of the 2D engine, taken by Attribute.setFont.
 */
public class Font
{
}
