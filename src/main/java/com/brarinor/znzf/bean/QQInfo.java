/*
 * Plain holder with public fields for a user profile response: ret and msg, nickname, gender,
 * city, province, the figureurl fields, and level and vip values, mixing int and String types.
 */
package com.brarinor.znzf.bean;

public class QQInfo {
    public String city;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    public String gender;
    public int is_lost;
    public String is_yellow_vip;
    public int is_yellow_year_vip;
    public int level;
    public String msg;
    public String nickname;
    public String province;
    public int ret;
    public String vip;
    public String yellow_vip_level;
}
