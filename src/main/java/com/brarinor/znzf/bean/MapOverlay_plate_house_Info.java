/*
 * Carries a map overlay response: msg, an int result, and data holding lists of plate and house
 * points with float coordinates and counts.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MapOverlay_plate_house_Info {

	public String msg;

	public int result;

	public Data data;

	/**
	 * Non-static, so constructing one needs an enclosing outer instance.
	 */
	public class MapPlate {

		public int areaId;

		public float lng;

		public int count;

		public int id;

		public float estateLng;

		public float lat;

		public float estateLat;

		public String plateName;
	}

	public class MapHouse {

		public float lng;

		public int count;

		public int id;

		public float lat;

		public String estateName;

		public int plateId;

	}

	public class Data {

		public List<MapPlate> MapPlate;

		public List<MapHouse> MapHouse;


	}

}
