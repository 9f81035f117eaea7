package com.brarinor.znzf.bean;

/**
 * Coordinates are float: near 113 degrees one step is about 7.6e-6 degrees.
 */
public class Map_House_Info {
	public double mapHeight;
	// 楼盘id
	public int id;
	// 楼盘所属的板块id
	public int plateId;
	// 楼盘经度
	public float lng;
	// 楼盘纬度
	public float lat;
	// 楼盘名称
	public String estateName;
	// 楼盘的次数
	public int count;
	// 楼盘标识
	public String tab_id;
}
