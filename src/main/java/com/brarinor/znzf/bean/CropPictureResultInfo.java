/*
 * Response for an avatar change, carrying a result code, a message, and data with the new picture
 * path and size, both as strings.
 */
package com.brarinor.znzf.bean;

/**
 * 用户中心  -> 修改头像
 *
 */
public class CropPictureResultInfo {
    /**
     * 返回码
     */
    public String result;
    /**
     * 消息返回值
     */
    public String msg;

    /**
     * data
     */
    public Data data;

    public class Data {
        /**
         * 当前用户的头像path
         */
        public String userPicUrl;
        /**
         * 用户头像的大小
         */
        public String userImgSize;
    }

}
