/*
 * Opens an in-app chat with an agent, using parameters passed in a map. It checks the ids and asks
 * the server through HttpHelper for the agent and house-card data. It then builds a
 * ChatHouseInfoParams from the card fields and passes both to ChatUtils.toChat. Server refusals
 * and bad card data show up as toasts.
 */
package com.brarinor.znzf.utils;

import android.content.Context;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.brarinor.znzf.bean.GetVRSaleInfo;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class VrOpenChatUtils {


    public static void openChat(Context context, Map<String, String> map) {

        String usersId = map.get("usersId");
        String propertyId = map.get("propertyId");
        String isHouse = map.get("isHouse");
        // The request is sent only when usersId, propertyId and isHouse are all non-blank;
        // otherwise the method returns without feedback.
        if (
                StringUtils.isNotTrimEmpty(usersId) && StringUtils.isNotTrimEmpty(propertyId)
                        && StringUtils.isNotTrimEmpty(isHouse) && StringUtils.isNotTrimEmpty(usersId)
        ) {

            Map<String, String> map1 = new HashMap<>();
            // The caller's usersId is sent to the server under the name salesId.
            map1.put("salesId", usersId);
            map1.put("propertyId", propertyId);
            map1.put("isHouse", isHouse);
            /**
             * 获取经纪人
             */
            HttpHelper.obtain().get(IP.getSaleAndHouseTagInfo,
                    map1,
                    new HttpCallback<com.brarinor.znzf.bean.GetVRSaleInfo>() {
                        @Override
                        public void onFailed(String msg) {
                            ToastUtils.showLong(msg);
                        }

                        @Override
                        public void onSuccess(com.brarinor.znzf.bean.GetVRSaleInfo getVRSaleInfo) {
                            // Only a result equal to "10000" goes on to build the chat; any other
                            // result shows the server's message as a toast.
                            if (getVRSaleInfo.getResult().equals("10000")) {
                                try {
                                    ChatHouseInfoParams chatHouseInfoParams = new ChatHouseInfoParams();
                                    chatHouseInfoParams.searchId = StringUtils.replaceNull(getVRSaleInfo.getData().getCardInfo().getSEARCHID());
                                    // valueOf throws when the text matches no PROPERTY_TYPE
                                    // constant, and the catch below turns that into the "数据异常"
                                    // toast instead of a crash.
                                    chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.valueOf(StringUtils.replaceNull(getVRSaleInfo.getData().getCardInfo().getPROPERTYTYPE()));
                                    // A blank search type maps to SEARCH_TYPE.NONE, because
                                    // valueOf would reject an empty name.
                                    if (StringUtils.isTrimEmpty(StringUtils.replaceNull(getVRSaleInfo.getData().getCardInfo().getSEARCHTYPE()))) {
                                        chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                                    } else {
                                        chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.valueOf(StringUtils.replaceNull(getVRSaleInfo.getData().getCardInfo().getSEARCHTYPE()));
                                    }
                                    chatHouseInfoParams.houseInfoId = StringUtils.replaceNull(getVRSaleInfo.getData().getCardInfo().getHOUSEINFOID());
                                    GetVRSaleInfo.DataBean.SalesInfoBean salesInfoBean = getVRSaleInfo.getData().getSalesInfo();
                                    // The chat opens only when the returned sales user has a
                                    // non-blank id; otherwise the success path ends silently.
                                    if (StringUtils.isNotTrimEmpty(getVRSaleInfo.getData().getSalesInfo().getUsersId())) {
                                        ChatUtils.toChat(context, salesInfoBean.getUserName(), salesInfoBean.getPhoto(), salesInfoBean.getUsersId(), salesInfoBean.getDepartmentName(), salesInfoBean.getCompany(), chatHouseInfoParams, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showLong("数据异常");
                                }
                            } else {
                                ToastUtils.showLong(getVRSaleInfo.getMsg());
                            }
                        }
                    }, false);
        }
    }
}
