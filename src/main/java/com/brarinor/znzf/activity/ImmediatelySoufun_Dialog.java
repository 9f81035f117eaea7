/*
 * A confirmation dialog for a housing search request. initView reads the search criteria from the
 * launching Intent, shows a two-line summary and builds a JSON summary in jsonstr. When the
 * confirm button is pressed and a network is available, onClick builds a query string from stored
 * user values and the criteria, then posts it, with an optional voice file, on a worker thread. On
 * result code 10000 the returned id is appended, a row is written to the SQLite history table,
 * WebViewActivity is opened and the dialog finishes. Failures are sent to myhandler, which runs on
 * the main thread. The fields urlparam, urlparam1 and jsonstr are written on the main thread and
 * read by the worker.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * ClassName: ImmediatelySoufun 发布需求弹框
 */

public class ImmediatelySoufun_Dialog extends StatusBarActivity implements
        View.OnClickListener {

    /** 标题 */
    private TextView textview_title;
    /** 第一行内容 */
    private TextView textview_content1;
    /** 第二行内容 */
    private TextView textview_content2;
    /** 取消 */
    private Button button_cancel;
    /** 确认 */
    private Button button_affirm;
    /**
     * The full query string for the upload endpoint: md5 output, user values, then the criteria in
     * urlparam1. After a successful upload it also carries "&id=" and becomes the query part of
     * the page URL.
     */
    private String urlparam = "";
    /** 默认链接(供提交以后存数据) */
    private String urlparam1 = "";
    /**
     * Set from the "type" extra. initView rewrites "租房" to "出租房", and the rewritten value is what
     * onClick URL-encodes as propertyType.
     */
    private String type = "";
    private String adr = "";
    private String district = "";
    private String areaid = "";
    private String plateid = "";
    private String housetype = "";
    private String housetypevalue = "";
    private String areavalue = "";
    /**
     * The area and price bounds are appended to the query exactly as received, without
     * URL-encoding.
     */
    private String areamin= "";
    private String areamax= "";
    private String pricevalue = "";
    private String pricemin = "";
    private String pricemax = "";
    private String leavetext = "";
    /**
     * Path of the voice file to upload. An empty string means the request is posted without a
     * file.
     */
    private String leavefile = "";
    /**
     * Built by string concatenation in initView and stored as the context column of the history
     * row. It stays "" if type matches none of the branches.
     */
    private String jsonstr = "";

    private Handler myhandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.immediatelysoufun);
        initView();
        // 设置对话框大小
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // The width is 0.8 of the screen width, e.g. a 1080 px display gives (int)(1080 * 0.8) =
        // 864.
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        // Created in onCreate on the main thread, so handleMessage runs there. Every message first
        // re-enables the confirm button. what=1 means the post returned "error", 2 means parsing
        // or storing failed, and 3 shows the server's "msg" text.
        myhandler = new Handler() {
            public void handleMessage(Message msg) {
                button_affirm.setEnabled(true);
                switch (msg.what) {
                    case 1:
                        ToastUtils.showShort("上传失败，请重试！");
                        break;
                    case 2:
                        ToastUtils.showShort("数据解析失败，请重试！");
                        break;
                    case 3:
                        ToastUtils.showShort("上传失败,原因：" + msg.obj);
                        break;
                    default:
                        ToastUtils.showShort("数据解析失败，请重试！");

                }
            }
        };
    }

    private void initView() {
        // 获取传过来的内容
        type = getIntent().getStringExtra("type");
        adr = getIntent().getStringExtra("adr");
        district = getIntent().getStringExtra("district");
        areaid = getIntent().getStringExtra("areaid");
        plateid = getIntent().getStringExtra("plateid");

        housetype = getIntent().getStringExtra("housetype");
        housetypevalue = getIntent().getStringExtra("housetypevalue");

        areavalue = getIntent().getStringExtra("areavalue");
        areamin = getIntent().getStringExtra("areamin");
        areamax = getIntent().getStringExtra("areamax");

        pricevalue = getIntent().getStringExtra("pricevalue");
        pricemin = getIntent().getStringExtra("pricemin");
        pricemax = getIntent().getStringExtra("pricemax");

        leavetext = getIntent().getStringExtra("leavetext");
        leavefile = getIntent().getStringExtra("leavefile");

        // 控件
        textview_content1 = (TextView) findViewById(R.id.textview_content1);
        textview_content2 = (TextView) findViewById(R.id.textview_content2);
        button_cancel = (Button) findViewById(R.id.button_cancel);
        button_affirm = (Button) findViewById(R.id.button_affirm);

        // 监听
        button_cancel.setOnClickListener(this);
        button_affirm.setOnClickListener(this);

        // The second line and jsonstr depend on type. Residential types show price and house type,
        // while shop and office types show price and area.
        textview_content1.setText("我要找 区域:" + district);
        if (type.equals("新房") || type.equals("二手房") || type.equals("租房")) {
            if (type.equals("租房")) {
                type = "出租房";
            }
            textview_content2.setText(pricevalue + " 户型:" + housetype + " 的"
                    + type);

            jsonstr = "{\"txtview1\":\"" + type + " 区域:" + district
                    + "\",\"txtview2\":\"" + pricevalue + "\",\"txtview3\":\"户型:"
                    + housetype + "\",\"tips\":\"" + AppUtils.getDate("1") + "\"}";
        } else if (type.equals("商铺出售") || type.equals("商铺出租")) {
            textview_content2.setText(pricevalue + " 面积:" + areavalue
                    + " 的商铺");
            jsonstr = "{\"txtview1\":\"" + type + " 区域:" + district
                    + "\",\"txtview2\":\"" + pricevalue + "\",\"txtview3\":\"面积:"+areavalue+"\",\"tips\":\""
                    + AppUtils.getDate("1") + "\"}";
        } else if (type.equals("写字楼出售") || type.equals("写字楼出租")) {
            textview_content2.setText(pricevalue + " 面积:" + areavalue
                    + " 的写字楼");
            jsonstr = "{\"txtview1\":\"" + type + " 区域:" + district
                    + "\",\"txtview2\":\"" + pricevalue + "\",\"txtview3\":\"面积:"+areavalue+"\",\"tips\":\""
                    + AppUtils.getDate("1") + "\"}";
        }

    }

    /**
     * Cancel just closes the dialog. Confirm builds the request and runs the upload and its
     * follow-up on a new thread.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                finish();
                break;
            case R.id.button_affirm:
                if (AppUtils.isNetworkAvailable(this)) {// 如果有网络
                    // The query starts with the md5 output and then adds the push ID, user ID and
                    // coordinates read from SharedPreferences.
                    urlparam = MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext())
                            + "&usersId="
                            + SharedPreferencesUtil.getString(this, "USERID");
                    urlparam = urlparam
                            + "&usersLng="
                            + SharedPreferencesUtil.getString(this,
                            "USER_USERSLNG");
                    urlparam = urlparam
                            + "&usersLat="
                            + SharedPreferencesUtil.getString(this,
                            "USER_USERSLAT");

                    // urlparam1 is reset on every press, so a retry does not repeat the criteria.
                    // It holds only the criteria and is saved as the history row's param.
                    urlparam1 = "";
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // reached in practice. If it were, propertyType would be left out.
                    try {
                        urlparam1 += "&propertyType="
                                + URLEncoder.encode(type, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    urlparam1 += "&maxPrice=" + pricemax + "&minPrice="
                            + pricemin;
                    urlparam1 += "&maxSquare=" + areamax + "&minSquare="
                            + areamin;
                    urlparam1 += "&houseType=" + housetypevalue;
                    try {
                        urlparam1 += "&areaId=" + areaid + "&plateId=" + plateid
                                + "&location=" + URLEncoder.encode(String.valueOf(adr), "utf-8");
                        urlparam1 += "&remark=" + URLEncoder.encode(String.valueOf(leavetext), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    urlparam = urlparam + urlparam1;

                    // appType is added only if it is not already present, so it appears once.
                    if (urlparam.indexOf("appType=ANDROID") < 0) {
                        urlparam += "&appType=ANDROID";
                    }
                    // Disabling the button blocks a second submit while the request runs.
                    // myhandler re-enables it on failure, and on success the dialog finishes.
                    button_affirm.setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = null;
                            if (!leavefile.equals("")) {
                                File file = new File(leavefile);
                                result = AppUtils.doHttpPostFile(
                                        IP.SELECT_WAP_ZNZFSAVEVOICE + urlparam,
                                        "voice", file);// 上传语音文件
                            } else {
                                result = AppUtils.doHttpPostFile(
                                        IP.SELECT_WAP_ZNZFSAVEVOICE + urlparam,
                                        "", null);
                            }
                            // The code treats the literal string "error" as a transport failure.
                            // Any other text is parsed as a JSON object.
                            if (result.equals("error")) {
                                Message msg = new Message();
                                msg.what = 1;
                                myhandler.sendMessage(msg);
                            } else {
                                try {
                                    JSONObject json = (JSONObject) new JSONTokener(
                                            result).nextValue();
                                    // Only result 10000 counts as success, and then "data" holds
                                    // the new record id. Any other code takes the what=3 path with
                                    // the server's message.
                                    if (json.getInt("result") == 10000) {
                                        String id = json.getString("data");
                                        // The id goes into both strings, so the stored param and
                                        // the page URL both identify the created record.
                                        urlparam1 = urlparam1 + "&id=" + id;
                                        urlparam = urlparam + "&id=" + id;
                                        // Removing BASE_URL from SELECT_WAP_ZNZF leaves a relative
                                        // path. For example, if the constant is BASE_URL followed
                                        // by a path, url is that path followed by urlparam.
                                        String url = IP.SELECT_WAP_ZNZF.replace(
                                                IP.BASE_URL, "") + urlparam;
                                        // INSERT ... SELECT with bound placeholders for id,
                                        // context, param and date. The type column is always the
                                        // literal 'znzf'.
                                        String historysql = "INSERT INTO history(id,type,context,param,date)select "
                                                + "?,'znzf',?,?,?";
                                        SQLiteDatabase mydatabase = openOrCreateDatabase(
                                                getResources().getString(
                                                        R.string.dbname), 0,
                                                null);
                                        // If execSQL throws, endTransaction in finally rolls back.
                                        // The exception then reaches the outer catch and becomes
                                        // what=2.
                                        mydatabase.beginTransaction();
                                        try {
                                            // The row id is AppUtils.getDate("2") and the date
                                            // column is getDate("1"), both computed at insert
                                            // time.
                                            mydatabase.execSQL(historysql,
                                                    new Object[] {
                                                            AppUtils.getDate("2"),
                                                            jsonstr,
                                                            urlparam1,
                                                            AppUtils.getDate("1") });
                                            mydatabase
                                                    .setTransactionSuccessful();
                                        } finally {
                                            mydatabase.endTransaction();
                                        }
                                        mydatabase.close();
                                        // WebViewActivity receives the type "znzf", a fixed title
                                        // and the relative url built above.
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("type", "znzf");
                                        bundle1.putString("title", "智能找房");
                                        bundle1.putString("url", url);
                                        Intent intent = new Intent();
                                        intent.setClass(
                                                ImmediatelySoufun_Dialog.this,
                                                WebViewActivity.class);
                                        intent.putExtras(bundle1);
                                        startActivity(intent);
                                        // The dialog finishes right after starting the web page,
                                        // so on success the confirm button is never re-enabled.
                                        ImmediatelySoufun_Dialog.this.finish();
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 3;
                                        msg.obj = json.getString("msg");
                                        myhandler.sendMessage(msg);

                                    }
                                } catch (Exception e) {
                                    // Any failure here lands in this catch: malformed or
                                    // non-object JSON, missing keys, or a database error. Each
                                    // shows the same parse-failure toast.
                                    Message msg = new Message();
                                    msg.what = 2;
                                    myhandler.sendMessage(msg);
                                }
                            }

                        }
                    }).start();
                } else {
                    // Without a network no request is made and the button stays enabled, so the
                    // user can retry.
                    ToastUtils.showShort("请检查网络！");
                }
                break;
        }

    }

}
