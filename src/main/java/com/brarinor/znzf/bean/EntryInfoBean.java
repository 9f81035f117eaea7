/*
 * Keeps a result code and a map from String keys to FileBean records; each FileBean describes one
 * file through its id, type, resId, title, fileName, fileUrl, httpUrl, fileParm and an edited
 * flag. Both classes implement Serializable so the whole structure can go through Java
 * serialization, which also requires the map instance itself to be serializable.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.Map;

public class EntryInfoBean implements Serializable {

    private Map<String, FileBean> data;
    private int result;

    public Map<String, FileBean> getData() {
        return data;
    }

    public void setData(Map<String, FileBean> data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Marked Serializable on its own because Java serialization of EntryInfoBean writes out each
     * FileBean value held in the map.
     */
    public static class FileBean implements Serializable {

        private String httpUrl;
        private String fileUrl;
        private boolean edited;
        private String type;
        private String fileParm;
        private int resId;
        private String title;
        private int id;
        private String fileName;

        /**
         * Keeps a no-argument constructor available, since the compiler adds none once the
         * eight-argument one is declared.
         */
        public FileBean() {
        }

        /**
         * Arguments arrive as id, type, resId, fileName, fileUrl, edited, fileParm, title, which
         * is not the field order, so call sites must follow this parameter list; httpUrl is not
         * set here and stays null.
         */
        public FileBean(int id, String type, int resId, String fileName, String fileUrl, boolean edited, String fileParm, String title) {
            this.id = id;
            this.type = type;
            this.resId = resId;
            this.title = title;
            this.fileUrl = fileUrl;
            this.edited = edited;
            this.fileParm = fileParm;
            this.fileName = fileName;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public boolean isEdited() {
            return edited;
        }

        /**
         * Returns the same field as isEdited, so the two always agree.
         */
        public boolean getEdited() {
            return edited;
        }

        public void setEdited(boolean edited) {
            this.edited = edited;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFileParm() {
            return fileParm;
        }

        public void setFileParm(String fileParm) {
            this.fileParm = fileParm;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
