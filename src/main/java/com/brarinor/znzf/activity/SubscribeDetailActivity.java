/*
 * Shows the detail of one activity-registration booking and lets the user cancel it or book again.
 * onCreate reads the ids from the Intent, sets up a pull-to-refresh layout that starts disabled,
 * sets up the RecyclerView adapter, and then requests the detail once the main thread's message
 * queue goes idle. requestData splits the response into property info, broker info and a list of
 * similar listings, stored under keys 0, 1 and 2 of a map that it hands to the adapter. It also
 * stores houseId, brokerId and bookState for the re-book button. Confirming the adapter's cancel
 * dialog calls unSubscribe, and coming back from the appointment screen with the expected codes
 * triggers a refresh.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SubscribeDetailAdapter;
import com.brarinor.znzf.bean.MySubscribeDetailBean;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.view.activity.GoHouseAppointmentActivity;
import com.brarinor.znzf.mvvm.view.widget.refresh.MySmartRefreshLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.ExceptionICallback;
import com.brarinor.znzf.utils.http.GsonUtils;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeDetailActivity extends StatusBarActivity {

    /**
     * Set from an int extra through String.valueOf, so a missing extra becomes "-1". Both network
     * calls send it as the booking id.
     */
    private String activityRegisterId;
    /**
     * Chooses which bean class parses likeList in requestData and is passed to the adapter through
     * setParms. It is -1 when the extra is absent, and then no similar list is added.
     */
    private int houseTypeIndex;// 0 新房 1 二手房 2 租房
    /**
     * Read from a Serializable extra and only forwarded to GoHouseAppointmentActivity when booking
     * again.
     */
    private HouseSubscribeDialogUtils.HouseType houseType;
    private SubscribeDetailAdapter recAdapter;

    /**
     * houseId, brokerId and bookState stay null until a successful detail response fills them. The
     * re-book click forwards whatever they hold at that moment.
     */
    private String houseId;
    private String brokerId;
    private String bookState;

    @ViewInject(R.id.title_bar_centre)
    private TextView barTitle;
    @ViewInject(R.id.title_bar_leftback)
    private TextView barBack;
    @ViewInject(R.id.btn_subscribe_again)
    private TextView btnSubscribe;
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerview;
    @ViewInject(R.id.layout_smartrefreshlayout)
    private MySmartRefreshLayout smartRefreshLayout;


    /**
     * A null bundle starts the screen with no extras, so the fields fall back to the defaults read
     * in onCreate.
     */
    public static void startActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SubscribeDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_detail);
        ViewUtils.inject(this);

        barTitle.setText("预约详情");
        barBack.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            activityRegisterId = String.valueOf(intent.getIntExtra("activityRegisterId", -1));
            houseTypeIndex = intent.getIntExtra("houseTypeIndex", -1);
            houseType = (HouseSubscribeDialogUtils.HouseType) intent.getSerializableExtra("houseType");
        }

        // Both setup calls run after the Intent is read, because initRecyclerView passes
        // houseTypeIndex to the adapter.
        initSmartRefreshLayout();
        initRecyclerView();
        // Returning false removes the idle handler after its first call, so the initial request
        // runs exactly once and only after the pending main-thread messages have been handled.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                requestData(true);
                return false;
            }
        });
    }

    private void initRecyclerView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Only clicks on the cancel_reservation view do anything. They open a confirmation dialog,
        // and only its confirm button calls unSubscribe.
        recAdapter = new SubscribeDetailAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.cancel_reservation) {
                    SpannableString spannableString = new SpannableString("确定取消预约吗？");

                    DialogUtils.getCommonDialog(SubscribeDetailActivity.this, spannableString,
                            "确定", "取消", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    unSubscribe();
                                }
                            });
                }
            }
        });
        recAdapter.setParms(houseTypeIndex);

        recyclerview.setAdapter(recAdapter);

    }

    private void initSmartRefreshLayout() {
        // Pull-to-refresh stays disabled until the first response re-enables it, so the user
        // cannot start a second request while the initial one is running.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Disabling refresh again while a refresh is in progress stops overlapping
                // requests. Every completion path of requestData turns it back on.
                smartRefreshLayout.setEnableRefresh(false);
                // No loading dialog is shown here because the refresh header already shows
                // progress.
                requestData(false);
            }
        });
    }

    @OnClick({R.id.title_bar_leftback,R.id.btn_subscribe_again})
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_leftback) {
            finish();
        } else if (v.getId() == R.id.btn_subscribe_again) {
            String uId = SharedPreferencesUtil.getString(this,"USERID");
            // onActivityResult refreshes this screen when request code 199 returns with result
            // code 200.
            GoHouseAppointmentActivity.startActivityForResult(this,houseType, houseId,brokerId, uId,bookState, activityRegisterId,null);
        }
    }

    void requestData(boolean needLoading) {
        if (AppUtils.isNetworkAvailable(this)) {
            final String url = IP.BASE_URL + "/ihkapp_web/app/new/activityregister/activityRegisterDetail.htm";
            Map<String, String> map = new HashMap<>();
            map.put("activityRegisterId", String.valueOf(activityRegisterId));
            map.put("usersLng",  SharedPreferencesUtil.getString(this, "USER_USERSLNG"));
            map.put("usersLat",  SharedPreferencesUtil.getString(this, "USER_USERSLAT"));

            HttpHelper.obtain().get(url, map, new ExceptionICallback() {
                @Override
                protected void render(String result, JSONObject jsonObject) throws Exception {
                    int responseCode = jsonObject.optInt("result");
                    // Only a result of 10000 takes the parsing branch. Any other code shows a
                    // toast and clears the adapter with setData(null).
                    if (responseCode == 10000) {
                        // Keys 0, 1 and 2 hold the property bean, the broker bean and the
                        // similar-listing list. A key is simply absent when its part of the
                        // response is missing.
                        ArrayMap<Integer, Object> infoMap = new ArrayMap();
                        // Unlike the opt calls below, getJSONObject throws when data is missing,
                        // and the exception leaves render.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray bookPropertyInfo = data.optJSONArray("bookPropertyInfo");
                        if (bookPropertyInfo != null && bookPropertyInfo.length() > 0) {
                            // Only the first element of bookPropertyInfo is used, even when the
                            // array holds more.
                            MySubscribeDetailBean.Data.BookPropertyInfo bookPropertyInfo1 = GsonUtils.fromJson(bookPropertyInfo.optJSONObject(0).toString(), MySubscribeDetailBean.Data.BookPropertyInfo.class);
                            if (bookPropertyInfo1 != null) {
                                houseId = String.valueOf(bookPropertyInfo1.getId());
                                recAdapter.setHouseId(houseId);

                                String name = bookPropertyInfo1.getPropertyName();
                                int bookNameIndex = -1;
                                for (int i = 0; i < name.length(); i++) {
                                    if (name.charAt(i) == ' ') {
                                        bookNameIndex = i;
                                        break;
                                    }
                                }
                                if (bookNameIndex != -1) {
                                    String substring = name.substring(0, bookNameIndex);
                                }
                                // The adapter receives the full property name.
                                recAdapter.setHouseName( bookPropertyInfo1.getPropertyName());

                                JSONObject bookInfoObject = data.optJSONObject("bookInfo");
                                // A missing bookInfo is parsed from "{}", so bookInfo is an empty
                                // bean rather than null and its state and time stay null.
                                String book = bookInfoObject != null ? bookInfoObject.toString() : "{}";
                                Gson gson = new Gson();
                                MySubscribeDetailBean.Data.BookInfo bookInfo = gson.fromJson(book, MySubscribeDetailBean.Data.BookInfo.class);
                                // Copying state and time onto the property bean lets adapter item
                                // 0 show them. bookState is also kept for the re-book button.
                                bookPropertyInfo1.setBookState(bookInfo.getBookState());
                                bookPropertyInfo1.setBookTime(bookInfo.getBookTime());
                                bookState = bookInfo.getBookState();
                                // The button appears only when the state contains one of the two
                                // status texts. For example, a state equal to "已取消" shows it,
                                // while a null or empty state hides it.
                                if (!TextUtils.isEmpty(bookState) &&
                                        (bookState.contains("已带看") || bookState.contains("已取消"))) {
                                    btnSubscribe.setVisibility(View.VISIBLE);
                                } else {
                                    btnSubscribe.setVisibility(View.GONE);
                                }
                            }

                            // If GsonUtils returned null for the first element, key 0 is still
                            // put, with a null value.
                            infoMap.put(0, bookPropertyInfo1);
                        }
                        JSONObject brokerInfo = data.optJSONObject("brokerInfo");
                        if (brokerInfo != null) {
                            Gson gson = new Gson();
                            MySubscribeDetailBean.Data.BrokerInfo brokerInfoB = gson.fromJson(brokerInfo.toString(), MySubscribeDetailBean.Data.BrokerInfo.class);
                            if (brokerInfoB != null) {
                                // The broker's userId becomes brokerId and is later passed to the
                                // appointment screen.
                                brokerId =  String.valueOf(brokerInfoB.getUserId());
                                infoMap.put(1, brokerInfoB);
                            }
                        }
                        // A null likeList makes getObjectList throw inside its own try and return
                        // an empty list, so key 2 is then left out.
                        JSONArray likeList = data.optJSONArray("likeList");
                        // Index values other than 0, 1 and 2, including the -1 default, match no
                        // case and leave key 2 unset.
                        switch (houseTypeIndex) {
                            case 0:
                                List<HouseNewHouseBean> newHouseLike = getObjectList(likeList, HouseNewHouseBean.class);
                                if (newHouseLike != null && !newHouseLike.isEmpty()) {
                                    infoMap.put(2, newHouseLike);
                                }
                                break;
                            case 1:
                                List<HouseSecondListBean> hs = getObjectList(likeList, HouseSecondListBean.class);
                                if (hs != null && !hs.isEmpty()) {
                                    infoMap.put(2, hs);
                                }
                                break;
                            case 2:
                                List<HouseRentingListBean> rent = getObjectList(likeList, HouseRentingListBean.class);
                                if (rent != null && !rent.isEmpty()) {
                                    infoMap.put(2, rent);
                                }
                                break;
                        }
                        // The map replaces the adapter's data as a whole, so items missing from
                        // this response disappear.
                        recAdapter.setData(infoMap);
                    } else {
                        ToastUtils.showShort("请求异常，请稍后重试！");
                        recAdapter.setData(null);
                    }
                    // Success and non-success codes both end here, which stops the refresh
                    // animation and re-enables pulling.
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setEnableRefresh(true);
                    }
                }

                @Override
                protected void renderError(String error) throws Exception {
                    Log.e("test", error);
                    ToastUtils.showShort("请求异常，请稍后重试！");
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setEnableRefresh(true);
                    }
                }
            }, needLoading);

        } else {
            // The offline path also ends the refresh and re-enables it, so a failed pull can be
            // retried.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setEnableRefresh(true);
            }
            ToastUtils.showShort("当前无网络连接，请检查网络后重试");
        }
    }

    private void unSubscribe() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The cancel endpoint is built from IP.cancelBook with an MD5 digest of a fixed string
            // appended.
            String url = IP.cancelBook + MD5Utils.md5("ihkapp_web");

            Map<String,String> map = new HashMap<>();
            map.put("userPushToken", AppUtils.getJpushID(this));
            map.put("usersId", SharedPreferencesUtil.getString(this, "USERID"));
            map.put("appVersion", AppUtils.getVersionName(this));
            map.put("usersLng", SharedPreferencesUtil.getString(this, "USER_USERSLNG"));
            map.put("usersLat", SharedPreferencesUtil.getString(this, "USER_USERSLAT"));
            map.put("cityId", SharedPreferencesUtil.getString(this, "CityID"));
            map.put("jpushToken", AppUtils.getJpushID());
            map.put("userEncrypt", SharedPreferencesUtil.getString(this, "ENCRYPT"));
            // This key differs from the activityRegisterId key used by the detail request, though
            // it carries the same value.
            map.put("activity_registerId", String.valueOf(activityRegisterId));

            HttpHelper.obtain().get(url, map, new ExceptionICallback() {
                @Override
                protected void render(String result, JSONObject jsonObject) throws Exception {
                    try {
                        // getInt throws when result is missing. The catch below then shows a toast
                        // and rethrows.
                        if (jsonObject.getInt("result") == 10000) {
                            // Item 0 is the property bean put by requestData. Its state is set to
                            // the cancelled text so the list shows the change, and setData writes
                            // it back even when it is null.
                            MySubscribeDetailBean.Data.BookPropertyInfo data = recAdapter.getData(0, MySubscribeDetailBean.Data.BookPropertyInfo.class);
                            if (data != null) {
                                data.setBookState("已取消");
                            }
                            recAdapter.setData(0, data);
                            // Showing the button matches requestData, which also shows it for a
                            // cancelled state.
                            btnSubscribe.setVisibility(View.VISIBLE);
                            ToastUtils.showShort("取消预约成功");
                        } else {
                            ToastUtils.showShort("请求异常，请稍后重试");
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("请求异常，请稍后重试");
                        throw e;
                    } finally {
                        // The finally block closes the screen after any reply that reaches render,
                        // whether it succeeded, returned another code or threw. renderError leaves
                        // the screen open.
                        finish();
                    }
                }

                @Override
                protected void renderError(String error) throws Exception {
                    ToastUtils.showShort("网络异常，请稍后重试");
                }
            }, true);

        } else {
            ToastUtils.showShort("网络异常，请稍后重试");
        }
    }

    /**
     * Iterating a null array throws, and the catch returns an empty list. If an element fails to
     * parse, the loop stops and keeps the elements parsed before it. For example, with three
     * elements where the second fails, the result holds one bean.
     */
    public static <T> List<T> getObjectList(JsonArray jsonArray, Class<T> c) {
        List<T> data = new ArrayList<>();
        try {
            Gson gson = new Gson();
            for (JsonElement elm : jsonArray) {
                T t = gson.fromJson(elm, c);
                data.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The org.json overload, used by requestData. A null array makes length() throw, which yields
     * an empty list. A non-object element makes optJSONObject return null and toString throw, so
     * only the earlier elements are kept.
     */
    public static <T> List<T> getObjectList(JSONArray jsonArray, Class<T> c) {
        List<T> data = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                T t = GsonUtils.fromJson(jsonArray.optJSONObject(i).toString(), c);
                data.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 199 && resultCode == 200) {
            // autoRefresh triggers the listener set in initSmartRefreshLayout, which reloads the
            // detail without a loading dialog.
            smartRefreshLayout.autoRefresh();
        }
    }
}
