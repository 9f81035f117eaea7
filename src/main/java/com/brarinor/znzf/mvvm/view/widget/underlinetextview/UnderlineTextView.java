/*
 * Draws underlines below given ranges of the text after TextView has drawn it. Each range is
 * clamped to the current text and coloured from its span, with a link colour of 0 meaning the text
 * colour. The range is split across the layout lines it covers, and one line is drawn per layout
 * line.
 */
package com.brarinor.znzf.mvvm.view.widget.underlinetextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that draws an underline below given ranges of its text (setLines), across line
 * breaks, in the link colour of each range's span (else the text colour).
 */
public class UnderlineTextView extends TextView {

    private final List<UnderLineOptions> lineOptions = new ArrayList<UnderLineOptions>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final float lineGap;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // The stroke is one dp but never thinner than 1 px.
        lineHeight = Math.max(1f, density);
        lineGap = 2 * density;
        linePaint.setStrokeWidth(lineHeight);
    }

    public void setLines(List<UnderLineOptions> options) {
        lineOptions.clear();
        if (options != null) {
            lineOptions.addAll(options);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (layout == null || lineOptions.isEmpty()) {
            return;
        }
        // Ranges are clamped to the current text length because the options are kept when the text
        // changes. An empty or reversed range is skipped.
        int textLength = getText().length();
        int save = canvas.save();
        // Layout coordinates start at the text area, so the canvas is moved past the padding and
        // compound drawables.
        canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
        for (UnderLineOptions option : lineOptions) {
            int start = Math.max(0, Math.min(option.getStart(), textLength));
            int end = Math.max(0, Math.min(option.getEnd(), textLength));
            if (end <= start) {
                continue;
            }
            CustomClickableSpan span = option.getSpan();
            // A span link colour of 0 counts as unset here, so the underline falls back to the
            // current text colour.
            linePaint.setColor(span != null && span.getLinkColor() != 0 ? span.getLinkColor() : getCurrentTextColor());
            int startLine = layout.getLineForOffset(start);
            int endLine = layout.getLineForOffset(end);
            // The first layout line starts at the range start and the last ends at the range end;
            // any line in between is underlined from its left edge to its right edge.
            for (int line = startLine; line <= endLine; line++) {
                float left = line == startLine ? layout.getPrimaryHorizontal(start) : layout.getLineLeft(line);
                float right = line == endLine ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
                // When the range reaches the end of its last line, for example end equal to the
                // text length, the underline runs to the line's right edge instead of stopping at
                // the offset's x position.
                if (line == endLine && end >= layout.getLineEnd(line) && end > layout.getLineStart(line)) {
                    right = layout.getLineRight(line);
                }
                // Drawn 2 dp below the baseline so the line clears most glyphs.
                float y = layout.getLineBaseline(line) + lineGap;
                canvas.drawLine(left, y, right, y, linePaint);
            }
        }
        canvas.restoreToCount(save);
    }
}
