/*
 * Shows one customer's appraisal of the signed-in user. initData checks the launch conditions and
 * binds the views, then getData requests the appraisal with the current user as salesId and the
 * customer from the intent. A successful reply is stored in dataBean and drawn by updateUserInfo.
 * That method fills the avatar, name, time and comment, splits the comma-separated tags into
 * tagList for an AutoTagManager built on first use, and colours the star row from the score.
 */
package cn.belvazo.chat.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.AppraiseDetailData;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.chat.view.autoTag.AutoTagManager;
import cn.belvazo.chat.view.autoTag.AutoTagStyle;
import cn.belvazo.chat.view.autoTag.AutoTagTextAdapter;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppraiseDetailActivity extends MyBaseLoadingActivity {
    private ChatCircleImageView civ_avatar;
    private LinearLayout ll_content;
    private TextView tv_user_name;
    private TextView tv_time;
    private TextView tv_star;
    private LinearLayout ll_star;
    private TextView tv_comment;
    private LinearLayout ll_tag;
    private String userId;
    TextView tv_title_bar_title;
    private AutoTagManager autoTagManager;
    private List<String> tagList = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_appraise_detail;
    }

    @Override
    public void initData() {
        // When ChatAppUtils.isHFZY() is true, the screen closes before any view is bound or
        // request is sent.
        if (ChatAppUtils.isHFZY()) {
            finish();
            return;
        }
        userId = getIntent().getStringExtra("userId");
        // A missing or blank userId extra also closes the screen, because the request needs it as
        // customerId.
        if (ChatStringUtils.isTrimEmpty(userId)) {
            finish();
            return;
        }
        tv_title_bar_title = findViewById(R.id.tv_title_bar_title);
        tv_title_bar_title.setVisibility(View.VISIBLE);
        tv_title_bar_title.setText("评价详情");
        tv_title_bar_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        civ_avatar = findViewById(R.id.civ_avatar);
        ll_content = findViewById(R.id.ll_content);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_time = findViewById(R.id.tv_time);
        tv_star = findViewById(R.id.tv_star);
        ll_star = findViewById(R.id.ll_star);
        tv_comment = findViewById(R.id.tv_comment);
        ll_tag = findViewById(R.id.ll_tag);
        // The views must be found before getData runs, because the response callback writes
        // straight into them.
        getData();
    }

    /**
     * Set only by a successful response; until then it is null, and updateUserInfo does nothing
     * while it stays null.
     */
    private AppraiseDetailData.DataBean dataBean;

    private void updateUserInfo() {
        if (dataBean == null) {
            return;
        }
        // The content area is made visible only once data has arrived.
        ll_content.setVisibility(View.VISIBLE);
        ChatAppUtils.loadAvatar(AppraiseDetailActivity.this,civ_avatar,dataBean.getPhoto());
        tv_user_name.setText(dataBean.getUserName());
        tv_time.setText(dataBean.getCreateDateFormat());
        tv_comment.setText(dataBean.getEvaluate());
        // The server score counts from 1, but star is a 0-based index, so a reSer of 4 gives a
        // star of 3.
        star = dataBean.getReSer() - 1;
        // Cleared first, so a repeated draw does not keep the previous tags.
        tagList.clear();
        String tags = dataBean.getTags();
        if (ChatStringUtils.isNotTrimEmpty(tags)) {
            // "a,b" gives two tags and "a,,b" keeps an empty middle tag, while String.split drops
            // trailing empty pieces.
            String[] split = tags.split(",");
            for (int i = 0; i < split.length; i++) {
                tagList.add(split[i]);
            }
        }
        setTagList();
        setStar(star);
    }

    public void setTagList() {
        // The tag manager is built lazily on the first call and then reused by later calls.
        if (autoTagManager == null) {
            initTagManager();
        }
        autoTagManager.setTagList(tagList);
    }

    /**
     * Starts at 4, which setStar would draw as five lit stars labelled 5.0.
     */
    private int star = 4;

    private void setStar(final int star) {
        // Every child is visited, but only ImageViews are recoloured, and the index counts all
        // children. With a star of 3, children 0 to 3 get the red drawable, the rest get gray, and
        // the label reads 4.0.
        for (int i = 0; i < ll_star.getChildCount(); i++) {
            if (ll_star.getChildAt(i) instanceof ImageView) {
                ((ImageView) ll_star.getChildAt(i)).setBackgroundResource(i <= star ? R.drawable.ihk_chat_red_star : R.drawable.ihk_chat_gray_star);
            }
        }
        this.star = star;
        tv_star.setText((star + 1) + ".0");
    }

    private void initTagManager() {

        final AutoTagStyle autoTagStyle = new AutoTagStyle();
        autoTagStyle.setTextViewBackgroundResource(R.drawable.ihk_chat_sales_tag_gray);
        autoTagStyle.setTextPaddingLeft(ChatDensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingRight(ChatDensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingTop(ChatDensityUtil.dip2px(2));
        autoTagStyle.setTextPaddingBottom(ChatDensityUtil.dip2px(2));
        autoTagStyle.setTextColor(Color.parseColor("#aaaaaa"));
        autoTagStyle.setTextSize(12);
        autoTagStyle.setTagViewOffsetRight(ChatDensityUtil.dip2px(8));
        autoTagStyle.setTagViewOffsetLeft(0);

        // Allows at most 10 lines of tags, each showing its string unchanged, and binds to ll_tag
        // with no list until setTagList supplies one.
        autoTagManager = new AutoTagManager<String>(AppraiseDetailActivity.this)
                .setMaxLine(10)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<String>() {
                    @Override
                    public String getShowText(String data) {
                        return data;
                    }
                })
                .setAutoTagStyle(autoTagStyle)
                .setTagList(null)
                .bind(ll_tag);
    }

    /**
     * 获取评价详情
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("salesId", ChatUserInfoUtils.getUserId());
        params.put("customerId", userId);
        // ct carries the current time in milliseconds, so each request's query differs.
        params.put("ct", System.currentTimeMillis() + "");
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getAppraiseDetailUrl(), params, new ChatExceptionHttpCallback<AppraiseDetailData>() {
            @Override
            protected void renderError(String msg) throws Exception {
                ChatToastUtils.showShort("数据获取失败");
            }

            @Override
            protected void render(AppraiseDetailData data) throws Exception {
                // Success is the string "10000" in result. Any other value toasts the server
                // message and leaves the screen as it was.
                if (data.getResult().equals("10000")) {
                    dataBean = data.getData();
                    updateUserInfo();
                } else {
                    ChatToastUtils.showShort(data.getMsg());
                    return;
                }
            }
        }, ExtraParam.createExtraParam("获取用户评价"));
    }

}
