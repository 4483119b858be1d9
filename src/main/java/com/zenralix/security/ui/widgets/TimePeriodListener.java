package com.zenralix.security.ui.widgets;

/**
 * Told of each change of the editor's start or end time, as its hour and minute.
 */
public interface TimePeriodListener {
	void onStartTimeChanged(int hour, int minute);

	void onEndTimeChanged(int hour, int minute);
}
