/*
 * Segment for factory id 8, reporting category 0 and level 0, with the inherited decorate.
 */
package com.zenralix.epayguard.smscontent.segment;

public final class StubSegment extends Segment {
	StubSegment(String value, int start, int end)
	{
		super(value, start, end);
	}

	@Override
	public final int getCategory()
	{
		return 0;
	}

	@Override
	public final int getLevel()
	{
		return 0;
	}
}
