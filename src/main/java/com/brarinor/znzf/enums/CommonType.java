/*
 * Holds public static string keys that are not final, so any code can reassign them.
 */
package com.brarinor.znzf.enums;

public class CommonType {
    public static String aihfspxqytz = "AIHFSPXQYTZ";
    public static String aihfzxxqytz = "AIHFZXXQYTZ";

    public static String CITYID = "CityID";
}
