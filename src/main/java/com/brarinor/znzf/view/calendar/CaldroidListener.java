package com.brarinor.znzf.view.calendar;

import android.view.View;

import java.util.Date;

/**
 * Callbacks of {@link CalendarView}: a date tapped or long-pressed, the month changed, the view
 * ready.
 */
public abstract class CaldroidListener {

    public abstract void onSelectDate(Date date, View view);

    public void onLongClickDate(Date date, View view) {
    }

    /** month is 1-12. */
    public void onChangeMonth(int month, int year) {
    }

    public void onCaldroidViewCreated() {
    }
}
