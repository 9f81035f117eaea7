/*
 * Runs the city picker screen. It builds one flat list of grouped sections in a fixed order: the
 * current-location cell, then history, then hot cities, then one group per initial letter. It
 * feeds that list to a three-column grid. The location section is added in initData before the
 * adapter exists; the other sections are appended when the view model delivers the city list.
 * Tapping a usable city writes the chosen city's name, id and coordinates to SharedPreferences,
 * records it in history, sends a broadcast and closes the screen. Location service and permission
 * state drive the text of the location cell and the prompts that open settings.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.mvvm.adapter.NewCitySelectAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.event.EventCollection;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.model.bean.CitySub;
import com.brarinor.znzf.mvvm.model.bean.SearchCityDataSource;
import com.brarinor.znzf.mvvm.model.bean.SelectCityBean;
import com.brarinor.znzf.mvvm.model.bean.SelectCityHistory;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.view.widget.SelectCityTipDialog;
import com.brarinor.znzf.mvvm.viewmodel.NewCitySelectViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LetterUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.lxj.xpopup.XPopup;

import greendao.dao.SelectCityHistoryDao;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.bus.RxBus;

public class NewCitySelectActivity extends BaseActivity<NewCitySelectViewModel> {
    /**
     * Broadcast action that setBroadcast uses for the city-change intent; it is a public static
     * field that is not final.
     */
    public static String CHANGECITY = "FristFragment";

    private RecyclerView mRecyclerView;
    private CommonDaoUtils<SelectCityHistory> daoUtils;
    private DaoUtilsStore daoUtilsStore;
    private String userId;
    private MapUtils mapUtils;
    private Dialog loadingDialog;
    private TextView tvLabel;
    private NewCitySelectAdapter newCitySelectAdapter;
    private GridLayoutManager manager;
    /**
     * Backing list handed to the adapter in initView. Sections appear in the order they are
     * appended, so the location section must go in before history, hot and letter groups.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    /**
     * The single location cell. Its location text holds either a city name or one of the status
     * strings ("未开启定位服务", "未开启定位权限", "定位失败"). setLocationText and the click handler compare
     * against exactly those strings.
     */
    private CitySub locationCitySub;
    private SelectCityTipDialog selectCityTipDialog;
    /**
     * Stays null until the first non-null result reaches the observer; getCityLatLng, getCityId,
     * removeCloseCity and the search intent all read it.
     */
    private List<City> cityList;//城市列表
    private List<SelectCityHistory> selectCityHistoryList;//历史记录列表
    private Disposable closeDisposable;

    //监听滑动展示当前位置
    private String oldName = "";
    @Override
    public NewCitySelectViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(NewCitySelectViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_new_city_select;
    }
    /**
     * One error record reused for every result. Before processing, it is filled with the endpoint
     * name and the result as JSON, so that if any step throws, the saved error carries the
     * response that caused it.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Runs on each city-list result. initHistory runs before initList so the history section
        // sits above the hot and letter groups. setLocationText comes last because it needs
        // cityList to judge the located city.
        viewModel.getCityListResultMutableLiveData().observe(this, new Observer<List<City>>() {
            @Override
            public void onChanged(List<City> cityListResult) {
                try {
                appErroeInfoBean.setFunctionName("/ihkapp_web/app/city/getAppCityList.htm");
                appErroeInfoBean.setFunctionDescribe("城市筛选首页请求接口");
                appErroeInfoBean.setResultMsg(new Gson().toJson(cityListResult));

                // A null result changes nothing, so the list keeps only the location section.
                if (cityListResult != null) {
                    cityList = cityListResult;
                    initHistory();
                    initList(cityList);
                    setLocationText();
                }
                }catch (Exception e){
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(NewCitySelectActivity.this,appErroeInfoBean);
                }
            }
        });
    }

    /**
     * Request code for the location settings screen; onActivityResult matches the literal 10001,
     * which equals this value.
     */
    private int PRIVATE_CODE = 10001;
    @Override
    public void initData() {
        super.initData();
        // initGPS runs before initView, so the adapter is still null there and its notify guard is
        // skipped; the adapter is then built over a list that already holds the location section.
        daoUtilsStore = DaoUtilsStore.getInstance();
        daoUtils = daoUtilsStore.getSelectCityHistoryCommonDaoUtils();
        userId = SharedPreferencesUtil.getString(this, "noId");
        initGPS();
        initView();
        // The result arrives asynchronously through the observer registered in initViewObservable.
        viewModel.getCityData();
        //关闭当前页面
        closeDisposable = RxBus.getDefault().toObservable(EventCollection.class).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Consumer<EventCollection>() {
            // Any EventCollection posted on RxBus closes this screen, whatever it contains; the
            // subscription is disposed in onDestroy.
            @Override
            public void accept(EventCollection eventCollection) throws Exception {
                finish();
            }
        });
    }

    /**
     * Always appends the location header (item type 0) and one location cell (type 1) as the first
     * section. The cell's text then becomes one of three things: filled later by the locating
     * callback, set to the permission message with a permission request, or set to the service
     * message. In the last case no settings screen is opened here.
     */
    private void initGPS() {
        SelectCityBean selectCityBean = new SelectCityBean();
        selectCityBean.setLabel("当前定位");
        selectCityBean.setItemType(0);
        locationCitySub = new CitySub();
        locationCitySub.setItemType(1);
        locationCitySub.setLocation("");
        selectCityBean.addSubItem(locationCitySub);
        list.add(selectCityBean);
        if (getLocationServiceState()) {
            if (getLocationPermissionState()) {//开启定位服务，定位权限已经得到
                setLocation();
            } else {//开启定位服务，未得到定位权限
                locationCitySub.setLocation("未开启定位权限");
                if (newCitySelectAdapter != null) {
                    newCitySelectAdapter.notifyDataSetChanged();
                    newCitySelectAdapter.expandAll();
                }
                openLocationPermission();
            }
        } else {//服务未开启
            locationCitySub.setLocation("未开启定位服务");
        }
    }



    /*
     * 初始化历史记录
     * */
    private void initHistory() {
        //历史数据
        selectCityHistoryList = daoUtils.queryByQueryBuilder(SelectCityHistoryDao.Properties.LoginID.eq(userId));
        //如果历史列表中存在城市数据源中不存在的城市，移除
        removeCloseCity();
        List<Boolean> isClose = Stream.of(selectCityHistoryList).map(SelectCityHistory::isClose
        ).collect(Collectors.toList());
        if (selectCityHistoryList != null && selectCityHistoryList.size() != 0
                && isClose.contains(false)) {//如果存在尚存在历史城市记录
            SelectCityBean selectCityBean = new SelectCityBean();
            selectCityBean.setLabel("历史");
            selectCityBean.setItemType(0);
            // History cells use item type 2 like other city cells, so each takes one grid column.
            // Their City carries only the name, so a later tap resolves id and coordinates by name
            // lookup.
            for (int i = 0; i < selectCityHistoryList.size(); i++) {
                CitySub citySub = new CitySub();
                citySub.setItemType(2);
                City city = new City();
                city.setCityName(selectCityHistoryList.get(i).getSearchKey());
                citySub.setCity(city);
                citySub.setClose(selectCityHistoryList.get(i).isClose());//历史城市数据源中不存在的城市才会设置为true
                selectCityBean.addSubItem(citySub);
            }
            list.add(selectCityBean);
        }
    }

    /*
     * 插入或更新历史记录
     * */
    private void insertHistory(String cityName) {
        String createTime = DateUtils.getYMDHMS(Long.valueOf(System.currentTimeMillis()));
        SelectCityHistory selectCityHistory;
        if (selectCityHistoryList != null && selectCityHistoryList.size() != 0) {
            List<SelectCityHistory> sameCityList = Stream.of(selectCityHistoryList)
                    .filter(history -> history.getSearchKey().equals(cityName)).collect(Collectors.toList());
            if (sameCityList != null && sameCityList.size() != 0) {//已存在该城市，更新时间
                selectCityHistory = sameCityList.get(0);
                selectCityHistory.setCreateTime(createTime);
            } else {
                selectCityHistory = new SelectCityHistory();
                selectCityHistory.setSearchKey(cityName);
                selectCityHistory.setLoginID(userId);
                selectCityHistory.setCreateTime(createTime);
            }
        } else {
            selectCityHistory = new SelectCityHistory();
            selectCityHistory.setSearchKey(cityName);
            selectCityHistory.setLoginID(userId);
            selectCityHistory.setCreateTime(createTime);
        }
        if (selectCityHistory.getID() != null) {
            daoUtils.update(selectCityHistory);
        } else {
            daoUtils.insert(selectCityHistory);
        }
    }

    /*
     * 如果历史列表中存在城市数据源中不存在的城市，移除
     * */
    private void removeCloseCity() {
        //先置为false
        for (SelectCityHistory selectCityHistory : selectCityHistoryList
        ) {
            selectCityHistory.setClose(false);
        }
        //如果数据源中不存在对应城市，则设置为true
        List<String> cityNameList = Stream.of(cityList).map(City::getCityName).collect(Collectors.toList());
        for (int i = 0; i < selectCityHistoryList.size(); i++) {
            if (!cityNameList.contains(selectCityHistoryList.get(i).getSearchKey())) {
                selectCityHistoryList.get(i).setClose(true);
            }
        }

        for (Iterator<SelectCityHistory> iterator = selectCityHistoryList.iterator(); iterator.hasNext(); ) {
            SelectCityHistory selectCityHistory = iterator.next();
            if (selectCityHistory.isClose()) {//当前城市在城市数据源中不存在
                iterator.remove();
            }
        }
    }

    /*
     * 如果首页成功请求到城市列表
     * 并且定位已获取到有效的城市名
     * 且与已经获取到的城市列表有交集，说明这个城市投入了使用
     * 方可设置成功
     * */
    private void setLocationText() {
        String location = locationCitySub.getLocation();
        if (!TextUtils.isEmpty(location) && !"未开启定位服务".equals(location) && !"未开启定位权限".equals(location) && !"定位失败".equals(location)) {
            if (cityList != null && cityList.size() != 0) {
                List<String> cityNameList = Stream.of(cityList).map(City::getCityName).collect(Collectors.toList());
                if (cityNameList.contains(location)) {
                    locationCitySub.setClose(false);
                } else {
                    locationCitySub.setClose(true);
                }
                // No null check on the adapter here; both callers run after initView has created
                // it.
                newCitySelectAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
     * 定位
     * */
    private void setLocation() {
        // Creates a new MapUtils on each call and registers the callback. Locating is started only
        // when MyApplication.Location is false; otherwise the listener is just attached.
        mapUtils = new MapUtils(getApplicationContext());
        mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
            @Override
            public void ReceiveLocation(BDLocation bdLocation) {
                getLocation(bdLocation);
                setLocationText();

            }
        });
        if (!MyApplication.Location) {//定位
            mapUtils.FristLocationStrat();
        }
    }

    /**
     * 获取定位信息，判断当前定位城市是否可用；
     * 首页成功加载，且定位到城市，并且定位城市有效才进行显示
     *
     * @param bdLocation
     */
    private void getLocation(BDLocation bdLocation) {
        String cityName = bdLocation.getCity();
        String lat = bdLocation.getLatitude() + "";
        String lng = bdLocation.getLongitude() + "";
        if (!TextUtils.isEmpty(cityName)) {
            SharedPreferencesUtil.saveString(this, "USER_USERSLNG", lng);
            SharedPreferencesUtil.saveString(this, "USER_USERSLAT", lat);
            locationCitySub.setLocation(cityName.replace("市", "").replace("省", ""));
        } else {
            locationCitySub.setLocation("定位失败");
            String content = SharedPreferencesUtil.getString("USER_USERSLNG");
            String contents = SharedPreferencesUtil.getString("USER_USERSLAT");
            if (content.equals("") || content.equals("4.9E-324") || contents.equals("") || contents.equals("4.9E-324")) {//定位失败，使用默认广州
                SharedPreferencesUtil.saveString(this, "city", "广州");
                SharedPreferencesUtil.saveString(this, "LastCity", "广州");
                SharedPreferencesUtil.saveString(this, "district", "天河区");
                SharedPreferencesUtil.saveString(this, "CityID", "1");
                SharedPreferencesUtil.saveString(this, "CityLng", "113.30765");
                SharedPreferencesUtil.saveString(this, "CityLat", "23.120049");
                SharedPreferencesUtil.saveString(this, "USER_USERSLNG", "113.30765");
                SharedPreferencesUtil.saveString(this, "USER_USERSLAT", "23.120049");
                SharedPreferencesUtil.saveString(this, "cityUrl", IP.cityUrl);
            }
        }
        if (newCitySelectAdapter != null) {
            newCitySelectAdapter.notifyDataSetChanged();
            newCitySelectAdapter.expandAll();
        }
    }

    /*分割城市区域块*/
    private void initList(List<City> cityList) {
        List<City> hotCityList = new ArrayList<>();
        Set<String> letterSet = new HashSet<>();
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            savePluginCityInfo(cityList.get(i));//保存插件城市当前选择的小区板块id
            String name = cityList.get(i).getCityName();
            String pinyin = LetterUtils.getLetter(name, true);
            cityList.get(i).setLetter(pinyin);
            if (cityList.get(i).isHotCityFlag()) {//热点城市
                hotCityList.add(cityList.get(i));
            }
            letterSet.add(cityList.get(i).getLetter());
        }
        for (String letter : letterSet
        ) {
            letters.add(letter);
        }
        List<String> letterList = LetterUtils.sort(letters);//Letter排序
        if (hotCityList.size() != 0) {
            SelectCityBean hotCity = new SelectCityBean();
            hotCity.setLabel("热门");
            hotCity.setItemType(0);
            for (int i = 0; i < hotCityList.size(); i++) {//热门城市盒子
                CitySub citySub = new CitySub();
                citySub.setItemType(2);
                citySub.setCity(hotCityList.get(i));
                hotCity.addSubItem(citySub);
            }
            list.add(hotCity);
        }

        for (int i = 0; i < letterList.size(); i++) {
            String letter = letterList.get(i);
            SelectCityBean selectCityBean = new SelectCityBean();
            selectCityBean.setLabel(letter);
            selectCityBean.setItemType(0);
            for (int j = 0; j < cityList.size(); j++) {
                if (letter.equals(cityList.get(j).getLetter())) {
                    CitySub citySub = new CitySub();
                    citySub.setItemType(2);
                    citySub.setCity(cityList.get(j));
                    // Only cells in the last letter group get the flag that switches on the bottom
                    // divider.
                    if (i == letterList.size() - 1) {//最后一组的记录设置标记，作为画底部分割线的开关
                        citySub.setLast(true);
                    }
                    selectCityBean.addSubItem(citySub);
                }
            }
            list.add(selectCityBean);
        }
        if (newCitySelectAdapter != null) {
            newCitySelectAdapter.notifyDataSetChanged();
            newCitySelectAdapter.expandAll();
        }
    }

    /*
     * 保存插件城市名、区域/板块id、经纬度到sp
     * */
    private void savePluginCityInfo(City city) {
        String cityName = city.getCityName();
        SharedPreferencesUtil.saveString(this, cityName, "");//插件城市名
        SharedPreferencesUtil.saveString(cityName + "areaId", "");//区域id
        SharedPreferencesUtil.saveString(cityName + "plateId", "");//板块id
        SharedPreferencesUtil.saveString(cityName + "lat", "");//纬度
        SharedPreferencesUtil.saveString(cityName + "lng", "");//经度
        if (city.getStatus().equals("APPARENT")) {//选择展示
            String cityNames = city.getCityName();
            String cityUrl = city.getPlugInCityName();
            String areaId = city.getAreaId();
            String plateId = city.getPlateId();
            // The value saved under the city name is what the click handler reads to decide a
            // tapped city is a plugin city and to find its main city.
            SharedPreferencesUtil.saveString(this, cityNames, cityUrl);
            SharedPreferencesUtil.saveString(cityNames + "areaId", areaId);
            SharedPreferencesUtil.saveString(cityNames + "plateId", plateId);
            SharedPreferencesUtil.saveString(TextUtils.isEmpty(areaId) ? plateId : areaId, cityNames);
            SharedPreferencesUtil.saveString(cityNames + "lat", city.getLat() + "");
            SharedPreferencesUtil.saveString(cityNames + "lng", city.getLng() + "");
        }
    }

    /**
     * Creates the views, adapter, click handlers, grid layout and tip dialog over the list that
     * initGPS already filled.
     */
    private void initView() {
        tvLabel = findViewById(R.id.tv_city_label);
        mRecyclerView = findViewById(R.id.rv);
        mRecyclerView.addOnScrollListener(onScrollListener);
        mRecyclerView.setHasFixedSize(true);
        newCitySelectAdapter = new NewCitySelectAdapter(list);
        newCitySelectAdapter.setOnReLocation(new NewCitySelectAdapter.OnReLocation() {
            @Override
            public void onLocation() {
                locationCitySub.setLocation("");
                newCitySelectAdapter.notifyDataSetChanged();
                if (mapUtils != null) {
                    mapUtils.FristLocationStrat();
                } else {
                    if (getLocationServiceState()) {//开启定位服务
                        if (getLocationPermissionState()) {//开启定位服务，定位权限已经得到
                            setLocation();
                        } else {//开启定位服务，未得到定位权限,请开启定位权限
                            locationCitySub.setLocation("未开启定位权限");
                            openLocationPermission();
                            if (newCitySelectAdapter != null) {
                                newCitySelectAdapter.notifyDataSetChanged();
                                newCitySelectAdapter.expandAll();
                            }
                        }
                    } else {//服务未开启，定位失败
                        locationCitySub.setLocation("未开启定位服务");
                        openLocationService();
                        if (newCitySelectAdapter != null) {
                            newCitySelectAdapter.notifyDataSetChanged();
                            newCitySelectAdapter.expandAll();
                        }
                    }
                }
            }
        });
        newCitySelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                boolean close = false;
                if (adapter.getItem(position) instanceof CitySub) {
                    close = ((CitySub) adapter.getItem(position)).isClose();
                }
                if ((view.getId() == R.id.tv_city_name || view.getId() == R.id.rl_location) && !close) {//只要点击某个板块，即切换至该城市地址，且不是失效城市
                    TextView tvCity = null;
                    if (view.getId() == R.id.tv_city_name) {
                        tvCity = (TextView) view;
                    } else if (view.getId() == R.id.rl_location) {
                        tvCity = view.findViewById(R.id.tv_city);
                    }
                    String nameTrue = tvCity.getText().toString();

                    // A real name leads to a switch; the two status texts route to settings or the
                    // permission request; "定位失败" and an empty text do nothing.
                    if (!TextUtils.isEmpty(nameTrue) && !"定位失败".equals(nameTrue) && !"未开启定位服务".equals(nameTrue) && !"未开启定位权限".equals(nameTrue)) {

                        // History records the name as tapped, before a plugin city is replaced by
                        // its main city.
                        insertHistory(nameTrue);
                        LogUtils.i("城市切换：" + nameTrue);

                        String cityId;//插件城市
                        String subLng;
                        String subLat;
                        // Plugin case example: tapping "X" whose stored value is "Y" saves
                        // pluginCity "X". The sub-coordinates come from X's entry, while city,
                        // CityID and CityLng/CityLat come from Y. For other cities, pluginCity and
                        // the sub-coordinates are saved as empty strings.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(nameTrue))) {//点击的城市为插件城市
                            LatLng subLatLng = getCityLatLng(nameTrue);
                            if (subLatLng != null) {
                                subLng = String.valueOf(subLatLng.longitude);
                                subLat = String.valueOf(subLatLng.latitude);
                            } else {
                                subLat = "";
                                subLng = "";
                            }
                            cityId = nameTrue;
                            nameTrue = SharedPreferencesUtil.getString(nameTrue);//插件城市对应的主城市
                        } else {
                            cityId = "";
                            subLat = "";
                            subLng = "";
                        }
                        //记录当前插件主城市
                        SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "pluginCity", cityId);//插件城市

                        //去掉"市"字
                        SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "city", nameTrue.replace("市", ""));
                        SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "LastCity", nameTrue.replace("市", ""));

                        // getCityId falls back to 1 when the name is not in cityList.
                        String cityID = getCityId(nameTrue) + "";
                        SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "CityID", "" + cityID);
                        LatLng ll = getCityLatLng(nameTrue);
                        //记录当前所在主城市的经纬度

                        if (ll != null) {
                            SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "CityLng", ll.longitude + "");
                            SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "CityLat", ll.latitude + "");
                        }
                        SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "subCityLng", subLng);//子城市经度
                        SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "subCityLat", subLat);//子城市纬度
                        setBroadcast(nameTrue, cityId);
                    } else if ("未开启定位服务".equals(nameTrue)) {
                        locationCitySub.setLocation("");
                        newCitySelectAdapter.notifyDataSetChanged();
                        openLocationService();
                    } else if ("未开启定位权限".equals(nameTrue)) {
                        locationCitySub.setLocation("");
                        newCitySelectAdapter.notifyDataSetChanged();
                        openLocationPermission();
                    }
                } else if (view.getId() == R.id.rl_location && close) {//定位城市为失效城市，弹窗提示
                    selectCityTipDialog.show();
                }
            }
        });

        manager = new GridLayoutManager(this, 3);
        // Type 2 city cells take one of the three columns; everything else, such as headers and
        // the location cell, spans the full row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (newCitySelectAdapter.getItemViewType(position) == 2) {
                    return 1;
                } else {
                    return manager.getSpanCount();
                }
            }
        });
        mRecyclerView.setAdapter(newCitySelectAdapter);
        mRecyclerView.setLayoutManager(manager);

        //失效城市提示弹窗
        selectCityTipDialog = (SelectCityTipDialog) new XPopup.Builder(this).autoOpenSoftInput(true).asCustom(new SelectCityTipDialog(this));
        selectCityTipDialog.setOnConfirm(new SelectCityTipDialog.OnConfirm() {
            @Override
            public void confirm() {
                SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "city", "广州");
                SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "LastCity", "广州");
                SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "CityID", "1");
                SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "CityLng", "113.30765");
                SharedPreferencesUtil.saveString(NewCitySelectActivity.this, "CityLat", "23.120049");
                setBroadcast("广州", "");
            }
        });
    }

    /*发送广播*/
    private void setBroadcast(String cityName, String cityId) {
        //发送城市切换广播
        Intent intent9 = new Intent(CHANGECITY);
        intent9.putExtra("action", "city");
        intent9.putExtra("result", cityName);
        intent9.putExtra("subCity", cityId);
        sendBroadcast(intent9);
        finish();//关闭此activity
    }

    /**
     * Scans all of cityList, so the last matching name wins; returns null when no entry matches.
     */
    private LatLng getCityLatLng(String cityName) {
        LatLng ll = null;

        for (int i = 0; i < cityList.size(); i++) {
            if (cityName.equals(cityList.get(i).getCityName())) {
                ll = new LatLng(cityList.get(i).getLat(), cityList.get(i).getLng());
            }
        }
        return ll;
    }

    /*获取城市id*/
    private Integer getCityId(String cityName) {
        int cityId = 1;
        for (int i = 0; i < cityList.size(); i++) {
            if (cityName.equals(cityList.get(i).getCityName())) {
                cityId = cityList.get(i).getId();
            }
        }
        return cityId;
    }


    /**
     * Back closes the screen. Search passes the loaded cityList, which is null if the request has
     * not returned, to SearchCityActivity inside a SearchCityDataSource extra.
     */
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.search_layout:
                Intent intent = new Intent(NewCitySelectActivity.this, SearchCityActivity.class);
                SearchCityDataSource data = new SearchCityDataSource();
                data.setCityList(cityList);
                intent.putExtra("data",data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /*服务器数据加载弹窗*/
    @Override
    public void onShowCustomLoading(String title) {
        // The progress dialog is created lazily on first use and reused afterwards.
        super.onShowCustomLoading(title);
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    //监听滑动展示当前位置

    /**
     * 　　RecyclerView.SCROLL_STATE_IDLE = 0; = 0代表静止没有滚动
     * 　　RecyclerView.SCROLL_STATE_DRAGGING = 1; = 1代表正在被外部拖拽,一般为用户正在用手指滚动
     * 　　RecyclerView.SCROLL_STATE_SETTLING = 2; = 2代表自动滚动
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        //当滑动状态改变时调用此方法 回调到的时newState 一共三种状态 上面的常量备注了
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * 当列表滑动时调用此方法，dx/dy分别是横向/竖向的滚动偏移量；将第一个可见分组的标签显示在顶部
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updates the floating label only when the first visible item is a section header.
            // While a city cell is first, the label keeps the last header shown.
            int pos = manager.findFirstVisibleItemPosition();
            MultiItemEntity multiItemEntity = newCitySelectAdapter.getItem(pos);
            if (multiItemEntity instanceof SelectCityBean) {
                String label = ((SelectCityBean) multiItemEntity).getLabel();
                if (!label.equals(oldName)) {
                    tvLabel.setText(label);
                    oldName = label;
                }
            }
        }
    };

    //权限获取

    /*
     * 判断定位服务是否开启
     * */
    private boolean getLocationServiceState() {
        // Location counts as on when either the GPS or the network provider is enabled.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // getting network status
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean isLocationEnabled = isGPSEnabled || isNetworkEnabled;//判断定位服务是否开启
        return isLocationEnabled;
    }

    /*判断定位权限是否打开*/
    private boolean getLocationPermissionState() {
        // Checks only fine location; coarse-only permission counts as not granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {//获取到定位权限
            return true;
        } else {//未获取定位权限
            return false;
        }
    }

    /*申请定位权限*/
    private void openLocationPermission() {
        // The callback runs only on grant, then checks the service again: if it is off, settings
        // are opened; if it is on, locating starts.
        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                if (!getLocationServiceState()) {//未开启定位服务
                    openLocationService();
                } else {//已获取定位权限，已开启定位服务
                    setLocation();
                }
            }
        }, PermissionFunction.NewCitySelectActivity_LOCATION.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.LOCATION);
    }

    /*开启定位服务*/
    private void openLocationService() {
        // Opens the system location settings for a result; onActivityResult re-checks both
        // conditions when the user returns.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, PRIVATE_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Locating starts only when the service and permission are both on. Service on without
        // permission asks for permission again; service still off does nothing.
        switch (requestCode) {
            case 10001:
                //回调
                if (getLocationServiceState() && getLocationPermissionState()) {//开启定位服务+获取定位权限
                    setLocation();
                } else if (getLocationServiceState() && !getLocationPermissionState()) {//开启定位服务，未获取定位权限
                    openLocationPermission();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the RxBus subscription before the base class teardown so the finish callback
        // cannot fire on a destroyed activity.
        if (closeDisposable != null) {
            closeDisposable.dispose();
        }
        super.onDestroy();
    }
}
