/*
 * Lists the user's auto-reply entries in a swipe-menu list. A row can be ticked by tapping it, or
 * edited and deleted from its swipe menu, and the title-bar button opens AddReplyActivity to add
 * one. Every server call goes through fetch, whose What argument picks the URL and parameters.
 * CHECKED and DELETE act on checkedItem, which the tap and menu handlers set just before calling
 * fetch, and a success on either starts a REFRESH that reloads the list. The add and edit screens
 * use request code 100, and a RESULT_OK from them also reloads.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.AutoReplyBean;
import cn.belvazo.chat.utils.ChatHttpUtil;
import cn.belvazo.chat.utils.http.ChatExceptionICallback;
import cn.belvazo.chat.utils.http.ChatExceptionRequestCallBack;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenu;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuCreator;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuItem;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuListView;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.InternetUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.json.JSONObject;

public class AutoReplyActivity extends MyBaseLoadingActivity {
    private ChatSwipeMenuListView swipeListView;
    private TextView tv_title;
    private TextView tv_right;
    /**
     * This backing list is shared by the adapter, the menu creator and the click handlers. It is
     * refilled in place on each REFRESH, so the adapter keeps the same reference.
     */
    List<AutoReplyBean.DataBean> list = new ArrayList<>();
    SuperAdapter<AutoReplyBean.DataBean> adapter;
    View footView;
    /**
     * Entry cap: once 10 entries are loaded, the add button turns gray and is disabled.
     */
    private final int maxCount = 10;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_auto_reply;
    }

    @Override
    public void initData() {
        if (ChatAppUtils.isHFZY()) {
            finish();
            return;
        }

        swipeListView = findViewById(R.id.swipeListView);
        tv_title = findViewById(R.id.tv_title_bar_title);
        tv_right = findViewById(R.id.tv_title_bar_right);
        // initMenu creates the adapter, so it must run before fetch, whose callback calls
        // adapter.notifyDataSetHasChanged.
        initMenu();
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("添加");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AutoReplyActivity.this, AddReplyActivity.class), 100);
            }
        });
        // The button stays disabled until the first list load shows whether another entry fits.
        setAddBtn(false);
        fetch(What.REFRESH);
    }

    /**
     * Disabling relies on setEnabled alone, while enabling also sets the view clickable. The
     * colour follows the same flag.
     */
    private void setAddBtn(boolean b) {
        tv_right.setEnabled(b);
        if (b) {
            tv_right.setClickable(true);
        }
        tv_right.setTextColor(b ? getResources().getColor(R.color.ihk_chat_hfr_base_color) : getResources().getColor(R.color.cccccc));

    }

    /**
     * Selects the request that fetch sends. Only CHECKED and DELETE change the URL; every other
     * value, REFRESH included, loads the list with no parameters.
     */
    public enum What {
        UPDATE, CHECKED, REFRESH, DELETE, ADD
    }

    private void fetch(final What what) {
        // With no network, only a toast is shown; no loading indicator or request starts.
        if (!InternetUtils.getInstance().getNetConnect()) {
            ChatToastUtils.showShort("请检查网络！");
            return;
        }
        showLoading();
        String url = IhkChatIpManager.getInstance().getAutoResponseListUrl();
        Map<String, String> params = new HashMap<>();
        if (what == What.CHECKED) {
            url = IhkChatIpManager.getInstance().getCheckedAutoResponseUrl();
            // Sends the opposite of the item's current state: an isChecked of 0 sends "1", and any
            // other value sends "0".
            params.put("isChecked", checkedItem.getIsChecked() == 0 ? "1" : "0");
            params.put("id", "" + checkedItem.getId());
        } else if (what == What.DELETE) {
            url = IhkChatIpManager.getInstance().getDeleteByIdUrl();
            params.put("id", "" + checkedItem.getId());
        }

        ChatHttpUtil.get(url, params, new ChatExceptionRequestCallBack<String>() {
            @Override
            protected void renderError(String msg, String errorInfo) throws Exception {
                ChatLogUtils.i(msg);
                ChatToastUtils.showShort("数据请求失败");

                hideLoading();
                return;
            }

            @Override
            protected void render(ResponseInfo<String> stringResponseInfo) throws Exception {
                try {
                    String result = stringResponseInfo.result;
                    ChatLogUtils.i(result);
                    // Any byte-order mark is stripped before the text is searched or parsed as
                    // JSON.
                    result = ChatExceptionICallback.removeBOM(result);
                    // Only a body containing "result" after its first character is handled;
                    // otherwise the loader is simply hidden.
                    if (result.indexOf("result") > 0) {
                        if (what == What.CHECKED || what == What.DELETE) {
                            JSONObject object = new JSONObject(result);
                            String msg = object.optString("msg");
                            // A result of 10000 means success and starts a REFRESH. The server
                            // message is toasted in either case.
                            if (object.optInt("result") == 10000) {
                                fetch(What.REFRESH);
                            }
                            ChatToastUtils.showShort(msg);
                        } else {
                            // An empty string in data is rewritten as an empty array, so Gson can
                            // map it onto the list returned by getData.
                            if (result.indexOf("\"data\":\"\"") > 0) {
                                result = result.replace("\"data\":\"\"", "\"data\":[]");
                            }
                            AutoReplyBean autoReplyBean = new Gson().fromJson(result, AutoReplyBean.class);
                            if (autoReplyBean.getResult() == 10000) {
                                // The list is cleared before the copy, so entries deleted on the
                                // server disappear. The add button is then enabled for 9 entries
                                // but not for 10.
                                list.clear();
                                if (autoReplyBean.getData().size() > 0) {
                                    list.addAll(autoReplyBean.getData());
                                }
                                adapter.notifyDataSetHasChanged();
                                setAddBtn(list.size() < maxCount);
                            } else {
                                ChatToastUtils.showShort(autoReplyBean.getMsg());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatToastUtils.showShort("数据解析失败");
                }
                hideLoading();
            }
        });
    }


    /**
     * The entry that the next CHECKED, DELETE or edit acts on. It is set by the row tap and by
     * doMenu.
     */
    AutoReplyBean.DataBean checkedItem;

    private void initMenu() {
        tv_title.setText("自动回复");

        ChatSwipeMenuCreator menuCreator = CreateMenuCreator();
        swipeListView.setMenuCreator(menuCreator);
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Tapping a row toggles its tick on the server. The row redraws only after the
                // follow-up REFRESH.
                checkedItem = list.get(position);
                fetch(What.CHECKED);
            }
        });
        // listener item click event
        swipeListView.setOnMenuItemClickListener(new ChatSwipeMenuListView.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(final ChatSwipeMenuView menu, final int position, final ChatSwipeMenu chatSwipeMenu, final int index) {
                doMenu(position, index);
                return false;
            }
        });

        // set SwipeListener 当被滑动打开时，禁用SwipeListView的滚动
        swipeListView.setOnMenuStateChangeListener(new ChatSwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(final int position) {
                // While a row's menu is open, the list is disabled. It is re-enabled on close, and
                // the adapter is invalidated so the rows redraw.
                swipeListView.setEnabled(false);
            }

            @Override
            public void onMenuClose(final int position) {
                swipeListView.setEnabled(true);
                adapter.notifyDataSetInvalidated();
            }
        });

        // set SwipeListener
        swipeListView.setOnSwipeListener(new ChatSwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(final int position) {
                // swipe start
                swipeListView.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(final int position) {
                // swipe end
                swipeListView.setEnabled(true);
            }
        });

        swipeListView.setAutoCloseListener(new ChatSwipeMenuListView.AutoCloseListener() {
            @Override
            public boolean isEnable(int position) {
                // Negative positions report true. For real rows, system entries (isSystem 1)
                // report false and all others report true.
                if (position < 0) {
                    return true;
                }
                return list.get(position).getIsSystem() != 1;
            }
        });

        // The footer layout is added to the list, but its rl_footer view starts hidden. Once
        // shown, tapping it opens the add screen, just as the title button does.
        View headView = View.inflate(AutoReplyActivity.this, R.layout.ihk_chat_layout_auto_reply_footer, null);
        footView = headView.findViewById(R.id.rl_footer);
        footView.setVisibility(View.GONE);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AutoReplyActivity.this, AddReplyActivity.class), 100);
            }
        });
        swipeListView.addFooterView(headView);
        swipeListView.setAdapter(adapter = new SuperAdapter<AutoReplyBean.DataBean>(this, list, R.layout.ihk_chat_layout_auto_reply_item) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AutoReplyBean.DataBean item) {
                // The tick shows as selected only when isChecked is exactly 1.
                holder.setImageResource(R.id.iv_tick, item.getIsChecked() == 1 ? R.drawable.icon_image_select : R.drawable.icon_image_normal);
                holder.setText(R.id.tv_content, item.getContent());
            }
        });
    }

    /**
     * index is the tapped item's place in the menu: 0 is 编辑 (edit) and 1 is 删除 (delete), following
     * the order in which CreateMenuCreator adds them.
     */
    private void doMenu(final int position, final int index) {
        checkedItem = list.get(position);
        switch (index) {
            case 0:
                Intent 编辑 = new Intent(AutoReplyActivity.this, AddReplyActivity.class);
                // The edit screen receives the whole entry under "edit" and returns through
                // onActivityResult, the same way an add does.
                编辑.putExtra("edit", checkedItem);
                startActivityForResult(编辑, 100);
                break;
            case 1:
                fetch(What.DELETE);
                break;
        }
    }

    /**
     * 左划按钮
     */
    public ChatSwipeMenuCreator CreateMenuCreator() {
        return new ChatSwipeMenuCreator() {

            @Override
            public void create(final ChatSwipeMenu menu, int position) {
                // Old items are removed from the end backwards, so each removal leaves the indices
                // still to visit unchanged. Both items are then built, but they are added only for
                // non-system entries, so a system row gets an empty menu.
                List<ChatSwipeMenuItem> items = menu.getMenuItems();
                if (items != null) {
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i) != null) {
                            menu.removeMenuItem(items.get(i));
                        }
                    }
                }
                AutoReplyBean.DataBean item = list.get(position);
                ChatSwipeMenuItem 编辑 = new ChatSwipeMenuItem(AutoReplyActivity.this);
                // set item width
                编辑.setWidth(ChatDensityUtil.dip2px(60));
                // set item title
                编辑.setTitle("编辑");
                // set item title fontsize
                编辑.setTitleSize(16);
                编辑.setTitleColor(ContextCompat.getColor(AutoReplyActivity.this, R.color.title_black_bg));
                if (item.getIsSystem() != 1) {
                    menu.addMenuItem(编辑);
                }
                ChatSwipeMenuItem 删除 = new ChatSwipeMenuItem(AutoReplyActivity.this);
                // set item width
                删除.setWidth(ChatDensityUtil.dip2px(60));
                // set item title
                删除.setTitle("删除");
                // set item title fontsize
                删除.setTitleSize(16);
                删除.setTitleColor(ContextCompat.getColor(AutoReplyActivity.this, R.color.ihk_chat_hfr_base_color));
                // add to menu
                if (item.getIsSystem() != 1) {
                    menu.addMenuItem(删除);
                }
            }

            @Override
            public void refresh(final ChatSwipeMenu menu, final ChatSwipeMenuView view, final int position) {
                // Performs the same rebuild as create for a reused row, then notifies the menu
                // view so it redraws with the new items.
                List<ChatSwipeMenuItem> items = menu.getMenuItems();
                if (items != null) {
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i) != null) {
                            menu.removeMenuItem(items.get(i));
                        }
                    }
                }
                final AutoReplyBean.DataBean bean = list.get(position);
                final ChatSwipeMenuItem 编辑 = new ChatSwipeMenuItem(AutoReplyActivity.this);
                // set item width
                编辑.setWidth(ChatDensityUtil.dip2px(60));
                // set item title
                编辑.setTitle("编辑");
                // set item title fontsize
                编辑.setTitleSize(16);
                编辑.setTitleColor(ContextCompat.getColor(AutoReplyActivity.this, R.color.title_black_bg));
                if (bean.getIsSystem() != 1) {
                    menu.addMenuItem(编辑);
                }
                final ChatSwipeMenuItem 删除 = new ChatSwipeMenuItem(AutoReplyActivity.this);
                // set item width
                删除.setWidth(ChatDensityUtil.dip2px(60));
                // set item title
                删除.setTitle("删除");
                // set item title fontsize
                删除.setTitleSize(16);
                删除.setTitleColor(ContextCompat.getColor(AutoReplyActivity.this, R.color.ihk_chat_hfr_base_color));
                // add to menu
                if (bean.getIsSystem() != 1) {
                    menu.addMenuItem(删除);
                }
                view.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the add or edit screens (request 100) that return RESULT_OK trigger a
        // reload; a cancel leaves the list as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            fetch(What.REFRESH);
        }
    }

}
