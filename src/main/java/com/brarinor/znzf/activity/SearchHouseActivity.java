/*
 * Lets the user search estates by typed text and hands the chosen estate's name and ID back to the
 * calling screen through setResult. Each edit of the search field cancels the pending request.
 * Empty text then shows the stored history, and other text starts a new GET request. The network
 * callback parses the reply and posts a message code to handler, which updates the views. One
 * adapter serves both history rows and result rows, and the type string passed to setList tells
 * the item-click listener which bean class to cast. Picking a result also stores it as a
 * HOUSE_SEARCH history row tagged with the current CityID.
 */
package com.brarinor.znzf.activity;

import android.net.Uri;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SearchAdapter;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.bean.SearchBean;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘搜索：显示搜索历史记录和查询结果
 */
public class SearchHouseActivity extends BaseActivity3 implements View.OnClickListener{
    private final String TAG = "SearchHouseActivity";
    /**
     * Values of Message.what that requsetHttp posts and handler switches on; they must stay
     * distinct from each other.
     */
    private static final int REQ_SUCCESS = 2;
	private static final int NETWORK_ERROR = 8;
	private static final int DATA_ERROR = 9;
	private static final int JSON_ERROR = 10;
	private static final int DATA_NONE = 11;


	private EditText editview_search ;
	private ImageView ivEditContentDel;

	private TextView imageview_back;
	private TextView textview_cancel;
	private RelativeLayout layout_empty;
	private ListView resultListview;
    private RelativeLayout historyMsg;

	/**
	 * Holds at most one SearchBean, the latest successful reply; onResume treats a non-empty list
	 * as results on screen and keeps history hidden.
	 */
	private List<SearchBean> searchBeans;
    /**
     * Replaced by the dao query on every getHistory call, so it always mirrors the stored
     * HOUSE_SEARCH rows at that moment.
     */
    private List<SearchHistoryBean> historyBeans;

	private SearchAdapter mSearchAdapter;//适配器
    private ImageView imageview_dustbin;

    /**
     * Handle of the most recent GET request, kept so that new typing or clearing the field can
     * cancel it.
     */
    private HttpHandler httpHandler;

    private SearchDao dao;

//    --------选中的搜索结果，返回给调用页面 --------
    private int searchResultID = -1;
    private String searchResltHouseName = "";
	
	// 用于接收网络请求到数据
	private final Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            close_dialog();//关闭网络转圈
            switch( msg.what ) {
                case REQ_SUCCESS:
                                //隐藏 历史记录
                                	setHisViewVisible(View.GONE);
                                //显示搜索结果
                                    resultListview.setVisibility( View.VISIBLE );

                                    // obj carries the parsed SearchBean; the empty view appears
                                    // only when its data list has no rows, so a reply with 0 rows
                                    // shows layout_empty and gives the adapter an empty list.
                                    SearchBean bean = (SearchBean) msg.obj;
                                    searchBeans.clear();
                                    searchBeans.add(bean);
                                    List<SearchBean.DataBean> list = bean.getData();
                                    layout_empty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                                    //显示加载数据
                                    mSearchAdapter.setTargetString(editview_search.getText().toString().trim());
                                    mSearchAdapter.setList(list, "result");
                    break;
                case DATA_NONE:
                                    layout_empty.setVisibility( View.VISIBLE );
                    break;
                case NETWORK_ERROR:
                                   	showMsg( "网络连接错误" );
                                    // On network and JSON errors the adapter is left unchanged, so
                                    // whatever rows it held stay visible under the message.
                                    resultListview.setVisibility( View.VISIBLE );
                    break;
                case JSON_ERROR:
                                    showMsg( "数据解析出错" );
                                    resultListview.setVisibility( View.VISIBLE );
                    break;
                case DATA_ERROR:
                    showMsg("请求异常");
                    break;
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//不显示title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchlib);
        // The lists, network helper and dao are created before initViews and initEvents, because
        // the listeners and onResume use all of them.
        searchBeans = new ArrayList<SearchBean>();
        historyBeans = new ArrayList<SearchHistoryBean>();
        internetUtils = new InternetUtils(this);
        dao = new SearchDao(this);
		initViews();
		initEvents();
		//自动弹出 输入法
        AppUtils.openInputMethod(editview_search);
	}

	/**
	 * 初始化 控件 
	 */
	@Override
	protected void initViews() {
        historyMsg = (RelativeLayout) findViewById(R.id.relat1);
        //无搜索结果提示
        layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
        //垃圾桶
        imageview_dustbin = (ImageView) findViewById(R.id.imageview_dustbin);
		editview_search = (EditText) findViewById(R.id.editview_search);
		imageview_back = (TextView) findViewById(R.id.imageview_back);
		resultListview = (ListView) findViewById(R.id.listview_search);
        ivEditContentDel = (ImageView) findViewById(R.id.del);
		// The adapter is only created here; initEvents attaches it to the list, so initViews must
		// run first.
		mSearchAdapter = new SearchAdapter(this);
	}

	/**
	 * 设置 监听事件
	 */
	@Override
	protected void initEvents() {
        ivEditContentDel.setOnClickListener(this);
        //垃圾桶监听
        imageview_dustbin.setOnClickListener(this);
        //搜索框左侧 返回键
		imageview_back.setOnClickListener(this);
		//添加 adpter
	    resultListview.setAdapter(mSearchAdapter);

	    // The watcher is added after the adapter is attached, so any text change already has a
	    // list to fill.
	    addTextChangeListner();

        //列表，Item监听  不显示 搜索历史
        //--------封装好结果数据 返回给调用页面--------
        resultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setHisViewVisible(View.GONE);
                //加载的是历史记录
                if (mSearchAdapter.getCurrent_type().equals("history")) {
                    // Picking a history row returns it as it is and writes nothing new to the dao.
                    String text = ((SearchHistoryBean) mSearchAdapter.getItem(i)).getHistroyText();
                    searchResultID = ((SearchHistoryBean) mSearchAdapter.getItem(i)).getHouseId();
                    Intent intent = new Intent();
                    intent.putExtra("searchResltHouseName",text);
                    intent.putExtra("searchResultID",searchResultID);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    SearchBean.DataBean bean = (SearchBean.DataBean) mSearchAdapter.getItem(i);
                    Intent intent = new Intent();
                    searchResultID = bean.getEstateId();//楼盘ID
                    searchResltHouseName = bean.getEstateName();//楼盘名称
                    intent.putExtra("searchResltHouseName",searchResltHouseName);
                    intent.putExtra("searchResultID",searchResultID);

                    String city = SharedPreferencesUtil.getString(SearchHouseActivity.this,"CityID");
                    // The stored text joins the name and ID with a comma, so estate "A" with ID 42
                    // is saved as "A,42".
                    String historyText = searchResltHouseName + "," + bean.getEstateId();
                    dao.insertHouseSearch2DB(historyText,"HOUSE_SEARCH",city);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

		// Pressing Enter hides the soft keyboard; returning false lets the EditText still handle
		// the key itself.
		editview_search.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						// if keyCode is enter key and return was pressed
						if (keyCode == KeyEvent.KEYCODE_ENTER) {
							// Hide Softkeyboard
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									SearchHouseActivity.this.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS
							);
							AppUtils.hide_keyboard(SearchHouseActivity.this);
						}
						return false;
					}
				}
		);

	}

    /**
     * 搜索框输入文字监听
     */
	private void addTextChangeListner() {

		editview_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged ( CharSequence s, int start, int before, int count ) {
			}

			@Override
			public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {
			}

			@Override
			public void afterTextChanged ( Editable s ) {
                // Empty text cancels any handler, whatever its state, and shows history. Non-empty
                // text cancels any earlier request, so each keystroke leaves one live
                // search.
                if (editview_search.getText().length() == 0) {
                    if (httpHandler != null) {
                        httpHandler.cancel();
                    }
                    // Clearing searchBeans makes a later onResume show history instead of keeping
                    // it hidden for stale results.
                    searchBeans.clear();
                    getHistory();
                    ivEditContentDel.setVisibility(View.GONE);
                } else {
                    cancelRequest();
                    ivEditContentDel.setVisibility(View.VISIBLE);
                    // The query is trimmed, so a field holding only spaces reaches startSearch as
                    // "" and gives a toast instead of a request.
                    startSearch(editview_search.getText().toString().trim());
                }
			}
		});
	}

    @Override public void onClick(View v) {
        switch(v.getId()){
            case R.id.del:
                // Clearing the text fires afterTextChanged with empty text, which cancels the
                // request and loads history before the next two lines run.
                editview_search.getText().clear();
                historyMsg.setVisibility(View.GONE);
                getHistory();
                break;
            case R.id.imageview_dustbin:
                // Clearing all history asks for confirmation first, through the dialog built in
                // Dialog().
                Dialog();

                break;
            case R.id.imageview_back:
                AppUtils.hide_keyboard(this);
                finish();
                break;
        }
    }

    /**
     * 开始搜索，内容为空时提示
     * @param context 查询的信息
     */
    private void startSearch(String context) {

        // Only non-empty text reaches the network; an empty string shows a toast and sends no
        // request.
        if(context.length() > 0){
            requsetHttp(context);
        }else {
            ToastUtils.showShort("请输入搜索内容");
        }
    }

	/**
	 * Does nothing when no request has been made yet, because httpHandler is still null.
	 */
	protected void cancelRequest() {
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}

	//网络请求
	private void requsetHttp(String context) {
		// The base search address, an MD5 of a fixed key and the stored USERID go through
		// WebViewActivity.urlparam; the query is added afterwards with Uri.encode, so spaces,
		// commas or Chinese characters cannot break the URL.
		String url = WebViewActivity.urlparam(this, IP.HouseSearch +
				MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
		) + "&content=" + Uri.encode(context);
		// With no connection, NETWORK_ERROR is posted straight away and no request is sent.
		if( internetUtils.getNetConnect() ) {
			// 请求网络
			httpHandler = httpUtils.send( HttpRequest.HttpMethod.GET,
                                        url,
                                        new RequestCallBack< String >() {
                                            @Override
                                            public void onFailure ( HttpException arg0, String arg1 ) {
                                                // The callbacks only post codes and parsed beans;
                                                // all view changes happen in handler.
                                                handler.sendEmptyMessage( NETWORK_ERROR );
                                                LogUtils.e( TAG,arg1 );
                                            }

                                            @Override
                                            public void onSuccess ( ResponseInfo< String > arg0 ) {

                                                // The body is parsed twice: first as RestResult to
                                                // read the result code and data, then in full as
                                                // SearchBean. A parse failure sets restResult to
                                                // null and posts JSON_ERROR.
                                                String result = arg0.result;
                                                try {
                                                    restResult = gson.fromJson( result ,   RestResult.class);
                                                } catch ( Exception e ) {
                                                    restResult = null;
                                                }
                                                if (restResult == null) {
                                                    handler.sendEmptyMessage( JSON_ERROR );
                                                    return;
                                                }
                                                // Only result 10000 goes on to read the data. Null
                                                // or empty-string data gives DATA_NONE, and any
                                                // other code gives DATA_ERROR.
                                                if(restResult.getResult() == 10000){
                                                    if( restResult.getData() == null
                                                            || restResult.getData().equals( "" )){
                                                        handler.sendEmptyMessage( DATA_NONE );
                                                    }else {
                                                        try {
                                                            SearchBean bean = gson.fromJson(result, SearchBean.class);
                                                            handler.obtainMessage( REQ_SUCCESS, bean ).sendToTarget();
                                                        } catch ( Exception e ) {
                                                            e.printStackTrace();
                                                            handler.sendEmptyMessage( JSON_ERROR );
                                                        }
                                                    }
                                                }else {
                                                    handler.sendEmptyMessage(DATA_ERROR);
                                                }
                                            }

                                        } );

		} else {
			handler.sendEmptyMessage( NETWORK_ERROR );
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Three cases: results already held keep history hidden; a non-empty "content" extra fills
		// the field and searches; otherwise stored history is shown.
		if (searchBeans != null && searchBeans.size() > 0) {
			setHisViewVisible(View.GONE);
		} else if (getIntent().getExtras() != null) {
			//带入搜索内容时直接搜索
			if (getIntent().getStringExtra("content").length() != 0) {
				setHisViewVisible(View.GONE);
				String content = getIntent().getStringExtra("content");
				// setText fires the text watcher, which starts a search with the trimmed text
				// before the startSearch call below runs.
				editview_search.setText(content);
				startSearch(content);
			} else {
				setHisViewVisible(View.VISIBLE);
				getHistory();
			}
		} else {
			setHisViewVisible(View.VISIBLE);
			getHistory();
		}
	}

    /**
     * 向数据库查询数据
     */
	private void getHistory(){
        if(historyBeans != null || historyBeans.size() > 0){
            historyBeans.clear();
        }
        // Loads every stored row of the HOUSE_SEARCH type, newly from the dao on each call.
        historyBeans = dao.GetSearchHouseAllHistory("HOUSE_SEARCH");
        setHisViewVisible(View.VISIBLE);
        // With no history the header is hidden; otherwise the empty-result view is hidden so it is
        // not shown together with the history rows.
        if(historyBeans.size() == 0){
            historyMsg.setVisibility(View.GONE);
        }else {
            if(layout_empty.getVisibility()== View.VISIBLE) layout_empty.setVisibility(View.GONE);
        }
        //显示加载数据
        mSearchAdapter.setList(historyBeans,"history");
	}

    /**
     * 清除搜索记录的确认对话框
     */
    private void Dialog() {
        // The dialog is shown before its window receives the inflated layout, and the buttons are
        // looked up from that window only after setContentView.
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.lode_dialog_30).create();

        dlg.show();
        Window window = dlg.getWindow();
        View v = View.inflate(this, R.layout.dialog_truefalse, null);
        //提示信息
        TextView msg = (TextView) v.findViewById(R.id.textview_msg);
        msg.setTextSize(16);
        msg.setText("是否清除所有的搜索记录?");
        window.setGravity(Gravity.CENTER);
        window.setContentView(v);
                final TextView confirm = (TextView) window.findViewById(R.id.textview_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes every HOUSE_SEARCH row and then reloads, so the list empties and
                        // getHistory hides the header.
                        dao.deleteSearchHistory("HOUSE_SEARCH");
                        getHistory();
                        dlg.dismiss();
                    }
                });
                TextView cancel = (TextView) window.findViewById(R.id.textview_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.cancel();
                    }
                });
        confirm.setTextSize(16);
        cancel.setTextSize(16);
    }
    /**
     * 设置历史搜索页面显示
     * @param visibility
     */
    private void setHisViewVisible(int visibility) {
        // Only the history header view changes here; the list keeps whatever mode and rows the
        // adapter last received.
        historyMsg.setVisibility(visibility);
    }

}
