/*
 * Builds and drives a form view for a commercial-property search: the user picks buy or rent
 * kinds, a commercial type, a first/second option, room counts, and a budget on one of two range
 * seek bars. getConvertView inflates the layout, setData turns the UserSubscribeBean fields into
 * selectable TagsItem lists, and initView binds the grids, restores both seek bars from saved
 * budgets and wires the listeners. Selection state lives in the four lists, isFirst and the
 * selected total or down-payment button, and showBuyRent, showApartment and clickTotal keep
 * section visibility in step with it. Purchase-budget changes go to the CalTaxes callback, and the
 * next button checks the selections, writes them into the bean and passes it to OnNextListener.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.adapter.NewPriceAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.MyGridView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindHouseOfBusinessModule implements View.OnClickListener{

    private Context context;
    private OnNextListener nextlistener;
    private TextView tvMinMaxPrice;
    /**
     * Read by setData and initView to restore the form, and changed in place both by setData's
     * business-type default and by the next button before it is handed on.
     */
    private UserSubscribeBean cardInfoBean;
    private LinearLayout llBuy;
    private LinearLayout llRent;
    private LinearLayout llRsBuy;
    private RangeSeekBar rantSeekBar;
    private RangeSeekBar buySeekBar;
    /**
     * Always rebuilt in the order new, second, rent, so index 2 is treated as the rent option by
     * every listener and visibility check below.
     */
    private List<TagsItem> buyPriceList = new ArrayList<>();
    private NewPriceAdapter buyPriceAdapter;
    private boolean isMax = false;
    /**
     * Index 2 is the utown entry; its selection controls the room section and whether seek-bar
     * drags trigger a tax recalculation.
     */
    private List<TagsItem> typePriceList1 = new ArrayList<>();
    private NewPriceAdapter typeAdapter;
    private NewPriceAdapter firstPriceAdapter;
    private List<TagsItem> firstPriceList = new ArrayList<>();
    /**
     * Holds the selected index into firstPriceList, not its key; it is parsed from the bean in
     * setData and written back as that same index string.
     */
    private int isFirst = 0;
    private FindHouseOfHousingModule.CalTaxes calTaxes;
    private TextView tvTotalPrice;
    private LinearLayout llBottom;
    private NewPriceAdapter roomPriceAdapter;
    private List<TagsItem> roomPriceList = new ArrayList<>();
    private TextView tvSelectTip;
    private LinearLayout llNoTotal;
    private LinearLayout llTotal;
    private Button btnNoTotal;
    private Button btnTotal;
    private View convertView;

    public FindHouseOfBusinessModule(Context context, UserSubscribeBean  cardInfoBean, OnNextListener nextlistener, FindHouseOfHousingModule.CalTaxes calTaxes) {
        this.context = context;
        this.cardInfoBean = cardInfoBean;
        this.nextlistener = nextlistener;
        this.calTaxes = calTaxes;
    }

    /**
     * Replaces the bean only for later use; the current lists and view keep their state until
     * getConvertView is called again.
     */
    public void setCardInfoBean(UserSubscribeBean cardInfoBean) {
        this.cardInfoBean = cardInfoBean;
    }

    /**
     * setData must run before initView because initView reads buyPriceList and typePriceList1 by
     * index; each call inflates a new view and rebuilds all four lists.
     */
    public View getConvertView() {
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_find_house_business, null);
        setData();
        initView();
        return convertView;

    }

    /**
     * Writes into tvTotalPrice, which initView assigns, so this must be called only after
     * getConvertView; the amount is shown in units of 万 and gets the 以上 suffix when isMax is true.
     */
    public void setLoans(String loans) {
        tvTotalPrice.setText(Html.fromHtml("您可以购买的房子总价约为<font color='#e82837'>" + loans + "万</font>" + (isMax ? "以上" : "")));
    }

    private void initView() {
        tvMinMaxPrice = convertView.findViewById(R.id.tv_min_max_price);
        llBuy = convertView.findViewById(R.id.ll_buy);
        llRent = convertView.findViewById(R.id.ll_rent);
        llRsBuy = convertView.findViewById(R.id.ll_rs_buy);
        llBottom = convertView.findViewById(R.id.ll_bottom);
        llNoTotal = convertView.findViewById(R.id.ll_no_total);

        rantSeekBar = convertView.findViewById(R.id.sb_range);
        buySeekBar = convertView.findViewById(R.id.sb_buy);
        tvSelectTip = convertView.findViewById(R.id.tv_select_tip);
        llTotal = convertView.findViewById(R.id.ll_total);
        btnNoTotal = convertView.findViewById(R.id.btn_no_total);
        btnTotal = convertView.findViewById(R.id.btn_total);
        tvTotalPrice = convertView.findViewById(R.id.tv_total_price);
        convertView.findViewById(R.id.btn_next).setOnClickListener(this);
        btnNoTotal.setOnClickListener(this);
        btnTotal.setOnClickListener(this);
        // Down-payment mode is the starting selection; only the button state is set here, and the
        // restore code below calls clickTotal to match the visibilities.
        btnNoTotal.setSelected(true);
        // Positions 10 to 1000 are budgets in 万 and anything above 1000 means no limit, which is
        // why 1010 is used as the no-limit position and the checks below compare with 1000.
        buySeekBar.setRange(10,1010);
        buySeekBar.setIndicatorTextDecimalFormat("0");
            buySeekBar.setIndicatorTextStringFormat("%s万");
        // If both budgets are non-empty, the down-payment block below runs second and wins,
        // overriding the progress and switching back to down-payment mode; a non-numeric string
        // makes parseDouble throw.
        if (cardInfoBean.getTotalBudget()!=null && !cardInfoBean.getTotalBudget().isEmpty()){
            // A saved -1, or any total of 1000 or more, is shown as no limit; for example "1000"
            // puts the thumb at 1010 with the 不限 label, while "5" is lifted to the minimum 10.
            if (Double.parseDouble(cardInfoBean.getTotalBudget())!=-1 &&  !(Double.parseDouble(cardInfoBean.getTotalBudget()) >=  1000)){
                buySeekBar.setProgress(Float.valueOf(cardInfoBean.getTotalBudget())>10? Float.valueOf(cardInfoBean.getTotalBudget()):10);
            }else {
                buySeekBar.setProgress(1010);
                buySeekBar.setIndicatorTextStringFormat("%s");
                buySeekBar.setIndicatorText("不限");
            }
            clickTotal(true);
        }
        if (cardInfoBean.getDownTheBudget()!=null && !cardInfoBean.getDownTheBudget().isEmpty()){
            // Zero or a negative value such as the stored "-1" is treated as no limit rather than
            // as a budget.
            if (Float.valueOf(cardInfoBean.getDownTheBudget())>0) {
                buySeekBar.setIndicatorTextStringFormat("%s万");
                buySeekBar.setProgress(Float.valueOf(cardInfoBean.getDownTheBudget()));
            }else {
                buySeekBar.setIndicatorTextStringFormat("%s");
                buySeekBar.setProgress(1010);
                buySeekBar.setIndicatorText("不限");
            }
            clickTotal(false);
        }
        buySeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The label format is switched along with the text so the no-limit label carries
                // no 万 suffix.
                if (leftValue>1000){
                    buySeekBar.setIndicatorTextStringFormat("%s");
                    view.setIndicatorText("不限");
                }else {
                    buySeekBar.setIndicatorTextStringFormat("%s万");
                    view.setIndicatorText(getValue((int) leftValue,10));
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Only recalculates while the utown type is chosen and tvTotalPrice is visible,
                // which clickTotal makes true only in down-payment mode.
                if (typePriceList1.get(2).isSelect() && tvTotalPrice.getVisibility()==View.VISIBLE){
                    int total = (int) view.getRangeSeekBarState()[0].value;
                    // total / 10 is integer division before the rounding, so the value is floored:
                    // 457 gives 45, then 450.
                    total = (int) Math.round((double)(total / 10))*10;
                    calTaxes.getCalTaxes(isFirst==0,total+"");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        tvMinMaxPrice.setText("0元-1000元");
        // The rent bar runs from 0 to 101000 yuan, and a right thumb above 100000 means no upper
        // limit.
        rantSeekBar.setRange(0, 101000);
        // Saved rent bounds are restored only when rent is the selected kind and the bean's type
        // is not "house"; otherwise the bar keeps the default text set just above.
        if (buyPriceList.get(2).isSelect() && !"house".equals(cardInfoBean.getType())){
            String rentMinPrice = "0";
            String rentMaxPrice ;
            if (cardInfoBean.getRentMinPrice()!=null && !cardInfoBean.getRentMinPrice().isEmpty()){
                rentMinPrice = cardInfoBean.getRentMinPrice();
            }
            // A missing or empty max, or the stored "-1" or "-1.0", becomes 101000, the no-limit position.
            if (cardInfoBean.getRentMaxPrice()!=null && !"-1.0".equals(cardInfoBean.getRentMaxPrice()) && !"-1".equals(cardInfoBean.getRentMaxPrice()) && !cardInfoBean.getRentMaxPrice().isEmpty()){
                rentMaxPrice = cardInfoBean.getRentMaxPrice();
            }else {
                rentMaxPrice = "101000";
            }
            rantSeekBar.setProgress(Float.valueOf(rentMinPrice),Float.valueOf(rentMaxPrice));
            if (rentMaxPrice.equals("101000")){
                tvMinMaxPrice.setText(Math.round(Double.parseDouble(rentMinPrice)) + "元-不限");
            }else {
                tvMinMaxPrice.setText(Math.round(Double.parseDouble(rentMinPrice)) + "元-" + Math.round(Double.parseDouble(rentMaxPrice)) + "元");
            }
        }
        rantSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Both ends are floored to the nearest 1000 for display, so a left value of 25400
                // shows as 25000元.
                tvMinMaxPrice.setText(getValue((int) leftValue,1000) + "元-" + ((int) rightValue > 100000 ? "不限" : getValue((int) rightValue,1000)+"元"));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        MyGridView gvBuyRent = convertView.findViewById(R.id.gv_buy_rent);
        //物业类型
        MyGridView gvHouseType = convertView.findViewById(R.id.gv_house_type);
        GridView gvFirstOrSecond = convertView.findViewById(R.id.gv_first_or_second);
        MyGridView gvHowManyRoom = convertView.findViewById(R.id.gv_how_many_room);
        gvBuyRent.setAdapter(buyPriceAdapter = new NewPriceAdapter(context, R.layout.item_new_price, buyPriceList));
        gvBuyRent.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Picks the prompt from the first selected kind only: rent gets the rent prompt, a
        // purchase kind gets the prompt matching the selected budget button.
        for (int i = 0; i < buyPriceList.size(); i++) {
            if (buyPriceList.get(i).isSelect()) {
                if (i ==2){
                    tvSelectTip.setText("您的租价预算是多少？");
                }else if (btnNoTotal.isSelected()){
                    tvSelectTip.setText("您的首付预算是多少？");
                } else {
                    tvSelectTip.setText("您的总价预算是多少？");
                }
                break;
            }
        }
        gvBuyRent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // New and second toggle independently and always clear rent; rent clears both
                // purchase kinds, so rent is never selected together with a purchase kind.
                if (i < 2) {
                    buyPriceList.get(i).setSelect(!buyPriceList.get(i).isSelect());
                    buyPriceList.get(2).setSelect(false);
                    showBuyRent(true);
                    tvSelectTip.setText(btnNoTotal.isSelected() ? "您的首付预算是多少？" : "您的总价预算是多少？");
                } else {
                    buyPriceList.get(0).setSelect(false);
                    buyPriceList.get(1).setSelect(false);
                    buyPriceList.get(2).setSelect(!buyPriceList.get(2).isSelect());
                    // The rent section is shown even when this tap deselects rent, leaving no kind
                    // selected until another tap or the next-button check.
                    showBuyRent(false);
                    tvSelectTip.setText("您的租价预算是多少？");

                }
                showApartment();
                buyPriceAdapter.setData(buyPriceList);
            }
        });

        // Restores the rent layout when the saved selection is rent; purchase kinds keep the
        // layout's default visibility.
        if (buyPriceList.get(2).isSelect()) {
            showBuyRent(false);
        }


        gvHouseType.setAdapter(typeAdapter = new NewPriceAdapter(context, R.layout.item_new_price, typePriceList1));
        gvHouseType.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single choice: the tapped type is selected and every other type cleared, then
                // the room section visibility is re-evaluated.
                for (int i1 = 0; i1 < typePriceList1.size(); i1++) {
                    if (i1 == i) {
                        typePriceList1.get(i1).setSelect(true);
                    } else {
                        typePriceList1.get(i1).setSelect(false);
                    }
                }
                typeAdapter.setData(typePriceList1);
                showApartment();
            }
        });
        // Sets the initial room section visibility from the restored selections.
        showApartment();

        gvFirstOrSecond.setAdapter(firstPriceAdapter = new NewPriceAdapter(context, R.layout.item_new_price, firstPriceList));
        gvFirstOrSecond.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvFirstOrSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Tapping the already selected option does nothing, so no duplicate tax
                // calculation is sent.
                if (isFirst != i) {
                    for (int i1 = 0; i1 < firstPriceList.size(); i1++) {
                        if (i1 == i) {
                            firstPriceList.get(i1).setSelect(true);
                        } else {
                            firstPriceList.get(i1).setSelect(false);
                        }
                    }
                    isFirst = i;
                    firstPriceAdapter.setData(firstPriceList);
                    // The cast applies to the value before dividing, so this also floors: 457.6
                    // becomes 457, then 450.
                    int total = (int) buySeekBar.getRangeSeekBarState()[0].value / 10 * 10;
                    calTaxes.getCalTaxes(isFirst==0,total+"");
                }
            }
        });


        gvHowManyRoom.setAdapter(roomPriceAdapter = new NewPriceAdapter(context, R.layout.item_new_price, roomPriceList));
        gvHowManyRoom.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvHowManyRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        roomPriceList.get(i).setSelect(!roomPriceList.get(i).isSelect());
                        roomPriceAdapter.setData(roomPriceList);
            }
        });
        // Sends one initial tax calculation from the restored budget, regardless of the chosen
        // type or budget mode.
        int total = (int) buySeekBar.getRangeSeekBarState()[0].value;
        // Unlike the drag handler, dividing by 10.0 rounds to the nearest ten: 457 gives 45.7,
        // rounded to 46, then 460.
        total = (int) Math.round(total / 10.0)*10;
        // firstPriceList index 0 carries key "1", so this flag matches the isFirst==0 flag used by
        // the other calls.
        calTaxes.getCalTaxes(firstPriceList.get(0).isSelect(),total+"");
    }

    /**
     * Floors leftValue to a multiple of level because the division is done in int before rounding:
     * getValue(25400, 1000) is 25000 and getValue(459, 10) is 450.
     */
    private String getValue(int leftValue, int level) {
        return  "" + (int) Math.round((double) (leftValue / level)) * level;
    }

    /**
     * Receives the bean after the next button has written the validated selections into it.
     */
    public interface OnNextListener {
        void onClick(UserSubscribeBean cardInfo);
    }

    /**
     * The room section is visible only for the utown type on a purchase; onClick uses this
     * visibility to decide whether rooms are required.
     */
    private void showApartment() {
        if (typePriceList1.get(2).isSelect() && !buyPriceList.get(2).isSelect()) {
            llBottom.setVisibility(View.VISIBLE);
        }else{
            llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * True shows the purchase sections and hides the rent one; false does the reverse.
     */
    private void showBuyRent(boolean isBuy) {

        if (isBuy) {
            llTotal.setVisibility(View.VISIBLE);
            llBuy.setVisibility(View.VISIBLE);
            llRsBuy.setVisibility(View.VISIBLE);
            llRent.setVisibility(View.GONE);
        } else {
            // The rent bar is set to mode 2 each time the rent layout is shown; the purchase path
            // never changes its mode.
            rantSeekBar.setSeekBarMode(2);
            llTotal.setVisibility(View.GONE);
            llBuy.setVisibility(View.GONE);
            llRsBuy.setVisibility(View.GONE);
            llRent.setVisibility(View.VISIBLE);
        }

    }

    private void setData() {
        // Clearing first stops repeated getConvertView calls from appending duplicate items.
        buyPriceList.clear();
        typePriceList1.clear();
        firstPriceList.clear();
        roomPriceList.clear();
        String[] keys = {"new", "second", "rent"};
        String[] values = {"一手", "二手", "租"};
        String[] buyRent;
        // Only a null property type falls back to the "new" default below; an empty string splits
        // into one empty element, so its length is 1 and nothing ends up selected.
        if (cardInfoBean.getPropertyType() != null) {
            buyRent = cardInfoBean.getPropertyType().split(",");
        } else {
            buyRent = new String[0];
        }
        for (int i = 0; i < values.length; i++) {
            TagsItem item = new TagsItem();
            item.setPrice(values[i]);
            item.setKey(keys[i]);
            item.setSelect(Arrays.asList(buyRent).contains(item.getKey()));
            buyPriceList.add(item);
        }
        if (buyRent.length <= 0){
            buyPriceList.get(0).setSelect(true);
        }
        // The parsed number is used directly as an index into firstPriceList, so a value outside
        // its range leaves no option selected.
        if (cardInfoBean.getIsFirst()!=null && !cardInfoBean.getIsFirst().isEmpty()){
            isFirst = Integer.parseInt(cardInfoBean.getIsFirst());
        }

        String[] typeKeys = {"shop", "office", "utown"};
        String[] typeValues = {"商铺", "写字楼", "商办"};

        // Business searches with no saved type default to "shop", and this default is written into
        // the bean itself.
        if ("business".equals(cardInfoBean.getType()) && cardInfoBean.getBusinessType() ==null){
            cardInfoBean.setBusinessType("shop");
        }
        for (int i = 0; i < typeKeys.length; i++) {
            TagsItem item = new TagsItem();
            item.setPrice(typeValues[i]);
            item.setKey(typeKeys[i]);
            item.setSelect(typeKeys[i].equals(cardInfoBean.getBusinessType()));
            typePriceList1.add(item);
        }

        String[] firstOrSecondKey = {"1", "0"};
        // Keys come from the two-element firstOrSecondKey, so Constant.firstOrSecond must not have
        // more than two entries.
        for (int i = 0; i < Constant.firstOrSecond.length; i++) {
            TagsItem item = new TagsItem();
            item.setPrice(Constant.firstOrSecond[i]);
            item.setKey(firstOrSecondKey[i]);
            if (i == isFirst) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
            firstPriceList.add(item);
        }

        String[] roomCount;
        if (cardInfoBean.getCountF()!=null){
            roomCount = cardInfoBean.getCountF().split(",");
        }else {
            roomCount = new String[0];
        }
        // Room items use the label as the key, so saved counts must match the Constant.howManyRoom
        // labels exactly to be restored.
        for (int i = 0; i< Constant.howManyRoom.length; i++){
            TagsItem item = new TagsItem();
            item.setPrice(Constant.howManyRoom[i]);
            item.setKey(Constant.howManyRoom[i]);
            item.setSelect(Arrays.asList(roomCount).contains(item.getKey()));
            roomPriceList.add(item);
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_next:
                // Checks run in order: property kinds, then rooms if that section is visible, then
                // commercial type. Fields written before a failing check stay set on the bean.
                if (nextlistener != null) {
                    StringBuilder buy = new StringBuilder();
                    for (int i = 0; i < buyPriceList.size(); i++) {
                        if (buyPriceList.get(i).isSelect()) {
                            if (buy.length() > 0) {
                                buy.append(",");
                            }
                            buy.append(buyPriceList.get(i).getKey());
                        }
                    }

                    if (buy.length() > 0) {
                        cardInfoBean.setPropertyType(buy.toString());
                    }else{
                        ToastUtils.showShort("您想买房还是租房");
                        return;
                    }

                    if (llBottom.getVisibility()==View.VISIBLE){
                        StringBuilder roomCount = new StringBuilder();
                        for (int i = 0; i < roomPriceList.size(); i++) {
                            if (roomPriceList.get(i).isSelect()) {
                                if (roomCount.length() > 0) {
                                    roomCount.append(",");
                                }
                                roomCount.append(roomPriceList.get(i).getKey());
                            }
                        }
                        if (roomCount.length()>0){
                            cardInfoBean.setCountF(roomCount.toString());
                            // isFirst is saved only when the room section is visible and at least
                            // one room count is chosen.
                            cardInfoBean.setIsFirst(isFirst+"");
                        }else {
                            ToastUtils.showShort("请选择户型");
                            return ;
                        }
                    }

                    StringBuilder type = new StringBuilder();
                    for (int i = 0; i < typePriceList1.size(); i++) {
                        if (typePriceList1.get(i).isSelect()) {
                            if (type.length() > 0) {
                                type.append(",");
                            }
                            type.append(typePriceList1.get(i).getKey());
                        }
                    }
                    if (type.length() > 0) {
                        cardInfoBean.setBusinessType(type.toString());
                    }else{
                        ToastUtils.showShort("请选择商业类型");
                        return;
                    }

                    // The comparison is true only when rent is the sole selected kind, which the
                    // exclusive rent selection guarantees whenever rent is chosen.
                    if (!cardInfoBean.getPropertyType().equals("rent")){
                        // Down-payment mode clears the total budget and total mode clears the down
                        // payment, so only one of the two is ever saved; above 1000 is stored as
                        // "-1".
                        if (btnNoTotal.isSelected()){
                            cardInfoBean.setTotalBudget("");
                            if (buySeekBar.getRangeSeekBarState()[0].value > 1000) {
                                cardInfoBean.setDownTheBudget("-1");
                            } else {
                                cardInfoBean.setDownTheBudget(getValue((int) buySeekBar.getRangeSeekBarState()[0].value,10));
                            }
                        }else {
                            cardInfoBean.setDownTheBudget("");
                            if (buySeekBar.getRangeSeekBarState()[0].value > 1000) {
                                cardInfoBean.setTotalBudget("-1");
                            } else {
                                cardInfoBean.setTotalBudget(getValue((int) buySeekBar.getRangeSeekBarState()[0].value,10));
                            }
                        }
                        if (buySeekBar.getRangeSeekBarState()[0].value>1000){
                            cardInfoBean.setPriceName("不限");
                        }else {
                            cardInfoBean.setPriceName(getValue((int) buySeekBar.getRangeSeekBarState()[0].value,10) + "万");
                        }
                    }else {
                        // The minimum is saved as a truncated int, not floored to 1000, unlike the
                        // maximum below.
                        cardInfoBean.setRentMinPrice((int) rantSeekBar.getRangeSeekBarState()[0].value + "");
                        // A no-limit maximum is stored as "-1" and the budget as "min~"; a range
                        // starting at 0 is labelled plain 不限.
                        if (rantSeekBar.getRangeSeekBarState()[1].value>100000){
                            cardInfoBean.setRentMaxPrice("-1");
                            cardInfoBean.setRentTheBudget(cardInfoBean.getRentMinPrice()+"~");
                            //从0元~不限
                            if (rantSeekBar.getRangeSeekBarState()[0].value==0){
                                cardInfoBean.setPriceName("不限");
                            }else {
                                cardInfoBean.setPriceName(cardInfoBean.getRentMinPrice() + "元~不限");
                            }
                        }else {
                            // The maximum is floored to 1000, so a right thumb at 25400 saves
                            // "25000" and the budget "min-25000".
                            cardInfoBean.setRentMaxPrice(getValue((int) rantSeekBar.getRangeSeekBarState()[1].value,1000));
                            cardInfoBean.setRentTheBudget(cardInfoBean.getRentMinPrice() +"-"+cardInfoBean.getRentMaxPrice());
                            cardInfoBean.setPriceName(cardInfoBean.getRentMinPrice() + "元~" + cardInfoBean.getRentMaxPrice() +"元");
                        }
                    }
                    nextlistener.onClick(cardInfoBean);
                }
                break;
            case R.id.btn_no_total:
                clickTotal(false);
                break;
            case R.id.btn_total:
                clickTotal(true);
                break;
        }

    }
    /**
     * True selects total mode and hides tvTotalPrice and llNoTotal; false selects down-payment
     * mode and shows them, which turns on the drag-end tax recalculation in initView.
     */
    private void clickTotal(boolean isTime1) {
        if (isTime1) {
            btnTotal.setSelected(true);
            btnNoTotal.setSelected(false);
            tvSelectTip.setText("您的总价预算是多少？");
            tvTotalPrice.setVisibility(View.GONE);
            llNoTotal.setVisibility(View.GONE);
        } else {
            btnTotal.setSelected(false);
            btnNoTotal.setSelected(true);
            tvSelectTip.setText("您的首付预算是多少？");
            tvTotalPrice.setVisibility(View.VISIBLE);
            llNoTotal.setVisibility(View.VISIBLE);
        }
    }

}
