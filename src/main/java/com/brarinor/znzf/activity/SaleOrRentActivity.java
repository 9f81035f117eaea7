/*
 * Lists the properties for sale or for rent in one estate, under a drop-down menu with three
 * filters: price, layout and area. initParams reads the Intent to choose sale or rent mode, the
 * estate id and the old-estate flag. initView then builds the three filter panels and the list,
 * all fed from getUrl. Each filter choice stores its query fragment in a field and calls
 * setParams, which rebuilds the URL from every stored fragment and reloads the list, so earlier
 * filters stay in effect.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.AreaModule;
import com.brarinor.znzf.module.HouseListsModule2;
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

public class SaleOrRentActivity extends  StatusBarActivity {

    @ViewInject(R.id.dropDownMenu)
    private DropDownMenu mDropDownMenu;
    @ViewInject(R.id.rl_title_right)
    private View rl_title_right;
    @ViewInject(R.id.tv_title_doc)
    private TextView tv_title_doc;
    @ViewInject(R.id.text_search)
    private ClearTextView text_search;
    @ViewInject(R.id.text_title)
    private TextView text_title;
    /**
     * Default tab titles, used again in setParams when the "不限" option is picked, so the tab goes
     * back to its original title.
     */
    private final String[] second_headers = {"总价","户型", "面积" };
    private final String[] rent_headers = {"租价","户型", "面积"};
    /**
     * Only "RENT" or "SECOND" remain after initParams: any other value from the Intent is reset to
     * "SECOND".
     */
    private String type="SECOND";
    private PriceModule priceModule;
    private HouseTypeModule houseTypeModule;
    private HouseTypeModule squareModule;
    private HouseListsModule2 houseListModule;
    private AreaModule areaModule;
    private String[] headers = second_headers;
    private List<View> popupViews = new ArrayList<>();
    private String typeParams="&type=SALE";
    private String priceParams="";
    private String houseParams="";
    private String squareParams="";
    private ChatNumUtils chatNumUtils;
    private String title="小区在售房源";
    private String idParams="";
    private String estateParams="";

    private final String property = "全部";
    /**
     * Worked out from the initial type, giving "SECOND_PROPERTY_TYPE". initParams recomputes it
     * only in rent mode.
     */
    private String  property_type=type+"_PROPERTY_TYPE";

    /**
     * Request code for the search screen started from the search box.
     */
    private final int searchCode = 10000;

    private Activity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house);
        ViewUtils.inject(this);
        initParams();
        initView();
    }

    @OnClick({R.id.image_back,R.id.text_search,R.id.iv_title_chat})
    public void onClick(View view) {
        // The keyboard is hidden before any of the three actions runs.
        KeyBoardUtils.hintKeyBoard(context);
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.iv_title_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.text_search:
                Intent intent = new Intent(this,SearchHouseActivity.class);
                intent.putExtra("content", text_search.getText().toString());
                startActivityForResult(intent, searchCode);
                break;
        }
    }

    private void initParams() {
        Intent intent = getIntent();
        if(intent.hasExtra("type")){
            type = intent.getStringExtra("type");
            // Rent mode changes the type query, the headers, the property-type key and the title
            // together. The sale defaults for these are set in the field initializers.
            if (type.equals("RENT")){
                typeParams="&type=RENT";
                headers = rent_headers;
                property_type=type+"_PROPERTY_TYPE";
                title="小区在租房源";
            }else{
                type="SECOND";
            }
        }
        if(intent.hasExtra("estateId")){
            // The estate filters are empty strings when the extra is missing, so getUrl leaves
            // them out.
            idParams = "&estateId="+intent.getStringExtra("estateId");
        }
        if(intent.hasExtra("isOldEstate")){
            estateParams = "&isOldEstate="+intent.getStringExtra("isOldEstate");
        }
    }

    private void initView() {

        rl_title_right.setVisibility(View.INVISIBLE);
        text_title.setVisibility(View.VISIBLE);
        text_title.setText(title);
        text_title.setTypeface(Typeface.DEFAULT_BOLD);
        // The three modules and the list module have to be built after initParams, because they
        // use property_type, type and the URL fragments it sets.
        priceModule = new PriceModule(this, property_type, property);
        popupViews.add(priceModule.getConvertView(new PriceModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean data) {
                priceParams = data.getId();
                setParams(data.getName().equals("不限")?headers[0]:data.getName());
            }
        }));

        houseTypeModule = new HouseTypeModule(this, property_type, "户型");
        popupViews.add(houseTypeModule.getConvertView(new HouseTypeModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean data) {
                // Renames every "houseType" in the option id to "countF", so the list URL carries
                // the latter key.
                houseParams = data.getId().replace("houseType","countF");
                setParams(data.getName().equals("不限")?headers[1]:data.getName());
            }
        }));

        squareModule = new HouseTypeModule(this, property_type, "面积");
        popupViews.add(squareModule.getConvertView(new HouseTypeModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean data) {
                squareParams = data.getId();
                setParams(data.getName().equals("不限")?headers[2]:data.getName());
            }
        }));
        houseListModule = new HouseListsModule2(this,type.equals("RENT")||type.equals("SECOND")?false:true);

        // The header order must match the order of popupViews: price, layout, area.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews,houseListModule.getConvertView(getUrl(),type));
        chatNumUtils=new ChatNumUtils(this,tv_title_doc);
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and only leaves the screen when none is open.
        if(mDropDownMenu.isShowing()){
            mDropDownMenu.closeMenu();
        }else{
            super.onBackPressed();
        }

    }
    private String getUrl() {
        // Appends the estate, type, price, layout, area and old-estate fragments to the signed
        // base URL. Unset filters are empty strings and add nothing.
        return WebViewActivity.urlparam(this, IP.getEsfSaleOrRent + MD5Utils.md5("ihkapp_web")) + idParams+typeParams+priceParams+houseParams+squareParams+estateParams;
    }
    private void setParams(String headerText) {
        mDropDownMenu.setTabText(headerText);
        // Reloads the list with the full URL, so every filter chosen so far is applied together.
        houseListModule.setUrl(getUrl(),true);
        mDropDownMenu.closeMenu();
        KeyBoardUtils.hintKeyBoard(context);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the listener held by chatNumUtils, which was created in initView.
        chatNumUtils.unregister();
    }
}
