/*
 * Holds a result string and a list of DataBean entries, each describing one group by id, creator
 * id, photo, name and type, all as strings with plain accessors.
 */
package cn.belvazo.chat.bean;

import java.util.List;

public class ServerGroupWithPersonBean {

    /**
     * Null until setData runs; getData hands back this same list, so a caller iterating it needs a
     * null check first and sees any later edits made through it.
     */
    private List<DataBean> data;
    private String result;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        private String id;
        private String createUserId;
        private String photo;
        private String userGroupName;
        /**
         * A free-form string; no set of allowed values is enforced here, so any text, empty or
         * null, is accepted.
         */
        private String userGroupType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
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
