/*
 * Lets a manager write or edit a reply to a question as mixed text and images, then submits it, or
 * deletes an existing reply. Pressing OK starts the submit path. checkImg collects any local image
 * files and posts them first. The server's image paths come back through mHandler, where
 * change2Html swaps them in for the local paths before reqHttpUploadReplyInfo sends the final
 * HTML-like string. With no local images, the content goes straight to reqHttpUploadReplyInfo.
 * Every network callback reports back by posting a code to mHandler, so dialogs, toasts and
 * finishing always run on the main thread.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.ManagerReplyUploadImgBean;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.utils.HeadImageUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.EditTextWithImg;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 经理回复问题的界面
 *
 */
public class ManagerReplyQuestionActivity extends BaseActivity3 implements View.OnClickListener{

    /**
     * Message codes posted to mHandler by the network callbacks and the layout listener.
     */
    private final String TAG = "ReplyQuestionActivity";
    private static final int NETWORK_ERROR = 8;
    private static final int DATA_ERROR = 9;
    private static final int JSON_ERROR = 10;
    private static final int CONTENT_UPLODA_SUCCESS = 11;
    private static final int CONTENT_UPLODA_FAIL = 12;

    private static final int IMG_UPLOAD_SUCCESS = 13;
    private static final int IMG_UPLOAD_FAIL = 14;

    private static final int REPLY_DELETE_SUCCESS = 15;
    private static final int REPLY_DELETE_FAIL = 16;

    private TextView tv_right_back;

    private ImageView btn_getimgfromlocal;
    private ImageView btn_getimgfrom_camera;

    /**
     * Passed to the album screen as the most images it should allow per pick.
     */
    private int maxNumber = 3;
    private EditTextWithImg etimg;
    private TextView tv_ok;

    /**
     * Tags handed to Dialog to choose what its confirm button does; they are compared only against
     * each other there.
     */
    private int DIALOG_WITHOUT_COMMIT = 9;
    private int DIALOG_WITHOUT_DELETE = 16;

    /**
     * Becomes true only after the reply content is accepted by the server; until then, leaving
     * with non-empty text asks for confirmation.
     */
    private boolean UPLOADED= false;


    /**
     * Filled from the starting intent's extras and sent as query parameters; they stay null when
     * the activity is started without extras.
     */
    private String replyId;
    private String replyType;
    private String questionId;
    private String replyContent;
    private String opt;
    private TextView tv_delete;

    private static final int MEASURE_SUCCESS = 567;//修改图文的时候传递值到布局中
    /**
     * Measured editor width and horizontal margins, set once by the global layout listener in
     * getEditWith. They are handed to the editor whenever an image is inserted or existing content
     * is rendered.
     */
    private int etImgWith;
    private int etRightMargin;
    private int etLeftMargin;

    /**
     * Created on the main thread while the activity is constructed, so messages posted from HTTP
     * callbacks are handled on the UI thread.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONTENT_UPLODA_SUCCESS:
                    close_dialog();
                    UPLOADED = true;
                    showMsg("回复成功");
                    //发送消息通知另外一个界面进行数据的刷新
                    sendBocast();
                    break;

                case CONTENT_UPLODA_FAIL:
                    showMsg("回复失败");
                    break;
                case IMG_UPLOAD_FAIL:
                    close_dialog();
                    showMsg("图片上传失败");
                    break;
                case IMG_UPLOAD_SUCCESS:
                    close_dialog();
                    // The upload response object travels in msg.obj. Its data list holds the
                    // server-side path for each uploaded file.
                    ManagerReplyUploadImgBean  statusBean = (ManagerReplyUploadImgBean) msg.obj;
                    List<ManagerReplyUploadImgBean.Data> data = statusBean.getData();
                    LogUtils.i(TAG, "图片长度"+data.size());
                    // An empty data list stops the flow here: the dialog is already closed and no
                    // reply content is sent.
                    if(data.size()>0){
                        String imgName = change2Html(data);
                        LogUtils.w(TAG, "上传服务器的回复内容："+imgName);
                        reqHttpUploadReplyInfo(imgName);
                    }
                    break;
                case NETWORK_ERROR:
                    close_dialog();
                    showMsg("网络异常");
                    break;
                case DATA_ERROR:
                    close_dialog();
                    showMsg("数据格式错误");
                    break;
                case JSON_ERROR:
                    close_dialog();
                    showMsg("数据解析失败");
                    break;
                case REPLY_DELETE_SUCCESS:
                    showMsg("删除成功");
                    etimg.getText().clear();
                    close_dialog();
                    //发送消息通知另外一个界面进行数据的刷新
                    sendBocast();
                    finish();
                    break;
                case REPLY_DELETE_FAIL:
                    close_dialog();
                    showMsg("删除回复失败");
                    break;

                case MEASURE_SUCCESS:
                    // Existing reply content can only be rendered after the editor has been
                    // measured, so prefill waits for this message and happens only in modify mode.
                    if(opt!=null&&opt.equals("modifyReply")){
                        if(replyContent!=null&&!replyContent.isEmpty()){
                            etimg.setNetWorkText(replyContent, etImgWith, etLeftMargin, etRightMargin);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * The app's external files directory. Any editor entry containing this path is treated as a
     * local image that still has to be uploaded.
     */
    String rootPath = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath();
    /**
     * Notifies listeners of the "com.brarinor.znzf.ask" action that reply data changed, then
     * closes this screen.
     */
    private void sendBocast(){
        Intent intent=new Intent();
        intent.setAction("com.brarinor.znzf.ask");
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content view is set, which happens in
        // initViews, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Restores the camera output URI saved in onSaveInstanceState, so a camera result that
        // arrives after the activity was recreated can still be resolved.
        if (savedInstanceState != null) {
            HeadImageUtils.photoCamare = savedInstanceState.getParcelable("photoCamare");
        }
        initViews();
        initEvents();

        //收到数据类型
        if(getIntent().getExtras()!= null){
            opt = getIntent().getExtras().getString("opt");

            // When extras are present, "opt" must be present too, because it is dereferenced
            // without a null check. Only "modifyReply" loads existing content and shows the delete
            // button.
            if(opt.equals("modifyReply")){
                replyContent = getIntent().getExtras().getString("content");
                LogUtils.i(TAG, "修改回复的内容:"+replyContent);
                tv_delete.setVisibility(View.VISIBLE);
            }else{
                tv_delete.setVisibility(View.GONE);
            }

            replyId = getIntent().getExtras().getString("replyId");
            replyType = getIntent().getExtras().getString("replyType");
            questionId = getIntent().getExtras().getString("questionId");
        }

        LogUtils.d(TAG, "replyId:"+replyId+"  replyType:"+replyType+"  questionId:"+questionId);

        // Starts the measurement that later triggers MEASURE_SUCCESS and the prefill of existing
        // content.
        getEditWith();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera URI lives in a static field on HeadImageUtils, so it is written into the
        // saved state to survive recreation.
        outState.putParcelable("photoCamare", HeadImageUtils.photoCamare);
    }

    protected void initViews() {
        this.setContentView(R.layout.activity_edittext_with_phone);

        tv_right_back = (TextView) findViewById(R.id.tv_right_back);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        btn_getimgfromlocal = (ImageView) findViewById(R.id.btn_getimgfromlocal);
        btn_getimgfrom_camera = (ImageView)findViewById(R.id.btn_getimgfrom_camera);
        etimg = (EditTextWithImg) findViewById(R.id.etimg);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
    }

    protected void initEvents() {
        tv_right_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        btn_getimgfromlocal.setOnClickListener(this);
        btn_getimgfrom_camera.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_back:
                onBack();
                break;
            case R.id.btn_getimgfrom_camera:
                // Opening the camera and the album both require the storage and camera
                // permissions. The action runs only inside the granted callback.
                getPermission(new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {
                        HeadImageUtils.getFromCamara(ManagerReplyQuestionActivity.this);
                    }
                }, PermissionFunction.ManagerReplyQuestionActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE,PermissionEnum.CAMERA);
                break;
            case R.id.btn_getimgfromlocal:
                getPermission(new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {
                        // The album screen is started with startActivity, not for a result. Its
                        // picks are collected from the Bimp lists in onResume.
                        Intent intent = new Intent(ManagerReplyQuestionActivity.this, AlbumGridActivity.class);
                        intent.putExtra("isTakephoto", true);
                        intent.putExtra("style", 3);
                        intent.putExtra("maxNumber", maxNumber);
                        startActivity(intent);
                    }
                }, PermissionFunction.ManagerReplyQuestionActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE,PermissionEnum.CAMERA);
                break;
            case R.id.tv_ok:
                checkImg();
                break;
            case R.id.tv_delete:
                // Deleting always goes through a confirmation dialog; reqDelelteReply is called
                // only from its confirm button.
                Dialog("确认删除此回复吗？",DIALOG_WITHOUT_DELETE);
                break;
        }
    }




    /**
     * Working list of output fragments shared by checkImg and change2Html, each of which clears it
     * before building.
     */
    List<String> newContent = new ArrayList<String>();
    /**
     * 检查是否有图片，如果有就上传图片
     * 并获取服务器上的图片地址，然后上传内容
     *
     */
    private void checkImg() {
        //有图片的话先上传，没有图片就上传内容
        RequestParams pm = new RequestParams();
        // Local images are numbered from 1 in editor order, for example imageFileList1 and
        // imageFileList2. change2Html relies on the same order to match the server's answers back
        // to positions.
        List<String> list =  getEditTextImgNum();
        if(list.size()>0){
            for(int i = 0; i < list.size(); i++) {
                LogUtils.d(TAG, "imageFileList"+(i+1)+"   "+list.get(i));
                pm.addBodyParameter("imageFileList"+(i+1), new File(list.get(i)));
            }
            loadingDialog_show("发布中...");
            reqHttpUploadPic(pm);
        }else{
            newContent.clear();
            List<String> arr = etimg.getContentList();
            for(int i=0;i<arr.size();i++){
                // Any entry containing "http" anywhere is treated as an image URL, including a
                // text entry that merely mentions a link.
                if(!arr.get(i).contains("http")&&!arr.get(i).contains("https")){
                    newContent.add(arr.get(i));
                }else{
                    String na = "<img src=\""+arr.get(i)+"\" />";
                    newContent.add(na);
                }
            }

            //字符转换
            StringBuffer content_ = new StringBuffer();
            for(int j = 0; j < newContent.size(); j++){
                content_.append(newContent.get(j));
            }
            // Unlike the image branch, this path shows no loading dialog before sending.
            reqHttpUploadReplyInfo(content_.toString());

        }
    }

    /**
     * 上传图片的网络请求
     */
    private void reqHttpUploadPic(RequestParams pm) {
        // Without a connection, no request is made and only NETWORK_ERROR is posted.
        if(internetUtils.getNetConnect()){
            String url = WebViewActivity.urlparam(this, IP.QuestionAnswerManagerReplyupLoadPic);
            LogUtils.i(TAG, url);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, pm, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.e(TAG, error.toString());

                    mHandler.sendEmptyMessage(IMG_UPLOAD_FAIL);
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    LogUtils.d(TAG, info.result);
                    try {

                        ManagerReplyUploadImgBean  statusBean = gson.fromJson(info.result, ManagerReplyUploadImgBean.class);
                        // Only a result code of 10000 counts as success. Any other value, or a
                        // parse failure, posts a failure or JSON_ERROR code instead.
                        if(statusBean.getResult()==10000){
                            mHandler.obtainMessage(IMG_UPLOAD_SUCCESS,statusBean).sendToTarget();
                        }else{
                            mHandler.sendEmptyMessage(IMG_UPLOAD_FAIL);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse or cast problems, including a null body turning into a null bean,
                        // all land here as JSON_ERROR.
                        mHandler.sendEmptyMessage(JSON_ERROR);
                    }
                }
            });
        }else{
            mHandler.sendEmptyMessage(NETWORK_ERROR);
        }
    }

    private void reqHttpUploadReplyInfo(String content) {
        LogUtils.i(TAG, "上传的文本内容:"+content);

        if(internetUtils.getNetConnect()){
            // The reply travels as GET query parameters, with the stored user id and the ids taken
            // from the starting intent. The content is encoded once, after urlparam has encoded the rest.
            String url = WebViewActivity.urlparam(this, IP.QuestionAnswerManagerReply+"&usersId="+SharedPreferencesUtil.getString(this, "USERID")+"&replyId="+replyId+"&replyType="+replyType+"&questionId="+questionId)+"&content="+Uri.encode(content);
            LogUtils.i(TAG, url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.e(TAG, error.toString());

                    mHandler.sendEmptyMessage(CONTENT_UPLODA_FAIL);
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    try {
                        LogUtils.d(TAG, info.result);

                        // Parsed into the inherited restResult field. The delete request reuses
                        // the same field.
                        restResult = gson.fromJson(info.result, RestResult.class);
                        if(restResult.getResult()==10000){
                            mHandler.sendEmptyMessage(CONTENT_UPLODA_SUCCESS);
                        }else{
                            mHandler.sendEmptyMessage(CONTENT_UPLODA_FAIL);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(JSON_ERROR);
                    }
                }
            });
        }else{
            mHandler.sendEmptyMessage(NETWORK_ERROR);
        }
    }

    private void reqDelelteReply() {
        if(internetUtils.getNetConnect()){
            // Deletion needs only the stored user id and the replyId from the intent. Success
            // closes the screen through the handler.
            String url = WebViewActivity.urlparam(this, IP.QuestionAnswerManagerReplyDelete+"&usersId="+SharedPreferencesUtil.getString(this, "USERID")+"&replyId="+replyId);
            LogUtils.i(TAG, url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.e(TAG, error.toString());
                    mHandler.sendEmptyMessage(REPLY_DELETE_FAIL);
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    try {
                        LogUtils.d(TAG, info.result);

                        restResult = gson.fromJson(info.result, RestResult.class);
                        if(restResult.getResult()==10000){
                            mHandler.sendEmptyMessage(REPLY_DELETE_SUCCESS);
                        }else{
                            mHandler.sendEmptyMessage(REPLY_DELETE_FAIL);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(JSON_ERROR);
                    }
                }
            });
        }else{
            mHandler.sendEmptyMessage(NETWORK_ERROR);
        }
    }
    @Override
    public void onBackPressed() {
        // Leaving with non-empty, unsubmitted text asks for confirmation. Empty text or an already
        // submitted reply closes the screen immediately.
        if(etimg.getText().toString().length()>0){
            if(!UPLOADED){
                Dialog("还未提交，确认放弃编辑吗？",DIALOG_WITHOUT_COMMIT);
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    /**
     * Same rule as onBackPressed, used by the on-screen back button.
     */
    private void onBack() {
        if(etimg.getText().toString().length()>0){
            if(!UPLOADED){
                Dialog("还未提交，确认放弃编辑吗？",DIALOG_WITHOUT_COMMIT);
            }else{
                finish();
            }
        }else{
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "Bimp.bmp:"+Bimp.bmp.size());
        LogUtils.d(TAG, "Bimp.drr:"+Bimp.drr.size());
        // Paths left in the shared static Bimp lists are inserted in order, using the measured
        // width.
        if(Bimp.drr.size()>0){
            for (int j = 0; j < Bimp.drr.size(); j++) {
                etimg.insertImg(Bimp.drr.get(j).toString(),etImgWith);
            }
            // The shared lists and counter are reset so the same picks are not inserted again on
            // the next resume.
            Bimp.drr.clear();
            Bimp.bmp.clear();
            Bimp.max = 0;
        }
    }


    // 图库和相机的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Gallery result: the returned content URI is resolved to a file path. The result code
            // is not checked, but data and its URI must be non-null.
            case 1:// 本地相册
                if (data != null) {
                    if(data.getData()!=null){
                        String isRealPath = HeadImageUtils.getRealPathFromURI(data.getData(),this);
                        etimg.insertImg(isRealPath,etImgWith);
                    }
                }
                break;
            case 0:// 调用照相机
                // The camera writes to the URI stored in HeadImageUtils.photoCamare, so only that
                // URI and RESULT_OK are checked, not the intent.
                if(HeadImageUtils.photoCamare!=null && resultCode == RESULT_OK){
                    String isRealPath = HeadImageUtils.getRealPathFromURI(HeadImageUtils.photoCamare,this);
                    etimg.insertImg(isRealPath,etImgWith);
                }
                break;
        }
    }

    /**
     * 获取EditText的宽度
     */
    public void getEditWith(){
        // The width is known only after layout, so it is read in the first global layout pass.
        etimg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so the measurement and the prefill message
                // happen only once.
                etimg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Posting before assigning the fields still works, because the message is handled
                // only after this callback returns on the same main thread.
                mHandler.sendEmptyMessage(MEASURE_SUCCESS);
                etImgWith = etimg.getWidth();
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)etimg.getLayoutParams();
                etLeftMargin = p.leftMargin;
                etRightMargin = p.rightMargin;
                LogUtils.e(TAG, "ViewTreeObserver:"+(etimg.getWidth()));
            }
        });
    }

    /**
     * 获取EditText中图片的本地地址，并返回一个集合
     * @return 本地图片地址的集合
     */
    private List<String> getEditTextImgNum() {
        List<String> list = new ArrayList<>();

        List<String> arr = etimg.getContentList();
        for(int i = 0; i < arr.size(); i++){
            // Keeps only entries pointing inside rootPath, in editor order, which fixes the
            // imageFileListN numbering.
            if(arr.get(i).contains(rootPath)){
                LogUtils.d(TAG, "有图片"+arr.get(i));
                list.add(arr.get(i));
            }
        }

        return list;
    }

    /**
     * 将输入框的内容转换成html格式
     * @param list 上传图片的服务器地址
     * @return 最终文本+图片地址
     */
    private String change2Html(List<ManagerReplyUploadImgBean.Data> list) {
        // 获取输入的图片格式,拿到图片的数量
        List<String> imgList = getEditTextImgNum();
        //获取输入框的图文内容
        List<String> arr = etimg.getContentList();

        newContent.clear();
        // If the server returned a different number of images than were found locally, nothing is
        // built and the result is an empty string.
        if(imgList.size()==list.size()){
            // Counts local images seen so far. The n-th local entry (index n-1) is matched to the
            // upload named imageFileList(index+1).
            int index = -1;
            for(int i=0;i<arr.size();i++){
                if(arr.get(i).contains(rootPath)){
                    index ++;
                    if(arr.get(i).equals(imgList.get(index))){
                        for(int j=0;j<list.size();j++){
                            if(list.get(j).getImgName().equals("imageFileList"+(index+1))){
                                LogUtils.i(TAG, "替换本地图片地址");
                                String na = "<img src=\""+list.get(j).getImgPath()+"\" />";
                                newContent.add(na);
                            }
                        }
                    }
                }else{
                    // Non-local entries follow the same rule as in checkImg: "http" entries become
                    // img tags, others stay as text.
                    if(!arr.get(i).contains("http")&&!arr.get(i).contains("https")){
                        newContent.add(etimg.getContentList().get(i));
                    }else{
                        String na = "<img src=\""+arr.get(i)+"\" />";
                        newContent.add(na);
                    }
                }
            }
        }

        //字符转换
        StringBuffer content_ = new StringBuffer();
        for(int j = 0; j < newContent.size(); j++){
            content_.append(newContent.get(j));
        }
        return content_.toString();
    }

    //提示的dialog
    public void Dialog(String text,final int tag){
        // The dialog is shown before its window gets the custom layout, so the layout set
        // afterwards replaces the default alert content.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        View inflate = View.inflate(this, R.layout.dialog_normal, null);
        TextView tv_tittle = (TextView) inflate.findViewById(R.id.dialog_content);
        tv_tittle.setText(text);
        window.setGravity(Gravity.CENTER);
        window.setContentView(inflate);

        TextView tv_commit = (TextView) window.findViewById(R.id.dialog_ok);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The confirm button acts on the tag: DIALOG_WITHOUT_COMMIT discards and closes,
                // DIALOG_WITHOUT_DELETE sends the delete request, and any other tag only
                // dismisses.
                if(tag ==  DIALOG_WITHOUT_COMMIT){
                    dlg.dismiss();
                    finish();
                }else if(tag ==  DIALOG_WITHOUT_DELETE){
                    reqDelelteReply();
                    dlg.dismiss();
                }else{
                    dlg.dismiss();
                }
            }
        });
        TextView tv_cancle = (TextView) window.findViewById(R.id.dialog_cancel);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }
}
