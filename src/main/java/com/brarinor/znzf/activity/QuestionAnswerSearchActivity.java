/*
 * Runs a question search screen. On start it reads saved search terms for the current category
 * from SearchDao and lists them; if there are none, it fetches the latest questions over HTTP
 * instead. Pressing Enter or tapping a history row sets searchContent and calls
 * reqHttp(GET_SEATCH). The xUtils callback parses the JSON with gson and posts a message to
 * mHandler, which updates views on the UI thread and either opens
 * QuestionAnswerSearchReasultActivity or shows an empty-result panel. searchFrom, set to "baike"
 * by an intent extra, selects the history category, request parameters, title and detail URL.
 */
package com.brarinor.znzf.activity;

import android.net.Uri;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.BuyHouseInfoSearchHistoryAdapter;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.LastestQuetionAnswerBean;
import com.brarinor.znzf.bean.NameSearchHistoryBean;
import com.brarinor.znzf.bean.QuestionAnswerSearchBean;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题搜索管理
 */
public class QuestionAnswerSearchActivity extends BaseActivity3 implements View.OnClickListener {

	/**
	 * Used as the tag when reqHttp logs the request URL.
	 */
	private final String TAG = "BuyHouseInfoSearchActivity";

	// 精彩
	private int GET_NEWS = 1;
	// 搜索
	private int GET_SEATCH = 2;
	/**
	 * Parts of the layout_empty panel shown when a search returns no rows; the button leads to
	 * MyAddQuestionActivity.
	 */
	private TextView emptyBtn, emptyTv;
	private RelativeLayout layout_empty;
	private ImageView imageview_dustbin;
	private LinearLayout buyhousesearch_rela_history, buyhousesearch_rela,
			buyhousesearch_rela_not_relatie_answer;
	/**
	 * Cleared and refilled by both getHistory methods, and the same instance is given to the
	 * history adapter, so history row positions index straight into it.
	 */
	private List<NameSearchHistoryBean> historyBeans;
	private ClearEditText editview_search;
	private TextView rela_title;
	private ListView buyhousesearch_list_history, lv_question;

	// 搜索内容
	private String searchContent;

	// 默认显示条数
	private int maxArticle = 5;
	// 是否是从百科中进入
	private String searchFrom = "";

	private BuyHouseInfoSearchHistoryAdapter buyHouseInfoSearchHistoryAdapter;
	private SearchDao dao;
	/**
	 * Backing list of the CommonAdapter; setArticle changes it in place and notifies, so this
	 * reference must not be reassigned.
	 */
	private List<LastestQuetionAnswerBean.Data> qDatas;
	private CommonAdapter<LastestQuetionAnswerBean.Data> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any content view is set, and initViews calls setContentView only after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The DAO and both lists are created before initViews, because initViews builds the
		// adapter over qDatas and calls getHistory, which uses dao and historyBeans.
		dao = new SearchDao(QuestionAnswerSearchActivity.this);
		historyBeans = new ArrayList<NameSearchHistoryBean>();
		qDatas = new ArrayList<LastestQuetionAnswerBean.Data>();
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_buyhouseinfosearch);

		buyHouseInfoSearchHistoryAdapter = new BuyHouseInfoSearchHistoryAdapter(
				QuestionAnswerSearchActivity.this);

		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		buyhousesearch_rela_not_relatie_answer = (LinearLayout) findViewById(R.id.buyhousesearch_rela_not_relatie_answer);

		buyhousesearch_rela_history = (LinearLayout) findViewById(R.id.buyhousesearch_rela_history);
		imageview_dustbin = (ImageView) findViewById(R.id.imageview_dustbin);
		buyhousesearch_list_history = (ListView) findViewById(R.id.buyhousesearch_list_history);
		buyhousesearch_rela = (LinearLayout) findViewById(R.id.buyhousesearch_rela);
		buyhousesearch_list_history.setAdapter(buyHouseInfoSearchHistoryAdapter);

		rela_title = (TextView) findViewById(R.id.rela_title);

		emptyTv = (TextView) findViewById(R.id.empty_tv);
		emptyBtn = (TextView) findViewById(R.id.btn_empty);

		editview_search = (ClearEditText) findViewById(R.id.editview_search);

		lv_question = (ListView) findViewById(R.id.lv_question);
		lv_question.setAdapter(adapter = new CommonAdapter<LastestQuetionAnswerBean.Data>(
				this, qDatas, R.layout.item_question) {
			@Override
			public void convert(ViewHolder helper,
					LastestQuetionAnswerBean.Data item, int position) {
				// For baike data the item is rewritten while binding: LONGTITLE replaces QUESTION
				// and BAIKEID replaces ID, so the item click below reads the baike id through
				// getID().
				if (searchFrom.equals("baike")) {
					item.setQUESTION(item.getLONGTITLE());
					item.setID(item.getBAIKEID());
				}
				helper.setText(R.id.textView_question, item.getQUESTION());
			}
		});

		// Has to run before getHistory, because searchFrom decides which history category is
		// loaded and what reqHttp(GET_NEWS) sends.
		getBundle();

		getHistory();

		editview_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					// Hides the keyboard on every Enter press, even when the text is blank.
					closeKeyBord();
					// The emptiness check uses the trimmed text, so whitespace-only input is
					// rejected here.
					if(!editview_search.getText().toString().trim().isEmpty()){
						searchContent = editview_search.getText().toString()
								.trim();
						reqHttp(GET_SEATCH);
						// The trimmed term is stored under the category key for searchFrom as soon
						// as the request is sent, before any result arrives.
						dao.insert2DB(editview_search.getText().toString()
								.trim(), searchFrom.equals("baike") ? "NAME_BAIKE"
								: "NAME_BUYHOUSE");
					} else {
						showMsg("请输入查询内容");
					}
				}
				// Returning false leaves the key event for the EditText's own handling too.
				return false;
			}
		});
	}

	private void getBundle() {
		// Switches to baike mode only when the boolean extra "searchFrom" is true; otherwise
		// searchFrom stays "".
		if (getIntent().getExtras() != null
				&& getIntent().getBooleanExtra("searchFrom", false)) {
			searchFrom = "baike";
			rela_title.setText("最新百科");
		}
	}

	@Override
	protected void initEvents() {
		emptyBtn.setOnClickListener(this);
		imageview_dustbin.setOnClickListener(this);

		lv_question.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.setClass(QuestionAnswerSearchActivity.this,
						WebViewActivity.class);
				i.putExtra("type", "");
				i.putExtra("title", "");
				// The STATUS preference is checked before searchFrom, so a "SALES" user always
				// gets the reply-detail URL, even in baike mode.
				String status = SharedPreferencesUtil.getString(
						QuestionAnswerSearchActivity.this, "STATUS");
				// For example, status "SALES" gives the reply-detail URL with questionId, usersId
				// and userType; any other status in baike mode gives baikeId plus from=zyt;
				// otherwise it is the user question detail with questionId plus from=zyt.
				i.putExtra(
						"url",
						status.equals("SALES") ? IP.getBheReplyDetail
								+ MD5Utils.md5("YOUR_WEB_KEY")
								+ "&questionId="
								+ qDatas.get(position).getID()
								+ "&usersId="
								+ SharedPreferencesUtil.getString(
										QuestionAnswerSearchActivity.this,
										"USERID") + "&userType=" + status
								: searchFrom.equals("baike") ? IP.getBheBaiKeDetail
										+ MD5Utils.md5("YOUR_WEB_KEY")
										+ "&baikeId="
										+ qDatas.get(position).getID()
										+ "&from=zyt&usersId="
										+ SharedPreferencesUtil.getString(
												QuestionAnswerSearchActivity.this,
												"USERID")
										: IP.getBheUserQuestionDetail
												+ MD5Utils.md5("YOUR_WEB_KEY")
												+ "&questionId="
												+ qDatas.get(position).getID()
												+ "&from=zyt&usersId="
												+ SharedPreferencesUtil
														.getString(
																QuestionAnswerSearchActivity.this,
																"USERID"));
				startActivity(i);
			}
		});

		buyhousesearch_list_history
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Puts the stored term into the box, moves the cursor to the end and
						// searches right away; unlike Enter, it does not store the term again.
						editview_search.setText(historyBeans.get(position)
								.getHistroyText());
						editview_search.setSelection(editview_search.getText()
								.length());
						searchContent = editview_search.getText().toString()
								.trim();
						reqHttp(GET_SEATCH);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getHistory() {
		// Rebuilds historyBeans from the DAO for the current category each time, so it can be
		// called again after inserts or deletes.
		if (historyBeans != null || historyBeans.size() > 0) {
			historyBeans.clear();
		}
		ArrayList<String> searchList = (ArrayList<String>) dao
				.GetAllHistory(searchFrom.equals("baike") ? "NAME_BAIKE"
						: "NAME_BUYHOUSE");
		for (String str : searchList) {
			NameSearchHistoryBean namesearchhistorybean = new NameSearchHistoryBean();
			namesearchhistorybean.setHistroyText(str);
			historyBeans.add(namesearchhistorybean);
		}
		// With saved terms, the history block is shown and the latest-questions block hidden; with
		// none, it requests the latest list, so clearing history in the dialog also triggers that
		// request.
		if (historyBeans != null && historyBeans.size() > 0) {
			buyhousesearch_rela_history.setVisibility(View.VISIBLE);
			buyhousesearch_rela.setVisibility(View.GONE);
			buyHouseInfoSearchHistoryAdapter.setmList(historyBeans);
		} else {
			buyhousesearch_rela_history.setVisibility(View.GONE);
			reqHttp(GET_NEWS);
		}
	}

	/**
	 * Reloads the same history as the no-argument version, but also toggles the list view itself,
	 * always hands the list to the adapter even when empty, and never sends a request.
	 */
	public void getHistory(String content) {

		if (historyBeans != null || historyBeans.size() > 0) {
			historyBeans.clear();
		}

		ArrayList<String> searchList = (ArrayList<String>) dao.GetAllHistory(
				searchFrom.equals("baike") ? "NAME_BAIKE" : "NAME_BUYHOUSE");
		for (String str : searchList) {
			NameSearchHistoryBean namesearchhistorybean = new NameSearchHistoryBean();
			namesearchhistorybean.setHistroyText(str);
			historyBeans.add(namesearchhistorybean);
		}

		if (historyBeans != null && historyBeans.size() > 0) {
			buyhousesearch_rela_history.setVisibility(View.VISIBLE);
			buyhousesearch_list_history.setVisibility(View.VISIBLE);
		} else {
			buyhousesearch_rela_history.setVisibility(View.GONE);
			buyhousesearch_list_history.setVisibility(View.GONE);
		}
		buyHouseInfoSearchHistoryAdapter.setmList(historyBeans);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.imageview_dustbin:
			Dialog();
			break;
		case R.id.btn_empty:
			// With no stored USERID, the user is sent to LoginActivity_third, which gets
			// MyAddQuestionActivity as the class to open.
			if (!SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
				startActivity(new Intent(this, MyAddQuestionActivity.class));
			} else {
				Intent intent = new Intent(QuestionAnswerSearchActivity.this,
						LoginActivity_third.class);
				intent.putExtra("from", MyApplication.gotoClass);
				intent.putExtra("class", MyAddQuestionActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭键盘
	 */
	private void closeKeyBord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}

	}

	/**
	 * Custom confirm dialog for deleting every saved term in the current category.
	 */
	private void Dialog() {

		final AlertDialog dlg = new AlertDialog.Builder(
				QuestionAnswerSearchActivity.this, R.style.lode_dialog_30)
				.create();
		// The dialog is shown first, so its window exists and the setContentView below replaces
		// the default content; the buttons are then found in that window.
		dlg.show();
		Window window = dlg.getWindow();
		View v = View.inflate(QuestionAnswerSearchActivity.this,
				R.layout.dialog_truefalse, null);
		TextView dialogmsg = (TextView) v.findViewById(R.id.textview_msg);
		dialogmsg.setText("是否清除所有的搜索记录?");
		window.setGravity(Gravity.CENTER);
		window.setContentView(v);
		// 确定框
		TextView confirm = (TextView) window
				.findViewById(R.id.textview_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LogUtils.d("删除...");
				// Deletes only the current category's terms, then getHistory reloads; with the
				// list now empty, it fetches the latest questions.
				dao.deleteHistory(searchFrom.equals("baike") ? "NAME_BAIKE"
						: "NAME_BUYHOUSE");
				getHistory();
				dlg.dismiss();
			}
		});
		// 取消按钮
		TextView cancel = (TextView) window.findViewById(R.id.textview_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * opt is GET_NEWS (1) for the latest list or GET_SEATCH (2) for a keyword search; any other
	 * value sends a request to an empty URL.
	 */
	private void reqHttp(int opt) {

		try {
			// When offline, no request is sent and the handler shows the network error.
			if (internetUtils.getNetConnect()) {
				String url = "";
				if (opt == GET_NEWS) {
					url = WebViewActivity.urlparam(QuestionAnswerSearchActivity.this,
							IP.lastQusAns + "&searchFrom=" + searchFrom);
				} else if (opt == GET_SEATCH) {
					// A blank term shows a toast and returns before the loading dialog opens.
					if (searchContent.trim().equals("")) {
						ToastUtils.showShort("请输入您要查询的问题");
						return;
					}
					// The content is appended after urlparam has built the URL and is encoded with
					// Uri.encode, so "a b" is sent as "a%20b".
					url =WebViewActivity.urlparam(QuestionAnswerSearchActivity.this,
							IP.QuestionAnswerSearchs
									+ "&usersId="
									+ SharedPreferencesUtil.getString(
											this, "USERID") + "&searchFrom="
									+ searchFrom
					) + "&content=" + Uri.encode(searchContent.trim());
				}

				LogUtils.i(TAG, url);

				// Each request opens the loading dialog, and both callbacks close it.
				loadingDialog_show();
				httpUtils.send(HttpRequest.HttpMethod.GET, url,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								close_dialog();
								mHandler.sendEmptyMessage(NETWORK_ERROR);
							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								LogUtils.d("BuyHouseInfoSearchActivity",
										info.result.toString());
								close_dialog();
								try {
									// The callback checks opt again to choose which bean class to
									// parse into.
									if (opt == GET_NEWS) {
										LastestQuetionAnswerBean bean = gson
												.fromJson(info.result,
														LastestQuetionAnswerBean.class);
										// Only the result string "10000" counts as success; any
										// other value gives DATA_ERROR, and a parse failure or a
										// null bean ends in the catch with JSON_ERROR.
										if (bean.getResult().equals("10000")) {
											mHandler.obtainMessage(DATA_SUCCESS_NEWS,
													bean).sendToTarget();
										} else {
											mHandler.sendEmptyMessage(DATA_ERROR);
										}
									} else if (opt == GET_SEATCH) {
										QuestionAnswerSearchBean bean = gson
												.fromJson(info.result,
														QuestionAnswerSearchBean.class);
										if (bean.getResult().equals("10000")) {
											mHandler.obtainMessage(DATA_SUCCESS_SEARCH,
													bean).sendToTarget();
										} else {
											mHandler.sendEmptyMessage(DATA_ERROR);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(JSON_ERROR);
								}
							}
						});
			} else {
				mHandler.sendEmptyMessage(NETWORK_ERROR);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Values for msg.what, sent by reqHttp's callbacks and read in mHandler.
	 */
	private static final int NETWORK_ERROR = 8;
	private static final int DATA_ERROR = 9;
	private static final int JSON_ERROR = 10;
	private static final int DATA_SUCCESS_NEWS = 11;
	private static final int DATA_SUCCESS_SEARCH = 12;

	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread even
	 * though the HTTP callbacks post to it.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATA_SUCCESS_NEWS:
				LastestQuetionAnswerBean bean = (LastestQuetionAnswerBean) msg.obj;
				// A non-empty list shows the latest-questions block; an empty one shows the
				// no-answer block.
				if (bean.getData().size() > 0) { // 数据加载成功
					buyhousesearch_rela.setVisibility(View.VISIBLE);
					buyhousesearch_rela_not_relatie_answer
							.setVisibility(View.GONE);
					setArticle(bean.getData());
				} else { // 相关资讯为空
					buyhousesearch_rela.setVisibility(View.GONE);
					buyhousesearch_rela_not_relatie_answer
							.setVisibility(View.VISIBLE);
				}
				break;
			case DATA_SUCCESS_SEARCH:
				QuestionAnswerSearchBean bean2 = (QuestionAnswerSearchBean) msg.obj;
				if (bean2.getData().size() > 0) { // 数据加载成功
					layout_empty.setVisibility(View.GONE);
					// getHistory runs first so the term just stored appears in the list when the
					// user comes back.
					getHistory();
					Intent intent = new Intent(
							QuestionAnswerSearchActivity.this,
							QuestionAnswerSearchReasultActivity.class);
					// The keyword comes from the box as it is now and is used as the title of the
					// result screen; the whole bean goes into the intent as an extra.
					bean2.setKeyWord(editview_search.getText().toString()
							.trim());
					intent.putExtra("data", bean2);
					intent.putExtra("searchFrom", searchFrom);
					startActivity(intent);
				} else { // 相关资讯为空
					buyhousesearch_rela_history.setVisibility(View.GONE);
					buyhousesearch_rela.setVisibility(View.GONE);
					layout_empty.setVisibility(View.VISIBLE);
					String status = SharedPreferencesUtil.getString(
							QuestionAnswerSearchActivity.this, "STATUS");
					// The ask-a-question button shows for every status except "SALES" and
					// "NORMAL_USER".
					emptyBtn.setVisibility(View.VISIBLE);
					if (status.equals("SALES")
							|| status.equals("NORMAL_USER")) {
						emptyBtn.setVisibility(View.GONE);
					}
					// The trimmed keyword is set in red inside the message and rendered as HTML.
					emptyTv.setText(Html.fromHtml("抱歉，没有找到与“"
							+ "<font color=red>"
							+ editview_search.getText().toString().trim()
							+ "</font>”相关的结果"));
				}
				break;
			case JSON_ERROR:
				showMsg("数据解析失败");
				break;
			case NETWORK_ERROR:
				showMsg("网络异常");
				break;
			case DATA_ERROR:
				showMsg("数据格式错误");
				break;
			}
		}
	};

	/**
	 * Keeps only the first maxArticle (5) items: a list of 8 leaves indices 0 to 4 in qDatas, and
	 * a list of 3 keeps all three.
	 */
	private void setArticle(List<LastestQuetionAnswerBean.Data> list) {
		qDatas.clear();
		// 显示最大条数
		for (int i = 0; i < list.size(); i++) {
			if (i < maxArticle) {
				qDatas.add(list.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}
}
