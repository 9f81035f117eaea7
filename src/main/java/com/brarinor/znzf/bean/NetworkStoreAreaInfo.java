/*
 * Area list reply. data starts as an empty list, and each entry holds areaName, deptNum and id.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.List;

public class NetworkStoreAreaInfo {
	public String msg;
	public int result;
	public List<Data> data = new ArrayList<Data>();
	public static class Data{
		public String areaName;
		public int deptNum;
		public String id;
	}

}
