/*
 * Enumerates a down and an up touch event, and nothing else.
 */
package cn.belvazo.chat.utils.btm.enums;

public enum SoundBtnTouchEvent {
    event_down,
    event_up,
}
