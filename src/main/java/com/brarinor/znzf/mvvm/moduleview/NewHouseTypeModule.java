/*
 * A drop-down popup built on XPopup's PartShadowPopupView lets the user pick house layouts or area
 * ranges from a grid. onCreate chooses a code type from houseType, then businessType, then
 * luxuryType, and loads the matching CodeItemBean rows through greenDAO into TagsItem options.
 * Those options are shown in a GridView through NewPriceAdapter. Shop and office sale or rent
 * modes allow free multi-selection, while every other mode treats index 0 as an exclusive
 * "unlimited" option. Confirming joins the chosen labels, passes them to OnDetermineListener and
 * remembers their indexes for onShow to restore, so both listeners must be set before the popup is
 * shown.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.NewPriceAdapter;
import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.lxj.xpopup.impl.PartShadowPopupView;

import greendao.dao.CodeItemBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型 / 面积选择
 */
public class NewHouseTypeModule extends PartShadowPopupView implements View.OnClickListener {

    private Button btnReset, btnDetermine;
    /**
     * The same list instance is handed to NewPriceAdapter, so the in-place edits made here and in
     * the click handler are what the grid displays.
     */
    private List<TagsItem> newHouseTypes = new ArrayList<>();//选项
    private GridView gv;
    /**
     * These keys are compared against the CodeType column of the code table to pick which rows
     * become options.
     */
    private String NEW_HOUSE_TYPE_V4 = "NEW_HOUSE_TYPE_V4";//新房 户型
    private String SECOND_HOUSE_TYPE_V4 = "SECOND_HOUSE_TYPE_V4";//二手房 户型
    private String RENT_HOUSE_TYPE_V4 = "RENT_HOUSE_TYPE_V4";//租房 户型

    private String SALE_STORE_HOUSE_AREA = "SALE_STORE_HOUSE_AREA";//商铺出售面积
    private String RENT_STORE_HOUSE_AREA = "RENT_STORE_HOUSE_AREA";//商铺租赁面积
    private String SALE_OFFICE_HOUSE_AREA = "SALE_OFFICE_HOUSE_AREA";//写字楼出售面积
    private String RENT_OFFICE_HOUSE_AREA = "RENT_OFFICE_HOUSE_AREA";//写字楼租赁面积
    private String SALE_BUSINESS_HOUSE_TYPE = "SALE_BUSINESS_HOUSE_TYPE";//商业出售面积
    private String RENT_BUSINESS_HOUSE_TYPE = "RENT_BUSINESS_HOUSE_TYPE";//商业租赁面积

    private String NEW_HIGHEND_HOUSE_TYPE = "NEW_HIGHEND_HOUSE_TYPE";//新房 高端房
    private String SECOND_HIGHEND_HOUSE_TYPE = "SECOND_HIGHEND_HOUSE_TYPE";//二手房 高端房
    private String RENT_HIGHEND_HOUSE_TYPE = "RENT_HIGHEND_HOUSE_TYPE";//租房 高端房

    private String SALE_NEW_BUSINESS_HOUSE_TYPE="SALE_NEW_BUSINESS_HOUSE_TYPE";//新房 新开写字楼 出售面积
    private String RENT_NEW_BUSINESS_HOUSE_TYPE="RENT_NEW_BUSINESS_HOUSE_TYPE";//新房 新开写字楼 出租面积


    private Context context;

    private String houseType;

    private OnDetermineListener onDetermineListener;

    private NewPriceAdapter newHouseAdapter;

    private CommonDaoUtils<CodeItemBean> daoUtils;

    private List<CodeItemBean> codeItemBeanList;

    private DaoUtilsStore daoUtilsStore;

    /**
     * Indexes, stored as strings, of the options that were selected at the last confirm; onShow
     * uses them to restore marks, and initData and deleteSelectList clear them.
     */
    private List<String> selectedPosition = new ArrayList<>();

    private String businessType;//出售，租房，商铺，写字楼, 出售 出租
    private String luxuryType; //高端房分类 新房 二手房 租房

    /**
     * True only after a confirm whose text is neither empty nor exactly "不限"; the state listener
     * receives it on show and dismiss.
     */
    private boolean isSelect;//是否选择了选项

    private OnViewStateListener onViewStateListener;

    /**
     * Only stores the arguments; no data is loaded until onCreate, because the DAO is obtained
     * there.
     */
    public NewHouseTypeModule(Context context, String houseType, String businessType,String luxuryType) {

        super(context);

        this.context = context;

        this.houseType = houseType;

        this.businessType = businessType;

        this.luxuryType=luxuryType;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The DAO must exist before initHouseTypeData runs, since initData queries it.
        daoUtilsStore = DaoUtilsStore.getInstance();

        daoUtils = daoUtilsStore.getCodeItemBeanCommonDaoUtils();

        //初始化 户型数据
        initHouseTypeData(businessType);

        // Runs after the data load so that the adapter is built over an already filled option
        // list.
        initView();

    }

    /**
     * houseType is tested first, so a residential houseType wins over any businessType, e.g.
     * SECOND_PROPERTY_TYPE with STORE_SALES loads SECOND_HOUSE_TYPE_V4. Luxury types are checked
     * before the new-building business types. If nothing matches, the option list is left as it
     * was. The reset button reuses this method.
     */
    public void initHouseTypeData(String businessType) {

        this.businessType = businessType;

        if ("NEW_PROPERTY_TYPE".equals(houseType)) {

            initData(NEW_HOUSE_TYPE_V4);

        } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {

            initData(SECOND_HOUSE_TYPE_V4);

        } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {

            initData(RENT_HOUSE_TYPE_V4);

        } else if ("STORE_SALES".equals(businessType)) { //出售 商铺

            initData(SALE_STORE_HOUSE_AREA);

        } else if ("rentShops".equals(businessType)) {//租房 商铺

            initData(RENT_STORE_HOUSE_AREA);

        } else if ("OFFICE_SALES".equals(businessType)) { //出售 写字楼

            initData(SALE_OFFICE_HOUSE_AREA);

        } else if ("rentOfficeBuilding".equals(businessType)) {//出租 写字楼

            initData(RENT_OFFICE_HOUSE_AREA);

        } else if ("buyBusinessDo".equals(businessType)) {//出售 商业

            initData(SALE_BUSINESS_HOUSE_TYPE);

        } else if ("rentBusinessDo".equals(businessType)) {//租房 商业

            initData(RENT_BUSINESS_HOUSE_TYPE);
        }else if("NEW".equals(luxuryType)){ //新房 高端房

            initData(NEW_HIGHEND_HOUSE_TYPE);

        }else if("SECOND".equals(luxuryType)){ //二手房 高端房

            initData(SECOND_HIGHEND_HOUSE_TYPE);

        }else if ("TENT".equals(luxuryType)){ //租房 高端房

            initData(RENT_HIGHEND_HOUSE_TYPE);
        }else if("buyNewBusinessDo".equals(businessType)){//新房 新开楼宇 出售面积

            initData(SALE_NEW_BUSINESS_HOUSE_TYPE);
        }else if("rentNewBusinessDo".equals(businessType)){//新房 新开楼宇 出租面积

            initData(RENT_NEW_BUSINESS_HOUSE_TYPE);
        }
    }

    /**
     * Rebuilds the options from the rows of one code type: the code value becomes the label, and
     * the min and max values are kept for area labels. The remembered selection is dropped too. An
     * empty query result leaves an empty grid.
     */
    private void initData(String substring) {

        newHouseTypes.clear();

        selectedPosition.clear();

        codeItemBeanList = daoUtils.queryByQueryBuilder(CodeItemBeanDao.Properties.CodeType.eq(substring));//按类型从表中取出数据

        for (int i=0;i<codeItemBeanList.size();i++){

            TagsItem newHouseType = new TagsItem();

            newHouseType.setPrice(codeItemBeanList.get(i).getCodeValue());

            newHouseType.setMaxPrice(codeItemBeanList.get(i).getMaxValue());

            newHouseType.setMinPrice(codeItemBeanList.get(i).getMinValue());

            // Multi-select modes start with nothing marked; the other modes start with the first
            // row, the "unlimited" item, marked.
            if("STORE_SALES".equals(businessType)||"rentShops".equals(businessType)
                    ||"OFFICE_SALES".equals(businessType)||"rentOfficeBuilding".equals(businessType)){

                newHouseType.setSelect(false);

            }else {

                if(i==0){

                    newHouseType.setSelect(true);
                }else {

                    newHouseType.setSelect(false);

                }
            }


            newHouseTypes.add(newHouseType);
        }

    }

    private void initView() {
        btnReset = findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(this);
        btnDetermine = findViewById(R.id.btn_determine);
        btnDetermine.setOnClickListener(this);
        gv = findViewById(R.id.gv);

        newHouseAdapter = new NewPriceAdapter(context, R.layout.item_new_price, newHouseTypes);

        newHouseAdapter.setReSetClick(true);

        // A transparent selector hides the grid's own press highlight, so only each item's select
        // state shows.
        gv.setSelector(new ColorDrawable(0));

        newHouseAdapter.setItemClick(new NewPriceAdapter.itemClick() {
            @Override
            public void OnClick(int position) {
                //不限是0 这里
                //商铺、写字楼 面积可多选，无不限项
                if("STORE_SALES".equals(businessType)||"rentShops".equals(businessType)
                        ||"OFFICE_SALES".equals(businessType)||"rentOfficeBuilding".equals(businessType)){
                    // In multi-select modes a tap simply toggles that item.
                    if(newHouseTypes.get(position).isSelect()){

                        newHouseTypes.get(position).setSelect(false);
                    }else {

                        newHouseTypes.get(position).setSelect(true);
                    }
                }else {
                    //点击不限  不限选中 其余都取消
                    if(position==0){

                        // Example: with [不限, 1室, 2室] and both rooms marked, tapping index 0 leaves
                        // only 不限 marked.
                        newHouseTypes.get(0).setSelect(true);

                        for (int i=1;i<newHouseTypes.size();i++){

                            newHouseTypes.get(i).setSelect(false);
                        }

                    }else {
                        //不限状态要取消
                        newHouseTypes.get(0).setSelect(false);

                        if(newHouseTypes.get(position).isSelect()){//已选中则取消

                            newHouseTypes.get(position).setSelect(false);
                        }else {

                            newHouseTypes.get(position).setSelect(true);
                        }
                    }
                }

                // 更新UI
                newHouseAdapter.setData(newHouseTypes);

            }
        });

        // The list must be filled and the click handler set before the adapter is attached.
        gv.setAdapter(newHouseAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_reset://重置

                // Reloads from the database, which restores the default marks and also empties
                // selectedPosition, so the next onShow falls back to defaults.
                initHouseTypeData(businessType);

                newHouseAdapter.setData(newHouseTypes);

                break;

            case R.id.btn_determine://确定

                // Indexes are recollected from the current marks so that onShow later restores
                // exactly what was confirmed.
                selectedPosition.clear();//清空之前的集合，重新排查

                String prices = "";

                for (int i=0;i<newHouseTypes.size();i++){

                    if(newHouseTypes.get(i).isSelect()){

                        selectedPosition.add(String.valueOf(i));

                        if("STORE_SALES".equals(businessType)||"rentShops".equals(businessType)
                                ||"OFFICE_SALES".equals(businessType)||"rentOfficeBuilding".equals(businessType)){

                            // Area modes label by range, e.g. min 50 and max 100 give "50~100m²,".
                            prices+=newHouseTypes.get(i).getMinPrice()+"~"+newHouseTypes.get(i).getMaxPrice()+"m²"+",";

                        }else {

                            // The other modes use the stored code value as the label.
                            prices += newHouseTypes.get(i).getPrice()+",";

                        }
                    }
                }

                // Empty text means no option was marked at all.
                if(TextUtils.isEmpty(prices)){

                    // 选中无
                    onDetermineListener.onItemClick(null);

                    isSelect=false;

                }else {

                    // Drops the trailing comma, e.g. "1室,2室," becomes "1室,2室".
                    String finalPrices = prices.substring(0,prices.length() - 1);

                    onDetermineListener.onItemClick(finalPrices);

                    // Only a lone "不限" counts as no filter; any other text sets isSelect.
                    if(finalPrices.equals("不限")){

                        isSelect=false;

                    }else {

                        isSelect=true;
                    }
                }

                break;

            default:

                break;
        }
    }

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    public void onViewState(OnViewStateListener onViewStateListener) {
        this.onViewStateListener = onViewStateListener;
    }

    @Override
    protected void onShow() {

        doAttach();

        super.onShow();

        // Reports visibility together with the last confirmed selection state.
        onViewStateListener.onViewIsShow(true,isSelect);
        //根据之前点击了那些选项来进行选中和反选
        if(newHouseAdapter!=null&&selectedPosition.size()!=0){

            // Marks are rewritten from the remembered indexes, so taps that were made without
            // confirming are discarded on the next show.
            for (int i=0;i<newHouseAdapter.getData().size();i++){

                if(selectedPosition.contains(String.valueOf(i))){

                    newHouseAdapter.getData().get(i).setSelect(true);
                }else {

                    newHouseAdapter.getData().get(i).setSelect(false);
                }
            }

            if(newHouseTypes.size()!=0){

                // Setting the adapter again makes the GridView redraw with the rewritten marks.
                gv.setAdapter(newHouseAdapter);
            }

        }else if(newHouseTypes.size()!=0){//默认情况

            // With no confirmed selection, the same default marks as initData are reapplied.
            for (int i=0;i<newHouseTypes.size();i++){

                if("STORE_SALES".equals(businessType)||"rentShops".equals(businessType)
                        ||"OFFICE_SALES".equals(businessType)||"rentOfficeBuilding".equals(businessType)){

                    newHouseTypes.get(i).setSelect(false);

                }else {

                    if(i==0){

                        newHouseTypes.get(i).setSelect(true);
                    }else {

                        newHouseTypes.get(i).setSelect(false);

                    }

                }


            }

            gv.setAdapter(newHouseAdapter);
        }
    }

    /**
     * 处理绑定布局的情况
     */

    @Override
    protected int getImplLayoutId() {
        // This layout must contain btn_reset, btn_determine and gv, which initView looks up.
        return R.layout.layout_new_house_type_menu;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

        // Reports that the popup is hidden, together with the confirmed state, so a caller can
        // restyle its trigger.
        onViewStateListener.onViewIsShow(false,isSelect);
    }


    //决策监听器
    public interface OnDetermineListener {

        //选择
        public void onItemClick(String text);

    }


    //显示/隐藏状态监听器
    public interface OnViewStateListener{

        /**
         * isShow is the popup's visibility, and isSelect tells whether a real filter other than
         * "unlimited" was confirmed.
         */
        public void onViewIsShow(boolean isShow,boolean isSelect);
    }

    /**
     * Forgets the confirmed indexes so that the next onShow applies the default marks; the current
     * marks stay until then.
     */
    public void deleteSelectList() {

        if(selectedPosition!=null){

            selectedPosition.clear();
        }

    }

}
