/*
 * Result of a commute-based house search. It holds a list of HouseRentingListBean items, a total
 * count, a timestamp string, and a ShowMsgBean with the place, requested time and vehicle.
 * Reference fields start null and count starts at 0 until their setters run.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import java.util.List;

public class CommutingToFindHouseResult {

    private ShowMsgBean showMsg;
    private List<HouseRentingListBean> list;
    private int count;
    private String timestamp;

    public ShowMsgBean getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(ShowMsgBean showMsg) {
        this.showMsg = showMsg;
    }

    public List<HouseRentingListBean> getList() {
        return list;
    }

    public void setList(List<HouseRentingListBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested class, so it can be created without an outer instance. Its three Strings hold
     * place name, request time and vehicle as plain text, and none is parsed here.
     */
    public static class ShowMsgBean {

        private String placeName;
        private String reqTime;
        private String vehicle;

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getReqTime() {
            return reqTime;
        }

        public void setReqTime(String reqTime) {
            this.reqTime = reqTime;
        }

        public String getVehicle() {
            return vehicle;
        }

        public void setVehicle(String vehicle) {
            this.vehicle = vehicle;
        }
    }
}
