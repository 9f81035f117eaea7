/*
 * Shows a list of items as inflated child views, placed left to right and wrapped onto new rows.
 * Each setter stores its value and calls refresh, which removes every child and inflates one view
 * per label from layoutResource. Each view is then filled through onBindView, or gets the label's
 * text when it is a TextView. onMeasure packs the visible children into rows to work out the size.
 * onLayout repeats the same row-breaking rule so the children land where the measurement assumed.
 * Nothing is shown while layoutResource is 0, and the gaps between labels and between rows are
 * fixed at 8 dp.
 */
package com.brarinor.znzf.mvvm.view.widget.stacklabelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinor.znzf.mvvm.view.widget.stacklabelview.interfaces.OnBindView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows labels side by side, wrapping into as many lines as needed. Each label is inflated from
 * the layout resource and filled by the OnBindView; without one, a TextView label gets the
 * label's text.
 */
public class StackLabel<T> extends ViewGroup {

    /**
     * Internal copy of the caller's list. getLabels hands out this same list, and changing it does
     * not rebuild the children until one of the setters runs again.
     */
    private final List<T> labels = new ArrayList<T>();
    private int layoutResource;
    private OnBindView<? super T> onBindView;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public StackLabel(Context context) {
        this(context, null);
    }

    public StackLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 8 dp is converted to pixels and truncated, so a density of 2.75 gives 22 px.
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
        refresh();
    }

    public void setOnBindView(OnBindView<? super T> onBindView) {
        this.onBindView = onBindView;
        refresh();
    }

    public void setLabels(List<T> labels) {
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        refresh();
    }

    public List<T> getLabels() {
        return labels;
    }

    /**
     * Called by every setter, so the setters can run in any order. Children are rebuilt only once
     * layoutResource is non-zero.
     */
    private void refresh() {
        removeAllViews();
        if (layoutResource == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < labels.size(); i++) {
            T label = labels.get(i);
            // Passing this as the parent without attaching lets the item's XML layout attributes,
            // margins included, become MarginLayoutParams through
            // generateLayoutParams(AttributeSet).
            View view = inflater.inflate(layoutResource, this, false);
            // The view is added before binding, so the binder sees a view that is already child
            // number i.
            addView(view);
            if (onBindView != null) {
                onBindView.onBindViewItem(view, label, i);
            } else if (view instanceof TextView && label != null) {
                ((TextView) view).setText(label.toString());
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams; any other params
     * passed to addView are converted by generateLayoutParams(LayoutParams).
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Content width available for a row. UNSPECIFIED uses half of Integer.MAX_VALUE so that
        // subtracting padding and adding widths later cannot overflow.
        int maxWidth = (widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : widthSize)
                - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The width spec is the content width plus padding. measureChildWithMargins subtracts
            // the padding and the child's margins again, so a child can be at most the content
            // width less its margins.
            measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(maxWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.AT_MOST), 0,
                    heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds a child, so a child wider than maxWidth
            // still gets a row of its own. With maxWidth 100 and children 40, 40 and 30, the row
            // grows to 40, then 40+8+40=88, and 88+8+30=126 > 100 starts a new row of 30.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight + verticalSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // Closes the last row, which the loop never commits. In the example the width becomes
        // max(88, 30) = 88.
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // EXACTLY keeps the given width, AT_MOST caps the content width plus padding at it, and
        // UNSPECIFIED uses the content width plus padding.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(width + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize);
        setMeasuredDimension(measuredWidth, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in local coordinates. left + w > maxWidth here gives the
        // same condition as lineWidth + spacing + w > content width in onMeasure, so rows match
        // the measurement.
        int maxWidth = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A wrap happens only when the row is not empty, matching the rule in onMeasure.
            if (left > getPaddingLeft() && left + w > maxWidth) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            // The child is offset by its own left and top margins and keeps its measured size; the
            // margins are counted only in w and h.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
