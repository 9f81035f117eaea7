/*
 * Treats null, empty or whitespace-only strings as empty.
 */
package cn.hj.chatmsgdb;

public class StringEmptyUtils {
    public static boolean isEmpty2(String str) {
        return str == null || str.trim().isEmpty();
    }

}
