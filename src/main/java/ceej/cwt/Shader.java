package ceej.cwt;

/**
 * A native shader of the 2D engine, applied through Attribute.applyShader.
 */
public class Shader
{
	/**
	 * Native handle, set by the subclass that creates the shader.
	 */
	int __native_delegate__;
}
