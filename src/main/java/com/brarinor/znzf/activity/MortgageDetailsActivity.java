/*
 * Shows the details and progress steps of one deal, picked by the "ID" intent extra. onCreate
 * reads the intent, then after super.onCreate sends one GET request whose endpoint depends on
 * whether the "type" extra is "disposable". The xUtils callback replaces empty-string fields in
 * the JSON text, parses it with Gson and posts a message to the handler. For the step list, the
 * handler turns the first returned row into step names, descriptions and a current index, then
 * appends its detail entries to the list shared with the RecyclerView adapter. The back, call and
 * pay controls finish the screen, dial the loaded phone number, or open a payment screen with
 * extras captured in onCreate.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MortgageDetailsAdapter;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.DisposableInfo;
import com.brarinor.znzf.bean.MortgageDetailInfo;
import com.brarinor.znzf.bean.MortgageRow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.VerticalViewPager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MortgageDetailsActivity extends BaseActivity2 implements View.OnClickListener {

    private Context context;
    @ViewInject(R.id.title_bar_centerTitle)
    private TextView title_bar_centerTitle;
    @ViewInject(R.id.textView_back)
    private TextView textView_back;
    @ViewInject(R.id.imageView_search)
    private ImageView imageView_search;
    @ViewInject(R.id.textView_goPay)
    private TextView textView_goPay;

    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;

    private BitmapUtils bitmapUtils;
    private InternetUtils internetUtils;
    private View rootView;


    /**
     * This list belongs to the activity and is handed to the adapter in initView; setData appends
     * to this same instance, so the adapter sees new rows after notifyDataSetChanged.
     */
    List<MortgageRow.DetailDate> mDetailDate;
    MortgageDetailsAdapter mMortgageDetailsAdapter;

    /**
     * Message code for the detail path; the disposable path posts code 1 instead, which the
     * handler maps to building the step list.
     */
    private static final int LOAD_SUCCESS = 0;

    private String ID;
    private String status = "";
    private int totalCount = 0;
    /**
     * Set by dealDisposableDate to the index of the step matching the row's current step; if no
     * name matches, it keeps its previous value, which starts at 0.
     */
    private int passCount = 0;
    private List<String> steps = new ArrayList<String>();
    private List<String> des = new ArrayList<String>();
    /**
     * Created while the activity is being constructed, so messages are handled on the main thread;
     * message 1 reads row, which onSuccess assigns before posting.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_SUCCESS:
                    show("sucess");
                    break;
                case 1://处理按揭查询成功
                    // dealDisposableDate runs before setData so steps, des and passCount are
                    // filled from the same row that is then shown.
                    dealDisposableDate(row.detailDate,row.steps);
                    show("sucess");
                    setData();
                    break;
            }
        }
    };
    private MortgageDetailInfo mortgageDetailInfo;
    private MortgageRow row;
    /**
     * Stays false when the "type" extra is null or any value other than "disposable", which
     * selects the mortgage detail endpoint.
     */
    private boolean isDisposable = false; //是否是按揭
    @ViewInject(R.id.ll_disposable)
    private LinearLayout ll_disposable; //按揭
    @ViewInject(R.id.ll_address)
    private View ll_address; //购房地址
    @ViewInject(R.id.tv_client)
    private TextView tv_client;  //购房客户

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.tv_address)
    private TextView tv_address; //购房地址

    private String isPay = "";

    @ViewInject(R.id.tv_owner)
    private TextView tv_owner; //业主

    @ViewInject(R.id.iv_guarantee_type)
    private ImageView iv_guarantee_type;

    @ViewInject(R.id.tv_disposable_money)
    private TextView tv_disposable_money; //按揭款金额

    @ViewInject(R.id.tv_guarantee_type)
    private TextView tv_guarantee_type;

    @ViewInject(R.id.tv_bank)
    private TextView tv_bank; //按揭银行
    @ViewInject(R.id.tv_manager_name)
    private TextView tv_manager_name; //客户经理

    @ViewInject(R.id.ll_commercial)
    private LinearLayout ll_commercial;
    @ViewInject(R.id.ll_funds)
    private LinearLayout ll_funds;

    @ViewInject(R.id.tv_funds_money) //住房公积金贷款额度
            private TextView tv_funds_money;
    @ViewInject(R.id.tv_funds_age) //住房公积金贷款年限
            private TextView tv_funds_age;

    @ViewInject(R.id.tv_commercial_money) //商业贷款额度
            private TextView tv_commercial_money;
    @ViewInject(R.id.tv_commercial_age) //商业贷款年限
            private TextView tv_commercial_age;

    @ViewInject(R.id.tv_square) //面积
            private TextView tv_square;

    private String contractId;
    private String amount;
    private String address;
    private String clientType = "";
    private String billNo = "";

    private String billStatus = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate; context and internetUtils are assigned
        // after it and before RequestNetwork, which uses both.
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        //从订单界面跳转的时候
        if (getIntent().getStringExtra("isPay") != null && getIntent().getStringExtra("isPay").equals("YES")) {

            // Only when "isPay" is exactly "YES" are these extras copied. Otherwise contractId,
            // amount and address stay null and clientType, billNo and billStatus stay "", and
            // these are the values the pay button forwards.
            isPay = getIntent().getStringExtra("isPay");
            contractId = getIntent().getStringExtra("contractId");
            amount = getIntent().getStringExtra("amount");
            address = getIntent().getStringExtra("address");
            clientType = getIntent().getStringExtra("clientType");
            billNo = getIntent().getStringExtra("billNo");
            billStatus = getIntent().getStringExtra("billStatus");
        }

        if(type != null){
            if (type.equals("disposable")){
                isDisposable = true;
            }else{
                isDisposable = false;
            }
        }
        ID = intent.getStringExtra("ID");
        status = SharedPreferencesUtil.getString(getApplicationContext(), "STATUS");

        super.onCreate(savedInstanceState);
        context = this;
        internetUtils = new InternetUtils(this);
        //初始化一个BitmapUtils
        bitmapUtils = new BitmapUtils(context);
        //配置加载失败的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_portrait);

        // With ID "42" the path becomes IP.Disposable + "ID=42&pagesize=1&page=1", asking for one
        // row on the first page; only that first row is used.
        if (isDisposable)
            //请求按揭详情数据
            RequestNetwork(IP.Disposable+"ID="+ID+"&pagesize="+1+"&page="+1,"disposable");
        else
            //请求网络数据
            RequestNetwork(IP.MortgatgeDetail + "ID=" + ID,"mortgage");
    }
    /**
     * Copies each entry's progressName into steps and its content into des, index by index.
     * Example: names A, B, C with currSteps "B" give totalCount 3 and passCount 1.
     */
    private void dealDisposableDate(List<MortgageRow.DetailDate> date, String currSteps) {
        steps.clear();
        des.clear();
        for (int i = 0; i < date.size(); i++) {
            MortgageRow.DetailDate dateD = date.get(i);
            steps.add(dateD.progressName);
            des.add(dateD.content);
        }
        totalCount = steps.size();// 获取总个数

        // 获取当前进度
        for (int i = 0; i < steps.size(); i++) {
            // A later duplicate name overwrites an earlier match, so the last matching index wins.
            if (steps.get(i).equals(currSteps)) {
                passCount = i;
            }
        }
    }

    //设置自定义Title
    @Override
    public View SetTitleBar() {
        View titleBar = View.inflate(getBaseContext(), R.layout.
                title_morgage, null);
        // Binds the title-bar fields, so imageView_search and title_bar_centerTitle are usable
        // only after this call.
        ViewUtils.inject(this,titleBar);
        titleBar.setVisibility(View.VISIBLE);
        imageView_search.setVisibility(View.GONE);
        title_bar_centerTitle.setText("交易详情");
        return titleBar;
    }

    @Override
    public View onCreateSuccessed() {
        rootView = View.inflate(this, R.layout.activity_mortgage_detail, null);

        // Must run before initView, because recycler_view is null until injection binds it from
        // rootView.
        ViewUtils.inject(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {

        mDetailDate = new ArrayList<>();
        mMortgageDetailsAdapter = new MortgageDetailsAdapter(this, mDetailDate);
        recycler_view.setAdapter(mMortgageDetailsAdapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Appends the row's entries to the adapter's list rather than replacing it, and passes the
     * current step name to the adapter. It needs row to be non-null.
     */
    private void setData() {
        for (int i = 0; i < row.detailDate.size(); i++) {
            mDetailDate.add(row.detailDate.get(i));
        }
        mMortgageDetailsAdapter.setCurrentType(row.steps);
        mMortgageDetailsAdapter.notifyDataSetChanged();
    }

    private class MyOnPageChangeListener implements VerticalViewPager.OnPageChangeListener {

        @Override
        public void onPageChanged(int position, View logoContainer) {


        }


    }

    //金额除以10000后取整
    private int getFormatMoney(String money) {

        // Example: "255000" parses to 255000.0, divided by 10000 gives 25.5, and the cast
        // truncates toward zero to 25. Non-numeric text throws NumberFormatException and null
        // throws NullPointerException.
        float into = Float.parseFloat(money);
        return (int) (into / 10000);
    }


    /**
     * The ids are wired when ViewUtils.inject runs: textView_back through the title bar, iv_call
     * and textView_goPay through the body view.
     */
    @OnClick({R.id.iv_call, R.id.textView_back, R.id.textView_goPay})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_call:
                // The detail response arrives asynchronously and may fail or not be parsed, so the
                // call is skipped until mortgageDetailInfo exists.
                if (mortgageDetailInfo == null) {
                    break;
                }
                AppUtils.newCallRuleMethod(this, mortgageDetailInfo.data.mortgageUserPhone);
                break;
            case R.id.textView_back:
                finish();
                break;
            case R.id.textView_goPay: //去支付
                // Chooses the screen by the button's label: "已支付" opens the paid bill by billNo,
                // and any other label opens the payment form.
                if(textView_goPay.getText().equals("已支付")){
                    Intent intent = new Intent(context, PayDetailsActivity.class);
                    intent.putExtra("billNo",billNo);
                    context.startActivity(intent);
                }else{
                    // Forwards the extras captured in onCreate; "where" tells the payment screen
                    // which activity started it.
                    Intent intent = new Intent(context, PayInfoActivity.class);
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("amount", amount);
                    intent.putExtra("address", address);
                    intent.putExtra("clientType", clientType);
                    intent.putExtra("where", "MortgageDetailActivity");
                    context.startActivity(intent);
                }
                break;
        }
    }
    /**
     * 请求网络获取详情信息
     *
     * @param path
     */
    private void RequestNetwork(String path,final String where) {
        // The path is passed through WebViewActivity.urlparam before logging and sending.
        String url = WebViewActivity.urlparam(context, path);
        LogUtils.i("按揭进度url =" + url);

        // When offline, only a toast is shown and no request is sent.
        if (internetUtils.getNetConnect()) {//判断网络连接

            HttpRequest.HttpMethod methedType = HttpRequest.HttpMethod.GET;//获取方式
            HttpUtils httpUtils = new HttpUtils();//网络请求

            httpUtils.send(methedType, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // A failed request only shows a toast; nothing is retried and no state
                    // changes.
                    ToastUtils.showShort("加载失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {

                    String result = arg0.result;

                    // The body is handled only if "result" occurs after position 0; any other
                    // response is dropped silently.
                    if(result.indexOf("result") > 0){
                        // Each check replaces every occurrence of an empty-string value with
                        // numeric text, e.g. "AmountOfCredit":"" becomes "AmountOfCredit":0.00, so
                        // Gson reads a number instead of empty text.
                        if (result.indexOf("\"AmountOfAccumulation\":\"\"") > 0) {
                            result = result.replace("\"AmountOfAccumulation\":\"\"","\"AmountOfAccumulation\":0.00");
                        }
                        if (result.indexOf("\"AmountOfCredit\":\"\"") > 0) {
                            result = result.replace("\"AmountOfCredit\":\"\"","\"AmountOfCredit\":0.00");
                        }
                        if (result.indexOf("\"accumulationPeriod\":\"\"") > 0) {
                            result = result.replace("\"accumulationPeriod\":\"\"","\"accumulationPeriod\":0");
                        }
                        if (result.indexOf("\"loanPeriod\":\"\"") > 0) {
                            result = result.replace("\"loanPeriod\":\"\"","\"loanPeriod\":0");
                        }
                        Gson gson = new Gson();
                        if (where.equals("disposable")){
                            // This endpoint's data is read as a list, so an empty string becomes
                            // [] and parses as a list with no rows.
                            if (result.indexOf("\"data\":\"\"") > 0){
                                result = result.replace("\"data\":\"\"","\"data\":[]");
                            }
                            DisposableInfo disposableInfo = gson.fromJson(result, DisposableInfo.class);
                            if(disposableInfo.result.equals("10000")){
                                // With no rows, nothing is shown and no message is given.
                                if (disposableInfo.data.size() == 0){ //0个订单
                                    return;
                                }
                                row = disposableInfo.data.get(0);
                                handler.sendEmptyMessage(1);
                            }else if(disposableInfo.result.equals("20001")){
                                //身份认证
                                Intent intent = new Intent(MortgageDetailsActivity.this, IdAuthenticationActivity.class);
                                // Result code "20001" opens identity authentication with request
                                // code 1 instead of showing the data.
                                startActivityForResult(intent, 1);
                            }else
                                ToastUtils.showShort(disposableInfo.msg);
                        }else {

                            // Here data is read as an object, so an empty string becomes {}
                            // instead of [].
                            if (result.indexOf("\"data\":\"\"") > 0) {
                                result = result.replace("\"data\":\"\"", "\"data\":{}");
                            }
                            mortgageDetailInfo = gson.fromJson(result, MortgageDetailInfo.class);
                            if (mortgageDetailInfo.result.equals("10000")) {
                                // On success this path posts LOAD_SUCCESS, which only calls show,
                                // leaving mortgageDetailInfo for the call button to use.
                                handler.sendEmptyMessage(LOAD_SUCCESS);
                            } else
                                ToastUtils.showShort(mortgageDetailInfo.msg);
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }


    }
}
