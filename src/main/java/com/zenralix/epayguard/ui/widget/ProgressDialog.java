/*
 * Modal progress dialog on EpayAlertDialog that shows the progress_dialog layout, with a
 * RotateView and an optional message, and can't be cancelled by the user.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.security.ui.widgets.RotateView;

public final class ProgressDialog extends EpayAlertDialog {
    private TextView messageView;
    private CharSequence message;
    private RotateView rotateView;

    public ProgressDialog(Context context) {
        this(context, (byte) 0);
    }

    private ProgressDialog(Context context, byte b) {
        super(context, (byte) 0);
        // With both flags off, neither the back key nor an outside touch closes it; code must
        // dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    protected final void onCreate(Bundle bundle) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.progress_dialog, null);
        this.rotateView = (RotateView) inflate.findViewById(R.id.rotate);
        this.messageView = (TextView) inflate.findViewById(R.id.message);
        if (this.message != null) {
            this.messageView.setText(this.message);
        }
        // The layout is given to mAlert before super.onCreate runs, so it is in place at that
        // point.
        this.mAlert.setView(inflate);
        super.onCreate(bundle);
    }

    public final void show() {
        // rotateView stays null until onCreate has inflated the layout.
        if (this.rotateView != null) {
            this.rotateView.startAnimation();
        }
        super.show();
    }
}
