/*
 * Builds a content view from layout_new_house_middle_content and routes its taps to callbacks that
 * the caller supplies; it is a plain helper, not a popup. getConvertView inflates the layout and
 * wires a grid of house types plus four tiles, and setWeekMainThrust later fills a horizontal
 * list. Grid taps dispatch by position to five callbacks. Tile taps go through onClick, where the
 * ranking tile navigates directly and the other three call their callbacks. No callback is
 * null-checked, so each one must be set before its cell or tile can be tapped.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.adapter.TopHouseTypeAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.HouseWeekMainThrustBean;
import com.brarinor.znzf.mvvm.model.bean.TopHouseType;
import com.brarinor.znzf.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class NewHouseMiddleModule implements View.OnClickListener {
    private View convertView;
    private Context context;
    private GridView gvTopHouseType;
    private RecyclerView rvWeekMainThrust;
    private onAllHouse onAllHouse;
    private onSaleHouse onSaleHouse;
    private onLatelyOpen onLatelyOpen;
    private onCalculator onCalculator;
    private onFindHouse onFindHouse;
    private RelativeLayout rlRankingList;
    private RelativeLayout rlVR;
    private RelativeLayout rlQualityAssurance;
    private RelativeLayout rlFreeShuttleBus;
    /**
     * Icons for the grid, matched by index to the names passed to initTopHouseType, so that array
     * may hold at most five names.
     */
    private int[] pic = {R.mipmap.all_sold, R.mipmap.sale, R.mipmap.open, R.mipmap.loan, R.mipmap.find};

    private onVR onVR;
    private onQualityAssurance onQualityAssurance;
    private onFreeShuttleBus onFreeShuttleBus;

    public NewHouseMiddleModule(Context context) {
        this.context = context;
    }

    /**
     * Inflates a fresh view on every call and rebinds all view fields to it, so initTopHouseType
     * and setWeekMainThrust act on the view returned last. It must be called before either of
     * them.
     */
    public View getConvertView() {
        // With no parent given, the inflated root is not attached here, and the caller adds it to
        // its own container.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_house_middle_content,
                null, false);
        initView();
        return convertView;
    }

    private void initView() {
        gvTopHouseType = (GridView) convertView.findViewById(R.id.gv_top_house_type);
        // The grid is filled right after lookup with the fixed names from Constant.newHouseTop.
        initTopHouseType(Constant.newHouseTop);

        rvWeekMainThrust = (RecyclerView) convertView.findViewById(R.id.rv_week_main_thrust);
        rlRankingList = (RelativeLayout) convertView.findViewById(R.id.rl_ranking_list);
        rlRankingList.setOnClickListener(this);
        rlVR = (RelativeLayout) convertView.findViewById(R.id.rl_vr);
        rlVR.setOnClickListener(this);
        rlQualityAssurance = (RelativeLayout) convertView.findViewById(R.id.rl_quality_assurance);
        rlQualityAssurance.setOnClickListener(this);
        rlFreeShuttleBus = (RelativeLayout) convertView.findViewById(R.id.rl_free_shuttle_bus);
        rlFreeShuttleBus.setOnClickListener(this);
    }

    public void initTopHouseType(String[] strings) {
        // A transparent selector hides the grid's default press highlight.
        gvTopHouseType.setSelector(new ColorDrawable(Color.TRANSPARENT));
        List<TopHouseType> list = new ArrayList<>();
        // Name i is paired with pic[i]; for example, the third name gets R.mipmap.open.
        for (int i = 0; i < strings.length; i++) {
            TopHouseType topHouseType = new TopHouseType();
            topHouseType.setName(strings[i]);
            topHouseType.setImageUrl(pic[i]);
            list.add(topHouseType);
        }
        TopHouseTypeAdapter topHouseTypeAdapter = new TopHouseTypeAdapter(context,
                R.layout.item_top_house_type, list);
        gvTopHouseType.setAdapter(topHouseTypeAdapter);
        gvTopHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the names passed in, so reordering that array
                // changes which callback each cell fires. Positions above 4 do nothing.
                switch (position) {
                    case 0:
                        onAllHouse.onAllHouse();
                        break;
                    case 1:
                        onSaleHouse.onSaleHouse();
                        break;
                    case 2:
                        onLatelyOpen.onLatelyOpen();
                        break;
                    case 3:
                        onCalculator.onCalculator();
                        break;
                    case 4:
                        onFindHouse.onFindHouse();
                        break;
                }
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on each call, replacing any earlier list rather than
     * adding to it. getConvertView must have run so that rvWeekMainThrust exists.
     */
    public void setWeekMainThrust(List<HouseWeekMainThrustBean> beans) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeekMainThrust.setLayoutManager(layoutManager);
        HouseListAdapter houseListAdapter =
                new HouseListAdapter(beans, null);
        houseListAdapter.setShowHouseType(false);
        rvWeekMainThrust.setAdapter(houseListAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the four tiles registered in initView reach here, and any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.rl_ranking_list:
                // The ranking tile opens its screen directly through JumpUtils with 0 instead of
                // calling a caller callback.
                JumpUtils.jumpToRankingList(context, 0);
                break;
            case R.id.rl_vr:
                onVR.onVR();
                break;
            case R.id.rl_quality_assurance:
                onQualityAssurance.onQualityAssurance();
                break;
            case R.id.rl_free_shuttle_bus:
                onFreeShuttleBus.onFreeShuttleBus();
                break;
        }
    }

    public void setOnAllHouse(onAllHouse onAllHouse) {
        this.onAllHouse = onAllHouse;
    }

    public interface onAllHouse {
        void onAllHouse();
    }

    public void setOnSaleHouse(onSaleHouse onSaleHouse) {
        this.onSaleHouse = onSaleHouse;
    }

    public interface onSaleHouse {
        void onSaleHouse();
    }

    public void setOnLatelyOpen(onLatelyOpen onLatelyOpen) {
        this.onLatelyOpen = onLatelyOpen;
    }

    public interface onLatelyOpen {
        void onLatelyOpen();
    }

    public void setOnCalculator(onCalculator onCalculator) {
        this.onCalculator = onCalculator;
    }

    public interface onCalculator {
        void onCalculator();
    }

    public void setOnFindHouse(onFindHouse onFindHouse) {
        this.onFindHouse = onFindHouse;
    }

    public interface onFindHouse {
        void onFindHouse();
    }

    public void setOnVR(onVR onVR) {
        this.onVR = onVR;
    }

    public interface onVR {
        void onVR();
    }

    public void setOnQualityAssurance(onQualityAssurance onQualityAssurance) {
        this.onQualityAssurance = onQualityAssurance;
    }

    public interface onQualityAssurance {
        void onQualityAssurance();
    }

    public void setOnFreeShuttleBus(onFreeShuttleBus onFreeShuttleBus) {
        this.onFreeShuttleBus = onFreeShuttleBus;
    }

    public interface onFreeShuttleBus {
        void onFreeShuttleBus();
    }

}
