package com.zenralix.epayguard.smscontent.segment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.merchant.MerchantRegistry;
import com.zenralix.epayguard.smscontent.extract.SpanText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SegmentDecorateTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** Decorates every segment that is not a plain gap, in start order, as the list and alert do. */
	SpannableStringBuilder decorate(int merchant, String body) {
		SpannableStringBuilder text = new SpannableStringBuilder(body);
		// SpanText wraps this same builder, so each decorate call edits the text that is returned.
		SpanText source = new SpanText(text);
		// Segments are visited in start order. The amount's span starts at its shifted index after
		// the earlier "[copy]" insertion, so later segments land correctly.
		for (Segment s : (List<Segment>) MerchantRegistry.getMatcher(merchant).match(body).getEntries()) {
			if (s.getCategory() != 0) {
				s.decorate(app, source);
			}
		}
		return text;
	}

	static <T> T spanAt(SpannableStringBuilder text, int index, Class<T> type) {
		// Returns the first span of the type that covers the character at index.
		return text.getSpans(index, index + 1, type)[0];
	}

	@Test
	public void copyAndCallDecorations() {
		SpannableStringBuilder text = decorate(1, "code is 482913, pay 250.00, call 4008001234");
		assertEquals("code is [copy]482913, pay 250.00, call [call]4008001234", text.toString());
		int code = text.toString().indexOf("482913");
		// The ImageSpan sits on the six-character "[copy]" marker just before the code, and the
		// clickable span ends after the six digits of the code.
		assertEquals(code - 6, text.getSpanStart(spanAt(text, code - 6, ImageSpan.class)));
		assertEquals(code + 6, text.getSpanEnd(spanAt(text, code, ClickableSpan.class)));
		// The amount keeps the plain highlight: colour, no icon, shifted past the inserted "[copy]"
		int amount = text.toString().indexOf("250.00");
		assertEquals(app.getResources().getColor(R.color.smsguard_verifycode_color),
				spanAt(text, amount, ForegroundColorSpan.class).getForegroundColor());
		assertEquals(amount, text.getSpanStart(spanAt(text, amount, ForegroundColorSpan.class)));

		TextView view = new TextView(app);
		// Clicking the copy span puts the code on the clipboard and shows a "Copied:" toast.
		spanAt(text, code, ClickableSpan.class).onClick(view);
		assertEquals("482913", ((ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("Copied: 482913", ShadowToast.getTextOfLatestToast());

		spanAt(text, text.toString().indexOf("4008001234"), ClickableSpan.class).onClick(view);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
		// The new-task flag is checked by masking, since other flags may be set too.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void webDecorationOpensHttpAddress() {
		SpannableStringBuilder text = decorate(2, "code 5830, 99.90, see www.demopay.test/orders");
		// A web address gets a "[web]" marker.
		assertEquals("code [copy]5830, 99.90, see [web]www.demopay.test/orders", text.toString());
		spanAt(text, text.toString().indexOf("www"), ClickableSpan.class).onClick(new TextView(app));
		assertEquals("http://www.demopay.test/orders", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
