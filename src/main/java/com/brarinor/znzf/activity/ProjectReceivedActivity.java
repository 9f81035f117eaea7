/*
 * Shows a paged, pull-to-refresh list of received projects for the stored user, fetched from the
 * server with GET and parsed with Gson. onCreate injects the views and calls initView, which binds
 * the adapter to listBeans and starts the first load through onRefresh. onRefresh and onLoadMore
 * only set page and timeStamp before calling Send_http. Its callbacks replace or append rows, show
 * the empty, failure or network-error layout, and stop the list's refresh and load-more
 * indicators. The page counter, timeStamp and isFirstLoading are shared across these calls, and
 * coming back from the detail screen with RESULT_OK reloads from page one.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.ProjectReceived;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收项目
 */
public class ProjectReceivedActivity extends StatusBarActivity implements RefreshListView_Style2.IXListViewListener {
    private ProjectReceivedActivity me = ProjectReceivedActivity.this;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    /**
     * 标题
     */
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;

    /**
     * 刷新控件
     */
    @ViewInject(R.id.refreshListView)
    private RefreshListView_Style2 refreshListView;
    /**
     * Backing list shared with the adapter; Send_http changes it in place, and the adapter only
     * redraws after notifyDataSetChanged.
     */
    private List<ProjectReceived.DataBean.ListBean> listBeans;
    private Gson gson;
    private CommonAdapter commonAdapter;
    /**
     * Server timestamp from the last response, sent back with the next page request; onRefresh
     * resets it to an empty string.
     */
    private String timeStamp;
    /**
     * One-based page index: onRefresh sets it to 1, onLoadMore increments it, and the failure
     * paths step it back when it is above 1.
     */
    private int page;
    private int pageSize = 15;
    private DialogUtils dialogUtils;
    /**
     * 空提示
     */
    @ViewInject(R.id.layout_empty)
    private View layout_empty;
    /**
     * 加载失败布局
     */
    @ViewInject(R.id.layout_failure)
    private View layout_failure;
    /**
     * 请检查网络提示布局
     */
    @ViewInject(R.id.layout_error)
    private View layout_error;
    /**
     * 是否第一次加载，只有第一次加载才显示加载对话框
     */
    private boolean isFirstLoading = true;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_received);
        // Must follow setContentView so the @ViewInject fields resolve against the inflated layout
        // before initView uses them.
        ViewUtils.inject(this);
        gson = new Gson();
        dialogUtils = new DialogUtils(this);
        initView();
    }

    private void initView() {
        RelativeLayout1.setBackgroundColor(Color.parseColor("#F7F7F7"));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText("接收项目");
        title_bar_centre.setTextColor(Color.BLACK);
        listBeans = new ArrayList<>();
        // Each row shows "--" in place of any empty text field, so a sparse item still fills every
        // label.
        commonAdapter = new CommonAdapter<ProjectReceived.DataBean.ListBean>(me, listBeans, R.layout.item_project_received) {

            @Override
            public void convert(ViewHolder helper, final ProjectReceived.DataBean.ListBean item, int pos) {
                //标题
                helper.setText(R.id.text, (TextUtils.isEmpty(item.getTitle()) ? "--" : item.getTitle()));
                //发布时间
                helper.setText(R.id.tv_release_time, (TextUtils.isEmpty(item.getCreateDate()) ? "--" : item.getCreateDate()));
                //奖金
                helper.setText(R.id.tv_award, (TextUtils.isEmpty(item.getReward()) ? "--" : item.getReward()));
                //截止时间
                helper.setText(R.id.tv_cutoff_time, (TextUtils.isEmpty(item.getEndDate()) ? "--" : item.getEndDate()));
                //回复状况
                helper.setText(R.id.tv_reply, (TextUtils.isEmpty(item.getReplyState()) ? "--" : item.getReplyState()));
                //部门
                helper.setText(R.id.tv_department, (TextUtils.isEmpty(item.getDepartment()) ? "--部门: " : item.getDepartment() + "："));
                //姓名
                helper.setText(R.id.tv_name, (TextUtils.isEmpty(item.getUserName()) ? "--" : item.getUserName()));
                //审核状态
                helper.setText(R.id.tv_audit_status, (TextUtils.isEmpty(item.getAuditStatusContent()) ? "--" : item.getAuditStatusContent()));
                //查看项目按钮
                helper.setText(R.id.bn_check, item.getButtonContent());

                // The check button appears only with a positive receiveProjectId and a non-empty
                // label; for example, id 0 hides it even when the label is set.
                if (item.getReceiveProjectId() > 0 && !TextUtils.isEmpty(item.getButtonContent())){
                    helper.getView(R.id.bn_check).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.bn_check).setVisibility(View.GONE);
                }
                // The listener is reset on every bind, so a recycled row opens the item it
                // currently shows rather than an earlier one.
                helper.getView(R.id.bn_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(me,ProjectDetailActivity.class);
                        intent.putExtra("receiveProjectId", item.getReceiveProjectId());
                        // Request code 1 pairs with onActivityResult, which reloads the list when
                        // the detail screen returns RESULT_OK.
                        startActivityForResult(intent, 1);
                    }
                });
            }
        };
        refreshListView.setAdapter(commonAdapter);
        refreshListView.setXListViewListener(this);
        // First load; this runs after the adapter and listener are attached so the result has a
        // list to fill.
        onRefresh();
    }


    @OnClick({R.id.title_bar_leftback_black, 2131300386})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
        }
    }

    /**
     * 发送网络请求
     */
    private void Send_http() {
        // Query carries the current page, pageSize of 15 and the last timeStamp, which is an empty
        // string on the first request and after any refresh.
        String url = IP.getProjectList + MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(me,"USERID")
                + "&timeStamp=" + timeStamp + "&page=" + page
                + "&pageSize=" + pageSize;
        LogUtils.i("接收项目url=" + url);
        //请检查网络
        if (!AppUtils.isNetworkAvailable(me)) {
            dialogUtils.dismiss();
            // Rolling the page back lets the next load-more ask for the same page again; for
            // example, a failed request for page 3 leaves page at 2, so the next onLoadMore asks
            // for 3.
            if (page > 1) {
                --page;
            }
            refreshListView.stopRefresh(false);
            refreshListView.stopLoadMore();
            isFirstLoading = false;
            // The error layout appears only when there are no rows; rows already loaded stay
            // visible and only a toast is shown.
            if (listBeans.size() == 0){
                //第一次请求就失败了, 请检查网络
                layout_error.setVisibility(View.VISIBLE);
            }
            ToastUtils.showShort("请检查网络！");
            return;
        }

        // The blocking dialog is shown only for the first load; later refreshes rely on the list's
        // own indicator.
        if (isFirstLoading) {
            dialogUtils.show();
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialogUtils.dismiss();
                if (page > 1) {
                    --page;
                }
                refreshListView.stopRefresh(false);
                refreshListView.stopLoadMore();
                isFirstLoading = false;
                if (listBeans.size() == 0) {
                    //第一次请求就失败了, 显示加载失败的页面
                    layout_failure.setVisibility(View.VISIBLE);
                    // The reload button is wired only when nothing has loaded; clicking it hides
                    // the failure layout, shows the dialog and restarts from page one.
                    findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 重新加载
                            layout_failure.setVisibility(View.GONE);
                            dialogUtils.show();
                            onRefresh();
                        }
                    });
                }
                isFirstLoading = false;
                ToastUtils.showShort("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                isFirstLoading = false;
                try {
                    String result = arg0.result;
                    // The server can send an empty string where an object or list belongs;
                    // rewriting it to {} and [] lets Gson map it onto the bean types. indexOf > 0
                    // skips a match at the very first character.
                    if (result.indexOf("\"data\":\"\"") > 0) {
                        result = result.replace("\"data\":\"\"", "\"data\":{}");
                    }
                    if (result.indexOf("\"list\":\"\"") > 0) {
                        result = result.replace("\"list\":\"\"", "\"list\":[]");
                    }
                    ProjectReceived projectDynamic = gson.fromJson(result, ProjectReceived.class);
                    // Only result 10000 counts as success; any other code shows the server's msg
                    // and leaves the list unchanged.
                    if (projectDynamic.getResult() == 10000) {
                        if (projectDynamic.getData().getList() != null && projectDynamic.getData().getList().size() > 0) {
                            // Page 1 replaces the rows and later pages append, so a refresh never
                            // duplicates entries.
                            if (page == 1) {
                                listBeans.clear();
                            }
                            listBeans.addAll(projectDynamic.getData().getList());
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page shows the empty layout only when nothing is listed
                            // yet, so an empty load-more keeps the existing rows.
                            if (listBeans.size() == 0){
                                layout_empty.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showShort("没有请求到数据");
                        }
                        // Gives the list the loaded row count and the server's total, for example
                        // 30 of 42.
                        refreshListView.setResultSize(listBeans.size(), projectDynamic.getData().getTotal());
                        // Saved for the next page request, which sends it back as timeStamp.
                        timeStamp = projectDynamic.getData().getTimestamp();
                    } else {
                        ToastUtils.showShort(projectDynamic.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("解析数据失败");
                } finally {
                    // Runs in the finally block, so the dialog and indicators close on success, on
                    // a non-10000 code and on a parse error alike.
                    dialogUtils.dismiss();
                    refreshListView.stopRefresh(true);
                    refreshListView.stopLoadMore();
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        timeStamp = "";
        Send_http();
    }

    @Override
    public void onLoadMore() {
        ++page;
        Send_http();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for request code 1 with RESULT_OK; a cancelled detail screen keeps the
        // current rows.
        if (requestCode == 1 && resultCode == me.RESULT_OK) {
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
