/*
 * Shows a partial-shadow dropdown of area choices built by AreaModule2 and remembers the selected
 * positions per page index, so each page reopens with its own choice. onCreate first maps
 * houseType to a type string, then builds the module from that string, the optional preselected
 * bean, the agent text and the multiple-check flag. Picks go with their MenuSelectBean to the
 * determine listener. isSelect feeds the two show and dismiss state listeners. Callers switch
 * pages with select, save the module's current positions with setPage, and open with toggle, which
 * restores the current page's saved positions.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.AreaModule2;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.utils.LogUtils;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class NewAreaSelectModule extends PartShadowPopupView {

    public String houseType;
    private MenuBaseBean menuBaseBean;
    private LinearLayout llContent;
    private View areaView;
    private String moreType;
    private AreaModule2 areaModule;
    private String findAgent = "";
    /**
     * The page whose saved positions toggle restores; only select changes it.
     */
    private int currentIndex = 0;
    private boolean isMultipleCheck = true;
    /**
     * Saved positions for each page, keyed by the page index given to select and setPage.
     */
    private ArrayMap<Integer, PageConfig> pageMap = new ArrayMap<>();
    private boolean isSelect;

    public NewAreaSelectModule(Context context, String houseType, MenuBaseBean menuBean) {
        super(context);
        this.houseType = houseType;
        this.menuBaseBean = menuBean;
    }

    /**
     * 查找买手
     */
    public NewAreaSelectModule(Context context, String findAgent, String houseType) {
        super(context);
        this.findAgent = findAgent;
        this.houseType = houseType;
    }

    public NewAreaSelectModule(Context context, String findAgent, String houseType, MenuBaseBean menuBean) {
        super(context);
        this.findAgent = findAgent;
        this.houseType = houseType;
        this.menuBaseBean = menuBean;
    }

    public NewAreaSelectModule(Context context, String findAgent, String houseType, MenuBaseBean menuBean, Boolean isMul) {
        super(context);
        this.findAgent = findAgent;
        this.houseType = houseType;
        this.menuBaseBean = menuBean;
        isMultipleCheck = isMul;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_new_area_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initMoreType(houseType);
        initView();
    }


    /**
     * A null or unmatched houseType falls back to XQJJ_SORT, and both the new and the second
     * property types map to SECOND; for example RENT_PROPERTY_TYPE gives RENT. The "findAgent"
     * branch tests houseType, not the findAgent field.
     */
    public void initMoreType(String houseType) {
        if ("NEW_PROPERTY_TYPE".equals(houseType)) {
            moreType = "SECOND";
        } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
            moreType = "SECOND";
        } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
            moreType = "RENT";
        } else if ("BUSINESSHOUSE".equals(houseType)) {
            moreType = "SHOP";
        } else if ("LUXURYHOUSE".equals(houseType)) {
            moreType = "OFFICE";
        } else if ("findAgent".equals(houseType)) {
            moreType = "findAgent";
        } else {
            moreType = "XQJJ_SORT";
        }

    }

    public void initView() {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        llContent.removeAllViews();
        LogUtils.i("test", "initView: " + findAgent);
        areaModule = new AreaModule2(getContext(), moreType, menuBaseBean, findAgent, isMultipleCheck);
        // A bean passed to the constructor counts as an existing choice, so isSelect starts true.
        if (menuBaseBean != null) {
            isSelect = true;
        } else {
            isSelect = false;
        }
        areaView = areaModule.getConvertView(new AreaModule2.OnListener() {
            @Override
            public void onClick(MenuBaseBean menuBean, MenuSelectBean menuSelectBean) {
                // Dropping the constructor's bean after the first pick means a later initView
                // builds the module without that preselection.
                menuBaseBean = null;
                // The exact label compared here sets isSelect false; any other name sets it true.
                // The determine listener is called without a check, so it must be set before the
                // first pick.
                if (menuBean.getName().equals("区域")) {
                    isSelect = false;
                } else {
                    isSelect = true;
                }
                onDetermineListener.onItemClick(menuBean, menuSelectBean);
            }
        });
        llContent.addView(areaView);
    }

    /**
     * Reads from areaModule, so onCreate must have run first.
     */
    public MenuBaseBean getParams() {
        return areaModule.getParams();
    }

    @Override
    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            if (areaModule != null) {
                // Without a saved config for currentIndex, the module is shown with whatever
                // positions it already holds.
                if (pageMap.containsKey(currentIndex)) {
                    PageConfig pageConfig = pageMap.get(currentIndex);
                    areaModule.selectPos(pageConfig.leftPos, pageConfig.rightPos, pageConfig.hintPos);
                }
            }
            show();
        }
    }

    public void resetValue() {
        if (areaModule != null) {
            areaModule.resetValue();
        }
    }

    /**
     * Only makes pageIndex current and makes sure it has a config. A new page gets left 0, right 0
     * and no hints, which toggle then applies as selectPos(0, 0, null). The module's positions are
     * not changed here.
     */
    public void select(int pageIndex) {
        currentIndex = pageIndex;
        PageConfig config = pageMap.get(pageIndex);
        if (config == null) {
            config = new PageConfig(0, 0, null);
            pageMap.put(pageIndex, config);
        }
    }

    /**
     * Copies the module's current left, right and hint positions into the page's config, reusing
     * the existing config object if there is one. For example, after the user picks left 2 and
     * right 3 on page 1, setPage(1) stores them, and a later toggle with currentIndex 1 passes 2
     * and 3 back to selectPos. Needs areaModule, so it must follow onCreate.
     */
    public void setPage(int pageIndex) {
        PageConfig config = pageMap.get(pageIndex);
        int leftPos = areaModule.getLeftPos();
        List<Integer> hintPos = areaModule.getHintPos();
        int rightPos = areaModule.getRightPos();
        if (config == null) {
            config = new PageConfig(leftPos, rightPos, hintPos);
        } else {
            config.leftPos = leftPos;
            config.rightPos = rightPos;
            config.hintPos = hintPos;
        }
        pageMap.put(pageIndex, config);
    }

    private OnDetermineListener onDetermineListener;

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    public interface OnDetermineListener {
        void onItemClick(MenuBaseBean menuBean, MenuSelectBean menuSelectBean);
    }

    private OnViewStateListener onViewStateListener;

    public void onViewState(OnViewStateListener onDetermineListener) {
        this.onViewStateListener = onDetermineListener;
    }

    public interface OnViewStateListener {
        void onViewIsShow(boolean isvisible);
    }


    private OnViewStateSelectListener onViewStateSelectListener;

    public void onViewStateSelect(OnViewStateSelectListener onDetermineListener) {
        this.onViewStateSelectListener = onDetermineListener;
    }

    public interface OnViewStateSelectListener {
        void onViewIsShow(boolean isvisible, boolean isSelect);
    }


    @Override
    protected void onShow() {
        doAttach();
        super.onShow();
        if (onViewStateListener != null)
            onViewStateListener.onViewIsShow(true);
        if (onViewStateSelectListener != null)
            onViewStateSelectListener.onViewIsShow(true, isSelect);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (onViewStateListener != null)
            onViewStateListener.onViewIsShow(false);
        if (onViewStateSelectListener != null)
            onViewStateSelectListener.onViewIsShow(false, isSelect);

    }

    /**
     * Mutable holder for one page's positions; setPage updates its fields in place.
     */
    static class PageConfig {
        public int leftPos;
        public int rightPos;
        public List<Integer> hintPos;

        public PageConfig(int leftPos, int rightPos, List<Integer> hintPos) {
            this.leftPos = leftPos;
            this.rightPos = rightPos;
            this.hintPos = hintPos;
        }
    }
}
