/*
 * Response bean for an estate's house-type deals, where data holds a size, a timestamp and a list
 * of HouseTypeDetail entries. Every detail field is a string.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.List;

public class EstateHouseTypeListInfo {

    public String result;
    public String msg;

    /**
     * data and its list both start non-null, so a fresh instance reads as an empty list.
     */
    public Data data = new Data();

    public class Data {
        public int size;
        public long timestamp;

        public List<HouseTypeDetail> list = new ArrayList<>();

    }

    public class HouseTypeDetail {
        public String id;
        public String floor;
        public String dealDate;
        public String price;
        public String countF;
        public String floorType;
        public String picUrl;
        public String countT;
        public String square;
        public String propertyId;
        public String avgPrice;
        public String dealUrl;
        public String totalFloor;
        public String direction;
        public String house;
        public String estateName;
    }
}
