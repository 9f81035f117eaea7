/*
 * Public-field model for one search filter option, holding its display name, raw and temporary
 * values, a minimum and maximum range, selection state, title, checked count and history string.
 */
package com.brarinor.znzf.bean;

public class ConditionBean {
	public String name;
	public String tempValue1;
	public String tempValue2;
	public String value;
	public String minValue;
	public String maxValue;
	public String type;
	public boolean checkStatus;
	public boolean choiceMode;
	public String title;
	public int checkedCount;// 已选择项目的个数
	public String history;

	/**
	 * Builds a debug string of every field except type; null fields print as null.
	 */
	@Override
	public String toString() {
		return "ConditionBean [name=" + name + ", tempValue1=" + tempValue1
				+ ", tempValue2=" + tempValue2 + ", value=" + value
				+ ", minValue=" + minValue + ", maxValue=" + maxValue
				+ ", checkStatus=" + checkStatus + ", choiceMode="
				+ choiceMode + ", title=" + title + ", checkedCount="
				+ checkedCount + ", history=" + history + "]";
	}

}
