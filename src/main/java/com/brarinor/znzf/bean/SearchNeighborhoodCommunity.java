/*
 * Maps a response of a result code, message and list of Data entries, all behind private fields
 * with getter and setter pairs. Each Data entry holds text fields only, including houseCount, so
 * counts arrive and leave as strings.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class SearchNeighborhoodCommunity {

	private int result;
	private String msg;
	/**
	 * getData returns this list itself, so callers that edit it change the response; it stays null
	 * until setData is called.
	 */
	private List<Data> data;

	public void setResult(int result) {
		this.result = result;
	}
	public int getResult() {
		return result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}
	public List<Data> getData() {
		return data;
	}

	/**
	 * Data is a non-static inner class, so each entry holds a reference to its enclosing response
	 * and can only be built from one, as in response.new Data().
	 */
	public class Data {

		private String neighborhoodId;

		public String getNeighborhoodId() {
			return neighborhoodId;
		}

		public void setNeighborhoodId(String neighborhoodId) {
			this.neighborhoodId = neighborhoodId;
		}

		private String address;
		private String columnId;
		private String columnName;
		private String communityId;
		private String listFlag;
		/**
		 * Held as text; nothing here parses it, so a caller summing counts must convert it first.
		 */
		private String houseCount;
		private String neighborhoodAddr;
		private String neighborhoodName;

		public String getColumnId() {
			return columnId;
		}

		public void setColumnId(String columnId) {
			this.columnId = columnId;
		}

		public String getNeighborhoodAddr() {
			return neighborhoodAddr;
		}

		public void setNeighborhoodAddr(String neighborhoodAddr) {
			this.neighborhoodAddr = neighborhoodAddr;
		}

		public String getNeighborhoodName() {
			return neighborhoodName;
		}

		public void setNeighborhoodName(String neighborhoodName) {
			this.neighborhoodName = neighborhoodName;
		}

		public String getCommunityId() {
			return communityId;
		}

		public void setCommunityId(String communityId) {
			this.communityId = communityId;
		}

		public void setAddress(String address) {
			this.address = address;
		}
		public String getAddress() {
			return address;
		}


		public void setListFlag(String listFlag) {
			this.listFlag = listFlag;
		}
		public String getListFlag() {
			return listFlag;
		}

		public void setHouseCount(String houseCount) {
			this.houseCount = houseCount;
		}
		public String getHouseCount() {
			return houseCount;
		}

		public void setColumnName(String columnName) {
			this.columnName = columnName;
		}
		public String getColumnName() {
			return columnName;
		}
	}
}
