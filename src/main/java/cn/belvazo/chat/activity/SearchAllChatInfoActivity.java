/*
 * Shows one search screen with three result sections: the sales list, groups and message-history
 * matches. Each section has its own anonymous BaseAdapter reading from the shared
 * chatSearchAllInfo field. initData wires up the views and adapters, then runs search on the
 * starting text and again after every edit. The search callback stores the result and calls
 * updateUI, which shows or hides each section title and refreshes all three adapters. Tapping a
 * history row opens either SearchChatLastMsgActivity for a deeper search or the chat screen at one
 * message. The adapters must exist before the first search, because updateUI calls
 * notifyDataSetChanged on all of them.
 */
package cn.belvazo.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.ChatSearchAllCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatGroupInfo;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.view.ChatBadgeView;
import cn.belvazo.chat.view.MyChatListView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDateUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUtils;

public class SearchAllChatInfoActivity extends MyBaseLoadingActivity{


    private EditText et_search;

    private TextView tv_sales_title;
    private TextView tv_group_title;
    private TextView tv_msg_history_title;

    private MyChatListView lv_sales;
    private MyChatListView lv_group;
    private MyChatListView lv_msg_history;

    private BaseAdapter salesAdapter;
    private BaseAdapter groupAdapter;
    private BaseAdapter historyAdapter;
    /**
     * Latest search result, shared by all three adapters and the history click listener. It stays
     * null until the first callback, and while null every getCount returns 0, so no rows are
     * drawn.
     */
    private ChatSearchAllInfo chatSearchAllInfo;

    /**
     * Assigned to this activity at the start of initData. Every adapter inflates rows and loads
     * avatars through it, so it must be set before any getView can run.
     */
    private Context context;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_search_all_chat_info;
    }

    @Override
    public void initData() {
        context = this;
        setText(R.id.tv_title_bar_title,"搜索");

        tv_sales_title = (TextView) findViewById(R.id.tv_sales_title);
        tv_group_title = (TextView) findViewById(R.id.tv_group_title);
        tv_msg_history_title = (TextView) findViewById(R.id.tv_msg_history_title);

        lv_sales = (MyChatListView) findViewById(R.id.lv_sales);
        lv_group = (MyChatListView) findViewById(R.id.lv_group);
        lv_msg_history = (MyChatListView) findViewById(R.id.lv_msg_history);

        // Each row comes from getChatSalesList at the same position. getItem and getItemId return
        // null and 0, so rows are always looked up by position directly in chatSearchAllInfo.
        salesAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return chatSearchAllInfo == null ? 0 : chatSearchAllInfo.getChatSalesList().size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder holder;
                // A new row inflates the shared item layout, caches its children in a ViewHolder
                // stored as the tag, and gets its own badge. A recycled row reuses that holder, so
                // the values written below replace whatever an earlier position left in it.
                if (view == null) {
                    view = View.inflate(context, R.layout.ihk_chat_all_search_item, null);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                    holder.disturb = (ImageView) view.findViewById(R.id.disturb);
                    holder.root = (LinearLayout) view.findViewById(R.id.ll_chat_list_item_root);
                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.detail = (TextView) view.findViewById(R.id.detail);
                    holder.date = (TextView) view.findViewById(R.id.date);
                    holder.address = (TextView) view.findViewById(R.id.address);
                    holder.chatBadgeView = new ChatBadgeView(context);
                    holder.chatBadgeView.setTargetView(holder.icon);
                    // Uses one of two base colours for the badge background, picked by
                    // ChatAppUtils.isHFZY().
                    holder.chatBadgeView.setBackground(9,
                            context.getResources().getColor(ChatAppUtils.isHFZY() ? R.color.ihk_chat_hfzy_base_color : R.color.ihk_chat_hfr_base_color));
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                ChatListBean b = chatSearchAllInfo.getChatSalesList().get(i);
                // The remark wins unless it is blank after trimming; otherwise the user name is
                // shown.
                String name = !ChatStringUtils.isTrimEmpty(b.getRemark()) ? b.getRemark() : b.getUserName();
                holder.name.setText(name);
                holder.address.setText(ChatStringUtils.replaceNull(b.getCompany()) + ChatStringUtils.replaceNull(b.getDepartment()));
                // When a draft exists, an orange "[草稿]" tag is put before the draft text;
                // otherwise the last message is used. Both go through Html.fromHtml, so the last
                // message is also read as HTML.
                String detail = ChatStringUtils.isTrimEmpty(b.getDraft()) ? b.getLastMsg() : "<font color=#ff9900>[草稿]</font> " + b.getDraft();
                holder.detail.setText(Html.fromHtml(detail));
                String date = ChatUtils.parseDate(b.getModifyDate());
                if (date == null)
                    date = "";
                // Needs at least 16 characters, because the code treats positions 0–9 as the day
                // part and 11–15 as the hour-and-minute part. Blank or shorter values hide the
                // date instead.
                if (!ChatStringUtils.isTrimEmpty(date) && date.length() >= 16) {
                    // First pass: the time alone if the day part matches today's, else the first
                    // 16 characters.
                    String dateStr = ChatUtils.parseDate(System.currentTimeMillis());
                    CharSequence dateNow = dateStr.subSequence(0, 10);
                    if (dateNow.equals(date.substring(0, 10))) {
                        holder.date.setText(date.substring(11, 16));
                    } else {
                        holder.date.setText(date.substring(0, 16));
                    }
                    // The ChatDateUtils classification overrides the first pass: 0 gives the time,
                    // 1 gives "昨天", 2 gives a weekday name, and -1 gives the day part with dashes
                    // turned into slashes. Any other value keeps the first-pass text.
                    int timeType = ChatDateUtils.parseDate(date);
                    if (timeType == 0) {
                        holder.date.setText(date.substring(11, 16));
                    } else if (timeType == 1) {
                        holder.date.setText("昨天");
                    } else if (timeType == 2) {
                        holder.date.setText(ChatDateUtils.getWeekOfDate(ChatDateUtils.parseServerTime(date,null)));
                    } else if (timeType == -1) {
                        holder.date.setText(date.substring(0, 10).replace("-", "/"));
                    }
                    holder.date.setVisibility(View.VISIBLE);
                } else {
                    holder.date.setText("");
                    holder.date.setVisibility(View.GONE);
                }
                // Counts above 99 are capped: 120 shows "99+", while 7 shows "7". A count of zero
                // hides the badge.
                holder.chatBadgeView.setText(b.getUnReadCount() > 99 ? "99+" : "" + b.getUnReadCount());
                if (b.getUnReadCount() == 0) {
                    holder.chatBadgeView.setVisibility(View.GONE);
                }
                // A non-zero photo resource means a local drawable is used. In that case iv_icon
                // replaces icon, and the badge moves onto whichever image is visible.
                boolean isValid = b.getPhotoResource() != 0;
                if (isValid) {
                    holder.icon.setVisibility(View.GONE);
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.chatBadgeView.setTargetView(holder.iv_icon);
                } else {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.iv_icon.setVisibility(View.GONE);
                    holder.chatBadgeView.setTargetView(holder.icon);
                }

                // Rows without a resource load from getPhoto. Rows with a resource use its id if
                // it is positive, and fall back to ChatUtils.getAvatarDefaultId() if it is
                // negative. Both image views are loaded in either case.
                if (!isValid) {
                    ChatAppUtils.loadAvatar(context, holder.icon, b.getPhoto());
                    ChatAppUtils.loadAvatar(context, holder.iv_icon, b.getPhoto());
                } else {
                    ChatAppUtils.loadAvatar(context, holder.icon, b.getPhotoResource() > 0 ? b.getPhotoResource() : ChatUtils.getAvatarDefaultId());
                    ChatAppUtils.loadAvatar(context, holder.iv_icon, b.getPhotoResource() > 0 ? b.getPhotoResource() : ChatUtils.getAvatarDefaultId());
                }
                int noDisturb = b.getNoDisturb();
                // The do-not-disturb icon shows only on rows without a resource that have
                // getNoDisturb() equal to 1. INVISIBLE keeps its space in the layout.
                holder.disturb.setVisibility(isValid || noDisturb != 1 ? View.INVISIBLE : View.VISIBLE);
                // Pinned rows (getIsTop() equal to 1) get a light grey background and the rest get
                // white. It is set on every bind because rows are recycled.
                holder.root.setBackgroundColor(b.getIsTop() == 1 ? Color.parseColor("#f2f3f7") : Color.WHITE);
                return view;
            }
        };
        lv_sales.setAdapter(salesAdapter);


        // Group rows use the same item layout with no date, badge or address. The last message is
        // the detail, rendered as HTML.
        groupAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return chatSearchAllInfo == null?0:chatSearchAllInfo.getChatGroupList().size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder holder;
                if (view == null) {
                    view = View.inflate(context, R.layout.ihk_chat_all_search_item, null);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                    holder.disturb = (ImageView) view.findViewById(R.id.disturb);
                    holder.root = (LinearLayout) view.findViewById(R.id.ll_chat_list_item_root);
                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.detail = (TextView) view.findViewById(R.id.detail);
                    holder.date = (TextView) view.findViewById(R.id.date);
                    holder.address = (TextView) view.findViewById(R.id.address);
                    holder.chatBadgeView = new ChatBadgeView(context);
                    holder.chatBadgeView.setTargetView(holder.icon);
                    holder.chatBadgeView.setBackground(9,
                            context.getResources().getColor(ChatAppUtils.isHFZY() ? R.color.ihk_chat_hfzy_base_color : R.color.ihk_chat_hfr_base_color));
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                ChatGroupInfo b = chatSearchAllInfo.getChatGroupList().get(i);

                String name = b.getGroupName();
                holder.name.setText(name);
                holder.address.setText("");
                String lastMsg = b.getLastMsg();
                holder.detail.setText(Html.fromHtml(lastMsg));
                holder.date.setVisibility(View.GONE);
                holder.chatBadgeView.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setVisibility(View.GONE);
                holder.chatBadgeView.setTargetView(holder.icon);
                ChatAppUtils.loadAvatar(context, holder.icon, b.getPhoto());
                ChatAppUtils.loadAvatar(context, holder.iv_icon, b.getPhoto());
                holder.disturb.setVisibility(View.INVISIBLE);
                return view;
            }
        };
        lv_group.setAdapter(groupAdapter);

        // One row per conversation that has matching messages, named by getShowName.
        historyAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return chatSearchAllInfo == null?0:chatSearchAllInfo.getChatCountBeanList().size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder holder;
                if (view == null) {
                    view = View.inflate(context, R.layout.ihk_chat_all_search_item, null);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                    holder.disturb = (ImageView) view.findViewById(R.id.disturb);
                    holder.root = (LinearLayout) view.findViewById(R.id.ll_chat_list_item_root);
                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.detail = (TextView) view.findViewById(R.id.detail);
                    holder.date = (TextView) view.findViewById(R.id.date);
                    holder.address = (TextView) view.findViewById(R.id.address);
                    holder.chatBadgeView = new ChatBadgeView(context);
                    holder.chatBadgeView.setTargetView(holder.icon);
                    holder.chatBadgeView.setBackground(9,
                            context.getResources().getColor(ChatAppUtils.isHFZY() ? R.color.ihk_chat_hfzy_base_color : R.color.ihk_chat_hfr_base_color));
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                ChatHistoryCountBean b = chatSearchAllInfo.getChatCountBeanList().get(i);

                String name = b.getShowName();
                holder.name.setText(name);
                holder.address.setText("");
                String pre = "共" + b.getCount()+"条相关记录";
                // A single match shows the matching message itself. Any other count shows a
                // summary: a count of 5 gives "共5条相关记录".
                String lastMsg = b.getCount() == 1 ? b.getLastMsg() : pre;
                holder.detail.setText(Html.fromHtml(lastMsg));
                holder.date.setVisibility(View.GONE);
                holder.chatBadgeView.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setVisibility(View.GONE);
                holder.chatBadgeView.setTargetView(holder.icon);
                ChatAppUtils.loadAvatar(context, holder.icon, b.getPhoto());
                ChatAppUtils.loadAvatar(context, holder.iv_icon, b.getPhoto());
                holder.disturb.setVisibility(View.INVISIBLE);
                return view;
            }
        };
        lv_msg_history.setAdapter(historyAdapter);



        lv_msg_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    ChatHistoryCountBean bean = chatSearchAllInfo.getChatCountBeanList().get(i);
                    // Group conversations, or any count other than 1, open the deeper search with
                    // this bean and the current query. The bean is read back there with
                    // getSerializableExtra. A single match in a one-to-one chat skips that step.
                    if(bean.isGroup()||bean.getCount()!=1){
                        //跳转到二级搜索
                        Intent intent = new Intent(SearchAllChatInfoActivity.this,SearchChatLastMsgActivity.class);
                        intent.putExtra("searchInfo",bean);
                        intent.putExtra("searchKey",et_search.getText().toString());
                        startActivity(intent);
                    }else{
                        //跳转到单聊聊天界面
                        ChatBaseParams params = new ChatBaseParams();
                        params.setUserType(bean.getType());
                        params.setPhoto(bean.getPhoto());
                        params.setUserId(bean.getId());
                        params.setUserName(bean.getChatName());
                        params.remark = bean.getRemark();
                        params.setGroup(bean.isGroup());
                        // Exceptions here are logged, and a failing lookup or jump leaves the
                        // click with no effect.
                        ChatJumpUtils.toWeiChat(SearchAllChatInfoActivity.this,params,ChatJumpUtils.getAppointMsgOption(bean.getLastMsgId()));
                    }
                }catch (Exception e){
                    // Logged so that a bad position or a failed jump does not crash the list.
                    Log.e("SearchAllChatInfo", "open search result failed", e);
                }
            }
        });


        et_search = (EditText) findViewById(R.id.et_search);
        // Each edit starts a new search with the field's full current text.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                search(editable.toString());
            }
        });
        // Runs an initial search with whatever the field starts with, possibly empty, so the
        // sections fill before any typing.
        search(et_search.getText().toString());
    }

    private void search(String content){
        // The callback replaces the shared result and redraws. Nothing else changes
        // chatSearchAllInfo.
        ChatSearchUtils.getInstance().searchAllInfo(content, new ChatSearchAllCallBack() {
            @Override
            public void onResult(ChatSearchAllInfo searchAllInfo) {
                chatSearchAllInfo = searchAllInfo;
                updateUI();
            }
        });
    }
    /**
     * A title is shown only if its list is non-null and non-empty. A null result hides all three
     * titles.
     */
    private void updateUI(){
        tv_group_title.setVisibility(chatSearchAllInfo != null && chatSearchAllInfo.getChatGroupList() != null && chatSearchAllInfo.getChatGroupList().size() > 0 ? View.VISIBLE : View.GONE);
        tv_sales_title.setVisibility(chatSearchAllInfo != null && chatSearchAllInfo.getChatSalesList() != null && chatSearchAllInfo.getChatSalesList().size() > 0 ? View.VISIBLE : View.GONE);
        tv_msg_history_title.setVisibility(chatSearchAllInfo != null && chatSearchAllInfo.getChatCountBeanList() != null && chatSearchAllInfo.getChatCountBeanList().size() > 0 ? View.VISIBLE : View.GONE);
        //更新UI
        salesAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by all three adapters because they inflate the same item layout.
     */
    private class ViewHolder {
        ImageView icon, iv_icon, disturb;
        ChatBadgeView chatBadgeView;
        TextView name, detail, date, address;
        LinearLayout root;
    }

}
