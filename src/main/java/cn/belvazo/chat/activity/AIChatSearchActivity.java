/*
 * Shows per-chat message matches for one keyword. A search runs from initData when the launching
 * intent carries a "searchKey" extra, or when the keyboard's search action fires. The result
 * arrives through a callback and is stored in chatSearchAllInfo. The anonymous adapter and the
 * item click listener both index into that field's chat count list, and updateUI refreshes the
 * list and swaps it with the no-data layout. Tapping a row builds ChatBaseParams from the same
 * entry and opens the chat through ChatJumpUtils.
 */
package cn.belvazo.chat.activity;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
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
import cn.belvazo.chat.category.search.ChatSearchAllCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.view.ChatBadgeView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;

public class AIChatSearchActivity extends MyBaseLoadingActivity {
    private Context context;
    private EditText et_search;
    /**
     * Latest search result; null until the first callback. It is replaced only in the search
     * callback, which then notifies the adapter, so the row count and the rows read from it stay
     * in step.
     */
    private ChatSearchAllInfo chatSearchAllInfo;
    private BaseAdapter historyAdapter;
    private ListView lv_msg_history;
    private View layout_no_data;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_ai_chat_search;
    }

    @Override
    public void initData() {
        context = this;
        setText(R.id.tv_title_bar_title, "搜索");
        setOnClickList(R.id.tv_cancel, R.id.iv_clear);

        layout_no_data = findViewById(R.id.layout_no_data);

        lv_msg_history = findViewById(R.id.lv_msg_history);
        historyAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Reports 0 rows while no search has completed or the result has no list, so
                // getView never reads a null result.
                return chatSearchAllInfo == null || chatSearchAllInfo.getChatCountBeanList() == null ? 0 : chatSearchAllInfo.getChatCountBeanList().size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // Rows are recycled: views are looked up once per inflated row and cached in a
                // ViewHolder kept as the view's tag.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.ihk_chat_all_search_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.icon = convertView.findViewById(R.id.icon);
                    viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
                    viewHolder.disturb = convertView.findViewById(R.id.disturb);
                    viewHolder.root = convertView.findViewById(R.id.ll_chat_list_item_root);
                    viewHolder.name = convertView.findViewById(R.id.name);
                    viewHolder.detail = convertView.findViewById(R.id.detail);
                    viewHolder.date = convertView.findViewById(R.id.date);
                    viewHolder.address = convertView.findViewById(R.id.address);
                    viewHolder.chatBadgeView = new ChatBadgeView(context);
                    viewHolder.chatBadgeView.setTargetView(viewHolder.icon);

                    // The badge background colour depends on which app ChatAppUtils reports.
                    viewHolder.chatBadgeView.setBackground(9, context.getResources().getColor(ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.color.ihk_chat_hfzy_base_color : R.color.ihk_chat_hfr_base_color));
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                ChatHistoryCountBean chatHistoryCountBean = chatSearchAllInfo.getChatCountBeanList().get(position);

                //name
                String name = chatHistoryCountBean.getShowName();
                // The name, the search key and a colour go to ChatStringUtils.replaceColorStr, and
                // the returned string is parsed as HTML, so any markup it adds is rendered in the
                // TextView.
                name = ChatStringUtils.replaceColorStr(name, chatHistoryCountBean.getSearchKey(), "#e82837");
                viewHolder.name.setText(Html.fromHtml(name));
                viewHolder.address.setText("");

                String detail;
                // A single match shows that message with the key treated the same way. Otherwise a
                // total is shown; for example, a count of 5 gives "共5条相关记录" (5 related records).
                if (chatHistoryCountBean.getCount() == 1) {
                    detail = chatHistoryCountBean.getLastMsg();
                    detail = ChatStringUtils.replaceColorStr(detail, chatHistoryCountBean.getSearchKey(), "#e82837");
                } else {
                    detail = "共" + chatHistoryCountBean.getCount() + "条相关记录";
                }
                viewHolder.detail.setText(Html.fromHtml(detail));

                // A recycled holder may still show the previous row's state, so date, badge,
                // icons, address and disturb are reset on every bind.
                viewHolder.date.setVisibility(View.GONE);

                viewHolder.chatBadgeView.setVisibility(View.GONE);

                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.iv_icon.setVisibility(View.GONE);
                viewHolder.chatBadgeView.setTargetView(viewHolder.icon);
                ChatAppUtils.loadAvatar(context, viewHolder.icon, chatHistoryCountBean.getPhoto());
                ChatAppUtils.loadAvatar(context, viewHolder.iv_icon, chatHistoryCountBean.getPhoto());
                viewHolder.disturb.setVisibility(View.INVISIBLE);
                return convertView;
            }
        };
        lv_msg_history.setAdapter(historyAdapter);
        lv_msg_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any exception while building the params or jumping is logged, and a failed
                    // tap does nothing.
                    ChatHistoryCountBean chatHistoryCountBean = chatSearchAllInfo.getChatCountBeanList().get(position);
                    ChatBaseParams chatBaseParams = new ChatBaseParams();
                    chatBaseParams.setUserType(chatHistoryCountBean.getType());
                    chatBaseParams.setPhoto(chatHistoryCountBean.getPhoto());
                    chatBaseParams.setUserId(chatHistoryCountBean.getId());
                    chatBaseParams.setUserName(chatHistoryCountBean.getChatName());
                    chatBaseParams.remark = chatHistoryCountBean.getRemark();
                    chatBaseParams.setGroup(chatHistoryCountBean.isGroup());
                    // Stays -1 unless the entry is a one-to-one chat with exactly one match. A
                    // private chat with count 1 opens at that message's id; a group, or a count of
                    // 3, passes -1.
                    long appointMsgId = -1;
                    if (!chatHistoryCountBean.isGroup() && chatHistoryCountBean.getCount() == 1) {
                        appointMsgId = chatHistoryCountBean.getLastMsgId();
                    }
                    ChatJumpUtils.toWeiChat(AIChatSearchActivity.this, chatBaseParams, ChatJumpUtils.getAppointMsgOption(appointMsgId));
                } catch (Exception e) {
                    Log.e("AIChatSearch", "open search result failed", e);
                }
            }
        });


        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_search.getText().toString().trim());
                }
                return false;
            }
        });

        // Opening with a "searchKey" extra fills the field, puts the cursor at the end and
        // searches at once. replaceNull keeps setText and length() from receiving a null extra.
        if (getIntent().hasExtra("searchKey")) {
            String searchKey = getIntent().getStringExtra("searchKey");
            et_search.setText(ChatStringUtils.replaceNull(searchKey));
            et_search.setSelection(ChatStringUtils.replaceNull(searchKey).length());
            search(et_search.getText().toString().trim());
        }
    }

    @Override
    protected void onClick(View v) {
        if (isView(v, R.id.tv_cancel)) {
            finish();
        } else if (isView(v, R.id.iv_clear)) {
            et_search.setText("");
        }
    }

    private void search(String searchKey) {
        // Blank or whitespace-only keys neither search nor enter the history.
        if (ChatStringUtils.isTrimEmpty(searchKey)) {
            return;
        }
        // The result arrives later through the callback. The history entry below is recorded as
        // soon as the request is issued, without waiting for that result.
        ChatSearchUtils.getInstance().searchMsgWithHistory(searchKey, new ChatSearchAllCallBack() {
            @Override
            public void onResult(ChatSearchAllInfo searchAllInfo) {
                chatSearchAllInfo = searchAllInfo;
                // Treated as empty when the result is null, has no list, or has an empty list.
                boolean isEmpty = chatSearchAllInfo == null || chatSearchAllInfo.getChatCountBeanList() == null || chatSearchAllInfo.getChatCountBeanList().size() == 0;
                updateUI(isEmpty);
            }
        });

        //历史搜索
        ChatAppUtils.addAIChatSearchKeyHistoryStr(searchKey);
    }


    /**
     * Notifies the adapter first so the list shows the new chatSearchAllInfo. It then shows either
     * the list or the no-data layout, never both.
     */
    private void updateUI(boolean isEmpty) {
        historyAdapter.notifyDataSetChanged();

        layout_no_data.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        lv_msg_history.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Caches one row's child views so getView skips repeated findViewById calls on recycled rows.
     */
    private class ViewHolder {
        ChatBadgeView chatBadgeView;
        ImageView icon;
        ImageView iv_icon;
        ImageView disturb;
        LinearLayout root;
        TextView name;
        TextView detail;
        TextView date;
        TextView address;
    }
}
