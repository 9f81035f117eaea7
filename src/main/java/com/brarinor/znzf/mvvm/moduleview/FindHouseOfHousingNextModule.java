/*
 * Drives the second step of a rent or buy request form around one shared UserSubscribeBean.
 * getConvertView inflates the layout, then setData turns the bean's comma-joined selections into
 * four TagsItem lists, and initView binds those lists to grids, prefills the text fields and
 * decides which sections show. Grid taps and the area text watcher write into the bean at once,
 * and the location row opens a bottom popup that overwrites the bean's area, plate, metro and
 * station fields. The done button checks the square-meter range, gathers selections again from the
 * visible sections and hands the same bean to OnNextListener.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.adapter.NewPriceAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.view.widget.BottomSelectAreaPopupWindow;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 求租求购二级页面
 */
public class FindHouseOfHousingNextModule implements View.OnClickListener {
    private Context context;
    private View convertView;
    private TextView tvLocation;
    private EditText edMinA;
    private EditText edMaxA;
    private GridView gvArea;
    private CheckBox cbAssociatedClues; //推荐关联线索
    /**
     * Area chips; each item's select flag mirrors membership of its key in the bean's squareList,
     * and the adapter reads this same list instance.
     */
    private List<TagsItem> areaList = new ArrayList<>();
    private GridView gvDirection;
    private List<TagsItem> directionList = new ArrayList<>();
    private LinearLayout llOther;
    private EditText edOther;
    private TextView tvBuy;
    private List<TagsItem> floorList = new ArrayList<>();
    private GridView gvFloor;
    private LinearLayout llFloorDirection;
    private List<TagsItem> purposeList = new ArrayList<>();
    private GridView gvPurpose;
    private TextView tvPurpose;
    private LinearLayout llPurpose;
    /**
     * Receives the bean when done is pressed; if it is null, the done button does nothing at all,
     * not even validation.
     */
    private OnNextListener onNextListener;
    /**
     * Edited in place by every handler here; the caller's object is the one passed back through
     * OnNextListener.
     */
    private UserSubscribeBean userSubscribeBean;

    /**
     * Only stores references; no views exist until getConvertView runs.
     */
    public FindHouseOfHousingNextModule(Context context, UserSubscribeBean userSubscribeBean, OnNextListener onNextListener) {
        this.context = context;
        this.userSubscribeBean = userSubscribeBean;
        this.onNextListener = onNextListener;
    }

    /**
     * Each call inflates a fresh view and rebuilds the lists from the bean. setData must come
     * before initView because the adapters are built over the already filled lists. Inflating with
     * a null parent drops the root layout parameters.
     */
    public View getConvertView() {
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_find_house_second, null);
        setData();
        initView();
        return convertView;
    }

    private void initView() {
        tvLocation = convertView.findViewById(R.id.tv_location);
        edMinA = convertView.findViewById(R.id.ed_min_a);
        edMaxA = convertView.findViewById(R.id.ed_max_a);
        llFloorDirection = convertView.findViewById(R.id.ll_floor_direction);
        cbAssociatedClues = convertView.findViewById(R.id.cb_associated_clues);
        llOther = convertView.findViewById(R.id.ll_other);
        edOther = convertView.findViewById(R.id.ed_other);
        llPurpose = convertView.findViewById(R.id.ll_purpose);
        tvPurpose = convertView.findViewById(R.id.tv_purpose);
        tvBuy = convertView.findViewById(R.id.tv_buy);
        convertView.findViewById(R.id.rl_select_area).setOnClickListener(this);
        convertView.findViewById(R.id.btn_done).setOnClickListener(this);
        StringBuilder builder = new StringBuilder();
        // Names are joined with no separator, so area "A" with plate "B" shows "AB"; if all four
        // are null or empty the row shows "不限".
        builder.append(userSubscribeBean.getAreaName() == null ? "" : userSubscribeBean.getAreaName());
        builder.append(userSubscribeBean.getPlateNames() == null ? "" : userSubscribeBean.getPlateNames());
        builder.append(userSubscribeBean.getMetroNames() == null ? "" : userSubscribeBean.getMetroNames());
        builder.append(userSubscribeBean.getStationNames() == null ? "" : userSubscribeBean.getStationNames());
        tvLocation.setText(builder.toString().isEmpty() ? "不限" : builder.toString());

        //选择面积
        gvArea = convertView.findViewById(R.id.gv_area);
        // The adapter shares areaList by reference, so toggling an item and then calling setData
        // with the same list is enough to redraw it.
        NewPriceAdapter areaAdapter = new NewPriceAdapter(context, R.layout.item_new_price, areaList);
        gvArea.setAdapter(areaAdapter);
        // A transparent selector hides the grid's own press highlight; selection is drawn by the
        // adapter from the select flag.
        gvArea.setSelector(new ColorDrawable(0));
        gvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                areaList.get(position).setSelect(!areaList.get(position).isSelect());
                areaAdapter.setData(areaList);
                // Keys are joined in list order, not tap order: tapping "70~90" then "50~70"
                // stores "50~70,70~90", and deselecting all stores "".
                StringBuilder builder1 = new StringBuilder();
                for (int i = 0; i < areaList.size(); i++) {
                    if (areaList.get(i).isSelect()) {
                        if (builder1.length() > 0) {
                            builder1.append(",");
                        }
                        builder1.append(areaList.get(i).getKey());
                    }
                }
                // Picking a chip empties both manual fields. That fires the text watcher with
                // empty text, which leaves the chips alone because it only acts on non-empty text.
                if (builder1.length() > 0) {
                    edMinA.setText("");
                    edMaxA.setText("");
                }
                userSubscribeBean.setSquareList(builder1.toString());
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text in either field deselects every area chip. The adapter is
                // refreshed and the bean's squareList is cleared.
                if (s.length() > 0) {
                    for (int i = 0; i < areaList.size(); i++) {
                        areaList.get(i).setSelect(false);
                    }
                    areaAdapter.setData(areaList);
                    userSubscribeBean.setSquareList("");
                }
            }
        };
        // Only the type "house" replaces the heading; other types keep the layout's text.
        if (userSubscribeBean.getType().equals("house")) {
            tvBuy.setText("您想住的区域是？");
        }
        // The watchers are attached before the fields are prefilled. A stored non-empty minSquare
        // or maxSquare therefore runs afterTextChanged, clears the chips loaded by setData and
        // sets squareList to "". For example, squareList "50~70" with minSquare "60" opens with no
        // chip selected.
        edMinA.addTextChangedListener(textWatcher);
        edMaxA.addTextChangedListener(textWatcher);
        edMinA.setText(userSubscribeBean.getMinSquare() == null || userSubscribeBean.getMinSquare().isEmpty() ? ""
                : FormatUtil.ScientificToGeneralNumber(userSubscribeBean.getMinSquare()));
        edMaxA.setText(userSubscribeBean.getMaxSquare() == null || userSubscribeBean.getMaxSquare().isEmpty() ? ""
                : FormatUtil.ScientificToGeneralNumber(userSubscribeBean.getMaxSquare()));

        //选择朝向
        gvDirection = convertView.findViewById(R.id.gv_direction);
        // Same toggle pattern as the area grid, with no link to any text field; selecting 东 then 南
        // writes direction "东,南".
        NewPriceAdapter areaAdapter2 = new NewPriceAdapter(context, R.layout.item_new_price, directionList);
        gvDirection.setAdapter(areaAdapter2);
        gvDirection.setSelector(new ColorDrawable(0));
        gvDirection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                directionList.get(position).setSelect(!directionList.get(position).isSelect());
                areaAdapter2.setData(directionList);
                StringBuilder builder1 = new StringBuilder();
                for (int i = 0; i < directionList.size(); i++) {
                    if (directionList.get(i).isSelect()) {
                        if (builder1.length() > 0) {
                            builder1.append(",");
                        }
                        builder1.append(directionList.get(i).getKey());
                    }
                }
                userSubscribeBean.setDirection(builder1.toString());
            }
        });
        //选择楼层
        gvFloor = convertView.findViewById(R.id.gv_floor);
        // Floor grid; keys are the labels themselves, so selecting 高 and 低 writes floor "高,低".
        NewPriceAdapter areaAdapter3 = new NewPriceAdapter(context, R.layout.item_new_price, floorList);
        gvFloor.setAdapter(areaAdapter3);
        gvFloor.setSelector(new ColorDrawable(0));
        gvFloor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                floorList.get(position).setSelect(!floorList.get(position).isSelect());
                areaAdapter3.setData(floorList);
                StringBuilder builder1 = new StringBuilder();
                for (int i = 0; i < floorList.size(); i++) {
                    if (floorList.get(i).isSelect()) {
                        if (builder1.length() > 0) {
                            builder1.append(",");
                        }
                        builder1.append(floorList.get(i).getKey());
                    }
                }
                userSubscribeBean.setFloor(builder1.toString());
            }
        });
        //买房用途
        gvPurpose = convertView.findViewById(R.id.gv_purpose);
        // Purpose grid; it writes buyHouseUse, the same field the free-text box uses.
        NewPriceAdapter areaAdapter4 = new NewPriceAdapter(context, R.layout.item_new_price, purposeList);
        gvPurpose.setAdapter(areaAdapter4);
        gvPurpose.setSelector(new ColorDrawable(0));
        gvPurpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                purposeList.get(position).setSelect(!purposeList.get(position).isSelect());
                areaAdapter4.setData(purposeList);
                StringBuilder builder1 = new StringBuilder();
                for (int i = 0; i < purposeList.size(); i++) {
                    if (purposeList.get(i).isSelect()) {
                        if (builder1.length() > 0) {
                            builder1.append(",");
                        }
                        builder1.append(purposeList.get(i).getKey());
                    }
                }
                userSubscribeBean.setBuyHouseUse(builder1.toString());
            }
        });
        // Floor and direction appear only for type "house" with a propertyType containing
        // "second". When propertyType is null, the layout's default visibility is kept.
        if (userSubscribeBean.getPropertyType() != null) {
            llFloorDirection.setVisibility(
                    "house".equals(userSubscribeBean.getType()) && userSubscribeBean.getPropertyType().contains("second") ?
                            View.VISIBLE : View.GONE);
        }
        // The free-text box shows for type "house", or for businessType "utown" in any letter
        // case.
        if (userSubscribeBean.getType().equals("house")
                || (userSubscribeBean.getBusinessType() != null && userSubscribeBean.getBusinessType().equalsIgnoreCase("utown"))) {
            llOther.setVisibility(View.VISIBLE);
        } else {
            llOther.setVisibility(View.GONE);
        }
        // The purpose grid shows for any non-empty businessType other than "utown". A propertyType
        // of exactly "rent" picks the rent heading, and anything else gets the buy heading.
        if (userSubscribeBean.getBusinessType() != null && !userSubscribeBean.getBusinessType().isEmpty()
                && !userSubscribeBean.getBusinessType().equalsIgnoreCase("utown")) {
            llPurpose.setVisibility(View.VISIBLE);
            if (userSubscribeBean.getPropertyType().equals("rent")) {
                tvPurpose.setText("您的租房用途是？");
            } else {
                tvPurpose.setText("您的购房用途是？");
            }
        } else {
            llPurpose.setVisibility(View.GONE);
        }
        // A null associatedClues defaults to checked; any other value is checked only when it is
        // exactly "true", matching what onClick writes.
        if (userSubscribeBean.getAssociatedClues() == null) {
            cbAssociatedClues.setChecked(true);
        } else {
            cbAssociatedClues.setChecked("true".equals(userSubscribeBean.getAssociatedClues()));
        }
        // The free-text box is prefilled from buyHouseUse, which can also hold a comma-joined
        // purpose list from the grid.
        if (userSubscribeBean.getBuyHouseUse() != null && !userSubscribeBean.getBuyHouseUse().isEmpty()) {
            edOther.setText(userSubscribeBean.getBuyHouseUse());
        }
    }

    /**
     * Clears and rebuilds all four lists on each call, so repeated calls do not duplicate items.
     * Each selection comes from splitting a bean string on commas and matching keys exactly.
     */
    private void setData() {
        areaList.clear();
        directionList.clear();
        floorList.clear();
        purposeList.clear();
        // Labels and keys are parallel arrays matched by index: key "50~70" is shown as "50~70m²"
        // and saved without the unit.
        String[] tempArea = new String[]{"50~70m\u00B2", "70~90m\u00B2", "90~110m\u00B2", "110~130m\u00B2"};
        String[] temp2 = new String[]{"50~70", "70~90", "90~110", "110~130"};
        // A null squareList leaves this empty, so no chip is selected. An empty string splits to
        // one empty element, which matches no key either.
        String[] selectArea = new String[0];
        if (userSubscribeBean.getSquareList() != null) {
            selectArea = userSubscribeBean.getSquareList().split(",");
        }
        for (int i = 0; i < tempArea.length; i++) {
            TagsItem tagsItem = new TagsItem();
            tagsItem.setPrice(tempArea[i]);
            tagsItem.setKey(temp2[i]);
            tagsItem.setSelect(Arrays.asList(selectArea).contains(tagsItem.getKey()));
            areaList.add(tagsItem);
        }

        String[] selectedDirection = new String[0];
        if (userSubscribeBean.getDirection() != null) {
            selectedDirection = userSubscribeBean.getDirection().split(",");
        }
        String[] tempDirection = new String[]{"东", "西", "南", "北", "东南", "东北", "西南", "西北", "东西", "南北"};
        for (int i = 0; i < tempDirection.length; i++) {
            TagsItem tagsItem = new TagsItem();
            tagsItem.setPrice(tempDirection[i]);
            tagsItem.setKey(tempDirection[i]);
            tagsItem.setSelect(Arrays.asList(selectedDirection).contains(tagsItem.getKey()));
            directionList.add(tagsItem);
        }

        String[] selectedFloor = new String[0];
        if (userSubscribeBean.getFloor() != null) {
            selectedFloor = userSubscribeBean.getFloor().split(",");
        }
        String[] tempFloor = new String[]{"高", "中", "低"};
        for (int i = 0; i < tempFloor.length; i++) {
            TagsItem tagsItem = new TagsItem();
            tagsItem.setPrice(tempFloor[i]);
            tagsItem.setKey(tempFloor[i]);
            tagsItem.setSelect(Arrays.asList(selectedFloor).contains(tagsItem.getKey()));
            floorList.add(tagsItem);
        }

        String[] selectedPurpose = new String[0];
        if (userSubscribeBean.getBuyHouseUse() != null) {
            selectedPurpose = userSubscribeBean.getBuyHouseUse().split(",");
        }
        // "shop" uses Constant.findmehouse and "office" uses a fixed six-item list. Any other
        // businessType, or null, leaves purposeList empty, so the grid has no items.
        if (userSubscribeBean.getBusinessType() != null && userSubscribeBean.getBusinessType().equals("shop")) {
            for (int i = 0; i < Constant.findmehouse.length; i++) {
                TagsItem tagsItem = new TagsItem();
                tagsItem.setPrice(Constant.findmehouse[i]);
                tagsItem.setKey(Constant.findmehouse[i]);
                tagsItem.setSelect(Arrays.asList(selectedPurpose).contains(tagsItem.getKey()));
                purposeList.add(tagsItem);
            }
        } else if (userSubscribeBean.getBusinessType() != null && userSubscribeBean.getBusinessType().equals("office")) {
            String[] office = new String[]{"可注册公司", "简单装修", "精装修", "近地铁", "毛坯", "其他"};
            for (int i = 0; i < office.length; i++) {
                TagsItem tagsItem = new TagsItem();
                tagsItem.setPrice(office[i]);
                tagsItem.setKey(office[i]);
                tagsItem.setSelect(Arrays.asList(selectedPurpose).contains(tagsItem.getKey()));
                purposeList.add(tagsItem);
            }
        }
    }

    /**
     * Builds a new popup on each tap. On confirm it copies all eight location id and name fields
     * from the chosen MenuSelectBean into the bean, updates the location row and dismisses the
     * popup.
     */
    private void initArea() {
        BottomSelectAreaPopupWindow bottomSelectAreaPopupWindow = new BottomSelectAreaPopupWindow(context);
        XPopup.Builder builder1 = new XPopup.Builder(context);
        BasePopupView basePopupView = builder1.asCustom(bottomSelectAreaPopupWindow);
        basePopupView.show();
        builder1.moveUpToKeyboard(false);
        bottomSelectAreaPopupWindow.setOnDetermineListener(new BottomSelectAreaPopupWindow.OnDetermineListener() {
            @Override
            public void onItemClick(MenuBaseBean selectBean, MenuSelectBean selectLocationBean) {
                userSubscribeBean.setAreaIds(selectLocationBean.getAreaId());
                userSubscribeBean.setAreaName(selectLocationBean.getAreaName());
                userSubscribeBean.setPlateIds(selectLocationBean.getPlateId());
                userSubscribeBean.setPlateNames(selectLocationBean.getPlateNames());
                userSubscribeBean.setMetroIds(selectLocationBean.getMetroIds());
                userSubscribeBean.setMetroNames(selectLocationBean.getMetroNames());
                userSubscribeBean.setStationIds(selectLocationBean.getStationIds());
                userSubscribeBean.setStationNames(selectLocationBean.getStationNames());
                // The label "区域" is replaced by "不限" before it is shown; any other name is shown
                // as it comes.
                if (selectBean.getName().equals("区域")) {
                    selectBean.setName("不限");
                }
                tvLocation.setText(selectBean.getName());
                basePopupView.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_done) {
            if (onNextListener != null) {
                // Manual bounds are required only when no area chip is selected; in that case both
                // fields must be non-empty.
                if (userSubscribeBean.getSquareList() == null || "".equals(userSubscribeBean.getSquareList())) {
                    if (edMinA.getText().toString().equals("")) {
                        ToastUtils.showShort("请输入最小面积");
                        return;
                    }
                    if (edMaxA.getText().toString().equals("")) {
                        ToastUtils.showShort("请输入最大面积");
                        return;
                    }
                }
                // Both fields can be empty here only when a chip is selected, and then both bounds
                // are cleared in the bean.
                if (edMaxA.getText().toString().equals("") && edMinA.getText().toString().equals("")) {
                    userSubscribeBean.setMinSquare("");
                    userSubscribeBean.setMaxSquare("");
                } else {
                    // A blank side counts as 0 and min must be strictly below max. With a chip
                    // selected, min "" and max "80" passes (0 < 80) and saves min "" and max "80".
                    // Min "100" with max "" fails (100 >= 0), and equal values such as 80 and 80
                    // fail too.
                    double min = Double.parseDouble(edMinA.getText().toString().equals("") ? "0" : edMinA.getText().toString());
                    double max = Double.parseDouble(edMaxA.getText().toString().equals("") ? "0" : edMaxA.getText().toString());
                    if (min >= max) {
                        ToastUtils.showShort("最大面积必须大于最小面积");
                        return;
                    }
                    userSubscribeBean.setMinSquare(edMinA.getText().toString());
                    userSubscribeBean.setMaxSquare(edMaxA.getText().toString());
                }
                // Direction and floor are rebuilt only while their section is visible. When it is
                // hidden, the bean keeps whatever values it already had.
                if (llFloorDirection.getVisibility() == View.VISIBLE) {
                    StringBuilder builder1 = new StringBuilder();
                    for (int i = 0; i < directionList.size(); i++) {
                        if (directionList.get(i).isSelect()) {
                            if (builder1.length() > 0) {
                                builder1.append(",");
                            }
                            builder1.append(directionList.get(i).getKey());
                        }
                    }
                    userSubscribeBean.setDirection(builder1.toString());
                    builder1 = new StringBuilder();
                    for (int i = 0; i < floorList.size(); i++) {
                        if (floorList.get(i).isSelect()) {
                            if (builder1.length() > 0) {
                                builder1.append(",");
                            }
                            builder1.append(floorList.get(i).getKey());
                        }
                    }
                    userSubscribeBean.setFloor(builder1.toString());
                }

                // The free text is saved first. If the purpose grid is also visible, as for type
                // "house" with businessType "shop", its joined keys overwrite buyHouseUse below.
                if (llOther.getVisibility() == View.VISIBLE) {
                    userSubscribeBean.setBuyHouseUse(edOther.getText().toString());
                }

                if (llPurpose.getVisibility() == View.VISIBLE) {
                    StringBuilder builder1 = new StringBuilder();
                    for (int i = 0; i < purposeList.size(); i++) {
                        if (purposeList.get(i).isSelect()) {
                            if (builder1.length() > 0) {
                                builder1.append(",");
                            }
                            builder1.append(purposeList.get(i).getKey());
                        }
                    }
                    userSubscribeBean.setBuyHouseUse(builder1.toString());
                }
                // Stored as the strings "true" or "false", the forms the prefill check at initView
                // expects.
                userSubscribeBean.setAssociatedClues(cbAssociatedClues.isChecked() ? "true" : "false");
                onNextListener.onClick(userSubscribeBean);
            }
        } else if (id == R.id.rl_select_area) {
            initArea();
        }
    }

    /**
     * Called once validation passes; it receives the same bean instance that this module has been
     * editing.
     */
    public interface OnNextListener {
        void onClick(UserSubscribeBean userSubscribeBean);
    }
}
