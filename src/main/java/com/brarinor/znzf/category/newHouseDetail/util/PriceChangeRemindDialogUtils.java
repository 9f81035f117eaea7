/*
 * Shows a dialog where the user subscribes to price-change alerts for one house, confirming a
 * phone number by SMS code. showPriceChangeRemind inflates the layout and shows either the
 * logged-in panel (stored phone) or the phone-and-code panel. It wires clicks to onClick and
 * starts a one-second handler loop that mirrors the resend countdown kept by
 * RemindVerificationUtil. Requesting a code validates the phone and restarts that loop, while
 * confirming goes through submit to requestSubmit, which sends a GET request and reports loading
 * and outcome through PriceChangeRemindResultListener. Dismissing the dialog stops the loop.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;

/**
 * @des 楼盘变价提醒弹窗
 * @packgename com.brarinor.znzf.category.newHouseDetail.util
 */
public class PriceChangeRemindDialogUtils implements View.OnClickListener {

    /**
     * Recreated on every showPriceChangeRemind call. The view fields below point into its layout,
     * so onClick and submit rely on a show call having happened first.
     */
    private Dialog dlg;
    private View ll_un_login_root;
    private View ll_login_root;
    private EditText et_phone;
    private EditText et_verification_code;
    private TextView tv_get_code;
    private TextView tv_hint;
    private TextView tv_phone;
    private TextView tv_change_phone;


    private Context context;
    private PriceChangeRemindResultListener listener;
    /**
     * Initial panel choice; also set to false when the user taps change phone.
     */
    private boolean isLogin;
    /**
     * Last remaining seconds read in updateTime.
     */
    private int resetCodeTime;//重新获取验证码时间
    /**
     * Each message refreshes the countdown and posts the next one a second later. The loop
     * therefore runs until removeCallbacksAndMessages is called, which happens on dismiss and
     * before each restart.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateTime();
            sendEmptyMessageDelayed(0, 1000);
        }
    };
    private String houseId = "";
    private String brokerId = "";
    private HouseType houseType = HouseType.TYPE_NEW_HOUSE;
    /**
     * Key used both to read the countdown and to request a code, so the two refer to the same SMS
     * type.
     */
    private RemindVerificationUtil.HouseSMSType houseSMSType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_NEW_HOUSE_PRICE_CHANGE;
    private String activity_registerId = "";

    public PriceChangeRemindDialogUtils(Context context, boolean isLogin) {
        this.context = context;
        this.isLogin = isLogin;
    }

    public void setActivityRegisterId(String activityRegisterId) {
        activity_registerId = activityRegisterId;
    }

    //渲染弹窗
    public void showPriceChangeRemind(final HouseType houseType, String houseId, PriceChangeRemindResultListener listener) {
        // Passes an empty broker id.
        showPriceChangeRemind(houseType, houseId, "", listener);
    }

    public void showPriceChangeRemind(final HouseType houseType, String houseId, String brokerId, PriceChangeRemindResultListener listener) {
        // A null type only shows a toast; no dialog is created.
        if (houseType == null) {
            ToastUtils.showShort("请选择正确的房源类型");
            return;
        }
        // HouseType has a single constant, so this always selects the new-house price-change SMS
        // type.
        switch (houseType) {
            case TYPE_NEW_HOUSE:
                houseSMSType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_NEW_HOUSE_PRICE_CHANGE;
                break;
        }
        this.houseType = houseType;
        this.houseId = houseId;
        this.brokerId = brokerId;
        this.listener = listener;
        // A fresh layout and dialog are built each time, and the view fields are rebound to them
        // below.
        View layout = View.inflate(context, R.layout.dialogutils_show_price_change_remind, null);
        dlg = new Dialog(context, R.style.lode_dialog);

        ll_un_login_root = layout.findViewById(R.id.ll_un_login_root);
        ll_login_root = layout.findViewById(R.id.ll_login_root);
        et_phone = (EditText) layout.findViewById(R.id.et_phone);
        et_verification_code = (EditText) layout.findViewById(R.id.et_verification_code);
        tv_get_code = (TextView) layout.findViewById(R.id.tv_get_code);
        tv_hint = (TextView) layout.findViewById(R.id.tv_hint);
        tv_phone = (TextView) layout.findViewById(R.id.tv_phone);
        tv_change_phone = (TextView) layout.findViewById(R.id.tv_change_phone);
        //判断是否是登录状态并显示ui
        if (isLogin) {
            ll_login_root.setVisibility(View.VISIBLE);
            ll_un_login_root.setVisibility(View.GONE);
            tv_phone.setText(UserInfoUtils.getUserEncryptPhone());
        } else {
            ll_login_root.setVisibility(View.GONE);
            ll_un_login_root.setVisibility(View.VISIBLE);
        }
        tv_change_phone.setOnClickListener(this);
        layout.findViewById(R.id.iv_close).setOnClickListener(this);
        layout.findViewById(R.id.tv_affirm).setOnClickListener(this);

        dlg.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        //获取验证码
        tv_get_code.setOnClickListener(this);

        // Stops the loop however the dialog is closed, so it no longer updates views of a dialog
        // that is off screen.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
        // Clearing first keeps a repeated show from leaving two loops posting messages. The
        // immediate message paints the countdown state before the first delay.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
        dlg.show();
    }

    //刷新验证码倒计时
    private void updateTime() {
        // The remaining time is read from RemindVerificationUtil for this SMS type on every tick
        // rather than counted down here.
        resetCodeTime = RemindVerificationUtil.getVerificationCodeTime(houseSMSType);
        if (tv_get_code != null) {
            // For example, 0 or any negative value shows the get-code button, while 45 hides it
            // and shows "45秒后可重新获取".
            if (resetCodeTime <= 0) {
                tv_hint.setVisibility(View.GONE);
                tv_get_code.setVisibility(View.VISIBLE);
            } else {
                tv_hint.setVisibility(View.VISIBLE);
                tv_get_code.setVisibility(View.GONE);
                tv_hint.setText(resetCodeTime + "秒后可重新获取");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    // Closing reports a false result before dismissing, and the dismissal also
                    // stops the countdown loop.
                    listener.onResult(false);
                }
                dlg.dismiss();
                break;
            case R.id.tv_affirm:
                submit();
                break;
            case R.id.tv_change_phone:
                // This dialog offers no way back to the logged-in panel; submit will then validate
                // the typed phone and code.
                isLogin = false;
                ll_login_root.setVisibility(View.GONE);
                ll_un_login_root.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_get_code:
                final String phone = et_phone.getText().toString();
                // The length is checked first to give a specific message, then the pattern via
                // AppUtils.isMobileNum; a code is requested only if both pass.
                if (phone.length() != 11) {
                    ToastUtils.showShort("请输入11位电话号码");
                    return;
                }
                if (!AppUtils.isMobileNum(phone)) {
                    ToastUtils.showShort("请输入正确的电话号码");
                    return;
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard left open by the phone field.
                imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                RemindVerificationUtil.getVerificationCode(houseSMSType, phone, new VerificationCodeListener() {
                    @Override
                    public void onVerificationCodeResult(String msg, boolean isSuccess) {
                        // the dialog may already be dismissed, which stops the tick loop
                        if (isSuccess && handler != null && dlg != null && dlg.isShowing()) {
                            // Restarting the loop on success shows the new countdown at once
                            // instead of after the next tick.
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
                break;
        }
    }

    public void setPriceChangeRemindResultListener(PriceChangeRemindResultListener l) {
        this.listener = l;
    }

    //确定
    private void submit() {
        String code = et_verification_code.getText().toString().trim();
        String phone = et_phone.getText().toString();
        // On the logged-in panel the stored phone is sent and the code field is not checked, so it
        // may be empty.
        if (ll_login_root.getVisibility() == View.VISIBLE) {
            phone = UserInfoUtils.getUserPhone();
        } else {
            // Same phone checks as the get-code button, plus a non-blank code.
            if (phone.length() != 11) {
                ToastUtils.showShort("请输入11位电话号码");
                return;
            }
            if (!AppUtils.isMobileNum(phone)) {
                ToastUtils.showShort("请输入正确的电话号码");
                return;
            }
            if (StringUtils.isTrimEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
        }
        requestSubmit(phone, code);
    }

    //向服务器请求数据
    private void requestSubmit(String phone, String code) {
        // Without a connection, only a toast is shown and the listener gets no calls.
        if (new InternetUtils(context).getNetConnect()) {
            // The parameters are appended to IP.saveUsersPriceChange as given, then passed through
            // WebViewActivity.urlparam.
            String urlparam = WebViewActivity.urlparam(IP.saveUsersPriceChange + "houseInfoId=" + houseId
                    + "&customerTel=" + phone
                    + "&code=" + code
            );
            LogUtils.i("变价提醒" + urlparam);
            if (listener != null) {
                // Each requestLoading(true) is matched by requestLoading(false) in whichever
                // callback runs.
                listener.requestLoading(true);
            }
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, urlparam, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (listener != null) {
                        listener.requestLoading(false);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (listener != null) {
                        listener.requestLoading(false);
                    }
                    try {
                        NormalResult normalResult = new Gson().fromJson(responseInfo.result, NormalResult.class);
                        // Only the result code "10000" counts as success; any other code shows the
                        // server's msg. Any exception while parsing or comparing falls to the
                        // catch and shows a parse-error toast.
                        if (normalResult.result.equals("10000")) {
                            boolean isDismiss = true;
                            if (listener != null) {
                                // A listener returning true takes over the success message, while
                                // false or no listener shows the default toast. The dialog is
                                // closed either way.
                                isDismiss = !listener.onResult(true);
                            }
                            if (isDismiss) {
                                ToastUtils.showShort("楼盘价格变化将在第一时间以消息推送形式为您提醒");
                            }
                            if (dlg != null) {
                                dlg.dismiss();
                            }
                        } else {
                            ToastUtils.showShort(normalResult.msg);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("数据解析异常");
                    }
                }
            });
        } else {
            AppUtils.showShortToast("网络异常");
        }
    }

    /**
     * Shows a separate notice dialog with a title and message; a null message shows nothing. The
     * local dlg shadows the field, so its button closes only this notice.
     */
    public void showResultToast(String title, String toastMsg) {
        if (toastMsg != null) {
            final AlertDialog dlg = new AlertDialog.Builder(context).create();
            // The dialog is shown before its content is set, so the custom view set afterwards
            // replaces the alert's default layout instead of being replaced when the dialog is
            // created.
            dlg.show();
            Window window = dlg.getWindow();
            View view = View.inflate(context, R.layout.dialogutils_notice, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_dg_title);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_dg_content);
            tv_title.setText(title);
            tv_content.setText(toastMsg);
            window.setContentView(view);
            view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
        }
    }

    /**
     * Carries the type string from AppUtils; being Serializable, it can be put into an Intent or
     * Bundle.
     */
    public enum HouseType implements Serializable {
        TYPE_NEW_HOUSE(AppUtils.TYPE_NEW);

        private String type;

        HouseType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public interface PriceChangeRemindResultListener {
        void requestLoading(boolean isLoading);//正在请求数据

        boolean onResult(boolean isSuccess);//请求数据结果,返回false，显示默认文字提示，true不进行统一处理
    }

    /**
     * Gson fills these fields by name from the JSON keys result and msg.
     */
    private class NormalResult {

        public String result;
        public String msg;
    }
}
