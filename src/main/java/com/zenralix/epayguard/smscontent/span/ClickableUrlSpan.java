package com.zenralix.epayguard.smscontent.span;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link whose address can still be changed after it is made; a tap opens it with ACTION_VIEW.
 */
public final class ClickableUrlSpan
extends ClickableSpan
{
	private String	url;

	public ClickableUrlSpan(String url)
	{
		this.url = url;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public final void onClick(View widget)
	{
		Context context = widget.getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
