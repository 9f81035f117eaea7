package com.brarinor.znzf.view.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of one banner page and binds a data item to it.
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
