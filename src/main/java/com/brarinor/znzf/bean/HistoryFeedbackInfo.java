/*
 * Serializable holder for a response carrying feedback records: result, msg and a Data object
 * whose list holds HistoryFeedbackData entries. It has no methods, so callers read and write the
 * public fields directly.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryFeedbackInfo implements Serializable{

    public int result;
    /**
     * total and timeStamp are repeated inside Data as total and timestamp, with different
     * capitalisation, and nothing here keeps the two copies in step.
     */
    public int total;
    public String msg;
    public String timeStamp;
    public Data data;

    public class Data implements Serializable {

        public int total;
        public String timestamp;
        public List<HistoryFeedbackData> list;
    }
    public class HistoryFeedbackData implements Serializable {

        public String id;
        public String userType;
        public String propertyCertAddress;
        public String idCardNo;
        public boolean signedOrNot;
        public String name;
        public String phone;
        public String feedbackType;
        public boolean isValid;
        public String company;
        public String feedback;
        public String following;
        public String createUserId;
        public String followingTimeStr;
        public String employee;
        public String feedbackTimeStr;
    }
}
