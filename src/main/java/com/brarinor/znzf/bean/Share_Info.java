package com.brarinor.znzf.bean;

/**
 * All fields are public text. Nothing here checks type against the listed codes.
 */
public class Share_Info {

	public String type;//业务类型(1：资讯；2：活动；3：问答)',
	public String title;// '文章标题',
	public String context;// '文章内容',
	public String pic;// '图片',
	public String url;// 'URL'
	public String newUrl;
}
