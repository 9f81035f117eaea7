package com.brarinor.znzf.bean;

/**
 * Unset ints read zero, so an id of 0 may mean never assigned.
 */
public class Map_area_Info {
	// 区县ID
	public int id;

	// 区县名称
	public String areaName;

	// 经度
	public float lng;

	// 纬度
	public float lat;

	// 板块或者楼盘等的个数
	public int count;

	// 添加一个tab_id作为对marker的的唯一标示
	public String tab_id;
}
