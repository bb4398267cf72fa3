package ceej.cwt.effects;

import ceej.cwt.MaskFilter;

/**
 * Makes shapes look raised, with a bevel of the given radius.
 */
public class EmbossMaskFilter extends MaskFilter
{
	public EmbossMaskFilter(float radius)
	{
		create(radius);
	}

	private native void create(float radius);
}
