/*
 * Shows the details of one property the user owns, read from the "jumpParam" intent extra as a
 * PropertyTabBean. initData checks that extra and builds the views, then getData requests estate
 * deal statistics for the property's community. On a successful parse, RequestNetwork calls
 * updateUI, which fills in several sections: average or reference price, month and year change, a
 * tool grid, a half-year price chart in a WebView, house-type labels and a salesperson list.
 * updateUI also posts Handler message 3, which runs the count-up price animation through start()
 * and formatPrice. Edit results come back through onActivityResult, which reloads the data and
 * notifies HousingPropertyChangeObserverManager. The Handler also dials a number (message 1) or
 * opens a chat through goToChat (message 2).
 */
package com.brarinor.znzf.category.houseProperty.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AddPropertyActivity;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.SaleActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.EstateContactsAdapter;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.EstateHouseTypeListInfo;
import com.brarinor.znzf.bean.EstateTypeInfo;
import com.brarinor.znzf.bean.HousingEstateDetailInfo;
import com.brarinor.znzf.bean.NormalResult;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.category.houseProperty.adapter.MyHousingPropertyAdapter;
import com.brarinor.znzf.category.houseProperty.adapter.SalesmanListAdapter;
import com.brarinor.znzf.category.houseProperty.view.CircularDiagramPointView;
import com.brarinor.znzf.category.secondHouseDetail.bean.CommunityInfo;
import com.brarinor.znzf.observer.HousingPropertyChangeObserverManager;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.WebAppInterface;
import com.brarinor.znzf.view.EstateStickyScrollView;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的房产详情
 */
public class MyHousingPropertyDetailActivity extends MyBaseLoadingActivity implements View.OnClickListener {

    /**
     * Bottom bar, made visible by updateUI once estate data has been parsed.
     */
    private View ll_bottom;
    /**
     * Set INVISIBLE in initView and shown again by updateUI, so an empty layout is never shown
     * before the first successful response.
     */
    private EstateStickyScrollView scrollview;
    private TextView title_bar_centre;
    private TextView title_bar_left;
    /**
     * Created in initData; RequestNetwork and delete both check its connection state before
     * sending anything.
     */
    private InternetUtils internetUtils;
    /**
     * Contacts overlay. It consumes all touches, and it is hidden either by the img_close exit
     * animation or by the first back press.
     */
    private View ll_contacts;
    private EstateContactsAdapter contactsAdapter;
    private ListView lv_content;
    /**
     * Shared house-type list handed to MyHousingPropertyAdapter; the scroll-to-bottom listener
     * compares its size with maxSize.
     */
    public List<EstateHouseTypeListInfo.HouseTypeDetail> houseTypeListInfo = new ArrayList<>();
    private MyHousingPropertyAdapter estateHosueTypeAdapter;
    /**
     * Parsed response of the last successful request, null until then. updateUI, the tool-grid
     * adapter, the click handlers, goSaleRecord and goToChat all read it.
     */
    private HousingEstateDetailInfo housingEstateDetailInfo;
    /**
     * Set to this at the start of initData, before any view or request code that uses it runs.
     */
    private Context context;
    @ViewInject(R.id.ll_top_item1)
    private LinearLayout ll_top_item1;
    @ViewInject(R.id.ll_top_item2)
    private LinearLayout ll_top_item2;
    @ViewInject(R.id.ll_top_item3)
    private LinearLayout ll_top_item3;
    /**
     * Arrow for the yearly change. updateUI picks the up, down or flat icon from the sign of
     * priceYearFloating.
     */
    @ViewInject(R.id.iv_housing_property_year_ratio) //同比
    private ImageView iv_housing_property_year_ratio;
    @ViewInject(R.id.iv_housing_property_month_ratio)  //环比上月份
    private ImageView iv_housing_property_month_ratio;
    /**
     * Holds "0" while waiting for the count-up animation, then the comma-formatted animated price,
     * or "价格待定" when there is no price.
     */
    @ViewInject(R.id.tv_housing_property_price)
    private TextView tv_housing_property_price;
    @ViewInject(R.id.tv_housing_property_price_unit)
    private TextView tv_housing_property_price_unit;
    @ViewInject(R.id.tv_housing_property_month_ratio)
    private TextView tv_housing_property_month_ratio;
    @ViewInject(R.id.tv_housing_property_year_ratio)
    private TextView tv_housing_property_year_ratio;
    @ViewInject(R.id.tv_housing_property_name)  // 小区名
    private TextView tv_housing_property_name;
    @ViewInject(R.id.tv_housing_des)   //面积、楼层等描述
    private TextView tv_housing_des;
    @ViewInject(R.id.ll_edit)
    private LinearLayout ll_edit;
    /**
     * Prefix before the valuation, set to "估值" or "政府参考价". It is hidden only when the evaluate
     * value is 0 and there is no usable description.
     */
    @ViewInject(R.id.tv_housing_property_total_price_pre)
    private TextView tv_housing_property_total_price_pre;
    @ViewInject(R.id.tv_housing_property_total_price)
    private TextView tv_housing_property_total_price;// 总价
    @ViewInject(R.id.tv_housing_property_total_price_unit)
    private TextView tv_housing_property_total_price_unit;// 总价单位
    /**
     * Switches between "小区均价" and "政府参考单价", depending on whether a reference average price came
     * back.
     */
    @ViewInject(R.id.tv_price_name)
    private TextView tv_price_name;
    /**
     * Chart container, shown only when halfYearList is non-empty and no reference average price is
     * set.
     */
    @ViewInject(R.id.view_chart)
    private LinearLayout view_chart;
    /**
     * Renders the price chart. JavaScript is enabled in initData, and the chart data is pushed in
     * after the page finishes loading.
     */
    @ViewInject(R.id.wb_char)
    WebView wb_char;
    /**
     * Receives "更新时间：" plus the estate's regDate when chart data exists.
     */
    @ViewInject(R.id.tv_right_day)
    private TextView tv_right_day;
    // 工具
    @ViewInject(R.id.ll_tools)
    private LinearLayout ll_tools;
    /**
     * Grid built from changeHouseUtil entries; the whole ll_tools section is hidden when that list
     * is null or empty.
     */
    @ViewInject(R.id.gv_tool)
    private GridView gv_tool;
    // 经纪人列表
    @ViewInject(R.id.lv_salesman_list)
    private ListView lv_salesman_list;

    /**
     * Property being shown. It comes from the intent and is replaced by the edit screen's result.
     * initData finishes the activity if it is missing or of the wrong type.
     */
    private PropertyTabBean jumpParam = null;

    /**
     * Holds the house-type label groups, and is cleared and rebuilt on every addLabel call.
     */
    private LinearLayout ll_housetypes;
    /**
     * A label's tag indexes into this array. Index 0 is the leading "all" label, and indexes 1 to
     * 5 match the oneCount to fiveCount fields.
     */
    private String[] houseTypes = {"全部", "一房", "二房", "三房", "四房", "五房以上"};
    /**
     * Colour for each house type, parallel to houseTypes by index; getItemView uses it for the
     * colour dot of every label except the first.
     */
    private int[] houseTypeColors = {Color.parseColor("#e82837"), Color.parseColor("#92E8CF"), Color.parseColor("#7FCFF0"), Color.parseColor("#EBDB82"), Color.parseColor("#c7a7fb"),
            Color.parseColor("#f69fb2")};
    private List<String> houseTypes_tmp = new ArrayList<>();
    private List<Integer> houseTypeColors_tmp = new ArrayList<>();

    /**
     * The exit animation is loaded lazily on the first img_close click and then reused.
     */
    private Animation mAnimation, mAnimation_out;
    /**
     * Reset to false by changeBtn; the scroll-to-bottom listener only proceeds while it is false.
     */
    private boolean isLoading = false;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Created once on first use and shared by RequestNetwork and delete, so both show and dismiss
     * the same dialog.
     */
    private Dialog loadingDialog;

    /**
     * Updated by changeBtn to the houseTypes index of the label just selected.
     */
    private int currentTypePos = 0;

    /**
     * Copied from jumpParam in getData, with null turned into "", and sent as the isOldEstate
     * query parameter.
     */
    private String isOldEstate = "";

    // 聊天需要的参数
    private String pushid, saleUserId, department, saleUserName, company, phone, photo, status;

    private long timestamp;

    /**
     * Both start() and Handler message 3 only act while this is false.
     */
    private boolean flag_anim = false;


    /**
     * Animates the price text from 0 to estateInfoPrice over 1000 ms. It first removes any pending
     * message 3 so a queued start does not fire a second time. estateInfoPrice must parse with
     * Float.valueOf; null or empty animates from 0 to 0, so the text settles on "0".
     */
    public void start() {
        if (!flag_anim) {
            handler.removeMessages(3);
            ValueAnimator animator = null;
            if (estateInfoPrice != null && !estateInfoPrice.isEmpty()) {
                animator = ValueAnimator.ofFloat(0f, Float.valueOf(estateInfoPrice));
            } else {
                animator = ValueAnimator.ofFloat(0f, 0f);
            }

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame drops everything from the last dot, then adds thousands
                    // separators. For example, an animated value of 12345.6 becomes "12345.6",
                    // then "12345", then "12,345".
                    String price = "" + (float) animation.getAnimatedValue();
                    String priceTmp = price;
                    if (price.lastIndexOf(".") > 0) {
                        priceTmp = price.substring(0, price.lastIndexOf("."));
                    }

                    tv_housing_property_price.setText(formatPrice(priceTmp));
                }
            });
            // A set holding one animator, so the 1000 ms duration set on the set applies to the
            // price animator.
            AnimatorSet set = new AnimatorSet();
            set.play(animator);
            set.setDuration(1000);
            set.start();
        }
    }

    /**
     * Adds thousands separators to a numeric string and leaves the two "pending" placeholder
     * strings unchanged. It removes every "-", splits off the fraction at the first dot, groups
     * the integer digits in threes from the right, then restores the fraction and a single leading
     * minus. For example, "-1234567.89" gives integer part "1234567" with len 2 and remainder 1,
     * so the result is "1" + "," + "234" + "," + "567" + ".89", and the final value is
     * "-1,234,567.89".
     */
    private String formatPrice(String priceTmp) {
        if (!priceTmp.equals("均价待定") && !priceTmp.equals("价格待定")) {
            //    是否有负号
            boolean hasMinus = false;
            if (priceTmp.contains("-")) {
                hasMinus = true;
                priceTmp = priceTmp.replace("-", "");
            }
            //   是否有小数点
            String little = "";
            // Uses > 0, so a string that starts with a dot, such as ".5", is not split; it has
            // remainder 2 and no full groups, so it comes back unchanged.
            if (priceTmp.indexOf(".") > 0) {
                little = priceTmp.substring(priceTmp.indexOf("."), priceTmp.length());
                priceTmp = priceTmp.substring(0, priceTmp.indexOf("."));
            }
            //   计算整数部分，每空格有个逗号。因为数字都是3位一隔开的
            int len = priceTmp.length() / 3;

            //    计算整数部分余下的无逗号的
            int remainder = priceTmp.length() % 3;

            String returnPrice = priceTmp.substring(0, remainder);

            String noCommaZero = priceTmp.substring(remainder, priceTmp.length());

            // The comma after the leading part is added only when full groups follow it. For
            // "123456" the remainder is 0, so no leading comma is written and the result is
            // "123,456".
            if (remainder > 0 && len > 0) {
                returnPrice += ",";
            }
            // 余下部分按3位一组依次追加，组间以逗号分隔
            for (int i = 0; i < len; i++) {
                returnPrice += noCommaZero.substring(i * 3, i * 3 + 3);
                // A comma goes between groups but never after the last one.
                if (i != len - 1) {
                    returnPrice += ",";
                }

            }
            priceTmp = returnPrice + little;
            if (hasMinus) {
                priceTmp = "-" + priceTmp;
            }

        }
        return priceTmp;
    }

    /**
     * Target value for start(). updateUI sets it to the estate price, then to the reference
     * average price when that one is present.
     */
    private String estateInfoPrice;
    /**
     * Dispatches by msg.what. Message 1 carries a "number_phone_name_name" string to dial, message
     * 2 carries a DealUser to chat with, and message 3 starts the price animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String phoneStr = (String) msg.obj;

                    // The text before "_phone_name_" is the number. Index 1 needs a non-empty part
                    // after the separator, because String.split drops trailing empty strings.
                    String number = phoneStr.split("_phone_name_")[0];
                    String name = phoneStr.split("_phone_name_")[1];
                    // An empty number shows a toast instead of placing a call.
                    if (!number.equals(""))
                        AppUtils.newCallRuleMethod(context, number);
                    else
                        ToastUtils.showShort("暂无联系电话！");
                    break;
                case 2:
                    // Copies the salesperson into the shared chat fields that goToChat reads.
                    // status gets departmentName here, but goToChat replaces it with company
                    // before opening the chat.
                    HousingEstateDetailInfo.DealUser predata = (HousingEstateDetailInfo.DealUser) msg.obj;

                    pushid = predata.pushToken;
                    saleUserId = predata.usersId;
                    saleUserName = predata.userName;
                    company = predata.company;
                    department = predata.departmentName;
                    photo = predata.photo;
                    status = predata.departmentName;
                    phone = predata.phone;
                    goToChat();
                    break;
                case 3:
                    // Posted by updateUI 200 ms after it resets the price text to "0", so the
                    // count-up starts from a visible zero.
                    if (!flag_anim) {
                        handler.sendEmptyMessageDelayed(0, 100);
                        start();
                    }

                    break;
            }
        }
    };

    /**
     * The scroll listener returns at once while this is 0 or below; changeBtn resets it to 0.
     */
    private int maxSize = 0;
    /**
     * Request code passed to the edit screen and matched in onActivityResult.
     */
    private final int REQUEST_CODE_EDIT = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_housing_property_detail;
    }

    @Override
    public void initData() {
        context = this;
        if (getIntent().hasExtra("jumpParam")) {
            // The instanceof check leaves jumpParam null for an extra of any other type, which
            // leads to the finish below.
            if (getIntent().getSerializableExtra("jumpParam") instanceof PropertyTabBean) {
                jumpParam = (PropertyTabBean) getIntent().getSerializableExtra("jumpParam");
            }
        }
        if (jumpParam == null) {
            ToastUtils.showShort("参数异常");
            finish();
            // Returning here keeps initView and getData from running with a null jumpParam.
            return;
        }
        internetUtils = new InternetUtils(this);
        initView();
        // JavaScript has to be on for the evaluateJavascript call that feeds chart data once the
        // page loads.
        wb_char.getSettings().setJavaScriptEnabled(true);
        getData();
    }

    /**
     * Sets the title (the "title" extra if present, otherwise "我的房产"), shrinks the add icon to 30
     * dp wide with padding, hides the scroll view, and builds placeholder house-type labels. It
     * also wires the clicks, the touch-blocking overlay and the scroll listener.
     */
    private void initView() {
        ll_edit.setVisibility(View.VISIBLE);
        title_bar_centre = findViewById(R.id.title_bar_centre);
        title_bar_centre.setFocusable(true);
        title_bar_centre.requestFocus();
        if (getIntent().getStringExtra("title") != null)
            title_bar_centre.setText(getIntent().getStringExtra("title"));
        else title_bar_centre.setText("我的房产");
        title_bar_left = findViewById(R.id.title_bar_leftback);
        title_bar_left.setVisibility(View.VISIBLE);
        title_bar_left.setOnClickListener(this);
        ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setImageResource(R.drawable.property_add);
        int width = TCDensityUtil.dp2px(this, 30);
        int paddingRight = TCDensityUtil.dp2px(this, 8);
        int paddingBottom = TCDensityUtil.dp2px(this, 2);
        ViewGroup.LayoutParams params = iv_add.getLayoutParams();
        params.width = width;
        iv_add.setLayoutParams(params);
        iv_add.setPadding(paddingRight, 0, 0, paddingBottom);
        scrollview = findViewById(R.id.scrollview);
        scrollview.setVisibility(View.INVISIBLE);


        ll_housetypes = findViewById(R.id.ll_housetypes);
        ll_housetypes.removeAllViews();
        List<EstateTypeInfo> estateTypeList = new ArrayList<>();
        // Starts at 1 because index 0 is passed separately to addLabel as the leading "all" label.
        // getItemView reads only each label's type and tag, so the placeholder counts of 1 and 5
        // are never shown.
        for (int i = 1; i < houseTypes.length; i++) {
            estateTypeList.add(new EstateTypeInfo(houseTypes[i], 1, houseTypeColors[i], i));
        }
        addLabel(estateTypeList, new EstateTypeInfo(houseTypes[0], 5, houseTypeColors[0], 0));

        estateHosueTypeAdapter = new MyHousingPropertyAdapter(this, houseTypeListInfo);

        findViewById(R.id.tv_todetail).setOnClickListener(this);
        findViewById(R.id.tv_tosale).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);

        lv_content = (ListView) findViewById(R.id.lv_content);

        ll_contacts = findViewById(R.id.ll_contacts);
        /** 防止事件穿透 */
        ll_contacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ll_bottom = findViewById(R.id.ll_bottom);
        // When scrolled to the bottom, the listener only compares the list size with maxSize. With
        // maxSize at 0, as changeBtn leaves it, it returns immediately.
        scrollview.setScanScrollChangedListener(new EstateStickyScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                if (!isLoading && houseTypeListInfo != null) {
                    int currentSize = houseTypeListInfo.size();
                    if (maxSize <= 0 || currentSize < maxSize)
                        return;
                }
            }

            @Override
            public void onScrolledToTop() {
            }
        });
    }


    /**
     * Builds the statistics URL from the getEstateDealStatistics prefix, an MD5 hash of a fixed
     * string, the community id and isOldEstate. It passes that URL through
     * WebViewActivity.urlparam with the context, then requests it. onActivityResult calls this
     * again to reload after an edit.
     */
    private void getData() {
        isOldEstate = jumpParam.getIsOldEstate();
        // Normalising null to "" keeps the query from carrying the literal text "null".
        if (isOldEstate == null) isOldEstate = "";

        String url = IP.getEstateDealStatistics + MD5Utils.md5("ihkapp_web") + "&estateId=" + jumpParam.getCommunityId() + "&isOldEstate=" + isOldEstate;

        RequestNetwork(WebViewActivity.urlparam(context, url));
    }

    /**
     * Does a GET with xUtils HttpUtils behind a loading dialog, or only shows a toast when there
     * is no connection. A success with result "10000" leads to updateUI, another result shows the
     * server msg, and a body without "result" shows a data error.
     */
    private void RequestNetwork(String loadNetUrl) {

        LogUtils.i(loadNetUrl);

        if (internetUtils.getNetConnect()) {
            //显示对话框
            if (loadingDialog == null) loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();

            //使用xUtils方式进行请求处理
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, loadNetUrl, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException exception, String arg1) {
                    ToastUtils.showShort("加载失败");
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    String result = responseInfo.result;//空字符串字段需要先替换，不然json解析会报错
                    // Gson cannot map a JSON string onto an object or list field, so {"data":""}
                    // becomes {"data":{}} and "halfYearList":"" becomes []. Using > 0 works
                    // because these keys can never sit at index 0 of a body that starts with "{".
                    if (result.indexOf("\"data\":\"\"") > 0) {
                        result = result.replace("\"data\":\"\"", "\"data\":{}");
                    }
                    if (result.indexOf("\"halfYearList\":\"\"") > 0) {
                        result = result.replace("\"halfYearList\":\"\"", "\"halfYearList\":[]");
                    }
                    // Bodies without a "result" key are never parsed, so a non-JSON reply only
                    // shows the data-error toast.
                    if (result.indexOf("result") > 0) {
                        Gson gson = new Gson();
                        housingEstateDetailInfo = gson.fromJson(result, HousingEstateDetailInfo.class);
                        // Only result "10000" refreshes the screen; any other code shows the
                        // server's msg and leaves the old UI in place.
                        if (housingEstateDetailInfo.result.equals("10000")) {
                            updateUI();
                        } else {
                            ToastUtils.showShort(housingEstateDetailInfo.msg);
                        }
                    } else {
                        ToastUtils.showShort("数据异常");
                    }
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Fills the screen from the response and jumpParam in six numbered sections. It assumes data,
     * estateInfo, priceFloating, priceYearFloating, halfYearList, sumCount and the five count
     * strings are non-null, because each is dereferenced without a check.
     */
    private void updateUI() {
        if (housingEstateDetailInfo == null) return;
        tv_housing_property_name.setText(housingEstateDetailInfo.data.estateInfo.estateName);

        //估价
        int total = this.jumpParam.getEvaluate();
        String evaluateUtil = this.jumpParam.getUtil();

        // 估价为0或估价描述为空/暂无估价时显示描述文字
        boolean flag_no_value = total == 0 || this.jumpParam.getEvaluateStr() == null
                || "【暂无估价】".equals(this.jumpParam.getEvaluateStr());

        // flag_null is stricter, because evaluate must be 0 as well. For example, evaluate 250
        // with a null evaluateStr shows "【暂无估价】" and hides the unit but keeps the prefix. Evaluate
        // 0 with a non-placeholder description shows that description and also keeps the prefix.
        boolean flag_null = this.jumpParam.getEvaluate() == 0 && (this.jumpParam.getEvaluateStr() == null
                || this.jumpParam.getEvaluateStr() != null && ("【暂无估价】".equals(this.jumpParam.getEvaluateStr())));
        tv_housing_property_total_price.setText(flag_no_value ? (StringUtils.isTrimEmpty(this.jumpParam.getEvaluateStr()) ? "【暂无估价】" : this.jumpParam.getEvaluateStr()) : (total + ""));
        tv_housing_property_total_price_unit.setText(StringUtils.isTrimEmpty(evaluateUtil) ? "" : evaluateUtil);
        tv_housing_property_total_price_pre.setVisibility(flag_null ? View.GONE : View.VISIBLE);
        tv_housing_property_total_price_unit.setVisibility(flag_no_value ? View.GONE : View.VISIBLE);


        // Joins area, layout and floor with "  |  " and skips blank parts. Area S, layout T and
        // floor 12 give "Sm²  |  T  |  12层", and a blank area with layout T gives just "T". The
        // area is converted with FormatUtil.ScientificToGeneralNumber first.
        String des = "";
        des = !StringUtils.isTrimEmpty(this.jumpParam.getSquare()) ? FormatUtil.ScientificToGeneralNumber(jumpParam.getSquare()) + "m²" : "";
        if (!StringUtils.isTrimEmpty(this.jumpParam.getFtwSt())) {
            des = StringUtils.isTrimEmpty(des) ? "" : des + "  |  ";
            des += this.jumpParam.getFtwSt();
        }

        if (!StringUtils.isTrimEmpty(this.jumpParam.getFloor())) {
            des = StringUtils.isTrimEmpty(des) ? "" : des + "  |  ";
            des += this.jumpParam.getFloor() + "层";
        }

        tv_housing_des.setText(des);

        // The estate detail button is shown only when estateInfo.isValid is true.
        findViewById(R.id.tv_todetail).setVisibility(this.housingEstateDetailInfo.data.estateInfo.isValid ? View.VISIBLE : View.GONE);
        scrollview.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);

//------------------------------------  1.均价，月涨跌，年涨跌
        HousingEstateDetailInfo.EstateInfo estateInfo = this.housingEstateDetailInfo.data.estateInfo;
        // 存储小区均价
        estateInfoPrice = estateInfo.price;
        // Treats null, empty, "0" and "0.0" as no price.
        boolean flag_price = (estateInfo.price == null || estateInfo.price.equals("")
                || estateInfo.price.equals("0") || estateInfo.price.equals("0.0"));
        // The price section runs when there is a real price or a non-empty reference average
        // price; otherwise the else branch shows "价格待定".
        if (!flag_price || !TextUtils.isEmpty(estateInfo.referenceAveragePrice)) {
            // Trims a trailing ".0", so "35000.0" becomes "35000". estateInfoPrice still holds the
            // untrimmed string, which Float.valueOf parses the same way.
            if (estateInfo.price != null && estateInfo.price.endsWith(".0"))
                estateInfo.price = estateInfo.price.substring(0, estateInfo.price.lastIndexOf(".0"));

            // Resets the text to "0" and posts message 3 for 200 ms later, which runs start() to
            // count up to estateInfoPrice.
            tv_housing_property_price.setText("0");
            handler.sendEmptyMessageDelayed(3, 200);

            ll_top_item2.setVisibility(View.VISIBLE);
            ll_top_item3.setVisibility(View.VISIBLE);
            tv_housing_property_price_unit.setVisibility(View.VISIBLE);
            // The reference price text set here is overwritten once the animation starts 200 ms
            // later. Because estateInfoPrice is switched to the reference price, the animation
            // ends on the formatted reference value.
            if (estateInfo.referenceAveragePrice != null && !estateInfo.referenceAveragePrice.trim().equals("")) {
                tv_housing_property_price.setText(estateInfo.referenceAveragePrice);
                tv_housing_property_price_unit.setVisibility(View.VISIBLE);
                tv_housing_property_total_price_pre.setText("政府参考价");
                tv_price_name.setText("政府参考单价");
                view_chart.setVisibility(View.GONE);
                estateInfoPrice = estateInfo.referenceAveragePrice;
            } else {
                tv_price_name.setText("小区均价");
                tv_housing_property_total_price_pre.setText("估值");
            }
            // Empty or zero shows "—" with the flat icon hidden. A value containing "-" shows the
            // down icon, anything else shows the up icon, and the sign is stripped either way. For
            // example, "-2.5" shows the down arrow and "2.5%".
            if (estateInfo.priceFloating.equals("") || estateInfo.priceFloating.equals("0") ||
                    estateInfo.priceFloating.equals("0.0")) {
                iv_housing_property_month_ratio.setVisibility(View.INVISIBLE);
                tv_housing_property_month_ratio.setText("—");
                iv_housing_property_month_ratio.setImageResource(R.mipmap.icon_flat001);
            } else if (estateInfo.priceFloating.contains("-")) {
                iv_housing_property_month_ratio.setVisibility(View.VISIBLE);
                iv_housing_property_month_ratio.setImageResource(R.mipmap.icon_down001);
                tv_housing_property_month_ratio.setText(estateInfo.priceFloating.replace("-", "") + "%");
            } else {
                iv_housing_property_month_ratio.setVisibility(View.VISIBLE);
                iv_housing_property_month_ratio.setImageResource(R.mipmap.icon_up001);
                tv_housing_property_month_ratio.setText(estateInfo.priceFloating.replace("-", "") + "%");
            }
            // Same rule for the yearly change: "3" shows the up arrow and "3%", while "0.0" shows
            // "—".
            if (estateInfo.priceYearFloating.equals("") || estateInfo.priceYearFloating.equals("0") ||
                    estateInfo.priceYearFloating.equals("0.0")) {
                iv_housing_property_year_ratio.setVisibility(View.INVISIBLE);

                tv_housing_property_year_ratio.setText("—");
                iv_housing_property_year_ratio.setImageResource(R.mipmap.icon_flat001);
            } else if (estateInfo.priceYearFloating.contains("-")) {
                iv_housing_property_year_ratio.setVisibility(View.VISIBLE);
                iv_housing_property_year_ratio.setImageResource(R.mipmap.icon_down001);
                tv_housing_property_year_ratio.setText(estateInfo.priceYearFloating.replace("-", "") + "%");
            } else {
                iv_housing_property_year_ratio.setVisibility(View.VISIBLE);
                iv_housing_property_year_ratio.setImageResource(R.mipmap.icon_up001);
                tv_housing_property_year_ratio.setText(estateInfo.priceYearFloating.replace("-", "") + "%");
            }

            //判断是否为±999999，两个值都是这种情况时都不显示
            boolean flag_price_1 = (estateInfo.priceFloating.equals("-999999") || estateInfo.priceFloating.equals("-999999.0")
                    || estateInfo.priceFloating.equals("999999") || estateInfo.priceFloating.equals("999999.0"));
            boolean flag_price_2 = (estateInfo.priceYearFloating.equals("-999999") || estateInfo.priceYearFloating.equals("-999999.0")
                    || estateInfo.priceYearFloating.equals("999999") || estateInfo.priceYearFloating.equals("999999.0"));

            // When both changes carry that value, both show "--" without arrows. The text checks
            // compare against what was just set here, which is "0" or the reference average price.
            if ((flag_price_1 && flag_price_2) || tv_housing_property_price.getText().toString().equals("均价待定")
                    || tv_housing_property_price.getText().toString().equals("价格待定")) {
                tv_housing_property_month_ratio.setText("--");
                tv_housing_property_year_ratio.setText("--");
                iv_housing_property_month_ratio.setVisibility(View.GONE);
                iv_housing_property_year_ratio.setVisibility(View.GONE);
            } else {
                // When only one change carries the no-value marker, only that one shows "--"; the
                // other keeps the text and arrow set above.
                if (flag_price_1) {
                    tv_housing_property_month_ratio.setText("--");
                    iv_housing_property_month_ratio.setVisibility(View.GONE);
                } else {
                    ll_top_item2.setVisibility(View.VISIBLE);
                }

                if (flag_price_2) {
                    tv_housing_property_year_ratio.setText("--");
                    iv_housing_property_year_ratio.setVisibility(View.GONE);
                } else {
                    ll_top_item3.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Without a price, no animation message is posted, so "价格待定" stays, and both changes
            // and the unit are blanked.
            tv_housing_property_price.setText("价格待定");
            tv_housing_property_month_ratio.setText("--");
            tv_housing_property_year_ratio.setText("--");
            iv_housing_property_month_ratio.setVisibility(View.GONE);
            iv_housing_property_year_ratio.setVisibility(View.GONE);
            tv_housing_property_price_unit.setVisibility(View.GONE);
        }
//------------------------------------  1.均价 end

//------------------------------------  2.快速导航
        if (this.housingEstateDetailInfo.data.changeHouseUtil != null && this.housingEstateDetailInfo.data.changeHouseUtil.size() > 0) {
            // The adapter reads housingEstateDetailInfo each time it is called, so getCount and
            // getView always reflect the latest parsed response. Each cell loads its icon with
            // Glide, and a tap opens the entry's url through JumpUtils.jumpWeb with its title.
            gv_tool.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return housingEstateDetailInfo.data.changeHouseUtil.size();
                }

                @Override
                public Object getItem(int position) {
                    return housingEstateDetailInfo.data.changeHouseUtil.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    convertView = View.inflate(context, R.layout.item_gv_tools, null);
                    TextView title = convertView.findViewById(R.id.tv_title);
                    ImageView imageView = convertView.findViewById(R.id.iv_pic);
                    Glide.with(context).load(housingEstateDetailInfo.data.changeHouseUtil.get(position).icon).dontAnimate().into(imageView);
                    title.setText(housingEstateDetailInfo.data.changeHouseUtil.get(position).title);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtils.jumpWeb(context, housingEstateDetailInfo.data.changeHouseUtil.get(position).title, housingEstateDetailInfo.data.changeHouseUtil.get(position).url);
                        }
                    });
                    return convertView;
                }


            });
        } else {
            ll_tools.setVisibility(View.GONE);
        }
//------------------------------------  2.快速导航 end

//------------------------------------  3.售出数量
        if (estateInfo.soldNum == null || estateInfo.soldNum.trim().isEmpty() || estateInfo.soldNum.trim().equals("0") || estateInfo.soldNum.trim().equals("0.0")
        || estateInfo.soldNum.trim().equals("0.00")) {
        }

//------------------------------------  4.历史成交 start
        List<CommunityInfo> bottomArray = estateInfo.halfYearList;
        // The WebView shows whenever data exists, but its container view_chart also needs the
        // reference average price to be absent.
        wb_char.setVisibility(bottomArray.size() > 0 ? View.VISIBLE : View.GONE);
        view_chart.setVisibility(bottomArray.size() > 0 && (estateInfo.referenceAveragePrice == null || estateInfo.referenceAveragePrice.trim().equals("")) ? View.VISIBLE : View.GONE);
        if (bottomArray.size() > 0) {
            tv_right_day.setText("更新时间：" + estateInfo.regDate);

            // 4.1准备好要改变的json
            List<String> array = new ArrayList<String>();
            List<Integer> array2 = new ArrayList<Integer>();
            for (CommunityInfo model :
                    bottomArray) {
                // Entries are only collected on API 26 and up, because of LocalDate. Each regDate
                // must be ISO yyyy-MM-dd and each price an integer string, otherwise parsing
                // throws. A month of 5 is turned into a label by AppUtils.monthToMonthName(5).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    array.add(AppUtils.monthToMonthName(LocalDate.parse(model.getRegDate(), DateTimeFormatter.ISO_LOCAL_DATE).getMonthValue()));
                    array2.add(Integer.valueOf(model.getPrice()));
                }
            }
            // Builds the chart JSON by hand. Two entries give {"xAxis": ["m1", "m2"],
            // "priceInfos": [p1, p2], "areaName": "花都"}. The areaName is a fixed value, not taken
            // from the response.
            StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append("{");
            jsonBuilder.append("\"xAxis\": [");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                array.forEach(month -> {
                    jsonBuilder.append("\"");
                    jsonBuilder.append(month);
                    jsonBuilder.append("\"");
                    jsonBuilder.append(", ");
                });
            }
            if (array.isEmpty()) {
            } else {
                // Removes the trailing ", " left by the last element, but only when something was
                // appended; an empty list keeps "[]".
                jsonBuilder.delete(jsonBuilder.length() - 2, jsonBuilder.length());
            }
            jsonBuilder.append("], ");
            jsonBuilder.append("\"priceInfos\": [");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                array2.forEach(price -> {
                    jsonBuilder.append(price);
                    jsonBuilder.append(", ");
                });
            }

            if (array2.isEmpty()) {
            } else {
                jsonBuilder.delete(jsonBuilder.length() - 2, jsonBuilder.length());
            }
            jsonBuilder.append("], ");
            jsonBuilder.append("\"areaName\"").append(": ").append("\"花都\"");
            jsonBuilder.append("}");
            String json = jsonBuilder.toString();

            // An effectively final copy, so the anonymous WebViewClient can capture it.
            String finalJson = json;
            // Sends page console output to the log under the tag "ChartWebView"; returning true
            // marks each message as handled.
            wb_char.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    LogUtils.d("ChartWebView", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                    return true;
                }
            });
            // Makes a WebAppInterface available to page scripts under the name "Android". Each
            // updateUI run adds it again and reloads the page.
            wb_char.addJavascriptInterface(new WebAppInterface(MyHousingPropertyDetailActivity.this), "Android");
            wb_char.loadUrl(IP.echarts);
            wb_char.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Once the page has loaded, passes the JSON as an object literal to the page
                    // function receiveDataFromiOS.
                    wb_char.evaluateJavascript("receiveDataFromiOS(" + finalJson + ")", null);
                }
            });

        }
//------------------------------------  4.历史成交 end


//------------------------------------  5.户型Tab start
        List<EstateTypeInfo> estateTypeList = new ArrayList<>();
        // Empty counts are read as 0, and any other non-numeric text makes Integer.valueOf throw.
        // The total for the "all" label is the sum of the five counts.
        int oneCount = Integer.valueOf(this.housingEstateDetailInfo.data.oneCount.equals("") ? "0" : this.housingEstateDetailInfo.data.oneCount);
        int twoCount = Integer.valueOf(this.housingEstateDetailInfo.data.twoCount.equals("") ? "0" : this.housingEstateDetailInfo.data.twoCount);
        int threeCount = Integer.valueOf(this.housingEstateDetailInfo.data.threeCount.equals("") ? "0" : this.housingEstateDetailInfo.data.threeCount);
        int fourCount = Integer.valueOf(this.housingEstateDetailInfo.data.fourCount.equals("") ? "0" : this.housingEstateDetailInfo.data.fourCount);
        int fiveCount = Integer.valueOf(this.housingEstateDetailInfo.data.fiveCount.equals("") ? "0" : this.housingEstateDetailInfo.data.fiveCount);
        String sumCount = this.housingEstateDetailInfo.data.sumCount;
        int allTourist = oneCount + twoCount + threeCount + fourCount + fiveCount;

        // sumCount is overwritten with the computed total whenever the two differ. For example,
        // counts 3, 0, 5, 0, 1 give 9.
        if (!sumCount.equals("" + allTourist)) {
            this.housingEstateDetailInfo.data.sumCount = "" + allTourist;
        }

        // Only types with a positive count get a label. With the counts above, the labels are 一房,
        // 三房 and 五房以上, led by 全部.
        if (oneCount > 0)
            estateTypeList.add(new EstateTypeInfo(houseTypes[1], oneCount, houseTypeColors[1], 1));
        if (twoCount > 0)
            estateTypeList.add(new EstateTypeInfo(houseTypes[2], twoCount, houseTypeColors[2], 2));
        if (threeCount > 0)
            estateTypeList.add(new EstateTypeInfo(houseTypes[3], threeCount, houseTypeColors[3], 3));
        if (fourCount > 0)
            estateTypeList.add(new EstateTypeInfo(houseTypes[4], fourCount, houseTypeColors[4], 4));
        if (fiveCount > 0)
            estateTypeList.add(new EstateTypeInfo(houseTypes[5], fiveCount, houseTypeColors[5], 5));

        ll_housetypes.removeAllViews();
        addLabel(estateTypeList, new EstateTypeInfo(houseTypes[0], allTourist, houseTypeColors[0], 0));
//------------------------------------  5.户型Tab end

//------------------------------------  6.经纪人列表
        List<HousingEstateDetailInfo.DealUser> dealUserList = this.housingEstateDetailInfo.data.dealUserList;
        // Shows the deal users, labelled with "estateName-layout" and the estate id.
        SalesmanListAdapter salesmanListAdapter = new SalesmanListAdapter(this, dealUserList);
        salesmanListAdapter.setHouseName(this.housingEstateDetailInfo.data.estateInfo.estateName+ "-"
                + this.jumpParam.getFtwSt());
        salesmanListAdapter.setHouseId(this.housingEstateDetailInfo.data.estateInfo.estateId);
        lv_salesman_list.setAdapter(salesmanListAdapter);
//------------------------------------  6.经纪人列表 end


    }

    /**
     * Takes the second "-"-separated part, or the whole string when it has no dash, and removes a
     * single leading zero. "x-05-y" gives "5", while "10" stays "10".
     */
    private String getMonth(String date) {
        String[] arr = date.split("-");
        String s = "";
        if (arr.length == 1) {
            s = arr[0];
        } else {
            s = arr[1];
        }

        if (s.indexOf("0") == 0) {
            s = s.substring(1, s.length());
        }

        return s;
    }

    /**
     * Puts estateTypeInfoAdd first, splits the list into groups of 6, and adds one getItemView
     * block per group laid out two per row. Six labels make one group of three rows, and four
     * labels make one group of two rows.
     */
    private void addLabel(List<EstateTypeInfo> estateTypeList, EstateTypeInfo estateTypeInfoAdd) {
        List<EstateTypeInfo> list = new ArrayList<>();
        list.add(0, estateTypeInfoAdd);
        list.addAll(estateTypeList);

        ll_housetypes.removeAllViews();
        if (list.size() == 0) return;

        List<List<EstateTypeInfo>> allList = new ArrayList<>();
        int col = 6;

        int group = list.size() / col;
        for (int i = 0; i < group; i++) {
            List<EstateTypeInfo> groupList = new ArrayList<>();
            // The inner loop skips indexes below col*i, so group i holds indexes col*i to
            // col*(i+1)-1; for group 1 that is 6 to 11.
            for (int j = 0; j < col * (i + 1); j++) {
                if (j < col * i) continue;
                groupList.add(list.get(j));
            }

            allList.add(groupList);
        }

        int remainder = list.size() % col;
        if (remainder > 0) {
            List<EstateTypeInfo> groupList = new ArrayList<>();

            for (int i = 0; i < remainder; i++) {
                // Leftover labels come after the last full group, starting at index col*group.
                groupList.add(list.get(i + col * group));
            }

            allList.add(groupList);
        }

        for (int i = 0; i < allList.size(); i++) {
            View widget_label = getItemView(this, allList.get(i), 2);
            ll_housetypes.addView(widget_label);
        }
    }

    /**
     * @Description: 功能描述：根据tag改变按钮效果
     */
    private void changeBtn(String tag) {
        if (tag == null) return;
        LinearLayout child = (LinearLayout) ll_housetypes.getChildAt(0);
        for (int i = 0; i < child.getChildCount(); i++) {
            LinearLayout childGroup = (LinearLayout) child.getChildAt(i);

            for (int j = 0; j < childGroup.getChildCount(); j++) {
                LinearLayout child_item = (LinearLayout) child.getChildAt(i);

                for (int k = 0; k < child_item.getChildCount(); k++) {
                    View wiget_item = child_item.getChildAt(k);
                    View ll_item = wiget_item.findViewById(R.id.ll_item);
                    View ll_item_root = wiget_item.findViewById(R.id.ll_item_root);

                    // Views without a String tag on ll_item_root are skipped rather than compared.
                    if (ll_item_root == null || ll_item_root.getTag() == null || !(ll_item_root.getTag() instanceof String))
                        continue;
                    if (((String) ll_item_root.getTag()).equals(tag)) {

                        ll_item.setSelected(true);
                        TextView tv_name = (TextView) wiget_item.findViewById(R.id.tv_name);

                        // getItemView stores the label's Integer houseTypes index on tv_name.
                        currentTypePos = (Integer) tv_name.getTag();

                        tv_name.setSelected(true);
                    } else {
                        ll_item.setSelected(false);
                        TextView tv_name = (TextView) wiget_item.findViewById(R.id.tv_name);

                        tv_name.setSelected(false);
                    }
                }
            }
        }


        isLoading = false;
        maxSize = 0;
    }


    /**
     * @return 按每行 col 个排列的标签视图
     */
    private View getItemView(Context context, List<EstateTypeInfo> labels, int col) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParam.topMargin = DensityUtil.dip2px(context, 3);
        containerParam.bottomMargin = DensityUtil.dip2px(context, 6);
        containerParam.gravity = Gravity.LEFT;
        LinearLayout itemHorizontalContainer = null;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.rightMargin = DensityUtil.dip2px(context, 3);
        layoutParams.leftMargin = DensityUtil.dip2px(context, 3);

        for (int i = 0; i < labels.size(); i++) {
            View labelView = inflater.inflate(R.layout.item_circular_diagram_view, null);

            View ll_item_root = labelView.findViewById(R.id.ll_item_root);

            View ll_item = labelView.findViewById(R.id.ll_item);

            TextView tv_name = (TextView) labelView.findViewById(R.id.tv_name);
            // tv_name carries the numeric index, while the root carries houseTypes[tag], which a
            // click passes to changeBtn. The tag must therefore be 0 to 5.
            tv_name.setTag(labels.get(i).tag);
            tv_name.setText(labels.get(i).type);
            ll_item_root.setTag(houseTypes[labels.get(i).tag]);
            ll_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeBtn((String) v.getTag());
                }
            });

            CircularDiagramPointView circularDiagramPointView = (CircularDiagramPointView) labelView.findViewById(R.id.view_color);

            // The "all" label is matched by its text, starts selected and hides its colour dot;
            // every other label shows the dot in the colour for its index.
            if (tv_name.getText().toString().trim().equals(houseTypes[0])) {
                ll_item.setSelected(true);
                circularDiagramPointView.setVisibility(View.GONE);
            } else {
                ll_item.setSelected(false);
                circularDiagramPointView.setVisibility(View.VISIBLE);
                circularDiagramPointView.setPointColor(houseTypeColors[labels.get(i).tag]);
            }

            // When a label fills a row, the row is added and a fresh one is started. A partial
            // last row is added when its final label is placed.
            if ((i + 1) % col == 0) {
                if (null == itemHorizontalContainer) {
                    itemHorizontalContainer = new LinearLayout(context);
                }
                itemHorizontalContainer.addView(labelView, layoutParams);

                itemContainer.addView(itemHorizontalContainer, containerParam);
                itemHorizontalContainer = new LinearLayout(context);
                continue;
            } else {
                if (null != itemHorizontalContainer) {
                    itemHorizontalContainer.addView(labelView, layoutParams);

                    if (i == labels.size() - 1) {
                        itemContainer.addView(itemHorizontalContainer, containerParam);
                    }
                    continue;
                } else {
                    itemHorizontalContainer = new LinearLayout(context);
                    itemHorizontalContainer.addView(labelView, layoutParams);

                    if (i == labels.size() - 1) {
                        itemContainer.addView(itemHorizontalContainer, containerParam);
                    }
                    continue;
                }
            }

        }

        return itemContainer;
    }

    /**
     * Builds a 14 dp text view with the given colour, text and tag.
     */
    private TextView getHouseTypeTextView(Context context, int color, String type, int tag) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(color);
        textView.setText(type);
        textView.setTag(tag);

        return textView;
    }

    /**
     * Handles the views listed by id in the annotation. Edit opens the editor for a result under
     * REQUEST_CODE_EDIT. Add goes to login when no USERID is stored, and to AddPropertyActivity
     * otherwise. Show more opens the estate detail for jumpParam's community.
     */
    @OnClick({2131298298, 2131301486, 2131296771, 2131300412, 2131297491, 2131297588})
    public void onClick1(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_edit:
                JumpUtils.jumpToEditHousingPropertyForResult(this, REQUEST_CODE_EDIT, jumpParam );
                break;
            case R.id.iv_add:
                // An empty stored USERID counts as not logged in.
                if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
                    intent.setClass(context, LoginActivity_third.class);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, AddPropertyActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_show_more:
                JumpUtils.jumpToSecondEstateDetail(this, jumpParam.getIsOldEstate(), jumpParam.getCommunityId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On RESULT_OK, data must hold a PropertyTabBean under "result_data". It replaces
        // jumpParam before getData, so the reload uses the edited community, and RESULT_OK is
        // passed on to this screen's caller.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            jumpParam = (PropertyTabBean) data.getSerializableExtra("result_data");
            LogUtils.i( "http::jumpParam::" +(new Gson()).toJson(jumpParam));
            getData();
            HousingPropertyChangeObserverManager.getInstance().notifyHousingPropertyChange(jumpParam);
            setResult(Activity.RESULT_OK);
        } else if (requestCode == REQUEST_CODE_EDIT && resultCode == 100) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Handles the views given this as their click listener in initView: back, sale, estate
        // detail and the overlay close button.
        switch (view.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.tv_tosale:  //我要放盘
                goSaleRecord();
                break;
            case R.id.tv_todetail: //楼盘详情
                // Does nothing before the first successful load; the try below turns a missing
                // estateInfo into a data-error toast.
                if (this.housingEstateDetailInfo == null || this.housingEstateDetailInfo.data == null) return;
                try {
                    JumpUtils.jumpToSecondEstateDetail(this, this.housingEstateDetailInfo.data.isOldEstate, this.housingEstateDetailInfo.data.estateInfo.estateId + "");
                }catch (Exception ex) {
                    ToastUtils.showShort( "数据异常");
                }
                break;
            case R.id.img_close:
                // The exit animation is loaded once and reused; the overlay is set to GONE only
                // when the animation ends, so it stays visible while it slides out.
                if (mAnimation_out == null)
                    mAnimation_out = AnimationUtils.loadAnimation(this, R.anim.estate_exit_out);
                ll_contacts.startAnimation(mAnimation_out);
                mAnimation_out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_contacts.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
        }
    }

    //联系人弹出框可见时先关闭
    @Override
    public void onBackPressed() {
        // A visible contacts overlay is hidden first, and the screen closes only on the next back
        // press.
        if (ll_contacts.getVisibility() == View.VISIBLE) {
            ll_contacts.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * @Description: 功能描述：我要放盘
     */
    private void goSaleRecord() {
        if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("property_data", jumpParam);

            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", MyApplication.gotoClass);
            intent.putExtra("class", SaleActivity.class);
            intent.putExtra("jumpParam", bundle);
            context.startActivity(intent);
            return;
        }

        String identity = SharedPreferencesUtil.getString(context, "STATUS");

        if (identity.equals("SALES")) {
            ToastUtils.showShort("本功能仅支持客户放盘");
            return;
        }

        String phone = SharedPreferencesUtil.getString(context, "PHONE");
        if (!phone.equals("")) {
            Intent intent = new Intent(context, SaleActivity.class);
            String estateName = "";
            // The catch covers the case where no response has loaded yet, so estateName stays "".
            try {
                estateName = housingEstateDetailInfo.data.estateInfo.estateName;
            } catch (Exception e) {

            }
            intent.putExtra("estateName", estateName != null ? estateName : "");
            intent.putExtra("where", "myHousingEstateDetailActivity");
            intent.putExtra("property_data", jumpParam);
            intent.putExtra("type", "SALE");
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, BindPhoneActivity.class);
            intent.putExtra("where", "myHousingEstateDetailActivity");
            startActivity(intent);
        }
    }

    /**
     * 跳转至聊天
     */
    private void goToChat() {

        String userId = SharedPreferencesUtil.getString(context, "USERID");

        if (!userId.isEmpty()) {
            String saleUserId_tmp = SharedPreferencesUtil.getString(context, "USERID");

            if (saleUserId.equals(saleUserId_tmp)) {
                ToastUtils.showShort( "不能跟自己建立微聊");
                return;
            }


            // An empty pushid falls back to saleUserId, so the SMS branch below runs only when
            // both are empty.
            if (pushid.equals("")) {
                pushid = saleUserId;
            }

            if (pushid.equals("")) {
                String estateName = "";
                try {
                    estateName = housingEstateDetailInfo.data.estateInfo.estateName;
                } catch (Exception e) {

                }
                String smsContent = "我对 " + estateName + "  感兴趣，想咨询相关详情，请联系我，谢谢！";

                // A SENDTO intent with a "smsto:" uri and an "sms_body" extra opens a prefilled
                // message to phone.
                Intent msgIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                msgIntent.putExtra("sms_body", smsContent);
                startActivity(msgIntent);
            } else {
                // The chat receives company as its status line, replacing the departmentName that
                // message 2 stored.
                status = company;

                ChatUtils.toChat(this, saleUserName, photo, saleUserId, department, status, null, null);
            }

        } else {
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", "");
            intent.putExtra("class", MyHousingPropertyDetailActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * Sends a delete for jumpParam's id. On result "10000" it notifies observers with null, sets
     * RESULT_OK and finishes; any other result shows the server msg. The body is parsed as
     * NormalResult without the empty-field replacements RequestNetwork makes.
     */
    private void delete() {
        // Uses the single-argument urlparam, unlike getData, which passes the context.
        String url = WebViewActivity.urlparam(IP.deleteUserPersonalProperty + MD5Utils.md5("ihkapp_web") + "&id=" + jumpParam.getId());

        LogUtils.i(url);

        if (internetUtils.getNetConnect()) {
            //显示对话框
            if (loadingDialog == null) loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();

            //使用xUtils方式进行请求处理
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException exception, String arg1) {
                    ToastUtils.showShort("加载失败");
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    String result = responseInfo.result;
                    Gson gson = new Gson();
                    NormalResult normalResult = gson.fromJson(result, NormalResult.class);
                    if (normalResult.result.equals("10000")) {
                        ToastUtils.showShort("删除成功");
                        HousingPropertyChangeObserverManager.getInstance().notifyHousingPropertyChange(null);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showShort(normalResult.msg);
                    }
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }
}
