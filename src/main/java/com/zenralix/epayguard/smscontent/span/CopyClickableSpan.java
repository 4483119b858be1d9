/*
 * A clickable text span that, when tapped, copies its text to the clipboard, shows a long toast
 * built from a format string with that text as its argument, and tags the tapped view. It is
 * always drawn underlined.
 */
package com.zenralix.epayguard.smscontent.span;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.zenralix.epayguard.R;

import java.lang.ref.WeakReference;

/**
 * 解析ClickableSpan，点击复制文字
 * 
 */
public final class CopyClickableSpan
extends ClickableSpan
{

	/**
	 * Held weakly so the span does not keep the context alive, and onClick skips the toast once
	 * the reference is cleared.
	 */
	private WeakReference	contextRef;
	private CharSequence	text;

	/**
	 * Looked up once in the constructor and left null for a null context, in which case onClick
	 * skips the copy.
	 */
	private ClipboardManager	clipboard;

	public CopyClickableSpan(Context context, CharSequence text)
	{
		contextRef = new WeakReference(context);
		this.text = text;
		if (context != null)
		{
			clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		}
	}

	/**
	 * <p>
	 * 点击复制
	 * 
	 * @param widget
	 *            TextView
	 */
	@Override
	public final void onClick(View widget)
	{
		if (clipboard != null)
		{
			clipboard.setText(text);
		}
		if (contextRef.get() != null)
		{
			Toast.makeText((Context) (contextRef.get()), ((Context) (contextRef.get())).getString(R.string.smsguard_copy_succeeded, text), Toast.LENGTH_LONG).show();
		}
		// Replaces any tag the view had with this fixed marker after each click.
		widget.setTag("clickedspan");
	}

	/**
	 * <p>
	 * 显示下划线
	 * 
	 * @param ds
	 *            TextPaint
	 */
	@Override
	public final void updateDrawState(TextPaint ds)
	{
		ds.setUnderlineText(true);
	}
}
