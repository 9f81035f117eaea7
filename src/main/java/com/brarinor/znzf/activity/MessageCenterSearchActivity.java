/*
 * Runs a combined search screen for chats and server-side message categories. A query arrives from
 * typing, the keyboard search key, a tapped history label or a "searchKey" intent extra, and
 * search() turns it into two asynchronous lookups: an HTTP request in getData and a local chat
 * search in queryChatInfo. Both write their part into one shared MessageCenterSearchListBean and
 * then call renderUI, which rebuilds the whole result list from that bean. The field keyword holds
 * the newest query, and any callback carrying a different query is ignored. showDetail lays a full
 * list for one section over the summary, and onBackPressed closes it again. Past queries are
 * stored through SearchDao and shown as tappable labels.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.ChatSearchAllCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatGroupInfo;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.MessageCenterSearchBean;
import com.brarinor.znzf.bean.MessageCenterSearchListBean;
import com.brarinor.znzf.bean.NearbyDepartmentListInfo;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.mvvm.view.activity.SearchAgentsActivity;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.StackLabel;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.interfaces.OnBindView;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class MessageCenterSearchActivity extends MyBaseLoadingActivity implements OnBindView<String> {

    private static final String TAG = "MessageCenterSearchActivity";
    @ViewInject(R.id.lv_result)
    private ListView lv_result;
    @ViewInject(R.id.search_layout)
    private SearchLayout searchLayout;
    @ViewInject(R.id.layout_empty)
    private LinearLayout layout_empty;

    /**
     * The current query text. It is set by the editor action (with spaces removed), by every text
     * change (raw), by a tapped history label and by the intent extra.
     */
    private String searchContent = "";
    /**
     * The history category that getHitory, insertDb and delHistory work with; getHitory overwrites
     * it with whatever type it is given.
     */
    private Constant.types types = Constant.types.MESSAGE_CENTER;
    /**
     * Backing list of the lv_result adapter. It is cleared each time the query becomes empty,
     * together with hiding the list.
     */
    private List<NearbyDepartmentListInfo.StoreDetail> mList = new ArrayList<>();
    private SuperAdapter adapter = null;
    /**
     * The query most recently passed to search(). Both async callbacks compare their own query
     * with it, so only the newest search is rendered.
     */
    private String keyword = "";
    /**
     * Created in initData before the first getHitory call; every history read, write and delete
     * goes through it.
     */
    private SearchDao dao;

    @ViewInject(R.id.ll_no_toagent)
    LinearLayout ll_no_toagent;
    @ViewInject(R.id.ll_result)
    LinearLayout ll_result;
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;

    private boolean keyboardShowing = false;
    /**
     * Taken from the intent's "isFromSearch" extra, default false. When true, renderUI drops
     * chat-history rows for groups and treats any group match as an empty result.
     */
    public boolean isFromSearch = false;
    @ViewInject(R.id.ll_chat_info_detail)
    LinearLayout ll_chat_info_detail;
    @ViewInject(R.id.ns_chat_his_deteil)
    NestedScrollView ns_chat_his_deteil;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_center_search;
    }

    @Override
    public boolean hideSoftInput() {
        return false;
    }

    /**
     * Installs two independent triggers for search: the keyboard search action and a TextWatcher.
     * Because typing already searches on every change, pressing search afterwards runs the same
     * lookups again with spaces stripped.
     */
    private void setSearchLayoutListener() {
        searchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Splitting on single spaces and rejoining removes every space. Example: " a b
                    // " splits to ["", "a", "b"] and becomes "ab"; "   " splits to an empty array
                    // and becomes "", which takes the history branch below.
                    if(v.getText().toString().contains(" ")){
                        String[] str =  v.getText().toString().split(" ");
                        StringBuffer strBuff = new StringBuffer();
                        for (int i=0;i<str.length;i++){
                            strBuff.append(str[i]);
                        }
                        searchContent = strBuff.toString();
                    }else{
                        searchContent = v.getText().toString();
                    }
                    // An empty query goes back to the history view: labels are reloaded, the
                    // result list and both scroll areas are hidden, and the adapter is told its
                    // data is gone.
                    if (TextUtils.isEmpty(searchContent)) {
                        getHitory(types);
                        lv_result.setVisibility(View.GONE);
                        mList.clear();
                        nsDetailInfo.setVisibility(View.GONE);
                        ns_info.setVisibility(View.GONE);
                        adapter.notifyDataSetInvalidated();
                        adapter.notifyDataSetChanged();
                    } else {
                        search(searchContent);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's own handling of
                // the search key still runs.
                return false;
            }
        });

        searchLayout.setOnTextChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hides the "no results" view as soon as an edit begins, before the new text is
                // searched.
                layout_empty.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the editor action, this path keeps spaces, so "a b" is searched as typed.
                // Each keystroke starts a new server request and a new local search; older answers
                // are dropped by the keyword check in the callbacks.
                searchContent = s.toString();
                if (TextUtils.isEmpty(searchContent)) {
                    getHitory(types);
                    lv_result.setVisibility(View.GONE);
                    mList.clear();
                    nsDetailInfo.setVisibility(View.GONE);
                    ns_info.setVisibility(View.GONE);
                    adapter.notifyDataSetInvalidated();
                    adapter.notifyDataSetChanged();
                } else {
                    search(searchContent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the text is applied: the clear button is shown only while there is
                // text.
                if (TextUtils.isEmpty(s.toString())) {
                    lv_result.setVisibility(View.GONE);
                    searchLayout.isShowClearButton(false);
                } else {
                    searchLayout.isShowClearButton(true);
                }
            }
        });
    }


    /**
     * The order matters: the shared result bean must exist before any callback writes into it, the
     * label view must be bound before getHitory fills it, dao must exist before getHitory reads
     * it, and the adapter must be set before an intent-driven search can run.
     */
    @Override
    public void initData() {
        messageCenterSearchListBean = new MessageCenterSearchListBean();
        sl_search_history = findViewById(R.id.sl_search_history);
        sl_search_history.setLayoutResource(R.layout.item_search_lab);
        sl_search_history.setOnBindView(this);
        dao = new SearchDao(this);
        getHitory(types);
        setSearchLayoutListener();

        // Rows for lv_result show department name, distance and address, with the current keyword
        // highlighted in the address. Tapping a row opens WebViewActivity with the row's detail
        // URL.
        lv_result.setAdapter(adapter = new SuperAdapter<NearbyDepartmentListInfo.StoreDetail>(MessageCenterSearchActivity.this,mList, R.layout.item_nearby_department_search) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final NearbyDepartmentListInfo.StoreDetail item) {
                setHtmlText((TextView) holder.findViewById(R.id.tv_department_address),item.getAddress());
                holder.setText(R.id.tv_department,item.getDepartmentName());
                holder.setText(R.id.tv_department_distance,item.getDistance());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A null or empty detail URL shows a failure toast instead of opening
                            // a page; any exception while starting the page shows the same toast.
                            if (item.getDetailUrl() != null && !item.getDetailUrl().equals("")) {
                                Intent intent = new Intent(MessageCenterSearchActivity.this,WebViewActivity.class);
                                intent.putExtra("title", item.getDepartmentName());
                                intent.putExtra("url", item.getDetailUrl());
                                intent.putExtra("type", "");
                                item.getDepartmentName();
                                item.getId();
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort("跳转失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("跳转失败");
                        }
                    }
                });
            }
        });
        // Opening with a "searchKey" extra puts the key into the search box and searches at once.
        // It also reads isFromSearch, so the flag is in place before any result is rendered.
        if (getIntent().hasExtra("searchKey")){
            searchContent = getIntent().getStringExtra("searchKey");
            isFromSearch = getIntent().getBooleanExtra("isFromSearch",false);
            searchLayout.setSearchKeyToEnd(searchContent);
            search(searchContent);
        }
    }
    /**
     * Highlights keyword inside tabStr by passing both to replaceColorStr with a red hex color and
     * rendering the result as HTML; text without the keyword is set as is. tabStr must be
     * non-null. An empty keyword counts as contained, so that case also takes the HTML path.
     */
    public void setHtmlText(TextView textView, String tabStr) {
        if (tabStr.contains(keyword)) {
            textView.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(tabStr, keyword, "#e82837")));
        } else {
            textView.setText(tabStr);
        }
    }
    /**
     * keyword is set before either lookup starts, so both callbacks compare against this query and
     * not the previous one.
     */
    private void search(String searchContent) {
        keyword = searchContent;
        getData(searchContent);
        queryChatInfo(searchContent);
    }

    @ViewInject(R.id.ll_detail_info)
    LinearLayout ll_detail_info;
    @ViewInject(R.id.ns_detail_info)
    NestedScrollView nsDetailInfo;
    @ViewInject(R.id.ns_info)
    NestedScrollView ns_info;
    /**
     * Builds and sends the server search for one query. The query is written to history before the
     * connectivity check, so it is saved even when offline. Results are accepted only if
     * searchContent1 still equals keyword when they arrive.
     */
    private void getData(final String searchContent1) {
        String u = SharedPreferencesUtil.getString("USER_USERSLNG");
        String a = SharedPreferencesUtil.getString("USER_USERSLAT");
        // A missing coordinate, or one stored as the literal "4.9E-324", clears both coordinates.
        // The request is then sent with empty lng and lat values rather than with only one of
        // them.
        if(u == null || a == null || u.equals("4.9E-324") ||a.equals("4.9E-324")){
            u = "";
            a = "";
        }
        // The request asks for page 1 with 10 items and uses the keyword field; search() has just
        // set it to the same value as searchContent1. The URL also carries the MD5 hash of a fixed
        // string after IP.search.
        String urlHouse = IP.search + MD5Utils.md5("ihkapp_web") + "&page=1&pageSize=10&keyword=" + keyword
                + "&lng=" + u + "&lat=" + a;
        // The assembled URL passes through WebViewActivity.urlparam before it is sent.
        String searchUrl = WebViewActivity.urlparam(urlHouse);
        insertDb(types, searchContent);
        InternetUtils netUtils = new InternetUtils(MessageCenterSearchActivity.this);
        // With no connection no request is made; the failure is only logged and shown as a toast.
        if (netUtils.getNetConnect()) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, searchUrl, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Drops a reply for an outdated query. Example: the user types "ab" and then
                    // "abc"; if the "ab" reply arrives after keyword has become "abc", it is
                    // ignored.
                    if (!searchContent1.equals(keyword)) return;
                    try {
                        MessageCenterSearchBean bean = new Gson().fromJson(responseInfo.result, MessageCenterSearchBean.class);
                        // Only the code "10000" counts as success; any other code shows the server
                        // message. When data is null, the shared bean's server cards are cleared
                        // before renderUI draws.
                        if (bean.getResult().equals("10000")) {
                            if (bean.getData() == null) {
                                messageCenterSearchListBean.setData(new ArrayList<MessageCenterSearchBean.DataBean>());
                            } else {
                                messageCenterSearchListBean.setData(bean.getData());
                            }
                            // Renders the shared bean, which may already hold chat lists from
                            // queryChatInfo for the same query; only the server part is replaced
                            // here.
                            renderUI(messageCenterSearchListBean);
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("数据解析异常");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network errors are reported only for the current query; failures of
                    // superseded requests stay silent.
                    if (searchContent1.equals(keyword)) ToastUtils.showShort("网络异常");
                }
            });
        } else {
            LogUtils.d(TAG, "网络异常");
            ToastUtils.showShort("网络异常");
        }
    }
    /**
     * The single result model shared by both lookups. getData sets its server cards and
     * queryChatInfo sets its three chat lists, so each render shows the latest of each source.
     */
    MessageCenterSearchListBean messageCenterSearchListBean;

    /**
     * Counts how many of the four sections have items, from 0 to 4. With none, only the empty view
     * is shown. Otherwise the result area is rebuilt in a fixed order: agents, groups, chat
     * history, then one card per server category. Example: 2 agents and nothing else gives count
     * 1, and the area shows only the agent section.
     */
    private void renderUI(MessageCenterSearchListBean messageCenterSearchListBean) {
        int count = 0 ;
        if (messageCenterSearchListBean.getData() != null && messageCenterSearchListBean.getData().size()>0){
            count ++;
        }
        // The three chat lists are read without null checks, so they must be non-null whenever
        // this runs; queryChatInfo puts empty lists in place of null ones.
        if (messageCenterSearchListBean.getChatSalesList().size()>0){
            count ++ ;
        }
        if (messageCenterSearchListBean.getChatGroupList().size()>0){
            count ++ ;
        }
        if (messageCenterSearchListBean.getChatCountBeanList().size()>0){
            count ++ ;
        }

        if (count>0){
            layout_empty.setVisibility(View.GONE);
            // Clearing first keeps repeated renders, one from each async source, from stacking
            // duplicate sections.
            ll_result.removeAllViews();
            ns_info.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.GONE);
            if (messageCenterSearchListBean.getChatSalesList().size()>0){
                View view = View.inflate(this,R.layout.layout_message_center_result,null);
                TextView title = view.findViewById(R.id.title);
                TextView tv_result_count = view.findViewById(R.id.tv_result_count);
                ImageView tv_right = view.findViewById(R.id.tv_right);
                LinearLayout ll_list_content = view.findViewById(R.id.ll_list_content);

                title.setText("经纪人");
                // The "N agents" header and the arrow appear only when there are more than 3
                // agents. Example: 5 agents shows both, 3 shows neither. All agents are still
                // listed inline here.
                tv_result_count.setText(Html.fromHtml("共“<font color=red>"+messageCenterSearchListBean.getChatSalesList().size()+"</font>”个经纪人"));
                tv_right.setVisibility(messageCenterSearchListBean.getChatSalesList().size()>3?View.VISIBLE:View.GONE);
                tv_result_count.setVisibility(messageCenterSearchListBean.getChatSalesList().size()>3?View.VISIBLE:View.GONE);
                if (messageCenterSearchListBean.getChatSalesList().size()>0){
                    // Tapping the count opens the full agent list in the detail overlay.
                    tv_result_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDetail(TYPEAGENT);
                        }
                    });
                }
                for (ChatListBean chatListBean:messageCenterSearchListBean.getChatSalesList()){
                    View vv = View.inflate(this,R.layout.layout_item_search,null);
                    CircleImageView icon = vv.findViewById(R.id.icon);
                    TextView name = vv.findViewById(R.id.name);
                    TextView address = vv.findViewById(R.id.address);
                    TextView detail = vv.findViewById(R.id.detail);
                    Glide.with(this).load(chatListBean.getPhoto()).placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(icon);
                    // Name and last message are highlighted with searchContent, the field as it
                    // stands when this render runs.
                    name.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(chatListBean.getUserName(), searchContent, "red")));
                    address.setText(chatListBean.getDepartment());
                    detail.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(chatListBean.getLastMsg(), searchContent, "red")));
                    vv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the chat with this agent's user id; false marks it as a
                            // one-to-one chat.
                            ChatUtils.getChatInfoToChat(MessageCenterSearchActivity.this,chatListBean.getUserId(),false);
                        }
                    });
                    ll_list_content.addView(vv);
                }
                ll_result.addView(view);
            }
            if (messageCenterSearchListBean.getChatGroupList().size()>0){
                // When opened from search, any group match hides the summary and shows the empty
                // view, then returns. The chat-history section and server cards are not built on
                // this path, and the agent section added above stays inside the hidden area.
                if (isFromSearch) {
                    ll_history.setVisibility(View.GONE);
                    layout_empty.setVisibility(View.VISIBLE);
                    ns_info.setVisibility(View.GONE);
                    return;
                }else {
                    View view = View.inflate(this, R.layout.layout_message_center_result, null);
                    TextView title = view.findViewById(R.id.title);
                    TextView tv_result_count = view.findViewById(R.id.tv_result_count);
                    ImageView tv_right = view.findViewById(R.id.tv_right);
                    LinearLayout ll_list_content = view.findViewById(R.id.ll_list_content);

                    title.setText("群聊");
                    tv_result_count.setText(Html.fromHtml("共“<font color=red>" + messageCenterSearchListBean.getChatGroupList().size() + "</font>”个群聊"));
                    tv_right.setVisibility(messageCenterSearchListBean.getChatGroupList().size() > 3 ? View.VISIBLE : View.GONE);
                    tv_result_count.setVisibility(messageCenterSearchListBean.getChatGroupList().size() > 3 ? View.VISIBLE : View.GONE);
                    if (messageCenterSearchListBean.getChatGroupList().size() > 0) {
                        tv_result_count.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks the flag again at click time, since isFromSearch is a
                                // public field that can change after rendering.
                                if (!isFromSearch) {
                                    showDetail(TYPEGROUP);
                                } else {
                                    ll_history.setVisibility(View.GONE);
                                    layout_empty.setVisibility(View.VISIBLE);
                                    ns_info.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    for (ChatGroupInfo chatGroupInfo : messageCenterSearchListBean.getChatGroupList()) {
                        View vv = View.inflate(this, R.layout.layout_item_search, null);
                        CircleImageView icon = vv.findViewById(R.id.icon);
                        TextView name = vv.findViewById(R.id.name);
                        TextView address = vv.findViewById(R.id.address);
                        TextView detail = vv.findViewById(R.id.detail);
                        // Group avatars fall back to the group placeholder image while loading and
                        // on error.
                        Glide.with(this).load(chatGroupInfo.getPhoto()).asBitmap().placeholder(R.drawable.grouphead).error(R.drawable.grouphead).into(icon);
                        name.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(chatGroupInfo.getGroupName(), searchContent, "red")));
                        detail.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(chatGroupInfo.getLastMsg(), searchContent, "red")));
                        vv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // true opens the chat as a group chat with the group id.
                                ChatUtils.getChatInfoToChat(MessageCenterSearchActivity.this, chatGroupInfo.getGroupId(), true);
                            }
                        });
                        ll_list_content.addView(vv);
                    }
                    ll_result.addView(view);
                }
            }
            if (messageCenterSearchListBean.getChatCountBeanList().size()>0){
                View view = View.inflate(this,R.layout.layout_message_center_result,null);
                TextView title = view.findViewById(R.id.title);
                TextView tv_result_count = view.findViewById(R.id.tv_result_count);
                ImageView tv_right = view.findViewById(R.id.tv_right);
                LinearLayout ll_list_content = view.findViewById(R.id.ll_list_content);

                title.setText("聊天记录");
                // Header and arrow follow the same more-than-3 rule as the other sections.
                tv_result_count.setText(Html.fromHtml("共“<font color=red>"+messageCenterSearchListBean.getChatCountBeanList().size()+"</font>”个聊天包含相关数据"));
                tv_right.setVisibility(messageCenterSearchListBean.getChatCountBeanList().size()>3?View.VISIBLE:View.GONE);
                tv_result_count.setVisibility(messageCenterSearchListBean.getChatCountBeanList().size()>3?View.VISIBLE:View.GONE);

                // At most 3 chat-history rows are shown inline. Example: 7 matching chats give
                // size 3, 2 give size 2; the rest are reached through showDetail.
                int size = messageCenterSearchListBean.getChatCountBeanList().size()>3?3:messageCenterSearchListBean.getChatCountBeanList().size();
                if (messageCenterSearchListBean.getChatCountBeanList().size()>0){
                    tv_result_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDetail(TYPEACHATHISTORY);
                        }
                    });
                }
                for (int i = 0; i < size; i++) {
                    final ChatHistoryCountBean chatHistoryCountBean = messageCenterSearchListBean.getChatCountBeanList().get(i);

                    // Group rows are skipped when opened from search; the other rows, this section
                    // and the server cards are still added.
                    if (isFromSearch && chatHistoryCountBean.isGroup())
                        continue;
                    View vv = View.inflate(this,R.layout.layout_item_search,null);
                    CircleImageView icon = vv.findViewById(R.id.icon);
                    TextView name = vv.findViewById(R.id.name);
                    TextView detail = vv.findViewById(R.id.detail);
                    Glide.with(this).load(chatHistoryCountBean.getPhoto()).asBitmap().placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(icon);
                    name.setText(chatHistoryCountBean.getChatName());
                    // With exactly one matching message, that message is shown with the keyword
                    // highlighted. With more, only the number is shown. Example: count 4 gives
                    // "4条相关聊天记录".
                    if (chatHistoryCountBean.getCount()==1){
                        detail.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(chatHistoryCountBean.getLastMsg(), keyword, "red")));
                    }else {
                        detail.setText(chatHistoryCountBean.getCount()+"条相关聊天记录");
                    }
                    vv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Group chats always open the chat-history screen for the query. A
                            // one-to-one chat with a single match opens the chat at that message's
                            // id; with several matches it opens the history screen.
                            if (chatHistoryCountBean.isGroup()){
                                JumpUtils.jumpToChatHistoryActivity(MessageCenterSearchActivity.this,chatHistoryCountBean.getId(),chatHistoryCountBean.isGroup(),searchContent,chatHistoryCountBean.getPhoto());
                            }else {
                                if (chatHistoryCountBean.getCount()==1){
                                    ChatUtils.getChatInfoToChat(MessageCenterSearchActivity.this,chatHistoryCountBean.getId(),chatHistoryCountBean.isGroup(),chatHistoryCountBean.getLastMsgId());
                                }else {
                                    JumpUtils.jumpToChatHistoryActivity(MessageCenterSearchActivity.this,chatHistoryCountBean.getId(),chatHistoryCountBean.isGroup(),searchContent,chatHistoryCountBean.getPhoto());
                                }
                            }
                        }
                    });
                    ll_list_content.addView(vv);
                }
                ll_result.addView(view);
            }
            // Without server cards the render ends here, after the chat sections are already in
            // place.
            if (messageCenterSearchListBean.getData() == null || messageCenterSearchListBean.getData().size() <= 0)
                return;
            // Adds one card per server category, with the divider hidden, the category title and
            // its total. The arrow shows when the total is above 3. Every card opens
            // MessageCenterActivity with the current query, whichever category was tapped.
            for (int i = 0; i < messageCenterSearchListBean.getData().size(); i++) {
                View view = View.inflate(this,R.layout.layout_message_center_result,null);
                TextView title = view.findViewById(R.id.title);
                RelativeLayout rl_content = view.findViewById(R.id.rl_content);
                TextView tv_result_count = view.findViewById(R.id.tv_result_count);
                ImageView tv_right = view.findViewById(R.id.tv_right);
                View line = view.findViewById(R.id.view);

                line.setVisibility(View.GONE);
                title.setText(messageCenterSearchListBean.getData().get(i).getCardTitle());
                tv_result_count.setText(Html.fromHtml("共“<font color=red>"+messageCenterSearchListBean.getData().get(i).getTotal()+"</font>”个消息"));
                rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MessageCenterSearchActivity.this,MessageCenterActivity.class);
                        intent.putExtra("searchKey",searchContent);
                        startActivity(intent);
                    }
                });
                tv_right.setVisibility(messageCenterSearchListBean.getData().get(i).getTotal()>3?View.VISIBLE:View.GONE);
                ll_result.addView(view);
            }
        }else {
            // No section has items: history and summary are hidden and the empty view is shown.
            ll_history.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
            ns_info.setVisibility(View.GONE);
        }

    }
    /**
     * Hides the soft keyboard using the decor view's window token, so it does not need to know
     * which view holds focus.
     */
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    /**
     * Click handler bound through the xUtils OnClick annotation to back, "contact an agent" and
     * "delete history".
     */
    @OnClick({R.id.tv_back, R.id.ll_no_toagent, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_no_toagent://联系人经纪人
                startActivity(new Intent(MessageCenterSearchActivity.this, SearchAgentsActivity.class));
                break;
            case R.id.iv_delete://删除历史记录
                showDialog();
                break;
        }
    }

    /**
     * Loads saved queries for the given category and stores that category in types. With at least
     * one entry the history area is shown with one label per saved text; with none, or a null
     * list, the area is hidden.
     */
    public void getHitory(Constant.types type) {
        types = type;
        List<SearchHistoryBean> list = dao.GetSearchHouseAllHistory1(type.getValue());
        if (list!=null && list.size()>0) {
            ll_history.setVisibility(View.VISIBLE);
            List<String> list1 = new ArrayList<>();
            for (SearchHistoryBean bean : list) {
                list1.add(bean.getHistroyText());
            }

            // The label item layout is set again before new labels are applied.
            sl_search_history.setLayoutResource(R.layout.item_search_lab);
            sl_search_history.setLabels(list1);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the query under the given category together with the city id read from shared
     * preferences.
     */
    public void insertDb(Constant.types type, String searchContent) {
        String cityId = SharedPreferencesUtil.getString(MessageCenterSearchActivity.this, "CityID");
        dao.insertHouseSearch2DB(searchContent, type.getValue(), cityId);
    }

    /**
     * Looked up with findViewById in initData rather than injected. It must be assigned before
     * getHitory or delHistory use it.
     */
    StackLabel<String> sl_search_history;
    /**
     * Shows a confirm dialog for clearing all history. The dialog is shown first so its window
     * exists; then the window's content is replaced with the custom layout, and the confirm and
     * cancel views are looked up inside that window.
     */
    private void showDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this,R.style.lode_dialog_30).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,xml文件中定义view内容
        View inflate = View.inflate(this, R.layout.dialog_truefalse, null);
        TextView textView = inflate.findViewById(R.id.textview_msg);
        textView.setTextSize(16);
        textView.setText("是否清除所有的搜索记录?");
        window.setGravity(Gravity.CENTER);
        window.setContentView(inflate);
        TextView tv_true = (TextView) window
                .findViewById(R.id.textview_confirm);
        tv_true.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirm deletes the history and then closes the dialog; cancel only closes it.
                delHistory();
                dlg.dismiss();
            }
        });
        TextView tv_false = (TextView) window
                .findViewById(R.id.textview_cancel);
        tv_false.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        tv_true.setTextSize(16);
        tv_false.setTextSize(16);
    }
    /**
     * Deletes stored history for the current types value only. The dao null check skips the
     * delete, but the label area is still hidden and emptied.
     */
    private void delHistory() {
        if (dao != null) {
            dao.deleteSearchHistory(types.getValue());
        }
        ll_history.setVisibility(View.GONE);
        sl_search_history.removeAllViews();
    }

    /**
     * Binds one history label. Tapping it puts the label in the search box and runs a full search
     * with it, exactly as a typed query would.
     */
    @Override
    public void onBindViewItem(View view, String label, int position) {
        TextView tv_lab = view.findViewById(R.id.tv_lab);

        tv_lab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContent = label;
                searchLayout.setSearchKeyToEnd(searchContent);
                search(searchContent);
            }
        });

        tv_lab.setText(label);
    }

    /**
     * Runs the local chat search through the ChatSearchUtils singleton. A result for a query other
     * than the current keyword is dropped. Null lists are replaced by empty ones before the shared
     * bean is rendered, which renderUI depends on.
     */
    private void queryChatInfo(String content){
        LogUtils.d(TAG,content);
        ChatSearchUtils.getInstance().searchAllInfo(content, new ChatSearchAllCallBack() {
            @Override
            public void onResult(ChatSearchAllInfo searchAllInfo) {
                if (!content.equals(keyword)) return;
                LogUtils.d(TAG,""+new Gson().toJson(searchAllInfo));
                messageCenterSearchListBean.setChatSalesList(searchAllInfo.getChatSalesList()!=null?searchAllInfo.getChatSalesList():new ArrayList<ChatListBean>());
                messageCenterSearchListBean.setChatGroupList(searchAllInfo.getChatGroupList()!=null?searchAllInfo.getChatGroupList():new ArrayList<ChatGroupInfo>());
                messageCenterSearchListBean.setChatCountBeanList(searchAllInfo.getChatCountBeanList()!=null?searchAllInfo.getChatCountBeanList():new ArrayList<ChatHistoryCountBean>());
                renderUI(messageCenterSearchListBean);
            }
        });
    }

    /**
     * While the detail overlay is visible, back returns to the summary and empties the overlay
     * instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (nsDetailInfo.getVisibility() == View.VISIBLE){
            ns_info.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.GONE);
            nsDetailInfo.setVisibility(View.GONE);
            ll_detail_info.removeAllViews();
        }else {
            super.onBackPressed();
        }
    }
    /**
     * Section keys for showDetail, compared with equals. Any other value produces a section with
     * an empty title and no rows.
     */
    public static String TYPEAGENT = "agent";
    public static String TYPEGROUP = "group";
    public static String TYPEACHATHISTORY = "his";
    /**
     * Builds one full section for the given key on top of the summary. Unlike renderUI, nothing is
     * capped at 3 here. Chat-history rows are listed even for groups when isFromSearch is set, and
     * the last message is shown without highlighting.
     */
    private void showDetail(final String type){
        nsDetailInfo.setVisibility(View.VISIBLE);
        View view = View.inflate(this,R.layout.layout_message_center_result,null);
        View line = view.findViewById(R.id.view);
        TextView title = view.findViewById(R.id.title);
        LinearLayout ll_list_content = view.findViewById(R.id.ll_list_content);
        TextView tv_result_count = view.findViewById(R.id.tv_result_count);

        line.setVisibility(View.GONE);//隐藏线

        if (type.equals(TYPEAGENT)){//经纪人
            title.setText("经纪人");
            tv_result_count.setText(Html.fromHtml("共“<font color=red>"+messageCenterSearchListBean.getChatSalesList().size()+"</font>”个经纪人"));
            for (final ChatListBean chatListBean:messageCenterSearchListBean.getChatSalesList()){
                View vv = View.inflate(this,R.layout.layout_item_search,null);
                CircleImageView icon = vv.findViewById(R.id.icon);
                TextView name = vv.findViewById(R.id.name);
                TextView address = vv.findViewById(R.id.address);
                TextView detail = vv.findViewById(R.id.detail);
                Glide.with(this).load(chatListBean.getPhoto()).asBitmap().placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(icon);
                name.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(chatListBean.getUserName(), searchContent, "red")));
                address.setText(chatListBean.getDepartment());
                detail.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(chatListBean.getLastMsg(), searchContent, "red")));
                vv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatUtils.getChatInfoToChat(MessageCenterSearchActivity.this,chatListBean.getUserId(),false);
                    }
                });
                ll_list_content.addView(vv);
            }
        }else if (type.equals(TYPEGROUP)){//群聊
            title.setText("群聊");
            tv_result_count.setText(Html.fromHtml("共“<font color=red>"+messageCenterSearchListBean.getChatGroupList().size()+"</font>”个群聊"));
            for (final ChatGroupInfo chatGroupInfo:messageCenterSearchListBean.getChatGroupList()){
                View vv = View.inflate(this,R.layout.layout_item_search,null);
                LinearLayout ll_chat_list_item_root = vv.findViewById(R.id.ll_chat_list_item_root);
                CircleImageView icon = vv.findViewById(R.id.icon);
                TextView name = vv.findViewById(R.id.name);
                TextView address = vv.findViewById(R.id.address);
                TextView detail = vv.findViewById(R.id.detail);
                vv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatUtils.getChatInfoToChat(MessageCenterSearchActivity.this,chatGroupInfo.getGroupId(),true);
                    }
                });
                // Group rows in this detail list use the default avatar as placeholder and error
                // image.
                Glide.with(this).load(chatGroupInfo.getPhoto()).asBitmap().placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(icon);
                name.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(chatGroupInfo.getGroupName(), searchContent, "red")));
                detail.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(chatGroupInfo.getLastMsg(), searchContent, "red")));
                ll_list_content.addView(vv);
            }
        }else if (type.equals(TYPEACHATHISTORY)){//聊天记录
            title.setText("聊天记录");
            tv_result_count.setText(Html.fromHtml("共“<font color=red>"+messageCenterSearchListBean.getChatCountBeanList().size()+"</font>”个聊天包含相关数据"));
            for (int i=0;i<messageCenterSearchListBean.getChatCountBeanList().size();i++){
                final ChatHistoryCountBean chatHistoryCountBean = messageCenterSearchListBean.getChatCountBeanList().get(i);
                View vv = View.inflate(this,R.layout.layout_item_search,null);
                CircleImageView icon = vv.findViewById(R.id.icon);
                TextView name = vv.findViewById(R.id.name);
                TextView address = vv.findViewById(R.id.address);
                TextView detail = vv.findViewById(R.id.detail);
                Glide.with(this).load(chatHistoryCountBean.getPhoto()).asBitmap().placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(icon);
                name.setText(chatHistoryCountBean.getChatName());
                // A single match shows its last message as plain text; more matches show the
                // count, as in the summary.
                detail.setText(chatHistoryCountBean.getCount()==1?chatHistoryCountBean.getLastMsg():chatHistoryCountBean.getCount()+"条相关聊天记录");
                vv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows open the same targets as the summary rows: the history screen for
                        // groups and for multi-match chats, and the chat at the message for a
                        // single one-to-one match.
                        if (chatHistoryCountBean.isGroup()){
                            JumpUtils.jumpToChatHistoryActivity(MessageCenterSearchActivity.this,chatHistoryCountBean.getId(),chatHistoryCountBean.isGroup(),searchContent,chatHistoryCountBean.getPhoto());
                        }else {
                            if (chatHistoryCountBean.getCount()==1){
                                ChatUtils.getChatInfoToChat(MessageCenterSearchActivity.this,chatHistoryCountBean.getId(),chatHistoryCountBean.isGroup(),chatHistoryCountBean.getLastMsgId());
                            }else {
                                JumpUtils.jumpToChatHistoryActivity(MessageCenterSearchActivity.this,chatHistoryCountBean.getId(),chatHistoryCountBean.isGroup(),searchContent,chatHistoryCountBean.getPhoto());
                            }
                        }
                    }
                });
                ll_list_content.addView(vv);
            }
        }
        // The summary and history are hidden while the detail is shown.
        ns_info.setVisibility(View.GONE);
        ll_history.setVisibility(View.GONE);
        ll_detail_info.setVisibility(View.VISIBLE);
        // The previous detail section is removed before the new one is added, so the overlay only
        // ever holds one section.
        ll_detail_info.removeAllViews();
        ll_detail_info.addView(view);
    }
}
