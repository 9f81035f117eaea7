/*
 * Null and blank checks for strings, plus replaceParams, which sets one query parameter in a URL.
 * It appends the parameter with Android's Uri builder when it is absent, then rewrites existing
 * occurrences with a regex in replace. Blank input, or any exception, returns the URL unchanged.
 */
package cn.belvazo.autoList;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(String content) {
        return content == null || content.isEmpty();
    }

    public static boolean isTrimEmpty(String content) {
        return content == null || content.trim().isEmpty();
    }

    public static boolean isNotTrimEmpty(String content) {
        return !isTrimEmpty(content);
    }

    public static String replaceNull(String content) {
        // The literal text "undefined" is treated like null.
        if (content == null || content.equals("undefined")) {
            return "";
        }
        return content;
    }

    /**
     * 替换链接中指定的参数名(k)值为指定值(v)，不存在时追加该参数
     *
     * @param k   指定参数名
     * @param v   替换后的参数值
     */
    public static String replaceParams(String url, String k, String v) {
        if (isTrimEmpty(url)) {
            return url;
        }
        try {
            if (Uri.parse(url).getQueryParameter(k) == null) {
                Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                uriBuilder.appendQueryParameter(k, v);
                url = uriBuilder.build().toString();
            }
            url = replace(url, k, v);
        } catch (Exception ignored) {
        }
        return url;
    }

    /**
     * 把url中已经存在的指定参数(k)值替换为指定值(v)
     */
    private static String replace(String url, String k, String v) {
        // 参数名和参数值按字面匹配和替换
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(k)) {
            // The lookbehind matches k only at the start or right after '?' or '&', so k "id"
            // leaves "uid=3" alone. For example, "a?id=1&x=2" with v "9" becomes "a?id=9&x=2".
            url = url.replaceAll("(?<![^?&])(" + Pattern.quote(k) + "=[^&]*)", Matcher.quoteReplacement(k + "=" + v));
        }
        return url;
    }

}
