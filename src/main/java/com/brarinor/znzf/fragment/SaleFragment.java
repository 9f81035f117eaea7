/*
 * Collects a property-for-sale listing and posts it to the server, either as a new listing or as
 * an edit of one passed in the arguments. The form is made of text fields, list dialogs for area,
 * category, orientation and call hours, a photo grid, and a press-and-hold voice clip. Loading
 * runs in this order: onCreateView, then initView(View) to wire views and listeners, then DataView
 * to fill fields in edit mode, then the no-argument initView() to take a snapshot of the text
 * fields. Publishing reads the fields, validates them and builds the request in ReleasePost, asks
 * the campaign-info endpoint how many pictures are required, and then either shows Dialog_Pic or
 * posts through requstRentSale. Recording state lives in static fields (RECODE_STATE, recodeTime,
 * voiceValue, playState), which the touch listener, the poll Runnable and the main handler share.
 * Picked photos live in the static Bimp lists.
 */
package com.brarinor.znzf.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import cn.universaltools.permission.PermissionHelper;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AlbumGridActivity;
import com.brarinor.znzf.activity.PhotoViewerActivity;
import com.brarinor.znzf.activity.RegisterActivity;
import com.brarinor.znzf.activity.SalePicUploadActivity;
import com.brarinor.znzf.activity.SaleRecordActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.bean.SaleRent_Dialog_Info;
import com.brarinor.znzf.bean.Sale_Info;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.picoperation.FileUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AudioRecorder;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.view.MaxGridView;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen controller for one sale listing. It is its own click, item-click and touch listener, and
 * it switches on view ids to tell the sources apart. The static instance field points at the most
 * recently created view.
 */
public class SaleFragment extends Fragment implements OnClickListener, OnItemClickListener, OnTouchListener {
	private TextView edittext_category;  
	private TextView edittext_area;  
	private String orientation;
	private TextView textview_orientation;  
	private EditText edittext_build_name;  
	private EditText edittext_address;  
	private EditText edittext_floor;
	private EditText edittext_shi,edittext_ting,edittext_wei;
	private EditText edittext_room_number;  
	private EditText edittext_mianji;
	private EditText edittext_cost1;
	private EditText EditText_miaoshu;
	private EditText edittext_name,edittext_phone,edittext_auth_code;
	private Button textview_amend,button_auth_code;
	private RadioGroup sex;//性别
	private TextView time_left,time_right;
	private MaxGridView maxGridView; 
	/**
	 * Public static value appended to the post URL in ReleasePost. Other code may set it before
	 * publishing.
	 */
	public static String  createtime;
	private TextView tv_pic_number;
	private TextView textview_release;

	private View ll_12;

	/**
	 * These strings are filled from the widgets by initView() and read by ReleasePost, so
	 * initView() must run just before each validation.
	 */
	private String category_name = "";  
	private String area_name = "";  
	private String build_name = "";  
	private String address = "";  
	private String floor = "";  
	private String room_number = "";  
	private String room = "" ;
	private String office = "";
	private String toilet = "";
	private String tel_number = "";  
	private String name = "";
	private String area = "";  
	private String univalence = "";  
	private String describe = "";  
	/**
	 * Area names and category maps come from the local HouseDao tables in init_Area_Category and
	 * feed the two selection dialogs.
	 */
	private List<String> List_area;
	private List<Map<String, String>> list_category;
	/**
	 * Default call hours. Each time picker's list is bounded by the other end: the left list stops
	 * before timeright, and the right list starts after timeleft.
	 */
	private String timeleft ="09:00";
	private String timeright ="22:00";
	private RadioButton male,female;
	/**
	 * Sex code sent to the server: "1" for 先生 and "2" for 女士, set by the RadioGroup listener and
	 * by DataView.
	 */
	private String sexs = "1";// 1男 2女
	/**
	 * "1" while the user is replacing the contact phone (after pressing 修改), otherwise empty. It
	 * decides whether userPhone and captcha come from the form or from stored preferences.
	 */
	private String updatePhone = "";
	
	private String genre;
	private ResultUtils resultUtils;
	private String putType;
	/**
	 * Id of the chosen property category, sent as propertyUsage. Only selectDialog2 assigns it.
	 */
	private String category_key="";
	private String tag;

	/**
	 * The first initView() call stores tmp_content as the baseline. Later calls compare the
	 * current text against it to report whether anything changed.
	 */
	private boolean isInit = true;  //判断是否是需要对当前项目检查
	private String tmp_content;

    private GridAdapter adapter;  
    private  Dialog loadingDialog;
    
    /**
     * Message code that rebuilds the photo grid. onResume sends the literal 5, so the two must
     * stay equal.
     */
    private final int Refresh = 5;  
    //是否有录音权限
	private boolean hasRecordPermission = true;
	/**
	 * Message code that shows the missing-recording-permission toast on the main thread.
	 */
	private final int recordPermission = 98;
	/**
	 * Server-side pictures of the listing being edited. onResume prunes this list, and the Refresh
	 * handler rebuilds imageList from it plus the local bitmaps.
	 */
	private List<Sale_Info.Data.ImageList> imageList1;
	 /**
	  * Combined grid data in edit mode: server pictures first, then local Bimp bitmaps. The
	  * GridAdapter holds this same list instance.
	  */
	 public  List<Picture> imageList;//初始化数据集 
    private AuthCodeDialog mAuthCodeDialog;
    
	private AudioRecorder mr;
	private RelativeLayout rl_sound,rl_sound1;
	/**
	 * Static, so playback and recording state are shared by every instance of this fragment and
	 * survive view recreation.
	 */
	private static boolean playState = false;
	private static volatile int RECODE_STATE = 0; // 录音的状态
	private TextView tv_soundtime,tx_playsoundtime; //录音时间多少秒
	private ImageView imgview_sound;//语音布局的图片切换
	private ImageButton Imagebutton_yuyin;
	private RelativeLayout Relat,rlt_playsound;//录音布局，删除录音还有播放布局
	private Button btn_playsound;//播放按钮
	private ImageView btn_soundb;
	private ImageView imageview_delsound;//删除录音按钮
	/**
	 * Seconds recorded so far. The poll thread adds 0.2 every 200 ms, and clips under 1 second are
	 * discarded as too short.
	 */
	private static float recodeTime = 0.0f; //录音事件，大于1秒可以录音
	private static double voiceValue = 0.0; //录音的音量值
	private Thread recordThread;
	/**
	 * Recording limit in seconds. The poll thread posts an automatic stop when recodeTime reaches
	 * it, and a value of 0 turns the limit off.
	 */
	private static int MAX_TIME = 30;    //最长录制时间
	private static int MIX_TIME = 1;     //最短录制时间
	private static final int RECORD_NO = 0; //不在录音
	private static  final int RECORD_ING = 1; //正在录音
	private static final int RECODE_ED = 2; //录音完成
	public static final String KEY_ORIENTATION = "ORIENTATION_KEY";
	public static final String VALUE_ORIENTATION = "ORIENTATION_VALUE";
	SaleRent_Dialog_Info Dialog_Info;

	private int screenwidth,screenheight;
	private Bundle bundle;//传入的参数
	/**
	 * Message code for the one-second countdown tick. isstart records that the shared Timer has
	 * been scheduled.
	 */
	private final int starthock = 1;
	private int isstart = 0;
	private TimeCount time;

	/**做上传语音、图片操作的**/
	private boolean fromWLDP;
	private String url;
	private Gson gson; 
	List<File> list_file;//上传的图片集合
	List<String> list_pic_path;//图片地址集合
	/**
	 * Seconds left on the on-screen countdown. StartHock resets it to 30, and each tick while
	 * recording takes one away.
	 */
	private int icount = 30;
	private String saleId;
	//判断是否是新建。
	private boolean isNewSale = true;
	/**
	 * Upper bound passed to the album picker as maxNumber.
	 */
	private int maxNumber = 9;
	private String from;
	
	/**
	 * Request body built by ReleasePost and kept here so the campaign-info callback and Dialog_Pic
	 * can post it later.
	 */
	private  RequestParams params;
	private String voices=null;
	private String voiceLength="";
	private String url_lottery;
	public static SaleFragment	instance;

	/**
	 * Main-thread handler for three message codes: countdown ticks from the Timer, the permission
	 * toast, and grid refreshes from GridAdapter.update or onResume.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Counts the displayed seconds down by one per timer tick while recording. When it
			// reaches 0 the recording layout is swapped for playback.
			case starthock://录音倒计时
				// The Timer keeps firing every second once it is scheduled and is cancelled only
				// in onDestroy, so ticks that arrive while not recording are ignored.
				if (RECODE_STATE != RECORD_ING) {
					break;
				}
				// Starting from 30, the display reads 29'', 28'' and so on. On the 30th tick
				// icount hits 0 and the playback row replaces the recording row.
				icount = icount-1;
				tv_soundtime.setText(icount + "''");
				if(icount == 0){
					rl_sound.setVisibility(View.GONE);
					Relat.setVisibility(View.GONE);
					rlt_playsound.setVisibility(View.VISIBLE);
					imageview_delsound.setVisibility(View.VISIBLE);
				}
				break;
			// Sent by touch_action_dowm when AudioRecorder.start reports failure, so the toast
			// shows from the handler.
			case recordPermission://录音权限是否拥有
			if (!hasRecordPermission) {
					//无权限 toast 提示用户
					ToastUtils.showShort("请确认已开启录音权限");
				}
				break;
			// In edit mode the list is rebuilt in order, server images from imageList1 and then
			// local bitmaps, so deletions made in the photo viewer and new album picks both show
			// up. In new mode the adapter reads Bimp.bmp directly.
			case Refresh:
				if(adapter != null){
				if(!isNewSale){
					imageList.clear();
					if(!imageList1.isEmpty()) {
						for (Sale_Info.Data.ImageList image : imageList1) {
							imageList.add(new Picture(image.getPicId(), true, image.getUrl(),false,null));
						}
					}
					for (Bitmap bitmap : Bimp.bmp) {
						imageList.add(new Picture(null, false,null,false,bitmap));
					}
				}
					adapter.notifyDataSetChanged();
					// Grid index 0 is the add-picture tile, so the badge shows getCount minus one.
					// For example, 2 server pictures and 1 local one give a count of 4 and the
					// badge "(3)".
					if (adapter.getCount() > 1) {
						tv_pic_number.setText("(" + (adapter.getCount() - 1) + ")");
						tv_pic_number.setVisibility(View.VISIBLE);
					} else {
						tv_pic_number.setVisibility(View.GONE);
					}
				}
				
				break;
			}
		}
	};

	/**
	 * 倒计时
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Countdown for the SMS resend button. RequestNetwork creates it with 60000 ms and a 1000
		 * ms step after a code is sent successfully.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public TimeCount(long millisInFuture, long countDownInterval, EditText edittext_phone) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When the countdown ends the button is orange again, reads 重新获取 and can be clicked.
		 */
		@Override
		public void onFinish() { // 计时完毕
			button_auth_code.setBackgroundResource(R.drawable.sale_round_orange);
			button_auth_code.setText("重新获取");
			button_auth_code.setClickable(true);
		}

		/**
		 * Integer division shows whole seconds, so 45500 ms left shows 45. The button stays
		 * unclickable while ticking.
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程，显示
			button_auth_code.setBackgroundResource(R.drawable.sale_round_gray);
			button_auth_code.setText("重发验证码(" + millisUntilFinished / 1000 + ")");
			button_auth_code.setClickable(false);
		}
	}

	/**
	 * Arguments give isNewSale, fromWLDP and, for new listings, from. An empty basicInfo is
	 * created up front so getIsDrawed can be called even for a new sale. Views must be found by
	 * initView before DataView writes into them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		bundle = getArguments();
		View view = inflater.inflate(R.layout.fragment_for_sale1, container, false);
		// Cleared here and set to 1 by a successful post, so observers of
		// SalePicUploadActivity.REFRESH see only posts made from this screen.
		SalePicUploadActivity.REFRESH = 0;
		basicInfo = new Sale_Info().new Data();
		Dialog_Info=new SaleRent_Dialog_Info();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenwidth = size.x;
		screenheight = size.y;
		if(bundle != null){
			 isNewSale = bundle.getBoolean("isNewSale");
			 fromWLDP = bundle.getBoolean("fromWLDP");
			if(isNewSale) { //新建发盘
				from = bundle.getString("from");
			}
		}
		LogUtils.d("isNewSale=="+isNewSale);
		initView(view);
		DataView(view);
		instance = this;
		return view;
	}
	/**
	 * The area list holds the DAO's area names, and the category list is a 不限 entry with an empty
	 * id followed by the DAO's category maps. Both are read by DataView and the selection dialogs,
	 * so this must run before them.
	 */
	private void init_Area_Category() {

		List_area = new ArrayList<String>();
		list_category = new ArrayList<Map<String, String>>();
		Map<String, String> m1 = new HashMap<String, String>();
		List<String> temp_list1 = new ArrayList<String>();
		List<Map<String, String>> temp_list2 = new ArrayList<Map<String, String>>();
		m1.put("value", "不限");
		m1.put("id", "");
		list_category.add(m1);	

		String SType ="SECOND_PROPERTY_TYPE";
		temp_list1 = new HouseDao(getActivity(), SType).find_area();
		temp_list2 = new HouseDao(getActivity(), SType).find_property2id2();

		// Drops 不限 from the DAO areas. The category list instead keeps its own 不限 entry from m1
		// and drops the DAO's 全部 entry.
		for (int i = 0; i < temp_list1.size(); i++) {
			if (temp_list1.get(i).equals("不限")) {
				temp_list1.remove(i);
			}
		}
		for (int i = 0; i < temp_list2.size(); i++) {
			if ("全部".equals(temp_list2.get(i).get("value"))) {
				temp_list2.remove(i);
			}
		}

		List_area.addAll(temp_list1); 
		list_category.addAll(temp_list2);
	}

	/**
	 * Finds every view, builds the photo adapter and attaches listeners. It must run before
	 * DataView, which fills these views, and init_Area_Category runs first because DataView falls
	 * back to the first area and category.
	 */
	private void initView(View view) {
		mAuthCodeDialog = new AuthCodeDialog(getActivity());
 		gson = new Gson();
		resultUtils = new ResultUtils<>();
		imageList1 = new ArrayList<Sale_Info.Data.ImageList>();
		init_Area_Category();
		updatePhone = "";

		edittext_address = (EditText) view.findViewById(R.id.edittext_address);
		edittext_room_number = (EditText) view.findViewById(R.id.edittext_room_number);
		edittext_floor = (EditText) view.findViewById(R.id.edittext_floor);
		edittext_shi = (EditText) view.findViewById(R.id.edittext_shi);
		edittext_ting = (EditText) view.findViewById(R.id.edittext_ting);
		edittext_wei = (EditText) view.findViewById(R.id.edittext_wei);
		edittext_mianji = (EditText) view.findViewById(R.id.edittext_mianji);
		edittext_cost1 = (EditText) view.findViewById(R.id.edittext_cost1);
		EditText_miaoshu = (EditText) view.findViewById(R.id.EditText_miaoshu);
		edittext_name = (EditText) view.findViewById(R.id.edittext_name);
		edittext_phone = (EditText) view.findViewById(R.id.edittext_phone);
		edittext_build_name = (EditText) view.findViewById(R.id.edittext_build_name);
		edittext_category = (TextView) view.findViewById(R.id.edittext_category);
		edittext_area =(TextView)view.findViewById(R.id.edittext_area);
		maxGridView=(MaxGridView)view.findViewById(R.id.maxGridView);
		sex = (RadioGroup) view.findViewById(R.id.sex);// d单选按钮
		male = (RadioButton) view.findViewById(R.id.male);
		female = (RadioButton) view.findViewById(R.id.female);
		textview_release=(TextView)view.findViewById(R.id.textview_release);
		Imagebutton_yuyin = (ImageButton)view.findViewById(R.id.Imagebutton_yuyin);
		rl_sound = (RelativeLayout)view.findViewById(R.id.rl_record_sound);
		rl_sound1 = (RelativeLayout)view.findViewById(R.id.rl_cancel_record);
		tv_soundtime=(TextView)view.findViewById(R.id.tv_soundtime);
		imageview_delsound = (ImageView)view.findViewById(R.id.imageview_delsound);
		imgview_sound=(ImageView)view.findViewById(R.id.imgview_sound);
		btn_playsound = (Button)view.findViewById(R.id.btn_playsound);
		Relat = (RelativeLayout)view.findViewById(R.id.Relat);
		rlt_playsound = (RelativeLayout)view.findViewById(R.id.rlt_playsound);
		tx_playsoundtime = (TextView)view.findViewById(R.id.tx_playsoundtime);
		time_left = (TextView) view.findViewById(R.id.time_left);
		time_right = (TextView) view.findViewById(R.id.time_right);
		ll_12 = view.findViewById(R.id.ll_12);
		ll_12.setVisibility(View.GONE);
		button_auth_code = (Button) view.findViewById(R.id.button_auth_code);
		edittext_auth_code = (EditText) view.findViewById(R.id.edittext_auth_code);
		textview_amend = (Button) view.findViewById(R.id.textview_amend);
		textview_amend.setVisibility(View.VISIBLE);
		// The phone field starts with the stored login phone and stays disabled until 修改 is
		// pressed.
		edittext_phone.setText(SharedPreferencesUtil.getString(getActivity(), "PHONE"));
		edittext_phone.setEnabled(false);
		tv_pic_number = (TextView) view.findViewById(R.id.tv_pic_number);
		// A new listing uses the adapter without a list, which reads Bimp.bmp. The edit path makes
		// its own list, and imageList1 is still empty here, so only local bitmaps go in until
		// DataView adds the server images.
		if(isNewSale){
			adapter = new GridAdapter(getActivity());
		}else{
			LogUtils.d("到这里了！！！");
			 imageList = new ArrayList<Picture>();//初始化数据集
			for (Sale_Info.Data.ImageList image : imageList1) {
				imageList.add(new Picture(image.getPicId(), true, image.getUrl(), null,null));
			}
			for (Bitmap bitmap : Bimp.bmp) {
				imageList.add(new Picture(null, false, null, null,bitmap));
			}
			adapter = new GridAdapter(getActivity(), imageList);
			// The "create" campaign-info request only refreshes that information: every branch of
			// RequestNetwork's success callback returns before posting when the tag is "create".
			RequestNetwork(IP.activityInfo + MD5Utils.md5("APP_KEY_PLACEHOLDER"),"create");
		}
		// Posts a Refresh message instead of redrawing now, so the rebuild runs after DataView has
		// filled imageList1 in the same call chain.
		adapter.update();
		maxGridView.setGridViewHeight(DensityUtil.dip2px(getActivity(), 146.0F));
		maxGridView.setAdapter(adapter);      
		
		
		edittext_category.setOnClickListener(this);
		edittext_area.setOnClickListener(this);
		EditText_miaoshu.setOnTouchListener(this);
		button_auth_code.setOnClickListener(this);
		textview_amend.setOnClickListener(this);
		textview_release.setOnClickListener(this);
		time_left.setOnClickListener(this);
		time_right.setOnClickListener(this);
		maxGridView.setOnTouchListener(this);
		maxGridView.setOnItemClickListener(this);

		textview_orientation = (TextView) view
				.findViewById(R.id.textview_orientation);
		textview_orientation.setOnClickListener(this);
		// On first use, seeds the stored orientation with 不限 at index 0 so later reads of these
		// keys have a value.
		if (SharedPreferencesUtil.getString(getActivity(), VALUE_ORIENTATION).equals("")) {
			SharedPreferencesUtil.saveString(getActivity(), VALUE_ORIENTATION, "不限");
			SharedPreferencesUtil.saveInt(getActivity(), KEY_ORIENTATION, 0);
		}
		textview_orientation.setText("");
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 获取RadioGroup被选中的RadioButton 的Id
				int Id = group.getCheckedRadioButtonId();
				// 根据 Id 找到对应的 RadioButton 的引用
				RadioButton rb = (RadioButton) view.findViewById(Id);
				// Maps the checked button's label to the server code. Any other label leaves sexs
				// unchanged.
				if(rb.getText().toString().equals("先生")){
					sexs="1";
				}else if(rb.getText().toString().equals("女士")){
					sexs="2";
				}
			}
		});
		/**
		 * 删除录音按钮
		 */
		imageview_delsound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deleting the clip restores the record button, removes the local file and clears
				// voices, so playback and voiceLength fall back to the local path and recodeTime.
				Relat.setVisibility(View.VISIBLE);
				rlt_playsound.setVisibility(View.GONE);
				imageview_delsound.setVisibility(View.GONE);
				scanOldFile();
				voices = null;
			}
		});

		/**
		 * 播放录音按钮
		 */
		btn_playsound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The player is released and recreated for each play so the previous data source
				// is gone. A server voice URL in voices takes precedence over the local clip.
				if (playState == false) {
					mediaPlayer.release();
					mediaPlayer = new MediaPlayer();
					try {
						if(voices!=null && !voices.equals("")){
							mediaPlayer.setDataSource(voices);
							tx_playsoundtime.setText(voiceLength);
						}else if(voices ==null || voices.equals("")){
							mediaPlayer.setDataSource(getAmrPath());
						}
						mediaPlayer.prepare();
						mediaPlayer.start();
						btn_playsound.setText("正在播放中");
						playState = true;
						mediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										if (playState == true) {
											btn_playsound.setText("点击可以试听");
											playState = false;
										}
									}
								});
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						btn_playsound.setText("点击可以试听");
						playState = false;
					} else {
						playState = false;
					}
				}
			}
		});

		// Press-and-hold recorder. Pressing starts recording after permission is granted, sliding
		// far up or down shows the cancel hint, and releasing stops the recorder and decides
		// whether to keep the clip.
		Imagebutton_yuyin.setFocusable(true);
        /**
         * 自定义长语言频
         * */    
		Imagebutton_yuyin.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					// Recording does not start here directly. It starts only from the permission
					// callback, after storage and audio permissions are granted.
					case MotionEvent.ACTION_DOWN:
						// 隐藏软键盘
						hintKbTwo();
						PermissionHelper.getPermission(getActivity(), new PermissionGrantedCallback() {
							@Override
							public void permissionGranted() {
								touch_action_dowm();
							}
						}, PermissionFunction.SaleFragment_RECORD_AUDIO_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.RECORD_AUDIO);
						break;
					case MotionEvent.ACTION_MOVE:
						if (RECODE_STATE == RECORD_ING && hasRecordPermission) {
							// Example with a 100 px button: y greater than 200 (more than one
							// height below it) or y less than -100 (more than one height above)
							// shows the cancel hint, but only after more than 1 second has been
							// recorded.
							if ((event.getY() - Imagebutton_yuyin.getHeight() > Imagebutton_yuyin.getHeight())) {
								if (recodeTime>1) {
									rl_sound1.setVisibility(View.VISIBLE);
									rl_sound.setVisibility(View.GONE);
								}
							} else {
								if (event.getY() < 0 - Imagebutton_yuyin.getHeight()) {
									if (recodeTime>1) {
										rl_sound1.setVisibility(View.VISIBLE);
										rl_sound.setVisibility(View.GONE);
									}
								} else {
									rl_sound.setVisibility(View.VISIBLE);
									rl_sound1.setVisibility(View.GONE);
								}
							}
						}
						break;
					// Releasing ends the clip. Under 1 second it is discarded with a warning.
					// Released above the button, the file is deleted. Released below it, the
					// record row is shown again without deleting the file. Released over the
					// button, the clip is kept and the playback row is shown.
					case MotionEvent.ACTION_UP:
						if (RECODE_STATE==RECORD_ING) {
							//判断是否有录音权限
							if (hasRecordPermission) {
								RECODE_STATE = RECODE_ED; 
								Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(false);
								rl_sound.setVisibility(View.GONE);
								rl_sound1.setVisibility(View.GONE);
								try {
									mr.stop();
									voiceValue = 0.0;
								} catch (Exception e) {
									RECODE_STATE = RECORD_NO; 
									e.printStackTrace();
									if (e instanceof IllegalStateException) {
										//没有录音权限
										hasRecordPermission = false;
									}
								}
								if (recodeTime < 1) {
									showWarnToast();
									Relat.setVisibility(View.VISIBLE);
									rlt_playsound.setVisibility(View.GONE);
									imageview_delsound.setVisibility(View.GONE);
									scanOldFile();
									//录音时间太短，终止流程
									RECODE_STATE=RECORD_NO;
								}else {
									if ((event.getY() - Imagebutton_yuyin.getHeight() > Imagebutton_yuyin.getHeight())) {
										Relat.setVisibility(View.VISIBLE);
										rlt_playsound.setVisibility(View.GONE);
										imageview_delsound.setVisibility(View.GONE);
										tx_playsoundtime.setText((int) recodeTime+"''");
									} else {
										if (event.getY() < 0 - Imagebutton_yuyin.getHeight()) {	
											tx_playsoundtime.setText((int) recodeTime+"''");
											Relat.setVisibility(View.VISIBLE);
											rlt_playsound.setVisibility(View.GONE);
											imageview_delsound.setVisibility(View.GONE);
											scanOldFile();
										} else {
											tx_playsoundtime.setText((int) recodeTime+"''");
											Relat.setVisibility(View.GONE);
											rlt_playsound.setVisibility(View.VISIBLE);
											imageview_delsound.setVisibility(View.VISIBLE);
										}
									}
								}
							}
						}
						break;
				}
				// Consuming every event keeps the MOVE and UP events coming to this button.
				return true;
			}
		});
  
	}
	

	/**
	 * Starts a recording: it resets the display to 30'', starts the countdown timer, deletes any
	 * old clip, then starts AudioRecorder and the amplitude poll thread. A second press while
	 * already recording is ignored.
	 */
	private void touch_action_dowm() {
		//正在录音时不重复开始
		if (RECODE_STATE==RECORD_ING) {
			return;
        }
		hasRecordPermission = true;
		// Stops the scrolling parent from taking over the gesture while the finger moves during
		// recording.
		Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(true);
		tv_soundtime.setText("30''");
		rl_sound1.setVisibility(View.GONE);
        rl_sound.setVisibility(View.VISIBLE);
        StartHock();
		long time1 = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String strTime = format.format(new Date(time1));
        scanOldFile();
		
		mr = new AudioRecorder("salevoice");

		RECODE_STATE = RECORD_ING;
		int result = mr.start();
		// A start result of 1 or more counts as a failure. Permission is marked missing and the
		// toast is posted, so mythread is skipped.
		if (result >=1) {
			//遇到到问题 无法录音的情况 直接终止流程，提示用户无法录音
			RECODE_STATE=RECORD_NO;
			//无权限
			hasRecordPermission = false;
			rl_sound.setVisibility(View.GONE);
			LogUtils.e("可能是录音权限未开启");
			handler.sendEmptyMessage(recordPermission);
		}
		if (hasRecordPermission) {
			mythread();
		}
	}

	@Override
	public void onStop() {
		LogUtils.i("SaleFragment1onStop……");
		super.onStop();
	}

	
	/**
	 * 点击事件
	 **/
	@Override
	public void onClick(View v) {
		// Dispatches clicks by view id. The auth-code, amend and release cases drive the
		// phone-change and publish flows.
		switch (v.getId()) {
			case R.id.button_auth_code:
				tel_number = edittext_phone.getText().toString().trim();
				// A number that was already used for a successful post, saved as
				// UPDATE_PUT_PROPERTY_PHONE, is refused. A valid mobile number opens the
				// graphic-code dialog, whose confirm button calls requestSMS_Code.
				if (tel_number.equals(SharedPreferencesUtil.getString(getActivity(), "UPDATE_PUT_PROPERTY_PHONE"))) {
					ToastUtils.showShort("请更换手机号码");
				} else if (RegisterActivity.isMobileNum(tel_number)) {
					mAuthCodeDialog.getAuthCodeDialog(false, new OnClickListener() {
						@Override
						public void onClick(View v) {
							requestSMS_Code();
						}
					});
				} else {
					ToastUtils.showShort("请填入正确的手机号");
				}
				break;
			case R.id.edittext_category://物业类别
				selectDialog2("物业类别", list_category,edittext_category.getText().toString().trim());
				break;
			case R.id.edittext_area://区域
				selectDialog("区域", List_area,edittext_area.getText().toString().trim());
				break;
			case R.id.textview_orientation://朝向
				String orientation = textview_orientation.getText().toString().trim();

				if (orientation == null) {
					orientation = "";
				}
				List<String> list_orientation = new ArrayList<String>();
				String[] orientationAry = getResources().getStringArray(R.array.orientation);
				for (int i = 0; i < orientationAry.length; i++) {
					list_orientation.add(orientationAry[i]);
				}
				selectDialog("朝向", list_orientation,orientation);
				break;
			case R.id.textview_amend://修改手机号码
					// The button text acts as a two-state toggle. 修改 clears and enables the phone
					// field, shows the auth-code row and sets updatePhone to "1". 取消修改 undoes all
					// of this and restores the stored phone.
					if (textview_amend.getText().toString().equals("修改")) {
						updatePhone = "1";
						edittext_phone.setText("");
						edittext_phone.setHintTextColor(Color.GRAY);
						edittext_phone.setHint("");
						ll_12.setVisibility(View.VISIBLE);
						textview_amend.setText("取消修改");
						edittext_phone.setEnabled(true);
						edittext_phone.requestFocus();
						InputMethodManager inputManager =
								(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput( edittext_phone,InputMethodManager.SHOW_FORCED);
						}else if(textview_amend.getText().toString().equals("取消修改")){
						updatePhone = "";
						ll_12.setVisibility(View.GONE);
						textview_amend.setText("修改");
						edittext_phone.setEnabled(false);
						edittext_phone.setText(SharedPreferencesUtil.getString(getActivity(), "PHONE"));
						edittext_auth_code.setText("");
				}
				break;
			case R.id.time_left://时间左
				// The left-time choices are the time array entries before timeright, so the start
				// hour can't be set at or after the end hour.
				List<String> list_time2 = new ArrayList<String>();
				String[] timeAry2 = getResources().getStringArray(R.array.time);
				for (int i = 0; i < timeAry2.length; i++) {
					if(timeright.equals(timeAry2[i])){
						break;
					}
					list_time2.add(timeAry2[i]);
				}

				selectDialog("时间左", list_time2,time_left.getText().toString().trim());
				break;
			case R.id.time_right://时间右
				// The right-time choices are the entries after timeleft. If timeleft is not in the
				// array, the list is empty.
				List<String> list_time3 = new ArrayList<String>();
				String[] timeAry3 = getResources().getStringArray(R.array.time);
				Boolean status1=false;
				for (int i = 0; i < timeAry3.length; i++) {
					if(timeleft.equals(timeAry3[i])){
						status1=true;
					}else if(status1){
						list_time3.add(timeAry3[i]);
					}
				}

				selectDialog("时间右", list_time3,time_right.getText().toString().trim());
				break;
			case R.id.textview_release://发布房源
					// Disabled to block repeat taps. Validation failures, network errors and the
					// campaign-info response turn it back on.
					textview_release.setEnabled(false);
					//读取当前输入内容
					initView();
					ReleasePost();
				break;
		}
	}


	/**
	 * Needs the graphic code typed in the dialog. The "msg" request then sends its sign, timestamp
	 * and code along with this URL, which carries the mobile number and the change-phone type.
	 */
	private void requestSMS_Code() {
		if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
			ToastUtils.showShort("请输入图形验证码");
			return;
		}
		String smsMethod = IP.sendSmsCodePic + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&mobile=" + tel_number + "&type=" + "UPDATE_PUT_PROPERTY_PHONE";
		RequestNetwork(WebViewActivity.urlparam(getActivity(),smsMethod),"msg");
	}
	/**
	 * Writes each picked bitmap to a PNG under MyApplication.SDPATH and collects the files for
	 * upload. Bimp.drr and Bimp.bmp are read at the same index, so they must stay aligned.
	 */
	private void SaveLocationPic() {
		list_file = new ArrayList<File>();
		list_pic_path = new ArrayList<String>();
		for (int i = 0; i < Bimp.drr.size(); i++) {
			/**
			 * 防止出现bitmap使用异常 在此处进行捕获
			 */
			try {
				String Str = Bimp.drr.get(i);
				// Takes the base name between the last slash and the last dot, so /x/DCIM/a.jpg
				// becomes a.PNG.
				String Str_Full_Name = Str.substring(Str.lastIndexOf("/") + 1, Str.lastIndexOf("."));
				String Str_Full_Name2 = Str_Full_Name + ".PNG";
				FileUtils.saveBitmapToPNG(Bimp.bmp.get(i), Str_Full_Name2);
				LogUtils.i(MyApplication.SDPATH + Str_Full_Name2);
				if (!Str_Full_Name2.isEmpty()) {
					list_pic_path.add(MyApplication.SDPATH + Str_Full_Name2);
					File file2 = new File(MyApplication.SDPATH + Str_Full_Name2);

					list_file.add(file2);
				}
			} catch (Exception e) {
				ToastUtils.showShort("图片保存失败");
			}
		}
	}
	/**
	 * 朝向弹出框
	 */
	private void OrientationDialogSSS() {
		// Single-choice orientation dialog that preselects the stored index. A choice is saved to
		// preferences at once, and confirm copies the saved text into the view.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("朝向");
		builder.setSingleChoiceItems(R.array.orientation, SharedPreferencesUtil.getInt(getActivity(), KEY_ORIENTATION),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String[] orientationAry = getResources().getStringArray(R.array.orientation);
						orientation = orientationAry[which];
						SharedPreferencesUtil.saveString(getActivity(), VALUE_ORIENTATION, orientation);
						SharedPreferencesUtil.saveInt(getActivity(), KEY_ORIENTATION, which);
					}
				});
		builder.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				textview_orientation.setText(SharedPreferencesUtil.getString(getActivity(), VALUE_ORIENTATION));

			}
		});
		builder.create().show();
	}

	private void TimeDialogLeft() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("时间");
		// Preselects index 9 of the time array. The choice is held in timeleft and shown only on
		// confirm.
		builder.setSingleChoiceItems(R.array.time, 9, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String[] orientationAry = getResources().getStringArray(R.array.time);
				timeleft = orientationAry[which];
			}
		});
		builder.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				time_left.setText(timeleft);
			}
		});
		builder.create().show();
	}

	private void TimeDialogRight() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("时间");
		// Preselects index 22 of the time array. The choice goes to timeright and is shown on
		// confirm.
		builder.setSingleChoiceItems(R.array.time, 22, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String[] orientationAry = getResources().getStringArray(R.array.time);
				timeright = orientationAry[which];
			}
		});
		builder.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				time_right.setText(timeright);
			}

		});
		builder.create().show();
	}

	/**
	 * Generic single-choice dialog. position is the last entry equal to the current text, or 0 if
	 * none match, and confirm writes the choice to the field that matches type.
	 */
	private void selectDialog(final String type, final List<String> list,String str) {
		String[] select = new String[list.size()];
		int position =0;
		if(list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				select[i] = list.get(i);
				if (list.get(i).equals(str)) position =i;
			}
		}
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setCancelable(true);
		// The dialog is shown before its window content is replaced, so the custom layout goes
		// into a window that already exists.
		dlg.show();
		Window window = dlg.getWindow();
		View view = View.inflate(getContext(), R.layout.layout_property_type, null);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(view);
		TextView text = (TextView) view.findViewById(R.id.text);
		if (type.equals("时间左")||type.equals("时间右"))  text.setText("时间");
		else   text.setText(type);

		final ListView lv = (ListView) view.findViewById(R.id.listview);

		final MyAdapter adapter = new MyAdapter(getContext(),list, position);
		lv.setAdapter(adapter);

		View tv_confirm = view.findViewById(R.id.tv_confirm);
		View tv_cancel = view.findViewById(R.id.tv_cancel);

		// Measures the list at most the screen width minus 180 dp wide and a third of the screen
		// tall, then fixes that height so long lists scroll inside the dialog.
		lv.measure(
				View.MeasureSpec.makeMeasureSpec(Math.abs(ScreenUtils.getScreenWidth(getContext())-  DensityUtil.dip2px(getContext(), 180)), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(Math.abs(ScreenUtils.getScreenHeight(getContext()) / 3), View.MeasureSpec.AT_MOST));
		lv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, lv.getMeasuredHeight()));

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				adapter.setSelected(position);

			}
		});

		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
		// Confirm reads the adapter's selected index, which starts at position and changes on each
		// row tap.
		tv_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				if (type.equals("区域")) {
					area_name = list.get(adapter.getSelected());
					if (area_name != null && !area_name.equals("")) {
						edittext_area.setText(area_name);
					}

				} else if (type.equals("物业类别")) {
					category_name = list.get(adapter.getSelected());
					if (category_name != null && !category_name.equals("")) {
						edittext_category.setText(category_name);
					}

				} else if (type.equals("朝向")) {
					orientation = list.get(adapter.getSelected());
					SharedPreferencesUtil.saveString(getActivity(), VALUE_ORIENTATION, orientation);
					SharedPreferencesUtil.saveInt(getActivity(), KEY_ORIENTATION, adapter.getSelected());

					if (orientation != null && !orientation.equals("")) {
						textview_orientation.setText(orientation);
					}
				}else if (type.equals("时间左")) {
					timeleft = list.get(adapter.getSelected());
					if (timeleft != null && !timeleft.equals("")) {
						time_left.setText(timeleft);
					}
				}else if (type.equals("时间右")) {
					timeright = list.get(adapter.getSelected());
					if (timeright != null && !timeright.equals("")) {
						time_right.setText(timeright);
					}
				}
			}
		});

		// Scrolls so the preselected row is visible when the dialog opens.
		lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		lv.setSelection(position);


	}

	/**
	 * Variant for value/id maps. It shows the values, and when the current text matches a value it
	 * also restores category_key to that id.
	 */
	private void selectDialog2(final String type, final List<Map<String, String>> list,String str) {
		List<String> temp = new ArrayList<String>();
		List<String> temp2 = new ArrayList<String>();
		int position2 =0;
		for (int i = 0; i < list.size(); i++) {
			Map<String,String > map = list.get(i);
			String value = map.get("value");
			String id = map.get("id");
			temp.add(value);
			temp2.add(id);
			if(value.equals(str)) {
				category_key = id;
				position2=i;
			}
		}

		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setCancelable(true);
		dlg.show();
		Window window = dlg.getWindow();
		View view = View.inflate(getContext(), R.layout.layout_property_type, null);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(view);
		TextView text = (TextView) view.findViewById(R.id.text);
		if (type.equals("时间左")||type.equals("时间右"))  text.setText("时间");
		else   text.setText(type);
		final ListView lv = (ListView) view.findViewById(R.id.listview);

		final MyAdapter adapter = new MyAdapter(getContext(),temp, position2);
		lv.setAdapter(adapter);

		View tv_confirm = view.findViewById(R.id.tv_confirm);
		View tv_cancel = view.findViewById(R.id.tv_cancel);

		lv.measure(
				View.MeasureSpec.makeMeasureSpec(Math.abs(ScreenUtils.getScreenWidth(getContext())-  DensityUtil.dip2px(getContext(), 180)), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(Math.abs(ScreenUtils.getScreenHeight(getContext()) / 3), View.MeasureSpec.AT_MOST));
		lv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, lv.getMeasuredHeight()));

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				adapter.setSelected(position);

			}
		});

		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
		tv_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				if (type.equals("区域")) {
					area_name = temp.get(adapter.getSelected());
					if (area_name != null && !area_name.equals("")) {
						edittext_area.setText(area_name);
					}

				} else if (type.equals("物业类别")) {
					category_name = temp.get(adapter.getSelected());
					// The category id is stored with its label and sent later as propertyUsage.
					category_key = temp2.get(adapter.getSelected());
					if (category_name != null && !category_name.equals("")) {
						edittext_category.setText(category_name);
					}

				} else if (type.equals("朝向")) {
					orientation = temp.get(adapter.getSelected());
					SharedPreferencesUtil.saveString(getActivity(), VALUE_ORIENTATION, orientation);
					SharedPreferencesUtil.saveInt(getActivity(), KEY_ORIENTATION, adapter.getSelected());

					if (orientation != null && !orientation.equals("")) {
						textview_orientation.setText(orientation);
					}
				}else if (type.equals("时间左")) {
					timeleft = temp.get(adapter.getSelected());
					if (timeleft != null && !timeleft.equals("")) {
						time_left.setText(timeleft);
					}
				}else if (type.equals("时间右")) {
					timeright = temp.get(adapter.getSelected());
					if (timeright != null && !timeright.equals("")) {
						time_right.setText(timeright);
					}
				}
			}
		});

		lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		lv.setSelection(position2);


	}

	/**
	 * Adapter for the selection dialogs that draws a selected or unselected marker on each row.
	 * Rows are inflated fresh on every getView.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<String> contents = new ArrayList<String>();
		private int selected = 0;

		public MyAdapter(Context context, List<String> contents, int index) {
			this.contents = contents;
			this.selected = index;
		}

		/**
		 * Out-of-range indexes are ignored. Invalidating forces every row to redraw its marker.
		 */
		public void setSelected(int index) {
			if (index >= 0 && index < getCount()) {
				this.selected = index;
			}
			notifyDataSetInvalidated();
		}

		public int getSelected() {
			return this.selected;
		}

		public int getCount() {
			return contents.size();
		}

		public Object getItem(int pos) {
			return null;
		}

		public long getItemId(int pos) {
			return 0;
		}

		public View getView(final int position, View convertView,
							ViewGroup parent) {
			View view = View.inflate(getContext(), R.layout.item_property_type, null);
			String content = contents.get(position);
			ImageView image = (ImageView) view.findViewById(R.id.img_selected);

			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(content);
			if (selected == position) {
				image.setBackgroundResource(R.drawable.sale_pic_selected_all);
			}else{
				image.setBackgroundResource(R.drawable.sale_pic_unselected_all);
			}
			return view;
		}

	}

	/**
	 * Listing being edited, from the arguments. In new mode it is the empty object made in
	 * onCreateView, and it is read for getIsDrawed when choosing the picture-dialog text.
	 */
	private Sale_Info.Data basicInfo;
	/**
	 * In edit mode it copies basicInfo into the form and then disables each field that already has
	 * a value. In new mode it clears area and category. The final initView() records the baseline
	 * for change checks.
	 */
	private void DataView(View view) {
		if (!isNewSale) {
			// The whole fill is inside one try, so an exception leaves the remaining fields and
			// locks unset without any message.
			try {
				basicInfo = (Sale_Info.Data) bundle.getSerializable("basicInfo");

				edittext_build_name.setText(basicInfo.getEstateName());
				edittext_address.setText(basicInfo.getPropertyAddress());
				edittext_floor.setText(basicInfo.getFloor());
				edittext_room_number.setText(basicInfo.getRoomNo());
				edittext_mianji.setText("" + basicInfo.getSquare());
				edittext_cost1.setText("" + basicInfo.getPrice());
				edittext_phone.setText(basicInfo.getUsersPhone());
				edittext_name.setText(basicInfo.getUsersName());
				edittext_shi.setText("" + basicInfo.getCountF());
				edittext_ting.setText("" + basicInfo.getCountT());
				edittext_wei.setText("" + basicInfo.getCountW());
				EditText_miaoshu.setText(basicInfo.getDescription());

				// Missing area or category falls back to the first loaded entry, which for
				// categories is the 不限 item.
				if (basicInfo.getAreaName() != null
						&& !basicInfo.getAreaName().equals("")) {
					area_name = basicInfo.getAreaName();
					edittext_area.setText(area_name);
				} else if(List_area.size()>0){
					area_name =  List_area.get(0).toString();
					edittext_area.setText(area_name);
				}
				if (basicInfo.getPropertyUsageStr() != null
						&& !basicInfo.getPropertyUsageStr().equals("")) {
					category_name = basicInfo.getPropertyUsageStr();
					edittext_category.setText(category_name);
				} else if(list_category.size()>0){
					category_name = list_category.get(0).get("value");
					edittext_category.setText(category_name);
				}

				try {
					if (basicInfo.getCallDate() != null
							&& !basicInfo.getCallDate().isEmpty()) {
						// Reads the format that ReleasePost writes: "09:00—22:00" gives 09:00 from
						// characters 0 to 5 and 22:00 from 6 to 11, the dash being one character.
						time_left.setText(basicInfo.getCallDate().substring(0, 5));
						time_right.setText(basicInfo.getCallDate().substring(6, 11));
					}
				}catch (Exception e){

				}
				if (basicInfo.getDirection() != null
						&& !basicInfo.getDirection().isEmpty()) {
					textview_orientation.setText(basicInfo.getDirection());
				}
				if (basicInfo.getSex() == 1) {
					sex.check(R.id.male);
				} else if (basicInfo.getSex() == 2) {
					LogUtils.i("女生");
					sex.check(R.id.female);
				} else {
					sex.check(R.id.male);
					sexs="1";
				}

				// Rebuilds both lists from the server images so that onResume's pruning and the
				// grid start from the same set.
				imageList1.clear();
				imageList.clear();
				for (int i = 0; i < basicInfo.getImageList().size(); i++) {
					imageList1.add(basicInfo.getImageList().get(i));
					imageList.add(new Picture(basicInfo.getImageList().get(i).getPicId(),true,basicInfo.getImageList().get(i).getUrl(), false,null));
				}
				if (basicInfo.getImageList().size() > 0) {
					LogUtils.i("刷新图片&&&&"+imageList1);
					adapter.update();
				}
				// A non-empty server voice URL shows the playback row and is kept in voices so
				// playback streams it.
				if(basicInfo.getVoice() !=null){
					if(!basicInfo.getVoice().equals("")){
						Relat.setVisibility(View.GONE);
						rlt_playsound.setVisibility(View.VISIBLE);
						imageview_delsound.setVisibility(View.VISIBLE);
						voices =basicInfo.getVoice();
						}
					}
					saleId = basicInfo.getId();
					voiceLength =basicInfo.getVoiceLength();
					tx_playsoundtime.setText(voiceLength);
					// If the amend button has any text it is disabled and restyled, so the contact
					// phone can't be changed while editing.
					if (textview_amend.getText().toString().trim().equals("")) {
						textview_amend.setEnabled(true);
					}else {
						textview_amend.setEnabled(false);
						textview_amend.setBackground(getResources().getDrawable(R.drawable.register_bg));
						textview_amend.setTextColor(Color.WHITE);
					}

					// Fields that already hold values are locked, and empty ones stay editable, so
					// an edit can only fill gaps.
					if(edittext_build_name != null && !edittext_build_name.getText().toString().trim().equals("")) edittext_build_name.setEnabled(false);
					if(edittext_name != null && !edittext_name.getText().toString().trim().equals("")){
						edittext_name.setEnabled(false);
						female.setEnabled(false);
						male.setEnabled(false);
					}
					if(edittext_address.getText().toString().trim().equals("")) edittext_address.setEnabled(true); else edittext_address.setEnabled(false);
					if(edittext_floor.getText().toString().trim().equals("")) edittext_floor.setEnabled(true); else edittext_floor.setEnabled(false);
					if(edittext_room_number.getText().toString().trim().equals("")) edittext_room_number.setEnabled(true); else edittext_room_number.setEnabled(false);
					if(edittext_mianji.getText().toString().trim().equals("")) edittext_mianji.setEnabled(true); else edittext_mianji.setEnabled(false);
					if(edittext_cost1.getText().toString().trim().equals("")) edittext_cost1.setEnabled(true); else edittext_cost1.setEnabled(false);
					if(edittext_phone.getText().toString().trim().equals("")) edittext_phone.setEnabled(true); else edittext_phone.setEnabled(false);
			}catch (Exception e){}
		} else {
			//新建时清空区域和物业类别
			if (List_area.size() > 0) {
				area_name = "";
				edittext_area.setText(area_name);
			}
			if (list_category.size() > 0) {
				category_name = "";
				edittext_category.setText(category_name);
			}

		}
		initView();
	}

	/**
	 * Copies the widget text into the string fields. The first call stores their concatenation and
	 * returns false, and later calls return true when the concatenation differs. Area and category
	 * are read but are not part of the comparison.
	 */
	public boolean initView() {
		area_name = edittext_area.getText().toString().trim();
		category_name = edittext_category.getText().toString().trim();
		build_name = edittext_build_name.getText().toString().trim();
		address = edittext_address.getText().toString().trim();
		floor = edittext_floor.getText().toString().trim();
		room_number = edittext_room_number.getText().toString().trim();
		room = edittext_shi.getText().toString().trim();
		office = edittext_ting.getText().toString().trim();
		toilet = edittext_wei.getText().toString().trim();
		area = edittext_mianji.getText().toString().trim();
		univalence = edittext_cost1.getText().toString().trim();
		describe = EditText_miaoshu.getText().toString().trim();
		name = edittext_name.getText().toString().trim();
		tel_number = edittext_phone.getText().toString().trim();
		if(isInit){
			tmp_content = build_name + address + floor + room_number + room + office + toilet + area
					+ univalence + describe + name + tel_number;
			isInit = false;
			return false;
		}else {
			String nowMessage = build_name + address + floor + room_number + room + office + toilet + area
					+ univalence + describe + name + tel_number;
			return !nowMessage.equals(tmp_content);
		}
	}

	
	/**
	 * Replaces any existing file at fileName with the bitmap as JPEG at quality 90.
	 */
	public void saveFile(Bitmap bm, String fileName) throws Exception {
		File file = new File(fileName);
		if(file.exists()){
			file.delete();
		}
		file = new File(fileName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * Forwards to the base class only for RESULT_OK results.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Custom centered toast with an icon and the too-short message, shown when a clip is under 1
	 * second.
	 */
	void showWarnToast(){
		Toast toast = new Toast(getActivity());
		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(5, 5, 5, 5);
		ImageView imageView = new ImageView(getActivity());
		imageView.setImageResource(R.drawable.voice_to_short);
		TextView mTv = new TextView(getActivity());
		mTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mTv.setText("时间太短   录音失败");
		mTv.setTextSize(16);
		mTv.setTextColor(Color.WHITE);
		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);// 起点位置为中间
		toast.show();
	}
	/**
	 * Deletes the local clip. The path matches getAmrPath, so a deleted clip is neither played nor
	 * uploaded.
	 */
	void scanOldFile(){
		File file = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), "ihkdata/voice/salevoice.amr");
		if(file.exists()){
			file.delete();
		}
	}

	void mythread(){
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	/**
	 * Created eagerly so the first play can call release before making a fresh player.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();

    private String getAmrPath(){

		File file = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), "ihkdata/voice/salevoice.amr");
		return file.getAbsolutePath();
    }

	/**
	 * Daemon timer whose task posts a countdown tick every second. A TimerTask can be scheduled
	 * only once, which is why StartHock guards with isstart.
	 */
	Timer timer = new Timer(true);
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = starthock;
			handler.sendMessage(message);
		}
	};
	/**
	 * 启动录音倒计时
	 */
	public void StartHock(){

		icount = 30;
		// Later recordings only reset icount. The already-running task keeps ticking, and the
		// handler ignores the ticks between recordings.
		if (isstart == 0) {
			isstart = 1;
			timer.schedule(task, 1000, 1000);
		}
	}

	/**
	 * 发布房源
	 */
	public void ReleasePost(){

		// Saves the picked bitmaps first, so list_file exists for the picture checks here and in
		// the campaign-info callback.
		SaveLocationPic();

		// Any empty required field marks every required field's hint in red at once, rather than
		// only the empty ones.
		if(build_name.equals("")||address.equals("")||floor.equals("")||room_number.equals("")||area.equals("")||univalence.equals("")||tel_number.equals("")||name.equals("")||area_name.equals("")||category_name.equals("") ){
			edittext_category.setHint("必选");
			edittext_category.setHintTextColor(Color.RED);
			edittext_area.setHint("必选");
			edittext_area.setHintTextColor(Color.RED);
			edittext_cost1.setHint("必填");
			edittext_cost1.setHintTextColor(Color.RED);
			edittext_build_name.setHint("必填");
			edittext_build_name.setHintTextColor(Color.RED);
			edittext_floor.setHint("必填");
			edittext_floor.setHintTextColor(Color.RED);
			edittext_room_number.setHint("必填");
			edittext_room_number.setHintTextColor(Color.RED);
			edittext_address.setHint("必填");
			edittext_address.setHintTextColor(Color.RED);
			edittext_phone.setHint("必填");
			edittext_name.setHint("必填");
			edittext_mianji.setHint("必填");
			edittext_phone.setHintTextColor(Color.RED);
			edittext_name.setHintTextColor(Color.RED);
			ToastUtils.showShort("请输入必填项");
			textview_release.setEnabled(true);
			return;
		}else if (floor.equals("0") || floor.equals("00")) {
			// A floor or room number of "0" or "00" counts as missing, and the field is cleared so
			// its hint shows.
			edittext_floor.setText("");
			edittext_floor.setHint("必填");
			edittext_floor.setHintTextColor(Color.RED);
			ToastUtils.showShort("请输入楼层");
			textview_release.setEnabled(true);
			return;
		} else if (room_number.equals("0") || room_number.equals("00")) {
			edittext_room_number.setText("");
			edittext_room_number.setHint("必填");
			edittext_room_number.setHintTextColor(Color.RED);
			ToastUtils.showShort("请输入房号");
			textview_release.setEnabled(true);
			return;
		} else if (Double.valueOf(area).intValue() == 0) {
			// Area is parsed as a decimal and truncated, so "0.5" becomes 0 and is rejected. Price
			// must parse as a whole number.
			edittext_mianji.setText("");
			edittext_mianji.setHint("必填");
			edittext_mianji.setHintTextColor(Color.RED);
			ToastUtils.showShort("请输入面积");
			textview_release.setEnabled(true);
			return;
		} else if (Integer.parseInt(univalence) == 0) {
			edittext_cost1.setText("");
			edittext_cost1.setHint("必填");
			edittext_cost1.setHintTextColor(Color.RED);
			ToastUtils.showShort("请输入价格");
			textview_release.setEnabled(true);
			return;
		} else {
			// The body is rebuilt on each attempt so fields from an earlier failed attempt are not
			// carried over.
			params = null;
			params = new RequestParams();
				LogUtils.i("list_file::"+list_file+"语音：："+imageview_delsound.getVisibility());

				LogUtils.i("sssssssssss8");
				// isfile is F when there is neither a picture nor a voice clip, otherwise T.
				// putType is 1 when pictures are attached and 3 when not. For a new listing the
				// voice is judged by the delete icon being visible, and for an edit by the clip
				// file existing.
				if (isNewSale) { //新建发盘
					if ((list_file == null || list_file.isEmpty() || list_file.equals("[]")) && imageview_delsound.getVisibility() == View.GONE) {
						//没有图片和语音
						params.addBodyParameter("isfile", "F");
						putType = "3";
						params.addBodyParameter("putType", putType);
						//有图片或语音
					} else {
						params.addBodyParameter("isfile", "T");
						//没有图片
						if (list_file == null || list_file.isEmpty() || list_file.equals("[]")) {
							putType = "3";
							params.addBodyParameter("imageFileList", "");
						} else {
							//有图片
							putType = "1";
							LogUtils.i("看看图片数组json：：" + gson.toJson(list_file));

							// Files are numbered from 1, so three pictures give imageFileList1 to
							// imageFileList3 and picCount 3.
							for (int i = 0; i < list_file.size(); i++) {
								params.addBodyParameter("imageFileList" + (i + 1), list_file.get(i));
							}
							params.addBodyParameter("picCount", list_file.size() + "");
						}

						params.addBodyParameter("putType", putType);
						LogUtils.i("imageview_delsound::" + imageview_delsound.getVisibility());
						// The clip is attached only if the playback row is showing and the file
						// exists. Otherwise voiceFile is sent empty.
						if (imageview_delsound.getVisibility() == View.VISIBLE) {
							File mCameraFile = new File(getAmrPath());
							if (mCameraFile.exists()) {
								params.addBodyParameter("voiceFile", mCameraFile);
								LogUtils.i("请求时的语音：：" + voices + "语音长度：：" + voiceLength);
							} else {
								params.addBodyParameter("voiceFile", "");
							}
						} else {
							params.addBodyParameter("voiceFile", "");
						}
					}
				} else {//修改房源
					if ((list_file == null || list_file.isEmpty() || list_file.equals("[]"))&&!new File(getAmrPath()).exists()) {
						//没有图片和语音传入
						params.addBodyParameter("isfile", "F");
						putType = "3";
						params.addBodyParameter("putType", putType);
						Log.i("tag","FFFFFaa");
						//有图片或语音
					} else {
						Log.i("tag","TTTT");
						params.addBodyParameter("isfile", "T");
						if (list_file == null || list_file.isEmpty() || list_file.equals("[]")) {
							//没有图片
							putType = "3";
							params.addBodyParameter("imageFileList", "");
						} else {
							//有图片
							putType = "1";
							LogUtils.i("看看图片数组json：：" + gson.toJson(list_file));
							for (int i = 0; i < list_file.size(); i++) {
								params.addBodyParameter("imageFileList" + (i + 1), list_file.get(i));
							}
							params.addBodyParameter("picCount", list_file.size() + "");
						}
						params.addBodyParameter("putType", putType);
						LogUtils.i("imageview_delsound::" + imageview_delsound.getVisibility());
						if (imageview_delsound.getVisibility() == View.VISIBLE) {
							File mCameraFile = new File(getAmrPath());
							if (mCameraFile.exists()) {
								params.addBodyParameter("voiceFile", mCameraFile);
								LogUtils.i("请求时的语音：：" + voices + "语音长度：：" + voiceLength);
							} else {
								params.addBodyParameter("voiceFile", "");
							}
						}else {
							params.addBodyParameter("voiceFile", "");

						}
					}
				}
				LogUtils.i("楼盘名称：" + build_name);
				params.addBodyParameter("userId", SharedPreferencesUtil.getString(getActivity(), "USERID"));

				params.addBodyParameter("type", "SALE");
				params.addBodyParameter("estateName", build_name);

				params.addBodyParameter("propertyAddress", address);
				params.addBodyParameter("floor", floor);
				params.addBodyParameter("roomNo", room_number);
				params.addBodyParameter("countf", room);
				params.addBodyParameter("countt", office);
				params.addBodyParameter("countw", toilet);
				params.addBodyParameter("square", area);

				params.addBodyParameter("sex", sexs);
				LogUtils.i("年龄：：" + sexs);
				params.addBodyParameter("updatePhone", updatePhone);
				// When changing the phone, the new number must be valid and a code must be
				// entered. Both go in the body. Otherwise the stored login phone is sent.
				if (updatePhone.equals("1")) {
					if (!RegisterActivity.isMobileNum(tel_number)) {
						ToastUtils.showShort("请填入正确的手机号");
						textview_release.setEnabled(true);
						return;
					} else if (edittext_auth_code.getText().toString().trim().isEmpty()) {
						ToastUtils.showShort("验证码不能为空");
						textview_release.setEnabled(true);
						return;
					} else {
						params.addBodyParameter("userPhone", tel_number);
						params.addBodyParameter("captcha", edittext_auth_code.getText().toString().trim());
					}
				} else {
					params.addBodyParameter("userPhone", SharedPreferencesUtil.getString(getActivity(), "PHONE"));
				}
				params.addBodyParameter("price", univalence);// 基本信息
				params.addBodyParameter("description", describe);
				String direction = textview_orientation.getText().toString().trim();
				if (direction.equals("")) {
					direction = "不限";
				}
				params.addBodyParameter("direction", direction);
				// A new listing is sent as SAVE, and an edit as UPDATE with the listing id.
				if (isNewSale) {
					genre = "SAVE";
				} else {
					params.addBodyParameter("id", String.valueOf(saleId));
					genre = "UPDATE";
				}
				params.addBodyParameter("genre", genre);
				params.addBodyParameter("userName", name);
				// Sends the kept voice length, or recodeTime truncated to whole seconds, for example 7.8 gives "7''".
				params.addBodyParameter("voiceLength", (voices != null && !voices.equals("")) ? voiceLength : (int) recodeTime + "''");
				// callDate joins the two times with a dash, the format DataView parses back.
				params.addBodyParameter("callDate", time_left.getText() + "—" + time_right.getText());
				// An area of 不限 or empty is sent as areaId 0. Otherwise the id is looked up by
				// name in the NEW_PROPERTY_TYPE table.
				if (!edittext_area.getText().toString().trim().equals("不限") && !edittext_area.getText().toString().trim().equals("")) {
					String areaId = new HouseDao(getActivity(), "NEW_PROPERTY_TYPE").find_areaId(edittext_area.getText().toString().trim());
					params.addBodyParameter("areaId", areaId);
				} else {
					params.addBodyParameter("areaId", "0");
				}

				if (!edittext_category.getText().toString().trim().equals("不限") && !edittext_category.getText().toString().trim().equals("")) {
					params.addBodyParameter("propertyUsage", category_key);
					LogUtils.i("提交的物业类别：：： " + category_key);
				} else {
					params.addBodyParameter("propertyUsage", "");
				}
				// Post URL used later by requstRentSale. The request here only fetches campaign
				// info, and its callback decides whether to post.
				url = IP.SELECT_SALE + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&=createtime" + createtime;
				if (AppUtils.isNetworkAvailable(getActivity())) {
					if (loadingDialog == null) {
						loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
					}
					loadingDialog.show();
					RequestNetwork(IP.activityInfo + MD5Utils.md5("APP_KEY_PLACEHOLDER"), "activityInfo");
				} else {
					textview_release.setEnabled(true);
					ToastUtils.showShort("网络错误");
				}
		}
	}
	/**
	 * Maps the Chinese category labels to their codes. Any other label is returned unchanged.
	 */
	private String Enum_propertyUsages(String str) {
		if(str.equals("住宅")){
			str = "ZHU_ZHAI";
		}else if(str.equals("公寓")){
			str = "GONG_YU";
		}else if(str.equals("别墅")){
			str = "BIE_SHU";
		}else if(str.equals("商铺")){
			str = "SHOP";
		}else if(str.equals("写字楼")){
			str = "OFFICE";
		}
		return str;
	}


	/**
	 * 放盘最终请求
	 */
	private void requstRentSale(RequestParams params) {
		// Adds the priority user id at send time, then posts the stored body to url with a
		// 25-second timeout.
		params.addBodyParameter("priorityUserId", ShareCountTimeUtils.getPriorityUserId());
		HttpUtils httpUtils = new HttpUtils(25000);
		httpUtils.configResponseTextCharset("utf-8");
		LogUtils.i("Sale的请求地址：" + IP.SELECT_SALE + MD5Utils.md5("APP_KEY_PLACEHOLDER"));
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		httpUtils.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("tag", "放盘发布的结果集：" + arg0.result);
				if (loadingDialog.isShowing()) loadingDialog.cancel();
				// The body is parsed only if "result" appears after position 0, as in
				// {"result":..., where it sits at index 2.
				if (arg0.result.indexOf("result") > 0) {
					resultUtils = gson.fromJson(arg0.result, ResultUtils.class);
					// On code 10000 the local clip is deleted, REFRESH is set for other screens,
					// and the phone is saved so the next auth-code request refuses it.
					if (resultUtils.getResult() == 10000) {
						scanOldFile();
						SalePicUploadActivity.REFRESH = 1;
						SharedPreferencesUtil.saveString(getActivity(), "UPDATE_PUT_PROPERTY_PHONE", edittext_phone.getText().toString().trim());
						// The screen closes when fangpan is "1" or a new listing came from
						// WebViewActivity. SaleRecordActivity opens first unless the screen came
						// from fromWLDP.
						if (MyApplication.fangpan.equals("1") || (isNewSale && from.equals("WebViewActivity"))) {
							if (!fromWLDP) {
								Intent intent = new Intent(getActivity(), SaleRecordActivity.class);
								intent.putExtra("where", "FirstFragment");
								startActivity(intent);
							}
							getActivity().finish();
						}
					} else {
						ToastUtils.showShort(resultUtils.getMsg());
					}
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (loadingDialog.isShowing()) loadingDialog.cancel();
				ToastUtils.showShort("发送失败:"+arg1);
			}
		});
	}
	/**
	 * Shared POST helper with a 10-second timeout, keyed by where. "msg" sends the SMS code
	 * request with the graphic-code fields. Any other tag fetches campaign info and may go on to
	 * post the listing.
	 */
	public void RequestNetwork(String url,String where) {
		if (AppUtils.isNetworkAvailable(getActivity())) {
			// The dialog is created once. Here it gets the sending message, unless ReleasePost
			// already created a plain one.
			if (loadingDialog == null) {
				loadingDialog = new ProgressDialog().reateLoadingDialogs(getActivity(), "正在发送中…");
			}
			if (where.equals("msg")){
				loadingDialog.show();
			}
			HttpUtils httpUtils = new HttpUtils(10000);
			RequestParams params = new RequestParams();
			if (where.equals("msg")) {
				params.addBodyParameter("sign", mAuthCodeDialog.getSign());
				params.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());
				params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
			}
				// Captured as a final copy for the anonymous callback.
				final String finalWhere = where;
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						if (finalWhere.equals("msg"))ToastUtils.showShort("短信发送失败");
						else {textview_release.setEnabled(true); ToastUtils.showShort("请求失败"); }
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						if (finalWhere.equals("msg")) {
							if (loadingDialog.isShowing()) loadingDialog.dismiss();
							resultUtils = gson.fromJson(result, ResultUtils.class);
							// After a successful send the graphic-code dialog closes and the
							// 60-second resend countdown starts.
							if (resultUtils.getResult() == 10000) {
								mAuthCodeDialog.closeDialog();
								time = new TimeCount(1 * 60 * 1000, 1000);
								time.start();// 开始计时
								ToastUtils.showShort("验证码发送成功，请稍后");
							} else {
								mAuthCodeDialog.isShowCodeError(resultUtils.getMsg());
							}
						} else {
							LogUtils.i("放盘结果集：" + result);
							if (loadingDialog.isShowing()) loadingDialog.dismiss();
							textview_release.setEnabled(true);
							LogUtils.i("检查是否在活动期间：："+result);
							// The campaign info gives isInTime, minPicCount and a url. A new
							// listing counts its saved files, and an edit counts imageList (server
							// plus local pictures).
							Dialog_Info = gson.fromJson(result,SaleRent_Dialog_Info.class);
							if(Dialog_Info.result==10000){
								LogUtils.i("sals::活动期间"+Dialog_Info.data.isInTime);
								// During a campaign a new listing needs at least one picture.
								// Below minPicCount, for example 2 pictures against a minimum of
								// 3, the choice dialog appears, with text chosen by
								// basicInfo.getIsDrawed().
								if(Dialog_Info.data.isInTime==1){
									if(isNewSale) {
										if (list_file.size() < 1) {
											ToastUtils.showShort("请上传图片");
											return;
										} else if (list_file.size() < Dialog_Info.data.minPicCount) {
											if (basicInfo.getIsDrawed() == 1) {
												Dialog_Pic(getResources().getString(R.string.SaleRent_describe1), finalWhere);
											} else {
												Dialog_Pic(getResources().getString(R.string.SaleRent_describe2), finalWhere);
											}
										} else {
											loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
											loadingDialog.show();
											// Uses the fragment's params field built by
											// ReleasePost, because the local params above holds
											// only the campaign request.
											requstRentSale(SaleFragment.this.params);
										}
									}else{
										if(imageList.size()<1) {
											if (finalWhere.equals("create"))return;
											ToastUtils.showShort("请上传图片");
											return;
										}else if(imageList.size()<Dialog_Info.data.minPicCount){
											if (finalWhere.equals("create"))return;
											if (basicInfo.getIsDrawed()==1){
												Dialog_Pic(getResources().getString(R.string.SaleRent_describe1), finalWhere);
											}else {
												Dialog_Pic(getResources().getString(R.string.SaleRent_describe2), finalWhere);
											}
										}else{
											// Keeps the campaign url for an edit that already has
											// enough pictures.
											url_lottery = Dialog_Info.data.url;
											if (finalWhere.equals("create"))return;
											loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
											loadingDialog.show();
											requstRentSale(SaleFragment.this.params);
										}
									}
								}else{
									LogUtils.i("sals::不在活动期间");
									// Outside a campaign, too few pictures still shows the choice
									// dialog, always with the first description text.
									if(isNewSale) {
										if (list_file.size() < Dialog_Info.data.minPicCount) {
											Dialog_Pic(getResources().getString(R.string.SaleRent_describe1),finalWhere);
										} else {
											loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
											loadingDialog.show();
											requstRentSale(SaleFragment.this.params);
										}
									}else{
										if(imageList.size()<Dialog_Info.data.minPicCount){
											Dialog_Pic(getResources().getString(R.string.SaleRent_describe1), finalWhere);
										}else{
											if (finalWhere.equals("create"))return;
											loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
											loadingDialog.show();
											requstRentSale(SaleFragment.this.params);
										}
									}
								}
							}
						}
					}
				});
			}else {
				textview_release.setEnabled(true);
				ToastUtils.showShort("请检查网络！");
			}
	}

	/**
	 * Full-screen dialog offering to post anyway or to add pictures. It is never shown for the
	 * "create" check.
	 */
	private void Dialog_Pic(String text,String where){
		if (where.equals("create"))return;
		LogUtils.i("dialog::"+where);
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setCancelable(true);
		dlg.show();
		Window window = dlg.getWindow();
		View view = View.inflate(getActivity(), R.layout.dialog_sale_rent_pic, null);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setContentView(view);

		TextView describe = (TextView) window.findViewById(R.id.textView_describe);
		describe.setText(text);
		View tv_ok = window.findViewById(R.id.tv_dialog_continue);//确定
		// Continue posts the stored body despite too few pictures.
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
				loadingDialog.show();
				requstRentSale(params);
				dlg.cancel();
				textview_release.setEnabled(true);
			}
		});
		// Add picture opens the album picker, and the user publishes again afterwards.
		tv_ok = window.findViewById(R.id.tv_add_picture);//上传图片
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				textview_release.setEnabled(true);
				Intent intent=new Intent(getActivity(), AlbumGridActivity.class);
				intent.putExtra("isTakephoto",true);
				intent.putExtra("style", 3);
				intent.putExtra("maxNumber", maxNumber);//最多上传的图片数量
				startActivity(intent);
				dlg.cancel();
			}
		});
	}

	/**
	 * Picks one of four level icons from the last amplitude. Values exactly at 600, 8000 or 12000
	 * match no branch and keep the previous icon.
	 */
	void setDialogImage(){
		if(voiceValue<600.0){
			imgview_sound.setImageResource(R.drawable.sound1);
		}else if(voiceValue>600.0 && voiceValue<8000.0){
			imgview_sound.setImageResource(R.drawable.sound2);
		}else if(voiceValue>8000.0 && voiceValue<12000.0){
			imgview_sound.setImageResource(R.drawable.sound3);
		}else if(voiceValue>12000.0){
			imgview_sound.setImageResource(R.drawable.sound4);
		}
	}
    
	/**
	 * Polls every 200 ms and adds 0.2 s to recodeTime. At MAX_TIME (30 s, about 150 polls) it
	 * posts a stop and ends. Before that the loop ends once RECODE_STATE leaves recording.
	 */
	Runnable ImgThread =new Runnable() {
		// Receives the poll thread's messages on the thread that created it. Code 0 is the
		// automatic stop at MAX_TIME, and code 1 redraws the level icon.
		Handler imgHandle = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					// The automatic stop mirrors the release path, but the layout switch is left
					// to the countdown handler when icount reaches 0.
					case 0:
						if (RECODE_STATE==RECORD_ING && hasRecordPermission) {
							RECODE_STATE=RECODE_ED;
							Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(false);
							rl_sound.setVisibility(View.GONE);
							try {
								mr.stop();
								voiceValue = 0.0;
							} catch (Exception e) {
								RECODE_STATE = RECORD_NO;
								e.printStackTrace();
								if (e instanceof IllegalStateException) {
									hasRecordPermission = false;
									LogUtils.e("15s自动停止--可能是录音权限未开启");
								}
								
							}
							if (recodeTime < 1.0) {
								showWarnToast();
								RECODE_STATE = RECORD_NO;
							} else {
								tx_playsoundtime.setText((int) recodeTime+"''");
							}
						}
						break;
					case 1:
						setDialogImage();
						break;
				}
			};
		};

		@Override
		public void run() {
			// Each loop sleeps 200 ms, adds 0.2 and reads the amplitude while still recording.
			// Releasing the button changes RECODE_STATE and ends the loop.
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
					imgHandle.sendEmptyMessage(0);
					break;
				} else {
					try {
						Thread.sleep(200);
						recodeTime += 0.2;
						if (RECODE_STATE == RECORD_ING) {
							voiceValue = mr.getAmplitude();
							imgHandle.sendEmptyMessage(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * 让描述输入框和图片网格可以在外层滚动中自行滚动
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lets the description box (5 or more lines) and the photo grid (more than 8 tiles) scroll
		// by themselves by asking the parent not to intercept. Returning false keeps normal touch
		// handling.
		switch (v.getId()) {
			case R.id.EditText_miaoshu:
				if (EditText_miaoshu.getLineCount()>=5) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case R.id.maxGridView:
				if (maxGridView.getAdapter().getCount()>8) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
		}
		return false;
	}

	/**
	 * 隐藏软键盘
	 */
	public void hintKbTwo() {
		// Hides the keyboard from the focused view's window, and does nothing when no view has
		// focus.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getActivity().getCurrentFocus() != null) {
			if (getActivity().getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	/**
	 * GridView中Item点击监听
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View v, final int position, long id) {
		// Each grid tap first asks for storage and camera permissions. Tile 0 opens the album
		// picker unless 9 local bitmaps are already picked, and other tiles open the viewer.
		switch (parent.getId()) {
			case R.id.maxGridView:
				PermissionHelper.getPermission(getActivity(), new PermissionGrantedCallback() {
					@Override
					public void permissionGranted() {
						if (position == 0) {
							if (Bimp.bmp.size() >= 9) {
								ToastUtils.showShort("单次只能上传9张");
							} else {
								Intent intent = new Intent(getActivity(), AlbumGridActivity.class);
								intent.putExtra("isTakephoto", true);
								intent.putExtra("style", 3);
								intent.putExtra("maxNumber", maxNumber);
								startActivity(intent);
							}
						} else {
							// The viewer index is position minus one because of the add tile. In
							// edit mode the type and the server-picture count let the viewer tell
							// server pictures from local ones.
							Intent intent = new Intent(getActivity(), PhotoViewerActivity.class);
							//发送要preview的图片的位置
							intent.putExtra("firstIndex", position - 1);
							if (!isNewSale && imageList != null && imageList.size() > 0) {
								//设置type用于确定请求删除图片还是直接删除本地图片
								intent.putExtra("type", "SALE");
								//告诉查看activity网络图有多少张
								intent.putExtra("imageList1Size", imageList1.size());
							}
							startActivity(intent);
						}
					}
				}, PermissionFunction.SaleFragment_RECORD_CAMERA_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
				break;
		}
	}

	/**
	 * Clears the static Bimp selections so the next screen starts with no picked photos, and stops
	 * the timer and the player.
	 */
	@Override
	public void onDestroy() {
		timer.cancel();
		mediaPlayer.release();
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0;
		basicInfo = null;
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// In edit mode this reconciles imageList1 with the grid after returning from the photo
		// viewer. Any server picture whose picId no longer appears in imageList is dropped, and if
		// imageList is empty every server picture is dropped.
		if (!isNewSale){
			//进行 网络图片 和 本地图片 删除操作
			LogUtils.i("1111imageList1::"+imageList1+"imageList::"+imageList);
			if (!imageList.isEmpty() && !imageList1.isEmpty() && imageList1.size()!=imageList.size()){
				LogUtils.i("imageList1::"+imageList1+"imageList::"+imageList);
				// Iterates backwards so removing an entry doesn't shift the entries not yet
				// visited.
				for (int i=imageList1.size()-1; i>=0; i-- ) {
					int status = 0;
					for (int j = 0; j < imageList.size(); j++) {
						if (imageList1.get(i).getPicId() == imageList.get(j).picId){
							status = 0;
							break;
						}else status = 1;
					}
					if (status ==1) imageList1.remove(i);
				}
			}else if (imageList.isEmpty() && !imageList1.isEmpty() && imageList1.size()!=0){
				imageList1.clear();
			}
		}
		// Code 5 is Refresh, which rebuilds imageList from the pruned imageList1 and the current
		// bitmaps and then redraws the grid.
		handler.sendEmptyMessage(5);
	}
    /**
     * 九宫格适配器
     */
    private  class GridAdapter extends BaseAdapter {
        /**
         * Photo grid adapter. In new mode imageList is null and the tiles come from Bimp.bmp. In
         * edit mode it holds the fragment's imageList instance, so changes to that list show up
         * after notifyDataSetChanged.
         */
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private List<Picture> imageList;
		private BitmapUtils bitmapUtils;
		
		private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
		public GridAdapter(Context context, List<Picture> imageList) {
            inflater = LayoutInflater.from(context);
			this.imageList = imageList;
			bitmapUtils = new BitmapUtils(context);
        }

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

        /**
         * Goes through the handler, so the rebuild and the count badge update run on the main
         * thread after the current work.
         */
        public void update() {
            handler.sendEmptyMessage(Refresh);
        }
        /**
         * One extra tile for the add button at index 0. For example, 3 pictures give 4 tiles.
         */
        @Override
		public int getCount() {
		int ii;
		if(imageList != null) 
		ii = imageList.size();
		else 
		ii = Bimp.bmp.size();
		return ii + 1;  
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}
		@Override   
		public Object getItem(int arg0) {   
			return null;  
		}
		@Override   
		public long getItemId(int arg0) {   
			return arg0;  
		} 
		@Override  
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses rows through a ViewHolder tag. Tile 0 always shows the add icon, and other
			// tiles show picture position minus one.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_publishpic_grid, null);
				holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			if(position ==0){
				holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				holder.image.setBackground(getResources().getDrawable(R.drawable.boder_square_line));
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic));
			}else{
 				holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.image.setBackground(getResources().getDrawable(R.drawable.pictures_no));
					// Server pictures load asynchronously from their URL through BitmapUtils, and
					// local ones show their bitmap directly.
					if(imageList != null && imageList.size()>0){
						if(imageList.get(position-1).isNetworkPic){
							bitmapUtils.display(holder.image, imageList.get(position - 1).picAddress);
						}else {
						holder.image.setImageBitmap(imageList.get(position - 1).bitmap);}
					}else{
						holder.image.setImageBitmap(Bimp.bmp.get(position-1));
					}

			}
			return convertView;   
		}
		public class ViewHolder{
			public ImageView image;
		}
	}
}
