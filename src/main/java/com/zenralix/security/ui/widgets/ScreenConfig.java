package com.zenralix.security.ui.widgets;

import android.graphics.drawable.Drawable;

/**
 * Text and icon of an empty or loading screen; null leaves the shown one as it is.
 */
final class ScreenConfig {

	final AbsListViewContainer container;
	CharSequence message;
	Drawable icon;

	ScreenConfig(AbsListViewContainer container) {
		this.container = container;
	}
}
