/*
 * Lays out the adapter's item views left to right, wrapping onto new lines, and can hide lines
 * beyond a limit behind a toggle label. fillViews rebuilds the children from a FlowAdapter and
 * adds the toggle last. onMeasure measures every child, breaks the items into lines, keeps the
 * lines the fold state allows, puts the toggle at the end of the last kept line and stores the
 * result in lines. onLayout then places the views in lines and shrinks every other child to zero
 * size, and the fold, line-limit and equally setters each request a new layout.
 */
package com.brarinor.znzf.mvvm.view.widget.expandsflowlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow layout (items left to right, wrapping into lines) filled from a {@link FlowAdapter}.
 * When folded it shows at most foldLines lines and ends with a toggle that unfolds it (and tells
 * the OpenState listener); unfolded it shows at most MAX_LINE lines (0: all) and, when it was
 * unfolded by the toggle, a toggle to fold it again. At most maxSize items are shown (0: all).
 * With equally set, the items of a full line share its width evenly.
 */
public class ExpansionFoldLayout extends ViewGroup {

    public interface OpenState {
        /** maxState: true when the layout was unfolded, false when folded again. */
        void onState(boolean maxState);
    }

    /**
     * Read only in fillViews, so it must be set before setAdapter or the next data change; zero or
     * less shows every item.
     */
    public int maxSize;

    private FlowAdapter adapter;
    private boolean fold;
    private int foldLines = 2;
    /**
     * Line limit while unfolded; zero or less means no limit.
     */
    private int MAX_LINE;
    private boolean equally;
    /**
     * Set only by the toggle's unfold click and never cleared, so a fold toggle appears only after
     * the user has unfolded once.
     */
    private boolean canFold;
    private OpenState openState;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final TextView toggleView;
    /**
     * Lines chosen by the last onMeasure and read by onLayout, so a measure pass must come before
     * each layout.
     */
    private final List<List<View>> lines = new ArrayList<List<View>>();

    public ExpansionFoldLayout(Context context) {
        this(context, null);
    }

    public ExpansionFoldLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionFoldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 10dp gap between items and between lines, truncated to whole pixels.
        horizontalSpacing = (int) (10 * density);
        verticalSpacing = (int) (10 * density);
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        toggleView.setTextColor(Color.parseColor("#999999"));
        toggleView.setGravity(Gravity.CENTER);
        int padH = (int) (8 * density);
        int padV = (int) (4 * density);
        toggleView.setPadding(padH, padV, padH, padV);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfolding through the toggle is what enables the fold toggle afterwards; the
                // listener hears true on unfold and false on fold.
                if (fold) {
                    canFold = true;
                    setFold(false);
                    if (openState != null) {
                        openState.onState(true);
                    }
                } else {
                    setFold(true);
                    if (openState != null) {
                        openState.onState(false);
                    }
                }
            }
        });
    }

    public void setFold(boolean fold) {
        this.fold = fold;
        requestLayout();
    }

    public boolean isFold() {
        return fold;
    }

    public void setFoldLines(int foldLines) {
        this.foldLines = foldLines;
        requestLayout();
    }

    public void setMAX_LINE(int maxLine) {
        this.MAX_LINE = maxLine;
        requestLayout();
    }

    public void setEqually(boolean equally) {
        this.equally = equally;
        requestLayout();
    }

    public void setOpenState(OpenState openState) {
        this.openState = openState;
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new FlowAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    fillViews();
                }
            });
        }
        fillViews();
    }

    /**
     * The adapter is held without a type argument, hence the unchecked item calls.
     */
    @SuppressWarnings("unchecked")
    private void fillViews() {
        // Each rebuild drops all children, the toggle included, and re-adds the toggle last.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (maxSize > 0) {
            count = Math.min(count, maxSize);
        }
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            View view = adapter.getView(this, item, i);
            // initView runs after the view is added, so it sees the view already inside this
            // layout.
            addView(view);
            adapter.initView(view, item, i);
        }
        addView(toggleView);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Margin params for every child so the width and height helpers can cast them and count
        // margins.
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

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private int widthWithMargins(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private int heightWithMargins(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /** Breaks the item views (not the toggle) into lines of at most maxWidth. */
    private List<List<View>> breakLines(int maxWidth) {
        List<List<View>> result = new ArrayList<List<View>>();
        List<View> line = new ArrayList<View>();
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == toggleView || child.getVisibility() == GONE) {
                continue;
            }
            int w = widthWithMargins(child);
            // Greedy breaking: a new line starts when spacing plus the next width would pass
            // maxWidth, but an empty line always takes the item even if it is wider. With maxWidth
            // 300, spacing 20 and widths 120, 120, 100: 120 + 20 + 120 = 260 fits, 260 + 20 + 100
            // = 380 does not, giving two lines.
            if (!line.isEmpty() && lineWidth + horizontalSpacing + w > maxWidth) {
                result.add(line);
                line = new ArrayList<View>();
                lineWidth = 0;
            }
            lineWidth += (line.isEmpty() ? 0 : horizontalSpacing) + w;
            line.add(child);
        }
        if (!line.isEmpty()) {
            result.add(line);
        }
        return result;
    }

    /**
     * Sum of the margin widths with one spacing between neighbours, matching how onLayout advances
     * along a line.
     */
    private int lineWidth(List<View> line) {
        int width = 0;
        for (int i = 0; i < line.size(); i++) {
            width += (i == 0 ? 0 : horizontalSpacing) + widthWithMargins(line.get(i));
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unbounded width becomes half of Integer.MAX_VALUE so adding spacing and widths to it
        // cannot overflow.
        int maxWidth = (widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : widthSize)
                - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each visible child, the toggle included, is measured first because line breaking
                // and the toggle fitting read measured widths.
                measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST), 0,
                        heightMeasureSpec, 0);
            }
        }
        List<List<View>> all = breakLines(maxWidth);
        // A limit of zero or less keeps every line.
        int limit = fold ? foldLines : MAX_LINE;
        // Folded, the toggle shows only when there are more lines than foldLines; unfolded, only
        // after an unfold through the toggle.
        boolean showToggle = (fold && foldLines > 0 && all.size() > foldLines) || (!fold && canFold);
        lines.clear();
        for (int i = 0; i < all.size() && (limit <= 0 || i < limit); i++) {
            lines.add(all.get(i));
        }
        // The label is chosen by state: one text while folded, the other while unfolded.
        toggleView.setText(fold ? "展开 ∨" : "收起 ∧");
        toggleView.setVisibility(showToggle ? VISIBLE : GONE);
        if (showToggle) {
            int toggleWidth = widthWithMargins(toggleView);
            if (lines.isEmpty()) {
                // With no item lines an empty line is added so the toggle still has a line to sit
                // on.
                lines.add(new ArrayList<View>());
            }
            // Trailing items are dropped until the toggle fits: maxWidth 300, items of 120 and
            // 120, spacing 20 and a 60px toggle give 260 + 20 + 60 = 340, so the second item goes
            // and 120 + 20 + 60 = 200 fits; dropped items are then laid out at zero size.
            List<View> last = lines.get(lines.size() - 1);
            // make room for the toggle at the end of the last line shown
            while (!last.isEmpty() && lineWidth(last) + horizontalSpacing + toggleWidth > maxWidth) {
                last.remove(last.size() - 1);
            }
            last.add(toggleView);
        }
        int height = 0;
        int width = 0;
        // Height stacks the line heights with one spacing between lines; width is that of the
        // widest line.
        for (int i = 0; i < lines.size(); i++) {
            List<View> line = lines.get(i);
            int lineHeight = 0;
            for (View v : line) {
                lineHeight = Math.max(lineHeight, heightWithMargins(v));
            }
            height += (i == 0 ? 0 : verticalSpacing) + lineHeight;
            width = Math.max(width, lineWidth(line));
        }
        // An exact width is kept; otherwise the content width plus padding, capped by the spec
        // size unless unbounded.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(width + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize);
        setMeasuredDimension(measuredWidth, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        // Children in no shown line (hidden lines, items dropped for the toggle, a gone toggle)
        // get an empty rectangle at the origin so they draw nothing.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = false;
            for (List<View> line : lines) {
                if (line.contains(child)) {
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                child.layout(0, 0, 0, 0);
            }
        }
        int top = getPaddingTop();
        for (List<View> line : lines) {
            int lineHeight = 0;
            for (View v : line) {
                lineHeight = Math.max(lineHeight, heightWithMargins(v));
            }
            int extra = 0;
            // Only lines with two or more views that are not the last shown line are stretched, so
            // the line holding the toggle never is.
            boolean full = line.size() > 1 && line != lines.get(lines.size() - 1);
            if (equally && full) {
                // Leftover width is shared evenly: maxWidth 300 and a line of 120 + 20 + 120 = 260
                // give 40 / 2 = 20 extra, so each item becomes 140 wide; integer division drops
                // any remainder.
                extra = (maxWidth - lineWidth(line)) / line.size();
            }
            int left = getPaddingLeft();
            for (View v : line) {
                MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
                int w = v.getMeasuredWidth() + Math.max(0, extra);
                if (extra > 0) {
                    // Stretched views are measured again at their new exact width with their old
                    // height, so their content fits the wider bounds.
                    v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                v.layout(childLeft, childTop, childLeft + w, childTop + v.getMeasuredHeight());
                // The next view starts after this one's right margin and one spacing.
                left = childLeft + w + lp.rightMargin + horizontalSpacing;
            }
            // Each line moves down by its tallest view plus the vertical spacing.
            top += lineHeight + verticalSpacing;
        }
    }
}
