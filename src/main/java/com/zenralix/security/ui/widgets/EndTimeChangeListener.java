/*
 * Reports the editor's current end hour and minute, read back from its pickers, to the editor's
 * listener when one is set.
 */
package com.zenralix.security.ui.widgets;

final class EndTimeChangeListener implements OnTimeValueChangedListener {

	final TimePeriodEditor editor;

    EndTimeChangeListener(final TimePeriodEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onValuesChanged(final int oldValue, final int newValue) {
        if (this.editor.listener != null) {
            editor.listener.onEndTimeChanged(editor.endHour.getValue(), editor.endMinute.getValue());
        }
    }
}
