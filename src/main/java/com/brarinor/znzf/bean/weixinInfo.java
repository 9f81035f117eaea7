/*
 * Holds profile fields in public members; privilege is a raw List, so its elements are untyped
 * Object.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class weixinInfo {
    public String country;
    public String city;
    public String unionid;
    public List privilege;
    public String province;
    public String openid;
    public String headimgurl;
    public String nickname;
    public int sex;
    public String language;
}
