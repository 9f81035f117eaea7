/*
 * Single-wheel date picker inflated from R.layout.wheel_date_appointment, listing numDay
 * consecutive days starting today. Each entry string holds a prefix in its first 14 characters and
 * a display label after it. The adapter in mode 1 and getDate both use the part from index 14 on,
 * while formatData returns the prefix. numDay comes from a styled attribute, defaulting to 14; the
 * value -1 switches to a count derived from the month length one year ahead.
 */
package com.brarinor.znzf.view.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.view.wheelview.weight.TosAdapterView;
import com.brarinor.znzf.view.wheelview.weight.TosGallery;
import com.brarinor.znzf.view.wheelview.weight.WheelTextView;
import com.brarinor.znzf.view.wheelview.weight.WheelView;

import java.util.Calendar;
import java.util.Date;

public class WheelViewDate_Appointment extends RelativeLayout {

    private Context context;


    private int position1;
    private int position2;
    private int numDay = 14;

    /**
     * Sentinel numDay value that makes Init compute the day count instead of using it directly.
     */
    private static final int DAYS_CONTENT = -1;

    private String[] hoursArray;

    private NumberAdapter hourAdapter;


    private WheelView mHours = null;


    private TextView mTextView = null;


    private View conentView;
    private RelativeLayout.LayoutParams params;
    private Date date;



    public WheelViewDate_Appointment(Context context) {
        super(context);
        this.context = context;
        InitView(null);
    }


    public WheelViewDate_Appointment(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        InitView(attrs);
    }


    public WheelViewDate_Appointment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        InitView(attrs);
    }


    /**
     * Reads attribute index 0 of R.styleable.WheelViewDate_Appointment as numDay, default 14, and
     * recycles the TypedArray; without attrs numDay stays 14. This must run before Init, which
     * sizes hoursArray from numDay.
     */
    private void InitView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelViewDate_Appointment);
            numDay = a.getInt(0, 14);
            a.recycle();
        }

        params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wheel_date_appointment, null);
        this.addView(conentView, params);
        Init();
    }

    private void Init() {
        mTextView = (TextView) findViewById(R.id.sel_password);
        mHours = (WheelView) findViewById(R.id.wheel1);

        mHours.setScrollCycle(false);


        Calendar cal = Calendar.getInstance();
        date = new Date();


        //未指定天数时，按明年同月的天数加一天计算
        if (numDay == DAYS_CONTENT) {
            // Example: if the current month is 2, the count is 29 + 1 = 30 entries when next year
            // is a leap year, else 28 + 1 = 29.
            cal.setTime(date);
            int month = cal.get(Calendar.MONTH) + 1;
            int year = cal.get(Calendar.YEAR);
            numDay = getDaysInMonth(year + 1, month) + 1;
        }

        // One entry per day offset i from 0, so the first item is today.
        hoursArray = new String[numDay];


        //星期以及日期的加载
        for (int i = 0; i < numDay; i++) {
            // Each entry is the getYMDTime text, the weekday in parentheses, then 今天 for i = 0 or
            // month月day日 otherwise, then a backspace character and the weekday again.
            Date d = DateUtils.getDateAfter(date, i);
            cal.setTime(d);

            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            String week = DateUtils.getWeekOfDate(d);

            // The split at index 14 depends on the prefix length: characters 0 to 13 go to
            // formatData, and the rest is shown and returned by getDate.
            if (i == 0) {
                hoursArray[i] = DateUtils.getYMDTime(d) + "(" + week + ")" + "今天" + "\b" + week;
            } else {
                hoursArray[i] = DateUtils.getYMDTime(d) + "(" + week + ")" + month + "月" + day + "日" + "\b" + week;
            }
        }


        // Mode 1 makes the adapter display only the text from index 14 on.
        hourAdapter = new NumberAdapter(context, hoursArray, 1);


        mHours.setAdapter(hourAdapter);


        // Today is selected and enlarged to 20, and unselected items are drawn at half alpha.
        mHours.setSelection(0, true);


        ((WheelTextView) mHours.getSelectedView()).setTextSize(20);


        mHours.setOnItemSelectedListener(mListener1);

        mHours.setUnselectedAlpha(0.5f);


    }


    //根据月份获取到天数
    private int getDaysInMonth(
            int year, int month) {

        int ret = 0;

        // Months 1, 3, 5, 7 and 8, 10, 12 give 31. Month 9 fails both tests and gets 30, while
        // month 2 gets 29 when the year divides by 400, or by 4 but not 100, and 28 otherwise.
        if ((month <= 7 && month % 2 != 0) || (month >= 8 && month % 2 == 0)) {
            ret = 31;
        } else if (month == 2) {
            if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
                ret = 29;
            } else {
                ret = 28;
            }
        } else {
            ret = 30;
        }

        return ret;
    }

    private TosAdapterView.OnItemSelectedListener mListener1 = new TosAdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {

            ((WheelTextView) view).setTextSize(20);
            // The tag is parsed as a child index; neighbors at tag±1 are reset to 18 only when
            // inside the parent's child range.
            int tag = Integer.parseInt(view.getTag().toString());

            if (tag < parent.getChildCount() - 1)
                ((WheelTextView) parent.getChildAt(tag + 1)).setTextSize(18);

            if (tag > 0)
                ((WheelTextView) parent.getChildAt(tag - 1)).setTextSize(18);

        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {

        }

    };

    private TosAdapterView.OnItemSelectedListener mListener2 = new TosAdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {

            ((WheelTextView) view).setTextSize(20);
            int tag = Integer.parseInt(view.getTag().toString());

            if (tag < parent.getChildCount() - 1)
                ((WheelTextView) parent.getChildAt(tag + 1)).setTextSize(18);

            if (tag > 0)
                ((WheelTextView) parent.getChildAt(tag - 1)).setTextSize(18);

        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {

        }

    };


    // 获取选择的数据
    public String getDate() {
        // Returns the selected entry from index 14 to the end, i.e. the label with the trailing
        // backspace and weekday.
        int hour = mHours.getSelectedItemPosition();
        return hoursArray[hour].substring(14, hoursArray[hour].length());
    }


    public String[] formatData() {
        int hour = mHours.getSelectedItemPosition();
        // Wraps the first 14 characters of the selected entry in a one-element array.
        String[] data = {hoursArray[hour].substring(0, 14)};
        return data;
    }

    public int getCurrentSelectedPosition() {
        return mHours.getSelectedItemPosition();
    }

    /**
     * Builds WheelTextView rows 50 dp tall, converted to pixels with DensityUtil. Mode 1 shows the
     * text from index 14 on, mode 2 the full string, and any other mode leaves the text unset.
     */
    class NumberAdapter extends BaseAdapter {

        Context context;
        int mHeight = 50;
        String[] mData = null;
        int mode = -1;

        public NumberAdapter(Context context, String[] da, int mo) {
            this.mHeight = DensityUtil.dip2px(context, 50);

            this.context = context;
            this.mData = da;
            this.mode = mo;
        }

        @Override
        public int getCount() {
            // Null data counts as zero items.
            int size = 0;
            if (mData != null) {
                size = mData.length;
            }
            return size;
        }

        @Override
        public View getItem(int position) {
            // Builds a fresh view through getView, with no convertView and no parent.
            return getView(position, null, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WheelTextView tv = null;
            // Layout, single line, size 18 and centered gravity are set only on newly created
            // views; a recycled convertView keeps its settings and only its text is replaced.
            if (convertView == null) {
                tv = new WheelTextView(context);
                convertView = tv;

                TosGallery.LayoutParams lp = new TosGallery.LayoutParams(LayoutParams.FILL_PARENT, mHeight);
                tv.setLayoutParams(lp);
                tv.setSingleLine();
                tv.setTextSize(18);
                tv.setGravity(Gravity.CENTER);
            }

            String text = mData[position];

            if (tv == null) {
                tv = (WheelTextView) convertView;
            }

            if (mode == 1) {
                tv.setText(text.substring(14, text.length()));
            } else if (mode == 2) {
                tv.setText(text);
            }

            return convertView;
        }

    }

}
