/*
 * Four swipe click actions, matching the base actions of ChatListSwipeType without its cancel or
 * open variants.
 */
package cn.belvazo.chat.enums;

public enum SwipeClickType {
    type_top,
    type_delete,
    type_hide,
    type_no_disturb
}
