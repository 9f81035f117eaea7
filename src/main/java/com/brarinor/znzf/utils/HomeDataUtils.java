/*
 * Resolves the user's current city into shared preferences and refreshes the local SQLite area,
 * plate and parameter tables from the server. initJpushID registers the push ID (and the logged-in
 * user, if any), then calls setCity, which sets the static dao and lastCity that the instance
 * methods depend on. DownRegion stores the city's areas and plates. After a successful parse it
 * calls DownParam, which fills paramtable and broadcasts refresh_map_data, and downNewParam, which
 * saves code items through the DAO layer, both for lastCity. The static httpUtils client is
 * shared: initJpushID installs an SSL-configured one, and the download methods build a plain one
 * only if none exists yet.
 */
package com.brarinor.znzf.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.model.LatLng;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.dao.FristDao;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.para.CodeItemPara;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HomeDataUtils {
    /**
     * City name with "市" removed, assigned only in setCity and read by DownRegion to build its
     * follow-up requests; it stays null until initJpushID has run.
     */
    private static String lastCity ;
    /**
     * Created in initJpushID; setCity dereferences it directly, so setCity is only reachable after
     * that assignment.
     */
    private static FristDao dao;
    /**
     * Per-instance progress dialog; each download dismisses the current one and replaces it, so
     * only the latest request's dialog is held here.
     */
    private Dialog loadingDialog;
    /**
     * Shared HTTP client; initJpushID replaces it on every call with one configured by SSLFactory.
     */
    private static HttpUtils httpUtils;
    /**
     * 初始化推送Id
     *
     * @param context
     */
    public static void initJpushID(final Context context) {
        // The DAO is built from MyApplication.getActivity() rather than the passed context, and
        // both statics are rebuilt on each call.
        dao = new FristDao(MyApplication.getActivity());
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        String registrationId = AppUtils.getJpushID();
        LogUtils.i("极光id" + registrationId);
        final String lng = SharedPreferencesUtil.getString(context, "USER_USERSLNG");
        final String lat = SharedPreferencesUtil.getString(context, "USER_USERSLAT");
        // With an empty registration ID, both registration requests are skipped, but the city
        // setup and the downInfo flag below still run.
        if (!registrationId.equals("")) {
            // The MD5 digest is appended straight after the base URL, followed by the query
            // parameters; lng and lat come from the saved user location keys and are concatenated
            // without encoding.
            String url = IP.REGISTER_JPUSH + MD5Utils.md5("ihkapp_web") + "&appType=android&lng=" + lng + "&lat=" + lat +
                    "&pushToken=" + registrationId + "&versionNo=" + AppUtils.getVersionCode(context);
            LogUtils.i("注册极光ID::" + url);
            MainActivity.registerPhone(context, url, "");
            final String userId = SharedPreferencesUtil.getString(context, "USERID");
            // The second request is sent only when a non-empty USERID is stored, and it is tagged
            // "isLogin" so registerPhone can tell the two requests apart.
            if (userId != null && !userId.equals("")) {
                String url1 = IP.getPutPropertyFromZY + MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(context, "USERID") + "&encrypt="
                        + SharedPreferencesUtil.getString(context, "ENCRYPT");
                // the encrypt token is kept out of the log
                LogUtils.i("从置业端获取盘源::" + IP.getPutPropertyFromZY + MD5Utils.md5("ihkapp_web") + "&usersId=" + userId, "isLogin");
                MainActivity.registerPhone(context, url1, "isLogin");
            }
        }

        // Runs after registration; it needs the dao assigned at the top of this method.
        setCity(context);
        // Records whether the network was reachable at initialisation time; the flag is written on
        // every call, never left stale.
        if (AppUtils.isNetworkAvailable(context)) {
            SharedPreferencesUtil.saveBoolean(context, "downInfo", true);
        } else {
            SharedPreferencesUtil.saveBoolean(context, "downInfo", false);
        }

    }

    /**
     * 初始化
     *
     * @param context
     */
    private static void setCity(Context context) {
        // "city" is trimmed and has "市" stripped, e.g. " 广州市" becomes "广州"; "LastCity" only has
        // "市" stripped, not trimmed.
        String lastCity1 = SharedPreferencesUtil.getString(context, "city").trim().replace("市", "");
        lastCity = SharedPreferencesUtil.getString(context, "LastCity").replace("市", "");
        // Order of precedence: a saved LastCity wins; otherwise an empty city gets the defaults;
        // otherwise a city the dao knows (id not 0) is adopted; otherwise the defaults again.
        if (!lastCity.equals("")) {

            // Writes back the stripped form, so later reads of LastCity and city agree.
            SharedPreferencesUtil.saveString(context, "LastCity", lastCity);
            new FristDao(context).getCityId(lastCity);
            LogUtils.i("city::" + lastCity1);
            SharedPreferencesUtil.saveString(context, "city", lastCity);

            // The ID and coordinates are stored as strings by concatenation, e.g. longitude 113.3
            // becomes "113.3". This branch writes neither district nor cityUrl, unlike the other
            // three.
            SharedPreferencesUtil.saveString(context, "CityID", dao.getCityId(lastCity) + "");
            LatLng latLng = dao.getCityLatLng(lastCity);
            SharedPreferencesUtil.saveString(context, "CityLng", latLng.longitude + "");
            SharedPreferencesUtil.saveString(context, "CityLat", latLng.latitude + "");

            if (!lastCity1.equals(lastCity)) {

            } else {


            }
        } else if (lastCity1.equals("")) {

            // An empty stored city falls back to fixed values for city, LastCity, district,
            // CityID, coordinates and cityUrl; the final else writes the same set.
            SharedPreferencesUtil.saveString(context, "city", "广州");
            SharedPreferencesUtil.saveString(context, "LastCity", "广州");
            SharedPreferencesUtil.saveString(context, "district", "天河区");
            SharedPreferencesUtil.saveString(context, "CityID", "1");
            SharedPreferencesUtil.saveString(context, "CityLng", "113.30765");
            SharedPreferencesUtil.saveString(context, "CityLat", "23.120049");
            SharedPreferencesUtil.saveString(context, "cityUrl", IP.cityUrl);

        } else if (dao.getCityId(lastCity1) != 0) {

            // Reached only when LastCity was empty, so the static lastCity stays empty here, and a
            // later DownRegion sends its follow-up requests with an empty city name.
            SharedPreferencesUtil.saveString(context, "LastCity", lastCity1);
            new FristDao(context).getCityId(lastCity1);
            LogUtils.i("city::" + lastCity1);
            SharedPreferencesUtil.saveString(context, "city", lastCity1);

            SharedPreferencesUtil.saveString(context, "CityID", dao.getCityId(lastCity1) + "");
            LatLng latLng = dao.getCityLatLng(lastCity1);
            SharedPreferencesUtil.saveString(context, "CityLng", latLng.longitude + "");
            SharedPreferencesUtil.saveString(context, "CityLat", latLng.latitude + "");
            SharedPreferencesUtil.saveString(context, "cityUrl", IP.cityUrl);

        } else {

            // The city name is unknown to the local table (its id lookup returned 0), so the same
            // defaults as the empty case are used.
            SharedPreferencesUtil.saveString(context, "city", "广州");
            SharedPreferencesUtil.saveString(context, "LastCity", "广州");
            SharedPreferencesUtil.saveString(context, "district", "天河区");
            SharedPreferencesUtil.saveString(context, "CityID", "1");
            SharedPreferencesUtil.saveString(context, "CityLng", "113.30765");
            SharedPreferencesUtil.saveString(context, "CityLat", "23.120049");
            SharedPreferencesUtil.saveString(context, "cityUrl", IP.cityUrl);

        }

    }

    //查询区域板块接口
    public void DownRegion(final Context context, String url) {
        // Offline calls do nothing at all: no dialog and no message.
        if (AppUtils.isNetworkAvailable(context)) {
            // Closes a still-visible dialog from an earlier request before showing a new one.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            loadingDialog.show();
            // Keeps this request's dialog, because DownParam, called from onSuccess, replaces the
            // loadingDialog field; the final dismissal must target this one.
            final Dialog regionDialog = loadingDialog;
            // Without initJpushID having run, a plain client with no SSL configuration is created
            // here.
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }

            LogUtils.i("参数表" + url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.showShort("加载失败！");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Turns an empty-string plateInfo into an empty array literal, so the
                    // JSONArray built from it later parses to zero plates instead of failing.
                    String result1 = responseInfo.result.replace("\"plateInfo\":\"\"", "\"plateInfo\":[]");
                    try {
                        JSONObject jo1 = (JSONObject) new JSONTokener(result1).nextValue();
                        // Only a result of 10000 goes on; the DownRegion success flag is saved
                        // before the data itself is parsed.
                        if (jo1.getInt("result") == 10000) {
                            SharedPreferencesUtil.saveString(context, "DownRegion", "Success");
                            try {
                                JSONArray array = jo1.getJSONArray("data");
                                List<Object[]> sql = new ArrayList<Object[]>();
                                // Only the first element of data is read: it supplies the city
                                // coordinates and the areaInfo list.
                                if (array.length() > 0) {
                                    String str0 = String.valueOf(array.get(0));
                                    JSONObject jo3 = (JSONObject) new JSONTokener(str0).nextValue();
                                    SharedPreferencesUtil.saveString(context, "CityLng", jo3.getString("lng"));
                                    SharedPreferencesUtil.saveString(context, "CityLat", jo3.getString("lat"));
                                    JSONArray arr = jo3.getJSONArray("areaInfo");
                                    String cityId = "";

                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject jo2 = arr.getJSONObject(i);

                                        // Areas with a negative id are stored with the last four
                                        // columns null; others carry lng, lat, plateLng and
                                        // plateLat.
                                        if (jo2.getInt("id") < 0) {

                                            // Row order matches the insert column list: codeid,
                                            // id, itype, seqNo, name, parentid, lng, lat,
                                            // childlng, childlat. For id 12, codeid is "area_12",
                                            // and an empty seqNo becomes "0" and then 0.
                                            sql.add(new Object[]{"area" + "_" + jo2.getString("id"), toSqlNumber(jo2.getString("id")), "area",
                                                    toSqlNumber(replaceToZero(jo2.getString("seqNo"))), jo2.getString("areaName"),
                                                    toSqlNumber(jo2.getString("cityId")), null, null, null, null});
                                            // A shop area gets a second row with itype "wd" and
                                            // codeid "wd_<id>", copying the area's values.
                                            if (jo2.getBoolean("isShop")) {

                                                sql.add(new Object[]{"wd" + "_" + jo2.getString("id"), toSqlNumber(jo2.getString("id")), "wd",
                                                        toSqlNumber(replaceToZero(jo2.getString("seqNo"))), jo2.getString("areaName"),
                                                        toSqlNumber(jo2.getString("cityId")), null, null, null, null});
                                            }
                                        } else {

                                            sql.add(new Object[]{"area" + "_" + jo2.getString("id"), toSqlNumber(jo2.getString("id")), "area",
                                                    toSqlNumber(replaceToZero(jo2.getString("seqNo"))), jo2.getString("areaName"),
                                                    toSqlNumber(jo2.getString("cityId")), toSqlNumber(jo2.getString("lng")), toSqlNumber(jo2.getString("lat")),
                                                    toSqlNumber(jo2.getString("plateLng")), toSqlNumber(jo2.getString("plateLat"))});
                                            if (jo2.getBoolean("isShop")) {

                                                sql.add(new Object[]{"wd" + "_" + jo2.getString("id"), toSqlNumber(jo2.getString("id")), "wd",
                                                        toSqlNumber(replaceToZero(jo2.getString("seqNo"))), jo2.getString("areaName"),
                                                        toSqlNumber(jo2.getString("cityId")), toSqlNumber(jo2.getString("lng")), toSqlNumber(jo2.getString("lat")),
                                                        toSqlNumber(jo2.getString("plateLng")), toSqlNumber(jo2.getString("plateLat"))});
                                            }
                                        }
                                        // Overwritten on each area, so the last area's cityId is
                                        // what gets saved; with no areas, an empty string is
                                        // saved.
                                        cityId = jo2.getString("cityId");
                                        if (!arr.getJSONObject(i).getString("plateInfo").equals("null")) {

                                            // Plate rows use codeid "plate_<areaId>_<plateId>",
                                            // e.g. area 12 with plate 5 gives "plate_12_5", with
                                            // the area id as parentid; negative plate ids get null
                                            // coordinates, the others get lng, lat, estateLng and
                                            // estateLat.
                                            JSONArray arr1 = new JSONArray(arr.getJSONObject(i).getString("plateInfo"));

                                            for (int j = 0; j < arr1.length(); j++) {
                                                JSONObject jo4 = arr1
                                                        .getJSONObject(j);
                                                if (jo4.getInt("id") < 0) {
                                                    sql.add(new Object[]{"plate" + "_" + jo2.getString("id") + "_" + String.valueOf(jo4.getInt("id")), jo4.getInt("id"), "plate",
                                                            toSqlNumber(replaceToZero(jo4.getString("seqNo"))), jo4.getString("plateName"), toSqlNumber(jo2.getString("id")),
                                                            null, null, null, null});
                                                } else {
                                                    sql.add(new Object[]{"plate" + "_" + jo2.getString("id") + "_" + String.valueOf(jo4.getInt("id")), jo4.getInt("id"), "plate",
                                                            toSqlNumber(replaceToZero(jo4.getString("seqNo"))), jo4.getString("plateName"), toSqlNumber(jo2.getString("id")),
                                                            toSqlNumber(jo4.getString("lng")), toSqlNumber(jo4.getString("lat")),
                                                            toSqlNumber(jo4.getString("estateLng")), toSqlNumber(jo4.getString("estateLat"))});
                                                }
                                            }
                                        }

                                    }

                                    // Saved even when no rows were collected.
                                    SharedPreferencesUtil.saveString(context, "CityID", cityId);

                                    // The table is touched only when at least one row was parsed,
                                    // so an empty areaInfo leaves the old rows in place and
                                    // triggers no follow-up requests.
                                    if (sql.size() > 0) {
                                        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), 0, null);
                                        // The delete and the inserts share one transaction. If any
                                        // statement throws, the exception is swallowed,
                                        // setTransactionSuccessful is skipped, and endTransaction
                                        // rolls back, so the old area, plate and wd rows survive.
                                        db.beginTransaction();
                                        try {
                                            db.execSQL(" delete from  " + "areaplate" + " where itype = 'area' or itype='plate' or itype='wd'");
                                            for (Object[] args : sql) {
                                                db.execSQL("INSERT INTO " + "areaplate" + "(codeid,id,itype,seqNo," + "name" + ",parentid,lng,lat,childlng,childlat" + ") VALUES (?,?,?,?,?,?,?,?,?,?)", args);
                                            }
                                            db.setTransactionSuccessful();
                                        } catch (Exception e) {
                                        } finally {
                                            db.endTransaction();
                                        }
                                        db.close();

                                        // Both follow-up downloads run even if the transaction
                                        // rolled back. They use the static lastCity rather than
                                        // the cityId just saved, and pass an empty type.
                                        DownParam(context, IP.SELECT_TYPE + MD5Utils.md5("ihkapp_web") + "&type=&cityName=" + lastCity);
                                        downNewParam(lastCity);
                                    }

                                }
                            } catch (JSONException e) {
                                // A missing or mistyped field aborts the whole parse, so nothing
                                // is written to the database.
                                loadingDialog.dismiss();
                                ToastUtils.showShort("加载失败！");
                                e.printStackTrace();
                            }
                        } else {
                            // A result other than 10000 only shows a message; the dialog is closed
                            // by the dismissal at the end.
                            ToastUtils.showShort("区域参数异常！");
                        }
                    } catch (JSONException e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showShort("加载失败！");
                        e.printStackTrace();
                    } catch (Exception e) {

                    }
                    // Runs on every successful HTTP response, whatever the parse outcome, and
                    // closes this request's own dialog.
                    if (regionDialog != null) {
                        regionDialog.dismiss();
                    }
                }
            });
        }

    }

    //查询参数表接口
    public void DownParam(final Context context, String url) {

        if (AppUtils.isNetworkAvailable(context)) {

            // Unlike DownRegion, any existing dialog is dismissed without checking whether it is
            // showing; when called from DownRegion, this replaces the field that DownRegion's
            // callback still refers to.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            loadingDialog.show();
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            final String url2 = AppUtils.checkurl(url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url2, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("加载失败！");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject jo1 = (JSONObject) new JSONTokener(result).nextValue();
                        // The same success code as DownRegion; the DownParam flag is saved before
                        // parsing.
                        if (jo1.getInt("result") == 10000) {
                            SharedPreferencesUtil.saveString(context, "DownParam", "Success");
                            // The data value is an object whose keys name groups, each mapped to
                            // an array of code items.
                            String str = jo1.getString("data");
                            try {
                                JSONObject jo2 = (JSONObject) new JSONTokener(str).nextValue();

                                Iterator<String> iterator = jo2.keys();
                                List<Object[]> sql = new ArrayList<Object[]>();

                                while (iterator.hasNext()) {
                                    String key = iterator.next(); // 获得key

                                    JSONArray jArray = null;
                                    // The cast expects every group value to be an array; anything
                                    // else throws, which the generic catch swallows, so nothing is
                                    // stored.
                                    jArray = (JSONArray) jo2.get(key);
                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject jo3 = jArray.getJSONObject(i);

                                        // Empty max, min, parent and id values are replaced with
                                        // the text "null", which toSqlNumber then binds as SQL
                                        // NULL.
                                        String maxValue = jo3.getString("maxValue");
                                        if (maxValue.equals("")) {
                                            maxValue = "null";
                                        }
                                        String minValue = jo3.getString("minValue");
                                        if (minValue.equals("")) {
                                            minValue = "null";
                                        }
                                        String parentId = jo3.getString("parentId");
                                        if (parentId.equals("")) {
                                            parentId = "null";
                                        }
                                        String id = jo3.getString("id");
                                        if (id.equals("")) {
                                            id = "null";
                                        }
                                        // Row order matches the insert column list. seqNo is bound
                                        // as text, not through toSqlNumber. keyid joins the group
                                        // key, the id and the index, e.g. key "price", id "3",
                                        // index 0 gives "price30".
                                        sql.add(new Object[]{toSqlNumber(maxValue), toSqlNumber(minValue),
                                                toSqlNumber(parentId), jo3.getString("other"), jo3.getString("codeType"),
                                                jo3.getString("codeValue"), replaceToZero(jo3.getString("seqNo")), toSqlNumber(id),
                                                key + id + String.valueOf(i)});

                                    }
                                }

                                if (sql.size() > 0) {

                                    SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), 0, null);
                                    db.beginTransaction();
                                    try {
                                        // The whole paramtable is cleared and refilled in one
                                        // transaction; any failing statement rolls everything
                                        // back, keeping the previous contents.
                                        db.execSQL(" delete from  " + "paramtable");

                                        for (int i = 0; i < sql.size(); i++) {

                                            db.execSQL("INSERT INTO " + "paramtable" + "(maxValue ," + "minValue" + " ,parentId" + " ,other,codeType" + "  ," + "codeValue" + " ," + "seqNo" + ",id,keyid" + ") VALUES (?,?,?,?,?,?,?,?,?)", sql.get
                                                    (i));
                                        }

                                        db.setTransactionSuccessful();
                                    } catch (Exception e) {
                                    } finally {
                                        db.endTransaction();
                                    }
                                    db.close();
                                    // The broadcast is sent whenever rows were parsed, even if the
                                    // transaction rolled back.
                                    Intent i = new Intent();
                                    i.setAction("refresh_map_data");
                                    context.sendBroadcast(i);
                                }
                            } catch (JSONException e) {
                                loadingDialog.dismiss();
                                ToastUtils.showShort("加载失败！");
                                e.printStackTrace();
                            } catch (Exception e) {

                            }
                        } else {
                            ToastUtils.showShort("城市参数异常！");
                        }
                    } catch (JSONException e) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("加载失败！");
                        e.printStackTrace();
                    } catch (Exception e) {

                    }
                    // Final dismissal of whichever dialog the field holds, after every successful
                    // HTTP response.
                    loadingDialog.dismiss();
                }
            });


        }

    }

    private void downNewParam(String cityName) {
        // A Retrofit service on IP.BASE_URL; the RxUtils transformers set the threading and map
        // errors, and onErr ignores failures.
        ApiService service = RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
        CodeItemPara para = new CodeItemPara();
        para.setCityName(cityName);
        service.getCodeItemV4(para.getMapParams())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new HttpResultCallBack<List<CodeItemBean>>() {
                    @Override
                    public void onErr(String errMsg, int errCode) {

                    }

                    @Override
                    public void onResponse(List<CodeItemBean> t, int errCode) {
                        // A non-null list is inserted through the code item DAO; nothing is
                        // deleted beforehand here, unlike the two tables above.
                        CommonDaoUtils<CodeItemBean> dbUtils = DaoUtilsStore.getInstance().getCodeItemBeanCommonDaoUtils();
                        if (t != null)
                            dbUtils.insertMulti(t);
                    }
                });
    }

    private String replaceToZero(String str) {
        // Text that StringUtils.isNotTrimEmpty accepts passes through unchanged; anything else
        // becomes "0", e.g. "" gives "0".
        if (StringUtils.isNotTrimEmpty(str))
            return str;
        return "0";
    }

    // turns a numeric text from the server into a number for binding; "null" or empty becomes SQL NULL
    private static Object toSqlNumber(String value) {
        if (value == null || value.trim().length() == 0 || value.trim().equals("null"))
            return null;
        // Long is tried before Double: "12" binds as Long 12, "113.30765" fails Long and becomes
        // Double 113.30765, and non-numeric text such as "abc" is returned trimmed as a string.
        String v = value.trim();
        try {
            return Long.valueOf(v);
        } catch (NumberFormatException e) {
        }
        try {
            return Double.valueOf(v);
        } catch (NumberFormatException e) {
        }
        return v;
    }
}
