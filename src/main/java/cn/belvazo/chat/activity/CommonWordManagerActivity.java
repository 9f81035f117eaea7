/*
 * Shows the user's saved common phrases in a list and lets them add, edit, pin or unpin, and
 * delete entries. initData sets up the title bar and adapter, then getData fetches the whole list
 * and swaps it into commonWordsDatas before refreshing the adapter. Each row's buttons carry a
 * BtnClickListener holding that row's id, text and pin state. Pin and delete are confirmed in a
 * dialog, sent over HTTP, and on success set dataChange and refetch. Add and edit open
 * AddCommonWordActivity with request code 100, and a 101 result also triggers a reload. On
 * leaving, dataChange decides whether RESULT_OK is returned.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.CommonWordListBean;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatExceptionICallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.tim.AppType;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//常用语管理界面
public class CommonWordManagerActivity extends MyBaseLoadingActivity {
    private ListView lv_common_word_list;//显示常用语的列表
    private TextView tv_title;
    private BaseAdapter lv_adapter;
    /**
     * Set true by a successful pin or delete, or by a 101 result from the editor, and never reset.
     * checkChange reads it when the user leaves.
     */
    private boolean dataChange = false;//判断数据有没有改变
    /**
     * Stays null until the first successful fetch, so the adapter must treat null as an empty
     * list. Each fetch replaces the reference rather than editing it.
     */
    private List<CommonWordListBean.Data> commonWordsDatas;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_common_word_manager;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        lv_common_word_list = (ListView) findViewById(R.id.lv_common_word_list);
        tv_title = (TextView) findViewById(R.id.tv_title_bar_title);
        tv_title.setText("管理常用语");
        tv_title.setTextSize(18);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setTextColor(getResources().getColor(R.color.title_black_bg));
        ImageView iv_more = (ImageView) findViewById(R.id.iv_title_bar_more);
        iv_more.setVisibility(View.VISIBLE);

        int addBtnImg;
        // HFR builds get one add icon and every other app type gets the other.
        addBtnImg = (IHKChatApplication.getAppType() == AppType.TYPE_HFR) ? R.drawable.ihk_chat_hfr_common_word_add : R.drawable.ihk_chat_hfzy_common_word_add;

        iv_more.setImageResource(addBtnImg);

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //增加一条常用语
                AddCommonWordActivity.startActivityForResult(CommonWordManagerActivity.this, true, 100);
            }
        });
        // getData's success callback calls lv_adapter.notifyDataSetChanged, so the adapter is
        // created and attached before the first request is sent.
        updateList();
        getData();
    }

    //初始化时更新一下数据
    private void updateList() {
        lv_adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero rows, so the list can render before any data has
                // arrived.
                return commonWordsDatas == null ? 0 : commonWordsDatas.size();
            }

            @Override
            public Object getItem(int position) {
                // Rows are read straight from commonWordsDatas by position in getView, not through
                // getItem or getItemId.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                View view;
                // A fresh row is inflated and its child views cached in a ViewHolder on the tag. A
                // recycled convertView reuses those cached lookups.
                if (convertView == null) {
                    holder = new ViewHolder();
                    view = View.inflate(CommonWordManagerActivity.this, R.layout.ihk_chat_item_common_word_manager, null);
                    holder.tv_delete_common_word = (TextView) view.findViewById(R.id.tv_delete_common_word);
                    holder.tv_edit_common_word = (TextView) view.findViewById(R.id.tv_edit_common_word);
                    holder.tv_cw_top_status = (TextView) view.findViewById(R.id.tv_cw_top_status);
                    holder.tv_cw = (TextView) view.findViewById(R.id.tv_cw);
                    holder.top_tag = view.findViewById(R.id.top_tag);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                //设置一些内容
                CommonWordListBean.Data data = commonWordsDatas.get(position);
                // Row styling depends on two flags: the app type and whether this entry is pinned.
                boolean isHfr = IHKChatApplication.getAppType() == AppType.TYPE_HFR;
                boolean top = data.isTop();
                //设置top_tag背景
                Drawable top_tag_bg = getResources().getDrawable(isHfr ? R.drawable.ihk_chat_hfr_top_tag : R.drawable.ihk_chat_hfzy_top_tag);
                holder.top_tag.setBackground(top_tag_bg);
                holder.top_tag.setVisibility(top ? View.VISIBLE : View.GONE);
                //置顶状态
                holder.tv_cw_top_status.setText(top ? "取消置顶" : "置顶");
                // HFR always uses its base color whatever the pin state. Otherwise a pinned row
                // gets black_aaa and an unpinned row the hfzy base color, so an unpinned hfzy row
                // shows the accent color.
                int statusColor = isHfr ? R.color.ihk_chat_hfr_base_color : (top ? R.color.black_aaa : R.color.ihk_chat_hfzy_base_color);
                holder.tv_cw_top_status.setTextColor(getResources().getColor(statusColor));
                //常用语内容
                String words = data.getWords();
                holder.tv_cw.setText(words);
                //常用语ID
                int id = data.getId();
                //编辑
                int editColor = isHfr ? R.color.black_aaa : R.color.ihk_chat_hfzy_base_color;
                holder.tv_edit_common_word.setTextColor(getResources().getColor(editColor));
                // New listeners are bound on every getView call, so a recycled row never keeps the
                // id, text or pin state of the entry it showed before. Each listener holds the pin
                // state as it was when the row was bound.
                holder.tv_delete_common_word.setOnClickListener(new BtnClickListener(ClickType.type_delete, words, id, top));
                holder.tv_edit_common_word.setOnClickListener(new BtnClickListener(ClickType.type_edit, words, id, top));
                holder.tv_cw_top_status.setOnClickListener(new BtnClickListener(ClickType.type_to_top, words, id, top));

                return view;
            }
        };
        lv_common_word_list.setAdapter(lv_adapter);
    }

    //从网络中获取数据
    private void getData() {
        // Without a network nothing is sent and no loading indicator appears, so the list keeps
        // its current contents.
        if (hasNetWork()) {
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("userPushToken", ChatAppUtils.getJpushID());
            params.put("page", "1");
            // Everything is requested as page 1 with a page size of 1000, so the screen shows at
            // most what the server returns for that one page.
            params.put("pageSize", "1000");
            // The current time in milliseconds makes each request's parameters differ from the
            // last.
            params.put("ct", System.currentTimeMillis() + "");
            params.put("usersId", ChatUserInfoUtils.getUserId());
            String url = IhkChatIpManager.getInstance().getCommonWordListUrl();
            ChatHttpHelper.obtain().get(url, params, new ChatExceptionHttpCallback<CommonWordListBean>() {
                @Override
                protected void render(CommonWordListBean bean) throws Exception {
                    // 10000 is the success code checked here and in top and delete. Any other
                    // value keeps the old list and shows a parse-failure toast.
                    if (bean.getResult() == 10000) {
                        List<CommonWordListBean.Data> data = bean.getData();
                        commonWordsDatas = data;
                        lv_adapter.notifyDataSetChanged();
                    } else {
                        ChatToastUtils.showShort("数据解析失败");
                    }
                    // Placed after both branches so the loading indicator is hidden whether or not
                    // the result code matched.
                    hideLoading();
                }

                @Override
                protected void renderError(String msg) throws Exception {
                    ChatToastUtils.showShort("数据请求失败");
                    hideLoading();
                }
            }, ExtraParam.createExtraParam("获取常用语列表"));
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        checkChange();
        super.onBackPressed();
    }

    @Override
    protected boolean checkTitleBack() {
        // The title-bar back path needs the same result handling as the system back key.
        checkChange();
        return super.checkTitleBack();
    }

    //如果有改变，会修改activity的返回值
    private void checkChange() {
        if (dataChange) {
            // If nothing changed, the result is left unset, so the caller gets RESULT_CANCELED
            // and can skip reloading.
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //在编辑界面编辑成功或者添加成功
        if (requestCode == 100 && resultCode == 101) {
            dataChange = true;
            getData();
        }
    }

    //置顶
    private void top(int id, String works, boolean top) {
        if (hasNetWork()) {
            String url = IhkChatIpManager.getInstance().getEditCommonWordUrl();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(id));
            map.put("works", works);
            // The flag sent is the inverse of the current state. A row shown as pinned (top true)
            // sends 0, and an unpinned row sends 1.
            map.put("top", String.valueOf(top ? 0 : 1));
            map.put("userPushToken", ChatAppUtils.getJpushID());
            ChatHttpHelper.obtain().get(url, map, new ChatExceptionICallback() {
                @Override
                protected void renderError(String msg) throws Exception {
                    ChatToastUtils.showShort(top ? "取消置顶失败" : "置顶失败");
                    hideLoading();
                }

                @Override
                protected void render(String msg, JSONObject jsonObj) throws Exception {
                    // optInt returns 0 when "result" is missing, so a reply without that key is
                    // treated as a failure.
                    if (jsonObj.optInt("result") == 10000) {
                        dataChange = true;
                        ChatToastUtils.showShort(top ? "取消置顶成功" : "置顶成功");
                        // On success the list is refetched rather than patched locally, so pin
                        // order comes from the server.
                        getData();
                    } else {
                        ChatToastUtils.showShort(top ? "取消置顶失败" : "置顶失败");
                    }
                }
            }, ExtraParam.createExtraParam("编辑常用语"));
        }
    }

    //删除指定id和内容的常用语
    private void delete(int id, String works) {
        if (hasNetWork()) {
            String deleteCommonWordUrl = IhkChatIpManager.getInstance().getDeleteCommonWordUrl();
            HashMap<String, String> map = new HashMap<>();
            // Only this row's single id is sent, as a decimal string, under the "ids" key.
            map.put("ids", String.valueOf(id));
            map.put("works", works);
            map.put("userPushToken", ChatAppUtils.getJpushID());
            ChatHttpHelper.obtain().get(deleteCommonWordUrl, map, new ChatExceptionICallback() {
                @Override
                protected void render(String msg, JSONObject jsonObj) throws Exception {
                    // Unlike top, this uses getInt, which throws a JSONException if "result" is
                    // absent instead of defaulting to 0.
                    int result = jsonObj.getInt("result");
                    if (result == 10000) {
                        dataChange = true;
                        ChatToastUtils.showShort("删除成功");
                        getData();
                    } else {
                        ChatToastUtils.showShort("删除失败");
                    }
                    // The loading indicator is hidden after both success and failure replies.
                    hideLoading();
                }

                @Override
                protected void renderError(String msg) throws Exception {
                    ChatToastUtils.showShort("删除失败");
                    hideLoading();
                }
            }, ExtraParam.createExtraParam("删除常用语"));
        }
    }

    /**
     * Each constant's label is used only in the fallback toast at the end of
     * BtnClickListener.onClick.
     */
    private enum ClickType {
        type_delete("删除"), type_to_top("置顶"), type_edit("编辑");

        private String name;

        ClickType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    //按钮的监听--置顶、编辑和删除
    private class BtnClickListener implements View.OnClickListener {
        /**
         * These fields are a snapshot of the row's values taken at bind time and passed unchanged
         * to delete, top or the editor.
         */
        private final ClickType clickType;
        private final String text;
        private final int id;
        private final boolean isTop;

        public BtnClickListener(ClickType clickType, String text, int id, boolean isTop) {
            this.clickType = clickType;
            this.text = text;
            this.id = id;
            this.isTop = isTop;
        }

        @Override
        public void onClick(View v) {
            String messageText = null;
            String action = null;
            // The dialog options are built up front even though the edit branch returns before any
            // dialog is shown.
            NormalDialogOption option = new NormalDialogOption();
            option.affirmBtnText = "是";
            option.cancelBtnText = "否";
            option.canCancelOutSide = false;
            option.affirmBtnColor = ChatAppUtils.getAppBaseColor();
            //弹出一个对话框确定一下,然后置顶/编辑或删除
            if (clickType == ClickType.type_to_top) {
                messageText = isTop ? "是否取消置顶？" : "是否置顶此条常用语？";
                // Action strings must match the case labels in onResult below, or a confirmed
                // choice does nothing.
                action = "top";
            } else if (clickType == ClickType.type_delete) {
                action = "deletePerson";
                messageText = "是否删除此条常用语？";
            } else if (clickType == ClickType.type_edit) {
                // Editing skips the confirmation dialog and opens the editor at once, passing
                // false plus the id, text and pin state. It shares request code 100 with adding.
                AddCommonWordActivity.startActivityForResult(CommonWordManagerActivity.this, false, 100, id, text, isTop);
                return;
            }
            if (!TextUtils.isEmpty(messageText) && !TextUtils.isEmpty(action)) {
                DialogUtils.getInstance().showDialog(CommonWordManagerActivity.this, action, messageText, option, new DialogUtils.NormalDialogCallBack() {

                    @Override
                    public void onResult(String action, boolean cancel) {
                        // The request is sent only when the dialog reports it was not cancelled.
                        // The action string handed back picks between delete and top.
                        if (cancel == false) {
                            switch (action) {
                                case "deletePerson":
                                    delete(id, text);
                                    break;
                                case "top":
                                    top(id, text, isTop);
                                    break;
                            }
                        }
                    }
                });
            } else {
                ChatToastUtils.showShort(clickType.getName() + " " + text);
            }
        }
    }

    /**
     * One holder is created per inflated row and stored with setTag, so recycled rows skip
     * repeated findViewById lookups.
     */
    private class ViewHolder {
        public TextView tv_delete_common_word;//删除
        public TextView tv_edit_common_word;//编辑
        public TextView tv_cw_top_status;//置顶按钮
        public TextView tv_cw;//常用语的内容
        public View top_tag;//置顶tag
    }
}
