/*
 * Shows one received project fetched by its id, lets the user open its attachments (downloading
 * them into a local folder when needed), and in reply or modify mode submits feedback, a
 * suggestion and new attachments. onCreate builds the HTTP client and calls initView, which sets
 * up the WebView and both attachment lists and then calls Send_http. That request's success path
 * hands the parsed data to setData, which fills the lists and stores the button type in type. The
 * reply list is shared state: onActivityResult appends local files with id -1, the row delete icon
 * removes entries and records server ids in fileIds, and save uploads the -1 entries and sends
 * fileIds.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.ProjectInfo;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.HtmlFormat;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.OpenFileUtil;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:  立项、项目详情
 */
public class ProjectDetailActivity extends StatusBarActivity implements View.OnTouchListener {
    /**
     * Reference to this activity, used as the context inside onActivityResult.
     */
    private ProjectDetailActivity me = this;
    private Gson gson;
    private DialogUtils dialogUtils;
    private HttpUtils httpUtils;
    /**
     * Static, so it is resolved once when the class first loads, from the application context.
     * Wrapping it in a File drops the trailing slash, so openFile and isInsideDownPath add
     * File.separator themselves.
     */
    private static final String downPath = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + "/ihkdata/projectFiles/").getAbsolutePath();//存于应用外部文件目录/ihkdata/projectFiles/中
    private OpenFileUtil openFileUtil;
    /**
     * Is -1 when the intent lacks the extra, and is then sent as -1 in both the detail request and
     * the reply request.
     */
    private Integer receiveProjectId;
    /**
     * Stays null until setData runs; the reply adapter calls equals on it when binding rows.
     */
    private String type;//button类型（MODIFY：项目修改   REPLY：项目回复   SEE：项目查看）
    /**
     * Copied from the server data in setData; save checks it only after feedback is non-empty.
     */
    private boolean isMustUploadFile;//回复时是否必须上传附件
    /**
     * Each adapter keeps this same list instance, so code changes the list and then calls
     * notifyDataSetChanged to redraw.
     */
    private List<ProjectInfo.DataBean.FileBean> releaseFileBeanList;//发布的附件
    private List<ProjectInfo.DataBean.FileBean> replyFileBeanList;//回复的附件
    private CommonAdapter commonAdapter_releaseFile;
    private CommonAdapter commonAdapter_replyFile;
    /**
     * Each deleted server id is appended with a trailing comma, e.g. deleting ids 12 then 7 gives
     * "12,7,"; save strips the final comma before sending.
     */
    private String fileIds;//已删除的附件id（多个以逗号分隔）


    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.layout_empty)
    private View layout_empty;//空数据界面
    @ViewInject(R.id.layout_failure)
    private View layout_failure;//失败请求界面
    @ViewInject(R.id.layout_error)
    private View layout_error;//网络错误界面
    @ViewInject(R.id.sv_container)
    private ScrollView sv_container;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.tv_isMustUploadFile)
    private TextView tv_isMustUploadFile;
    @ViewInject(R.id.tv_required_replyTime)
    private TextView tv_required_replyTime;

    @ViewInject(R.id.tv_auditState)
    private TextView tv_auditState;
    @ViewInject(R.id.tv_auditName)
    private TextView tv_auditName;
    @ViewInject(R.id.tv_auditDate)
    private TextView tv_auditDate;
    @ViewInject(R.id.ll_audit)
    private LinearLayout ll_audit;

    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.wv_content)
    private WebView wv_content;
    @ViewInject(R.id.bn_operate)
    private Button bn_operate;
    @ViewInject(R.id.mlv_releaseFiles)
    private MyListView mlv_releaseFiles;
    @ViewInject(R.id.mlv_replyFiles)
    private MyListView mlv_replyFiles;
    @ViewInject(R.id.tv_feedback)
    private TextView tv_feedback;
    @ViewInject(R.id.et_feedback)
    private EditText et_feedback;
    @ViewInject(R.id.tv_suggest)
    private TextView tv_suggest;
    @ViewInject(R.id.et_suggest)
    private EditText et_suggest;
    @ViewInject(R.id.rly_uploadFile)
    private RelativeLayout rly_uploadFile;
    @ViewInject(R.id.iv_uploadFile)
    private ImageView iv_uploadFile;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_enclosure)
    private TextView tv_enclosure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        // Must run after setContentView so the annotated view fields resolve before initView uses
        // them.
        ViewUtils.inject(this);

        gson = new Gson();
        dialogUtils = new DialogUtils(this);
        openFileUtil = new OpenFileUtil(this);
        httpUtils = new HttpUtils();
        // Both the detail/reply requests and attachment downloads go through this one client and
        // its SSL factory.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));

        initView();
    }

    private void initView() {
        RelativeLayout1.setBackgroundColor(Color.parseColor("#F7F7F7"));
        title_bar_centre.setMaxEms(10);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setTextColor(Color.BLACK);

        // Transparent so the page shows the layout's own background color behind the HTML.
        wv_content.setBackgroundColor(0); // 设置透明背景
        if (wv_content.getBackground() != null)
            wv_content.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        WebSettings webSetting = wv_content.getSettings();
        webSetting.setJavaScriptEnabled(false);// 禁用js
        webSetting.setDefaultFontSize(40);//默认是16
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 把网页设置为自己手机屏幕的大小
        webSetting.setSupportZoom(false); // 不支持缩放
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        // Uses a cached copy of resources whenever one exists, even an expired one, and goes to
        // the network otherwise.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setAllowFileAccess(false); // 禁用访问文件数据
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setLoadsImagesAutomatically(true);// 支持网页中加载的图片
        webSetting.setDefaultTextEncodingName("utf-8");

        // Read before Send_http at the end of this method, which puts it into the request URL.
        receiveProjectId = getIntent().getIntExtra("receiveProjectId", -1);

        fileIds = "";
        releaseFileBeanList = new ArrayList<>();
        replyFileBeanList = new ArrayList<>();
        // Release attachments are read-only: the delete icon is always hidden, and tapping a row
        // opens the file.
        commonAdapter_releaseFile = new CommonAdapter<ProjectInfo.DataBean.FileBean>(this, releaseFileBeanList, R.layout.item_project_files) {
            @Override
            public void convert(final ViewHolder holder, final ProjectInfo.DataBean.FileBean item, int position) {
                // Index 1 is -1 when no thumbnail matches the name; index 0 is passed to openFile
                // as the type used after a download.
                final Object[] obj_file = openFileUtil.getFileThumbnailAndType(item.getFileName());//[0]=文件类型，[1]=ImageView对应的图片resource值

                // INVISIBLE rather than GONE keeps the icon's space, so file names stay aligned
                // with rows that do have an icon.
                if ((int) obj_file[1] == -1) {
                    holder.getView(R.id.iv_fileType).setVisibility(View.INVISIBLE);
                } else {
                    holder.setBackground(R.id.iv_fileType, (int) obj_file[1]);
                }

                holder.setText(R.id.tv_fileName, item.getFileName());
                holder.getView(R.id.iv_file_subtract).setVisibility(View.GONE);
                holder.setText(R.id.tv_fileFrom, "来自：" + item.getUploadName());
                // Size arrives as a string and must parse as a decimal number, or Long.valueOf
                // throws.
                holder.setText(R.id.tv_fileSize, OpenFileUtil.formatFileSize(Long.valueOf(item.getSize())));
                holder.setText(R.id.tv_upload_time, item.getCreateDate());

                // Set on every bind because row views get reused, so the listener must capture the
                // item now in this row.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFile(item, (String) obj_file[0], (ProgressBar) holder.getView(R.id.progressBar_file));
                    }
                });
            }
        };
        // Same row layout as the release list, but the delete icon is shown unless the project is
        // in SEE mode.
        commonAdapter_replyFile = new CommonAdapter<ProjectInfo.DataBean.FileBean>(this, replyFileBeanList, R.layout.item_project_files) {
            @Override
            public void convert(final ViewHolder holder, final ProjectInfo.DataBean.FileBean item, int position) {
                final Object[] obj_file = openFileUtil.getFileThumbnailAndType(item.getFileName());

                if ((int) obj_file[1] == -1) {
                    holder.getView(R.id.iv_fileType).setVisibility(View.INVISIBLE);
                } else {
                    holder.setBackground(R.id.iv_fileType, (int) obj_file[1]);
                }

                holder.setText(R.id.tv_fileName, item.getFileName());
                holder.getView(R.id.iv_file_subtract).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_fileFrom, "来自：" + item.getUploadName());
                holder.setText(R.id.tv_fileSize, OpenFileUtil.formatFileSize(Long.valueOf(item.getSize())));
                holder.setText(R.id.tv_upload_time, item.getCreateDate());

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFile(item, (String) obj_file[0], (ProgressBar) holder.getView(R.id.progressBar_file));
                    }
                });
                // type is assigned in setData; in SEE mode the delete icon is hidden and gets no
                // listener.
                if (type.equals("SEE")) {
                    holder.getView(R.id.iv_file_subtract).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_file_subtract).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // notifyDataSetChanged here is the adapter's own method, so the row
                            // disappears at once.
                            replyFileBeanList.remove(item);
                            notifyDataSetChanged();
                            // Files added on this device have id -1 and are just dropped from the
                            // list; only server ids must be reported so the server can remove
                            // them.
                            if (item.getFileId() != -1) {//已删除真实的附件，记录id（提交后让后台删除）
                                fileIds += item.getFileId() + ",";
                            }
                        }
                    });

                }
            }
        };
        mlv_releaseFiles.setAdapter(commonAdapter_releaseFile);
        mlv_replyFiles.setAdapter(commonAdapter_replyFile);
        // Lets these multi-line inputs scroll their own text while they sit inside the outer
        // ScrollView.
        et_feedback.setOnTouchListener(this);
        et_suggest.setOnTouchListener(this);

        // Makes sure the download folder exists before any attachment is saved into it.
        File file = new File(downPath);
        if (!file.exists())
            file.mkdirs();
        Send_http();
    }

    /**
     * Always returns false so the EditText still gets the event for cursor placement and its own
     * scrolling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.et_feedback && canVerticalScroll(et_feedback)
                || view.getId() == R.id.et_suggest && canVerticalScroll(et_suggest)) {
            //触摸的是EditText控件且Edittext内部的高度大于控件高度可以垂直移动
            view.getParent().requestDisallowInterceptTouchEvent(true);//通知父控件不要对触摸事件进行拦截（不然EditText无法自由滑动）
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);     // 抬起手指时恢复父控件拦截
            }
        }
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Zero means the text exactly fills the visible area, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // E.g. text height 500 and visible height 300 give a difference of 200; at scrollY 0 it
        // can scroll down (0 < 199), and at 199 it can scroll up (199 > 0). Text shorter than the
        // box gives a negative difference, so scrollY 0 returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * GET request for one project's details, keyed by the hashed app key, the stored user id and
     * receiveProjectId.
     */
    private void Send_http() {
        String url = IP.seeProject + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") + "&receiveProjectId=" + receiveProjectId;
        LogUtils.i("项目详情url=" + url);
        if (!AppUtils.isNetworkAvailable(this)) {
            // The reload button shows the dialog before calling this method again, so the dialog
            // is dismissed on this early return too.
            dialogUtils.dismiss();
            layout_error.setVisibility(View.VISIBLE);
            ToastUtils.showShort("请检查网络！");
            return;
        }
        // Shown only once the network check has passed; every path through the callback dismisses
        // it.
        dialogUtils.show();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialogUtils.dismiss();
                layout_failure.setVisibility(View.VISIBLE);
                // The reload listener is set after each failure; it hides the failure view and
                // repeats the whole request.
                findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_failure.setVisibility(View.GONE);
                        dialogUtils.show();
                        Send_http();
                    }
                });
                ToastUtils.showShort("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    // The server may send an empty string where an object or array is expected,
                    // which Gson rejects. E.g. "releaseFile":"" is rewritten to "releaseFile":[]
                    // before parsing. Index 0 cannot match because the JSON text starts with a
                    // brace.
                    if (result.indexOf("\"data\":\"\"") > 0) {
                        result = result.replace("\"data\":\"\"", "\"data\":{}");
                    }
                    if (result.indexOf("\"releaseFile\":\"\"") > 0) {
                        result = result.replace("\"releaseFile\":\"\"", "\"releaseFile\":[]");
                    }
                    if (result.indexOf("\"replyFile\":\"\"") > 0) {
                        result = result.replace("\"replyFile\":\"\"", "\"replyFile\":[]");
                    }

                    ProjectInfo projectInfo = gson.fromJson(result, ProjectInfo.class);
                    // Only result code 10000 is treated as success; any other code shows the
                    // server's msg.
                    if (projectInfo.getResult() == 10000) {
                        // Data that is null after parsing shows the empty-data view instead of the
                        // content.
                        if (projectInfo.getData() != null) {
                            setData(projectInfo.getData());
                        } else {
                            layout_empty.setVisibility(View.VISIBLE);
                            ToastUtils.showShort("没有请求到数据");
                        }
                    } else {
                        ToastUtils.showShort(projectInfo.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("解析数据失败");
                } finally {
                    // Runs for success, server error and parse error alike; exceptions other than
                    // JsonSyntaxException still propagate after the dismiss.
                    dialogUtils.dismiss();
                }
            }

        });
    }

    /**
     * The switch acts on the back title button, the operate button and the upload icon; any other
     * id bound here falls through without action.
     */
    @OnClick({2131300391, 2131300386, R.id.iv_uploadFile, R.id.bn_operate})
    private void OnClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.bn_operate://操作
                save();
                break;
            case R.id.iv_uploadFile://添加附件
                uploadFile();
                break;
        }
    }

    /**
     * 赋值到视图
     *
     * @param dataBean
     */
    private void setData(ProjectInfo.DataBean dataBean) {
        // Filled from the parsed response; the lists are appended to, not replaced, and a reload
        // only happens after a failed request, which added nothing.
        title_bar_centre.setText(dataBean.getTitle());
        releaseFileBeanList.addAll(dataBean.getReleaseFile());
        replyFileBeanList.addAll(dataBean.getReplyFile());
        commonAdapter_releaseFile.notifyDataSetChanged();
        commonAdapter_replyFile.notifyDataSetChanged();
        // Only the label changes; the empty list view is left in place.
        if (releaseFileBeanList.isEmpty()) {
            tv_enclosure.setText("附件：暂无");
        }

        // Content goes through HtmlFormat first and loads with a null base URL.
        wv_content.loadDataWithBaseURL(null, HtmlFormat.getNewContent(dataBean.getContent()), "text/html", "utf-8", null);

        isMustUploadFile = dataBean.isUploadFile();
        tv_isMustUploadFile.setText(dataBean.isUploadFile() ? "是" : "否");
        tv_required_replyTime.setText(dataBean.getReplyDate());

        // getButtonType must be non-null because equals is called on it. REPLY shows empty
        // editable fields; MODIFY pre-fills them and shows the audit block; SEE shows read-only
        // text and hides uploading. Any other value shows only the common fields.
        type = dataBean.getButtonType();
        if (dataBean.getButtonType().equals("REPLY")) {
            et_feedback.setVisibility(View.VISIBLE);//回复
            et_suggest.setVisibility(View.VISIBLE);//回复
            bn_operate.setText(dataBean.getButtonContent());
            bn_operate.setVisibility(View.VISIBLE);
        } else if (dataBean.getButtonType().equals("MODIFY")) {//修改立项
            // An empty server value leaves the field blank with a hint, so save will still require
            // the user to type feedback.
            if (TextUtils.isEmpty(dataBean.getFeedback())) {
                et_feedback.setHint("暂无");
            } else {
                et_feedback.setText(dataBean.getFeedback());
            }
            et_feedback.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(dataBean.getProposal())) {
                et_suggest.setHint("暂无");
            } else {
                et_suggest.setText(dataBean.getProposal());
            }
            et_suggest.setVisibility(View.VISIBLE);

            tv_auditState.setText(dataBean.getAuditState());
            tv_auditName.setText(dataBean.getAuditName());
            tv_auditDate.setText(dataBean.getAuditDate());
            ll_audit.setVisibility(View.VISIBLE);

            bn_operate.setText(dataBean.getButtonContent());
            bn_operate.setVisibility(View.VISIBLE);
        } else if (dataBean.getButtonType().equals("SEE")) {//查看
            if (TextUtils.isEmpty(dataBean.getFeedback())) {
                tv_feedback.setHint("暂无");
            } else {
                tv_feedback.setText(dataBean.getFeedback());
            }
            tv_feedback.setVisibility(View.VISIBLE);//回复

            if (TextUtils.isEmpty(dataBean.getProposal())) {
                tv_suggest.setHint("暂无");
            } else {
                tv_suggest.setText(dataBean.getProposal());
            }
            tv_suggest.setVisibility(View.VISIBLE);//回复

            tv_auditState.setText(dataBean.getAuditState());
            tv_auditName.setText(dataBean.getAuditName());
            tv_auditDate.setText(dataBean.getAuditDate());
            ll_audit.setVisibility(View.VISIBLE);

            rly_uploadFile.setVisibility(View.GONE);
        }
        // The content stays hidden until it is filled, then scrolls to the top because the list
        // and WebView heights have just changed.
        sv_container.setVisibility(View.VISIBLE);
        sv_container.smoothScrollTo(0, 0);
    }

    /**
     * 打开文件
     *
     * @param fileBean    文件对象
     * @param fileType    想要打开的文件类型或者null
     * @param progressbar 显示进度的ProgressBar
     */
    private void openFile(final ProjectInfo.DataBean.FileBean fileBean, final String fileType, final ProgressBar progressbar) {
        // Tries three sources in order: the file's original local path, an already complete copy
        // in downPath, and finally a fresh download.
        final String fileName = fileBean.getFileName();
        final String downUrl = fileBean.getUrl();
        // Expected size in bytes, used to tell a complete cached copy from a partial one.
        final long fileSize = Long.valueOf(fileBean.getSize());
        String fileInPhonePath = fileBean.getUploadLocalPath();

        progressbar.setMax(100);
        // Set for files picked on this device, and also after a successful download, so later taps
        // open the file directly.
        if (!TextUtils.isEmpty(fileInPhonePath)) {//文件本来就存在手机中
            File file = new File(fileInPhonePath);
            if (file.exists()) {
                openFileUtil.openFile(file, null); // 打开文件
                return;
            }
        }

        // Target path built from the server's file name, so the name decides where the file lands.
        final String fileTarget = downPath + File.separator + fileName;
        File file = new File(fileTarget);
        try {
            // A name such as "../a.pdf" resolves outside the download folder and is refused before
            // anything is read or written.
            if (!isInsideDownPath(file)) {
                ToastUtils.showShort("打开文件出错");
                return;
            }
            // E.g. expected 2048 bytes with 1024 on disk counts as a partial copy: it is deleted
            // and downloaded again.
            if (file.exists() && OpenFileUtil.getFileSize(file) >= fileSize) {
                //直接打开本地文件
                openFileUtil.openFile(file, null); // 打开文件
            } else {
                // Each row's progress bar doubles as its busy flag: it is visible only between
                // download start and finish.
                if (progressbar.getVisibility() != View.GONE) {//正在下载
                    ToastUtils.showShort("正在下载，请稍后");
                    return;
                }
                if (file.exists())
                    file.delete();
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断SD卡
                    // The handler gets what 100 with the remote length in obj when the size lookup
                    // succeeds; any other what means the lookup failed.
                    openFileUtil.getNetFileSize(downUrl, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 100) {
                                int length = (int) msg.obj;// 文件大小
                                // Downloads only when the reported free space is at least the
                                // remote length.
                                if (OpenFileUtil.getAvailableSize() >= length) {//有足够内存
                                    // Resume is on and renaming from the response is off, so the
                                    // file is written exactly to fileTarget.
                                    httpUtils.download(downUrl, fileTarget, true, false, new RequestCallBack<File>() {
                                        @Override
                                        public void onStart() {
                                            progressbar.setVisibility(View.VISIBLE);
                                            super.onStart();
                                        }

                                        @Override
                                        public void onLoading(long total, long current, boolean isUploading) {
                                            // E.g. 512 of 2048 bytes gives 0.25 * 100 = 25
                                            // percent.
                                            int i = (int) ((float) current / (float) total * 100);
                                            progressbar.setProgress(i);
                                            super.onLoading(total, current, isUploading);
                                        }

                                        @Override
                                        public void onSuccess(ResponseInfo<File> responseInfo) {
                                            progressbar.setVisibility(View.GONE);
                                            ToastUtils.showShort("下载成功");
                                            // Remembered on the bean, so the next tap takes the
                                            // local-path branch at the top.
                                            fileBean.setUploadLocalPath(fileTarget);
                                            File file = new File(fileTarget);
                                            openFileUtil.openFile(file, fileType); // 打开文件
                                        }

                                        @Override
                                        public void onFailure(HttpException arg0, String arg1) {
                                            Log.e("onFailure", arg0.toString());
                                            Log.e("onFailure", arg1);
                                            progressbar.setVisibility(View.GONE);
                                            ToastUtils.showShort("下载失败");
                                        }
                                    });
                                } else {
                                    ToastUtils.showShort("手机内存不足，请先清理再下载");
                                }
                                super.handleMessage(msg);
                            } else {
                                ToastUtils.showShort("请求下载出错");
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort("请先插入SD卡");
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("打开文件出错");
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and links. The separator is appended so a sibling folder such
     * as "projectFiles2" does not pass the prefix test.
     */
    private static boolean isInsideDownPath(File file) throws IOException {
        String base = new File(downPath).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // The limit of five counts every reply entry, both server files and ones picked on this
        // device.
        if (replyFileBeanList.size() >= 5) {
            ToastUtils.showShort("最多只能上传5个附件");
            return;
        }
        // Opens a file picker; the chosen path comes back through onActivityResult.
        openFileUtil.selectFile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Yields null for results this helper does not handle or when the user cancels, and
        // nothing is added then.
        String filePath = openFileUtil.onActivityResult(requestCode, resultCode, data);
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        // A path whose file no longer exists is ignored with no message.
        if (file.exists()) {
            try {
                long fileSize = OpenFileUtil.getFileSize(file);
                // E.g. a 31457281-byte file is rejected, and a file of exactly 31457280 bytes is
                // accepted.
                if (fileSize > 31457280) {//30 * 1024 * 1024
                    ToastUtils.showShort("上传附件最大不能超过30M");
                } else {
                    ProjectInfo.DataBean.FileBean fileBean = new ProjectInfo.DataBean.FileBean();
                    fileBean.setUploadLocalPath(filePath);//文件在手机的路径
                    fileBean.setCreateDate(DateUtils.getYMDTime(new Date()));
                    // Id -1 marks a file held only on this device: save uploads it, and deleting
                    // it records no id.
                    fileBean.setFileId(-1);//没有上传到服务器
                    // The name is whatever follows the last slash of the path.
                    fileBean.setFileName(filePath.substring(filePath.lastIndexOf("/") + 1));//文件名
                    fileBean.setSize(String.valueOf(OpenFileUtil.getFileSize(file)));
                    fileBean.setUploadName(SharedPreferencesUtil.getString(me, "NAME"));
                    fileBean.setUrl(null);
                    replyFileBeanList.add(fileBean);
                    commonAdapter_replyFile.notifyDataSetChanged();
                }
            } catch (Exception e) {
                ToastUtils.showShort("获取文件出错");
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交数据
     */
    private void save() {
        // Feedback must be non-blank; the required-attachment rule is checked only after that, and
        // any existing reply file satisfies it.
        if (et_feedback.getText() != null && !et_feedback.getText().toString().trim().isEmpty()) {
            if (isMustUploadFile && replyFileBeanList.isEmpty()) {
                ToastUtils.showShort("该项目要求回复时上传附件！");
                return;
            }
        } else {
            ToastUtils.showShort("反馈不能为空！");
            return;
        }

        String feedback = et_feedback.getText().toString().trim();
        // The suggestion may be empty and is sent as is.
        String proposal = et_suggest.getText().toString().trim();
        dialogUtils.show();
        String url = IP.replyProject + MD5Utils.md5("APP_KEY_PLACEHOLDER");
        RequestParams params = new RequestParams();
        params.addBodyParameter("usersId", SharedPreferencesUtil.getString(this, "USERID"));
        params.addBodyParameter("receiveProjectId", receiveProjectId + "");
        params.addBodyParameter("feedback", feedback); //反馈
        params.addBodyParameter("proposal", proposal);//建议
        // Strips the trailing comma, e.g. "12,7," becomes "12,7"; the field is sent only when
        // something was deleted.
        if (!fileIds.isEmpty()) {//已删除的附件id
            String deletedFileIds = fileIds.substring(0, fileIds.length() - 1);
            LogUtils.i("fileIds", deletedFileIds);
            params.addBodyParameter("fileIds", deletedFileIds);
        }

        // Parts are named replyFile1, replyFile2 and so on, counting only id -1 entries whose
        // local file still exists, so count can be lower than the number of new entries.
        int count = 0;
        for (int i = 0; i < replyFileBeanList.size(); i++) {
            if (replyFileBeanList.get(i).getFileId() == -1) {//未上传到服务器的附件
                if (!TextUtils.isEmpty(replyFileBeanList.get(i).getUploadLocalPath())) {
                    File file = new File(replyFileBeanList.get(i).getUploadLocalPath());
                    if (file.exists()) {//文件存在手机
                        count++;
                        params.addBodyParameter("replyFile" + count, file);
                    }
                }
            }
        }

        if (count > 0) {//有附件要上传
            // fileCount is sent only when at least one file part was added.
            params.addBodyParameter("fileCount", count + "");
        }

        // Checked after the dialog is shown, so the dialog is dismissed before returning.
        if (!AppUtils.isNetworkAvailable(this)) {
            dialogUtils.dismiss();
            ToastUtils.showShort("请检查网络！");
            return;
        }

        LogUtils.i("项目保存url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialogUtils.dismiss();
                ToastUtils.showShort("保存失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialogUtils.dismiss();
                try {
                    String result = responseInfo.result;
                    JSONObject jsonobject = new JSONObject(result);
                    // On success RESULT_OK lets the calling screen know that the project changed,
                    // and this screen closes.
                    if (jsonobject.getInt("result") == 10000) {
                        ToastUtils.showShort("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showShort(jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("保存出错");
                }
            }

        });
    }

}
