/*
 * Clips a RelativeLayout, including its background and children, to its bounds, and to rounded
 * corners when rounding is turned on.
 */
package com.brarinor.znzf.poster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brarinor.znzf.utils.DensityUtil;

public class RoundRelativeLayout extends RelativeLayout {
    /**
     * The initial 14 is always replaced in init by 6dp converted to pixels through DensityUtil.
     */
    private float roundLayoutRadius = 14;
    private Path roundPath;
    /**
     * Off by default, so the clip is a plain rectangle until setShowRound(true) is called.
     */
    private boolean showRound = false;

    public RoundRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoundRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Only stores the flag; it takes effect at the next draw and does not request one.
     */
    public void setShowRound(boolean showRound) {
        this.showRound = showRound;
    }

    private void init() {
        roundLayoutRadius = DensityUtil.dip2px(getContext(), 6);
        roundPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on each draw from the current width and height, so size changes are
        // picked up; a radius of 0 gives a plain rectangle.
        roundPath.reset();
        roundPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                showRound ? roundLayoutRadius : 0, showRound ? roundLayoutRadius : 0, Path.Direction.CW);
        // Clipping before super.draw cuts the background, the content and all children to the
        // path.
        canvas.clipPath(roundPath);
        super.draw(canvas);
    }
}
