/*
 * Drives the common-word panel inside the chat bottom bar: it finds the panel views under
 * ll_bottom, styles and sizes them, and fills a ListView from a list of word entries. The
 * constructor runs init, which wires the listeners, sets the panel height and then calls
 * getCommonWordList at once. The words come either from the chat page config's common problem
 * list, when isCommonProblem is true, or from an HTTP request. Both callbacks replace the shared
 * commonWordsDatas field and notify lv_adapter, which reads that same field. A tapped item passes
 * its word to onWordClick, which does nothing here and can be overridden.
 */
package cn.belvazo.chat.utils.btm;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.AddCommonWordActivity;
import cn.belvazo.chat.activity.CommonWordManagerActivity;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.chat.bean.CommonWordListBean;
import cn.belvazo.chat.interfaces.CommonWordCallback;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用语布局控制
 */
public class CommonWordUtil implements View.OnClickListener {
    private IHKChatActivity activity;
    private LinearLayout ll_bottom;
    private LinearLayout layout_common_word;
    private ListView listView;
    private BaseAdapter lv_adapter;
    /**
     * Stays null until the first successful load; the adapter reports zero rows while it is null.
     */
    private List<CommonWordListBean.Data> commonWordsDatas;


    /**
     * Only GONE counts as hidden, so a VISIBLE or INVISIBLE panel reports true.
     */
    public boolean isShowing() {
        if (layout_common_word != null && layout_common_word.getVisibility() != View.GONE) {
            return true;
        }
        return false;
    }

    /**
     * Sets the panel height to the stored soft keyboard height so the panel takes the keyboard's
     * place. If nothing usable is stored, it falls back to a third of the screen, for example 1920
     * px gives 640 px. New FrameLayout params replace the panel's current params.
     */
    public void updateLayoutParam() {
        if (layout_common_word != null) {
            int hight = ChatSPUtil.getInt("key_soft_key_board_height");
            // A stored value of 0 is treated as "no height recorded".
            if (hight == 0) hight = (int) (ScreenUtils.getScreenHeight() / 3.0f);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.height = hight;
            layout_common_word.setLayoutParams(layoutParams);
        }
    }

    /**
     * The fields must be set before init runs, because init reads ll_bottom and activity right
     * away.
     */
    public CommonWordUtil(IHKChatActivity activity, LinearLayout ll_bottom, BtmLayoutManager btmLayoutManager) {
        this.activity = activity;
        this.ll_bottom = ll_bottom;
        init();
    }

    /**
     * Order matters here: layout_common_word is looked up before it is styled and sized, and
     * lv_adapter is assigned before getCommonWordList, whose callbacks call notifyDataSetChanged
     * on it.
     */
    private void init() {

        ll_bottom.findViewById(R.id.ll_common_word_add).setOnClickListener(this);
        ll_bottom.findViewById(R.id.ll_common_word_manager).setOnClickListener(this);
        layout_common_word = (LinearLayout) ll_bottom.findViewById(R.id.layout_common_word);

        ((ImageView) ll_bottom.findViewById(R.id.iv_common_word_add))
                .setBackgroundResource(ChatAppUtils.isHFR() ? R.drawable.ihk_chat_add_word_org : R.drawable.ihk_chat_add_word);
        ((TextView) ll_bottom.findViewById(R.id.tv_common_word_add)).setTextColor(
                IHKChatApplication.getContext().getResources().getColor(
                        ChatAppUtils.isHFR() ? R.color.ihk_chat_hfr_base_color : R.color.text_black));

        ((ImageView) ll_bottom.findViewById(R.id.iv_common_word_manager))
                .setBackgroundResource(ChatAppUtils.isHFR() ? R.drawable.ihk_chat_word_manage_org : R.drawable.ihk_chat_word_manager);
        ((TextView) ll_bottom.findViewById(R.id.tv_common_word_manager)).setTextColor(
                IHKChatApplication.getContext().getResources().getColor(
                        ChatAppUtils.isHFR() ? R.color.ihk_chat_hfr_base_color : R.color.text_black));


        listView = (ListView) ll_bottom.findViewById(R.id.lv_common_word);
        // Common-problem mode shows the separator lines, hides the add and manage bar, gives the
        // panel a fixed grey background, drops list dividers and adds 10 dp of padding above and
        // below the list.
        if(isCommonProblem()){
            ll_bottom.findViewById(R.id.view_common_word_bottom_line).setVisibility(View.VISIBLE);
            ll_bottom.findViewById(R.id.ll_common_word_bottom).setVisibility(View.GONE);
            ll_bottom.findViewById(R.id.view_common_word_top_line).setVisibility(View.VISIBLE);

            layout_common_word.setBackgroundColor(Color.parseColor("#f6f6f6"));

            listView.setDivider(null);
            listView.setDividerHeight(0);

            int padding = ChatDensityUtil.dip2px(10);
            listView.setPadding(0,padding,0,padding);
        }else{
            layout_common_word.setBackgroundColor(layout_common_word.getContext().getResources().getColor(R.color.ihk_chat_white));
        }

        // The adapter is stored in lv_adapter as it is set, so the load callbacks can refresh the
        // list later.
        listView.setAdapter(lv_adapter=new BaseAdapter() {
            @Override
            public int getCount() {
                return commonWordsDatas == null ? 0 : commonWordsDatas.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder holder;
                // Recycled rows keep their ViewHolder in the view tag, so each row is inflated
                // only once.
                if (view == null) {
                    holder = new ViewHolder();
                    view = View.inflate(activity, R.layout.ihk_chat_item_common_word, null);
                    holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // The position indexes commonWordsDatas directly, which is valid because getCount
                // reads its size from the same list.
                String content = commonWordsDatas.get(i).getWords();
                holder.tv_content.setText(content);
                return view;
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position maps to the same list that the adapter draws, so the word
                // passed on is the one shown in the tapped row.
                onWordClick(commonWordsDatas.get(i).getWords());
            }
        });
        updateLayoutParam();
        getCommonWordList();
    }

    @Override
    public void onClick(View view) {
        // Both the add screen and the manager screen are started with request code 102.
        if (view.getId() == R.id.ll_common_word_add) {
            AddCommonWordActivity.startActivityForResult(activity, true, 102);
        } else if (view.getId() == R.id.ll_common_word_manager) {

            Intent intent = new Intent(activity, CommonWordManagerActivity.class);
            activity.startActivityForResult(intent,102);
        }
    }

    /**
     * Empty here; item taps and WordClick both end up in this method.
     */
    protected void onWordClick(String word) {
    }

    private class ViewHolder {
        public TextView tv_content;
    }


    /**
     * Holds one word and forwards it to onWordClick when the view it is attached to is clicked.
     */
    private class WordClick implements View.OnClickListener {
        private String word;

        public WordClick(String word) {
            this.word = word;
        }

        @Override
        public void onClick(View view) {
            onWordClick(word);
        }
    }

    /**
     *  常用问题 或者 常用语
     */
    private boolean isCommonProblem(){
        return ChatAppUtils.isHFZY();
    }
    /**
     * 获取常用语列表
     */
    public void getCommonWordList() {

        // In common-problem mode the HTTP request never runs. If the page config is null, nothing
        // loads and the list keeps its current contents.
        if(isCommonProblem()){
            if(ChatSDKManager.getInstance().getChatPageConfig()!=null){

                ChatSDKManager.getInstance().getChatPageConfig().getCommonProblemList(new CommonWordCallback() {
                    @Override
                    public void onSuccess(List<String> data) {
                        // Each string is wrapped in a Data entry that has only its words set. For
                        // example, ["a","b"] becomes two rows showing "a" and "b".
                        if(data!=null){
                            List<CommonWordListBean.Data> result = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                CommonWordListBean.Data problemItem = new CommonWordListBean.Data();
                                problemItem.setWords(data.get(i));
                                result.add(problemItem);
                                commonWordsDatas = result;
                                lv_adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Failures are ignored, so the list stays as it was.
                    @Override
                    public void onError(String msg) {

                    }
                });
            }
            return;
        }

        // Page 1 with a page size of 1000 asks for up to 1000 entries in a single request. ct
        // holds the current time in milliseconds, so it changes on every call.
        Map<String,String> params = new HashMap<String, String>();
        params.put("userPushToken",ChatAppUtils.getJpushID());
        params.put("page","1");//第几页
        params.put("pageSize","1000");//一页的条数
        params.put("ct",System.currentTimeMillis() + "");

        String url= IhkChatIpManager.getInstance().getCommonWordListUrl();

        ChatHttpHelper.obtain().get(url,params, new ChatExceptionHttpCallback<CommonWordListBean>() {

            // Errors are ignored and the list keeps its previous contents.
            @Override
            protected void renderError(String msg) throws Exception {
            }

            @Override
            protected void render(CommonWordListBean response) throws Exception {
                // The list is replaced only when the result code is 10000 and the data is
                // non-empty. An empty or null list leaves the old entries on screen.
                if(response.getResult()==10000) {
                    List<CommonWordListBean.Data> data = response.getData();
                    if(data!=null&&!data.isEmpty()) {
                        //更新常用语显示
                        commonWordsDatas = data;
                        lv_adapter.notifyDataSetChanged();
                    }
                }

            }
        }, ExtraParam.createExtraParam("获取常用语列表"));
    }
}
