/*
 * Abstract base for activities that sets up the window, layout and view injection in a fixed
 * order, wires a back button and a shared click listener, and offers view helpers that tolerate
 * missing ids. Network helpers hand each request to a CallBack, an inner class that can show the
 * activity's single, lazily built loading dialog before the request and hide it when the response
 * or error arrives. Subclasses supply the layout id and initData, and may override onClick,
 * checkTitleBack, hideSoftInput and getStateBar to change the defaults.
 */
package cn.belvazo.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.utils.http.interfaces.ProgressListener;
import cn.belvazo.chat.view.ChatLoadingProgressDialog;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.InternetUtils;
import cn.universaltools.permission.PermissionFragmentActivity;

import com.lidroid.xutils.ViewUtils;

import java.util.Map;

/**
 * 基础加载activity
 */
public abstract class MyBaseLoadingActivity extends PermissionFragmentActivity {

    /**
     * 加载过程dialog
     */
    protected Dialog loadingDialog;

    /**
     * Set to this activity in onCreate only after setContentView, so it is still null in
     * getContentLayoutId and in anything else that runs earlier.
     */
    protected Context mContext;

    /**
     * 返回内容view id
     *
     * @return 内容view id，
     */
    public abstract int getContentLayoutId();

    /**
     * 初始化数据，由子类实现
     */
    public abstract void initData();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化bar
     */
    public void initBar() {
        // The content root is handed to the page config only when getStateBar allows it and
        // ChatSDKManager has a page config; otherwise the status bar is left as it is.
        if (getStateBar()) {
            View titleView = this.findViewById(android.R.id.content);
            if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
                ChatSDKManager.getInstance().getChatPageConfig().setStatusBar(this, titleView);
            }
        }

    }


    /**
     * 隐藏键盘，默认隐藏
     */
    protected boolean hideSoftInput() {
        // Returning false leaves the window's default soft input mode in place instead of keeping
        // the keyboard hidden on entry.
        return true;
    }

    /**
     * 是否需要设置状态栏，默认为true
     *
     * @return true
     */
    protected boolean getStateBar() {
        return true;
    }

    /**
     * The order matters: the soft input mode is set before the layout, and the layout must exist
     * before injection, the back-button lookup and initData, which all find views in it; initBar
     * runs last, after initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hideSoftInput()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setContentView(getContentLayoutId());
        mContext = this;
        ViewUtils.inject(this);
        initBaseView();
        initData();
        initBar();
    }


    /**
     * Only layouts that contain tv_title_bar_left_back get the back handler; other layouts are
     * left alone.
     */
    private void initBaseView() {
        if (findViewById(R.id.tv_title_bar_left_back) != null) {
            findViewById(R.id.tv_title_bar_left_back).setOnClickListener(baseViewClickListener);
        }
    }


    /**
     * Finishes the activity when the back view is tapped, unless checkTitleBack returns true to
     * claim the tap.
     */
    private View.OnClickListener baseViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_title_bar_left_back && !checkTitleBack()) {
                MyBaseLoadingActivity.this.finish();
            }
        }
    };
    /**
     * 默认设置的点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Forwards every tap to the overridable onClick(View), so one method in the subclass
        // handles all views registered through setOnClick and setOnClickList.
        @Override
        public void onClick(View v) {
            MyBaseLoadingActivity.this.onClick(v);
        }
    };


    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity is torn down so it does not outlive
        // the window it belongs to.
        hideLoading();
        super.onDestroy();
    }

    /**
     * 点击
     *
     * @param v 点击view
     */
    protected void onClick(View v) {
    }

    ;

    /**
     * 检测点击标题栏
     *
     * @return true 已拦截，false 未拦截
     */
    protected boolean checkTitleBack() {

        // The default of false lets the back view finish the activity.
        return false;
    }

    ;

    protected synchronized void showLoading() {
        // Delegates to the one-argument overload with the built-in default message.
        showLoading("\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
    }

    protected synchronized void showLoading(String msg) {
        // A null or blank message falls back to the same default string used by the no-argument
        // overload.
        if (msg == null || msg.trim().isEmpty()) {
            msg = "\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e...";
        }
        // The dialog is built once per activity and reused, so later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = ChatLoadingProgressDialog.createLoadingDialog(this);
        }
        // While the dialog is already visible the call does nothing, so a second showLoading keeps
        // the first message rather than replacing it.
        if (!loadingDialog.isShowing()) {
            // The tip text is reached through the static rootView of ChatLoadingProgressDialog
            // rather than through loadingDialog itself; when rootView is null the dialog shows
            // with whatever text it already has.
            if (ChatLoadingProgressDialog.rootView != null) {
                TextView tipTextView = (TextView) ChatLoadingProgressDialog.rootView.findViewById(R.id.tipTextView);
                tipTextView.setText(msg);

            }
            DialogUtils.showingDialog(loadingDialog);
        }
    }


    /**
     * Synchronized on the activity like showLoading; loadingDialog is still null here if
     * showLoading never ran, and it is passed to DialogUtils as is.
     */
    protected synchronized void hideLoading() {
        DialogUtils.dismissingDialog(loadingDialog);
    }


    /**
     * 设置字体是否加粗
     *
     * @param id   控件id
     * @param bold 是否加粗
     */
    protected void setTextBoldStyle(int id, boolean bold) {
        // A missing id or a view that is not a text view is ignored; fake bold thickens the
        // strokes drawn by the view's paint instead of changing its typeface.
        View v = findViewById(id);
        if (v != null) {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.getPaint().setFakeBoldText(bold);
            } else if (v instanceof EditText) {
                EditText et = (EditText) v;
                et.getPaint().setFakeBoldText(bold);
            }
        }
    }


    protected void setText(int resid, String text) {
        // Ids that are absent or do not belong to a text view are skipped without any error.
        View v = findViewById(resid);
        if (v != null) {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(ChatStringUtils.replaceNull(text));
            } else if (v instanceof EditText) {
                EditText et = (EditText) v;
                et.setText(ChatStringUtils.replaceNull(text));
            }
        }
    }

    protected void setTextColor(int resid, int color) {

        // Ids that are absent or do not belong to a text view are skipped, as in setText.
        View v = findViewById(resid);
        if (v != null) {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setTextColor(color);
            } else if (v instanceof EditText) {
                EditText et = (EditText) v;
                et.setTextColor(color);
            }

        }
    }

    /**
     * Same as setViewVisible(int, boolean); hiding uses GONE, so the view also gives up its layout
     * space.
     */
    protected void setVisible(int resid, boolean isShow) {
        setViewVisible(findViewById(resid), isShow);
    }

    protected void setViewBackgroundColor(int resid, int color) {
        // This helper and setViewBackgroundResource ignore ids that are not found in the layout.
        View v = findViewById(resid);
        if (v != null) {
            v.setBackgroundColor(color);
        }
    }

    protected void setViewBackgroundResource(int resid, int sourceResid) {
        View v = findViewById(resid);
        if (v != null) {
            v.setBackgroundResource(sourceResid);
        }
    }


    protected void setViewVisible(View view, boolean isShow) {
        // Null views are ignored, which lets each id-based helper pass findViewById results
        // straight through; false maps to GONE, not INVISIBLE.
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected void setViewVisible(int resid, boolean isShow) {
        setViewVisible(findViewById(resid), isShow);
    }

    /**
     * showView and hideView are shorthands for setViewVisible with true and false.
     */
    protected void showView(View view) {
        setViewVisible(view, true);
    }
    protected void showView(int resid) {
        showView(findViewById(resid));
    }

    protected void hideView(View view) {
        setViewVisible(view, false);
    }

    protected void hideView(int resid) {
        hideView(findViewById(resid));
    }

    /**
     * 检查网络是否正常
     *
     * @return 是否有网
     */
    protected boolean hasNetWork() {
        // With no connection a short toast is shown and false is returned, so callers can simply
        // return without giving their own message.
        if (InternetUtils.getInstance().getNetConnect()) {
            return true;
        } else {
            ChatToastUtils.showShort("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
        }
        return false;
    }

    protected void setOnClickList(int... resids) {
        // Registers the shared clickListener, so taps on these ids reach onClick(View).
        setOnClickList(resids, clickListener);
    }

    protected void setOnClickList(int[] resids, View.OnClickListener listener) {
        // A null listener or a null id array makes the call a no-op; ids not present in the layout
        // give null views, which setOnClick skips.
        if (listener != null && resids != null) {

            for (int i = 0; i < resids.length; i++) {
                View v = findViewById(resids[i]);
                setOnClick(v, listener);
            }

        }

    }

    protected void setOnClick(View view, View.OnClickListener listener) {
        if (listener != null && view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 设置内置的点击事件
     *
     * @param resid res id
     */
    protected void setOnClick(int resid) {
        // Goes through setOnClick(View), which installs the shared clickListener.
        setOnClick(findViewById(resid));
    }

    /**
     * 设置内置的点击事件
     *
     * @param view 控件
     */
    protected void setOnClick(View view) {

        setOnClick(view, clickListener);

    }

    protected boolean isView(View view, int resId) {
        boolean isView = false;
        // True only for a non-null view whose id equals resId, which lets onClick test which view
        // was tapped.
        if (view != null && view.getId() == resId) {
            isView = true;
        }

        return isView;
    }

    /**
     * @param url        请求url
     * @param progressId 请求附加标识
     * @param callBack   结果回调
     */
    protected void getNetworkData(String url, String progressId, CallBack callBack) {
        // Passes null params; the next overload then sets showLoadingDialog to true.
        getNetworkData(url, null, progressId, callBack);
    }


    /**
     * @param url        请求url
     * @param params     参数
     * @param progressId 请求附加标识
     * @param callBack   结果回调
     */
    protected void getNetworkData(String url, Map<String, String> params, String progressId, CallBack callBack) {
        // The get and post overloads without a flag show the loading dialog, unlike postFileData.
        getNetworkData(url, params, progressId, true, callBack);
    }

    /**
     * get网络请求
     *
     * @param url                请求url
     * @param params             参数
     * @param progressId         请求附加标识
     * @param showLoadingDialog  是否显示进度条
     * @param callBack           结果回调
     */
    protected void getNetworkData(String url, Map<String, String> params, String progressId,  boolean showLoadingDialog, CallBack callBack) {
        // A null callBack is replaced by a CallBack of BaseResult whose onResult does nothing, so
        // the request is still sent and its response discarded; with showLoadingDialog true the
        // dialog still shows and hides.
        if (callBack != null) {


            callBack.get(url, params, progressId, showLoadingDialog);
        } else {
            callBack = new CallBack<BaseResult>() {
                @Override
                public void onResult(BaseResult t) {

                }
            };
            callBack.get(url, params, progressId, showLoadingDialog);
        }
    }

    /**
     * @param url        请求url
     * @param progressId 请求附加标识
     * @param callBack   结果回调
     */
    protected void postNetworkData(String url, String progressId, CallBack callBack) {
        // Example: postNetworkData(url, "p", cb) becomes postNetworkData(url, null, "p", true, cb)
        // and ends as cb.post(url, null, "p", true).
        postNetworkData(url, null, progressId, callBack);
    }


    /**
     * @param url        请求url
     * @param params     参数
     * @param progressId 请求附加标识
     * @param callBack   结果回调
     */
    protected void postNetworkData(String url, Map<String, String> params, String progressId, CallBack callBack) {
        postNetworkData(url, params, progressId, true, callBack);
    }

    /**
     * post网络请求
     *
     * @param url                请求url
     * @param params             参数
     * @param progressId         请求附加标识
     * @param showLoadingDialog  是否显示进度条
     * @param callBack           结果回调
     */
    protected void postNetworkData(String url, Map<String, String> params, String progressId, boolean showLoadingDialog, CallBack callBack) {
        // A null callBack gets the same replacement as in getNetworkData, so the request is still
        // sent.
        if (callBack != null) {
            callBack.post(url, params, progressId, showLoadingDialog);
        } else {
            callBack = new CallBack<BaseResult>() {
                @Override
                public void onResult(BaseResult t) {

                }
            };
            callBack.post(url, params, progressId, showLoadingDialog);
        }
    }

    protected void postFileData(String url, Map<String, String> params, Map<String, String> filesParam, CallBack callBack) {
        // File uploads default to no loading dialog, unlike get and post, and the next overload
        // sets the ProgressListener to null.
        postFileData(url, params, filesParam, false, callBack);
    }

    protected void postFileData(String url, Map<String, String> params, Map<String, String> filesParam, boolean showLoadingDialog, CallBack callBack) {
        postFileData(url, params, filesParam, showLoadingDialog, null, callBack);
    }

    protected void postFileData(String url, Map<String, String> params, Map<String, String> filesParam, ProgressListener listener, CallBack callBack) {
        // Lets a caller follow upload progress through the listener while no loading dialog is
        // shown.
        postFileData(url, params, filesParam, false, listener, callBack);
    }

    /**
     * 文件上传请求
     *
     * @param url                请求url
     * @param params             参数
     * @param filesParam         文件参数
     * @param showLoadingDialog  是否显示进度条
     * @param listener           上传进度回调
     * @param callBack           结果回调
     */
    protected void postFileData(String url, Map<String, String> params, Map<String, String> filesParam, boolean showLoadingDialog, ProgressListener listener, CallBack callBack) {
        // Uploads take no progressId, so no ExtraParam is sent with them.
        if (callBack != null) {
            callBack.postFile(url, params, filesParam, showLoadingDialog, listener);
        } else {
            callBack = new CallBack<BaseResult>() {
                @Override
                public void onResult(BaseResult t) {

                }
            };
            callBack.postFile(url, params, filesParam, showLoadingDialog, listener);
        }
    }


    /**
     * A non-static inner class, so each callback holds the activity and drives its loading dialog;
     * get, post or postFile is started from the activity's helpers, and the outcome arrives in
     * onResult or onError.
     */
    public abstract class CallBack<T> {

        void get(String url, Map<String, String> params, final String progressId, final boolean showLoadingDialog) {
            // The dialog is shown before the request is issued, and hidden again on both the
            // success and error paths, but only when showLoadingDialog is true.
            if (showLoadingDialog) {
                MyBaseLoadingActivity.this.showLoading();
            }
            // A null progressId is passed through replaceNull before it is wrapped as the
            // request's ExtraParam.
            ChatHttpHelper.obtain().get(url, params, new ChatExceptionHttpCallback<T>() {
                @Override
                protected Class<?> analysisClazzInfo(Object o) {
                    // Passes the CallBack instead of the argument, so whatever class
                    // analysisClazzInfo derives comes from the caller's CallBack subclass rather
                    // than from this anonymous callback.
                    return super.analysisClazzInfo(CallBack.this);
                }

                @Override
                protected void renderError(String errorMsg) throws Exception {
                    // On error the dialog is hidden before onError is called.
                    if (showLoadingDialog) {
                        MyBaseLoadingActivity.this.hideLoading();
                    }
                    CallBack.this.onError(errorMsg);
                }

                @Override
                protected void render(T t) throws Exception {
                    // On success onResult runs while the dialog is still showing, and the dialog
                    // is hidden after it returns.
                    CallBack.this.onResult(t);
                    if (showLoadingDialog) {
                        MyBaseLoadingActivity.this.hideLoading();
                    }
                }
            }, ExtraParam.createExtraParam(ChatStringUtils.replaceNull(progressId)));
        }

        /**
         * Same flow as get, sent through ChatHttpHelper's post.
         */
        void post(String url, Map<String, String> params, String progressId, final boolean showLoadingDialog) {
            if (showLoadingDialog) {
                MyBaseLoadingActivity.this.showLoading();
            }
            ChatHttpHelper.obtain().post(url, params, new ChatExceptionHttpCallback<T>() {
                @Override
                protected Class<?> analysisClazzInfo(Object o) {
                    return super.analysisClazzInfo(CallBack.this);
                }

                @Override
                protected void renderError(String errorMsg) throws Exception {
                    if (showLoadingDialog) {
                        MyBaseLoadingActivity.this.hideLoading();
                    }
                    CallBack.this.onError(errorMsg);
                }

                @Override
                protected void render(T t) throws Exception {
                    CallBack.this.onResult(t);
                    if (showLoadingDialog) {
                        MyBaseLoadingActivity.this.hideLoading();
                    }
                }
            }, ExtraParam.createExtraParam(ChatStringUtils.replaceNull(progressId)));
        }


        /**
         * Same flow as get and post, but the ProgressListener is passed through for upload
         * progress and no ExtraParam is attached.
         */
        void postFile(String url, Map<String, String> params, Map<String, String> filesParam, final boolean showLoadingDialog, ProgressListener listener) {
            if (showLoadingDialog) {
                MyBaseLoadingActivity.this.showLoading();
            }
            ChatHttpHelper.obtain().postFile(url, params, filesParam, listener, new ChatExceptionHttpCallback<T>() {
                @Override
                protected Class<?> analysisClazzInfo(Object o) {
                    return super.analysisClazzInfo(CallBack.this);
                }

                @Override
                protected void renderError(String errorMsg) throws Exception {
                    if (showLoadingDialog) {
                        MyBaseLoadingActivity.this.hideLoading();
                    }
                    CallBack.this.onError(errorMsg);
                }

                @Override
                protected void render(T t) throws Exception {
                    CallBack.this.onResult(t);
                    if (showLoadingDialog) {
                        MyBaseLoadingActivity.this.hideLoading();
                    }
                }
            });
        }

        ;

        /**
         * @param t 返回数据接口对象
         */
        public abstract void onResult(T t);

        /**
         * 错误回调
         */
        public void onError(String msg) {

        }

        ;
    }


    /**
     * 给editext 点击 后键盘下去
     */
    protected void hintKeyboard(EditText et) {
        // With a null EditText the keyboard is hidden for whichever view currently has focus; when
        // no view has focus nothing happens.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (et != null) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        } else {
            View view = getCurrentFocus();
            if (view != null) {
                //隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }


    /**
     * 显示键盘
     */
    protected void showKeyboard(EditText editText) {
        if (editText != null) {

            // A null editText does nothing; the input manager is taken from the editText's own
            // context.
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
        }
    }


}
