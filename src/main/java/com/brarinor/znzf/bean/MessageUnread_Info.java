package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

public class MessageUnread_Info implements Serializable {

	public int result;
	public String msg;
	public Data data;
	public Property personal_property_list;

	public class Data implements Serializable{

		public int totalBookCount;
		public int todayBookCount;
		public int TomorrowBookCount;
		public int msgCount;
		public int dayCount;
		public String brokerQrcodeUrl;
		public String isShowStatement;
		public int countBrowseLog;
		public int countCollect;
		public String userTitle;
		public String isVideo;
		public boolean isRealName;

		@Override
		public String toString() {
			// Prints only the four booking and message counts; the other fields are left out.
			return "totalBookCount=" + totalBookCount + "  todayBookCount=" + todayBookCount + "  TomorrowBookCount="
					+ TomorrowBookCount + "   msgCount=" + msgCount;
		}
	}

	public class Property implements Serializable{

		public int count;
		public List<PropertyTabBean> list;
	}

	@Override
	public String toString() {
		// Delegates to Data, so the output is exactly the counts line above.
		return data.toString();
	}
}
