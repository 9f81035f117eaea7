/*
 * Shows text in a TextView with every occurrence of a search string drawn in a given color
 * resource, optionally wrapped in a prefix and suffix passed as varargs. The public setText
 * overloads fall back to plain text when the text or search string is empty or the search string
 * does not occur. Otherwise they resolve the color and let getColorString build the spans.
 */
package cn.belvazo.chat.utils;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Pattern;

public class TextColorUtil {

    private static CharSequence getColorString(String prefixString, String textString, String suffixString, String searchText, int color) {
        if (!TextUtils.isEmpty(searchText)) {
            // When the whole text equals the search string, the result is only that highlighted
            // string; the prefix and suffix are not added on this path.
            if (textString.equals(searchText)) {
                SpannableString ss = new SpannableString(searchText);
                ss.setSpan(new ForegroundColorSpan(color), 0, searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }
            // A limit of -1 keeps trailing empty pieces, so each gap between pieces is one match.
            // For example, "abcab" split on "ab" gives ["", "c", ""], which rebuilds as
            // highlighted "ab", "c", highlighted "ab". Quoting makes characters like "." match
            // literally.
            String[] arr = textString.split(Pattern.quote(searchText), -1);
            if (arr != null && arr.length > 0) {
                SpannableStringBuilder ssp = new SpannableStringBuilder();
                if (!TextUtils.isEmpty(prefixString)) {
                    ssp.append(prefixString);
                }
                ssp.append(arr[0]);
                // A single piece means the search string does not occur; this branch then appends
                // one highlighted copy after the text.
                if (arr.length == 1) {
                    SpannableString ss = new SpannableString(searchText);
                    ss.setSpan(new ForegroundColorSpan(color), 0, searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssp.append(ss);
                } else {
                    for (int i = 1; i < arr.length; i++) {
                        SpannableString ss = new SpannableString(searchText);
                        ss.setSpan(new ForegroundColorSpan(color), 0, searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssp.append(ss).append(arr[i]);
                    }
                }

                if (!TextUtils.isEmpty(suffixString)) {
                    ssp.append(suffixString);
                }
                return ssp;
            }
        }
        // Reached only with an empty search string. Null parts are skipped, and the result is
        // unstyled text.
        StringBuilder sbf = new StringBuilder();
        if (!TextUtils.isEmpty(prefixString)) {
            sbf.append(prefixString);
        }
        if (!TextUtils.isEmpty(textString)) {
            sbf.append(textString);
        }
        if (!TextUtils.isEmpty(suffixString)) {
            sbf.append(suffixString);
        }
        return sbf.toString();
    }

    public static void setText(String text, String searchText, TextView textView, int colorId) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchText)) {
            setText(text, textView);
            return;
        }
        if (!text.contains(searchText)) {
            setText(text, textView);
            return;
        }
        int color = 0;
        // On API 23 and above getColor takes a theme, passed as null; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            color = textView.getContext().getResources().getColor(colorId, null);
        } else {
            color = textView.getContext().getResources().getColor(colorId);
        }
        textView.setText(getColorString(null, text, null, searchText, color));
    }

    public static void setText(String text, String searchText, TextView textView, int colorId, String... args) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchText)) {
            setText(text, textView, args);
            return;
        }

        if (!text.contains(searchText)) {
            setText(text, textView, args);
            return;
        }
        int color = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            color = textView.getContext().getResources().getColor(colorId, null);
        } else {
            color = textView.getContext().getResources().getColor(colorId);
        }

        // args[0] becomes the prefix and args[1] the suffix; extra elements are ignored.
        String temp1 = null;
        String temp2 = null;
        if (args != null) {
            temp1 = args.length > 0 ? args[0] : null;
            temp2 = args.length > 1 ? args[1] : null;
        }
        textView.setText(getColorString(temp1, text, temp2, searchText, color));
    }

    // 不高亮，直接拼接前缀和后缀显示
    private static void setText(String text, TextView textView, String... args) {
        // Without a highlight the prefix and suffix are still added. A null text is appended by
        // StringBuilder as the word "null".
        StringBuilder sbr = new StringBuilder();
        if (args != null && args.length > 0) {
            sbr.append(args[0]);
        }
        sbr.append(text);
        if (args != null && args.length > 1) {
            sbr.append(args[1]);
        }
        textView.setText(sbr.toString());
    }
}
