package com.zenralix.epayguard.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;

/**
 * Runs when the time panel's hide animation ends.
 */
final class TimePanelAnimationListener implements Animation.AnimationListener {
    final TimeLineListView view;

    TimePanelAnimationListener(TimeLineListView timeLineListView) {
        this.view = timeLineListView;
    }

    public final void onAnimationEnd(Animation animation) {
        if (this.view.mTimePanel != null) {
            this.view.mTimePanel.setVisibility(View.GONE);
            // Any scroll state but idle means the list is still moving. The panel is then shown
            // again right after being hidden.
            if (this.view.mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                this.view.showTimePanel();
            }
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
