/*
 * Serializable set of public string identifiers and labels for one house album, with no logic.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public class HouseAlbumCallBackInfo implements Serializable {

    public String userId;
    public String type;
    public String estateId;
    public String houseInfoId;
    public String propertyId;
    public String title;
    public String squareStr;
    public String housetype;
    public String hxStr;
    public String isOldEstate;

    /**
     * A Boolean wrapper, so it stays null until set, which is distinct from false.
     */
    public Boolean isNew;//判断是否为新建菜单
}
