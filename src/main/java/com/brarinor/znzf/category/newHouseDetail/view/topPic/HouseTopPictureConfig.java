/*
 * Holds what HouseTopPictureView needs to draw the top picture area: the ModelBuilder that
 * supplies the rows, the Context used for inflating and image loading, a VR animation flag, the
 * total count, the "more" page texts and five optional callbacks. The setters for the count, jump
 * texts and listeners return this so they can be chained. The view reads the config only after
 * setConfig. Listeners are looked up again at each tap and skipped when null, and the VR flag is
 * read each time a page is built.
 */
package com.brarinor.znzf.category.newHouseDetail.view.topPic;

import android.content.Context;

public class HouseTopPictureConfig {
    private ModelBuilder builder;
    private Context context;
    /**
     * Stays 0 until setTotalCount is called; its only use is in the badge text.
     */
    private int totalCount;
    private boolean showVrAnimation;
    private JumpTextConfig jumpTextConfig;
    private OnJumpListener mOnJumpListener;
    private OnCenterImgClickListener mOnCenterImgClickListener;
    private OnTagBtnClickListener mOnTagBtnClickListener;
    private OnPictureClickListener mOnPictureClickListener;
    private OnTotalCountViewClickListener mOnTotalCountViewClickListener;

    public HouseTopPictureConfig(Context context, ModelBuilder builder){
        this.builder = builder;
        this.context = context;
    }

    public ModelBuilder getModelBuilder(){
        return builder;
    }

    public Context getContext(){
        return context;
    }
    /**
     * 返回需要显示的总数数据
     * @return
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Builds the badge text from totalCount, e.g. 12 gives 共12张. The view calls it with the row of
     * each page it selects and hides the badge when the result is blank.
     */
    public String getDynamicCountText(Object ob) {
        return "共" + totalCount + "张";
    }

    public boolean isShowVrAnimation() {
        return showVrAnimation;
    }

    /**
     * 设置是否显示VR图片的动画
     * @param showVrAnimation
     */
    public void setShowVrAnimation(boolean showVrAnimation) {
        // Read in the view's instantiateItem, so pages that already exist keep the layout they
        // were built with.
        this.showVrAnimation = showVrAnimation;
    }

    /**
     * Returns this for chaining, unlike setShowVrAnimation.
     */
    public HouseTopPictureConfig setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public JumpTextConfig getJumpTextConfig() {
        return jumpTextConfig;
    }

    /**
     * Texts shown on the "show more" page after the last picture.
     * @return
     */
    public HouseTopPictureConfig setJumpTextConfig(JumpTextConfig jumpTextConfig) {
        // With a null config, or blank texts from it, the view falls back to its own hint strings.
        this.jumpTextConfig = jumpTextConfig;
        return this;
    }

    /**
     * This listener is called when the user scrolls past the last page,
     * so that an action can follow.
     * @return
     */
    public OnJumpListener getOnJumpListener() {
        return mOnJumpListener;
    }

    /**
     * Without a listener, a release past the threshold still sends the pager back to the last
     * picture, only with no callback.
     */
    public HouseTopPictureConfig setOnJumpListener(OnJumpListener mOnJumpListener) {
        this.mOnJumpListener = mOnJumpListener;

        return this;
    }

    /**
     * 当被显示的图片，要有一个按钮时，通过这个接口监听，这个按钮非调用者提供，而是这个组件提供，监听点击行为
     * @return
     */
    public OnCenterImgClickListener getOnCenterImgClickListener() {
        return mOnCenterImgClickListener;
    }

    public HouseTopPictureConfig setOnCenterImgClickListener(OnCenterImgClickListener mOnCenterImgClickListener) {
        this.mOnCenterImgClickListener = mOnCenterImgClickListener;

        return this;
    }

    public OnTagBtnClickListener getOnTagBtnClickListener() {
        return mOnTagBtnClickListener;
    }

    public HouseTopPictureConfig setOnTagBtnClickListener(OnTagBtnClickListener mOnTagBtnClickListener) {
        this.mOnTagBtnClickListener = mOnTagBtnClickListener;

        return this;
    }

    public OnPictureClickListener getOnPictureClickListener() {
        return mOnPictureClickListener;
    }

    public HouseTopPictureConfig setOnPictureClickListener(OnPictureClickListener mOnPictureClickListener) {
        this.mOnPictureClickListener = mOnPictureClickListener;

        return this;
    }

    public OnTotalCountViewClickListener getOnTotalCountViewClickListener() {
        return mOnTotalCountViewClickListener;
    }

    public HouseTopPictureConfig setOnTotalCountViewClickListener(OnTotalCountViewClickListener mOnTotalCountViewClickListener) {
        this.mOnTotalCountViewClickListener = mOnTotalCountViewClickListener;

        return this;
    }

    public interface OnJumpListener{
        /**
         * 添加跳转操作，滑过最后一页时回调
         */
        void onJump();
    }

    /**
     * row is the list element of the page whose centre icon was tapped.
     */
    public interface OnCenterImgClickListener{
        void onCenterImgClick(Object row);
    }

    /**
     * row is the list element behind the tapped tag; the call comes after the pager has been
     * switched to that tag's page.
     */
    public interface OnTagBtnClickListener{
        void onTagBtnClick(Object row);
    }

    /**
     * row is the list element of the tapped picture page.
     */
    public interface OnPictureClickListener{
        void onPictureClick(Object row);
    }

    /**
     * Called when the count badge is tapped; no row is passed.
     */
    public interface OnTotalCountViewClickListener{
        void onTotalCountClick();
    }

}
