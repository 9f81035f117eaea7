/*
 * Runs a broker search screen: typed keywords go to a remote search service page by page, results
 * fill an auto-loading list, and each submitted keyword is kept in a local SQLite history table
 * under type SALESEARCH. Three panels are switched by visibility: rls for the empty or no-result
 * message, relat1 for the history list, and relat2 for results. A search starts from the
 * textview_cancel button or a history tap; both reset page to 1 and clear listdata before
 * SearchWeiDians is called. onLoad then asks for the next page using the keyword kept in keys.
 * Tapping a result opens WebViewActivity for that broker.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.HistoryRecordAdapter;
import com.brarinor.znzf.adapter.SearchBrokerMemberAdapter;
import com.brarinor.znzf.adapter.SearchweidianInfoAdapter;
import com.brarinor.znzf.bean.SearchAvailabilityNum_Info;
import com.brarinor.znzf.bean.SearchWeiDian_Info;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.AutoListView;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchSaleActivity extends Activity implements View.OnClickListener,
		TextWatcher, AdapterView.OnItemClickListener, AutoListView.OnLoadListener {
	
	/**
	 * 自定义Action，当intent的Action设置为此时，该BroadcastReceiver就能处理这个intent
	 */
	public static final String SALE_RECEIVED_ACTION = "com.brarinor.znzf.sale_Search";
	/**
	 * Rows requested per page, sent in every search URL as pageSize.
	 */
	public static int pageSize = 20;
	private SearchweidianInfoAdapter searchweudianAdapter;
	private SearchBrokerMemberAdapter searchBrokerMemberAdapter;
	/**
	 * History keywords shown in list_history, filled newest first from the history table;
	 * onItemClick reads the tapped keyword from here by position.
	 */
	private List<String> mList;
	/**
	 * Result rows from all pages fetched so far for the current keyword; new pages are appended
	 * and a new search clears it, so list positions index straight into it in onItemClick.
	 */
	private List<SearchWeiDian_Info.Datas> listdata;
	private HistoryRecordAdapter historyAdapter;
	private Gson gson;
	private SearchWeiDian_Info SearchWeiDian_Info;
	/**
	 * Scratch holder for each history keyword read from a cursor row.
	 */
	private String context;
	private EditText editview_search;
	private ImageView del;
	private ListView listView_broker;
	private ImageButton imageview_dustbin;
	private ListView list_history;
	private AutoListView list_find;
	private TextView textview_cancel;
	private TextView imageview_back;
	private LinearLayout linear_1;
	private LinearLayout rls;
	private RelativeLayout relat1;
	private RelativeLayout relat2;
	private TextView nofind_text;
	private TextView nofindimage;
	private TextView textview_find;
	private RelativeLayout relative_broker;
	/**
	 * Sales entries from the response, shown in listView_broker only when a search finds zero
	 * results.
	 */
	private List<com.brarinor.znzf.bean.SearchAvailabilityNum_Info.Sales> listsales;
	public Dialog loadingDialog;

	boolean longClicked = false;

	private MessageReceiver mMessageReceiver;

	// 用于接收发送过来的广播的内部类
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

		}

	}

	/**
	 * Registers the receiver for SALE_RECEIVED_ACTION at high priority; onDestroy unregisters
	 * mMessageReceiver, so this must have run before the activity can be destroyed.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(SALE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, which is why it comes ahead
		// of the layout call.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        registerMessageReceiver();
		setContentView(R.layout.activity_search_sale);
		
		initView();
	}

	/**
	 * Binds views, attaches adapters to the still-empty lists so later notifyDataSetChanged calls
	 * refresh them, wires listeners, then loads saved history to pick the starting panel.
	 */
	private void initView() {
		gson = new Gson();
		SearchWeiDian_Info = new SearchWeiDian_Info();
		mList = new ArrayList<String>();
		listdata = new ArrayList<SearchWeiDian_Info.Datas>();
		
		rls = (LinearLayout) findViewById(R.id.rlss);
		relat1 = (RelativeLayout) findViewById(R.id.relat1);
		relat2 = (RelativeLayout) findViewById(R.id.relat2);
		list_history = (ListView) findViewById(R.id.list_history);
		textview_find = (TextView) findViewById(R.id.textview_find);
		list_find = (AutoListView) findViewById(R.id.list_find);
		imageview_back = (TextView) findViewById(R.id.imageview_back);
		imageview_dustbin = (ImageButton) findViewById(R.id.imageview_dustbin);
		del = (ImageView) findViewById(R.id.del);
		editview_search = (EditText) findViewById(R.id.editview_search);
		textview_cancel = (TextView) findViewById(R.id.textview_cancel);
		linear_1 = (LinearLayout) findViewById(R.id.linear_1);
		nofind_text = (TextView) findViewById(R.id.nofind_text);
		nofindimage = (TextView) findViewById(R.id.texts);
		linear_1.setVisibility(View.GONE);
		
		listView_broker = (ListView) findViewById(R.id.listView_broker);
		relative_broker = (RelativeLayout) findViewById(R.id.relative_broker);

		// listsales starts empty and is refilled in place, so the adapter built here keeps seeing
		// the same list object.
		listsales = new ArrayList<SearchAvailabilityNum_Info.Sales>();
		searchBrokerMemberAdapter = new SearchBrokerMemberAdapter(this, listsales);
		listView_broker.setAdapter(searchBrokerMemberAdapter);

		// 添加话数据源
		searchweudianAdapter = new SearchweidianInfoAdapter(this, listdata,
				editview_search.getText().toString().trim());
		
		list_find.setAdapter(searchweudianAdapter);
		
		historyAdapter = new HistoryRecordAdapter(SearchSaleActivity.this, mList);
		list_history.setAdapter(historyAdapter);

		list_find.setOnLoadListener(this);
		textview_cancel.setOnClickListener(this);
		del.setOnClickListener(this);
		imageview_back.setOnClickListener(this);
		imageview_dustbin.setOnClickListener(this);
		editview_search.addTextChangedListener(this);
		list_find.setOnItemClickListener(this);
		
		// 历史记录数据
		SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
		// Reads SALESEARCH keywords newest first; with at least one row the history panel is shown
		// and made clickable, otherwise the empty-state prompt appears.
		Cursor cursor = db.rawQuery(
						"SELECT  * FROM history where type = 'SALESEARCH'"
						+ " order by date desc ", null);
		mList.clear();
		while (cursor.moveToNext()) {
			context = cursor.getString(cursor
					.getColumnIndex("context"));
			mList.add(context);
		}
		if(cursor.getCount()>0){
			rls.setVisibility(View.GONE);
			relat1.setVisibility(View.VISIBLE);
			relat2.setVisibility(View.GONE);
			historyAdapter.notifyDataSetChanged();
			list_history
			.setOnItemClickListener(this);
		}else{
			rls.setVisibility(View.VISIBLE);
			nofindimage.setBackground(getResources().getDrawable(R.drawable.search_nofind));
			nofind_text.setText("找经纪人，用智能搜索吧");
			relat1.setVisibility(View.GONE);
			relat2.setVisibility(View.GONE);
		}
		cursor.close();
		db.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts a fresh search: page returns to 1 and old rows are dropped so results do not mix
		// with the previous keyword; the encoded keyword is stored in keys for later onLoad pages.
		case R.id.textview_cancel:
			page =1;
			listdata.clear();
			try {
				keys = URLEncoder.encode(editview_search.getText()
						.toString().trim(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// An empty box only shows a prompt. Otherwise the request is sent and dataView saves
			// the keyword; the request is asynchronous, so history is written before any results
			// arrive.
			if (editview_search.length() > 0) {
				SearchWeiDians(SearchSaleActivity.this,IP.WEIDIANSEARCH
						+ MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&keyword="+ keys
						+ "&cityId=" + SharedPreferencesUtil.getString(this, "CityID")
						+ "&page=" + page + "&pageSize=" + pageSize);
				dataView();
			} else {
				Toast.makeText(SearchSaleActivity.this, "请输入您想找的内容",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.imageview_back:
			finish();
			break;

		// Clears the box, hides the sales list, then reloads history from the database into mList
		// and shows the empty prompt if no rows remain.
		case R.id.del:
			editview_search.setText("");
			relative_broker.setVisibility(View.GONE);
			del.setVisibility(View.GONE);
			textview_cancel.setVisibility(View.VISIBLE);
			mList.clear();
			SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
			db.execSQL("delete from history where type='SALESEARCH' and context='"
					+ editview_search.getText().toString().trim() + "'");
			Cursor cursor = db
					.rawQuery(
							"SELECT  * FROM history where type = 'SALESEARCH' order by date desc",
							null);
			while (cursor.moveToNext()) {
				context = cursor.getString(cursor
						.getColumnIndex("context"));
				mList.add(context);
			}
			rls.setVisibility(View.GONE);

			// 历史记录点击
			list_history.setOnItemClickListener(this);

			historyAdapter.notifyDataSetChanged();
			if (cursor.getCount() == 0) {
				rls.setVisibility(View.VISIBLE);
				nofindimage.setBackground(getResources().getDrawable(R.drawable.search_nofind));
				nofind_text.setText("找经纪人，用智能搜索吧");
			}
			cursor.close();
			db.close();
			break;

		case R.id.imageview_dustbin:
			Dialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any non-empty text shows the clear icon. When the text becomes empty, history is
		// reloaded and the screen switches back to the history panel or the empty prompt,
		// returning it to its start state.
		if (editview_search.getText().length() != 0) {
			del.setVisibility(View.VISIBLE);
		} else if (editview_search.getText().length() == 0) {
			textview_cancel.setVisibility(View.VISIBLE);
			del.setVisibility(View.GONE);
			mList.clear();
			SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
			db.execSQL("delete from history where type='SALESEARCH' and context='"
					+ editview_search.getText().toString().trim() + "'");
			Cursor cursor = db
					.rawQuery(
							"SELECT  * FROM history where type = 'SALESEARCH' order by date desc",
							null);
			while (cursor.moveToNext()) {
				context = cursor.getString(cursor
						.getColumnIndex("context"));
				mList.add(context);
			}
			if(cursor.getCount()>0){
				rls.setVisibility(View.GONE);
				relat1.setVisibility(View.VISIBLE);
				relat2.setVisibility(View.GONE);
				historyAdapter.notifyDataSetChanged();
			}else{
				relat1.setVisibility(View.GONE);
				relat2.setVisibility(View.GONE);
				rls.setVisibility(View.VISIBLE);
				nofindimage.setBackground(getResources().getDrawable(R.drawable.search_nofind));
				nofind_text.setText("找经纪人，用智能搜索吧");
			}
			cursor.close();
			db.close();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * URL-encoded keyword of the current search, reused by onLoad so later pages query the same
	 * term.
	 */
	String keys = "";
	/**
	 * 1-based number of the last requested page.
	 */
	private int page = 1;

	/**
	 * 微店搜索
	 */
	public void SearchWeiDians(Context context, String httpurl) {
		// The GET is sent only when a network is available, and a loading dialog stays up until
		// either callback dismisses it.
		LogUtils.i("微店搜索地址::"+httpurl);
		if (AppUtils.isNetworkAvailable(context)) {
			// A new dialog is created per request and held in loadingDialog so the callbacks can
			// dismiss it.
			loadingDialog = new ProgressDialog().reateLoadingDialog(SearchSaleActivity.this);
			loadingDialog.show();
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.GET, httpurl, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(SearchSaleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					loadingDialog.dismiss();
					// Rolls back the increment made by onLoad so the next scroll retries the same
					// page: a failed page 3 leaves page at 2, and the next onLoad asks for 3
					// again. Page 1 is never decremented.
					if (page > 1) {
						page--;
					}
					list_find.onLoadComplete();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					loadingDialog.dismiss();
					String mystring = responseInfo.result;
					gson = new Gson();
					SearchWeiDian_Info = new SearchWeiDian_Info();
					// Parses only bodies that contain "result" after the first character, as in
					// {"result":...}. 10000 is the success code; any other value shows the server
					// message and rolls back the page like a failure.
					if (mystring.indexOf("result") > 0) {
						SearchWeiDian_Info = gson.fromJson(mystring,SearchWeiDian_Info.class);
						if (SearchWeiDian_Info.result != 10000) {
							Toast.makeText(SearchSaleActivity.this, SearchWeiDian_Info.msg, Toast.LENGTH_SHORT).show();
							if (page > 1) {
								page--;
							}
							list_find.onLoadComplete();
						} else if (SearchWeiDian_Info.result == 10000) {
								// Appends this page's rows to listdata rather than replacing them,
								// which is how the auto-loading list grows across pages.
								if(SearchWeiDian_Info.data.data.size() != 0){
									for (int i = 0; i < SearchWeiDian_Info.data.data.size(); i++) {
										listdata.add(SearchWeiDian_Info.data.data.get(i));
									}
								}
								rls.setVisibility(View.GONE);
								relat1.setVisibility(View.GONE);
								relat2.setVisibility(View.VISIBLE);
								
								//查找的人数
								if(SearchWeiDian_Info.data.total == 0){
									// A total of zero switches to the no-result message and shows
									// the sales list, refilled from this response.
									relative_broker.setVisibility(View.VISIBLE);
									rls.setVisibility(View.VISIBLE);
									nofindimage.setBackground(getResources().getDrawable(R.drawable.icon_no_search));
									nofind_text.setText("抱歉，没找到符合条件的结果");
									linear_1.setVisibility(View.GONE);
									relat2.setVisibility(View.GONE);
									textview_find.setText("没有找到相关记录，请重新输入");
									if(SearchWeiDian_Info.data.sales != null 
										&& !SearchWeiDian_Info.data.sales.equals("[]")
										&& !SearchWeiDian_Info.data.sales.equals("")){
										listsales.clear();
										for (int i = 0; i <SearchWeiDian_Info.data.sales.size(); i++) {
											listsales.add(SearchWeiDian_Info.data.sales.get(i));
										}
										searchBrokerMemberAdapter.notifyDataSetChanged();
									}
								}else{
									// With results, the header shows the total and the trimmed
									// keyword in red through Html.fromHtml.
									relative_broker.setVisibility(View.GONE);
									rls.setVisibility(View.GONE);
									linear_1.setVisibility(View.GONE);
									textview_find.setText(Html.fromHtml("为你找到<font color=red>" 
									+ SearchWeiDian_Info.data.total + "</font>条相关“<font color=red>" 
									+ editview_search.getText().toString().trim() + "</font>”的结果"));
								}
								// Ends the list's loading state, passes how many rows this page
								// returned, then redraws the results.
								list_find.onLoadComplete();
								list_find.setResultSize(SearchWeiDian_Info.data.data.size());
								searchweudianAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Saves the trimmed keyword as a SALESEARCH history row. Straight apostrophes become ’ so the
	 * text can sit inside the quoted SQL literals. Any old row with the same text is deleted first
	 * in the same transaction, so each keyword appears once and moves to the top of the
	 * date-ordered history.
	 */
	public void dataView() {
		String context = editview_search.getText().toString().trim()
				.replace("'", "’");
	
		if(!editview_search.getText().toString().trim().equals("")){
			String sql = " select '"+AppUtils.getDate("0")+"','SALESEARCH','" + context + "','','"+AppUtils.getDate("1")+"'";
			if (sql.length() > 0) {
				SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
				db.beginTransaction();
				try {
					db.execSQL("delete from history where type='SALESEARCH' and context='" + context + "'");
					db.execSQL("INSERT INTO history(id,type,context,param,date) " + sql);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				db.close();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A history tap runs a fresh page-1 search with that keyword and copies it into the box;
		// setText fires onTextChanged, which shows the clear icon. It does not call dataView, so
		// the history order stays unchanged.
		if (parent == list_history) {
			try {
				keys = URLEncoder.encode(
						mList.get(position), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			page = 1;
			listdata.clear();
			SearchWeiDians(SearchSaleActivity.this,IP.WEIDIANSEARCH
					+ MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&keyword=" + keys
					+ "&cityId=" + SharedPreferencesUtil.getString(this, "CityID")
					+ "&page=" + page + "&pageSize=" + pageSize);
			editview_search.setText(mList.get(position));
		} else if (parent == list_find) {
			Intent intent = new Intent();
			intent.setClass(SearchSaleActivity.this, WebViewActivity.class);
			intent.putExtra("type", "wd");
			intent.putExtra("title", "经纪人" + listdata.get(position).userName);
			intent.putExtra("url",IP.SELECT_WAP_SALESTORE
					+ MD5Utils.md5("APP_KEY_PLACEHOLDER")
					+ "&brokerId=" + listdata.get(position).id
					);
			startActivity(intent);
		}
	}

	/**
	 * Confirms clearing all history. The dialog is shown before its window gets the custom layout,
	 * and the buttons are looked up from the window after setContentView, so that order matters.
	 */
	public void Dialog(){
		final AlertDialog dlg = new AlertDialog.Builder(SearchSaleActivity.this, 
									R.style.lode_dialog_30).create();
		dlg.show();
		Window window = dlg.getWindow();
		View view = View.inflate(SearchSaleActivity.this,
									R.layout.dialog_truefalse, null);
		TextView title = (TextView) view.findViewById(R.id.textview_msg);
		title.setText("是否清除所有的搜索记录?");
		window.setGravity(Gravity.CENTER);
		window.setContentView(view);
		TextView textview_confirm = (TextView) window
				.findViewById(R.id.textview_confirm);

		textview_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Deletes every SALESEARCH row in a transaction, empties mList and switches to the
				// empty prompt before closing the dialog.
				SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
				db.beginTransaction();
				try {
					db.execSQL(" delete from  history where type='SALESEARCH'");
					mList.clear();
					relat1.setVisibility(View.GONE);
					historyAdapter.notifyDataSetChanged();
					db.setTransactionSuccessful();
					rls.setVisibility(View.VISIBLE);
					nofindimage.setBackground(getResources().getDrawable(R.drawable.search_nofind));
					nofind_text.setText("找经纪人，用智能搜索吧");
				} finally {
					db.endTransaction();
				}
				db.close();
				dlg.dismiss();
			}
		});

		TextView textview_cancel = (TextView) window
				.findViewById(R.id.textview_cancel);
		// 取消
		textview_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.cancel();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerMessageReceiver in onCreate.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	@Override
	public void onLoad() {
		// Advances to the next page before requesting; SearchWeiDians undoes this when the request
		// fails or the server reports an error.
		page++;
		SearchWeiDians(SearchSaleActivity.this,IP.WEIDIANSEARCH
				+ MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&keyword=" + keys
				+ "&cityId=" + SharedPreferencesUtil.getString(this, "CityID")
				+ "&page=" + page + "&pageSize=" + pageSize);
	}
}
