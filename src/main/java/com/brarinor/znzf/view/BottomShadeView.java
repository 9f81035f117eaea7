/*
 * Paints a vertical white fade over its whole area, partly opaque at the bottom edge and fully
 * transparent at the top. init prepares a fill paint, and onDraw attaches a LinearGradient to it
 * and fills the view's rectangle.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 底部阴影渐变
 */

public class BottomShadeView extends View {
    private Paint mPaint;
    private LinearGradient linearGradient;
    /**
     * Width and height used for the last gradient; onDraw compares them to tell when the view was
     * resized.
     */
    private int widith;
    private int height;

    public BottomShadeView(Context context) {
        super(context);
        init();
    }

    public BottomShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomShadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BottomShadeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(20);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds the shader only on first draw or after a size change, since the gradient's
        // start point depends on the height; for example, growing from 40 to 60 px tall moves the
        // opaque end to y = 60.
        if (linearGradient == null || getWidth() != widith || getHeight() != height) {
            widith = getWidth();
            height = getHeight();
            //着色器
            linearGradient = new LinearGradient(0, getHeight(), 0, 0,
                    Color.parseColor("#90ffffff"), Color.parseColor("#00ffffff"), Shader.TileMode.CLAMP);
            mPaint.setShader(linearGradient);
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
