/*
 * Shows the detail page of one house type. onCreate injects the views and styles the title bar,
 * then Send_http builds a GET URL from intent extras and stored user values. It parses the
 * response with Gson into HouseDetailInfo, and only a parsed object whose result equals "10000"
 * reaches setData. setData fills the slideshow, the description block, two expense views and a
 * comments view holding at most three brokers. A Handler shows a loading dialog before the request
 * and dismisses it on success or failure. houseId is only assigned inside Send_http, and the click
 * handler and the chat parameters both reuse it.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.HouseDetailInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.CommentsView;
import com.brarinor.znzf.view.HouseTypeView;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.ReferenceExpenseView;
import com.brarinor.znzf.view.activity_house_detail_item1;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 户型详情页面
 *
 */
@ContentView(R.layout.activity_house_detail)
public class HouseDetailActivity extends StatusBarActivity {
	/**
	 * Created by the handler on the first show message and kept in this field afterwards.
	 */
	private Dialog loadingDialog;
	/**
	 * Message codes for the handler below; the request callbacks send them instead of touching the
	 * dialog directly.
	 */
	private static final int showDialog = 1;// dialog显示
	private static final int dismissDialog = 2;// dialog dismiss
	/**
	 * These three ids are assigned from intent extras in Send_http; a missing extra yields null,
	 * which string concatenation writes into the URL as "null".
	 */
	private String propertyId = "";
	private String estateId = "";
	private String houseId = "";// 户型详情id
	@ViewInject(R.id.title_bar_leftback_black)
	private TextView title_bar_leftback_black;
	@ViewInject(R.id.title_bar_centre)
	private TextView title_bar_centre;
	@ViewInject(R.id.house_detail_slideshow)
	private activity_house_detail_item1 activity_house_detail_item1;
	@ViewInject(R.id.commentsView)
	private CommentsView commentsView;
	@ViewInject(R.id.referenceExpenseView_monthlyPayment)
	private ReferenceExpenseView referenceExpenseView_monthlyPayment;
	@ViewInject(R.id.referenceExpenseView_taxes)
	private ReferenceExpenseView referenceExpenseView_taxes;
	@ViewInject(R.id.house_detail_house_type)
	private HouseTypeView houseTypeView;
	@ViewInject(R.id.RelativeLayout1)
	private RelativeLayout RelativeLayout1;
	@ViewInject(R.id.textView_house_type)
	private TextView textView_house_type;
	@ViewInject(R.id.view_line)
	private View view_line;
	@ViewInject(R.id.tv_house_type)
	private TextView tv_house_type;
	@ViewInject(R.id.textView_area)
	private TextView textView_area;
	@ViewInject(R.id.textview_average_price_key)
	private TextView textview_average_price_key;
	@ViewInject(R.id.textView_average_price)
	private TextView textView_average_price;
	@ViewInject(R.id.textView_type)
	private TextView textView_type;
	@ViewInject(R.id.textView_project)
	private TextView textView_project;
	@ViewInject(R.id.linear_house_type)
	private LinearLayout linear_house_type;
	@ViewInject(R.id.textView_poject_detail)
	private TextView textView_poject_detail;
	/**
	 * Holds the last parsed response, or null when the JSON could not be parsed.
	 */
	private HouseDetailInfo mHouseDetailInfo;
	private Gson gson = new Gson();

	/**
	 * The handler is constructed during activity creation, so it binds to the main looper and the
	 * dialog is shown and dismissed on that thread.
	 */
	Handler handlers = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case showDialog:
				// A dialog is built and shown only when none exists yet, so repeated show messages
				// do not stack dialogs.
				if (loadingDialog == null) {
					// 对话框
					loadingDialog = (new ProgressDialog())
							.reateLoadingDialog(HouseDetailActivity.this);
					loadingDialog.show();
				}
				break;
			case dismissDialog:
				LogUtils.i("登录dismiss对话框");
				// Skips the dismiss when no dialog was ever created or it is already closed.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initTitle and Send_http, because the annotated view fields are
		// null until then.
		ViewUtils.inject(this);
		initTitle();
		Send_http();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Lets the slideshow view release its own resources before Glide's memory cache is
		// cleared.
		activity_house_detail_item1.HouseDetailItem1OnDestroy();
		Glide.get(this).clearMemory();
	}

	/**
	 * 设置顶部标题和颜色

	 */
	private void initTitle() {
		// 设置顶部背景颜色
		RelativeLayout1.setBackgroundColor(this.getResources().getColor(
				R.color.new_title_bar_color));
		title_bar_centre.setVisibility(View.VISIBLE);
		// 显示左边标题栏
		title_bar_leftback_black.setVisibility(View.VISIBLE);
		// 设置textview文本颜色
		title_bar_centre.setTextColor(Color.BLACK);

	}

	/**
	 * 点击事件

	 */
	@OnClick({ R.id.title_bar_leftback_black, R.id.textView_project,
			R.id.textView_poject_detail })
	private void OnClick(View view) {
		// Both project texts open the same new-house page, passing houseId as a string.
		switch (view.getId()) {
		case R.id.title_bar_leftback_black:
			finish();
			break;
		case R.id.textView_project:
			JumpUtils.jumpToNewHouseDetail(
					HouseDetailActivity.this, houseId
							+ "");
			break;
		case R.id.textView_poject_detail:
			JumpUtils.jumpToNewHouseDetail(
					HouseDetailActivity.this, houseId
							+ "");
			break;
		default:
			break;
		}
	}

	/**
	 * 发送网络请求

	 */
	private void Send_http() {
		// The extras are read here, so the ids are only set once the request is being built.
		houseId = getIntent().getStringExtra("houseId");
		estateId = getIntent().getStringExtra("estateId");
		propertyId = getIntent().getStringExtra("propertyId");
		StringBuilder url = new StringBuilder();
		url.append(IP.getHXXQ);
		// The MD5 of a fixed string is appended directly after the base URL, with no parameter
		// name of its own; the remaining parameters follow as &name=value pairs.
		url.append(MD5Utils.md5("ihkapp_web"));
		url.append("&houseInfoId=" + houseId);
		url.append("&useChatFlag=1");
		url.append("&estateId=" + estateId);
		url.append("&propertyId=" + propertyId);
		// 传递用户参数
		url.append("&usersId=" + SharedPreferencesUtil.getString(HouseDetailActivity.this,"USERID"));
		url.append("&userEncrypt=" + SharedPreferencesUtil.getString(HouseDetailActivity.this, "ENCRYPT"));
		url.append("&userPushToken=" + AppUtils.getJpushID(this));
		url.append("&appVersion=" + AppUtils.getVersionName(this));
		// 当前城市ID
		url.append("&cityId=" + SharedPreferencesUtil.getString(
				HouseDetailActivity.this, "CityID"));
		url.append("&usersLng="
				+ SharedPreferencesUtil.getString(HouseDetailActivity.this,
						"USER_USERSLNG"));
		url.append("&usersLat="
				+ SharedPreferencesUtil.getString(HouseDetailActivity.this,
						"USER_USERSLAT"));
		String url_final = url.toString();
		// 日志中不输出用户凭证
		LogUtils.i("户型详细:houseInfoId=" + houseId);

		// When offline no request is sent and no dialog appears; the user only sees a toast.
		if (AppUtils
				.isNetworkAvailable(HouseDetailActivity.this)) {
			handlers.sendEmptyMessage(showDialog);
			HttpUtils hh = new HttpUtils();

			hh.send(HttpRequest.HttpMethod.GET, url_final, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {

					// On failure only the dialog is closed, so the views keep their layout
					// defaults.
					handlers.sendEmptyMessage(dismissDialog);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The dialog is dismissed before parsing, so it closes even when the body
					// turns out to be unusable.
					handlers.sendEmptyMessage(dismissDialog);
					// 使用Gson
					String jsonData = responseInfo.result;

					try {
						mHouseDetailInfo = gson.fromJson(jsonData,
								HouseDetailInfo.class);
					} catch (JsonParseException e) {
						// Malformed JSON is treated the same as a missing body, and the null check
						// below skips setData.
						mHouseDetailInfo = null;
					}
					// A null parse or any other result code leaves the page unfilled.
					if (mHouseDetailInfo != null && "10000".equals(mHouseDetailInfo.getResult())) {
						setData();
					}

				}
			});
		} else {
			Toast.makeText(HouseDetailActivity.this, "请检查网络！",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 设置界面参数

	 */
	private void setData() {
		// The title, the description block and the property usage are only set when the NewHxVo
		// block is present. Usage is copied into the tax-rate object before the expense views
		// below read it.
		if (mHouseDetailInfo.getData().getNewHxVo() != null) {
			title_bar_centre.setText(mHouseDetailInfo.getData().getNewHxVo()
					.getHRecommendTitle()
					+ "户型");
			setHouseDetailItem2Data(mHouseDetailInfo.getData().getNewHxVo());
			mHouseDetailInfo
					.getData()
					.getTaxRateVo()
					.setPropertyUsage(
							mHouseDetailInfo.getData().getNewHxVo()
									.getPropertyUsage());

		}
		// A non-empty picture list feeds the slideshow together with the NewHxVo block; an empty
		// one switches the slideshow to its no-picture state.
		if (mHouseDetailInfo.getData().getPicList().size() > 0) {
			activity_house_detail_item1.setActivityHouseDetailItem1Data(
					mHouseDetailInfo.getData().getPicList(),
					mHouseDetailInfo.getData().getNewHxVo());
		} else {
			activity_house_detail_item1.setNoPictureData();
		}

		boolean isForRent;
		// A missing NewHxVo block counts as for rent; otherwise only the exact status "可租" does,
		// so any other status string gives false.
		if (mHouseDetailInfo.getData().getNewHxVo() == null || mHouseDetailInfo.getData().getNewHxVo().getPropertyStatusStr().equals("可租")) {
			isForRent=true;
		}else{
			isForRent=false;
		}

			// Both expense views get the same tax-rate object and rent flag, and differ only in
			// the mode argument, 1 here and 2 below.
			referenceExpenseView_monthlyPayment.setData(isForRent,
					mHouseDetailInfo.getData().getTaxRateVo(), 1);
			referenceExpenseView_taxes.setData(isForRent, mHouseDetailInfo
					.getData().getTaxRateVo(), 2);
		// At most three brokers are shown: a list of five passes subList(0, 3), which is a view of
		// items 0 to 2, while a list of two passes unchanged.
		commentsView.setData(
				null,
				propertyId,
				mHouseDetailInfo.getData().getBrokerList().size() > 3 ? mHouseDetailInfo
						.getData().getBrokerList().subList(0, 3)
						: mHouseDetailInfo.getData().getBrokerList());
		commentsView.setParams(getChatParams());
	}

	/**
	 * 聊天参数设置

	 */
	private ChatHouseInfoParams getChatParams() {
		// Built from the ids read in Send_http; propertyId serves as the search id and houseId as
		// the house info id.
		ChatHouseInfoParams params = new ChatHouseInfoParams();
		params.searchId = propertyId;
		params.houseInfoId = houseId;
		params.searchType = ChatHouseInfoParams.SEARCH_TYPE.HOUSETYPE;
		params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.NEW;
		return params;
	}

	/**
	 * 设置item2参数

	 */
	private void setHouseDetailItem2Data(
			HouseDetailInfo.DataBean.NewHxVoBean newHxVoBean) {
		// 判断是什么类型{户型/类型}
		if (newHxVoBean.getPropertyUsageStr().indexOf("写字楼") >= 0
				|| newHxVoBean.getPropertyUsageStr().indexOf("商铺") >= 0) {
			// A usage string containing 写字楼 or 商铺 labels the row 类型 and shows getPropertyLb. Any
			// other usage labels it 户型 and shows getFtStr.
			tv_house_type.setText("类型");
			textView_house_type.setText(newHxVoBean.getPropertyLb());
		} else {
			tv_house_type.setText("户型");
			textView_house_type.setText(newHxVoBean.getFtStr());
		}
		// 设置价格标题和面积
		textview_average_price_key.setText(newHxVoBean.getPriceTitle());
		// The price title, area, price and usage strings are shown exactly as the server sends
		// them.
		textView_area.setText(newHxVoBean.getSquareStr());
		// 设置均价
		textView_average_price.setText(newHxVoBean.getPriceStr());
		// 设置类型
		textView_type.setText("类别：" + newHxVoBean.getPropertyUsageStr());
		// 设置楼盘
		textView_project.setText(Html.fromHtml("所属项目：<font color=\"#e82837\">"
				+ newHxVoBean.getHRecommendTitle() + "</font>"));
	}
}
