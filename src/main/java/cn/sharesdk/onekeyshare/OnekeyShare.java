/*
 * One-call share built on ShareSDK. The setters fill the shared ShareParams, the share type map
 * and a few flags. show() then either shares straight to a fixed platform or lists the custom
 * items followed by five fixed platforms. share() looks the platform up, applies the SSO flag,
 * lets the customize callback adjust the content, attaches the result callback and starts the
 * share. Because the same ShareParams is reused, changes made by the callback remain for later
 * shares from this object.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.themes.classic.MyOneKeyShareType;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One-call share: collects the content, then shares it to the fixed platform, or lets the user pick one from a
 * panel. The content customize callback runs just before the share; the result goes to the callback (a closed
 * panel counts as cancel).
 */
public class OnekeyShare {

	/**
	 * This array is parallel to PANEL_LABELS, so the same index must name the same platform in
	 * both. Both arrays must keep the same length and order.
	 */
	private static final String[] PANEL_PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME, ShortMessage.NAME};
	private static final String[] PANEL_LABELS = {"微信好友", "微信朋友圈", "QQ", "新浪微博", "短信"};

	private final Platform.ShareParams shareParams = new Platform.ShareParams();
	/**
	 * The map is only passed to the customize callback; it is not sent to the platform directly.
	 */
	private final HashMap<String, Object> shareTypeMap = new HashMap<>();
	private String platform;
	private boolean silent;
	private boolean disableSSO;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;
	// custom panel items (label, click listener), listed before the platforms; first puts one at the head
	private final List<String> customerLabels = new ArrayList<>();
	/**
	 * Items are inserted into this list at the same index as into customerLabels, so index i in
	 * both lists describes one panel item.
	 */
	private final List<View.OnClickListener> customerListeners = new ArrayList<>();

	public OnekeyShare() {
	}

	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener ocl) {
		setCustomerLogo(logo, label, ocl, false);
	}

	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener ocl, boolean first) {
		// With first set, the item goes to index 0, so a later first item ends up ahead of an
		// earlier one. For example, adding A and then B with first set gives [B, A].
		customerLabels.add(first ? 0 : customerLabels.size(), label);
		customerListeners.add(first ? 0 : customerListeners.size(), ocl);
	}

	/**
	 * Once a platform is set, show() skips the panel and shares to it directly.
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * This is one-way: nothing on this object turns SSO back on.
	 */
	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setTitle(String title) {
		shareParams.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParams.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		shareParams.setText(text);
	}

	public void setUrl(String url) {
		shareParams.setUrl(url);
	}

	public void setImageUrl(String imageUrl) {
		shareParams.setImageUrl(imageUrl);
	}

	public void setImagePath(String imagePath) {
		shareParams.setImagePath(imagePath);
	}

	public void setImageArray(String[] imageArray) {
		shareParams.setImageArray(imageArray);
	}

	public void addShareTypeMapItem(String key, Object value) {
		shareTypeMap.put(key, value);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	public void show(Context context) {
		show(context, MyOneKeyShareType.TYPE_NORMAL);
	}

	public void show(Context context, final MyOneKeyShareType type) {
		if (platform != null) {
			share(platform, type);
			return;
		}
		// The labels are copied so that building the panel never changes customerLabels.
		final List<String> labels = new ArrayList<>(customerLabels);
		for (String label : PANEL_LABELS) {
			labels.add(label);
		}
		new AlertDialog.Builder(context)
				.setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list view is taken before dismissing, and it is passed to a custom
						// item's listener as the clicked view.
						View list = ((AlertDialog) dialog).getListView();
						dialog.dismiss();
						// Custom items fill the first positions, and the platforms follow. For
						// example, with two custom items, position 3 maps to PANEL_PLATFORMS[1],
						// which is Wechat moments.
						if (which < customerListeners.size()) {
							if (customerListeners.get(which) != null) {
								customerListeners.get(which).onClick(list);
							}
						} else {
							share(PANEL_PLATFORMS[which - customerListeners.size()], type);
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (callback != null) {
							// The panel has no chosen platform, so cancel is reported with a null
							// platform.
							callback.onCancel(null, Platform.ACTION_SHARE);
						}
					}
				})
				.show();
	}

	private void share(String name, MyOneKeyShareType type) {
		Platform plat = ShareSDK.getPlatform(name);
		if (plat == null) {
			if (callback != null) {
				// An unknown name is reported as an error with a null platform, and nothing is
				// shared.
				callback.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform " + name));
			}
			return;
		}
		if (disableSSO) {
			plat.SSOSetting(true);
		}
		if (customizeCallback != null) {
			// The callback runs before the share starts, so its edits to shareParams reach the
			// platform.
			customizeCallback.onShare(plat, shareParams, type, shareTypeMap);
		}
		// The result callback is attached to the looked-up platform object just before sharing,
		// and it may be null.
		plat.setPlatformActionListener(callback);
		plat.share(shareParams);
	}
}
