/*
 * Lets the user search a list of cities passed in by the caller and pick one as the current city.
 * initData reads the user id and that user's pick history from the database, takes the city list
 * from the intent, then builds the views. Pressing the keyboard's search key filters the list into
 * the adapter. Tapping a row records the pick and writes the chosen city, its id and its
 * coordinates to shared preferences. It then announces the change by broadcast and RxBus and
 * closes the screen. Filtering, id lookup and coordinate lookup all read the same city list.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.SearchCityAdapter;
import com.brarinor.znzf.mvvm.event.EventCollection;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.model.bean.SearchCityDataSource;
import com.brarinor.znzf.mvvm.model.bean.SelectCityHistory;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import greendao.dao.SelectCityHistoryDao;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.RxBus;

public class SearchCityActivity extends BaseActivity<BaseViewModel> {

    /**
     * Action string of the broadcast sent in setBroadcast; receivers must register for this same
     * value.
     */
    public static String CHANGECITY = "FristFragment";
    private RecyclerView rv;
    /**
     * Set in initData from the intent extra, or to an empty list when the extra is missing;
     * setData, getCityId and getCityLatLng read only this list.
     */
    private List<City> cityList;
    private SearchCityAdapter searchCityAdapter;
    //db工具类
    private DaoUtilsStore daoUtilsStore;
    private CommonDaoUtils<SelectCityHistory> daoUtils;
    private LinearLayout llNoData;
    /**
     * History rows of the current user, loaded once in initData; insertHistory searches this list
     * to choose between refreshing an existing row and inserting a new one.
     */
    private List<SelectCityHistory> selectCityHistoryList;
    private SearchLayout searchLayout;
    /**
     * Read from preferences under "noId"; used to filter the loaded history and stored as the
     * login id of each new row.
     */
    private String userId;

    @Override
    public void initData() {
        super.initData();
        daoUtilsStore = DaoUtilsStore.getInstance();
        daoUtils = daoUtilsStore.getSelectCityHistoryCommonDaoUtils();
        userId = SharedPreferencesUtil.getString(this, "noId");
        // Only rows whose login id equals userId are loaded, so each user sees only their own
        // picks.
        selectCityHistoryList = daoUtils.queryByQueryBuilder(SelectCityHistoryDao.Properties.LoginID.eq(userId));

        // Without a "data" extra the list stays empty, so every search ends in the no-data view
        // and both lookups return their defaults.
        if ((SearchCityDataSource) getIntent().getSerializableExtra("data") != null) {
            cityList = ((SearchCityDataSource) getIntent().getSerializableExtra("data")).getCityList();
        } else {
            cityList = new ArrayList<>();
        }
        initView();
    }


    private void initView() {
        rv = findViewById(R.id.rv);
        searchLayout = findViewById(R.id.search_layout);
        // The keyboard is requested as soon as the view is built, so the user can type straight
        // away.
        openKeyBoard(searchLayout.getEd_search());
        llNoData = findViewById(R.id.ll_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        // Starts empty; setData fills it on each search.
        searchCityAdapter = new SearchCityAdapter(R.layout.item_search_city, new ArrayList<>());
        rv.setAdapter(searchCityAdapter);
        searchCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row layout act; other child views of the item are ignored.
                if (view.getId() == R.id.ll_item) {
                    //点击项的城市名
                    String getName = ((City) adapter.getItem(position)).getCityName();
                    //插入存储数据库
                    insertHistory(getName);
                    LogUtils.i("城市切换：" + getName);
                    //若该城市名有对应的所属城市，则切换到所属城市，并记录子城市
                    String result;
                    String subCity;
                    // Preferences may map a city name to the city it belongs to. For example, if
                    // the stored value for name A is B, the app switches to B and keeps A as
                    // pluginCity. With no stored value, A itself is used and pluginCity is set to
                    // an empty string.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getString( getName))) {
                        result = SharedPreferencesUtil.getString( getName);
                        subCity = getName;

                    } else {
                        result = getName;
                        subCity = "";
                    }
                    SharedPreferencesUtil.saveString(SearchCityActivity.this, "pluginCity", subCity);
                    // The 市 suffix is dropped from the stored names, so 广州市 is saved as 广州. The id
                    // and coordinate lookups below still use the full name, because it must equal
                    // a cityList entry.
                    SharedPreferencesUtil.saveString(SearchCityActivity.this, "city", result.replace("市", ""));
                    SharedPreferencesUtil.saveString(SearchCityActivity.this, "LastCity", result.replace("市", ""));
                    // getCityId returns 1 when no entry matches.
                    SharedPreferencesUtil.saveString(SearchCityActivity.this, "CityID", "" + getCityId(result));

                    LatLng latLng = getCityLatLng(result);
                    SharedPreferencesUtil.saveString(SearchCityActivity.this, "CityLng", "" + latLng.longitude);
                    SharedPreferencesUtil.saveString(SearchCityActivity.this, "CityLat", "" + latLng.latitude);

                    // Must stay last: setBroadcast closes the activity after notifying.
                    setBroadcast(result, subCity);
                }
            }
        });
        setSearchLayoutListener();
    }

    //用于发送通知到各个界面（广播），EventCollection 记录需要刷新界面的数据。
    private void setBroadcast(String result, String subCity) {
        // Receivers get the action tag "city", the chosen city and the sub-city, which is empty
        // when the pick had no parent city.
        Intent intent = new Intent(CHANGECITY);
        intent.putExtra("action", "city");
        intent.putExtra("result", result);
        intent.putExtra("subCity", subCity);
        sendBroadcast(intent);
        EventCollection eventCollection = new EventCollection();
        // Posted alongside the broadcast for RxBus subscribers, with the collection type left
        // empty.
        eventCollection.setCollType("");
        RxBus.getDefault().post(eventCollection);

        finish();
    }

    private void setSearchLayoutListener() {
        searchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key triggers a search; typing alone just toggles the
                // clear button below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = "";
                    // All spaces are removed before searching, so "广 州" becomes "广州". Input of
                    // spaces only leaves an empty key, and nothing happens.
                    if (v.getText().toString().contains(" ")) {
                        String s[] = v.getText().toString().split(" ");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < s.length; i++) {
                            sb.append(s[i]);

                        }
                        searchKey = sb.toString();
                    } else {
                        searchKey = v.getText().toString();
                    }

                    if (!TextUtils.isEmpty(searchKey)) {
                        setData(searchKey);

                        // The keyboard is hidden only after a non-empty search, through the
                        // window's decor view when one exists.
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }


                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        searchLayout.setOnTextChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides both the result list and the no-data view, leaving a
                // blank area until the next search.
                if (TextUtils.isEmpty(s.toString())) {
                    llNoData.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);

                    searchLayout.isShowClearButton(false);
                } else {
                    searchLayout.isShowClearButton(true);

                }
            }
        });

    }

    private void setData(String searchKey) {
        // Old results are cleared first, so each search replaces the list rather than extending
        // it.
        searchCityAdapter.getData().clear();
        List<City> searchList = new ArrayList<>();
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                // Plain substring match on the name, in list order: the key 州 matches both 广州市 and
                // 杭州市.
                if (cityList.get(i).getCityName().contains(searchKey)) {
                    searchList.add(cityList.get(i));

                }
            }
        }
        searchCityAdapter.addData(searchList);
        // An empty result shows the no-data view in place of the list.
        if (searchList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_city;
    }


    /**
     * Only the cancel button's id closes the screen; any other view is ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    private void insertHistory(String searchKey) {
        SelectCityHistory model;
        //获取当前时间
        String searchTime_mill = DateUtils.getYMDHMS(System.currentTimeMillis());
        if (selectCityHistoryList != null && selectCityHistoryList.size() != 0) {

            // Looks for a row with the same name in the list loaded at startup. If one exists,
            // only its time is refreshed, so a city already in that list is not added twice.
            List<SelectCityHistory> mlist = Stream.of(selectCityHistoryList).filter(p -> p.getSearchKey().equals((searchKey))).collect(Collectors.toList());
            if (null != mlist && 0 != mlist.size()) {
                model = mlist.get(0);
                model.setCreateTime(searchTime_mill);
            } else {
                model = new SelectCityHistory();
                model.setSearchKey(searchKey);
                model.setLoginID(userId);
                model.setCreateTime(searchTime_mill);

            }
        } else {
            model = new SelectCityHistory();
            model.setSearchKey(searchKey);
            model.setLoginID(userId);
            model.setCreateTime(searchTime_mill);

        }
        // Rows that came from the database carry an id and are updated; new rows have none yet and
        // are inserted.
        if (model.getID() != null) {
            daoUtils.update(model);
        } else {
            daoUtils.insert(model);
        }
    }
    //获取当前城市的经纬度
    private LatLng getCityLatLng(String cityName) {
        // Guangzhou's centre when no entry matches, as getCityId falls back to its id 1.
        LatLng cCenter = new LatLng(23.120049, 113.30765);
        // Every entry is checked and the last one with an exactly equal name wins; with no match
        // the default centre is returned.
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityName.equals(cityList.get(i).getCityName())) {
                    cCenter = new LatLng(cityList.get(i).getLat(), cityList.get(i).getLng());

                }

            }
        }
        return cCenter;
    }

    private Integer getCityId(String cityName) {
        // Defaults to id 1 when cityName matches no entry; as with the coordinates, the last equal
        // name in cityList decides.
        Integer cCenter = 1;
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityName.equals(cityList.get(i).getCityName())) {
                    cCenter = cityList.get(i).getId();

                }

            }
        }
        return cCenter;
    }

    //自动弹出软键盘
    public void openKeyBoard(EditText editText) {
        //设置是否可以获取焦点
        editText.setFocusable(true);
        //设置是否可以获取焦点
        editText.setFocusableInTouchMode(true);
        //请求获取焦点
        editText.requestFocus();
        // Runs once, 200 ms later, on the Timer's own background thread, which hands the view work to the UI thread.
        new java.util.Timer().schedule(new java.util.TimerTask() {
                                           @Override
                                           public void run() {
                                               runOnUiThread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       // Shows the keyboard for the focused field, then
                                                       // puts the cursor after any text already in it.
                                                       InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                       inputManager.showSoftInput(editText, 0);
                                                       editText.setSelection(editText.getText().length());
                                                   }
                                               });
                                           }

                                       },
                200);
    }
}
