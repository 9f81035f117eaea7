/*
 * A screen for reporting errors in a property listing: the user ticks one or more reasons, types a
 * note and submits them to the server. initData sets up the HTTP client, title bar and list, then
 * requestData loads the reason options by GET into dataBeanList. Each list row's checkbox writes
 * its state back into its bean, so commitData reads the selection from dataBeanList rather than
 * from the views. A tap on the title bar's right text runs commitData, which validates the input
 * and POSTs it. Only a reply whose result is "10000" shows a confirmation dialog that closes the
 * activity.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.ReportHouseBean;
import com.brarinor.znzf.category.entry.util.NormalDialogOption;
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
 * 房源纠错页
 */
public class ReportSecondHouseActivity extends MyBaseLoadingActivity {

    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;

    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;

    @ViewInject(R.id.iv_chat)
    private ImageView iv_chat;

    @ViewInject(R.id.title_bar_right_icon4)
    private TextView title_bar_right_icon4;

    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;

    @ViewInject(R.id.tv_propertyNo)
    private TextView tv_propertyNo;

    @ViewInject(R.id.tv_totle)
    private TextView tv_totle;

    @ViewInject(R.id.et)
    private EditText et;

    @ViewInject(R.id.mylv)
    private MyListView mylv;

    @ViewInject(R.id.sv_container)
    private ScrollView sv_container;

    @ViewInject(R.id.ll_report)
    private LinearLayout ll_report;//我要报错选择框

    @ViewInject(R.id.tv_bh)
    private TextView tv_bh;//编号：

    /**
     * Alias for the activity, used as the Context in the HTTP and utility calls made from
     * anonymous callbacks.
     */
    private ReportSecondHouseActivity me = this;
    private HttpUtils httpUtils;
    private DialogUtils dialogUtils;

    private Gson gson;
    /**
     * Shared by the adapter, the GET callback that fills it, and commitData, which scans it for
     * checked entries.
     */
    private List<ReportHouseBean.DataBean> dataBeanList;
    private CommonAdapter commonAdapter;

    /**
     * Rebuilt from scratch on every submit, so a previous attempt's selection never leaks into the
     * next one.
     */
    private String complaintsType = "";//投诉内容
    private String propertyId;
    private String propertyNo;//房源编号

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_report_second_house;
    }

    @Override
    public void initData() {
        this.httpUtils = new HttpUtils();
        // The SSL factory is set before any request is sent, so both the GET and the POST use it.
        this.httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        dialogUtils = new DialogUtils(this);
        gson = new Gson();

        // Order matters: initView creates dataBeanList and commonAdapter, which the requestData
        // callback clears and notifies.
        initTitle();
        initView();
        requestData();
    }

    private void initTitle() {
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setText("房源纠错");

        iv_chat.setVisibility(View.GONE);

        title_bar_right_icon4.setTextColor(Color.parseColor("#e82837"));
        title_bar_right_icon4.getPaint().setFakeBoldText(true);//加粗
        title_bar_right_icon4.setText("提交");
        title_bar_right_icon4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title_bar_right_icon4.setVisibility(View.VISIBLE);

        RelativeLayout1.setBackgroundColor(Color.WHITE);
    }

    private void initView() {
        //键盘弹出时平移窗口，不调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Intent intent = getIntent();
        propertyId = intent.getStringExtra("propertyId");
        propertyNo = intent.getStringExtra("propertyNo");

        // The number and its label are shown or hidden together. A null or empty propertyNo hides
        // both, so no bare label is left.
        if (propertyNo != null && !propertyNo.equals("")) {
            tv_propertyNo.setText(propertyNo);
            tv_propertyNo.setVisibility(View.VISIBLE);
            tv_bh.setVisibility(View.VISIBLE);
        } else {
            tv_propertyNo.setVisibility(View.GONE);
            tv_bh.setVisibility(View.GONE);
        }

        dataBeanList = new ArrayList<>();
        // Each row shows the bean's keyValue as its text. Submission later uses keyName, so the
        // two fields play different roles.
        commonAdapter = new CommonAdapter<ReportHouseBean.DataBean>(this, dataBeanList, R.layout.item_report_second_house_layout) {
            @Override
            public void convert(ViewHolder holder, final ReportHouseBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv, dataBean.getKeyValue());
                final CheckBox cb = holder.getView(R.id.cb);
                // Selection lives in the bean, not the view; commitData relies on isChecked()
                // being kept current by this listener.
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dataBean.setChecked(isChecked);
                    }
                });
            }
        };
        mylv.setAdapter(commonAdapter);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 100, e.g. 12 characters displays "12/100". The
                // count is updated only after each edit.
                tv_totle.setText(s.length() + "/" + "100");
            }
        });
    }

    private void requestData() {
        String userPushToken = AppUtils.getJpushID(me);//别名
        String app_version = AppUtils.getVersionName(me);//版本号

        // The user id, encrypt value, push alias and app version go in the query string;
        // commitData builds its URL the same way.
        String reportHouseUrl = IP.getCouponsType + MD5Utils.md5("YOUR_APP_KEY");
        reportHouseUrl = reportHouseUrl
                + "&usersId=" + SharedPreferencesUtil.getString(me, "USERID")
                + "&userEncrypt=" + SharedPreferencesUtil.getString(me, "ENCRYPT")
                + "&userPushToken=" + userPushToken
                + "&appVersion=" + app_version;
        // Only the base address is logged, without the user parameters appended above.
        LogUtils.i("获取举报相关信息:" + IP.getCouponsType);

        // With no network, nothing is sent and the loading dialog is never shown.
        if (AppUtils.isNetworkAvailable(me)) {
            dialogUtils.show();
            httpUtils.send(HttpRequest.HttpMethod.GET, reportHouseUrl, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    ToastUtils.showShort("数据请求失败");
                    dialogUtils.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    dialogUtils.dismiss();

                    String result = arg0.result;
                    try {
                        // An empty list can arrive as the string "data":"". Rewriting it to
                        // "data":[] lets Gson read it as an empty array instead of failing on a
                        // string where a list is expected.
                        if (result.indexOf("\"data\":\"\"") > 0) {//说明"data":""，即数组为空
                            result = result.replace("\"data\":\"\"", "\"data\":[]");
                        }

                        ReportHouseBean thomeBean = gson.fromJson(result, ReportHouseBean.class);
                        // Replaces rather than appends, so the list never holds duplicate reasons.
                        dataBeanList.clear();
                        dataBeanList.addAll(thomeBean.getData());
                        commonAdapter.notifyDataSetChanged();

                        // The content is revealed only after a successful parse. If parsing
                        // throws, this line is skipped and only a toast appears.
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

    private void commitData() {
        // Each checked keyName is followed by a comma, e.g. checked "a" and "c" give "a,c,".
        complaintsType = "";
        for (ReportHouseBean.DataBean dataBean : dataBeanList) {
            if (dataBean.isChecked()) {//被选中的
                complaintsType += dataBean.getKeyName() + ",";
            }
        }

        // Reasons are checked before the note, so with neither filled in only the reason prompt
        // appears.
        if (TextUtils.isEmpty(complaintsType)) {
            ToastUtils.showShort("请选择举报原因！");
            return;
        }

        // A note made only of spaces counts as empty. The same trimmed text is what gets sent
        // below.
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            ToastUtils.showShort("请填写补充说明！");
            return;
        }

        //去掉最后一个","
        int lastIndexOf = complaintsType.lastIndexOf(",");//得到最后一个","的下标
        // Past the emptiness check the string always ends with a comma, so this trims the last
        // one: "a,c," becomes "a,c".
        if (lastIndexOf != -1) {
            complaintsType = complaintsType.substring(0, complaintsType.lastIndexOf(","));//从下标0开始到lastIndexOf
        }

        String userPushToken = AppUtils.getJpushID(me);//别名
        String app_version = AppUtils.getVersionName(me);//版本号

        String reportHouseUrl = IP.reportHouse + MD5Utils.md5("YOUR_APP_KEY");
        reportHouseUrl = reportHouseUrl
                + "&usersId=" + SharedPreferencesUtil.getString(me, "USERID")
                + "&userEncrypt=" + SharedPreferencesUtil.getString(me, "ENCRYPT")
                + "&userPushToken=" + userPushToken
                + "&appVersion=" + app_version;
        LogUtils.i("举报房源:" + IP.reportHouse);

        // Form body fields: the listing id from the intent extra, the comma-joined reasons and the
        // trimmed note.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("propertyId", propertyId);
        requestParams.addBodyParameter("complaintsType", complaintsType);
        requestParams.addBodyParameter("complaintsSupply", et.getText().toString().trim());

        if (AppUtils.isNetworkAvailable(me)) {
            // This local dialog hides the field of the same name so the prompt can carry its own
            // message. A new one is created on each submit.
            final DialogUtils dialogUtils = new DialogUtils(me, "正在提交数据...");
            dialogUtils.show();
            httpUtils.send(HttpRequest.HttpMethod.POST, reportHouseUrl, requestParams, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // Failure shows the message string passed in by the HTTP library, not a fixed
                    // text.
                    ToastUtils.showShort(arg1);
                    dialogUtils.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    dialogUtils.dismiss();

                    String result = arg0.result;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // Only "10000" leads to the thank-you dialog. Any other code shows the
                        // server's msg, and a missing key throws JSONException, which is caught
                        // below.
                        if (jsonObject.getString("result").equals("10000")) {
                            showResultHint();
                        } else {
                            ToastUtils.showShort(jsonObject.getString("msg"));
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

    private void showResultHint() {
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        // One confirm button only, and a touch outside does not dismiss it, so the callback is the
        // only way out.
        normalDialogOption.affirmBtnColor = Color.parseColor("#e82837");
        normalDialogOption.justAffirmBtn = true;
        normalDialogOption.canCancelOutSide = false;

        com.brarinor.znzf.category.entry.util.DialogUtils.getInstance().showDialog(ReportSecondHouseActivity.this, "谢谢你的反馈", "我们后台工作人员将会进行核实，并作出相应的处理！", "谢谢你的反馈", normalDialogOption, new com.brarinor.znzf.category.entry.util
                .DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String content, boolean isAffirm) {
                // Closes the activity whatever isAffirm holds, ending the flow after a successful
                // report.
                finish();
            }
        });
    }

    /**
     * The click handler is bound by xUtils annotation, one method for both title-bar views, told
     * apart by id.
     */
    @OnClick({R.id.title_bar_leftback_black, R.id.title_bar_right_icon4})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black://返回键
                finish();
                break;
            case R.id.title_bar_right_icon4://右边的文字
                commitData();
                break;
        }
    }
}
