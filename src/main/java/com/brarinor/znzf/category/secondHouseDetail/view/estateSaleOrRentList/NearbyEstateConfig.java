/*
 * Bundles a Context, a ModelBuilder and two optional click callbacks for a nearby-estate display.
 * Both setters return this so calls can be chained, and each getter returns null until its
 * listener is set. Callbacks receive items as plain Object, so the receiver must cast back to the
 * builder's item type.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.estateSaleOrRentList;

import android.content.Context;

public class NearbyEstateConfig {
    /**
     * Raw ModelBuilder type, so the element type is not checked here.
     */
    private ModelBuilder builder;
    private Context context;
    private OnTagBtnClickListener mOnTagBtnClickListener;
    private OnEstateItemClickListener mOnEstateItemClickListener;

    public NearbyEstateConfig(Context context, ModelBuilder builder) {
        this.builder = builder;
        this.context = context;
    }

    public interface OnTagBtnClickListener {
        /**
         * Called with the item whose tag button was pressed.
         */
        void onTagBtnClick(Object item);
    }

    public interface OnEstateItemClickListener {
        /**
         * Called with the estate item that was tapped.
         */
        void onEstateItemClick(Object item);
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

    public NearbyEstateConfig setOnTagBtnClickListener(OnTagBtnClickListener listener) {
        this.mOnTagBtnClickListener = listener;
        return this;
    }

    public OnEstateItemClickListener getOnEstateItemClickListener() {
        return mOnEstateItemClickListener;
    }

    public NearbyEstateConfig setOnEstateItemClickListener(OnEstateItemClickListener listener) {
        this.mOnEstateItemClickListener = listener;
        return this;
    }
}
