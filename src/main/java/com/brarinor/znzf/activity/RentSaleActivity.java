/*
 * Hosts a sale form and a rent form as two fragments on one screen, and picks which one to show
 * from the launching intent. onCreate reads the "where" and "fromWLDP" extras. When "where" is
 * empty, it fixes the title and the tab. Otherwise it sends a GET statistics request and, the
 * first time for that entry point, asks the server whether an event overlay should appear. Tab
 * switching happens in onCheckedChanged, which onResume calls with mIndex, so the fragment is
 * first shown on resume rather than in onCreate. The back button checks the static back_tag and
 * the fragments' change checks before leaving.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SaleRent_Dialog_Info;
import com.brarinor.znzf.fragment.RentOutFragment;
import com.brarinor.znzf.fragment.SaleFragment;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class RentSaleActivity extends StatusBarFragmentActivity implements RadioGroup.OnCheckedChangeListener,OnClickListener {
    private ImageView imageView_back;
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    private SaleFragment saleFragment;
    private RentOutFragment rentOutFragment;
    private RelativeLayout relative_radioGroup;
    /**
     * Only read when where is empty; "SALE" selects the sale tab and "RENT" the rent tab, and any
     * other value leaves the default sale tab in mIndex.
     */
    private String type = "";
    private TextView textView_title;
    /**
     * Entry point from the intent. Empty means fragments get isNewSale false plus basicInfo from
     * the intent; anything else is passed on as "from" with isNewSale true.
     */
    private String where;
    private TextView line_left;
    private TextView line_right;
    public static String RentSale_MESSAGE_ACTION = "RentSale_MESSAGE_ACTION";
    /**
     * Public and static, so code outside this class can set it to 1; onResume resets it to 0 each
     * time the screen comes back to the front.
     */
    public static int back_tag = 0;//退出提示标记，1时返回弹出删除确认
    private boolean fromWLDP;//是否使用外链大盘
    private Gson gson;
    private ResultUtils resultUtils;
    private View rel_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_for_sale);
        initView();
        where = getIntent().getStringExtra("where");
        fromWLDP = getIntent().getBooleanExtra("fromWLDP", false);
        // A missing extra becomes empty, so the equals checks below never run on null.
        if (where == null) {
            where = "";
        }
        if (where.equals("")) {
            type = getIntent().getStringExtra("type");
            LogUtils.i("type" + type);
            // In this mode the tabs are hidden and only the title shows, so mIndex alone decides
            // which single fragment appears.
            radioGroup.setVisibility(View.INVISIBLE);
            if (type.equals("SALE")) {
                relative_radioGroup.setVisibility(View.INVISIBLE);
                textView_title.setVisibility(View.VISIBLE);
                textView_title.setText("我的出售");
                // mIndex is not applied here; onResume passes it to onCheckedChanged, which adds
                // the fragment.
                mIndex = R.id.radio_button0;
            } else if (type.equals("RENT")) {
                relative_radioGroup.setVisibility(View.INVISIBLE);
                textView_title.setVisibility(View.VISIBLE);
                textView_title.setText("我的出租");
                mIndex = R.id.radio_button1;
            }
        } else if (where.equals("WebViewActivity")) {
            // H5出售统计
            RequestNetwork(IP.sellGiftCountLog + MD5Utils.md5("ihkapp_web") +
                    "&usersId=" + SharedPreferencesUtil.getString(RentSaleActivity.this, "USERID") + "&pushToken=" + AppUtils.getJpushID(this) + "&type=webputProperty", "");
        } else {
            // 其他入口统计
            RequestNetwork(IP.sellGiftCountLog + MD5Utils.md5("ihkapp_web") +
                    "&usersId=" + SharedPreferencesUtil.getString(RentSaleActivity.this, "USERID") + "&pushToken=" + AppUtils.getJpushID(this) + "&type=putProperty", "");
        }
        //检查热点活动
        if (!where.equals("") && !SharedPreferencesUtil.getBoolean(getApplicationContext(), where + "_RentSale_First")) {
            // Runs only for a named entry point whose "<where>_RentSale_First" flag is still
            // unset; showAirView saves that flag, so once the overlay has been shown the server is
            // not asked again from that entry point.
            checkActivity();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Copied from the server reply in checkActivity; only the value 1 lets the overlay appear.
     */
    private int isInTime;

    private void checkActivity() {
        if (gson == null) {
            gson = new Gson();
        }
        HttpUtils http = new HttpUtils();
        InternetUtils internetUtils = new InternetUtils(this);
        boolean isConnect = internetUtils.getNetConnect();
        if (isConnect) {
            String url = IP.activityInfo + MD5Utils.md5("ihkapp_web");
            LogUtils.i("查看抽奖活动 url ：：： " + url);
            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String value = responseInfo.result;
                    LogUtils.i(value);
                    // A body without "result", or one that starts with it, is skipped before
                    // parsing; parse errors below are caught and only printed.
                    if (value.indexOf("result") > 0) {
                        try {
                            SaleRent_Dialog_Info data = gson.fromJson(value, SaleRent_Dialog_Info.class);
                            String msg = data.msg;
                            int result = data.result;
                            LogUtils.i("" + value);
                            // Only result code 10000 with a data object counts; isInTime 1 then
                            // shows the overlay, but only for the two entry points named below,
                            // and any other entry point gets nothing.
                            if (result == 10000 && data.data != null) {
                                isInTime = data.data.isInTime;
                                if (isInTime == 1) {
                                    if (where.equals("fristFragment")) {
                                        showAirView("fristFragment");
                                    } else if (where.equals("WebViewActivity")) {
                                        showAirView("WebViewActivity");
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }
    }

    private void initView() {
        gson = new Gson();
        resultUtils = new ResultUtils();
        fragmentManager = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        relative_radioGroup = (RelativeLayout) findViewById(R.id.relative_radioGroup);
        textView_title = (TextView) findViewById(R.id.textView_title);
        line_left = (TextView) findViewById(R.id.line_left);
        line_right = (TextView) findViewById(R.id.line_right);
        rel_activity = findViewById(R.id.rel_activity);
        findViewById(R.id.tv_air_view).setOnClickListener(this);
        rel_air_view = findViewById(R.id.rel_air_view);
        rel_air_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on this overlay, so touches landing on it do
                // not reach the views beneath.
                return true;
            }
        });
        imageView_back.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Tab id to restore on resume; starts at the sale tab and is overwritten on each switch.
     */
    private int mIndex = R.id.radio_button0;
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The selected state is set by hand to mirror the checked id; every child is cast to
        // RadioButton, so the group must hold only RadioButtons.
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
            if (radioButton.getId() == i) {
                radioButton.setSelected(true);
            } else {
                radioButton.setSelected(false);
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tag lookups recover fragments the FragmentManager kept across recreation, so a tab is
        // not added a second time.
        if (saleFragment == null) {
            saleFragment = (SaleFragment) fragmentManager.findFragmentByTag("saleFragment");
        }
        if (rentOutFragment == null) {
            rentOutFragment = (RentOutFragment) fragmentManager.findFragmentByTag("rentOutFragment");
        }
        // Both fragments are hidden first, then only the chosen one is added or shown; an id
        // matching neither case leaves both hidden.
        hideFragments(transaction);
        switch (i) {
            case R.id.radio_button0:
                //出售
                if (saleFragment == null) {
                    saleFragment = new SaleFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromWLDP", fromWLDP);//是否使用外链大盘
                    // Empty where passes the listing from the intent's basicInfo with isNewSale
                    // false; any other entry point marks the form as new and tells it where it
                    // came from.
                    if (where.equals("")) {
                        bundle.putBoolean("isNewSale", false);
                        bundle.putSerializable("basicInfo", getIntent().getSerializableExtra("basicInfo"));
                    } else {
                        bundle.putBoolean("isNewSale", true);
                        bundle.putString("from", where);
                    }
                    saleFragment.setArguments(bundle);
                    transaction.add(R.id.center_layout, saleFragment, "saleFragment");
                } else {
                    transaction.show(saleFragment);
                }
                line_right.setVisibility(View.INVISIBLE);
                line_left.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_button1:
                //出租
                if (rentOutFragment == null) {
                    rentOutFragment = new RentOutFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromWLDP", fromWLDP);//是否使用外链大盘
                    if (where.equals("")) {
                        bundle.putBoolean("isNewSale", false);
                        bundle.putSerializable("basicInfo", getIntent().getSerializableExtra("basicInfo"));
                    } else {
                        bundle.putBoolean("isNewSale", true);
                        bundle.putString("from", where);
                    }
                    rentOutFragment.setArguments(bundle);
                    transaction.add(R.id.center_layout, rentOutFragment, "rentOutFragment");
                } else {
                    transaction.show(rentOutFragment);
                }
                line_left.setVisibility(View.INVISIBLE);
                line_right.setVisibility(View.VISIBLE);
                break;
        }
        // Stored even for an id matching no case, which onResume would then replay.
        mIndex = i;
        // commitAllowingStateLoss lets the switch go through even after state was saved, at the
        // cost of the change not being restored if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    //    隐藏频道
    private void hideFragments(FragmentTransaction transaction) {
        if (rentOutFragment != null) {
            transaction.hide(rentOutFragment);
        }
        if (saleFragment != null) {
            transaction.hide(saleFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                // back_tag 1 shows the delete warning. Otherwise a dialog appears only when a
                // fragment reports changes; for example, back_tag 0 with checkChange false
                // finishes at once.
                if (back_tag == 1) {
                    Dialog_Back(0);
                } else {
                    if (checkChange()) {
                        Dialog_Back(1);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.tv_air_view:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so the delete warning applies only if something sets the flag again during this
        // visit; the replay of mIndex then shows, or first adds, the current tab.
        back_tag = 0;
        onCheckedChanged(radioGroup, mIndex);
    }

    public void Dialog_Back(final int i) {

        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog has to be shown before its window content is replaced at the end; the
        // inflated layout then fills the whole dialog.
        dlg.show();
        Window window = dlg.getWindow();
        View dialog_back = View.inflate(this, R.layout.dialog_sale_change, null);
        TextView textview_msg = (TextView) dialog_back.findViewById(R.id.textview_msg);
        TextView tv_giveup = (TextView) dialog_back.findViewById(R.id.tv_giveup);
        TextView tv_cancel = (TextView) dialog_back.findViewById(R.id.tv_cancel);
        // Modes 0 and 1 differ only in the message; any other value sets just the message and
        // keeps the layout's own button texts.
        if (i == 0) {
            textview_msg.setText("返回将删除放盘信息，是否确认返回");
            tv_giveup.setText("取消");
            tv_cancel.setText("返回");
        } else if (i == 1) {
            textview_msg.setText("放盘信息已更改，是否确认返回");
            tv_giveup.setText("取消");
            tv_cancel.setText("返回");
        } else {
            textview_msg.setText("温馨提示");
        }
        // tv_cancel, labelled as return, closes both the dialog and the screen; tv_giveup,
        // labelled as cancel, only closes the dialog.
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.cancel();
                finish();
            }
        });
        tv_giveup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.cancel();
            }
        });
        window.setContentView(dialog_back);
    }

    private View rel_air_view;

    /**
     * Only ever makes rel_air_view visible; false does nothing, and nothing in this class hides it
     * again.
     */
    public void showAirView(boolean visible) {
        if (visible) {
            rel_air_view.setVisibility(View.VISIBLE);
        }
    }

    public void RequestNetwork(String Url, final String from) {
        LogUtils.i("抽奖统计 " + Url);
        // Without a network no request is made and only a log line is written.
        if (AppUtils.isNetworkAvailable(RentSaleActivity.this)) {
            final HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.GET, Url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String value = responseInfo.result;
                    // Both calls in onCreate pass an empty from, so this branch handles their
                    // replies; a body that parses to null keeps the previous ResultUtils.
                    if (from.equals("")) {
                        try {
                            ResultUtils parsed = gson.fromJson(value, ResultUtils.class);
                            if (parsed != null) {
                                resultUtils = parsed;
                                LogUtils.i("统计放盘抽奖点击量::" + resultUtils.getMsg());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (from.equals("first")) {
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (from.equals("")) {
                        LogUtils.i("统计放盘抽奖点击量_请求失败");
                    }
                }
            });
        } else {
            LogUtils.i("统计放盘抽奖点击量_请检查网络！");
        }
    }

    //    热点活动引导页
    private void showAirView(String tag) {
        // The flag is saved as soon as the overlay appears, so it shows at most once per entry
        // point; the first touch anywhere on it hides it.
        if (!SharedPreferencesUtil.getBoolean(getApplicationContext(), tag + "_RentSale_First")) {
            rel_activity.setVisibility(View.VISIBLE);
            rel_activity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rel_activity.setVisibility(View.GONE);
                    return true;
                }
            });
            SharedPreferencesUtil.saveBoolean(getApplicationContext(), tag + "_RentSale_First", true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible event overlay and consumes the key; otherwise default
        // handling runs, which does not go through the change check used by imageView_back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (rel_activity != null) {
                if (rel_activity.getVisibility() == View.VISIBLE) {
                    rel_activity.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean checkChange() {
        boolean isChange = false;
        // Each fragment's initView() result is taken as its changed flag. With both present, ||
        // short-circuits, so saleFragment.initView() is not called when the rent form already
        // reports a change. A fragment never created counts as unchanged.
        if (rentOutFragment != null && saleFragment != null) {
            if (rentOutFragment.initView() || saleFragment.initView()) {
                isChange = true;//任一更改
            }
        } else if (rentOutFragment != null) {
            isChange = rentOutFragment.initView();
        } else if (saleFragment != null) {
            isChange = saleFragment.initView();
        }
        LogUtils.i("是否更改了放盘内容--- " + isChange);
        return isChange;
    }
}
