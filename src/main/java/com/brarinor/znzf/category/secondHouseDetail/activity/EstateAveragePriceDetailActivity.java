/*
 * Shows an estate's average-price page. A statistics request fills in the price, the month and
 * year ratios, a price trend graph and a pie chart of deal counts by room type, and a paged deal
 * list then loads below it. initData calls initView and then getData; the statistics callback
 * calls updateUI, which ends with refreshData, so the deal list is requested only after statistics
 * arrive. Room-type labels built by addLabel and getItemView carry their type as tags, and
 * clicking one runs changeBtn, which sets currentTypePos and reloads page 1 with that filter. The
 * list callback and the scroll listener share page, maxSize, isLoading and timestamp to drive
 * paging, while the bottom buttons and handler messages lead to calls, chats and the sale screens
 * after checks on stored login values.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.SaleActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.EstateContactsAdapter;
import com.brarinor.znzf.adapter.EstateHosueTypeAdapter;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.EstateHouseTypeListInfo;
import com.brarinor.znzf.bean.EstateTypeInfo;
import com.brarinor.znzf.bean.HousingEstateDetailInfo;
import com.brarinor.znzf.category.houseProperty.view.CircularDiagramPointView;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateAveragePriceDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.category.secondHouseDetail.view.estateTrend.EstateDealPriceLineGraphicView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.CircularDiagramView;
import com.brarinor.znzf.view.EstateStickyScrollView;
import com.brarinor.znzf.view.MyListView;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class EstateAveragePriceDetailActivity extends MyBaseLoadingActivity implements View.OnClickListener{

    /**
     * Target value for the price count-up in start(); when it is null or empty the animation runs
     * from 0 to 0.
     */
    private String estateInfoPrice;
    private Animation mAnimation;
    private Animation mAnimation_out;
    private InternetUtils internetUtils;

    /**
     * Created on the first request and shared by both RequestNetwork overloads, which show it
     * before sending and dismiss it in their callbacks.
     */
    private Dialog loadingDialog;

    private EstateContactsAdapter contactsAdapter;

    private EstateHosueTypeAdapter estateHosueTypeAdapter;

    /**
     * Stays invisible until updateUI has data; its bottom-reached callback drives page loading.
     */
    private EstateStickyScrollView scrollview;

    @ViewInject(R.id.circularDiagramView)
    private CircularDiagramView circularDiagramView;

    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;

    @ViewInject(R.id.ll_bottom_btn_root)
    private LinearLayout ll_bottom_btn_root;

    @ViewInject(R.id.tv_estate_name)
    private TextView tv_estate_name;
    @ViewInject(R.id.tv_update_time)
    private TextView tv_update_time;

    @ViewInject(R.id.tv_house_estate_average_price)
    private TextView tv_house_estate_average_price;

    @ViewInject(R.id.tv_average_price_month_ratio)
    private TextView tv_average_price_month_ratio;

    @ViewInject(R.id.tv_average_price_year_ratio)
    private TextView tv_average_price_year_ratio;

    @ViewInject(R.id.iv_average_price_month_arrow)//   0降 1升
    private ImageView iv_average_price_month_arrow;

    @ViewInject(R.id.iv_average_price_year_arrow)//   0降 1升
    private ImageView iv_average_price_year_arrow;

    @ViewInject(R.id.tv_estate_address)
    private TextView tv_estate_address;

    @ViewInject(R.id.ll_history_title)
    private LinearLayout ll_history_title;

    @ViewInject(R.id.ll_history_content)
    private LinearLayout ll_history_content;

    @ViewInject(R.id.ll_refreshView)
    private LinearLayout ll_refreshView;

    @ViewInject(R.id.title_bar_leftback)
    private TextView title_bar_leftback;

    @ViewInject(R.id.ll_housetypes)
    private LinearLayout ll_housetypes;

    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;

    /**
     * Shown only when halfYearList has entries; otherwise it is set to GONE in updateUI.
     */
    @ViewInject(R.id.price_trend)
    private EstateDealPriceLineGraphicView price_trend;

    /**
     * Placeholder for a month or year ratio that is absent, zero, or belongs to an estate whose
     * price shows the default text.
     */
    private String defaultString = "--";

    /**
     * Text that formatPrice returns for blank, unparseable or zero prices; updateUI compares the
     * price view's text against it to decide whether the ratios are shown.
     */
    private String defaultPriceString = "价格待定";

    /**
     * Index 0 is the all-types entry and indexes 1 to 5 are room counts; the index is the tag
     * stored on each label and the countF filter sent for the deal list, and houseTypeColors is
     * indexed the same way.
     */
    private String[] houseTypes = {"全部", "一房", "二房", "三房", "四房", "五房以上",};
    private int[] houseTypeColors = {Color.parseColor("#e82837")
            , Color.parseColor("#92E8CF")
            , Color.parseColor("#7FCFF0")
            , Color.parseColor("#EBDB82")
            , Color.parseColor("#c7a7fb")
            , Color.parseColor("#f69fb2")};

    private List<String> houseTypes_tmp = new ArrayList<>();
    private List<Integer> houseTypeColors_tmp = new ArrayList<>();

    private Context context;
    private MyListView refreshListView;
    private View ll_empty;

    /**
     * 是否再请求中
     */
    private boolean isLoading = false;

    /**
     * 当前页
     */
    private int page = 1;
    /**
     * 每页大小
     */
    private int pageSize = 10;

    /**
     * Room-type filter for the deal list, taken from the clicked label's tag in changeBtn; 0 means
     * no countF parameter is sent.
     */
    private int currentTypePos = 0;

    /**
     * Deal rows shown by estateHosueTypeAdapter; the list is replaced on refresh and extended on
     * load-more.
     */
    public List<EstateHouseTypeListInfo.HouseTypeDetail> houseTypeListInfo = new ArrayList<>();

    /**
     * Parsed statistics response, null until the first successful statistics request; the click
     * handlers check it before reading broker or estate data.
     */
    private EstateAveragePriceDetailBean housingEstateDetailInfo;

    /**
     * Read from the intent in getData, with null turned into an empty string, and sent with every
     * request and with the chat parameters.
     */
    private String isOldEstate = "";

    /**
     * 处理拨打电话、发起聊天和价格动画的消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj holds the phone and the company joined by the literal separator, so
                    // "123_phone_name_X" gives the phone "123"; an object without the separator
                    // makes the [1] lookup throw.
                    String phoneActAdd = (String) msg.obj;
                    String phoneNumber  = phoneActAdd.split("_phone_name_")[0];
                    String companyName = phoneActAdd.split("_phone_name_")[1];
                    if (!phoneNumber.equals("")){
                        AppUtils.newCallRuleMethod(context,phoneNumber);
                    }else {
                        ToastUtils.showShort("暂无联系电话！");
                    }
                    break;
                case 2:
                    // Copies the dealer's fields into the fields that goToChat reads, so they must
                    // be set before that call.
                    HousingEstateDetailInfo.DealUser do_type = (HousingEstateDetailInfo.DealUser) msg.obj;
                    pushid = do_type.pushToken;
                    saleUserId = do_type.usersId;
                    saleUserName = do_type.userName;
                    company = do_type.company;
                    department = do_type.departmentName;
                    photo = do_type.photo;
                    status = do_type.departmentName;
                    phone = do_type.phone;
                    goToChat();

                    break;
                case 3:
                    // Starts the count-up only while flag_anim is false; start() sets the flag, so
                    // later messages do nothing.
                    if (!flag_anim ){
                        handler.sendEmptyMessageDelayed(0,100);
                        start();
                    }
                    break;
            }
        }
    };

    /**
     * Counts the average-price text up from 0 to estateInfoPrice over one second, at most once per
     * activity; it also removes pending message 3 so that queued triggers are dropped.
     */
    public void start() {
        if (!flag_anim){
            flag_anim = true;
            handler.removeMessages(3);
            ValueAnimator animator;
            if (estateInfoPrice==null||estateInfoPrice.isEmpty()){
                animator = ValueAnimator.ofFloat(0, 0);
            }else {
                animator = ValueAnimator.ofFloat(0, Float.valueOf(estateInfoPrice));
            }
           animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame cuts the float's text at its last dot, so 1234.56 becomes "1234",
                    // which formatPrice shows as "1,234元/㎡"; a frame value of 0 shows the default
                    // price text.
                    Float val = (Float) animation.getAnimatedValue();
                    String s = ""+val;
                    if (s.lastIndexOf(".")>0){
                        s = s.substring(0,s.lastIndexOf("."));
                    }
                    tv_house_estate_average_price.setText(formatPrice(s));
                }
            });
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animator);
            //动画启动需要的时间。
            animatorSet.setDuration(1000);
            //开始动画。
            animatorSet.start();
        }

    }

    @Override
    public void initData() {
        // context must be set before initView and getData, which use it to build the dialog and
        // the URL.
        this.context =this;
        internetUtils = new InternetUtils(this);
        RelativeLayout1.setBackgroundColor(Color.WHITE);
        initView();
        // getData runs after initView so that the labels, the adapter and the scroll listener
        // exist when the response arrives.
        getData();
    }

    private void initView() {

        title_bar_centre.setFocusable(true);
        title_bar_centre.requestFocus();
        // A title extra overrides the default page title.
        if (getIntent().getStringExtra("title")!=null){
            title_bar_centre.setText(getIntent().getStringExtra("title"));
        }else {
            title_bar_centre.setText("小区均价");
        }

        title_bar_leftback.setVisibility(View.VISIBLE);

        scrollview = (EstateStickyScrollView) findViewById(R.id.scrollview);
        scrollview.setVisibility(View.INVISIBLE);
        ll_refreshView = (LinearLayout) findViewById(R.id.ll_refreshView);
        ll_history_title = (LinearLayout) findViewById(R.id.ll_history_title);
        ll_history_content = (LinearLayout) findViewById(R.id.ll_history_content);
        circularDiagramView = (CircularDiagramView) findViewById(R.id.circularDiagramView);

        ll_housetypes = (LinearLayout) findViewById(R.id.ll_housetypes);
        // Builds labels for the five room types plus the all entry before any counts are known;
        // updateUI rebuilds them from the response.
        ll_housetypes.removeAllViews();

        List<EstateTypeInfo> list = new ArrayList<>();
        for (int i=1;i<houseTypes.length;i++){
            list.add(new EstateTypeInfo(houseTypes[i],1,houseTypeColors[i],i));
        }
        addLabel(list,new EstateTypeInfo(houseTypes[0],5,houseTypeColors[0],0));

        refreshListView = (MyListView)findViewById(R.id.listView);
        ll_empty = findViewById(R.id.ll_empty);
        // The adapter starts with the same list object as houseTypeListInfo, and the list callback
        // passes the current list through setData after every load.
        estateHosueTypeAdapter = new EstateHosueTypeAdapter(this, houseTypeListInfo);
        refreshListView.setAdapter(estateHosueTypeAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception, such as a position outside the list, is swallowed, so the tap
                // does nothing.
                try {
                    EstateHouseTypeListInfo.HouseTypeDetail mm = houseTypeListInfo.get(position);
                    JumpUtils.jumpToSecondHouseDealDetail(EstateAveragePriceDetailActivity.this,mm.id+"");
                }catch (Exception e){

                }
            }
        });

        scrollview.setScanScrollChangedListener(new EstateStickyScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // Loads the next page only when no request is running and fewer rows are held than
                // the server total; for example, with maxSize 25 and pageSize 10, pages 2 and 3
                // load and then scrolling stops sending requests.
                if (!isLoading && houseTypeListInfo!=null&& houseTypeListInfo.size()<maxSize){
                    loadMoreData();
                }

            }

            @Override
            public void onScrolledToTop() {
            }
        });
    }



    private void getData() {

        // A missing isOldEstate extra becomes an empty string, so later equals calls and URL
        // building never see null.
        isOldEstate = getIntent().getStringExtra("isOldEstate");
        if (isOldEstate==null){
            isOldEstate = "";
        }
        // The statistics URL carries an MD5 of a fixed string, the estateId extra and isOldEstate,
        // and is then passed through WebViewActivity.urlparam.
        String url = IP.getEstateDealStatistics+MD5Utils.md5("ihkapp_web")+"&estateId="+getIntent().getStringExtra("estateId")+"&isOldEstate="+isOldEstate;
        url = WebViewActivity.urlparam(context, url);
        RequestNetwork(url);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_estate_average_price_detail;
    }

    /**
     * @param url 网络请求的url
     * 从服务器获取数据
     */

    private void RequestNetwork(String url) {

        LogUtils.i(url);
        // Without a network connection only a toast is shown, and the page stays hidden.
        if (internetUtils.getNetConnect()) {

            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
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
                    String strUrl = arg0.result;
                    // An empty-string data or halfYearList is rewritten to {} or [] so that Gson
                    // can bind it to object and list fields instead of failing on a string.
                    if (strUrl.indexOf("\"data\":\"\"")>0){
                        strUrl = strUrl.replace("\"data\":\"\"","\"data\":{}");
                    }
                    if (strUrl.indexOf("\"halfYearList\":\"\"")>0){
                        strUrl = strUrl.replace("\"halfYearList\":\"\"","\"halfYearList\":[]");
                    }
                    // The body must contain the word result after its first character; otherwise
                    // it is reported as bad data without being parsed.
                    if (strUrl.indexOf("result")>0){
                        Gson gson = new Gson();
                        housingEstateDetailInfo = gson.fromJson(strUrl, EstateAveragePriceDetailBean.class);
                        // Result code 10000 is the only success case; any other code shows the
                        // server's msg.
                        if (housingEstateDetailInfo.getResult().equals("10000")){
                            updateUI();
                        }else {
                            ToastUtils.showShort(housingEstateDetailInfo.getMsg());
                        }

                    }else {
                        ToastUtils.showShort("数据异常");
                    }

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }

    }

    /**
     * Groups the integer part in thousands, keeps the sign and the decimal tail, and appends the
     * unit: "1234567.89" becomes "1,234,567.89元/㎡", "123456" becomes "123,456元/㎡" and "-1500"
     * becomes "-1,500元/㎡".
     */
    private String formatPrice(String price){
        // Blank input, text that Float.valueOf rejects, and zero all return defaultPriceString.
        if (StringUtils.isTrimEmpty(price)){
            return defaultPriceString;
        }

        float price_f = 0;
        try {
            price_f = Float.valueOf(price);
        }catch (Exception e){

        }
        if (price_f==0){
            return defaultPriceString;
        }
        // These two texts are returned unchanged; all other input is formatted.
        if(price.equals("均价待定")||price.equals(defaultPriceString)){

        }else {
            String flag = "";
            // Removes the minus sign so that grouping counts only digits, then puts it back in
            // front.
            if (price.contains("-")){
                price = price.replace("-","");
                flag = "-";
            }

            String tempString = "";
            if(price.indexOf(".")>0){
                tempString = price.substring(price.indexOf("."),price.length());
                price = price.substring(0,price.indexOf("."));
            }
            //长度大于3，截取到长度是3的倍数
            int length = price.length()/3;
            // yushu digits come before the first comma; 7 digits give length 2 and yushu 1, so the
            // result is "1", then "234" and "567".
            int yushu = price.length()%3;

            String result = price.substring(0,yushu);
            String sourceStr = price.substring(yushu,price.length());
            // The comma after the leading part is added only when both a leading part and full
            // groups exist, so "1234" gets one comma and "123" none.
            if (yushu>0&&length>0){
                result += ",";
            }

            for(int i=0;i<length;i++){
                result += sourceStr.substring(i*3,(i+1)*3);
                if(i!=(length-1)){
                    result += ",";
                }
            }
            price = result;
            price = flag+price+tempString;
            price = price+"元/㎡";

        }
        return price;
    }

    /**
     * Set once start() runs and never cleared, so the price count-up plays at most once.
     */
    private boolean flag_anim = false;
    /**
     * Total deal count from the last list response; changeBtn resets it to 0 before reloading with
     * a new filter.
     */
    private int maxSize = 0;
    /**
     * 更新UI
     */
    private void updateUI() {
        // Reached only after a successful statistics parse; the null check guards against calls
        // made before one.
        if (housingEstateDetailInfo==null){
            return;
        }
        EstateAveragePriceDetailBean.DataBean.EstateInfoBean estateInfo = housingEstateDetailInfo.getData().getEstateInfo();
        tv_estate_name.setText(estateInfo.getEstateName());
        tv_update_time.setText(estateInfo.getRegDate());
        tv_estate_address.setText(estateInfo.getEstateAddress());
        // The formatted price is set first because the ratio rules below read this view's text.
        tv_house_estate_average_price.setText(formatPrice(estateInfo.getPrice()));

        double averagePriceRatioMonth = estateInfo.getPriceFloating();
        double averagePriceRatioYear = estateInfo.getPriceYearFloating();
        boolean averagePriceRatioMonth_isSpare = false;
        boolean averagePriceRatioYear_isSpare = false;
        // A ratio of exactly -999999 or 0 is shown as defaultString, with its arrow hidden.
        if (averagePriceRatioMonth == -999999||averagePriceRatioMonth == 0){
            averagePriceRatioMonth_isSpare = true;
        }
        if (averagePriceRatioYear == -999999||averagePriceRatioYear == 0){
            averagePriceRatioYear_isSpare = true;
        }

        // A ratio is also hidden when the price shows the default text, so no change is shown for
        // an unpriced estate.
        if (tv_house_estate_average_price.getText().toString().equals("均价待定")||tv_house_estate_average_price.getText().toString().equals(defaultPriceString)||averagePriceRatioMonth_isSpare){
            averagePriceRatioMonth_isSpare =true;
        }
        tv_average_price_month_ratio.setText(averagePriceRatioMonth_isSpare?defaultString:averagePriceRatioMonth+"%");
        iv_average_price_month_arrow.setVisibility(averagePriceRatioMonth_isSpare?View.GONE:View.VISIBLE);
        // The arrow image points up for values >= 0 and down otherwise; it is set even when the
        // arrow is hidden.
        iv_average_price_month_arrow.setBackgroundResource(averagePriceRatioMonth>=0? R.drawable.ic_second_price_up:R.drawable.ic_second_price_down);

        if (tv_house_estate_average_price.getText().toString().equals("均价待定")||tv_house_estate_average_price.getText().toString().equals(defaultPriceString)||averagePriceRatioYear_isSpare){
            averagePriceRatioYear_isSpare =true;
        }
        tv_average_price_year_ratio.setText(averagePriceRatioYear_isSpare?defaultString:averagePriceRatioYear+"%");
        iv_average_price_year_arrow.setVisibility(averagePriceRatioYear_isSpare?View.GONE:View.VISIBLE);
        iv_average_price_year_arrow.setBackgroundResource(averagePriceRatioYear>=0? R.drawable.ic_second_price_up:R.drawable.ic_second_price_down);

        if (estateInfo.getHalfYearList()!=null&&estateInfo.getHalfYearList().size()!=0){
            price_trend.setVisibility(View.VISIBLE);
            // Passes the area name, the half-year list and the list's last index to the graph,
            // then forces a redraw.
            price_trend.setEstateData(estateInfo.getAreaName(),estateInfo.getHalfYearList(),estateInfo.getHalfYearList().size()-1);
            price_trend.invalidate();
        }else {
            price_trend.setVisibility(View.GONE);
        }

        List<EstateTypeInfo> list = new ArrayList<>();
        // An empty count string counts as 0; any other text goes through Integer.valueOf, which
        // throws NumberFormatException when the text is not a number.
        int oneCount = Integer.valueOf(housingEstateDetailInfo.getData().getOneCount().equals("")?"0":housingEstateDetailInfo.getData().getOneCount());
        int twoCount = Integer.valueOf(housingEstateDetailInfo.getData().getTwoCount().equals("")?"0":housingEstateDetailInfo.getData().getTwoCount());
        int threeCount = Integer.valueOf(housingEstateDetailInfo.getData().getThreeCount().equals("")?"0":housingEstateDetailInfo.getData().getThreeCount());
        int fourCount = Integer.valueOf(housingEstateDetailInfo.getData().getFourCount().equals("")?"0":housingEstateDetailInfo.getData().getFourCount());
        int fiveCount = Integer.valueOf(housingEstateDetailInfo.getData().getFiveCount().equals("")?"0":housingEstateDetailInfo.getData().getFiveCount());
        String sumCount = housingEstateDetailInfo.getData().getSumCount();

        // The sum of the room counts replaces sumCount when the two differ, so the pie total
        // equals its slices; counts 3, 0, 5, 0 and 0 with sumCount "10" set sumCount to "8".
        int allCount = oneCount+twoCount+threeCount+fourCount+fiveCount;
        if (!sumCount.equals(allCount+"")){
            housingEstateDetailInfo.getData().setSumCount(allCount+"");
        }
        // With no deals of any type, the history title, the history content and the list area are
        // hidden.
        if (allCount==0){
            ll_history_content.setVisibility(View.GONE);
            ll_history_title.setVisibility(View.GONE);
            ll_refreshView.setVisibility(View.GONE);
        }else {
            ll_history_content.setVisibility(View.VISIBLE);
            ll_history_title.setVisibility(View.VISIBLE);
            ll_refreshView.setVisibility(View.VISIBLE);
        }

        // Only room types with a positive count get a label and a pie slice, and each keeps its
        // fixed index so that colours and tags match houseTypes.
        if (oneCount > 0) {
            list.add(new EstateTypeInfo(houseTypes[1], oneCount, houseTypeColors[1],1));
        }
        if (twoCount > 0) {
            list.add(new EstateTypeInfo(houseTypes[2], twoCount, houseTypeColors[2],2));
        }
        if (threeCount > 0) {
            list.add(new EstateTypeInfo(houseTypes[3], threeCount, houseTypeColors[3],3));
        }
        if (fourCount > 0) {
            list.add(new EstateTypeInfo(houseTypes[4], fourCount, houseTypeColors[4],4));
        }
        if (fiveCount > 0) {
            list.add(new EstateTypeInfo(houseTypes[5], fiveCount, houseTypeColors[5],5));
        }

        ll_housetypes.removeAllViews();
        // The all entry carries allCount and is placed first by addLabel.
        addLabel(list,new EstateTypeInfo(houseTypes[0], allCount, houseTypeColors[0],0));

        circularDiagramView.setText_bottom("套",null,null);
        // The pie gets the typed slices and sumCount as its total, with an empty sumCount read as
        // 0.
        circularDiagramView.setContent(list,housingEstateDetailInfo.getData().getSumCount().equals("")?0: Integer.valueOf(housingEstateDetailInfo.getData().getSumCount()));

        // The page and the bottom bar become visible only now, and then the deal list loads page 1
        // for currentTypePos.
        scrollview.setVisibility(View.VISIBLE);
        ll_bottom_btn_root.setVisibility(View.VISIBLE);
        refreshData();
    }


    /**
     * Reloads the first page for the current filter; the callback then replaces the list and
     * resets page to 1.
     */
    private void refreshData() {
        getEstateDealInfo("onRefresh", 1,currentTypePos);
    }

    /**
     * Requests page + 1; page advances only when that response succeeds, so a failed load is
     * requested again on the next scroll to the bottom.
     */
    private void loadMoreData() {

        getEstateDealInfo("onLoadMore", page + 1,currentTypePos);
    }

    /**
     * 请求成交列表
     * @param action onRefresh 或 onLoadMore
     * @param page 页码
     * @param countF 房型，0为全部
     */
    private void getEstateDealInfo(String action,int page,int countF){
        // isLoading is set before the URL is built and cleared in the failure, success and
        // no-network paths of RequestNetwork, which blocks overlapping scroll loads.
        isLoading = true;
        String k = "";
        if (countF==0){
            k ="";
        }else {
            k = countF+"";
        }
        // countF is added only for a specific room type, and timestamp only after a non-zero value
        // has been received.
        String estateDealInfo = IP.getEstateDealInfo + MD5Utils.md5("ihkapp_web") + "&estateId=" + getIntent().getStringExtra("estateId") + "&page=" + page + "&pageSize=" + pageSize + "&isOldEstate="+isOldEstate;
        if (timestamp!=0){
            estateDealInfo += "&timestamp="+timestamp;
        }
        if (countF!=0){
            estateDealInfo +="&countF="+k;
        }
        RequestNetwork(action,WebViewActivity.urlparam(context, estateDealInfo),page);
    }

    private long timestamp;

    /**
     * @param url 网络请求的url
     * 从服务器获取数据
     */
    private void RequestNetwork(final String action, String url, final int pageInner) {

        // Sends a deal-list request; action decides whether the rows replace or extend
        // houseTypeListInfo, and pageInner is the page this response belongs to.
        url = WebViewActivity.urlparam(context, url);
        LogUtils.i("url:: "+url);
        if (internetUtils.getNetConnect()) {

            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            }

            // The dialog is shown for every list request, including loads triggered by scrolling.
            loadingDialog.show();
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    isLoading = false;
                    ToastUtils.showShort("加载失败");
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    LogUtils.e(arg0.result);
                    String strUrl = arg0.result;
                    if (strUrl.indexOf("result")>0){
                        Gson gson = new Gson();
                        // The timestamp is read only from a successful result, whose data is set.
                        // Once a non-zero value arrives, every later list request sends it back.
                        EstateHouseTypeListInfo tmp = gson.fromJson(strUrl, EstateHouseTypeListInfo.class);
                        if (tmp.result.equals("10000")){
                            timestamp = Long.valueOf(tmp.data.timestamp);
                            // A refresh takes the server's list object as the new
                            // houseTypeListInfo and resets page to 1.
                            if (action.equals("onRefresh")){
                                page = 1;
                                houseTypeListInfo.clear();
                                houseTypeListInfo = tmp.data.list;
                            }else {
                                // A load-more appends the rows and records pageInner as the
                                // current page.
                                page = pageInner;
                                houseTypeListInfo.addAll(tmp.data.list);
                            }
                            maxSize = tmp.data.size;

                            estateHosueTypeAdapter.setData(houseTypeListInfo);
                            // An empty result replaces the list view with the ll_empty view.
                            if (houseTypeListInfo.size()==0){
                                refreshListView.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                            }else {
                                refreshListView.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                            }
                        }else {
                            ToastUtils.showShort(tmp.msg);
                        }
                    }else {
                        ToastUtils.showShort("数据异常");
                    }
                    loadingDialog.dismiss();
                    isLoading = false;
                }
            });
        } else {
            isLoading = false;
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * 截取月份
     * @param txt
     * @return
     */
    private String getMonth(String txt){
        //[0]---年  [1]---月
        String[] myDate = txt.split("-");
        String month;
        // Takes the part after the first dash, or the whole text when there is no dash, so "x-07"
        // gives "07".
        if (myDate.length==1){
            month = myDate[0];
        }else {
            month = myDate[1];
        }
        //月份前是0去零
        if (month.indexOf("0")==0){
            // Only one leading zero is removed: "07" becomes "7", while "10" is kept.
            month = month.substring(1,month.length());
        }
        return month;
    }
    /**
     * Dealer details copied in handler case 2 and read by goToChat.
     */
    private String company;
    private String department;
    private String photo;
    private String status;
    private String phone;

    /**
     * 添加标签
     * @param list
     */
    private void addLabel(List<EstateTypeInfo> list,EstateTypeInfo info) {
        // Puts info first, splits the labels into groups of six and adds one getItemView view per
        // group, with two labels per row; the all entry plus two types gives one group laid out as
        // rows of 2 and 1.
        List<EstateTypeInfo> list_tmp = new ArrayList<>();
        list_tmp.add(0,info);
        list_tmp.addAll(list);
        ll_housetypes.removeAllViews();
        if (list_tmp.size()==0){
            return;
        }
        List<List<EstateTypeInfo>> lists_info = new ArrayList<>();
        // controlFive is the number of full groups of six and yushuFive is the remainder; six
        // labels give one full group and no remainder.
        int controlFive = list_tmp.size()/6;
        for(int i=0;i<controlFive;i++){
            List<EstateTypeInfo> list_five = new ArrayList<>();
            for(int j=i*6;j<(i+1)*6;j++){
                list_five.add(list_tmp.get(j));
            }
            lists_info.add(list_five);
        }
        int yushuFive = list_tmp.size()%6;
        if (yushuFive>0){
            List<EstateTypeInfo> list_five = new ArrayList<>();
            for(int i=0;i<yushuFive;i++){
                list_five.add(list_tmp.get(controlFive*6+i));
            }
            lists_info.add(list_five);
        }
        for(int i=0;i<lists_info.size();i++){
            View view = getItemView(this,lists_info.get(i),2);
            ll_housetypes.addView(view);
        }
    }

    /**
     * Selects the label whose root tag equals typeCount and deselects the rest, reading only the
     * first group view, which holds every label since at most six are built; it then highlights
     * the pie slice and reloads page 1.
     */
    private void changeBtn(String typeCount) {

        if (typeCount == null) {
            return;
        }
        LinearLayout cc = (LinearLayout)ll_housetypes.getChildAt(0);

        for(int i=0;i<cc.getChildCount();i++){
            LinearLayout childAt = (LinearLayout) cc.getChildAt(i);
            for(int j=0;j<childAt.getChildCount();j++){
                LinearLayout childAt2 = (LinearLayout) cc.getChildAt(i);
                for(int o=0;o<childAt2.getChildCount();o++){
                    View childAt3 = childAt2.getChildAt(o);
                    View ll_item = childAt3.findViewById(R.id.ll_item);
                    View ll_item_root = childAt3.findViewById(R.id.ll_item_root);
                    if (ll_item_root==null||ll_item_root.getTag()==null||!(ll_item_root.getTag() instanceof String)){
                        continue;
                    }
                    if (((String)ll_item_root.getTag()).equals(typeCount)){
                        ll_item.setSelected(true);
                        TextView tv_name = (TextView)childAt3.findViewById(R.id.tv_name);
                        // tv_name's tag is the houseTypes index set in getItemView, so it becomes
                        // the countF filter.
                        currentTypePos = (int) tv_name.getTag();
                        tv_name.setSelected(true);
                    }else {
                        ll_item.setSelected(false);
                        TextView tv_name = (TextView)childAt3.findViewById(R.id.tv_name);
                        tv_name.setSelected(false);
                    }
                }
            }
        }


        circularDiagramView.setHighLight(typeCount);
        // isLoading and maxSize are reset so that the new filter's response sets the new total.
        isLoading = false;
        maxSize = 0;
        refreshData();
    }

    /**
     * Inflates one item per entry and packs the items into horizontal rows of countLine inside a
     * vertical root; with countLine 2 and three items, the rows hold items 0 and 1, then item 2.
     */
    private View getItemView(Context context, List<EstateTypeInfo> list,int countLine) {

        LayoutInflater inflater  = LayoutInflater.from(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        llp.topMargin = DensityUtil.dip2px(context,3);
        llp.bottomMargin = DensityUtil.dip2px(context,6);
        llp.gravity = Gravity.LEFT;

        LinearLayout.LayoutParams llp_tmp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp_tmp.rightMargin = DensityUtil.dip2px(context,3);
        llp_tmp.leftMargin = DensityUtil.dip2px(context,3);
        LinearLayout l = null;
        for(int i=0;i<list.size();i++){
            View item = inflater.inflate(R.layout.item_circular_diagram_view, null);

            View ll_item_root = item.findViewById(R.id.ll_item_root);
            View ll_item = item.findViewById(R.id.ll_item);
            TextView tv_name = (TextView)item.findViewById(R.id.tv_name);
            // tv_name keeps the numeric index and ll_item_root keeps the type name; changeBtn
            // matches on the name and reads the index.
            tv_name.setTag(list.get(i).tag);
            tv_name.setText(list.get(i).type);
            ll_item_root.setTag(houseTypes[list.get(i).tag]);

            ll_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeBtn((String) view.getTag());

                }
            });
            CircularDiagramPointView view_color = (CircularDiagramPointView) item.findViewById(R.id.view_color);

            // The all entry starts selected and has no colour dot; the other entries take their
            // dot colour by index.
            if (tv_name.getText().toString().trim().equals("全部")){
                ll_item.setSelected(true);
                view_color.setVisibility(View.GONE);
            }else {
                ll_item.setSelected(false);
                view_color.setVisibility(View.VISIBLE);
                view_color.setPointColor(houseTypeColors[list.get(i).tag]);
            }


            // A full row is added to root and a new row is started; a partly filled row is added
            // only when it holds the last item.
            if ((i+1)%countLine == 0){
                if (l==null){
                    l  = new LinearLayout(context);
                }
                l.addView(item,llp_tmp);
                root.addView(l,llp);
                l = new LinearLayout(context);
            } else if (l!=null){
                l.addView(item,llp_tmp);
                if (i==(list.size()-1)){
                    root.addView(l,llp);
                }
            }else {
                l = new LinearLayout(context);
                l.addView(item,llp_tmp);
                if (i==(list.size()-1)){
                    root.addView(l,llp);
                }
            }
        }


        return root;

    }

    /**
     * 根据tag获取房型名字Txtview
     * @return
     */
    private TextView getHouseTypeTextView(Context context, int color, String txt, int tag) {
        // Builds an 11dip label in the given colour, with tag stored as the view's tag.
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setTextColor(color);
        textView.setText(txt);
        textView.setTag(tag);
        return textView;
    }


    private void toRandomBrokenChat(){

        // Opens a chat with the statistics response's random broker, using the estate parameters
        // from getChatParams; without such a broker nothing happens.
        if (housingEstateDetailInfo!=null&&housingEstateDetailInfo.getData()!=null&&housingEstateDetailInfo.getData().getRandomBrokerVo()!=null){
            RandomBrokerVoBean dealUser = housingEstateDetailInfo.getData().getRandomBrokerVo();
            ChatUtils.toChat(this,dealUser.getUserName(),dealUser.getPhoto(),dealUser.getUsersId(),dealUser.getDepartmentName(),dealUser.getCompany(),getChatParams(),null);
        }

    }

    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams chatHouseInfoParams = new ChatHouseInfoParams();
        // When isOldEstate is "1" the estateId extra goes into searchId; otherwise it goes into
        // estateId.
        if (isOldEstate.equals("1")) {
            chatHouseInfoParams.searchId = getIntent().getStringExtra("estateId");
        } else {
            chatHouseInfoParams.estateId = getIntent().getStringExtra("estateId");
        }
        chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.COMMUNITY;
        chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.COMMUNITY;
        chatHouseInfoParams.isOldEstate = isOldEstate;
        return chatHouseInfoParams;
    }
    private void toRandomBrokenCall(){
        // Dials the random broker with their name; a missing broker or a blank phone shows a
        // toast, and missing statistics data does nothing.
        if (housingEstateDetailInfo!=null&&housingEstateDetailInfo.getData()!=null){
            if (housingEstateDetailInfo.getData().getRandomBrokerVo()!=null&&!StringUtils.isTrimEmpty(housingEstateDetailInfo.getData().getRandomBrokerVo().getPhone())){
                AppUtils.dialPhone(this,housingEstateDetailInfo.getData().getRandomBrokerVo().getPhone(),housingEstateDetailInfo.getData().getRandomBrokerVo().getUserName());
            }else {
                ToastUtils.showShort("暂无联系电话！");
            }
        }
    }

    @OnClick({R.id.tv_consult, R.id.tv_tosale, R.id.ll_to_subscribe_house, R.id.tv_bottom_call, R.id.title_bar_leftback, R.id.img_close, R.id.tv_todetail, R.id.tv_bottom_chat})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_to_subscribe_house:
                // Opens the sale record for this estate's name and address, but only once
                // statistics are loaded.
                if (housingEstateDetailInfo!=null&&housingEstateDetailInfo.getData()!=null){
                    JumpUtils.jumpToSaleRecord(this,housingEstateDetailInfo.getData().getEstateInfo().getEstateName(),housingEstateDetailInfo.getData().getEstateInfo().getEstateAddress(),"SALE");
                }else {
                    return;
                }
                break;
            case R.id.title_bar_leftback:
                EstateAveragePriceDetailActivity.this.finish();
                break;
            case R.id.img_close:
                // Loads the exit animation on the first tap and keeps it in mAnimation_out.
                if (mAnimation_out ==null) {
                    mAnimation_out = AnimationUtils.loadAnimation(this, R.anim.estate_exit_out);
                }
                break;
            case R.id.tv_tosale:
                //放盘记录
                goSaleRecord();
                break;
            case R.id.tv_bottom_call:
                //直接电话
                toRandomBrokenCall();
                break;
            case R.id.tv_consult:
                //咨询经纪人
                toRandomBrokenChat();
                break;
            case R.id.tv_todetail:

                // A missing response or missing estate info throws here, and the catch shows a
                // data-error toast.
                try {
                    JumpUtils.jumpToSecondEstateDetail(this,housingEstateDetailInfo.getData().getIsOldEstate(),housingEstateDetailInfo.getData().getEstateInfo().getEstateId());
                }catch (Exception e){
                    ToastUtils.showShort("数据异常");
                }
                break;
            default:
                break;
        }
    }
    private void showContacts(boolean b) {

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
    private void goSaleRecord() {
        // A non-empty stored USERID counts as logged in; SALES users are refused, users without a
        // PHONE go to BindPhoneActivity, and everyone else opens SaleActivity with type SALE.
        if (!SharedPreferencesUtil.getString(context,"USERID").isEmpty()){
            if (SharedPreferencesUtil.getString(context,"STATUS").equals("SALES")){
                ToastUtils.showShort("本功能仅支持客户放盘");
            }else {
                String PHONE = SharedPreferencesUtil.getString(context,"PHONE");
                if (PHONE.equals("")){
                    Intent bindPhone = new Intent(context,BindPhoneActivity.class);
                    bindPhone.putExtra("where","housingEstateDetailActivity");
                    startActivity(bindPhone);
                }else {
                    Intent intent = new Intent(context, SaleActivity.class);
                    intent.putExtra("estateName", "");
                    intent.putExtra("where", "housingEstateDetailActivity");
                    intent.putExtra("type","SALE");
                    startActivity(intent);
                }

            }
        }else {
            // When not logged in, the login screen receives SaleActivity as the class to continue
            // to.
            Intent login = new Intent(context, LoginActivity_third.class);
            login.putExtra("from", MyApplication.gotoClass);
            login.putExtra("class", SaleActivity.class);
            context.startActivity(login);
        }

    }
    private String saleUserId;
    private String saleUserName;
    private String pushid;
    private void goToChat() {
        // Requires a logged-in user and the dealer fields set by handler case 2; chatting with the
        // user's own USERID is refused.
        if (!SharedPreferencesUtil.getString(context,"USERID").isEmpty()){

            if (saleUserId.equals(SharedPreferencesUtil.getString(this,"USERID"))){
                ToastUtils.showShort("不能跟自己建立微聊");
            }else {

                // An empty pushid falls back to saleUserId; only when both are empty does an SMS
                // to phone with a prefilled enquiry open instead of a chat.
                if (pushid.equals("")){
                    pushid = saleUserId;
                }
                if (pushid.equals("")){
                    String MessageText = "我对 " + ""+ "  感兴趣，想咨询相关详情，请联系我，谢谢！";
                    Uri smsToUri = Uri.parse("smsto:"+phone);
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    sendIntent.putExtra("sms_body",MessageText);
                    startActivity(sendIntent);
                }else {
                    status = company;
                    ChatUtils.toChat(this, saleUserName, photo, saleUserId, department,company,getChatParams(),null);
                }
            }
        }else {
            // Unlike goSaleRecord, this login intent carries an empty from value and no target
            // class.
            Intent login = new Intent(context, LoginActivity_third.class);
            login.putExtra("from", "");
            context.startActivity(login);
        }



    }
}
