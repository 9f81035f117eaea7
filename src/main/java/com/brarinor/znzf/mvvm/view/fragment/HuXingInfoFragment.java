/*
 * Shows one group of house-type entries as item views added to an injected container. newInstance
 * packs the entry group, a user id and a hide flag into the arguments, onCreate reads them back,
 * and onCreateView inflates the layout, injects views through xUtils and fills the container when
 * a group is present. The host may set a down-payment callback and a look-point id at any time
 * before a click, since both are read only when an item is clicked. Tapping an item's button hands
 * its first two text lines to the callback, and tapping the item itself opens the house-type
 * detail screen for a result.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.AnimationImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HuXingInfoFragment extends Fragment {
    /**
     * Per instance, read from the arguments Bundle so each fragment keeps its own value.
     */
    private String wdUserId;
    private static final String TAG = "HuXingInfoFragment";
    /**
     * Filled only from the "data" argument in onCreate; it stays null without arguments, and then
     * onCreateView adds no items.
     */
    NewHouseInfoBean.DataBean.HuXingListBean.ListBeanX bean;
    @ViewInject(R.id.ll_house_type_root)
    private LinearLayout ll_house_type_root;
    private View mContentView;

    /**
     * Starts false and is replaced by the "isHide" argument; it is only passed on to the detail
     * screen.
     */
    private boolean isHide = false;
    /**
     * Optional; while it is null, the down-payment button does nothing.
     */
    private AskDownPayments askDownPayments;
    /**
     * Not stored in the arguments, so it lives only on this instance and goes unchanged into the
     * detail jump; null when never set.
     */
    private String lookPointId;

    public static HuXingInfoFragment newInstance(NewHouseInfoBean.DataBean.HuXingListBean.ListBeanX listBean, String wdUserId, boolean isHide) {
        // Logging calls getList().size(), so listBean and its list must be non-null here or this
        // throws.
        LogUtils.d(TAG, "newIn:" + listBean.getList().size());
        Bundle args = new Bundle();
        args.putString("wdUserId", wdUserId);
        args.putSerializable("data", listBean);
        args.putBoolean("isHide", isHide);
        HuXingInfoFragment fragment = new HuXingInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bean = (NewHouseInfoBean.DataBean.HuXingListBean.ListBeanX) getArguments().getSerializable("data");
            isHide = getArguments().getBoolean("isHide");
            wdUserId = getArguments().getString("wdUserId");
        }
    }

    public void setAskDownPayments(AskDownPayments askDownPayments) {
        this.askDownPayments = askDownPayments;
    }

    public void setLookPointId(String lookPointId) {
        this.lookPointId = lookPointId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.layout_new_house_huxing_info, null);
        // Injection must come before setSelectData, which relies on the injected
        // ll_house_type_root.
        ViewUtils.inject(this, mContentView);
        if (bean != null)
            setSelectData();
        return mContentView;
    }

    private void setSelectData() {


        // A null or empty list leaves the container exactly as the layout inflated it.
        if (bean.getList() != null && bean.getList().size() > 0) {

            // Clearing first means a second call rebuilds the items instead of appending
            // duplicates.
            ll_house_type_root.removeAllViews();
            for (NewHouseInfoBean.DataBean.HuXingListBean.ListBeanX.ListBean listBean
                    : bean.getList()) {
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each item gets a right margin of 12dp, converted to pixels for the current
                // screen density.
                layoutParams.rightMargin= DensityUtil.dip2px(getContext(),12);
                View inflate = View.inflate(getContext(), R.layout.layout_new_house_type_item, null);
                TextView tv_line1 = inflate.findViewById(R.id.tv_line1);
                TextView tv_line2 = inflate.findViewById(R.id.tv_line2);
                TextView tvPricePre = inflate.findViewById(R.id.tv_line3_pre);
                TextView tvPrice = inflate.findViewById(R.id.tv_line3);
                TextView tvPriceEnd = inflate.findViewById(R.id.tv_line3_end);
                ImageView ivPicture = inflate.findViewById(R.id.iv_picture);
                Button btDown = inflate.findViewById(R.id.bt_down_payments);
                Glide.with(getContext())
                        .load(listBean.getImageUrlTb()).placeholder(R.drawable.icon_default_deal)
                        .centerCrop()
                        .error(R.drawable.icon_default_deal)
                        .into(ivPicture);
                tv_line1.setText(listBean.getFtwStr());
                String direction = listBean.getDirection();
                // A blank direction adds nothing; otherwise two spaces, a "|" HTML fragment in
                // #f2f3f7 from AppUtils, two spaces and the direction are appended, so area "89㎡"
                // with direction "南" renders as "89㎡  |  南".
                direction = StringUtils.isTrimEmpty(direction) ? "" : "  " + AppUtils.getLineHTMLStr("|", "#f2f3f7") + "  " + direction;
                tv_line2.setText(Html.fromHtml(listBean.getSquareStr() + direction));
                tvPrice.setText(listBean.getReferencePrice());
                tvPricePre.setText(listBean.getPriceTitle());
                tvPriceEnd.setText(listBean.getUnit());

                btDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (askDownPayments != null)
                            askDownPayments.downPayments(tv_line1.getText().toString(), tv_line2.getText().toString());
                    }
                });

                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Casts the context to Activity, so the fragment must be attached to an
                        // Activity host when the item is clicked.
                        JumpUtils.jumpToNewHouseTypeDetailForResult((Activity) getContext(), listBean.getPropertyId(), listBean.getEstateId(), listBean.getHouseInfoId(), wdUserId, lookPointId, isHide);

                    }
                });
                AnimationImageView iv_vr_icon = inflate.findViewById(R.id.iv_vr_icon);
                ImageView iv_video = inflate.findViewById(R.id.iv_video);
                // The VR icon shows only for a non-blank VR URL, and the video icon only when the
                // entry reports a video.
                iv_vr_icon.setVisibility(StringUtils.isTrimEmpty(listBean.getVrUrl()) ? View.GONE : View.VISIBLE);
                iv_video.setVisibility(listBean.isHaveVideo() ? View.VISIBLE : View.GONE);

                ll_house_type_root.addView(inflate, layoutParams);
            }

        }

    }

    /**
     * Implemented by the host to receive an item's first line and its area-and-direction line.
     */
    public interface AskDownPayments {
        void downPayments(String line1, String line2);
    }
}
