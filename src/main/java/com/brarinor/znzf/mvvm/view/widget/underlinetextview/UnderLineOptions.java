package com.brarinor.znzf.mvvm.view.widget.underlinetextview;

/**
 * A range of an UnderlineTextView's text to underline, drawn in the colour of its span.
 */
public class UnderLineOptions {

    private final int start;
    private final int end;
    private final CustomClickableSpan span;

    public UnderLineOptions(int start, int end, CustomClickableSpan span) {
        this.start = start;
        this.end = end;
        this.span = span;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public CustomClickableSpan getSpan() {
        return span;
    }
}
