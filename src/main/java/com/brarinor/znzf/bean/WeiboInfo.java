/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.brarinor.znzf.bean;

public class WeiboInfo {
}
