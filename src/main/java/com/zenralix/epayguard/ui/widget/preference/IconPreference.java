/*
 * Preference row that shows an optional icon and an optional second summary line in the summary2
 * view. Both are stored in fields here and applied each time onBindView binds the row. setIcon
 * requests a rebind only on a real change, while setSubtitle only stores its text.
 */
package com.zenralix.epayguard.ui.widget.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.epayguard.R;

public class IconPreference extends Preference {
    private Drawable icon;
    private CharSequence summary;

    public IconPreference(Context context) {
        super(context);
    }

    public IconPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IconPreference(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * No notifyChanged here, so a new subtitle appears only at the next bind.
     */
    public final void setSubtitle(CharSequence charSequence) {
        this.summary = charSequence;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    protected void onBindView(View view) {
        super.onBindView(view);
        ImageView imageView = (ImageView) view.findViewById(android.R.id.icon);
        // Layouts without an icon view or a summary2 view are tolerated.
        if (imageView != null) {
            if (this.icon != null) {
                imageView.setImageDrawable(this.icon);
            }
            // GONE rather than INVISIBLE, so a missing icon takes up no space.
            imageView.setVisibility(this.icon != null ? View.VISIBLE : View.GONE);
        }
        TextView textView = (TextView) view.findViewById(R.id.summary2);
        if (textView == null) {
            return;
        }
        // Both null and zero-length text hide the line.
        if (TextUtils.isEmpty(this.summary)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(this.summary);
        textView.setVisibility(View.VISIBLE);
    }

    public void setIcon(int i) {
        setIcon(getContext().getResources().getDrawable(i));
    }

    public void setIcon(Drawable drawable) {
        // Works out to icon != drawable. Passing null when it is already null, or the same
        // drawable again, changes nothing; any other value is stored and the row is rebound.
        if ((drawable == null && this.icon != null) || (drawable != null && this.icon != drawable)) {
            this.icon = drawable;
            notifyChanged();
        }
    }
}
