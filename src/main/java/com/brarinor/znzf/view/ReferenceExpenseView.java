/*
 * Shows a reference monthly-payment or reference-tax breakdown for a house as a labelled list of
 * up to four amounts plus a ring chart, and opens a web calculator when tapped. Each constructor
 * inflates the layout and binds the annotated fields through ViewUtils.inject; callers then use
 * one of the two setData overloads, one for new-house beans and one for second-hand beans. Each
 * overload either hides the whole view or fills the rows, feeds the positive amounts to
 * CircularDiagramView, stores a target url and registers this view as its own click listener.
 * onClick then passes that stored url to WebViewActivity.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.brarinor.znzf.bean.HouseDetailInfo;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * <p>
 * <strong>Description</strong> 参考月供/参考税费 详情
 * </p>
 */

public class ReferenceExpenseView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from construction because setData reads shared preferences and app info through it, and
     * onClick starts WebViewActivity with it.
     */
    private Context context;
    private View view;

    /**
     * The injected fields are null until ViewUtils.inject runs in initView, so setData must not be
     * reached before construction finishes.
     */
    @ViewInject(R.id.text)
    private TextView tv_title;

    //------item1------//
    @ViewInject(R.id.tv_item1_name)
    private TextView tv_item1_name;
    /**
     * The "_describle" views only receive text in the type-1 branches, where they show a discount
     * in parentheses.
     */
    @ViewInject(R.id.tv_item1_content)
    private TextView tv_item1_content;
    @ViewInject(R.id.tv_unit1)
    private TextView tv_unit1;


    //-----item2-----//
    @ViewInject(R.id.iv_item2)
    private ImageView iv_item2;
    @ViewInject(R.id.tv_item2_name)
    private TextView tv_item2_name;
    @ViewInject(R.id.tv_item2_describle)
    private TextView tv_item2_describle;
    @ViewInject(R.id.tv_item2_content)
    private TextView tv_item2_content;
    @ViewInject(R.id.tv_unit2)
    private TextView tv_unit2;


    //------item3-----//
    @ViewInject(R.id.iv_item3)
    private ImageView iv_item3;
    @ViewInject(R.id.tv_item3_name)
    private TextView tv_item3_name;
    @ViewInject(R.id.tv_item3_describle)
    private TextView tv_item3_describle;
    @ViewInject(R.id.tv_item3_content)
    private TextView tv_item3_content;
    @ViewInject(R.id.tv_unit3)
    private TextView tv_unit3;


    /**
     * The fourth row is written only by the second-hand tax branch; the other branches leave it as
     * the layout defines it.
     */
    @ViewInject(R.id.iv_item4)
    private ImageView iv_item4;
    @ViewInject(R.id.tv_item4_name)
    private TextView tv_item4_name;
    @ViewInject(R.id.tv_item4_describle)
    private TextView tv_item4_describle;
    @ViewInject(R.id.tv_item4_content)
    private TextView tv_item4_content;
    @ViewInject(R.id.tv_unit4)
    private TextView tv_unit4;

    /**
     * Footnote under the chart, which differs between the new-house and second-hand tax cases.
     */
    @ViewInject(R.id.tv_mark)
    private TextView tv_mark;

    /**
     * Ring chart whose slices come from the EstateTypeInfo lists built in setData.
     */
    @ViewInject(R.id.circularDiagramView)
    private CircularDiagramView circularDiagramView;

    /**
     * Target for onClick; assigned only in the branches that also register the click listener, so
     * a click always finds the value from the latest successful setData.
     */
    private String url;


    /**
     * All three constructors end in initView, so a view built in code and one inflated from XML
     * are wired the same way.
     */
    public ReferenceExpenseView(Context context) {
        super(context);
        initView(context);
    }

    public ReferenceExpenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReferenceExpenseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout is inflated with a null parent and then added as this LinearLayout's only child,
     * so its root takes the layout parameters that addView assigns rather than those of its own
     * XML root.
     */
    private void initView(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.layout_reference_expense, null);
        addView(view);
        ViewUtils.inject(this, view);
    }

    /**
     * 新房设置参考月供/参考税费布局
     *
     * @param isGone 为 true 时隐藏
     * @param bean   税费数据
     * @param type   1 为参考月供，2 为参考税费，其它隐藏
     */
    public void setData(boolean isGone, HouseDetailInfo.DataBean.TaxRateVoBean bean, int type) {
        // && binds tighter than ||, so this reads isGone || bean == null || (type == 2 &&
        // !showTaxes); the null test comes first, so isShowTaxes is never called on a null bean.
        // Type 1 ignores the show-taxes flag.
        if (isGone || bean == null || type == 2 && !bean.isShowTaxes()) {
            this.setVisibility(GONE);
        } else {
            if (type == 1) {
                tv_title.setText("参考月供");
                tv_item1_name.setText("房屋总价:");
                tv_item1_content.setText(bean.getTotalPrice() + "");
                tv_unit1.setText("万元");

                // The row swatch colour equals the colour given to the matching ring slice below,
                // so the list doubles as the chart legend.
                iv_item2.setBackgroundColor(Color.parseColor("#ACC7F7"));
                tv_item2_name.setText("参考首付:");
                // An empty or null discount gives an empty label; any other value is wrapped, e.g.
                // "abc" becomes "(abc)".
                tv_item2_describle.setText(TextUtils.isEmpty(bean.getDownPaymentDiscount()) ? "" : "(" + bean.getDownPaymentDiscount() + ")");
                tv_item2_content.setText(bean.getDownPayment() + "");
                tv_unit2.setText("万元");


                iv_item3.setBackgroundColor(Color.parseColor("#FCD09B"));
                tv_item3_name.setText("贷款总额:");
                tv_item3_describle.setText(TextUtils.isEmpty(bean.getLoansDiscount()) ? "" : "(" + bean.getLoansDiscount() + ")");
                tv_item3_content.setText(bean.getLoans() + "");
                tv_unit3.setText("万元");

                tv_mark.setText("计算结果仅供参考");

                // Only positive amounts become slices, so a zero down payment leaves a single
                // loans slice. The last argument numbers the slices 1 and 2 in display order.
                ArrayList<EstateTypeInfo> mEstateTypeInfos = new ArrayList<>();
                if (bean.getDownPayment() > 0)
                    mEstateTypeInfos.add(new EstateTypeInfo("downPayment", bean.getDownPayment(), Color.parseColor("#ACC7F7"), 1));
                if (bean.getLoans() > 0)
                    mEstateTypeInfos.add(new EstateTypeInfo("loans", bean.getLoans(), Color.parseColor("#FCD09B"), 2));
                // The ring uses the same four settings in every branch; only the centre texts and
                // the slices differ.
                circularDiagramView.setIntervalAngle(0);
                circularDiagramView.setOffsetWidth(0);
                circularDiagramView.setCirclePercent(0.9f);
                circularDiagramView.setText_top("每月还款", "#AAAAAA", 14);
                // The centre's lower line is the monthly repayment with the yuan suffix, drawn in
                // red below the grey caption.
                circularDiagramView.setText_bottom(bean.getMonthRepayment() + "元", "#DB4C3F", 12);
                circularDiagramView.setContent(mEstateTypeInfos);
                // The MD5 digest is appended straight after the base address with no separator,
                // and the remaining parameters follow with "&". User values are read from
                // preferences now, so the link reflects the state when setData runs, not when the
                // view is tapped. flagType=1 and the loan fields select the loan calculator.
                url = IP.SELECT_WAP_FDJSQ
                        + MD5Utils.md5("APP_WEB_KEY_PLACEHOLDER") + "&userEncrypt=" + SharedPreferencesUtil.getString(context, "ENCRYPT")
                        + "&userPushToken=" + AppUtils.getJpushID(context)
                        + "&appVersion=" + AppUtils.getVersionName(context)
                        + "&versionNo=" + AppUtils.getVersionCode(context)
                        + "&cityId=" + SharedPreferencesUtil.getString(context, "CityID")
                        + "&usersId=" + SharedPreferencesUtil.getString(context, "USERID")
                        + "&usersLng=" + SharedPreferencesUtil.getString(context, "USER_USERSLNG")
                        + "&usersLat=" + SharedPreferencesUtil.getString(context, "USER_USERSLAT")
                        + "&flagType=1"
                        + "&loanMonth=" + bean.getLoanMonth()
                        + "&total=" + bean.getTotalPrice()
                        + "&shoufu=" + bean.getDownPayment()
                        + "&amount=" + bean.getLoans()
                        + "&precent=" + bean.getPrecent()
                        + "&propertyUsage=" + bean.getPropertyUsage()
                        +"&title="+"贷款计算器"
                        +"&price="+bean.getPrice()
                        +"&square="+bean.getSquare()
                        + "&jumpType=NEW";
                // Registered only after url is set, so onClick never opens the page before there
                // is a link.
                this.setOnClickListener(this);
            } else if (type == 2) {
                tv_title.setText("参考税费");
                tv_item1_name.setText("房屋总价:");
                tv_item1_content.setText(bean.getTotalPrice() + "");
                tv_unit1.setText("万元");


                // Tax mode for new houses fills only two amount rows, registration fee and deed
                // tax, in yuan rather than 万元.
                iv_item2.setBackgroundColor(Color.parseColor("#F4AD95"));
                tv_item2_name.setText("权属登记费:");
                tv_item2_content.setText(bean.getRegister() + "");
                tv_unit2.setText("元");

                iv_item3.setBackgroundColor(Color.parseColor("#ACC7F7"));
                tv_item3_name.setText("买家契税:");
                tv_item3_content.setText(bean.getDeedTax() + "");
                tv_unit3.setText("元");

                tv_mark.setText("计算结果仅供参考");

                ArrayList<EstateTypeInfo> mEstateTypeInfos = new ArrayList<>();
                if (bean.getRegister() > 0)
                    mEstateTypeInfos.add(new EstateTypeInfo("register", bean.getRegister(), Color.parseColor("#F4AD95"), 1));
                if (bean.getDeedTax() > 0)
                    mEstateTypeInfos.add(new EstateTypeInfo("deedTax", bean.getDeedTax(), Color.parseColor("#ACC7F7"), 2));
                circularDiagramView.setIntervalAngle(0);
                circularDiagramView.setOffsetWidth(0);
                circularDiagramView.setCirclePercent(0.9f);
                circularDiagramView.setText_top("税费共", "#AAAAAA", 14);
                circularDiagramView.setText_bottom(bean.getTotalTax() + "元", "#DB4C3F", 12);
                circularDiagramView.setContent(mEstateTypeInfos);
                // Same prefix as the loan link, but flagType=2 with tabHouse and tabType replaces
                // the loan parameters, so the page opens on the tax calculator.
                url = IP.SELECT_WAP_FDJSQ
                        + MD5Utils.md5("APP_WEB_KEY_PLACEHOLDER") + "&userEncrypt=" + SharedPreferencesUtil.getString(context, "ENCRYPT")
                        + "&userPushToken=" + AppUtils.getJpushID(context)
                        + "&appVersion=" + AppUtils.getVersionName(context)
                        + "&versionNo=" + AppUtils.getVersionCode(context)
                        + "&cityId=" + SharedPreferencesUtil.getString(context, "CityID")
                        + "&usersId=" + SharedPreferencesUtil.getString(context, "USERID")
                        + "&usersLng=" + SharedPreferencesUtil.getString(context, "USER_USERSLNG")
                        + "&usersLat=" + SharedPreferencesUtil.getString(context, "USER_USERSLAT")
                        + "&flagType=2"
                        +"&title="+"税费计算器"
                        +"&price="+bean.getPrice()
                        +"&square="+bean.getSquare()
                        +"&tabHouse="+ "NEW"
                        +"&tabType="+ "1"
                        + "&jumpType=NEW";
                this.setOnClickListener(this);
            } else {
                // Any type other than 1 or 2 hides the view while leaving url and the listener as
                // they were.
                this.setVisibility(GONE);
            }
        }
    }

    /**
     * 二手房设置参考月供/参考税费布局
     *
     * @param bean 税费数据
     * @param type 1 为参考月供，2 为参考税费，其它隐藏
     */
    public void setData(SecondBuildingDetailInfo.DataBean.TaxRateVoBean bean, int type) {
        // The second-hand overload has no isGone switch; only a null bean or type 2 with taxes
        // turned off hides it.
        if (bean == null || type == 2 && !bean.isIsShowTaxes()) {
            this.setVisibility(GONE);
        } else {
            if (type == 1) {
                tv_title.setText("参考月供");
                tv_item1_name.setText("房屋总价:");
                tv_item1_content.setText(bean.getTotalPrice() + "");
                tv_unit1.setText("万元");

                // The palette differs slightly from the new-house branch, and each swatch again
                // matches its slice.
                iv_item2.setBackgroundColor(Color.parseColor("#A9C5F3"));
                tv_item2_name.setText("参考首付:");
                tv_item2_describle.setText(TextUtils.isEmpty(bean.getDownPaymentDiscount()) ? "" : "(" + bean.getDownPaymentDiscount() + ")");
                tv_item2_content.setText(bean.getDownPayment() + "");
                tv_unit2.setText("万元");

                iv_item3.setBackgroundColor(Color.parseColor("#F6D198"));
                tv_item3_name.setText("贷款总额:");
                tv_item3_describle.setText(TextUtils.isEmpty(bean.getLoansDiscount()) ? "" : "(" + bean.getLoansDiscount() + ")");
                tv_item3_content.setText(bean.getLoans() + "");
                tv_unit3.setText("万元");

                tv_mark.setText("计算结果仅供参考");

                ArrayList<EstateTypeInfo> mEstateTypeInfos = new ArrayList<>();
                if (bean.getDownPayment() > 0)
                    mEstateTypeInfos.add(new EstateTypeInfo("downPayment", bean.getDownPayment(), Color.parseColor("#A9C5F3"), 1));
                if (bean.getLoans() > 0)
                    mEstateTypeInfos.add(new EstateTypeInfo("loans", bean.getLoans(), Color.parseColor("#F6D198"), 2));
                circularDiagramView.setIntervalAngle(0);
                circularDiagramView.setOffsetWidth(0);
                circularDiagramView.setCirclePercent(0.9f);
                circularDiagramView.setText_top("每月还款", "#AAAAAA", 14);
                circularDiagramView.setText_bottom(bean.getMonthRepayment() + "元","#DB4C3F", 12);
                circularDiagramView.setContent(mEstateTypeInfos);
                // Second-hand data carries its own calculator link, so no query is built here; a
                // null link is stored as it is.
                url = bean.getLoansUrl();
                this.setOnClickListener(this);
            } else if (type == 2) {
                tv_title.setText("参考税费");
                tv_item1_name.setText("房屋总价:");
                tv_item1_content.setText(bean.getTotalPrice() + "");
                tv_unit1.setText("万元");

                iv_item2.setBackgroundColor(Color.parseColor("#F2AC97"));
                tv_item2_name.setText("业主增值税:");
                tv_item2_content.setText(bean.getSalesTax() + "");
                tv_unit2.setText("元");

                iv_item3.setBackgroundColor(Color.parseColor("#A9C5F3"));
                tv_item3_name.setText("买家契税:");
                tv_item3_content.setText(bean.getDeedTax() + "");
                tv_unit3.setText("元");

                // Second-hand tax mode is the only case that fills the fourth row, for the owner's
                // income tax.
                iv_item4.setBackgroundColor(Color.parseColor("#F6D198"));
                tv_item4_name.setText("业主个人所得税:");
                tv_item4_content.setText(bean.getIndividualIncomeTax() + "");
                tv_unit4.setText("元");

                tv_mark.setText("以“满五年非唯一”物业为计算参考");

                // Up to three slices numbered 1 to 3; for example, if only deed tax is positive
                // the ring shows that one slice.
                ArrayList<EstateTypeInfo> mEstateTypeInfos = new ArrayList<>();
                if (bean.getSalesTax() > 0)
                    mEstateTypeInfos.add(new EstateTypeInfo("salesTax", bean.getSalesTax(), Color.parseColor("#F2AC97"), 1));
                if (bean.getDeedTax() > 0)
                    mEstateTypeInfos.add(new EstateTypeInfo("deedTax", bean.getDeedTax(), Color.parseColor("#A9C5F3"), 2));
                if (bean.getIndividualIncomeTax() > 0)
                    mEstateTypeInfos.add(new EstateTypeInfo("individualIncomeTax", bean.getIndividualIncomeTax(), Color.parseColor("#F6D198"), 3));
                circularDiagramView.setIntervalAngle(0);
                circularDiagramView.setOffsetWidth(0);
                circularDiagramView.setCirclePercent(0.9f);
                circularDiagramView.setText_top("税费共", "#AAAAAA", 14);
                circularDiagramView.setText_bottom(bean.getTotalTax() + "元","#DB4C3F", 12);
                circularDiagramView.setContent(mEstateTypeInfos);
                // The tax link likewise comes from the bean.
                url = bean.getTaxesUrl();
                this.setOnClickListener(this);
            } else {
                this.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Extras go into a Bundle under the keys type, title and url, which WebViewActivity reads.
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle b = new Bundle();
        b.putString("type", "dkjsq");
        // The type and title extras are fixed strings, so the same values are sent whether the
        // stored url came from a monthly-payment or a tax branch.
        b.putString("title", "贷款计算器");
        b.putString("url", url);
        intent.putExtras(b);
        context.startActivity(intent);
    }
}
