/*
 * Runs a chat search screen with a search box, a tag list of past search keys, and a result list
 * that mixes matching contacts with per-conversation counts of matching messages. initData binds
 * the views, registers the activity as a search-history observer, builds the result adapter and
 * fills the history tags; onDestroy removes the observer. A search, started from the keyboard's
 * search action or by tapping a history tag, switches the screen to results, asks ChatSearchUtils
 * for matches, stores the answer in chatSearchAllInfo and refreshes the list, and the key is saved
 * to history. Tapping a result row opens the matching chat, and clearing the box returns to the
 * history view.
 */
package cn.belvazo.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.ChatSearchAllCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;
import cn.belvazo.chat.observer.ChatAISearchObserver;
import cn.belvazo.chat.observer.ChatEventObserverManager;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.chat.view.ChatBadgeView;
import cn.belvazo.chat.view.autoTag.AutoTagItemClickListener;
import cn.belvazo.chat.view.autoTag.AutoTagManager;
import cn.belvazo.chat.view.autoTag.AutoTagStyle;
import cn.belvazo.chat.view.autoTag.AutoTagTextAdapter;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录搜索
 */
@Deprecated
public class AIChatSearchHomeActivity extends MyBaseLoadingActivity implements ChatAISearchObserver {

    private Context context;
    private EditText et_search;
    private ListView lv_msg_history;
    /**
     * Latest search result; it stays null until the first callback, and while it is null the
     * adapter reports zero rows.
     */
    private ChatSearchAllInfo chatSearchAllInfo;
    /**
     * Kept as a field so updateUI can call notifyDataSetChanged after each result.
     */
    private BaseAdapter historyAdapter;
    private View iv_clear;
    private LinearLayout ll_bottom_tag;
    /**
     * Created lazily by setHistoryKey through initTagManager; renders the stored history keys
     * inside ll_bottom_tag.
     */
    private AutoTagManager autoTagManager;
    private View layout_history_title;
    private View layout_no_data;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_ai_chat_search_home;
    }

    @Override
    public void initData() {
        context = this;

        // Registered so that onChangHistorySearchKey refreshes the tags when stored keys change;
        // onDestroy removes it.
        ChatEventObserverManager.getInstance().addAISearchObserver(this);
        layout_history_title =  findViewById(R.id.layout_history_title);
        ll_bottom_tag = (LinearLayout) findViewById(R.id.ll_bottom_tag);
        layout_no_data = findViewById(R.id.layout_no_data);
        lv_msg_history = (ListView) findViewById(R.id.lv_msg_history);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_clear = findViewById(R.id.iv_clear);
        setOnClickList(new int[]{
                R.id.tv_cancel,
                R.id.iv_delete,
                R.id.ll_search,
                R.id.iv_clear,
        });
        // The adapter and the tag manager are built only after the views are found, since both
        // read the fields assigned above.
        initListView();
        setHistoryKey();
    }

    //初始化搜索结果数据适配器
    private void initListView() {
        lv_msg_history.setAdapter(historyAdapter = new BaseAdapter() {

            // Recomputed in the chat-history branch of getView before it is used there, so a value
            // left over from an earlier call does not change the row mapping.
            private int titleCount = 0;

            @Override
            public int getCount() {
                if (AIChatSearchHomeActivity.this.chatSearchAllInfo == null) {
                    return 0;
                }
                // Each non-empty section adds one title row above its items: 3 contacts and 2
                // conversations give (3+1)+(2+1)=7 rows, while an empty section adds nothing.
                int peopleLength = AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatSalesList() == null ? 0 : AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatSalesList().size();
                peopleLength = peopleLength == 0 ? 0 : (peopleLength + 1);
                int msgCount = AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatCountBeanList() == null ? 0 : AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatCountBeanList().size();
                msgCount = msgCount == 0 ? 0 : (msgCount + 1);
                int allCount = peopleLength + msgCount;
                Log.i("test", " getCount > > " + allCount);
                return allCount;
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                // Returns 0 only for the position equal to the contact count and 1 for every other
                // row; getView and the click handler map rows by position and never read this id.
                List<ChatListBean> chatSalesList = AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatSalesList();
                if (chatSalesList != null
                        && i == chatSalesList.size()) {
                    return 0;
                }
                return 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                ViewHolder viewHolder;
                // Rows are recycled between title rows and item rows, so each bind method below
                // sets the visibility of every view it depends on.
                if (convertView == null) {
                    convertView = View.inflate(AIChatSearchHomeActivity.this.context, R.layout.ihk_chat_all_search_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                    viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    viewHolder.disturb = (ImageView) convertView.findViewById(R.id.disturb);
                    viewHolder.root = (LinearLayout) convertView.findViewById(R.id.ll_chat_list_item_root);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                    viewHolder.detail = (TextView) convertView.findViewById(R.id.detail);
                    viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                    viewHolder.address = (TextView) convertView.findViewById(R.id.address);
                    viewHolder.chatBadgeView = new ChatBadgeView(AIChatSearchHomeActivity.this.context);
                    viewHolder.chatBadgeView.setTargetView(viewHolder.icon);
                    // The badge colour depends on which app variant ChatAppUtils reports.
                    viewHolder.chatBadgeView.setBackground(9, AIChatSearchHomeActivity.this.context.getResources().getColor(ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.color.ihk_chat_hfzy_base_color : R.color.ihk_chat_hfr_base_color));
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                Log.i("test", "getView");

                List<ChatListBean> chatSalesList = AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatSalesList();
                // With contacts present, positions 0 to size form the contact section: position 0
                // is the title row and position p shows contact p-1.
                if (!chatSalesList.isEmpty() && position <= chatSalesList.size()) {
                    Log.i("test", "人");
                    if (position == 0) {
                        bindTitle(viewHolder, "联系人");
                    } else {
                        bindLinkman(viewHolder, chatSalesList.get(position - 1));
                        titleCount = 1;
                    }
                } else {
                    Log.i("test", "聊天记录");
                    // 联系人标题只在有联系人时占一行
                    titleCount = chatSalesList.isEmpty() ? 0 : 1;
                    // Shift the position past the contact section: with 3 contacts, position 4
                    // becomes 4-3-1=0 and shows the chat-history title, and position 5 becomes 1
                    // and shows conversation 0; with no contacts, position 0 is the title and
                    // position 2 shows conversation 1.
                    position = position - chatSalesList.size();
                    position = position - titleCount;
                    if (position == 0) {
                        titleCount = 1;
                        bindTitle(viewHolder, "聊天记录");
                    } else {
                        bindChatHistory(viewHolder, AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatCountBeanList().get(position - 1));
                    }

                }
                return convertView;
            }

            // Title rows show only the section header text and hide the whole item layout.
            private void bindTitle(ViewHolder viewHolder, String s) {
                viewHolder.title.setText(s);
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.root.setVisibility(View.GONE);
            }

            private void bindChatHistory(ViewHolder viewHolder, ChatHistoryCountBean chatSalesList) {
                Log.i("test", "聊天记录");
                viewHolder.name.setText(chatSalesList.getShowName());
                viewHolder.address.setText("");

                // Several matches in one conversation show a count; a single match shows that
                // message instead, with the search key highlighted in #e82837 and the markup
                // rendered through Html.fromHtml.
                String countDesc = "共" + chatSalesList.getCount() + "条相关记录";
                if (chatSalesList.getCount() == 1) {
                    countDesc = chatSalesList.getLastMsg();
                    String searchKey = chatSalesList.getSearchKey();
                    countDesc = ChatStringUtils.replaceColorStr(countDesc, searchKey, "#e82837");
                }
                viewHolder.detail.setText(Html.fromHtml(countDesc));
                viewHolder.root.setVisibility(View.VISIBLE);
                viewHolder.date.setVisibility(View.GONE);
                viewHolder.chatBadgeView.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.iv_icon.setVisibility(View.GONE);
                viewHolder.chatBadgeView.setTargetView(viewHolder.icon);
                // The same photo is loaded into both image views, with the default head as
                // placeholder; only icon is visible in this row.
                Glide.with(AIChatSearchHomeActivity.this.context).load(chatSalesList.getPhoto()).placeholder(R.drawable.ihk_chat_default_head).dontAnimate().into(viewHolder.icon);
                Glide.with(AIChatSearchHomeActivity.this.context).load(chatSalesList.getPhoto()).placeholder(R.drawable.ihk_chat_default_head).dontAnimate().into(viewHolder.iv_icon);
                viewHolder.disturb.setVisibility(View.INVISIBLE);
            }

            private void bindLinkman(ViewHolder viewHolder, ChatListBean chatSalesList) {
                Log.i("test", "人");

                // The highlight uses the current text of the search box, so editing the box after
                // a search changes the highlight when rows are rebound.
                String searchKey = AIChatSearchHomeActivity.this.et_search.getText().toString().trim();
                String name = ChatStringUtils.replaceColorStr(chatSalesList.getUserName(), searchKey, "#e82837");
                viewHolder.name.setText(Html.fromHtml(name));
                viewHolder.address.setText("");
                viewHolder.detail.setText(chatSalesList.getLastMsg());


                viewHolder.root.setVisibility(View.VISIBLE);
                viewHolder.date.setVisibility(View.GONE);
                viewHolder.chatBadgeView.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.iv_icon.setVisibility(View.GONE);
                viewHolder.chatBadgeView.setTargetView(viewHolder.icon);
                Glide.with(AIChatSearchHomeActivity.this.context).load(chatSalesList.getPhoto()).placeholder(R.drawable.ihk_chat_default_head).dontAnimate().into(viewHolder.icon);
                Glide.with(AIChatSearchHomeActivity.this.context).load(chatSalesList.getPhoto()).placeholder(R.drawable.ihk_chat_default_head).dontAnimate().into(viewHolder.iv_icon);
                viewHolder.disturb.setVisibility(View.INVISIBLE);
            }
        });
        lv_msg_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps positions the same way as getView. Positions up to the contact count open
                // the contact at index i-1; a title row at position 0 leads to get(-1), whose
                // exception the empty catch absorbs, so tapping it opens nothing.
                try {
                    List<ChatListBean> chatSalesList = AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatSalesList();
                    if (i <= chatSalesList.size()) {
                        ChatListBean bean = chatSalesList.get(i - 1);
                        cn.belvazo.chat.bean.ChatBaseParams baseBean = new cn.belvazo.chat.bean.ChatBaseParams();
                        baseBean.setPhoto(bean.getPhoto());
                        baseBean.setUserId(bean.getUserId());
                        baseBean.setUserName(bean.getUserName());
                        baseBean.remark = bean.getRemark();
                        baseBean.setGroup(bean.isGroup());
                        ChatJumpUtils.toWeiChat(AIChatSearchHomeActivity.this, baseBean);
                    } else {
                        List<ChatHistoryCountBean> chatCountBeanList = AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatCountBeanList();

                        // lengthJust counts the contact title row, present only when there are
                        // contacts; with 3 contacts, i=5 maps to 5-3-1-1=0, the first
                        // conversation, while the chat title at i=4 maps to -1 and ends in the
                        // catch.
                        int lengthJust = 0;
                        if (chatSalesList.size() > 0) {
                            lengthJust = 1;
                        }
                        ChatHistoryCountBean chatHistoryCountBean = chatCountBeanList.get(i - chatSalesList.size() - 1 - lengthJust);
                        cn.belvazo.chat.bean.ChatBaseParams baseBean = new cn.belvazo.chat.bean.ChatBaseParams();
                        baseBean.setUserType(chatHistoryCountBean.getType());
                        baseBean.setPhoto(chatHistoryCountBean.getPhoto());
                        baseBean.setUserId(chatHistoryCountBean.getId());
                        baseBean.setUserName(chatHistoryCountBean.getChatName());
                        baseBean.remark = chatHistoryCountBean.getRemark();
                        baseBean.setGroup(chatHistoryCountBean.isGroup());
                        // Only a one-to-one conversation with exactly one match passes its last
                        // message id, so the chat opens at that message; every other case passes
                        // -1.
                        long msgId = -1;
                        if (!chatHistoryCountBean.isGroup() && chatHistoryCountBean.getCount() == 1) {
                            msgId = chatHistoryCountBean.getLastMsgId();
                        }
                        ChatJumpUtils.toWeiChat(AIChatSearchHomeActivity.this, baseBean, ChatJumpUtils.getAppointMsgOption(msgId));

                    }
                } catch (Exception e) {
                }
            }
        });

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds text.
                iv_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action switches to the result view before the query runs;
                // returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearching(true);
                    search(AIChatSearchHomeActivity.this.et_search.getText().toString().trim());
                }
                return false;
            }
        });
    }

    //搜索
    private void search(String searchKey) {
        // A blank key stops here, so no query is made and no history entry is saved, although the
        // caller has already switched to the result view.
        if (ChatStringUtils.isTrimEmpty(searchKey)) {
            return;
        }
        ChatSearchUtils.getInstance().searchAllInfo(searchKey, new ChatSearchAllCallBack() {
            @Override
            public void onResult(ChatSearchAllInfo info) {
                // Each result replaces the previous one as a whole.
                AIChatSearchHomeActivity.this.chatSearchAllInfo = info;

                // The result counts as empty when it is null, or when both the conversation list
                // and the contact list are null or empty.
                boolean isEmptyRecords = AIChatSearchHomeActivity.this.chatSearchAllInfo == null;
                isEmptyRecords = isEmptyRecords || ((AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatCountBeanList() == null || AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatCountBeanList().size() == 0)
                        && (AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatSalesList() == null || AIChatSearchHomeActivity.this.chatSearchAllInfo.getChatSalesList().size() == 0));
                Log.i("test", " getChatCountBeanList  > > " + (info == null || info.getChatCountBeanList() == null ? 0 : info.getChatCountBeanList().size()));
                Log.i("test", " getChatSalesList  > > " + (info == null || info.getChatSalesList() == null ? 0 : info.getChatSalesList().size()));
                updateUI(isEmptyRecords);
            }
        });
        // The key is saved right after the query is issued, whether or not any matches come back.
        ChatAppUtils.addAIChatSearchKeyHistoryStr(searchKey);
    }

    /**
     * Refreshes the adapter from chatSearchAllInfo and shows either the no-data layout or the
     * list, never both.
     */
    private void updateUI(boolean isEmptyRecords) {
        historyAdapter.notifyDataSetChanged();
        layout_no_data.setVisibility(isEmptyRecords ? View.VISIBLE : View.GONE);
        lv_msg_history.setVisibility(isEmptyRecords ? View.GONE : View.VISIBLE);
    }

    /**
     * @param isSearching 是否正在搜索状态
     */
    private void onSearching(boolean isSearching) {
        // true shows the result list and hides the history title and tags; false does the reverse
        // and also hides the no-data layout so it does not stay over the history.
        lv_msg_history.setVisibility(isSearching ? View.VISIBLE : View.GONE);
        layout_history_title.setVisibility(isSearching ? View.GONE : View.VISIBLE);
        ll_bottom_tag.setVisibility(isSearching ? View.GONE : View.VISIBLE);

        if (!isSearching) {
            layout_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the observer added in initData before the activity is torn down.
        ChatEventObserverManager.getInstance().removeAISearchObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onClick(View view) {
        if (isView(view, R.id.tv_cancel)) {
            finish();
        } else if (isView(view, R.id.iv_delete)) {
            showDeleteDialog();
        } else if (isView(view, R.id.iv_clear)) {
            // Clearing the box also leaves the result view; the last result stays in
            // chatSearchAllInfo.
            et_search.setText("");
            onSearching(false);
        }
    }

    private void showDeleteDialog() {
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.affirmBtnText = "是";
        normalDialogOption.cancelBtnText = "否";
        // The dialog can't be dismissed by tapping outside it, so the user must pick one of the
        // two buttons.
        normalDialogOption.canCancelOutSide = false;
        String sureDelete = "是否清空搜索历史？";
        DialogUtils.getInstance().showDialog(this, "", sureDelete, normalDialogOption, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String o, boolean isNegative) {
                // Only the affirmative button clears the stored history.
                if (!isNegative) {
                    ChatAppUtils.clearAIChatSearchKeyHistoryStr();
                }
            }

        });

    }

    private void toSearch(String searchKey) {
        Intent intent = new Intent(this, AIChatSearchActivity.class);
        intent.putExtra("searchKey", searchKey);
        startActivity(intent);
    }

    @Override
    public void onChangHistorySearchKey() {
        // Called through the observer manager when stored keys change; rebuilds the tag list.
        setHistoryKey();
    }

    //搜索历史
    private void setHistoryKey() {
        // Returns early if the tag container has not been bound yet, because the tag manager needs
        // it.
        if (ll_bottom_tag == null) {
            return;
        }
        if (autoTagManager == null) {
            initTagManager();
        }
        String aiChatSearchKeyHistoryStr = ChatAppUtils.getAIChatSearchKeyHistoryStr();
        ArrayList<String> historyList = null;
        // History is stored as a JSON array of strings; a blank string leaves historyList null,
        // and that null is passed to setTagList as it is.
        if (ChatStringUtils.isNotTrimEmpty(aiChatSearchKeyHistoryStr)) {
            historyList = new Gson().fromJson(aiChatSearchKeyHistoryStr, new TypeToken<List<String>>() {
            }.getType());
        }
        autoTagManager.setTagList(historyList);
    }

    private void initTagManager() {
        AutoTagStyle autoTagStyle = new AutoTagStyle();
        autoTagStyle.setTextViewBackgroundResource(R.drawable.ihk_chat_ai_search_key_bg);
        // Paddings and offsets are given in dp and converted to pixels with
        // ChatDensityUtil.dip2px.
        autoTagStyle.setTextPaddingLeft(ChatDensityUtil.dip2px(10f));
        autoTagStyle.setTextPaddingRight(ChatDensityUtil.dip2px(10f));
        autoTagStyle.setTextPaddingTop(ChatDensityUtil.dip2px(6f));
        autoTagStyle.setTextPaddingBottom(ChatDensityUtil.dip2px(6f));
        autoTagStyle.setTextColor(Color.parseColor("#222222"));
        autoTagStyle.setTextSize(12);
        autoTagStyle.setMargin(0);
        autoTagStyle.setTagViewOffsetRight(ChatDensityUtil.dip2px(10f));
        autoTagStyle.setTagViewOffsetTop(ChatDensityUtil.dip2px(8f));

        autoTagManager = new AutoTagManager<>(this).setAutoTagItemClickListener(new AutoTagItemClickListener<String>() {
            @Override
            public void onItemClick(String data) {
                // Tapping a tag fills the box and follows the same path as the keyboard's search
                // action, which saves the key to history again.
                et_search.setText(data);
                onSearching(true);
                search(data);
            }
        }).setMaxLine(10).setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
            @Override
            public String getShowText(String data) {
                return data;
            }

            @Override
            public boolean isSelect(String data) {
                return true;
            }
        }).setAutoTagStyle(autoTagStyle).setTagList(null).bind(ll_bottom_tag);

    }


    /**
     * Caches one row's views; the badge view is created in code and attached to icon rather than
     * found in the layout.
     */
    private class ViewHolder {
        LinearLayout root;
        ImageView icon;
        ChatBadgeView chatBadgeView;
        TextView name;
        TextView detail;
        TextView date;
        TextView address;
        ImageView disturb;

        ImageView iv_icon;
        TextView title;
    }
}
