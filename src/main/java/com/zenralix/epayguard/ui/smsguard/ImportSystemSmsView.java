/*
 * A horizontal banner view that inflates its own content layout into itself. Callers can attach a
 * click handler to the cancel icon inside it.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenralix.epayguard.R;

public class ImportSystemSmsView extends LinearLayout
{

    public ImportSystemSmsView(Context context)
    {
        this(context, null);
    }

    public ImportSystemSmsView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        init(context);
    }

    private void init(Context context)
    {
        setOrientation(HORIZONTAL);
        // Horizontal row with children centred vertically.
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.import_sms_view_background);
        // Because attachToRoot is true, the layout's children become children of this
        // LinearLayout. The orientation and gravity set above then apply to them.
        LayoutInflater.from(context).inflate(R.layout.import_sms_view, this, true);
        mCancelView = (ImageView)findViewById(R.id.cancel);
    }

    public void setCancelViewOnclickListener(android.view.View.OnClickListener onclicklistener)
    {
        // If the inflated layout has no view with id cancel, the listener is not attached
        // anywhere.
        if(mCancelView != null)
            mCancelView.setOnClickListener(onclicklistener);
    }

    private ImageView mCancelView;
}
