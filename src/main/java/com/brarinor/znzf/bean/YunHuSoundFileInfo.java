/*
 * Public string fields for one call recording: id, durations, phone and user names, project,
 * source page, call type and status, session, file path and user id.
 */
package com.brarinor.znzf.bean;

public class YunHuSoundFileInfo {

	public String id;
	public String timeLong;
	public String phone;
	public String userName;
	public String recordLongTime;
	public String project;
	public String pageFrom;
	public String phoneName;
	/**
	 * "type":1 : 别人呼自己。
	 */
	public String type;
	/**
	 * Kept as a raw string, since no status values are defined here.
	 */
	public String callStatus;
	public String ChangeContent;
	public String time;
	public String sessionId;
	public String filePath;
	public String userId;

}
