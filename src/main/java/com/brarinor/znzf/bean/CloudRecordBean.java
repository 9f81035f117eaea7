/*
 * Response bean for cloud call records, holding an int result, a message and a list of Cloud
 * entries.
 */
package com.brarinor.znzf.bean;

import java.util.List;

/**
 * 类描述：云盘播放
 */
@SuppressWarnings("all")
public class CloudRecordBean {

    public int result;
    public String msg;

    public List<Cloud> data;

    /**
     * Cloud is a non-static inner class, so creating one directly needs an enclosing
     * CloudRecordBean instance. Each entry holds a customer's contact details, call timing,
     * follow-up notes and the registering user's fields.
     */
    public class Cloud {
        public int id;
        public String customer_name;
        public String customerType;
        public String phone;
        public int customer_id;
        public String reg_time;
        public String call_type;
        public String call_from_type;
        public String dial_time;
        public String connect_time;
        public String hand_off_time;
        public String machine;
        public String note;
        public String customerFollowFeedBack;
        public String remark;
        public String commit_to;
        public int reg_user_id;
        public String reg_user_tel;
        public String total_address;
        public int isImportanceCustomer;
    }
}
