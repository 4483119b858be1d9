/*
 * A FrameLayout that inflates four NumberPickers for the start and end hour and minute of a time
 * period, caps hours at 23 and minutes at 59, and gives each picker a change listener built around
 * this editor. setValue splits two millisecond-of-day values into hours and minutes to fill the
 * pickers.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenralix.security.LayoutIds;
import com.zenralix.security.ViewIds;

public class TimePeriodEditor extends FrameLayout
{
	NumberPicker startHour;
	NumberPicker startMinute;
	NumberPicker endHour;
	NumberPicker endMinute;
	/**
	 * Set through setOnValueChangedListener and null until then; the package-visible field is
	 * reachable by the picker listeners.
	 */
	TimePeriodListener listener;

	public TimePeriodEditor(Context context)
	{
		super(context);
		LayoutInflater.from(getContext()).inflate(LayoutIds.timePeriodEditor, this);
		startHour = (NumberPicker) findViewById(ViewIds.startHour);
		startMinute = (NumberPicker) findViewById(ViewIds.startMinute);
		endHour = (NumberPicker) findViewById(ViewIds.endHour);
		endMinute = (NumberPicker) findViewById(ViewIds.endMinute);
		startHour.setMaxValue(23);
		startMinute.setMaxValue(59);
		// Each minute picker and each hour picker gets its own listener class.
		startMinute.setOnValueChangedListener(new StartMinuteWrapListener(this));
		startHour.setOnValueChangedListener(new StartTimeChangeListener(this));
		endHour.setMaxValue(23);
		endMinute.setMaxValue(59);
		endMinute.setOnValueChangedListener(new EndMinuteWrapListener(this));
		endHour.setOnValueChangedListener(new EndTimeChangeListener(this));
	}

	public void setOnValueChangedListener(TimePeriodListener listener)
	{
		this.listener = listener;
	}

	public void setValue(long startTime, long endTime)
	{
		// times are milliseconds since midnight
		int sh = (int) (startTime / DateUtils.HOUR_IN_MILLIS);
		// For example 34,200,000 ms gives hour 9 and (34,200,000 - 32,400,000) / 60,000 = 30
		// minutes; any seconds are dropped.
		int sm = (int) ((startTime - sh * DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
		startHour.setValue(sh);
		startMinute.setValue(sm);
		int eh = (int) (endTime / DateUtils.HOUR_IN_MILLIS);
		int em = (int) ((endTime - eh * DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
		endHour.setValue(eh);
		endMinute.setValue(em);
	}
}
