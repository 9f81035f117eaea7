/*
 * Adds or removes a favorite or follow record for a listing on the backend, but only for a
 * logged-in user. Each attention overload first checks the stored user id. It then posts
 * addEnshrineLogByUser or calls batchDeleteEnshrineLog, opening a loading dialog on subscribe and
 * closing it on response or error. On success it reports through OnAttentionResult and posts an
 * EventCollection on RxBus so other screens can react. The richer overload also sends page and
 * property-type flags and may start the mandate check in getMandate, while the showToast field is
 * shared state that the wrapper sets for one call only.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.bean.AttentionMandateBean;
import com.brarinor.znzf.bean.CollectionBean;
import com.brarinor.znzf.mvvm.event.EventCollection;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.RxUtils;

public class AttentionHouseUtils {
    /**
     * Built once in the constructor against IP.BASE_URL and reused for every request this instance
     * sends.
     */
    ApiService apiService;
    /**
     * Read only by the cancel branch of the eight-argument attention; the wrapper sets it for one
     * call and restores true afterwards, so its resting value is true.
     */
    private boolean showToast = true;
    public AttentionHouseUtils(Context context) {
        this.context = context;
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
    }
    /**
     * Called only on success: after an add, isAttention is true and orderId is the new record id;
     * after a removal, isAttention is false and the id is empty.
     */
    public interface OnAttentionResult {
        void onSuccess(boolean isAttention,String orderId);
    }

    private Context context;

    /**
     * isAttention is the current state, so false adds a record and true removes one. Every return
     * path yields 10000, so the return value says nothing about the outcome, which arrives later
     * through the callback and the RxBus event.
     */
    public int attention(String priorityUserId,String enshrineIds, String objId, String houseType,
                         final OnAttentionResult onAttentionResult, boolean isAttention) {
        // Without a stored user id, the login screen is opened and no request is sent.
        if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            Intent intent = new Intent(context, LoginActivity_third.class);
            context.startActivity(intent);
            return 10000;
        }
        if (!isAttention) {
            Map<String, String> map = new HashMap<>();
            map.put("enshrineType", houseType);
            map.put("objId", objId);
            // An empty or null priorityUserId falls back to
            // ShareCountTimeUtils.getPriorityUserId().
            map.put("priorityUserId", TextUtils.isEmpty(priorityUserId)?ShareCountTimeUtils.getPriorityUserId():priorityUserId);
            apiService.addEnshrineLogByUser(map)
                    .compose(RxUtils.schedulersTransformer())//切换线程
                    .compose(RxUtils.exceptionTransformer())//响应错误处理
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            AppUtils.loadingDialog_show(context);
                        }
                    }).subscribe(new HttpResultCallBack() {
                @Override
                public void onResponse(Object response, int code) {
                    AppUtils.close_dialog(context);
                    // 10000 is the success code and any other code counts as a failed add.
                    // houseType SALES gets the follow wording, and every other type gets the
                    // favorite wording.
                    if (code == 10000) {
                        if (houseType.equals("SALES"))
                            ToastUtils.showShort("关注成功");
                        else
                            ToastUtils.showShort("收藏成功");
                        if (onAttentionResult!=null) {
                            // The response is parsed only when a callback is present, so that the
                            // new record id can be handed back for a later removal.
                            CollectionBean bean = new Gson().fromJson(response.toString(), CollectionBean.class);
                            onAttentionResult.onSuccess(true,bean.getId());
                        }
                        EventCollection eventCollection = new EventCollection();
                        eventCollection.setCollType(houseType);
                        // Posted after every successful add or removal with houseType as the
                        // collection type, so subscribers elsewhere can refresh.
                        RxBus.getDefault().post(eventCollection);
                        LogUtils.i("rxbus:增加/取消收藏");
                    } else {
                        ToastUtils.showShort(context.getResources().getString(R.string.collection_fail));
                    }
                }

                @Override
                public void onErr(String msg, int code) {
                    AppUtils.close_dialog(context);
                    ToastUtils.showShort(msg);
                }
            });
        } else {
            // For SALES the removal is sent even with empty enshrineIds; for other types an empty
            // value stops here with a parameter-error toast and no request.
            if (!houseType.equals("SALES")) {
                if (TextUtils.isEmpty(enshrineIds)) {
                    ToastUtils.showShort("参数错误");
                    return 10000;
                }
            }
            apiService.batchDeleteEnshrineLog(enshrineIds, objId)
                    .compose(RxUtils.schedulersTransformer())//切换线程
                    .compose(RxUtils.exceptionTransformer())//响应错误处理
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            AppUtils.loadingDialog_show(context);
                        }
                    }).subscribe(new HttpResultCallBack() {
                @Override
                public void onResponse(Object response, int code) {
                    AppUtils.close_dialog(context);
                    if (code == 10000) {
                        if (houseType.equals("SALES"))
                            ToastUtils.showShort(context.getResources().getString(R.string.cancel_collection_person));
                        else
                            ToastUtils.showShort(context.getResources().getString(R.string.cancel_collection));
                        if (onAttentionResult!=null) onAttentionResult.onSuccess(false,"");
                        EventCollection eventCollection = new EventCollection();
                        eventCollection.setCollType(houseType);
                        RxBus.getDefault().post(eventCollection);
                        LogUtils.i("rxbus:增加/取消收藏");
                    } else {
                        if (houseType.equals("SALES"))
                            ToastUtils.showShort(context.getResources().getString(R.string.cancel_collection_person_fail));
                        else
                            ToastUtils.showShort(context.getResources().getString(R.string.cancel_collection_fail));
                    }
                }

                @Override
                public void onErr(String msg, int code) {
                    AppUtils.close_dialog(context);
                    ToastUtils.showShort(msg);
                }
            });
        }
        return 10000;
    }
    //带showToast
    public int attention(String priorityUserId,String enshrineIds, String objId, String houseType, String proType,
                         View view,
                         final OnAttentionResult onAttentionResult, boolean isAttention,boolean showToast) {
        // The flag holds only for the delegated call, and the finally block restores true even if
        // the delegate throws, so later calls on this instance default to showing the success
        // toast.
        this.showToast = showToast;
        try {
            return attention(priorityUserId,enshrineIds, objId, houseType, proType,
                             view,
                             onAttentionResult, isAttention);
        } finally {
            this.showToast = true;
        }
    }
    /**
     * Same flow as the six-argument version, with these differences: it sends currentPageFlag and
     * propType with an add, uses the favorite wording for every type, requires enshrineIds for
     * every removal, and can start the mandate check after an add.
     */
    public int attention(String priorityUserId,String enshrineIds, String objId, String houseType, String proType,
                         View view,
                         final OnAttentionResult onAttentionResult, boolean isAttention) {
        if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            Intent intent = new Intent(context, LoginActivity_third.class);
            context.startActivity(intent);
            return 10000;
        }
        if (!isAttention) {
            Map<String, String> map = new HashMap<>();
            map.put("enshrineType", houseType);
            map.put("objId", objId);
            // Sent as the string true or false.
            boolean currentPageFlag = ShareCountTimeUtils.currentPageFlag(objId);
            String propType = "";
            map.put("currentPageFlag",currentPageFlag+"");
            // proType is mapped to propType: SALE becomes SECOND, RENT stays RENT, and any other
            // non-empty value becomes NEW. An empty proType sends propType as an empty string; for
            // example, SALE is sent as SECOND.
            if (!StringUtils.isEmpty(proType)) {//NEW=新房
                switch (proType){
                    case "SALE"://SECOND＝二手房
                        propType = "SECOND";
                        break;
                    case "RENT"://RENT=租房
                        propType = "RENT";
                        break;
                    default:
                        propType = "NEW";
                        break;
                }
            }
            map.put("propType",propType);
            map.put("priorityUserId", TextUtils.isEmpty(priorityUserId)?ShareCountTimeUtils.getPriorityUserId():priorityUserId);
            // Logs the fallback id even when a non-empty priorityUserId was passed and used in the
            // request.
            LogUtils.d("priorityUserId关注::"+ShareCountTimeUtils.getPriorityUserId());
            apiService.addEnshrineLogByUser(map)
                    .compose(RxUtils.schedulersTransformer())//切换线程
                    .compose(RxUtils.exceptionTransformer())//响应错误处理
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            AppUtils.loadingDialog_show(context);
                        }
                    }).subscribe(new HttpResultCallBack() {
                @Override
                public void onResponse(Object response, int code) {
                    AppUtils.close_dialog(context);
                    if (code == 10000) {
                        if (onAttentionResult!=null) {
                            CollectionBean bean = new Gson().fromJson(response.toString(), CollectionBean.class);
                            onAttentionResult.onSuccess(true,bean.getId());
                        }
                        EventCollection eventCollection = new EventCollection();
                        eventCollection.setCollType(houseType);
                        RxBus.getDefault().post(eventCollection);
                        LogUtils.i("rxbus:增加/取消收藏");
                        // The mandate check runs only when a view is given, and it receives
                        // priorityUserId as passed, not the fallback used in the request.
                        if (view!=null)
                            getMandate(view,response,priorityUserId);
                    } else {
                        ToastUtils.showShort("收藏失败");
                    }
                }

                @Override
                public void onErr(String msg, int code) {
                    AppUtils.close_dialog(context);
                    ToastUtils.showShort(msg);
                }
            });
        } else {
            // Captured now because the response callback runs later, after the wrapper's finally
            // block has already reset the field to true. Reading the field inside the callback
            // would lose a false setting.
            final boolean showSuccessToast = this.showToast;
            // Unlike the six-argument overload, an empty enshrineIds blocks the removal for every
            // houseType.
            if (TextUtils.isEmpty(enshrineIds)) {
                ToastUtils.showShort("参数错误");
                return 10000;
            }
            apiService.batchDeleteEnshrineLog(enshrineIds, objId)
                    .compose(RxUtils.schedulersTransformer())//切换线程
                    .compose(RxUtils.exceptionTransformer())//响应错误处理
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            AppUtils.loadingDialog_show(context);
                        }
                    }).subscribe(new HttpResultCallBack() {
                @Override
                public void onResponse(Object response, int code) {
                    AppUtils.close_dialog(context);
                    if (code == 10000) {
                        if (showSuccessToast)
                            ToastUtils.showShort("取消收藏成功");
                        if (onAttentionResult!=null) onAttentionResult.onSuccess(false,"");
                        EventCollection eventCollection = new EventCollection();
                        eventCollection.setCollType(houseType);
                        RxBus.getDefault().post(eventCollection);
                        LogUtils.i("rxbus:增加/取消收藏");
                    } else {
                        ToastUtils.showShort("取消收藏失败");
                    }
                }

                @Override
                public void onErr(String msg, int code) {
                    AppUtils.close_dialog(context);
                    ToastUtils.showShort(msg);
                }
            });
        }
        return 10000;
    }

    /**
     * Parses the add response as AttentionMandateBean and copies the two push-clue fields and the
     * popup flag into a MandateBean, with the flag turned into the string true or false. It then
     * hands the bean to MandateUtil.checkSource with the given view and user id.
     */
    public void getMandate(View view, Object response,String wdUserId) {
        // Any exception from parsing or from the check is caught and dropped, so a response
        // without these fields leaves the completed add unaffected.
        try {
            AttentionMandateBean bean = new Gson().fromJson(response.toString(), AttentionMandateBean.class);
            MandateBean mandateBean = new MandateBean();
            mandateBean.setPushClueWithMandate(bean.getPushClueWithMandate());
            mandateBean.setPushClueWithoutMandate(bean.getPushClueWithoutMandate());
            mandateBean.setShowPushCluePopup(String.valueOf(bean.isShowPushCluePopup()));
            new MandateUtil(context, 0, view, mandateBean, 0,wdUserId).checkSource();
        }catch (Exception e){

        }
    }

}
