/*
 * Wraps a SpannableStringBuilder message with an integer position that starts at 0 and is stored
 * as given, with no range check against the text.
 */
package com.zenralix.epayguard.smscontent.extract;

import android.text.SpannableStringBuilder;

public final class SpanText {
    private SpannableStringBuilder text;
    private int position;

    public SpanText(SpannableStringBuilder message) {
        text = message;
        position = 0;
    }

    public final SpannableStringBuilder getText() {
        return text;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }
}
