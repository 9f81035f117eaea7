/*
 * Shows a pull-to-refresh, paged list of house types for the house info ID passed in the intent,
 * leaving out the given property ID, fetched as JSON over HTTPS GET. After views are injected,
 * initView reads the extras and wires the adapter, item clicks and the refresh-finish listener,
 * then the first page is fetched. fetch is the single loader for refresh and load-more; it updates
 * the shared mList behind the adapter, the page counter, the server timeStamp, load-more
 * enablement and msg, which the finish listener toasts once the list stops refreshing.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.HouseTypeBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeActivity extends StatusBarActivity implements RefreshListView_Style2.IXListViewListener {

	private enum WHAT {
		refresh, more
	}

	@ViewInject(R.id.text_title)
	private TextView text_title;

	@ViewInject(R.id.refreshListView)
	private RefreshListView_Style2 refreshListView;

	@ViewInject(R.id.layout_empty)
	private RelativeLayout layout_empty;

	@ViewInject(R.id.empty_tv)
	private TextView empty_tv;

	private HttpUtils httpUtils = new HttpUtils();
	private Gson gson = new Gson();

	private CommonAdapter mAdapter;

	private RefreshListView_Style2.OnRefreshFinishListener onRefreshFinishListener;

	/**
	 * Used only when the intent has no extras; if extras exist, this is replaced by whatever
	 * "title" holds.
	 */
	private String title = "主力户型"; // activity的名字
	private String houseInfoId = "";
	private String propertyId = "";

	/**
	 * Next page to request; it starts at 1, is reset by onRefresh and advances only after a load
	 * that returned items.
	 */
	private int page = 1;
	private int pageSize = 15;
	private String timeStamp = "";
	private String msg = "";

	private List<HouseTypeBean.DataBean.ListBean> mList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_type);
		ViewUtils.inject(this);
		initView();
		fetch(WHAT.refresh);
	}

	private void initView() {

		// propertyId is overwritten only when present, so it otherwise stays empty and
		// noPropertyId is sent blank; houseInfoId and title are overwritten unconditionally.
		if (getIntent().getExtras() != null) {
			houseInfoId = getIntent().getExtras().getString("houseInfoId");
			if (getIntent().getExtras().getString("propertyId") != null)
				propertyId = getIntent().getExtras().getString("propertyId");
			title = getIntent().getExtras().getString("title");
		}

		text_title.setText(title);

		empty_tv.setText("找不到相关户型数据");
		refreshListView.setXListViewListener(this);

		refreshListView.setAdapter(
				mAdapter = new CommonAdapter<HouseTypeBean.DataBean.ListBean>(HouseTypeActivity.this, mList, R.layout.layout_item_house_type) {
					@Override
					public void convert(ViewHolder holder, HouseTypeBean.DataBean.ListBean bean, int position) {

						holder.setText(R.id.text_item1,
								"\u3010" + bean.getPropertyStatusStr() + "\u3011" + "  " + bean.getFtStr() +
										"  " + bean.getSquareStr());
						holder.setText(R.id.text_item2, bean.getPropertyTitle());
						holder.setText(R.id.tv_property, bean.getPropertyUsageStr());
						holder.setHtmlText(R.id.text_item3,
								bean.getPriceTitle() + "  <font><big>" + bean.getPriceStr() + "</big></font>");
						holder.setImageWithUrl(R.id.image_pic, bean.getImageUrlTb(), R.drawable.defalut_pic);

					}
				});

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Positions are offset by one row, so position i maps to mList index i - 1; for
				// example, i = 1 opens the first bean, while position 0 and positions past
				// mList.size() do nothing.
				if (i > 0 && i <= mList.size()) {
					HouseTypeBean.DataBean.ListBean bean = mList.get(i - 1);
					JumpUtils.jumpToNewHouseTypeDetail(HouseTypeActivity.this, bean.getPropertyId() + "", bean.getEstateId() + "", bean.getHouseInfoId() + "");
				}
			}
		});

		onRefreshFinishListener = new RefreshListView_Style2.OnRefreshFinishListener() {
			@Override
			public void refreshFinish(boolean isLoadData) {
				// msg is set by fetch; an empty msg means there is nothing to show.
				if (!msg.isEmpty()) {
					ToastUtils.showShort(msg);
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		// Refresh starts again from page 1 with no timeStamp, and fetch then clears mList before
		// adding the new results.
		page = 1;
		timeStamp = "";
		fetch(WHAT.refresh);
	}

	@Override
	public void onLoadMore() {
		// page was already advanced by the last non-empty load, so this requests the following
		// page.
		fetch(WHAT.more);

	}

	private void fetch(final WHAT what) {
		String url = WebViewActivity.urlparam(this, IP.moreNewHuXing + MD5Utils.md5("APP_KEY_PLACEHOLDER")) + "&timeStamp=" + timeStamp + "&page=" + page
				+ "&pageSize=" + pageSize + "&houseInfoId=" + houseInfoId
				+ "&noPropertyId=" + propertyId;

		LogUtils.i(url);

		// Cleared before each request so a message left over from an earlier load is not toasted
		// again.
		msg = "";

		httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));

		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String json = responseInfo.result;
				LogUtils.d(json);

				// 判断结果
				boolean isLoadData = false;
				try {
					// The body is parsed only if the "result" key appears after its first
					// character; otherwise isLoadData stays false and the list is left unchanged.
					if (json.indexOf("\"result\"") > 0) {

						// An empty-string data value is rewritten as an object with an empty list
						// so Gson can map it to DataBean.
						if (json.indexOf("\"data\":\"\"") > 0) {
							json = json.replace("\"data\":\"\"", "\"data\":{\"list\":[]}");
						}

						HouseTypeBean dataBean = gson.fromJson(json, HouseTypeBean.class);

						if (dataBean != null) {

							if (dataBean.getResult().equals("10000")) {
								isLoadData = true;

								if (dataBean.getData() != null) {
									if (what == WHAT.refresh) {
										mList.clear();
										msg = "共找到" + dataBean.getData().getTotal() + "个户型";
									}

									if (dataBean.getData() != null) {

										// page advances only when items arrive. Load-more stays
										// enabled only for a full page: with pageSize 15, 15 items
										// keep it on and 9 items turn it off.
										if (dataBean.getData().getList().size() > 0) {
											mList.addAll(dataBean.getData().getList());
											page++;
										}
										refreshListView.setPullLoadEnable(dataBean.getData().getList().size() >= pageSize);

									}
									// The server's timeStamp is sent back with the next page
									// request.
									timeStamp = dataBean.getData().getTimeStamp() + "";
								}
								layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
								mAdapter.notifyDataSetChanged();
								isLoadData = true;

							} else {
								msg = dataBean.getMsg();
							}
						}
					}
				} catch (Exception e) {
					// Any failure while parsing, such as malformed JSON or a missing result, keeps
					// the list as it is and only sets the error message.
					e.printStackTrace();
					msg = "数据异常，请稍后再试";
					layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
					mAdapter.notifyDataSetChanged();
				}

				// Both loading states are stopped whatever the outcome, and isLoadData is passed
				// to the finish listener.
				refreshListView.stopLoadMore();
				refreshListView.stopRefresh(onRefreshFinishListener, new boolean[]{isLoadData});
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure leaves mList untouched and only sets the message toasted by
				// the finish listener.
				msg = "网络不给力，请稍后再试";
				refreshListView.stopLoadMore();
				refreshListView.stopRefresh(onRefreshFinishListener, new boolean[]{false});
			}
		});
	}


	@OnClick({R.id.image_back})
	private void onclick(View v) {
		switch (v.getId()) {
			case R.id.image_back:
				finish();
				break;
		}
	}
}
