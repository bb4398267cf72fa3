package ceej.cwt;

/**
 * A native mask filter of the 2D engine, applied through Attribute.applyMaskFilter.
 */
public class MaskFilter
{
	/**
	 * Native handle, set by the subclass that creates the filter.
	 */
	int __native_delegate__;
}
