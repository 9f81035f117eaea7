/*
 * Shows a three-tab question-and-answer screen for new, second-hand and rental housing, with one
 * pager fragment per tab built from module lists fetched over HTTPS. onCreate registers a
 * broadcast receiver and posts a state code to the handler. onCreateSuccessed inflates and injects
 * the layout and starts the GET request. On success, the response JSON is patched, parsed into
 * moduleListBean and handed to initPage, which builds the fragments, caches the lists in shared
 * preferences and links the pager to the header buttons. The fragments list is shared by initPage,
 * the adapter and the receiver, and the receiver acts only once all three fragments exist.
 */
package com.brarinor.znzf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.ModuleListBean;
import com.brarinor.znzf.fragment.QuestionsAnswersFragment;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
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

public class QuestionsAnswersActivity extends BaseActivity2 {

    @ViewInject(R.id.title_bar_leftback)
    TextView back;
    @ViewInject(R.id.radiobtn_left)
    ImageView radiobtn_left;
    @ViewInject(R.id.radiobtn_center)
    ImageView radiobtn_center;
    @ViewInject(R.id.radiobtn_right)
    ImageView radiobtn_right;
    @ViewInject(R.id.tv_new_house)
    TextView tv_new_house;
    @ViewInject(R.id.tv_second_house)
    TextView tv_second_house;
    @ViewInject(R.id.tv_rent_house)
    TextView tv_rent_house;

    @ViewInject(R.id.title_bar_right_msg)
    ImageView title_bar_right_msg;
    @ViewInject(R.id.title_bar_right_num)
    TextView title_bar_right_num;

    @ViewInject(R.id.title_bar_right_search1)
    ImageView title_bar_right_search;
    @ViewInject(R.id.pager)
    ViewPager pager;


    /**
     * Tab order is fixed by this array: index 0 new, 1 second-hand, 2 rental. initPage,
     * setNewCheck, the header buttons and the receiver's belongName match all rely on these
     * indexes and exact strings.
     */
    private String[] TITLE = new String[]{"新房", "二手房", "租房"};
    private String[] VALUE = new String[]{"NEW", "SECOND", "RENT"};
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Filled by initPage in TITLE order. The adapter's getItem indexes it directly, so it must
     * hold TITLE.length entries before the pager gets its adapter.
     */
    private List<QuestionsAnswersFragment> fragments = new ArrayList<>();

    private ModuleListBean moduleListBean;
    private Gson gson;
    private HttpUtils httpUtils;
    /**
     * 消息推送
     **/
    private MessageReceiver mMessageReceiver;
    private InternetUtils internetUtils;

    /**
     * 注册通知
     */
    public void registerMessageReceiver() {

        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();

        // Priority 1000 places this receiver ahead of lower-priority receivers for ordered
        // broadcasts with these actions.
        filter.setPriority(1000);

        filter.addAction("android.intent.action.hasMessage");

        filter.addAction("com.brarinor.znzf.ask");

        // Registered once here and released in onDestroy; both actions are dispatched in
        // MessageReceiver.
        registerReceiver(mMessageReceiver, filter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internetUtils = new InternetUtils(this);
        registerMessageReceiver();
        // Picks the state code for the handler: 0 becomes show("sucess") when a connection is
        // reported, otherwise 2 becomes show("error").
        if (internetUtils.getNetConnect()) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public View SetTitleBar() {
        return null;
    }

    @Override
    public View onCreateSuccessed() {
        View view = View.inflate(this, R.layout.activity_questions_answers, null);
        ViewUtils.inject(this, view);
        initTitleBar();
        initMsg();
        initModule();
        return view;
    }

    private void initTitleBar() {
        back.setVisibility(View.VISIBLE);
    }

    private void initModule() {
        gson = new Gson();
        httpUtils = new HttpUtils();
        // The SSL socket factory must be configured before sendHttp runs, because every request
        // goes through this HttpUtils instance.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        sendHttp();
    }

    private void sendHttp() {
        if (internetUtils.getNetConnect()) {
            // The dialog opened here is closed in both onFailure and onSuccess, so it does not
            // stay on screen whichever way the request ends.
            loadingDialog_show("记载中...");
            // The URL is the module-list base plus the MD5 hash of the key string, then the city
            // id saved under "CityID" in shared preferences.
            String url = IP.getModuleList + MD5Utils.md5("YOUR_APP_KEY") + "&cityId=" +
                    SharedPreferencesUtil.getString(QuestionsAnswersActivity.this, "CityID");
            LogUtils.d(url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.d(s);
                    loadingDialog_close();
                    ToastUtils.showShort(s);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    loadingDialog_close();
                    String json = responseInfo.result;
                    // The server can send an empty string where a list belongs. Each such key is
                    // rewritten so the field parses as an empty array, for example "NEW":""
                    // becomes "NEW":[]. The > 0 test skips a match at index 0, which cannot be a
                    // key inside an object.
                    if (json.indexOf("\"NEW\":\"\"") > 0) {
                        json = json.replace("\"NEW\":\"\"", "\"NEW\":[]");
                    }
                    if (json.indexOf("\"RENT\":\"\"") > 0) {
                        json = json.replace("\"RENT\":\"\"", "\"RENT\":[]");
                    }
                    if (json.indexOf("\"SECOND\":\"\"") > 0) {
                        json = json.replace("\"SECOND\":\"\"", "\"SECOND\":[]");
                    }
                    LogUtils.d(json);
                    // Nothing is parsed or shown when "result" is absent; the dialog has already
                    // been closed above.
                    if (json.indexOf("result") > 0) {
                        try {
                            moduleListBean = gson.fromJson(json, ModuleListBean.class);
                            // Only result 10000 builds the pages; any other code shows the
                            // server's msg text.
                            if (moduleListBean.result == 10000) {
                                initPage();
                            } else {
                                ToastUtils.showShort(moduleListBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据加载失败");
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShort("网络不给力，请检查网络");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made from onCreate.
        unregisterReceiver(mMessageReceiver);
    }

    private void initMsg() {

    }

    /**
     * Runs on each successful response and appends to fragments. Each index gets the list whose
     * title it matches, for example i = 1 gets data.SECOND.
     */
    private void initPage() {
        for (int i = 0; i < TITLE.length; i++) {
            QuestionsAnswersFragment fragment = null;
            if (TITLE[i].equals(TITLE[0])) {
                fragment = QuestionsAnswersFragment.instantiation(i, moduleListBean.data.NEW, TITLE[i]);
            } else if (TITLE[i].equals(TITLE[1])) {
                fragment = QuestionsAnswersFragment.instantiation(i, moduleListBean.data.SECOND, TITLE[i]);
            } else if (TITLE[i].equals(TITLE[2])) {
                fragment = QuestionsAnswersFragment.instantiation(i, moduleListBean.data.RENT, TITLE[i]);
            }
            // insertDB stores all three lists and the INSERT flag. It does not depend on i, so
            // every pass writes the same values.
            insertDB();
            fragments.add(fragment);
        }

        // Created only after the loop, because getItem reads fragments by position.
        pagerAdapter = new PageIndicatorAdapter(getSupportFragmentManager(), TITLE);
        pager.setAdapter(pagerAdapter);
        // Swiping keeps the header icons and labels in step with the visible page.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setNewCheck(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Turns on the icon and the red label for the given tab and resets the other two. Positions
     * outside 0–2 leave the header unchanged.
     */
    private void setNewCheck(int position) {
        switch (position) {
            case 0:
                radiobtn_left.setBackgroundResource(R.mipmap.qa_new_house_on);
                radiobtn_center.setBackgroundResource(R.mipmap.qa_second_house);
                radiobtn_right.setBackgroundResource(R.mipmap.qa_rental);
                tv_new_house.setTextColor(getResources().getColor(R.color.red_main));
                tv_second_house.setTextColor(getResources().getColor(R.color.black22));
                tv_rent_house.setTextColor(getResources().getColor(R.color.black22));
                break;
            case 1:
                radiobtn_left.setBackgroundResource(R.mipmap.qa_new_house);
                radiobtn_center.setBackgroundResource(R.mipmap.qa_second_house_on);
                radiobtn_right.setBackgroundResource(R.mipmap.qa_rental);
                tv_new_house.setTextColor(getResources().getColor(R.color.black22));
                tv_second_house.setTextColor(getResources().getColor(R.color.red_main));
                tv_rent_house.setTextColor(getResources().getColor(R.color.black22));

                break;
            case 2:
                radiobtn_left.setBackgroundResource(R.mipmap.qa_new_house);
                radiobtn_center.setBackgroundResource(R.mipmap.qa_second_house);
                radiobtn_right.setBackgroundResource(R.mipmap.qa_rental_on);
                tv_new_house.setTextColor(getResources().getColor(R.color.black22));
                tv_second_house.setTextColor(getResources().getColor(R.color.black22));
                tv_rent_house.setTextColor(getResources().getColor(R.color.red_main));
                break;
        }
    }

    /**
     * Each list is serialized to JSON with Gson and saved under NEW, SECOND or RENT. INSERT is
     * then set to true.
     */
    private void insertDB() {
        SharedPreferencesUtil.saveString(QuestionsAnswersActivity.this, "NEW", gson.toJson(moduleListBean.data.NEW));
        SharedPreferencesUtil.saveString(QuestionsAnswersActivity.this, "SECOND", gson.toJson(moduleListBean.data.SECOND));
        SharedPreferencesUtil.saveString(QuestionsAnswersActivity.this, "RENT", gson.toJson(moduleListBean.data.RENT));
        SharedPreferencesUtil.saveBoolean(QuestionsAnswersActivity.this, "INSERT", true);
    }

    /**
     * Search button and search bar open the search screen. The three header buttons jump to their
     * tab. Back closes the screen, and the message icon opens the message center.
     */
    @OnClick({R.id.title_bar_right_search1, R.id.radiobtn_left, R.id.radiobtn_center, R.id.radiobtn_right,
            R.id.title_bar_leftback, R.id.title_bar_right_msg, R.id.ll_search})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right_search1:
            case R.id.ll_search:
                Intent intent = new Intent(QuestionsAnswersActivity.this, QuestionAnswerSearchActivity.class);
                // searchFrom = true tells the search screen it was opened from here.
                intent.putExtra("searchFrom", true);
                startActivity(intent);
                break;
            case R.id.radiobtn_left:
                pager.setCurrentItem(0);
                // Called directly because setCurrentItem to the page already shown does not fire
                // onPageSelected, and the header would not update.
                setNewCheck(0);
                break;
            case R.id.radiobtn_center:
                pager.setCurrentItem(1);
                setNewCheck(1);
                break;
            case R.id.radiobtn_right:
                pager.setCurrentItem(2);
                setNewCheck(2);
                break;
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.title_bar_right_msg:
                JumpUtils.jumpToMsgCenterList(QuestionsAnswersActivity.this);
                break;
        }
    }

    /**
     * Page count and titles come from the TITLE array passed in. Pages are taken from the outer
     * fragments list, so the two must have the same length.
     */
    public class PageIndicatorAdapter extends FragmentPagerAdapter {

        private String[] TITLE;

        /**
         * Leaves TITLE null, and getCount and getPageTitle need it. initPage uses the two-argument
         * form.
         */
        public PageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        public PageIndicatorAdapter(FragmentManager fm, String[] TITLE) {
            super(fm);
            this.TITLE = TITLE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE reports every page as gone on notifyDataSetChanged, so the pager
            // rebuilds all pages instead of keeping the old ones.
            return POSITION_NONE;
        }

    }

    /**
     * 消息接收
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // With extras, the page whose title equals belongName is selected and refreshed for
            // moduleName. Without extras, the current page is refreshed. Both paths are skipped
            // until initPage has filled fragments.
            if (intent.getAction().equals("com.brarinor.znzf.ask")) {
                if (fragments.size() < TITLE.length) {
                    return;
                }
                String moduleName;
                String belongName;
                if (intent.getExtras() != null) {
                    belongName = intent.getStringExtra("belongName");

                    moduleName = intent.getStringExtra("moduleName");
                    LogUtils.d(moduleName + ";" + belongName);

                    for (int i = 0; i < TITLE.length; i++) {
                        // A null or unknown belongName matches no title, since equals returns
                        // false, so no page is selected or refreshed.
                        if (TITLE[i].equals(belongName)) {
                            pager.setCurrentItem(i);
                            // The page is selected first, then its fragment refreshes the module
                            // named by moduleName.
                            fragments.get(i).onFragmentRefresh(moduleName);
                        }
                    }
                } else {
                    // Without extras, the fragment on the visible page runs its own onRefresh.
                    fragments.get(pager.getCurrentItem()).onRefresh();
                }
            } else if (intent.getAction().equals("android.intent.action.hasMessage")) {
                // new-message broadcasts are received but not handled here
            }
        }
    }

    /**
     * Maps state codes 0–4 to the strings passed to show; any other code does nothing. Only codes
     * 0 and 2 are posted here, from onCreate.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    show("sucess");
                    break;
                case 1:
                    show("empty");
                    break;
                case 2:
                    show("error");
                    break;
                case 3:
                    show("loading");
                    break;
                case 4:
                    show("null");
                    break;
            }

        }
    };
}
