/*
 * Builds the header, the week row and a 7-column day grid once in the constructor. refreshView
 * then refills only the grid, using shownMonth, the min and max dates and selectedDates. Every
 * stored date is cut to midnight by startOfDay, so contains(), before() and after() compare whole
 * days. setMinDate, setMaxDate and clearSelectedDates only change state and need a later
 * refreshView, whereas setSelectedDate and the month arrows refresh at once and the arrows then
 * report the new month to the listener.
 */
package com.brarinor.znzf.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month calendar: a header with the month and arrows to the previous and next month, the week
 * days and the days of the month. Days before the minimum or after the maximum date are greyed
 * out and cannot be chosen; the selected days are highlighted. Taps are reported to the
 * {@link CaldroidListener}.
 */
public class CalendarView extends LinearLayout {

    /**
     * Starts on Sunday to match the leading-blank count in refreshView, which counts from
     * Calendar.SUNDAY.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#E63C3C");

    private final TextView monthTitle;
    private final GridLayout dayGrid;
    /**
     * Kept on day 1 of the shown month. DAY_OF_WEEK then gives the weekday of the 1st, and adding
     * months never clamps a day such as the 31st.
     */
    private final Calendar shownMonth = Calendar.getInstance();
    /**
     * Holds midnight dates built the same way as the grid cells, so equals() matches. Entries are
     * only added, never replaced.
     */
    private final List<Date> selectedDates = new ArrayList<Date>();
    private Date minDate;
    private Date maxDate;
    private CaldroidListener caldroidListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        float d = context.getResources().getDisplayMetrics().density;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = headerButton(context, "<");
        TextView next = headerButton(context, ">");
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextColor(COLOR_TEXT);
        monthTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Sizes are in dp times density: 48 dp at density 2 gives 96 px.
        header.addView(prev, new LayoutParams((int) (48 * d), (int) (44 * d)));
        header.addView(monthTitle, new LayoutParams(0, (int) (44 * d), 1));
        header.addView(next, new LayoutParams((int) (48 * d), (int) (44 * d)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });

        LinearLayout weekRow = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#999999"));
            weekRow.addView(tv, new LayoutParams(0, (int) (30 * d), 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dayGrid = new GridLayout(context);
        dayGrid.setColumnCount(7);
        addView(dayGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshView();
    }

    private TextView headerButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(COLOR_TEXT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return tv;
    }

    public void setCaldroidListener(CaldroidListener caldroidListener) {
        this.caldroidListener = caldroidListener;
        if (caldroidListener != null) {
            // Fires as soon as a listener is set, because the view is already built by then.
            caldroidListener.onCaldroidViewCreated();
        }
    }

    /** Earliest date that can be chosen; null for none. Takes effect on {@link #refreshView()}. */
    public void setMinDate(Date minDate) {
        this.minDate = minDate == null ? null : startOfDay(minDate);
    }

    /** Latest date that can be chosen; null for none. Takes effect on {@link #refreshView()}. */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate == null ? null : startOfDay(maxDate);
    }

    public void setSelectedDate(Date date) {
        if (date != null) {
            // Adds to the selection without clearing earlier dates, then switches to the month of
            // the new date.
            selectedDates.add(startOfDay(date));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            shownMonth.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        }
        refreshView();
    }

    public void clearSelectedDates() {
        selectedDates.clear();
    }

    private static Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private void changeMonth(int delta) {
        shownMonth.add(Calendar.MONTH, delta);
        refreshView();
        if (caldroidListener != null) {
            // Calendar.MONTH is 0-based, so adding 1 reports December as 12.
            caldroidListener.onChangeMonth(shownMonth.get(Calendar.MONTH) + 1, shownMonth.get(Calendar.YEAR));
        }
    }

    private boolean isEnabledDay(Date day) {
        // Both ends are inclusive: a day equal to minDate or maxDate is enabled, and a null bound
        // sets no limit on that side.
        return (minDate == null || !day.before(minDate)) && (maxDate == null || !day.after(maxDate));
    }

    public void refreshView() {
        monthTitle.setText(shownMonth.get(Calendar.YEAR) + "年" + (shownMonth.get(Calendar.MONTH) + 1) + "月");
        dayGrid.removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        // Before layout the width is 0, so the screen width is used instead: 1080 px gives cells
        // 154 px wide.
        int cellWidth = getWidth() > 0 ? getWidth() / 7 : getResources().getDisplayMetrics().widthPixels / 7;
        Calendar c = (Calendar) shownMonth.clone();
        // Counts blank cells before the 1st: a month starting on Wednesday (DAY_OF_WEEK 4, SUNDAY
        // 1) gets 3 blanks.
        int leading = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Gets the real length of the month, such as 28 or 29 for February.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < leading; i++) {
            dayGrid.addView(new View(getContext()), cellParams(cellWidth, (int) (40 * d)));
        }
        for (int day = 1; day <= days; day++) {
            c.set(Calendar.DAY_OF_MONTH, day);
            // Final so the click listeners capture this cell's own date.
            final Date date = startOfDay(c.getTime());
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(day));
            cell.setGravity(Gravity.CENTER);
            boolean enabled = isEnabledDay(date);
            boolean selected = selectedDates.contains(date);
            // The selection colour takes precedence over the disabled grey, but a selected
            // disabled day still gets no listeners.
            if (selected) {
                cell.setBackgroundColor(COLOR_SELECTED);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setTextColor(enabled ? COLOR_TEXT : COLOR_DISABLED);
            }
            // Disabled days get no listeners, so they cannot be chosen.
            if (enabled) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (caldroidListener != null) {
                            caldroidListener.onSelectDate(date, v);
                        }
                    }
                });
                cell.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (caldroidListener != null) {
                            caldroidListener.onLongClickDate(date, v);
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }
            dayGrid.addView(cell, cellParams(cellWidth, (int) (40 * d)));
        }
    }

    private static GridLayout.LayoutParams cellParams(int width, int height) {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = width;
        lp.height = height;
        return lp;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On a width change, rebuilds the cells in a posted task so they are sized from the new
        // getWidth() outside the current layout pass.
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshView();
                }
            });
        }
    }
}
