/*
 * Holds a context and a ModelBuilder, both fixed at construction, plus two optional click
 * callbacks that receive the clicked row as a plain Object. The listener setters return this so
 * calls can be chained. Getters return null for any listener never set, so callers must check
 * before invoking it.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

import android.content.Context;

/**
 * @description 房源户型视图的配置类
 *
 */

public class HouseTypeConfig {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 楼盘户型数据构建类
     */
    private ModelBuilder builder;

    /**
     * 楼盘房源标签按钮点击监听器
     */
    private OnTagBtnClickListener mOnTagBtnClickListener;

    /**
     * 楼盘房源列表item点击监听器
     */
    private OnHouseTypeItemClickListener mOnHouseTypeItemClickListener;


    public HouseTypeConfig(Context context,ModelBuilder builder){
        this.builder = builder;
        this.context = context;
    }

    public ModelBuilder getModelBuilder(){
        return builder;
    }

    public Context getContext(){
        return context;
    }

    public interface OnTagBtnClickListener{
        void onTagBtnClick(Object row);
    }

    public OnTagBtnClickListener getOnTagBtnClickListener() {
        return mOnTagBtnClickListener;
    }

    /**
     * Returns this same config, so setOnHouseTypeItemClickListener can follow in the same
     * expression.
     */
    public HouseTypeConfig setOnTagBtnClickListener(OnTagBtnClickListener mOnTagBtnClickListener) {
        this.mOnTagBtnClickListener = mOnTagBtnClickListener;
        return this;
    }

    public interface OnHouseTypeItemClickListener{
        void onHouseTypeItemClick(Object row);
    }

    public OnHouseTypeItemClickListener getOnHouseTypeItemClickListener() {
        return mOnHouseTypeItemClickListener;
    }

    /**
     * Replaces any earlier item listener; passing null clears it.
     */
    public HouseTypeConfig setOnHouseTypeItemClickListener(OnHouseTypeItemClickListener mOnHouseTypeItemClickListener) {
        this.mOnHouseTypeItemClickListener = mOnHouseTypeItemClickListener;
        return this;
    }
}
