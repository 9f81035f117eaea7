/*
 * Serializable holder for a user's card status and purchase or rental intentions: target area and
 * plate, price name, property use, budget and a flag that tells how the budget is read. Fields are
 * private behind plain getters and setters that do no checking.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding or
 * removing a field changes it.
 */
public class CardInfo implements Serializable {
	private boolean haveCard;// 用户是否有卡券
	/**
	 * A single int; when it is never set, it reads as 0.
	 */
	private int areaIds;// 意向区域ID
	private String areaName;// 意向区域名字
	private String plateNames;// 意向版块名称
	private String priceName;
	private String propertyType;// 物业用途cd码
	private String type;// 物业用途
	/**
	 * Primitive int, so it reads as 0 when never set.
	 */
	private int countF;
	private String totalBudget;// 买房预算
	private String flag;// 0预算，1.租金
	/**
	 * Like areaIds, this is one int and defaults to 0.
	 */
	private int plateIds;// 意向区域版块ID

	/**
	 * Returns the flag as stored, without parsing, so values other than the two commented codes
	 * pass through unchanged.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTotalBudget() {
		return totalBudget;
	}

	public void setTotalBudget(String totalBudget) {
		this.totalBudget = totalBudget;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getPlateNames() {
		return plateNames;
	}

	public void setPlateNames(String plateNames) {
		this.plateNames = plateNames;
	}

	public int getCountF() {
		return countF;
	}

	public void setCountF(int countF) {
		this.countF = countF;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	public boolean isHaveCard() {
		return haveCard;
	}

	public void setHaveCard(boolean haveCard) {
		this.haveCard = haveCard;
	}

	public int getAreaIds() {
		return areaIds;
	}

	public void setAreaIds(int areaIds) {
		this.areaIds = areaIds;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPlateIds() {
		return plateIds;
	}

	public void setPlateIds(int plateIds) {
		this.plateIds = plateIds;
	}
}
