/*
 * Shows a list of broker comments that all share one adapter and the list mList. The setData
 * overloads fill mList from data the caller already has and show the fixed-height
 * myListView_comments, while requestData switches to refreshListView_comments and loads pages from
 * the server through fetch. Pull-to-refresh restarts at page 1 and load-more uses the page and
 * timeStamp kept from the last reply. When a request ends, this view is passed as the finish
 * listener and refreshFinish toasts any message left in msg. getShowHintPosition finds the screen
 * point of the call icon in one row chosen at random from the first three.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommentsAdapter2;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentsView extends LinearLayout implements RefreshListView_Style2.IXListViewListener,
		RefreshListView_Style2.OnRefreshFinishListener {
	/**
	 * A 1-based row index among the first three entries; -1 means no row has been chosen yet, and
	 * 0 results from an empty list.
	 */
	public int randomPosition = -1;
	private Point point;
	@ViewInject(R.id.text)
	private TextView tv_title;
	@ViewInject(R.id.tv_title_below_line)
	private View tv_title_below_line;
	@ViewInject(R.id.myListView_comments)
	private MeasureListView myListView_comments;
	@ViewInject(R.id.refreshListView_comments)
	private RefreshListView_Style2 refreshListView_comments;

	private Context context;
	private View view;
	private com.google.gson.Gson gson;
	/**
	 * Paging state for fetch: page goes up by one after each successful reply, and timeStamp holds
	 * the value from the last reply; both are reset to 1 and "" for a fresh load.
	 */
	private int page = 1;
	private int pageSize = 8;
	private String timeStamp = "";

	private String houseId;
	private String houseName;
	private String propertyId;
	private List<BrokerListBean> mList = new ArrayList<BrokerListBean>();
	private CommentsAdapter2 commentsAdapter;
	private HttpUtils httpUtils;
	/**
	 * Set by fetch and read by refreshFinish; an empty value means no toast.
	 */
	private String msg = "";
	private ChatHouseInfoParams params;
	public void setParams(ChatHouseInfoParams params) {
		this.params = params;
		commentsAdapter.setParams(params);
	}

	/**
	 * Returns the shared Point with x set to -1 unless the chosen row's call icon is found, so
	 * callers test x before using it. The icon's right edge sets x and its top edge, minus the
	 * status bar height, sets y. For example, an icon at window position (600, 900) that is 48
	 * wide, with a 60-pixel status bar, gives (648, 840).
	 */
	public Point getShowHintPosition() {

		if (point == null) {
			point = new Point();
		}
		point.x = -1;

		// Chosen lazily so that a list filled without a choice still gets a row on first use.
		if (randomPosition == -1) {
			randomPosition = getRandomPosition(Math.min(mList.size(), 3));
		}

		if (myListView_comments.getVisibility() == View.VISIBLE) {

			// The index is 1-based, so the child at randomPosition - 1 is used, and the list must
			// already have laid out at least that many children.
			if (randomPosition > 0 && myListView_comments.getChildCount() >= randomPosition) {
				View convertView = myListView_comments.getChildAt(randomPosition - 1);
				// Only a child whose id matches the row layout is used, so other child views are
				// skipped and x stays -1.
				if (convertView != null && convertView.getId() == R.id.ll_my_tag_my_tag_my_tag_my_tag) {

					View iv_call = convertView.findViewById(R.id.iv_call);

					if (iv_call != null) {
						int position[] = new int[2];
						iv_call.getLocationInWindow(position);
						this.point.x = position[0] + iv_call.getWidth();
						 this.point.y = position[1] - ScreenUtils.getStatusHeight(getContext()) ;
					}

				}
			}

		} else if (refreshListView_comments.getVisibility() == View.VISIBLE) {
		}
		return point;
	}

	/**
	 * Splits 0 to 1 into size equal slices and returns the 1-based slice that holds the random
	 * value, giving each of 1 to size about the same chance. For size 3 each slice is about 0.333,
	 * so a draw of 0.5 returns 2. A draw that lands exactly on a slice edge, 0.0 included, matches
	 * no slice and falls through to size, and size 0 or less returns 0.
	 */
	private int getRandomPosition(int size) {

		if (size <= 0) {
			return 0;
		}

		double random = Math.random();
		float itemTotal = 1.0f / size;
		for (int i = 1; i <= size; i++) {// itemTotal * (i - 1) < random < itemTotal * i
			if (random < itemTotal * i && random > itemTotal * (i - 1)) {
				return i;
			}
		}
		return size;

	}

	public CommentsView(Context context) {
		super(context);
		initView(context);
	}

	public CommentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommentsView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initView(context);
	}

	public CommentsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		view = View.inflate(context, R.layout.layout_comments, null);
		addView(view);
		ViewUtils.inject(CommentsView.this, view);

		httpUtils = new HttpUtils();

		httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
		// 解析gson
		gson = new Gson();

		commentsAdapter = new CommentsAdapter2(context, mList);
	}

	public void setData(String propertyUsage, String houseInfoId, String propertyId,
						List<BrokerListBean> list) {

		// Nothing is shown unless at least one id is present and the list has entries; in that
		// case the view is hidden and no state changes.
		if ((TextUtils.isEmpty(houseInfoId) && TextUtils.isEmpty(propertyId)) || list == null || list.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}

		// Null ids are stored as "" so the query built in fetch never holds the text "null".
		this.houseId = houseInfoId == null ? "" : houseInfoId;
		this.propertyId = propertyId == null ? "" : propertyId;

		mList.clear();
		mList.addAll(list);

		myListView_comments.setMeasureHeight(true);
		myListView_comments.setVisibility(View.VISIBLE);

		myListView_comments.setAdapter(commentsAdapter);
		commentsAdapter.setPropertyUsage(propertyUsage);
		commentsAdapter.notifyDataSetChanged();

		tv_title.setText("经纪人点评");
		tv_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the method's parameters, so it passes the raw ids, which
				// may be null, rather than the normalised fields.
				JumpUtils.jumpToSaleAllCommentList(context, houseInfoId, propertyId, params, houseName);
			}
		});

		if (mList.size() > 0) {
			// A new row for the hint is chosen each time data is set, replacing any earlier
			// choice.
			randomPosition = getRandomPosition(Math.min(mList.size(), 3));
		}
	}

	public void setData(String houseInfoId, String propertyId, List<BrokerListBean> list) {

		setData(null, houseInfoId, propertyId, list);
	}

	/**
	 * @param isOcHouse true 显示全部成交顾问并隐藏标题，false 最多显示三个
	 */

	public void setData(String propertyUsage, SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfoBean, List<SecondBuildingDetailInfo.DataBean.DealUserListBean> dealUserList,
						boolean isOcHouse) {
		// Same guard as the broker-list overload, with a null esfInfoBean also treated as no data.
		if (esfInfoBean == null
				|| ((TextUtils.isEmpty(esfInfoBean.getHouseInfoId()) && TextUtils.isEmpty(esfInfoBean.getPropertyId())))
				|| dealUserList == null || dealUserList.isEmpty()) {

			setVisibility(View.GONE);
			return;
		}

		setVisibility(View.VISIBLE);

		this.houseId = esfInfoBean.getHouseInfoId() == null ? "" : esfInfoBean.getHouseInfoId();
		this.propertyId = esfInfoBean.getPropertyId() == null ? "" : esfInfoBean.getPropertyId();

		mList.clear();
		List<SecondBuildingDetailInfo.DataBean.DealUserListBean> tempList = new ArrayList<SecondBuildingDetailInfo.DataBean.DealUserListBean>();

		if (isOcHouse) {
			tempList.addAll(dealUserList);
		} else {
			// Outside isOcHouse mode at most the first three deal users are shown; subList is a
			// view, but addAll copies its entries into tempList.
			tempList.addAll(dealUserList.size() > 3 ? dealUserList.subList(0, 3) : dealUserList);
		}

		// Each deal user is turned into a BrokerListBean so the shared adapter can draw it; the
		// house and estate fields come from esfInfoBean and the rest from the deal user.
		for (SecondBuildingDetailInfo.DataBean.DealUserListBean dealUser : tempList) {
			BrokerListBean listBean = new BrokerListBean();
			listBean.setId(dealUser.getUsersId());
			listBean.setCityId(String.valueOf(esfInfoBean.getCityId()));
			listBean.setUsersId(String.valueOf(dealUser.getUsersId()));
			listBean.setUserName(dealUser.getUserName());
			listBean.setPhone(dealUser.getPhone());
			listBean.setPhoto(dealUser.getPhoto());
			listBean.setEstateName(esfInfoBean.getEstateName());
			listBean.setUserPushToken(dealUser.getPushToken());
			listBean.setCompany(dealUser.getCompany());
			listBean.setDepartmentName(dealUser.getDepartmentName());
			listBean.setHouseInfoId(houseId);
			listBean.setEstateId(String.valueOf(esfInfoBean.getEstateId()));
			listBean.setHRecommendTitle(esfInfoBean.getEstateName());
			listBean.setDianPing(dealUser.getMaxim());

			listBean.setWdUrl(dealUser.getDepartmenUrl());

			mList.add(listBean);
		}

		// Measured height is turned on only for the capped list of three; the full isOcHouse list
		// turns it off.
		myListView_comments.setMeasureHeight(!isOcHouse);

		myListView_comments.setVisibility(View.VISIBLE);

		myListView_comments.setAdapter(commentsAdapter);
		commentsAdapter.setPropertyUsage(esfInfoBean.getOwnership());
		commentsAdapter.notifyDataSetChanged();

		// In isOcHouse mode the title and its line are hidden and randomPosition is not chosen
		// again, so any earlier choice stays in place.
		if (isOcHouse) {
			tv_title.setVisibility(GONE);
			tv_title_below_line.setVisibility(GONE);
		} else {
			tv_title.setText("经纪人点评");
			tv_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			if (mList.size() > 0) {
				randomPosition = getRandomPosition(Math.min(mList.size(), 3));
			}
		}
	}

	/**
	 * Defaults to isOcHouse = true, so every deal user is listed and the title is hidden.
	 */
	public void setData(String propertyUsage, SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfoBean,
						List<SecondBuildingDetailInfo.DataBean.DealUserListBean> dealUserList) {

		setData(propertyUsage, esfInfoBean, dealUserList, true);

	}

	/**
	 * Switches the view to server paging: the title is hidden, the refresh list gets the shared
	 * adapter and this view as its listener, and paging restarts before the first fetch.
	 */
	public void requestData(String houseInfoId, String propertyId) {

		if (TextUtils.isEmpty(houseInfoId) && TextUtils.isEmpty(propertyId)) {
			setVisibility(View.GONE);
			return;
		}

		this.houseId = houseInfoId == null ? "" : houseInfoId;
		this.propertyId = propertyId == null ? "" : propertyId;
		// 刷新listview

		tv_title.setVisibility(View.GONE);
		tv_title_below_line.setVisibility(View.GONE);
		refreshListView_comments.setVisibility(View.VISIBLE);
		refreshListView_comments.setXListViewListener(this);
		refreshListView_comments.setAdapter(commentsAdapter);

		page = 1;
		timeStamp = "";
		fetch(RequestType.refresh);
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh restarts paging from page 1 with no timestamp.
		page = 1;
		timeStamp = "";
		fetch(RequestType.refresh);
	}

	@Override
	public void onLoadMore() {
		// Uses the page and timeStamp stored by the last successful reply; a failed reply leaves
		// them as they were, so the same page is asked for again.
		fetch(RequestType.more);
	}

	private enum RequestType {
		refresh, more
	}

	/**
	 * The requestType decides only whether mList is cleared before the new entries are added.
	 */
	private void fetch(final RequestType requestType) {
		String url = IP.moreBroker + MD5Utils.md5("ihkapp_web") + "&timeStamp=" + timeStamp + "&page=" + page
				+ "&pageSize=" + pageSize + "&houseInfoId=" + houseId + "&propertyId=" + propertyId;

		LogUtils.i(url);

		// Cleared first so an old message is not shown again after this request ends.
		msg = "";

		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Both indicators are stopped with a false result, so refreshFinish shows this
				// message.
				msg = "请求失败，请稍后再试";
				refreshListView_comments.stopLoadMore();
				refreshListView_comments.stopRefresh(CommentsView.this, false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				boolean isSuccess = false;
				try {
					// A reply without a "result" key is not parsed, and both isSuccess and msg
					// stay at their reset values, so no toast appears.
					if (arg0.result.indexOf("\"result\"") > 0) {

						String conent = arg0.result;
						// An empty-string list is rewritten as an empty array so that Gson can
						// read it as a List and the page is treated as empty rather than as an
						// error.
						if (conent.indexOf("\"list\":\"\"") > 0) {
							conent = conent.replace("\"list\":\"\"", "\"list\":[]");
						}
						JSONObject jsonObject = new JSONObject(conent);

						// Only the result value "10000" is treated as success; any other value
						// shows the server's msg text.
						if (jsonObject.getString("result").equals("10000")) {
							Type type = new TypeToken<List<BrokerListBean>>() {
							}.getType();

							List<BrokerListBean> list = gson
									.fromJson(jsonObject.getJSONObject("data").getString("list"), type);
							int total = jsonObject.getJSONObject("data").optInt("total");
							isSuccess = true;

							if (requestType == RequestType.refresh) {
								mList.clear();
							}

							// A refresh replaces the list, and load-more adds the new page's
							// entries after the ones already held.
							mList.addAll(list);

							if (mList.size() == 0) {
								msg = "暂无数据";
							}
							page = page + 1;
							timeStamp = jsonObject.getJSONObject("data").optString("timeStamp");
							// setResultSize gets both the loaded count and the server's total,
							// which the list can use to decide whether more pages are left.
							refreshListView_comments.setResultSize(mList.size(), total);
							commentsAdapter.notifyDataSetChanged();
						} else {
							isSuccess = false;
							msg = jsonObject.getString("msg");
						}
					}
				} catch (Exception e) {
					msg = "请求出错，请稍后再试";
					e.printStackTrace();
				}

				refreshListView_comments.stopLoadMore();
				// Runs after every reply, so the load-more and refresh indicators never stay
				// active; this view is passed as the finish listener, which leads to
				// refreshFinish.
				refreshListView_comments.stopRefresh(CommentsView.this, isSuccess);
			}
		});
	}

	@Override
	public void refreshFinish(boolean isSuccess) {
		if (!msg.isEmpty()) {
			ToastUtils.showShort(msg);
		}
	}

}
