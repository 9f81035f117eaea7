/*
 * Recognises two forms of WeChat customer-service link and opens them. The web link opens in
 * WebViewActivity with a flag extra set, and the app deep link opens through a VIEW intent. Each
 * method returns true whenever the URL matched.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brarinor.znzf.activity.WebViewActivity;

public class WeiXinUtil {


    // 微信客服链接
    public static boolean isWechatCustomerServiceUrl(Activity activity, String url) {
        if (url != null && (url.startsWith("https://work.weixin.qq.com/kfid/") || url.startsWith("http://work.weixin.qq.com/kfid/"))) {
            try {
                Intent intent = new Intent();
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isWechatCustomerServiceUrl",true);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
            // True is returned even when startActivity threw, because the exception is swallowed;
            // false only means the prefix did not match.
            return true;
        }
        return false;
    }


    // 跳转微信客服
    public static boolean toWechatCustomerService(Activity activity,String url) {
        if (url != null && url.startsWith("weixin://dl/business/?ticket=")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }
}
