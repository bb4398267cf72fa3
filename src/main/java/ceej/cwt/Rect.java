package ceej.cwt;

/**
 * A float rectangle: the corner (x, y) and the size.
 */
public class Rect
{
	public float x;
	public float y;
	public float width;
	public float height;
}
