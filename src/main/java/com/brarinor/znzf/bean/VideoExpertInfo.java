/*
 * Paged list response of expert videos, with a total count, a numeric timestamp, and entries that
 * carry share fields, ids, image and video paths, tag, length, and publish and top flags.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoExpertInfo {

	public String msg;
	public int result;
	public int totalCount;
	public long timeStamp;

	/**
	 * Starts as an empty list, so iterating over it works before any data is filled in.
	 */
	public List<Data> data = new ArrayList<VideoExpertInfo.Data>();

	/**
	 * Static and Serializable, so an entry can be created without an outer VideoExpertInfo and
	 * written with Java serialization.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;// 主键
		public String shareTitle;// 分享标题（楼盘名称+专家名称+**视频）,
		public String shareUrl;// 分享链接,
		public String shareContent;// 分享内容（楼盘简评）,
		public String sharePic;// 分享图标
		public String videoId;// 专家ID,
		public String imageUrlPath;// 视频方案图片链接,
		public String title;// 标题,
		public String count;// 阅读数,
		public String propertyId;// 楼盘ID,
		public boolean isPub;// 是否发布0未发布1发布,
		public boolean isTop;// 是否置顶0未置顶1置顶
		public String videoTag;// videoTag
		/**
		 * Seconds stored as text; for example, "95" means 1 min 35 s.
		 */
		public String videoLength;// 视频时长，以秒为单位
		public String propertyType;// 物业用途
		public String videoUrlPath;// 视频播放链接
	}
}
