/*
 * Builds the middle block of a second-hand house screen: a grid of five category entries, a
 * find-house card with a filled state and an empty state, and a row of shortcut entries.
 * getConvertView inflates the layout and binds every view field, so it has to run before
 * initTopHouseType, initHouseCar or any click. Grid positions 0 to 2 and the every-time-look row
 * hand off to callbacks the host registers through the setters. The other entries start activities
 * directly, and some of them first check for a login. initHouseCar decides which card container is
 * visible and fills the card labels from the returned HouseCarBean.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.ResidentialPriceActivity;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.adapter.TopHouseTypeAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.HouseCarBean;
import com.brarinor.znzf.mvvm.model.bean.TopHouseType;
import com.brarinor.znzf.mvvm.model.bean.result.HouseCardResult;
import com.brarinor.znzf.mvvm.view.activity.OwnerServiceActivity;
import com.brarinor.znzf.mvvm.view.activity.SearchAgentsActivity;
import com.brarinor.znzf.mvvm.view.activity.SecondHouseResourcesActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondHouseMiddleModule implements View.OnClickListener {

    private GridView gvTopHouseType;
    private Context context;
    private View convertView;

    /**
     * Callbacks for grid positions 0, 1 and 2 and for the every-time-look row. They are invoked
     * without a null check, so each setter has to be called before its entry can be tapped.
     */
    private onAllHouse onAllHouse;
    private onNewHouse onNewHouse;
    private onPriceReduction onPriceReduction;
    private onEveryTimeLook onEveryTimeLook;

    //RelativeLayout
    private RelativeLayout rlNoDataCar;
    private RelativeLayout rlHaveDataCar;
    private RelativeLayout rlHotHousingEstate;
    private RelativeLayout rlEveryTimeLook;
    private RelativeLayout rlOwnerService;//业主对接

    /**
     * Card containers toggled by initHouseCar: after each call exactly one of them is VISIBLE and
     * the other is GONE.
     */
    private View cvHaveData;
    private View cvNoData;

    private TextView tvAddress;
    private TextView tvPrice;
    private TextView tvRoomNum;
    private TextView tvArea;

    /**
     * Set only by initHouseCar when a card exists. The have-data click reads its id, and that view
     * is shown only once this field is filled.
     */
    private HouseCarBean houseCarBean;


    /**
     * Icons indexed by grid position. initTopHouseType reads pic[i] for every label, so a label
     * array longer than five throws ArrayIndexOutOfBoundsException.
     */
    private int[] pic = {
            R.mipmap.new_all,
            R.mipmap.on_sale,
            R.mipmap.reduction,
            R.mipmap.mortgage,
            R.mipmap.broker
    };


    public SecondHouseMiddleModule(Context context) {
        this.context = context;
    }

    /**
     * Inflates a new layout on every call and rebinds all view fields to it. Views returned by an
     * earlier call stop receiving updates.
     */
    public View getConvertView() {
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_second_house_middle_content, null);
        initView();
        return convertView;
    }

    private void initView() {
        gvTopHouseType = convertView.findViewById(R.id.gv_top_house_type);
        // The grid is filled during binding, using the labels in Constant.secondHouseTop.
        initTopHouseType(Constant.secondHouseTop);
        //绑定找房卡
        cvHaveData = convertView.findViewById(R.id.have_data_car);
        cvNoData = convertView.findViewById(R.id.no_data_car);

        rlNoDataCar = convertView.findViewById(R.id.rl_no_data_car);
        rlNoDataCar.setOnClickListener(this);
        rlHaveDataCar = convertView.findViewById(R.id.rl_have_data_car);
        rlHaveDataCar.setOnClickListener(this);
        rlHotHousingEstate = convertView.findViewById(R.id.rl_hot_housing_estate);
        rlHotHousingEstate.setOnClickListener(this);
        rlEveryTimeLook = convertView.findViewById(R.id.rl_every_time_look);
        rlEveryTimeLook.setOnClickListener(this);
        rlOwnerService = convertView.findViewById(R.id.rl_owner_service);
        rlOwnerService.setOnClickListener(this);

        tvAddress = convertView.findViewById(R.id.tv_address);
        tvPrice = convertView.findViewById(R.id.tv_price);
        tvRoomNum = convertView.findViewById(R.id.tv_room_num);
        tvArea = convertView.findViewById(R.id.tv_area);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_data_car:
                // An empty stored USERID is treated as logged out. The login screen is opened with
                // MyApplication.gotoClass and the SecondHouseResourcesActivity class as extras.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))) {

                    Intent intent = new Intent(context, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.gotoClass);
                    intent.putExtra("class", SecondHouseResourcesActivity.class);
                    context.startActivity(intent);
                } else {
                    // A logged-in user with no card gets a new subscription bean typed "house" /
                    // "second", which is passed to the find-house card jump.
                    UserSubscribeBean bean = new UserSubscribeBean();
                    bean.setType("house");
                    bean.setPropertyType("second");
                    JumpUtils.jumpToFindHouseCard(context, bean);
                }
                break;

            case R.id.rl_have_data_car:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"))) {

                    Intent intent = new Intent(context, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.gotoClass);
                    intent.putExtra("class", SecondHouseResourcesActivity.class);
                    context.startActivity(intent);
                } else {
                    // An existing card is opened by its id, taken from houseCarBean.
                    JumpUtils.jumpToFindHouseCard(context, houseCarBean.getId(), null);
                }
                break;
            case R.id.rl_hot_housing_estate:
                JumpUtils.jumpToRankingList(context, 3);
                break;

            case R.id.rl_every_time_look:
                onEveryTimeLook.onEveryTimeLook();
                break;

            case R.id.rl_owner_service://业主对接
                // This entry checks AppUtils.isLogin instead of the stored USERID, and its login
                // intent carries no extras.
                if (AppUtils.isLogin()) {
                    Intent intent = new Intent(context, OwnerServiceActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity_third.class);
                    context.startActivity(intent);
                }


                break;
        }

    }


    /**
     * Pairs label i with icon pic[i]. For example, five labels give positions 0 to 4 in the grid.
     * The transparent selector removes the default press highlight.
     */
    public void initTopHouseType(String[] arr) {
        gvTopHouseType.setSelector(new ColorDrawable(Color.TRANSPARENT));
        List<TopHouseType> list = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            TopHouseType topHouseType = new TopHouseType();
            topHouseType.setName(arr[i]);
            topHouseType.setImageUrl(pic[i]);
            list.add(topHouseType);
        }
        TopHouseTypeAdapter topHouseTypeAdapter = new TopHouseTypeAdapter(context, R.layout.item_top_house_type, list);
        gvTopHouseType.setAdapter(topHouseTypeAdapter);
        gvTopHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 delegate to the registered callbacks, and 3 and 4 start
                // activities. Any other position does nothing.
                switch (position) {
                    case 0:
                        onAllHouse.onAllHouse();
                        break;

                    case 1:
                        onNewHouse.onNewHouse();
                        break;

                    case 2:
                        onPriceReduction.onPriceReduction();
                        break;

                    case 3:
                        Intent intent = new Intent(context, ResidentialPriceActivity.class);
                        context.startActivity(intent);
                        break;

                    case 4:
                        Intent intent1 = new Intent(context, SearchAgentsActivity.class);
                        context.startActivity(intent1);
                        break;

                }
            }
        });
    }


    public void setOnAllHouse(SecondHouseMiddleModule.onAllHouse onAllHouse) {
        this.onAllHouse = onAllHouse;
    }

    public void setOnNewHouse(SecondHouseMiddleModule.onNewHouse onNewHouse) {
        this.onNewHouse = onNewHouse;
    }

    public void setOnPriceReduction(SecondHouseMiddleModule.onPriceReduction onPriceReduction) {
        this.onPriceReduction = onPriceReduction;
    }


    public void setOnEveryTimeLook(SecondHouseMiddleModule.onEveryTimeLook onEveryTimeLook) {
        this.onEveryTimeLook = onEveryTimeLook;
    }


    public interface onAllHouse {
        void onAllHouse();
    }

    public interface onNewHouse {
        void onNewHouse();
    }

    public interface onPriceReduction {
        void onPriceReduction();
    }

    public interface onEveryTimeLook {
        void onEveryTimeLook();
    }

    /**
     * A null result and a result without a card both show the empty-state container and leave
     * houseCarBean unchanged.
     */
    public void initHouseCar(HouseCardResult houseCardResult) {
        if (houseCardResult != null && houseCardResult.getCard() != null) {
            cvNoData.setVisibility(View.GONE);
            cvHaveData.setVisibility(View.VISIBLE);
            houseCarBean = houseCardResult.getCard();
            initCarView(houseCarBean);
        } else {
            cvNoData.setVisibility(View.VISIBLE);
            cvHaveData.setVisibility(View.GONE);
        }
    }

    /**
     * The address uses the first match in this order: area·plate, area, plate, metro·station,
     * metro, station, then "不限". For example, area "A" with an empty plate gives "A". The last
     * branch is reached only when all four values are empty, so its condition always holds there.
     */
    public void initCarView(HouseCarBean rentCarBean) {
        //地址
        if (!TextUtils.isEmpty(rentCarBean.getAreaName())&&!TextUtils.isEmpty(rentCarBean.getPlateNames())){
            tvAddress.setText(rentCarBean.getAreaName()+"·"+rentCarBean.getPlateNames());
        }

       else if (! TextUtils.isEmpty(rentCarBean.getAreaName())){
            tvAddress.setText(rentCarBean.getAreaName());
        }

      else  if (! TextUtils.isEmpty(rentCarBean.getPlateNames())){
            tvAddress.setText(rentCarBean.getPlateNames());
        }

     else   if (! TextUtils.isEmpty(rentCarBean.getMetroNames())&&!TextUtils.isEmpty(rentCarBean.getStationNames())){
            tvAddress.setText(rentCarBean.getMetroNames()+"·"+rentCarBean.getStationNames());
        }
      else   if (! TextUtils.isEmpty(rentCarBean.getMetroNames())){
            tvAddress.setText(rentCarBean.getMetroNames());
        }

      else   if (! TextUtils.isEmpty(rentCarBean.getStationNames())){
            tvAddress.setText(rentCarBean.getStationNames());
        }

       else if ((TextUtils.isEmpty(rentCarBean.getAreaName())&& TextUtils.isEmpty(rentCarBean.getPlateNames()))
                ||(TextUtils.isEmpty(rentCarBean.getMetroNames())&&TextUtils.isEmpty(rentCarBean.getStationNames()))){
            tvAddress.setText("不限");
        }

        //价格
        tvPrice.setText(rentCarBean.getPriceName().replace("-", "~"));
        //间数
        if (TextUtils.isEmpty(rentCarBean.getCountF())) {
            tvRoomNum.setText("不限");
        } else {
            // Comma-separated room counts are shown with bars, so "1,2" becomes "1|2".
            tvRoomNum.setText(rentCarBean.getCountF().replace(",","|"));
        }
        //面积
        if (!TextUtils.isEmpty(rentCarBean.getMinSquare()) && !TextUtils.isEmpty(rentCarBean.getMaxSquare())) {
            // Both bounds give a range, "50" and "90" giving "50~90". A single bound is shown
            // alone, and no bound gives "不限".
            tvArea.setText(rentCarBean.getMinSquare() + "~" + rentCarBean.getMaxSquare());
        } else if (!TextUtils.isEmpty(rentCarBean.getMinSquare())) {
            tvArea.setText(rentCarBean.getMinSquare());
        } else if (!TextUtils.isEmpty(rentCarBean.getMaxSquare())) {
            tvArea.setText(rentCarBean.getMaxSquare());
        } else {
            tvArea.setText("不限");
        }
    }


}
