/*
 * Turns names into upper-case initials for an A–Z index and sorts the collected letters. Latin
 * letters are kept as they are. Any other character is encoded in GB2312 and looked up in a table
 * of section start codes, and characters outside the table's range, or not encoded in two bytes,
 * become '#'.
 */
package com.brarinor.znzf.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Pinyin initials of Chinese names (from the GB2312 order of the first-level characters) for
 * A–Z indexes; anything else, second-level characters included, is "#".
 */
public class LetterUtils {

    /**
     * Start codes in ascending order. SECTION_LETTER[i] covers codes from SECTION_START[i] up to
     * the next start. The last entry only closes the range, which is why there is one more start
     * than letters.
     */
    private static final int[] SECTION_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] SECTION_LETTER = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J',
            'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
            'T', 'W', 'X', 'Y', 'Z'};

    /**
     * @param onlyFirst true: the upper-case initial of the first character; false: the initials
     *                  of all characters
     */
    public static String getLetter(String name, boolean onlyFirst) {
        // Null or blank names give "#", the same bucket as unknown characters.
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        String text = name.trim();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // With onlyFirst false, each character adds one letter or '#', so a three-character
            // name gives three characters.
            sb.append(initial(text.charAt(i)));
            if (onlyFirst) {
                break;
            }
        }
        return sb.toString();
    }

    private static char initial(char c) {
        if (c == '重') {
            // GB2312 files it under its zhong reading; in names (重庆) it reads chong.
            return 'C';
        }
        // Lower-case letters are raised so that mixed-case Latin names share an index letter.
        if (c >= 'a' && c <= 'z') {
            return (char) (c - 'a' + 'A');
        }
        if (c >= 'A' && c <= 'Z') {
            return c;
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // The two bytes form one unsigned code, high byte first. The & 0xff masks undo
                // Java's signed bytes.
                int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                if (code >= SECTION_START[0] && code < SECTION_START[SECTION_START.length - 1]) {
                    // Searching from the top finds the last start that is not above the code. For
                    // example, code 0xB0C5 first matches at index 1 and gives 'B'.
                    for (int i = SECTION_LETTER.length - 1; i >= 0; i--) {
                        if (code >= SECTION_START[i]) {
                            return SECTION_LETTER[i];
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If the charset is unavailable, the character falls through to '#'.
            LogUtils.e("LetterUtils", e);
        }
        return '#';
    }

    /**
     * The distinct letters in A–Z order, "#" last.
     */
    public static List<String> sort(List<String> letters) {
        // LinkedHashSet drops duplicates before sorting. For example, [B, #, A, B] becomes [A, B,
        // #].
        List<String> list = new ArrayList<>(new LinkedHashSet<>(letters));
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1.equals(o2)) {
                    return 0;
                }
                // "#" sorts after every letter. All other strings compare in natural string order.
                if ("#".equals(o1)) {
                    return 1;
                }
                if ("#".equals(o2)) {
                    return -1;
                }
                return o1.compareTo(o2);
            }
        });
        return list;
    }
}
