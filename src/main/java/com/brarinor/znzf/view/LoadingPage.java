/*
 * Overlays state views in one FrameLayout: loading, error, empty, a no-more view and the success
 * content. Each view is created the first time it is needed, added at full size, and then shown or
 * hidden so that only the current state's view is visible. Subclasses provide the success view
 * through oncreateSuccessed and may override the other factory methods. Construction starts in the
 * unload state, which shows the loading view; show later changes the state on the main thread and
 * redraws.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.UIUtils;

public abstract class LoadingPage extends FrameLayout {
    private  int STATE_UNLOAD = 0;//未加载任何界面
    private  int STATE_LOADING = 1;//加载中界面
    private  int STATE_ERROR = 2;//错误界面
    private  int STATE_EMPTY = 3;//空界面
    private  int STATE_SUCCESS = 4; //内容加载成功的界面

    private int STATE_NULL = 5;//已经没有更多
    /**
     * Holds one of the STATE_ values; both unload and loading display the loading view.
     */
    private int CURRENT_STATE; //默认状态为未加载
    private Context context;
    private FrameLayout.LayoutParams layoutParams;

    private View loadingView;

    private View emptyView;

    private View successedView;

    private View errorView;

    private  View nullView;

    public LoadingPage(Context context) {
        super(context);
        this.context = context;
        // initView runs during this constructor, so an overridden oncreateLoading is called before
        // the subclass's own fields are initialised and must not rely on them.
        initView();
    }

    public enum ResultState{     //内容区域显示状态
        /**
         * Values match the STATE_ numbers 1 to 5, so getValue is stored directly in CURRENT_STATE;
         * no constant maps to unload, so show cannot return to it.
         */
        RESULTSTATE_LOADING(1), RESULTSTATE_ERROR(2), RESULTSTATE_EMPTY(3), RESULTSTATE_SUCCESS(4), RESULTSTATE_NULL(5);

        private int value;

        ResultState(int value){  //枚举构造方法强制要求value值
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        CURRENT_STATE = STATE_UNLOAD;
        // One params object, filling the parent, is shared by every child added in showPage.
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        showSafePage();
    }

    /**
     * 直接显示当前状态的页面
     */
    private void showSafePage() {
        showPage();
    }

    /**
     * 显示页面
     */
    private void showPage() {

        // Creation phase: a view is made and added only when its state is current and it is not
        // yet held, so later calls reuse the same view.
        if (successedView == null && CURRENT_STATE == STATE_SUCCESS) {

            successedView = oncreateSuccessed();

            addView(successedView, layoutParams);


        }
        if (errorView == null && CURRENT_STATE == STATE_ERROR) {

            errorView = oncreateError();

            addView(errorView, layoutParams);

        }
        if (emptyView == null && CURRENT_STATE == STATE_EMPTY) {

            emptyView = oncreateEmpty();

            addView(emptyView, layoutParams);
        }

        if(nullView == null && CURRENT_STATE == STATE_NULL){
            nullView = oncreateNull();
            addView(nullView, layoutParams);
        }

        if (loadingView == null && CURRENT_STATE == STATE_LOADING || CURRENT_STATE == STATE_UNLOAD) {

            loadingView = oncreateLoading();

            addView(loadingView, layoutParams);
        }

        // 避免空指针
        if (errorView != null) {
            // Visibility phase: each existing view is VISIBLE only for its own state. For example,
            // after show(RESULTSTATE_EMPTY) sets the state to 3, the empty view is created if
            // needed and made VISIBLE, while every other held view becomes GONE.
            errorView.setVisibility(CURRENT_STATE == STATE_ERROR ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(CURRENT_STATE == STATE_EMPTY ? View.VISIBLE : View.GONE);
        }
        if(nullView != null){
            nullView.setVisibility(CURRENT_STATE == STATE_NULL ? View.VISIBLE : View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(CURRENT_STATE == STATE_LOADING || CURRENT_STATE == STATE_UNLOAD ? View.VISIBLE : View.GONE);
        }
        if (successedView != null) {
            successedView.setVisibility(CURRENT_STATE == STATE_SUCCESS ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * 显示指定界面状态
     * @param state 要显示的状态
     */
    public void show(final ResultState state) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Both the assignment and the redraw run inside the posted runnable, so views are
                // created and changed on the main thread whichever thread calls show.
                CURRENT_STATE = state.getValue();
                showPage();
            }
        });

    }

    /**
     * 重置加载状态
     */
    private int resetState() {
        // Error Empty Success状态时才重置状态
        if (CURRENT_STATE == STATE_ERROR || CURRENT_STATE == STATE_EMPTY || CURRENT_STATE == STATE_SUCCESS)
            CURRENT_STATE = STATE_UNLOAD;

        // Moves error, empty and success back to unload, leaves loading, unload and no-more
        // unchanged, and returns the resulting state; for example, from state 2 it returns 0.
        return CURRENT_STATE;
    }

    /**
     * 创建加载中界面
     */
    public View oncreateLoading() {

        // Inflated with no parent; showPage supplies the full-size layout params when it adds the
        // view.
        return View.inflate(context, R.layout.layout_loading,null); // 加载界面

    }

    /**
     * 创建空界面
     */
    public View oncreateEmpty() {
        return View.inflate(context, R.layout.layout_empty,null); // 空界面
    }

    /**
     * 创建错误界面
     */
    public View oncreateError() {
        return View.inflate(context, R.layout.layout_error,null); // 错误界面
    }

    /**
     * 创建没有更多界面
     */
    public View oncreateNull() {
        return View.inflate(context, R.layout.layout_null,null); // 没有更多界面
    }

    /**
     * 创建成功界面
     * 由加载界面成功显示的界面
     */
    public abstract View oncreateSuccessed();

}
