/*
 * Swipe actions on a chat list item. Each base action has a matching _open variant, and top and
 * no-disturb also have cancel forms.
 */
package cn.belvazo.chat.enums;

public enum ChatListSwipeType {
    type_top,
    type_top_open,
    type_cancel_top,
    type_cancel_top_open,
    type_hide,
    type_hide_open,
    type_delete,
    type_delete_open,
    type_no_disturb,
    type_no_disturb_open,
    type_cancel_no_disturb,
    type_cancel_no_disturb_open
}
