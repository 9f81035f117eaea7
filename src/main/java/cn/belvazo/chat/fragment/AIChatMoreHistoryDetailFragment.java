/*
 * Shows the matching messages of one conversation picked from the history search, and lets the
 * user jump into that chat at a chosen message. The host picks a conversation through
 * onPageSelected, which stores it and its search key, fills the header name and avatar, and runs
 * search once the list exists. onViewCreated repeats that call if a conversation was picked before
 * the views existed. search asks ChatSearchUtils for messages of the selected conversation that
 * contain the keyword, and pull-to-refresh re-runs the last keyword. Search, item clicks and the
 * header button all use selectBean, so a conversation must be selected before any of them run.
 */
package cn.belvazo.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.AIChatMoreHistoryDetailAdapter;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.ChatSearchLastMsgListCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.SearchLastMsgListInfo;
import cn.belvazo.chat.interfaces.IChatHistoryPage;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.utils.ChatUserInfoUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * desc 聊天详情页
 */

public class AIChatMoreHistoryDetailFragment extends Fragment implements IChatHistoryPage<ChatListBean> {

    /**
     * Fields below stay null until onViewCreated; onPageSelected checks them for null because it
     * may run before that, and is repeated from onViewCreated.
     */
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recyclerview;
    private AIChatMoreHistoryDetailAdapter recAdapter;
    private TextView username;
    private ImageView img;

    /**
     * Keyword of the current search; reused by pull-to-refresh and cleared by clearSearchKeyword.
     */
    private String searchText;
    /**
     * Conversation whose messages are listed; it gives the id and group flag for searching and is
     * the target of the header button.
     */
    private ChatHistoryCountBean selectBean;

    /**
     * Returns a fresh fragment; the conversation to show is supplied later through onPageSelected.
     */
    public static AIChatMoreHistoryDetailFragment newInstance(ChatHistoryCountBean dataBean) {
        return new AIChatMoreHistoryDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ihk_chat_fragment_ai_chat_more_history_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        recyclerview = view.findViewById(R.id.recyclerview);
        username = view.findViewById(R.id.username);
        img = view.findViewById(R.id.img);
        // The header button opens the selected conversation at that conversation's own last
        // message, through onClick.
        view.findViewById(R.id.btn_person).setOnClickListener(this::onClick);

        // The refresh listener and the adapter must exist before onPageSelected runs, because
        // search uses both swipe_refresh and recAdapter.
        initRefreshLayout();
        initRecyclerView();
        // Replays a selection made before the views existed; at that time onPageSelected skipped
        // the header views and the search.
        if (selectBean != null) {
            onPageSelected(selectBean);
        }
    }

    private void initRefreshLayout() {
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no keyword there is nothing to reload, so the spinner started by the swipe
                // stops at once.
                if (TextUtils.isEmpty(searchText)) {
                    swipe_refresh.setRefreshing(false);
                } else {
                    //根据搜索内容搜索
                    search(searchText);

                }
            }
        });
    }

    private void initRecyclerView() {
        recAdapter = new AIChatMoreHistoryDetailAdapter();
        recAdapter.setListener(new OnClickItemListener() {
            @Override
            public void onClickItem(Object item) {
                //唤起聊天页
                ChatListBean dataBean = (ChatListBean) item;
                String currentUserId = dataBean.getUserId();
                // A message sent by the signed-in user opens the selected conversation at that
                // message. A message from anyone else opens a chat with that sender at the item's
                // last message id.
                if (currentUserId != null && currentUserId.equals(ChatUserInfoUtils.getUserInfo().getUserId())) {
                    toChat(selectBean, dataBean.getLastMsgId());
                } else {
                    toChat(dataBean);
                }
            }
        });
        recyclerview.setAdapter(recAdapter);
    }

    @Override
    public void setListData(List<ChatListBean> dataList) {
        // Called by the host; onViewCreated must have run first, because recAdapter is created
        // there.
        recAdapter.setData(dataList);
    }

    @Override
    public void search(String searchValue) {
        // An empty keyword clears the list but leaves searchText unchanged, so a later refresh
        // still uses the previous keyword.
        if (TextUtils.isEmpty(searchValue)) {
            recAdapter.setData(null);
        } else {
            //搜索内容不为空
            this.searchText = searchValue;
            swipe_refresh.setRefreshing(true);
            // Hands the keyword to the adapter under the searchText tag before the results arrive.
            recAdapter.setTag("searchText", searchValue);
            // 这里搜索聊天
            ChatSearchUtils.getInstance().searchLastMsgList(selectBean.getId(), selectBean.isGroup(), searchValue, new ChatSearchLastMsgListCallBack() {
                @Override
                public void onResult(SearchLastMsgListInfo result) {
                    swipe_refresh.setRefreshing(false);
                    List<ChatListBean> dataList = result.getSearchResult();
                    // A null result and an empty result both end as setData(null), so the adapter
                    // sees a single empty state.
                    if (dataList != null && !dataList.isEmpty()) {
                        recAdapter.setData(dataList);
                    } else {
                        recAdapter.setData(null);
                    }
                }
            });
        }
    }

    @Override
    public void onPageSelected(ChatHistoryCountBean dataBean) {
        //进行页面的初始化
        selectBean = dataBean;
        // The search key carried by the selected conversation replaces any keyword used earlier.
        searchText = dataBean.getSearchKey();
        if (username != null) {
            username.setText(dataBean.getChatName());
        }
        if (img != null) {
            Glide.with(getContext()).load(dataBean.getPhoto()).error(R.drawable.ihk_chat_default_head).into(img);
        }
        // recAdapter is non-null only after onViewCreated, so this check also ensures
        // swipe_refresh is ready for search.
        if (recAdapter != null) {
            search(searchText);
        }
    }

    @Override
    public void clearSearchKeyword() {
        // Forgets only the keyword; the rows already shown stay, and the next pull-to-refresh
        // stops at once.
        searchText = null;
    }

    /**
     * Opens a chat with the message's author, positioned at the item's last message id.
     */
    private void toChat(ChatListBean model) {
        ChatBaseParams params = new ChatBaseParams();
        params.setUserType(model.getUserType());
        params.setPhoto(model.getPhoto());
        params.setUserId(model.getUserId());
        params.setUserName(model.getUserName());
        params.remark = model.getRemark();
        params.setGroup(model.isGroup());
        ChatJumpUtils.toWeiChat(getContext(), params, ChatJumpUtils.getAppointMsgOption(model.getLastMsgId()));
    }

    private void toChat(ChatHistoryCountBean model, long... msgIds) {
        ChatBaseParams params = new ChatBaseParams();
        params.setUserType(model.getType());
        params.setPhoto(model.getPhoto());
        params.setUserId(model.getId());
        params.setUserName(model.getChatName());
        params.remark = model.getRemark();
        params.setGroup(model.isGroup());
        // Example: toChat(bean, 42) opens at message 42, while toChat(bean) gets an empty varargs
        // array and falls back to bean.getLastMsgId().
        long msgId = 0;
        if (msgIds != null && msgIds.length > 0) {
            msgId = msgIds[0];
        } else {
            msgId = model.getLastMsgId();
        }
        ChatJumpUtils.toWeiChat(getContext(), params, ChatJumpUtils.getAppointMsgOption(msgId));
    }

    public void onClick(View v){
        int i = v.getId();
         if (i == R.id.btn_person) {
            // No message id is passed, so the chat opens at the conversation's last message id.
            toChat(selectBean);
        }
    }
}
