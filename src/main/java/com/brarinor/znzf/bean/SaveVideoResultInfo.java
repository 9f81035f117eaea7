/*
 * Response to saving a video: result code, message and the share title, link, text and icon
 * returned for it.
 */
package com.brarinor.znzf.bean;

public class SaveVideoResultInfo {

	public int result;
	public String msg;
	public Data data;
	
	public class Data{
		public String shareTitle;// 分享标题（楼盘名称+**视频）,
		public String shareUrl;// 分享链接,
		public String shareContent;// 分享内容（楼盘简评）,
		public String sharePic;// 分享图标
	}
}
