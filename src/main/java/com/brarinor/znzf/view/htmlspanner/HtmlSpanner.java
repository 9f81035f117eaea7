/*
 * Parses HTML with Html.fromHtml into an editable spannable, then passes it to each registered
 * callback in the order the callbacks were added, so each one sees the spans added by earlier
 * ones. The callbacks also receive the spanner, which gives them the font resolver.
 */
package com.brarinor.znzf.view.htmlspanner;

import android.text.Html;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns HTML into styled text; registered {@link SpanCallback}s may add spans to the result.
 */
public class HtmlSpanner {

    private FontResolver fontResolver;
    private final List<SpanCallback> callbacks = new ArrayList<SpanCallback>();

    public HtmlSpanner() {
    }

    public HtmlSpanner(FontResolver fontResolver) {
        this.fontResolver = fontResolver;
    }

    public FontResolver getFontResolver() {
        return fontResolver;
    }

    public void setFontResolver(FontResolver fontResolver) {
        this.fontResolver = fontResolver;
    }

    public void addSpanCallback(SpanCallback callback) {
        callbacks.add(callback);
    }

    public SpannableStringBuilder fromHtml(String html) {
        // Null input is treated as empty HTML, which gives an empty builder that still goes
        // through the callbacks.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html));
        for (SpanCallback callback : callbacks) {
            callback.applySpan(this, text);
        }
        return text;
    }
}
