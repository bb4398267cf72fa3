package ceej.cwt;

/**
 * A native Bitmap object of the 2D engine; Java code only passes it on.
 */
public class Bitmap
{
}
