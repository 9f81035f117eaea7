/*
 * Serializable bundle of one channel's news: a timestamp string, the pinned items list and one
 * scrolling-list data object, with both item types nested in NewsChannelsBean.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

import com.brarinor.znzf.bean.NewsChannelsBean.NewsChannelsListData;
import com.brarinor.znzf.bean.NewsChannelsBean.NewsChannelsTopData;

public class NewsChannelsLists implements Serializable {
	/**
	 * A fixed id means Java serialization does not reject earlier streams only because fields were
	 * added or removed compatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The timestamp is kept as a string and is not parsed here.
	 */
	private String timeStamp;// 时间戳
	private List<NewsChannelsTopData> topData;// 置顶 数据
	private NewsChannelsListData listData;// 滚动列表数据,有多少条就计算多少

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public List<NewsChannelsTopData> getTopData() {
		return topData;
	}

	public void setTopData(List<NewsChannelsTopData> topData) {
		this.topData = topData;
	}

	public NewsChannelsListData getListData() {
		return listData;
	}

	public void setListData(NewsChannelsListData listData) {
		this.listData = listData;
	}



}
