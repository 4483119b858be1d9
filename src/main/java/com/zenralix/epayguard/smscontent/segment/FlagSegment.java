/*
 * Segment for factory id 5; TemplateMatcher passes its category 64 to addFlags, and its level is
 * 0.
 */
package com.zenralix.epayguard.smscontent.segment;

public final class FlagSegment extends Segment {
	FlagSegment(String value, int start, int end)
	{
		super(value, start, end);
	}

	@Override
	public final int getCategory()
	{
		return 64;
	}

	@Override
	public final int getLevel()
	{
		return 0;
	}
}
