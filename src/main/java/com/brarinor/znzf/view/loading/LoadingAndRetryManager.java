/*
 * Wraps a content view in a state frame that takes its place in the parent, then switches between
 * the content and the loading, retry or empty views. The optional listener receives the retry view
 * once, at construction, so it can attach its own action.
 */
package com.brarinor.znzf.view.loading;

import android.view.View;

/**
 * Switches a content view between the content and loading, retry and empty views shown in its
 * place.
 */
public class LoadingAndRetryManager {

    private final StateLayout stateLayout;

    private LoadingAndRetryManager(View contentView, OnLoadingAndRetryListener listener) {
        stateLayout = StateLayout.wrap(contentView);
        if (listener != null) {
            listener.setRetryEvent(stateLayout.getRetryView());
        }
    }

    public static LoadingAndRetryManager generate(View contentView, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(contentView, listener);
    }

    public void showLoading() {
        stateLayout.showLoading();
    }

    public void showRetry() {
        stateLayout.showRetry();
    }

    public void showContent() {
        stateLayout.showContent();
    }

    public void showEmpty() {
        stateLayout.showEmpty();
    }
}
