/*
 * Holds a status record: a code, a message, a long date, and the user id and name, all set by the
 * constructor. It also has an id that stays 0 until setId is called.
 */
package cn.belvazo.imStatus;

public class ChatStatusInfo {

    private int code;
    private long date;
    private String msg;
    private String userId;
    private String userName;
    private int id;

    public ChatStatusInfo(int code, String msg, long date, String userId, String userName) {
        this.code = code;
        this.msg = msg;
        this.date = date;
        this.userId = userId;
        this.userName = userName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns this so the id can be set on a new object in one expression, e.g. new
     * ChatStatusInfo(1, msg, date, userId, name).setId(5).
     */
    public ChatStatusInfo setId(int id) {
        this.id = id;
        return this;
    }
}
