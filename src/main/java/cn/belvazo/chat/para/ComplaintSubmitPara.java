/*
 * Collects the fields of a complaint submission, validates them and sends them as a GET request
 * through ChatHttpHelper. Callers fill it with the chained setters, then call request, which runs
 * checkInfo before toMap. That order matters because outside HFZY checkInfo clears name, phone and
 * code, which leaves them out of the request. toMap builds the parameters by reflection over this
 * class's declared fields, so each non-null field is sent under its own field name, and the same
 * HFZY check picks the target address.
 */
package cn.belvazo.chat.para;

import android.content.Context;
import android.text.TextUtils;

import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.utils.http.interfaces.ICallBack;
import cn.belvazo.chat.utils.http.interfaces.IChatParams;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.MD5Utils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintSubmitPara implements IChatParams {

    /**
     * Sent with every request like any other non-null field, under the key "ukey".
     */
    private String ukey = MD5Utils.md5("YOUR_APP_KEY");
    private String userPushToken;
    private String userEncrypt;
    private String complaintContent;
    private String name;
    private String phone;
    private String accusedId;
    private String imgUrlStr;
    private String code;
    /**
     * 区分被投诉方
     */
    private String plaintiffId;

    public ComplaintSubmitPara (Context context){
        // The device ID and the stored encrypt value are read once, at construction.
        this.userPushToken = ChatAppUtils.getMachineID(context);
        this.userEncrypt = ChatSPUtil.getString("ENCRYPT");
    }

    @Override
    public String getRequestIP(Object... objects) {
        return ChatAppUtils.isHFZY() ? IhkChatIpManager.getInstance().saveInfoForHFZY() :
                IhkChatIpManager.getInstance().saveInfoForHFR();
    }

    @Override
    public Map<String, ?> getParams() {
        return toMap();
    }

    public ComplaintSubmitPara setComplaintContent(String complaintContent) {
        this.complaintContent = complaintContent;
        return this;
    }

    public ComplaintSubmitPara setName(String name) {
        this.name = name;
        return this;
    }

    public ComplaintSubmitPara setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ComplaintSubmitPara setAccusedId(String accusedId) {
        this.accusedId = accusedId;
        return this;
    }

    /**
     * 仅HFZY时生效
     */
    public ComplaintSubmitPara setPlaintiffId(String plaintiffId) {
        // Outside HFZY the argument is ignored, so plaintiffId stays null and is not sent.
        if (ChatAppUtils.isHFZY()) {
            this.plaintiffId = plaintiffId;
        }
        return this;
    }

    public ComplaintSubmitPara addImgUrlStr(List<String> imgUrlStr) {
        if(imgUrlStr != null) {
            StringBuilder sb = new StringBuilder();
            for(String str : imgUrlStr){
                sb.append(str).append(",");
            }
            // Removes only the trailing comma, e.g. ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg"; an
            // empty list gives an empty string, which is still sent because it is not null.
            int lastComma = sb.lastIndexOf(",");
            if (lastComma >= 0) {
                sb.deleteCharAt(lastComma);
            }
            this.imgUrlStr = sb.toString();
        } else {
            this.imgUrlStr = null;
        }
        return this;
    }

    public ComplaintSubmitPara setCode(String code) {
        this.code = code;
        return this;
    }

    public void request(ICallBack callBack) {
        ChatLogUtils.e("test", toString());
        // Without a callback nothing is validated or sent.
        if (callBack == null) return;
        String error = checkInfo();
        if (!TextUtils.isEmpty(error)) {
            callBack.onFailed(error);
            return;
        }

        // toMap runs after checkInfo, so any fields that checkInfo cleared are already null and
        // are skipped.
        ChatHttpHelper.obtain().get(getRequestIP(), toMap(), callBack, ExtraParam.createExtraParam("投诉建议"));
    }

    /**
     * Returns the first failing message in check order, or null when all checks pass; the
     * verification code is checked only when the first flag is true.
     */
    public String checkInfo(boolean... isCheckCodes){
        if (TextUtils.isEmpty(complaintContent) || complaintContent.length() < 10) {
            return "投诉问题或建议不少于10个字";
        }
        if (TextUtils.isEmpty(accusedId)) {
            return "数据异常，请退出后重新尝试";
        }
        if (ChatAppUtils.isHFZY()) {
            if (TextUtils.isEmpty(name)) {
                return "请输入姓名";
            }
            if (TextUtils.isEmpty(phone)) {
                return "请输入电话号码";
            }
            // Only the length is checked, which must be exactly 11 characters.
            if (!(phone.length() == 11)) {
                return "请输入正确格式的手机号码";
            }
            if (isCheckCodes != null && isCheckCodes.length > 0 && isCheckCodes[0]) {
                if (TextUtils.isEmpty(code)) {
                    return "请输入验证码";
                }
            }
        } else {
            this.name = null;
            this.phone = null;
            this.code = null;
        }
        return null;
    }

    private Map<String, String> toMap() {
        try {
            // Every declared field is read, so a field added to this class is sent as well and
            // must hold a String for the cast below.
            Field[] declaredFields = getClass().getDeclaredFields();
            if (declaredFields != null) {
                Map<String, String> params = new HashMap<>();
                for (Field field : declaredFields) {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    // Null fields are skipped rather than sent as empty values.
                    if (value != null)
                        params.put(field.getName(), (String) value);
                }
                return params;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reflection fails, the request goes out with no parameters.
        return Collections.emptyMap();
    }

    @Override
    public String toString() {
        // The encrypt value is masked in the log line written by request; the other fields are
        // printed as they are.
        return "ComplaintSubmitPara{" +
                "ukey='" + ukey + '\'' +
                ", userPushToken='" + userPushToken + '\'' +
                ", userEncrypt='" + (userEncrypt != null ? "***" : null) + '\'' +
                ", complaintContent='" + complaintContent + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", accusedId='" + accusedId + '\'' +
                ", imgUrlStr='" + imgUrlStr + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    @Override
    public String getDes() {
        return "保存投诉信息";
    }
}
