/*
 * Bundles a Context and a ModelBuilder given at construction with an optional tag-button click
 * listener. The listener setter returns this so it can be chained after the constructor.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseProperty;

import android.content.Context;

public class HousePropertyConfig {

    private ModelBuilder builder;
    private Context context;
    /**
     * Stays null until setOnTagBtnClickListener is called, so the getter can return null.
     */
    private OnTagBtnClickListener mOnTagBtnClickListener;

    public HousePropertyConfig(Context context, ModelBuilder builder) {
        this.builder = builder;
        this.context = context;
    }

    public ModelBuilder getModelBuilder() {
        return builder;
    }

    public Context getContext() {
        return context;
    }

    public OnTagBtnClickListener getOnTagBtnClickListener() {
        return mOnTagBtnClickListener;
    }

    public HousePropertyConfig setOnTagBtnClickListener(OnTagBtnClickListener onTagBtnClickListener) {
        mOnTagBtnClickListener = onTagBtnClickListener;
        return this;
    }

    /**
     * The clicked item arrives as an Object, so its type is not checked here.
     */
    public interface OnTagBtnClickListener {
        /**
         * 点击回调
         */
        void onTagBtnClick(Object item);
    }

}
