/*
 * One message-center item: its content, image and target URLs, type name, date, an id, and several
 * display flags and counts. Every accessor stores or returns the value without checks.
 */
package com.brarinor.znzf.bean;

public class MessageCenter_Info {

    /**
     * line and lines are separate int fields, both 0 until set, and nothing here keeps them in
     * step.
     */
    private int line;
    private String imageUrl;
    /**
     * visible, expand and visibility are three independent booleans, all false by default; setting
     * one never changes another.
     */
    private boolean visible;
    private boolean expand;
    private boolean visibility;
    private String content;
    private String goUrl;
    /**
     * id is a boxed Integer and can be null, unlike the int fields; unboxing a null id into an int
     * throws NullPointerException.
     */
    private Integer id;
    private int lines;
    private String msgTypeName;
    private String regDate;

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
