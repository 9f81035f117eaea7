/*
 * Abstract set of page hooks that a host app supplies to the chat screens. Its abstract methods
 * make the host handle phone calls, house and car pages, business cards, tag clicks,
 * friend-request notifications, group member selection and user detail navigation. The concrete
 * methods are switches and empty hooks with fixed defaults, which a subclass overrides only where
 * it needs other behaviour. An instance is stored through ChatSDKManager.setChatPageConfig and
 * read back with getChatPageConfig. onReceiveFriendRequest and onReceiveFriendAccept must return a
 * PendingIntent, so the host decides which screen a notification opens.
 */
package cn.belvazo.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatBottomBtnInfo;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatUserSubscribeBean;
import cn.belvazo.chat.bean.CustomerBargain;
import cn.belvazo.chat.bean.CustomerHouse;
import cn.belvazo.chat.bean.PersonalBusinessCard;
import cn.belvazo.chat.bean.TransmitMsg;
import cn.belvazo.chat.enums.ChatBottomTagType;
import cn.belvazo.chat.interfaces.CommonWordCallback;
import cn.belvazo.chat.interfaces.LoadingDialogCallBack;
import cn.belvazo.chat.interfaces.SpecialJsonCallback;

import java.util.Map;

public abstract class ChatPageConfig {

    /**
     * 请求拨打电话
     *
     * @param context 当前callback的context
     */
    public abstract void onRequestCall(Activity context, String tag, String tag2, String phone, String title);

    /**
     * 跳转归属好房
     *
     * @param context      当前callback的context
     */
    public abstract void onRequestOpenShareHouse(Activity context, ChatHouseInfoParams.PROPERTY_TYPE propertyType);

    /**
     * 根据底部按钮信息跳转分享房源
     *
     * @param context 当前callback的context
     */
    public abstract void onRequestOpenShareHouse(Activity context, ChatBottomBtnInfo btnInfo);

    /**
     * 查看面聊车款
     *
     * @param context      当前callback的context
     */
    public abstract void onRequestFindHouseCar(FragmentActivity context, ChatBottomTagType chatBottomTagType, String userId, SpecialJsonCallback callback);

    /**
     * 跳转我的名片
     *
     * @param context      当前callback的context
     * @param personalCard 名片数据
     */
    public abstract void openMyPreviewActivity(Activity context, PersonalBusinessCard personalCard);

    /**
     * 点击聊天tag
     *
     * @param context      当前callback的context
     * @param tagBean      点击的tag以及所有tag
     * @param propertyType（用于标记所有tag的rootKey）
     * @param mineSingId   我自己的signId
     */
    public abstract void onClickHouseTag(Activity context, ChatHouseTag tagBean, ChatHouseInfoParams.PROPERTY_TYPE propertyType,
            String mineSingId, String userSignId, String who, final LoadingDialogCallBack mLoadingCallback);

    /**
     * 跳转微聚
     *
     * @param context   当前callback的context
     * @param propertyName  楼盘名称
     * @param propertyId    楼盘id
     */
    public abstract void onRequestWStore(Activity context, String propertyName, String propertyId);

    /**
     * 接收到别的app发送的好友请求
     *
     * @param context 当前callback的context
     * @param signId  点击的用户
     */
    public abstract PendingIntent onReceiveFriendRequest(Context context, String signId);

    /**
     * 接收校验成功通知
     *
     * @param context   当前callback的context
     * @param signId    点击的用户
     * @param mMyAppTag 点击的用户
     */
    public abstract PendingIntent onReceiveFriendAccept(Context context, String signId, ChatBaseParams mMyAppTag);

    /**
     * 选择群里成员的目标页
     */
    public abstract Class<?> selectGroupUserClass();

    /**
     * 是否展示app通信参数，list传null时，默认不展示
     */
    public String getAppInfo() {
        // The default is null; a subclass returns a string when the app information should be
        // shown.
        return null;
    }

    /**
     * 是否使用新的举报功能
     */
    public boolean showNewReport() {
        // Each boolean switch below returns a constant, so its behaviour changes only when a
        // subclass overrides it.
        return false;
    }

    /**
     * 是否禁止小程序（包含底部入口和webview内跳转）
     */
    public boolean isForbidMini() {
        return false;
    }

    /**
     * 是否结合cim消息列表
     */
    public boolean syncUserOfflineMsg() {
        // Unlike the other switches here, this one defaults to true, so offline messages are
        // synced unless a subclass returns false.
        return true;
    }

    /**
     * 选择用户进行消息分享(点击开始后，获得消息体数据)
     */
    public void selectUserToShare(Activity context, TransmitMsg transmitMsg, int category) {
    }

    /**
     * 聊天内是否可以展示消息来源标识
     */
    public boolean showUserSourceTag() {
        // Off by default, so no source tag is shown unless a subclass returns true.
        return false;
    }

    /**
     * 是否需要使用ios中的emojis表情
     */
    public boolean showUnicodeEmoji() {
        return false;
    }

    /**
     * 获取通用常见问题列表
     */
    public void getCommonProblemList(CommonWordCallback callback) {
    }

    /**
     * Empty default: nothing is done with the bargain unless a subclass overrides this.
     */
    public void onSaveFirstBargain(ChatBaseParams complexIM, CustomerBargain customerBargain) {
    }

    /**
     * Empty default leaves the status bar as the activity already set it.
     */
    public void setStatusBar(Activity mActivity, View childView) {
    }

    /**
     * Defaults to false, so scanning chat pictures is off unless a subclass turns it on.
     */
    public boolean canScanChatPic() {
        return false;
    }

    /**
     * Empty default, so a scan result is dropped unless this is overridden.
     */
    public void onScanResult(Activity context, String result) {
    }

    /**
     * Empty default, so the given tips time is discarded unless a subclass stores it.
     */
    public void updateClueDetailTime(String cluePhone, String customerId,
            long tipsTime) {
    }

    /**
     * The default shows nothing and returns false; the meaning of the result and of check is left
     * to subclasses.
     */
    public boolean showToast(Context pContext, String pMessage,
            boolean check) {
        return false;
    }

    /**
     * Abstract, so every host has to supply navigation from a clicked chat list item to user
     * detail.
     */
    public abstract void toUserDetail(FragmentActivity activity, ChatListBean pClick);

    public abstract void toRecordCustomer(FragmentActivity activity, ChatListBean pIhkImUserInfoResult, String broadcastID,
            String tableTag, int requestCode);

    /**
     * 根据第三方userId跳转到用户详情
     */
    public abstract void toUserDetailByUserId(Activity context, final String thirdUserId);

    public abstract void onOpenFindHouseCar(FragmentActivity mActivity, ChatUserSubscribeBean waittingBeanForFindBuy);

    /**
     * Empty default; nothing opens for the customer house unless a subclass overrides this.
     */
    public void toPerfectHouse(Activity context, final CustomerHouse customerHouse) {
    }

    /**
     * Returns false and ignores the activity, Intent and map unless a subclass overrides it.
     */
    public boolean runRnCallback(Activity mActivity, Intent data, Map<String, Object> map) {
        return false;
    }
}
