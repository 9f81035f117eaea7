/*
 * Holds what NearbyEstateView needs to render: a raw ModelBuilder that supplies the list and the
 * per-item fields, the Context used for inflation and dp conversion, and optional click callbacks.
 * Both listener setters return this, so calls can be chained after the constructor. An estate-item
 * listener that is never set stays null, and the view then ignores item taps.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.nearbyEstate;

import android.content.Context;

/**
 * 楼盘的配置类
 */
public class NearbyEstateConfig {

    /**
     * Raw type, so the view passes list elements to the builder's getters as Object, with no
     * compile-time check that they match the builder's element type.
     */
    private ModelBuilder builder; // 实体适配对象
    /**
     * NearbyEstateView uses this context to inflate items and to convert dp, while its image
     * loading uses the view's own context.
     */
    private Context context;// 上下文

    // 点击事件
    private OnTagBtnClickListener mOnTagBtnClickListener;// 标签点击
    private OnEstateItemClickListener mOnEstateItemClickListener;// 楼盘点击
    
    public NearbyEstateConfig(Context context, ModelBuilder modelBuilder) {
        this.builder = modelBuilder;
        this.context = context;
    }

    public ModelBuilder getModelBuilder() {
        return this.builder;
    }

    public Context getContext() {
        return this.context;
    }

    public OnTagBtnClickListener getOnTagBtnClickListener() {
        return mOnTagBtnClickListener;
    }

    public NearbyEstateConfig setOnTagBtnClickListener(OnTagBtnClickListener mOnTagBtnClickListener) {
        this.mOnTagBtnClickListener = mOnTagBtnClickListener;
        return this;
    }

    public OnEstateItemClickListener getOnEstateItemClickListener() {
        return mOnEstateItemClickListener;
    }

    public NearbyEstateConfig setOnEstateItemClickListener(OnEstateItemClickListener mOnEstateItemClickListener) {
        this.mOnEstateItemClickListener = mOnEstateItemClickListener;
        return this;
    }

    //标签点击的回调接口
    public interface OnTagBtnClickListener {
        /**
         * 标签点击
         *
         * @param object 实体对象
         */
        void onTagBtnClick(Object object);
    }

    //楼盘点击的回调接口
    public interface OnEstateItemClickListener {
        /**
         * 楼盘点击
         *
         * @param object 实体对象
         */
        void onEstateItemClick(Object object);
    }
}
