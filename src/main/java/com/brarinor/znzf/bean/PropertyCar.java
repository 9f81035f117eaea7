/*
 * Reply for one saved property. Data gathers ids, type and status codes, price, area and plate,
 * layout counts, size, title, links and a price range, all kept as strings.
 */
package com.brarinor.znzf.bean;

/**  购物车 */
public class PropertyCar {

	public String msg;
	public String result;
	public Data data;
	/**
	 * This is an inner class, so new Data needs an enclosing PropertyCar. Codes such as
	 * propertyType and propertyStatus stay text, so checks compare strings like "1".
	 */
	public class Data{
		public String id;
		public String houseInfoId;
		public String propertyId;
		public String propertyType;//1-新房楼盘 2-二手房源 3-租房房源
		public String propertyTypeStr;
		public String propertyStatus; //0 失效 1有效 
		public String price;
		public String priceDesc;
		public String cityId;
		public String areaId;
		public String areaName;
		public String plateId;
		public String plateName;
		public String areaPlateStr;
		public String countF;
		public String ftStr;
		public String countT;
		public String countW;
		public String ftwStr;
		public String square;
		public String squareDesc;
		public String propertyTitle;
		public String url;
		public String propertyImageUrl;
		public String cityName;
		public String minSquare;
		public String maxSquare;
		
		public String propertyUsage;
		public String propertyDesc;
		public String referencePriceLow;
		public String referencePriceHigh;
		


	}
}
