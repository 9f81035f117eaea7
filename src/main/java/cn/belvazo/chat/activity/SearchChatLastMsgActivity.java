/*
 * Shows every matching message inside one conversation picked on the all-search screen. initData
 * reads the conversation bean and the query from the intent, and finishes at once if the bean is
 * missing or unreadable. It then builds the adapter, fills a read-only search field and runs one
 * search. The callback stores the result and refreshes the list. Tapping a row opens that
 * conversation at the tapped message.
 */
package cn.belvazo.chat.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.ChatSearchLastMsgListCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.SearchLastMsgListInfo;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.utils.ChatStringUtils;

public class SearchChatLastMsgActivity extends MyBaseLoadingActivity{

    private BaseAdapter adapter;
    private ListView listView;
    private EditText et_search;

    //上一个界面
    private ChatHistoryCountBean chatHistoryCountBean;
    private SearchLastMsgListInfo searchLastMsgListInfo;
    private String searchKey;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_search_chat_last_msg;
    }

    @Override
    public void initData() {
        setText(R.id.tv_title_bar_title,"搜索");

        // If reading the extras fails, the exception is swallowed and the bean stays null, which
        // leads to the finish below.
        if(getIntent().hasExtra("searchInfo")){
            try{
                chatHistoryCountBean = (ChatHistoryCountBean) getIntent().getSerializableExtra("searchInfo");
                searchKey = getIntent().getStringExtra("searchKey");
            }catch (Exception e){

            }
        }
        if(chatHistoryCountBean == null){
            finish();
            return;
        }
        // Normalised before it is shown in the field and passed to the search.
        searchKey = ChatStringUtils.replaceNull(searchKey);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return searchLastMsgListInfo == null?0:searchLastMsgListInfo.getSearchResult().size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            // Builds a fresh TextView on every call instead of reusing the recycled view. Each row
            // reads "userName : lastMsg".
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                final ChatListBean bean = searchLastMsgListInfo.getSearchResult().get(i);
                TextView tv = new TextView(SearchChatLastMsgActivity.this);
                tv.setText(bean.getUserName()+" : "+bean.getLastMsg());
                tv.setPadding(20,20,20,20);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat target comes from the conversation bean; only the message id to
                        // jump to comes from the tapped row.
                        ChatBaseParams params = new ChatBaseParams();
                        params.setUserType(chatHistoryCountBean.getType());
                        params.setPhoto(chatHistoryCountBean.getPhoto());
                        params.setUserId(chatHistoryCountBean.getId());
                        params.setUserName(chatHistoryCountBean.getChatName());
                        params.remark = chatHistoryCountBean.getRemark();
                        params.setGroup(chatHistoryCountBean.isGroup());
                        ChatJumpUtils.toWeiChat(SearchChatLastMsgActivity.this,params,ChatJumpUtils.getAppointMsgOption(bean.getLastMsgId()));
                    }
                });
                return tv;
            }
        };
        listView.setAdapter(adapter);

        et_search = (EditText) findViewById(R.id.et_search);
        // The field only displays the query, so it is disabled. The chat name plus two spaces is
        // shown in orange, followed by the key. Both are HTML-encoded first, so a "<" in a name
        // shows as text.
        et_search.setEnabled(false);
        et_search.setText(Html.fromHtml(ChatStringUtils.getHtmlColorStr(TextUtils.htmlEncode(chatHistoryCountBean.getChatName()+"  "),"#ff9900")+TextUtils.htmlEncode(searchKey)));
        search();
    }

    private void search(){
        // Searches within one conversation, identified by its id and group flag, for the fixed
        // key.
        ChatSearchUtils.getInstance().searchLastMsgList(chatHistoryCountBean.getId(), chatHistoryCountBean.isGroup(), searchKey, new ChatSearchLastMsgListCallBack() {
            @Override
            public void onResult(SearchLastMsgListInfo searchLastMsgListInfo) {
                SearchChatLastMsgActivity.this.searchLastMsgListInfo = searchLastMsgListInfo;
                updateUI();
            }
        });

    }
    private void updateUI(){
        adapter.notifyDataSetChanged();
    }

}
