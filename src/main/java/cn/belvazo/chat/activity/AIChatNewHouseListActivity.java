/*
 * Searchable, paged picker for new-house listings. refresh resets page to 1 and loadMore advances
 * it; both call search, which sends the keyword, a page size of 10 and the page number to a GET
 * endpoint. On success the results replace the list for a refresh or are appended for a load-more,
 * and finalSearchKey is updated so rows highlight the query that produced them. On failure page is
 * stepped back, and tapping a row returns its id with RESULT_OK and closes the screen.
 */
package cn.belvazo.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.AISearchHouseList;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.IhkChatIpManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AIChatNewHouseListActivity extends MyBaseLoadingActivity {
    private Context context;
    /**
     * Backing list shared with the adapter; cleared on refresh and appended to on load-more.
     */
    private List<AISearchHouseList.DataBean> showList = new ArrayList<>();
    private SuperAdapter superAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView refreshListView;
    private EditText et_search;
    /**
     * 1-based page number sent to the server; loadMore increments it before the request, and a
     * failed load-more undoes that.
     */
    private int page = 1;
    /**
     * Keyword of the last successful request; rows highlight it rather than the live text of the
     * box, so highlighting matches the loaded results.
     */
    private String finalSearchKey;
    private ChatSearchAllInfo chatSearchAllInfo;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_ai_new_house_list;
    }

    @Override
    public void initData() {
        context = this;
        setText(R.id.tv_title_bar_title, "新房");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshListView = (RecyclerView) findViewById(R.id.refreshListView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Pull-down refresh is off; load-more fires automatically at the bottom, but not while the
        // content does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableAutoLoadMore(true);//是否在滚动到底部时自动加载更多
        refreshListView.setLayoutManager(new LinearLayoutManager(this));
        refreshListView.setAdapter(superAdapter = new SuperAdapter<AISearchHouseList.DataBean>(this, showList, R.layout.ihk_chat_ai_search_new_house_item) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AISearchHouseList.DataBean item) {
                // Matches of finalSearchKey in the name, the second line and the address are
                // highlighted in the given colours.
                holder.setText(R.id.tv_house_name, ChatStringUtils.replaceColorStrSp(item.getPropertyName(), finalSearchKey, "#e82837"));
                String priceStr = item.getPriceStr();
                // An empty price or "0" shows the placeholder text; otherwise the unit is
                // appended, so price "350" with unit "/m²" shows "350/m²".
                if (TextUtils.isEmpty(priceStr) || "0".equalsIgnoreCase(priceStr)) {
                    priceStr="价格待定";
                }else{
                    priceStr+=item.getPriceUnit();
                }
                holder.setText(R.id.tv_house_price, priceStr);
                String cityName = item.getCityName();
                String areaName = item.getAreaName();
                String line2 = cityName + areaName;
                String propertyUsage = item.getPropertyUsage();
                // Usage is joined with a spaced bar only when the city-and-area text is non-blank,
                // so "CityArea" plus "Residential" gives "CityArea  |  Residential".
                if (ChatStringUtils.isNotTrimEmpty(propertyUsage)) {
                    if (ChatStringUtils.isNotTrimEmpty(line2)) line2 += ("  |  ");
                    line2 += propertyUsage;
                }


                String address = item.getAddress();
                holder.setText(R.id.tv_house_line2, ChatStringUtils.replaceColorStrSp(line2, finalSearchKey, "#aaaaaa"));
                holder.setText(R.id.tv_house_line3, ChatStringUtils.replaceColorStrSp(address, finalSearchKey, "#e82837"));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap ends the screen with this row's id.
                        selectHouse(item);
                    }
                });
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search action restarts from page 1 with the current text.
                    refresh();
                }
                return false;
            }
        });
        // A keyword passed at launch prefills the box, with the cursor placed after it.
        if (getIntent().hasExtra("searchKey")) {
            String key = getIntent().getStringExtra("searchKey");
            et_search.setText(ChatStringUtils.replaceNull(key));
            et_search.setSelection(ChatStringUtils.replaceNull(key).length());
        }


        // Loads the first page at once, using whatever the box holds, which is empty if no keyword
        // was passed.
        refresh();
    }

    /**
     * 选择房源
     */
    private void selectHouse(AISearchHouseList.DataBean item) {
        setResultAndFinish(item.getId());
    }

    private void showDialog(AISearchHouseList.DataBean item) {
        NormalDialogOption dialogOption = new NormalDialogOption();
        dialogOption.affirmBtnText = "是";
        dialogOption.cancelBtnText = "否";
        dialogOption.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(this, "", "是否将该房源发送给用户", dialogOption, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String optionKey, boolean isAffirm) {
            }
        });
    }

    /**
     * 返回所选新房房源id并关闭页面
     */
    private void setResultAndFinish(String id) {
        Intent intent = new Intent();
        // The caller receives the selection type "NEW" and the house id as extras.
        intent.putExtra("RN_KEY_SELECT_TYPE", "NEW");
        intent.putExtra("houseId", id);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    private void refresh() {
        page = 1;
        // The live box text is sent, even if it changed since the last search.
        String searchKey = (et_search.getText().toString());
        search(true, searchKey);
    }

    private void loadMore() {
        page++;
        String searchKey = (et_search.getText().toString());
        search(false, searchKey);
    }

    private void search(boolean isRefresh, String searchKey) {
        // Each request shows the loading view; every callback path below hides it.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("keyword", ChatStringUtils.replaceNull(searchKey));
        params.put("pageSize", "10");
        // Example: the third load-more after a refresh sends page=4 with pageSize=10.
        params.put("page", "" + page);

        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getHHNewHouseListUrl(), params, new ChatExceptionHttpCallback<AISearchHouseList>() {
            @Override
            protected void render(AISearchHouseList aiSearchHouseList) throws Exception {
                hideLoading();
                // A result that is not a success leaves the current list untouched.
                if (ChatAppUtils.isSuccess(aiSearchHouseList.getResult())) {
                    // Set only here, so a failed search keeps the highlight on the previous
                    // keyword.
                    finalSearchKey = searchKey;
                    if (isRefresh) {
                        showList.clear();
                    }
                    if (aiSearchHouseList.getData() != null) {
                        showList.addAll(aiSearchHouseList.getData());
                    }
                    superAdapter.notifyDataSetChanged();
                    // Both finish calls run on every path, so whichever indicator was active
                    // stops.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                } else {
                    // Undoes loadMore's increment so the next attempt asks for the same page
                    // again; a refresh keeps page at 1.
                    if (!isRefresh) page--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            protected void renderError(String message) throws Exception {
                // A request failure shows a toast and rolls page back, in the same way as a
                // rejected result.
                ChatToastUtils.showShort("数据请求失败");
                hideLoading();
                if (!isRefresh) page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, ExtraParam.createExtraParam("星河聊天新房列表"));
    }
}
