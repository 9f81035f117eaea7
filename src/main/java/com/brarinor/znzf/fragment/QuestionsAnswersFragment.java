/*
 * Fragment for a two-pane question-and-answer screen: the left list shows the modules passed in
 * through the arguments, and the right pane shows the channels fetched from the server for the
 * selected module. onCreateView injects the views and runs initBundle, which sets up the HTTP
 * client, picks the first module through initData and builds the left adapter. sendHttp fetches
 * the channel index for moduleId, and initRight turns it into one RightItemView per non-empty
 * channel. Fetches start from the activity-created callback, the visibility hint, pull-to-refresh,
 * a left-row click, the broadcast receiver and the delayed handler message. The fields moduleId,
 * moduleName, indexItems, channelList and questionMap are shared between these loads and the click
 * handlers that build the Intents for the detail and list screens.
 */
package com.brarinor.znzf.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MyAddQuestionActivity;
import com.brarinor.znzf.activity.QuestionsAnswersCatalogueActivity;
import com.brarinor.znzf.activity.QuestionsAnswersListActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.IndexListBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.ModuleListBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.MyListView;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRefreshListener so that the pull-down gesture on refreshLayout calls onRefresh,
 * which reloads the right pane.
 */
public class QuestionsAnswersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.listView_left)
    ListView listView_left;
    @ViewInject(R.id.linearLayout_right)
    LinearLayout linearLayout_right;
    @ViewInject(R.id.btn_answers)
    ImageView btn_answers;
    @ViewInject(R.id.btn_questions)
    ImageView btn_questions;
    @ViewInject(R.id.v_btm_w)
    View v_btm_w;

    @ViewInject(R.id.refreshLayout_questions_answers)
    SwipeRefreshLayout refreshLayout;//下拉刷新布局

    /**
     * Index of the highlighted left row, starting at the first row; the left adapter reads it to
     * style rows and to update moduleId, and the row click listener sets it.
     */
    private int mPosition = 0;
    private View mContentView;//cache view
    private IndexListBean indexListBean;//index数据bean

    private Gson gson;//解析数据
    private HttpUtils httpUtils;
    private InternetUtils internetUtils;

    /**
     * Channels from the last successful response. Positions in this list are the indices passed to
     * RightItemView.setData and MyOnClickListener, including channels that got no view.
     */
    private List<IndexListBean.Index> indexItems;
    /**
     * One map per type-1 channel that has entries, in response order; MyOnClickListener finds a
     * header's entry by counting such channels before it.
     */
    private List<Map<String, String>> channelList;//bike channel
    /**
     * One shared map that is never cleared: each type-2 channel overwrites its keys, so the last
     * type-2 channel in a response wins.
     */
    private Map<String, String> questionMap;//bike question

    private String url = "";
    /**
     * Channel name of the last type-2 channel seen by initRight; the all-answers button sends it
     * as typeName.
     */
    private String lastType;//问答栏目的名称
    private Dialog loadingDialog;//加载meidalog

    private CommonAdapter<ModuleListBean.Module.Item> adapter;//左边listView

    private List<ModuleListBean.Module.Item> moduleItems;//左边栏数据
    /**
     * Id of the module whose channels are loaded; initData, the left adapter and the row click
     * listener all write it.
     */
    private String moduleId;
    private String moduleName = "";

    private String typeName = "";//最外层的名字
    private final int requestCode = 1;
    private MessageReceiver mMessageReceiver;

    /**
     * Packs the arguments that initBundle reads; the module list is cast to Serializable, so the
     * List implementation passed in must be serializable or the Bundle write fails.
     */
    public static QuestionsAnswersFragment instantiation(int position, List<ModuleListBean.Module.Item> items, String typeName) {
        QuestionsAnswersFragment fragment = new QuestionsAnswersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("ModuleList", (Serializable) items);
        bundle.putString("typeName", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_questions_answers, null);
        // Injection must happen before initBundle, because initBundle ends in initLeft, which uses
        // listView_left.
        ViewUtils.inject(this, mContentView);
        initBundle();
        initView();
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        String status = SharedPreferencesUtil.getString(getActivity(), "STATUS");
        // The ask button is hidden for the SALES and NORMAL_USER statuses and shown for every
        // other stored status.
        btn_questions.setVisibility(status.equals("SALES") || status.equals("NORMAL_USER") ? View.GONE : View.VISIBLE);
        //设置下拉刷新颜色
        refreshLayout.setColorScheme(R.color.red_main, R.color.red_main, R.color.yellow, R.color.black);
        refreshLayout.setOnRefreshListener(this);
    }


    /**
     * Starts true and is required by both setUserVisibleHint and onActivityCreated before they
     * fetch; initData's parameter of the same name shadows it.
     */
    private boolean mHasLoadedOnce = true;


    private void initBundle() {
        Bundle bundle = getArguments();
        // Unchecked cast of the list stored by instantiation under "ModuleList".
        moduleItems = (List<ModuleListBean.Module.Item>) bundle.getSerializable("ModuleList");
        typeName = bundle.getString("typeName");
        internetUtils = new InternetUtils(getActivity());
        gson = new Gson();
        httpUtils = new HttpUtils();
        //配置ssl
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        indexItems = new ArrayList<>();
        channelList = new ArrayList<>();//bike 信息
        questionMap = new HashMap<String, String>();//bike 信息
        // Passing true makes initData skip the fetch, so the first load comes from
        // onActivityCreated or setUserVisibleHint.
        initData(moduleItems, true);
        initLeft();//初始化左边
    }

    /**
     * Each call closes any open loading dialog and opens a new one. On both outcomes it stops the
     * refresh spinner, and on success it replaces indexItems and rebuilds the right pane.
     */
    private void sendHttp() {
        if (internetUtils.getNetConnect()) {
            loadingDialog_show();
            // The query carries the MD5 of the app key, the current moduleId and the stored city
            // id, so the result depends on which left row was selected last.
            url = IP.getBheIndexList + MD5Utils.md5("YOUR_APP_KEY") + "&moduleId=" + moduleId + "&cityId=" + SharedPreferencesUtil.getString("CityID");
            LogUtils.d(url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Any exception thrown while closing the dialog, stopping the spinner or
                    // showing the toast is swallowed.
                    try {
                        LogUtils.d(msg);
                        loadingDialog_close();
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        ToastUtils.showShort(msg);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.d(result);
                    loadingDialog_close();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // Only bodies containing "result" past their first character are parsed; a
                    // JSON object starting with a brace passes, and other bodies are dropped
                    // without a toast.
                    if (result.indexOf("result") > 0) {
                        try {
                            indexListBean = gson.fromJson(result, IndexListBean.class);
                            // 10000 is the success code; any other code shows the server message
                            // and leaves the right pane as it was.
                            if (indexListBean.result == 10000) {
                                indexItems.clear();
                                indexItems.addAll(indexListBean.data);
                                initRight();//初始化右边
                            } else {
                                ToastUtils.showShort(indexListBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            });
        } else {
            // Without a connection no dialog opens; the spinner is stopped so a pull-to-refresh
            // does not hang.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            ToastUtils.showShort("网络不给力，请检查网络");
        }
    }

    /**
     * Builds a new adapter over moduleItems on each call, so a list replaced by initData is shown.
     */
    private void initLeft() {
        adapter = new CommonAdapter<ModuleListBean.Module.Item>(getActivity(), moduleItems, R.layout.item_list_left) {
            @Override
            public void convert(ViewHolder holder, ModuleListBean.Module.Item item, int position) {
                holder.setText(R.id.RadioButton_title, item.moduleName);
                // Rows are styled by their position relative to mPosition. With mPosition 2 of 5
                // rows: row 2 gets the grey highlight, row 3 the top-right corner drawable, row 1
                // the bottom-right one, and rows 0 and 4 stay white.
                if (mPosition == position) {
                    holder.setBackgroundColor(R.id.ll_root, getResources().getColor(R.color.grey_bg));
                    holder.setTextColor(R.id.RadioButton_title, getResources().getColor(R.color.red_main));
                    holder.setVisble(R.id.tv_line, true);
                } else if (mPosition < moduleItems.size() - 1 && mPosition + 1 == position) {
                    holder.setBackground(R.id.ll_root, R.drawable.zy_question_select_top_right);
                    holder.setTextColor(R.id.RadioButton_title, getResources().getColor(R.color.black_word));
                    holder.setVisble(R.id.tv_line, false);
                } else if (mPosition > 0 && mPosition - 1 == position) {
                    holder.setBackground(R.id.ll_root, R.drawable.zy_question_select_bottom_right);
                    holder.setTextColor(R.id.RadioButton_title, getResources().getColor(R.color.black_word));
                    holder.setVisble(R.id.tv_line, false);
                } else {
                    holder.setBackgroundColor(R.id.ll_root, getResources().getColor(R.color.white_bg));
                    holder.setTextColor(R.id.RadioButton_title, getResources().getColor(R.color.black_word));
                    holder.setVisble(R.id.tv_line, false);
                }
                // When the last row is selected, the filler view under the list takes the
                // top-right corner drawable so the curve continues below it.
                if (mPosition == moduleItems.size() - 1) {
                    v_btm_w.setBackgroundResource(R.drawable.zy_question_select_top_right);
                } else {
                    v_btm_w.setBackgroundResource(R.drawable.bg_white);
                }
                // Rendering the selected row copies its id into moduleId; other rows leave
                // moduleId unchanged.
                moduleId = mPosition == position ? item.moduleId : moduleId;
            }
        };
        listView_left.setAdapter(adapter);
        listView_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting mPosition and notifying the adapter redraws the highlight before the
                // module check below.
                mPosition = position;
                adapter.notifyDataSetChanged();
                String moduleId2 = moduleItems.get(position).moduleId;
                if (moduleId != moduleId2) {
                    moduleId = moduleItems.get(position).moduleId;
                    moduleName = moduleItems.get(position).moduleName;
                    LogUtils.d("moduleName..." + moduleName);
                    sendHttp();
                }
            }
        });
    }


    /**
     * Rebuilds the right pane from indexItems. The button visibility is decided by the last
     * channel processed: for [type 2 with entries, type 1 with entries] the type-2 pass shows
     * btn_answers and the type-1 pass hides it again.
     */
    private void initRight() {
        linearLayout_right.removeAllViews();
        channelList.clear();
        if (indexItems.size() > 0) {

            for (int i = 0; i < indexItems.size(); i++) {
                // Channels without entries get no view and no channelList entry, but they do hide
                // btn_answers.
                if (indexItems.get(i).baikeList.size() > 0) {
                    if (indexItems.get(i).type == 1) {
                        Map<String, String> map = new HashMap<>();
                        map.put("channelId", indexItems.get(i).channelId);
                        map.put("channelName", indexItems.get(i).channelName);
                        map.put("typeName", typeName);
                        map.put("moduleName", moduleName);
                        channelList.add(map);
                        btn_answers.setVisibility(View.GONE);
                    } else if (indexItems.get(i).type == 2) {
                        LogUtils.d("moduleName;;;" + moduleName);
                        questionMap.put("moduleId", indexItems.get(i).moduleId);
                        questionMap.put("channelName", typeName);
                        questionMap.put("moduleName", moduleName);
                        lastType = indexItems.get(i).channelName;
                        btn_answers.setVisibility(View.VISIBLE);
                    }
                    RightItemView itemView_right = new RightItemView(getActivity());
                    // i is the channel's index in indexItems, not its position among the added
                    // views.
                    itemView_right.setData(indexItems.get(i), i, indexItems.get(i).type);
                    linearLayout_right.addView(itemView_right);
                } else {
                    btn_answers.setVisibility(View.GONE);
                }
            }
        } else {
            btn_answers.setVisibility(View.GONE);
        }


    }

    /**
     * Replaces the module list and selects its first item, or sets an empty id and name when the
     * list is empty; mPosition is left as it was.
     */
    public void initData(List<ModuleListBean.Module.Item> items, boolean mHasLoadedOnce) {
        moduleItems = items;
        moduleId = moduleItems.size() > 0 ? moduleItems.get(0).moduleId : "";
        moduleName = moduleItems.size() > 0 ? moduleItems.get(0).moduleName : "";

        // Fetches here only when called with false while the fragment is visible; the left list is
        // rebuilt in either case.
        if (!mHasLoadedOnce && isVisible()) {
            sendHttp();
        }
        initLeft();//初始化左边
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisible()) {
            if (isVisibleToUser && mHasLoadedOnce) {
                LogUtils.d("setUserVisibleHint...");
                // An empty moduleId means no modules were passed in, and no request is sent.
                if (!moduleId.isEmpty()) {
                    sendHttp();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial load for a fragment that is visible when its activity is created.
        if (getUserVisibleHint() && mHasLoadedOnce) {
            LogUtils.d("onActivityCreated...");

            if (!moduleId.isEmpty()) {
                sendHttp();
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView, so early calls only update the menu flag.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void loadingDialog_show() {
        // Closing first keeps at most one dialog referenced by loadingDialog.
        loadingDialog_close();
        loadingDialog = new ProgressDialog().reateLoadingDialogs(getActivity(), "加载中…");
        loadingDialog.show();

    }

    public void loadingDialog_close() {
        // A dialog that is no longer showing is not dismissed and its reference is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @OnClick({R.id.btn_answers, R.id.btn_questions})
    public void onclick(View view) {
        Intent intent;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Opens the full list for the last type-2 channel, with questionMap as filled by
            // initRight and typeName set to lastType.
            case R.id.btn_answers://全部问答
                LogUtils.d(questionMap.get("channelName") + ";" + questionMap.get("moduleName"));
                questionMap.put("typeName", lastType);
                bundle.putSerializable("question", (Serializable) questionMap);
                intent = new Intent(getActivity(), QuestionsAnswersListActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.btn_questions://我要提问
                // A non-empty stored USERID counts as logged in; otherwise the login dialog opens
                // instead of the ask screen.
                if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty()) {
                    intent = new Intent(getActivity(), MyAddQuestionActivity.class);
                    bundle.putString("moduleName", moduleName);
                    bundle.putString("belongName", typeName);
                    bundle.putString("moduleId", moduleId);
                    bundle.putString("type", "goAsk");
                    bundle.putString("title", "提问");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    new JiGunagTools(getContext()).loginAuthDialog(JiGuangLoginEnum.INFORMATION_I_WANT_TO_ASK_QUESTIONS);
                }
                break;
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // High priority so this receiver is among the first to get ordered broadcasts of this
        // action; each broadcast reloads the right pane.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.brarinor.znzf.ask");
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onRefresh() {
        LogUtils.d("onRefresh()...");
        sendHttp();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // A what value of 1 with an Integer index in obj simulates a tap on that left row; the
            // tap passes the row's child view, position and item id to the row click listener.
            if (message.what == 1) {
                int index = (int) message.obj;
                listView_left.performItemClick(listView_left.getChildAt(index), index, listView_left.getItemIdAtPosition(index));
            }
        }
    };

    /**
     * Each module whose name matches posts its own tap message after 1000 ms, so duplicate names
     * produce several taps and the last one to run stays selected.
     */
    public void onFragmentRefresh(String moduleName1) {
        for (int i = 0; i < moduleItems.size(); i++) {
            if (moduleItems.get(i).moduleName.equals(moduleName1)) {
                Message message = handler.obtainMessage();
                message.obj = i;
                message.what = 1;
                handler.sendMessageDelayed(message, 1000);
            }
        }
    }


    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("BroadcastReceiver");
            QuestionsAnswersFragment.this.sendHttp();// 显示刷新
        }
    }

    /**
     * One right-pane block for a channel: a name header that opens the channel's full listing and
     * a list of its entries that open detail pages.
     */
    public class RightItemView extends RelativeLayout {

        TextView textView_name, textView_more;
        MyListView listView_right;
        RelativeLayout rl_item_right;

        public RightItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        public RightItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public RightItemView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            View view = View.inflate(getContext(), R.layout.layout_scroll_right, null);
            textView_name = (TextView) view.findViewById(R.id.textView_name);
            textView_more = (TextView) view.findViewById(R.id.textView_more);
            listView_right = (MyListView) view.findViewById(R.id.listView_right);
            rl_item_right = (RelativeLayout) view.findViewById(R.id.rl_item_right);
            // The inflated layout fills the block's width and wraps its height.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(view, params);
        }

        /**
         * position indexes indexItems for MyOnClickListener, and type selects the detail URL and
         * the header target.
         */
        public void setData(final IndexListBean.Index indexItem, final int position, final int type) {

            textView_name.setText(indexItem.channelName);
            CommonAdapter adapter_right = new CommonAdapter<IndexListBean.Index.Baike>(getActivity(), indexItem.baikeList, R.layout.item_list_right) {
                @Override
                public void convert(ViewHolder holder, IndexListBean.Index.Baike baike, int position) {
                    holder.setText(R.id.textView_content, baike.SHORTTITLE);
                    // The new badge shows only when ISNEW is exactly the string "true".
                    holder.setVisble(R.id.image_new, baike.ISNEW != null && baike.ISNEW.equals("true"));
                    // The separator under the last entry is hidden.
                    if (position == indexItem.baikeList.size() - 1) {
                        holder.setVisble(R.id.line, false);
                    } else {
                        holder.setVisble(R.id.line, true);
                    }
                }
            };
            listView_right.setAdapter(adapter_right);
            listView_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebViewActivity.class);
                    String url = "";
                    intent.putExtra("type", "");
                    intent.putExtra("title", "");
                    // Type 2 opens a question detail URL with from=zyt and type 1 a baike detail
                    // URL, both with the stored user id; for any other type the WebView gets an
                    // empty url.
                    if (type == 2) {
                        url = IP.getBheUserQuestionDetail + MD5Utils.md5("YOUR_APP_KEY") + "&questionId=" + indexItem.baikeList.get(position1).ID + "&from=zyt&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID");
                    } else if (type == 1) {
                        url = IP.getBheBaiKeDetail + MD5Utils.md5("YOUR_APP_KEY") + "&baikeId=" + indexItem.baikeList.get(position1).ID + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID");
                    }
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
            // A header tap is handled by MyOnClickListener with this channel's index and type.
            rl_item_right.setOnClickListener(new MyOnClickListener(getActivity(), position, type));
        }
    }

    /**
     * Opens the full listing for a header, using index into indexItems and the channel type.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index;
        private int type;

        public MyOnClickListener(Context context, int position, int type) {
            this.index = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.rl_item_right:

                    // Converts index into a channelList position by counting earlier type-1
                    // channels with entries. For [type 1 with entries, type 2, type 1 empty, type
                    // 1 with entries], the header at index 3 counts only index 0, so channelIndex
                    // is 1, the second map that initRight added.
                    if (type == 1) {
                        int channelIndex = 0;
                        for (int i = 0; i < index; i++) {
                            if (indexItems.get(i).type == 1 && indexItems.get(i).baikeList.size() > 0) {
                                channelIndex++;
                            }
                        }
                        bundle.putSerializable("channel", (Serializable) channelList.get(channelIndex));
                        bundle.putInt("index", index);
                        intent.setClass(getActivity(), QuestionsAnswersCatalogueActivity.class);
                        intent.putExtras(bundle);
                    } else if (type == 2) {
                        // The shared questionMap takes the clicked channel's name as typeName
                        // before it is sent.
                        questionMap.put("typeName", indexItems.get(index).channelName);
                        bundle.putSerializable("question", (Serializable) questionMap);
                        intent.setClass(getActivity(), QuestionsAnswersListActivity.class);
                        intent.putExtras(bundle);
                    }
                    getActivity().startActivity(intent);
                    break;
            }
        }
    }
}
