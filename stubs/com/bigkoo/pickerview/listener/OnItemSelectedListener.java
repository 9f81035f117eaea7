// Replacement for Android-PickerView 3 (com.bigkoo.pickerview): told which item a WheelView settled on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
