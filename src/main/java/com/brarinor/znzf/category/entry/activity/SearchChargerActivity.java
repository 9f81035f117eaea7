/*
 * Lets the user look up a direct supervisor by employee number within the branch given by the
 * branchId extra, then passes the match on to SelectIDCardActivity. Typing toggles the clear icon
 * and the search button style. A search sends a GET with branchId and the URL-encoded number, then
 * fills either the result card or the empty view from the JSON reply. The activity finishes when
 * there is no branchId, and also whenever the EntryResultUtils observer it registers reports a
 * result.
 */
package com.brarinor.znzf.category.entry.activity;

import android.net.Uri;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.entry.bean.ChargerSearchResult;
import com.brarinor.znzf.category.entry.util.EntryResultUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class SearchChargerActivity extends StatusBarActivity implements View.OnClickListener {
    private String branchId;
    private Context context;
    private InternetUtils internetUtils;
    private EditText et_number;
    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_department;
    private TextView tv_next;
    private TextView tv_search;
    private View iv_clear;
    /**
     * Dismisses only while the owner activity is still running; otherwise both the dialog and the
     * reference to it are kept.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            Activity ownerActivity = loadingDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Created once by showLoadingDialog and reused across searches until dismissLoadingDialog
     * clears it.
     */
    private Dialog loadingDialog;
    /**
     * Holds the last parsed reply, including replies with a failing code; tv_next checks data.id
     * before using it.
     */
    private ChargerSearchResult chargerSearchResult;
    private View rel_result;
    private View ll_empty_result;
    /**
     * Number of the most recent search. Request callbacks compare their own number against it and
     * drop replies to older searches.
     */
    private String searchContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_charger);
        context = this;
        internetUtils = new InternetUtils(this);
        ((TextView) findViewById(R.id.title_bar_centre)).setText("选择直属主管");
        View leftBack = findViewById(R.id.title_bar_leftback);
        leftBack.setVisibility(View.VISIBLE);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rel_result = findViewById(R.id.rel_result);
        tv_name = findViewById(R.id.tv_name);
        tv_department = findViewById(R.id.tv_department);
        iv_photo = findViewById(R.id.iv_photo);
        ll_empty_result = findViewById(R.id.ll_empty_result);
        iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        et_number = findViewById(R.id.et_number);
        tv_search = findViewById(R.id.ed_search);
        tv_search.setOnClickListener(this);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        branchId = getIntent().getStringExtra("branchId");
        // Without a branch there is nothing to search in, so the screen closes at once and neither
        // the text watcher nor the result observer is registered.
        if (branchId == null || branchId.isEmpty()) {
            finish();
        } else {
            et_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text hides the clear icon and turns the search button grey; any text
                    // shows the icon and turns the button orange.
                    iv_clear.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
                    tv_search.setBackgroundResource(editable.toString().isEmpty() ? R.drawable.round_gray_12dp : R.drawable.round_orange_12dp);
                }
            });
            // Paired with removeObserver in onDestroy.
            EntryResultUtils.getInstance().addObserver(observer);
        }
    }

    private void getUserNameByEnrollNumber(final String content) {
        // Recording the number before sending makes this the current search, so a slower reply
        // from an earlier search is ignored.
        searchContent = content;
        String path1 = IP.getUserNameByEnrollNumber + "&branchId=" + branchId;
        // branchId is appended before urlparam builds the URL and the number is appended after it,
        // URL-encoded; for example, a space in the number becomes %20.
        final String url = WebViewActivity.urlparam(context, path1) + "&enrollNumber=" + Uri.encode(content);
        LogUtils.i("url=" + url);
        // Without a connection no request is sent and only a toast appears; the previous result
        // stays on screen.
        if (internetUtils.getNetConnect()) {
            showLoadingDialog();
            new HttpUtils().send(HttpRequest.HttpMethod.GET,
                    url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            // 只处理最近一次查询的结果
                            if (content.equals(searchContent)) {
                                ToastUtils.showShort("加载失败");
                                dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A stale reply returns before touching the dialog or the views,
                            // leaving the current search's loading dialog open.
                            if (!content.equals(searchContent)) {
                                return;
                            }
                            dismissLoadingDialog();
                            String jsonValue = responseInfo.result;
                            try {
                                // An empty-string data field is rewritten as an empty object so
                                // that Gson can map it onto the data class instead of failing on a
                                // string: "data":"" becomes "data":{}.
                                if (jsonValue.indexOf("\"data\":\"\"") > 0) {
                                    jsonValue = jsonValue.replace("\"data\":\"\"", "\"data\":{}");
                                }
                                chargerSearchResult = new Gson().fromJson(jsonValue, ChargerSearchResult.class);
                                // Only the result code "10000" shows the card and enables tv_next;
                                // any other code shows the server message, disables tv_next and
                                // shows the empty view.
                                if (chargerSearchResult.result.equals("10000")) {
                                    rel_result.setVisibility(View.VISIBLE);
                                    ll_empty_result.setVisibility(View.GONE);
                                    Glide.with(SearchChargerActivity.this).load(chargerSearchResult.data.headUrl).placeholder(R.drawable.head_default).error(R.drawable.head_default).into(iv_photo);
                                    tv_name.setText(chargerSearchResult.data.userName);
                                    tv_department.setText(chargerSearchResult.data.unitName);
                                    tv_next.setEnabled(true);
                                    // The tag keeps the number that produced this match, so later
                                    // edits to the input do not change the enrollNumber that
                                    // tv_next sends.
                                    tv_next.setTag(content);
                                    tv_next.setBackgroundColor(Color.parseColor("#e82837"));
                                } else {
                                    ToastUtils.showShort(chargerSearchResult.msg);
                                    tv_next.setEnabled(false);
                                    tv_next.setBackgroundColor(Color.parseColor("#AAAAAA"));
                                    rel_result.setVisibility(View.GONE);
                                    ll_empty_result.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                ToastUtils.showShort("数据解析错误");
                            }
                        }
                    });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    private void showLoadingDialog() {
        // A new dialog is created only while the activity is running. It is made non-cancelable
        // and tied to this activity so that the show and dismiss steps can check its owner.
        if (!this.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(context);
                loadingDialog.setCancelable(false);
                loadingDialog.setOwnerActivity(this);
            }
        }
        if (loadingDialog != null) {
            Activity ownerActivity = loadingDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Any result, success or not, closes this screen.
     */
    private EntryResultUtils.EntryResultObserver observer = new EntryResultUtils.EntryResultObserver() {
        @Override
        public void onResult(boolean isSuccess) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        EntryResultUtils.getInstance().removeObserver(observer);
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text also resets the icon and the button directly, to the same
                // state the text watcher sets for empty input.
                et_number.setText("");
                iv_clear.setVisibility(View.GONE);
                tv_search.setBackgroundResource(R.drawable.round_gray_12dp);
                break;
            case R.id.ed_search:
                // Whitespace-only input is rejected, and the trimmed text is what gets sent.
                if (et_number.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入直属主管工号");
                    return;
                }
                searchContent = et_number.getText().toString().trim();
                getUserNameByEnrollNumber(searchContent);
                break;
            case R.id.tv_next:
                // The next step needs a matched supervisor id; without one, including before any
                // search, the user is told to search first.
                if (chargerSearchResult != null && chargerSearchResult.data != null && chargerSearchResult.data.id != null) {
                    Intent intent = new Intent(this, SelectIDCardActivity.class);
                    intent.putExtra("branchId", branchId);
                    intent.putExtra("enrollNumber", (String) tv_next.getTag());
                    // The supervisor's id, company and company type from the last reply are sent
                    // along with branchId.
                    intent.putExtra("managerId", chargerSearchResult.data.id);
                    intent.putExtra("company", chargerSearchResult.data.company);
                    intent.putExtra("companyType", chargerSearchResult.data.companyType);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请先查询主管信息");
                }
                break;
        }
    }
}
