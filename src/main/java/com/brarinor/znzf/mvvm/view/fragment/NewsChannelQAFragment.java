/*
 * Loads the question-and-answer module lists for the saved city and shows them as three pages in a
 * ViewPager: new homes, second-hand homes and rentals. sendHttp fetches and parses the response,
 * then initPage either builds the pages or pushes the new lists into pages that already exist.
 * Swipes and header clicks both keep the tab header in step with the current page. A broadcast
 * receiver for Constant.CHANGECITY re-runs the request. It is registered in onCreateView and
 * unregistered in onDestroyView, so each view lifetime owns exactly one registration.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.QuestionAnswerSearchActivity;
import com.brarinor.znzf.bean.ModuleListBean;
import com.brarinor.znzf.fragment.QuestionsAnswersFragment;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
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

public class NewsChannelQAFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "NewsChannelQAFragment";

    private View mContentView;
    @ViewInject(R.id.pager)
    ViewPager pager;
    @ViewInject(R.id.radiobtn_left)
    RadioButton radiobtn_left;
    @ViewInject(R.id.radiobtn_center)
    RadioButton radiobtn_center;
    @ViewInject(R.id.radiobtn_right)
    RadioButton radiobtn_right;
    @ViewInject(R.id.tv_new_house)
    TextView tv_new_house;
    @ViewInject(R.id.tv_rent_house)
    TextView tv_rent_house;
    @ViewInject(R.id.tv_second_house)
    TextView tv_second_house;
    @ViewInject(R.id.rl_new_tab)
    private RelativeLayout rlNewTab;
    @ViewInject(R.id.rl_rent_tab)
    private RelativeLayout rlRentTab;
    @ViewInject(R.id.rl_second_tab)
    private RelativeLayout rlSecondTab;
    @ViewInject(R.id.search_layout)
    private SearchLayout searchLayout;
    /**
     * Order fixes the page mapping: index 0 gets data.NEW, 1 gets data.SECOND, 2 gets data.RENT.
     * Its length is also the page count.
     */
    private String[] TITLE = {"新房", "二手房", "租房"};
    /**
     * Filled by initPage in TITLE order, so index i is the page for TITLE[i]. The adapter reads
     * pages from here instead of creating them.
     */
    private List<QuestionsAnswersFragment> fragments = new ArrayList<>();
    /**
     * Latest successfully parsed response. If parsing fails, it keeps its previous value, and both
     * initPage and insertDB read it.
     */
    private ModuleListBean moduleListBean;
    private InternetUtils internetUtils;
    private HttpUtils httpUtils;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Optional; when set, it is told about each response with result code 10000.
     */
    private NewsChannelsColumnListFragment.OnSuccessListener onSuccessListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        mContentView = inflater.inflate(R.layout.fragment_zxt_qa, null);
        // Must run before anything touches the injected views, including rlNewTab below and the
        // search layout in registerMessageReceiver.
        ViewUtils.inject(this, mContentView);
        // Both helpers must exist before sendHttp, which uses them immediately.
        internetUtils = new InternetUtils(getContext());
        httpUtils = new HttpUtils();
        // Asynchronous; the pages are built later in the callback, so the pager has no adapter
        // when this method returns.
        sendHttp();
        registerMessageReceiver();
        // Marks the first tab as selected, matching the pager's default page 0.
        rlNewTab.setSelected(true);
        return mContentView;
    }

    /**
     * Kept so onDestroyView unregisters the same instance that was registered.
     */
    MessageReceiver mMessageReceiver;

    // 注册recever
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects the order among receivers of ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(Constant.CHANGECITY);//自定义广播的标签
        getContext().registerReceiver(mMessageReceiver, filter);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QuestionAnswerSearchActivity.class));
            }
        });
    }

    /**
     * Reloads the module lists when a city-change broadcast arrives. By then the new city ID is
     * read again from preferences in sendHttp.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, intent.getAction());
            if (intent.getAction().equals(Constant.CHANGECITY)) {
                sendHttp();
            }

        }
    }

    /**
     * Requests the module list for the current city. Without a connection it only shows a toast;
     * otherwise the request result drives initPage on the main callback.
     */
    private void sendHttp() {
        if (internetUtils.getNetConnect()) {
            // URL is the module-list base, then the MD5Utils digest, then "&cityId=" plus the
            // value saved under "CityID".
            String url = IP.getModuleList + MD5Utils.md5("YOUR_APP_KEY") + "&cityId=" + SharedPreferencesUtil.getString(getActivity(), "CityID");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // On failure the existing pages are left as they are; the message is only
                    // logged and shown.
                    LogUtils.d(msg);
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    // The server can send an empty string where a list is expected, which Gson
                    // cannot read into a list. For example, "NEW":"" becomes "NEW":[]. A match
                    // cannot sit at index 0 because the body opens with a brace.
                    if (result.indexOf("\"NEW\":\"\"") > 0) {
                        result = result.replace("\"NEW\":\"\"", "\"NEW\":[]");
                    }
                    if (result.indexOf("\"RENT\":\"\"") > 0) {
                        result = result.replace("\"RENT\":\"\"", "\"RENT\":[]");
                    }
                    if (result.indexOf("\"SECOND\":\"\"") > 0) {
                        result = result.replace("\"SECOND\":\"\"", "\"SECOND\":[]");
                    }
                    // Bodies with no "result" text are dropped silently, with no toast.
                    if (result.indexOf("result") > 0) {
                        try {
                            moduleListBean = new Gson().fromJson(result, ModuleListBean.class);
                            // 10000 is treated as success; any other code shows the server's msg,
                            // and the pages are not touched.
                            if (moduleListBean.result == 10000) {

                                initPage();
                                if (onSuccessListener!=null)onSuccessListener.isSuccess(true);
                            } else {
                                ToastUtils.showShort(moduleListBean.msg);
                            }
                        } catch (Exception e) {
                            // Parse or page-building errors are only printed; the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Offline case: the toast reads roughly "network is poor, please check the network".
            ToastUtils.showShort("网络不给力，请检查网络");

        }
    }

    /**
     * Builds the pages on the first successful load. Later loads hand the new lists to the
     * existing pages through initData(list, false).
     */
    private void initPage() {
        if (fragments.size() == 0 || pager.getAdapter() == null) {
            // Starts at the current size, so only missing pages are created; from empty this
            // creates indices 0, 1 and 2. Comparing TITLE[i] with TITLE[k] works as i == k because
            // the three titles differ.
            for (int i = fragments.size(); i < TITLE.length; i++) {
                QuestionsAnswersFragment instantiation = null;
                if (TITLE[i].equals(TITLE[0])) {

                    instantiation = QuestionsAnswersFragment.instantiation(i, moduleListBean.data.NEW, TITLE[i]);
                } else if (TITLE[i].equals(TITLE[1])) {

                    instantiation = QuestionsAnswersFragment.instantiation(i, moduleListBean.data.SECOND, TITLE[i]);
                } else if (TITLE[i].equals(TITLE[2])) {

                    instantiation = QuestionsAnswersFragment.instantiation(i, moduleListBean.data.RENT, TITLE[i]);
                }
                // Saves all three lists, not only this page's list, each time a page is created.
                insertDB();

                fragments.add(instantiation);
            }
            // The adapter gets TITLE for titles and count. Its pages come from fragments, which by
            // now holds TITLE.length entries, as getItem requires.
            pagerAdapter = new PageIndicatorAdapter(getChildFragmentManager(), TITLE);
            pager.setAdapter(pagerAdapter);
            // With only three pages, a limit of 3 keeps every page alive while switching.
            pager.setOffscreenPageLimit(3);
            // Fires for swipes and for setCurrentItem calls from onclick, so the header state is
            // applied here in both cases.
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each case checks one radio button, colours its label red_main and the others
                    // black22, and marks one tab layout selected.
                    switch (position) {
                        case 0:
                            radiobtn_left.setChecked(true);
                            tv_new_house.setTextColor(getResources().getColor(R.color.red_main));
                            tv_second_house.setTextColor(getResources().getColor(R.color.black22));
                            tv_rent_house.setTextColor(getResources().getColor(R.color.black22));
                            radiobtn_center.setChecked(false);
                            radiobtn_right.setChecked(false);
                            rlNewTab.setSelected(true);
                            rlSecondTab.setSelected(false);
                            rlRentTab.setSelected(false);
                            break;
                        case 1:
                            radiobtn_left.setChecked(false);
                            tv_new_house.setTextColor(getResources().getColor(R.color.black22));
                            tv_second_house.setTextColor(getResources().getColor(R.color.red_main));
                            tv_rent_house.setTextColor(getResources().getColor(R.color.black22));
                            radiobtn_center.setChecked(true);
                            radiobtn_right.setChecked(false);
                            rlNewTab.setSelected(false);
                            rlSecondTab.setSelected(true);
                            rlRentTab.setSelected(false);
                            break;
                        case 2:
                            radiobtn_left.setChecked(false);
                            tv_new_house.setTextColor(getResources().getColor(R.color.black22));
                            tv_second_house.setTextColor(getResources().getColor(R.color.black22));
                            tv_rent_house.setTextColor(getResources().getColor(R.color.red_main));
                            radiobtn_center.setChecked(false);
                            radiobtn_right.setChecked(true);
                            rlNewTab.setSelected(false);
                            rlSecondTab.setSelected(false);
                            rlRentTab.setSelected(true);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Refresh path: the existing page at index i gets the list that TITLE[i] maps to.
            for (int i = 0; i < fragments.size(); i++) {
                QuestionsAnswersFragment questionsAnswersFragment = fragments.get(i);
                if (TITLE[i].equals(TITLE[0])) {

                    questionsAnswersFragment.initData(moduleListBean.data.NEW, false);
                } else if (TITLE[i].equals(TITLE[1])) {

                    questionsAnswersFragment.initData(moduleListBean.data.SECOND, false);
                } else if (TITLE[i].equals(TITLE[2])) {

                    questionsAnswersFragment.initData(moduleListBean.data.RENT, false);
                }
            }
        }
    }

    /**
     * Stores each list as JSON under the keys "NEW", "SECOND" and "RENT", then sets the "INSERT"
     * flag to true.
     */
    private void insertDB() {
        String json_new = new Gson().toJson(moduleListBean.data.NEW);
        SharedPreferencesUtil.saveString(getActivity(), "NEW", json_new);
        String json_second = new Gson().toJson(moduleListBean.data.SECOND);
        SharedPreferencesUtil.saveString(getActivity(), "SECOND", json_second);
        String json_rent = new Gson().toJson(moduleListBean.data.RENT);
        SharedPreferencesUtil.saveString(getActivity(), "RENT", json_rent);
        SharedPreferencesUtil.saveBoolean(getActivity(), "INSERT", true);
    }


    /**
     * Serves the pages held in the outer fragments list; its own TITLE array gives the titles and
     * the page count.
     */
    public class PageIndicatorAdapter extends FragmentPagerAdapter {
        private String[] TITLE;

        public PageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        public PageIndicatorAdapter(FragmentManager fm, String[] TITLE) {
            super(fm);
            this.TITLE = TITLE;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance. FragmentPagerAdapter only calls this when no fragment
            // is already attached for the position.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }

        @Override
        public int getCount() {
            // Must not exceed fragments.size(), or getItem would index past the list.
            return TITLE.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells ViewPager to treat every page as changed whenever the adapter reports a data
            // change.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Clicking either the radio button or the label of a tab selects that page and sets the same
     * header state that onPageSelected applies.
     */
    @OnClick({R.id.radiobtn_left, R.id.radiobtn_center, R.id.radiobtn_right, R.id.tv_new_house, R.id.tv_second_house, R.id.tv_rent_house})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.radiobtn_left:
            case R.id.tv_new_house:
                // If the page actually changes, onPageSelected also fires and sets the same header
                // state a second time.
                pager.setCurrentItem(0);
                radiobtn_left.setChecked(true);
                radiobtn_center.setChecked(false);
                radiobtn_right.setChecked(false);
                tv_new_house.setTextColor(getResources().getColor(R.color.red_main));
                tv_second_house.setTextColor(getResources().getColor(R.color.black22));
                tv_rent_house.setTextColor(getResources().getColor(R.color.black22));
                radiobtn_center.setChecked(false);
                radiobtn_right.setChecked(false);
                rlNewTab.setSelected(true);
                rlSecondTab.setSelected(false);
                rlRentTab.setSelected(false);
                break;
            case R.id.radiobtn_center:
            case R.id.tv_second_house:
                pager.setCurrentItem(1);
                radiobtn_left.setChecked(false);
                radiobtn_center.setChecked(true);
                radiobtn_right.setChecked(false);
                tv_new_house.setTextColor(getResources().getColor(R.color.black22));
                tv_second_house.setTextColor(getResources().getColor(R.color.red_main));
                tv_rent_house.setTextColor(getResources().getColor(R.color.black22));
                radiobtn_center.setChecked(true);
                radiobtn_right.setChecked(false);
                rlNewTab.setSelected(false);
                rlSecondTab.setSelected(true);
                rlRentTab.setSelected(false);
                break;
            case R.id.radiobtn_right:
            case R.id.tv_rent_house:
                pager.setCurrentItem(2);
                radiobtn_left.setChecked(false);
                radiobtn_center.setChecked(false);
                radiobtn_right.setChecked(true);
                tv_new_house.setTextColor(getResources().getColor(R.color.black22));
                tv_second_house.setTextColor(getResources().getColor(R.color.black22));
                tv_rent_house.setTextColor(getResources().getColor(R.color.red_main));
                radiobtn_center.setChecked(false);
                radiobtn_right.setChecked(true);
                rlNewTab.setSelected(false);
                rlSecondTab.setSelected(false);
                rlRentTab.setSelected(true);
                break;
        }
    }
    /**
     * Callback fired from sendHttp on a successful response; it may stay null.
     */
    public void setOnSuccessListener(NewsChannelsColumnListFragment.OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    /**
     * Intentionally empty. Reloads happen only on view creation and on city-change broadcasts.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; it runs before super so the context is
        // still available.
        getContext().unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
