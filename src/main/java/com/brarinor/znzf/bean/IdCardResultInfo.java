/*
 * Flat public holder for result, msg and two picture URLs, each null until set.
 */
package com.brarinor.znzf.bean;

public class IdCardResultInfo {
	public String result;

	public String frontPicUrl;

	public String backPicUrl;

	public String msg;
}
