/*
 * Shows a private image gallery for one estate, grouped into image categories, and lets the user
 * control uploads of locally queued pictures. onCreate fetches the category list over HTTPS, and
 * the handler turns each outcome into a show(...) state. onCreateSuccessed and initData build one
 * PicPager per category inside a ViewPager with a tab indicator. A handler message that re-posts
 * itself polls the upload database every second to refresh a badge count and the upload toggle.
 * That toggle, the mobile-data dialog and the polling step all read and write static flags here
 * and on MyApplication.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.base.BasePager;
import com.brarinor.znzf.bean.UserPicBean;
import com.brarinor.znzf.dao.UpLoadPicDao;
import com.brarinor.znzf.pager.PicPager;
import com.brarinor.znzf.popupwindow.RemindPopupWindow;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UIUtils;
import com.brarinor.znzf.view.Mydialog;
import com.brarinor.znzf.view.pagerindicator.TabPageIndicator;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * The static instance field points at the most recently created activity and is cleared in
 * onDestroy only if it still points at this one.
 */
public class UpPicActivity extends BaseActivity2 {
	private InternetUtils internetUtils;
	@ViewInject(R.id.lly_contentuppic)
	private LinearLayout lly_contentuppic;
	@ViewInject(R.id.title_bar_leftback)
	private TextView title_bar_leftback;
	@ViewInject(R.id.title_bar_right_ic1)
	private ImageView title_bar_right_ic1;
	@ViewInject(R.id.title_bar_right_ic2)
	private ImageView title_bar_right_ic2;
	@ViewInject(R.id.title_bar_centre)
	private TextView title_bar_centre;
	@ViewInject(R.id.title_line)
	private View title_line;
	@ViewInject(R.id.ll_indicator)
	private LinearLayout ll_indicator;
	@ViewInject(R.id.indicator)
	private TabPageIndicator indicator;
	@ViewInject(R.id.pager)
	private ViewPager pager;

	@ViewInject(R.id.updata_b)
	private CheckBox updata_b;
	@ViewInject(R.id.updata_ll)
	private LinearLayout updata_ll;
	@ViewInject(R.id.updata_iv)
	private ImageView updata_iv;
	@ViewInject(R.id.updata_tv)
	private TextView updata_tv;
	private BadgeView badgeView;
	private RemindPopupWindow pWindow;
	private List<BasePager> pagerList = new ArrayList<BasePager>();
	private HttpUtils httpUtils;
	private UserPicBean userPicBean;
	private List<UserPicBean.Data> lists;
	private MyPagerAdapter myPagerAdapter;
	private String imageType;
	private ArrayList<String> piccollection;
	private String uri;
	/**
	 * Handler message codes; UpDate_Count (4) is also re-posted by its literal value at the end of
	 * its own case.
	 */
	private final int Layout_Sucess = 0;
	private final int Layout_Empty = 1;
	private final int Layout_ERROR = 2;
	private final int Layout_Loading = 3;
	private final int Upload_Success = 5;
	private final int Upload_Failure = 6;
	private final int UpDate_Count = 4;
	private String[] tilte = new String[] { "新房", "二手房", "租房", "商铺", "写字楼",
			"购房工具" };
	private View viewmain;
	private int counter;
	/**
	 * Sent as the type query parameter in both the category request and every per-category picture
	 * URL.
	 */
	private String type = "pri";
	private String userId = "";
	private String propertyId = "";
	private String estateId = "";
	private String estateName = "";
	private String result = "";
	private String data = "";
	private UpLoadPicDao dao;// 图片上传数据库操作类
	/**
	 * Static, so every instance and any other code sees the same upload switch; true means
	 * uploading is on and the icon shows the running state.
	 */
	public static boolean yun_flag = false;// 上传状态
	/**
	 * One-shot request for automatic start: the polling step consumes it (sets it false) the first
	 * time pending pictures exist.
	 */
	public static boolean upLoad_real;
	/**
	 * Index of the selected tab, updated by the page listener and used by the polling step to
	 * refresh only the visible page.
	 */
	int mposition = 0;//当前页码
	/**
	 * Pending count from the previous poll, kept to detect the moment the queue drains.
	 */
	int lastcount = 0;//记录上一次未上传的数量
	public static UpPicActivity instance;

	/**
	 * All cases run on the main thread, so they can touch views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Layout_Sucess:
				show("sucess");
                LogUtils.i("aaaaaaaaaaaaaaa");
				break;
			case Layout_Empty:
				show("empty");
				break;
			case Layout_ERROR:
				show("error");
				break;
			case Layout_Loading:
				show("loading");
				break;
			case Upload_Success:
				ToastUtils.showShort("上传成功！");
				break;
			case UpDate_Count:
				String userId=SharedPreferencesUtil.getString(UIUtils.getContext(), "USERID");
				int	count=dao.GetCount(userId );
				// Reloads the visible page only on the transition to an empty queue, e.g. last
				// poll 3 and this poll 0; a steady 0 → 0 does nothing.
				if(lastcount !=0&& count==0){
					//更新当前页的图片预览
					BasePager basePager = pagerList.get(mposition);
                    basePager.initData();
				}
				lastcount=count;//获取未上传数量
				badgeView.setBadgeCount(count);
				if(count!=0){//当未上传数量不为零时，显示上传动画
					updata_ll.setVisibility(View.VISIBLE); 
				}else{//当未上传的数量为零时，隐藏上传动画
					updata_ll.setVisibility(View.GONE);
				}
		    	// With pending work, uploading off and an automatic start requested, mobile data
		    	// asks first through Dialog(); the Wi-Fi branch below starts at once.
		    	if(count>0 &&  !yun_flag &&upLoad_real&&MyApplication.wifi_tag==MyApplication.wifi_isclose){//如果获取到未上传个数并且主动设置标为打开状态，流量情况下
		    		upLoad_real=false;
		    		Dialog();
		    	}else if(count>0 &&  !yun_flag &&upLoad_real&&MyApplication.wifi_tag ==MyApplication.wifi_isopen){//如果获取到的未上传个数并且主动设置标为打开状态，wifi情况下
		            LogUtils.d("上传");
		    		upLoad_real=false;
		    		yun_flag=true;
					updata_iv.setBackgroundResource(R.drawable.yun_start);
					updata_tv.setText("正在上传图片，点击图标暂停上传");
					MyApplication.Setting_UpLoading_Butom=true;
		    	}
				// If MyApplication.Setting_UpLoading_Butom was cleared while yun_flag is still on,
				// the UI falls back to the paused state so icon and text stay in step with it.
				if(yun_flag==true&&MyApplication.Setting_UpLoading_Butom==false){//点击按钮之后
					yun_flag=false;
					LogUtils.d("停止");
					updata_iv.setBackgroundResource(R.drawable.yun_stop);
					updata_tv.setText("已暂停上传，点击图标继续上传");
					MyApplication.Setting_UpLoading_Butom=false;
				}
				// Re-posts the poll one second later; the loop ends only when onDestroy removes
				// all pending messages.
				handler.sendEmptyMessageDelayed(4, 1000);
				break;
			case Upload_Failure:
				ToastUtils.showShort("上传失败！");
				break;
			default:
				break;
			}
		}
	};
	private View remindview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		propertyId = intent.getStringExtra("propertyId");
		estateId = intent.getStringExtra("estateId");
		estateName = intent.getStringExtra("estateName");
		LogUtils.d("estateName111111111111="+estateName);
		userId = SharedPreferencesUtil.getString(UpPicActivity.this, "USERID");
		instance = this ;
		internetUtils = new InternetUtils(UpPicActivity.this);
		dao=new UpLoadPicDao(this);//获取数据库操作类
		httpUtils = new HttpUtils();
		// The SSL socket factory is configured before any request is sent, so sendHttp and the
		// pagers' URLs go through it.
		httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(UpPicActivity.this));
		lists = new ArrayList<UserPicBean.Data>();
		// 联网请求数据
		if (internetUtils.getNetConnect()) {
			sendHttp();
		} else {
			handler.sendEmptyMessage(Layout_ERROR);
		}

	}

	@Override
	public View SetTitleBar() {
		View titleBar = View.inflate(UpPicActivity.this, R.layout.title_bar,
				null);
		ViewUtils.inject(this, titleBar);
		title_bar_leftback.setVisibility(View.VISIBLE);
		title_line.setVisibility(View.VISIBLE);
		title_bar_right_ic2.setVisibility(View.VISIBLE);
		title_bar_right_ic2.setImageResource(R.drawable.picture_black);
		title_bar_right_ic1.setVisibility(View.VISIBLE);
		title_bar_right_ic1.setImageResource(R.drawable.updown_black);
		return titleBar;
	}

	@Override
	public View onCreateSuccessed() {
		viewmain = View.inflate(UpPicActivity.this, R.layout.activity_uppictrue,
				null);
		ViewUtils.inject(this, viewmain);
		title_bar_centre.setText(estateName + "私有图库");
		badgeView=new BadgeView(UpPicActivity.this);//获取未上传图片数量
		// The badge must exist before the first UpDate_Count runs, because that case calls
		// setBadgeCount on it.
		badgeView.setTargetView(updata_iv);
		
		// Starts the one-second polling loop; the message is only queued here, so it runs after
		// this method returns.
		handler.sendEmptyMessage(UpDate_Count);
		
		// 真实数据显示界面
		initData();
		return viewmain;
	}

	private void sendHttp() {
		// The md5 of a fixed string plus the estate and user identifiers form the query; the same
		// parameters are reused for each category URL in initData.
		String url = IP.WEIDIANUSERPIC + MD5Utils.md5("ihkapp_web") + "&type="
				+ type + "&userId=" + userId + "&propertyId=" + propertyId
				+ "&estateId=" + estateId;
		LogUtils.d("私有图库=" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						handler.sendEmptyMessage(Layout_ERROR);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.d("i", "--->结果集：" + result);
						// Responses without the text "result" after index 0 are ignored, leaving
						// the layout in whatever state it had.
						if (result.indexOf("result") > 0) {
							// An empty-string data value is rewritten to an empty JSON array so
							// Gson can map it to the list field instead of failing on a string.
							if (result.indexOf("\"data\":\"\"") > 0) {
								result = result.replace("\"data\":\"\"",
										"\"data\":[]");
							}
							Gson gson = new Gson();
							userPicBean = gson
									.fromJson(result, UserPicBean.class);
							// 10000 replaces the category list and posts the success state; 10008
							// only shows a message; any other code changes nothing.
							if (userPicBean.result == 10000) {
								lists.clear();
								lists.addAll(userPicBean.data);
								handler.sendEmptyMessage(Layout_Sucess);
							} else if (userPicBean.result == 10008) {
								ToastUtils.showShort(getResources().getString(
										R.string.msg));
							}
						}
					}
				});
	}

	/**
	 * Rebuilds pagerList from lists; both lists share indexes, which getPageTitle relies on.
	 */
	private void initData() {
		// 控件显示，创建被选中页的控件
		pagerList.clear();
		// With exactly one category a reminder overlay is added over the whole content; tapping
		// the upload icon in the title bar hides it.
		if (lists.size() == 1) {
			RelativeLayout.LayoutParams r1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			remindview = View.inflate(UpPicActivity.this,
					R.layout.remind_popupwindow, null);
			addContentView(remindview, r1);
		}

		for (int i = 0; i < lists.size(); i++) {
			String url = IP.WEIDIANPICLIST + MD5Utils.md5("ihkapp_web")
					+ "&type=" + type + "&userId=" + userId + "&propertyId="
					+ propertyId + "&estateId=" + estateId + "&imageType="
					+ lists.get(i).imageType;
			// Each category gets its own PicPager; the URLs differ only in imageType.
			pagerList.add(new PicPager(UpPicActivity.this, url));

		}
		// 设置适配器
		if (myPagerAdapter == null) {
			myPagerAdapter = new MyPagerAdapter();
			pager.setAdapter(myPagerAdapter);
		} else {
			myPagerAdapter.notifyDataSetChanged();
		}

		// 获取分页控件
		indicator.setViewPager(pager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				indicator.setCurrentItem(position);
				// Kept so the polling step can reload the page the user is looking at.
				mposition = position;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@OnClick({ R.id.title_bar_leftback, R.id.title_bar_right_ic1,
			R.id.title_bar_right_ic2, R.id.updata_iv, R.id.updata_b })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_leftback:
			this.finish();
			break;

		case R.id.title_bar_right_ic1:
			if (remindview != null)
				remindview.setVisibility(View.GONE);
			Intent intent = new Intent(UpPicActivity.this, SelectPicActivity.class);
			intent.putExtra("propertyId", propertyId);
			intent.putExtra("estateId", estateId);
			startActivity(intent);
			break;

		case R.id.title_bar_right_ic2:
			Intent intent1 = new Intent(UpPicActivity.this, PublicPicActivity.class);
			intent1.putExtra("propertyId", propertyId);
			intent1.putExtra("estateId", estateId);
			intent1.putExtra("estateName", estateName);
			startActivity(intent1);
			break;
		case R.id.updata_iv:
			// Toggles uploading; off-to-on goes straight through on Wi-Fi and through the
			// confirmation dialog otherwise, while on-to-off always pauses at once.
			if(yun_flag==false){
				//上传
				if(MyApplication.wifi_tag ==MyApplication.wifi_isopen){
					LogUtils.d("上传..");
					yun_flag=true;
					updata_iv.setBackgroundResource(R.drawable.yun_start);
					updata_tv.setText("正在上传图片，点击图标暂停上传");
					MyApplication.Setting_UpLoading_Butom=true;
				}else{
					Dialog();
				}
				
			}else{
				LogUtils.d("停止上传..");
				yun_flag=false;
				updata_iv.setBackgroundResource(R.drawable.yun_stop);
				updata_tv.setText("已暂停上传，点击图标继续上传");
				MyApplication.Setting_UpLoading_Butom=false;
			}
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 3 carries the picked picture paths and their image type; other codes leave
		// both fields untouched.
		if (resultCode == 3) {
			piccollection = data.getStringArrayListExtra("piccollection");
			imageType = data.getStringExtra("imageType");
			LogUtils.d("imageType=" + imageType);
			LogUtils.d("piccollection=" + piccollection.get(0));
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	// 自定义适配器
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagerList.get(position).getRootView());
			// Loads the page's data each time the ViewPager creates it, so pages scrolled back
			// into range are reloaded.
			pagerList.get(position).initData();
			return pagerList.get(position).getRootView();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The tab title is the category's imageType, taken from lists at the same index as
			// pagerList.
			return lists.get(position).imageType;
		}
	}
	
	/**
	 * Confirms mobile-data uploading; OK sets the same running state as the Wi-Fi path, while
	 * Cancel leaves uploading off.
	 */
	public void Dialog(){
		Mydialog dialog=new Mydialog(UpPicActivity.this, "您将使用手机流量上传图片,会消耗部分流量。", "继续上传", "取消"){	
			@Override
			public void OnClickOK() {
				yun_flag=true;
				updata_iv.setBackgroundResource(R.drawable.yun_start);
				updata_tv.setText("正在上传图片，点击图标暂停上传");
				MyApplication.Setting_UpLoading_Butom=true;
			}

			@Override
			public void OnClickCancel() {
				
			}
			
		};
		dialog.show();	
	}

	@Override 
   	protected 	void onDestroy()
	{
		// Removes the re-posting UpDate_Count and any queued layout messages so the handler stops
		// touching this activity's views.
		handler.removeCallbacksAndMessages(null);
		// Compared first so that a newer instance, if one was created, keeps its own reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	} 
	private void close() {
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.dismiss();
			pWindow = null;
		}
	}

}
