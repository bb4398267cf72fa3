package ceej.cwt.theme;

/**
 * Base of the look of the native window system's elements.
 */
public class Theme {
}
