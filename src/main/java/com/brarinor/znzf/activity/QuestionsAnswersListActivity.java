package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.MessageUnread_Info;
import com.brarinor.znzf.bean.QuestionListBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.popupwindow.OrderingPopupWindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.RefreshLayout;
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
import java.util.Map;

/**
 * 问答列表
 */
public class QuestionsAnswersListActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @ViewInject(R.id.title_bar_leftback)
    private TextView back;
    @ViewInject(R.id.textView_menu)
    private TextView textView_menu;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_right_search1)
    private ImageView title_bar_right_search;
    @ViewInject(R.id.tv_title_doc)
    private TextView title_bar_right_num;
    @ViewInject(R.id.textView_moduleName)
    private TextView textView_moduleName;
    @ViewInject(R.id.btn_question)
    private Button btn_question;
    @ViewInject(R.id.view_chat)
    private View view_chat;
    @ViewInject(R.id.ll_tips)
    private LinearLayout ll_tips;
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;

    private int defaultIndex;
    private CommonAdapter<QuestionListBean.Question.Item> adapter;
    private OrderingPopupWindow pullDownPopupWindow;
    private AdapterView.OnItemClickListener itemClickListener;

    private InternetUtils internetUtils;
    private String[] filters = {"按回复时间排序", "按提问时间排序", "按关注度排序"};
    private String[] values = {"replyTime", "questionTime", "browseCount"};

    private String moduleId = "";
    private String timeStamp = "";
    private String title = "";
    private String moduleName = "";
    private String channelName = "";
    private String keyWord = "";
    private String total = "";
    private String typeName = "";
    private String sort = values[0];
    private int page = 1;
    private int pageSize = 10;
    private int requestCode = 2;
    private boolean isVisible = false;

    // Switches the page state shown by the base activity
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

    private Map<String, String> questionMap;

    private Gson gson;
    private HttpUtils httpUtils;
    private Dialog loadingDialog;

    private List<QuestionListBean.Question.Item> questionItems;
    private QuestionListBean questionListBean;


    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initIntent();
        super.onCreate(savedInstanceState);
        registerMessageReceiver();
        if (internetUtils.getNetConnect()) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public View SetTitleBar() {
        View view = View.inflate(this, R.layout.title_bar, null);
        ViewUtils.inject(this, view);
        initTitleBar();
        return view;
    }

    @Override
    public View onCreateSuccessed() {
        View view = View.inflate(this, R.layout.activity_questions_answers_list, null);
        ViewUtils.inject(this, view);
        initView();
        initMsg();
        initList();
        return view;
    }

    private void initView() {
        String status = SharedPreferencesUtil.getString(this, "STATUS");
        btn_question.setVisibility(status.equals("SALES") || status.equals("NORMAL_USER") ? View.GONE : View.VISIBLE);
        textView_moduleName.setText(moduleName);
        ll_tips.setVisibility(keyWord.isEmpty() ? View.GONE : View.VISIBLE);
        tv_tips.setText(Html.fromHtml("与"
                + "\"" + "<font color=red>" + TextUtils.htmlEncode(keyWord) + "</font>" + "\""
                + "相关的问答"
                + "<font color=red>" + total + "</font>"
                + "条"));
        if ("最新问答".equals(typeName)) {
            defaultIndex = 1;
        }
        if ("最多关注".equals(typeName)) {
            defaultIndex = 2;
        }
        textView_menu.setText(filters[defaultIndex].toString());
        sort = values[defaultIndex];
    }

    private void initMsg() {
        //从网络请求数据
        jsonUtils.getMessage(this, SharedPreferencesUtil.getString(this, "USERID"));
        //获取数据回显
        jsonUtils.setOnCallBackListener(new jsonUtils.OnCallBack() {
            @Override
            public void onSuccess(MessageUnread_Info messageUnread) {
                if (messageUnread != null) {
                    int num = messageUnread.data.msgCount;
                    title_bar_right_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    title_bar_right_num.setText(num > 99 ? "..." : String.valueOf(num));
                }
            }
        });
    }

    private void initTitleBar() {
        back.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_right_search.setVisibility(View.VISIBLE);
        title_bar_right_search.setImageResource(R.mipmap.icon_search_b);
        view_chat.setVisibility(View.VISIBLE);
        title_bar_centre.setText(title);
        title_bar_centre.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title_bar_centre.setMarqueeRepeatLimit(-1);
        title_bar_centre.setFocusable(true);
        title_bar_centre.setFocusableInTouchMode(true);
        title_bar_centre.setMaxWidth(ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 160));
    }

    private void initIntent() {
        internetUtils = new InternetUtils(this);
        if (getIntent().getExtras() != null) {
            questionMap = (Map<String, String>) getIntent().getExtras().get("question");
            moduleId = questionMap.get("moduleId");
            moduleName = questionMap.get("moduleName");
            channelName = questionMap.get("channelName");
            typeName = questionMap.get("typeName");
            title = channelName + moduleName + "问答";
            keyWord = questionMap.get("keyWord") == null ? "" : questionMap.get("keyWord");
            if (!keyWord.isEmpty()) total = questionMap.get("total");
        }
    }

    private void sendHttp(final int requestCode) {
        if (internetUtils.getNetConnect()) {
            String url = IP.getBheUserQuestionList + MD5Utils.md5("YOUR_APP_KEY") + "&pageSize=" + pageSize + "&page=" + page + "&timeStamp=" + timeStamp + "&sort=" + sort + "&moduleId=" + moduleId + "&content=" + Uri.encode(keyWord);
            LogUtils.d(url);
            loadingDialog_show("加载中…");
            httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory((this)));
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.d(msg);
                    loadingDialog_close();
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading()) refreshLayout.setLoading(false);
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.d(result);
                    loadingDialog_close();
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    if (refreshLayout.isLoading()) refreshLayout.setLoading(false);
                    if (result.indexOf("result") > 0) {
                        try {
                            questionListBean = gson.fromJson(result, QuestionListBean.class);
                            if (questionListBean.result == 10000) {
                                timeStamp = questionListBean.timeStamp;
                                // 5 = refresh, 6 = load more
                                if (requestCode == 5) {
                                    questionItems.clear();
                                }
                                if (questionListBean.data.rows.size() > 0) {
                                    page++;
                                }
                                questionItems.addAll(questionListBean.data.rows);
                                refreshLayout.setResultSize(questionItems.size(), questionListBean.data.totalCount);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(questionListBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            if (refreshLayout.isLoading()) refreshLayout.setLoading(false);
            ToastUtils.showShort("网络不给力，请检查网络");
        }
    }

    private void initList() {
        gson = new Gson();
        httpUtils = new HttpUtils();
        questionItems = new ArrayList<>();
        refreshLayout.setColorScheme(R.color.red_main, R.color.red_main, R.color.yellow, R.color.black);
        refreshLayout.setAdapter(adapter = new CommonAdapter<QuestionListBean.Question.Item>(QuestionsAnswersListActivity.this, questionItems, R.layout.item_list) {
            @Override
            public void convert(ViewHolder helper, QuestionListBean.Question.Item item, int position) {
                if (AppUtils.isMobileNum(item.USER_NAME)) {
                    helper.setText(R.id.textView_user, AppUtils.convertPhoneNumberStyle(item.USER_NAME));
                } else {
                    helper.setText(R.id.textView_user, item.USER_NAME);
                }
                helper.setText(R.id.textView_question_time, item.QUESTIONTIME);
                helper.setHtmlText(R.id.textView_question, item.QUESTION, keyWord);
                helper.setText(R.id.textView_browse, item.BROWSECOUNT, sort.equals(values[2]));
                helper.setText(R.id.textView_reply_time, item.REPLYTIME, !sort.equals(values[2]));
                helper.setVisble(R.id.line, !item.ANSWER.isEmpty());
                helper.setText(R.id.textView_praise, item.PRAISECOUNT);
                helper.setImageWithUrl(R.id.cImageView_photo, item.PHOTO, R.drawable.default_head);
                String string = " 回复   " + item.ANSWER;
                SpannableString spannableString = new SpannableString(string);
                //设置字体大小，修改span属性
                spannableString.setSpan(new AbsoluteSizeSpan(11, true), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体颜色
                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //设置背景颜色
                spannableString.setSpan(new BackgroundColorSpan(Color.RED), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setSpanText(R.id.textView_answer, item.ANSWER.isEmpty() ? null : spannableString);
            }
        });
        setListener();
        sendHttp(5);
    }

    private void setListener() {
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView_menu.setText(filters[position]);
                sort = values[position];
                pullDownPopupWindow.setRadioButton(position);
                timeStamp = "";
                onRefresh();
                pullDownPopupWindow.dismiss();
            }
        };
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(QuestionsAnswersListActivity.this, WebViewActivity.class);
                intent.putExtra("type", "");
                intent.putExtra("title", "");
                intent.putExtra("url", IP.getBheUserQuestionDetail + MD5Utils.md5("YOUR_APP_KEY") + "&questionId=" + questionItems.get(position).ID + "&from=zyt&usersId=" + SharedPreferencesUtil.getString(QuestionsAnswersListActivity.this, "USERID"));
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }


    @OnClick({R.id.title_bar_right_search1,
            R.id.btn_question,
            R.id.textView_menu,
            R.id.iv_title_chat,
            R.id.rl_title_chat,
            R.id.title_bar_leftback})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_question:
                String userId = SharedPreferencesUtil.getString(this, "USERID");
                if (!userId.isEmpty()) {
                    Intent intent = new Intent(this, MyAddQuestionActivity.class);
                    intent.putExtra("moduleName", moduleName);
                    intent.putExtra("belongName", channelName);
                    intent.putExtra("moduleId", moduleId);
                    intent.putExtra("type", "goAsk");
                    intent.putExtra("title", "提问");
                    startActivity(intent);
                } else {
                    Intent i = new Intent(this, LoginActivity_third.class);
                    i.putExtra("from", MyApplication.gotoClass);
                    i.putExtra("class", MyAddQuestionActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.textView_menu:
                if (pullDownPopupWindow == null) {
                    pullDownPopupWindow = new OrderingPopupWindow(this, filters, itemClickListener, defaultIndex);
                    pullDownPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            setDrawbleRight(textView_menu, R.drawable.menu_expand_down);
                        }
                    });
                }
                if (pullDownPopupWindow.isShowing()) {
                    setDrawbleRight(textView_menu, R.drawable.menu_expand_down);
                } else {
                    setDrawbleRight(textView_menu, R.drawable.menu_expand_up);
                }
                pullDownPopupWindow.showAsDropDown(textView_menu, textView_menu.getLayoutParams().width / 2, DensityUtil.dip2px(this, 10));
                break;
            case R.id.rl_title_chat:
            case R.id.iv_title_chat:
                JumpUtils.jumpToMsgCenterList(this);
                break;
            case R.id.title_bar_right_search1:
                startActivity(new Intent(this, QuestionAnswerSearchActivity.class));
                break;
            case R.id.title_bar_leftback:
                finish();
                break;
        }
    }

    public void setDrawbleRight(TextView textView, int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }


    @Override
    public void onLoad() {
        sendHttp(6);
    }

    @Override
    public void onRefresh() {
        page = 1;
        sendHttp(5);
    }


    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("android.intent.action.hasMessage");
        ContextCompat.registerReceiver(this, mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("settingmsg".equals(intent.getStringExtra("action"))) {
                MessageUnread_Info messageUnread = (MessageUnread_Info) intent.getSerializableExtra("messageUnread");
                LogUtils.d("广播" + messageUnread.data.toString());
                int num = messageUnread.data.msgCount;
                title_bar_right_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                title_bar_right_num.setText(num > 99 ? "..." : String.valueOf(num));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
    }
}
