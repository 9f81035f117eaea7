/*
 * Video detail response: a result code, a message, one Data entry for the main video with its
 * title, publish flag, share fields, paths, uploader details and play count, a list of related
 * video items that carry their own share fields, and a list of referenced properties. Only
 * refProperty starts as an empty list; videoInfoList stays null until it is set.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsInfo {

	public String msg;
	public int result;
	public Data data;
	public List<VideoInfoList> videoInfoList;
	public List<RelativeHouseInfo.Data> refProperty = new ArrayList<RelativeHouseInfo.Data>();
	
	/**
	 * Each related item repeats the share fields, so sharing one item needs nothing from the main
	 * Data.
	 */
	public class VideoInfoList{
		public String id;
		public String propertyId;// houseId
		public String videoId;
		public String videoUrlPath;
		public String title;
		/**
		 * The play count is held as text, so it needs parsing before any arithmetic.
		 */
		public String count;
		public String isPub;
		public String imageUrlPath;
		public String videoLength;
		public String videoTag;
		public String shareTitle;// 分享标题（楼盘名称+**视频）,
		public String shareUrl;// 分享链接,
		public String shareContent;// 分享内容（楼盘简评）,
		public String sharePic;// 分享图标
	}
	
	public class Data{
		public String id;
		public String title;// 视频标题
		public String isPub;// 是否发布(0未发布,1发布)
		public String headPic;// 头像名称
		public String shareTitle;// 分享标题（楼盘名称+**视频）,
		public String shareUrl;// 分享链接,
		public String shareContent;// 分享内容（楼盘简评）,
		public String sharePic;// 分享图标
		public String imageUrlPath;// 图片路径名称
		public String departmentName;// 视频部门名
		public String propertyId;// 楼盘或者短视频id
		public String videoUrlPath;// 视频路径名称
		public String regDate;// 注册时间
		public String phone;// 手机号码
		public String videoTag;// 视频Tag
		public String count;// 播放量
		public String userName;// 名称
	}
}
