/*
 * Holds the filter values that the log filter dialog passes to AdvDialogCallback.onResult. All
 * four fields are null until set, so a reader must allow for unset filters.
 */
package cn.belvazo.utils.log.advancedLog;

public class AdvLogSearchOtherParam {

    private String byDes;
    private String byUrlName;
    private String searchKey;
    private String userId;

    public String getByDes() {
        return byDes;
    }

    public void setByDes(String byDes) {
        this.byDes = byDes;
    }

    public String getByUrlName() {
        return byUrlName;
    }

    public void setByUrlName(String byUrlName) {
        this.byUrlName = byUrlName;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
