/*
 * Draws the scanner overlay over the camera preview. Nothing is drawn until a CameraManager has
 * been set and it returns a framing rectangle. Once both are there, onDraw darkens everything
 * around the rectangle, paints corner brackets and a moving scan line, and then schedules its own
 * redraw after a short delay, which keeps the line animating. The line's position survives between
 * draws in slideTop. A one-time call to CaptureActivity is made on the first draw that has a
 * rectangle.
 */
package com.brarinor.znzf.view.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brarinor.znzf.view.zxing.CaptureActivity;
import com.brarinor.znzf.view.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens everything outside the scan square, marks its corners
 * and moves a scan line down through it.
 */
public final class ViewfinderView extends View {

    /**
     * Milliseconds to wait before the next redraw of the scan square; 15 ms gives roughly 66 draws
     * per second.
     */
    private static final long ANIMATION_DELAY = 15L;
    /**
     * Pixels the scan line moves down on each draw.
     */
    private static final int SCAN_SPEED = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor = 0x60000000;
    private final int cornerColor = Color.parseColor("#E63C3C");
    private CameraManager cameraManager;
    /**
     * Starts above any real rectangle top, so the first draw snaps the line to frame.top.
     */
    private int slideTop = -1;
    /**
     * Ensures the CaptureActivity call in onDraw happens only once for each view instance.
     */
    private boolean buttonPlaced;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Requests a full redraw; onDraw then recomputes everything from the current framing
     * rectangle.
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no manager or no rectangle, the method returns before posting its delayed redraw,
        // so the animation loop only starts on a later invalidate.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        if (!buttonPlaced && getContext() instanceof CaptureActivity) {
            // the "my QR code" button goes just below the scan square
            buttonPlaced = true;
            CaptureActivity.WH(0, (float) frame.bottom);
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side strips run to frame.bottom + 1, and the right strip starts at frame.right + 1,
        // so the row frame.bottom and the column frame.right stay clear. For example, frame
        // (100,200,400,500) leaves x 100..400 and y 200..500 undarkened.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        float d = getResources().getDisplayMetrics().density;
        // Corner arms are 20 dp long and 4 dp thick, converted with the screen density; at density
        // 2.0 that is 40 px by 8 px.
        int cornerLength = (int) (20 * d);
        int cornerWidth = (int) (4 * d);
        paint.setColor(cornerColor);
        // Each corner is two rectangles, a horizontal arm and a vertical arm, both lying inside
        // the frame.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // Sends the line back to the top when it is outside the frame (on the first draw, or after
        // the rectangle moved) or has reached the bottom corner band. For example, with top 200,
        // bottom 500 and cornerWidth 8, the line steps 200, 206, ... 494, and then 494 >= 492
        // resets it to 200.
        if (slideTop < frame.top || slideTop >= frame.bottom - cornerWidth) {
            slideTop = frame.top;
        } else {
            slideTop += SCAN_SPEED;
        }
        // The line uses the corner colour still set on paint. It is 2 dp tall and spans the space
        // between the vertical corner arms.
        canvas.drawRect(frame.left + cornerWidth, slideTop, frame.right - cornerWidth, slideTop + 2 * d, paint);

        // Only the frame area is invalidated, so the repeated draws are clipped to it. Because
        // each onDraw posts the next one, the animation continues for as long as the view keeps
        // being drawn.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
