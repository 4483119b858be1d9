/*
 * Callback that fills a TextView with the text for a list position.
 */
package com.zenralix.epayguard.ui.widget;

import android.widget.TextView;

public interface TextCallback {
    void bindText(int position, TextView textView);
}
