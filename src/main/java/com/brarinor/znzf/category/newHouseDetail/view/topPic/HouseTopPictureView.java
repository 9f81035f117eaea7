/*
 * Shows a house's pictures in a ViewPager at the top of a detail page, with a tag strip, a centre
 * icon and a count badge, all driven by a HouseTopPictureConfig. setConfig stores the config and
 * builds everything. Each row of the builder's list becomes one page, and the adapter adds one
 * extra "more" page after the last picture. Selecting a page updates the centre icon, the selected
 * tag and the badge. Dragging past the last picture moves an overlay and flips an arrow, and
 * releasing past 80dp calls the jump listener before the pager springs back to the last picture.
 * Tag, picture and centre-icon taps go to the matching config listeners.
 */
package com.brarinor.znzf.category.newHouseDetail.view.topPic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.AnimationImageView;

public class HouseTopPictureView extends LinearLayout {
    private RelativeLayout rel_empty_view;
    private ImageView iv_no_picture;
    private TextView tv_total_count;
    private RelativeLayout rl_top_picView;

    private ViewPager vp_content;
    private ImageView iv_center;
    private AnimationImageView iv_vr_icon;
    private LinearLayout ll_tag_list;
    private RelativeLayout rel_over_view;
    private HouseTopPictureConfig config;

    //分页适配器
    private PicturePagerAdapter adapter;
    //判断分页点击和分页的点击产生的分页滚动问题
    private boolean checkEnd = true;

    /**
     * Layout params of rel_over_view, kept so that setTranslationX can change its left margin on
     * every scroll event. Its width is set to the screen width in init.
     */
    private RelativeLayout.LayoutParams  overViewParams;
    public HouseTopPictureView(Context context) {
        super(context);
        init();
    }

    public HouseTopPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HouseTopPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, before any config exists, and only inflates and caches child
     * views. The badge click handler reads config only when the badge is tapped.
     */
    private void init(){
        inflate(getContext(), R.layout.layout_new_house_top_picture, this);
        rl_top_picView=(RelativeLayout)findViewById(R.id.rl_top_picView);
        ViewGroup.LayoutParams params=rl_top_picView.getLayoutParams();
        // Keeps the picture area at a 75:56 width-to-height ratio. For example, a 1080-pixel-wide
        // screen gives 1080*56/75 = 806 pixels after integer division.
        params.height= ScreenUtil.getScreenWidth()* 56 /75;
        rl_top_picView.setLayoutParams(params);

        vp_content = (ViewPager)findViewById(R.id.vp_content);
        rel_over_view =(RelativeLayout) findViewById(R.id.rel_over_view);
        overViewParams = (RelativeLayout.LayoutParams) rel_over_view.getLayoutParams();
        overViewParams.width = ScreenUtils.getScreenWidth(getContext());
        iv_center = (ImageView)findViewById(R.id.iv_center);
        iv_vr_icon = (AnimationImageView)findViewById(R.id.iv_vr_icon);
        rel_empty_view = (RelativeLayout)findViewById(R.id.rel_empty_view);
        iv_no_picture = (ImageView)findViewById(R.id.iv_no_picture);

        // Returning true consumes every touch on the empty placeholder, so gestures over it do not
        // reach views beneath it.
        rel_empty_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ll_tag_list = (LinearLayout)findViewById(R.id.ll_tag_list);

        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
        tv_total_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(config.getOnTotalCountViewClickListener() != null){
                    config.getOnTotalCountViewClickListener().onTotalCountClick();
                }
            }
        });

    }

    /**
     * A null config is ignored and the current state is kept. Each non-null call replaces the
     * config and rebuilds the adapter, page listener, tags and badge through setData.
     */
    public void setConfig(HouseTopPictureConfig config){
        if(config != null){
            this.config = config;
            setData();
        }
    }


    /**
     * With no pictures, only the placeholder is shown and the pager, tags and badge keep whatever
     * they had. Otherwise page 0's centre icon, tags and badge are set here directly.
     */
    private void setData(){
        //如果有图片的话显示内容分页，否则显示一张没有内容图
        if(getPictureCount() > 0){
            rel_empty_view.setVisibility(View.GONE);
            adapter = new PicturePagerAdapter();
            vp_content.setAdapter(adapter);
            vp_content.setOnPageChangeListener(new ViewPagerOnPageChangeListener());
            if(getPictureCount() > 0){
                checkCenterImage(0);
            }
            setTag();
            updateCount(0);
        }else {
            rel_empty_view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the picture for the empty state into the placeholder image, showing the default
     * drawable while it loads. It does not use config, so it can be called before or after
     * setConfig.
     */
    public void setEmptyPic(String imgUrl){
        Glide.with(getContext()).load(imgUrl).asBitmap()
                .placeholder(R.drawable.defalut_pic).into(iv_no_picture);
    }

    /**
     * Does nothing when position is past the list, so on the extra "more" page the badge keeps the
     * last picture's text. A blank text hides the badge.
     */
    @SuppressWarnings("unchecked")
    private void updateCount(int position) {
        if(config.getModelBuilder().getTagList().size()> position ){
            Object row = config.getModelBuilder().getTagList().get(position);
            String contentText = config.getDynamicCountText(row);
            if(StringUtils.isNotTrimEmpty(contentText)) {
                tv_total_count.setText(contentText);
                tv_total_count.setVisibility(View.VISIBLE);
            }else{
                tv_total_count.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the tag strip with one tag per row, each labelled by getShowText. With zero or one
     * picture, the strip stays empty and has no background, so selectTag(0) then changes nothing.
     */
    @SuppressWarnings("unchecked")
    private void setTag(){
        ll_tag_list.removeAllViews();
        int tagCount = getPictureCount();
        LayoutParams params = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        if(tagCount > 1){
            for(int i=0;i<tagCount;i++){
                // 使用当前实体包语境来设置VIEW视图
                View view = View.inflate( config.getContext() , R.layout.layout_new_house_top_picture_tag, null );
                // 实用VIEW来获得元素控件
                TextView tv_showStr = (TextView)view.findViewById(R.id.tv_tag);
                tv_showStr.setMinWidth(DensityUtil.dip2px(50));
                Object row = config.getModelBuilder().getTagList().get(i);
                tv_showStr.setText(config.getModelBuilder().getShowText(row));
                tv_showStr.setSelected(i==0);
                // The index is stored so that a tap can move the pager to this row's page.
                tv_showStr.setOnClickListener(new MyOnClickListener(ClickType.TYPE_TAG_BTN, row , i));

                ll_tag_list.addView(view);

            }
            ll_tag_list.setBackgroundResource(R.drawable.round_new_house_top_pic_tag_bg);
        }
        selectTag(0);
    }

    /**
     * Marks only the tag at position as selected. A position at or past the tag count, such as the
     * "more" page or an empty strip, leaves the current selection as it is.
     */
    private void selectTag(int position){
        int count = ll_tag_list.getChildCount();
        if(position < count){
            for(int i=0;i<count;i++){
                View view = ll_tag_list.getChildAt(i);
                TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                if(tv_tag != null){
                    tv_tag.setSelected(position==i);
                }
            }
        }
    }

    /**
     * Picks the centre overlay for the row at position and refreshes the badge. A resource id
     * other than -1 takes precedence over a path. Either way, a row labelled exactly "VR" shows
     * the animated VR icon and loads nothing into iv_center. With no resource and a blank path, or
     * on the "more" page, both overlays are hidden.
     */
    private void checkCenterImage(int position) {
        if(config.getModelBuilder().getTagList().size()> position ){

            Object row = config.getModelBuilder().getTagList().get(position);
            updateCount(position);

            int resId = config.getModelBuilder().getCenterImageShowResource(row);
            String path = config.getModelBuilder().getCenterImageShowPath(row);

            if(resId != -1){
                if(config.getModelBuilder().getShowText(row).equals("VR")){
                    // The listener is replaced on each page change, so a tap reports the row of
                    // the page now shown.
                    iv_vr_icon.setOnClickListener(new MyOnClickListener(ClickType.TYPE_CENTER_IMG, row));
                    iv_center.setVisibility(View.GONE);
                    iv_vr_icon.setVisibility(View.VISIBLE);
                }else{
                    Glide.with(config.getContext()).load(Integer.valueOf(resId)).into(iv_center);
                    iv_center.setOnClickListener(new MyOnClickListener(ClickType.TYPE_CENTER_IMG, row));
                    iv_center.setVisibility(View.VISIBLE);
                    iv_vr_icon.setVisibility(View.GONE);
                }
            }else if(path != null && !path.trim().isEmpty()){
                if(config.getModelBuilder().getShowText(row).equals("VR")){
                    iv_vr_icon.setOnClickListener(new MyOnClickListener(ClickType.TYPE_CENTER_IMG, row));
                    iv_center.setVisibility(View.GONE);
                    iv_vr_icon.setVisibility(View.VISIBLE);
                }else{
                    Glide.with(config.getContext()).load(path).into(iv_center);
                    iv_center.setOnClickListener(new MyOnClickListener(ClickType.TYPE_CENTER_IMG, row));
                    iv_center.setVisibility(View.VISIBLE);
                    iv_vr_icon.setVisibility(View.GONE);
                }
            }else {
                iv_center.setVisibility(View.GONE);
                iv_vr_icon.setVisibility(View.GONE);
            }

        }else{
            iv_center.setVisibility(View.GONE);
            iv_vr_icon.setVisibility(View.GONE);
        }
    }


    public enum ClickType {
        TYPE_CENTER_IMG,
        TYPE_TAG_BTN,
        TYPE_PICTURE
    }

    /**
     * Sends a tap to the config listener for its type, passing the row it was built with. The
     * two-argument form leaves position at 0, and only TYPE_TAG_BTN reads position.
     */
    private class MyOnClickListener implements OnClickListener{
        private ClickType type;
        private Object row;
        private int position;
        public MyOnClickListener(ClickType type,Object row){
            this.type = type;
            this.row = row;
        }
        public MyOnClickListener(ClickType type,Object row,int position){
            this.type = type;
            this.row = row;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case TYPE_PICTURE:
                    if(config.getOnPictureClickListener() != null){
                        config.getOnPictureClickListener().onPictureClick(row);
                    }
                    break;
                case TYPE_TAG_BTN:
                    // Tag indexes come from setTag, so they are below the picture count and
                    // therefore below the adapter count, which is one higher.
                    if(position >= 0 && adapter.getCount() > position ){
                        // Cleared before a jump to another page so that onPageScrollStateChanged
                        // does not start the jump-back or call onJump because of this change.
                        checkEnd = position == vp_content.getCurrentItem();
                        // Switches without smooth scrolling. When the page changes, onPageSelected
                        // follows and sets checkEnd back to true.
                        vp_content.setCurrentItem(position,false);
                    }
                    // Selecting here also covers a tap on the tag of the page already shown, where
                    // no page change takes place.
                    selectTag(position);
                    if(config.getOnTagBtnClickListener() != null){
                        config.getOnTagBtnClickListener().onTagBtnClick(row);
                    }
                    break;
                case TYPE_CENTER_IMG:
                    if(config.getOnCenterImgClickListener() != null) {
                        config.getOnCenterImgClickListener().onCenterImgClick(row);
                    }
                    break;
            }
        }
    }

    /**
     * Holds the pager's scroll state. currPosition is the last selected page, and canLeft is false
     * while the latest scroll event was on the last picture. canJump records whether the drag went
     * past the threshold. The two animator flags alternate so that the forward and backward arrow
     * turns each run once per threshold crossing.
     */
    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{
        int currPosition = 0;
        boolean canJump = false;
        boolean canLeft = true;
        boolean isObjAnimator = true;
        boolean isObjAnimator2 = false;

        /**
         * While the last picture is dragged toward the "more" page, the overlay's left margin is
         * minus the drag offset, so it moves with the pictures. For example, a 200-pixel drag
         * gives a margin of -200. On any other page the margin is reset to 0.
         */
        private void setTranslationX(int position,int positionOffsetPixels){

            if(position == getPictureCount() - 1){
                overViewParams.leftMargin = -positionOffsetPixels;
            }else{
                overViewParams.leftMargin = 0;
            }
            rel_over_view.setLayoutParams(overViewParams);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

            setTranslationX(position,positionOffsetPixels);

            if(position == getPictureCount() - 1){

                // Past the dip2px(80) threshold, a release will call onJump. The arrow turns from
                // 0 to 180 degrees only once, guarded by isObjAnimator, and only when the "more"
                // page's views exist. After the 200 ms turn, the text becomes the jump hint, or
                // 松开跳转 when none is configured.
                if(positionOffsetPixels > DensityUtil.dip2px(config.getContext(), 80)){

                    canJump = true;
                    if(adapter.iv_show_more != null && adapter.tv_show_more != null && isObjAnimator){
                        isObjAnimator = false;
                        ObjectAnimator animator =
                                ObjectAnimator.ofFloat(adapter.iv_show_more, "rotation",  0f, 180f);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                String text = "";
                                if(config.getJumpTextConfig() != null){
                                    text = config.getJumpTextConfig().getJumpHintText();
                                }
                                adapter.tv_show_more.setText((text ==null || text.trim().isEmpty()) ? "松开跳转" : text) ;
                                // The backward turn becomes possible only after this turn has
                                // finished.
                                isObjAnimator2 = true;
                            }
                        });
                        animator.setDuration(200) .start();
                    }
                }else if(positionOffsetPixels <= DensityUtil.dip2px(config.getContext(), 80) && positionOffsetPixels > 0){
                    canJump = false;
                    if(adapter.iv_show_more != null && adapter.tv_show_more != null && isObjAnimator2 ){
                        isObjAnimator2 = false;
                        ObjectAnimator animator =
                                ObjectAnimator.ofFloat(adapter.iv_show_more, "rotation",  180f, 360f);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                String text = "";
                                if(config.getJumpTextConfig() != null){
                                    text = config.getJumpTextConfig().getMoreHintText();
                                }
                                adapter.tv_show_more.setText((text ==null || text.trim().isEmpty()) ? "滑动加载更多" : text);
                                isObjAnimator = true;
                            }
                        });
                        animator.setDuration(200) .start();
                    }
                }

                canLeft = false;
            }else {
                canLeft = true;
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Sets checkEnd back to true after a tag tap has cleared it, so later drags past the
            // last picture can jump again. On the "more" page, currPosition becomes the picture
            // count.
            checkEnd = true;
            checkCenterImage(position);
            selectTag(position);
            currPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Acts only when the last selected page is the last picture, the latest scroll event
            // was on that picture, and checkEnd is set. When the pager starts settling, onJump is
            // called if the drag passed the threshold, and in every such case the pager is sent
            // back to the last picture.
            if(currPosition == getPictureCount() - 1 && !canLeft && checkEnd){
                if(state == ViewPager.SCROLL_STATE_SETTLING){
                    if(canJump && config.getOnJumpListener() != null){
                        config.getOnJumpListener().onJump();
                    }
                    // 跳回最后一张图片，不停留在“更多”页
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Posting makes this run after the current callback returns, on the
                            // looper of the thread that created the Handler. This overload scrolls
                            // smoothly.
                            vp_content.setCurrentItem(getPictureCount()-1);
                        }
                    });
                }
            }
        }
    }

    /**
     * Pages are one per row plus a trailing "more" page: 5 rows give 6 pages with index 5 as the
     * "more" page, and 0 rows give 0 pages. iv_show_more and tv_show_more point to the views of
     * the most recently built "more" page, which the page listener animates and relabels.
     */
    private class PicturePagerAdapter extends PagerAdapter{
        public ImageView iv_show_more;

        public TextView tv_show_more;
        @Override
        public int getCount() {
            int count = getPictureCount();
            if(count == 0){
                count = 0;
            }else {
                // 多出一页用于“更多”提示
                count ++;
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            // Positions below the row count are pictures, and the single position after them is
            // the "more" page.
            if(position < getPictureCount()){
                String type = config.getModelBuilder()
                        .getShowText(config.getModelBuilder().getTagList().get(position));
                String picPath = config.getModelBuilder()
                        .getImagePath(config.getModelBuilder().getTagList().get(position));
                // The VR animation layout is used only when the config enables it, the image path
                // is not blank, and the label is exactly "VR" or "航拍". Both branches add the view,
                // wire a picture tap for the row, and load the path centre-cropped with
                // placeholder and error drawables.
                if(config.isShowVrAnimation() && !StringUtils.isTrimEmpty(picPath) && (type.equals("VR") || type.equals("航拍"))){
                    // 使用当前实体包语境来设置VIEW视图
                    view = View.inflate(config.getContext(), R.layout.layout_new_house_top_picture_vr_animation_image, null);
                    // 实用VIEW来获得元素控件
                    ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
                    iv_content.setOnClickListener(new MyOnClickListener(ClickType.TYPE_PICTURE,config.getModelBuilder().getTagList().get(position)));
                    container.addView(view);
                    Glide.with(config.getContext()).load(picPath).asBitmap().centerCrop().placeholder(R.drawable.defalut_pic).error(R.drawable.icon_default_deal).into(iv_content);

                }else{
                    // 使用当前实体包语境来设置VIEW视图
                    view = View.inflate(config.getContext(), R.layout.layout_new_house_top_picture_image, null);
                    // 实用VIEW来获得元素控件
                    ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
                    iv_content.setOnClickListener(new MyOnClickListener(ClickType.TYPE_PICTURE,config.getModelBuilder().getTagList().get(position)));
                    container.addView(view);
                    Glide.with(config.getContext()).load(picPath).asBitmap().centerCrop().placeholder(R.drawable.defalut_pic).error(R.drawable.icon_default_deal).into(iv_content);

                }
            }else{
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                // The view is inflated with attachToRoot set to false and then added by hand,
                // because a PagerAdapter's instantiateItem adds its page to the container itself.
                view = inflater.inflate(R.layout.layout_new_house_top_picture_more_view,container,false);
                tv_show_more =(TextView)view.findViewById(R.id.tv_show_more);
                iv_show_more = (ImageView) view.findViewById(R.id.iv_show_more);

                container.addView(view);
            }
            return view;
        }



        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key, since
            // isViewFromObject matches pages by identity.
            container.removeView((View) object);
        }
    }

    /**
     * Returns 0 when the config, builder or list is missing. That shows the empty placeholder, and
     * callers that check the count first never touch the list.
     */
    private int getPictureCount() {
        if(config != null && config.getModelBuilder() != null && config.getModelBuilder().getTagList() != null){
            return config.getModelBuilder().getTagList().size();
        }
        return 0;
    }

}
