/*
 * Shows a paged list of customer viewing bookings fetched from the server, with a keyword search,
 * multi-select status and area filters, and a start/end date filter, each opened from a tab in a
 * popup. onCreate sends three requests through get(int): the first list page, the status options
 * and the area options. Confirmed filters are written into shared fields (searchaddress,
 * searchstatus, houseAreaIds, beginTime, endTime), and get(SEARCH_REFRESH) reads them when it
 * builds the list URL; onRefresh resets page and timeStamp before that request. One popup view is
 * reused and refilled by handleView. The calendar in the date popup is inflated from a ViewStub on
 * its first tap and then slid in and out by two animator sets. Tapping a row opens
 * CustomerCheckBookOperateActivity for a result, and a returned code of 1 or RESULT_OK reloads the
 * list.
 */
package com.brarinor.znzf.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CheckBookFilterAdapter;
import com.brarinor.znzf.adapter.CustomerCheckBookAdapter;
import com.brarinor.znzf.base.AppActivity;
import com.brarinor.znzf.bean.CheckBookBean;
import com.brarinor.znzf.bean.SearchBook_area_type_info;
import com.brarinor.znzf.bean.SearchBook_area_type_info.Data;
import com.brarinor.znzf.bean.SearchStatusBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.CustomPopWindow;
import com.brarinor.znzf.view.MaxListView;
import com.brarinor.znzf.view.RefreshLayout;
import com.brarinor.znzf.view.calendar.CaldroidListener;
import com.brarinor.znzf.view.calendar.CalendarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 顾客带看列表
 *
 */

public class CustomerCheckBookActivity extends AppActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{

    /**
     * Rows accumulated across pages; they are cleared only when a refresh response succeeds, so a
     * failed refresh keeps the rows already shown.
     */
    List<CheckBookBean.SearchList> list;
    CustomerCheckBookAdapter adapter;
    /**
     * Request kinds passed to get(int), and the success callback branches on them. SEARCH_REFRESH
     * and SEARCH_MORE use the same list URL and differ only in whether the accumulated rows are
     * cleared before the new page is appended.
     */
    final int SEARCH_STATUS = 1, SEARCH_AREA = 2, SEARCH_REFRESH = 3, SEARCH_MORE = 4;
    @ViewInject(R.id.editview_search)
    TextView edt_search;
    @ViewInject(R.id.line_bottom)
    TextView line;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.radioGroup)
    RadioGroup group;
    @ViewInject(R.id.layout_empty)
    LinearLayout emptyLayout;
    @ViewInject(R.id.layout_search_empty)
    LinearLayout emptySearchLayout;

    /**
     * searchstatus holds the comma-joined status ids confirmed in the filter popup. url is a
     * single field that each get(int) call overwrites before it sends its request.
     */
    String searchstatus = "", url;

    /**
     * page is 1-based and advances only after a non-empty page arrives, so the next onLoad asks
     * for the following page; pagesize is sent as pageSize.
     */
    int page = 1, pagesize = 10;
    /**
     * searchaddress is the raw keyword text; it is URL-encoded when sent and also decides which
     * empty view is shown. timeStamp is copied from the last list response, sent back on the next
     * request and cleared by onRefresh.
     */
    String searchaddress = "", timeStamp = "";

    /**
     * yyyy-MM-dd text copied from the date popup's fields on confirm; an empty value is sent as an
     * empty parameter.
     */
    String beginTime = "", endTime = "";
    /**
     * Comma-joined area ids confirmed in the area filter, sent as houseAreaIds.
     */
    String houseAreaIds = "";

    LinearLayout parent;

    /**
     * 显示popupwindow
     */
    CustomPopWindow mPopWindow;

    // popupwindow布局id
    int mResLayoutId = -1;
    // popupwindow上控件
    List<SearchBook_area_type_info.Data> statusList, statusSelected, areaList, areaSelected;
    // 列表最大高度；当前选中的筛选项
    int maxHeight, selectedIndex = 0;
    // popupwindow布局
    View convertView;

    /**
     * Date text fields of the date popup, looked up again each time handleView fills that layout;
     * on confirm their text becomes beginTime and endTime.
     */
    TextView startView, endView;
    /**
     * 日历收缩/展开的标志位
     */
    boolean mIsFolderViewShow = false;
    /**
     * 第一次点击展开的标志位
     */
    boolean mIsFolderViewInit = false;

    // 日历的伸缩动画
    AnimatorSet inAnimatorSet = new AnimatorSet();
    AnimatorSet outAnimatorSet = new AnimatorSet();
    /**
     * Null until toggleCalendar first inflates the stub; the clear icons and the bound logic call
     * into it afterwards.
     */
    CalendarView calendarView;
    /**
     * Set by a tap on the start (0) or end (1) field before toggleCalendar runs; onSelectDate and
     * the bound logic read it to decide which field they act on.
     */
    int what;// 0开始；1结束
    /**
     * minDate limits the calendar while the end date is being picked and maxDate while the start
     * date is being picked, so the start can't come after the end.
     */
    Date minDate, maxDate;// 起始、结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Three independent requests follow; their callbacks can arrive in any order, and each
        // branch updates only its own list.
        super.onCreate(savedInstanceState);
        get(SEARCH_REFRESH);
        get(SEARCH_STATUS);
        get(SEARCH_AREA);
    }

    @Override
    public View getTitleBar() {
        // The title bar is inflated and injected on its own, so edt_search and the @OnClick
        // handler bind to views in it.
        View view = View.inflate(this, R.layout.search_titlebar, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public View getRealView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // 从布局文件中获取布局
        View view = View.inflate(this, R.layout.activity_customer_check_book,
                null);
        // Binds the @ViewInject fields in this layout; addListener and init come after it because
        // they use group and refreshLayout.
        ViewUtils.inject(this, view);
        addListener();

        init();
        return view;
    }

    private void addListener() {
        // Each filter tab opens the shared popup with the matching layout and data, and
        // selectedIndex records which tab is open so the confirm handler knows which filter to
        // update.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = group.findViewById(checkedId);
                // Ignores check changes that are not user presses, such as the programmatic
                // unchecking in the popup's dismiss listener, so those don't reopen the popup.
                if (!rd.isPressed())
                    return;
                if (!rd.isChecked()) {
                    rd.setChecked(true);
                }
                if (rd.isChecked()) {
                    if (checkedId == R.id.radioGroupButton0) {
                        selectedIndex = 0;
                        // Reset because handleView inflates a new view when the layout switches,
                        // and the next date popup must inflate the calendar stub in that new view.
                        // The date tab doesn't reset it, since reopening the same layout keeps the
                        // view whose stub is already inflated.
                        mIsFolderViewInit = false;
                        showPopupWindow(R.layout.layout_pop_book1, statusList, statusSelected);

                    } else if (checkedId == R.id.radioGroupButton1) {
                        selectedIndex = 1;
                        mIsFolderViewInit = false;
                        showPopupWindow(R.layout.layout_pop_book1, areaList, areaSelected);
                    } else if (checkedId == R.id.radioGroupButton2) {
                        selectedIndex = 2;
                        showPopupWindow(R.layout.layout_pop_book2, null, null);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // Passes the row's id as "searchid" and waits for a result, which onActivityResult uses to
        // decide whether to reload.
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                CheckBookBean.SearchList list = adapter.getItem(position);
                bundle.putString("searchid", list.getId());
                intent.putExtras(bundle);
                LogUtils.d("onItemClick:" + list.getHandlerId());
                intent.setClass(CustomerCheckBookActivity.this, CustomerCheckBookOperateActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void init() {
        list = new ArrayList<>();
        statusSelected = new ArrayList<>();
        statusList = new ArrayList<>();
        areaList = new ArrayList<>();
        areaSelected = new ArrayList<>();
        // Caps the filter list at half of the screen height minus two title-bar heights; for
        // example, a 1920 px screen with a 96 px title bar gives (1920 - 192) / 2 = 864 px.
        maxHeight = (ScreenUtils.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.title_bar_height) * 2) / 2;
        adapter = new CustomerCheckBookAdapter(this);
        refreshLayout.setAdapter(adapter);

        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setRetryEvent() {
        // Retry shows the loading dialog and reloads from the first page with the current filters.
        showDialog("加载中…");
        onRefresh();
    }

    /**
     * 获取服务器数据
     */
    private void get(final int what) {
        // Chooses the endpoint by request kind. The list URL carries every current filter plus
        // page, pageSize and timeStamp, so the fields must be set before this call.
        if (what == SEARCH_STATUS)
            url = IP.getsearchstatus + MD5Utils.md5("YOUR_APP_KEY") + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID");
        else if (what == SEARCH_AREA)
            url =
                    IP.getsearcharea + MD5Utils.md5("YOUR_APP_KEY") + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                            + SharedPreferencesUtil.getString(this, "CityID");
        else
            url =
                    IP.getsearchlist + MD5Utils.md5("YOUR_APP_KEY") + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&usersId="
                            + SharedPreferencesUtil.getString(this, "USERID") + "&searchaddress=" + encode(searchaddress) + "&searchstatus=" + searchstatus
                            + "&page=" + page + "&pageSize=" + pagesize + "&timeStamp=" + timeStamp + "&beginTime=" + beginTime + "&endTime="
                            + endTime + "&houseAreaIds=" + houseAreaIds;
        LogUtils.d(url);
        get(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                LogUtils.d(arg0.result);
                closeDialog();
                // Both the pull-refresh and load-more indicators are stopped on every response,
                // whichever gesture started the request.
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                if (refreshLayout.isLoading())
                    refreshLayout.setLoading(false);
                try {
                    if (what == SEARCH_STATUS) {
                        // 获取带看状态
                        SearchStatusBean searchBean = gson.fromJson(result, SearchStatusBean.class);
                        LogUtils.d(searchBean.getMsg());
                        // Only a result of 10000 is read as data; any other value shows the
                        // server's message and leaves the options unchanged.
                        if (searchBean.getResult() == 10000) {
                            // Rebuilds the status options: a "全部" entry with an empty id goes
                            // first, then one entry per map entry, with the key as id and the
                            // value as name.
                            statusList.clear();
                            // 添加“全部”项
                            if (!searchBean.getData().contains("全部")) {
                                SearchBook_area_type_info info = new SearchBook_area_type_info();
                                SearchBook_area_type_info.Data data = info.new Data();
                                data.id = "";
                                data.name = "全部";
                                statusList.add(0, data);
                            }
                            for (Map<String, Object> map : searchBean.getData()) {
                                for (Map.Entry<String, Object> entry : map.entrySet()) {
                                    String name = entry.getKey();
                                    String value = (String) entry.getValue();
                                    LogUtils.d(name + ";" + value);
                                    SearchBook_area_type_info info = new SearchBook_area_type_info();
                                    SearchBook_area_type_info.Data data = info.new Data();
                                    data.id = name;
                                    data.name = value;
                                    statusList.add(data);
                                }
                            }
                        } else {
                            ToastUtils.showShort(searchBean.getMsg());
                        }
                    } else if (what == SEARCH_AREA) {
                        // The area response is parsed only when the text contains "result" after
                        // its first character; otherwise the area options are left as they were.
                        if (result.indexOf("result") > 0) {
                            SearchBook_area_type_info areaBean = gson.fromJson(result, SearchBook_area_type_info.class);
                            // The area options are replaced only by a successful, non-empty list,
                            // so an empty answer keeps the earlier options, again led by a "全部"
                            // entry.
                            if (areaBean.result == 10000 && !areaBean.data.isEmpty()) {
                                areaList.clear();
                                // 添加“全部”项
                                if (!areaBean.data.contains("全部")) {
                                    SearchBook_area_type_info info = new SearchBook_area_type_info();
                                    SearchBook_area_type_info.Data data = info.new Data();
                                    data.id = "";
                                    data.name = "全部";
                                    areaList.add(0, data);
                                }
                                areaList.addAll(areaBean.data);
                            }
                        }
                    } else {
                        // 替换未处理好的服务器返回json

                        if (result.indexOf("\"data\":\"\"") > 0)
                            result = result.replace("\"data\":\"\"", "\"data\":[]");
                        // An empty string where an array is expected can't be read by Gson into a
                        // list field. For example, "data":"" becomes "data":[] before parsing, and
                        // pictureList is handled the same way.
                        if (result.indexOf("\"pictureList\":\"\"") > 0)
                            result = result.replace("\"pictureList\":\"\"", "\"pictureList\":[]");
                        CheckBookBean bean = gson.fromJson(result, CheckBookBean.class);
                        if (bean.getResult() == 10000) {
                            // A refresh drops the old rows; SEARCH_MORE appends to them.
                            if (what == SEARCH_REFRESH) {
                                list.clear();
                            }
                            // A non-empty page advances page and keeps load-more enabled; an empty
                            // page disables it and leaves page as it is. Trace: page 1 returns 10
                            // rows, so page becomes 2; page 2 returns 0 rows, so load-more turns
                            // off.
                            if (bean.getData().size() > 0) {
                                list.addAll(bean.getData());
                                page++;
                                refreshLayout.setEnableMore(true);
                            } else {
                                refreshLayout.setEnableMore(false);
                            }
                            // The adapter gets the same accumulated list, so it always shows every
                            // page loaded since the last refresh.
                            adapter.setmList(list);
                            timeStamp = bean.getTimestamp();
                            // With no rows, the general empty view shows when no keyword is set
                            // and the search-empty view shows when one is; both are hidden once
                            // rows exist.
                            emptyLayout.setVisibility(list.size() == 0 && searchaddress.isEmpty() ? View.VISIBLE : View.GONE);
                            emptySearchLayout.setVisibility(list.size() == 0 && !searchaddress.isEmpty() ? View.VISIBLE : View.GONE);
                            showContent();
                            // Only a refresh jumps back to the first row; appended pages keep the
                            // scroll position.
                            if(what == SEARCH_REFRESH && list.size() > 0) {
                                refreshLayout.setSelection(0);
                            }
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parse or cast errors are only printed; the indicators have already been
                    // stopped above, so the screen just keeps its previous content.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On failure the loading dialog and indicators are stopped and the error view is
                // shown; setRetryEvent reloads from there.
                LogUtils.d(arg1);
                closeDialog();
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                if (refreshLayout.isLoading())
                    refreshLayout.setLoading(false);
                showError();
            }
        });
    }

    /**
     * URL-encodes the keyword as UTF-8 so spaces and non-ASCII text survive in the query, and
     * returns the input unchanged if the encoding is unsupported.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 设置popupwindow
     *
     * @param resLayoutId 布局id
     */
    private void showPopupWindow(int resLayoutId, List<Data> dataList, List<Data> selectedList) {
        // handleView runs first so that convertView is current before the popup is created or
        // updated.
        handleView(resLayoutId, dataList, selectedList);

        // The popup is built once, full screen and anchored below line; later calls swap its
        // content with updateView.
        if (mPopWindow == null) {
            mPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(convertView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setFocusable(false).setOutsideTouchable(false).setAnimationStyle(R.style.mystylecontarty)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Unchecking every tab on dismiss lets the same tab be tapped again,
                            // because a RadioGroup only reports a change of checked state.
                            for (int i = 0; i < group.getChildCount(); i++) {
                                if (group.getChildAt(i) instanceof RadioButton)
                                    ((RadioButton) group.getChildAt(i)).setChecked(false);
                            }
                        }
                    }).create().showAsDropDown(line);
        } else {
            // Reuses the existing popup and updates it with the current convertView below line.
            mPopWindow.updateView(convertView, line);
        }
    }

    /**
     * 处理popupwindow上控件的填充以及回调
     *
     * @param resLayoutId 布局id
     * @param dataList    列表数据
     */
    private void handleView(int resLayoutId, List<Data> dataList, List<Data> selectedList) {
        // 如果之前的view和此view布局文件不同，则重新inflate
        if (mResLayoutId != resLayoutId) {
            // Inflates only when the layout changes, so switching between status and area reuses
            // one view and only refills it below, while going to the date layout and back creates
            // a new view.
            convertView = View.inflate(this, resLayoutId, null);
            mResLayoutId = resLayoutId;
        }
        // Stops here if no view is available, so no listeners are set up.
        if (convertView == null)
            return;
        // 根据布局注册事件并填充数据
        if (resLayoutId == R.layout.layout_pop_book1) {
            // Date bounds are cleared whenever a list filter is shown and rebuilt from beginTime
            // and endTime when the date popup opens.
            minDate = null;
            maxDate = null;
            final Button cancel = convertView.findViewById(R.id.btn_cancel);
            final Button ok = convertView.findViewById(R.id.btn_confirm);
            final MaxListView listView = convertView.findViewById(R.id.listview_checkbook);
            // Limits the list to maxHeight so long option lists scroll inside the popup.
            listView.setListViewHeight(maxHeight);
            // A new adapter is created each time and given the last confirmed selection, so
            // confirmed choices reappear checked.
            final CheckBookFilterAdapter mAdapter = new CheckBookFilterAdapter(this, dataList);
            mAdapter.setSelectedDatas(selectedList);
            listView.setAdapter(mAdapter);
            // Joins the ids of the selected options, skipping "全部", with commas and then drops the
            // trailing comma; for example, ids 3 and 7 give "3,7," and then "3,7". selectedIndex
            // decides whether this becomes the status or the area filter.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Data> checkedList = mAdapter.getSelectedDatas();
                    LogUtils.d(gson.toJson(checkedList));
                    String id = "";
                    for (int i = 0; i < checkedList.size(); i++) {
                        if (!checkedList.get(i).name.equals("全部"))
                            id += checkedList.get(i).id + ",";
                    }
                    if (id.lastIndexOf(",") > 0)
                        id = id.substring(0, id.length() - 1);
                    LogUtils.d(id);
                    if (selectedIndex == 0) {
                        searchstatus = id;
                        statusSelected = checkedList;
                    } else if (selectedIndex == 1) {
                        houseAreaIds = id;
                        areaSelected = checkedList;
                    }
                    // After the filter fields change, the popup closes and the list reloads from
                    // page 1.
                    mPopWindow.dismiss();
                    showDialog("加载中…");
                    onRefresh();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the popup and leaves the confirmed filter and its selection
                    // unchanged.
                    mPopWindow.dismiss();
                }
            });
        } else if (resLayoutId == R.layout.layout_pop_book2) {
            final Button cancel = convertView.findViewById(R.id.btn_cancel);
            final Button ok = convertView.findViewById(R.id.btn_confirm);
            final ImageView clear1 = convertView.findViewById(R.id.clear_left);
            final ImageView clear2 = convertView.findViewById(R.id.clear_right);
            startView = convertView.findViewById(R.id.tv_start);
            endView = convertView.findViewById(R.id.tv_end);
            // A stored begin date is put back in its field and parsed into minDate so the calendar
            // bounds match; its clear icon is shown only while a value exists.
            if (!beginTime.isEmpty()) {
                startView.setText(beginTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    minDate = sdf.parse(beginTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                clear1.setVisibility(View.VISIBLE);
            } else {
                clear1.setVisibility(View.GONE);
            }
            if (!endTime.isEmpty()) {
                endView.setText(endTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    maxDate = sdf.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                clear2.setVisibility(View.VISIBLE);
            } else {
                clear2.setVisibility(View.GONE);
            }
            // Records which field is being edited before the calendar opens.
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    what = 0;
                    toggleCalendar();
                }
            });
            endView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    what = 1;
                    toggleCalendar();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the displayed text, so a cleared field becomes an empty bound in the
                    // next request.
                    beginTime = startView.getText().toString();
                    endTime = endView.getText().toString();
                    mPopWindow.dismiss();
                    // Slides the calendar away if it is showing; if it isn't, nothing happens.
                    toggleClose();
                    showDialog("加载中…");
                    onRefresh();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                    // Clears the fields and bounds but not beginTime or endTime, so reopening the
                    // popup restores the last confirmed dates into the fields.
                    minDate = null;
                    maxDate = null;
                    startView.setText("");
                    endView.setText("");
                    toggleClose();
                }
            });
            clear1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing the start removes the calendar's lower limit and its highlighted
                    // day, then redraws it.
                    startView.setText("");
                    v.setVisibility(View.GONE);
                    minDate = null;
                    calendarView.setMinDate(null);
                    calendarView.clearSelectedDates();
                    calendarView.refreshView();
                }
            });
            clear2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing the end removes the calendar's upper limit and its highlighted day,
                    // then redraws it.
                    endView.setText("");
                    v.setVisibility(View.GONE);
                    maxDate = null;
                    calendarView.setMaxDate(null);
                    calendarView.clearSelectedDates();
                    calendarView.refreshView();
                }
            });
        }
    }

    /**
     * 展开日历
     */
    private void toggleCalendar() {
        // The first call inflates the stub inside the current convertView, attaches the listener
        // and builds the animations; the flag prevents a second inflate of the same stub.
        if (!mIsFolderViewInit) {
            ViewStub stub = convertView.findViewById(R.id.calendar_stub);
            stub.inflate();
            calendarView = convertView.findViewById(R.id.gridMonthView);

            // Same yyyy-MM-dd format that handleView uses to parse the stored dates, so text
            // written here parses back to the same day.
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            final CaldroidListener listener = new CaldroidListener() {

                @Override
                public void onSelectDate(Date date, View view) {
                    LogUtils.d(date.toString());
                    ToastUtils.showShort(formatter.format(date));
                    String day = formatter.format(date);
                    if (what == 0) {
                        minDate = date;
                        startView.setText(day);
                        convertView.findViewById(R.id.clear_left).setVisibility(View.VISIBLE);
                    } else {
                        maxDate = date;
                        endView.setText(day);
                        convertView.findViewById(R.id.clear_right).setVisibility(View.VISIBLE);
                    }
                    toggleClose();
                }

                @Override
                public void onChangeMonth(int month, int year) {
                    // Month changes and long presses only show a toast; they don't change any
                    // filter.
                    ToastUtils.showShort("month: " + month + " year: " + year);
                }

                @Override
                public void onLongClickDate(Date date, View view) {
                    ToastUtils.showShort("Long click " + formatter.format(date));
                }

                @Override
                public void onCaldroidViewCreated() {
                }

            };

            // The listener is attached once, since this block runs only on the first open.
            calendarView.setCaldroidListener(listener);

            // Built after calendarView exists because both animators target it.
            initAnimation();

            mIsFolderViewInit = true;
        }
        // Highlights the current date of the field being edited, or clears the highlight if that
        // field is empty.
        if (what == 1 && maxDate != null) {
            calendarView.clearSelectedDates();
            calendarView.setSelectedDate(maxDate);
        } else if (what == 0 && minDate != null) {
            calendarView.clearSelectedDates();
            calendarView.setSelectedDate(minDate);
        } else {
            calendarView.clearSelectedDates();
        }
        // Picking the end disables days before a chosen start, and picking the start disables days
        // after a chosen end. Without the other bound, both limits are removed.
        if (what == 1 && minDate != null) {
            calendarView.setMinDate(minDate);
            calendarView.setMaxDate(null);
            calendarView.refreshView();
        } else if (what == 0 && maxDate != null) {
            calendarView.setMinDate(null);
            calendarView.setMaxDate(maxDate);
            calendarView.refreshView();
        } else {
            calendarView.setMinDate(null);
            calendarView.setMaxDate(null);
            calendarView.refreshView();
        }
        // Slides the calendar in unless it is already showing.
        toggleShow();
    }

    /**
     * 展开日历动画
     */
    private void toggleShow() {
        // The flag keeps a second tap from restarting the slide-in while the calendar is visible.
        if (!mIsFolderViewShow) {
            inAnimatorSet.start();
            mIsFolderViewShow = true;
        }
    }

    /**
     * 收起日历动画
     */
    private void toggleClose() {
        // The flag keeps the slide-out from running when the calendar is already hidden.
        if (mIsFolderViewShow) {
            outAnimatorSet.start();
            mIsFolderViewShow = false;
        }
    }

    /**
     * 日历动画
     */
    private void initAnimation() {
        // The offset is the screen height minus 150 dp in pixels; for example, a 1920 px screen at
        // 3x density gives 1920 - 450 = 1470. The calendar slides from that offset to 0 and back,
        // each way taking 300 ms at a constant speed.
        int mYDelta = ScreenUtils.getScreenHeight(this) - DensityUtil.dip2px(this, 150);
        ObjectAnimator inAnimatorY = ObjectAnimator.ofFloat(calendarView, "translationY", mYDelta, 0);
        ObjectAnimator outAnimatorY = ObjectAnimator.ofFloat(calendarView, "translationY", 0, mYDelta);
        LinearInterpolator mInterpolator = new LinearInterpolator();
        inAnimatorSet.play(inAnimatorY);
        inAnimatorSet.setDuration(300);
        inAnimatorSet.setInterpolator(mInterpolator);
        outAnimatorSet.play(outAnimatorY);
        outAnimatorSet.setDuration(300);
        outAnimatorSet.setInterpolator(mInterpolator);
    }

    @OnClick({R.id.title_bar_leftback_black, R.id.textview_search})
    private void OnClick(View v) {
        // Back closes the screen; the search button saves the typed keyword and reloads from page
        // 1.
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.textview_search:
                searchaddress = edt_search.getText().toString();
                showDialog("加载中…");
                onRefresh();
                break;
        }
    }

    /**
     * Requests the next page with the current page number and the last timeStamp.
     */
    @Override
    public void onLoad() {
        get(SEARCH_MORE);
    }

    @Override
    public void onRefresh() {
        // Resetting page and timeStamp before the request makes the list restart at the first
        // page; the rows are cleared only when the response arrives.
        page = 1;
        timeStamp ="";
        get(SEARCH_REFRESH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any requestCode is accepted; a result code of 1 or RESULT_OK reloads the list, and any
        // other code keeps it.
        LogUtils.d("requestCode:" + requestCode + ";resultCode:" + resultCode);
        if (resultCode == 1 || resultCode == Activity.RESULT_OK)
            onRefresh();
    }
}
