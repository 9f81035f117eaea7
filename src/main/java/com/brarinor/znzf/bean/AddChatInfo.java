/*
 * Public fields for one chat contact: photo, push id, status, sales user and company.
 */
package com.brarinor.znzf.bean;

public class AddChatInfo {

	public String photo;
	public String pushid;
	public String status;
	public String saleUserId;
	public String saleUserName;
	/**
	 * 公司
	 */
	public String company;
}
