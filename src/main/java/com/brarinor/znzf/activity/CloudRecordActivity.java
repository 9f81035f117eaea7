/*
 * Shows a paged, searchable and filterable list of call records fetched from a server, and lets
 * the user redial a record through a server-side call request or open a report web page for it.
 * Startup injects the views, builds the row adapter and the filter popup, reads the stored user
 * code, user id and city, then loads page 1. Every request goes through sendHttp, which builds a
 * list or call URL from the activity's fields, shows a loading dialog, and on reply stops the
 * refresh and load indicators before handling the result. Click handlers set shared fields such as
 * page, condition, inputText, SEARCH and the call fields just before the next request reads them.
 * A Handler closes the call-failed dialog after a delay.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.CloudRecordBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.popupwindow.CloudRecordPopupWindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ ClassName     CloudRecordActivity.java
 * @ Description   联动记录页面activity
 */
@ContentView(R.layout.activity_cloud_record)
public class CloudRecordActivity extends StatusBarActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	@ViewInject(R.id.edt_search)
	private EditText edt_search;
	@ViewInject(R.id.refreshLayout_cloud)
	private RefreshLayout refreshLayout;
	@ViewInject(R.id.layout_empty)
	private LinearLayout layout_empty;
	@ViewInject(R.id.layout_search_empty)
	private LinearLayout layout_search_empty;
	private Gson gson;
	private CloudRecordBean bean;
	private List<CloudRecordBean.Cloud> list;
	private CommonAdapter<CloudRecordBean.Cloud> adapter;
	/**
	 * Filled from the stored "USERCODE" value in initView and sent as enrollNumber with every list
	 * query.
	 */
	private String enrollNumber = "";
	private String inputText = "";
	private String url = "";
	// 主叫号码
	private String mainCallPhone = "";
	// 被叫号码
	private String targetCallPhone = "";
	/**
	 * These defaults go into every call request; commitTo is overwritten from the record the user
	 * taps.
	 */
	private String whereFrom = "0";
	private String pageFrom = "6";
	private String machineFrom = "";
	private String mainCallType = "0";
	private String commitTo = "1";
	private String customerName = "";
	// 回调函数
	private String jsonpCallBack = "";
	/**
	 * Copied from the tapped record along with createUserId; both are appended to the call URL as
	 * raw ints, without encodeParam.
	 */
	private int dataId;
	private int createUserId;
	private InternetUtils internetUtils;
	private String usersId = "";
	private HttpUtils httpUtils;
	/**
	 * nameArray, typeArry and drawbleId are parallel arrays: index i of each makes one popup
	 * entry. The loop in initView runs over nameArray's length, so the other two must be at least
	 * as long.
	 */
	private String[] nameArray = { "可睇楼业主", "接受邀请客户", "继续跟进客户", "电子客", "客户回拨" };
	private String[] typeArry = { "propertyInspection",
			"customerAccept", "customerFollowUp",
			"customerEbook",
			"callin" };
	private int[] drawbleId = { R.drawable.item2_red, R.drawable.item3_red,
			R.drawable.item4_red, R.drawable.item6_red, R.drawable.item5_red };
	private List<Map<String, Object>> listItems;
	private CloudRecordPopupWindow popupWindow;
	@ViewInject(R.id.rl_title)
	private RelativeLayout rl_title;
	@ViewInject(R.id.iV_bg)
	private ImageView iV_bg;
	@ViewInject(R.id.layout_guiding)
	private LinearLayout layout_guiding;
	private Dialog loadingDialog;// 加载框提示条

	/**
	 * Next page to request. A refresh resets it to 1, and it goes up only when a reply carries
	 * rows. For example, a refresh that returns 20 rows leaves page at 2, so the next onLoad asks
	 * for page 2.
	 */
	private int page = 1;// 默认加载显示第一页
	private int pageSize = 20;
	// 刷新或加载更多标记
	private int REFRESH = 1;
	private int MORE = 2;
	/**
	 * CALL is also the Handler message that enables the dialog button. DISS dismisses the dialog
	 * carried in msg.obj.
	 */
	private final int CALL = 3;// 拨打电话
	private final int DISS = 4; // 取消dialog
	/**
	 * Set to "search" by the search button so the next successful list reply chooses the
	 * search-empty layout. It is cleared after that reply.
	 */
	private String SEARCH = "";
	private String city = "";
	/**
	 * Filter string from the popup's onConfirm, sent with each list query; "all" until the popup
	 * returns one.
	 */
	private String condition = "all";
	private boolean isGuiding = false;
	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(CloudRecordActivity.this);
		initView();
		initListener();
	}

	@Override
	protected void onDestroy() {
		// Drops pending DISS and CALL messages so they don't touch a dialog or btn_ok after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initListener() {
		// 设置刷新圈的颜色
		refreshLayout.setColorScheme(R.color.red, R.color.red, R.color.yellow,
				R.color.black);
		refreshLayout.setOnRefreshListener(this); // 设置手动刷新的监听器
		refreshLayout.setOnLoadListener(this); // 设置加载更多的监听器
	}

	private void initView() {
		list = new ArrayList<>();
		adapter = new CommonAdapter<CloudRecordBean.Cloud>(
				CloudRecordActivity.this, list, R.layout.item_cloud_record) {
			@Override
			public void convert(ViewHolder viewHolder, CloudRecordBean.Cloud t,
								final int position) {
				// A new listener is created on each bind and captures the row position. It reads
				// list.get(position) at click time, so it uses whatever record is then at that
				// index.
				viewHolder.setOnClickListener(R.id.iV_call,
						new MyClickListener(CloudRecordActivity.this, position));
				viewHolder.setOnClickListener(R.id.iV_report,
						new MyClickListener(CloudRecordActivity.this, position));
				Drawable actDrawable = null;
				// Reset first because row views are reused. A call_type other than OC or IC leaves
				// the time blank and the name without an icon.
				viewHolder.setText(R.id.tV_time, "");
				if (t.call_type != null) {
					// Spaces are stripped before comparing, so a padded code such as "OC " still
					// matches.
					if (t.call_type.replace(" ", "").equals("OC")) {
						actDrawable = getResources().getDrawable(
								R.drawable.call_out);
						viewHolder.setText(R.id.tV_time,
								"最后通话时间：" + t.reg_time);
					} else if (t.call_type.replace(" ", "").equals("IC")) { // IC：来电
						actDrawable = getResources().getDrawable(
								R.drawable.call_in);
						viewHolder.setText(R.id.tV_time, "来电时间：" + t.reg_time);
					}
				}
				// The label icon and type text are visible only when call_from_type is non-null
				// and non-empty.
				viewHolder.setVisble(R.id.iV_label, t.call_from_type != null
						&& !t.call_from_type.isEmpty());
				viewHolder.setVisble(R.id.tV_type, t.call_from_type != null
						&& !t.call_from_type.isEmpty());
				viewHolder
						.setText(R.id.tV_remark, t.remark, t.remark != null
								&& !t.remark.isEmpty());
				// PC and APPPC show the owner tag, APPLC, LC and LF show the call tag, and CE
				// shows the e-customer tag. Any other value, or null, falls back to the default
				// label with empty text.
				if (t.call_from_type != null) {
					if (t.call_from_type.replace(" ", "").equals("PC")
							|| t.call_from_type.replace(" ", "").equals("APPPC")) {
						viewHolder.setImageResource(R.id.iV_label, R.drawable.label);
						viewHolder.setTextColor(R.id.tV_type,Color.parseColor("#ffae00"));
						viewHolder.setText(R.id.tV_type, "业主");
					} else if (t.call_from_type.replace(" ", "").equals("APPLC") || t.call_from_type.replace(" ", "").equals("LC")
					|| t.call_from_type.replace(" ", "").equals("LF")) {
						viewHolder.setImageResource(R.id.iV_label, R.drawable.icon_call);
						viewHolder.setTextColor(R.id.tV_type, Color.parseColor("#00acc1"));
						viewHolder.setText(R.id.tV_type, "联动CALL");
					} else if (t.call_from_type.replace(" ", "").equals("CE")) {
						viewHolder.setImageResource(R.id.iV_label, R.drawable.icon_customer);
						viewHolder.setTextColor(R.id.tV_type, Color.parseColor("#f589bb"));
						viewHolder.setText(R.id.tV_type, "电子客");
						// For CE rows this replaces the remark set above with the record's note,
						// prefixed with a customer-number label.
						viewHolder.setText(R.id.tV_remark, "客户编号:" + t.note,
								t.note != null && !t.note.isEmpty());
					}else{
						viewHolder.setImageResource(R.id.iV_label, R.drawable.label);
						viewHolder.setTextColor(R.id.tV_type,Color.parseColor("#ffae00"));
						viewHolder.setText(R.id.tV_type, "");
					}
				}else{
					viewHolder.setImageResource(R.id.iV_label, R.drawable.label);
					viewHolder.setTextColor(R.id.tV_type,Color.parseColor("#ffae00"));
					viewHolder.setText(R.id.tV_type, "");
				}

				// Caps the name at half the screen width minus 60dp. For example, a 1080px screen
				// at density 3 gives 540 - 180 = 360px.
				viewHolder.setTextMaxWidth(R.id.tV_name, ScreenUtil.getScreenWidth(CloudRecordActivity.this) / 2
						- DensityUtil.dip2px(CloudRecordActivity.this, 60.0F));
				viewHolder.setText(R.id.tV_name, t.customer_name, actDrawable);
			}
		};
		refreshLayout.setAdapter(adapter);
		listItems = new ArrayList<>();
		// Each entry starts ticked and keeps the name, type key and drawable from the same index.
		for (int i = 0; i < nameArray.length; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("name", nameArray[i]);
			map.put("type", typeArry[i]);
			map.put("tick", true);
			map.put("drawble", drawbleId[i]);
			listItems.add(map);
		}
		popupWindow = new CloudRecordPopupWindow(CloudRecordActivity.this, listItems,
				new CloudRecordPopupWindow.OnCallBack() {
					@Override
					public void onConfirm(String str) {// 返回回调
						// Stores the chosen filter and reloads from page 1, so the filtered rows
						// replace the current list.
						condition = str;
						onRefresh();
					}
				});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Hides the dimmed background that the menu button shows when it opens the popup.
				iV_bg.setVisibility(View.GONE);
			}
		});
		// The guide overlay stays visible until the guide button saves "cloud_guide" as true.
		isGuiding = SharedPreferencesUtil.getBoolean(CloudRecordActivity.this,
				"cloud_guide");
		layout_guiding.setVisibility(isGuiding ? View.GONE : View.VISIBLE);
		internetUtils = new InternetUtils(CloudRecordActivity.this);
		gson = new Gson();
		httpUtils = new HttpUtils();
		// Every request made through this HttpUtils uses the socket factory returned by
		// SSLFactory.
		httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
		enrollNumber = SharedPreferencesUtil.getString(CloudRecordActivity.this,
				"USERCODE");
		usersId = SharedPreferencesUtil.getString(CloudRecordActivity.this, "USERID");
		city = SharedPreferencesUtil.getString(CloudRecordActivity.this, "KEY_HFZYCITYID");
		// First load. It runs with page 1, condition "all" and empty inputText.
		sendHttp(REFRESH);
	}

	/**
	 * what is REFRESH, MORE or CALL. Without a connection only a toast is shown, no request is
	 * sent and no indicator is touched.
	 */
	private void sendHttp(final int what) {
		if (internetUtils.getNetConnect()) {
			loadingDialog_show();
			if (what == CALL) {
				// 发起云呼叫，测试环境与正式环境地址不同
				if (IP.BASE_URL.indexOf("test") > 0) {
					// String fields pass through encodeParam; dataId and createUserId are ints and
					// are appended directly.
					url = "http://203.0.113.235:8888/cloudcall/call/appToCall.do?appType=ANDROID&ukey="
							+ MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&mainCallPhone="
							+ encodeParam(mainCallPhone) + "&targetCallPhone="
							+ encodeParam(targetCallPhone) + "&dataId=" + dataId
							+ "&whereFrom=" + encodeParam(whereFrom) + "&pageFrom="
							+ encodeParam(pageFrom) + "&city=" + encodeParam(city) + "&machineFrom="
							+ encodeParam(machineFrom) + "&mainCallType=" + encodeParam(mainCallType)
							+ "&commitTo=" + encodeParam(commitTo) + "&createUserId="
							+ createUserId + "&customerName=" + encodeParam(customerName)
							+ "&jsonpCallBack=" + encodeParam(jsonpCallBack);
				} else {
					url = "http://callcenter.example:8888/cloudcall/call/appToCall.do?appType=ANDROID&ukey="
							+ MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&mainCallPhone="
							+ encodeParam(mainCallPhone) + "&targetCallPhone="
							+ encodeParam(targetCallPhone) + "&dataId=" + dataId
							+ "&whereFrom=" + encodeParam(whereFrom) + "&pageFrom="
							+ encodeParam(pageFrom) + "&city=" + encodeParam(city) + "&machineFrom="
							+ encodeParam(machineFrom) + "&mainCallType=" + encodeParam(mainCallType)
							+ "&commitTo=" + encodeParam(commitTo) + "&createUserId="
							+ createUserId + "&customerName=" + encodeParam(customerName)
							+ "&jsonpCallBack=" + encodeParam(jsonpCallBack);
				}
			} else {
				// 查询通话记录列表
				if (IP.BASE_URL.indexOf("test") > 0) {
					// The list query pages by page and pageSize. For example, page 3 with pageSize
					// 20 asks for rows 41 to 60 under the current condition and inputText.
					url = "http://172.16.8.107:8080/estate/cloudcall/cloudcallServlet.do?action_name=searchCloudcallHistoryList"
							+ "&appType=ANDROID&ukey=" + MD5Utils.md5("APP_KEY_PLACEHOLDER")
							+ "&enrollNumber=" + encodeParam(enrollNumber) + "&condition="
							+ encodeParam(condition) + "&inputText=" + encodeParam(inputText) + "&page="
							+ page + "&pageSize=" + pageSize;
				} else {
					url = "http://portal.example/estate/cloudcall/cloudcallServlet.do?action_name=searchCloudcallHistoryList"
							+ "&appType=ANDROID&ukey=" + MD5Utils.md5("APP_KEY_PLACEHOLDER")
							+ "&enrollNumber=" + encodeParam(enrollNumber) + "&condition="
							+ encodeParam(condition) + "&inputText=" + encodeParam(inputText) + "&page="
							+ page + "&pageSize=" + pageSize;
				}
			}
			LogUtils.i("call_url:" + url);
			// The callback runs on the main thread, so it can update the views and the list
			// directly.
			httpUtils.send(HttpRequest.HttpMethod.GET, url,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String message) {
							// Both callbacks first close the loading dialog and stop whichever of
							// refresh or load-more is running, so the list never stays stuck in a
							// busy state.
							loadingDialog_close();
							if (refreshLayout.isRefreshing()) {
								refreshLayout.setRefreshing(false);
							}
							if (refreshLayout.isLoading()) {
								refreshLayout.setLoading(false);
							}
							LogUtils.i(message);
							// A failed call request shows the call-failed dialog; a failed list
							// request shows a toast.
							if (what == CALL) {
								MyDialog();
							} else {
								AppUtils.showToast(CloudRecordActivity.this,
										"请求服务器失败，请重试。");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							loadingDialog_close();
							if (refreshLayout.isRefreshing()) {
								refreshLayout.setRefreshing(false);
							}
							if (refreshLayout.isLoading()) {
								refreshLayout.setLoading(false);
							}
							String result = responseInfo.result;
							LogUtils.i("call::" + result);
							if (what == CALL) {
								// 去掉 jsonp 返回值外层的括号
								String call_result = result.replaceAll(
										"\\(|\\)", "");
								LogUtils.i(call_result);
								try {
									JSONObject jsonObject = new JSONObject(
											call_result);
									int code = jsonObject.optInt("code");
									String msg = jsonObject.optString("msg");
									String showNum = jsonObject
											.optString("showNum");
									// Only code 1 with a non-empty showNum reaches
									// AppUtils.newCallRuleMethod. Any other code, an empty showNum
									// or a parse exception shows the failure dialog.
									if (code == 1) {
										if (showNum != null && !showNum.isEmpty()) {
											AppUtils.newCallRuleMethod(CloudRecordActivity.this, showNum);
										} else {
											MyDialog();
										}
									} else {
										MyDialog();
									}
								} catch (Exception e) {
									e.printStackTrace();
									MyDialog();
								}
							} else {
								// An empty-string data field is rewritten as an empty array so
								// Gson can map it to a list. For example, "data":"" becomes
								// "data":[].
								if (result.indexOf("\"data\":\"\"") > 0) {
									result = result.replace("\"data\":\"\"",
											"\"data\":[]");
								}
								// A reply that lacks "result" after index 0 is dropped without any
								// message.
								if (result.indexOf("result") > 0) {
									try {
										bean = gson.fromJson(result, CloudRecordBean.class);
										// 10000 marks success; any other result shows the server's
										// msg as a toast.
										if (bean.result == 10000) {
											if (what == REFRESH) {
												list.clear();
											}
											// A page with rows appends them and advances page; an
											// empty page turns load-more off. The adapter is
											// notified in both cases.
											if (bean.data.size() > 0) {
												page++;
												list.addAll(bean.data);
												refreshLayout.setEnableMore(true);
											} else {
												refreshLayout.setEnableMore(false);
											}
											adapter.notifyDataSetChanged();
											// After a search, an empty list shows the search-empty
											// layout; otherwise it shows the plain empty layout.
											// The other layout is always hidden.
											if (SEARCH.equals("search")) {
												layout_search_empty.setVisibility(list.size() > 0 ? View.GONE
														: View.VISIBLE);
												layout_empty.setVisibility(View.GONE);
											} else {
												layout_empty.setVisibility(list.size() > 0 ? View.GONE
														: View.VISIBLE);
												layout_search_empty.setVisibility(View.GONE);
											}
											SEARCH = "";
										} else {
											AppUtils.showToast(CloudRecordActivity.this, bean.msg);
										}
									} catch (Exception e) {
										e.printStackTrace();
										AppUtils.showToast(CloudRecordActivity.this,
												"请求服务器失败，请重试。");
									}
								}
							}
						}
					});
		} else {
			AppUtils.showToast(CloudRecordActivity.this, "无网络，请检查网络");
		}

	}

	/**
	 * 按键点击监听
	 */
	@OnClick({ R.id.back, R.id.iv_menu, R.id.iv_guiding_btn, R.id.btn_search })
	public void onclick(View v) {
		switch (v.getId()) {
			// The trimmed text stays in inputText, so later refreshes and loads keep the search
			// applied. Empty input shows a toast and sends nothing, but SEARCH stays set.
			case R.id.btn_search:
				inputText = edt_search.getText().toString().trim();
				SEARCH = "search";
				if (inputText.isEmpty()) {
					AppUtils.showToast(CloudRecordActivity.this, "请输入搜索内容");
				} else {
					onRefresh();
				}
				break;
			case R.id.iv_menu:
				popupWindow.show(rl_title);
				iV_bg.setVisibility(View.VISIBLE);
				break;
			case R.id.iv_guiding_btn:
				// Saved so the guide is not shown on later launches.
				isGuiding = true;
				SharedPreferencesUtil.saveBoolean(CloudRecordActivity.this,
						"cloud_guide", isGuiding);
				layout_guiding.setVisibility(View.GONE);
				break;
			case R.id.back:
				finish();
				KeyBoardUtils.closeKeybord(edt_search, CloudRecordActivity.this);
				break;
		}
	}

	/**
	 * String.valueOf turns null into "null" before encoding. For example, "a b&c" becomes
	 * "a+b%26c". The catch returns the unencoded text.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Non-cancelable call-failed dialog, three fifths of the screen wide. For example, 1080 / 5 *
	 * 3 = 648px. A DISS message carrying the dialog closes it after 3000ms.
	 */
	private void MyDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(CloudRecordActivity.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		View view = View.inflate(CloudRecordActivity.this,
				R.layout.dialog_cloud_call_failed, null);
		window.setGravity(Gravity.CENTER);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		window.setContentView(view);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ScreenUtil.getScreenWidth(CloudRecordActivity.this) / 5 * 3;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		Message msg = handler.obtainMessage();
		msg.what = DISS;
		msg.obj = dlg;
		handler.sendMessageDelayed(msg, 3000);
	}

	/**
	 * Non-cancelable call dialog, three quarters of the screen wide (1080 / 4 * 3 = 810px). Its
	 * button is stored in btn_ok so the Handler can reach it.
	 */
	private void Dialog() {
		final AlertDialog dlg = new AlertDialog.Builder(CloudRecordActivity.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		View view = View.inflate(CloudRecordActivity.this,
				R.layout.dialog_cloud_call, null);
		window.setGravity(Gravity.CENTER);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		window.setContentView(view);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ScreenUtil.getScreenWidth(CloudRecordActivity.this)/4*3;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
				onRefresh();
			}
		});
		// The button stays unclickable until the CALL message arrives 7000ms later. Clicking it
		// then dismisses the dialog and reloads page 1.
		btn_ok.setClickable(false);
		handler.sendEmptyMessageDelayed(CALL, 7000);
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it handles messages
	 * on the main thread's looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case CALL:
					// Acts on btn_ok, which holds the button from the most recent Dialog() call.
					btn_ok.setBackgroundResource(R.drawable.btn_red_cloud);
					btn_ok.setClickable(true);
					break;
				case DISS:
					AlertDialog dlg = (AlertDialog) msg.obj;
					// The dialog is checked before dismissal because it may already be closed.
					if (dlg != null && dlg.isShowing()) {
						dlg.dismiss();
					}
					break;
			}
		}
	};

	@Override
	public void onLoad() {
		// Requests the current value of page, which the last non-empty reply has already advanced.
		sendHttp(MORE);
	}

	@Override
	public void onRefresh() {
		// Resets paging so the REFRESH reply replaces the list, starting again at page 1.
		page = 1;
		sendHttp(REFRESH);
	}

	public void loadingDialog_show() {
		// A new loading dialog is built for each request, and the field keeps only the latest one.
		loadingDialog = new ProgressDialog().reateLoadingDialogs(CloudRecordActivity.this, "正在发送请求…");
		loadingDialog.show();
	}

	/**
	 * dialog loading 消失
	 */
	public void loadingDialog_close() {
		// The field is cleared after dismissal so a second close call does nothing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public class MyClickListener implements View.OnClickListener {
		private int position;

		public MyClickListener(Context context, int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.iV_report:
					// Opens WebViewActivity with type "ldbb" and a URL built from the stored user
					// id and the record's encoded phone and customer name.
					CloudRecordBean.Cloud cloud = list.get(position);
					Bundle b = new Bundle();
					b.putString("type", "ldbb");
					b.putString("title", "联动报备");
					b.putString("url", IP.app_to_index
							+ MD5Utils.md5("APP_KEY_PLACEHOLDER")
							+ "&usersId="
							+ encodeParam(usersId)
							+ "&phone=" + encodeParam(cloud.phone)
							+ "&customerName="
							+ encodeParam(cloud.customer_name));
					Intent intent = new Intent();
					intent.setClass(CloudRecordActivity.this, WebViewActivity.class);
					intent.putExtras(b);
					startActivity(intent);
					break;
				case R.id.iV_call:
					CloudRecordBean.Cloud callRecord = list.get(position);
					// The record's caller, target, id, machine, creator, name and commit target
					// are copied into fields, and sendHttp(CALL) reads them when it builds the
					// call URL.
					mainCallPhone = callRecord.reg_user_tel;
					targetCallPhone = callRecord.phone;
					dataId = callRecord.id;
					machineFrom = callRecord.machine;
					createUserId = callRecord.reg_user_id;
					customerName = callRecord.customer_name;
					commitTo = callRecord.commit_to;
					sendHttp(CALL);
					break;
			}
		}
	}
}
