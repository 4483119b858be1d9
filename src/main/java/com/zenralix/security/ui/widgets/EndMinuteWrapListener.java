package com.zenralix.security.ui.widgets;

final class EndMinuteWrapListener implements OnTimeValueChangedListener {

	final TimePeriodEditor editor;

	EndMinuteWrapListener(final TimePeriodEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onValuesChanged(final int oldValue, final int newValue) {
        final int minValue = this.editor.endMinute.getMinValue();
        final int maxValue = this.editor.endMinute.getMaxValue();
        // Wrapping from max to min carries the end hour forward one, min to max takes one back;
        // setValue tells no one, so every minute step, wrapped or plain, is then reported.
        if (oldValue == maxValue && newValue == minValue) {
            this.editor.endHour.setValue(this.editor.endHour.getValue() + 1);
        } else if (oldValue == minValue && newValue == maxValue) {
            this.editor.endHour.setValue(this.editor.endHour.getValue() - 1);
        }
        if (this.editor.listener != null) {
            this.editor.listener.onEndTimeChanged(this.editor.endHour.getValue(), this.editor.endMinute.getValue());
        }
    }
}
