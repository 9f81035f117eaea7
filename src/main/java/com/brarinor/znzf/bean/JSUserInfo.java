/*
 * Public fields only; cityId is an int, while coordinates and version are held as strings.
 */
package com.brarinor.znzf.bean;

/**
  * @Description: 回传给JS的用户信息
  */

public class JSUserInfo {

  public String userEncrypt;
  public String usersId;
  public String cityName;
  public int cityId;
  public String usersLat;
  public String usersLng;
  public String verSion;
  public String appType;
  public String userPushToken;

}
