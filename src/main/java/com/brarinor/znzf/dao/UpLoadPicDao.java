/*
 * Keeps a local SQLite list of pictures in the upload_pic table, one row per picture holding its
 * user, property, estate, image type and file path. Rows are added singly or in a batch, counted
 * overall or per user, read one at a time with Get_PicInfo and removed by _id with Delete_Pic.
 * Methods that touch the database open the file named by R.string.dbname and close it before
 * returning. Row keys come from the private getDate timestamp, not from SQLite.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UpLoadPicInfo;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.Calendar;
import java.util.List;

public class UpLoadPicDao {
	private Context context;
	public UpLoadPicDao(Context context) {
		this.context = context;
	}

	/**
	 * Writes one row keyed by the getDate("2") millisecond timestamp, so two saves in the same
	 * millisecond get the same _id value. Unlike the batch version, a failure reaches the caller
	 * wrapped in RuntimeException.
	 */
	public void SavePic_Info(String user_id, String propertyId, String estateId,
							 String imageType, String photoPath) {

		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);

		db.beginTransaction();

		try
		{
			db.execSQL("INSERT INTO upload_pic(_id,userId,propertyId,estateId,imageType,photoPath)values(?,?,?,?,?,?)",
					new Object[]{getDate("2"),String.valueOf(user_id),String.valueOf(propertyId),String.valueOf(estateId),String.valueOf(imageType),String.valueOf(photoPath)});
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			// On any failure the row is rolled back here and the exception reaches the caller.
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 批量插入图片信息
	 * @param mPhotoAdapter
	 */
	public void SavePic_Info(List<UpLoadPicInfo> mPhotoAdapter){

		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);

		db.beginTransaction();
		try
		{
			// All rows share one transaction. If any insert throws, the empty catch skips
			// setTransactionSuccessful and endTransaction rolls back the whole batch without
			// telling the caller. An empty list commits nothing.
			for (int i=0;i<mPhotoAdapter.size();i++) {
				String sql="INSERT INTO upload_pic(_id,userId,propertyId,estateId,imageType,photoPath)values(?,?,?,?,?,?)";
				// Keys are the timestamp plus an underscore and the list index, such as
				// <timestamp>_0 and <timestamp>_1. The timestamp is taken again on each pass, so
				// it can differ between rows of one batch.
				Object[] args=new Object[]{getDate("2")+"_"+i,String.valueOf(mPhotoAdapter.get(i).userId),String.valueOf(mPhotoAdapter.get(i).propertyId),String.valueOf(mPhotoAdapter.get(i).estateId),String.valueOf(mPhotoAdapter.get(i).imageType),String.valueOf(mPhotoAdapter.get(i).photoPath)};
				LogUtils.d(sql);
				db.execSQL(sql, args);
			}
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{

		}
		finally
		{
			db.endTransaction();
		}

		db.close();
	}
	/**
	 * 获得所有图片个数
	 */
	public int GetCount()
	{
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);
		// Counts by loading every row into a cursor and reading getCount; the row contents are
		// never read.
		Cursor cn= db.rawQuery("SELECT * FROM upload_pic",null);
		int length=cn.getCount();
		cn.close();
		db.close();
		return length;
	}

	/**
	 * 获得个人图片个数
	 */
	public int GetCount(String userId)
	{
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);
		Cursor cn= db.rawQuery("SELECT * FROM upload_pic where userId = ?",new String[]{String.valueOf(userId)});
		// This quoted string is only logged; the query above binds userId as a parameter.
		LogUtils.e("看看  " +"SELECT * FROM upload_pic where userId = '"+userId+"'");
		int length=cn.getCount();
		cn.close();
		db.close();
		return length;
	}

	/*获取第一条保存的图片信息*/
	public UpLoadPicInfo Get_PicInfo(String userId)

	{
		// The open_db preference works as a flag. When it is already true the query is skipped and
		// null is returned, and in either case the flag is set back to false at the end.
		boolean isOpen=SharedPreferencesUtil.getBoolean(context, "open_db");
		UpLoadPicInfo upp=null;
		if (!isOpen) {
			SharedPreferencesUtil.saveBoolean(context, "open_db", true);

			SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);

			db.beginTransaction();
			try
			{
				// There is no ORDER BY, so the single row is whichever one SQLite yields first for
				// that user; null is returned when the user has no rows.
				Cursor cn= db.rawQuery("SELECT * FROM upload_pic where userId = ? limit 0,1",new String[]{String.valueOf(userId)});
				if(cn.moveToNext())
				{

					upp=new UpLoadPicInfo();
					upp.estateId=cn.getString(cn.getColumnIndex("estateId"));
					upp.id=cn.getString(cn.getColumnIndex("_id"));
					upp.userId=cn.getString(cn.getColumnIndex("userId"));
					upp.propertyId=cn.getString(cn.getColumnIndex("propertyId"));
					upp.imageType=cn.getString(cn.getColumnIndex("imageType"));
					upp.photoPath=cn.getString(cn.getColumnIndex("photoPath"));
				}
				cn.close();
				db.setTransactionSuccessful();
			}
			catch(Exception e)
			{

			}
			finally
			{
				db.endTransaction();
			}

			db.close();
		}
		SharedPreferencesUtil.saveBoolean(context, "open_db", false);


		return upp;
	}

	/*删除数据*/
	public void Delete_Pic(String _id)
	{
		SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);
		db.beginTransaction();//事务开始
		try
		{
			//删除操作
			db.execSQL(" delete from upload_pic where _id =?",new Object[]{String.valueOf(_id)});
			// An unknown _id deletes nothing. Errors are swallowed, and endTransaction rolls them
			// back.
			db.setTransactionSuccessful();
		}catch (Exception e)
		{

		}
		finally
		{
			db.endTransaction();//事务结束
		}

		db.close();
	}

	/**
	 * 获得当前时间
	 * type 为 "1" 时返回带格式的时间
	 * 其他 返回纯数字串
	 * @return String
	 */
	private  String getDate(String type){

		// Every field except the year is zero-padded to a fixed width: month 3 becomes 03,
		// millisecond 7 becomes 007 and 45 becomes 045. A plain result is therefore 17 digits for
		// a four-digit year.
		Calendar cal = Calendar.getInstance();// 获取当前日期
		String year = String.valueOf(cal.get(Calendar.YEAR));
		String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		String min = String.valueOf(cal.get(Calendar.MINUTE));
		String sec = String.valueOf(cal.get(Calendar.SECOND));
		String msec = String.valueOf(cal.get(Calendar.MILLISECOND));
		StringBuffer temp = new StringBuffer();
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}
		if (hour.length() == 1) {
			hour = "0" + hour;
		}
		if (min.length() == 1) {
			min = "0" + min;
		}
		if (min.length() == 1) {
			min = "0" + min;
		}
		if (sec.length() == 1) {
			sec = "0" + sec;
		}
		if (msec.length() == 1) {
			msec = "00" + msec;
		}
		if (msec.length() == 2) {
			msec = "0" + msec;
		}
		// Only the exact string "1" selects the separated form yyyy-MM-dd HH:mm:ss:SSS. Any other
		// value, including the "2" used above, gives the plain digit string, and a null type
		// throws at equals.
		if(type.equals("1"))
		{
			temp.append(year+"-"+month+"-"+day+" "+hour+":"+min+":"+sec+":"+msec);
		}
		else
		{
			temp.append(year + month + day + hour + min + sec+msec);
		}
		return temp.toString();
	}

}
