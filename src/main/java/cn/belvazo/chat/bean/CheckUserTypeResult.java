/*
 * Holds a user-type check result: a data record with a userType and a deparName string. Unlike
 * most responses in this package, it has no msg or result field.
 */
package cn.belvazo.chat.bean;

public class CheckUserTypeResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String userType;
        private String deparName;

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getDeparName() {
            return deparName;
        }

        public void setDeparName(String deparName) {
            this.deparName = deparName;
        }
    }
}
