/*
 * Holds an int result and a list of Data entries, each pairing an image name with its path.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class ManagerReplyUploadImgBean {

    private List<Data> data;
    /**
     * result is a primitive int, so it reads 0 until set, and a caller cannot tell "never set"
     * from a real 0.
     */
    private int result;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class Data {

        private String imgName;
        private String imgPath;

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
