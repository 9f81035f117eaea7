/*
 * Groups five chat request values (sign, action name, message, sender user id and target user id),
 * all set through one constructor.
 */
package cn.belvazo.chat.bean;

public class ChatUrlParams {

    private String sign;
    private String actionName;
    private String msg;
    private String userId;
    private String toUserId;

    /**
     * The arguments are positional and all are Strings, so swapping two of them compiles silently.
     * The order is sign, actionName, msg, userId, toUserId.
     */
    public ChatUrlParams(String sign, String actionName, String msg, String userId, String toUserId) {
        this.sign = sign;
        this.actionName = actionName;
        this.msg = msg;
        this.userId = userId;
        this.toUserId = toUserId;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The setters let a value be changed after construction; nothing is recomputed when one
     * changes.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
