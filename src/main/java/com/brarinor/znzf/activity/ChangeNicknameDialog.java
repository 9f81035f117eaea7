/*
 * Edits the user's nickname in an activity placed at the bottom of the screen like a dialog,
 * starting from the stored "NAME" value. Confirm shows a loading dialog and sends the new name and
 * stored enroll number to the server on a background thread. When the server accepts it, the
 * returned profile replaces the only row of the local userinfo table, and that row is then copied
 * into shared preferences. Back on the UI thread the loading dialog closes, and a successful save
 * returns the nickname to the caller with result code 8.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ProgressDialog;

import java.net.URLEncoder;

public class ChangeNicknameDialog extends StatusBarActivity implements View.OnClickListener {
	private EditText editView_nickname;
	private TextView textview_confirm,textview_cancel;
	private String nickname;

	private Gson gson;
	private ResultUtils resultUtils;
	private Dialog loadingDialog;
	private RegEntity regEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Content view and view bindings are set up before the base class's onCreate runs.
		setContentView(R.layout.changenickname);
		initView();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		gson=new Gson();
		resultUtils=new ResultUtils();
		regEntity=new RegEntity();
		editView_nickname=findViewById(R.id.editView_nickname);
		textview_confirm=findViewById(R.id.textview_confirm);
		textview_cancel=findViewById(R.id.textview_cancel);
		textview_confirm.setOnClickListener(this);
		textview_cancel.setOnClickListener(this);

		editView_nickname.setText(SharedPreferencesUtil.getString(this, "NAME"));
		// Places the cursor after the prefilled name.
		editView_nickname.setSelection(editView_nickname.length());
		getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textview_cancel:
				finish();
				break;
			case R.id.textview_confirm:
				loadingDialog = new ProgressDialog().reateLoadingDialog(ChangeNicknameDialog.this);
				loadingDialog.show();
				// Trimmed before sending; an empty name is not blocked here.
				nickname = editView_nickname.getText().toString().trim();
				new Thread(){
					public void run() {
						boolean saved = false;
						try {
							// The nickname is URL-encoded so spaces and non-ASCII characters
							// survive the query string, for example "a b" becomes "a+b".
							String path = IP.SELECT_CHANGE_HEADER+ MD5Utils.md5("YOUR_APP_SIGN_KEY") + "&userName=" + URLEncoder.encode(nickname)+"&enrollNumber="+
									SharedPreferencesUtil.getString(ChangeNicknameDialog.this.getApplicationContext(), "USERCODE");
							String re = AppUtils.doHttpPostFile(path, "photo",null);
							resultUtils = gson.fromJson(re, ResultUtils.class);
							// Success needs result 10000 and non-empty data; the data object is
							// turned back into JSON and parsed as a RegEntity.
							if (resultUtils.getResult() == 10000&&resultUtils.getData()!=""&&resultUtils.getData()!=null) {
								// Set as soon as the server reply is accepted, before any local
								// write, so a failure in the database steps below still returns
								// the nickname.
								saved = true;
								regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
								// The order must match the thirteen columns of the INSERT below:
								// the city id goes to f1 and the password to f2.
								Object[] values = {regEntity.getId(), regEntity.getEncrypt(),
										regEntity.getUserName(),
										regEntity.getEnrollNumber(), regEntity.getUserType(), regEntity.getPhoto(),
										regEntity.getPhone(), regEntity.getPushToken(), regEntity.getSex(),
										regEntity.getPlace(), regEntity.getDepartmentName(),
										regEntity.getHfzyCityId(), regEntity.getPassWord()};
								String sql = "select ?,?,?,?,?,?,?,?,?,?,?,?,?";
								if (sql.length() > 0) {
									// 空值以空字符串写入
									String[] args = new String[values.length];
									// String.valueOf turns a null field into "null", which is
									// stored as ""; a field whose text is literally "null" is also
									// stored as "".
									for (int i = 0; i < values.length; i++) {
										String value = String.valueOf(values[i]);
										args[i] = "null".equals(value) ? "" : value;
									}
									SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
									// The delete and the insert share one transaction, so if the
									// insert throws, endTransaction rolls both back and the old
									// row stays.
									db.beginTransaction(); // 手动设置开始事务
									// 数据插入操作
									try {
										String sql_clear = " delete from userinfo";
										db.execSQL(sql_clear);
										Log.i("tag", "sql" + sql);
										// Makes an INSERT ... SELECT whose thirteen placeholders
										// are bound from args.
										sql = "INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName,f1,f2)" + sql;
										db.execSQL(sql, args);
										db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
									} finally {
										db.endTransaction(); // 处理完成
									}
									// Reads back the single stored row so that preferences hold
									// exactly what was written, including "" in place of nulls.
									Cursor cs = db.rawQuery("SELECT  * FROM userinfo", null);
									if (cs.moveToNext()) {
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "USERID", cs.getString(cs.getColumnIndex("id")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "NAME", cs.getString(cs.getColumnIndex("userName")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "USERCODE", cs.getString(cs.getColumnIndex("enrollNumber")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "STATUS", cs.getString(cs.getColumnIndex("userType")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "ICO", cs.getString(cs.getColumnIndex("photo")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "SEX", cs.getString(cs.getColumnIndex("sex")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "PLACE", cs.getString(cs.getColumnIndex("place")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "PHONE", cs.getString(cs.getColumnIndex("phone")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "ENCRYPT", cs.getString(cs.getColumnIndex("encrypt")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "KEY_PASSWORD", cs.getString(cs.getColumnIndex("f2")));
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "KEY_HFZYCITYID", cs.getString(cs.getColumnIndex("f1")));
										// authSearch and hfzyUserId have no userinfo columns, so
										// they are taken straight from the parsed entity.
										SharedPreferencesUtil.saveBoolean(ChangeNicknameDialog.this, "KEY_AUTHSEARCH", regEntity.authSearch);
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "KEY_HFZYUSERID", regEntity.hfzyUserId);
										// Only "SALES" users get their department name as the
										// status; every other type is stored as registered.
										if(cs.getString(cs.getColumnIndex("userType")).equals("SALES")){
											SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "USER_STATUSTYPE", cs.getString(cs.getColumnIndex("departmentName")));
										}else {
											SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "USER_STATUSTYPE", "已注册");
										}
										SharedPreferencesUtil.saveString(ChangeNicknameDialog.this, "UPDATE_PUT_PROPERTY_PHONE", cs.getString(cs.getColumnIndex("phone")));
									}
									cs.close();
									db.close();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The new nickname goes back only once the server has saved it; else the dialog stays open.
						final boolean done = saved;
						// Views may only be touched on the main thread; the loading dialog is
						// dismissed whether or not the save worked.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadingDialog.dismiss();
								if (done) {
									Intent intent = new Intent();
									intent.putExtra("nickname", nickname);
									//返回修改后的昵称
									setResult(8, intent);
									finish();
								}
							}
						});
					};
				}.start();
				break;
		}

	}
}
