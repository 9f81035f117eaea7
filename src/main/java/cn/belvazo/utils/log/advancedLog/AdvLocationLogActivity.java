/*
 * Shows a searchable, paged list of recorded HTTP request logs while log collection is switched
 * on, and keeps that list live by registering as an AdvLogObserver. initData builds an
 * AutoRefreshListLocModule whose onGetList asks AdvLogDBUtil for a page of entries filtered by
 * otherParam. The keyword box and the filter dialog both write into that same otherParam and then
 * call onRefresh to reload. New and finished requests arrive through onAddNewLog and onUpdateLog
 * and are applied straight to the adapter's list instead of re-querying the database. The observer
 * is added in initData only when logging is open, and removed in onDestroy.
 */
package cn.belvazo.utils.log.advancedLog;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.autoList.AutoDataAdapter;
import cn.belvazo.autoList.AutoRefreshListLocModule;
import cn.belvazo.autoList.AutoRefreshListModule;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.MyBaseLoadingActivity;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

public class AdvLocationLogActivity extends MyBaseLoadingActivity implements AdvLogObserver {

    private EditText et_keyword;
    private TextView tv_other_param;
    /**
     * Second-precision format used only by formatData for the date shown on each row.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private AutoRefreshListLocModule<AdvLogInfo> autoRefreshListLocModule;
    private AutoDataAdapter mAdapter;
    /**
     * Shared filter state. The dialog replaces it wholesale, the keyword box sets its search key,
     * and both onGetList and onAddNewLog read it.
     */
    private AdvLogSearchOtherParam otherParam = new AdvLogSearchOtherParam();

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_adv_l_log;
    }

    /**
     * Marks the filter button selected when the URL-name or description filter holds non-blank
     * text; the keyword alone does not count, so the button reflects only the dialog's filters.
     */
    private void updateStatus() {
        tv_other_param.setSelected(otherParam != null && (ChatStringUtils.isNotTrimEmpty(otherParam.getByUrlName()) || ChatStringUtils.isNotTrimEmpty(otherParam.getByDes())));
    }

    /**
     * A time of 0 means no timestamp and yields an empty string, as does any formatting exception,
     * so a row shows a blank date instead of failing to bind.
     */
    private String formatData(long time) {
        if (time == 0)
            return "";
        else {
            try {
                return sdf.format(new Date(time));
            } catch (Exception e) {
                return "";
            }

        }
    }

    @Override
    protected void onClick(View v) {
        if (v.getId() == R.id.tv_other_param) {
            // The dialog hands back the chosen filters, which replace otherParam before the list
            // is refreshed with them.
            AdvDialogUtils.getInstance().showDialog(this, otherParam, new AdvDialogCallback() {
                @Override
                public void onResult(AdvLogSearchOtherParam advLogParam) {
                    otherParam = advLogParam;
                    autoRefreshListLocModule.onRefresh();
                }
            });
        } else if (v.getId() == R.id.iv_clear_et) {
            // Clearing the box also stores the now-empty search key, so both the next query and
            // later live additions stop filtering by keyword.
            et_keyword.setText("");
            updateStatus();
            otherParam.setSearchKey(et_keyword.getText().toString());
            autoRefreshListLocModule.onRefresh();
        } else if (v.getId() == R.id.tv_other) {
            updateStatus();
            otherParam.setSearchKey(et_keyword.getText().toString());
            autoRefreshListLocModule.onRefresh();
            hintKeyboard(et_keyword);
        } else if (v.getId() == R.id.tv_title_bar_right_bg) {
            // Only a confirmed answer resets the log status through clearLogStatusLv and closes
            // the page; cancelling leaves collection running.
            DialogUtils.getInstance().showDialog(this, "", "是否关闭日志收集并退出页面？", new DialogUtils.NormalDialogCallBack() {
                @Override
                public void onResult(String result, boolean isCancel) {
                    if (!isCancel) {
                        AdvLogDebugOpenUtil.getInstance().clearLogStatusLv();
                        ChatToastUtils.showShort("已关闭日志");
                        AdvLocationLogActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        // When logging is not open, the page finishes at once, so no observer is registered and
        // mAdapter stays null.
        if (AdvLogDebugOpenUtil.getInstance().isOpen()) {
            // Registered before the adapter is built; the mAdapter null check in onAddNewLog
            // covers a log that arrives in between.
            AdvLogObserverManager.getInstance().addObserver(this);

            tv_other_param = (TextView) findViewById(R.id.tv_other_param);
            et_keyword = (EditText) findViewById(R.id.et_keyword);
            setVisible(R.id.tv_title_bar_right_bg, true);
            setOnClickList(R.id.tv_other, R.id.tv_title_bar_right_bg, R.id.iv_clear_et, R.id.tv_other_param);
            setText(R.id.tv_title_bar_right_bg, "关闭");
            setText(R.id.tv_title_bar_title, "日志");

            (autoRefreshListLocModule = new AutoRefreshListLocModule<AdvLogInfo>("日志", this, mAdapter = new AutoDataAdapter<AdvLogInfo>(this, R.layout.ihk_chat_item_adv_l_log) {
                @Override
                protected void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final AdvLogInfo item) {
                    // Row header is the 1-based position, the HTTP method and the user name with
                    // null replaced; for example, position 0 with GET gives "1     GET     "
                    // followed by the name.
                    holder.setText(R.id.tv_num, (layoutPosition + 1) + "     " + item.getHttpMethod() + "     " + ChatStringUtils.replaceNull(item.getUserName()));
                    holder.setOnClickListener(R.id.tv_num, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AdvLocationLogActivity.this, AdvLocationLogDetailActivity.class);
                            intent.putExtra("id", item.getId());
                            startActivity(intent);
                        }
                    });
                    // Views are looked up on every bind because listeners below capture this row's
                    // item and views.
                    final TextView tv_content = (TextView) holder.findViewById(R.id.tv_content);
                    TextView tv_des = (TextView) holder.findViewById(R.id.tv_des);
                    TextView tv_date = (TextView) holder.findViewById(R.id.tv_date);
                    final TextView tv_url = (TextView) holder.findViewById(R.id.tv_url);
                    LinearLayout ll_right = (LinearLayout) holder.findViewById(R.id.ll_right);

                    // A non-blank error message takes precedence over the result JSON, so a failed
                    // request shows its error.
                    tv_content.setText(ChatStringUtils.isNotTrimEmpty(item.getErrMsg()) ? item.getErrMsg() : item.getResultJson());
                    tv_des.setText(item.getDes());
                    tv_date.setText(formatData(item.getStartTime()));
                    tv_url.setText(item.getFinalUrl());
                    // The expanded flag lives on the item, so a recycled row redraws with its own
                    // state: collapsed is 1 content line and 2 URL lines, and expanded allows 100
                    // of each.
                    tv_content.setMaxLines(item.isExpanded() ? 100 : 1);
                    tv_url.setMaxLines(item.isExpanded() ? 100 : 2);

                    // The right panel, the URL and the content each flip the same flag and resize
                    // both views in place, without notifying the adapter.
                    ll_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setExpanded(!item.isExpanded());
                            tv_url.setMaxLines(item.isExpanded() ? 100 : 2);
                            tv_content.setMaxLines(item.isExpanded() ? 100 : 1);
                        }
                    });

                    tv_url.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setExpanded(!item.isExpanded());
                            tv_url.setMaxLines(item.isExpanded() ? 100 : 2);
                            tv_content.setMaxLines(item.isExpanded() ? 100 : 1);
                        }
                    });

                    tv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setExpanded(!item.isExpanded());
                            tv_url.setMaxLines(item.isExpanded() ? 100 : 2);
                            tv_content.setMaxLines(item.isExpanded() ? 100 : 1);
                        }
                    });


                    // Long-press copies the URL text to the clipboard. For blank text it returns
                    // false, so the event is not consumed.
                    tv_url.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            String clipboardData = ((TextView) v).getText().toString();
                            if (ChatStringUtils.isNotTrimEmpty(clipboardData)) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(clipboardData);
                                ChatToastUtils.showShort("已复制到粘贴板");
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });

                    // Same copy behaviour for the content text, which is either the error or the
                    // result JSON.
                    tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            String clipboardData = ((TextView) v).getText().toString();
                            if (ChatStringUtils.isNotTrimEmpty(clipboardData)) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(clipboardData);
                                ChatToastUtils.showShort("已复制到粘贴板");
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                }
            }) {
                @Override
                public void onGetList(int page, int integer, final AutoRefreshListModule.WHAT what) {
                    AdvLogDBUtil.getInstance().getAdvLogTabManager().getLogList(page, integer, otherParam, new GetAdvLogCallback() {
                        @Override
                        public void onResult(List<AdvLogInfo> result) {
                            setResult(result, what);
                        }
                    });


                }
            }).setPageSize(30);
            ((LinearLayout) findViewById(R.id.ll_content)).addView(autoRefreshListLocModule.getConvertView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager stops delivering logs to this finished page.
        AdvLogObserverManager.getInstance().removeObserver(this);
    }

    @Override
    public void onAddNewLog(AdvLogInfo advLogInfo) {
        // Entries without a URL are ignored. With a non-blank keyword, a new entry is prepended
        // only if its description or URL contains the trimmed keyword, which is a case-sensitive
        // match; for example, " login " becomes "login" and matches ".../user/login". Without a
        // keyword, every entry is prepended.
        if (advLogInfo != null && advLogInfo.getUrl() != null && mAdapter != null) {
            if (ChatStringUtils.isNotTrimEmpty(otherParam.getSearchKey())) {
                if ((advLogInfo.getDes() != null && advLogInfo.getDes().contains(otherParam.getSearchKey().trim()))
                        || (advLogInfo.getUrl() != null && advLogInfo.getUrl().contains(otherParam.getSearchKey().trim()))
                        ) {
                    mAdapter.addItemToFirst(advLogInfo);
                    mAdapter.notifyDataSetInvalidated();
                }
            } else {
                mAdapter.addItemToFirst(advLogInfo);
                mAdapter.notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public void onUpdateLog(AdvLogInfo advLogInfo) {
        // Only the first entry with the same token is updated
        if (advLogInfo != null && advLogInfo.getToken() != null && mAdapter != null && mAdapter.getList() != null)
            for (Object _o : mAdapter.getList()) {
                AdvLogInfo o = (AdvLogInfo) _o;
                // Matches by token, then copies the result, error and end time onto the displayed
                // object, which completes a row added earlier by onAddNewLog. A token absent from
                // the loaded list changes nothing.
                if (o != null && o.getToken() != null && o.getToken().equals(advLogInfo.getToken())) {
                    o.setResultJson(advLogInfo.getResultJson());
                    o.setErrMsg(advLogInfo.getErrMsg());
                    o.setEndTime(advLogInfo.getEndTime());
                    mAdapter.notifyDataSetInvalidated();
                    break;
                }
            }
    }
}
