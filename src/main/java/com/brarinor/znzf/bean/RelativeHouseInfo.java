/*
 * Maps a response with a result code, message, time stamp, total count and a list of Data entries,
 * each a house listing whose public fields are read and written directly.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 相关房源实体类
 * 
 */
public class RelativeHouseInfo {

	public List<Data> data;
	public long timeStamp;
	public int totalCount;

	public String msg;
	public int result;
	public class Data implements Serializable{
		private static final long serialVersionUID = 1L;

		public String estateName;

		public String areaName;
		public String priceStr;
		public String picUrl;
		public String recommendTitle;
		public String propertyUsageStr;

		public String fangTingWeiStr;

		public int propertyId;
		public String squareStr;
		public String propertyType;
		public String propertyDetailUrl;

		public boolean isRefVideo;
		public String usersId;

		/**
		 * Explicitly starts false, the same value isRefVideo gets by default.
		 */
		public boolean isRefVideo_img=false;
		public String tag;

		public String plateName;//板块名称

	}
}
