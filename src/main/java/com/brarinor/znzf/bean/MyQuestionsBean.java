/*
 * Holds a page of a user's questions. Ask has totalCount and rows, which starts empty, and each
 * Item keeps uppercase String fields.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionsBean {
	public String msg;
	public int result;
	public String timeStamp;
	public Ask data;

	public class Ask {
		public int totalCount;
		public List<Item> rows=new ArrayList<>();

		public class Item {
			public String ID;
			public String QUESTION;
			public String REPLYSTATE;
			public String RN;
			public String ADD_TIME;
			public String BELONGSTOTYPE;
			public String MODULE_NAME;
		}
	}
}
