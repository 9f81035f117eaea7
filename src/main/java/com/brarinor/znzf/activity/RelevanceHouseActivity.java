/*
 * Shows a paged, searchable list of houses that can be linked to a video, filtered by a keyword
 * and a house type chosen from a popup. initView reads the video and house ids from the launching
 * intent, builds the adapter over listData and, only when the network is up, posts the message
 * that leads to show("sucess"). onCreateSuccessed, the base-class override, inflates the layout,
 * injects the views, wires the refresh layout and runs the first refresh. Every refresh, search
 * and type change goes through onRefresh, and every swipe-up goes through onLoad; both end in
 * requestHttp. requestHttp's callback replaces or extends listData and moves page, which the next
 * load-more reads. A house picked in a started screen is passed back to the caller with result
 * code 2.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MyBaseAdapter;
import com.brarinor.znzf.adapter.SearchItemAdapter;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.RelativeHouseInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.MyListView;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh and load-more listener, so the swipe gestures on refreshLayout
 * call onRefresh and onLoad below.
 */
public class RelevanceHouseActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * requestHttp overwrites this with the URL of each new request.
     */
    private String url = null;
    @ViewInject(R.id.button_search)
    private Button button_search;
    @ViewInject(R.id.editview_search_house)
    private EditText editview_search;
    @ViewInject(R.id.imageView_del)
    private ImageView imageView_del;
    /**
     * The next page a load-more will request; a successful refresh sets it to 2 and each
     * successful load-more adds one.
     */
    private int page = 1;

    private SearchItemAdapter searchItemAdapter;
    /**
     * Rows asked for per request, sent as the pageSize query parameter.
     */
    private int pageSize = 10;

    /**
     * gson解析
     */
    private Gson gson;
    private InternetUtils internetUtils;
    /**
     * The last parsed server response; load-more URLs reuse its timeStamp.
     */
    private RelativeHouseInfo relativeHouseInfo;
    /**
     * Backing list shared with searchItemAdapter; it is cleared and refilled in place, so
     * notifyDataSetChanged is enough for the list to show the change.
     */
    private List<RelativeHouseInfo.Data> listData;
    /**
     * Codes 0 to 4 are handler message kinds; GET_REFRESH and GET_MORE tell requestHttp whether to
     * replace the rows or append to them.
     */
    private final static int Layout_Sucess = 0;
    private final static int Layout_Empty = 1;
    private final static int Layout_ERROR = 2;
    private final static int Layout_Loading = 3;
    private final static int Layout_Null = 4;
    private final static int GET_REFRESH = 5;
    private final static int GET_MORE = 6;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    /**
     * Created on demand in requestHttp and set back to null on dismiss, so each request after a
     * finished one builds a new dialog.
     */
    private Dialog loadingDialog;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    private AdapterView.OnItemClickListener itemClickListener;
    @ViewInject(R.id.relativeLayout_nothing)
    private RelativeLayout relativeLayout_nothing;
    private int totalCount = 0;
    /**
     * Sent to the server as videoInfoId; houseId goes to the adapter and is replaced by the one a
     * started screen returns.
     */
    private String videoId;
    private String houseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public View SetTitleBar() {
        return null;
    }

    private void initView() {
        // Both extras may be absent, in which case the ids stay null.
        videoId = getIntent().getStringExtra("videoId");
        houseId = getIntent().getStringExtra("houseId");
        gson = new Gson();
        internetUtils = new InternetUtils(this);
        relativeHouseInfo = new RelativeHouseInfo();
        listData = new ArrayList<>();
        searchItemAdapter = new SearchItemAdapter(this, listData, "RelevanceHouseActivity",houseId
        );
        // With no connection the handler gets Layout_ERROR, which it handles with no action, so
        // show("sucess") is never called.
        if (internetUtils.getNetConnect()) {
            handler.sendEmptyMessage(Layout_Sucess);
        } else {
            handler.sendEmptyMessage(Layout_ERROR);
        }
    }

    private List<String> houseTypelist;

    /**
     * Builds a new list on every call; the order here is the order of rows in the type popup, and
     * each entry is compared with textView_select's text to mark the current choice.
     */
    private List<String> houseTypeList() {
        houseTypelist = new ArrayList<>();
        houseTypelist.add("二手房");
        houseTypelist.add("新房");
        houseTypelist.add("租房");
        houseTypelist.add("商铺出售");
        houseTypelist.add("商铺出租");
        houseTypelist.add("写字楼售");
        houseTypelist.add("写字楼租");
        return houseTypelist;
    }


    @Override
    public View onCreateSuccessed() {
        View view = View.inflate(this, R.layout.activity_relevance_house, null);
        // The injected fields are only set after this call, so refreshLayout and the other views
        // must not be touched before it.
        ViewUtils.inject(this, view);
        refreshLayout.setColorScheme(R.color.red, R.color.red,
                R.color.yellow, R.color.black);
        setListener();
        // The first request runs here with page 1, an empty keyword and whatever text
        // textView_select starts with.
        onRefresh();
        initData();
        return view;
    }

    private void initData() {
        initTitle();
    }

    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.new_title_bar_color));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setTextColor(getResources().getColor(R.color.title_black_bg));
        title_bar_centre.setText("关联房源");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler for the search button, the clear icon, the type selector and the back arrow.
     */
    @OnClick({R.id.button_search, R.id.imageView_del, R.id.textView_select,
            R.id.title_bar_leftback_black,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.button_search:
                // Only an empty box is refused, so a keyword of spaces still searches; the search
                // always restarts from page 1 through onRefresh.
                if (editview_search.getText().length() > 0) {
                    onRefresh();
                } else {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageView_del:
                // Clearing the text does not reload the list; the rows stay until the next
                // refresh.
                editview_search.setText("");
                imageView_del.setVisibility(View.GONE);
                break;
            case R.id.textView_select:
                // A new popup view and list are built on every tap.
                initPopupWindow(initHouseType(houseTypeList()), v);
                break;
        }
    }

    private PopupWindow popupWindow;

    @ViewInject(R.id.textView_select)
    private TextView textView_select;

    /**
     * The empty background, outside touch and focus together let a tap outside the popup close it.
     */
    public void initPopupWindow(View view, View parent) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        parent.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        // The popup opens 2 dp to the right of the selector and 10 dp higher than its bottom edge.
        int x = DensityUtil.dip2px(this, 2);
        int y = DensityUtil.dip2px(this, -10);
        popupWindow.showAsDropDown(parent, x, y);
        // Scales only the height, from 0 to full size, around the view's top-left corner, so the
        // list unfolds downward over 300 ms.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                0.0f, 0.0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * The field is cleared only when a popup was actually showing.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Any open popup is closed first, so at most one type popup is shown at a time.
     */
    public View initHouseType(List<String> houseTypes) {
        dismissPopupWindow();
        View view = View.inflate(this, R.layout.item_xingzhi_popupwindow, null);
        MyListView lv = (MyListView) view.findViewById(R.id.leixing_lv);
        MypopuAdapter adapter = new MypopuAdapter(houseTypes, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the type that is already selected does nothing and leaves the popup
                // open.
                if (!textView_select.getText().toString().equals(houseTypes.get(position))) {
                    // The text is set before onRefresh because requestHttp reads the type from
                    // textView_select.
                    textView_select.setText(houseTypes.get(position).toString());
                    onRefresh();
                    dismissPopupWindow();
                }
            }
        });
        return view;
    }

    /**
     * 上拉加载监听
     */
    @Override
    public void onLoad() {
        // Uses the current page without resetting it, so with page 3 the request asks for the
        // third page.
        requestHttp(GET_MORE);
    }

    @Override
    public void onRefresh() {
        int previousPage = page;
        page = 1;
        requestHttp(GET_REFRESH);
        // Restore the page right after the refresh request is built: the URL already used page 1.
        // A successful refresh sets page to 2, so the first load-more asks for page 2; a failed or
        // skipped refresh keeps the page that matches the rows still shown.
        page = previousPage;
    }

    /**
     * UTF-8 is always supported, so the fallback of returning the raw keyword is not reached in
     * practice; "a b" becomes "a+b".
     */
    private String encodeKeyword(String keyword) {
        try {
            return URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return keyword;
        }
    }

    private void setListener() {
        // The list adapter is attached to the refresh layout rather than to a list view field.
        refreshLayout.setAdapter(searchItemAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        };
    }


    /**
     * Dismissing also fires the listener set in requestHttp, which clears the field as well.
     */
    private void Close_dialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private String searchHouseType;

    /**
     * Without a connection no request is sent; the spinners are stopped and a toast asks the user
     * to check the network.
     */
    private void requestHttp(final int type_httpFlag) {
        if (internetUtils.getNetConnect()) {
            // A dialog still showing from an unfinished request is reused instead of stacking a
            // second one.
            if (loadingDialog == null)
                loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            loadingDialog.show();
            // 设置监听，用于解决加载数据未完成时点返回不能退出当前页面。
            loadingDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // 已经加载完成，回收loadingDialog的空间，以便下次加载
                            loadingDialog = null;
                        }
                    });
            // The selected type, trimmed, is sent as searchHouseType.
            searchHouseType = textView_select.getText().toString().trim();
            // A refresh stamps the request with the current time; the keyword is encoded untrimmed
            // here.
            url = IP.getRelativeHouseInfo + MD5Utils.md5("APP_TOKEN_PLACEHOLDER") + "&userPushToken=" + AppUtils.getJpushID(this) + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") + "&pageSize=" + pageSize + "&page=" + page
                    + "&timeStamp=" + System.currentTimeMillis() + "&searchHouseType=" + searchHouseType + "&videoInfoId=" + videoId + "&keyword=" + encodeKeyword(editview_search.getText().toString());
            // Load-more swaps in the timeStamp from the last response and a trimmed keyword, so
            // later pages are asked for against the same time stamp as the earlier ones.
            if (type_httpFlag == GET_MORE) {
                url = IP.getRelativeHouseInfo + MD5Utils.md5("APP_TOKEN_PLACEHOLDER") + "&userPushToken=" + AppUtils.getJpushID(this) + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") + "&pageSize=" + pageSize + "&page=" + page
                        + "&timeStamp=" + relativeHouseInfo.timeStamp + "&searchHouseType=" + searchHouseType + "&videoInfoId=" + videoId + "&keyword=" + encodeKeyword(editview_search.getText().toString().trim());
            }
            LogUtils.i("视频列表url:" + url);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Failure stops both spinners but leaves listData and page as they
                            // were, so the same page is asked for again on the next load-more.
                            Close_dialog();
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (refreshLayout.isLoading()) {
                                refreshLayout.setLoading(false);
                            }
                            Toast.makeText(RelevanceHouseActivity.this, "服务器连接失败",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            Close_dialog();

                            //下拉刷新调用
                            if (refreshLayout.isRefreshing())
                                refreshLayout.setRefreshing(false);

                            //上拉加载调用
                            if (refreshLayout.isLoading())
                                refreshLayout.setLoading(false);
                            String json = responseInfo.result;
                            // Parsing happens only when "result" appears after the first character
                            // of the body; otherwise the shown rows and page stay unchanged.
                            if (json.indexOf("result") > 0) {
                                relativeHouseInfo = gson.fromJson(json,
                                        RelativeHouseInfo.class);

                                // A parsed body with any other result code still replaces
                                // relativeHouseInfo but does not touch the list or page.
                                if (relativeHouseInfo.result == 10000) {
                                    // After a refresh sets page to 2, a load-more asks for page 2
                                    // and then raises page to 3 on success.
                                    if (type_httpFlag == GET_MORE)
                                        page++;
                                    if (type_httpFlag == GET_REFRESH) {
                                        listData.clear();
                                        page = 2;
                                    }

                                    // An empty data array adds nothing, so a load-more past the
                                    // end leaves the rows as they are.
                                    if (!relativeHouseInfo.data.isEmpty()) {
                                        listData.addAll(relativeHouseInfo.data);
                                    }
                                    LogUtils.i("listData.size():" + listData.size());
                                    LogUtils.i("llistData_totalCount:" + relativeHouseInfo.totalCount);
                                    // Passes the loaded row count and the server's total to the
                                    // refresh layout.
                                    refreshLayout.setResultSize(listData.size(), relativeHouseInfo.totalCount);
                                    // The empty-state view and the list are shown alternately,
                                    // depending on whether any rows are loaded.
                                    relativeLayout_nothing.setVisibility(listData.size() > 0 ? View.GONE : View.VISIBLE);
                                    refreshLayout.setVisibility(listData.size() > 0 ? View.VISIBLE : View.GONE);
                                    searchItemAdapter.notifyDataSetChanged();

                                }
                            }

                        }
                    });
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.setLoading(false);
            }
            Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Inflates a new row on each call instead of reusing convertView; the entry equal to the
     * selected type is drawn red and all others black.
     */
    private class MypopuAdapter extends MyBaseAdapter<String, ListView> {

        public MypopuAdapter(List<String> list, Context ctx) {
            super(list, ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(RelevanceHouseActivity.this, R.layout.item_list_popupwindow, null);
            TextView t = (TextView) view.findViewById(R.id.tv);
            t.setTextColor(Color.BLACK);
            if (lists.get(position).equals(textView_select.getText())) {
                t.setTextColor(Color.RED);
            }
            t.setText(lists.get(position));
            return view;
        }
    }

    /**
     * Only the success, loading and null codes call show; the empty and error codes are handled
     * with no action.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Layout_Sucess:
                    show("sucess");
                    break;

                case Layout_Empty:
                    break;
                case Layout_ERROR:
                    break;

                case Layout_Loading:
                    show("loading");
                    break;
                case Layout_Null:
                    show("null");
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and result code 1 carries houseId and propertyType; both
        // are trimmed and handed back to the caller with result code 2, and this screen then
        // closes.
        if (requestCode == 1 && resultCode == 1) {
            LogUtils.i("houseId::" + data.getStringExtra("houseId"));
            houseId = data.getStringExtra("houseId").trim();
            Intent intent = new Intent(RelevanceHouseActivity.this, VideoEditActivity.class);
            intent.putExtra("houseId", houseId);
            intent.putExtra("propertyType", data.getStringExtra("propertyType").trim());
            setResult(2, intent);
            finish();
        }
    }
}
