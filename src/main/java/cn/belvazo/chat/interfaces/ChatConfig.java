package cn.belvazo.chat.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.utils.ChatJumpUtils;

import com.lidroid.xutils.http.RequestParams;

/**
 * 配置类
 */

public abstract  class ChatConfig {


    /**
     * 获取域名前缀
     *
     * @return 域名前缀
     */
    public abstract String  getBaseUrl();

    /**
     * 获取ZT域名前缀
     * @return  ZT域名前缀
     */
    public abstract String  getZTBaseUrl();

    /**
     * 获取可以连接IM的标识
     *
     * @return 是否可以连接IM
     */
    public abstract boolean canLoginIM();

    /**
     * 重新登录
     */
    public abstract void  onKickedOffline();

    /**
     * App内被踢下线
     * @param desc  描述
     */
    public abstract void onAppKickedBy10020(String desc);

    /**
     * 获取渠道号
     * @param isGroup 是否是群消息
     * @param userType  渠道类型
     * @return  渠道号
     */
    public abstract String getChatChannelId(boolean isGroup, ChatUserType userType);


    /**
     * 设置App图标
     * @return  app图标id
     */
    public abstract int getAppIconResourceId();


    /**
     * 通知消息回调
     * @param context   上下文
     * @param message   消息
     * @param intent    需要传递的intent参数
     */
    public abstract void onReceiverJPushMsg(Context context, String message, Intent intent);



    /**
     * 获取文本和图片消息请求参数
     * @param message   消息
     * @return  请求参数
     */
    public abstract RequestParams getPostMsgParams(ChatMsgEntity message);

    /**
     * 获取文件消息请求参数
     * @param message   消息
     * @return  请求参数
     */
    public abstract RequestParams getFileMsgParams(ChatMsgEntity message);

    /**
     * 获取消息请求地址
     * @param message   消息
     * @param isGroup   是否是群聊
     * @return  请求地址
     */
    public abstract String getMsgUrl(ChatMsgEntity message, boolean isGroup, String userType);

    /**
     * 空user的跳转方法
     * @param context   上下文
     * @param propertyType  产权类型
     */
    public abstract void onEmptyUserToChat(Context context, ChatBaseParams propertyType, Bundle bundle, ChatJumpUtils.ChatType type);


    /**
     * 应用的默认头像
     */
    public abstract int getAvatarDefaultId();


    /**
     * 我的默认头像
     */
    public abstract int getMyAvatarDefaultId();

    /**
     * Subclasses decide how the updated user info is applied or stored.
     */
    public abstract void  updateUserInfo(ChatUserInfo userInfo);


    /**
     * Default picture for app messages, taken from this library's resources; subclasses may
     * override it.
     */
    public int getAPPDefaultPic(){
        return R.drawable.ihk_chat_message_default;
    }
    /**
     * 个人名片默认图片
     */
    public int getPersonalCardDefaultPic(){
        // Default business card picture, also from this library's resources; override it to change
        // it.
        return R.drawable.ihk_chat_default_head;
    }

    /**
     * 在开始发送图片消息之前, 对图片进行压缩.设置压缩的大小要求
     * 大小等于100(100K)的时候,会将图片大小-->100K左右
     */
    public int getCompressKBSize(){
        // The value is in KB, so 1024 targets roughly 1024K (about 1 MB) per image, compared with
        // the 100K example above. Override it for a different target.
        return 1024;
    }

    /**
     * 拨打电话之前先判断所在页面是否可拨打电话
     * @param context
     * @param chatListBean
     */
    public abstract void showReport(Context context, ChatListBean chatListBean);
    /**
     * 跳转到H5页面的方法
     * @param context
     * @param url
     */
    public abstract void requestOpenUrl(Context context, String url);

    /**
     * 获取authority
     */
    public abstract String getAuthority();

    /**
     * Declared as Context, so callers get no Application-specific methods from it.
     */
    public abstract Context getApplication();


}
