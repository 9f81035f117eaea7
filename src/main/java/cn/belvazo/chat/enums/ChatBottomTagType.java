/*
 * Names the kinds of tag in the chat bottom bar; the constants carry no attached values.
 */
package cn.belvazo.chat.enums;

public enum ChatBottomTagType {
    type_common_word,
    type_accredit_phone,
    type_invite_evaluate,
    type_find_house_card,
    type_invite_group_user
}
