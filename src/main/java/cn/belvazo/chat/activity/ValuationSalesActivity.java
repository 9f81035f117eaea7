/*
 * Lets a customer rate a sales agent with stars, selectable tags and a comment, and then submit
 * the rating. initData leaves unless ChatAppUtils.isHFZY() is true and a non-blank "userId" extra
 * is present. It then waits 210 ms before getData loads the user from the local database, and that
 * callback triggers the tag list request. Each result re-renders through updateUserInfo.
 * checkHeight sizes the scroll area to the root minus the title bar. It detaches the global layout
 * listener while it changes layout params and re-adds it through a handler message 200 ms later,
 * so its own relayout does not call it again at once. A successful submit swaps the form for a
 * success panel.
 */
package cn.belvazo.chat.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.SaleTagListInfo;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.chat.view.autoTag.AutoTagItemClickListener;
import cn.belvazo.chat.view.autoTag.AutoTagManager;
import cn.belvazo.chat.view.autoTag.AutoTagStyle;
import cn.belvazo.chat.view.autoTag.AutoTagTextAdapter;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the global layout listener, added to rel_root only through handler message 1.
 */
public class ValuationSalesActivity extends MyBaseLoadingActivity implements ViewTreeObserver.OnGlobalLayoutListener{

    private String userId;
    private RelativeLayout rel_root, rel_valuation_success;
    private EditText et_comment;
    private ChatCircleImageView civ_avatar;
    private TextView tv_user_name, tv_department;
    private LinearLayout ll_root, ll_tag, ll_star;
    private TextView tv_star;
    /**
     * Once true, checkHeight keeps the form hidden on every later layout pass.
     */
    private boolean valuationSuccess = false;
    private RelativeLayout rel_scroll_root;

    private AutoTagManager autoTagManager;

    private ChatListBean chatListBean;
    /**
     * Starts empty, so the first render after the database lookup shows no tags. It is replaced
     * when the server list arrives.
     */
    private List<SaleTagListInfo.DataBean> tagList = new ArrayList<>();//标签列表

    /**
     * Zero-based index of the chosen star: 4 is the fifth star, shown as "5.0分" and sent as reSer
     * 5.
     */
    private int star = 4;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_valuation_sales;
    }

    @Override
    public void initData() {


        if (!ChatAppUtils.isHFZY()) {
            finish();
            return;
        }

        userId = getIntent().getStringExtra("userId");
        if (ChatStringUtils.isTrimEmpty(userId)) {
            ChatToastUtils.showShort("用户不存在");
            finish();
            return;
        }

        setText(R.id.tv_title_bar_title, "评价经纪");
        et_comment = findViewById(R.id.et_comment);

        civ_avatar = findViewById(R.id.civ_avatar);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_department = findViewById(R.id.tv_department);
        ll_root = findViewById(R.id.ll_root);
        ll_tag = findViewById(R.id.ll_tag);
        ll_star = findViewById(R.id.ll_star);
        tv_star = findViewById(R.id.tv_star);
        rel_root = findViewById(R.id.rel_root);

        setOnClickList(new int[]{R.id.tv_submit, R.id.tv_back_to_chat});

        // Marks that the next layout pass, such as the keyboard opening, must not resize.
        // Returning false leaves normal focus and keyboard handling to the EditText.
        et_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁止刷新
                showSoft = true;
                return false;
            }
        });
        et_comment.setHintTextColor(Color.parseColor("#D1D2D3"));

        // Before the first layout pass, view heights read as 0. The later onGlobalLayout call
        // repeats the sizing with real heights.
        checkHeight(false);

        // Runs after the 200 ms listener registration scheduled by checkHeight.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 210);

    }

    private boolean showSoft = false;


    //设置弹窗需要显示的高度时机
    private synchronized void checkHeight(boolean showData) {

        // A touch on the comment box skips exactly one call, and the flag resets. The listener
        // stays attached in this case, so the next layout pass resizes again.
        if (showSoft) {
            showSoft = false;
            return;
        }
        rel_scroll_root = findViewById(R.id.rel_scroll_root);
        rel_valuation_success = findViewById(R.id.rel_valuation_success);

        // Removed before changing layout params so this relayout does not fire the listener.
        // Message 1 re-adds it.
        rel_root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LinearLayout rel_title_bar_title = findViewById(R.id.rel_title_bar_title);

        ScrollView tv_content = findViewById(R.id.rel_scroll);

        int height;
        // Example: a 1400 px root with a 150 px title bar gives a 1250 px container.
        height = rel_root.getHeight() - rel_title_bar_title.getHeight();

        RelativeLayout.LayoutParams pt = (RelativeLayout.LayoutParams) rel_scroll_root.getLayoutParams();
        pt.height = height;
        rel_scroll_root.setLayoutParams(pt);

        RelativeLayout.LayoutParams tv_content_pt = (RelativeLayout.LayoutParams) tv_content.getLayoutParams();
        tv_content_pt.width = ScreenUtils.getScreenWidth();
        // The scroll view is 86 dp shorter than its container. At 3x density, a 1250 px container
        // gives 1250 - 258 = 992 px.
        tv_content_pt.height = pt.height - ChatDensityUtil.dip2px(43 * 2);
        tv_content.setLayoutParams(tv_content_pt);


        // Only calls with showData reveal the form. valuationSuccess then overrides it to GONE.
        if (showData) {
            rel_scroll_root.setVisibility(View.VISIBLE);
        }

        if (valuationSuccess) {
            rel_scroll_root.setVisibility(View.GONE);
        }
        // Dropping any pending message first means repeated calls leave only one re-registration
        // queued.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Created during activity construction, so it handles messages on the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(rel_root != null && rel_root.getViewTreeObserver() != null){
                        rel_root.getViewTreeObserver().addOnGlobalLayoutListener(ValuationSalesActivity.this);
                    }
                    break;
            }

        }
    };


    @Override
    protected void onDestroy() {
        // Detaches the layout listener before the views go away.
        if(rel_root != null && rel_root.getViewTreeObserver() != null)
        rel_root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroy();
    }

    private void getData() {

        // The callback stores the user, starts the tag request and renders once with whatever tags
        // are present.
        ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(userId, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean chatListBean) {
                ValuationSalesActivity.this.chatListBean = chatListBean;
                getSalesTagList();
                updateUserInfo();
            }
        });

    }

    private void getSalesTagList() {

        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getEvaluationTagsEumUrl(), null,
                new ChatExceptionHttpCallback<SaleTagListInfo>() {
                    @Override
                    protected void renderError(String msg) throws Exception {
                        ChatToastUtils.showShort("获取数据失败");
                    }

                    @Override
                    protected void render(SaleTagListInfo bean) throws Exception {
                        if(bean != null){
                            // Only result "10000" counts as success. Other results toast the
                            // server's message.
                            if ("10000".equals(bean.getResult())) {
                                tagList = bean.getData();
                                if (tagList == null)
                                    tagList = new ArrayList<>();
                                updateUserInfo();
                            } else {
                                ChatToastUtils.showShort(bean.getMsg());
                            }
                        }else{
                            ChatToastUtils.showShort("获取数据失败");
                        }
                    }

                    @Override
                    public String encodeResult(String s) {
                        return replaceToObj(s);
                    }

                },ExtraParam.createExtraParam("获取评价经纪人的标签列表"));

    }


    private void updateUserInfo() {
        // With no user, the page body stays hidden because ll_root is never made visible.
        if (chatListBean == null) {
            ChatToastUtils.showShort("用户不存在");
            return;
        }

        ChatAppUtils.loadAvatar(this, civ_avatar, chatListBean.getPhoto());
        tv_user_name.setText((chatListBean.getUserName()));
        tv_department.setText((ChatStringUtils.replaceNull(chatListBean.getDepartment())));

        ll_root.setVisibility(View.VISIBLE);

        setTagList();
        // Reapplies the current star so a choice made before a later re-render is kept.
        setStar(star);

        checkHeight(true);
    }


    public void setTagList() {

        // The tag manager is built on first use and then only given new lists.
        if (autoTagManager == null)
            initTagManager();

        autoTagManager.setTagList(tagList);
    }



    private void setStar(int star) {
        // The index i counts every child, so only ImageViews get a listener and a colour. Example:
        // with five star images and star 2, images 0–2 turn red, 3–4 grey, and the text reads
        // "3.0分". Listeners are re-created on each call.
        for (int i = 0; i < ll_star.getChildCount(); i++) {
            if (ll_star.getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) ll_star.getChildAt(i);
                iv.setOnClickListener(new StarClickListener(i));
                iv.setBackgroundResource(i <= star ? R.drawable.ihk_chat_red_star : R.drawable.ihk_chat_gray_star);
            }
        }

        this.star = star;
        tv_star.setText((star + 1) + ".0分");
    }


    @Override
    public void onGlobalLayout() {
        checkHeight(true);
    }


    private class StarClickListener implements View.OnClickListener {

        /**
         * Zero-based position of the tapped star, passed to setStar.
         */
        private int star;

        public StarClickListener(int star) {
            this.star = star;
        }

        @Override
        public void onClick(View v) {
            setStar(star);
        }
    }

    private void initTagManager() {

        // Selected tags are white text on the select drawable, unselected ones dark text on the
        // unselect drawable. Tag rows are capped at 10 lines.
        AutoTagStyle autoTagStyle = new AutoTagStyle();
        autoTagStyle.setTextViewBackgroundResource(R.drawable.ihk_chat_sales_tag_select);
        autoTagStyle.setTextPaddingLeft(ChatDensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingRight(ChatDensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingTop(ChatDensityUtil.dip2px(2));
        autoTagStyle.setTextPaddingBottom(ChatDensityUtil.dip2px(2));
        autoTagStyle.setTextColor(Color.parseColor("#ffffff"));
        autoTagStyle.setTextSize(12);
        autoTagStyle.setTagViewOffsetRight(ChatDensityUtil.dip2px(5));

        autoTagStyle.setUnSelectTextColor(Color.parseColor("#222222"));
        autoTagStyle.setTextViewUnSelectBackgroundResource(R.drawable.ihk_chat_sales_tag_un_select);


        autoTagManager = new AutoTagManager(this).setAutoTagItemClickListener(new AutoTagItemClickListener<SaleTagListInfo.DataBean>() {
            @Override
            public void onItemClick(SaleTagListInfo.DataBean itemObj) {
                // Selection state lives on the bean itself. That is how submitComment later finds
                // the selected tags through getTagList.
                itemObj.setSelect(!itemObj.isSelect());
                autoTagManager.updateUI();
            }
        }).setMaxLine(10).setAutoTagTextAdapter(new AutoTagTextAdapter<SaleTagListInfo.DataBean>() {
            @Override
            public String getShowText(SaleTagListInfo.DataBean itemObj) {
                return itemObj.getDesc();
            }

            @Override
            public boolean isSelect(SaleTagListInfo.DataBean itemObj) {
                return itemObj.isSelect();
            }
        }).setAutoTagStyle(autoTagStyle).setTagList(null).bind(ll_tag);

    }


    private void submitComment() {

        // Guards against a negative rating index.
        if (star < 0) {
            ChatToastUtils.showShort("请选择评分");
            return;
        }

        Map<String, String> map = ChatAppUtils.getParamMap();

        map.put("salesId", userId);
        map.put("customerId", ChatUserInfoUtils.getUserId());

        // Joins the values of the selected tags with commas. For example, selected values "a" and
        // "c" give "a,c". The comma is added only once tags is non-blank.
        String tags = "";
        List<SaleTagListInfo.DataBean> tagList = autoTagManager.getTagList();
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).isSelect()) {
                    if (ChatStringUtils.isNotTrimEmpty(tags))
                        tags += ",";

                    tags += tagList.get(i).getValue();
                }
            }
        }

        map.put("tags", tags);
        // Converts the zero-based index to a 1–5 score.
        map.put("reSer", String.valueOf(star + 1));
        map.put("evaluate", et_comment.getText().toString());

        showLoading();

        ChatHttpHelper.obtain().post(IhkChatIpManager.getInstance().getSubmitCommentUrl(), map,
                new ChatExceptionHttpCallback<BaseResult>() {
                    @Override
                    protected void renderError(String msg) throws Exception {
                        hideLoading();
                        ChatToastUtils.showShort("获取数据失败");
                    }

                    @Override
                    protected void render(BaseResult bean) throws Exception {
                        if(bean != null){
                            if ("10000".equals(bean.getResult())) {
                                // On success, the form is hidden, the success panel is shown and
                                // RESULT_OK is returned. valuationSuccess keeps the form hidden on
                                // later layout passes.
                                valuationSuccess = true;

                                rel_scroll_root.setVisibility(View.GONE);

                                rel_valuation_success.setVisibility(View.VISIBLE);

                                setResult(RESULT_OK);
                            } else {
                                ChatToastUtils.showShort(bean.getMsg());
                            }
                        }else{
                            ChatToastUtils.showShort("获取数据失败");
                        }
                        // Loading is hidden for every render outcome, including failures.
                        hideLoading();
                    }

                    @Override
                    public String encodeResult(String s) {
                        return replaceToObj(s);
                    }

                },ExtraParam.createExtraParam("客户提交评价"));
    }

    @Override
    protected void onClick(View v) {
        if(v.getId() == R.id.tv_submit){
            submitComment();
        }else if(v.getId() == R.id.tv_back_to_chat){
            finish();
        }
    }
}
