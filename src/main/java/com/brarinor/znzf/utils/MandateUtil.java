/*
 * Shows a mandate popup anchored to a view and sends the user's accept or refuse choice to the
 * server. The constructor takes the popup flag and the two request paths from the bean, except for
 * source 1. For source 1, checkSource first fetches those values from the server in
 * checkShowCluePopup and then calls show. mandateType picks the popup, and a click on it calls
 * setMandate, which requests the URL built by setURL. A "10000" result broadcasts ACTION_MANDATE.
 * Nothing is shown unless the user is logged in.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.moduleview.MandateAttentionModule;
import com.brarinor.znzf.mvvm.moduleview.MandateHouseModule;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MandateUtil {

    /**
     * Message code that MandateHandler turns into a call to dimission.
     */
    private static final int DIMISSION = 100;
    private static final int DIELAY_TIME = 5 * 1000;
    private Context mContext;
    private MandateHouseModule mMandateHouseModule;
    private MandateAttentionModule mMandateAttentionModule;
    private MandateHandler mMandateHandler;

    /**
     * A value of 1 selects the house popup and 0 the attention popup; any other value makes show
     * do nothing.
     */
    private int mandateType;

    /**
     * 添加广播对象
     */
    private static String ACTION_MANDATE = "com.brarinor.znzf.mandate";
    private View view;

    private MandateBean mandateBean;

    /**
     * A value of 1 means the popup settings are fetched from the server, and 3 means checkSource
     * shows nothing. Any other value shows the popup with the bean's settings.
     */
    private int jumpSource = 3;
    /**
     * Gates only the house popup; the attention popup ignores it.
     */
    private boolean showPushCluePopup = false;
    /**
     * Request paths for accepting and refusing, which setURL appends to IP.BASE_URL.
     */
    private String pushClueWithMandate;
    private String pushClueWithoutMandate;
    /**
     * Preferred value for priorityUserId in setMandate whenever it is not empty.
     */
    private String wdUserId;

    public MandateUtil(Context context, int mandateType, View view, MandateBean data, int source , String wdUserId) {
        this.mContext = context;
        this.mandateType = mandateType;
        this.view = view;
        this.mandateBean = data;
        this.jumpSource = source;
        this.wdUserId = wdUserId;
        LogUtils.i("checkSource111::" + jumpSource);
        // With source 1 these fields are left unset, so checkShowCluePopup must fill them before
        // show. Any "true" string, in any letter case, enables the popup. A null bean leaves both
        // paths null.
        if (data != null && source != 1) {
            if (!StringUtils.isEmpty(data.getShowPushCluePopup())) {
                this.showPushCluePopup = data.getShowPushCluePopup().equalsIgnoreCase("true");
            } else {
                showPushCluePopup = false;
            }
            if (!StringUtils.isEmpty(data.getPushClueWithoutMandate())) {
                this.pushClueWithoutMandate = data.getPushClueWithoutMandate();
            } else {
                this.pushClueWithoutMandate = "";
            }
            if (!StringUtils.isEmpty(data.getPushClueWithMandate())) {
                this.pushClueWithMandate = data.getPushClueWithMandate();
            } else {
                this.pushClueWithMandate = "";
            }
        }
        // The handler is only created for a logged-in user, so it stays null otherwise.
        initData();
    }

    public void initData() {
        if (!AppUtils.isLogin()) {
            return;
        }
        mMandateHandler = new MandateHandler(this);
    }

    /**
     * 显示查看详情授权
     */
    public void checkSource(){
        if (!AppUtils.isLogin()){
            return;
        }
        LogUtils.i("checkSource::" + jumpSource);
        if (jumpSource == 3){
            return;
        }
        // Source 1 shows asynchronously, after the server reply arrives; other sources show at
        // once.
        if (jumpSource == 1){
            checkShowCluePopup();
        } else {
            show();
        }
    }

    public void show(){
        Log.i("test", "show: " + mandateType);
        if (mandateType == 1){
            // The house popup opens only when the server or the bean allowed it.
            if (!showPushCluePopup) {
                return;
            }
            mMandateHouseModule = (MandateHouseModule) new XPopup.Builder(mContext)
                    .atView(view)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(new MandateHouseModule(mContext))
                    .show();
            mMandateHouseModule.setOnMandateHouseListener(new MandateHouseModule.MandateHouseOnClickListener() {
                @Override
                public void onItemClick(View view, boolean isMandate) {
                    setMandate(isMandate);
                }
            });
        } else if (mandateType == 0) {
            mMandateAttentionModule = (MandateAttentionModule) new XPopup.Builder(mContext)
                    .atView(view)
                    .enableDrag(true)
                    .hasShadowBg(false) // 去掉半透明背景
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .asCustom(new MandateAttentionModule(mContext))
                    .show();

            mMandateAttentionModule.setMandateAttentionListener(new MandateAttentionModule.MandateAttentionOnClickListener() {
                @Override
                public void onItemClick(View view) {
                    // Only the confirm view counts as acceptance; any other clicked view sends a
                    // refusal.
                    if (view.getId() != R.id.tv_mandate_comfirm) {
                        setMandate(false);
                    } else {
                        setMandate(true);
                    }
                }
            });
        }
    }

    /**
     * 隐藏框
     */
    public void dimission() {
        // The attention popup closes without a request, but an open house popup sends a refusal
        // before it closes.
        if (mMandateAttentionModule != null && mMandateAttentionModule.isShow()) {
            mMandateAttentionModule.dismiss();
        }
        if (mMandateHouseModule != null && mMandateHouseModule.isShow()) {
            if (mMandateHouseModule.isShow()){
                setMandate(false);
            }
            mMandateHouseModule.dismiss();
        }
    }

    /**
     * Holds its target weakly, so a queued message cannot keep the utility alive; once the target
     * is collected, messages are dropped.
     */
    private class MandateHandler extends Handler {
        private final WeakReference<MandateUtil> mTarget;

        private MandateHandler(MandateUtil mandateUtil) {
            this.mTarget = new WeakReference<MandateUtil>(mandateUtil);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MandateUtil target = mTarget.get();
            if (target == null) {
                return;
            }
            if (msg.what == DIMISSION) {
                target.dimission();
            }
        }
    }

    /**
     * 授权成功和拒绝授权
     *
     * @param isMandate 是否授权
     */
    public void setMandate(final boolean isMandate) {
        // The parameters appended to the path all begin with "&", so they extend a query string
        // the path already carries. For example, accepting requests IP.BASE_URL +
        // pushClueWithMandate + "&ukey=…&usersLat=…". No request is sent without a network.
        if (AppUtils.isNetworkAvailable(mContext)) {
            String urlNoUid = setURL(isMandate);
            urlNoUid += "&ukey=" + MD5Utils.md5("YOUR_UKEY_SEED") + "&userEncrypt=" + SharedPreferencesUtil.getString(mContext, "userEncrypt") + "&userPushToken=" + AppUtils.getJpushID(mContext) + "&usersId=" + SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID") + "&appVersion=" + AppUtils.getVersionName(mContext) + "&cityId=" + SharedPreferencesUtil.getString(mContext, "CityID") + "&usersLng=" + SharedPreferencesUtil.getString(mContext, "USER_USERSLNG") + "&usersLat=" + SharedPreferencesUtil.getString(mContext, "USER_USERSLAT");
            // priorityUserId is added only if the path lacks it. wdUserId wins when it is set;
            // otherwise ShareCountTimeUtils supplies the value.
            if (!urlNoUid.contains("&priorityUserId=")){
                urlNoUid += "&priorityUserId=" + (TextUtils.isEmpty(this.wdUserId) ? ShareCountTimeUtils.getPriorityUserId() : this.wdUserId);
            }
            LogUtils.i("setMandate: " + urlNoUid);
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.GET, urlNoUid, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String result = jsonObject.getString("result");
                        // Only result "10000" triggers the broadcast; any other code is ignored
                        // without feedback. The confirmation toast is shown only for an
                        // acceptance.
                        if (result.equals("10000")) {
                            Log.i("test", "onSuccess: 授权成功");
                            Intent mIntent = new Intent(ACTION_MANDATE);
                            //发送广播
                            mContext.sendBroadcast(mIntent);
                            if (isMandate) {
                                ToastUtils.showShort("已收到您的反馈，稍后将有经纪人为您服务");
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed, and the user sees nothing.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort("提交失败，请稍后重试！");
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Picks the path by the choice and prefixes IP.BASE_URL. A null path is concatenated as the
     * text "null".
     */
    public String setURL(boolean isMandate) {
        String urlNoUid = "";
        if (isMandate) {
            urlNoUid = IP.BASE_URL + pushClueWithMandate;
        } else {
            urlNoUid = IP.BASE_URL + pushClueWithoutMandate;
        }
        return urlNoUid;
    }

    public void checkShowCluePopup() {
        // mandateBean must not be null here, because it is read before the network check.
        LogUtils.i("checkSource::::::"+mandateBean.getSourceType());
        if (AppUtils.isNetworkAvailable(mContext)) {

            HashMap map = new HashMap<>();
            map.put("ukey", MD5Utils.justMd5("YOUR_UKEY_SEED"));
            map.put("userEncrypt", SharedPreferencesUtil.getString(mContext, "userEncrypt"));
            map.put("userPushToken", AppUtils.getJpushID(mContext));
            map.put("usersId", SharedPreferencesUtil.getString(mContext, "USERID"));
            map.put("type", mandateBean.getSourceType());
            map.put("propertyType", mandateBean.getPropertyType());
            // Empty broker and department ids are sent as "" rather than left out.
            map.put("brokerId", StringUtils.isEmpty(mandateBean.getWdUserId()) ? "" : mandateBean.getWdUserId());
            map.put("departmentId", StringUtils.isEmpty(mandateBean.getDepartmentId()) ? "" : mandateBean.getDepartmentId());
            map.put("propertyId", mandateBean.getPropertyId());

            map.put("priorityUserId", ShareCountTimeUtils.getPriorityUserId());

            map.put("houseInfoId", TextUtils.isEmpty(mandateBean.getHouseInfoId()) ? "" : mandateBean.getHouseInfoId());
            // The page flag for this property is sent as its string form.
            map.put("currentPageFlag", ShareCountTimeUtils.currentPageFlag(mandateBean.getPropertyId()) + "");
            LogUtils.i("checkShowCluePopup: " + map.toString());
            HttpHelper.obtain().get(IP.isShowCluePopup, map, new HttpCallback<String>() {
                @Override
                public void onFailed(String error) {
                    ToastUtils.showShort("解析数据失败！");
                }

                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String result = jsonObject.getString("result");
                        if (result.equals("10000")) {
                            //需要根据详情获取数据进行显示
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            // Missing keys fall back to false and "", so the house popup opens
                            // only when the server sets showPushCluePopup. These values overwrite
                            // the fields that setURL and show read next.
                            showPushCluePopup = jsonObjectData.optBoolean("showPushCluePopup",false);
                            pushClueWithMandate = jsonObjectData.optString("pushClueWithMandate","");
                            pushClueWithoutMandate = jsonObjectData.optString("pushClueWithoutMandate","");
                            Log.i("test", "onSuccess: 授权成功  " + showPushCluePopup);
                            show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },false);
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

}
