package com.brarinor.znzf.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.QuestionAnswerSearchActivity;
import com.brarinor.znzf.base.BaseFragment;
import com.brarinor.znzf.bean.MessageUnread_Info;
import com.brarinor.znzf.bean.ModuleListBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.pagerindicator.MyPageIndicator;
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

@Deprecated
public class QAFragment extends BaseFragment {

    @ViewInject(R.id.indicator)
    MyPageIndicator indicator;// 页面指示器
    @ViewInject(R.id.pager)
    ViewPager pager; // viewpager 布局
    @ViewInject(R.id.title_bar_right_search1)
    ImageView title_bar_right_search;// 搜索
    @ViewInject(R.id.title_bar_right_msg)
    ImageView title_bar_right_msg; // 消息中心
    @ViewInject(R.id.title_bar_right_num)
    TextView title_bar_right_num;// 消息数目
    private Dialog loadingDialog;
    private HttpUtils httpUtils;
    private InternetUtils internetUtils;
    private Gson gson;
    private ModuleListBean moduleListBean;
    private String[] TITLE = {"新房", "二手房", "租房"};
    private String[] VALUE = {"NEW", "SECOND", "RENT"};
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;

    public void registerMessageReceiver() {// 注册广播接收者，进行消息更新
        mMessageReceiver = new MessageReceiver(); // 消息广播接收者
        IntentFilter filter = new IntentFilter();//广播过滤器
        filter.setPriority(1000);
        filter.addAction("android.intent.action.hasMessage");// 添加接收的广播事件
        //注册接收者，让接收者接收
        ContextCompat.registerReceiver(getActivity(), mMessageReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internetUtils = new InternetUtils(getActivity());
        gson = new Gson();
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        registerMessageReceiver();// 注册广播，接收消息数目更新
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.activity_questions_answers, null);
        ViewUtils.inject(this, view);
        indicator.setVisibility(View.VISIBLE);
        title_bar_right_search.setVisibility(View.VISIBLE);
        title_bar_right_msg.setVisibility(View.VISIBLE);
        title_bar_right_num.setVisibility(View.VISIBLE);
        return view;
    }

    private MessageReceiver mMessageReceiver;

    @Override
    public void initData() {
        initMsg();
        sendHttp();
    }

    /**
     * 联网获取问答模块各类别列表
     */
    private void sendHttp() {
        if (internetUtils.getNetConnect()) {
            loadingDialog_show();
            String url = IP.getModuleList +
                    MD5Utils.md5("APP_KEY_PLACEHOLDER") +
                    "&cityId=" + SharedPreferencesUtil.getString(getActivity(), "CityID");
            LogUtils.d(url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            if (!isAdded()) return;
                            LogUtils.d(s);
                            loadingDialog_close();
                            AppUtils.showToast(getActivity(), s);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (!isAdded()) return;
                            String json = responseInfo.result;
                            // 空字符串替换为空数组，以便 Gson 解析
                            if (json.indexOf("\"NEW\":\"\"") > 0)
                                json = json.replace("\"NEW\":\"\"", "\"NEW\":[]");
                            if (json.indexOf("\"RENT\":\"\"") > 0)
                                json = json.replace("\"RENT\":\"\"", "\"RENT\":[]");
                            if (json.indexOf("\"SECOND\":\"\"") > 0)
                                json = json.replace("\"SECOND\":\"\"", "\"SECOND\":[]");
                            LogUtils.d(json);
                            loadingDialog_close();
                            if (json.indexOf("result") > 0) {
                                try {
                                    moduleListBean = gson.fromJson(json, ModuleListBean.class);
                                    if (moduleListBean.result == 10000) {
                                        initPage();
                                    } else {
                                        AppUtils.showToast(getActivity(), moduleListBean.msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            AppUtils.showToast(getActivity(), "网络不给力，请检查网络");
        }
    }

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
            insertDB();
            fragments.add(fragment);
        }
        pagerAdapter = new PageIndicatorAdapter(getChildFragmentManager(), TITLE);
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
    }

    private void insertDB() {
        String dataString = gson.toJson(moduleListBean.data.NEW);
        SharedPreferencesUtil.saveString(getActivity(), "NEW", dataString);

        String secondhandString = gson.toJson(moduleListBean.data.SECOND);
        SharedPreferencesUtil.saveString(getActivity(), "SECOND", secondhandString);

        String rentString = gson.toJson(moduleListBean.data.RENT);
        SharedPreferencesUtil.saveString(getActivity(), "RENT", rentString);
        SharedPreferencesUtil.saveBoolean(getActivity(), "INSERT", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    private void initMsg() {
        String userid = SharedPreferencesUtil.getString(getActivity(), "USERID");
        jsonUtils.getMessage(getActivity(), userid);// 获得消息数目
        jsonUtils.setOnCallBackListener(
                new jsonUtils.OnCallBack() {
                    @Override
                    public void onSuccess(MessageUnread_Info messageUnread_info) {
                        if (messageUnread_info != null) {
                            int msgCount = messageUnread_info.data.msgCount;// 消息数目
                            title_bar_right_num.setText(msgCount > 99 ? "..." : String.valueOf(msgCount));
                        }
                    }
                }
        );
    }

    @OnClick({R.id.title_bar_right_search1, R.id.title_bar_right_msg})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right_search1:// 搜索
                startActivity(new Intent(getActivity(), QuestionAnswerSearchActivity.class));
                break;
            case R.id.title_bar_right_msg: // 消息中心
                JumpUtils.jumpToMsgCenterList(getActivity());
                break;
        }
    }

    /**
     * 显示dialog方法
     */
    public void loadingDialog_show() {
        loadingDialog = new ProgressDialog().reateLoadingDialogs(getActivity(), "正在发送请求…");
        loadingDialog.show();
    }

    /**
     * 关闭loaingdialog的方法
     */
    public void loadingDialog_close() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("action");
            if ("settingmsg".equals(data)) {
                MessageUnread_Info messageUnread_info = (MessageUnread_Info) intent.getSerializableExtra("messageUnread");
                if (messageUnread_info == null || messageUnread_info.data == null) {
                    return;
                }
                LogUtils.d("广播" + messageUnread_info.data.toString());
                int msgCount = messageUnread_info.data.msgCount;// 消息数目
                title_bar_right_num.setText(msgCount > 99 ? "..." : String.valueOf(msgCount));
            }
        }
    }

    public class PageIndicatorAdapter extends FragmentPagerAdapter {
        private String TITLE[];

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
            return PagerAdapter.POSITION_NONE;
        }
    }
}
