/*
 * Builds the rows of an information form from inflated layouts: title and text rows, single and
 * three-part edit rows, click rows, dictionary picker rows and date rows. It also has month and
 * day range checks for typed dates. Each row builder inflates a layout, fills the shared title and
 * required marker through initView, wires listeners that pass user input to caller callbacks, and
 * returns the row. Several builders return an empty LinearLayout instead when the row is read-only
 * and has no value. The date-range row keeps its two date formats and last parsed date in instance
 * fields, and the three-part date row sends keyboard-hide events through checkMonthLimit and
 * checkDayLimit before reporting.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.entry.bean.DateInfo;
import com.brarinor.znzf.category.entry.util.DateSelectUtils;
import com.brarinor.znzf.mvvm.model.bean.result.PutPropertyEnumResult;
import com.brarinor.znzf.view.commonPickerView.CommonPickerViewBean;
import com.brarinor.znzf.view.commonPickerView.CommonSinglePickerView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 信息类工具
 */
public class InfoUtils {
    /**
     * Used for every inflation and system-service lookup. closeKeyBord and initThreeTimeEditView
     * cast it to Activity, so the picker rows and the three-part date row need an Activity here,
     * or a ClassCastException is thrown.
     */
    private Context context;
    /**
     * Holds the last month returned by checkMonthLimit in a keyboard-hide listener; every
     * three-part date row built by this instance writes it.
     */
    private String changeStr = "";
    /**
     * Holds the last day returned by checkDayLimit in the same keyboard-hide listener.
     */
    private String changeDaystr = "";
    /**
     * Set again by each selectTwoTime call: sdf is the yyyy-MM-dd form and sdfs the form shown in
     * the row, while date holds the last date parsed by either picker callback. A later
     * selectTwoTime call replaces all three for rows that were already built.
     */
    SimpleDateFormat sdf;
    SimpleDateFormat sdfs;
    Date date;

    public InfoUtils(Context context) {
        this.context = context;
    }

    public View initTitleView(String title) {
        // Inflated with no parent, so the layout parameters of the XML root are dropped and the
        // caller must add the row to a container itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_info_title, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        return view;
    }


    public View initTextView(String content) {
        // Same no-parent inflation as the title row; content is shown as given.
        View view = LayoutInflater.from(context).inflate(R.layout.view_text, null);
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(content);
        return view;
    }


    public View initThreeEditView(String title, boolean necessary, String label, String content, boolean canChange, int inputValue,
                                  AfterTextChanged afterTextChanged, AfterTextChanged afterTextChanged2, AfterTextChanged afterTextChanged3) {
        // Delegates with limits of 0, meaning no length filter.
        return initThreeEditView(title, necessary, label, content, canChange, inputValue, afterTextChanged, afterTextChanged2, afterTextChanged3, 0, 0, 0);

    }

    /**
     * The three labels come from label split on commas, so label needs at least three parts or the
     * indexing below throws. tv1, tv2 and tv3 are per-field maximum lengths, and 0 or less means
     * no limit for that field.
     */
    public View initThreeEditView(String title, boolean necessary, String label, String content, boolean canChange, int inputValue,
                                  AfterTextChanged afterTextChanged, AfterTextChanged afterTextChanged2, AfterTextChanged afterTextChanged3, int tv1, int tv2, int tv3) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_three_edit, null);
        initView(view, title, necessary);
        TextView tv1s = view.findViewById(R.id.tv1);
        TextView tv2s = view.findViewById(R.id.tv2);
        TextView tv3s = view.findViewById(R.id.tv3);
        EditText ed1 = view.findViewById(R.id.ed1);
        EditText ed2 = view.findViewById(R.id.ed2);
        EditText ed3 = view.findViewById(R.id.ed3);
        ed1.setInputType(inputValue);
        ed2.setInputType(inputValue);
        ed3.setInputType(inputValue);
        String[] labelStr = label.split(",");
        tv1s.setText(labelStr[0]);
        tv2s.setText(labelStr[1]);
        tv3s.setText(labelStr[2]);
        // content must not be null because it is split here, before the emptiness test at the end.
        // "2024,5,1" fills all three fields, while "" splits into one element and leaves them
        // blank.
        String[] contentStr = content.split(",");
        if (contentStr.length > 2) {
            ed1.setText(contentStr[0]);
            ed2.setText(contentStr[1]);
            ed3.setText(contentStr[2]);
        }
        ed1.setEnabled(canChange);
        ed2.setEnabled(canChange);
        ed3.setEnabled(canChange);

        // The watchers are added after the preset text, so filling the fields does not fire the
        // callbacks. Each later edit passes the field's whole text to the callback for that field.
        ed1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                afterTextChanged.afterTextChanged(s.toString());

            }

        });

        ed2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                afterTextChanged2.afterTextChanged(s.toString());
            }
        });

        ed3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                afterTextChanged3.afterTextChanged(s.toString());
            }
        });


        // The filters are set after the preset text. A preset value longer than its limit is
        // therefore kept, and only later input is capped.
        if (tv1 > 0) {
            ed1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(tv1)});
        }

        if (tv2 > 0) {
            ed2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(tv2)});
        }

        if (tv3 > 0) {
            ed3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(tv3)});
        }
        // A read-only row with no value is replaced by an empty LinearLayout, and the listeners
        // added above stay on the discarded row.
        if (!canChange && (content == null || content.isEmpty())) {
            return new LinearLayout(context);
        }
        return view;
    }

    /**
     * The whole row, not just its text, takes the click when canChange is true, so the listener
     * receives the inflated row as its View. The content TextView takes the caller's id so the
     * caller can look it up later with findViewById.
     */
    public View initViewClick(String title, boolean necessary, String content, boolean canChange, int id, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_picker, null);
        initView(view, title, necessary);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setId(id);
        tvContent.setText(content);
        if (canChange) {
            view.setOnClickListener(clickListener);
        }
        if (!canChange && (content == null || content.isEmpty())) {
            return new LinearLayout(context);
        }
        return view;
    }

    public View initPickerView(String title, boolean necessary, String label, boolean canChange, List<PutPropertyEnumResult.DataBean> list, CommonSinglePickerView.OnSelectListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_picker, null);
        initView(view, title, necessary);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(label);
        // With canChange false or list null no click handler is set, and the row only shows label.
        if (canChange && list != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommonPickerView(context, list, new CommonSinglePickerView.OnSelectListener() {
                        @Override
                        public void OnSelected(CommonPickerViewBean.WheelBean wheel) {
                            // The chosen value is shown in the row before listener runs, so
                            // listener sees the updated text.
                            tvContent.setText(wheel.getValue());
                            listener.OnSelected(wheel);
                        }
                    });
                }
            });
        }
        if (!canChange && (label == null || label.isEmpty())) {
            return new LinearLayout(context);
        }
        return view;
    }

    /**
     * Same row as the overload above, except that the chosen value is not written into the row.
     * changeText gets the content TextView once, right away, so the caller can keep it and set the
     * text itself. changeText must not be null because it is called unconditionally.
     */
    public View initPickerView(String title, boolean necessary, String label, boolean canChange, List<PutPropertyEnumResult.DataBean> list, CommonSinglePickerView.OnSelectListener listener, ChangeText changeText) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_picker, null);
        initView(view, title, necessary);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(label);
        changeText.text(tvContent);
        if (canChange && list != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommonPickerView(context, list, new CommonSinglePickerView.OnSelectListener() {
                        @Override
                        public void OnSelected(CommonPickerViewBean.WheelBean wheel) {
                            listener.OnSelected(wheel);
                        }
                    });
                }
            });
        }
        if (!canChange && (label == null || label.isEmpty())) {
            return new LinearLayout(context);
        }
        return view;
    }

    /**
     * Gives callers the content TextView of a picker row so they can change its text themselves.
     */
    public interface ChangeText {
        void text(TextView textView);
    }

    public View initEditText(String title, boolean necessary, String content,
                             String hintStr, boolean canChange, AfterTextChanged afterTextChanged, int inputValue) {
        // Passes "" as the hint and hintStr in the unit slot, so the caller's hintStr becomes the
        // unit text beside the field. The next overload then forces a decimal number input type
        // and reads inputValue as the maximum length.
        return initEditText(title, necessary, content, "", hintStr, canChange, afterTextChanged, inputValue);

    }

    public View initEditText(String title, boolean necessary, String content,
                             String hintStr, String hintNum, boolean canChange, AfterTextChanged afterTextChanged, int inputValue) {
        // Forwards a decimal number input type and the given inputValue as maxLength.
        return initEditText(title, necessary, content, hintStr, hintNum, canChange, afterTextChanged, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, inputValue);
    }

    /**
     * hintStr must not be null because isEmpty is called on it; an empty hintStr keeps the
     * layout's own hint. A maxLength of 0 or less sets no length filter.
     */
    public View initEditText(String title, boolean necessary, String content,
                             String hintStr, String hintNum, boolean canChange, AfterTextChanged afterTextChanged, int inputValue, int maxLength) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit, null);
        initView(view, title, necessary);
        EditText edContent = view.findViewById(R.id.ed_content);
        TextView tvUnit = view.findViewById(R.id.tv_unit);
        edContent.setText(content);
        if (!hintStr.isEmpty()) {
            edContent.setHint(hintStr);
        }

        if (maxLength > 0) {
            edContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        tvUnit.setText(hintNum);
        // A disabled field still shows its text, so read-only rows with a value display it without
        // accepting input.
        edContent.setEnabled(canChange);
        edContent.setInputType(inputValue);

        // Added after the preset text, so only later changes reach afterTextChanged.
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                afterTextChanged.afterTextChanged(s.toString());
            }
        });
        if (!canChange && (content == null || content.isEmpty())) {
            return new LinearLayout(context);
        }
        return view;
    }

    /**
     * Every row layout passed here must contain tv_title and tv_necessary. The required marker is
     * made INVISIBLE rather than GONE, so it keeps its space in optional rows as well.
     */
    private static void initView(View view, String title, boolean isNeccery) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvNessary = view.findViewById(R.id.tv_necessary);
        tvTitle.setText(title);
        tvNessary.setVisibility(isNeccery ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 显示字典单选弹窗1级
     *
     * @param context
     * @param list
     * @param onSelectListener
     */
    private void showCommonPickerView(Context context, List<PutPropertyEnumResult.DataBean> list, CommonSinglePickerView.OnSelectListener onSelectListener) {
        // Copies each dictionary entry's value and key into a wheel item in list order, so the
        // selected WheelBean carries both. An empty list gives an empty wheel.
        CommonPickerViewBean commonPickerViewBean = new CommonPickerViewBean();
        List<CommonPickerViewBean.WheelBean> firstList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CommonPickerViewBean.WheelBean wheelBean = new CommonPickerViewBean.WheelBean();
            wheelBean.setValue(list.get(i).getValue());
            wheelBean.setKey(list.get(i).getKey());
            firstList.add(wheelBean);
        }
        commonPickerViewBean.setFirstList(firstList);

        CommonSinglePickerView singlePickerView = new CommonSinglePickerView.Builder(context, onSelectListener, true)
                .setOutSideCancelable(true)
                .viewBean(commonPickerViewBean)
                .build();
        // The soft keyboard is hidden before the picker is shown.
        closeKeyBord();
        singlePickerView.show();
    }

    private void closeKeyBord() {
        //关闭软键盘
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard closes whichever view in that
            // window has focus.
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Receives the field's whole text after each change, not only the changed part.
     */
    public interface AfterTextChanged {
        void afterTextChanged(String content);
    }


    /**
     * Start and end date row, where timeStr and endTime are comma-separated year, month and day
     * shown as text such as 2024年5月1日. With fewer than three parts a side stays blank. Both
     * pickers allow 1950-01-01 to 2100-12-31 and open on today's date. Unlike the edit rows, this
     * one never returns an empty placeholder; when it is read-only and both dates are empty it
     * hides its three text views and keeps the title.
     */
    public View selectTwoTime(String title, boolean necessary, boolean canChange, String timeStr, String endTime, DateSelectUtils.DateSelectCallBack callBack) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_time_limit_picker, null);
        initView(view, title, necessary);
        // Stored in fields so both picker callbacks share them. sdfs must match the text shown in
        // the row, because each callback parses the other side's text back with it.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdfs = new SimpleDateFormat("yyyy年MM月dd日");
        date = new Date();
        TextView tvStart = view.findViewById(R.id.tv_content);
        TextView tvEnd = view.findViewById(R.id.tv_content_end);
        TextView tvText = view.findViewById(R.id.tv_text);
        // A disabled text view does not perform its click, so read-only rows never open the
        // pickers.
        tvStart.setEnabled(canChange);
        tvEnd.setEnabled(canChange);
        if (!canChange && StringUtils.isEmpty(timeStr) && StringUtils.isEmpty(endTime)) {
            tvEnd.setVisibility(View.GONE);
            tvStart.setVisibility(View.GONE);
            tvText.setVisibility(View.GONE);

        } else {
            tvStart.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.VISIBLE);
            tvEnd.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(timeStr)) {
            String[] contentStr = timeStr.split(",");
            if (contentStr.length > 2) {
                tvStart.setText(contentStr[0] + "年" + contentStr[1] + "月" + contentStr[2] + "日");

            }
        }
        if (!StringUtils.isEmpty(endTime)) {
            String[] contentStr = endTime.split(",");
            if (contentStr.length > 2) {
                tvEnd.setText(contentStr[0] + "年" + contentStr[1] + "月" + contentStr[2] + "日");

            }
        }

        // Calendar.MONTH counts from 0, so May gives 4 and becomes 5 here.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // One option object serves both pickers, so they share the range and the starting
        // selection.
        DateSelectUtils.DateSelectOption option = DateSelectUtils.getInstance().new DateSelectOption();
        option.setStartDate(1950, 1, 1);
        option.setEndDate(2100, 12, 31);
        option.setSelect(year, month, day);
        tvStart.setOnClickListener(v -> DateSelectUtils.getInstance().showDateSelect(context,
                v, "时间选择", option, true, new DateSelectUtils.DateSelectCallBack() {
                    @Override
                    public void onResult(String type, DateInfo yearInfo, DateInfo monthInfo, DateInfo dayInfo) {
                        try {
                            // Checked only when the end side has text. The end text is parsed with
                            // the displayed pattern and reparsed as yyyy-MM-dd, then compared with
                            // the picked date. For example, end 2024年5月1日 with a picked start of
                            // 2024-05-02 is after, so a toast shows and neither the callback nor
                            // the text changes.
                            if (!tvEnd.getText().toString().equals("")) {
                                date = sdfs.parse(tvEnd.getText().toString());
                                String dateStr = sdf.format(date);
                                Date dt3 = sdf.parse(yearInfo.value + "-" + monthInfo.value + "-" + dayInfo.value);
                                if (dt3.after(sdf.parse(dateStr))) {
                                    ToastUtils.showShort("抵押期限结束日期需大于开始日期");
                                    return;
                                }
                            }


                            // The caller's callback runs before the row text changes, and a
                            // ParseException above skips both.
                            callBack.onResult("start", yearInfo, monthInfo, dayInfo);
                            tvStart.setText(yearInfo.showStr + monthInfo.showStr + dayInfo.showStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel(String cancelStr) {
                        callBack.onCancel(cancelStr);
                    }
                }
        ));
        tvEnd.setOnClickListener(v -> DateSelectUtils.getInstance().showDateSelect(context,
                v, "时间选择", option, true, new DateSelectUtils.DateSelectCallBack() {
                    @Override
                    public void onResult(String type, DateInfo yearInfo, DateInfo monthInfo, DateInfo dayInfo) {
                        try {
                            // Mirror check: a picked end before the start text is refused with the
                            // same toast. The same day passes because before is strict.
                            if (!tvStart.getText().toString().equals("")) {
                                date = sdfs.parse(tvStart.getText().toString());
                                String dateStr = sdf.format(date);
                                Date dt2 = sdf.parse(yearInfo.value + "-" + monthInfo.value + "-" + dayInfo.value);
                                if (dt2.before(sdf.parse(dateStr))) {
                                    ToastUtils.showShort("抵押期限结束日期需大于开始日期");
                                    return;
                                }
                            }
                            callBack.onResult("end", yearInfo, monthInfo, dayInfo);
                            tvEnd.setText(yearInfo.showStr + monthInfo.showStr + dayInfo.showStr);
                        } catch (
                                ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel(String cancelStr) {
                        callBack.onCancel(cancelStr);
                    }
                }));

        return view;
    }

    /**
     * Single date row. content must not be null and holds a comma-separated year, month and day;
     * with fewer than three parts nothing is shown. It never returns an empty placeholder, and
     * when it is read-only the disabled text view ignores clicks.
     */
    public View selectTime(String title, boolean necessary, String content, boolean canChange, String hintNum, String type, DateSelectUtils.DateSelectCallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_picker, null);
        initView(view, title, necessary);
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setEnabled(canChange);
        String[] contentStr = content.split(",");
        if (contentStr.length > 2) {
            textView.setText(contentStr[0] + "年" + contentStr[1] + "月" + contentStr[2] + "日");
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DateSelectUtils.DateSelectOption option = DateSelectUtils.getInstance().new DateSelectOption();
        option.setStartDate(1950, 1, 1);
        option.setEndDate(2100, 12, 31);
        option.setSelect(year, month, day);
        textView.setOnClickListener(v -> DateSelectUtils.getInstance().showDateSelect(context,
                v, "时间选择", option, true, new DateSelectUtils.DateSelectCallBack() {
                    @Override
                    public void onResult(String pickerType, DateInfo yearInfo, DateInfo monthInfo, DateInfo dayInfo) {
                        // Passes on the caller's type so the caller can tell fields apart.
                        callBack.onResult(type, yearInfo, monthInfo, dayInfo);
                        textView.setText(yearInfo.showStr + monthInfo.showStr + dayInfo.showStr);
                    }

                    @Override
                    public void onCancel(String cancelStr) {
                        callBack.onCancel(cancelStr);
                    }
                }));
        return view;
    }

    /**
     * 检查月份
     *
     * @param month
     */
    public String checkMonthLimit(String month) {
        // Null or empty input returns "" with no toast.
        if (month == null || month.equals("")) {
            return "";
        }
        BigDecimal bd1 = new BigDecimal("1");
        BigDecimal bd2 = new BigDecimal("12");
        // Non-numeric text throws NumberFormatException here. For example, "13" shows a toast and
        // returns "12", "0" returns "1", and anything from 1 to 12, including "05" or "5.5", comes
        // back unchanged.
        BigDecimal bd3 = new BigDecimal(month);
        //month>12
        if (bd2.compareTo(bd3) == -1) {
            ToastUtils.showShort("月份不能大于12");
            return bd2.toString();
        } else if (bd1.compareTo(bd3) == 1) {
            ToastUtils.showShort("月份不能小于1");
            return bd1.toString();
        } else {
            return month;
        }

    }

    /**
     * Month spellings with and without a leading zero. A month in neither array, such as "2" or
     * "13", keeps the default of 31 days in checkDayLimit.
     */
    String[] month31day = {"1", "3", "5", "7", "8", "10", "12", "01", "03", "05", "07", "08"};
    String[] month30day = {"4", "6", "9", "11", "04", "06", "09"};

    /**
     * 检查日期限制
     *
     * @param day
     */
    public String checkDayLimit(String year, String month, String day) {

        // An empty day returns "" before the year is checked, so no toast shows.
        if (day == null || day.equals("")) {
            return "";
        }
        // Matches any four-digit string except "0000", because each alternative needs a nonzero
        // digit at one position. year must not be null, and a failing year clears the day.
        String strRegex = "[0-9]{3}[1-9]|[0-9]{2}[1-9][0-9]{1}|[0-9]{1}[1-9][0-9]{2}|[1-9][0-9]{3}";
        if (!year.matches(strRegex)) {
            ToastUtils.showShort("请输入正确的年份");
            return "";
        } else if (month == null || month.equals("")) {
            ToastUtils.showShort("请输入正确的月份");
            return "";
        }
        // A non-numeric day throws NumberFormatException.
        BigDecimal bd = new BigDecimal(day);
        //判断月份
        if (month.equals("2") || month.equals("02")) {
            // Leap years get 29 February days: 2024 caps at 29, while 2023 and 1900 cap at 28.
            int yearNum = new BigDecimal(year).intValue();
            int pubty = (yearNum % 4 == 0 && (yearNum % 100 != 0 || yearNum % 400 == 0)) ? 0 : 1;
            //判断是否是2月份闰年
            if (pubty == 0) {
                BigDecimal bd5 = new BigDecimal("29");
                //大于29
                if (bd.compareTo(bd5) == 1) {
                    ToastUtils.showShort("日期不能大于29");
                    return "29";
                }
            } else {
                BigDecimal bd5 = new BigDecimal("28");
                //大于28
                if (bd.compareTo(bd5) == 1) {
                    ToastUtils.showShort("日期不能大于28");
                    return "28";
                }
            }
        }
        // February days within their cap also reach this point. "2" and "02" match neither list,
        // so the cap stays 31 and only the lower bound of 1 can still apply.
        BigDecimal bd2 = new BigDecimal("31");
        for (int i = 0; i < month30day.length; i++) {
            String data01 = month30day[i];
            if (month.equals(data01)) {
                bd2 = new BigDecimal("30");
                break;
            }
        }
        // The 31-day lookup runs after the 30-day one. No spelling is in both arrays, so the order
        // does not change the result.
        for (int i = 0; i < month31day.length; i++) {
            String data02 = month31day[i];
            if (month.equals(data02)) {
                bd2 = new BigDecimal("31");
                break;
            }
        }

        BigDecimal bd1 = new BigDecimal("1");
        // Example: year "2023", month "4" and day "31" match the 30-day list, so a toast shows and
        // "30" is returned. Day "0" returns "1", and day "15" comes back as given.
        if (bd2.compareTo(bd) == -1) {
            ToastUtils.showShort("日期不能大于" + bd2.toString());

            return bd2.toString();
        } else if (bd1.compareTo(bd) == 1) {
            ToastUtils.showShort("日期不能小于1");
            return bd1.toString();
        } else {
            return day;
        }

    }


    /**
     * Three-part date row built like initThreeEditView, except that only the first field reports
     * each edit. Month and day are reported only when the soft keyboard hides. label needs three
     * comma-separated parts, and content must not be null.
     */
    public View initThreeTimeEditView(String title, boolean necessary, String label, String content, boolean canChange, int inputValue,
                                      AfterTextChanged afterTextChanged, AfterTextChanged afterTextChanged2, AfterTextChanged afterTextChanged3, int tv1, int tv2, int tv3) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_three_edit, null);
        initView(view, title, necessary);
        TextView tv1s = view.findViewById(R.id.tv1);
        TextView tv2s = view.findViewById(R.id.tv2);
        TextView tv3s = view.findViewById(R.id.tv3);
        EditText ed1 = view.findViewById(R.id.ed1);
        EditText ed2 = view.findViewById(R.id.ed2);
        EditText ed3 = view.findViewById(R.id.ed3);
        ed1.setInputType(inputValue);
        ed2.setInputType(inputValue);
        ed3.setInputType(inputValue);
        String[] labelStr = label.split(",");
        tv1s.setText(labelStr[0]);
        tv2s.setText(labelStr[1]);
        tv3s.setText(labelStr[2]);
        String[] contentStr = content.split(",");
        if (contentStr.length > 2) {
            ed1.setText(contentStr[0]);
            ed2.setText(contentStr[1]);
            ed3.setText(contentStr[2]);
        }
        ed1.setEnabled(canChange);
        ed2.setEnabled(canChange);
        ed3.setEnabled(canChange);

        ed1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                afterTextChanged.afterTextChanged(s.toString());

            }

        });

        // The second and third watchers are empty, so the setText calls in onKeyboardHide fire no
        // callbacks.
        ed2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The observer is obtained for the Activity, so context must be one.
        KeyboardStateObserver.getKeyboardStateObserver((Activity) context).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {

            }

            @Override
            public void onKeyboardHide() {
                // The month is clamped and written back first, so the day check below reads the
                // corrected month. For example, year 2023, month 14 and day 31 become month 12,
                // and day 31 is kept; month 2 with day 30 gives day 28.
                changeStr = checkMonthLimit(ed2.getText().toString().trim());
                afterTextChanged2.afterTextChanged(changeStr);
                ed2.setText(changeStr);
                // Each keyboard hide rewrites both fields and fires both callbacks even when
                // nothing changed. An empty day gives "", and a bad year shows a toast and clears
                // the day.
                changeDaystr = checkDayLimit(ed1.getText().toString().trim(),
                        ed2.getText().toString().trim(), ed3.getText().toString().trim());
                afterTextChanged3.afterTextChanged(changeDaystr);
                ed3.setText(changeDaystr);
            }
        });
        // As in initThreeEditView, the limits apply only to input after the preset text.
        if (tv1 > 0) {
            ed1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(tv1)});
        }

        if (tv2 > 0) {
            ed2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(tv2)});
        }

        if (tv3 > 0) {
            ed3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(tv3)});
        }
        if (!canChange && (content == null || content.isEmpty())) {
            return new LinearLayout(context);
        }
        return view;
    }
}
