/*
 * Deprecated screen that lists houses for sale, rent, shops or offices, filtered through a
 * five-tab drop-down menu. initParams must run before initView, because it turns intent extras
 * into the menu defaults and into the query fragments held in the *Params fields. initView builds
 * the area, type, price, more and order modules. Each module callback overwrites its own fragment
 * and calls setParams, which rebuilds the URL with getUrl and reloads the list module. Clearing
 * the search text calls resetParams, which restores the fragments to their defaults and reloads
 * the list.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.bean.SearchEnginesListBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.module.AreaModule2;
import com.brarinor.znzf.module.HouseListsModule2;
import com.brarinor.znzf.module.MoreModule2;
import com.brarinor.znzf.module.OrderModule;
import com.brarinor.znzf.module.PriceModule;
import com.brarinor.znzf.module.TypeModule;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.houseList.AreaMatchesResult;
import com.brarinor.znzf.utils.houseList.HouseListMatches;
import com.brarinor.znzf.utils.houseList.MatchesInfo;
import com.brarinor.znzf.view.ClearTextView;
import com.brarinor.znzf.view.DropDownMenu;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 租售列表搜索,已经弃用
 */
@Deprecated
public class HouseListActivity extends Activity {

    @ViewInject(R.id.dropDownMenu)
    private DropDownMenu mDropDownMenu;
    @ViewInject(R.id.text_search)
    private ClearTextView text_search;
    @ViewInject(R.id.tv_title_doc)
    private TextView tv_title_doc;

    private AreaModule2 areaModule;
    private TypeModule typeModule;
    private OrderModule orderModule;
    private PriceModule priceModule;
    private MoreModule2 moreModule;

    private HouseListsModule2 houseListModule; //内容列表

    private ChatNumUtils chatNumUtils;

    /**
     * Header labels in tab order; the fifth, empty entry is the order tab. initParams may replace
     * the array depending on type or defaultProperty.
     */
    private String[] headers = {"区域", "类型", "价格", "更多", ""};
    private String[] areas = {"区域", "地铁", "周边"};
    private List<View> popupViews = new ArrayList<>();
    private AreaMatchesResult areaMatchesResult;

    private String defaultTag;//默认标签
    private String defaultType;
    private String defaultProperty;

    private String type = "SECOND_PROPERTY_TYPE";

    private String areaParams = "";
    private String priceParams = "";
    /**
     * Default property fragment. resetParams rebuilds it using the same priority as initParams.
     */
    private String propertyParams = "&propertyUsage=ALL";
    private String moreParams = "";
    private String orderParams = "";
    private String estateParams = "";

    private String keyword = "";

    private Activity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house);
        ViewUtils.inject(this);
        initParams();
        initView();
    }

    private void initParams() {
        Intent intent = getIntent();

        // Type picks the listing endpoint, the search type and the header labels. When the extra
        // is absent it stays SECOND_PROPERTY_TYPE.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
            if (type.equals("RENT_PROPERTY_TYPE")) {
                headers = new String[]{"区域", "类型", "租价", "更多", ""};
            } else if (type.equals("STORE_SALES") || type.equals("OFFICE_SALES")) {
                headers = new String[]{"区域", "出售", "单价", "更多", ""};
                propertyParams = "&type=出售";
            }
        }

        if (intent.hasExtra("keyword")) {
            keyword = intent.getStringExtra("keyword");
        }

        if (intent.hasExtra("param")) {
            SearchEnginesListBean bean = (SearchEnginesListBean) intent.getSerializableExtra("param");
            // A COMMUNITY or ESTATE hit becomes the estate fragment, and its name is shown as the
            // keyword. Any other hit type becomes the area fragment.
            if (bean.getType().equals("COMMUNITY") || bean.getType().equals("ESTATE")) {
                estateParams = "&" + bean.getRequestParam() + "=" + bean.getId();
                keyword = bean.getName();
            } else {
                areaParams = "&" + bean.getRequestParam() + "=" + bean.getId();
            }
        }
        if (intent.hasExtra("defaultTag")) {
            defaultTag = intent.getStringExtra("defaultTag");
            moreParams = "&tags=" + defaultTag;
        }
        // Both extras must be present. A missing defaultId reads as -1, which becomes the string
        // "-1". Any branch taken here overwrites an areaParams already set from the param extra.
        if (intent.hasExtra("defaultType") && intent.hasExtra("defaultId")) {
            HouseDao houseDao = new HouseDao(this, type);
            String defaultType = intent.getStringExtra("defaultType");
            String defaultId = intent.getIntExtra("defaultId", -1) + "";

            // The prefix is looked up by menu label and the id is appended to it. METRO and AREA
            // use key_ID1, while STATION and PLATE use key_ID2. Metro and station map to the 地铁
            // label, area and plate to 区域. An unmatched defaultType leaves this.defaultType and
            // areaMatchesResult null.
            if (defaultType.equals("METRO")) {
                this.defaultType = areas[1];
                areaMatchesResult = HouseListMatches.getInstance().getAreaMatchesResult(houseDao, new MatchesInfo("metro", defaultId, ""));
                areaParams = DataProvider.key_ID1.get(areas[1]) + defaultId;
            } else if (defaultType.equals("STATION")) {
                this.defaultType = areas[1];
                areaMatchesResult = HouseListMatches.getInstance().getAreaMatchesResult(houseDao, new MatchesInfo("station", defaultId, ""));
                areaParams = DataProvider.key_ID2.get(areas[1]) + defaultId;
            } else if (defaultType.equals("AREA")) {
                this.defaultType = areas[0];
                areaMatchesResult = HouseListMatches.getInstance().getAreaMatchesResult(houseDao, new MatchesInfo("area", defaultId, ""));
                areaParams = DataProvider.key_ID1.get(areas[0]) + defaultId;
            } else if (defaultType.equals("PLATE")) {
                this.defaultType = areas[0];
                areaMatchesResult = HouseListMatches.getInstance().getAreaMatchesResult(houseDao, new MatchesInfo("plate", defaultId, ""));
                areaParams = DataProvider.key_ID2.get(areas[0]) + defaultId;
            }
        }
        // Checked last, so it overrides the property fragment and headers set for STORE_SALES or
        // OFFICE_SALES. For example, "出租" yields "&type=出租" and the 出租/租价 headers.
        if (intent.hasExtra("defaultProperty")) {
            defaultProperty = getIntent().getStringExtra("defaultProperty");
            if (defaultProperty.equals("出租")) {
                headers = new String[]{"区域", "出租", "租价", "更多", ""};
            }
            propertyParams = "&type=" + defaultProperty;
        }
    }

    private void initView() {
        text_search.setText(keyword);
        String secondName = null;
        String primaryName = null;
        // primaryName is read from the second match and secondName from the first. Both stay null
        // when no default area was resolved.
        if (areaMatchesResult != null) {
            primaryName = areaMatchesResult.secondMatchesInfo != null ? areaMatchesResult.secondMatchesInfo.name : null;
            secondName = areaMatchesResult.firstMatchesInfo != null ? areaMatchesResult.firstMatchesInfo.name : null;
        }
        //init area menu
        areaModule = new AreaModule2(this, type, new MenuBaseBean(defaultType, secondName, primaryName));
        popupViews.add(areaModule.getConvertView(new AreaModule2.OnListener() {
            @Override
            public void onClick(MenuBaseBean firstBean, MenuSelectBean secondBean) {
                // Any "raidus" in the selected id is rewritten to "distance" before it becomes the
                // area fragment.
                areaParams = firstBean.getId().replace("raidus", "distance");
                setParams(firstBean.getName());
            }
        }));
        //init type
        typeModule = new TypeModule(this, type, defaultProperty == null || defaultProperty.isEmpty() ? "出售" : defaultProperty);
        popupViews.add(typeModule.getConvertView(new TypeModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean bean) {
                // Changing type invalidates the other filters. Price and more are cleared, order
                // returns to default sorting, and the status is forced to SALE.
                propertyParams = bean.getId() + "&status=SALE";
                priceParams = "";
                moreParams = "";
                orderParams = "&sort=默认排序";

                if (type.equals("STORE_SALES") || type.equals("OFFICE_SALES")) {
                    // For shops and offices the price tab (position 4) is relabelled 租价 or 单价 to
                    // match the chosen mode. A trailing space is added to the type tab name.
                    mDropDownMenu.resetTabTexts(Arrays.asList("", "", "", headers[3], ""));
                    mDropDownMenu.setUnselectedTabTextByPosition(bean.getName().equals("出租")
                            ? "租价" : "单价", 4);
                    setParams(bean.getName() + " ");
                } else {
                    mDropDownMenu.resetTabTexts(Arrays.asList("", "", headers[2], headers[3], ""));
                    // "全部" shows the plain header label instead of the item name.
                    setParams(bean.getName().equals("全部") ? headers[1] : bean.getName());
                }

                // These calls reach modules and fields assigned further down in initView, so they
                // rely on the listener firing only after initView has finished.
                priceModule.setDataSource(bean.getName());
                moreModule.setDataSource(bean.getName());
                orderModule.resetValue();
                houseListModule.setTypeStatus(bean.getName());
            }
        }));
        //init price
        priceModule = new PriceModule(this, type, defaultProperty == null || defaultProperty.isEmpty() ? typeModule.getTypeList().get(0).getName() : defaultProperty);
        popupViews.add(priceModule.getConvertView(new PriceModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean bean) {
                priceParams = bean.getId();
                // "不限" restores the header label.
                setParams(bean.getName().equals("不限") ? headers[2] : bean.getName());
            }
        }));
        //init more
        moreModule = new MoreModule2(this, type, defaultProperty == null || defaultProperty.isEmpty() ? typeModule.getTypeList().get(0).getName() : defaultProperty,defaultTag);
        popupViews.add(moreModule.getConvertView(new MoreModule2.OnListener() {
            @Override
            public void onClick(MenuGroupBean moreSelectBean) {
                moreParams = moreSelectBean.getHeader();
                // The tab reads "更多" with no selections and "更多 " with a trailing space once any
                // selection is made, so the two states differ in text.
                setParams(moreSelectBean.getChildren().isEmpty() ? headers[3] : headers[3] + " ");
            }
        }));
        //init order
        orderModule = new OrderModule(this, type, defaultProperty == null || defaultProperty.isEmpty() ? typeModule.getTypeList().get(0).getName() : defaultProperty);
        popupViews.add(orderModule.getConvertView(new OrderModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean bean) {
                orderParams = bean.getId();
                setParams(bean.getName());
            }
        }));

        // Any type that is not second-hand, rent or store falls through to OFFICE, matching the
        // endpoint fallback in getUrl.
        String searchType;
        if (type.equals("SECOND_PROPERTY_TYPE")) {
            searchType = "SECOND";
        } else if (type.equals("RENT_PROPERTY_TYPE")) {
            searchType = "RENT";
        } else if (type.equals("STORE_SALES")) {
            searchType = "SHOP";
        } else {
            searchType = "OFFICE";
        }
        //init content
        houseListModule = new HouseListsModule2(this);
        // popupViews was filled in header order (area, type, price, more, order). The first
        // request uses the fragments as initParams left them.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, houseListModule.getConvertView(getUrl(), searchType));

        mDropDownMenu.setOnItemMenuClickListener(new DropDownMenu.OnItemMenuClickListener() {
            @Override
            public void OnItemMenuClick(TextView v, int index) {
                // The more panel opens at full height and all other panels at half height. Opening
                // area or more clears that module's default source.
                mDropDownMenu.setMenuHeighPercent(index == 3 ? 1F : 0.5F);
                KeyBoardUtils.hintKeyBoard(context);
                if (index == 0) {
                    areaModule.setDefaultSource(null);
                } else if (index == 3) {
                    moreModule.setDefaultSource(null);
                }
            }
        });

        chatNumUtils = new ChatNumUtils(this, tv_title_doc);

        // Chooses the area tab text. The first name that is neither null nor "不限" wins, primary
        // before second; otherwise the plain label is used. Example: primary "不限" and second "X"
        // give "X"; both null give "地铁" for a metro default.
        if (defaultType != null) {
            String menuText = "";
            if (primaryName != null && !primaryName.equals("不限")) {
                menuText = primaryName;
            } else if (secondName != null && !secondName.equals("不限")) {
                menuText = secondName;
            } else {
                menuText = defaultType;
            }
            mDropDownMenu.setTabTextByPosition(menuText, 0);
        }
        if (defaultTag != null && !defaultTag.isEmpty()) {
            // Tab positions in this file step by two per header: 0 area, 2 type, 4 price, 6 more.
            mDropDownMenu.setTabTextByPosition("更多 ", 6);
        }
        if (defaultProperty != null && !defaultProperty.isEmpty()) {
            mDropDownMenu.setTabTextByPosition(defaultProperty, 2);
            // Tells the list module the preset property so it can show the matching status.
            houseListModule.setTypeStatus(defaultProperty);
        }

        text_search.setOnClear(new ClearTextView.OnClear() {
            @Override
            public void onclear() {
                resetParams();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 退出activity前关闭菜单
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The endpoint is chosen by type, an MD5 of a fixed string is appended, and the result is
     * passed through WebViewActivity.urlparam.
     */
    private String getUrl() {
        String url = null;
        if (type.equals("SECOND_PROPERTY_TYPE")) {
            url = IP.getEsfList;
        } else if (type.equals("RENT_PROPERTY_TYPE")) {
            url = IP.getZufangList;
        } else if (type.equals("STORE_SALES")) {
            url = IP.getShopList;
        } else {
            url = IP.getOfficeList;
        }

        url = WebViewActivity.urlparam(this, url + MD5Utils.md5("ihkapp_web"));
        // The keyword is sent only when no estate fragment is set, so an estate search sends an
        // empty "&keyword=". URLEncoder.encode here uses the platform default charset.
        url += "&keyword=" + (estateParams.isEmpty() && keyword != null ? URLEncoder.encode(keyword) : "");
        // Fragments are concatenated in a fixed order. Each non-empty fragment brings its own
        // leading separator, so the empty ones add nothing.
        url += moreParams + propertyParams + areaParams + priceParams + estateParams + orderParams;
        return url;
    }

    /**
     * The shared callback for every menu pick: it relabels the current tab, closes the panel,
     * reloads the list from the rebuilt URL and hides the keyboard.
     */
    private void setParams(String tabName) {
        mDropDownMenu.setTabText(tabName);
        mDropDownMenu.closeMenu();
        houseListModule.setUrl(getUrl(), true);
        KeyBoardUtils.hintKeyBoard(context);
    }

    @OnClick({R.id.image_back, R.id.iv_title_chat, R.id.text_search})
    public void onClick(View v) {
        // The keyboard is hidden before any of the three actions.
        KeyBoardUtils.hintKeyBoard(context);
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.iv_title_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.text_search:
                // Opens the search screen with the current type and, when set, the preset
                // property. No result is awaited here.
                Intent intent = new Intent(this, SearchEnginesActivity.class);

                intent.putExtra("type", type);
                LogUtils.i("type==" + type);
                if (!(defaultProperty == null || defaultProperty.isEmpty())) {
                    intent.putExtra("property", defaultProperty);
                    LogUtils.i("defaultProperty==" + defaultProperty);
                }

                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ChatNumUtils instance created in initView.
        chatNumUtils.unregister();
    }

    private void resetParams() {
        areaParams = "";
        priceParams = "";
        keyword = "";
        estateParams = "";
        // Mirrors the priority in initParams: defaultProperty first, then the shop/office default,
        // else ALL.
        if (defaultProperty != null) {
            propertyParams = "&type=" + defaultProperty;
        } else if (type.equals("STORE_SALES") || type.equals("OFFICE_SALES")) {
            propertyParams = "&type=出售";
        } else {
            propertyParams = "&propertyUsage=ALL";
        }
        // The more fragment is cleared even when a defaultTag supplied the initial tags.
        moreParams = "";
        orderParams = "";
        // The list reloads before the menu modules reset their selections.
        houseListModule.setUrl(getUrl(), true);
        // Restores tab labels and module selections to their defaults after the reload above.
        mDropDownMenu.resetTabTexts();
        areaModule.resetValue();
        typeModule.resetValue();
        priceModule.resetValue();
        moreModule.resetValue();
        orderModule.resetValue();
        mDropDownMenu.closeMenu();
        KeyBoardUtils.hintKeyBoard(context);
    }
}
