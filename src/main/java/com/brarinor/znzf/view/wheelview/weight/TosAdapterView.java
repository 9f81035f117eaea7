/*
 * Holds the selected position and the last position reported to the listener, and leaves the
 * adapter and the view lookup to subclasses. Subclasses change selectedPosition directly and call
 * fireSelectionChanged when a selection settles. The listener is called only when the position
 * differs from the one last reported, unless forced; resetReported makes the next call report
 * again.
 */
package com.brarinor.znzf.view.wheelview.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * ViewGroup that shows the rows of an adapter and keeps one of them selected, reporting changes
 * of the selection to an {@link OnItemSelectedListener}.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;

    public interface OnItemSelectedListener {
        void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TosAdapterView<?> parent);
    }

    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Package-private so that subclasses in this package move the selection directly;
     * INVALID_POSITION means no row is selected.
     */
    int selectedPosition = INVALID_POSITION;
    private int reportedPosition = INVALID_POSITION;

    public TosAdapterView(Context context) {
        super(context);
    }

    public TosAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract View getSelectedView();

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public Object getSelectedItem() {
        T adapter = getAdapter();
        // A missing adapter or a position outside the adapter's rows gives null instead of calling
        // getItem.
        if (adapter == null || selectedPosition < 0 || selectedPosition >= adapter.getCount()) {
            return null;
        }
        return adapter.getItem(selectedPosition);
    }

    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Tells the listener about the selection if it differs from the one last reported. */
    void fireSelectionChanged(boolean force) {
        if (!force && selectedPosition == reportedPosition) {
            return;
        }
        // The position counts as reported even with no listener, so a listener set later hears
        // nothing of that change until the selection moves again or the record is reset.
        reportedPosition = selectedPosition;
        if (onItemSelectedListener == null) {
            return;
        }
        View selected = getSelectedView();
        if (selectedPosition >= 0 && selected != null) {
            T adapter = getAdapter();
            onItemSelectedListener.onItemSelected(this, selected, selectedPosition,
                    adapter == null ? selectedPosition : adapter.getItemId(selectedPosition));
        } else {
            onItemSelectedListener.onNothingSelected(this);
        }
    }

    void resetReported() {
        reportedPosition = INVALID_POSITION;
    }
}
