/*
 * A login screen for brokers that checks the phone number and password, posts them to the login
 * endpoint, and on success saves the returned user profile locally before moving on. A shared text
 * watcher restyles the login button and field icons as the user types. A successful response
 * replaces the single row of the local userinfo table, copies that row and some entity flags into
 * shared preferences, then sends a login broadcast. It then runs any jump requested by the
 * starting intent. It also takes part in LoginObserverManager notifications, so a newer login
 * screen or a finished login closes this one.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.category.inviteCustomer.manager.InviteCustomerManager;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.utils.login.LoginObserver;
import com.brarinor.znzf.utils.login.LoginObserverManager;
import com.brarinor.znzf.utils.openJump.AppOpenParam;
import com.brarinor.znzf.utils.openJump.AppOpenUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BrokerLoginActivity extends StatusBarActivity implements LoginObserver {

	@ViewInject(R.id.textView_login)
	private TextView textView_login;

	@ViewInject(R.id.title_bar_leftback_black)
	private TextView title_bar_leftback_black;

	@ViewInject(R.id.title_bar_centre)
	private TextView title_bar_centre;

	@ViewInject(R.id.RelativeLayout1)
	private RelativeLayout RelativeLayout1;

	/**
	 * Trimmed field values captured when the login button is clicked; RequestNetwork reads them as
	 * the request body.
	 */
	private String phone, note;
	private String uri;

	@ViewInject(R.id.edittext_phone)
	private EditText edittext_phone;

	@ViewInject(R.id.edittext_password)
	private EditText edittext_password;

	/**
	 * Created per request and dismissed by both network callbacks, so it must be assigned before
	 * the request is sent.
	 */
	private Dialog loadingDialog;

	private Gson gson;

	private ResultUtils resultUtils;
	private RegEntity regEntity;
	/**
	 * Stays null unless the starting intent carries a "jumpParam" bundle; checkJump copies it into
	 * the target activity's intent.
	 */
	private Bundle jumpParam;

	/**
	 * One watcher is attached to both fields, so every edit re-checks both, not just the field
	 * that changed.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The button turns yellow only when both trimmed fields are non-empty; for example, a
			// phone number with a password of only spaces keeps it brown.
			if (edittext_phone.getText().toString().trim().isEmpty() || edittext_password.getText().toString().trim().isEmpty()) {
				textView_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_brown_20));
			} else {
				textView_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_yellow_20));
			}

			Drawable drawable_phone_deep = getResources().getDrawable(R.drawable.phone_deep);
			// setCompoundDrawables does not size the drawable itself, so bounds are set to the
			// intrinsic minimum size or the icon would not show.
			drawable_phone_deep.setBounds(0, 0, drawable_phone_deep.getMinimumWidth(), drawable_phone_deep.getMinimumHeight());

			Drawable drawable_phone_tint = getResources().getDrawable(R.drawable.phone_tint);
			drawable_phone_tint.setBounds(0, 0, drawable_phone_tint.getMinimumWidth(), drawable_phone_tint.getMinimumHeight());

			Drawable drawable_code_deep = getResources().getDrawable(R.drawable.code_deep);
			drawable_code_deep.setBounds(0, 0, drawable_code_deep.getMinimumWidth(), drawable_code_deep.getMinimumHeight());

			Drawable drawable_code_tint = getResources().getDrawable(R.drawable.code_tint);
			drawable_code_tint.setBounds(0, 0, drawable_code_tint.getMinimumWidth(), drawable_code_tint.getMinimumHeight());

			// Each field shows its deep icon when it has non-blank text and its tint icon
			// otherwise.
			if (!edittext_phone.getText().toString().trim().isEmpty()) {
				edittext_phone.setCompoundDrawables(drawable_phone_deep, null, null, null);
			} else {
				edittext_phone.setCompoundDrawables(drawable_phone_tint, null, null, null);
			}

			if (!edittext_password.getText().toString().trim().isEmpty()) {
				edittext_password.setCompoundDrawables(drawable_code_deep, null, null, null);
			} else {
				edittext_password.setCompoundDrawables(drawable_code_tint, null, null, null);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_brokerlogin);
		ViewUtils.inject(this);

		initTitle();
		initView();

		// The notification goes out before addObserver, so this instance is not yet registered
		// when earlier login screens are told to close.
		LoginObserverManager.getInstance().notifyOnNewLoginActivityOpen();
		LoginObserverManager.getInstance().addObserver(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters so the manager no longer calls back into a destroyed activity.
		LoginObserverManager.getInstance().removeObserver(this);
		super.onDestroy();
	}

	private void initTitle() {
		RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.new_title_bar_color));
		title_bar_centre.setVisibility(View.VISIBLE);
		title_bar_leftback_black.setVisibility(View.VISIBLE);

		title_bar_centre.setText("经纪人登录");
		title_bar_centre.setTextColor(Color.BLACK);

	}

	private void initView() {
		gson = new Gson();

		// Without the extra, jumpParam keeps its null value and checkJump skips copying extras.
		if (getIntent().hasExtra("jumpParam")) {
			jumpParam = getIntent().getBundleExtra("jumpParam");
		}

		resultUtils = new ResultUtils();
		regEntity = new RegEntity();

		edittext_phone.addTextChangedListener(textWatcher);
		edittext_password.addTextChangedListener(textWatcher);

	}

	@OnClick({ R.id.title_bar_leftback_black, R.id.textView_login })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_leftback_black:
			finish();
			break;
		case R.id.textView_login:
			// The phone is checked before the password, so only one toast shows even when both
			// fields are empty.
			phone = edittext_phone.getText().toString().trim();
			note = edittext_password.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showShort("用户名不能为空");
			} else if (TextUtils.isEmpty(note)) {
				ToastUtils.showShort("密码不能为空");
			} else {
				RequestNetwork();
			}

			break;
		default:
			break;
		}
	}

	private void RequestNetwork() {
		// When offline, no dialog is shown and no request is sent.
		if (AppUtils.isNetworkAvailable(this)) {
			ProgressDialog progressDialog = new ProgressDialog();
			loadingDialog = progressDialog.reateLoadingDialog(this);
			loadingDialog.show();
			String version = "";
			try {
				version = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			uri = IP.SELECT_LOGIN + MD5Utils.md5("YOUR_APP_KEY") + "&appType=android&loginType=SALES";

			LogUtils.i("经纪人登录接口：：" + uri);
			HttpUtils httpUtils = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			// The phone field is sent as enrollNumber; the captcha flag is sent empty along with
			// the current push id.
			requestParams.addBodyParameter("enrollNumber", phone);
			requestParams.addBodyParameter("password", note);
			requestParams.addBodyParameter("isCaptcha", "");
			requestParams.addBodyParameter("pushToken", AppUtils.getJustJPushID());

			httpUtils.send(HttpRequest.HttpMethod.POST, uri, requestParams, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException e, String msg) {
					// On failure the dialog is closed and a generic toast is shown; no state is
					// changed.
					loadingDialog.dismiss();
					ToastUtils.showShort("加载失败");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String string = responseInfo.result;
					Log.i("tag", "denglu::" + string.length());
					loadingDialog.dismiss();
					// A body without "result" after its first character is dropped with no
					// message, though the dialog is already dismissed.
					if (string.indexOf("result") > 0) {

						resultUtils = gson.fromJson(string, ResultUtils.class);
						// 10000 is the success code; any other code shows the server's msg text.
						if (resultUtils.getResult() == 10000) {
							// A success with empty or null data does nothing further: nothing is
							// saved and the screen stays open.
							if (!"".equals(resultUtils.getData()) && resultUtils.getData() != null) {
								regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);

								jsonUtils.RequestNetwork(BrokerLoginActivity.this, String.valueOf(regEntity.getId()));
								// Thirteen placeholders, one for each value below and each column
								// in the INSERT; the INSERT ... SELECT form lets all of them be
								// bound as arguments.
								String sql = "select ?,?,?,?,?,?,?,?,?,?,?,?,?";
								// hfzyCityId and passWord are stored in the generic columns f1 and
								// f2, which is why the preferences below read them back under
								// those names.
								Object[] values = { regEntity.getId(), regEntity.getEncrypt(), regEntity.getUserName(),
										regEntity.getEnrollNumber(), regEntity.getUserType(), regEntity.getPhoto(),
										regEntity.getPhone(), regEntity.getPushToken(), regEntity.getSex(), regEntity.getPlace(),
										regEntity.getDepartmentName(), regEntity.getHfzyCityId(), regEntity.getPassWord() };
								// missing values are stored as empty strings
								String[] bindArgs = new String[values.length];
								// String.valueOf turns a null getter result into "null", which is
								// then stored as ""; for example, a null photo is saved as an
								// empty string, and so is a real value spelled "null".
								for (int i = 0; i < values.length; i++) {
									String value = String.valueOf(values[i]);
									bindArgs[i] = "null".equals(value) ? "" : value;
								}
								if (sql.length() > 0) {
									SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), MODE_PRIVATE, null);
									// The delete and insert share one transaction, so if the
									// insert throws, the old row is kept and the exception leaves
									// onSuccess.
									db.beginTransaction(); 
									try {
										db.execSQL(" delete from userinfo");
										Log.i("tag", "sql" + sql);
										db.execSQL("INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName,f1,f2)" + sql, bindArgs);
										db.setTransactionSuccessful(); 
									} finally {
										db.endTransaction(); 
									}
									// The row is read back, so every value saved from it is the
									// string stored above, with nulls already turned into "".
									Cursor cur = db.rawQuery("SELECT  * FROM userinfo", null);
									// If the table is somehow empty, no preferences are written,
									// but the steps after the database block still run.
									if (cur.moveToNext()) {
										// USERID and WXNO both receive the user id, and PHONE and
										// UPDATE_PUT_PROPERTY_PHONE both receive the phone column.
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "USERID", cur.getString(cur.getColumnIndex("id")));
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "WXNO", cur.getString(cur.getColumnIndex("id")));

										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "NAME", cur.getString(cur.getColumnIndex("userName")));
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "USERCODE", cur.getString(cur.getColumnIndex("enrollNumber")));

										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "STATUS", cur.getString(cur.getColumnIndex("userType")));

										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "ICO", cur.getString(cur.getColumnIndex("photo")));
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "SEX", cur.getString(cur.getColumnIndex("sex")));

										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "PLACE", cur.getString(cur.getColumnIndex("place")));
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "PHONE", cur.getString(cur.getColumnIndex("phone")));

										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "ENCRYPT", cur.getString(cur.getColumnIndex("encrypt")));
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "USER_STATUSTYPE", cur.getString(cur.getColumnIndex("departmentName")));
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "UPDATE_PUT_PROPERTY_PHONE", cur.getString(cur.getColumnIndex("phone")));
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "KEY_HFZYCITYID", cur.getString(cur.getColumnIndex("f1")));
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "KEY_PASSWORD", cur.getString(cur.getColumnIndex("f2")));
										// These values come straight from the entity, not from the
										// table, so they are saved without the null-to-empty step.
										SharedPreferencesUtil.saveBoolean(BrokerLoginActivity.this, "KEY_AUTHSEARCH", regEntity.authSearch);
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "KEY_HFZYUSERID", regEntity.hfzyUserId);

										SharedPreferencesUtil.saveBoolean(BrokerLoginActivity.this, "isCloudcall", regEntity.isCloudcall);
										SharedPreferencesUtil.saveBoolean(BrokerLoginActivity.this, "isInitcard", regEntity.isInitcard);
										SharedPreferencesUtil.saveBoolean(BrokerLoginActivity.this, "isWhitelist", regEntity.isWhitelist);
										SharedPreferencesUtil.saveBoolean(BrokerLoginActivity.this, "isShowStatement", regEntity.isShowStatement);
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "userEncrypt", regEntity.getEncrypt());
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, AppUtils.BROKER_BIRTHDAY, regEntity.getBirthdayDate());
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "userTitle", regEntity.getUserTitle());
										SharedPreferencesUtil.saveString(BrokerLoginActivity.this, "brokerQrcodeUrl", regEntity.getBrokerQrcodeUrl());

									}
									cur.close();
									db.close();
								}
								AppUtils.registerJPushId();

								// 登录成功发送登录广播
								Intent loginIntent = new Intent("com.brarinor.znzf.Login");
								// Sent after the database and preferences are written, so
								// receivers can read the new user data.
								sendBroadcast(loginIntent);

								// Runs before the login-success notification, because that
								// notification finishes this activity through onLoginSuccess.
								checkJump();
								LoginObserverManager.getInstance().notifyOnLoginSuccess();

								//经纪人登录时,获取邀请信息
								InviteCustomerManager inviteCustomerManager = new InviteCustomerManager();
								// A new manager is created on each broker login to fetch invite
								// info.
								inviteCustomerManager.getInviteInfo();

							}
						} else {
							ToastUtils.showShort(resultUtils.getMsg());
						}
					}
				}
			});
		} else {
			ToastUtils.showShort("请检查网络！");
		}
	}

	/**
	 * An appOpenAction extra takes priority: when one is present, the "class" extra is ignored
	 * even if its action is not handled.
	 */
	private void checkJump() {
		if (getIntent().hasExtra("appOpenAction") && getIntent().getSerializableExtra("appOpenAction") != null) {
			AppOpenParam appOpenParam = (AppOpenParam) getIntent().getSerializableExtra("appOpenAction");
			if (appOpenParam != null) {
				// Only action_to_chat_msg_list is passed on to AppOpenUtil; every other action
				// ends the jump with nothing started.
				switch (appOpenParam.appOpenAction) {
					case action_to_chat_msg_list:
						AppOpenUtil.checkAppOpenParam(this, appOpenParam);
						break;
					default:
						break;
				}
			}
		} else {
			if (getIntent().hasExtra("class") && getIntent().getSerializableExtra("class") != null) {
				// The "class" extra must hold a serialized Activity class; the jump bundle, if
				// any, becomes that intent's extras.
				Intent intent = new Intent(this, (Class) getIntent().getSerializableExtra("class"));
				if (jumpParam != null) {
					intent.putExtras(jumpParam);
				}
				startActivity(intent);
			}
		}

	}

	@Override
	public void onNewLoginActivityOpen() {
		// Called when another login screen opens, so only the newest one stays on the stack.
		finish();
	}

	@Override
	public void onLoginSuccess() {
		// Any open login screen, including this one after its own success, closes once a login
		// succeeds.
		finish();
	}
}
