/*
 * Shows a horizontal, tappable list of featured house types with a count heading that opens the
 * full list. The constructors chain to initView, which inflates the layout, injects the list and
 * heading through xUtils, and binds a CommonAdapter to huXingList. setData refills that same list
 * and records the ids and title that the heading click sends to HouseTypeActivity. A list item
 * click opens the detail for that house type.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.HouseTypeActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.HouseTypeBase;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.JumpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力户型View
 */

public class HouseTypeView extends RelativeLayout {
    /**
     * Filled by ViewUtils.inject from the inflated layout, before the adapter and click listener
     * are attached.
     */
    @ViewInject(R.id.horizontalListView)
    private MyHorizontalListView listView;
    @ViewInject(R.id.tv_house_type)
    private TextView tv_house_type;
    private CommonAdapter adapter;
    /**
     * This list is owned by this view and shared with the adapter. setData changes it in place,
     * and it is never reassigned.
     */
    private List<HouseTypeBase> huXingList = new ArrayList<>();
    private Context context;
    private View convertView;
    private String houseInfoId = "";
    private String propertyId = "";
    /**
     * Used as the heading text and passed to HouseTypeActivity. setData overwrites it every time
     * it runs.
     */
    private String title = "主力户型";

    public HouseTypeView(Context context) {
        this(context, null);
    }

    public HouseTypeView(Context context, AttributeSet attrs) {
        // The chain passes -1 as defStyleAttr, so every constructor ends up calling initView
        // exactly once.
        this(context, attrs, -1);
    }

    public HouseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_detail_house_type, null);
        ViewUtils.inject(this, convertView);
        adapter = new CommonAdapter<HouseTypeBase>(context, huXingList, R.layout.layout_item_house_type_pic) {
            @Override
            public void convert(ViewHolder holder, HouseTypeBase houseListBeanBase, int position) {
                holder.setText(R.id.tv_property, houseListBeanBase.getPropertyUsageStr());
                // Entries whose usage is neither "SHOP" nor "OFFICE" show the floor-plan string
                // before the area. Shop and office entries show getPropertyLb() in its place. The
                // image falls back to the default deal icon.
                if (!houseListBeanBase.getPropertyUsage().equals("SHOP") && !houseListBeanBase.getPropertyUsage().equals("OFFICE")) {
                    holder.setText(R.id.tv_content, houseListBeanBase.getFtStr() + "  " + houseListBeanBase.getSquareStr());
                } else {
                    holder.setText(R.id.tv_content, houseListBeanBase.getPropertyLb() + "  " + houseListBeanBase.getSquareStr());
                }
                holder.setImageWithUrl(R.id.iv_url, houseListBeanBase.getImageUrlTb(), R.drawable.icon_default_deal);
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes huXingList directly, so it matches whatever setData last
                // loaded. The property, estate and house-info ids are turned into strings by
                // concatenation for the jump.
                HouseTypeBase huXingInfo = huXingList.get(position);
                if (huXingInfo != null) {
                    JumpUtils.jumpToNewHouseTypeDetail(context,""+huXingInfo.getPropertyId(),""+huXingInfo.getEstateId(),""+huXingInfo.getHouseInfoId());
                }
            }
        });

        // The inflated layout is added only after the views are injected and wired.
        addView(convertView);
    }

    public View getConvertView() {
        return convertView;
    }


    /**
     * name_nh is stored as houseInfoId and name_ex as propertyId. A null or empty list hides the
     * inflated content and empties the adapter. A non-empty list refreshes the heading, for
     * example a title with 3 entries becomes title + "（3）".
     */
    public void setData(List<? extends HouseTypeBase> houseList, String name_nh, String title, String name_ex) {
        this.houseInfoId = name_nh;
        this.propertyId = name_ex;
        this.title = title;
        convertView.setVisibility(houseList != null && houseList.size() > 0 ? VISIBLE : GONE);
        huXingList.clear();
        if (houseList != null && houseList.size() > 0) {
            huXingList.addAll(houseList);
            tv_house_type.setText(title + "（" + houseList.size() + "）");
        }
        // The adapter is notified after every call, even when the list ends up empty, so it never
        // keeps stale rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts HouseTypeActivity with the ids and title from the last setData call. Before any
     * setData, these are the initial empty ids and the default title.
     */
    @OnClick(R.id.tv_house_type)
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_house_type:
                Intent intent = new Intent(context, HouseTypeActivity.class);
                intent.putExtra("houseInfoId", houseInfoId);
                intent.putExtra("propertyId", propertyId);
                intent.putExtra("title", title);
                context.startActivity(intent);
                break;
        }
    }

}
