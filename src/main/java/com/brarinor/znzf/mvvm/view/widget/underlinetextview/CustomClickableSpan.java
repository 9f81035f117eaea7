/*
 * A clickable span that colours its text with a set colour or the paint's link colour, removes the
 * underline, and hands its listener the clicked text and its offsets, looked up from the widget's
 * Spanned text.
 */
package com.brarinor.znzf.mvvm.view.widget.underlinetextview;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Clickable part of a text in the link colour, without the system underline (an
 * UnderlineTextView draws its own). The listener gets the clicked text and its range.
 */
public class CustomClickableSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick(View view, String text, int start, int end);
    }

    private int linkColor;
    /**
     * Tracks whether a colour was set, so updateDrawState applies a set value of 0 as well.
     * getLinkColor still returns 0 when nothing was set.
     */
    private boolean hasLinkColor;
    private OnClickListener onClickListener;

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
        this.hasLinkColor = true;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        if (onClickListener == null) {
            return;
        }
        String text = "";
        int start = -1;
        int end = -1;
        // The range is looked up only for a TextView with Spanned text. Otherwise the listener
        // receives "" with start and end of -1.
        if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) widget).getText();
            start = spanned.getSpanStart(this);
            end = spanned.getSpanEnd(this);
            // getSpanStart and getSpanEnd return -1 when this span is not attached to the text, so
            // the text stays "".
            if (start >= 0 && end >= start) {
                text = spanned.subSequence(start, end).toString();
            }
        }
        onClickListener.onClick(widget, text, start, end);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // With no colour set, the paint's own linkColor is used, which comes from the text view's
        // link colour.
        ds.setColor(hasLinkColor ? linkColor : ds.linkColor);
        ds.setUnderlineText(false);
    }
}
