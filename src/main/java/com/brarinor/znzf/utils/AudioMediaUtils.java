/*
 * Plays the device's default notification, ringtone or alarm sound once, each in the same three
 * steps: resolve the default URI for the type, get a Ringtone for it, and start it.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class AudioMediaUtils {
	/**
	 * 播放媒体声音
	 */
	public static void defaultMediaPlay(Context context) throws Exception {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone rt = RingtoneManager.getRingtone(context, uri);
		// The Ringtone is not kept, so playback can't be stopped from here.
		rt.play();
	}

	/**
	 * 播放电话声音
	 */
	public static void defaultCallMediaPlay(Context context) throws Exception {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		Ringtone rt = RingtoneManager.getRingtone(context, uri);
		rt.play();
	}

	/**
	 * 播放闹铃声音
	 */
	public static void defaultAlarmMediaPlay(Context context) throws Exception {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		Ringtone rt = RingtoneManager.getRingtone(context, uri);
		rt.play();
	}
}
