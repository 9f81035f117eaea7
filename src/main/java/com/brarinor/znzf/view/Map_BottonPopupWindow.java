/*
 * Detail panel that inflates its layout into itself, fills its annotated fields through xUtils
 * injection, and shows a title, a number line, an info caption and a web page. Taps on the two top
 * icons reach the @OnClick handler, which forwards them to whichever left or right listener is
 * set. Messages from the web view's click callback are shown through WebAppInterface.showToast.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.WebAppInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Map_BottonPopupWindow extends RelativeLayout{

	/**
	 * 左上角图标
	 */
	@ViewInject(R.id.detail_left)
	private ImageView detail_left;
	/**
	 * 右上角图标
	 */
	@ViewInject(R.id.detail_right)
	private ImageView detail_right;
	/**
	 * 右上角的字体
	 */
	@ViewInject(R.id.detail_tv)
	private TextView detail_tv;
	/**
	 * 标题
	 */
	@ViewInject(R.id.detail_name)
	private TextView detail_name;
	/**
	 * 房号
	 */
	@ViewInject(R.id.detail_number)
	private TextView detail_number;
	/**
	 * 显示网页页的 WEBview
	 */
	@ViewInject(R.id.myWebView)
	private MyWebView myWebView;

	private WebAppInterface webAppInterface;
	private setonLeftListener mysetonLeftListener;
	private setonRightListener mysetonRightListener;


	public Map_BottonPopupWindow(Context context){
		super(context);
		InitUI();

	}




	private void InitUI(){
		// Passing this as root attaches the inflated content directly to this layout, so the
		// returned view is this panel itself.
		View view = View.inflate(getContext() , R.layout.map_list, this);
		// Injection must come before the web view listener is set below, because myWebView is
		// assigned only by injection.
		ViewUtils.inject(this, view);
		webAppInterface = new WebAppInterface(getContext());
		detail_left = (ImageView)view.findViewById(R.id.detail_left);
		detail_right = (ImageView)view.findViewById(R.id.detail_right);
		detail_tv = (TextView)view.findViewById(R.id.detail_tv);
		myWebView.SetOnWebViewClickedListener(new MyWebView.OnWebViewClickedListener() {
			@Override
			public void showToast(String msg) {
				webAppInterface.showToast(msg);
			}
		});
	}


	/**
	 * 设置显示数据
	 *
	 * @param name      标题
	 * @param address   详细地址
	 * @param info      信息
	 * @param imagepath 网页地址
	 */
	public void setData(String name, String address, String info, String imagepath) {

		// The address argument is shown in the number view, and imagepath is the page the web view
		// loads.
		detail_name.setText(name);
		detail_number.setText(address);
		detail_tv.setText(info);

		myWebView.SetUrl(imagepath);
	}


	/***
	 * 按钮点击事件
	 * @param v
	 */
	@OnClick({R.id.detail_left, R.id.detail_right})
	public void onClick(View v) {
		// Ids other than the two icons are ignored, and a tap on an icon with no listener set does
		// nothing.
		switch (v.getId()) {
			case R.id.detail_left:
				if (mysetonLeftListener != null) {
					mysetonLeftListener.onClick(v);
				}
				break;
			case R.id.detail_right:
				if (mysetonRightListener != null) {
					mysetonRightListener.onClick(v);
				}
				break;
		}
	}

	/***
	 * 左上角按钮监听器
	 */
	public static interface setonLeftListener {
		public void onClick(View view);
	}

	/**
	 * 左上角按钮的监听器
	 * @param mysetonLeftListener
	 */
	public void setonLeftListener(setonLeftListener mysetonLeftListener) {
		// Replaces any earlier left listener; passing null makes left taps do nothing.
		this.mysetonLeftListener = mysetonLeftListener;
	}


	public static interface setonRightListener {
		public void onClick(View view);
	}

	/**
	 * 右上角按钮的监听器
	 * @param mysetonRightListener
	 */
	public void setonRightListener(setonRightListener mysetonRightListener) {
		this.mysetonRightListener = mysetonRightListener;
	}

}
