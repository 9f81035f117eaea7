/*
 * Red rounded count badge that is hidden at zero and shows "99+" above 99. setTargetView lays the
 * badge over a view: if the target's parent is a FrameLayout the badge joins it, and if not, a new
 * FrameLayout takes the target's place, index and layout params, and holds the target and then the
 * badge. getBadgeCount reads the number back from the shown text. Sizes are given in dp and turned
 * into pixels with the screen density.
 */
package cn.belvazo.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count badge laid over the top right corner of a target view. setTargetView puts the
 * target into a FrameLayout (in the target's place) and adds the badge on top of it; calling it
 * again with the same target keeps that frame.
 */
public class ChatBadgeView extends TextView {

    public ChatBadgeView(Context context) {
        this(context, null);
    }

    public ChatBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ChatBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Top right FrameLayout params, since setTargetView always puts the badge in a
        // FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTypeface(getTypeface(), android.graphics.Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setMinWidth(dip2Px(16));
        // Default look: 9dp corner radius and a red fill.
        setBackground(9, Color.parseColor("#d3321b"));
        // Hidden until a count above zero is set.
        if (getText() == null || getText().length() == 0) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Rounded background: corner radius in dp and fill colour.
     */
    public void setBackground(int dipRadius, int badgeColor) {
        int radius = dip2Px(dipRadius);
        // Eight values, an x and a y radius for each of the four corners.
        float[] radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable bgDrawable = new ShapeDrawable(new RoundRectShape(radiusArray, null, null));
        bgDrawable.getPaint().setColor(badgeColor);
        setBackground(bgDrawable);
    }

    public void setBadgeCount(int count) {
        // Zero or below clears the text, so getBadgeCount then returns 0.
        if (count <= 0) {
            setText("");
            setVisibility(View.GONE);
        } else {
            // Counts above 99 show "99+"; 150 shows "99+".
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(View.VISIBLE);
        }
    }

    public int getBadgeCount() {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return 0;
        }
        try {
            // Removes the "+", so "99+" reads back as 99, not the real count; text that is not a
            // number gives 0.
            return Integer.parseInt(text.toString().replace("+", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setBadgeGravity(int gravity) {
        // Relies on the layout params still being the FrameLayout.LayoutParams set in the
        // constructor.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    public void setTargetView(View target) {
        if (target == null) {
            return;
        }
        ViewParent badgeParent = getParent();
        if (badgeParent instanceof ViewGroup) {
            // The badge already shares the target's parent, so it already sits over it and only
            // needs bringing to the front.
            if (badgeParent == target.getParent()) {
                // already laid over this target
                bringToFront();
                return;
            }
            ((ViewGroup) badgeParent).removeView(this);
        }
        // A target with no ViewGroup parent gets no badge.
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            // The index is kept so the new frame takes the target's slot.
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            // The frame takes over the target's size and position params, and the target then
            // fills the frame.
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            // Added after the target, so the badge is drawn on top.
            badgeContainer.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Adding 0.5 rounds to the nearest pixel: 5dp at density 2.75 is 13.75, plus 0.5 gives 14.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
