/*
 * One entry of the plain log list: message, tag, time and user. The id is set after construction
 * through a chaining setter. The expanded flag is row display state, not logged data.
 */
package cn.belvazo.utils.log;

public class LogInfo {

    private String msg;
    /**
     * This field is not in the constructor, so every new entry starts collapsed.
     */
    private boolean expanded;
    private long date;
    private String userId;
    private String userName;
    private String tag;
    /**
     * The id stays 0 until setId is called.
     */
    private int id;

    public LogInfo(String msg, String tag, long date, String userId, String userName) {
        this.msg = msg;
        this.tag = tag;
        this.date = date;
        this.userId = userId;
        this.userName = userName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    /**
     * It returns this so that the id can be attached in the same expression, as in new
     * LogInfo(...).setId(n). The other setters return nothing.
     */
    public LogInfo setId(int id) {
        this.id = id;
        return this;
    }
}
