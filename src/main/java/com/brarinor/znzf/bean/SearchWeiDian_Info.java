/*
 * Search response whose data holds a total count, a list of matching staff entries with
 * department, city, name, phone, estate and photo, and a list of sales records typed from
 * SearchAvailabilityNum_Info.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchWeiDian_Info {

	public String msg;
	public int result;
	public Data data;
	
	public class Data{
		public int total;
		/**
		 * Both lists start empty rather than null.
		 */
		public List<Datas> data = new ArrayList<SearchWeiDian_Info.Datas>();
		public List<SearchAvailabilityNum_Info.Sales> sales = new ArrayList<SearchAvailabilityNum_Info.Sales>();
		
	}
	
	public class Datas{
		public String departmentName;
		public String cityId;
		public String userName;
		public String phone;
		public String estateName;
		public int id;
		public String photo;
	}
}
