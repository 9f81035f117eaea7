/*
 * Stores message-center messages and categories in the shared history table of the database named
 * by R.string.dbname, opening and closing the database in every method. Rows are scoped to the
 * user id read from the USERID preference: message ids are "mc_<uid>_<id>" and queries match that
 * prefix with LIKE, using escape '\' so the underscores are literal. A message row keeps its Gson
 * JSON in context, its read state ('unRead' or 'Readed') in param, and the digits of regDate in
 * date. Without a user id, writes do nothing and reads return an empty list or 0.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MessageCenterInfo;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterDao {
	/**
	 * Used for preferences, string resources and opening the database.
	 */
	private Context context;
	private Gson gson;

	public MessageCenterDao(Context context) {
		this.context = context;
		gson = new Gson();
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles single quotes so a value can sit inside a '...' SQL literal; for example it's
		// becomes it''s. Null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 将获取的消息插入数据库
	 * @param messageInfos
	 */
	public void addMessageDate(List<MessageCenterInfo.MessageDetail> messageInfos) {
		// An empty or missing user id skips the whole save; messageInfos must be non-null, because
		// its size is logged.
		String uid = SharedPreferencesUtil.getString(context, "USERID");

		if (uid!=null && !uid.equals("")) {
			List<String> sqlInserts = new ArrayList<String>();
			LogUtils.i("messageInfos.size()::" + messageInfos.size());
			// Loops until the "open_db" preference reads false, then sets it to true. The finally
			// block sets it back to false, even when the save throws.
			while (SharedPreferencesUtil.getBoolean(context, "open_db")!=false) {
			}
			SharedPreferencesUtil.saveBoolean(context, "open_db", true);
			try {
			for (int i = 0; i < messageInfos.size(); i++) {
				// Only indexes 0 to 5000 become inserts, so at most 5001 rows are written per
				// call.
				if (i<5001) {
					MessageCenterInfo.MessageDetail messageDetail = messageInfos.get(i);
					// Dashes are stripped, so a dashed date string becomes a digit run that
					// Integer.valueOf can parse.
					String date = messageDetail.regDate.replaceAll("-", "");
				    int createDate = SharedPreferencesUtil.getInt(context, "messageCenterCreateDate");
				    try {
						// A date at or after messageCenterCreateDate counts as unread. With
						// createDate 100, date 150 gives unRead and date 90 gives Readed. If
						// parsing fails, the exception is caught and readState keeps its incoming
						// value.
						if(Integer.valueOf(date)>=createDate){
						   messageDetail.readState="unRead";
				    	}else {
				    	   messageDetail.readState="Readed";
				    	}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Serialised after readState is set, so the JSON carries the same state as the
					// param column.
					String messageDetailjson = gson.toJson(messageDetail);
					sqlInserts.add("INSERT INTO history(id,type,context,param,date) values('"
							+ "mc_" + uid + "_" + escapeSql(messageDetail.id) + "','"+ escapeSql(messageDetail.msgType) + "','" + escapeSql(messageDetailjson)+ "','"  + messageDetail.readState + "','"+ escapeSql(date) + "')");
				}
			}
			// The database is opened only when at least one insert was built.
			if(sqlInserts.size()>0){
				SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
				db.beginTransaction();
				LogUtils.i("iiiii开始:"+sqlInserts.size());
		    try {
			    for (int i = 0; i < sqlInserts.size(); i++) {
				   db.execSQL(sqlInserts.get(i));
		    	}
			    // Keeps about the newest 5000 rows for this user: it finds the oldest date among
			    // the 5000 rows with the latest dates and deletes rows with an earlier date, so
			    // rows tied on that boundary date all survive.
			    String sql = "delete from history where id like  'mc\\_" + uid+ "\\_%' escape '\\' " 
			    	+ " and date <" 
			    	+ "(select min(date) from (select date from history where id like  'mc\\_" + uid + "\\_%' escape '\\' order by date desc limit 5000 offset 0) tab)";
			    db.execSQL(sql);
			    // Any exception before this line leaves the transaction unmarked, so
			    // endTransaction rolls back every insert and the prune.
			    db.setTransactionSuccessful();
			} catch (Exception e) {
			}
		    // The count is used only for the log line and is read inside the still-open
		    // transaction.
		    Cursor cursor = db.rawQuery("select * from history where id like  'mc\\_" + uid+ "\\_%' escape '\\' " , null);
		    LogUtils.i("iiiii结束:"+cursor.getCount());
		    cursor.close();
		    db.endTransaction();
			db.close();
			}
			} finally {
		SharedPreferencesUtil.saveBoolean(context, "open_db", false);
			}
		LogUtils.i("iiiii结束:保存消息 -- 退出循环");
	}
	
  }
	
	/**
	 * 更新数据库阅读状态
	 * @param messageId
	 */
	public void updateMessage(String messageId){
		String uid = SharedPreferencesUtil.getString(context, "USERID");
		if (uid!=null && !uid.equals("")) {
		// Adds the same user prefix used when the row was inserted.
		messageId = "mc_" + uid + "_" + messageId;  
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE,null);
		db.beginTransaction();
		// 更新数据库
		try {
			// Only param changes; the JSON in context keeps its old readState, which findMessage
			// overwrites from param.
			String sql="update  history set param = 'Readed' where id = '"+escapeSql(messageId)+"'";
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
			db.close();
		}
		}
	}
	/**
	 * 批量更新数据库阅读状态
	 * @param ids
	 */
	public void updateMessages(List<String> ids){
		String uid = SharedPreferencesUtil.getString(context, "USERID");
		if (uid!=null && !uid.equals("")) {
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE,null);
		db.beginTransaction();
		// 更新数据库
		try {
		// All updates share one transaction, so one failing statement rolls back the whole batch.
		for (int i=0;i<ids.size();i++) {
		String messageId=ids.get(i);
		messageId = "mc_" + uid + "_" + messageId;  
			String sql="update  history set param = 'Readed' where id = '"+escapeSql(messageId)+"'";
			db.execSQL(sql);
		}
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
			db.close();
		}
		}
	}

	/**
	 * 从数据库查询所有消息 -消息列表
	 * @param messageType
	 * @param conut
	 * @param isAll
	 */
	public List<MessageCenterInfo.MessageDetail> findMessage(String messageType, int conut,boolean isAll) {	
		List<MessageCenterInfo.MessageDetail> messageDetails = new ArrayList<MessageCenterInfo.MessageDetail>();
		String uid = SharedPreferencesUtil.getString(context, "USERID");
		if (uid!=null && !uid.equals("")) {
			// A count of 0 means a page of 30 rows.
			if(conut==0){               
			  conut = 30;
			}
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE,null);
		Cursor cursor = null;
		// 查询数据库
		if(messageType.equals("all_message")){
			if(isAll){
		 // Sorting param descending puts 'unRead' before 'Readed' because 'u' sorts after 'R', and
		 // newer dates come next inside each group.
		 cursor = db.rawQuery("SELECT  * FROM history where id like 'mc\\_"+uid+"\\_%' escape '\\' order by param desc, date desc limit "+conut+" offset 0", null);
			}else{
		 cursor = db.rawQuery("SELECT  * FROM history where id like 'mc\\_"+uid+"\\_%' escape '\\' and param = 'unRead' order by param desc, date desc limit "+conut+" offset 0", null);
			}
		}else{
			if(isAll){
		   cursor = db.rawQuery("SELECT  * FROM history where id like 'mc\\_"+uid+"\\_%' escape '\\' and type='"+escapeSql(messageType)+"' order by param desc, date desc limit "+conut+" offset 0", null);
			}else{
		   cursor = db.rawQuery("SELECT  * FROM history where id like 'mc\\_"+uid+"\\_%' escape '\\' and type='"+escapeSql(messageType)+"'"+ 
				" and param = 'unRead' order by param desc, date desc limit "+conut+" offset 0", null);
			}
		}
		while (cursor.moveToNext()) {
			String context = cursor.getString(cursor.getColumnIndex("context"));
			String readState = cursor.getString(cursor.getColumnIndex("param"));
		    MessageCenterInfo.MessageDetail messageDetail = gson.fromJson(context, MessageCenterInfo.MessageDetail.class);
		    // param is the current read state, so it replaces the one stored in the JSON.
		    messageDetail.readState = readState;
		    messageDetails.add(messageDetail);
		}
		cursor.close();
		db.close();
		}
		return messageDetails;
	}
	
	/**
	 * 从数据库查询某个分类未读消息数
	 * @param messageType
	 */
	public int findMessageUnReadCount(String messageType) {	
		String uid = SharedPreferencesUtil.getString(context, "USERID");
		int unReadCount = 0;
		if (uid!=null && !uid.equals("")) {
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE,null);
		Cursor cursor = null;
		// 查询数据库
		if(messageType.equals("all_message")){
		cursor = db.rawQuery("SELECT count(param) as unReadCount FROM history where id like 'mc\\_"+uid+"\\_%' escape '\\' and param = 'unRead'", null);
		}else{
		cursor = db.rawQuery("SELECT count(param) as unReadCount FROM history where id like 'mc\\_"+uid+"\\_%' escape '\\' and param = 'unRead' and type='"+escapeSql(messageType)+"'", null);
		}
		// The count query yields one row; the loop just reads it.
		while (cursor.moveToNext()) {
			unReadCount = cursor.getInt(cursor.getColumnIndex("unReadCount"));
		}
		cursor.close();
		db.close();
		}
		return unReadCount;
	}
	/**
	 * 从数据库查询所有未读消息数
	 */
	public int findMessageUnReadCount() {	
		String uid = SharedPreferencesUtil.getString(context, "USERID");
		int unReadCount = 0;
		if (uid!=null && !uid.equals("")) {
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE,null);
		Cursor cursor = null;                                                                                                             
		// 查询数据库
		cursor = db.rawQuery("SELECT count(param) as unReadCount FROM history where id like 'mc\\_"+uid+"\\_%' escape '\\' and param = 'unRead'", null);
		while (cursor.moveToNext()) {
			unReadCount = cursor.getInt(cursor.getColumnIndex("unReadCount"));
		}
		cursor.close();
		db.close();
		}
		return unReadCount;
	}

	/**
	 * 查询某个分类消息总数
	 * 
	 * @param messageType
	 */
	public int findMessageTotalCount(String messageType) {
		String uid = SharedPreferencesUtil.getString(context, "USERID");
		int totalCount = 0;
		if (uid!=null && !uid.equals("")) {
		SQLiteDatabase db = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname), Context.MODE_PRIVATE,
				null);
		Cursor cursor = null;
		// 查询数据库
		if(messageType.equals("all_message")){
		// count(*) counts every row of this user, read or not.
		cursor = db.rawQuery("SELECT count(*) as totalCount FROM history where id like 'mc\\_"+uid+"\\_%' escape '\\'", null);
		}else{
		cursor = db.rawQuery("SELECT count(*) as totalCount FROM history where id like 'mc\\_"+uid+"\\_%' escape '\\' and type='"+escapeSql(messageType)+"'", null);
		}
		while (cursor.moveToNext()) {
			totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
		}
		cursor.close();
		db.close();
		}
		return totalCount;
	}
	
	/**
	 * 从数据库中删除消息
	 * @param ids
	 */
	public void delectMessage(List<String> ids) {
		String uid = SharedPreferencesUtil.getString(context, "USERID");
		// An empty id list returns without opening the database.
		if (uid!=null && !uid.equals("") && ids.size()!=0) {
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE,null);
		  db.beginTransaction();
		try {
		for (int i=0;i<ids.size();i++) {
		String messageId=ids.get(i);
		messageId = "mc_" + uid + "_" + messageId;
		String sql="delete from history where id = '"+escapeSql(messageId)+"'";
		      db.execSQL(sql);
		}
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
			db.close();
		}
		}
	}

	/**
	 * 保存消息中心分类信息
	 * @param categoryInfoKeys
	 * @param categoryInfos
	 */
	public void addMessageCategory(List<String> categoryInfoKeys,List<String> categoryInfos){
		String uid = SharedPreferencesUtil.getString(context, "USERID");
		if (uid!=null && !uid.equals("")) {
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE,null);
		db.beginTransaction();
		try {
			// Replaces the user's whole category set: old rows with type "mc_category_<uid>_" are
			// removed inside the same transaction.
			String sql="delete from history where type = 'mc_category_"+uid+"_'";
			db.execSQL(sql);
			for (int i = 0; i < categoryInfoKeys.size(); i++) {
				// The date column holds 100000+i to record list order. categoryInfos must be at
				// least as long as the keys; otherwise the exception rolls back and the old
				// categories remain.
				db.execSQL("INSERT INTO history(id,type,context,param,date) values('"
						+ "mc_category_" + uid + "_"+escapeSql(categoryInfoKeys.get(i))+"','"+"mc_category_" + uid + "_"+"','"+escapeSql(categoryInfoKeys.get(i))+"','"+escapeSql(categoryInfos.get(i))+"','"+(100000+i)+"')");
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
			db.close();
		}
	  }
	}
	
	/**
	 * 查询消息中心分类信息
	 */
	public List<CategoryInfo> findMessageCategory(){
		List<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
	    String uid = SharedPreferencesUtil.getString(context, "USERID");
	    if (uid!=null && !uid.equals("")) {
	    SQLiteDatabase db = context.openOrCreateDatabase(context
				.getResources().getString(R.string.dbname), Context.MODE_PRIVATE,
				null);
	    // Ascending date returns categories in their saved order: index 0 has 100000, index 2 has
	    // 100002.
	    Cursor cursor = db.rawQuery("SELECT  * FROM history where type='mc_category_"+uid+"_' order by date asc", null);
	    while (cursor.moveToNext()) {
	    	CategoryInfo categoryInfo = new CategoryInfo();
	    	String categoryInfoKey = cursor.getString(cursor.getColumnIndex("context"));
	    	String categoryInfoValue = cursor.getString(cursor.getColumnIndex("param"));
	    	categoryInfo.categoryInfoKey = categoryInfoKey;
	    	categoryInfo.categoryInfoValue = categoryInfoValue;
	    	categoryInfos.add(categoryInfo);
		}
	    cursor.close();
	    db.close();
	    }
	    return categoryInfos;
	}
	
	public class MessageInfo {
		public String id;
		public String content;
		public String readState;
		public long date;
	}

	/**
	 * Inner, not static, class, so code outside the DAO needs a MessageCenterDao instance to
	 * create one.
	 */
	public class CategoryInfo {
		public String categoryInfoKey;
		public String categoryInfoValue;
	}
}
