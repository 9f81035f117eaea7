/*
 * Builds the middle section of a renting-house screen from an inflated layout, wiring its tiles, a
 * grid of top house types, a saved search card and a commute shortcut to one click handler.
 * getConvertView must run first, because it inflates the layout and initView looks up every view;
 * initHouseCar, initCarView and setCompanyInfo write to those view fields. Most taps either pass a
 * fixed key string to the callback given to setOnCallBack, or check the stored USERID and then
 * open another screen through JumpUtils. initHouseCar and setCompanyInfo keep the card and company
 * data that later taps on the card and on the commute shortcut pass along.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.adapter.TopHouseTypeAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.HouseCarBean;
import com.brarinor.znzf.mvvm.model.bean.TopHouseType;
import com.brarinor.znzf.mvvm.model.bean.result.CompanyInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.HouseCardResult;
import com.brarinor.znzf.mvvm.view.activity.RentHouseResourceActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class RentingHouseMiddleModule implements View.OnClickListener {
    private Context context;
    private View convertView;
    /**
     * Icons for the top-house-type grid, matched by index to the names given to initTopHouseType;
     * that method reads pic[i] for each name, so the names array may hold at most five entries.
     */
    private int[] pic = {R.mipmap.all, R.mipmap.rent_sale,
            R.mipmap.rent_open, R.mipmap.rent_loan, R.mipmap.check};

    public RentingHouseMiddleModule(Context context) {
        this.context = context;
    }

    /**
     * Inflates a new layout on each call and rebinds every view field to it, so views returned by
     * an earlier call stop getting updates. The parent is null, so the root's XML layout params
     * are dropped until the caller attaches the view.
     */
    public View getConvertView() {
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_renting_house_middle_content, null);
        initView();
        return convertView;
    }
    private View cvHaveData, cvNoData;
    private TextView tvAddress, tvPrice;
    private RelativeLayout rlNoDataCar, rlHaveDataCar;
    private LinearLayout llVR, llCompound, llGood, llPriceReduction;
    private RelativeLayout rlEveryTimeLook, rlConvenientTravel, rlNewList, rlRentRelease;
    private GridView gvTopHouseType;
    private View cvMapFindRent;
    private TextView tvCompanyAddress;
    /**
     * Looks up the views and makes this object the click listener of each tappable one; the grid
     * is filled partway through, once its GridView has been found.
     */
    private void initView() {
        cvHaveData = convertView.findViewById(R.id.have_data_car);
        cvNoData = convertView.findViewById(R.id.no_data_car);
        rlNoDataCar = convertView.findViewById(R.id.rl_no_data_car);
        rlNoDataCar.setOnClickListener(this);
        rlHaveDataCar = convertView.findViewById(R.id.rl_have_data_car);
        rlHaveDataCar.setOnClickListener(this);

        gvTopHouseType = convertView.findViewById(R.id.gv_top_house_type);
        llVR = convertView.findViewById(R.id.ll_VR);
        llVR.setOnClickListener(this);
        llCompound = convertView.findViewById(R.id.ll_compound);
        llCompound.setOnClickListener(this);
        llGood = convertView.findViewById(R.id.ll_good);
        llGood.setOnClickListener(this);
        llPriceReduction = convertView.findViewById(R.id.ll_price_reduction);
        llPriceReduction.setOnClickListener(this);
        rlEveryTimeLook = convertView.findViewById(R.id.rl_every_time_look);
        rlEveryTimeLook.setOnClickListener(this);
        rlConvenientTravel = convertView.findViewById(R.id.rl_convenient_travel);
        rlConvenientTravel.setOnClickListener(this);
        rlNewList = convertView.findViewById(R.id.rl_new_list);
        rlNewList.setOnClickListener(this);
        rlRentRelease = convertView.findViewById(R.id.rl_rent_release);
        rlRentRelease.setOnClickListener(this);

        // Must come after gvTopHouseType is assigned, since initTopHouseType sets up that grid.
        initTopHouseType(Constant.rentingHouseTop);

        tvAddress = convertView.findViewById(R.id.tv_address);
        tvPrice = convertView.findViewById(R.id.tv_price);
        cvMapFindRent = convertView.findViewById(R.id.cv_map_find_rent);
        cvMapFindRent.setOnClickListener(this);

        tvCompanyAddress = convertView.findViewById(R.id.tv_lab5);
    }

    /**
     * Dispatches by view id. The commute, release and both card taps first read USERID from shared
     * preferences; when it is empty they open the login screen with RentHouseResourceActivity as
     * the "class" extra and go no further. Filter tiles send a fixed key to the callback, and the
     * new-list tile opens the ranking list with 4.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_map_find_rent:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))){
                    Intent intent = new Intent(context, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.gotoClass);
                    intent.putExtra("class", RentHouseResourceActivity.class);
                    context.startActivity(intent);
                }else {
                    // Both branches make the same call; when setCompanyInfo has not stored a
                    // result, null is passed on.
                    if (companyInfoResult == null) {
                        JumpUtils.jumpToCommutingActivity(context, null);
                    }else {
                        JumpUtils.jumpToCommutingActivity(context, companyInfoResult);
                    }
                }
                break;
            case R.id.ll_VR:
                onCallBack.onCallBack("RENT_VR_HOUSE");
                break;
            case R.id.ll_compound:
                onCallBack.onCallBack("RENT_COMPOUND_HOUSE");
                break;
            case R.id.ll_good:
                onCallBack.onCallBack("RENT_GOOD_HOUSE");
                break;
            case R.id.ll_price_reduction:
                onCallBack.onCallBack("RENT_PRICE_REDUCTION_HOUSE");
                break;
            case R.id.rl_every_time_look:
                onCallBack.onCallBack("RENT_EVERY_TIME_LOOK_HOUSE");
                break;
            case R.id.rl_convenient_travel:
                onCallBack.onCallBack("RENT_CONVENIENT_TRAVEL_HOUSE");
                break;
            case R.id.rl_new_list:
                JumpUtils.jumpToRankingList(context, 4);
                break;
            case R.id.rl_rent_release:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))){
                    Intent intent = new Intent(context, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.gotoClass);
                    intent.putExtra("class", RentHouseResourceActivity.class);
                    context.startActivity(intent);
                }else {
                    JumpUtils.jumpToSaleRecord(context,"","","RENT");
                }
                break;
            case R.id.rl_no_data_car:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))){
                    Intent intent = new Intent(context, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.gotoClass);
                    intent.putExtra("class", RentHouseResourceActivity.class);
                    context.startActivity(intent);
                }else {
                    // No card exists on this path, so a new subscription bean with type "house"
                    // and property type "rent" is passed in place of a card id.
                    UserSubscribeBean subscribeBean = new UserSubscribeBean();
                    subscribeBean.setType("house");
                    subscribeBean.setPropertyType("rent");
                    JumpUtils.jumpToFindHouseCard(context, subscribeBean);
                }
                break;
            case R.id.rl_have_data_car:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))){
                    Intent intent = new Intent(context, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.gotoClass);
                    intent.putExtra("class", RentHouseResourceActivity.class);
                    context.startActivity(intent);
                }else {
                    // houseCarBean is assigned only by initHouseCar when the result carries a
                    // card, and that is also the case in which this card view is shown.
                    JumpUtils.jumpToFindHouseCard(context, houseCarBean.getId(), null);
                }
                break;
        }
    }

    /**
     * Creates one TopHouseType per name, with the icon at the same index, and binds them through
     * TopHouseTypeAdapter. A transparent ColorDrawable as the selector hides the grid's press
     * highlight.
     */
    public void initTopHouseType(String[] names) {
        gvTopHouseType.setSelector(new ColorDrawable(0));
        List<TopHouseType> typeList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            TopHouseType houseType = new TopHouseType();
            houseType.setName(names[i]);
            houseType.setImageUrl(pic[i]);
            typeList.add(houseType);
        }
        TopHouseTypeAdapter topHouseTypeAdapter = new TopHouseTypeAdapter(context, R.layout.item_top_house_type, typeList);
        gvTopHouseType.setAdapter(topHouseTypeAdapter);
        gvTopHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Sends the entry of Constant.rentingHouseTop at the tapped position, not the names
            // argument, so the callback keys are that constant's values whatever names are shown;
            // positions beyond 4 do nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                switch (i) {
                    case 0:
                        onCallBack.onCallBack(Constant.rentingHouseTop[0]);
                        break;
                    case 1:
                        onCallBack.onCallBack(Constant.rentingHouseTop[1]);
                        break;
                    case 2:
                        onCallBack.onCallBack(Constant.rentingHouseTop[2]);
                        break;
                    case 3:
                        onCallBack.onCallBack(Constant.rentingHouseTop[3]);
                        break;
                    case 4:
                        onCallBack.onCallBack(Constant.rentingHouseTop[4]);
                        break;
                }
            }
        });
    }

    /**
     * Receives every key string from the tiles and the grid. Call setOnCallBack before the user
     * can tap those views, because the click paths call this field directly.
     */
    private onCallBack onCallBack;
    public interface onCallBack{
        void onCallBack(String callBack);
    }

    public void setOnCallBack(onCallBack onCallBack){
        this.onCallBack = onCallBack;
    }

    private HouseCarBean houseCarBean;
    /**
     * A null result, or one without a card, shows the empty card view and leaves any earlier
     * houseCarBean in place. Otherwise the filled card is shown and its bean is kept for the card
     * tap.
     */
    public void initHouseCar(HouseCardResult houseCardResult) {
        if (houseCardResult == null || houseCardResult.getCard() == null) {
            cvNoData.setVisibility(View.VISIBLE);
            cvHaveData.setVisibility(View.GONE);
        } else {
            cvNoData.setVisibility(View.GONE);
            cvHaveData.setVisibility(View.VISIBLE);
            houseCarBean = houseCardResult.getCard();
            initCarView(houseCarBean);
        }
    }
    private CompanyInfoResult companyInfoResult;
    /**
     * Chooses the address text in this order: area with plate, area alone, plate alone, metro with
     * station, metro alone, station alone. Pairs are joined with a middle dot, so area "A" with
     * plate "B" gives "A·B", and area "A" with an empty plate gives "A". The last branch is
     * reached only when all four are empty, and its condition is then true, so the fixed fallback
     * text is set.
     */
    public void initCarView(HouseCarBean houseCarBean) {
        if (!TextUtils.isEmpty(houseCarBean.getAreaName()) && !TextUtils.isEmpty(houseCarBean.getPlateNames())) {
            tvAddress.setText(houseCarBean.getAreaName() + "·" + houseCarBean.getPlateNames());
        } else if (!TextUtils.isEmpty(houseCarBean.getAreaName())) {
            tvAddress.setText(houseCarBean.getAreaName());
        } else if (!TextUtils.isEmpty(houseCarBean.getPlateNames())) {
            tvAddress.setText(houseCarBean.getPlateNames());
        } else if (!TextUtils.isEmpty(houseCarBean.getMetroNames()) && !TextUtils.isEmpty(houseCarBean.getStationNames())) {
            tvAddress.setText(houseCarBean.getMetroNames() + "·" + houseCarBean.getStationNames());
        } else if (!TextUtils.isEmpty(houseCarBean.getMetroNames())) {
            tvAddress.setText(houseCarBean.getMetroNames());
        } else if (!TextUtils.isEmpty(houseCarBean.getStationNames())) {
            tvAddress.setText(houseCarBean.getStationNames());
        } else if ((TextUtils.isEmpty(houseCarBean.getAreaName()) && TextUtils.isEmpty(houseCarBean.getPlateNames())) || (TextUtils.isEmpty(houseCarBean.getMetroNames()) && TextUtils.isEmpty(houseCarBean.getStationNames()))) {
            tvAddress.setText("不限");
        }
        // Hyphens in the price name become tildes, so "2000-3000" is shown as "2000~3000".
        tvPrice.setText(houseCarBean.getPriceName().replace("-", "~"));
    }
    /**
     * Stores the result for the commute tap. With a company name, the name is shown on one line,
     * ellipsized at the end. With a null result or an empty name, a fixed two-line prompt is shown
     * instead.
     */
    public void setCompanyInfo(CompanyInfoResult companyInfoResult) {
        this.companyInfoResult = companyInfoResult;
        if (companyInfoResult != null && !TextUtils.isEmpty(companyInfoResult.getCompanyName())) {
            tvCompanyAddress.setText(companyInfoResult.getCompanyName());
            tvCompanyAddress.setSingleLine(true);
            tvCompanyAddress.setEllipsize(TextUtils.TruncateAt.END);
        }else {
            // Single-line mode is turned off again so the prompt can wrap after an earlier call
            // showed a name on one line.
            tvCompanyAddress.setSingleLine(false);
            tvCompanyAddress.setMaxLines(2);
            tvCompanyAddress.setEllipsize(TextUtils.TruncateAt.END);
            tvCompanyAddress.setText("设置目标地址\n预估通勤时间");
        }
    }
}
