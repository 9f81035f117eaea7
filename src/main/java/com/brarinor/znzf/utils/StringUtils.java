package com.brarinor.znzf.utils;

/**
 * The app's string helpers are those of the chat library's list code: isEmpty, isTrimEmpty,
 * isNotTrimEmpty and replaceNull are inherited from it.
 */
public class StringUtils extends cn.belvazo.autoList.StringUtils {
}
