/*
 * A single shared object that sends payment requests through UnifyPayPlugin for two channel codes
 * and starts UPPayAssistEx for a third path. It passes the plugin's result callback on to one
 * registered PayListener. Building the object registers it as the plugin's listener.
 */
package com.brarinor.znzf.utils;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.brarinor.znzf.MyApplication;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils implements UnifyPayListener {

	private PayListener payListener;

	private static PayUtils payUtils;

	/**
	 * Prefers the current activity over the application context. A registration failure is only
	 * printed, so the object still exists.
	 */
	public PayUtils() {
		try { // 微信支付、云闪付、支付宝支付的统一
			// Activity内部使用这种方式"MyApplication.getActivity()"
			// Activity外部使用这种方式"MyApplication.getContext()"
			UnifyPayPlugin.getInstance(MyApplication.getActivity() != null
			  ? MyApplication.getActivity() :MyApplication.getContext()).setListener(this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Creates the object lazily under a class lock. Every later call returns the same instance and
	 * its listener.
	 */
	public static PayUtils newInstance() {
		synchronized (PayUtils.class){
			if (payUtils==null){
				payUtils = new PayUtils();
			}

		}
		return payUtils;
	}

	public void payWX(String payData) {
		// The request is sent only when AppUtils.isWeixinAvilible passes. Otherwise a toast is
		// shown.
		if (AppUtils.isWeixinAvilible(MyApplication.getActivity())) {
			UnifyPayRequest payRequest = new UnifyPayRequest();
			payRequest.payChannel = "01";          //微信渠道
			payRequest.payData = payData;
			UnifyPayPlugin.getInstance(MyApplication.getActivity()).sendPayRequest(payRequest);
		} else {
			ToastUtils.showLong("微信客户端未安装");
		}
	}

	public void payAliPay(String payData) {
		UnifyPayRequest payRequest = new UnifyPayRequest();
		payRequest.payChannel = "02";          //支付宝钱包渠道
		payRequest.payData = payData;
		UnifyPayPlugin.getInstance(MyApplication.getActivity()).sendPayRequest(payRequest);
	}

	/**
	 * Reads the "tn" field from payData. If the JSON fails to parse, the placeholder "空" is still
	 * passed to startPay.
	 */
	public void payCloudQuickPay(String payData) {
		String tn = "空";
		try {
			JSONObject jsonObject = new JSONObject(payData);
			tn = jsonObject.getString("tn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.i("test","云闪付支付 tn = "+tn);
		UPPayAssistEx.startPay(MyApplication.getActivity(), null, null, tn, "00");
	}

	@Override
	public void onResult(String resultCode, String resultInfo) {
		LogUtils.i("onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo);
		if (payListener!=null){
			payListener.onResult(resultCode,resultInfo);
		}
	}

	public interface PayListener{
		void onResult(String resultCode, String resultInfo);
	}

	/**
	 * Holds one listener. A new one replaces the old, and because the object is shared, all
	 * callers share it.
	 */
	public void setOnPayListener(PayListener payListener) {
		this.payListener = payListener;
	}
}
