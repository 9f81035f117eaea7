/*
 * Turns store listing beans into PosterInfo objects and opens the poster screens with them.
 * toBatch and toPoster share one mapping: prices chosen by type, tags joined into one line,
 * coordinates parsed as doubles, agent name and phone read from SharedPreferences, and a RENT or
 * SALE status. toBatch skips listings with bad coordinates and sends a list, while toPoster aborts
 * and sends one object. toPreview forwards an intent's extras plus image URLs to the preview
 * screen, and getPosterBean wraps image paths into a preselected group.
 */
package com.brarinor.znzf.poster;

import android.content.Context;
import android.content.Intent;

import com.brarinor.znzf.bean.CodePicBean;
import com.brarinor.znzf.bean.GroupBean;
import com.brarinor.znzf.bean.MyStoreInfo;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PosterUtils {
    /**
     * Both constants equal 100, so a comparison against either one also matches the other.
     */
    public static final int ACTION_TO_MORE_PICTURE_SHARE = 100;
    public static final int ACTION_TO_MORE_PICTURE_SHARE_EXIT = ACTION_TO_MORE_PICTURE_SHARE;

    /**
     * type must be non-null because it is compared with NEW and RENT, and each bean's getTag()
     * must be non-null for the tag loop.
     */
    public static void toBatch(Context context, List<MyStoreInfo.DataBean.JsonDataBean> list, String type) {
        if (list == null || list.size() == 0) {
            ToastUtils.showShort("暂无数据");
            return;
        }
        String buildArea;
        String referRentPrice, totalPrice, avgPrice;
        ArrayList<PosterInfo> posterInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MyStoreInfo.DataBean.JsonDataBean bean = list.get(i);
            buildArea = bean.getSquareStr();
            referRentPrice = bean.getRentStr();
            // For NEW listings priceStr goes to totalPrice and avgPrice is empty; for any other
            // type the bean's avgPrice lands in totalPrice and priceStr in avgPrice, so the two
            // fields swap roles by type.
            if (type.equals("NEW")) {
                avgPrice = "";
                totalPrice = bean.getPriceStr();
            } else {
                totalPrice = bean.getAvgPrice();
                avgPrice = bean.getPriceStr();
            }
            // Tags are joined with two spaces and no trailing separator, e.g. [A, B, C] gives "A
            // B  C"; an empty tag list gives "".
            String info = "";
            for (int j = 0; j < bean.getTag().size(); j++) {
                info = info + bean.getTag().get(j);
                if (j != bean.getTag().size() - 1) {
                    info = info + "  ";
                }
            }
            // Type "RENT" is passed on as "SECOND". lat and lng go through Double.parseDouble:
            // a listing whose lat or lng is null or non-numeric is skipped.
            double lat, lng;
            try {
                lat = Double.parseDouble(bean.getLat());
                lng = Double.parseDouble(bean.getLng());
            } catch (NullPointerException | NumberFormatException e) {
                continue;
            }
            // NAME and PHONE are read from SharedPreferences for every listing, so all posters in
            // one batch carry the same contact details.
            PosterInfo posterInfo = new PosterInfo(bean.getEstateName(), info, bean.getEstateAddress(), totalPrice, bean.getHouse(), buildArea
                    , SharedPreferencesUtil.getString(context, "NAME"), SharedPreferencesUtil.getString(context, "PHONE"), avgPrice, type.equals("RENT") ? "SECOND" : type, "" + bean.getPropertyId(), lat, lng, bean.getEstateId() + "");
            posterInfo.houseInfoId = bean.getHouseInfoId();

            // Status defaults to SALE and becomes RENT when the bean says RENT, or says
            // RENT_AND_SALE while type is RENT; RENT_AND_SALE under NEW or SECOND stays SALE.
            String propertyStatus = "SALE";
            if (bean.getPropertyStatus() == null)
                propertyStatus = "SALE";
            else if (bean.getPropertyStatus().equals("RENT") || (bean.getPropertyStatus().equals("RENT_AND_SALE") && type.equals("RENT")))
                propertyStatus = "RENT";
            posterInfo.rentPrice = PosterInfo.checkEmpty(referRentPrice);
            posterInfo.propertyStatus = propertyStatus;
            posterInfoList.add(posterInfo);
        }
        // Reached when every listing was skipped for bad coordinates, so the template screen never
        // opens with an empty list.
        if (posterInfoList.isEmpty()) {
            ToastUtils.showShort("暂无数据");
            return;
        }
        Intent intent = new Intent(context, PosterTemplateActivity.class);
        // The ArrayList is passed as a Serializable extra under posterInfoList, so each PosterInfo
        // is serialized along with it.
        intent.putExtra("posterInfoList", posterInfoList);
        context.startActivity(intent);
    }

    /**
     * Builds one PosterInfo with the same mapping as toBatch, but a null bean or unparsable lat or
     * lng shows 数据异常 and returns instead of skipping. It also copies infoStr into
     * posterShareContent, which toBatch leaves unset, and sends the result under posterInfo rather
     * than posterInfoList.
     */
    public static void toPoster(Context context, final MyStoreInfo.DataBean.JsonDataBean dataBean, String type) {
        String buildArea;
        String referRentPrice, totalPrice, avgPrice;
        if (dataBean == null) {
            ToastUtils.showShort("数据异常");
            return;
        }

        buildArea = dataBean.getSquareStr();
        referRentPrice = dataBean.getRentStr();
        if (type.equals("NEW")) {
            avgPrice = "";
            totalPrice = dataBean.getPriceStr();
        } else {
            totalPrice = dataBean.getAvgPrice();
            avgPrice = dataBean.getPriceStr();
        }
        String info = "";
        for (int j = 0; j < dataBean.getTag().size(); j++) {
            info = info + dataBean.getTag().get(j);
            if (j != dataBean.getTag().size() - 1) {
                info = info + "  ";
            }
        }
        double lat, lng;
        try {
            lat = Double.parseDouble(dataBean.getLat());
            lng = Double.parseDouble(dataBean.getLng());
        } catch (NullPointerException | NumberFormatException e) {
            ToastUtils.showShort("数据异常");
            return;
        }
        PosterInfo posterInfo = new PosterInfo(dataBean.getEstateName(), info, dataBean.getEstateAddress(), totalPrice, dataBean.getHouse(), buildArea
                , SharedPreferencesUtil.getString(context, "NAME"), SharedPreferencesUtil.getString(context, "PHONE"), avgPrice, type.equals("RENT") ? "SECOND" : type, "" + dataBean.getPropertyId(), lat, lng, dataBean.getEstateId() + "");
        posterInfo.houseInfoId = dataBean.getHouseInfoId();

        String propertyStatus = "SALE";
        if (dataBean.getPropertyStatus() == null)
            propertyStatus = "SALE";
        else if (dataBean.getPropertyStatus().equals("RENT") || (dataBean.getPropertyStatus().equals("RENT_AND_SALE") && type.equals("RENT")))
            propertyStatus = "RENT";
        posterInfo.rentPrice = PosterInfo.checkEmpty(referRentPrice);
        posterInfo.posterShareContent = dataBean.getInfoStr();
        posterInfo.propertyStatus = propertyStatus;

        Intent intent = new Intent(context, PosterTemplateActivity.class);
        intent.putExtra("posterInfo", posterInfo);
        context.startActivity(intent);
    }

    /**
     * Image URLs are collected in list order.
     */
    public static void toPreview(Context context, Intent intent, List<CodePicBean.DataBean.DataInfoBean> list) {
        if (list == null || list.size() == 0) {
            ToastUtils.showShort("暂无数据");
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            paths.add(list.get(i).getImageUrl());
        }
        Intent intentPreview = new Intent(context, PosterPreviewActivity.class);
        // All extras of the given intent are copied first, so an images key already in it is
        // replaced by the list put next.
        intentPreview.putExtras(intent);
        intentPreview.putStringArrayListExtra("images", paths);
        context.startActivity(intentPreview);
    }

    // 将图片路径封装为选中的海报分组
    public static GroupBean getPosterBean(List<String> paths) {
        // Null or empty input returns null rather than an empty group.
        if (paths == null || paths.size() == 0) return null;
        List<CodePicBean.DataBean.DataInfoBean> dataList = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            CodePicBean.DataBean.DataInfoBean dataInfoBean = new CodePicBean.DataBean.DataInfoBean();
            dataInfoBean.setImageUrl(paths.get(i));
            // Each bean is marked selected and enabled, so the group starts with every poster
            // chosen.
            dataInfoBean.setSelected(true);
            dataInfoBean.setEnable(true);
            dataList.add(dataInfoBean);
        }
        return new GroupBean("海报", dataList);
    }
}
