/*
 * Reply listing new-house projects. result and msg wrap a list of NCnNewHouse entries. Each entry
 * holds ids, estate name, image, area, title, a reference price range, a registration date, a
 * sequence number and a link. Each entry also carries a checked flag for selection, which is its
 * only public field and has no accessor, so code reads and flips it directly.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class NoCommissionNewHouse {
	
	/**
	 * result is a String here, so any success check compares text rather than numbers.
	 */
	private String result;
	private List<NCnNewHouse> data;
	private String msg;
	
	
	public String getResult() {
		return result;
	}


	public void setResult(String result) {
		this.result = result;
	}


	public List<NCnNewHouse> getData() {
		return data;
	}


	public void setData(List<NCnNewHouse> data) {
		this.data = data;
	}


	public String getMsg() {
		return msg;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}


	/**
	 * This is an inner class, so creating one with new requires an enclosing NoCommissionNewHouse
	 * instance.
	 */
	public class NCnNewHouse{
		
		private String houseInfoId;
		private String estateName;
		private String imageUrl;
		private String areaName;
		private String houseTitle;
		/**
		 * Both price bounds are strings, so comparing them needs explicit parsing first.
		 */
		private String referencePriceLow;//价格下限
		private String referencePriceHigh;//价格上限
		private String regDate;//录入日期
		private String seqNo;
		private String goUrl;
		/**
		 * checked starts false for every entry and stays false until code sets it on that
		 * instance.
		 */
		public boolean checked = false;//是否选中该楼盘
		
		
		public String getHouseInfoId() {
			return houseInfoId;
		}
		public void setHouseInfoId(String houseInfoId) {
			this.houseInfoId = houseInfoId;
		}
		public String getEstateName() {
			return estateName;
		}
		public void setEstateName(String estateName) {
			this.estateName = estateName;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getAreaName() {
			return areaName;
		}
		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}
		public String getReferencePriceLow() {
			return referencePriceLow;
		}
		public void setReferencePriceLow(String referencePriceLow) {
			this.referencePriceLow = referencePriceLow;
		}
		public String getReferencePriceHigh() {
			return referencePriceHigh;
		}
		public void setReferencePriceHigh(String referencePriceHigh) {
			this.referencePriceHigh = referencePriceHigh;
		}
		public String getHouseTitle() {
			return houseTitle;
		}
		public void setHouseTitle(String houseTitle) {
			this.houseTitle = houseTitle;
		}
		public String getRegDate() {
			return regDate;
		}
		public void setRegDate(String regDate) {
			this.regDate = regDate;
		}
		public String getSeqNo() {
			return seqNo;
		}
		public void setSeqNo(String seqNo) {
			this.seqNo = seqNo;
		}
		public String getGoUrl() {
			return goUrl;
		}
		public void setGoUrl(String goUrl) {
			this.goUrl = goUrl;
		}
	
		
		
		
	}

}
