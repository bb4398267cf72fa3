package ceej.cwt.effects;

import ceej.cwt.Color;
import ceej.cwt.Shader;

/**
 * Shades from one colour at the start point to another at the end point.
 */
public class LinearGradientShader extends Shader
{
	public LinearGradientShader()
	{
		create();
	}

	private native void create();

	public native void setColors(Color start, Color end);

	public native void setPoints(float x0, float y0, float x1, float y1);
}
