// Replacement for Android-PickerView 3 (com.bigkoo.pickerview): the options picker type (the app only declares a field of it; its pickers are its own).
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.view.BasePickerView;

public class OptionsPickerView<T> extends BasePickerView {
    public OptionsPickerView(Context context) {
        super(context);
    }
}
