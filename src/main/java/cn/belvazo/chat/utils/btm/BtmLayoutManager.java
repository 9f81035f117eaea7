/*
 * Tracks which part of the chat bottom area is open as one type value: the soft keyboard, the
 * emoji panel, the photo/more panel, the common-word panel, record mode or nothing. It then sets
 * the three panel views' visibility to match. show works out the new type by toggling against the
 * current one, then shows or hides the keyboard and the panels. checkInputSoftStatus sets the type
 * straight from a keyboard up/down report. Both end with notifyOnChange, which hands the resulting
 * type to each registered ChangeBtmTypeListener on the main thread. The panel views and the edit
 * box are fixed by the constructor and shared by every method.
 */
package cn.belvazo.chat.utils.btm;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.chat.utils.btm.enums.BtmShowType;
import cn.belvazo.chat.view.emoji.EmojiSelectView;
import cn.belvazo.utils.ChatAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类管理语音发送，输入文本，常用语等界面的切换
 */
public class BtmLayoutManager {
    /**
     * Starts as type_normal; only show and checkInputSoftStatus change it.
     */
    private BtmShowType type = BtmShowType.type_normal;

    private EmojiSelectView layout_emoji;
    private LinearLayout ll_chat_photo;
    private LinearLayout layout_common_word;
    private EditText mEditTextContent;
    private IHKChatActivity activity;
    /**
     * Observers are called in the order they were added and are never removed.
     */
    private List<ChangeBtmTypeListener> observerList = new ArrayList<>();
    private Handler handler = new Handler();

    public BtmLayoutManager(IHKChatActivity activity, EmojiSelectView layout_emoji, LinearLayout ll_chat_photo,
                            EditText mEditTextContent, LinearLayout layout_common_word) {
        this.activity = activity;
        this.layout_emoji = layout_emoji;
        this.ll_chat_photo = ll_chat_photo;
        this.layout_common_word = layout_common_word;
        this.mEditTextContent = mEditTextContent;
    }


    /**
     * 添加观察者
     *
     * @param changeBtmTypeListener
     */
    public void addObserver(ChangeBtmTypeListener changeBtmTypeListener) {
        if (changeBtmTypeListener != null) {
            this.observerList.add(changeBtmTypeListener);
        }
    }

    /**
     * 当前显示的是哪个界面
     *
     * @return
     */
    public BtmShowType getType() {
        return type;
    }

    /**
     * 判断输入法弹出状态
     */
    public void checkInputSoftStatus(boolean isInputSoft) {
        // Sets the type directly, without the toggling in show, and never shows or hides the
        // keyboard itself; all three panels are hidden in either case so the keyboard area is left
        // clear.
        if (isInputSoft) {
            this.type = BtmShowType.type_input_soft;
        } else {
            this.type = BtmShowType.type_normal;
        }
        ll_chat_photo.setVisibility(View.GONE);
        layout_emoji.setVisibility(View.GONE);
        layout_common_word.setVisibility(View.GONE);
        notifyOnChange();
    }

    /**
     * 显示布局，根据不同的状态显示不同的布局，并隐藏其他布局
     *
     * @param showType
     */
    public synchronized void show(BtmShowType showType) {
        // A null request resets to type_normal; because the second switch checks showType != null,
        // this path hides the panels but leaves the keyboard alone.
        if (showType == null) {
            type = BtmShowType.type_normal;
        } else {
            // Each request toggles: asking for the type already open closes it. Example:
            // type_emoji while type is type_emoji becomes type_input_soft, so a second tap on the
            // emoji button goes back to the keyboard; type_common_word and type_input_soft fall
            // back to type_normal instead.
            switch (showType) {
                case type_more:
                    if (type == BtmShowType.type_more) {
                        type = BtmShowType.type_input_soft;
                    } else {
                        type = BtmShowType.type_more;
                    }
                    break;
                case type_emoji:
                    if (type == BtmShowType.type_emoji) {
                        type = BtmShowType.type_input_soft;
                    } else {
                        type = BtmShowType.type_emoji;
                    }
                    break;
                case type_input_soft:

                    if (type == BtmShowType.type_input_soft) {
                        type = BtmShowType.type_normal;
                    } else {
                        type = BtmShowType.type_input_soft;
                    }
                    break;
                case type_common_word:
                    if (type == BtmShowType.type_common_word) {
                        type = BtmShowType.type_normal;
                    } else {
                        type = BtmShowType.type_common_word;
                    }
                    break;
                case type_record:
                    if (type == BtmShowType.type_record) {
                        type = BtmShowType.type_input_soft;
                    } else {
                        type = BtmShowType.type_record;
                    }
                    break;
                // Any other value, such as type_normal, is taken as given.
                default:
                    type = showType;
                    break;
            }
        }


        // Acts on the resulting type, not the request, so a toggle back to type_input_soft raises
        // the keyboard here.
        switch (type) {
            case type_emoji:
                if (showType != null) {
                    hintKbTwo();
                }
                ll_chat_photo.setVisibility(View.GONE);
                layout_common_word.setVisibility(View.GONE);
                layout_emoji.setVisibility(View.VISIBLE);
                break;
            case type_input_soft:
                if (showType != null) {
                    ShowKeyboard();
                }
                ll_chat_photo.setVisibility(View.GONE);
                layout_emoji.setVisibility(View.GONE);
                layout_common_word.setVisibility(View.GONE);
                break;
            case type_more:
                if (showType != null) {
                    hintKbTwo();
                }
                ll_chat_photo.setVisibility(View.VISIBLE);
                layout_emoji.setVisibility(View.GONE);
                layout_common_word.setVisibility(View.GONE);
                break;
            // Common-word and record modes hide the keyboard unconditionally; record mode also
            // hides all three panels.
            case type_common_word:
                hintKbTwo();
                ll_chat_photo.setVisibility(View.GONE);
                layout_emoji.setVisibility(View.GONE);
                layout_common_word.setVisibility(View.VISIBLE);
                break;
            case type_record:
                hintKbTwo();
                ll_chat_photo.setVisibility(View.GONE);
                layout_emoji.setVisibility(View.GONE);
                layout_common_word.setVisibility(View.GONE);
                break;
            default:
                if (showType != null) {
                    hintKbTwo();
                }
                ll_chat_photo.setVisibility(View.GONE);
                layout_emoji.setVisibility(View.GONE);
                layout_common_word.setVisibility(View.GONE);
                break;
        }
        // Observers are notified even when the type did not change.
        notifyOnChange();
    }


    /**
     * 通知观察者界面切换
     */
    public void notifyOnChange() {
        for (int i = 0; i < observerList.size(); i++) {
            final ChangeBtmTypeListener observer = observerList.get(i);
            if (observer != null) {
                // On the main thread observers are called at once; otherwise the call is posted to
                // the main-thread handler. The posted Runnable reads the type field when it runs,
                // so if type changes again first, the observer sees the later value.
                if (ChatAppUtils.isMainThread()) {
                    observer.onResult(type);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onResult(type);
                        }
                    });
                }
            }

        }
    }

    /**
     * 隐藏系统自带键盘
     */
    public void hintKbTwo() {
        // Uses the edit box's window token when the box exists, otherwise the focused view's; with
        // neither, nothing is hidden.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEditTextContent != null) {
            imm.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
        } else {
            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 展示输入法面板
     */
    public void ShowKeyboard() {
        ((ViewGroup) layout_emoji.getParent()).setAnimationCacheEnabled(false);
        // The emoji panel's parent has its animation cache turned off around this call and back on
        // after it; without an edit box only that toggling happens.
        if (mEditTextContent != null) {
            InputMethodManager imm = (InputMethodManager) mEditTextContent
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditTextContent, 0);
        }
        ((ViewGroup) layout_emoji.getParent()).setAnimationCacheEnabled(true);
    }


}
