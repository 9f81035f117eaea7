/*
 * Holds a result code, a msg and a Data part listing images together with an imgType.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class UploadImgResultBean {

    private Data data;
    private String msg;
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class Data {

        /**
         * Here the entries are plain Strings, not ImageInfo objects with an id and a url, so only
         * one text value is kept per image.
         */
        private List<String> imageList;
        private String imgType;

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public String getImgType() {
            return imgType;
        }

        public void setImgType(String imgType) {
            this.imgType = imgType;
        }
    }
}
