/*
 * Checks the number and text formatting in FormatUtil with plain JUnit. Tests that depend on
 * grouping and decimal symbols set the default locale to US and restore it in finally, so the
 * expected commas and dots hold on any machine and later tests see the old locale again.
 */
package com.brarinor.znzf.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Prices and areas as the listing screens show them. */
public class FormatUtilTest {

    @Test
    public void wholeAmountsGetThousandsSeparatorsAndFractionsAreRoundedHalfUp() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            // A whole amount prints with no decimals even though two were asked for.
            assertEquals("1,234,567", FormatUtil.doubleOutPut(1234567, 2));
            // Halves round up: 12.345 becomes 12.35 and 3.455 becomes 3.46.
            assertEquals("12.35", FormatUtil.doubleOutPut(12.345, 2));
            assertEquals(3.46, FormatUtil.formatDouble_2f(3.455), 0);
        } finally {
            Locale.setDefault(saved);
        }
    }

    /** A coupon total such as 1234.565 (CouponActivityAdapter) must show, not throw. */
    @Test
    public void anAmountWithCentsOverAThousandIsShown() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1,234.57", FormatUtil.doubleOutPut(1234.565, 2));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void scientificNumbersArePlainAndBadInputIsEmpty() {
        assertEquals("1200000", FormatUtil.ScientificToGeneralNumber("1.2E6"));
        // Text that is not a number gives an empty string, and so does null, without an exception.
        assertEquals("", FormatUtil.ScientificToGeneralNumber("12万"));
        assertEquals("", FormatUtil.ScientificToGeneralNumber(null));
    }

    @Test
    public void labelledContentBecomesGreyLabelsOnSeparateLines() {
        // Each label:value pair split on the bar becomes a grey label, a space and the value, and
        // the pairs are joined with line breaks.
        assertEquals("  <font color='#8e8e8e'>朝向:</font> &nbsp;南<br />  <font color='#8e8e8e'>装修:</font> &nbsp;精装",
                FormatUtil.formatContent("朝向:南|装修:精装"));
        // Without colons, the commas simply become line breaks.
        assertEquals("满五<br />唯一", FormatUtil.formatContent("满五,唯一"));
    }
}
