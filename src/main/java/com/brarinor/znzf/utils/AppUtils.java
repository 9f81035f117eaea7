package com.brarinor.znzf.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.bean.TransmitMsg;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.AlbumInfo;
import com.brarinor.znzf.bean.BaiduPoiResult;
import com.brarinor.znzf.enums.VRHouseType;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.moduleview.ReceiveDiscountModel;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.utils.report.ReportDialogUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.commonPickerView.CommonPickerViewBean;
import com.brarinor.znzf.view.commonPickerView.CommonSinglePickerView;
import com.brarinor.znzf.view.customPickerView.WheelView;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.utils.RxUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AppUtils {

	public static String BROKER_BIRTHDAY = "userBirthday";
	public static String LAT_GZ_IHK = "23.130593";
	public static String LNG_GZ_IHK = "113.322894";

	public static final String RSA = "RSA";
	public static final String TRANSFORMATION = "RSA/None/PKCS1Padding";

	private static long detailLastClickTime = 0;

	private static Toast mToast;

	private static Dialog loadingDialog;

	public static String 	TYPE_YIGUOQI				= "YIGUOQI";
	public static String 	TYPE_SECOND					= "SECOND"; // 二手房
	public static String 	TYPE_NEW					= "NEW"; // 新房
	public static String 	TYPE_RENT					= "RENT"; // 租房
	public static String 	TYPE_COMMUNITY				= "COMMUNITY"; // 社区
	public static String 	TYPE_ESTATE					= "ESTATE"; // 物业
	public static String 	TYPE_AGENT_CONFIRM			= "CONFIRM"; // 经纪人确认
	public static String 	TYPE_YUYUEZHONG_SERVER		= "YUYUEZHONG"; // 预约中
	public static String 	TYPE_YIWANCHENG_SERVER		= "COMPLETE"; // 已完成
	public static String 	TYPE_YIQUXIAO_SERVER		= "YIQUXIAO"; // 已取消
	public static String 	TYPE_ALL_SERVER				= ""; // 全部
	public static String 	TYPE_COMPLETE				= "COMPLETE";
	/**
	 * Equals Double.toString(Double.MIN_VALUE).
	 */
	public static String 	LAT_ERR						= "4.9E-324";
	public static String 	LNG_ERR						= "4.9E-324";
	public static String 	TYPE_OFFICE					= "OFFICE";
	public static String 	TYPE_SHOP					= "SHOP";
	public static String 	TYPE_MAKE					= "MAKE";


	private static boolean 	newCallRule					= true;

	/**
	 * 通用的选择器，需要使用者自行设置监听并修改具体TextView或EditText文本，
	 * @param mContext
	 * @param dataBean 数据
	 * @param onSelectListener 监听
	 */
	public static void showNormalSelectList(Context mContext, CommonPickerViewBean dataBean,
											CommonSinglePickerView.OnSelectListener onSelectListener) {
		if (mContext == null) {
			return;
		}
		if (dataBean == null) {
			ToastUtils.showShort("数据不存在");
			return;
		}
		// A missing listener is only logged; the picker is still shown.
		if (onSelectListener == null) {
			LogUtils.e("未设置监听");
		}

		CommonSinglePickerView singlePicker =
				new CommonSinglePickerView.Builder(mContext, onSelectListener, true)
					.setOutSideCancelable(true)
					.viewBean(dataBean)
					.setDividerColor(mContext.getResources().getColor(R.color.dividing_line))
					.setDividerType(WheelView.DividerType.FILL)
					.setFont(Typeface.DEFAULT_BOLD)
					.setContentSize(22)
					.setLineSpacingMultiplier(1.8F)
					.build();
		singlePicker.show();
	}


	public static String getJpushID(Context context){
		if(context == null){
			context = MyApplication.getContext();
		}
		String jpushID = SharedPreferencesUtil.getString(context, "pushToken");

		String machineID = getMachineID(context);
		LogUtils.i("极光id1::" + jpushID);
		// A stored token equal to the machine ID counts as unset, so the SDK registration ID is
		// asked for again.
		if(jpushID.equals("") || jpushID.equals(machineID)){
			jpushID = JPushInterface.getRegistrationID(context);
			LogUtils.i("极光id2::" + jpushID);

			// Only a real registration ID is persisted; the machine-ID fallback is returned but
			// never saved as pushToken.
			if(jpushID.equals(""))
				jpushID = machineID;
			else
				SharedPreferencesUtil.saveString(context, "pushToken", jpushID);
		}
		LogUtils.i("极光id3::" + jpushID);
		return jpushID;
	}


	public static void showReport(Activity act, boolean isApp) {
		if(isApp)
			ReportDialogUtil.getInstance().showDialog(act, "000-00000002", "hr@mail.example");
		else
			ReportDialogUtil.getInstance().showDialog(act, "000-00000001", "report@mail.example");
	}

	public static String getJustJPushID(){
		String jpushId = JPushInterface.getRegistrationID(MyApplication.getContext());
		// Prefers the live SDK registration ID and falls back to the cached or machine-derived one
		// only when it is empty.
		if("".equals(jpushId)){
			jpushId = getJpushID(MyApplication.getContext());
		}
		return jpushId;
	}

	public static void toHouseLoanCom(Context context, String wdUsersId){
		if(wdUsersId == null)
			wdUsersId = "";
		Intent intent = new Intent(context, WebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "dkjsq");
		bundle.putString("title", "房贷计算器");
		bundle.putString("url", IP.SELECT_WAP_FDJSQ + MD5Utils.md5("ihkapp_web") + "&wdUsersId=" + wdUsersId);
		intent.putExtras(bundle);
		// NEW_TASK lets a non-Activity context start the page. A null wdUsersId is sent as "".
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int getPhoneScreenHeight(Context context){
		// context must be an Activity; real metrics include the system bars.
		Activity act = (Activity) context;
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		return dm.heightPixels;
	}

	public static String getDate(String type){
		Calendar cal = Calendar.getInstance();
		String year = String.valueOf(cal.get(Calendar.YEAR));
		String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(cal.get(Calendar.MINUTE));
		String second = String.valueOf(cal.get(Calendar.SECOND));
		String millisecond = String.valueOf(cal.get(Calendar.MILLISECOND));
		StringBuffer date = new StringBuffer();
		if(month.length()==1)
			month = "0" + month;
		if(day.length()==1)
			day = "0" + day;
		if(hour.length()==1)
			hour = "0" + hour;
		if(minute.length()==1)
			minute = "0" + minute;
		if(minute.length()==1)
			minute = "0" + minute;
		if(second.length()==1)
			second = "0" + second;
		// Milliseconds are padded to three digits: 9 becomes "009", 45 becomes "045".
		if(millisecond.length()==1)
			millisecond = "00" + millisecond;
		if(millisecond.length()==2)
			millisecond = "0" + millisecond;
		// type must be non-null. "1" gives "yyyy-MM-dd HH:mm:ss:SSS"; anything else gives the
		// 17-digit compact form.
		if(type.equals("1"))
			date.append(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + ":" + millisecond);
		else
			date.append(year + month + day + hour + minute + second + millisecond);
		return date.toString();
	}

	public static String doHttpPost(Context context, String urlStr){
		// "0" is returned when no network is connected or the request throws.
		String returnStr = "0";
		if(isNetworkAvailable(context)){
			String  xml = "";
			// The request body is empty, so Content-length is always 0.
			byte[]  bytes = xml.getBytes();
			try{
				//构建URL对象
				URL url = new URL(urlStr);
				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestProperty("Content-Type", "text/xml");
				conn.setRequestProperty("Content-length",String.valueOf(bytes.length));
				DataOutputStream objOutputStream = new DataOutputStream(conn.getOutputStream());
				objOutputStream.write(bytes);
				objOutputStream.flush();
				//关闭流
				objOutputStream.close();
				//得到执行结果
				InputStream is = conn.getInputStream();
				byte[] bytes2 = toByteArray(is);
				String temp1 = new String(bytes2,"utf-8");
				returnStr = temp1;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return returnStr;
	}

	/**
	 * 将毫秒时长格式化为 分'秒" 形式（不足1秒按1秒计）
	 */
	public static String getTime(int duration) {
		int hour = 1000 * 60 * 60;	// 1小时毫秒数
		int minute = 1000 * 60;		// 1分钟毫秒数
		int second = 1000;			// 1秒毫秒数

		int d = duration;
		// Whole hours are dropped. Example: 3,725,000 ms leaves 125,000 ms, giving 2 min 5 s,
		// "2'5\"". Seconds are not zero-padded.
		d = duration - (duration / hour) * hour;
		int min = d / minute;
		int sec = (d - min * minute) / second;
		// Anything under one second, including 0, shows as 1".
		if(min == 0 && sec == 0){
			sec = 1;
		}
		if(min > 0){
			return  min + "'" + sec + "\"";
		}else{
			return  sec + "\"";
		}
	}

	public static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n = 0;
		// Reads until end of stream and does not close it; the caller owns the stream.
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		return output.toByteArray();
	}



	/**
	 * Http Post上传文件
	 */
	public static String doHttpPostFile(String urlStr, String key, File file) {
		String responseMsg = "error";
		PostMethod post = new PostMethod(urlStr);
		try {
			// get HttpClient Object
			HttpClient client = new HttpClient();
			// set method
			if (!key.equals(""))
			{
				Part[] parts = { new FilePart(key, file) };
				MultipartRequestEntity entity = new MultipartRequestEntity(parts, post.getParams());
				post.setRequestEntity(entity);
			} else
			{
				Part[] parts = {};
				MultipartRequestEntity entity = new MultipartRequestEntity(parts, post.getParams());
				post.setRequestEntity(entity);
			}
			// set connection timeout
			client.getHttpConnectionManager().getParams().setConnectionTimeout(50000);
			int status = client.executeMethod(post);
			if (status == 200) {
				responseMsg = post.getResponseBodyAsString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 释放连接
			post.releaseConnection();
		}
		return responseMsg;
	}

	/**
	 * 提供给非activity调用使用
	 * @return
	 */
	public static Context getContext() {
		return MyApplication.getContext();
	}

	public static String getJpushID(){
		return getJpushID(MyApplication.getContext());
	}

	static String machineID = "";
	/**
	 * Synchronized and memoized in a static field. Lookup order is memory, then preferences, then
	 * ANDROID_ID, then a value MD5Utils.getDate builds from Build.SERIAL; the result is saved once
	 * so it stays the same across launches.
	 */
	public static synchronized String getMachineID(Context context) {
		if("".equals(machineID)){
			if(!"".equals(SharedPreferencesUtil.getString("ANDROID_ID"))){
				machineID = SharedPreferencesUtil.getString("ANDROID_ID");
			}else{
				machineID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

				if("".equals(machineID)){
					machineID = MD5Utils.getDate(Build.SERIAL);
				}
				SharedPreferencesUtil.saveString("ANDROID_ID", machineID);
			}
		}
		return machineID;
	}

	public static void newCallRuleMethod(Context mContext, final String tel){
		// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
		mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}

	public static void newCallRuleMethod(Context mContext, final String tel, StatisticsPara statisticsPara){
		AppUtils.statistics(statisticsPara);
		mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}

	public static void dialPhone(Context mContext, final String tel, String houseInfoId, StatisticsPara statisticsPara){
		dialPhone(mContext, tel, houseInfoId);
		statistics(statisticsPara);
	}

	public static void dialPhone(Context mContext, final String tel, String houseInfoId){
		newCallRuleMethod(mContext, tel);
	}

	public static void sendSMS(Context context, String tel) {
		// tel must be non-null; an empty number shows a toast instead.
		if (!tel.equals("")) {
			Uri smsToUri = Uri.parse("smsto:" + tel.trim());
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", "");
			context.startActivity(intent);
		} else {
			ToastUtils.showShort("暂无联系电话");
		}

	}

	/**
	 * 校验手机号
	 */
	public static boolean isMobileNum(String mobileNum) {
		// Eleven digits starting with 1; a null number throws.
		Pattern p = Pattern
				.compile("^((1[0-9]))\\d{9}$");
		Matcher m = p.matcher(mobileNum);
		return m.matches();
	}

	public static boolean isDoubleClick() {
		// The time is updated on every call, so a fast run of taps keeps returning true until a
		// 2000 ms gap. The state is shared by all callers.
		long currentTime = System.currentTimeMillis();
		long tmp = currentTime - detailLastClickTime;
		detailLastClickTime = currentTime;
		if (tmp < 2000) {
			LogUtils.i("双击");
			return true;
		}
		LogUtils.i("单击");
		return false;
	}

	//获取当前版本号
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	//获取当前版本号
	public static int getVersionCode() {
		return getVersionCode(MyApplication.getContext());
	}

	// 获取当前版本名称
	public static String getVersionName(Context context) {
		try {
			// null when the package cannot be found; getVersionCode gives 0 in that case.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取当前版本名称
	public static String getVersionName() {
		return getVersionName(MyApplication.getContext());
	}

	/**
	 * 根据Uri获取图片绝对路径
	 *
	 * @param context
	 * @param contentUri
	 */
	@SuppressLint("NewApi")
	public static String getRealPathFromURI(Context context, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(contentUri, proj,
				null, null, null);
		String data = null;
		// Returns null when the query has no rows.
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			data = cursor.getString(column_index);
		}
		cursor.close();
		return data;
	}

	@SuppressWarnings("unused")
	public static RequestParams appendUrlParams(
			Map<String, String> map_paramsString) {

		RequestParams params = new RequestParams();
		Map<String, String> params_base = getBaseParams();


		if (params_base != null) {
			// 通过迭代器循环将你添加到Map中的值取出来并且在请求路径后面添加参数
			Iterator<Entry<String, String>> iterator = params_base.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator
						.next();
				// Values are URL-encoded before being added; replaceSpecialStr returns its input
				// unchanged.
				params.addBodyParameter(entry.getKey(),
						replaceSpecialStr(getEncoderStr(entry.getValue())));
			}
		}

		if (map_paramsString != null) {
			// 通过迭代器循环将你添加到Map中的值取出来并且在请求路径后面添加参数
			Iterator<Entry<String, String>> iterator = map_paramsString
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator
						.next();
				// Here the base parameters win: a caller key that collides with a base key is
				// dropped. appendParams does the reverse.
				if (params_base != null
						&& params_base.containsKey(entry.getKey())) {
					//剔除覆盖项
					continue;
				}
				params.addBodyParameter(entry.getKey(),
						replaceSpecialStr(getEncoderStr(entry.getValue())));
			}
		}

		return params;
	}

	public static String getEncoderStr(String str) {
		if (str != null) {
			try {
				// null passes through, and an encoding failure returns the input unencoded.
				// URLEncoder turns spaces into '+'.
				str = URLEncoder.encode(str, "utf-8");
			} catch (Exception e) {
			}
		}
		return str;
	}

	/**
	 * 替换特殊字符串
	 * 
	 * @param url
	 */
	private static String replaceSpecialStr(String url) {

		return url;

	}

	public static String appendUrlParams(String url_old,
			Map<String, String> map_params) {

		if (url_old == null)
			return null;

		String url = url_old;
		// Guarantees a '?' in the URL, which the lastIndexOf("?") checks below rely on to pick
		// between no separator and '&'.
		if (url.indexOf("?") < 0)
			url = url + "?";

		// Existing keys are matched against a lower-cased copy, so a key already in the URL in any
		// letter case is never added again; caller values are appended before base ones and so
		// take their place.
		String url_lower = url.toLowerCase();
		if (map_params != null) {
			// 通过迭代器循环将你添加到Map中的值取出来并且在请求路径后面添加参数
			Iterator iterator = map_params.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				// A key must sit right after '?' or '&' and end with '=', so "cityId" is not
				// matched inside "xcityId=".
				String key_1 = "?" + ((String) entry.getKey()).toLowerCase() + "=";
				String key_2 = "&" + ((String) entry.getKey()).toLowerCase() + "=";
				if (url_lower.indexOf(key_1) < 0
						&& url_lower.indexOf(key_2) < 0) {
					if (url.lastIndexOf("?") == url.length() - 1)
						url = url + (String) entry.getKey() + "="
								+ getEncoderStr((String) entry.getValue());
					else
						url = url + "&" + (String) entry.getKey() + "="
								+ getEncoderStr((String) entry.getValue());
				}
			}
		}

		Map<String, String> param_base = getBaseParams();
		// 通过迭代器循环将你添加到Map中的值取出来并且在请求路径后面添加参数
		url_lower = url.toLowerCase();
		if (param_base != null) {
			Iterator iterator = param_base.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				String key_1 = "?" + ((String) entry.getKey()).toLowerCase() + "=";
				String key_2 = "&" + ((String) entry.getKey()).toLowerCase() + "=";
				if (url_lower.indexOf(key_1) < 0
						&& url_lower.indexOf(key_2) < 0) {
					if (url.lastIndexOf("?") == url.length() - 1)
						url = url + (String) entry.getKey() + "="
								+ getEncoderStr((String) entry.getValue());
					else
						url = url + "&" + (String) entry.getKey() + "="
								+ getEncoderStr((String) entry.getValue());
				}
			}
		}

		url = replaceSpecialStr(url);
		return url;
	}

	public static String appendUrlParams(String url) {

		return appendUrlParams(url, null);
	}

	public static String[] convertStrToArray2(String str) {
		// Empty tokens are skipped: "a,,b" gives ["a", "b"].
		StringTokenizer st = new StringTokenizer(str, ",");
		String[] strArray = new String[st.countTokens()];
		for (int i = 0; st.hasMoreTokens(); i++) {
			strArray[i] = st.nextToken();
		}
		return strArray;
	}

	//获取基础参数
	@SuppressWarnings("TryWithIdenticalCatches")
	public static Map<String, String> getBaseParams(){
		// A new map on every call; ntime is computed per call.
		Map<String, String> map = new HashMap<String, String>();
		map.put("appType", "ANDROID");
		map.put("cityId", SharedPreferencesUtil.getString("CityID"));
		map.put("usersId", SharedPreferencesUtil.getString("USERID"));
		map.put("userPushToken", AppUtils.getJustJPushID());
		map.put("usersLng", SharedPreferencesUtil.getString("USER_USERSLNG"));
		map.put("usersLat", SharedPreferencesUtil.getString("USER_USERSLAT"));
		map.put("jpushToken",AppUtils.getJustJPushID());
		map.put("userEncrypt", SharedPreferencesUtil.getString("ENCRYPT"));
		map.put("ukey", MD5Utils.justMd5("ihkapp_web"));
		map.put("ntime", MD5Utils.getDate("2"));
		map.put("ClientHost", MD5Utils.getLocalIpAddress());
		String version ="";
		try {
			version = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		map.put("appVersion",version);
		return map;
	}

	public static String getUTF(String str) {
		String str_new = "";
		try {
			str_new = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str_new;
	}

	/**
	 * 格式化手机号码，去中间四位
	 * 
	 * */
	public static String convertPhoneNumberStyle(String num) {
		String numStrings = "";
		if (num != null && !num.equals("")) {
			int half = 0;
			String temp1 = "";
			String temp2 = "";
			// Masks four characters around the middle: "13812345678" has half 5, keeps "138" and
			// "5678", giving "138****5678". Needs at least 4 characters, or substring throws.
			half = num.length() / 2;
			temp1 = num.substring(0, half - 2);
			temp2 = num.substring(half + 2, num.length());
			numStrings = temp1 + "****" + temp2;
		}

		return numStrings;
	}

	public static boolean isNumeric(String str) throws PatternSyntaxException {
		// The digit part is "*", so an empty string or a lone sign also counts as numeric. null
		// throws on trim.
		Pattern pattern = Pattern.compile("^[-+]?[0-9]*"); // //正则表达式
		str = str.trim(); // 去两边空格
		Matcher isNum = pattern.matcher(str); // 匹配字符串
		if (isNum.matches()) {
			return true;
		} else {
			return false;
		}
	}

	public static String twoNumberLeft(Double num){
		// num must be non-null. Above 9999 the value is shown in units of 10,000 with one decimal:
		// 12,345 gives "1.2"; smaller values use Double.toString, such as "5000.0".
		if(num > 9999){
			num = num / (double)10000;
			DecimalFormat df = new DecimalFormat("#.0");
			return df.format(num);
		}else{
			return String.valueOf(num);
		}
	}

	// 判断网络连接是否已开
	public static boolean isNetworkAvailable(Context context) {
		if(context == null){
			context = MyApplication.getContext();
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		else {
			//如果仅仅是用来判断网络连接
			//则可以使用 cm.getActiveNetworkInfo().isAvailable();
			NetworkInfo[] netinfo = cm.getAllNetworkInfo();
			// True when any network is in the CONNECTED state. A null context falls back to the
			// application context.
			if (netinfo != null && netinfo.length>0) {
				for (int i = 0; i < netinfo.length; i++) {
					if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 加载dialog
	 *
	 * @param context
	 */
	public static void loadingDialog_show(Context context) {

		try {
			// One shared dialog for the whole app. It is bound to the context of the call that
			// created it; later calls reuse it and ignore their own context until close_dialog
			// clears it.
			if (loadingDialog == null) {
				loadingDialog = new ProgressDialog().reateLoadingDialogs(context, "加载中…");
			} else {
				// Dismissed before being shown again so repeated calls do not stack.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			if(loadingDialog.getContext() == null){
				return;
			}

			Context tempContext = ((ContextWrapper) loadingDialog
					.getContext()).getBaseContext();
			// Shown only when its base context is an Activity that is neither finishing nor
			// destroyed; otherwise the call does nothing.
			if(tempContext instanceof Activity
					&& !(((Activity) tempContext).isFinishing())
					&& !(((Activity) tempContext).isDestroyed())){
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void loadingDialog_shows(Context context, String str) {
		try {
			// The text only applies when the dialog is created here; an existing dialog keeps the
			// text it was built with.
			if (loadingDialog == null) {
				loadingDialog = new ProgressDialog().reateLoadingDialogs(context, str);
			}

			if(loadingDialog.getContext() == null){
				return;
			}

			Context baseContext = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
			if(baseContext instanceof Activity
					&& !(((Activity) baseContext).isFinishing())
					&& !(((Activity) baseContext).isDestroyed())){
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 强制关闭加载dialog
	 *
	 */
	public static void close_dialog(Context context) {
		try {
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {

					Context tempContext = ((ContextWrapper) loadingDialog
							.getContext()).getBaseContext();
					if(tempContext instanceof Activity){
						if(!(((Activity) tempContext).isFinishing())
								&& !(((Activity) tempContext).isDestroyed())){
							loadingDialog.dismiss();
						}
					}else{
						loadingDialog.dismiss();
					}
				}

				// Always cleared, even when the dismiss was skipped for a dead Activity, so the
				// next show builds a new dialog on the new context.
				loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取状态栏高度，如果没有底部标题框，则此方法与activity.getWindow().findViewById(Window. ID_ANDROID_CONTENT).getTop()结果一样
	 * @param context
	 * @return
	 */
	public static int getStatusHeight(Context context){
		int result = -1;
		// API 30 and up read the top inset of status bar plus display cutout; older versions read
		// an internal dimension by reflection and return -1 if that fails.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowInsets r = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
					.getCurrentWindowMetrics().getWindowInsets();
			return r.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()|WindowInsets.Type.displayCutout()).top;
		}
	    try {
	        Class<?> c = Class.forName("com.android.internal.R$dimen");
	        Object obj = c.newInstance();
	        Field field = c.getField("status_bar_height");
	        int x = Integer.parseInt(field.get(obj).toString());
	        result = context.getResources().getDimensionPixelSize(x);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return result;
	}

	/**
	 * 是否在前台
	 */
	public static boolean isTop(Context context, Intent intent) {
	    boolean flag = false;
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Only the top activity of the most recent task is compared with the intent's component.
	    List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1); //获取运行的task
	    if (rti.size() > 0) {
	        ComponentName cn = rti.get(0).topActivity;
	        ComponentName mcn = intent.getComponent();
	        if (cn.equals(mcn)) {
	            flag = true;
	        }
	    }

	    return flag;
	}


	//获取本机IP
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
				for (Enumeration<InetAddress> ent = nif.getInetAddresses(); ent
						.hasMoreElements();) {
					InetAddress ip = ent.nextElement();
					// Returns the first non-loopback IPv4 address over all interfaces, or "" when
					// there is none.
					if (!ip.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
						return ip.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * 判断SIM卡状态 ，返回true表示SIM卡正常
	 * @param context
	 * @return
	 */
	public static boolean isCanUseSim(Context context) {
		try {
			TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// True only in SIM_STATE_READY; any exception gives false.
			return TelephonyManager.SIM_STATE_READY == mgr.getSimState();
		} catch (Exception ignor) {
			ignor.printStackTrace();
		}
		return false;
	}

	public static void readSystem() {
		String PATH= Environment.getRootDirectory().getPath();
		//系统的存储空间--->>>
		StatFs statFs=new StatFs(PATH);
		//存储块的大小
		double blockSize  = statFs.getBlockSize();
		//区块的数量
		double blockSizeLong=statFs.getBlockCount();
		//可用区块的数量
		double availableBlocks = statFs.getAvailableBlocks();

		Log.i("", "!!!系统——!!!!!!block大小:" + blockSize + ",block数目:" + blockSizeLong + ",总大小:" + blockSizeLong * blockSize / 1024.0 / 1024.0 / 1024.0 + "MB");
		Log.i("", "!!!!系统卡——可用的block数目：:" + availableBlocks + ",可用大小:" + availableBlocks * blockSize / 1024.0 / 1024.0 / 1024.0 + "MB");
	}

	//卸载指定包名的应用
	public static void RemoveApp(Context context,String packageName){
		Uri uri = Uri.fromParts("package", packageName, null);
		Intent it = new Intent(Intent.ACTION_DELETE, uri);
		context.startActivity(it);
	}


	public static String getMin(int duration) {
		// Minutes are not wrapped at 60: 65,000 ms gives "01", 3,700,000 ms gives "61".
		return  (duration / 1000 / 60)  < 10 ? "0" + (duration / 1000 / 60) :  (duration / 1000 / 60) + "";
	}

	public static String getSec(int duration) {
		// Seconds within the minute, zero-padded: 65,000 ms gives "05".
		return (duration / 1000 % 60) < 10 ? "0" + ((duration / 1000) % 60) : ((duration / 1000) % 60) + "";
	}

	public static String getLongMill(int duration) {
		// Tenths-of-a-second digit: 65,432 ms gives 654 % 10 = 4.
		return  duration /100 % 10 + "";
	}

	/**
	 *  得到图片的全部文件夹
	 */
	public static List<AlbumInfo> getAlbumInfo(Context con,String avatarPath) throws Exception{
		HashMap<String,AlbumInfo> albumInfoMap = new HashMap<>();
		ContentResolver cr = con.getContentResolver();
		String[] proj = { MediaStore.Images.Media._ID,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.PICASA_ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
		// Only images larger than 5 * 1024 = 5120 bytes are listed.
		String selection = MediaStore.Images.Media.SIZE + " > " + 5*1024;
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				proj,
				selection,
				null,
				null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				String disPlayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				String imageSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
				String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
				String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
				AlbumInfo albumInfo = albumInfoMap.get(bucketId);
				if(albumInfo == null){
					albumInfo = new AlbumInfo();
					albumInfo.imageItems = new ArrayList<>();
					albumInfo.bucketName = bucketDisplayName;
					albumInfo.bucketId = bucketId;
					albumInfoMap.put(bucketId,albumInfo);
				}
				AlbumInfo.ImageItem imageItem = albumInfo.new ImageItem();
				imageItem.size = imageSize;
				imageItem.isSelected = false;
				imageItem.path = path;
				imageItem.name = disPlayName;
				// The image's folder is its path minus "/name"; images in the folder equal to
				// avatarPath are left out. A null avatarPath is compared as "".
				String path_two = path.replace("/" + imageItem.name,"");
				if(!path_two.equals(avatarPath == null ? "" : avatarPath))
					albumInfo.imageItems.add(imageItem);
			} while (cursor.moveToNext());
		}

		List<AlbumInfo> infoList = new ArrayList<>();
		Iterator<Map.Entry<String,AlbumInfo>> iterator = albumInfoMap.entrySet().iterator();
		while (iterator.hasNext()){
			AlbumInfo info = iterator.next().getValue();
			// Folders left empty after the avatar filter are dropped. Albums come from a HashMap,
			// so their order is not defined.
			if (info.imageItems!=null && info.imageItems.size() > 0) {
				// The query has no sort order, so this reverses whatever order the provider
				// returned.
				Collections.reverse(info.imageItems);
				infoList.add(info);
			}
		}
		// Closed only after the loop; an exception while reading leaves the method before this
		// line.
		if(cursor!=null){
			cursor.close();
		}

		return infoList;
	}

	public static ArrayList<AlbumInfo.ImageItem> getImageItems(Context con,String bucketId){
		ArrayList<AlbumInfo.ImageItem> imageItems = new ArrayList<>();
		ContentResolver cr = con.getContentResolver();
		String[] proj = { MediaStore.Images.Media._ID,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.SIZE};

		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				proj,
				MediaStore.Images.ImageColumns.BUCKET_ID+"=?",
				new String[]{String.valueOf(bucketId)},
				null);
		if(cursor!=null&&cursor.moveToFirst()){
			do {
				String disPlayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				String imageSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
				AlbumInfo.ImageItem imageItem = new AlbumInfo().new ImageItem();
				imageItem.size = imageSize;
				imageItem.isSelected = false;
				imageItem.path = path;
				imageItem.name = disPlayName;
				imageItems.add(imageItem);
			} while (cursor.moveToNext());
		}
		// Same reversal as getAlbumInfo; this query has no size filter.
		Collections.reverse(imageItems);
		if(cursor!=null){
			cursor.close();
		}

		return imageItems;

	}

	//====================================软键盘=======================================================

	//强制隐藏输入法键盘
	public static void hide_keyboard(Activity app)  {
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = app.getCurrentFocus();
		if(view == null)
			view = new View(app);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void openInputMethod(final EditText editText){
		Timer timer = new Timer();
		// Waits 100 ms before asking for the keyboard; runs on a Timer thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText,0);
			}
		},100);
	}

	/**
	 * 解决 listView与scrollView冲突
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// measure(0, 0) measures each row unconstrained in both directions. Example: 3 rows of
			// 100 px with 2 px dividers give 300 + 2 * 2 = 304.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	public static String changePhone(String phone) {
		String retStr = "";
		if(isMobileNum(phone)){
			// Only valid 11-digit mobiles are masked, as in "138****5678"; anything else returns
			// "".
			retStr = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
		}
		return retStr;
	}

	public static boolean isLogin() {
		return isLogin(MyApplication.getContext());
	}

	public static boolean isLogin(Context context) {
		String userId = SharedPreferencesUtil.getString(context, "USERID");
		// Logged in means a non-empty stored USERID.
		return !userId.isEmpty();
	}

	public static String appendDepartmentId(Intent intent, String url) {
		String departmentId = "";
		// departmentId is always added, as "" when the intent lacks it, unless the URL already has
		// one.
		if(intent!=null&&url!=null&&intent.hasExtra("departmentId")){
			try{
				departmentId = intent.getStringExtra("departmentId");
			}catch(Exception e){
			}
		}
		Map<String, String> map = new HashMap<>();
		map.put("departmentId", departmentId==null?"":departmentId);
		return AppUtils.appendUrlParams(url, map);
	}

	public static String getMetaData(Activity activity, String name) {
		try {
			PackageManager pm = activity.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(activity.getPackageName(),PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			return bundle.get(name).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isShowPushMsgView(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			// True when the top activity belongs to another package or is one of the two named
			// activities.
			if (!topActivity.getPackageName().equals(context.getPackageName()) ||
					topActivity.getClassName().equals("com.brarinor.znzf.activity.ChatActivity") ||
					topActivity.getClassName().equals("com.brarinor.znzf.mvvm.view.activity.MainActivity")){
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否开启系统通知
	 * @param context
	 * @return
	 */
	public static boolean isNotificationEnabled(Context context) {
		NotificationManagerCompat notification = NotificationManagerCompat.from(context);
		String pkg = context.getApplicationContext().getPackageName();
		// Reflects only the app-level notification switch.
		return notification.areNotificationsEnabled();
	}


	public static void toLoginPage(){
		Context context = MyApplication.getContext();
		if(context!=null){
			Intent intent = new Intent(context, LoginActivity_third.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static ChatUserInfo getUserInfo(){
		String userId = UserInfoUtils.getUserId();
		String name = UserInfoUtils.getUserName();
		String userType = UserInfoUtils.getUserType();
		String imgUrl = UserInfoUtils.getUserPhoto();
		String encryString = UserInfoUtils.getUserEncrypt();
		String phoneNum = UserInfoUtils.getUserPhone();
		String serverId = "";
		String roomId = "";
		int sex =0;
		try{
			// A missing or non-numeric sex gives 0.
			sex = Integer.valueOf(UserInfoUtils.getUserSex());
		}catch (Exception e){
			sex = 0;
		}
		return new ChatUserInfo(userId,name,userType,AppUtils.getJpushID(MyApplication.getContext()),sex,imgUrl, encryString,phoneNum,serverId,roomId);
	}

	public static Map<String, String> getParamMap(){
		return new HashMap<>();
	}

	/***
	 * 过滤 POI 数据
	 * @param baiduPoiResult
	 * @return
	 */
	public static BaiduPoiResult distData(BaiduPoiResult baiduPoiResult) {
		BaiduPoiResult baiduPoiResult1 = new BaiduPoiResult();
		//过滤完成的数据
		List<BaiduPoiResult.BaiduPoiInfo> baiduPoiInfoList = new ArrayList<>();
		ArrayList<String> nameList = new ArrayList<>();

		for (int i = 0; i < baiduPoiResult.getBaiduPoiInfos().size(); i++) {
			// Keeps the first POI for each name and preserves order.
			if (!nameList.contains(baiduPoiResult.getBaiduPoiInfos().get(i).getInfo().name)){
				nameList.add(baiduPoiResult.getBaiduPoiInfos().get(i).getInfo().name);
				baiduPoiInfoList.add(baiduPoiResult.getBaiduPoiInfos().get(i));
			}
		}

		baiduPoiResult1.setClickCenter(baiduPoiResult.isClickCenter());
		baiduPoiResult1.setBaiduPoiInfos(baiduPoiInfoList);
		return baiduPoiResult1;
	}

	public static void showToast(Context context, String msg) {
		mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static void showShortToast(String msg) {
		showToast(MyApplication.getContext(), msg);
	}

	/**
	 * 取消toast
	 */
	public void cancelToast(){
		if(mToast != null){
			mToast.cancel();
		}
	}

	/**
	 * 设置titlebar样式
	 */
	public static void setTitleBarStyle(Activity activity, View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = AppUtils.getStatusBarHeight(activity);
			// Top padding is the status bar height and bottom padding is 10 dp; below KitKat the
			// view is left as is.
			view.setPadding(0, statusBarHeight, 0, DensityUtil.dip2px(10));
		}
	}

	public static int getStatusBarHeight(Context context){
		int result = -1;
		// Same rule as getStatusHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowInsets r = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
					.getCurrentWindowMetrics().getWindowInsets();
			return r.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()|WindowInsets.Type.displayCutout()).top;
		}
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			result = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getShowNum(String submitCustomer,String imCustomer){
		return getShowNum(Integer.parseInt(submitCustomer),Integer.parseInt(imCustomer));
	}
	public static String getShowNum(int submitCustomer,int imCustomer){
		String implNum = (submitCustomer + imCustomer) + "";
		if(submitCustomer + imCustomer > 9999){
			double imNum = Double.parseDouble(implNum) / 10000;
			// 12,340 gives "1.2W". String.format uses the default locale, so the decimal separator
			// follows it. The String overload throws on non-numeric input.
			implNum = String.format("%.1f", imNum) + "W";
		}
		return implNum;
	}

	public static Map<String,String> parseClassValue(Object clazz){
		Map<String,String> map = new HashMap<>();
		if(clazz ==null){
			return map;
		}

		// Only fields declared on the object's own class are read, not inherited ones.
		Field[] fields = clazz.getClass().getDeclaredFields();

		//遍历所有属性
		for(Field field : fields){
			//获取属性的名字
			String name = field.getName();
			if(name.equals("serialVersionUID") || name.equals("$change"))
				continue;

			String value = "";
			try {
				field.setAccessible(true);
				Object obj = field.get(clazz);
				// A null field becomes the text "null" here, which checkValue maps to a type
				// default. A String that really holds "null" also becomes "".
				value = checkValue(obj + "",field.getGenericType().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put(field.getName(), value);
		}
		return map;
	}

	private static String checkValue(String value,String type){
		if(value == null || value.toLowerCase().equals("null")){
			// type is Type.toString(): primitives read as "int", boxed types as "class
			// java.lang.Integer". Anything not listed maps to "".
			if(type.equals("class java.lang.String")){
				value = "";
			}else if(type.equals("int") || type.equals("class java.lang.Integer")){
				value = "0";
			}else if(type.equals("boolean") || type.equals("class java.lang.Boolean")){
				value = "false";
			}else if(type.equals("float") || type.equals("class java.lang.Float")
					|| type.equals("double") || type.equals("class java.lang.Double")){
				value = "0.0";
			}else if(type.equals("long") || type.equals("class java.lang.Long")){
				value = "0";
			}else{
				value = "";
			}
		}
		return value;
	}

	public static String getLineHTMLStr(String str,String color){
		// The color must contain '#' and be accepted by Color.parseColor, such as "#FF0000";
		// otherwise the text is returned without a font tag.
		if(StringUtils.isTrimEmpty(color) || color.indexOf("#") < 0){
			return str;
		}

		try{
			Color.parseColor(color);
		}catch (Exception e){
			return str;
		}

		str = "<font color=" + color + ">" + str + "</font>";
		return str;
	}

	public static Map<String,String> appendParams(Map<String,String> params){
		Map<String,String> baseParams = getBaseParams();

		if(params == null)
			return baseParams;

		// Caller values override base values for the same key, unlike the RequestParams variant of
		// appendUrlParams.
		baseParams.putAll(params);
		return baseParams;
	}

	/***
	 * 追加参数
	 * <b>请注意，使用此方法请自行判断是否结果正确 </b>
	 * @param url
	 * @param key 参数名
	 * @param value 参数值
	 */
	public static String replaceParams(String url,String key,String value){
		if (StringUtils.isTrimEmpty(url))
			return url;

		try{
			//如果没有找到参数
			if(Uri.parse(url).getQueryParameter(key) == null){
				Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
				uriBuilder.appendQueryParameter(key,value);
				url = uriBuilder.build().toString();
			}

			url = replace(url,key,value);
		}catch (Exception e){

		}
		return url;
	}

	public static String replace(String url,String key,String value){
		if(TextUtils.isEmpty(url) || TextUtils.isEmpty(key))
			return url;
		// The key is a regex and the value a replacement string, so '$' or '\' in the value change
		// the result. Only a name right after '?' or '&' (or at the start) matches.
		url = url.replaceAll("(?<![^?&])(" + key + "=[^&]*)",key + "=" + value);
		return url;
	}


	/***
	 * 此url必须以key=value 形式存在
	 * @param url
	 * @param keys
	 * @return
	 */
	public static String removeParams(String url,String... keys){
		if(TextUtils.isEmpty(url) || keys == null || keys.length <=0)
			return url;
		for (String key : keys) {
			// Only occurrences preceded by '&' are removed; a key right after '?' stays in the
			// URL.
			url = url.replaceAll("(&" + key + "=[^&]*)","");
		}
		return url;
	}

	public static void goApp(Context context) {
		PackageManager pm = context.getPackageManager();
		// The package must be installed; its launcher activity is started in a new task.
		Intent intent = pm.getLaunchIntentForPackage("com.kanfang123.vrhouse");
		ComponentName cn = intent.getComponent();
		String className = cn.getClassName();
		intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		ComponentName cn1 = new ComponentName("com.kanfang123.vrhouse", className);
		intent.setComponent(cn1);
		context.startActivity(intent);
	}

	/**
	 * 校验邮箱
	 */
	public static boolean isEmail(String value) {
		if (value == null)
			return false;
		Pattern pattern = Pattern
				.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		Matcher email = pattern.matcher(value);
		if (email.matches())
			return true;
		return false;
	}

	public static int parseInt(String val) {
		int retVal = 0;
		// Returns 0 for null, blank, non-numeric or out-of-range input; surrounding spaces are
		// trimmed.
		try {
			if (StringUtils.isNotTrimEmpty(val)) {
				retVal = Integer.parseInt(val.trim());
			}
		} catch (Exception e) {
		}

		return retVal;
	}

	/**
	 * 判定json的result是否是10000
	 * @param json
	 * @return
	 */
	public static boolean isEquel10000(String json){
		boolean isTrue = false;

		try {
			JSONObject secondObj = (JSONObject) new JSONTokener(json).nextValue();

			// result is compared as text; on any other value the result and msg are toasted, and
			// JSON that fails to parse shows a parse-failure toast.
			String result = secondObj.getString("result");
			if("10000".equals(result)){
				isTrue = true;
			}else{
				ToastUtils.showShort( result + secondObj.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showShort( "数据解析失败");
		}
		return isTrue;
	}

	public static String appendVrUrl(String url, String houseInfoId,String vrUrl, VRHouseType houseType,String salesId){
		// Only URLs containing the marker after position 0 get the extra parameters; any other
		// URL, including one starting with it, is returned as is.
		if(url.indexOf(".company.example") <= 0){
			return url;
		}

		Map<String,String> map = new HashMap<>();
		map.put("salesId", StringUtils.replaceNull(salesId));
		map.put("vrPhone", StringUtils.replaceNull(vrUrl));
		map.put("isHouse", "" + houseType.getValue());

		appendVrTestUrl(map);

		if(StringUtils.isNotTrimEmpty(url)){
			// 通过迭代器循环将你添加到Map中的值取出来并且在请求路径后面添加参数
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				String key_1 = "?" + ((String) entry.getKey()).toLowerCase() + "=";
				String key_2 = "&" + ((String) entry.getKey()).toLowerCase() + "=";
				if (url.indexOf(key_1) < 0 && url.indexOf(key_2) < 0) {
					if (url.lastIndexOf("?") == url.length() - 1)
						url = url + (String) entry.getKey() + "="
								+ getEncoderStr((String) entry.getValue());
					else
						url = url + "&" + (String) entry.getKey() + "="
								+ getEncoderStr((String) entry.getValue());
				}
			}
		}


		return url;
	}

	public static String appendVrJustTestUrl(String url){
		if(url.indexOf(".company.example") <= 0){
			return url;
		}

		Map<String,String> map = new HashMap<>();

		appendVrTestUrl(map);

		if(StringUtils.isNotTrimEmpty(url)){
			// 通过迭代器循环将你添加到Map中的值取出来并且在请求路径后面添加参数
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				String key_1 = "?" + ((String) entry.getKey()).toLowerCase() + "=";
				String key_2 = "&" + ((String) entry.getKey()).toLowerCase() + "=";
				if (url.indexOf(key_1) < 0 && url.indexOf(key_2) < 0) {
					if (url.lastIndexOf("?") == url.length() - 1)
						url = url + (String) entry.getKey() + "="
								+ getEncoderStr((String) entry.getValue());
					else
						url = url + "&" + (String) entry.getKey() + "="
								+ getEncoderStr((String) entry.getValue());
				}
			}
		}


		return url;
	}

	public static void appendVrTestUrl(Map<String,String> map){
		map.put("useChatFlag", "1");
		map.put("appName", "hfzy");
	}

	public static void restartApp(Context context) {
		PackageManager packageManager = context.getPackageManager();
		if(null == packageManager){
			com.lidroid.xutils.util.LogUtils.i("null == packageManager");
			return;
		}
		Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
		if(null != intent){
			// Does nothing when the launch intent is null.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	public static void registerJPushId() {
		String url = IP.REGISTER_JPUSH + MD5Utils.md5("ihkapp_web") + "&appType=android&lng="
				+ SharedPreferencesUtil.getString("USER_USERSLNG") + "&lat=" + SharedPreferencesUtil.getString("USER_USERSLAT")
				+ "&pushToken=" + getJustJPushID()+"&versionNo="+AppUtils.getVersionCode(MyApplication.getContext());
		HttpHelper.obtain().get(url, null, new HttpCallback<String>() {
			@Override
			public void onFailed(String errorMsg) {
				// Failures show a toast; success is ignored.
				ToastUtils.showLong(errorMsg);
			}

			@Override
			public void onSuccess(String response) {
			}
		},false);
	}

	//公用返回判断
	public static boolean isSuccess(String result){
		if ("10000".equals(result))
			return true;
		else
			return false;
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public static void createNotificationChannel(Service context) {
		NotificationManager mNm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 用户可以看到的通道名称
		String name = "通知";
		// 通道的重要程度
		int importance = NotificationManager.IMPORTANCE_HIGH;
		String id = "";
		// 创建一个通道对象
		NotificationChannel mNotificationChannel = new NotificationChannel(id, name, importance);
		// 配置通道信息
		Notification notification = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationChannel.enableLights(false);
			mNotificationChannel.setLightColor(Color.WHITE);
			mNotificationChannel.enableVibration(false);
			mNotificationChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
			mNotificationChannel.setBypassDnd(false);
			mNotificationChannel.canBypassDnd();
			// 创建通道，传入通道对象
			mNm.createNotificationChannel(mNotificationChannel);
			Notification.Builder localBuilder = new Notification.Builder(context);
			localBuilder.setAutoCancel(true)
					.setChannelId(id)
					.setContentTitle("服务")
					.setContentText("邦邻找房服务启动")
					.setSmallIcon(R.drawable.logo_ai)
					.setWhen(System.currentTimeMillis())
					.setContentIntent(null);
			notification = localBuilder.build();
		} else {
			Notification.Builder builder =
					new Notification.Builder(context).setAutoCancel(true)
							.setContentTitle("服务")
							.setContentText("邦邻找房服务启动")
							.setSmallIcon(R.drawable.logo_ai)
							.setWhen(System.currentTimeMillis());
			notification = builder.build();
		}
		//创建前台通知
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// startForeground followed at once by stopForeground(true) puts the service in the
			// foreground state and removes its notification straight away.
			context.startForeground(1, notification);
			context.stopForeground(true);
		}
	}


	public static void setTopMargin(View view,int top){
		// The view's layout params must be MarginLayoutParams; the other margins are kept.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(params.leftMargin, top, params.rightMargin, params.bottomMargin);
		view.setLayoutParams(params);
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public static void clearfragmentAdapterCache(ViewPager viewPager, FragmentManager pFragmentManager ){

		if(viewPager.getAdapter() == null ){
			return;
		}

		Class<?> managerClass = pFragmentManager.getClass();
		// Reaches into private FragmentManager fields by name. mAdded is cleared before mActive is
		// looked up, so if the second step fails the first has already happened; the exception is
		// only printed.
		try {
			Field mAdded = managerClass.getDeclaredField("mAdded");
			mAdded.setAccessible(true);
			ArrayList<Fragment> mAddedObject = (ArrayList<Fragment>) mAdded.get(pFragmentManager);
			mAddedObject.clear();

			Field mActive = managerClass.getDeclaredField("mActive");
			mActive.setAccessible(true);
			SparseArray<Fragment> mActiveObject = (SparseArray<Fragment>) mActive.get(pFragmentManager);
			mActiveObject.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean isSubstation(Context con){
		String cityIdStr = "1";
		try{
			if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("CityID")))
				cityIdStr = SharedPreferencesUtil.getString("CityID");
		}catch (Exception e){

		}

		// An empty CityID keeps the default 1; a non-numeric one makes Integer.valueOf throw. IDs
		// up to 4 and 226 count as not a substation.
		int cityId = Integer.valueOf(cityIdStr);
		return cityId > 4 && cityId != 226;
	}

	/**
	 * 补全url中缺少的公共参数
	 * @param url
	 * @return
	 */
	public static String checkurl(String url){
		String urls="";
		// Each check is a plain substring test anywhere in the URL. Every added part starts with
		// '&', so the URL must already contain '?'.
		if(!url.contains("appVersion")){
			urls+="&appVersion="+AppUtils.getVersionName();
		}
		if(!url.contains("versionNo")){
			urls+="&versionNo="+AppUtils.getVersionCode();
		}
		if(!url.contains("cityId")){
			urls +="&cityId="+SharedPreferencesUtil.getString("CityID");
		}
		if(!url.contains("usersId")){
			urls +="&usersId="+SharedPreferencesUtil.getString("USERID");
		}
		if(!url.contains("usersLng")){
			urls +="&usersLng="+SharedPreferencesUtil.getString("USER_USERSLNG");
		}
		if(!url.contains("usersLat")){
			urls +="&usersLat="+SharedPreferencesUtil.getString("USER_USERSLAT");
		}
		return url + urls;
	}

	public static int getSaleDefaultHeaderRsId() {
		return R.mipmap.default_avatar;
	}

	public static void gotoSet(Context context){
	}

	/**
	 * 判断是否安装微信
	 *
	 * @param context
	 * @return
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 保存报错信息
	 *
	 * @param appErrorInfo
	 */
	public static void saveAppErroeInfo(AppErroeInfoBean appErrorInfo) {
		saveAppErroeInfo(MyApplication.getContext(),appErrorInfo);
	}

	/**
	 * 保存报错信息
	 *
	 * @param appErrorInfo
	 */
	public static void saveAppErroeInfo(Context context,AppErroeInfoBean appErrorInfo) {
		OkHttpClient client = new OkHttpClient();
		MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
		// Fills fields on the caller's bean before serializing it. The request is fire-and-forget;
		// both callbacks do nothing.
		appErrorInfo.setAppType("ANDROID");
		appErrorInfo.setLoginPushToken(getJustJPushID());
		appErrorInfo.setUserId(SharedPreferencesUtil.getString(context,"USERID"));
		Gson gson = new Gson();
		String params = gson.toJson(appErrorInfo);
		final String path = IP.getmyIp("BASE_URL") + "/ihkapp_web/app/aihf_oa/error/saveAppErroeInfo.htm?appType=ANDROID&";
		Request request = new Request.Builder()
				.url(path)
				.post(RequestBody.create(mediaType, params))
				.build();

		client.newCall(request)
				.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {

					}

					@Override
					public void onResponse(Call call, Response result) throws IOException {

					}
				});
	}

	public static String hidePhone(String mobile) {
		int len = mobile.length();
		if (len == 11) {
			return mobile.replace(mobile.substring(3, 7), "****");
		} else {
			int num = (len / 2) - 1;
			return mobile.replace(mobile.substring(num, (num) + 2), "***");
		}
	}
	/**
	 * 获取优惠券
	 * @param activity
	 * @param hftj
	 * @param houseInfoId
	 * @param newHouseCouponId
	 * @param specialAreaType
	 */
	public static void goToObtainCoupons(Activity activity, String hftj, String houseInfoId, String newHouseCouponId, String specialAreaType) {
		// When not logged in, opens login with request code 100 and passes the coupon arguments
		// along so they can be reused afterwards.
		if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(),"USERID"))) {
			Intent intent = new Intent(activity, LoginActivity_third.class);
			intent.putExtra("from", MyApplication.couponsDialog);
			intent.putExtra("type", hftj);
			intent.putExtra("houseId", houseInfoId);
			intent.putExtra("newHouseCouponId", newHouseCouponId);
			intent.putExtra("specialAreaType", specialAreaType);
			activity.startActivityForResult(intent, 100);
		} else {
			// For "ALL" no newHouseCouponId is set.
			if (hftj.equals("ALL")) {
				ReceiveDiscountModel receiveDiscountModel = new ReceiveDiscountModel(activity);
				receiveDiscountModel.setHouseInfoId(houseInfoId);
				receiveDiscountModel.setSpecialAreaType(specialAreaType);
			} else {
				ReceiveDiscountModel receiveDiscountModel = new ReceiveDiscountModel(activity);
				receiveDiscountModel.setHouseInfoId(houseInfoId);
				receiveDiscountModel.setNewHouseCouponId(newHouseCouponId);
				receiveDiscountModel.setSpecialAreaType(specialAreaType);
			}
		}
	}


	public static void statistics(StatisticsPara statisticsPara) {
		// Fire-and-forget; outcomes are only logged.
		RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL)
				.create(ApiService.class)
				.statistics(statisticsPara.getMapParams())
				.compose(RxUtils.schedulersTransformer())
				.compose(RxUtils.exceptionTransformer())
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(Disposable disposable) throws Exception {
					}
				})
				.subscribe(new HttpResultCallBack() {
					@Override
					public void onNext(Object mesage) {
						Log.i("TTT1", "1");
					}

					@Override
					public void onResponse(Object o, int requestCode) {
						Log .i("TTT2",requestCode+ "");
					}

					@Override
					public void onErr(String error, int requestCode) {
						Log .i("TTT3",requestCode+ "");
					}
				});
	}

	/**
	 * ***********************************************
	 * 描述 APP跳转小程序
	 */
	public static void appToWeChatApplet(Context context, String path) {

		IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		//跳转微信小程序 原始ID
		req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
		req.path = path;
		// IP.getmyIp must return an Integer for this key, or the cast throws.
		req.miniprogramType = (Integer) IP.getmyIp("WxMiniProgramType");
		iwxapi.sendReq(req);
	}

	/**
	 * 去除小数点后全为0的部分
	 * @param str
	 * @return
	 */
	public static String checkZore(String str){
		if(str.indexOf(".") > 0){
			String mustStr =  str.substring(str.indexOf("."),str.length());
			// Drops a fraction made only of zeros: "12.00" gives "12", "12.50" stays. A dot with
			// no digits after it, or a fraction too long for int, throws. A leading dot is left
			// untouched.
			if(mustStr.indexOf(".")==0 && (Integer.parseInt(mustStr.substring(1)) <= 0)){
				mustStr = "";
			}
			str =  str.substring(0, str.indexOf(".")) + mustStr;
		}
		return str;
	}

	/**
	 * 是否是鸿蒙操作系统
	 *
	 * @return
	 */
	public static boolean isHarmonyOs() {
		try {
			Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
			// Any Throwable, such as the class not existing, is treated as not Harmony.
			Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
			return "Harmony".equalsIgnoreCase(osBrand.toString());
		} catch (Throwable e) {
			return false;
		}
	}


	public static String getHarmonyVersion() {
		return getProp("hw_sc.build.platform.version", "");
	}


	private static String getProp(String property, String defaultValue) {
		String value = defaultValue;
		try {
			Class<?> clz = Class.forName("android.os.SystemProperties");
			Method get = clz.getDeclaredMethod("get", String.class);
			value = (String) get.invoke(clz, property);
			// An empty property value falls back to defaultValue, as does any reflection failure.
			if (TextUtils.isEmpty(value)) {
				value = defaultValue;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			value = defaultValue;
		}
		return value;
	}

	public static String getMacAddress() {
		String address = null;
		try {
			NetworkInterface networkInterface = NetworkInterface.getByInetAddress(AppUtils.getLocalInetAddress());
			byte[] mac = networkInterface.getHardwareAddress();
			StringBuffer buf = new StringBuffer();
			for (int idx = 0; idx < mac.length; idx++) {
				if(idx != 0) {
					buf.append(':');
				}
				// Each byte becomes two uppercase hex digits joined by ':': {0x0a, 0x1b} gives
				// "0A:1B". Any failure returns null.
				String s = Integer.toHexString(mac[idx] & 0xFF);
				buf.append(s.length() == 1 ? '0' + s : s);
			}
			address = buf.toString().toUpperCase();
		} catch (Exception e) {

		}
		return address;
	}

	/**
	 * 获取手机在局域网内的IP地址
	 *
	 * @return
	 */
	private static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			//列举
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {//是否还有元素
				NetworkInterface ni = en_netInterface.nextElement();//得到下一个元素
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					// An address without ':' counts as IPv4. ip is reset to null for every
					// rejected address, so null comes back when nothing qualifies.
					if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
						break;
					ip = null;
				}

				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ip;
	}

	public static Bundle getTransmitTextBundle(String text) {
		// Empty text gives null rather than a bundle.
		if(StringUtils.isEmpty(text)){
			return null;
		}

		Bundle bundle = new Bundle();
		bundle.putString("transmitMsgJson", getTransmitTextMsgJson(text));

		return bundle;
	}

	public static String getTransmitTextMsgJson(String text) {
		Gson gson = new Gson();
		TransmitMsg transmitMsg = new TransmitMsg(0L, text, "", ChatNewMsgType.TEXT.getValue());
		return gson.toJson(transmitMsg);
	}

	/**
	 * @param yearMsg
	 * @return
	 */
	public static String getMonth(String yearMsg) {
		String[] timeMember = yearMsg.split("-");
		String monthItem = null;
		if (timeMember.length == 1) {
			monthItem = timeMember[0];
		} else {
			monthItem = timeMember[1];
		}

		// Takes the second dash-separated part, or the whole string when there is no dash, and
		// removes one leading zero: "07" gives "7月".
		monthItem = monthItem.indexOf("0") == 0 ? monthItem.substring(1, monthItem.length()) : monthItem;
		return monthItem + "月";
	}


	public static float getYPrice(int price) {
		int c = 1000000;
		// Leading digit of the price: 45 gives 4, 345 gives 3, 98,765 gives 9. From 1,000,000 up
		// the result is 0.
		if(price < 100) {
			c = 10;
		} else if(price < 1000) {
			c = 100;
		} else if(price < 10000) {
			c = 1000;
		} else if(price < 100000) {
			c = 10000;
		} else if(price < 1000000) {
			c = 100000;
		} else{
			return 0.0f;
		}
		return  price / c;
	}

	/**
	 *
	 * @param month
	 * @return
	 */
	public static String monthToMonthName(int month) {
		switch (month) {
			case 1: return "1月";
			case 2: return "2月";
			case 3: return "3月";
			case 4: return "4月";
			case 5: return "5月";
			case 6: return "6月";
			case 7: return "7月";
			case 8: return "8月";
			case 9: return "9月";
			case 10: return "10月";
			case 11: return "11月";
			case 12: return "12月";
			// Only 1 to 12 are accepted.
			default: throw new IllegalArgumentException("Invalid month: " + month);
		}
	}

	/**
	 * @param price
	 * @return
	 */
	public static float addCheck(int price) {
		int c = 10000;
		// Step matching the price's size: 45 gives 1, 345 gives 10, 98,765 gives 1000. From
		// 1,000,000 up the result is 0.
		if(price < 100) {
			c = 1;
		} else if(price < 1000) {
			c = 10;
		} else if(price < 10000) {
			c = 100;
		} else if(price < 100000) {
			c = 1000;
		} else if(price < 1000000) {
			c = 10000;
		} else{
			return 0.0f;
		}

		return  c;
	}


}
