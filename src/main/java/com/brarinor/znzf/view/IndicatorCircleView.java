/*
 * Draws a filled red circle with a white count centred in it and redraws whenever the count is
 * set. A count of zero or less draws nothing.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round badge that shows a count (e.g. the number of pictures chosen); empty when the count is 0.
 */
public class IndicatorCircleView extends View {

    private int count;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorCircleView(Context context) {
        this(context, null);
    }

    public IndicatorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#E63C3C"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // The circle fits the shorter side and sits in the middle of the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // Text size follows the radius, so the number scales with the view.
        textPaint.setTextSize(radius);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // to centre the glyphs vertically. For example, ascent -10 and descent 3 give a baseline
        // at cy + 3.5.
        canvas.drawText(String.valueOf(count), cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
