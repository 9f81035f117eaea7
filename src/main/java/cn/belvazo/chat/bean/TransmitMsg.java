/*
 * Holds a message id, content, message type and two extra strings; the constructor fills four of
 * them, and fileExtraMsg is added afterwards through its chaining setter.
 */
package cn.belvazo.chat.bean;

public class TransmitMsg {

    private String extraMsg;
    private String msgType;
    private String content;
    private String fileExtraMsg;
    private long id;

    /**
     * Arguments go id, content, extraMsg, msgType; fileExtraMsg stays null here.
     */
    public TransmitMsg(long id, String content, String extraMsg, String msgType) {
        this.id = id;
        this.content = content;
        this.extraMsg = extraMsg;
        this.msgType = msgType;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileExtraMsg() {
        return fileExtraMsg;
    }

    /**
     * Unlike the other setters this returns the same object, so it chains onto construction: new
     * TransmitMsg(id, content, extra, type).setFileExtraMsg(fileExtra).
     */
    public TransmitMsg setFileExtraMsg(String fileExtraMsg) {
        this.fileExtraMsg = fileExtraMsg;
        return this;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
