/*
 * Holds an estate detail result as public fields: result and msg at the top, and a Data object
 * with the estate info, a list of DealUser entries, several counts kept as strings and a list of
 * ChangeHouseUtilBean links. Because of the initializers, a new instance already has non-null
 * data, data.estateInfo, its halfYearList and yearAgo, and data.dealUserList. changeHouseUtil and
 * every String stay null until set.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.category.secondHouseDetail.bean.CommunityInfo;

import java.util.ArrayList;
import java.util.List;

public class HousingEstateDetailInfo {
	public String result;
	public String msg;
	public Data data = new Data();

	/**
	 * Data, EstateInfo, YearAgo and DealUser are non-static inner classes, so building one outside
	 * this class needs an enclosing instance, as in outer.new Data(); only ChangeHouseUtilBean is
	 * static.
	 */
	public class Data {

		public boolean isShowEstate;
		public EstateInfo estateInfo = new EstateInfo();
		public String estateUrl;
		public String isOldEstate;
		public List<DealUser> dealUserList = new ArrayList<>();
		public String fiveCount;
		public String fourCount;
		public String threeCount;
		public String twoCount;
		public String oneCount;
		public String sumCount;
		public List<ChangeHouseUtilBean> changeHouseUtil;
		
	}
	
	public static class ChangeHouseUtilBean{
		public String icon;
		public String title;
		public String url;
	}
	
	public class EstateInfo{
		public String estateId;
		public String estateName;
		public String year;
		public String estateAddress;
		public List<CommunityInfo> halfYearList= new ArrayList<>();
		public YearAgo yearAgo = new YearAgo();
		public String price;
		public String referenceAveragePrice;//均价
		public String priceFloating;
		public String priceYearFloating;//年涨幅/跌幅
		public String regDate;
		public String soldNum;
		public String plateId;
		public String cityId;
		public String areaId;
		public String address;
		
		/** 基础信息 */
		public String basicInformation;
		/** 详细信息 */
		public String detailedInformation;
		public String bigPicUrl;
		public boolean isRelevancy;// 是否显示关联楼盘
		public boolean isValid;// 房源状态
	}
	
	public class YearAgo{
		public String estateId;
		
		public String price;
		
		public String priceFloating;//涨跌幅
		
		public String regDate;
		
		public String soldNum;
	}
	
	public class DealUser{
		public String usersId;
		
		public String userName;
		
		public String photo;
		
		public String company;
		
		public String phone;
		
		public String pushToken;
		
		public String reSer;
		
		public String serRating;
		
		public String maxim;//箴言
		
		public String departmenUrl;
		public String departmentName;
		public String userTitle;
		public String userType;
	}
}
