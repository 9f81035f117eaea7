package com.brarinor.znzf.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.ChatMsgEntity;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeiChatDao {
    private Context context;

    public static final String draftHtmlStr = "<font color=#e82837>[草稿]</font> ";
    public static final String unread_tag = "<unread>";

    public WeiChatDao(Context context){
        this.context=context;
    }
    /**
     * 加载指定的数据
     * @param indate
     * @param toid 目标的uniqueid
     * @param toname
     * @param tourl
     * @param fromname
     * @param fromurl
     * @param start 消息打开时SELECT 的 OFFSET
     * @param number 消息打开时SELECT 的 LIMIT
     */
    public List<ChatMsgEntity> showData(String indate,String toid
            ,String toname,String tourl,String fromname,String fromurl,int start,int number) {
        List<ChatMsgEntity> chats=new ArrayList<ChatMsgEntity>();

        SQLiteDatabase db=context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Activity.MODE_PRIVATE, null);
        Cursor datac ;

        if(indate==null){
            String sql = "update chatmsg set title=replace(title,?,'') WHERE (towxno=? or towxno='') and fromwxno = ? and title like ?";
            //设置消息界面消息已读
            LogUtils.i("updateSql::"+sql);
            db.execSQL(sql, new Object[]{unread_tag, String.valueOf(SharedPreferencesUtil.getString(context, "USERID")), String.valueOf(toid), unread_tag + "%"});

            LogUtils.i("sql::"+SharedPreferencesUtil.getString(context, "USERID"));
            LogUtils.i("SELECT  * FROM chatmsg WHERE (towxno='" + SharedPreferencesUtil.getString(context, "USERID") + "' or towxno='') and fromwxno = ? "
                      +" ORDER BY indate desc limit ? offset ?");
            datac = db.rawQuery("SELECT  * FROM chatmsg WHERE (towxno=? or towxno='') and fromwxno = ? "
                    +" ORDER BY indate desc limit ? offset ?", new String[]{String.valueOf(SharedPreferencesUtil.getString(context, "USERID")),toid,String.valueOf(number),String.valueOf(start)});

        }else{
            datac = db.rawQuery("SELECT  * FROM chatmsg WHERE (towxno=? or towxno='') and fromwxno = ? "
                    + "and indate < ? ORDER BY indate desc limit ? offset ?", new String[]{String.valueOf(SharedPreferencesUtil.getString(context, "USERID")),toid,indate,String.valueOf(number),String.valueOf(start)});
            LogUtils.i("sql::SELECT  * FROM chatmsg WHERE (towxno='" + SharedPreferencesUtil.getString(context, "USERID") + "' or towxno='') and fromwxno = '" + toid + "' "
                    + "and indate < '"+ indate + "' ORDER BY indate desc limit '"+String.valueOf(number)+"' offset '"+String.valueOf(start)+"'");
        }

        while (datac.moveToNext()) {
            String itype = datac.getString(datac.getColumnIndex("itype"));

            String fromwxno_d = datac.getString(datac.getColumnIndex("fromwxno"));//消息来源HFZY用户
            String fromname_d = datac.getString(datac.getColumnIndex("fromname"));
            String toid_d = datac.getString(datac.getColumnIndex("toid"));//消息来源客户编号
            String towxno_d = datac.getString(datac.getColumnIndex("towxno"));
            String toname_d = datac.getString(datac.getColumnIndex("toname"));
            String info = datac.getString(datac.getColumnIndex("info"));
            String indate_d = datac.getString(datac.getColumnIndex("indate"));
            String title = datac.getString(datac.getColumnIndex("title"));
            if(title!=null){
                if(title.indexOf(unread_tag)==0){
                    title = title.replace(unread_tag,"");
                }
            }
            String infotype = datac.getString(datac.getColumnIndex("infotype"));
            String fromid_d = datac.getString(datac.getColumnIndex("fromid"));

            ChatMsgEntity entity = new ChatMsgEntity();

            entity.setMsgTempId(System.currentTimeMillis()+datac.getPosition());

            entity.setDate(indate_d.substring(0,16));
            entity.setInputdate(indate_d);

            if (itype.equals("1")) {
                entity.setMsgType(true);
                entity.setSoundType(infotype.equals("2"));
                entity.setContentType(infotype);
                entity.setName(toname);
                entity.setPicurl(tourl);
                entity.setTitle(title);
                entity.specialMsg = URLDecoder.decode(title);
            } else if (itype.equals("2")) {
                entity.setMsgType(false);
                entity.setSoundType(infotype.equals("2"));
                entity.setContentType(infotype);
                entity.setName(fromname);
                entity.setPicurl(fromurl);
                entity.setTitle(title);
                entity.specialMsg = Uri.decode(title);
            } else if (itype.equals("3")) {
                entity.setMsgType(false);
                entity.setSoundType(infotype.equals("2"));
                entity.setContentType(infotype);
                entity.setName(fromname);
                entity.setPicurl(fromurl);
                entity.setTitle(title);
                entity.specialMsg = Uri.decode(title);
            }
            entity.setText(info);
            entity.setSend(false);
            entity.setSuccSend(true);
            entity.setCustwxno(fromwxno_d);
            entity.setMywxno(SharedPreferencesUtil.getString(context, "WXNO"));
            entity.setCustUniqueId(fromid_d);
            chats.add(0,entity);
        }
        datac.close();
        db.close();
        return chats;
    }

    public boolean checkTimeOut(String fromwxno){
        boolean isTimeOut=false;
        float offsetTime = 0f;
        SQLiteDatabase db=context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Activity.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery(" select (julianday(strftime('%Y-%m-%d %H:%M',datetime('now','localtime')))"
                +"-julianday( datetime(subStr(indate,0,20))))*24 *60 as offsetTime,itype "
                +" from chatmsg where (towxno=? or towxno='') and fromwxno = ?"
                +" order by indate desc limit 1 offset 0",new String[]{String.valueOf(SharedPreferencesUtil.getString(context, "USERID")), String.valueOf(fromwxno)});
        if (cursor.moveToFirst()) {
            float lastOffset;
            try{
                String s = cursor.getString(cursor.getColumnIndex("offsetTime"));
                lastOffset = !s.equals("") ? Float.valueOf(s) : 0f;
            }catch(Exception e){
                cursor.close();
                db.close();
                //最近没有通信记录
                if(offsetTime>=3f){
                    isTimeOut = true;
                }else{
                    isTimeOut = false;
                }
                return isTimeOut;
            }

            try{
                String itype = cursor.getString(cursor.getColumnIndex("itype"));
                if(itype.equals("2")){ //sre消息
                    offsetTime = lastOffset;
                }
            }catch(Exception e){
                offsetTime = lastOffset;
            }

        }
        cursor.close();
        db.close();
        //最近没有通信记录
        if(offsetTime>=3f){
            isTimeOut = true;
        }else{
            isTimeOut = false;
        }
        return isTimeOut;
    }

    public String getDraft(String userId){
        String draft = "";
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Activity.MODE_PRIVATE, null);
        String sql = "select info from chatperson "
                + " where wxno=?"
                + " and userId=? ";
        try {
            Cursor cursor = db.rawQuery(sql,
                    new String[]{String.valueOf(SharedPreferencesUtil.getString(MyApplication.getContext(), "USERID")), String.valueOf(userId)});
            if (cursor.moveToFirst()) { //如果有草稿在数据库
                String infoText = cursor.getString(cursor.getColumnIndex("info"));
                if (infoText.indexOf(draftHtmlStr)==0){ //如果infoText以草稿标签开头
                    draft = infoText.replace(draftHtmlStr, "");
                }
            }
        } catch (Exception e) {//如果没有获取到数据就什么也不干
        }
        return draft;
    }

    public Intent checkDraft(String m,String userId){
        String draft = m;
        Intent intent = new Intent("com.brarinor.znzf.DRAFT_MESSAGE_RECEIVED_ACTION");
        intent.putExtra("USERID",userId);

        String insql;
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Activity.MODE_PRIVATE, null);
        if(draft==null||draft.equals("")){ //没有草稿
            Cursor cursor = db.rawQuery(" select info,indate,infotype "+
                    " from chatmsg where (towxno=? or towxno='') and fromwxno = ?"+
                    " order by indate desc limit 1 offset 0",new String[]{String.valueOf(SharedPreferencesUtil.getString(context, "USERID")), String.valueOf(userId)});
            String info = "";
            if (cursor.moveToFirst()) {
                //获取信息
                try{
                    String infoindb = cursor.getString(cursor.getColumnIndex("info"));
                    String indate = cursor.getString(cursor.getColumnIndex("indate"));
                    String infotype = cursor.getString(cursor.getColumnIndex("infotype"));
                    info = ChatUtils.getHintText(infoindb,infotype);

                    insql = "update chatperson set info=?,modidate=? "
                            +" where wxno=?"
                            +"and userId=? ";
                    db.execSQL(insql, new Object[]{info, indate, SharedPreferencesUtil.getString(MyApplication.getContext(),"USERID"), userId});
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    cursor.close();
                    db.close();
                }
            }else{ //没查到最新聊天记录
                try{
                    info = "_crt_chat_";
                    //聊天信息还未存在缓存   放一个空的
                    insql = "update chatperson set info='"+"_crt_chat_"+"' "
                            +" where wxno=?"
                            +" and userId=? ";
                    db.execSQL(insql, new Object[]{String.valueOf(SharedPreferencesUtil.getString(MyApplication.getContext(),"USERID")), String.valueOf(userId)});
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    cursor.close();
                    db.close();
                }
            }
            draft = info;
        }else{//有草稿
            draft = draftHtmlStr + draft; //把草稿标签加上去
            insql = "update chatperson set info=? "
                    +" where wxno=?"
                    +"and userId=? ";
            db.beginTransaction();
            try {
                db.execSQL(insql, new Object[]{draft, SharedPreferencesUtil.getString(MyApplication.getContext(),"USERID"), userId});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            db.close();
        }
        intent.putExtra("DRAFT",draft);
        return intent;
    }

    /**
     * 清除180天之前的消息
     */
    public void clear(){
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Activity.MODE_PRIVATE, null);
        String tableNam = "chatmsg";
        String deleteTbale = " indate < ?";
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date());
        cd.add(Calendar.DAY_OF_YEAR, -180);
        Date date = cd.getTime();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String result = s.format(date);

        db.delete(tableNam,deleteTbale,new String[]{result});
        db.close();
    }


    //获取数量
    public int getCountTotal(String userId){
        SQLiteDatabase db=context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Activity.MODE_PRIVATE, null);
        Cursor userc = db.rawQuery("SELECT  count(*) " +
                "from chatmsg where towxno=?" +
                " and fromwxno=?", new String[]{String.valueOf(SharedPreferencesUtil.getString(context, "USERID")), String.valueOf(userId)});
        String total = "";
        while (userc.moveToNext()) {
            total = userc.getString(0);
        }
        userc.close();

        db.close();
        return Integer.parseInt(total);
    }
}
