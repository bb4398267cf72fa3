package ceej.cwt;

/**
 * A native XferMode object of the 2D engine; Java code only passes it on.
 */
public class XferMode
{
}
