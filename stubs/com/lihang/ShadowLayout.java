// Replacement for ShadowLayout (com.lihang): a FrameLayout that draws a soft shadow (round rect, shadow colour,
// blur limit, offsets and corner radius set from code) behind its content, padded so the shadow fits.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int shadowColor = 0x2A000000;
    private int layoutBackground = Color.WHITE;
    private float shadowLimit;
    private float cornerRadius;
    private float offsetX;
    private float offsetY;
    private boolean isShowShadow = true;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes only to FrameLayout, so shadow settings written in layout XML are
     * ignored here, while the library's ShadowLayout reads them; use the setters instead.
     */
    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        float density = getResources().getDisplayMetrics().density;
        shadowLimit = 5 * density;
        applyPadding();
    }

    private void applyPadding() {
        int pad = isShowShadow ? (int) (shadowLimit + Math.max(Math.abs(offsetX), Math.abs(offsetY))) : 0;
        setPadding(pad, pad, pad, pad);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setLayoutBackground(int color) {
        layoutBackground = color;
        invalidate();
    }

    public void setShadowLimit(float limit) {
        shadowLimit = limit;
        applyPadding();
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setShadowOffsetX(float x) {
        offsetX = x;
        applyPadding();
        invalidate();
    }

    public void setShadowOffsetY(float y) {
        offsetY = y;
        applyPadding();
        invalidate();
    }

    public void setShadowHidden(boolean hidden) {
        isShowShadow = !hidden;
        applyPadding();
        invalidate();
    }

    public boolean isShowShadow() {
        return isShowShadow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        shadowPaint.setColor(layoutBackground);
        if (isShowShadow && shadowLimit > 0) {
            shadowPaint.setShadowLayer(shadowLimit, offsetX, offsetY, shadowColor);
        } else {
            shadowPaint.clearShadowLayer();
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        super.onDraw(canvas);
    }
}
