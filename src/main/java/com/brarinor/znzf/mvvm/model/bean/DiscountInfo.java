/*
 * Holds one discounted listing: property name, area, image, size, price strings with separate unit
 * strings (original total, discounted total, average unit, difference), ids including parentId,
 * two long values, a String status and two display flags. The row type comes from a stored
 * itemType that starts at 114 and changes only through setItemType. CouponActivityBean, by
 * contrast, derives its type from showPrice. No price is computed from another, so diffPrice keeps
 * whatever was set even when the totals change. The isShow and isShowMore flags are mutable state
 * that callers can toggle on the same instance.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DiscountInfo implements MultiItemEntity {
	/**
	 * Defaults to 114, so an instance already has a type before setItemType is called. getItemType
	 * returns this field unchanged.
	 */
	private int itemType=114;
	private String areaName ;
	private String propertyName ;
	private String propertyImg ;
	private String showPrice ;
	private String itemTotalPrice ;
	private String itemAveragePriceUnit ;
	private String newHouseCouponId ;
	private String ftw ;
	/**
	 * diffPrice and diffPriceUnit are stored as given. Nothing checks that diffPrice equals
	 * originalTotalPrice minus itemTotalPrice, or that their units agree.
	 */
	private String diffPrice ;
	private String id ;
	/**
	 * Both longs start at 0 and are never compared inside this class.
	 */
	private long thisSysDate ;
	private long endCouponDate ;
	private String square;
	private String diffPriceUnit;
	/**
	 * Only stored and returned. The class holds no reference to a parent object, so linking
	 * entries by this id is up to the caller.
	 */
	private String parentId;
	private String originalTotalPrice;
	private String itemTotalPriceUnit;
	private String originalTotalPriceUnit;
	/**
	 * Both flags default to false. They use the accessor pairs isShow/setShow and
	 * isShowMore/setShowMore, and nothing resets them, so a reused instance keeps its last state.
	 */
	private boolean isShow;
	private boolean isShowMore;
	/**
	 * status is a String here, whereas CouponActivityBean keeps a boolean status, so a value
	 * cannot move between the two classes without conversion.
	 */
	private String status;

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean show) {
		isShow = show;
	}
	/**
	 * Overrides the 114 default, and any int is accepted without a check against known adapter
	 * types.
	 */
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	public boolean isShowMore() {
		return isShowMore;
	}

	public void setShowMore(boolean showMore) {
		isShowMore = showMore;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public String getSquare() {
		return square;
	}

	public void setSquare(String square) {
		this.square = square;
	}

	public String getDiffPriceUnit() {
		return diffPriceUnit;
	}

	public void setDiffPriceUnit(String diffPriceUnit) {
		this.diffPriceUnit = diffPriceUnit;
	}

	public String getPropertyImg() {
		return propertyImg;
	}

	public void setPropertyImg(String propertyImg) {
		this.propertyImg = propertyImg;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	public String getItemTotalPrice() {
		return itemTotalPrice;
	}

	public void setItemTotalPrice(String itemTotalPrice) {
		this.itemTotalPrice = itemTotalPrice;
	}

	public String getFtw() {
		return ftw;
	}

	public void setFtw(String ftw) {
		this.ftw = ftw;
	}

	public String getDiffPrice() {
		return diffPrice;
	}

	public void setDiffPrice(String diffPrice) {
		this.diffPrice = diffPrice;
	}

	public long getThisSysDate() {
		return thisSysDate;
	}

	public void setThisSysDate(long thisSysDate) {
		this.thisSysDate = thisSysDate;
	}

	public long getEndCouponDate() {
		return endCouponDate;
	}

	public void setEndCouponDate(long endCouponDate) {
		this.endCouponDate = endCouponDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemAveragePriceUnit() {
		return itemAveragePriceUnit;
	}

	public void setItemAveragePriceUnit(String itemAveragePriceUnit) {
		this.itemAveragePriceUnit = itemAveragePriceUnit;
	}

	public String getOriginalTotalPrice() {
		return originalTotalPrice;
	}

	public void setOriginalTotalPrice(String originalTotalPrice) {
		this.originalTotalPrice = originalTotalPrice;
	}

	public String getItemTotalPriceUnit() {
		return itemTotalPriceUnit;
	}

	public void setItemTotalPriceUnit(String itemTotalPriceUnit) {
		this.itemTotalPriceUnit = itemTotalPriceUnit;
	}

	public String getOriginalTotalPriceUnit() {
		return originalTotalPriceUnit;
	}

	public void setOriginalTotalPriceUnit(String originalTotalPriceUnit) {
		this.originalTotalPriceUnit = originalTotalPriceUnit;
	}
	public String getNewHouseCouponId() {
		return newHouseCouponId;
	}

	public void setNewHouseCouponId(String newHouseCouponId) {
		this.newHouseCouponId = newHouseCouponId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
