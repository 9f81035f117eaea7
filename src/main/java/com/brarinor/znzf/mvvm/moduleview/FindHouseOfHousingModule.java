/*
 * Builds the form for a buy-or-rent home subscription. getConvertView inflates the layout, fills
 * the option lists from the bean and wires two sections. The buy section covers property kind,
 * first or later purchase, room counts and a budget slider. The rent section covers rooms, extra
 * requirements, a rent range slider and a location picker. Input stays in fields and tag lists
 * until a next button is pressed; onClick then writes it into buyInfoBean or rentInfoBean and
 * passes that bean to onNextListener or OnRentListener. Budget and first-purchase changes go out
 * through CalTaxes, and setLoans shows the amount sent back.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brarinor.znzf.view.MyGridView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindHouseOfHousingModule implements View.OnClickListener {

    /**
     * 购房和租房的布局
     */

    //购房参数
    private View convertView;
    private Context context;
    /**
     * Built from Constant.newOrSecondHouse with keys new, second and rent; the selection decides
     * which section is visible and becomes the bean's comma-joined property type.
     */
    private List<TagsItem> newSecondRentList = new ArrayList<>();
    private List<TagsItem> buyIsFirstList = new ArrayList<>();
    private List<TagsItem> buyHowManyRoomList = new ArrayList<>();
    private RangeSeekBar rangeSeekBar;
    private TextView tvTotalPrice;
    private Button btnNoTotal;
    private Button btnTotal;
    private TextView tvSelectTip;
    private LinearLayout llNoTotal;
    /**
     * True while the budget slider means a down payment, false when it means a total price; on
     * submit it chooses which bean field receives mBudget.
     */
    private boolean isNoTotal = true;
    /**
     * Zero-based position of the chosen first/second-purchase option, restored from and saved back
     * to the bean's isFirst string; position 0 is passed to CalTaxes as true.
     */
    private int isFirst = 0;
    /**
     * Set when the budget slider goes above 1000, so setLoans appends 以上 to the shown amount.
     */
    private boolean isMax = false;
    private LinearLayout llBuy;
    private LinearLayout llRent;
    /**
     * Budget in 万 as shown on the slider, snapped to a multiple of 10, or -1 for no limit.
     */
    private String mBudget = "10";

    //租房参数
    private TextView tvMinMaxPrice;
    private List<TagsItem> rentHowManyRoomList = new ArrayList<>();
    private List<TagsItem> rentPriceList2 = new ArrayList<>();
    /**
     * Rent bounds in 元 kept as strings; rentMaxPrice -1 means no upper limit. Float.valueOf and
     * Double.parseDouble read them, so they must stay numeric.
     */
    private String rentMinPrice = "0";
    private String rentMaxPrice = "20000";
    private TextView tvLocation;

    /**
     * Both start as the same object and split only when a property-kind tile is tapped.
     */
    private UserSubscribeBean rentInfoBean, buyInfoBean;
    /**
     * onNextListener receives the buy bean, OnRentListener the rent bean.
     */
    private OnNextListener onNextListener, OnRentListener;
    private NewPriceAdapter rentPriceAdapter1, rentPriceAdapter2, newSecondRentAdapter,
            buyIsFirstAdapter, buyHowManyRoomAdapter;
    /**
     * Told the purchase kind and the snapped budget whenever either changes, and once at the end
     * of initBuy.
     */
    private CalTaxes calTaxes;
    private CheckBox cbAssociated;

    /**
     * bean must be non-null, because getConvertView, setData, initBuy and initRent all read it
     * without a null check.
     */
    public FindHouseOfHousingModule(Context context,
                                    UserSubscribeBean bean,
                                    OnNextListener onNextListener,
                                    OnNextListener OnRentListener,
                                    CalTaxes calTaxes) {
        this.context = context;
        this.rentInfoBean = bean;
        this.buyInfoBean = bean;
        this.onNextListener = onNextListener;
        this.OnRentListener = OnRentListener;
        this.calTaxes = calTaxes;
    }

    /**
     * Inflates a new layout on each call and rebinds every view field to it, so the fields always
     * point at the newest layout.
     */
    public View getConvertView() {
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_find_house_housing, null);
        // Order matters. setData fills the tag lists that initBuy and initRent wrap in adapters,
        // and initBuy reads buyIsFirstList.get(0). setData empties them first, so a second
        // getConvertView on the same instance shows each option once.
        setData();
        initBuy();
        initRent();
        // A stored property type containing rent opens the rent section; anything else, including
        // null, opens the buy section.
        if (rentInfoBean.getPropertyType() != null && rentInfoBean.getPropertyType().contains("rent")) {
            llBuy.setVisibility(View.GONE);
            llRent.setVisibility(View.VISIBLE);
        } else {
            llBuy.setVisibility(View.VISIBLE);
            llRent.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Replaces both beans with the same object; lists and views are filled in getConvertView, so
     * the form shows the new bean only after the next call.
     */
    public void setCardInfo(UserSubscribeBean bean) {
        this.rentInfoBean = bean;
        this.buyInfoBean = bean;
    }



    /**
     * 租房
     */
    private void initRent() {
        // Fills the rent section from rentInfoBean; it relies on setData having built
        // rentHowManyRoomList and rentPriceList2.
        tvMinMaxPrice = convertView.findViewById(R.id.tv_min_max_price);
        tvLocation = convertView.findViewById(R.id.tv_location);
        Button btnRentNext = convertView.findViewById(R.id.btn_rent_next);
        cbAssociated = convertView.findViewById(R.id.cb_associated);
        btnRentNext.setOnClickListener(this);

        // No stored value leaves the checkbox checked; otherwise only the exact string true checks
        // it.
        if (rentInfoBean.getAssociatedClues() == null) {
            cbAssociated.setChecked(true);
        } else {
            cbAssociated.setChecked("true".equals(rentInfoBean.getAssociatedClues()));
        }
        // Area, plate, metro and station names are joined with no separator, skipping nulls; if
        // all are empty the label shows 不限.
        StringBuilder builder = new StringBuilder();
        builder.append(rentInfoBean.getAreaName() == null ? "" : rentInfoBean.getAreaName());
        builder.append(rentInfoBean.getPlateNames() == null ? "" : rentInfoBean.getPlateNames());
        builder.append(rentInfoBean.getMetroNames() == null ? "" : rentInfoBean.getMetroNames());
        builder.append(rentInfoBean.getStationNames() == null ? "" : rentInfoBean.getStationNames());
        tvLocation.setText(builder.toString().isEmpty() ? "不限" : builder.toString());

        RangeSeekBar rangeSeekBarPrice = convertView.findViewById(R.id.sb_range_rent);
        // The slider runs to 20200 so that the stretch above 20100 can stand for no upper limit.
        rangeSeekBarPrice.setRange(0, 20200);
        rangeSeekBarPrice.setIndicatorTextDecimalFormat("0");
        rangeSeekBarPrice.setIndicatorTextStringFormat("%s元");

        // Only house-type beans load stored bounds, using 1000 and 20000 when empty; other types
        // keep the current field values, which start as 0 and 20000.
        if ("house".equals(rentInfoBean.getType())) {
            //物业层的租金区间为空时使用默认值
            rentMinPrice = rentInfoBean.getRentMinPrice() == null || rentInfoBean.getRentMinPrice().isEmpty()
                    ? "1000" : rentInfoBean.getRentMinPrice();
            rentMaxPrice = rentInfoBean.getRentMaxPrice() == null || rentInfoBean.getRentMaxPrice().isEmpty()
                    ? "20000" : rentInfoBean.getRentMaxPrice();
        }

        // A maximum that is not positive or not above the minimum puts the right thumb at 20200.
        // Example: min 1000 and max -1 give thumbs 1000 and 20200 and the label 1000元-不限; max 5000
        // gives 1000元-5000元.
        float rentSeekMax = Float.valueOf(rentMaxPrice) > 0 && Float.valueOf(rentMaxPrice) > Float.valueOf(rentMinPrice)
                ? Float.valueOf(rentMaxPrice) : 20200;
        rangeSeekBarPrice.setProgress(Float.valueOf(rentMinPrice), rentSeekMax > 0 ? rentSeekMax : 20200);
        tvMinMaxPrice.setText(Math.round(Double.parseDouble(rentMinPrice)) + "元-"
                + (rentSeekMax > 20000 ? "不限" : Math.round(Double.parseDouble(rentMaxPrice)) + "元"));

        rangeSeekBarPrice.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // At or below 20100 both values snap down to multiples of 200: 1350 and 5170 give
                // 1200 and 5000, label 1200元-5000元. Above 20100 the maximum becomes -1 and the
                // left value stays unsnapped, e.g. 1350元-不限.
                int max = (int) rightValue;
                if (max <= 20100) {
                    int min = (int) leftValue / 200;
                    min = Math.round(min) * 200;
                    leftValue = min;

                    int maxValue = max / 200;
                    maxValue = Math.round(maxValue) * 200;
                    tvMinMaxPrice.setText(min + "元-" + maxValue + "元");
                    rentMaxPrice = "" + maxValue;
                } else {
                    tvMinMaxPrice.setText(((int) leftValue + "元-不限"));
                    rentMaxPrice = "-1";
                }
                // In the first branch leftValue was overwritten with the snapped minimum, so the
                // example stores 1200, not 1350.
                rentMinPrice = "" + (int) leftValue;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        MyGridView gvRoom = convertView.findViewById(R.id.gv_many_rooms);//第一排
        MyGridView gvRequirement = convertView.findViewById(R.id.gv_other_requirement); //第二排
        ImageView ivSelectArea = convertView.findViewById(R.id.iv_select_area);
        RelativeLayout rlSelectArea = convertView.findViewById(R.id.rl_select_area);
        ivSelectArea.setOnClickListener(this);
        rlSelectArea.setOnClickListener(this);
        // Room tiles toggle independently, so several room counts can be chosen at once.
        rentPriceAdapter1 = new NewPriceAdapter(context, R.layout.item_new_price, rentHowManyRoomList);
        gvRoom.setAdapter(rentPriceAdapter1);
        gvRoom.setSelector(new ColorDrawable(0));
        gvRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rentHowManyRoomList.get(position).setSelect(!rentHowManyRoomList.get(position).isSelect());
                rentPriceAdapter1.setData(rentHowManyRoomList);
            }
        });

        // Extra-requirement tiles also toggle independently; on submit their text is joined into
        // the bean's tags.
        rentPriceAdapter2 = new NewPriceAdapter(context, R.layout.item_new_price, rentPriceList2);
        gvRequirement.setAdapter(rentPriceAdapter2);
        gvRequirement.setSelector(new ColorDrawable(0));
        gvRequirement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rentPriceList2.get(position).setSelect(!rentPriceList2.get(position).isSelect());
                rentPriceAdapter2.setData(rentPriceList2);
            }
        });
    }

    /**
     * 购房
     */
    private void initBuy() {

        // Fills the buy section from buyInfoBean; it reads buyIsFirstList.get(0), so setData must
        // have filled that list.
        GridView gvNewOrSecond = convertView.findViewById(R.id.gv_new_or_second);
        GridView gvFirst = convertView.findViewById(R.id.gv_first_or_second);
        GridView gvHowManyRooms = convertView.findViewById(R.id.gv_how_many_rooms);
        rangeSeekBar = convertView.findViewById(R.id.sb_range);
        btnNoTotal = convertView.findViewById(R.id.btn_no_total);
        btnTotal = convertView.findViewById(R.id.btn_total);
        Button btnHouseNext = convertView.findViewById(R.id.btn_house_next);
        llNoTotal = convertView.findViewById(R.id.ll_no_total);
        llBuy = convertView.findViewById(R.id.ll_buy);
        llRent = convertView.findViewById(R.id.ll_rent);
        // Starts in down-payment mode; the check near the end of this method switches to
        // total-price mode when a total budget is stored.
        btnNoTotal.setSelected(true);
        btnNoTotal.setOnClickListener(this);
        btnTotal.setOnClickListener(this);
        btnHouseNext.setOnClickListener(this);
        tvTotalPrice = convertView.findViewById(R.id.tv_total_price);
        tvSelectTip = convertView.findViewById(R.id.tv_select_tip);
        tvSelectTip.setText("您的首付预算是多少？");

        // The slider spans 10 to 1010 万, and anything above 1000 counts as no limit.
        rangeSeekBar.setRange(10, 1010);
        rangeSeekBar.setIndicatorText("10");
        rangeSeekBar.setIndicatorTextStringFormat("%s万");
        // A stored total budget wins over a stored down payment; with neither, the thumb stays put
        // and mBudget keeps its current value, initially 10.
        if (buyInfoBean.getTotalBudget() != null && !buyInfoBean.getTotalBudget().isEmpty()) {
            initBudget(buyInfoBean.getTotalBudget());
        } else if (buyInfoBean.getDownTheBudget() != null && !buyInfoBean.getDownTheBudget().isEmpty()) {
            initBudget(buyInfoBean.getDownTheBudget());
        }


        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Example: 237 shows 230万 and sets mBudget to 230; 1005 shows 不限, sets mBudget to
                // -1 and isMax to true.
                if (leftValue > 1000) {
                    rangeSeekBar.setIndicatorTextStringFormat("%s");
                    view.setIndicatorText("不限");
                    mBudget = "-1";
                    isMax = true;
                } else {
                    isMax = false;
                    rangeSeekBar.setIndicatorTextStringFormat("%s万");
                    int x = (int) leftValue / 10;
                    x = Math.round(x) * 10;
                    view.setIndicatorText((x) + "");
                    mBudget = x + "";
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // CalTaxes hears only when the thumb is released, with the value snapped down to a
                // multiple of 10 and true for purchase position 0.
                int max = (int) view.getRangeSeekBarState()[0].value / 10;
                max = Math.round(max) * 10;
                calTaxes.getCalTaxes(isFirst == 0, max + "");
            }
        });
        newSecondRentAdapter = new NewPriceAdapter(context, R.layout.item_new_price, newSecondRentList);

        gvNewOrSecond.setAdapter(newSecondRentAdapter);
        gvNewOrSecond.setSelector(new ColorDrawable(0));
        gvNewOrSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 toggle independently and clear position 2; position 2 toggles
                // itself and clears 0 and 1, so rent is never chosen with new or second. Every tap
                // also switches to the matching section, even a deselecting one. Indices 0 to 2
                // are used directly, so the list needs at least three entries.
                if (position < 2) {
                    newSecondRentList.get(position).setSelect(!newSecondRentList.get(position).isSelect());
                    newSecondRentList.get(2).setSelect(false);
                    llBuy.setVisibility(View.VISIBLE);
                    llRent.setVisibility(View.GONE);
                } else {
                    newSecondRentList.get(0).setSelect(false);
                    newSecondRentList.get(1).setSelect(false);
                    newSecondRentList.get(2).setSelect(!newSecondRentList.get(2).isSelect());
                    llBuy.setVisibility(View.GONE);
                    llRent.setVisibility(View.VISIBLE);
                }
                // Any tap swaps both beans for fresh ones keeping only flag, type, user id and
                // id, and both get rentInfoBean's id. rentInfoBean also keeps its location ids and
                // names. Budget, rooms and tags stored earlier are dropped. From here on
                // rentInfoBean and buyInfoBean are separate objects.
                String flag = rentInfoBean.getFlag();
                String type = rentInfoBean.getType();
                String id1 = rentInfoBean.getId();
                UserSubscribeBean oldRent = rentInfoBean;
                rentInfoBean = new UserSubscribeBean();
                rentInfoBean.setFlag(flag);
                rentInfoBean.setType(type);
                rentInfoBean.setId(id1);
                rentInfoBean.setAreaIds(oldRent.getAreaIds());
                rentInfoBean.setAreaName(oldRent.getAreaName());
                rentInfoBean.setPlateIds(oldRent.getPlateIds());
                rentInfoBean.setPlateNames(oldRent.getPlateNames());
                rentInfoBean.setMetroIds(oldRent.getMetroIds());
                rentInfoBean.setMetroNames(oldRent.getMetroNames());
                rentInfoBean.setStationIds(oldRent.getStationIds());
                rentInfoBean.setStationNames(oldRent.getStationNames());

                String flag1 = buyInfoBean.getFlag();
                String type1 = buyInfoBean.getType();
                String wdUserId = buyInfoBean.getWdUserId();
                buyInfoBean.getId();
                buyInfoBean = new UserSubscribeBean();
                buyInfoBean.setFlag(flag1);
                buyInfoBean.setType(type1);
                buyInfoBean.setId(id1);
                buyInfoBean.setWdUserId(wdUserId);
                rentInfoBean.setWdUserId(wdUserId);
                newSecondRentAdapter.setData(newSecondRentList);
            }
        });

        buyIsFirstAdapter = new NewPriceAdapter(context, R.layout.item_new_price, buyIsFirstList);
        gvFirst.setAdapter(buyIsFirstAdapter);
        gvFirst.setSelector(new ColorDrawable(0));
        gvFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works as a single choice: tapping another option selects only it and reports to
                // CalTaxes. Tapping the selected one does nothing, so the choice can't be cleared.
                if (isFirst != position) {
                    for (int i = 0; i < buyIsFirstList.size(); i++) {
                        if (i == position) {
                            buyIsFirstList.get(i).setSelect(true);
                        } else {
                            buyIsFirstList.get(i).setSelect(false);
                        }
                    }
                    buyIsFirstAdapter.setData(buyIsFirstList);
                    isFirst = position;
                    // The thumb value is snapped down to a multiple of 10, e.g. 237 becomes 230.
                    int max = (int) rangeSeekBar.getRangeSeekBarState()[0].value / 10 * 10;
                    calTaxes.getCalTaxes(isFirst == 0, max + "");
                }
            }
        });

        // Buy room counts toggle independently, like the rent ones.
        buyHowManyRoomAdapter = new NewPriceAdapter(context, R.layout.item_new_price, buyHowManyRoomList);
        gvHowManyRooms.setAdapter(buyHowManyRoomAdapter);
        gvHowManyRooms.setSelector(new ColorDrawable(0));
        gvHowManyRooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                buyHowManyRoomList.get(position).setSelect(!buyHowManyRoomList.get(position).isSelect());
                buyHowManyRoomAdapter.setData(buyHowManyRoomList);
            }
        });

        // Total-price mode is shown only when a non-empty total budget is stored.
        if (buyInfoBean.getTotalBudget() != null && !buyInfoBean.getTotalBudget().isEmpty()) {
            isNoTotal = false;
            setBtnNoTotal(false);
        } else {
            isNoTotal = true;
            setBtnNoTotal(true);
        }

        // Unlike the listeners this rounds to the nearest 10: 237 gives 23.7, rounded to 24, so
        // 240. The first option's flag equals isFirst == 0 because setData selects the entry at
        // position isFirst.
        int max = (int) Math.round((int) rangeSeekBar.getRangeSeekBarState()[0].value / 10.0) * 10;
        calTaxes.getCalTaxes(buyIsFirstList.get(0).isSelect(), max + "");
    }


    /**
     * Budgets strictly between 0 and 1000 move the thumb to the rounded value, e.g. 349.6 shows
     * 350万, while mBudget takes the string returned by FormatUtil.ScientificToGeneralNumber. Zero,
     * negatives and 1000 or more show 不限 at 1010 with mBudget -1. A non-numeric string throws
     * NumberFormatException.
     */
    private void initBudget(String budget) {
        if (Float.valueOf(budget) > 0 && Float.valueOf(budget) < 1000) {
            rangeSeekBar.setIndicatorTextStringFormat("%s万");
            long total = Math.round(Double.parseDouble(budget));
            rangeSeekBar.setProgress(total);
            rangeSeekBar.setIndicatorText(total + "");
            mBudget = FormatUtil.ScientificToGeneralNumber(budget);
        } else {
            rangeSeekBar.setIndicatorTextStringFormat("%s");
            rangeSeekBar.setProgress(1010);
            rangeSeekBar.setIndicatorText("不限");
            mBudget = "-1";
            isMax = true;
        }
    }


    /**
     * 填充物业类型
     */
    public void setData() {
        newSecondRentList.clear();
        buyIsFirstList.clear();
        buyHowManyRoomList.clear();
        rentHowManyRoomList.clear();
        rentPriceList2.clear();
        // type is indexed by the loop over Constant.newOrSecondHouse, so that array must not have
        // more than three entries.
        String[] type = {"new", "second", "rent"};
        /*过滤选择出式的楼盘类型*/
        String[] filterType = buyInfoBean.getPropertyType() != null ? buyInfoBean.getPropertyType().split(",") : new String[]{"new"};
        for (int i = 0; i < Constant.newOrSecondHouse.length; i++) {
            TagsItem item = new TagsItem();
            item.setPrice(Constant.newOrSecondHouse[i]);
            item.setKey(type[i]);
            item.setSelect(Arrays.asList(filterType).contains(type[i]));
            newSecondRentList.add(item);
        }

        // isFirst keeps its current value when the bean has none; a non-numeric value throws
        // NumberFormatException.
        if (buyInfoBean.getIsFirst() != null && !buyInfoBean.getIsFirst().isEmpty()) {
            isFirst = Integer.parseInt(buyInfoBean.getIsFirst());
        }

        // Keys are 1-based while isFirst is a 0-based position, and only isFirst goes back to the
        // bean. If isFirst is out of range nothing is selected, and initBuy reports false for the
        // first option.
        for (int i = 0; i < Constant.firstOrSecond.length; i++) {
            TagsItem item = new TagsItem();
            item.setPrice(Constant.firstOrSecond[i]);
            item.setKey((i + 1) + "");
            if (i == isFirst) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
            buyIsFirstList.add(item);
        }

        /*获取选中的户型记录*/
        String[] filterCountF = new String[0];
        // Room counts are matched by exact text against the comma-split countF.
        if (buyInfoBean.getCountF() != null) {
            filterCountF = buyInfoBean.getCountF().split(",");
        }
        for (int i = 0; i < Constant.howManyRoom.length; i++) {
            TagsItem item = new TagsItem();
            item.setPrice(Constant.howManyRoom[i]);
            item.setKey(Constant.howManyRoom[i]);
            item.setSelect(Arrays.asList(filterCountF).contains(item.getKey()));
            buyHowManyRoomList.add(item);
        }


        /*获取选中的户型记录*/
        filterCountF = new String[0];
        if (rentInfoBean.getCountF() != null) {
            filterCountF = rentInfoBean.getCountF().split(",");
        }
        for (int i = 0; i < Constant.howManyRoom.length; i++) {
            TagsItem item = new TagsItem();
            item.setPrice(Constant.howManyRoom[i]);
            item.setKey(Constant.howManyRoom[i]);
            item.setSelect(Arrays.asList(filterCountF).contains(item.getKey()));
            rentHowManyRoomList.add(item);
        }
        /*过滤出选出的其他条件记录*/
        String[] filterTags = new String[0];
        // Tags are matched by text. Submit stores each selected item's price, which equals its key
        // here, so a reload selects the same tiles.
        if (rentInfoBean.getTags() != null) {
            filterTags = rentInfoBean.getTags().split(",");
        }
        for (String s : Constant.otherRequirement) {
            TagsItem item = new TagsItem();
            item.setPrice(s);
            item.setKey(s);
            item.setSelect((Arrays.asList(filterTags).contains(item.getKey())));
            rentPriceList2.add(item);
        }
    }

    /**
     * 显示可购买的房子总价
     */
    public void setLoans(String loans) {
        // initBuy binds tvTotalPrice, so it must run first. Example: loans 300 with isMax shows
        // 您可以购买的房子总价约为300万以上, with the amount in red through Html.fromHtml.
        tvTotalPrice.setText(Html.fromHtml("您可以购买的房子总价约为<font color='#e82837'>" + loans + "万</font>" + (isMax ? "以上" : "")));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no_total:
                setBtnNoTotal(true);
                break;
            case R.id.btn_total:
                setBtnNoTotal(false);
                break;
            case R.id.btn_house_next:
                // Selected keys are joined with commas, so new and second give new,second. With
                // none selected the bean keeps the property type it already had.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < newSecondRentList.size(); i++) {
                    if (newSecondRentList.get(i).isSelect()) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(newSecondRentList.get(i).getKey());
                    }
                }
                if (builder.length() > 0) {
                    buyInfoBean.setPropertyType(builder.toString());
                }
                builder = new StringBuilder();
                for (int i = 0; i < buyHowManyRoomList.size(); i++) {
                    if (buyHowManyRoomList.get(i).isSelect()) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(buyHowManyRoomList.get(i).getKey());
                    }
                }
                // countF is always overwritten, so an empty room choice reaches the check below
                // and stops the submit.
                buyInfoBean.setCountF(builder.toString());

                // These checks run after propertyType and countF were written, so a failed submit
                // still leaves those values in buyInfoBean.
                if (buyInfoBean.getPropertyType() == null || buyInfoBean.getPropertyType().isEmpty()) {
                    ToastUtils.showShort("请选择买房或租房");
                    break;
                }
                if (buyInfoBean.getCountF() == null || buyInfoBean.getCountF().isEmpty()) {
                    ToastUtils.showShort("请选择户型");
                    break;
                }
                // Only one budget field is set and the other is cleared to null, in line with the
                // precedence initBuy applies on reload.
                if (isNoTotal) {
                    //价格用首付来表示
                    buyInfoBean.setDownTheBudget(mBudget);
                    buyInfoBean.setTotalBudget(null);
                } else {
                    buyInfoBean.setDownTheBudget(null);
                    buyInfoBean.setTotalBudget(mBudget);
                }
                buyInfoBean.setIsFirst(isFirst + "");
                // Example: mBudget 230 gives the price name 230万; -1 gives 不限.
                if (!"-1".equals(mBudget)) {
                    buyInfoBean.setPriceName(mBudget + "万");
                } else {
                    buyInfoBean.setPriceName("不限");
                }
                onNextListener.onClick(buyInfoBean);
                break;
            // Joins property types the same way as the buy branch but writes them into
            // rentInfoBean.
            case R.id.btn_rent_next://租房提交
                builder = new StringBuilder();
                for (int i = 0; i < newSecondRentList.size(); i++) {
                    if (newSecondRentList.get(i).isSelect()) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(newSecondRentList.get(i).getKey());
                    }
                }
                if (builder.length() > 0) {
                    rentInfoBean.setPropertyType(builder.toString());
                }
                builder = new StringBuilder();
                for (int i = 0; i < rentHowManyRoomList.size(); i++) {
                    if (rentHowManyRoomList.get(i).isSelect()) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(rentHowManyRoomList.get(i).getKey());
                    }
                }
                // Room count is checked first here. Tags are rebuilt only when at least one room
                // is chosen, and no chosen tags are stored as an empty string.
                if (builder.length() > 0) {
                    rentInfoBean.setCountF(builder.toString());
                    builder = new StringBuilder();
                    for (int i = 0; i < rentPriceList2.size(); i++) {
                        if (rentPriceList2.get(i).isSelect()) {
                            if (builder.length() > 0) {
                                builder.append(",");
                            }
                            builder.append(rentPriceList2.get(i).getPrice());
                        }
                    }
                    rentInfoBean.setTags(builder.toString());
                } else {
                    ToastUtils.showShort("请选择户型");
                    break;
                }
                if (rentInfoBean.getPropertyType() == null || rentInfoBean.getPropertyType().isEmpty()) {
                    ToastUtils.showShort("请选择买房或租房");
                    break;
                }
                if (rentInfoBean.getCountF() == null || rentInfoBean.getCountF().isEmpty()) {
                    ToastUtils.showShort("请选择户型");
                    break;
                }

                // Example: 1200 and 5000 give the budget 1200~5000; a maximum of -1 gives 1200~
                // with no upper end.
                rentInfoBean.setRentMinPrice(rentMinPrice);
                rentInfoBean.setRentMaxPrice(rentMaxPrice);

                if (Double.parseDouble(rentMaxPrice) > 0) {
                    rentInfoBean.setRentTheBudget(rentMinPrice + "~" + rentMaxPrice);
                } else {
                    rentInfoBean.setRentTheBudget(rentMinPrice + "~");
                }
                // The price name is the label text as shown, e.g. 1200元-5000元 or 1200元-不限.
                rentInfoBean.setPriceName(tvMinMaxPrice.getText().toString());
                // Stored as the strings true or false, the form initRent reads back.
                rentInfoBean.setAssociatedClues(cbAssociated.isChecked() ? "true" : "false");
                OnRentListener.onClick(rentInfoBean);
                break;
            case R.id.iv_select_area:
            case R.id.rl_select_area:
                // Opens the area picker as a popup. The chosen ids and names go into rentInfoBean
                // only, so they are sent with the rent bean and carried into the new rent bean
                // made when a property tile is tapped.
                BottomSelectAreaPopupWindow window = new BottomSelectAreaPopupWindow(context);
                XPopup.Builder builder1=new XPopup.Builder(context);
                BasePopupView basePopupView=builder1.asCustom(window);
                basePopupView.show();
                builder1.moveUpToKeyboard(false);
                window.setOnDetermineListener(new BottomSelectAreaPopupWindow.OnDetermineListener() {
                    @Override
                    public void onItemClick(MenuBaseBean menuBean, MenuSelectBean menuSelectBean) {

                        rentInfoBean.setAreaIds(menuSelectBean.getAreaId());
                        rentInfoBean.setAreaName(menuSelectBean.getAreaName());
                        rentInfoBean.setPlateIds(menuSelectBean.getPlateId());
                        rentInfoBean.setPlateNames(menuSelectBean.getPlateNames());
                        rentInfoBean.setMetroIds(menuSelectBean.getMetroIds());
                        rentInfoBean.setMetroNames(menuSelectBean.getMetroNames());
                        rentInfoBean.setStationIds(menuSelectBean.getStationIds());
                        rentInfoBean.setStationNames(menuSelectBean.getStationNames());

                        // The label shows the picker's menu name; the title 区域 is renamed to 不限 on
                        // menuBean itself.
                        if(menuBean.getName().equals("区域")){
                            menuBean.setName("不限");
                        }
                        tvLocation.setText(menuBean.getName());
                        basePopupView.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * true selects down-payment mode and shows llNoTotal; false selects total-price mode and hides
     * it. isNoTotal follows, so submit writes the budget into the matching field.
     */
    private void setBtnNoTotal(boolean not) {
        if (not) {
            btnTotal.setSelected(false);
            btnNoTotal.setSelected(true);
            llNoTotal.setVisibility(View.VISIBLE);
            tvSelectTip.setText("您的首付预算是多少？");
        } else {
            btnTotal.setSelected(true);
            btnNoTotal.setSelected(false);
            llNoTotal.setVisibility(View.GONE);
            tvSelectTip.setText("您的总价预算是多少？");
        }
        isNoTotal = not;
    }

    /**
     * part is true when purchase position 0 is chosen; downTheBudget is the slider value in 万 as a
     * multiple of 10, snapped down in the listeners and rounded to nearest in initBuy.
     */
    public interface CalTaxes {
        void getCalTaxes(boolean part, String downTheBudget);
    }

    /**
     * Receives the filled bean once the checks in onClick pass; this class keeps the same bean
     * object and may change it later.
     */
    public interface OnNextListener {
        void onClick(UserSubscribeBean bean);
    }
}
