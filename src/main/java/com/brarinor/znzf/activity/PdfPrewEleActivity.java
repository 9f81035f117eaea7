/*
 * Shows a file in a WebView by loading a bundled asset page with the file's location appended as
 * its query, and offers a pay button for contract data in one particular status. onCreate binds
 * the views, then initView reads the "current" and "dataBean" extras and calls preView. preView's
 * WebViewClient hides the progress bar two seconds after a page finishes and fetches invoice files
 * itself so they carry a Referer header. Results go back to the caller as an Intent holding the
 * file item under "edited" with positions group 1, child 0, set from the confirm dialog or from
 * onActivityResult. A second dialog sends an invoice number to an email address with a GET request
 * built from stored values.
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
import com.brarinor.znzf.bean.MySignBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.rxResult.AvoidOnResult;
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

@ContentView(R.layout.activity_pdf_prew_ele)
public class PdfPrewEleActivity extends StatusBarActivity {

    private static final String TAG = "PdfPrewActivity";

    private EleInvoiceBean eleInvoiceBean;

    @ViewInject(R.id.iv_back)
    ImageView ivBack;

    @ViewInject(R.id.webView)
    private WebView mWebView;

    @ViewInject(R.id.tv_to_pay)
    private TextView tvToEmail;

    @ViewInject(R.id.title_bar)
    private RelativeLayout titleBar;

    private CustomPopWindow mListPopWindow;

    String comFrom = "";
    String invoiceId = "";
    /**
     * Becomes true only when the sign status is "void" and the pay status is "W"; initView sets it
     * false for any other non-null status and for a null status.
     */
    private boolean isContractPay = false;

    @ViewInject(R.id.loading)
    private ProgressBar loading;

    /**
     * Built with the no-arg constructor on the UI thread, so it uses the main looper and message 1
     * may change the progress bar; preView posts that message after each finished page.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                loading.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Taken from the "current" extra and returned to the caller under "edited"; the confirm dialog
     * and onActivityResult change it in place before it is returned.
     */
    private EntryInfoBean.FileBean mCurrentItem;
    /**
     * Contract data from the "dataBean" extra; it may be null, and then the pay button keeps
     * whatever visibility the layout gives it.
     */
    private MySignBean.DataBean mDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which reads mWebView and tvToEmail, and those fields are only
        // set by this injection.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        settings.setAllowFileAccess(true);//设置允许访问文件数据
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        mDataBean = (MySignBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // mCurrentItem is dereferenced right below without a check, so the "current" extra is
        // required.
        mCurrentItem = (EntryInfoBean.FileBean) getIntent().getSerializableExtra("current");
        String httpUrl = "";
        if (mCurrentItem.getHttpUrl() != null && !mCurrentItem.getHttpUrl().isEmpty()) {
            httpUrl = mCurrentItem.getFileUrl();
        }else {
            httpUrl = "file://" + mCurrentItem.getFileUrl();
        }
        preView(httpUrl);
        // Status "void" with pay status "W" shows the button in red as 立即支付; "void" with any other
        // pay status leaves its visibility untouched; any other status, or a null one, hides it.
        if(mDataBean != null){
            String signStatusVal = mDataBean.getSignStatusVal();
            String payStatus = mDataBean.getPayStatus();
            if(signStatusVal != null){
                if(signStatusVal.equals("void")){
                    if(payStatus != null && "W".equals(payStatus)){
                        tvToEmail.setVisibility(View.VISIBLE);
                        tvToEmail.setText("立即支付");
                        tvToEmail.setTextColor(Color.parseColor("#E62E2E"));
                        isContractPay = true;
                    }
                }else{
                    tvToEmail.setVisibility(View.GONE);
                    isContractPay = false;
                }
            }else{
                tvToEmail.setVisibility(View.GONE);
                isContractPay = false;
            }

        }
    }


    /**
     * These headers go only with the top-level loadUrl request, which is why
     * shouldInterceptRequest sets the same Referer again on its own connection for invoice files.
     */
    private Map<String, String> getWebViewHead() {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "https://appweb.vendor.example/");
        return extraHeaders;
    }

    @OnClick({R.id.iv_back,R.id.tv_to_pay})
    private void onclick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_del:
                showDialog();
                break;
            // Opens the payment screen with the contract's id, address and amounts; the
            // AvoidOnResult callback receives its result code.
            case R.id.tv_to_pay:
                    Intent intent = new Intent(this, PayInfoActivity.class);
                    intent.putExtra("contractId", mDataBean.getId());
                    intent.putExtra("amount", mDataBean.getAmount());
                    intent.putExtra("address", mDataBean.getAdress());
                    intent.putExtra("where", "MySignFragment");
                    intent.putExtra("clientType", "sign");
                    intent.putExtra("amountWait", mDataBean.getAmountWait());
                    intent.putExtra("amountPaid", mDataBean.getAmountPaid());
                    intent.putExtra("agentAmount", mDataBean.getAmount());
                    intent.putExtra("agentAmountDesc", mDataBean.getAgentAmountDesc());
                    new AvoidOnResult(this).startForResult(intent, new AvoidOnResult.Callback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Only a cancelled payment screen is handled: this screen then ends
                            // with RESULT_OK and no data Intent, unlike the "edited" result sent
                            // by other paths.
                            if (resultCode == RESULT_CANCELED) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                break;

        }
    }
    /**
     * Back never reports an edit, so the caller gets whatever result was already set, or
     * RESULT_CANCELED if none was.
     */
    @Override
    public void onBackPressed() {
        finishByBackPressed(false);
    }

    /**
     * With hasEdit the caller receives mCurrentItem under "edited" plus the fixed positions group
     * 1 and child 0; without it finish() keeps any result set earlier.
     */
    private void finishByBackPressed(boolean hasEdit){
        if (hasEdit) {
            Intent intent = new Intent();
            intent.putExtra("edited", mCurrentItem);
            intent.putExtra("groupPosition", 1);
            intent.putExtra("childPosition", 0);
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    /**
     * Width is 80% of the screen width, truncated to int, so a 1080 px screen gives 864; the
     * buttons are looked up through the window because the inflated layout is installed on it.
     */
    public void showDialog(){
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        View inflate = View.inflate(this, R.layout.layout_dialog_tips, null);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(this) * 0.8);
        window.setAttributes(layoutParams);
        window.setContentView(inflate);

        TextView textView1 = (TextView)window.findViewById(R.id.tv_confirm);
        textView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Resets the item: the edited flag is cleared and the file URL goes back to the
                // http URL, or to an empty string when there is none, then the screen closes
                // returning that item as edited.
                mCurrentItem.setEdited(false);
                mCurrentItem.setFileUrl( mCurrentItem.getHttpUrl()!=null&&!mCurrentItem.getHttpUrl().isEmpty()?mCurrentItem.getHttpUrl():"");
                dlg.cancel();
                finishByBackPressed(true);
            }
        });
        TextView textView2 = (TextView)window.findViewById(R.id.tv_cancel);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.cancel();
            }
        });
    }

    private void preView(String path){
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        mWebView.loadUrl("file:///android_asset/index.html?" + path, getWebViewHead());
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Hides the progress bar 2000 ms after any page finishes; repeated finishes only
                // post repeated hide messages, which set the same GONE state.
                handler.sendEmptyMessageDelayed(1,2000);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                try {
                    Uri uri=null;
                    // getUrl exists from API 21; if uri stays null the request goes back to
                    // WebView's default loading.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        uri = request.getUrl();
                    }
                    if (uri == null)return super.shouldInterceptRequest(view, request);
                    URL url = new URL(uri.toString());
                    // 电子发票文件需带Referer请求头自行加载
                    if (url.getPath() != null && url.getPath().indexOf("gd/estate/file/invoice_ele")>=0) {
                        // Connect and read timeouts are each 600000 ms, that is ten minutes; this
                        // callback runs on WebView's loading thread, not the UI thread, so
                        // blocking here does not freeze the screen.
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        conn.setConnectTimeout(600000);
                        conn.setReadTimeout(600000);
                        conn.setRequestProperty("Referer","https://appweb.vendor.example/");
                        conn.setRequestMethod("GET");
                        DataInputStream in = null;
                        try {
                            // HttpURLConnection throws IOException from getInputStream on HTTP
                            // error statuses, so the catch falls back to the error stream and the
                            // page still receives the error body.
                            if (conn.getInputStream() != null) {
                                in = new DataInputStream(
                                        conn.getInputStream());
                            } else {
                                return super.shouldInterceptRequest(view, request);
                            }
                        } catch(IOException iofe) {
                            if (conn.getErrorStream() != null) {
                                in = new DataInputStream(conn.getErrorStream());
                            } else {
                                return super.shouldInterceptRequest(view, request);
                            }
                        }
                        // 获得内容类型
                        String contentType = conn.getContentType();
                        // 创建响应
                        return new  WebResourceResponse(contentType, "UTF-8",
                                in);
                    }
                } catch (Exception e) {
                    // Any failure, such as a malformed URL or a network error, is printed and the
                    // request falls back to WebView's default loading.
                    e.printStackTrace();
                    return super.shouldInterceptRequest(view, request);
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
    }
    /**
     * Kept as a field so sendEmail's callbacks can close the dialog once the request completes.
     */
    AlertDialog emailDialog = null;
    /**
     * On confirm an empty address shows one toast, an address failing AppUtils.isEmail shows
     * another, and only a valid one calls sendEmail; the dialog stays open until success, failure
     * or cancel.
     */
    public void sendToEmailDialog(final String invoiceCode){
        emailDialog = new AlertDialog.Builder(this).create();
        emailDialog.show();
        Window window = emailDialog.getWindow();
        View inflate = View.inflate(this, R.layout.layout_dialog_tz_to_email, null);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(this) * 0.8);
        window.setAttributes(layoutParams);
        window.setContentView(inflate);
        // AlertDialog sets this flag when its own layout has no text input, which keeps the soft
        // keyboard away; clearing it lets the keyboard open for the email field.
        emailDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView emailTex = (TextView)window.findViewById(R.id.tv_tex_number);
        final ClearEditText emailTE = window.findViewById(R.id.ce_email);

        emailTex.setText(invoiceCode);

        TextView textView1 = (TextView)window.findViewById(R.id.tv_confirm);
        textView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String trim = emailTE.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    if (AppUtils.isEmail(trim)) {
                        sendEmail(trim, invoiceCode);
                    } else {
                        ToastUtils.showShort("邮箱格式不正确");
                    }
                } else {
                    ToastUtils.showShort("请输入邮箱号码！");
                }
            }
        });
        TextView textView2 = (TextView)window.findViewById(R.id.tv_cancel);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                emailDialog.cancel();
            }
        });

    }

    private void sendEmail(String email,String invoiceNo) {
        if (TextUtils.isEmpty(invoiceNo)) {
            ToastUtils.showShort("参数异常!");
            return;
        }
        if (AppUtils.isNetworkAvailable(PdfPrewEleActivity.this)) {

            String radomString = MD5Utils.md5("YOUR_APP_KEY");
            // Built as IP.sendEmail followed directly by the hash, then userEncrypt from the
            // "ENCRYPT" preference, the email and the invoice number; the result goes through
            // WebViewActivity.urlparam before the GET.
            String sendEmailUrl = IP.sendEmail + radomString + "&userEncrypt=" + SharedPreferencesUtil.getString(PdfPrewEleActivity.this, "ENCRYPT") + "&email=" + email + "&invoiceNo=" + invoiceNo;
            String url = WebViewActivity.urlparam(PdfPrewEleActivity.this, sendEmailUrl);
            HttpUtils httpUtils = new HttpUtils();
            HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.GET;
            httpUtils.send(httpMethod, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    // Every "{}" is replaced before parsing, so a field sent as an empty object,
                    // e.g. "data":{}, reaches Gson as "data":"".
                    result = result.replace("{}", "\"\"");

                    Gson gson = new Gson();
                    CommonMsgBean1 commonMsgBean = gson.fromJson(result, CommonMsgBean1.class);
                    // Code 10000 is the only success; any other code shows the server's message
                    // and leaves the dialog open so the user can try again.
                    if (commonMsgBean.getResult() == 10000) {
                        emailDialog.cancel();
                        ToastUtils.showShort("发送成功！");
                    } else {
                        ToastUtils.showShort(commonMsgBean.getMsg());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure closes the dialog and appends the library's error text
                    // to the toast.
                    emailDialog.cancel();
                    ToastUtils.showShort("发送失败！" + s);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");


        }
    }


    /**
     * Shown full width at the bottom; mListPopWindow is assigned here and must exist before either
     * item is tapped, because both handlers dismiss through it.
     */
    private void showPopListView(View anchorView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        handleListView(contentView);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(PdfPrewEleActivity.this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void handleListView(View contentView) {
        TextView tvCall = (TextView) contentView.findViewById(R.id.tv_call);
        TextView tvCopy = (TextView) contentView.findViewById(R.id.tv_copy);
        View tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCall.setVisibility(View.GONE);
        // The copy entry is reused as "上传附件" (upload attachment) and the call entry is hidden;
        // choosing it starts ChoosePdfActivity with request code 1027, which onActivityResult
        // matches.
        tvCopy.setText("上传附件");
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListPopWindow.dissmiss();
                Intent intent = new Intent(PdfPrewEleActivity.this,ChoosePdfActivity.class);
                startActivityForResult(intent,1027);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListPopWindow.dissmiss();
            }
        });
    }

    /**
     * Any RESULT_OK result, not only code 1027, ends this screen and returns mCurrentItem as
     * edited; only code 1027 with a non-null "data" extra changes the item, marking it edited and
     * taking the new file URL.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == 1027){
                EntryInfoBean.FileBean fileBean = (EntryInfoBean.FileBean)data.getSerializableExtra("data");
                LogUtils.i(new Gson().toJson(fileBean));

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
