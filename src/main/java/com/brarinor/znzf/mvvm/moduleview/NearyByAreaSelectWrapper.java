/*
 * Shows a partial-shadow dropdown that hosts the view built by NearByAreaModel and forwards each
 * item the user picks. initView runs from onCreate, builds that view inside ll_content and records
 * in isSelect whether the pick was a real filter. onShow and onDismiss report visibility to two
 * optional state listeners, and the second also receives isSelect. setItemSelected works only
 * after onCreate has created areaModel.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.NearByAreaModel;
import com.brarinor.znzf.utils.DensityUtil;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class NearyByAreaSelectWrapper extends PartShadowPopupView {

    public String houseType;
    private MenuBaseBean menuBaseBean;
    private LinearLayout llContent;
    private View areaView;
    private String moreType;
    private NearByAreaModel areaModel;
    private String findAgent = "";
    /**
     * Starts false and keeps the result of the last pick across later show and dismiss cycles.
     */
    private boolean isSelect;


    public NearyByAreaSelectWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_new_area_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    public void initView() {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        // Clearing first keeps ll_content to a single child if the public initView is called
        // again.
        llContent.removeAllViews();
        // Width matches the parent while height is fixed to DensityUtil.dip2px(350), so the list
        // area does not grow with its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(350));
        llContent.setLayoutParams(layoutParams);
        areaModel = new NearByAreaModel(getContext());
        areaView = areaModel.getConvertView(new NearByAreaModel.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean menuBean) {
                // Picking the item with this exact label counts as no filter and sets isSelect
                // false; any other name sets it true. The determine listener is called without a
                // check, so it must be set before the user picks.
                if (menuBean.getName().equals("不限")) {
                    isSelect = false;
                } else {
                    isSelect = true;

                }
                onDetermineListener.onItemClick(menuBean);
            }
        });
        llContent.addView(areaView);
    }

    /**
     * Delegates to areaModel, which exists only once onCreate has run initView.
     */
    public void setItemSelected(String overlayLabel) {
        areaModel.setSelectItem(overlayLabel);
    }


    private OnDetermineListener onDetermineListener;

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    public interface OnDetermineListener {
        void onItemClick(MenuBaseBean menuBean);
    }

    private OnViewStateListener onViewStateListener;

    public void onViewState(OnViewStateListener onDetermineListener) {
        this.onViewStateListener = onDetermineListener;
    }

    public interface OnViewStateListener {
        void onViewIsShow(boolean isvisible);
    }


    private OnViewStateSelectListener onViewStateSelectListener;

    public void onViewStateSelect(OnViewStateSelectListener
                                          onDetermineListener) {
        this.onViewStateSelectListener = onDetermineListener;
    }

    public interface OnViewStateSelectListener {
        void onViewIsShow(boolean isvisible, boolean isSelect);
    }


    @Override
    protected void onShow() {
        super.onShow();
        if (onViewStateListener != null)
            onViewStateListener.onViewIsShow(true);
        if (onViewStateSelectListener != null) {
            onViewStateSelectListener.onViewIsShow(true, isSelect);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (onViewStateListener != null)
            onViewStateListener.onViewIsShow(false);
        // isSelect is not reset on dismiss, so the next onShow reports the same value unless a new
        // pick happened in between.
        if (onViewStateSelectListener != null) {
            onViewStateSelectListener.onViewIsShow(false, isSelect);
        }

    }
}
