/*
 * Response to an ID card upload: a result code, a message and a data object. The data holds the
 * front-side and back-side text fields, plus a URL and a size string for each of the front, back
 * and hand pictures. All classes are Serializable, including the inner ones, whose serialization
 * also writes their enclosing instance.
 */
package com.brarinor.znzf.category.entry.bean;

import java.io.Serializable;

public class UploadIdCardResult implements Serializable {
    public class FrontInfo implements Serializable {
        public String nameInfo;
        public String genderInfo;
        public String nationInfo;
        public String birthInfo;
        public String addressInfo;
        public String idCardNumberInfo;
    }

    public class BackInfo implements Serializable {
        public String issueOffice;
        public String issueDate;
        public String invalidDate;
    }

    public class Data implements Serializable {
        /**
         * Both nested objects are created with each Data, so they start non-null with all-null
         * fields until something fills them.
         */
        public FrontInfo frontInfo = new FrontInfo();
        public BackInfo backInfo = new BackInfo();
        public String frontPicUrl;
        public String backPicUrl;
        public String handPicUrl;
        public String currentDate;
        public String frontImgSize;
        public String backImgSize;
        public String handImgSize;
    }

    public String result;
    public String msg;
    public Data data;
}
