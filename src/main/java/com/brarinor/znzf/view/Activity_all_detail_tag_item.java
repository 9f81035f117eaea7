/*
 * A header card for a second-hand listing detail page. The constructor inflates its layout and
 * binds the child views, so setAllDetailTagItem can be called at any point afterwards. That method
 * shows one of two mutually exclusive blocks depending on type. For "MAKE" it shows the deal block
 * with the estate name and deal time. For any other type it shows the normal block, with the
 * update time, an HTML line of name plus red title, and at most three tag chips, which set_tags
 * rebuilds on every call. The bean's coordinates are stored in lat and lng.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：这是二手房详情房源概况牌子展示；
 */
public class Activity_all_detail_tag_item extends RelativeLayout {
    
    /**
     * The normal block and the deal block below are alternatives; each call to setAllDetailTagItem
     * makes exactly one of them visible and hides the other.
     */
    @ViewInject(R.id.linear_tag_no_make)            //普通的
    private LinearLayout linear_tag_no_make;
    @ViewInject(R.id.detail_item1_ll_tag)
    private LinearLayout detail_item1_ll_tag;
    @ViewInject(R.id.textView_update_time)
    private TextView textView_update_time;
    @ViewInject(R.id.ll_detail_item1_name)
    private TextView ll_detail_item1_name;

    @ViewInject(R.id.relative_tag_make)             //成交的
    private RelativeLayout relative_tag_make;
    @ViewInject(R.id.ll_detail_item1_name_make)
    private TextView ll_detail_item1_name_make;
    @ViewInject(R.id.textView_update_time_make)
    private TextView textView_update_time_make;


    private Context context;
    /**
     * Only the two-argument constructor exists, so this view is created from XML; the injected
     * fields are filled here, before any setter can run.
     */
    public Activity_all_detail_tag_item(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        InitUI();
    }
    private void InitUI() {
        // Inflating with this as root attaches the layout to this view, and inject then binds
        // every @ViewInject field by id from that tree.
        ViewUtils.inject(View.inflate(getContext(), R.layout.activity_all_detail_tag_item, this), this);  // 加载布局
    }
    /**
     * Coordinates of the most recently bound listing, overwritten on each call.
     */
    double lat;
    double lng;
    public void setAllDetailTagItem(SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfoBean,String  type){
        lng = esfInfoBean.getLng();
        lat = esfInfoBean.getLat();
        // The match is case-sensitive, and a null type throws NullPointerException here.
        if (type.equals("MAKE")){
            linear_tag_no_make.setVisibility(View.GONE);
            relative_tag_make.setVisibility(View.VISIBLE);
            ll_detail_item1_name_make.setText(esfInfoBean.getEstateName());
            textView_update_time_make.setText("成交时间："+esfInfoBean.getModDate());
        }else{
            linear_tag_no_make.setVisibility(View.VISIBLE);
            relative_tag_make.setVisibility(View.GONE);
            textView_update_time.setText("更新时间："+esfInfoBean.getModDate());
            // Two &#160; entities keep real spaces between name and title, because HTML collapses
            // plain spaces. The title is shown in red.
            ll_detail_item1_name.setText(Html.fromHtml(esfInfoBean.getEstateName() + "&#160;&#160;" + "<font color=#e82837>" + esfInfoBean.getPropertyTitle() + " <font/>"));

            List<String> list_tag = new ArrayList<String>();
            // getPropertyTag() must not return null. The list is capped at three entries: 5 tags
            // keep the first 3, and 2 tags keep both.
            if (!esfInfoBean.getPropertyTag().isEmpty()) {
                if (esfInfoBean.getPropertyTag().size() > 0) {
                    int number_tag;
                    if (esfInfoBean.getPropertyTag().size() < 3) {
                        number_tag = esfInfoBean.getPropertyTag().size();
                    } else {
                        number_tag = 3;
                    }
                    for (int i = 0; i < number_tag; i++) {
                        list_tag.add(esfInfoBean.getPropertyTag().get(i));
                    }
                }
            }
            LogUtils.i("list_tag::"+list_tag);
            // This runs even for an empty list, so chips from an earlier bean are always cleared.
            set_tags(list_tag);
        }
    }

    /**
     * 添加标签值
     */
    private void set_tags(List<String> list_number) {
        // Clearing first keeps repeated binds from stacking chips.
        detail_item1_ll_tag.removeAllViews();
         // A zero-size, zero-weight spacer goes at each end of the chip row; both spacers share
         // this one params object.
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0, 0f);
        View view_padding = new View(getContext());
        view_padding.setLayoutParams(layoutParams);
        detail_item1_ll_tag.addView(view_padding);
        for (int i = 0; i < list_number.size(); i++) {
            LogUtils.i("list_tag::::"+list_number.get(i));
            // Gravity is written to the params object the spacers share; chips inflated with a
            // null root are added with the container's default params.
            layoutParams.gravity = Gravity.CENTER;
            View inflate = View.inflate(getContext(), R.layout.activity_detail_item1_tag, null);
            TextView tag_number = (TextView) inflate.findViewById(R.id.tag);
            tag_number.setText(list_number.get(i));
            detail_item1_ll_tag.addView(inflate);
        }
        View view_padding1 = new View(getContext());
        view_padding1.setLayoutParams(layoutParams);
        detail_item1_ll_tag.addView(view_padding1);
    }
    /**
     * Empty hook; this view holds nothing to release.
     */
    public void detailItem1OnDestroy(){

    }
}
