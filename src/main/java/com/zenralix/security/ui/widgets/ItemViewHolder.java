/*
 * Inflates one item layout and keeps its icon and title views, so bind can fill them from a
 * ScreenConfig.
 */
package com.zenralix.security.ui.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

	private View view;
	final AbsListViewContainer container;
	private View iconView;
	private TextView titleView;
	
	public ItemViewHolder(final AbsListViewContainer container, final LayoutInflater inflater, final int viewRes, final int iconRes, final int titleRes) {
		this.container = container;
		// Inflating without a parent leaves the root view without layout params from its XML.
		this.view = inflater.inflate(viewRes, null);
		this.iconView = this.view.findViewById(iconRes);
		this.titleView = (TextView) this.view.findViewById(titleRes);
	}

	public final View getView() {
		return this.view;
	}
	
	public final void bind(ScreenConfig config) {
        // A null icon or message leaves the current content unchanged. A RotateView takes the icon
        // as its background, any other ImageView takes it as its image, and other view types
        // ignore it.
        if (config.icon != null) {
            if (this.iconView instanceof RotateView) {
                this.iconView.setBackgroundDrawable(config.icon);
            } else if (this.iconView instanceof ImageView) {
                ((ImageView) this.iconView).setImageDrawable(config.icon);
            }
        }
        if (config.message != null)
            this.titleView.setText(config.message);
	}
}
