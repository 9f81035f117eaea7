/*
 * Shows the user's subscription list in a swipe list, reloading it from the server on every resume
 * and letting the user delete a row through a swipe menu and a confirmation dialog. requestHttp
 * builds a GET URL for either a list query or a delete, parses the RestResult on success and posts
 * a message code to handler. handler updates subscriptionList, the adapter and the empty layout on
 * the thread that created it. After a successful delete it resets page and issues a fresh list
 * request. count and totalCount feed isRefresh, which finish checks before sending a broadcast.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.ProfessionalListAdapter;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.MySubBean;
import com.brarinor.znzf.bean.MySubscriptionBean;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenu;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenuCreator;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenuItem;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenuListView;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenuView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ProfessionalListActivity extends BaseActivity3 {

	/**
	 * 注释： 我的订阅列表 最多可以设置10条订阅信息 
	 */
	private final String TAG = "ProfessionalListActivity";

	private TextView tvBack;

	private ImageView ivRight, ivAdd;

	private SwipeMenuListView mListView;
	private Button btnAddsub;

	private ProfessionalListAdapter adapter;

	/** 列表条目 */
	private List<UserSubscribeBean> subscriptionList;
	private HttpUtils httpUtils;
	private Gson gson;
	/**
	 * Overwritten by every response; set to null when parsing throws, which leads to JSON_ERROR.
	 */
	private RestResult restResult;
	/** 刷新获取数据用 */
	private static final int GET_REFRESH = 5;
	/** 加载更多 */
	private static final int GET_MORE = 6;
	/** 网络出错 */
	private static final int NO_NETWORK = 7;
	private static final int NETWORK_ERROR = 8;
	/** 代表出错 */
	private static final int DATA_ERROR = 9;
	/**
	 * Sent when the body or its list cannot be parsed; handler has no case for it and drops it
	 * through default.
	 */
	private static final int JSON_ERROR = 10;
	/** 是否删除成功 */
	private static final int DELETE_MESSAGE = 11;
	/**
	 * Carries the originating request code in arg1, so handler can tell a refresh from a
	 * load-more.
	 */
	private static final int NOT_MORE_DATA = 12;
	/**
	 * Used both as the request code for requestHttp and as the message code for a finished delete.
	 */
	private static final int DELETE_SUB = 13;
	/**
	 * With page starting at 1 and this size, the whole list comes back in one request.
	 */
	private int pageSize = 10000;
	private int page = 1;
	private String url = "";
	private String ukey = "";
	private String usersId = "";
	private InternetUtils internetUtils;
	/** 没有订阅 布局 */
	private RelativeLayout layout_empty;
	/** 当前记录数 */
	int totalCount = 0;
	/** 判断是不是有新数据，如果有的话，就需要再次发送指令 */
	boolean isRefresh = false;
	/**
	 * Incremented on each onResume; the total-count comparison in requestHttp runs only once it is
	 * above 1, so from the second resume on.
	 */
	int count = 0;
	/** Loading窗口 */
	private Dialog loadingDialog;
	/** 删除订阅标识 */
	private int deleteSubId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_professional_list);
		internetUtils = new InternetUtils(this);
		subscriptionList = new ArrayList<UserSubscribeBean>();
		httpUtils = new HttpUtils();
		// HTTPS requests go through the socket factory supplied by SSLFactory.
		httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
		restResult = new RestResult<List<MySubscriptionBean>>();
		gson = new Gson();
		initViews();
		initEvents();
	}

	/** 设置侧滑删除菜单 */
	private void InitSwipMenuListView() {
		// Adds a single item to each row's menu, so the only index a menu click reports is 0, the
		// delete case.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu, int position) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(255, 255, 255)));
				// set item width
				openItem.setWidth(dp2px(100));
				// set item icon
				openItem.setIcon(getResources().getDrawable(R.drawable.icon_slide_del));
				// add to menu
				menu.addMenuItem(openItem);
			}

			@Override
			public void refresh(SwipeMenu arg0, SwipeMenuView arg1, int arg2) {
			}
		};

		mListView.setMenuCreator(creator);
	}

	/** 网络请求：查询或删除订阅 */
	private void requestHttp(final int what) {
		if (what == GET_REFRESH || what == GET_MORE) {
			url = IP.querySubscribe + MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(ProfessionalListActivity.this, "USERID") + "&page=" + page + "&pageSize=" + pageSize;
		} else if (what == DELETE_SUB) {
			// deleteSubId must be set before this call, as deleteSub does.
			url = IP.deleteSubscription + "&id=" + deleteSubId;
		}
		// When offline, only a toast is shown and no message is posted, so the list and empty
		// layout keep their state.
		if (internetUtils.getNetConnect()) {
			LogUtils.d(TAG, "请求地址：" + url);
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LogUtils.e(TAG, "请求失败啦！" + arg0);
					handler.sendEmptyMessage(NETWORK_ERROR);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String json = arg0.result;
					try {
						// The raw RestResult class is parsed without a type argument, so getData()
						// holds generic JSON values and must be converted again below.
						restResult = gson.fromJson(json, RestResult.class);
					} catch (Exception e) {
						e.printStackTrace();
						restResult = null;
					}
					if (restResult == null) {
						handler.sendEmptyMessage(JSON_ERROR);
						return;
					}
					// Only this result value leads on; any other sends DATA_ERROR, which handler
					// ignores.
					if (restResult.getResult() == 10000) {
						// With null or empty data, a delete still counts as done. A list request
						// sends NOT_MORE_DATA, which empties the list on a refresh (as after the
						// last subscription is deleted) and leaves it as it was on load-more.
						if (restResult.getData() == null || restResult.getData().equals("")) {
							if(what == DELETE_SUB){
								handler.sendEmptyMessage(DELETE_SUB);
							}else{
								// arg1 carries what so NOT_MORE_DATA can clear the list only for a
								// refresh.
								handler.obtainMessage(NOT_MORE_DATA, what, 0).sendToTarget();
							}
						} else if (what == GET_REFRESH || what == GET_MORE) {
							try {
								//返回的list 为了存放返回的链表， 携带额外的字段无法转换成Bean
								Type type = new TypeToken<List<UserSubscribeBean>>(){}.getType();
								// Re-serialises the generic data and parses it as MySubBean to
								// reach its count and list.
								MySubBean mySubBean = gson.fromJson(gson.toJson(restResult.getData()), MySubBean.class);
								LogUtils.d(TAG, "b.getCount()" + mySubBean.getCount());
								/** 第一次进入该界面不需要验证数据，第二次就需要比对，如果返回订阅总数不一致，那么就需要再次发送restful服务 */
								if (count > 1) {
									// Example: totalCount was 3 and the server now reports 2, so
									// isRefresh becomes true and finish will broadcast.
									if (mySubBean.getCount() != totalCount) {
										isRefresh = true;
									} else {
										isRefresh = false;
									}
								}
								totalCount = mySubBean.getCount();
								Message msg = new Message();
								// Using the request code as the message code lets handler replace
								// the list on a refresh and append to it on a load-more.
								msg.what = what;
								msg.obj = gson.fromJson(gson.toJson(mySubBean.getList()), type);
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(JSON_ERROR);
								return;
							}
						} 
						//删除订阅
						else if(what == DELETE_SUB){
							handler.sendEmptyMessage(DELETE_SUB);
						}
					} else {
						handler.sendEmptyMessage(DATA_ERROR);
					}
				}
			});
		} else {
			showMsg("网络连接失败");
		}
	}

	@Override
	protected void initViews() {
		getHeadView(R.id.include_mysub);
		showTitle("专业找房");
		tvBack = showBackImg();
		ivRight = showRightIcon();
		mListView = (SwipeMenuListView) findViewById(R.id.swipelistView);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		btnAddsub = (Button) findViewById(R.id.btn_addsub);
		adapter = new ProfessionalListAdapter(this);
		InitSwipMenuListView();
		mListView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		btnAddsub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		ivRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (totalCount >= 10) {
					Toast toast = Toast.makeText(ProfessionalListActivity.this, "最多添加10条记录", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});

		/** 侧滑菜单点击监听 */
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The list was disabled when the menu opened; it is enabled again once an item is
				// tapped.
				mListView.setEnabled(true);
				switch (index) {
				/** 删除 */
				case 0:
					Dialog(position);
					break;
				case 1:
					UserSubscribeBean item = adapter.getItem(position);
					break;
				}
				return false;
			}
		});

		/** 只是关闭滑动 */
		mListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
			@Override
			public void onMenuOpen(int position) {
				// Disabled while a row's menu is open and enabled again on close, so list touches
				// do not compete with the menu.
				mListView.setEnabled(false);
			}

			@Override
			public void onMenuClose(int position) {
				mListView.setEnabled(true);
			}
		});

		/** 关闭滑动 */
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// Same pattern during a swipe gesture: disabled at start, enabled at the end.
				mListView.setEnabled(false);
			}

			@Override
			public void onSwipeEnd(int position) {
				mListView.setEnabled(true);
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtils.d(TAG, "setOnItemLongClickListener");
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_REFRESH:
				LogUtils.d(TAG, "GET_REFRESH收到消息");
				List<UserSubscribeBean> list = (ArrayList<UserSubscribeBean>) msg.obj;
				LogUtils.d(TAG, " GET_REFRESH 得到的链表长度：" + list.size());
				// page advances only when rows came back; e.g. page 1 with 3 rows becomes 2.
				if (list.size() > 0) {
					page++;
				}
				mListView.setEnabled(true);
				// Clears and refills the same list object instead of replacing it, so the
				// reference the adapter holds stays current.
				subscriptionList.clear();
				subscriptionList.addAll(list);
				layout_empty.setVisibility(subscriptionList.size() != 0 ? View.GONE : View.VISIBLE);
				adapter.setmList(subscriptionList);
				break;
			case GET_MORE:
				List<UserSubscribeBean> listTemp = (ArrayList<UserSubscribeBean>) msg.obj;
				LogUtils.v(TAG, "GET_MORE:" + listTemp.size());
				if (listTemp.size() > 0) {
					page++;
				}
				// Appends to the existing rows; nothing is cleared on load-more.
				subscriptionList.addAll(listTemp);
				adapter.setmList(subscriptionList);
				break;
			case NO_NETWORK:
				break;
			case NETWORK_ERROR:
				showMsg("服务器连接失败");
				// The empty layout shows only when no rows are held from an earlier load.
				layout_empty.setVisibility(subscriptionList.size() != 0 ? View.GONE : View.VISIBLE);
				break;
			case NOT_MORE_DATA:
				if (msg.arg1 == GET_REFRESH) {
					subscriptionList.clear();
					adapter.setmList(subscriptionList);
					layout_empty.setVisibility(View.VISIBLE);
				}
				break;
			case DATA_ERROR:
				break;
			case DELETE_MESSAGE:
			default:
				break;
			case DELETE_SUB:
				// Resets page before the refresh so the query starts from the first page again.
				page = 1;
				showMsg("操作成功");
				requestHttp(GET_REFRESH);
				// Marks a change for finish; the refresh response may set isRefresh again once
				// count is above 1.
				isRefresh = true;
			}
		}
	};

	private void deleteSub(int position) {
		UserSubscribeBean subscription = adapter.getItem(position);
		if (subscription != null) {
			// The id string is parsed as a double and truncated, so "12.0" gives 12.
			deleteSubId = (int)Double.parseDouble((subscription.getId()));
			requestHttp(DELETE_SUB);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面跳转返回的时候，重新刷新页面信息
		count++;
		// Each return to the screen reloads from the first page and replaces the list.
		page = 1;
		requestHttp(GET_REFRESH);
	}

	/**
	 * Asks for confirmation before deleting the row at index; the dialog is shown first, then its
	 * window content is replaced with the custom layout.
	 */
	public void Dialog(final int index) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面
		View dialogView = View.inflate(ProfessionalListActivity.this, R.layout.dialog_truefalse, null);
		TextView tvMsg = (TextView) dialogView.findViewById(R.id.textview_msg);
		tvMsg.setTextSize(16);
		tvMsg.setText("是否确定删除？");
		window.setGravity(Gravity.CENTER);
		window.setContentView(dialogView);

		// 为确认按钮添加事件,执行删除操作
		TextView tvConfirm = (TextView) window.findViewById(R.id.textview_confirm);
		tvConfirm.setText("是");
		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// deleteSub starts the request; the list changes only when DELETE_SUB reaches
				// handler.
				deleteSub(index);
				dlg.dismiss();
			}
		});
		// 关闭alert对话框架
		TextView tvCancel = (TextView) window.findViewById(R.id.textview_cancel);
		tvCancel.setText("否");
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	private int dp2px(int dp) {
		// Example: 100 dp at a density of 2.0 gives 200 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/** 关闭时如订阅有变动则发送广播 */
	@Override
	public void finish() {
		super.finish();
		// The broadcast goes out only when a delete happened or the server total changed between
		// visits.
		if (isRefresh) {
			sendBroadcast(new Intent("com.brarinor.znzf.Login"));
		}
	}
}
