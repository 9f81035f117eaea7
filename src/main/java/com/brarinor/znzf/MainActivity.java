/*
 * Hosts a five-tab main screen where a RadioGroup picks a tab index and the listener asks a
 * FragmentStatePagerAdapter to instantiate and commit the matching fragment straight into a
 * FrameLayout, with no ViewPager involved. onCreate also stamps a first-run date, starts an update
 * check, registers two broadcast receivers, loads a WiFi list into the local DAO, and starts the
 * location and upload services. One receiver shows or hides the unread-message dots, and the other
 * drops cached tab fragments after login. The index field is shared state: the tab listener writes
 * it, and the receivers and back key read it. Static helpers cover device registration over HTTP,
 * status bar styling and local IP lookup.
 */
package com.brarinor.znzf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.activity.QuestionsAnswersActivity;
import com.brarinor.znzf.base.BaseFragment;
import com.brarinor.znzf.bean.WiFiInfo;
import com.brarinor.znzf.dao.MainDao;
import com.brarinor.znzf.fragment.FirstIndexFragment;
import com.brarinor.znzf.fragment.MapFragment;
import com.brarinor.znzf.fragment.SearchFragment;
import com.brarinor.znzf.fragment.SettingFragment;
import com.brarinor.znzf.fragment.WeiChatFragment;
import com.brarinor.znzf.service.LocationService;
import com.brarinor.znzf.service.UpLoadService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.UpdateManager;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.Custom_statusbar;
import com.brarinor.znzf.view.zxing.CaptureActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends FragmentActivity {

	public static final String tag="HomeFragment";
	
	/**
	 * The adapter is driven by hand: the tab listener calls instantiateItem, setPrimaryItem and
	 * finishUpdate with layout_content as the container, so fragments are added to and removed
	 * from that FrameLayout through one fragment transaction per update.
	 */
	FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
	    @Override
	    public int getCount() {
	         // Fixed at five to match the five radio buttons handled in the tab listener; getItem
	         // returns null for any other position.
	         return 5;
	    }
	
	    @Override
	    public Fragment getItem(int arg0) {
	    	// Each call builds a new fragment. Positions 0, 1, 3 and 4 are also kept in fields so the
	    	// receivers, the tab listener and the back key can reach them. Any position outside 0..4 returns null.
	    	BaseFragment baseFragment = null; 
	        switch (arg0) {
			 case 0:
					fristFragment = new FirstIndexFragment();
					baseFragment = fristFragment;
	                 break;
			case 1:
				mapFragment = new MapFragment();
				baseFragment = mapFragment;
				break;
			case 2:
				baseFragment = new SearchFragment();
				break;
			case 3:
				weiChatFragment=new WeiChatFragment();
				baseFragment=weiChatFragment;
				break;

			case 4:
				settingFragment = new SettingFragment();
				baseFragment = settingFragment;
				break;

			default:
				break;
			}
	        return baseFragment;
	    }
	
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        super.destroyItem(container, position, object);
	    }
	
	    @Override
	    public int getItemPosition(Object object) {
	        return super.getItemPosition(object);
	    }
	};
	
	private MessageReceiver mMessageReceiver;
	public static final String lOGIN_ACTION="com.brarinor.znzf.Login";
	
	/**
	 * onCreate calls this once, and onDestroy unregisters mMessageReceiver unconditionally, so
	 * registration must happen before the activity can be destroyed. The priority only affects
	 * ordering among ordered broadcasts.
	 */
	public void registerMessageReceiver(){
		mMessageReceiver=new MessageReceiver();
		IntentFilter filter=new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(lOGIN_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	
	public class MessageReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context,Intent intent){
			// Destroying the cached chat and settings fragments and nulling their fields makes the
			// next instantiateItem for position 3 or 4 fall through to getItem and build fresh
			// instances. Settings is kept when it is the visible tab (index 4), but chat is
			// dropped even when visible. destroyItem only queues removal in the adapter's pending
			// transaction, which is committed by the next finishUpdate in the tab listener.
			if(lOGIN_ACTION.equals(intent.getAction())){
			LogUtils.i("setttingFragmentaa:"+index);
			if(index!=4&&settingFragment!=null){
				LogUtils.i("setttingFragment: MessageReceiver");
			 settingFragment.onPause();
			 fragmentStatePagerAdapter.destroyItem(layout_content,4,settingFragment);
			 settingFragment=null;
			}
			if(weiChatFragment!=null){
					 weiChatFragment.onPause();
					 fragmentStatePagerAdapter.destroyItem(layout_content,3,weiChatFragment);
					 weiChatFragment=null;
			}
			}
		}
	}
	
	@Override
	protected void onResume(){
		// Marks the activity as in the foreground, then refreshes the unread-message state for the
		// stored USERID.
		StartStatus=true;
		super.onResume();
		jsonUtils.MessageUnread(this, SharedPreferencesUtil.getString(MainActivity.this, "USERID"));
	}
	/**
	 * Static, so it is shared by every instance; onCreate and onResume set it true, and onPause
	 * and onDestroy set it false.
	 */
	public static boolean StartStatus=false;
	@SuppressLint("SdCardPath")
	private void  UpDateVesion(){
		 	/**
	         * 我们放在网上的更新文件的地址
	         */
	        String version_url = IP.UpdatePath+MD5Utils.md5("YOUR_APP_KEY")+"&packagename=" + getPackageName();
	        /**
	         * 下载到本地的目录
	         */
	        String save_path = "/sdcard/ihkdata/";
	        // The manager gets the built query URL and the download directory, and checkUpdate
	        // starts the check. This runs in onCreate before the content view exists.
	        mUpdateManager = new UpdateManager(this, version_url, save_path);
	        mUpdateManager.checkUpdate();
	}
	
	private UpdateManager mUpdateManager;
	private RadioButton weiChat;
	private HasMessageReceiver receiver;
	private SettingFragment settingFragment;
	private WeiChatFragment weiChatFragment;
	private MainDao dao;
	private View doc;
	private ImageView doc2;
	private TextView textView_zyt;
	/**
	 * 底部切换的Fragment
	 */
	private RadioGroup main_radio;
	private FrameLayout layout_content;
	private FirstIndexFragment fristFragment;
	private MapFragment mapFragment;
	public HttpUtils httpUtils;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// indexOf returning a value greater than 0 requires "test." to appear after the first
		// character, so a URL that begins with it would not show the toast.
		if (IP.BASE_URL.indexOf("test.") > 0) {
			Toast.makeText(this, "测试机", Toast.LENGTH_SHORT).show();
		}
		
		// A stored 0 is treated as no stamp yet. The yyyyMMdd text is parsed to an eight-digit
		// integer, which fits in an int and is written only on that first run.
		int date=SharedPreferencesUtil.getInt(this, "messageCenterCreateDate");
		if(date==0){
			long time=System.currentTimeMillis();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Date date1=new Date(time);
			SharedPreferencesUtil.saveInt(this, "messageCenterCreateDate", Integer.valueOf((formatter.format(date1))));
		}
		StartStatus=true;
		
	
		registerMessageReceiver();
		UpDateVesion();
		
		// requestWindowFeature must come before setContentView or Android throws. The two calls
		// above do not touch the content view, so their position is harmless.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		httpUtils = new HttpUtils();
		layout_content = (FrameLayout) findViewById(R.id.layout_content);
		main_radio = (RadioGroup) findViewById(R.id.main_radio);
	
		doc = findViewById(R.id.main_doc);
		weiChat = (RadioButton) findViewById(R.id.WeiChat);
		textView_zyt=(TextView)findViewById(R.id.textView_zyt);
		ZYTOnClick();
		doc2 = (ImageView) findViewById(R.id.main_doc2);
		int width = ScreenUtils.getScreenWidth(this);
		// The dots are placed by screen fraction: on a 1080 px wide screen, doc sits at 675 px and
		// doc2 at 945 px, each plus 10 dp, and both sit 3 dp from the top.
		doc.setX((width * 5 / 8) + DensityUtil.dip2px(this, 10));
		doc.setY(DensityUtil.dip2px(this, 3));
		doc2.setX((width * 7 / 8) + DensityUtil.dip2px(this, 10));
		doc2.setY(DensityUtil.dip2px(this, 3));
		// 消息提醒
		receiver = new HasMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.hasMessage");
		registerReceiver(receiver, filter);
		dao = new MainDao(this);
		// Sets the initial state of the settings dot from the DAO's unread count;
		// HasMessageReceiver updates it later.
		if (dao.findMessageUnReadCount() != 0) {
			doc2.setVisibility(View.VISIBLE);

		} else {
			doc2.setVisibility(View.GONE);
		}

		// Each checked-tab change sets index, runs that tab's side effects, and then shows the
		// fragment for index.
		main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
					
				case R.id.rb_function:
					index = 0;
					if (fristFragment != null) {
						
						if (AppUtils.isNetworkAvailable(MainActivity.this)) {
							 if(!SharedPreferencesUtil.getBoolean(MainActivity.this, "downInfo")){
							 SharedPreferencesUtil.saveBoolean(MainActivity.this, "downInfo", true); 
							 }
							 String city=SharedPreferencesUtil.getString(MainActivity.this,"city");
							// Each download is retried only when its stored status string equals
							// "Failure". The region and parameter requests append the city name
							// read from preferences just above.
							if(SharedPreferencesUtil.getString(MainActivity.this,
									"getusageinfo").equals("Failure"))
							fristFragment.getusageinfo(IP.SELECT_WAP_PPT_USAGEINFO
									+ MD5Utils.md5("YOUR_APP_KEY"));
							if(SharedPreferencesUtil.getString(MainActivity.this,"DownCity").equals("Failure"))
							fristFragment.DownCity(
									MainActivity.this, 
									IP.SELECT_CITY
									+ MD5Utils.md5("YOUR_APP_KEY")
									);
							if(SharedPreferencesUtil.getString(MainActivity.this,"DownRegion").equals("Failure"))
							fristFragment.DownRegion(
									MainActivity.this, 
									IP.SELECT_REGION
									+ MD5Utils.md5("YOUR_APP_KEY")
									+"&cityName="
									+city);
							if(SharedPreferencesUtil.getString(MainActivity.this,"DownParam").equals("Failure"))
							fristFragment.DownParam( 
									MainActivity.this,
									 IP.SELECT_TYPE
									+ MD5Utils.md5("YOUR_APP_KEY")
									+"&type=&cityName="
									+city);
						}
					}
					break;

				case R.id.Map:
					index = 1;
					if (mapFragment != null) {
						// Map overlays are reset and reloaded only when the stored CityID differs
						// from the cityId the map fragment last used.
						if (!(SharedPreferencesUtil.getString(
								MainActivity.this, "CityID").equals(mapFragment.cityId))) {
							
							mapFragment.AllRest();
							mapFragment.InitOverlay_data();
						}
					}
					if (mapFragment != null) {
				 		
					}
					break;

				case R.id.search_Voice:
					index = 2;
					break;

				case R.id.WeiChat:
					index = 3;
					// Opening chat hides the chat dot, and HasMessageReceiver will not show it
					// again while index stays 3.
					doc.setVisibility(View.INVISIBLE);
					break;

				case R.id.rb_setting:
					index = 4;
					break;
				}
				// instantiateItem returns the fragment the adapter still holds for index, or calls
				// getItem to build one. setPrimaryItem works from the fragment object, so the 0
				// passed as position does not select tab 0. finishUpdate commits the pending
				// transaction, including any removals queued by MessageReceiver.
				Fragment fragment = (Fragment) fragmentStatePagerAdapter.instantiateItem(layout_content, index);
				fragmentStatePagerAdapter.setPrimaryItem(layout_content, 0, fragment);
    			//  一定要记得提交
    			fragmentStatePagerAdapter.finishUpdate(layout_content);
			}
		});
		// Checking the button fires the listener above, so the first tab is shown and index is 0
		// before the rest of onCreate runs.
		main_radio.check(R.id.rb_function);
		// This must come after dao is created, because the URL reads its last update time.
		Http_getWiFiInfo();
		//开启定位服务
		startService(new Intent(MainActivity.this,LocationService.class));
		//开启上传服务
		startService(new Intent(MainActivity.this,UpLoadService.class));
		// When no user id is stored, "0" is sent in its place.
		String usersId=SharedPreferencesUtil.getString(MainActivity.this, "USERID");
		if(usersId==null||usersId.equals("")){
			jsonUtils.RequestNetwork(this,"0");
		}else{
			jsonUtils.RequestNetwork(this,usersId);
		}
	}
	private void ZYTOnClick() {
		textView_zyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//启动问答页
				startActivity(new Intent(MainActivity.this,QuestionsAnswersActivity.class));
			}
		});
	}

	/**
	 * 请求注册接口；tag为空时保存返回的用户ID，tag为"isLogin"时只记录返回信息
	 */
	public static String registerPhone(final Context context, String url, final String tag) {
		// The request is asynchronous, so the method always returns the empty string; results are
		// handled only in the callbacks. With no network, nothing is sent.
		String strRtn = "";
		if (AppUtils.isNetworkAvailable(context)) {
			HttpUtils httpUtils2 = new HttpUtils();
			httpUtils2.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					if (tag.equals("")) {
						Toast.makeText(context, "网络异常，请稍后重试...", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result = arg0.result;
					if (tag.equals("")) {
						// The check passes when "result" appears anywhere after the first
						// character of the response, such as after an opening brace. The id is
						// then read from the object under "data".
						if (result.indexOf("result") > 0) {
							try {
								JSONTokener jsonParser = new JSONTokener(result);
								JSONObject person = (JSONObject) jsonParser.nextValue();
								JSONTokener jsonParser1 = new JSONTokener(person.get("data").toString());
								JSONObject person1 = (JSONObject) jsonParser1.nextValue();
								// A non-empty id is written to every chatperson row whose wxno is
								// empty or null, inside a transaction. USERID is saved only if the
								// update runs without throwing, and userID_flag is cleared whether
								// it succeeds or not.
								if (!person1.getString("id").equals("")) {
									SQLiteDatabase db = context.openOrCreateDatabase(context.getResources()
											.getString(R.string.dbname), 0, null);
									db.beginTransaction();
									try {
										db.execSQL("update chatperson set wxno=? where wxno='' or  wxno is null",
												new Object[] { person1.getString("id") });
										db.setTransactionSuccessful();
										SharedPreferencesUtil.saveString(context, "USERID", person1.getString("id"));
									} finally {
										db.endTransaction();
										MyApplication.userID_flag = false;
									}
									db.close();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else if (tag.equals("isLogin")) {
						// With the "isLogin" tag the response is parsed only to log its msg; any
						// other non-empty tag ignores the response.
						LogUtils.i("从置业端获取盘源：："
								+ new Gson().fromJson(result, ResultUtils.class).getMsg());
					}
				}
			});
		}
		return strRtn;
	}

	/**
	 * Without the super call, nothing, including fragment state, is written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	public class HasMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A "hasMessage" action shows the chat dot unless the chat tab is visible. A
			// "settingmsg" action recounts unread messages from the DAO, caches the count in
			// preferences, and shows doc2 when that count is non-zero.
			if (intent.getStringExtra("action").equals("hasMessage")) {
				if (index != 3)
					doc.setVisibility(View.VISIBLE);
			} else if (intent.getStringExtra("action").equals("settingmsg")) {
				SharedPreferencesUtil.saveInt(context, "settingmsg",dao.findMessageUnReadCount());
				if (SharedPreferencesUtil.getInt(context, "settingmsg") != 0) {
					doc2.setVisibility(View.VISIBLE);

				} else {
					doc2.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// On the map tab, back steps through three levels in order: close the open detail panel
		// and restore the panorama marker if needed, else cancel a pending loading request, else
		// ask to exit. This path assumes mapFragment is non-null whenever index is 1. Every other
		// tab goes straight to the exit dialog.
		switch (index) {
		// 底图
		case 1:
			if (mapFragment.getShowOut()) {
				// 内容页收回
				mapFragment.hide_detail();
				if (mapFragment.isPanoViewShowWhenMarkerClick()) {
					mapFragment.showPanoViewSmallMarker();
				}
			} else {
				// 取消弹出框请求数据
				if (mapFragment.loadingDialog != null) {
					mapFragment.loadingDialog.dismiss();
					mapFragment.loadingDialog = null;
					mapFragment.http_handler.cancel();
				} else {
					Dialog();
				}
			}
			
			break;

		default:
			Dialog();
			break;
		}
	}

	public void Dialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// show() must come before the window's setContentView, because AlertDialog installs its
		// own layout when first shown and would replace a view set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		View dialogview = View.inflate(this, R.layout.dialog_truefalse, null);
		((TextView) dialogview.findViewById(R.id.textview_msg)).setText("你确定要退出吗？");
		// 设置布局
		window.setContentView(dialogview);
		TextView ok = (TextView) window.findViewById(R.id.textview_confirm);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the user to the home screen and then kills this process, which also stops
				// the services started in onCreate.
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		TextView cancel = (TextView) window.findViewById(R.id.textview_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StartStatus=false;	
		// Both receivers were registered in onCreate, so each is unregistered exactly once here.
		unregisterReceiver(receiver);
		unregisterReceiver(mMessageReceiver);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        StartStatus=false;
    }

	
	//设置状态栏
	public static void changeStatusbar(Activity activity, Window window) {
		new Custom_statusbar().CustomStatusbar(activity, window);
	}

	 /**
     * 获取内网IP地址
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the host address of the first non-loopback address found while walking
            // interfaces in enumeration order, which may be IPv6. Returns null when no such
            // address exists or the interface lookup throws SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        	
        }
        return null;
    }
	
	private void Http_getWiFiInfo(){
		// The request passes the DAO's last update time as lastGetTime. Network failures are
		// ignored, and parse or save errors are caught and printed, so the stored list is left
		// unchanged.
		String url = IP.getWiFiInfo + MD5Utils.md5("YOUR_APP_KEY")
				+ "&lastGetTime=" + dao.get_UpDataTime();
		LogUtils.d("获取wifi列表信息="+url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					Gson gson = new Gson();
					WiFiInfo wiFiInfo = gson.fromJson(arg0.result,
							WiFiInfo.class);
					dao.Save_WiFiInfo(wiFiInfo);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	  /**
	     * Android 6.0以上动态权限适配
	     */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 100, the camera, opens CaptureActivity for result with request code 1 once
		// permission is granted. Code 102, location, only logs or shows a toast. Any other code is
		// ignored, as is an empty grant array.
		switch (requestCode) {
			case 100:// 照相机的请求码
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					LogUtils.i("设置成功");
					// 权限被同意后要做的事情
					startActivityForResult(new Intent(MainActivity.this, CaptureActivity.class), 1);
				} else {
					LogUtils.i("设置失败");
				}
				break;
			case 102:// 定位的请求码
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					LogUtils.i("定位成功");

				} else {
					Toast.makeText(this, "定位权限未开通", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}


}
