package com.brarinor.znzf.bean;

/**
 * Ids and count start at zero and tab_id at null until assigned.
 */
public class Map_Plate_Info {

	// 板块id
	public int id;

	// 板块名称
	public String plateName;

	// 板块标记的经度
	public float lng;

	// 板块标记的纬度
	public float lat;

	// 板块坐标点的经度
	public float estateLng;

	// 板块坐标点的纬度
	public float estateLat;

	// 板块标识
	public String tab_id;
	// 板块所属区县id
	public int areaId;
	// 楼盘的次数
	public int count;

}
