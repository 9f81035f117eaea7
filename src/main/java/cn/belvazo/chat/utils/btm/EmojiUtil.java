/*
 * Controls the emoji button and the emoji picker in the chat bottom bar. init registers an
 * observer on BtmLayoutManager that switches the button icon when the bottom type is type_emoji,
 * and it wires the picker's events. Clicking the button asks BtmLayoutManager to show type_emoji.
 * Tapping an emoji goes to sendEmoji, a long press shows a preview popup above it, and a touch
 * cancel dismisses that popup. sendEmoji and onShowEmo are empty here and can be overridden.
 */
package cn.belvazo.chat.utils.btm;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.chat.utils.btm.enums.BtmShowType;
import cn.belvazo.chat.view.ChatCustomPopWindow;
import cn.belvazo.chat.view.emoji.EmojiEventListener;
import cn.belvazo.chat.view.emoji.EmojiItem;
import cn.belvazo.chat.view.emoji.EmojiSelectView;
import cn.belvazo.chat.view.emoji.EmojiUtils;
import cn.belvazo.chat.view.emoji.UnicodeEmojiUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * 表情布局控制
 */
public class EmojiUtil implements View.OnClickListener {
    private IHKChatActivity activity;
    private ImageButton ib_emoji;
    private EmojiSelectView view_emoji_select;
    private BtmLayoutManager btmLayoutManager;
    private ChatCustomPopWindow popWindow;

    /**
     * Only GONE counts as hidden; INVISIBLE still reports showing.
     */
    public boolean isShowing() {
        if (view_emoji_select != null && view_emoji_select.getVisibility() != View.GONE) {
            return true;
        }
        return false;
    }

    public EmojiUtil(IHKChatActivity activity,ImageButton ib_emoji, EmojiSelectView view_emoji_select, BtmLayoutManager btmLayoutManager) {
        this.activity = activity;
        this.ib_emoji = ib_emoji;
        this.view_emoji_select = view_emoji_select;
        this.btmLayoutManager = btmLayoutManager;
        init();
    }

    private void init() {
        btmLayoutManager.addObserver(new ChangeBtmTypeListener() {
            @Override
            public void onResult(BtmShowType btmShowType) {
                // A null type counts as not showing emoji, so the button shows the emoji icon and
                // switches to the other drawable only while the emoji panel is active.
                boolean isShowEmoji = btmShowType != null && btmShowType == BtmShowType.type_emoji;

                if(ib_emoji!=null) {
                    ib_emoji.setBackgroundDrawable(activity.getResources().getDrawable(isShowEmoji ? R.drawable.ihk_chat_r2 : R.drawable.ihk_chat_emoji));
                }
            }
        });

        ib_emoji.setOnClickListener(this);
        view_emoji_select.setEmojiEventListener(new EmojiEventListener() {
            @Override
            public void onEmojiClick(EmojiItem emojiItem, boolean isUnicodeEmoji) {
                sendEmoji(emojiItem, isUnicodeEmoji);
            }

            @Override
            public void onEmojiLongClick(View view, EmojiItem emojiItem, boolean isUnicodeEmoji) {
                showPop(view, emojiItem, isUnicodeEmoji);
            }

            @Override
            public void onEmojiTouchCancel() {
                // popWindow stays null until the first long press.
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
            }
        });
    }

    /**
     * Each long press builds a new popup and overwrites popWindow, so touch cancel can dismiss
     * only the most recent one.
     */
    private void showPop(View view, EmojiItem emojiItem, boolean isUnicodeEmoji) {
        View contentView = findView(emojiItem, isUnicodeEmoji);
        popWindow = new ChatCustomPopWindow.PopupWindowBuilder(activity).setView(contentView)
                .create();
        // The negative y offset lifts the popup above the anchor. For example, with a 100 px emoji
        // and a 150 px popup the offset is -250, so the popup's bottom sits at the emoji's top.
        popWindow.showAsDropDown(view, 0, -(view.getHeight() + popWindow.getHeight()));
    }

    /**
     * Unicode emoji are shown as text built from their resource id; other emoji are shown as an
     * image background using the same lookup.
     */
    private View findView(EmojiItem emojiItem, boolean isUnicodeEmoji) {
        View emojiPrew = View.inflate(activity, R.layout.ihk_chat_layout_ihk_chat_emoji_prew, null);
        TextView tv_emoji = (TextView) emojiPrew.findViewById(R.id.tv_emoji);
        GifImageView iv_emoji = (GifImageView) emojiPrew.findViewById(R.id.iv_emoji);
        if (isUnicodeEmoji) {
            tv_emoji.setVisibility(View.VISIBLE);
            iv_emoji.setVisibility(View.GONE);
            tv_emoji.setText(UnicodeEmojiUtils.getEmojiStringByUnicode(EmojiUtils.getInstance().getEmojiResourceId(emojiItem)));
        } else {
            tv_emoji.setVisibility(View.GONE);
            iv_emoji.setVisibility(View.VISIBLE);
            iv_emoji.setBackgroundResource(EmojiUtils.getInstance().getEmojiResourceId(emojiItem));
        }
        return emojiPrew;
    }

    @Override
    public void onClick(View view) {
        // Only a view with id img_emoji reacts, so ib_emoji must carry that id for its clicks to
        // open the panel.
        if (view.getId() == R.id.img_emoji) {
            btmLayoutManager.show(BtmShowType.type_emoji);
        }
    }

    protected void onShowEmo() {
    }
    protected void sendEmoji(EmojiItem emoji, boolean isUnicodeEmoji) {
    }
}
