/*
 * Holds profile and share data. data and its shareData are created up front, so reading
 * data.shareData.title never hits null unless a field is reassigned to null.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MyShareInfo {
	public String result;
	public String msg;
	public Data data=new Data();

	
	public class Data {		
		public String maxim; // 座右铭 
		public String userAwardStr;
		public List<String> userAwardArray; // 获奖记录 
		public String departmentName;
		public String phone;
		public String photo;
		public String userName;
		public String userTitle;		
		public ShareData shareData = new ShareData();
	}
	
	public class ShareData {
		public String content;
		public String title;
		public String longUrl;
		public String shareImgUrl;
		public String shortUrl;		
	}
}
