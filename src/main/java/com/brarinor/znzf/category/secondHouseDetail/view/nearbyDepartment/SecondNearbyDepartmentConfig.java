/*
 * Bundles what both nearby views need: a context for inflating, sizing, dialling and opening maps,
 * the model builder that supplies the rows, and an optional item click listener. The setters
 * return the config, so calls can be chained. The views read the item listener only when a card is
 * tapped, so it can be set before or after setConfig.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment;

import android.content.Context;

public class SecondNearbyDepartmentConfig {
    private Context context;
    /**
     * Raw type, so the views hand rows to it as plain Objects.
     */
    private ModelBuilder builder;

    public SecondNearbyDepartmentConfig(Context context, ModelBuilder builder) {
        this.builder = builder;
        this.context = context;
    }

    public ModelBuilder getModelBuilder() {
        return builder;
    }

    public Context getContext() {
        return context;
    }

    private OnTagBtnClickListener mOnTagBtnClickListener;

    public OnTagBtnClickListener getOnTagBtnClickListener() {
        return mOnTagBtnClickListener;
    }

    public SecondNearbyDepartmentConfig setOnTagBtnClickListener(OnTagBtnClickListener onTagBtnClickListener) {
        mOnTagBtnClickListener = onTagBtnClickListener;
        return this;
    }

    private OnDepartmentItemClickListener mOnDepartmentItemClickListener;

    public OnDepartmentItemClickListener getOnDepartmentItemClickListener() {
        return mOnDepartmentItemClickListener;
    }

    public SecondNearbyDepartmentConfig setOnDepartmentItemClickListener(OnDepartmentItemClickListener onDepartmentItemClickListener) {
        mOnDepartmentItemClickListener = onDepartmentItemClickListener;
        return this;
    }

    /**
     * Receives the raw record object of the tapped card, exactly as held in the builder's list.
     */
    public interface OnDepartmentItemClickListener {
        void onDepartmentItemClick(Object object);
    }

    public interface OnTagBtnClickListener {
        void onTagBtnClick(Object object);
    }

}
