/*
 * Collects a feedback report and posts it to a server, using one of two forms chosen by the
 * launching intent's userType extra. For SALES, a grid of feedback types from the intent's data
 * list allows one choice, tracked by index. For any other type, the grid allows up to two choices,
 * stored on the beans themselves, and a radio group switches between a signed form that needs an
 * address and an unsigned one that needs an employee and a branch. The submit button checks the
 * active form, builds POST body parameters and hands them to http. On success, http shows a
 * confirmation dialog whose button calls resetParm to clear the form.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.FeedbackTypeBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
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

public class FeedBackActivity extends StatusBarActivity {

    @ViewInject(R.id.text_feedback)
    private TextView text_feedback;

    @ViewInject(R.id.edit_content)
    private EditText edit_content;

    @ViewInject(R.id.viewStub_sales)
    private ViewStub viewStub_sales;

    @ViewInject(R.id.viewStub_user)
    private ViewStub viewStub_user;

    /**
     * Progress dialog for the request in flight; showLoading creates a new one each time and
     * closeLoading dismisses and nulls it.
     */
    private Dialog loadingDialog;

    /**
     * Grid adapter built by whichever of initSales or initUser ran; the click listeners and
     * resetParm call notifyDataSetChanged on it to redraw the checked states.
     */
    private CommonAdapter adapter;

    /**
     * Stays CLIENT_USER unless the intent carries a userType string; every check compares against
     * SALES, so any other value takes the user-form path.
     */
    private String userType = "CLIENT_USER";

    /**
     * Values sent with a submission; onclick fills them from the inputs just before posting, and
     * http also logs them.
     */
    private String createUserId = "";
    private String propertyCertAddress = "";
    private String feedbackType = "";
    /**
     * Set by the radio group listener and true only while radioButton1 is checked; it starts
     * false, which matches the employee and branch markers that initUser makes visible.
     */
    private boolean signedOrNot = false;
    private String name = "";
    private String phone = "";
    private String idCardNo = "";
    private String employee = "";
    private String company = "";
    private String feedback = "";

    /**
     * Feedback types from the intent's data extra; in the user form each bean's selected flag is
     * the checkbox state, so clearing it must go through the beans.
     */
    private List<FeedbackTypeBean.DataBean> list = new ArrayList<>();

    // 直销
    private int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Injection must follow setContentView because the annotated fields and the onclick
        // handler are looked up in the inflated layout, and init uses those fields.
        ViewUtils.inject(this);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        init();
    }

    private void init() {
        // Prefixes the prompt with a red asterisk to mark the content field as required.
        text_feedback.setText(Html.fromHtml("&nbsp;<font color='#e82837'>*</font>请输入您想要反馈的问题"));

        // A form is inflated only when the intent has extras and a userType string; otherwise both
        // stubs stay uninflated and userType keeps its default.
        if (getIntent().getExtras() != null){
            if (getIntent().getStringExtra("userType") != null){
                userType = getIntent().getStringExtra("userType");
                list = (List<FeedbackTypeBean.DataBean>) getIntent().getSerializableExtra("data");
                if (userType.equals("SALES")){
                    initSales();
                }else {
                    initUser();
                }
            }
        }
    }


    /**
     * Shows the types as single-choice radio items: a tap stores its position in index and the
     * redraw checks only the cell whose position equals index, so the first type is chosen until
     * another is tapped.
     */
    private void initSales() {
        viewStub_sales.inflate();
        // Both stubs contain a view with this id, but only one stub is inflated, so this lookup
        // finds the sales grid.
        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new CommonAdapter<FeedbackTypeBean.DataBean>(this,list,R.layout.layout_type_item) {
            @Override
            public void convert(ViewHolder holder, FeedbackTypeBean.DataBean dataBean,int position) {
                holder.setText(R.id.rb_type,dataBean.getValue());
                holder.setChecked(R.id.rb_type,index == position);
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inflates the user stub, keeps the input fields that onclick reads later, and wires up the
     * multi-choice grid and the signed/unsigned radio group.
     */
    private void initUser() {
        viewStub_user.inflate();
        final GridView gridView = (GridView) findViewById(R.id.gridView);
        final RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup);
        final TextView t_address = (TextView) findViewById(R.id.t_address);
        TextView text_address = (TextView) findViewById(R.id.text_address);
        
        TextView text_name = (TextView) findViewById(R.id.text_name);
        TextView text_phone = (TextView) findViewById(R.id.text_phone);
        TextView text_card = (TextView) findViewById(R.id.text_card);
        final TextView t_employee = (TextView) findViewById(R.id.t_employee);
        TextView text_employee = (TextView) findViewById(R.id.text_employee);
        final TextView t_company = (TextView) findViewById(R.id.t_company);
        TextView text_company = (TextView) findViewById(R.id.text_company);

        // These fields are assigned only here, so they stay null in the sales form; the submit and
        // reset code reads them only when userType is not SALES.
        edit_address = (EditText) findViewById(R.id.edit_address);
        
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_card = (EditText) findViewById(R.id.edit_card);
        edit_employee = (EditText) findViewById(R.id.edit_employee);
        edit_company = (EditText) findViewById(R.id.edit_company);
        
        // Starts in the unsigned state, with employee and branch marked as required.
        t_employee.setVisibility(View.VISIBLE);
        t_company.setVisibility(View.VISIBLE);

        adapter = new CommonAdapter<FeedbackTypeBean.DataBean>(this,list,R.layout.layout_choice_item) {
            @Override
            public void convert(ViewHolder holder, FeedbackTypeBean.DataBean dataBean,int position) {
                holder.setText(R.id.cb_choice,dataBean.getValue());
                holder.setCheckBoxChecked(R.id.cb_choice,dataBean.getSelected());
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is toggled first and then the selected beans are counted; if the
                // count reaches three, the tapped item is unset again. For example, with two items
                // chosen, tapping a third gives a count of 3, shows the "at most two" toast and
                // keeps the original two. Tapping an item that is already chosen lowers the count,
                // so it passes.
                FeedbackTypeBean.DataBean dataBean = list.get(position);
                dataBean.setSelected(!dataBean.getSelected());
                int i = 0;
                for (FeedbackTypeBean.DataBean dataBean1:list){
                    if (dataBean1.getSelected()){
                        i++;
                    }
                }
                if (i > 2){
                    ToastUtils.showShort("最多选择两项");
                    dataBean.setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // radioButton1 means signed: the address marker shows and the employee and branch
                // markers hide. Any other checked id, including radioButton2 set by resetParm,
                // switches to the unsigned markers.
                switch (checkedId){
                    case R.id.radioButton1:
                        t_address.setVisibility(View.VISIBLE);
                        t_employee.setVisibility(View.INVISIBLE);
                        t_company.setVisibility(View.INVISIBLE);
                        signedOrNot = true;
                        break;
                    default:
                        t_address.setVisibility(View.INVISIBLE);
                        t_employee.setVisibility(View.VISIBLE);
                        t_company.setVisibility(View.VISIBLE);
                        signedOrNot = false;
                        break;
                }
            }
        });

    }


    /**
     * Handles the three injected click targets: back closes the activity, record opens
     * HistoryFeedbackActivity, and post checks the inputs and submits.
     */
    @OnClick(value = {R.id.image_back, R.id.btn_post, R.id.text_record})
    private void onclick(View v) {

        switch (v.getId()) {
            case R.id.image_back:
                 finish();
                break;
            case R.id.btn_post:

                // The creator id is read again from shared preferences under the USERID key on
                // every submit.
                createUserId = SharedPreferencesUtil.getString(this,"USERID");
                // Content shorter than five characters blocks both forms.
                if (edit_content.getText().toString().length() < 5) {
                    ToastUtils.showShort("反馈问题至少要填写5个字");
                } else {
                    feedback = edit_content.getText().toString();
                    RequestParams params = new RequestParams();
                    // The sales form sends only four fields, using the type key of the radio item
                    // at index.
                    if (userType.equals("SALES")){
                        feedbackType = list.get(index).getKey();
                        params.addBodyParameter("userType", userType);
                        params.addBodyParameter("createUserId", createUserId);
                        params.addBodyParameter("feedbackType", feedbackType);
                        params.addBodyParameter("feedback", feedback);
                    }else {
                        // Each break below leaves the switch before http runs, so a failed check
                        // shows its toast and sends nothing.
                        feedbackType = "";
                        for (FeedbackTypeBean.DataBean dataBean : list){
                            if (dataBean.getSelected()){
                                // Selected keys are joined, each followed by a comma, and the last
                                // comma is then cut off: keys A and B give "A,B," and then "A,B".
                                // An empty string means nothing was checked.
                                feedbackType += dataBean.getKey() + ",";
                            }
                        }
                        if (feedbackType.isEmpty()){
                            ToastUtils.showShort("至少选择一项反馈类别");
                            break;
                        }
                        feedbackType = feedbackType.substring(0,feedbackType.length()-1);
                        if (edit_name.getText().toString().isEmpty()){
                            ToastUtils.showShort("请输入签约人姓名");
                            break;
                        }
                        name = edit_name.getText().toString();
                        // The phone must pass AppUtils.isMobileNum; the ID card number is optional
                        // and is sent as typed.
                        if (!AppUtils.isMobileNum(edit_phone.getText().toString())) {
                            ToastUtils.showShort("请完整填写11位电话号码");
                            break;
                        }
                        phone = edit_phone.getText().toString();
                        idCardNo = edit_card.getText().toString();

                        // A signed report requires the property certificate address; an unsigned
                        // one requires the employee and then the branch. The other branch's fields
                        // are blanked so values from an earlier submission are not sent.
                        if (signedOrNot){
                            if (edit_address.getText().toString().isEmpty()){
                                ToastUtils.showShort("请完整填写房产证地址");
                                break;
                            }
                            propertyCertAddress = edit_address.getText().toString();
                            employee = "";
                            company = "";
                        }else {
                            if (edit_employee.getText().toString().isEmpty()){
                                ToastUtils.showShort("请填写营业员");
                                break;
                            }
                            employee = edit_employee.getText().toString();
                            if (edit_company.getText().toString().isEmpty()){
                                ToastUtils.showShort("请填写分行");
                                break;
                            }
                            company = edit_company.getText().toString();
                            propertyCertAddress = "";
                        }
                        // The user form sends all eleven fields, with signedOrNot sent as "true"
                        // or "false".
                        params.addBodyParameter("userType", userType);
                        params.addBodyParameter("createUserId", createUserId);
                        params.addBodyParameter("propertyCertAddress", propertyCertAddress);
                        params.addBodyParameter("feedbackType", feedbackType);
                        params.addBodyParameter("signedOrNot", String.valueOf(signedOrNot));
                        params.addBodyParameter("name", name);
                        params.addBodyParameter("phone", phone);
                        params.addBodyParameter("idCardNo", idCardNo);
                        params.addBodyParameter("employee", employee);
                        params.addBodyParameter("company", company);
                        params.addBodyParameter("feedback", feedback);
                    }
                    http(params);
                }
                break;
            case R.id.text_record:
                startActivity(new Intent(this,HistoryFeedbackActivity.class));
                break;
        }
    }


    /**
     * Posts the parameters to the save endpoint and reports the outcome; the loading dialog opens
     * before sending and is closed in both callbacks.
     */
    private void http(RequestParams params) {

        // The URL is the endpoint base followed by the MD5 digest of a fixed key string.
        String url = IP.saveFeedback+ MD5Utils.md5("APP_KEY_PLACEHOLDER") ;
        // Logs the submission in query-string form; the values themselves travel as POST body
        // parameters.
        LogUtils.i(url +
                "&userType="+userType +
                "&createUserId="+createUserId +
                "&feedbackType="+feedbackType +
                "&feedback="+feedback +
                "&propertyCertAddress="+propertyCertAddress +
                "&signedOrNot="+signedOrNot +
                "&name="+name +
                "&phone="+phone +
                "&idCardNo="+idCardNo +
                "&employee="+employee +
                "&company="+company );

        HttpUtils http = new HttpUtils();
        // Sets the HttpUtils cache expiry to 10 * 1000 milliseconds, which is ten seconds.
        http.configCurrentHttpCacheExpiry(10 * 1000);
        showLoading();
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.d(msg);
                        ToastUtils.showShort("提交失败");
                        closeLoading();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;

                        LogUtils.d(result);
                        closeLoading();
                        // Only a body that contains the "result": key somewhere after its first
                        // character is parsed; any other body is ignored once the dialog is
                        // closed. A result of 10000 opens the confirmation dialog, any other code
                        // shows the server's msg, and a parse error is only printed.
                        if (result.indexOf("\"result\":") > 0) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(result);

                                if (jsonObj.optInt("result") == 10000) {
                                    showDialog();
                                } else {
                                    ToastUtils.showShort(jsonObj.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }


    private void showDialog() {
        // The confirmation cannot be cancelled, so its button is the only way to close it;
        // confirming also clears the form through resetParm.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog)
                .setCancelable(false)
                .create();
        // show runs before the content view is swapped, so the AlertDialog builds its own layout
        // first and this custom view then replaces it.
        dialog.show();

        View v = View.inflate(this, R.layout.layout_custom_dialog, null);
        dialog.getWindow().setContentView(v);

        Button btn_comfirm = (Button) v.findViewById(R.id.btn_comfirm);
        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                resetParm();
            }
        });
    }


    /**
     * Returns the active form to its starting state after a successful post.
     */
    private void resetParm() {
        edit_content.setText("");
        if (userType.equals("SALES")){
            index = 0;
        }else {
            for (FeedbackTypeBean.DataBean dataBean : list){
                dataBean.setSelected(false);
            }
            // When this changes the checked button, the group listener restores the unsigned
            // markers and sets signedOrNot back to false.
            RadioButton rb = (RadioButton) findViewById(R.id.radioButton2);
            rb.setChecked(true);
            edit_address.setText("");
            edit_name.setText("");
            edit_phone.setText("");
            edit_card.setText("");
            edit_employee.setText("");
            edit_company.setText("");
        }
        // Redraws the grid so the cleared selections, or index 0, appear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Input fields of the user form, assigned only in initUser.
     */
    private EditText edit_address;
    private EditText edit_name;
    private EditText edit_phone;
    private EditText edit_card;
    private EditText edit_employee;
    private EditText edit_company;


    /**
     * Builds a new loading dialog on every call instead of reusing the previous one.
     */
    public void showLoading() {
        loadingDialog = new ProgressDialog().reateLoadingDialogs(FeedBackActivity.this, "加载中…");
        loadingDialog.show();
    }

    public void closeLoading() {
        // The guard makes a repeated call, or a call after the dialog is gone, do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


}
