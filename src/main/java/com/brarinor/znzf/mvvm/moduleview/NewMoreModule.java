/*
 * Shows a drop-down "more filters" panel for a property search as an XPopup partial-shadow popup
 * and reports which filter tags the user checked. The constructor stores the listing kinds and any
 * tags chosen earlier. onCreate finds the views, then initMoreData picks a label/code array pair
 * from Constant and builds one NewMoreLabel per label, each with a single NewMoreLabelSecond child
 * holding TagsItems loaded from the local database, and binds them to a NewMoreAdapter. onShow,
 * setHotTags, the two buttons and callBackData all read and write the same item list, selectList
 * and isSelect. onViewState must be called before the popup is shown or dismissed.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.NewMoreAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.NewMoreLabel;
import com.brarinor.znzf.mvvm.model.bean.NewMoreLabelSecond;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.lxj.xpopup.impl.PartShadowPopupView;

import greendao.dao.CodeItemBeanDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class NewMoreModule extends PartShadowPopupView implements View.OnClickListener {

    private RecyclerView rvMore;
    private Button btnReset, btnDetermine;
    /**
     * The caller's tag set, stored by reference; initData checks the items whose value it
     * contains, and the reset button clears this same set.
     */
    private Set<String> tags;
    /**
     * Top-level adapter items, one NewMoreLabel per filter group; every initMoreData call replaces
     * it.
     */
    private List<MultiItemEntity> list;
    private List<NewMoreLabel> labels;
    private OnDetermineListener onDetermineListener;
    private Context context;
    private String houseType;
    private String businessType;
    private DaoUtilsStore daoUtilsStore;
    private CommonDaoUtils<CodeItemBean> daoUtils;
    private List<CodeItemBean> codeItemBeanList;
    private NewMoreAdapter adapter;
    /**
     * Values of the tags checked at the last confirm. callBackData adds checked values and removes
     * unchecked ones, and onShow uses the list to restore those checks.
     */
    public List<String> selectList = new ArrayList<>();
    private OnViewStateListener onViewStateListener;
    /**
     * Whether any filter is active. It starts true when non-empty tags are passed in, is then
     * recomputed by every callBackData call, and is reported to OnViewStateListener.
     */
    private boolean isSelect;
    /**
     * The last joined value string built by callBackData.
     */
    private String allValue = "";
    private String luxuryType;

    public NewMoreModule(Context context, String houseType, String businessType, String luxuryType, Set<String> tags) {
        super(context);
        this.context = context;
        this.houseType = houseType;
        this.businessType = businessType;
        this.luxuryType = luxuryType;
        this.tags = tags;
        if (tags != null && tags.size() != 0) {
            isSelect = true;
        }
    }

    @Override
    protected void onCreate() {
        // Views must be found before initMoreData runs; otherwise initMoreList builds the adapter
        // but has no RecyclerView to attach it to.
        super.onCreate();
        initView();
        initMoreData(businessType);
    }

    private void initView() {
        rvMore = findViewById(R.id.rv_more);
        btnReset = findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(this);
        btnDetermine = findViewById(R.id.btn_determine);
        btnDetermine.setOnClickListener(this);
    }

    /**
     * houseType is tested first, then the business type, then luxuryType, and the first match
     * wins. For example, "RENT_PROPERTY_TYPE" picks the rent arrays whatever type is. If nothing
     * matches, labels, list and adapter keep their previous values. type is saved because reset,
     * onShow and setHotTags rebuild with businessType.
     */
    public void initMoreData(String type) {
        daoUtilsStore = DaoUtilsStore.getInstance();
        daoUtils = daoUtilsStore.getCodeItemBeanCommonDaoUtils();
        this.businessType = type;
        if ("NEW_PROPERTY_TYPE".equals(houseType)) {
            //新房
            initMoreLabel(Constant.newHouseMoreLabel, Constant.newHouseMoreCode);
        } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
            //二手房
            initMoreLabel(Constant.secondHouseMoreLabel, Constant.secondHouseMoreCode);
        } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
            //租房
            initMoreLabel(Constant.rentHouseMoreLabel, Constant.rentHouseMoreCode);
        } else if ("STORE_SALES".equals(type)) {
            //买商铺
            initMoreLabel(Constant.buyShopMoreLabel, Constant.buyShopMoreCode);
        } else if ("rentShops".equals(type)) {
            //租商铺
            initMoreLabel(Constant.rentShopMoreLabel, Constant.rentShopMoreCode);
        } else if ("OFFICE_SALES".equals(type)) {
            //买写字楼
            initMoreLabel(Constant.buyOfficeMoreLabel, Constant.buyOfficeMoreCode);
        } else if ("rentOfficeBuilding".equals(type)) {
            //租写字楼
            initMoreLabel(Constant.rentOfficeMoreLabel, Constant.rentOfficeMoreCode);
        } else if ("buyBusinessDo".equals(type)) {
            //买商业不动产
            initMoreLabel(Constant.buyBusinessMoreLabel, Constant.buyBusinessMoreCode);
        } else if ("rentBusinessDo".equals(type)) {
            //租商业不动产
            initMoreLabel(Constant.rentBusinessMoreLabel, Constant.rentBusinessMoreCode);
        } else if ("NEW".equals(luxuryType)) {
            //豪宅新房
            initMoreLabel(Constant.newLuxuryMoreLabel, Constant.newLuxuryMoreCode);
        } else if ("SECOND".equals(luxuryType)) {
            //豪宅二手房
            initMoreLabel(Constant.secondLuxuryMoreLabel, Constant.secondLuxuryMoreCode);
        } else if ("TENT".equals(luxuryType)) {
            //豪宅租房
            initMoreLabel(Constant.rentLuxuryMoreLabel,Constant.rentLuxuryMoreCode);
        } else if ("buyNewBusinessDo".equals(type)) {
            //买新型研发
            initMoreLabel(Constant.buyNewBusinessMoreLabel,Constant.buyNewBusinessMoreCode);
        } else if ("rentNewBusinessDo".equals(type)) {
            //租新型研发
            initMoreLabel(Constant.rentNewBusinessMoreLabel,Constant.rentNewBusinessMoreCode);
        }
    }

    /**
     * The arrays are paired by index: moreCode needs at least as many entries as moreLabel, and
     * any extra codes are ignored.
     */
    private void initMoreLabel(String[] moreLabel, String[] moreCode) {
        labels = new ArrayList<>();
        for (int i = 0; i < moreLabel.length; i++) {
            NewMoreLabel label = new NewMoreLabel();
            label.setValue(moreLabel[i]);
            label.setCode(moreCode[i]);
            labels.add(label);
        }
        initData();
    }


    private void initData() {
        list = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            NewMoreLabel labelItem = labels.get(i);
            String code = labelItem.getCode();
            // One database query per group, returning every code row whose CodeType equals the
            // group's code. Each row becomes one TagsItem: its value goes into price and its code
            // type into priceType.
            codeItemBeanList = daoUtils.queryByQueryBuilder(CodeItemBeanDao.Properties.CodeType.eq(code));
            NewMoreLabelSecond secondItem = new NewMoreLabelSecond();
            ArrayList<TagsItem> lable = new ArrayList<>();
            for (int j = 0; j < codeItemBeanList.size(); j++) {
                TagsItem tagsItem = new TagsItem();
                tagsItem.setId(codeItemBeanList.get(j).getId());
                tagsItem.setPrice(codeItemBeanList.get(j).getCodeValue());
                tagsItem.setPriceType(codeItemBeanList.get(j).getCodeType());
                // When tags is null, the item keeps whatever select state TagsItem starts with.
                if (tags != null) {
                    if (tags.contains(codeItemBeanList.get(j).getCodeValue())) {
                        tagsItem.setSelect(true);
                    } else {
                        tagsItem.setSelect(false);
                    }
                }
                lable.add(tagsItem);
            }
            secondItem.setList(lable);
            // Each label gets exactly one child. setHotTags, onShow and callBackData rely on this
            // when they read getSubItems().get(0).
            labelItem.addSubItem(secondItem);
            list.add(labelItem);
        }
        initMoreList();
    }

    private void initMoreList() {
        adapter = new NewMoreAdapter(list);
        // Expanding every group shows the tag rows under each header without a tap.
        adapter.expandAll();
        if (rvMore != null) {
            // This layout manager wraps the list to the height of its rows, capped at half the
            // real screen height. For example, rows of 200, 400 and 500 px on a 2000 px screen add
            // up to 1100, which is cut to 1000. The width is the size given in widthSpec.
            // setMeasuredDimension runs on every pass of the loop, so the last pass sets the final
            // size.
            rvMore.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                    int width = 0;
                    int height = 0;
                    int count = state.getItemCount();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            View child = recycler.getViewForPosition(i);
                            if (child != null) {
                                measureChild(child, 0, 0);
                                int measureWidth = View.MeasureSpec.getSize(widthSpec);
                                int measuredHeight = child.getMeasuredHeight();
                                width = width <= measureWidth ? measureWidth : width;
                                height = height + measuredHeight;
                            }
                            if (height > getScreenHeight() * 1 / 2) {
                                height = getScreenHeight() * 1 / 2;
                            }
                            setMeasuredDimension(width, height);
                        }
                    } else {
                        // With no items, normal LinearLayoutManager measuring is used.
                        super.onMeasure(recycler, state, widthSpec, heightSpec);
                    }

                }
            });

            rvMore.setAdapter(adapter);
        }
    }

    /**
     * Applies an outside set of tag values to the current items. Each item is checked if the set
     * contains its value and unchecked otherwise. Two area labels are first rewritten into range
     * form, so "50m²以下" matches "0~50m²" and "144m²以上" matches "144~9999m²". The return value
     * comes from callBackData, which also refreshes selectList and isSelect.
     */
    public MoreCallBackData setHotTags(Set<String> messageList) {
        List<MultiItemEntity> datasList;
        if (adapter == null) {
            initMoreData(businessType);
            datasList = list;
        } else {
            datasList = adapter.getData();
        }
        for (int i = 0; i < datasList.size(); i++) {
            if (datasList.get(i) instanceof NewMoreLabel) {
                NewMoreLabel collection = (NewMoreLabel) datasList.get(i);
                NewMoreLabelSecond secondBean = collection.getSubItems().get(0);
                List<TagsItem> list = secondBean.getList();
                for (int j = 0; j < list.size(); j++) {
                    String str = list.get(j).getPrice();
                    if ("50m²以下".equals(str)) {
                        str = "0~50m²";
                    }
                    if ("144m²以上".equals(str)) {
                        str = "144~9999m²";
                    }
                    if (messageList.contains(str)) {
                        list.get(j).setSelect(true);
                    } else {
                        list.get(j).setSelect(false);
                    }
                }
            }
        }
        // Redraws the rows so the changed check states show.
        adapter.notifyDataSetChanged();
        return callBackData(datasList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // Clearing the shared tags set makes the rebuild below start with every item
                // unchecked. A fresh adapter over the rebuilt list is then attached.
                if (tags != null) {
                    tags.clear();
                }
                initMoreData(businessType);
                adapter = new NewMoreAdapter(list);
                adapter.expandAll();
                rvMore.setAdapter(adapter);
                break;
            case R.id.btn_determine:
                // Emptied so that callBackData rebuilds it from the items checked right now.
                selectList.clear();
                // onDetermineListener must have been set before the confirm button is tapped.
                onDetermineListener.onItemClick(callBackData(list));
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
        // doAttach runs before the base show logic, and the listener is told the panel is visible
        // along with the current filter state.
        doAttach();
        super.onShow();
        onViewStateListener.onViewIsShow(true, isSelect);
        // If an earlier confirm left values, checks are reset to exactly those values, which drops
        // ticks that were never confirmed. Otherwise the items are rebuilt from the database and
        // tags.
        if (selectList.size() != 0) {
            List<MultiItemEntity> datasList;
            if (adapter == null) {
                initMoreData(businessType);
                datasList = list;
            } else {
                datasList = adapter.getData();
            }
            for (int i = 0; i < datasList.size(); i++) {
                if (datasList.get(i) instanceof NewMoreLabel) {
                    NewMoreLabel collection = (NewMoreLabel) datasList.get(i);
                    NewMoreLabelSecond secondBean = collection.getSubItems().get(0);
                    List<TagsItem> list = secondBean.getList();
                    for (int j = 0; j < list.size(); j++) {
                        String str = list.get(j).getPrice();
                        // An exact match on the shown value. selectList holds getPrice() values,
                        // so no area rewrite is needed here, unlike in setHotTags.
                        if (selectList.contains(str)) {
                            list.get(j).setSelect(true);
                        } else {
                            list.get(j).setSelect(false);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            initMoreData(businessType);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Reports the panel as hidden, passing the isSelect value from the last callBackData.
        onViewStateListener.onViewIsShow(false, isSelect);
    }

    /**
     * 数据回调
     *
     * @param datasList
     * @return Bean
     */
    private MoreCallBackData callBackData(List<MultiItemEntity> datasList) {
        String strBuilding = "";
        String strArea = "";
        String strHouse = "";
        String strSale = "";
        String strOrientation = "";
        String strStandard = "";
        String strLayer = "";
        String strLift = "";
        String strDecoration = "";
        MoreCallBackData callBackData = new MoreCallBackData();
        // For each checked item, its value is added to selectList once and then appended to every
        // bucket whose keyword appears in its code type. Matching is by substring, so a code type
        // that contains several keywords fills each of those buckets.
        for (int i = 0; i < datasList.size(); i++) {
            if (datasList.get(i) instanceof NewMoreLabel) {
                NewMoreLabel collection = (NewMoreLabel) datasList.get(i);
                NewMoreLabelSecond secondBean = collection.getSubItems().get(0);
                List<TagsItem> list = secondBean.getList();
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).isSelect()) {

                        if (!selectList.contains(list.get(j).getPrice())) {
                            selectList.add(list.get(j).getPrice());
                        }

                        if (list.get(j).getPriceType().contains("PROPERTY_TYPE")) {
                            strBuilding += list.get(j).getPrice() + ",";
                        }
                        if (list.get(j).getPriceType().contains("AREA")) {
                            // Area labels are sent as ranges, so "50m²以下" becomes "0~50m²".
                            strArea += handleAreaData(list.get(j).getPrice()) + ",";
                        }
                        if (list.get(j).getPriceType().contains("TAGS")) {
                            strHouse += list.get(j).getPrice() + ",";
                        }
                        if (list.get(j).getPriceType().contains("ON_SALE")) {
                            strSale += list.get(j).getPrice() + ",";
                        }
                        if (list.get(j).getPriceType().contains("DIRECTION")) {
                            strOrientation += list.get(j).getPrice() + ",";
                        }
                        if (list.get(j).getPriceType().contains("AGE")) {
                            // Age labels are sent as numeric ranges, so "5年以内" becomes "0-5".
                            strStandard += handleAgeData(list.get(j).getPrice()) + ",";
                        } if (list.get(j).getPriceType().contains("FLOOR")) {
                            strLayer += list.get(j).getPrice() + ",";
                        }
                        if (list.get(j).getPriceType().contains("ELEVATOR")) {
                            strLift += list.get(j).getPrice() + ",";
                        }
                        if (list.get(j).getPriceType().contains("DECORATE") || list.get(j).getPriceType().contains("DECORATION")) {
                            strDecoration += list.get(j).getPrice() + ",";
                        }
                    } else {
                        // Unchecked values are dropped so selectList mirrors the current checks.
                        selectList.remove(list.get(j).getPrice());
                    }
                }
            }
        }
        // Removes the trailing comma left by the appends above.
        strBuilding = getStr(strBuilding);
        strArea = getStr(strArea);
        strHouse = getStr(strHouse);
        strSale = getStr(strSale);
        strOrientation = getStr(strOrientation);
        strStandard = getStr(strStandard);
        strLayer = getStr(strLayer);
        strLift = getStr(strLift);
        strDecoration = getStr(strDecoration);
        callBackData.setPROPERTY_TYPE(strBuilding);
        callBackData.setAREA(strArea);
        callBackData.setTAGS(strHouse);
        callBackData.setON_SALE(strSale);
        callBackData.setDIRECTION(strOrientation);
        callBackData.setAGE(strStandard);
        callBackData.setFLOOR(strLayer);
        callBackData.setELEVATOR(strLift);
        callBackData.setDECORATE(strDecoration);
        // All nine buckets are joined in a fixed order, which differs from the order of the
        // setters above. An empty bucket still adds its separator.
        allValue = callBackData.getPROPERTY_TYPE() + "," + callBackData.getAREA() + "," + callBackData.getTAGS() +
                "," + callBackData.getON_SALE() + "," + callBackData.getDECORATE() + "," + callBackData.getDIRECTION() +
                "," + callBackData.getELEVATOR() + "," + callBackData.getAGE() + "," + callBackData.getFLOOR();
        callBackData.setAllValue(allValue);
        List<String> allStr = new ArrayList<>();
        // The joined string is split back into pieces and the pieces listed in remove are dropped.
        // isSelect becomes true if any piece is left.
        allStr.addAll(Arrays.asList(callBackData.getAllValue().split(",")));
        String remove = "";
        allStr.removeAll(Arrays.asList(remove.split(",")));
        if (allStr.size() > 0) {
            isSelect = true;
        } else {
            isSelect = false;
        }
        return callBackData;
    }

    /**
     * 去除末尾逗号
     *
     * @param str
     * @return str
     */
    private String getStr(String str) {
        // Drops only the last character, for example "A,B," becomes "A,B"; an empty string is
        // returned unchanged.
        if (str.length() > 0) {
            return str.substring(0, str.length() - 1);
        } else {
            return str;
        }
    }

    /**
     * 处理面积数据
     *
     * @param areaData
     * @return areaStr
     */
    private String handleAreaData(String areaData) {
        String areaStr = "";
        // "50m²以下" is cut before "以", giving "0~50m²". "144m²以上" is cut before "m²", giving
        // "144~9999m²". Any other value, such as "90~144m²", passes through unchanged.
        if (areaData.contains("以下")) {
            int i = areaData.indexOf("以");
            areaStr = "0~" + areaData.substring(0, i);
        } else if (areaData.contains("以上")) {
            int i = areaData.indexOf("m²");
            areaStr = areaData.substring(0, i) + "~" + "9999" + "m²";
        } else {
            areaStr = areaData;
        }
        return areaStr;
    }

    /**
     * 处理楼龄数据
     *
     * @param ageData
     * @return ageStr
     */
    private String handleAgeData(String ageData) {
        String ageStr = "";
        // "5年以内" becomes "0-5" and "20年以上" becomes "20-9999". Any other value is cut at its first
        // "年", so "5-10年" becomes "5-10". Such a value must contain "年".
        if (ageData.contains("年以内")) {
            int i = ageData.indexOf("年");
            ageStr = "0-" + ageData.substring(0, i);
        } else if (ageData.contains("年以上")) {
            int i = ageData.indexOf("年");
            ageStr = ageData.substring(0, i) + "-" + "9999";
        } else {
            int i = ageData.indexOf("年");
            ageStr = ageData.substring(0, i);
        }
        return ageStr;
    }

    /**
     * 清空传递的数据
     */
    public void deleteSelectList() {
        // With selectList empty, the next onShow rebuilds the items from the database instead of
        // restoring earlier checks.
        if (selectList != null) {
            selectList.clear();
        }
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight() {
        Point outSize = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(outSize);
        int screenWidth = outSize.x;
        return outSize.y;
    }


    /**
     * Receives the MoreCallBackData built from the current checks when the confirm button is
     * tapped.
     */
    public interface OnDetermineListener {
        void onItemClick(MoreCallBackData messageList);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain rv_more, btn_reset and btn_determine, because initView looks
        // them up and sets their click listeners.
        return R.layout.layout_new_more_menu;
    }

    /**
     * isShow is true from onShow and false from onDismiss; isSelect tells whether any filter was
     * active at that moment.
     */
    public interface OnViewStateListener {
        void onViewIsShow(boolean isShow, boolean isSelect);
    }
}
