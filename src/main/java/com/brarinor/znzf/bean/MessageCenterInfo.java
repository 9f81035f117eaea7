/*
 * Holds a message-list response: msg and result strings, plus data with a count and a list of
 * message entries, all Java-serializable.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageCenterInfo implements Serializable{
	public String msg;
	public String result;
	public Data data;

	/**
	 * Inner classes keep a reference to their enclosing MessageCenterInfo, so serializing a Data
	 * also serializes that outer object.
	 */
	public class Data  implements Serializable{
		/**
		 * Independent of list.size(); nothing keeps the two equal.
		 */
		public int count;
		/**
		 * Starts as an empty list, not null, until it is replaced.
		 */
		public List<MessageDetail> list =new ArrayList<MessageCenterInfo.MessageDetail>();
	}

	public class MessageDetail  implements Serializable{
		public String id;
		public String usersId;
		public String msgType;
		public String msgTypeName;
		public String content;
		public String cityId;
		public String allCityId;
		public String regDate;
		public String pushDate;
		public String readState;
		public int regUsersId;
		public String imageUrl;
		public String urlContent;
		public String iconUrl;
		public boolean needToDelect;


		public String goUrl;//跳转链接
		public String listImage;//图片缩放
		public String picPosition;//上下左右位置
	}


}
