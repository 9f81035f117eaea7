/*
 * Shows the signed-in user's property search records (我的查册) as a paged list with pull-to-refresh
 * and load-more, a status filter popup under the title bar, and links to start a new search or
 * open a record. getTitleBar and getRealView, overrides of the base class, inflate and inject the
 * title bar and the content, then set up views and listeners. Every request goes through sendHttp,
 * whose id chooses between a page of records (REFRESH starts over, MORE appends) and the filter
 * options (OTHERS) that fill the popup. The fields page, timeStamp, searchstatus and list carry
 * paging and filter state between calls. Picking a filter, or coming back from a screen started
 * for a result, reloads from page one.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MyCheckBookAdapter;
import com.brarinor.znzf.base.AppActivity;
import com.brarinor.znzf.bean.CheckBookBean;
import com.brarinor.znzf.bean.SearchStatusBean;
import com.brarinor.znzf.popupwindow.CheckBookPopupWindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.RefreshLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的查册
 */

public class MyCheckBookActivity extends AppActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Holds the record list. It gives pull-to-refresh and load-more, owns the adapter and passes
     * item clicks to the listener set in onListener.
     */
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.title_bar_centre)
    private TextView titleView;
    /**
     * Opens the filter. It stays hidden until at least one record is loaded, and its arrow points
     * up while the popup is open.
     */
    @ViewInject(R.id.title_bar_centre_sub)
    private TextView subView;//筛选
    /**
     * Kept so the filter popup can be shown anchored to the title bar.
     */
    private View titleBar;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView backView;//返回
    @ViewInject(R.id.title_bar_right_icon2)
    private ImageView addView;
    private MyCheckBookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first page load. The offline branch of sendHttp reads list, so initView must
        // already have run by this point.
        onRefresh();
    }

    @Override
    public View getTitleBar() {
        // The title bar is injected on its own because its views are not part of the content
        // layout, and onTitleBar needs them injected first.
        titleBar = View.inflate(this, R.layout.title_bar, null);
        ViewUtils.inject(this, titleBar);
        onTitleBar();
        return titleBar;
    }

    @ViewInject(R.id.rl_chat)
    private RelativeLayout rlChat;
    /**
     * Status key chosen in the filter popup. It is put unchanged into the list URL and starts
     * empty.
     */
    private String searchstatus = "";//查册状态
    private String url = "";
    private int page = 1;
    /**
     * Number of records asked for per page. Load-more stops only when a page comes back empty.
     */
    private int pagesize = 10;
    /**
     * Sent in the list URL. While it is non-empty, the empty-state layout stays hidden even when
     * no records come back.
     */
    private String searchaddress = "";
    /**
     * Timestamp from the last successful list response, sent with the next page request. onRefresh
     * clears it.
     */
    private String timeStamp = "";//时间戳

    private void onTitleBar() {
        rlChat.setVisibility(View.GONE);
        titleView.setText("我的查册");
        backView.setVisibility(View.VISIBLE);
        addView.setImageResource(R.drawable.black_add);
        addView.setVisibility(View.VISIBLE);
        setTextDrawable(subView, R.drawable.arrow_triangle_down, "right");
        // The down arrow is set now but stays hidden until the list has records.
        subView.setVisibility(View.GONE);
        initPopuWindow();
    }

    /**
     * Filter options, one map per row with keys name, type and tick. An empty list means the
     * options have not been fetched yet.
     */
    private List<Map<String, Object>> listItems; // 界面显示对象
    private CheckBookPopupWindow popupWindow;

    private void initPopuWindow() {
        listItems = new ArrayList<>();
        // A confirmed choice becomes searchstatus, and the list reloads from page one under that
        // filter.
        popupWindow = new CheckBookPopupWindow(this, new CheckBookPopupWindow.OnCallBack() {
            @Override
            public void onConfirm(String s) {
                LogUtils.d(s);
                searchstatus = s;
                showDialog("加载中…");
                onRefresh();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the down arrow back on dismiss, but only if the filter trigger is showing.
                if (subView.getVisibility() == View.VISIBLE)
                    setTextDrawable(subView, R.drawable.arrow_triangle_down, "right");
            }
        });
    }

    /**
     * 设置Drawable
     *
     * @param direction left,top,right, bottom
     */
    private void setTextDrawable(TextView view, int drawableId, CharSequence direction) {
        // Old drawables are cleared first, so a non-positive id, a null drawable or an unknown
        // direction leaves the text with no drawable.
        view.setCompoundDrawables(null, null, null, null);
        if (drawableId <= 0) return;
        Drawable drawable = getResources().getDrawable(drawableId);
        if (drawable == null) return;
        // setCompoundDrawables does not size the drawable, so its bounds are set to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (direction.equals("left")) {
            view.setCompoundDrawables(drawable, null, null, null);
        } else if (direction.equals("top")) {
            view.setCompoundDrawables(null, drawable, null, null);
        } else if (direction.equals("right")) {
            view.setCompoundDrawables(null, null, drawable, null);
        } else if (direction.equals("bottom")) {
            view.setCompoundDrawables(null, null, null, drawable);
        }
    }

    @Override
    public View getRealView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_check_book, null);
        ViewUtils.inject(this, view);
        initView();
        onListener();
        return view;
    }

    private void initView() {
        // list must exist before any response or the offline check in sendHttp reads it.
        list = new ArrayList<>();
        adapter = new MyCheckBookAdapter(this);
        refreshLayout.setAdapter(adapter);
        // No spinner shows at start. The first load shows the loading dialog instead.
        refreshLayout.setRefreshing(false);
    }


    private void onListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The click position goes straight to adapter.getItem as the list index.
                CheckBookBean.SearchList searchList = adapter.getItem(i);
                bundle.putString("searchid", searchList.getId());
                intent.putExtras(bundle);
                // A pending (待处理) record reopens the search screen for a result, so returning
                // refreshes the list. Any other status opens the result screen, which returns
                // nothing.
                if (searchList.getAffStatus().equals("待处理")) {
                    intent.setClass(MyCheckBookActivity.this, SearchBookActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    intent.setClass(MyCheckBookActivity.this, CheckBookResultActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * @param id 1  REFRESH : 刷新；MORE=2 加载更多；OTHERS=3
     */
    private void sendHttp(int id) {
        // When offline, no request is sent, and only a refresh with no rows loaded shows the error
        // view.
        if (internetUtils.getNetConnect()) {
            showDialog("加载中…");
            if (id == OTHERS) {
                // OTHERS asks for the status options for the saved city. Every other id asks for a
                // list page with the user id, push id, filters, page, page size and timestamp.
                url = IP.getsearchstatus + MD5Utils.md5("APP_KEY_PLACEHOLDER") +
                        "&cityId=" + SharedPreferencesUtil.getString(this, "CityID");
            } else {
                url = IP.getsearchlist + MD5Utils.md5("APP_KEY_PLACEHOLDER") +
                        "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) +
                        "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") +
                        "&searchaddress=" + searchaddress +
                        "&searchstatus=" + searchstatus +
                        "&page=" + page +
                        "&pagesize=" + pagesize +
                        "&timeStamp=" + timeStamp;
                if (!searchaddress.isEmpty()) {
                    showDialog("加载中…");
                }
            }
            LogUtils.d(url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.d(msg);
                    // Both indicators are stopped, since either may be running. The error view
                    // appears only when nothing is loaded, so a failed load-more keeps the rows
                    // already shown.
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading()) refreshLayout.setLoading(false);
                    closeDialog();
                    if (list.isEmpty()) showError();
                    ToastUtils.showShort("获取失败，请重试。");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.d(result);
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading()) refreshLayout.setLoading(false);
                    closeDialog();
                    try {
                        if (id == OTHERS) {
                            SearchStatusBean bean = gson.fromJson(result, SearchStatusBean.class);
                            LogUtils.d(bean.getMsg());
                            // Only result 10000 is treated as success. Any other code shows the
                            // server message.
                            if (bean.getResult() == 10000) {
                                // Options are rebuilt from scratch. Each key/value pair of each
                                // map in data becomes one row: for example {"2":"已完成"} becomes
                                // name "已完成", type "2", tick true. A value that is not a String
                                // throws here and goes to the catch below.
                                listItems.clear();
                                Iterator<Map<String, Object>> iterator = bean.getData().iterator();
                                while (iterator.hasNext()) {
                                    for (Map.Entry<String, Object> entry : iterator.next().entrySet()) {
                                        String key = entry.getKey();
                                        String value = (String) entry.getValue();
                                        LogUtils.d(key + ";" + value);
                                        Map<String, Object> data = new HashMap<>();
                                        data.put("name", value);
                                        data.put("type", key);
                                        data.put("tick", true);
                                        listItems.add(data);
                                    }
                                }
                                popupWindow.setData(listItems);
                                // The popup opens as soon as options arrive, so the first tap on
                                // the filter both fetches and shows it.
                                popupWindow.show(titleBar);
                                if (subView.getVisibility() == View.VISIBLE)
                                    setTextDrawable(subView, R.drawable.arrow_triangle_up, "right");
                            } else {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        } else {
                            // An empty string for data or pictureList is rewritten to [] so Gson
                            // can read these fields as lists. A match can never start at index 0
                            // of a JSON object, so > 0 is enough.
                            if (result.indexOf("\"data\":\"\"") > 0) {
                                result = result.replace("\"data\":\"\"", "\"data\":[]");
                            }
                            if (result.indexOf("\"pictureList\":\"\"") > 0) {
                                result = result.replace("\"pictureList\":\"\"", "\"pictureList\":[]");
                            }
                            CheckBookBean bean = gson.fromJson(result, CheckBookBean.class);
                            if (bean.getResult() == 10000) {
                                // REFRESH replaces the rows, while MORE appends to them.
                                if (id == REFRESH) {
                                    list.clear();
                                }
                                if (bean.getData().size() > 0) {
                                    list.addAll(bean.getData());
                                    // page moves on only after a non-empty page. For example, page
                                    // 1 returns 10 rows and page becomes 2; if the next load
                                    // returns 0, page stays 2 and load-more is turned off.
                                    page++;
                                    refreshLayout.setEnableMore(true);
                                } else {
                                    refreshLayout.setEnableMore(false);
                                }
                                adapter.setmList(list);
                                timeStamp = bean.getTimestamp();
                                // The empty state needs both no rows and no address filter. The
                                // filter trigger needs at least one row.
                                emptyLayout.setVisibility(list.size() == 0 && searchaddress.isEmpty() ? View.VISIBLE : View.GONE);
                                subView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                                showContent();
                                // Only a refresh scrolls back to the top; load-more keeps the
                                // scroll position.
                                if (id == REFRESH && list.size() > 0) {
                                    refreshLayout.setSelection(0);
                                }
                            } else {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Clearing the options after a parse failure makes the next tap on the
                        // filter fetch them again.
                        if (id == OTHERS) listItems.clear();
                        if (list.isEmpty()) showError();
                        ToastUtils.showShort("获取失败，请重试。");
                    }
                }
            });
        } else {
            ToastUtils.showShort("无网络，请检查网络。");
            if (id == REFRESH && list.size() == 0)
                showError();
        }
    }

    @OnClick({R.id.title_bar_leftback_black, R.id.title_bar_centre_sub, R.id.title_bar_right_icon2, R.id.btn_book})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.title_bar_centre_sub://筛选
                // Options not fetched yet are requested first; sendHttp(OTHERS) opens the popup
                // when they arrive.
                if (listItems.isEmpty()) {
                    sendHttp(OTHERS);
                } else {
                    popupWindow.show(titleBar);
                    setTextDrawable(subView, R.drawable.arrow_triangle_up, "right");
                }
                break;
            case R.id.title_bar_right_icon2:
                // The add icon and the book button open the same search screen with request code
                // 1, so a finished search refreshes the list.
                Intent intent = new Intent(this, SearchBookActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_book:
                Intent intent2 = new Intent(this, SearchBookActivity.class);
                startActivityForResult(intent2, 1);
                break;
        }
    }

    /**
     * Every record loaded so far across pages, handed whole to the adapter after each successful
     * page.
     */
    private List<CheckBookBean.SearchList> list;
    /**
     * Request kinds passed to sendHttp; they decide the URL, the parsing and whether rows are
     * replaced or appended.
     */
    private static final int REFRESH = 1;
    private static final int MORE = 2;
    private static final int OTHERS = 3;
    @ViewInject(R.id.layout_empty)
    private LinearLayout emptyLayout;

    @Override
    public void onLoad() {
        // Load-more keeps the current page and timeStamp, so it fetches the page after the last
        // non-empty one.
        sendHttp(MORE);
    }

    @Override
    public void onRefresh() {
        // Starting over resets paging, and the first page is requested with an empty timestamp.
        page = 1;
        timeStamp = "";
        sendHttp(REFRESH);
    }

    @Override
    public void setRetryEvent() {
        // The retry on the error view reloads with the current page and timestamp, since it skips
        // the reset that onRefresh does.
        sendHttp(REFRESH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode:" + requestCode + ";resultCode:" + resultCode);
        // RESULT_OK and 1 are both accepted. Both reload from the first page.
        if (resultCode == 1 || resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
