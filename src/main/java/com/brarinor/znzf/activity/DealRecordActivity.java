/*
 * Lists deal records behind a drop-down filter menu whose tabs each set one query fragment of the
 * list URL. initParams must run before initView, because it decides the tab set and any fixed
 * estate filter. Each filter pick stores its fragment, relabels the tab and reloads DealModule
 * with the rebuilt URL. A keyword or estate chosen in SearchHouseActivity replaces the search
 * fragments and clears all menu filters. When the "type" extra equals from, the area tab is left
 * out and estate filters from the intent are added.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.AreaModule;
import com.brarinor.znzf.module.DealModule;
import com.brarinor.znzf.module.HouseTypeModule;
import com.brarinor.znzf.module.PriceModule;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.view.ClearTextView;
import com.brarinor.znzf.view.DropDownMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DealRecordActivity extends StatusBarActivity {
    private DealModule dealModule;
    private AreaModule areaModule;
    private HouseTypeModule houseTypeModule;
    private PriceModule priceModule;
    private HouseTypeModule squareModule;
    /**
     * Passed with property to PriceModule to choose its price options.
     */
    private final String type = "SECOND_PROPERTY_TYPE";
    private final String property = "住宅";

    @ViewInject(R.id.dropDownMenu)
    private DropDownMenu mDropDownMenu;
    @ViewInject(R.id.text_search)
    private ClearTextView text_search;
    /**
     * Deal mode has four tabs, including area; record mode has three, without area.
     */
    private String[] deal_headers = {"区域", "总价", "户型", "面积"};
    private String[] record_headers = {"总价", "户型", "面积"};
    /**
     * Starts as deal_headers; initParams may switch it, and initView compares the reference to
     * decide whether to build the area menu.
     */
    private String[] headers = deal_headers;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Each of these fields holds a query fragment such as "&estateId=…", appended verbatim in
     * getUrl. An empty string means no filter.
     */
    private String areaParams = "";
    private String priceParams = "";
    private String houseParams = "";
    private String squareParams = "";
    private String contentParams = "";
    private String idParams = "";
    private String isOldEstateParams = "";
    private final int searchCode = 10000;
    private Activity context = this;
    /**
     * Compared with the "type" extra to switch to record mode.
     */
    public static String from = "xiaoqu";
    @ViewInject(R.id.rl_title_right)
    private View rl_title_right;
    @ViewInject(R.id.text_title)
    private TextView text_title;
    @ViewInject(R.id.tv_title_doc)
    private TextView tv_title_doc;
    private ChatNumUtils chatNumUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house);
        ViewUtils.inject(this);
        initParams();
        initView();
    }

    @OnClick({R.id.image_back, R.id.text_search, R.id.iv_title_chat})
    public void onClick(View v) {
        // Hides the keyboard before handling any of these clicks.
        KeyBoardUtils.hintKeyBoard(context);
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_search:
                Intent intent = new Intent(this, SearchHouseActivity.class);
                intent.putExtra("content", text_search.getText().toString());
                // The reply is handled in onActivityResult under searchCode.
                startActivityForResult(intent, searchCode);
                break;
            case R.id.iv_title_chat:
                JumpUtils.jumpToMsgList(this);
                break;

        }
    }

    private void initParams() {
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type").equals(from)) {
            rl_title_right.setVisibility(View.INVISIBLE);
            text_title.setVisibility(View.VISIBLE);
            headers = record_headers;
            if (getIntent().hasExtra("estateId")) {
                // This estate filter comes from the intent. A clear of the search box or a new
                // search result replaces it.
                idParams = "&estateId=" + getIntent().getStringExtra("estateId");
            }
            if (getIntent().hasExtra("isOldEstate")) {
                isOldEstateParams = "&isOldEstate=" + getIntent().getStringExtra("isOldEstate");
            }
        }
    }

    private void initView() {

        // Reference comparison works because headers only ever points at one of the two arrays.
        if (headers == deal_headers) {
            areaModule = new AreaModule(this);
            View view_area = areaModule.getConvertView(new AreaModule.OnListener() {
                @Override
                public void onClick(MenuBaseBean menuBaseBean) {
                    areaParams = menuBaseBean.getId();
                    // Rewrites the plural parameter names in the item id to singular, so
                    // "plateIds=12" becomes "plateId=12".
                    areaParams = areaParams.replace("plateIds", "plateId").replace("areaIds", "areaId");
                    setParams(menuBaseBean.getName());
                }
            });
            popupViews.add(view_area);
        }

        priceModule = new PriceModule(this, type, property);
        View view_price = priceModule.getConvertView(new PriceModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean item) {
                priceParams = item.getId();
                // Choosing "不限" returns the tab to its default label. record_headers indexes 0–2
                // are price, type and area, which holds in both modes.
                setParams(item.getName().equals("不限") ? record_headers[0] : item.getName());
            }
        });
        popupViews.add(view_price);
        houseTypeModule = new HouseTypeModule(this, "户型");
        View view_room = houseTypeModule.getConvertView(new HouseTypeModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean item) {
                houseParams = item.getId();
                setParams(item.getName().equals("不限") ? record_headers[1] : item.getName());
            }
        });
        popupViews.add(view_room);
        squareModule = new HouseTypeModule(this, "面积");
        View view_square = squareModule.getConvertView(new HouseTypeModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean item) {
                squareParams = item.getId();
                setParams(item.getName().equals("不限") ? record_headers[2] : item.getName());
            }
        });
        popupViews.add(view_square);
        // DealModule is created inline, and its view becomes the menu content, loaded from the URL
        // built from the params known at startup.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, (dealModule = new DealModule(this)).getConvertView(getUrl()));
        text_search.setOnClear(new ClearTextView.OnClear() {
            @Override
            public void onclear() {
                // Clearing the box also drops the estate filter, including one passed in through
                // the intent.
                contentParams = "";
                idParams = "";
                resetParams();
            }
        });
        chatNumUtils = new ChatNumUtils(this, tv_title_doc);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == searchCode && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // A missing name becomes "". The content fragment is added only for non-empty text,
            // and Uri.encode makes it safe in a query.
            String text = data.getStringExtra("searchResltHouseName") == null ? "" : data.getStringExtra("searchResltHouseName");
            text_search.setText(text);
            contentParams = text.isEmpty() ? "" : "&content=" + Uri.encode(text);
            // A missing id defaults to -1 and adds no fragment. An id of 345 gives
            // "&estateId=345".
            idParams = data.getIntExtra("searchResultID", -1) == -1 ? "" : "&estateId=" + data.getIntExtra("searchResultID", -1);
            // A new search starts with all menu filters cleared.
            resetParams();
        }
    }


    /**
     * 菜单展开时先关闭菜单
     */
    @Override
    public void onBackPressed() {
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 重置参数
     */
    private void resetParams() {
        areaParams = "";
        priceParams = "";
        houseParams = "";
        squareParams = "";
        // The URL is rebuilt after the four menu fragments are emptied, so only the search, estate
        // and isOldEstate fragments remain.
        dealModule.setUrl(getUrl(), true);
        mDropDownMenu.resetTabTexts(Arrays.asList(headers));
        // Null in record mode, where no area menu exists.
        if (areaModule != null) {
            areaModule.resetValue();
        }
        priceModule.resetValue();
        houseTypeModule.resetValue();
        squareModule.resetValue();
        mDropDownMenu.closeMenu();
        KeyBoardUtils.hintKeyBoard(context);
    }

    private String getUrl() {
        // The base URL comes from IP.getDealPropertyList plus an MD5 of a fixed string, passed
        // through WebViewActivity.urlparam. The fragments are then appended in this fixed order.
        return WebViewActivity.urlparam(this, IP.getDealPropertyList + MD5Utils.md5("ihkapp_web")) + contentParams + idParams + areaParams + priceParams + houseParams + squareParams + isOldEstateParams;
    }

    private void setParams(String title) {
        // Relabels the tab, reloads the list with all current fragments and closes the menu.
        mDropDownMenu.setTabText(title);
        dealModule.setUrl(getUrl(), true);
        mDropDownMenu.closeMenu();
        KeyBoardUtils.hintKeyBoard(context);
    }

    @Override
    protected


    void onDestroy() {
        super.onDestroy();
        // Releases the ChatNumUtils created in initView.
        chatNumUtils.unregister();
    }
}
