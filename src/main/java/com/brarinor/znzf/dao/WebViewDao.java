/*
 * Saves a logged-in user's profile from a server JSON reply into the single-row userinfo table of
 * the app's private SQLite database, and copies the fields into shared preferences. SaveLogin
 * reads a raw JSON object with org.json. saveInfo maps the JSON onto RegEntity with Gson, fires a
 * network request with the user id, then either stores the user and broadcasts a login intent or,
 * when no phone number is present, opens the phone-binding screen. Both methods delete every
 * userinfo row before inserting, and each call opens and closes its own database handle.
 */
package com.brarinor.znzf.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.jsonUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Arrays;

public class WebViewDao {
    /**
     * Used for the database, string resources, preferences, the broadcast and starting the binding
     * activity.
     */
    public Context context;

    public WebViewDao(Context context){
        this.context=context;
    }

    /**
     * String.valueOf turns a null reference into "null", which is mapped to "" so a missing value
     * stores as an empty column. org.json's getString returns the text "null" for a JSON null, so
     * that becomes "" too. A genuine string "null" is also blanked.
     */
    private static String columnValue(Object value) {
        String text = String.valueOf(value);
        return "null".equals(text) ? "" : text;
    }

    /**
     * getString throws JSONException for a missing key. The catch below swallows it, so a key
     * missing while the array is built leaves the table untouched.
     */
    public void SaveLogin(String resKey){
        SQLiteDatabase db=context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Activity.MODE_PRIVATE, null);
        String[] logininfo;
        try{
            JSONTokener jsonParser = new JSONTokener(resKey);
            // The cast assumes the top-level value is an object. An array or bare value throws
            // ClassCastException, which the catch also absorbs.
            JSONObject person = (JSONObject) jsonParser.nextValue();
            // SALES users get a twelfth value, hfzyCityId, which goes into column f1. Other users
            // get eleven values.
            if(person.getString("userType").equals("SALES")){
                logininfo=new String[]{columnValue(person.getString("id")), columnValue(person.getString("encrypt")), columnValue(person.getString("userName")),
                        columnValue(person.getString("enrollNumber")), columnValue(person.getString("userType")), columnValue(person.getString("photo")), columnValue(person.getString("phone")), columnValue(AppUtils.getJpushID(context)),
                        columnValue(person.getString("sex")), columnValue(person.getString("place")), columnValue(person.getString("departmentName")), columnValue(person.getString("hfzyCityId"))};
            }else{
                logininfo=new String[]{columnValue(person.getString("id")), columnValue(person.getString("encrypt")), columnValue(person.getString("userName")),
                        columnValue(person.getString("enrollNumber")), columnValue(person.getString("userType")), columnValue(person.getString("photo")), columnValue(person.getString("phone")), columnValue(AppUtils.getJpushID(context)),
                        columnValue(person.getString("sex")), columnValue(person.getString("place")), columnValue(person.getString("departmentName"))};
            }
            LogUtils.d(Arrays.toString(logininfo));
            // The array always has 11 or 12 entries, so this block always runs once parsing
            // succeeds.
            if (logininfo.length > 0) {
                db.beginTransaction();
                // Delete and insert share one transaction. The table ends up holding either just
                // the new row or, if the insert fails, its previous contents.
                db.execSQL(" delete from userinfo");
                // The placeholder count must equal the array length: twelve here and eleven in the
                // other branch. A mismatch makes execSQL throw.
                if(person.getString("userType").equals("SALES")){
                    db.execSQL("INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName,f1)"
                            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", logininfo);
                }else{
                    db.execSQL("INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName)"
                            + " VALUES (?,?,?,?,?,?,?,?,?,?,?)", logininfo);
                }
                db.setTransactionSuccessful();
            }
            // These preferences take raw getString results, not columnValue output, so a JSON null
            // is saved here as the text "null". They run after setTransactionSuccessful, so the
            // row still commits in finally even if one of these lines throws.
            SharedPreferencesUtil.saveString(context, "NAME", person.getString("userName"));
            SharedPreferencesUtil.saveString(context, "USERCODE", person.getString("enrollNumber"));
            SharedPreferencesUtil.saveString(context, "STATUS", person.getString("userType"));
            SharedPreferencesUtil.saveString(context, "ICO", person.getString("photo"));
            SharedPreferencesUtil.saveString(context, "SEX", String.valueOf(person.getString("sex")));
            SharedPreferencesUtil.saveString(context, "PLACE", person.getString("place"));
            SharedPreferencesUtil.saveString(context, "PHONE",person.getString("phone"));
            SharedPreferencesUtil.saveString(context, "ENCRYPT",person.getString("encrypt"));
            SharedPreferencesUtil.saveString(context, "USERID", String.valueOf(person.getString("id")));
            SharedPreferencesUtil.saveString(context, "UPDATE_PUT_PROPERTY_PHONE", String.valueOf(person.getString("phone")));
            // For non-SALES users this key is not touched, so any earlier value remains.
            if(person.getString("userType").equals("SALES")){
                SharedPreferencesUtil.saveString(context, "KEY_HFZYCITYID", String.valueOf(person.getString("hfzyCityId")));
            }
        }catch (Exception e){
            // Failures are only printed, so the caller cannot tell whether anything was saved.
            e.printStackTrace();
        }finally {
            // the transaction is only open if parsing got far enough to begin it
            if (db.inTransaction()) {
                // endTransaction commits if setTransactionSuccessful was reached and rolls back
                // otherwise.
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * Nothing here catches exceptions, so parse, database or null errors propagate to the caller.
     * If regInfo is empty, Gson returns null and the getId call below fails.
     */
    public void saveInfo(String regInfo){
        Gson gson = new Gson();
        RegEntity regEntity = gson.fromJson(regInfo, RegEntity.class);
        Log.i("tag","短信登录地址121："+String.valueOf(regEntity.getId()));
        // The request is made with the id before the phone check, so it runs in both branches.
        jsonUtils.RequestNetwork(context, String.valueOf(regEntity.getId()));
        if(regEntity.getPhone()!=null&&!regEntity.getPhone().isEmpty()){
            // Thirteen values are built: f1 receives hfzyCityId and f2 the password, and
            // columnValue blanks any nulls. The length check below is therefore always true.
            String[] values = new String[]{columnValue(regEntity.getId()), columnValue(regEntity.getEncrypt()), columnValue(regEntity.getUserName()),
                    columnValue(regEntity.getEnrollNumber()), columnValue(regEntity.getUserType()),
                    columnValue(regEntity.getPhoto()), columnValue(regEntity.getPhone()), columnValue(regEntity.getPushToken()), columnValue(regEntity.getSex()), columnValue(regEntity.getPlace()),
                    columnValue(regEntity.getDepartmentName()), columnValue(regEntity.getHfzyCityId()), columnValue(regEntity.getPassWord())};
            if (values.length > 0) {
                // open_db is true only between here and the reset after db.close(). If an
                // exception occurs in between, it stays true.
                SharedPreferencesUtil.saveBoolean(context, "open_db", true);
                LogUtils.i("share%%%");
                SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Activity.MODE_PRIVATE, null);
                db.beginTransaction();
                LogUtils.i("登录sql");
                db.execSQL(" delete from userinfo");
                db.execSQL("INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName,f1,f2)"
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
                // The transaction is marked successful but stays open, so the query below reads
                // the just-inserted row. The commit happens at endTransaction.
                db.setTransactionSuccessful();

                // Preferences are filled from the stored row, so they hold columnValue output (""
                // instead of "null"), unlike SaveLogin.
                Cursor userc = db.rawQuery("SELECT  * FROM userinfo", null);
                // On a new cursor, moveToNext lands on the first row. After the delete and insert
                // there is exactly one row.
                if (userc.moveToNext()) {
                    SharedPreferencesUtil.saveString(context, "USERID", userc.getString(userc.getColumnIndex("id")));
                    SharedPreferencesUtil.saveString(context, "NAME", userc.getString(userc.getColumnIndex("userName")));
                    SharedPreferencesUtil.saveString(context, "USERCODE", userc.getString(userc.getColumnIndex("enrollNumber")));
                    SharedPreferencesUtil.saveString(context, "STATUS", userc.getString(userc.getColumnIndex("userType")));
                    SharedPreferencesUtil.saveString(context, "ICO", userc.getString(userc.getColumnIndex("photo")));
                    SharedPreferencesUtil.saveString(context, "SEX", userc.getString(userc.getColumnIndex("sex")));
                    SharedPreferencesUtil.saveString(context, "PLACE", userc.getString(userc.getColumnIndex("place")));
                    SharedPreferencesUtil.saveString(context, "PHONE", userc.getString(userc.getColumnIndex("phone")));
                    SharedPreferencesUtil.saveString(context, "ENCRYPT", userc.getString(userc.getColumnIndex("encrypt")));
                    // f2 holds the password and f1 the city id, matching the insert column order
                    // above.
                    SharedPreferencesUtil.saveString(context, "KEY_PASSWORD", userc.getString(userc.getColumnIndex("f2")));
                    SharedPreferencesUtil.saveString(context, "KEY_HFZYCITYID", userc.getString(userc.getColumnIndex("f1")));
                    SharedPreferencesUtil.saveString(context, "UPDATE_PUT_PROPERTY_PHONE", userc.getString(userc.getColumnIndex("phone")));
                    SharedPreferencesUtil.saveString(context, "USER_STATUSTYPE", "已注册");
                    // These flags have no userinfo columns, so they are read straight from the
                    // parsed entity.
                    SharedPreferencesUtil.saveBoolean(context,"KEY_AUTHSEARCH", regEntity.authSearch);
                    SharedPreferencesUtil.saveString(context,"KEY_HFZYUSERID", regEntity.hfzyUserId);
                    SharedPreferencesUtil.saveBoolean(context,"isCloudcall", regEntity.isCloudcall);
                    SharedPreferencesUtil.saveBoolean(context,"isInitcard", regEntity.isInitcard);
                    SharedPreferencesUtil.saveBoolean(context,"isWhitelist", regEntity.isWhitelist);
                    SharedPreferencesUtil.saveBoolean(context,"isShowStatement", regEntity.isShowStatement);
                    String userEncrypt = regEntity.getEncrypt();
                    SharedPreferencesUtil.saveString(context, "userEncrypt", userEncrypt);
                    LogUtils.i("登录用户名：" + SharedPreferencesUtil.getString(context, "USERCODE"));
                }
                // The commit happens here, before the cursor is closed.
                db.endTransaction();
                userc.close();
                db.close();
                LogUtils.i("share^^^^^^^^^^");
                SharedPreferencesUtil.saveBoolean(context, "open_db", false);
            }
            // The broadcast is sent only in the phone branch, after the data is written, whether
            // or not the cursor found a row.
            Intent LoadingIntent = new Intent("com.brarinor.znzf.Login");
            context.sendBroadcast(LoadingIntent);
        }else{
            // With no phone number nothing is stored. The binding screen gets a source tag,
            // WebViewActivity as the class extra, and the encrypt value from the reply.
            Intent bindIntent=new Intent(context, BindPhoneActivity.class);
            bindIntent.putExtra("from","");
            bindIntent.putExtra("where","LoginActivity_third");
            bindIntent.putExtra("class", WebViewActivity.class);
            bindIntent.putExtra("encrypt",regEntity.getEncrypt());
            context.startActivity(bindIntent);
        }
    }
}
