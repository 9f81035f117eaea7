/*
 * Shows the user's saved house-search conditions in a swipeable list with pull-to-refresh and
 * paged loading, and lets each row be edited or deleted. Refresh, load-more and delete all go
 * through requestHttp, which builds a GET URL, sends it with xUtils and parses the Gson reply in
 * the callback. The callback reports the outcome by posting a what-code to handler, which updates
 * page, subscriptionList, the adapter and the spinners on the main thread. page is reset to 1
 * before every refresh, including the one onResume starts each time the screen comes back, and
 * advances after each non-empty page.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MySubscriptionAdapter;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.MySubBean;
import com.brarinor.znzf.bean.MySubscriptionBean;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.RefreshLayout;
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

/**
 * 类描述:我的订阅
 */
public class MySubscription extends BaseActivity3 implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	/** 刷新数据 */
	private static final int GET_REFRESH = 5;
	/** 加载更多数据 */
	private static final int GET_MORE = 6;
	/** 没有网络 */
	private static final int NO_NETWORK = 7;
	/** 网络出错 */
	private static final int NETWORK_ERROR = 8;
	/** 后台返回数据出错 */
	private static final int DATA_ERROR = 9;
	/** json数据出错 */
	private static final int JSON_ERROR = 10;
	private static final int DELETE_MESSAGE = 11;
	/** 没有更多信息 */
	private static final int NOT_MORE_DATA = 12;
	/** 删除订阅 */
	private static final int DELETE_SUB = 13;
	private final String TAG = "MySubscription";

	/** 当前界面的listview显示的数据 */
	private List<MySubscriptionBean> subscriptionList;
	private MySubscriptionAdapter adapter;
	/** 网络操作 */
	private InternetUtils internetUtils;
	private HttpUtils httpUtils;
	/** 请求返回数据结果 */
	private RestResult restResult;
	private Gson gson;
	/** 等待Dialog */
	private Dialog loadingDialog;
	/** 数据为空提示框 */
	private RelativeLayout layout_empty;
	/** 每页加载数据量 */
	private int pageSize = 10;
	/** 当前页数 */
	private int page = 1;
	/** 请求地址 */
	private String url = "";
	private String ukey = "";
	private String usersId = "";

	private SwipeMenuListView mListView;
	private RefreshLayout refreshLayout_customer;
	private ImageView ivAdd;
	private TextView tvBack;
	private ImageView ivRight;

	private Button btnAddsub;
	/**
	 * Total record count from the server's last list reply; it is passed with the loaded row count
	 * to refreshLayout_customer.setResultSize.
	 */
	int totalCount = 0;
	/**
	 * Id of the row to delete; deleteSub sets it just before requestHttp(DELETE_SUB) puts it into
	 * the URL.
	 */
	private int deleteSubId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysubscription);
		internetUtils = new InternetUtils(MySubscription.this);
		subscriptionList = new ArrayList<MySubscriptionBean>();
		httpUtils = new HttpUtils();
		// Every request in this screen goes through this httpUtils, so the SSL factory is attached
		// before any call.
		httpUtils.configSSLSocketFactory(SSLFactory
				.getSslSocketFactory(MySubscription.this));
		restResult = new RestResult();
		gson = new Gson();
		// initViews must run first, because initEvents attaches listeners to the views it looks
		// up.
		initViews();
		initEvents();

	}

	/**
	 * Gives each row two swipe actions in a fixed order, index 0 edit (grey) and index 1 delete
	 * (red); the switch in onMenuItemClick depends on that order.
	 */
	private void InitSwipMenuListView() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu, int index) {
				SwipeMenuItem item = new SwipeMenuItem(
						getApplicationContext());
				item.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				// 50dp goes through dp2px, so at density 2 each button is 100px wide.
				item.setWidth(dp2px(50));
				item.setTitle("编辑");
				item.setTitleSize(15);
				item.setTitleColor(Color.WHITE);
				menu.addMenuItem(item);

				SwipeMenuItem item1 = new SwipeMenuItem(
						getApplicationContext());
				item1.setBackground(new ColorDrawable(Color.rgb(249,
						63, 37)));
				item1.setWidth(dp2px(50));
				item1.setTitle("删除");
				item1.setTitleSize(15);
				item1.setTitleColor(Color.WHITE);
				menu.addMenuItem(item1);

			}

			@Override
			public void refresh(SwipeMenu menu, SwipeMenuView view, int index) {

			}

		};
		// set creator
		mListView.setMenuCreator(creator);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		LogUtils.d(TAG, "加载更多");
		// The current page was already advanced by the last non-empty reply, so this asks for the
		// next page.
		requestHttp(GET_MORE);
	}

	/**
	 * 功能描述:请求网络数据
	 */
	private void requestHttp(final int type) {
		// The type also becomes the what-code of the reply. List requests embed the current paging
		// values, e.g. page=2&pageSize=10.
		if (type == GET_REFRESH || type == GET_MORE) {
			url = IP.getAllSubscription2 + MD5Utils.md5("ihkapp_web")
					+ "&usersId="
					+ SharedPreferencesUtil.getString(this, "USERID")
					+ "&page=" + page + "&pageSize=" + pageSize;
		} else if (type == DELETE_SUB) {
			// Reads deleteSubId, so deleteSub must set it before calling this.
			url = IP.deleteSubscription + "&id=" + deleteSubId;
		}

		// When offline no request is sent; the spinner is stopped through NO_NETWORK instead.
		if (internetUtils.getNetConnect()) {
			LogUtils.d(TAG, "请求地址：" + url);
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtils.e(TAG, "请求失败啦！" + error);
					handler.sendEmptyMessage(NETWORK_ERROR);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result = arg0.result;
					// gson解析数据
					RestResult parsed = null;
					try {
						// A parse exception and an empty body both leave parsed null, which
						// reports JSON_ERROR and keeps the previous restResult.
						parsed = gson.fromJson(result, RestResult.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (parsed == null) {
						handler.sendEmptyMessage(JSON_ERROR);
						return;
					}
					restResult = parsed;
					// 判断是否成功
					if (restResult.getResult() == 10000) {
						// Success with empty data finishes a delete normally. For list requests it
						// is sent as NOT_MORE_DATA, with the request type in arg1 so the handler
						// can tell a refresh from a load-more.
						if (restResult.getData() == null
								|| restResult.getData().equals("")) {
							if (type == DELETE_SUB) {
								handler.sendEmptyMessage(DELETE_SUB);

							} else {
								// 没有更多数据
								handler.obtainMessage(NOT_MORE_DATA, type, 0).sendToTarget();
							}
						} else {
							if (type == GET_REFRESH || type == GET_MORE) {
								try {
									Type listType = new TypeToken<List<MySubscriptionBean>>() {
									}.getType();
									// 得到总记录数
									String lineJson = gson.toJson(restResult
											.getData());
									MySubBean b = gson.fromJson(lineJson, MySubBean.class);
									LogUtils.d(TAG, "b.getCount()"+b.getCount());
									totalCount = b.getCount();
									Message msg = new Message();
									msg.what = type;
									msg.obj = gson.fromJson(
											gson.toJson(b.getList()), listType);
									handler.sendMessage(msg);
								} catch (Exception e) {
									// If data does not have the expected shape, for example b
									// comes back null, the exception is reported as JSON_ERROR.
									e.printStackTrace();
									handler.sendEmptyMessage(JSON_ERROR);
								}
							} else if (type == DELETE_SUB) {
								handler.sendEmptyMessage(DELETE_SUB);
							}

						}

					} else {
						handler.sendEmptyMessage(DATA_ERROR);
					}
				}
			});
		} else {
			showMsg("网络连接失败");
			// Posted through the list, so that on opening it runs after the spinner initViews
			// posts there, and turns it off.
			refreshLayout_customer.post(new Runnable() {

				@Override
				public void run() {
					handler.sendEmptyMessage(NO_NETWORK);
				}
			});

		}

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		LogUtils.d(TAG, "刷新");
		// Paging restarts so that the reply replaces the list instead of being appended to it.
		page = 1;
		requestHttp(GET_REFRESH);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews() {
		getHeadView(R.id.include_mysub);

		showTitle("我的找房条件");
		tvBack = showBackImg();
		ivRight = showRightIcon();
		mListView = (SwipeMenuListView) findViewById(R.id.swipelistView);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		refreshLayout_customer = (RefreshLayout) findViewById(R.id.refreshLayout_customer);
		btnAddsub = (Button) findViewById(R.id.btn_addsub);
		adapter = new MySubscriptionAdapter(MySubscription.this);
		refreshLayout_customer.setColorScheme(R.color.red, R.color.red,
				R.color.yellow, R.color.black);
		refreshLayout_customer.setAdapter(adapter);
		InitSwipMenuListView();
		// The Thread is used only as a Runnable here. post runs it later on the UI thread after
		// layout, and no thread is started.
		refreshLayout_customer.post(new Thread(new Runnable() {

			@Override
			public void run() {
				refreshLayout_customer.setRefreshing(true);
			}
		}));
		mListView.setAdapter(adapter);
	}

	/**
	 * 初始化侦听器
	 */
	@Override
	protected void initEvents() {
		// 下拉刷新侦听
		refreshLayout_customer.setOnRefreshListener(this);
		// 加载更多侦听
		refreshLayout_customer.setOnLoadListener(this);

		// The add button and the right icon both open the condition screen with no extras.
		btnAddsub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MySubscription.this,
						SubscriptionConditionActivity.class);
				startActivity(new Intent(intent));
			}
		});
		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySubscription.this,
						SubscriptionConditionActivity.class);
				startActivity(new Intent(intent));
			}
		});

		// While a swipe menu is open, the list and pull-to-refresh stay disabled; tapping a menu
		// item turns both back on before acting.
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				refreshLayout_customer.setEnabled(true);
				mListView.setEnabled(true);
				switch (index) {
				case 0:// 编辑
					MySubscriptionBean data = adapter
							.getItem(position);
					Intent intent = new Intent(MySubscription.this,
							SubscriptionConditionActivity.class);
					// Edit passes the row's bean together with the update flag.
					intent.putExtra("update", true);
					intent.putExtra("data", data);
					startActivity(new Intent(intent));
					break;
				case 1:// 删除
					// Delete first asks for confirmation; the request is sent only from the
					// dialog's confirm button.
					Dialog(position);
					break;

				}
				return false;
			}
		});
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeEnd(int position) {

			}

			@Override
			public void onSwipeStart(int position) {

			}

		});
		mListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

			@Override
			public void onMenuOpen(int position) {
				refreshLayout_customer.setEnabled(false);
				mListView.setEnabled(false);

			}

			@Override
			public void onMenuClose(int position) {
				refreshLayout_customer.setEnabled(true);
				mListView.setEnabled(true);

			}
		});
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// Both the list and pull-to-refresh stay disabled from the start of a swipe until
				// it ends.
				refreshLayout_customer.setEnabled(false);
				mListView.setEnabled(false);

			}

			@Override
			public void onSwipeEnd(int position) {
				refreshLayout_customer.setEnabled(true);
				mListView.setEnabled(true);

			}

		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				LogUtils.d(TAG, "setOnItemLongClickListener");
				// Returning false leaves the long click unconsumed, so it only logs.
				return false;
			}
		});

	}

	/**
	 * 删除订阅
	 */
	private void deleteSub(int position) {
		MySubscriptionBean data = adapter
				.getItem(position);
		// Nothing is sent if the adapter has no bean at this position.
		if (data != null) {
			deleteSubId = data.getId();
			requestHttp(DELETE_SUB);
		}

	}

	/**
	 * Created on the main thread with its looper, so the network callbacks reach the views only
	 * through these messages.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 刷新数据
			case GET_REFRESH:
				LogUtils.d(TAG, "GET_REFRESH收到消息");
				refreshLayout_customer.setRefreshing(false);
				ArrayList<MySubscriptionBean> list1 = (ArrayList<MySubscriptionBean>) msg.obj;
				LogUtils.d(TAG, " GET_REFRESH 得到的链表长度：" + list1.size());
				// page advances only on a non-empty reply: a refresh at page 1 that returns 10
				// rows leaves page at 2, ready for load-more.
				if(list1.size() > 0 ) {
					page++;
				}
				mListView.setEnabled(true);
				// Refresh replaces the rows, while GET_MORE below appends to them.
				subscriptionList.clear();
				subscriptionList.addAll(list1);
				refreshLayout_customer.setResultSize(subscriptionList.size(),totalCount);
				layout_empty.setVisibility(subscriptionList.size() == 0 ? View.VISIBLE
						: View.GONE);
				adapter.setmList(subscriptionList);
				break;
			case GET_MORE:
				refreshLayout_customer.setLoading(false);
				ArrayList<MySubscriptionBean> list = (ArrayList<MySubscriptionBean>) msg.obj;
				LogUtils.v(TAG, "GET_MORE:" + list.size());
				if(list.size() > 0 ) {
					page++;
				}
				subscriptionList.addAll(list);
				adapter.setmList(subscriptionList);
				refreshLayout_customer.setResultSize(subscriptionList.size(),totalCount);
				break;
			// 没有网络
			case NO_NETWORK:
				refreshLayout_customer.setState(0);
				if (refreshLayout_customer.isRefreshing())
					refreshLayout_customer.setRefreshing(false);
				break;
			// 网络出错
			case NETWORK_ERROR:
				refreshLayout_customer.setState(0);
				if (refreshLayout_customer.isRefreshing())
					refreshLayout_customer.setRefreshing(false);
				showMsg("服务器连接失败");
				// The empty view appears only when nothing has loaded, so a failed refresh keeps
				// the old rows visible.
				layout_empty.setVisibility(subscriptionList.size() == 0 ? View.VISIBLE
						: View.GONE);
				break;
			case DATA_ERROR:
				refreshLayout_customer.setState(0);
				if (refreshLayout_customer.isRefreshing())
					refreshLayout_customer.setRefreshing(false);
				showMsg("数据解析出错");
				break;
			// json数据出错
			case JSON_ERROR:
				refreshLayout_customer.setState(0);
				if (refreshLayout_customer.isRefreshing())
					refreshLayout_customer.setRefreshing(false);
				break;
			// 没有更多信息
			case NOT_MORE_DATA:
				refreshLayout_customer.setState(0);
				if (refreshLayout_customer.isRefreshing())
					refreshLayout_customer.setRefreshing(false);
				refreshLayout_customer.setLoading(false);
				// An empty refresh clears the rows and shows the empty view; an empty load-more
				// keeps what is already shown.
				if (msg.arg1 == GET_REFRESH) {
					subscriptionList.clear();
					adapter.setmList(subscriptionList);
					layout_empty.setVisibility(View.VISIBLE);
				}
				break;
			case DELETE_SUB:
				refreshLayout_customer.setState(0);
				if (refreshLayout_customer.isRefreshing())
					refreshLayout_customer.setRefreshing(false);
				// After a delete the whole list is reloaded from page 1 instead of the row being
				// removed locally.
				page = 1;
				showMsg("操作成功");
				requestHttp(GET_REFRESH);
				break;
			}
		};
	};

	/**
	 * 恢复界面时重新加载数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again each time the screen returns, for example from the
		// condition screen, so the list is always fetched from page 1.
		page = 1;
		requestHttp(GET_REFRESH);
	}

	/**
	 * Confirmation dialog for deleting the row at index. show() is called before setContentView
	 * because AlertDialog installs its own layout when shown, which would replace a view set
	 * earlier; the buttons are then looked up from that window.
	 */
	public void Dialog(final int index) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		View view = View.inflate(this, R.layout.dialog_truefalse, null);
		TextView textview_msg = (TextView) view.findViewById(R.id.textview_msg);
		textview_msg.setTextSize(12);
		textview_msg.setText("删除这条信息后，将无法推荐相关的房源信息\n是否确定删除？");
		window.setGravity(Gravity.CENTER);
		window.setContentView(view);

		// 为确认按钮添加事件,执行删除操作
		TextView tv_confirm = (TextView) window
				.findViewById(R.id.textview_confirm);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   // Starts the delete, then closes the dialog; the reply arrives later through
			   // handler.
			   deleteSub(index);
				dlg.dismiss();
			}
		});

		TextView tv_cannel = (TextView) window
				.findViewById(R.id.textview_cancel);
		tv_cannel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	/**
	 * Scales dp by the screen density and truncates, e.g. 50dp at density 3 gives 150px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
	}

}
