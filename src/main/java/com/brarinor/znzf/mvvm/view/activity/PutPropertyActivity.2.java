package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.activity.ChooseDistrictActivity;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.category.entry.bean.DateInfo;
import com.brarinor.znzf.category.entry.util.DateSelectUtils;
import com.brarinor.znzf.mvvm.model.bean.result.PutPropertyEnumResult;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.InfoUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.fourWheelPickerView.FourWheelPickerView;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener {
    private LinearLayout ll_info_set;//基本信息
    private TextView useTextView;
    private TextView typeTextView;
    private FourWheelPickerView fourWheelPickerView;

    private View viewUsePicker;

    PutPropertyEnumResult enumResult;
    private List<PutPropertyEnumResult.DataBean> typeDatas;
    private List<PutPropertyEnumResult.DataBean> giftFurniture;
    private List<PutPropertyEnumResult.DataBean> estateYears;
    private List<PutPropertyEnumResult.DataBean> coOownership;
    private List<PutPropertyEnumResult.DataBean> degreeOccupancy;
    private List<PutPropertyEnumResult.DataBean> realtyMaintenanceFund;
    private List<PutPropertyEnumResult.DataBean> selfHouse;
    private List<PutPropertyEnumResult.DataBean> registeredResidence;
    private List<PutPropertyEnumResult.DataBean> lesseePurchase;
    private List<PutPropertyEnumResult.DataBean> mortgageType;
    private List<PutPropertyEnumResult.DataBean> selfDeedRedemption;
    private List<PutPropertyEnumResult.DataBean> isElevator;
    /**
     * These ints are used as view ids for the rows built in initDate; the estate row's click
     * handler reads the city row back through findViewById(cityTextView), so the three values must
     * stay distinct.
     */
    private int cityTextView=1,estateTextView=2,hxTextView=3;
    private LinearLayout typeLayout,ownershipLayout,academicDegreeLayout;
    /**
     * year/month/day hold the certificate date, f-prefixed fields the mortgage start and
     * t-prefixed fields the mortgage end, each as separate strings.
     */
    private String mbuilding="",mfloor="",mroom="",year="",month="",day="",fyear="",fmonth="",fday="",tyear="",tmonth="",tday="";
    private PutPropertyDetailBean putPropertyDetailBean;
    private String use_type_value,origin_type_value;
    /**
     * Passed to every row; when false, the form is read-only and empty sections drop their titles.
     */
    private boolean isEdit=true;
    private String currentCity="",currentArea="";

    /**
     * Builds the whole form from putPropertyDetailBean and enumResult; both, along with the option
     * lists, must be loaded before this runs.
     */
    private void initDate(){
        InfoUtils infoUtils=new InfoUtils(this);
        PutPropertyDetailBean.PutPropertyBean push=putPropertyDetailBean.getPutProperty();
        if (push!=null){
            copyImageList();

        }
        currentCity=push.getCityName();
        currentArea=push.getAreaName();
        origin_type_value=push.getStrPropertyUsage();
        use_type_value=push.getStrUse();
        // Cleared first so calling initDate again replaces the rows rather than appending a second
        // copy.
        ll_info_set.removeAllViews();
        ll_info_set.addView(infoUtils.initTitleView("基本信息"));
        ll_info_set.addView(infoUtils.initViewClick("城市区域",true,push.getCityName()+" "+push.getAreaName(),isEdit, cityTextView, v -> {
            initArea();
        }));
        ll_info_set.addView(infoUtils.initPickerView("物业性质",true,push.getPropertyUsage(),isEdit,enumResult.getPropertyUsage(), data -> {
            // The first pick, when no property usage is stored yet, is applied directly without a
            // confirmation dialog.
            if(push.getPropertyUsage()==null||push.getPropertyUsage().isEmpty()){
                changeSave(true);
                typeTextView.setText(data.getValue());
                push.setPropertyUsage(data.getKey());
                push.setStrPropertyUsage(data.getValue());
                return;
            }
            // After a first value exists, a new pick goes through showChangeDialog instead of
            // being applied here; the dialog appears only when the picked label equals neither
            // stored field, so re-picking the current entry does nothing.
            if (!push.getPropertyUsage().equals(data.getValue())&&!push.getStrPropertyUsage().equals(data.getValue())){
                showChangeDialog(data);
            }
        }, new InfoUtils.ChangeText() {
            // Keeps the row's TextView so the first-pick branch can set its text directly.
            @Override
            public void text(TextView tv) {
                typeTextView=tv;
            }
        }));
        // Use options are fixed here rather than taken from enumResult.
        List<PutPropertyEnumResult.DataBean> userTypeList=new ArrayList<>();
        PutPropertyEnumResult.DataBean residenceType=new PutPropertyEnumResult.DataBean();
        residenceType.setValue("居住");
        residenceType.setKey("LIVE");

        PutPropertyEnumResult.DataBean officeType=new PutPropertyEnumResult.DataBean();
        officeType.setValue("办公");
        officeType.setKey("WORK");

        userTypeList.add(residenceType);
        userTypeList.add(officeType);
        viewUsePicker=infoUtils.initPickerView("用途",true,push.getStrUse(),isEdit,userTypeList, dataType -> {
            if (push.getUse()==null||push.getUse().isEmpty()){
                changeSave(true);
                useTextView.setText(dataType.getValue());
                push.setUse(dataType.getKey());
                push.setStrUse(dataType.getValue());
                return;
            }
            // Use compares keys ("LIVE"/"WORK"), unlike property usage above, so a new pick opens
            // the dialog only when the key actually changes.
            if (!push.getUse().equals(dataType.getKey())){
                showChangeUseDialog(dataType);

            }

        }, new InfoUtils.ChangeText() {
            @Override
            public void text(TextView tv) {
                useTextView=tv;
            }
        });
        ll_info_set.addView(viewUsePicker);
        // The use row is always built, so useTextView gets assigned, but it is shown only for the
        // "商业类" property usage.
        if ("商业类".equals(push.getPropertyUsage())){
            viewUsePicker.setVisibility(View.VISIBLE);
        }else {
            viewUsePicker.setVisibility(View.GONE);
        }

        ll_info_set.addView(infoUtils.initViewClick("小区名称", true, push.getEstateName(), isEdit, estateTextView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The estate chooser opens only after a city/area has been shown in the city row;
                // the result comes back under request code 520, so onActivityResult must match
                // that number.
                if (!((TextView)findViewById(cityTextView)).getText().toString().isEmpty()){
                    Intent intent = new Intent(PutPropertyActivity.this, ChooseDistrictActivity.class);
                    // Passes the city and area stored in the bean, not the text shown in the row.
                    intent.putExtra("selectCity", putPropertyDetailBean.getPutProperty().getCityName());
                    intent.putExtra("selectArea", putPropertyDetailBean.getPutProperty().getAreaName());
                    intent.putExtra("selectCityId", putPropertyDetailBean.getPutProperty().getCityId());
                    startActivityForResult(intent, 520);
                }else {
                    ToastUtils.showShort("   请选择城市区域");
                }

            }
        }));
        mbuilding=push.getBuilding();
        mfloor=push.getFloor();
        mroom=push.getRoomNo();
        // Joined in the order building, floor, room to match the "栋,层,房" hint, e.g. building 3,
        // floor 12, room 1203 gives "3,12,1203".
        String roomNum=mbuilding+","+mfloor+","+mroom;
        ll_info_set.addView(infoUtils.initThreeEditView("楼栋房号",true,"栋,层,房",roomNum,isEdit,1, text -> {
            // Building, floor and room edits are kept in mbuilding/mfloor/mroom, not written back
            // to push here.
            mbuilding=text.toString();
            changeSave(false);
        }, text -> {
            mfloor=text.toString();
            changeSave(false);
        }, text -> {
            mroom=text.toString();
            changeSave(false);
        },6,6,6));
        ll_info_set.addView(infoUtils.initEditText("面积",true, FormatUtil.ScientificToGeneralNumber(push.getSquare()),"㎡",isEdit,text -> {
            changeSave(false);
            push.setSquare(text.toString());
        },6));
        ll_info_set.addView(infoUtils.initEditText("套内面积", false, push.getInsideSquare(),"㎡",isEdit, text -> {
            changeSave(false);
            push.setInsideSquare(text.toString());
        },6));
        // Layout summary such as countF 3, countT 2, countW 1, countY 1 giving "3房 2厅 1卫 1阳台";
        // empty counts show as 0.
        String s = "";
        s+=TextUtils.isEmpty(push.getCountF()) ? "0房" : push.getCountF()+"房 ";
        s+=TextUtils.isEmpty(push.getCountT()) ? "0厅" : push.getCountT()+"厅 ";
        s+=TextUtils.isEmpty(push.getCountW()) ? "0卫" : push.getCountW()+"卫 ";
        s+=TextUtils.isEmpty(push.getCountY()) ? "0阳台" : push.getCountY()+"阳台";
        // The keyboard is closed first so it does not cover the four-wheel picker.
        ll_info_set.addView(infoUtils.initViewClick("户型", true, s, isEdit, hxTextView, v -> {
            closeKeyBord();
            fourWheelPickerView.show();
        }));
        ll_info_set.addView(infoUtils.initEditText("楼龄", false, push.getBuildingAge(),"年", isEdit,  text -> {
            changeSave(false);
            push.setBuildingAge(text.toString());
        },4));
        ll_info_set.addView(infoUtils.initPickerView("装修情况",false, push.getFitment(),isEdit,enumResult.getFitment(), data -> {
            changeSave(true);
            push.setFitment(data.getValue());
        }));

        // Stored elevator flag: empty shows blank, "true" shows 是, anything else shows 否; a pick
        // stores the key, not the label.
        String value=push.isElevator().isEmpty()?"":"true".equals(push.isElevator())?"是":"否";
        ll_info_set.addView(infoUtils.initPickerView("是否有电梯",false ,value,isEdit,isElevator, data -> {
            changeSave(true);
            push.setElevator(data.getKey());
        }));

        //盘售信息
        if (isEdit||!push.getType().isEmpty()){
            ll_info_set.addView(infoUtils.initTitleView("价格状态"));
        }
        String text="";
        // Maps the stored type key to its display label; with no match the row shows empty.
        for (int i=0;i<typeDatas.size();i++){
            if (push.getType().equals(typeDatas.get(i).getKey())){
                text=typeDatas.get(i).getValue();
                break;
            }
        }

        ll_info_set.addView(infoUtils.initPickerView("放盘类型",true,text,isEdit,typeDatas, data -> {
            changeSave(true);
            push.setType(data.getKey());
            // Rebuilds typeLayout for the newly chosen listing type.
            showTypeView(infoUtils,push);
        }));

        // This container is added right after the listing-type row so showTypeView fills that
        // slot; it must exist before showTypeView runs.
        typeLayout=new LinearLayout(PutPropertyActivity.this);
        typeLayout.setOrientation(LinearLayout.VERTICAL);
        typeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_info_set.addView(typeLayout);
        showTypeView(infoUtils,push);

        //配套
        if (isEdit||!push.getFacilities().isEmpty()||!push.getScenery().isEmpty()
                ||!push.getHouseStructure().isEmpty()||!push.getFixedParkingSpace().isEmpty()||!push.getGiftFurniture().isEmpty()){
            ll_info_set.addView(infoUtils.initTitleView("配套设施"));
        }


        // These pickers store the display label (getValue), while listing type and elevator store
        // the key.
        ll_info_set.addView(infoUtils.initPickerView("设施",false, push.getFacilities(),isEdit,enumResult.getFacilities(), data -> {
            changeSave(true);
            push.setFacilities(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("景观",false, push.getScenery(),isEdit,enumResult.getScenery(), data -> {
            changeSave(true);
            push.setScenery(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("房屋结构",false, push.getHouseStructure(),isEdit,enumResult.getHouseStruture(), data -> {
            changeSave(true);
            push.setHouseStructure(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("固定车位",false, push.getFixedParkingSpace(),isEdit,enumResult.getFixedParkingSpace(), data -> {
            changeSave(true);
            push.setFixedParkingSpace(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("家私家电是否赠送",false, push.getGiftFurniture(),isEdit, giftFurniture, data -> {
            changeSave(true);
            push.setGiftFurniture(data.getValue());
        }));

        //房产
        if (isEdit||!push.getEstateYears().isEmpty()||!push.getCoOwnership().isEmpty()||!push.getDegreeOccupancy().isEmpty()
                ||!push.getRealtyMaintenanceFund().isEmpty()||!push.getSelfHouse().isEmpty()||!push.getOwnershipGetway().isEmpty()
                ||!push.getRegisteredResidence().isEmpty()||!push.getLesseePurchase().isEmpty()||(push.getMgtPrice()!=null&&!push.getMgtPrice().isEmpty())
                ||(push.getPocRegDate()!=null&&!push.getPocRegDate().isEmpty())){
            ll_info_set.addView(infoUtils.initTitleView("房屋详情"));
        }
        // Unlike its neighbours, this row is left out entirely in read-only mode when no value is
        // stored.
        if (isEdit||!StringUtils.isEmpty(push.getEstateYears())) {
            ll_info_set.addView(infoUtils.initPickerView("房产证已持有年限", false, push.getEstateYears(), isEdit, estateYears, data -> {
                changeSave(true);
                push.setEstateYears(data.getValue());
            }));
        }
        ll_info_set.addView(infoUtils.initPickerView("共有权情况", false, push.getCoOwnership(), isEdit, coOownership, data -> {
            changeSave(true);
            push.setCoOwnership(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("学位占用情况", false, push.getDegreeOccupancy(), isEdit, degreeOccupancy, data -> {
            changeSave(true);
            push.setDegreeOccupancy(data.getValue());

            initSchool(infoUtils,push);
        }));
        // The container sits right after the school-degree row and is filled by initSchool, both
        // now and after each new pick.
        academicDegreeLayout=new LinearLayout(PutPropertyActivity.this);
        academicDegreeLayout.setOrientation(LinearLayout.VERTICAL);
        academicDegreeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_info_set.addView(academicDegreeLayout);
        initSchool(infoUtils,push);
        ll_info_set.addView(infoUtils.initPickerView("物业维修基金缴纳情况", false, push.getRealtyMaintenanceFund(), isEdit, realtyMaintenanceFund, data -> {
            changeSave(true);
            push.setRealtyMaintenanceFund(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initEditText("物业服务管理费", false, push.getMgtPrice(), "元", isEdit, text1 -> {
            changeSave(false);
            push.setMgtPrice(text1.toString());
        },9));
        //房产证出具时间
        String[] dates = push.getPocRegDate().split(",");
        if (dates.length==3){
            year = dates[0];
            month = dates[1];
            day = dates[2];
        }
        if (isEdit||!StringUtils.isEmpty(push.getPocRegDate())) {
            ll_info_set.addView(infoUtils.selectTime("房产证出具时间", false, push.getPocRegDate(), isEdit, "", "", new DateSelectUtils.DateSelectCallBack() {
                @Override
                public void onResult(String type, DateInfo dateYear, DateInfo dateMonth, DateInfo dateDay) {
                    // The picked date goes into year/month/day only; push.getPocRegDate() is not
                    // rewritten here.
                    changeSave(false);
                    year = String.valueOf(dateYear.value);
                    month = String.valueOf(dateMonth.value);
                    day = String.valueOf(dateDay.value);

                }

                @Override
                public void onCancel(String type) {

                }
            }));
        }


        ll_info_set.addView(infoUtils.initPickerView("该房屋是否为委托人家庭名下唯一住房", false, push.getSelfHouse(), isEdit, selfHouse, data -> {
            changeSave(true);
            push.setSelfHouse(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("房屋所有权取得方式", false, push.getOwnershipGetway(), isEdit, enumResult.getOwnerGetWay(), data -> {
            changeSave(true);
            push.setOwnershipGetway(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("该房屋户口占用情况", false, push.getRegisteredResidence(), isEdit, registeredResidence, data -> {
            changeSave(true);
            push.setRegisteredResidence(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("承租人是否放弃优先购买权", false, push.getLesseePurchase(), isEdit, lesseePurchase, data -> {
            changeSave(true);
            push.setLesseePurchase(data.getValue());
        }));
        /**
         *权属情况
        */
        if (isEdit||!push.getOwnership().isEmpty()||!push.getOwnershipInfo().isEmpty()){
            ll_info_set.addView(infoUtils.initTitleView("权属情况"));
        }
        ll_info_set.addView(infoUtils.initPickerView("权属", false, push.getOwnership(), isEdit, enumResult.getOwner(), data -> {
            changeSave(true);
            push.setOwnership(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("权属信息", false, push.getOwnershipInfo(), isEdit, enumResult.getOwnerShipInfo(), data -> {
            changeSave(true);
            push.setOwnershipInfo(data.getValue());
            initOwnership(infoUtils,push);
        }));
        // Holder for the rows that initOwnership builds from the chosen ownership info, placed
        // right after that picker.
        ownershipLayout=new LinearLayout(PutPropertyActivity.this);
        ownershipLayout=new LinearLayout(PutPropertyActivity.this);
        ownershipLayout.setOrientation(LinearLayout.VERTICAL);
        ownershipLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_info_set.addView(ownershipLayout);
        initOwnership(infoUtils,push);

        /**
         *抵押情况
        */
        if (isEdit||!push.getMortgageType().isEmpty()||!push.getMortgagee().isEmpty()||!push.getSelfDeedRedemption().isEmpty()
                ||(push.getMortgageTermStart()!=null&&!push.getMortgageTermStart().isEmpty()||(push.getMortgageTermEnd()!=null&&!push.getMortgageTermEnd().isEmpty()))
                ||(push.getMortgagePrice()!=null&&!push.getMortgagePrice().isEmpty())||(push.getOutstandingAmount()!=null&&!push.getOutstandingAmount().isEmpty())
                ||(push.getMortgageSurplusTerm()!=null&&!push.getMortgageSurplusTerm().isEmpty())){
            ll_info_set.addView(infoUtils.initTitleView("抵押情况(无抵押不用填写)"));
        }
        ll_info_set.addView(infoUtils.initPickerView("类型", false, push.getMortgageType(), isEdit, mortgageType, data -> {
            changeSave(true);
            push.setMortgageType(data.getValue());
        }));
        ll_info_set.addView(infoUtils.initPickerView("抵押权方", false, push.getMortgagee(), isEdit, enumResult.getMortgage(), data -> {
            changeSave(true);
            push.setMortgagee(data.getValue());
        }));
        String[] starts = push.getMortgageTermStart().split(",");
        if (starts.length==3){
            fyear = starts[0];
            fmonth = starts[1];
            fday = starts[2];
        }
        String[] ends = push.getMortgageTermEnd().split(",");
        if (ends.length==3){
            tyear = ends[0];
            tmonth = ends[1];
            tday = ends[2];
        }

        // The term row is shown in edit mode or when either end of the term is stored.
        if (isEdit||!StringUtils.isEmpty(push.getMortgageTermStart())|| !StringUtils.isEmpty(push.getMortgageTermEnd())) {
            ll_info_set.addView(infoUtils.selectTwoTime("抵押期限", false, isEdit, push.getMortgageTermStart(), push.getMortgageTermEnd(), new DateSelectUtils.DateSelectCallBack() {
                @Override
                public void onResult(String type, DateInfo dateYear, DateInfo dateMonth, DateInfo dateDay) {
                    changeSave(false);
                    // Only the "start" type fills fyear/fmonth/fday; every other type is treated
                    // as the end of the term.
                    if (type.equals("start")) {
                        fyear = String.valueOf(dateYear.value);
                        fmonth = String.valueOf(dateMonth.value);
                        fday = String.valueOf(dateDay.value);
                    } else {
                        tyear = String.valueOf(dateYear.value);
                        tmonth = String.valueOf(dateMonth.value);
                        tday = String.valueOf(dateDay.value);
                    }
                }

                @Override
                public void onCancel(String type) {

                }
            }));
        }
        ll_info_set.addView(infoUtils.initEditText("抵押金额", false, push.getMortgagePrice(), "万", isEdit, text1 -> {
            changeSave(false);
            push.setMortgagePrice(text1.toString());
        },9));
        ll_info_set.addView(infoUtils.initEditText("剩余未还金额", false, push.getOutstandingAmount(), "万", isEdit, text1 -> {
            changeSave(false);
            push.setOutstandingAmount(text1.toString());
        },9));
        ll_info_set.addView(infoUtils.initEditText("抵押剩余期限", false, push.getMortgageSurplusTerm(), "月", isEdit, text1 -> {
            changeSave(false);
            push.setMortgageSurplusTerm(text1.toString());
        },4));
        ll_info_set.addView(infoUtils.initPickerView("是否能够自行赎契", false, push.getSelfDeedRedemption(), isEdit, selfDeedRedemption, data -> {
            changeSave(true);
            push.setSelfDeedRedemption(data.getValue());
        }));

    }
}
