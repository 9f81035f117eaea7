/*
 * Carries one project's detail reply: an int result and a msg around a DataBean with title,
 * content, proposal, feedback, audit fields, a reply date, button settings, an uploadFile flag and
 * two file lists. Both lists use the same nested FileBean type, so released files and reply files
 * share one shape. Nothing is validated or copied; reference fields stay null until set, and the
 * int and boolean fields start at 0 and false.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class ProjectInfo {

    private DataBean data;
    private String msg;
    /**
     * result is an int here, whereas PropertyBean and PdfFileBean keep result as a String, so code
     * handling several of these replies cannot compare result the same way.
     */
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * buttonType and buttonContent are independent Strings, and neither is checked against the
         * other or against auditState.
         */
        private String buttonType;
        private String feedback;
        private String proposal;
        /**
         * auditDate and replyDate are raw Strings; no date format is parsed or enforced.
         */
        private String auditDate;
        private String auditName;
        private String auditState;
        private String buttonContent;
        /**
         * A primitive boolean, so a DataBean whose flag was never set reads as false, the same as
         * an explicit false.
         */
        private boolean uploadFile;
        private String content;
        /**
         * Returned as the same list reference it was set with; it may be null, and edits made
         * through the getter change this object.
         */
        private List<FileBean> releaseFile;
        private String replyDate;
        /**
         * replyFile is a distinct list from releaseFile, and setting one leaves the other
         * untouched.
         */
        private List<FileBean> replyFile;
        private String title;

        public String getButtonType() {
            return buttonType;
        }

        public void setButtonType(String buttonType) {
            this.buttonType = buttonType;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getProposal() {
            return proposal;
        }

        public void setProposal(String proposal) {
            this.proposal = proposal;
        }

        public String getAuditDate() {
            return auditDate;
        }

        public void setAuditDate(String auditDate) {
            this.auditDate = auditDate;
        }

        public String getAuditName() {
            return auditName;
        }

        public void setAuditName(String auditName) {
            this.auditName = auditName;
        }

        public String getAuditState() {
            return auditState;
        }

        public void setAuditState(String auditState) {
            this.auditState = auditState;
        }

        public String getButtonContent() {
            return buttonContent;
        }

        public void setButtonContent(String buttonContent) {
            this.buttonContent = buttonContent;
        }

        public boolean isUploadFile() {
            return uploadFile;
        }

        public void setUploadFile(boolean uploadFile) {
            this.uploadFile = uploadFile;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<FileBean> getReleaseFile() {
            return releaseFile;
        }

        public void setReleaseFile(List<FileBean> releaseFile) {
            this.releaseFile = releaseFile;
        }

        public String getReplyDate() {
            return replyDate;
        }

        public void setReplyDate(String replyDate) {
            this.replyDate = replyDate;
        }

        public List<FileBean> getReplyFile() {
            return replyFile;
        }

        public void setReplyFile(List<FileBean> replyFile) {
            this.replyFile = replyFile;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One attachment: fileName, an int fileId, size, uploadLocalPath, createDate, uploadName
         * and url.
         */
        public static class FileBean {

            private String fileName;
            /**
             * An int, so an unset id reads as 0.
             */
            private int fileId;
            /**
             * size is a String, so any numeric comparison needs parsing.
             */
            private String size;
            /**
             * uploadLocalPath and url are separate Strings, and either can be set without the
             * other.
             */
            private String uploadLocalPath;
            private String createDate;
            private String uploadName;
            private String url;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getFileId() {
                return fileId;
            }

            public void setFileId(int fileId) {
                this.fileId = fileId;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getUploadLocalPath() {
                return uploadLocalPath;
            }

            public void setUploadLocalPath(String uploadLocalPath) {
                this.uploadLocalPath = uploadLocalPath;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getUploadName() {
                return uploadName;
            }

            public void setUploadName(String uploadName) {
                this.uploadName = uploadName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
