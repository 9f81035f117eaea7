/*
 * Sends poster images to WeChat, either through plain Android share intents aimed at a fixed
 * WeChat activity or through the ShareSDK one-key share panel. The intent methods turn each file
 * path into a content Uri via the app's FileProvider on Android 7.0 and later, or a file Uri
 * before that. They wrap the result in a chooser, which the share methods start and the
 * getShareIntent methods return. The OnekeyShare methods set the BypassApproval value for both
 * WeChat platforms before showing the panel, reset it in the listener, and report a completed
 * share through SharePopupUtils.Http_callback. The string packageName picks friend chat for
 * "friend" and moments for any other value.
 */
package com.brarinor.znzf.poster;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brarinor.znzf.view.sharepopup.SharePopupUtils;
import com.mob.MobSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PosterShareUtils {

    /**
     * Holds the single shared instance; it stays null until the first getInstance call.
     */
    public static PosterShareUtils posterShareUtils;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static PosterShareUtils getInstance() {
        if (posterShareUtils == null) {
            posterShareUtils = new PosterShareUtils();
        }
        return posterShareUtils;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PosterShareUtils() {

    }

    /**
     * 分享图片
     *
     * @param packageName friend：微信好友，其他：朋友圈
     * @param path        图片路径
     */
    public void share(Context context, String packageName, String path) {
        Intent shareIntent = new Intent();
        ComponentName comp;
        // Only the exact string "friend" targets ShareImgUI; any other value, including "", goes
        // to ShareToTimeLineUI, and a null packageName throws NullPointerException here.
        if (packageName.equals("friend")) {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        // The explicit component means the send intent resolves only to that one activity, not to
        // any app that accepts images.
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        // 判断版本大于等于7.0
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.brarinor.znzf.file.provider", new File(path));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below API 24 the raw file Uri is accepted, so no grant flag is added.
            uri = Uri.fromFile(new File(path));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type is fixed to image/jpeg whatever the file's real format.
        shareIntent.setType("image/jpeg");
        // Starts the chooser from the given context; nothing is returned to the caller.
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    /**
     * Builds the same single-image chooser as share(Context, String, String) but returns it, so
     * the caller decides when and how to start it.
     */
    public Intent getShareIntent(Context context, String packageName, String path) {
        Intent shareIntent = new Intent();
        ComponentName comp;
        if (packageName.equals("friend")) {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        // 判断版本大于等于7.0
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.brarinor.znzf.file.provider", new File(path));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        return Intent.createChooser(shareIntent, "分享图片");
    }

    /**
     * 分享多张图片
     * packageName friend：微信好友（com.tencent.mm/com.tencent.mm.ui.tools.ShareImgUI），其他：朋友圈（com.tencent.mm/com.tencent.mm.ui.tools.ShareToTimeLineUI）
     * list 多张图片的路径
     */
    public void share(Context context, String packageName, List<String> list) {
        // A null or empty list returns before any intent is built, so nothing is started.
        if (list == null || list.size() == 0) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent here, unlike in the single-image
        // variant.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Uri uri;
            // Each path gets the same API-level choice as in the single-image share; adding
            // FLAG_GRANT_READ_URI_PERMISSION on every pass is harmless because flags are OR-ed in.
            // Uris keep list order, e.g. [a.jpg, b.jpg] gives two Uris in that order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.brarinor.znzf.file.provider", new File(list.get(i)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(list.get(i)));
            }
            imageUris.add(uri);
        }
        // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as an ArrayList of Uris rather than a single
        // Uri.
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/*");
        ComponentName comp;
        if (packageName.equals("friend")) {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        shareIntent.setComponent(comp);
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    /**
     * Returns null, not an intent, for a null or empty list, so callers must check before starting
     * it; otherwise it builds the same multi-image chooser as the list share.
     */
    public Intent getShareIntent(Context context, String packageName, List<String> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.brarinor.znzf.file.provider", new File(list.get(i)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(list.get(i)));
            }
            imageUris.add(uri);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/*");
        ComponentName comp;
        if (packageName.equals("friend")) {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        shareIntent.setComponent(comp);
        return Intent.createChooser(shareIntent, "分享图片");
    }

    /**
     * Delegates with empty share text, passing every other argument through unchanged.
     */
    public void showShare(Context context, String packageName, String path, final String propertyType, final String id) {
        showShare(context, packageName, path, "", propertyType, id);
    }

    public void showShare(Context context, String packageName, String path, String text, final String propertyType, final String propertyId) {
        // BypassApproval is forced to false before the panel opens, so this single-image path runs
        // with the value off whatever an earlier batch share left set.
        setBypassApproval(false);
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Reports the share: channel WEIXIN when packageName is "friend" and FRIENDS
                // otherwise, the string propertyId=<id>, the id itself, and a tag made by
                // appending POSTER, so propertyType SECOND gives SECONDPOSTER.
                SharePopupUtils.Http_callback(packageName.equals("friend") ? "WEIXIN" : "FRIENDS", "propertyId=" + propertyId, propertyId, propertyType + "POSTER");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                setBypassApproval(false);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                setBypassApproval(false);
            }
        });
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle("");
        // 分享文本
        oks.setText(text);

        // setImagePath takes the local path directly, so no FileProvider conversion happens on
        // this route.
        oks.setImagePath(path);


        // Naming a platform makes show() share straight to it instead of listing every platform.
        if (packageName.equals("friend")) {
            // 微信好友图片
            oks.setPlatform(Wechat.NAME);
        } else {
            // 微信朋友圈图片
            oks.setPlatform(WechatMoments.NAME);
        }

        oks.show(context);
    }

    /**
     * Copies the list into an array in the same order for the array overload; a null or empty list
     * does nothing at all.
     */
    public void showShare(Context context, String packageName, List<String> list, String propertyType, String propertyId) {
        if (list != null && list.size() != 0) {
            String[] strings = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                strings[i] = list.get(i);
            }
            showShare(context, packageName, strings, propertyType, propertyId);
        }
    }

    /**
     * Writes BypassApproval as the string "true" or "false" into the developer info of both the
     * friend and moments platforms, so one call always changes both; a new map is built on each
     * call.
     */
    private void setBypassApproval(boolean bypass) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("BypassApproval", bypass + "");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);
    }

    // 分享多张图片，packageName friend：好友，其他：朋友圈
    public void showShare(Context context, String packageName, String[] imagePaths, final String propertyType, final String propertyId) {
        // MobSDK is initialized here before OnekeyShare is created, which the single-image
        // overload does not do.
        MobSDK.init(context);
        final OnekeyShare oks = new OnekeyShare();

        // Unlike the single-image path, the batch share turns BypassApproval on, and each listener
        // outcome (complete, error, cancel) turns it off again, so later shares start with it
        // false.
        setBypassApproval(true);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                setBypassApproval(false);
                SharePopupUtils.Http_callback(packageName.equals("friend") ? "WEIXIN" : "FRIENDS", "propertyId=" + propertyId, propertyId, propertyType + "POSTER");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                setBypassApproval(false);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                setBypassApproval(false);
            }
        });
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // All paths go out as one share; no title or text is set on this route.
        oks.setImageArray(imagePaths);
        if (packageName.equals("friend")) {
            // 微信好友图片
            oks.setPlatform(Wechat.NAME);
        } else {
            // 微信朋友圈图片
            oks.setPlatform(WechatMoments.NAME);
        }
        oks.show(context);
    }
}
