package cn.belvazo.chat.utils.btm.enums;

/**
 * Bottom panel states; one value describes the whole panel at a time.
 */
public enum BtmShowType {
    type_normal,    /*正常面板状态*/
    type_record,    /*录音面板*/
    type_emoji,     /*表情面板*/
    type_more,      /*更多面板*/
    type_input_soft,/*软键盘*/
    type_common_word,/*常用语*/
}
