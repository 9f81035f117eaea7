/*
 * Pairs each constant with a string key and a label, and getEnumByKey maps a key back to its
 * constant by scanning values() in declaration order.
 */
package com.brarinor.znzf.bean;

public enum JiGuangLoginEnum {

	INDEX_GET_A_HOME_PURCHASE_PACKAGE("i-GetAHomePurchasePackage", "首页-领购房礼包"),
	INDEX_CONSULT("i-Consult", "首页-咨询"),
	INDEX_BUILDING_CONTRAST("i-BuildingContrast", "首页-楼盘对比"),
	INDEX_INTENDING_TO_INFORM("i-IntendingToInform", "首页-变价通知"),
	INDEX_ATTENTION("i-Attention", "首页-关注"),
	INDEX_IMMEDIATELY_CONSULT("i-ImmediatelyConsult", "首页-立即咨询"),
	INDEX_TO_MAKE_AN_APPOINTMENT_TO_SEE("i-ToMakeAnAppointmentToSee", "首页-预约看房"),
	INDEX_GENERATE_AROOM_FIND_CARD("i-GenerateAroomFindCard", "首页-生成找房卡"),
	
	INFORMATION_BIBLE_THAT_BUY_A_HOUSE("z-BibleThatBuyAHouse", "资讯-购房宝典"),
	INFORMATION_ATTENTION("z-Attention", "资讯-关注"),
	INFORMATION_CONSULT("z-Consult", "资讯-咨询"),
	INFORMATION_LIKE("z-Like", "资讯-点赞"),
	INFORMATION_I_WANT_TO_ASK_QUESTIONS("z-IWantToAskQuestions", "资讯-我要提问"),
	
	MESSAGE("m-Message", "消息-消息"),
	
	COLLECT("c-Collect", "收藏-收藏"),
	
	MINE("w-Mine", "我的-我的"),
	
	INDEX_CAME_UP_HOUSE("i-CameUpHouse", "首页-放盘"),
	INDEX_HOUSE_ERROR_RECOVERY("i-HouseErrorRecovery", "首页-房源纠错"),
	INDEX_CUSTOMER_BARGAINING("i-CustomerBargaining", "首页-客户议价"),
	INDEX_NULL("", "");
	
	private JiGuangLoginEnum(String keyCode,String keyValue){
		this.key = keyCode;
		this.value = keyValue;
	}
	
	String key;
	String value;
	
	public String getKey() {
		return key;
	}
	/**
	 * Enum constants are single shared instances, so this changes the key for every user and
	 * changes what getEnumByKey matches from then on.
	 */
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	//根据键获取对应的枚举，找不到时返回null
	public static JiGuangLoginEnum getEnumByKey(String pKey){
		JiGuangLoginEnum je = null;
			for (JiGuangLoginEnum jleEnum : JiGuangLoginEnum.values()) {
				// Matching is exact and case-sensitive, so "i-consult" does not find
				// INDEX_CONSULT; a null pKey matches nothing because equals(null) is false, and
				// the method then returns null.
				if(jleEnum.getKey().equals(pKey)){
					je = jleEnum;
					break;
				}
			}
		return je;
	}
	
}
