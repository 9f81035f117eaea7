package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.themes.classic.MyOneKeyShareType;

import java.util.HashMap;

/**
 * Lets the caller change the share content for the chosen platform just before it is shared. It receives the
 * item type and the share type map given to OnekeyShare.
 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare, MyOneKeyShareType oneKeyShareType, HashMap<String, Object> oneKeyShareTypeMap);
}
