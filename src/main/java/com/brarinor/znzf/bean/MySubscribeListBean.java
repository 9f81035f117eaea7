/*
 * Holds a paged list of the user's bookings as parsed by Gson. A result code and a message wrap a
 * Data block whose total and data keys give the overall count and the current rows. Each Info row
 * names the house, the broker, the booking time, the state and the register type, plus an objId.
 * state is the only Info field with no annotation and with a setter, so list code can set it after
 * parsing. The toString methods nest Data's text around each Info row for logging.
 */
package com.brarinor.znzf.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MySubscribeListBean {
    @SerializedName("result")
    private Integer result;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;

    public Integer getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        @SerializedName("total")
        private Integer total;
        /**
         * The JSON nests a second data key inside data, and this list is that inner one. total is
         * a separate field and is not derived from this list's size.
         */
        @SerializedName("data")
        private List<Info> data;

        public Integer getTotal() {
            return total;
        }

        public List<Info> getData() {
            return data;
        }

        /**
         * Relies on List.toString, which calls Info.toString for each row; a null list prints as
         * null.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "total=" + total +
                    ", data=" + data +
                    '}';
        }

        public static class Info {
            /**
             * 登记ID
             */
            @SerializedName("activityRegisterId")
            private Integer activityRegisterId;
            /**
             * 预约状态
             */
            @SerializedName("bookState")
            private String bookState;
            /**
             * 楼盘名称
             */
            @SerializedName("houseName")
            private String houseName;
            /**
             * 预约时间
             */
            @SerializedName("bookTime")
            private String bookTime;
            /**
             * 预约经纪人
             */
            @SerializedName("brokerName")
            private String brokerName;
            /**
             * 登记类型
             */
            @SerializedName("registerType")
            private String registerType;
            /**
             * objId is boxed, so it is null when the key is absent.
             */
            @SerializedName("objId")
            private Integer objId;


            /**
             * state has no annotation and is left out of toString. Its JSON key, if any, follows
             * the Gson naming policy in use.
             */
            private String state;

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }



            public Integer getActivityRegisterId() {
                return activityRegisterId;
            }

            public String getBookState() {
                return bookState;
            }

            public String getHouseName() {
                return houseName;
            }

            public String getBookTime() {
                return bookTime;
            }

            public String getBrokerName() {
                return brokerName;
            }

            public String getRegisterType() {
                return registerType;
            }

            public Integer getObjId() {
                return objId;
            }

            /**
             * Covers every annotated field in declaration order, quoting the string ones.
             */
            @Override
            public String toString() {
                return "Info{" +
                        "activityRegisterId=" + activityRegisterId +
                        ", bookState='" + bookState + '\'' +
                        ", houseName='" + houseName + '\'' +
                        ", bookTime='" + bookTime + '\'' +
                        ", brokerName='" + brokerName + '\'' +
                        ", registerType='" + registerType + '\'' +
                        ", objId=" + objId +
                        '}';
            }
        }
    }
}
