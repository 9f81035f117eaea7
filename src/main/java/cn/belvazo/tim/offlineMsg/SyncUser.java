/*
 * Describes one conversation to sync: its id, whether it is a group, the unread count a count-mode
 * fetch aims for, and the last stored server message id that a by-id fetch resumes from. The first
 * constructor takes an unread count; the second takes a lastMsgId and leaves the unread count at
 * 0.
 */
package cn.belvazo.tim.offlineMsg;

public class SyncUser {
    private String id;
    private String name;
    private String type;
    private boolean isGroup;
    private int unReadCount;
    private String lastMsgId;
    /**
     * Always 20; this becomes the unread target when a by-id fetch with moreData reaches lastMsgId
     * and switches to counting.
     */
    private final int moreCount = 20;
    /**
     * When a lastMsgId is set, asks the fetch to keep collecting past that message.
     */
    private boolean moreData;

    public SyncUser(String id, boolean isGroup, int unReadCount) {
        this.id = id;
        this.isGroup = isGroup;
        this.unReadCount = unReadCount;
    }

    public SyncUser(String id, boolean isGroup, String name, String type, String lastMsgId) {
        this.id = id;
        this.isGroup = isGroup;
        this.name = name;
        this.type = type;
        this.lastMsgId = lastMsgId;
    }

    public boolean isMoreData() {
        return moreData;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public SyncUser setMoreData(boolean moreData) {
        this.moreData = moreData;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so that calls can be chained on a new instance.
     */
    public SyncUser setName(String name) {
        this.name = name;
        return this;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public SyncUser setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
        return this;
    }

    public int getMoreCount() {
        return this.moreCount;
    }
}
