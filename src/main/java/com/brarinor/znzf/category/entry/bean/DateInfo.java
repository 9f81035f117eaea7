package com.brarinor.znzf.category.entry.bean;

/**
 * One picker entry: its number, its display text, and which date part it is.
 */
public class DateInfo {
	public static enum DateType{//日期类型
		YEAR,//年
		MONTH,//月
		DAY//天
	};
	
	public int value;//值
	public String showStr;//显示的内容
	public DateType dateType;//日期类型
}
