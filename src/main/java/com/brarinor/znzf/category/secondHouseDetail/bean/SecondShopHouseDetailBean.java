/*
 * Stores a result string, a message and a DataBean payload that nests a shop record
 * (ShopInfoBean), a five-string JsmapBean, several single objects and a set of lists. Every class
 * here only stores values through getters and setters; the one computed accessor is
 * ShopInfoBean.isHaveKey, which turns an int into a boolean. Each level implements Serializable,
 * so Java serialization of the whole tree succeeds only if every referenced type and runtime list
 * object is serializable too. Fields that are never set stay null, false or 0.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.bean.UserSubscribeBean;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing in this wrapper checks result or msg before data is read, so callers must test getData()
 * for null themselves.
 */
public class SecondShopHouseDetailBean implements Serializable {

	/**
	 * Null until setData runs or the field is filled some other way; every nested value below is
	 * reached through it.
	 */
	private DataBean data;
	private String msg;
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Each list getter returns the stored reference itself, not a copy, so a change a caller makes
	 * to a returned list is seen by every later reader of this DataBean.
	 */
	public static class DataBean implements Serializable{

		private RandomBrokerVoBean randomBrokerVo;
		private ShopInfoBean shopInfo;
		private EstateProperty estateProperty;
		/**
		 * Read only through getCardInfoBean, and this class has no setter for it, so it stays null
		 * unless something assigns the field directly.
		 */
		private UserSubscribeBean cardInfo;
		/**
		 * Primitive, so it reads as false when never set.
		 */
		private boolean moreUsers;
		private List<DepartmentListBean> departmentList;
		/**
		 * Uses the same element type as dealUserList, but the two lists are stored and returned
		 * independently, and setting one leaves the other untouched.
		 */
		private List<DealUserListBean> goldDealUserList;
		/**
		 * These three lists use the same element types as the fields of SimilarHouseBean, so both
		 * holders can carry the same records.
		 */
		private List<DistanceLikeBean> distanceLikeList;
		private List<DealUserListBean> dealUserList;
		private List<LikeListBean> likeList;
		private List<PriceListBean> priceLikeList;
		private List<SquareLike> squareLikeList;

		public List<DealUserListBean> getGoldDealUserList() {
			return goldDealUserList;
		}

		public void setGoldDealUserList(List<DealUserListBean> goldDealUserList) {
			this.goldDealUserList = goldDealUserList;
		}

		/**
		 * Declared after methods that come before it; field order has no effect in Java, and the
		 * field is read and written only through getJsmap and setJsmap.
		 */
		private JsmapBean jsmap;

		public boolean isMoreUsers() {
			return moreUsers;
		}

		public void setMoreUsers(boolean moreUsers) {
			this.moreUsers = moreUsers;
		}

		public UserSubscribeBean getCardInfoBean() {
			return cardInfo;
		}

		public List<DistanceLikeBean> getDistanceLikeList() {
			return distanceLikeList;
		}

		public void setDistanceLikeList(List<DistanceLikeBean> distanceLikeList) {
			this.distanceLikeList = distanceLikeList;
		}

		public List<PriceListBean> getPriceLikeList() {
			return priceLikeList;
		}

		public void setPriceLikeList(List<PriceListBean> priceLikeList) {
			this.priceLikeList = priceLikeList;
		}

		public List<SquareLike> getSquareLikeList() {
			return squareLikeList;
		}

		public void setSquareLikeList(List<SquareLike> squareLikeList) {
			this.squareLikeList = squareLikeList;
		}

		public EstateProperty getEstateProperty() {
			return estateProperty;
		}

		public void setEstateProperty(EstateProperty estateProperty) {
			this.estateProperty = estateProperty;
		}

		public RandomBrokerVoBean getRandomBrokerVo() {
			return randomBrokerVo;
		}

		public void setRandomBrokerVo(RandomBrokerVoBean randomBrokerVo) {
			this.randomBrokerVo = randomBrokerVo;
		}

		public ShopInfoBean getShopInfo() {
			return shopInfo;
		}

		public void setShopInfo(ShopInfoBean shopInfo) {
			this.shopInfo = shopInfo;
		}

		public JsmapBean getJsmap() {
			return jsmap;
		}

		public void setJsmap(JsmapBean jsmap) {
			this.jsmap = jsmap;
		}

		/**
		 * Five independent strings. miniProgramLink is not among the keys in the field comment
		 * below but has its own accessor pair. No value is checked or defaulted, so any of them
		 * may be null.
		 */
		public static class JsmapBean implements Serializable{

			/**
			 * imgUrl :
			 * content :
			 * title :
			 * link :
			 */
			private String imgUrl;
			private String content;
			private String title;
			private String link;
			private String miniProgramLink;

			public String getImgUrl() {
				return imgUrl;
			}

			public void setImgUrl(String imgUrl) {
				this.imgUrl = imgUrl;
			}

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getLink() {
				return link;
			}

			public void setLink(String link) {
				this.link = link;
			}

			public String getMiniProgramLink() {
				return miniProgramLink;
			}

			public void setMiniProgramLink(String miniProgramLink) {
				this.miniProgramLink = miniProgramLink;
			}
		}

		public List<DepartmentListBean> getDepartmentList() {
			return departmentList;
		}

		public void setDepartmentList(List<DepartmentListBean> departmentList) {
			this.departmentList = departmentList;
		}

		public List<DealUserListBean> getDealUserList() {
			return dealUserList;
		}

		public void setDealUserList(List<DealUserListBean> dealUserList) {
			this.dealUserList = dealUserList;
		}

		public List<LikeListBean> getLikeList() {
			return likeList;
		}

		public void setLikeList(List<LikeListBean> likeList) {
			this.likeList = likeList;
		}
		/**
		 * Prices and sizes come in two forms that are never linked here: totalPrice and square as
		 * doubles, and strPrice, strSquare and the other str fields as text. Changing one form
		 * leaves the other as it was. Several fields are declared further down between methods;
		 * that placement has no effect on behavior.
		 */
		public static class ShopInfoBean implements Serializable {

			private String id;//楼盘-》商铺 id
			private String propertyId;//商铺详情需要的id
			private String propertyNo;
			private String modDate;
			private String cityId;
			private String areaId;
			private String areaName;
			private String plateId;
			private String plateName;
			private String communityId;
			private String communityName;
			private String videoUrl;
			/**
			 * Stored apart from videoUrl and videoList; nothing here derives the flag from them,
			 * so it says only what was written into it.
			 */
			private boolean haveVideo;
			private String vrUrl;
			private String elId;
			private String environment;
			/**
			 * Like haveVideo, this flag is independent of vrUrl, vrBigUrl and propertyBigPicUrl.
			 */
			private boolean haveVr;
			private String buildingType;
			private String priceUnit;
			/**
			 * Primitive double, so a missing value reads as 0.0 and not null, while the String
			 * rentPrice beside it reads as null.
			 */
			private double totalPrice;
			private String rentPrice;
			private String rentPriceUnit;
			private String rentType;
			private String payMode;
			private String payPeriod;
			/**
			 * Both coordinates default to 0.0 when never set, which a reader cannot tell apart
			 * from a real zero.
			 */
			private double lng;
			private double lat;
			/**
			 * Kept as an int; only isHaveKey reads it, mapping 1 to true and every other value to
			 * false.
			 */
			private int haveKey;
			private String isElevator;
			private String ownership;
			private String fitment;
			private String propertyUsage;
			private String businessType;
			private String strPrice;
			private String strRentPrice;
			private String strPriceUnit;
			private String strSquare;
			/**
			 * Under JavaBeans naming, isBargain() with setBargain exposes a property called
			 * bargain. isNewUp, isReducePrice, isDeal, isEnshrine and isNew use isIsX and setIsX
			 * instead, so their property names keep the is prefix.
			 */
			private boolean isBargain;
			private String originalPrice;
			private boolean isNewUp;
			private boolean isReducePrice;
			private boolean isDeal;
			private String houseInfoId;
			private boolean isEnshrine;
			private double square;
			private String propertyTitle;
			private String propertyStatus;
			private String bargainPrice;
			private String bargainCount;
			private String bargainOwnerPrice;
			private String strRentPriceUnit;
			private boolean isNew;
			/**
			 * The code and its QR form are two separate strings; nothing here keeps them
			 * consistent.
			 */
			private String propertyVerificationCode;
			private String propertyVerificationQrcode;

			public String getPropertyVerificationCode() {
				return propertyVerificationCode;
			}

			public void setPropertyVerificationCode(String propertyVerificationCode) {
				this.propertyVerificationCode = propertyVerificationCode;
			}

			public String getPropertyVerificationQrcode() {
				return propertyVerificationQrcode;
			}

			public void setPropertyVerificationQrcode(String propertyVerificationQrcode) {
				this.propertyVerificationQrcode = propertyVerificationQrcode;
			}

			public List<PicUrlBean> getHxPicsUrl() {
				return hxPicsUrl;
			}

			public void setHxPicsUrl(List<PicUrlBean> hxPicsUrl) {
				this.hxPicsUrl = hxPicsUrl;
			}

			public String getElId() {
				return elId;
			}

			public void setElId(String elId) {
				this.elId = elId;
			}

			public String getCommunityId() {
				return communityId;
			}

			public void setCommunityId(String communityId) {
				this.communityId = communityId;
			}

			public List<VideoUrlListBean> getVideoList() {
				return videoList;
			}

			public void setVideoList(List<VideoUrlListBean> videoList) {
				this.videoList = videoList;
			}

			/**
			 * These lists are declared after accessors that already use them, which Java allows
			 * for instance fields. Each getter returns the stored list, or null if it was never
			 * set.
			 */
			private List<PicUrlBean> hxPicsUrl;
			private List<VideoUrlListBean> videoList;
			private List<PicUrlBean> picUrl;
			private List<String> propertyTag;

			public String getEnvironment() {
				return environment;
			}

			public void setEnvironment(String environment) {
				this.environment = environment;
			}

			public boolean isBargain() {
				return isBargain;
			}

			public void setBargain(boolean bargain) {
				isBargain = bargain;
			}

			/**
			 * Example: after setHaveKey(1) this returns true; after setHaveKey(0) or
			 * setHaveKey(2), or with no call at all (the field stays 0), it returns false. No
			 * getter returns the raw int.
			 */
			public boolean isHaveKey() {
				return haveKey == 1 ?true:false;
			}

			public void setHaveKey(int haveKey) {
				this.haveKey = haveKey;
			}

			public String getBargainPrice() {
				return bargainPrice;
			}

			public void setBargainPrice(String bargainPrice) {
				this.bargainPrice = bargainPrice;
			}

			public String getBargainCount() {
				return bargainCount;
			}

			public void setBargainCount(String bargainCount) {
				this.bargainCount = bargainCount;
			}

			public String getBargainOwnerPrice() {
				return bargainOwnerPrice;
			}

			public void setBargainOwnerPrice(String bargainOwnerPrice) {
				this.bargainOwnerPrice = bargainOwnerPrice;
			}

			public String getOriginalPrice() {
				return originalPrice;
			}

			public void setOriginalPrice(String originalPrice) {
				this.originalPrice = originalPrice;
			}

			public boolean isIsNewUp() {
				return isNewUp;
			}

			public void setIsNewUp(boolean isNewUp) {
				this.isNewUp = isNewUp;
			}

			public boolean isIsReducePrice() {
				return isReducePrice;
			}

			public void setIsReducePrice(boolean isReducePrice) {
				this.isReducePrice = isReducePrice;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getPropertyId() {
				return propertyId;
			}

			public void setPropertyId(String propertyId) {
				this.propertyId = propertyId;
			}

			public String getPropertyNo() {
				return propertyNo;
			}

			public void setPropertyNo(String propertyNo) {
				this.propertyNo = propertyNo;
			}

			public String getCityId() {
				return cityId;
			}

			public void setCityId(String cityId) {
				this.cityId = cityId;
			}

			public String getAreaId() {
				return areaId;
			}

			public void setAreaId(String areaId) {
				this.areaId = areaId;
			}

			public String getHouseInfoId() {
				return houseInfoId;
			}

			public void setHouseInfoId(String houseInfoId) {
				this.houseInfoId = houseInfoId;
			}

			public String getAreaName() {
				return areaName;
			}

			public void setAreaName(String areaName) {
				this.areaName = areaName;
			}

			public String getPlateId() {
				return plateId;
			}

			public void setPlateId(String plateId) {
				this.plateId = plateId;
			}

			public String getPlateName() {
				return plateName;
			}

			public void setPlateName(String plateName) {
				this.plateName = plateName;
			}

			public boolean isHaveVr() {
				return haveVr;
			}

			public void setHaveVr(boolean haveVr) {
				this.haveVr = haveVr;
			}

			public String getPropertyBigPicUrl() {
				return propertyBigPicUrl;
			}

			public void setPropertyBigPicUrl(String propertyBigPicUrl) {
				this.propertyBigPicUrl = propertyBigPicUrl;
			}

			private String propertyBigPicUrl;//vr大图

			public String getVrUrl() {
				return vrUrl;
			}

			public void setVrUrl(String vrUrl) {
				this.vrUrl = vrUrl;
			}

			public boolean isHaveVideo() {
				return haveVideo;
			}

			public void setHaveVideo(boolean haveVideo) {
				this.haveVideo = haveVideo;
			}

			public String getVideoUrl() {
				return videoUrl;
			}

			public void setVideoUrl(String videoUrl) {
				this.videoUrl = videoUrl;
			}

			public String getPropertyTitle() {
				return propertyTitle;
			}

			public void setPropertyTitle(String propertyTitle) {
				this.propertyTitle = propertyTitle;
			}

			public String getRentType() {
				return rentType;
			}

			public void setRentType(String rentType) {
				this.rentType = rentType;
			}

			public String getPayMode() {
				return payMode;
			}

			public void setPayMode(String payMode) {
				this.payMode = payMode;
			}

			public String getPayPeriod() {
				return payPeriod;
			}

			public void setPayPeriod(String payPeriod) {
				this.payPeriod = payPeriod;
			}

			public String getPropertyAddress() {
				return propertyAddress;
			}

			public void setPropertyAddress(String propertyAddress) {
				this.propertyAddress = propertyAddress;
			}

			private String propertyAddress;
			public String getModDate() {
				return modDate;
			}

			public void setModDate(String modDate) {
				this.modDate = modDate;
			}

			public double getTotalPrice() {
				return totalPrice;
			}

			public void setTotalPrice(double totalPrice) {
				this.totalPrice = totalPrice;
			}

			public double getSquare() {
				return square;
			}

			public void setSquare(double square) {
				this.square = square;
			}

			public String getPriceUnit() {
				return priceUnit;
			}

			public void setPriceUnit(String priceUnit) {
				this.priceUnit = priceUnit;
			}

			public String getPropertyUsage() {
				return propertyUsage;
			}

			public void setPropertyUsage(String propertyUsage) {
				this.propertyUsage = propertyUsage;
			}

			public String getFitment() {
				return fitment;
			}

			public void setFitment(String fitment) {
				this.fitment = fitment;
			}

			public String getOwnership() {
				return ownership;
			}

			public void setOwnership(String ownership) {
				this.ownership = ownership;
			}

			public String getIsElevator() {
				return isElevator;
			}

			public void setIsElevator(String isElevator) {
				this.isElevator = isElevator;
			}
			/**
			 * estateId and estateName are kept beside communityId and communityName; the class
			 * stores all four and does not tie them together.
			 */
			private String estateId;

			public String getEstateId() {
				return estateId;
			}

			public void setEstateId(String estateId) {
				this.estateId = estateId;
			}

			public String getEstateName() {
				return estateName;
			}

			public void setEstateName(String estateName) {
				this.estateName = estateName;
			}

			private  String estateName;

			public String getCommunityName() {
				return communityName;
			}

			public void setCommunityName(String communityName) {
				this.communityName = communityName;
			}

			public double getLng() {
				return lng;
			}

			public void setLng(double lng) {
				this.lng = lng;
			}

			public double getLat() {
				return lat;
			}

			public void setLat(double lat) {
				this.lat = lat;
			}

			public String getPropertyDianPing() {
				return propertyDianPing;
			}

			public void setPropertyDianPing(String propertyDianPing) {
				this.propertyDianPing = propertyDianPing;
			}

			private String propertyDianPing;
			/**
			 * Setters of the is-prefixed flags assign the field directly, so the last call wins
			 * and no other flag changes with it.
			 */
			public boolean isIsDeal() {
				return isDeal;
			}

			public void setIsDeal(boolean deal) {
				isDeal = deal;
			}

			public boolean isIsEnshrine() {
				return isEnshrine;
			}

			public void setIsEnshrine(boolean enshrine) {
				isEnshrine = enshrine;
			}

			public String getPropertyStatus() {
				return propertyStatus;
			}

			public void setPropertyStatus(String propertyStatus) {
				this.propertyStatus = propertyStatus;
			}

			public String getRentPrice() {
				return rentPrice;
			}

			public void setRentPrice(String rentPrice) {
				this.rentPrice = rentPrice;
			}

			public String getRentPriceUnit() {
				return rentPriceUnit;
			}

			public void setRentPriceUnit(String rentPriceUnit) {
				this.rentPriceUnit = rentPriceUnit;
			}

			public String getBuildingType() {
				return buildingType;
			}

			public void setBuildingType(String buildingType) {
				this.buildingType = buildingType;
			}

			public boolean isIsNew() {
				return isNew;
			}

			public void setIsNew(boolean aNew) {
				isNew = aNew;
			}

			public String getVrBigUrl() {
				return vrBigUrl;
			}

			public void setVrBigUrl(String vrBigUrl) {
				this.vrBigUrl = vrBigUrl;
			}

			private String vrBigUrl;
			public String getStrPrice() {
				return strPrice;
			}

			public void setStrPrice(String strPrice) {
				this.strPrice = strPrice;
			}

			public String getStrSquare() {
				return strSquare;
			}

			public void setStrSquare(String strSquare) {
				this.strSquare = strSquare;
			}

			public String getStrPriceUnit() {
				return strPriceUnit;
			}

			public void setStrPriceUnit(String strPriceUnit) {
				this.strPriceUnit = strPriceUnit;
			}

			public String getStrRentPrice() {
				return strRentPrice;
			}

			public void setStrRentPrice(String strRentPrice) {
				this.strRentPrice = strRentPrice;
			}

			public String getStrRentPriceUnit() {
				return strRentPriceUnit;
			}

			public void setStrRentPriceUnit(String strRentPriceUnit) {
				this.strRentPriceUnit = strRentPriceUnit;
			}


			public List<PicUrlBean> getPicUrl() {
				return picUrl;
			}

			public void setPicUrl(List<PicUrlBean> picUrl) {
				this.picUrl = picUrl;
			}



			/**
			 * Plain strings, returned as the stored reference; null when never set.
			 */
			public List<String> getPropertyTag() {
				return propertyTag;
			}

			public void setPropertyTag(List<String> propertyTag) {
				this.propertyTag = propertyTag;
			}

			/**
			 * businessType has this getter but no setter in this class, so it returns null unless
			 * something assigns the field directly.
			 */
			public String getBusinessType() {
				return businessType;
			}

		}
	}
}
