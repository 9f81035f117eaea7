/*
 * A bottom-sheet popup that hosts the city-area picker built by CityAreaSelectModule from a list
 * of city area data, and forwards its selections to an OnDetermineListener. The picker is built in
 * onCreate inside the ll_content container of layout_new_area_menu, using either the caller's
 * default menu or an empty CITY_AREA entry. Plain picks and parameter picks travel through
 * separate listener methods, and show and dismiss states go out through OnViewStateListener.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CityAreaBean;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.module.CityAreaSelectModule;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class CityAreaModule extends BottomPopupView {
    private View                                   areaView;
    private LinearLayout                           llContent;
    public  String                                 houseType = "NEW_PROPERTY_TYPE";
    private CityAreaSelectModule                 cityAreaSelectModule;
    private OnDetermineListener                  onDetermineListener;
    private OnViewStateListener                  onViewStateListener;
    private List<CityAreaBean.DataBean>          cityAreaBeanList;
    private MenuBaseBean                              defaultMenu;

    public CityAreaModule(Context context, List<CityAreaBean.DataBean> cityAreaBeanList) {
        super(context);
        this.cityAreaBeanList = cityAreaBeanList;
    }

    /**
     * Same as the two-argument form, but passes defaultMenu to the picker in place of the empty
     * CITY_AREA entry.
     */
    public CityAreaModule(Context context, List<CityAreaBean.DataBean> cityAreaBeanList, MenuBaseBean defaultMenu) {
        super(context);
        this.cityAreaBeanList = cityAreaBeanList;
        this.defaultMenu = defaultMenu;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        llContent.removeAllViews();
        // When no default menu was given, a MenuBaseBean with the "CITY_AREA" key and empty second
        // and third values is passed instead, so the picker never gets null for that argument.
        cityAreaSelectModule = new CityAreaSelectModule(getContext(), "CITY_AREA", defaultMenu == null ? new MenuBaseBean("CITY_AREA", "", "") : defaultMenu, cityAreaBeanList);
        areaView = cityAreaSelectModule.getConvertView(new CityAreaSelectModule.OnListener() {
            @Override
            public void onClick(MenuBaseBean itemBean) {
                onDetermineListener.onItemClick(itemBean);
            }

            @Override
            public void onClickParam(MenuGroupBean item, MenuGroupBean person) {
                // Forwards both group arguments in the same order; the listener must be set before
                // the user picks, since it is called without a check.
                onDetermineListener.onItemClickParam(item,person);
            }
        });
        llContent.addView(areaView);
    }

    public interface OnDetermineListener {
        void onItemClick(MenuBaseBean itemBean);
        void onItemClickParam(MenuGroupBean item, MenuGroupBean person);
    }

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    public interface OnViewStateListener {
        void onViewIsShow(boolean isShow);
    }

    public void onViewState(OnViewStateListener onViewStateListener) {
        this.onViewStateListener = onViewStateListener;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // onViewState must be set before the popup is shown, as both state callbacks use the
        // listener directly.
        onViewStateListener.onViewIsShow(true);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        onViewStateListener.onViewIsShow(false);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_new_area_menu;
    }
}
