/*
 * Reply for a page of stores. Data wraps the StoreDetail list together with totalCount, a noResult
 * flag and a timestamp, and msg and result sit beside it.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.List;

public class NetworkStoreInfo {
	
	public Data data;
	/**
	 * Data and StoreDetail are inner classes, so creating one with new needs an enclosing
	 * NetworkStoreInfo instance.
	 */
	public class Data{
		public boolean noResult;
		public List<StoreDetail> list = new ArrayList<StoreDetail>();
		public int totalCount;
		public long timestamp;
		
	}
	
	public String msg;
	public int result;
	
	public class StoreDetail{
		public int id;
		public int departmentId;
		public String departmentName;
		public String url;
		public String distance;
		public String detailUrl;
		public String estateNames;
		public String areaName;
		public String lat;
		public String lng;
		public boolean isValid; //百度的位置标注 当前所在的
		public String preSevenUpDateHousesSum; //最近7天有更新的房源
		public String upDateHousesSum; //当前数
	}
	

}
