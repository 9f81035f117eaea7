/*
 * Bottom-anchored activity for choosing a sex and sending the choice to the server. The radio
 * button backgrounds follow the check state. On confirm, a loading dialog is shown and a
 * background thread posts to IP.SELECT_CHANGE_HEADER with sex=1 or sex=2 and the stored USERCODE.
 * When the response has code 10000 and non-empty data, the male branch rewrites the userinfo row
 * in the local SQLite database and copies its columns into shared preferences, while the female
 * branch saves only SEX. Both branches then return result code 7 with a "sex" extra and finish.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;

public class SexDialog  extends StatusBarActivity implements View.OnClickListener{

	private TextView textview_confirm, textview_cancel;

	private RadioGroup sex;
	private RadioButton male, female;
	private Gson gson;
	/**
	 * These fields are overwritten from the background request thread after each confirm.
	 */
	private ResultUtils resultUtils;
	private RegEntity regEntity;
	private Dialog loadingDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_sex);
		initView();

	}

	private void initView() {
		gson = new Gson();
		resultUtils=new ResultUtils();
		regEntity=new RegEntity();
		sex = (RadioGroup) findViewById(R.id.sex);
		male = (RadioButton) findViewById(R.id.male);
		female = (RadioButton) findViewById(R.id.female);
		textview_confirm = (TextView) findViewById(R.id.textview_confirm);
		textview_cancel = (TextView) findViewById(R.id.textview_cancel);
		textview_confirm.setOnClickListener(this);
		textview_cancel.setOnClickListener(this);
		// Bottom gravity makes this activity's window sit at the bottom edge of the screen.
		getWindow().setGravity(Gravity.BOTTOM);
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Both buttons are updated on every change, so the checked one turns light grey
				// (231,231,231) and the other white.
				if (male.isChecked()) {
					male.setBackgroundColor(Color.rgb(231,231,231));
				} else {
					male.setBackgroundColor(Color.WHITE);
				}
				if (female.isChecked()) {
					female.setBackgroundColor(Color.rgb(231,231,231));
				} else {
					female.setBackgroundColor(Color.WHITE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.textview_confirm:
				// The dialog is shown before the branch, so the no-selection branch has to dismiss
				// it straight away.
				ProgressDialog dialog = new ProgressDialog();
				loadingDialog = dialog.reateLoadingDialog(this);
				loadingDialog.show();
				if (male.isChecked()) {
					// The network and database work runs off the main thread.
					new Thread() {
						public void run() {
							String md5 = MD5Utils.md5("ihkapp_web");
							// Example URL: SELECT_CHANGE_HEADER + md5 + "&sex=1&enrollNumber=" +
							// the USERCODE preference; the female branch differs only in sex=2.
							String uri = IP.SELECT_CHANGE_HEADER + md5
									+ "&sex=1&enrollNumber="
									+ SharedPreferencesUtil.getString(getApplicationContext(), "USERCODE");
							try {
								// A null file is passed under the "photo" part name; the sex and
								// enrollNumber parameters travel in the query string.
								String path2 = AppUtils.doHttpPostFile(uri, "photo", null);

								resultUtils = gson.fromJson(path2,ResultUtils.class);
								// The "".equals(...) test is false for null, so it cannot throw;
								// the later null check then rejects missing data.
								if (resultUtils.getResult() == 10000 && !"".equals(resultUtils.getData()) && resultUtils.getData() != null) {

									// getData() is untyped, so it is serialised back to JSON and
									// parsed again to obtain a RegEntity.
									regEntity=gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
									// The order of these values must match the column list of the
									// INSERT below, one placeholder each.
									String[] values = {String.valueOf(regEntity.getId()),
											String.valueOf(regEntity.getEncrypt()),
											String.valueOf(regEntity.getUserName()),
											String.valueOf(regEntity.getEnrollNumber()),
											String.valueOf(regEntity.getUserType()),
											String.valueOf(regEntity.getPhoto()),
											String.valueOf(regEntity.getPhone()),
											String.valueOf(regEntity.getPushToken()),
											String.valueOf(regEntity.getSex()),
											String.valueOf(regEntity.getPlace()),
											String.valueOf(regEntity.getDepartmentName())};
									// 空值存为空字符串
									for (int i = 0; i < values.length; i++) {
										// String.valueOf(null) gives "null", so a missing place,
										// for example, is stored as "" instead.
										if ("null".equals(values[i])) {
											values[i] = "";
										}
									}
									SQLiteDatabase db =openOrCreateDatabase(getResources()
											.getString(R.string.dbname), Context.MODE_PRIVATE, null);

									// The delete and the insert share one transaction; if the
									// insert throws, endTransaction rolls back and the old row
									// stays.
									db.beginTransaction();
									try {
										db.execSQL(" delete from userinfo");
										db.execSQL("INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName) VALUES (?,?,?,?,?,?,?,?,?,?,?)", values);
										db.setTransactionSuccessful();
									} finally {
										db.endTransaction();
									}
									// Reads back the row just written; if the table is empty,
									// moveToNext is false and no preference is written.
									Cursor cursor = db.rawQuery("SELECT  * FROM userinfo", null);
									if (cursor.moveToNext()) {
										SharedPreferencesUtil.saveString(
												SexDialog.this,
												"USERID",
												cursor.getString(cursor
														.getColumnIndex("id")));
										SharedPreferencesUtil
												.saveString(
														SexDialog.this,
														"NAME",
														cursor.getString(cursor
																.getColumnIndex("userName")));
										SharedPreferencesUtil
												.saveString(
														SexDialog.this,
														"USERCODE",
														cursor.getString(cursor
																.getColumnIndex("enrollNumber")));
										SharedPreferencesUtil
												.saveString(
														SexDialog.this,
														"STATUS",
														cursor.getString(cursor
																.getColumnIndex("userType")));
										SharedPreferencesUtil
												.saveString(
														SexDialog.this,
														"ICO",
														cursor.getString(cursor
																.getColumnIndex("photo")));
										SharedPreferencesUtil
												.saveString(
														SexDialog.this,
														"SEX",
														cursor.getString(cursor
																.getColumnIndex("sex")));
										SharedPreferencesUtil
												.saveString(
														SexDialog.this,
														"PLACE",
														cursor.getString(cursor
																.getColumnIndex("place")));
										SharedPreferencesUtil
												.saveString(
														SexDialog.this,
														"PHONE",
														cursor.getString(cursor
																.getColumnIndex("phone")));
										SharedPreferencesUtil
												.saveString(
														SexDialog.this,
														"ENCRYPT",
														cursor.getString(cursor
																.getColumnIndex("encrypt")));
										// authSearch and hfzyUserId are taken straight from the
										// entity because the table has no columns for them.
										SharedPreferencesUtil
												.saveBoolean(
														SexDialog.this,
														"KEY_AUTHSEARCH", regEntity.authSearch);
										SharedPreferencesUtil.saveString(SexDialog.this,"KEY_HFZYUSERID",regEntity.hfzyUserId);
										if (cursor.getString(cursor.getColumnIndex("userType")).equals("SALES")){//判断如果是经纪人，获取到部门名称
											SharedPreferencesUtil
													.saveString(
															SexDialog.this,
															"USER_STATUSTYPE", cursor.getString(cursor
																	.getColumnIndex("departmentName")));
										}else {//否则存为非经纪人标识存为已注册
											SharedPreferencesUtil
													.saveString(
															SexDialog.this,
															"USER_STATUSTYPE", "已注册");
										}
										// The phone number is also kept under
										// UPDATE_PUT_PROPERTY_PHONE in addition to PHONE.
										SharedPreferencesUtil
												.saveString(
														SexDialog.this,
														"UPDATE_PUT_PROPERTY_PHONE", cursor.getString(cursor
																.getColumnIndex("phone")));

									}
									cursor.close();
									db.close();
									Intent intent=new Intent();
									intent.putExtra("sex",String.valueOf(regEntity.getSex()));
									// Result code 7 with the new sex as a string lets the calling
									// activity update its display.
									setResult(7,intent);
									loadingDialog.dismiss();
									finish();
								} else {
									loadingDialog.dismiss();
									ToastUtils.showShort("修改失败");
								}
							} catch (Exception e) {
								// This catches network, JSON and database failures alike, and all
								// of them end with the same "request failed" toast.
								e.printStackTrace();
								loadingDialog.dismiss();
								ToastUtils.showShort("请求失败");
							}
						}
					}.start();

				} else if (female.isChecked()) {
					new Thread() {
						public void run() {
							String md5 = MD5Utils.md5("ihkapp_web");
							String uri = IP.SELECT_CHANGE_HEADER + md5
									+ "&sex=2&enrollNumber="
									+ SharedPreferencesUtil.getString(getApplicationContext(), "USERCODE");

							try {
								String path2 = AppUtils.doHttpPostFile(uri, "photo",null);

								resultUtils = gson.fromJson(path2,ResultUtils.class);
								if (resultUtils.getResult() == 10000 && !"".equals(resultUtils.getData()) && resultUtils.getData() != null){
									regEntity=	gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
									// Only the SEX preference is updated here; the userinfo table
									// and other keys keep their earlier values.
									SharedPreferencesUtil.saveString(SexDialog.this,"SEX",String.valueOf(regEntity.getSex()));
									Intent intent=new Intent();
									intent.putExtra("sex",String.valueOf(regEntity.getSex()));
									setResult(7,intent);
									loadingDialog.dismiss();
									finish();
								} else {
									loadingDialog.dismiss();
									ToastUtils.showShort("修改失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								loadingDialog.dismiss();
								ToastUtils.showShort("请求失败");
							}

						}
					}.start();

				} else {
					// Neither button is checked, so no request is sent.
					loadingDialog.dismiss();
					ToastUtils.showShort("请选择性别");
				}
				break;
			case R.id.textview_cancel:
				finish();
				break;
		}
	}


}
