/*
 * Shows a document preview in a WebView, either for an invoice fetched from the server or for a
 * file item passed in by the caller. initView picks the mode from the "comFrom" extra. In invoice
 * mode, queryeleInvoice fetches the invoice, keeps the result in eleInvoiceBean and previews its
 * URL; the email dialog then posts the invoice number through sendEmail. In file mode, the
 * caller's FileBean can be cleared through a confirm dialog or replaced through ChoosePdfActivity.
 * Either change goes back to the caller with setResult as the "edited" extra. The handler field
 * hides the loading spinner once the page finishes or the request ends.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CommonMsgBean1;
import com.brarinor.znzf.bean.EleInvoiceBean;
import com.brarinor.znzf.bean.EntryInfoBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_pdf_prew)
public class PdfPrewActivity extends  StatusBarActivity {

    /**
     * Tag constant for log output.
     */
    private static final String TAG = "PdfPrewActivity";
    @ViewInject(R.id.webView)
    private WebView mWebView;
    @ViewInject(R.id.loading)
    private ProgressBar loading;
    @ViewInject(R.id.iv_del)
    private ImageView mDel;
    @ViewInject(R.id.tv_upload)
    private TextView mUpload;
    @ViewInject(R.id.text)
    private TextView mTitle;
    /**
     * Bottom popup built by showPopListView; handleListView's click handlers dismiss it, so it
     * must be assigned before the user can tap an item.
     */
    private CustomPopWindow mListPopWindow;
    /**
     * File item received in the "current" extra. It is only set in the non-invoice branch of
     * initView, and it is what the edit and delete flows change and return to the caller.
     */
    private EntryInfoBean.FileBean mCurrentItem;

    @ViewInject(R.id.title_bar)
    private RelativeLayout titleBar;
    @ViewInject(R.id.iv_back)
    ImageView ivBack;
    @ViewInject(R.id.tv_to_email)
    private TextView tvToEmail;

    /**
     * Launch mode read from the intent; the value "TZ" selects invoice preview.
     */
    String comFrom="";
    /**
     * Invoice identifier sent to the invoice query; an empty value stops the query with a toast.
     */
    String invoiceId="";
    /**
     * Last invoice response with result code 10000. It is null when the query failed, which makes
     * the email button do nothing.
     */
    EleInvoiceBean eleInvoiceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
    }

    /**
     * Configures the WebView, then branches on comFrom. "TZ" restyles the title bar, shows the
     * email button and starts the invoice query. Any other value previews the file item from the
     * intent.
     */
    private void initView() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        comFrom=getIntent().getStringExtra("comFrom");
        invoiceId=getIntent().getStringExtra("invoiceId");

        if(!TextUtils.isEmpty(comFrom)&&comFrom.equals("TZ")){
            titleBar.setBackgroundColor(Color.parseColor("#F7F7F7"));
            ivBack.setImageResource(R.mipmap.icon_back);
            tvToEmail.setVisibility(View.VISIBLE);
            tvToEmail.setTextColor(Color.parseColor("#E4364D"));
            mTitle.setText("发票预览");
            mTitle.setTextColor(getResources().getColor(R.color.black));
            queryeleInvoice();
        }else{
            mCurrentItem = (EntryInfoBean.FileBean) getIntent().getSerializableExtra("current");
            // Callers that pass a "source" extra keep the layout's default visibility for both
            // buttons. Otherwise delete shows for an already edited item and upload for an
            // unedited one.
            if (!getIntent().hasExtra("source")){
                mDel.setVisibility(mCurrentItem.isEdited() ? View.VISIBLE : View.GONE);
                mUpload.setVisibility(mCurrentItem.isEdited()? View.GONE:View.VISIBLE);
            }
            mTitle.setText(mCurrentItem.getTitle());
            preView((mCurrentItem.getHttpUrl() != null && !mCurrentItem.getHttpUrl().isEmpty()) ? mCurrentItem.getFileUrl() : "file://" + mCurrentItem.getFileUrl());
        }


    }

    /**
     * Fetches the invoice by invoiceId with a GET request. The request carries an MD5 hash, the
     * "ENCRYPT" value stored in shared preferences and the id, and WebViewActivity.urlparam
     * adjusts the URL. On success it previews the returned URL.
     */
    private void queryeleInvoice(){
        if(TextUtils.isEmpty(invoiceId)){
            ToastUtils.showShort("参数异常!");
            return;
        }
        if (AppUtils.isNetworkAvailable(PdfPrewActivity.this)) {
            String url = IP.getInvoiceObj+ MD5Utils.md5("YOUR_APP_KEY")
                    + "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT")
                    + "&invoiceId=" + invoiceId;
            url= WebViewActivity.urlparam(PdfPrewActivity.this,url);
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // The spinner is hidden before parsing so it disappears even if parsing
                        // throws.
                        handler.sendEmptyMessage(1);
                        Gson gson = new Gson();
                        EleInvoiceBean commonMsgBean = gson.fromJson(responseInfo.result, EleInvoiceBean.class);
                        // 10000 is the code this method treats as success; any other code clears
                        // eleInvoiceBean, so a later email tap is ignored.
                        if (commonMsgBean.getResult() == 10000) {
                            eleInvoiceBean=commonMsgBean;
                            if(TextUtils.isEmpty(commonMsgBean.getData().getUrl())){
                                ToastUtils.showShort("发票资料加载失败！请稍后重试!");
                            }else{
                                preView(commonMsgBean.getData().getUrl());
                            }
                        } else {
                            ToastUtils.showShort("发票加载失败：" + commonMsgBean.getMsg());
                            eleInvoiceBean=null;
                        }
                    } catch (Exception e) {
                        // Parse failures also hide the spinner, so no exit path leaves it
                        // spinning.
                        handler.sendEmptyMessage(1);
                        e.printStackTrace();
                        ToastUtils.showShort("数据解析异常！");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("发票信息加载失败！");
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Only message 1 has an effect: it hides the loading bar. Every caller sends that message,
     * either directly or delayed after a page load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loading.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Extra headers for the first page load; the interceptor below adds the same Referer to the
     * invoice file requests the page makes later.
     */
    private Map<String,String> getWebViewHead(){
        Map<String,String> map=new HashMap<>();
        map.put("Referer","https://appweb.example/");
        return map;
    }

    private void preView(String url) {

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.loadUrl("file:///android_asset/index.html?"+url,getWebViewHead());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Waits 2000 ms after load before hiding the spinner, giving the page's own
                // rendering time to finish.
                handler.sendEmptyMessageDelayed(1,2000);
            }



            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 拦截资源  重写加载添加自定义Header
                URL requestUrl = null;
                try {
                    Uri uri=null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                         uri=request.getUrl();
                    }

                    if(uri==null){
                        return super.shouldInterceptRequest(view, request);
                    }
                    requestUrl = new URL(uri.toString());
                    if (requestUrl.getPath() != null) {
                        if(requestUrl.getPath().indexOf("gd/estate/file/invoice_ele")<0){
                            return super.shouldInterceptRequest(view, request);
                        }
                        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                        // 6000*100 is 600000 ms, so both timeouts are ten minutes.
                        connection.setConnectTimeout(6000*100);
                        connection.setReadTimeout(6000*100);
                        connection.setRequestProperty("Referer","https://appweb.example/");
                        connection.setRequestMethod("GET");
                        DataInputStream localDataInputStream = null;
                        try{
                            if(connection.getInputStream()!=null){
                                localDataInputStream=new DataInputStream(connection.getInputStream());
                            }else {
                                return super.shouldInterceptRequest(view, request);
                            }
                        }catch(IOException e) {
                            // HttpURLConnection throws from getInputStream on an error status, so
                            // the error body is served instead when one exists. Without it, the
                            // request falls back to default handling.
                            if(connection.getErrorStream()!=null){
                                localDataInputStream=new DataInputStream(connection.getErrorStream());
                            }else {
                                return super.shouldInterceptRequest(view, request);
                            }
                        }
                        String ContentType = connection.getContentType();
                        // The server's content type is passed through with UTF-8 as the encoding;
                        // the stream is handed to the WebView to read.
                        return new WebResourceResponse(ContentType, "UTF-8", localDataInputStream);//返回封装好的WebResourceResponse
                    }

                } catch (Exception localMalformedURLException) {
                    // Any failure here, such as a malformed URL or an open error, falls through to
                    // the default handling below.
                    localMalformedURLException.printStackTrace();
                }


                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * Click dispatch for the four title-bar and action views, bound by the view injection
     * annotations.
     */
    @OnClick({R.id.iv_back, R.id.iv_del, R.id.tv_upload,R.id.tv_to_email})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                showDialog();
                break;
            case R.id.tv_upload:
                showPopListView(view);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_to_email:
                // Email sending is only offered after a successful invoice query has filled
                // eleInvoiceBean.
                if(eleInvoiceBean!=null){
                    sendToEmailDialog(eleInvoiceBean.getData().getInvoiceNo());
                }
               break;
        }
    }


    @Override
    public void onBackPressed() {
        // A plain back press finishes without a result, so the caller sees no change.
        finishByBackPressed(false);
    }

    /**
     * When edit is true, returns mCurrentItem as "edited" with fixed positions group 1 and child 0
     * before finishing. The caller uses these positions to find the entry to update.
     */
    private void finishByBackPressed(boolean edit){
        if (edit){
            Intent intent = new Intent();
            intent.putExtra("edited", mCurrentItem);
            intent.putExtra("groupPosition", 1);
            intent.putExtra("childPosition", 0);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Asks for confirmation before clearing the item's edit. Confirming resets fileUrl to httpUrl,
     * or to "" when there is none, marks it unedited and returns it to the caller.
     */
    public void showDialog() {
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(this).create();
        // show() comes before setContentView so that the custom layout replaces the content
        // AlertDialog installs when it is first shown.
        dlg.show();

        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.layout_dialog_tips, null);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px.
        attributes.width = (int) (ScreenUtil.getScreenWidth(this) * 0.8);
        window.setAttributes(attributes);
        window.setContentView(view);

        TextView tv;
        tv = window.findViewById(R.id.tv_confirm);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentItem.setEdited(false);
                mCurrentItem.setFileUrl((mCurrentItem.getHttpUrl() != null && !mCurrentItem.getHttpUrl().isEmpty()) ? mCurrentItem.getHttpUrl() : "");
                dlg.cancel();
                finishByBackPressed(true);
            }
        });
        tv = window.findViewById(R.id.tv_cancel);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }
    /**
     * Kept as a field so sendEmail's callbacks can close the dialog after the request.
     */
    android.app.AlertDialog emailDialog=null;
    /**
     * Shows the invoice number and an email field. Confirm checks the field is non-empty and
     * passes AppUtils.isEmail before calling sendEmail; otherwise it shows a toast and leaves the
     * dialog open.
     */
    public void sendToEmailDialog( final String invoiceCode) {

        emailDialog = new android.app.AlertDialog.Builder(this).create();
        emailDialog.show();

        Window window = emailDialog.getWindow();
        View view = View.inflate(this, R.layout.layout_dialog_tz_to_email, null);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (ScreenUtil.getScreenWidth(this) * 0.8);
        window.setAttributes(attributes);
        window.setContentView(view);
        // AlertDialog sets this flag by default, which keeps the soft keyboard away from its
        // views; clearing it lets the email field receive input.
        emailDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv;
        final TextView tvTexNumber=window.findViewById(R.id.tv_tex_number);
        final ClearEditText emailTE=window.findViewById(R.id.ce_email);

        tvTexNumber.setText(invoiceCode);

        tv = window.findViewById(R.id.tv_confirm);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email=emailTE.getText().toString().trim();
                if(!TextUtils.isEmpty(email)){
                    if(AppUtils.isEmail(email)){
                        sendEmail(email,invoiceCode);
                    }else {
                        ToastUtils.showShort("邮箱格式不正确");
                    }

                }else{
                    ToastUtils.showShort("请输入邮箱号码！");
                }

            }
        });
        tv = window.findViewById(R.id.tv_cancel);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailDialog.cancel();
            }
        });

    }

    /**
     * Sends a GET request asking the server to email the invoice, built the same way as the
     * invoice query. It returns early when the invoice number is empty.
     */
    private void sendEmail( String email,String invoiceNo) {

        if(TextUtils.isEmpty(invoiceNo)){
            ToastUtils.showShort("参数异常!");
            return;
        }
        if (AppUtils.isNetworkAvailable(PdfPrewActivity.this)) {
            String url = IP.sendEmail+ MD5Utils.md5("YOUR_APP_KEY")
                    + "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT")
                    + "&email=" + email +"&invoiceNo="+invoiceNo;
            url= WebViewActivity.urlparam(PdfPrewActivity.this,url);
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Every "{}" becomes an empty string literal before parsing, e.g.
                    // {"result":1,"data":{}} becomes {"result":1,"data":""}.
                    String s = responseInfo.result.replace("{}", "\"\"");

                    Gson gson = new Gson();
                    CommonMsgBean1 commonMsgBean = gson.fromJson(s, CommonMsgBean1.class);
                    // Only code 10000 closes the dialog; other codes show the server message and
                    // keep the dialog open for another try.
                    if (commonMsgBean.getResult() == 10000) {
                        emailDialog.cancel();
                        ToastUtils.showShort("发送成功！");
                    } else {
                        ToastUtils.showShort( commonMsgBean.getMsg());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network failure closes the dialog and shows the library's failure text.
                    emailDialog.cancel();
                    ToastUtils.showShort("发送失败！"+s);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Shows a full-width popup at the bottom of the screen, anchored to the tapped view, offering
     * to upload a replacement file.
     */
    private void showPopListView(final View anchorView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        handleListView(contentView);//处理弹出显示内容
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .create()//创建PopupWindow
                .showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void handleListView(View contentView) {
        TextView tvScreenshots = (TextView) contentView.findViewById(R.id.tv_call);
        TextView tvUploadImage = (TextView) contentView.findViewById(R.id.tv_copy);
        // The shared list layout has two actions; the first is hidden and the second is relabelled
        // as the upload action.
        tvScreenshots.setVisibility(View.GONE);

        tvUploadImage.setText("上传附件");
        tvUploadImage.setOnClickListener(v -> {
            mListPopWindow.dissmiss();
            // 1027 is the request code onActivityResult checks for a chosen file.
            startActivityForResult(new Intent(PdfPrewActivity.this,ChoosePdfActivity.class),1027);
        });
        View tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            mListPopWindow.dissmiss();
        });
    }


    /**
     * Any RESULT_OK result ends this screen and returns mCurrentItem to the caller. Only a 1027
     * result carrying a non-null "data" item marks it edited with the new fileUrl; any other
     * result returns it unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1027) {
                EntryInfoBean.FileBean fileBean = (EntryInfoBean.FileBean) data.getSerializableExtra("data");
                Gson gson = new Gson();
                LogUtils.i(gson.toJson(fileBean));
                if (fileBean != null) {
                    mCurrentItem.setEdited(true);
                    mCurrentItem.setFileUrl(fileBean.getFileUrl());
                }
            }
            Intent intent = new Intent();
            intent.putExtra("edited", mCurrentItem);
            intent.putExtra("groupPosition", 1);
            intent.putExtra("childPosition", 0);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
