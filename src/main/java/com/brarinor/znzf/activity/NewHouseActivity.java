/*
 * Shows a filterable list of new properties, marked deprecated. A DropDownMenu holds five tab
 * headers, five popup views from the area, type, price, more and order modules, and a
 * HouseListModule2 list as its content. Each filter is kept as a query-string fragment in its own
 * field, and getUrl joins the keyword and these fragments in a fixed order onto the base URL.
 * setParams and resetParams pass the rebuilt URL to the list module so it reloads. initParams must
 * run before initView, because it seeds the fragments, keyword, default tag and area match that
 * initView uses for the first URL, module defaults and tab labels.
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
import com.brarinor.znzf.module.HouseListModule2;
import com.brarinor.znzf.module.MoreModule2;
import com.brarinor.znzf.module.OrderModule;
import com.brarinor.znzf.module.PriceModule;
import com.brarinor.znzf.module.TypeModule;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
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

@Deprecated
public class NewHouseActivity extends Activity {
    @ViewInject(R.id.dropDownMenu)
    private DropDownMenu mDropDownMenu;
    /**
     * Tab labels in popup order; the fifth is empty and pairs with the order popup.
     */
    private String headers[] = {"区域", "类型", "价格", "更多", ""};
    /**
     * Area categories: index 1 is used for metro and station matches, index 0 for area and plate
     * matches.
     */
    private String[] areas = new String[]{"区域", "地铁", "周边"};
    /**
     * 下拉列表的View
     */
    private List<View> popupViews = new ArrayList<>();
    private AreaModule2 areaModule;
    private TypeModule typeModule;
    private PriceModule priceModule;
    private MoreModule2 moreModule;
    private OrderModule orderModule;
    private HouseListModule2 houseListModule;
    @ViewInject(R.id.text_search)
    private ClearTextView text_search;

    @ViewInject(R.id.tv_title_doc)
    private TextView tv_title_doc;

    /**
     * Created in initView and unregistered in onDestroy.
     */
    private ChatNumUtils chatNumUtils;//用于获取未读消息数

    private String defaultTag, areaName, defaultType;
    /**
     * These fragments are appended as they are by getUrl; the defaults set here are restored by
     * resetParams.
     */
    private String areaParams = "";//地区,地铁参数
    private String priceParams = "";//价格
    private String propertyParams = "&propertyUsage=ALL&status=SALE";//物业类型
    private String moreParams = "";//更多
    private String orderParams = "&desc=默认排序";//排序

    private String keyword = "";
    private AreaMatchesResult areaMatchesResult;
    /**
     * Sent to SearchEnginesActivity as the type extra and given to HouseDao when matching a
     * default area.
     */
    private String type = "NEW_PROPERTY_TYPE";
    private Activity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house);
        ViewUtils.inject(this);
        initParams();
        initView();
    }

    @OnClick({R.id.image_back, R.id.iv_title_chat, R.id.text_search})
    public void onClick(View v) {
        KeyBoardUtils.hintKeyBoard(context);
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.iv_title_chat:
                //聊天列表
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.text_search:
                //搜索引擎
                Intent intent = new Intent(this, SearchEnginesActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }

    /**
     * Extras are applied in order, so later ones overwrite areaParams. For example, with both
     * param and areaId present, areaParams ends as "&areaIds=" plus the areaId, and a recognised
     * defaultType with a defaultId replaces that again.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent.hasExtra("keyword"))
            keyword = intent.getStringExtra("keyword");
        if (intent.hasExtra("param")) {
            SearchEnginesListBean serializableParam = (SearchEnginesListBean) intent.getSerializableExtra("param");
            if (serializableParam != null) {
                areaParams = "&" + serializableParam.getRequestParam() + "=" + serializableParam.getId();
            }
        }
        if (intent.hasExtra("areaId")) {
            String areaId = intent.getStringExtra("areaId");
            String areaNameD = intent.getStringExtra("areaName");
            if (areaId != null) {
                areaParams = "&areaIds=" + areaId;
            }
            if (areaNameD != null) {
                areaName = areaNameD;
            }
        }
        if (intent.hasExtra("defaultTag")) {
            defaultTag = intent.getStringExtra("defaultTag");
            moreParams = "&tags=" + defaultTag;
        }
        //搜索引擎获取房源匹配
        if (intent.hasExtra("defaultType") && intent.hasExtra("defaultId")) {
            HouseDao dao = new HouseDao(this, type);
            String name = intent.getStringExtra("defaultType");
            // A missing defaultId becomes the string "-1".
            String defaultId = "" + intent.getIntExtra("defaultId", -1);
            // An unrecognised type leaves defaultType null and areaMatchesResult unset, and keeps
            // any areaParams set by earlier extras.
            if (name.equals("METRO")) {
                defaultType = areas[1];
                areaMatchesResult = HouseListMatches.getInstance().getAreaMatchesResult(dao, new MatchesInfo("metro", defaultId, ""));
                // METRO and AREA take their prefix from key_ID1, while STATION and PLATE use
                // key_ID2, each under the matching category name.
                areaParams = DataProvider.key_ID1.get(areas[1]) + defaultId;
            } else if (name.equals("STATION")) {
                defaultType = areas[1];
                areaMatchesResult = HouseListMatches.getInstance().getAreaMatchesResult(dao, new MatchesInfo("station", defaultId, ""));
                areaParams = DataProvider.key_ID2.get(areas[1]) + defaultId;
            } else if (name.equals("AREA")) {
                defaultType = areas[0];
                areaMatchesResult = HouseListMatches.getInstance().getAreaMatchesResult(dao, new MatchesInfo("area", defaultId, ""));
                areaParams = DataProvider.key_ID1.get(areas[0]) + defaultId;
            } else if (name.equals("PLATE")) {
                defaultType = areas[0];
                areaMatchesResult = HouseListMatches.getInstance().getAreaMatchesResult(dao, new MatchesInfo("plate", defaultId, ""));
                areaParams = DataProvider.key_ID2.get(areas[0]) + defaultId;
            }

        }
    }

    /**
     * The district starts as areaName, but a district from the area match overrides it; the plate
     * comes only from the match.
     */
    private void initView() {
        text_search.setText(keyword);
        String district = areaName;
        String plate = null;
        if (areaMatchesResult != null) {
            if (areaMatchesResult.secondMatchesInfo != null)
                plate = areaMatchesResult.secondMatchesInfo.name;
            if (areaMatchesResult.firstMatchesInfo != null)
                district = areaMatchesResult.firstMatchesInfo.name;
        }
        // With no default type, the area module opens on the "区域" category.
        areaModule = new AreaModule2(this, new MenuBaseBean(defaultType == null ? "区域" : defaultType, district, plate));
        View areaView = areaModule.getConvertView(new AreaModule2.OnListener() {
            @Override
            public void onClick(MenuBaseBean baseBean, MenuSelectBean selectBean) {
                areaParams = baseBean.getId();
                setParams(baseBean.getName());
            }
        });
        popupViews.add(areaView);
        typeModule = new TypeModule(this);
        View typeView = typeModule.getConvertView(new TypeModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean baseBean) {
                // Choosing a type clears the price, more and order fragments and reloads the price
                // and more option lists for that type, so no earlier selection is carried over
                // into the new type.
                propertyParams = (baseBean.getId() + "&status=SALE");
                priceParams = "";
                moreParams = "";
                orderParams = "&desc=默认排序";
                mDropDownMenu.resetTabTexts(Arrays.asList("", "", headers[2], headers[3], ""));
                // Choosing "全部" shows the plain type header instead of the item name.
                setParams(baseBean.getName().equals("全部") ? headers[1] : baseBean.getName());
                priceModule.setDataSource(baseBean.getName());
                moreModule.setDataSource(baseBean.getName());
                orderModule.resetValue();
            }
        });//获取类型的View
        popupViews.add(typeView);
        priceModule = new PriceModule(this);
        View priceView = priceModule.getConvertView(new PriceModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean baseBean) {
                priceParams = baseBean.getId();
                // Choosing "不限" restores the plain price header.
                setParams(baseBean.getName().equals("不限") ? headers[2] : baseBean.getName());
            }
        });//获取价格的View
        popupViews.add(priceView);
        moreModule = new MoreModule2(this, defaultTag);
        View moreView = moreModule.getConvertView(new MoreModule2.OnListener() {
            @Override
            public void onClick(MenuGroupBean menuGroupBean) {
                moreParams = menuGroupBean.getHeader();
                // A trailing space on the header marks that more filters are chosen; an empty
                // child list shows the plain header.
                setParams(menuGroupBean.getChildren().isEmpty() ? headers[3] : headers[3] + " ");
            }
        });//获取更多的View
        popupViews.add(moreView);

        orderModule = new OrderModule(this);
        View orderView = orderModule.getConvertView(new OrderModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean baseBean) {
                orderParams = baseBean.getId();
                setParams(baseBean.getName());
            }
        });
        popupViews.add(orderView);

        houseListModule = new HouseListModule2(this);
        //初始化
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, houseListModule.getConvertView(getUrl()));
        mDropDownMenu.setOnItemMenuClickListener(new DropDownMenu.OnItemMenuClickListener() {
            @Override
            public void OnItemMenuClick(TextView view, int position) {
                // The more panel (position 3) takes the full menu height; the others take half.
                mDropDownMenu.setMenuHeighPercent(position == 3 ? 1f : 0.5f);
                KeyBoardUtils.hintKeyBoard(context);
                if (position == 0) {
                    areaModule.setDefaultSource(null);
                } else if (position == 3) {
                    moreModule.setDefaultSource(null);//更新筛选栏
                }
            }
        });
        chatNumUtils = new ChatNumUtils(this, tv_title_doc);
        text_search.setOnClear(new ClearTextView.OnClear() {
            @Override
            public void onclear() {
                resetParams();
            }
        });

        // areaName wins for the first tab label. Otherwise the plate is used, then the district,
        // and finally the category name, skipping either one when it is "不限".
        String defaultAreaName = null;
        String defaultCircleName = null;
        if (areaName != null) {
            defaultAreaName = areaName;
            mDropDownMenu.setTabTextByPosition(defaultAreaName, 0);
        } else if (defaultType != null) {
            defaultCircleName = defaultType;
            if (plate != null && !plate.equals("不限")) {
                defaultCircleName = plate;
            } else if (district != null && !district.equals("不限")) {
                defaultCircleName = district;
            }
            mDropDownMenu.setTabTextByPosition(defaultCircleName, 0);
        }
        if (defaultTag != null && !defaultTag.isEmpty()) {
            mDropDownMenu.setTabTextByPosition("更多 ", 6);
        }
    }

    @Override
    public void onBackPressed() {
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With the defaults and an empty keyword, the result is the base URL with the urlparam
     * additions, then "&keyword=", then "&propertyUsage=ALL&status=SALE", then "&desc=默认排序". The
     * keyword is URL-encoded; the other fragments are appended unencoded.
     */
    private String getUrl() {
        String url = IP.moreHouseInfo + MD5Utils.md5("ihkapp_web");
        url = WebViewActivity.urlparam(this, url);
        StringBuilder urlBuilder = new StringBuilder(url).append("&keyword=").append(keyword == null ? "" : URLEncoder.encode(keyword));
        urlBuilder.append(moreParams);//更多
        urlBuilder.append(propertyParams);//物业类型
        urlBuilder.append(areaParams);//区域
        urlBuilder.append(priceParams);//价格
        urlBuilder.append(orderParams);//排序
        return urlBuilder.toString();
    }

    /**
     * The tab label is updated and the menu closed before the list reloads with the new URL.
     */
    private void setParams(String header) {
        // 设置tab
        mDropDownMenu.setTabText(header);
        // 关闭菜单
        mDropDownMenu.closeMenu();
        houseListModule.setUrl(getUrl(), true);
        KeyBoardUtils.hintKeyBoard(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initView creates chatNumUtils during onCreate, so it is set by the time this runs.
        chatNumUtils.unregister();
    }

    //重置参数
    private void resetParams() {
        // Also clears the keyword; the list reloads before the tab labels and module selections
        // are reset.
        areaParams = "";
        priceParams = "";
        keyword = "";
        propertyParams = "&propertyUsage=ALL&status=SALE";
        moreParams = "";
        orderParams = "&desc=默认排序";
        houseListModule.setUrl(getUrl(), true);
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
