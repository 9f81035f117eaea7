/*
 * Collects the screening conditions shared by the list classes that extend it: the new-house,
 * second-hand, rent, business and luxury lists. They are held as string fields plus a few boolean
 * and int flags, each behind a plain getter and setter. Multi-select conditions such as area,
 * plate, metro, station, square, direction and floor-type ids travel as single strings rather than
 * lists, so any joining or splitting happens in the caller. Every string starts as "" except
 * wdUserId, which starts null; the booleans start false and searchCommunity starts at 0. No method
 * validates, trims or copies anything.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class BaseScreenPara extends BasePara {


    /**
     * The only string field here with no initializer, so getWdUserId returns null until
     * setWdUserId is called.
     */
    private String wdUserId;

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    /**标签名称*/
    private String tags = "";

    /**
     * Separate from the single-value tag field further down; both are independent strings, and
     * setting one never touches the other.
     */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**地铁线id集合*/
    private String metroIds = "";

    /**
     * The metro-line and station id strings are stored independently, and nothing here clears
     * stationIds when metroIds changes. A caller that switches lines has to reset the stations
     * itself if the old ones should not carry over.
     */
    public String getMetroIds() {
        return metroIds;
    }

    public void setMetroIds(String metroIds) {
        this.metroIds = metroIds;
    }

    /**地铁站id集合*/
    private String stationIds = "";

    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }


    /**
     * sort and desc are two separate string fields; neither setter reads or changes the other.
     */
    private String sort = "";

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**城区id集合*/
    private String areaIds = "";

    /**
     * The area and plate id strings are likewise independent of each other. An empty string is the
     * untouched default, which is distinct from null, and the setter also accepts null.
     */
    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    /**板块id集合*/
    private String plateIds = "";

    public String getPlateIds() {
        return plateIds;
    }

    public void setPlateIds(String plateIds) {
        this.plateIds = plateIds;
    }



    /**
     * distance and raidus are separate fields with no link between them in this class.
     */
    private String distance = "";

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    /**面积id集合*/
    private String squares= "";

    public String getSquares() {
        return squares;
    }

    public void setSquares(String squares) {
        this.squares = squares;
    }


    /**朝向id集合*/
    private String directions= "";

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }


    /**楼层类型id的字符串*/
    private String floorTypes= "";

    public String getFloorTypes() {
        return floorTypes;
    }

    public void setFloorTypes(String floorTypes) {
        this.floorTypes = floorTypes;
    }


    private String yearBuilts= "";

    public String getYearBuilts() {
        return yearBuilts;
    }

    public void setYearBuilts(String yearBuilts) {
        this.yearBuilts = yearBuilts;
    }


    /**筛选条件---楼层*/
    private String floors= "";

    public String getFloors() {
        return floors;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }


    /**筛选条件---装修标准*/
    private String decorate= "";

    /**
     * decorate and fitment are separate strings; this class never copies one into the other.
     */
    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }


    /**产权年限*/
    private String countFs= "";

    public String getCountFs() {
        return countFs;
    }

    public void setCountFs(String countFs) {
        this.countFs = countFs;
    }


    /**建筑类别*/
    private String buildingType= "";

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }


    /**tag*/
    private String tag= "";

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    /**楼盘搜索框输入的营销词*/
    private String saleWord= "";

    public String getSaleWord() {
        return saleWord;
    }

    public void setSaleWord(String saleWord) {
        this.saleWord = saleWord;
    }


    /**周边搜索框返回的周边半径*/
    private String raidus= "";

    public String getRaidus() {
        return raidus;
    }

    public void setRaidus(String raidus) {
        this.raidus = raidus;
    }


    /**户型条件，字段houseType*/
    private String houseType= "";

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }


    /**装修情况，字段fitment*/
    private String fitment= "";

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }


    /**物业用途，字段propertyUsage*/
    private String propertyUsage= "";

    public String getPropertyUsage() {
        return propertyUsage;
    }

    public void setPropertyUsage(String propertyUsage) {
        this.propertyUsage = propertyUsage;
    }


    /**排序，排序字段：如单价、面积、发布时间等，字段desc*/
    private String desc= "";

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    /**发布时期：如3天，7天，30天,字段recent，最近几天vs历史 0是历史 1是最近 2是截止最近,默认最近1天发布的*/
    private String recent= "";

    public String getRecent() {
        return recent;
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }


    /**房源小区名模糊搜索,参数名称 keyword*/
    private String keyword= "";

    /**
     * Several free-text search strings coexist: keyword, saleWord, projectName, roadAddr and
     * searchKey are each stored separately. Filling one leaves the others at their previous
     * values.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    //楼盘搜索输入框的输入的楼盘名
    private String projectName= "";

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    //周边搜索框返回的路段名
    private String roadAddr= "";

    public String getRoadAddr() {
        return roadAddr;
    }

    public void setRoadAddr(String roadAddr) {
        this.roadAddr = roadAddr;
    }

    //判断是否从搜索框进入,
    private boolean isFromSearch=false;

    /**
     * The getter keeps the is prefix but the setter drops it, so the value is read with
     * isFromSearch and written with setFromSearch; it starts false.
     */
    public boolean isFromSearch() {
        return isFromSearch;
    }

    public void setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
    }



    //商业页面价格条件参数
    private String prices= "";

    /**
     * prices, unitPrices and priceTotals are three separate price strings; none is derived from
     * another here.
     */
    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }



    private String unitPrices= "";

    public String getUnitPrices() {
        return unitPrices;
    }

    public void setUnitPrices(String unitPrices) {
        this.unitPrices = unitPrices;
    }



    private boolean isShowBusinessSelectTab= false;//是否展示办公类型tab

    /**
     * Same accessor pattern as isFromSearch: it is read with isShowBusinessSelectTab, written with
     * setShowBusinessSelectTab, and starts false.
     */
    public boolean isShowBusinessSelectTab() {
        return isShowBusinessSelectTab;
    }

    public void setShowBusinessSelectTab(boolean showBusinessSelectTab) {
        isShowBusinessSelectTab = showBusinessSelectTab;
    }

    private String searchKey = "";

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * communityId and estateId are kept apart from searchEstateName; setting a name does not look
     * up or fill either id.
     */
    private String communityId = "";

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**总价，单位：万，格式：最小值_最大值，全部即传_*/
    private String priceTotals= "";

    public String getPriceTotals() {
        return priceTotals;
    }

    public void setPriceTotals(String priceTotals) {
        this.priceTotals = priceTotals;
    }

    private String estateId = "";

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }



    //用户点击的小区
    private String searchEstateName = "";
    /**
     * An int flag rather than a boolean, starting at 0; nothing here limits it to 0 and 1.
     */
    private int searchCommunity; //是否搜索小区名称

    /**
     * Despite the is prefix, this returns the raw int, so callers compare it to a number rather
     * than using it directly as a condition.
     */
    public int isSearchCommunity() {
        return searchCommunity;
    }

    public void setSearchCommunity(int searchCommunity) {
        this.searchCommunity = searchCommunity;
    }

    /**
     * searchEstateName starts as "" and sits beside searchCommunity only by placement; the two
     * setters are independent.
     */
    public String getSearchEstateName() {
        return searchEstateName;
    }

    public void setSearchEstateName(String searchEstateName) {
        this.searchEstateName = searchEstateName;
    }
}
