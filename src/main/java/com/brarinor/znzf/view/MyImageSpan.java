/*
 * Draws an ImageSpan's drawable centred vertically on the text line.
 */
package com.brarinor.znzf.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {


    public MyImageSpan(Drawable b) {
        super(b);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                                         int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Drawable drawable = getDrawable();
        // For example, y 100, ascent -40 and descent 10 give a text middle of 85, so a drawable
        // with bottom 30 is drawn from 70.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
