/*
 * Lets the user search estates by name, keeps past search terms in a local SQLite "history" table
 * under type HOUSESEARCH, and sends the chosen estate back by broadcast. initView loads saved
 * terms into mList and shows one of three panels: rls (empty-state message), relat1 (history) or
 * relat2 (results). Submitting the text box or tapping a history term resets page to 1, clears
 * listdata, URL-encodes the term into keys and calls SearchHouse, whose callback appends server
 * rows to listdata. onLoad fetches later pages with the same keys, and dataView stores only terms
 * submitted from the text box. Tapping a result broadcasts SALE_RECEIVED_ACTION with the estate id
 * and name, then finishes the activity.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.brarinor.znzf.adapter.SearchHouseFromAdapter;
import com.brarinor.znzf.bean.HouseSearch_Info;
import com.brarinor.znzf.bean.HouseSearch_Info.Data;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.AutoListView;
import com.brarinor.znzf.view.AutoListView.OnLoadListener;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 二手房搜索小区页
 */
public class HouseSearchActivity extends Activity implements OnClickListener, TextWatcher, OnItemClickListener, OnLoadListener {

	/**
	 * 选中小区后发送的广播 action
	 */
	public static final String SALE_RECEIVED_ACTION = "com.brarinor.znzf.house_Search";

	/**
	 * 历史记录或者小区搜索的对象
	 */

	private List<String> mList;

	/**
	 * 赋值给list
	 */
	private List<Data> listdata;

	/**
	 * 二手房小区搜索的所有信息
	 */
	private HouseSearch_Info houseSearch_Info;

	/**
	 * list控件
	 */
	private ListView list_history;

	/**
	 * Results list; its OnLoadListener calls onLoad, and SearchHouse calls onLoadComplete and
	 * setResultSize after each response.
	 */
	private AutoListView list_find;

	/**
	 * 返回键 取消键 垃圾桶 删除键 小区EditText
	 */
	private TextView textview_cancel;

	/**
	 * Empty-state caption inside rls, reused for both the "no history" prompt and the "no results"
	 * message.
	 */
	private TextView nofind_text;

	private TextView textview_find;

	/**
	 * Empty-state picture inside rls; its background is swapped between search_nofind (no history)
	 * and nofind (no results).
	 */
	private TextView nofindimage;

	private TextView imageview_back;

	private ImageButton imageview_dustbin;

	private ImageView del;

	/**
	 * Panel holding the history list; shown only while saved terms exist and no result list is on
	 * screen.
	 */
	private RelativeLayout relat1;

	/**
	 * Panel holding the result list; made visible by SearchHouse when a search succeeds.
	 */
	private RelativeLayout relat2;

	private LinearLayout linear_1;

	/**
	 * Empty-state panel made of nofindimage and nofind_text.
	 */
	private LinearLayout rls;

	private EditText editview_search;

	boolean longClicked = false;

	/**
	 * 搜索历史记录内容
	 */
	private String context;

	/**
	 * gson解析二手房小区搜索的listview
	 */
	private Gson gson;

	/**
	 * 历史记录的适配器
	 */
	private HistoryRecordAdapter historyAdapter;

	/**
	 * 二手房小区搜索的适配器
	 */
	private SearchHouseFromAdapter SearchHouseFromAdapter;
	public Dialog loadingDialog;
	/**
	 * Page number sent to the server, starting at 1; each new search resets it to 1, onLoad raises
	 * it by one, and a failed request lowers it again while it is above 1.
	 */
	private int page = 1;

	/**
	 * Rows asked for per request, so the first request of a search carries page=1&pageSize=20.
	 */
	public static int pageSize = 20;

	/**
	 * requestWindowFeature must run before setContentView, which is why initView comes last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_sale);
		initView();
	}

	private void initView() {
		gson = new Gson();
		houseSearch_Info = new HouseSearch_Info();
		mList = new ArrayList<String>();
		listdata = new ArrayList<Data>();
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
		textview_cancel.setText("搜索");
		/** 二手房小区搜索的适配器 **/
		SearchHouseFromAdapter = new SearchHouseFromAdapter(this, listdata, editview_search.getText().toString().trim());
		list_find.setAdapter(SearchHouseFromAdapter);

		historyAdapter = new HistoryRecordAdapter(this, mList);
		list_history.setAdapter(historyAdapter);

		list_find.setOnLoadListener(this);

		textview_cancel.setOnClickListener(this);
		del.setOnClickListener(this);
		imageview_back.setOnClickListener(this);
		imageview_dustbin.setOnClickListener(this);
		editview_search.addTextChangedListener(this);
		list_find.setOnItemClickListener(this);
		/**
		 * 搜索历史记录 执行查询全部操作
		 */
		SQLiteDatabase database = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
		@SuppressWarnings("deprecation")
		Cursor cursor = database.rawQuery("SELECT  * FROM history where type = 'HOUSESEARCH' " + "order by date desc ", null);
		mList.clear();
		while (cursor.moveToNext()) {
			context = cursor.getString(cursor.getColumnIndex("context"));
			mList.add(context);
		}
		// With at least one saved term the history panel is shown; with none, the empty-state
		// panel shows the search prompt instead.
		if (cursor.getCount() > 0) {
			rls.setVisibility(View.GONE);
			relat1.setVisibility(View.VISIBLE);
			relat2.setVisibility(View.GONE);
			historyAdapter.notifyDataSetChanged();
			list_history.setOnItemClickListener(this);
		} else {
			rls.setVisibility(View.VISIBLE);
			nofindimage.setBackground(getResources().getDrawable(R.drawable.search_nofind));
			nofind_text.setText("找房源，用智能搜索吧");
			relat1.setVisibility(View.GONE);
			relat2.setVisibility(View.GONE);
		}
		cursor.close();
		database.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			// getCurrentFocus can be null, so the keyboard is hidden only when some view holds
			// focus.
			if (HouseSearchActivity.this.getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HouseSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			break;
		case R.id.imageview_dustbin:// 垃圾桶
			Dialog(); 
			break;
		case R.id.del:// 删除
			// setText also fires onTextChanged, which reloads history on its own before the reload
			// below runs.
			editview_search.setText("");
			del.setVisibility(View.GONE);
			textview_cancel.setVisibility(View.VISIBLE);
			mList.clear();
			SQLiteDatabase database = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
			// The text was cleared on the line above, so the term compared here is the cleared
			// text, not the term that was typed.
			database.execSQL("delete from history where type='HOUSESEARCH' and context='" + editview_search.getText().toString().trim() + "'");
			@SuppressWarnings("deprecation")
			Cursor cursor = database.rawQuery("SELECT  * FROM history where type = 'HOUSESEARCH' " + "order by date desc", null);
			while (cursor.moveToNext()) {
				context = cursor.getString(cursor.getColumnIndex("context"));
				mList.add(context);
			}
			rls.setVisibility(View.GONE);
			list_history.setOnItemClickListener(this);
			historyAdapter.notifyDataSetChanged();
			// When no rows are left, the empty-state prompt is shown over the history list.
			if (cursor.getCount() == 0) {
				rls.setVisibility(View.VISIBLE);
				nofindimage.setBackground(getResources().getDrawable(R.drawable.search_nofind));
				nofind_text.setText("找房源，用智能搜索吧");
			}
			cursor.close();
			database.close();
			break;
		case R.id.textview_cancel:
			// A new search starts from page 1 with an empty listdata, so the callback's appends
			// begin from nothing.
			page = 1;
			listdata.clear();
			try {
				// keys stays in a field so that onLoad can reuse it; if encoding throws, the
				// previous value of keys is kept.
				keys = URLEncoder.encode(editview_search.getText().toString().trim(),"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (editview_search.length() > 0) {
				// The URL is the UsersEstateList base plus an MD5 of a fixed string, followed by
				// the encoded name, the user and city ids from shared preferences, and the paging
				// values.
				SearchHouse(HouseSearchActivity.this,IP.UsersEstateList + MD5Utils.md5("ihkapp_web") + "&estateName=" + keys + "&usersId=" + 
						SharedPreferencesUtil.getString(this, "USERID") + "&cityId="+SharedPreferencesUtil.getString(this, "CityID") +"&page="+ page+"&pageSize="+pageSize);
				// The term is saved to history as soon as the request is sent, without waiting for
				// its outcome.
				dataView();
			} else {
				Toast.makeText(HouseSearchActivity.this, "请输入您想找的内容", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	public void SearchHouse(Context context, final String str) {
		// Without a network nothing happens at all: no dialog, no toast and no request.
		if (AppUtils.isNetworkAvailable(context)) {
			loadingDialog = new ProgressDialog().reateLoadingDialog(this);
			loadingDialog.show();
			HttpUtils httpUtil = new HttpUtils();
			// The GET runs asynchronously; either callback dismisses the loading dialog created
			// just above.
			httpUtil.send(HttpMethod.GET, str, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(HouseSearchActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					loadingDialog.dismiss();
					// This undoes the increment made by onLoad, so the same page is asked for
					// again on the next load; page 1 is never lowered.
					if (page > 1) {
						page = page - 1;
					}
					// Ending the load state lets the list trigger onLoad again.
					list_find.onLoadComplete();
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					loadingDialog.dismiss();
					String jsonData = result.result;
					// Only bodies that contain "result" are parsed; other bodies are dropped after
					// the dialog closes.
					if (jsonData.indexOf("result") > 0) {
						// 服务端返回空字符串的 data 时替换成空数组，便于 gson 解析
						if (jsonData.indexOf("\"data\":\"\"") > 0) {
							jsonData = jsonData.replace("\"data\":\"\"", "\"data\":[]");
						}
						gson = new Gson();
						houseSearch_Info = new HouseSearch_Info();
						houseSearch_Info = gson.fromJson(jsonData, HouseSearch_Info.class);
						// Any result code other than 10000 shows the server's msg and leaves
						// listdata and the panels unchanged.
						if (houseSearch_Info.result != 10000) {
							Toast.makeText(HouseSearchActivity.this, houseSearch_Info.msg, Toast.LENGTH_SHORT).show();
						} else if (houseSearch_Info.result == 10000) {
							if (houseSearch_Info.data.size() != 0) {
								// Rows are appended, not replaced, so pages build up: two full
								// pages give 40 rows.
								for (int i = 0; i < houseSearch_Info.data.size(); i++) {
									listdata.add(houseSearch_Info.data.get(i));
								}
							}
							rls.setVisibility(View.GONE);
							relat1.setVisibility(View.GONE);
							relat2.setVisibility(View.VISIBLE);
							// An empty page switches to the "no results" panel and hides the
							// result panel.
							if (houseSearch_Info.data.size() == 0) {
								rls.setVisibility(View.VISIBLE);
								nofindimage.setBackground(getResources().getDrawable(R.drawable.nofind));
								nofind_text.setText("抱歉，没找到符合条件的结果");
								linear_1.setVisibility(View.GONE);
								relat2.setVisibility(View.GONE);
								textview_find.setText("没有找到相关记录，请重新输入");
							} else {
								rls.setVisibility(View.GONE);
								linear_1.setVisibility(View.GONE);
								// 文字描述的显示
								textview_find.setVisibility(View.GONE);
							}
							list_find.onLoadComplete();
							// This passes the number of rows in this page only, not the total held
							// in listdata.
							list_find.setResultSize(houseSearch_Info.data.size());
							SearchHouseFromAdapter.notifyDataSetChanged();
						}
					}
				}

			});
		}

	}

	/**
	 * 保存搜索历史记录
	 */
	public void dataView() {
		// Single quotes are replaced with a typographic apostrophe so the term can sit inside the
		// quoted SQL literals below; the same entry is used for both the delete and the insert, so
		// they match.
		String entry = editview_search.getText().toString().trim().replace("'", "’");
		if (!editview_search.getText().toString().trim().equals("")) {
			// The SELECT yields five literal values in the order of the INSERT column list: id,
			// type, context, param (empty) and date.
			String keyStr = " select '" + AppUtils.getDate("0") + "'," + "'HOUSESEARCH','" + entry + "','','" + AppUtils.getDate("1") + "'";
			if (keyStr.length() > 0) {
				SQLiteDatabase database = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
				// Deleting the same term before inserting it keeps one row per term and moves it
				// to the top of the date-ordered history.
				database.beginTransaction();
				try {
					database.execSQL("delete from history where type='HOUSESEARCH' and context='" + entry + "'");
					database.execSQL("INSERT INTO history(id,type,context,param,date) " + keyStr);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				database.close();
			}
		}
	}

	/**
	 * URL-encoded term of the last submitted or tapped search; it starts empty, and onLoad reads
	 * it.
	 */
	String keys = "";
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Typing shows the clear button; emptying the box reloads history and picks between the
	 * history panel and the empty-state prompt.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (editview_search.getText().length() != 0) {
			del.setVisibility(View.VISIBLE);
		} else if (editview_search.getText().length() == 0) {
			textview_cancel.setVisibility(View.VISIBLE);
			del.setVisibility(View.GONE);
			/**
			 * 搜索历史记录 如果当编辑查 为空的时候重新查询数据库
			 */
			mList.clear();
			SQLiteDatabase database = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
			database.execSQL("delete from history where type='HOUSESEARCH' and context='" + editview_search.getText().toString().trim() + "'");
			@SuppressWarnings("deprecation")
			Cursor cursor = database.rawQuery("SELECT  * FROM history where type = 'HOUSESEARCH' " + "order by date desc", null);
			while (cursor.moveToNext()) {
				context = cursor.getString(cursor.getColumnIndex("context"));
				mList.add(context);
			}
			if (cursor.getCount() > 0) {
				rls.setVisibility(View.GONE);
				relat1.setVisibility(View.VISIBLE);
				relat2.setVisibility(View.GONE);
				historyAdapter.notifyDataSetChanged();
				list_history.setOnItemClickListener(this);
			} else {
				relat1.setVisibility(View.GONE);
				relat2.setVisibility(View.GONE);
				rls.setVisibility(View.VISIBLE);
				nofindimage.setBackground(getResources().getDrawable(R.drawable.search_nofind));
				nofind_text.setText("找房源，用智能搜索吧");
			}
			cursor.close();
			database.close();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One handler serves both lists, told apart by the parent view: history taps start a
		// search, while result taps return an estate.
		if (parent == list_history) {
			try {
				// A history tap runs the search without dataView, so the tapped term keeps its
				// place in the history order.
				keys = URLEncoder.encode(mList.get(position),"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			page =1;
			listdata.clear();
			SearchHouse(HouseSearchActivity.this,IP.UsersEstateList + MD5Utils.md5("ihkapp_web") +
					"&estateName=" +keys + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
					+"&cityId=" + SharedPreferencesUtil.getString(this, "CityID")+"&page=" + page + "&pageSize="+ pageSize);
			// Filling the box afterwards fires onTextChanged with non-empty text, which shows the
			// clear button.
			editview_search.setText(mList.get(position));
		} else if (parent == list_find) {
			Intent intent = new Intent(SALE_RECEIVED_ACTION);
			// position indexes listdata directly, and the extras carry that row's estateId and
			// estateName under idresult and nameresult.
			intent.putExtra("idresult", listdata.get(position).estateId);
			intent.putExtra("nameresult", listdata.get(position).estateName);
			sendBroadcast(intent);
			if (HouseSearchActivity.this.getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HouseSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
		}
	}

	/**
	 * 展示dialog
	 */
	public void Dialog() {
		// The dialog is shown before its window gets the custom layout, and the confirm and cancel
		// views are looked up in that window after setContentView.
		final AlertDialog dlg = new AlertDialog.Builder(this, R.style.lode_dialog_30).create();
		dlg.show();
		final Window window = dlg.getWindow();
		View view = View.inflate(this, R.layout.dialog_truefalse, null);
		TextView textviewmessage = (TextView) view.findViewById(R.id.textview_msg);
		textviewmessage.setText("是否清除所有的搜索记录?");
		window.setGravity(Gravity.CENTER);
		window.setContentView(view);
		TextView confirm = (TextView) window.findViewById(R.id.textview_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase database = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
				database.beginTransaction();
				try {
					// All HOUSESEARCH rows are removed, and mList, the history panel and the
					// empty-state prompt are updated inside the same try block.
					database.execSQL(" delete from  history" + " where type='HOUSESEARCH'");
					mList.clear();
					relat1.setVisibility(View.GONE);
					historyAdapter.notifyDataSetChanged();
					database.setTransactionSuccessful();
					rls.setVisibility(View.VISIBLE);
					nofindimage.setBackground(getResources().getDrawable(R.drawable.search_nofind));
					nofind_text.setText("找房源，用智能搜索吧");
				} finally {
					database.endTransaction();
				}
				database.close();
				dlg.dismiss();
			}
		});
		TextView cancel = (TextView) window.findViewById(R.id.textview_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling leaves both the table and mList untouched.
				dlg.cancel();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called through list_find's OnLoadListener; the new rows reach the list through SearchHouse's
	 * append.
	 */
	@Override
	public void onLoad() {
		// page is raised before the request and is lowered again if the request fails, but not if
		// the network is down. keys still holds the last submitted term, so loading more continues that search
		// even if the text box has changed since.
		page = page + 1;
		SearchHouse(HouseSearchActivity.this,IP.UsersEstateList + MD5Utils.md5("ihkapp_web") +
				"&estateName=" +keys + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
				+"&cityId=" + SharedPreferencesUtil.getString(this, "CityID")+"&page=" + page + "&pageSize="+ pageSize);
		
	}
}
