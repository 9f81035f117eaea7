/*
 * Shows one message fetched by its id. getBundle reads the id and read flag from the intent and
 * requests the message only when the id is not -1. A response with result 10000 and non-null data
 * goes to setView. setView fills the injected views, stores the item as the tag of the go row, and
 * builds either a text body or a text-plus-image body. Taps on the go row or the image read that
 * tag and forward the jump fields to MyCallBack.jumpTZ. finish reports RESULT_OK when the message
 * was unread.
 */
package com.brarinor.znzf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.AppActivity;
import com.brarinor.znzf.bean.MsgDetailBean;
import com.brarinor.znzf.utils.CheckAuthUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 消息详情页
 * */
@Deprecated
public class MessageDetailActivity extends AppActivity {
    @ViewInject(R.id.tv_title_bar_title)
    TextView tv_title_bar_title;
    @ViewInject(R.id.tv_msg_detail_date)
    TextView tv_msg_detail_date;
    @ViewInject(R.id.tv_msg_detail_typeName)
    TextView tv_msg_detail_typeName;
    @ViewInject(R.id.ll_msg_detail_content)
    LinearLayout ll_msg_detail_content;

    @ViewInject(R.id.ll_msg_detail_go)
    LinearLayout ll_msg_detail_go;

    /**
     * -1 marks "no id"; it is both the default and the value that blocks fetch.
     */
    private int id = -1;

    /**
     * Defaults to false when the extra is absent, which makes finish report RESULT_OK.
     */
    private boolean isRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();
    }

    private void getBundle() {
        // When the intent has no extras at all, no request is made and the content area stays
        // empty.
        if (getIntent().getExtras() != null) {
            id = getIntent().getIntExtra("id", -1);
            isRead = getIntent().getBooleanExtra("isRead", false);
            if (id != -1) {
                fetch();
            }
        }
    }

    private void fetch() {
        get(getUrl(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String result = responseInfo.result;
                LogUtils.i(result);
                // Any parse or view error is caught and printed, leaving the page as it was.
                try {
                    MsgDetailBean bean = gson.fromJson(result, MsgDetailBean.class);
                    // The result code is compared as an int here, and a null data block is
                    // ignored.
                    if (bean != null && bean.getResult() == 10000) {
                        if(bean.getData()!=null) {
                            setView(bean.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });
    }

    private String getUrl() {
        // urlparam receives the base URL plus the MD5 value, and the message id is appended after
        // its output.
        return WebViewActivity.urlparam(this, IP.getUsersMessageById + MD5Utils.md5("ihkapp_web")) + "&templeteMessageId=" + id;
    }

    private void setView(final MsgDetailBean.DataBean item) {
        showContent();
        // onClick reads this tag, and the image click depends on it too, since it forwards the go
        // row itself.
        ll_msg_detail_go.setTag(item);
        tv_msg_detail_typeName.setText(item.getMsgTypeName());
        tv_msg_detail_date.setText(item.getRegDate());
        // The go row is hidden when the jump type is null, empty or "NOT"; any other value, such
        // as "HTXQ", shows it.
        ll_msg_detail_go.setVisibility((item.getJumpType() == null || item.getJumpType().isEmpty() || item.getJumpType().equals("NOT")) ? View.GONE : View.VISIBLE);
        // Without an image the body is a single EditText. A null key listener blocks editing,
        // while setTextIsSelectable still lets the user select and copy the text.
        if (item.getImageUrl() == null || item.getImageUrl().isEmpty()) {
            EditText tv_msg_detail_content = new EditText(this);
            tv_msg_detail_content.setKeyListener(null);
            tv_msg_detail_content.setTextIsSelectable(true);
            tv_msg_detail_content.setBackground(null);
            tv_msg_detail_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv_msg_detail_content.setLineSpacing(10, 1);
            tv_msg_detail_content.setTextColor(Color.parseColor("#888888"));
            tv_msg_detail_content.setText(item.getContent());
            ll_msg_detail_content.addView(tv_msg_detail_content);
        } else {
            // With an image URL but a null or empty position, the method returns before adding
            // anything, so the content area stays empty.
            if(item.getPicPosition()==null||item.getPicPosition().isEmpty()){
                return;
            }
            EditText tv_msg_detail_content = new EditText(this);
            tv_msg_detail_content.setKeyListener(null);
            tv_msg_detail_content.setTextIsSelectable(true);
            tv_msg_detail_content.setBackground(null);
            tv_msg_detail_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv_msg_detail_content.setLineSpacing(10, 1);
            tv_msg_detail_content.setTextColor(Color.parseColor("#888888"));
            tv_msg_detail_content.setText(item.getContent());

            // FIT_XY stretches the image to the size computed in onResourceReady below.
            final ImageView iv_msg_detail_content = new ImageView(this);
            iv_msg_detail_content.setScaleType(ImageView.ScaleType.FIT_XY);
            // Tapping the image jumps like the go row, with the same real-name check for "HTXQ".
            iv_msg_detail_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the tap through the go-row case, so the tag set above supplies the
                    // item.
                    MessageDetailActivity.this.onClick(ll_msg_detail_go);
                }
            });
            Glide.with(MessageDetailActivity.this).load(item.getImageUrl()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    // Returning false lets Glide apply the error drawable as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    // Width is the screen width minus 20dp, and height keeps the image's aspect
                    // ratio. For example, a 1080px screen at density 3 gives 1080 − 60 = 1020; an
                    // 800×400 image gives a proportion of 0.5 and a height of 510.
                    int width = ScreenUtils.getScreenWidth(MessageDetailActivity.this) - DensityUtil.dip2px(MessageDetailActivity.this, 20);
                    float proportion = (float) (resource.getIntrinsicHeight()) / (float) (resource.getIntrinsicWidth());
                    int height = (int) (proportion * width);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    // The 10dp gap sits on the side facing the text: a bottom image gets a top
                    // margin, and any other position gets a bottom margin.
                    if(item.getPicPosition().equals("bottom")){
                        params.topMargin=DensityUtil.dip2px(MessageDetailActivity.this,10);
                    }else{
                        params.bottomMargin=DensityUtil.dip2px(MessageDetailActivity.this,10);
                    }
                    iv_msg_detail_content.setLayoutParams(params);
                    // Returning false lets Glide still put the drawable into the view after the
                    // size is applied.
                    return false;
                }
            }).
                    placeholder(R.drawable.message_default).error(R.drawable.message_default).into(iv_msg_detail_content);

            // Only "bottom" puts the text first; any other position value puts the image above the
            // text.
            if(item.getPicPosition().equals("bottom")){
                ll_msg_detail_content.addView(tv_msg_detail_content);
                ll_msg_detail_content.addView(iv_msg_detail_content);
            }else{
                ll_msg_detail_content.addView(iv_msg_detail_content);
                ll_msg_detail_content.addView(tv_msg_detail_content);
            }
        }
    }

    @Override
    public View getTitleBar() {
        // The title bar is injected separately so that tv_title_bar_title exists before its text
        // is set.
        View view = View.inflate(this, R.layout.include_title_bar, null);
        ViewUtils.inject(this, view);
        tv_title_bar_title.setText("消息详情");
        return view;
    }

    @Override
    public View getRealView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection here fills the content fields that setView writes to.
        View view = View.inflate(this, R.layout.activity_message_detail, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void setRetryEvent() {
        // Only delegates to the base class.
        super.setRetryEvent();
    }

    @OnClick({R.id.iv_title_bar_back, R.id.ll_msg_detail_go})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
            case R.id.ll_msg_detail_go:
                // The item comes from the tag set in setView.
                final MsgDetailBean.DataBean item=(MsgDetailBean.DataBean)view.getTag();
                // For "HTXQ", CheckAuthUtils fetches the auth state first. A user who is not
                // real-name verified is sent to the "SMRZ" jump type with the same jump fields.
                if("HTXQ".equals(item.getJumpType())){
                    new CheckAuthUtils(MessageDetailActivity.this) {
                        @Override
                        public void checkAuth(boolean isRealName) {
                            MyCallBack.newInstance(MessageDetailActivity.this).jumpTZ(isRealName ? item.getJumpType() : "SMRZ",
                                    item.getJumpUrl(), item.getJumpId(), item.getJumpHouseType(), item.getMsgTitle(),
                                    item.getWdUserId(), item.getHouseId());
                        }
                    }.fetch();
                } else {
                    // Every other jump type is forwarded straight to jumpTZ without a check.
                    MyCallBack.newInstance(this).jumpTZ(item.getJumpType(), item.getJumpUrl(), item.getJumpId(),
                            item.getJumpHouseType(), item.getMsgTitle(), item.getWdUserId(), item.getHouseId());
                }
                break;

        }
    }

    @Override
    public void finish() {
        // RESULT_OK is reported only for a message that was unread when opened, and it must be set
        // before super.finish for the caller to receive it.
        if(!isRead){
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
