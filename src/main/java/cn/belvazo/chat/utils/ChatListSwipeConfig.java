/*
 * Decides whether each swipe button shows on a chat-list row and which label it shows once opened.
 * The result depends on the swipe type, on ChatAppUtils.isHFZY(), and on whether the row's user
 * type matches a SpecialChatUserType. showBtn handles the plain swipe constants and getShowText
 * handles the *_open constants. Any constant a method does not list gives false or ""
 * respectively.
 */
package cn.belvazo.chat.utils;

import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.enums.ChatListSwipeType;
import cn.belvazo.chat.enums.SpecialChatUserType;
import cn.belvazo.utils.ChatAppUtils;

public class ChatListSwipeConfig {
    /**
     * Buttons show by default and top always shows. In HFZY mode, hide is refused only for the
     * message center; otherwise it is refused for every special user type. Unlisted swipe types
     * are hidden.
     */
    public boolean showBtn(ChatListSwipeType listSwipeType, ChatListBean listBean) {
        boolean result = true;
        switch (listSwipeType) {
            case type_hide:
                if (ChatAppUtils.isHFZY()) {
                    // getUserType() is called with equals, so it must not be null.
                    if (listBean.getUserType().equals(SpecialChatUserType.type_msg_center.getType())) {
                        result = false;
                    }
                } else {
                    if (SpecialChatUserType.fromType(listBean.getUserType()) != null) {
                        result = false;
                    }
                }
                break;
            case type_delete:
                // && binds tighter than ||, so this reads: message center, or (not HFZY and any
                // special type); the message center can never be deleted in either mode.
                if (listBean.getUserType().equals(SpecialChatUserType.type_msg_center.getType()) ||
                    !ChatAppUtils.isHFZY() &&SpecialChatUserType.fromType(listBean.getUserType()) != null){
                    result = false;
                }
                break;
            case type_top:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * A null type means an ordinary chat. For example, in HFZY mode type_hide_open gives "不显示该聊天"
     * for an ordinary chat and "不显示资讯" for type_information, while outside HFZY mode it always
     * gives "点击不显示".
     */
    public String getShowText(ChatListSwipeType listSwipeType, ChatListBean listBean) {
        String result = "";
        boolean isHFZY = ChatAppUtils.isHFZY();
        SpecialChatUserType type = SpecialChatUserType.fromType(listBean.getUserType());
        switch (listSwipeType) {
            case type_delete_open:
                if (isHFZY) {
                    if (type == null) {
                        result = "删除该聊天";
                    } else {
                        switch (type) {
                            case type_information:
                                result = "删除资讯";
                                break;
                            // The message center has no dedicated delete label and falls through
                            // to "点击删除".
                            default:
                                result = "点击删除";
                                break;
                        }
                    }
                } else {
                    result = "点击删除";
                }
                break;
            case type_hide_open:
                if (isHFZY) {
                    if (type == null) {
                        result = "不显示该聊天";
                    } else {
                        switch (type) {
                            case type_information:
                                result = "不显示资讯";
                                break;
                            case type_msg_center:
                                result = "不显示消息中心";
                                break;
                            default:
                                result = "点击不显示";
                                break;
                        }
                    }
                } else {
                    result = "点击不显示";
                }
                break;
            case type_top_open:
                if (isHFZY) {
                    if (type == null) {
                        result = "置顶该聊天";
                    } else {
                        switch (type) {
                            case type_information:
                                result = "置顶资讯";
                                break;
                            case type_msg_center:
                                result = "置顶消息中心";
                                break;
                            default:
                                result = "点击置顶";
                                break;
                        }
                    }
                } else {
                    result = "点击置顶";
                }
                break;
            case type_cancel_top_open:
                result = isHFZY ? "取消置顶" : "点击取消置顶";
                break;
            // The do-not-disturb label is the same in both modes.
            case type_no_disturb_open:
                result = "设置免打扰";
                break;
            case type_cancel_no_disturb_open:
                result = isHFZY ? "取消免打扰" : "点击取消免打扰";
                break;
            // Plain constants such as type_delete or type_top reach this branch and give "".
            default:
                result = "";
                break;
        }
        return result;
    }
}
