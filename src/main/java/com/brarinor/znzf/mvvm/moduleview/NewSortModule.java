/*
 * Shows a partial-shadow popup that lists sort options and reports which one the user picks.
 * Options come either from a caller-supplied string array or from code items stored in the local
 * database under a code type chosen from the house, business and luxury types. The sorts list is
 * filled first and handed to the adapter when the popup view is created in onCreate; later reloads
 * refresh that adapter in place. Item clicks move the selection, notify the determine listener and
 * set a flag that the show and dismiss callbacks pass on.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.NewSortAdapter;
import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import greendao.dao.CodeItemBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序弹窗
 */
public class NewSortModule extends PartShadowPopupView {

    private RecyclerView rvSort;
    private Context context;
    private OnDetermineListener onDetermineListener;
    private OnViewStateListener onViewStateListener;
    private OnViewStateSelectListener onViewStateSelectListener;
    /**
     * True when the last clicked item is anything other than the default-sort label; passed to the
     * select-state listener on show and dismiss.
     */
    private boolean isSelect;
    private NewSortAdapter newSortAdapter;
    /**
     * Code types used as the database query key; RNT_SORT_V4 holds the value RENT_SORT_V4, which
     * is what gets queried for the rent property type.
     */
    private String NEW_SORT_V4 = "NEW_SORT_V4";
    private String SECOND_SORT_V4 = "SECOND_SORT_V4";
    private String RNT_SORT_V4 = "RENT_SORT_V4";
    private String SALE_STORE_SORT_V4 = "SALE_STORE_SORT_V4";
    private String RENT_STORE_SORT_V4 = "RENT_STORE_SORT_V4";
    private String SALE_OFFICE_SORT_V4 = "SALE_OFFICE_SORT_V4";
    private String RENT_OFFICE_SORT_V4 = "RENT_OFFICE_SORT_V4";
    private String SALE_BUSINESS_SORT = "SALE_BUSINESS_SORT";
    private String RENT_BUSINESS_SORT = "RENT_BUSINESS_SORT";
    private String NEW_HIGHEND_SORT = "NEW_HIGHEND_SORT";
    private String SECOND_HIGHEND_SORT = "SECOND_HIGHEND_SORT";
    private String RENT_HIGHEND_SORT = "RENT_HIGHEND_SORT";
    private String SALE_NEW_BUSINESS_SORT = "SALE_NEW_BUSINESS_SORT";
    private String RENT_NEW_BUSINESS_SORT = "RENT_NEW_BUSINESS_SORT";
    /**
     * Shared with the adapter: initView passes this same list, so initData and the click handler
     * mutate it in place rather than replacing it.
     */
    private List<TagsItem> sorts = new ArrayList<>();
    private String houseType;
    private String businessType;
    private String luxuryType;
    private boolean isCommute;
    private DaoUtilsStore daoUtilsStore;
    private CommonDaoUtils<CodeItemBean> daoUtils;
    private List<CodeItemBean> codeItemBeanList;

    /**
     * The type filters are stored before initSortData runs because it reads houseType and
     * luxuryType, and the DAO must exist before initData queries it.
     */
    public NewSortModule(@NonNull Context context, String houseType, String businessType,String luxuryType,boolean isCommute) {
        super(context);
        this.context = context;
        this.houseType = houseType;
        this.businessType = businessType;
        this.luxuryType = luxuryType;
        this.isCommute = isCommute;
        daoUtilsStore = DaoUtilsStore.getInstance();
        daoUtils = daoUtilsStore.getCodeItemBeanCommonDaoUtils();
        initSortData(businessType);
    }

    /**
     * No DAO is set up here, which works because initData gets a null code type and so never
     * reaches the database branch.
     */
    public NewSortModule(@NonNull Context context, String[] array) {
        super(context);
        this.context = context;
        initData(array,null);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Checks the house type first, then the business types, then the luxury type, then the
     * new-business types; the first match wins. For example houseType SECOND_PROPERTY_TYPE with
     * businessType rentShops loads SECOND_SORT_V4. If nothing matches, initData is not called and
     * the previous options stay.
     */
    public void initSortData(String bussinessType){
        this.businessType = bussinessType;
        if ("NEW_PROPERTY_TYPE".equals(houseType)){
            initData(null,NEW_SORT_V4);
        }else if("SECOND_PROPERTY_TYPE".equals(houseType)){
            initData(null,SECOND_SORT_V4);
        }else if ("RENT_PROPERTY_TYPE".equals(houseType)){
            initData(null,RNT_SORT_V4);
        }else if ("STORE_SALES".equals(bussinessType)){
            initData(null,SALE_STORE_SORT_V4);
        }else if ("rentShops".equals(bussinessType)){
            initData(null,RENT_STORE_SORT_V4);
        }else if ("OFFICE_SALES".equals(bussinessType)){
            initData(null,SALE_OFFICE_SORT_V4);
        }else if ("rentOfficeBuilding".equals(bussinessType)){
            initData(null,RENT_OFFICE_SORT_V4);
        }else if ("buyBusinessDo".equals(bussinessType)){
            initData(null,SALE_BUSINESS_SORT);
        }else if ("rentBusinessDo".equals(bussinessType)){
            initData(null,RENT_BUSINESS_SORT);
        }else if ("NEW".equals(luxuryType)){
            initData(null,NEW_HIGHEND_SORT);
        }else if ("SECOND".equals(luxuryType)){
            initData(null,SECOND_HIGHEND_SORT);
        }else if ("TENT".equals(luxuryType)){
            initData(null,RENT_HIGHEND_SORT);
        }else if ("buyNewBusinessDo".equals(bussinessType)){
            initData(null,SALE_NEW_BUSINESS_SORT);
        }else if ("rentNewBusinessDo".equals(bussinessType)){
            initData(null,RENT_NEW_BUSINESS_SORT);
        }
    }

    /**
     * Clears and rebuilds sorts; in both sources only the first entry starts selected.
     */
    private void initData(String[] sortArrays,String sortType) {
        sorts.clear();
        if (sortArrays!=null){
            for (int i = 0;i<sortArrays.length;i++){
                TagsItem tagsItem = new TagsItem();
                tagsItem.setPrice(sortArrays[i]);
                if (i==0){
                    tagsItem.setSelect(true);
                }else {
                    tagsItem.setSelect(false);
                }
                sorts.add(tagsItem);
            }
        }

        if (!TextUtils.isEmpty(sortType)){
            // Each stored code item's value becomes one option label, in query order.
            codeItemBeanList = daoUtils.queryByQueryBuilder(CodeItemBeanDao.Properties.CodeType.eq(sortType));
            for (int i = 0; i<codeItemBeanList.size();i++){
                TagsItem tagsItem = new TagsItem();
                tagsItem.setPrice(codeItemBeanList.get(i).getCodeValue());
                if (i==0){
                    tagsItem.setSelect(true);
                }else {
                    tagsItem.setSelect(false);
                }
                sorts.add(tagsItem);
            }


            // The commute option is appended only when a code type was given, so the array
            // constructor never adds it.
            if (isCommute){
                TagsItem tagsItem = new TagsItem();
                tagsItem.setPrice("通勤时长由短到长");
                sorts.add(tagsItem);
            }

        }

        // The adapter exists only after onCreate; before that, filling sorts is enough because
        // initView binds the same list.
        if (newSortAdapter!=null){
            newSortAdapter.setNewData(sorts);
        }

    }


    private void initView() {
        rvSort = findViewById(R.id.rv_sort);
        newSortAdapter = new NewSortAdapter(R.layout.item_new_sort,sorts);
        rvSort.setAdapter(newSortAdapter);
        //点击事件
        newSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selects exactly the clicked item, clears all others, then refreshes the list.
                String price = sorts.get(position).getPrice();
                for (int j=0;j<sorts.size();j++){
                    if (j==position){
                        sorts.get(j).setSelect(true);
                    }else {
                        sorts.get(j).setSelect(false);
                    }
                }
                newSortAdapter.setNewData(sorts);
                // The determine listener is called without a null check, so setOnDetermineListener
                // must be called before the user can click an item.
                onDetermineListener.onItemClick(price,position);
                // Picking the default-sort label clears isSelect; any other label sets it.
                if (price.equals("默认排序")){
                    isSelect = false;
                }else {
                    isSelect = true;
                }
            }
        });
    }

    //点击排序项监听
    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    //弹窗状态
    public void onViewState(OnViewStateListener onViewStateListener){
        this.onViewStateListener = onViewStateListener;
    }

    //弹窗状态
    public void onViewStateSelect(OnViewStateSelectListener onViewStateSelectListener){
        this.onViewStateSelectListener = onViewStateSelectListener;
    }

    @Override
    protected void onShow() {
        // doAttach runs before the base show logic; both listeners then receive the shown state,
        // and the select listener also gets the current isSelect.
        doAttach();
        super.onShow();
        if (onViewStateListener!=null){
            onViewStateListener.onViewIsShow(true);
        }
        if (onViewStateSelectListener!=null){
            onViewStateSelectListener.onViewIsShow(true,isSelect);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (onViewStateListener!=null){
            onViewStateListener.onViewIsShow(false);
        }
        if (onViewStateSelectListener!=null){
            onViewStateSelectListener.onViewIsShow(false,isSelect);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup height at 85 percent of the window, e.g. a 2000 px window gives 1700 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_new_sort_menu;
    }

    public interface OnViewStateListener {
        //弹窗是否显示
        void onViewIsShow(boolean isShow);
    }

    public interface OnViewStateSelectListener {
        //弹窗是否显示
        void onViewIsShow(boolean isShow,boolean isSelect);
    }

    public interface OnDetermineListener {
        //点击排序项
        void onItemClick(String sort,int positon);
    }
}
