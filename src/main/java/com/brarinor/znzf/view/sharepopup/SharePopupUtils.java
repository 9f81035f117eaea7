/*
 * Holds the content of one share (text, link, title, image, optional mini-program path and
 * tracking link) and sends it to a chosen target through ShareSDK, the in-app chat picker or the
 * clipboard. share(...) only stores these fields. show() builds the SharePopuWindow on first use,
 * toggles it and installs a click handler that dispatches on the tapped caption. The ShareSDK
 * targets report their outcome through platformActionListener to the optional
 * ShareRequestCallBack. After a WeChat, Moments or QQ choice, callback() records the share on the
 * server with a GET request when a tracking link is set, and onDismiss() drops the popup so the
 * next show() builds a new one.
 */
package com.brarinor.znzf.view.sharepopup;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ChooseChatUserActivity;
import com.brarinor.znzf.bean.ChatShareHtmlMsg;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lxj.xpopup.XPopup;
import com.mob.MobSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class SharePopupUtils {
    private Context mContext;
    private SharePopuWindow mPopwindow;
    /**
     * Public share content, empty by default and filled by share(...). The targets read these
     * fields when the user picks one, so they must be set before that.
     */
    public String share_text = "";
    public String share_url = "";
    public String share_title = "";
    public String share_imageUrl = "";
    public String share_newurl = "";
    public String miniPath = "";
    public final int share_Complete = 4;
    public final int share_Error = 5;
    public final int share_Cancel = 6;
    /**
     * Receives 0 for a completed share, a started chat-picker message or a copied link; 1 for a
     * ShareSDK error; 2 for a cancel.
     */
    private ShareRequestCallBack callBack;

    /**
     * When set, the message option passes this house object to the chat picker instead of building
     * a link message.
     */
    private ChatHouseInfoParams mParams;

    public SharePopupUtils(Context context) {
        mContext = context;
        // Initialises MobSDK for every instance, before any ShareSDK platform is used.
        MobSDK.init(mContext);
    }

    /**
     * @param text        分享内容
     * @param url         分享URL 带前缀http://  替换 IP.BASE_URL
     * @param title       分享标题
     * @param imageUrl    分享图片
     * @param share_newurl 新接口给的路径
     */
    public void share(String text, String url, String title, String imageUrl, String share_newurl) {
        share(text, url, title, imageUrl, share_newurl, null);
    }

    /**
     * @param text        分享内容
     * @param url         分享URL 带前缀http://  替换 IP.BASE_URL
     * @param title       分享标题
     * @param imageUrl    分享图片
     * @param share_newurl 新接口给的路径
     * @param miniPath    小程序路径
     */
    public void share(String text, String url, String title, String imageUrl, String share_newurl, String miniPath) {
        this.miniPath = "";
        share_text = text;
        share_url = url;
        share_title = title;
        share_imageUrl = imageUrl;
        this.share_newurl = share_newurl;//新接口给的路径
        // A null or blank miniPath makes toWechat share a web page instead of a mini-program.
        this.miniPath = miniPath;
    }

    /**
     * @param hide_index 传参 隐藏下标值 每个从0开始，最大小于数组长度。
     */
    public void remove(int... hide_index) {
        // The popup is also created lazily here, so remove() may come before show(). The cast
        // requires mContext to be an Activity.
        if (mPopwindow == null)
            mPopwindow = (SharePopuWindow) new XPopup.Builder(mContext)
                    .atView(((Activity) mContext).getWindow().getDecorView())
                    .hasShadowBg(true)
                    .asCustom(new SharePopuWindow(mContext));
        mPopwindow.remove(hide_index);
    }

    public interface ShareRequestCallBack {
        void RequestCallBack(int result);
    }

    public void setCallBack(ShareRequestCallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        if (mPopwindow == null)
            mPopwindow = (SharePopuWindow) new XPopup.Builder(mContext)
                    .atView(((Activity) mContext).getWindow().getDecorView())
                    .hasShadowBg(true)
                    .asCustom(new SharePopuWindow(mContext));
        // toggle() shows the popup, or hides it if it is already showing.
        mPopwindow.toggle();
        // Replaced on every show(). The popup hands it to the grid only when its onCreate runs.
        mPopwindow.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatches on the caption text rather than the position, so it stays correct
                // after remove() shifts positions. After remove(0), position 0 is "微信" and still
                // reaches toWechat.
                String title = ((TextView)view.findViewById(R.id.tv_share_title)).getText().toString();
                // Stays empty for the message and copy options, so callback() sends no server
                // record for them.
                String shareType = "";
                switch (title) {
                    case "QQ":
                        toQQ();
                        mPopwindow.dismiss();
                        shareType = "QQ_INFO";
                        break;
                    case "微博":
                        toMicroBlog();
                        mPopwindow.dismiss();
                        shareType = "MICROBLOG";
                        break;
                    case "微信":
                        toWechat();
                        mPopwindow.dismiss();
                        shareType = "WEI_XIN";
                        break;
                    case "朋友圈":
                        toWechatMoments();
                        mPopwindow.dismiss();
                        shareType = "FRIENDS";
                        break;
                    case "消息":

                        if (mParams != null) {
                            //用于分享房源 直接传递房源对象
                            Intent intent = new Intent(mContext, ChooseChatUserActivity.class);
                            intent.putExtra("ChatMsgEntity", mParams);
                            mContext.startActivity(intent);
                        } else {
                            //直接分享www链接
                            ChatShareHtmlMsg msgEntity = new ChatShareHtmlMsg();
                            msgEntity.des = share_text;
                            msgEntity.picture = share_imageUrl;
                            msgEntity.title = share_title;
                            msgEntity.url = share_url;
                            Intent intent = new Intent(mContext, ChooseChatUserActivity.class);
                            intent.putExtra("ChatMsgEntity", msgEntity);
                            mContext.startActivity(intent);
                        }
                        mPopwindow.dismiss();

                        // For the message option, 0 is reported as soon as the chat picker starts,
                        // not after a message is sent.
                        if (callBack != null)
                            callBack.RequestCallBack(0);
                        break;
                    case "复制链接":
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip;
                        // Links starting with "http:/" or "https:/" are copied unchanged; any
                        // other link is treated as relative and gets IP.BASE_URL in front, so
                        // "house/1" becomes IP.BASE_URL + "house/1".
                        if (share_url.indexOf("http:/")==0||share_url.indexOf("https:/")==0) {
                            clip = ClipData.newPlainText("Label", share_url);
                        } else {
                            clip = ClipData.newPlainText("Label", IP.BASE_URL + share_url);
                        }
                        clipboard.setPrimaryClip(clip);

                        if (callBack != null){
                            callBack.RequestCallBack(0);
                        }
                        ToastUtils.showShort("复制链接成功");
                        mPopwindow.dismiss();
                        shareType = "";
                        break;
                }
                // Runs after every option; it sends a record only when shareType was set above.
                callback(shareType);
            }
        });
    }



    /**
     * Sends the record only when both share_newurl and shareType are non-empty, with share_newurl
     * URL-encoded as UTF-8 for the query. A null share_newurl throws, and the general catch then
     * shows a failure toast and closes the popup if it is showing.
     */
    private void callback(String shareType) {
        try {
            if (!share_newurl.equals("") && !"".equals(shareType)) {
                Http_callback(shareType, URLEncoder.encode(share_newurl, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtils.showShort("获取数据失败");
            if (mPopwindow != null)
                if (mPopwindow.isShow()) {
                    mPopwindow.dismiss();
                }
            return;
        }
    }

    /**
     * Clearing mPopwindow makes the next show() or remove() build a new popup with the full list
     * of targets.
     */
    public void onDismiss() {
        if (mPopwindow != null)
            if (mPopwindow.isShow())
                mPopwindow.dismiss();
        mPopwindow = null;
    }


    /**
     * 分享微信
     */
    public void shareToWechat() {
        // Shares to WeChat without the popup and then requests the same tracking record that the
        // popup's WeChat option does.
        toWechat();
        callback("WEI_XIN");
    }

    /**
     * 分享朋友圈
     */
    public void shareToFriend() {
        toWechatMoments();
        callback("FRIENDS");
    }

    /**
     * 分享微信
     */
    private void toWechat() {
        // A non-blank miniPath selects a WeChat mini-program share, whose program type comes from
        // IP.getmyIp("WxMiniProgramType") and must be an Integer for the cast to succeed.
        if (miniPath != null && !miniPath.trim().equals("")) {
            Platform.ShareParams sharePar = new Platform.ShareParams();
            sharePar.setTitle(share_title);
            sharePar.setText(share_text);
            sharePar.setImageUrl(share_imageUrl);
            sharePar.setUrl(share_url);
            sharePar.setShareType(Platform.SHARE_WXMINIPROGRAM);
            sharePar.setWxMiniProgramType((Integer) IP.getmyIp("WxMiniProgramType"));
            LogUtils.i("ShareSDK",sharePar.toMap().toString());
            Platform wechatFriends = ShareSDK.getPlatform(Wechat.NAME);
            wechatFriends.setPlatformActionListener(platformActionListener); // 设置分享事件回调
            // 执行图文分享
            wechatFriends.share(sharePar);
        } else {
            Platform.ShareParams sharePar = new Platform.ShareParams();
            sharePar.setTitle(share_title);
            sharePar.setText(share_text);
            sharePar.setImageUrl(share_imageUrl);
            sharePar.setUrl(share_url);
            sharePar.setShareType(Platform.SHARE_WEBPAGE);
            LogUtils.i("ShareSDK1",sharePar.toMap().toString());
            Platform wechatFriends = ShareSDK.getPlatform(Wechat.NAME);
            wechatFriends.setPlatformActionListener(platformActionListener); // 设置分享事件回调
            // 执行图文分享
            wechatFriends.share(sharePar);
        }
    }

    /**
     * 分享朋友圈
     */
    private void toWechatMoments() {
        Platform.ShareParams sharePar = new Platform.ShareParams();
        // Moments falls back to the text when the title is empty: a title of "" with the text
        // "Nice flat" gives the title "Nice flat".
        if (share_title.isEmpty()){
            sharePar.setTitle(share_text);
        }else {
            sharePar.setTitle(share_title);
        }
        sharePar.setText(share_text);
        sharePar.setImageUrl(share_imageUrl);
        sharePar.setUrl(share_url);
        sharePar.setShareType(Platform.SHARE_WEBPAGE);
        Log.d("ShareSDK",sharePar.toMap().toString());
        Platform wechatFriends = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatFriends.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        wechatFriends.share(sharePar);
    }

    /**
     * 分享QQ好友
     */
    private void toQQ() {
        Platform.ShareParams sharePar = new Platform.ShareParams();
        sharePar.setTitle(share_title);
        sharePar.setText(share_text);
        sharePar.setImageUrl(share_imageUrl);
        // QQ takes the link through setTitleUrl rather than setUrl, as set here.
        sharePar.setTitleUrl(share_url);
        Log.d("ShareSDK",sharePar.toMap().toString());
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qq.share(sharePar);
    }

    /**
     * 分享新浪微博
     */
    private void toMicroBlog() {
        Platform.ShareParams sharePar = new Platform.ShareParams();
        sharePar.setTitle(share_title);
        String sinaContent = share_text.isEmpty() ? share_title : share_text;
        sharePar.setText(sinaContent + share_url);
        sharePar.setImageUrl(share_imageUrl);
        sharePar.setShareType(1);
        Log.d("ShareSDK",sharePar.toMap().toString());
        Platform sinaWeiBo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeiBo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        sinaWeiBo.share(sharePar);
    }

    /**
     * Shared by all four ShareSDK targets, so the callback code does not tell which platform
     * reported it.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.d("ShareSDK", "onComplete ----> " + " 分享成功");
            ToastUtils.showShort("分享成功");
            if (callBack != null)
                callBack.RequestCallBack(0);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.d("ShareSDK", "onError ----> " + " 分享失败" + throwable.getStackTrace().toString());
            Log.d("ShareSDK", "onError ----> " + " 分享失败" + throwable.getMessage());
            if (callBack != null)
                callBack.RequestCallBack(1);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.d("ShareSDK", "onCancel ----> " + " 分享取消");
            if (callBack != null)
                callBack.RequestCallBack(2);
        }
    };

    /**
     * 分享房源
     */
    public void setParams(ChatHouseInfoParams mParams) {
        this.mParams = mParams;
    }


    /**
     * 分享回调
     *
     * @param shareType WEI_XIN 微信，FRIENDS朋友圈，MICROBLOG微博，QQ_INFO QQ
     */


    public static void Http_callback(String shareType, String shareUrl) {
        Http_callback(shareType, shareUrl, null, null);
    }

    /**
     * 分享回调
     *
     * @param shareType WEI_XIN 微信，FRIENDS朋友圈，MICROBLOG微博，QQ_INFO QQ
     * @param shareUrl  分享链接
     * @param _id       房源ID
     * @param type      房源类型
     */
    public static void Http_callback(String shareType, String shareUrl, String _id, String type) {
        // Builds the query by plain concatenation after IP.addAppShareLog and an MD5 digest; null
        // shareUrl, _id and type become empty strings. Only shareUrl arrives encoded (through
        // callback()); the push token, user id and other values are appended as they are.
        String url = IP.addAppShareLog + MD5Utils.md5("YOUR_SHARE_LOG_KEY")
                + "&userPushToken=" + AppUtils.getJpushID()
                + "&usersId=" + UserInfoUtils.getUserId()
                + "&shareType=" + shareType
                + "&shareUrl=" + (shareUrl == null ? "" : shareUrl)
                + "&id=" + (_id == null ? "" : _id)
                + "&type=" + (type == null ? "" : type);
        LogUtils.i("分享回调地址="+url);
        HttpUtils sUtils = new HttpUtils();
        // Sent without waiting for the reply. A success response is only logged, and a failure is
        // ignored.
        sUtils.send(HttpRequest.HttpMethod.GET,url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("分享后台回调"+responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
