/*
 * Private-field model of one news item in a channel list: id, link, short and long titles,
 * abstract, source, hot and top markers, display time and thumbnail url, each reached through
 * plain getters and setters.
 */
package com.brarinor.znzf.bean;

public class NewsChannelsListDataDetails {
	/**
	 * Primitive int, so an item whose id was never set reads as 0.
	 */
	private int id;// 消息编号',
	private String goUrl;
	private String tittle;//标题',
	private String newsLongTittle;
	private String newsAbstract;
	private String dataSources;//数据来源',
	/**
	 * Kept as text, so callers compare it with "0" or "1" as strings rather than as a boolean.
	 */
	private String isHot;// 是否热点新闻 0：否1：是',
	private String isTop;//'置顶 0：否1：是',
	/**
	 * Stored unparsed, so sorting or date arithmetic needs parsing with the commented pattern
	 * first.
	 */
	private String showTime;//显示时间 yyyy-mm-dd HH:mm:ss',
	private String imageUrl;//缩略图的url',
	
	public String getNewsLongTittle() {
		return newsLongTittle;
	}
	public void setNewsLongTittle(String newsLongTittle) {
		this.newsLongTittle = newsLongTittle;
	}
	public String getNewsAbstract() {
		return newsAbstract;
	}
	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}
	public String getDataSources() {
		return dataSources;
	}
	public void setDataSources(String dataSources) {
		this.dataSources = dataSources;
	}
	public String getGoUrl() {
		return goUrl;
	}
	public void setGoUrl(String goUrl) {
		this.goUrl = goUrl;
	}
	public void setId(int id){
		this.id = id;
	}
	public int getId(){
		return this.id;
	}
		
	public void setTittle(String tittle){
		this.tittle = tittle;
	}
	public String getTittle(){
		return this.tittle;
	}
	
	public void setIsHot(String isHot){
		this.isHot = isHot;
	}
	public String getIsHot(){
		return this.isHot;
	}
	
	public void setIsTop(String isTop){
		this.isTop = isTop;
	}
	public String getIsTop(){
		return this.isTop;
	}
	
	public void setShowTime(String showTime){
		this.showTime = showTime;
	}
	public String getShowTime(){
		return this.showTime;
	}
	
	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}
	public String getImageUrl(){
		return this.imageUrl;
	}
	/**
	 * Debug text that covers id, link, short title, hot, top, time and image url, and leaves out
	 * the long title, abstract and source.
	 */
	@Override
	public String toString() {
		return "NewsChannelsListDataDetails [id=" + id + ", goUrl=" + goUrl
				+ ", tittle=" + tittle + ", isHot=" + isHot + ", isTop="
				+ isTop + ", showTime=" + showTime + ", imageUrl=" + imageUrl
				+ "]";
	}
	
}
