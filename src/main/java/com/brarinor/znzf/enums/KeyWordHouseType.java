/*
 * Pairs each listing or content category constant with a fixed string name, which getName returns.
 */
package com.brarinor.znzf.enums;

import java.io.Serializable;

public enum KeyWordHouseType implements Serializable {

	NEW_PROPERTY_TYPE("newHouse"),/** 新房*/
	SECOND_PROPERTY_TYPE("secondHandHouse"), /**二手房*/
	RENT_PROPERTY_TYPE("rentHouse"),/** 出租*/
	ESTATE("residentialQuarters"), /**小区*/
	STORE("store"), /** 店铺*/
	INFORMATION("information"),//资讯
	CHAT("chat");//聊天

	/**
	 * The name is set once here for each constant and never changed afterwards.
	 */
	private KeyWordHouseType(String nameType) {
		this.name = nameType;
	}

	private String name;

	public String getName() {
		return name;
	}

}
