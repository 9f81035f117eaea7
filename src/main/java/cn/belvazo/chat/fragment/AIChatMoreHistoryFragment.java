/*
 * Lists the conversations whose messages match a keyword, each with its number of matches, as the
 * first page of the chat history search. A keyword given to newInstance is kept in a field and
 * searched once the views exist. Later keywords arrive through search, and pull-to-refresh repeats
 * the last one. Tapping a conversation with exactly one match opens that chat directly, while any
 * other count is handed to the host activity's gotoDetail. The fragment must be attached to an
 * AIChatMoreHistoryActivity, which it casts to in onAttach and uses for navigation.
 */
package cn.belvazo.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.AIChatMoreHistoryActivity;
import cn.belvazo.chat.adapter.AIChatMoreHistoryAdapter;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.category.search.ChatSearchAllCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.interfaces.IChatHistoryPage;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.view.album.view.CommonItemDecoration;

import java.util.List;

public class AIChatMoreHistoryFragment extends Fragment implements IChatHistoryPage<ChatHistoryCountBean> {

    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recyclerview;
    private AIChatMoreHistoryAdapter recAdapter;
    /**
     * Host activity, set in onAttach; used as the Context for opening chats and to open the detail
     * page.
     */
    private AIChatMoreHistoryActivity activity;

    /**
     * Last keyword searched; kept for pull-to-refresh and for the first search in onViewCreated.
     */
    private String searchText;

    public static AIChatMoreHistoryFragment newInstance(String searchText) {
        AIChatMoreHistoryFragment aiChatMoreHistoryFragment = new AIChatMoreHistoryFragment();
        aiChatMoreHistoryFragment.config(searchText);
        return aiChatMoreHistoryFragment;
    }

    /**
     * Stored as a plain field and read in onViewCreated to start the first search.
     */
    private void config(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity type.
        activity = (AIChatMoreHistoryActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ihk_chat_fragment_ai_chat_more_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        recyclerview = view.findViewById(R.id.recyclerview);
        initRefreshLayout();
        initRecyclerView();

        // An empty keyword is skipped, so the list stays empty until search is called.
        if (!TextUtils.isEmpty(searchText)) {
            search(searchText);
        }
    }

    private void initRefreshLayout() {
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once when there is no keyword to re-run.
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
        recAdapter = new AIChatMoreHistoryAdapter();
        recAdapter.setListener(new OnClickItemListener() {
            @Override
            public void onClickItem(Object item) {
                if (item instanceof ChatHistoryCountBean) {
                    ChatHistoryCountBean dataBean = (ChatHistoryCountBean) item;
                    // A single match needs no detail list, so the chat opens directly; a count of
                    // 0, or of 2 or more, goes to the detail page.
                    if (dataBean.getCount() == 1) {
                        //打开会话页面
                        if (dataBean.isGroup()) {
                            //打开群聊
                            toGroupChat(dataBean.getChatName(), dataBean.getId(), dataBean.getType());
                        } else {
                            //单聊
                            toRandomBrokenChat(dataBean.getChatName(), dataBean.getId());
                        }

                    } else {
                        //gotoDetail
                        activity.gotoDetail(dataBean);
                    }
                }
            }
        });
        recyclerview.addItemDecoration(new CommonItemDecoration(getContext(), 1, 20));
        recyclerview.setAdapter(recAdapter);
    }

    private void toRandomBrokenChat(String nickName, String chatId) {
        // 跳转到单聊
        ChatBaseParams params = new ChatBaseParams();
        // Single chats always open with the client user type, whatever type the conversation has.
        params.setUserType(ChatUserType.type_client.getValue());
        params.setUserId(String.valueOf(chatId));
        params.setUserName(nickName);
        ChatJumpUtils.toWeiChat(activity, params);
    }

    /**
     * 打开群聊
     */
    private void toGroupChat(String groupName, String chatId, String chatType) {
        ChatBaseParams params = new ChatBaseParams();
        params.setUserType(chatType);
        params.setUserId(chatId);
        params.setUserName(groupName);
        // Unlike the single chat, a group chat passes on the conversation's own type and sets the
        // group flag.
        params.setGroup(true);
        ChatJumpUtils.toWeiChat(activity, params);
    }

    @Override
    public void setListData(List<ChatHistoryCountBean> dataList) {
        // The null check lets the host push data before the view exists; in that case nothing is
        // shown.
        if (recAdapter != null) {
            recAdapter.setData(dataList);
        }
    }

    @Override
    public void search(String searchValue) {
        // The keyword is stored even when empty, so a pull-to-refresh after clearing does nothing.
        searchText = searchValue;
        if (TextUtils.isEmpty(searchValue)) {
            // Clears both the adapter's keyword tag and its rows.
            recAdapter.setTag("searchText", null);
            recAdapter.setData(null);
        } else {
            //搜索
            swipe_refresh.setRefreshing(true);
            recAdapter.setTag("searchText", searchValue);
            ChatSearchUtils.getInstance().searchAIAllInfo(searchValue, new ChatSearchAllCallBack() {
                @Override
                public void onResult(ChatSearchAllInfo result) {
                    swipe_refresh.setRefreshing(false);
                    List<ChatHistoryCountBean> dataList = result.getChatCountBeanList();
                    // A null result and an empty result are both shown as setData(null).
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
    public void clearSearchKeyword() {
        // Forgets the keyword without touching the rows already listed.
        searchText = null;
    }

    @Override
    public void onPageSelected(ChatHistoryCountBean dataBean) {

    }
}
