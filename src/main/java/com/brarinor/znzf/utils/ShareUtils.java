/*
 * Shows a ShareSDK one-key share panel, fills in share parameters for each platform, and reports
 * each share result to a caller's Handler as a message code. Both constructors go through init. It
 * starts copying a bundled logo to external storage as a fallback image, initialises MobSDK and
 * registers a result listener and a content callback on the shared panel object. share(...) stores
 * the content in public fields and shows the panel. When a platform is picked, the content
 * callback reads those fields, derives the URL, title and text, logs the share to a backend
 * through Http_callback and sets that platform's parameters. showShare is a separate path that
 * builds its own panel for one named platform and uses message codes chosen by the caller.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.onekeyshare.themes.classic.MyOneKeyShareType;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.MobSDK;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享到微信，QQ
 */
public class ShareUtils {

    /**
     * Used to initialise MobSDK, to open the logo asset and to show the panel, so it must stay
     * valid for as long as the panel can be shown.
     */
    private Context context;

    /**
     * Message what-codes that init's listener sends to mhandler: 4 on completion, 5 on error and 6
     * on cancel.
     */
    public final int share_Complete = 4;
    public final int share_Error = 5;
    public final int share_Cancel = 6;

    //app分享回调成功时候用
    public String share_text = "", share_url = "", share_title = "", share_imageUrl = "", share_newurl = "";

    /**
     * Receives only empty messages whose what is one of the codes above, or the codes passed to
     * showShare.
     */
    private Handler mhandler;
    /**
     * Set once in init, with null replaced by TYPE_NORMAL, and passed to oks.show in share().
     */
    private MyOneKeyShareType oneKeyShareType;
    /**
     * Shared by every share() call on this instance, so the callbacks registered in init apply to
     * each of them.
     */
    public OnekeyShare oks;


    /**
     * Equivalent to the five-argument constructor with TYPE_NORMAL and no type map.
     */
    public ShareUtils(Context context, Handler handler) {
        init(context, handler, MyOneKeyShareType.TYPE_NORMAL, null);
    }

    public ShareUtils(Context context, Handler handler, MyOneKeyShareType type, HashMap<String, Object> map) {
        init(context, handler, type, map);
    }

    /**
     * Calling this again replaces the context, the handler and the panel object, and starts
     * another logo copy. Each entry of a non-empty map is added to the panel through
     * addShareTypeMapItem; a null or empty map adds nothing.
     */
    public void init(Context context, Handler handler, MyOneKeyShareType type, HashMap<String, Object> map) {
        this.context = context;
        mhandler = handler;
        // The copy runs on a pool thread, so init returns before the fallback image file is
        // written.
        SaveLocadPic();
        MobSDK.init(context);
        oks = new OnekeyShare();
        oneKeyShareType = type == null ? MyOneKeyShareType.TYPE_NORMAL : type;
        if(map != null && map.size()>0){
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                oks.addShareTypeMapItem(entry.getKey(), entry.getValue());
            }
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Every error and every cancel is reported. A completion is reported only under
                // the platform-name condition below.
                mhandler.sendEmptyMessage(share_Error);
                Log.i("ShareLogin", "onError ----> " + " 失败" + throwable.getStackTrace());
                Log.i("ShareLogin", "onError ----> " + " 失败" + throwable.getMessage());
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("分享回调：" + platform.getName());
                Log.i("ShareLogin", "onComplete ----> " + " 分享成功");
                // A completion from ShortMessage, or from a platform with an empty name, sends no
                // message to the handler.
                if (!platform.getName().isEmpty() && !platform.getName().equals("ShortMessage")) {
                    mhandler.sendEmptyMessage(share_Complete);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mhandler.sendEmptyMessage(share_Cancel);
            }
        });
        // Runs after the user picks a platform. It reads the share_* fields and miniPath that
        // share() stored, so share() must have set them before the panel is shown.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare, MyOneKeyShareType oneKeyShareType, HashMap<String, Object> oneKeyShareTypeMap) {
                LogUtils.i("platform::" + platform.getName());
                LogUtils.i("platform_getSortId::" + platform.getSortId());
                LogUtils.i("oneKeyShareType::" + oneKeyShareType.name());
                LogUtils.i("oneKeyShareTypeMap::" + (oneKeyShareTypeMap == null ? "" : new Gson().toJson(oneKeyShareTypeMap)));
                // With TYPE_SALE_HIDE_NEW_HOUSE_INFO, these three helpers can replace the stored
                // URL, title and text. For any other type they return the stored values unchanged.
                String tempShareUrl = getShareUrl(share_url, oneKeyShareType, oneKeyShareTypeMap);
                String tempShareTitle = getShareTitle(share_title, oneKeyShareType, oneKeyShareTypeMap);
                String tempShareText = getShareDes(share_text, oneKeyShareType, oneKeyShareTypeMap);
                String platformName = platform.getName();
                // The renamed platformName is sent to the backend only as shareType. Platforms not
                // matched below keep their ShareSDK name.
                if (platformName.equals("Wechat")) {
                    platformName = "WEI_XIN";
                    // share() always resets miniPath to "", so the mini-program branch runs only
                    // if a caller sets the public field non-blank after share() returns and before
                    // this callback runs.
                    if (miniPath == null || miniPath.trim().equals("")) {
                        paramsToShare.setTitle(tempShareTitle);
                        paramsToShare.setText(tempShareText);
                        paramsToShare.setUrl(tempShareUrl);
                        // With no image URL, the logo copy written by SaveLocadPic is used
                        // instead.
                        if (share_imageUrl == null || share_imageUrl.isEmpty()) {
                            paramsToShare.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ihkdata/image/share_pic.jpg");
                        } else {
                            paramsToShare.setImageUrl(share_imageUrl);
                        }
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);               //必须设置
                    } else {
                        paramsToShare.setTitle(tempShareTitle);
                        paramsToShare.setText(tempShareText);
                        paramsToShare.setUrl(tempShareUrl);
                        // 跳转小程序
                        if (IP.BASE_URL.equals("https://prod.example")) {
                            paramsToShare.setWxMiniProgramType(0);
                        } else {
                            paramsToShare.setWxMiniProgramType(2);
                        }

                        if (share_imageUrl == null || share_imageUrl.isEmpty()) {
                            paramsToShare.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ihkdata/image/share_pic.jpg");
                        } else {
                            paramsToShare.setImageUrl(share_imageUrl);
                        }
                        // The mini-program page path comes straight from the public miniPath
                        // field.
                        paramsToShare.setWxPath(miniPath);

                        paramsToShare.setShareType(11);
                    }
                } else if (platformName.equals("WechatMoments")) {
                    platformName = "FRIENDS";

                } else if (platformName.equals("SinaWeibo")) {
                    platformName = "MICROBLOG";

                } else if (platformName.equals("QQ")) {
                    platformName = "QQ_INFO";
                } else if (platformName.equals("ShortMessage")) {
                    platformName = "SHORT_SM";
                }
                // The backend log is sent each time this callback runs, before the
                // platform-specific parameters below are set.
                try {
                    // An empty share_newurl is overwritten in the field itself, so a later pick in
                    // the same panel reuses it. Example: share_newurl "" and tempShareUrl "/a"
                    // gives "/a". getShareUrl is then applied again, so an override URL from the
                    // type map still wins.
                    if (share_newurl.equals("")) {
                        share_newurl = tempShareUrl;
                    }
                    // The URL is UTF-8 encoded here because Http_callback appends it to its query
                    // string as is.
                    Http_callback(platformName, URLEncoder.encode(getShareUrl(share_newurl, oneKeyShareType, oneKeyShareTypeMap), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogUtils.i("share" + platform.getId());
                // Only ids 1, 5 and 7 get extra parameters here. For any other id, only what the
                // name branch above set is used.
                switch (platform.getId()) {
                    // The URL is appended directly after the text, or after the title when the
                    // text is empty. Example: text "Hi" and URL "/a" give "Hi/a".
                    case 1: {
                        if (tempShareText != null && !tempShareText.isEmpty()) {
                            paramsToShare.setText(tempShareText + tempShareUrl);
                        } else {
                            paramsToShare.setText(tempShareTitle + tempShareUrl);
                        }
                        if (share_imageUrl == null || share_imageUrl.isEmpty()) {
                            paramsToShare.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ihkdata/image/share_pic.jpg");
                        } else {
                            paramsToShare.setImageUrl(share_imageUrl);
                        }
                    }
                    break;
                    // The title is taken from the text when the text is non-empty, and the text is
                    // set as well, even when it is empty.
                    case 5: {
                        if (tempShareText != null && !tempShareText.isEmpty()) {
                            paramsToShare.setTitle(tempShareText);
                        } else {
                            paramsToShare.setTitle(tempShareTitle);
                        }
                        paramsToShare.setText(tempShareText);
                        paramsToShare.setUrl(tempShareUrl);
                        if (share_imageUrl == null || share_imageUrl.isEmpty()) {
                            paramsToShare.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ihkdata/image/share_pic.jpg");
                        } else {
                            paramsToShare.setImageUrl(share_imageUrl);
                        }
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);

                    }
                    break;
                    // The link goes into the title URL instead of setUrl.
                    case 7: {
                        paramsToShare.setTitle(tempShareTitle);
                        paramsToShare.setTitleUrl(tempShareUrl);
                        paramsToShare.setText(tempShareText);
                        if (share_imageUrl == null || share_imageUrl.isEmpty()) {
                            paramsToShare.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ihkdata/image/share_pic.jpg");
                        } else {
                            paramsToShare.setImageUrl(share_imageUrl);
                        }
                    }
                    break;
                }
            }
        });
    }


    /**
     * Example: type TYPE_SALE_HIDE_NEW_HOUSE_INFO with a map holding Boolean true and the URL key
     * set to "/b" returns "/b". If the flag is false, missing or not a Boolean, or the URL value
     * is not a String, def is returned.
     */
    public String getShareUrl( String def, MyOneKeyShareType oneKeyShareType, HashMap<String, Object> oneKeyShareTypeMap) {
        String retUrl = null;
        if (oneKeyShareType != null && oneKeyShareTypeMap != null) {//新房详情里面精选好盘等你来看
            if (oneKeyShareType == MyOneKeyShareType.TYPE_SALE_HIDE_NEW_HOUSE_INFO) {
                Object obj = oneKeyShareTypeMap.get("share_type_sale_hide_new_house_info");
                if (obj != null && obj instanceof Boolean) {
                    Boolean isNeedNewHouseInfo = (Boolean) obj;
                    if (isNeedNewHouseInfo != null && isNeedNewHouseInfo) {
                        if (oneKeyShareTypeMap.get("share_type_sale_hide_new_house_info_url") != null && oneKeyShareTypeMap.get("share_type_sale_hide_new_house_info_url") instanceof String) {
                            retUrl = (String) oneKeyShareTypeMap.get("share_type_sale_hide_new_house_info_url");
                        }
                    }
                }
            }
        }
        // A URL that StringUtils.isTrimEmpty treats as empty also falls back to def.
        return StringUtils.isTrimEmpty(retUrl) ? def : retUrl;
    }

    /**
     * This works the opposite way to getShareUrl. When the hide flag is Boolean true the caller's
     * title is kept, and only the URL is swapped.
     */
    public String getShareTitle(String def, MyOneKeyShareType oneKeyShareType, HashMap<String, Object> oneKeyShareTypeMap) {
        if (oneKeyShareType != null && oneKeyShareType == MyOneKeyShareType.TYPE_SALE_HIDE_NEW_HOUSE_INFO && oneKeyShareTypeMap != null) {//新房详情里面精选好盘等你来看
            Object obj = oneKeyShareTypeMap.get("share_type_sale_hide_new_house_info");
            if (obj != null && obj instanceof Boolean) {
                Boolean isNeedNewHouseInfo = (Boolean) obj;
                if (isNeedNewHouseInfo != null && isNeedNewHouseInfo) {
                    return def;
                }
            }
            // For TYPE_SALE_HIDE_NEW_HOUSE_INFO with the flag absent, false or not a Boolean, this
            // fixed title replaces def. Other types, or a null map, return def.
            return "精选好盘等你来看";
        }
        return def;
    }

    /**
     * Follows the same flag rule as getShareTitle, but for the description text.
     */
    public String getShareDes(String def, MyOneKeyShareType oneKeyShareType, HashMap<String, Object> oneKeyShareTypeMap) {
        if (oneKeyShareType != null && oneKeyShareType == MyOneKeyShareType.TYPE_SALE_HIDE_NEW_HOUSE_INFO && oneKeyShareTypeMap != null) {//新房详情里面精选好盘等你来看
            Object obj = oneKeyShareTypeMap.get("share_type_sale_hide_new_house_info");
            if (obj != null && obj instanceof Boolean) {
                Boolean isNeedNewHouseInfo = (Boolean) obj;
                if (isNeedNewHouseInfo != null && isNeedNewHouseInfo) {
                    return def;
                }
            }
            // The fixed description used when the hide flag is not Boolean true.
            return "精选好盘等你来看，放盘置业到合富";
        }
        return def;
    }

    //模板（微信、朋友圈、qq、微博  ）
    public void share(String share_text, String share_url, String share_title, String share_imageUrl) {
        // Passes empty share_newurl and miniPath. The empty share_newurl makes the callback fall
        // back to the derived share URL.
        share(share_text, share_url, share_title, share_imageUrl, "", "");
    }

    /**
     * Same as the full overload with an empty miniPath.
     */
    public void share(String share_text, String share_url, String share_title, String share_imageUrl, String share_newurl) {
        share(share_text, share_url, share_title, share_imageUrl, share_newurl,"");

    }

    /**
     * Read by the Wechat branch of the content callback. A non-blank value selects the
     * mini-program share.
     */
    public String miniPath = "";

    // miniPath 参数未使用，小程序路径始终清空
    public void share(String share_text, String share_url, String share_title, String share_imageUrl, String share_newurl,String miniPath) {
        LogUtils.i("----------share_url------:" + share_url);
        LogUtils.i("----------share_imageUrl------:" + share_imageUrl);
        // The field is reset before the other fields are stored, so the miniPath argument has no
        // effect.
        this.miniPath = "";
        this.share_text = share_text;
        this.share_url = share_url;
        this.share_title = share_title;
        this.share_imageUrl = share_imageUrl;
        this.share_newurl = share_newurl;
        // Content is stored in fields instead of on the panel, because the content callback fills
        // each platform's parameters from them.
        oks.disableSSOWhenAuthorize();
        oks.setSilent(true);
        oks.show(context, oneKeyShareType);
    }

    //保存本地图片
    public void SaveLocadPic() {
        // The file is rewritten on each init. Any failure, such as a missing directory, is only
        // printed, and the share code still points at this path.
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                InputStream in = null;
                try {
                    out = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ihkdata/image/share_pic.jpg");
                    in = context.getAssets().open("logo.png");
                    byte[] buffer = new byte[1024];
                    int len = in.read(buffer);
                    // Copies in 1024-byte chunks until read returns zero or -1 at end of stream.
                    while (len > 0) {
                        out.write(buffer, 0, len);
                        len = in.read(buffer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The output is flushed before both streams are closed, and a close failure is
                    // only printed.
                    try {
                        if (out != null) {
                            out.flush();
                        }
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 直接调用分享接口
     *
     * @param shareType
     * @param shareUrl
     */
    public static void Http_callback(String shareType, String shareUrl) {
        // Sends the share log with no event id or type, which go out as empty query values.
        Http_callback(shareType, shareUrl, null, null);
    }

    /**
     * 带eventid和eventtype调用分享接口
     *
     * @param shareType
     * @param shareUrl
     * @param eventid
     * @param eventtype
     */
    public static void Http_callback(String shareType, String shareUrl, String eventid, String eventtype) {
        // The endpoint prefix is followed directly by the MD5 of a constant key, then the query
        // parameters. Null shareUrl, eventid and eventtype become empty strings. Nothing is
        // encoded here, so callers must encode values themselves.
        String url = IP.addAppShareLog + MD5Utils.md5("APP_SHARE_KEY") +
                "&userPushToken=" + AppUtils.getJpushID() + "&usersId=" + UserInfoUtils.getUserId() +
                "&shareType=" + shareType + "&shareUrl=" + (shareUrl == null ? "" : shareUrl)
                + "&id=" + (eventid == null ? "" : eventid) + "&type=" + (eventtype == null ? "" : eventtype);
        LogUtils.i("分享回调类型=" + shareType);
        HttpUtils httpUtils = new HttpUtils();
        // The request is asynchronous, and its result is only logged. A failure is ignored, so the
        // share flow never depends on this call.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("分享后台回调" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //微信(Wechat.NAME)、朋友圈(WechatMoments.NAME)、QQ(QQ.NAME)、短信(ShortMessage.NAME)
    public void showShare(String platformName, int Error, final int Complete, final int Cancel, String share_title, String share_text, String share_url, String share_imageUrl) {
        // This local panel hides the field oks, so the panel, callbacks and type map set up in
        // init are not used here.
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Sends the message codes chosen by the caller instead of the class constants. As
                // in init, a ShortMessage completion is not reported.
                mhandler.sendEmptyMessage(Error);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //回调接口
                if (!platform.getName().equals("ShortMessage")) {
                    mhandler.sendEmptyMessage(Complete);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mhandler.sendEmptyMessage(Cancel);
            }
        });
        // The content callback is empty, so this path sends no backend log and does no URL or
        // title derivation.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare, MyOneKeyShareType oneKeyShareType, HashMap<String, Object> oneKeyShareTypeMap) {
            }
        });
        // A null platformName leaves the panel's platform unset, and none of the branches below
        // match it.
        if (platformName != null) {
            oks.setPlatform(platformName);
        }
        oks.disableSSOWhenAuthorize();
        // Each platform is matched by comparing names with ShareSDK's registered platform objects.
        // Wechat and WechatMoments share one branch.
        if (ShareSDK.getPlatform(Wechat.NAME).getName().equals(platformName) || ShareSDK.getPlatform(WechatMoments.NAME).getName().equals(platformName)) {
            oks.setText(share_text);
            //如果不分享链接到微信，那么QQ、空间、微信等处收到的将是文本内容 （关键字：微信分享文本消息）
            oks.setUrl(share_url);
            oks.setTitle(share_title);
            oks.setTitleUrl(share_url);
            // An empty image URL falls back to the logo file copied by SaveLocadPic.
            if (!share_imageUrl.equals("")) {
                oks.setImageUrl(share_imageUrl);
            } else {
                oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ihkdata/image/share_pic.jpg");
            }
            oks.setSilent(true);
        } else if (ShareSDK.getPlatform(QQ.NAME).getName().equals(platformName)) {
            oks.setText(share_text);
            oks.setUrl(share_url);
            oks.setTitle(share_title);
            oks.setTitleUrl(share_url);
            if (!share_imageUrl.equals("")) {
                oks.setImageUrl(share_imageUrl);
            } else {
                oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ihkdata/image/share_pic.jpg");
            }
            oks.setSilent(true);
        } else if (ShareSDK.getPlatform(ShortMessage.NAME).getName().equals(platformName)) {
            // A short message carries only the text, with no title, URL or image.
            oks.setText(share_text);
            oks.setSilent(true);
        }
        // Shows the panel without a share type, unlike share(), which passes oneKeyShareType.
        oks.show(context);
    }

}
