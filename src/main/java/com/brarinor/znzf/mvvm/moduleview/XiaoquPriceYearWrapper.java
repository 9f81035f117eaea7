/*
 * A partial-shadow popup that hosts a PriceModule list in a 350dp content area. The type, property
 * and optional viewType from the constructor are passed on to that module. initView runs from
 * onCreate and chooses the PriceModule constructor based on viewType. Each item the list reports
 * is copied into one reused MenuBaseBean and forwarded to the OnDetermineListener. Show and
 * dismiss are reported to two optional state listeners.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.PriceModule;
import com.brarinor.znzf.utils.DensityUtil;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class XiaoquPriceYearWrapper extends PartShadowPopupView {

    private LinearLayout llContent;
    private OnDetermineListener onDetermineListener;

    private MenuBaseBean menuBaseBean;
    private boolean isSelect;
    private OnViewStateListener onViewStateListener;
    private OnViewStateSelectListener onViewStateSelectListener;

    public XiaoquPriceYearWrapper(Context context) {
        super(context);
    }

    /**
     * When a constructor does not set them, type and property default to "" and viewType stays
     * null. A null viewType counts as empty in initView.
     */
    String type = "";
    String property = "";
    String viewType;

    public XiaoquPriceYearWrapper(Context context, String type, String property) {
        super(context);
        this.type=type;
        this.property=property;
    }

    public XiaoquPriceYearWrapper(Context context, String type, String property, String viewType) {
        super(context);
        this.type=type;
        this.property=property;
        this.viewType = viewType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    PriceModule priceModule;
    View view;

    /**
     * Runs from onCreate, so the fields set by the constructor are already in place when the
     * module is built.
     */
    public void initView() {
        llContent = findViewById(R.id.ll_content);
        // Clearing first keeps a repeated initView from adding a second price module.
        llContent.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(350f));
        llContent.setLayoutParams(layoutParams);

        // A non-empty viewType selects the four-argument PriceModule constructor. A null or ""
        // viewType falls back to the three-argument one.
        if (!TextUtils.isEmpty(viewType)) {
            priceModule = new PriceModule(getContext(), type, property,viewType);
        } else {
            priceModule = new PriceModule(getContext(), type, property);

        }
        view = priceModule.getConvertView(new PriceModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean bean) {
                // The bean is created on the first pick and then reused, so the listener receives
                // the same instance each time with only id and name overwritten.
                if (menuBaseBean == null) {
                    menuBaseBean = new MenuBaseBean();
                }
                menuBaseBean.setId(bean.getId());
                menuBaseBean.setName(bean.getName());
                // Called without a null check, so setOnDetermineListener has to be called before
                // the user picks an item.
                onDetermineListener.onItemClick(menuBaseBean);
            }
        });
        llContent.addView(view);
    }

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    public interface OnDetermineListener {
        void onItemClick(MenuBaseBean bean);
    }

    @Override
    protected int getImplLayoutId() {
        // The same popup layout as the other wrappers. initView depends on its ll_content
        // container.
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

    /**
     * Notifies each state listener that is set, first the single-flag one and then the one that
     * also takes the select flag.
     */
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
