/*
 * Shows a three-wheel year, month and day picker in a bottom popup, limited to a range taken from
 * a DateSelectOption. initDate turns the option's start and end into three structures: a year
 * list, a month list for each year, and a day list for each year-month pair. Each is keyed by the
 * same display strings the wheels show. showDateSelect fills the wheels from these and picks the
 * first items from the option's select fields. It then chains listeners so that a year change
 * refills months and days, and a month change refills days. The lists, wheels and current
 * selections are fields of the one instance from getInstance, and each showDateSelect call
 * rebuilds them before confirm reports the three selected entries.
 */
package com.brarinor.znzf.category.entry.util;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.PopupWindowUtils;
import com.brarinor.znzf.category.entry.adapter.DataSelectAdapter;
import com.brarinor.znzf.category.entry.bean.DateInfo;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: 日期选择工具类
 */

public class DateSelectUtils {
    /**
     * The type string is echoed back to the caller. monthDate and dayDate are null when their
     * wheel's list turned out empty.
     */
    public interface DateSelectCallBack {
        public void onCancel(String type);

        public void onResult(String type, DateInfo yearDate, DateInfo monthDate, DateInfo dayDate);
    }

    /**
     * This is an inner, non-static class, so instances need an outer object, as in
     * getInstance().new DateSelectOption(). Its checkDay relies on the outer getDayCount.
     */
    public class DateSelectOption {
        /**
         * Field initializers run before this body, so setDefaultDate already sees yearOffset as
         * 100. The default range therefore runs from day 1 of the current month 100 years back up
         * to today.
         */
        public DateSelectOption() {
            isDefault = true;
            this.setDefaultDate();
        }

        /**
         * Months are clamped to 1..12 and days to 1..the month's length, then the end is raised so
         * it is never before the start.
         */
        public DateSelectOption(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
            isDefault = false;
            int formatStartMonth = checkMonth(startMonth);
            int formatStartDay = checkDay(startYear, formatStartMonth, startDay);
            int formatEndMonth = checkMonth(endMonth);
            int formatEndDay = checkDay(endYear, formatEndMonth, endDay);

            this.startYear = startYear;
            this.startMonth = formatStartMonth;
            this.startDay = formatStartDay;
            this.endYear = endYear;
            this.endMonth = formatEndMonth;
            this.endDay = formatEndDay;

            // An end year before the start year is raised to it. Month and day are compared when
            // the resulting years are equal; there an earlier end month or day is raised to the
            // start's, and the end day is kept within its month.
            if (startYear > endYear) {
                this.endYear = startYear;
            }
            if (startYear == this.endYear) {
                if (formatStartMonth > formatEndMonth) {
                    this.endMonth = formatStartMonth;
                }
                if (formatStartMonth == this.endMonth) {
                    if (formatStartDay > formatEndDay) {
                        this.endDay = formatStartDay;
                    }
                }
            }
            // The end day is clamped again because the end year or month may have been raised. For
            // example, a start of (Y, 1, 5) and an end of (Y-1, 2, 29), with Y-1 a leap year,
            // becomes (Y, 2, 29). Y is not a leap year, so the day then becomes 28.
            this.endDay = checkDay(this.endYear, this.endMonth, this.endDay);
        }

        /**
         * The values are not checked here. showDateSelect looks for each one in the built lists
         * and uses the last entry when there is no match.
         */
        public void setSelect(int sYear, int sMonth, int sDay) {
            selectYear = sYear;
            selectMonth = sMonth;
            selectDay = sDay;
        }

        /**
         * Values are stored without clamping. Clears isDefault so initDate keeps the stored start
         * and end instead of recomputing them.
         */
        public void setStartDate(int sYear, int sMonth, int sDay) {
            isDefault = false;
            startYear = sYear;
            startMonth = sMonth;
            startDay = sDay;
        }

        /**
         * Like setStartDate, this stores the values without clamping and clears isDefault.
         */
        public void setEndDate(int eYear, int eMonth, int eDay) {
            isDefault = false;
            endYear = eYear;
            endMonth = eMonth;
            endDay = eDay;
        }

        /**
         * Forces a month into 1..12. For example, 0 becomes 1 and 13 becomes 12.
         */
        private int checkMonth(int m) {
            if (m <= 0) {
                m = 1;
            } else if (m > 12) {
                m = 12;
            }
            return m;
        }

        /**
         * Forces a day into 1..the month's length. For example, day 31 of month 4 becomes 30, and
         * day 0 becomes 1.
         */
        private int checkDay(int y, int m, int d) {
            if (d <= 0) {
                d = 1;
            }

            int actualDay = getDayCount(y, m);
            if (d > actualDay) {
                d = actualDay;
            }
            return d;
        }

        /**
         * Time.month counts from 0, hence the +1. The end is today in the GMT+8 zone, and the
         * start is day 1 of the same month, yearOffset years earlier.
         */
        public void setDefaultDate() {
            Time t = new Time("GMT+8");
            t.setToNow();

            endYear = t.year;
            endMonth = t.month + 1;
            endDay = t.monthDay;

            startYear = t.year - yearOffset;
            startMonth = t.month + 1;
            startDay = 1;
        }

        /**
         * These stay 0 until setSelect is called. No month or day value built here is 0, so in
         * that case showDateSelect falls back to the last month and day.
         */
        public int selectYear;
        public int selectMonth;
        public int selectDay;
        public int startYear;
        public int startMonth;
        public int startDay;
        public int endYear;
        public int endMonth;
        public int endDay;
        /**
         * This is read only by setDefaultDate. A change to it takes effect the next time initDate
         * recomputes a default option.
         */
        public int yearOffset = 100;
        /**
         * This is true only from the no-argument constructor until a set*Date call. While it is
         * true, initDate recomputes the range from the clock on every show.
         */
        public boolean isDefault;
    }

    /**
     * Each unit is appended to a number to form both the wheel text (showStr) and the map keys.
     * Keys and display strings must be built the same way, or the lookups in showDateSelect find
     * nothing.
     */
    private final String YEAR_UNIT = "年";
    private final String MONTH_UNIT = "月";
    private final String DAY_UNIT = "日";
    /**
     * This is the single shared instance. The wheels, lists and selections below belong to it, so
     * each showDateSelect call overwrites them.
     */
    private static DateSelectUtils mDateSelectUtils;

    private List<DateInfo> yearList = new ArrayList<>();
    /**
     * The key is a year's showStr, that is, the year followed by YEAR_UNIT. The value holds that
     * year's months in range.
     */
    private Map<String, List<DateInfo>> monthMap = new HashMap<String, List<DateInfo>>();
    /**
     * The key is a year's showStr followed by a month's showStr. The value holds that month's days
     * in range.
     */
    private Map<String, List<DateInfo>> dayMap = new HashMap<>();
    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;
    private LinearLayout ly_time;
    private TextView tv_cancel;
    private TextView tv_affirm;

    /**
     * These are the current picks, updated by the wheel listeners and reported by confirm. Month
     * and day become null when their list is empty.
     */
    private DateInfo selectYearDate;
    private DateInfo selectMonthDate;
    private DateInfo selectDayDate;

    private DateSelectUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every call after.
     */
    public static DateSelectUtils getInstance() {
        if (mDateSelectUtils == null) {
            mDateSelectUtils = new DateSelectUtils();
        }
        return mDateSelectUtils;
    }

    private void initDate(DateSelectOption option) {
        if (option == null) {
            option = new DateSelectOption();
        }
        yearList.clear();
        monthMap.clear();
        dayMap.clear();
        // Recomputing here keeps a default option current even when it was built earlier and shown
        // again later.
        if (option.isDefault) {
            option.setDefaultDate();
        }
        // All three builders take the same start and end, so every year in yearList has a monthMap
        // entry, and every listed month has a dayMap entry.
        yearList = getYearList(option.startYear, option.endYear);
        monthMap = getMonthMap(option.startYear, option.endYear, option.startMonth, option.endMonth);
        dayMap = getDayMap(option.startYear, option.endYear, option.startMonth, option.endMonth, option.startDay, option.endDay);
    }

    /**
     * The wheels and buttons are looked up first, and then initDate must run before any wheel is
     * filled, because the filling reads yearList, monthMap and dayMap.
     */
    public void showDateSelect(Context context, View showAnchor, final String type, DateSelectOption option, boolean isStateColorReverse, final DateSelectCallBack callBack) {
        View popView = View.inflate(context, R.layout.pop_select_date, null);
        wheelYear = (WheelView) popView.findViewById(R.id.wheel1);
        wheelMonth = (WheelView) popView.findViewById(R.id.wheel2);
        wheelDay = (WheelView) popView.findViewById(R.id.wheel3);
        ly_time = (LinearLayout) popView.findViewById(R.id.ly_time);
        tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        tv_affirm = (TextView) popView.findViewById(R.id.tv_affirm);

        if (option == null) {
            option = new DateSelectOption();
        }
        initDate(option);

        if (isStateColorReverse) {
            // The reverse style only recolours the title bar and cancel text of this view.
            ly_time.setBackgroundColor(context.getResources().getColor(R.color.grey_bg));
            tv_cancel.setTextColor(context.getResources().getColor(R.color.grey_word));
        }

        //年
        int yearIndex = -1;
        for (int i = 0; i < yearList.size(); i++) {
            DateInfo data = yearList.get(i);
            if (data.value == option.selectYear) {
                yearIndex = i;
                selectYearDate = data;
                break;
            }
        }
        if (yearIndex == -1 && yearList != null && yearList.size() > 0) {
            yearIndex = yearList.size() - 1;
            selectYearDate = yearList.get(yearIndex);
        }
        setWheelViewData(wheelYear, yearList, yearIndex);

        //月
        List<DateInfo> monthList = monthMap.get(selectYearDate == null ? "" : selectYearDate.showStr);
        if (monthList == null) {
            monthList = new ArrayList<>();
        }
        // This reset keeps a month picked in an earlier show from surviving when the new list has
        // no match. The day selection is reset the same way below.
        selectMonthDate = null;
        int monthIndex = -1;
        for (int i = 0; i < monthList.size(); i++) {
            DateInfo data = monthList.get(i);
            if (data.value == option.selectMonth) {
                monthIndex = i;
                selectMonthDate = data;
                break;
            }
        }
        // With no match, the last month is picked. For a range ending in month 3 of the end year,
        // that is month 3.
        if (monthIndex == -1 && monthList != null && monthList.size() > 0) {
            monthIndex = monthList.size() - 1;
            selectMonthDate = monthList.get(monthIndex);
        }
        setWheelViewData(wheelMonth, monthList, monthIndex);

        //日
        List<DateInfo> dayList = dayMap.get(selectYearDate == null || selectMonthDate == null ? "" : (selectYearDate.showStr + selectMonthDate.showStr));
        if (dayList == null) {
            dayList = new ArrayList<>();
        }
        selectDayDate = null;
        int dayIndex = -1;
        for (int i = 0; i < dayList.size(); i++) {
            DateInfo data = dayList.get(i);
            if (data.value == option.selectDay) {
                dayIndex = i;
                selectDayDate = data;
                break;
            }
        }
        if (dayIndex == -1 && dayList != null && dayList.size() > 0) {
            dayIndex = dayList.size() - 1;
            selectDayDate = dayList.get(dayIndex);
        }
        setWheelViewData(wheelDay, dayList, dayIndex);

        // On a year change, the same month value is kept if the new year offers it, and otherwise
        // the last month is used; the day is then handled the same way. For example, day 31
        // carried into a month of 30 days becomes day 30.
        wheelYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index comes from the year wheel, whose items were built from yearList in the
                // same order.
                selectYearDate = yearList.get(index);
                List<DateInfo> monthList = monthMap.get(selectYearDate == null ? "" : selectYearDate.showStr);
                if (monthList == null) {
                    monthList = new ArrayList<>();
                }
                int monthIndex = -1;
                if (selectMonthDate != null) {
                    for (int i = 0; i < monthList.size(); i++) {
                        DateInfo data = monthList.get(i);
                        if (data.value == selectMonthDate.value) {
                            monthIndex = i;
                            selectMonthDate = data;
                            break;
                        }
                    }
                }
                if (monthIndex == -1) {
                    if (monthList.size() == 0) {
                        selectMonthDate = null;
                    } else {
                        monthIndex = monthList.size() - 1;
                        selectMonthDate = monthList.get(monthIndex);
                    }
                }
                // An index of -1 here means the list is empty, so size - 1 is also -1, and
                // setWheelViewData raises that to 0.
                setWheelViewData(wheelMonth, monthList, monthIndex == -1 ? monthList.size() - 1 : monthIndex);

                List<DateInfo> dayList = dayMap.get(selectYearDate == null || selectMonthDate == null ? "" : (selectYearDate.showStr + selectMonthDate.showStr));
                if (dayList == null) {
                    dayList = new ArrayList<DateInfo>();
                }
                int dayIndex = -1;
                if (selectDayDate != null) {
                    for (int i = 0; i < dayList.size(); i++) {
                        DateInfo data = dayList.get(i);
                        if (data.value == selectDayDate.value) {
                            dayIndex = i;
                            selectDayDate = data;
                            break;
                        }
                    }
                }
                if (dayIndex == -1) {
                    if (dayList.size() == 0) {
                        selectDayDate = null;
                    } else {
                        dayIndex = dayList.size() - 1;
                        selectDayDate = dayList.get(dayIndex);
                    }
                }
                setWheelViewData(wheelDay, dayList, dayIndex == -1 ? dayList.size() - 1 : dayIndex);
            }
        });

        // The year stays as it was. An index past the month list clears the month, which then
        // leaves the day list empty.
        wheelMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                List<DateInfo> monthList = monthMap.get(selectYearDate == null ? "" : selectYearDate.showStr);
                if (monthList == null) {
                    monthList = new ArrayList<>();
                }
                if (index < monthList.size()) {
                    selectMonthDate = monthList.get(index);
                } else {
                    selectMonthDate = null;
                }

                List<DateInfo> dayList = dayMap.get(selectYearDate == null || selectMonthDate == null ? "" : (selectYearDate.showStr + selectMonthDate.showStr));
                if (dayList == null) {
                    dayList = new ArrayList<DateInfo>();
                }
                int dayIndex = -1;
                if (selectDayDate != null) {
                    for (int i = 0; i < dayList.size(); i++) {
                        DateInfo data = dayList.get(i);
                        if (data.value == selectDayDate.value) {
                            dayIndex = i;
                            selectDayDate = data;
                            break;
                        }
                    }
                }
                if (dayIndex == -1) {
                    if (dayList.size() == 0) {
                        selectDayDate = null;
                    } else {
                        dayIndex = dayList.size() - 1;
                        selectDayDate = dayList.get(dayIndex);
                    }
                }
                setWheelViewData(wheelDay, dayList, dayIndex == -1 ? dayList.size() - 1 : dayIndex);
            }
        });

        // A day change affects nothing else and only updates the day that confirm will report.
        wheelDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                List<DateInfo> dayList = dayMap.get(selectYearDate == null || selectMonthDate == null ? "" : (selectYearDate.showStr + selectMonthDate.showStr));
                if (dayList == null) {
                    dayList = new ArrayList<DateInfo>();
                }
                if (index < dayList.size()) {
                    selectDayDate = dayList.get(index);
                } else {
                    selectDayDate = null;
                }
            }
        });
        // This is a one-element array so the anonymous listeners can set it. If dismissing fires
        // the dismiss listener, the flag stops it from reporting onCancel after a button has
        // already reported.
        final boolean[] reported = new boolean[1];
        popView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reported[0] = true;
                PopupWindowUtils.getInstance().dismissPop();
                if (callBack != null) {
                    callBack.onCancel(type);
                }
            }
        });
        popView.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reported[0] = true;
                PopupWindowUtils.getInstance().dismissPop();
                if (callBack != null) {
                    // The reported entries are the shared fields as the listeners last left them,
                    // not values read back from the wheels.
                    callBack.onResult(type, selectYearDate, selectMonthDate, selectDayDate);
                }
            }
        });
        // isStateColorReverse is applied directly above and not passed here. The dismiss listener
        // reports onCancel when the popup closes without a button tap.
        PopupWindowUtils.getInstance().showPopOnBottom(showAnchor, popView, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!reported[0] && callBack != null) {
                    callBack.onCancel(type);
                }
            }
        });
    }

    /**
     * Returns one entry per year, with both ends included. The list is empty when startYear is
     * greater than endYear, which is possible through setStartDate or setEndDate.
     */
    private List<DateInfo> getYearList(int startYear, int endYear) {
        List<DateInfo> dateList = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            DateInfo dateInfo = new DateInfo();
            dateInfo.dateType = DateInfo.DateType.YEAR;
            dateInfo.showStr = i + YEAR_UNIT;
            dateInfo.value = i;
            dateList.add(dateInfo);
        }
        return dateList;
    }

    /**
     * Within a single year, months run from startMonth to endMonth. Otherwise the first year runs
     * from startMonth to 12, the last year from 1 to endMonth, and the years between from 1 to 12.
     * For example, (Y, 10) to (Y+2, 3) gives 10..12, then 1..12, then 1..3.
     */
    private Map<String, List<DateInfo>> getMonthMap(int startYear, int endYear, int startMonth, int endMonth) {
        Map<String, List<DateInfo>> dateMap = new HashMap<>();
        for (int i = startYear; i <= endYear; i++) {
            List<DateInfo> dateList = new ArrayList<>();
            if (startYear == endYear) {
                for (int j = startMonth; j <= endMonth; j++) {
                    DateInfo dateInfo = new DateInfo();
                    dateInfo.dateType = DateInfo.DateType.MONTH;
                    dateInfo.showStr = j + MONTH_UNIT;
                    dateInfo.value = j;
                    dateList.add(dateInfo);
                }
            } else {
                if (i == startYear) {
                    for (int j = startMonth; j <= 12; j++) {
                        DateInfo dateInfo = new DateInfo();
                        dateInfo.dateType = DateInfo.DateType.MONTH;
                        dateInfo.showStr = j + MONTH_UNIT;
                        dateInfo.value = j;
                        dateList.add(dateInfo);
                    }
                } else if (i == endYear) {
                    for (int j = 1; j <= endMonth; j++) {
                        DateInfo dateInfo = new DateInfo();
                        dateInfo.dateType = DateInfo.DateType.MONTH;
                        dateInfo.showStr = j + MONTH_UNIT;
                        dateInfo.value = j;
                        dateList.add(dateInfo);
                    }
                } else {
                    for (int j = 1; j <= 12; j++) {
                        DateInfo dateInfo = new DateInfo();
                        dateInfo.dateType = DateInfo.DateType.MONTH;
                        dateInfo.showStr = j + MONTH_UNIT;
                        dateInfo.value = j;
                        dateList.add(dateInfo);
                    }
                }
            }
            dateMap.put(i + YEAR_UNIT, dateList);
        }
        return dateMap;
    }

    /**
     * The month is passed to Calendar as m - 1 because Calendar months count from 0. clear() drops
     * the current day, so the maximum depends only on the year and month; for example, month 2 of
     * a non-leap year gives 28.
     */
    private int getDayCount(int y, int m) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Builds days from startDay to endDay, both included. The list is empty when startDay is
     * greater than endDay.
     */
    private List<DateInfo> getDayList(int startDay, int endDay) {
        List<DateInfo> dayList = new ArrayList<DateInfo>();
        for (int i = startDay; i <= endDay; i++) {
            DateInfo dayData = new DateInfo();
            dayData.dateType = DateInfo.DateType.DAY;
            dayData.showStr = i + DAY_UNIT;
            dayData.value = i;
            dayList.add(dayData);
        }
        return dayList;
    }

    /**
     * Follows the same year pattern as getMonthMap. The first month in range starts at startDay,
     * the last month stops at endDay, and every other month runs to its full length from
     * getDayCount. If the start and end fall in the same month, only startDay..endDay is used.
     */
    private Map<String, List<DateInfo>> getDayMap(int startYear, int endYear, int startMonth, int endMonth, int startDay, int endDay) {
        Map<String, List<DateInfo>> dateMap = new HashMap<>();
        for (int i = startYear; i <= endYear; i++) {
            if (startYear == endYear) {
                for (int j = startMonth; j <= endMonth; j++) {
                    List<DateInfo> dateList = new ArrayList<>();
                    if (startMonth == endMonth) {
                        dateList = getDayList(startDay, endDay);
                    } else {
                        if (j == startMonth) {
                            int mDay = getDayCount(i, j);
                            dateList = getDayList(startDay, mDay);
                        } else if (j == endMonth) {
                            dateList = getDayList(1, endDay);
                        } else {
                            int mDay = getDayCount(i, j);
                            dateList = getDayList(1, mDay);
                        }
                    }
                    dateMap.put(i + YEAR_UNIT + j + MONTH_UNIT, dateList);
                }
            } else {
                if (i == startYear) {
                    for (int j = startMonth; j <= 12; j++) {
                        List<DateInfo> dateList = new ArrayList<>();
                        if (j == startMonth) {
                            int mDay = getDayCount(i, j);
                            dateList = getDayList(startDay, mDay);
                        } else {
                            int mDay = getDayCount(i, j);
                            dateList = getDayList(1, mDay);
                        }
                        dateMap.put(i + YEAR_UNIT + j + MONTH_UNIT, dateList);
                    }
                } else if (i == endYear) {
                    for (int j = 1; j <= endMonth; j++) {
                        List<DateInfo> dateList = new ArrayList<>();
                        if (j == endMonth) {
                            dateList = getDayList(1, endDay);
                        } else {
                            int mDay = getDayCount(i, j);
                            dateList = getDayList(1, mDay);
                        }
                        dateMap.put(i + YEAR_UNIT + j + MONTH_UNIT, dateList);
                    }
                } else {
                    for (int j = 1; j <= 12; j++) {
                        int mDay = getDayCount(i, j);
                        List<DateInfo> dateList = getDayList(1, mDay);
                        dateMap.put(i + YEAR_UNIT + j + MONTH_UNIT, dateList);
                    }
                }
            }
        }
        return dateMap;
    }

    /**
     * Replaces the wheel's adapter with the showStr texts. A negative index, as happens with an
     * empty list, is raised to 0.
     */
    private void setWheelViewData(WheelView wheelView, List<DateInfo> dataList, int selectIndex) {
        if (wheelView != null) {
            wheelView.setCyclic(false);
            wheelView.setTextSize(18);
            wheelView.setTextXOffset(DensityUtil.dip2px(14));
            List<String> list = new ArrayList<>();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    list.add(dataList.get(i).showStr);
                }
            }
            DataSelectAdapter adapter = new DataSelectAdapter(list);
            wheelView.setAdapter(adapter);
            wheelView.setCurrentItem(Math.max(0, selectIndex));
        }
    }
}
