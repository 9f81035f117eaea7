/*
 * Runs a screen where the user writes a question of up to 60 characters, picks a housing category
 * and a question category, and submits it with a GET request. Start-up runs onCreate, then init,
 * then initIntent, then initView and getData, and each step relies on fields the one before it
 * set. Question categories come either from lists cached in SharedPreferences under NEW, SECOND
 * and RENT, or from a FILTER request that fills that cache. The two selection dialogs share one
 * adapter and write the chosen names and ids back into fields that the ASK request then sends. A
 * successful ASK sends a broadcast and finishes the activity.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提问
 *
 */
@ContentView(R.layout.activity_askquestion)
public class AskQuestionActivity extends StatusBarActivity {

    /**
     * Shared by both category dialogs: each dialog swaps in its own list, and the OK handler reads
     * the checked item's name and id back from it.
     */
    private AskQuestionDialogAdapter askQuestionDialogAdapter;
    //输入框最多输入60字
    private final int MAXLENGTH = 60;
    /**
     * 输入框还可以填写的字数
     */
    private int Rest_Length = MAXLENGTH;
    /**
     * Every text change in this field recomputes Rest_Length through the watcher added in
     * addEditTextListner.
     */
    @ViewInject(R.id.askquestion_input_text)
    private EditText askquestion_input_text;
    /**
     * 还可以填写N个字
     */
    @ViewInject(R.id.tv_askquestion_number)
    private TextView tv_askquestion_number;
    /**
     * Rebuilt on every setTextNumber call rather than edited in place.
     */
    private SpannableString msp = null;
    /**
     * 房源分类dialog
     */
    private final int DIALOG_CLASS_ONE = 0x0B;
    /**
     * Holds the three housing categories, built from typeName in init; its first entry is the
     * default belongName.
     */
    private List<AskQuestionDialogBean> beans1;
    /**
     * Question categories for the current belongName, each with its moduleId; replaced by
     * getLocalData or by the FILTER response.
     */
    private List<AskQuestionDialogBean> beans2;
    /**
     * 请选择问题分类dialog
     */
    private final int DIALOG_CLASS_TWO = 0x0C;

    //房源分类
    @ViewInject(R.id.tv_class_1)
    private TextView tv_class_1;
    //问题分类
    @ViewInject(R.id.tv_class_2)
    private TextView tv_class_2;
    @ViewInject(R.id.ok)
    private Button ok;
    //标题
    @ViewInject(R.id.title_bar_centre)
    TextView title_bar_centre;
    //返回
    @ViewInject(R.id.title_bar_leftback)
    TextView title_bar_leftback;
    private Dialog loadingDialog;

    /**
     * Only the reAsk mode sets this; in other modes it is sent as an empty parameter.
     */
    private String questionId = "";
    /**
     * Sent with the ASK request; set from the chosen category, or cleared just before submitting
     * in reAsk mode.
     */
    private String moduleId = "";
    private String content = "";
    /**
     * Mode chosen by the caller: reAsk, goAsk or toAsk, or the empty string when the intent has no
     * extras.
     */
    private String type = "goAsk";
    private String title = "提问";
    /**
     * Read from the saved USERID in initIntent, unless a reAsk intent supplies its own.
     */
    private String usersId = "";
    private String moduleName = "";
    /**
     * Display name of the housing category; it selects both the cache key in getLocalData and the
     * list taken from the FILTER response.
     */
    private String belongName = "";
    /**
     * 用于下拉框
     */
    private List<AskQuestionDialogBean> dialogBeans;
    /**
     * 房源分类
     */
    private String[] typeName = new String[]{"新房", "二手房", "租房"};
    /**
     * Parallel to typeName by index, so the code "SECOND" at index 1 maps to the name "二手房".
     */
    private String[] typeVALUE = new String[]{"NEW", "SECOND", "RENT"};
    @ViewInject(R.id.linearLayout_filter)
    LinearLayout linearLayout_filter;
    // 网络工具类
    private InternetUtils internetUtils;
    private HttpUtils httpUtils;
    /** 所有问题分类的集合 */
    private List<ModuleListBean.Module.Item> moduleItems;
    /** gson解析 */
    private Gson gson;
    /** ModuleListBean的引用 */
    private ModuleListBean moduleListBean;
    /** 提问活动 */
    private static final int ASK = 0x07;
    /** 过滤,筛选数据 */
    private static final int FILTER = 0x08;
    /**
     * Rebuilt by sendHttp for each request.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before init, because initIntent and initView use the injected views.
        ViewUtils.inject(this);
        init();
    }

    /**
     * 获取提问的方式,“提问”还是“我要提问”
     */
    private void initIntent() {
        usersId = SharedPreferencesUtil.getString(this, "USERID");
        // Defaults to the first housing type, which works only because init fills beans1 before
        // calling this method.
        belongName = beans1.get(0).getContent();
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
            title = getIntent().getExtras().getString("title");
            // reAsk hides the category filter, and onClick later clears moduleId, so a re-ask
            // carries no category.
            if (type.equals("reAsk")) {
                questionId = getIntent().getExtras().getString("questionId");
                usersId = getIntent().getExtras().getString("usersId");
                linearLayout_filter.setVisibility(View.GONE);
            } else if (type.equals("goAsk")) {
                moduleName = getIntent().getExtras().getString("moduleName");
                belongName = getIntent().getExtras().getString("belongName");
                moduleId = getIntent().getExtras().getString("moduleId");
                LogUtils.d( "..." + moduleName);
            } else if (type.equals("toAsk")) {
                String		belongstoType = getIntent().getExtras().getString("belongstoType");
                moduleId = getIntent().getExtras().getString("moduleId");

                // Maps the housing code to its display name; an unknown or missing code leaves the
                // default first type in place.
                if (belongstoType != null && !belongstoType.isEmpty()) {
                    for (int i = 0; i < typeVALUE.length; i++) {
                        if (belongstoType.equals(typeVALUE[i])) {
                            belongName = typeName[i];
                        }
                    }
                }
            }
        } else {
            // With no extras, the empty type makes showGivenModule return false, so the first
            // category becomes the default.
            type = "";
        }
        // Runs after all fields are set, so the title and housing name shown are final; getData
        // runs last because it depends on belongName.
        initView();
        getData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_centre.setText(title);
        tv_class_1.setText(belongName);
        // The starting count matches MAXLENGTH, since the field is still empty.
        setTextNumber("还可填写60个字");
        addEditTextListner();
    }

    /**
     * 初始化
     */
    private void init() {
        internetUtils = new InternetUtils(this);
        gson = new Gson();
        httpUtils = new HttpUtils();
        // Every request from this screen goes through this configured client.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(AskQuestionActivity.this));
        dialogBeans = new ArrayList<AskQuestionDialogBean>();
        askQuestionDialogAdapter = new AskQuestionDialogAdapter(this);
        beans1 = new ArrayList<AskQuestionDialogBean>();
        beans2 = new ArrayList<AskQuestionDialogBean>();
        // Builds the housing list in typeName order, so positions match typeVALUE.
        for (int i = 0; i < typeName.length; i++) {
            beans1.add(new AskQuestionDialogBean(typeName[i]));
        }
        // Continues the start-up chain; the lists and network tools above must exist before it
        // runs.
        initIntent();
    }

    /**
     * 获取问题分类
     */
    public void getData() {
        // INSERT is set only by inserDB after a successful FILTER response; once set, categories
        // are read from the cache and no network call is made.
        if (SharedPreferencesUtil.getBoolean(this, "INSERT")) {
            beans2 = getLocalData();
            // If the mode did not name a category, the first cached one is chosen, or "待定" when
            // the list is empty.
            if (!showGivenModule()) {
                moduleId = beans2.size() > 0 ? beans2.get(0).getId() : "";
                tv_class_2.setText(beans2.size() > 0 ? beans2.get(0).getContent() : "待定");
            }
        } else {
            // Asynchronous: beans2 and the category label are filled later, in onSuccess.
            sendHttp(FILTER);
        }
    }

    /**
     * goAsk and toAsk open with a category: shows it and returns true; false for other types.
     */
    private boolean showGivenModule() {
        // goAsk shows the passed moduleName without checking it against beans2.
        if (type.equals("goAsk")) {
            tv_class_2.setText(moduleName);
        } else if (type.equals("toAsk")) {
            // toAsk looks up the passed moduleId in beans2 to get its name; if nothing matches,
            // the label is left as it was, yet the method still returns true.
            for (int i = 0; i < beans2.size(); i++) {
                if (beans2.get(i).getId().equals(moduleId)) {
                    moduleName = beans2.get(i).getContent();
                    tv_class_2.setText(moduleName);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 可用字数重新计算
     */
    private void addEditTextListner() {
        askquestion_input_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // then you know what user input length and calc the rest
                // input length
                Rest_Length = MAXLENGTH
                        - askquestion_input_text.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                // Shows the value from the previous change; afterTextChanged then shows the
                // recomputed one.
                setTextNumber("还可填写" + Rest_Length + "个字");
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                setTextNumber("还可填写" + Rest_Length + "个字");
            }
        });
    }

    /**
     * 改变输入框剩余字符数量
     *
     * @param s
     */
    private void setTextNumber(String s) {
        msp = new SpannableString(s);
        // Colors the characters from index 4 up to the last two, which is the number: in
        // "还可填写45个字" (8 characters), indices 4–5 are "45".
        msp.setSpan(new ForegroundColorSpan(Color.RED), 4, s.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_askquestion_number.setText(msp);
    }

    @OnClick({R.id.tv_class_1, R.id.tv_class_2, R.id.ok, R.id.title_bar_leftback})
    public void onClick(View v) {
        // One counter serves whichever case runs, starting from 0 each time.
        int i = 0;
        switch (v.getId()) {
            // 提交
            case R.id.ok:
                if (type.equals("reAsk")) {
                    // A re-ask sends an empty moduleId, whatever category was shown.
                    moduleId = "";
                }
                content = askquestion_input_text.getText().toString().trim();
                // Content is trimmed first, so input made only of spaces also counts as empty and
                // sends no request.
                if (content.isEmpty()) {
                    AppUtils.showToast(this, "请输入提问内容");
                    return;
                }
                // 发送提问请求
                sendHttp(ASK);
                break;
            // 返回
            case R.id.title_bar_leftback:
                finish();
                break;
            // 房源分类
            case R.id.tv_class_1:

                // 设置选中的
                for (; i < beans1.size(); i++) {
                    // Pre-checks the current housing type in the adapter; if none matches, the
                    // adapter keeps its earlier checked position.
                    if (TextUtils.equals(beans1.get(i).getContent(), belongName)) {
                        askQuestionDialogAdapter.setCheckedPos(i);
                    }
                }
                Dialog(DIALOG_CLASS_ONE, beans1);
                break;
            // 问题分类
            case R.id.tv_class_2:

                // 设置选中的
                for (; i < beans2.size(); i++) {
                    if (TextUtils.equals(beans2.get(i).getContent(), moduleName)) {
                        askQuestionDialogAdapter.setCheckedPos(i);
                    }
                }
                // The question dialog opens only when there are categories to show.
                if (beans2.size() > 0)
                    Dialog(DIALOG_CLASS_TWO, beans2);
                break;
        }
    }

    /**
     * 获取本地缓存数据
     *
     * @return
     */
    private List<AskQuestionDialogBean> getLocalData() {
        // This local list hides the field of the same name; callers assign the returned list
        // themselves.
        List<AskQuestionDialogBean> beans2 = new ArrayList<AskQuestionDialogBean>();
        LogUtils.d(belongName);
        // Turns the display name back into its cache key; any other name reads the key "".
        String json = SharedPreferencesUtil.getString(this,
                belongName.equals("新房") ? "NEW" : belongName.equals("二手房")
                        ? "SECOND" : belongName.equals("租房") ? "RENT" : "");
        LogUtils.d("json:" + json);
        moduleItems = gson.fromJson(
                json,
                new TypeToken<List<ModuleListBean.Module.Item>>() {
                }.getType());
        // A null parse result, for example when nothing is cached, becomes an empty list so the
        // loop below is skipped.
        if (moduleItems == null) {
            moduleItems = new ArrayList<ModuleListBean.Module.Item>();
        }
        // Copies each cached item's name and id into a dialog bean.
        for (int i = 0; i < moduleItems.size(); i++) {
            AskQuestionDialogBean askQuestionDialogBean = new AskQuestionDialogBean(
                    moduleItems.get(i).moduleName);
            askQuestionDialogBean.setId(moduleItems.get(i).moduleId);
            beans2.add(askQuestionDialogBean);
        }
        return beans2;
    }

    private void Dialog(final int what, final List<AskQuestionDialogBean> list) {
        // The adapter gets this separate copy, so later changes to beans1 or beans2 do not change
        // an open dialog.
        dialogBeans.clear();
        dialogBeans.addAll(list);
        // The dialog is shown first, and its window content is replaced by the custom layout at
        // the end of this method.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,dialog_askquestion.xml文件中定义view内容
        View v = View.inflate(this, R.layout.dialog_askquestion, null);
        TextView exit_cancel = (TextView) v.findViewById(R.id.dialog_cancel);
        TextView exit_ok = (TextView) v.findViewById(R.id.dialog_ok);
        TextView dialog_tiltle = (TextView) v.findViewById(R.id.dialog_tiltle);
        GridView dialog_gridview = (GridView) v
                .findViewById(R.id.dialog_gridview);
        dialog_gridview.setAdapter(askQuestionDialogAdapter);
        if (what == DIALOG_CLASS_ONE) {
            askQuestionDialogAdapter.setmList(dialogBeans);
            dialog_tiltle.setText("房源分类");
        } else if (what == DIALOG_CLASS_TWO) {
            askQuestionDialogAdapter.setmList(dialogBeans);
            dialog_tiltle.setText("问题分类");
        }

        // 为确认按钮添加事件
        exit_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (what == DIALOG_CLASS_ONE) {
                    //设置当前选中的菜单项
                    belongName = askQuestionDialogAdapter.getCheckedItem();
                    tv_class_1.setText(belongName);
                    beans2 = getLocalData();
                    moduleName = beans2.size() > 0 ? beans2.get(0).getContent()
                            : "暂无数据";
                    moduleId = beans2.size() > 0 ? beans2.get(0).getId()
                            : "";
                    tv_class_2.setText(moduleName);
                } else if (what == DIALOG_CLASS_TWO) {
                    // Name and id both come from the adapter's checked item, so the displayed name
                    // and the submitted moduleId stay in step.
                    moduleName = askQuestionDialogAdapter.getCheckedItem();
                    tv_class_2.setText(moduleName);
                    moduleId = askQuestionDialogAdapter.getCheckedId();
                    LogUtils.d("moduleId:"+moduleId);
                }
            }
        });
        exit_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without touching any selection field.
                dlg.cancel();
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setContentView(v);
    }

    /**
     * 发送请求
     *
     * @param what
     */
    private void sendHttp(final int what) {
        // 判断网络是否可用
        if (internetUtils.getNetConnect()) {
            // A new loading dialog is shown for each request and closed in both callbacks.
            loadingDialog_show();
            if (what == ASK) {
                // Only the content is URL-encoded; the other values are appended as they are.
                url = IP.toAsk + MD5Utils.md5("YOUR_APP_KEY") + "&usersId="
                        + usersId + "&questionId=" + questionId + "&moduleId="
                        + moduleId + "&content=" + Uri.encode(content);
            } else if (what == FILTER) {
                // Fetches the categories for all three housing types for the saved city in a
                // single request.
                url = IP.getModuleList + MD5Utils.md5("YOUR_APP_KEY")
                        + "&cityId="
                        + SharedPreferencesUtil.getString(this, "CityID");
            }
            LogUtils.d(url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            LogUtils.d(arg1);
                            // On failure the request is only logged and the loading dialog closed;
                            // the user sees no message.
                            loadingDialog_close();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            String json = arg0.result;
                            LogUtils.d(json);
                            loadingDialog_close();
                            // The body is handled only when "result" appears after its first
                            // character; otherwise it is dropped silently.
                            if (json.indexOf("result") > 0) {
                                if (what == ASK) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(
                                                json);
                                        // The result code "10000" marks success; any other code
                                        // shows the server's msg.
                                        if (jsonObject.optString("result")
                                                .equals("10000")) {
                                            AppUtils.showToast(
                                                    AskQuestionActivity.this,
                                                    "提交成功");
                                            // The broadcast carries the category names only for
                                            // new questions, not for re-asks.
                                            Intent intent = new Intent(
                                                    "com.brarinor.znzf.ask");
                                            if (!type.equals("reAsk")) {
                                                LogUtils.d(
                                                        moduleName + ";" + belongName);
                                                intent.putExtra("moduleName",
                                                        moduleName);
                                                intent.putExtra("belongName",
                                                        belongName);
                                            }
                                            sendBroadcast(intent);
                                            AskQuestionActivity.this.finish();
                                        } else {
                                            AppUtils.showToast(
                                                    AskQuestionActivity.this,
                                                    jsonObject.optString("msg"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (what == FILTER) {
                                    try {
                                        moduleListBean = gson.fromJson(json,
                                                ModuleListBean.class);
                                        // The same 10000 success code, read here as an int from
                                        // the parsed bean.
                                        if (moduleListBean.result == 10000) {
                                            // All three lists are cached before one is chosen, so
                                            // later getData calls and housing changes read the
                                            // cache.
                                            inserDB();
                                            List<AskQuestionDialogBean> beans2 = new ArrayList<AskQuestionDialogBean>();
                                            // Takes only the list that matches the current housing
                                            // type.
                                            if (belongName.equals("新房")) {
                                                moduleItems = moduleListBean.data.NEW;
                                            } else if (belongName
                                                    .equals("二手房")) {
                                                moduleItems = moduleListBean.data.SECOND;
                                            } else if (belongName.equals("租房")) {
                                                moduleItems = moduleListBean.data.RENT;
                                            }
                                            for (int i = 0; i < moduleItems
                                                    .size(); i++) {
                                                AskQuestionDialogBean askQuestionDialogBean = new AskQuestionDialogBean(
                                                        moduleItems.get(i).moduleName);
                                                askQuestionDialogBean.setId(
                                                        moduleItems.get(i).moduleId);
                                                beans2.add(askQuestionDialogBean);
                                            }
                                            // Assigns the field, because the local list above
                                            // hides it.
                                            AskQuestionActivity.this
                                                    .beans2 = beans2;
                                            // Same fallback as in getData, except that an empty
                                            // list shows "暂无数据".
                                            if (!showGivenModule()) {
                                                moduleName = beans2.size() > 0
                                                        ? beans2.get(0).getContent()
                                                        : "暂无数据";
                                                tv_class_2.setText(moduleName);
                                                moduleId = beans2.size() > 0
                                                        ? beans2.get(0).getId()
                                                        : "";
                                            }
                                        } else {
                                            AppUtils.showToast(
                                                    AskQuestionActivity.this,
                                                    moduleListBean.msg);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        } else {
            // Without a connection, a toast is shown and no loading dialog opens.
            AppUtils.showToast(AskQuestionActivity.this, "网络不给力，请检查网络");
        }
    }

    /**
     * Stores each housing list as JSON under its code and then sets INSERT, which switches getData
     * to the cache from then on.
     */
    protected void inserDB() {
        SharedPreferencesUtil.saveString(this, "NEW",
                gson.toJson(moduleListBean.data.NEW));
        SharedPreferencesUtil.saveString(this, "SECOND",
                gson.toJson(moduleListBean.data.SECOND));
        SharedPreferencesUtil.saveString(this, "RENT",
                gson.toJson(moduleListBean.data.RENT));
        SharedPreferencesUtil.saveBoolean(this, "INSERT", true);
    }

    /**
     * 显示loading对话框
     */
    public void loadingDialog_show() {
        // Creates a new dialog on every call, replacing the reference to any earlier one.
        loadingDialog = new ProgressDialog().reateLoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * 关闭loading對話框
     */
    public void loadingDialog_close() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the reference makes repeated close calls do nothing.
            loadingDialog = null;
        }
    }

}
