/*
 * Runs a house-search screen: it shows hot-search tags fetched from the server, the user's stored
 * search history, and search results, and sends each typed, spoken, clicked or broadcast keyword
 * either to another listing screen or to a server count search. A keyword reaches the same
 * substring routing from four entry points: the search button or keyboard search key (onClick), a
 * HOT_RECEIVED_ACTION broadcast (MessageReceiver), a history-row click and a hot-tag click
 * (onItemClick). Server count searches go through SearchHouseNum, which repaints the results
 * panels from the JSON reply. History lives in the SQLite table history under type 'HOTSEARCH';
 * dataView upserts into it and mList mirrors it in date-descending order. The hot-tag JSON saved
 * by DownHotSearch1 in adapterlist must be present before any list click is acted on.
 */
package com.brarinor.znzf.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.brarinor.znzf.InterPhonic.VoiceToWord;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.HistoryRecordAdapter;
import com.brarinor.znzf.adapter.HotSearchAdapter;
import com.brarinor.znzf.adapter.SearchBrokerMemberAdapter;
import com.brarinor.znzf.adapter.SearchHouseInfoAdapter;
import com.brarinor.znzf.bean.HotSearchInfo;
import com.brarinor.znzf.bean.SearchAvailabilityNum_Info;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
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

/**
 * The activity is its own click listener, text watcher and item listener for every view it wires.
 * onClick dispatches by view id, and onItemClick dispatches by comparing the parent with each list
 * or grid field.
 */
public class HotSearchActivity extends Activity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {
    private HistoryRecordAdapter historyAdapter;
    private SearchHouseInfoAdapter searchAdapter;
    private ImageButton imageview_dustbin;
    private TextView textview_cancel, textview_find, textview_findnot, imageview_back;
    private GridView gridview_hotSearch1, gridview_hotSearch2, gridview_hotSearch3;
    private EditText editview_search;
    /**
     * History keywords, read from the history table ordered by date descending. This list backs
     * historyAdapter, so position N in the history list is mList.get(N); it is cleared and
     * refilled whenever the table is re-read.
     */
    private List<String> mList;
    /**
     * param is the query suffix SearchHouseNum appends to every search URL (longitude, latitude
     * and the property type from the launching intent). context is only a scratch slot for the
     * last history string read from a cursor.
     */
    private String param, type, context;
    private ListView list_find, list_history;
    private RelativeLayout relat, relat1, relat2, relative_broker, rtl;
    private LinearLayout linear_1,rls;
    boolean longClicked = false;
    private ListView listView_broker;
    private ImageView voice_search,del;
    private SearchBrokerMemberAdapter searchBrokerMemberAdapter;
    private Button btn_search_house;
    private MessageReceiver mMessageReceiver;
    /**
     * Action string the receiver is registered for; a broadcast with this action re-runs the
     * search on whatever text is currently in the search box.
     */
    public static final String HOT_RECEIVED_ACTION = "com.brarinor.znzf.Hot_Search";
    /**
     * adapterlist holds the raw hot-tag JSON from DownHotSearch1 and stays null until that request
     * succeeds. url is overwritten by each search branch just before SearchHouseNum is called.
     */
    private String adapterlist, url;
    private HotSearchAdapter HotSearchAdapter1, HotSearchAdapter2, HotSearchAdapter3;
    private SearchAvailabilityNum_Info search_info;
    private Gson gson;
    private HotSearchInfo hotSearchInfo;
    private List<SearchAvailabilityNum_Info.Sales> listsales;
    private List<SearchAvailabilityNum_Info.Data> listdata;
    /**
     * One dialog reference is shared by the hot-tag download and every count search. Each request
     * replaces it with a new dialog, and each callback dismisses whatever dialog the field holds
     * when that callback runs.
     */
    public Dialog loadingDialog;
    private String new_keyword;
    private List<HotSearchInfo> list;
 private ProgressDialog pd1;
    /**
     * Receiver that runs the same keyword routing as the search button, but on a broadcast. Unlike
     * the button it has no empty-text check, so an empty box still falls through to the server
     * search with an empty keyword.
     */
    public class MessageReceiver extends BroadcastReceiver {
        public MessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the registered action is handled; any other action delivered here is ignored.
            if (HOT_RECEIVED_ACTION.equals(intent.getAction())) {
                String keys = "";
                try {
                    // The URL-encoded form (keys) goes only into server query strings. Intents get
                    // the raw trimmed text (key), so the target screens receive readable keywords.
                    keys = URLEncoder.encode(editview_search.getText().toString().trim(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The keyword is saved to history before routing, so it is stored even when the
                // routing launches another activity.
                dataView();
                String key = editview_search.getText().toString().trim();
                // The branches are tested in order and the first match wins, so their order sets
                // the category. For example, "新房租售" contains 新房, 租 and 售 and ends up here. "商铺出租"
                // has 租 but no 售, skips the first two tests and lands in the 商铺 branch.
                if ((key.indexOf("新房") >= 0 || key.indexOf("一手楼") >= 0 || key.indexOf("一手房") >= 0 || key.indexOf("一手") >= 0 ||
                        key.indexOf("新楼") >= 0) && key.indexOf("租") >= 0 && key.indexOf("售") >= 0) {
                    // When a new-house keyword also names 租 and 售, any shop or office word sends
                    // it to the server count search instead of the new-house screen. For example,
                    // "新房写字楼租售" is searched on the server, while "新房租售" opens NewHouseActivity.
                    if (key.indexOf("铺") >= 0 || key.indexOf("商铺") >= 0 || key.indexOf("门面") >= 0 || key.indexOf("门店") >= 0 ||
                            key.indexOf("写字楼") >= 0 || key.indexOf("办公") >= 0 || key.indexOf("工作室") >= 0 || key.indexOf("商务") >= 0) {
                        url = IP.SELECT_AVAILABILITY + MD5Utils.md5("ihkapp_web") + "&keyword=" + keys
                                + "&cityid=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "CityID");
                        SearchHouseNum(HotSearchActivity.this, url);
                    } else {
                        Intent intent1 = new Intent(HotSearchActivity.this, NewHouseActivity.class);
                        intent1.putExtra("type", "NEW_PROPERTY_TYPE");
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("fromtype", "search");
                        intent1.putExtra("housetype", "新房");
                        startActivity(intent1);
                    }
                } else if (key.indexOf("租") >= 0 && key.indexOf("售") >= 0) {
                    url = IP.SELECT_AVAILABILITY + MD5Utils.md5("ihkapp_web") + "&keyword=" + keys
                            + "&cityid=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "CityID");
                    SearchHouseNum(HotSearchActivity.this, url);
                } else if (key.indexOf("商铺") >= 0) {
                    Intent intent1 = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent1.putExtra("type", "STORE_SALES");
                    // 出售 contains 售, so the second test alone would match the same keywords; the
                    // sale label wins whenever 售 appears.
                    if (key.indexOf("出售") >= 0 || key.indexOf("售") >= 0) {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "商铺出售");
                    } else if (key.indexOf("出租") >= 0 || key.indexOf("租") >= 0) {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "商铺出租");
                    } else {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "商铺出售");
                    }
                    intent1.putExtra("fromtype", "search");
                    startActivity(intent1);
                } else if (key.indexOf("写字楼") >= 0) {
                    Intent intent1 = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent1.putExtra("type", "OFFICE_SALES");
                    if (key.indexOf("出售") >= 0 || key.indexOf("售") >= 0) {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "写字楼出售");
                    } else if (key.indexOf("出租") >= 0 || key.indexOf("租") >= 0) {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "写字楼出租");
                    } else {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "写字楼出售");
                    }
                    intent1.putExtra("fromtype", "search");
                    startActivity(intent1);
                } else if (key.indexOf("出租") >= 0 || key.indexOf("租") >= 0) {
                    Intent intent1 = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent1.putExtra("type", "RENT_PROPERTY_TYPE");
                    intent1.putExtra("keyword", key);
                    intent1.putExtra("fromtype", "search");
                    intent1.putExtra("housetype", "租房");
                    startActivity(intent1);
                } else if (key.indexOf("租房") >= 0 || key.indexOf("租楼") >= 0) {
                    Intent intent1 = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent1.putExtra("type", "RENT_PROPERTY_TYPE");
                    intent1.putExtra("keyword", key);
                    intent1.putExtra("fromtype", "search");
                    intent1.putExtra("housetype", "租房");
                    startActivity(intent1);
                } else if (key.indexOf("二手房") >= 0 || key.indexOf("二手楼") >= 0 || key.indexOf("二手") >= 0) {

                    Intent intent1 = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent1.putExtra("type", "SECOND_PROPERTY_TYPE");
                    intent1.putExtra("keyword", key);
                    intent1.putExtra("fromtype", "search");
                    intent1.putExtra("housetype", "二手房");
                    startActivity(intent1);


                } else if (key.indexOf("新房") >= 0 || key.indexOf("一手楼") >= 0 || key.indexOf("一手房") >= 0 || key.indexOf("一手") >= 0 ||
                        key.indexOf("新楼") >= 0) {
                    Intent intent1 = new Intent(HotSearchActivity.this, NewHouseActivity.class);
                    intent1.putExtra("type", "NEW_PROPERTY_TYPE");
                    intent1.putExtra("keyword", key);
                    intent1.putExtra("fromtype", "search");
                    intent1.putExtra("housetype", "新房");
                    startActivity(intent1);


                } else {
                    // Keywords that match no category go to the server count search, which fills
                    // the results panel in this activity rather than opening another screen.
                    url = IP.SELECT_AVAILABILITY + MD5Utils.md5("ihkapp_web") + "&keyword=" + keys
                            + "&cityid=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "CityID");
                    SearchHouseNum(HotSearchActivity.this, url);
                }
            }
        }
    }

    /**
     * 注册消息接收器
     */
    public void registerMessageReceiver() {
        // Creates and registers the receiver, keeping it in mMessageReceiver so that onDestroy can
        // unregister the same instance.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 only affects ordered broadcasts, where receivers with higher priority run
        // first.
        filter.setPriority(1000);
        filter.addAction(HOT_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The receiver is registered before setContentView. onReceive reads editview_search, so a
        // broadcast handled before initView assigns that field would find it null.
        registerMessageReceiver();
        setContentView(R.layout.home_hotsearch);
        initView();
    }

    VoiceToWord voice = null;
    private void initView() {
        type = getIntent().getStringExtra("type");
        // Built once from the stored user coordinates and the launching intent's "type" extra.
        // Every later SearchHouseNum call appends this same suffix.
        param = "&usersLng=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "USER_USERSLNG") + "&usersLat=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "USER_USERSLAT") + "&property=" + type;
        // The hot-tag download starts before the grid views are looked up below; its success
        // callback sets adapters and listeners on those grids.
        DownHotSearch1(HotSearchActivity.this, IP.SELECT_CHANGE_HOTTAG + MD5Utils.md5("ihkapp_web") + "&type=HOT");

        LogUtils.i("热门搜索:::" + IP.SELECT_CHANGE_HOTTAG + MD5Utils.md5("ihkapp_web") + "&type=HOT");

        gson = new Gson();
        listsales = new ArrayList<>();
        search_info = new SearchAvailabilityNum_Info();
        mList = new ArrayList<>();
        listdata = new ArrayList<>();
        hotSearchInfo = new HotSearchInfo();
        rls= (LinearLayout) this.findViewById(R.id.rlss);
        relat = (RelativeLayout) this.findViewById(R.id.relat);
        relat1 = (RelativeLayout) this.findViewById(R.id.relat1);
        relat2 = (RelativeLayout) this.findViewById(R.id.relat2);
        rtl = (RelativeLayout) this.findViewById(R.id.rtl);
        list_history = (ListView) this.findViewById(R.id.list_history);
        textview_find = (TextView) this.findViewById(R.id.textview_find);
        list_find = (ListView) this.findViewById(R.id.list_find);
        imageview_back = (TextView) this.findViewById(R.id.imageview_back);
        imageview_dustbin = (ImageButton) this.findViewById(R.id.imageview_dustbin);
        del= (ImageView) this.findViewById(R.id.del);
        gridview_hotSearch1 = (GridView) this.findViewById(R.id.gridview_hotSearch1);
        gridview_hotSearch2 = (GridView) this.findViewById(R.id.gridview_hotSearch2);
        gridview_hotSearch3 = (GridView) this.findViewById(R.id.gridview_hotSearch3);
        editview_search = (EditText) this.findViewById(R.id.editview_search);
        textview_cancel = (TextView) this.findViewById(R.id.textview_cancel);
        voice_search = (ImageView) this.findViewById(R.id.voice_search);
        btn_search_house = (Button) findViewById(R.id.btn_search_house);
        btn_search_house.setOnClickListener(this);
        listView_broker = (ListView) this.findViewById(R.id.listView_broker);
        relative_broker = (RelativeLayout) this.findViewById(R.id.relative_broker);
        searchBrokerMemberAdapter = new SearchBrokerMemberAdapter(this, listsales);
        listView_broker.setAdapter(searchBrokerMemberAdapter);
        // The results adapter is bound to listdata, which SearchHouseNum clears and refills in
        // place. It receives the search text here (empty at creation) and again through editView
        // before each refresh.
        searchAdapter = new SearchHouseInfoAdapter(this, listdata, editview_search.getText().toString().trim());
        list_find.setAdapter(searchAdapter);
        linear_1 = (LinearLayout) this.findViewById(R.id.linear_1);
        // linear_1 holds the line shown only when the server substitutes a new_keyword, so it
        // starts hidden.
        linear_1.setVisibility(View.GONE);
        textview_findnot = (TextView) this.findViewById(R.id.textview_findnot);
        textview_cancel.setOnClickListener(this);
        del.setOnClickListener(this);
        imageview_back.setOnClickListener(this);
        imageview_dustbin.setOnClickListener(this);
        editview_search.addTextChangedListener(this);
        voice_search.setOnClickListener(this);
        listView_broker.setOnItemClickListener(this);
        Speak();
        // Loads saved searches, newest date first, into mList. The row count then picks the panel:
        // relat1 when there is history, relat when there is none, with the results panel relat2
        // hidden in both cases.
        SQLiteDatabase sqLiteDatabase= this.openOrCreateDatabase(this.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM history where type = 'HOTSEARCH' order by date desc ", null);
        mList.clear();
        while (cursor.moveToNext()) {
            context = cursor.getString(cursor.getColumnIndex("context"));
            mList.add(context);
        }
        if (cursor.getCount() > 0) {
            relat1.setVisibility(View.VISIBLE);
            relat.setVisibility(View.GONE);
            relat2.setVisibility(View.GONE);
            historyAdapter = new HistoryRecordAdapter(this, mList);
            list_history.setAdapter(historyAdapter);
            // The history item listener is only set when rows exist at startup. The del button
            // path sets it again after it rebuilds the adapter.
            list_history.setOnItemClickListener(this);
        }else{
            relat1.setVisibility(View.GONE);
            relat.setVisibility(View.VISIBLE);
            relat2.setVisibility(View.GONE);
        }
        cursor.close();
        sqLiteDatabase.close();
        //键盘搜索键触发搜索
        editview_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Pressing the keyboard search key reuses the search-button logic by clicking
                // textview_cancel. Returning true consumes the action; other actions return false
                // so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    textview_cancel.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Despite its id, textview_cancel is the search trigger; the keyboard search action also
        // routes here.
        switch (view.getId()) {
            case R.id.textview_cancel:
                String keywords = "";
                try {
                    keywords = URLEncoder.encode(editview_search.getText().toString().trim(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // An empty box only shows a toast. Otherwise the keyword is saved and routed
                // through the same ordered branches as MessageReceiver.onReceive.
                if (editview_search.length() > 0) {
                    dataView();//保存至本地數據
                    String key = editview_search.getText().toString().trim();
                    if ((key.indexOf("新房") >= 0 || key.indexOf("一手楼") >= 0 || key.indexOf("一手房") >= 0 || key.indexOf("一手") >= 0 ||
                            key.indexOf("新楼") >= 0) && key.indexOf("租") >= 0 && key.indexOf("售") >= 0) {
                        if (key.indexOf("铺") >= 0 || key.indexOf("商铺") >= 0 || key.indexOf("门面") >= 0 || key.indexOf("门店") >= 0 ||
                                key.indexOf("写字楼") >= 0 || key.indexOf("办公") >= 0 || key.indexOf("工作室") >= 0 || key.indexOf("商务") >= 0) {
                            url = IP.SELECT_AVAILABILITY + MD5Utils.md5("ihkapp_web") + "&keyword=" + keywords
                                    + "&cityid=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "CityID");
                            SearchHouseNum(HotSearchActivity.this, url);
                        } else {
                            Intent intent = new Intent(HotSearchActivity.this, NewHouseActivity.class);
                            intent.putExtra("type", "NEW_PROPERTY_TYPE");
                            intent.putExtra("keyword", key);
                            intent.putExtra("fromtype", "search");
                            intent.putExtra("housetype", "新房");
                            startActivity(intent);
                        }
                    } else if (key.indexOf("租") >= 0 && key.indexOf("售") >= 0) {
                        url = IP.SELECT_AVAILABILITY + MD5Utils.md5("ihkapp_web") + "&keyword=" + keywords
                                + "&cityid=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "CityID");
                        SearchHouseNum(HotSearchActivity.this, url);
                    } else if (key.indexOf("商铺") >= 0) {
                        Intent intent = new Intent(HotSearchActivity.this, HouseActivity.class);
                        intent.putExtra("type", "STORE_SALES");
                        if (key.indexOf("出售") >= 0 || key.indexOf("售") >= 0) {
                            intent.putExtra("keyword", key);
                            intent.putExtra("housetype", "商铺出售");
                        } else if (key.indexOf("出租") >= 0 || key.indexOf("租") >= 0) {
                            intent.putExtra("keyword", key);
                            intent.putExtra("housetype", "商铺出租");
                        } else {
                            intent.putExtra("keyword", key);
                            intent.putExtra("housetype", "商铺出售");
                        }
                        intent.putExtra("fromtype", "search");
                        startActivity(intent);
                    } else if (key.indexOf("写字楼") >= 0) {
                        Intent intent1 = new Intent(HotSearchActivity.this, HouseActivity.class);
                        intent1.putExtra("type", "OFFICE_SALES");
                        if (key.indexOf("出售") >= 0 || key.indexOf("售") >= 0) {
                            intent1.putExtra("keyword", key);
                            intent1.putExtra("housetype", "写字楼出售");
                        } else if (key.indexOf("出租") >= 0 || key.indexOf("租") >= 0) {
                            intent1.putExtra("keyword", key);
                            intent1.putExtra("housetype", "写字楼出租");
                        } else {
                            intent1.putExtra("keyword", key);
                            intent1.putExtra("housetype", "写字楼出售");
                        }
                        intent1.putExtra("fromtype", "search");
                        startActivity(intent1);
                    } else if (key.indexOf("出租") >= 0 || key.indexOf("租") >= 0) {
                        Intent intent = new Intent(HotSearchActivity.this, HouseActivity.class);
                        intent.putExtra("type", "RENT_PROPERTY_TYPE");
                        intent.putExtra("keyword", key);
                        intent.putExtra("fromtype", "search");
                        intent.putExtra("housetype", "租房");
                        startActivity(intent);
                    } else if (key.indexOf("租房") >= 0 || key.indexOf("租楼") >= 0) {
                        Intent intent = new Intent(HotSearchActivity.this, HouseActivity.class);
                        intent.putExtra("type", "RENT_PROPERTY_TYPE");
                        intent.putExtra("keyword", key);
                        intent.putExtra("fromtype", "search");
                        intent.putExtra("housetype", "租房");
                        startActivity(intent);
                    } else if (key.indexOf("二手房") >= 0 || key.indexOf("二手楼") >= 0 || key.indexOf("二手") >= 0) {
                        Intent intent = new Intent(HotSearchActivity.this, HouseActivity.class);
                        intent.putExtra("type", "SECOND_PROPERTY_TYPE");
                        intent.putExtra("keyword", key);
                        intent.putExtra("fromtype", "search");
                        intent.putExtra("housetype", "二手房");
                        startActivity(intent);
                    } else if (key.indexOf("新房") >= 0 || key.indexOf("一手楼") >= 0 || key.indexOf("一手房") >= 0 || key.indexOf("一手") >= 0 ||
                            key.indexOf("新楼") >= 0) {
                        Intent intent = new Intent(HotSearchActivity.this, NewHouseActivity.class);
                        intent.putExtra("type", "NEW_PROPERTY_TYPE");
                        intent.putExtra("keyword", key);
                        intent.putExtra("fromtype", "search");
                        intent.putExtra("housetype", "新房");
                        startActivity(intent);
                    } else {
                        url = IP.SELECT_AVAILABILITY + MD5Utils.md5("ihkapp_web") + "&keyword=" + keywords
                                + "&cityid=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "CityID");
                        SearchHouseNum(HotSearchActivity.this, url);
                    }
                } else {
                    Toast.makeText(HotSearchActivity.this, "请输入您想找的内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageview_back:
                finish();
                break;
            case R.id.btn_search_house:
                // A non-empty USERID preference counts as logged in and opens the subscription
                // screen. Otherwise the login screen is opened with "from" and "class" extras
                // telling it where to go afterwards.
                if (!SharedPreferencesUtil.getString(HotSearchActivity.this,"USERID").isEmpty()) {
                    Intent intent = new Intent(this, SubscriptionConditionActivity.class);
                    startActivity(new Intent(intent));
                }else{
                    Intent intent =new Intent(this, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.WebView_refresh);
                    intent.putExtra("class",WebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.imageview_dustbin:
                Dialog();
                break;
            case R.id.del:
                // setText("") fires onTextChanged first, which hides del, resets the panels and
                // reloads mList. The code below reloads the history again and also sets the
                // history item listener, which onTextChanged does not do.
                editview_search.setText("");
                relative_broker.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                textview_cancel.setVisibility(View.VISIBLE);

                mList.clear();
                SQLiteDatabase sqLiteDatabase = HotSearchActivity.this.openOrCreateDatabase(HotSearchActivity.this.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                // The delete runs after the box was cleared, so its bound argument is the
                // now-empty trimmed text.
                sqLiteDatabase.execSQL("delete from history where type='HOTSEARCH' and context=?", new Object[]{editview_search.getText().toString().trim()});
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM history where type = 'HOTSEARCH' order by date desc", null);
                while (cursor.moveToNext()) {
                    context = cursor.getString(cursor.getColumnIndex("context"));
                    mList.add(context);
                }
                cursor.close();
                sqLiteDatabase.close();
                historyAdapter = new HistoryRecordAdapter(this, mList);
                list_history.setAdapter(historyAdapter);
                // rls, the block that holds the no-result views, is hidden after clearing so that
                // old search output does not stay on screen.
                rls.setVisibility(View.GONE);
                list_history.setOnItemClickListener(this);
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    //房源搜索+聯想詞(搜索)
    public void SearchHouseNum(Context context, String url) {
        // The caller's URL (endpoint, key hash, encoded keyword, city id) gets the
        // location/property suffix from initView. Without network nothing is sent and no message
        // is shown.
        url = url + param;
        LogUtils.i("房源搜索::" + url);
        if (AppUtils.isNetworkAvailable(context)) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(HotSearchActivity.this);
            loadingDialog.show();
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.i("房源搜索结果集::" + responseInfo.result);
                    loadingDialog.dismiss();
                    String jsonobject = responseInfo.result;

                    // Patches the reply text before Gson parsing. An empty string for "data" or
                    // "sales" becomes an empty array, so both parse as lists.
                    if (jsonobject.indexOf("\"data\":\"\"") > 0) {
                        jsonobject = jsonobject.replace("\"data\":\"\"", "\"data\":[]");
                    }
                    jsonobject = jsonobject.replace("\"sales\":\"\"", "\"sales\":[]");
                    String is = "0";
                    // Replies without a "result" key are ignored after the dialog is dismissed, so
                    // the panels keep their previous state.
                    if (jsonobject.indexOf("\"result\":") >= 0) {
                        // If the server sent new_keyword, is becomes "1" and the
                        // substituted-keyword headline is used. Otherwise an empty new_keyword
                        // field is inserted after every "{" in the text (String.replace replaces
                        // all), so the field exists on the parsed object.
                        if (jsonobject.indexOf("new_keyword") >= 0) {
                            is = "1";
                        } else {
                            jsonobject = jsonobject.replace("{", "{\"new_keyword\":\"\",");
                        }
                        LogUtils.e("首页搜索结果::" + jsonobject);
                        search_info = gson.fromJson(jsonobject, SearchAvailabilityNum_Info.class);
                        // Result code 10000 is the only one treated as success; any other code
                        // shows the server's msg in a toast and leaves the panels unchanged.
                        if (search_info.getResult() != 10000) {
                            Toast.makeText(HotSearchActivity.this, search_info.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            if (search_info.getResult() == 10000) {
                                int count = 0;
                                listdata.clear();
                                // Each category row is copied into a fresh Data, and its
                                // housecount is added to count. housecount is parsed with
                                // Integer.parseInt, so a non-numeric value throws inside this
                                // callback.
                                if (search_info.getData().size() != 0) {
                                    for (int j = 0; j < search_info.getData().size(); j++) {
                                        SearchAvailabilityNum_Info info = new SearchAvailabilityNum_Info();
                                        SearchAvailabilityNum_Info.Data data = info.new Data();
                                        data.setHousecount(search_info.getData().get(j).getHousecount());
                                        data.setHousetype(search_info.getData().get(j).getHousetype());
                                        count += Integer.parseInt(search_info.getData().get(j).getHousecount());
                                        listdata.add(data);
                                    }

                                    // Removes zero-count rows in place, stepping i back after each
                                    // removal so the row that shifted into slot i is also checked.
                                    // For example, counts [3,0,0,5] become [3,5]: slot 1 is
                                    // removed twice, and then 5 is kept.
                                    for (int i = 0; i < listdata.size(); i++) {
                                        if (Integer.parseInt(listdata.get(i).getHousecount()) == 0) {
                                            listdata.remove(i);
                                            i--;
                                        }
                                    }
                                }
                                // The adapter gets the current box text and a refresh. listdata
                                // was already changed in place, so no new adapter is needed.
                                searchAdapter.editView(editview_search.getText().toString().trim());
                                searchAdapter.notifyDataSetChanged();
                                relat1.setVisibility(View.GONE);
                                relat.setVisibility(View.GONE);
                                relat2.setVisibility(View.VISIBLE);
                                linear_1.setVisibility(View.VISIBLE);
                                textview_find.setVisibility(View.VISIBLE);
                                // A total of zero switches to the empty-result view: rls is shown,
                                // the result list and headline are hidden, and both lists are
                                // cleared. The broker panel is shown only when the reply has a
                                // non-empty sales list.
                                if (count == 0) {
                                    rls.setVisibility(View.VISIBLE);
                                    linear_1.setVisibility(View.GONE);
                                    textview_find.setVisibility(View.GONE);
                                    listdata.clear();
                                    listsales.clear();
                                    rtl.setVisibility(View.GONE);
                                    if (search_info.getSales() != null && !search_info.getSales().isEmpty()) {
                                        relative_broker.setVisibility(View.VISIBLE);
                                    } else {
                                        relative_broker.setVisibility(View.GONE);
                                    }
                                    textview_find.setText(Html.fromHtml("没有找到相关“<font color=red>" + editview_search.getText().toString().trim() + "</font>”的房源结果"));
                                    // Broker entries from sales are copied into listsales, which
                                    // backs searchBrokerMemberAdapter, and the broker list is
                                    // refreshed. listsales was cleared just above, so entries from
                                    // earlier searches do not pile up.
                                    if (search_info.getSales() != null && !search_info.getSales().equals("[]") && !search_info.getSales().equals("")) {
                                        for (int j = 0; j < search_info.getSales().size(); j++) {
                                            listsales.add(search_info.getSales().get(j));
                                        }
                                        searchBrokerMemberAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    relative_broker.setVisibility(View.GONE);
                                    rtl.setVisibility(View.GONE);
                                    rls.setVisibility(View.GONE);
                                    // When the server substituted a keyword, both lines appear:
                                    // "nothing for the typed text" and "count results for
                                    // new_keyword". Otherwise only the count line for the typed
                                    // text is shown. For example, count 8 for the typed text gives
                                    // a single line reporting 8 results.
                                    if (is.equals("1")) {
                                        linear_1.setVisibility(View.VISIBLE);
                                        textview_findnot.setText(Html.fromHtml("为你找到<font color=red>" + count + "</font>条相关的“<font color=red>" + search_info.getNew_keyword() + "</font>”房源结果"));
                                        textview_find.setText(Html.fromHtml("没有找到相关“<font color=red>" + editview_search.getText().toString().trim() + "</font>”的房源结果"));
                                    } else {
                                        linear_1.setVisibility(View.GONE);
                                        textview_find.setText(Html.fromHtml("为你找到<font color=red>" + count + "</font>条相关“<font color=red>" + editview_search.getText().toString().trim() + "</font>”的房源结果"));
                                    }
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(HotSearchActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            });
        }

    }


    /**
     * Upserts the current box text into history. The delete and insert run in one transaction, so
     * there is never more than one 'HOTSEARCH' row per stored keyword, and re-searching a keyword
     * replaces its row with a freshly stamped one.
     */
    public void dataView() {
        String keyword = editview_search.getText().toString().trim();
        // Straight apostrophes are stored as ’. A keyword that differs only by that character
        // matches the same history row.
        keyword = keyword.replace("'", "’");
        if (!editview_search.getText().toString().trim().equals("")) {
            String param = " select ?,'HOTSEARCH',?,'',?";
            if (param.length() > 0) {
                SQLiteDatabase sqLiteDatabase = HotSearchActivity.this.openOrCreateDatabase(HotSearchActivity.this.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                sqLiteDatabase.beginTransaction();
                try {
                    String sql = " delete from history where type='HOTSEARCH' and context=?";
                    sqLiteDatabase.execSQL(sql, new Object[]{keyword});
                    sql = " INSERT INTO history(id,type,context,param,date) " + param;
                    // The three placeholders fill id, context and date in that order. param is
                    // stored as an empty string, and AppUtils.getDate supplies both the id and the
                    // date column that history is sorted by.
                    sqLiteDatabase.execSQL(sql, new Object[]{AppUtils.getDate("0"), keyword, AppUtils.getDate("1")});
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
                sqLiteDatabase.close();
            }
        }
    }

    private void Speak() {
        // Consuming the long click keeps a long press on the voice button from triggering any
        // other long-click handling; speech is started from the touch listener instead.
        voice_search.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        //按下语音按钮开始语音输入
        voice_search.setOnTouchListener(new View.OnTouchListener() {
            // Speech starts on finger-down rather than on click. VoiceToWord is given
            // editview_search, so recognised text is written into the search box.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //申请录音和WRITE_EXTERNAL_STORAGE权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 and above, speech starts only if both the record-audio and
                        // external-storage permissions are already granted; both permissions are
                        // checked together.
                        if (ContextCompat.checkSelfPermission(HotSearchActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                &&
                                ContextCompat.checkSelfPermission(HotSearchActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // VoiceToWord.count is static, so setting it to 1 here applies to
                            // every VoiceToWord, not only the one created next.
                            VoiceToWord.count = 1;

                            voice = new VoiceToWord(HotSearchActivity.this, editview_search);
                            voice.ClickSpeak();
                            rls.setVisibility(View.GONE);
                        } else {
                            // If a permission is missing it is requested under
                            // MyApplication.WRITE_EXTERNAL_STORAGE, and this press does not start
                            // speech.
                            ActivityCompat.requestPermissions(HotSearchActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE}, MyApplication.WRITE_EXTERNAL_STORAGE);
                        }
                    } else {
                        VoiceToWord.count = 1;
                        voice = new VoiceToWord(HotSearchActivity.this, editview_search);
                        voice.ClickSpeak();
                        rls.setVisibility(View.GONE);

                    }

                }
                // Returning false lets the touch continue to the view's own click and long-click
                // processing.
                return false;
            }
        });


    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Any non-empty text only reveals the clear button. Emptying the box resets the screen to
        // history mode: hide the broker and no-result views, re-read history, and show relat1 or
        // relat depending on whether rows remain.
        if (editview_search.getText().length()!=0){
            del.setVisibility(View.VISIBLE);
        }else if (editview_search.getText().length()==0){
            textview_cancel.setVisibility(View.VISIBLE);
            del.setVisibility(View.GONE);
            rls.setVisibility(View.GONE);
            relative_broker.setVisibility(View.GONE);
            mList.clear();
            SQLiteDatabase sqLiteDatabase = HotSearchActivity.this.openOrCreateDatabase(HotSearchActivity.this.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
            sqLiteDatabase.execSQL("delete from history where type='HOTSEARCH' and context=?", new Object[]{editview_search.getText().toString().trim()});
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM history where type = 'HOTSEARCH' order by date desc", null);
            while (cursor.moveToNext()) {
                context = cursor.getString(cursor.getColumnIndex("context"));
                mList.add(context);
            }
            if (cursor.getCount() > 0) {
                relat1.setVisibility(View.VISIBLE);
                relat.setVisibility(View.GONE);
                relat2.setVisibility(View.GONE);
                // Inside this method this is the activity, so the adapter gets the activity as its
                // context. The history item listener is not set here.
                historyAdapter = new HistoryRecordAdapter(this, mList);
                list_history.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();
            }else{
                relat1.setVisibility(View.GONE);
                relat.setVisibility(View.VISIBLE);
                relat2.setVisibility(View.GONE);
            }
            cursor.close();
            sqLiteDatabase.close();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {



    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyw = "";
        // Every list click requires the hot-tag JSON, history rows included. Until DownHotSearch1
        // has succeeded, any click only shows a network toast.
        if (adapterlist != null && !adapterlist.equals("")) {
            if (adapterlist.indexOf("\"data\":\"\"") > 0) {
                adapterlist = adapterlist.replace("\"data\":\"\"", "\"data\":[]");
            }
            // The hot-tag JSON is re-parsed on every click after the same empty-"data" patch used
            // in SearchHouseNum, so hotSearchInfo always reflects the last download.
            hotSearchInfo = gson.fromJson(adapterlist, HotSearchInfo.class);
            if (parent == list_history) {
                LogUtils.i("house_list_history");
                String keys = "";
                try {
                    // History rows are routed exactly like typed keywords, but the keyword comes
                    // from mList at the clicked position, so mList must match the adapter's order.
                    // They are not saved to history again.
                    keys = URLEncoder.encode(mList.get(position), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String key = mList.get(position);
                LogUtils.i("house_key:" + key);
                LogUtils.i("house_keys:" + keys);

                if ((key.indexOf("新房") >= 0 || key.indexOf("一手楼") >= 0 || key.indexOf("一手房") >= 0 || key.indexOf("一手") >= 0 ||
                        key.indexOf("新楼") >= 0) && key.indexOf("租") >= 0 && key.indexOf("售") >= 0) {
                    if (key.indexOf("铺") >= 0 || key.indexOf("商铺") >= 0 || key.indexOf("门面") >= 0 || key.indexOf("门店") >= 0 ||
                            key.indexOf("写字楼") >= 0 || key.indexOf("办公") >= 0 || key.indexOf("工作室") >= 0 || key.indexOf("商务") >= 0) {
                        url = IP.SELECT_AVAILABILITY + MD5Utils.md5("ihkapp_web") + "&keyword=" + keys
                                + "&cityid=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "CityID");
                        SearchHouseNum(HotSearchActivity.this, url);
                    } else {
                        Intent intent = new Intent(HotSearchActivity.this, NewHouseActivity.class);
                        intent.putExtra("type", "NEW_PROPERTY_TYPE");
                        intent.putExtra("keyword", key);
                        intent.putExtra("fromtype", "search");
                        intent.putExtra("housetype", "新房");
                        startActivity(intent);
                    }
                } else if (key.indexOf("租") >= 0 && key.indexOf("售") >= 0) {
                    url = IP.SELECT_AVAILABILITY + MD5Utils.md5("ihkapp_web") + "&keyword=" + keys
                            + "&cityid=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "CityID");
                    SearchHouseNum(HotSearchActivity.this, url);
                    // The box is filled after the request is sent. The response callback reads the
                    // box when it runs, so its headlines name the clicked keyword. setText also
                    // fires onTextChanged, which reveals the clear button.
                    editview_search.setText(mList.get(position));
                    editview_search.setSelection(editview_search.length());
                } else if (key.indexOf("商铺") >= 0) {
                    Intent intent1 = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent1.putExtra("type", "STORE_SALES");
                    if (key.indexOf("出售") >= 0 || key.indexOf("售") >= 0) {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "商铺出售");
                    } else if (key.indexOf("出租") >= 0 || key.indexOf("租") >= 0) {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "商铺出租");
                    } else {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "商铺出售");


                    }
                    intent1.putExtra("fromtype", "search");
                    startActivity(intent1);
                } else if (key.indexOf("写字楼") >= 0) {
                    Intent intent1 = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent1.putExtra("type", "OFFICE_SALES");
                    if (key.indexOf("出售") >= 0 || key.indexOf("售") >= 0) {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "写字楼出售");
                    } else if (key.indexOf("出租") >= 0 || key.indexOf("租") >= 0) {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "写字楼出租");
                    } else {
                        intent1.putExtra("keyword", key);
                        intent1.putExtra("housetype", "写字楼出售");
                    }
                    intent1.putExtra("fromtype", "search");
                    startActivity(intent1);
                } else if (key.indexOf("出租") >= 0 || key.indexOf("租") >= 0) {
                    Intent intent = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent.putExtra("type", "RENT_PROPERTY_TYPE");
                    intent.putExtra("keyword", key);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", "租房");
                    startActivity(intent);
                } else if (key.indexOf("租房") >= 0 || key.indexOf("租楼") >= 0) {
                    Intent intent = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent.putExtra("type", "RENT_PROPERTY_TYPE");
                    intent.putExtra("keyword", key);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", "租房");
                    startActivity(intent);
                } else if (key.indexOf("二手房") >= 0 || key.indexOf("二手楼") >= 0 || key.indexOf("二手") >= 0) {

                    Intent intent = new Intent(HotSearchActivity.this, HouseActivity.class);
                    intent.putExtra("type", "SECOND_PROPERTY_TYPE");
                    intent.putExtra("keyword", key);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", "二手房");
                    startActivity(intent);
                } else if (key.indexOf("新房") >= 0 || key.indexOf("一手楼") >= 0 || key.indexOf("一手房") >= 0 || key.indexOf("一手") >= 0 ||
                        key.indexOf("新楼") >= 0) {
                    Intent intent = new Intent(HotSearchActivity.this, NewHouseActivity.class);
                    intent.putExtra("type", "NEW_PROPERTY_TYPE");
                    intent.putExtra("keyword", key);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", "新房");
                    startActivity(intent);
                } else {
                    url = IP.SELECT_AVAILABILITY + MD5Utils.md5("ihkapp_web") + "&keyword=" + keys
                            + "&cityid=" + SharedPreferencesUtil.getString(HotSearchActivity.this, "CityID");
                    SearchHouseNum(HotSearchActivity.this, url);
                    editview_search.setText(mList.get(position));
                    editview_search.setSelection(editview_search.length());
                }

            } else if (parent == gridview_hotSearch1) {
                LogUtils.i("house_gridview_hotSearch1");
                if (hotSearchInfo.getResult() != 10000) {
                    Toast.makeText(HotSearchActivity.this, hotSearchInfo.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    if (hotSearchInfo.getResult() == 10000) {
                        // Collects the values whose codeType is HOT_NEW, in reply order. The
                        // clicked position indexes this filtered list, so the grid adapter must
                        // list the same tags in the same order; otherwise a wrong keyword is
                        // chosen or get throws.
                        List<String> list = new ArrayList<>();
                        if (hotSearchInfo.getData().equals(null) || hotSearchInfo.getData().equals("") || hotSearchInfo.getData().equals("[]")) {
                        } else {
                            for (int i = 0; i < hotSearchInfo.getData().size(); i++) {
                                if (hotSearchInfo.getData().get(i).getCodeType().equals("HOT_NEW")) {
                                    keyw = hotSearchInfo.getData().get(i).getCodeValue();
                                    list.add(keyw);
                                }
                            }
                            editview_search.setText(list.get(position));
                            editview_search.setSelection(editview_search.length());
                            // The tag is put in the box first, because dataView saves the box
                            // text. Hot tags then open NewHouseActivity with fromtype "hot"
                            // instead of "search".
                            dataView();

                            Intent intent = new Intent(HotSearchActivity.this, NewHouseActivity.class);
                            intent.putExtra("type", "NEW_PROPERTY_TYPE");
                            intent.putExtra("keyword", list.get(position));
                            intent.putExtra("fromtype", "hot");
                            intent.putExtra("housetype", "新房");
                            startActivity(intent);
                        }
                    }
                }
            } else if (parent == gridview_hotSearch2) {
                LogUtils.i("house_gridview_hotSearch2");
                if (hotSearchInfo.getResult() != 10000) {
                    Toast.makeText(HotSearchActivity.this, hotSearchInfo.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    if (hotSearchInfo.getResult() == 10000) {
                        List<String> list = new ArrayList<>();
                        if (hotSearchInfo.getData().equals(null) || hotSearchInfo.getData().equals("") || hotSearchInfo.getData().equals("[]")) {
                        } else {
                            for (int i = 0; i < hotSearchInfo.getData().size(); i++) {
                                // Same filtering for HOT_SECOND tags; the clicked tag opens the
                                // second-hand list.
                                if (hotSearchInfo.getData().get(i).getCodeType().equals("HOT_SECOND")) {
                                    keyw = hotSearchInfo.getData().get(i).getCodeValue();
                                    list.add(keyw);
                                }
                            }

                            editview_search.setText(list.get(position));
                            editview_search.setSelection(editview_search.length());
                            dataView();

                            Intent intent = new Intent(HotSearchActivity.this, HouseActivity.class);
                            intent.putExtra("type", "SECOND_PROPERTY_TYPE");
                            intent.putExtra("keyword", list.get(position));
                            intent.putExtra("fromtype", "hot");
                            intent.putExtra("housetype", "二手房");
                            startActivity(intent);
                        }
                    }
                }
            } else if (parent == gridview_hotSearch3) {
                LogUtils.i("house_gridview_hotSearch3");
                if (hotSearchInfo.getResult() != 10000) {
                    Toast.makeText(HotSearchActivity.this, hotSearchInfo.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    if (hotSearchInfo.getResult() == 10000) {
                        List<String> list = new ArrayList<>();
                        if (hotSearchInfo.getData().equals(null) || hotSearchInfo.getData().equals("") || hotSearchInfo.getData().equals("[]")) {
                        } else {
                            for (int i = 0; i < hotSearchInfo.getData().size(); i++) {
                                // Same filtering for HOT_RENT tags; the clicked tag opens the
                                // rental list.
                                if (hotSearchInfo.getData().get(i).getCodeType().equals("HOT_RENT")) {
                                    keyw = hotSearchInfo.getData().get(i).getCodeValue();
                                    list.add(keyw);
                                }
                            }


                            editview_search.setText(list.get(position));
                            editview_search.setSelection(editview_search.length());

                            dataView();
                            Intent intent = new Intent(HotSearchActivity.this, HouseActivity.class);
                            intent.putExtra("type", "RENT_PROPERTY_TYPE");
                            intent.putExtra("keyword", list.get(position));
                            intent.putExtra("fromtype", "hot");
                            intent.putExtra("housetype", "租房");
                            startActivity(intent);
                        }
                    }
                }
            } else if (parent == listView_broker) {
                LogUtils.i("house_listView_broker");
            }
        } else {
            // Reached whenever adapterlist is null or empty, meaning the hot-tag download has not
            // succeeded.
            Toast.makeText(HotSearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the hot-tag JSON once, from initView. Without network nothing is sent, the grids
     * stay unbound and adapterlist stays null, which blocks every list click.
     */
    public void DownHotSearch1(Context context, String url) {
        if (AppUtils.isNetworkAvailable(context)) {

            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            loadingDialog.show();

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // The dismiss is guarded by a null and showing check and wrapped in
                        // try/catch, so a dialog that is already gone or detached does not stop
                        // the adapter setup below.
                        if (loadingDialog != null && loadingDialog.isShowing() == true) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    // The raw reply is kept for onItemClick, which re-parses it on each click. The
                    // three grids share this one JSON, and each adapter gets its own category
                    // string.
                    adapterlist = responseInfo.result;
                    HotSearchAdapter1 = new HotSearchAdapter(HotSearchActivity.this, adapterlist, "NEW");
                    HotSearchAdapter2 = new HotSearchAdapter(HotSearchActivity.this, adapterlist, "SECOND");
                    HotSearchAdapter3 = new HotSearchAdapter(HotSearchActivity.this, adapterlist, "REND");
                    gridview_hotSearch1.setAdapter(HotSearchAdapter1);
                    gridview_hotSearch2.setAdapter(HotSearchAdapter2);
                    gridview_hotSearch3.setAdapter(HotSearchAdapter3);
                    // Grid click listeners are attached only after a successful download, so the
                    // grids do not respond to taps before their data exists.
                    gridview_hotSearch1.setOnItemClickListener(HotSearchActivity.this);
                    gridview_hotSearch2.setOnItemClickListener(HotSearchActivity.this);
                    gridview_hotSearch3.setOnItemClickListener(HotSearchActivity.this);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing() == true) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e1) {
                    }
                    Toast.makeText(HotSearchActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Confirm dialog for clearing all history. Confirm deletes every 'HOTSEARCH' row in a
     * transaction and switches to the empty-history panel; cancel only closes the dialog.
     */
    public void Dialog() {
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(this, R.style.lode_dialog_30).create();
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(View.inflate(this, R.layout.dialog_truefalse, null));
        ((TextView) window.findViewById(R.id.textview_msg)).setText("是否清除所有的搜索记录?");
        window.setGravity(Gravity.CENTER);
        ((TextView) window.findViewById(R.id.textview_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase sqLiteDatabase = HotSearchActivity.this.openOrCreateDatabase(HotSearchActivity.this.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                sqLiteDatabase.beginTransaction();
                try {
                    String sql = " delete from  history where type='HOTSEARCH'";
                    sqLiteDatabase.execSQL(sql);
                    mList.clear();
                    relat1.setVisibility(View.GONE);
                    relat.setVisibility(View.VISIBLE);
                    // historyAdapter must already exist (from initView, the del button or
                    // onTextChanged). It shares mList, which was just cleared, so notifying it
                    // empties the visible list.
                    historyAdapter.notifyDataSetChanged();
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
                sqLiteDatabase.close();
                dlg.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.textview_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate; this has to happen before the activity
        // is destroyed.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
