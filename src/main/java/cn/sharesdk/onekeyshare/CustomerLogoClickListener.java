/*
 * Callback contract that hands the tapped logo view, its share item type and a map of share
 * parameters to the receiver.
 */
package cn.sharesdk.onekeyshare;

import android.view.View;

import cn.sharesdk.onekeyshare.themes.classic.MyOneKeyShareType;

import java.util.HashMap;

public interface CustomerLogoClickListener {
	public void onCustomerLogoClick(View logo, MyOneKeyShareType itemType, HashMap<String, Object> shareParamsMap);
}
