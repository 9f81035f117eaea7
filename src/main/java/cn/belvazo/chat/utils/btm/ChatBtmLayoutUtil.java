/*
 * Builds and wires the chat screen's bottom input area. It finds the views inside ll_bottom and
 * creates one BtmLayoutManager, which it shares with the voice, emoji, text/photo/more and
 * common-word helpers; their callbacks are forwarded to the BtmActionListener. A global layout
 * listener on the root view detects the soft keyboard by comparing the visible frame with the
 * screen height. It saves the first height it measures so the emoji panel can take the same
 * height, and, after a 100 ms debounce through a Handler, brings the manager's type in line with
 * the keyboard. setBottomTagList rebuilds the quick-tag row from the user kind and server flags.
 * All wiring happens in the constructor, so the other methods rely on initView having run.
 */
package cn.belvazo.chat.utils.btm;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.chat.bean.BottomTagStatus;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatBottomBtnInfo;
import cn.belvazo.chat.bean.ChatBottomTagItem;
import cn.belvazo.chat.enums.ChatBottomTagType;
import cn.belvazo.chat.utils.btm.enums.BtmShowType;
import cn.belvazo.chat.utils.btm.enums.SoundBtnTouchEvent;
import cn.belvazo.chat.view.autoTag.AutoTagItemClickListener;
import cn.belvazo.chat.view.autoTag.AutoTagManager;
import cn.belvazo.chat.view.autoTag.AutoTagStyle;
import cn.belvazo.chat.view.autoTag.AutoTagTextAdapter;
import cn.belvazo.chat.view.emoji.EmojiItem;
import cn.belvazo.chat.view.emoji.EmojiSelectView;
import cn.belvazo.chat.view.emoji.EmojiUtils;
import cn.belvazo.chat.view.emoji.UnicodeEmojiUtils;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天底部view判断
 */
public class ChatBtmLayoutUtil implements View.OnClickListener {
    /**
     * Supplies the group flag and user type used by setBottomTagList, and is passed on to
     * MoreInfoUtil.
     */
    private ChatBaseParams params;
    //软键盘是否显示
    private boolean softKeyboardsShow = false;
    private LinearLayout ll_bottom;
    private RelativeLayout rel_chat_root;
    //显示录音view
    private RelativeLayout rl_sound;
    private RelativeLayout rl_sound1;
    //显示倒计时view
    private RelativeLayout rl_textView_countdown;
    EmojiSelectView view_emoji_select;
    /**
     * Keyboard height in pixels, read from preferences; updateLayoutParam replaces 0 with a third
     * of the screen height.
     */
    private int mSoftKeyboardHeight;
    private boolean neglect = false;

    private IHKChatActivity activity;
    private BtmLayoutManager btmLayoutManager;
    private LinearLayout ll_bottom_tag;
    private BtmActionListener btmActionListener;
    private ViewGroup bottomLayout;

    //录音
    private SoundUtil soundUtil;
    //选择表情
    private EmojiUtil emojiUtil;
    //图片,拍照,文件
    private MoreInfoUtil moreInfoUtil;
    //常用语
    private CommonWordUtil commonWordUtil;
    private AutoTagManager autoTagManager;

    /**
     * initView runs at once, so every view it looks up must already exist inside ll_bottom.
     */
    public ChatBtmLayoutUtil(IHKChatActivity activity, ChatBaseParams params, LinearLayout ll_bottom,
                             RelativeLayout rl_sound, RelativeLayout rl_sound1, RelativeLayout rel_chat_root,
                             RelativeLayout rl_textView_countdown, ViewGroup bottomLayout, BtmActionListener btmActionListener) {
        this.params = params;
        this.ll_bottom = ll_bottom;
        this.rel_chat_root = rel_chat_root;
        this.rl_sound = rl_sound;
        this.rl_sound1 = rl_sound1;
        this.rl_textView_countdown = rl_textView_countdown;
        this.activity = activity;
        this.bottomLayout = bottomLayout;
        this.btmActionListener = btmActionListener;
        initView();
    }

    private void initView() {
        final EditText mEditTextContent = ll_bottom.findViewById(R.id.et_content);
        TextView btn_send = ll_bottom.findViewById(R.id.btn_send);
        // The send button gets the red shape when either app check passes, the orange one
        // otherwise.
        btn_send.setBackgroundResource((ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp()) ? R.drawable.ihk_chat_shape_red_20dp : R.drawable.ihk_chat_shape_orange_20dp);

        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                neglect = true;
            }
        });
        //输入框获得焦点时关闭底部布局的动画缓存
        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the edit box has focus the bottom layout's animation cache is off; it is
                // turned back on when focus leaves.
                bottomLayout.setAnimationCacheEnabled(!hasFocus);
            }
        });

        // Must be assigned before updateLayoutParam is called, since that method does nothing
        // while this field is null.
        view_emoji_select = ll_bottom.findViewById(R.id.view_emoji_select);
        //获取输入法的高度
        mSoftKeyboardHeight = ChatSPUtil.getInt("key_soft_key_board_height");
        //设置表情面板的高度
        updateLayoutParam();

        LinearLayout ll_chat_photo = ll_bottom.findViewById(R.id.ll_chat_photo);
        LinearLayout layout_common_word = ll_bottom.findViewById(R.id.layout_common_word);
        // This one manager is shared by all helpers below, so a panel opened by one helper is
        // reflected in the type seen by the others.
        btmLayoutManager = new BtmLayoutManager(activity, view_emoji_select, ll_chat_photo, mEditTextContent, layout_common_word);
        ImageButton btn_sound = ll_bottom.findViewById(R.id.btn_sound);
        btn_sound.setEnabled(true);
        Button btn_Task = ll_bottom.findViewById(R.id.btn_Task);
        //语音
        soundUtil = new SoundUtil(activity, btmLayoutManager, btn_Task
                , btn_sound, rl_sound, rl_sound1, rl_textView_countdown, btn_send,btmActionListener) {
            @Override
            protected void onTouchEvent(SoundBtnTouchEvent event) {
                switch (event) {
                    default:
                        break;
                }
            }
        };

        //表情
        ImageButton img_emoji = ll_bottom.findViewById(R.id.img_emoji);
        emojiUtil = new EmojiUtil(activity, img_emoji, view_emoji_select, btmLayoutManager) {
            @Override
            protected void sendEmoji(EmojiItem emojiItem, boolean isAddContent) {
                // With isAddContent the emoji's resource id is turned into its Unicode string and
                // appended to the text box. Otherwise it is sent to the listener as an emoji
                // message. moreInfoUtil is read when the callback runs and is only assigned after
                // this helper is built, hence the null check.
                if (isAddContent) {

                    if (moreInfoUtil != null) {
                        String emoji = UnicodeEmojiUtils.getEmojiStringByUnicode(EmojiUtils.getInstance().getEmojiResourceId(emojiItem));
                        moreInfoUtil.appendText(emoji);
                    }
                } else {
                    if (btmActionListener != null) {
                        btmActionListener.sendEmoji(emojiItem);
                    }
                }
            }
        };

        //输入框,拍照,文件
        ImageButton img_pic = ll_bottom.findViewById(R.id.img_pic);
        // Text sends and more-panel button clicks are forwarded to the listener; each forward is
        // skipped when the listener is null.
        moreInfoUtil = new MoreInfoUtil(params, activity, btmLayoutManager, ll_chat_photo, mEditTextContent, img_pic, btn_send) {
            @Override
            protected void sendText(String text) {
                if (btmActionListener != null) {
                    btmActionListener.sendText(text);
                }
            }

            @Override
            protected void onBottomBtnClick(ChatBottomBtnInfo btnInfo) {
                if (btmActionListener != null) {
                    btmActionListener.onBottomBtnClick(btnInfo);
                }
            }

            @Override
            protected void showMoreLayout(boolean isShow) {
                neglect = isShow;
            }
        };


        ll_bottom_tag = ll_bottom.findViewById(R.id.ll_bottom_tag);
        //判断键盘是否弹起
        rel_chat_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Keyboard test example: screen 2000 px and visible bottom 1200 px give 0.6, which
                // is at most 0.7, so the keyboard counts as up. If no height was saved yet, 800 is
                // stored and the emoji panel is resized. A bottom of 1900 gives 0.95, so the
                // keyboard counts as down.
                Rect r = new Rect();
                //获取当前界面可视部分
                rel_chat_root.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = ScreenUtils.getScreenHeight();
                //判断键盘是否弹起
                if (ChatSPUtil.getInt("key_soft_key_board_height") <= 0 && r.bottom * 1.0f / screenHeight <= 0.7) {
                    // Only stored while the saved value is at most 0, so later changes in keyboard
                    // height are not recorded.
                    mSoftKeyboardHeight = screenHeight - r.bottom;
                    //保存键盘的高度
                    ChatSPUtil.saveInt("key_soft_key_board_height", mSoftKeyboardHeight);
                    updateLayoutParam();
                }
                // Every layout pass cancels any pending message and schedules a new one 100 ms
                // later, so in a burst of passes only the last keyboard state is acted on: what 0
                // means up, 1 means down.
                softKeyboardsShow = r.bottom * 1.0f / screenHeight <= 0.7;
                if (softKeyboardsShow) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 100);
                } else {

                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(1, 100);

                }

            }
        });

        commonWordUtil = new CommonWordUtil(activity, ll_bottom, btmLayoutManager) {
            @Override
            protected void onWordClick(String word) {
                // A non-null word is sent as a text message; the superclass handling runs in every
                // case.
                if (word != null) {
                    if (btmActionListener != null) {
                        btmActionListener.sendText(word);
                    }
                }
                super.onWordClick(word);
            }
        };
    }

    public BtmLayoutManager getBtmLayoutManager() {
        return btmLayoutManager;
    }

    /**
     * 获取输入框中文字
     *
     * @return
     */
    public String getContext() {
        // Returns an empty string when the helper does not exist.
        return moreInfoUtil != null ? moreInfoUtil.getContext() : "";
    }

    /**
     * 设置草稿
     *
     * @param draft
     */
    public void setDraft(String draft) {
        if (moreInfoUtil != null) {
            moreInfoUtil.setDraft(draft);
        }

    }

    /**
     * 获取图片路径
     *
     * @return
     */
    public String getPhotoPath() {
        return moreInfoUtil != null ? moreInfoUtil.getPicPath() : "";
    }

    public void setPhotoPath(String photoPath) {
        if (moreInfoUtil != null) {
            moreInfoUtil.setPicPath(photoPath);
        }
    }

    /**
     * 更新表情布局参数
     */
    public void updateLayoutParam() {
        // Re-reads the saved keyboard height on each call; a saved 0 falls back to one third of
        // the screen, e.g. a 2400 px screen gives 800 px. The same height is then passed to
        // checkLayout.
        if (view_emoji_select != null) {
            mSoftKeyboardHeight = ChatSPUtil.getInt("key_soft_key_board_height");
            if (mSoftKeyboardHeight == 0) {
                mSoftKeyboardHeight = (int) (ScreenUtils.getScreenHeight() / 3f);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, 0);
            params.height = mSoftKeyboardHeight;
            view_emoji_select.setLayoutParams(params);
            view_emoji_select.checkLayout(params.height);
        }
    }

    /**
     * 处理键盘界面显示逻辑
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Keyboard up (0): if any of the three panels is open, the manager switches to
            // type_input_soft, which hides them. Keyboard down (1): the type drops to type_normal
            // only if the manager still has type_input_soft, so a panel opened while the keyboard
            // closed stays open.
            switch (msg.what) {
                case 0:
                    //键盘弹出时若有面板正在显示，切换为输入法状态
                    if (moreInfoUtil != null && emojiUtil != null) {
                        if (moreInfoUtil.isShowing() || emojiUtil.isShowing() || commonWordUtil.isShowing()) {
                            btmLayoutManager.checkInputSoftStatus(true);
                        }
                    }
                    break;
                case 1:
                    if (btmLayoutManager.getType() == BtmShowType.type_input_soft) {
                        btmLayoutManager.checkInputSoftStatus(false);
                    }
                    break;
            }

        }
    };


    /**
     * 更新常用语
     */
    public void updateCommonWord() {
        if (commonWordUtil != null) {
            commonWordUtil.getCommonWordList();
        }
    }

    /**
     * Kept exactly as last passed to setBottomTagList, null included.
     */
    private BottomTagStatus.DataBean bottomTagStatus;

    public BottomTagStatus.DataBean getBottomTagStatus() {
        return bottomTagStatus;
    }

    /**
     * The tag row is shown by default. Group chats hide it unless the HFZY check passes. The
     * Hh-user check comes before the HFZY one, and sale users in the remaining case get no row at
     * all.
     */
    public void setBottomTagList(BottomTagStatus.DataBean bottomTagStatus) {
        this.bottomTagStatus = bottomTagStatus;
        List<ChatBottomTagItem> bottomTagItemList = new ArrayList<>();
        boolean isHhUser = ChatAppUtils.isHhUser(ChatUserInfoUtils.getUserType());
        //默认显示组件
        ll_bottom_tag.setVisibility(View.VISIBLE);
        //群聊不显示tag
        if (params.isGroup() && !ChatAppUtils.isHFZY()) {
            ll_bottom_tag.setVisibility(View.GONE);
            return;
        }
        if (isHhUser) {
            bottomTagItemList.add(new ChatBottomTagItem("常用语", ChatBottomTagType.type_common_word));
        } else if (ChatAppUtils.isHFZY()) {
            bottomTagItemList.add(new ChatBottomTagItem("常用问题", ChatBottomTagType.type_common_word));
            bottomTagItemList.add(new ChatBottomTagItem("找房卡", ChatBottomTagType.type_find_house_card));
        } else {
            //是销售方，不显示自动tag
            if (ChatAppUtils.isSaleUser(params.getUserType())) {
                ll_bottom_tag.setVisibility(View.GONE);
                return;
            }
            bottomTagItemList.add(new ChatBottomTagItem("常用语", ChatBottomTagType.type_common_word));
            boolean showPhone = false;
            // Despite their names, showPhone and showEvaluation are true when the flag is
            // "hidden", and the matching tag is then left out. Otherwise "show" adds the tag
            // enabled, while any other value or null adds it disabled. Example: an authPhoneFlag
            // of "show" gives an enabled type_accredit_phone tag; a null flag gives the tag, but
            // disabled.
            if (bottomTagStatus != null && ChatStringUtils.isNotTrimEmpty(bottomTagStatus.getAuthPhoneFlag())
                    && bottomTagStatus.getAuthPhoneFlag().equals("hidden")) {
                //电话授权隐藏
                showPhone = true;
            }
            boolean showEvaluation = false;
            if (bottomTagStatus != null && ChatStringUtils.isNotTrimEmpty(bottomTagStatus.getEvaluationFlag())
                    && bottomTagStatus.getEvaluationFlag().equals("hidden")) {
                //邀请评价隐藏
                showEvaluation = true;
            }
            //电话授权隐藏时，不显示电话授权
            if (!showPhone) {
                bottomTagItemList.add(new ChatBottomTagItem("电话授权", ChatBottomTagType.type_accredit_phone,
                        bottomTagStatus != null && ChatStringUtils.isNotTrimEmpty(bottomTagStatus.getAuthPhoneFlag()) && bottomTagStatus.getAuthPhoneFlag().equals("show")));
            }
            //邀请评价隐藏时，不显示邀请评价
            if (!showEvaluation) {
                bottomTagItemList.add(new ChatBottomTagItem("邀请评价", ChatBottomTagType.type_invite_evaluate,
                        bottomTagStatus != null && ChatStringUtils.isNotTrimEmpty(bottomTagStatus.getEvaluationFlag()) && bottomTagStatus.getEvaluationFlag().equals("show")));
            }
        }

        // The tag manager is created on the first call; later calls only replace its list.
        if (autoTagManager == null) {
            initTagManager();
        }
        autoTagManager.setTagList(bottomTagItemList);
    }

    private void initTagManager() {
        AutoTagStyle autoTagStyle = new AutoTagStyle();
        //设置Item背景
        autoTagStyle.setTextViewBackgroundResource(R.drawable.ihk_chat_btm_tag_select);
        // Padding is given in dp and converted to pixels: 10 dp left and right, 6 dp top and
        // bottom.
        autoTagStyle.setTextPaddingLeft(ChatDensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingRight(ChatDensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingTop(ChatDensityUtil.dip2px(6));
        autoTagStyle.setTextPaddingBottom(ChatDensityUtil.dip2px(6));
        autoTagStyle.setTextColor(Color.parseColor("#222222"));
        autoTagStyle.setTextSize(12);
        autoTagStyle.setTagViewOffsetLeft(ChatDensityUtil.dip2px(5));
        //不可选中背景色处理
        autoTagStyle.setUnSelectTextColor(Color.parseColor("#aaaaaa"));
        autoTagStyle.setTextViewUnSelectBackgroundResource(R.drawable.ihk_chat_btm_tag_un_select);

        autoTagManager = new AutoTagManager<ChatBottomTagItem>(activity)
                .setAutoTagItemClickListener(new AutoTagItemClickListener<ChatBottomTagItem>() {
                    @Override
                    public void onItemClick(ChatBottomTagItem item) {
                        // Disabled tags ignore clicks. The common-word tag toggles its panel
                        // through the manager; every other tag type goes to the listener.
                        if (item.isEnable()) {
                            if (item.getTagType() == ChatBottomTagType.type_common_word) {
                                //点击了常用语
                                btmLayoutManager.show(BtmShowType.type_common_word);
                            } else {
                                btmActionListener.onBottomTagClick(item.getTagType());
                            }
                        }
                    }
                }).setMaxLine(1)
                .setAutoTagTextAdapter(new AutoTagTextAdapter<ChatBottomTagItem>() {
                    @Override
                    public String getShowText(ChatBottomTagItem item) {
                        return item.getShowText();
                    }

                    @Override
                    public boolean isSelect(ChatBottomTagItem item) {
                        // Enabled items get the selected style, disabled ones the un-select colour
                        // and background set above.
                        return item.isEnable();
                    }
                })
                .setAutoTagStyle(autoTagStyle)
                .setTagList(null)
                .bind(ll_bottom_tag);


    }

    /**
     * 隐藏所有按钮
     */
    public void hindChat() {
        // show(null) resets the type to type_normal and hides all panels without calling the
        // keyboard methods.
        if (btmLayoutManager != null) {
            btmLayoutManager.show(null);
        }
    }


    @Override
    public void onClick(View v) {
    }
}
