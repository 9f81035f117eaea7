// Replacement for Android-PickerView 3 (com.bigkoo.pickerview): told when a picker is dismissed.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
