/*
 * Shows every field of one stored log entry as title and content rows, chosen by the "id" extra
 * that the list page sends. initData wraps getLogById in an AutoRefreshListLocModule, and toList
 * turns the single record into fixed-order LogItem rows whose content can be long-pressed to copy.
 * The page finishes at once if logging is off or no id was passed.
 */
package cn.belvazo.utils.log.advancedLog;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.autoList.AutoDataAdapter;
import cn.belvazo.autoList.AutoRefreshListLocModule;
import cn.belvazo.autoList.AutoRefreshListModule;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.MyBaseLoadingActivity;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

public class AdvLocationLogDetailActivity extends MyBaseLoadingActivity {
    /**
     * Log id from the intent. The -1 default can apply only when the extra exists but is not an
     * int, since hasExtra is checked first.
     */
    private int id_2;
    /**
     * Includes milliseconds, so the start and end of fast requests can be told apart.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    private AutoRefreshListLocModule<LogItem> autoRefreshListLocModule;
    private AutoDataAdapter mAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_adv_l_log_detail;
    }


    @Override
    protected void onClick(View v) {

    }

    /**
     * A time of 0, such as the end of an unfinished request, and any formatting exception both
     * give an empty string.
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
    public void initData() {
        // Requires collection to be open and an id extra; otherwise finish is called without
        // building the list.
        if (AdvLogDebugOpenUtil.getInstance().isOpen() && getIntent() != null && getIntent().hasExtra("id")) {
            this.id_2 = (getIntent().getIntExtra("id", -1));
            setText(R.id.tv_title_bar_title, "日志详情");
            (autoRefreshListLocModule = new AutoRefreshListLocModule<LogItem>("日志", this, mAdapter = new AutoDataAdapter<LogItem>(this, R.layout.ihk_chat_activity_adv_l_log_detail_item) {
                @Override
                protected void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final LogItem item) {
                    TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) holder.findViewById(R.id.tv_content);
                    tv_title.setText(item.getDes());
                    tv_content.setText(item.getContent());
                    tv_content.setTextColor(item.getContentColor());
                    tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            String clipboardData = ((TextView) v).getText().toString();
                            if (ChatStringUtils.isNotTrimEmpty(clipboardData)) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(clipboardData);
                                ChatToastUtils.showShort("已复制到粘贴板");
                                return true;
                            } else
                                return false;
                        }
                    });
                }
            }) {
                @Override
                public void onGetList(int page, int integer, final AutoRefreshListModule.WHAT what) {
                    AdvLogDBUtil.getInstance().getAdvLogTabManager().getLogById(id_2, new GetAdvLogDetailCallback() {
                        @Override
                        public void onResult(AdvLogInfo result) {
                            setResult(toList(result), what);
                        }
                    });
                }
            }).setPageSize(30);
            ((LinearLayout) findViewById(R.id.ll_content)).addView(autoRefreshListLocModule.getConvertView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        } else finish();
    }

    /**
     * A null record yields an empty list. Cost is end minus start only when end is later; for
     * example, start 1000 and end 1250 give "250 毫秒", while an end of 0 shows 0. Description, URL
     * name, final URL and result use the base color, the error uses a second color, and the
     * remaining rows keep the default.
     */
    private List<LogItem> toList(AdvLogInfo advLogInfo) {
        List<LogItem> list = new ArrayList<>();
        if (advLogInfo != null) {
            long costTime = 0;
            if (advLogInfo.getEndTime() > advLogInfo.getStartTime()) {
                costTime = advLogInfo.getEndTime() - advLogInfo.getStartTime();
            }
            list.add(new LogItem("日志ID", advLogInfo.getId() + ""));
            list.add(new LogItem("用户ID", advLogInfo.getUserId()));
            list.add(new LogItem("用户名", advLogInfo.getUserName()));
            list.add(new LogItem("接口描述", advLogInfo.getDes(), getResources().getColor(R.color.ihk_chat_hfr_base_color)));
            list.add(new LogItem("开始时间", formatData(advLogInfo.getStartTime())));
            list.add(new LogItem("结束时间", formatData(advLogInfo.getEndTime())));
            list.add(new LogItem("耗时", costTime + " 毫秒"));
            list.add(new LogItem("请求方式", advLogInfo.getHttpMethod()));
            list.add(new LogItem("接口名", advLogInfo.getUrlName(), getResources().getColor(R.color.ihk_chat_hfr_base_color)));
            list.add(new LogItem("请求接口", advLogInfo.getUrl()));
            list.add(new LogItem("请求参数", advLogInfo.getParam()));
            list.add(new LogItem("最终链接", advLogInfo.getFinalUrl(), getResources().getColor(R.color.ihk_chat_hfr_base_color)));
            list.add(new LogItem("返回结果", advLogInfo.getResultJson(), getResources().getColor(R.color.ihk_chat_hfr_base_color)));
            list.add(new LogItem("报错信息", advLogInfo.getErrMsg(), getResources().getColor(R.color.ihk_chat_hfzy_base_color)));
        }
        return list;
    }

    /**
     * One title and content pair shown as a detail row, with the content's text color.
     */
    private class LogItem {
        private String des;
        private String content;
        /**
         * Dark grey default for rows built with the two-argument constructor.
         */
        private int contentColor = Color.parseColor("#222222");

        public LogItem(String des, String content) {
            this.des = des;
            this.content = content;
        }

        public LogItem(String des, String content, int contentColor) {
            this.des = des;
            this.content = content;
            this.contentColor = contentColor;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getContentColor() {
            return contentColor;
        }

        public void setContentColor(int contentColor) {
            this.contentColor = contentColor;
        }
    }
}
