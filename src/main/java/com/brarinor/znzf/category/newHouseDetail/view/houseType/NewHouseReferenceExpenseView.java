/*
 * Shows a reference-cost card for a new-house type: a loan breakdown for type 1 or a tax breakdown
 * for type 2, each with three labelled figures and a ring diagram. For any other type the view
 * hides itself. The constructors inflate the layout and inject the annotated fields. setData then
 * fills those fields and builds a web-page URL, and tapping the card opens that URL in
 * WebViewActivity. A separate calculator button calls AppUtils.toHouseLoanCom with the given user
 * id.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.EstateTypeInfo;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseTypeDetailInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class NewHouseReferenceExpenseView extends LinearLayout implements View.OnClickListener {

    /**
     * These annotated fields stay null until ViewUtils.inject runs in initView, so they are usable
     * only once construction has finished.
     */
    @ViewInject(R.id.iv_item2)
    private ImageView iv_item2;
    @ViewInject(R.id.iv_item3)
    private ImageView iv_item3;
    @ViewInject(R.id.tv_item4_describle)
    private TextView tv_item4_describle;
    @ViewInject(R.id.iv_item4)
    private ImageView iv_item4;
    @ViewInject(R.id.circularDiagramView)
    private NewHouseTypeCircularDiagramView circularDiagramView;
    @ViewInject(R.id.text)
    private TextView tv_title;
    @ViewInject(R.id.tv_item1_name)
    private TextView tv_item1_name;
    @ViewInject(R.id.tv_item1_content)
    private TextView tv_item1_content;
    @ViewInject(R.id.tv_unit1)
    private TextView tv_unit1;
    @ViewInject(R.id.tv_item2_name)
    private TextView tv_item2_name;
    @ViewInject(R.id.tv_item2_content)
    private TextView tv_item2_content;
    @ViewInject(R.id.tv_unit2)
    private TextView tv_unit2;
    @ViewInject(R.id.tv_item3_name)
    private TextView tv_item3_name;
    @ViewInject(R.id.tv_item3_content)
    private TextView tv_item3_content;
    @ViewInject(R.id.tv_unit3)
    private TextView tv_unit3;
    @ViewInject(R.id.tv_item4_name)
    private TextView tv_item4_name;
    @ViewInject(R.id.tv_item4_content)
    private TextView tv_item4_content;
    @ViewInject(R.id.tv_unit4)
    private TextView tv_unit4;
    /**
     * Used by the URL and overwritten on every setData call.
     */
    private String wdUerId;
    /**
     * Built in setData for types 1 and 2 and read in onClick. The card gets its click listener
     * only in those branches, so onClick runs only after a URL has been built.
     */
    private String url;
    @ViewInject(R.id.tv_calc)
    TextView tv_calc;

    public NewHouseReferenceExpenseView(Context context) {
        super(context);
        initView();
    }

    public NewHouseReferenceExpenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewHouseReferenceExpenseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewHouseReferenceExpenseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_new_house_reference_expense, this);

        // Injection must come after inflate, because it resolves the annotated ids against the
        // views that inflate just added.
        ViewUtils.inject(this, this);
    }

    /**
     * taxRateVo is read only for type 1 or 2, where it must be non-null. Any other type hides the
     * view and only wires the calculator button.
     */
    public void setData(NewHouseTypeDetailInfo.DataBean.TaxRateVoBean taxRateVo, int type, String wdUerId) {
        this.wdUerId = wdUerId;
        // Made visible first, so a view hidden by an earlier call with another type shows again.
        setVisibility(VISIBLE);
        if (type == 1) {
            //贷款计算器
            tv_title.setText("参考月供");
            tv_item1_name.setText("房屋总价");
            tv_item1_content.setText(taxRateVo.getTotalPrice() + "");
            tv_unit1.setText("万元");

            iv_item2.setBackgroundColor(getResources().getColor(R.color.new_house_type_expense_view_color1));
            // The discount is added in parentheses only when it is non-empty, e.g. a discount of
            // "30%" gives "参考首付(30%)", while an empty one gives just "参考首付".
            tv_item2_name.setText("参考首付" + (TextUtils.isEmpty(taxRateVo.getDownPaymentDiscount()) ? "" : "(" + taxRateVo.getDownPaymentDiscount() + ")"));
            tv_item2_content.setText(taxRateVo.getDownPayment() + "");
            tv_unit2.setText("万元");

            iv_item3.setBackgroundColor(getResources().getColor(R.color.new_house_type_expense_view_color2));
            tv_item3_name.setText("贷款总额" + (TextUtils.isEmpty(taxRateVo.getLoansDiscount()) ? "" : "(" + taxRateVo.getLoansDiscount() + ")"));
            tv_item3_content.setText(taxRateVo.getLoans() + "");
            tv_unit3.setText("万元");

            // Only positive amounts become ring segments, so with loans of 0 the ring has just the
            // down-payment segment. Each segment uses the same color as its row's marker.
            ArrayList<EstateTypeInfo> dataList = new ArrayList<>();
            if (taxRateVo.getDownPayment() > 0)
                dataList.add(new EstateTypeInfo("downPayment", taxRateVo.getDownPayment(), getResources().getColor(R.color.new_house_type_expense_view_color1), 1));
            if (taxRateVo.getLoans() > 0)
                dataList.add(new EstateTypeInfo("loans", taxRateVo.getLoans(), getResources().getColor(R.color.new_house_type_expense_view_color2), 2));

            // No angle or gap is left between segments. The bottom caption is size 14, and the top
            // shows the monthly repayment at size 26.
            circularDiagramView.setIntervalAngle(0);// 区域间的间隔角度
            circularDiagramView.setOffsetWidth(0);//区域与区域之间的间隔
            circularDiagramView.setCirclePercent(0.9f);
            circularDiagramView.setText_bottom("每月还款(元)", "#AAAAAA", 14);
            circularDiagramView.setText_top(taxRateVo.getMonthRepayment() + "", "#E82837", 26);
            circularDiagramView.setContent(dataList);

            // The base IP.SELECT_WAP_FDJSQ is followed by an MD5 hash of a fixed literal, then
            // user, device and location values from SharedPreferencesUtil and AppUtils, then
            // flagType=1 and the loan figures of taxRateVo. All values are appended as they are.
            url = IP.SELECT_WAP_FDJSQ + MD5Utils.md5("ihkapp_web") + "&userEncrypt=" + SharedPreferencesUtil.getString("ENCRYPT") +
                    "&userPushToken=" + AppUtils.getJpushID() + "&appVersion=" + AppUtils.getVersionName() + "&versionNo=" + AppUtils.getVersionCode()
                    + "&cityId=" +  SharedPreferencesUtil.getString("CityID") + "&usersId=" +  SharedPreferencesUtil.getString("USERID") + "&usersLng=" +  SharedPreferencesUtil.getString
                    ("USER_USERSLNG") + "&usersLat=" +  SharedPreferencesUtil.getString("USER_USERSLAT")
                    + "&flagType=1&wdUerId=" + wdUerId
                    + "&loanMonth=" + taxRateVo.getLoanMonth()
                    + "&total=" + taxRateVo.getTotalPrice()
                    + "&shoufu=" + taxRateVo.getDownPayment()
                    + "&amount=" + taxRateVo.getLoans()
                    + "&precent=" + taxRateVo.getPrecent()
                    + "&propertyUsage=" + taxRateVo.getPropertyUsage()
                    + "&title=" + "贷款计算器"
                    + "&price=" + taxRateVo.getPrice()
                    + "&square=" + taxRateVo.getSquare()
                    + "&jumpType=" + "NEW";
            // The whole card becomes clickable only in the loan and tax branches.
            setOnClickListener(this);
        } else if (type == 2) {
            //税费计算器
            tv_title.setText("参考税费");
            tv_item1_name.setText("房屋总价");
            tv_item1_content.setText(taxRateVo.getTotalPrice() + "");
            tv_unit1.setText("万元");

            iv_item2.setBackgroundColor(getResources().getColor(R.color.new_house_type_expense_view_color1));
            tv_item2_name.setText("权属登记费");
            tv_item2_content.setText(taxRateVo.getRegister() + "");
            tv_unit2.setText("元");

            iv_item3.setBackgroundColor(getResources().getColor(R.color.new_house_type_expense_view_color2));
            tv_item3_name.setText("买家契税");
            tv_item3_content.setText(taxRateVo.getDeedTax() + "");
            tv_unit3.setText("元");

            ArrayList<EstateTypeInfo> dataList = new ArrayList<>();
            // As in the loan branch, a zero register fee or deed tax gets no segment.
            if (taxRateVo.getRegister() > 0)
                dataList.add(new EstateTypeInfo("register", taxRateVo.getRegister(), getResources().getColor(R.color.new_house_type_expense_view_color1), 1));
            if (taxRateVo.getDeedTax() > 0)
                dataList.add(new EstateTypeInfo("deedTax", taxRateVo.getDeedTax(), getResources().getColor(R.color.new_house_type_expense_view_color2), 2));

            circularDiagramView.setIntervalAngle(0);// 区域间的间隔角度
            circularDiagramView.setOffsetWidth(0);//区域与区域之间的间隔
            circularDiagramView.setCirclePercent(0.9f);
            circularDiagramView.setText_bottom("税费总计(元)", "#AAAAAA", 14);
            circularDiagramView.setText_top(taxRateVo.getTotalTax() +"", "#E82837", 26);
            circularDiagramView.setContent(dataList);

            // Uses the same prefix as the loan URL, but with flagType=2, only price and square
            // taken from taxRateVo, and the extra tabHouse and tabType parameters.
            url = IP.SELECT_WAP_FDJSQ + MD5Utils.md5("ihkapp_web") + "&userEncrypt=" + SharedPreferencesUtil.getString("ENCRYPT") +
                    "&userPushToken=" + AppUtils.getJpushID() + "&appVersion=" + AppUtils.getVersionName() + "&versionNo=" + AppUtils.getVersionCode()
                    + "&cityId=" +  SharedPreferencesUtil.getString("CityID") + "&usersId=" + SharedPreferencesUtil.getString("USERID") + "&usersLng=" +  SharedPreferencesUtil.getString
                    ("USER_USERSLNG") + "&usersLat=" + SharedPreferencesUtil.getString("USER_USERSLAT")
                    + "&flagType=2&wdUerId=" + wdUerId
                    + "&title=" + "税费计算器"
                    + "&price=" + taxRateVo.getPrice()
                    + "&square=" + taxRateVo.getSquare()
                        + "&tabHouse=" + "NEW"
                        + "&tabType=" + 1
                    + "&jumpType=" + "NEW";
            setOnClickListener(this);
        } else {
            // For any other type the card is hidden but keeps whatever URL and click listener an
            // earlier call set.
            setVisibility(GONE);
        }


        // Registered on every setData call, whatever the type. The inner class uses this call's
        // wdUerId parameter.
        tv_calc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toHouseLoanCom(getContext(),wdUerId);
            }
        });
    }

    /**
     * Opens WebViewActivity with a Bundle holding fixed type and title values and the URL built by
     * the latest loan or tax setData call.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "dkjsq");
        bundle.putString("title", "贷款计算器");
        bundle.putString("url", url);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
}
