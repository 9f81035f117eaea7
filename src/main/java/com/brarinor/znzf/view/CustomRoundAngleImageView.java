/*
 * Clips an image view's drawing to a rectangle with 12-pixel rounded corners. onLayout caches the
 * current size, and onDraw builds the clip path from that cached size before the normal image
 * drawing runs.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomRoundAngleImageView extends AppCompatImageView {

    float width;
    float height;

    public CustomRoundAngleImageView(Context context) {
        this(context,null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attributeSet) {
        // Below API 18 a hardware canvas does not support clipPath, so the view switches to a
        // software layer.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views at most 12 pixels high or under 12 wide are drawn unclipped. Example: for a 100 by
        // 50 view, the straight edges run from 12 to 88 across and from 12 to 38 down, with a
        // curve at each corner.
        if (width >= 12 && height > 12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 12 , 0);
            // Each corner is a quadratic curve with the true corner point as its control point, so
            // the corner is close to round but is not an exact circular arc.
            path.quadTo(width, 0, width, 12);
            path.lineTo(width, height - 12);
            path.quadTo(width, height , width- 12, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            //使用clipPath切割的画布不平滑,有锯齿
            canvas.clipPath(path);
        }
        // The image is drawn after the clip so only the inside of the path shows.
        super.onDraw(canvas);
    }
}
