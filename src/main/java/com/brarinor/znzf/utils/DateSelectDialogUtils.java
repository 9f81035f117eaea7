/*
 * Shows a bottom-anchored dialog with three linked wheels for picking a year, month and day inside
 * a start-to-end range, then reports the choice through a callback. showDateSelect first builds
 * every entry up front: a year list, a map from each year label to its months, and a map from each
 * year-plus-month label to its days, trimmed at both ends of the range. The current year, month
 * and day entries live in shared fields that the wheel listeners update. Changing a higher wheel
 * rebuilds the lower wheels, keeping the previous value when it still exists and otherwise falling
 * back to the last entry. The confirm button hands these fields to the callback, and dismissing
 * the dialog drops the wheel references.
 */
package com.brarinor.znzf.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.PopupWindowUtils;
import com.brarinor.znzf.category.entry.adapter.DataSelectAdapter;
import com.brarinor.znzf.category.entry.bean.DateInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年月日选择器弹出层
 */
public class DateSelectDialogUtils {
    /**
     * The dialog currently shown, or null once it has been dismissed; the button handlers and the
     * dismiss listener read this field rather than a captured local.
     */
    private Dialog dlg;

    /**
     * Lazily created shared instance, so all callers share the lists, maps and selection fields
     * below.
     */
    private static DateSelectDialogUtils mDateSelectUtils;
    private final String YEAR_UNIT = "年";
    private final String MONTH_UNIT = "月";
    private final String DAY_UNIT = "日";

    /**
     * Filled by initDate; monthMap is keyed by a year label such as "Y年", and dayMap by a year
     * label plus a month label such as "Y年M月".
     */
    private List<DateInfo> yearList = new ArrayList<>();
    private Map<String, List<DateInfo>> monthMap = new HashMap<>();
    private Map<String, List<DateInfo>> dayMap = new HashMap<>();

    /**
     * Current selection, shared by the three wheel listeners and the confirm button; an entry is
     * null when its wheel has nothing to choose.
     */
    private DateInfo selectDayDate;
    private DateInfo selectMonthDate;
    private DateInfo selectYearDate;

    private DateSelectDialogUtils() {
    }

    /**
     * Bound to the inflated layout in showDateSelect and set to null when that dialog is
     * dismissed; setWheelViewData skips a null wheel.
     */
    private WheelView wheelYear;//年
    private WheelView wheelMonth;//月
    private WheelView wheelDay;//日

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DateSelectDialogUtils getInstance() {
        if (mDateSelectUtils == null) {
            mDateSelectUtils = new DateSelectDialogUtils();
        }
        return mDateSelectUtils;
    }


    /**
     * Rebuilds the year list and the two maps from the option, replacing whatever an earlier
     * dialog left behind.
     */
    private void initDate(DateSelectOption option) {
        if (option == null) {
            option = new DateSelectOption();
        }
        yearList.clear();
        monthMap.clear();
        dayMap.clear();
        // While isDefault is true, the start and end fields are overwritten with the today-based
        // range, so any custom start set through setStartDate is lost unless setEndDate ran after
        // it.
        if (option.isDefault) {
            option.setDefaultDate();
        }
        yearList = getYearList(option.startYear, option.endYear);
        monthMap = getMonthMap(option.startYear, option.endYear, option.startMonth, option.endMonth);
        dayMap = getDayMap(option.startYear, option.endYear, option.startMonth, option.endMonth,
                option.startDay, option.endDay);
    }

    /**
     * 年月日选择弹出窗
     */

    public void showDateSelect(Context context, final String type, DateSelectOption option, final DateSelectCallBack callBack) {
        // Inflates the layout, builds the data, preselects all three wheels, wires the listeners
        // and buttons, and shows the dialog; type is not used here except to be passed back to the
        // callback unchanged.
        View view = View.inflate(context, R.layout.pop_select_date_dialog, null);
        wheelYear = view.findViewById(R.id.wheel1);
        wheelMonth = view.findViewById(R.id.wheel2);
        wheelDay = view.findViewById(R.id.wheel3);
        if (option == null) {
            option = new DateSelectOption();
        }
        initDate(option);

        // An unset selectYear, selectMonth or selectDay is 0, and no month or day entry has that
        // value, so an unset part falls through to the last entry.
        int selectIndex = -1;
        //设置选择
        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).value == option.selectYear) {
                selectIndex = i;
                selectYearDate = yearList.get(i);
                break;
            }
        }
        //没有设置默认选中日期，或者默认选中日期不在选择范围内。默认选中最后一年
        if (selectIndex == -1) {
            if (yearList != null && yearList.size() > 0) {
                selectIndex = yearList.size() - 1;
                selectYearDate = yearList.get(selectIndex);
            }
        }

        setWheelViewData(wheelYear, yearList, selectIndex);

        //设置月选择
        selectIndex = -1;
        selectMonthDate = null;
        // The month list is found by the selected year's label; with no selected year the empty
        // key finds nothing, and an empty list is used instead.
        List<DateInfo> list = monthMap.get(selectYearDate == null ? "" : selectYearDate.showStr);
        if (list == null) {
            list = new ArrayList<>();
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).value == option.selectMonth) {
                selectIndex = i;
                selectMonthDate = list.get(i);
                break;
            }
        }
        //没有设置默认选中日期，或者默认选中日期不在选择范围内。默认选中最后一个月
        if (selectIndex == -1) {
            if (list != null && list.size() > 0) {
                selectIndex = list.size() - 1;
                selectMonthDate = list.get(selectIndex);
            }
        }
        setWheelViewData(wheelMonth, list, selectIndex);

        //设置日选择
        selectIndex = -1;
        selectDayDate = null;
        // The day key joins the two labels, so the year label "Y年" and the month label "3月" look
        // up "Y年3月"; the empty key is used whenever either part is missing.
        List<DateInfo> dayList = dayMap.get(selectYearDate == null || selectMonthDate == null ? "" : selectYearDate.showStr + selectMonthDate.showStr);
        if (dayList == null) {
            dayList = new ArrayList<>();
        }
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).value == option.selectDay) {
                selectIndex = i;
                selectDayDate = dayList.get(i);
                break;
            }
        }
        //没有设置默认选中日期，或者默认选中日期不在选择范围内。默认选中最后一天
        if (selectIndex == -1) {
            if (dayList != null && dayList.size() > 0) {
                selectIndex = dayList.size() - 1;
                selectDayDate = dayList.get(selectIndex);
            }
        }
        setWheelViewData(wheelDay, dayList, selectIndex);


        // Picking a year rebuilds the month wheel and then the day wheel, since both depend on the
        // year.
        wheelYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //选年后更新月
                DateInfo year = yearList.get(index);
                selectYearDate = year;

                List<DateInfo> list = monthMap.get(selectYearDate == null ? "" : selectYearDate.showStr);
                if (list == null) {
                    list = new ArrayList<>();
                }
                int selectIndex = -1;
                //判断之前是否已经选择月，如果之前已经选择月，判断新的月份列表中是否存在之前选中的月，如果存在选择之前月，如果不存在则选择最大月
                //如果之前没有选择月，则选择最大月
                DateInfo lastMonth = selectMonthDate;
                if (lastMonth != null) {
                    for (int i = 0; i < list.size(); i++) {//检索之前的月是否在当前月范围内
                        DateInfo tempInfo = list.get(i);
                        if (tempInfo.value == lastMonth.value) {
                            selectIndex = i;
                            selectMonthDate = tempInfo;
                            break;
                        } else {
                            selectIndex = -1;
                        }

                    }
                }


                if (selectIndex == -1) {

                    if (list.size() == 0) {
                        // Without this reset the day lookup below would still use a month from the
                        // previous year.
                        selectMonthDate = null;//没有可选的月时置空，防止保留之前选择的月
                    } else {
                        selectIndex = list.size() - 1;
                        selectMonthDate = list.get(selectIndex);
                    }
                }
                // An empty list gives size - 1 = -1 here, which setWheelViewData raises to 0.
                setWheelViewData(wheelMonth, list, selectIndex == -1 ? list.size() - 1 : selectIndex);


                //更新日
                List<DateInfo> dayList = dayMap.get(selectYearDate == null || selectMonthDate == null ? "" : selectYearDate.showStr + selectMonthDate.showStr);
                if (dayList == null) {
                    dayList = new ArrayList<>();
                }
                int daySelectIndex = -1;

                //判断之前是否已经选择日，如果之前已经选择，判断新的日范围中是否存在之前选中的日，如果存在则默认，如果不存在则选最大日期，如果之前没有选择则也是最大日期
                DateInfo lastDay = selectDayDate;
                if (lastDay != null) {
                    for (int i = 0; i < dayList.size(); i++) {//检索之前的日是否在当前日范围内
                        DateInfo tempInfo = dayList.get(i);
                        if (tempInfo.value == lastDay.value) {
                            daySelectIndex = i;
                            selectDayDate = tempInfo;
                            break;
                        } else {
                            daySelectIndex = -1;
                        }

                    }
                }


                if (daySelectIndex == -1) {
                    if (dayList.size() == 0) {
                        selectDayDate = null;
                    } else {
                        daySelectIndex = dayList.size() - 1;
                        selectDayDate = dayList.get(daySelectIndex);
                    }
                }

                setWheelViewData(wheelDay, dayList, daySelectIndex == -1 ? dayList.size() - 1 : daySelectIndex);
            }

        });

        // The wheel index is mapped back through the current year's month list; an index beyond
        // that list clears the month, which also empties the day wheel.
        wheelMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                //选择月后更新日
                List<DateInfo> list = monthMap.get(selectYearDate == null ? "" : selectYearDate.showStr);
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (i < list.size()) {
                    selectMonthDate = list.get(i);
                } else {
                    selectMonthDate = null;
                }
                List<DateInfo> dayList = dayMap.get(selectYearDate == null || selectMonthDate == null ? "" : selectYearDate.showStr + selectMonthDate.showStr);
                if (dayList == null) {
                    dayList = new ArrayList<>();
                }
                int daySelectIndex = -1;

                //判断之前是否已经选择日，如果之前已经选择，判断新的日范围中是否存在之前选中的日，如果存在则默认，如果不存在则选最大日期，如果之前没有选择则也是最大日期
                DateInfo lastDay = selectDayDate;
                if (lastDay != null) {
                    for (int j = 0; j < dayList.size(); j++) {//检索之前的日是否在当前日范围内
                        DateInfo tempInfo = dayList.get(j);
                        if (tempInfo.value == lastDay.value) {
                            daySelectIndex = j;
                            selectDayDate = tempInfo;
                            break;
                        } else {
                            daySelectIndex = -1;
                        }

                    }
                }


                if (daySelectIndex == -1) {
                    if (dayList.size() == 0) {
                        selectDayDate = null;
                    } else {
                        daySelectIndex = dayList.size() - 1;
                        selectDayDate = dayList.get(daySelectIndex);
                    }
                }

                setWheelViewData(wheelDay, dayList, daySelectIndex == -1 ? dayList.size() - 1 : daySelectIndex);
            }

        });

        // Only records the chosen day entry; nothing depends on the day wheel.
        wheelDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                //选择日后
                List<DateInfo> list = dayMap.get(selectYearDate == null || selectMonthDate == null ? "" : selectYearDate.showStr + selectMonthDate.showStr);
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (i < list.size()) {
                    selectDayDate = list.get(i);
                } else {
                    selectDayDate = null;
                }
            }

        });

        // Cancel dismisses the dialog, which runs the dismiss listener, and then reports the type
        // without a selection.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlg != null) {
                    dlg.dismiss();
                }
                if (callBack != null) {
                    callBack.onCancel(type);
                }
            }
        });
        // Confirm reports the selection fields as they are at that moment; any of the three may be
        // null when its list was empty.
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlg != null) {
                    dlg.dismiss();
                }
                if (callBack != null) {
                    callBack.onResult(type, selectYearDate, selectMonthDate, selectDayDate);
                }
            }
        });


        // The content is laid out full width with wrapped height, and the window is pinned to the
        // bottom of the screen.
        dlg = new Dialog(context, R.style.lode_dialog);
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dlg.setContentView(view, params);

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The comparison ensures that only the dismissal of the dialog stored in dlg
                // clears the shared references; a dialog that dlg no longer refers to leaves them
                // untouched.
                if (dlg == dialog) {
                    dlg = null;
                    wheelYear = null;
                    wheelMonth = null;
                    wheelDay = null;
                }
            }
        });
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dlg.show();
    }


    /**
     * 生成年份列表
     *
     * @param startYear
     * @param endYear
     * @return
     */
    private List<DateInfo> getYearList(int startYear, int endYear) {
        // One entry per year from startYear to endYear inclusive; the list is empty when startYear
        // is greater than endYear.
        List<DateInfo> list = new ArrayList<>();
        DateInfo dateInfo;
        for (int i = startYear; i <= endYear; i++) {
            dateInfo = new DateInfo();
            dateInfo.dateType = DateInfo.DateType.YEAR;
            dateInfo.showStr = i + YEAR_UNIT;
            dateInfo.value = i;
            list.add(dateInfo);
        }
        return list;
    }

    /**
     * For a start of month 10 in year Y and an end of month 2 in year Y+2, Y gets months 10 to 12,
     * Y+1 gets 1 to 12 and Y+2 gets 1 to 2.
     */
    private Map<String, List<DateInfo>> getMonthMap(int startYear, int endYear, int startMonth, int endMonth) {
        Map<String, List<DateInfo>> map = new HashMap<>();

        for (int i = startYear; i <= endYear; i++) {
            List<DateInfo> month = new ArrayList<>();
            // A single-year range is checked first because that year is both the start and the end
            // year and needs both month limits.
            if (startYear == endYear) {
                //同一年下要考虑开始年的开始月和结束年的结束月
                for (int j = startMonth; j <= endMonth; j++) {
                    DateInfo dateInfo = new DateInfo();
                    dateInfo.dateType = DateInfo.DateType.MONTH;
                    dateInfo.showStr = j + MONTH_UNIT;
                    dateInfo.value = j;
                    month.add(dateInfo);
                }

            } else {
                if (i == startYear) {//开始年份，考虑开始月
                    for (int j = startMonth; j <= 12; j++) {
                        DateInfo dateInfo = new DateInfo();
                        dateInfo.dateType = DateInfo.DateType.MONTH;
                        dateInfo.showStr = j + MONTH_UNIT;
                        dateInfo.value = j;
                        month.add(dateInfo);
                    }

                } else if (i == endYear) {//结束年份考虑结束月
                    for (int j = 1; j <= endMonth; j++) {
                        DateInfo dateInfo = new DateInfo();
                        dateInfo.dateType = DateInfo.DateType.MONTH;
                        dateInfo.showStr = j + MONTH_UNIT;
                        dateInfo.value = j;
                        month.add(dateInfo);
                    }
                } else {
                    //中间年份
                    for (int j = 1; j <= 12; j++) {
                        DateInfo dateInfo = new DateInfo();
                        dateInfo.dateType = DateInfo.DateType.MONTH;
                        dateInfo.showStr = j + MONTH_UNIT;
                        dateInfo.value = j;
                        month.add(dateInfo);
                    }
                }
            }

            // The key is built the same way as the year entry's showStr, which is why the lookups
            // by selectYearDate.showStr match it.
            map.put(i + YEAR_UNIT, month);
        }
        return map;
    }

    /**
     * 返回天数
     *
     * @param year
     * @param month
     * @return
     */
    private int getDayCount(int year, int month) {
        // After clear() the day of the month defaults to 1, so the month is not rolled over by
        // today's day; Calendar months are zero-based, hence month - 1.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Gives the length of the month, for example 29 for February of a leap year and 28
        // otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private List<DateInfo> getDayList(int startDay, int endDay) {
        List<DateInfo> list = new ArrayList<>();
        DateInfo dateInfo;
        // Inclusive range; nothing is added when startDay is greater than endDay.
        for (int i = startDay; i <= endDay; i++) {
            dateInfo = new DateInfo();
            dateInfo.dateType = DateInfo.DateType.DAY;
            dateInfo.showStr = i + DAY_UNIT;
            dateInfo.value = i;
            list.add(dateInfo);
        }

        return list;
    }

    /**
     * Mirrors getMonthMap, but each month also needs its day limits: the start month begins at
     * startDay, the end month stops at endDay, and other months run from 1 to their real length.
     */
    private Map<String, List<DateInfo>> getDayMap(int startYear, int endYear, int startMonth, int endMonth, int startDay, int endDay) {
        Map<String, List<DateInfo>> map = new HashMap<>();
        for (int i = startYear; i <= endYear; i++) {

            if (startYear == endYear) {//相等年份
                for (int j = startMonth; j <= endMonth; j++) {
                    List<DateInfo> day = new ArrayList<>();//每个月的都要重新去做日
                    // When year and month are both equal, the single month uses both startDay and
                    // endDay.
                    if (startMonth == endMonth) {//年月都相同，考虑开始日和结束日
                        day = getDayList(startDay, endDay);
                    } else {
                        if (j == startMonth) {//开始月份考虑开始日
                            day = getDayList(startDay, getDayCount(i, j));
                        } else if (j == endMonth) {//结束月份考虑结束日
                            day = getDayList(1, endDay);
                        } else {//其它月份知道当月天数
                            day = getDayList(1, getDayCount(i, j));
                        }
                    }
                    // Keys take the form "Y年M月", matching the year label followed by the month
                    // label used in the lookups.
                    map.put(i + YEAR_UNIT + j + MONTH_UNIT, day);
                }
            } else {//不同年份

                if (i == startYear) {
                    for (int j = startMonth; j <= 12; j++) {
                        List<DateInfo> day = new ArrayList<>();
                        if (j == startMonth) {
                            day = getDayList(startDay, getDayCount(i, j));
                        } else {
                            day = getDayList(1, getDayCount(i, j));
                        }
                        map.put(i + YEAR_UNIT + j + MONTH_UNIT, day);
                    }
                } else if (i == endYear) {
                    for (int j = 1; j <= endMonth; j++) {
                        List<DateInfo> day = new ArrayList<>();
                        if (j == endMonth) {
                            day = getDayList(1, endDay);
                        } else {
                            day = getDayList(1, getDayCount(i, j));
                        }
                        map.put(i + YEAR_UNIT + j + MONTH_UNIT, day);
                    }
                } else {
                    for (int j = 1; j <= 12; j++) {
                        List<DateInfo> day = getDayList(1, getDayCount(i, j));
                        map.put(i + YEAR_UNIT + j + MONTH_UNIT, day);
                    }
                }
            }
        }
        return map;
    }

    /**
     * 设置列表 并指定选中位置
     *
     * @param wheelView 控件
     * @param list      数据集
     * @param index     指定选中
     */
    private void setWheelViewData(WheelView wheelView, List<DateInfo> list, int index) {
        // A null wheel, as after dismissal, leaves nothing to update.
        if (wheelView != null) {
            wheelView.setCyclic(false);
            wheelView.setTextSize(18);
            wheelView.setTextXOffset(DensityUtil.dip2px(14));
            List<String> yearStrArray = new ArrayList<>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    yearStrArray.add(list.get(i).showStr);
                }
            }
            DataSelectAdapter dateSelectAdapter1 = new DataSelectAdapter(yearStrArray);
            wheelView.setAdapter(dateSelectAdapter1);
            // An index of -1 or an empty list both end up at position 0.
            wheelView.setCurrentItem(Math.max(0, index));
        }

    }

    /**
     * A non-static inner class, so creating one needs an instance of the enclosing class; checkDay
     * relies on that instance's getDayCount.
     */
    public class DateSelectOption {

        /**
         * Read only by setDefaultDate, so a change takes effect the next time that method runs,
         * which initDate does while isDefault is true.
         */
        public int yearOffset = 100;//默认从今年往前100年

        //开始时间
        public int startYear;
        public int startMonth;
        public int startDay;


        //结束时间
        public int endYear;
        public int endMonth;
        public int endDay;


        //指定显示的时间
        public int selectYear;
        public int selectMonth;
        public int selectDay;

        /**
         * setStartDate sets this to true and setEndDate sets it to false, so it reflects whichever
         * of the two ran last.
         */
        public boolean isDefault;//true 以今天为结束时间，根据yearOffset确定开始的年份；false 自定义时间

        /**
         * The field initializer sets yearOffset to 100 before this body runs, so the default range
         * spans 100 years.
         */
        public DateSelectOption() {
            isDefault = true;
            setDefaultDate();
        }

        /**
         * 设置指定显示的时间
         *
         * @param year
         * @param month
         * @param day
         */
        public void setSelect(int year, int month, int day) {
            // Stored as given; values outside the range are not clamped here, and in
            // showDateSelect they match nothing and fall back to the last entry.
            selectYear = year;
            selectMonth = month;
            selectDay = day;
        }

        public void setStartDate(int year, int month, int day) {
            isDefault = true;
            startYear = year;
            startMonth = month;
            startDay = day;
        }

        public void setEndDate(int year, int month, int day) {
            isDefault = false;
            endYear = year;
            endMonth = month;
            endDay = day;
        }


        /**
         * Months are clamped to 1..12 and days to 1..the month's length before they are stored. If
         * the start is later than the end, only the end fields are raised. The comparisons below
         * use the clamped start parameters against the adjusted end fields.
         */
        public DateSelectOption(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
            // The year is not checked, and checkDay receives the start and end years as passed.
            isDefault = false;
            //检测月和日，修正不在范围内的值
            startMonth = checkMonth(startMonth);
            startDay = checkDay(startYear, startMonth, startDay);
            endMonth = checkMonth(endMonth);
            endDay = checkDay(endYear, endMonth, endDay);

            this.startYear = startYear;
            this.startMonth = startMonth;
            this.startDay = startDay;
            this.endYear = endYear;
            this.endMonth = endMonth;
            this.endDay = endDay;
            // For example, a start of month 3 day 1 in year Y+1 and an end of month 7 day 20 in
            // year Y becomes an end of month 7 day 20 in year Y+1.
            if (startYear > endYear) {
                this.endYear = startYear;
            }
            // For example, in one year a start of month 5 day 10 against an end of month 3 day 4
            // raises the end month to 5, and then the end day to 10.
            if (startYear == this.endYear) {
                if (startMonth > this.endMonth) {
                    this.endMonth = startMonth;
                }
                if (startMonth == this.endMonth) {
                    if (startDay > this.endDay) {
                        this.endDay = startDay;
                    }
                }
            }
        }

        /**
         * Raises a non-positive day to 1 and lowers one past the month's end to its last day, so
         * day 31 in month 4 becomes 30.
         */
        private int checkDay(int year, int month, int day) {
            if (day <= 0) {
                day = 1;
            }
            int maxDay = getDayCount(year, month);
            if (day > maxDay) {
                day = maxDay;
            }
            return day;
        }

        private int checkMonth(int month) {
            if (month <= 0) {
                month = 1;
            } else if (month > 12) {
                month = 12;
            }
            return month;
        }

        public void setDefaultDate() {
            // Uses today's date in the GMT+8 time zone; Time's month is zero-based, hence the + 1.
            Time time = new Time("GMT+8");
            time.setToNow();
            endYear = time.year;
            endMonth = time.month + 1;
            endDay = time.monthDay;

            //开始时间
            startDay = 1;
            startMonth = time.month + 1;
            startYear = time.year - yearOffset;
        }

    }

    /**
     * Receives the type string passed to showDateSelect, unchanged, so one callback can serve
     * several pickers.
     */
    public interface DateSelectCallBack {
        /**
         * 确定选择的时间
         */
        public void onResult(String type, DateInfo selectYearDate, DateInfo selectMonthDate, DateInfo selectDayDate);

        public void onCancel(String type);
    }
}
