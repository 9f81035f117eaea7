/*
 * A partial-shadow popup from the XPopup library that hosts a HouseTypeModule2 list in a 350dp
 * content area. initView runs from onCreate. Each item the list reports has its id and name copied
 * into one reused MenuBaseBean, which is then passed to the OnDetermineListener. Show and dismiss
 * are reported to two optional state listeners.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.HouseTypeModule2;
import com.brarinor.znzf.module.OrderModule;
import com.brarinor.znzf.utils.DensityUtil;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class XiaoquHouseTypeWrapper extends PartShadowPopupView {

    private LinearLayout llContent;
    private OnDetermineListener onDetermineListener;

    /**
     * Created on the first pick and reused afterwards, so every pick hands the listener this same
     * instance with overwritten id and name.
     */
    private MenuBaseBean menuBaseBean;
    private boolean isSelect;
    private OnViewStateListener onViewStateListener;
    private OnViewStateSelectListener onViewStateSelectListener;

    public XiaoquHouseTypeWrapper(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    View houseTypeModule2;

    public void initView() {
        llContent = findViewById(R.id.ll_content);
        // Clearing first keeps a repeated initView from stacking a second module under the first.
        llContent.removeAllViews();
        // The content height is fixed at 350dp converted to pixels, and the width fills the
        // parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(350f));
        llContent.setLayoutParams(layoutParams);

        houseTypeModule2 = new HouseTypeModule2(getContext()).getConvertView(new OrderModule.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean menuBaseBean) {
                if (XiaoquHouseTypeWrapper.this.menuBaseBean == null) {
                    XiaoquHouseTypeWrapper.this.menuBaseBean = new MenuBaseBean();
                }
                XiaoquHouseTypeWrapper.this.menuBaseBean.setId(menuBaseBean.getId());
                XiaoquHouseTypeWrapper.this.menuBaseBean.setName(menuBaseBean.getName());
                // onDetermineListener is called without a null check, so setOnDetermineListener
                // must be called before the user can pick an item.
                onDetermineListener.onItemClick(XiaoquHouseTypeWrapper.this.menuBaseBean);
            }
        });
        llContent.addView(houseTypeModule2);
    }

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    public interface OnDetermineListener {
        void onItemClick(MenuBaseBean bean);
    }

    @Override
    protected int getImplLayoutId() {
        // initView expects this layout to contain ll_content.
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
     * Both state listeners are optional, and each one is notified only if it has been set.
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
