/*
 * Response holding a message, a string result and a list of string-keyed maps, which starts empty
 * rather than null.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageCenterCategoryInfo {

	public String msg;
	public String result;
	public List<HashMap<String, String>> data = new ArrayList<HashMap<String,String>>();
}
