/*
 * Lets a member sign in with an account number and a password, and on an accepted reply replaces
 * the locally stored user profile. Clicking the login button runs Logon, which checks both fields
 * and then calls RequestNetwork. RequestNetwork POSTs the password to the login endpoint through
 * xUtils HttpUtils and handles the reply in an async callback. On result 10000 with data, the user
 * record is written to the userinfo SQLite table, read back and copied into SharedPreferences,
 * then a login broadcast is sent and the host activity finishes. The USERCODE preference written
 * here is read again in initView to prefill the account field.
 */
package com.brarinor.znzf.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ForgotPasswordActivity;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MemberLoginFragment extends Fragment implements View.OnClickListener {

    /**
     * username and password are taken from the trimmed inputs by Logon and read later by
     * RequestNetwork, which Logon only calls after filling both.
     */
    private String username;
    private String password;
    /**
     * Rebuilt on every request from the current username, so it never carries a previous attempt's
     * account.
     */
    private String uri;

    private EditText edittext_phone;
    private EditText edittext_note;
    private TextView forget_password;
    private Button button_login;
    /**
     * Created anew for each request and dismissed in both callbacks, before any parsing of the
     * response.
     */
    private Dialog loadingDialog;

    /**
     * Used both to parse the response and to turn its untyped data field into a RegEntity.
     */
    private Gson gson;

    /**
     * Placeholder instances from initView; each parsed response replaces them with fresh objects.
     */
    private ResultUtils resultUtils;
    private RegEntity regEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_login, container, false);
        initView(view);
        return view;
    }

    /**
     * Must run before any click, because it creates the Gson and entity instances the response
     * callback uses and sets this fragment as the click listener.
     */
    private void initView(View view) {
        gson = new Gson();
        resultUtils = new ResultUtils();
        regEntity = new RegEntity();
        edittext_phone = (EditText) view.findViewById(R.id.edittext_phone);
        edittext_note = (EditText) view.findViewById(R.id.edittext_note);
        forget_password = (TextView) view.findViewById(R.id.forget_password);
        button_login = (Button) view.findViewById(R.id.button_login);

        forget_password.setOnClickListener(this);
        button_login.setOnClickListener(this);
        // Prefills the account field with the enrollNumber that the last successful login, from
        // either login fragment, saved under USERCODE.
        String username_sp = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "USERCODE");
        if (username_sp != "" || username_sp != null) {
            edittext_phone.setText(username_sp);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_password:
                Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
                intent.putExtra("titletag", "1");
                startActivity(intent);
                // Finishing the host activity after starting password recovery takes the login
                // screen away, so going back does not return to it.
                getActivity().finish();
                break;
            case R.id.button_login:
                Logon();
                break;
        }
    }

    /**
     * Each empty field gets its own toast, so both can appear at once; the request is sent only
     * when both trimmed values are non-empty, e.g. a password of "  " counts as empty.
     */
    private void Logon() {
        username = edittext_phone.getText().toString().trim();
        password = edittext_note.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        }

        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
            RequestNetwork();
        }

    }

    /**
     * URL-encodes a query value as UTF-8, so "a b&c" becomes "a+b%26c" and cannot split the query
     * string; every Java platform must support UTF-8, so the wrapped exception is not expected.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * With no network it only shows a toast; otherwise it shows the loading dialog and sends the
     * request, and all later work happens in the callback when the reply arrives.
     */
    private void RequestNetwork() {

        if (AppUtils.isNetworkAvailable(getActivity())) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
            loadingDialog.show();

            // Only the account goes in the query string, after the IP.SELECT_LOGIN prefix and an
            // MD5 digest of a fixed string; isCaptcha stays empty here, while the SMS login sends
            // isCaptcha=1.
            uri = IP.SELECT_LOGIN + MD5Utils.md5("ihkapp_web") + "&enrollNumber=" + encodeParam(username) + "&isCaptcha=&appType=android&loginType=CLIENT_USER&pushToken=" + AppUtils.getJpushID(getActivity());
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            // The password travels in the POST body, not in the URL.
            params.addBodyParameter("password", password);
            http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {

                    // Dismissed before parsing, so the dialog closes even when the body is then
                    // ignored.
                    loadingDialog.dismiss();
                    String result = arg0.result;
                    Log.i("tag", "MemberLoginFragment" + result);

                    // Bodies without "result" after the first character are dropped with no
                    // message; a JSON object such as {"result":10000,...} has it at index 2 and
                    // passes.
                    if (result.indexOf("result") > 0) {

                        resultUtils = gson.fromJson(result, ResultUtils.class);
                        // Any other code shows the server's msg text; 10000 with empty or null
                        // data does nothing more and leaves the screen open.
                        if (resultUtils.getResult() == 10000) {

                            if (!"".equals(resultUtils.getData()) && resultUtils.getData() != null) {

                                // data comes back as a generic Gson value, so it is serialized to
                                // JSON and parsed again to get a typed RegEntity.
                                regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
                                jsonUtils.RequestNetwork(getActivity(), String.valueOf(regEntity.getId()));
                                // The order here must match the INSERT column list below, one
                                // value per placeholder: eleven fields for eleven question marks.
                                Object[] fields = {regEntity.getId(), regEntity.getEncrypt(), regEntity.getUserName(), regEntity.getEnrollNumber(),
                                        regEntity.getUserType(), regEntity.getPhoto(), regEntity.getPhone(), regEntity.getPushToken(),
                                        regEntity.getSex(), regEntity.getPlace(), regEntity.getDepartmentName()};
                                String[] values = new String[fields.length];
                                // A real null and a value whose text is the word null both end up
                                // as ""; an id of 42 becomes "42".
                                for (int i = 0; i < fields.length; i++) {
                                    // missing values are stored as empty strings
                                    values[i] = fields[i] == null || "null".equals(String.valueOf(fields[i])) ? "" : String.valueOf(fields[i]);
                                }
                                // Nothing here creates the userinfo table, so it must already
                                // exist in the database named by R.string.dbname, or the delete
                                // throws.
                                SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                // Delete and insert run in one transaction, so userinfo ends with
                                // only the new row; if either statement throws, endTransaction
                                // without setTransactionSuccessful rolls back and the previous row
                                // stays.
                                db.beginTransaction();
                                try {
                                    db.execSQL(" delete from userinfo");
                                    db.execSQL("INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName) values (?,?,?,?,?,?,?,?,?,?,?)", values);
                                    db.setTransactionSuccessful();
                                } finally
                                {
                                    db.endTransaction();
                                }

                                // Reads the row back so the preferences get the same empty-string
                                // values stored in the table; moveToNext on a new cursor lands on
                                // the first and only row.
                                Cursor cursor = db.rawQuery("SELECT  * FROM userinfo ", null);
                                if (cursor.moveToNext()) {
                                    // These keys are shared across the app; USERCODE is the one
                                    // initView reads to prefill the account field.
                                    SharedPreferencesUtil.saveString(getActivity(), "USERID", cursor.getString(cursor.getColumnIndex("id")));
                                    SharedPreferencesUtil.saveString(getActivity(), "NAME", cursor.getString(cursor.getColumnIndex("userName")));
                                    SharedPreferencesUtil.saveString(getActivity(), "USERCODE", cursor.getString(cursor.getColumnIndex("enrollNumber")));

                                    SharedPreferencesUtil.saveString(getActivity(), "STATUS", cursor.getString(cursor.getColumnIndex("userType")));
                                    SharedPreferencesUtil.saveString(getActivity(), "ICO", cursor.getString(cursor.getColumnIndex("photo")));
                                    SharedPreferencesUtil.saveString(getActivity(), "SEX", cursor.getString(cursor.getColumnIndex("sex")));
                                    SharedPreferencesUtil.saveString(getActivity(), "PLACE", cursor.getString(cursor.getColumnIndex("place")));
                                    SharedPreferencesUtil.saveString(getActivity(), "PHONE", cursor.getString(cursor.getColumnIndex("phone")));
                                    SharedPreferencesUtil.saveString(getActivity(), "ENCRYPT", cursor.getString(cursor.getColumnIndex("encrypt")));
                                    SharedPreferencesUtil.saveString(getActivity(), "USER_STATUSTYPE", "已注册");
                                    // The phone is stored twice, under PHONE and under
                                    // UPDATE_PUT_PROPERTY_PHONE.
                                    SharedPreferencesUtil.saveString(getActivity(), "UPDATE_PUT_PROPERTY_PHONE", cursor.getString(cursor.getColumnIndex("phone")));
                                }
                                cursor.close();
                                db.close();
                                // Receivers of this action hear about the login before the host
                                // activity finishes.
                                Intent msgIntent = new Intent("com.brarinor.znzf.Login");
                                getActivity().sendBroadcast(msgIntent);
                                getActivity().finish();
                            }

                        } else {
                            Toast.makeText(getActivity(), resultUtils.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } else {

            // Shown instead of sending; no dialog is created on this path.
            Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_LONG).show();
        }
    }
}
