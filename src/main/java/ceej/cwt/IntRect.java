package ceej.cwt;

/**
 * An integer rectangle: the corner (x, y) and the size.
 */
public class IntRect
{
	public int x;
	public int y;
	public int width;
	public int height;

	public IntRect()
	{
	}

	public IntRect(int x, int y, int width, int height)
	{
		set(x, y, width, height);
	}

	public void set(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Shrinks this rectangle to its overlap with the given one; without overlap the size becomes
	 * 0. Example: (0,0,10,10) with (5,5,10,10) gives (5,5,5,5).
	 */
	public void intersection(int x, int y, int width, int height)
	{
		int left = Math.max(this.x, x);
		int top = Math.max(this.y, y);
		int right = Math.min(this.x + this.width, x + width);
		int bottom = Math.min(this.y + this.height, y + height);

		this.x = left;
		this.y = top;
		this.width = Math.max(0, right - left);
		this.height = Math.max(0, bottom - top);
	}
}
