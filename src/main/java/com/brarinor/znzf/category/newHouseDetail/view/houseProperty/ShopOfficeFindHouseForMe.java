/*
 * Shows a find-a-house form for a shop or office listing: a grid of purpose tags, an area picker
 * and a price seek bar. It saves the answers as a find-house card through
 * ApiService.saveOrUpdateCard. Each constructor inflates and wires the view in init; callers then
 * call one of the setData overloads. setData picks rent or sale mode in initPropertyStatus,
 * records the listing id, and restores or resets the inputs in initHasData. One UserSubscribeBean
 * gathers the area from the popup, prices from the seek bar listener and tags at save time. Once a
 * card exists, haveCard locks the inputs and the create button gives way to a list button.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseProperty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondOfficeHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondShopHouseDetailBean;
import com.brarinor.znzf.mvvm.adapter.NewPriceAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.FindHouseListActivity;
import com.brarinor.znzf.mvvm.view.widget.BottomSelectAreaPopupWindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.MapUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.view.MyGridView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

public class ShopOfficeFindHouseForMe extends LinearLayout implements View.OnClickListener {
    ApiService apiService;
    /**
     * Sale down-payment budget in units of 10,000 yuan (万). Only changedListener writes it and
     * commitData sends it. It stays 0 until the listener first runs, and -100 means no limit.
     */
    private int currentPrice;
    private RelativeLayout rlSelectArea;
    private ImageView ivSelectArea;
    private TextView tvLocation;
    private TextView tv_find_card;
    private TextView tv_check_house_list;
    private NewPriceAdapter findMeHouseAdapter;
    private List<TagsItem> findMeHouseList = new ArrayList<>();
    private MyGridView gvManyRooms;
    private TextView tvMinMaxPrice;
    private RangeSeekBar seekBar;
    private TextView tv_goal_title;//您购房的用途是？
    private TextView tv_area_title;//您想买的区域是？
    private TextView tv_budget_title;//您的首付预算是多少？
    private TextView textView_price_start;
    private TextView textView_price_end;
    private boolean isRent;
    private String propertyUsage;
    /**
     * Raw integer progress of the rent bar, not prices. init uses them as the starting range
     * 1000..5000 on a 0..100000 bar, and changedListener overwrites both on every change.
     */
    String minPrice = "1000";
    String maxPrice = "5000";
    /**
     * True once a card exists. While true, tag taps and the area picker are ignored and the seek
     * bar is disabled. It comes from the subscription in setData and becomes true after a
     * successful save.
     */
    private boolean haveCard;
    private String businessType = "";
    private String wdUserId;
    /**
     * propertyId holds a key name, either "propertyId" or "houseInfoId", and propertyIdValue holds
     * the id that goes with it. initHouseInfoParam sets both.
     */
    private String propertyId, propertyIdValue;
    private String propertyType = "";
    private String type = "";
    /**
     * Collects every answer that commitData sends. setData replaces it with the caller's instance,
     * so later writes from the area popup and commitData also change the caller's bean.
     */
    private UserSubscribeBean userSubscribeBean = new UserSubscribeBean();

    public ShopOfficeFindHouseForMe(Context context) {
        super(context);
        init();
    }

    public ShopOfficeFindHouseForMe(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public ShopOfficeFindHouseForMe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * businessType must be assigned before initPropertyStatus, which reads it to choose the budget
     * title. After that call seekBar may point at the sale bar, so the enabled state is set
     * afterward. The id is then stored under the key initHouseInfoParam chose: houseInfoId "0"
     * with propertyId "88" stores "88" as propertyId.
     */
    public void setData(SecondShopHouseDetailBean.DataBean.ShopInfoBean bean, UserSubscribeBean userSubscribeBean, String type, String wdUserId) {
        this.wdUserId = wdUserId;
        businessType = userSubscribeBean.getBusinessType();
        propertyType = type;
        this.type = userSubscribeBean.getType();
        haveCard = userSubscribeBean.isHaveCard();
        initPropertyStatus(bean.getPropertyStatus());
        initHouseInfoParam(bean.getHouseInfoId(), bean.getPropertyId());
        tv_check_house_list.setVisibility(haveCard ? VISIBLE : GONE);
        tv_find_card.setVisibility(haveCard ? GONE : VISIBLE);
        seekBar.setEnabled(haveCard ? false : true);
        ShopOfficeFindHouseForMe.this.userSubscribeBean = userSubscribeBean;
        if ("0".equalsIgnoreCase(bean.getHouseInfoId())) {
            this.userSubscribeBean.setPropertyId(propertyIdValue);
        } else {
            this.userSubscribeBean.setHouseInfoId(propertyIdValue);
        }
        initHasData(userSubscribeBean.isHaveCard());
    }

    /**
     * Same steps as the shop overload, applied to an office listing, so changes to one overload
     * need the same change in the other.
     */
    public void setData(SecondOfficeHouseDetailBean.DataBean.OfficeInfoBean bean, UserSubscribeBean userSubscribeBean, String type, String wdUserId) {
        this.wdUserId = wdUserId;
        businessType = userSubscribeBean.getBusinessType();
        propertyType = type;
        this.type = userSubscribeBean.getType();
        haveCard = userSubscribeBean.isHaveCard();
        initPropertyStatus(bean.getPropertyStatus());
        initHouseInfoParam(bean.getHouseInfoId(), bean.getPropertyId());
        tv_check_house_list.setVisibility(haveCard ? VISIBLE : GONE);
        tv_find_card.setVisibility(haveCard ? GONE : VISIBLE);
        seekBar.setEnabled(haveCard ? false : true);
        ShopOfficeFindHouseForMe.this.userSubscribeBean = userSubscribeBean;
        if ("0".equalsIgnoreCase(bean.getHouseInfoId())) {
            this.userSubscribeBean.setPropertyId(propertyIdValue);
        } else {
            this.userSubscribeBean.setHouseInfoId(propertyIdValue);
        }
        initHasData(userSubscribeBean.isHaveCard());
    }

    /**
     * With a card, restores the seek bar, the location text and the selected tags from the
     * subscription. Without one, it builds the tag list with nothing selected and composes the
     * location from whichever area, plate, metro and station names are present.
     */
    private void initHasData(boolean haveCard) {
        if (haveCard) {
            //有数据，回显价格、区域和已选用途
            if (isRent) {
                try {
                    if ("-1.0".equals(userSubscribeBean.getRentMaxPrice()) || "-1".equals(userSubscribeBean.getRentMaxPrice())) {
                        // Stored rent prices are in yuan and the rent bar counts 100 yuan per
                        // unit, so "2000" becomes 20. A max of "-1" or "-1.0" means unlimited and
                        // maps to 100000 / 100 = 1000, the top of the range. An unparsable value is
                        // caught and leaves the bar as initPropertyStatus set it.
                        seekBar.setProgress(Float.valueOf(userSubscribeBean.getRentMinPrice()) / 100, Float.valueOf("100000") / 100);
                    } else {
                        seekBar.setProgress(Float.valueOf(userSubscribeBean.getRentMinPrice()) / 100, Float.valueOf(userSubscribeBean.getRentMaxPrice()) / 100);
                    }
                } catch (NumberFormatException n) {
                    n.printStackTrace();
                }
            } else {
                try {
                    // Sale budgets are stored in 万 and the sale bar counts 10万 per unit, so "350"
                    // becomes progress 35. Any failure, including a null budget, is caught and
                    // leaves the bar as it was.
                    float currentPrice = (Float.parseFloat(userSubscribeBean.getDownTheBudget()) / 10);
                    seekBar.setProgress(currentPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //选择地址
            tvLocation.setText(userSubscribeBean.getAreaName() + userSubscribeBean.getPlateNames());
            //填充列表
            String[] strings = userSubscribeBean.getBuyHouseUse().split(",");
            // Clearing first stops a repeated call from appending a second copy. Each tag is
            // selected when its text exactly matches one of the comma-separated keys that
            // commitData saved, e.g. "A,C" reselects tags A and C.
            findMeHouseList.clear();
            // businessType "shop" uses the findmehouse array; any other value, office included,
            // uses findmehouseshop.
            if (businessType.equals("shop")) {
                for (int i = 0; i < Constant.findmehouse.length; i++) {
                    TagsItem tagsItem = new TagsItem();
                    tagsItem.setPrice(Constant.findmehouse[i]);
                    tagsItem.setKey(Constant.findmehouse[i]);
                    tagsItem.setSelect(Arrays.asList(strings).contains(tagsItem.getPrice()));
                    findMeHouseList.add(tagsItem);
                }
            } else {
                for (int i = 0; i < Constant.findmehouseshop.length; i++) {
                    TagsItem tagsItem = new TagsItem();
                    tagsItem.setPrice(Constant.findmehouseshop[i]);
                    tagsItem.setKey(Constant.findmehouseshop[i]);
                    tagsItem.setSelect(Arrays.asList(strings).contains(tagsItem.getPrice()));
                    findMeHouseList.add(tagsItem);
                }
            }
            findMeHouseAdapter.setData(findMeHouseList);
        } else {
            //没有数据
            if (businessType.equals("shop")) {
                for (int i = 0; i < Constant.findmehouse.length; i++) {
                    TagsItem tagsItem = new TagsItem();
                    tagsItem.setPrice(Constant.findmehouse[i]);
                    tagsItem.setKey(Constant.findmehouse[i]);
                    tagsItem.setSelect(false);
                    findMeHouseList.add(tagsItem);
                }
            } else {
                for (int i = 0; i < Constant.findmehouseshop.length; i++) {
                    TagsItem tagsItem = new TagsItem();
                    tagsItem.setPrice(Constant.findmehouseshop[i]);
                    tagsItem.setKey(Constant.findmehouseshop[i]);
                    tagsItem.setSelect(false);
                    findMeHouseList.add(tagsItem);
                }
            }
            // Joins area and plate with "·", appends metro names with no separator, then adds
            // station names after "·" when text already precedes them. Null parts are skipped, so
            // area "A" with station "S" gives "A·S".
            final StringBuilder intentiveArea = new StringBuilder();
            if (userSubscribeBean.getAreaName() != null) {
                intentiveArea.append(userSubscribeBean.getAreaName());
            }
            if (userSubscribeBean.getPlateNames() != null) {
                if (intentiveArea.length() > 0) {
                    intentiveArea.append("·").append(userSubscribeBean.getPlateNames());
                } else {
                    intentiveArea.append(userSubscribeBean.getPlateNames());
                }
            }
            if (userSubscribeBean.getMetroNames() != null) {
                intentiveArea.append(userSubscribeBean.getMetroNames());
            }
            if (userSubscribeBean.getStationNames() != null) {
                if (intentiveArea.length() > 0) {
                    intentiveArea.append("·").append(userSubscribeBean.getStationNames());
                } else {
                    intentiveArea.append(userSubscribeBean.getStationNames());
                }
            }
            tvLocation.setText(intentiveArea.toString());
        }
        // Refreshes the grid in both branches; the no-card branch changes the list without calling
        // setData on the adapter.
        if (findMeHouseAdapter != null) {
            findMeHouseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A houseInfoId of "0" means the listing is addressed by its property id; any other value
     * means it is addressed by the house info id itself. equalsIgnoreCase returns false for null,
     * so a null houseInfoId selects key "houseInfoId" with a null value.
     */
    private void initHouseInfoParam(String houseInfoId, String propertyId) {
        this.propertyId = "0".equalsIgnoreCase(houseInfoId) ? "propertyId" : "houseInfoId";
        propertyIdValue = "0".equalsIgnoreCase(houseInfoId) ? propertyId : houseInfoId;
    }

    /**
     * A null or empty status keeps the rent bar set up by init, with its 0..100000 range, and
     * keeps the layout's titles. Otherwise "rent" in any case selects rent mode, and any other
     * status selects sale mode, which points seekBar at the sale bar.
     */
    private void initPropertyStatus(String propertyUsage) {
        this.propertyUsage = propertyUsage;
        if (!TextUtils.isEmpty(propertyUsage)) {
            isRent = propertyUsage.equalsIgnoreCase("rent");
            if (businessType.equals("office")) {
                tv_budget_title.setText(isRent ? "您的租写字楼预算是多少？" : "您的首付预算是多少？");
            } else {
                tv_budget_title.setText(isRent ? "您的租商铺预算是多少？" : "您的首付预算是多少？");
            }
            tv_area_title.setText(isRent ? "您想租的区域是？" : "您想买的区域是？");
            tv_goal_title.setText(isRent ? "您的租房的目的是？" : "您购房的用途是？");
            if (!isRent) {
                seekBar = (RangeSeekBar) findViewById(R.id.sb_range_sale);
            }
            seekBar.setVisibility(VISIBLE);
            seekBar.setOnRangeChangedListener(changedListener);
            seekBar.setSeekBarMode(isRent ? RangeSeekBar.SEEKBAR_MODE_RANGE : RangeSeekBar.SEEKBAR_MODE_SINGLE);
            // Rent units are 100 yuan, so 0..1000 spans 0 to 100,000 yuan. Sale units are 10万, so
            // 0..100 spans up to 1000万. These spans match the end labels set below.
            seekBar.setRange(0f, isRent ? 1000 : 100);
            seekBar.setProgress(0f, isRent ? 1000 : 100);
            textView_price_start.setText(isRent ? "0元" : "10万");
            textView_price_end.setText(isRent ? "10万元+" : "1000万+");
            // The min-max text appears only in rent mode, because commitData reads the rent prices
            // back from it.
            tvMinMaxPrice.setVisibility(isRent ? View.VISIBLE : GONE);
        }
    }

    /**
     * Runs from every constructor before any setData. It inflates the layout, binds the views and
     * points seekBar at the rent bar. The adapter is built over findMeHouseList, which stays empty
     * until setData fills it.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_of_findmehouse, this);
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
        rlSelectArea = findViewById(R.id.rl_select_area);
        ivSelectArea = findViewById(R.id.iv_select_area);
        tvLocation = findViewById(R.id.tv_location);
        tv_find_card = findViewById(R.id.tv_find_card);
        tv_check_house_list = findViewById(R.id.tv_check_house_list);
        gvManyRooms = findViewById(R.id.gv_many_rooms);
        tvMinMaxPrice = findViewById(R.id.tv_min_max_price);
        seekBar = findViewById(R.id.sb_range_rent);
        tv_goal_title = findViewById(R.id.tv_goal_title);//您购房的用途是？
        tv_area_title = findViewById(R.id.tv_area_title);//您想买的区域是？
        tv_budget_title = findViewById(R.id.tv_budget_title);//您的首付预算是多少？
        textView_price_start = findViewById(R.id.textView_price_start);
        textView_price_end = findViewById(R.id.textView_price_end);
        rlSelectArea.setOnClickListener(this);
        tv_find_card.setOnClickListener(this);
        tv_check_house_list.setOnClickListener(this);
        seekBar.setRange(0, 100000);
        seekBar.setProgress(Float.valueOf(minPrice), Float.valueOf(maxPrice));
        findMeHouseAdapter = new NewPriceAdapter(getContext(), R.layout.item_new_price, findMeHouseList);
        gvManyRooms.setAdapter(findMeHouseAdapter);
        gvManyRooms.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Tapping a tag toggles its selection unless a card already exists; commitData later joins
        // the selected keys.
        gvManyRooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (haveCard) return;
                // 切换当前选项的选中状态
                findMeHouseList.get(position).setSelect(!findMeHouseList.get(position).isSelect());
                // 刷新数据
                findMeHouseAdapter.setData(findMeHouseList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_area://选择区域
            case R.id.iv_select_area://选择区域
                // The area choice is locked once a card exists.
                if (haveCard) return;
                // 首先创建一个BasePopupView
                BottomSelectAreaPopupWindow bottomSelectAreaPopupWindow = new BottomSelectAreaPopupWindow(getContext());
                XPopup.Builder builder = new XPopup.Builder(getContext());
                BasePopupView popupView = builder.asCustom(bottomSelectAreaPopupWindow);
                popupView.show(); // 显示弹窗
                builder.moveUpToKeyboard(false);
                // The chosen area, plate, metro and station ids and names go straight into
                // userSubscribeBean. The visible text is the menu name, with the placeholder "区域"
                // shown as "不限".
                bottomSelectAreaPopupWindow.setOnDetermineListener(new BottomSelectAreaPopupWindow.OnDetermineListener() {
                    @Override
                    public void onItemClick(MenuBaseBean menuBaseBean, MenuSelectBean menuSelectBean) {
                        userSubscribeBean.setAreaIds(menuSelectBean.getAreaId());
                        userSubscribeBean.setAreaName(menuSelectBean.getAreaName());
                        //板块
                        userSubscribeBean.setPlateIds(menuSelectBean.getPlateId());
                        userSubscribeBean.setPlateNames(menuSelectBean.getPlateNames());
                        //地铁
                        userSubscribeBean.setMetroIds(menuSelectBean.getMetroIds());
                        userSubscribeBean.setMetroNames(menuSelectBean.getMetroNames());
                        //车站
                        userSubscribeBean.setStationIds(menuSelectBean.getStationIds());
                        userSubscribeBean.setStationNames(menuSelectBean.getStationNames());
                        if (menuBaseBean.getName().equals("区域")) {
                            menuBaseBean.setName("不限");
                        }
                        tvLocation.setText(menuBaseBean.getName());
                        popupView.dismiss();
                    }
                });

                break;
            case R.id.tv_find_card: //出找房卡
                // Without a login, the login dialog opens and nothing is saved.
                if (!AppUtils.isLogin()) {
                    new JiGunagTools(getContext()).loginAuthDialog(JiGuangLoginEnum.INDEX_GENERATE_AROOM_FIND_CARD);
                    return;
                }
                // Both dialog buttons save the card. They differ only in whether the user agreed
                // to a call, which commitData stores as associatedClues.
                DialogUtils.getFindCardDialog(getContext(), "是否同意金牌顾问致电为您服务", false, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitData(true);
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitData(false);
                    }
                });
                break;
            case R.id.tv_check_house_list://查看推荐房源列表
                // Opens the recommended list for the consultant id that was passed to setData.
                Intent intent = new Intent(getContext(), FindHouseListActivity.class);
                intent.putExtra("wdUserId", wdUserId);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Builds the card from the current inputs and saves it. Selected tags become a comma-separated
     * key string, so tags k1 and k3 give "k1,k3". Prices come from the min-max text in rent mode
     * or from currentPrice in sale mode. The whole bean is sent as a map.
     */
    private void commitData(Boolean isAuthorise) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < findMeHouseList.size(); i++) {
            if (!findMeHouseList.get(i).isSelect()) continue;
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(findMeHouseList.get(i).getKey());
        }
        userSubscribeBean.setAssociatedClues(isAuthorise ? "true" : "false");
        userSubscribeBean.setBusinessType(businessType);
        userSubscribeBean.setPropertyType(isRent ? "rent" : "second");
        userSubscribeBean.setBuyHouseUse(stringBuilder.toString());//已选用途，逗号分隔
        userSubscribeBean.setIsFirst("0");
        // Expects the text changedListener writes, "min元-max元" or "min元-不限". "2000元-5000元" gives
        // min "2000" and max "5000"; "2000元-不限" gives max "-1", which initHasData reads back as
        // the top of the bar. The text must contain "-", otherwise split[1] throws.
        if (isRent) {
            String priceName = tvMinMaxPrice.getText().toString().trim();
            String[] split = priceName.split("-");
            String end = split[1].replace("元", "");
            userSubscribeBean.setRentMinPrice(split[0].replace("元", ""));
            if ("不限".equals(end)) {
                userSubscribeBean.setRentMaxPrice("-1");
            } else {
                userSubscribeBean.setRentMaxPrice(end);
            }
            userSubscribeBean.setPriceName(priceName.replace("-", "~"));
        } else {
            //首付预算，单位为万元
            String priceName = currentPrice >= 0 ? currentPrice + "万元" : "不限";
            userSubscribeBean.setPriceName(priceName);
            userSubscribeBean.setDownTheBudget(currentPrice + "");
        }
        // A non-empty wdUserId from setData takes priority; an empty one falls back to
        // ShareCountTimeUtils.getPriorityUserId().
        userSubscribeBean.setPriorityUserId(TextUtils.isEmpty(wdUserId) ? ShareCountTimeUtils.getPriorityUserId() : wdUserId);
        apiService.saveOrUpdateCard(MapUtils.ObjectToMap(userSubscribeBean))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog opens when the request subscribes and is closed in
                        // both callbacks.
                        AppUtils.loadingDialog_show(getContext());
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onResponse(Object t, int code) {
                        AppUtils.close_dialog(getContext());
                        ToastUtils.showShort(isAuthorise ? "已收到您的反馈，稍后将有经纪人为您服务" : "找房卡已生成");
                        tv_check_house_list.setVisibility(VISIBLE);
                        tv_find_card.setVisibility(GONE);
                        seekBar.setEnabled(false);
                        haveCard = true;
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // On failure no state changes, so the user can press the button again.
                        AppUtils.close_dialog(getContext());
                        ToastUtils.showShort("找房卡保存失败!" + msg);
                    }
                });
    }

    /**
     * Converts bar progress into prices on every change. Rent multiplies by 100 yuan: progress
     * 20..50 shows "2000元-5000元", and a max of 1000 or more shows "2000元-不限". Sale multiplies the
     * single value by 10万. Progress 0 shows "10万元" and sets currentPrice to 10. Progress 35.7
     * truncates to 350 and shows "350万元". Progress 100 reaches 1000, shows "不限" and sets
     * currentPrice to -100.
     */
    private final OnRangeChangedListener changedListener = new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            int value = 10;
            if (isRent) {
                value = 100;
            }
            String max_price = "";
            max_price = isRent ? "不限" : "不限";
            int curPrice = isRent ? 1000 : 1000;
            int max2 = 0;
            int minprice = Integer.valueOf((int) (min) * value) + 0;
            int maxprice = Integer.valueOf((int) max * value) + 0;
            if (isRent) {
                if (maxprice >= 100000) {//达到10万元
                    tvMinMaxPrice.setText(minprice + "元-" + max_price);
                } else {
                    tvMinMaxPrice.setText(minprice + "元-" + maxprice + "元");
                }
            } else {
                if (minprice >= curPrice) {//达到1千万
                    max_price = "不限";
                    max2 = -100;
                } else if (minprice == 0) {//最低10万
                    max_price = "10万元";
                    max2 = 10;
                } else {
                    max_price = minprice + "万元";
                    max2 = minprice;
                }
                //自定义文字
                seekBar.setIndicatorText(max_price);
                currentPrice = max2;
            }
            // These keep raw bar progress, not prices, in both modes.
            minPrice = "" + (int) min;
            maxPrice = "" + (int) max;
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }
    };

}
