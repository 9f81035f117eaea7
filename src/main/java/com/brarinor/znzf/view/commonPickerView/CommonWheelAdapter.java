/*
 * Forwards count, item and index lookups to the wrapped list. A null list acts as empty: count 0,
 * every item null and indexOf -1.
 */
package com.brarinor.znzf.view.commonPickerView;

import com.bigkoo.pickerview.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter over a list; each item shows as its text.
 */
public class CommonWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public CommonWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // An out-of-range index returns null instead of throwing.
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
