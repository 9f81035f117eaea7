/*
 * Holds one int count, 0 until set; SendAccreditResult.Data extends it.
 */
package cn.belvazo.chat.bean;

public class SendAccreditData {

    private int sendCount;

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }
}
