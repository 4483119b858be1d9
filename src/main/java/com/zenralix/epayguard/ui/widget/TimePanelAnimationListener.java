package com.zenralix.epayguard.ui.widget;

import android.view.animation.Animation;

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
            this.view.mTimePanel.setVisibility(8);
            // A non-zero scroll state means the list is still moving. The panel is then shown
            // again right after being hidden.
            if (this.view.mScrollState != 0) {
                this.view.showTimePanel();
            }
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
