/*
 * Search response with a message, a result code and a list of estate id and name pairs.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class HouseSearch_Info {

	public String msg;
	public int result;
	public List<Data> data;
	
	/**
	 * Non-static inner class, so each Data instance needs an enclosing HouseSearch_Info.
	 */
	public class Data{
		public int estateId;
		public String estateName;
	}
}
