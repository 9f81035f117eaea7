/*
 * Upload response giving a result code, a message and the new video's id, video url and cover
 * picture url.
 */
package com.brarinor.znzf.bean;

public class VideoUplaodResultInfo {

	public int result;
	public String msg;
	public Data data;

	public class Data {
		public int videoId;
		public String videoUrl;
		public String videoPicUrl;
	}
}
