/*
 * An image view with a checked flag that adds ToggleButtonEx.CHECKED_STATE_SET to its drawable
 * state, so state-list drawables can show it.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.widget.ImageView;

final class CheckableImageView extends ImageView {

	private boolean checked;

    CheckableImageView(final Context context) {
        super(context);
    }

    public final void setChecked(final boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

	public final boolean isChecked() {
		return this.checked;
	}

	@Override
	public final int[] onCreateDrawableState(int extraSpace) {
		// The extra slot leaves room for the merged checked state.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (this.checked)
			mergeDrawableStates(drawableState, ToggleButtonEx.CHECKED_STATE_SET);
		return drawableState;
	}
}
