package com.brarinor.znzf.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Text with one part coloured and clickable.
 */
public class RichText {

    /**
     * The first occurrence of clickStr in text gets the colour and the click; text without it is
     * returned plain.
     */
    public static SpannableString getColorStrAndSetClick(String text, String clickStr, final int color, final ClickableSpan clickableSpan) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || clickStr == null || clickStr.isEmpty()) {
            return spannable;
        }
        int start = text.indexOf(clickStr);
        if (start < 0) {
            return spannable;
        }
        int end = start + clickStr.length();
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickableSpan != null) {
                    clickableSpan.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
