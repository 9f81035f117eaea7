/*
 * Describes an operation on group members: the operator's name and id, the type of operation,
 * whether an owner flag is set, and the list of members affected. Each affected member is given by
 * an id and a name. The class performs no checks; it only stores what is set.
 */
package cn.belvazo.chat.bean;

import java.util.List;

public class ChatGroupUserManageInfo {

    /**
     * Stays null until set, so an operation with no members is a null list unless one is assigned.
     */
    private List<OperatedMemberListBean> operatedMemberList;
    private String operator;
    /**
     * The type is a plain String; no set of values is enforced.
     */
    private String operateType;
    private String operatorId;
    /**
     * Defaults to false. The getter is named isOwnerFlag, the usual boolean-property form.
     */
    private boolean ownerFlag;

    public List<OperatedMemberListBean> getOperatedMemberList() {
        return operatedMemberList;
    }

    public void setOperatedMemberList(List<OperatedMemberListBean> operatedMemberList) {
        this.operatedMemberList = operatedMemberList;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public boolean isOwnerFlag() {
        return ownerFlag;
    }

    public void setOwnerFlag(boolean ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    /**
     * One affected member, identified by id and name.
     */
    public static class OperatedMemberListBean {

        private String memberId;
        private String memberName;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }
    }
}
