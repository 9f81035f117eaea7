/*
 * Opens or sets up a chat with another user in one call. A logged-out user is sent to the login
 * screen, a chat with oneself or with a contact lacking both push token and user id is refused,
 * and otherwise the contact is looked up in the local chatperson table under the current user id.
 * A known contact has its photo, role and push id refreshed and its received messages moved to the
 * new id before ChatActivity opens; an unknown one is added only after the user confirms a dialog.
 * pushid and status live in fields, so the dialog's click handler reads them after WeiChat
 * returns.
 */
package com.brarinor.znzf.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ChatActivity;
import com.brarinor.znzf.activity.ChatFindClientList;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.fragment.WeiChatFragment;

public class WeiChatUtils {
	/**
	 * Set to the contact's user id after a list-update broadcast; nothing in this class reads it.
	 */
	private String CUSTOMERUID = null;
	private String status = null;
	/**
	 * Written on each WeiChat call and read later by the confirm handler, so the handler uses the
	 * values from the latest call on this instance.
	 */
	private String pushid = null;// 接收消息的用户信息

	public void WeiChat(final Context context, final String userid,
			String userPushToken, final String company,
			final String departmentName, final String name, final String ico,
			final String microPropertyId) {
		pushid = userPushToken;
		if (SharedPreferencesUtil.getString(context, "USERID")
				.isEmpty()) {
			Intent intent_login = new Intent(context, LoginActivity_third.class);
			intent_login.putExtra("from", MyApplication.no_refresh);
			intent_login.putExtra("class", WebViewActivity.class);
			context.startActivity(intent_login);
		} else {

			// When the chat screen is already open with this same user nothing is done.
			if (ChatActivity.isOpen&&userid.equals(ChatActivity.CUSTOMERUSERID)) {

			} else {
				if (userid.equals(SharedPreferencesUtil.getString(context,
						"USERID"))) {

					Toast.makeText(context, "不能跟自己建立微聊", Toast.LENGTH_SHORT).show();

				} else {

					// An empty push token falls back to the user id; the second test is true only
					// when both are empty.
					if (pushid.equals(""))
						pushid = userid;
					if (pushid.equals("")) {
						Toast.makeText(context, "该房专家还未在线，暂时不能建立微聊", Toast.LENGTH_SHORT)
								.show();
					} else {

						SQLiteDatabase db = context.openOrCreateDatabase(
								context.getResources().getString(R.string.dbname), 0,
								null);

						String sql = "";
						String[] selectionArgs;
						// With no user id the contact is matched by uid, which here holds the push
						// token; otherwise by userid, with wxno always the current user's id.
						if (userid == "" || userid.equals("")) {
							sql = "SELECT  *  FROM chatperson where wxno=? and  uid=?";
							selectionArgs = new String[] {
									SharedPreferencesUtil.getString(
											context, "USERID"), pushid };
						} else {
							sql = "SELECT  *  FROM chatperson where wxno=? and userid=?";
							selectionArgs = new String[] {
									SharedPreferencesUtil.getString(
											context, "USERID"), userid };
						}

						// status, the company followed by the department name, is stored as the
						// contact's role and sent along as STATUS.
						status = company + departmentName;
						Cursor cusor = db.rawQuery(sql, selectionArgs);

						// The cursor and database are closed before the dialog appears because the
						// confirm handler opens its own connection.
						if (cusor.getCount() == 0) {
							cusor.close();
							db.close();

							// 弹出添加房专家提示框
							final AlertDialog dlg = new AlertDialog.Builder(
									context).create();
							// The dialog is shown first, then its window content is swapped for
							// the custom layout, of which only the message, confirm and cancel
							// views are used.
							dlg.show();
							Window window = dlg.getWindow();
							View dialogview = View.inflate(context,
									R.layout.dialog_truefalse, null);
							// 为确认框设置内容
							TextView title = (TextView) dialogview
									.findViewById(R.id.textview_msg);
							title.setText("添加房专家建立微聊？");
							window.setContentView(dialogview);
							TextView ok = (TextView) window
									.findViewById(R.id.textview_confirm);

							// 确定添加房专家
							ok.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {

									SQLiteDatabase db = context.openOrCreateDatabase(
											context.getResources().getString(
													R.string.dbname), 0, null);

									String sql = "";
									String[] selectionArgs;
									if (userid == "" || userid.equals("")) {
										sql = "SELECT  *  FROM chatperson where wxno=? and  uid=?";
										selectionArgs = new String[] {
												SharedPreferencesUtil
														.getString(context,
																"USERID"),
												pushid };
									} else {
										sql = "SELECT  *  FROM chatperson where wxno=? and  userid=?";
										selectionArgs = new String[] {
												SharedPreferencesUtil
														.getString(context,
																"USERID"),
												userid };
									}

									Cursor cusor = db.rawQuery(sql, selectionArgs);

									// The lookup is repeated on confirm, so a row added while the
									// dialog was open is updated rather than inserted a second
									// time.
									if (cusor.getCount() == 0) {
										// INSERT with SELECT of bound values adds one row: _id and
										// modidate come from ChatActivity.getDate with 2 and 1,
										// type is fixed to 1 and info to the greeting text.
										String sqlwhere = "INSERT INTO chatperson(_id,type,name,role,wxno,uid,picurl,info,modidate,userid) ";
										sqlwhere += " Select ?,'1',?,?,?,?,?,'建立微聊',?,?";
										Object[] insertArgs = new Object[] {
												ChatActivity.getDate("2"),
												name, status,
												SharedPreferencesUtil.getString(context, "USERID"),
												pushid, ico,
												ChatActivity.getDate("1"), userid };

										db.beginTransaction();
										try {
											db.execSQL(sqlwhere, insertArgs);
											db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
										} finally {
											db.endTransaction();
										}
										
										// The chat list is notified of the new contact only while
										// its fragment reports itself open.
										if(WeiChatFragment.isOpen){
											Intent msgIntent = new Intent("com.brarinor.znzf.MESSAGE_RECEIVED_ACTION");
											msgIntent.putExtra("APPTYPE", "");
											msgIntent.putExtra("NAME", name);
											msgIntent.putExtra("STATUS", status);
											msgIntent.putExtra("MSGTYPE", "1");
											msgIntent.putExtra("DETAIL", "建立微聊");
											msgIntent.putExtra("ICO", ico);
											msgIntent.putExtra("COUNT", "-1");
											msgIntent.putExtra("TIME", ChatActivity.getDate("1"));
											msgIntent.putExtra("WXNO", "");
											msgIntent.putExtra("UID", pushid);
											msgIntent.putExtra("USERID", userid);
											
											msgIntent.putExtra("USER_WEISTOREPPTID", microPropertyId);
											context.sendBroadcast(msgIntent);
											
											CUSTOMERUID = userid;
										}
									}else {

										// The old uid is read from the cursor while msgArgs is
										// built, before the person row is rewritten, so messages
										// from the old id can still be matched.
										cusor.moveToFirst();
										
										String sqlwhere1 = " UPDATE chatmsg set fromid=?  where towxno=? and  fromid=?";
										Object[] msgArgs = new Object[] {
												pushid,
												SharedPreferencesUtil
														.getString(context,
																"USERID"),
												cusor.getString(cusor
														.getColumnIndex("uid")) };

										// The update keys on userid when one was given and on uid
										// equal to the push token otherwise, matching the earlier
										// lookup.
										String sqlwhere = !userid.equals("") ? "update chatperson set picurl=?,role=?,uid=? where wxno=? and  userid=?" : "update chatperson set picurl=?,role=?,uid=? where wxno=? and  uid=?";
										Object[] personArgs = new Object[] {
												ico,
												status,
												pushid,
												SharedPreferencesUtil
														.getString(context,
																"USERID"),
												!userid.equals("") ? userid : pushid };
										db.beginTransaction();
										try {
											db.execSQL(sqlwhere, personArgs);
											db.execSQL(sqlwhere1, msgArgs);
											db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
										} finally {
											db.endTransaction();
										}

									}
									cusor.close();
									db.close();

									Intent intent = new Intent();
									intent.setClass(context, ChatActivity.class);
									Bundle b = new Bundle();
									b.putString("STATUS", status);
									b.putString("WXNO", "");
									b.putString("NAME", name);
									b.putString("ICO", ico);
									b.putString("UID", pushid);
									b.putString("USERID", userid);
									b.putString("USER_WEISTOREPPTID", microPropertyId);
									b.putString("APPTYPE", "");
									intent.putExtras(b);
									
									// The login state is checked again at click time; if it was
									// lost, the login screen opens with ChatFindClientList passed
									// as the class extra.
									if(!SharedPreferencesUtil.getString(context, "USERID").isEmpty()){
										context.startActivity(intent);
									}else{
										Intent intent_1 = new Intent(context,LoginActivity_third.class);
										intent_1.putExtra("from", MyApplication.no_refresh);
										intent_1.putExtra("class", ChatFindClientList.class);
										context.startActivity(intent_1);
									}
									
									dlg.cancel();
								}
							});
							
							// 弹出房专家取消框
							TextView cancel = (TextView) window
									.findViewById(R.id.textview_cancel);
							cancel.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									dlg.cancel();
								}
							});
						}else {

							// For a known contact no dialog is shown; messages are moved to the
							// new id and the row refreshed inside one transaction, so both changes
							// commit or neither does.
							cusor.moveToFirst();
							String sqlwhere = !userid.equals("") ? " update chatperson set picurl=?,role=?,uid=? where wxno=? and  userid=?" : " update chatperson set picurl=?,role=?,uid=? where wxno=? and  uid=?";
							Object[] personArgs = new Object[] {
									ico, status, pushid,
									SharedPreferencesUtil.getString(context, "USERID"),
									!userid.equals("") ? userid : pushid };
							String sqlwhere1 = "UPDATE chatmsg set fromid =?  where towxno=? and  fromid=?";
							Object[] msgArgs = new Object[] {
									pushid,
									SharedPreferencesUtil.getString(context, "USERID"),
									cusor.getString(cusor
											.getColumnIndex("uid")) };
							db.beginTransaction();
							try {
								db.execSQL(sqlwhere1, msgArgs);
								db.execSQL(sqlwhere, personArgs);
								db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
							} finally {
								db.endTransaction();
							}
							cusor.close();
							db.close();

							// 更新微聊列表
							if(WeiChatFragment.isOpen){
								Intent msgIntent = new Intent("com.brarinor.znzf.MESSAGE_RECEIVED_ACTION");
								msgIntent.putExtra("APPTYPE", "");
								msgIntent.putExtra("NAME", name);
								msgIntent.putExtra("STATUS", status);
								msgIntent.putExtra("MSGTYPE", "1");
								msgIntent.putExtra("DETAIL", "建立微聊");
								msgIntent.putExtra("ICO", ico);
								msgIntent.putExtra("COUNT", "-1");
								msgIntent.putExtra("TIME", ChatActivity.getDate("1"));
								msgIntent.putExtra("WXNO", "");
								msgIntent.putExtra("UID", pushid);
								msgIntent.putExtra("USERID", userid);
								
								msgIntent.putExtra("USER_WEISTOREPPTID", microPropertyId);
								context.sendBroadcast(msgIntent);
								CUSTOMERUID = userid;
							}

							
							Intent intent1 = new Intent();
							intent1.setClass(context, ChatActivity.class);
							Bundle b = new Bundle();
							b.putString("STATUS", status);
							b.putString("WXNO", "");
							b.putString("NAME", name);
							b.putString("ICO", ico);
							b.putString("UID", pushid);
							b.putString("USERID", userid);
							b.putString("USER_WEISTOREPPTID", microPropertyId);
							b.putString("APPTYPE", "");
							intent1.putExtras(b);

							// Same login check as in the confirm handler before opening the chat.
							if(!SharedPreferencesUtil.getString(context, "USERID").isEmpty()){
								context.startActivity(intent1);
							}else{
								Intent intent_1 = new Intent(context,LoginActivity_third.class);
								intent_1.putExtra("from", MyApplication.no_refresh);
								intent_1.putExtra("class", ChatFindClientList.class);
								context.startActivity(intent_1);
							}
						}
				
					}
				}
			}
		}
	}
}
