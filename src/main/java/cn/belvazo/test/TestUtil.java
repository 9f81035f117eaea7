/*
 * Static loginOut helper with an empty body, so calling it changes nothing.
 */
package cn.belvazo.test;

public class TestUtil {

    public static void loginOut() {
    }
}
