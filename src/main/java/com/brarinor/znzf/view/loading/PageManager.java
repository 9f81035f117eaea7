package com.brarinor.znzf.view.loading;

import android.content.Context;
import android.view.View;

/**
 * Shows a page's content, or a loading, empty or error view in its place; the error view runs the
 * retry action when tapped (if retry is enabled).
 */
public class PageManager {

    private static Context appContext;
    private final StateLayout stateLayout;

    /** Application-wide set-up, done once at start. */
    public static void initInApp(Context context) {
        appContext = context.getApplicationContext();
    }

    public static PageManager init(View contentView, boolean retryEnable, final Runnable retryAction) {
        return new PageManager(contentView, retryEnable, retryAction);
    }

    private PageManager(View contentView, boolean retryEnable, final Runnable retryAction) {
        stateLayout = StateLayout.wrap(contentView);
        if (retryEnable && retryAction != null) {
            stateLayout.getRetryView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    retryAction.run();
                }
            });
        }
    }

    public void showContent() {
        stateLayout.showContent();
    }

    public void showEmpty() {
        stateLayout.showEmpty();
    }

    public void showError() {
        stateLayout.setRetryText(StateLayout.DEFAULT_RETRY_TEXT);
        stateLayout.showRetry();
    }

    public void showError(CharSequence message) {
        stateLayout.setRetryText(message);
        stateLayout.showRetry();
    }

    public void showLoading() {
        stateLayout.showLoading();
    }
}
