/*
 * Older saved-listings screen with four fixed pages in a ViewPager, tappable headers and a sliding
 * underline cursor. onCreate first asks the server which type to open on; success, failure and the
 * no-network case all call init(), so the views are built once the request ends, and on success
 * the pager then jumps to the page for the returned type. init() measures the cursor before
 * creating the page listener, because that listener fixes its step width when it is constructed.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MessageCenterAdapter;
import com.brarinor.znzf.fragment.AgentCollectFragment;
import com.brarinor.znzf.fragment.NewHouseCollectFragment;
import com.brarinor.znzf.fragment.RentHouseCollectFragment;
import com.brarinor.znzf.fragment.SecondHousecollectFragment;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Description:  我的收藏
 */
public class MyCollectionActivity_old extends StatusBarFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView imageview_back, textview_NewHouse, textview_secondhouse, textview_rentingHouse, textview_Broker, textview_delete;
    private String uri;
    private Gson gson;
    private ResultUtils resultUtils;
    private Dialog loadingDialog;
    private ViewPager viewPager;
    private MessageCenterAdapter adapter;
    private ImageView imageView;
    /**
     * Width in pixels of the underline bitmap; together with offset it sets the cursor's start
     * point and per-page step.
     */
    private int bmpW;
    private int offset = 0;
    /**
     * Page the cursor currently sits on, used as the start point of the next slide animation.
     */
    private int currIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_collection_old);
        resultUtils = new ResultUtils();
        gson = new Gson();
        RequestNetwork();
    }

    private void initView() {
        textview_NewHouse = (TextView) findViewById(R.id.textview_NewHouse);
        textview_secondhouse = (TextView) findViewById(R.id.textview_secondhouse);
        textview_rentingHouse = (TextView) findViewById(R.id.textview_rentingHouse);
        textview_Broker = (TextView) findViewById(R.id.textview_Broker);
        imageview_back = (TextView) findViewById(R.id.imageview_back);

        textview_NewHouse.setTextColor(Color.RED);
        textview_secondhouse.setTextColor(Color.BLACK);
        textview_Broker.setTextColor(Color.BLACK);
        textview_rentingHouse.setTextColor(Color.BLACK);

        imageview_back.setOnClickListener(this);
        textview_NewHouse.setOnClickListener(new MyOnClickListener(0));
        textview_secondhouse.setOnClickListener(new MyOnClickListener(1));
        textview_rentingHouse.setOnClickListener(new MyOnClickListener(2));
        textview_Broker.setOnClickListener(new MyOnClickListener(3));
        viewPager = (ViewPager) findViewById(R.id.message_viewPager);
        adapter = new MessageCenterAdapter(this);
        // Replaced below by MyOnPageChangeListener, since setOnPageChangeListener keeps a single
        // listener; the activity's own page callbacks therefore receive no events.
        viewPager.setOnPageChangeListener(this);
        // 添加标题的栏目，并且传递id和bundle
        adapter.addTab(NewHouseCollectFragment.class, null);
        adapter.addTab(SecondHousecollectFragment.class, null);
        adapter.addTab(RentHouseCollectFragment.class, null);
        adapter.addTab(AgentCollectFragment.class, null);

        // A limit of four with four pages keeps every page alive, so switching never recreates a
        // fragment.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * InitImageView runs first so offset and bmpW are set before initView constructs
     * MyOnPageChangeListener, which reads them once.
     */
    private void init() {
        InitImageView();
        initView();
    }

    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.redline).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // For example a 1080 px screen and a 90 px bitmap give ((270 - 90) / 3) = 60 px as the
        // cursor's starting x.
        offset = ((screenW / 4) - bmpW) / 3;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
        }
    }

    //网络请求访问
    private void RequestNetwork() {
        // Without network the views are built at once with the first page shown and no request is
        // sent.
        if (AppUtils.isNetworkAvailable(MyCollectionActivity_old.this)) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(MyCollectionActivity_old.this);
            loadingDialog.show();
            // Asks for the opening type of the saved-listings data; the query is then passed
            // through WebViewActivity.urlparam before sending.
            uri = IP.getShowType + MD5Utils.md5("ihkapp_web") + "&dataType=ENSHRINE";
            uri = WebViewActivity.urlparam(MyCollectionActivity_old.this, uri);
            LogUtils.i("我的收藏url：" + uri);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, uri, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    loadingDialog.dismiss();
                    init();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    loadingDialog.dismiss();
                    // The dialog is dismissed and init() run before parsing, so the pager exists
                    // for the setCurrentItem calls below.
                    init();
                    String result = responseInfo.result;
                    // Only bodies containing "result" after the first character are parsed. On
                    // code 10000 the data object is turned back into JSON and read into Data for
                    // its type; matching ignores case, and any type other than the four listed
                    // leaves page 0 shown.
                    if (result.indexOf("result") > 0) {
                        resultUtils = gson.fromJson(result, ResultUtils.class);
                        LogUtils.i("" + responseInfo.result);
                        if (resultUtils.getResult() == 10000) {
                            String gsonresult = gson.toJson(resultUtils.getData());
                            Data data = gson.fromJson(gsonresult, Data.class);
                            LogUtils.i("data.type:" + data.type);
                            if (data.type.equalsIgnoreCase("NEW")) {
                                viewPager.setCurrentItem(0);
                            } else if (data.type.equalsIgnoreCase("SECOND")) {
                                viewPager.setCurrentItem(1);
                            } else if (data.type.equalsIgnoreCase("RENT")) {
                                viewPager.setCurrentItem(2);
                            } else if (data.type.equalsIgnoreCase("SHANG_YE")) {
                                viewPager.setCurrentItem(3);
                            }

                        }
                    }
                }
            });
        } else {
            init();
        }
    }

    /* 头标点击监听 */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Page this header selects; moving the pager then fires onPageSelected, which slides the
         * cursor and recolours the headers.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    // 页卡切换监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Roughly a quarter of the screen: with the numbers above, 60 * 3 + 90 = 270 = 1080 / 4,
         * so the cursor moves one header width per page.
         */
        int one = offset * 3 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageSelected(int arg0) {
            // Slides from the old page's x to the new one's: from page 1 to page 3 with one = 270
            // it animates from 270 to 810 px; currIndex is updated right after so the next slide
            // starts here.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
            // Exactly one header is red, the one for the selected page; the others turn black.
            if (currIndex == 0) {

                textview_NewHouse.setTextColor(Color.RED);
                textview_secondhouse.setTextColor(Color.BLACK);
                textview_Broker.setTextColor(Color.BLACK);
                textview_rentingHouse.setTextColor(Color.BLACK);
            } else if (currIndex == 1) {

                textview_NewHouse.setTextColor(Color.BLACK);
                textview_secondhouse.setTextColor(Color.RED);
                textview_Broker.setTextColor(Color.BLACK);
                textview_rentingHouse.setTextColor(Color.BLACK);
            } else if (currIndex == 2) {

                textview_NewHouse.setTextColor(Color.BLACK);
                textview_secondhouse.setTextColor(Color.BLACK);
                textview_rentingHouse.setTextColor(Color.RED);
                textview_Broker.setTextColor(Color.BLACK);

            } else if (currIndex == 3) {

                textview_NewHouse.setTextColor(Color.BLACK);
                textview_secondhouse.setTextColor(Color.BLACK);
                textview_rentingHouse.setTextColor(Color.BLACK);
                textview_Broker.setTextColor(Color.RED);

            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Holds only the type field read from the server's data object; Gson drops the other fields.
     */
    public class Data {
        public String type;
    }
}
