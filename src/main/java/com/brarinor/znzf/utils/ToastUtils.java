/*
 * Toast helpers that all end up in the private show method. show drops blank text and moves
 * display to the main thread. It then inflates the loading-dialog layout with its image hidden,
 * shows the text centred on screen, and prints and swallows any exception. showTip2 builds the
 * same toast but only returns it.
 */
package com.brarinor.znzf.utils;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.utils.ChatAppUtils;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

@SuppressLint("InflateParams")
public class ToastUtils {

	/**
	 * 仅测试环境时显示
	 * 
	 * @param str
	 */
	public static void showTest(String str) {

		// Test toasts appear only when the base URL differs from this fixed value and the
		// "open_test_toast" preference is true.
		if (!IP.BASE_URL.equals("https://app.example")) {
			boolean open_test_toast = SharedPreferencesUtil.getBoolean("open_test_toast");
			if (open_test_toast)
				show(StringUtils.replaceNull(str) + "(仅测试机提示)", true);
		}
	}

	public static void showShort(String str) {
		// Text containing SocketTimeoutException is silently dropped.
		if(!str.contains("SocketTimeoutException"))
		show(str, true);
	}

	public static void showLong(String str) {
		show(str, false);
	}

	static private void show(final String str, final boolean isShort) {
		// Null, empty or whitespace-only text shows nothing.
		if (str == null || str.trim().equals(""))
			return;
		// Android toasts must be created on a thread with a Looper, so off-main-thread calls are
		// posted to the main handler.
		if (!ChatAppUtils.isMainThread()) {
			IHKChatApplication.getMainThreadHandler().post(new Runnable() {

				@Override
				public void run() {
					try {
						showTip(str,isShort);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			try {
				showTip(str, isShort);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	static private void showTip(String str, boolean isShort) throws Exception {
		String tip = "";
		// Any text containing "Exception" is replaced by a generic load-failure message.
		if (str.contains("Exception")) {
			tip = "加载失败，请稍后重试";
		}
		final Toast toast = Toast.makeText(MyApplication.getContext(), str, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.loading_dialog, null);
		// The loading icon is hidden so only the text shows.
		view.findViewById(R.id.iv_loading).setVisibility(View.GONE);
		TextView tipView = (TextView) view.findViewById(R.id.tipTextView);
		tipView.setText(tip.equals("") ? str : tip);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Unlike show, this does no blank check or thread switch, and it does not display the toast,
	 * so the caller must call show().
	 */
	public static Toast showTip2(String str, boolean isShort){
		String tip = "";
		if (str.contains("Exception")) {
			tip = "加载失败，请稍后重试";
		}
		final Toast toast = Toast.makeText(MyApplication.getContext(), str, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.loading_dialog, null);
		view.findViewById(R.id.iv_loading).setVisibility(View.GONE);
		TextView tipView = view.findViewById(R.id.tipTextView);
		tipView.setText(tip.equals("") ? str : tip);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}
}
