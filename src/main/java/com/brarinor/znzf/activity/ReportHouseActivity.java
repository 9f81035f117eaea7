/*
 * Shows a form for reporting a property listing as false: it loads the list of report reasons from
 * the server into a checkbox list, then posts the chosen reasons with a required note. The
 * property id and number come from the launching Intent's extras. onCreate sets up the HTTP
 * client, the loading dialog and Gson, then runs initTitle, initView and requestData in that
 * order. The adapter and dataBeanList made in initView are filled by requestData's callback, and
 * commitData reads them. Each row's checkbox writes its state back into its DataBean, which is how
 * commitData finds the selected reasons.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.ReportHouseBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.MyListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 举报虚假房源
 */
public class ReportHouseActivity extends StatusBarActivity {
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;        //返回
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;                //title
    @ViewInject(R.id.title_bar_right_icon4)
    private TextView title_bar_right_icon4;            //举报
    @ViewInject(R.id.tv_propertyNo)
    private TextView tv_propertyNo;
    @ViewInject(R.id.mylv)
    private MyListView mylv;
    @ViewInject(R.id.et)
    private EditText et;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.sv_container)
    private ScrollView sv_container;

    /**
     * Kept so that anonymous callbacks can pass the activity as a Context.
     */
    private ReportHouseActivity me = this;
    private HttpUtils httpUtils;
    private DialogUtils dialogUtils;
    private Gson gson;
    private String propertyId;
    private String propertyNo;
    /**
     * Rebuilt from empty on every submit, so reasons from an earlier attempt are not carried over.
     */
    private String complaintsType = "";

    /**
     * Holds the reasons shown in the list. It stays null if initView returns early, and commitData
     * checks for that.
     */
    private List<ReportHouseBean.DataBean> dataBeanList;
    private CommonAdapter commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_house);
        ViewUtils.inject(this);

        httpUtils = new HttpUtils();
        // The HTTP client uses the socket factory from SSLFactory for HTTPS requests; both
        // requests in this activity go through it.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        dialogUtils = new DialogUtils(this);
        gson = new Gson();

        initTitle();
        initView();
        requestData();
    }

    /** 标题相关 */
    private void initTitle() {
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setText("虚假房源举报");
        title_bar_right_icon4.setTextColor(getResources().getColor(R.color.red_main));
        title_bar_right_icon4.setText("提交");
        title_bar_right_icon4.setVisibility(View.VISIBLE);
    }

    /** 页面相关 */
    private void initView() {
        // Without a property id there is nothing to report, so the list and adapter are not set up
        // and only a toast is shown.
        propertyId = getIntent().getStringExtra("propertyId");
        if (TextUtils.isEmpty(propertyId)) {
            ToastUtils.showShort("获取信息失败");
            return;
        }
        propertyNo = getIntent().getStringExtra("propertyNo");
        if (propertyNo != null && !propertyNo.equals("")) {
            tv_propertyNo.setText("房源编号：" + propertyNo);
            tv_propertyNo.setVisibility(View.VISIBLE);
        } else {
            tv_propertyNo.setVisibility(View.GONE);
        }

        dataBeanList = new ArrayList<>();
        // The adapter wraps dataBeanList itself, so requestData can refill that list and call
        // notifyDataSetChanged without making a new adapter.
        commonAdapter = new CommonAdapter<ReportHouseBean.DataBean>(this, dataBeanList, R.layout.item_reporthouse_layout) {
            @Override
            public void convert(ViewHolder holder, final ReportHouseBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv, dataBean.getKeyValue());

                CheckBox cb = ((CheckBox) holder.getView(R.id.cb));
                // Each change is stored on the bean, not read back from the views later, so the
                // selection survives rows being redrawn by the list.
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dataBean.setChecked(isChecked);
                    }
                });
            }
        };
        mylv.setAdapter(commonAdapter);
    }

    /** 网络请求数据 */
    private void requestData() {
        // The query string is the endpoint in IP.getCouponsType, an MD5 hash of a fixed string,
        // then the stored user id, the encrypt value, the push id and the app version. Only the
        // base endpoint is logged, not the full URL.
        String url = IP.getCouponsType + MD5Utils.md5("ihkapp_web")
                + "&usersId=" + SharedPreferencesUtil.getString(me, "USERID") + "&userEncrypt=" + SharedPreferencesUtil.getString(me, "ENCRYPT")
                + "&userPushToken=" + AppUtils.getJpushID(this) + "&appVersion=" + AppUtils.getVersionName(me);
        LogUtils.i("获取举报相关信息:" + IP.getCouponsType);
        if (AppUtils.isNetworkAvailable(me)) {
            dialogUtils.show();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // On failure the dialog is closed and nothing else happens, so the list stays
                    // empty and the scroll view stays in its layout visibility.
                    dialogUtils.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dialogUtils.dismiss();
                    String result = responseInfo.result;
                    //解析
                    try {
                        // An empty "data" value can arrive as an empty string, which Gson cannot
                        // bind to a list. It is rewritten as an empty array so parsing gives zero
                        // reasons. The match cannot be at index 0 because the body starts with a
                        // brace.
                        if (result.indexOf("\"data\":\"\"") > 0) {
                            result = result.replace("\"data\":\"\"", "\"data\":[]");
                        }
                        ReportHouseBean bean = gson.fromJson(result, ReportHouseBean.class);
                        // Clearing first means a repeated load replaces the reasons rather than
                        // adding duplicates.
                        dataBeanList.clear();
                        dataBeanList.addAll(bean.getData());
                        commonAdapter.notifyDataSetChanged();
                        // The container is shown only after a successful parse. Any parse or
                        // null-data error falls to the catch and shows a toast instead.
                        sv_container.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ToastUtils.showShort("解析数据失败");
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }

    }

    @OnClick({R.id.title_bar_leftback_black, R.id.title_bar_right_icon4})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:             //返回
                finish();
                break;
            case R.id.title_bar_right_icon4:                //举报
                commitData();
                break;
        }
    }

    /**
     * Checks run in a fixed order: reasons were loaded, at least one is checked, and the note is
     * not blank. Only then is the POST built.
     */
    private void commitData(){
        if (dataBeanList == null) {
            ToastUtils.showShort("获取信息失败");
            return;
        }
        complaintsType = "";
        // Joins the key names of the checked reasons, each followed by a comma. For example,
        // checked keys A and B give "A,B,".
        for(ReportHouseBean.DataBean bean : dataBeanList){
            if(bean.isChecked()){
                complaintsType += bean.getKeyName() + ",";
            }
        }
        if(TextUtils.isEmpty(complaintsType)){
            ToastUtils.showShort("请选择举报原因！");
            return;
        }

        if(TextUtils.isEmpty(et.getText().toString().trim())){
            ToastUtils.showShort("请填写补充说明！");
            return;
        }

        if(complaintsType.lastIndexOf(",") != -1) {
            // Drops the final comma, so "A,B," becomes "A,B" before it is sent as complaintsType.
            complaintsType = complaintsType.substring(0, complaintsType.lastIndexOf(","));
        }
        String url = IP.reportHouse + MD5Utils.md5("ihkapp_web")
                + "&usersId=" + SharedPreferencesUtil.getString(me, "USERID") + "&userEncrypt=" + SharedPreferencesUtil.getString(me, "ENCRYPT")
                + "&userPushToken=" + AppUtils.getJpushID(this) + "&appVersion=" + AppUtils.getVersionName(me);
        LogUtils.i("举报房源:" + IP.reportHouse);

        RequestParams params = new RequestParams();
        params.addBodyParameter("propertyId",propertyId);
        params.addBodyParameter("complaintsType",complaintsType);
        // The note is trimmed here the same way as in the blank check above, so what passed the
        // check is what gets sent.
        params.addBodyParameter("complaintsSupply",et.getText().toString().trim());

        if (AppUtils.isNetworkAvailable(me)) {
            // A local dialog with its own message is used here, separate from the loading dialog
            // in the field.
            final DialogUtils dialogUtils = new DialogUtils(me,"正在提交数据...");
            dialogUtils.show();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // The failure message from the library is shown as it comes.
                    ToastUtils.showShort(s);
                    dialogUtils.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dialogUtils.dismiss();
                    String result = responseInfo.result;
                    //解析
                    try {
                        JSONObject json = new JSONObject(result);
                        // A result code of "10000" counts as success. It opens a confirmation
                        // dialog, and tapping it closes this screen. Any other code shows the
                        // server's msg text.
                        if(json.getString("result").equals("10000")){
                            DialogUtils.getCommonDialog(me, R.layout.dialog_hook_layout, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, null);
                        } else {
                            ToastUtils.showShort(json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        ToastUtils.showShort("解析数据失败");
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }
}
