/*
 * Pairs an int resource id with the text shown for a bottom button; both can be changed after
 * construction.
 */
package cn.belvazo.chat.bean;

public class ChatBottomBtnInfo {
    /**
     * Kept as a raw int; nothing here checks that it is a valid resource.
     */
    private int resourceId;
    private String showText;

    public ChatBottomBtnInfo(int resourceId, String showText) {
        this.resourceId = resourceId;
        this.showText = showText;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

}
