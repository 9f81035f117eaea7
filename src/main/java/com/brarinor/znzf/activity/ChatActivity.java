/*
 * Runs a one-to-one chat screen that loads stored messages page by page from WeiChatDao, appends
 * incoming messages delivered by a local broadcast, and sends text, voice recordings and picked
 * images to a server on background threads. Each send appends an entity to mDataArrays with its
 * sending flag set and remembers that row index. The worker then reports back through myhandler
 * with code 3 for success or 4 or 7 for failure, so the UI thread can update the same row.
 * Successful sends are also written to a local SQLite database through insertRow. Voice capture
 * combines a MediaRecorder, a one-second ticker thread that updates recodeTime and the volume
 * icon, and a touch listener that decides on release whether to cancel or send.
 */
package com.brarinor.znzf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.ChatMsgViewAdapter;
import com.brarinor.znzf.bean.ChatMsgEntity;
import com.brarinor.znzf.dao.WeiChatDao;
import com.brarinor.znzf.fragment.WeiChatFragment;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChatActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra key whose value is read into fromPptID when the screen starts.
	 */
	public static final String KEY_PPTID = "USER_WEISTOREPPTID";
	/**
	 * Action that MessageReceiver filters on; the receiver is registered as not exported.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.WeiXinSoundTips.CHAT_MESSAGE_RECEIVED_ACTION";
	/**
	 * Extra keys that MessageReceiver reads from each incoming broadcast.
	 */
	public static final String KEY_MESSAGE = "MESSAGE";
	public static final String KEY_MSGTYPE = "MSGTYPE";
	public static final String KEY_MSGTITLE = "MSGTITLE";
	public static final String KEY_DATETIME = "DATETIME";
	public static final String KEY_USERID = "USERID";
	public static final String KEY_CUSTUID = "CUSTUID";
	public static final String KEY_CUSTWXID = "CUSTID";
	public static final String KEY_APPTYPE = "APPTYPE";
	/**
	 * True between onResume and the next onPause or onStop; public static, so it is readable
	 * outside this class.
	 */
	public static boolean isForeground = false;
	/**
	 * True from the end of onCreate until onDestroy.
	 */
	public static boolean isOpen = false;
	/**
	 * Set from the "WXNO" launch extra in initView.
	 */
	public static String CUSTOMEROPENID = "";
	public static String CUSTOMERUID = "";
	public static String CUSTOMERUSERID = "";
	public static String CUSTAPPTYPE = "";
	// 按钮声音
	private static double voiceValue = 0.0;// 麦克风获取的音量值
	/**
	 * RECODE_STATE cycles through RECORD_NO, RECORD_ING and RECODE_ED. sound() sets RECORD_ING,
	 * and the touch listener sets RECODE_ED on release and then RECORD_NO when the recording is
	 * discarded. Being static, the state is shared by every instance of this activity.
	 */
	private static int RECORD_NO = 10; // 不在录音
	private static int RECORD_ING = 11; // 正在录音
	private static int RECODE_ED = 12; // 完成录音
	private static int RECODE_STATE = 10;// 录音的状态
	private static int MIX_TIME = 1;
	/**
	 * Counts whole seconds, because ImgThread adds 1.0 per tick. The tests against 0.6 therefore
	 * mean "no tick yet": a release 0.8 s into recording still reads 0.0 and is treated as too
	 * short.
	 */
	private static float recodeTime = 0.0f; // 录音的时间
	private TextView mBtnBack; // 后退按钮
	private Button mBtnSend; // 发送
	private Button mBtnStopTask;
	private ImageButton btnSound;// 语音button
	private Button mBtnTask;
	/**
	 * Handler code that rebuilds the adapter over mDataArrays and jumps to the last row.
	 */
	private final int LoadingSucceed = 8;
	private ImageButton imgSendPic;
	private ImageView img_weidian;
	private EditText mEditTextContent;
	private RelativeLayout rl_sound;// 语音录音div
	private RelativeLayout rl_sound1;// 上划后div
	private ImageView imgview_sound; // 声音图片
	private TextView txtChatTitle;
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	/**
	 * Path of the media currently being handled. sound() sets it to a new recording path and
	 * onActivityResult sets it to a picked image path; send("2") and send("3") read it on the UI
	 * thread, and their workers read it again later.
	 */
	private String FileName = null;
	private ListView mListView; // 弹出主框
	/**
	 * Backs the list adapter. New messages are appended at the end, while older pages are inserted
	 * at index 0.
	 */
	public List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>(); // 消息list
	private ChatMsgViewAdapter mAdapter;// 消息的适配器
	private WeiChatDao dao; // 数据操作类
	private String lastdatetime = "";// 最新时间
	private String fromrole;
	private String fromName;// 1
	private String fromUrl;
	private String fromWXNO;// 2
	private String fromUID; // 3
	private String fromUserID;// 4
	private String fromPptID;// 5
	private String toName; // 名字
	private String toUrl; // 图片路径
	private String toWXNO; // 公众号
	private String strSendnUrl = ""; // 微信接口
	/**
	 * Shared between workers and myhandler. It first holds the text being sent, then the raw
	 * response or the uploaded file URL, which handler cases 3, 6 and 7 copy into a row or show in
	 * a toast.
	 */
	private String strSoundSend = ""; // 微联发送
	/**
	 * Used only to read a recording's duration before it is sent.
	 */
	private MediaPlayer player = new MediaPlayer();
	/**
	 * startIndex grows by pageCount each time the list is pulled to the top; pageCount is the
	 * number of rows fetched per page.
	 */
	private int startIndex = 0;
	private int pageCount = 30;
	private ThreadManager.ThreadPoolProxy poolProxy;
	private File cacheDir;
	private WebView webview;
	private String fmsgType; // 消息类型
	private String fmsgTitle; // 消息标题
	private String fromapp; // 来源
	private MessageReceiver mMessageReceiver;
	/**
	 * Number of stored messages for fromUID, read once in initData and used as the paging limit.
	 */
	private int countTotal;
	private ProgressDialog MyDialog;
	private SoundPool pool;
	/**
	 * "0" means text-input mode and "1" means hold-to-talk mode; toggled by btn_sound.
	 */
	private String soundtype = "0";
	private Thread recordThread;
	/**
	 * Runs on the main thread. Codes: 1 shows a progress dialog, 2 dismisses it, 3 marks the row
	 * in msg.obj as sent, 4 and 7 mark it as failed, 5 and 6 show toasts, and LoadingSucceed
	 * rebuilds the adapter.
	 */
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MyDialog = new ProgressDialog(ChatActivity.this);
				MyDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				MyDialog.setMessage("正在发送请稍等...");
				MyDialog.show();
				break;
			case 2:
				if (MyDialog != null) {
					MyDialog.dismiss();
				}
				break;
			case 3:
				if (MyDialog != null) {
					MyDialog.dismiss();
				}
				// msg.obj is the crow index captured when the outgoing entity was appended, so the
				// same row is updated here.
				Integer rowIndex = (Integer) msg.obj;
				ChatMsgEntity ent = (ChatMsgEntity) mAdapter
						.getItem(rowIndex.intValue());
				ent.setSend(false);
				ent.setSuccSend(true);
				// 判断消息类型 1文本 2语音
				if (ent.getSoundType() == true) {
					// A voice row holds the local file path until now; it is replaced by
					// strSoundSend, which the worker set to the server's "data" URL, or to the
					// local path when that was empty.
					ent.setText(strSoundSend);
				}
				// 判断是否为图片
				if ((ent.getText().indexOf(".jpg") > 0)
						|| (ent.getText().indexOf(".png") > 0)
						|| (ent.getText().indexOf(".gif") > 0)) {
					// A row whose text contains ".jpg", ".png" or ".gif" after its first character
					// is replaced the same way, so a sent image row switches from the local path
					// to the uploaded URL.
					ent.setText(strSoundSend);
				}
				mDataArrays.set(rowIndex, ent);
				mAdapter.notifyDataSetChanged();
				// ALWAYS_SCROLL makes the list follow the newest row after the data change.
				mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				break;
			case 4:
				if (MyDialog != null) {
					MyDialog.dismiss();
				}
				Integer rowIndexE = (Integer) msg.obj;
				ChatMsgEntity ent1 = (ChatMsgEntity) mAdapter
						.getItem(rowIndexE.intValue());
				ent1.setSend(false);
				ent1.setSuccSend(false);
				mDataArrays.set(rowIndexE, ent1);
				mAdapter.notifyDataSetChanged();
				mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				break;
			case 5:
				Toast.makeText(ChatActivity.this, "开始启动！", Toast.LENGTH_LONG)
						.show();
				break;
			case 6:
				mAdapter.notifyDataSetChanged();
				mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				Toast.makeText(ChatActivity.this, strSoundSend, Toast.LENGTH_LONG).show();
				break;
			case LoadingSucceed:
				// A fresh adapter is created over mDataArrays on every load, and the selection
				// moves to the final row.
				mAdapter = new ChatMsgViewAdapter(ChatActivity.this,
						mDataArrays);
				mListView.setAdapter(mAdapter);
				mListView.setSelection(mListView.getCount() - 1);
				break;
			// Same as case 4, plus a toast that appends strSoundSend to the failure text.
			case 7:
				if (MyDialog != null) {
					MyDialog.dismiss();
				}
				Integer rowIndex7 = (Integer) msg.obj;
				ChatMsgEntity ent7 = (ChatMsgEntity) mAdapter
						.getItem(rowIndex7.intValue());
				ent7.setSend(false);
				ent7.setSuccSend(false);
				mDataArrays.set(rowIndex7, ent7);
				mAdapter.notifyDataSetChanged();
				mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				Toast.makeText(ChatActivity.this, "发送失败！"+strSoundSend, Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};
	/**
	 * Single Toast reused by showWarnToast with a custom view; sound() cancels it before each
	 * recording.
	 */
	Toast toast;

	/**
	 * Called once from onCreate. The receiver is registered as not exported; SYSTEM_HIGH_PRIORITY
	 * only affects ordered broadcasts.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		ContextCompat.registerReceiver(this, mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Turns each chat broadcast into an incoming row. setMsgType(true) marks it as received,
	 * whereas every send path uses false. The row is appended to mDataArrays, and the list is then
	 * rebuilt through LoadingSucceed.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String contString = intent.getStringExtra(KEY_MESSAGE);
				lastdatetime = intent.getStringExtra(KEY_DATETIME);
				fmsgType = intent.getStringExtra(KEY_MSGTYPE);
				fmsgTitle = intent.getStringExtra(KEY_MSGTITLE);
				fromapp = intent.getStringExtra(KEY_APPTYPE);
				LogUtils.d("fmsgTitle:" + fmsgTitle);
				CUSTAPPTYPE = fromapp;
				// Broadcasts with an empty message are dropped.
				if (contString.length() > 0) {
					ChatMsgEntity entity = new ChatMsgEntity();
					// The first 16 characters of a getDate("1")-style timestamp ("yyyy-MM-dd
					// HH:mm:ss:SSS") run through the minutes. The extra must be at least 16
					// characters long.
					entity.setDate(lastdatetime.substring(0, 16));
					// Type codes: "1" text, "2" voice (the only one that sets the sound flag), "3"
					// image. Any other value leaves the entity's default sound flag.
					if (fmsgType.equals("1")) {
						entity.setSoundType(false);
					}
					if (fmsgType.equals("2")) {
						entity.setSoundType(true);
					}
					if (fmsgType.equals("3")) {
						entity.setSoundType(false);
					}
					entity.setContentType(fmsgType);
					entity.setMsgType(true);
					entity.setText(contString);
					entity.setName(fromName);
					entity.setPicurl(fromUrl);
					entity.setTitle(fmsgTitle);
					entity.setCustwxno(fromWXNO);
					entity.setCustUniqueId(fromUID);
					entity.setApptype(fromapp);
					entity.setMywxno(SharedPreferencesUtil.getString(
							getApplicationContext(), "WXNO"));
					entity.setSend(false);
					entity.setSuccSend(true);
					// 写入消息
					mDataArrays.add(entity);
					// The "Scroll" flag travels with the message, but the LoadingSucceed case does
					// not read msg.getData.
					Message msg = new Message();
					msg.what = LoadingSucceed;
					Bundle rbundle = new Bundle();
					rbundle.putBoolean("Scroll", true);
					msg.setData(rbundle);
					myhandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Saves the user's own USERID as the "WXNO" preference before any entity reads it.
	 * requestWindowFeature must come before setContentView. initView must run before initData,
	 * because initData needs poolProxy and fromUID, which initView sets.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置机主号码
		SharedPreferencesUtil.saveString(ChatActivity.this, "WXNO",
				SharedPreferencesUtil.getString(this, "USERID"));
		requestWindowFeature(Window.FEATURE_NO_TITLE); // ----->去掉标题栏
		setContentView(R.layout.chat);
		// DAO used for counting and paging stored messages.
		dao = new WeiChatDao(ChatActivity.this);
		initView();
		initData("");
		// 注册广播
		registerMessageReceiver();
		isOpen = true;
	}
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onStop() {
		isForeground = false;
		super.onStop();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	/**
	 * Clears both flags and lets the adapter release its resources.
	 */
	@Override
	protected void onDestroy() {
		isOpen = false;
		isForeground = false;
		if (mAdapter != null) {
			mAdapter.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * The idate argument is not read. The count is taken on the calling thread, and the first page
	 * is loaded on the pool thread. mDataArrays is created with the activity, so the else branch
	 * runs and prepends the page, and the LoadingSucceed message then binds the adapter on the
	 * main thread.
	 */
	private void initData(String idate) {
		countTotal = dao.getCountTotal(fromUID);
		dao.clear();
		poolProxy.execute(new Runnable() {
			@Override
			public void run() {
				Bundle rBundle = new Bundle();
				if (mDataArrays == null) {
					mDataArrays = dao.showData(null, fromUID, fromName,
							fromUrl, toName, toUrl, startIndex, pageCount);
					rBundle.putBoolean("Scroll", true);
				} else {
					mDataArrays.addAll(0,
							dao.showData(null, fromUID, fromName, fromUrl,
									toName, toUrl, startIndex, pageCount));
					rBundle.putBoolean("Scroll", false);
				}
				Message msg = new Message();
				msg.what = LoadingSucceed;
				msg.setData(rBundle);
				myhandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Handles the back button, the shop icon, the voice/text toggle and the text send button;
	 * clicks from other views fall through.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.img_weidian:
			// 商户的微店
			Intent shopIntent = new Intent();
			shopIntent.setClass(ChatActivity.this, WebViewActivity.class);
			// The shop URL is SELECT_WAP_SALESTORE + MD5Utils.md5 of a fixed literal + "&id=" + a
			// user id. For a "SALES" user, the id is fromUserID when the other party's role
			// contains the literal "分行" after its first character, and the user's own USERID
			// otherwise.
			String strUrl = "";
			if (SharedPreferencesUtil.getString(getApplicationContext(),
					"STATUS").equals("SALES")) {
				// 判断是否为分行
				if (fromrole.indexOf("分行") > 0) {
					// 分行微店
					strUrl = IP.SELECT_WAP_SALESTORE
							+ MD5Utils.md5("ihkapp_web")
							+ "&id="
							+ fromUserID;// 微店H5地址
					// Title is a fixed prefix plus the other party's name.
					shopIntent.putExtra("title", "房专家" + fromName);
				} else {
					// 个人微店
					strUrl = IP.SELECT_WAP_SALESTORE
							+ MD5Utils.md5("ihkapp_web")
							+ "&id="
							+ SharedPreferencesUtil.getString(
									getApplicationContext(), "USERID");// 微店H5地址
					shopIntent.putExtra("title",
							"房专家"
									+ SharedPreferencesUtil.getString(
											getApplicationContext(), "NAME"));
				}
			} else {
				// 商户微店
				strUrl = IP.SELECT_WAP_SALESTORE + MD5Utils.md5("ihkapp_web")
						+ "&id=" + fromUserID;// 微店H5地址
				shopIntent.putExtra("title", "房专家" + fromName);
			}
			// The WebViewActivity receives the "type", "url" and "title" extras.
			shopIntent.putExtra("type", "wd");// 固定微店
			shopIntent.putExtra("url", strUrl);
			startActivity(shopIntent);
			break;
		case R.id.btn_sound:
			// Switching to voice mode hides the keyboard, the text box, and the send and picture
			// buttons, then shows the hold-to-talk button. Switching back restores the text box
			// and clears it, which fires afterTextChanged with length 0 and leaves only the
			// picture button visible.
			if (soundtype.equals("0")) {
				btnSound.setBackgroundDrawable(this.getResources()
						.getDrawable(R.drawable.r2));
				hintKbTwo();
				mBtnSend.setVisibility(View.GONE); // 隐藏发送按钮
				mEditTextContent.setVisibility(View.GONE); // 隐藏文本框
				mBtnTask.setVisibility(View.VISIBLE); // 显示语音框
				imgSendPic.setVisibility(View.GONE);
				soundtype = "1";
			} else {
				btnSound.setBackgroundDrawable(this.getResources()
						.getDrawable(R.drawable.r4));
				ShowKeyboard();
				mEditTextContent.setVisibility(View.VISIBLE); // 显示文本框
				mEditTextContent.requestFocus();
				mBtnTask.setVisibility(View.GONE); // 隐藏语音
				mEditTextContent.setText(""); // 清空
				mBtnSend.setVisibility(View.INVISIBLE); // 发送按钮
				imgSendPic.setVisibility(View.VISIBLE);
				soundtype = "0";
			}
			break;
		case R.id.btn_send:// 发送文字消息
			send("1");
			break;

		}
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		// poolProxy must be set here, before initData submits its load task.
		toast = new Toast(this);
		new ThreadManager();
		poolProxy = ThreadManager.getPoolProxy();
		mListView = (ListView) findViewById(R.id.listview);
		// When scrolling stops with row 0 visible, the next older page is loaded on the main
		// thread. startIndex only counts pages for the stop test. With countTotal 75 and pageCount
		// 30, it goes to 30 and then 60 (both load), then 90 > 75 stops. There is also a hard stop
		// once startIndex passes 1000.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 静止状态
					int FirstVisiblePosition = mListView
							.getFirstVisiblePosition();// 获取当前第一个可见item的位置
					if (FirstVisiblePosition == 0) {
						// 已经到顶部了
						startIndex = startIndex + pageCount;
						if (startIndex > countTotal || startIndex > 1000) {
							Toast.makeText(ChatActivity.this, "没有更多的数据进行加载了", Toast.LENGTH_SHORT)
									.show();
						} else {
							// The input date of the current oldest row is the cursor passed to
							// showData, so the offset stays 0 rather than startIndex.
							String date = mDataArrays.get(0).getInputdate();
							List<ChatMsgEntity> addData = dao.showData(date,
									fromUID, fromName, fromUrl, toName, toUrl,
									0, pageCount);
							mDataArrays.addAll(0, addData);
							mAdapter.notifyDataSetChanged();
							// Selecting index addData.size() keeps the previously first row in
							// place: after 30 rows are prepended, it sits at position 30.
							mListView.setSelection(addData.size());
						}
					}
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		webview = (WebView) findViewById(R.id.webview);
		rl_sound = (RelativeLayout) findViewById(R.id.rl_sound);
		rl_sound1 = (RelativeLayout) findViewById(R.id.rl_sound1);
		imgview_sound = (ImageView) findViewById(R.id.imgview_sound);
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(ChatActivity.this);
		// 发送
		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(ChatActivity.this);
		img_weidian = (ImageView) findViewById(R.id.img_weidian);
		// 语音发送
		btnSound = (ImageButton) findViewById(R.id.btn_sound);
		btnSound.setOnClickListener(this);
		img_weidian.setOnClickListener(ChatActivity.this);
		// 聊天标题
		txtChatTitle = (TextView) findViewById(R.id.chattitle);
		// 图片
		imgSendPic = (ImageButton) findViewById(R.id.img_pic);
		// 图片发送按钮
		imgSendPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// On API 23 and above, a missing CAMERA permission triggers a request for camera
				// and storage and nothing else, so the user must tap again. Otherwise
				// ChatPicActivity starts with request code 3, which onActivityResult matches.
				if (Build.VERSION.SDK_INT >= 23) {
					if (ContextCompat.checkSelfPermission(ChatActivity.this,
							Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat
								.requestPermissions(
										ChatActivity.this,
										new String[] {
												Manifest.permission.CAMERA,
												Manifest.permission.WRITE_EXTERNAL_STORAGE },
										MyApplication.PERMISSION_CAMERA);
					} else {
						Intent localIntent = new Intent(ChatActivity.this,
								ChatPicActivity.class);
						localIntent.putExtra("type", "chat");
						ChatActivity.this.startActivityForResult(localIntent,
								3);
					}
				} else {
					Intent localIntent = new Intent(ChatActivity.this,
							ChatPicActivity.class);
					localIntent.putExtra("type", "chat");
					ChatActivity.this.startActivityForResult(localIntent, 3);
				}
			}
		});
		// 语音发送
		FileName = "/mnt/sdcard/audiorecordsend.amr";
		mBtnTask = (Button) findViewById(R.id.btn_Task);
		// Recording starts only when both microphone and storage permissions are held on API 23
		// and above; otherwise they are requested. Returning false lets the touch listener keep
		// receiving the gesture.
		mBtnTask.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (Build.VERSION.SDK_INT >= 23) {
					if ((ContextCompat.checkSelfPermission(ChatActivity.this,
							Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
							&& (ContextCompat.checkSelfPermission(
									ChatActivity.this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
						sound();
					} else {
						ActivityCompat.requestPermissions(ChatActivity.this,
								new String[] { Manifest.permission.RECORD_AUDIO,
										Manifest.permission.WRITE_EXTERNAL_STORAGE },
								MyApplication.WRITE_EXTERNAL_STORAGE);
					}
				} else {
					sound();
				}
				return false;
			}
		});
		mBtnTask.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP and ACTION_MOVE while RECORD_ING change anything; the ACTION_DOWN
				// test has an empty body.
				int action = event.getAction();
				int x = (int) event.getX();
				int y = (int) event.getY();
				if ((event.getAction() == MotionEvent.ACTION_DOWN)
						&& !mBtnTask.getText().toString().trim()
								.equals("开始录音")
						&& RECODE_STATE != RECORD_ING) {
				}
				if ((event.getAction() == MotionEvent.ACTION_UP)
						&& RECODE_STATE == RECORD_ING) {
					RECODE_STATE = RECODE_ED;
					// Released before the first one-second tick: the recorder is stopped and
					// freed, nothing is sent, and the "too short" toast is shown.
					if (recodeTime < 0.6) {
						mRecorder.stop();
						mRecorder.release();
						mRecorder = null;
						mBtnSend.setEnabled(true);
						rl_sound.setVisibility(View.GONE);
						rl_sound1.setVisibility(View.GONE);
						showWarnToast();
						mBtnTask.setText("按住    说话");
						RECODE_STATE = RECORD_NO;
					} else {
						// The touch y is measured from the button's top. y - h > h means the
						// finger is more than two button heights down; with h = 100, y = 250 gives
						// 150 > 100, so the recording is discarded. y < -h means it is more than
						// one height above. Anywhere between sends.
						if (event.getY() - mBtnTask.getHeight() > mBtnTask
								.getHeight()) {
							// 长按上移
							// 不发送语音殿后
							RECODE_STATE = RECORD_NO;
							rl_sound1.setVisibility(View.GONE);
							rl_sound.setVisibility(View.GONE);
							mRecorder.stop();
							mRecorder.release();
							mRecorder = null;
							mBtnSend.setEnabled(true);
							mBtnTask.setText("按住    说话");
							voiceValue = 0.0;
						} else if (event.getY() < 0 - mBtnTask.getHeight()) {
							rl_sound.setVisibility(View.GONE);
							rl_sound1.setVisibility(View.GONE);
							RECODE_STATE = RECORD_NO;
							mBtnTask.setText("按住    说话");
							mRecorder.stop();
							mRecorder.release();
							mRecorder = null;
							mBtnSend.setEnabled(true);
							voiceValue = 0.0;
						} else {
							rl_sound.setVisibility(View.GONE);
							mBtnSend.setEnabled(true);
							mRecorder.stop();
							voiceValue = 0.0;
							mRecorder.release();
							mRecorder = null;
							// 提示声音
							mBtnTask.setText("结束录音");
							// The recorder must be stopped and released before send("2"), which
							// opens the same file with MediaPlayer to read its duration.
							send("2");
							mBtnTask.setText("按住    说话");
							soundtype = "0";
						}
					}
				}
				// After at least one tick, dragging past either cancel threshold swaps the
				// recording overlay for rl_sound1, the cancel-state overlay.
				if ((event.getAction() == MotionEvent.ACTION_MOVE)
						&& RECODE_STATE == RECORD_ING) {
					if (event.getY() - mBtnTask.getHeight() > mBtnTask
							.getHeight()) {
						if (recodeTime > 0.6) {
							rl_sound1.setVisibility(View.VISIBLE);
							rl_sound.setVisibility(View.GONE);
						}
					} else if (event.getY() < 0 - mBtnTask.getHeight()) {
						if (recodeTime > 0.6) {
							rl_sound1.setVisibility(View.VISIBLE);
							rl_sound.setVisibility(View.GONE);
						}
					}
				}
				// Returning false leaves the button's own long-click handling in place.
				return false;
			}
		});
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		mEditTextContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only warns at 120 or more characters; the text is not cut.
				if (s.length() >= 120) {
					Toast.makeText(ChatActivity.this, "字数已经超过最大限制", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The send button appears only while there is text; otherwise the picture button
				// takes its place.
				if (s.length() > 0) {
					mBtnSend.setVisibility(View.VISIBLE);
					imgSendPic.setVisibility(View.INVISIBLE);
				} else {
					mBtnSend.setVisibility(View.INVISIBLE);
					imgSendPic.setVisibility(View.VISIBLE);
				}
			}
		});
		// Launch extras identify the other party (name, icon, UID, user id, role) and the app
		// type.
		strSendnUrl = IP.SELECT_SENDWX;// 微信接口WeiChatURL
		Intent launchIntent = getIntent(); // 必须获取
		fromrole = launchIntent.getStringExtra("STATUS");
		fromName = launchIntent.getStringExtra("NAME");
		fromUrl = launchIntent.getStringExtra("ICO");
		CUSTOMEROPENID = launchIntent.getStringExtra("WXNO");
		fromUID = launchIntent.getStringExtra("UID");
		fromUserID = launchIntent.getStringExtra("USERID");
		fromPptID = launchIntent.getStringExtra(KEY_PPTID);
		CUSTAPPTYPE = launchIntent.getStringExtra(KEY_APPTYPE);
		// Defaulted to "" because it is concatenated into request URLs and stored in entities.
		if (fromUserID == null) {
			fromUserID = "";
		}
		// 判断是否为业务人员
		if (SharedPreferencesUtil.getString(getApplicationContext(), "STATUS")
				.equals("SALES")) {
			// 加载自己标题
			String url = "";
			// For a "SALES" user, this title URL is built but not passed on, and the shop icon is
			// hidden.
			url = IP.SELECT_WAP_SALESTORETITLE + MD5Utils.md5("ihkapp_web")
					+ "&id="
					+ SharedPreferencesUtil.getString(getApplicationContext(),
							"USERID");// 微店H5地址

			img_weidian.setVisibility(View.GONE);
		} else {
			String url = IP.SELECT_WAP_SALESTORETITLE + MD5Utils.md5("ihkapp_web")
					+ "&id=" + fromUserID;// 微店H5地址
			// For other users, the shop icon stays visible only when the other party's role
			// contains the literal "分行".
			if (fromrole.indexOf("分行") < 0) {
				img_weidian.setVisibility(View.GONE);
			}
		}
		// 判断无网络的情况
		if (!AppUtils.isNetworkAvailable(ChatActivity.this)) {
			// Without a network connection, the WebView is hidden for this session.
			webview.setVisibility(View.GONE);
		}
		// 数据赋值
		CUSTOMERUID = fromUID; // 对方的UID
		// fromWXNO is set to the other party's user id; it is later stored as the customer number
		// on every entity and cache row.
		CUSTOMERUSERID = fromUserID; // 对方ID
		fromWXNO = CUSTOMERUSERID;
		toName = SharedPreferencesUtil.getString(getApplicationContext(),
				"NAME");
		toUrl = SharedPreferencesUtil.getString(getApplicationContext(), "ICO");
		// 设置标题
		txtChatTitle.setText(fromName);
		// Requesting focus on the title keeps the initial focus off the text box.
		txtChatTitle.setFocusable(true);
		txtChatTitle.setFocusableInTouchMode(true);
		txtChatTitle.requestFocus();
		txtChatTitle.requestFocusFromTouch();
	}

	private void sound() {
		// Cancels any visible "too short" toast before showing the recording overlay.
		toast.cancel();
		rl_sound1.setVisibility(View.GONE);
		rl_sound.setVisibility(View.VISIBLE);
		mBtnTask.setText("开始录音");
		// Both directory levels are created separately, so the voice folder exists before the
		// recorder opens a file in it.
		FileName = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/ihkdata";
		cacheDir = new File(FileName);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs(); // 建立文件件
		}
		FileName = FileName + "/voice";
		cacheDir = new File(FileName);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs(); // 建立文件件
		}
		// 生成文件名称
		long time = System.currentTimeMillis();
		// Yields a file name such as audiorecordsend<yyyyMMddHHmmss>.amr. Two recordings started
		// within the same second share a name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date d1 = new Date(time);
		String t1 = format.format(d1);
		FileName = FileName + "/audiorecordsend" + t1 + ".amr";
		// Send stays disabled until the touch release or the prepare failure re-enables it.
		mBtnSend.setEnabled(false);
		// 开始录音
		mRecorder = new MediaRecorder();
		// Records 8 kHz mono AMR-NB. MediaRecorder requires the audio source before the output
		// format, and the encoder after the format, all before prepare().
		mRecorder.setAudioSamplingRate(8000);
		mRecorder.setAudioChannels(1);
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setOutputFile(FileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// If prepare fails, the recorder is freed and the method returns before RECORD_ING is set,
		// so the touch listener ignores the release.
		try {
			mRecorder.prepare();

		} catch (IOException e) {
			mBtnSend.setEnabled(true);
			mBtnTask.setText("结束录音");
			mRecorder.release();
			mRecorder = null;
			rl_sound.setVisibility(View.GONE);
			return;
		}
		// The state is set before mythread() starts, because ImgThread loops only while
		// RECODE_STATE is RECORD_ING.
		RECODE_STATE = RECORD_ING;
		mRecorder.start();
		mythread();
	}

	/**
	 * Dispatches on the type code: "1" text from the edit box, "2" the recording at FileName, "3"
	 * the image at FileName. Each path appends a local row, optionally notifies the message list,
	 * then starts a worker that uploads and reports through myhandler.
	 */
	@SuppressLint("NewApi")
	private void send(String msgtype) {
		// 文字
		if (msgtype.equals("1")) {
			String contString = mEditTextContent.getText().toString();
			// An empty text box sends nothing.
			if (contString.length() > 0) {
				try {
					mBtnSend.setEnabled(false);
					mBtnSend.setText("提交..");
					// The full timestamp is kept as the input date, which is the paging cursor;
					// its first 16 characters are shown.
					lastdatetime = getDate("1");
					ChatMsgEntity entity = new ChatMsgEntity();
					entity.setInputdate(lastdatetime);
					entity.setDate(lastdatetime.substring(0, 16));
					entity.setMsgType(false);
					entity.setSoundType(false);
					entity.setContentType(msgtype);
					entity.setText(contString);
					entity.setUniqueId(AppUtils
							.getJpushID(getApplicationContext()));
					entity.setName(toName);
					entity.setPicurl(toUrl);
					entity.setSend(true);
					entity.setCustwxno(fromWXNO);
					entity.setUserid(fromUserID);
					entity.setCustUniqueId(fromUID);
					entity.setMywxno(SharedPreferencesUtil.getString(
							getApplicationContext(), "WXNO"));
					mDataArrays.add(entity);
					mAdapter.notifyDataSetChanged();
					// Index of the row just appended; the worker hands it back so the handler
					// updates that row.
					final int crow = mListView.getCount() - 1;
					mListView.setSelection(mListView.getCount() - 1);
					// 发送文字信息
					strSoundSend = contString;
					// 非信息页面不显示
					if (WeiChatFragment.isOpen) {
						Intent msgIntent = new Intent(
								"com.brarinor.znzf.MESSAGE_RECEIVED_ACTION");
						msgIntent.putExtra("APPTYPE", CUSTAPPTYPE);
						msgIntent.putExtra("NAME", fromName);
						msgIntent.putExtra("STATUS", fromrole);
						msgIntent.putExtra("MSGTYPE", msgtype);
						msgIntent.putExtra("DETAIL", contString);
						msgIntent.putExtra("ICO", fromUrl);
						msgIntent.putExtra("COUNT", "-1");
						msgIntent.putExtra("TIME", lastdatetime);
						msgIntent.putExtra("WXNO", fromWXNO);
						msgIntent.putExtra("UID", fromUID);
						msgIntent.putExtra("USERID", fromUserID);
						msgIntent.putExtra("USER_WEISTOREPPTID", "");
						sendBroadcast(msgIntent);
					}
					// 发送消息
					Thread newThread = new Thread(new Runnable() {
						@SuppressLint("NewApi")
						public void run() {
							// 参数
							String txt = strSoundSend;
							String Url;
							String rtn;
							try {
								// All parameters go in the query string: the MD5 token,
								// msgType=TEXT, the URL-encoded message (via the single-argument
								// URLEncoder.encode, which uses the platform default charset), the
								// own USERID as sender, and fromUserID as receiver.
								Url = IP.SELECT_SENDMSG
										+ MD5Utils.md5("ihkapp_web")
										+ "&msgType=TEXT&"
										+ "message="
										+ URLEncoder.encode(txt)
										+ "&senderId="
										+ SharedPreferencesUtil.getString(
												getApplicationContext(),
												"USERID")
										+ "&receiverId=" + fromUserID;
								// doHttpPost returns "0" when offline and "" after an exception.
								// For "0", JSONTokener.nextValue yields a Number, the JSONObject
								// cast throws, rtn becomes "Error", and the handler gets code 4.
								rtn = doHttpPost(getApplicationContext(), Url);
								LogUtils.i("发送聊天：：" + Url);
								strSoundSend = rtn;
								// A JSON body with result "10000" is the only success: the row is
								// cached and rtn becomes "0", which maps to handler code 3.
								if (!rtn.equals("10000")) {
									try {
										JSONTokener jsonParser = new JSONTokener(
												rtn);
										JSONObject person = (JSONObject) jsonParser
												.nextValue();
										String strRtn = person
												.getString("result");
										// 只有服务端返回成功才写入缓存
										if (strRtn.equals("10000")) {
											// Row id is the 17-digit compact timestamp from
											// getDate("2") followed by the current list size, for
											// example ...SSS + "12".
											String id = getDate("2")
													+ String.valueOf(mDataArrays
															.size());
											// The toid column receives the value of
											// AppUtils.getJpushID, and the towxno column receives
											// the "WXNO" preference. The infotype is "1", as in
											// the text type code.
											insertRow(id, "2", fromUID, fromWXNO,
													fromName,
													AppUtils.getJpushID(getApplicationContext()),
													SharedPreferencesUtil
															.getString(
																	getApplicationContext(),
																	"WXNO"),
													toName, txt, "", "", "1");
											rtn = "0";
										} else {
											rtn = "Error";
										}
									} catch (Exception e) {
										rtn = "Error";
									}
								} else {
									rtn = "Error";
								}
							} catch (Exception e) {
								rtn = "Error";
							}
							Message message = new Message();
							if (!rtn.equals("0")) {
								message.what = 4;
							} else {
								message.what = 3;
							}
							message.obj = crow;
							myhandler.sendMessage(message);
						}
					});
					newThread.start();
					// The button is restored as soon as the worker starts, not when the upload
					// finishes.
					mBtnSend.setEnabled(true);
					mBtnSend.setText("发送");
					mEditTextContent.setText("");
				} catch (Exception e) {
					mBtnSend.setEnabled(true);
					mBtnSend.setText("发送");
					e.printStackTrace();
				}
			}
		}
		// 语音
		else if (msgtype.equals("2")) {
			try {
				// The shared player is reset and prepared synchronously, only to turn the
				// recording's length into a label via getTime.
				player.reset();
				player.setDataSource(FileName);
				player.prepare();

				String soundTime = getTime(player.getDuration());
				// 消息显示
				lastdatetime = getDate("1");
				ChatMsgEntity entity = new ChatMsgEntity();
				entity.setInputdate(lastdatetime);
				entity.setDate(lastdatetime.substring(0, 16));
				entity.setMsgType(false);
				entity.setSoundType(true);
				entity.setContentType(msgtype);
				// The row shows the local path until handler case 3 swaps in the uploaded URL.
				entity.setText(FileName);
				entity.setUniqueId(AppUtils.getJpushID(getApplicationContext()));
				entity.setName(toName);
				entity.setPicurl(toUrl);
				entity.setTitle(soundTime);
				entity.setSend(true);
				entity.setCustwxno(fromWXNO);
				entity.setUserid(fromUserID);
				entity.setMywxno(SharedPreferencesUtil.getString(
						getApplicationContext(), "WXNO"));
				entity.setCustUniqueId(fromUID);
				mDataArrays.add(entity);
				mAdapter.notifyDataSetChanged();
				// Same row-index capture as the text path.
				final int crow = mListView.getCount() - 1;
				mListView.setSelection(mListView.getCount() - 1);
				// 非信息页面不显示
				if (WeiChatFragment.isOpen == true) {
					Intent msgIntent = new Intent(
							"com.brarinor.znzf.MESSAGE_RECEIVED_ACTION");
					msgIntent.putExtra("APPTYPE", CUSTAPPTYPE);
					msgIntent.putExtra("NAME", fromName);
					msgIntent.putExtra("STATUS", fromrole);
					msgIntent.putExtra("MSGTYPE", msgtype);
					msgIntent.putExtra("DETAIL", "声音");
					msgIntent.putExtra("ICO", fromUrl);
					msgIntent.putExtra("COUNT", "-1");
					msgIntent.putExtra("TIME", lastdatetime);
					msgIntent.putExtra("WXNO", fromWXNO);
					msgIntent.putExtra("UID", fromUID);
					msgIntent.putExtra("USERID", fromUserID);
					msgIntent.putExtra("USER_WEISTOREPPTID", "");
					sendBroadcast(msgIntent);
				}
				// 发送消息
				Thread newThread = new Thread(new Runnable() {
					@SuppressLint("NewApi")
					public void run() {
						// 声音参数
						String txt = FileName;
						// The worker reads the duration again from the same player.
						String soundTime = getTime(player.getDuration());
						File sendFile = new File(txt);
						String Url = IP.SELECT_SENDMSG
								+ MD5Utils.md5("ihkapp_web")
								+ "&msgType=VOICE&message="
								+ ""
								+ "&senderId="
								+ SharedPreferencesUtil.getString(
										getApplicationContext(),
										"USERID")
								+ "&receiverId=" + fromUserID;
						// doHttpPostFile returns the body only on HTTP 200 and "error" otherwise.
						// Parsing "error" yields a String, the JSONObject cast throws, and the
						// handler gets code 7.
						String rtn = doHttpPostFile(Url, "accessory", sendFile);
						strSoundSend = rtn;
						Message message = new Message();
						if (!rtn.equals("0")) {
							try {
								JSONTokener jsonParser = new JSONTokener(rtn);
								JSONObject person = (JSONObject) jsonParser
										.nextValue();
								rtn = person.getString("result");
								if (rtn.equals("10000")) {
									// The server's "data" field is the uploaded file URL; if it is
									// empty, the local path is stored instead.
									String amrurl = person.getString("data");
									if (amrurl.equals("")) {
										amrurl = FileName;
									}
									strSoundSend = amrurl;
									String id = getDate("2")
											+ String.valueOf(mDataArrays.size());
									LogUtils.d("send soundTime:" + soundTime);
									insertRow(id, "2", fromUID, fromWXNO,
											fromName,
											AppUtils.getJpushID(getApplicationContext()),
											SharedPreferencesUtil.getString(
													getApplicationContext(),
													"WXNO"), toName,
											amrurl, soundTime, "", "2");
									message.what = 3;
								} else {
									message.what = 7;
									strSoundSend = "";
								}
							} catch (Exception e) {
								message.what = 7;
							}
						} else {
							message.what = 4;
						}
						message.obj = crow;
						myhandler.sendMessage(message);
					}
				});
				// The worker starts only if the recording exists on disk; otherwise no handler
				// message follows and the row keeps its sending flag.
				File file = new File(FileName);
				if (file.exists()) {
					newThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 图片
		else if (msgtype.equals("3")) {
			// Same flow as the voice branch without the duration label. The upload uses
			// msgType=PIC, and the cached row has infotype "3".
			lastdatetime = getDate("1");
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.setInputdate(lastdatetime);
			entity.setDate(lastdatetime.substring(0, 16));
			entity.setMsgType(false);
			entity.setSoundType(false);
			entity.setContentType(msgtype);
			entity.setText(FileName);
			entity.setUniqueId(AppUtils.getJpushID(getApplicationContext()));
			entity.setName(toName);
			entity.setPicurl(toUrl);
			entity.setSend(true);
			entity.setCustwxno(fromWXNO);
			entity.setUserid(fromUserID);
			entity.setMywxno(SharedPreferencesUtil.getString(
					getApplicationContext(), "WXNO"));
			entity.setCustUniqueId(fromUID);
			mDataArrays.add(entity);
			mAdapter.notifyDataSetChanged();
			final int crow = mListView.getCount() - 1;
			mListView.setSelection(mListView.getCount() - 1);
			if (WeiChatFragment.isOpen == true) {
				Intent msgIntent = new Intent(
						"com.brarinor.znzf.MESSAGE_RECEIVED_ACTION");
				msgIntent.putExtra("APPTYPE", CUSTAPPTYPE);
				msgIntent.putExtra("NAME", fromName);
				msgIntent.putExtra("STATUS", fromrole);
				msgIntent.putExtra("MSGTYPE", msgtype);
				msgIntent.putExtra("DETAIL", "图片");
				msgIntent.putExtra("ICO", fromUrl);
				msgIntent.putExtra("COUNT", "-1");
				msgIntent.putExtra("TIME", lastdatetime);
				msgIntent.putExtra("WXNO", fromWXNO);
				msgIntent.putExtra("UID", fromUID);
				msgIntent.putExtra("USERID", fromUserID);
				msgIntent.putExtra("USER_WEISTOREPPTID", "");
				sendBroadcast(msgIntent);
			}
			// 发送消息
			Thread newThread = new Thread(new Runnable() {
				public void run() {
					// 图片参数
					String txt = FileName;
					File sendFile = new File(txt);
					// The image file is uploaded as the multipart part "accessory"; the message
					// parameter is left empty.
					String Url = IP.SELECT_SENDMSG
							+ MD5Utils.md5("ihkapp_web")
							+ "&msgType=PIC&message="
							+ ""
							+ "&senderId="
							+ SharedPreferencesUtil.getString(
									getApplicationContext(), "USERID")
							+ "&receiverId=" + fromUserID;
					String rtn = doHttpPostFile(Url, "accessory", sendFile);
					strSoundSend = rtn;
					Message message = new Message();
					if (!rtn.equals("0")) {
						try {
							JSONTokener jsonParser = new JSONTokener(rtn);
							JSONObject person = (JSONObject) jsonParser
									.nextValue();
							rtn = person.getString("result");
							if (rtn.equals("10000")) {
								String picurl = person.getString("data");
								if (picurl.equals("")) {
									picurl = FileName;
								}
								strSoundSend = picurl;
								String id = getDate("2")
										+ String.valueOf(mDataArrays.size());
								insertRow(id, "2", fromUID, fromWXNO,
										fromName,
										AppUtils.getJpushID(getApplicationContext()),
										SharedPreferencesUtil.getString(
												getApplicationContext(),
												"WXNO"), toName,
										picurl, "", "", "3");
								message.what = 3;
							} else {
								message.what = 7;
								strSoundSend = "";
							}
						} catch (Exception e) {
							message.what = 7;
						}
					} else {
						message.what = 4;
					}
					message.obj = crow;
					myhandler.sendMessage(message);
				}
			});
			// As with voice, a missing file means no worker and no handler update for the row.
			File file = new File(FileName);
			if (file.exists()) {
				newThread.start();
			}
		}
	}

	/***
	 * 数据插入缓存
	 * 
	 * @param _id
	 * @param itype
	 * @param fromid
	 * @param fwxno
	 * @param fname
	 * @param toid
	 * @param towxno
	 * @param toname
	 * @param info
	 */
	private void insertRow(String _id, String itype, String fromid,
			String fwxno, String fname, String toid, String towxno,
			String toname, String info, String title, String pic, String msgtype) {
		// Runs on the sender's worker thread and opens the database named by R.string.dbname on
		// every call. It inserts one chatmsg row and updates the matching chatperson summary
		// inside one transaction, so either both writes are kept or neither is.
		SQLiteDatabase db = openOrCreateDatabase(
				ChatActivity.this.getResources().getString(R.string.dbname),
				Context.MODE_PRIVATE, null);
		// Overwrites the shared lastdatetime with a fresh timestamp, which becomes indate and
		// modidate.
		lastdatetime = getDate("1");
		// INSERT ... SELECT with twelve placeholders, bound in the same order as the column list.
		String sqlstr = "INSERT INTO chatmsg(_id  , itype, fromid, fromwxno , fromname , toid , towxno , toname ,info ,indate ,title ,infotype)"
				+ " Select ?,?,?,?,?,?,?,?,?,?,?,?";
		db.beginTransaction();
		try {
			db.execSQL(sqlstr, new Object[] { _id, itype, fromid, fwxno,
					fname, toid, towxno, toname, info, lastdatetime, title,
					msgtype });
			// Updates the conversation summary whose wxno is the user's own USERID and whose uid
			// is fromid; if no row matches, nothing changes.
			String sqlupdte = "update chatperson set info=?,modidate=? where wxno=? and uid=? ";
			db.execSQL(sqlupdte, new Object[] { info, lastdatetime,
					SharedPreferencesUtil.getString(this, "USERID"), fromid });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 时间转换
	 */
	public static String getTime(int mss) {
		// Splits milliseconds into hours, minutes and seconds, but only minutes and seconds are
		// printed. For example, 75000 gives 1'15", and 3700000 gives hours 1, minutes 1, seconds
		// 40, printed as 1'40".
		int hours = mss / (60 * 60 * 1000);
		int minutes = (mss - hours * (60 * 60 * 1000)) / (60 * 1000);
		int seconds = (mss - hours * (60 * 60 * 1000) - minutes
				* (60 * 1000)) / 1000;
		// Anything under one second, such as 400 ms, is shown as 1".
		if (minutes == 0 && seconds == 0) {
			seconds = 1;
		}
		if (minutes > 0) {
			return minutes + "'" + seconds + "\"";
		} else {
			return seconds + "\"";
		}
	}

	/**
	 * 取得二进制数据
	 * 
	 * @param input
	 * @return
	 * @throws IOException
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		// Copies the stream in 4 KB chunks until read returns -1; the stream is left open for the
		// caller.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		return output.toByteArray();
	}

	/**
	 * 以空请求体POST到指定地址并返回响应文本，无网络时返回"0"
	 * 
	 * @param context
	 * @param urlString
	 * @return
	 */
	public static String doHttpPost(Context context, String urlString) {
		// Sends a zero-length body with a text/xml content type, so every parameter must already
		// be in the URL. On any exception, the stack trace is printed and "" is returned.
		String result = "";
		String params = "";
		if (AppUtils.isNetworkAvailable(context)) {
			byte[] xmlData = params.getBytes();
			InputStream instr = null;
			try {
				java.net.URL url = new URL(urlString);
				URLConnection urlCon = url.openConnection();
				urlCon.setDoOutput(true);
				urlCon.setDoInput(true);
				urlCon.setUseCaches(false);
				urlCon.setRequestProperty("Content-Type", "text/xml");
				urlCon.setRequestProperty("Content-length",
						String.valueOf(xmlData.length));
				DataOutputStream printout = new DataOutputStream(
						urlCon.getOutputStream());
				printout.write(xmlData);
				printout.flush();
				printout.close();
				instr = urlCon.getInputStream();
				byte[] bis = toByteArray(instr);
				result = new String(bis, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			result = "0";
		}
		return result;
	}

	/**
	 * 上传资料
	 * 
	 * @param url
	 * @param fileElement
	 * @param file
	 * @return
	 */
	public static String doHttpPostFile(String url, String fileElement,
			File file) {
		// Sends a multipart POST with commons-httpclient. When fileElement is empty, the multipart
		// body has no parts.
		PostMethod postMethod = new PostMethod(url);
		try {
			HttpClient client = new HttpClient();
			if (!fileElement.equals("")) {
				FilePart filePart = new FilePart(fileElement, file);
				Part[] parts = new Part[] { filePart };
				MultipartRequestEntity mre = new MultipartRequestEntity(parts,
						postMethod.getParams());
				postMethod.setRequestEntity(mre);
			} else {
				// 无文件上传异常
				Part[] parts = new Part[] {};
				MultipartRequestEntity mre = new MultipartRequestEntity(parts,
						postMethod.getParams());
				postMethod.setRequestEntity(mre);
			}
			// The connect timeout is 50000 ms.
			client.getHttpConnectionManager().getParams()
					.setConnectionTimeout(50000);
			int rtn = client.executeMethod(postMethod);
			System.out.println("file..rtn:" + rtn);
			// Only status 200 returns the body; any other status or exception returns "error". The
			// body is read before the finally block releases the connection.
			if (rtn == 200) {
				System.out.println("file..sc_ok");
				return postMethod.getResponseBodyAsString();
			} else {
				System.out.println("file..error");
				return "error";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		} finally {
			postMethod.releaseConnection();
		}
	}

	/**
	 * 取得文件的二进制
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getBytes(String filePath) {
		// Reads the whole file in 1000-byte chunks and returns each byte as a signed decimal
		// joined by commas; for example, bytes 0x23 and 0xFF give "35,-1". A missing or empty file
		// yields "".
		String result = "";
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] chunk = new byte[1000];
			int n;
			while ((n = fis.read(chunk)) != -1) {
				bos.write(chunk, 0, n);
			}
			fis.close();
			bos.close();
			byte[] buffer = bos.toByteArray();
			if (buffer != null && buffer.length > 0) {
				for (int i = 0; i < buffer.length; i++) {
					// The trailing comma from the last byte is removed after the loop.
					result += (int) buffer[i] + ",";
				}
				result = result.substring(0, result.length() - 1);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 返回当前时间
	 */
	public static String getDate(String itype) {
		// 取时间
		Calendar calendar = Calendar.getInstance();
		// itype "1" gives "yyyy-MM-dd HH:mm:ss:SSS"; any other value gives the same fields run
		// together as 17 digits. Month, day, hour, minute and second are padded to two digits, and
		// the year is not padded.
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(calendar.get(Calendar.MINUTE));
		String secs = String.valueOf(calendar.get(Calendar.SECOND));
		String milsecs = String.valueOf(calendar.get(Calendar.MILLISECOND));
		StringBuffer sbBuffer = new StringBuffer();
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}
		if (hour.length() == 1) {
			hour = "0" + hour;
		}
		if (mins.length() == 1) {
			mins = "0" + mins;
		}
		if (mins.length() == 1) {
			mins = "0" + mins;
		}
		if (secs.length() == 1) {
			secs = "0" + secs;
		}
		// Milliseconds are padded to three digits: 7 becomes "007" and 45 becomes "045".
		if (milsecs.length() == 1) {
			milsecs = "00" + milsecs;
		}
		if (milsecs.length() == 2) {
			milsecs = "0" + milsecs;
		}
		if (itype.equals("1")) {
			sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":"
					+ mins + ":" + secs + ":" + milsecs);
		} else {
			sbBuffer.append(year + month + day + hour + mins + secs + milsecs);
		}
		return sbBuffer.toString();
	}

	/**
	 * Request code 3 comes from the picture button, and result code 3 is what ChatPicActivity must
	 * return. The picked path becomes FileName before send("3") reads it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == 3) && (requestCode == 3)) {
			String ImagePath = data.getStringExtra("ImagePath");
			FileName = ImagePath;
			send("3");
			// Shows the picked path in a toast only when the ID from AppUtils.getJpushID equals
			// one of the two listed values.
			if (AppUtils.getJpushID(getApplicationContext()).equals(
					"REGISTRATION_ID_1")
					|| AppUtils.getJpushID(getApplicationContext()).equals(
							"REGISTRATION_ID_2"))
				Toast.makeText(getApplicationContext(), "路径：" + ImagePath, 1000)
						.show();
		}
	}

	/**
	 * Maps amplitude to one of four icons: below 600, 600–8000, 8000–12000, above 12000. For
	 * example, 5000 shows sound2. Values exactly 600, 8000 or 12000 match no branch and leave the
	 * icon as it was.
	 */
	void setDialogImage() {
		if (voiceValue < 600.0) {
			imgview_sound.setImageResource(R.drawable.sound1);
		} else if (voiceValue > 600.0 && voiceValue < 8000.0) {
			imgview_sound.setImageResource(R.drawable.sound2);
		} else if (voiceValue > 8000.0 && voiceValue < 12000.0) {
			imgview_sound.setImageResource(R.drawable.sound3);
		} else if (voiceValue > 12000.0) {
			imgview_sound.setImageResource(R.drawable.sound4);
		}
	}

	/**
	 * Starts a new ticker thread for every recording.
	 */
	void mythread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	/**
	 * Ticker for one recording. Each second it adds 1.0 to recodeTime, samples the amplitude and
	 * asks imgHandle to refresh the icon.
	 */
	Runnable ImgThread = new Runnable() {
		/**
		 * 录音时间控制
		 */
		public void run() {
			recodeTime = 0.0f;
			// The loop notices the state change only after its current one-second sleep, so one
			// more sample may follow the release. getAmplitude returns 0 once mRecorder is null.
			while (RECODE_STATE == RECORD_ING) {
				try {
					Thread.sleep(1000);
					recodeTime += 1.0f;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				voiceValue = getAmplitude();
				imgHandle.sendEmptyMessage(11);
			}
		}
	};
	Handler imgHandle = new Handler() {
		// Code 11 refreshes the volume icon. Code 10 stops an active recording, and a recording
		// shorter than the first tick also gets the warning toast and a reset to RECORD_NO.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 更新图片
			case 11:
				setDialogImage();
				break;
			// 关闭dialog
			case 10:
				// H录音过程中，松开录音
				if (RECODE_STATE == RECORD_ING) {
					RECODE_STATE = RECODE_ED;
					rl_sound.setVisibility(View.GONE);
					mRecorder.stop();
					voiceValue = 0.0;
					if (recodeTime < 0.6) {
						showWarnToast();
						RECODE_STATE = RECORD_NO;
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds a fresh icon-and-text view each time and shows it centered in the shared toast.
	 */
	void showWarnToast() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(5, 5, 5, 5);

		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.voice_to_short);

		TextView mTv = new TextView(this);
		mTv.setText("时间太短   录音失败");
		mTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mTv.setTextSize(16);
		mTv.setTextColor(Color.WHITE);

		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		linearLayout.setGravity(android.view.Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	/**
	 * MediaRecorder.getMaxAmplitude returns the peak since the previous call, so each one-second
	 * sample covers only the last second.
	 */
	public double getAmplitude() {
		if (mRecorder != null) {
			return (mRecorder.getMaxAmplitude());
		} else {
			return 0;
		}
	}

	/**
	 * Hides the keyboard only when the input method is active and a focused view with a window
	 * token exists.
	 */
	public void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void ShowKeyboard() {
		InputMethodManager imm1 = (InputMethodManager) mEditTextContent
				.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when hidden and hides it when shown.
		imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
