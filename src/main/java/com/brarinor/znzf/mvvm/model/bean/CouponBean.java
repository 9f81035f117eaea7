/*
 * Holds one user coupon as String fields (state code, kind, id, name, discount, date strings,
 * description, rule, source, two linked ids, a cash flag and prompt text) and maps its state code
 * to one of three list item types through getItemType. The dates are kept as formatted strings, so
 * no date parsing or expiry check happens here. Apart from getItemType, every member only stores
 * or returns a value.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CouponBean implements MultiItemEntity {
	
	/**
	 * type : - 所属状态0 1 2
	 * couponType : 2 - 优惠券类型 1-渠道券 2-活动券 3-分享券 4-秒杀券
	 * couponId : 1 - 优惠券id
	 * couponName : 优惠券名称 - 优惠券名称
	 * discount : 6 - 优惠券折扣
	 * startCouponDateStr : 2017-03-03 - 优惠券开始时间
	 * endCouponDateStr : 2019-03-22 - 优惠券结束时间
	 * couponDesc : - 优惠券简述
	 * couponRule : - 优惠券说明
	 * dataSources : - 优惠券来源
	 */
	private String type;
	private String couponType;
	private String couponId;
	private String couponName;
	/**
	 * The discount is kept as a String, so any use as a number needs parsing by the caller.
	 */
	private String discount;
	private String startCouponDateStr;
	private String endCouponDateStr;
	private String couponDesc;
	private String couponRule;
	private String dataSources;// 活动名称
	private String houseInfoHuiHuangId;
	private String exploitEstateId;
	/**
	 * This field is read and written through getIsCash and setIsCash. Because those names differ
	 * from the field name, searching for cashFlag will not find its callers.
	 */
	private String cashFlag;
	//优惠信息
	private String couponPrompt;

	/**
	 * These are the values getItemType returns, and they are offset from the type codes they come
	 * from: "0" maps to 1, "1" to 2, and anything else to 3. Comparing getType() directly with
	 * these constants therefore does not match.
	 */
	public static final int item_coupon_use =1;
	public static final int item_coupon_unuse =2;
	public static final int item_coupon_delay =3;
	/**
	 * equals is called on the type field itself, so type must be set before the adapter asks for
	 * the item type, and a null type throws NullPointerException. For example, "2" falls through
	 * to item_coupon_delay, as do unexpected codes such as "5" or "". Any new state code also
	 * shows as the delay type.
	 */
	@Override
	public int getItemType() {
		if(this.getType().equals("0")){
			return item_coupon_use;
		}else if(this.getType().equals("1")){
			return item_coupon_unuse;
		}else{
			return item_coupon_delay;
		}
	}

	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getCouponType() {
		return couponType;
	}
	
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	
	public String getCouponId() {
		return couponId;
	}
	
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	
	public String getCouponName() {
		return couponName;
	}
	
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	
	public String getDiscount() {
		return discount;
	}
	
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	
	public String getStartCouponDateStr() {
		return startCouponDateStr;
	}
	
	public void setStartCouponDateStr(String startCouponDateStr) {
		this.startCouponDateStr = startCouponDateStr;
	}
	
	public String getEndCouponDateStr() {
		return endCouponDateStr;
	}
	
	public void setEndCouponDateStr(String endCouponDateStr) {
		this.endCouponDateStr = endCouponDateStr;
	}
	
	public String getCouponDesc() {
		return couponDesc;
	}
	
	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	
	public String getCouponRule() {
		return couponRule;
	}
	
	public void setCouponRule(String couponRule) {
		this.couponRule = couponRule;
	}
	
	public String getDataSources() {
		return dataSources;
	}
	
	public void setDataSources(String dataSources) {
		this.dataSources = dataSources;
	}

	public String getHouseInfoHuiHuangId() {
		return houseInfoHuiHuangId;
	}

	public void setHouseInfoHuiHuangId(String houseInfoHuiHuangId) {
		this.houseInfoHuiHuangId = houseInfoHuiHuangId;
	}

	public String getExploitEstateId() {
		return exploitEstateId;
	}

	public void setExploitEstateId(String exploitEstateId) {
		this.exploitEstateId = exploitEstateId;
	}

	public String getIsCash() {
		return cashFlag;
	}

	public void setIsCash(String cashFlag) {
		this.cashFlag = cashFlag;
	}

	public String getCouponPrompt() {
		return couponPrompt;
	}

	public void setCouponPrompt(String couponPrompt) {
		this.couponPrompt = couponPrompt;
	}
}
