/*
 * Holds one new-house coupon activity entry for a list: property name, area and plate, size,
 * image, price text with units, coupon ids, a boolean status and two long values, endCouponDate
 * and thisSysDate. Its only logic is getItemType, which chooses between two row types from
 * showPrice alone. All other members store and return values without checks.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CouponActivityBean implements MultiItemEntity {

	private String propertyName ;//                楼盘名称
	private String plateName ;//= "板块名称"
	private String areaName ;//= "区域名称"
	private String ftw;
	private String square ;

	/**
	 * Both longs are stored exactly as set and start at 0. The class never compares them, so any
	 * time check belongs to the caller.
	 */
	private long endCouponDate ;//= 1992551200000
	private long thisSysDate ;//= 1539165418251
	private String propertyImg ;
	private String showPrice ;
	/**
	 * A plain boolean, so an unset status reads as false.
	 */
	private boolean status ;//= true
	private String describe;
	private String itemTotalPriceUnit;
	private String newHouseCouponId;//	newHouseCouponId	1412
	//秒杀
	public static final  int ITEM_COUPON_SECKILL =1;
	//享受优惠
	public static final  int ITEM_COPPON_DISCOUNT =2;
	/**
	 * Null and the empty string both count as having no price. For example, showPrice "" gives
	 * ITEM_COPPON_DISCOUNT (2), while "5600" or a blank " " gives ITEM_COUPON_SECKILL (1), because
	 * whitespace is not trimmed. Only showPrice decides the result, so itemTotalPrice or status
	 * has no effect on it.
	 */
	@Override
	public int getItemType() {
		if(showPrice==null|| "".equals(showPrice)){
			return ITEM_COPPON_DISCOUNT;
		}else{
			return ITEM_COUPON_SECKILL;
		}
	}
	public String getItemTotalPriceUnit() {
		return itemTotalPriceUnit;
	}

	public void setItemTotalPriceUnit(String itemTotalPriceUnit) {
		this.itemTotalPriceUnit = itemTotalPriceUnit;
	}

	/**
	 * itemTotalPrice is a long, while its unit is kept apart in itemTotalPriceUnit, so display
	 * code must join them. An unset value reads as 0.
	 */
	private long itemTotalPrice ;//= 5600
	private String itemAveragePriceUnit ;//= 每㎡
	public String getNewHouseCouponId() {
		return newHouseCouponId;
	}

	public void setNewHouseCouponId(String newHouseCouponId) {
		this.newHouseCouponId = newHouseCouponId;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * id is separate from newHouseCouponId. Each has its own accessors, and neither is filled from
	 * the other.
	 */
	private String id ;

	public String getPlateName() {
		return plateName;
	}

	public void setPlateName(String plateName) {
		this.plateName = plateName;
	}

	public String getPropertyImg() {
		return propertyImg;
	}

	public void setPropertyImg(String propertyImg) {
		this.propertyImg = propertyImg;
	}

	public String getSquare() {
		return square;
	}

	public void setSquare(String square) {
		this.square = square;
	}

	public long getEndCouponDate() {
		return endCouponDate;
	}

	public void setEndCouponDate(long endCouponDate) {
		this.endCouponDate = endCouponDate;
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

	public long getItemTotalPrice() {
		return itemTotalPrice;
	}

	public void setItemTotalPrice(long itemTotalPrice) {
		this.itemTotalPrice = itemTotalPrice;
	}

	public String getFtw() {
		return ftw;
	}

	public void setFtw(String ftw) {
		this.ftw = ftw;
	}

	public long getThisSysDate() {
		return thisSysDate;
	}

	public void setThisSysDate(long thisSysDate) {
		this.thisSysDate = thisSysDate;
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
}
