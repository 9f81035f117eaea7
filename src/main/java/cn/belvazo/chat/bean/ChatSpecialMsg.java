/*
 * Exposes a single public special type string, also readable through getSpecialType.
 */
package cn.belvazo.chat.bean;

public class ChatSpecialMsg {

    /**
     * 类型
     */
    public String specialType;

    public String getSpecialType() {
        return specialType;
    }

}
