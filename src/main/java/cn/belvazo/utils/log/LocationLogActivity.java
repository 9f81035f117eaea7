/*
 * Shows stored log entries in a paged, searchable list and puts new entries at the top as they are
 * written. initData builds an adapter and a list module whose onGetList queries LogDBUtil with the
 * shared otherParam filter. The filter chips and the search button change otherParam and
 * searchKey, then call onRefresh to reload. While the page is open it is registered with
 * LogObserverManager, and onAddNewLog checks each live entry against the current key and tag
 * before inserting it.
 */
package cn.belvazo.utils.log;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.autoList.AutoDataAdapter;
import cn.belvazo.autoList.AutoRefreshListLocModule;
import cn.belvazo.autoList.AutoRefreshListModule;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.MyBaseLoadingActivity;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.utils.ChatDateUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ScreenUtils;
import cn.belvazo.utils.log.advancedLog.AdvLocationLogActivity;
import cn.belvazo.utils.log.advancedLog.AdvLogDebugManager;

import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

public class LocationLogActivity extends MyBaseLoadingActivity implements LogObserver {
    private AutoRefreshListLocModule<LogInfo> autoRefreshListLocModule;
    private AutoDataAdapter mAdapter;
    private TextView tv_network_text;
    private TextView tv_network;
    private EditText et_keyword;
    /**
     * Toggle for the chip that puts networkKey into the message search key.
     */
    private boolean searchTextNetwork = false;
    /**
     * Toggle for the chip that limits results to entries tagged "HTTP".
     */
    private boolean searchNetwork = false;
    private final String networkKey = "http";
    /**
     * Current message filter, kept beside otherParam so onAddNewLog can apply the same key to live
     * entries; null or blank means no key filter.
     */
    private String searchKey;

    /**
     * Shared filter object read by every page query in onGetList, so each change made here applies
     * to the next refresh.
     */
    private LogSearchOtherParam otherParam = new LogSearchOtherParam();

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_l_log;
    }

    /**
     * Mirrors both toggle flags onto the chips' selected state; call it after every flag change so
     * the UI matches the active filter.
     */
    private void updateStatus() {
        tv_network_text.setSelected(searchTextNetwork);
        tv_network.setSelected(searchNetwork);
    }

    @Override
    protected void onClick(View v) {
        // Each filter branch changes the filter first and then refreshes, so the reload always
        // queries with the new filter.
        if (v.getId() == R.id.tv_network_text) {
            searchTextNetwork = !searchTextNetwork;
            updateStatus();
            // Sets the key to "http" when the chip is on and to null when it is off, replacing any
            // typed keyword.
            otherParam.setSearchKey(searchKey = searchTextNetwork ? networkKey : null);
            autoRefreshListLocModule.onRefresh();
        } else if (v.getId() == R.id.tv_network) {
            searchNetwork = !searchNetwork;
            updateStatus();
            // The tag filter is independent of the key filter; when both are set, getLogList joins
            // them with "and".
            otherParam.setSearchTag(searchNetwork ? "HTTP" : null);
            autoRefreshListLocModule.onRefresh();
        } else if (v.getId() == R.id.tv_other) {
            // The typed keyword replaces the chip's key, so the chip is deselected to keep the UI
            // consistent with the filter.
            searchTextNetwork = false;
            updateStatus();
            // An empty field gives an empty key, which getLogList and onAddNewLog both treat as no
            // key filter.
            otherParam.setSearchKey(searchKey = et_keyword.getText().toString());
            autoRefreshListLocModule.onRefresh();
            hintKeyboard(et_keyword);
        } else if (v.getId() == R.id.tv_title_bar_right_bg) {
            // Asks for confirmation first; only a confirmed choice clears the log switch and
            // closes the page, and cancelling leaves everything as it was.
            DialogUtils.getInstance().showDialog(this, "", "是否关闭日志收集并退出页面？", new DialogUtils.NormalDialogCallBack() {
                @Override
                public void onResult(String module, boolean cancel) {
                    if (!cancel) {
                        LogDebugOpenUtil.getInstance().clearLogStatusLv();
                        ChatToastUtils.showShort("已关闭日志");
                        finish();
                    }
                }
            });
        } else if (v.getId() == R.id.tv_title_bar_title) {
            // Tapping the title opens the advanced log page when advanced logging is already on;
            // otherwise it only asks AdvLogDebugManager to try to switch it on.
            if (AdvLogDebugManager.getInstance().isOpen()) {
                startActivity(new Intent(this, AdvLocationLogActivity.class));
            } else {
                AdvLogDebugManager.getInstance().tryOpenLog();
            }
        }
    }

    @Override
    public void initData() {
        // Leaves at once when logging is off, before the observer is registered or any views or
        // list module are built.
        if (!LogDebugOpenUtil.getInstance().isOpen()) {
            finish();
            return;
        }
        // Registered here and removed in onDestroy, so live entries arrive only while the page
        // exists.
        LogObserverManager.getInstance().addObserver(this);
        et_keyword = findViewById(R.id.et_keyword);
        tv_network_text = findViewById(R.id.tv_network_text);
        tv_network_text.setSelected(searchTextNetwork);
        tv_network = findViewById(R.id.tv_network);
        tv_network.setSelected(searchNetwork);
        setVisible(R.id.tv_title_bar_right_bg, true);
        setOnClickList(R.id.tv_network_text, R.id.tv_network, R.id.tv_other, R.id.tv_title_bar_right_bg, R.id.tv_title_bar_title);
        setText(R.id.tv_title_bar_right_bg, "关闭");
        setText(R.id.tv_title_bar_title, "日志");
        // Binds one row: a running number that opens a detail dialog, and a message that expands
        // on tap and copies on long press.
        mAdapter = new AutoDataAdapter<LogInfo>(this, R.layout.ihk_chat_item_l_log) {
            @Override
            protected void onBind(SuperViewHolder holder, int itemViewType, int layoutPosition, final LogInfo item) {
                // numberText
                holder.setText(R.id.tv_num, layoutPosition + 1 + "");
                // for show detail
                holder.setOnClickListener(R.id.tv_num, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail dialog shows time, user name and id, then the message
                        // coloured orange, with lines joined by HTML line breaks.
                        String msg = "时间：" + ChatDateUtils.getYMDHMS(item.getDate());
                        msg += "<br>用户：" + ChatStringUtils.replaceNull(item.getUserName()) +
                                "    id：" + ChatStringUtils.replaceNull(item.getUserId());
                        msg += "<br>" + ChatStringUtils.getHtmlColorStr(item.getMsg(), "#ff9900");
                        DialogUtils.getInstance().showDialog(LocationLogActivity.this, "", msg,
                                new NormalDialogOption().setMaxScrollHeight(ScreenUtils.getScreenHeight() / 2).setJustAffirmBtn(true).setContentTextGravity(Gravity.LEFT), null);
                    }
                });
                // content
                final TextView tv_content = (TextView) holder.findViewById(R.id.tv_content);
                tv_content.setText(item.getMsg());
                // Expansion state is kept on the LogInfo item, not the view, so a recycled row
                // shows 100 lines or 3 lines according to its own entry.
                tv_content.setMaxLines(item.isExpanded() ? 100 : 3);
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the stored flag and resizes the tapped view directly, so no rebind
                        // is needed.
                        item.setExpanded(!item.isExpanded());
                        ((TextView) view).setMaxLines(item.isExpanded() ? 100 : 3);
                    }
                });
                tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Copies the text the view currently shows to the clipboard.
                        String content = ((TextView) view).getText().toString();
                        if (ChatStringUtils.isNotTrimEmpty(content)) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(content);
                            ChatToastUtils.showShort("已复制到粘贴板");
                            return true;
                        }
                        // Blank text is not copied, and returning false leaves the long press
                        // unconsumed.
                        return false;
                    }
                });
            }
        };
        // List module whose page loads run an asynchronous query and pass the rows to setResult
        // together with the request's what value.
        autoRefreshListLocModule = new AutoRefreshListLocModule<LogInfo>("日志", this, mAdapter) {
            @Override
            public void onGetList(int currentNum, int pageSize, final AutoRefreshListModule.WHAT what) {
                // currentNum is passed as the page number; getLogList applies paging only when it
                // is greater than zero.
                LogDBUtil.getInstance().getLogTabManager().getLogList(currentNum, pageSize, otherParam, new GetLogCallback() {
                    @Override
                    public void onResult(List<LogInfo> list) {
                        setResult(list, what);
                    }
                });
            }
        };
        // With 30 rows per page, page 2 maps to "limit 30 offset 30" in getLogList.
        autoRefreshListLocModule.setPageSize(30);
        // add to parent
        LinearLayout ll_content = findViewById(R.id.ll_content);
        // The list view is created by the module and only attached here, filling the width of
        // ll_content.
        ll_content.addView(autoRefreshListLocModule.getConvertView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the observer manager no longer calls back into a destroyed page.
        LogObserverManager.getInstance().removeObserver(this);
    }

    @Override
    public void onAddNewLog(LogInfo logInfo) {
        // Ignores null entries, entries without a message, and calls that arrive while no adapter
        // exists yet.
        if (logInfo != null && logInfo.getMsg() != null && mAdapter != null) {
            // Live entries are checked against the current search key and tag filter.
            if ((searchNetwork && !"HTTP".equals(logInfo.getTag())) || (ChatStringUtils.isNotTrimEmpty(searchKey) && logInfo.getMsg().indexOf(searchKey) < 0)) {
                return;
            }
            // New entries go to the top, matching the query's "order by date desc" order.
            mAdapter.addItemToFirst(logInfo);
            mAdapter.notifyDataSetInvalidated();
        }
    }


}
