/*
 * Minimal reply shape: a result code and a message, both kept as strings.
 */
package com.brarinor.znzf.bean;

/** 正常返回 */
public class NormalResult {
	public String result;
	public String msg;
}
