/*
 * Shows a paged list of nearby agents, or matched clients for a logged-in sales user, and opens a
 * chat with the tapped entry. onCreate reads the caller's extras, then initViews wires up the list
 * and asks for location permission. Each location fix is posted to the handler, which looks up a
 * city id in a local SQLite table and calls filledData for the current page. filledData sends a
 * GET request, and its callback appends parsed SortModel rows to SourceDateList, which the adapter
 * shares, then updates totals and footer state. Scrolling to the footer calls loadMoreData for the
 * next page, guarded by the loadingMore flag. If the intent carried a shared house card or HTML
 * message, tapping a row first asks for confirmation through isSendDialog.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.ChatShareHtmlMsg;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.OnGetUserTypeToChatListener;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.SortListView.CharacterParser;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.brarinor.znzf.view.SortListView.PinyinComparator;
import com.brarinor.znzf.view.SortListView.SideBar;
import com.brarinor.znzf.view.SortListView.SortAdapter;
import com.brarinor.znzf.view.SortListView.SortModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own scroll listener, so the list's scroll position drives paging through onScroll
 * and onScrollStateChanged.
 */
public class ChatQuestClient extends StatusBarActivity implements AbsListView.OnScrollListener {

    private ListView sortListView;

    private SideBar sideBar;

    private TextView dialog;

    private TextView chattitle;

    private String CUSTOMERUID;

    private SortAdapter adapter;

    private ClearEditText mClearEditText;

    /**
     * Fixed value handed to the SortAdapter constructor; the activity never changes it.
     */
    private final int LocationPosition = 0;

    /**
     * Row index of the last tapped entry; the item click handler reads the model at this index to
     * choose the push id and the chat target.
     */
    private int curPosition = 0;

    /**
     * Role read from shared preferences under STATUS. The value SALES decides which endpoint
     * filledData calls and how it maps the JSON rows.
     */
    private String usertype = "";

    /**
     * Backing list shared with the adapter. filledData only ever appends to it, so each page
     * extends the rows already shown.
     */
    private List<SortModel> SourceDateList = new ArrayList<SortModel>();

    private TextView mTvTipes;

    private Button mBtnClear;

    private TextView mBtnBack;

    /**
     * Footer row placed after the data rows; it stays hidden until more than 10 rows have loaded.
     */
    private View moreView;

    private TextView loadmore;

    /**
     * Server-reported total, taken from data.totalCount on each successful reply. loadMoreData
     * stops requesting once the adapter count reaches it.
     */
    private int totalCount = 0;

    /**
     * Last page loaded, starting at 1. It advances only when a requested page loads successfully.
     */
    private int curpage = 1;

    /**
     * Set before a next-page request and cleared in both HTTP callbacks, or at once when nothing
     * is left to load. It is volatile because it is read and written both on the main thread and
     * on the worker thread that loadMoreData starts.
     */
    private volatile boolean loadingMore = false;

    /**
     * Rows asked for per page, sent as pageSize. With 20 rows loaded, the footer sits at list
     * index 20.
     */
    private int pagesize = 20;
    /**
     * Id of the located city from the areaplate table. It stays empty until a lookup finds a row,
     * and while it is empty the first request is not sent.
     */
    String cityid = "";
    private ProgressBar loadmore_progress;
    /**
     * Index of the last visible list row, footer included, updated on every scroll callback.
     */
    private int lastItem;
    /**
     * Number of loaded data rows. Because the footer follows them, the footer's list index equals
     * this value, which onScrollStateChanged uses to detect the end of the list.
     */
    private int count;
    /**
     * House card passed in under ChatMsgEntity. When it is set, taps go through a confirmation
     * dialog and the card is sent into the chat.
     */
    private ChatHouseInfoParams cardEntity;
    /**
     * HTML share message passed in under ChatMsgEntity. It is converted to the chat library's
     * class when the user confirms a recipient.
     */
    private ChatShareHtmlMsg htmlEntity;
    private TextView line;
    /**
     * The caller's itype extra, also shown as the title. 搜索客户 (search clients) and 附近经纪人 (nearby
     * agents) select layout and request variants. It must be present, because initViews calls
     * equals on it.
     */
    private String fromType;
    private String fromUID;
    /**
     * Placeholder shown instead of the list when the server total is 0.
     */
    private FrameLayout frame_no;
    /**
     * Container for the list and tip, shown when the server total is non-zero.
     */
    private FrameLayout frame1;


    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_client_listgroup);

        Intent intent = getIntent();

        fromUID = intent.getStringExtra("fromid");
        fromType = intent.getStringExtra("itype");

        // The extra may hold either share type. The instanceof checks keep at most one of
        // cardEntity and htmlEntity set; any other type leaves both null, so taps open a plain
        // chat.
        if (getIntent().hasExtra("ChatMsgEntity")){
            if (getIntent().getSerializableExtra("ChatMsgEntity") instanceof ChatHouseInfoParams){
                cardEntity = (ChatHouseInfoParams) getIntent().getSerializableExtra("ChatMsgEntity");
            }else if (getIntent().getSerializableExtra("ChatMsgEntity") instanceof ChatShareHtmlMsg){
                htmlEntity = (ChatShareHtmlMsg) getIntent().getSerializableExtra("ChatMsgEntity");
            }
        }

        initViews();

    }

    /**
     * Builds the UI and installs the tap, side-bar and scroll listeners. It ends by starting the
     * permission check, which is what eventually triggers the first data load.
     */
    private void initViews() {

        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnClear = (Button) findViewById(R.id.btn_clearlist);
        mTvTipes = (TextView) findViewById(R.id.tv_tips);
        frame_no = (FrameLayout) findViewById(R.id.frame_no);
        frame1 = (FrameLayout) findViewById(R.id.frame1);
        line = (TextView) findViewById(R.id.line);
        line.setVisibility(View.GONE);

        mTvTipes.setVisibility(View.GONE);

        // For a client search, the clear button is hidden and the tip is centred. For nearby
        // agents, the tip also gets 10dp padding and its count text. totalCount is still 0 here,
        // so the text shows 0 until a reply arrives.
        if (fromType.equals("搜索客户")){
            mBtnClear.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mTvTipes.setLayoutParams(lp);
        }else if(fromType.equals("附近经纪人")){
            mBtnClear.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mTvTipes.setLayoutParams(lp);
            int dp = DensityUtil.dip2px(this,10);
            mTvTipes.setPadding(dp,dp,dp,dp);
            mTvTipes.setText("附近有" + totalCount + "个经纪人，找他们了解下吧!");
        }

        chattitle = (TextView) findViewById(R.id.chattitle);
        // Title is the itype extra exactly as given.
        chattitle.setText(fromType);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // The letter index bar is hidden, but its listener is still installed below.
        sideBar.setVisibility(View.GONE);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, so the list is left where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {

                // Without a stored USERID, a tap only opens the login screen.
                if (SharedPreferencesUtil.getString(ChatQuestClient.this, "USERID").isEmpty()) {
                    Intent intent = new Intent(ChatQuestClient.this, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.no_refresh);
                    startActivity(intent);
                } else {//登录了
                    // The footer row comes after the adapter's rows, so a tap on it has a position
                    // that is not below adapter.getCount() and is ignored.
                    if (position < adapter.getCount()) {
                        curPosition = position;
                        // The push id prefers uid, which filledData set from pushToken or else the
                        // server id, and falls back to userid. If both are empty, the user is
                        // reported as offline.
                        pushid = ((SortModel) adapter.getItem(curPosition)).getUid();
                        if (pushid.equals("")) {
                            pushid = ((SortModel) adapter.getItem(curPosition)).getUserid();
                        }
                        if (pushid.equals("")) {
                            ToastUtils.showShort(((SortModel) adapter.getItem(position)).getName() + "不在线！");
                            return;
                        }
                        // Tapping your own entry is refused by comparing its userid with the
                        // stored USERID.
                        if (((SortModel) adapter.getItem(position)).getUserid().equals(SharedPreferencesUtil.getString(ChatQuestClient.this, "USERID"))) {
                            ToastUtils.showShort("不能跟自己建立微聊");
                            return;
                        }
                        // Only rows with a non-empty userid open a chat; the push id is worked out
                        // again from the same row.
                        if (!((SortModel) adapter.getItem(curPosition)).getUserid().equals("")) {
                            stutus = ((SortModel) adapter.getItem(curPosition)).getComp() + ((SortModel) adapter.getItem(curPosition)).getStatustype();
                            pushid = ((SortModel) adapter.getItem(curPosition)).getUid();
                            if (pushid.equals("")) {
                                pushid = ((SortModel) adapter.getItem(curPosition)).getUserid();
                            }

                            SortModel model = (SortModel) adapter.getItem(curPosition);
                            // With nothing to share, the chat opens straight away with a preset
                            // greeting, passed in the Bundle under toSendText, that asks about the
                            // agent's listings. Otherwise the user must confirm the recipient
                            // first.
                            if (cardEntity == null && htmlEntity == null){
                                Bundle mBundle = new Bundle();
                                mBundle.putString("toSendText","你好，我在附近找到你，想咨询一下你的房源。");
                                ChatUtils.toChat(ChatQuestClient.this, model.getName(),
                                        model.getIcoUrl(), model.getUserid(), model.getStatustype(),
                                        model.getComp(),null, mBundle);
                            }else {
                                isSendDialog(model);
                            }

                        }
                    }
                }
            }
        });
        // The load-more footer is added before setAdapter and starts hidden; filledData shows it
        // once more than 10 rows exist.
        moreView = getLayoutInflater().inflate(R.layout.listview_loadmore, null);
        moreView.setVisibility(View.GONE);
        loadmore = (TextView) moreView.findViewById(R.id.loadmore);
        loadmore_progress = (ProgressBar) moreView.findViewById(R.id.loadmore_progress);
        sortListView.addFooterView(moreView);
        // The adapter and the activity share SourceDateList, so new rows appear by appending to it
        // and calling notifyDataSetChanged.
        adapter = new SortAdapter(this, SourceDateList,
                LocationPosition);
        sortListView.setAdapter(adapter);
        sortListView.setOnScrollListener(this);

        // The role must be read before any request, since filledData builds URLs and parses
        // replies according to it.
        usertype = SharedPreferencesUtil.getString(this, "STATUS");

        // SALES users see a matched-client count unless they opened the nearby-agents view;
        // everyone else sees the nearby-agent count.
        if (usertype.equals("SALES")) {
            if (fromType.equals("附近经纪人")) {
                mTvTipes.setText("附近有"+totalCount+"个经纪人，找他们了解下吧!");
            } else {
                mTvTipes.setText(" 有0个新客户与你匹配");
            }
        } else {
            mTvTipes.setText("附近有" + totalCount + "个经纪人，找他们了解下吧!");
        }

        //检查权限
        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                //开始定位
                mapUtils = new MapUtils(ChatQuestClient.this);
                mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
                    @Override
                    public void ReceiveLocation(BDLocation location) {
                        // Each fix is forwarded as message 0, so the city lookup and the first
                        // request run in the handler on the main thread.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = location;
                        handler.sendMessage(msg);

                    }
                });
                // Starts locating; every fix reported after this goes through the listener above.
                mapUtils.FristLocationStrat();
            }
        }, PermissionFunction.ChatQuestClient_LOCATION.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.LOCATION);
    }

    /**
     * Requests the next page on a background thread unless a load is already in flight. The flag
     * is set here and cleared by filledData's callbacks, or at once when everything is already
     * loaded.
     */
    private void loadMoreData() {
        if (loadingMore) {
            return;
        }
        // Set on the main thread before the worker starts, so another idle scroll event in the
        // meantime returns at the check above.
        loadingMore = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Compared against the server total. With 40 rows loaded and totalCount 45, page
                // curpage + 1 is requested; with 45 of 45, nothing is sent and the flag is reset.
                count = adapter.getCount();

                if (count < totalCount) {
                    filledData(cityid, lng, lat,
                            String.valueOf(curpage + 1),
                            String.valueOf(pagesize));
                    // Read right after filledData returns. Because the reply is handled
                    // asynchronously, the callback counts the rows again once the new ones are
                    // added.
                    count = SourceDateList.size();

                } else {
                    loadingMore = false;
                }
                // Message 1 makes the handler refresh the adapter on the main thread in both
                // cases.
                handler.sendEmptyMessage(1);
            }
        }).start();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible row 12 with 9 rows visible gives a last index of 20.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more once scrolling stops with the footer visible. With 20 rows loaded the footer
        // is at index 20, so lastItem 20 triggers the next page.
        if (lastItem == count && scrollState == this.SCROLL_STATE_IDLE) {
            loadMoreData();
        }
    }

    /**
     * Latest fix as strings, kept so loadMoreData can send the same coordinates for later pages.
     */
    String lat;
    String lng;

    /**
     * Created with the activity, so it handles messages on the main thread. Message 0 carries a
     * location fix; message 1 only refreshes the adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    BDLocation bDLocation = (BDLocation) msg.obj;
                    // Built from doubles, so these are never null or empty; the city check below
                    // is what rejects a fix that has no city.
                    lng = bDLocation.getLongitude() + "";
                    lat = bDLocation.getLatitude() + "";
                    String city = bDLocation.getCity();
                    if (lng != null && !lng.equals("")) {
                        if (lat != null && !lat.equals("")) {
                            if (city != null && !city.equals("")) {
                                // Removes the character 市 so the name matches areaplate; for
                                // example, 北京市 becomes 北京.
                                String newcity = city.replace("市", "");

                                // City ids come from the database named by the dbname string
                                // resource, which is opened and closed again for each fix.
                                SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                // Parameterised query against the city rows. If several rows
                                // match, the last id read wins; with no match, cityid keeps its
                                // previous value.
                                Cursor cursor = db.rawQuery("SELECT  * FROM areaplate where itype = 'city' and name=?", new String[]{newcity});
                                while (cursor.moveToNext()) {
                                    cityid = cursor.getString(cursor.getColumnIndex("id"));
                                }
                                cursor.close();
                                db.close();

                                if (cityid.equals("")) {
                                    ToastUtils.showShort("定位出错 ，请稍候再试！");
                                } else {
                                    // The first request uses curpage, which is 1 unless an earlier
                                    // page has already loaded.
                                    filledData(cityid, lng, lat,
                                            String.valueOf(curpage),
                                            String.valueOf(pagesize));
                                }

                            } else {
                                ToastUtils.showShort("定位出错，请检查网络！");
                            }
                        } else {
                            ToastUtils.showShort("定位出错，请检查网络！");
                        }
                    } else {
                        ToastUtils.showShort("定位出错，请检查网络！");
                    }
                    break;
                case 1:

                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    };
    private MapUtils mapUtils;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private String stutus;
    private String pushid;
    private String receiverid;

    private Dialog loadingDialog;

    /**
     * Builds the request for one page (cpage is the page number, page is the page size) and
     * handles the reply asynchronously. It returns before any rows are added.
     */
    private void filledData(String cityid, String mlng, String mlat, final String cpage, String page) {

        // 显示对话框
        if (cpage.equals("1")) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new ProgressDialog().reateLoadingDialog(ChatQuestClient.this);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        }

        String url = "";

        // SALES users in the nearby-agents view, and all non-SALES users, call the nearby-sales
        // endpoint with paging, city and coordinates. SALES users anywhere else call the
        // client-list endpoint with only their USERID and no page parameters.
        if (usertype.equals("SALES")) {
            if (fromType.equals("附近经纪人")) {
                // The MD5 of a fixed key string is appended directly after the endpoint prefix,
                // ahead of the named parameters.
                url = IP.SELECT_CHAT_NEARBYSALES
                        + MD5Utils.md5("YOUR_APP_KEY") + "&page="
                        + cpage + "&pageSize=" + page + "&cityId="
                        + cityid + "&lng=" + mlng + "&lat=" + mlat;
            } else {
                url = IP.SELECT_WAP_ZNZF_CLIENTLIST + MD5Utils.md5("YOUR_APP_KEY") + "&id=" + SharedPreferencesUtil.getString(ChatQuestClient.this,"USERID");
            }
        } else {
            url = IP.SELECT_CHAT_NEARBYSALES + MD5Utils.md5("YOUR_APP_KEY")
                    + "&page=" + cpage + "&pageSize=" + page + "&cityId="
                    + cityid + "&lng=" + mlng + "&lat=" + mlat;
        }

        LogUtils.i("微聊附带功能 url  = " + url);

        HttpUtils httpUtils = new HttpUtils();

        // The assembled URL is passed through WebViewActivity.urlparam, and its return value is
        // what gets sent.
        String string = WebViewActivity.urlparam(this, url);

        // Sent as a GET with xUtils HttpUtils; the reply is handled in the callback below, after
        // this method has returned.
        httpUtils.send(HttpRequest.HttpMethod.GET, string,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure the flag is cleared and any dialog closed. curpage
                        // is left unchanged, so the same page is requested again next time.
                        loadingMore = false;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showShort("加载失败！");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Cleared first, so a later scroll can request again whatever this reply
                        // contains.
                        loadingMore = false;
                        String result = responseInfo.result;

                        // Only replies that contain the text result after their first character
                        // are parsed; any other reply is dropped without a message.
                        if (result.indexOf("result") > 0) {
                            try {
                                JSONObject jsonObject1 = (JSONObject) new JSONTokener(result).nextValue();
                                // Any result code other than 10000 ends handling: the dialog
                                // closes, and rows, totals and curpage stay as they were.
                                if (jsonObject1.getInt("result") != 10000) {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                    return;
                                }

                                JSONObject jsonObject2;
                                JSONObject jsonObject3;

                                if (usertype.equals("SALES")) {
                                    if (fromType.equals("附近经纪人")) {
                                        jsonObject2 = (JSONObject) new JSONTokener(
                                                jsonObject1.getString("data")).nextValue();

                                        // totalCount is refreshed from every page reply, so it
                                        // follows the server's current total.
                                        totalCount = Integer.parseInt(jsonObject2.getString("totalCount"));
                                        mTvTipes.setText("附近有" + totalCount + "个经纪人，找他们了解下吧!");
                                        JSONArray array = jsonObject2
                                                .getJSONArray("salesList");

                                        if (array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                String itemobject = String.valueOf(array.get(i));
                                                jsonObject3 = (JSONObject) new JSONTokener(
                                                        itemobject).nextValue();
                                                SortModel sortModel = new SortModel();
                                                sortModel.setName(jsonObject3.getString("userName"));
                                                sortModel.setFlag(jsonObject3.getString("distance"));
                                                sortModel.setMaxim(jsonObject3.getString("maxim"));
                                                LogUtils.e("maximmaximmaximmaximmaximmaxim---------");
                                                if (jsonObject3.getString("maxim") != null)
                                                LogUtils.e("aaaamaximmaximmaximmaximmaximmaxim---------" + jsonObject3.getString("maxim"));
                                                sortModel.setIcoUrl(jsonObject3
                                                        .getString("photo"));
                                                sortModel
                                                        .setStatus(jsonObject3
                                                                .getString("company")
                                                                + jsonObject3
                                                                .getString("departmentName"));
                                                // uid holds pushToken when it is non-empty,
                                                // otherwise the server id; the item click handler
                                                // uses it as the push target.
                                                if (jsonObject3.getString(
                                                        "pushToken")
                                                        .equals("")) {
                                                    sortModel
                                                            .setUid(jsonObject3
                                                                    .getString("id"));
                                                } else {
                                                    sortModel
                                                            .setUid(jsonObject3
                                                                    .getString("pushToken"));
                                                }
                                                sortModel
                                                        .setUsercode(jsonObject3
                                                                .getString("enrollNumber"));
                                                sortModel
                                                        .setComp(jsonObject3
                                                                .getString("company"));
                                                sortModel
                                                        .setStatustype(jsonObject3
                                                                .getString("departmentName"));
                                                sortModel
                                                        .setUserid(jsonObject3
                                                                .getString("id"));
                                                sortModel.setPptid("");
                                                sortModel.setSort("0");
                                                sortModel
                                                        .setUserTitle(jsonObject3
                                                                .getString("userTitle"));
                                                // The index letter is the first character of
                                                // pinYinUserName in upper case: zhang gives Z, while
                                                // a digit or symbol gives #.
                                                String pinyin = jsonObject3
                                                        .getString("pinYinUserName")
                                                        .substring(0, 1)
                                                        .toUpperCase();

                                                if (pinyin.matches("[A-Z]")) {
                                                    sortModel.setSortLetters(pinyin
                                                            .toUpperCase());
                                                } else {
                                                    sortModel.setSortLetters("#");
                                                }

                                                // Rows are appended in reply order; no sorting by
                                                // letter happens here.
                                                SourceDateList.add(sortModel);

                                            }
                                            count = SourceDateList.size();
                                            // The footer appears only when more than 10 rows are
                                            // loaded, such as a first page of 20; a list of 8
                                            // never shows it.
                                            if (count > 10) {
                                                moreView.setVisibility(View.VISIBLE);
                                            }

                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // Client replies use the same data.totalCount and
                                        // salesList keys but map rows differently: a fixed > flag,
                                        // an empty company, registration status taken from userId,
                                        // and every row indexed under #.
                                        jsonObject2 = (JSONObject) new JSONTokener(
                                                jsonObject1.getString("data")).nextValue();
                                        totalCount = Integer.parseInt(jsonObject2.getString("totalCount"));

                                        JSONArray array2 = jsonObject2
                                                .getJSONArray("salesList");

                                        mTvTipes.setText(" 有" + totalCount + "个新客户与你匹配");
                                        if (array2.length() > 0) {
                                            for (int i = 0; i < array2.length(); i++) {
                                                String itemobject2 = String
                                                        .valueOf(array2.get(i));
                                                jsonObject3 = (JSONObject) new JSONTokener(
                                                        itemobject2).nextValue();

                                                System.out.println("file...result:" + itemobject2);
                                                SortModel sortModel = new SortModel();
                                                sortModel
                                                        .setName(jsonObject3
                                                                .getString("userName"));
                                                sortModel.setFlag(">");
                                                if (jsonObject3.getString(
                                                        "photo") == null) {
                                                    sortModel.setIcoUrl("");
                                                } else {
                                                    sortModel
                                                            .setIcoUrl(jsonObject3
                                                                    .getString("photo"));
                                                }
                                                if (jsonObject3.getString(
                                                        "pushToken")
                                                        .equals("")) {
                                                    sortModel
                                                            .setUid(jsonObject3
                                                                    .getString("id"));
                                                } else {
                                                    sortModel
                                                            .setUid(jsonObject3
                                                                    .getString("pushToken"));
                                                }
                                                sortModel
                                                        .setUsercode(jsonObject3
                                                                .getString("id"));
                                                sortModel.setComp("");
                                                sortModel
                                                        .setUserid(jsonObject3
                                                                .getString("id"));
                                                // A userId of 0 marks an unregistered client; any
                                                // other value marks a registered one.
                                                if (jsonObject3
                                                        .getString("userId")
                                                        .equals("0")) {
                                                    sortModel
                                                            .setStatustype("未注册");
                                                    sortModel.setStatus("未注册");
                                                } else {
                                                    sortModel.setStatus("已注册");
                                                    sortModel
                                                            .setStatustype("已注册");
                                                }
                                                sortModel.setPptid("");
                                                sortModel.setSort("0");
                                                sortModel.setSortLetters("#");

                                                SourceDateList.add(sortModel);

                                            }
                                            count = SourceDateList.size();
                                            if (count > 10) {
                                                moreView.setVisibility(View.VISIBLE);
                                            }
                                            // The tip is overwritten with the number of rows
                                            // loaded so far, not the server total.
                                            mTvTipes.setText(" 有" + count
                                                    + "个新客户与你匹配");
                                            System.out.println("file...usertype:"
                                                    + count);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // Non-sales users get the same nearby-agent mapping as the
                                    // SALES nearby view.
                                    jsonObject2 = (JSONObject) new JSONTokener(
                                            jsonObject1.getString("data"))
                                            .nextValue();
                                    totalCount = Integer.parseInt(jsonObject2.getString("totalCount"));

                                    mTvTipes.setText("附近有" + totalCount + "个经纪人，找他们了解下吧!");

                                    JSONArray array = jsonObject2
                                            .getJSONArray("salesList");
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            String itemobject = String.valueOf(array.get(i));
                                            jsonObject3 = (JSONObject) new JSONTokener(
                                                    itemobject).nextValue();
                                            SortModel sortModel = new SortModel();
                                            sortModel
                                                    .setName(jsonObject3
                                                            .getString("userName"));
                                            sortModel.setFlag(jsonObject3
                                                    .getString("distance"));
                                            sortModel.setMaxim(jsonObject3.getString("maxim"));
                                            LogUtils.e("maximmaximmaximmaximmaximmaxim---------");
                                            if (jsonObject3.getString("maxim") != null)
                                                LogUtils.e("aaaamaximmaximmaximmaximmaximmaxim---------" + jsonObject3.getString("maxim"));
                                            sortModel.setIcoUrl(jsonObject3
                                                    .getString("photo"));
                                            sortModel
                                                    .setStatus(jsonObject3
                                                            .getString("company")
                                                            + jsonObject3
                                                            .getString("departmentName"));
                                            if (jsonObject3.getString(
                                                    "pushToken").equals("")) {
                                                sortModel.setUid(jsonObject3
                                                        .getString("id"));
                                            } else {
                                                sortModel
                                                        .setUid(jsonObject3
                                                                .getString("pushToken"));
                                            }
                                            sortModel.setUsercode(jsonObject3
                                                    .getString("enrollNumber"));
                                            sortModel.setComp(jsonObject3
                                                    .getString("company"));
                                            sortModel
                                                    .setStatustype(jsonObject3
                                                            .getString("departmentName"));
                                            sortModel.setUserid(jsonObject3
                                                    .getString("id"));
                                            sortModel.setPptid("");
                                            sortModel.setSort("0");
                                            sortModel
                                                    .setUserTitle(jsonObject3
                                                            .getString("userTitle"));
                                            String pinyin = jsonObject3
                                                    .getString("pinYinUserName")
                                                    .substring(0, 1)
                                                    .toUpperCase();

                                            if (pinyin.matches("[A-Z]")) {
                                                sortModel.setSortLetters(pinyin
                                                        .toUpperCase());
                                            } else {
                                                sortModel.setSortLetters("#");
                                            }

                                            SourceDateList.add(sortModel);

                                        }
                                        count = SourceDateList.size();
                                        if (count > 10) {
                                            moreView.setVisibility(View.VISIBLE);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // With a total of 0, the empty placeholder replaces the list;
                                // otherwise the list and the tip are shown.
                                if (totalCount == 0) {
                                    frame_no.setVisibility(View.VISIBLE);
                                    frame1.setVisibility(View.GONE);
                                } else {
                                    frame_no.setVisibility(View.GONE);
                                    mTvTipes.setVisibility(View.VISIBLE);
                                    frame1.setVisibility(View.VISIBLE);
                                }

                                // Once every row is loaded, for example 45 of 45, the footer hides
                                // its spinner and shows the loading-finished text 已加载完毕.
                                if (SourceDateList.size() == totalCount && totalCount > 0) {
                                    loadmore_progress.setVisibility(View.GONE);
                                    loadmore.setText("已加载完毕");
                                }

                                // Recorded only after parsing succeeds, so a failed page is
                                // requested again with the same number.
                                curpage = Integer.parseInt(cpage);

                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }

                            } catch (JSONException e) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                ToastUtils.showShort("加载失败！");
                                e.printStackTrace();
                            }
                        }

                    }
                });

    }

    /**
     * Asks the user to confirm the recipient before sharing the card or HTML message with them.
     * Once the chat helper reports back, this activity finishes.
     */
    public void isSendDialog(final SortModel model) {

        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Tapping outside the dialog does not close it.
        dlg.setCanceledOnTouchOutside(false);
        // Shown before the layout is set, because AlertDialog installs its own content when first
        // shown; setting the window's content afterwards replaces it.
        dlg.show();
        final Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_truefalse, null);

        TextView textView_msg = (TextView) view.findViewById(R.id.textview_msg);
        // The message reads as a larger "send to" line followed by the recipient's name on the
        // next line.
        textView_msg.setText(
                Html.fromHtml(
                        "<big>" + "确定发送给" + "</big>"
                                + "<br>" + model.getName()));
        textView_msg.setTextSize(13);
        window.setContentView(view);

        TextView textView_confirm = (TextView) window
                .findViewById(R.id.textview_confirm);
        textView_confirm.setText("确认");
        textView_confirm.setTextSize(15);
        textView_confirm.setTextColor(getResources().getColorStateList(
                R.color.red_main));
        textView_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Callback for ChatUtils: when it fires, this list closes and the dialog is
                // cancelled.
                OnGetUserTypeToChatListener listener = (mActivity, userType) -> {
                    finish();
                    dlg.cancel();
                };
                // A card takes precedence and is passed as its own argument, while an HTML message
                // goes in the Bundle.
                if (cardEntity!=null){
                    ChatUtils.toChatWithCallback(ChatQuestClient.this, model.getName(), model.getIcoUrl(), model.getUserid(), model.getStatustype(), model.getComp(),cardEntity,null, listener);
                }else if (htmlEntity != null){

                    // Converts the app's ChatShareHtmlMsg to the chat library's class of the same
                    // name by a Gson round trip, matching fields by name. If that throws, data
                    // stays null and null is put in the Bundle under shareHtml.
                    cn.belvazo.chat.bean.ChatShareHtmlMsg data = null;
                    try{
                        Gson gson = new Gson();
                        String toJson = gson.toJson(htmlEntity);
                        data=  gson.fromJson(toJson, cn.belvazo.chat.bean.ChatShareHtmlMsg.class);

                    }catch(Exception e){

                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareHtml",data);

                    ChatUtils.toChatWithCallback(ChatQuestClient.this, model.getName(), model.getIcoUrl(), model.getUserid(), model.getStatustype(), model.getComp(),null,bundle, listener);
                }
            }
        });

        TextView textView_cancel = (TextView) window
                .findViewById(R.id.textview_cancel);
        textView_cancel.setTextColor(getResources().getColorStateList(
                R.color.black));
        textView_cancel.setTextSize(15);
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel only closes the dialog and leaves the list open.
                dlg.cancel();
            }
        });

    }

}
