/*
 * A LinearLayout that shows a building image with position markers and a short list of building
 * tags. init inflates layout_sell_loudong into this view, finds its children, and wires the "view
 * all" link to open LouDongDetailActivity. setBuildingInfoBean stores the bean and user id and
 * calls setData. setData sizes the image from its aspect ratio, adds up to three tag rows, and
 * calls initIcon. initIcon converts each tag's pixel position into fractions of the image size and
 * hands the markers over once the marker view reports its layout is ready.
 */
package com.brarinor.znzf.category.newHouseDetail.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.activity.LouDongDetailActivity;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.view.ImageWithMarker.ImageWithMarkerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageMarkerView extends LinearLayout {
    ImageWithMarkerView withMarkerView;
    NewHouseInfoBean.DataBean.BuildingInfoBean buildingInfoBean;
    private static final String TAG = "ImageMarkerView";
    private String wdUserId;
    TextView tv_title_more_info;
    LinearLayout ll_loudong_info;

    public ImageMarkerView(Context context) {
        super(context);
        init();
    }

    public ImageMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBuildingInfoBean(NewHouseInfoBean.DataBean.BuildingInfoBean buildingInfoBean, String wdUserId) {
        this.buildingInfoBean = buildingInfoBean;
        this.wdUserId = wdUserId;
        setData();
    }

    /**
     * Does nothing for a null bean. Tag rows are added to ll_loudong_info, and existing children
     * are not removed first.
     */
    private void setData() {
        if (buildingInfoBean != null) {

            withMarkerView.setImage(buildingInfoBean.getImgUrl());


            // The cast makes the height-to-width ratio a floating-point division. The ratio scales
            // the screen width, and 30dp in pixels is then subtracted. For an 800x600 image on a
            // 1080px screen where 30dp is 90px, this gives 0.75 * 1080 - 90 = 720.
            double height = (double) buildingInfoBean.getImgHeight() / buildingInfoBean.getImgWidth();
            height = height * ScreenUtils.getScreenWidth() - DensityUtil.dip2px(30);
            LogUtils.d(TAG, "H:" + height);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) height);
            // These margins are raw pixels; they are not converted from dp.
            layoutParams.leftMargin = 12;
            layoutParams.rightMargin = 12;
            withMarkerView.setLayoutParams(layoutParams);

            // With no tags the link text is empty; otherwise it shows the total tag count, not the
            // three-row limit.
            tv_title_more_info.setText(buildingInfoBean.getImgTags().size() > 0 ? "查看全部(" + buildingInfoBean.getImgTags().size() + ")" : "");

            // show at most three tags in the summary list
            int size = buildingInfoBean.getImgTags().size() > 3 ? 3 : buildingInfoBean.getImgTags().size();

            for (int i = 0; i < size; i++) {

                NewHouseInfoBean.DataBean.BuildingInfoBean.ListBeanXX listBeanXX = buildingInfoBean.getImgTags().get(i);

                // Each row is inflated without a parent and added with the container's default
                // layout params.
                View inflate = View.inflate(getContext(), R.layout.item_of_loudong_info, null);
                TextView tv1 = (TextView) inflate.findViewById(R.id.tv_1);
                TextView tv2 = (TextView) inflate.findViewById(R.id.tv_2);
                TextView tv3 = (TextView) inflate.findViewById(R.id.tv_3);
                tv1.setText(listBeanXX.getTagName());
                tv2.setText(listBeanXX.getBuildingType());
                tv3.setText(listBeanXX.getTopStorey());
                ll_loudong_info.addView(inflate);
            }


            initIcon(buildingInfoBean);

        }
    }

    private void init() {
        inflate(getContext(), R.layout.layout_sell_loudong, this);
        withMarkerView = (ImageWithMarkerView) findViewById(R.id.imv);
        tv_title_more_info = (TextView) findViewById(R.id.tv_title_more_info);
        ll_loudong_info = (LinearLayout) findViewById(R.id.ll_loudong_info);

        // The listener reads buildingInfoBean and wdUserId when clicked, so it relies on
        // setBuildingInfoBean having run first.
        tv_title_more_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LouDongDetailActivity.class);
                intent.putExtra("houseInfoId", buildingInfoBean.getHouseInfoId());
                intent.putExtra("wdUserId", wdUserId);
                getContext().startActivity(intent);
            }
        });

        withMarkerView.setOnImageClickListener(new ImageWithMarkerView.OnImageClickListener() {
            @Override
            public void onImageClick(ImageWithMarkerView.IconBean iconBean) {

            }
        });
    }


    /**
     * Builds one marker per tag, including tags beyond the three shown as rows.
     */
    private void initIcon(NewHouseInfoBean.DataBean.BuildingInfoBean buildingInfoBean) {


        if (buildingInfoBean != null) {
            final List<ImageWithMarkerView.IconBean> iconBeanList = new ArrayList<>();

            // US symbols keep '.' as the decimal separator, so Float.valueOf can parse the output
            // in any device locale. "#.00" rounds to two decimals and may drop the leading zero: a
            // tag at 200,150 on an 800x600 image gives 0.25 → ".25" → 0.25 for both X and Y.
            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            for (int i = 0; i < buildingInfoBean.getImgTags().size(); i++) {
                NewHouseInfoBean.DataBean.BuildingInfoBean.ListBeanXX listBeanXX = buildingInfoBean.getImgTags().get(i);

                // Float.parseFloat throws on a null or non-numeric left or top value, which stops
                // the whole marker list.
                float left = Float.parseFloat(listBeanXX.getLeft());
                float top = Float.parseFloat(listBeanXX.getTop());
                LogUtils.d(TAG, "left:" + left + "  top:" + top);
                // marker position relative to the image size
                float left_Per = left / buildingInfoBean.getImgWidth();
                float top_Per = top / buildingInfoBean.getImgHeight();


                float X = (Float.valueOf(df.format((left_Per))));
                float Y = (Float.valueOf(df.format((top_Per))));

                LogUtils.d(TAG, "x:" + (X) + "  y:" + Y);


                // The first argument is the tag's position in the list. The label is the tag name
                // and status joined with no separator.
                iconBeanList.add(new ImageWithMarkerView.IconBean(i, listBeanXX.getId(), X, Y,
                        null, listBeanXX.getTagName() + listBeanXX.getStatus(), listBeanXX.getStatus()));
            }

            // The list is final so the callback can capture it. Markers are added in onLayoutReady
            // rather than immediately.
            withMarkerView.setOnLayoutReadyListener(new ImageWithMarkerView.OnLayoutReadyListener() {
                @Override
                public void onLayoutReady() {
                    withMarkerView.addIcons(iconBeanList);
                }
            });
        }

    }


}
