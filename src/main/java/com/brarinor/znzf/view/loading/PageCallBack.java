package com.brarinor.znzf.view.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page built from a title bar and a real content view, with an action for the retry view.
 */
public interface PageCallBack {

    View getTitleBar();

    View getRealView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void setRetryEvent();
}
