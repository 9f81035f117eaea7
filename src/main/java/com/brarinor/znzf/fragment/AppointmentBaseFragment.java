/*
 * Base for fragments that fetch paged records from the myBook2 endpoint and hand parsed results to
 * subclass hooks. On every resume it calls fetchData with OPT_REFRESH, which builds a GET address
 * from the stored user ID, the push ID and values the subclass supplies. The response is parsed
 * with Gson into a new-house bean or a second-hand/rent bean, chosen by getRequstType, and passed
 * on with the opt code the caller gave. Request failures and parse errors both reach
 * onRequestError with a toast, while having no network only shows a toast.
 */
package com.brarinor.znzf.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brarinor.znzf.bean.AppointmentNewHouseBean;
import com.brarinor.znzf.bean.AppointmentSecondRentHouseBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public abstract class AppointmentBaseFragment extends Fragment {

    private  static  final String TAG="AppointmentBaseFragment";

    /**
     * Sent as pageSize in every request; subclasses may change it before calling fetchData.
     */
    protected int pageSize = 10;
    /**
     * The opt codes are passed unchanged from fetchData to the data callbacks, letting a subclass
     * tell a reload (0) from a load-more (1).
     */
    protected int OPT_REFRESH = 0;
    protected int OPT_MORE = 1;

    /**
     * Adds nothing to Fragment's default view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so coming back to the screen always fetches again with OPT_REFRESH.
        fetchData(OPT_REFRESH);
    }

    protected void fetchData(final int opt) {
        Log.i("main","测试2：："+opt);
        if (AppUtils.isNetworkAvailable(getContext())) {

            // With page() returning 2, the query ends in
            // &page=2&pageSize=10&timeStamp=...&book_state=..., filled from getTimeStamp and
            // getBookState; values are joined as is, with no URL encoding.
            String requestUrl = IP.myBook2 +  MD5Utils.md5("ihkapp_web")  + "&usersId=" +
                    SharedPreferencesUtil.getString(getContext(), "USERID") +
                    "&userPushToken=" + AppUtils.getJpushID(getContext()) +
                    "&houseType=" + getRequstType() +
                    "&page=" + page() +
                    "&pageSize=" + pageSize + "&timeStamp="
                    + getTimeStamp() + "&book_state=" + getBookState();
            LogUtils.i(TAG, requestUrl);
            HttpUtils http2 = new HttpUtils();

            http2.send(HttpRequest.HttpMethod.GET, requestUrl,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            ToastUtils.showShort("请求异常，请稍后重试！");
                            // The failure message from the library is passed on to the subclass as
                            // the error text.
                            onRequestError(arg1);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            // The loading dialog is closed only on success; the failure path does
                            // not close it.
                            AppUtils.close_dialog(getContext());
                            String result = arg0.result;

                            try {
                                // The type is read again here; a type other than new, rent or
                                // second gets no callback, and a null type throws inside the try
                                // and reaches onRequestError.
                                if (getRequstType().equals(AppUtils.TYPE_NEW)) {
                                    AppointmentNewHouseBean mHouseBean = new Gson().fromJson(result, AppointmentNewHouseBean.class);
                                    OnDataNewHouseBack(mHouseBean, opt);
                                } else if (getRequstType().equals(AppUtils.TYPE_RENT) || getRequstType().equals(AppUtils.TYPE_SECOND)) {
                                    AppointmentSecondRentHouseBean mHouseBean = new Gson().fromJson(result, AppointmentSecondRentHouseBean.class);
                                    OnDataSecondRentBack(mHouseBean, opt);
                                }
                            } catch (Exception e) {
                                // Catches both parse errors and exceptions thrown by the subclass
                                // callbacks, reporting them the same way.
                                onRequestError(e.toString());
                                ToastUtils.showShort("数据解析异常");
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            ToastUtils.showShort("网络异常，请稍后重试！");
        }
    }

    /**
     * These hooks are package-private, so only subclasses in this package can implement them.
     */
    abstract String getRequstType();

    abstract void onRequestError(String error);

    abstract long getTimeStamp();

    abstract String getBookState();

    abstract void OnDataNewHouseBack(AppointmentNewHouseBean appointmentNewHouseModel, int opt);

    abstract void OnDataSecondRentBack(AppointmentSecondRentHouseBean appointmentoldHouseModel, int opt);

    abstract void onFail();

    /**
     * Supplies the page number placed in the address; fetchData never changes it.
     */
    abstract int page();

}
