/*
 * Saves video drafts as rows of the history table that search records also use, with the fixed
 * type 'video' and the draft's name as the row id. The draft is stored as Gson JSON in the context
 * column, and the optional related house data as JSON in param, or as an empty string when there
 * is none. execSQL picks insertVideoDate or updateVideoDate by checking whether a video row with
 * that id exists. getVideoData turns every video row back into a VideoInfo, and delectVideoDate
 * removes a draft's picture and video files before its row. Each method opens the database named
 * by R.string.dbname and closes it before returning.
 */
package com.brarinor.znzf.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RelativeHouseInfo;
import com.brarinor.znzf.bean.VideoInfo;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDao {

    private Context context;

    public VideoDao(Context context) {
        this.context = context;
    }

    /**
     * 查看草稿箱
     */
    public List<VideoInfo> getVideoData() {

        SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);
        String sql = "SELECT  * FROM history "
                + " "
                + " where "
                + " type " + " ='video'";
        // Every video row is returned in table order with no sort. Only context is parsed, so the
        // house JSON in param is not restored here.
        Cursor query = database.rawQuery(sql,null);
        LogUtils.i("看看我----"+query.getCount());
        Gson gson = new Gson();
        List<VideoInfo> list = new ArrayList<>();
        VideoInfo videoInfo = null;
        while(query.moveToNext()) {
            query.getString(query.getColumnIndex("id"));
            String info = query.getString(query.getColumnIndex("context"));
            LogUtils.i("看看----------------查询结果"+info);
            // A NULL context gives a null list element from Gson, and malformed JSON throws out of
            // this method.
            videoInfo = gson.fromJson(info,VideoInfo.class);

            list.add(videoInfo);
        }
        LogUtils.i("看看list--------" +list.size());
        query.close();
        database.close();
        return list;
    }

    /**
     * 删除草稿箱
     */
    public void delectVideoDate(VideoInfo info) {

        // Files are deleted before the row and File.delete results are ignored, so a draft whose
        // files are already gone still has its row removed.
        if (info.picPath != null) {
            File picF = new File(info.picPath);
            if (picF.exists()) {
                picF.delete();
            }
        }
        if (info.videoPath != null) {
            File videoF = new File(info.videoPath);
            if (videoF.exists()) {
                videoF.delete();
            }
        }

        SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);
        String sql = "DELETE "
                + " FROM "
                + " history "
                + " WHERE "
                + " id = ? ";
        database.beginTransaction();
        try {
            // The delete matches id, which holds the draft name, and does not check type 'video'.
            // Failures are swallowed and rolled back by endTransaction.
            database.execSQL(sql, new Object[]{String.valueOf(info.name)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }finally {
            database.endTransaction();
        }
        database.close();
    }

    public boolean insertVideoDate(VideoInfo videoInfo, RelativeHouseInfo.Data houseData) {
        boolean is = false;
        Gson gson = new Gson();
        String videoInfoJson = gson.toJson(videoInfo);
        LogUtils.i("草稿箱Json ----"+videoInfoJson);
        String houseDataJson = "";
        // A null houseData leaves param as an empty string rather than NULL.
        if (houseData != null) {
            houseDataJson = gson.toJson(houseData);
            LogUtils.i("房源数据 ：："+houseDataJson);
        }
        SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);
        database.beginTransaction();
        try {
            // The type is fixed in the SQL text, and no date column is written, so video rows
            // carry no timestamp.
            String sql = "INSERT INTO history(id,type,context,param)"
                    + " "
                    + "VALUES"
                    + "( "
                    + "?"
                    + ","
                    + "'video'"
                    + ","
                    + "?"
                    + ","
                    + "?"
                    + ")";
            LogUtils.e(" >>>>>>>>>>>> "+sql);
            database.execSQL(sql, new Object[]{String.valueOf(videoInfo.name), videoInfoJson, houseDataJson});
            database.setTransactionSuccessful();
            // The success toast and a true result come only after setTransactionSuccessful. If
            // execSQL throws, the failure toast shows, is stays false and endTransaction rolls
            // back.
            ToastUtils.showShort("草稿保存成功");
            is = true;

        } catch (Exception e) {
            ToastUtils.showShort("草稿保存失败");
        } finally {
            database.endTransaction();
        }
        database.close();
        return is;
    }

    /**
     * 更新数据
     */
    public boolean updateVideoDate(VideoInfo videoInfo, RelativeHouseInfo.Data houseData) {
        boolean is = false;
        Gson gson = new Gson();
        String videoInfoJson = gson.toJson(videoInfo);
        String houseDataJson = "";
        if (houseData != null) {
            houseDataJson = gson.toJson(houseData);
            LogUtils.i("房源数据 ：："+houseDataJson);
        }
        SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);
        // Matches on id alone and overwrites both context and param, so passing null houseData
        // replaces saved house JSON with an empty string.
        String sql ="UPDATE "
                + "history "
                + "SET "
                + "context"
                + " = "
                + "?"
                + ","
                + "param"
                +" = "
                + "? "
                + "WHERE "
                + "id "
                + "= "
                + "?";

        database.beginTransaction();
        try {
            database.execSQL(sql, new Object[]{videoInfoJson, houseDataJson, String.valueOf(videoInfo.name)});
            database.setTransactionSuccessful();
            // execSQL reports no row count, so true means only that the statement ran without an
            // exception, even if no row had that id.
            LogUtils.i("updata---success");
            is = true;
        } catch (Exception e) {
            LogUtils.i("updata---fail");
        }finally {
            database.endTransaction();
        }
        database.close();
        LogUtils.i("upda---"+is);
        return is;
    }

    /**
     * 插入或更新数据
     */
    public boolean execSQL(VideoInfo videoInfo, RelativeHouseInfo.Data houseData) {
        boolean is = false;
        SQLiteDatabase database = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),Context.MODE_PRIVATE,null);
        String sql = "SELECT  * FROM history "
                + " "
                + " where "
                + " type " + " ='video'"+" AND id = ?";
        Cursor query = database.rawQuery(sql,new String[]{String.valueOf(videoInfo.name)});
        // A video row with this name sends the draft to updateVideoDate, otherwise to
        // insertVideoDate. Each of those opens and closes its own database handle while this
        // cursor is still open, and this handle is closed afterwards.
        if (query.getCount() > 0) {
            is = updateVideoDate(videoInfo,houseData);
        }else {
            is = insertVideoDate(videoInfo,houseData);
        }

        query.close();
        database.close();
        LogUtils.i("execSQL---"+is);
        return is;
    }
}
