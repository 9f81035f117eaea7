/*
 * Searches mortgage records by a person's name against a paged remote endpoint, showing results in
 * a pull-to-refresh list and showing locally stored search history when there are no results. A
 * search starts from the OK button, a history item, or pull-to-refresh. requsetHttp builds a GET
 * URL from page, pageSize and a timestamp, sends it, parses the reply with gson and posts a
 * message to handler. handler, created on the main thread, closes the loading dialog and either
 * replaces searchBeans (GET_REFRESH) or appends to it (GET_MORE). History comes from SearchDao
 * under the "NAME_SEARCH" key, and setHisViewVisible and setResultViewVisible switch the screen
 * between history and results.
 */
package com.brarinor.znzf.activity;

import android.net.Uri;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.NameSearchAdapter;
import com.brarinor.znzf.adapter.NameSearchHistoryAdapter;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.NameSearchDetailBean;
import com.brarinor.znzf.bean.NameSearchHistoryBean;
import com.brarinor.znzf.bean.NameSearchOutBean;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.RefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 姓名搜素按揭
 */
public class NameSearchActivity2 extends BaseActivity3 implements
		View.OnClickListener, RefreshListView.IXListViewListener {
	private final String TAG = "NameSearchActivity";
	private ListView historyListView;
	private RelativeLayout historyMsg;// 历史记录lable
	private RelativeLayout layout_empty;
	private EditText editview_search;// 搜索text
	private RefreshListView mListView;
	private SearchDao dao;
	private ImageView imageview_dustbin;// 清楚垃圾的按钮
	private TextView imageview_back;
	private TextView textview_cancel;
	private TextView tvResult;// 提示文字
	private ImageView ivEditContentDel;
	/**
	 * Rows shown in the result list. GET_REFRESH replaces its contents and GET_MORE appends;
	 * onResume uses its size to choose between the result and history views.
	 */
	private List<NameSearchDetailBean> searchBeans;
	private List<NameSearchHistoryBean> historyBeans;
	private final int SUCCESS = 2;
	// 搜索
	private int pageSize = 10;
	/**
	 * Next page to request. It is reset to 1 before each new search and raised only when a reply
	 * brings rows. Example: a search gets 10 rows and page becomes 2, so the next load-more asks
	 * for page 2; an empty page leaves it unchanged.
	 */
	private int page = 1;
	private NameSearchAdapter adapter;
	private NameSearchHistoryAdapter historyAdapter;
	private final static int GET_REFRESH = 5; // 刷新
	private final static int GET_MORE = 6; // 加载更多
	private final static int NETWORK_ERROR = 8;// 网络连接错误
	private final static int DATA_ERROR = 9; // 请求数据异常
	private final static int JSON_ERROR = 10; // 解析出错
	/**
	 * Timestamp from the last reply; requsetHttp sends it only for GET_MORE and sends 0 for a
	 * refresh.
	 */
	private long time; // 时间戳
	private TextView ok;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message, including errors, closes the loading dialog first.
			close_dialog();
			switch (msg.what) {
			case GET_REFRESH:
				stopRefresh();
				setResultViewVisible(View.VISIBLE);
				setHisViewVisible(View.GONE);
				NameSearchOutBean outBean = (NameSearchOutBean) msg.obj;
				// Stored so the following load-more requests carry this timestamp.
				time = outBean.getTimeStamp();
				int total = outBean.getTotalCount();
				// Red-highlighted count followed by the trimmed search text, rendered through
				// Html.fromHtml.
				String s = "为您找到<font color='red'>" + total + "</font>"
						+ "条关于“"
						+ editview_search.getText().toString().trim() + "”的结果";
				tvResult.setText(Html.fromHtml(s));
				List<NameSearchDetailBean> list = outBean.getRows();
				// The empty placeholder appears when the first page has no rows.
				layout_empty.setVisibility(list.size() > 0 ? View.GONE
						: View.VISIBLE);
				LogUtils.d(TAG, "得到的个数：" + list.size());
				if (list.size() > 0)// 判断有数据，页码才可增加
					page++;
				// Cleared first so a refresh replaces old results instead of adding to them.
				searchBeans.clear();// 先清除再添加
				searchBeans.addAll(list);
				adapter.setmList(searchBeans);
				// Passes the loaded count and the server total to the list.
				mListView.setResultSize(searchBeans.size(), total);
				break;
			case GET_MORE:
				stopRefresh();
				NameSearchOutBean outBean2 = (NameSearchOutBean) msg.obj;
				List<NameSearchDetailBean> list2 = outBean2.getRows();
				if (list2.size() > 0)
					page++;
				LogUtils.e(TAG, "加载更多得到的数据：" + list2.size());
				// Appended after the existing rows; page was already advanced above when rows
				// arrived.
				searchBeans.addAll(list2);
				adapter.setmList(searchBeans);
				mListView.setResultSize(searchBeans.size(),
						outBean2.getTotalCount());
				break;
			case NETWORK_ERROR:
				stopRefresh();
				showMsg("网络连接错误");
				break;
			case DATA_ERROR:
				stopRefresh();
				showMsg("请求异常");
				break;
			case JSON_ERROR:
				stopRefresh();
				showMsg("数据格式解析出错");
				break;
			default:
				break;
			}
		};
	};
	private boolean flags = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_search);
		searchBeans = new ArrayList<NameSearchDetailBean>();
		historyBeans = new ArrayList<NameSearchHistoryBean>();
		// requsetHttp checks this for connectivity before sending anything.
		internetUtils = new InternetUtils(NameSearchActivity2.this);
		dao = new SearchDao(this);
		initViews();
		initEvents();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del:
			// Clearing the text also fires the watcher, whose afterTextChanged reloads the full
			// history.
			editview_search.getText().clear();// 删掉editview内容
			historyMsg.setVisibility(View.GONE);
			getHistory();
			break;
		case R.id.imageview_back:
			finish();
			break;
		case R.id.imageview_dustbin:
			Dialog();
			break;
		case R.id.tv_ok:
			// The length check uses untrimmed text, so input of only spaces passes and is sent and
			// stored as an empty name.
			if (editview_search.length() > 0) {
				loadingDialog_show();
				// A new search always starts again from the first page.
				page = 1;
				requsetHttp(GET_REFRESH, editview_search.getText().toString()
						.trim());
				// The keyword is saved to history only from this button, not from history clicks
				// or pull-to-refresh.
				dao.insert2DB(editview_search.getText().toString().trim(),
						"NAME_SEARCH");
			} else {
				showMsg("请输入正确姓名");
			}
			break;
		}
	}

	private void requsetHttp(final int opt, String name) {
		long timeStamp = 0;
		// Refresh requests send 0; only load-more repeats the timestamp of the previous reply.
		timeStamp = opt == GET_MORE ? time : 0;
		// With page 2, the tail reads "&pageSize=10&page=2&timeStamp=<time>". The name, trimmed by
		// the callers, is added after urlparam, encoded once.
		String ss = IP.MortgageSearch
				+ MD5Utils.md5("ihkapp_web")
				+ "&usersId="
				+ SharedPreferencesUtil.getString(NameSearchActivity2.this,
						"USERID") + "&pageSize=" + pageSize + "&page=" + page
				+ "&timeStamp=" + timeStamp;
		String url = WebViewActivity.urlparam(NameSearchActivity2.this, ss) + "&userName=" + Uri.encode(name);
		LogUtils.i(TAG, url);
		// Without a connection, no request is made and NETWORK_ERROR is posted at once, which
		// still closes the dialog.
		if (internetUtils.getNetConnect()) {
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					handler.sendEmptyMessage(NETWORK_ERROR);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtils.w(TAG, result);
					try {
						// A reply that gson cannot read leaves restResult null and ends in
						// JSON_ERROR.
						restResult = gson.fromJson(result, RestResult.class);
					} catch (Exception e) {
						restResult = null;
					}
					if (restResult == null) {
						handler.sendEmptyMessage(JSON_ERROR);
						return;
					}
					// Only result code 10000 counts as success, and any other code posts
					// DATA_ERROR. With code 10000 and empty data, DATA_ERROR is also posted.
					if (restResult.getResult() == 10000) {
						if (restResult.getData() != null
								&& !restResult.getData().equals("")) {
							// 获取到了数据
							try {
								// data is written back to JSON and read again to turn it into a
								// NameSearchOutBean; a mismatch ends in JSON_ERROR.
								NameSearchOutBean outBean = gson.fromJson(
										gson.toJson(restResult.getData()),
										NameSearchOutBean.class);
								// opt becomes the message code, so the handler knows whether to
								// replace or append.
								handler.obtainMessage(opt, outBean)
										.sendToTarget();
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(JSON_ERROR);
							}
						} else {
							handler.sendEmptyMessage(DATA_ERROR);
						}
					} else {
						handler.sendEmptyMessage(DATA_ERROR);
					}
				}

			});
		} else {
			handler.sendEmptyMessage(NETWORK_ERROR);
		}
	}

	@Override
	protected void initViews() {
		historyMsg = (RelativeLayout) findViewById(R.id.relat1);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		imageview_dustbin = (ImageView) findViewById(R.id.imageview_dustbin);
		editview_search = (EditText) findViewById(R.id.editview_search);
		imageview_back = (TextView) findViewById(R.id.imageview_back);
		mListView = (RefreshListView) findViewById(R.id.list_search_result);
		historyListView = (ListView) findViewById(R.id.list_history);
		tvResult = (TextView) findViewById(R.id.tv_search_result);
		ivEditContentDel = (ImageView) findViewById(R.id.del);
		// Adapters are built here and attached in initEvents, so initViews must run first.
		adapter = new NameSearchAdapter(NameSearchActivity2.this);
		historyAdapter = new NameSearchHistoryAdapter(NameSearchActivity2.this);
		ok = (TextView) findViewById(R.id.tv_ok);

	}

	@Override
	protected void initEvents() {
		ivEditContentDel.setOnClickListener(this);
		imageview_dustbin.setOnClickListener(this);
		imageview_back.setOnClickListener(this);
		mListView.setAdapter(adapter);
		historyListView.setAdapter(historyAdapter);
		addTextChangeListner();
		ok.setOnClickListener(this);
		// Routes pull-down to onRefresh and pull-up to onLoadMore.
		mListView.setXListViewListener(this);
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setHisViewVisible(View.GONE);
				String text = historyAdapter.getItem(position).getHistroyText();
				LogUtils.d(TAG, "搜索的名字：" + text);
				// setText fires the watcher, which shows the history view again until the reply
				// switches to results.
				editview_search.setText(text);
				editview_search.setSelection(text.length());
				loadingDialog_show();
				page = 1;
				requsetHttp(GET_REFRESH, text);
			}
		});
		/**
		 * 跳转按揭详情页面
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NameSearchActivity2.this, MortgageProgressActivity.class);
				// The click position is reduced by one before indexing the adapter, so list row 1
				// opens adapter item 0.
				String userIdNumber = adapter.getItem(position - 1)
						.getUserIdNumber();
				String userName = adapter.getItem(position-1).getUserName();
				LogUtils.e(TAG,"userIdNumber:"+userIdNumber);
				intent.putExtra("userIdNumber", userIdNumber);
				intent.putExtra("searchName", userName);
				intent.putExtra("toSearch", true);
				startActivity(intent);

			}
		});
	}

	/**
	 * 添加文本监听
	 */
	private void addTextChangeListner() {
		editview_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every non-empty edit hides the results and shows the history list again.
				if (editview_search.getText().length() != 0) {
					ivEditContentDel.setVisibility(View.VISIBLE);
					setResultViewVisible(View.GONE);
					ivEditContentDel.setVisibility(View.VISIBLE);
					setHisViewVisible(View.VISIBLE);
					getHistory(editview_search.getText().toString().trim());

				} else if (editview_search.getText().length() == 0) {
					ivEditContentDel.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// When the box becomes empty, the full history list is shown again.
				if (editview_search.getText().length() == 0) {
					getHistory();
					ivEditContentDel.setVisibility(View.GONE);
				}
			}
		});
	}

	protected void onResume() {
		super.onResume();
		// Coming back with results still loaded keeps them on screen; otherwise history is
		// reloaded.
		if (searchBeans != null && searchBeans.size() > 0) {
			setResultViewVisible(View.VISIBLE);
			setHisViewVisible(View.GONE);
		} else {
			setHisViewVisible(View.VISIBLE);
			setResultViewVisible(View.GONE);
			getHistory();
		}
	}

	/**
	 * 输入为空时，显示历史记录
	 */
	public void getHistory() {
		// historyBeans is rebuilt from SearchDao on each call, so the list matches what is stored.
		if (historyBeans == null || historyBeans.size() > 0)
			historyBeans.clear();
		List<String> list = dao.GetAllHistory("NAME_SEARCH");
		for (String s : list) {
			NameSearchHistoryBean bean = new NameSearchHistoryBean();
			bean.setHistroyText(s);
			historyBeans.add(bean);
		}
		setHisViewVisible(View.VISIBLE);
		setResultViewVisible(View.GONE);
		// With no stored history, the label is hidden and the empty placeholder is shown.
		if (historyBeans.size() == 0) {
			historyMsg.setVisibility(View.GONE);
			layout_empty.setVisibility(View.VISIBLE);
		} else {
			if (layout_empty.getVisibility() == View.VISIBLE)
				layout_empty.setVisibility(View.GONE);
		} 
		historyAdapter.setmList(historyBeans);// 设置进adapter
	}

	/**
	 * 输入不为空时，显示全部历史记录
	 */
	public void getHistory(String keyword) {
		// Same reload as getHistory(), but an empty history only hides the label and never shows
		// the empty placeholder.
		if (historyBeans == null || historyBeans.size() > 0)
			historyBeans.clear();
		List<String> list = dao.GetAllHistory("NAME_SEARCH");
		for (String s : list) {
			NameSearchHistoryBean bean = new NameSearchHistoryBean();
			bean.setHistroyText(s);
			historyBeans.add(bean);
		}
		setHisViewVisible(View.VISIBLE);
		setResultViewVisible(View.GONE);
		if (historyBeans.size() == 0) {
			historyMsg.setVisibility(View.GONE);
		} else {
			if (layout_empty.getVisibility() == View.VISIBLE)
				layout_empty.setVisibility(View.GONE);
		}
		historyAdapter.setmList(historyBeans);// 设置进adapter
	}

	public void Dialog() {
		// Confirmation dialog using a custom layout placed into the dialog window after show().
		final AlertDialog dlg = new AlertDialog.Builder(this,
				R.style.lode_dialog_30).create();
		dlg.show();
		Window window = dlg.getWindow();
		View view = View.inflate(this, R.layout.dialog_truefalse, null);
		TextView textview_msg = (TextView) view.findViewById(R.id.textview_msg);
		textview_msg.setText("是否清除所有的搜索记录?");
		window.setGravity(Gravity.CENTER);
		window.setContentView(view);
		TextView textview_confirm = (TextView) window
				.findViewById(R.id.textview_confirm);// 确认
		textview_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletes every NAME_SEARCH entry, then reloads so the empty state is displayed.
				dao.deleteHistory("NAME_SEARCH");
				getHistory();
				dlg.dismiss();
			}
		});
		TextView textview_cancel = (TextView) window
				.findViewById(R.id.textview_cancel);// 取消
		textview_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	@Override
	public void onRefresh() {
		// A pull-down restarts at page 1 and, through opt, sends timestamp 0.
		page = 1;
		requsetHttp(GET_REFRESH, editview_search.getText().toString().trim());
	}

	@Override
	public void onLoadMore() {
		// Uses the current page and the stored timestamp.
		requsetHttp(GET_MORE, editview_search.getText().toString().trim());

	}

	/**
	 * Both are stopped because a reply does not record which gesture started it.
	 */
	public void stopRefresh() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * Shows or hides the history list together with its label.
	 */
	public void setHisViewVisible(int visible) {
		historyListView.setVisibility(visible);
		historyMsg.setVisibility(visible);
	}

	/**
	 * Shows or hides the result count text together with the result list.
	 */
	public void setResultViewVisible(int visible) {
		tvResult.setVisibility(visible);
		mListView.setVisibility(visible);
	}

}
