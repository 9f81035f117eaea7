/*
 * Shows a paged, searchable list of stores for the city saved in shared preferences, plus a
 * dropdown of areas that filters it. onCreate builds the views, seeds the area list with an "all"
 * entry and requests areas, then requests page 1. Search, area choice and load-more each reset or
 * advance page, then go through getData and RequestNetwork. Rows build up in data.list, which both
 * list views read through one adapter. isLoadingData, tmp_page and requestId keep one store
 * request counted at a time and roll page back when a request does not succeed.
 */
package com.brarinor.znzf.activity;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.NetworkStoreAdapter;
import com.brarinor.znzf.bean.NetworkStoreAreaInfo;
import com.brarinor.znzf.bean.NetworkStoreInfo;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.RefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class NetworkStoreActivity extends StatusBarActivity implements View.OnClickListener {

	/**
	 * Shown inside ll_empty when the server reports no result; it shares networkStoreAdapter, so
	 * it lists the up to three rows that showResult copies in for that case.
	 */
	private ListView list_empty;
	private View ll_empty;
	private RefreshListView refreshLayout;
	/**
	 * Replaced by each parsed store response, while data below stays the same object, so the list
	 * the adapter was built with remains the one being filled.
	 */
	private NetworkStoreInfo networkStoreInfo;
	private NetworkStoreInfo.Data data;
	private Context context;
	private NetworkStoreAdapter networkStoreAdapter;
	private TextView tv_area;
	private LayoutInflater flater;
	private EditText et_search;
	private View iv_clear;
	private View pop,ll_titlebar;
	private LinearLayout ll_area_select;
	private ScrollView scrollview;
	/**
	 * One third of the screen height, set in initView; showAreas stops growing the dropdown's
	 * scroll height once rows pass it.
	 */
	private int maxAreaLayoutHeight;
	private InternetUtils internetUtils;
	private ViewGroup.LayoutParams view_nodataParams;
	private View emptyView_top;
	
	/**
	 * page is the page to request next; tmp_page is the last committed page, restored when a
	 * request is skipped, fails or returns a non-success code. Example: on page 2, load-more sets
	 * tmp_page=2 and page=3; a failure puts page back to 2.
	 */
	private int page = 1;
	private int tmp_page=1;
	private int pageSize = 10;
	private String areaId = "";// 区域id 空代表全部
	private String searchContent = "";// 搜索的关键字
	private String cityId; // 城市id
	private long timeStamp = -1;
	private String lng;// 经度
	private String lat;// 纬度
	private List<NetworkStoreAreaInfo.Data> areas;
	private boolean isLoadingData = false;
	private boolean isLoadingAreas = false;
	private boolean loadAreaSuccess = false;
	/**
	 * Incremented for every store request sent; callbacks compare it with their captured value and
	 * drop responses from older requests.
	 */
	private int requestId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Portrait is locked on every API level except 26.
		if(Build.VERSION.SDK_INT!=26){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_networkstore);
		// initView must run first because it sets context, which initData and getData use to read
		// preferences.
		initView();
		initData();
		getData();
	}

	/**
	 * 方法名称：initData 方法功能描述：初始化初始的区域数据
	 */
	private void initData() {
		// Placeholder "all" entry with an empty id, matching the default areaId, so the dropdown
		// can open and show it as selected before the area request returns.
		areas = new ArrayList<>();
		NetworkStoreAreaInfo areaInfo = new NetworkStoreAreaInfo();
		NetworkStoreAreaInfo.Data data = new NetworkStoreAreaInfo.Data();
		data.areaName = "全部";
		data.deptNum = -1;
		data.id = "";
		areas.add(0, data);

		// Loads the city's areas; on success getAreaInfo replaces this list and sets
		// loadAreaSuccess.
		getAreaInfo(IP.getAreaByCityId+MD5Utils.md5("ihkapp_web")+"&cityId="+SharedPreferencesUtil.getString(context, "CityID"));
	}

	private void initView() {

		context = this;
		maxAreaLayoutHeight = ScreenUtil.getScreenHeight(this)/3;
		flater=LayoutInflater.from(context);
		findViewById(R.id.title_bar_leftback).setOnClickListener(this);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_area.setOnClickListener(this);
		ll_empty = findViewById(R.id.ll_empty);
		list_empty = (ListView) findViewById(R.id.list_empty);
		et_search = ((EditText) findViewById(R.id.et_search));
		// iv_clear is only assigned further down, but afterTextChanged fires only on later edits,
		// so it is set by then.
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					iv_clear.setVisibility(View.VISIBLE);
				} else {
					iv_clear.setVisibility(View.GONE);
				}
			}
		});
		findViewById(R.id.tv_tosearch).setOnClickListener(this);
		iv_clear = findViewById(R.id.iv_clear);
		iv_clear.setOnClickListener(this);
		ll_titlebar=findViewById(R.id.ll_titlebar);
		emptyView_top=findViewById(R.id.emptyView_top);
		pop=findViewById(R.id.pop);
		// Any touch on the overlay hides it and consumes the event.
		pop.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				pop.setVisibility(View.GONE);
				return true;
			}
		});
		ll_area_select=(LinearLayout) findViewById(R.id.ll_area);
		scrollview=(ScrollView)findViewById(R.id.scrollview);
		refreshLayout=(RefreshListView)findViewById(R.id.listView);
		// Pull-to-refresh is off; further pages come only through onLoadMore.
		refreshLayout.setPullRefreshEnable(false);
		networkStoreInfo = new NetworkStoreInfo();
		data = networkStoreInfo.new Data();
		networkStoreAdapter = new NetworkStoreAdapter(context, data.list);
		refreshLayout.setAdapter(networkStoreAdapter);
		refreshLayout.setLoadMoreType(false);
		refreshLayout.setXListViewListener(new RefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				LogUtils.i("下拉刷新");
			}

			@Override
			public void onLoadMore() {
				LogUtils.i("加载更多");
				// tmp_page keeps the current page before the increment so RequestNetwork can
				// restore it if this page is not loaded.
				if (!isLoadingData) {
					tmp_page=page;
					page++;  
					getData();
				}
			}
		});
		list_empty.setAdapter(networkStoreAdapter);
		refreshLayout.removeHeaderView(null);
		refreshLayout.requestFocus();
		list_empty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// list_empty has no header, so position maps straight into data.list.
				try {
					NetworkStoreInfo.StoreDetail detail = data.list.get(position);
					if (detail.detailUrl == null || detail.detailUrl.equals("")) {
						ToastUtils.showShort("跳转失败");
					} else {
						Intent intent = new Intent(context, WebViewActivity.class);
						intent.putExtra("title", detail.departmentName);
						intent.putExtra("url", detail.detailUrl);
						intent.putExtra("type", "");
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showShort("跳转失败");
				}
			}
		});
		refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					NetworkStoreInfo.StoreDetail detail = data.list.get(position-1);//下标-1的原因：列表带有头部视图
					if (detail.detailUrl == null || detail.detailUrl.equals("")) {
						ToastUtils.showShort("跳转失败");
					} else {
						Intent intent = new Intent(context, WebViewActivity.class);
						intent.putExtra("title", detail.departmentName);
						intent.putExtra("url", detail.detailUrl);
						intent.putExtra("type", "");
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showShort("跳转失败");
				}
			}
		});
	}
	/**
	 * Hides the soft keyboard using the decor view's window token; used before leaving, opening
	 * the area dropdown and after searching.
	 */
	private void closeKeyB() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
		}
	}
	private void getData() {
		// Preferences are re-read on each call, so a changed city or location applies to the next
		// page request.
		cityId = SharedPreferencesUtil.getString(context, "CityID"); // 城市id
		lng = SharedPreferencesUtil.getString(context, "USER_USERSLNG");
		lat = SharedPreferencesUtil.getString(context, "USER_USERSLAT");

		if (cityId == null) {
			cityId = "";
		}
		if (areaId == null) {
			areaId = "";
		}
		// Both coordinates are sent blank if either is missing or equals the sentinel text.
		if (lng == null || lat == null || lng.equals("4.9E-324") || lat.equals("4.9E-324")) {
			lng = "";
			lat = "";
		}

		// The search term goes in separately, URI-encoded, and RequestNetwork appends it after
		// urlparam has processed the rest of the URL.
		RequestNetwork(IP.getDeptsByCondition + MD5Utils.md5("ihkapp_web") + "&page=" + page + "&pageSize=" + pageSize
				+ "&areaId=" + areaId + "&lng=" + lng + "&lat=" + lat, "&searchContent=" + Uri.encode(searchContent));

	}
	
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.title_bar_leftback:
			closeKeyB();
			finish();
			break;
		case R.id.tv_area:
			closeKeyB();
			// The dropdown opens at once with whatever areas exist (at least "all"). If areas
			// never loaded and none are pending, they are requested again, and getAreaInfo redraws
			// the dropdown if it is still open.
			showAreas(view);
			if(!loadAreaSuccess&&!isLoadingAreas){
				getAreaInfo(IP.getAreaByCityId+MD5Utils.md5("ihkapp_web")+"&cityId="+SharedPreferencesUtil.getString(context, "CityID"));
			}
			break;
		case R.id.tv_tosearch:
			// An empty search is rejected here. Clearing with iv_clear only resets searchContent,
			// so the next load-more or area change requests the list without a filter.
			searchContent = et_search.getText().toString().trim();
			if (searchContent.equals("")) {
				ToastUtils.showShort("请输入您想搜索的内容");
				return;
			}
			page = 1;
			tmp_page=page;
			// A new search starts at page 1 with an empty list; isLoadingData is forced false so a
			// pending request cannot block it, and the new requestId makes that older response be
			// ignored.
			data.list.clear();
			isLoadingData = false;
			getData();
			closeKeyB();
			break;
		case R.id.iv_clear:
			et_search.setText("");
			searchContent = "";
			break;
		}

	}

	/**
	 * 方法名称：showAreas
	 * 方法功能描述：展示区域选择
	 */
	private void showAreas(View tv_area) {

		int[] location_menu=new int[2];
		tv_area.getLocationInWindow(location_menu);
		
		if(null!=areas){
			// Rows are rebuilt on every open so the selected colour follows the current areaId.
			ll_area_select.removeAllViews();
			int start=0;
			boolean changed=false;
			int areaInfospace=0;
			int maxTextviewsize=0;
			for (int i = 0; i < areas.size(); i++) {
				View view=flater.inflate(R.layout.item_area_select,ll_area_select,false);
				TextView textView = (TextView)view.findViewById(R.id.tv_area);
				// The last row drops its divider line.
				if(i==areas.size()-1){
					view.findViewById(R.id.view_line).setVisibility(View.GONE);
				}
				String areaName=areas.get(i).areaName;
				
				String areaid = areas.get(i).id;
				if(areaId!=null&&areaId.equals(areaid)){
					textView.setTextColor(getResources().getColor(R.color.red_main));
				}else{
					textView.setTextColor(Color.parseColor("#282828"));
				}
				textView.setText(areaName);
				textView.setTag(areas.get(i).id);
				textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int textviewSize = textView.getMeasuredWidth()+ll_area_select.getPaddingLeft()+ll_area_select.getPaddingRight();
				maxTextviewsize = Math.max(maxTextviewsize, textviewSize);
				view.setTag(areas.get(i).areaName);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Picking a different area resets paging and reloads; picking the current
						// one only updates the label and closes the dropdown.
						String areaID = (String) textView.getTag();
						if (null == areaId) {
							areaId = areaID;
						} else {
							if (!areaId.equals(areaID)) {
								areaId = (String) textView.getTag();
								page = 1;
								tmp_page=page;
								data.list.clear();
								isLoadingData = false;
								getData();
							}
						}

						String textString = (String) view.getTag();
						// Names of exactly three characters get 11dp, others 14dp.
						if (textString.length() == 3) {
							NetworkStoreActivity.this.tv_area.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
						} else {
							NetworkStoreActivity.this.tv_area.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						}
						NetworkStoreActivity.this.tv_area.setText(textString);
						pop.setVisibility(View.GONE);
					}

				});
				
				view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				// 累计高度，超过最大高度后固定弹层高度（非最后一项时多露出半行）
				if(!changed){
					areaInfospace = areaInfospace + view.getMeasuredHeight();
					if(areaInfospace>maxAreaLayoutHeight){
						changed=true;
						if(i!=areas.size()-1){
							start = areaInfospace + view.getMeasuredHeight()/2;
						}else{
							start=areaInfospace;
						}
					}else{
						start = areaInfospace;
					}
				}
					ll_area_select.addView(view);
			}
			// Every row is still added, so rows past start are reached by scrolling.
			LinearLayout.LayoutParams paramslayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,start);
			scrollview.setLayoutParams(paramslayout);
			pop.setVisibility(View.VISIBLE);
		}
	}

	private void RequestNetwork(String urlstring, String search) {
		// While a request is counted as loading, page goes back to tmp_page, undoing the increment
		// onLoadMore made.
		if (isLoadingData) {
			page = tmp_page;
			return;
		}
		isLoadingData = true;
		// Captured per request so its callbacks can tell whether a newer request has replaced it.
		final int currentRequest = ++requestId;

		String url = WebViewActivity.urlparam(context, urlstring) + search;
		LogUtils.i("url=" + url);
		if(internetUtils==null){
			internetUtils=new InternetUtils(context);
		}
		if(internetUtils.getNetConnect()){
			// Both callbacks clear the flag; the no-network branch clears it at once.
			isLoadingData = true;
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					if (currentRequest != requestId) {
						return;
					}
					page = tmp_page;
					isLoadingData = false;
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (currentRequest != requestId) {
						return;
					}

					String reuslt = arg0.result;
					LogUtils.i("分行查询结果:: " + reuslt);

					// An empty data array is turned into an empty object because
					// NetworkStoreInfo.data is read as an object with list and timestamp fields.
					if (reuslt.indexOf("\"data\":[]") > 0) {
						reuslt = reuslt.replace("\"data\":[]", "\"data\":{}");
					}
					// Parsing happens only when "result" appears after the first character;
					// otherwise page is just restored below.
					if (reuslt.indexOf("result") > 0) {
						Gson gson = new Gson();
						networkStoreInfo = gson.fromJson(reuslt, NetworkStoreInfo.class);
						// Only result 10000 commits the page through tmp_page; any other code
						// shows the server message, and the line after this block puts page back.
						if (networkStoreInfo.result == 10000) {
							tmp_page=page;
							showResult(networkStoreInfo);
						} else {
							ToastUtils.showShort(networkStoreInfo.msg);
						}
						if (networkStoreInfo.data != null) {
							timeStamp = networkStoreInfo.data.timestamp;
						}
					}
					page = tmp_page;
					isLoadingData = false;
				}
			});

		}else{
			isLoadingData = false;
			page = tmp_page;
			ToastUtils.showShort("请检查网络！");
		}
		
	}

	/**
	 * 方法名称：getAreaInfo
	 * 方法功能描述：获取出区域信息
	 */
	private void getAreaInfo(String urlstring) {
		
		String url = WebViewActivity.urlparam(context, urlstring);
		LogUtils.i("区域url=" + url);
		if(internetUtils==null){
			internetUtils=new InternetUtils(context);
		}
		if(internetUtils.getNetConnect()){
			isLoadingAreas=true;
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					isLoadingAreas=false;
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String string = arg0.result;

					// An empty-string data field becomes an empty array so Gson can read it into
					// the area list.
					if (string.indexOf("\"data\":\"\"") > 0) {
						string = string.replace("\"data\":\"\"", "\"data\":[]");
					}

					if (string.indexOf("result") > 0) {
						Gson gson = new Gson();
						NetworkStoreAreaInfo info = gson.fromJson(string, NetworkStoreAreaInfo.class);

						if (info.result == 10000) {
							if (null != info.data) {
								// The old list is dropped and the "all" entry re-inserted at index
								// 0 of the fresh data.
								areas.clear();
								NetworkStoreAreaInfo.Data data = new NetworkStoreAreaInfo.Data();
								data.areaName = "全部";
								data.deptNum = -1;
								data.id = "";
								info.data.add(0, data);
								for (int i = 0; i < info.data.size(); i++) {
									String area = info.data.get(i).areaName;
									// One trailing 区, 镇, 县 or 市 is removed, so a four-character
									// name becomes three characters and gets the smaller label
									// size in showAreas.
									if (area.lastIndexOf("区") == area.length() - 1 || area.lastIndexOf("镇") == area.length() - 1
											|| area.lastIndexOf("县") == area.length() - 1
											|| area.lastIndexOf("市") == area.length() - 1) {
										info.data.get(i).areaName = area.substring(0, area.length() - 1);
									}
									// The "all" entry is always kept; other entries are kept only
									// if their id is not "0".
									if (info.data.get(i).areaName.equals("全部")) {
										areas.add(info.data.get(i));
									} else {
									if (!info.data.get(i).id.equals("0")) {
										areas.add(info.data.get(i));
										}
									}
								}
								
								// Redraws the dropdown if the user opened it while this request
								// was running.
								if(pop.getVisibility()==View.VISIBLE){
									showAreas(tv_area);
								}
							}
							// Set for any result 10000, even when data is null, which stops the
							// retry in onClick.
							loadAreaSuccess=true;
						} else {
							ToastUtils.showShort(info.msg);
						}
					}
					isLoadingAreas=false;
				}

			});
			
			}else{
				isLoadingAreas = false;
		}
	}

	/**
	 * 方法名称：showResult 方法功能描述：展示网点查询结果
	 * 
	 * @param info
	 */
	private void showResult(NetworkStoreInfo info) {
		// With noResult, the list is replaced by at most the first three rows and the empty panel
		// shows. Otherwise the page is appended. A page shorter than pageSize passes the loaded
		// count as the total, which ends load-more. Example: pageSize 10, a second page of 4 rows
		// gives 14 loaded and setResultSize(14, 14).
		if (info != null) {
			if (info.data != null) {
				LogUtils.e("设置数据");
				if (info.data.list != null) {
					if (info.data.noResult) {// 显示无内容界面
						refreshLayout.setVisibility(View.GONE);
						ll_empty.setVisibility(View.VISIBLE);

						data.list.clear();
						int count = Math.min(3, info.data.list.size());
						for (int i = 0; i < count; i++) {
							data.list.add(info.data.list.get(i));
						}
						refreshLayout.setResultSize(count, count);
					} else {
						refreshLayout.setVisibility(View.VISIBLE);
						ll_empty.setVisibility(View.GONE);
						data.list.addAll(info.data.list);
						if (info.data.list.size() < pageSize) {
							refreshLayout.setResultSize(data.list.size(), data.list.size());
						} else {
							refreshLayout.setResultSize(data.list.size(), info.data.totalCount);
						}
					}
				} else {
					// A null list shows the empty panel with nothing in it.
					refreshLayout.setVisibility(View.GONE);
					ll_empty.setVisibility(View.VISIBLE);
					data.list.clear();
					refreshLayout.setResultSize(0, 0);
				}
				// Both list views share this adapter, so one notify refreshes whichever is
				// visible.
				networkStoreAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the area dropdown and only leaves the screen when it is hidden.
		if(pop.getVisibility()==View.VISIBLE){
			pop.setVisibility(View.GONE);
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Hides the keyboard before the window goes away.
		closeKeyB();
		super.onDestroy();
	}
	
}
