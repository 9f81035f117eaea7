/*
 * Submits a house-viewing appointment, with an optional check for a clash in the same period
 * first. requestSubmit is the single entry point: it submits at once when the request has no
 * period or is whole-day, and otherwise calls doCheckState, which asks the model whether the user
 * already holds an appointment in that period. doCheckState marks the shared parameter map with a
 * "permit" key and calls requestSubmit again, either directly or from the click listener of a
 * StateBean posted to checkStateEvent for the view to confirm. doSubscribe sends the booking and,
 * when the result is "10000", posts 200 to finishWithResultEvent. Views receive both events
 * through the two observer methods.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.belvazo.chat.utils.http.ChatExceptionICallback;

import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.mvvm.model.GoHouseAppointmentModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.ExceptionICallback;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

import org.json.JSONObject;

public class GoHouseAppointmentViewModel extends BaseViewModel<GoHouseAppointmentModel> {

    /**
     * One-shot event carrying the code the view finishes with; returnCBCode writes it, and
     * doSubscribe passes 200 when the booking result is "10000".
     */
    private final SingleLiveEvent<Integer> finishWithResultEvent = new SingleLiveEvent<>();//结束页面并返回code值
    /**
     * Carries the clash prompt and the listener that resubmits when the user confirms; only
     * doCheckState sets it.
     */
    private final SingleLiveEvent<StateBean> checkStateEvent = new SingleLiveEvent<>();

    public GoHouseAppointmentViewModel(Application application, GoHouseAppointmentModel model) {
        super(application, model);
    }

    /**
     * 提交
     *
     * @param wdUserId
     * @param map
     */
    public void requestSubmit(String wdUserId, Map<String, String> map, HouseSubscribeDialogUtils.HouseType houseType) {
        // With no network nothing is sent and only a toast is shown.
        if (AppUtils.isNetworkAvailable(getApplication())) {
            // A "permit" key means the clash check already ran for this map. It is removed before
            // doSubscribe so it does not reach the model. No new dialog is opened, because on
            // re-entry from doCheckState the dialog from the first pass is still up.
            if (map != null && map.containsKey("permit")) {
                map.remove("permit");
                doSubscribe(wdUserId, map, houseType);
            } else {
                // The dialog opened here stays up through doCheckState and is closed by
                // doSubscribe or by an error branch of doCheckState.
                showDialog();
                //全天不做检查  说明在该时段未预约才能预约全天
                if (!map.containsKey("period") || "allDay".equals(map.get("period"))) {
                    doSubscribe(wdUserId, map, houseType);//不用做后台检查
                } else {//非全天的 判断是否在该时段有预约
                    doCheckState(wdUserId, map, houseType);
                }
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }

    /**
     * Queries for a clash using the same map that is later sent for booking, so any change made
     * here travels with the resubmission.
     */
    private void doCheckState(final String wdUserId, final Map<String, String> map, final HouseSubscribeDialogUtils.HouseType houseType) {
        model.haveAppointment(map, new ChatExceptionICallback() {
            @Override
            protected void render(String msg, JSONObject jsonObject) throws Exception {
                // Only a "10000" result that has a data object leads on. A "10000" result without
                // data closes the dialog with a generic toast, and any other result toasts the
                // server's msg.
                if ("10000".equals(jsonObject.optString("result"))) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (null != data) {
                        // The marker is put before any branch, so every resubmission from here
                        // takes the permit path in requestSubmit and skips this check.
                        map.put("permit", "");//标记已检查过，再次提交时直接预约
                        if (null != data && data.optBoolean("hasAppointment")) {//true 在该时段已预约
                            // The conflicting property name is read from propertName and quoted by
                            // format; if it comes back empty, the booking goes ahead without
                            // asking.
                            String propertyName = format(data.optString("propertName"));
                            if (!TextUtils.isEmpty(propertyName)) {
                                String hint = "您在该时间段已预约" + propertyName + ",是否确认预约?";
                                // The listener captures the same map, which already carries
                                // permit, so confirming in the view goes straight to doSubscribe.
                                checkStateEvent.setValue(new StateBean(hint, v -> {
                                    requestSubmit(wdUserId, map, houseType);
                                }));
                            } else {
                                requestSubmit(wdUserId, map, houseType);
                            }
                        } else {
                            requestSubmit(wdUserId, map, houseType);
                        }
                    } else {
                        dismissDialog();
                        ToastUtils.showShort("请求失败，请稍后重试");
                    }
                }
                if (!"10000".equals(jsonObject.optString("result"))) {
                    dismissDialog();
                    ToastUtils.showShort(jsonObject.optString("msg"));
                }
            }

            @Override
            protected void renderError(String msg) throws Exception {
                dismissDialog();
                ToastUtils.showShort("请求失败，请稍后重试");
            }
        });
    }


    /**
     * Sends the booking; both outcomes close the dialog, and any result other than "10000" only
     * toasts the server's msg.
     */
    private void doSubscribe(String wdUserId, Map<String, String> map, HouseSubscribeDialogUtils.HouseType houseType) {
        model.requestSubmit(wdUserId, map, houseType, new ExceptionICallback() {
            @Override
            protected void render(String msg, JSONObject jsonObject) throws Exception {
                dismissDialog();
                if ("10000".equals(jsonObject.optString("result"))) {//预约成功
                    returnCBCode(200);
                    return;
                } else {
                    ToastUtils.showShort(jsonObject.optString("msg"));
                }
            }

            @Override
            protected void renderError(String msg) throws Exception {
                dismissDialog();
                ToastUtils.showShort("数据异常");
            }
        });
    }

    /**
     * Wraps each name in double quotes for the hint: A、B becomes "A"、"B" and a single A becomes
     * "A". Parts that already contain a quote are kept only in the multi-part branch. Null or
     * empty input comes back unchanged.
     */
    private String format(String source) {
        String res = source;
        if (!TextUtils.isEmpty(source)) {
            if (source.contains("、")) {
                // String.split drops trailing empty parts, so A、 yields just "A" with no
                // separator, while 、A yields ""、"A".
                String[] split = source.split("、");
                if (null != split) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < split.length; i++) {
                        String str = split[i];
                        if (!str.contains("\"")) {
                            str = "\"" + str + "\"";
                        }
                        sb.append(str);
                        // The separator goes only between parts, so n parts get n-1 separators.
                        if (i < split.length - 1) {
                            sb.append("、");
                        }
                    }
                    res = sb.toString();
                }
            } else {
                res = "\"" + source + "\"";
            }
        }
        return res;
    }

    /**
     * Uses setValue, which must be called on the main thread, unlike postValue.
     */
    void returnCBCode(int code) {
        finishWithResultEvent.setValue(code);
    }

    /**
     * Observers are bound to the owner's lifecycle and receive each finish code once.
     */
    public void observerFinishForResult(LifecycleOwner owner, Observer<Integer> observer) {
        finishWithResultEvent.observe(owner, observer);
    }

    public void observerCheckStateResult(LifecycleOwner owner, Observer<StateBean> observer) {
        checkStateEvent.observe(owner, observer);
    }

    /**
     * Pairs the prompt text with the action the view runs when the user confirms it.
     */
    public static class StateBean {
        public View.OnClickListener clickListener;
        public String hint;

        public StateBean(String hint, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.hint = hint;
        }
    }


}
