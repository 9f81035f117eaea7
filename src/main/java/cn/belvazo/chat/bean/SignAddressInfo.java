/*
 * Describes check-in setup: a list of sign locations, a default project, the check-in mode, a
 * count, and whether the sign-in and sign-out buttons show. Each SignAddressDetail holds one
 * location's project, address, coordinates, Wi-Fi details and allowed range, all as strings.
 */
package cn.belvazo.chat.bean;

import java.util.ArrayList;
import java.util.List;

public class SignAddressInfo {

    /**
     * Starts as an empty list rather than null, so it can be iterated straight away unless it is
     * replaced with null.
     */
    public List<SignAddressDetail> signProjectList = new ArrayList<>();

    public int    defaltSignProject;

    public int    isWifiSign; //1--wifi打卡; 2--地理位置打卡

    public boolean isShowSignIn; //是否显示签到按钮

    public boolean isShowSignOut; //是否显示签退按钮

    public int count;


    /**
     * An inner class rather than a static one, so each detail needs an enclosing SignAddressInfo,
     * e.g. info.new SignAddressDetail().
     */
    public class SignAddressDetail {

        public int    id;

        public String address;      //项目地址
        public String remark;       //地址

        public String projectId;    //项目id
        public String projectName;  //项目名称

        public String createdId;    //创建人id
        public String latitude;     //维度 ( 位置打卡有) P3 0/90
        public String longitude;    //经度 ( 位置打卡有) P3 0/180
        public String isWIFI;       //1:是WiFi 2:不是wifi
        public String[]   macList;  //(WiFi打卡有)
        public String mac;
        public String standardDistance; // 打卡范围 米

        public boolean isSelected;

        public String createdName;

        public String modId;
        public String isDeleted;
        public String strEreatedTime;
        public String wifiName;

    }
}
