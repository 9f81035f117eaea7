/*
 * Shows a booking dialog for viewing a property, collects a phone number (or uses the logged-in
 * user's), an SMS code and a time slot, then sends the booking request. showHouseSubscribe
 * inflates the layout, binds the views and starts a once-per-second Handler loop that mirrors the
 * SMS resend countdown kept by RemindVerificationUtil; dismissing the dialog stops that loop.
 * Tapping get-code checks the phone, opens an AuthCodeDialog for a picture code, and
 * getVerificationCode posts the SMS request with that dialog's sign, time stamp and code. Confirm
 * runs submit, which checks input and hands off to requestSubmit, whose result goes to the
 * SubscribeResultListener.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.CommonMsgBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;

/**
 * 预约看房弹框
 */

public class HouseSubscribeDialogUtils implements View.OnClickListener {

    /**
     * View references below are rebound from a freshly inflated layout on every showHouseSubscribe
     * call, so they stay null until the first call.
     */
    private View ll_date_select;
    private TextView tv_date;
    private EditText et_verification_code;
    private TextView tv_get_code;
    private Dialog dlg;
    private TextView tv_hint;
    private int resetCodeTime;
    /**
     * Both time bounds start empty and are filled only by the date picker callback; submit refuses
     * to send while either is blank.
     */
    private String rightTime = "";
    private String leftTime = "";
    private View ll_login_root;
    private View ll_un_login_root;
    private TextView tv_phone;
    private EditText et_phone;
    /**
     * Chooses which root layout is shown first; tapping change-phone sets it to false, but submit
     * decides by the visibility of ll_login_root, not by this flag.
     */
    private boolean isLogin;
    private Context context;
    private AuthCodeDialog mAuthCodeDialog;
    private String houseId = "";// 房源id
    private String brokerId = "";// 经纪人id
    private HouseType houseType = HouseType.TYPE_NEW_HOUSE;//默认新房
    /**
     * Selects which countdown RemindVerificationUtil tracks and is sent as type and registerType;
     * it is derived from houseType in showHouseSubscribe.
     */
    private RemindVerificationUtil.HouseSMSType houseSMSType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_NEW_HOUSE_YU_YUE;//默认新房
    private TextView tv_change_phone;
    /**
     * Sent as activity_registerId in the booking URL; empty unless setActivityRegisterId is called
     * before submitting.
     */
    private String activity_registerId = "";

    /**
     * The context inflates the layout, builds the dialogs and reaches the input method service, so
     * it must be one that can host a Dialog.
     */
    public HouseSubscribeDialogUtils(Context context, boolean isLogin) {
        this.context = context;
        this.isLogin = isLogin;
    }

    public void setActivityRegisterId(String id) {
        activity_registerId = id;
    }

    /**
     * 显示房源预约
     *
     * @param houseId
     */
    public void showHouseSubscribe(HouseType houseType, String houseId, SubscribeResultListener listener) {
        // Delegates with an empty broker id, which is then sent as an empty brokerId parameter.
        showHouseSubscribe(houseType, houseId, "", listener);
    }

    /**
     * 显示房源预约
     *
     * @param houseType
     * @param houseId
     * @param broker_id
     * @param listener
     */
    public void showHouseSubscribe(HouseType houseType, String houseId, String broker_id, SubscribeResultListener listener) {
        // A null type is rejected before any state changes, so a previous dialog's fields stay as
        // they were.
        if (houseType == null) {
            ToastUtils.showShort("请选择正确的房源类型");
            return;
        }
        // Only the new, second-hand and rent types change houseSMSType; shop, office and community
        // leave it at its previous value, which is the new-house type unless an earlier call
        // changed it.
        switch (houseType) {
            case TYPE_NEW_HOUSE://新房
                houseSMSType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_NEW_HOUSE_YU_YUE;
                break;
            case TYPE_SECOND_HOUSE:
                houseSMSType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_SECOND_HOUSE_YU_YUE;
                break;
            case TYPE_RENT_HOUSE:
                houseSMSType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_RENT_HOUSE_YU_YUE;
                break;
        }
        this.houseType = houseType;
        this.houseId = houseId;
        this.brokerId = broker_id == null ? "" : broker_id;
        this.listener = listener;
        // A new picture-code dialog is created per show, so its sign, time stamp and entered code
        // belong to this dialog only.
        mAuthCodeDialog = new AuthCodeDialog(context);

        View view = View.inflate(context, R.layout.dialogutils_show_house_subscribe, null);
        dlg = new Dialog(context, R.style.lode_dialog);
        ll_un_login_root = view.findViewById(R.id.ll_un_login_root);
        ll_login_root = view.findViewById(R.id.ll_login_root);


        ll_date_select = view.findViewById(R.id.ll_date_select);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_verification_code = (EditText) view.findViewById(R.id.et_verification_code);
        tv_get_code = (TextView) view.findViewById(R.id.tv_get_code);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);

        tv_change_phone = (TextView) view.findViewById(R.id.tv_change_phone);

        // Logged in: the stored, masked phone is displayed and no phone or SMS code input is
        // visible; otherwise the phone and code inputs are shown.
        if (isLogin) {
            ll_login_root.setVisibility(View.VISIBLE);
            ll_un_login_root.setVisibility(View.GONE);
            tv_phone.setText(UserInfoUtils.getUserEncryptPhone());
        } else {
            ll_login_root.setVisibility(View.GONE);
            ll_un_login_root.setVisibility(View.VISIBLE);
        }

        tv_change_phone.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_affirm).setOnClickListener(this);
        dlg.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tv_get_code.setOnClickListener(this);
        ll_date_select.setOnClickListener(this);

        // Removing all Handler messages on dismiss ends the self-reposting tick loop so updateTime
        // stops touching the dismissed views.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });

        // Clearing first keeps a single tick chain even if showHouseSubscribe runs again while
        // messages from an earlier call are still queued.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
        dlg.show();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * construction must happen on a looper thread such as the UI thread. Each message refreshes
     * the countdown and queues the next one a second later, looping until callbacks are removed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateTime();
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * 更新倒计时
     */
    private void updateTime() {
        // The remaining seconds are read from RemindVerificationUtil for the current SMS type on
        // each tick rather than counted down here.
        resetCodeTime = RemindVerificationUtil.getVerificationCodeTime(houseSMSType);
        if (tv_get_code != null) {
            // Zero or less shows the get-code button; for example 45 hides it and shows the hint
            // text with 45 seconds remaining.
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
            case R.id.iv_close://关闭弹框
                // Closing reports failure to the listener; its return value, which only controls
                // the success toast, is ignored here.
                if (listener != null) {
                    listener.onResult(false);
                }
                dlg.dismiss();
                break;
            case R.id.tv_change_phone://切换号码
                // Switches to the phone input layout so submit will require a typed phone and SMS
                // code instead of the stored number.
                isLogin = false;
                ll_login_root.setVisibility(View.GONE);
                ll_un_login_root.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_get_code://发送验证码
                String numPhone = et_phone.getText().toString();
                // The length check uses the untrimmed text, so surrounding spaces fail here before
                // getVerificationCode's own trimmed checks are reached.
                if (numPhone.length() != 11) {
                    ToastUtils.showShort("请输入11位电话号码");
                    return;
                }
                if (!AppUtils.isMobileNum(numPhone)) {
                    ToastUtils.showShort("请输入正确的电话号码");
                } else {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0); //强制隐藏键盘
                    // The SMS request is sent only from the picture-code dialog's confirm action,
                    // so it always carries that dialog's code and signature.
                    mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestSMS_Code();
                        }
                    });
                }
                break;
            case R.id.ll_date_select://时间选择
                HouseSubscribeDateSelectDialogUtils.getInstance().showDateSelect(context, "", new HouseSubscribeDateSelectDialogUtils.DateSelectCallBack() {
                    @Override
                    public void onResult(String group, String leftTime, String rightTime) {
                        // The outer fields are assigned explicitly because the callback parameters
                        // share their names; the group argument is ignored.
                        HouseSubscribeDialogUtils.this.leftTime = leftTime;
                        HouseSubscribeDialogUtils.this.rightTime = rightTime;
                        tv_date.setText(leftTime + "-" + rightTime);
                    }

                    @Override
                    public void onCancel(String group) {

                    }
                });
                break;
            case R.id.tv_affirm://确认提交
                submit();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void requestSMS_Code() {
        // Without a picture code the request is not sent and the picture-code dialog stays open
        // for input.
        if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
            ToastUtils.showShort("请输入图形验证码");
            return;
        }
        getVerificationCode(houseSMSType, et_phone.getText().toString(), new VerificationCodeListener() {
            @Override
            public void onVerificationCodeResult(String phone, boolean isSend) {
                // 确认验证码是否已经发送
                if (isSend && dlg.isShowing()) {
                    // After a confirmed send, restarting the loop at once makes the hint replace
                    // the button without waiting for the next one-second tick; the check on
                    // isShowing skips this if the dialog was dismissed meanwhile.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 获取房源验证码
     * @param phone 发送验证码的手机号
     * @param listener 结果回调
     */
    public void getVerificationCode(RemindVerificationUtil.HouseSMSType houseSMSType, final String phone, final VerificationCodeListener listener) {
        // Checks run in order: blank phone, trimmed length not 11, number format, then missing SMS
        // type; each failure shows a toast and returns without calling the listener.
        if (StringUtils.isTrimEmpty(phone)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        if (phone.trim().length() != 11) {
            ToastUtils.showShort("请输入11位手机号码");
            return;
        }
        if (!AppUtils.isMobileNum(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        // 确认验证码类型
        if (houseSMSType == null) {
            ToastUtils.showShort("请选择正确的房源类型");
            return;
        }
        // With no connection the listener receives false before the network toast, so callers can
        // restore their state.
        boolean isHaveInternet = new InternetUtils(MyApplication.getContext()).getNetConnect();
        if (isHaveInternet) {
            // 加密 MD5
            String md5 = MD5Utils.md5("ihkapp_web");
            // 获取内容
            String url = IP.sendSmsCodePic + md5 + "&mobile=" + phone + "&type=" + houseSMSType.getType();
            String urlparam = WebViewActivity.urlparam(context, url);
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            // The picture-code signature, time stamp and entered code go in the POST body while
            // phone and type travel in the URL.
            params.addBodyParameter("sign", mAuthCodeDialog.getSign());
            params.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());
            params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
            LogUtils.i("ScaleViewPager", urlparam);
            httpUtils.send(HttpRequest.HttpMethod.POST, urlparam, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (listener != null) {
                        listener.onVerificationCodeResult(phone, false);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // 返回数据
                        String json = responseInfo.result;
                        CommonMsgBean result = new Gson().fromJson(json, CommonMsgBean.class);
                        // 10000
                        if (10000 == result.getResult()) {
                            // 关闭对话框
                            mAuthCodeDialog.closeDialog();
                            // 启动倒计时
                            RemindVerificationUtil.updateVerificationCodeInfo(houseSMSType, phone);
                            ToastUtils.showShort("验证码已发送");
                            if (listener != null) {
                                listener.onVerificationCodeResult(phone, true);
                            }
                        } else {
                            // Any other result keeps the picture dialog open and shows the server
                            // message in it, letting the user retry the code.
                            mAuthCodeDialog.isShowCodeError(result.getMsg());
                            if (listener != null) {
                                listener.onVerificationCodeResult(phone, false);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("数据解析异常");
                        if (listener != null) {
                            listener.onVerificationCodeResult(phone, false);
                        }
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onVerificationCodeResult(phone, false);
            }
            ToastUtils.showShort("网络异常");
        }
    }

    public void setSubscribeResultListener(SubscribeResultListener listener) {
        this.listener = listener;
    }

    /**
     * Set by showHouseSubscribe or setSubscribeResultListener; every use checks for null, so
     * leaving it unset only suppresses callbacks.
     */
    private SubscribeResultListener listener;

    public interface SubscribeResultListener {
        /**
         * Called with true just before the booking request is sent and with false when it
         * finishes, on both success and failure.
         */
        void requestLoading(boolean isLoading);

        /**
         * 预约结果
         *
         * @param isSuccess 是否预约成功
         * @return 是否不需要显示默认提示信息（true表示不显示）
         */
        boolean onResult(boolean isSuccess);
    }

    /**
     * 提交预约
     */
    private void submit() {
        // name stays empty, so user_name is always sent empty from this dialog.
        String verificationCode = et_verification_code.getText().toString().trim();
        String phone = et_phone.getText().toString();
        String name = "";
        // In the logged-in layout the stored phone is used and neither phone format nor SMS code
        // is checked; the code is sent as typed, possibly empty.
        if (ll_login_root.getVisibility() == View.VISIBLE) {//登录状态下
            phone = UserInfoUtils.getUserPhone();
        } else {
            if (phone.length() != 11) {
                ToastUtils.showShort("请输入11位电话号码");
                return;
            }
            if (!AppUtils.isMobileNum(phone)) {
                ToastUtils.showShort("请输入正确的电话号码");
                return;
            }
            if (StringUtils.isTrimEmpty(verificationCode)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
        }
        // The time check applies to both layouts and runs after the phone checks, so phone errors
        // are reported first.
        if (StringUtils.isTrimEmpty(leftTime) || StringUtils.isTrimEmpty(rightTime)) {
            ToastUtils.showShort("请选择预约时间");
            return;
        }
        requestSubmit(name, phone, verificationCode);
    }

    /**
     * 请求预约结果
     *
     * @param name
     * @param phone
     * @param code
     */
    private void requestSubmit(String name, String phone, String code) {
        boolean isHaveInternet = new InternetUtils(context).getNetConnect();
        if (isHaveInternet) {
            // 加密 MD5
            String md5 = MD5Utils.md5("ihkapp_web");
            // 接口地址
            String url = IP.appointmetnHouse_new + md5 + "&" + "user_name=" + name + "&user_tel=" + phone + "&code=" + code + "&userPushToken=" + AppUtils.getJpushID() + "&bookSchedule=" + leftTime + "&book_time=" + rightTime + "&book_date=" + leftTime + "&objId=" + houseId + "&brokerId=" + brokerId + "&houseType=" + houseType.getType()
                    + "&registerType=" + houseSMSType.getType()
                    + "&activity_registerId=" + activity_registerId + "&cityId=" + SharedPreferencesUtil.getString("CityID")
                    + "&usersId=" + SharedPreferencesUtil.getString("USERID")
                    // 优选经纪人id
                    +"&priorityUserId="+ShareCountTimeUtils.getPriorityUserId();
            url = WebViewActivity.urlparam(url);
            LogUtils.i("预约看房" + url);
            HttpUtils httpUtils = new HttpUtils();
            // requestLoading(true) is signalled only once the request is about to go out, so the
            // validation failures above never leave a caller in a loading state.
            if (listener != null) {
                listener.requestLoading(true);
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure only ends the loading state; no toast appears and
                    // onResult is not called.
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
                        // 返回数据
                        String json = responseInfo.result;
                        NormalResult result = new Gson().fromJson(json, NormalResult.class);
                        // Here the result is compared as the string "10000"; a missing result
                        // field throws inside the try and shows the parse-error toast.
                        if (result.result.equals("10000")) {
                            boolean isNeedShow=true;
                            if(listener != null){
                                // The listener returns true to suppress the default success toast;
                                // without a listener the toast is always shown.
                                isNeedShow = !listener.onResult(true);
                            }
                            if(isNeedShow){
                                ToastUtils.showShort("预约成功，将会有专人与您联系！");
                            }
                            // On success the dialog is dismissed, which also stops the countdown
                            // loop; on a server error it stays open for correction.
                            if (dlg != null) {
                                dlg.dismiss();
                            }
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("数据解析异常");
                    }
                }
            });
        } else {
            ToastUtils.showShort("网络异常");
        }
    }

    /**
     * Gson fills these two fields by matching the JSON keys result and msg in the booking
     * response.
     */
    private class NormalResult {
        public String result;
        public String msg;
    }

    /**
     * 预约看房房源类型
     */
    public enum HouseType implements Serializable {

        TYPE_NEW_HOUSE(AppUtils.TYPE_NEW),//新房
        TYPE_SECOND_HOUSE(AppUtils.TYPE_SECOND),//二手房
        TYPE_RENT_HOUSE(AppUtils.TYPE_RENT),//租房
        TYPE_SHOP(AppUtils.TYPE_SHOP),//商铺
        TYPE_OFFICE(AppUtils.TYPE_OFFICE),//写字楼
        TYPE_XIAOQU(AppUtils.TYPE_COMMUNITY);//小区

        private String type;

        HouseType(String type) {
            this.type = type;
        }

        /**
         * Supplies the houseType value in the booking URL; SMS requests use houseSMSType's own
         * type instead.
         */
        public String getType() {
            return type;
        }
    }
}
