/*
 * Holds a listings reply: an int result code, a message, and a DataBean with a count and a list of
 * JsonDataBean records. Gson reads the count under any of three keys named in its SerializedName
 * annotation, so one class reads the count from three response shapes. Each JsonDataBean mixes
 * fields for several listing kinds. Which of them a response fills is not fixed here, so most can
 * be null. check is the only listing field with an initializer.
 */
package com.brarinor.znzf.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no serialVersionUID, so Java computes the value from the class
 * shape. Adding or removing a field changes it, and copies serialized before such a change fail to
 * load.
 */
public class MyStoreInfo implements Serializable {

    /**
     * result is an int here, so a missing key leaves 0.
     */
    private int result;
    private String msg;
    /**
     * data stays null until it is set or parsed, so check it before reading the count or the list.
     */
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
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
     * DataBean and JsonDataBean are static nested classes, so other code can create them without a
     * MyStoreInfo instance.
     */
    public static class DataBean implements Serializable {

		// the count key differs by house type
		@SerializedName(value = "SECONDCount", alternate = {"RENTCount", "NEWCount"})
		private int NEWCount;

        /**
         * There is no initializer, so this is null when the response lacks jsonData, unlike the
         * pre-filled empty lists in some other beans.
         */
        private List<JsonDataBean> jsonData;

		/**
		 * Gson fills NEWCount from whichever of SECONDCount, RENTCount or NEWCount appears in the
		 * JSON, e.g. {"RENTCount": 12} gives 12. With none of these keys present, the int stays 0.
		 */
		public int getNEWCount() {
			return NEWCount;
		}

		/**
		 * When Gson writes this object back out, the value goes under the name SECONDCount only. A
		 * count read from "RENTCount": 12 is therefore written as "SECONDCount": 12.
		 */
		public void setNEWCount(int NEWCount) {
			this.NEWCount = NEWCount;
		}

		public List<JsonDataBean> getJsonData() {
            return jsonData;
        }

        public void setJsonData(List<JsonDataBean> jsonData) {
            this.jsonData = jsonData;
        }


        /**
         * One listing record. Every field except check is a String or a list of Strings that reads
         * null when unset. Prices, areas and coordinates must be parsed by callers, who need to
         * handle null or non-numeric text.
         */
        public static class JsonDataBean implements Serializable {

            private String cityId;
            private String infoStr;
            private String rentStr;
            /**
             * priceStr and strPrice, like squareStr and strSquare, are separate fields read from
             * separate keys. Setting one leaves the other unchanged.
             */
            private String priceStr;
            private String squareStr;
            private String shortHouse;
            private String house;
            private String plateName;
            private String estateAddress;
            private String priceInfo;
            private String propertyId;
            private String plateId;
            private String areaId;
            private String areaName;
            private String communityName;
            private String totalPrice;
            private String picUrl;
            private String strPrice;
            private String strSquare;
            private String propertyTitle;
            private String propertyType;
            private String estateName;
            private String communityId;
            private String enshrineLogId;
            private String houseInfoId;
			/**
			 * lng and lat are text. Double.parseDouble turns "121.47" into 121.47, but a null
			 * value makes that call throw.
			 */
			private String lng;
			private String lat;
			/**
			 * minSquare and maxSquare are stored independently. Nothing here orders or validates
			 * the pair.
			 */
			private String minSquare;
			private String maxSquare;
			/**
			 * referencePriceLow and referencePriceHigh are likewise two independent Strings.
			 */
			private String referencePriceLow;
			private String referencePriceHigh;
			private String estateId;

			private String rentPrice;

			private String propertyStatus;
			private String toUrl;
			private String estateNameUrl;
			/**
			 * This is null when absent. When Gson fills a List field it uses an ArrayList, which
			 * keeps Java serialization of this class working. A list passed to setTag must itself
			 * be serializable for that to hold.
			 */
			private List<String> tag;
			private String square;

			private String direction;
			private String distance;
			private String avgPrice;
			private String salePrice;


			/**
			 * check starts false and changes only through setCheck or a check key in parsed JSON.
			 * It is not transient, so serializing the record includes it.
			 */
			private boolean check=false;

			public String getCityId() {
				return cityId;
			}

			public void setCityId(String cityId) {
				this.cityId = cityId;
			}

			public String getInfoStr() {
				return infoStr;
			}

			public void setInfoStr(String infoStr) {
				this.infoStr = infoStr;
			}

			public String getRentStr() {
				return rentStr;
			}

			public void setRentStr(String rentStr) {
				this.rentStr = rentStr;
			}

			public String getPriceStr() {
				return priceStr;
			}

			public void setPriceStr(String priceStr) {
				this.priceStr = priceStr;
			}

			public String getSquareStr() {
				return squareStr;
			}

			public void setSquareStr(String squareStr) {
				this.squareStr = squareStr;
			}

			public boolean isCheck() {
				return check;
			}

			/**
			 * Setting check changes only this record. Other records in jsonData keep their own
			 * flags, so counting the checked items means looping over the whole list.
			 */
			public void setCheck(boolean check) {
				this.check = check;
			}

			public String getPlateName() {
                return plateName;
            }

            public void setPlateName(String plateName) {
                this.plateName = plateName;
            }

            public String getHouse() {
				return house;
			}

			public void setHouse(String house) {
				this.house = house;
			}

			public String getShortHouse() {
				return shortHouse;
			}

			public void setShortHouse(String shortHouse) {
				this.shortHouse = shortHouse;
			}

			public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

			public String getEstateAddress() {
				return estateAddress;
			}

			public void setEstateAddress(String estateAddress) {
				this.estateAddress = estateAddress;
			}

			public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

			public String getPriceInfo() {
				return priceInfo;
			}

			public void setPriceInfo(String priceInfo) {
				this.priceInfo = priceInfo;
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

			/**
			 * distance is stored exactly as given, with no unit or format applied here.
			 */
			public String getDistance() {
				return distance;
			}

			public void setDistance(String distance) {
				this.distance = distance;
			}

			public String getDirection() {
				return direction;
			}

			public void setDirection(String direction) {
				this.direction = direction;
			}

			public String getAvgPrice() {
				return avgPrice;
			}

			public void setAvgPrice(String avgPrice) {
				this.avgPrice = avgPrice;
			}

			public String getSalePrice() {
				return salePrice;
			}

			public void setSalePrice(String salePrice) {
				this.salePrice = salePrice;
			}

			public String getPropertyStatus() {
				return propertyStatus;
			}

			public void setPropertyStatus(String propertyStatus) {
				this.propertyStatus = propertyStatus;
			}

			public String getToUrl() {
				return toUrl;
			}

			public void setToUrl(String toUrl) {
				this.toUrl = toUrl;
			}

			public String getEstateNameUrl() {
				return estateNameUrl;
			}

			public void setEstateNameUrl(String estateNameUrl) {
				this.estateNameUrl = estateNameUrl;
			}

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

			/**
			 * Returns the held list itself or null, and edits made through it change this record.
			 */
			public List<String> getTag() {
				return tag;
			}

			public void setTag(List<String> tag) {
				this.tag = tag;
			}

			public String getTotalPrice() {
				return totalPrice;
			}

			public void setTotalPrice(String totalPrice) {
				this.totalPrice = totalPrice;
			}

			public String getSquare() {
				return square;
			}

			public void setSquare(String square) {
				this.square = square;
			}

			public String getMinSquare() {
				return minSquare;
			}

			public void setMinSquare(String minSquare) {
				this.minSquare = minSquare;
			}

			public String getMaxSquare() {
				return maxSquare;
			}

			public void setMaxSquare(String maxSquare) {
				this.maxSquare = maxSquare;
			}

			public String getReferencePriceLow() {
				return referencePriceLow;
			}

			public void setReferencePriceLow(String referencePriceLow) {
				this.referencePriceLow = referencePriceLow;
			}

			public String getReferencePriceHigh() {
				return referencePriceHigh;
			}

			public void setReferencePriceHigh(String referencePriceHigh) {
				this.referencePriceHigh = referencePriceHigh;
			}

			public String getRentPrice() {
				return rentPrice;
			}

			public void setRentPrice(String rentPrice) {
				this.rentPrice = rentPrice;
			}

			/**
			 * All ids here are Strings, so compare them with equals. An id such as "0012" stays
			 * distinct from "12".
			 */
			public String getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

			public String getEstateId() {
				return estateId;
			}

			public void setEstateId(String estateId) {
				this.estateId = estateId;
			}

			public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

			public String getAreaId() {
				return areaId;
			}

			public void setAreaId(String areaId) {
				this.areaId = areaId;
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


            public String getEnshrineLogId() {
                return enshrineLogId;
            }

            public void setEnshrineLogId(String enshrineLogId) {
                this.enshrineLogId = enshrineLogId;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }


        }
    }
}
