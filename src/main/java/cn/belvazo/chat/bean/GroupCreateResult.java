/*
 * Holds a group creation response: a message, a result string and a nested Data record. Data holds
 * the creator's user id plus the group's id, photo, name and type. Compared with
 * CreateGroupResult, it adds createUserId and names its nested class Data instead of DataBean.
 * Values are only stored through plain accessors.
 */
package cn.belvazo.chat.bean;

public class GroupCreateResult {

    /**
     * Stays null until set.
     */
    private Data data;
    private String msg;
    private String result;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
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

    /**
     * The record describing the created group.
     */
    public static class Data {

        /**
         * This field is what sets this record apart from CreateGroupResult's DataBean.
         */
        private String createUserId;
        private String id;
        private String photo;
        private String userGroupName;
        /**
         * The group type is kept as a String and is not interpreted here.
         */
        private String userGroupType;

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUserGroupName() {
            return userGroupName;
        }

        public void setUserGroupName(String userGroupName) {
            this.userGroupName = userGroupName;
        }

        public String getUserGroupType() {
            return userGroupType;
        }

        public void setUserGroupType(String userGroupType) {
            this.userGroupType = userGroupType;
        }
    }
}
