/*
 * Wraps a card response whose payload is a ChatHouseTag, so the payload carries the HOUSE special
 * type that ChatHouseTag sets.
 */
package cn.belvazo.chat.bean;

public class CommunityCard {

    /**
     * Stays null until set.
     */
    private ChatHouseTag data;
    private String msg;
    private String result;

    public ChatHouseTag getData() {
        return data;
    }

    public void setData(ChatHouseTag data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
