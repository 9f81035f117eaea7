/*
 * Carries one property's attributes for a side-by-side comparison list: location, developer,
 * prices, areas, amenity counts, coordinates, parking and fee details, a list of PropertyInfoBean
 * entries and a RandomBrokerVoBean. Almost every value is a String, so prices, rates and counts
 * are kept exactly as set, and any parsing or formatting is left to the code that reads them.
 * Setters only store and getters only return. Nothing is validated or derived, and no field
 * changes another. getItemType gives a multi-item list adapter the type stored by setItemType, and
 * clone returns a shallow copy whose fields can be reset on their own while the list and broker
 * stay shared.
 */
package com.brarinor.znzf.mvvm.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;

import java.util.List;

/**
 * The inline comments group the fields by property kind (commercial, second-hand, office,
 * townhouse and detached), yet all of them live in one flat class, and nothing here enforces which
 * groups are filled for a given kind.
 */
public class ContrastDataBean implements MultiItemEntity, Cloneable, Parcelable {
	private String areaName;    //所属区域
	private String plateName;   //所属板块
	private String developers;  //开发商
	private String propertyName;    //项目属性名
	private String propertyType;    //项目属性值
	/**
	 * averagePrice and referenceAveragePrice carry the same inline label but are independent
	 * fields, so setting one leaves the other untouched and a reader must use the one its data
	 * source fills.
	 */
	private String averagePrice;    //参考均价
	private String volumeRate;  //容积率
	private String coverSquare; //占地面积
	private String buildSquare; //建筑面积
	private String equityYear;  //产权
	/**
	 * lowPrice sits beside price, but neither is computed from the other and no ordering between
	 * them is checked.
	 */
	private String price;   //项目原价
	private String lowPrice;
	private String direction;   //朝向
	private String propertyAddress; //项目地址
	/**
	 * The six amenity counts are Strings, so an unset count is null rather than 0, and any
	 * arithmetic on them needs parsing first.
	 */
	private String schoolTotal; //学校个数
	private String transitTotal;    //交通个数
	private String metroTotal;  //地铁个数
	private String restaurantTotal; //餐厅个数
	private String hospitalTotal;   //紧急医院个数
	private String shangchaoTotal;  //商超个数
	/**
	 * 新char类型的物业费
	 **/
	private String newMgtPrice;    //物业费用

	//商业
	private String propertyUsage;   //物业用途
	private String propertyStatus;  //物业状态
	private String ftwStr;  //层高
	/**
	 * parkingFee and newParkingFee are separate fields with separate accessors, and neither falls
	 * back to the other when null.
	 */
	private String parkingFee;  //车位费
	private String parkingSpace;    //车位数量
	private String saleBeginDate;   //开盘日期 开业日期
	private String minSquare;   //最小可售面积

	//二手房
	private String crawlerYear; //建筑年代
	private String ownerName;   //产权类型
	/**
	 * Starts at 0 until setItemType runs, and getItemType returns it unchanged, so an entry that
	 * is never typed reports type 0 to the adapter.
	 */
	private int itemType;
	//写字楼
	private String propertyCompany; //物业公司
	/**
	 * Unlike most fields this is an int, so an unset id reads as 0, not null.
	 */
	private int propertyId;  //属性id
	//联排和独栋
	private String buildingTypes; //楼栋类型
	private String communitySalePropertyCount;  //二手房房源数
	private String communityRentPropertyCount;  //租房房源数
	/**
	 * The getter returns the stored list reference itself, so a caller that adds or removes
	 * entries changes this bean, and every clone that shares the reference changes with it.
	 */
	private List<PropertyInfoBean> newPropertyInfo;
	/**
	 * Coordinates are kept as Strings, so they must be parsed before any map or distance use.
	 */
	private String lng; //经度
	private String lat; //纬度
	private String houseTypeSquare; //二手房面积
	private String bargainTime; //二手房交易时间
	private String image; //新char图片
	/**
	 * floor and floorType share the same inline label and are stored independently, with neither
	 * derived from the other.
	 */
	private String floorType; //二手房楼层
	private String floor; //二手房楼层
	private String referenceAveragePrice; //参考均价
	private String priceFlowToMonth; //环比
	private String priceFlowToYear; //一年可比
	private String carportProportion; //车位数配比
	private String newParkingFee;
	private RandomBrokerVoBean randomBroker; //随机经纪人
	/**
	 * The accessors are isShowBackground and setShowBackground, and the default is false until the
	 * setter runs.
	 */
	private boolean isShowBackground = false;
	private String titleType;

	public String getNewParkingFee() {
		return newParkingFee;
	}

	public void setNewParkingFee(String newParkingFee) {
		this.newParkingFee = newParkingFee;
	}

	public String getNewMgtPrice() {
		return newMgtPrice;
	}

	public void setNewMgtPrice(String newMgtPrice) {
		this.newMgtPrice = newMgtPrice;
	}

	public int getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(int propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	public boolean isShowBackground() {
		return isShowBackground;
	}

	public void setShowBackground(boolean showBackground) {
		isShowBackground = showBackground;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyAddress() {
		return propertyAddress;
	}

	public void setPropertyAddress(String propertyAddress) {
		this.propertyAddress = propertyAddress;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public String getMinSquare() {
		return minSquare;
	}

	public void setMinSquare(String minSquare) {
		this.minSquare = minSquare;
	}

	public String getPropertyUsage() {
		return propertyUsage;
	}

	public void setPropertyUsage(String propertyUsage) {
		this.propertyUsage = propertyUsage;
	}

	public String getPropertyStatus() {
		return propertyStatus;
	}

	public void setPropertyStatus(String propertyStatus) {
		this.propertyStatus = propertyStatus;
	}

	public String getFtwStr() {
		return ftwStr;
	}

	public void setFtwStr(String ftwStr) {
		this.ftwStr = ftwStr;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getPlateName() {
		return plateName;
	}

	public void setPlateName(String plateName) {
		this.plateName = plateName;
	}

	public String getFitment() {
		return fitment;
	}

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	public String getEquityYear() {
		return equityYear;
	}

	public void setEquityYear(String equityYear) {
		this.equityYear = equityYear;
	}

	public String getPropertyCompany() {
		return propertyCompany;
	}

	public void setPropertyCompany(String propertyCompany) {
		this.propertyCompany = propertyCompany;
	}

	/**
	 * Declared after its accessors, as greenRate and mgtPrice also are. Field position inside a
	 * class does not affect access in Java, so these belong with the other fields in meaning.
	 */
	private String fitment; //装修情况

	public String getVolumeRate() {
		return volumeRate;
	}

	public void setVolumeRate(String volumeRate) {
		this.volumeRate = volumeRate;
	}

	public String getGreenRate() {
		return greenRate;
	}

	public void setGreenRate(String greenRate) {
		this.greenRate = greenRate;
	}

	private String greenRate;   //绿化率

	public String getCoverSquare() {
		return coverSquare;
	}

	public void setCoverSquare(String coverSquare) {
		this.coverSquare = coverSquare;
	}

	public String getBuildSquare() {
		return buildSquare;
	}

	public void setBuildSquare(String buildSquare) {
		this.buildSquare = buildSquare;
	}

	public String getHouseTypeSquare() {
		return houseTypeSquare;
	}

	public void setHouseTypeSquare(String houseTypeSquare) {
		this.houseTypeSquare = houseTypeSquare;
	}

	public String getBargainTime() {
		return bargainTime;
	}

	public void setBargainTime(String bargainTime) {
		this.bargainTime = bargainTime;
	}

	public String getSaleBeginDate() {
		return saleBeginDate;
	}

	public void setSaleBeginDate(String saleBeginDate) {
		this.saleBeginDate = saleBeginDate;
	}

	public String getCarportProportion() {
		return carportProportion;
	}

	public void setCarportProportion(String carportProportion) {
		this.carportProportion = carportProportion;
	}

	public String getParkingFee() {
		return parkingFee;
	}

	public void setParkingFee(String parkingFee) {
		this.parkingFee = parkingFee;
	}

	public String getParkingSpace() {
		return parkingSpace;
	}

	public void setParkingSpace(String parkingSpace) {
		this.parkingSpace = parkingSpace;
	}

	public String getMgtPrice() {
		return mgtPrice;
	}

	public void setMgtPrice(String mgtPrice) {
		this.mgtPrice = mgtPrice;
	}

	/**
	 * mgtPrice and newMgtPrice share the same label but are independent, each with its own
	 * accessors, and neither is used as a fallback for the other.
	 */
	private String mgtPrice;    //物业费用

	public String getCrawlerYear() {
		return crawlerYear;
	}

	public void setCrawlerYear(String crawlerYear) {
		this.crawlerYear = crawlerYear;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getFloorType() {
		return floorType;
	}

	public void setFloorType(String floorType) {
		this.floorType = floorType;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getDevelopers() {
		return developers;
	}

	public void setDevelopers(String developers) {
		this.developers = developers;
	}

	public String getBuildingTypes() {
		return buildingTypes;
	}

	public void setBuildingTypes(String buildingTypes) {
		this.buildingTypes = buildingTypes;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public String getCommunitySalePropertyCount() {
		return communitySalePropertyCount;
	}

	public void setCommunitySalePropertyCount(String communitySalePropertyCount) {
		this.communitySalePropertyCount = communitySalePropertyCount;
	}

	public String getCommunityRentPropertyCount() {
		return communityRentPropertyCount;
	}

	public void setCommunityRentPropertyCount(String communityRentPropertyCount) {
		this.communityRentPropertyCount = communityRentPropertyCount;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getTransitTotal() {
		return transitTotal;
	}

	public void setTransitTotal(String transitTotal) {
		this.transitTotal = transitTotal;
	}

	public String getSchoolTotal() {
		return schoolTotal;
	}

	public void setSchoolTotal(String schoolTotal) {
		this.schoolTotal = schoolTotal;
	}

	public String getMetroTotal() {
		return metroTotal;
	}

	public void setMetroTotal(String metroTotal) {
		this.metroTotal = metroTotal;
	}

	public String getHospitalTotal() {
		return hospitalTotal;
	}

	public void setHospitalTotal(String hospitalTotal) {
		this.hospitalTotal = hospitalTotal;
	}

	public String getRestaurantTotal() {
		return restaurantTotal;
	}

	public void setRestaurantTotal(String restaurantTotal) {
		this.restaurantTotal = restaurantTotal;
	}

	public String getShangchaoTotal() {
		return shangchaoTotal;
	}

	public void setShangchaoTotal(String shangchaoTotal) {
		this.shangchaoTotal = shangchaoTotal;
	}

	public String getPriceFlowToMonth() {
		return priceFlowToMonth;
	}

	public void setPriceFlowToMonth(String priceFlowToMonth) {
		this.priceFlowToMonth = priceFlowToMonth;
	}

	public String getReferenceAveragePrice() {
		return referenceAveragePrice;
	}

	public void setReferenceAveragePrice(String referenceAveragePrice) {
		this.referenceAveragePrice = referenceAveragePrice;
	}

	public String getPriceFlowToYear() {
		return priceFlowToYear;
	}

	public void setPriceFlowToYear(String priceFlowToYear) {
		this.priceFlowToYear = priceFlowToYear;
	}

	public List<PropertyInfoBean> getNewPropertyInfo() {
		return newPropertyInfo;
	}

	public void setNewPropertyInfo(List<PropertyInfoBean> newPropertyInfo) {
		this.newPropertyInfo = newPropertyInfo;
	}

	/**
	 * The value given here is the one the multi-item adapter later reads through getItemType. It
	 * is not checked against any set of known types.
	 */
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public String getTitleType() {
		return titleType;
	}

	public void setTitleType(String titleType) {
		this.titleType = titleType;
	}

	public RandomBrokerVoBean getRandomBroker() {
		return randomBroker;
	}

	public void setRandomBroker(RandomBrokerVoBean randomBroker) {
		this.randomBroker = randomBroker;
	}

	@Override
	public Object clone() {
		ContrastDataBean cloneDataBean = null;
		try {
			cloneDataBean = (ContrastDataBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return cloneDataBean;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * Leaves every field at its Java default. Until a setter runs, the String, list and broker
	 * getters return null, itemType and propertyId return 0, and isShowBackground returns false.
	 */
	public ContrastDataBean() {

	}
}
