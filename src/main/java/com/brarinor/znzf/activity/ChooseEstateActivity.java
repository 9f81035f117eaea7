/*
 * Searches residential communities by name or address and returns the chosen one to the caller.
 * Each edit strips spaces from the input into communityNameOrAddr and calls fetch, which clears
 * the list and sends a GET with the encoded query; only a response whose query still matches the
 * current text refills the list and toggles the found and not-found panels. Rows highlight the
 * query inside name and address via getText, and tapping one sets RESULT_OK with the community's
 * id, name and isOldEstate flag and finishes.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.ChooseEstateBean;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 业务内容: { 搜索小区名称或地址 }
 */
public class ChooseEstateActivity extends StatusBarActivity {

    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.edt_estate)
    private EditText edt_estate; // 小区名称或地址
    @ViewInject(R.id.ll_has_add)
    private LinearLayout ll_has_add; // 有该小区时显示
    @ViewInject(R.id.rv_no_add)
    private RelativeLayout rv_no_add; // 无该小区时显示
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Reads the list field directly, so fetch calls notifyDataSetChanged after changing it.
     */
    private SuperAdapter adapter;

    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    private Dialog loadingDialog;
    /**
     * Current query with spaces removed; fetch sends it and getText highlights it.
     */
    private String communityNameOrAddr = ""; // 小区名称或地址;
    private List<ChooseEstateBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_estate);
        ViewUtils.inject(this);
        initView();
        // 获取小区列表
        fetch();
    }

    private void fetch() {
        try {
            // The query is URL-encoded as UTF-8 and appended as communityNameOrAddr to the URL
            // that WebViewActivity.urlparam builds from IP.getCommunityList2.
            String urlparam = WebViewActivity.urlparam(IP.getCommunityList2) + "&communityNameOrAddr=" + URLEncoder.encode(communityNameOrAddr, "utf-8");
            LogUtils.i(urlparam);
            // Snapshot of the query this request was sent for, checked in onSuccess.
            final String keyword = communityNameOrAddr;
            // Old rows are cleared at once so they do not stay visible while the new request runs.
            list.clear();
            adapter.notifyDataSetChanged();
            httpUtils.send(HttpRequest.HttpMethod.GET, urlparam, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Drops stale responses: typing "ab" then "abc" sends two requests, and if the
                    // "ab" reply arrives after the edit, "ab" no longer equals "abc" and it is
                    // ignored.
                    if (!keyword.equals(communityNameOrAddr)) {
                        return;
                    }
                    String result = responseInfo.result;
                    LogUtils.i(result);
                    try {
                        // Parsing happens only when the body contains a "data" key past its first
                        // character; otherwise the response is dropped with no message.
                        if (result.indexOf("\"data\"") > 0) {
                            // An empty-string data value is rewritten to an empty array so Gson
                            // can read it into the list field instead of failing on a string.
                            if (result.indexOf("\"data\":\"\"") > 0) {
                                result = result.replace("\"data\":\"\"", "\"data\":[]");
                            }

                            ChooseEstateBean chooseEstateBean = gson.fromJson(result, ChooseEstateBean.class);
                            if (chooseEstateBean != null) {
                                // With result "10000" the list is replaced and the panels toggled;
                                // any other result code only shows the server's msg.
                                if (chooseEstateBean.getResult().equals("10000")) {
                                    list.clear();
                                    // A null or empty data list shows rv_no_add and hides
                                    // ll_has_add.
                                    if (chooseEstateBean.getData() != null && chooseEstateBean.getData().size() > 0) {
                                        list.addAll(chooseEstateBean.getData());
                                        ll_has_add.setVisibility(View.VISIBLE);
                                        rv_no_add.setVisibility(View.GONE);
                                    } else {
                                        ll_has_add.setVisibility(View.GONE);
                                        rv_no_add.setVisibility(View.VISIBLE);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(chooseEstateBean.getMsg());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("解析出错");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // closeLoading does nothing unless a loading dialog is showing.
                    ToastUtils.showShort("接口出错");
                    closeLoading();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText("小区名称");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_f2f3f7));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new SuperAdapter<ChooseEstateBean.DataBean>(this, list, R.layout.item_left_text) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final ChooseEstateBean.DataBean item) {

                //小区名称
                TextView textView_item_chat_share_house_content = (TextView) holder.findViewById(R.id.tv_content);
                // Highlights the current query inside the community name; getText is evaluated at
                // bind time, so rows bound later use the newest query.
                textView_item_chat_share_house_content.setText(Html.fromHtml(getText(item.getCommunityName(), communityNameOrAddr)));

                ImageView imageView_item_chat_share_house_iconuri = (ImageView) holder.findViewById(R.id.imageView_search_icon);
                imageView_item_chat_share_house_iconuri.setVisibility(View.VISIBLE);

                //小区地址
                TextView tv_community_addr = (TextView) holder.findViewById(R.id.tv_community_addr);
                // The address line is hidden when the address is null or empty.
                if (item.getCommunityAddr() != null && !item.getCommunityAddr().isEmpty()) {
                    tv_community_addr.setVisibility(View.VISIBLE);
                    tv_community_addr.setText(Html.fromHtml(getText(item.getCommunityAddr(), communityNameOrAddr)));
                } else {
                    tv_community_addr.setVisibility(View.GONE);
                }

                // Returns the tapped community to the caller through setResult and closes the
                // search.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("communityId", item.getId());
                        intent.putExtra("communityName", item.getCommunityName());
                        intent.putExtra("isOldEstate", item.getIsOldEstate());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);

        edt_estate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes every space before searching: "Park  Rd" splits into "Park", "", "Rd",
                // which join to "ParkRd".
                communityNameOrAddr = s.toString();
                if (s.toString().contains(" ")) {
                    String[] strings = s.toString().split(" ");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < strings.length; i++) {
                        stringBuffer.append(strings[i]);
                    }
                    communityNameOrAddr = stringBuffer.toString();
                }
                // 获取小区列表
                fetch();
            }
        });
    }

    /**
     * Wraps each occurrence of keyWord in str in a red font tag for Html.fromHtml; for "Green
     * Garden" and "Gar" it returns "Green <font color=#e82837>Gar</font>den", and text without the
     * keyword comes back unchanged.
     */
    private String getText(String str, String keyWord) {
        if (str.contains(keyWord)) {
            return str.replace(keyWord, "<font color=#e82837>" + keyWord + "</font>");
        }
        return str;
    }

    /**
     * The click binding is registered through the xUtils annotation; the back arrow finishes the
     * screen.
     */
    @OnClick({R.id.title_bar_leftback_black, R.id.tv_add_cancel, R.id.tv_add_estate})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
        }
    }

    /**
     * Creates a new loading dialog on each call and keeps it in loadingDialog for closeLoading.
     */
    public void showLoading() {
        loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "加载中…");
        loadingDialog.show();
    }

    public void closeLoading() {
        // Dismisses and clears the reference, so repeated calls after the first do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
