/*
 * Keeps a per-SMS-type countdown for verification codes and sends the code requests.
 * getVerificationCode posts the request and, on server code 10000, calls
 * updateVerificationCodeInfo to store the send time and phone in shared preferences under keys
 * built from the type string. getVerificationCodeTime reads that timestamp back to work out how
 * many seconds of the countdown remain. Each type keeps its own countdown because the type string
 * is appended to the key prefixes.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.CommonMsgBean;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;

public class RemindVerificationUtil {
    /**
     * Overwrites any earlier record for this type, which restarts its countdown from the current
     * moment.
     */
    public static void updateVerificationCodeInfo(HouseSMSType type, String phone) {
        String verification_key = KEY_VERIFICATION_TIME_PREFIX + type.getType();
        String phone_key = KEY_VERIFICATION_PHONE_PREFIX + type.getType();
        SharedPreferencesUtil.saveString(verification_key, "" + System.currentTimeMillis());
        SharedPreferencesUtil.saveString(phone_key, phone);

    }

    /**
     * Default countdown length in seconds, used by the one-argument overload.
     */
    private static int maxTime = 60;

    public static int getVerificationCodeTime(HouseSMSType type) {
        return getVerificationCodeTime(type, maxTime);
    }

    /**
     * Returns 0 when nothing is stored or the value does not parse. Otherwise it returns
     * maxSeconds minus the whole seconds elapsed. For example, a stamp 15999 ms old gives 15.999,
     * truncated to 15, so 60 - 15 = 45. A stamp 90 s old gives -30, because negatives are not
     * clamped.
     */
    public static int getVerificationCodeTime(HouseSMSType type, int maxSeconds) {
        String verification_key = KEY_VERIFICATION_TIME_PREFIX + type.getType();
        String lastTime = SharedPreferencesUtil.getString(verification_key);
        if (StringUtils.isTrimEmpty(lastTime))
            return 0;
        long time = 0;
        try {
            time = Long.valueOf(lastTime);
        } catch (Exception e) {
            return 0;
        }
        int seconds = (int) ((System.currentTimeMillis() - time) / 1000f);
        int leavre = maxSeconds - seconds;
        // 保存的时间晚于当前时间时重置记录并返回最大秒数
        if (leavre > maxSeconds) {
            // The rewritten stamp is a fixed 60000 ms before now, whatever maxSeconds is.
            SharedPreferencesUtil.saveString(verification_key, "" + (System.currentTimeMillis() - 60000));
            return maxSeconds;
        }
        return leavre;

    }

    // 获取验证码（无图片验证码），发送成功后开始倒计时
    public static void getVerificationCode(final HouseSMSType type, final String phone, final VerificationCodeListener listener) {
        // Offline is reported through the listener with success false, and no request is sent.
        if (!new InternetUtils(MyApplication.getContext()).getNetConnect()) {
            ToastUtils.showShort("网络异常");
            if (listener != null) {
                listener.onVerificationCodeResult(phone, false);
            }
            return;
        }
        // The query carries the MD5 of a fixed key, the phone and the type string, and is then
        // passed through WebViewActivity.urlparam.
        String url = IP.sendSmsCodePic + MD5Utils.md5("ihkapp_web") + "&mobile=" + phone + "&type=" + type.getType();
        url = WebViewActivity.urlparam(MyApplication.getContext(), url);
        LogUtils.i("RemindVerificationUtil", url);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The listener is called exactly once on the success path, after any parse error
                // has been caught.
                boolean success = false;
                try {
                    CommonMsgBean result = new Gson().fromJson(responseInfo.result, CommonMsgBean.class);
                    if (10000 == result.getResult()) {
                        // The countdown is recorded only when the server accepts the request, so a
                        // failed send does not block the next attempt.
                        updateVerificationCodeInfo(type, phone);
                        ToastUtils.showShort("验证码已发送");
                        success = true;
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("数据解析异常");
                }
                if (listener != null) {
                    listener.onVerificationCodeResult(phone, success);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("网络异常");
                if (listener != null) {
                    listener.onVerificationCodeResult(phone, false);
                }
            }
        });
    }

    private static final String KEY_VERIFICATION_PHONE_PREFIX = "prefix_key_verification_phone";
    private static final String KEY_VERIFICATION_TIME_PREFIX = "prefix_key_verification_time";

    /**
     * Each constant's string is both the type parameter sent to the server and the suffix of its
     * preference keys.
     */
    public enum HouseSMSType implements Serializable {
        SMS_TYPE_NEW_HOUSE_YU_YUE("NEW_HOUSE_YU_YUE"),// 新房预约有礼
        SMS_TYPE_SECOND_HOUSE_YU_YUE("SECOND_HOUSE_YU_YUE"),//二手房预约有礼
        SMS_TYPE_RENT_HOUSE_YU_YUE("RENT_HOUSE_YU_YUE"),//租房预约有礼
        SMS_TYPE_NEW_HOUSE_PRICE_CHANGE("NEW_HOUSE_PRICE_CHANGE"),//价格提醒
        SMS_TYPE_NEW_HOUSE_OPENING_TIME("NEW_HOUSE_SALE_REMIND");//开盘/入住提醒
        private String type;

        HouseSMSType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
