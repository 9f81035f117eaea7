/*
 * Holds one page of search results: a total count, the rows as NameSearchDetailBean items and a
 * long timestamp.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class NameSearchOutBean {
	private int totalCount;
	/**
	 * rows has package access, so classes in this package can reach it without the setter.
	 */
	List<NameSearchDetailBean> rows;
	private long timeStamp;

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<NameSearchDetailBean> getRows() {
		return rows;
	}

	public void setRows(List<NameSearchDetailBean> rows) {
		this.rows = rows;
	}

}
