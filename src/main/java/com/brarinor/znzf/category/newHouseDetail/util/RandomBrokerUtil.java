/*
 * Fetches a randomly assigned broker for a new-house listing or a house type, and loads a list of
 * new-house brokers for a listing. getRandomBroker validates its ids, builds a query string and
 * sends an xUtils GET, passing the parsed data to a RandomBrokerListener. GetBroker sends a
 * Retrofit request through RxJava and reports to a GetBrokerCallBack. Both methods check
 * connectivity first and report offline as a failed result. They use showToast to decide whether
 * user-facing messages appear.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListPara;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListResult;
import com.brarinor.znzf.category.newHouseDetail.bean.RandomBrokerInfo;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 获取随机经纪人工具类
 */
public class RandomBrokerUtil {


    /**
     * Callback used by GetBroker, which only calls onResult; requestLoading is never called from
     * this class.
     */
    public interface GetBrokerCallBack {

        /**
         * success is true only for response code 10000; data may still be non-null when success is
         * false.
         */
        void onResult(GetNewHouseBrokerListResult data, boolean success);

        void requestLoading(boolean isLoading);
    }


    /**
     * Same as the full overload, with toasts turned on.
     */
    public static void getRandomBroker(final RandomBrokerType type, final String houseId, String wdUserId, String brokerSource, String goldUserId, String lookPointId, final RandomBrokerListener callBack) {

        getRandomBroker(type, houseId, wdUserId, brokerSource, goldUserId, lookPointId, callBack, true);
    }

    /**
     * The callback is not called when houseId is blank, so callers that wait on it get no reply
     * for that case.
     */
    public static void getRandomBroker(final RandomBrokerType type, final String houseId, String wdUserId, String brokerSource, String goldUserId, String lookPointId, final RandomBrokerListener callBack, final boolean showToast) {
        if (StringUtils.isTrimEmpty(houseId)) {
            if (showToast)
                ToastUtils.showShort("房源id不能为空");
            return;
        }
        // Blank optional ids become empty strings so the query carries "key=" rather than the text
        // "null".
        if (StringUtils.isTrimEmpty(wdUserId)) {
            wdUserId = "";
        }
        if (StringUtils.isTrimEmpty(brokerSource)) {
            brokerSource = "";
        }
        if (StringUtils.isTrimEmpty(lookPointId)) {
            lookPointId = "";
        }
        String params = null;
        // The type decides which query key gets houseId. For example, type_new_house with houseId
        // "12" and empty extras gives
        // "&houseInfoId=12&propertyId=&wdUserId=&brokerSource=&lookPointId=", while
        // type_new_house_type leaves houseInfoId empty and puts 12 in propertyId.
        switch (type) {
            case type_new_house:
                params = "&houseInfoId=" + houseId + "&propertyId=&wdUserId=" + wdUserId + "&brokerSource=" + brokerSource + "&lookPointId=" + lookPointId;
                break;
            case type_new_house_type:
                params = "&houseInfoId=" + "&propertyId=" + houseId + "&wdUserId=" + wdUserId + "&brokerSource=" + brokerSource + "&lookPointId=" + lookPointId;
                break;
        }
        // goldUserId is added only when it is non-empty, and it is not trimmed like the other ids.
        if (!TextUtils.isEmpty(goldUserId))
            params = params + "&goldUserId=" + goldUserId;
        if (params == null) {
            if (showToast)
                ToastUtils.showShort("参数异常");
            return;
        }
        // requestLoading(true) is paired with requestLoading(false) in both network callbacks. The
        // offline branch never signals loading.
        if (new InternetUtils(MyApplication.getContext()).getNetConnect()) {
            if (callBack != null)
                callBack.requestLoading(true);
            // The URL is the endpoint, then the MD5 of a fixed key, then the query string, all
            // passed through AppUtils.checkurl.
            String url = AppUtils.checkurl(IP.getRandomBroker + MD5Utils.md5("ihkapp_web") + params);
            LogUtils.d("获取经纪人信息" + url);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (callBack != null) {
                                callBack.requestLoading(false);
                                callBack.onResult(null, false);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The loading state is cleared before parsing, so it ends even if
                            // parsing throws.
                            if (callBack != null) {
                                callBack.requestLoading(false);
                            }
                            try {
                                // An empty-string data field is rewritten to an empty object,
                                // because Gson would otherwise fail when a string appears where an
                                // object is expected.
                                RandomBrokerInfo result = new Gson().fromJson(responseInfo.result.replace("\"data\":\"\"", "\"data\":{}"), RandomBrokerInfo.class);
                                // The server's result code is compared as the string "10000". Any
                                // other code shows the server message, when toasts are on, and
                                // reports failure.
                                if (result.getResult().equals("10000")) {

                                    if (callBack != null)
                                        callBack.onResult(result.getData(), true);
                                } else {
                                    if (showToast)
                                        ToastUtils.showShort(result.getMsg());
                                    if (callBack != null)
                                        callBack.onResult(null, false);
                                }
                            } catch (Exception e) {
                                // This toast is shown regardless of showToast.
                                ToastUtils.showShort("数据解析异常");
                                if (callBack != null)
                                    callBack.onResult(null, false);
                                e.printStackTrace();
                            }
                        }

                    });

        } else {
            // Offline is reported as a failed result without a loading signal.
            if (callBack != null)
                callBack.onResult(null, false);
            if (showToast)
                ToastUtils.showShort("网络异常");
        }
    }


    /**
     * Unlike getRandomBroker, this method returns silently with no callback when para is null or
     * its house id is blank.
     */
    public static void GetBroker(GetNewHouseBrokerListPara para, final GetBrokerCallBack getBrokerCallBack, final boolean showToast) {
        if (para == null) {
            if (showToast)
                ToastUtils.showShort("参数异常");
            return;
        }
        if (StringUtils.isTrimEmpty(para.getHouseInfoId())) {
            if (showToast)
                ToastUtils.showShort("房源id不能为空");
            return;
        }

        if (new InternetUtils(MyApplication.getContext()).getNetConnect()) {
            // Each call builds the service against IP.BASE_URL, with the request parameters taken
            // from para.getMapParams().
            ApiService apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
            apiService.getNewHouseBrokerList(para.getMapParams())
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                        }
                    })
                    .subscribe(new HttpResultCallBack<GetNewHouseBrokerListResult>() {

                        @Override
                        public void onResponse(GetNewHouseBrokerListResult result, int code) {
                            try {
                                // Here the code is an int, and a non-10000 code still passes the
                                // response object along with success set to false.
                                if (code == 10000) {
                                    if (getBrokerCallBack != null)
                                        getBrokerCallBack.onResult(result, true);
                                } else {
                                    if (getBrokerCallBack != null)
                                        getBrokerCallBack.onResult(result, false);
                                }
                            } catch (Exception e) {
                                ToastUtils.showShort("数据解析异常");
                                if (getBrokerCallBack != null)
                                    getBrokerCallBack.onResult(result, false);
                                e.printStackTrace();
                            }
                        }


                        // Transport or mapping errors give a null result, and no toast is shown
                        // here.
                        @Override
                        public void onErr(String err, int code) {
                            if (getBrokerCallBack != null) {
                                getBrokerCallBack.onResult(null, false);
                            }
                        }
                    });

        } else {
            if (getBrokerCallBack != null)
                getBrokerCallBack.onResult(null, false);
            if (showToast)
                ToastUtils.showShort("网络异常");
        }
    }
}
