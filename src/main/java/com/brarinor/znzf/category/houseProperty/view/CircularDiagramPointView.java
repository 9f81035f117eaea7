/*
 * Draws one filled dot in a settable colour, as large as fits the view. onSizeChanged records the
 * size, onDraw reads it, and setPointColor stores the colour and requests a redraw.
 */
package com.brarinor.znzf.category.houseProperty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarinor.znzf.utils.DensityUtil;

/**
 * <pre>
 *     desc   : 环形统计图指示点
 * </pre>
 */

public class CircularDiagramPointView extends View {

    private Paint mPaint;
    /**
     * Zero is a fully transparent ARGB value, so the dot stays invisible until setPointColor is
     * called.
     */
    private int color = 0;
    private int canvasWidth;
    private int canvasHeight;

    public CircularDiagramPointView(Context context) {
        super(context);
        init();
    }

    public CircularDiagramPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularDiagramPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(DensityUtil.dip2px(getContext(),2));
        mPaint.setTextSize(DensityUtil.dip2px(getContext(), 14f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.canvasHeight = h;
        this.canvasWidth = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setPointColor(int color){
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(color);

        // The radius is half the shorter side, so the circle fits inside the view: a 20x30 view
        // gives radius 10 centred at (10, 15).
        int width = Math.min(canvasWidth, canvasHeight);
        canvas.drawCircle(canvasWidth/2,canvasHeight/2,width/2,mPaint);
    }

}
