package cn.belvazo.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.graphics.Color;

import java.nio.charset.Charset;

/**
 * Static string helpers of the chat module; the null and blank checks treat null like "".
 */
public class ChatStringUtils {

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
        if (content == null || content.equals("undefined")) {
            return "";
        }
        return content;
    }

    /**
     * Wraps the text in a font tag of the given colour, for Html.fromHtml.
     */
    public static String getHtmlColorStr(String text, String colorCode) {
        return "<font color=\"" + colorCode + "\">" + replaceNull(text) + "</font>";
    }

    /**
     * Marks every occurrence of key in content with the colour, as html for Html.fromHtml.
     */
    public static String replaceColorStr(String content, String key, String colorCode) {
        content = replaceNull(content);
        if (isEmpty(key)) {
            return TextUtils.htmlEncode(content);
        }
        String colored = getHtmlColorStr(TextUtils.htmlEncode(key), colorCode);
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int index = content.indexOf(key);
        while (index >= 0) {
            sb.append(TextUtils.htmlEncode(content.substring(start, index))).append(colored);
            start = index + key.length();
            index = content.indexOf(key, start);
        }
        sb.append(TextUtils.htmlEncode(content.substring(start)));
        return sb.toString();
    }

    /**
     * Same as replaceColorStr, as spans on the plain text.
     */
    public static CharSequence replaceColorStrSp(String content, String key, String colorCode) {
        content = replaceNull(content);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (isEmpty(key)) {
            return builder;
        }
        int color = Color.parseColor(colorCode);
        int index = content.indexOf(key);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = content.indexOf(key, index + key.length());
        }
        return builder;
    }

    /**
     * Bytes to text in the platform charset, the one String.getBytes() uses on the sending side.
     */
    public static String byte2Str(byte[] data) {
        if (data == null) {
            return "";
        }
        return new String(data, Charset.defaultCharset());
    }
}
