/*
 * Lets a user look up an ID card record by number and, when the server grants the privilege,
 * attach front and back photos and upload them. Startup runs checkPermission, whose reply sets
 * hasPriv; without the privilege the screen at once queries the caller's own record with an empty
 * number and stays view-only. The query callback fills the name, the full or masked ID number and
 * the picture views, and records the loaded number in saleNumber. Local photo paths reach the
 * screen only through PicReceiver broadcasts. Submit posts them as multipart files behind a
 * progress overlay, and success empties the local cache folder and closes the screen.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AlbumInfo;
import com.brarinor.znzf.bean.IdCardInfo;
import com.brarinor.znzf.bean.IdCardResultInfo;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RoundProgressBar;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.card.payment.CardIOActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick switch serves every view that initView registers with this listener.
 */
public class UploadIDCardPicActivity extends  StatusBarActivity implements View.OnClickListener {
	private Context context;
	private InternetUtils internetUtils;
	private RequestParams params;
	private TextView tv_idcard,tv_name,tv_status;
	private EditText et_id;
	private View rel_front,rel_back,ll_front,ll_back,ll_hint,ll_status,tv_submit,tv_back,tv_front ;
	private ImageView iv_front,iv_back;
	private BitmapUtils bitmapUtils;
	/**
	 * Server image URLs from the last successful query. Preview lists a side only when its URL
	 * here is non-empty.
	 */
	private String picUrl_f,picUrl_b; 
	/**
	 * Full ID number sent as usersIdNumber on upload, taken from the query result or, in new mode,
	 * from the tv_idcard tag at submit time.
	 */
	private String usersIdNumber="";
	/**
	 * Local files of newly received photos, set by PicReceiver. Null means no new photo for that
	 * side, and only these files are attached by submitPics.
	 */
	private String front_path,back_path ;
	/**
	 * Set true when a query finds a non-null server image field. Submit then asks only for a new
	 * photo, not for an ID number.
	 */
	private boolean isUpdate=false;
	/**
	 * cacheFile is the idcard subfolder of the cache directory; its contents are deleted after a
	 * successful upload and in onDestroy.
	 */
	private File cacheFile,tmp_file_front;
	/**
	 * Full-screen overlay with three alternative panels: progress, failure and success.
	 */
	private View rel_toast,ll_upload_progress,ll_upload_fail,ll_upload_success;
	private RoundProgressBar roundProgressBar;
	/**
	 * Stays false until checkPermission succeeds, so capture and submit taps do nothing before the
	 * reply arrives.
	 */
	private boolean hasPriv = false ;
	private class SearchInfo {
		public List<UserDetail> UserDetais;
		public class UserDetail {
			public String name,userName,encrypt,id ;
		}
	}
	/**
	 * Shape that Gson fills from the permission reply: result code, message and data.hasPriv.
	 */
	private class CheckPermissionInfo{
		public String result,msg;
		public Data data = new Data();
		public class Data{
			public boolean hasPriv;
		}
	}
	/**
	 * saleNumber is the number whose record last loaded successfully. It is sent as
	 * brokerEnrollNumber on upload and compared with the next query to decide whether local photos
	 * must be dropped.
	 */
	private String saleNumber = "",failNumber = "";
	private View rel_content,ll_num,ll_content;
	/**
	 * One dialog shared by both GET requests; each callback dismisses it.
	 */
	private Dialog loadingDialog;
	public static final int REQUEST_CODE_TAKE_PICTURE_FRONT = 1 ;
	public static final int REQUEST_CODE_TAKE_PICTURE_BACK = 2 ;
	public static final int RESULT_CODE_TAKE_PICTURE_BACK = 3  ;
	public static final int RESULT_CODE_TAKE_PICTURE_FRONT = 4 ;
	private PicReceiver picReceiver;
	/**
	 * Senders must use this action with the string extras type ("front" or "back") and path.
	 */
	public static final String action_getpicture = "uplaodidcard_getpicture";
	/**
	 * Called at the end of initView; onDestroy unregisters the receiver only if this ran.
	 */
	public void registerPicReceiver(){  
		picReceiver = new PicReceiver();  
		 IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);//设置优先级
        //指定广播的Action  
        filter.addAction(action_getpicture);  
        // NOT_EXPORTED limits it to broadcasts from this app on every API level. The priority
        // only affects ordered broadcasts.
        ContextCompat.registerReceiver(this, picReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	/**
	 * Runs on the main thread, so it can update views directly. A broadcast missing either extra,
	 * or whose type is neither value, changes nothing.
	 */
	public class PicReceiver extends BroadcastReceiver {  
		 	@Override  
		    public void onReceive(Context context, Intent intent) { 
		 		String action = intent.getAction();
		 		if(action_getpicture.equals(action)){
		 			String type = intent.getStringExtra("type");
		 			String path = intent.getStringExtra("path");
		 			if(type==null||path==null){
		 				return;
		 			}
		 			if(type.equals("front")){
		 				front_path = path;
		 				iv_front.setVisibility(View.VISIBLE);
			 			bitmapUtils.display(iv_front, front_path);
		 			}else if(type.equals("back")){
		 				back_path = path;
		 				iv_back.setVisibility(View.VISIBLE);
			 			bitmapUtils.display(iv_back, back_path);
		 			}
		 		}
		    }  
	}
	/**
	 * All setup is in initView, which must run before any view field is used.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadidcard);
		initView();
	}

	/**
	 * Binds every view field, sizes the two card frames, starts the permission request and
	 * registers the receiver last.
	 */
	private void initView() {
		context = this;
		//内存卡的路径
		File f = getCacheDirectory(UploadIDCardPicActivity.this, true);
		// Captured photos are kept under this folder, which is created on first use.
		cacheFile = new File(f, "idcard");
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		internetUtils = new InternetUtils(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.store_bg);
		bitmapUtils.configDefaultLoadingImage(R.drawable.store_bg);
		((TextView) findViewById(R.id.title_bar_centre))
				.setText("身份证查看");
		View backImg = findViewById(R.id.title_bar_leftback_black);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
		rel_content = findViewById(R.id.rel_content);
		tv_submit = findViewById(R.id.tv_submit);
		ll_hint = findViewById(R.id.ll_hint);
		ll_status = findViewById(R.id.ll_status);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_idcard = (TextView) findViewById(R.id.tv_idcard);
		tv_idcard.setTag("");
		tv_name = (TextView) findViewById(R.id.tv_name);
		// Frame width is the screen width minus twice the 50 dp margin. If the screen is 1080 px
		// and dip2px returns 150, width = 1080 - 300 = 780.
		int width  =( ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 25*2)*2);
		// Keeps the 85.6:54 card proportion: with width 780, hei = (int)(780 * 54 / 85.6) = 492.
		int hei = (int) (width*54/85.6f);
		rel_front = findViewById(R.id.rel_front);
		ll_front = findViewById(R.id.ll_front);
		iv_front = (ImageView) findViewById(R.id.iv_front);
		tv_front = findViewById(R.id.tv_front);
		iv_front.setOnClickListener(this);
		tv_front.setOnClickListener(this);
		// The cast needs rel_front to sit in a LinearLayout; any other parent type throws
		// ClassCastException here.
		LinearLayout.LayoutParams layoutParams_idcard = (android.widget.LinearLayout.LayoutParams) rel_front.getLayoutParams();
		layoutParams_idcard.width =width;
		layoutParams_idcard.height =hei;
		rel_front.setLayoutParams(layoutParams_idcard);
		
		rel_back = findViewById(R.id.rel_back);
		ll_back = findViewById(R.id.ll_back);
		tv_back = findViewById(R.id.tv_back);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		LinearLayout.LayoutParams layoutParams_idcard2 = (android.widget.LinearLayout.LayoutParams) rel_back.getLayoutParams();
		layoutParams_idcard2.width =width;
		layoutParams_idcard2.height =hei;
		rel_back.setLayoutParams(layoutParams_idcard2);
		LogUtils.i("width = " + width + " hei="+ hei);
		
		tv_submit.setOnClickListener(this);
		iv_front.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so disabling the images has to come after it.
		// They stay inert until a query result enables them.
		iv_front.setClickable(false);
		iv_back.setClickable(false);
		
		ll_upload_progress = findViewById(R.id.ll_upload_progress);
		roundProgressBar = (RoundProgressBar)findViewById(R.id.round_progress);
		rel_toast = findViewById(R.id.rel_toast);
		ll_upload_success = findViewById(R.id.ll_upload_success);
		ll_upload_fail = findViewById(R.id.ll_upload_fail);
		// Returning true consumes every touch, so views under the overlay can't be tapped while it
		// shows.
		rel_toast.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		TextView tv_title_idcard = (TextView) findViewById(R.id.tv_title_idcard);
		View ll_title_num=findViewById(R.id.ll_title_num);
		View ll_title_name=findViewById(R.id.ll_title_name);
		// Measures the ID title text once so the three label columns can share its width.
		Paint paint = tv_title_idcard.getPaint();
		if(paint!=null){
			float w_id_title = paint.measureText(tv_title_idcard.getText().toString());
			// A single LayoutParams object, the text width plus 2 dp and centred vertically, is
			// given to all three title views so their labels line up.
			LinearLayout.LayoutParams layoutParams_title = new LinearLayout.LayoutParams((int)w_id_title+DensityUtil.dip2px(context, 2), LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_title.gravity=Gravity.CENTER_VERTICAL;
			tv_title_idcard.setLayoutParams(layoutParams_title);
			ll_title_num.setLayoutParams(layoutParams_title);
			ll_title_name.setLayoutParams(layoutParams_title);
		}
		
		findViewById(R.id.tv_query).setOnClickListener(this);
		ll_num = findViewById(R.id.ll_num);
		ll_content = findViewById(R.id.ll_content);
		et_id = (EditText) findViewById(R.id.et_id);
		
		// The request URL is built from IP.checkIdCard plus the stored user encrypt value.
		String userEncrypt = SharedPreferencesUtil.getString(context, "userEncrypt");
		String url = IP.checkIdCard +"encrypt="+userEncrypt;
		checkPermission(url);
		registerPicReceiver();
		
	}

	/**
	 * Tries the external cache when mounted, then the internal cache, then a fixed path under
	 * /data/data. It never returns null.
	 */
	public File getCacheDirectory(Context context, boolean preferExternal) {
		File appCacheDir = null;
		String externalStorageState;
		// Both errors are treated as not mounted, which falls through to the internal cache.
		try {
			externalStorageState = Environment.getExternalStorageState();
		} catch (NullPointerException e) {
			externalStorageState = "";
		} catch (IncompatibleClassChangeError e) {
			externalStorageState = "";
		}
		if (preferExternal
				&& Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			appCacheDir = context.getExternalCacheDir();
		}
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		// Fallback when the platform returns no internal cache dir. The folder may not exist yet;
		// initView creates the idcard child with mkdirs.
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName()
					+ "/cache/";
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}
	/**
	 * Views are told apart by id, so every view registered in initView needs a case here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_leftback_black:
			finish();
			break;
		// An empty or blank number is rejected before any request is sent.
		case R.id.tv_query:
			String but = et_id.getText().toString().trim();
			if(but.equals("")){
				ToastUtils.showShort("请输入工号");
				return;
			}
			RequestNetwork(but);
			break;
		// Builds a preview list of both sides, preferring a local photo over the server URL. A
		// side is left out when its server URL is empty, even if a local photo exists.
		case R.id.iv_back:
			ArrayList<AlbumInfo.ImageItem> list = new ArrayList<>();
			Intent intent = new Intent(context,PhotoPreviewActivity.class);
			if(picUrl_f!=null&&!picUrl_f.equals("")){
				AlbumInfo album = new AlbumInfo();
				AlbumInfo.ImageItem imageItem = album.new ImageItem();
				imageItem.id = "0";
				imageItem.name = "0";
				if(front_path!=null){
					imageItem.path = front_path;
				}else{
					imageItem.path = picUrl_f;
				}
				imageItem.size = "0";
				list.add(imageItem);
			}
			if(picUrl_b!=null&&!picUrl_b.equals("")){
				AlbumInfo album1 = new AlbumInfo();
				AlbumInfo.ImageItem imageItem1 = album1.new ImageItem();
				imageItem1.id = "1";
				imageItem1.name = "1";
				if(back_path!=null){
					imageItem1.path = back_path;
				}else{
					imageItem1.path = picUrl_b;
				}
				imageItem1.size = "0";
				list.add(imageItem1);
				// Opens the preview on the back image; this is set only when the back side is in
				// the list.
				intent.putExtra("currentPath", imageItem1.path);
			}
		
			// Preview-only mode with the list of at most two items, ids "0" for front and "1" for
			// back.
			intent.putExtra("type", "");
			intent.putExtra("isJustPreview", true);
			intent.putExtra("imageItems", list);
			intent.putExtra("title","身份证预览");
			startActivity(intent);
			break;
		// Same list as the back case, but the preview opens on the front image.
		case R.id.iv_front:
			list = new ArrayList<>();
			intent = new Intent(context,PhotoPreviewActivity.class);
			if(picUrl_f!=null&&!picUrl_f.equals("")){
				AlbumInfo album = new AlbumInfo();
				AlbumInfo.ImageItem imageItem = album.new ImageItem();
				imageItem.id = "0";
				imageItem.name = "0";
				if(front_path!=null){
					imageItem.path = front_path;
				}else{
					imageItem.path = picUrl_f;
				}
				imageItem.size = "0";
				list.add(imageItem);
				intent.putExtra("currentPath", imageItem.path);
			}
			if(picUrl_b!=null&&!picUrl_b.equals("")){
				AlbumInfo album1 = new AlbumInfo();
				AlbumInfo.ImageItem imageItem1 = album1.new ImageItem();
				imageItem1.id = "1";
				imageItem1.name = "1";
				if(back_path!=null){
					imageItem1.path = back_path;
				}else{
					imageItem1.path = picUrl_b;
				}
				imageItem1.size = "0";
				list.add(imageItem1);
			}
		
			intent.putExtra("type", "");
			intent.putExtra("isJustPreview", true);
			intent.putExtra("imageItems", list);
			intent.putExtra("title","身份证预览");
			startActivity(intent);
			break;
		// Capture needs the privilege. After storage and camera permission are granted, it opens
		// the card scanner with type "front", the same value PicReceiver matches.
		case R.id.tv_front:
			if(hasPriv){
				getPermission(new PermissionGrantedCallback() {
					
					@Override
					public void permissionGranted() {
						Intent intent = new Intent(UploadIDCardPicActivity.this, CardIOActivity.class);
						intent.putExtra("title", "身份证正面");
						intent.putExtra("type", "front");
						startActivity(intent);
					}
				}, PermissionFunction.UploadIDCardPicActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE,PermissionEnum.CAMERA);
			}
			break;
		case R.id.tv_back:
			if(hasPriv){
				getPermission(new PermissionGrantedCallback() {
					
					@Override
					public void permissionGranted() {
						Intent intent = new Intent(UploadIDCardPicActivity.this, CardIOActivity.class);
						intent.putExtra("title", "身份证背面");
						intent.putExtra("type", "back");
						startActivity(intent);
					}
				}, PermissionFunction.UploadIDCardPicActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE,PermissionEnum.CAMERA);
			}
			break;
		// New mode needs an ID number and at least one photo; update mode needs at least one new
		// photo. Only then is the upload started.
		case R.id.tv_submit:
			if(hasPriv){
				if(!isUpdate){
					//新增
					Object tag = tv_idcard.getTag();
					// The tag holds the unmasked number, while the text may be masked. initView
					// sets it to "", so with no loaded record the empty check below fails.
					if(tag!=null&&tag instanceof String){
						usersIdNumber = (String)tag;
					}else{
						usersIdNumber = tv_idcard.getText().toString().trim();
					}
					if(usersIdNumber==null|| usersIdNumber.equals("")){
						ToastUtils.showShort("请输入身份证号码");
						return;
					}
					// Either side alone is enough; the other side is then left out of the request.
					if(front_path==null&&back_path==null){
						ToastUtils.showShort("请上传图片");
						return;
					}
				}else{
					//更新
					if(front_path==null&&back_path==null){
						ToastUtils.showShort("未修改图片");
						return;
					}
				}
				submitPics();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the upload URL and a multipart body with frontPic and/or backPic, copies the photos
	 * to the gallery, then posts. params is always set here, so the null guard in RequestNetwork
	 * passes.
	 */
	private void submitPics() {
		String userEncrypt = SharedPreferencesUtil.getString(context, "userEncrypt");
		String url = IP.uploadIdCardSecretary + "usersIdNumber="+usersIdNumber +"&encrypt=" + userEncrypt+"&brokerEnrollNumber="+saleNumber;
		params=new RequestParams();
		if(front_path!=null&&!front_path.equals("")){
			File file = new File(front_path);
			params.addBodyParameter("frontPic", file);
		}
		if(back_path!=null&&!back_path.equals("")){
			File file = new File(back_path);
			params.addBodyParameter("backPic", file);
		}
		// Copies run before the request is sent, so the gallery keeps the photos even when the
		// upload fails.
		saveToDCIM();
		RequestNetwork(url, 0);
	}

	/**
	 * Copies each local photo into DCIM/Camera under its own file name. Any exception, including
	 * one from a path without a slash, is caught, and the remaining copies are skipped.
	 */
	private void saveToDCIM() {
		try {
			File directoryCamera = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					"Camera");
			if (!directoryCamera.exists()) {
				directoryCamera.mkdirs();
			}
			if(front_path!=null&&!front_path.equals("")){
				File file = new File(front_path);
				// Keeps the leading slash, e.g. "/x/idcard/a.jpg" gives "/a.jpg", which new
				// File(dir, child) still resolves inside dir.
				String filePath = front_path.substring(front_path.lastIndexOf("/"), front_path.length());
				File newFile = new File(directoryCamera,filePath);
				copyFile(file, newFile);
			}
			if(back_path!=null&&!back_path.equals("")){
				File file = new File(back_path);
				String filePath = back_path.substring(back_path.lastIndexOf("/"), back_path.length());
				File newFile = new File(directoryCamera,filePath);
				copyFile(file, newFile);
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * Copies byte for byte, overwriting newFile. A missing source copies nothing, and both streams
	 * are closed in finally whatever happens.
	 */
	public void copyFile(File oldFile, File newFile) {
		InputStream inStream = null;
		FileOutputStream out = null;
		try {
			if (oldFile.exists()) { // 文件存在时
				inStream = new FileInputStream(oldFile); // 读入原文件
				out = new FileOutputStream(newFile);
				// read returns -1 at end of file, and only the byteread bytes actually read are
				// written, so a short last block is copied exactly.
				byte[] buffer = new byte[1024];
				int byteread = 0; // 读取的字节数
				while ((byteread = inStream.read(buffer)) != -1) {
					out.write(buffer, 0, byteread);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				if (inStream != null) inStream.close(); 
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * POSTs the multipart body built in submitPics and drives the overlay through its callbacks.
	 */
	private void RequestNetwork(final String url,final int requestType) {
		// Returns quietly when no body has been prepared.
		if(params==null){
			return;
		}
		// The URL passes through WebViewActivity.urlparam before it is sent.
		String urlparam = WebViewActivity.urlparam(context, url);
		LogUtils.i("url="+urlparam);
		if (internetUtils.getNetConnect()) {
			
			// 60 000 ms timeout, since photo uploads can be large.
			final HttpUtils httpUtils = new HttpUtils(60*1000);
			httpUtils.send(HttpRequest.HttpMethod.POST, urlparam, params,new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0,String arg1) {
							ToastUtils.showShort("加载失败");
							showToast(false);
						}
						// Resets the overlay to the progress panel at 0 before any bytes are sent.
						@Override
						public void onStart() {
							rel_toast.setVisibility(View.VISIBLE);
							ll_upload_progress.setVisibility(View.VISIBLE);
							ll_upload_fail.setVisibility(View.GONE);
							ll_upload_success.setVisibility(View.GONE);
							roundProgressBar.setProgress(0);
							super.onStart();
						}
						
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// total > 0 guards the division. The multiplication is done in long
							// before dividing, e.g. current 50 000 of total 200 000 gives 5 000
							// 000 / 200 000 = 25.
							if(isUploading){
								LogUtils.i("总数 :: " + total + " 进度:: "+ current);
							}
							if(total>0){
								int progress=(int)(current*100/total);
								roundProgressBar.setProgress(progress);
							}
							super.onLoading(total, current, isUploading);
						}

						// Result code "10000" means success. Any other code shows the failure
						// panel plus the server message.
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							LogUtils.i("result= " + result);
							// A reply only counts when "result" appears after the first character,
							// as it does in a JSON object such as {"result":...}.
							if(result.indexOf("result")>0){
								Gson gson = new Gson();
								IdCardResultInfo vcodeInfo = gson.fromJson(result, IdCardResultInfo.class);
								
								if(vcodeInfo.result.equals("10000")){
									showToast(true);
								}else{
									// failNumber records which number's upload was rejected.
									failNumber = saleNumber;
									showToast(false);
									ToastUtils.showShort(vcodeInfo.msg);
								}
							}else{
								showToast(false);
							}
						}
					});
		} else {
			ToastUtils.showShort("请检查网络！");
		}
	}
	/**
	 * Switches the overlay from progress to the outcome panel.
	 */
	private void showToast(boolean succ){
		rel_toast.setVisibility(View.VISIBLE);
		ll_upload_progress.setVisibility(View.GONE);
		if(succ){
			ToastUtils.showShort("上传成功");
			ll_upload_fail.setVisibility(View.GONE);
			ll_upload_success.setVisibility(View.VISIBLE);
			// Deletes the local photos before finish, so they are never reused.
			deleteAllFiles(cacheFile);
			finish();
		}else{
			ll_upload_fail.setVisibility(View.VISIBLE);
			ll_upload_success.setVisibility(View.GONE);
			// The failure panel hides itself after 3 s through the handler, unless back is pressed
			// first.
			handler.sendEmptyMessageDelayed(WHAT_UPDATE_FAIL, 3000);
		}
		
	}
	/**
	 * Empties the photo cache and unregisters the receiver, so no broadcast reaches a destroyed
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		deleteAllFiles(cacheFile);
		if(picReceiver!=null){
			unregisterReceiver(picReceiver);
		}
		super.onDestroy();
	}
	 /**
	  * Deletes everything under root depth first, but not root itself. listFiles returns null for
	  * a plain file or an unreadable folder, which ends that branch.
	  */
	 private  void deleteAllFiles(File root) {  
	        File files[] = root.listFiles();  
	        if (files != null)  {
	        	for (File f : files){
		            if (f.isDirectory()) { // 判断是否为文件夹
		                deleteAllFiles(f);  
		                try {  
		                    f.delete();  
		                } catch (Exception e) {  
		                	
		                }  
		            }else{
		            	if (f.exists()) { // 判断是否存在
		            		// For a plain file this recursive call finds no children and does
		            		// nothing; the delete that follows removes it.
		            		deleteAllFiles(f);  
		                    try {  
		                        f.delete();  
		                    } catch (Exception e) {  
		                    }  
		                }
		            }
	        	}
	        }
	} 
	 /**
	  * Both are compile-time constants, so the handler switch can use them as case labels.
	  */
	 private final int WHAT_UPDATE_FAIL = 0;
	 private final int WHAT_UPDATE_SUCCESS = 1;

	 /**
	  * While the failure panel shows, back only closes the overlay; otherwise it leaves the
	  * screen.
	  */
	 @Override
	public void onBackPressed() {
		 if(rel_toast.getVisibility()==View.VISIBLE&&ll_upload_fail.getVisibility()==View.VISIBLE){
			 rel_toast.setVisibility(View.GONE);
			 ll_upload_fail.setVisibility(View.GONE);
		 }else{
			 super.onBackPressed();
		 }
	}
	 /**
	  * Created with the field initialisers, so it posts to the thread that builds the activity.
	  * Both message codes hide every overlay panel.
	  */
	 private Handler handler = new Handler(){
		 public void handleMessage(Message msg) {
			 switch (msg.what) {
			 case WHAT_UPDATE_FAIL:
			 case WHAT_UPDATE_SUCCESS:
				 rel_toast.setVisibility(View.GONE);
				 ll_upload_progress.setVisibility(View.GONE);
				 ll_upload_fail.setVisibility(View.GONE);
				 ll_upload_success.setVisibility(View.GONE);
				 break;
			 default:
				 break;
			 }
		 };
	 };
	 
	 /**
	  * GETs one record; an empty num asks for the caller's own record and omits
	  * brokerEnrollNumber.
	  */
	 private void RequestNetwork(String num){
		 String userEncrypt = SharedPreferencesUtil.getString(context, "userEncrypt");
		 String url = IP.queryIdCard +"encrypt="+userEncrypt;
		// Only a non-empty number adds the brokerEnrollNumber parameter.
		if(!num.equals("")){
			url += "&brokerEnrollNumber="+num;
		}
		 // Kept final so the callback can compare the number it asked for with the current input
		 // and with saleNumber.
		 final String no=num;
			String urlparam = WebViewActivity.urlparam(context, url);
			LogUtils.i("url="+urlparam);
			if (internetUtils.getNetConnect()) {
				//加载提示的对话框
				try {
					// Dialog creation and showing are wrapped so a failure there can't stop the
					// request.
					if(loadingDialog==null){
						loadingDialog = new ProgressDialog().reateLoadingDialog(context);
					}
					if(!loadingDialog.isShowing()){
						loadingDialog.show();
					}
				} catch (Exception e) {
				}
				
				final HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.GET, urlparam,new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								ToastUtils.showShort("加载失败");
								loadingDialog.dismiss();
							}
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								String result = arg0.result;
								// A reply is applied only if its number still matches the input
								// field; with hasPriv false there is no input and the only query
								// uses "", so the check is skipped.
								LogUtils.i("result= " + result);
								//只处理与当前输入工号对应的结果
								if(et_id.getText().toString().trim().equals(no)||
										hasPriv==false){
									String user_code = SharedPreferencesUtil.getString(getApplicationContext(), "USERCODE");
									if(result.indexOf("result")>0){
										Gson gson = new Gson();
										IdCardInfo vcodeInfo = gson.fromJson(result, IdCardInfo.class);
										if(vcodeInfo.result.equals("10000")){
											// A record without an ID number hides the content and
											// ends here, after dismissing the dialog.
											if(vcodeInfo.data.idNumber==null||vcodeInfo.data.idNumber.equals("")){
												ll_content.setVisibility(View.GONE);
												ToastUtils.showShort("身份证号码为空请去置业系统录入！");
												loadingDialog.dismiss();
												return;
											}
											// Photos taken for a different number are dropped, so
											// they can't be uploaded under this record.
											if(!no.equals(saleNumber)){
												front_path = null;
												back_path = null;
											}
											// Stored even when null or empty; preview treats both
											// as no image.
											picUrl_f = vcodeInfo.data.frontImgUrl;
											picUrl_b = vcodeInfo.data.backImgUrl;
											ll_content.setVisibility(View.VISIBLE);
											// The status row is shown only when the server sends
											// an audit status.
											if(vcodeInfo.data.auditStatus==null){
												ll_status.setVisibility(View.GONE);
											}else{
												ll_status.setVisibility(View.VISIBLE);
												tv_status.setText(vcodeInfo.data.auditStatus);
											}
											
											if(vcodeInfo.data.idNumber==null||vcodeInfo.data.idNumber.equals("")){
												tv_idcard.setText("");
												tv_idcard.setTag("");
											}else{
												// Keeps all but the last six characters, e.g. an
												// 18-character number shows its first 12 then
												// "******". Numbers of 7 characters or fewer are not
												// masked.
												String idNumber = vcodeInfo.data.idNumber;
												if(idNumber.length()>7){
													idNumber = idNumber.substring(0, idNumber.length()-6)+"******";
												}
												// The full number shows without the privilege, for
												// an empty query, or when the queried number equals
												// the stored USERCODE; any other lookup shows the
												// masked form.
												if(!hasPriv||no.equals("")){
													tv_idcard.setText(vcodeInfo.data.idNumber);
												}else{
													if(user_code!=null&&user_code.equals(no)){
														tv_idcard.setText(vcodeInfo.data.idNumber);
													}else{
														tv_idcard.setText(idNumber);
													}
												}
												
												// The tag always keeps the unmasked number, which
												// submit reads instead of the displayed text.
												tv_idcard.setTag(vcodeInfo.data.idNumber);
												usersIdNumber = vcodeInfo.data.idNumber;
											}
											if(vcodeInfo.data.userName==null||vcodeInfo.data.userName.equals("")){
												tv_name.setText("");
											}else{
												tv_name.setText(vcodeInfo.data.userName);
											}
											
											// With the privilege, upload controls are shown. The
											// images become clickable, and server images are
											// displayed, only when the queried number is the
											// user's own USERCODE; otherwise "noPicture" is passed
											// in place of the URL.
											if(hasPriv){
												ll_front.setVisibility(View.VISIBLE);
												ll_back.setVisibility(View.VISIBLE);
												tv_submit.setVisibility(View.VISIBLE);
												ll_hint.setVisibility(View.VISIBLE);
												tv_front.setVisibility(View.VISIBLE);
												tv_back.setVisibility(View.VISIBLE);
												
												//自己的信息
												if(user_code!=null&&user_code.equals(no)){
													iv_back.setClickable(true);
													iv_front.setClickable(true);
												}else{
													iv_back.setClickable(false);
													iv_front.setClickable(false);
												}
												if(vcodeInfo.data.frontImgUrl==null){
													bitmapUtils.display(iv_front, "noPicture");
												}else{
													// "" and "android" count as no image, but because
													// the field is non-null, isUpdate is still set
													// below.
													if(vcodeInfo.data.frontImgUrl.equals("")||vcodeInfo.data.frontImgUrl.equals("android")){
														bitmapUtils.display(iv_front, "noPicture");
													}else{
														if(user_code!=null&&user_code.equals(no)){
															bitmapUtils.display(iv_front, vcodeInfo.data.frontImgUrl);
														}else{
															bitmapUtils.display(iv_front, "noPicture");
														}
													}
													iv_front.setVisibility(View.VISIBLE);
													isUpdate=true;
												}
												if(vcodeInfo.data.backImgUrl==null){
													bitmapUtils.display(iv_back, "noPicture");
												}else{
													isUpdate=true;
													if(vcodeInfo.data.backImgUrl.equals("")||vcodeInfo.data.backImgUrl.equals("android")){
														bitmapUtils.display(iv_back, "noPicture");
													}else{
														if(user_code!=null&&user_code.equals(no)){
															bitmapUtils.display(iv_back, vcodeInfo.data.backImgUrl);
														}else{
															bitmapUtils.display(iv_back, "noPicture");
														}
													}
													iv_back.setVisibility(View.VISIBLE);
												}
											}else{//自己的信息，不能上传
												// Without the privilege the screen is read-only.
												// Images show only for the empty (own) query, and a
												// side whose URL is null or empty is hidden
												// entirely.
												iv_back.setClickable(true);
												iv_front.setClickable(true);
												if(vcodeInfo.data.frontImgUrl!=null&&
														!vcodeInfo.data.frontImgUrl.equals("")){
													if(no.equals("")){//自己的信息
														bitmapUtils.display(iv_front, vcodeInfo.data.frontImgUrl);
													}else{
														bitmapUtils.display(iv_front, "noPicture");
													}
													iv_front.setVisibility(View.VISIBLE);
													ll_front.setVisibility(View.VISIBLE);
													isUpdate=true;
												}else{
													ll_front.setVisibility(View.GONE);
													iv_front.setVisibility(View.GONE);
												}
												if(vcodeInfo.data.backImgUrl!=null&&
														!vcodeInfo.data.backImgUrl.equals("")){
													isUpdate=true;
													if(no.equals("")){//自己的信息
														bitmapUtils.display(iv_back, vcodeInfo.data.backImgUrl);
													}else{
														bitmapUtils.display(iv_back, "noPicture");
													}
													iv_back.setVisibility(View.VISIBLE);
													ll_back.setVisibility(View.VISIBLE);
												}else{
													ll_back.setVisibility(View.GONE);
													iv_back.setVisibility(View.GONE);
												}
												tv_submit.setVisibility(View.GONE);
												ll_hint.setVisibility(View.GONE);
												tv_front.setVisibility(View.GONE);
												tv_back.setVisibility(View.GONE);
												// If either side lacks an image, a toast asks the
												// user to contact the branch secretary and the whole
												// content area is hidden.
												if(vcodeInfo.data.backImgUrl==null||
														vcodeInfo.data.backImgUrl.equals("")||
														vcodeInfo.data.frontImgUrl==null||
														vcodeInfo.data.frontImgUrl.equals("")){
													ToastUtils.showShort("暂无图片，请联系分行秘书进行身份证上传。");
													ll_content.setVisibility(View.GONE);
												}
												
											}
											// Recorded only on code "10000"; submitPics sends this
											// as brokerEnrollNumber.
											saleNumber = no;
										}else{
											// Any other result code clears the loaded record so a
											// later submit has no stale number.
											tv_idcard.setText("");
											usersIdNumber = "";
											tv_name.setText("");
											saleNumber = "";
											iv_back.setClickable(false);
											iv_front.setClickable(false);
											ll_content.setVisibility(View.GONE);
											tv_submit.setVisibility(View.GONE);
											ToastUtils.showShort(vcodeInfo.msg);
										}
									}else{
										ToastUtils.showShort("加载数据失败");
									}
								}
								// Dismissed whether or not the reply was applied, so a stale reply
								// still clears the spinner.
								loadingDialog.dismiss();
							}
						});
			} else {
				ToastUtils.showShort("请检查网络！");
			}
			
	    }
	 
	 /**
	  * Runs once from initView. Code "10000" sets hasPriv; without the privilege it hides the
	  * upload controls and loads the caller's own record.
	  */
	 private void checkPermission(String url){
			String urlparam = WebViewActivity.urlparam(context, url);
			LogUtils.i("url="+urlparam);
			if (internetUtils.getNetConnect()) {
				//加载提示的对话框
				if(loadingDialog==null){
					loadingDialog = new ProgressDialog().reateLoadingDialog(context);
				}
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
				}
				
				final HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.GET, urlparam,new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								ToastUtils.showShort("加载失败");
								loadingDialog.dismiss();
							}
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								String result = arg0.result;
								LogUtils.i("result= " + result);
								// Content and submit start hidden here; the query result decides
								// what becomes visible.
								if(result.indexOf("result")>0){
									rel_content.setVisibility(View.VISIBLE);
									ll_content.setVisibility(View.GONE);
									tv_submit.setVisibility(View.GONE);
									Gson gson = new Gson();
									CheckPermissionInfo vcodeInfo = gson.fromJson(result, CheckPermissionInfo.class);
									// Only code "10000" changes hasPriv; any other code leaves it
									// false, so upload stays off.
									if(vcodeInfo.result.equals("10000")){
										hasPriv = vcodeInfo.data.hasPriv;
										// The number input appears only with the privilege, since
										// only then can other records be looked up.
										if(vcodeInfo.data.hasPriv){
											ll_num.setVisibility(View.VISIBLE);
										}else{
											
											//自己的信息
											tv_front.setVisibility(View.GONE);
											tv_back.setVisibility(View.GONE);
											ll_num.setVisibility(View.GONE);
											tv_submit.setVisibility(View.GONE);
											// The empty number selects the caller's own record.
											RequestNetwork("");
										}
									}else{
										// On this path no query runs, so the content area stays
										// hidden.
										ToastUtils.showShort(vcodeInfo.msg);
									}
								}else{
									// An unparseable reply hides the whole content block.
									rel_content.setVisibility(View.GONE);
									ToastUtils.showShort("加载数据失败");
								}
								loadingDialog.dismiss();
							}
						});
			} else {
				// Offline, nothing is shown and no request is sent.
				rel_content.setVisibility(View.GONE);
				ToastUtils.showShort("请检查网络！");
			}
			
	    }
}
