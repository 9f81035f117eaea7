/*
 * Shows the signed-in user's profile (avatar, nickname, sex, phone, branch and password row) from
 * SharedPreferences, and lets the user change it through dialogs and other screens. onResume
 * repaints the screen through ShowHidden and then initData. onClick sends each tap to a dialog or
 * to another activity. Dialog choices and the avatar crop result all end in ReleasePost, which
 * posts to the server. On success it replaces the single row of the local userinfo table and
 * copies that row back into preferences, so the next repaint shows the new values. The camera and
 * crop Uris live in static HeadImageUtils fields and are saved across recreation of the activity.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.utils.ChatManager;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.HeadImageUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.ImageLoader;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.HeadDialog;
import com.brarinor.znzf.view.PersonalStaticDialog;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.net.URLEncoder;

/**
 * Registers itself as the click listener, so one onClick switch serves every view wired in
 * initView.
 */
public class PersondataActivity extends StatusBarActivity implements View.OnClickListener {
	/**
	 * All of these are TextViews, including the back control. textview_setting_password and
	 * textview_branch get no listener; only their text or visibility changes.
	 */
	private TextView imageview_back, textview_nicknames, textview_sexs, textview_phone, textview_setting_password, textview_ChangePassword, textview_branch;
	private BitmapUtils bitmapUtils;
	private RelativeLayout relat_branch;
	private LinearLayout relative_password;
	/**
	 * Checked for connectivity at the start of every ReleasePost upload.
	 */
	private InternetUtils internetUtils;
	private Gson gson;
	/**
	 * Overwritten by each parsed server response in ReleasePost, together with regEntity.
	 */
	private ResultUtils resultUtils;
	/**
	 * Holds the user from the latest successful response. Its sex, name and authSearch values are
	 * read after the database write.
	 */
	private RegEntity regEntity;
	/**
	 * A new progress dialog is created on each ReleasePost call. The request callbacks or the
	 * offline branch close it.
	 */
	private Dialog loadingDialog;
	private TextView bind_number;
	private ImageView img_header;
	private String tag = null;
    public ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personaldata);
		// Restores the camera output and crop Uris if the activity is recreated before a result
		// arrives, so cases 0 and 2 of onActivityResult still find them.
		if (savedInstanceState != null) {
			HeadImageUtils.photoCamare = savedInstanceState.getParcelable("photoCamare");
			HeadImageUtils.cutPhoto = savedInstanceState.getParcelable("cutPhoto");
		}
		// Only binds views and helpers here; filling them with data waits for onResume.
		initView();
        imageLoader = new ImageLoader(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys must match the ones read back in onCreate.
		outState.putParcelable("photoCamare", HeadImageUtils.photoCamare);
		outState.putParcelable("cutPhoto", HeadImageUtils.cutPhoto);
	}

	/**
	 * Creates the JSON, network and entity helpers, then finds the views. It registers the
	 * listener only on views that onClick handles.
	 */
	private void initView() {
		gson = new Gson();
		resultUtils = new ResultUtils();
		internetUtils = new InternetUtils(this);
		regEntity = new RegEntity();
		bitmapUtils = new BitmapUtils(this);
		img_header = (ImageView) findViewById(R.id.img_header);
		imageview_back = (TextView) findViewById(R.id.imageview_back);
		textview_nicknames = (TextView) findViewById(R.id.textview_nicknames);
		textview_sexs = (TextView) findViewById(R.id.textview_sexs);
		textview_phone = (TextView) findViewById(R.id.textview_phone);
		textview_setting_password = (TextView) findViewById(R.id.textview_setting_password);
		textview_ChangePassword = (TextView) findViewById(R.id.textview_ChangePassword);
		textview_branch = (TextView) findViewById(R.id.textview_branch);
		bind_number = (TextView) findViewById(R.id.bind_number);
		relat_branch = (RelativeLayout) findViewById(R.id.relat_branch);
		relative_password = (LinearLayout) findViewById(R.id.relative_password);
		img_header.setOnClickListener(this);
		relative_password.setOnClickListener(this);
		imageview_back.setOnClickListener(this);
		textview_ChangePassword.setOnClickListener(this);
		textview_sexs.setOnClickListener(this);
		textview_phone.setOnClickListener(this);
		textview_nicknames.setOnClickListener(this);
		bind_number.setOnClickListener(this);
	}

	// status = "CLIENT_USER"客户
	private void ShowHidden() {
		// CLIENT_USER gets editable fields and the password row. SALES and NORMAL_USER get
		// read-only fields and a branch row filled from USER_STATUSTYPE. Any other status leaves
		// the views unchanged.
		String status = SharedPreferencesUtil.getString(PersondataActivity.this, "STATUS");
		if (status.equals("CLIENT_USER")) {
			relat_branch.setVisibility(View.GONE);
			relative_password.setVisibility(View.VISIBLE);
			img_header.setEnabled(true);
			textview_nicknames.setEnabled(true);
			textview_sexs.setEnabled(true);
			textview_phone.setEnabled(true);
		} else if (status.equals("SALES") || status.equals("NORMAL_USER")) {
			img_header.setEnabled(false);
			textview_nicknames.setEnabled(false);
			textview_sexs.setEnabled(false);
			textview_phone.setEnabled(false);
			relat_branch.setVisibility(View.VISIBLE);
			relative_password.setVisibility(View.GONE);
			textview_branch.setText(SharedPreferencesUtil.getString(PersondataActivity.this, "USER_STATUSTYPE"));
		}
	}

	private void initData() {
		// SEX holds "1" or "2"; any other value leaves the previous label in place.
		String sex = SharedPreferencesUtil.getString(PersondataActivity.this, "SEX");
		textview_nicknames.setText(SharedPreferencesUtil.getString(PersondataActivity.this, "NAME"));
		if (sex.equals("1")) {
			textview_sexs.setText("男");
		} else if (sex.equals("2")) {
			textview_sexs.setText("女");
		}
		LogUtils.i("版本号为：" + AppUtils.getVersionCode(PersondataActivity.this));
		if (!SharedPreferencesUtil.getString(PersondataActivity.this, "PHONE").isEmpty()) {
			// The label reads 登录密码 with the setting hint visible only when the app version code is
			// above 23 and no KEY_PASSWORD is stored. Otherwise it reads 修改密码 and the hint is
			// hidden.
			if (AppUtils.getVersionCode(PersondataActivity.this) > 23 && SharedPreferencesUtil.getString(PersondataActivity.this, "KEY_PASSWORD").isEmpty()) {
				textview_ChangePassword.setText("登录密码");
				textview_setting_password.setVisibility(View.VISIBLE);
			} else {
				textview_ChangePassword.setText("修改密码");
				textview_setting_password.setVisibility(View.GONE);
			}
			// The bind_number text also acts as state: onClick compares it with 未绑定手机号 to decide
			// whether binding opens.
			bind_number.setText("已绑定手机号");
			textview_phone.setText(AppUtils.convertPhoneNumberStyle(SharedPreferencesUtil.getString(PersondataActivity.this, "PHONE")));
			textview_phone.setEnabled(true);
		} else {
			// With no phone the password row is hidden and the phone field is disabled, so
			// ChangePhone cannot be opened from here.
			relative_password.setVisibility(View.GONE);
			bind_number.setText("未绑定手机号");
			textview_phone.setText("");
			textview_phone.setEnabled(false);
		}
		// ICO holds the avatar location loaded with Glide; an empty value falls back to the
		// default drawable.
		String icon = SharedPreferencesUtil.getString(PersondataActivity.this, "ICO");
		if (!icon.isEmpty()) {
            Glide.with(this).load(icon).placeholder(R.drawable.icon_setting_default_header).into(img_header);
		} else {
			img_header.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_default_header));
		}
	}

	@Override
	protected void onResume() {
		// ShowHidden must run first, because initData then overrides textview_phone's enabled
		// state and may hide relative_password. Both reread preferences, so values saved by other
		// screens appear on return.
		ShowHidden();
		initData();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:	//返回键
			finish();
			break;
		case R.id.img_header:	//头像
			myShowDialog();
			break;
		case R.id.textview_nicknames:	//昵称
			showNickNameDialog();
			break;
		case R.id.textview_sexs:	//更改性别
			showGenderDialog();
			break;
		// Both password views share this branch. With no stored KEY_PASSWORD, SettingPassWord1
		// opens without a result. Otherwise UpdataPasswordActivity opens with request 10.
		case R.id.textview_ChangePassword:
		case R.id.relative_password:	//修改密码
			if (SharedPreferencesUtil.getString(PersondataActivity.this, "KEY_PASSWORD").isEmpty()) {
				Intent intenta = new Intent(PersondataActivity.this, SettingPassWord1.class);
				startActivity(intenta);
			} else {
				Intent intent = new Intent(PersondataActivity.this, UpdataPasswordActivity.class);
				startActivityForResult(intent, 10);
			}
			break;
		case R.id.textview_phone:	//跳转到更换手机号页面
			// Request 6 has an empty case in onActivityResult; the new number shows through
			// onResume.
			Intent updatephone = new Intent(PersondataActivity.this, ChangePhone.class);
			startActivityForResult(updatephone, 6);
			break;
		case R.id.bind_number:	//绑定手机号
			// When a phone is already bound the text differs, so the tap does nothing.
			if (bind_number.getText().equals("未绑定手机号")) {
				Intent intent = new Intent(PersondataActivity.this, BindPhoneActivity.class);
				intent.putExtra("where", "PersondataActivity");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the camera and 1 is the gallery; both pass the image to
		// HeadImageUtils.cutCorePhoto. Request 2 reads HeadImageUtils.cutPhoto and uploads it.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 相机
		case 0: // 相机(存储路径)
			if (HeadImageUtils.photoCamare != null&&resultCode==RESULT_OK) {	//此处如果照相没有点击确定而取消照相，则会出现异常
				LogUtils.i("拍照：" + HeadImageUtils.photoCamare);
				HeadImageUtils.cutCorePhoto(PersondataActivity.this, HeadImageUtils.photoCamare);
			}
			break;
		case 1: // 相册(返回值)
			if (data != null && data.getData() != null) {
				LogUtils.i("相册：" + data.getData());
				HeadImageUtils.cutCorePhoto(PersondataActivity.this, data.getData());
			}
			break;
		case 2:// 相册裁剪配置成功(返回值)
				// 如果配置成功上传服务器
			if (HeadImageUtils.cutPhoto != null) {
				LogUtils.i("剪切后的地址：" + HeadImageUtils.cutPhoto);
				// 剪切后的地址存储路径
				String url = getRealPathFromURI(HeadImageUtils.cutPhoto);
				LogUtils.i("剪切后的地址url:：" + url);
				// Uploads with isfile=T and tag Photo. The path comes from the MediaStore _data
				// column, and ReleasePost returns quietly if it is null, empty or not an existing
				// file.
				ReleasePost(IP.SELECT_CHANGE_HEADER + MD5Utils.md5("ihkapp_web") + "&isfile=T&enrollNumber="
						+ SharedPreferencesUtil.getString(getApplicationContext(), "USERCODE"), url, "Photo");
			}
			break;
		case 6:// 修改手机号
			break;
		// 昵称
		case 8:
			// Accepted only when the result code also equals 8. The nickname is saved to NAME and
			// shown.
			if (resultCode == 8) {
				String nickname = data.getStringExtra("nickname");
				SharedPreferencesUtil.saveString(this, "NAME", nickname);
				textview_nicknames.setText(nickname);
			}
			break;
		case 7:
			// The sex is only shown, not saved. The next onResume repaints it from the SEX
			// preference.
			if (resultCode == 7) {
				String sex = data.getStringExtra("sex");
				if ("1".equals(sex)) {
					textview_sexs.setText("男");
				} else if ("2".equals(sex)) {
					textview_sexs.setText("女");
				}
			}
			break;
		case 10:
			// Closes this screen only when the returned text is exactly 修改密码成功.
			if (resultCode == 10) {
				String password = data.getStringExtra("result");
				if (password.equals("修改密码成功")) {
					PersondataActivity.this.finish();
				}
			}
			break;
		default:
			break;
		}
	}

	private void showGenderDialog() {
		PersonalStaticDialog.showSexDialog(this, new PersonalStaticDialog.MyDialogItemOnClick() {

			@Override
			public void itemSelect(String select) {
				// Any choice other than 男 sends sex=2. For example, choosing 男 builds the base URL
				// plus "&sex=1&isfile=F&enrollNumber=" and the USERCODE value.
				String selectedUrl = "";
				if (select.equals("男")) {
					selectedUrl = IP.SELECT_CHANGE_HEADER + MD5Utils.md5("ihkapp_web") + "&sex=1&isfile=F&enrollNumber="
							+ SharedPreferencesUtil.getString(getApplicationContext(), "USERCODE");
				} else {
					selectedUrl = IP.SELECT_CHANGE_HEADER + MD5Utils.md5("ihkapp_web") + "&sex=2&isfile=F&enrollNumber="
							+ SharedPreferencesUtil.getString(getApplicationContext(), "USERCODE");
				}
				// The Gender tag makes ReleasePost attach no file and later repaint the sex from
				// the server's reply.
				ReleasePost(selectedUrl, null, "Gender");
			}
		});
	}

	private void showNickNameDialog() {
		PersonalStaticDialog.showNickNameDialog(this, SharedPreferencesUtil.getString(getApplicationContext(), "NAME"),
				new PersonalStaticDialog.MyDialogItemOnClick() {

					@Override
					public void itemSelect(String select) {
						LogUtils.i("点击修改：" + select);
						// Encodes the name with the platform default charset. The new name appears
						// only after the server echoes it back in ReleasePost.
						String selectedUrl = IP.SELECT_CHANGE_HEADER + MD5Utils.md5("ihkapp_web") + "&userName="
								+ URLEncoder.encode(select) + "&isfile=F&enrollNumber="
								+ SharedPreferencesUtil.getString(getApplicationContext(), "USERCODE");
						ReleasePost(selectedUrl, null, "nickName");
					}
				});
	}

	private void myShowDialog() {
		// The handler matches the returned label text, so the labels here must stay 相册 and 照相.
		// Gallery needs storage permission; camera needs storage and camera. Each action runs only
		// inside permissionGranted.
		HeadDialog.showPhotoDialog(PersondataActivity.this, "更改头像", new int[] { R.drawable.conversation_options_secretfile, R.drawable.conversation_options_camera },
				new String[] { "相册", "照相" }, new HeadDialog.MyDialogItemOnClick() {
					@Override
					public void itemSelect(String select) {
						if (select.equals("相册")) {
							getPermission(new PermissionGrantedCallback() {
								@Override
								public void permissionGranted() {
									HeadImageUtils.getFromLocation(PersondataActivity.this);
								}
							}, PermissionFunction.PersondataActivity_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);
						}
						if (select.equals("照相")) {
							getPermission(new PermissionGrantedCallback() {
								@Override
								public void permissionGranted() {
									HeadImageUtils.getFromCamara(PersondataActivity.this);
								}
							}, PermissionFunction.PersondataActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);

						}
					}
				});

	}

	/**
	 * 通过 URI 获取图片的真实路径
	 */
	public String getRealPathFromURI(Uri contentUri) {
		// Reads the _data column of the first row. An empty cursor yields null, which ReleasePost
		// treats as no file.
		String proj[] = { "_data" };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		String str = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
		cursor.close();
		return str;
	}

	// 上传服务器
	public void ReleasePost(final String url, final String picPath, final String tag) {
		// Only Photo requires a file: a null, empty or missing path ends the call before any
		// dialog or request.
		if (tag.equals("Photo")) {
			if (TextUtils.isEmpty(picPath) || !new File(picPath).exists()) {
				LogUtils.i("picPath" + picPath);
				return;
			}
		}
		// Shown before the connectivity check, so the offline branch must dismiss it too.
		loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "修改中…");
		loadingDialog.show();
		Log.i("tag", "图片地址：：" + url);
		if (internetUtils.getNetConnect()) {
			RequestParams params = new RequestParams();
			// Only Photo adds a multipart "photo" part. The other tags post empty params and carry
			// their data in the query string.
			if (tag.equals("Photo")) {
				params.addBodyParameter("photo", new File(picPath));
			}
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configResponseTextCharset("utf-8");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					loadingDialog.cancel();	//隐藏Dialog
					LogUtils.i("修改头像的结果集：" + responseInfo.result);
					// The reply is parsed only if "result" appears after the first character; for
					// example, '{"result":10000,...}' has it at index 2. Other replies are ignored
					// after the dialog closes.
					if (responseInfo.result.indexOf("result") > 0) {
						resultUtils = gson.fromJson(responseInfo.result, ResultUtils.class);
						// Only 10000 counts as success; any other code shows 修改失败. A success with
						// empty or null data changes nothing.
						if (resultUtils.getResult() == 10000) {
							if (!"".equals(resultUtils.getData()) && resultUtils.getData() != null) {
								regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
								// These thirteen values follow the thirteen columns of the INSERT
								// in order. HfzyCityId goes to f1 and the password to f2.
								Object[] fields = { regEntity.getId(), regEntity.getEncrypt(), regEntity.getUserName(), regEntity.getEnrollNumber(), regEntity.getUserType(), regEntity.getPhoto(), regEntity.getPhone(), regEntity.getPushToken(), regEntity.getSex(), regEntity.getPlace(), regEntity.getDepartmentName(), regEntity.getHfzyCityId(), regEntity.getPassWord() };
								// missing values are stored as empty strings
								String[] args = new String[fields.length];
								// String.valueOf turns a null field into "null", which is stored
								// as "". A real value spelled "null" becomes empty as well.
								for (int index = 0; index < fields.length; index++) {
									String value = String.valueOf(fields[index]);
									args[index] = value.equals("null") ? "" : value;
								}
								String sql = "INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName,f1,f2) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
								SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
								// Delete and insert share one transaction, so the table keeps
								// exactly one row. If the insert throws, endTransaction without
								// success rolls the delete back.
								db.beginTransaction();
								try {
									db.execSQL(" delete from userinfo");
									Log.i("tag", "sql" + sql);
									db.execSQL(sql, args);
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
								// Reads back the row just written and copies its columns into the
								// preference keys that ShowHidden and initData read.
								Cursor cursor = db.rawQuery("SELECT  * FROM userinfo", null);
								if (cursor.moveToNext()) {
									SharedPreferencesUtil.saveString(PersondataActivity.this, "USERID", cursor.getString(cursor.getColumnIndex("id")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "NAME", cursor.getString(cursor.getColumnIndex("userName")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "USERCODE", cursor.getString(cursor.getColumnIndex("enrollNumber")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "STATUS", cursor.getString(cursor.getColumnIndex("userType")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "ICO", cursor.getString(cursor.getColumnIndex("photo")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "SEX", cursor.getString(cursor.getColumnIndex("sex")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "PLACE", cursor.getString(cursor.getColumnIndex("place")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "PHONE", cursor.getString(cursor.getColumnIndex("phone")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "ENCRYPT", cursor.getString(cursor.getColumnIndex("encrypt")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "KEY_HFZYCITYID", cursor.getString(cursor.getColumnIndex("f1")));
									SharedPreferencesUtil.saveString(PersondataActivity.this, "KEY_PASSWORD", cursor.getString(cursor.getColumnIndex("f2")));
									// authSearch is not a table column, so it comes straight from
									// the entity.
									SharedPreferencesUtil.saveBoolean(PersondataActivity.this, "KEY_AUTHSEARCH", regEntity.authSearch);
									// SALES users get their department name as the branch label;
									// every other type gets 已注册.
									if (cursor.getString(cursor.getColumnIndex("userType")).equals("SALES")) {
										SharedPreferencesUtil.saveString(PersondataActivity.this, "USER_STATUSTYPE", cursor.getString(cursor.getColumnIndex("departmentName")));
									} else {
										SharedPreferencesUtil.saveString(PersondataActivity.this, "USER_STATUSTYPE", "已注册");
									}
									SharedPreferencesUtil.saveString(PersondataActivity.this, "UPDATE_PUT_PROPERTY_PHONE", cursor.getString(cursor.getColumnIndex("phone")));
								}
								cursor.close();
								db.close();
								// For Photo, the local cropped path is saved and shown at once. A
								// broadcast is also sent with the same string as its action and
								// its action extra.
								if (tag.equals("Photo")) {
									SharedPreferencesUtil.saveString(PersondataActivity.this, "ImagePath", picPath);
									if (new File(picPath).exists()) {
                                        Glide.with(PersondataActivity.this).load(picPath).placeholder(R.drawable.icon_setting_default_header).into(img_header);
                                        final Intent userData = new Intent("com.brarinor.znzf.Login");
                                        userData.putExtra("action", "com.brarinor.znzf.Login");
                                        sendBroadcast(userData);
									}
								} else if (tag.equals("Gender")) {
									// The label comes from the server's reply, not from the choice
									// in the dialog.
									String sex = String.valueOf(regEntity.getSex());
									if (sex.equals("1")) {
										textview_sexs.setText("男");
									} else if (sex.equals("2")) {
										textview_sexs.setText("女");
									}

								} else if (tag.equals("nickName")) {
									textview_nicknames.setText(regEntity.getUserName());
								}
								// Runs after every successful update, whatever the tag, so the
								// chat layer receives the refreshed user info.
								ChatManager.getInstance().updateUserInfo(AppUtils.getUserInfo());
							}
						} else {
							ToastUtils.showShort("修改失败");
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// A failed request closes the dialog and shows a generic error; no local data
					// changes.
					loadingDialog.dismiss();
					ToastUtils.showShort("请求失败");
				}
			});
		} else {
			loadingDialog.dismiss();
			ToastUtils.showShort("请检查网络！");
		}
	}

}
