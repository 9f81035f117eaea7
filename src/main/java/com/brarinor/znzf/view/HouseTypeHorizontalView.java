/*
 * Shows up to five other listings in the same estate as a horizontal strip, switching between
 * for-sale and for-rent lists with two radio buttons. initView inflates the layout, injects the
 * annotated views through xUtils, and connects the radio group to switchDataSource.
 * switchDataSource copies the chosen list into the list the adapter holds and records the mode in
 * type. setData decides whether the view is shown, disables a tab whose list is empty, and checks
 * a radio button, which triggers the switch. Item clicks and the "look all" link both read type to
 * choose between sale and rent.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SaleOrRentActivity;
import com.brarinor.znzf.adapter.RecycleViewAdapter;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.JumpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeHorizontalView extends RelativeLayout {
    /**
     * These fields are filled by ViewUtils.inject in initView. They stay null until it runs, so
     * anything that uses them depends on construction having finished.
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.tv_look_all)
    private TextView tv_look_all;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.text)
    private TextView tv_title;
    private List<SecondBuildingDetailInfo.HouseTypeListBean> houseTypeListBeans;
    /**
     * The sale and rent lists are replaced in setData with at most the first five entries of each
     * server list.
     */
    private List<SecondBuildingDetailInfo.SaleListBean> saleListBeans = new ArrayList<>();
    private List<SecondBuildingDetailInfo.RentListBean> rentListBeans = new ArrayList<>();
    private SecondBuildingDetailInfo.DataBean dataBean;
    private RecycleViewAdapter recycleViewAdapter;
    private Context context;
    private View view;

    public HouseTypeHorizontalView(Context context) {
        super(context);
        initView(context);
    }

    public HouseTypeHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseTypeHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HouseTypeHorizontalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so each instance inflates and wires its own copy of the
     * layout.
     */
    private void initView(final Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.layout_housetype_item, null);
        this.addView(view);
        ViewUtils.inject(this, view);
        // Checking rb1 selects sale mode (0) and checking rb2 selects rent mode (1). Other ids are
        // ignored.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        switchDataSource(0);
                        break;
                    case R.id.rb2:
                        switchDataSource(1);
                        break;
                    default:
                        break;
                }
            }
        });
        // The adapter is built over this one list instance. switchDataSource clears and refills it
        // in place, and never replaces it, so the adapter always sees the current data.
        houseTypeListBeans = new ArrayList<>();
        // 保证性能和效率而言，固定可以使用。
        recycleView.setHasFixedSize(true);
        // 设置动画效果。
        recycleView.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器。
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(context) {
            // Vertical scrolling is turned off so the strip only scrolls horizontally inside its
            // parent.
            public boolean canScrollVertically() {
                //禁止纵向滑动
                return false;
            }
        };
        linearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearlayoutManager);
        recycleViewAdapter = new RecycleViewAdapter(context, R.layout.layout_item_house_type2, houseTypeListBeans);
        recycleView.setAdapter(recycleViewAdapter);
        recycleViewAdapter.setOnItemClickListener(new RecycleViewAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Header positions do nothing. The footer acts like the "look all" link. Any other
                // position opens the sale or rent detail for that item's propertyId, depending on
                // type.
                if (!recycleViewAdapter.isHead(position)) {
                    if (recycleViewAdapter.isFoot(position)) {
                        tv_look_all.performClick();
                    } else {
                        String propertyId = "";
                        // The item is cast to the bean class of the current mode, so the adapter's
                        // contents must match type. switchDataSource keeps the two in step.
                        if (type == 0) {
                            SecondBuildingDetailInfo.SaleListBean bean = (SecondBuildingDetailInfo.SaleListBean) recycleViewAdapter.getItem(position);
                            propertyId = String.valueOf(bean.getPropertyId());
                        } else {
                            SecondBuildingDetailInfo.RentListBean bean = (SecondBuildingDetailInfo.RentListBean) recycleViewAdapter.getItem(position);
                            propertyId = String.valueOf(bean.getPropertyId());
                        }
                        if (type == 0) {
                            JumpUtils.jumpToSecondHouseDetail(context,propertyId,"");
                        } else {
                            JumpUtils.jumpToSecondRentHouseDetail(context,propertyId,"");
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts at 0, which means sale mode, and is updated only by switchDataSource.
     */
    private int type;

    /**
     * Null source lists are replaced with empty ones before copying, so addAll never receives
     * null. The adapter refresh, scroll reset and link text run only once setData has stored a
     * dataBean.
     */
    private void switchDataSource(int type) {
        this.type = type;
        houseTypeListBeans.clear();
        if (type == 0) {
            if (saleListBeans == null) {
                saleListBeans = new ArrayList<>();
            }
        } else {
            if (rentListBeans == null) {
                rentListBeans = new ArrayList<>();
            }
        }
        houseTypeListBeans.addAll(type == 0 ? saleListBeans : rentListBeans);
        if (dataBean != null) {
            recycleViewAdapter.notifyDataSetChanged(type, type == 0 ? dataBean.getSaleCount() : dataBean.getRentCount());
            recycleView.scrollToPosition(0);
            // The link text shows the full count from the server, not the five items shown. For
            // example, a saleCount of 23 gives "查看全部在售23套".
            tv_look_all.setText(type == 0 ? "查看全部在售" + dataBean.getSaleCount() + "套" : "查看全部在租" + dataBean.getRentCount() + "套");
        }
    }

    /**
     * 设置数据并决定是否显示该控件
     * rb1 出售
     * rb2 租赁
     */
    public void setData(String snType, SecondBuildingDetailInfo.DataBean dataBean) {
        // A null bean leaves the view as it is. If both lists are empty or null, the view is
        // hidden.
        if (dataBean == null) {
            return;
        }
        boolean isRb1 = dataBean != null && dataBean.getSaleList() != null && dataBean.getSaleList().size() > 0;
        boolean isRb2 = dataBean != null && dataBean.getRentList() != null && dataBean.getRentList().size() > 0;

        if (!isRb1 && !isRb2) { //出租、出售列表均为空
            setVisibility(GONE);
            return;
        }
        tv_title.setText("小区其他房源");

        this.dataBean = dataBean;
        // subList(0, 5) keeps the first five entries. Lists of five or fewer, or null lists, are
        // used as they are.
        saleListBeans = isRb1 && dataBean.getSaleList().size() > 5 ? dataBean.getSaleList().subList(0, 5) : dataBean.getSaleList();
        rentListBeans = isRb2 && dataBean.getRentList().size() > 5 ? dataBean.getRentList().subList(0, 5) : dataBean.getRentList();

        // When there are no sale items, rb1 is disabled and greyed. A "SECOND" page then hides the
        // whole view, while a "RENT" page checks rb2.
        if (!isRb1) {
            rb1.setEnabled(false);
            rb1.setTextColor(ContextCompat.getColor(context, R.color.gray_300));
            rb1.setBackground(context.getResources().getDrawable(R.drawable.selector_circle_button_unable_left));
            if (snType.equals("SECOND")) {
                setVisibility(GONE);
                return;
            } else if (snType.equals("RENT")) {
                rb2.setChecked(true);
            }
        } else if (!isRb2) {
            // When there are no rent items, rb2 is disabled and greyed. A "SECOND" page checks
            // rb1, while a "RENT" page hides the view.
            rb2.setEnabled(false);
            rb2.setTextColor(ContextCompat.getColor(context, R.color.gray_300));
            rb2.setBackground(context.getResources().getDrawable(R.drawable.selector_circle_button_unable_right));
            if (snType.equals("SECOND")) {
                rb1.setChecked(true);
            } else if (snType.equals("RENT")) {
                setVisibility(GONE);
                return;
            }
        } else {
            // With both tabs enabled, a -1 left margin on rb2 pulls it one pixel over rb1, so the
            // two button backgrounds meet without a gap.
            RadioGroup.LayoutParams requestParams = (RadioGroup.LayoutParams) rb2.getLayoutParams();
            requestParams.setMargins(-1, 0, 0, 0);
            rb2.setLayoutParams(requestParams);
            if (snType.equals("SECOND")) {
                rb1.setChecked(true);
            }
            // This second check decides the final state. "RENT" ends on rb2 and any other snType
            // ends on rb1. Checking a button fires the listener, which loads that list.
            if (snType.equals("RENT")) {
                rb2.setChecked(true);
            } else {
                rb1.setChecked(true);
            }
        }
    }

    /**
     * Opens the full sale or rent list for the estate in SaleOrRentActivity. It needs dataBean
     * from setData, and the "type" extra matches the current mode.
     */
    @OnClick(R.id.tv_look_all)
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_look_all:
                Intent intent = new Intent(context, SaleOrRentActivity.class);
                intent.putExtra("estateId", "" + dataBean.getEsfInfo().getEstateId());
                intent.putExtra("type", type == 0 ? "SALE" : "RENT");
                intent.putExtra("isOldEstate", dataBean.isOldEstate);
                context.startActivity(intent);
                break;

        }
    }
}
