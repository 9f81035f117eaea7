/*
 * Holds one customer's house-search subscription as text: property type, purchase and rent
 * budgets, area, plate, metro and station picks, size range, direction, floor and tags, plus a
 * record id, dates and two UI flags. Every value, even numbers and lists, is a String, so parsing
 * and range checks are left to callers. The class is Serializable, so an instance can be passed or
 * stored as a whole, and toString prints every field for logging. Each setter only assigns its own
 * field, with no validation and no effect on other fields.
 */
package cn.belvazo.chat.bean;

import java.io.Serializable;

/**
 * A mutable bean: String fields start null and isSelect starts false, and they change only through
 * the setters.
 */
public class ChatUserSubscribeBean implements Serializable {
    /**
     * 标签 ---------------------------------------------------------
     * propertyType
     * priceName
     * downTheBudget
     * totalBudget
     * countF
     * areaIds
     * plateIds
     * metroIds
     * stationIds
     * minSquare
     * maxSquare
     * direction
     * floor
     * rentTheBudget
     * rentMaxPrice
     * rentMinPrice
     * -----------------------------------------------------------
     * "countF": "",//按揭月数
     * priceName: ""//单价
     */


    /**
     * flag : 200
     * type : 1
     * propertyType : [{"KEY":"1","VALUE":"住宅"}] //标签
     * areaIds : 7,8
     * areaName  : 上海静安区
     * plateIds : 5  //所属板块ID
     * plateNames  : 板块名称
     * metroIds : 3
     * metroNames :
     * stationIds : 3、4、5
     * stationNames : 站名
     * minSquare : 0
     * maxSquare : 30
     * direction : 东
     * floor : 4
     * tags : [{"KEY":"1","VALUE":"飞机"}]  /标签
     * rentMinPrice : 20000
     * rentMaxPrice : 40000
     * buyHouseUse : 出租
     * associatedClues : []
     * rentTheBudget : 20000  /租金
     * businessType : 1
     * id : 40
     * priceName: ""//单价
     * squareList : 0-30,70-100
     */

    private String flag;
    /**
     * Kept as text even though the sample record shows a number, so two ids are equal only if
     * their strings match.
     */
    private String id;
    private String type;
    /**
     * Held as one String, so a list such as the sample KEY/VALUE array stays raw text that callers
     * must parse.
     */
    private String propertyType; //房屋类型,住宅、办公、商铺、其他  KEY value
    /**
     * Stored as text like totalBudget and countF; nothing here relates down payment, total budget
     * and month count to each other.
     */
    private String downTheBudget; //首付

    private String totalBudget;  //购房总预算
    private String countF;       //按揭月数

    /**
     * Id lists are single delimited strings rather than collections, and the sample shows both the
     * comma and the 、 mark as separators, so callers must split on whatever the data actually
     * uses.
     */
    private String areaIds;
    /**
     * Display names are stored apart from the id strings, and nothing here keeps areaName,
     * plateNames, metroNames or stationNames in step with their ids.
     */
    private String areaName;
    private String plateIds;
    private String plateNames;
    private String metroIds;
    private String metroNames;
    private String stationIds;
    private String stationNames;
    /**
     * minSquare and maxSquare are independent strings, and no order between them is enforced:
     * minSquare "30" with maxSquare "0" is accepted as is.
     */
    private String minSquare;
    private String maxSquare;
    private String direction;
    private String floor;
    /**
     * Stored whole as text; the sample is a KEY/VALUE JSON array, so reading one tag means parsing
     * the string.
     */
    private String tags;  //标签
    /**
     * The rent bounds are unchecked strings, separate from rentTheBudget; the sample has a 20000
     * to 40000 range alongside a budget of 20000.
     */
    private String rentMinPrice;
    private String rentMaxPrice;
    private String buyHouseUse;
    /**
     * Even a list, shown as [] in the sample, is kept as one string.
     */
    private String associatedClues;
    private String rentTheBudget;  //租金
    private String businessType;
    /**
     * regDate and updateDate are text, and this class imposes no date format on them.
     */
    private String regDate;
    private String updateDate;
    private String priceName;  //单价
    /**
     * Can describe several ranges at once, unlike the single minSquare/maxSquare pair, and nothing
     * keeps the two in agreement.
     */
    private String squareList; //面积区间
    
    /**
     * A String rather than a boolean, so callers test it by text comparison.
     */
    private String isFirst; //是否第一项

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * A primitive boolean, so it defaults to false; it is the only field that is not a String.
     */
    private boolean isSelect;

    /**
     * Under JavaBeans naming, isSelect() and setSelect() make up a property called select, not
     * isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSquareList() {
        return squareList;
    }

    public void setSquareList(String squareList) {
        this.squareList = squareList;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }


    public String getDownTheBudget() {
        return downTheBudget;
    }

    public void setDownTheBudget(String downTheBudget) {
        this.downTheBudget = downTheBudget;
    }

    public String getTotalBudget() {
        return totalBudget;
    }

    public void setTotalBudget(String totalBudget) {
        this.totalBudget = totalBudget;
    }

    public String getCountF() {
        return countF;
    }

    public void setCountF(String countF) {
        this.countF = countF;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    public String getPlateIds() {
        return plateIds;
    }

    public void setPlateIds(String plateIds) {
        this.plateIds = plateIds;
    }

    public String getPlateNames() {
        return plateNames;
    }

    public void setPlateNames(String plateNames) {
        this.plateNames = plateNames;
    }

    public String getMetroIds() {
        return metroIds;
    }

    public void setMetroIds(String metroIds) {
        this.metroIds = metroIds;
    }

    public String getMetroNames() {
        return metroNames;
    }

    public void setMetroNames(String metroNames) {
        this.metroNames = metroNames;
    }

    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }

    public String getStationNames() {
        return stationNames;
    }

    public void setStationNames(String stationNames) {
        this.stationNames = stationNames;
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

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRentMinPrice() {
        return rentMinPrice;
    }

    public void setRentMinPrice(String rentMinPrice) {
        this.rentMinPrice = rentMinPrice;
    }

    public String getRentMaxPrice() {
        return rentMaxPrice;
    }

    public void setRentMaxPrice(String rentMaxPrice) {
        this.rentMaxPrice = rentMaxPrice;
    }

    public String getBuyHouseUse() {
        return buyHouseUse;
    }

    public void setBuyHouseUse(String buyHouseUse) {
        this.buyHouseUse = buyHouseUse;
    }

    public String getAssociatedClues() {
        return associatedClues;
    }

    public void setAssociatedClues(String associatedClues) {
        this.associatedClues = associatedClues;
    }

    public String getRentTheBudget() {
        return rentTheBudget;
    }

    public void setRentTheBudget(String rentTheBudget) {
        this.rentTheBudget = rentTheBudget;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    /**
     * Prints plateIds and priceName first, then the rest in roughly declaration order. String
     * values are wrapped in single quotes, so a null prints as 'null', while isSelect is printed
     * bare, e.g. isSelect=false.
     */
    @Override
    public String toString() {
        return "ChatUserSubscribeBean{" +
                "plateIds='" + plateIds + '\'' +
                ", priceName='" + priceName + '\'' +
                ", flag='" + flag + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", propertyType='" + propertyType + '\'' +
                ", downTheBudget='" + downTheBudget + '\'' +
                ", totalBudget='" + totalBudget + '\'' +
                ", countF='" + countF + '\'' +
                ", areaIds='" + areaIds + '\'' +
                ", areaName='" + areaName + '\'' +
                ", plateNames='" + plateNames + '\'' +
                ", metroIds='" + metroIds + '\'' +
                ", metroNames='" + metroNames + '\'' +
                ", stationIds='" + stationIds + '\'' +
                ", stationNames='" + stationNames + '\'' +
                ", minSquare='" + minSquare + '\'' +
                ", maxSquare='" + maxSquare + '\'' +
                ", direction='" + direction + '\'' +
                ", floor='" + floor + '\'' +
                ", tags='" + tags + '\'' +
                ", rentMinPrice='" + rentMinPrice + '\'' +
                ", rentMaxPrice='" + rentMaxPrice + '\'' +
                ", buyHouseUse='" + buyHouseUse + '\'' +
                ", associatedClues='" + associatedClues + '\'' +
                ", rentTheBudget='" + rentTheBudget + '\'' +
                ", businessType='" + businessType + '\'' +
                ", regDate='" + regDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", squareList='" + squareList + '\'' +
                ", isFirst='" + isFirst + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
