// Replacement for Android-PickerView 3 (com.bigkoo.pickerview): lets a picker with a custom layout bind its views.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
