/*
 * Loads an existing sale or rental listing passed in as a JSON string and fills an edit form with
 * it. The user can then change the text fields, retake or pick four room photos, re-record a voice
 * note of up to 30 seconds, and optionally change the contact phone through an SMS code before
 * posting the update. onCreate picks the layout from the "type" extra, initView binds the views
 * and listeners, and JsonData parses the result and hands the entity to dataView, which seeds the
 * cached string fields and only then attaches the text watchers. afterTextChanged keeps those
 * cached strings in sync, and ReleasePost reads them to validate the form and build a multipart
 * POST. Recording state is shared through static fields by the touch listener, a background
 * polling thread and two handlers, while a one-second Timer drives the on-screen countdown.
 */
package com.brarinor.znzf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.EditSaleEntity;
import com.brarinor.znzf.fragment.FristFragment;
import com.brarinor.znzf.utils.AudioRecorder;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "ViewHelper", "ViewHelper" })
public class EditSaleActivity extends Activity implements OnClickListener,TextWatcher {
	// Trimmed copies of the form fields, refreshed by afterTextChanged and read by ReleasePost;
	// catchFileName holds the path of the latest photo and, together with tag, survives activity
	// recreation through the saved instance state.
	private String type,tel_number,newFileName="",catchFileName="",name,room_number,floor,room,office,toilet,tag,addresss,ParticularsResult;
	private EditText EditText_miaoshu,edittext_wei,edittext_shi,edittext_ting,edittext_floor,edittext_phone,edittext_mianji,edittext_room_number,edittext_address, edittext_cost1,edittext_name,edittext_auth_code;
	private RadioGroup sex;
	private TextView textview_orientation,textview_bitian1,textview_bitian2,textview_bitian3,textview_amend,textview_release;
	private TextView living_room,master_bedroom,guest_room,kitchen_room,tv_soundtime;
	private Button button_auth_code;
	private RelativeLayout Relat,Relat_12,rlt_playsound;
	private Gson gson;
	private ResultUtils resultUtils;
	private EditSaleEntity editsale;
	private TextView tx_playsoundtime;
	private ImageView imageview_delsound,btn_soundb,imageView_back;
	private BitmapUtils bitmapUtils;
    private RelativeLayout rel_title;
	private String voices;
	private String updatePhone;
	private ImageButton Imagebutton_yuyin;
	private ImageView imgview_sound;
	private AudioRecorder mr;
	private Thread recordThread;
	// RECORD_NO, RECORD_ING and RECODE_ED are the three values of RECODE_STATE; being static, they
	// are shared by every instance of this activity.
	private static int RECORD_NO = 0; // 不在录音
	private static int RECORD_ING = 1; // 正在录音
	private static int RECODE_ED = 2; // 完成录音
	// Written on the UI thread and read in the polling thread's loop, so it is volatile to let
	// that loop see the stop request.
	private static volatile int RECODE_STATE = 0; // 录音的状态
	private RelativeLayout rl_sound,rl_sound1;
	private TextView time_left,time_right;
	// Elapsed seconds of the current recording, advanced in 0.2 steps by ImgThread and read on the
	// UI thread to decide keep, discard or auto-stop.
	private static float recodeTime = 0.0f; // 录音的时长
	private static double voiceValue = 0.0;  
	private Button btn_playsound;
	// The polling thread auto-stops at MAX_TIME seconds, and recordings shorter than MIX_TIME
	// seconds are discarded on release.
	private static int MAX_TIME = 30; // 最长录制时间，单位秒，0为无时间限制
	private static int MIX_TIME = 1; // 最短录制时间，单位秒，0为无时间限制，建议设为1
	// Replaced by a fresh player on every playback start and released in onDestroy.
	private MediaPlayer mediaPlayer = new MediaPlayer();
	// Sex code sent to the server: "1" for the 先生 radio button, "2" for 女士; defaults to "1" when
	// nothing is checked.
	private String sexs="1";
	public static final String KEY_ORIENTATION = "ORIENTATION_KEY"; // 朝向
	public static final String VALUE_ORIENTATION = "ORIENTATION_VALUE"; // 朝向
	// True while the preview is playing, so the next tap on the play button stops instead of
	// starting.
	private static boolean playState = false;
	public Dialog loadingDialog;
	private String orientation;
	// Values committed to the call-time views when a time dialog is confirmed without any item
	// being tapped.
	private String isfile,timeleft="09:00",timeright="22:00";
	// icount is the countdown in seconds shown while recording; ids is the listing id read from
	// the server data and sent back with the update.
	private int ids,icount=30;
	// Request codes that tie a camera or gallery result back to the room whose photo view was
	// tapped.
	public static final int GET_IMAGE_VIA_CAMERA_LIVING_ROOM = 1;
	public static final int GET_IMAGE_VIA_CAMERA_MASTER_BEDROOM = 2;
	public static final int GET_IMAGE_VIA_CAMERA_GUEST_ROOM = 3;
	public static final int GET_IMAGE_VIA_CAMERA_KITCHEN_ROOM = 4;
	private final int starthock = 1;
	// Set to 1 after the first schedule so the same TimerTask is never scheduled twice, which
	// Timer rejects with IllegalStateException.
	private int isstart = 0;
	Timer timer;
	TimerTask task;
	private String area,rental;
	private String describe;
	// The *File fields hold local paths of newly captured or picked photos and are uploaded; the
	// *Files fields hold the server image addresses of the existing listing.
	private String saloonImageFile="",bedRoomImageFile="",guestRoomImageFile="",cookImageFile="";
	private String saloonImageFiles="",bedRoomImageFiles="", guestRoomImageFiles="",cookImageFiles="";
	private String saloonImages=null,bedRoomImags=null,guestRoomImages=null,cookImages=null,voiceLength="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera app can cause this activity to be destroyed, so the target path and the
		// capture/gallery tag are restored for onActivityResult.
		if (savedInstanceState != null) {
			catchFileName = savedInstanceState.getString("catchFileName");
			tag = savedInstanceState.getString("tag");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		type = getIntent().getStringExtra("type");
		ParticularsResult =getIntent().getStringExtra("ParticularsResult");
		// A missing "type" extra throws NullPointerException here; only the SALE layout has the
		// orientation picker.
		if(type.equals("SALE")){
			setContentView(R.layout.fragment_for_sale); 
			rel_title=(RelativeLayout)findViewById(R.id.rel_title);
			edittext_cost1 = (EditText) findViewById(R.id.edittext_cost1);
			textview_orientation = (TextView) findViewById(R.id.textview_orientation);
			textview_orientation.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					OrientationDialog();
				}
			});
			rel_title.setVisibility(View.VISIBLE);
		}else if(type.equals("RENT")){
			setContentView(R.layout.fragment_for_rend); 
			rel_title=(RelativeLayout)findViewById(R.id.rel_title);
			edittext_cost1 = (EditText) findViewById(R.id.edittext_zujin);
			rel_title.setVisibility(View.VISIBLE);
		}
		// initView must run before JsonData because dataView writes into the views that initView
		// looks up.
		initView();
		JsonData();
	}
	// Copies the entity into the form, seeds the cached strings, shows the existing photos and
	// voice note, and registers this activity as text watcher for the eleven editable fields.
	private void dataView(EditSaleEntity edit){
		edittext_address.setText(edit.propertyAddress);
		edittext_floor.setText(edit.floor+"");
		edittext_room_number.setText(edit.roomNo+"");
		edittext_shi.setText(edit.countF+"");
		edittext_ting.setText(edit.countT+"");
		edittext_wei.setText(edit.countW+"");
		edittext_mianji.setText(edit.square+"");
		edittext_cost1.setText(edit.price+"");
		EditText_miaoshu.setText(edit.description);
		edittext_name.setText(edit.usersName);
		edittext_phone.setText(edit.usersPhone);
		// callDate is read as two five-character times around a one-character separator:
		// "09:00—22:00" gives "09:00" and "22:00", the same shape ReleasePost builds. A shorter
		// string throws StringIndexOutOfBoundsException.
		time_left.setText(edit.callDate.substring(0,5));
		time_right.setText(edit.callDate.substring(6,11));
		if(type.equals("SALE")){
		textview_orientation.setText(edit.direction);
		}
		// The cached values are filled here as well so they hold the loaded data before any edit
		// fires a watcher.
		rental=edittext_cost1.getText().toString().trim();
		addresss=edittext_address.getText().toString().trim();
		floor=edittext_floor.getText().toString().trim();
		room_number=edittext_room_number.getText().toString().trim();
		room=edittext_shi.getText().toString().trim();
		office=edittext_ting.getText().toString().trim();
		toilet=edittext_wei.getText().toString().trim();
		area=edittext_mianji.getText().toString().trim();
		describe=EditText_miaoshu.getText().toString().trim();
		name=edittext_name.getText().toString().trim();
		tel_number=edittext_phone.getText().toString().trim();
		/**图片*/
		if(edit.saloonImage!=null&&!edit.saloonImage.equals("")){
			living_room.setCompoundDrawables(null, null, null, null);
			living_room.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			living_room.setTextColor(Color.WHITE);
			living_room.setPadding(0, 0, 0, 10);
			bitmapUtils.display(living_room, edit.saloonImage);
			saloonImageFiles=edit.saloonImage;
		}
		if(edit.bedRoomImage!=null&&!edit.bedRoomImage.equals("")){
			master_bedroom.setCompoundDrawables(null, null, null, null);
			master_bedroom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			master_bedroom.setTextColor(Color.WHITE);
			master_bedroom.setPadding(0, 0, 0, 10);
			bitmapUtils.display(master_bedroom, edit.bedRoomImage);
			bedRoomImageFiles=edit.bedRoomImage;
		}
		if(edit.guestRoomImage!=null&&!edit.guestRoomImage.equals("")){
			guest_room.setCompoundDrawables(null, null, null, null);
			guest_room.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			guest_room.setTextColor(Color.WHITE);
			guest_room.setPadding(0, 0, 0, 10);
			bitmapUtils.display(guest_room, edit.guestRoomImage);
			guestRoomImageFiles=edit.guestRoomImage;
		}
		if(edit.cookImage!=null&&!edit.cookImage.equals("")){
			kitchen_room.setCompoundDrawables(null, null, null, null);
			kitchen_room.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			kitchen_room.setTextColor(Color.WHITE);
			kitchen_room.setPadding(0, 0, 0, 10);
			bitmapUtils.display(kitchen_room, edit.cookImage);
			cookImageFiles=edit.cookImage;
			}
			/**录音*/
		if(edit.voice!=null&&!edit.voice.equals("")){
			Relat.setVisibility(View.GONE);
			rlt_playsound.setVisibility(View.VISIBLE);
			imageview_delsound.setVisibility(View.VISIBLE);
			voices=edit.voice;
		}
		// Watchers are attached after the fields are filled, so filling them does not trigger
		// afterTextChanged.
		edittext_address.addTextChangedListener(this);
		edittext_floor.addTextChangedListener(this);
		edittext_room_number.addTextChangedListener(this);
		edittext_shi.addTextChangedListener(this);
		edittext_ting.addTextChangedListener(this);
		edittext_wei.addTextChangedListener(this);
		edittext_mianji.addTextChangedListener(this);
		edittext_cost1.addTextChangedListener(this);
		EditText_miaoshu.addTextChangedListener(this);
		edittext_name.addTextChangedListener(this);
		edittext_phone.addTextChangedListener(this);
	}
	
	// Looks up every view and wires click, radio, delete, playback and press-to-record listeners;
	// the touch listener implements the whole record, cancel and keep flow.
	private void initView() {
		bitmapUtils = new BitmapUtils(this);
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(this);
		gson = new Gson();
		resultUtils = new ResultUtils();
		// 拍照的图片
		living_room =  (TextView) findViewById(R.id.living_room);//客厅图片
		master_bedroom = (TextView) findViewById(R.id.master_bedroom);//主卧室图片
		guest_room = (TextView) findViewById(R.id.guest_room);//次卧室图片
		kitchen_room = (TextView) findViewById(R.id.kitchen_room);//厨房图片
		edittext_address = (EditText) findViewById(R.id.edittext_address);//地址
		edittext_room_number = (EditText) findViewById(R.id.edittext_room_number);//室号
		edittext_floor = (EditText) findViewById(R.id.edittext_floor);//楼层
		edittext_shi = (EditText) findViewById(R.id.edittext_shi);//室
		edittext_ting = (EditText) findViewById(R.id.edittext_ting);//厅
		edittext_wei = (EditText) findViewById(R.id.edittext_wei);//卫生间
		edittext_mianji = (EditText) findViewById(R.id.edittext_mianji);//面积
		EditText_miaoshu = (EditText) findViewById(R.id.EditText_miaoshu);//描述
		edittext_name = (EditText) findViewById(R.id.edittext_name);// 姓名
		edittext_phone = (EditText) findViewById(R.id.edittext_phone);//电话
		time_left = (TextView) findViewById(R.id.time_left);//时间左
		time_right=(TextView) findViewById(R.id.time_right);//时间右
		gson = new Gson();
		resultUtils = new ResultUtils();
		// Empty means the phone is not being changed; the amend click sets it to "1".
		updatePhone="";
		// 拍照的图片
		living_room =  (TextView) findViewById(R.id.living_room);//客厅图片
		master_bedroom = (TextView) findViewById(R.id.master_bedroom);//主卧室图片
		guest_room = (TextView) findViewById(R.id.guest_room);//次卧室图片
		kitchen_room = (TextView) findViewById(R.id.kitchen_room);//厨房图片
		edittext_address = (EditText) findViewById(R.id.edittext_address);//地址
		edittext_room_number = (EditText) findViewById(R.id.edittext_room_number);//室号
		edittext_floor = (EditText) findViewById(R.id.edittext_floor);//楼层
		edittext_shi = (EditText) findViewById(R.id.edittext_shi);//室
		edittext_ting = (EditText) findViewById(R.id.edittext_ting);//厅
		edittext_wei = (EditText) findViewById(R.id.edittext_wei);//卫生间
		edittext_mianji = (EditText) findViewById(R.id.edittext_mianji);//面积
		EditText_miaoshu = (EditText) findViewById(R.id.EditText_miaoshu);//描述
		edittext_name = (EditText) findViewById(R.id.edittext_name);// 姓名
		edittext_phone = (EditText) findViewById(R.id.edittext_phone);//电话
		sex=(RadioGroup)findViewById(R.id.sex);//名字旁边的性别
		textview_release = (TextView) findViewById(R.id.textview_release);//确定发布
		Imagebutton_yuyin = (ImageButton) findViewById(R.id.Imagebutton_yuyin);// 语音
		rl_sound = (RelativeLayout) findViewById(R.id.rl_sound);//录音部分
		rl_sound1 = (RelativeLayout) findViewById(R.id.rl_sound1);//取消录音
		tv_soundtime=(TextView)findViewById(R.id.tv_soundtime);//录音时间
		imageview_delsound=(ImageView)findViewById(R.id.imageview_delsound);//删除录音按钮
		btn_soundb=(ImageView)findViewById(R.id.imageview_a);//录音按钮
		imgview_sound=(ImageView)findViewById(R.id.imgview_sound);//录音动画
		btn_playsound=(Button)findViewById(R.id.btn_playsound);//，试听按钮
		Relat =(RelativeLayout)findViewById(R.id.Relat);//录音文件
		rlt_playsound=(RelativeLayout)findViewById(R.id.rlt_playsound);//录音试听按钮
		tx_playsoundtime=(TextView)findViewById(R.id.tx_playsoundtime);//录音时间
		Relat_12 = (RelativeLayout) findViewById(R.id.Relat_12);//验证码
		// The SMS code row stays hidden until the user taps the amend view.
		Relat_12.setVisibility(View.GONE);//短信部分
		button_auth_code = (Button) findViewById(R.id.button_auth_code);//短信按钮
		edittext_auth_code = (EditText) findViewById(R.id.edittext_auth_code);//短信输入框
		time_left = (TextView) findViewById(R.id.time_left);//时间左
		time_right=(TextView) findViewById(R.id.time_right);//时间右
		textview_bitian1 = (TextView) findViewById(R.id.textview_bitian1);// 必填
		textview_bitian2 = (TextView) findViewById(R.id.textview_bitian2);// 必填
		textview_bitian3 = (TextView) findViewById(R.id.textview_bitian3);// 必填
		textview_amend = (TextView) findViewById(R.id.textview_amend);
		textview_amend.setVisibility(View.VISIBLE);
		textview_amend.setOnClickListener(this);
		button_auth_code.setOnClickListener(this);
		textview_release.setOnClickListener(this);//修改
		time_left.setOnClickListener(this);//时间左
		time_right.setOnClickListener(this);//时间右
		Imagebutton_yuyin.setOnClickListener(this);
		living_room.setOnClickListener(this);//客厅
		master_bedroom.setOnClickListener(this);//主卧室
		guest_room.setOnClickListener(this);//次卧室
		kitchen_room.setOnClickListener(this);//厨房
		sex.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The label of the checked button decides the code; a button with any other text
				// leaves sexs unchanged.
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton)EditSaleActivity.this.findViewById(radioButtonId);
				if(rb.getText().toString().equals("先生")){
					sexs="1";
				}else if(rb.getText().toString().equals("女士")){
					sexs="2";
				}
			}
		});
		// Deleting the note removes the local recording file and clears voices, so the existing
		// server note is no longer sent either.
		imageview_delsound.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Relat.setVisibility(View.VISIBLE);
				rlt_playsound.setVisibility(View.GONE);
				imageview_delsound.setVisibility(View.GONE);
				scanOldFile();
				voices=null;
			}
		});
		btn_playsound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (playState == false) {
					// A released or stopped MediaPlayer cannot simply be started again, so each
					// playback begins with a new instance.
					mediaPlayer.release();
					mediaPlayer = new MediaPlayer();
					try {
						// When voices is set, the existing note is played in preference to the
						// local recording file.
						if(voices!=null){
							mediaPlayer.setDataSource(voices);
							tx_playsoundtime.setText(voiceLength);
						}else if(voices==null){
							mediaPlayer.setDataSource(getAmrPath());
						}
						mediaPlayer.prepare();
						mediaPlayer.start();
						btn_playsound.setText("正在播放中");
						playState = true;
						// Restores the button label once playback ends on its own.
						mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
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
				} else if (playState == true) {
					btn_playsound.setText("点击可以试听");
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						playState = false;
					} else {
						playState = false;
					}
				}
			}
		});
		Imagebutton_yuyin.setOnTouchListener(new OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Press and hold records, sliding far above or below the button cancels, and
				// lifting the finger keeps or discards the take.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					hintKbTwo();
					// A repeated down event during a recording is ignored.
					if (RECODE_STATE != RECORD_ING) {
						// Stops a scrolling parent from taking over the gesture, so MOVE and UP
						// events keep arriving here.
						Imagebutton_yuyin.getParent()
								.requestDisallowInterceptTouchEvent(true);
						tv_soundtime.setText("30''");
						rl_sound.setVisibility(View.VISIBLE);
						rl_sound1.setVisibility(View.GONE);
						// Resets the countdown to 30; the timer itself is started only on the
						// first recording.
						StartHock();//开始录音计时
						long time = System.currentTimeMillis();
						final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
						Date d1 = new Date(time);
						format.format(d1);
						// The recording uses a fixed file name, so any earlier take is deleted
						// first.
						scanOldFile();
						mr = new AudioRecorder("salevoice");
						RECODE_STATE = RECORD_ING;
						try {
							// If the recorder fails to start, the state returns to RECORD_NO and
							// icount is set to 0, so the countdown stops and the polling loop
							// exits at once.
							mr.start();//录音
						} catch (Exception e) {
							e.printStackTrace();
							RECODE_STATE = RECORD_NO;
							icount = 0;
							rl_sound.setVisibility(View.GONE);
							Toast.makeText(EditSaleActivity.this, "录音失败", Toast.LENGTH_SHORT).show();
						}
						mythread();//开始计时
					}
					break;
				case MotionEvent.ACTION_UP:
					if (RECODE_STATE == RECORD_ING) {//如果正在录音
						RECODE_STATE = RECODE_ED;
						Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(false);
						rl_sound.setVisibility(View.GONE);
						rl_sound1.setVisibility(View.GONE);
						try {
							mr.stop();//停止录音
							voiceValue = 0.0;
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Takes shorter than MIX_TIME are deleted and the recorder area is shown
						// again.
						if (recodeTime < MIX_TIME) {
							showWarnToast();
							Relat.setVisibility(View.VISIBLE);
							rlt_playsound.setVisibility(View.GONE);
							imageview_delsound.setVisibility(View.GONE);
							scanOldFile();//删除
							RECODE_STATE = RECORD_NO;
						}else{//放开手指，我的珍藏变成可试听的时间
							// getY is relative to the button: with a height of 100, release at
							// y=250 (250-100 > 100) or at y=-150 (below -100) cancels and deletes
							// the take, while y=50 keeps it.
							if (((event.getY() - Imagebutton_yuyin.getHeight()) > Imagebutton_yuyin.getHeight())) {
								Relat.setVisibility(View.VISIBLE);
								rlt_playsound.setVisibility(View.GONE);
								imageview_delsound.setVisibility(View.GONE);
								tx_playsoundtime.setText((int) recodeTime+ "''");
								scanOldFile();
							}else if ((event.getY() < 0- Imagebutton_yuyin.getHeight())) {
								tx_playsoundtime.setText((int) recodeTime+ "''");
								Relat.setVisibility(View.VISIBLE);
								rlt_playsound.setVisibility(View.GONE);
								imageview_delsound.setVisibility(View.GONE);
								scanOldFile();
							}else{
								tx_playsoundtime.setText((int) recodeTime+ "''");
								Relat.setVisibility(View.GONE);
								rlt_playsound.setVisibility(View.VISIBLE);
								imageview_delsound.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				// While recording, the same two thresholds switch between the cancel hint and the
				// recording panel, but the cancel hint appears only after one second.
				case MotionEvent.ACTION_MOVE:
					if (RECODE_STATE == RECORD_ING) {
						if (((event.getY() - Imagebutton_yuyin.getHeight()) > Imagebutton_yuyin.getHeight())) {
							if (recodeTime > 1.0) {
								rl_sound1.setVisibility(View.VISIBLE);//放开手指，取消录音
								rl_sound.setVisibility(View.GONE);
							}
						}else if ((event.getY() < 0- Imagebutton_yuyin	.getHeight())) 
						{
							if (recodeTime > 1.0) {//秒为单位可以进入
								rl_sound1.setVisibility(View.VISIBLE);//放开手指，取消录音
								rl_sound.setVisibility(View.GONE);
							}
						} else {
							rl_sound.setVisibility(View.VISIBLE);
							rl_sound1.setVisibility(View.GONE);
						}
					}
					break;
				}
				// Consuming every event means the button's ordinary click listener never runs for
				// these touches.
				return true;
			}	
		});	
	}
	// Receives the one-second timer ticks on the main thread and counts the on-screen seconds
	// down.
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Once the count reaches zero, further ticks change nothing until StartHock resets
				// it.
				if (icount <= 0) {
					break;
				}
				icount -= 1;
				tv_soundtime.setText(icount + "''");
				// At zero the UI switches to playback; the recorder itself is stopped by imgHandle
				// when ImgThread reaches MAX_TIME.
				if (icount == 0 && RECODE_STATE == RECORD_ING) {
					rl_sound.setVisibility(View.GONE);
					rl_sound1.setVisibility(View.GONE);
					Relat.setVisibility(View.GONE);
					rlt_playsound.setVisibility(View.VISIBLE);
					imageview_delsound.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 解析聚合数据
	*/
	private void JsonData() {
		// Result code 10000 means success; the data is written back to JSON and parsed again as
		// EditSaleEntity to turn the generic data object into the entity type.
		resultUtils = gson.fromJson(ParticularsResult, ResultUtils.class);
		if (resultUtils.getResult() == 10000) {
			// Empty data or an empty JSON array leaves the form blank.
			if(!resultUtils.getData().equals("")&&!resultUtils.getData().equals("[]")){
			editsale = new EditSaleEntity();
			editsale = gson.fromJson(gson.toJson(resultUtils.getData()), EditSaleEntity.class);
			dataView(editsale);
			saloonImages=editsale.saloonImage;
			bedRoomImags=editsale.bedRoomImage;
			guestRoomImages=editsale.guestRoomImage;
			cookImages=editsale.cookImage;
			voices=editsale.voice;
			ids=editsale.id;
			voiceLength=editsale.voiceLength;
			tx_playsoundtime.setText(voiceLength);
			}
		}else {
			Toast.makeText(EditSaleActivity.this, resultUtils.getMsg(),Toast.LENGTH_SHORT).show();
		}
	}
	private void TimeDialogLeft() {
		// Preselects item 9 of the time array; tapping an item only updates timeleft, and
		// confirming copies it into the view.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("时间");
		builder.setSingleChoiceItems(R.array.time, 9, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				timeleft = getResources().getStringArray(R.array.time)[item];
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
		// Same flow as TimeDialogLeft, with item 22 preselected and timeright as the pending
		// value.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("时间");
		builder.setSingleChoiceItems(R.array.time, 22, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				timeright = getResources().getStringArray(R.array.time)[item];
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
	@Override
	public void onClick(View view) {
		// 创建文件夹
		File dir = new File(Environment.getExternalStorageDirectory(),"ihkdata");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File dir1 = new File(Environment.getExternalStorageDirectory(),"ihkdata/image");
		if (!dir1.exists()) {
			dir1.mkdirs();
		}
		File dir2 = new File(Environment.getExternalStorageDirectory(),"ihkdata/photo");
		if (!dir2.exists()) {
			dir2.mkdirs();
		}
		// 调用系统相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Date date = new Date(System.currentTimeMillis());
		// 图片名称 时间命名
		SimpleDateFormat dateFormat = new SimpleDateFormat("'PHOTO'_yyyyMMdd_HHmmss");
		String newFile = dateFormat.format(date) + ".jpg";
		// 指定图片路径
		newFileName = dir1.getAbsolutePath() + "/" + newFile;
		catchFileName = dir2.getAbsolutePath() + "/" + newFile;
		File f = new File(dir2, newFile);
		Uri u = Uri.fromFile(f);
		intent.putExtra("orientation", 0);
		intent.putExtra("output", u);
		switch (view.getId()) {
		case R.id.imageView_back://返回
			finish();
			break;
		case R.id.time_left://时间左
			TimeDialogLeft();
			break;
		case R.id.time_right://时间右
			TimeDialogRight();
			break;
		case R.id.living_room:// 客厅对话框
			Dialog(GET_IMAGE_VIA_CAMERA_LIVING_ROOM);
			break;
		case R.id.master_bedroom:// 主卧室对话框
			Dialog(GET_IMAGE_VIA_CAMERA_MASTER_BEDROOM);
			break;
		case R.id.guest_room:// 客房室对话框
			Dialog(GET_IMAGE_VIA_CAMERA_GUEST_ROOM);
			break;
		case R.id.kitchen_room://厨房对话框
			Dialog(GET_IMAGE_VIA_CAMERA_KITCHEN_ROOM);
			break;
		case R.id.textview_amend://进入修改短信
			updatePhone="1";
			Relat_12.setVisibility(View.VISIBLE);
			textview_amend.setVisibility(View.GONE);
			break;
		case R.id.button_auth_code://获取验证码
			tel_number = edittext_phone.getText().toString().trim();
			// The new number is compared with the phone stored under UPDATE_PUT_PROPERTY_PHONE,
			// and an unchanged number requests no code.
			if(tel_number.equals(SharedPreferencesUtil.getString(this,"UPDATE_PUT_PROPERTY_PHONE"))){
				Toast.makeText(EditSaleActivity.this, "您的手机号还是原来的", Toast.LENGTH_SHORT).show();
			}else{
			if (RegisterActivity.isMobileNum(tel_number)) {
				// Requests an SMS code for the new number; the type parameter marks the code as
				// one for changing a listing's phone.
				RequestNetwork("http://appweb.example/app_web/app/user/sendSms.htm?ukey="
						+ MD5Utils.md5("YOUR_APP_KEY") + "&mobile=" + tel_number
						+ "&type=UPDATE_PUT_PROPERTY_PHONE");
			}else{
				Toast.makeText(EditSaleActivity.this, "请填入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			}
			break;
		case R.id.textview_release://确定发布
			ReleasePost(view);
			break;
		default:
			break;
		}
	}

	@SuppressLint("DefaultLocale")
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 200) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		if ((baos.toByteArray().length / 1024) > 200) {
			bitmap = compressImage(bitmap);
		}
		return bitmap;
	}

	/**
	 * 压缩
	 * @param srcPath
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap1);
	}


	// Replaces any file at fileName with the bitmap encoded as JPEG at quality 98; write errors
	// propagate to the caller.
	public void saveFile(Bitmap bm, String fileName) throws Exception {
		File dirFile = new File(fileName);
		if (dirFile.exists()) {
			dirFile.delete();
		}
		File myCaptureFile = new File(fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 98, bos);
		bos.flush();
		bos.close();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("catchFileName", catchFileName);
		outState.putString("tag", tag);
	}

	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (resultCode == RESULT_OK) {
				// 点击确定按钮

				if (!tag.equals("CAPTURE")) {
					Uri uri = data.getData();
					if (uri != null) { // 判断是文件uri还是相册uir
						String realPath = getRealPathFromURI(uri);
						catchFileName=realPath;
					}
				}
				// If the file is missing, for example after a cancelled capture, no view or field
				// changes.
				File file = new File(catchFileName);
				if (file.exists()) {
					/** 切换背景和获取图片名 **/
					switch (requestCode) {
					case GET_IMAGE_VIA_CAMERA_LIVING_ROOM://客厅拍摄
						living_room.setCompoundDrawables(null, null, null, null);
						living_room.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
						living_room.setTextColor(Color.WHITE);
						living_room.setPadding(0, 0, 0, 10);
						bitmapUtils.display(living_room, catchFileName);
						// The local path in saloonImageFile is what ReleasePost uploads; the same
						// pattern follows for the other three rooms.
						saloonImageFile=catchFileName;
						break;
					case GET_IMAGE_VIA_CAMERA_MASTER_BEDROOM://主卧室拍摄
						master_bedroom.setCompoundDrawables(null, null, null, null);
						master_bedroom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
						master_bedroom.setTextColor(Color.WHITE);
						master_bedroom.setPadding(0, 0, 0, 10);
						bitmapUtils.display(master_bedroom, catchFileName);
						bedRoomImageFile=catchFileName;
						break;
					case GET_IMAGE_VIA_CAMERA_GUEST_ROOM://客卧室拍摄
						guest_room.setCompoundDrawables(null, null, null, null);
						guest_room.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
						guest_room.setTextColor(Color.WHITE);
						guest_room.setPadding(0, 0, 0, 10);
						bitmapUtils.display(guest_room, catchFileName);
						guestRoomImageFile=catchFileName;
						break;
					case GET_IMAGE_VIA_CAMERA_KITCHEN_ROOM://厨房拍摄
						kitchen_room.setCompoundDrawables(null, null, null,null);
						kitchen_room.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
						kitchen_room.setTextColor(Color.WHITE);
						kitchen_room.setPadding(0, 0, 0, 10);
						bitmapUtils.display(kitchen_room, catchFileName);
						cookImageFile=catchFileName;
						break;
					default:
						break;
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	// Builds a centred toast with an icon and a "too short" message for recordings under one
	// second.
	void showWarnToast() {
		Toast toast = new Toast(this);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(5, 5, 5, 5);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.voice_to_short);
		TextView mTv = new TextView(this);
		mTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mTv.setText("时间太短   录音失败");
		mTv.setTextSize(16);
		mTv.setTextColor(Color.WHITE);
		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	// 录音删除文件
	void scanOldFile() {
		File file = new File(Environment.getExternalStorageDirectory(),"ihkdata/voice/salevoice.amr");	
		if (file.exists()) {
			file.delete();
		}
	}
	// 麦克风获取声音大小显示不同的图片
	void mythread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}
	// 录音
	private Runnable ImgThread = new Runnable() {
		@Override
		public void run() {
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				if (recodeTime >= MAX_TIME&& MAX_TIME != 0) {
					imgHandle.sendEmptyMessage(0);
					break;
				} else {
					try {
						Thread.sleep(200);
						recodeTime += 0.2;//倒计时时间正在录音
						// The state is checked again after the sleep because ACTION_UP may have
						// stopped the recorder in the meantime.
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
	// 录音时显示Dialog图片,先拿到声音大小的值
	@SuppressLint("HandlerLeak")
	private Handler imgHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
					if (RECODE_STATE == RECORD_ING) {
						RECODE_STATE = RECODE_ED;
						Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(false);
						rl_sound.setVisibility(View.GONE);
						rl_sound1.setVisibility(View.GONE);
						try {
							mr.stop();
							voiceValue = 0.0;
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (recodeTime < 1.0) {
							showWarnToast();
							RECODE_STATE = RECORD_NO;
						} else {
							tx_playsoundtime.setText((int) recodeTime+ "''");
						}
					}break;
			case 1:
				setDialogImage();
				break;
			default:
				break;
			}
		}
	};
/**定时30秒会走
 */	
public void StartHock() {
	icount = 30;
	if (isstart == 0) {
		isstart = 1;
		timer.schedule(task, 1000, 1000);
	}
}
/**
 * android定时器
 */
{
timer = new Timer(true);//守护线程
task = new TimerTask() {
	public void run() {
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}
};
}
/**发布到网络路径*/
@SuppressLint("ShowToast")
public void ReleasePost(View view) {
	// The argument is not used; this call re-reads all cached field values just before validation.
	afterTextChanged(null);
	// Every field except the description must be non-empty.
	if(!addresss.equals("")&&!floor.equals("")&&!room_number.equals("")&&!area.equals("")
			&&!rental.equals("")&&!room.equals("")&&!office.equals("")&&!toilet.equals("")
			&&!tel_number.equals("")&&!name.equals("")){
		textview_bitian1.setVisibility(View.GONE);
		textview_bitian2.setVisibility(View.GONE);
		textview_bitian3.setVisibility(View.GONE);
      RequestParams params = new RequestParams();
      File file = new File(getAmrPath());
      // Without new photos or a local recording, isfile is "F" and the existing voice address is
      // sent. Otherwise isfile is "T" and each of the five file parts is either a file or "":
      // retaking only the kitchen sends just cookImageFile as a file.
      if(saloonImageFile.equals("")&&bedRoomImageFile.equals("")&&guestRoomImageFile.equals("")&&cookImageFile.equals("")&&!file.exists()){
      	params.addBodyParameter("isfile", "F");
      	params.addBodyParameter("voice", voices);
      }else{
      	params.addBodyParameter("isfile", "T");
      	if(!saloonImageFile.equals("")){
      		params.addBodyParameter("saloonImageFile", new File(saloonImageFile));
      	}else{
      		params.addBodyParameter("saloonImageFile", "");
      	}
      	if(!bedRoomImageFile.equals("")){
      		params.addBodyParameter("bedRoomImageFile", new File(bedRoomImageFile));
      	}else{
      		params.addBodyParameter("bedRoomImageFile", "");
      	}
      	if(!guestRoomImageFile.equals("")){
      		params.addBodyParameter("guestRoomImageFile", new File(guestRoomImageFile));
      	}else{
      		params.addBodyParameter("guestRoomImageFile", "");
      	}
      	if(!cookImageFile.equals("")){
      		params.addBodyParameter("cookImageFile", new File(cookImageFile));
      	}else{
      		params.addBodyParameter("cookImageFile", "");
      	}
      	if(file.exists()){
      		params.addBodyParameter("voiceFile", file);
      	}else{
      		params.addBodyParameter("voiceFile", "");
      	}
      }
      if (type.equals("SALE")) {
      	params.addBodyParameter("type", "SALE");
      	params.addBodyParameter("direction", textview_orientation.getText().toString().trim());
      } else if (type.equals("RENT")) {
      	params.addBodyParameter("type", "RENT");
      }
      	// The id from the loaded entity together with genre UPDATE targets the existing listing.
      	params.addBodyParameter("id",String.valueOf(ids));
      	params.addBodyParameter("genre", "UPDATE");
      	params.addBodyParameter("userName", name);
      	params.addBodyParameter("userPhone", tel_number);
      	params.addBodyParameter("userId", SharedPreferencesUtil.getString(EditSaleActivity.this, "USERID"));
      	params.addBodyParameter("propertyAddress", addresss);
      	params.addBodyParameter("floor", floor);
      	params.addBodyParameter("roomNo", room_number);
   	  	params.addBodyParameter("countf", room);
		params.addBodyParameter("countt", office);
		params.addBodyParameter("countw", toilet);
      	params.addBodyParameter("square", area);
      	params.addBodyParameter("sex", sexs);
      	// A new recording sends its whole seconds, for example 12.6 s as "12''"; otherwise the
      	// original length string is kept.
      	params.addBodyParameter("voiceLength", file.exists() ? String.valueOf((int) recodeTime)+"''" : voiceLength);
      	params.addBodyParameter("price", rental);
      	params.addBodyParameter("description", describe);
	  	// Joined with an em dash, the format that dataView splits on when the listing is loaded
	  	// again.
	  	params.addBodyParameter("callDate", time_left.getText()+"—"+time_right.getText());
	  	// updatePhone "1" together with the captcha asks the server to accept the new phone
	  	// number.
	  	params.addBodyParameter("updatePhone", updatePhone);
      	params.addBodyParameter("captcha", edittext_auth_code.getText().toString().trim());
      	loadingDialog = new ProgressDialog().reateLoadingDialog(this);
      	loadingDialog.show();
      	HttpUtils http = new HttpUtils();
      	http.configResponseTextCharset("utf-8");
      	http.send(HttpRequest.HttpMethod.POST,
      		"http://appweb.example/app_web/app/property/putProperty.htm?ukey=" + MD5Utils.md5("YOUR_APP_KEY"),
			params, new RequestCallBack<String>() {
      		@Override
      		public void onStart() {}
      		@Override
      		public void onLoading(long total, long current, boolean isUploading) {}
      		@Override
      		public void onSuccess(ResponseInfo<String> responseInfo) {
      			loadingDialog.dismiss();
      			resultUtils = gson.fromJson(responseInfo.result, ResultUtils.class);
      			// On success the local recording is deleted and the screen closes; any other
      			// result code shows the server message.
      			if (resultUtils.getResult() == 10000) {
      				scanOldFile();
      				voices=null;
      				finish();
      				Toast.makeText(EditSaleActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
      			}else{
      				Toast.makeText(EditSaleActivity.this, resultUtils.getMsg(), Toast.LENGTH_SHORT).show();
      			}
      		}
      		@Override
      		public void onFailure(HttpException error, String msg) {
      			loadingDialog.dismiss();
      			Toast.makeText(EditSaleActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
      		}
      	});
	}else{
		// Failed validation marks the required views and hints in red and posts no request.
		textview_bitian1.setVisibility(View.VISIBLE);
		textview_bitian2.setVisibility(View.VISIBLE);
		textview_bitian3.setVisibility(View.VISIBLE);
		edittext_floor.setHint("必填");edittext_floor.setHintTextColor(Color.RED);
		edittext_room_number.setHint("必填");edittext_room_number.setHintTextColor(Color.RED);
		edittext_shi.setHint("必填"); edittext_ting.setHint("必填");edittext_wei.setHint("必填");
		edittext_phone.setHint("必填");edittext_name.setHint("必填");
		edittext_shi.setHintTextColor(Color.RED);edittext_ting.setHintTextColor(Color.RED);
		edittext_wei.setHintTextColor(Color.RED);
		edittext_phone.setHintTextColor(Color.RED);edittext_name.setHintTextColor(Color.RED);
		Toast.makeText(EditSaleActivity.this, "请输入必填项",Toast.LENGTH_SHORT).show();
	}
}
/**参数通网络
*/
public void RequestNetwork(String uri) {
	if (FristFragment.getNetConnect(EditSaleActivity.this)) {
		loadingDialog = new ProgressDialog().reateLoadingDialogs(EditSaleActivity.this,"正在发送中…");
		loadingDialog.show();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,uri,new RequestCallBack<String>(){
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(EditSaleActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						loadingDialog.dismiss();
						resultUtils = gson.fromJson(result, ResultUtils.class);
						if (resultUtils.getResult() == 10000) {
							Toast.makeText(EditSaleActivity.this, "验证码发送成功，请稍后", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(EditSaleActivity.this, resultUtils.getMsg(),Toast.LENGTH_SHORT).show();
						}
					}});
	}else {
		Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();
	}
}
/**
	 * 获取AMR录音路径
	 */
private String getAmrPath() {
	File file = new File(Environment
			.getExternalStorageDirectory(),"ihkdata/voice/salevoice.amr");
	return file.getAbsolutePath();
}
/**
 * 按朝向
 */
private void OrientationDialog() {
AlertDialog.Builder builder = new AlertDialog.Builder(this);
builder.setTitle("朝向");
builder.setSingleChoiceItems(R.array.orientation, SharedPreferencesUtil.getInt(this, EditSaleActivity.KEY_ORIENTATION),
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				orientation = getResources().getStringArray(
						R.array.orientation)[item];
				SharedPreferencesUtil.saveString(EditSaleActivity.this,
						EditSaleActivity.VALUE_ORIENTATION, orientation);
				SharedPreferencesUtil.saveInt(EditSaleActivity.this,
						EditSaleActivity.KEY_ORIENTATION, item);
			}
		});
builder.setPositiveButton(" 确 定 ",
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				textview_orientation.setText(SharedPreferencesUtil.getString(EditSaleActivity.this,EditSaleActivity.VALUE_ORIENTATION));
			}});
builder.create().show();
}
@Override
public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
}
@Override
public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
}
@Override
public void afterTextChanged(Editable arg0) {
	rental=edittext_cost1.getText().toString().trim();
	addresss=edittext_address.getText().toString().trim();
	floor=edittext_floor.getText().toString().trim();
	room_number=edittext_room_number.getText().toString().trim();
	room=edittext_shi.getText().toString().trim();
	office=edittext_ting.getText().toString().trim();
	toilet=edittext_wei.getText().toString().trim();
	area=edittext_mianji.getText().toString().trim();
	describe=EditText_miaoshu.getText().toString().trim();
	name=edittext_name.getText().toString().trim();
	tel_number=edittext_phone.getText().toString().trim();
}
/**选择照片对话框*/
public void Dialog(final int requestCode) {
	final File dir2 = new File(Environment.getExternalStorageDirectory(),"ihkdata/photo");
	if (!dir2.exists()) {
		dir2.mkdirs();
	}
	Date date = new Date(System.currentTimeMillis());
	// 图片名称 时间命名
	SimpleDateFormat dateFormat = new SimpleDateFormat("'PHOTO'_yyyyMMdd_HHmmss");
	final String newFile = dateFormat.format(date) + ".jpg";
	catchFileName = dir2.getAbsolutePath() + "/" + newFile;
	final AlertDialog dlg = new AlertDialog.Builder(this).create();
	dlg.show();
	Window window = dlg.getWindow();
	View dialogview = View.inflate(this, R.layout.dialog_selectphone, null);
	window.setGravity(Gravity.BOTTOM);
	TextView newphone = (TextView) dialogview.findViewById(R.id.newphone);
	TextView quxiao = (TextView) dialogview.findViewById(R.id.quxiao);
	TextView phoneku = (TextView) dialogview.findViewById(R.id.phoneku);
	window.setContentView(dialogview);
	quxiao.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			dlg.cancel();
		}
	});
	phoneku.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			// Any tag other than CAPTURE makes onActivityResult resolve the returned content URI
			// instead of using catchFileName.
			tag = "ku";
			// 从相册选取
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, requestCode);
			dlg.dismiss();
		}});
	newphone.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			tag = "CAPTURE";
			File f = new File(dir2, newFile);
			// 调用系统相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			try {
				startActivityForResult(intent, requestCode);
				dlg.dismiss();
			} catch (ActivityNotFoundException anf) {
				Toast.makeText(EditSaleActivity.this, "没有找到储存目录",Toast.LENGTH_LONG)
						.show();
			}
		}
	});
}
@SuppressWarnings("deprecation")
public String getRealPathFromURI(Uri contentUri) {
	String res;
	try {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		res = cursor.getString(column_index);
	} catch (Exception e) {
		res = contentUri.getPath();
	}
	return res;
}
// Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other value or a read error gives
// 0.
public static int readPictureDegree(String path) {
	int degree = 0;
	try {
		ExifInterface exifInterface = new ExifInterface(path);
		int orientation = exifInterface.getAttributeInt(
				ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degree = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degree = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degree = 270;
			break;
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	return degree;
}
// 录音时显示Dialog图片,通过音量大小显示Dialog图片
void setDialogImage() {
	if (voiceValue < 800.0) {
		imgview_sound.setImageResource(R.drawable.sound1);
	} else if (voiceValue > 800.0 && voiceValue < 10000) {
		imgview_sound.setImageResource(R.drawable.sound2);
	} else if (voiceValue > 10000.0 && voiceValue < 17000) {
		imgview_sound.setImageResource(R.drawable.sound3);
	} else if (voiceValue > 17000.0) {
		imgview_sound.setImageResource(R.drawable.sound4);
	}
}
// Hides the soft keyboard for the focused view, called when a recording press begins.
public void hintKbTwo() {
	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	if (imm.isActive() && getCurrentFocus() != null) {
		if (getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
@Override
protected void onDestroy() {
	super.onDestroy();
	// Stops the tick timer, drops queued countdown messages and frees the media player.
	timer.cancel();
	handler.removeCallbacksAndMessages(null);
	mediaPlayer.release();
}
}
