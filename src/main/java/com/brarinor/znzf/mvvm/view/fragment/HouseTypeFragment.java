/*
 * Shows one price-list entry of a new-house detail. newInstance stores the entry as the
 * serializable "data" argument, and onCreate reads it back. onCreateView inflates the layout,
 * binds the annotated views through xUtils injection, and fills them in setSelectData when an
 * entry exists. Tapping the loan icon opens a loan screen for the entry's user id.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.utils.AppUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class HouseTypeFragment extends Fragment {

    private View mContentView;

    /**
     * Null when the fragment has no arguments. Each use checks for null before reading it.
     */
    NewHouseInfoBean.DataBean.PriceListBean priceListBean;

    @ViewInject(R.id.tv_average_price)
    TextView tv_average_price;

    @ViewInject(R.id.tv_avg_price)
    TextView tv_avg_price;

    @ViewInject(R.id.tv_price_title)
    TextView tv_price_title;

    @ViewInject(R.id.tv_price)
    TextView tv_price;

    @ViewInject(R.id.tv_price_unit)
    TextView tv_price_unit;

    @ViewInject(R.id.tv_area_str)
    TextView tv_area_str;

    @ViewInject(R.id.tv_house_type)
    TextView tv_house_type;

    @ViewInject(R.id.lin_avg_price)
    LinearLayout lin_avg_price;


    public static  HouseTypeFragment newInstance(NewHouseInfoBean.DataBean.PriceListBean data) {
        Bundle args = new Bundle();
        // Stored under "data" so the framework keeps it when the fragment is recreated. onCreate
        // reads the same key.
        args.putSerializable("data",data);
        HouseTypeFragment fragment = new HouseTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            priceListBean = (NewHouseInfoBean.DataBean.PriceListBean) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. ViewUtils.inject then fills the @ViewInject fields from this
        // view, so setSelectData must run after it.
        mContentView = inflater.inflate(R.layout.layout_new_house_type_info, null);
        ViewUtils.inject(this,mContentView);
        if (priceListBean != null)
        setSelectData();
        return mContentView;

    }


    @OnClick(R.id.iv_to_house_loan_com)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_house_loan_com:
                // With no entry, the click does nothing.
                if (priceListBean != null)
                AppUtils.toHouseLoanCom(getActivity(), priceListBean.getWdUserId());
                break;
        }
    }

    private String checkEmpty(String text) {
        // Null or whitespace-only text, such as "  ", shows "- -". Any other text is kept as
        // given, without trimming.
        return text == null || text.trim().isEmpty() ? "- -" : text;
    }

    private void setSelectData() {
        try {
            if (priceListBean.getShowPrice() == null) {
                this.tv_average_price.setText("价格待定");
            } else {
                // A null or empty price both show the pending text. Otherwise the unit is appended
                // when present: "3.5" with "万" gives "3.5万", and "3.5" with no unit stays "3.5".
                String showPrice = !TextUtils.isEmpty(priceListBean.getShowPrice()) ? priceListBean.getShowPrice() + (TextUtils.isEmpty(priceListBean.getUnit()) ? "" : priceListBean.getUnit()) : "价格待定";
                this.tv_average_price.setText(showPrice);
            }

            // An empty price type falls back to the default average-price label.
            String avgPrice = TextUtils.isEmpty(priceListBean.getPriceType()) ? "均价：" : priceListBean.getPriceType();
            this.tv_avg_price.setText(avgPrice);

            // Both the price and its unit are needed. If either is missing, the price row is
            // hidden and the average-price block is reset to wrap its content.
            if (TextUtils.isEmpty(priceListBean.getPrice()) || TextUtils.isEmpty(priceListBean.getPriceUnit())) {
                this.tv_price_title.setVisibility(View.GONE);
                this.tv_price.setVisibility(View.GONE);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                this.lin_avg_price.setLayoutParams(linearParams);
            } else {
                this.tv_price_title.setVisibility(View.VISIBLE);
                this.tv_price.setVisibility(View.VISIBLE);

                // A zero-only decimal part is removed, e.g. "350.0" + "万" gives "350万".
                String price = (TextUtils.isEmpty(priceListBean.getPrice()) ? "--" : priceListBean.getPrice() + priceListBean.getPriceUnit()).replaceAll("\\.0+(?!\\d)", "");
                this.tv_price.setText(price);
            }

            this.tv_area_str.setText(checkEmpty(priceListBean.getAreaStr()));
            this.tv_house_type.setText(checkEmpty(priceListBean.getHuXingStr()));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
