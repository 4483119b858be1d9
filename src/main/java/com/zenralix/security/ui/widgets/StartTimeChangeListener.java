/*
 * Reports the editor's current start hour and minute, read back from its pickers, to the editor's
 * listener when one is set.
 */
package com.zenralix.security.ui.widgets;

final class StartTimeChangeListener implements OnTimeValueChangedListener {

	final TimePeriodEditor editor;

	StartTimeChangeListener(final TimePeriodEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onValuesChanged(final int oldValue, final int newValue) {
        if (this.editor.listener != null) {
            editor.listener.onStartTimeChanged(editor.startHour.getValue(), editor.startMinute.getValue());
        }
    }
}
