/*
 * Public-field house card for chat; houseInfoId starts as an empty string, and each new instance
 * takes specialType from ChatMsgType.PROJECT_TAG_MSG.getValue().
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.utils.ChatMsgType;

import java.io.Serializable;

public class ChatHouseTag implements Serializable{
   public String name;
   public String price;
   public String desc;
   public String area;
   public String type;
   public String picture;
   public String houseId;
   public String isOldEstate;
   public String houseType;
   public String houseInfoId="";
   public String specialType = ChatMsgType.PROJECT_TAG_MSG.getValue();
}
