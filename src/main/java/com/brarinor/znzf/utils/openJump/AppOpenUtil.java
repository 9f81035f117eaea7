/*
 * Turns an app launch into a navigation target and then carries it out. getAppOpenParam reads the
 * launching Intent in a fixed order: a push-notification payload first, then a VIEW deep link on
 * the app's custom scheme. It reduces either one to an AppOpenParam, which pairs an AppOpenAction
 * with a jumpParams map of String keys to loosely typed values. checkAppOpenParam later switches
 * on that action and either calls a JumpUtils, MyCallBack or observer helper directly, or builds
 * an explicit Intent. For an Intent, setBaseIntentData copies the map's simple values in as
 * extras, and hasData keeps any extra already set. The keys written by the parser must match the
 * keys and value types read by the dispatcher, because every read is an unchecked cast.
 */
package com.brarinor.znzf.utils.openJump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.utils.ChatJumpUtils;

import com.brarinor.znzf.activity.CheckBookResultActivity;
import com.brarinor.znzf.activity.HistoryFeedbackActivity;
import com.brarinor.znzf.activity.MyAppointmentDetailAcitivity;
import com.brarinor.znzf.activity.ProjectDetailActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.enums.CommonType;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JudgeUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LastMsgCenterUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * All members are static, so callers use the two public methods without an instance.
 */
public class AppOpenUtil implements Serializable {

    /**
     * 解析第三方传递过来的参数
     */
    public static AppOpenParam getAppOpenParam(Context context, Intent intent) {
        // A push payload takes priority: if the push helper recognises the Intent, its result is
        // returned as is and the deep-link data is never examined.
        AppOpenParam result = JPushNotificationUtil.checkJPushOpenParam(intent);
        if (result != null) {
            //如果是JPush推过来的参数
            switch (result.appOpenAction) {
                // The two information and video actions coming from a push also call
                // LastMsgCenterUtil.show(true, CommonType.aihfzxxqytz) before returning; every
                // other push action returns without side effects.
                case action_to_aihfzxxqytz:
                case action_to_aihfspxqytz:
                    LastMsgCenterUtil.getInstance().show(true, CommonType.aihfzxxqytz);
                    break;
            }
            return result;
        }

        // Only ACTION_VIEW intents that carry a data URI are parsed as deep links; any other
        // Intent falls through and the method returns null.
        if (intent != null
                && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_VIEW)
                && intent.getData() != null) {
            // The data URI is turned into a string and parsed again into a fresh Uri, and the raw
            // address is logged before any validation.
            Uri uri = Uri.parse(intent.getData().toString());
            LogUtils.i("外部唤起地址：" + intent.getData());
            // Both scheme and host must be present, because the two host checks below call equals
            // on them directly.
            if (uri != null && uri.getScheme() != null && uri.getHost() != null) {
                // The first host is a plain chat-list link. It needs no type parameter, and
                // loginType only chooses the isBroker flag.
                if (uri.getScheme().equals("hfzy") && uri.getHost().equals("com.brarinor")) {
                    //跳转到消息界面
                    result = new AppOpenParam();
                    result.appOpenAction = AppOpenAction.action_to_chat_msg_list;
                    result.jumpParams = new HashMap<>();
                    // isBroker is true only when loginType is exactly "broker"; any other value,
                    // or no value at all, stores false. For example, loginType=Broker gives false,
                    // because the comparison is case-sensitive.
                    if (uri.getQueryParameter("loginType") != null) {
                        if (uri.getQueryParameter("loginType").equals("broker")) {
                            result.jumpParams.put("isBroker",true);
                        } else {
                            result.jumpParams.put("isBroker",false);
                        }
                    } else {
                        result.jumpParams.put("isBroker",false);
                    }
                }

                // This is an independent if rather than an else-if, but the two hosts differ, so
                // at most one branch builds a result. The open host routes on the type query
                // parameter, and each branch below creates result only when its required id is
                // present.
                if (uri.getScheme().equals("hfzy") && uri.getHost().equals("open.com.brarinor")) {
                    String type = uri.getQueryParameter("type");
                    // When type is given but matches no branch, or a branch's required id is
                    // blank, result stays null. For example, type=web with url="  " returns null.
                    if (type != null && !type.isEmpty()) {

                        // This is an empty default shared by the branches. A missing or empty
                        // wdUserId is stored as "" rather than null, so the dispatcher receives a
                        // non-null string for wdId and priorityUserId.
                        String wdUserId = "";

                        if (type.equals("web")) {
                            //跳转到H5
                            String url = uri.getQueryParameter("url");
                            if (url != null && !url.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_h5;
                                result.jumpParams = new HashMap<>();
                                // Uri.getQueryParameter has already percent-decoded the value, and
                                // URLDecoder decodes it once more, so a url parameter encoded
                                // twice arrives as a plain address before WebViewActivity.urlparam
                                // rewrites it.
                                result.jumpParams.put("url", WebViewActivity.urlparam(URLDecoder.decode(url)));
                                // title is optional and is added only when present. Because both
                                // values are Strings, they later become Intent extras through
                                // setBaseIntentData.
                                if (uri.getQueryParameter("title") != null) {
                                    result.jumpParams.put("title", uri.getQueryParameter("title"));
                                }
                            }
                        } else if (type.equals("entry")) {
                            //跳转到H5入口页
                            String id = uri.getQueryParameter("id");
                            if (id != null && !id.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_entry;
                                result.jumpParams = new HashMap<>();
                                // The entry page address is built by appending the raw id to
                                // IP.entry_h5_page; the id is not encoded or validated beyond the
                                // blank check.
                                result.jumpParams.put("url", WebViewActivity.urlparam(IP.entry_h5_page + id));
                            }
                        } else if (type.equals("houseInfoDetail") || type.equals(AppOpenAction.action_to_new_house_detail.toString())) {
                            //跳转到新房详情
                            String houseId = uri.getQueryParameter("houseInfoId");
                            // hideNewHouseInfo is kept as its raw string. It is put into the map
                            // only when it is non-empty, and the dispatcher passes it on as a
                            // string.
                            String isHideNewHouseInfo = uri.getQueryParameter("hideNewHouseInfo");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId = uri.getQueryParameter("wdUserId");
                            // lookPointId defaults to "" just as wdUserId does, so the detail
                            // screen never receives null for it from this path.
                            String lookPointId = "";
                            if (!TextUtils.isEmpty(uri.getQueryParameter("lookPointId")))
                                lookPointId = uri.getQueryParameter("lookPointId");

                            if (houseId != null && !houseId.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_new_house_detail;
                                result.jumpParams = new HashMap<>();
                                result.jumpParams.put("houseId", houseId);
                                // The same wdUserId value is stored under both wdId and
                                // priorityUserId. The second-hand, rental, shop, office and
                                // community branches below repeat this pairing.
                                result.jumpParams.put("wdId", wdUserId);
                                result.jumpParams.put("priorityUserId", wdUserId);
                                result.jumpParams.put("lookPointId", lookPointId);
                                if (!TextUtils.isEmpty(isHideNewHouseInfo)) {
                                    result.jumpParams.put("isHideNewHouseInfo", isHideNewHouseInfo);
                                }
                            }
                        } else if (type.equals(AppOpenAction.action_to_second_house_detail.toString())) {
                            //二手房详情
                            String houseId = uri.getQueryParameter("propertyid");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId = uri.getQueryParameter("wdUserId");
                            if (houseId != null && !houseId.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_second_house_detail;
                                result.jumpParams = new HashMap<>();
                                result.jumpParams.put("houseId", houseId);
                                result.jumpParams.put("wdId", wdUserId);
                                result.jumpParams.put("priorityUserId", wdUserId);
                            }
                        } else if (type.equals(AppOpenAction.action_to_rent_house_detail.toString())) {
                            //二手房出租详情
                            String houseId = uri.getQueryParameter("propertyid");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId = uri.getQueryParameter("wdUserId");
                            if (houseId != null && !houseId.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_rent_house_detail;
                                result.jumpParams = new HashMap<>();
                                result.jumpParams.put("houseId", houseId);
                                result.jumpParams.put("wdId", wdUserId);
                                result.jumpParams.put("priorityUserId", wdUserId);
                            }
                        } else if (type.equals(AppOpenAction.action_to_shop_rent_house_detail.toString())) {
                            //商铺出租详情
                            String houseId = uri.getQueryParameter("propertyid");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId = uri.getQueryParameter("wdUserId");
                            if (houseId != null && !houseId.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_shop_rent_house_detail;
                                result.jumpParams = new HashMap<>();
                                result.jumpParams.put("houseId", houseId);
                                result.jumpParams.put("wdId", wdUserId);
                                result.jumpParams.put("priorityUserId", wdUserId);
                            }
                        } else if (type.equals(AppOpenAction.action_to_shop_sale_house_detail.toString())) {
                            //商铺出售详情
                            String houseId = uri.getQueryParameter("propertyid");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId = uri.getQueryParameter("wdUserId");
                            if (houseId != null && !houseId.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_shop_sale_house_detail;
                                result.jumpParams = new HashMap<>();
                                result.jumpParams.put("houseId", houseId);
                                result.jumpParams.put("wdId", wdUserId);
                                result.jumpParams.put("priorityUserId", wdUserId);
                            }
                        } else if (type.equals(AppOpenAction.action_to_office_rent_house_detail.toString())) {
                            //写字楼出租详情
                            String houseId = uri.getQueryParameter("propertyid");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId = uri.getQueryParameter("wdUserId");
                            if (houseId != null && !houseId.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_office_rent_house_detail;
                                result.jumpParams = new HashMap<>();
                                result.jumpParams.put("houseId", houseId);
                                result.jumpParams.put("wdId", wdUserId);
                                result.jumpParams.put("priorityUserId", wdUserId);
                            }
                        } else if (type.equals(AppOpenAction.action_to_office_sale_house_detail.toString())) {
                            //写字楼出售详情
                            String houseId = uri.getQueryParameter("propertyid");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId = uri.getQueryParameter("wdUserId");
                            if (houseId != null && !houseId.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_office_sale_house_detail;
                                result.jumpParams = new HashMap<>();
                                result.jumpParams.put("houseId", houseId);
                                result.jumpParams.put("wdId", wdUserId);
                                result.jumpParams.put("priorityUserId", wdUserId);
                            }
                        } else if (type.equals(AppOpenAction.action_to_community_house_detail.toString())) {
                            //小区详情
                            String houseId = uri.getQueryParameter("estateid");
                            String isoldestate = uri.getQueryParameter("isoldestate");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId = uri.getQueryParameter("wdUserId");
                            if (houseId != null && !houseId.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_community_house_detail;
                                result.jumpParams = new HashMap<>();
                                result.jumpParams.put("houseId", houseId);
                                result.jumpParams.put("isoldestate", isoldestate);
                                result.jumpParams.put("wdId", wdUserId);
                                result.jumpParams.put("priorityUserId", wdUserId);
                            }
                        } else if (type.equals("houseTypeDetail") || type.equals(AppOpenAction.action_to_new_house_type_detail.toString())) {
                            //跳转到新房户型详情
                            String houseId = uri.getQueryParameter("houseInfoId");
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId = uri.getQueryParameter("wdUserId");
                            String isHideNewHouseInfo = null;
                            // The literal text "null" is treated like an empty value here, so
                            // hideNewHouseInfo=null leaves the flag unset. The dispatcher then
                            // turns the flag into a boolean by testing whether it is non-empty.
                            if (!TextUtils.isEmpty(uri.getQueryParameter("hideNewHouseInfo")) && !"null".equals(uri.getQueryParameter("hideNewHouseInfo"))) {
                                isHideNewHouseInfo = uri.getQueryParameter("hideNewHouseInfo");
                            }
                            if (houseId != null && !houseId.trim().isEmpty()) {
                                result = new AppOpenParam();
                                result.appOpenAction = AppOpenAction.action_to_new_house_type_detail;
                                result.jumpParams = new HashMap<>();
                                // propertyId and estateId are copied without checks and may be
                                // stored as null; only houseInfoId is required for this branch.
                                result.jumpParams.put("propertyId", uri.getQueryParameter("propertyId"));
                                result.jumpParams.put("estateId", uri.getQueryParameter("estateId"));
                                result.jumpParams.put("houseId", houseId);
                                result.jumpParams.put("wdId", wdUserId);
                                result.jumpParams.put("priorityUserId", wdUserId);
                                if (!TextUtils.isEmpty(isHideNewHouseInfo)) {
                                    result.jumpParams.put("isHideNewHouseInfo", isHideNewHouseInfo);
                                }
                            }
                        } else if (type.equals("msgCenterList")) {
                            //跳转消息中心
                            result = new AppOpenParam();
                            result.appOpenAction = AppOpenAction.action_to_message_center_list;
                            result.jumpParams = new HashMap<>();
                            if (uri.getQueryParameter("loginType") != null) {
                                if (uri.getQueryParameter("loginType").equals("broker")) {
                                    result.jumpParams.put("isBroker",true);
                                } else {
                                    result.jumpParams.put("isBroker",false);
                                }
                            } else {
                                result.jumpParams.put("isBroker",false);
                            }
                        } else if (type.equals("chatList")) {
                            //跳转到消息列表
                            result = new AppOpenParam();
                            result.appOpenAction = AppOpenAction.action_to_chat_msg_list;
                            result.jumpParams = new HashMap<>();
                            if (uri.getQueryParameter("loginType") != null) {
                                if (uri.getQueryParameter("loginType").equals("broker")) {
                                    result.jumpParams.put("isBroker",true);
                                } else {
                                    result.jumpParams.put("isBroker",false);
                                }
                            } else {
                                result.jumpParams.put("isBroker",false);
                            }
                        } else if (type.equals(AppOpenAction.action_to_new_discount_house.toString())) {
                            //优惠推荐
                            result = new AppOpenParam();
                            result.appOpenAction = AppOpenAction.action_to_new_discount_house;
                        } else if (type.equals("informationContent")) {
                            //资讯详情
                            String id = uri.getQueryParameter("informationId");
                            String wdUserId1 = uri.getQueryParameter("wdUserId");
                            // isFx comes from getBooleanQueryParameter. It is false when the
                            // parameter is absent, or when its value is "false" or "0" regardless
                            // of case, and true for any other value.
                            Boolean isFx = uri.getBooleanQueryParameter("isFx", false);
                            // priorityUserId falls back to the outer wdUserId, which is still ""
                            // here. For example, with no wdUserId parameter, wdUserId is stored as
                            // null while priorityUserId is "".
                            String priorityUserId = !TextUtils.isEmpty(wdUserId1) ? wdUserId1 : wdUserId;

                            result = new AppOpenParam();
                            result.appOpenAction = AppOpenAction.action_to_aihfzxxqytz;
                            result.jumpParams = new HashMap<>();
                            result.jumpParams.put("id", id);
                            result.jumpParams.put("wdUserId", wdUserId1);
                            result.jumpParams.put("priorityUserId", priorityUserId);
                            result.jumpParams.put("isFx", isFx);
                        } else if (type.equals("zxsPersonalPage")) {
                            //资讯师的个人首页
                            String id = uri.getQueryParameter("creatorId");
                            result = new AppOpenParam();
                            result.appOpenAction = AppOpenAction.action_to_zxsPersonalPage;
                            result.jumpParams = new HashMap<>();
                            result.jumpParams.put("creatorId", id);
                        } else if (type.equals("zxsVideo")) {
                            //跳转到视频
                            String id = uri.getQueryParameter("videoId");
                            // The video branch keeps its own local default of "" and uses it for
                            // both wdUserId and priorityUserId, unlike the information branch,
                            // which may store null.
                            String wdUserId2 = "";
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                wdUserId2 = uri.getQueryParameter("wdUserId");

                            result = new AppOpenParam();
                            result.appOpenAction = AppOpenAction.action_to_aihfspxqytz;
                            result.jumpParams = new HashMap<>();
                            result.jumpParams.put("id", id);
                            result.jumpParams.put("wdUserId", wdUserId2);
                            result.jumpParams.put("priorityUserId", wdUserId2);
                        } else if (type.equals("secondIndex")) {
                            //跳转到二手房列表
                            result = new AppOpenParam();
                            result.appOpenAction = AppOpenAction.action_to_second_house;
                        } else if (type.equals("newHouseList")) {
                            //跳转到新房列表
                            result = new AppOpenParam();
                            result.appOpenAction = AppOpenAction.action_to_new_house;
                            // Opening the new-house list also records share information against
                            // the BaseHouseResourcesActivity name when a wdUserId is present. That
                            // happens during parsing, before any navigation.
                            if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId")))
                                ShareCountTimeUtils.insertShareInfo("BaseHouseResourcesActivity", "", uri.getQueryParameter("wdUserId"));
                        }
                    } else {
                        // A link on the open host without a type produces no result, but a
                        // non-empty wdUserId is still recorded as share information with empty
                        // page fields.
                        if (!TextUtils.isEmpty(uri.getQueryParameter("wdUserId"))) {
                            String wdUserId = uri.getQueryParameter("wdUserId");
                            ShareCountTimeUtils.insertShareInfo("", "", wdUserId);
                        }
                    }

                }
            }
        }
        // A null return means no push payload and no recognised deep link; callers pass it to
        // checkAppOpenParam, which ignores null.
        return result;
    }

    /**
     * 根据AppOpenParam执行对应的跳转
     */
    public static void checkAppOpenParam(Activity activity, AppOpenParam appOpenParam) {
        // Nothing happens without an activity to start screens from, or without a parsed target.
        if (activity == null || appOpenParam == null) {
            return;
        }
        // Only the WebView, project, feedback and book-result cases set this Intent. It is started
        // after the switch, so the direct-call cases never reach the launch step.
        Intent intent = null;
        // A failure in any branch, such as a failed cast on a jumpParams value, is printed here
        // instead of being thrown, and execution continues to the Intent launch step.
        try {
            switch (appOpenParam.appOpenAction) {
                case action_to_aihfzxxqytz:
                    // The information jump passes the isFx Boolean and the priorityUserId built by
                    // the parser; the cast keys must match those written in getAppOpenParam.
                    MyCallBack.newInstance(activity).jumpTZ(CommonType.aihfzxxqytz,
                            "",
                            (String) appOpenParam.jumpParams.get("id"),
                            "",
                            "",
                            (String) appOpenParam.jumpParams.get("wdUserId"),
                            "", (Boolean) appOpenParam.jumpParams.get("isFx"),
                            (String) appOpenParam.jumpParams.get("priorityUserId")
                    );
                    break;
                case action_to_aihfspxqytz:
                    // The video jump uses a jumpTZ overload that has no isFx argument, with the
                    // fields the video branch stored.
                    MyCallBack.newInstance(activity).jumpTZ(CommonType.aihfspxqytz,
                            "",
                            (String) appOpenParam.jumpParams.get("id"),
                            "",
                            "",
                            (String) appOpenParam.jumpParams.get("wdUserId"),
                            "",
                            (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                case action_to_msg_hot_property_dynamic:
                    // The three dynamic actions share one helper and differ only in the numeric
                    // tab passed: 0, 1 or 2. Their dynamicId is read with toString, so it must be
                    // present in jumpParams.
                    JumpUtils.jumpToHotSellingHouses(activity,0,appOpenParam.jumpParams.get("dynamicId").toString());
                    break;
                case action_to_house_dynamic:
                    JumpUtils.jumpToHotSellingHouses(activity,1,appOpenParam.jumpParams.get("dynamicId").toString());
                    break;
                case action_to_community_dynamic:
                    JumpUtils.jumpToHotSellingHouses(activity,2,appOpenParam.jumpParams.get("dynamicId").toString());
                    break;
                case action_to_second_house_detail:
                    //二手房详情
                    JumpUtils.jumpToSecondHouseDetail(activity, (String) appOpenParam.jumpParams.get("houseId"), "", appOpenParam.jumpParams.get("wdId") == null ? "" : appOpenParam.jumpParams.get("wdId").toString(),
                            null, (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                case action_to_rent_house_detail:
                    //二手房出租详情
                    JumpUtils.jumpToSecondRentHouseDetail(activity, (String) appOpenParam.jumpParams.get("houseId"), "", appOpenParam.jumpParams.get("wdId") == null ? "" : appOpenParam.jumpParams.get("wdId").toString(),
                            null, (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                case action_to_shop_rent_house_detail:
                    //商铺出租详情
                    JumpUtils.jumpToSecondShopHouseDetail(activity, (String) appOpenParam.jumpParams.get("houseId"), "RENT", appOpenParam.jumpParams.get("wdId") == null ? "" : appOpenParam.jumpParams.get("wdId").toString(),
                            null, (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                case action_to_shop_sale_house_detail:
                    //商铺出售详情
                    JumpUtils.jumpToSecondShopHouseDetail(activity, (String) appOpenParam.jumpParams.get("houseId"), "SALE", appOpenParam.jumpParams.get("wdId") == null ? "" : appOpenParam.jumpParams.get("wdId").toString(),
                            null, (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                case action_to_office_rent_house_detail:
                    //写字楼出租详情
                    JumpUtils.jumpToSecondOfficeHouseDetail(activity, (String) appOpenParam.jumpParams.get("houseId"), "RENT", appOpenParam.jumpParams.get("wdId") == null ? "" : appOpenParam.jumpParams.get("wdId").toString(),
                            null, (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                case action_to_office_sale_house_detail:
                    //写字楼出售详情
                    JumpUtils.jumpToSecondOfficeHouseDetail(activity, (String) appOpenParam.jumpParams.get("houseId"), "SALE", appOpenParam.jumpParams.get("wdId") == null ? "" : appOpenParam.jumpParams.get("wdId").toString(),
                            null, (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                case action_to_community_house_detail:
                    //小区详情
                    JumpUtils.jumpToSecondEstateDetail(activity, (String) appOpenParam.jumpParams.get("isoldestate"), null, (String) appOpenParam.jumpParams.get("houseId"), (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                // Entry and H5 share one Intent to WebViewActivity. Their "url" and optional
                // "title" reach the screen only through setBaseIntentData after the switch.
                case action_to_entry:
                case action_to_h5:
                    intent = new Intent();
                    intent.setClass(activity, WebViewActivity.class);
                    break;
                case action_to_chat_msg_list:
                    // The chat list is reached through the observer manager, not by starting a
                    // screen. The whole param is forwarded along with the isBroker flag, which the
                    // deep-link parser always sets.
                    MainActivityActionObserverManager.getInstance().notifyToChatList((Boolean) appOpenParam.jumpParams.get("isBroker"), appOpenParam);
                    break;
                case action_to_message_center_list:
                    // This guards both a missing map and a missing key, so a message-center param
                    // without isBroker defaults to the non-broker list.
                    JumpUtils.jumpToMsgCenterList(activity, appOpenParam.jumpParams == null || appOpenParam.jumpParams.get("isBroker") == null ? false : (Boolean) appOpenParam.jumpParams.get("isBroker"));
                    break;
                case action_to_my_appointment:
                    try {
                        // The appointment id must be a decimal string. For example, "abc" makes
                        // Integer.valueOf throw, the inner catch swallows it, and nothing opens.
                        MyAppointmentDetailAcitivity.newInstance(activity, Integer.valueOf((String) appOpenParam.jumpParams.get("id")), (String) appOpenParam.jumpParams.get("houseType"));
                    } catch (Exception e) {
                    }
                    break;
                case action_to_release_project:
                    intent = new Intent();
                    intent.setClass(activity, ProjectDetailActivity.class);
                    // receiveProjectId is set before the shared copy step. Because hasData skips
                    // keys already present, a map entry with the same key could not overwrite it.
                    intent.putExtra("receiveProjectId", (String) appOpenParam.jumpParams.get("id"));
                    break;
                case action_to_new_house_detail:
                    JumpUtils.jumpToNewHouseDetail(activity, (String) appOpenParam.jumpParams.get("isHideNewHouseInfo"), (String) appOpenParam.jumpParams.get("houseId"), (String) appOpenParam.jumpParams.get("wdId"), null, (String) appOpenParam.jumpParams.get("lookPointId"), (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                case action_to_new_house_type_detail:
                    // The floor-plan helper takes the hide flag as a boolean: it is true when the
                    // stored string is non-empty, so "false" would still count as true.
                    JumpUtils.jumpToNewHouseTypeDetailForResult(activity, (String) appOpenParam.jumpParams.get("propertyId"), (String) appOpenParam.jumpParams.get("estateId"), (String) appOpenParam.jumpParams.get("houseId"), (String) appOpenParam.jumpParams.get("wdId"), !TextUtils.isEmpty((String) appOpenParam.jumpParams.get("isHideNewHouseInfo")), (String) appOpenParam.jumpParams.get("priorityUserId"));
                    break;
                case action_to_chat:
                    // The chat jump runs only when a ChatBaseParams object was stored. That value
                    // is not a simple type, so it could not be carried as an Intent extra.
                    if (appOpenParam.jumpParams != null && appOpenParam.jumpParams.get("chatBaseParams") != null) {
                        ChatJumpUtils.toWeiChat(activity, (ChatBaseParams) appOpenParam.jumpParams.get("chatBaseParams"));
                    }
                    break;
                case action_to_feedback_detail:
                    intent = new Intent();
                    intent.setClass(activity, HistoryFeedbackActivity.class);
                    break;
                case action_to_ccxq:
                    intent = new Intent();
                    intent.setClass(activity, CheckBookResultActivity.class);
                    break;
                case action_to_electronic_contract:
                    JudgeUtil.getInstance().judge(activity,(String) appOpenParam.jumpParams.get("id"));
                    break;
                case action_to_new_discount_house:
                    // The discount page address is built from IP.BASE_URL, a fixed path and query,
                    // and a ukey computed by hashing a constant string with MD5Utils; no
                    // jumpParams are needed.
                    String splice = IP.BASE_URL + "/ihkapp_web/app/newHouseCoupon/toNewHouseCouponIndex.htm?appType=ANDROID&ukey=" + MD5Utils.md5("ihkapp_web");
                    MyCallBack.newInstance(activity).set("HTML", splice, "优惠购房");
                    break;
                case action_to_zxsPersonalPage:
                    String id = (String) appOpenParam.jumpParams.get("creatorId");
                    // The advisor page address is the base constant with creatorId appended, so a
                    // null id is appended as the text "null".
                    JumpUtils.jumpWeb(activity, "", IP.zxsPersonalPage + id);
                    break;
                case action_to_second_house:
                    // Both list actions use the same helper with a property type string. The sixth
                    // argument is false for second-hand and true for new houses.
                    JumpUtils.jumpToHouseResources(activity,"SECOND_PROPERTY_TYPE",null,null,null,false,null,null,false);
                    break;
                case action_to_new_house:
                    JumpUtils.jumpToHouseResources(activity,"NEW_PROPERTY_TYPE",null,null,null,true,null,null,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Extras are copied just before the start, so map values complete whatever a case put on
        // the Intent directly.
        if (intent != null) {
            if (activity != null) {
                setBaseIntentData(intent, appOpenParam.jumpParams);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 为Intent封装数据
     */
    private static void setBaseIntentData(Intent intent, Map<String, Object> bundle) {
        // A null map, such as the discount action's, adds no extras and leaves the Intent
        // unchanged.
        if (intent == null || bundle == null) {
            return;
        }

        String temp_key = "";
        Object temp_value = "";
        // Entries are visited in the map's iteration order; since existing keys are never
        // overwritten, order matters only for keys already on the Intent.
        Set<String> keySet = bundle.keySet();
        Iterator iterator = keySet.iterator();
        while (iterator.hasNext()) {
            temp_key = (String) iterator.next();
            temp_value = bundle.get(temp_key);
            // Null values are skipped, so a key whose value is null, such as propertyId when it
            // was absent, never appears as an extra.
            if (temp_value == null) {
                continue;
            }
            try {
                // Only String, Double, Integer, Float and Boolean values become extras; any other
                // type, such as ChatBaseParams, is silently left out. For example, {url: "x",
                // isBroker: true, c: ChatBaseParams} yields a url string extra and an isBroker
                // boolean extra.
                if (temp_value instanceof String) {
                    // Each type checks hasData first, so an extra set earlier on the Intent, such
                    // as receiveProjectId, keeps its value.
                    if (!hasData(intent, temp_key)) {
                        intent.putExtra(temp_key, (String) temp_value);
                    }
                } else if (temp_value instanceof Double) {
                    if (!hasData(intent, temp_key)) {
                        intent.putExtra(temp_key, (Double) temp_value);
                    }
                } else if (temp_value instanceof Integer) {
                    if (!hasData(intent, temp_key)) {
                        intent.putExtra(temp_key, (Integer) temp_value);
                    }
                } else if (temp_value instanceof Float) {
                    if (!hasData(intent, temp_key)) {
                        intent.putExtra(temp_key, (Float) temp_value);
                    }
                } else if (temp_value instanceof Boolean) {
                    if (!hasData(intent, temp_key)) {
                        intent.putExtra(temp_key, (Boolean) temp_value);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reports whether the Intent already holds an extra under the key. A key that fails
     * StringUtils.isNotTrimEmpty counts as absent, so the caller still writes it.
     */
    private static boolean hasData(Intent intent, String data_key) {
        if (intent == null || !StringUtils.isNotTrimEmpty(data_key)) {
            return false;
        }
        return intent.hasExtra(data_key);
    }

}
