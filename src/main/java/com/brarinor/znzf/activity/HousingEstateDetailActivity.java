/*
 * Shows one housing estate's second-hand price and deal statistics, then a paged list of its deals
 * that can be filtered by room count. onCreate builds the views and getData fetches the
 * statistics. On success, updateUI fills the price, the ratios, the trend chart, the pie diagram
 * and the type labels, then requests page 1 of the deal list. Tapping a label runs changeBtn,
 * which changes currentTypePos and restarts the list; scrolling to the bottom asks for the next
 * page while the row count is below maxSize. dealRequestSerial lets responses for an older filter
 * be dropped, and a contacts overlay feeds call and chat actions back through handler messages.
 */
package com.brarinor.znzf.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.EstateContactsAdapter;
import com.brarinor.znzf.adapter.EstateHosueTypeAdapter;
import com.brarinor.znzf.bean.EstateHouseTypeListInfo;
import com.brarinor.znzf.bean.EstateTypeInfo;
import com.brarinor.znzf.bean.HousingEstateDetailInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.CircularDiagramView;
import com.brarinor.znzf.view.EstateStickyScrollView;
import com.brarinor.znzf.view.LineGraphicView;
import com.brarinor.znzf.view.MyListView;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The estate is chosen by the "estateId" intent extra; the "isOldEstate" and "title" extras are
 * also read. Clicks from the back button, the detail, sale and contacts buttons and the overlay
 * close icon all go to onClick.
 */
public class HousingEstateDetailActivity extends StatusBarActivity implements View.OnClickListener {

    private Context context;
    private InternetUtils internetUtils;
    private Dialog loadingDialog;
    private CircularDiagramView circularDiagramView;
    private EstateStickyScrollView scrollview;
    private ListView lv_content;

    private LinearLayout ll_housetypes,ll_refreshView;
    private MyListView refreshListView ;
    private EstateHosueTypeAdapter estateHosueTypeAdapter;
    /**
     * Parallel to houseTypeColors: index 0 is the all-types entry and indices 1 to 5 are room
     * counts. The same index is a label's Integer tag, is kept in currentTypePos and is sent as
     * countF, so reordering either array changes what the server filters on.
     */
    private String[] houseTypes = {"全部", "一房", "二房", "三房", "四房", "五房以上"};
    /**
     * Entry 0 colours the all label. Entries 1 to 5 colour the swatch beside each type label and
     * the matching pie segment.
     */
    private int[] houseTypeColors = {Color.parseColor("#e82837"), Color.parseColor("#c6deed"),
            Color.parseColor("#f5cccc"), Color.parseColor("#f7cfb9"), Color.parseColor("#ef9974"), Color.parseColor("#d55c4a")};
    private List<String> houseTypes_tmp = new ArrayList<String>();
    private List<Integer> houseTypeColors_tmp = new ArrayList<Integer>();
    /**
     * True while a deal-list request is in flight; onScrolledToBottom checks it so a second page
     * is not requested on top of the first.
     */
    private boolean isLoading = false;
    /**
     * Last page merged into houseTypeListInfo; loadMoreData asks for page + 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Zero until the first successful deal-list response; while it is zero, no timestamp parameter
     * is added to the URL.
     */
    private long timestamp;
    /**
     * Type index of the selected label, 0 for all; it is sent as countF, which is left out when it
     * is 0.
     */
    private int currentTypePos = 0;
    /**
     * Deal rows behind estateHosueTypeAdapter. A refresh replaces this reference with the server's
     * list, and a load-more appends to it.
     */
    public List<EstateHouseTypeListInfo.HouseTypeDetail> houseTypeListInfo = new ArrayList<EstateHouseTypeListInfo.HouseTypeDetail>();
    private ImageView img_average_price_month, img_average_price_year;
    private Animation mAnimation, mAnimation_out;
    private View ll_ratio_month, ll_ratio_year, ll_count_root, line_count_root;
    private TextView tv_average_price_title, tv_average_price, tv_unit, tv_average_price_month, tv_average_price_year, tv_count_title, title_bar_centre, tv_count, title_bar_left;
    private LineGraphicView price_trend;
    // 底部
    private View ll_empty, ll_history_title, ll_history_content, ll_contacts, ll_bottom;
    //聊天
    private String company, pushid, status, photo, phone, saleUserId, saleUserName;
    /**
     * Runs on the main thread. The same handler is given to EstateContactsAdapter and also
     * schedules the price animation for this activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what=1 carries a phone payload string, what=2 a DealUser and what=3 the animation
            // trigger; other values fall through to default.
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    // The payload has the form "tel_phone_name_name", and the name part may be
                    // empty. For example,
                    // "_phone_name_Li" gives an empty tel, which shows a toast instead of
                    // dialling.
                    String tel = data.split("_phone_name_")[0];
                    // The -1 limit keeps trailing empty strings, so "123_phone_name_" splits into
                    // ["123", ""] and index 1 exists. With the default limit the trailing empty
                    // part would be dropped, and reading index 1 would throw.
                    String name = data.split("_phone_name_", -1)[1];
                    if (!tel.equals("")) {
                        AppUtils.newCallRuleMethod(context, tel);
                    } else {
                        ToastUtils.showShort("暂无联系电话！");
                    }
                    break;
                case 2:
                    // Copies the chosen contact into the chat fields before goToChat reads them;
                    // status is set here and is replaced by company inside goToChat.
                    HousingEstateDetailInfo.DealUser dealUser = (HousingEstateDetailInfo.DealUser) msg.obj;
                    pushid = dealUser.pushToken;
                    saleUserId = dealUser.usersId;
                    saleUserName = dealUser.userName;
                    company = dealUser.company;
                    department = dealUser.departmentName;
                    photo = dealUser.photo;
                    status = dealUser.departmentName;
                    phone = dealUser.phone;
                    goToChat();
                    break;
                case 3:
                    // 播放动画
                    if (!flag_anim) {
                        handler.sendEmptyMessageDelayed(0, 100);
                        start();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Raw price string from the statistics response, captured before updateUI trims a trailing
     * ".0"; start parses it with Float.valueOf as the animation's end value.
     */
    private String estateInfoPrice;
    private HousingEstateDetailInfo housingEstateDetailInfo;
    private EstateContactsAdapter contactsAdapter;
    /**
     * getData replaces a null extra with "", so the URLs carry an empty isOldEstate value rather
     * than the text null.
     */
    private String isOldEstate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getData, because the statistics response ends in updateUI,
        // which writes to the views and adapters initView sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_estate_detail);
        context = this;
        internetUtils = new InternetUtils(this);
        initView();
        getData();
    }

    private void initView() {
        title_bar_centre = (TextView) findViewById(R.id.title_bar_centre);
        title_bar_centre.setFocusable(true);
        title_bar_centre.requestFocus();
        // A title extra only clears the centre text here; updateUI sets the estate name later.
        if (getIntent().getStringExtra("title") != null) {
            title_bar_centre.setText("");
        }
        title_bar_left = (TextView) findViewById(R.id.title_bar_leftback);
        title_bar_left.setVisibility(View.VISIBLE);
        title_bar_left.setOnClickListener(this);
        scrollview = (EstateStickyScrollView) this.findViewById(R.id.scrollview);
        // Kept invisible until updateUI has data, so the empty layout is not shown while the
        // statistics request runs.
        scrollview.setVisibility(View.INVISIBLE);
        //平均均价部分
        ll_refreshView=(LinearLayout) findViewById(R.id.ll_refreshView);
        ll_ratio = (LinearLayout) findViewById(R.id.ll_ratio);
        tv_average_price_title = (TextView) findViewById(R.id.tv_average_price_title);
        tv_average_price = (TextView) findViewById(R.id.tv_average_price);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_average_price_month = (TextView) findViewById(R.id.tv_average_price_month);
        ll_ratio_year = findViewById(R.id.ll_ratio_year);
        ll_ratio_month = findViewById(R.id.ll_ratio_month);
        tv_average_price_year = (TextView) findViewById(R.id.tv_average_price_year);
        //成交量部分
        tv_count_title = (TextView) findViewById(R.id.tv_count_title);
        tv_count = (TextView) findViewById(R.id.tv_count);
        ll_count_root = findViewById(R.id.ll_count_root);
        line_count_root = findViewById(R.id.line_count_root);
        img_average_price_month = (ImageView) findViewById(R.id.img_average_price_month);
        img_average_price_year = (ImageView) findViewById(R.id.img_average_price_year);
        //历史均价折线图
        price_trend = (LineGraphicView) findViewById(R.id.price_trend);
        //历史成交量部分
        ll_history_title = findViewById(R.id.ll_history_title);
        ll_history_content = findViewById(R.id.ll_history_content);
        circularDiagramView = (CircularDiagramView) findViewById(R.id.circularDiagramView);
        ll_housetypes = (LinearLayout) findViewById(R.id.ll_housetypes);
        // Seeds the label row before any data arrives: the five room types with a count of 1 and
        // the all entry with 5. updateUI rebuilds the row from the real counts.
        ll_housetypes.removeAllViews();
        List<EstateTypeInfo> list = new ArrayList<EstateTypeInfo>();
        for (int i = 1; i < houseTypes.length; i++) {
            list.add(new EstateTypeInfo(houseTypes[i], 1, houseTypeColors[i], i));
        }
        addLabel(list, new EstateTypeInfo(houseTypes[0], 5, houseTypeColors[0], 0));
        // MyListView sits inside the scroll view, and paging is driven by the scroll listener
        // below rather than by the list itself.
        refreshListView = (MyListView) findViewById(R.id.listView);
        ll_empty = this.findViewById(R.id.ll_empty);
        estateHosueTypeAdapter=new EstateHosueTypeAdapter(this,houseTypeListInfo);
        refreshListView.setAdapter(estateHosueTypeAdapter);
        findViewById(R.id.tv_todetail).setOnClickListener(this);
        findViewById(R.id.tv_tosale).setOnClickListener(this);
        findViewById(R.id.tv_contacts).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        lv_content = (ListView) findViewById(R.id.lv_content);
        ll_contacts = findViewById(R.id.ll_contacts);
        // Returning true consumes every touch on the overlay, so taps and drags do not fall
        // through to the page behind it.
        ll_contacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ll_bottom = findViewById(R.id.ll_bottom);

        // Opening a deal needs a login; otherwise the login screen opens instead. Exceptions from
        // the lookup or the jump are caught and ignored.
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    EstateHouseTypeListInfo.HouseTypeDetail houseTypeDetail = houseTypeListInfo.get(position);
                    if (AppUtils.isLogin()) {
                        JumpUtils.jumpToSecondHouseDealDetail(HousingEstateDetailActivity.this, houseTypeDetail.id + "");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(HousingEstateDetailActivity.this, LoginActivity_third.class);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                }

            }
        });

        // Paging trigger. With pageSize 10 and maxSize 25, pages load to 10, 20 and then 25 rows;
        // after that, 25 < 25 fails and no more requests go out. maxSize is 0 before the first
        // response and right after changeBtn, which blocks load-more until a response arrives.
        scrollview.setScanScrollChangedListener(new EstateStickyScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                if (!isLoading && houseTypeListInfo != null) {
                    if(houseTypeListInfo.size()<maxSize){
                        loadMoreData();
                    }
                }
            }
            @Override
            public void onScrolledToTop() {
            }
        });
    }

    /**
     * Counts tv_average_price up from 0 to the estate price over 1000 ms. updateUI sets the text
     * to "0" and sends message 3 after 200 ms, which calls this method.
     */
    public void start() {
        if (flag_anim) {
            return;
        }
        flag_anim = true;
        // Drops any pending trigger so the animation cannot start a second time.
        handler.removeMessages(3);
        ValueAnimator anim = null;
        // Without a price the animator runs from 0 to 0, so the text ends as "0".
        if (estateInfoPrice != null && !estateInfoPrice.isEmpty()) {
            anim = ValueAnimator.ofFloat(0, Float.valueOf(estateInfoPrice));
        } else {
            anim = ValueAnimator.ofFloat(0, 0);
        }
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated Float prints with a fraction, e.g. "8523.4". It is cut at the last
                // dot to "8523" and then formatted to "8,523".
                String current = animation.getAnimatedValue().toString();
                if (current.lastIndexOf(".") > 0) {
                    current = current.substring(0, current.lastIndexOf("."));
                }
                tv_average_price.setText(formatPrice(current));
            }
        });
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim);
        animSet.setDuration(1000);
        animSet.start();
    }

    private boolean flag_anim = false;

    private void getData() {
        // The statistics result drives updateUI, which in turn starts the first deal-list request.
        isOldEstate = getIntent().getStringExtra("isOldEstate");
        if (isOldEstate == null) isOldEstate ="";
        String url = IP.getEstateDealStatistics + MD5Utils.md5("YOUR_APP_KEY") + "&estateId="
                + getIntent().getStringExtra("estateId") + "&isOldEstate="+isOldEstate;
        // The URL is passed through WebViewActivity.urlparam before sending, as the deal-list URLs
        // also are.
        url = WebViewActivity.urlparam(context, url);
        RequestNetwork(url);
    }

    /**
     * Statistics request. Unlike the deal-list overload, it has no serial check; getData calls it
     * once, from onCreate.
     */
    private void RequestNetwork(String url) {
        LogUtils.i(url);
        if (internetUtils.getNetConnect()) {
            // The loading dialog is created once and shared with the deal-list requests.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            HttpUtils httpuUtils = new HttpUtils();
            httpuUtils.send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            ToastUtils.showShort("加载失败");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            String res = arg0.result;
                            // Gson cannot map an empty string onto an object or list field, so
                            // before parsing an empty data value becomes {} and an empty
                            // halfYearList becomes []. The > 0 test suffices because a JSON object
                            // response starts with "{", so the key is never at index 0.
                            if (res.indexOf("\"data\":\"\"") > 0) {
                                res = res.replace("\"data\":\"\"", "\"data\":{}");
                            }
                            if (res.indexOf("\"halfYearList\":\"\"") > 0) {
                                res = res.replace("\"halfYearList\":\"\"", "\"halfYearList\":[]");
                            }
                            // A body without "result" after its first character is treated as
                            // malformed and only shows a toast. Both endpoints treat a result code
                            // of "10000" as success.
                            if (res.indexOf("result") > 0) {
                                Gson gson = new Gson();
                                // housingEstateDetailInfo stays set after parsing, even when the
                                // result code is not a success; onClick and goSaleRecord read it
                                // later.
                                housingEstateDetailInfo = gson.fromJson(res, HousingEstateDetailInfo.class);
                                if (housingEstateDetailInfo.result.equals("10000")) {
                                    updateUI();
                                } else {
                                    ToastUtils.showShort(housingEstateDetailInfo.msg);
                                }
                            } else {
                                ToastUtils.showShort("数据异常");
                            }
                            // updateUI ends by starting the deal-list request, which sets
                            // isLoading and shows the dialog again. Checking isLoading keeps that
                            // dialog open here instead of closing it.
                            if (loadingDialog != null && loadingDialog.isShowing() && !isLoading) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * 格式化均价
     *
     * @param price 要格式化的字符串
     * @return 千分符
     */
    private String formatPrice(String price) {
        // The two fixed price texts are returned unchanged.
        if (price.equals("均价待定") || price.equals("价格待定")) {
            return price;
        }
        // Worked example: "-1234567.89" sets isNegative and leaves "1234567" with small ".89".
        // Then q = 2 and m = 1, so price1 starts as "1,", gains "234", "," and "567", and the
        // result is "-1,234,567.89". For "12345", q = 1 and m = 2 give "12,345".
        boolean isNegative = price.contains("-");
        if (isNegative) {
            price = price.replace("-", "");
        }
        String small = "";
        if (price.indexOf(".") > 0) {
            small = price.substring(price.indexOf("."), price.length());
            price = price.substring(0, price.indexOf("."));
        }
        int q = price.length() / 3;
        int m = price.length() % 3;
        String price1 = price.substring(0, m);
        String price2 = price.substring(m, price.length());
        // The comma after the leading short group is added only when a short group and at least
        // one full group of three both exist; "123" gives m = 0 and so gets no leading comma.
        if (m > 0 && q > 0) {
            price1 += ",";
        }
        for (int i = 0; i < q; i++) {
            price1 += price2.substring(i * 3, (i + 1) * 3);
            if (i != q - 1) {
                price1 += ",";
            }
        }
        return (isNegative ? "-" : "") + price1 + small;
    }

    /**
     * 更新界面显示
     */
    private void updateUI() {
        if (housingEstateDetailInfo == null) {
            return;
        }
        // Reveals the content hidden in initView and the bottom bar now that data is present.
        scrollview.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        HousingEstateDetailInfo.EstateInfo estateInfo = housingEstateDetailInfo.data.estateInfo;
        //标题
        title_bar_centre.setText(estateInfo.estateName + "二手小区均价");
        //均价部分
        tv_average_price_title.setText(getMonth(estateInfo.regDate) + "月参考均价");
        estateInfoPrice = estateInfo.price;

        // A price counts as missing when it is null, empty, "0" or "0.0"; in that case the fixed
        // text is shown and the ratio block and unit are hidden.
        if (estateInfo.price != null && !estateInfo.price.equals("") && !estateInfo.price.equals("0") && !estateInfo.price.equals("0.0")) {
            // Strips a trailing ".0", so "8500.0" becomes "8500"; estateInfoPrice keeps the
            // untrimmed value, which start parses as a float.
            if (estateInfo.price.lastIndexOf(".0") == estateInfo.price.length() - 2) {
                estateInfo.price = estateInfo.price.substring(0, estateInfo.price.lastIndexOf(".0"));
            }
            // Shows "0" until message 3 triggers the count-up to the price.
            tv_average_price.setText("0");
            handler.sendEmptyMessageDelayed(3, 200);
            ll_ratio.setVisibility(View.VISIBLE);
            tv_unit.setVisibility(View.VISIBLE);
            // Month change: an empty or zero value shows the flat text and hides the arrow while
            // keeping its space. Otherwise the sign picks the arrow and is stripped from the text,
            // so "-3.2" shows "3.2%" with the down arrow. The year block below follows the same
            // rules.
            if (estateInfo.priceFloating.equals("") || estateInfo.priceFloating.equals("0") || estateInfo.priceFloating.equals("0.0")) {
                img_average_price_month.setVisibility(View.INVISIBLE);
                tv_average_price_month.setText("持平");
            } else {
                if (estateInfo.priceFloating.contains("-")) {
                    img_average_price_month.setVisibility(View.VISIBLE);
                    img_average_price_month.setImageResource(R.drawable.estate_triangle_down);
                    tv_average_price_month.setText(estateInfo.priceFloating.replace("-", "") + "%");
                } else {
                    img_average_price_month.setVisibility(View.VISIBLE);
                    img_average_price_month.setImageResource(R.drawable.estate_triangle_up);
                    tv_average_price_month.setText(estateInfo.priceFloating.replace("-", "") + "%");
                }
            }
            if (estateInfo.priceYearFloating.equals("") || estateInfo.priceYearFloating.equals("0") || estateInfo.priceYearFloating.equals("0.0")) {
                img_average_price_year.setVisibility(View.INVISIBLE);
                tv_average_price_year.setText("持平");
            } else {
                if (estateInfo.priceYearFloating.contains("-")) {
                    img_average_price_year.setVisibility(View.VISIBLE);
                    img_average_price_year.setImageResource(R.drawable.estate_triangle_down);
                    tv_average_price_year.setText(estateInfo.priceYearFloating.replace("-", "") + "%");
                } else {
                    img_average_price_year.setVisibility(View.VISIBLE);
                    img_average_price_year.setImageResource(R.drawable.estate_triangle_up);
                    tv_average_price_year.setText(estateInfo.priceYearFloating.replace("-", "") + "%");
                }
            }

            // A value of 999999 or -999999, with or without ".0", sets isZero1 or isZero2. That
            // period's row is then hidden, and when both are set the whole ratio block is hidden.
            boolean isZero1 = false, isZero2 = false;
            if (estateInfo.priceFloating.equals("-999999") || estateInfo.priceFloating.equals("-999999.0") || estateInfo.priceFloating.equals("999999") || estateInfo.priceFloating.equals("999999.0")) {
                isZero1 = true;
            }
            if (estateInfo.priceYearFloating.equals("-999999") || estateInfo.priceYearFloating.equals("-999999.0") || estateInfo.priceYearFloating.equals("999999") || estateInfo.priceYearFloating.equals("999999.0")) {
                isZero2 = true;
            }
            if ((isZero1 && isZero2) || tv_average_price.getText().toString().equals("均价待定") || tv_average_price.getText().toString().equals("价格待定")) {
                ll_ratio.setVisibility(View.GONE);
                ll_ratio_month.setVisibility(View.GONE);
                ll_ratio_year.setVisibility(View.GONE);
            } else {
                ll_ratio.setVisibility(View.VISIBLE);
                if (isZero1) {
                    ll_ratio_month.setVisibility(View.GONE);
                } else {
                    ll_ratio_month.setVisibility(View.VISIBLE);
                }
                if (isZero2) {
                    ll_ratio_year.setVisibility(View.GONE);
                } else {
                    ll_ratio_year.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_average_price.setText("价格待定");
            ll_ratio.setVisibility(View.GONE);
            tv_unit.setVisibility(View.GONE);
        }

        //成交量部分
        tv_count_title.setText(getMonth(estateInfo.regDate) + "月成交量");
        // soldNum is shown as received. A null, blank or zero-like value ("0", "0.0", "0.00")
        // hides the count block and its divider with INVISIBLE, so they keep their space.
        tv_count.setText(estateInfo.soldNum);
        boolean isCountZero = false;
        if (estateInfo.soldNum == null || estateInfo.soldNum.trim().isEmpty() || estateInfo.soldNum.trim().equals("0")
                || estateInfo.soldNum.trim().equals("0.0") || estateInfo.soldNum.trim().equals("0.00")) {
            isCountZero = true;
        }
        ll_count_root.setVisibility(isCountZero ? View.INVISIBLE : View.VISIBLE);
        line_count_root.setVisibility(isCountZero ? View.INVISIBLE : View.VISIBLE);
        if (estateInfo.halfYearList != null && estateInfo.halfYearList.size() != 0) {
            price_trend.setVisibility(View.VISIBLE);
            // The chart gets the whole half-year list, the index of its last entry and regDate.
            price_trend.setData(estateInfo.halfYearList, estateInfo.halfYearList.size() - 1, estateInfo.regDate);
            price_trend.invalidate();
        } else {
            price_trend.setVisibility(View.GONE);
        }
        // 小区房型
        List<EstateTypeInfo> list = new ArrayList<EstateTypeInfo>();
        // Empty counts are read as "0" so that the Integer.valueOf calls below get a number.
        String oneCount = housingEstateDetailInfo.data.oneCount.equals("") ? "0" : housingEstateDetailInfo.data.oneCount;
        String twoCount = housingEstateDetailInfo.data.twoCount.equals("") ? "0" : housingEstateDetailInfo.data.twoCount;
        String threeCount = housingEstateDetailInfo.data.threeCount.equals("") ? "0" : housingEstateDetailInfo.data.threeCount;
        String fourCount = housingEstateDetailInfo.data.fourCount.equals("") ? "0" : housingEstateDetailInfo.data.fourCount;
        String fiveCount = housingEstateDetailInfo.data.fiveCount.equals("") ? "0" : housingEstateDetailInfo.data.fiveCount;
        String sumCount = housingEstateDetailInfo.data.sumCount;
        // The total is recomputed from the five counts and replaces sumCount when they differ, so
        // the pie total equals the sum of its segments. For example, counts 2, 0, 5, 0 and 1 give
        // 8, and only the three non-zero types become segments and labels.
        int count = Integer.valueOf(oneCount) + Integer.valueOf(twoCount) + Integer.valueOf(threeCount) + Integer.valueOf(fourCount) + Integer.valueOf(fiveCount);
        if (!sumCount.equals(count + "")) {
            housingEstateDetailInfo.data.sumCount = count + "";
        }
        // With no deals of any type, the history title, the history content and the list area are
        // hidden.
        if (count == 0) {
            ll_history_content.setVisibility(View.GONE);
            ll_history_title.setVisibility(View.GONE);
            ll_refreshView.setVisibility(View.GONE);
        } else {
            ll_history_content.setVisibility(View.VISIBLE);
            ll_history_title.setVisibility(View.VISIBLE);
            ll_refreshView.setVisibility(View.VISIBLE);
        }

        if (Integer.valueOf(oneCount) > 0) {
            list.add(new EstateTypeInfo(houseTypes[1], Integer.valueOf(oneCount), houseTypeColors[1], 1));
        }
        if (Integer.valueOf(twoCount) > 0) {
            list.add(new EstateTypeInfo(houseTypes[2], Integer.valueOf(twoCount), houseTypeColors[2], 2));
        }
        if (Integer.valueOf(threeCount) > 0) {
            list.add(new EstateTypeInfo(houseTypes[3], Integer.valueOf(threeCount), houseTypeColors[3], 3));
        }
        if (Integer.valueOf(fourCount) > 0) {
            list.add(new EstateTypeInfo(houseTypes[4], Integer.valueOf(fourCount), houseTypeColors[4], 4));
        }
        if (Integer.valueOf(fiveCount) > 0) {
            list.add(new EstateTypeInfo(houseTypes[5], Integer.valueOf(fiveCount), houseTypeColors[5], 5));
        }
        ll_housetypes.removeAllViews();

        // Rebuilds the labels with the all entry first, carrying the total; only types that have
        // deals get a label.
        addLabel(list, new EstateTypeInfo(houseTypes[0], count, houseTypeColors[0], 0));
        circularDiagramView.setText_bottom("套", null, null);
        // The pie total is parsed from sumCount, which now equals count whenever the server's
        // value differed.
        circularDiagramView.setContent(list, !housingEstateDetailInfo.data.sumCount.equals("") ? Integer.valueOf(housingEstateDetailInfo.data.sumCount) : 0);
        // Loads page 1 for the current filter; on the first load currentTypePos is 0, so no countF
        // is sent.
        refreshData();
    }

    private void refreshData() {
        getEstateDealInfo("onRefresh", 1, currentTypePos);
    }

    /**
     * Total rows the server reports for the current filter; load-more stops once the list reaches
     * it.
     */
    private int maxSize = 0;
    /**
     * changeBtn increments this. Each deal-list request captures the value when it is sent, and
     * its callbacks do nothing if the value has changed since.
     */
    private int dealRequestSerial = 0;
    private void loadMoreData() {
        getEstateDealInfo("onLoadMore", page + 1, currentTypePos);
    }

    /**
     * Builds the deal-list URL: page and pageSize always, timestamp once one has been received,
     * and countF only when a specific room type is selected.
     */
    private void getEstateDealInfo(final String doType, final int page, int countF) {
        isLoading = true;
        String url = IP.getEstateDealInfo + MD5Utils.md5("YOUR_APP_KEY") + "&estateId="
                + getIntent().getStringExtra("estateId") + "&page=" + page + "&pageSize=" + pageSize+ "&isOldEstate="+isOldEstate;
        if (timestamp != 0) {
            url = url + "&timestamp=" + timestamp;
        }
        if (countF != 0) {
            url = url + "&countF=" + countF;
        }
        RequestNetwork(doType, WebViewActivity.urlparam(context, url), page);
    }

    /**
     * Deal-list request. doType "onRefresh" replaces the list and resets page to 1; any other
     * doType appends and records the page that was asked for.
     */
    private void RequestNetwork(final String doType, String url, final int page) {
        url = WebViewActivity.urlparam(context, url);
        LogUtils.i("url:: " + url);
        if (internetUtils.getNetConnect()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            }
            loadingDialog.show();
            // Responses to requests sent before a filter change are ignored, so their rows never
            // mix into the new filter's list; the newer request owns isLoading and the dialog.
            final int serial = dealRequestSerial;
            HttpUtils httpuUtils = new HttpUtils();
            httpuUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (serial != dealRequestSerial) {
                        return;
                    }
                    isLoading = false;
                    ToastUtils.showShort("加载失败");
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    if (serial != dealRequestSerial) {
                        return;
                    }
                    LogUtils.e(arg0.result);
                    String result = arg0.result;
                    if (result.indexOf("result") > 0) {
                        Gson gson = new Gson();
                        EstateHouseTypeListInfo estateHouseTypeListInfo = gson.fromJson(result, EstateHouseTypeListInfo.class);
                        // The timestamp is saved from every successful response. Later page
                        // requests carry it back so the server can
                        // keep paging from the same point.
                        if (estateHouseTypeListInfo.result.equals("10000")) {
                            timestamp = Long.valueOf(estateHouseTypeListInfo.data.timestamp);
                            if (doType.equals("onRefresh")) {
                                // The outer class name is needed because the page parameter
                                // shadows the field.
                                HousingEstateDetailActivity.this.page = 1;
                                houseTypeListInfo.clear();
                                // The list object is replaced by the server's list, and the
                                // adapter is handed the new reference a few lines below.
                                houseTypeListInfo = estateHouseTypeListInfo.data.list;
                            } else {
                                HousingEstateDetailActivity.this.page = page;
                                houseTypeListInfo.addAll(estateHouseTypeListInfo.data.list);
                            }
                            // maxSize is updated from every response, so the scroll listener's
                            // limit follows the server.
                            maxSize = estateHouseTypeListInfo.data.size;
                            estateHosueTypeAdapter.setData(houseTypeListInfo);
                            // An empty result swaps the list for the empty view.
                            if (houseTypeListInfo.size() == 0) {
                                refreshListView.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                            } else {
                                refreshListView.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(estateHouseTypeListInfo.msg);
                        }
                    } else {
                        ToastUtils.showShort("数据异常");
                    }
                    // Runs for both success and error result codes, so the dialog closes and
                    // load-more is unblocked either way.
                    loadingDialog.dismiss();
                    isLoading = false;
                }
            });
        } else {
            // Without a network connection, isLoading is cleared at once so a later scroll can
            // retry.
            isLoading = false;
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Returns the month part of a dash-separated date without a leading zero: the second part when
     * there is a dash, otherwise the whole string. A second part of "07" becomes "7".
     */
    private String getMonth(String date) {
        String month = "";
        String dates[] = date.split("-");
        if (dates.length == 1) {
            month = dates[0];
        } else {
            month = dates[1];
        }
        if (month.indexOf("0") == 0) {
            month = month.substring(1, month.length());
        }
        return month;
    }

    //房型分类和比例布局


    private void addLabel(List<EstateTypeInfo> list, EstateTypeInfo estateTypeInfo) {
        // The given entry (the all label) goes first, so tmp_list holds at least one entry.
        List<EstateTypeInfo> tmp_list = new ArrayList<EstateTypeInfo>();
        tmp_list.add(0, estateTypeInfo);
        tmp_list.addAll(list);
        ll_housetypes.removeAllViews();
        if (tmp_list.size() == 0) {
            return;
        }
        List<List<TextView>> tmp_success = new ArrayList<List<TextView>>();
        // Labels are grouped into chunks of six, and getItemView lays each chunk out in rows of
        // three. The all label plus five types gives q = 1, m = 0 and one chunk shown as two rows
        // of three. The all label plus three types gives q = 0, m = 4 and one chunk shown as a row
        // of three and a row of one.
        int q = tmp_list.size() / 6;
        // The widest measured label sets max_width, which getItemView applies to every label so
        // the columns line up.
        int max_width = 0;
        TextView tv;
        for (int j = 0; j < q; j++) {
            List<TextView> tmp = new ArrayList<TextView>();
            for (int i = 6 * j; i < 6 * (j + 1); i++) {
                LogUtils.i("houseTypes  == " + houseTypes[i]);
                EstateTypeInfo tmp_estateTypeInfo = tmp_list.get(i);
                // Only the all label keeps its own colour; the others start in dark grey.
                if (tmp_estateTypeInfo.type.equals("全部")) {
                    tv = getHouseTypeTextView(this, tmp_estateTypeInfo.color, tmp_estateTypeInfo.type, tmp_estateTypeInfo.tag);
                } else {
                    tv = getHouseTypeTextView(this, Color.parseColor("#222222"), tmp_estateTypeInfo.type, tmp_estateTypeInfo.tag);
                }
                // Measuring with UNSPECIFIED gives each label its natural width before it is
                // attached to any layout.
                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int width = tv.getMeasuredWidth();
                if (width > max_width) {
                    max_width = width;
                }
                tmp.add(tv);
            }
            tmp_success.add(tmp);
        }

        // Leftover labels after the full chunks of six form one last, shorter chunk.
        int m = tmp_list.size() % 6;
        if (m > 0) {
            List<TextView> tmp = new ArrayList<TextView>();
            for (int i = 0; i < m; i++) {
                EstateTypeInfo tmp_estateTypeInfo = tmp_list.get(6 * q + i);
                if (tmp_estateTypeInfo.type.equals("全部")) {
                    tv = getHouseTypeTextView(this, tmp_estateTypeInfo.color, tmp_estateTypeInfo.type, tmp_estateTypeInfo.tag);
                } else {
                    tv = getHouseTypeTextView(this, Color.parseColor("#222222"), tmp_estateTypeInfo.type, tmp_estateTypeInfo.tag);
                }
                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int width = tv.getMeasuredWidth();
                if (width > max_width) {
                    max_width = width;
                }
                tmp.add(tv);
            }
            tmp_success.add(tmp);
        }

        // Each chunk becomes one vertical block of rows, added to ll_housetypes in order.
        for (int i = 0; i < tmp_success.size(); i++) {
            List<TextView> tmp = tmp_success.get(i);
            View v = getItemView(HousingEstateDetailActivity.this, tmp, 3, max_width);
            ll_housetypes.addView(v);
        }
    }

    /**
     * func:改变筛选条件
     */
    private void changeBtn(String tag) {
        // Called from a label tap with the root tag set in getItemView, which is a houseTypes
        // string.
        if (tag == null) {
            return;
        }
        // Only the first child of ll_housetypes is walked: the block built for the first chunk of
        // six. Its children are rows, and the rows' children are the label roots that carry the
        // string tags.
        LinearLayout ll = (LinearLayout) ll_housetypes.getChildAt(0);
        for (int i = 0; i < ll.getChildCount(); i++) {
            LinearLayout ll_li = (LinearLayout) ll.getChildAt(i);
            for (int j = 0; j < ll_li.getChildCount(); j++) {
                ll_li = (LinearLayout) ll.getChildAt(i);
                for (int k = 0; k < ll_li.getChildCount(); k++) {
                    LinearLayout ll_select_flag = (LinearLayout) ll_li.getChildAt(k);
                    if (ll_select_flag == null || ll_select_flag.getTag() == null
                            || !(ll_select_flag.getTag() instanceof String)) {
                        continue;
                    }
                    // The matching label gets the selected background and red text, and its
                    // TextView's Integer tag becomes currentTypePos. findViewById(0) finds that
                    // TextView because getItemView gives each label TextView the id 0.
                    if (((String) ll_select_flag.getTag()).equals(tag)) {
                        ll_select_flag.setBackgroundResource(R.drawable.round_estate_all);
                        View v = ll_select_flag.findViewById(0);
                        if (v instanceof TextView) {
                            currentTypePos = (Integer) ((TextView) v).getTag();
                            ((TextView) v).setTextColor(Color.parseColor("#e82837"));
                        }
                    } else {
                        ll_select_flag.setBackgroundResource(R.drawable.round_estate_other);
                        View v = ll_select_flag.findViewById(0);
                        if (v instanceof TextView) {
                            ((TextView) v).setTextColor(Color.parseColor("#222222"));
                        }
                    }
                }
            }
        }
        // The pie segment with the same tag string is highlighted.
        circularDiagramView.setHighLight(tag);

        // Paging is reset and the serial bumped before refreshing, so pending results for the old
        // filter are dropped and load-more waits for the new maxSize. timestamp is kept and sent
        // with the new request.
        isLoading = false;
        maxSize = 0;
        dealRequestSerial++;
        refreshData();
    }

    /**
     * Lays the given labels out in rows of itemNums inside a vertical root. With itemNums 3 and
     * four labels, indices 0 and 1 go into a new row; index 2 completes it, and the row is
     * attached before a fresh one is made. Index 3 goes into the fresh row, which is attached
     * because it is the last label.
     */
    private View getItemView(final Context context, List<TextView> tmp_tv, int itemNums, int max_width) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams ll_parent_root_params;//flag_label布局的params
        LinearLayout.LayoutParams ll_paramsp;//一级布局的params
        LinearLayout.LayoutParams tv_params;//textview 布局的params
        LinearLayout ll_parent_root = new LinearLayout(context);
        ll_parent_root.setOrientation(LinearLayout.VERTICAL);//设置flag_label布局的排列方向
        ll_parent_root_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_parent_root_params.topMargin = DensityUtil.dip2px(context, 3);
        ll_parent_root_params.bottomMargin = DensityUtil.dip2px(context, 3);
        ll_parent_root_params.gravity = Gravity.LEFT;
        LinearLayout ll_parent = null;
        ll_paramsp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_paramsp.rightMargin = DensityUtil.dip2px(context, 3);
        ll_paramsp.leftMargin = DensityUtil.dip2px(context, 3);
        // Every label TextView is given width max_width; the all label gets 12 dp more below.
        tv_params = new LinearLayout.LayoutParams(max_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < tmp_tv.size(); i++) {
            View v = mInflater.inflate(R.layout.item_view, null);
            View iv_root = v.findViewById(R.id.item_root);
            TextView tv = tmp_tv.get(i);
            // changeBtn relies on what is set here: the TextView has id 0 and keeps its Integer
            // index tag, while the root's tag is the houseTypes name for that index.
            tv.setId(0);
            iv_root.setTag(houseTypes[(int) tv.getTag()]);
            //button的点击事件
            iv_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeBtn((String) v.getTag());
                }
            });
            View view_color = iv_root.findViewById(R.id.view_color);

            // The all label is centred, wider than the others and has no colour swatch; other
            // labels show a swatch in their houseTypeColors entry.
            if (tv.getText().toString().trim().equals("全部")) {
                iv_root.setBackgroundResource(R.drawable.round_estate_all);
                tv_params = new LinearLayout.LayoutParams(max_width + DensityUtil.dip2px(context, 12), LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setGravity(Gravity.CENTER);
                view_color.setVisibility(View.GONE);
            } else {
                tv_params = new LinearLayout.LayoutParams(max_width, LinearLayout.LayoutParams.WRAP_CONTENT);
                iv_root.setBackgroundResource(R.drawable.round_estate_other);
                view_color.setVisibility(View.VISIBLE);
                view_color.setBackgroundColor(houseTypeColors[(int) tv.getTag()]);
            }
            LinearLayout ll_content = (LinearLayout) iv_root.findViewById(R.id.ll_content);
            ll_content.removeAllViews();
            ll_content.addView(tv, tv_params);

            // Completing a row of itemNums attaches it and starts a fresh one; a partly filled row
            // is attached only when it holds the last label.
            if ((i + 1) % itemNums == 0) {
                if (ll_parent == null) {
                    ll_parent = new LinearLayout(context);
                }
                ll_parent.addView(v, ll_paramsp);
                ll_parent_root.addView(ll_parent, ll_parent_root_params);
                ll_parent = new LinearLayout(context);
            } else {
                if (ll_parent != null) {
                    ll_parent.addView(v, ll_paramsp);
                    if (i == tmp_tv.size() - 1) {
                        ll_parent_root.addView(ll_parent, ll_parent_root_params);
                    }
                } else {
                    ll_parent = new LinearLayout(context);
                    ll_parent.addView(v, ll_paramsp);
                    if (i == tmp_tv.size() - 1) {
                        ll_parent_root.addView(ll_parent, ll_parent_root_params);
                    }
                }
            }
        }
        return ll_parent_root;
    }


    /**
     * Builds an 11 dp label whose Integer tag is its index into houseTypes and houseTypeColors.
     */
    private TextView getHouseTypeTextView(Context context, int color, String houseType, int typeTag) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tv.setTextColor(color);
        tv.setText(houseType);
        tv.setTag(typeTag);
        return tv;
    }

    private LinearLayout ll_ratio;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.tv_contacts:
                // Nothing happens before the statistics have loaded or when there is no contact
                // list.
                if (housingEstateDetailInfo == null || housingEstateDetailInfo.data.dealUserList == null) {
                    return;
                }
                // The adapter is created once with handler, then reused and given fresh data on
                // later opens.
                if (contactsAdapter == null) {
                    contactsAdapter = new EstateContactsAdapter(context, housingEstateDetailInfo.data.dealUserList, handler);
                    lv_content.setAdapter(contactsAdapter);
                } else {
                    contactsAdapter.setData(housingEstateDetailInfo.data.dealUserList);
                }
                ll_contacts.setVisibility(View.VISIBLE);
                if (mAnimation == null) {
                    mAnimation = AnimationUtils.loadAnimation(HousingEstateDetailActivity.this, R.anim.estate_exit_in);
                }
                ll_contacts.startAnimation(mAnimation);
                break;
            case R.id.tv_todetail:
                // 跳转到详情
                if (housingEstateDetailInfo == null || housingEstateDetailInfo.data == null) {
                    return;
                }
                try {
                    JumpUtils.jumpToSecondEstateDetail(this, housingEstateDetailInfo.data.isOldEstate, housingEstateDetailInfo.data.estateInfo.estateId + "");
                } catch (Exception ex) {
                    ToastUtils.showShort("数据异常");
                }
                break;
            case R.id.tv_tosale:
                goSaleRecord();
                break;
            // The overlay is set GONE only when the exit animation ends, so it stays visible while
            // it slides out.
            case R.id.img_close:
                if (mAnimation_out == null) {
                    mAnimation_out = AnimationUtils.loadAnimation(HousingEstateDetailActivity.this, R.anim.estate_exit_out);
                }
                ll_contacts.startAnimation(mAnimation_out);
                mAnimation_out.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        ll_contacts.setVisibility(View.GONE);
                    }
                });

                break;

            default:
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // Back first closes the contacts overlay, without its animation; only the next back press
        // leaves the activity.
        if (ll_contacts.getVisibility() == View.VISIBLE) {
            ll_contacts.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private String department;

    private void showContacts(boolean isShow) {
    }

    /**
     * Listing a property for sale needs a login, a STATUS other than "SALES" and a stored phone. A
     * missing phone leads to BindPhoneActivity; a missing login leads to the login screen, with
     * SaleActivity passed in the class extra.
     */
    private void goSaleRecord() {
        if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            //判断状态（是否是顾问）
            if (SharedPreferencesUtil.getString(context, "STATUS").equals("SALES")) {
                ToastUtils.showShort("本功能仅支持客户放盘");
            } else {
                String tel = SharedPreferencesUtil.getString(context, "PHONE");
                if (!tel.equals("")) {
                    String estateName = "";
                    try {
                        // estateName stays empty when the data is not loaded, since the catch
                        // covers a null anywhere in the chain.
                        estateName = housingEstateDetailInfo.data.estateInfo.estateName;
                    } catch (Exception ex) {
                    }
                    Intent intent = new Intent(context, SaleActivity.class);
                    intent.putExtra("estateName", estateName == null ? "" : estateName);
                    intent.putExtra("where", "housingEstateDetailActivity");
                    intent.putExtra("type", "SALE");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, BindPhoneActivity.class);
                    intent.putExtra("where", "housingEstateDetailActivity");
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", MyApplication.gotoClass);
            intent.putExtra("class", SaleActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * Reads the fields set by handler message 2. A missing login opens the login screen, and a
     * chat with one's own USERID is refused.
     */
    private void goToChat() {
        if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            if (saleUserId.equals(SharedPreferencesUtil.getString(HousingEstateDetailActivity.this, "USERID"))) {
                ToastUtils.showShort("不能跟自己建立微聊");
            } else {
                // An empty pushid falls back to saleUserId. If both are empty, an SMS to the
                // contact's phone with a prefilled message opens instead of the chat.
                if (pushid.equals("")) {
                    pushid = saleUserId;
                }
                if (pushid.equals("")) {
                    String estateName = "";
                    try {
                        estateName = housingEstateDetailInfo.data.estateInfo.estateName;
                    } catch (Exception ex) {
                    }
                    String strMes = "我对 " + estateName + "  感兴趣，想咨询相关详情，请联系我，谢谢！";
                    String phoneNum = phone;
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
                    sendIntent.putExtra("sms_body", strMes);
                    startActivity(sendIntent);
                } else {
                    // company is passed in the status slot of ChatUtils.toChat, with department as
                    // copied from the contact.
                    status = company;
                    ChatUtils.toChat(HousingEstateDetailActivity.this, saleUserName, photo, saleUserId, department, status, null, null);
                }
            }
        } else {
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", "");
            context.startActivity(intent);
        }
    }


}
