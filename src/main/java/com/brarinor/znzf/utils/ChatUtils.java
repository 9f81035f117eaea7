/*
 * Opens chat screens and prepares the data they need. For a chat partner, it asks the server for
 * the partner's user type, builds the chat library's parameter object and hands it to the
 * library's jump helpers. For the built-in assistant, it fetches a property or community card over
 * HTTP and passes it in a bundle through toWeiChat. toWeiChat checks that the partner is not the
 * user, records the partner in the local chatperson SQLite table through addOrUpdateChatUser, and
 * starts MachineChatActivity. Smaller helpers map property type codes, build preview labels for
 * voice, image and special messages, and report message ids to the server. All methods and fields
 * are static, and the assistant's id, name and icons are fixed values.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.CheckUserTypeResult;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.interfaces.GetUserTypeListener;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.utils.ChatAppUtils;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.MachineChatActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.ChatBaseParams;
import com.brarinor.znzf.bean.ChatHouseTag;
import com.brarinor.znzf.bean.ChatSpecialMsg;
import com.brarinor.znzf.bean.CommunityCard;
import com.brarinor.znzf.bean.PropertyCar;
import com.brarinor.znzf.category.inviteCustomer.manager.InviteCustomerManager;
import com.brarinor.znzf.fragment.WeiChatFragment;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ChatUtils {
    /**
     * Fixed id of the built-in assistant. isCuteHand compares against it, and getCuteHandParam
     * puts it in three of the six constructor slots.
     */
    private static String cuteHandId = "hand00000";
    private static String cuteHandName = "购房助手";
    private static int cuteHandPhotoRsId = R.drawable.red_robot;
    private static int cuteHandPhotoShadowRsId = R.drawable.red_robot_shadow;
    /**
     * Default tip that toWeiChat stores in the info column of a new chatperson row when the bundle
     * carries no house or link entry.
     */
    public static final String hiddenPersonText = "_crt_chat_";

    public static String getCuteHandId() {
        return cuteHandId;
    }

    public static int getCuteHandPhotoRsId() {
        return cuteHandPhotoRsId;
    }

    public static int getCuteHandPhotoShadowRsId() {
        return cuteHandPhotoShadowRsId;
    }

    public static String getCuteHandName() {
        return cuteHandName;
    }

    /**
     * Puts the assistant id in slots two, five and six and its name in slot three, leaving slots
     * one and four empty.
     */
    public static ChatBaseParams getCuteHandParam() {
        return new ChatBaseParams("", getCuteHandId(), getCuteHandName(), "", getCuteHandId(), getCuteHandId());
    }

    /**
     * Blank input returns false before any comparison; otherwise only an exact match of cuteHandId
     * returns true.
     */
    public static boolean isCuteHand(String wxno) {
        if (StringUtils.isTrimEmpty(wxno)) return false;
        if (wxno.equals(getCuteHandId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shop and office codes collapse to SHOP or OFFICE, for example "OFFICE_RENT" gives "OFFICE",
     * and COMMUNITY becomes AppUtils.TYPE_ESTATE. NEW, NEW_HOUSE, SECOND, RENT and any unlisted
     * code come back unchanged, and null gives "".
     */
    public static String getPropertyType(String propertyType) {
        if (propertyType != null) {
            if (propertyType.equals("NEW")) {
                propertyType = "NEW";
            } else if (propertyType.equals("NEW_HOUSE")) {
                propertyType = "NEW_HOUSE";
            } else if (propertyType.equals("SECOND")) {
                propertyType = "SECOND";
            } else if (propertyType.equals("RENT")) {
                propertyType = "RENT";
            } else if (propertyType.equals("SHOP_SALE") || propertyType.equals("SHOP_RENT")) {
                propertyType = "SHOP";
            } else if (propertyType.equals("OFFICE_SALE") || propertyType.equals("OFFICE_RENT")) {
                propertyType = "OFFICE";
            } else if (propertyType.equals("COMMUNITY")) {
                propertyType = AppUtils.TYPE_ESTATE;
            }
        } else {
            propertyType = "";
        }
        return propertyType;
    }

    /**
     * Only the four shop and office codes map to a search type: "SHOP_SALE" gives "SALE" and
     * "OFFICE_RENT" gives "RENT". Every other code, including null, gives "".
     */
    public static String getSearchType(String propertyType) {
        if (propertyType != null) {
            if (propertyType.equals("SHOP_SALE") || propertyType.equals("OFFICE_SALE")) {
                propertyType = "SALE";
            } else if (propertyType.equals("SHOP_RENT") || propertyType.equals("OFFICE_RENT")) {
                propertyType = "RENT";
            } else {
                propertyType = "";
            }
        } else {
            propertyType = "";
        }

        return propertyType;
    }

    public static void getChatInfoToChat(Context context, String userId, boolean isGroup) {
        // Passes -1 as appointMsgId.
        getChatInfoToChat(context, userId, isGroup, -1);
    }

    public static void getChatInfoToChat(Context context, String userId, boolean isGroup, long appointMsgId) {
        // The lookup answers through the listener, so the chat opens later, from the callback. A
        // null record ends the callback without opening anything or showing a message.
        ChatUtils.getChatUserInfo(userId, isGroup, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean chatListBean) {
                if (null == chatListBean) return;
                // Fully qualified because the import section brings in this app's own
                // ChatBaseParams under the same simple name.
                cn.belvazo.chat.bean.ChatBaseParams baseParams = new cn.belvazo.chat.bean.ChatBaseParams();
                baseParams.setUserType(chatListBean.getUserType());
                baseParams.setPhoto(chatListBean.getPhoto());
                baseParams.setUserId(chatListBean.getUserId());
                baseParams.setUserName(chatListBean.getUserName());
                baseParams.remark = chatListBean.getRemark();
                baseParams.setGroup(chatListBean.isGroup());

                // appointMsgId is turned into the option bundle by getAppointMsgOption before the
                // library opens the chat.
                ChatJumpUtils.toWeiChat(context, baseParams, ChatJumpUtils.getAppointMsgOption(appointMsgId));
            }
        });
    }

    public static void getChatUserInfo(String userId, boolean isGroup, GetPersonInfoListener onGetPersonInfoListener) {
        // Group ids are looked up in the group table and all other ids in the person table. Both
        // managers report back through the same listener.
        if (isGroup) {
            ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(userId, onGetPersonInfoListener);
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(userId, onGetPersonInfoListener);

        }
    }

    public static void toChatWithCallback(final Context context, final String name, final String photo, final String userId, final String department, final String company, final ChatHouseInfoParams chatHouseInfoParams, final Bundle bundle, final OnGetUserTypeToChatListener onGetUserTypeToChat) {
        // Opens the chat first and then tells the optional listener which user type was used. When
        // the server call fails, the type_sales value is used for both the chat and the listener,
        // so the listener is called on either path and no statistics are sent.
        ChatAppUtils.getServerUserType(userId, new GetUserTypeListener() {
            @Override
            public void onResult(CheckUserTypeResult.DataBean result) {
                ChatUtils.toChat(context, name, photo, userId, department, company, chatHouseInfoParams, bundle, result.getUserType(), false, null);
                if (onGetUserTypeToChat != null) {
                    onGetUserTypeToChat.onSuccessToChat(context, result.getUserType());
                }
            }

            @Override
            public void onError(String error) {
                ChatUtils.toChat(context, name, photo, userId, department, company, chatHouseInfoParams, bundle, ChatUserType.type_sales.getValue(), false, null);
                if (onGetUserTypeToChat != null) {
                    onGetUserTypeToChat.onSuccessToChat(context, ChatUserType.type_sales.getValue());
                }
            }
        });
    }

    public static void toChat(final Context context, final String name, final String photo, final String userId, final String department, final String company, final ChatHouseInfoParams chatHouseInfoParams, final Bundle bundle) {
        // Same server lookup with the type_sales fallback on error, but without a callback or
        // statistics.
        ChatAppUtils.getServerUserType(userId, new GetUserTypeListener() {
            @Override
            public void onResult(CheckUserTypeResult.DataBean result) {
                toChat(context, name, photo, userId, department, company, chatHouseInfoParams, bundle, result.getUserType(), false, null);
            }

            @Override
            public void onError(String error) {
                toChat(context, name, photo, userId, department, company, chatHouseInfoParams, bundle, ChatUserType.type_sales.getValue(), false, null);
            }
        });

    }

    public static void toChat(final Context context, final String name, final String photo, final String userId, final String department, final String company, final ChatHouseInfoParams chatHouseInfoParams, final Bundle bundle, final StatisticsPara para) {
        // Like the overload above, but passes para on, so the private toChat can report statistics
        // after opening the chat.
        ChatAppUtils.getServerUserType(userId, new GetUserTypeListener() {
            @Override
            public void onResult(CheckUserTypeResult.DataBean result) {
                toChat(context, name, photo, userId, department, company, chatHouseInfoParams, bundle, result.getUserType(), false, para);
            }

            @Override
            public void onError(String error) {
                toChat(context, name, photo, userId, department, company, chatHouseInfoParams, bundle, ChatUserType.type_sales.getValue(), false, para);
            }
        });

    }

    /**
     * Guards run in order. An unknown user type is rejected with a toast, but only for one-to-one
     * chats. Next, a null context or blank userId is rejected with a toast, and a finishing or
     * destroyed activity returns silently. Only after all guards pass is the chat opened.
     */
    private static void toChat(Context context, String name, String photo, String userId, String department, String company, ChatHouseInfoParams chatHouseInfoParams, Bundle bundle, String userType, boolean isGroup, StatisticsPara para) {
        if (!isGroup && ChatAppUtils.getChatUserType(userType) == null) {
            ToastUtils.showShort("未知用户类型");
            return;
        }

        if (null == context || StringUtils.isTrimEmpty(userId)) {
            ToastUtils.showShort("数据异常");
            return;
        }
        // Starting a screen from an activity that is closing would fail or leak, so such a context
        // ends the call without a message.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        cn.belvazo.chat.bean.ChatBaseParams baseParams = new cn.belvazo.chat.bean.ChatBaseParams(userType, name, photo, userId);
        baseParams.setDepartment(department);
        baseParams.setCompany(company);
        baseParams.setGroup(isGroup);
        // With house parameters, the library's getHouseInfoToChat attaches the house card.
        // Otherwise the caller's bundle goes straight to toWeiChat.
        if (chatHouseInfoParams != null) {
            ChatJumpUtils.getHouseInfoToChat(context, chatHouseInfoParams, baseParams);
        } else {
            ChatJumpUtils.toWeiChat(context, baseParams, bundle);
        }

        // Statistics are sent only when para has a non-empty client id. type_sales sets
        // company_type[1], type_hh_sales sets company_type[0], and any other type leaves the
        // company type as it was. The staff id is always the chat partner's userId.
        if (para != null && !TextUtils.isEmpty(para.getClientId())) {
            if (ChatUserType.type_sales.getValue().equals(userType)) {
                para.setCompanyType(Constant.company_type[1]);
            } else if (ChatUserType.type_hh_sales.getValue().equals(userType)) {
                para.setCompanyType(Constant.company_type[0]);
            }
            // Houses type is recorded only for SECOND and RENT listings, so a NEW_HOUSE card
            // leaves it unset.
            if (chatHouseInfoParams != null && (chatHouseInfoParams.propertyType.getValue().equals("SECOND") || chatHouseInfoParams.propertyType.getValue().equals("RENT"))) {
                para.setHousesType(chatHouseInfoParams.propertyType.getValue());
            }
            para.setStaffId(userId);
            AppUtils.statistics(para);
        }

    }

    public static void toGroupChat(Context context, String name, String photo, String userId, String department, String company, ChatHouseInfoParams chatHouseInfoParams, Bundle bundle, String userType) {
        // Passes isGroup true, so the user-type check in toChat is skipped and any userType is
        // accepted. No statistics are sent.
        toChat(context, name, photo, userId, department, company, chatHouseInfoParams, bundle, userType, true, null);
    }

    public static void getHouseInfoToChat(final Context con, ChatHouseInfoParams chatHouseInfoParams, final ChatBaseParams chatBaseParams, final ChatType chatType) {
        // A null context or null parameters return silently, while a missing network shows a
        // toast. Both checks happen before the loading dialog is created, so no dialog is left
        // open.
        if (null == con || null == chatHouseInfoParams) return;
        if (!AppUtils.isNetworkAvailable(con)) {
            ToastUtils.showShort("请检查网络！");
            return;
        }
        ProgressDialog pd = new ProgressDialog();
        // The dialog may be null, so every show and dismiss is null-checked.
        final Dialog dialogs = pd.reateLoadingDialogs(con, "");
        if (dialogs != null) {
            dialogs.show();
        }

        final String type = chatHouseInfoParams.propertyType.getValue();
        // Null ids become empty query values. For example, searchId null and estateId "E1" yield
        // "&searchId=&estateId=E1". The URL is then passed through WebViewActivity.urlparam before
        // sending.
        String url = IP.getChatHouseInfo+ MD5Utils.md5("YOUR_APP_KEY")
                + "&searchId=" + (chatHouseInfoParams.searchId != null ? chatHouseInfoParams.searchId : "")
                + "&estateId=" + (chatHouseInfoParams.estateId != null ? chatHouseInfoParams.estateId : "")
                + "&propertyType=" + chatHouseInfoParams.propertyType.getValue()
                + "&searchType=" + chatHouseInfoParams.searchType.getValue()
                ;
        url = WebViewActivity.urlparam(con, url);

        LogUtils.i(url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String jsonStr = arg0.result;
                Gson gson = new Gson();
                // The server may send "data":"" when there is nothing to return. It is rewritten
                // to an empty object so Gson can map data into the bean instead of failing on a
                // string. indexOf > 0 is enough because a JSON object starts with a brace at index
                // 0.
                if (jsonStr.indexOf("\"data\":\"\"") > 0) {
                    jsonStr = jsonStr.replace("\"data\":\"\"", "\"data\":{}");
                }

                // COMMUNITY responses use the CommunityCard bean, and every other type uses
                // PropertyCar. In both, "10000" is the success code, and any other code shows the
                // server's message.
                if(type.equals("COMMUNITY")){
                    CommunityCard communityCard=gson.fromJson(jsonStr,CommunityCard.class);
                    if(communityCard.getResult().equals("10000")){
                        CommunityCard.DataBean data=communityCard.getData();
                        // Success with null data opens nothing and shows no toast; the dialog is
                        // still dismissed below.
                        if(data!=null){

                            ChatHouseTag chatHouseTag = new ChatHouseTag();
                            chatHouseTag.houseId = data.getId();
                            chatHouseTag.picture = data.getPicUrl();
                            chatHouseTag.name = data.getEstateName();
                            // The address is appended only when non-empty. Area "A" with address
                            // "B" gives "A-B", and with an empty address gives "A".
                            chatHouseTag.area = data.getArea() + (data.getAddress() != null && !data.getAddress().isEmpty() ? "-" + data.getAddress() : "");
                            chatHouseTag.isOldEstate = chatHouseInfoParams.isOldEstate;
                            chatHouseTag.houseType = "小区";

                            chatHouseTag.price = data.getPrice()+"元/m²";
                            // An empty year shows "--"; otherwise the year is followed by the
                            // built-year suffix, for example "2005" gives "2005年建成".
                            chatHouseTag.desc =(data.getYear().isEmpty()? "--":data.getYear()+"年建成");

                            chatHouseTag.type = type;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("houseInfo", chatHouseTag);

                            toWeiChat(con, chatBaseParams, bundle, chatType);
                        }
                    }else{
                        ToastUtils.showShort(communityCard.getMsg());
                    }

                }else {
                    PropertyCar propertyCar = gson.fromJson(jsonStr, PropertyCar.class);
                    if (propertyCar.result.equals("10000")) {
                        ChatHouseTag chatHouseTag = new ChatHouseTag();
                        chatHouseTag.houseId = propertyCar.data.id;
                        // houseInfoId is copied only for HOUSETYPE searches, so other searches
                        // leave it unset.
                        if (chatHouseInfoParams.searchType == ChatHouseInfoParams.SEARCH_TYPE.HOUSETYPE) {
                            chatHouseTag.houseInfoId = propertyCar.data.houseInfoId;
                        }
                        chatHouseTag.picture = propertyCar.data.propertyImageUrl;
                        chatHouseTag.name = propertyCar.data.propertyTitle;
                        chatHouseTag.area = propertyCar.data.areaPlateStr;
                        chatHouseTag.houseType = propertyCar.data.propertyTypeStr;

                        chatHouseTag.price = propertyCar.data.priceDesc;
                        chatHouseTag.desc = propertyCar.data.propertyDesc;
                        if (propertyCar.data.propertyType == null) {
                            chatHouseTag.type = null;
                        } else {
                            chatHouseTag.type = propertyCar.data.propertyType;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("houseInfo", chatHouseTag);
                        toWeiChat(con, chatBaseParams, bundle, chatType);
                    } else {
                        ToastUtils.showShort(propertyCar.msg);
                    }
                }
                // The dialog is dismissed after the success or error branch has run. onFailure
                // dismisses it as well.
                if (dialogs != null) {
                    dialogs.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showShort("加载失败");
                if (dialogs != null) {
                    dialogs.dismiss();
                }
            }
        });


    }

    public static void toWeiChat(final Context con, final ChatBaseParams chatBaseParams, ChatType chatType) {
        // Delegates with a null bundle, so the tip message stays hiddenPersonText.
        toWeiChat(con, chatBaseParams, null, chatType);
    }

    public static void toWeiChat(final Context con, final ChatBaseParams chatBaseParams, Bundle bundle, ChatType chatType) {
        // Null is treated as type_normal, which returns at once, so only type_cute_hand goes on to
        // the steps below.
        if (null == chatType) {
            chatType = ChatType.type_normal;
        }

        if (chatType == ChatType.type_normal) return;
        String mUserId = SharedPreferencesUtil.getString(con, "USERID");
        if (chatType != ChatType.type_cute_hand) {// 判断是否已经登录
            if (mUserId.isEmpty()) {
                Intent intent = new Intent(con, LoginActivity_third.class);
                intent.putExtra("from", "");
                con.startActivity(intent);
                return;
            }
        }

        // The partner's id is compared with the logged-in USERID. A match shows a toast and
        // returns before any database write or screen start.
        if (chatBaseParams.getUserId().equals(SharedPreferencesUtil.getString(con, "USERID"))) {
            ToastUtils.showShort("不能跟自己建立微聊");
            return;
        }

        // houseInfo is checked before shareHtml, so a bundle holding both is labelled as a house.
        // The label becomes the info text of a newly inserted chatperson row.
        String tipMsg = hiddenPersonText;//直接跳转重要的提示信息
        if (null != bundle) {//有选择物业选择物业之类的标记，推送信息要展示的标签说明
            if (bundle.get("houseInfo") != null) {
                tipMsg = "[房源]";
            } else if (bundle.get("shareHtml") != null) {
                tipMsg = "[链接]";
            }
        }
        addOrUpdateChatUser(con, chatBaseParams, tipMsg);

        Intent toChatIntent = new Intent();
        toChatIntent.setClass(con, chatType == ChatType.type_cute_hand ? MachineChatActivity.class : IHKChatActivity.class);

        // The caller's bundle is merged after the fixed extras, so any key it shares with them,
        // such as NAME, replaces the fixed value.
        if (chatType == ChatType.type_cute_hand) {
            Intent intent_app = new Intent();
            intent_app.setClass(con, MachineChatActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("STATUS", chatBaseParams.getStatus());
            bundle1.putString("WXNO", chatBaseParams.getWxno());
            bundle1.putString("NAME", chatBaseParams.getUserName());
            bundle1.putString("ICO", chatBaseParams.getPhoto());
            bundle1.putString("UID", chatBaseParams.getPushid());
            bundle1.putString("USERID", chatBaseParams.getUserId());

            bundle1.putString("USER_WEISTOREPPTID", "");
            bundle1.putString("APPTYPE", "");

            intent_app.putExtras(bundle1);
            if (bundle != null) {
                intent_app.putExtras(bundle);
            }

            con.startActivity(intent_app);
        }

    }

    /**
     * Records the partner for the chat list. The row is found by wxno, which holds the logged-in
     * USERID, together with the partner's userid, or its uid when userId is empty. Any exception
     * is printed and swallowed, so the screen still opens when the database write fails.
     */
    private static void addOrUpdateChatUser(Context con, ChatBaseParams chatBaseParams, String tipMsg) {
        try {
            SQLiteDatabase sqLiteDatabase = con.openOrCreateDatabase(con.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
            String mPushUserId = chatBaseParams.getUserId();
            String mUid = chatBaseParams.getPushid();
            String mName = chatBaseParams.getUserName();
            String mStatus = chatBaseParams.getStatus();
            String mIco = chatBaseParams.getPhoto();
            Cursor _cdata = sqLiteDatabase.rawQuery(!mPushUserId.equals("") ? "SELECT  *  FROM chatperson where wxno=? and userid=?" : "SELECT  *  FROM chatperson where wxno=? and uid=? ",
                    !mPushUserId.equals("") ? new String[]{String.valueOf(SharedPreferencesUtil.getString(con, "USERID")), mPushUserId} : new String[]{String.valueOf(SharedPreferencesUtil.getString(con, "USERID")), String.valueOf(mUid)});
            // No existing row means a new insert. The row's _id comes from AppUtils.getDate("2"),
            // its modidate from getDate("1"), and its info column from tipMsg.
            if (_cdata.getCount() == 0) {
                String sql = "INSERT INTO chatperson(_id,type,name,role,wxno,uid,picurl,info,modidate,userid)  Select ?,'1',?,?,?,?,?,?,?,?";
                // Each write runs in its own transaction. endTransaction sits in finally, so a
                // failing execSQL still closes the transaction before the outer catch.
                sqLiteDatabase.beginTransaction();
                try {
                    sqLiteDatabase.execSQL(sql, new Object[]{AppUtils.getDate("2"), mName, mStatus, SharedPreferencesUtil.getString(con, "USERID"), mUid, mIco, tipMsg, AppUtils.getDate("1"), mPushUserId});
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
                // The broadcast goes out only while the chat list fragment reports itself open, so
                // it can show the new entry. COUNT is sent as "-1" and WXNO as empty.
                if (WeiChatFragment.isOpen) {
                    Intent intent = new Intent("com.brarinor.znzf.MESSAGE_RECEIVED_ACTION");
                    intent.putExtra("APPTYPE", "");
                    intent.putExtra("NAME", mName);
                    intent.putExtra("STATUS", mStatus);
                    intent.putExtra("MSGTYPE", "1");
                    intent.putExtra("DETAIL", tipMsg);
                    intent.putExtra("ICO", mIco);
                    intent.putExtra("COUNT", "-1");
                    intent.putExtra("TIME", AppUtils.getDate("1"));
                    intent.putExtra("WXNO", "");
                    intent.putExtra("UID", mUid);
                    intent.putExtra("USERID", mPushUserId);
                    intent.putExtra("USER_WEISTOREPPTID", "");
                    con.sendBroadcast(intent);
                }
                // The invite info is requested only after an insert, not after an update.
                InviteCustomerManager inviteCustomerManager = new InviteCustomerManager();
                inviteCustomerManager.getInviteInfo();
            } else {
                // An update refreshes only name, role, picture and uid. The info text and modidate
                // of an existing row stay as they were.
                String sql = !mPushUserId.equals("") ? " UPDATE chatperson set name=?,role=?,picurl=?,uid=? where wxno=?and userid=?" : " UPDATE chatperson set name=?,role=?,picurl=?,uid=? where wxno=? and uid=?";
                sqLiteDatabase.beginTransaction();
                try {
                    sqLiteDatabase.execSQL(sql, new Object[]{mName, mStatus, mIco, mUid, SharedPreferencesUtil.getString(con, "USERID"), !mPushUserId.equals("") ? mPushUserId : String.valueOf(mUid)});
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            }

            // Runs only when no exception occurred; on an exception, control jumps straight to the
            // catch.
            _cdata.close();
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据不同type 获取解析后的内容
     *
     * @param content name
     * @param type    msgtype
     * @return 解析后的内容
     */
    public static String getHintText(String content, String type) {
        // Type "2" gives the voice label and "3" the image label. Any other type returns content
        // unchanged.
        if (type.equals("2")) {
            content = "[语音]";
        } else if (type.equals("3")) {
            content = "[图片]";
        }


        return content;
    }

    /**
     * 获取特殊消息的简介
     */
    public static String getChatMsgIntro(String detail) {
        // Gson returns null for null input, which leads to an empty string, as does a missing
        // specialType. Malformed JSON makes Gson throw, and this method does not catch it. Emoji,
        // project-tag and share-html types map to their labels, and any other type gives "".
        ChatSpecialMsg chatSpecialMsg = new Gson().fromJson(detail, ChatSpecialMsg.class);
        String msgIntro = "";
        if (chatSpecialMsg != null && chatSpecialMsg.specialType != null) {
            if (chatSpecialMsg.specialType.equals(ChatMsgType.EMOJI_MSG.getValue())) {
                msgIntro = "[表情]";
            } else if (chatSpecialMsg.specialType.equals(ChatMsgType.PROJECT_TAG_MSG.getValue())) {
                msgIntro = "[房源]";
            } else if (chatSpecialMsg.specialType.equals(ChatMsgType.SHARE_HTML_MSG.getValue())) {
                msgIntro = "[链接]";
            }
        }
        return msgIntro;
    }

    public static void updateMsgStatus(String eids) {
        // The ids are appended as given as logIds, and the URL is completed with the application
        // context because no caller context is passed in.
        String urlStr = IP.updateMsgStatus + MD5Utils.md5("YOUR_APP_KEY") + "&logIds=" + eids;
        urlStr = WebViewActivity.urlparam(MyApplication.getContext(), urlStr);

        HttpUtils httpUtils = new HttpUtils();
        // Both callbacks are empty, so the request is fire-and-forget and neither success nor
        // failure is seen by the caller.
        httpUtils.send(HttpRequest.HttpMethod.GET, urlStr, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    /**
     * Selects how toWeiChat proceeds. type_cute_hand opens MachineChatActivity, while type_normal,
     * also used for null, makes toWeiChat return without doing anything.
     */
    public enum ChatType {
        type_normal,
        type_cute_hand,
    }
}
