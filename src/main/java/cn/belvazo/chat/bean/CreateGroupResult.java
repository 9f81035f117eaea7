/*
 * Holds a group creation response: a message, a result string and the new group's id, name, type
 * and photo. The class only stores values through plain accessors, and unset fields stay null.
 */
package cn.belvazo.chat.bean;

public class CreateGroupResult {

    private DataBean data;
    private String msg;
    private String result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
     * The created group's details are all Strings, including the group type.
     */
    public static class DataBean {

        private String userGroupType;
        private String userGroupName;
        private String photo;
        /**
         * The group's id is kept as text.
         */
        private String id;

        public String getUserGroupType() {
            return userGroupType;
        }

        public void setUserGroupType(String userGroupType) {
            this.userGroupType = userGroupType;
        }

        public String getUserGroupName() {
            return userGroupName;
        }

        public void setUserGroupName(String userGroupName) {
            this.userGroupName = userGroupName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
