/*
 * Carries one mortgage's detail reply: result and message text plus a Data record of the deal, its
 * parties, bank, step, amounts and loan terms.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MortgageDetailInfo {

	public String result;
	public String msg;
	public Data data;
		
	public class Data {
		
		/**
		 * ID, accumulationPeriod and loanPeriod are ints that read 0 when unset, while both loan
		 * amounts are Strings. pushContent starts as an empty list of string maps.
		 */
		public int ID;
		public String address;
		public String mortgageUserName;
		public String amount;
		public String dealId;
		public String mortgageUserPhoto;
		public String bank;
		public String isPay;
		public String steps;
		public String mortgageUserPhone;
		public String customer;
		public String AmountOfAccumulation; // 公积金贷款
		public int accumulationPeriod; // 公积金贷款年限
		public int loanPeriod; // 商业贷款年限
		public String AmountOfCredit;
		public String loanType; // 贷款类型
		public String mortgageType; // 贷款方式 
		public List<HashMap<String, String>> pushContent=new ArrayList<HashMap<String, String>>();		
		public String department; // 部门
		public String homeOwners; // 卖方
		
	}
}
