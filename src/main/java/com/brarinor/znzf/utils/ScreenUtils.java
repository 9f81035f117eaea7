package com.brarinor.znzf.utils;

/**
 * Second name of ScreenUtil, used by part of the app; the methods are ScreenUtil's.
 */
public class ScreenUtils extends ScreenUtil {
}
