/*
 * An interface whose single method passes a Context and a user-type string.
 */
package com.brarinor.znzf.utils;

import android.content.Context;

public interface OnGetUserTypeToChatListener {
	public void onSuccessToChat(Context context,String userType);
}
