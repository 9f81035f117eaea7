/*
 * Ends a login session in three ways: clearing the stored user, logging out on the server, and
 * telling the user that they were forced offline. removeInfo() wipes the userinfo table and the
 * user keys in SharedPreferencesUtil, and both dialogKickedOffline() and requestLogOut() call it.
 * All three return at once when USERID is already empty, so after the first clear later calls do
 * nothing. The forced-offline dialog lives in the static dlg shared by all callers and is closed
 * by closeLogOutDlg().
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.belvazo.sdk.ChatSDKManagerImpl;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 登录退出
 */

public class LogOutUtils {

    /**
     * One dialog shared by every caller; it is static, so it outlives the context that created it
     * until closeLogOutDlg() sets it to null.
     */
    public static Dialog dlg;
    public Context context;

    public LogOutUtils(Context context) {
        this.context = context;
    }

    /**
     * Dismisses the shared dialog if it is showing, then clears the field even when it was not
     * showing. Any exception, such as the dialog's context not being a ContextWrapper, is printed
     * and ignored.
     */
    public static void closeLogOutDlg() {
        try {
            if (dlg != null) {
                if (dlg.isShowing()) {
                    Context cont = ((ContextWrapper) dlg.getContext()).getBaseContext();
                    if (cont instanceof Activity) {
                        if (dlg.isShowing()) {
                            dlg.dismiss();
                            dlg.cancel();
                        }
                    } else {
                        dlg.dismiss();
                        dlg.cancel();
                    }
                }
                dlg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下线提示对话框
     */
    static public void dialogKickedOffline(final Context context, String content) {
        // Not logged in means nothing to clear and no dialog; because removeInfo() below empties
        // USERID, a second kick does not show the dialog again.
        if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            return;
        }
        removeInfo(context);
        // With only the application context there is no Activity to host the dialog, so the data
        // is cleared but nothing is shown.
        if (context.equals(MyApplication.getContext())) {
            return;
        }
        try {
            // A retained dialog keeps its original context unless that Activity is finishing or
            // destroyed; the new context is used only for inflating and sizing.
            Context oldCon = dlg == null ? null : ((ContextWrapper) dlg.getContext()).getBaseContext();
            if (dlg == null || (oldCon instanceof Activity
                    && (((Activity) oldCon).isFinishing() || ((Activity) oldCon).isDestroyed()))) {
                dlg = new AlertDialog.Builder(context).create();
            }
            // The dialog can't be cancelled or dismissed by an outside touch, so OK is the only
            // way to close it.
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            Context dlgCon = ((ContextWrapper) dlg.getContext()).getBaseContext();
            // The dialog is shown only while its own Activity is still alive; otherwise it stays
            // hidden, though the content below is still set up.
            if (dlgCon instanceof Activity) {
                if (!((Activity) dlgCon).isFinishing() && !((Activity) dlgCon).isDestroyed()) {
                    if (!dlg.isShowing()) {
                        dlg.show();
                    }
                }
            }

            Window window = dlg.getWindow();
            int width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(100);
            int height = context.getResources().getDisplayMetrics().heightPixels;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = View.inflate(context, R.layout.dialog_logout, null);
            final TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
            final TextView dialogContent = (TextView) view.findViewById(R.id.dialog_content);
            final TextView dialogCancel = (TextView) view.findViewById(R.id.dialog_cancel);
            final TextView dialogOk = (TextView) view.findViewById(R.id.dialog_ok);

            dialogCancel.setVisibility(View.GONE);
            dialogTitle.setText("安居宝提醒您");
            dialogContent.setText(content);
            // The inflated layout replaces the whole window content, with the cancel button hidden
            // so only OK remains.
            window.setContentView(view);

            dialogOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // OK opens MainActivity marked offline and then dismisses the shared dialog,
                    // but it leaves the dlg field set.
                    startMainActivity(context);
                    dlg.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出注销
     */
    public static void ExitLogOut(Context context) {
        requestLogOut(context);
    }

    public static void removeInfo(Context context) {
        if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            return;
        }
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // The delete runs in a transaction whose end sits in finally, so a failing statement is
        // rolled back and the transaction is still ended before the exception leaves the method.
        db.beginTransaction();
        try {
            String execSQL = " delete from userinfo";
            db.execSQL(execSQL);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        // Resets the user keys to logged-out values: name 游客 (guest), status type 未注册
        // (unregistered), the flags false and the rest empty.
        SharedPreferencesUtil.saveString(context, "NAME", "游客");//用户姓名
        SharedPreferencesUtil.saveString(context, "USERCODE", "");
        SharedPreferencesUtil.saveString(context, "USERPASSWORD", "");//用户密码
        SharedPreferencesUtil.saveString(context, "STATUS", "");//用户身份类型
        SharedPreferencesUtil.saveString(context, "ICO", "");//头像
        SharedPreferencesUtil.saveString(context, "SEX", "");//性别
        SharedPreferencesUtil.saveString(context, "PLACE", "");
        SharedPreferencesUtil.saveString(context, "PHONE", "");
        SharedPreferencesUtil.saveString(context, "ENCRYPT", "");//加密userid
        SharedPreferencesUtil.saveString(context, "USERID", "");
        SharedPreferencesUtil.saveString(context, "KEY_HFZYCITYID", "");
        SharedPreferencesUtil.saveString(context, "KEY_PASSWORD", "");
        SharedPreferencesUtil.saveString(context, "USER_STATUSTYPE", "未注册");
        SharedPreferencesUtil.saveBoolean(context, "KEY_AUTHSEARCH", false);
        SharedPreferencesUtil.saveString(context, "KEY_HFZYUSERID", "");
        SharedPreferencesUtil.saveBoolean(context, "isCloudcall", false);//判断用户是否有云呼权限
        SharedPreferencesUtil.saveBoolean(context, "isInitcard", false);
        SharedPreferencesUtil.saveBoolean(context, "isWhitelist", false);
        SharedPreferencesUtil.saveBoolean(context, "isShowStatement", false);//是否显示声明页面
        SharedPreferencesUtil.saveString(context, "userEncrypt", "");
        SharedPreferencesUtil.saveString(context, "WXNO", "");

        jsonUtils.RequestNetwork(context, "0");//登录状态查询
        // USERID was emptied above, so this asks for the unread count with an empty id.
        jsonUtils.MessageUnread(context, SharedPreferencesUtil.getString(context, "USERID"));//未读聊天消息数


        ChatSDKManagerImpl.getInstance().onLoginOut();//注销云聊
        LastMsgCenterUtil.getInstance().updateMsg();//更新消息中心
    }

    /**
     * 启动mainActivity
     */
    static public void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isOnline", "Offline");
        context.startActivity(intent);
    }

    /**
     * 注销请求
     */
    public static void requestLogOut(final Context context) {
        if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            return;
        }
        // Nothing is sent while offline; the user sees a toast and the stored data stays
        // untouched.
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.showShort("请检查网络");
            return;
        }
        // The query carries an MD5 hash of a fixed key plus the current USERID, appended to
        // IP.SELECT_CANCE.
        String url = IP.SELECT_CANCE + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&userId=" + SharedPreferencesUtil.getString(context, "USERID");
        final Dialog loadingDialog = new ProgressDialog(). reateLoadingDialog(context);
        // Stays up until either callback dismisses it.
        loadingDialog.show();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String arg1) {
                ToastUtils.showShort("注销失败");
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                loadingDialog.dismiss();

                // The body must contain "result" after its first character before it is parsed.
                // Any other body, or a result code other than 10000, leaves the session and the
                // stored data as they were.
                if (result.indexOf("result") > 0) {
                    ResultUtils resultUtils = new Gson().fromJson(result, ResultUtils.class);
                    if (resultUtils.getResult() == 10000) {
                        LogUtils.i("tag", "注销成功");
                        removeInfo(context);
                        // Sent after removeInfo(), so receivers of this broadcast already find
                        // USERID empty.
                        Intent intent2 = new Intent("com.brarinor.znzf.Login");
                        context.sendBroadcast(intent2);
                        startMainActivity(context);
                    }
                }
            }
        });
    }

}
