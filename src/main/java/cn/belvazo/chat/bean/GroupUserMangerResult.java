/*
 * Holds a result string and a DataBean wrapping a list of MemberListBean entries; every field
 * stays null until its setter runs.
 */
package cn.belvazo.chat.bean;

import java.util.List;

public class GroupUserMangerResult {

    private DataBean data;
    private String result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        private List<MemberListBean> memberList;

        /**
         * Returns the stored list itself, so edits to it change this bean.
         */
        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }
    }
}
