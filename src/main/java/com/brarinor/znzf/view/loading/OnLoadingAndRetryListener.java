package com.brarinor.znzf.view.loading;

import android.view.View;

/**
 * Lets the host wire up the retry view (e.g. a click that reloads) when it is created.
 */
public interface OnLoadingAndRetryListener {

    void setRetryEvent(View retryView);
}
