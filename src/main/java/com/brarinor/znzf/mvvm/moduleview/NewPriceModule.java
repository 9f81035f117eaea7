/*
 * Shows a drop-down price filter for property listings: the user picks price chips from a grid or
 * types a minimum and maximum, and confirming reports the chosen ranges to a listener. The chip
 * lists are built from code items stored in the local database, queried by a code type picked from
 * the house, business and luxury type strings. The priceType field selects which list is active,
 * and initData, reSet, setAdapterClick and the confirm branch of onClick all steer by it. On
 * confirm, the chosen chip indices and typed text are saved so that onShow can restore them when
 * the popup reopens. Chip taps clear the typed fields, and typing clears every chip flag, so the
 * two inputs replace each other.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.NewPriceAdapter;
import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.utils.ToastUtils;
import com.lxj.xpopup.impl.PartShadowPopupView;

import greendao.dao.CodeItemBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 新房二手房等价格数据选择筛选
 */
public class NewPriceModule extends PartShadowPopupView implements View.OnClickListener {

    /**
     * Used for resources, adapters and the input method service; closeKeyBord casts it to
     * Activity, so it must be one.
     */
    private Context context;
    private LinearLayout llTotalPrice;
    private TextView tvTotalPrice;
    private ImageView ivTotalPrice;
    private LinearLayout llUnitPrice;
    private TextView tvUnitPrice;
    private ImageView ivUnitPrice;
    private GridView gv;
    private EditText etMin, etMax;
    private Button btnReset, btnDetermine;
    private LinearLayout llTab;

    private NewPriceAdapter totalPriceAdapter;
    private NewPriceAdapter unitPriceAdapter;
    /**
     * Adapter for the single rent-style list (PRICE_TYPE); it is replaced with a new instance each
     * time initData loads that list.
     */
    private NewPriceAdapter priceAdapter;
    private List<TagsItem> totalPriceList = new ArrayList<>();
    private List<TagsItem> unitPriceList = new ArrayList<>();
    private List<TagsItem> priceList = new ArrayList<>();
    /**
     * Ranges built on confirm, each as "min-max" text, passed to OnDetermineListener; cleared at
     * the start of every confirm.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Display label built on confirm: chip labels joined by "|", or a text label built from the
     * typed range.
     */
    private String priceContent;
    private List<CodeItemBean> codeItemBeanList;
    private CommonDaoUtils<CodeItemBean> daoUtils;
    private DaoUtilsStore daoUtilsStore;
    private String houseType;
    private String businessType;
    /**
     * Active list: "TOTAL_PRICE_TYPE", "UNIT_PRICE_TYPE" or "PRICE_TYPE". It must be set before
     * initData runs, because initData uses it to pick which list to fill and which adapter to
     * build.
     */
    private String priceType;
    /**
     * True when the last confirm produced at least one range; reported through OnViewStateListener
     * on show and on dismiss.
     */
    private boolean isSelect;
    private String maxPrice, minPrice;
    /**
     * Chip indices, stored as strings, that were selected at the last confirm, one list per price
     * kind; onShow compares them with String.valueOf(i) to restore the flags.
     */
    private List<String> totalSelectedPosition = new ArrayList<>();
    private List<String> unitSelectedPosition = new ArrayList<>();
    private List<String> selectedPosition = new ArrayList<>();
    /**
     * Raw typed text from the last confirm, before any ×10000 scaling; onShow puts it back into
     * the fields. Confirming on one tab empties the other tab's pair.
     */
    private String totalMax, totalMin, unitMax, unitMin;
    private String luxuryType;

    /**
     * Only stores the inputs; the views and data load later in onCreate, once the popup layout
     * exists.
     */
    public NewPriceModule(Context context,String houseType,String businessType,String luxuryType) {
        super(context);
        this.context = context;
        this.houseType = houseType;
        this.businessType = businessType;
        this.luxuryType = luxuryType;
    }

    /**
     * The order matters: initPriceData queries through daoUtils and touches llTab and gv, so both
     * must be ready before it runs.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        daoUtilsStore = DaoUtilsStore.getInstance();
        daoUtils = daoUtilsStore.getCodeItemBeanCommonDaoUtils();
        initView();
        initPriceData(businessType);
    }

    /**
     * 查询价格数据
     */
    public void initPriceData(String type) {
        // Resets the confirm state, sets the grid layout, loads a rent-style list where one
        // applies, then tries the total-price list. Whichever list loads last stays bound to the
        // grid.
        isSelect = false;
        businessType = type;
        totalSelectedPosition.clear();
        unitSelectedPosition.clear();
        selectedPosition.clear();
        // Rent cases hide the total/unit tab row and use a 3-column grid; the sale cases show the
        // tabs with 4 columns.
        if ("RENT_PROPERTY_TYPE".equals(houseType)
                || "rentBusinessDo".equals(businessType)
                || "rentNewBusinessDo".equals(businessType)
                || "TENT".equals(luxuryType)) {
            llTab.setVisibility(View.GONE);
            gv.setNumColumns(3);
        } else {//新房二手房钱选择
            llTab.setVisibility(View.VISIBLE);
            gv.setNumColumns(4);
        }
        // The rent hints carry no "万", so confirm sends typed rent values unscaled.
        if ("RENT_PROPERTY_TYPE".equals(houseType)) {
            priceType = "PRICE_TYPE";
            initData(RENT_PRICE_TYPE_V4);
            etMin.setHint(context.getResources().getString(R.string.min_price) + "(元/月)");
            etMax.setHint(context.getResources().getString(R.string.max_price) + "(元/月)");
        } else if ("rentBusinessDo".equals(businessType)) {
            priceType = "PRICE_TYPE";
            initData(RENT_BUSINESS_PRICE_TYPE);
            etMin.setHint(context.getResources().getString(R.string.min_price) + "(元/月)");
            etMax.setHint(context.getResources().getString(R.string.max_price) + "(元/月)");
        } else if ("rentNewBusinessDo".equals(businessType)) {
            priceType = "PRICE_TYPE";
            initData(RENT_NEW_BUSINESS_PRICE_TYPE);
            etMin.setHint(context.getResources().getString(R.string.min_price) + "(元/月)");
            etMax.setHint(context.getResources().getString(R.string.max_price) + "(元/月)");
        } else if ("TENT".equals(luxuryType)) {
            priceType = "PRICE_TYPE";
            initData(RENT_HIGHEND_PRICE_TYPE);
            etMin.setHint(context.getResources().getString(R.string.min_price) + "(元/月)");
            etMax.setHint(context.getResources().getString(R.string.max_price) + "(元/月)");
        }
        // Always runs after the rent branch. If one of its cases also matches, its total list
        // replaces the rent list in the grid and priceType becomes TOTAL_PRICE_TYPE.
        initTotalPriceData(businessType);
    }

    /**
     * 总价
     */
    private void initTotalPriceData(String type) {//TOTAL_PRICE_TYPE
        // The first matching case wins. The houseType checks come before the business type and
        // luxuryType checks; when nothing matches, priceType and the grid stay as they were.
        if ("NEW_PROPERTY_TYPE".equals(houseType)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(NEW_TOTAL_PRICE_TYPE_V4);
            setTotalTabView();
        } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(SECOND_TOTAL_PRICE_TYPE_V4);
            setTotalTabView();
        } else if ("STORE_SALES".equals(type)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(SALE_STORE_TOTAL_PRICE_TYPE_V4);
            setTotalTabView();
        } else if ("OFFICE_SALES".equals(type)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(SALE_OFFICE_TOTAL_PRICE_TYPE);
            setTotalTabView();
        } else if ("buyBusinessDo".equals(type)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(SALE_BUSINESS_TOTAL_PRICE_TYPE);
            setTotalTabView();
        } else if ("NEW".equals(luxuryType)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(NEW_HIGHEND_TOTAL_PRICE_TYPE);
            setTotalTabView();
        } else if ("SECOND".equals(luxuryType)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(SECOND_HIGHEND_TOTAL_PRICE_TYPE);
            setTotalTabView();
        } else if ("rentShops".equals(type)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(RENT_STORE_TOTAL_PRICE_TYPE_V4);
            setTotalTabView();
        } else if ("rentOfficeBuilding".equals(type)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(RENT_OFFICE_TOTAL_PRICE_TYPE);
            setTotalTabView();
        } else if ("buyNewBusinessDo".equals(type)) {
            priceType = "TOTAL_PRICE_TYPE";
            initData(SALE_NEW_BUSINESS_TOTAL_PRICE);
            setTotalTabView();
        }
    }

    /**
     * 单价
     */
    private void initUnitPriceData(String type) {
        // Same order of cases as initTotalPriceData, but it loads the unit-price code type and
        // highlights the unit tab.
        isSelect = false;
        if ("NEW_PROPERTY_TYPE".equals(houseType)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(NEW_UNIT_PRICE_TYPE_V4);
            setUnitTabView();
        } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(SECOND_UNIT_PRICE_TYPE_V4);
            setUnitTabView();
        } else if ("STORE_SALES".equals(type)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(SALE_STORE_UNIT_PRICE_TYPE_V4);
            setUnitTabView();
        } else if ("OFFICE_SALES".equals(type)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(SALE_OFFICE_UNIT_PRICE_TYPE);
            setUnitTabView();
        } else if ("buyBusinessDo".equals(type)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(SALE_BUSINESS_UNIT_PRICE_TYPE);
            setUnitTabView();
        } else if ("NEW".equals(luxuryType)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(NEW_HIGHEND_UNIT_PRICE_TYPE);
            setUnitTabView();
        } else if ("SECOND".equals(luxuryType)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(SECOND_HIGHEND_UNIT_PRICE_TYPE);
            setUnitTabView();
        } else if ("rentShops".equals(type)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(RENT_STORE_UNIT_PRICE_TYPE_V4);
            setUnitTabView();
        } else if ("rentOfficeBuilding".equals(type)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(RENT_OFFICE_UNIT_PRICE_TYPE);
            setUnitTabView();
        } else if ("buyNewBusinessDo".equals(type)) {
            priceType = "UNIT_PRICE_TYPE";
            initData(SALE_NEW_BUSINESS_UNIT_PRICE);
            setUnitTabView();
        }
    }


    /**
     * 重置
     */
    private void reSet() {
        // Clears the flags only in the list of the active kind; the typed fields are cleared for
        // every kind.
        if ("TOTAL_PRICE_TYPE".equals(priceType)) {
            List<TagsItem> data = totalPriceAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(false);
            }
            totalPriceAdapter.notifyDataSetChanged();
        } else if ("UNIT_PRICE_TYPE".equals(priceType)) {
            List<TagsItem> data = unitPriceAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(false);
            }
            unitPriceAdapter.notifyDataSetChanged();
        } else if ("PRICE_TYPE".equals(priceType)) {
            // The rent-style list goes back to its default, with only the first item selected, as
            // initData set it.
            List<TagsItem> data = priceAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    data.get(i).setSelect(true);
                } else {
                    data.get(i).setSelect(false);
                }
            }
            priceAdapter.notifyDataSetChanged();
        }
        etMin.setText("");
        etMax.setText("");
    }

    /**
     * Replaces the active list with items built from every stored code item whose CodeType equals
     * type, then binds a new adapter to the grid. Example: with priceType "UNIT_PRICE_TYPE" and
     * type NEW_UNIT_PRICE_TYPE_V4, unitPriceList is refilled and unitPriceAdapter is rebuilt. An
     * empty query gives an empty list and an empty grid.
     */
    private void initData(String type) {
        if ("TOTAL_PRICE_TYPE".equals(priceType)) {
            totalPriceList.clear();
        } else if ("UNIT_PRICE_TYPE".equals(priceType)) {
            unitPriceList.clear();
        } else if ("PRICE_TYPE".equals(priceType)) {
            priceList.clear();
        }
        codeItemBeanList = daoUtils
                .queryByQueryBuilder(CodeItemBeanDao.Properties.CodeType.eq(type));
        for (int i = 0; i < codeItemBeanList.size(); i++) {
            TagsItem item = new TagsItem();
            item.setPrice(codeItemBeanList.get(i).getCodeValue());
            item.setMaxPrice(codeItemBeanList.get(i).getMaxValue());
            item.setMinPrice(codeItemBeanList.get(i).getMinValue());
            // An item's own price type comes from the code-type text ("UNIT", then "TOTAL",
            // otherwise PRICE_TYPE). The field priceType still decides which list receives it.
            if (codeItemBeanList.get(i).getCodeType().contains("UNIT")) {
                item.setPriceType("UNIT_PRICE_TYPE");
                item.setSelect(false);
            } else if (codeItemBeanList.get(i).getCodeType().contains("TOTAL")) {
                item.setPriceType("TOTAL_PRICE_TYPE");
                item.setSelect(false);
            } else {
                item.setPriceType("PRICE_TYPE");
                // Only rent-style items start with a default selection: the item at index 0.
                if (i == 0) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
            }

            if ("TOTAL_PRICE_TYPE".equals(priceType)) {
                totalPriceList.add(item);
            } else if ("UNIT_PRICE_TYPE".equals(priceType)) {
                unitPriceList.add(item);
            } else if ("PRICE_TYPE".equals(priceType)) {
                priceList.add(item);
            }
        }
        // Each of the three branches builds its adapter the same way; every tap routes to
        // setAdapterClick, which reads priceType at tap time.
        if ("TOTAL_PRICE_TYPE".equals(priceType)) {
            totalPriceAdapter = new NewPriceAdapter(context, R.layout.item_new_price, totalPriceList);
            totalPriceAdapter.setReSetClick(true);
            totalPriceAdapter.setData(totalPriceList);
            gv.setAdapter(totalPriceAdapter);
            totalPriceAdapter.setItemClick(new NewPriceAdapter.itemClick() {
                @Override
                public void OnClick(int position) {
                    setAdapterClick(position);
                }
            });
        } else if ("UNIT_PRICE_TYPE".equals(priceType)) {
            unitPriceAdapter = new NewPriceAdapter(context, R.layout.item_new_price, unitPriceList);
            unitPriceAdapter.setReSetClick(true);
            unitPriceAdapter.setData(unitPriceList);
            gv.setAdapter(unitPriceAdapter);
            unitPriceAdapter.setItemClick(new NewPriceAdapter.itemClick() {
                @Override
                public void OnClick(int position) {
                    setAdapterClick(position);
                }
            });
        } else if ("PRICE_TYPE".equals(priceType)) {
            priceAdapter = new NewPriceAdapter(context, R.layout.item_new_price, priceList);
            priceAdapter.setReSetClick(true);
            priceAdapter.setData(priceList);
            gv.setAdapter(priceAdapter);
            priceAdapter.setItemClick(new NewPriceAdapter.itemClick() {
                @Override
                public void OnClick(int position) {
                    setAdapterClick(position);
                }
            });
        }
    }

    /**
     * May run more than once, because onShow calls it again to rebuild the total list from
     * scratch.
     */
    private void initView() {
        llTotalPrice = findViewById(R.id.ll_total_price);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        ivTotalPrice = findViewById(R.id.iv_total_price);
        llTotalPrice.setOnClickListener(this);

        llUnitPrice = findViewById(R.id.ll_unit_price);
        tvUnitPrice = findViewById(R.id.tv_unit_price);
        ivUnitPrice = findViewById(R.id.iv_unit_price);
        llUnitPrice.setOnClickListener(this);

        llTab = findViewById(R.id.ll_tab);
        gv = findViewById(R.id.gv);

        etMin = findViewById(R.id.et_min);
        etMax = findViewById(R.id.et_max);

        btnReset = findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(this);
        btnDetermine = findViewById(R.id.btn_determine);
        btnDetermine.setOnClickListener(this);

        // A transparent selector hides the grid's own press highlight.
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Removing before adding keeps one watcher per field when initView runs again; otherwise
        // each typed character would fire it twice.
        etMin.removeTextChangedListener(textWatcher);
        etMax.removeTextChangedListener(textWatcher);
        etMin.addTextChangedListener(textWatcher);
        etMax.addTextChangedListener(textWatcher);
    }

    /**
     * The tab rows reload their list, the reset button clears the active list and the fields, and
     * the confirm button builds the result and notifies the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The fields are emptied before the switch, since a typed range belongs to the
            // previous tab's unit.
            case R.id.ll_total_price:
                priceType = "TOTAL_PRICE_TYPE";
                etMin.setText("");
                etMax.setText("");
                initTotalPriceData(businessType);
                break;
            case R.id.ll_unit_price:
                priceType = "UNIT_PRICE_TYPE";
                etMin.setText("");
                etMax.setText("");
                initUnitPriceData(businessType);
                break;
            case R.id.btn_reset:
                reSet();
                break;
            case R.id.btn_determine:
                closeKeyBord();
                // The index lists are rebuilt from the current flags below, so only the active
                // kind keeps saved indices.
                totalSelectedPosition.clear();
                unitSelectedPosition.clear();
                selectedPosition.clear();
                String min = etMin.getText().toString();
                String max = etMax.getText().toString();

                // The min/max check uses the numbers exactly as typed, before any scaling below.
                // Both fields share one unit, so the order is still valid. Text that is not a
                // number, such as a lone ".", is refused with a toast.
                try {
                    if (!TextUtils.isEmpty(min)) Double.parseDouble(min);
                    if (!TextUtils.isEmpty(max)) Double.parseDouble(max);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入正确的价格");
                    return;
                }
                // Example: min "300" and max "200" stops with a toast; equal values pass.
                if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                    Double min1 = Double.valueOf(min);
                    Double max1 = Double.valueOf(max);
                    if (min1 > max1) {
                        ToastUtils.showShort("最高价必须大于等于最低价");//最高价不能小于最低价
                        return;
                    }
                }

                // A hint containing "万" means the field is in units of ten thousand. Example:
                // "150" becomes "1500000.0". The range text then holds the scaled value, while the
                // labels and the saved fields keep the typed text.
                if (etMin.getHint().toString().contains("万") && !TextUtils.isEmpty(min)) {
                    Double aDouble = Double.valueOf(Double.parseDouble(min));
                    min = String.valueOf(aDouble * 10000);
                }

                if (etMax.getHint().toString().contains("万") && !TextUtils.isEmpty(max)) {
                    Double aDouble = Double.valueOf(Double.parseDouble(max));
                    max = String.valueOf(aDouble * 10000);
                }

                // For each selected chip its index is saved, and, unless handleData returns an
                // empty string, its range and its label followed by "|" are added.
                selectList.clear();
                priceContent = "";
                if ("TOTAL_PRICE_TYPE".equals(priceType)) {
                    // The typed text is saved unscaled for the total tab, and the unit pair is
                    // cleared, so onShow restores only this tab's range.
                    totalMax = etMax.getText().toString();
                    totalMin = etMin.getText().toString();
                    unitMax = "";
                    unitMin = "";
                    for (int i = 0; i < totalPriceList.size(); i++) {
                        if (totalPriceList.get(i).isSelect()) {
                            totalSelectedPosition.add(String.valueOf(i));
                            if (!TextUtils.isEmpty(handleData(totalPriceList.get(i)))) {
                                selectList.add(handleData(totalPriceList.get(i)));
                                priceContent = priceContent + totalPriceList.get(i).getPrice() + "|";
                            }
                        }
                    }
                } else if ("UNIT_PRICE_TYPE".equals(priceType)) {
                    totalMax = "";
                    totalMin = "";
                    unitMax = etMax.getText().toString();
                    unitMin = etMin.getText().toString();
                    for (int i = 0; i < unitPriceList.size(); i++) {
                        if (unitPriceList.get(i).isSelect()) {
                            unitSelectedPosition.add(String.valueOf(i));
                            if (!TextUtils.isEmpty(handleData(unitPriceList.get(i)))) {
                                selectList.add(handleData(unitPriceList.get(i)));
                                priceContent = priceContent + unitPriceList.get(i).getPrice() + "|";
                            }
                        }
                    }
                } else if ("PRICE_TYPE".equals(priceType)) {
                    // The rent-style branch keeps its own pair of fields and leaves the total and
                    // unit pairs as they are.
                    maxPrice = etMax.getText().toString();
                    minPrice = etMin.getText().toString();
                    for (int i = 0; i < priceList.size(); i++) {
                        if (priceList.get(i).isSelect()) {
                            selectedPosition.add(String.valueOf(i));
                            if (!TextUtils.isEmpty(handleData(priceList.get(i)))) {
                                selectList.add(handleData(priceList.get(i)));
                                priceContent = priceContent + priceList.get(i).getPrice() + "|";
                            }
                        }
                    }
                }

                // Only etMax's hint decides the unit suffix of the label.
                String unitLabel = etMax.getHint().toString().contains("万") ? "万" : "";
                // A typed range is appended after any chip ranges, and priceContent is replaced by
                // a text label. Example: hint "(万/套)", min empty, max "300" gives range
                // "0-3000000.0" and label "300万以下".
                if (TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                    selectList.add("0-" + max);
                    priceContent = etMax.getText().toString() + unitLabel + "以下";
                    //最低价为空 priceContent = max

                    onDetermineListener.onItemClick(selectList, priceType, priceContent);
                } else if (!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                    // With no maximum, a large fixed number serves as the upper end. Example: min
                    // "50" in 万 gives "500000.0-999999999999999" and the label "50万以上".
                    selectList.add(min + "-999999999999999");
                    //最高价为空 priceContent = min
                    priceContent = etMin.getText().toString() + unitLabel + "以上";
                    onDetermineListener.onItemClick(selectList, priceType, priceContent);
                } else if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                    // Example: "100" and "200" under a "万" hint give range "1000000.0-2000000.0"
                    // and label "100-200万".
                    selectList.add(min + "-" + max);
                    //最低价最高价都不为空 priceContent = minPrice-maxPrice
                    priceContent = etMin.getText().toString() + "-" + etMax.getText().toString() + unitLabel;
                    onDetermineListener.onItemClick(selectList, priceType, priceContent);
                } else {
                    //最低价最高价都为空 使用priceContent$selectList
                    if (selectList != null) {
                        // Drops the trailing "|". Example: "A|B|" becomes "A|B". When no chip
                        // added a label, the label stays empty.
                        if (!TextUtils.isEmpty(priceContent))
                            priceContent = priceContent.substring(0, priceContent.length() - 1);
                        onDetermineListener.onItemClick(selectList, priceType, priceContent);
                    }
                }
                // isSelect records whether anything was chosen, including a typed range, for the
                // next show and dismiss callbacks.
                if (selectList.size() != 0) {
                    isSelect = true;
                } else
                    isSelect = false;
                break;
            default:
                break;
        }
    }

    /**
     * Confirm calls it without a null check, so it must be set before the user can confirm.
     */
    private OnDetermineListener onDetermineListener;

    /**
     * Receives the "min-max" ranges, the active price kind and the label to display.
     */
    public interface OnDetermineListener {
        void onItemClick(List<String> selectList, String priceType, String priceContent);
    }

    public void setOnDetermineListener(OnDetermineListener onDetermineListener) {
        this.onDetermineListener = onDetermineListener;
    }

    /**
     * onShow and onDismiss call it without a null check, so it must be set before the popup is
     * shown.
     */
    private OnViewStateListener onViewStateListener;

    /**
     * b is true on show and false on dismiss; isSelect is the value from the last confirm.
     */
    public interface OnViewStateListener {
        void onViewIsShow(boolean b, boolean isSelect);
    }

    public void onViewState(OnViewStateListener onViewStateListener) {
        this.onViewStateListener = onViewStateListener;
    }

    /**
     * Any non-empty text in either field clears the chip flags in every adapter built so far.
     * Empty text, such as the setText("") calls elsewhere, leaves the chips alone.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check is on emptiness only, so a single character typed or restored by onShow is
            // enough to clear the chips.
            if (!TextUtils.isEmpty(s.toString())) {
                if (totalPriceAdapter != null) {
                    List<TagsItem> data = totalPriceAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    totalPriceAdapter.notifyDataSetChanged();
                }
                if (unitPriceAdapter != null) {
                    List<TagsItem> data = unitPriceAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    unitPriceAdapter.notifyDataSetChanged();
                }
                if (priceAdapter != null) {
                    List<TagsItem> data = priceAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    priceAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void closeKeyBord() {
        // Hides the keyboard using the Activity window's token before confirm, so the context must
        // be an Activity.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * The popup inflates this layout before onCreate, and initView reads its views.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_new_price_menu;
    }

    /**
     * Restores the state from the last confirm in priority order: saved total chips, saved unit
     * chips, saved rent chips, a fresh total list when nothing was chosen, then a saved typed
     * range.
     */
    @Override
    protected void onShow() {
        // doAttach runs before super.onShow and the state callback.
        doAttach();
        super.onShow();
        onViewStateListener.onViewIsShow(true, isSelect);
        //没有选项 或者选项为不限 然后解决切换显示问题
        if (totalPriceAdapter != null && totalSelectedPosition.size() != 0) {
            // Saved indices reapply the flags on the existing adapter without a new database
            // query; the fields are then cleared, since a chip choice and a typed range replace
            // each other.
            for (int i = 0; i < totalPriceAdapter.getData().size(); i++) {
                if (totalSelectedPosition.contains(String.valueOf(i))) {
                    totalPriceAdapter.getData().get(i).setSelect(true);
                } else {
                    totalPriceAdapter.getData().get(i).setSelect(false);
                }
            }
            setTotalTabView();
            if (totalPriceList.size() != 0)
                gv.setAdapter(totalPriceAdapter);
            etMax.setText("");
            etMin.setText("");
        } else if (unitPriceAdapter != null && unitSelectedPosition.size() != 0) {
            // Same restoration for the unit list, taken only when no total chips were saved.
            for (int i = 0; i < unitPriceAdapter.getData().size(); i++) {
                if (unitSelectedPosition.contains(String.valueOf(i))) {
                    unitPriceAdapter.getData().get(i).setSelect(true);
                } else {
                    unitPriceAdapter.getData().get(i).setSelect(false);
                }
            }
            setUnitTabView();
            if (unitPriceList.size() != 0)
                gv.setAdapter(unitPriceAdapter);
            etMax.setText("");
            etMin.setText("");
        } else if (priceAdapter != null && selectedPosition.size() != 0) {
            // The rent-style list has no tabs, so no tab view is updated here.
            for (int i = 0; i < priceAdapter.getData().size(); i++) {
                if (selectedPosition.contains(String.valueOf(i))) {
                    priceAdapter.getData().get(i).setSelect(true);
                } else {
                    priceAdapter.getData().get(i).setSelect(false);
                }
            }
            if (priceList.size() != 0)
                gv.setAdapter(priceAdapter);
            etMax.setText("");
            etMin.setText("");
        } else if (totalSelectedPosition.size() == 0 && unitSelectedPosition.size() == 0
                && TextUtils.isEmpty(totalMax)
                && TextUtils.isEmpty(totalMin)
                && TextUtils.isEmpty(unitMax)
                && TextUtils.isEmpty(unitMin)
                && !"PRICE_TYPE".equals(priceType)) {
            //没有选择或者切换了上次选择
            initView();
            // With nothing saved on a tabbed popup, the grid falls back to a freshly loaded total
            // list with no selections.
            initTotalPriceData(businessType);
            etMax.setText("");
            etMin.setText("");
        } else if (TextUtils.isEmpty(totalMax)
                && TextUtils.isEmpty(totalMin)) {
            // When neither the total nor the unit pair holds text, the rent-style pair is
            // restored; null values put empty text in the fields.
            if (TextUtils.isEmpty(unitMax)
                    && TextUtils.isEmpty(unitMin)) {
                // The restored text fires the watcher, which clears any chip flags so that only
                // the range shows as chosen.
                etMax.setText(maxPrice);
                etMin.setText(minPrice);
            } else {
                // The unit list is reloaded first so that its tab and its hint, which may contain
                // "万", match the restored unit text.
                initUnitPriceData(businessType);
                etMax.setText(unitMax);
                etMin.setText(unitMin);
            }

        } else {
            // When the total pair holds text, the total tab and its hint come back with the typed
            // range.
            initTotalPriceData(businessType);
            etMax.setText(totalMax);
            etMin.setText(totalMin);
        }
        // Places the cursor after any restored text.
        etMax.setSelection(etMax.getText().length());
        etMin.setSelection(etMin.getText().length());
        // The fields were disabled by onDismiss; here they are enabled again for the open popup.
        etMax.setEnabled(true);
        etMin.setEnabled(true);
    }

    /**
     * Reports the hide and disables both fields until the next onShow.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        onViewStateListener.onViewIsShow(false, isSelect);
        etMax.setEnabled(false);
        etMin.setEnabled(false);
    }

    /**
     * Updates the tapped chip in the active list, then empties the fields so that a chip choice
     * replaces any typed range. The empty text does not trigger the watcher's clearing.
     */
    private void setAdapterClick(int position) {
        if ("PRICE_TYPE".equals(priceType)) {
            // Index 0 is exclusive: tapping it selects only it. Tapping any other index toggles
            // that item and clears index 0. Example: tap 2, then 3, gives {2, 3}; tap 0 gives {0}.
            if (position == 0) {
                priceList.get(0).setSelect(true);//取第一个
                for (int i = 1; i < priceList.size(); i++) {
                    priceList.get(i).setSelect(false);//除第一个外其余全部取消选中
                }
            } else {
                priceList.get(0).setSelect(false);
                if (priceList.get(position).isSelect()) {
                    priceList.get(position).setSelect(false);
                } else {
                    priceList.get(position).setSelect(true);
                }
            }
            priceAdapter.setData(priceList);
        } else if ("TOTAL_PRICE_TYPE".equals(priceType)) {
            // Rent shop and rent office totals use the same rule as the rent-style list, where
            // index 0 excludes the others.
            if ("rentOfficeBuilding".equals(businessType)
                    || "rentShops".equals(businessType)) {
                if (position == 0) {
                    totalPriceList.get(0).setSelect(true);//取第一个
                    for (int i = 1; i < totalPriceList.size(); i++) {
                        totalPriceList.get(i).setSelect(false);//除第一个外其余全部取消选中
                    }
                } else {
                    totalPriceList.get(0).setSelect(false);
                    if (totalPriceList.get(position).isSelect()) {
                        totalPriceList.get(position).setSelect(false);
                    } else {
                        totalPriceList.get(position).setSelect(true);
                    }
                }

                totalPriceAdapter.setData(totalPriceList);
            } else {
                // A plain toggle that allows any number of chips; the unit list's flags are
                // cleared, so only one kind holds a chip choice.
                if (totalPriceList.get(position).isSelect()) {
                    totalPriceList.get(position).setSelect(false);
                } else {
                    totalPriceList.get(position).setSelect(true);
                }
                totalPriceAdapter.setData(totalPriceList);
                // This clears flags on the inactive list without refreshing its adapter; onShow
                // and initData reset the grid later.
                for (int i = 0; i < unitPriceList.size(); i++) {
                    unitPriceList.get(i).setSelect(false);
                }
            }
        } else if ("UNIT_PRICE_TYPE".equals(priceType)) {
            if ("rentOfficeBuilding".equals(businessType)
                    || "rentShops".equals(businessType)) {
                if (position == 0) {
                    unitPriceList.get(0).setSelect(true);//取第一个
                    for (int i = 1; i < unitPriceList.size(); i++) {
                        unitPriceList.get(i).setSelect(false);//除第一个外其余全部取消选中
                    }
                } else {
                    unitPriceList.get(0).setSelect(false);
                    if (unitPriceList.get(position).isSelect()) {
                        unitPriceList.get(position).setSelect(false);
                    } else {
                        unitPriceList.get(position).setSelect(true);
                    }
                }

                unitPriceAdapter.setData(unitPriceList);
            } else {
                if (unitPriceList.get(position).isSelect()) {
                    unitPriceList.get(position).setSelect(false);
                } else {
                    unitPriceList.get(position).setSelect(true);
                }
                unitPriceAdapter.setData(unitPriceList);
                // The same cross-clearing in the other direction: a unit tap drops all total chip
                // flags.
                for (int i = 0; i < totalPriceList.size(); i++) {
                    totalPriceList.get(i).setSelect(false);
                }
            }
        }
        etMin.setText("");
        etMax.setText("");
    }

    /**
     * Highlights the total tab with dark text, the larger size and a visible indicator, and dims
     * the unit tab. It also sets the field hints that confirm checks for "万".
     */
    private void setTotalTabView() {
        tvTotalPrice.setTextColor(context.getResources().getColor(R.color.black22));
        tvTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_16));
        ivTotalPrice.setVisibility(View.VISIBLE);
        tvUnitPrice.setTextColor(context.getResources().getColor(R.color.aaaaaa));
        ivUnitPrice.setVisibility(View.INVISIBLE);
        tvUnitPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_14));
        // Rent shops and offices get "万/月" hints, so confirm multiplies the typed totals by 10000;
        // the tab labels are set to the monthly texts.
        if ("rentShops".equals(businessType)
                || "rentOfficeBuilding".equals(businessType)) {
            etMin.setHint(context.getResources().getString(R.string.min_price) + "(万/月)");
            etMax.setHint(context.getResources().getString(R.string.max_price) + "(万/月)");
            tvTotalPrice.setText("月总价(元/月)");
            tvUnitPrice.setText("月单价(元/m²·月)");
        } else {
            etMin.setHint(context.getResources().getString(R.string.min_total_price) + "(万/套)");
            etMax.setHint(context.getResources().getString(R.string.max_total_price) + "(万/套)");
            tvTotalPrice.setText(getResources().getString(R.string.total_price));
            tvUnitPrice.setText(getResources().getString(R.string.unit_price));
        }
    }

    /**
     * Mirror of setTotalTabView, with the unit tab highlighted.
     */
    private void setUnitTabView() {
        tvTotalPrice.setTextColor(context.getResources().getColor(R.color.aaaaaa));
        ivTotalPrice.setVisibility(View.INVISIBLE);
        tvTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_14));
        tvUnitPrice.setTextColor(context.getResources().getColor(R.color.black22));
        ivUnitPrice.setVisibility(View.VISIBLE);
        tvUnitPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_16));
        // Rent unit hints carry no "万", so typed unit rents are sent unscaled; the sale unit hints
        // use "万/㎡" and are scaled.
        if ("rentShops".equals(businessType)
                || "rentOfficeBuilding".equals(businessType)) {
            etMin.setHint(context.getResources().getString(R.string.min_price) + "(元/m²·月)");
            etMax.setHint(context.getResources().getString(R.string.max_price) + "(元/m²·月)");
            tvTotalPrice.setText("月总价(元/月)");
            tvUnitPrice.setText("月单价(元/m²·月)");
        } else {
            etMin.setHint(context.getResources().getString(R.string.min_unit_price) + "(万/㎡)");
            etMax.setHint(context.getResources().getString(R.string.max_unit_price) + "(万/㎡)");
            tvTotalPrice.setText(getResources().getString(R.string.total_price));
            tvUnitPrice.setText(getResources().getString(R.string.unit_price));
        }
    }

    /**
     * 处理数据，"不限"返回空串，否则返回 最低价-最高价
     */
    private String handleData(TagsItem tagsItem) {
        // Example: a chip labelled "不限" gives "", so confirm adds neither its range nor its label;
        // a chip with min 100 and max 200 gives "100-200".
        if (tagsItem.getPrice().contains("不限")) {
            return "";
        }
        return tagsItem.getMinPrice() + "-" + tagsItem.getMaxPrice();
    }

    /**
     * Clears the saved chip indices, so the next onShow does not restore chips from the last
     * confirm. The saved typed text is kept.
     */
    public void deleteSelectList() {
        if (totalSelectedPosition != null)
            totalSelectedPosition.clear();
        if (unitSelectedPosition != null)
            unitSelectedPosition.clear();
        if (selectedPosition != null)
            selectedPosition.clear();
    }

    /**
     * Code-type keys that initData matches against the stored CodeType column. A key containing
     * "UNIT" or "TOTAL" decides the price type of its items.
     */
    private final String NEW_TOTAL_PRICE_TYPE_V4 = "NEW_TOTAL_PRICE_TYPE_V4";//新房
    private final String NEW_UNIT_PRICE_TYPE_V4 = "NEW_UNIT_PRICE_TYPE_V4";//新房
    private final String SECOND_TOTAL_PRICE_TYPE_V4 = "SECOND_TOTAL_PRICE_TYPE_V4";//二手房
    private final String SECOND_UNIT_PRICE_TYPE_V4 = "SECOND_UNIT_PRICE_TYPE_V4";//二手房

    private final String RENT_PRICE_TYPE_V4 = "RENT_PRICE_TYPE_V4";//租赁
    private final String SALE_STORE_TOTAL_PRICE_TYPE_V4 = "SALE_STORE_TOTAL_PRICE_TYPE_V4";//商铺出售总价
    private final String SALE_STORE_UNIT_PRICE_TYPE_V4 = "SALE_STORE_UNIT_PRICE_TYPE_V4";//商铺出售单价
    private final String RENT_STORE_TOTAL_PRICE_TYPE_V4 = "RENT_STORE_TOTAL_PRICE_TYPE_V4";//商铺出租总价
    private final String RENT_STORE_UNIT_PRICE_TYPE_V4 = "RENT_STORE_UNIT_PRICE_TYPE_V4";//商铺出租单价
    private final String SALE_OFFICE_TOTAL_PRICE_TYPE = "SALE_OFFICE_TOTAL_PRICE_TYPE";//写字楼出售总价
    private final String SALE_OFFICE_UNIT_PRICE_TYPE = "SALE_OFFICE_UNIT_PRICE_TYPE";//写字楼出售单价
    private final String RENT_OFFICE_TOTAL_PRICE_TYPE = "RENT_OFFICE_TOTAL_PRICE_TYPE";//写字楼出租总价
    private final String RENT_OFFICE_UNIT_PRICE_TYPE = "RENT_OFFICE_UNIT_PRICE_TYPE";//写字楼出租单价
    private final String SALE_BUSINESS_TOTAL_PRICE_TYPE = "SALE_BUSINESS_TOTAL_PRICE_TYPE";//二手商业出售总价
    private final String SALE_BUSINESS_UNIT_PRICE_TYPE = "SALE_BUSINESS_UNIT_PRICE_TYPE";//二手商业出售单价
    private final String RENT_BUSINESS_PRICE_TYPE = "RENT_BUSINESS_PRICE_TYPE";//二手商业出租价

    private final String NEW_HIGHEND_TOTAL_PRICE_TYPE = "NEW_HIGHEND_TOTAL_PRICE_TYPE";//高端项目新房总价
    private final String NEW_HIGHEND_UNIT_PRICE_TYPE = "NEW_HIGHEND_UNIT_PRICE_TYPE";//高端项目新房单价
    private final String SECOND_HIGHEND_TOTAL_PRICE_TYPE = "SECOND_HIGHEND_TOTAL_PRICE";//高端项目二手房总价
    private final String SECOND_HIGHEND_UNIT_PRICE_TYPE = "SECOND_HIGHEND_UNIT_PRICE_TYPE";//高端项目二手房单价
    private final String RENT_HIGHEND_PRICE_TYPE = "RENT_HIGHEND_PRICE_TYPE";//高端项目租赁

    private final String SALE_NEW_BUSINESS_TOTAL_PRICE = "SALE_NEW_BUSINESS_TOTAL_PRICE";//新商业转让总价
    private final String SALE_NEW_BUSINESS_UNIT_PRICE = "SALE_NEW_BUSINESS_UNIT_PRICE";//新商业转让单价
    private final String RENT_NEW_BUSINESS_PRICE_TYPE = "RENT_NEW_BUSINESS_PRICE_TYPE";//新商业租赁
}
