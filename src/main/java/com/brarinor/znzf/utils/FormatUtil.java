/*
 * Formats numbers as display strings with DecimalFormat, NumberFormat, String.format and
 * BigDecimal, and turns pipe- and colon-delimited text into HTML with grey labels and line breaks.
 */
package com.brarinor.znzf.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 数值显示格式类
 *
 */

public class FormatUtil {
    /**
     * 以逗号分隔的整数部分
     */
    public static DecimalFormat d = new DecimalFormat("###,###,##0.00");

    /**
     * Throws NumberFormatException for non-integer text; e.g. "1234567" becomes "1,234,567.00".
     */
    public static String parseLong(String money) {
        long m = Long.parseLong(money);
        return parseLong(m);
    }

    public static String parseLong(long money) {
        return d.format(money);
    }

    public static String parseDouble(String money) {
        double m = Double.parseDouble(money);
        return parseDouble(m);
    }

    public static String parseDouble(double money) {
        return d.format(money);
    }

    /**
     * E.g. 3.14159 becomes "3.1".
     */
    public static DecimalFormat df = new DecimalFormat("##0.0");

    /**
     * Pads to eight digits, e.g. 42 becomes "00000042".
     */
    public static DecimalFormat df1 = new DecimalFormat("00000000");

    public static String parseDouble2(double money) {
        return df.format(money);
    }

    /**
     * Drops zero decimals, e.g. 2.50 becomes "2.5" and 3.0 becomes "3".
     */
    public static DecimalFormat df2 = new DecimalFormat("##0.##");

    public static String parseDouble3(double money) {
        return df2.format(money);
    }

    public static String formatLong(long money) {
        // Grouping follows the default locale, e.g. 1234567 becomes "1,234,567".
        return String.format("%,d", money);
    }

    public static String formatDoudlePositionNumber(int number) {
        return String.format("%02d", number);
    }

    /**
     * 保留两位小数
     */
    public static double formatDouble_2f(double a) {
        // BigDecimal.valueOf goes through the double's shortest string, so 2.675 rounds up to
        // 2.68.
        return BigDecimal.valueOf(a).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double formatDouble_2f(int a) {
        return new BigDecimal(a).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /*保留指定位数的小数
     * address:输入数字
     * sign:保留的小数位
     * BigDecimal:是否四舍五入
     * */
    public static String formatDouble_2f(double address, int sign, boolean BigDecimal) {
        // Uses the default locale, including grouping, e.g. 1234.5 with sign 2 gives "1,234.50";
        // without the flag the rounding mode stays HALF_EVEN.
        NumberFormat nf = NumberFormat.getNumberInstance();
        if (BigDecimal) {
            nf.setRoundingMode(RoundingMode.HALF_UP);
        }
        nf.setMinimumFractionDigits(sign);
        nf.setMaximumFractionDigits(sign);
        return nf.format(address);
    }

    //保留两位小数并且四舍五入
    public static String doubleOutPut(double addres, Integer sign) {
        int num = new Double(addres).intValue();
        // A whole value prints with no decimals, e.g. 1500.0 gives "1,500".
        if (addres == num) {
            return String.format("%,d", new Double(addres).intValue());
        } else {
            // E.g. 1234.567 with sign 2 gives "1,234.57"; the commas are removed and parseDouble
            // regroups it to "1,234.57", always with two decimals.
            return parseDouble(FormatUtil.formatDouble_2f(addres, sign, true).replace(",", ""));
        }
    }

    // 简化科学计数成常规数值
    public static String ScientificToGeneralNumber(String value) {
        if (value != null && !value.isEmpty()) {
            BigDecimal b;
            try {
                b = new BigDecimal(value);
            } catch (Exception e) {
                return "";
            }
            // E.g. "1.50E+3" gives "1500"; unparsable, null or empty input gives "".
            return b.stripTrailingZeros().toPlainString();
        } else {
            return "";
        }
    }

    public static String formatContent(String originalStr) {
        // Segments split on both pipes and any literal "_my_tag_"; originalStr must not be null.
        originalStr = originalStr.replace("|", "_my_tag_");

        String[] split = originalStr.split("_my_tag_");
        String tmpStr = "";
        for (int i = 0; i < split.length; i++) {
            String subStr = split[i];

            String[] header = subStr.split(":");
            String newStr = "";
            if (!subStr.contains(":")) {
                newStr = subStr.replace(",", "<br />");
            } else {
                // Parts split on colons: the first is a grey label and the last is the value. A
                // middle part holds one value and the next label, e.g. "A:1,B:2" gives label A,
                // then "1", a break, label B and "2".
                for (int j = 0; j < header.length; j++) {
                    if (j == 0) {
                        newStr = newStr + "  <font color='#8e8e8e'>" + header[j] + ":</font> &nbsp;";
                    } else if (j == header.length - 1) {
                        newStr = newStr + header[j];
                    } else {
                        String tmp = header[j];
                        int index = tmp.length();
                        // 是否仍在末尾的分隔符中
                        boolean preOpt = true;
                        // Scans backwards past trailing separators to the last comma or semicolon
                        // before the final word; index ends just after it, or at -1 if none.
                        while (true) {
                            if (index <= 0) {
                                index = -1;
                                break;
                            }
                            String opt = tmp.substring(index - 1, index);
                            if (!opt.equals(",") && !opt.equals(";") && !opt.equals("；")) {
                                preOpt = false;
                            } else if (!preOpt) {
                                //最后一段前的分隔符
                                break;
                            }
                            index--;
                        }
                        if (index == -1) {
                            if (i % 2 == 0) {
                                newStr = newStr + tmp + ": &nbsp;";
                            } else {
                                newStr = newStr + "<br /><font color='#8e8e8e'>" + tmp + ":</font> &nbsp;";
                            }
                        } else {
                            if (i % 2 == 0) {
                                newStr = newStr + (tmp.substring(0, index)).replace(",", "") + "<br />  <font color='#8e8e8e'>" + tmp.substring(index, tmp.length()) + ":</font> &nbsp;";
                            } else {
                                newStr = newStr + tmp.substring(0, index).replace(",", "") + tmp.substring(index, tmp.length()) + ":&nbsp;";
                            }
                        }
                    }
                }
            }

            tmpStr = tmpStr + newStr;
            if (i != split.length - 1) {
                tmpStr = tmpStr + "<br />";
            }
        }
        // With no segments, e.g. input made only of pipes, split returns nothing, so each
        // separator becomes a line break instead.
        if (tmpStr.equals("")) {
            tmpStr = originalStr.replace("_my_tag_", "<br />");
        }

        return tmpStr;
    }

}
