/*
 * Abstract base holding a Context and a view field for subclasses; getContext returns the context
 * passed at construction.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.view.View;

public abstract class WidgetBase
{

	protected View view;
	protected Context context;

	public WidgetBase(Context context)
	{
		this.context = context;
	}

	protected final Context getContext()
	{
		return this.context;
	}
}
