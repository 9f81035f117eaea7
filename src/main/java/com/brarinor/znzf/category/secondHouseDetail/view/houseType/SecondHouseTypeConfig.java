/*
 * Bundles what the house-type view needs: a context for inflating and sizing, the model builder
 * that supplies the rows, and optional click listeners. The setters return the config itself, so
 * calls can be chained before it is handed to the view's setConfig. The view reads the item
 * listener only when a card is tapped, so it can also be set afterwards.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.houseType;

import android.content.Context;

public class SecondHouseTypeConfig {
    private Context context;
    /**
     * Raw type, so the view passes rows to it as plain Objects without a type check.
     */
    private ModelBuilder builder;

    public SecondHouseTypeConfig(Context context, ModelBuilder builder) {
        this.builder = builder;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ModelBuilder getModelBuilder() {
        return builder;
    }

    private OnTagBtnClickListener mOnTagBtnClickListener;

    public OnTagBtnClickListener getOnTagBtnClickListener() {
        return mOnTagBtnClickListener;
    }

    public SecondHouseTypeConfig setOnTagBtnClickListener(OnTagBtnClickListener onTagBtnClickListener) {
        mOnTagBtnClickListener = onTagBtnClickListener;
        return this;
    }

    private OnHouseTypeItemClickListener mOnHouseTypeItemClickListener;

    public OnHouseTypeItemClickListener getOnHouseTypeItemClickListener() {
        return mOnHouseTypeItemClickListener;
    }

    public SecondHouseTypeConfig setOnHouseTypeItemClickListener(OnHouseTypeItemClickListener onHouseTypeItemClickListener) {
        mOnHouseTypeItemClickListener = onHouseTypeItemClickListener;
        return this;
    }

    /**
     * Receives the raw record object of the tapped card, exactly as held in the builder's list.
     */
    public interface OnHouseTypeItemClickListener {
        void onHouseTypeItemClick(Object object);
    }

    public interface OnTagBtnClickListener {
        void onTagBtnClick(Object object);
    }

}
