/*
 * Collects a new or returning hire's personal details and sends them to the server in one GET
 * request, together with the ID-card data passed in through the intent. onCreate quietly preloads
 * five option lists. Tapping a row goes through getSelectType, which uses the cached list or
 * fetches it, and then showSelect opens a picker; mNormalSelectCallBack stores the chosen Data and
 * shows or hides the rows that depend on it. A photo comes from the camera or an album, passes
 * through the crop screen and can be previewed. submit validates the form; if the photo has no
 * upload result it calls uploadPic, whose success calls submit again to send the form. A
 * registered EntryResultUtils observer closes the screen when a result is reported.
 */
package com.brarinor.znzf.category.entry.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionActivity;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.CropPictureActivity;
import com.brarinor.znzf.activity.PhotoPreviewActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.AlbumInfo;
import com.brarinor.znzf.bean.AlbumInfo.ImageItem;
import com.brarinor.znzf.bean.CropPictureResultInfo;
import com.brarinor.znzf.category.entry.bean.CheckReEnrollResult;
import com.brarinor.znzf.category.entry.bean.DateInfo;
import com.brarinor.znzf.category.entry.bean.SelectNormalInfo;
import com.brarinor.znzf.category.entry.bean.SelectNormalInfo.Data;
import com.brarinor.znzf.category.entry.bean.UploadIdCardResult;
import com.brarinor.znzf.category.entry.util.CitySelectUtils;
import com.brarinor.znzf.category.entry.util.DataSelectUtils;
import com.brarinor.znzf.category.entry.util.DateSelectUtils;
import com.brarinor.znzf.category.entry.util.EntryResultUtils;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.PictureUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RoundProgressBar;
import com.brarinor.znzf.view.album.ui.BoxingActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalInfoEditActivity extends PermissionActivity {
	/**
	 * Request codes that onActivityResult tells apart. Camera and album results lead to the crop
	 * screen; the crop and preview results set the photo path.
	 */
	private static final int CAPTURE_REQUEST_CODE = 1026;
	private static final int PHOTO_REQUEST_CODE = 1024;
	private static final int REQUEST_CROP_CODE = 1010;
	private static final int REQUEST_PREVIEW_PICTURE_CODE = 1011;

	@ViewInject(R.id.tv_top_tips)
	private TextView tv_top_tips;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.tv_card_type)
	private TextView tv_card_type;
	@ViewInject(R.id.et_account_bank_information)
	private EditText et_account_bank_information;

	/**
	 * ID-card data from the "cardInfo" extra. submit reads its frontInfo and backInfo directly, so
	 * the screen needs this extra.
	 */
	private UploadIdCardResult.Data cardData;
	/**
	 * When teamId is non-null, submit sends userType "A" instead of "M".
	 */
	private String teamId;
	private String enrollNumber;
	/**
	 * These start as empty strings because encodeParam turns a null into the literal text "null".
	 * An absent extra therefore sends an empty parameter.
	 */
	private String managerId = "";
	private String branchId = "";
	private String companyType = "";
	/**
	 * Starts as "F" and becomes "S" in initView when a "reEnroll" extra is present. submit sends
	 * it and uses it to decide which region/station rule applies.
	 */
	private String entryType = "F";
	private boolean canChange = true;
	private String company = "";

	private InternetUtils internetUtils;
	private Context context;

	@ViewInject(R.id.tv_household_property)
	private TextView tv_household_property;

	@ViewInject(R.id.tv_census_register)
	private TextView tv_census_register;

	@ViewInject(R.id.tv_residential_city)
	private TextView tv_residential_city;

	@ViewInject(R.id.tv_address)
	private TextView tv_address;

	@ViewInject(R.id.et_address)
	private EditText et_address;

	@ViewInject(R.id.et_phone)
	private EditText et_phone;

	@ViewInject(R.id.tv_station)
	private TextView tv_station;

	@ViewInject(R.id.tv_admin)
	private TextView tv_admin;

	@ViewInject(R.id.et_admin)
	private EditText et_admin;

	@ViewInject(R.id.tv_edu)
	private TextView tv_edu;

	@ViewInject(R.id.tv_experience)
	private TextView tv_experience;

	@ViewInject(R.id.tv_politics_status)
	private TextView tv_politics_status;

	@ViewInject(R.id.tv_entry_way)
	private TextView tv_entry_way;

	@ViewInject(R.id.et_entry_way_user)
	private EditText et_entry_way_user;

	@ViewInject(R.id.tv_city)
	private TextView tv_city;


	@ViewInject(R.id.iv_picture)
	private ImageView iv_picture;
	@ViewInject(R.id.et_cardNumber)
	private EditText et_cardNumber;

	@ViewInject(R.id.tv_politics_status_date)
	private TextView tv_politics_status_date;

	@ViewInject(R.id.ll_politics_status_date)
	private View ll_politics_status_date;

	@ViewInject(R.id.round_progress)
	private RoundProgressBar roundProgressBar;

	@ViewInject(R.id.ll_upload_progress)
	private View ll_upload_progress;


	@ViewInject(R.id.ll_upload_fail)
	private View ll_upload_fail;

	@ViewInject(R.id.ll_upload_success)
	private View ll_upload_success;

    @ViewInject(R.id.rel_toast)
	private View rel_toast;

	@ViewInject(R.id.ll_station)
	private LinearLayout ll_station;

	@ViewInject(R.id.ll_admin)
	private LinearLayout ll_admin;

	@ViewInject(R.id.ll_city)
	private LinearLayout ll_city;

	@ViewInject(R.id.ll_entry_way_user)
	private LinearLayout ll_entry_way_user;

	@ViewInject(R.id.ll_experience)
	private LinearLayout ll_experience;

	/**
	 * Created lazily by showLoadingDialog and reset to null only by dismissLoadingDialog.
	 * Overlapping requests therefore show and dismiss the same instance.
	 */
	private Dialog loadingDialog;
	/**
	 * Local path of the current photo. Every place that changes it also clears uploadPicData, so
	 * the next submit uploads the new file.
	 */
	private String pthString;

	/**
	 * Both codes hide the upload overlay and all three of its panels. showToast posts
	 * WHAT_UPDATE_FAIL three seconds after a failed upload.
	 */
	private final int WHAT_UPDATE_FAIL = 0;
	private final int WHAT_UPDATE_SUCCESS = 1;

	/**
	 * The main-thread Handler delays hiding the upload-failure overlay. Both message codes share
	 * one branch.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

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
			}
		}

	};

	/**
	 * Each option list is filled by getSelectType and paired with the Data chosen from it. submit
	 * sends the chosen Data's value, or an empty string when nothing was chosen.
	 */
	private List<Data> residenceNativeList;// 户口性质
	private Data residenceNativeData;

	private List<Data> cityList;//省市区

	private List<Data> cityList2;//省市区

	private List<Data> cityList3;//省市区

	private List<Data> diplomaList;
	private Data diplomaData;

	private List<Data> experiencelist;
	private Data experienceData;

	private List<Data> politicsList;
	private Data politicsData;

	private List<Data> entryWayList;
	private Data entryWayData;

	private List<Data> entryCityList;//入职城市
	private Data entryCityData;

	private List<Data> entryAreaList;//入职区域
	private Data entryAreaData;

	private List<Data> stationList;// 最近从事岗位职能
	private Data stationData;
	/**
	 * Previous enrolment data from the "reEnroll" extra, used only to prefill the form in
	 * initView.
	 */
	private CheckReEnrollResult.Data reEnrollData;

	/**
	 * Server response for the uploaded photo. When it is non-null, submit skips the upload and
	 * sends its userPicUrl and userImgSize.
	 */
	private CropPictureResultInfo.Data uploadPicData;

	private CustomPopWindow mListPopWindow;

	/**
	 * Last date picked for the party date. It is passed back to the picker as the starting
	 * selection, with 0 for any part not yet picked.
	 */
	private DateInfo selectJoinYear, selectJoinMonth, selectJoinDay;
	/**
	 * Province, city and district picks for the two city pickers. They are kept so each picker
	 * reopens at the last selection.
	 */
	private Data household_city1, household_city2, household_city3;
	private Data residential_city1, residential_city2, residential_city3;

	/**
	 * Ids sent as locationAddress and liveAddress. They are set either from the re-enrol data or
	 * from mCitySelectCallBack.
	 */
	private String locationId;
	private String liveId;
	/**
	 * Remember which city row asked for the picker, so initOk can open the right one once the city
	 * data has finished loading.
	 */
	private View requestCityView;
	private String requestCityType;


	/**
	 * Sets up the screen, restores state, wires the views, preloads the option lists and registers
	 * for entry results.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info_edit);
		// Restores the camera output path. The activity can be recreated while the camera app is
		// in front, and onActivityResult still needs that path.
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString("cameraPath");
		}
		context = this;

		internetUtils = new InternetUtils(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView();
		// Returning true consumes every touch on the upload overlay, so the form underneath cannot
		// be used while it is visible.
		rel_toast.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Silent preloads with showDialog false: no loading dialog, no picker and no
		// server-message toast. When offline, each of the five calls still shows its own network
		// toast.
		getSelectType(SelectType.TYPE_HOUSEHOLD_PROPERTY, false);
		getSelectType(SelectType.TYPE_DIPLOMA, false);
		getSelectType(SelectType.TYPE_POLITICS, false);
		getSelectType(SelectType.TYPE_ENTRY_WAY, false);
		getSelectType(SelectType.TYPE_EXPERIENCE, false);
		// Registered here and removed in onDestroy, so the singleton does not keep a reference to
		// a destroyed activity.
		EntryResultUtils.getInstance().addObserver(observer);

		formatPictureView();
	}

	/**
	 * Sizes the photo view to half the screen width minus three margins, with height set to width
	 * times the fixed ratio. For example, a 1080 px screen with 30 px margins gives (1080 − 90) /
	 * 2 = 495 wide and 495 × 0.634… ≈ 313 high. The cast needs the view's parent to be a
	 * LinearLayout.
	 */
	private void formatPictureView() {
		int width = ScreenUtils.getScreenWidth(context) - getResources().getDimensionPixelOffset(R.dimen.certificate_item_margin) * 3;
		width /= 2;
		double height = width * 0.6342182890855457;
		ViewGroup.LayoutParams params = iv_picture.getLayoutParams();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)params;
		layoutParams.height = (int)height;
		layoutParams.width = width;
		iv_picture.setLayoutParams(layoutParams);
	}

	/**
	 * Finishes the screen on any reported result, whether it succeeded or not.
	 */
	private EntryResultUtils.EntryResultObserver observer = new EntryResultUtils.EntryResultObserver() {
		@Override
		public void onResult(boolean success) {
			finish();
		}
	};


	/**
	 * Injects the views, reads the intent extras and, for a re-enrolment, fills the form from the
	 * earlier data.
	 */
	private void initView() {
		// Must run first: every @ViewInject field is null until xUtils injects it.
		ViewUtils.inject(this);
		// The address is shown as text and swaps to the edit field when tapped (see onclick). On
		// losing focus, the typed text is copied back to the text view and the edit field is
		// hidden.
		et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					tv_address.setText(et_address.getText().toString());
					tv_address.setVisibility(View.VISIBLE);
					et_address.setVisibility(View.GONE);
				}
			}
		});

		TextView title_bar_centre = findViewById(R.id.title_bar_centre);
		title_bar_centre.setText("个人信息");
		findViewById(R.id.title_bar_leftback_black).setVisibility(View.VISIBLE);
		cardData = (UploadIdCardResult.Data) getIntent().getSerializableExtra("cardInfo");
		if (getIntent().hasExtra("teamId")) {
			teamId = getIntent().getStringExtra("teamId");
		}

		if (getIntent().hasExtra("enrollNumber")) {
			enrollNumber = getIntent().getStringExtra("enrollNumber");
		}
		if (getIntent().hasExtra("managerId")) {
			managerId = getIntent().getStringExtra("managerId");
		}
		// 分公司
		if (getIntent().hasExtra("branchId")) {
			branchId = getIntent().getStringExtra("branchId");
		}
		if (getIntent().hasExtra("companyType")) {
			companyType = getIntent().getStringExtra("companyType");
		}
		// 公司
		if (getIntent().hasExtra("company")) {
			company = getIntent().getStringExtra("company");
		}
		// Shows an empty label when no companyType extra was given.
		tv_card_type.setText((companyType == null || companyType.isEmpty()) ? "" : companyType);
		tv_type.setText("首次入职");
		tv_top_tips.setText("*首次入职，请将以下信息项填写完整");
		// Re-enrolment prefill. Data objects are built from the earlier values so submit can send
		// them without the user reopening each picker. The experience, station, city and admin
		// rows are disabled once prefilled.
		if (getIntent().hasExtra("reEnroll")) {
			tv_top_tips.setText("*再次入职，以下信息如有变更，请修改");
			entryType = "S";
			reEnrollData = (CheckReEnrollResult.Data) getIntent().getSerializableExtra("reEnroll");
			// Data is an inner class of SelectNormalInfo, so each instance needs an outer
			// SelectNormalInfo to be created.
			residenceNativeData = new SelectNormalInfo().new Data();
			residenceNativeData.desc = reEnrollData.hkNativeStr;
			residenceNativeData.value = reEnrollData.hkNative;
			tv_household_property.setText(residenceNativeData.desc);
			diplomaData = new SelectNormalInfo().new Data();
			diplomaData.desc = reEnrollData.diplomaStr;
			diplomaData.value = reEnrollData.diploma;
			tv_edu.setText(diplomaData.desc);
			if (!StringUtils.isEmpty(reEnrollData.experienceType)) {
				experienceData = new SelectNormalInfo().new Data();
				experienceData.desc = reEnrollData.experienceTypeStr;
				experienceData.value = reEnrollData.experienceType;
				tv_experience.setText(experienceData.desc);
				ll_experience.setEnabled(false);
			}
			if (!StringUtils.isEmpty(reEnrollData.stationType)) {
				ll_station.setVisibility(View.VISIBLE);
				stationData = new SelectNormalInfo().new Data();
				stationData.value = reEnrollData.stationType;
				stationData.desc = reEnrollData.stationTypeStr;
				tv_station.setText(stationData.desc);
				ll_station.setEnabled(false);
			}

			if (!StringUtils.isEmpty(reEnrollData.cityType)) {
				ll_city.setVisibility(View.VISIBLE);
				ll_city.setEnabled(false);
				entryCityData = new SelectNormalInfo().new Data();
				entryCityData.value = reEnrollData.cityType;
				entryCityData.desc = reEnrollData.cityTypeStr;
				tv_city.setText(entryCityData.desc);
			}


			// The admin area is shown in one of two ways: a picked value in tv_admin, or free text
			// in a disabled et_admin. In the free-text case entryAreaData is an empty Data, and
			// submit's branch on cityType decides which one is sent.
			if (!StringUtils.isEmpty(reEnrollData.adminType)) {
				ll_admin.setVisibility(View.VISIBLE);
				ll_admin.setEnabled(false);
				entryAreaData = new SelectNormalInfo().new Data();
				entryAreaData.value = reEnrollData.adminType;
				entryAreaData.desc = reEnrollData.adminTypeStr;
				tv_admin.setVisibility(View.VISIBLE);
				tv_admin.setText(entryAreaData.desc);
				et_admin.setVisibility(View.GONE);
			} else if(!StringUtils.isEmpty(reEnrollData.adminTypeOther)) {
				ll_admin.setVisibility(View.VISIBLE);
				ll_admin.setEnabled(false);
				entryAreaData = new SelectNormalInfo().new Data();
				tv_admin.setVisibility(View.GONE);
				et_admin.setVisibility(View.VISIBLE);
				et_admin.setText(reEnrollData.adminTypeOther);
				et_admin.setEnabled(false);
			}
			// The ids are copied as they are and the display uses the stored text. The household_
			// and residential_ city fields stay null, so the pickers open with no preset.
			locationId = reEnrollData.locationId;
			tv_census_register.setText(reEnrollData.locationOtherStr);
			liveId = reEnrollData.liveId;
			tv_residential_city.setText(reEnrollData.liveOtherStr);
			et_address.setText(reEnrollData.liveDetails);
			tv_address.setText(reEnrollData.liveDetails);
			et_address.setVisibility(View.GONE);
			tv_address.setVisibility(View.VISIBLE);
			et_phone.setText(reEnrollData.phone);
			tv_type.setText("再次入职");
			politicsData = new SelectNormalInfo().new Data();
			politicsData.desc = reEnrollData.faceStr;
			politicsData.value = reEnrollData.face;
			tv_politics_status.setText(reEnrollData.faceStr);
			// The value "c", compared case-insensitively, reveals the party date row and fills it
			// with the stored date. This call needs face to be non-null.
			if (politicsData.value.toLowerCase().equals("c")) {
				ll_politics_status_date.setVisibility(View.VISIBLE);
				tv_politics_status_date.setText(reEnrollData.partyDate);
			}

			entryWayData = new SelectNormalInfo().new Data();
			entryWayData.desc = reEnrollData.introduceStr;
			entryWayData.value = reEnrollData.introduce;
			tv_entry_way.setText(reEnrollData.introduceStr);
			// An introduce value of "FR" shows the introducer row. Unlike the picker callback,
			// this check tolerates a null value.
			if (entryWayData.value != null && entryWayData.value.trim().equals("FR")) {
				ll_entry_way_user.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Routes results from the camera, the album, the crop screen and the preview. Only the crop
	 * and preview results change the current photo.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// The crop screen answers with result code 101 and a "filePath" extra. Clearing
		// uploadPicData forces the new file to be uploaded on the next submit.
		if (requestCode == REQUEST_CROP_CODE && resultCode == 101) {
			pthString = intent.getStringExtra("filePath");
			uploadPicData = null;
			Glide.with(this).load(pthString).into(iv_picture);
		} else if (requestCode == REQUEST_PREVIEW_PICTURE_CODE && resultCode == 1) {
			ArrayList<AlbumInfo.ImageItem> imageItems = (ArrayList<AlbumInfo.ImageItem>) intent.getSerializableExtra("items");
			if (imageItems == null || imageItems.size() == 0) {
				pthString = null;
			} else {
				pthString = imageItems.get(0).path;
			}
			uploadPicData = null;
			Glide.with(this).load(pthString).into(iv_picture);
		} else {
			if (resultCode == Activity.RESULT_OK) {
				// Only the first picked media is used, and it goes on to the crop screen.
				if (requestCode == PHOTO_REQUEST_CODE) {
					List<BaseMedia> medias = Boxing.getResult(intent);
					if (medias != null && medias.size() > 0) {
						Intent cropIntent = new Intent(PersonalInfoEditActivity.this, CropPictureActivity.class);
						cropIntent.putExtra("path", medias.get(0).getPath());
						startActivityForResult(cropIntent, REQUEST_CROP_CODE);
					}
				} else if (requestCode == CAPTURE_REQUEST_CODE) {
					if (!TextUtils.isEmpty(cameraPath)) {
						File file = new File(cameraPath);
						LogUtils.i("图片地址:" + cameraPath + "是否存在" + file.exists());
						Intent cropIntent = new Intent(PersonalInfoEditActivity.this, CropPictureActivity.class);
						cropIntent.putExtra("path", PictureUtils.compressImage(cameraPath));
						startActivityForResult(cropIntent, REQUEST_CROP_CODE);
					}
				}
			}
		}
	}

	private String cameraPath;

	/**
	 * Keeps cameraPath across recreation; onCreate reads it back under the same key.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraPath", cameraPath);
	}

	/**
	 * Creates an app-specific external folder and a file name of the form
	 * PHOTO_yyyyMMdd_HHmmss.jpg, then starts the camera with that file as output. Names are unique
	 * only to the second.
	 */
	private void takePhoto() {
		File baseDir = new File(getExternalFilesDir(null), "ihkdata/photo");
		if (!baseDir.exists()) {
			baseDir.mkdirs();
		}
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'PHOTO'_yyyyMMdd_HHmmss");
		String fileName = dateFormat.format(date) + ".jpg";
		cameraPath = baseDir.getAbsolutePath() + "/" + fileName;
		File photoFile = new File(cameraPath);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri;

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(this,
					"com.brarinor.znzf.file.provider", photoFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			uri = Uri.fromFile(photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		startActivityForResult(intent, CAPTURE_REQUEST_CODE);
	}

	/**
	 * Wires the three rows of the photo bottom sheet: camera, album and cancel. Each row dismisses
	 * the popup before doing anything else.
	 */
	private void handleListView(View contentView) {
		TextView call = contentView.findViewById(R.id.tv_call);
		TextView copy = contentView.findViewById(R.id.tv_copy);
		call.setText("拍照");
		copy.setText("从相册中选取");

		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListPopWindow.dissmiss();
				// takePhoto runs only after PermissionActivity reports that both external storage
				// and camera permission are granted.
				getPermission(new PermissionGrantedCallback() {
					@Override
					public void permissionGranted() {
						takePhoto();
					}
				}, PermissionFunction.PersonalInfoEditActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(),
						PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
			}
		});

		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListPopWindow.dissmiss();
				// Boxing opens in single-image mode. Its result comes back under
				// PHOTO_REQUEST_CODE and goes on to the crop screen.
				BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
				Boxing.of(config).withIntent(PersonalInfoEditActivity.this, BoxingActivity.class).start(PersonalInfoEditActivity.this, PHOTO_REQUEST_CODE);
			}
		});

		TextView next = contentView.findViewById(R.id.tv_cancel);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListPopWindow.dissmiss();
			}
		});
	}

	/**
	 * Inflates a new sheet on every call. mListPopWindow holds the latest one so the row handlers
	 * in handleListView can dismiss it.
	 */
	private void showPopListView(View anchorView) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
		handleListView(contentView);
		mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
				.setView(contentView)
				.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				.create().showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);// 以anchorView为基准在底部显示
	}

	/**
	 * One xUtils click handler serves every listed view, switching on the view id.
	 */
	@OnClick({ R.id.title_bar_leftback_black, R.id.ll_household_property, R.id.ll_experience,
			R.id.ll_edu, R.id.ll_station, R.id.ll_politics_status_date, R.id.ll_politics_status,
			R.id.tv_address, R.id.ll_admin, R.id.ll_city, R.id.ll_entry_way, R.id.tv_next,
			R.id.iv_picture,
			R.id.ll_census_register , R.id.ll_residential_city})
	public void onclick(View v) {
		// Clearing focus first fires the address focus listener, so any address being edited is
		// shown as text before another picker opens.
		et_address.clearFocus();
		switch (v.getId()) {
		case R.id.title_bar_leftback_black:
			finish();
			break;
		// Swaps the address to edit mode, puts the cursor after the last character and opens the
		// keyboard.
		case R.id.tv_address:
			tv_address.setVisibility(View.GONE);
			et_address.setVisibility(View.VISIBLE);
			et_address.requestFocus();
			et_address.setSelection(et_address.getText().length());
			openKeyBord(et_address);
			break;
		case R.id.ll_household_property:

			// With showDialog true, a cached list opens the picker at once. Otherwise the list is
			// fetched behind a loading dialog and the picker opens when the fetch succeeds.
			getSelectType(SelectType.TYPE_HOUSEHOLD_PROPERTY, true);
			break;
		case R.id.ll_edu:
			getSelectType(SelectType.TYPE_DIPLOMA, true);
			break;
		case R.id.ll_experience:
			getSelectType(SelectType.TYPE_EXPERIENCE, true);
			break;
		case R.id.ll_politics_status:
			getSelectType(SelectType.TYPE_POLITICS, true);

			break;
		case R.id.ll_politics_status_date:
			closeKeyBord();
			lightOff();
			// The picker starts at the last picked date, or at 0 for each part when nothing has
			// been picked yet.
			DateSelectUtils.DateSelectOption selectOption = DateSelectUtils.getInstance().new DateSelectOption();
			selectOption.setSelect(
					(selectJoinYear == null ? 0 : selectJoinYear.value),
					(selectJoinMonth == null ? 0 : selectJoinMonth.value),
					(selectJoinDay == null ? 0 : selectJoinDay.value));
			DateSelectUtils.getInstance().showDateSelect(this, v, SelectType.TYPE_JOIN_TIME.getType(), selectOption, false, new DateSelectUtils.DateSelectCallBack() {
				@Override
				public void onResult(String dateSelectType, DateInfo yearData, DateInfo monthData, DateInfo dayData) {
					if (dateSelectType.equals(SelectType.TYPE_JOIN_TIME.getType())) {
						lightOn();
						selectJoinYear = yearData;
						selectJoinMonth = monthData;
						selectJoinDay = dayData;
						// Month and day are padded to two digits. For example, month 3 and day 7
						// give "03" and "07", and a missing part becomes an empty string between
						// the dashes.
						String year = selectJoinYear == null ? "" : (selectJoinYear.value + "");
						String month = selectJoinMonth == null ? "" : (selectJoinMonth.value < 10 ? ("0" + selectJoinMonth.value) : selectJoinMonth.value) + "";
						String day = selectJoinDay == null ? "" : (selectJoinDay.value < 10 ? ("0" + selectJoinDay.value) : selectJoinDay.value) + "";
						tv_politics_status_date.setText(year + "-" + month + "-" + day);
					}
				}

				@Override
				public void onCancel(String dateSelectType) {
					if (dateSelectType.equals(SelectType.TYPE_JOIN_TIME.getType())) {
						lightOn();
					}
				}
			});

			break;

		case R.id.ll_station:
			getSelectType(SelectType.TYPE_STATION, true);
			break;
			case R.id.ll_city:
				getSelectType(SelectType.TYPE_ENTRYCITY, true);
				break;
		case R.id.ll_admin:
			// The admin picker opens only when the entry city's value is "GZ". For any other city
			// the area is typed into et_admin.
			if (entryCityData != null && "GZ".equals(entryCityData.value)) {
				getSelectType(SelectType.TYPE_ENTRYADMIN, true);
			}
			break;
		case R.id.ll_entry_way:
			getSelectType(SelectType.TYPE_ENTRY_WAY, true);
			break;
		case R.id.tv_next:
			closeKeyBord();
			submit();
			break;
		case R.id.iv_picture:
			// With a photo present, tapping opens the preview, which can also remove the photo.
			// Without one, it opens the camera/album sheet.
			if (pthString != null && !pthString.trim().isEmpty()) {
				ArrayList<ImageItem> imageItems = new ArrayList<>();
				AlbumInfo info1 = new AlbumInfo();
				ImageItem item = info1.new ImageItem();
				item.id = "0";
				item.name = "0";
				item.path = pthString;
				item.size = "0";
				imageItems.add(item);
				Intent intent = new Intent(this, PhotoPreviewActivity.class);
				intent.putExtra("type", "");
				intent.putExtra("isJustPreview", false);
				intent.putExtra("isDirect", true);
				intent.putExtra("hiddenTitle", false);
				intent.putExtra("imageItems", imageItems);
				intent.putExtra("title", "相片预览");
				startActivityForResult(intent, REQUEST_PREVIEW_PICTURE_CODE);
			} else {
				showPopListView(v);
			}
			break;

		// If CitySelectUtils already has its data, the picker opens now. Otherwise a loading
		// dialog is shown, the callback registered and loading started; initOk then opens the
		// picker using requestCityView and requestCityType.
		case R.id.ll_census_register:
			closeKeyBord();
			requestCityView = v;
			requestCityType = SelectType.TYPE_HOUSEHOLD_CITY.getType();
			if (CitySelectUtils.getInstance().isInitIsOk()) {
				lightOff();
				CitySelectUtils.getInstance().showCitySelect(this, requestCityView, requestCityType, household_city1, household_city2, household_city3, mCitySelectCallBack);
			} else {
				showLoadingDialog();
				CitySelectUtils.getInstance().setCallBack(mCitySelectCallBack);
				CitySelectUtils.getInstance().initCity(true);
			}
			break;
		case R.id.ll_residential_city:
			closeKeyBord();
			requestCityView = v;
			requestCityType = SelectType.TYPE_CITY.getType();
			if (CitySelectUtils.getInstance().isInitIsOk()) {
				CitySelectUtils.getInstance().showCitySelect(this, requestCityView, requestCityType, residential_city1, residential_city2, residential_city3, mCitySelectCallBack);
			} else {
				showLoadingDialog();
				CitySelectUtils.getInstance().setCallBack(mCitySelectCallBack);
				CitySelectUtils.getInstance().initCity(true);
			}
			break;


		}
	}

	/**
	 * Gathers every value, validates it, makes sure the photo is uploaded, then sends one GET
	 * request carrying the form and the ID-card data.
	 */
	private void submit() {
		String hukouNative = residenceNativeData != null ? residenceNativeData.value : "";
		String locationAddress = locationId; //户口所在地
		String liveAddress = liveId;//现居住省市区
		String liveDetails = et_address.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String diploma = diplomaData != null ? diplomaData.value : "";
		String experienceType = experienceData != null ? experienceData.value : "";
		String stationType = stationData != null ? stationData.value : "";
		// City and area are sent only when an entry city is picked. For "GZ" the picked area value
		// is sent as adminType; for any other city the typed text is sent as adminTypeOther.
		String cityType = "";
		String adminType = "";
		String adminTypeOther = "";
		if (entryCityData != null) {
			cityType = entryCityData.value;
			if ("GZ".equals(cityType)) {
				adminType = entryAreaData != null ? entryAreaData.value : "";
			} else {
				adminTypeOther = et_admin.getText().toString().trim();
			}
		}
		String face = politicsData != null ? politicsData.value : "";
		String introduce = "";
		String introducer = "";
		// Becomes true only when the entry way is "FR" and the introducer field is blank after
		// trimming.
		boolean isFRIntroduceMan = false;
		if (entryWayData != null) {
			introduce = entryWayData.value;
			if (entryWayData.value.trim().equals("FR")) {
				introducer = et_entry_way_user.getText().toString().trim();
				isFRIntroduceMan = StringUtils.isTrimEmpty(introducer);
			}
		}

		// ID-card fields are read straight from cardData. Gender "男" maps to "M", and any other
		// text maps to "W".
		String addressInfo = cardData.frontInfo.addressInfo;
		String birthInfo = cardData.frontInfo.birthInfo;
		String genderInfo = (cardData.frontInfo.genderInfo.equals("男")) ? "M" : "W";
		String idCardNumberInfo = cardData.frontInfo.idCardNumberInfo;
		String nameInfo = cardData.frontInfo.nameInfo;
		String nationInfo = cardData.frontInfo.nationInfo;
		String invalidDate = cardData.backInfo.invalidDate;
		String issueDate = cardData.backInfo.issueDate;
		String issueOffice = cardData.backInfo.issueOffice;
		String backPicUrl = cardData.backPicUrl;
		String backImgSize = cardData.backImgSize;
		String frontPicUrl = cardData.frontPicUrl;
		String frontImgSize = cardData.frontImgSize;
		String handPicUrl = cardData.handPicUrl;
		String handImgSize = cardData.handImgSize;
		String userType = "M";
		if (teamId != null) {
			userType = "A";
		}
		// 入党时间
		String partyDate = "";
		// The party date is sent only while its row is visible. Picking any politics value other
		// than "c" hides that row, so a stale date is not sent.
		if (ll_politics_status_date.getVisibility() == View.VISIBLE) {
			partyDate = tv_politics_status_date.getText().toString().trim();
		}
		String tips = "";
		// Checks run in a fixed order and only the first gap is reported. For example, if the
		// phone is empty and the fields before it are filled, tips holds the phone prompt and the
		// later checks are skipped.
		if (StringUtils.isEmpty(hukouNative)) {
			tips = "请填写户口性质";
		}else if (StringUtils.isEmpty(locationAddress)) {
			tips = "请填写户口所在地";
		}else if (StringUtils.isEmpty(liveAddress)) {
			tips = "请填写省市区";
		}else if (StringUtils.isEmpty(liveDetails)) {
			tips = "请填写详细现居住地址";
		}else if (StringUtils.isEmpty(phone)) {
			tips = "请填写联系电话";
		}else if (StringUtils.isEmpty(diploma)) {
			tips = "请填写学历";
		}else if (StringUtils.isEmpty(experienceType)) {
			tips = "请填写行业经验";
		}else if (StringUtils.isEmpty(face)) {
			tips = "请填写政治面貌";
		}else if (StringUtils.isEmpty(introduce)) {
			tips = "请填写入职渠道";
		}else if (isFRIntroduceMan) {
			tips = "请填写介绍人";
		}else if (ll_politics_status_date.getVisibility() == View.VISIBLE && StringUtils.isEmpty(partyDate)) {
			tips = "请填写入党时间";
		}
		// This rule runs after the chain and can replace its tip. On a first entry with experience
		// F, T or B, a missing city or area sets the region prompt. Otherwise, experience "NY"
		// without a station sets the station prompt. For example, a non-"GZ" city with an empty
		// et_admin shows the region prompt even when the phone is also empty.
		if ("F".equals(entryType) && ("F".equals(experienceType) || "T".equals(experienceType) || "B".equals(experienceType))) {
			if (StringUtils.isEmpty(cityType) || (("GZ".equals(cityType) && StringUtils.isEmpty(adminType)) || (!"GZ".equals(cityType) && StringUtils.isEmpty(adminTypeOther)))) {
				tips = "请填写最近从事业务行政区域";
			}
		} else if ("NY".equals(experienceType) && StringUtils.isEmpty(stationType)) {
			tips = "请填写最近从事岗位职能类别";
		}
		if (!tips.isEmpty()) {
			ToastUtils.showShort(tips);
			return;
		}
		// Without an upload result, a selected photo is uploaded first and the request stops here.
		// The upload's success path calls submit again through showToast(true), so validation runs
		// a second time before the form is sent.
		if (uploadPicData == null) {
			if (pthString == null || pthString.trim().isEmpty()) {
				ToastUtils.showShort("请选择相片");
			} else {
				uploadPic();
			}
			return;
		}
		// Every value goes through encodeParam. issueOffice is sent under both issueOffice and
		// issueOrgan, and the two bank fields are sent without validation.
		String url = IP.submitEntryInfo + "&hukouNative=" + encodeParam(hukouNative) + "&locationAddress=" + encodeParam(locationAddress) + "&liveAddress=" + encodeParam(liveAddress)
				+ "&liveDetails=" + encodeParam(liveDetails) + "&phone=" + encodeParam(phone) + "&diploma=" + encodeParam(diploma) + "&experienceType="
				+ encodeParam(experienceType) + "&stationType=" + encodeParam(stationType) + "&cityType=" + encodeParam(cityType)
				+ "&adminType=" + encodeParam(adminType) + "&adminTypeOther=" + encodeParam(adminTypeOther)
				+ "&face=" + encodeParam(face) + "&introduce=" + encodeParam(introduce) + "&introducer=" + encodeParam(introducer) + "&addressInfo="
				+ encodeParam(addressInfo) + "&birthInfo=" + encodeParam(birthInfo) + "&genderInfo=" + encodeParam(genderInfo)
				+ "&idCardNumberInfo=" + encodeParam(idCardNumberInfo) + "&nameInfo=" + encodeParam(nameInfo) + "&nationInfo=" + encodeParam(nationInfo)
				+ "&invalidDate=" + encodeParam(invalidDate) + "&issueDate=" + encodeParam(issueDate) + "&issueOffice=" + encodeParam(issueOffice)
				+ "&backPicUrl=" + encodeParam(backPicUrl) + "&backImgSize=" + encodeParam(backImgSize) + "&frontPicUrl=" + encodeParam(frontPicUrl)
				+ "&frontImgSize=" + encodeParam(frontImgSize) + "&handPicUrl=" + encodeParam(handPicUrl) + "&handImgSize=" + encodeParam(handImgSize)
				+ "&userType=" + encodeParam(userType) + "&enrollNumber=" + encodeParam(enrollNumber == null ? "" : enrollNumber)
				+ "&teamId=" + encodeParam(teamId == null ? "" : teamId) + "&partyDate=" + encodeParam(partyDate) + "&branchId=" + encodeParam(branchId) + "&entryType=" + encodeParam(entryType)
				+ "&managerId=" + encodeParam(managerId) + "&userPicUrl=" + encodeParam(uploadPicData.userPicUrl) + "&userImgSize=" + encodeParam(uploadPicData.userImgSize)
				+ "&bankcardId=" + encodeParam(et_cardNumber.getText().toString().trim()) + "&openBankName=" + encodeParam(et_account_bank_information.getText().toString())
				+  "&issueOrgan=" + encodeParam(issueOffice);
		url = WebViewActivity.urlparam(context, url);
		// 只记录接口地址，不记录身份证、银行卡等个人信息
		LogUtils.i("url=" + IP.submitEntryInfo);
		// When offline, only a toast is shown and nothing is sent.
		if (internetUtils.getNetConnect()) {
			showLoadingDialog();
			new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException exception, String msg) {
					ToastUtils.showShort("加载失败");
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();
					String result = responseInfo.result;
					// An empty-string "data" is rewritten to {} so Gson can map it onto the Data
					// object. The > 0 test works because a JSON object cannot start with that key
					// at index 0.
					if (result.indexOf("\"data\":\"\"") > 0) {
						result = result.replace("\"data\":\"\"", "\"data\":{}");
					}
					SubmitResult info = new Gson().fromJson(result, SubmitResult.class);

					// "10000" means success. ageOver is true only for "t" in any case, and the
					// bank card number is forwarded. This screen is not finished here; the
					// observer registered in onCreate closes it when a result is reported.
					if (info.result.equals("10000")) {
						Intent intent = new Intent(context,
								EntrySubmitResultActivity.class);
						intent.putExtra("ageOver", (info.data != null && info.data.ageOver != null && info.data.ageOver.toLowerCase().equals("t")));
						intent.putExtra("bankcardId", et_cardNumber.getText().toString().trim());
						startActivity(intent);
					} else {
						ToastUtils.showShort(info.msg);
					}
				}
			});

		} else {
			ToastUtils.showShort("请检查网络！");
		}
	}

	/**
	 * URL-encodes one query value in UTF-8; for example, "a b&c" becomes "a+b%26c". String.valueOf
	 * turns null into the text "null". UTF-8 is always available, so the fallback to raw text is
	 * not expected to run.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * //键盘关闭
	 */
	private void closeKeyBord() {
		// Hides the keyboard using the decor view's window token, so it works whichever field has
		// focus.
		InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (ims != null) {
			ims.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}
	/**
	 * Shows the keyboard for the given field. onclick calls this right after requestFocus, so the
	 * field already has focus.
	 */
	private void openKeyBord(EditText editText) {
		InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (ims != null) {
			ims.showSoftInput(editText, 0);
		}
	}

	/**
	 * Opens the generic list picker for a type, anchored on the next button. City types use
	 * CitySelectUtils instead, so TYPE_CITY returns before the window is dimmed.
	 */
	private void showSelect(SelectType type) {
		closeKeyBord();
		if (type == SelectType.TYPE_CITY) {
			return;
		}
		lightOff();
		int rSelectedIndex = 0;
		List<String> data = new ArrayList<>();
		List<Data> resultData = null;
		String select = "";
		switch (type) {
			case TYPE_HOUSEHOLD_PROPERTY:
				resultData = residenceNativeList;
				select = (residenceNativeData != null) ? residenceNativeData.value : "";
				break;
			case TYPE_DIPLOMA:
				resultData = diplomaList;
				select = (diplomaData != null) ? diplomaData.value : "";
				break;
			case TYPE_POLITICS:
				resultData = politicsList;
				select = (politicsData != null) ? politicsData.value : "";
				break;
			case TYPE_ENTRY_WAY:
				resultData = entryWayList;
				select = (entryWayData != null) ? entryWayData.value : "";
				break;
			case TYPE_EXPERIENCE:
				resultData = experiencelist;
				select = (experienceData != null) ? experienceData.value : "";
				break;
			case TYPE_STATION:
				resultData = stationList;
				select = (stationData != null) ? stationData.value : "";
				break;
			case TYPE_ENTRYCITY:
				resultData = entryCityList;
				select = (entryCityData != null) ? entryCityData.value : "";
				break;
			case TYPE_ENTRYADMIN:
				resultData = entryAreaList;
				select = (entryAreaData != null) ? entryAreaData.value : "";
				break;
		}

		// Builds the labels and finds the index of the current value. For example, values [A, B,
		// C] with current "C" give index 2. With no match, nothing picked or a null list, the
		// picker starts at 0, and a null list gives an empty picker.
		if (resultData != null) {
			for (int i = 0; i < resultData.size(); i++) {
				data.add(resultData.get(i).desc);
				if (select.equals(resultData.get(i).value)) {
					rSelectedIndex = i;
				}
			}
		}
		DataSelectUtils.showNormalSelect(PersonalInfoEditActivity.this,  type.getType(), data, rSelectedIndex, findViewById(R.id.tv_next) , mNormalSelectCallBack);
	}

	/**
	 * Dims the window to 30% alpha while a picker is open. Each picker's result and cancel
	 * callbacks call lightOn to restore it.
	 */
	private void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Restores full window opacity after a picker closes.
	 */
	private void lightOn() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}


	/**
	 * Receives picks from the list picker and dispatches on the type label. Each branch checks the
	 * position against its list, stores the Data, shows its desc and toggles the rows that depend
	 * on it.
	 */
	private DataSelectUtils.NormalSelectCallBack mNormalSelectCallBack = new DataSelectUtils.NormalSelectCallBack() {
		@Override
		public void onResult(String dataSelectType, String result, int selectedPosition) {
			lightOn();
			if (dataSelectType.equals(SelectType.TYPE_HOUSEHOLD_PROPERTY.getType())) {
				if (residenceNativeList != null && selectedPosition < residenceNativeList.size()) {
					residenceNativeData = residenceNativeList.get(selectedPosition);
					tv_household_property.setText(residenceNativeData.desc);
				}
			} else if (dataSelectType.equals(SelectType.TYPE_DIPLOMA.getType())) {
				if (diplomaList != null && selectedPosition < diplomaList.size()) {
					diplomaData = diplomaList.get(selectedPosition);
					tv_edu.setText(diplomaData.desc);
				}
			} else if (dataSelectType.equals(SelectType.TYPE_POLITICS.getType())) {
				if (politicsList != null && selectedPosition < politicsList.size()) {
					politicsData = politicsList.get(selectedPosition);
					tv_politics_status.setText(politicsData.desc);
					// Politics "c" shows the party date row; any other value hides it, and submit
					// then neither checks nor sends the date.
					if (politicsData.value.toLowerCase().equals("c")) {
						ll_politics_status_date.setVisibility(View.VISIBLE);
					} else {
						ll_politics_status_date.setVisibility(View.GONE);
					}
				}
			} else if (dataSelectType.equals(SelectType.TYPE_ENTRY_WAY.getType())) {
				if (entryWayList != null && selectedPosition < entryWayList.size()) {
					entryWayData = entryWayList.get(selectedPosition);
					tv_entry_way.setText(entryWayData.desc);
					if (entryWayData.value.trim().equals("FR")) {
						ll_entry_way_user.setVisibility(View.VISIBLE);
					} else {
						ll_entry_way_user.setVisibility(View.GONE);
					}
				}
			} else if (dataSelectType.equals(SelectType.TYPE_EXPERIENCE.getType())) {
				if (experiencelist != null && selectedPosition < experiencelist.size()) {
					experienceData = experiencelist.get(selectedPosition);
					tv_experience.setText(experienceData.desc);
					// Experience F, T or B shows the city and area rows and clears the station.
					// "NY" shows the station row and clears city and area. Any other value hides
					// all three rows and clears their choices. This keeps hidden choices out of
					// submit.
					if (experienceData.value.trim().equals("F") || experienceData.value.trim().equals("T") || experienceData.value.trim().equals("B")) {
						ll_station.setVisibility(View.GONE);
						ll_city.setVisibility(View.VISIBLE);
						ll_admin.setVisibility(View.VISIBLE);
						stationData = null;
						tv_station.setText("");
					} else if (experienceData.value.trim().equals("NY")) {
						ll_station.setVisibility(View.VISIBLE);
						ll_city.setVisibility(View.GONE);
						ll_admin.setVisibility(View.GONE);
						entryCityData = null;
						entryAreaData = null;
						tv_city.setText("");
						tv_admin.setText("");
						et_admin.setText("");
					} else {
						ll_station.setVisibility(View.GONE);
						ll_city.setVisibility(View.GONE);
						ll_admin.setVisibility(View.GONE);
						stationData = null;
						entryCityData = null;
						entryAreaData = null;
						tv_station.setText("");
						tv_admin.setText("");
						et_admin.setText("");
					}

				}
			} else if (dataSelectType.equals(SelectType.TYPE_STATION.getType())) {
				if (stationList != null && selectedPosition < stationList.size()) {
					stationData = stationList.get(selectedPosition);
					tv_station.setText(stationData.desc);
				}
			} else if (dataSelectType.equals(SelectType.TYPE_ENTRYCITY.getType())) {
				if (entryCityList != null && selectedPosition < entryCityList.size()) {
					entryCityData = entryCityList.get(selectedPosition);
					tv_city.setText(entryCityData.desc);
					// A "GZ" city shows the picked-area label; any other city shows the free-text
					// field. Both branches clear the typed area.
					if ("GZ".equals(entryCityData.value)) {
						tv_admin.setVisibility(View.VISIBLE);
						et_admin.setVisibility(View.GONE);
						et_admin.setText("");
					} else {
						tv_admin.setVisibility(View.GONE);
						et_admin.setVisibility(View.VISIBLE);
						et_admin.setText("");
					}
				}
			} else if (dataSelectType.equals(SelectType.TYPE_ENTRYADMIN.getType())) {
				if (entryAreaList != null && selectedPosition < entryAreaList.size()) {
					entryAreaData = entryAreaList.get(selectedPosition);
					tv_admin.setText(entryAreaData.desc);
				}
			}
		}

		@Override
		public void onCancel(String type) {
			lightOn();
		}
	};

	/**
	 * Receives city picks and the end of asynchronous city loading. The type label decides whether
	 * the household or the residence fields are updated.
	 */
	private CitySelectUtils.CitySelectCallBack mCitySelectCallBack = new CitySelectUtils.CitySelectCallBack() {
		@Override
		public void onResult(String citySelectType, SelectNormalInfo.Data data1, SelectNormalInfo.Data data2, SelectNormalInfo.Data data3) {
			lightOn();
			if (citySelectType != null) {
				String desc1 = data1 == null ? "" : data1.desc;
				String desc2 = data2 == null ? "" : data2.desc;
				String desc3 = data3 == null ? "" : data3.desc;
				if (citySelectType.equals(SelectType.TYPE_HOUSEHOLD_CITY.getType())) {
					household_city1 = data1;
					household_city2 = data2;
					household_city3 = data3;
					// The household id uses the second level and falls back to the first; the
					// third level is ignored. For example, province P and city C give C's value
					// and the label "P  C".
					if (household_city2 != null) {
						locationId = household_city2.value;
					} else if (household_city1 != null) {
						locationId = household_city1.value;
					}
					if (tv_census_register != null) {
						tv_census_register.setText(desc1 + "  " + desc2);
					}
				} else if (citySelectType.equals(SelectType.TYPE_CITY.getType())){
					residential_city1 = data1;
					residential_city2 = data2;
					residential_city3 = data3;

					// The residence id uses the deepest level picked. For example, only a province
					// and a city picked gives the city's value.
					if (residential_city3 != null) {
						liveId = residential_city3.value;
					} else if (residential_city2 != null) {
						liveId = residential_city2.value;
					} else if (residential_city1 != null) {
						liveId = residential_city1.value;
					}
					if (tv_residential_city != null) {
						tv_residential_city.setText(desc1 + "  " + desc2 + "  " + desc3);
					}
				}
			}
		}

		@Override
		public void onCancel(String type) {
			lightOn();
		}
		// Called when CitySelectUtils finishes loading. The loading dialog is dismissed, and if
		// loading succeeded the picker opens for the row saved in requestCityType, preset with
		// that row's last picks.
		@Override
		public void initOk(String type, boolean status) {
			dismissLoadingDialog();
			if (CitySelectUtils.getInstance().isInitIsOk()) {
				lightOff();
				if (requestCityType.equals(SelectType.TYPE_HOUSEHOLD_CITY.getType())) {
					CitySelectUtils.getInstance().showCitySelect(PersonalInfoEditActivity.this, requestCityView, requestCityType, household_city1, household_city2, household_city3, mCitySelectCallBack);
				} else {
					CitySelectUtils.getInstance().showCitySelect(PersonalInfoEditActivity.this, requestCityView, requestCityType, residential_city1, residential_city2, residential_city3, mCitySelectCallBack);
				}
			}
		}
	};

	/**
	 * 获取选择类型
	 *
	 * @param type
	 */
	private void getSelectType(SelectType type, final boolean showDialog) {
		// Opens the picker from a non-empty cached list, or fetches the list for the type. With
		// showDialog false the fetch is silent: no dialog, no picker and no server or parse
		// toasts. The HTTP-failure and offline toasts still show.
		boolean existData = false;
		String url = "";
		switch (type) {
		case TYPE_HOUSEHOLD_PROPERTY:
			if (residenceNativeList != null && residenceNativeList.size() > 0) {
				existData = true;
			} else {
				existData = false;
				url = IP.getEntryResidenceNative;
			}
			break;
		case TYPE_DIPLOMA:
			if (diplomaList != null && diplomaList.size() > 0) {
				existData = true;
			} else {
				existData = false;
				url = IP.getEntryDiplomaType;
			}
			break;
		case TYPE_POLITICS:
			if (politicsList != null && politicsList.size() > 0) {
				existData = true;
			} else {
				existData = false;
				url = IP.getEntryPolitics;
			}
			break;
		case TYPE_ENTRY_WAY:
			if (entryWayList != null && entryWayList.size() > 0) {
				existData = true;
			} else {
				existData = false;
				url = IP.getEntryWayList;
			}
			break;
			case TYPE_EXPERIENCE:
				if (experiencelist != null && experiencelist.size() > 0) {
					existData = true;
				} else {
					existData = false;
					url = IP.getEntryExperienceType;
				}
				break;
			case TYPE_STATION:
				if (stationList != null && stationList.size() > 0) {
					existData = true;
				} else {
					existData = false;
					url = IP.getEntryStationType;
				}
				break;
			case TYPE_ENTRYCITY:
				if (entryCityList != null && entryCityList.size() > 0) {
					existData = true;
				} else {
					existData = false;
					url = IP.getEntryCityType;
				}
				break;
			case TYPE_ENTRYADMIN:
				if (entryAreaList != null && entryAreaList.size() > 0) {
					existData = true;
				} else {
					existData = false;
					url = IP.getEntryAdminType;
				}
				break;
			case TYPE_CITY:
				if (cityList != null && cityList.size() > 0) {
					existData = true;
				} else {
					existData = false;
					url = IP.getEntryAreaById + "&areaId=100000";
				}
				break;
		}
		if (existData) {
			showSelect(type);
		} else {
			// The type's URL goes through WebViewActivity.urlparam before the request is sent.
			url = WebViewActivity.urlparam(context, url);
			LogUtils.i("url=" + url);
			if (internetUtils.getNetConnect()) {
				if (showDialog) {
					showLoadingDialog();
				}
				new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						ToastUtils.showShort("加载失败");
						if (showDialog) {
							dismissLoadingDialog();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (showDialog) {
							dismissLoadingDialog();
						}
						try {
							String json = responseInfo.result;
							Gson gson = new Gson();
							// Every list type is parsed the same way. An empty-string "data" is
							// rewritten to [] so Gson yields an empty list, and a "10000" result
							// stores the list in the field matching the type.
							switch (type) {
							case TYPE_HOUSEHOLD_PROPERTY:
							case TYPE_DIPLOMA:
							case TYPE_POLITICS:
							case TYPE_ENTRY_WAY:
							case TYPE_EXPERIENCE:
							case TYPE_STATION:
							case TYPE_ENTRYCITY:
							case TYPE_ENTRYADMIN:
							case TYPE_CITY:
								if (json.indexOf("\"data\":\"\"") > 0) {
									json = json.replace("\"data\":\"\"", "\"data\":[]");
								}
								SelectNormalInfo info = gson.fromJson(json, SelectNormalInfo.class);
								if (info.result.equals("10000")) {
									if (type == SelectType.TYPE_HOUSEHOLD_PROPERTY) {
										residenceNativeList = info.data;
									} else if (type == SelectType.TYPE_DIPLOMA) {
										diplomaList = info.data;
									} else if (type == SelectType.TYPE_EXPERIENCE) {
										experiencelist = info.data;
									} else if (type == SelectType.TYPE_POLITICS) {
										politicsList = info.data;
									} else if (type == SelectType.TYPE_ENTRY_WAY) {
										entryWayList = info.data;
									} else if (type == SelectType.TYPE_CITY) {
										cityList = info.data;
									} else if (type == SelectType.TYPE_STATION) {
										stationList = info.data;
									} else if (type == SelectType.TYPE_ENTRYCITY) {
										entryCityList = info.data;
									} else if (type == SelectType.TYPE_ENTRYADMIN) {
										entryAreaList = info.data;
									}
									// Only an explicit tap opens the picker after a fetch; the
									// preloads from onCreate just fill the cache.
									if (showDialog) {
										showSelect(type);
									}
								} else {
									if (showDialog) {
										ToastUtils.showShort(info.msg);
									}
								}
								break;
							}
						} catch (Exception e) {
							if (showDialog) {
								ToastUtils.showShort("数据获取失败");
							}
						}
					}
				});
			} else {
				ToastUtils.showShort("请检查网络！");
			}
		}

	}

	/**
	 * 显示loading
	 */
	private void showLoadingDialog() {
		// Creates the dialog once, and only while the activity is not finishing. Showing it only
		// while its owner is alive avoids the WindowManager BadTokenException thrown when a dialog
		// is shown for a finished activity.
		if (!isFinishing() && loadingDialog == null) {
			loadingDialog = new ProgressDialog().reateLoadingDialog(context);
			loadingDialog.setCancelable(false);
			loadingDialog.setOwnerActivity(this);
		}
		if (loadingDialog != null) {
			Activity ownerActivity = loadingDialog.getOwnerActivity();
			if (ownerActivity != null && !ownerActivity.isFinishing()) {
				loadingDialog.show();
			}
		}
	}

	/**
	 * 关闭loading
	 */
	private void dismissLoadingDialog() {
		// The field is cleared only after a real dismiss. The dialog is dismissed even while the
		// activity is finishing, so its window does not outlive the activity.
		if (loadingDialog != null) {
			Activity ownerActivity = loadingDialog.getOwnerActivity();
			if (ownerActivity != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}

	/**
	 * Unregisters from the EntryResultUtils singleton and closes any open loading dialog before
	 * the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		EntryResultUtils.getInstance().removeObserver(observer);
		dismissLoadingDialog();
		super.onDestroy();
	}

	/**
	 * Finishes the upload overlay. On success it hides the overlay and calls submit, which now
	 * finds uploadPicData set and sends the form. On failure it shows the failure panel and hides
	 * it three seconds later through the handler.
	 */
	private void showToast(boolean result) {
		rel_toast.setVisibility(View.VISIBLE);
		ll_upload_progress.setVisibility(View.GONE);
		if (result) {
			rel_toast.setVisibility(View.GONE);
			ll_upload_fail.setVisibility(View.GONE);
			ll_upload_success.setVisibility(View.GONE);
			submit();
		} else {
			ll_upload_fail.setVisibility(View.VISIBLE);
			ll_upload_success.setVisibility(View.GONE);
			handler.sendEmptyMessageDelayed(WHAT_UPDATE_FAIL, 3000);
		}
	}

	/**
	 * Sends the photo as a multipart POST under the "employee" field with a 60-second timeout. The
	 * overlay shows progress while it runs. The upload counts as successful only when the body
	 * contains "result", the result is "10000" and data is non-null.
	 */
	private void uploadPic() {
		if (pthString == null || pthString.trim().isEmpty()) {
			ToastUtils.showShort("请选择要上传的文件");
			return;
		}
		File file = new File(pthString);
		if (!file.exists()) {
			ToastUtils.showShort("文件不存在");
			return;
		}
		String uploadUrl = IP.uploadEmployeePhoto;
		RequestParams params = new RequestParams();
		params.addBodyParameter("employee", file);
		if (internetUtils.getNetConnect()) {
			HttpUtils httpUtils = new HttpUtils(60 * 1000);
			httpUtils.send(HttpRequest.HttpMethod.POST, uploadUrl, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					ToastUtils.showShort("加载失败");
					showToast(false);
				}

				@Override
				public void onStart() {
					rel_toast.setVisibility(View.VISIBLE);
					ll_upload_progress.setVisibility(View.VISIBLE);
					ll_upload_fail.setVisibility(View.GONE);
					ll_upload_success.setVisibility(View.GONE);
					// Resets the progress ring to 0 so a retry does not start from the previous
					// attempt's percentage.
					roundProgressBar.setProgress(0);
					super.onStart();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						LogUtils.i("总数 :: " + total + " 进度:: " + current);
					}
					// Converts bytes into a percentage; for example, 512 of 2048 gives 25. The
					// total > 0 check avoids dividing by zero before the size is known.
					if (total > 0) {
						roundProgressBar.setProgress((int) (current * 100 / total));
					}
					super.onLoading(total, current, isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					// Bodies without "result" after the first character are treated as failures
					// without being parsed by Gson.
					if (result.indexOf("result") > 0) {
						Gson gson = new Gson();
						CropPictureResultInfo info = gson.fromJson(result, CropPictureResultInfo.class);
						if (info.result.equals("10000")) {
							uploadPicData = info.data;
							if (uploadPicData == null) {
								showToast(false);
							} else {
								showToast(true);
							}
						} else {
							showToast(false);
							ToastUtils.showShort(info.msg);
						}
					} else {
						showToast(false);
					}
				}
			});
		} else {
			ToastUtils.showShort("请检查网络！");
		}
	}

	/**
	 * While the upload-failure panel is visible, back closes the panel instead of leaving the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		if (rel_toast.getVisibility() == View.VISIBLE && ll_upload_fail.getVisibility() == View.VISIBLE) {
			rel_toast.setVisibility(View.GONE);
			ll_upload_fail.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The labels double as the type strings passed to the pickers and compared in their callbacks,
	 * so each label has to be unique.
	 */
	public enum SelectType {
		TYPE_HOUSEHOLD_PROPERTY("户口性质"),
		TYPE_DIPLOMA("学历"),
		TYPE_POLITICS("政治面貌"),
		TYPE_ENTRY_WAY("入职渠道"),
		TYPE_HOUSEHOLD_CITY("户口所在地"),
		TYPE_CITY("省市区"),
		TYPE_JOIN_TIME("入党时间"),
		TYPE_EXPERIENCE("行业经验"),
		TYPE_STATION("最近从事岗位职能"),
		TYPE_ENTRYCITY("获取最近从事业务行政区域"),
		TYPE_ENTRYADMIN("获取最近从事业务行政区域-地区"),;

		private String type;

		SelectType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}


	/**
	 * Gson target for the submit response. The "data" rewrite in submit lets an empty value map
	 * onto Data, whose ageOver feeds the "ageOver" extra.
	 */
	private class SubmitResult {

		/**
		 * result : 10000
		 */

		public String result;

		public String msg;
		public Data data;

		public class Data {
			public String ageOver;
		}
	}
}
