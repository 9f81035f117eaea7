/*
 * Abstract base fragment that places a subclass's success view in a content container, with an
 * optional title bar above it, and drives that container through a LoadingAndRetryManager.
 * onCreate creates the network checker and Gson, and onCreateView builds the layout.
 * onActivityCreated then attaches the manager and picks the loading or retry state from
 * connectivity. The show methods therefore depend on onActivityCreated having run. Visibility-hint
 * changes and retry-view setup are passed to abstract hooks.
 */
package com.brarinor.znzf.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.view.loading.LoadingAndRetryManager;
import com.brarinor.znzf.view.loading.OnLoadingAndRetryListener;

public abstract class AppFragment extends Fragment {

    private static final String TAG = AppFragment.class.getSimpleName();
    private LoadingAndRetryManager mLoadingAndRetryManager;
    private LinearLayout child;
    public InternetUtils internetUtils;
    private View parent;
    public Gson gson;
    private boolean mHasLoadedOnce = false;


    public AppFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTool();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView...");
        // The root is kept so onDestroyView can detach it from its container.
        parent = initView();
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only child is handed to the manager, not the whole root, so the title bar is outside
        // what it manages.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(child, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                AppFragment.this.setRetryEvent(retryView);
            }
        });
        // With a network connection the page starts in the loading state; without one it starts in
        // the retry state.
        if (internetUtils.getNetConnect())
            showLoading();
        else
            showRetry();
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView...");
        // Detaches the root view from its container when the fragment's view is torn down.
        if (parent != null && parent.getParent() != null) {
            ((ViewGroup) parent.getParent()).removeView(parent);
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint..." + isVisibleToUser);
        setUserVisHint(isVisibleToUser);

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView, so visibility is only applied once a view exists.
        // Hiding the menu sets the root to GONE.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void initTool() {
        internetUtils = new InternetUtils(getActivity());
        gson = new Gson();
    }

    private View initView() {
        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);
        if (setTitleBarView() != null) {
            parent.addView(setTitleBarView());
        }
        child = new LinearLayout(getActivity());
        child.setOrientation(LinearLayout.VERTICAL);
        // The subclass's success view goes into child, the container the manager is later built
        // around.
        child.addView(createSuccessView());
        parent.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Log.d("base", "parent..." + parent.getChildCount());
        return parent;
    }

    /**
     * Requires onActivityCreated to have run, since mLoadingAndRetryManager is null before then.
     * The same holds for showContent, showRetry and showEmpty.
     */
    public void showLoading() {
        mLoadingAndRetryManager.showLoading();
    }

    public void showContent() {
        mLoadingAndRetryManager.showContent();
    }

    public void showRetry() {
        mLoadingAndRetryManager.showRetry();
    }

    public void showEmpty() {
        mLoadingAndRetryManager.showEmpty();
    }

    public abstract View createSuccessView();

    public abstract View setTitleBarView();

    /**
     * Receives the retry view from the manager so the subclass can attach its retry action.
     */
    public abstract void setRetryEvent(View retryView);

    /**
     * Receives every setUserVisibleHint value after the superclass has handled it.
     */
    public abstract void setUserVisHint(boolean isVisibleToUser);

}
