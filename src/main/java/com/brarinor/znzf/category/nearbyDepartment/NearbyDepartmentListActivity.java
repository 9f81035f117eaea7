/*
 * Shows a list of nearby stores, with area and sort filter popups that open when their tabs are
 * tapped. initData starts the unread-message badge and asks for location permission. On each
 * location fix it saves longitude and latitude to shared preferences and reloads the list. When
 * the screen is opened with a "searchText" extra, the text appears as a removable label, an
 * optional area id is applied as the first area filter, and the plain search bar is hidden.
 * Choosing an item in either popup stores its id as a query fragment and calls setParams, which
 * hands both fragments to NearbyShopModule and refreshes it.
 */
package com.brarinor.znzf.category.nearbyDepartment;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.baidu.location.BDLocation;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.NearbyDepartmentAreaInfo;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.module.NearByAreaModel;
import com.brarinor.znzf.module.NearbyShopModule;
import com.brarinor.znzf.module.OrderModule2;
import com.brarinor.znzf.mvvm.moduleview.NearyByAreaSelectWrapper;
import com.brarinor.znzf.mvvm.moduleview.NearyByOrderWrapper;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 附近门店列表
 */
public class NearbyDepartmentListActivity extends MyBaseLoadingActivity {

    @ViewInject(R.id.rel_title)
    private LinearLayout rel_title;

    @ViewInject(R.id.tv_select_area_name)
    private TextView tv_select_area_name;

    @ViewInject(R.id.scrollview)
    private ScrollView scrollview;

    @ViewInject(R.id.tv_title_doc)//消息数量：doc标注
    private TextView tv_title_doc;

    @ViewInject(R.id.ll_area_root)
    private LinearLayout ll_area_root;

    @ViewInject(R.id.ll_area)
    private LinearLayout ll_area_select;

    @ViewInject(R.id.ll_refresh_list)
    private LinearLayout ll_refresh_list;
    @ViewInject(R.id.ed_search)
    TextView ed_search;
    @ViewInject(R.id.search_layout)
    SearchLayout searchLayout;
    @ViewInject(R.id.ll_menu_content)
    LinearLayout ll_menu_content;

    @ViewInject(R.id.tv_area)//区域
    TextView tv_area;
    @ViewInject(R.id.iv_area)
    ImageView iv_area;
    @ViewInject(R.id.tv_sort)//综合排序
    TextView tv_sort;
    @ViewInject(R.id.iv_sort)
    ImageView iv_sort;
    @ViewInject(R.id.ll_content_)
    LinearLayout ll_content_;
    @ViewInject(R.id.ll_search_depts)
    LinearLayout ll_search_depts;
    private NearyByOrderWrapper orderWrapper;
    private NearyByAreaSelectWrapper areaModuleWrapper;

    /**
     * Query fragment sent as the sort filter. A chosen sort item's id replaces the whole string,
     * prefix included, because setParams passes it on unchanged.
     */
    private String orderParams = "&desc="+"默认排序";//综合排序
    /**
     * Empty means no area filter. initData sets it to "&areaId=" plus the incoming id, and an area
     * item replaces it with its own id.
     */
    private String areaParams = "";//  区域筛选参数
    /**
     * Tab labels put back when "不限" is chosen: index 0 for the area tab, index 1 for the sort tab.
     */
    private String[] headers = {"区域", "排序"};
    private NearbyShopModule nearbyShopModule;   //刷新列表公用模块

    private ChatNumUtils chatNumUtils;//消息数量获取

    private NearByAreaModel areaModule;
    private OrderModule2 orderModule;//排序

    private List<NearbyDepartmentAreaInfo.Data> areas;
    private NearbyDepartmentAreaInfo.Data selectArea;
    private int maxAreaLayoutHeight;

    private boolean isLoadingAreas = false;             // 是否正在从接口加载区域数据
    private boolean loadAreaSuccess = false;            // 是否已经成功加载区域数据

    private String searchContent = "";
    private boolean showAreaSelect = false;             // 判断是否显示出区域选择模块
    private String defaultType;                         // 默认选中项

    @Override
    public int getContentLayoutId() {
        // requestWindowFeature must run before the content view is set, which is why it sits in
        // the layout-id getter rather than in initData.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_nearby_department_list;
    }

    @Override
    public void initData() {
        // Binds the unread-message count to tv_title_doc and checks it now; onDestroy unregisters
        // it.
        chatNumUtils = new ChatNumUtils(NearbyDepartmentListActivity.this, tv_title_doc);
        chatNumUtils.checkUnReadCount();
        // Created before the permission request so the granted callback can start location on it.
        mapUtils = new MapUtils(NearbyDepartmentListActivity.this);
        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                mapUtils.FristLocationStrat();//开启定位
                mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
                    @Override
                    public void ReceiveLocation(BDLocation bdLocation) {
                        LogUtils.i("权限获取：", " " + bdLocation.getLatitude() + "  " + bdLocation.getLongitude());
                        // Both coordinates are written as strings before setParams, so the reload
                        // that follows runs after both keys are saved.
                        SharedPreferencesUtil.saveString(NearbyDepartmentListActivity.this, "USER_USERSLNG", String.valueOf(bdLocation.getLongitude()));
                        SharedPreferencesUtil.saveString(NearbyDepartmentListActivity.this, "USER_USERSLAT", String.valueOf(bdLocation.getLatitude()));
                        // Each location fix refreshes the list with the current area and sort
                        // filters.
                        setParams();
                    }
                });
            }
        }, PermissionFunction.NearbyDepartmentListActivity_LOCATION.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.LOCATION);

        //刷新列表
        nearbyShopModule = new NearbyShopModule(this);
        // Opened from the search screen, the extra carries the search text and possibly an area
        // id. For example, searchText "东城区" with selectAreaId "5" gives areaParams "&areaId=5" and
        // red tab text "东城", and the module is filtered by that area.
        if (getIntent().hasExtra("searchText")) {
            searchText = getIntent().getStringExtra("searchText");
            selectAreaId = getIntent().getStringExtra("selectAreaId");
            if (!TextUtils.isEmpty(selectAreaId)) {
                // Marks the label as coming from an area pick. The area popup then preselects
                // selectAreaId, and a later area choice removes the label.
                clearText = true;
                areaParams = "&areaId=" + selectAreaId;
                tv_area.setText(searchText.replace("区", ""));
                tv_area.setTextColor(getResources().getColor(R.color.red_main));
                nearbyShopModule.setAreaParams(areaParams);
            }

            // The label is shown read-only; deleting it finishes the activity through the listener
            // set below.
            searchLayout.setLabel(true, searchText);
            searchLayout.setHint("");
            searchLayout.setEditable(false);
            searchLayout.setVisibility(View.VISIBLE);
            ll_search_depts.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.GONE);
            ll_search_depts.setVisibility(View.VISIBLE);
        }
        // Runs in both branches. Without the extra, searchText keeps its field default, which is
        // assigned at construction before initData runs.
        nearbyShopModule.setSearchContent(searchText);
        ll_content_.addView(nearbyShopModule.getConvertView());

        // One third of the screen height; for example, 1920 px gives 640.
        maxAreaLayoutHeight = ScreenUtil.getScreenHeight() / 3;

        searchLayout.setOnDeleteLabelListener(new SearchLayout.onDeleteLabelListener() {
            @Override
            public void onDeleteLabel(String labelName) {
                finish();
            }
        });
    }

    //排序模块
    private void initSort() {
        // The popup is built once, anchored at ll_menu_content, and reused on later taps.
        if (orderWrapper == null) {
            orderWrapper = (NearyByOrderWrapper) new XPopup.Builder(this).atView(ll_menu_content).asCustom(new NearyByOrderWrapper(this));
        }
        // toggle opens the popup if it is hidden and closes it if it is shown, so a second tap on
        // the tab closes it.
        orderWrapper.toggle();
        orderWrapper.onViewStateSelect(new NearyByOrderWrapper.OnViewStateSelectListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isSelect) {
                // When open, the icon and text are highlighted. When closed, the icon is reset and
                // the text stays red only when a sort item is selected; otherwise it returns to
                // black_word.
                if (isShow) {
                    iv_sort.setImageResource(R.mipmap.icon_sort_on);
                    tv_sort.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    iv_sort.setImageResource(R.mipmap.icon_sort);
                    if (isSelect) {
                        tv_sort.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tv_sort.setTextColor(getResources().getColor(R.color.black_word));
                    }
                }
            }
        });
        orderWrapper.setOnDetermineListener(new NearyByOrderWrapper.OnDetermineListener() {
            @Override
            public void onItemClick(MenuBaseBean menuBaseBean) {
                // Closes the popup first, then stores the item's id as the new sort fragment and
                // reloads.
                orderWrapper.toggle();
                orderParams = menuBaseBean.getId();
                // "不限" restores the header label in black; any other name is shown in red.
                tv_sort.setText(menuBaseBean.getName().equals("不限") ? headers[1] : menuBaseBean.getName());
                tv_sort.setTextColor(menuBaseBean.getName().equals("不限") ? getResources().getColor(R.color.black) : getResources().getColor(R.color.red_main));
                setParams();
            }
        });
    }

    //区域模块
    private void initArea() {
        if (areaModuleWrapper == null) {
            areaModuleWrapper = (NearyByAreaSelectWrapper) new XPopup.Builder(this).atView(ll_menu_content).asCustom(new NearyByAreaSelectWrapper(this));
        }
        areaModuleWrapper.toggle();
        areaModuleWrapper.onViewStateSelect(new NearyByAreaSelectWrapper.OnViewStateSelectListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isSelect) {
                if (isShow) {
                    // While the incoming area search is still active, reopening the popup marks
                    // that area as selected.
                    if (clearText && !TextUtils.isEmpty(selectAreaId))
                        areaModuleWrapper.setItemSelected(selectAreaId);

                    iv_area.setImageResource(R.mipmap.icon_drop_down003);
                    tv_area.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    iv_area.setImageResource(R.mipmap.icon_drop_down002);
                    if (isSelect) {
                        tv_area.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tv_area.setTextColor(getResources().getColor(R.color.black_word));
                    }
                }
            }
        });
        areaModuleWrapper.setOnDetermineListener(new NearyByAreaSelectWrapper.OnDetermineListener() {
            @Override
            public void onItemClick(MenuBaseBean menuBaseBean) {
                areaModuleWrapper.toggle();
                // The item's id becomes the whole area fragment, replacing any "&areaId=" value
                // set from the intent.
                areaParams = menuBaseBean.getId();
                tv_area.setTextColor(menuBaseBean.getName().equals("不限") ? getResources().getColor(R.color.black) : getResources().getColor(R.color.red_main));
                tv_area.setText(menuBaseBean.getName().equals("不限") ? headers[0] : menuBaseBean.getName());
                // Only the first area pick after an area-based search clears that search. The
                // label goes, searchText empties and the plain search bar returns, and setting
                // clearText to false stops this from repeating.
                if (clearText && getIntent().hasExtra("searchText")) {
                    clearText = false;
                    searchText = "";
                    nearbyShopModule.setSearchContent(searchText);
                    searchLayout.setLabel(false, "");
                    searchLayout.setHint("请输入门店名或区域");
                    searchLayout.setVisibility(View.GONE);
                    ll_search_depts.setVisibility(View.VISIBLE);
                }
                setParams();
            }
        });
    }


    /**
     * Clicks from the listed views arrive here. Only the five ids compared below act, and any
     * other listed id does nothing.
     */
    @OnClick({2131297265, 2131297801, 2131301432, 2131298627, 2131298616, 2131298165, 2131298643})
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.image_back) {
            finish();
        } else if (resId == R.id.iv_title_chat) {
            JumpUtils.jumpToMsgList(NearbyDepartmentListActivity.this);
        } else if (resId == R.id.ll_area1) {
            initArea();
        } else if (resId == R.id.ll_sort) {
            initSort();
        } else if (resId == R.id.ll_search_depts) {
            // When this list was opened from the search screen, tapping search returns there by
            // finishing instead of opening a new search.
            if (getIntent().hasExtra("searchText")) {
                finish();
            } else {
                JumpUtils.jumpToHouseResourcesSearch(this, "store", true);
            }
        }
    }

    /*
     * 设置参数
     */
    private void setParams() {
        // Both fragments are handed over before setRefreshListModule so that the refresh uses
        // them; the keyboard is then hidden.
        nearbyShopModule.setAreaParams(areaParams);
        nearbyShopModule.setOrderParams(orderParams);
        nearbyShopModule.setRefreshListModule();
        KeyBoardUtils.hintKeyBoard(NearbyDepartmentListActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ChatNumUtils created in initData.
        chatNumUtils.unregister();
    }


    /**
     * Assigned in initData and used inside the permission callback.
     */
    MapUtils mapUtils;// 地图定位获取地区的类

    /**
     * Both stay at these defaults unless the "searchText" extra is present.
     */
    String searchText = "";
    String selectAreaId = "";
    /**
     * True only while an area-based search label is shown; set in initData and cleared by the
     * first area pick.
     */
    private boolean clearText = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
