package com.brarinor.znzf.bean;

import java.io.Serializable;

/**
 * VideoList VideoItem数据
 *
 */
public class VideoInfo implements Serializable {
    public String name;// 视频名称
    public String des;// 视频描述
    /**
     * Duration is text, while saveTime and picPosition are longs; parse it before comparing.
     */
    public String duration;// 视频时长
    public String picPath;// 图片地址
    public String videoPath;// 视频地址
    public long saveTime;// 保存视频的时间
    public long picPosition;//缩略图所在位置
    public boolean hasSelectPic;//自己选择的图片
    public String houseId;
    public String houseTag;
    public String shared_platform;//要分享的平台
    public boolean isPublic;//是否公开
}
