/*
 * Static helpers that store and read values in the private SharedPreferences file "jpush_sp". The
 * preferences handle is taken from the first Context passed in and cached in sp for all later
 * calls. Every write uses commit, so it returns only after the value is saved. A missing key reads
 * as "", false or 0 depending on the getter.
 */
package cn.belvazo.jpush;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushSPUtil {
	
	private static String SP_NAME = "jpush_sp";
	public static String KEY_SYSTEM_CODE = "key_system_code";
	public static String KEY_SYSTEM_TOKEN = "key_system_token";
	
	/**
	 * Created lazily by whichever method runs first and reused afterwards.
	 */
	private static SharedPreferences sp = null;
	
	public static void saveString(Context context, String key, String value){
		if(sp == null)sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}
	public static void saveBoolean(Context context, String key, boolean value){
		if(sp == null)sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}
	public static String getString(Context context, String key){
		if(sp == null)sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Absent keys return the empty string.
		return sp.getString(key, "");
	}
	public static boolean getBoolean(Context context, String key){
		if(sp == null)sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
	public static int getInt(Context context, String key){
		if(sp == null)sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
	/**
	 * Stores "" instead of removing the key, so getString then returns the same value as for a
	 * missing key.
	 */
	public static void cleanData(Context context, String key){
		if(sp == null)sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		sp.edit().putString(key, "").commit();
	}

	public static void saveInt(Context context, String key, int i) {
		if(sp == null)sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Blocks until the write completes, like the other save methods.
		sp.edit().putInt(key, i).commit();
	}

}
