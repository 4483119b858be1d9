/*
 * Base for the typed pieces of a matched message: each holds its [start,end) offsets in the
 * message, the substring they cover and that substring trimmed. TemplateMatcher builds them
 * through SegmentFactory and reads getCategory and getLevel from each. decorate styles the piece
 * inside a SpanText whose position counts the chars inserted before it. compareTo orders pieces by
 * start, the order this offset shifting relies on.
 */
package com.zenralix.epayguard.smscontent.segment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.smscontent.extract.SpanText;
import com.zenralix.epayguard.smscontent.span.CopyClickableSpan;

public abstract class Segment implements Comparable {
	private int start;
	private int end;
	private String text;
	private String trimmed;

	Segment(String value, int start, int end)
	{
		// substring throws if start exceeds end or either lies outside value; the copy and link
		// spans carry the trimmed form, so surrounding spaces are left out of them.
		this.text = value.substring(start, end);
		this.trimmed = text.trim();
		this.start = start;
		this.end = end;
	}

	static void prepare()
	{
		// do-nothing
	}

	public void decorate(Context context, SpanText source)
	{
		if (context != null && source != null) {
			if (TextUtils.isEmpty(source.getText()))
				return;

			SpannableStringBuilder value = source.getText();
			int position = source.getPosition();

			// This version inserts nothing and leaves position alone, so later segments keep the
			// same shift.
			value.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.smsguard_verifycode_color)), start + position, end + position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			value.setSpan(new CopyClickableSpan(context, trimmed), start + position, end + position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public final String getTrimmed()
	{
		return trimmed;
	}

	public abstract int getCategory();

	public abstract int getLevel();

	public final int getStart()
	{
		return start;
	}

	public final int getEnd()
	{
		return end;
	}

	public int compareTo(Object another)
	{
		Segment segment = (Segment) another;
		// Offsets are non-negative string indices, so the difference cannot overflow; equal starts
		// compare as 0.
		return start - segment.start;
	}
}
