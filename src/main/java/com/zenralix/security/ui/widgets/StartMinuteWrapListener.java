package com.zenralix.security.ui.widgets;

final class StartMinuteWrapListener implements OnTimeValueChangedListener {

	final TimePeriodEditor editor;

    StartMinuteWrapListener(final TimePeriodEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onValuesChanged(final int oldValue, final int newValue) {
        final int minValue = this.editor.startMinute.getMinValue();
        final int maxValue = this.editor.startMinute.getMaxValue();
        // Wrapping from max to min carries the start hour forward one, min to max takes one back;
        // setValue tells no one, so every minute step, wrapped or plain, is then reported.
        if (oldValue == maxValue && newValue == minValue) {
            this.editor.startHour.setValue(this.editor.startHour.getValue() + 1);
        } else if (oldValue == minValue && newValue == maxValue) {
            this.editor.startHour.setValue(this.editor.startHour.getValue() - 1);
        }
        if (this.editor.listener != null) {
            editor.listener.onStartTimeChanged(editor.startHour.getValue(), editor.startMinute.getValue());
        }
    }
}
