/*
 * Describes an image upload outcome as a Data part with a list of ImageInfo entries and an
 * imgType, plus a single ImageInfo held at the top level. Each ImageInfo carries an imgId and an
 * imgUrl as Strings.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class UploadImgForLocalEditResultBean {

    private Data data;
    /**
     * This single ImageInfo is kept apart from data.imageList; filling one does not touch the
     * other.
     */
    private ImageInfo imageInfo;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * Both nested classes are static, so they can be created without an outer instance.
     */
    public static class Data {

        private List<ImageInfo> imageList;
        private String imgType;

        public List<ImageInfo> getImageList() {
            return imageList;
        }

        public void setImageList(List<ImageInfo> imageList) {
            this.imageList = imageList;
        }

        public String getImgType() {
            return imgType;
        }

        public void setImgType(String imgType) {
            this.imgType = imgType;
        }
    }

    public static class ImageInfo {

        private String imgId;
        private String imgUrl;

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
