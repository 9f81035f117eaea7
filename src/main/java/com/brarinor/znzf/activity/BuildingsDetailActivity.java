/*
 * Shows the detail page of one new-house building, identified by the "houseId" intent extra.
 * onCreate binds views through xUtils injection, makes the title bar transparent, starts an HTTP
 * GET for the detail, and registers the share panel's extra entries. The parsed response is kept
 * in buildingsDetailInfo: setData fills every section from it, and the later handlers for collect,
 * appointment, more info and share read the same object. Collecting sends a second GET whose reply
 * updates the icon, label and stored flag. Scroll events fade the title bar from transparent to
 * nearly opaque over the first 200 dp of scrolling.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BuildingsDetailInfo;
import com.brarinor.znzf.bean.CommonMsgBean;
import com.brarinor.znzf.module.HouseRecommendView;
import com.brarinor.znzf.module.HouseTypeView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ShareUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.CommentsView;
import com.brarinor.znzf.view.HousePropertyView;
import com.brarinor.znzf.view.PWHouseAppointment;
import com.brarinor.znzf.view.PeripheralMatchingView;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.activity_detail_item1;
import com.brarinor.znzf.view.gradationScroll.GradationScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_buildings_detail)
public class BuildingsDetailActivity extends Activity implements GradationScrollView.ScrollViewListener {

    private static final String TAG = "BuildingsDetailActivity";
    /**
     * Values of Message.what that handlers switches on; each network request in this class posts
     * showDialog before it sends and dismissDialog in both of its callbacks.
     */
    private static final int showDialog = 1;
    private static final int dismissDialog = 2;
    private static final int share_Complete = 4;
    private static final int share_Error = 5;
    private static final int share_Cancel = 6;
    @ViewInject(R.id.activity_detail_item7)
    private HouseRecommendView houseRecommendView;
    @ViewInject(R.id.activity_detail_item4)
    private HouseTypeView houseTypeView;
    @ViewInject(R.id.detail_slideshow)
    private activity_detail_item1 detail_item1;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_right_share)
    private TextView title_bar_right_share;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.scrollView_detail)
    private GradationScrollView scrollView;
    @ViewInject(R.id.housePropertyView)
    private HousePropertyView housePropertyView;
    @ViewInject(R.id.commentsView)
    private CommentsView commentsView;
    @ViewInject(R.id.imageView_calculator)
    private ImageView imageView_calculator;
    @ViewInject(R.id.textView_text)
    private TextView textView_text;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.activity_detail_layout_succee)
    private RelativeLayout activity_detail_layout_succee;
    @ViewInject(R.id.iv_icon_collection)
    ImageView iv_icon_collection;
    @ViewInject(R.id.tv_bottom_collection)
    TextView tv_bottom_collection;
    @ViewInject(R.id.rela_house_collecttion)
    RelativeLayout rela_house_collecttion;
    @ViewInject(R.id.rela_house_appointment)
    RelativeLayout rela_house_appointment;
    @ViewInject(R.id.peripheralmatchingview)
    PeripheralMatchingView peripheralmatchingview;
    @ViewInject(R.id.rela_root)
    RelativeLayout rela_root;
    PWHouseAppointment mAppointment;
    /**
     * Fade distance in pixels for the title bar, set on the first layout pass; the scroll listener
     * is registered in the same step, so onScrollChanged never divides by a zero height.
     */
    private int height;
    private Dialog loadingDialog;
    /**
     * Type codes passed to collection and showToast: 1 picks the add endpoint and the collected
     * look, 0 the cancel endpoint and the uncollected look.
     */
    private int collected = 1;
    private int cancel_collection = 0;
    /**
     * Set to true when collect is tapped while logged out, so onResume reloads the detail after
     * the login screen returns. It is cleared only by a later logged-in collect tap, so until then
     * every resume reloads.
     */
    private boolean isNeedToRefreshCollectionData = false;
    private String houseId = "";
    /**
     * Null until the first response parses; each reload replaces it, and setData, OnClick,
     * houseAppointment and shareJson all read it.
     */
    private BuildingsDetailInfo buildingsDetailInfo;
    private Gson gson = new Gson();
    /**
     * Network callbacks and ShareUtils post these codes here, so UI work runs on the main thread.
     * A dialog is created and shown only while loadingDialog is null; dismiss hides it and clears
     * the reference.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showDialog:
                    if (loadingDialog == null) {
                        loadingDialog = new ProgressDialog().reateLoadingDialog(BuildingsDetailActivity.this);
                        loadingDialog.show();
                    }
                    break;
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                    break;
                case share_Complete:
                    Toast.makeText(BuildingsDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case share_Error:
                    Toast.makeText(BuildingsDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case share_Cancel:
                    Toast.makeText(BuildingsDetailActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before injection, but the request that uses it is built only later, in
        // Send_http.
        Intent intents = getIntent();
        houseId = intents.getStringExtra("houseId");
        // Injection must run before initTitle, Send_http and initListeners, since each of them
        // touches injected views. Send_http returns at once, and setData runs later from its
        // callback.
        ViewUtils.inject(this);
        initTitle();
        Send_http();
        initListeners();
        // Prepares shareUtils and its copy-link and QR entries before any share tap; shareJson
        // also creates it lazily if this has not happened.
        Init_ShareSDK();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forwards each activity lifecycle step to the surroundings view, with null checks in case
        // injection did not find it.
        if (peripheralmatchingview != null) {
            peripheralmatchingview.onResume();
        }
        if (isNeedToRefreshCollectionData) {
            Send_http();
        }
    }


    @Override
    protected void onDestroy() {
        if (peripheralmatchingview != null) {
            peripheralmatchingview.onDestroy();
        }
        detail_item1.detailItem1OnDestroy();
        // Clears Glide's in-memory image cache when the page closes, after the slideshow has
        // released its own resources.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (peripheralmatchingview != null) {
            peripheralmatchingview.onPause();
        }
    }

    private void initListeners() {
        ViewTreeObserver vto = detail_item1.getViewTreeObserver();
        // Runs once after layout. It sets the fade height and only then attaches the scroll
        // listener, so scroll callbacks never arrive while height is still 0.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                title_bar_centre.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout1.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 200 dp converted to pixels for the current screen by DensityUtil.
                height = DensityUtil.dip2px(BuildingsDetailActivity.this, 200);
                scrollView.setScrollViewListener(BuildingsDetailActivity.this);
            }
        });
    }

    /**
     * 设置参考价格
     */
    private void setDetailItem2Data(List<BuildingsDetailInfo.DataBean.PriceListBean> mPriceListBeanList) {
        // Takes showPrice from each entry in list order; setData calls this only when the list is
        // non-empty.
        List<String> list_price = new ArrayList<>();
        for (int i = 0; i < mPriceListBeanList.size(); i++) {
            list_price.add(mPriceListBeanList.get(i).getShowPrice());
        }
        String priceContent = "";
        // Entries are joined with <br/> so that each one gets its own line in the Html.fromHtml
        // output, for example "A<br/>B" for two entries.
        for (int j = 0; j < list_price.size(); j++) {
            if (priceContent.isEmpty()) {
                // Each showPrice normally looks like "label：amount元suffix" with a full-width colon;
                // a line without the colon is shown as it is. For example,
                // "均价：30000元/㎡" becomes 均价：<font color="#db4c3f"><big>30000</big></font>元/㎡.
                priceContent = formatPriceLine(list_price.get(j));
            } else {
                priceContent = priceContent + "<br/>" + formatPriceLine(list_price.get(j));
            }
        }
        textView_text.setText(Html.fromHtml(priceContent));

    }

    /**
     * Returns an HTML fragment in which only the amount between the full-width colon and "元" is
     * coloured and enlarged. Only the text before the first colon and between the first and second
     * colon is used.
     */
    private String formatPriceLine(String price) {
        String[] parts = price.split("：", -1);
        if (parts.length < 2) {
            return price;
        }
        // The -1 limit keeps trailing empty strings, so "30000元" splits into ["30000", ""] and "元"
        // is still written back. A value with no "元" gives one part, and nothing follows the
        // highlighted amount.
        String[] amount = parts[1].split("元", -1);
        return parts[0] + "：<font color=\"#db4c3f\"><big>" + amount[0] + "</big></font>" + (amount.length > 1 ? "元" + amount[1] : "");
    }

    private void initTitle() {
        // The bar starts see-through: the title text gets the same translucent colour as the
        // background, and the white back and share icons suit the slideshow behind them.
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.translucence_all));
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_right_share.setVisibility(View.VISIBLE);
        title_bar_right_share.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.share_white), null, null, null);
        title_bar_leftback_black.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.left_white1), null, null, null);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setTextColor(getResources().getColor(R.color.translucence_all));
        title_bar_centre.setText("楼盘详情");
        // A top-to-bottom gradient from 25% black through about 12% to clear. onScrollChanged
        // builds the same gradient when the page returns to the top, so the two must match.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0x00000000});
        RelativeLayout1.setBackgroundDrawable(bg);
    }

    /**
     * xUtils binds each listed view id to this method during ViewUtils.inject, and the switch
     * dispatches on the clicked id.
     */
    @OnClick({R.id.rela_house_collecttion, R.id.rela_house_appointment, R.id.ll_house_info_more, R.id.title_bar_leftback_black, R.id.imageView_calculator, R.id.title_bar_right_share})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rela_house_collecttion://收藏
                //判断是否登陆 没有登陆跳转到登录页
                if (AppUtils.isLogin(this)) {
                    isNeedToRefreshCollectionData = false;
                    if (buildingsDetailInfo.getData().isFlag()) {
                        collection(cancel_collection);
                    } else {
                        collection(collected);
                    }

                } else {
                    // After login, onResume fetches the detail again with the stored user id, so
                    // the flag reflects this user before the next tap.
                    isNeedToRefreshCollectionData = true;
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity_third.class);
                    startActivity(intent);

                }
                break;
            case R.id.rela_house_appointment://预约
                houseAppointment();
                break;

            case R.id.imageView_calculator://计算器
                // Opens the calculator page in WebViewActivity, passing type, title and url in one
                // Bundle.
                Intent bintent = new Intent(this, WebViewActivity.class);
                Bundle bundleSimple = new Bundle();
                bundleSimple.putString("type", "dkjsq");
                bundleSimple.putString("title", "");
                bundleSimple.putString("url", IP.SELECT_WAP_TOOL_DAIKUAN + MD5Utils.md5("APP_KEY_PLACEHOLDER"));
                bintent.putExtras(bundleSimple);
                startActivity(bintent);
                break;

            case R.id.ll_house_info_more:
                // The detail object travels as an intent extra, so its type must be Parcelable or
                // Serializable for putExtra to compile.
                if (buildingsDetailInfo != null && buildingsDetailInfo.getData().getNewHouseForDetail() != null) {
                    Intent intent = new Intent(this, BuildingsInfoActivity.class);
                    intent.putExtra("data", buildingsDetailInfo.getData().getNewHouseForDetail());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.title_bar_right_share:
                shareJson();
                break;
        }
    }

    private void Send_http() {
        // The query string combines the house id with user id, encrypt value, city id and
        // coordinates read from SharedPreferences, plus the push id and the app version.
        String url = IP.getNewHouseDetail + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&houseInfoId=" + houseId + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
                + "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT") + "&userPushToken=" + AppUtils.getJpushID(this) +
                "&appVersion=" + AppUtils.getVersionName(this) + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID") + "&usersLng=" + SharedPreferencesUtil.getString(this, "CityLng") + "&usersLat=" + SharedPreferencesUtil.getString(this, "CityLat");

        LogUtils.i("楼盘详细:" + houseId);
        if (AppUtils.isNetworkAvailable(this)) {
            // The handler creates a dialog only while none exists, so overlapping requests share
            // one dialog, and the first dismiss message closes it.
            handlers.sendEmptyMessage(showDialog);
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    handlers.sendEmptyMessage(dismissDialog);
                    Toast.makeText(BuildingsDetailActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    handlers.sendEmptyMessage(dismissDialog);
                    String result = responseInfo.result;
                    try {
                        // An empty "data" sent as a string is rewritten to an empty object so that
                        // Gson can map it to the data bean instead of failing on a type mismatch.
                        // The match can never be at index 0 of a JSON object, hence > 0.
                        if (result.indexOf("\"data\":\"\"") > 0) {
                            result = result.replace("\"data\":\"\"", "\"data\":{}");
                        }
                        buildingsDetailInfo = gson.fromJson(result, BuildingsDetailInfo.class);
                        // Only result "10000" fills the page; any other code leaves the page as it
                        // was, with no message. An exception thrown here or inside setData lands
                        // in the catch and shows the parse-failure toast.
                        if (buildingsDetailInfo.getResult().equals("10000")) {
                            setData();
                        }
                    } catch (Exception e) {
                        Toast.makeText(BuildingsDetailActivity.this, "解析数据失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The type must be collected or cancel_collection; any other value leaves url empty.
     */
    private void collection(final int type) {
        if (AppUtils.isNetworkAvailable(this)) {
            String url = "";
            if (type == collected)
                url = IP.SETCOLLECTION + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&objId=" + houseId + "&enshrineType=NEW&userPushToken=" + AppUtils.getJpushID(this) + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID");
            else if (type == cancel_collection)
                url = IP.CANCEL_SETCOLLECTION + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&objId=" + houseId + "&enshrineType=NEW&userPushToken=" + AppUtils.getJpushID(this) + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID");
            handlers.sendEmptyMessage(showDialog);
            HttpUtils http = new HttpUtils();
            LogUtils.i(TAG, "收藏：" + url);
            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    handlers.sendEmptyMessage(dismissDialog);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    handlers.sendEmptyMessage(dismissDialog);
                    String result = responseInfo.result;
                    try {
                        CommonMsgBean bean = new Gson().fromJson(result, CommonMsgBean.class);
                        // Here result is compared as a number, while the detail response compares
                        // it as the string "10000", so the two beans declare the field
                        // differently.
                        if (bean.getResult() == 10000) {
                            showToast(bean.getMsg(),true, type);
                        } else {
                            showToast(bean.getMsg(),false, type);
                        }
                    } catch (Exception e) {
                        Toast.makeText(BuildingsDetailActivity.this, "解析数据失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets the collect icon and label from the outcome, then shows a custom toast. For a cancel,
     * success shows the uncollected state and clears the flag, while failure restores the
     * collected state. An add works the other way round, so the flag changes only on success.
     */
    private void showToast(String msg, boolean isSuccess, int type) {
        if (type == cancel_collection) {
            iv_icon_collection.setImageResource(isSuccess ? R.drawable.icon_house_colleaction : R.drawable.icon_house_colleacted);
            tv_bottom_collection.setText(isSuccess ? "收藏" : "已收藏");
            if (isSuccess) buildingsDetailInfo.getData().setFlag(false);
        } else if (type == collected) {
            if (isSuccess) buildingsDetailInfo.getData().setFlag(true);
            iv_icon_collection.setImageResource(isSuccess ? R.drawable.icon_house_colleacted : R.drawable.icon_house_colleaction);
            tv_bottom_collection.setText(isSuccess ? "已收藏" : "收藏");
        }

        View toastView = LayoutInflater.from(this).inflate(R.layout.toast_collection, null);
        RelativeLayout relativeLayout = (RelativeLayout) toastView.findViewById(R.id.rela_toast);
        // Fixes the toast card at 250 by 120 dp, converted to pixels before it is applied.
        int w = DensityUtil.dip2px(this, 250);
        int h = DensityUtil.dip2px(this, 120);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        relativeLayout.setLayoutParams(layoutParams);
        TextView tv_toast = (TextView) toastView.findViewById(R.id.tv_toast);
        ImageView iv_toast = (ImageView) toastView.findViewById(R.id.iv_toast);
        // Stays 0 only for an unknown type; both callers pass 0 or 1, which pick the cancel or add
        // icon.
        int resId = 0;
        if (type == cancel_collection) {
            resId = R.drawable.icon_collection_wite2;
        } else if (type == collected) {
            resId = R.drawable.icon_collection_wite;
        }
        iv_toast.setImageResource(resId);
        tv_toast.setText(msg);
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Expects getData() to be non-null, which the "data" rewrite in Send_http keeps true when data
     * is empty. The share button is hidden when picUrl is empty. The collect icon and label are
     * set only inside the share-info check, so a response without share info keeps the layout's
     * defaults.
     */
    private void setData() {
        activity_detail_layout_succee.setVisibility(View.VISIBLE);
        if (buildingsDetailInfo.getData().getShareInfoVo() != null) {
            title_bar_right_share.setVisibility((buildingsDetailInfo.getData().getShareInfoVo().getPicUrl().isEmpty()) ? View.GONE : View.VISIBLE);
            boolean flag = buildingsDetailInfo.getData().isFlag();
            iv_icon_collection.setImageResource(flag ? R.drawable.icon_house_colleacted : R.drawable.icon_house_colleaction);
            tv_bottom_collection.setText(flag ? "已收藏" : "收藏");
        }
        //数据解析并设置
        if (buildingsDetailInfo.getData().getNewHouseForDetail() != null) {
            detail_item1.setVisibility(View.VISIBLE);
            detail_item1.setData(buildingsDetailInfo.getData().getNewHouseForDetail());
            title_bar_centre.setText(buildingsDetailInfo.getData().getNewHouseForDetail().getRecommendTitle());
        }
        // When the price list is empty, a single red placeholder line replaces the formatted
        // prices.
        if (buildingsDetailInfo.getData().getPriceList().size() > 0) {
            setDetailItem2Data(buildingsDetailInfo.getData().getPriceList());
        } else {
            textView_text.setText(Html.fromHtml("<font color=\"#db4c3f\">价格待定</font>"));
        }
        if (buildingsDetailInfo.getData().getNewHouseForDetail() != null) {
            housePropertyView.setData(buildingsDetailInfo.getData().getNewHouseForDetail());
        }
        houseTypeView.setData(buildingsDetailInfo.getData().getHuXingList(), houseId, "主力户型", "");
        houseRecommendView.setData(buildingsDetailInfo.getData().getHotNewHouseList());
        if (buildingsDetailInfo.getData().getNewHouseForDetail() != null) {
            peripheralmatchingview.setDate(buildingsDetailInfo.getData().getNewHouseForDetail().getRecommendTitle(),
                    buildingsDetailInfo.getData().getNewHouseForDetail().getEstateAddress(),
                    buildingsDetailInfo.getData().getNewHouseForDetail().getLat(), buildingsDetailInfo.getData().getNewHouseForDetail().getLng());
            peripheralmatchingview.setActivity(this, 1);
        }
        // Passes at most the first three brokers; subList returns a view of the original list.
        commentsView.setData(houseId, null, buildingsDetailInfo.getData().getBrokerList().size() > 3 ? buildingsDetailInfo.getData().getBrokerList().subList(0, 3) : buildingsDetailInfo.getData().getBrokerList());
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top, the bar returns to its initial state: gradient background,
        // invisible title and white icons.
        if (y <= 0) {
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x20000000, 0x00000000});
            RelativeLayout1.setBackgroundDrawable(bg);
            title_bar_centre.setTextColor(Color.argb(0, 0, 0, 0));
            title_bar_right_share.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.share_white), null, null, null);
            title_bar_leftback_black.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.left_white1), null, null, null);

        } else if (y > 0 && y <= height) {
            // Alpha grows linearly with scroll. For example, with height 600 px and y 150, scale
            // is 0.25 and alpha is 63.75, which becomes 63 in the colour. Icons switch to their
            // dark versions once alpha passes 50, about a fifth of the way in, and switch back
            // only at y <= 0.
            float scale = (float) y / height;
            float alpha = (255 * scale);

            LogUtils.i("heigt获取高scale：" + scale);
            LogUtils.i("heigt获取高alpha：" + alpha);
            if (alpha > 50) {
                title_bar_right_share.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_share), null, null, null);
                title_bar_leftback_black.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.left_black), null, null, null);
            }
            title_bar_centre.setTextColor(Color.argb((int) alpha, 0, 0, 0));

            RelativeLayout1.setBackgroundColor(Color.argb((int) alpha, 249, 249, 249));
        } else {
            // Past the fade distance, the title and background keep a fixed alpha of 250.
            title_bar_centre.setTextColor(Color.argb(250, 0, 0, 0));
            RelativeLayout1.setBackgroundColor(Color.argb(250, 249, 249, 249));
        }
    }

    // 分享实例化
    private ShareUtils shareUtils;

    /** 分享实例化 */
    public void Init_ShareSDK() {
        // ShareUtils receives handlers, so its share outcomes arrive in handleMessage. Its oks
        // panel gets two custom entries below.
        shareUtils = new ShareUtils(this,handlers);
        // 复制链接
        Bitmap logo2 = BitmapFactory.decodeResource(getResources(), R.drawable.fz);
        String labe2 = "复制链接";
        View.OnClickListener listener2 = new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Reads share_url as last set by shareJson, so a copy reflects the most recent
                // share. A value without an http:/ or https:/ prefix is copied with IP.BASE_URL in
                // front.
                if (share_url.indexOf("http:/") == 0 || share_url.indexOf("https:/") == 0) {
                    clip.setText(share_url);
                } else {
                    clip.setText(IP.BASE_URL + share_url);
                }
                Toast.makeText(BuildingsDetailActivity.this, "已复制", Toast.LENGTH_SHORT).show();
            }
        };
        shareUtils.oks.setCustomerLogo(logo2, labe2, listener2);

        // 二维码
        Bitmap logo1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_zxing);
        String label1 = "二维码";
        View.OnClickListener listener1 = new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(BuildingsDetailActivity.this, ZxingActivity.class);
                // The first replace shortens a fixed prefix and the second swaps the remaining
                // phrase, so both prefixed and plain titles end with the same replacement. The
                // result is written back to share_title.
                share_title = share_title.replace("为您诚意推荐房专家：", "房专家").replace("房专家", "示例地产APP");
                intent.putExtra("title", share_title);
                intent.putExtra("content", share_url);
                intent.putExtra("name", "");
                intent.putExtra("dept", "");
                intent.putExtra("pic", "");
                startActivity(intent);
            }
        };
        shareUtils.oks.setCustomerLogo(logo1, label1, listener1);
    }

    private void houseAppointment() {
        // Reads getData() without a null check, so the detail must already be loaded. A missing
        // building object only shows a toast.
        if (buildingsDetailInfo.getData().getNewHouseForDetail() == null) {
            AppUtils.showShortToast("楼盘信息异常");
            return;
        }
        if (mAppointment != null) {
            mAppointment = null;
        }
        // Builds a new appointment popup on every tap and shows it at the bottom of rela_root with
        // the house id as text.
        mAppointment = new PWHouseAppointment(this, PWHouseAppointment.OPT_APPOINTMENT);
        mAppointment.setData(AppUtils.TYPE_NEW, String.valueOf(buildingsDetailInfo.getData().getNewHouseForDetail().getHouseInfoId()), "");
        mAppointment.showAtLocation(rela_root, Gravity.BOTTOM, 0, 0);
    }

    /** 分享 */
    private String share_text = "";
    private String status = "";
    private String share_url = "";
    private String share_newurl = "";
    private String share_title = "";
    private String share_imageUrl = "";
    /**
     * Copies the share fields into the share_* members that the copy-link and QR listeners read
     * later. Relative links are made absolute: a url of "/h/1.html" becomes IP.BASE_URL +
     * "/h/1.html", and an empty value stays empty.
     */
    public void shareJson() {
        // Nothing is shared until a detail with share info has loaded. The share button is hidden
        // in setData when picUrl is empty.
        if (buildingsDetailInfo == null || buildingsDetailInfo.getData() == null || buildingsDetailInfo.getData().getShareInfoVo() == null) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = buildingsDetailInfo.getData().getShareInfoVo().getTitle();
        String context = buildingsDetailInfo.getData().getShareInfoVo().getContent();
        String pic = buildingsDetailInfo.getData().getShareInfoVo().getPicUrl();
        String url = buildingsDetailInfo.getData().getShareInfoVo().getLink();
        String  newurl = "";
        if (pic.length() > 0) {
            if (pic.startsWith("http")) {
            } else {
                pic = IP.BASE_URL + pic;
            }
        } else {
            pic = "";
        }
        if (url.length() > 0) {
            if (url.startsWith("http")) {
            } else {
                url = IP.BASE_URL + url;
            }
        } else {
            url = "";
        }
        // newurl starts empty, so this branch leaves it empty and share_newurl is set to "".
        if (newurl.length() > 0) {
            if (newurl.startsWith("http")) {
            } else {
                newurl = IP.BASE_URL + newurl;
            }
        } else {
            newurl = "";
        }
        share_text = context;
        share_title = title;
        share_url = url;
        share_newurl = newurl;
        share_imageUrl = pic;
        // Creates shareUtils if Init_ShareSDK has not run, which also registers the two custom
        // panel entries.
        if (shareUtils == null) Init_ShareSDK();
        LogUtils.i("分享的logo："+share_imageUrl);
        shareUtils.share(share_text,share_url,share_title,share_imageUrl,share_newurl);
    }
}
