package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * Redraws a SlideUpPaneLayout child after its dimming changed, in the way the platform allows.
 */
interface PanelLayoutImpl
{
	void invalidateChildRegion(SlideUpPaneLayout parent, View child);
}
