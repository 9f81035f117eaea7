/*
 * Callback that applies spans to a SpannableStringBuilder, given the HtmlSpanner.
 */
package com.brarinor.znzf.view.htmlspanner;

import android.text.SpannableStringBuilder;

public interface SpanCallback {

    void applySpan(HtmlSpanner htmlSpanner, SpannableStringBuilder text);

}
