/*
 * Bottom sheet popup that hosts the view built by AreaModule_professional and passes each
 * selection the module reports on to the OnDetermineListener. The content is built in onCreate, so
 * the module and its view exist only once the popup is created. The forwarding callback calls the
 * listener directly, so setOnDetermineListener must be called before the user can pick.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.AreaModule_professional;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class BottomSelectAreaPopupWindow extends BottomPopupView {
    private Context context;
    private LinearLayout llContent;
    private View areaView;
    public String houseType = "NEW_PROPERTY_TYPE";
    private OnDetermineListener onDetermineListener;
    private AreaModule_professional areaModule;


    public BottomSelectAreaPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height, e.g. 1700 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_bottom_select_area;
    }

    private void initView() {
        llContent=findViewById(R.id.ll_content);
        // Cleared first so the container holds only the module's view.
        llContent.removeAllViews();
        areaModule=new AreaModule_professional(context);
        areaView = areaModule.getConvertView(new AreaModule_professional.OnListener() {
            @Override
            public void onClick(MenuBaseBean bean, MenuSelectBean bean2) {
                onDetermineListener.onItemClick(bean,bean2);
            }
        });
        llContent.addView(areaView);
    }
    public interface OnDetermineListener {
        void onItemClick(MenuBaseBean bean, MenuSelectBean bean2);
    }

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }


}
