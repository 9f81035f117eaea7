/*
 * Sends house-viewing appointment requests and checks whether a viewing is already booked.
 * requestSubmit adds the house type, the SMS verification type, the push token, the user name and
 * the city and user ids to the caller's parameters and sends them with HttpHelper. Its deprecated
 * overload builds the same request as one query string and sends it with a new xUtils HttpUtils.
 * haveAppointment renames a few fields and asks the server through ChatHttpHelper. Neither
 * requestSubmit variant does anything when houseType is null.
 */
package com.brarinor.znzf.mvvm.model;

import android.text.TextUtils;

import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;

import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.util.RemindVerificationUtil;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.utils.http.interfaces.ICallBack;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class GoHouseAppointmentModel extends BaseModel {

    private ApiService apiService;

    public GoHouseAppointmentModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public void requestSubmit(String priorityUserId, Map<String, String> params, HouseSubscribeDialogUtils.HouseType houseType, ICallBack callback) {
        if (houseType != null) {
            RemindVerificationUtil.HouseSMSType houseCodeType = null;
            // Each house type maps to the SMS type for its viewing appointment, for example
            // TYPE_SECOND_HOUSE to SMS_TYPE_SECOND_HOUSE_YU_YUE.
            switch (houseType) {
                case TYPE_NEW_HOUSE:
                    houseCodeType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_NEW_HOUSE_YU_YUE;
                    break;
                case TYPE_SECOND_HOUSE:
                    houseCodeType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_SECOND_HOUSE_YU_YUE;
                    break;
                case TYPE_RENT_HOUSE:
                    houseCodeType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_RENT_HOUSE_YU_YUE;
                    break;
            }
            // These puts write into the caller's map, so the map must be mutable and still holds
            // the added keys after the call.
            params.put("houseCodeType",houseCodeType.getType());
            params.put("houseType",houseType.getType());
            params.put("userPushToken", AppUtils.getJpushID());
            params.put("user_name",UserInfoUtils.getUserName());
            params.put("cityId", SharedPreferencesUtil.getString("CityID"));
            params.put("usersId", SharedPreferencesUtil.getString("USERID"));
            // A null or empty priorityUserId falls back to the one kept by ShareCountTimeUtils.
            params.put("priorityUserId", TextUtils.isEmpty(priorityUserId) ? ShareCountTimeUtils.getPriorityUserId() : priorityUserId);
            // The address is IP.appointmetnHouse_new followed by the MD5 digest of a fixed string,
            // and the filled map goes along as the request parameters.
            HttpHelper.obtain().get(IP.appointmetnHouse_new + MD5Utils.md5("ihkapp_web"), params, callback, false);
        }
    }

    /**
     * @deprecated 请使用  #requestSubmit(ICallBack))
     *
     * */
    @Deprecated
    public void requestSubmit(String priorityUserId, Map<String, String> params, HouseSubscribeDialogUtils.HouseType houseType, RequestCallBack<String> callback) {
        if (houseType != null) {
            RemindVerificationUtil.HouseSMSType houseCodeType = null;
            switch (houseType) {
                case TYPE_NEW_HOUSE:
                    houseCodeType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_NEW_HOUSE_YU_YUE;
                    break;
                case TYPE_SECOND_HOUSE:
                    houseCodeType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_SECOND_HOUSE_YU_YUE;
                    break;
                case TYPE_RENT_HOUSE:
                    houseCodeType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_RENT_HOUSE_YU_YUE;
                    break;
            }

            // Only reads fields from the map and adds nothing, so here the caller's map is left
            // unchanged.
            String phone = params.get("user_tel");
            // A missing code or brokerId becomes an empty string, while any other missing field is
            // joined into the query as the text null.
            String code = params.get("code") == null ? "" : params.get("code");
            String book_time = params.get("book_time");
            String book_date = params.get("book_date");
            String objectId = params.get("objId");
            String brokerId = params.get("brokerId");
            String period = params.get("period");
            brokerId = brokerId != null ? brokerId : "";
            String registerId = params.get("activity_registerId");
            String status = params.get("bookState");

            // book_date is sent twice, as bookSchedule and as book_date; values are appended as
            // they are, and WebViewActivity.urlparam is applied to the whole string.
            String urlHouseAppointmentDetail = WebViewActivity.urlparam(IP.appointmetnHouse_new + MD5Utils.md5("ihkapp_web")
                    + "&user_tel=" + phone + "&objId=" + objectId + "&bookSchedule=" + book_date + "&bookState=" + status + "&book_date=" + book_date
                    + "&book_time=" + book_time + "&brokerId=" + brokerId + "&period=" + period + "&houseType=" + houseType.getType()
                    + "&code=" + code + "&houseCodeType=" + houseCodeType.getType() + "&userPushToken=" + AppUtils.getJpushID()
                    + "&user_name=" + UserInfoUtils.getUserName()
                    + "&cityId=" + SharedPreferencesUtil.getString("CityID") + "&usersId=" + SharedPreferencesUtil.getString("USERID")
                    + "&priorityUserId=" + (TextUtils.isEmpty(priorityUserId) ? ShareCountTimeUtils.getPriorityUserId() : priorityUserId));
            // The URL carries the phone number and verification code, so it is not logged
            LogUtils.i("预约看房");
            // A new HttpUtils is created for each call, and the callback receives the response as
            // a String.
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, urlHouseAppointmentDetail, callback);
        }
    }

    public void haveAppointment(Map<String, String> params, cn.belvazo.chat.utils.http.interfaces.ICallBack callBack) {
        if (params != null) {
            // Builds a new map and leaves params unchanged: user_tel is copied as phone,
            // bookSchedule and period keep their names, and a missing source key gives a null
            // value.
            Map<String, String> queryParams=new HashMap<>();
            String[] targets = new String[]{"phone", "bookSchedule", "period"};
            String [] sources=new String[]{"user_tel", "bookSchedule", "period"};
            // The bound 3 matches the length of both arrays, so they must stay the same length and
            // in matching order.
            for (int i = 0; i < 3; i++) {
                String source = sources[i];
                String target = targets[i];
                queryParams.put(target,params.get(source));
            }
            ChatHttpHelper.obtain().get(IP.haveAppointment, queryParams,callBack,
                    ExtraParam.createExtraParam("预约看房,判断是否已经预约过"));
        }else {
            // Null params fail at once through the callback with a message, and no request is
            // made.
            callBack.onFailed("数据异常");
        }
    }
}
