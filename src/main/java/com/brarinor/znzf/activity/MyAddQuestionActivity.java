/*
 * Lets the user submit a new question under a chosen property type and module, or a reply to an
 * existing question, by a GET request. initData reads the mode from the intent extras and then
 * starts getTenement. When that request succeeds, it caches the three module lists in
 * SharedPreferences, picks the list that matches belongName, and builds both grids through
 * initAdapter. Tapping a type in the first grid rebuilds the module grid from that cache via
 * getLocalData. The ok button trims the text and calls sendHttp, which on a 10000 result
 * broadcasts the ask action and finishes.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.AskQuestionDialogAdapter;
import com.brarinor.znzf.bean.AskQuestionDialogBean;
import com.brarinor.znzf.bean.ModuleListBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.AllDisplayGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyAddQuestionActivity extends StatusBarActivity {


    private static final String TAG = "MyaddQuestionActivity";
    @ViewInject(R.id.title_bar_leftback)
    TextView title_bar_leftback;
    @ViewInject(R.id.title_bar_centre)
    TextView title_bar_centre;
    @ViewInject(R.id.askquestion_input_text)
    private EditText askquestion_input_text;
    @ViewInject(R.id.tv_askquestion_number)
    private TextView tv_askquestion_number;
    /**
     * Character budget shown by the counter hint; Rest_Length is derived as MAXLENGTH minus the
     * current text length, e.g. 60 - 12 = 48.
     */
    private final int MAXLENGTH = 60;
    private int Rest_Length = MAXLENGTH;
    private SpannableString msp = null;
    @ViewInject(R.id.ok)
    private Button ok;
    @ViewInject(R.id.gv_question)
    AllDisplayGridView gv_question;
    @ViewInject(R.id.gv_tenement)
    AllDisplayGridView gv_tenement;
    private final int DIALOG_CLASS_ONE = 11;
    private final int DIALOG_CLASS_TWO = 12;
    /**
     * questionId is only set in reAsk mode; moduleId is overwritten from the checked grid item
     * before a new question is sent, and cleared on ok in reAsk mode.
     */
    private String questionId = "", moduleId = "", content = "";
    private String type = "goAsk";
    private String title = "提问";
    private String usersId = "";
    /**
     * belongName is the display name of the property type (one of typeName), moduleName the name
     * of the selected module; sendHttp checks both and puts them into the success broadcast.
     */
    private String moduleName = "", belongName = "";
    private InternetUtils internetUtils;
    private HttpUtils httpUtils;
    private Gson gson;
    /**
     * beans1 holds the fixed type entries for gv_question; beans2 holds the modules of the current
     * type for gv_tenement and is replaced, not mutated, on each reload.
     */
    private List<AskQuestionDialogBean> beans1, beans2;
    private AskQuestionDialogAdapter askQuestionAdapter, askTenementAdapter;
    /**
     * Shared by getTenement and sendHttp; each request overwrites it before sending.
     */
    private String url;
    private static final int ASK = 7, FILTER = 8;
    private List<ModuleListBean.Module.Item> moduleItems;
    private ModuleListBean moduleListBean;
    /**
     * typeName and typeVALUE are parallel: index i pairs a display name with the code used by the
     * toAsk extra and the SharedPreferences keys, e.g. index 1 pairs "二手房" with "SECOND".
     */
    private String[] typeName = new String[]{"新房", "二手房", "租房"};
    private String[] typeVALUE = new String[]{"NEW", "SECOND", "RENT"};
    @ViewInject(R.id.linearLayout_filter)
    LinearLayout linearLayout_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        // Injection must precede initData, because the reAsk branch hides linearLayout_filter,
        // which is only assigned by ViewUtils.inject.
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData() {
        internetUtils = new InternetUtils(this);
        gson = new Gson();
        httpUtils = new HttpUtils();
        // Both requests in this class go through this one client, so the SSL factory is set once
        // before either is sent.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        beans1 = new ArrayList<>();
        beans2 = new ArrayList<>();
        for (int i = 0; i < typeName.length; i++) {
            beans1.add(new AskQuestionDialogBean(typeName[i]));
        }
        // Defaults the type to the first entry, "新房", so getTenement has a list to pick when no
        // extra overrides it.
        belongName = beans1.get(0).getContent();
        // For a reply this is replaced by the extra below, but sendHttp reads USERID from
        // SharedPreferences directly when building either URL.
        usersId = SharedPreferencesUtil.getString(this, "USERID");
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
            title = getIntent().getExtras().getString("title");
            // Modes: reAsk replies to questionId and hides the type/module filter; goAsk arrives
            // with module and type already named; toAsk carries a type code that is translated to
            // its display name.
            if (type.equals("reAsk")) {
                questionId = getIntent().getExtras().getString("questionId");
                usersId = getIntent().getExtras().getString("usersId");
                linearLayout_filter.setVisibility(View.GONE);
            } else if (type.equals("goAsk")) {
                moduleName = getIntent().getExtras().getString("moduleName");
                belongName = getIntent().getExtras().getString("belongName");
                moduleId = getIntent().getExtras().getString("moduleId");
                LogUtils.d("..." + moduleName);
            } else if (type.equals("toAsk")) {
                String belongstoType = getIntent().getExtras().getString("belongstoType");
                moduleId = getIntent().getExtras().getString("moduleId");
                if (belongstoType != null && !belongstoType.isEmpty()) {
                    // Maps the code to its name by index; an unknown code leaves belongName at its
                    // default.
                    for (int i = 0; i < typeVALUE.length; i++) {
                        if (belongstoType.equals(typeVALUE[i])) {
                            belongName = typeName[i];
                        }
                    }
                }
            }
        } else {
            // With no extras the mode is the empty string, which sendHttp treats like a new
            // question because it is not "reAsk".
            type = "";
        }
        // Runs in every mode, including reAsk. For a new question, sendHttp returns silently while
        // moduleName is empty, and only this request's success or the goAsk extras fill moduleName.
        getTenement();
    }

    private void initView() {
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_centre.setText(title);
        // Initial hint matches MAXLENGTH before any typing.
        setTextNumber("还可填写60个字");
        addEditTextListner();
    }


    /**
     * Called only after a successful module-list response, so both grids stay without adapters
     * until then.
     */
    private void initAdapter() {
        askQuestionAdapter = new AskQuestionDialogAdapter(this);
        Log.i(TAG, "initAdapter: " + beans1.size());
        askQuestionAdapter.setmList(beans1);
        gv_question.setAdapter(askQuestionAdapter);
        askTenementAdapter = new AskQuestionDialogAdapter(this);
        askTenementAdapter.setmList(beans2);
        gv_tenement.setAdapter(askTenementAdapter);

        // Only the type grid gets a listener here; the chosen module is read later through
        // askTenementAdapter.getCheckedId().
        askQuestionAdapter.setOnItemClickListener(new AskQuestionDialogAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, String content, String id, int position) {
                belongName = content;
                // Reads the lists cached by inserDB instead of making another request, then
                // preselects the first module, or the placeholder name with an empty moduleId.
                beans2 = getLocalData();
                moduleId = beans2.size() > 0 ? beans2.get(0).getId() : "";
                moduleName = beans2.size() > 0 ? beans2.get(0).getContent() : "暂无数据";
                askTenementAdapter.setNewData(beans2);
            }

        });


    }


    // 监听提问内容输入框字体个数
    private void addEditTextListner() {
        askquestion_input_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rest_Length is recomputed only while its previous value is non-negative, and
                // from the full text length rather than the change counts.
                if (Rest_Length >= 0) {
                    Rest_Length = MAXLENGTH - askquestion_input_text.getText().length();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // beforeTextChanged runs before onTextChanged, so this shows the count from the
                // previous edit; afterTextChanged then shows the new one.
                setTextNumber("还可填写" + Rest_Length + "个字");
            }

            @Override
            public void afterTextChanged(Editable s) {
                setTextNumber("还可填写" + Rest_Length + "个字");

            }
        });
    }

    /**
     * The red span runs from index 4 to length - 2, assuming a four-character prefix and a
     * two-character suffix: for "还可填写60个字" (8 characters) it colours indices 4 and 5, the "60".
     */
    private void setTextNumber(String s) {
        msp = new SpannableString(s);
        msp.setSpan(new ForegroundColorSpan(Color.RED), 4, s.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_askquestion_number.setText(msp);
    }


    @OnClick({R.id.title_bar_leftback, R.id.ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.ok:
                // A reply is not tied to a module, so moduleId is cleared before sending.
                if (type.equals("reAsk")) {
                    moduleId = "";
                }
                // Whitespace-only input trims to empty and is rejected with a toast before any
                // request.
                content = askquestion_input_text.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.showShort("请输入提问内容");
                } else {
                    sendHttp();
                }

                break;

        }

    }

    /**
     * 发送请求
     */
    private void sendHttp() {
        // Both names must be non-empty, except that a reply needs no moduleName. The placeholder
        // "暂无数据" set in getTenement is non-empty, so it passes this check.
        if (belongName.equals("") || (!type.equals("reAsk") && moduleName.equals(""))) {
            return;
        }
        if (internetUtils.getNetConnect()) {
            // The loading dialog opens before the checked-module test, so that early return has to
            // close it again.
            AppUtils.loadingDialog_show(this);
            if (!type.equals("reAsk")) {
                // With no module checked, no request is made and no message is shown; the dialog
                // is closed and the method returns.
                if (StringUtils.isEmpty(askTenementAdapter.getCheckedId())) {
                    AppUtils.close_dialog(this);
                    return;
                }
                moduleId = askTenementAdapter.getCheckedId();
            }
            // Both URLs URL-encode only content; the other values are appended as stored. UTF-8 is
            // a charset every Java platform supports, so the catch is not expected to run.
            try {
                if (type.equals("reAsk")) {
                    url = IP.QuestionAnswerManagerReply + "&ukey=" + MD5Utils.md5("UKEY_PLACEHOLDER") + "&usersId="
                            + SharedPreferencesUtil.getString(this, "USERID") + "&questionId=" + questionId + "&content="
                            + URLEncoder.encode(content, "utf-8") + "&replyId=" + "&userPushToken=" + AppUtils
                            .getJpushID
                                    (this) + "&encrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT");
                } else {
                    url = IP.toAsk + MD5Utils.md5("UKEY_PLACEHOLDER") + "&ukey=&usersId=" + SharedPreferencesUtil
                            .getString(this, "USERID") + "&questionId=" + questionId + "&moduleId=" +
                            moduleId + "&content=" + URLEncoder.encode(content, "utf-8") + "&userPushToken=" +
                            AppUtils.getJpushID(this) + "&encrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The callbacks close the loading dialog on both failure and success.
            httpUtils.send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            LogUtils.d(arg1);
                            AppUtils.close_dialog(MyAddQuestionActivity.this);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            String result = arg0.result;
                            LogUtils.d(result);
                            AppUtils.close_dialog(MyAddQuestionActivity.this);
                            // Responses without the text "result" past index 0 are ignored after
                            // the dialog closes; a JSON object starts with "{", so a real key sits
                            // at index 1 or later.
                            if (result.indexOf("result") > 0) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // Only "10000" counts as success; any other code shows the
                                    // server's msg.
                                    if (json.optString("result").equals("10000")) {
                                        ToastUtils.showShort("提交成功");
                                        // Receivers of this action learn of the submission; for a
                                        // new question they also get the type and module names
                                        // chosen here.
                                        Intent intent = new Intent("com.brarinor.znzf.ask");
                                        if (!type.equals("reAsk")) {
                                            LogUtils.d(moduleName + ";" + belongName);
                                            intent.putExtra("moduleName", moduleName);
                                            intent.putExtra("belongName", belongName);
                                        }
                                        sendBroadcast(intent);
                                        finish();
                                    } else {
                                        ToastUtils.showShort(json.optString("msg"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

            );
        } else

        {
            ToastUtils.showShort("网络不给力，请检查网络");
        }
    }

    /**
     * 获取项目列表
     */
    public void getTenement() {
        // Closed in both callbacks below.
        AppUtils.loadingDialog_show(this);
        // The module list is requested for the city stored under CityID.
        url = IP.getModuleList + MD5Utils.md5("UKEY_PLACEHOLDER") + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID");
        Log.i("MyaddQuestionActivity", "getTenement: " + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtils.d(arg1);
                AppUtils.close_dialog(MyAddQuestionActivity.this);
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                AppUtils.close_dialog(MyAddQuestionActivity.this);
                try {
                    String result = arg0.result;
                    Log.i("MyaddQuestionActivity", "onSuccess: "+arg0);
                    moduleListBean = gson.fromJson(result, ModuleListBean.class);
                    // On result 10000 all three lists are cached first, so later type switches
                    // through getLocalData can serve any type, not just the current one.
                    if (moduleListBean.result == 10000) {
                        inserDB();
                        // This local list shadows the field; it is assigned to the field below
                        // through the qualified this.
                        List<AskQuestionDialogBean> beans2 = new ArrayList<>();
                        // Picks the list for the current belongName; e.g. goAsk with belongName
                        // "租房" builds the grid from data.RENT.
                        if (belongName.equals("新房")) {
                            moduleItems = moduleListBean.data.NEW;
                        } else if (belongName.equals("二手房")) {
                            moduleItems = moduleListBean.data.SECOND;
                        } else if (belongName.equals("租房")) {
                            moduleItems = moduleListBean.data.RENT;
                        }

                        for (int a = 0; a < moduleItems.size(); a++) {
                            AskQuestionDialogBean askQuestionDialogBean = new AskQuestionDialogBean(moduleItems
                                    .get(a).moduleName);
                            askQuestionDialogBean.setId(moduleItems.get(a).moduleId);
                            beans2.add(askQuestionDialogBean);
                        }

                        MyAddQuestionActivity.this.beans2 = beans2;
                        // Preselects the first module; with an empty list moduleName becomes the
                        // placeholder and moduleId empty.
                        moduleName = beans2.size() > 0 ? beans2.get(0).getContent() : "暂无数据";
                        moduleId = beans2.size() > 0 ? beans2.get(0).getId() : "";
                        initAdapter();
                    } else {
                        ToastUtils.showShort(moduleListBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });


    }

    /**
     * Rebuilds the module entries for belongName from the JSON that inserDB stored under NEW,
     * SECOND or RENT; a name outside typeName maps to the empty key.
     */
    private List<AskQuestionDialogBean> getLocalData() {
        List<AskQuestionDialogBean> beans2 = new ArrayList<>();
        LogUtils.d(belongName);
        String json = SharedPreferencesUtil.getString(this, belongName.equals("新房") ? "NEW" : belongName.equals("二手房") ? "SECOND" :
                belongName.equals("租房") ? "RENT" : "");
        moduleItems = gson.fromJson(json, new TypeToken<List<ModuleListBean.Module.Item>>() {
        }.getType());
        for (int a = 0; a < moduleItems.size(); a++) {
            AskQuestionDialogBean askQuestionDialogBean = new AskQuestionDialogBean(moduleItems
                    .get(a).moduleName);
            askQuestionDialogBean.setId(moduleItems.get(a).moduleId);
            beans2.add(askQuestionDialogBean);
        }
        return beans2;
    }

    /**
     * Writes each category's item list as JSON under its code, the same keys getLocalData reads
     * back.
     */
    protected void inserDB() {
        SharedPreferencesUtil.saveString(this, "NEW", gson.toJson(moduleListBean.data.NEW));
        SharedPreferencesUtil.saveString(this, "SECOND", gson.toJson(moduleListBean.data.SECOND));
        SharedPreferencesUtil.saveString(this, "RENT", gson.toJson(moduleListBean.data.RENT));

    }


}
