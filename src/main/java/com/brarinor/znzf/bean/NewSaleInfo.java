/*
 * Reply about a sales user. Data carries phone, valid and isSales strings and a SaleUser record
 * with profile, department, token and location fields, all kept as strings.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.utils.ChatMsgType;

public class NewSaleInfo {
	
	public String msg;
	public String result;
	public NewSaleInfo.Data data = null;

	public class Data{
		public String phone;
		public String valid;
		public String isSales;
		public NewSaleInfo.SaleUser saleUser;
	}
	
	public class SaleUser{
		public String id;
		public String phone;
		public String userName;
		public String usersId;
		/**
		 * specialType starts as ChatMsgType.EMOJI_MSG's value and keeps it unless the reply or a
		 * caller sets another value.
		 */
		public String specialType = ChatMsgType.EMOJI_MSG.getValue();
		public String maxim;
		public String status;
		public String localPhoto;
		public String userType;
		public String departmentId;
		public String qcode;
		public String company;
		public String enrollNumber;
		public String encrypt;
		public String departmentName;
		public String photo;
		public String pushToken;
		public String pinYinUserName;
		public String lat;
		public String lng;
		public String distance;
	}
	

}
