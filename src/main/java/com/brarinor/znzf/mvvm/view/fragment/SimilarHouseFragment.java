/*
 * Builds a row of similar-property cards from one of three lists inside a SimilarHouseBean; the
 * type argument decides which list is used. newInstance packs the bean, list type, house type and
 * user id into the fragment arguments, and onCreate unpacks them into fields. onCreateView then
 * inflates the container, injects the annotated view field and calls setSelectData. setSelectData
 * inflates one card per list entry, fills its text, image and badges, and adds a click handler
 * that opens a detail screen chosen by houseType. Injection must run before setSelectData, because
 * setSelectData writes into the injected container.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.DistanceLikeBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.PriceListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SimilarHouseBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SquareLike;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.view.AnimationImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SimilarHouseFragment extends Fragment {

    /**
     * Set by ViewUtils.inject in onCreateView and null before then, so setSelectData may only run
     * after injection.
     */
    @ViewInject(R.id.ll_nearby_department_root)
    LinearLayout ll_nearby_department_root;
    /**
     * Inflated fresh on each onCreateView call and returned as the fragment's view.
     */
    private View mContentView;
    /**
     * Null when there are no arguments or the cast fails; onCreateView then returns the container
     * with no cards.
     */
    SimilarHouseBean dataBean;
    /**
     * Expected to be "distanceLikeList", "squareLikeList" or "priceLikeList". The empty default,
     * null or any other value produces no cards.
     */
    String type = "";
    /**
     * Compared only with "office" and "business" when a card is tapped; for any other value the
     * tap does nothing.
     */
    private String houseType;
    /**
     * Not used for display; it is forwarded unchanged to whichever detail screen a card opens.
     */
    private String wdUserId;

    /**
     * The bundle keys here must match the ones read in onCreate. Because the values travel as
     * fragment arguments, they are restored when the fragment is recreated.
     */
    public static SimilarHouseFragment newInstance(SimilarHouseBean dataBean, String type, String houseType,String wdUserId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        bundle.putString("type", type);
        bundle.putString("houseType", houseType);
        bundle.putString("wdUserId", wdUserId);
        SimilarHouseFragment fragment = new SimilarHouseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If a cast or read throws, the trace is printed and every field after the failing one
            // keeps its default value.
            try {
                dataBean = (SimilarHouseBean) getArguments().getSerializable("data");
                type = getArguments().getString("type");
                houseType = getArguments().getString("houseType");
                wdUserId = getArguments().getString("wdUserId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout is not attached, and any layout parameters on its root are
        // ignored.
        mContentView = inflater.inflate(R.layout.layout_second_nearby_department, null);
        // Fills ll_nearby_department_root from the inflated view; it must come before
        // setSelectData.
        ViewUtils.inject(this, mContentView);
        if (dataBean != null) {
            setSelectData();
        }
        return mContentView;
    }

    /**
     * 页面展示赋值
     */
    private void setSelectData() {
        // Clears any children the layout already holds, so the container ends up with only the
        // cards built in this pass.
        ll_nearby_department_root.removeAllViews();
        if (!TextUtils.isEmpty(type)) {
            // A single params object is shared by every card: each card wraps its content and has
            // a 12 dp right margin converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.rightMargin = DensityUtil.dip2px(getContext(), 12);
            // Each branch walks one list from the bean with the same card-building steps and
            // differs only in the element type.
            if (type.equals("distanceLikeList")) {
                for (DistanceLikeBean distanceLikeBean : dataBean.getDistanceLikeList()) {
                    // A new card view is inflated for every entry, so a list of five entries adds
                    // five cards.
                    View view = View.inflate(getContext(), R.layout.layout_second_similar_house_t_item, null);
                    TextView tv_line1 = view.findViewById(R.id.tv_line1);
                    TextView tv_sq = view.findViewById(R.id.tv_sq);
                    TextView tv_rent_price = view.findViewById(R.id.tv_rent_price);
                    TextView tv_sq_price = view.findViewById(R.id.tv_sq_price);
                    tv_line1.setText(distanceLikeBean.getPropertyName());
                    RoundImageView iv_picture = view.findViewById(R.id.iv_picture);
                    // Glide shows the default image while loading and again if loading fails;
                    // centerCrop fills the rounded image view.
                    Glide.with(getContext()).load(distanceLikeBean.getPropertyImg())
                            .placeholder(R.drawable.icon_default_deal)
                            .centerCrop()
                            .error(R.drawable.icon_default_deal)
                            .into(iv_picture);
                    tv_line1.setText(distanceLikeBean.getPropertyName());
                    // The location line joins three fields; for area "A", plate "B" and building
                    // type "T" it reads "A-B | T".
                    tv_sq.setText(distanceLikeBean.getAreaName() + "-" + distanceLikeBean.getPlateName() + " | " + distanceLikeBean.getBuildingType());
                    // For SALE the card shows the total price and average price, each followed by
                    // its unit (for example 350 with unit "U" gives "350U"). For RENT it shows the
                    // rent fields. For any other status both text views keep whatever the layout
                    // set.
                    if (distanceLikeBean.getPropertyStatus().equals("SALE")) {
                        tv_rent_price.setText(distanceLikeBean.getPrice() + distanceLikeBean.getPriceUnit());
                        tv_sq_price.setText(distanceLikeBean.getAveragePrice() + distanceLikeBean.getAveragePriceUnit());
                    } else if (distanceLikeBean.getPropertyStatus().equals("RENT")) {
                        tv_rent_price.setText(distanceLikeBean.getRentPrice() + distanceLikeBean.getRentPriceUnit());
                        tv_sq_price.setText(distanceLikeBean.getAverageRentPrice() + distanceLikeBean.getAverageRentPriceUnit());
                    }
                    // The listener captures this loop's entry, and houseType is read when the card
                    // is tapped, not when it is built.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Office listings open the office detail screen and business listings
                            // open the shop detail screen. Both receive the id as a string, an
                            // empty string, wdUserId and null.
                            if (houseType.equals("office")) {
                                JumpUtils.jumpToSecondOfficeHouseDetail(getContext(), String.valueOf(distanceLikeBean.getId()), "",wdUserId,null);
                            } else if (houseType.equals("business")) {
                                JumpUtils.jumpToSecondShopHouseDetail(getContext(), String.valueOf(distanceLikeBean.getId()), "",wdUserId,null);
                            }
                        }
                    });
                    // The VR and video badges are shown only when their flags are true; GONE also
                    // removes the space they would take.
                    AnimationImageView iv_vr_icon = view.findViewById(R.id.iv_vr_icon);
                    ImageView iv_video = view.findViewById(R.id.iv_video);
                    iv_vr_icon.setVisibility(distanceLikeBean.isHaveVr() ? View.VISIBLE : View.GONE);
                    iv_video.setVisibility(distanceLikeBean.isHaveVideo() ? View.VISIBLE : View.GONE);
                    // Cards are appended in list order, so the server's ordering is the display
                    // order.
                    ll_nearby_department_root.addView(view, params);
                }

            } else if (type.equals("squareLikeList")) {
                // Same card-building steps as the distance branch, applied to SquareLike entries.
                for (SquareLike squareLike : dataBean.getSquareLikeList()) {
                    View view = View.inflate(getContext(), R.layout.layout_second_similar_house_t_item, null);
                    TextView tv_line1 = view.findViewById(R.id.tv_line1);
                    TextView tv_sq = view.findViewById(R.id.tv_sq);
                    TextView tv_rent_price = view.findViewById(R.id.tv_rent_price);
                    TextView tv_sq_price = view.findViewById(R.id.tv_sq_price);
                    RoundImageView iv_picture = view.findViewById(R.id.iv_picture);
                    tv_line1.setText(squareLike.getPropertyName());
                    Glide.with(getContext()).load(squareLike.getPropertyImg())
                            .placeholder(R.drawable.icon_default_deal)
                            .centerCrop()
                            .error(R.drawable.icon_default_deal)
                            .into(iv_picture);
                    tv_line1.setText(squareLike.getPropertyName());
                    tv_sq.setText(squareLike.getAreaName() + "-" + squareLike.getPlateName() + " | " + squareLike.getBuildingType());
                    // Same price selection as above: SALE shows sale prices, RENT shows rent
                    // prices, and any other status leaves the two price views as the layout set
                    // them.
                    if (squareLike.getPropertyStatus().equals("SALE")) {
                        tv_rent_price.setText(squareLike.getPrice() + squareLike.getPriceUnit());
                        tv_sq_price.setText(squareLike.getAveragePrice() + squareLike.getAveragePriceUnit());
                    } else if (squareLike.getPropertyStatus().equals("RENT")) {
                        tv_rent_price.setText(squareLike.getRentPrice() + squareLike.getRentPriceUnit());
                        tv_sq_price.setText(squareLike.getAverageRentPrice() + squareLike.getAverageRentPriceUnit());
                    }
                    // Captures squareLike for the tap; houseType again picks the office or shop
                    // detail screen.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (houseType.equals("office")) {
                                JumpUtils.jumpToSecondOfficeHouseDetail(getContext(), String.valueOf(squareLike.getId()), "",wdUserId,null);
                            } else if (houseType.equals("business")) {
                                JumpUtils.jumpToSecondShopHouseDetail(getContext(), String.valueOf(squareLike.getId()), "",wdUserId,null);
                            }
                        }
                    });
                    AnimationImageView iv_vr_icon = view.findViewById(R.id.iv_vr_icon);
                    ImageView iv_video = view.findViewById(R.id.iv_video);
                    // The badges follow each entry's VR and video flags independently, so a card
                    // can show both, one or neither.
                    iv_vr_icon.setVisibility(squareLike.isHaveVr() ? View.VISIBLE : View.GONE);
                    iv_video.setVisibility(squareLike.isHaveVideo() ? View.VISIBLE : View.GONE);
                    ll_nearby_department_root.addView(view, params);
                }
            } else if (type.equals("priceLikeList")) {
                // Same card-building steps, applied to PriceListBean entries.
                for (PriceListBean priceListBean : dataBean.getPriceLikeList()) {
                    View view = View.inflate(getContext(), R.layout.layout_second_similar_house_t_item, null);
                    TextView tv_line1 = view.findViewById(R.id.tv_line1);
                    TextView tv_sq = view.findViewById(R.id.tv_sq);
                    TextView tv_rent_price = view.findViewById(R.id.tv_rent_price);
                    TextView tv_sq_price = view.findViewById(R.id.tv_sq_price);
                    RoundImageView iv_picture = view.findViewById(R.id.iv_picture);
                    tv_line1.setText(priceListBean.getPropertyName());
                    Glide.with(getContext()).load(priceListBean.getPropertyImg())
                            .placeholder(R.drawable.icon_default_deal)
                            .centerCrop()
                            .error(R.drawable.icon_default_deal)
                            .into(iv_picture);
                    tv_line1.setText(priceListBean.getPropertyName());
                    tv_sq.setText(priceListBean.getAreaName() + "-" + priceListBean.getPlateName() + " | " + priceListBean.getBuildingType());
                    // SALE versus RENT decides which price pair fills the two price views for this
                    // entry.
                    if (priceListBean.getPropertyStatus().equals("SALE")) {
                        tv_rent_price.setText(priceListBean.getPrice() + priceListBean.getPriceUnit());
                        tv_sq_price.setText(priceListBean.getAveragePrice() + priceListBean.getAveragePriceUnit());
                    } else if (priceListBean.getPropertyStatus().equals("RENT")) {
                        tv_rent_price.setText(priceListBean.getRentPrice() + priceListBean.getRentPriceUnit());
                        tv_sq_price.setText(priceListBean.getAverageRentPrice() + priceListBean.getAverageRentPriceUnit());
                    }
                    // Opens the detail screen for priceListBean's id using the same houseType rule
                    // as the other branches.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (houseType.equals("office")) {
                                JumpUtils.jumpToSecondOfficeHouseDetail(getContext(), String.valueOf(priceListBean.getId()), "",wdUserId,null);
                            } else if (houseType.equals("business")) {
                                JumpUtils.jumpToSecondShopHouseDetail(getContext(), String.valueOf(priceListBean.getId()), "",wdUserId,null);
                            }
                        }
                    });
                    AnimationImageView iv_vr_icon = view.findViewById(R.id.iv_vr_icon);
                    ImageView iv_video = view.findViewById(R.id.iv_video);
                    iv_vr_icon.setVisibility(priceListBean.isHaveVr() ? View.VISIBLE : View.GONE);
                    iv_video.setVisibility(priceListBean.isHaveVideo() ? View.VISIBLE : View.GONE);
                    // Added with the shared params, so every card in this branch has the same size
                    // rule and 12 dp spacing.
                    ll_nearby_department_root.addView(view, params);
                }
            }
        }

    }

}
