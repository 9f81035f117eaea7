/*
 * Draws a camera framing overlay. The whole view is dimmed with translucent black except a
 * centered rectangle, and a frame bitmap is stretched into that rectangle. onSizeChanged sizes the
 * rectangle from the view width, and onDraw rebuilds it and stores it, so getFrameRectf returns
 * null until the first draw.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brarinor.znzf.R;

/**
 * 描述：拍照边框
 */
public class TakePhotoView extends View {

    //边框背景
    private Bitmap bitmap_frame;
    private RectF frameRectF;
    private Paint mPaint;
    /**
     * Start as the bitmap's pixel size, then get replaced by values derived from the view size
     * once onSizeChanged runs.
     */
    private int frameWidth, frameHeight;

    private int canvasWidth = 0, canvasHeight = 0;

    public TakePhotoView(Context context) {
        super(context);
        init();
    }

    public TakePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setTextSize(15);
        mPaint.setAntiAlias(true);//消除锯齿

        // The bitmap is decoded once here and reused on every draw.
        bitmap_frame = BitmapFactory.decodeResource(getResources(), R.drawable.takephoto_frame);
        frameWidth = bitmap_frame.getWidth();
        frameHeight = bitmap_frame.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrayLayer(canvas, new Path());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvasHeight = h;
        canvasWidth = w;

        // The frame leaves 50px of total horizontal margin and keeps a fixed 54 to 85.6
        // height-to-width ratio; a 1080px-wide view gives width 1030 and height (int)(649.77 +
        // 0.5) = 650.
        frameWidth = canvasWidth - 50;
        frameHeight = (int) (frameWidth * 54 / 85.6f + 0.5f);
    }

    /**
     * 绘制灰色区域
     *
     * @param canvas
     * @param mPath
     */
    private void drawGrayLayer(Canvas canvas, Path mPath) {
        // Centers the frame; integer halving can shift an odd-sized frame by one pixel.
        int left = canvasWidth / 2 - frameWidth / 2;
        int right = canvasWidth / 2 + frameWidth / 2;
        int top = canvasHeight / 2 - frameHeight / 2;
        int bottom = canvasHeight / 2 + frameHeight / 2;

        frameRectF = new RectF(left, top, right, bottom);
        RectF rectF = new RectF(0, 0, canvasWidth, canvasHeight);
        // The full-view rectangle and the frame are added with opposite directions, and EVEN_ODD
        // fill leaves the area covered twice unfilled, so only the region outside the frame is
        // dimmed.
        mPath.addRect(rectF, Path.Direction.CCW);
        mPath.addRect(frameRectF, Path.Direction.CW);
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        // An alpha of 20 out of 255 makes the dimming very light.
        mPaint.setAlpha(20);//设置透明度
        canvas.drawPath(mPath, mPaint);

        // The path is a new empty object on each onDraw call, so this reset only clears it after
        // use.
        mPath.reset();

        // Restores full opacity so the frame bitmap is not drawn faded.
        mPaint.setAlpha(255);
        Rect scanRectSrc = new Rect(0, 0, bitmap_frame.getWidth(), bitmap_frame.getHeight());
        // Scales the whole bitmap into the frame rectangle.
        canvas.drawBitmap(bitmap_frame, scanRectSrc, frameRectF, mPaint);

    }

    /**
     * 获取中间框
     *
     * @return
     */
    public RectF getFrameRectf() {
        return frameRectF;
    }

    /**
     * 获取画布宽度
     *
     * @return
     */
    public int getCanvasWidth() {
        return canvasWidth;
    }

    /**
     * 获取画布高度
     *
     * @return
     */
    public int getCanvasHeight() {
        return canvasHeight;
    }
}
