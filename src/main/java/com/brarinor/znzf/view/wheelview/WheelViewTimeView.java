/*
 * Builds a two-wheel picker for a date within the next 30 days and a time slot on that date,
 * inflated from the wheel_time layout. Init fills the date labels and picks the first date's slots
 * from the current hour. The date wheel's listener then swaps the slot wheel's adapter as the
 * choice moves between the first date and later ones. formatData reads both wheels' selected
 * positions against hoursArray and minsArray. getDate and getTime cut fixed character ranges from
 * its result, so they depend on the label formats built in Init.
 */
package com.brarinor.znzf.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.view.wheelview.weight.TosAdapterView;
import com.brarinor.znzf.view.wheelview.weight.WheelTextView;
import com.brarinor.znzf.view.wheelview.weight.WheelView;

import java.util.Calendar;
import java.util.Date;

public class WheelViewTimeView extends RelativeLayout
{
	private RelativeLayout.LayoutParams params;
	private Context context;
	private View conentView;

	/**
	 * Holds 30 labels, one per day starting today, or tomorrow once it is 20:00 or later; its
	 * length drives the first loop in Init.
	 */
	private String[] hoursArray = new String[30];;// 定义日期的字符串数组
	private String[] minsArray = null;// 定义时间段的字符串数组
	private Date date;// 定义 一个 时间Date类
	private WheelView mHours = null;// 定义日期的选择器（滚轮）
	private WheelView mMins = null;// 定义时间段的选择器（滚轮）
	private TextView mTextView = null;

	private NumberAdapter hourAdapter;// 需要的自定义Adapter，用来为每个选择器加载数据
	private NumberAdapter minAdapter; // 需要的自定义Adapter，用来为每个选择器加载数据

	/**
	 * Reference to the first date's remaining slots, kept so the date listener can restore them
	 * when the wheel returns to position 0. It is set only when the dates start today.
	 */
	private String[] minsArraytemple = null;

	/**
	 * True when the first date entry is today; when false the date listener never replaces the
	 * slot wheel's data.
	 */
	private Boolean fromtoday = true;// 是否为今天

	public WheelViewTimeView(final Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		InitView();
	}

	public WheelViewTimeView(final Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		InitView();

	}

	public WheelViewTimeView(Context context)
	{
		super(context);
		this.context = context;
		InitView();

	}

	/**
	 * The layout must be added before Init, because Init looks the wheels up with findViewById on
	 * this view.
	 */
	private void InitView()
	{
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.wheel_time, null);
		addView(conentView, params);

		Init();
	}

	/**
	 * 返回选中的日期
	 */

	public String getDate()
	{
		String[] data = formatData();
		// Takes the 14 characters formatData keeps from the date label and drops the last four of
		// them, leaving the first ten.
		return data[0].substring(0, data[0].length() - 4);
	}

	public String getTime()
	{
		String[] data = formatData();
		// A slot label is two characters, an opening parenthesis, an 11-character range and a
		// closing one, so characters 3 to 13 give the bare range. For "上午(09:00-12:00)" this
		// returns "09:00-12:00".
		return data[1].substring(3, 14);
	}

	/**
	 * 初始化两个滚轮（设置第几项被选中，即第几项被选中时文字比较大）
	 */
	private void Init()
	{
		mTextView = (TextView) findViewById(R.id.sel_password);
		mHours = (WheelView) findViewById(R.id.wheel1);// 日期
		mMins = (WheelView) findViewById(R.id.wheel2);// 时间段

		// 设置是否循环，默认为true
		mHours.setScrollCycle(false);
		mMins.setScrollCycle(false);

		Calendar c = Calendar.getInstance();

		date = new Date();
		for (int i = 0; i < hoursArray.length; i++)
		{
			Date temp = DateUtils.getDateAfter(date, i);
			c.setTime(temp);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DATE);
			String week = DateUtils.getWeekOfDate(temp);

			Log.i("时间", temp.toString());
			Log.i("月份", month + "");
			Log.i("时间", day + "");
			// Each label starts with DateUtils.getYMDTime's text, which formatData and getDate
			// later cut by fixed character counts.
			hoursArray[i] = DateUtils.getYMDTime(temp)
			        + "("
			        + (week + ")" + month + "月" + day + "日(" + week + ")");

		}
		// 根据当前小时确定可选的时间段
		fromtoday = true;// 是否为今天
		// Slots by current hour: 0–8 keeps all three, 9–11 drops the morning, 12–19 keeps only the
		// evening, and 20–23 moves every date one day later and offers all three. For example, at
		// 10:30 the slot wheel shows afternoon and evening.
		if (date.getHours() >= 0 && date.getHours() < 9)
		{
			minsArray = new String[] { "上午(09:00-12:00)", "下午(12:00-18:00)", "晚上(18:00-22:00)" };
		}
		else if (date.getHours() < 20)
		{
			if (date.getHours() < 12)
			{
				minsArray = new String[] { "下午(12:00-18:00)", "晚上(18:00-22:00)" };
			}
			else
			{
				minsArray = new String[] { "晚上(18:00-22:00)" };
			}
		}
		else if (date.getHours() <= 23)
		{
			// 当天已过可选时间，日期从第二天开始
			for (int i = 0; i < 30; i++)
			{
				// Rebuilds all 30 labels starting tomorrow, overwriting the ones built by the
				// first loop.
				Date temp = DateUtils.getDateAfter(date, i + 1);
				c.setTime(temp);
				int month = c.get(Calendar.MONTH) + 1;
				int day = c.get(Calendar.DATE);
				String week = DateUtils.getWeekOfDate(temp);
				Log.i("时间", temp.toString());
				Log.i("月份", month + "");
				Log.i("时间", day + "");

				hoursArray[i] = DateUtils.getYMDTime(temp)
				        + "("
				        + (week + ")" + month + "月" + day + "日(" + week + ")");

			}
			fromtoday = false;// 第二天
			minsArray = new String[] { "上午(09:00-12:00)", "下午(12:00-18:00)", "晚上(18:00-22:00)" };
		}
		if (fromtoday)
		{
			minsArraytemple = minsArray;
		}
		// 创建自定义适配器对象，最后一个参数区分日期滚轮(1)和时间段滚轮(2)
		hourAdapter = new NumberAdapter(context, hoursArray, 1);
		minAdapter = new NumberAdapter(context, minsArray, 2);

		// 设置适配器（自定义适配器）
		mHours.setAdapter(hourAdapter);
		mMins.setAdapter(minAdapter);

		// 设置被选中的项
		mHours.setSelection(0, true);
		mMins.setSelection(0, true);
		// 放大被选中项的字体
		((WheelTextView) mHours.getSelectedView()).setTextSize(20);
		((WheelTextView) mMins.getSelectedView()).setTextSize(20);
		// 设置滚轮联动的Listener
		mHours.setOnItemSelectedListener(mListener1);
		mMins.setOnItemSelectedListener(mListener2);
		mHours.setUnselectedAlpha(0.5f);
		mMins.setUnselectedAlpha(0.5f);

	}

	/**
	 * 日期滚轮改变的监听器
	 */
	private TosAdapterView.OnItemSelectedListener mListener1 = new TosAdapterView.OnItemSelectedListener()
	{

		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id)
		{
			// 设置被选中的项字体变大

			((WheelTextView) view).setTextSize(20);
			// The view's tag is parsed as its child index, and only neighbours at index ±1 that
			// exist are reset to size 18.
			int index = Integer.parseInt(view.getTag().toString());
			if (index < parent.getChildCount() - 1)
			{
				((WheelTextView) parent.getChildAt(index + 1)).setTextSize(18);
			}
			if (index > 0)
			{
				((WheelTextView) parent.getChildAt(index - 1)).setTextSize(18);
			}

			// 日期从今天开始时：选中其他日期则显示全部时间段，选中今天则恢复今天剩余的时间段
			if (position != 0 && fromtoday)
			{
				// Any date after the first gets all three slots. A new adapter replaces the old
				// one and the slot wheel returns to its first entry.
				minsArray = new String[] { "上午(09:00-12:00)", "下午(12:00-18:00)", "晚上(18:00-22:00)" };

				minAdapter = new NumberAdapter(context, minsArray, 2);
				mMins.setAdapter(minAdapter);
				mMins.setSelection(0, true);
			}
			else if (position == 0 && fromtoday)
			{// 如果选中第一项，且为今天

				// Back on the first date, today's saved slots are restored the same way.
				minsArray = minsArraytemple;

				minAdapter = new NumberAdapter(context, minsArray, 2);
				mMins.setAdapter(minAdapter);
				mMins.setSelection(0, true);
			}

			// 只有一个时间段时禁止滚动
			if (minsArray.length == 1)
			{
				// This check runs on every date selection, including when the dates start tomorrow
				// and the slot list was not replaced.
				mMins.setDisableScroll(true);
			}
			else
			{
				mMins.setDisableScroll(false);
			}

		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent)
		{
		}
	};

	/**
	 * 时间段滚轮改变的监听器
	 */
	private TosAdapterView.OnItemSelectedListener mListener2 = new TosAdapterView.OnItemSelectedListener()
	{

		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id)
		{
			((WheelTextView) view).setTextSize(20);
			int index = Integer.parseInt(view.getTag().toString());
			int ind = index;
			if (index < parent.getChildCount() - 1)
			{
				((WheelTextView) parent.getChildAt(index + 1)).setTextSize(18);
			}
			if (ind > 0)
			{
				((WheelTextView) parent.getChildAt(index - 1)).setTextSize(18);
			}
			formatData();
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent)
		{
		}
	};

	/**
	 * 返回当前选择值，String[]的第一个元素为日期，第二个元素为时间段
	 * 
	 * @return 当前选择值
	 */
	public String[] formatData()
	{
		int offs1 = mHours.getSelectedItemPosition();
		int offs2 = mMins.getSelectedItemPosition();

		// The positions index straight into the arrays, so the slot wheel's adapter has to hold
		// minsArray. The date part is only the first 14 characters of the label.
		return new String[] { hoursArray[offs1].substring(0, 14), minsArray[offs2] };
	}

}
