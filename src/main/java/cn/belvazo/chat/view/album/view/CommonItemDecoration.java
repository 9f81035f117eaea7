/*
 * getItemOffsets reserves the gap around each item. For linear lists only, onDraw fills that gap
 * with the divider colour. The paint starts transparent, so nothing is drawn until setDividerColor
 * gives it another colour. Grids get spacing only and ignore orientation.
 */
package cn.belvazo.chat.view.album.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the items of a RecyclerView: for a vertical list (orientation 1) a line of the
 * given height (px) below each item but the last, for a horizontal one (0) a line right of each
 * item; in a grid, the gap goes between rows and between columns.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * VERTICAL puts the gap below each item; any other value puts it to the right.
     */
    private final int orientation;
    private final int space;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonItemDecoration(Context context, int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // Splits each gap across neighbours: with 3 columns and a 30 px space, the columns get
            // left/right offsets of 0/20, 10/10 and 20/0. Each gap is then 30 px and each column
            // loses 20 px.
            int column = position % spanCount;
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // Every row but the first gets the full space above it.
            if (position >= spanCount) {
                outRect.top = space;
            }
            return;
        }
        // The last item, and a view whose adapter position is unknown (-1), get no offset.
        if (position < 0 || position >= count - 1) {
            return;
        }
        if (orientation == VERTICAL) {
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == Color.TRANSPARENT || parent.getLayoutManager() instanceof GridLayoutManager) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // Paints exactly the offset area: below the child's bottom margin, space px tall,
                // across the list's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + space, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + space, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
