/*
 * Shows the progress of one mortgage or one disposable case. It fetches a JSON record by ID,
 * parses it with Gson, and shows the loan figures plus a numbered step indicator beside a vertical
 * pager of step pages. onCreate reads the intent extras and the stored STATUS, then calls
 * RequestNetwork. The success callback stores mortgageDetailInfo or row and posts message 0 or 1
 * to handler, which fills the parallel steps and des lists, sets passCount and totalCount, and
 * calls setData. Whether STATUS is SALES or NORMAL_USER decides which rows show, whether steps can
 * be tapped and whether the pay button can appear.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MortgageDetailActivity extends BaseActivity2 implements View.OnClickListener {
    private ListView lv_indicator;
    private VerticalViewPager vvp_content;
    private MyIndicatorAdapter indicatorAdapter;
    private Context context;
    private TextView tv_funds_money;
    private TextView tv_commercial_money;
    private TextView tv_client;
    private TextView tv_owner;
    private TextView tv_funds_age;
    private TextView tv_commercial_age;
    private TextView tv_bank;
    private TextView tv_guarantee_type;
    private TextView tv_manager_name;
    private TextView tv_disposable_money;
    private TextView tv_square;
    private TextView title;
    private ImageView iv_guarantee_type;
    private ImageView iv_search;
    private BitmapUtils bitmapUtils;
    private View rootView;
    /**
     * Value saved under STATUS in shared preferences; SALES or NORMAL_USER against any other value
     * is tested throughout to choose what is shown and what is clickable.
     */
    private String status = "";
    private int totalCount = 0;// 一共几个步骤
    /**
     * Set by the deal methods to the index in steps of the current step; it keeps its earlier
     * value when no step name matches.
     */
    private int passCount = 0;// 当前走到第几步
    private final static int LOAD_SUCCESS = 0;
    private MortgageDetailInfo mortgageDetailInfo;
    /**
     * steps and des are parallel lists: index i holds a step name and its description. Both are
     * cleared and refilled on each load before totalCount is taken from steps.
     */
    private List<String> steps = new ArrayList<String>();
    private List<String> des = new ArrayList<String>();
    /**
     * Created with the activity, so it handles messages on that thread's looper. What 0 handles a
     * mortgage record held in mortgageDetailInfo and what 1 a disposable record held in row; each
     * branch fills the step lists before setData reads passCount and totalCount.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_SUCCESS:
                    dealProgressData(mortgageDetailInfo.data.pushContent, mortgageDetailInfo.data.steps);
                    show("sucess");
                    setData();
                    break;
                case 1:
                    dealDisposableDate(row.detailDate, row.steps);
                    show("sucess");
                    setData();
                    break;
            }
        }
    };
    /**
     * Set only from the type extra; true selects the disposable request, the row-based display and
     * the tappable indicator.
     */
    private boolean isDisposable = false;
    private MortgageRow row;
    private TextView textView_goPay;
    /**
     * The payment extras are copied only when isPay is YES; otherwise isPay stays empty and
     * setData keeps the pay button hidden.
     */
    private String isPay = "";
    private String contractId;
    private String amount;
    private String address;
    private String clientType = "";
    private InternetUtils internetUtils;
    private String billNo="";
    private String billStatus="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent secondintent = getIntent();
        String type = secondintent.getStringExtra("type");
        if (getIntent().getStringExtra("isPay") != null && getIntent().getStringExtra("isPay").equals("YES")) {
            isPay = getIntent().getStringExtra("isPay");
            contractId = getIntent().getStringExtra("contractId");
            amount = getIntent().getStringExtra("amount");
            address = getIntent().getStringExtra("address");
            clientType = getIntent().getStringExtra("clientType");
            billNo=getIntent().getStringExtra("billNo");
            billStatus=getIntent().getStringExtra("billStatus");
        }

        // A missing type extra leaves isDisposable false, so the mortgage request is made.
        if (type != null) {
            if (type.equals("disposable")) {
                isDisposable = true;
            } else {
                isDisposable = false;
            }
        }
        // ID and status are read before super.onCreate, so they are already set for any code that
        // call runs.
        ID = secondintent.getStringExtra("ID");
        status = SharedPreferencesUtil.getString(getApplicationContext(), "STATUS");
        super.onCreate(savedInstanceState);
        context = MortgageDetailActivity.this;
        internetUtils = new InternetUtils(this);
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_portrait);
        if (isDisposable) {
            // The disposable request asks for page 1 with a page size of 1, and only the first row
            // of the answer is used.
            RequestNetwork(IP.Disposable + "ID=" + ID + "&pagesize=" + "1" + "&page=" + "1", "disposable");
        } else {
            RequestNetwork(IP.MortgatgeDetail + "ID=" + ID, "mortgage");
        }
    }

    private String ID;

    //处理值
    private void dealDisposableDate(List<MortgageRow.DetailDate> detailDate, String steps2) {
        steps.clear();
        des.clear();
        for (int i = 0; i < detailDate.size(); i++) {
            MortgageRow.DetailDate detailDate2 = detailDate.get(i);
            steps.add(detailDate2.progressName);
            des.add(detailDate2.content);
        }
        totalCount = steps.size();
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).equals(steps2)) {
                passCount = i;
            }
        }
    }

    /**
     * Each map in pushContent may hold several keys, and each key becomes one step in the
     * HashMap's iteration order, which is not insertion order. The value becomes the description
     * unless it is empty, in which case the key is reused. Example: maps {Signed:""} and
     * {Approved:"Bank approved"} give steps Signed, Approved and des Signed, Bank approved.
     */
    private void dealProgressData(List<HashMap<String, String>> pushContent, String steps2) {
        steps.clear();
        des.clear();
        for (int i = 0; i < mortgageDetailInfo.data.pushContent.size(); i++) {
            HashMap<String, String> map = mortgageDetailInfo.data.pushContent.get(i);
            for (String key : map.keySet()) {
                steps.add(key);
                String content = map.get(key);
                if (!content.equals("")) {
                    key = content;
                }
                des.add(key);
            }
        }
        totalCount = steps.size();
        // As in dealDisposableDate, the last matching name wins, and with no match passCount keeps
        // its earlier value.
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).equals(steps2)) {
                passCount = i;
            }
        }
    }

    /**
     * 设置值
     */
    @SuppressWarnings("deprecation")
    private void setData() {
        // SALES and NORMAL_USER never see the pay button. For other statuses it shows only when
        // the screen was opened with isPay YES. Its label follows billStatus: P gives the paid
        // label, which onClick later checks to choose PayDetailsActivity.
        if (status.equals("SALES") || status.equals("NORMAL_USER")) {
            textView_goPay.setVisibility(View.GONE);
        } else {
            if (!isPay.isEmpty() && isPay.equals("YES")) {
                textView_goPay.setVisibility(isPay.equals("YES") ? View.VISIBLE : View.GONE);
                textView_goPay.setText(billStatus.equals("P") ? "已支付" : "立即支付");
            } else {
                textView_goPay.setVisibility(View.GONE);
            }
        }
        // Disposable records show a single amount from row with a yuan suffix, plus area and
        // address; the funds and commercial rows are hidden.
        if (isDisposable) {
            ll_funds.setVisibility(View.GONE);
            ll_commercial.setVisibility(View.GONE);
            ll_disposable.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            tv_disposable_money.setText(Html.fromHtml("<font color=#e82837>" + row.AmountOfCredit + "</font>" + "<font color=#000000>" + "元"
                    + "</font>"));
            // Area is shown only when it is present and not the string 0; for example, 89.5
            // renders as 89.5m².
            if (row.square != null && !row.square.equals("0")) {
                tv_square.setText(row.square + "m\u00B2");
                tv_square.setVisibility(View.VISIBLE);
            } else {
                tv_square.setVisibility(View.GONE);
            }
            tv_address.setText(row.address);
            title.setText(row.address);
            // Client and owner names appear only for SALES and NORMAL_USER, and each only when it
            // is non-empty.
            if (status.equals("SALES") || status.equals("NORMAL_USER")) {
                if (row.customer != null && !row.customer.equals("")) {
                    tv_client.setVisibility(View.VISIBLE);
                    tv_client.setText(row.customer);
                } else {
                    tv_client.setVisibility(View.GONE);
                }
                if (row.homeOwners != null && !row.homeOwners.equals("")) {
                    tv_owner.setText(row.homeOwners);
                    tv_owner.setVisibility(View.VISIBLE);
                } else {
                    tv_owner.setVisibility(View.GONE);
                }
            } else {
                tv_owner.setVisibility(View.GONE);
                tv_client.setVisibility(View.GONE);
            }
            tv_bank.setVisibility(View.GONE);
            tv_guarantee_type.setVisibility(View.GONE);
            iv_guarantee_type.setVisibility(View.GONE);
            // Pages are built first, so pre_position is already passCount when
            // notifyDataSetChanged makes the adapter redraw with the new totalCount; setSelection
            // then scrolls the list to the current step.
            initVerticalViewPager();
            indicatorAdapter.notifyDataSetChanged();
            lv_indicator.setSelection(passCount);
        } else {
            ll_address.setVisibility(View.GONE);
            ll_disposable.setVisibility(View.GONE);
            tv_square.setVisibility(View.GONE);
            //公积金部分
            if (mortgageDetailInfo.data.AmountOfAccumulation != null && !mortgageDetailInfo.data.AmountOfAccumulation.equals("")
                    && !mortgageDetailInfo.data.AmountOfAccumulation.equals("0.00")
                    && !mortgageDetailInfo.data.AmountOfAccumulation.equals("0")) {
                // getFormatMoney divides by 10000 and truncates, matching the 万 suffix; for
                // example, 355000 shows as 35.
                Spanned text = Html.fromHtml("<font color=#e82837>" + getFormatMoney(mortgageDetailInfo.data.AmountOfAccumulation) + "</font>" + "<font color=#000000>" + "万" + "</font>");
                tv_funds_money.setText(text);
                ll_funds.setVisibility(View.VISIBLE);
            } else {
                ll_funds.setVisibility(View.GONE);
            }
            //商业贷款部分
            if (mortgageDetailInfo.data.AmountOfCredit != null && !mortgageDetailInfo.data.AmountOfCredit.equals("")
                    && !mortgageDetailInfo.data.AmountOfCredit.equals("0.00")
                    && !mortgageDetailInfo.data.AmountOfCredit.equals("0")) {
                Spanned text = Html.fromHtml("<font color=#e82837>" + getFormatMoney(mortgageDetailInfo.data.AmountOfCredit) + "</font>" + "<font color=#000000>" + "万" + "</font>");
                tv_commercial_money.setText(text);
                ll_commercial.setVisibility(View.VISIBLE);
            } else {
                ll_commercial.setVisibility(View.GONE);
            }

            title.setText(mortgageDetailInfo.data.address);
            if (status.equals("SALES") || status.equals("NORMAL_USER")) {
                if (mortgageDetailInfo.data.customer != null && !mortgageDetailInfo.data.customer.equals("")) {
                    tv_client.setVisibility(View.VISIBLE);
                    tv_client.setText(mortgageDetailInfo.data.customer);
                } else {
                    tv_client.setVisibility(View.GONE);
                }

                if (mortgageDetailInfo.data.homeOwners != null && !mortgageDetailInfo.data.homeOwners.equals("")) {
                    tv_owner.setText(mortgageDetailInfo.data.homeOwners);
                    tv_owner.setVisibility(View.VISIBLE);
                } else {
                    tv_owner.setVisibility(View.GONE);
                }
            } else {
                tv_owner.setVisibility(View.GONE);
                tv_client.setVisibility(View.GONE);
            }
            // Periods are shown as they come, with a year suffix; onSuccess turns an empty period
            // into 0, so an absent period shows 0.
            Spanned period = Html.fromHtml("<font color=#e82837>" + mortgageDetailInfo.data.loanPeriod + "</font>"
                    + "<font color=#000000>" + "年" + "</font>");
            tv_commercial_age.setText(period);

            Spanned period_funds = Html.fromHtml("<font color=#e82837>" + mortgageDetailInfo.data.accumulationPeriod + "</font>"
                    + "<font color=#000000>" + "年" + "</font>");
            tv_funds_age.setText(period_funds);

            tv_bank.setText(mortgageDetailInfo.data.bank);
            tv_bank.setVisibility(View.VISIBLE);
            tv_guarantee_type.setText(mortgageDetailInfo.data.mortgageType);
            // Unknown loan types hide the icon and leave resId at 0, and setBackgroundResource(0)
            // then clears any background.
            int resId = 0;
            if (mortgageDetailInfo.data.loanType.equals("公积金贷款")) {
                resId = R.drawable.mortgage_funds;
            } else if (mortgageDetailInfo.data.loanType.equals("商业贷款")) {
                resId = R.drawable.mortgage_com;
            } else if (mortgageDetailInfo.data.loanType.equals("组合贷款")) {
                resId = R.drawable.mortgage_group;
            } else {
                iv_guarantee_type.setVisibility(View.GONE);
            }
            iv_guarantee_type.setBackgroundResource(resId);
            tv_manager_name.setText(mortgageDetailInfo.data.mortgageUserName);
            initVerticalViewPager();
            indicatorAdapter.notifyDataSetChanged();
            lv_indicator.setSelection(passCount);
        }
    }

    /**
     * Inflates the title bar. It keeps the centre title for setData to fill with the address,
     * wires the back text to onClick and hides the search icon.
     */
    @Override
    public View SetTitleBar() {
        View view = View.inflate(getBaseContext(), R.layout.title_morgage, null);
        title = (TextView) view.findViewById(R.id.title_bar_centerTitle);
        view.setVisibility(View.VISIBLE);
        TextView textView = (TextView) view.findViewById(R.id.textView_back);
        textView.setOnClickListener(this);
        iv_search = (ImageView) view.findViewById(R.id.imageView_search);
        iv_search.setVisibility(View.GONE);
        return view;
    }

    private LinearLayout ll_funds;
    private LinearLayout ll_commercial;
    private LinearLayout ll_disposable;

    private View ll_address;
    private TextView tv_address;

    /**
     * Inflates the body layout and finds every view that setData touches. The adapter is attached
     * while totalCount is still 0, so the list stays empty until a load finishes.
     */
    @Override
    public View onCreateSuccessed() {
        rootView = View.inflate(this, R.layout.activity_mortgage_detailed, null);
        textView_goPay = (TextView) rootView.findViewById(R.id.textView_goPay);
        tv_client = (TextView) rootView.findViewById(R.id.tv_client);
        tv_owner = (TextView) rootView.findViewById(R.id.tv_owner);
        tv_commercial_money = (TextView) rootView.findViewById(R.id.tv_commercial_money);
        tv_funds_money = (TextView) rootView.findViewById(R.id.tv_funds_money);
        tv_funds_age = (TextView) rootView.findViewById(R.id.tv_funds_age);
        tv_commercial_age = (TextView) rootView.findViewById(R.id.tv_commercial_age);
        tv_bank = (TextView) rootView.findViewById(R.id.tv_bank);
        tv_guarantee_type = (TextView) rootView.findViewById(R.id.tv_guarantee_type);
        iv_guarantee_type = (ImageView) rootView.findViewById(R.id.iv_guarantee_type);
        tv_manager_name = (TextView) rootView.findViewById(R.id.tv_manager_name);
        ll_commercial = (LinearLayout) rootView.findViewById(R.id.ll_commercial);
        ll_funds = (LinearLayout) rootView.findViewById(R.id.ll_funds);
        ll_disposable = (LinearLayout) rootView.findViewById(R.id.ll_disposable);
        tv_disposable_money = (TextView) rootView.findViewById(R.id.tv_disposable_money);
        tv_square = (TextView) rootView.findViewById(R.id.tv_square);
        ll_address = rootView.findViewById(R.id.ll_address);
        tv_address = (TextView) rootView.findViewById(R.id.tv_location);
        lv_indicator = (ListView) rootView.findViewById(R.id.lv_indicator);
        indicatorAdapter = new MyIndicatorAdapter();
        lv_indicator.setAdapter(indicatorAdapter);
        vvp_content = (VerticalViewPager) rootView.findViewById(R.id.verticalvp_content);
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        vvp_content.setOnPageChangeListener(listener);
        textView_goPay.setOnClickListener(this);
        return rootView;
    }

    /**
     * Appends one page to vvp_content per step from steps and des, then jumps to passCount and
     * makes it the highlighted indicator row. For statuses other than SALES and NORMAL_USER, the
     * page switch animation is turned off.
     */
    private void initVerticalViewPager() {
        for (int i = 0; i < totalCount; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_mortgage_progress_vp, vvp_content, false);
            TextView tv_takingmethod = (TextView) view.findViewById(R.id.tv_takingmethod);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_takingmethod.setText(steps.get(i));
            tv_content.setText(des.get(i));
            vvp_content.addView(view);
        }
        if (!(status.equals("SALES") || status.equals("NORMAL_USER"))) {
            vvp_content.smoothscroll(false);// 将带动画切换取消
        }
        vvp_content.setCurrentItem(passCount);// 设置默认选择index
        indicatorAdapter.pre_position = passCount;
    }

    /**
     * One row per step, numbered from 1. pre_position is the row drawn red, and it takes passCount
     * when the pager is built.
     */
    private class MyIndicatorAdapter extends BaseAdapter {

        /**
         * Taken from passCount when the adapter is created in onCreateSuccessed, which is 0 then.
         * It is later reset by initVerticalViewPager and by taps, and marks the highlighted row.
         */
        private int pre_position = passCount;

        @Override
        public int getCount() {
            return totalCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // a fresh tag and listener.
            View view = View.inflate(context, R.layout.item_indicator, null);
            TextView indicator = (TextView) view.findViewById(R.id.indicator);
            View view_line = view.findViewById(R.id.view_lines);
            indicator.setText((position + 1) + "");
            View convertView_root = view.findViewById(R.id.root_indicator);
            // The row root carries its position as tag; the click handler reads it from the
            // indicator's parent, and the loop below reads it from each visible list child.
            convertView_root.setTag(position);
            indicator.setBackgroundResource(R.drawable.indicator_bg_orange);
            // On SALES, NORMAL_USER and disposable screens, steps after passCount are grey and
            // disabled, row pre_position is red, and other reached steps are orange. Other
            // statuses see only the current step in orange and every other step in grey.
            if (status.equals("SALES") || status.equals("NORMAL_USER") || isDisposable) {
                if (position > passCount) {
                    indicator.setBackgroundResource(R.drawable.indicator_bg_gray);
                    indicator.setEnabled(false);
                } else {
                    if (position == pre_position) {
                        indicator.setBackgroundResource(R.drawable.indicator_bg_red);
                    } else {
                        indicator.setBackgroundResource(R.drawable.indicator_bg_orange);
                    }
                }
            } else {// 如果客户登录状态，只显示当前状态
                if (position == passCount) {
                    pre_position = position;
                    indicator.setBackgroundResource(R.drawable.indicator_bg_orange);
                    indicator.setEnabled(true);
                } else {
                    indicator.setBackgroundResource(R.drawable.indicator_bg_gray);
                    indicator.setEnabled(false);
                }
            }

            // The connector line is hidden for rows before pre_position and for the last row.
            // Example: 5 steps with pre_position 2 hide the lines of rows 0, 1 and 4.
            if (position < pre_position || position == totalCount - 1) {
                view_line.setVisibility(View.GONE);
            }
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View parent = (View) v.getParent();
                    Integer tag = (Integer) parent.getTag();
                    // Taps do nothing for other statuses or when the tapped row is already
                    // selected. Otherwise every visible row is recoloured with the same rules as
                    // getView, using the tapped position as the red row.
                    if (pre_position != tag && ((status.equals("SALES") || status.equals("NORMAL_USER")) || isDisposable)) {
                        // Only rows currently attached to the ListView are updated here; rows
                        // scrolled into view later are rebuilt by getView, which reads the
                        // pre_position stored below.
                        for (int i = 0; i < lv_indicator.getChildCount(); i++) {
                            View child = lv_indicator.getChildAt(i);
                            if (child.getId() == R.id.root_indicator) {
                                int tag2 = (Integer) child.getTag();
                                View child_send = child.findViewById(R.id.indicator);
                                View child_view = child.findViewById(R.id.view_lines);
                                if (tag2 > passCount) {
                                    child_send.setBackgroundResource(R.drawable.indicator_bg_gray);
                                    child_send.setEnabled(false);
                                } else {
                                    if (tag == tag2) {
                                        child_send.setBackgroundResource(R.drawable.indicator_bg_red);
                                    } else {
                                        child_send.setBackgroundResource(R.drawable.indicator_bg_orange);
                                    }
                                }

                                // Lines show from the tapped row downward, except on the last row;
                                // for example, tapping row 1 of 4 shows lines on rows 1 and 2.
                                if (tag2 >= tag && tag2 != totalCount - 1) {
                                    child_view.setVisibility(View.VISIBLE);
                                } else {
                                    child_view.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The pager follows the tap, so the page and the highlighted row stay in
                        // step.
                        vvp_content.setCurrentItem(tag);
                        pre_position = tag ;
                    }
                }
            });
            return view;
        }
    }

    /**
     * Page changes are received but ignored, so swiping the pager does not move the indicator
     * highlight.
     */
    private class MyOnPageChangeListener implements VerticalViewPager.OnPageChangeListener {
        @Override
        public void onPageChanged(int position, View pageView) {
        }
    }

    /**
     * The pay button's action depends on the label setData gave it: the paid label opens
     * PayDetailsActivity with billNo, and any other label opens PayInfoActivity with the contract
     * extras and a where marker naming this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_back:
                finish();
                break;
            case R.id.textView_goPay:
                if (textView_goPay.getText().equals("已支付")) {
                    Intent intent = new Intent(context, PayDetailsActivity.class);
                    intent.putExtra("billNo", billNo);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PayInfoActivity.class);
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("amount", amount);
                    intent.putExtra("address", address);
                    intent.putExtra("clientType", clientType);
                    intent.putExtra("where", "MortgageDetailActivity");
                    context.startActivity(intent);
                }
                break;
            // Reads mortgageDetailInfo, so it needs a loaded mortgage record.
            case R.id.iv_call:
                AppUtils.newCallRuleMethod(MortgageDetailActivity.this, mortgageDetailInfo.data.mortgageUserPhone);
                break;
        }
    }

    /**
     * 访问网络
     *
     * @param url
     */
    private void RequestNetwork(String url, final String where) {
        // The URL is passed through WebViewActivity.urlparam before sending; when internetUtils
        // reports no connection, only a toast is shown.
        url = WebViewActivity.urlparam(context, url);
        LogUtils.i("按揭进度url =" + url);
        if (internetUtils.getNetConnect()) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    ToastUtils.showShort("加载失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String result = arg0.result;
                    // A body is parsed only when result occurs after its first character;
                    // otherwise the response is dropped with no message.
                    if (result.indexOf("result") > 0) {
                        // Empty-string amounts and periods are rewritten as numbers before
                        // parsing. The fields then no longer hold an empty string: setData's zero
                        // checks hide empty amounts, and empty periods display as 0.
                        if (result.indexOf("\"AmountOfAccumulation\":\"\"") > 0) {
                            result = result.replace("\"AmountOfAccumulation\":\"\"", "\"AmountOfAccumulation\":0.00");
                        }
                        if (result.indexOf("\"AmountOfCredit\":\"\"") > 0) {
                            result = result.replace("\"AmountOfCredit\":\"\"", "\"AmountOfCredit\":0.00");
                        }
                        if (result.indexOf("\"accumulationPeriod\":\"\"") > 0) {
                            result = result.replace("\"accumulationPeriod\":\"\"", "\"accumulationPeriod\":0");
                        }
                        if (result.indexOf("\"loanPeriod\":\"\"") > 0) {
                            result = result.replace("\"loanPeriod\":\"\"", "\"loanPeriod\":0");
                        }
                        Gson gson = new Gson();
                        if (where.equals("disposable")) {
                            // An empty data string becomes an empty array here, for the list in
                            // DisposableInfo.data, and an empty object in the mortgage branch.
                            if (result.indexOf("\"data\":\"\"") > 0) {
                                result = result.replace("\"data\":\"\"", "\"data\":[]");
                            }
                            DisposableInfo disposableInfo = gson.fromJson(result, DisposableInfo.class);
                            // Only result 10000 leads to display. An empty list ends the load
                            // silently, and row is stored before message 1 so the handler can read
                            // it.
                            if (disposableInfo.result.equals("10000")) {
                                if (disposableInfo.data.size() == 0) {
                                    return;
                                }
                                row = disposableInfo.data.get(0);
                                handler.sendEmptyMessage(1);
                            } else if (disposableInfo.result.equals("20001")) {
                                Intent intent = new Intent(MortgageDetailActivity.this, IdAuthenticationActivity.class);
                                startActivityForResult(intent, 1);
                            } else {
                                ToastUtils.showShort(disposableInfo.msg);
                            }
                        } else {
                            if (result.indexOf("\"data\":\"\"") > 0) {
                                result = result.replace("\"data\":\"\"", "\"data\":{}");
                            }
                            mortgageDetailInfo = gson.fromJson(result, MortgageDetailInfo.class);
                            if (mortgageDetailInfo.result.equals("10000")) {
                                handler.sendEmptyMessage(LOAD_SUCCESS);
                            } else {
                                ToastUtils.showShort(mortgageDetailInfo.msg);
                            }
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Parses the amount as a float, divides by 10000 and truncates toward zero; 123456 gives 12
     * and 9999 gives 0. A non-numeric string makes Float.parseFloat throw NumberFormatException.
     */
    private int getFormatMoney(String money) {
        float value = Float.parseFloat(money);
        value = (value / 10000);
        return (int) value;
    }

}
