/*
 * Groups, in a Serializable object, a map from group name to a list of DataInfoBean pictures with
 * msg and an int result. DataInfoBean pairs an image URL with selected and enable flags, both
 * false until set.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class CodePicBean implements Serializable {

    private DataBean data;
    private String msg;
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

    /**
     * Pictures by group: each key is a group name, in the order the server sends them.
     */
    public static class DataBean extends LinkedHashMap<String, List<DataBean.DataInfoBean>> {

        /**
         * Implements Serializable itself because the enclosing map writes its values when a
         * CodePicBean is serialized; a non-serializable value there would throw
         * NotSerializableException.
         */
        public static class DataInfoBean implements Serializable {

            private String imageUrl;
            private boolean selected;
            private boolean enable;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }
        }
    }
}
