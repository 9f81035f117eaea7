/*
 * Bundles what the top picture area of a house-type module needs. A context and a
 * TopPicModelBuilder are fixed at construction. The rest is a total picture count, a VR animation
 * flag, a JumpTextConfig, and callbacks for tag, picture, total-count, center-image and jump taps.
 * Setters for the listeners, the count and the jump text return this so they can be chained.
 * Getters return null, 0 or false for anything never set, so readers must check a listener before
 * invoking it.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

import android.content.Context;

import com.brarinor.znzf.category.newHouseDetail.view.topPic.JumpTextConfig;

/**
 * @Description: 楼盘房源模块图集、轮播图区域的配置类
 */

public class HouseTypeTopPictureConfig {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 构建器用来包装不同的数据源
     */
    private TopPicModelBuilder builder;

    /**
     * 户型图总数
     */
    private int totalCount;

    /**
     * 是否显示vr 动画
     */
    private boolean showVrAnimation;

    /**
     * 房源户型标签按钮点击监听器
     */
    private OnTagBtnClickListener mOnTagBtnClickListener;

    /**
     * 房源户型大图点击监听器
     */
    private OnPictureClickListener mOnPictureClickListener;

    /**
     * 房源户型总数按钮点击监听器
     */
    private OnTotalCountViewClickListener mOnTotalCountViewClickListener;

    /**
     * Optional callback for the center image that receives its row; it is null until
     * setOnCenterImgClickListener is called.
     */
    private OnCenterImgClickListener mOnCenterImgClickListener;

    /**
     * Optional callback that takes no arguments; it is null until setOnJumpListener is called.
     */
    private OnJumpListener mOnJumpListener;

    /**
     * Null until setJumpTextConfig is called; it is stored and returned as given.
     */
    private JumpTextConfig jumpTextConfig;


    public HouseTypeTopPictureConfig(Context context, TopPicModelBuilder builder){
        this.builder = builder;
        this.context = context;
    }

    public TopPicModelBuilder getModelBuilder() {
        return builder;
    }

    public OnJumpListener getOnJumpListener() {
        return mOnJumpListener;
    }

    public HouseTypeTopPictureConfig setOnJumpListener(OnJumpListener mOnJumpListener) {
        this.mOnJumpListener = mOnJumpListener;
        return this;
    }

    public JumpTextConfig getJumpTextConfig() {
        return jumpTextConfig;
    }

    public HouseTypeTopPictureConfig setJumpTextConfig(JumpTextConfig jumpTextConfig) {
        this.jumpTextConfig = jumpTextConfig;
        return this;
    }

    public Context getContext(){
        return context;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isShowVrAnimation() {
        return showVrAnimation;
    }

    /**
     * Unlike the other setters, this returns nothing, so it cannot be placed in a chain of calls.
     */
    public void setShowVrAnimation(boolean showVrAnimation) {
        this.showVrAnimation = showVrAnimation;
    }

    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    public HouseTypeTopPictureConfig setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public interface OnCenterImgClickListener{
        void onCenterImgClick(Object row);
    }

    public OnCenterImgClickListener getOnCenterImgClickListener() {
        return mOnCenterImgClickListener;
    }

    public HouseTypeTopPictureConfig setOnCenterImgClickListener(OnCenterImgClickListener mOnCenterImgClickListener) {
        this.mOnCenterImgClickListener = mOnCenterImgClickListener;
        return this;
    }

    public interface OnTagBtnClickListener{
        void onTagBtnClick(Object row);
    }

    public OnTagBtnClickListener getOnTagBtnClickListener() {
        return mOnTagBtnClickListener;
    }

    public HouseTypeTopPictureConfig setOnTagBtnClickListener(OnTagBtnClickListener mOnTagBtnClickListener) {
        this.mOnTagBtnClickListener = mOnTagBtnClickListener;
        return this;
    }

    public interface OnPictureClickListener{
        void onPictureClick(Object row);
    }

    public OnPictureClickListener getOnPictureClickListener() {
        return mOnPictureClickListener;
    }

    public HouseTypeTopPictureConfig setOnPictureClickListener(OnPictureClickListener mOnPictureClickListener) {
        this.mOnPictureClickListener = mOnPictureClickListener;
        return this;
    }

    /**
     * Takes no arguments, unlike the tag, picture and center-image callbacks, which each receive a
     * row.
     */
    public interface OnTotalCountViewClickListener{
        void onTotalCountClick();
    }

    public OnTotalCountViewClickListener getOnTotalCountViewClickListener() {
        return mOnTotalCountViewClickListener;
    }

    public HouseTypeTopPictureConfig setOnTotalCountViewClickListener(OnTotalCountViewClickListener mOnTotalCountViewClickListener) {
        this.mOnTotalCountViewClickListener = mOnTotalCountViewClickListener;
        return this;
    }

    public interface OnJumpListener{
        void onJump();
    }

}
