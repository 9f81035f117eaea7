/*
 * Requests a phone verification code with a GET whose query holds type, mobile, ntime and ukey,
 * each read from this object's fields by reflection in toMap. Callers set the mobile number and
 * then call request with a type. request checks the number, stamps the time and passes the map to
 * ChatHttpHelper with getDes as the extra description.
 */
package cn.belvazo.chat.para;

import android.content.Context;
import android.text.TextUtils;

import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.utils.http.interfaces.ICallBack;
import cn.belvazo.chat.utils.http.interfaces.IChatParams;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.MD5Utils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GetPhoneCodePara implements IChatParams {
    private String type;
    private String mobile;
    private String ntime;
    private String ukey;

    public GetPhoneCodePara(Context context) {
        ukey = MD5Utils.md5("ihkapp_web");
    }

    @Override
    public String getRequestIP(Object... extra) {
        return IhkChatIpManager.getInstance().getPhoneCode();
    }

    public GetPhoneCodePara setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public Map<String, ?> getParams() {
        return toMap();
    }

    /**
     * Without a callback nothing is sent. An empty mobile, or one that is not exactly 11
     * characters, only shows a toast through the callback.
     */
    public void request(String type, ICallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            callBack.onToast("请输入电话号码");
            return;
        } else if (mobile.length() != 11) {
            callBack.onToast("请正确输入手机号码");
            return;
        }
        this.type = type;
        // ntime is the current time in milliseconds as a decimal string, refreshed on every
        // request.
        ntime = String.valueOf(System.currentTimeMillis());
        ChatHttpHelper.obtain().get(getRequestIP(), toMap(), callBack,
                ExtraParam.createExtraParam(getDes()));
    }

    private Map<String, String> toMap() {

        try {
            Field[] fields = getClass().getDeclaredFields();
            if (fields != null) {
                Map<String, String> map = new HashMap<>();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        // Each field is cast to String, so every field declared here must be a
                        // String. Null fields, such as type before the first request, are left out
                        // of the map.
                        map.put(field.getName(), (String) value);
                    }
                }
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any reflection failure yields an empty map.
        return Collections.emptyMap();
    }

    @Override
    public String getDes() {
        return "手机验证码";
    }
}
