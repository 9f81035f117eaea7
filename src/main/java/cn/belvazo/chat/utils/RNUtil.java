package cn.belvazo.chat.utils;

import android.app.Activity;
import android.content.Intent;

import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.sdk.ChatPageConfig;
import cn.belvazo.sdk.ChatSDKManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Location screens opened from a React Native page carry its callback id; the chosen location
 * goes back through ChatPageConfig.runRnCallback.
 */
public class RNUtil {

    public static final String KEY_RN_CALLBACK = "rnCallbackId";

    public static boolean hasRNCallback(Intent intent) {
        return intent != null && intent.hasExtra(KEY_RN_CALLBACK);
    }

    /**
     * Carries the callback id of from over to to; returns to.
     */
    public static Intent putRNCallbackObj(Intent from, Intent to) {
        if (hasRNCallback(from) && to != null) {
            to.putExtra(KEY_RN_CALLBACK, from.getStringExtra(KEY_RN_CALLBACK));
        }
        return to;
    }

    public static boolean runRNSendLocationCallback(Activity activity, SelectLocation location) {
        ChatPageConfig config = ChatSDKManager.getInstance().getChatPageConfig();
        if (activity == null || location == null || config == null) {
            return false;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lat", location.getLat());
        map.put("lng", location.getLng());
        map.put("name", location.getName());
        map.put("address", location.getAddress());
        map.put("imageUrl", location.getImageUrl());
        map.put("coorType", location.getCoorType());
        return config.runRnCallback(activity, activity.getIntent(), map);
    }
}
