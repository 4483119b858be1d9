/*
 * Segment for factory id 16 that, when decorated, inserts a copy icon before its text and shows
 * the text at 20 dip in the verification-code colour with a CopyClickableSpan holding the trimmed
 * text. It reports category 2 and level 8, which TemplateMatcher passes to addFlags and
 * addExtraFlags.
 */
package com.zenralix.epayguard.smscontent.segment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.smscontent.extract.SpanText;
import com.zenralix.epayguard.smscontent.span.CopyClickableSpan;

public final class CopyWideSegment extends Segment {
	CopyWideSegment(String value, int start, int end)
	{
		super(value, start, end);
	}

	@Override
	public final void decorate(Context context, SpanText source)
	{
		if (context != null && source != null) {
			if (TextUtils.isEmpty(source.getText()))
				return;

			SpannableStringBuilder value = source.getText();
			// Segment offsets are relative to the message; adding the chars inserted by earlier
			// decorations maps them into the builder, which holds only if segments are decorated
			// in start order.
			int position = source.getPosition();

			int start = getStart() + position;
			int end = getEnd() + position;
			// Example: [9,17) at position 6 puts the icon on 15..21 and the styles on 21..29, and
			// leaves position 12; an empty text returns before this and leaves position unchanged.
			source.setPosition(position + "[copy]".length());
			value.insert(start, "[copy]");
			value.setSpan(new ImageSpan(context, R.drawable.icon_copy, DynamicDrawableSpan.ALIGN_BASELINE), start, start + "[copy]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			start += "[copy]".length();
			end += "[copy]".length();

			value.setSpan(new AbsoluteSizeSpan(20, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			value.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.smsguard_verifycode_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			value.setSpan(new CopyClickableSpan(context, getTrimmed()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	@Override
	public final int getCategory()
	{
		return 2;
	}

	@Override
	public final int getLevel()
	{
		return 8;
	}
}
