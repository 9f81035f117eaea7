/*
 * Hosts four browsing-history pages in a ViewPager, with a sliding cursor and red-highlighted
 * titles, and lets the user clear the history of the highlighted page. onCreate sends a GET for
 * the display type. init() builds the cursor and tabs only once that request succeeds, fails, or
 * is skipped for lack of network, so the views stay null until then. On a reply with code 10000,
 * the returned type picks the starting page. The red title colour also records the current page:
 * the delete dialog reads it both to word its message and to choose the browseType sent to the
 * clear endpoint.
 */
package com.brarinor.znzf.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MessageCenterAdapter;
import com.brarinor.znzf.fragment.BrowseHistory1Fragment;
import com.brarinor.znzf.fragment.BrowseHistory2Fragment;
import com.brarinor.znzf.fragment.BrowseHistory3Fragment;
import com.brarinor.znzf.fragment.BrowseHistory4Fragment;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

@SuppressLint("ResourceAsColor")
public class CookiesActivity extends FragmentActivity implements OnPageChangeListener, OnClickListener {

	private TextView textview_NewHouse_Cookies, textview_secondhouse_Cookies, textview_rentingHouse_Cookies, textview_store_Cookies, textview_Broker_Cookies;
	private ImageView imageView;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private MessageCenterAdapter adapter;
	private TextView imageview_back;
	private ImageView imgview_delete;//删除
	private ViewPager viewPager;
	private int bmpW;// 动画图片宽度
	/**
	 * Built once in onCreate for the initial load; clear requests build their own URL in Dialog().
	 */
	private String uri;
    /**
     * Replaced by a new dialog on every request, and the request's callbacks dismiss whichever
     * dialog is stored here at that moment.
     */
    private Dialog loadingDialog;
    private ResultUtils resultUtils;
	private Gson gson ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cookies);
		resultUtils = new ResultUtils();
		gson= new Gson();

		// The load URL joins the show-type endpoint, an MD5 digest of a fixed string and
		// dataType=BROWSE.
		uri=IP.getShowType+ MD5Utils.md5("ihkapp_web")+"&dataType=BROWSE";
		uri = WebViewActivity
				.urlparam(CookiesActivity.this, uri);
		LogUtils.i("浏览历史url："+uri);
		// An empty where tag marks the initial load, so init() runs whatever the outcome.
		RequestNetwork(uri, "");
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

    /**
     * @Description 初始化控件
     */
    private void initView() {
        textview_NewHouse_Cookies = (TextView) findViewById(R.id.textview_NewHouse_Cookies);
        textview_secondhouse_Cookies = (TextView) findViewById(R.id.textview_secondhouse_Cookies);
        textview_rentingHouse_Cookies = (TextView) findViewById(R.id.textview_rentingHouse_Cookies);
        textview_Broker_Cookies = (TextView) findViewById(R.id.textview_Broker_Cookies);

		imageview_back = (TextView) findViewById(R.id.imageview_back);
		imgview_delete = (ImageView) findViewById(R.id.imgview_delete);
		// The back and delete views are both routed to onClick(View), which tells them apart by
		// id.
		imgview_delete.setOnClickListener(this);
		imageview_back.setOnClickListener(this);
		/**
		 *  初始化页卡标题颜色、点击事件及viewPager
		 *  */
        textview_NewHouse_Cookies.setTextColor(Color.RED);
        textview_secondhouse_Cookies.setTextColor(Color.BLACK);
        textview_rentingHouse_Cookies.setTextColor(Color.BLACK);
        textview_Broker_Cookies.setTextColor(Color.BLACK);
        // Each title's index matches the order in which the tabs are added to the adapter below.
        textview_NewHouse_Cookies.setOnClickListener(new MyOnClickListener(0));
        textview_secondhouse_Cookies.setOnClickListener(new MyOnClickListener(1));
        textview_rentingHouse_Cookies.setOnClickListener(new MyOnClickListener(2));
        textview_Broker_Cookies.setOnClickListener(new MyOnClickListener(3));
        viewPager = (ViewPager) findViewById(R.id.message_viewPager);
        adapter = new MessageCenterAdapter(CookiesActivity.this);

		viewPager.setOnPageChangeListener(this);

		// 添加页卡
        adapter.addTab(BrowseHistory1Fragment.class, null);
        adapter.addTab(BrowseHistory2Fragment.class, null);
        adapter.addTab(BrowseHistory3Fragment.class, null);
        adapter.addTab(BrowseHistory4Fragment.class, null);
        // A limit of 4 keeps all four pages alive whichever page is selected.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
		// setOnPageChangeListener holds a single listener, so this one replaces the activity
		// registered above and drives the cursor and title colours.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

    /**
     * @Description 初始化游标图片
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        // The bitmap is decoded only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.redline).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // This centres the cursor under the first quarter of the screen; for example, a 1080-pixel
        // screen and a 120-pixel line give (270 - 120) / 2 = 75.
        offset = (screenW / 4 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

	/**
	 * InitImageView must run first: initView creates MyOnPageChangeListener, whose field
	 * initializers read offset and bmpW.
	 */
	private void init() {
        InitImageView();
        initView();
	}

	/**
	 * Target for the response's data object; only its type field is read, to choose the starting
	 * page.
	 */
	public class Data {
		public String type;
	}

	@SuppressLint("ResourceAsColor")
	public class MyOnPageChangeListener implements OnPageChangeListener {

        /**
         * The distance between adjacent cursor positions; with offset 75 and bmpW 120 it is 270,
         * one quarter of a 1080-pixel screen.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量
		@SuppressLint("ResourceAsColor")
		@Override
		public void onPageSelected(int arg0) {
			// The animation moves the cursor from the old page's position to the new one, for
			// example 0 to 540 when going from page 0 to page 2. Because fillAfter keeps the end
			// position, each move starts where the last one ended.
			Animation animation = new TranslateAnimation(one * currIndex,one * arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			imageView.startAnimation(animation);
			// Each branch for pages 0 to 3 leaves exactly one title red, which keeps Dialog() and
			// its confirm button in step with the visible page.
			if (currIndex == 0)  {
                textview_NewHouse_Cookies.setTextColor(Color.RED);
                textview_secondhouse_Cookies.setTextColor(Color.BLACK);
                textview_rentingHouse_Cookies.setTextColor(Color.BLACK);
                textview_Broker_Cookies.setTextColor(Color.BLACK);
			} else if (currIndex == 1) {
                textview_NewHouse_Cookies.setTextColor(Color.BLACK);
                textview_secondhouse_Cookies.setTextColor(Color.RED);
                textview_rentingHouse_Cookies.setTextColor(Color.BLACK);
                textview_Broker_Cookies.setTextColor(Color.BLACK);
			} else if (currIndex == 2) {
                textview_NewHouse_Cookies.setTextColor(Color.BLACK);
                textview_secondhouse_Cookies.setTextColor(Color.BLACK);
                textview_rentingHouse_Cookies.setTextColor(Color.RED);
                textview_Broker_Cookies.setTextColor(Color.BLACK);
			} else if (currIndex == 3) {
                textview_NewHouse_Cookies.setTextColor(Color.BLACK);
                textview_secondhouse_Cookies.setTextColor(Color.BLACK);
                textview_rentingHouse_Cookies.setTextColor(Color.BLACK);
                textview_Broker_Cookies.setTextColor(Color.RED);
			} else if (currIndex == 4) {
                textview_NewHouse_Cookies.setTextColor(Color.BLACK);
                textview_secondhouse_Cookies.setTextColor(Color.BLACK);
                textview_rentingHouse_Cookies.setTextColor(Color.BLACK);
                textview_Broker_Cookies.setTextColor(Color.BLACK);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	private class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// setCurrentItem fires onPageSelected, so a tap on a title moves the cursor and
			// recolours the titles the same way a swipe does.
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.imageview_back :
			finish();
			break;
		case R.id.imgview_delete :
			Dialog();
			break;
		}
		
	}

	/**
	 * Serves both the initial load (empty where) and clears (where "del"); the tag decides whether
	 * init() runs and how the outcome is reported.
	 */
	private void RequestNetwork(String uri, final String where){
		if (AppUtils.isNetworkAvailable(CookiesActivity.this)) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            loadingDialog.show();
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.GET, uri, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result = arg0.result;
                    loadingDialog.dismiss();
					// init() runs before the reply is parsed, so viewPager exists when the
					// returned type selects a page.
					if (!where.equals("del")) {
						init();
					}
					// The reply is parsed only when "result" occurs past its first character,
					// which a JSON object holding that key meets.
					if (result.indexOf("result") > 0) {
						resultUtils = gson.fromJson(result, ResultUtils.class);
						// Only result code 10000 is acted on; any other code leaves the screen as
						// init() set it up.
						if (resultUtils.getResult() == 10000) {
							if (where.equals("del")) {
								 Intent msgIntent = new Intent("com.brarinor.znzf.Cookies");
								 sendBroadcast(msgIntent);
								Toast.makeText(CookiesActivity.this, resultUtils.getMsg(), Toast.LENGTH_SHORT).show();
							} else {
								// The data object is serialized and parsed again to turn it into
								// Data; a missing type leaves data.type null.
								Data data = gson.fromJson(gson.toJson(resultUtils.getData()),Data.class);
								LogUtils.i("data.type:"+(data == null ? null : data.type));
								// The type-to-page mapping follows the same order as the
								// browseType values in Dialog(); a null or unknown type leaves the
								// first page selected.
								if (data == null || data.type == null) {
									// 无类型时停留在第一个页卡
								} else if (data.type.equalsIgnoreCase("NEW")) {//新房
									viewPager.setCurrentItem(0);
								} else if (data.type.equalsIgnoreCase("SECOND")) {//二手房
									viewPager.setCurrentItem(1);
								} else if (data.type.equalsIgnoreCase("RENT")) {//租房
									viewPager.setCurrentItem(2);
								} else if (data.type
										.equalsIgnoreCase("SHANG_YE")) {//商业
									viewPager.setCurrentItem(3);
								}
							}
						}
					}
				}
				@Override
				public void onFailure(HttpException arg0, String arg1) {
                    // On failure, a clear only reports the error, while the initial load still
                    // builds the screen.
                    loadingDialog.dismiss();
                    if (where.equals("del")) {
                        Toast.makeText(CookiesActivity.this, "清除失败", Toast.LENGTH_SHORT).show();
                    } else {
                        init();
                    }
				}
			});
		} else {
			// Without a network, no request is sent and no loading dialog is shown.
			if(where.equals("del")){
				Toast.makeText(CookiesActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
			}else{
				init();
			}
		}
	}
	
	


	/**
	 * Builds a confirmation dialog whose text and action depend on which title is currently red.
	 */
	public void Dialog() {
		final AlertDialog dlg = new AlertDialog.Builder(CookiesActivity.this).create();
		dlg.show();
		final Window window = dlg.getWindow();
		View dialogview = View.inflate(CookiesActivity.this,R.layout.dialog_truefalse, null);

		TextView textview_msg  = (TextView) dialogview.findViewById(R.id.textview_msg);
		// If no title is red, the message keeps whatever text the layout provides.
		if (textview_NewHouse_Cookies.getCurrentTextColor() == Color.RED) {
			textview_msg.setText("是否清除所有"+textview_NewHouse_Cookies.getText()+"的浏览记录?");
		} else if (textview_secondhouse_Cookies.getCurrentTextColor() == Color.RED) {
			textview_msg.setText("是否清除所有"+textview_secondhouse_Cookies.getText()+"的浏览记录?");
		} else if (textview_rentingHouse_Cookies.getCurrentTextColor() == Color.RED) {
			textview_msg.setText("是否清除所有"+textview_rentingHouse_Cookies.getText()+"的浏览记录?");
		} else if (textview_Broker_Cookies.getCurrentTextColor() == Color.RED) {
			textview_msg.setText("是否清除所有"+textview_Broker_Cookies.getText()+"的浏览记录?");
		}

		window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		// The dialog is shown first and its window content is then replaced, so the buttons are
		// looked up in the window after this call.
		window.setContentView(dialogview);
		TextView textview_confirm=(TextView) window.findViewById(R.id.textview_confirm);
		textview_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each branch sends the browseType of the red tab, together with the stored USERID
				// and the push id.
				if (textview_NewHouse_Cookies.getCurrentTextColor() == Color.RED) {
					RequestNetwork(IP.SELECT_CLEAR_BROWSE + MD5Utils.md5("ihkapp_web")+ "&usersId="+ SharedPreferencesUtil.getString(CookiesActivity.this, "USERID")+ "&browseType=NEW"+"&userPushToken="
							+AppUtils.getJpushID(getApplicationContext()), "del");
				} else if (textview_secondhouse_Cookies.getCurrentTextColor() == Color.RED) {
					RequestNetwork(IP.SELECT_CLEAR_BROWSE + MD5Utils.md5("ihkapp_web")+ "&usersId="+ SharedPreferencesUtil.getString(CookiesActivity.this, "USERID")+ "&browseType=SECOND"+"&userPushToken="
							+AppUtils.getJpushID(getApplicationContext()), "del");
				} else if (textview_rentingHouse_Cookies.getCurrentTextColor() == Color.RED) {
					RequestNetwork(IP.SELECT_CLEAR_BROWSE + MD5Utils.md5("ihkapp_web")+ "&usersId="+ SharedPreferencesUtil.getString(CookiesActivity.this, "USERID")+ "&browseType=RENT"+"&userPushToken="
							+AppUtils.getJpushID(getApplicationContext()), "del");
				} else if (textview_Broker_Cookies.getCurrentTextColor() == Color.RED) {
					RequestNetwork(IP.SELECT_CLEAR_BROWSE + MD5Utils.md5("ihkapp_web")+ "&usersId="+ SharedPreferencesUtil.getString(CookiesActivity.this, "USERID")+ "&browseType=SHANG_YE"+"&userPushToken="
							+AppUtils.getJpushID(getApplicationContext()), "del");
				} 
				// The dialog closes as soon as the request starts; the outcome arrives later
				// through RequestNetwork's callbacks.
				dlg.dismiss();
			}
		});
		TextView cancel=(TextView) window.findViewById(R.id.textview_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

}
