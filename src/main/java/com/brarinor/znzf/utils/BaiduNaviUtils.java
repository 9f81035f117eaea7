/*
 * Declares an empty class with no fields or methods.
 */
package com.brarinor.znzf.utils;

public class BaiduNaviUtils {
}
