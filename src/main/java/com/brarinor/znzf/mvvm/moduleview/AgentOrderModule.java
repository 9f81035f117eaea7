/*
 * A drop-down popup that hosts an agent search list built by OrderModule2 in "searchAgent" mode
 * and passes its item picks on to an OnDetermineListener. The list view is created in onCreate, so
 * changeHoustType, selectInPage and select only work after the popup has been created. A per-tab
 * map remembers which list index was chosen under each tab, so that choice can be restored when
 * the tab is shown again. Show and dismiss are reported through OnViewStateListener.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.OrderModule2;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class AgentOrderModule extends PartShadowPopupView {
    private View                               areaView;
    private LinearLayout                       llContent;
    public  String                             houseType = "NEW_PROPERTY_TYPE";
    private OrderModule2                       orderModule2;
    private OnDetermineListener                onDetermineListener;
    private OnViewStateListener                onViewStateListener;
    /**
     * Maps a tab position to the OrderModule2 index saved for it; tabs that were never saved fall
     * back to index 0 in select.
     */
    private final ArrayMap<Integer, Integer> pageMap   = new ArrayMap<>();

    public AgentOrderModule(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        llContent.removeAllViews();
        orderModule2 = new OrderModule2(getContext(), "searchAgent");
        areaView = orderModule2.getConvertView(new OrderModule2.OnItemListener() {
            @Override
            public void onItemClick(MenuBaseBean itemBean) {
                // The listener is read at click time, so setOnDetermineListener must have been
                // called before the user picks an item.
                onDetermineListener.onItemClick(itemBean);
            }
        });
        llContent.addView(areaView);
    }

    public void changeHoustType(String houseType) {
        // Sets the house type first and then reloads, so agentSelectData runs with the new type.
        orderModule2.setSearchAgentHouseType(houseType);
        orderModule2.agentSelectData();
    }


    /**
     * 保存映射数据
     *
     * @param tabPosition tab索引
     */
    public void selectInPage(int tabPosition) {
        pageMap.put(tabPosition, orderModule2.getIndex());
    }
    /**
     * 显示页面选中位置
     *
     * @param tabPosition tab索引
     * @return 默认值
     */
    public MenuBaseBean select(int tabPosition){
        // Example: after selectInPage(2) while the list index is 3, select(2) passes 3 to the list
        // and select(1) passes the default 0.
        int index = 0;
        if (pageMap.containsKey(tabPosition))
            index = pageMap.get(tabPosition);
        return orderModule2.select(index);
    }

    public interface OnDetermineListener {
        void onItemClick(MenuBaseBean itemBean);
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
        // Called without a null check, so onViewState must be set before the popup is shown or
        // dismissed.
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
