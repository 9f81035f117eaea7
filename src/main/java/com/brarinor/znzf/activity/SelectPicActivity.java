/*
 * Fetches a list of picture categories from a server, shows them in a grid, and lets the user
 * either take a photo or pick album images for the tapped category. onCreate reads the property
 * and estate ids from the intent and posts a layout-state message to the handler.
 * onCreateSuccessed builds the content view and starts the GET request, whose items are appended
 * to the list shared with the grid adapter. The tapped item's imageType and the camera file name
 * are kept in fields and saved across recreation, so onActivityResult can store the captured
 * file's path in the local database and close the screen.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.ExpandAdapter;
import com.brarinor.znzf.adapter.PictureTypeAdapter;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.PicClassify;
import com.brarinor.znzf.bean.Selectpic_Info;
import com.brarinor.znzf.dao.UpLoadPicDao;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.popupwindow.SelectPicUploadPopupWindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPicActivity extends BaseActivity2 implements
		AdapterView.OnItemClickListener {

	/**
	 * Assigned only in onCreate, so it points at the most recently created instance.
	 */
	public static SelectPicActivity instance = null;
	/**
	 * Computed once when the class loads; the trailing slash lets onActivityResult join it
	 * directly with Pic_Name.
	 */
	public static String PIC_PATH = MyApplication.getContext()
			.getExternalFilesDir("").getAbsolutePath() + "/ihkdata/image/";
	private final static int TAKE_PICTURE = 0;
	@ViewInject(R.id.gridview)
	private GridView gridview;
	@ViewInject(R.id.title_bar_leftback)
	private TextView title_bar_leftback;
	@ViewInject(R.id.title_line)
	private View title_line;
	@ViewInject(R.id.title_bar_centre)
	private TextView title_bar_centre;
	private int[][] mImageIds;// 二级列表每一项图片
	private int[] mGroupArrays;// 一级列表父图片
	private PictureTypeAdapter pictureTypeAdapter;
	/**
	 * The same list object is handed to PictureTypeAdapter, so appending here and calling
	 * notifyDataSetChanged updates the grid; onItemClick indexes it by grid position.
	 */
	private List<Selectpic_Info.Data> list;
	private SelectPicActivity me = this;
	private Selectpic_Info selectpic_Info;
	private InternetUtils internetUtils;
	private Gson gson;

	private Dialog loadingDialog; // 模态对话框

	private ExpandAdapter expandAdapter;// 扩展列表适配器
	private int[] iconRes;

	private List<PicClassify> mData;// 数据
	private String uri;
	/**
	 * Set in Takephoto and restored in onCreate, so the result handler can rebuild the photo path
	 * even if the activity was recreated while the camera app was open.
	 */
	private String Pic_Name = "";
	private String path = "";
	private String propertyId= "";
	private String estateId= "";
	private String imageType= "";
	private int maxNumber=9; //最大照片数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Restores the values written by onSaveInstanceState under the same keys, with empty
		// strings when a key is absent.
		if (savedInstanceState != null) {
			Pic_Name = savedInstanceState.getString("Pic_Name", "");
			imageType = savedInstanceState.getString("imageType", "");
		}
		internetUtils = new InternetUtils(SelectPicActivity.this);
		Intent intent = getIntent();
		propertyId = intent.getStringExtra("propertyId");
		estateId = intent.getStringExtra("estateId");

		// Only picks the page state to show; the request itself is sent later from
		// onCreateSuccessed.
		if (internetUtils.getNetConnect()) {
			handler.sendEmptyMessage(Layout_Sucess);
		} else {
			handler.sendEmptyMessage(Layout_ERROR);
		}
	}

	@Override
	public View SetTitleBar() {
		View title_view = View.inflate(this, R.layout.title_bar, null);
		// Injection binds the @ViewInject title fields to this inflated view, so it must run
		// before they are used below.
		ViewUtils.inject(this, title_view);
		title_bar_centre.setText("图片类型选择");
		title_bar_leftback.setVisibility(View.VISIBLE);
		title_line.setVisibility(View.VISIBLE);
		return title_view;
	}

	@Override
	public View onCreateSuccessed() {
		View view = View.inflate(this, R.layout.activity_selectpic, null);
		ViewUtils.inject(this, view);
		gson = new Gson();
		selectpic_Info = new Selectpic_Info();
		list = new ArrayList<Selectpic_Info.Data>();
		// The adapter receives the list while it is still empty; the network callback fills it
		// later.
		pictureTypeAdapter = new PictureTypeAdapter(gridview, list, this);
		gridview.setAdapter(pictureTypeAdapter);
		gridview.setOnItemClickListener(this);

		// 网络获取图片类型列表
		RequestNetworks();

		return view;
	}

	@OnClick({ R.id.title_bar_leftback, R.id.unity_dialog_btn,
			R.id.unity_dialog_lay })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_leftback:
			finish();
			break;
		default:
			break;

		}
	}

	private void RequestNetworks() {

		// Without a network only a toast is shown, no dialog is created, and the grid stays empty.
		if (AppUtils.isNetworkAvailable(this)) {
			loadingDialog = new ProgressDialog().reateLoadingDialog(this);
			loadingDialog.show();
			// The URL is the base address plus an MD5 digest of a fixed string, then the type,
			// user, property and estate query parameters.
			uri = IP.WEIDIANUSERPIC
					+ MD5Utils.md5("ihkapp_web") + "&type=upload&userId="
					+ SharedPreferencesUtil.getString(this, "USERID") + "&propertyId="
					+ propertyId + "&estateId=" + estateId;
			HttpUtils utils = new HttpUtils();
			utils.send(HttpRequest.HttpMethod.GET, uri,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> response) {
							loadingDialog.dismiss();
							String string = response.result;
							Log.i("tag", "图片结果集：" + string);
							// A check of > 0 rather than >= 0 still holds for normal JSON, since
							// the key sits after the opening brace and quote, e.g. at index 2 in
							// {"result":...}.
							if (string.indexOf("result") > 0) {
								// The server can send data as an empty string; rewriting "data":""
								// to "data":[] lets Gson parse it into an empty list, so the loop
								// below adds zero items.
								if(string.indexOf("\"data\":\"\"") > 0){
									string=string.replace("\"data\":\"\"", "\"data\":[]");
								}
							
								if (string.indexOf("result") > 0) {
									selectpic_Info = gson.fromJson(string,
											Selectpic_Info.class);
									// Only a result of 10000 fills the grid; any other code shows
									// the server's msg as a toast.
									if (selectpic_Info.result == 10000) {
										// Items are appended without clearing the list first, so
										// the list holds whatever earlier calls added as well.
										for (int i = 0; i < selectpic_Info.data
												.size(); i++) {
											list.add(selectpic_Info.data.get(i));
										}
										pictureTypeAdapter
												.notifyDataSetChanged();
									} else {
										ToastUtils
												.showShort(selectpic_Info.msg);
									}

								}

							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On failure the list is left as it was and the loading dialog is
							// closed.
							ToastUtils.showShort("加载失败");
							loadingDialog.dismiss();
						}
					});
		} else {
			ToastUtils.showShort("请检查网络！");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Stored before the popup opens, because both the camera and album branches read this
		// field later.
		imageType = list.get(position).imageType;

		// 实例化SelectPicUploadPopupWindow
		menuWindow = new SelectPicUploadPopupWindow(me, itemsOnClick);

		// 显示窗口
		View parenV = this.getWindow().getDecorView()
				.findViewById(android.R.id.content);
		// Anchored to the activity's content view and shown at the bottom, centred horizontally.
		menuWindow.showAtLocation(parenV, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup is closed first, whichever button was pressed.
			menuWindow.dismiss();
			switch (v.getId()) {
			// 拍照
			case R.id.btn_take_photo:
				// Takephoto runs only from the granted callback, after both the storage and camera
				// permissions pass.
				getPermission(new PermissionGrantedCallback() {
					@Override
					public void permissionGranted() {
						Takephoto();
					}
				}, PermissionFunction.SelectPicActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance()
						,PermissionEnum.EXTERNAL_STORAGE,PermissionEnum.CAMERA);
				break;
			// 从相册中选取
			case R.id.btn_pick_photo:
				// The album screen gets the same category and ids, plus the photo limit of
				// maxNumber (9), instead of this screen saving anything.
				Intent intent = new Intent(me, AlbumGridActivity.class);
				intent.putExtra("imageType", imageType);
				intent.putExtra("propertyId", propertyId);
				intent.putExtra("estateId", estateId);
				intent.putExtra("isTakephoto", false);
				intent.putExtra("style", 2);
				intent.putExtra("maxNumber",maxNumber);
				startActivity(intent);
				break;
			default:
				break;
			}
		}

	};

	// 照相获取图片
	public void Takephoto() {
		// A millisecond timestamp plus a fixed suffix gives a new name per capture, such as
		// <millis>_ihk.jpg.
		Pic_Name = System.currentTimeMillis() + "_ihk.jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		File outDir = new File(PIC_PATH);
		// The camera app cannot write into a missing folder, so the directory chain is created
		// first.
		if (!outDir.exists()) {
			outDir.mkdirs();
		}
		File outFile = new File(PIC_PATH, Pic_Name);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(this, "com.brarinor.znzf.file.provider", outFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		} else {
			uri = Uri.fromFile(outFile);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 1 is the value onActivityResult checks for.
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in onCreate.
		super.onSaveInstanceState(outState);
		outState.putString("Pic_Name", Pic_Name);
		outState.putString("imageType", imageType);
	}

	// 存储图片路径
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a completed capture saves the record and finishes the screen.
		if (requestCode == 1 && resultCode == RESULT_OK) { // 拍照
			// Rebuilt from the saved file name rather than from the result intent, since
			// EXTRA_OUTPUT was given to the camera.
			String picPath = PIC_PATH + Pic_Name;
			// 数据库添加
			UpLoadPicDao upLoadPicDao = new UpLoadPicDao(this);
			try {
				upLoadPicDao.SavePic_Info(SharedPreferencesUtil.getString(this, "USERID"), propertyId,
						estateId, imageType, picPath);
				// The static flag on UpPicActivity is set only when the save did not throw.
				UpPicActivity.upLoad_real = true;
			} catch (RuntimeException e) {
				ToastUtils.showShort("图片保存失败");
			}
			// The screen closes after a completed capture even when saving failed and only the
			// toast was shown.
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Maps each layout-state constant below to the state name passed to show(); any other value is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Layout_Sucess:
				show("sucess");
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
			}
		}
	};
	private final int Layout_Sucess = 0;
	private final int Layout_Empty = 1;
	private final int Layout_ERROR = 2;
	private final int Layout_Loading = 3;
	/**
	 * Replaced by a new popup on each grid tap; itemsOnClick dismisses whichever one is current.
	 */
	private SelectPicUploadPopupWindow menuWindow; // 自定义的图片上传弹出框

}
