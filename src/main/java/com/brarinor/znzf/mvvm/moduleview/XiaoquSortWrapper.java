/*
 * A partial-shadow popup that hosts an OrderModule2 sort list in a 350dp content area. initView
 * runs from onCreate and passes OrderModule2 an empty string. Each item the list reports has its
 * id and name copied into one reused MenuBaseBean, which is then forwarded to the
 * OnDetermineListener. Show and dismiss are reported to two optional state listeners.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.OrderModule2;
import com.brarinor.znzf.utils.DensityUtil;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class XiaoquSortWrapper extends PartShadowPopupView {

    private LinearLayout llContent;
    private OnDetermineListener onDetermineListener;

    /**
     * Created lazily and shared across picks, so the listener always receives this same instance.
     */
    private MenuBaseBean menuBaseBean;
    private boolean isSelect;
    private OnViewStateListener onViewStateListener;
    private OnViewStateSelectListener onViewStateSelectListener;

    public XiaoquSortWrapper(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    View orderModule;

    public void initView() {
        llContent = findViewById(R.id.ll_content);
        // Clearing first means a repeated initView replaces the sort list instead of adding
        // another one.
        llContent.removeAllViews();
        // The content area is fixed at 350dp high, converted to pixels, with the width matching
        // the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(350f));
        llContent.setLayoutParams(layoutParams);


        orderModule = new OrderModule2(getContext(), "").getConvertView(new OrderModule2.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean menuBaseBean) {
                if (XiaoquSortWrapper.this.menuBaseBean == null) {
                    XiaoquSortWrapper.this.menuBaseBean = new MenuBaseBean();
                }
                XiaoquSortWrapper.this.menuBaseBean.setId(menuBaseBean.getId());
                XiaoquSortWrapper.this.menuBaseBean.setName(menuBaseBean.getName());
                // The listener is invoked without a null check, so it must be registered before an
                // item is picked.
                onDetermineListener.onItemClick(XiaoquSortWrapper.this.menuBaseBean);
            }
        });
        llContent.addView(orderModule);
    }

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    public interface OnDetermineListener {
        void onItemClick(MenuBaseBean bean);
    }

    @Override
    protected int getImplLayoutId() {
        // initView relies on the ll_content view inside this layout.
        return R.layout.layout_new_area_menu;
    }


    public void onViewState(OnViewStateListener onViewStateListener) {

        this.onViewStateListener = onViewStateListener;
    }

    public interface OnViewStateListener {
        void onViewIsShow(boolean isShow);
    }

    public void onViewStateSelect(OnViewStateSelectListener onViewStateSelectListener) {

        this.onViewStateSelectListener = onViewStateSelectListener;
    }

    public interface OnViewStateSelectListener {
        void onViewIsShow(boolean isShow, boolean isSelect);
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (onViewStateListener != null) {
            onViewStateListener.onViewIsShow(true);
        }
        if (onViewStateSelectListener != null) {

            onViewStateSelectListener.onViewIsShow(true, isSelect);
        }
    }

    /**
     * Runs the superclass dismiss first, then reports false to each state listener that is set.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (onViewStateListener != null) {
            onViewStateListener.onViewIsShow(false);
        }
        if (onViewStateSelectListener != null) {
            onViewStateSelectListener.onViewIsShow(false, isSelect);
        }
    }
}
