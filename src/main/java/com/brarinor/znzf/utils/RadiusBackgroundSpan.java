/*
 * A text span that draws its characters inside a rounded, filled rectangle. getSize reserves room
 * for the text plus the corner radius and padding on both sides, and stores that width in mSize.
 * draw reuses mSize for the rectangle, so it relies on getSize having run for the same text first.
 * It then draws the text vertically centred within the line and restores the paint's colour.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 *  常量替换显示内容
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    /**
     * The horizontal gap in pixels between the rounded edge and the text, applied on each side.
     */
    private int padding = 6;
    private Context mContext;
    private int mTextColor;
    private int mColor;
    private int mRadius;
    private int mSize;
    /**
     * The rectangle's height is this value plus 2, centred on the line.
     */
    private float tvLineHeight;

    public RadiusBackgroundSpan(Context context, int textColor, int bgColor, int radius, float tvLineHeight) {
        this.mContext = context;
        this.mTextColor = textColor;
        this.mColor = bgColor;
        this.mRadius = radius;
        this.tvLineHeight = tvLineHeight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Example: text measuring 40 with radius 8 gives 40 + 16 + 12 = 68. fm is left unchanged,
        // so the line height comes from the paint.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2 + padding * 2);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int color = paint.getColor();
        paint.setColor(mColor);
        float textSize = paint.getTextSize();
        int textbottom = top + bottom;
        // The rectangle is centred on (top + bottom) / 2. For top 0, bottom 60 and tvLineHeight
        // 40, it spans from 9 to 51.
        RectF oval = new RectF(x, (textbottom - tvLineHeight - 2) / 2, x + mSize, (textbottom + tvLineHeight + 2) / 2);
        canvas.drawRoundRect(oval, mRadius, mRadius, paint);
        paint.setColor(mTextColor);

        //取对应的字体高度的中间值
        int center = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2;
        // Subtracting half of top + bottom leaves the glyph centre's offset from the line middle.
        // For y 45, ascent -30 and descent 8, the centre is 34, the offset is 4, and the baseline
        // moves to 41.
        center -= (textbottom) / 2;
        y = y - center;
        canvas.drawText(text.toString(), start, end, x + mRadius + padding, y, paint);
        // Restoring the caller's colour keeps text drawn after this span unaffected.
        paint.setColor(color);
    }

    public int Px2Dp(Context context, final float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest dp. For 100 px at density 3, 33.33 becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
