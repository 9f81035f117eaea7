/*
 * Holds one mortgage list row: ids, address, amounts, loan kind, step and status text, several
 * milestone dates kept as Strings, and a list of DetailDate progress entries that starts empty.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing a
 * field then stops rows serialized earlier from loading.
 */
public class MortgageRow implements Serializable {

	public String ID;
	public String isPay;
	public String address;
	public String statusDesc;
	public String square;
	public String bank;
	public String amount;
	public String customer;
	public String dealId;
	public String type;
	public String steps;
	public String loanType; // 贷款类型 商业、公积金、组合
	public String mortgageType; // 贷款方式 一次性、分批
	public String AmountOfAccumulation; // 公积金贷款
	public String AmountOfCredit; // 商业贷款
	public String LoanPeriod; // 贷款
	public String billNo;
	public String showDate;
	public String ryDate;
	public String gjjfkDate;
	public String ctxzDate;
	public String sdfkDate;
	public String ctdDate;
	public String takeNewCardDate;
	public String deliveryDate;
	/**
	 * Starts as an empty string rather than null, unlike the other Strings here.
	 */
	public String billStatus="";
	public int mortgageState;
	public String homeOwners; // 卖家
	public String clientType;

	public static class DetailDate implements Serializable {
		public String progressName;
		public String content;
		public String progress_date;
	}

	public List<DetailDate> detailDate = new ArrayList<>();

}
