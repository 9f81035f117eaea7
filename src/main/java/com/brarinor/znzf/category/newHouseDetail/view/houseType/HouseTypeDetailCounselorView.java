/*
 * Renders one row per counselor into an inner container, reading every field through the
 * CounselorModelBuilder held by a HouseTypeCounselorConfig. setConfig stores the config and runs
 * setData. setData clears the container, inflates a row for each list entry, fills in name,
 * position and avatar, and wires three click targets. Each target gets a MyOnClickListener holding
 * its ClickType and row, which forwards taps to the config's listener. The counselor's data source
 * decides whether the message icon is shown.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.AppUtils;

import java.util.List;

/**
 * @description: 楼盘户型顾问view
 */


public class HouseTypeDetailCounselorView extends LinearLayout {

    private LinearLayout ll_house_type_counselor_root;

    private HouseTypeCounselorConfig config;

    public HouseTypeDetailCounselorView(Context context) {
        super(context);
        init();
    }

    public HouseTypeDetailCounselorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HouseTypeDetailCounselorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with this as the parent attaches the layout directly, so the container lookup
        // below searches the view's own children.
        View rootView = inflate(getContext(), R.layout.layout_new_house_type_detail_counselor,this);
        ll_house_type_counselor_root = (LinearLayout) rootView.findViewById(R.id.ll_house_type_counselor_root);
    }

    /**
     * A null config is ignored, and the earlier config and rows stay in place.
     */
    public void setConfig(HouseTypeCounselorConfig config){
        if(config != null){
            this.config = config;
            setData();
        }
    }

    private void setData(){
        List<Object> houseTypeDetailCounselorList = config.getCounselorModelBuilder().getCounselorList();

        // Clearing first makes a repeated setConfig replace the rows instead of appending to them;
        // a null or empty list leaves the container empty.
        ll_house_type_counselor_root.removeAllViews();
        if(houseTypeDetailCounselorList != null && houseTypeDetailCounselorList.size() > 0){
            int size = houseTypeDetailCounselorList.size();
            // One params object is reused for every row, and each row is sized to wrap its
            // content.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            for(int i = 0; i < size; i++){
                View itemView = View.inflate(config.getContext(), R.layout.layout_new_house_type_detail_counselor_item, null);
                ImageView iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                TextView tv_position = (TextView) itemView.findViewById(R.id.tv_position);
                Object row = houseTypeDetailCounselorList.get(i);
				
				// Each listener captures this row, so a tap reports the counselor the row was
				// drawn for.
				itemView.findViewById(R.id.iv_message).setOnClickListener(new MyOnClickListener(HouseTypeCounselorConfig.ClickType.TYPE_SMS,row));
                itemView.findViewById(R.id.iv_call).setOnClickListener(new MyOnClickListener(HouseTypeCounselorConfig.ClickType.TYPE_PHONE,row));
                iv_avatar.setOnClickListener(new MyOnClickListener(HouseTypeCounselorConfig.ClickType.TYPE_AVATAR,row));
                tv_name.setText(config.getCounselorModelBuilder().getName(row));
                tv_position.setText(config.getCounselorModelBuilder().getUserPosition(row));
                // Rows from the HUIHUANGSYS source hide the message icon and the element with id
                // view; all other rows show both.
                if ("HUIHUANGSYS".equals(config.getCounselorModelBuilder().getDataSources(row))) {
                    itemView.findViewById(R.id.iv_message).setVisibility(View.GONE);
                    itemView.findViewById(R.id.view).setVisibility(View.GONE);
                }else {
                    itemView.findViewById(R.id.iv_message).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.view).setVisibility(View.VISIBLE);
                }

                // The default sales header resource shows until the avatar loads.
                Glide.with(config.getContext())
                        .load(config.getCounselorModelBuilder().getAvatarUrl(row))
                        .asBitmap()
                        .placeholder(AppUtils.getSaleDefaultHeaderRsId())
                        .into(iv_avatar);
                ll_house_type_counselor_root.addView(itemView,layoutParams);
            }
        }
    }

    private class MyOnClickListener implements View.OnClickListener{
        private HouseTypeCounselorConfig.ClickType type;
        private Object row;
        public MyOnClickListener(HouseTypeCounselorConfig.ClickType type,Object row){
           this.type = type;
           this.row = row;
        }

        @Override
        public void onClick(View v) {
            // The listener is looked up at tap time, so one set after setConfig still receives
            // clicks; with none set, the tap is dropped.
            if(config.getOnHouseTypeCounselorItemClickListener() != null)
                config.getOnHouseTypeCounselorItemClickListener().onHouseTypeCounselorItemClick(type,row);
        }
    }
}
