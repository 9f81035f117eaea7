/*
 * Fragment base that inflates its layout once, injects views with the xUtils ViewUtils, and holds
 * back fetchData until the view exists and the fragment is visible. The flags isViewInitiated,
 * isVisibleToUser and isDataInitiated are shared by onActivityCreated and setUserVisibleHint.
 * Whichever of the two first finds every condition met starts the load.
 */
package com.brarinor.znzf.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lidroid.xutils.ViewUtils;

/**
 * Fragment基类，封装了布局加载、注入和延迟加载
 */
public abstract class BaseLazyFragment extends Fragment {

    private View mRootView; //缓存fragment view

    protected boolean isViewInitiated; //标志位，标志已经初始化完成

    protected boolean isVisibleToUser; //是否对用户可见

    protected boolean isDataInitiated; //标志位，判断数据是否已经初始化

    protected Dialog loadingDialog;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflaterView(inflater, container);
        ViewUtils.inject(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set before the fetch checks so that they can pass. prepareFetchData reads
        // isVisibleToUser, which only setUserVisibleHint writes, while lazyLoad reads
        // getUserVisibleHint(). A fragment never given a hint can therefore still load through
        // lazyLoad, and isDataInitiated keeps that second call from fetching again.
        isViewInitiated = true;
        prepareFetchData();
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * fragment的布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 加载布局文件
     *
     * @param inflater
     * @param container
     */
    private void inflaterView(LayoutInflater inflater, ViewGroup container) {
        // Inflates only once per fragment instance; a later onCreateView returns and re-injects
        // the cached root instead of inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Passing false fetches only the first time the page turns visible. If the hint arrives
        // before onActivityCreated, isViewInitiated is still false, so the load waits for
        // onActivityCreated.
        prepareFetchData(false);
    }

    /**
     * viewpager中的fragment是预加载的，所以数据回调的时候可能fragment还没被用户看见
     */
    private void lazyLoad() {
        if (getUserVisibleHint() && isViewInitiated && !isDataInitiated) {
            fetchData();
            isDataInitiated = true;
        }
    }

    public void prepareFetchData() {
        prepareFetchData(true);
    }

    /**
     * When forceUpdate is true, a visible, initialized fragment fetches again even after data has
     * loaded. For example, onActivityCreated running again after the view is re-created triggers a
     * reload.
     */
    public void prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
        }
    }

    public abstract void fetchData();
}
