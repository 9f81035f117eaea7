/*
 * Builds a single row of text tags inside a caller-supplied ViewGroup and then sizes that
 * container to the row's height. The public overloads take the tags either as a list or as one
 * comma-separated string, and the string is split into a list first. Every path ends in one of two
 * private list builders. Each builder puts the sale status first and styles it apart from the
 * other tags. It then binds an AutoTagManager limited to one line and sets the container height to
 * the measured line height, or to 0 when there is nothing to show.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.autoTag.AutoTagManager;
import com.brarinor.znzf.view.autoTag.AutoTagStyle;
import com.brarinor.znzf.view.autoTag.AutoTagTextAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 标签处理工具类
 */

public class ListHouseTagUtil {

    /**
     * List form with no type or subscription colouring; the list passed in is changed, because the
     * sale status is inserted at its front.
     */
    public static void getAutoTagManager(Context context, List<String> tagList, String saleStatus, ViewGroup aViewFlipper) {
        getAutoTagManager(context, tagList, saleStatus, aViewFlipper, 1);
    }

    /**
     * Same as the list form above, but it forwards type and is_subscribe, which override the
     * colours of the sale-status tag.
     */
    public static void getAutoTagManager(final Context context, List<String> tagList, final String saleStatus, String type, String is_subscribe, ViewGroup aViewFlipper) {
        getAutoTagManager(context, tagList, saleStatus, type, is_subscribe, aViewFlipper, 1);
    }

    /**
     * 标签以逗号分隔
     */
    public static void getAutoTagManager(Context context, String tags, String saleStatus, ViewGroup aViewFlipper) {
        getAutoTagManager(context, tags, saleStatus, aViewFlipper, 1);
    }

    private static void getAutoTagManager(Context context, String tags, String saleStatus, ViewGroup aViewFlipper, int lineNumber) {
        List<String> mTagList = new ArrayList<>();
        // Null, empty or whitespace-only input gives an empty list, so only the sale status (if
        // any) is shown.
        if (StringUtils.isNotTrimEmpty(tags) && !StringUtils.isTrimEmpty(tags)) {
            // String.split drops trailing empty pieces but keeps leading and inner ones: "a,,b"
            // gives three tags with an empty middle one, while "a,b," gives two.
            String[] str = tags.split(",");
            for (int i = 0; i < str.length; i++) {
                mTagList.add(str[i]);
            }
        }
        getAutoTagManager(context, mTagList, saleStatus, aViewFlipper, lineNumber);
    }

    private static void getAutoTagManager(final Context context, List<String> tagsList, final String saleStatus, String type, String is_subscribe, ViewGroup aViewFlipper, int lineNumber) {
        if (tagsList == null) {
            tagsList = new ArrayList<>();
        }
        // The status goes to index 0 of the caller's own list, so passing the same list twice adds
        // it twice.
        if (StringUtils.isNotTrimEmpty(saleStatus)) {
            tagsList.addAll(0, Collections.singletonList(saleStatus));
        }

        int heightPixels = 0;
        int TEXT_COLOR = Color.parseColor("#345582");
        int TEXT_BG = Color.parseColor("#ffffff");
        //文本标签属性
        AutoTagStyle item_style = new AutoTagStyle();
        item_style.setTextViewBackgroundResource(R.drawable.round_light_3);
        item_style.setTextPaddingLeft(DensityUtil.dip2px(4));
        item_style.setTextPaddingRight(DensityUtil.dip2px(4));
        item_style.setTagViewOffsetBottom(0);
        item_style.setTagViewOffsetTop(0);
        item_style.setTagViewOffsetLeft(0);
        item_style.setTextColor(TEXT_COLOR);
        item_style.setmIncludePad(false);
        // These are the colours for unselected tags, and the adapter below makes only the sale
        // status unselected. With no status, or a status without 待, the tag gets round_light_4 and
        // white text. A status containing 待 gets round_light_3 and #345582 text, the same as the
        // other tags.
        item_style.setTextViewUnSelectBackgroundResource(!StringUtils.isNotTrimEmpty(saleStatus) || saleStatus.indexOf("待") < 0 ? R.drawable.round_light_4 : R.drawable.round_light_3);
        item_style.setUnSelectTextColor(!StringUtils.isNotTrimEmpty(saleStatus) || saleStatus.indexOf("待") < 0 ? TEXT_BG : TEXT_COLOR);
        // A non-empty type replaces those colours with a solid colour resource and white text:
        // green for 降价 and red for any other value.
        if (StringUtils.isNotTrimEmpty(type)) {//类型
            if ("降价".equals(type)) {
                item_style.setTextViewUnSelectBackgroundResource(R.color.green_reduce_price);
            } else {
                item_style.setTextViewUnSelectBackgroundResource(R.color.red_main);
            }
            item_style.setUnSelectTextColor(TEXT_BG);
        }

        // Applied after the type colours, so a non-empty is_subscribe wins over both the 待 rule
        // and the type.
        if (StringUtils.isNotTrimEmpty(is_subscribe)) {//认筹
            // FF7C1D at alpha 128 (0x80), given as a colour resource like the type colours above.
            item_style.setTextViewUnSelectBackgroundResource(R.color.FF7C1D_80);
            item_style.setUnSelectTextColor(context.getResources().getColor(R.color.FF7C1D));
        }

        item_style.setTextSize(9);

        AutoTagManager mTagManager = new AutoTagManager(context);
        // With one line allowed, getSingleLineHeight gives the height the container is set to
        // below.
        int mSingleLineHeight = mTagManager.setMaxLine(1)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
                    @Override
                    public boolean isSelect(String s) {
                        // Every tag except one equal to saleStatus counts as selected, so an
                        // ordinary tag with the same text also gets the unselected style; with a
                        // null status every tag is selected.
                        return !s.equals(saleStatus);
                    }

                    @Override
                    public String getShowText(String s) {
                        return s;
                    }
                })
                .setAutoTagStyle(item_style).setTagList(tagsList)
                .bind(aViewFlipper).getSingleLineHeight();

        ViewGroup.LayoutParams lays1 = aViewFlipper.getLayoutParams();
        // The size is checked after the status was prepended, so the container collapses to 0 only
        // when there are no tags and no status.
        lays1.height = tagsList.size() == 0 ? heightPixels : mSingleLineHeight;
        aViewFlipper.setLayoutParams(lays1);
        aViewFlipper.requestLayout();
    }


    /**
     * Same steps as the builder above, without the type and is_subscribe overrides; add(0, ...)
     * likewise inserts into the caller's list.
     */
    private static void getAutoTagManager(Context context, List<String> tagList, String saleStatus, ViewGroup aViewFlipper, int lineNumber) {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        if (StringUtils.isNotTrimEmpty(saleStatus)) {
            tagList.add(0, saleStatus);//添加到最前面
        }

        int heightPixels = 0;
        int TEXT_COLOR = Color.parseColor("#345582");
        int TEXT_BG = Color.parseColor("#ffffff");
        //文本标签属性
        AutoTagStyle item_style = new AutoTagStyle();
        item_style.setTextViewBackgroundResource(R.drawable.round_light_3);
        item_style.setTextPaddingLeft(DensityUtil.dip2px(4));
        item_style.setTextPaddingRight(DensityUtil.dip2px(4));
        item_style.setTagViewOffsetBottom(0);
        item_style.setTagViewOffsetTop(0);
        item_style.setTagViewOffsetLeft(0);
        item_style.setTextColor(TEXT_COLOR);
        item_style.setmIncludePad(false);
        item_style.setTextViewUnSelectBackgroundResource(!StringUtils.isNotTrimEmpty(saleStatus) || saleStatus.indexOf("待") < 0 ? R.drawable.round_light_4 : R.drawable.round_light_3);
        item_style.setUnSelectTextColor(!StringUtils.isNotTrimEmpty(saleStatus) || saleStatus.indexOf("待") < 0 ? TEXT_BG : TEXT_COLOR);
        item_style.setTextSize(9);

        AutoTagManager mTagManager = new AutoTagManager(context);
        int mSingleLineHeight = mTagManager.setMaxLine(1)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
                    @Override
                    public boolean isSelect(String s) {
                        return !s.equals(saleStatus);
                    }

                    @Override
                    public String getShowText(String s) {
                        return s;
                    }
                })
                .setAutoTagStyle(item_style).setTagList(tagList)
                .bind(aViewFlipper).getSingleLineHeight();

        ViewGroup.LayoutParams lays1 = aViewFlipper.getLayoutParams();
        lays1.height = tagList.size() == 0 ? heightPixels : mSingleLineHeight;
        aViewFlipper.setLayoutParams(lays1);
        aViewFlipper.requestLayout();
    }

}
