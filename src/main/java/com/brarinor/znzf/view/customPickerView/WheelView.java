package com.brarinor.znzf.view.customPickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The pickers' wheel: the library wheel (scrolling, settling, divider lines, centre colour) with
 * the content shifted right by {@link #setContentLeftMargin(int)} and an optional label drawn
 * after the centre item ({@link #setLabel(String)}). Line spacing and typeface are kept for the
 * callers; the library wheel draws with its own.
 */
public class WheelView extends com.bigkoo.pickerview.lib.WheelView {

    /** FILL: divider lines across the whole width; WRAP: lines as wide as the text. */
    public enum DividerType {
        FILL, WRAP
    }

    private DividerType dividerType = DividerType.FILL;
    private String label;
    private boolean centerLabel = true;
    private int contentLeftMargin;
    private float lineSpacingMultiplier = 1.6f;
    private Typeface typeface = Typeface.MONOSPACE;
    private int textColorCenter = 0xFF2A2A2A;
    private float textSize;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public DividerType getDividerType() {
        return dividerType;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Whether the label belongs to the centre item only (the only form drawn). */
    public void isCenterLabel(Boolean isCenterLabel) {
        this.centerLabel = isCenterLabel == null || isCenterLabel;
        invalidate();
    }

    public void setContentLeftMargin(int contentLeftMargin) {
        this.contentLeftMargin = contentLeftMargin;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
        }
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public void setTypeface(Typeface font) {
        if (font != null) {
            this.typeface = font;
            labelPaint.setTypeface(font);
            invalidate();
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public void setTextColorCenter(int textColorCenter) {
        super.setTextColorCenter(textColorCenter);
        this.textColorCenter = textColorCenter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(contentLeftMargin, 0);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (!TextUtils.isEmpty(label) && getAdapter() != null && getAdapter().getItemsCount() > 0) {
            labelPaint.setColor(textColorCenter);
            labelPaint.setTextSize(textSize);
            Object item = getAdapter().getItem(getCurrentItem());
            String text = item == null ? "" : item.toString();
            float textWidth = labelPaint.measureText(text);
            float x = getWidth() / 2f + contentLeftMargin + textWidth / 2f + 4 * getResources().getDisplayMetrics().density;
            Paint.FontMetrics fm = labelPaint.getFontMetrics();
            float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(label, x, y, labelPaint);
        }
    }
}
