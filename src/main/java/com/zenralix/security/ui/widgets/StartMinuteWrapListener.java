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
        // any other minute step counts as a plain change.
        if (oldValue == maxValue && newValue == minValue) {
            this.editor.startHour.setValue(this.editor.startHour.getValue() + 1);
        } else if (oldValue == minValue && newValue == maxValue) {
            this.editor.startHour.setValue(this.editor.startHour.getValue() - 1);
        } else if (this.editor.listener != null) {
			TimePeriodListener listener = editor.listener;
            editor.startHour.getValue();
            editor.startMinute.getValue();
        }
    }
}
