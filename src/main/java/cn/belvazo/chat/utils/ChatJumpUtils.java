/*
 * Opens the chat screen from several entry points and prepares house-card data to send along with
 * it. getHouseInfo asks the server for a house or community card, maps the reply into a
 * ChatHouseTag and passes it to a callback. getHouseInfoToChat puts that tag into a Bundle and
 * forwards it through toWeiChat. Every toWeiChat overload ends in toChatPage, which checks the
 * logged-in user, writes or updates the conversation row in the local database with a preview
 * text, reads the stored remark and finally starts IHKChatActivity. These steps run in order, each
 * inside the callback of the step before it, so the activity only opens after the database write
 * and the remark lookup.
 */
package cn.belvazo.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.activity.ChatHistoryMsgListActivity;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatShareHtmlMsg;
import cn.belvazo.chat.bean.CommunityCard;
import cn.belvazo.chat.bean.PropertyCar;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.interfaces.GetHouseTagCallback;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.http.ChatExceptionICallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.view.ChatLoadingProgressDialog;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.InternetUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 跳转页面处理工具类
 */
public class ChatJumpUtils {
    /**
     * Maps a house-info type to a property type: SHOP_SALE and SHOP_RENT become SHOP, OFFICE_SALE
     * and OFFICE_RENT become OFFICE, and COMMUNITY becomes ESTATE. Any other non-null value passes
     * through unchanged, and null becomes "".
     */
    public static String getPropertyType(String houseInfoType) {
        String type = houseInfoType;
        if (houseInfoType != null) {
            if (houseInfoType.equals("NEW")) {
                type = "NEW";
            } else if (houseInfoType.equals("NEW_HOUSE")) {
                type = "NEW_HOUSE";
            } else if (houseInfoType.equals("SECOND")) {
                type = "SECOND";
            } else if (houseInfoType.equals("RENT")) {
                type = "RENT";
            } else if (houseInfoType.equals("SHOP_SALE") || houseInfoType.equals("SHOP_RENT")) {
                type = "SHOP";
            } else if (houseInfoType.equals("OFFICE_SALE") || houseInfoType.equals("OFFICE_RENT")) {
                type = "OFFICE";
            } else if (houseInfoType.equals("COMMUNITY")) {
                type = "ESTATE";
            }
        }
        // Only a null input reaches this point as null, because every branch above assigns a
        // non-null string.
        type = (type == null ? "" : type);
        return type;
    }

    /**
     * Gives SALE or RENT only for the shop and office variants; for example OFFICE_RENT gives
     * RENT, while SECOND or null gives "".
     */
    public static String getSearchType(String houseInfoType) {
        String type = null;
        if (houseInfoType != null) {
            if (houseInfoType.equals("SHOP_SALE") || houseInfoType.equals("OFFICE_SALE")) {
                type = "SALE";
            } else if (houseInfoType.equals("SHOP_RENT") || houseInfoType.equals("OFFICE_RENT")) {
                type = "RENT";
            }
        }
        type = (type == null ? "" : type);
        return type;
    }

    /**
     * Same as the four-argument version, using ChatType.type_normal.
     */
    public static void getHouseInfoToChat(final Context context,
                                          ChatHouseInfoParams param,
                                          final ChatBaseParams chatBaseParams) {
        getHouseInfoToChat(context, param, chatBaseParams, ChatType.type_normal);
    }

    /**
     * All failures go to listener.onError: "数据异常" when context or param is null, "请检查网络！" when
     * there is no connection, and "加载失败" when the request fails. A loading dialog stays on screen
     * while the request is in flight.
     */
    public static void getHouseInfo(final Context context,
                                    final ChatHouseInfoParams param,
                                    final GetHouseTagCallback listener) {
        if (context == null || param == null) {
            if (listener != null) {
                listener.onError("数据异常");
            }
        } else if (InternetUtils.getInstance().getNetConnect()) {
            final Dialog dialog = ChatLoadingProgressDialog.createLoadingDialog(context);
            DialogUtils.showingDialog(dialog);
            // param.propertyType and param.searchType are dereferenced without a null check, so
            // both must be set before calling.
            final String propertyType = param.propertyType.getValue();
            Map<String, String> propInfoParam = new HashMap<>();
            // searchId is only sent when zyHouseId is blank; when a zyHouseId is present, the
            // lookup relies on zyPropId and searchId goes out empty.
            if (ChatStringUtils.isTrimEmpty(param.zyHouseId) && param.searchId != null) {
                propInfoParam.put("searchId", param.searchId);
            } else {
                propInfoParam.put("searchId", "");
            }
            propInfoParam.put("estateId", param.estateId == null ? "" : param.estateId);
            propInfoParam.put("propertyType", param.propertyType.getValue());
            propInfoParam.put("searchType", param.searchType.getValue());
            propInfoParam.put("zyPropId", ChatStringUtils.replaceNull(param.zyHouseId));

            ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getChatHouseInfoUrl(), propInfoParam, new ChatExceptionICallback() {
                @Override
                protected void render(String result, JSONObject allData) throws Exception {
                    Gson gson = new Gson();
                    // An empty-string data field is rewritten to an empty object so Gson can bind
                    // it to the data class; for example "data":"" becomes "data":{}.
                    if (result.indexOf("\"data\":\"\"") > 0) {
                        result = result.replace("\"data\":\"\"", "\"data\":{}");
                    }
                    // Community cards use the CommunityCard response shape, and every other
                    // property type uses PropertyCar.
                    if (propertyType.equals("COMMUNITY")) {
                        CommunityCard propertyCar = gson.fromJson(result,
                                CommunityCard.class);
                        // Only a result of "10000" takes the success path; any other result passes
                        // the server's msg to onError.
                        if (propertyCar.getResult().equals("10000")) {
                            ChatHouseTag houseInfo = propertyCar.getData();
                            // If data is missing on a success result, the listener receives
                            // neither a result nor an error, and only the dialog is dismissed.
                            if (houseInfo != null) {
                                houseInfo.houseId = houseInfo.getId();
                                houseInfo.zyHouseId = param.zyHouseId;
                                houseInfo.picture = houseInfo.getPicUrl();
                                houseInfo.name = houseInfo.getEstateName();
                                houseInfo.area = houseInfo.getArea();
                                // Joins area and plate with a dash; for example area "A" and plate
                                // "B" give "A-B", and a blank area gives just "B".
                                if (ChatStringUtils.isNotTrimEmpty(houseInfo.getPlate())) {
                                    if (ChatStringUtils.isNotTrimEmpty(houseInfo.area)) {
                                        houseInfo.area += "-";
                                    } else {
                                        houseInfo.area = "";
                                    }
                                    houseInfo.area += houseInfo.getPlate();
                                }
                                houseInfo.isOldEstate = param.isOldEstate;
                                houseInfo.houseType = "小区";
                                // For communities, price and desc are built locally from the raw
                                // price and year; for other types they come ready-made from the
                                // server.
                                houseInfo.price = houseInfo.getPrice() + "元/m²";
                                houseInfo.desc = houseInfo.getYear() + "年建成";
                                houseInfo.type = (propertyType);
                                if (listener != null) {
                                    listener.onGetHouseTagResult(param, houseInfo);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(propertyCar.getMsg());
                            }
                        }
                    } else {
                        PropertyCar propertyCar = gson.fromJson(result,
                                PropertyCar.class);
                        if (propertyCar.result.equals("10000")) {
                            ChatHouseTag houseInfo = propertyCar.data;
                            houseInfo.houseId = (propertyCar.data.getId());
                            // houseInfoId is copied only for HOUSETYPE searches and keeps whatever
                            // the parsed data already held otherwise.
                            if (param.searchType == ChatHouseInfoParams.SEARCH_TYPE.HOUSETYPE) {
                                houseInfo.houseInfoId = propertyCar.data.houseInfoId;
                            }
                            houseInfo.zyHouseId = param.zyHouseId;
                            houseInfo.picture = propertyCar.data.getPropertyImageUrl();
                            houseInfo.name = propertyCar.data.getPropertyTitle();
                            houseInfo.area = propertyCar.data.getAreaPlateStr();
                            houseInfo.houseType = propertyCar.data.getPropertyTypeStr();
                            houseInfo.price = propertyCar.data.getPriceDesc();
                            houseInfo.desc = propertyCar.data.getPropertyDesc();
                            houseInfo.type = propertyCar.data.getPropertyType();
                            // The tag carries the current user's id only when the user type counts
                            // as a sale user; otherwise it is "".
                            houseInfo.wdUserId = (ChatAppUtils.isSaleUser(ChatUserInfoUtils.getUserType()) ? ChatUserInfoUtils.getUserId() : "");
                            if (listener != null) {
                                listener.onGetHouseTagResult(param, houseInfo);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(propertyCar.msg);
                            }
                        }
                    }
                    // The dialog is dismissed after the listener has been notified, so the
                    // listener runs while it is still showing.
                    DialogUtils.dismissingDialog(dialog);
                }

                @Override
                protected void renderError(String errorMsg) throws Exception {
                    if (listener != null) {
                        listener.onError("加载失败");
                    }
                    DialogUtils.dismissingDialog(dialog);
                }
            }, ExtraParam.createExtraParam("获取房源卡片信息"));
        } else {
            if (listener != null) {
                listener.onError("请检查网络！");
            }
        }
    }

    /**
     * Errors from getHouseInfo are ignored here, so when the card cannot be loaded the chat page
     * simply does not open.
     */
    public static void getHouseInfoToChat(final Context context,
                                          ChatHouseInfoParams param,
                                          final ChatBaseParams chatBaseParams,
                                          final ChatType type) {
        final ChatBaseParams params = chatBaseParams;
        getHouseInfo(context, param, new GetHouseTagCallback() {
            @Override
            public void onGetHouseTagResult(ChatHouseInfoParams param, ChatHouseTag tag) {
                Bundle bundle = new Bundle();
                // The "houseInfo" key is what toChatPage reads to build the house preview text.
                bundle.putSerializable("houseInfo", tag);
                ChatJumpUtils.toWeiChat(context, params, bundle, type);
            }

            @Override
            public void onError(String desc) {

            }
        });
    }

    public static void toWeiChat(Context context, ChatShareHtmlMsg chatShareHtmlMsg, ChatBaseParams chatBaseParams) {
        toWeiChat(context, chatShareHtmlMsg, chatBaseParams, ChatType.type_normal);
    }

    public static void toWeiChat(Context context, ChatShareHtmlMsg chatShareHtmlMsg, ChatBaseParams chatBaseParams, ChatType type) {
        Bundle bundle = new Bundle();
        // The "shareHtml" key makes toChatPage use "[链接]" as the preview text.
        bundle.putSerializable("shareHtml", chatShareHtmlMsg);
        toWeiChat(context, chatBaseParams, bundle, type);
    }

    public static void toWeiChat(Context context, ChatBaseParams params) {
        toWeiChat(context, params, null, ChatType.type_normal);
    }

    public static void toWeiChat(Context context, ChatBaseParams chatBaseParams, ChatType type) {
        toWeiChat(context, chatBaseParams, null, type);
    }

    public static void toWeiChat(Context context, ChatBaseParams params, Bundle bundle) {
        toWeiChat(context, params, bundle, ChatType.type_normal);
    }

    /**
     * Both branches take the same path; toChatPage itself separates group chats from single chats.
     */
    public static void toWeiChat(Context context, ChatBaseParams params, Bundle bundle, ChatType type) {
        if (!params.isGroup()) {
            /** 单聊 **/
            toChatPage(context, params, bundle, type);
        } else {
            /** 群聊 **/
            toChatPage(context, params, bundle, type);
        }
    }

    /**
     * Requires a non-null params with a userId. A null type falls back to type_normal.
     */
    private static void toChatPage(final Context context,
                                   final ChatBaseParams params,
                                   final Bundle extras,
                                   ChatType type) {
        type = type == null ? ChatType.type_normal : type;
        // With no logged-in user, navigation is handed to the configured onEmptyUserToChat; if no
        // config is set, nothing happens at all.
        if (ChatUserInfoUtils.getUserId().isEmpty()) {
            if (ChatManager.getInstance().getChatConfig() != null) {
                ChatManager.getInstance().getChatConfig().onEmptyUserToChat(context, params, extras, type);
            }
            return;
        }
        // Opening a chat with yourself is refused with a toast.
        if (params.getUserId().equals(ChatUserInfoUtils.getUserId())) {
            ChatAppUtils.isHhLoginUser();
            ChatToastUtils.showShort("你不能和自己聊天哦~");
            return;
        }

        // Preview text stored with the conversation row: a house summary when a house tag is
        // attached, "[链接]" for a shared page, and "" otherwise.
        String msg = "";
        if (extras != null) {
            if (extras.get("houseInfo") != null) {
                ChatHouseTag houseTag = (ChatHouseTag) extras.getSerializable("houseInfo");
                msg = ChatUtils.getSpecialMsgIntro(ChatNewMsgType.HOUSE, true, houseTag);

            } else if (extras.get("shareHtml") != null) {
                msg = "[链接]";
            }
        }

        // The row goes into the group table or the person table. Both the success and the error
        // callback continue to the remark lookup, so a failed write does not stop navigation.
        if (params.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().addOrUpdateChatGroup(params,
                    msg, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> info) {
                            getGroupRemark(context, params, extras);
                        }

                        @Override
                        public void onError(String msg) {
                            getGroupRemark(context, params, extras);
                        }
                    });
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().addOrUpdateChatUser(params,
                    msg, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> info) {
                            getUserRemark(context, params, extras);
                        }

                        @Override
                        public void onError(String msg) {
                            getUserRemark(context, params, extras);
                        }
                    });
        }
    }

    /**
     * Builds an extras Bundle holding appointMsgId; it can be passed as the bundle argument of
     * toWeiChat so the chat activity receives it.
     */
    public static Bundle getAppointMsgOption(long appointMsgId) {
        Bundle options = new Bundle();
        options.putLong("appointMsgId", appointMsgId);
        return options;
    }

    /**
     * The remark is written into the caller's params object before it is sent to the activity. If
     * no row is found, a toast is shown and the chat page does not open.
     */
    private static void getUserRemark(final Context context, final ChatBaseParams params, final Bundle bundle) {
        ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(params.getUserId(), new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean chatListBean) {
                if (chatListBean != null) {
                    params.remark = chatListBean.getRemark();
                    toChatActivity(context, params, bundle);
                } else {
                    ChatToastUtils.showShort("没有相关用户数据");
                }
            }
        });
    }

    private static void getGroupRemark(final Context context, final ChatBaseParams params, final Bundle bundle) {
        // For groups, the group id is carried in the userId field of ChatBaseParams.
        ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(params.getUserId(), new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean chatListBean) {
                if (chatListBean != null) {
                    params.remark = chatListBean.getRemark();
                    toChatActivity(context, params, bundle);
                } else {
                    ChatToastUtils.showShort("没有相关群组数据");
                }
            }
        });
    }

    private static void toChatActivity(Context context, ChatBaseParams params, Bundle options) {
        // Observers are notified before the new chat activity is started.
        ChatMsgObserverManager.getInstance().notifyOnNewChatActivityOpen();
        Intent intent = new Intent();
        // 跳转到会话页面
        intent.setClass(context, IHKChatActivity.class);
        // Both activities read the params under the "chatParams" key; putExtras then adds the
        // extra keys alongside it.
        intent.putExtra("chatParams", params);
        if (options != null) {
            intent.putExtras(options);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the history list directly, without the user checks or database steps that toChatPage
     * performs.
     */
    public static void toChatHistoryMsgListActivity(Context context, ChatBaseParams params) {
        Intent intent = new Intent();
        intent.setClass(context, ChatHistoryMsgListActivity.class);
        intent.putExtra("chatParams", params);
        context.startActivity(intent);
    }

    /**
     * type_normal is the only constant, and it is the default in every toWeiChat overload.
     */
    public enum ChatType {
        type_normal
    }
}
