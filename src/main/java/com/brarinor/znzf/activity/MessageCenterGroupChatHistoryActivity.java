/*
 * Shows one chat's message history, filtered by a search key passed in the intent. onCreate loads
 * the avatar and asks ChatUtils for the chat's user info, with this activity as the listener. Only
 * when onGetUserInfo delivers that info does init run, filling the header and search box and
 * calling ChatSearchUtils once. Search results replace the contents of chatListBeans, the same
 * list the SuperAdapter binds, and tapping a row opens the chat at that message. Later edits to
 * the box only toggle the clear icon.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.ChatSearchLastMsgListCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.SearchLastMsgListInfo;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class MessageCenterGroupChatHistoryActivity extends StatusBarActivity implements GetPersonInfoListener {

    @ViewInject(R.id.edt_search)
    EditText edt_search;
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;
    @ViewInject(R.id.iv_de)
    ImageView iv_de;
    @ViewInject(R.id.text_cancel)
    TextView text_cancel;
    @ViewInject(R.id.icon)
    CircleImageView circleImageView;
    @ViewInject(R.id.name)
    TextView name;
    @ViewInject(R.id.refreshListView)
    RecyclerView refreshListView;

    /**
     * Set only by onGetUserInfo; init closes the screen with a toast when it is null.
     */
    private ChatListBean userInfo;

    String searchKey = "";

    SuperAdapter superadapter;
    /**
     * One list object lives for the whole screen, and the search callback clears and refills it,
     * because the adapter holds this same reference.
     */
    private List<ChatListBean> chatListBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_groupchat);
        ViewUtils.inject(this);
        // isGroup defaults to false when the extra is absent, so a missing flag is handled as a
        // one-to-one chat.
        boolean isGroup = getIntent().getBooleanExtra("isGroup", false);
        String chatId = getIntent().getStringExtra("id");
        String ava = getIntent().getStringExtra("iconUrl");
        // Without an iconUrl, the avatar view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(ava)) {
            //加载圆形头像
            Glide.with(this).load(ava).asBitmap().placeholder(R.mipmap.default_avatar)
                    .into(circleImageView);
        }
        // init is called from onGetUserInfo rather than here, because it needs the user info this
        // call delivers.
        ChatUtils.getChatUserInfo(chatId, isGroup, this);

    }

    private void init() {

        if (userInfo==null){
            ToastUtils.showShort("数据不存在");
            finish();
            return;
        }
        // The key comes from the intent here, replacing the empty default.
        searchKey = getIntent().getStringExtra("searchKey");
        tv_tips.setText(userInfo.getUserName());
        name.setText(userInfo.getUserName());
        edt_search.setText(searchKey);
        // Puts the cursor at the end, so typing continues after the prefilled key.
        edt_search.setSelection(edt_search.getText().length());

        // The search reads the box right after it was filled, so it uses searchKey, and it runs
        // once per init.
        ChatSearchUtils.getInstance().searchLastMsgList(userInfo.getUserId(), userInfo.isGroup(), edt_search.getText()
                .toString(), new ChatSearchLastMsgListCallBack() {

            @Override
            public void onResult(SearchLastMsgListInfo info) {
                // An empty result only shows a toast and leaves the earlier list contents as they
                // were.
                if (info.getSearchResult().size() == 0) {
                    ToastUtils.showShort("暂无相关记录");
                } else {
                    chatListBeans.clear();
                    chatListBeans.addAll(info.getSearchResult());
                }
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows while the box has text; clearing the box through iv_de also
                // fires this and hides it.
                if (edt_search.getText()
                        .toString()
                        .length() > 0) {
                    iv_de.setVisibility(View.VISIBLE);
                } else {
                    iv_de.setVisibility(View.GONE);
                }
            }
        });
        //消费键盘的搜索键
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for the search action consumes the keyboard's search key, so it
                // triggers nothing further; other actions get default handling.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });


        refreshListView.setLayoutManager(new LinearLayoutManager(this));
        refreshListView.setAdapter(superadapter = new SuperAdapter<ChatListBean>(this, chatListBeans, R.layout.layout_item_search) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ChatListBean item) {

                Glide.with(MessageCenterGroupChatHistoryActivity.this).load(item.getPhoto()).asBitmap().placeholder(R.mipmap.default_avatar)
                        .into(((ImageView) holder.findViewById(R.id.icon)));
                // The row's modify timestamp, in milliseconds, is formatted by stringToDate.
                holder.setText(R.id.tv_time, stringToDate(item.getModifyDate()));
                holder.setText(R.id.name, item.getUserName());
                // The message is shown as it stands, whatever the box holds, rendered as HTML, so
                // markup in the message is interpreted.
                holder.setText(R.id.detail, Html.fromHtml(item.getLastMsg()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the chat using this screen's userInfo ids rather than the row's,
                        // with the row's last message id as the target.
                        ChatUtils.getChatInfoToChat(MessageCenterGroupChatHistoryActivity.this, userInfo.getUserId(), userInfo.isGroup(), item.getLastMsgId());
                    }
                });
            }
        });

    }

    /**
     * Example: 0 formats as "1970-01-01 00:00:00" on a device set to UTC; the pattern uses 24-hour
     * HH and the default time zone, with a new formatter per call.
     */
    public static String stringToDate(Long lt) {
        Date date = new Date(lt);
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simple.format(date);
    }

    /**
     * This binding takes effect through ViewUtils.inject, like the injected fields.
     */
    @OnClick({R.id.text_cancel, R.id.iv_de})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            case R.id.iv_de:
                edt_search.setText("");
                iv_de.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onGetUserInfo(ChatListBean chatListBean) {
        // Storing the bean before init matters, because init checks userInfo and builds the header
        // from it.
        userInfo = chatListBean;
        init();
    }
}
