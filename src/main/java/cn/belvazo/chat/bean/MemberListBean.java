/*
 * Holds seven string fields describing one member, with a plain getter and setter per field; there
 * is only the default constructor, so every field is null until set.
 */
package cn.belvazo.chat.bean;

public class MemberListBean {

    private String memberId;
    private String memberName;
    /**
     * Each getter returns exactly what the matching setter last stored, including null or empty
     * strings, with no trimming or validation.
     */
    private String memberDepartment;
    private String memberPhoto;
    /**
     * Kept as a raw string; nothing in this class checks it against the codes
     * ChatUserType.fromValue accepts, so any text is stored as given.
     */
    private String userType;
    private String userTitle;
    private String memberCompany;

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

    public String getMemberDepartment() {
        return memberDepartment;
    }

    public void setMemberDepartment(String memberDepartment) {
        this.memberDepartment = memberDepartment;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getMemberCompany() {
        return memberCompany;
    }

    public void setMemberCompany(String memberCompany) {
        this.memberCompany = memberCompany;
    }
}
