/*
 * Carries the context, the CounselorModelBuilder and an optional click callback into
 * HouseTypeDetailCounselorView. That view reads the builder's list to build its rows and reports
 * each tap through the callback, together with the tapped row.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

import android.content.Context;

public class HouseTypeCounselorConfig {

    /**
     * Identifies which part of a counselor row was tapped: the call icon, the message icon or the
     * avatar.
     */
    public enum ClickType{
       TYPE_PHONE,TYPE_SMS,TYPE_AVATAR
    }

    private CounselorModelBuilder builder;

    private Context context;

    private OnHouseTypeCounselorItemClickListener mOnHouseTypeCounselorItemClickListener;

    public HouseTypeCounselorConfig(Context context,CounselorModelBuilder builder){
        this.builder = builder;
        this.context = context;
    }

    public CounselorModelBuilder getCounselorModelBuilder() {
        return builder;
    }

    public Context getContext(){
        return context;
    }

    public interface OnHouseTypeCounselorItemClickListener{
        void onHouseTypeCounselorItemClick(ClickType type,Object row);
    }


    public OnHouseTypeCounselorItemClickListener getOnHouseTypeCounselorItemClickListener() {
        return mOnHouseTypeCounselorItemClickListener;
    }

    /**
     * Returns this for chaining; the view reads the listener only at tap time, so it may be set
     * after setConfig.
     */
    public HouseTypeCounselorConfig setOnHouseTypeCounselorItemClickListener(OnHouseTypeCounselorItemClickListener mOnHouseTypeCounselorItemClickListener) {
        this.mOnHouseTypeCounselorItemClickListener = mOnHouseTypeCounselorItemClickListener;
        return this;
    }
}
