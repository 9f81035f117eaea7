/*
 * Compound view that inflates an icon-plus-title row and adds it as its only child. Callers can
 * set the icon and the title from resource ids and read the title back. All three constructors
 * share initUI, so the child exists whichever path creates the view.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;

/**
 * 地图POI底部图标加文字的自定义控件
 */
public class MapPoiBottomItem extends LinearLayout {

	ImageView icon;
	TextView mTextView;

	private LayoutInflater mInflater;
	private View rootView;
	private Context mContext;

	public MapPoiBottomItem(Context context) {

		super(context);

		initUI(context);
	}

	public MapPoiBottomItem(Context context, AttributeSet attrs) {

		super(context, attrs);

		initUI(context);
	}

	public MapPoiBottomItem(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		initUI(context);
	}

	/**
	 * 初始化自定义View
	 */
	private void initUI(Context context) {

		// 保存上下文引用
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Inflated without a parent, so the row's own root layout params are dropped and addView
		// gives it this LinearLayout's defaults.
		rootView = mInflater.inflate(R.layout.item_of_mappoi, null);
		icon = (ImageView) rootView.findViewById(R.id.img_poi);
		mTextView = (TextView) rootView.findViewById(R.id.tv_icon_title);
		addView(rootView);

	}

	/**
	 * 设置图标
	 * 
	 * @param resId 图片资源id
	 */
	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}

	/**
	 * 设置文字
	 * 
	 * @param resId 字符串资源id
	 */
	public void setText(int resId) {
		// The id is resolved through the context saved in initUI.
		mTextView.setText(mContext.getString(resId));

	}

	/**
	 * 获取文本信息
	 */
	public String getTextContent() {
		// Leading and trailing whitespace is removed before the text is returned.
		return mTextView.getText().toString().trim();
	}
	
	public TextView getTextView() {
		return mTextView;
	}


}
