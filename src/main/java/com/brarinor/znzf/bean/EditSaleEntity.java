/*
 * Public-field record of one sale listing being edited, covering price, area, room counts,
 * direction, floor, address, voice note, dates, owner contact and four room image fields. Numeric
 * fields read as 0 and strings as null until they are filled.
 */
package com.brarinor.znzf.bean;

public class EditSaleEntity {
	public String type;
	public int id;
	public int price;
	public int square;
	public int countF;
	public int countT;
	public int countW;
	public String direction;
	public String floor;
	public String description;
	public String voiceLength;
	public String roomNo;
	public String propertyAddress;
	public String voice;
	public String regDate;
	public String modDate;
	public String callDate;
	public int usersId;
	public String usersName;
	public String usersPhone;
	public  String sex;
	public String bedRoomImage;
	public String cookImage;
	public String saloonImage;
	public String guestRoomImage;
}
