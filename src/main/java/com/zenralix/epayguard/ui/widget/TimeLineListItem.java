/*
 * Abstract row that, from its constructor, inflates the subclass's layout resource into itself and
 * then calls onLayoutInitFinished.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class TimeLineListItem extends LinearLayout {

    public TimeLineListItem(Context context) {
        this(context, null);
    }

    public TimeLineListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs during construction, so subclass overrides see their own fields uninitialized; a layout
     * id of 0 or less skips both inflation and the callback.
     */
    private void init(Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        int childLayoutRes = getLayoutRes();
        if (childLayoutRes > 0) {
            factory.inflate(childLayoutRes, this, true);
            onLayoutInitFinished();
        }
    }

    public abstract int getLayoutRes();

    public abstract void onLayoutInitFinished();

    public abstract int getTimeLineTrackPositionX();
}
