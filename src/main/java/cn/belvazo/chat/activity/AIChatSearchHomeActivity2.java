/*
 * Search home screen. Before a search it shows the saved keywords as tags; after a search it shows
 * the results in a RecyclerView inside a SwipeRefreshLayout. A search can start from the keyboard
 * search action, from tapping a history tag, or from pull-to-refresh. Each goes through search(),
 * which queries ChatSearchUtils, fills the adapter with sales and chat-count lists, and records
 * under the adapter's "result" tag which of the two sections have data. onSearching switches
 * between the results area and the history area. The activity registers as an AI search observer
 * in initData and unregisters in onDestroy; each notification rebuilds the tags from the stored
 * history JSON.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.AIChatSearchHomeAdapter;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.ChatSearchAllCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;
import cn.belvazo.chat.observer.ChatAISearchObserver;
import cn.belvazo.chat.observer.ChatEventObserverManager;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.chat.view.autoTag.AutoTagItemClickListener;
import cn.belvazo.chat.view.autoTag.AutoTagManager;
import cn.belvazo.chat.view.autoTag.AutoTagStyle;
import cn.belvazo.chat.view.autoTag.AutoTagTextAdapter;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AIChatSearchHomeActivity2 extends MyBaseLoadingActivity implements ChatAISearchObserver {
    private EditText et_search;
    private View layout_history_title;
    private View iv_clear;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh;
    private AIChatSearchHomeAdapter aiChatSearchHomeAdapter;
    private LinearLayout ll_bottom_tag;
    private AutoTagManager autoTagManager;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_ai_chat_search_home_2;
    }

    @Override
    public void initData() {
        // Paired with removeAISearchObserver in onDestroy, so notifications only reach this
        // activity while it exists.
        ChatEventObserverManager.getInstance().addAISearchObserver(this);
        layout_history_title = findViewById(R.id.layout_history_title);
        ll_bottom_tag = findViewById(R.id.ll_bottom_tag);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recyclerview);
        et_search = findViewById(R.id.et_search);
        iv_clear = findViewById(R.id.iv_clear);
        setOnClickList(R.id.tv_cancel, R.id.iv_delete, R.id.ll_search, R.id.iv_clear);

        // Order matters: initRecyclerView creates the adapter before initEditText installs a
        // watcher that calls it. setHistoryKey needs ll_bottom_tag, which is found above.
        initSwipeRefresh();
        initRecyclerView();
        initEditText();
        setHistoryKey();
    }

    private void initSwipeRefresh() {
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String searchKey = et_search.getText().toString().trim();
                // search() returns without a callback for a blank key, so the spinner must be
                // stopped here or it would keep spinning.
                if (ChatStringUtils.isTrimEmpty(searchKey)) {
                    swipe_refresh.setRefreshing(false);
                }
                search(searchKey);
            }
        });
    }

    private void initEditText() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field has text.
                iv_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, whether by typing or by the clear button, calls the
                // adapter's no-argument setData.
                if (TextUtils.isEmpty(s.toString())) {
                    aiChatSearchHomeAdapter.setData();
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Switches to the results area before the asynchronous result arrives.
                    onSearching(true);
                    search(et_search.getText().toString().trim());
                }
                return false;
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the editor action listener still receive the search action.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter hides the soft keyboard. Returning false still lets the editor action
                    // listener receive the search action.
                    closeKeyBord();
                }
                return false;
            }
        });
        // Starts without focus, so the keyboard does not open on entry; the field stays focusable
        // by touch.
        et_search.clearFocus();
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
    }

    private void closeKeyBord() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void initRecyclerView() {
        aiChatSearchHomeAdapter = new AIChatSearchHomeAdapter();
        recyclerView.setAdapter(aiChatSearchHomeAdapter);
    }

    private void search(String searchKey) {
        if (ChatStringUtils.isTrimEmpty(searchKey)) {
            return;
        }
        ChatSearchUtils.getInstance().searchAIAllInfo(searchKey, new ChatSearchAllCallBack() {
            @Override
            public void onResult(ChatSearchAllInfo searchAllInfo) {
                // Stops the pull-to-refresh spinner, whichever path started the search.
                swipe_refresh.setRefreshing(false);
                aiChatSearchHomeAdapter.setTag("searchText", searchKey);
                List<ChatListBean> chatSalesList = searchAllInfo.getChatSalesList();
                List<ChatHistoryCountBean> chatCountBeanList = searchAllInfo.getChatCountBeanList();
                // The list stored under "result" is reused, cleared and refilled: 0 when there are
                // sales matches, 1 when there are chat-count matches. For example, only chat
                // matches gives [1], both give [0, 1], and neither gives an empty list.
                List<Integer> resultType = aiChatSearchHomeAdapter.getTag("result", List.class);
                if (resultType == null) {
                    resultType = new ArrayList<>(2);
                }
                resultType.clear();
                if (chatSalesList != null && !chatSalesList.isEmpty()) {
                    resultType.add(0);
                }
                if (chatCountBeanList != null && !chatCountBeanList.isEmpty()) {
                    resultType.add(1);
                }
                aiChatSearchHomeAdapter.setTag("result", resultType);
                aiChatSearchHomeAdapter.setData(chatSalesList, chatCountBeanList);
                // Empty only when both lists are null or empty (&& binds tighter than ||). One
                // non-empty list is enough to keep the results area visible.
                boolean isEmpty = searchAllInfo == null || (searchAllInfo.getChatCountBeanList() == null ||
                        searchAllInfo.getChatCountBeanList().size() == 0) && (searchAllInfo.getChatSalesList() == null
                        || searchAllInfo.getChatSalesList().size() == 0);
                updateUI(isEmpty);
            }
        });

        //历史搜索
        ChatAppUtils.addAIChatSearchKeyHistoryStr(searchKey);
    }

    /**
     * Changes only the results area. The history title and tags keep whatever visibility
     * onSearching last set.
     */
    private void updateUI(boolean isEmpty) {
        swipe_refresh.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Switches between two states: results visible with history hidden, or results hidden with the
     * history title and tags visible.
     */
    private void onSearching(boolean isSearching) {
        swipe_refresh.setVisibility(isSearching ? View.VISIBLE : View.GONE);
        layout_history_title.setVisibility(isSearching ? View.GONE : View.VISIBLE);
        ll_bottom_tag.setVisibility(isSearching ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        ChatEventObserverManager.getInstance().removeAISearchObserver(this);
        super.onDestroy();
    }

    /**
     * Creates the tag manager on first use, then loads the history string. A non-blank string is
     * parsed by Gson as a JSON array of strings; a blank one gives a null list, which is passed to
     * setTagList.
     */
    private void setHistoryKey() {
        if (ll_bottom_tag == null) {
            return;
        }

        if (autoTagManager == null) {
            initTagManager();
        }


        String aiChatSearchKeyHistoryStr = ChatAppUtils.getAIChatSearchKeyHistoryStr();
        ArrayList<String> chatSearchKeyList;
        if (ChatStringUtils.isNotTrimEmpty(aiChatSearchKeyHistoryStr)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            chatSearchKeyList = new Gson().fromJson(aiChatSearchKeyHistoryStr, type);
        } else {
            chatSearchKeyList = null;
        }

        autoTagManager.setTagList(chatSearchKeyList);
    }

    @Override
    protected void onClick(View v) {
        if (isView(v, R.id.tv_cancel)) {
            finish();
        } else if (isView(v, R.id.iv_delete)) {
            showDeleteDialog();
        } else if (isView(v, R.id.iv_clear)) {
            // Clearing the text also fires the watcher's adapter reset. onSearching(false) then
            // brings the history tags back.
            et_search.setText("");
            onSearching(false);
        }
    }

    /**
     * Asks for confirmation before clearing the history. The callback returns early when result is
     * true and clears the stored history only when result is false.
     */
    private void showDeleteDialog() {
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.affirmBtnText = "是";
        normalDialogOption.cancelBtnText = "否";
        normalDialogOption.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(this, "", "是否清空搜索历史？", normalDialogOption, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String inputText, boolean result) {
                if (result) {
                    return;
                }
                ChatAppUtils.clearAIChatSearchKeyHistoryStr();
            }
        });
    }

    /**
     * Opens AIChatSearchActivity with the key under "searchKey"; that activity reads this extra to
     * fill its field and search immediately.
     */
    private void toSearch(String searchKey) {
        Intent intent = new Intent(this, AIChatSearchActivity.class);
        intent.putExtra("searchKey", searchKey);
        startActivity(intent);
    }

    /**
     * Styles the tags with padding converted from dp, then binds the manager to ll_bottom_tag with
     * at most 10 lines. Each tag shows its string as-is and reports itself as selected.
     */
    private void initTagManager() {
        AutoTagStyle autoTagStyle = new AutoTagStyle();
        autoTagStyle.setTextViewBackgroundResource(R.drawable.ihk_chat_ai_search_key_bg);
        autoTagStyle.setTextPaddingLeft(ChatDensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingRight(ChatDensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingTop(ChatDensityUtil.dip2px(6));
        autoTagStyle.setTextPaddingBottom(ChatDensityUtil.dip2px(6));
        autoTagStyle.setTextColor(Color.parseColor("#222222"));
        autoTagStyle.setTextSize(12);
        autoTagStyle.setMargin(0);

        autoTagStyle.setTagViewOffsetRight(ChatDensityUtil.dip2px(10));
        autoTagStyle.setTagViewOffsetTop(ChatDensityUtil.dip2px(8));

        autoTagManager = new AutoTagManager<String>(this)
                .setAutoTagItemClickListener(new AutoTagItemClickListener<String>() {
                    @Override
                    public void onItemClick(String data) {
                        // A tag tap fills the field and runs the same search as the keyboard
                        // action.
                        et_search.setText(data);
                        onSearching(true);
                        search(data);
                    }
                })
                .setMaxLine(10)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
                    @Override
                    public String getShowText(String data) {
                        return data;
                    }

                    @Override
                    public boolean isSelect(String data) {
                        return true;
                    }
                })
                .setAutoTagStyle(autoTagStyle)
                .setTagList(null)
                .bind(ll_bottom_tag);
    }


    @Override
    public void onChangHistorySearchKey() {
        setHistoryKey();
    }
}
