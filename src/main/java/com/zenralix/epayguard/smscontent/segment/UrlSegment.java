/*
 * Segment for factory id 14 that, when decorated, inserts a five-char placeholder carrying a web
 * icon before its text and turns the text into a coloured ClickableUrlSpan. It reports category 8
 * and level 0. The placeholder grows the shared SpanText position by 5, which shifts every later
 * segment.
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
import com.zenralix.epayguard.smscontent.span.ClickableUrlSpan;

public final class UrlSegment extends Segment {
	UrlSegment(String value, int start, int end)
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
			// position is the count of chars earlier decorations inserted; adding it maps message
			// offsets onto the builder, so segments need decorating in start order.
			int position = source.getPosition();

			int start = getStart() + position;
			int end = getEnd() + position;
			// Example: [8,20) at position 6 gives the icon 14..19 and the link 19..31, and leaves
			// position 11; unlike the call and copy icons, this one is aligned to the bottom.
			source.setPosition(position + "[web]".length());
			value.insert(start, "[web]");
			value.setSpan(new ImageSpan(context, R.drawable.icon_web, DynamicDrawableSpan.ALIGN_BOTTOM), start, start + "[web]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			start += "[web]".length();
			end += "[web]".length();

			value.setSpan(new AbsoluteSizeSpan(16, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ClickableUrlSpan clickable = new ClickableUrlSpan(getTrimmed());
			if (getTrimmed().toLowerCase().startsWith("http") != true)
				clickable.setUrl("http://" + getTrimmed());
			value.setSpan(new AbsoluteSizeSpan(20, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			value.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			value.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.smsguard_url_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	@Override
	public final int getCategory()
	{
		return 8;
	}

	@Override
	public final int getLevel()
	{
		return 0;
	}
}
