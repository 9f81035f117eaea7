/*
 * Shows a swipeable picture header with a tag bar, a center overlay icon, a position text and a
 * trailing "more" page that can trigger a jump. setConfig supplies a HouseTypeTopPictureConfig
 * whose model builder gives the item list and, for each item, its image, tag text, center icon and
 * position text. setData then builds PicturePagerAdapter, the tag bar and the overlay for the
 * first item. ViewPagerOnPageChangeListener keeps the overlay and the selected tag in step with
 * the current page, and handles drags past the last picture. Tag, picture and overlay clicks go
 * through MyOnClickListener to the listeners held by the config.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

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
import com.brarinor.znzf.androidvr.GyroscopeImageView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.AnimationImageView;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeTopPictureView extends LinearLayout {

    private RelativeLayout rl_top_picView;
    private ViewPager vp_content;
    private AnimationImageView iv_vr_icon;
    private ImageView iv_center;
    private LinearLayout ll_tag_list;
    private TextView tv_total_count;
    private PicturePagerAdapter adapter;
    private RelativeLayout rel_empty_view;
    private RelativeLayout rel_over_view;
    /**
     * The same LayoutParams object rel_over_view already uses; setTranslationX edits its
     * leftMargin and reapplies it on every scroll callback.
     */
    private RelativeLayout.LayoutParams overViewParams;
    //显示tag的集合，避免多次添加
    private List<String> tagList = new ArrayList<>();
    //图片滑动时防止重复跳转
    private boolean checkEnd = true;
    //外部配置类
    private HouseTypeTopPictureConfig config;
    //在外界设置底部完美高度之后设置控件在底部
    private int bottomHeight = 0;


    public HouseTypeTopPictureView(Context context) {
        super(context);
        init();
    }

    public HouseTypeTopPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HouseTypeTopPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_new_house_type_top_picture, this);
        rl_top_picView = (RelativeLayout) findViewById(R.id.rl_top_picView);
        //适配图片高度
        ViewGroup.LayoutParams layoutParams = rl_top_picView.getLayoutParams();
        // The picture area height is 56/75 of the screen width, e.g. a 1080px-wide screen gives
        // 1080 * 56 / 75 = 806 after integer division.
        layoutParams.height = ScreenUtil.getScreenWidth() * 56 / 75;
        rl_top_picView.setLayoutParams(layoutParams);
        rel_over_view = (RelativeLayout) findViewById(R.id.rel_over_view);
        //图片一直在最下面
        overViewParams = (RelativeLayout.LayoutParams) rel_over_view.getLayoutParams();
        // The overlay spans the full screen width so that setTranslationX can slide it left by the
        // drag offset as one page.
        overViewParams.width = ScreenUtils.getScreenWidth(getContext());
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        iv_center = (ImageView) findViewById(R.id.iv_center);
        iv_vr_icon = (AnimationImageView) findViewById(R.id.iv_vr_icon);
        rel_empty_view = (RelativeLayout) findViewById(R.id.rel_empty_view);
        rel_empty_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the empty placeholder, so views behind it
                // get no touches while there are no pictures.
                return true;
            }
        });
        ll_tag_list = (LinearLayout) findViewById(R.id.ll_tag_list);
        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
        tv_total_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config is read at click time, so the listener of the config set most
                // recently is the one called.
                if (config.getOnTotalCountViewClickListener() != null) {
                    config.getOnTotalCountViewClickListener().onTotalCountClick();
                }
            }
        });
    }

    /**
     * A null config is ignored and the previous one stays. Each non-null call rebuilds the pager
     * and the tag bar through setData.
     */
    public void setConfig(HouseTypeTopPictureConfig config) {
        if (config != null) {
            this.config = config;
            setData();
        }
    }

    private void setData() {
        if (getPictureCount() > 0) {
            rel_empty_view.setVisibility(GONE);
            // A new adapter is made on each call. checkCenterImage(0) is called directly because
            // otherwise the overlay is only refreshed from onPageSelected.
            adapter = new PicturePagerAdapter();
            vp_content.setAdapter(adapter);
            vp_content.setOnPageChangeListener(new ViewPagerOnPageChangeListener());
            setTag();
            if (getPictureCount() > 0) {
                checkCenterImage(0);
            }
        } else {
            // With no items, the placeholder is shown. Notifying the old adapter, whose getCount
            // now returns 0, drops its pages, and the tag bar is emptied.
            rel_empty_view.setVisibility(VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ll_tag_list.removeAllViews();
            tagList = new ArrayList<>();
        }
    }

    /**
     * 添加因为是由外部设置底部设置高度并没有在代码内部设置。因此提供了一个设置bottom高度的方法，在页面高度之后则使用这个方法
     *
     * @param height
     */
    public void setBottomHeight(int height) {
        // Only stored. setTag reads it during setConfig, so it must be called before setConfig for
        // the tag bar. checkCenterImage reads it on each later page change.
        bottomHeight = height;
    }

    private void setTag() {
        ll_tag_list.removeAllViews();
        tagList = new ArrayList<>();
        int count = getPictureCount();
        //tag写入时需要按照图片顺序去显示。LinearLayout排序时在后面
        for (int i = 0; i < count; i++) {
            // Deduplicates the tag texts in first-seen order, e.g. items with texts A, A, B, VR
            // give tagList [A, B, VR].
            Object t = config.getModelBuilder().getTagList().get(i);
            String showText = config.getModelBuilder().getShowText(t);
            //没有的才进行添加
            if (!tagList.contains(showText)) {
                tagList.add(showText);
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //说明都是一样的tag不需要显示
        if (tagList.size() > 1) {
            for (int i = 0; i < tagList.size(); i++) {
                // One tag view per distinct text, added in tagList order. Child i of ll_tag_list
                // therefore matches tagList.get(i), which selectTag and the tag click position
                // rely on.
                View inflate = View.inflate(config.getContext(), R.layout.layout_new_house_top_picture_tag, null);
                TextView tv_label = (TextView) inflate.findViewById(R.id.tv_tag);
                tv_label.setMinWidth(DensityUtil.dip2px(60.0F));
                tv_label.setText(tagList.get(i));
                tv_label.setSelected(i == 0);
                // The tag text itself is passed as the row, so onTagBtnClick receives a String. i
                // is the tagList index that onClick looks up.
                tv_label.setOnClickListener(new MyOnClickListener(ClickType.TYPE_TAG_BTN, tagList.get(i), i));
                ll_tag_list.addView(inflate, layoutParams);
            }
            ll_tag_list.setBackgroundResource(R.drawable.round_new_house_top_pic_tag_bg);
            //如果bottomHeight > 0说明需要设置父布局高度
            if (bottomHeight > 0) {
                RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) ll_tag_list.getLayoutParams();
                // The margin is written into the existing params object, lifting the tag bar by
                // bottomHeight pixels.
                llLayoutParams.setMargins(0, 0, 0, bottomHeight);
            }
        }
        //初始化tag数据
        selectTag(getShowText(0));
    }

    /**
     * 更新选中的tag
     *
     * @param currentTagName
     */
    private void selectTag(String currentTagName) {
        int childCount = ll_tag_list.getChildCount();
        //遍历tag集合 进行更新选中的tag
        for (int i = 0; i < childCount; i++) {
            View childAt = ll_tag_list.getChildAt(i);
            //防止因为其他的view导致空指针异常
            TextView tv_label = (TextView) childAt.findViewById(R.id.tv_tag);
            if (tv_label != null) {
                // Exactly one child is selected when currentTagName is in tagList; "" from
                // getShowText leaves all of them unselected.
                tv_label.setSelected(tagList.get(i).equals(currentTagName));
            }
        }
    }

    /**
     * Updates the overlay for the page at position. Any position past the item list, such as the
     * trailing more page, hides the icon, the VR icon and the count text.
     */
    private void checkCenterImage(int position) {
        if (config.getModelBuilder().getTagList().size() > position) {
            Object t = config.getModelBuilder().getTagList().get(position);
            int centerImageShowResource = config.getModelBuilder().getCenterImageShowResource(t);
            String centerImageShowPath = config.getModelBuilder().getCenterImageShowPath(t);
            String currentShowText = config.getModelBuilder().getShowCurrentPosText(t);
            // -1 means the item has no drawable resource. The code then falls back to the path,
            // and if that is null or blank too, both icons are hidden.
            if (centerImageShowResource != -1) {
                // An item whose tag text equals "VR" shows the animated VR icon instead of loading
                // the center image. Both icons forward clicks as TYPE_CENTER_IMG with that item.
                if (config.getModelBuilder().getShowText(t).equals("VR")) {
                    iv_vr_icon.setOnClickListener(new MyOnClickListener(ClickType.TYPE_CENTER_IMG, t));
                    iv_center.setVisibility(GONE);
                    iv_vr_icon.setVisibility(VISIBLE);
                } else {
                    Glide.with(config.getContext()).load(centerImageShowResource).into(iv_center);
                    iv_center.setOnClickListener(new MyOnClickListener(ClickType.TYPE_CENTER_IMG, t));
                    iv_center.setVisibility(VISIBLE);
                    iv_vr_icon.setVisibility(GONE);
                }
            } else if (centerImageShowPath != null && !centerImageShowPath.trim().isEmpty()) {
                if (config.getModelBuilder().getShowText(t).equals("VR")) {
                    iv_vr_icon.setOnClickListener(new MyOnClickListener(ClickType.TYPE_CENTER_IMG, t));
                    iv_center.setVisibility(GONE);
                    iv_vr_icon.setVisibility(VISIBLE);
                } else {
                    Glide.with(config.getContext()).load(centerImageShowPath).into(iv_center);
                    iv_center.setOnClickListener(new MyOnClickListener(ClickType.TYPE_CENTER_IMG, t));
                    iv_center.setVisibility(VISIBLE);
                    iv_vr_icon.setVisibility(GONE);
                }
            } else {
                iv_center.setVisibility(GONE);
                iv_vr_icon.setVisibility(GONE);
            }
            // The count text is shown only when the item gives non-blank text, e.g. a position
            // label for that item. Otherwise it is hidden, so a stale value from the previous page
            // never stays visible.
            if (!StringUtils.isTrimEmpty(currentShowText)) {
                tv_total_count.setText(currentShowText);
                tv_total_count.setVisibility(VISIBLE);
                //如果bottomHeight > 0说明需要设置父布局高度
                if (bottomHeight > 0) {
                    RelativeLayout.LayoutParams RelativeLayoutParams = (RelativeLayout.LayoutParams) tv_total_count.getLayoutParams();
                    RelativeLayoutParams.setMargins(0, 0, 0, bottomHeight);
                }
            } else {
                tv_total_count.setVisibility(GONE);
            }
        } else {
            iv_center.setVisibility(GONE);
            iv_vr_icon.setVisibility(GONE);
            tv_total_count.setVisibility(GONE);
        }
    }

    private int getPictureCount() {
        // Returns 0 when the config, its model builder or its list is null, so callers can run
        // before setConfig without checking.
        return config == null || config.getModelBuilder() == null ||
                config.getModelBuilder().getTagList() == null ? 0 : config.getModelBuilder().getTagList().size();
    }

    /**
     * Exposes one page per item plus a trailing more page. For example, 4 items give 5 pages:
     * positions 0 to 3 are pictures and 4 is the more page. 0 items give 0 pages and no more page.
     */
    private class PicturePagerAdapter extends PagerAdapter {

        public TextView tv_show_more;
        public ImageView iv_show_more;

        @Override
        public int getCount() {
            int count = getPictureCount();
            // The extra page exists only when there is at least one picture for it to follow.
            return count == 0 ? 0 : count + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position < getPictureCount()) {
                config.getModelBuilder().getShowText(config.getModelBuilder().getTagList().get(position));
                config.getModelBuilder().getImagePath(config.getModelBuilder().getTagList().get(position));
                View view = View.inflate(config.getContext(), R.layout.layout_new_house_top_picture_vr_animation_image, null);
                GyroscopeImageView imageView = (GyroscopeImageView) view.findViewById(R.id.iv_content);

                // A click on the picture forwards that item as TYPE_PICTURE. Glide fits the bitmap
                // in the center, with a placeholder while loading and a fallback drawable on
                // error.
                imageView.setOnClickListener(new MyOnClickListener(ClickType.TYPE_PICTURE, config.getModelBuilder().getTagList().get(position)));
                container.addView(view);
                Glide.with(config.getContext()).load(config.getModelBuilder().getImagePath(config.getModelBuilder().getTagList().get(position))).asBitmap().fitCenter()
                        .placeholder(R.drawable.defalut_pic)
                        .error(R.drawable.icon_default_deal)
                        .into(imageView);
                return view;

            } else {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_new_house_top_picture_more_view, container, false);
                // Stored in fields so the page listener can rotate the arrow and swap the text.
                // They stay null until the more page is instantiated, which onPageScrolled checks
                // before animating.
                tv_show_more = (TextView) view.findViewById(R.id.tv_show_more);
                iv_show_more = (ImageView) view.findViewById(R.id.iv_show_more);
                container.addView(view);
                return view;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }

    private String getShowText(int position) {
        try {
            // A position past the list maps to the previous item, so the more page reports the
            // last picture's tag: with 3 items, position 3 returns item 2's text.
            if (position >= config.getModelBuilder().getTagList().size()) {
                if (config.getModelBuilder().getTagList().size() == 0) {
                    return "";
                }
                return position - 1 >= 0 ? config.getModelBuilder().getShowText(config.getModelBuilder().getTagList().get(position - 1)) : "";
            }
            return config.getModelBuilder().getShowText(config.getModelBuilder().getTagList().get(position));
        } catch (Exception e) {
            // Any exception, such as a null config or a negative index, returns "" so callers
            // select no tag instead of failing.
            return "";
        }
    }

    private class MyOnClickListener implements OnClickListener {

        private Object row;
        private ClickType type;
        /**
         * Set only through the three-argument constructor. TYPE_TAG_BTN reads it as the tagList
         * index; the other types ignore it.
         */
        private int position;

        public MyOnClickListener(ClickType type, Object row) {
            this.type = type;
            this.row = row;
        }

        public MyOnClickListener(ClickType type, Object row, int position) {
            this.type = type;
            this.row = row;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case TYPE_TAG_BTN:
                    String text = tagList.get(position);
                    // Scans pages in order, so the first page with that tag wins. With items A, A,
                    // B, tapping B jumps to page 2. The more page repeats the last text but comes
                    // after that text's first page.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (text.equals(getShowText(i))) {
                            // Cleared before a tag-driven jump to another page; onPageSelected sets
                            // it back to true.
                            checkEnd = i == vp_content.getCurrentItem();
                            // Jumps without animation. onPageSelected fires only if the page
                            // actually changes, which is why checkEnd is cleared only in that
                            // case.
                            vp_content.setCurrentItem(i, false);
                            break;
                        }
                    }
                    // Called here as well because onPageSelected does not fire when the tapped tag
                    // already belongs to the current page.
                    selectTag(text);
                    if (config.getOnTagBtnClickListener() != null) {
                        config.getOnTagBtnClickListener().onTagBtnClick(row);
                    }
                    break;
                case TYPE_PICTURE:
                    if (config.getOnPictureClickListener() != null) {
                        config.getOnPictureClickListener().onPictureClick(row);
                    }
                    break;
                case TYPE_CENTER_IMG:
                    if (config.getOnCenterImgClickListener() != null) {
                        config.getOnCenterImgClickListener().onCenterImgClick(row);
                    }
                    break;
            }
        }
    }

    public enum ClickType {
        TYPE_CENTER_IMG,
        //点击tag
        TYPE_TAG_BTN,
        TYPE_PICTURE

    }

    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The page from the last onPageSelected. onPageScrollStateChanged compares it with the
         * last picture index.
         */
        int currPosition = 0;
        /**
         * True while the drag past the last picture exceeds 80dp. onPageScrollStateChanged reads
         * it to decide whether to call the jump listener.
         */
        boolean canJump = false;
        /**
         * False while onPageScrolled reports the last picture as the left page, i.e. while the
         * more page is being pulled in.
         */
        boolean canLeft = true;


        /**
         * The two flags alternate so each arrow rotation runs once per threshold crossing. The
         * first rotation's end enables the second, and the second's end re-enables the first.
         */
        boolean isObjAnimator = true;
        boolean isObjAnimator2 = false;

        private void setTranslationX(int position, int positionOffsetPixels) {
            // While the last picture is the left page, the overlay moves with it: a 120px drag
            // gives leftMargin -120. On any other page it is reset to 0.
            if (position == getPictureCount() - 1) {
                overViewParams.leftMargin = -positionOffsetPixels;
            } else {
                overViewParams.leftMargin = 0;
            }
            rel_over_view.setLayoutParams(overViewParams);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            setTranslationX(position, positionOffsetPixels);
            if (position == getPictureCount() - 1) {
                // Beyond the 80dp threshold the arrow turns 0 to 180 degrees, then shows the jump
                // hint from the config, or a built-in default when that text is null or blank.
                if (positionOffsetPixels > DensityUtil.dip2px(config.getContext(), 80.0F)) {
                    canJump = true;
                    if (adapter.iv_show_more != null && adapter.tv_show_more != null && isObjAnimator) {
                        isObjAnimator = false;
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(adapter.iv_show_more, "rotation", 0, 180);
                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                String takeItOffText = "";


                                if (config.getJumpTextConfig() != null) {
                                    takeItOffText = config.getJumpTextConfig().getJumpHintText();
                                }
                                adapter.tv_show_more.setText(takeItOffText == null || takeItOffText.trim().isEmpty() ? "松开跳转" : takeItOffText);
                                isObjAnimator2 = true;
                            }
                        });
                        objectAnimator.setDuration(200).start();
                    }
                } else if (positionOffsetPixels <= DensityUtil.dip2px(config.getContext(), 80.0F) && positionOffsetPixels > 0) {
                    canJump = false;
                    if (adapter.iv_show_more != null && adapter.tv_show_more != null && isObjAnimator2) {
                        isObjAnimator2 = false;
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(adapter.iv_show_more, "rotation", 180, 360);
                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                String showMoreText = "";
                                if (config.getJumpTextConfig() != null) {
                                    showMoreText = config.getJumpTextConfig().getMoreHintText();
                                }
                                adapter.tv_show_more.setText(showMoreText == null || showMoreText.trim().isEmpty() ? "滑动加载更多" : showMoreText);
                                isObjAnimator = true;
                            }
                        });
                        objectAnimator.setDuration(200).start();
                    }
                }
                canLeft = false;
            } else {
                canLeft = true;
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Selection by swipe or by setCurrentItem re-enables the jump check that a tag tap may
            // have cleared.
            checkEnd = true;
            checkCenterImage(position);
            selectTag(getShowText(position));
            currPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // This fires when the finger lifts after dragging from the last picture toward the
            // trailing page. The jump listener runs only if the drag passed the 80dp threshold,
            // and the pager is always sent back to the last picture so the trailing page never
            // stays selected.
            if (currPosition == getPictureCount() - 1 && !canLeft && checkEnd && state == ViewPager.SCROLL_STATE_SETTLING) {
                if (canJump) {
                    if (config.getOnJumpListener() != null) {
                        config.getOnJumpListener().onJump();
                    }
                }
                // Posted so that it runs after this callback returns. setCurrentItem then animates
                // the pager back to the last picture, so the more page never stays selected.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        vp_content.setCurrentItem(getPictureCount() - 1);
                    }
                });
            }
        }
    }
}
