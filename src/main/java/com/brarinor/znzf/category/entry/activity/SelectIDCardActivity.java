/*
 * Collects three photos of an identity card (front, back and a handheld shot), uploads them in one
 * multipart POST, and routes on the server's recognition result. Front and back paths arrive
 * through PicReceiver broadcasts after CardIOActivity is started with a type extra. The handheld
 * shot comes from the system camera, which writes into a file in the activity's cache folder. The
 * set*Pic methods are the single place where a path and its three views change together, and each
 * calls checkUploadBtn so the upload button is enabled only while all three paths are non-empty.
 * During upload, a Handler loop animates a progress ring from values written by the HTTP
 * callbacks.
 */
package com.brarinor.znzf.category.entry.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.PhotoPreviewActivity;
import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.AlbumInfo;
import com.brarinor.znzf.category.entry.bean.UploadIdCardResult;
import com.brarinor.znzf.category.entry.util.DialogUtils;
import com.brarinor.znzf.category.entry.util.EntryResultUtils;
import com.brarinor.znzf.category.entry.util.NormalDialogOption;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.RoundProgressBar;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ta.utdid2.android.utils.StringUtils;

import io.card.payment.CardIOActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SelectIDCardActivity extends StatusBarActivity implements View.OnClickListener{
	private Context context;

	/**
	 * Folder "idcard" under the cache directory; the handheld photo is written here, and the
	 * folder's contents are deleted in onDestroy.
	 */
	private File cacheFile;
	private String cachePath;

	/**
	 * Local image paths for each side; an empty string or null means no picture is chosen, which
	 * checkUploadBtn and submitPics both test.
	 */
	private String front_path;
	private String back_path;
	private String people_path;
	//头像的文件名
	private String people_file_name;

    private ImageView iv_id_card_front_hint;
    private ImageView iv_id_card_front;
	private ImageView iv_id_card_front_del;

    private ImageView iv_id_card_back_hint;
    private ImageView iv_id_card_back;
	private ImageView iv_id_card_back_del;

    private ImageView iv_id_card_people_hint;
    private ImageView iv_id_card_people;
	private ImageView iv_id_card_people_del;
	private TextView title_bar_right_upload;

	// 加载内容的控件
	private View rel_content;
	// 上传进度
	private View ll_upload_progress;
	// 上传失败
	private View ll_upload_fail;
	// 上传成功
	private View ll_upload_success;
	private TextView tv_fail_hint;
	private TextView tv_fail_affirm;
	// 上传进度条
	private RoundProgressBar roundProgressBar;
	private View rel_toast;
	private Dialog loadingDialog;

	private InternetUtils internetUtils;
	private UploadIdCardResult idCardResultInfo;
	/**
	 * Message codes for the handler below; FAIL and SUCCESS hide the overlay in the same way,
	 * while PROGRESS re-posts itself every d_time milliseconds.
	 */
	private final int WHAT_UPDATE_FAIL = 0;
	private final int WHAT_UPDATE_SUCCESS = 1;
	private final int WHAT_UPDATE_PROGRESS = 2;

	private String teamId;
	private String enrollNumber;
	private String companyType;
	private String company;
	private String branchId;

	/**
	 * Progress state in percent: currentMaxProgress is written by onLoading,
	 * currentMaxProgress_temp is the target the ring is moving toward, and currentProgress is the
	 * value shown.
	 */
	private float currentProgress = 0;
	private float currentMaxProgress = 0;
	private float currentMaxProgress_temp = 0;
	/**
	 * Delay in milliseconds between progress ticks; at one percent per tick, the ring moves at
	 * most 50 percent per second.
	 */
	private int d_time = 20;

	private BitmapUtils bitmapUtils;
	/**
	 * Tag passed to DialogUtils.showEntryTips to identify the tips dialog.
	 */
	public static final String tips = "SelectIDCardActivity_tips";
	private String managerId="";

	private PicReceiver picReceiver;
	/**
	 * Broadcast action that PicReceiver listens for; senders must put "type" (TYPE_FRONT or
	 * TYPE_BACK) and "path" extras.
	 */
	public static final String action_getpicture="uplaodidcard_getpicture";
	public static final String TYPE_FRONT="front";
	public static final String TYPE_BACK="back";
	public static final String TYPE_PEOPLE="people";

	/**
	 * Request code that onActivityResult matches to recognize the camera result for the handheld
	 * photo.
	 */
	public static final int REQUEST_CODE_TAKE_PICTURE = 5;

	/**
	 * Registered with RECEIVER_NOT_EXPORTED, so other apps cannot deliver this action to it;
	 * onDestroy unregisters it.
	 */
	public void registerPicReceiver(){
		picReceiver=new PicReceiver();
		IntentFilter filter=new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(action_getpicture);
		ContextCompat.registerReceiver(this, picReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Passing null or a blank string clears the front picture and shows the hint image; any other
	 * value is loaded by Glide, with the placeholder drawable also used on load error.
	 */
	private void setCardFrontPic(String str){
		if(str==null||str.trim().isEmpty()){
			front_path="";
			iv_id_card_front.setVisibility(View.GONE);
			iv_id_card_front_hint.setVisibility(View.VISIBLE);
			iv_id_card_front_del.setVisibility(View.GONE);
		}else{
			front_path = str;
			iv_id_card_front.setVisibility(View.VISIBLE);
			iv_id_card_front_hint.setVisibility(View.GONE);
			iv_id_card_front_del.setVisibility(View.VISIBLE);
			Glide.with(this).load(front_path).placeholder(R.drawable.entry_card_front).error(R.drawable.entry_card_front).into(iv_id_card_front);
		}
		checkUploadBtn();
	}

	/**
	 * Same contract as setCardFrontPic, applied to the back side.
	 */
	private void setCardBackPic(String str){
		if(str==null||str.trim().isEmpty()){
			back_path="";
			iv_id_card_back.setVisibility(View.GONE);
			iv_id_card_back_hint.setVisibility(View.VISIBLE);
			iv_id_card_back_del.setVisibility(View.GONE);
		}else{
			back_path = str;
			iv_id_card_back.setVisibility(View.VISIBLE);
			iv_id_card_back_hint.setVisibility(View.GONE);
			iv_id_card_back_del.setVisibility(View.VISIBLE);
			Glide.with(this).load(back_path).placeholder(R.drawable.entry_card_back).error(R.drawable.entry_card_back).into(iv_id_card_back);
		}
		checkUploadBtn();
	}

	/**
	 * Same contract as setCardFrontPic, applied to the handheld photo, which only onActivityResult
	 * sets.
	 */
	private void setCardPeoplePic(String str){
		if(str==null||str.trim().isEmpty()){
			people_path="";
			iv_id_card_people.setVisibility(View.GONE);
			iv_id_card_people_hint.setVisibility(View.VISIBLE);
			iv_id_card_people_del.setVisibility(View.GONE);
		}else {
			people_path = str;
			iv_id_card_people.setVisibility(View.VISIBLE);
			iv_id_card_people_hint.setVisibility(View.GONE);
			iv_id_card_people_del.setVisibility(View.VISIBLE);
			Glide.with(this).load(people_path).placeholder(R.drawable.entry_card_people).error(R.drawable.entry_card_people).into(iv_id_card_people);
		}
		checkUploadBtn();
	}

	/**
	 * Handles only TYPE_FRONT and TYPE_BACK; a broadcast missing either extra, or with another
	 * type, is ignored.
	 */
	public class PicReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(action_getpicture.equals(intent.getAction())){
				String type=intent.getStringExtra("type");
				String path=intent.getStringExtra("path");
				if(type!=null&&path!=null){
					if(type.equals(TYPE_FRONT)){
						setCardFrontPic(path);
					}else if(type.equals(TYPE_BACK)){
						setCardBackPic(path);
					}
				}
			}
		}
		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_select_idcard);

	    // The file name must survive re-creation while the camera app is in front, or
	    // onActivityResult could not find the photo it wrote.
	    if (savedInstanceState != null) {
		    people_file_name = savedInstanceState.getString("people_file_name");
	    }
	    initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putString("people_file_name", people_file_name);
    }

    private void initView() {
   	    context = SelectIDCardActivity.this;
		deletePicOption = new NormalDialogOption();
		deletePicOption.cancelBtnColor = Color.parseColor("#222222");
		deletePicOption.affirmBtnColor = Color.parseColor("#e82837");
	    // Prefers external cache storage when mounted; mkdirs runs only if the folder is missing.
	    File path = getCacheDirectory(this, true);
	    cacheFile = new File(path,"idcard");
	    if (!cacheFile.exists())
		    cacheFile.mkdirs();
	    if (getIntent().hasExtra("teamId")) {
		    teamId = getIntent().getStringExtra("teamId");
	    }
	    if (getIntent().hasExtra("enrollNumber")) {
		    enrollNumber = getIntent().getStringExtra("enrollNumber");
	    }
	    if (getIntent().hasExtra("companyType")) {
		    companyType = getIntent().getStringExtra("companyType");
	    }
	    if (getIntent().hasExtra("company")) {
		    company = getIntent().getStringExtra("company");
	    }
	    if (getIntent().hasExtra("managerId")) {
		    managerId = getIntent().getStringExtra("managerId");
	    }

	    // Read without a hasExtra check, so branchId is null when absent; the other extras keep
	    // their defaults (managerId stays "").
	    branchId = getIntent().getStringExtra("branchId");
	    cachePath = cacheFile.getAbsolutePath();

	    internetUtils = new InternetUtils(context);

	    bitmapUtils = new BitmapUtils(context);
	    bitmapUtils.configDefaultLoadFailedImage(R.drawable.store_bg);
	    bitmapUtils.configDefaultLoadingImage(R.drawable.store_bg);

	    ((TextView) findViewById(R.id.title_bar_centre)).setText("上传身份证");
	    View title_bar_leftback = findViewById(R.id.title_bar_leftback_black);
	    title_bar_leftback.setVisibility(View.VISIBLE);
	    title_bar_leftback.setOnClickListener(this);

	    title_bar_right_upload = (TextView) findViewById(R.id.title_bar_right_upload);
	    title_bar_right_upload.setVisibility(View.VISIBLE);
	    title_bar_right_upload.setOnClickListener(this);

	    View frontContent = findViewById(R.id.rel_id_card_front);
	    View backContent = findViewById(R.id.rel_id_card_back);
	    View peopleContent = findViewById(R.id.rel_id_card_people);

	    int margins = getResources().getDimensionPixelSize(R.dimen.entry_id_card_margin);

	    int screenWidth = ScreenUtils.getScreenWidth(this);
	    // The three card areas share one LayoutParams object: full width minus the margin on each
	    // side, with height at a fixed fraction of that width; for example, a width of 1000 px
	    // gives a height of 630 px.
	    int width = screenWidth-margins*2;
	    LinearLayout.LayoutParams frontLp = (LinearLayout.LayoutParams) frontContent.getLayoutParams();
	    frontLp.width = width;
	    frontLp.height = (int)(width*0.6303992f);
	    frontContent.setLayoutParams(frontLp);
	    backContent.setLayoutParams(frontLp);
	    peopleContent.setLayoutParams(frontLp);

	    findViewById(R.id.ll_tips).setOnClickListener(this);
	    tv_fail_hint = (TextView) findViewById(R.id.tv_fail_hint);
	    tv_fail_affirm = (TextView) findViewById(R.id.tv_fail_affirm);
	    tv_fail_affirm.setOnClickListener(this);

	    iv_id_card_front_hint = (ImageView) findViewById(R.id.iv_id_card_front_hint);
	    iv_id_card_front = (ImageView) findViewById(R.id.iv_id_card_front);
	    iv_id_card_front_del = (ImageView) findViewById(R.id.iv_id_card_front_del);
	    iv_id_card_back_hint = (ImageView) findViewById(R.id.iv_id_card_back_hint);
	    iv_id_card_back = (ImageView) findViewById(R.id.iv_id_card_back);
	    iv_id_card_back_del = (ImageView) findViewById(R.id.iv_id_card_back_del);
	    iv_id_card_people_hint = (ImageView) findViewById(R.id.iv_id_card_people_hint);
	    iv_id_card_people = (ImageView) findViewById(R.id.iv_id_card_people);
	    iv_id_card_people_del = (ImageView) findViewById(R.id.iv_id_card_people_del);

	    iv_id_card_front_hint.setOnClickListener(this);
	    iv_id_card_front.setOnClickListener(this);
	    iv_id_card_front_del.setOnClickListener(this);
	    iv_id_card_back_hint.setOnClickListener(this);
	    iv_id_card_back.setOnClickListener(this);
	    iv_id_card_back_del.setOnClickListener(this);
	    iv_id_card_people_hint.setOnClickListener(this);
	    iv_id_card_people.setOnClickListener(this);
	    iv_id_card_people_del.setOnClickListener(this);

	    rel_content = findViewById(R.id.rel_content);
	    ll_upload_progress = findViewById(R.id.ll_upload_progress);
	    roundProgressBar = (RoundProgressBar)findViewById(R.id.round_progress);
	    rel_toast = findViewById(R.id.rel_toast);
	    ll_upload_success = findViewById(R.id.ll_upload_success);
	    ll_upload_fail = findViewById(R.id.ll_upload_fail);
		// Returning true consumes every touch on the overlay, so the card views underneath cannot
		// be tapped while the progress or failure panel is shown.
		rel_toast.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

	    rel_content.setVisibility(View.VISIBLE);

		registerPicReceiver();
		// Run once here, with all paths still null, so the upload button starts disabled and grey.
		checkUploadBtn();

		// The observer finishes this screen whenever EntryResultUtils reports a result; onDestroy
		// removes it again.
		EntryResultUtils.getInstance().addObserver(observer);

		NormalDialogOption option = new NormalDialogOption();
		option.titleTextColor = Color.parseColor("#e82837");
		option.canCancelOutSide = false;
		// The shooting tips dialog opens on every start, and tapping ll_tips opens it again with
		// the same options.
		DialogUtils.getInstance().showEntryTips(this, tips, getResources().getString(R.string.entry_id_card_tips), "拍摄标准与注意事项", option);
    }

	/**
	 * Returns true only when all three paths are non-empty, and sets the button's enabled state
	 * and colour (red or grey) to match.
	 */
	private boolean checkUploadBtn(){
		boolean enable = !(StringUtils.isEmpty(front_path)||StringUtils.isEmpty(back_path)||StringUtils.isEmpty(people_path));
		title_bar_right_upload.setEnabled(enable);
		title_bar_right_upload.setTextColor(Color.parseColor(enable?"#e82837":"#AAAAAA"));
		return enable;
	}

	/**
	 * Opens a preview of one chosen picture; a null or unknown type, or a side with no path,
	 * returns without doing anything.
	 */
	private void toPreview(String type){
		if(type==null) return ;
		String path=null;
		if(type.equals(TYPE_FRONT)){
			path=front_path;
		}else if(type.equals(TYPE_BACK)){
			path=back_path;
		}else if(type.equals(TYPE_PEOPLE)){
			path=people_path;
		}
		if(StringUtils.isEmpty(path)) return ;
		ArrayList<AlbumInfo.ImageItem> imageItems = new ArrayList<>();
		// The preview activity takes a list, so the single path is wrapped in one ImageItem with
		// fixed id, name and size values.
		AlbumInfo.ImageItem item = new AlbumInfo().new ImageItem();
		item.id = "0";
		item.name = "0";
		item.path = path;
		item.size = "0";
		imageItems.add(item);

		Intent preview = new Intent(context, PhotoPreviewActivity.class);
		preview.putExtra("type", "");
		preview.putExtra("isJustPreview", true);
		preview.putExtra("hiddenTitle", false);
		preview.putExtra("imageItems", imageItems);
		preview.putExtra("title", "身份证预览");
		startActivity(preview);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The camera returns no path; the result is looked for at cachePath/people_file_name, and
		// nothing changes if that file does not exist (for example when the camera wrote nothing).
		if (requestCode == REQUEST_CODE_TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
			try {
				File outFile = new File(cachePath, people_file_name);
				if (outFile.exists()) {
					setCardPeoplePic(outFile.getAbsolutePath());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Shared options for the three delete-confirmation dialogs; initView sets them before any
	 * click can use them.
	 */
	private NormalDialogOption deletePicOption;
	/**
	 * The dialog tag is a DeletePicType name, which tells the callback which side to clear; a
	 * cancel leaves the picture in place.
	 */
	private DialogUtils.NormalDialogCallBack deletePicCallback = new DialogUtils.NormalDialogCallBack() {
		@Override
		public void onResult(String tag, boolean isCancel) {
			if(!isCancel){
				if(tag.equals(DeletePicType.back_pic.toString())){
					setCardBackPic(null);
				}else if(tag.equals(DeletePicType.front_pic.toString())){
					setCardFrontPic(null);
				}else if(tag.equals(DeletePicType.head_pic.toString())){
					setCardPeoplePic(null);
				}
			}
		}
	};

    @Override
    public void onClick(View view) {
	    	switch (view.getId()) {
			
			    case R.id.ll_tips:
				    NormalDialogOption option = new NormalDialogOption();
				    option.titleTextColor = Color.parseColor("#e82837");
				    option.canCancelOutSide = false;
				    DialogUtils.getInstance().showEntryTips(this, tips, getResources().getString(R.string.entry_id_card_tips), "拍摄标准与注意事项", option);
				    break;

			    case R.id.title_bar_leftback_black:
				    finish();
				    break;

			    case R.id.title_bar_right_upload:
				    // checkUploadBtn is called again so that submitPics runs only when all three
				    // paths are present.
				    if(checkUploadBtn()){
					    submitPics();
				    }
				    break;

			    case R.id.tv_fail_affirm:
				    // Hides the failure overlay at once, through the same handler path as the
				    // delayed hide scheduled in showToast(false).
				    handler.sendEmptyMessage(WHAT_UPDATE_FAIL);
				    break;

				case R.id.iv_id_card_front:
					toPreview(TYPE_FRONT);
					break;
				case R.id.iv_id_card_front_del:
					DialogUtils.getInstance().showDialog(this, DeletePicType.front_pic.toString(), "确定删除该图片？", deletePicOption, deletePicCallback);
					break;
			    case R.id.iv_id_card_front_hint:
				    // The camera and external storage permissions are requested together;
				    // CardIOActivity starts only from the granted callback, and the "type" extra
				    // tells which side is being shot.
				    getPermission(new PermissionGrantedCallback() {
							
							@Override
							public void permissionGranted() {
								
								Intent intent = new Intent(SelectIDCardActivity.this,CardIOActivity.class);
								intent.putExtra("title", "身份证正面");
								intent.putExtra("type", TYPE_FRONT);
								startActivity(intent);
							}
						}, PermissionFunction.SelectIDCardActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(),
							ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);

				    break;

			    case R.id.iv_id_card_back:
					toPreview(TYPE_BACK);
				    break;
				case R.id.iv_id_card_back_del:
					DialogUtils.getInstance().showDialog(this, DeletePicType.back_pic.toString(), "确定删除该图片？", deletePicOption, deletePicCallback);
					break;
			    case R.id.iv_id_card_back_hint:
				    getPermission(new PermissionGrantedCallback() {
							
							@Override
							public void permissionGranted() {
								
								Intent intent = new Intent(SelectIDCardActivity.this,CardIOActivity.class);
					    		intent.putExtra("title", "身份证背面");
					    		intent.putExtra("type", TYPE_BACK);
								startActivity(intent);
							}
						}, PermissionFunction.SelectIDCardActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(),
							ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
				    break;

			    case R.id.iv_id_card_people:
					toPreview(TYPE_PEOPLE);
				    break;

				case R.id.iv_id_card_people_del:
					DialogUtils.getInstance().showDialog(this, DeletePicType.head_pic.toString(), "确定删除该图片？", deletePicOption, deletePicCallback);
					break;
			    case R.id.iv_id_card_people_hint:
				    getPermission(new PermissionGrantedCallback() {
							
							@Override
							public void permissionGranted() {
								// A fresh timestamped file name per capture, so a new shot does
								// not overwrite an earlier file in the cache folder.
								people_file_name = "idcard" + System.currentTimeMillis()+".jpg";
				    		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				    		Uri u;
				    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				    			u = FileProvider.getUriForFile(context, "com.brarinor.znzf.file.provider", new File(cachePath, people_file_name));
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				    		} else {
				    			u = Uri.fromFile(new File(cachePath, people_file_name));
				    		}
				    		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				    		startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
							}
						}, PermissionFunction.SelectIDCardActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(),
							ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);

				    break;

			    default:
				    break;
	    	}
    }

    /**
     * Builds multipart parts named frontPic, backPic and handPic; each is added only if its path
     * is set, although the upload button already requires all three.
     */
    private void submitPics() {
	    String url = IP.uploadEntryIdCard;
	    params = new RequestParams();
	    if(front_path!=null&&!front_path.equals("")){
		File frontFile = new File(front_path);
		params.addBodyParameter("frontPic", frontFile);
	    }
	    if(back_path!=null&&!back_path.equals("")){
		File backFile = new File(back_path);
		params.addBodyParameter("backPic", backFile);
	    }
	    if(people_path!=null&&!people_path.equals("")){
		File peopleFile = new File(people_path);
		params.addBodyParameter("handPic", peopleFile);
	    }

		// The copy to DCIM runs before the request is sent, and any failure in it is swallowed so
		// it never blocks the upload.
		saveToDCIM();

		RequestNetwork(url);
    }

	/**
	 * Copies each chosen picture into DCIM/Camera under its own file name; the substring keeps the
	 * leading slash, which File(dir, child) accepts.
	 */
	private void saveToDCIM(){
		try {
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Camera");
			if(!dir.exists())
				dir.mkdirs();
			if(front_path!=null && !front_path.equals("")){
				copyFile(new File(front_path), new File(dir, front_path.substring(front_path.lastIndexOf("/"), front_path.length())));
			}
			if(back_path!=null && !back_path.equals("")){
				copyFile(new File(back_path), new File(dir, back_path.substring(back_path.lastIndexOf("/"), back_path.length())));
			}
			if(people_path!=null && !people_path.equals("")){
				copyFile(new File(people_path), new File(dir, people_path.substring(people_path.lastIndexOf("/"), people_path.length())));
			}
		}catch (Exception e){

		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; a missing source file is skipped with no
	 * output created, and both streams are closed in finally.
	 */
	public void copyFile(File oldfile, File newFile){
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			int byteread = 0; //读取的字节数

			if (oldfile.exists()) { //文件存在时
				inStream = new FileInputStream(oldfile); //读入原文件
				fs = new FileOutputStream(newFile);
				byte[] buffer = new byte[1024];
				while((byteread = inStream.read(buffer)) != -1){
					fs.write(buffer, 0, byteread);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(inStream != null){
					inStream.close();
				}
				if(fs != null){
					fs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    private void updateProgress(float Progress1){
	    currentMaxProgress_temp = Progress1;
    }

    private RequestParams params;
    /**
     * Returns at once if submitPics has not built params; the URL is extended by
     * WebViewActivity.urlparam before sending, and with no network only a toast is shown.
     */
    private void RequestNetwork(String url) {
	    if (params == null)
		    return ;
	    url = WebViewActivity.urlparam(context, url);
	    LogUtils.i("url=" + url);
	    if (internetUtils.getNetConnect()) {
		    // The timeout argument is in milliseconds, so 60000 is 60 seconds.
		    HttpUtils http = new HttpUtils(60000); // 超时时间
		    http.send(HttpRequest.HttpMethod.POST,
				    url,
				    params,
				    new RequestCallBack<String>() {

					    @Override
					    public void onFailure(HttpException arg0, String arg1) {
						    ToastUtils.showShort("加载失败");
						    handler.removeMessages(WHAT_UPDATE_PROGRESS);
						    showToast(false);
					    }

					    @Override
					    public void onStart() {
						    rel_toast.setVisibility(View.VISIBLE);
						    ll_upload_progress.setVisibility(View.VISIBLE);
						    ll_upload_fail.setVisibility(View.GONE);
						    ll_upload_success.setVisibility(View.GONE);

						    roundProgressBar.setProgress(0);
						    handler.removeMessages(WHAT_UPDATE_PROGRESS);
						    currentProgress = 0;
						    currentMaxProgress = 0;
						    currentMaxProgress_temp = 0;
						    handler.sendEmptyMessage(WHAT_UPDATE_PROGRESS);
						    super.onStart();
					    }

					    @Override
					    public void onLoading(long total, long current, boolean isUploading) {
						    if (isUploading)
							    LogUtils.i("总数 :: "+total+" 进度:: "+current);
						    if (total > 0) {
							    // 上传完成时进度不到100%，留给服务器识别的时间
							    currentMaxProgress = (current * 100) / (total*1.1f);
						    }
						    super.onLoading(total, current, isUploading);
					    }

					    @Override
					    public void onSuccess(ResponseInfo<String> responseInfo) {
						    String result = responseInfo.result;
						    LogUtils.i("result= " + result);
						    // 将空字符串的 data 替换为空对象
						    if (result.indexOf("\"data\":\"\"") > 0) {
							    // Gson cannot map an empty string onto the data object, so an
							    // empty data value is rewritten to an empty JSON object before
							    // parsing.
							    result = result.replace("\"data\":\"\"", "\"data\":{}");
						    }
						    // Stops the tick loop and hides the whole overlay before deciding
						    // whether to go on to checkIdCardInfo.
						    handler.removeMessages(WHAT_UPDATE_PROGRESS);
						    roundProgressBar.setProgress(1);
						    rel_toast.setVisibility(View.GONE);
						    ll_upload_progress.setVisibility(View.GONE);
						    ll_upload_fail.setVisibility(View.GONE);
						    ll_upload_success.setVisibility(View.GONE);
						    if (result.indexOf("result") > 0) {
							    Gson gson = new Gson();
							    idCardResultInfo = gson.fromJson(result, UploadIdCardResult.class);
							    // "10000" is the result code treated as accepted; any other code
							    // shows the server's msg as a toast.
							    if (idCardResultInfo.result.equals("10000")) {
							    	checkIdCardInfo();
							    } else {
								    ToastUtils.showShort(idCardResultInfo.msg);
							    }
						    } else {
							    ToastUtils.showShort("数据异常");
						    }
					    }
				    });
	    } else {
		    ToastUtils.showShort("请检查网络！");
	    }
    }

    /**
     * Each side passes only if the server returned its picture URL and every recognized field for
     * that side; a side that fails is cleared, so the user must supply it again.
     */
    private void checkIdCardInfo(){
	    int frontState = 0;
	    int backState = 0;
	    int peopleState = 0;
	    boolean isManGender = false;
	    if (idCardResultInfo.data != null && idCardResultInfo.data.frontInfo != null
			    && !StringUtils.isEmpty(idCardResultInfo.data.frontInfo.genderInfo)) {
		    // Holds true only when the recognized gender is one of the two expected values; any
		    // other text fails the front side.
		    isManGender = idCardResultInfo.data.frontInfo.genderInfo.equals("男") || idCardResultInfo.data.frontInfo.genderInfo.equals("女");
	    }
	    if (idCardResultInfo.data != null
			    && idCardResultInfo.data.frontInfo != null
			    && idCardResultInfo.data.frontPicUrl != null
				&& !StringUtils.isEmpty(idCardResultInfo.data.frontPicUrl)
			    && !StringUtils.isEmpty(idCardResultInfo.data.frontInfo.addressInfo)
			    && !StringUtils.isEmpty(idCardResultInfo.data.frontInfo.birthInfo)
			    && !StringUtils.isEmpty(idCardResultInfo.data.frontInfo.genderInfo)
				&& isManGender
			    && !StringUtils.isEmpty(idCardResultInfo.data.frontInfo.idCardNumberInfo)
			    && !StringUtils.isEmpty(idCardResultInfo.data.frontInfo.nameInfo)
			    && !StringUtils.isEmpty(idCardResultInfo.data.frontInfo.nationInfo)) {
		    frontState = 1;
	    } else {
	    	frontState = 0;
	    }
	    if (idCardResultInfo.data != null
			    && idCardResultInfo.data.backInfo != null
			    && idCardResultInfo.data.backPicUrl != null
				&& !StringUtils.isEmpty(idCardResultInfo.data.backPicUrl)
			    && !StringUtils.isEmpty(idCardResultInfo.data.backInfo.invalidDate)
			    && !StringUtils.isEmpty(idCardResultInfo.data.backInfo.issueDate)
			    && !StringUtils.isEmpty(idCardResultInfo.data.backInfo.issueOffice)) {
		    backState = 1;
	    } else {
	    	backState = 0;
	    }
	    // The handheld photo has no recognized fields; only its returned URL is checked.
	    if (idCardResultInfo.data != null && idCardResultInfo.data.handPicUrl != null
				&& !StringUtils.isEmpty(idCardResultInfo.data.handPicUrl)) {
		    peopleState = 1;
	    } else {
	    	peopleState = 0;
	    }
		if(frontState ==0){
			setCardFrontPic(null);
		}
		if(backState==0){
			setCardBackPic(null);
		}
		if(peopleState==0){
			setCardPeoplePic(null);
		}
	    // All three sides must pass to continue; the parsed data and every intent extra read in
	    // initView are passed to CheckIdCardActivity.
	    if (frontState!=0&&backState!=0&&peopleState!=0 ) {
			Intent intent = new Intent(SelectIDCardActivity.this,CheckIdCardActivity.class);
			intent.putExtra("cardInfo", idCardResultInfo.data);
			intent.putExtra("branchId",branchId);
			intent.putExtra("teamId",teamId);
			intent.putExtra("enrollNumber",enrollNumber);
			intent.putExtra("managerId",managerId);
			intent.putExtra("companyType",companyType);
			intent.putExtra("company",company);
			try{
				intent.putExtra("issueOffice",idCardResultInfo.data.backInfo.issueOffice);
			}catch (Exception e){
				e.printStackTrace();
			}
			startActivity(intent);
		}else{
			// When any side fails, the failure panel stays visible until the user confirms,
			// presses back, or the handler hides it.
			tv_fail_hint.setText("部分图片无法识别，请重新上传！");
			rel_toast.setVisibility(View.VISIBLE);
			ll_upload_progress.setVisibility(View.GONE);
			ll_upload_fail.setVisibility(View.VISIBLE);
			ll_upload_success.setVisibility(View.GONE);
		}
    }

    /**
     * With true, the cache folder is cleared and the activity finishes; with false, the failure
     * panel hides itself after 3000 ms through WHAT_UPDATE_FAIL.
     */
    private void showToast(boolean status) {
    	rel_toast.setVisibility(View.VISIBLE);
    	ll_upload_progress.setVisibility(View.GONE);
    	if (status) {
    		ToastUtils.showShort("上传成功");
		    ll_upload_fail.setVisibility(View.GONE);
		    ll_upload_success.setVisibility(View.VISIBLE);
			deleteAllFiles(cacheFile);
			finish();
	    } else {
		    ll_upload_fail.setVisibility(View.VISIBLE);
		    ll_upload_success.setVisibility(View.GONE);
		    handler.sendEmptyMessageDelayed(WHAT_UPDATE_FAIL, 3000);
	    }
    }

    private Handler handler = new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
		    switch (msg.what) {
			    case WHAT_UPDATE_FAIL:
			    case WHAT_UPDATE_SUCCESS:
				    rel_toast.setVisibility(View.GONE);
				    ll_upload_progress.setVisibility(View.GONE);
			   	    ll_upload_fail.setVisibility(View.GONE);
				    ll_upload_success.setVisibility(View.GONE);
				    break;
			    case WHAT_UPDATE_PROGRESS:
				    // Once the shown value reaches the current target, the target jumps to the
				    // latest upload value. For example, with the target at 0 and onLoading at 45,
				    // the next tick sets the target to 45, and the ring then climbs one step per
				    // tick, taking about 900 ms.
				    if (currentProgress >= currentMaxProgress_temp) {
					    currentMaxProgress_temp = currentMaxProgress;
				    }
					if(currentProgress < currentMaxProgress_temp){
						currentProgress++;
						// Clamps the value so the +1 step cannot pass a fractional target such as
						// 90.9.
						if(currentProgress>currentMaxProgress_temp){
							currentProgress = currentMaxProgress_temp;
						}
					}
				    roundProgressBar.setProgress((int)currentProgress);
				    // Removing before re-posting keeps exactly one pending tick, even if PROGRESS
				    // was also sent from elsewhere.
				    handler.removeMessages(WHAT_UPDATE_PROGRESS);
				    handler.sendEmptyMessageDelayed(WHAT_UPDATE_PROGRESS, d_time);
				    break;
			    default:
				    break;
		    }
	    }
    };

    @Override
    protected void onDestroy() {
	    EntryResultUtils.getInstance().removeObserver(observer);
	    handler.removeMessages(WHAT_UPDATE_PROGRESS);
	    // Deletes the captured photos from the cache folder; copies already made in DCIM are not
	    // touched.
	    deleteAllFiles(cacheFile);

	    if (picReceiver != null) {
		    unregisterReceiver(picReceiver);
	    }
    	super.onDestroy();
    }

	/**
	 * 删除文件夹下所有文件
	 * @param file 要清空的文件夹
	 */
	private void deleteAllFiles(File file) {
		// listFiles returns null for a plain file or a missing folder, which ends the recursion;
		// folders are emptied first, because a non-empty folder cannot be deleted.
		File[] files = file.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory()) {
				deleteAllFiles(f);
				try {
					f.delete();
				} catch (Exception e) {
				}
				continue;
			}
			if (f.exists()) { 
				deleteAllFiles(f);
				try {
					f.delete();
				} catch (Exception e) {
				}
			}
		}
	}
    
	@Override
	public void onBackPressed() {
		// With the failure panel showing, the first back press only hides the overlay, and the
		// next one leaves the screen.
		if (rel_toast.getVisibility() == View.VISIBLE && ll_upload_fail.getVisibility() == View.VISIBLE) {
			rel_toast.setVisibility(View.GONE);
			ll_upload_fail.setVisibility(View.GONE);
		} else {
	    	super.onBackPressed();
	    }
	}
	
	/**
	 * Falls back in order: external cache (only when requested and the storage is mounted), then
	 * internal cache, then a path built from the package name; errors while reading the storage
	 * state count as not mounted.
	 */
	public File getCacheDirectory(Context context, boolean preferExternal) {
		File appCacheDir = null;
		String externalStorageState;
		try {
			externalStorageState = Environment.getExternalStorageState();
		} catch (NullPointerException e) {
			externalStorageState = "";
		} catch (IncompatibleClassChangeError e) {
			externalStorageState = "";
		}
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			appCacheDir = context.getExternalCacheDir();
		}
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}

	/**
	 * Each constant's name is used as the dialog tag that deletePicCallback matches to pick the
	 * side to clear.
	 */
	private enum DeletePicType{
		front_pic,
		back_pic,
		head_pic
	}

	/**
	 * Finishes the screen whether the reported result is a success or not.
	 */
	private EntryResultUtils.EntryResultObserver observer = new EntryResultUtils.EntryResultObserver() {
		@Override
		public void onResult(boolean isSuccess) {
			finish();
		}
	};
}
