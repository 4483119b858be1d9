/*
 * Segment for factory id 7 that, when decorated, puts a phone icon in front of its text and turns
 * the text into a coloured tel: link built from the trimmed text. It reports category 4 and level
 * 0. The icon sits on an inserted six-char placeholder, so the shared SpanText position grows by 6
 * and every later segment's offsets shift with it.
 */
package com.zenralix.epayguard.smscontent.segment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.smscontent.extract.SpanText;
import com.zenralix.epayguard.smscontent.span.ClickableUrlSpan;

public final class CallSegment extends Segment {
	CallSegment(String value, int start, int end)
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
			// position counts the chars earlier decorations have already inserted; adding it maps
			// this segment's message offsets onto the builder, so segments have to be decorated in
			// ascending start order.
			int position = source.getPosition();

			int start = getStart() + position;
			int end = getEnd() + position;
			// Example: segment [10,21) at position 6 puts the icon on 16..22 and the link on
			// 22..33, and leaves position 12 for the next segment.
			source.setPosition(position + "[call]".length());
			value.insert(start, "[call]");
			value.setSpan(new ImageSpan(context, R.drawable.icon_call, DynamicDrawableSpan.ALIGN_BASELINE), start, start + "[call]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			start += "[call]".length();
			end += "[call]".length();

			value.setSpan(new ClickableUrlSpan("tel:" + getTrimmed()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			value.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.smsguard_phonenumber_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	@Override
	public final int getCategory()
	{
		return 4;
	}

	@Override
	public final int getLevel()
	{
		return 0;
	}
}
