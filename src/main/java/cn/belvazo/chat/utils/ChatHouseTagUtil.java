/*
 * Fetches house details from the chat house-info endpoint and turns them into a ChatHouseTag. It
 * also opens a house page for a tag and maps house ids between the HFR and HFZY app names. Each of
 * the three static methods checks the network through InternetUtils first and reports the offline
 * state instead of sending. openHouseTagHtml uses xUtils HttpUtils and opens the URL returned in
 * the response. The other two go through ChatHttpHelper with ChatExceptionHttpCallback subclasses
 * and report to caller listeners. Response code "10000" marks success in every case, and any other
 * code passes the server message on.
 */
package cn.belvazo.chat.utils;

import android.content.Context;
import android.os.Bundle;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.CommunityCard;
import cn.belvazo.chat.bean.PropertyCar;
import cn.belvazo.chat.bean.PropertyCarUrlInfo;
import cn.belvazo.chat.bean.TransformHouseBean;
import cn.belvazo.chat.interfaces.OnGetHouseTagResultListener;
import cn.belvazo.chat.interfaces.OnTransformHouseIdResultListener;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.InternetUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class ChatHouseTagUtil {
    /**
     * A null tag does nothing. Otherwise the tag's type decides propertyType and searchType, and
     * these are put with the ids into a GET URL whose response carries the page address.
     */
    public static void openHouseTagHtml(final Context context, ChatHouseTag houseTag) {
        if (houseTag != null) {

            String propertyType = ChatUtils.getPropertyType(houseTag.type);
            // An unknown type shows a toast and sends nothing.
            if (ChatStringUtils.isTrimEmpty(propertyType)) {
                ChatToastUtils.showShort("房源类型不存在");
                return;
            }
            String houseId = houseTag.houseId;
            String searchType = ChatUtils.getSearchType(houseTag.type);
            String estateId = "";
            // New-house tags are requested as propertyType NEW with searchType HOUSETYPE,
            // overriding what getSearchType returned.
            if (propertyType.equals("NEW_HOUSE")) {
                propertyType = "NEW";
                searchType = "HOUSETYPE";
            } else if (propertyType.equals("COMMUNITY")) {
                // For a community the id moves between two query fields. isOldEstate "1" sends
                // houseId as searchId with an empty estateId. Any other value, null included,
                // sends it as estateId with an empty searchId.
                if (houseTag.isOldEstate != null && houseTag.isOldEstate.equals("1")) {
                    estateId = ""; //1  表示 oldEstate 是 true的
                    houseId = houseTag.houseId;
                } else {
                    estateId = houseTag.houseId;
                    houseId = "";
                }
            }
            // appName is fixed to HFR in this URL, and zyHouseId goes through replaceNull before
            // it is appended as zyPropId.
            String url = IhkChatIpManager.getInstance().getChatHouseInfoUrl() + "?appName=HFR&searchId=" + houseId + "&propertyType=" + propertyType
                    + "&searchType=" + searchType + "&estateId="
                    + estateId + "&zyPropId=" + ChatStringUtils.replaceNull(houseTag.zyHouseId);
            ChatLogUtils.e(url);
            // When offline, only a toast appears and no request is sent.
            if (InternetUtils.getInstance().getNetConnect()) {
                HttpUtils httpUtils = new HttpUtils();
                RequestCallBack<String> callBack = new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            PropertyCarUrlInfo momoConfig = new Gson().fromJson(responseInfo.result, PropertyCarUrlInfo.class);
                            // A result other than 10000 shows the server message. A parse error,
                            // or a response without a result, reaches the catch and shows the
                            // parse-error toast.
                            if (momoConfig.getResult().equals("10000")) {
                                // The returned page URL is opened through the app's chat config
                                // using the caller's context.
                                ChatManager.getInstance().getChatConfig().requestOpenUrl(context, momoConfig.getData().getUrl());
                            } else {
                                ChatToastUtils.showShort(momoConfig.getMsg());
                            }
                        } catch (Exception e) {
                            ChatToastUtils.showShort("数据解析异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failures only show a toast, and nothing is reported back to
                        // the caller.
                        ChatToastUtils.showShort("数据请求失败！");
                    }
                };
                httpUtils.send(HttpRequest.HttpMethod.GET, url, callBack);
            } else {
                ChatToastUtils.showShort("请检查网络！");
            }
        }
    }

    /***
     * 通过propertyType 判断是获取 新房， 二手房， 租房 ，还是小区 信息
     * @param chatHouseInfoParams
     * @param onGetHouseTagResultListener
     */
    public static void getHouseInfo(final ChatHouseInfoParams chatHouseInfoParams, final OnGetHouseTagResultListener onGetHouseTagResultListener) {
        // A null params object does nothing, and the listener is never called.
        if (chatHouseInfoParams != null) {
            if (InternetUtils.getInstance().getNetConnect()) {
                // Read once, both to choose the callback and to set houseTag.type in the community
                // branch.
                final String propertyType = chatHouseInfoParams.propertyType.getValue();
                Map<String, String> params = new HashMap<>();
                String id = "";
                // searchId is sent only when zyHouseId is blank. For example, searchId "7" with
                // zyHouseId "Z1" sends searchId "" and zyPropId "Z1", while a blank zyHouseId
                // sends searchId "7".
                if (ChatStringUtils.isTrimEmpty(chatHouseInfoParams.zyHouseId) && chatHouseInfoParams.searchId != null) {
                    id = chatHouseInfoParams.searchId;
                }
                params.put("searchId", id);
                params.put("estateId", chatHouseInfoParams.estateId != null ? chatHouseInfoParams.estateId : "");

                params.put("propertyType", chatHouseInfoParams.propertyType.getValue());
                params.put("searchType", chatHouseInfoParams.searchType.getValue());
                params.put("zyPropId", ChatStringUtils.replaceNull(chatHouseInfoParams.zyHouseId));

                // COMMUNITY responses are parsed as CommunityCard and all other types as
                // PropertyCar. Both callbacks report through the same listener, passing the tag,
                // the message and the response data.
                ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getChatHouseInfoUrl(), params, propertyType.equals("COMMUNITY") ? new ChatExceptionHttpCallback<CommunityCard>() {
                            @Override
                            protected void renderError(String result) throws Exception {
                                if (onGetHouseTagResultListener != null) {
                                    // Errors from the base callback reach the listener with a null
                                    // tag and null data.
                                    onGetHouseTagResultListener.onGetHouseTagResult(null, result, null);
                                }
                            }

                            @Override
                            protected void render(CommunityCard houseInfoBean) throws Exception {
                                // With result 10000 but no data, the listener is not called at
                                // all.
                                if (houseInfoBean.getResult().equals("10000")) {
                                    ChatHouseTag houseTag = houseInfoBean.getData();
                                    if (houseTag != null) {
                                        // Display fields come from the community's own getters.
                                        // zyHouseId and isOldEstate are copied from the request so
                                        // they carry into the tag.
                                        houseTag.houseId = houseTag.getId();
                                        houseTag.zyHouseId = chatHouseInfoParams.zyHouseId;
                                        houseTag.picture = houseTag.getPicUrl();
                                        houseTag.name = houseTag.getEstateName();
                                        houseTag.area = houseTag.getArea();
                                        // Area and plate are joined with a dash when both are
                                        // present, so area A and plate B give "A-B". With a blank
                                        // area, the plate is appended to the replaceNull result of
                                        // the area.
                                        if (ChatStringUtils.isNotTrimEmpty(houseTag.getPlate())) {
                                            if (ChatStringUtils.isNotTrimEmpty(houseTag.area)) {
                                                houseTag.area = houseTag.area + "-";
                                            }
                                            houseTag.area = ChatStringUtils.replaceNull(houseTag.area) + houseTag.getPlate();
                                        }
                                        houseTag.isOldEstate = chatHouseInfoParams.isOldEstate;
                                        houseTag.houseType = "小区";
                                        // Price and year get unit suffixes, so price 30000 and
                                        // year 2005 read "30000元/m²" and "2005年建成".
                                        houseTag.price = houseTag.getPrice() + "元/m²";
                                        houseTag.desc = houseTag.getYear() + "年建成";
                                        houseTag.type = propertyType;
                                        // Communities always carry the current user id here,
                                        // unlike the property branch below.
                                        houseTag.wdUserId = ChatUserInfoUtils.getUserId();
                                        Bundle b = new Bundle();
                                        b.putSerializable("houseInfo", houseTag);
                                        if (onGetHouseTagResultListener != null) {
                                            onGetHouseTagResultListener.onGetHouseTagResult(houseTag, houseInfoBean.getMsg(), houseInfoBean.getData());
                                        }

                                    }
                                } else {
                                    if (onGetHouseTagResultListener != null) {
                                        onGetHouseTagResultListener.onGetHouseTagResult(null, houseInfoBean.getMsg(), houseInfoBean.getData());
                                    }
                                }
                            }


                            @Override
                            public String encodeResult(String s) {
                                // All three HTTP callbacks in this class route the raw response
                                // text through replaceToObj.
                                return replaceToObj(s);
                            }
                        } : new ChatExceptionHttpCallback<PropertyCar>() {

                            @Override
                            protected void renderError(String result) throws Exception {
                                if (onGetHouseTagResultListener != null) {
                                    onGetHouseTagResultListener.onGetHouseTagResult(null, result, null);
                                }
                            }

                            @Override
                            protected void render(PropertyCar houseInfoBean) throws Exception {
                                if (houseInfoBean.result.equals("10000")) {
                                    Gson gson = new Gson();

                                    //泛型使用gson
                                    ChatHouseTag houseTag = gson.fromJson(gson.toJson(houseInfoBean.data), ChatHouseTag.class);
                                    houseTag.houseId = houseInfoBean.data.getId();
                                    // houseInfoId is kept only for HOUSETYPE searches.
                                    if (chatHouseInfoParams.searchType == ChatHouseInfoParams.SEARCH_TYPE.HOUSETYPE) { //如果是搜索户型
                                        houseTag.houseInfoId = houseInfoBean.data.houseInfoId;
                                    }
                                    houseTag.zyHouseId = chatHouseInfoParams.zyHouseId;
                                    houseTag.picture = houseInfoBean.data.getPropertyImageUrl();
                                    houseTag.name = houseInfoBean.data.getPropertyTitle();
                                    houseTag.area = houseInfoBean.data.getAreaPlateStr();
                                    houseTag.houseType = houseInfoBean.data.getPropertyTypeStr();
                                    houseTag.price = houseInfoBean.data.getPriceDesc();
                                    houseTag.desc = houseInfoBean.data.getPropertyDesc();
                                    // Unlike the community branch, type here comes from the
                                    // response rather than from the request.
                                    houseTag.type = houseInfoBean.data.getPropertyType();
                                    // Only sale users, as judged by ChatAppUtils.isSaleUser on the
                                    // user type, get their id in wdUserId. All others get an empty
                                    // string.
                                    houseTag.wdUserId = ChatAppUtils.isSaleUser(ChatUserInfoUtils.getUserType()) ? ChatUserInfoUtils.getUserId() : "";
                                    Bundle b = new Bundle();
                                    b.putSerializable("houseInfo", houseTag);
                                    if (onGetHouseTagResultListener != null) {
                                        onGetHouseTagResultListener.onGetHouseTagResult(houseTag, houseInfoBean.msg, houseInfoBean.data);
                                    }

                                } else {
                                    if (onGetHouseTagResultListener != null) {
                                        onGetHouseTagResultListener.onGetHouseTagResult(null, houseInfoBean.msg, houseInfoBean.data);
                                    }
                                }
                            }

                            @Override
                            public String encodeResult(String s) {
                                return replaceToObj(s);

                            }
                        },
                        ExtraParam.createExtraParam("获取房源信息"));
            } else {
                // When offline, the listener gets a null tag together with a network message.
                if (onGetHouseTagResultListener != null) {
                    onGetHouseTagResultListener.onGetHouseTagResult(null, "请检查网络！", null);
                }
            }
        }
    }

    /**
     * isHFRToHFZY picks the appName that is sent: true sends HFR and false sends HFZY. SECOND and
     * RENT ids go out as propertyId and NEW ids as houseInfoId, with the other field left empty.
     */
    public static void transformHouseId(boolean isHFRToHFZY, ChatHouseInfoParams.PROPERTY_TYPE propertyType, String houseId, final OnTransformHouseIdResultListener onTransformHouseIdResultListener) {
        // Without a listener no request is made and nothing is reported.
        if (onTransformHouseIdResultListener != null) {
            if (InternetUtils.getInstance().getNetConnect()) {
                String houseInfoId = "";
                String propertyId = "";
                if (propertyType != null && ChatStringUtils.isNotTrimEmpty(houseId)) {
                    switch (propertyType) {
                        case SECOND:
                        case RENT:
                            propertyId = houseId; //基本信息的ID
                            break;
                        case NEW:
                            houseInfoId = houseId; //户型信息的ID
                            break;
                        // Other property types return without calling either listener method.
                        default:
                            // 其他房源类型不做转换
                            return;
                    }

                } else {
                    // A null type or a blank id fails at once. The null check comes first, so a
                    // null type with an empty id reports the unknown-type message.
                    onTransformHouseIdResultListener.onFail(propertyType == null ? "未知房源类型" : "房源ID不能为空");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("appName", isHFRToHFZY ? "HFR" : "HFZY");
                params.put("houseInfoId", ChatStringUtils.replaceNull(houseInfoId));
                params.put("propertyId", ChatStringUtils.replaceNull(propertyId));
                ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getTransformHouseIdUrl(), params, new ChatExceptionHttpCallback<TransformHouseBean>() {

                    @Override
                    protected void renderError(String msg) throws Exception {
                        if (onTransformHouseIdResultListener != null) {
                            onTransformHouseIdResultListener.onFail(msg);
                        }
                    }

                    @Override
                    protected void render(TransformHouseBean bean) throws Exception {

                        // On success the listener receives the converted id from getChangeId.
                        // Otherwise it gets null in that place along with the server message. In
                        // both cases the original direction, type and id are passed back.
                        if (bean.getResult().equals("10000")) {
                            if (onTransformHouseIdResultListener != null) {
                                onTransformHouseIdResultListener.onTransformHouseIdResult(isHFRToHFZY, propertyType, houseId, bean.getData().getChangeId(), bean.getMsg(), bean);
                            }
                        } else {
                            if (onTransformHouseIdResultListener != null) {
                                onTransformHouseIdResultListener.onTransformHouseIdResult(isHFRToHFZY, propertyType, houseId, null, bean.getMsg(), bean);
                            }
                        }
                    }

                    @Override
                    public String encodeResult(String s) {
                        return replaceToObj(s);

                    }
                }, ExtraParam.createExtraParam("转换房源id"));
            } else {
                // When offline, the failure is reported through onFail.
                onTransformHouseIdResultListener.onFail("请检查网络！");
            }
        }
    }
}
