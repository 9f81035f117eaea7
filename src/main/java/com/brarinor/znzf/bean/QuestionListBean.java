/*
 * Holds a question list response in public fields: result, timeStamp, msg and a Question with
 * totalCount and rows of Item entries, whose fields are all Strings.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.List;

public class QuestionListBean {

	public int result;
	public String timeStamp;
	public String msg;
	public Question data;

	public class Question {
		public int totalCount;
		/**
		 * Starts as an empty ArrayList, so rows is non-null unless replaced, while data on the
		 * outer bean starts null.
		 */
		public List<Item> rows = new ArrayList<Item>();

		public class Item {
			public String ID;
			public String QUESTION;
			public String QUESTIONTIME;
			public String ANSWER;
			public String REPLYTIME;
			public String BROWSECOUNT;
			public String PRAISECOUNT;
			public String RN;
			public String PHONE;
			public String USER_NAME;
			public String PHOTO;
		}
	}
}
