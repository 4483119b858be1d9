/*
 * Segment for factory id 0; its category is 0 and its level 2, the value TemplateMatcher passes to
 * addExtraFlags.
 */
package com.zenralix.epayguard.smscontent.segment;

public final class PlainSegment extends Segment {
    PlainSegment(String value, int start, int end)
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
		return 2;
	}
}
