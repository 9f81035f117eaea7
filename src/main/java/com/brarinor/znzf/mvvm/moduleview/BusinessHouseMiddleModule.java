/*
 * Builds the middle section of a business-property page from one inflated layout: a tab strip of
 * property categories, a grid of shortcut entries and three fixed entry rows. Callers create the
 * module and call getConvertView to inflate and wire the view, then may call setTabLayout with
 * per-category counts; the view fields are null until getConvertView runs. Grid taps and entry-row
 * taps both go out through the onCallBack listener as a type string, while tab selections go out
 * through onUpDate with the tab's title. Both listeners are called without null checks, so they
 * need to be set before the user interacts.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.TopHouseTypeAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.TopHouseType;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessTypeNumResult;

import java.util.ArrayList;
import java.util.List;

public class BusinessHouseMiddleModule implements View.OnClickListener {
    private View convertView;
    private Context context;

    private TabLayout tabLayout;
    private GridView gvTopHouseType;
    private RelativeLayout rlProfessionalTeam;
    private RelativeLayout rlHotOffice;
    private RelativeLayout rlHotBusinessDistrict;

    private onCallBack onCallBack;
    private onUpDate onUpDate;

    /**
     * Icons for the grid, matched by position to the names passed to initTopHouseType, so that
     * array may hold at most five names.
     */
    private int[] pic = {
        R.mipmap.buy_shop,
        R.mipmap.rent_shopr,
        R.mipmap.quotation,
        R.mipmap.house_loan,
        R.mipmap.selection
    };

    public BusinessHouseMiddleModule(Context context) {
        this.context = context;
    }

    public View getConvertView() {
        // Inflated without a parent, so the caller has to add the returned view to a container
        // itself.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_business_house_middle_content, null);
        initView();
        return convertView;
    }

    private void initView() {
        tabLayout = convertView.findViewById(R.id.tab);
        gvTopHouseType = convertView.findViewById(R.id.gv_top_house_type);
        rlProfessionalTeam = convertView.findViewById(R.id.rl_professional_team);
        rlProfessionalTeam.setOnClickListener(this);
        rlHotOffice = convertView.findViewById(R.id.rl_hot_office);
        rlHotOffice.setOnClickListener(this);
        rlHotBusinessDistrict = convertView.findViewById(R.id.rl_hot_business_district);
        rlHotBusinessDistrict.setOnClickListener(this);

        // The grid is filled as soon as the view exists, using the fixed name list from Constant.
        initTopHouseType(Constant.businessHouseTop);
    }

    public void setTabLayout(BusinessTypeNumResult result) {
        tabLayout.setVisibility(View.VISIBLE);
        // Index i is tied to a fixed count getter in the chain below (0 shop, 1 shop rent, 2
        // office, 3 office rent, 4 apartment, 5 apartment rent, 6 new apartment, 7 new apartment
        // rent); only categories that pass get a tab, so tab positions can differ from i.
        for (int i = 0; i < Constant.businessSelectTypeName.length; i++) {
            // without a result every tab is shown
            boolean isShow = result == null;
            if (result != null) {
                if (i == 0 && !result.getShopList().equals(0)) {
                    isShow = true;
                } else if (i == 1 && !result.getShopRentList().equals("0")) {
                    isShow = true;
                } else if (i == 2 && !result.getOfficeList().equals("0")) {
                    isShow = true;
                } else if (i == 3 && !result.getOfficeRentList().equals("0")) {
                    isShow = true;
                } else if (i == 4 && !result.getApartmentList().equals("0")) {
                    isShow = true;
                } else if (i == 5 && !result.getApartmentRentList().equals("0")) {
                    isShow = true;
                } else if (i == 6 && !result.getNewApartmentList().equals("0")) {
                    isShow = true;
                } else if (i == 7 && !result.getNewApartmentRentList().equals("0")) {
                    isShow = true;
                }
            }
            if (isShow) {
                String title = Constant.businessSelectTypeName[i];
                TabLayout.Tab newTab = tabLayout.newTab();
                newTab.setText(title);
                // The custom view carries the visible styling, and the tab text is still set
                // because onTabSelected reads it to report the category.
                newTab.setCustomView(makeTabView(title, i));
                tabLayout.addTab(newTab);
            }
        }
        // Registered after the tabs are added, so the selection that happens while tabs are being
        // added is not reported through this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                changeTabView(customView, true);
                // Reports the category title rather than a position, since tab positions do not
                // line up with the category array once some categories are hidden.
                onUpDate.onUpDate(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                changeTabView(customView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View makeTabView(String title, int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tab_layout_text_icon, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        ImageView iv_icon = inflate.findViewById(R.id.iv_icon);
        tv_title.setText(title);
        iv_icon.setImageResource(R.mipmap.icon_identification);
        // Index 0 starts in the selected look (dark, larger text, icon visible) and every other
        // index in the unselected look, matching the two styles changeTabView applies later.
        if (position == 0) {
            tv_title.setTextColor(context.getResources().getColor(R.color.black22));
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_18));
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(context.getResources().getColor(R.color.aaaaaa));
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15));
            iv_icon.setVisibility(View.INVISIBLE);
        }
        return inflate;
    }

    /**
     * tag true applies the selected look and false the unselected one; the view must come from
     * makeTabView so that both ids are present.
     */
    private void changeTabView(View customView, boolean tag) {
        TextView tv_title = customView.findViewById(R.id.tv_title);
        ImageView iv_icon = customView.findViewById(R.id.iv_icon);
        if (tag) {
            tv_title.setTextColor(context.getResources().getColor(R.color.black22));
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_18));
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(context.getResources().getColor(R.color.aaaaaa));
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_15));
            iv_icon.setVisibility(View.INVISIBLE);
        }
    }


    public void initTopHouseType(String[] businessHouseTop) {
        gvTopHouseType.setSelector(new ColorDrawable(Color.TRANSPARENT));  //取消GridView中Item选中时默认的背景色
        List<TopHouseType> topHouseTypes = new ArrayList<>();
        // Builds one TopHouseType per name and pairs it with the icon at the same index of pic.
        for (int i = 0; i < businessHouseTop.length; i++) {
            TopHouseType topHouseType = new TopHouseType();
            topHouseType.setName(businessHouseTop[i]);
            topHouseType.setImageUrl(pic[i]);
            topHouseTypes.add(topHouseType);
        }
        TopHouseTypeAdapter topHouseTypeAdapter = new TopHouseTypeAdapter(context, R.layout.item_top_house_type, topHouseTypes);
        gvTopHouseType.setAdapter(topHouseTypeAdapter);
        gvTopHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item's name itself is the type string sent to onCallBack.
                String houseType = topHouseTypes.get(position).getName();
                onCallBack.onCallBack(houseType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each fixed entry row sends its own key through the same callback the grid uses, so the
        // receiver tells them apart by the string; clicks on any other view send nothing.
        switch (v.getId()) {
            case R.id.rl_professional_team:
                onCallBack.onCallBack("BUSINESS_PROFESSIONAL_TEAM");
                break;
            case R.id.rl_hot_office:
                onCallBack.onCallBack("BUSINESS_HOT_OFFICE");
                break;
            case R.id.rl_hot_business_district:
                onCallBack.onCallBack("BUSINESS_HOT_DISTRICT");
                break;
        }
    }

    public interface onCallBack {
        void onCallBack(String type);
    }

    public void setOnCallBack(onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface onUpDate {
        void onUpDate(String type);
    }

    public void setOnUpDate(onUpDate onUpDate) {
        this.onUpDate = onUpDate;
    }
}
