/*
 * Holds a page of bookings. Data carries totalCount and rows, and each Rows entry gives the
 * booker, house, date, time, state and prices.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MyBookBean {
	public int result;
	public String msg;
	public Data data;

	public class Data {
		public int totalCount;
		/**
		 * There is no initializer, so rows stays null when it is not filled. Check for null before
		 * looping.
		 */
		public List<Rows> rows;
	}

	public class Rows {
		public long activity_registerId;
		public String user_name; // 业主称谓
		public String user_tel;
		public String area_name;
		public String department_name;
		public String small_pic_url; // 小图
		public String house_title; // 房源标题
		public String recommend_title;
		public String book_date;
		public String book_time;
		public String book_state;
		public String update_time;
		public String user_photo;
		public long objId;
		public String priceStr;
		public String referencePriceHigh;
		public String referencePriceLow;
	}
}
