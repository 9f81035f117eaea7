package com.brarinor.znzf.poster.drag;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Collections;
import java.util.List;

/**
 * ItemTouchHelper callback for the poster's picture grid: a dragged picture changes places with
 * the one it is moved onto (in the list the adapter shows). A picture dragged out below the
 * bottom of the list is in the delete state, and is removed when let go there. Dragging is
 * started by the caller (no long-press drag of its own); the DragListener hears of the drag, the
 * delete state and the end of the drag.
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    public interface DragListener {
        /** The dragged picture entered (true) or left (false) the delete area. */
        void deleteState(boolean isDelete);

        /** A drag started (true) or ended (false). */
        void dragState(boolean isStart);

        /** The dragged picture was let go and laid back. */
        void clearView();
    }

    private final DragImgAdapter adapter;
    private final List<String> images;
    private DragListener dragListener;
    private boolean up;
    private boolean inDelete;

    public MyCallBack(DragImgAdapter adapter, List<String> images) {
        this.adapter = adapter;
        this.images = images;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags;
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= images.size() || toPosition >= images.size()) {
            return false;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(images, i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // let go in the delete area: no animation back
        up = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            boolean delete = viewHolder.itemView.getTop() + dY >= recyclerView.getHeight();
            if (delete != inDelete) {
                inDelete = delete;
                if (dragListener != null) {
                    dragListener.deleteState(delete);
                }
            }
            if (up && inDelete && !isCurrentlyActive) {
                viewHolder.itemView.setVisibility(android.view.View.INVISIBLE);
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < images.size()) {
                    images.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                inDelete = false;
                up = false;
                if (dragListener != null) {
                    dragListener.deleteState(false);
                }
                return;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setVisibility(android.view.View.VISIBLE);
        up = false;
        inDelete = false;
        adapter.notifyDataSetChanged();
        if (dragListener != null) {
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }
}
