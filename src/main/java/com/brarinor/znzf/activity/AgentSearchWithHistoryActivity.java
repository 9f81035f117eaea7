/*
 * Agent search screen: it shows saved search history as tappable labels while the keyword box is
 * blank, and a paged list of matching agents once a search runs. A keyword comes from typing, the
 * Enter key or a tapped history label, and is kept in content. search either reloads the history
 * (empty keyword) or calls fetch. fetch records the keyword through SearchDao, requests one page
 * through ApiService and fills mList, which the SuperAdapter shows. Pull-to-refresh and load-more
 * call fetch with refresh or more, and page, timestamp and mList carry the paging state between
 * those calls.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.result.SearchAgentModuleBean;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.StackLabel;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.interfaces.OnBindView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AgentSearchWithHistoryActivity extends StatusBarActivity implements RefreshListView_Style2.IXListViewListener,OnBindView<String> {
    private static final String TAG = "AgentSearchWithHistoryA";

    @ViewInject(R.id.edt_search)
    private ClearEditText editText;

    @ViewInject(R.id.empty_tv)
    private TextView empty_tv;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;

    /**
     * Shares mList with the whole class, so any clear or addAll on mList must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private SuperAdapter<SearchAgentModuleBean.ListBean> superadapter;

    @ViewInject(R.id.layout_empty)
    private View layout_empty;
    @ViewInject(R.id.rl_results)
    RelativeLayout rl_results;
    private HttpHandler httpHandler;


    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    @ViewInject(R.id.tv_check_hot_list)
    TextView tv_check_hot_list;
    /**
     * Not injected; initView looks it up with findViewById before setting its item layout and
     * binder.
     */
    StackLabel<String> sl_search_history;

    //添加一个字符串来保存用户所填写的搜索内容
    private String content = "";
    ApiService apiService;
    /**
     * Holds every request subscription added in doOnSubscribe, so onDestroy can dispose them all
     * at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Highlight colour put into the font tag wrapped around the matched keyword in agent names.
     */
    private final String color = "#e82837";
    private String isOldEstate = "1";
    /**
     * Next page to request: fetch with refresh resets it to 1, and each response with items adds
     * one.
     */
    private int page = 1;
    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    private List<SearchAgentModuleBean.ListBean> mList = new ArrayList<>();


    private SearchDao dao;
    /**
     * refresh starts over from page 1 and replaces the list; more asks for the next page and
     * appends to it.
     */
    private enum WHAT {
        refresh, more
    }
    private int pageSize = 15;
    /**
     * Sent with each page request; reset to empty on refresh, then set from the timestamp of the
     * last response that had items.
     */
    private String timestamp = "";
    /**
     * 搜索历史标签
     * */
    @Override
    public void onBindViewItem(View convertView, final String s, int position) {
        // The label layout is item_search_lab, and it must contain tv_lab.
        TextView textview = convertView.findViewById(R.id.tv_lab);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText(s);
                content = editText.getText().toString();
                // Passes true only while the results panel is hidden, that is, when the search
                // starts from the history view.
                search(rl_results.getVisibility() != View.VISIBLE);
            }
        });
        textview.setText(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_search_with_history);
        ViewUtils.inject(this);

        initView();
        // apiService is built after initView, but initView only reads local history, so the
        // service exists before any user action can reach fetch.
        RetrofitClient.getInstance();
         apiService =  RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
    }

    private void initView() {

        sl_search_history = findViewById(R.id.sl_search_history);
        sl_search_history.setLayoutResource(R.layout.item_search_lab);
        sl_search_history.setOnBindView(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //获取用户输入的关键字
                content = editText.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //关键字为空时显示搜索历史
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    rl_results.setVisibility(View.GONE);
                    ll_history.setVisibility(View.VISIBLE);
                }
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a search, so one press does not search
                // twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    closeKeyBord();
                    //搜索联动
                    content = editText.getText().toString();
                    search(rl_results.getVisibility() != View.VISIBLE);
                }
                // Returning false leaves the key event unconsumed, so the edit box still gets its
                // default handling.
                return false;
            }
        });
        empty_tv.setText("没有您想要的搜索结果哦");
        //初始化刷新控件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                fetch(WHAT.refresh, false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetch(WHAT.more, false);
            }
        });


        // Load-more stays off until the list fills the screen, and later turns on by itself at the
        // bottom as long as fetch has left it enabled.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableAutoLoadMore(true);

        //设置布局管理器
        refreshListView.setLayoutManager(new LinearLayoutManager(this));

        superadapter = new SuperAdapter<SearchAgentModuleBean.ListBean>(this, mList, R.layout.layout_search_agent_1) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final SearchAgentModuleBean.ListBean item) {
                Glide.with(AgentSearchWithHistoryActivity.this).load(item.getPhoto()).asBitmap().error(R.mipmap.default_avatar).placeholder(R.mipmap.default_avatar).dontAnimate().into((CircleImageView) holder.findViewById(R.id.ci_icon));


                // Every occurrence of the keyword is wrapped in a coloured font tag and the name
                // is rendered as HTML. For example, name "Li Ming" with keyword "Ming" becomes "Li
                // <font color=#e82837>Ming</font>". The match is case-sensitive because it uses
                // String.contains and replace.
                if (item.getUserName().contains(content)) {
                    String str = item.getUserName().replace(content,
                            "<font color=" + color + ">" + content + "</font>");
                    holder.setText(R.id.tv_agent_name, Html.fromHtml(str));
                } else {
                    holder.setText(R.id.tv_agent_name, item.getUserName());
                }

                holder.setText(R.id.tv_agent_score, "服务评分:" + item.getScore());
                holder.setText(R.id.tv_agent_detail, item.getMaxim());

                // The row and the avatar both open the same target, using the agent's user id as a
                // string.
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToWD(AgentSearchWithHistoryActivity.this, item.getUserId() + "");
                    }
                });
                holder.setOnClickListener(R.id.ci_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToWD(AgentSearchWithHistoryActivity.this, item.getUserId() + "");
                    }
                });
            }
        };
        refreshListView.setAdapter(superadapter);

        initHistory();
    }

    /**
     * Any earlier request is cancelled first. An empty keyword rebuilds the history labels instead
     * of querying the server.
     */
    private void search(boolean loding) {
        cancelRequest();
        if (content.isEmpty()) {
            getHistory();
        } else {
            fetch(WHAT.refresh, loding);
        }
    }


    private void initHistory() {

        dao = new SearchDao(this);
        getHistory();

    }

    /**
     * Rebuilds the history labels from every stored entry of the agent-search type. The history
     * panel is shown only when at least one entry exists, and the empty-result view is hidden.
     */
    private void getHistory() {
        // Clears the result list without notifying the adapter; the results panel itself is not
        // hidden here.
        mList.clear();
        List<SearchHistoryBean> historyBeans =
                dao.GetSearchHouseAllHistory1("TYPE_SEARCH_AGENT_SEARCH");
        LogUtils.d(TAG, "historyBeans:" + historyBeans.size());

        if (historyBeans != null) {
            List<String> labels=new ArrayList<>();
            for (SearchHistoryBean item : historyBeans) {
                labels.add( item.getHistroyText());
            }

            sl_search_history.setLayoutResource(R.layout.item_search_lab);
            sl_search_history.setLabels(labels);
        }
        // Null and empty history both hide the panel.
        ll_history.setVisibility(historyBeans != null && !historyBeans.isEmpty() ? View.VISIBLE : View.GONE);
        layout_empty.setVisibility(View.GONE);



    }

    /**
     * 标题点击
     **/
    @OnClick({R.id.iv_delete, R.id.text_cancel, R.id.tv_check_hot_list})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                showDialog();
                break;

            case R.id.text_cancel:
                // Closes both the system keyboard and the app's custom keyboard before leaving,
                // the same as onBackPressed.
                KeyBoardUtils.closeKeybord(editText, this);
                //关闭自定义弹出键盘
                KeyBoardUtils.hintKeyBoard(this);
                finish();
                break;
            case R.id.tv_check_hot_list:

                break;
        }


    }


    @Override
    public void onBackPressed() {
        KeyBoardUtils.closeKeybord(editText, this);
        //关闭自定义弹出键盘
        KeyBoardUtils.hintKeyBoard(this);
        finish();
    }

    /**
     * When there are results, the first back step only clears them and hides the results panel; a
     * second back with an empty list closes the keyboard and finishes.
     */
    private void onBack() {
        if (mList.size() > 0) {
            mList.clear();
            rl_results.setVisibility(View.GONE);
        } else {
            closeKeyBord();
            finish();
        }
    }

    private void closeKeyBord() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from the decor view, so the keyboard closes no matter which view has
            // focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void fetch(final WHAT what, final boolean loding) {

        // A refresh clears the list and redraws it at once, so old results vanish while the first
        // page loads.
        if (what == WHAT.refresh) {
            page = 1;
            timestamp ="";
            mList.clear();
            superadapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        //塞参数
        params.put("userName", content);
        params.put("timestamp", timestamp);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        //存储搜索历史（联网搜索时）
        dao.insertHouseSearch2DB(content, "TYPE_SEARCH_AGENT_SEARCH",SharedPreferencesUtil.getString(this,"CityID"));
        AppUtils.loadingDialog_show(this);

                // RxUtils transformers set the threads and map errors; the subscription is saved
                // in disposables as soon as it starts.
                apiService.findBrokerByName(params).compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.exceptionTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        disposables.add(disposable);
                    }
                }).subscribe(new HttpResultCallBack<SearchAgentModuleBean>() {
                    @Override
                    public void onResponse(SearchAgentModuleBean o, int code) {
                        AppUtils.close_dialog(AgentSearchWithHistoryActivity.this);
                        // Any successful reply switches from the history panel to the results
                        // panel, even when it has no items.
                        rl_results.setVisibility(View.VISIBLE);
                        ll_history.setVisibility(View.GONE);

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A refresh clears the list again here, so only this response's items
                        // stay, even if another page was added in the meantime.
                        if (what == WHAT.refresh) {
                            mList.clear();
                            superadapter.notifyDataSetChanged();
                        }
                        //设置数据
                        if (o.getList() != null && o.getList().size() > 0) {
                            mList.addAll(o.getList());
                            page++;
                            // Load-more stays on while the list holds fewer than the server's
                            // total count. For example, with count 40 and pageSize 15, pages bring
                            // the size to 15, then 30, then 40, and the third page turns it off.
                            refreshLayout.setEnableLoadMore(!(mList.size() >= o.getCount()));
                            timestamp =  o.getTimeStamp() + "";

                            Log.i(TAG, "onResponse: "+mList.size()+" "+o.getList().size());
                            superadapter.notifyDataSetChanged();

                            // Only a refresh jumps back to the top; load-more keeps the scroll
                            // position.
                            if (what == WHAT.refresh) {
                                refreshListView.scrollToPosition(0);
                            }
                        }
                        // The empty-result view follows mList after every reply, so a load-more
                        // that returns nothing keeps the existing list visible.
                        layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        AppUtils.close_dialog(AgentSearchWithHistoryActivity.this);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (loding) {
                            AppUtils.close_dialog(AgentSearchWithHistoryActivity.this);
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    private void showDialog() {
        // The dialog is shown before its window content is replaced, so the custom
        // dialog_truefalse layout takes the place of the AlertDialog's own content.
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.lode_dialog_30).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_truefalse, null);
        TextView dialog_msg = (TextView) view.findViewById(R.id.textview_msg);
        dialog_msg.setTextSize(16);
        dialog_msg.setText("是否清除所有的搜索记录?");

        window.setGravity(Gravity.CENTER);
        window.setContentView(view);

        // The buttons are found through the window after setContentView, since they live in the
        // inflated layout.
        TextView textview_confirm = (TextView) window.findViewById(R.id.textview_confirm);
        textview_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                delHistory();
                dlg.dismiss();

            }
        });
        //取消
        TextView textview_cancel = (TextView) window.findViewById(R.id.textview_cancel);
        textview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dlg.cancel();
            }
        });
        textview_confirm.setTextSize(16);
        textview_cancel.setTextSize(16);

    }

    /**
     * Deletes every stored entry of the agent-search type, then rebuilds the labels. With nothing
     * left, getHistory hides the history panel.
     */
    private void delHistory() {
        if (dao != null) {
            dao.deleteSearchHistory("TYPE_SEARCH_AGENT_SEARCH");
        }
        getHistory();


    }

    @Override
    protected void onDestroy() {
        // Disposing cuts off pending replies, so their callbacks no longer touch views after the
        // activity is gone.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Listener method for RefreshListView_Style2; it appends the next page, like the
     * SmartRefreshLayout load-more listener.
     */
    @Override
    public void onLoadMore() {
        fetch(WHAT.more, false);
    }

    /**
     * Acts only when httpHandler holds a request; when it is null nothing happens.
     */
    protected void cancelRequest() {
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

    /**
     * Replaces the children of view with one tag per comma-separated part, at most three. For
     * example, "a,b,c,d" shows a, b and c, and only a and b get a 5dp right margin.
     */
    private void setLabel(LinearLayout view, String string) {
        view.removeAllViews();
        if (string != null && !string.isEmpty()) {
            // A string with no comma, or whose first comma is at index 0, takes the else branch.
            // There all commas are removed and the text becomes one tag.
            if (string.indexOf(",") > 0) {

                String[] s = string.split(",");
                for (int i = 0; i < s.length; i++) {
                    if (i < 3) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT
                                , ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        if (i != 2) {
                            layoutParams.rightMargin = DensityUtil.dip2px(this, 5);
                        }
                        layoutParams.gravity = Gravity.CENTER;
                        view.addView(getTextView(s[i]), layoutParams);
                    }
                }
            } else {
                string = string.replace(",", "");
                view.addView(getTextView(string));
            }
        }
    }

    /**
     * Builds one tag: a rounded background, 10dp text on a single line cut off with an ellipsis,
     * and a minimum width of four ems.
     */
    private TextView getTextView(String name) {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.round_light_3);
        textView.setText(name);
        textView.setTextColor(Color.parseColor("#345582"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setMaxLines(1);
        textView.setMinEms(4);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 2)
                , DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 2));
        return textView;

    }



}
