package ceej.cwt;

/**
 * A source the native font engine reads a font from on demand (see FontList.addFontLoader).
 */
public abstract class FontLoader
{
}
