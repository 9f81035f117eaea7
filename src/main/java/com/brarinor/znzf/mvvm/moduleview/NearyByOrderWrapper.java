/*
 * Shows a partial-shadow dropdown holding the list built by OrderModule2 with the "nearyBy" tag,
 * and forwards each chosen entry. initView runs from onCreate, places that list in ll_content and
 * records in isSelect whether the choice differs from one fixed label. onShow and onDismiss report
 * visibility to two optional listeners, and the second also receives isSelect.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.AreaModule2;
import com.brarinor.znzf.module.OrderModule2;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class NearyByOrderWrapper extends PartShadowPopupView {

    public String houseType;
    private LinearLayout llContent;
    private View areaView;
    private String moreType;
    private AreaModule2 areaModule;
    private String findAgent = "";
    /**
     * False until the first pick, then holds the last pick's result for every later show and
     * dismiss.
     */
    private boolean isSelect;



    public NearyByOrderWrapper(Context context) {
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
        // Unlike NearyByAreaSelectWrapper, the height wraps the list, so the popup is only as tall
        // as its entries.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llContent.setLayoutParams(layoutParams);
        llContent.removeAllViews();
        // The module is held only in this local variable. After creation it is reached only
        // through its view and the callback below.
        OrderModule2 orderModule = new OrderModule2(getContext(),"nearyBy");
        areaView = orderModule.getConvertView(new OrderModule2.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean menuBean) {
                // The exact label compared here sets isSelect false; any other name sets it true.
                // The determine listener is called without a check, so it must be set before the
                // first pick.
                if(menuBean.getName().equals("排序")){
                    isSelect = false;
                }else {
                    isSelect = true;
                }
                onDetermineListener.onItemClick(menuBean);
            }
        });
        llContent.addView(areaView);
    }


    private OnDetermineListener onDetermineListener;

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    public interface OnDetermineListener {
        void onItemClick(MenuBaseBean menuBean);
    }

    private OnViewStateListener onViewStateListener ;
    public void onViewState(OnViewStateListener onDetermineListener){
        this.onViewStateListener = onDetermineListener ;
    }

    public interface OnViewStateListener {
        void onViewIsShow(boolean isvisible);
    }


    private OnViewStateSelectListener onViewStateSelectListener ;
    public void onViewStateSelect(OnViewStateSelectListener onDetermineListener){
        this.onViewStateSelectListener = onDetermineListener ;
    }

    public interface OnViewStateSelectListener {
        void onViewIsShow(boolean isvisible,boolean isSelect);
    }


    @Override
    protected void onShow() {
        super.onShow();
        if (onViewStateListener != null)
            onViewStateListener.onViewIsShow(true);
        if (onViewStateSelectListener != null)
            onViewStateSelectListener.onViewIsShow(true,isSelect);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (onViewStateListener != null)
            onViewStateListener.onViewIsShow(false);
        // The dismiss call carries the same isSelect as the last show unless a pick happened in
        // between.
        if (onViewStateSelectListener != null)
            onViewStateSelectListener.onViewIsShow(false,isSelect);
    }
}
