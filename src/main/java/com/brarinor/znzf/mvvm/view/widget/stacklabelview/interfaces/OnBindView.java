package com.brarinor.znzf.mvvm.view.widget.stacklabelview.interfaces;

import android.view.View;

/**
 * Fills the view a StackLabel inflated for one label.
 */
public interface OnBindView<T> {
    void onBindViewItem(View view, T data, int position);
}
