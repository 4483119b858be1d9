/*
 * Segment for factory id 13 with category 128 and level 16, like CopyHighSegment but without its
 * icon.
 */
package com.zenralix.epayguard.smscontent.segment;

public final class HighSegment extends Segment {
	HighSegment(String value, int start, int end)
	{
		super(value, start, end);
	}

	@Override
	public final int getCategory()
	{
		return 128;
	}

	@Override
	public final int getLevel()
	{
		return 16;
	}
}
