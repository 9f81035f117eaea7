/*
 * Shows a property's public image gallery as swipeable tabs, one page per image type that the
 * server returns. onCreate reads propertyId, estateId and estateName from the Intent and sets up
 * an HttpUtils with the app's SSL socket factory. It then either calls sendHttp or posts the
 * network-error state to the handler. sendHttp fills lists from the response and posts a state
 * code, which handleMessage turns into a state name for show(). onCreateSuccessed inflates the
 * content and calls initData, which builds one PicPager per entry in lists, so it only has pages
 * for what sendHttp has already stored.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.base.BasePager;
import com.brarinor.znzf.bean.UserPicBean;
import com.brarinor.znzf.pager.PicPager;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.pagerindicator.TabPageIndicator;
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

/**
 *公共图库
 **/
public class PublicPicActivity extends BaseActivity2 {
    /**
     * One pager per entry in lists, in the same order, so a position here matches the title that
     * getPageTitle reads from lists.
     */
    private List<BasePager> pagerList = new ArrayList<BasePager>();
    private MyPagerAdapter myPagerAdapter;
    @ViewInject(R.id.pager)
    private ViewPager pager;
    @ViewInject(R.id.indicator)
    private TabPageIndicator indicator;
    private String[] tilte = new String[]{"新房", "二手房", "租房", "商铺", "写字楼", "购房工具"};
    @ViewInject(R.id.updata_b)
    private Button updata_b;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback)
    private TextView title_bar_leftback;
    @ViewInject(R.id.title_bar_right_icon3)
    private TextView title_bar_right_icon3;
    @ViewInject(R.id.title_bar_right_icon4)
    private TextView title_bar_right_icon4;
    @ViewInject(R.id.title_line)
    private View title_line;
    private UserPicBean userPicBean;
    private InternetUtils internetUtils;

    // 定义4个变量，表示加载页面的四种状态
    private final int Layout_Sucess = 0;//加载成功的页面
    private final int Layout_Empty = 1; // 空数据的页面
    private final int Layout_ERROR = 2; // 请检查网络的页面
    private final int Layout_Loading = 3; // 正在加载的页面
    /**
     * Sent as the type parameter in both the type-list URL and each per-type page URL.
     */
    private String type = "pub";//pub(公共图库)
    private String userId = "";
    private String propertyId = "";//项目id
    private String estateId = "";//楼盘id
    private List<UserPicBean.Data> lists;
    @ViewInject(R.id.updata_ll)
    private LinearLayout updata_ll;
    @ViewInject(R.id.updata_tv)
    private TextView updata_tv;
    @ViewInject(R.id.updata_iv)
    private ImageView updata_iv;
    private HttpUtils httpUtils;
    private String estateName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and string concatenation then writes it
        // into the URLs and the title as the text null.
        propertyId = intent.getStringExtra("propertyId");
        estateId = intent.getStringExtra("estateId");
        estateName = intent.getStringExtra("estateName");
        LogUtils.d("estateName2222222222222=" + this.estateName);

        userId = SharedPreferencesUtil.getString(this, "USERID");
        httpUtils = new HttpUtils();
        // Requests from this HttpUtils use the socket factory from SSLFactory for HTTPS
        // connections.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(PublicPicActivity.this));
        lists = new ArrayList<UserPicBean.Data>();
        internetUtils = new InternetUtils(this);
        // Without a connection no request is sent and the error state is posted straight away.
        if (internetUtils.getNetConnect()) {
            sendHttp();
        } else {
            handler.sendEmptyMessage(Layout_ERROR);
        }
    }

    @Override
    public View SetTitleBar() {
        View view = View.inflate(this, R.layout.title_bar, null);
        // Binds the title-bar fields from this separately inflated view, because they are not part
        // of the content layout.
        ViewUtils.inject(this, view);
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_line.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public View onCreateSuccessed() {
        View view = View.inflate(this, R.layout.activity_uppictrue, null);
        ViewUtils.inject(this, view);
        // Title is the estate name from the Intent followed by the gallery label.
        title_bar_centre.setText(this.estateName + "公共图库");
        // The upload row in the shared layout is hidden because this screen only views images.
        updata_ll.setVisibility(View.GONE);
        initData();
        return view;
    }

    /**
     * Handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cases match the Layout_ constants: 0 success, 1 empty, 2 network error, 3
            // loading.
            switch (msg.what) {
                case 0:
                    // 加载成功
                    show("sucess");
                    break;
                case 1:
                    // 空数据
                    show("empty");
                    break;
                case 2:
                    // 请检查网络
                    show("error");
                    break;
                case 3:
                    // 正在加载
                    show("loading");
                    break;
            }
        }
    };

    private void sendHttp() {
        // Asks for the list of image types for this user, property and estate; each returned entry
        // becomes one tab.
        String url = IP.WEIDIANUSERPIC + MD5Utils.md5("ihkapp_web") + "&type=" + type + "&userId=" + userId + "&propertyId=" + propertyId + "&estateId=" + estateId;
        Log.d("d", "--->url：" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                handler.sendEmptyMessage(Layout_ERROR);
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result;
                Log.d("d", "--->结果集：" + result);
                // A body that does not contain "result" after its first character shows the error
                // state.
                if (result.indexOf("result") > 0) {
                    // json解析
                    if (result.indexOf("\"data\":\"\"") > 0) {
                        // An empty-string data field becomes an empty array so Gson can map it
                        // onto the list type instead of failing.
                        result = result.replace("\"data\":\"\"", "\"data\":[]");
                    }
                    Gson gson = new Gson();
                    userPicBean = gson.fromJson(result, UserPicBean.class);
                    // 10000 replaces lists and signals success, or empty when no data. 10008 shows a
                    // string resource. Any code other than 10000 shows the error state.
                    if (userPicBean.result == 10000) {
                        lists.clear();
                        lists.addAll(userPicBean.data);
                        handler.sendEmptyMessage(lists.isEmpty() ? Layout_Empty : Layout_Sucess);
                    } else if (userPicBean.result == 10008) {
                        // Code 10008 shows a string resource as a toast, and the check below still
                        // moves the screen to the error state.
                        ToastUtils.showShort(getResources().getString(R.string.msg));
                    }
                    if (userPicBean.result != 10000) {
                        handler.sendEmptyMessage(Layout_ERROR);
                    }
                } else {
                    handler.sendEmptyMessage(Layout_ERROR);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Clearing first keeps repeated calls from adding duplicate pages.
        pagerList.clear();
        // 循环传递tab标题的值，及对应数据，适配相应的网页
        for (int i = 0; i < lists.size(); i++) {
            // Each tab's URL adds that entry's imageType to the same query used for the type list.
            String url = IP.WEIDIANPICLIST + MD5Utils.md5("ihkapp_web") + "&type=" + type + "&userId=" + userId + "&propertyId=" + propertyId + "&estateId=" + estateId + "&imageType=" + lists.get(i).imageType;
            Log.d("d", "--->h5_url：" + url);
            PicPager basePager = new PicPager(this, url);
            pagerList.add(basePager);
        }

        // The adapter is created once; later calls only notify it that pagerList changed.
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter();
            pager.setAdapter(myPagerAdapter);
        } else {
            myPagerAdapter.notifyDataSetChanged();
        }
        // The indicator is bound after the adapter is set, so it reads the titles of the current
        // pages.
        indicator.setViewPager(pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip on the page the user swiped to.
                indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({2131301742, R.id.title_bar_leftback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                this.finish();
                break;
        }
    }


    /**
     * 公共图库adpater
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the pager's root view and runs its initData each time the page is instantiated,
            // so a page recreated after destroyItem loads again. Returning the root view lets the
            // identity check in isViewFromObject match it.
            container.addView(pagerList.get(position).getRootView());
            pagerList.get(position).initData();
            return pagerList.get(position).getRootView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the pager object stays in pagerList and is reused when
            // the page comes back.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads lists at the same position, which lines up with pagerList because initData
            // builds one pager per entry in lists.
            return lists.get(position).imageType;
        }

    }
}
