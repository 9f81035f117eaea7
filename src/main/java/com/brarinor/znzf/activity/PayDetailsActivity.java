/*
 * Shows the details of one bill. initView reads billNo and whether isRefund is set, builds a GET
 * URL, and fetch sends it with xUtils HttpUtils over the app's SSL socket factory. The reply is
 * parsed into PayDetailsInfo, and when its result is 10000, initData copies the fields into the
 * text views. billType is F when the isRefund extra is present and Z otherwise, and the bill type
 * returned by the server sets the colour of the actual amount. Every path through fetch calls
 * closeLoading, which does nothing unless a dialog from showLoading is still showing.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.PayDetailsInfo;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PayDetailsActivity extends StatusBarActivity {
    @ViewInject(R.id.title_bar_leftback)
    TextView title_bar_leftback;
    @ViewInject(R.id.title_bar_centre)
    TextView title_bar_centre;

    @ViewInject(R.id.textView_pay_amount)
    TextView textView_pay_amount;
    @ViewInject(R.id.textView_state)
    TextView textView_state;
    @ViewInject(R.id.textView_order_no)
    TextView textView_order_no;
    @ViewInject(R.id.textView_pay_time)
    TextView textView_pay_time;
    @ViewInject(R.id.textView_pay_way)
    TextView textView_pay_way;
    @ViewInject(R.id.textView_address)
    TextView textView_address;
    @ViewInject(R.id.textView_pay_actual_amount)
    TextView textView_pay_actual_amount;
    @ViewInject(R.id.textView_order_describe)
    TextView textView_order_describe;

    PayDetailsInfo payDetailsInfo;
    private HttpUtils httpUtils=new HttpUtils();
    private Gson gson=new Gson();
    private String url="";
    private String billNo;
    /**
     * Z by default; initView switches it to F only when the isRefund extra is present, whatever
     * its value.
     */
    private String billType="Z";
    String msg;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_details);

        ViewUtils.inject(this);

        initView();
    }

    private void initView() {
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_centre.setText("支付详情");
        if (getIntent().getStringExtra("billNo")!=null){
            billNo=getIntent().getStringExtra("billNo");
        }
        if (getIntent().getStringExtra("isRefund")!=null){
            billType="F";
        }else {
            billType="Z";
        }
        // The query is the MD5 hash followed by billNo and billType; for a refund this ends with
        // "&billType=F".
        fetch(IP.getAppletOrder+ MD5Utils.md5("ihkapp_web")+"&billNo="+billNo+"&billType="+billType);
    }

    private void initData(PayDetailsInfo.DataBean dataBean) {
        try {

            // Both amount fields show the same billAmount with a ¥ prefix.
            textView_pay_actual_amount.setText("¥"+dataBean.getBillAmount());
            textView_pay_amount.setText("¥"+dataBean.getBillAmount());
            textView_state.setText(dataBean.getBillStatus());
            textView_order_no.setText(dataBean.getBillNo());
            textView_pay_time.setText(dataBean.getPayTime());
            textView_pay_way.setText(dataBean.getPayType());
            textView_address.setText(dataBean.getAddress());
            textView_order_describe.setText(dataBean.getMessage());
            // A refund bill (type F) shows the actual amount in black; every other type uses the
            // red_main colour.
            if (dataBean.getBillType().equals("F")){
                textView_pay_actual_amount.setTextColor(Color.BLACK);
            }else {
                textView_pay_actual_amount.setTextColor(getResources().getColor(R.color.red_main));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.title_bar_leftback)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
        }

    }


    private void fetch(String url){
        LogUtils.i("支付详情页::"+url);
        // The SSL factory is configured on the shared HttpUtils before each send, so every request
        // uses it.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(PayDetailsActivity.this));
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                final String result = responseInfo.result;
                try {
                    // Malformed JSON becomes null, so it fails the ok check below exactly like a
                    // reply whose result is not 10000.
                    payDetailsInfo = gson.fromJson(result, PayDetailsInfo.class);
                } catch (JsonSyntaxException e) {
                    payDetailsInfo = null;
                }
                boolean ok = payDetailsInfo != null && "10000".equals(payDetailsInfo.getResult());
                if (ok){
                    initData(payDetailsInfo.getData());
                }
                LogUtils.i("支付详情页："+result);
                // The loading dialog is closed on success and failure alike, before any error
                // toast appears.
                closeLoading();
                if (!ok){
                    msg="请求失败";
                    ToastUtils.showLong(msg);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                msg="请求失败";
                closeLoading();
                ToastUtils.showLong(msg);
            }
        });
    }

    public void showLoading() {
        loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "加载中…");
        loadingDialog.show();
    }

    public void closeLoading() {
        // Setting the field to null after dismissing makes repeated calls do nothing, and a dialog
        // that was never created is skipped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
