package com.brarinor.znzf.mvvm.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.brarinor.znzf.adapter.SaleAdapter;
import com.brarinor.znzf.bean.CityAreaBean;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.result.PutPropertyEnumResult;
import com.brarinor.znzf.mvvm.moduleview.CityAreaModule;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.album.view.SquareFrameLayout;
import com.brarinor.znzf.view.fourWheelPickerView.FourWheelPickerView;
import com.lidroid.xutils.HttpUtils;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import android.text.TextUtils;
import android.text.InputType;
import com.brarinor.znzf.activity.ChooseDistrictActivity;
import com.brarinor.znzf.category.entry.bean.DateInfo;
import com.brarinor.znzf.category.entry.util.DateSelectUtils;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.InfoUtils;
import com.brarinor.znzf.utils.StringUtils;
import android.graphics.Color;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.album.ui.BoxingViewCustomActivity;
import com.brarinor.znzf.view.album.view.SpacesItemDecoration;
import android.view.ViewGroup;
import android.view.Window;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.PicassoBlurTransformation;
import com.brarinor.znzf.view.album.ui.BoxingViewActivity;
import com.squareup.picasso.Picasso;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import com.google.gson.Gson;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.view.album.ui.BoxingActivity;
import com.brarinor.znzf.utils.PictureUtils;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.bean.UploadImgResultBean;
import com.brarinor.znzf.utils.BitmapUtils;
import com.brarinor.znzf.utils.InternetUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lxj.xpopup.XPopup;
import java.io.File;
import java.util.UUID;
import java.util.regex.Pattern;
import android.util.TypedValue;
import com.brarinor.znzf.view.commonPickerView.CommonPickerViewBean;
import com.brarinor.znzf.bean.PutPropertyRequestBean;
import com.brarinor.znzf.category.entry.util.DialogUtils;
import com.brarinor.znzf.category.entry.util.NormalDialogOption;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener {


    private static final String TAG = "PutPropertyActivity";
    public static final int HOUSE_PROVE_NUM = 8;
    public static final int MAX_NUM = 20;
    private ImageView iv_mask_f, iv_mask_b;
    private SaleAdapter proveAdapter;
    /**
     * Keep the request codes (1024, 7, 996, 9966, 520) distinct so each returned result can be
     * told apart.
     */
    private static final int REQUEST_CODE = 1024;
    AlertDialog dlg;
    private ImageView ri_idcard_f, ri_idcard_b;
    private TextView iv_add_1, iv_add_2;
    private RelativeLayout ll_card_f, ll_card_b;
    private static final int REQUEST_CODE_007 = 7;
    private TextView iv_id_del_f, iv_id_del_b;
    private TextView tv_id_tips, tv_idcard_tips, tv_house_prove;
    private ImageView iv_add_house_prove;
    private RecyclerView rc_house_prove;
    private NestedScrollView nsInfoCard;
    private NestedScrollView nsInfo;
    private NestedScrollView nsPic;
    private static final int REQUEST_CODE_996 = 996;
    private static final int REQUEST_CODE_9966 = 9966;
    Constant.HOUSEPICENUM curentSelectImageType;
    private SquareFrameLayout sf_add_img;
    private MagicIndicator indicator;
    /**
     * This list starts empty and non-null, so it can be filled or iterated before any media is
     * picked.
     */
    private ArrayList<BaseMedia> mMedia = new ArrayList<>();
    private List<CommonPagerTitleView> titleViewList = new ArrayList<>();
    LinearLayout llPicContent;
    List<SaleAdapter> picSaleAdapterList;
    private TextView tv_imgs;

    PutPropertyEnumResult enumResult;


    @Override
    public PutPropertyViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(PutPropertyViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Observing with this activity as the lifecycle owner stops updates once it is destroyed,
        // so initDate() never runs on a dead screen.
        viewModel.getEnumResult().observe(this, new Observer<PutPropertyEnumResult>() {
            @Override
            public void onChanged(PutPropertyEnumResult enumResult) {
                // The field is assigned before initDate() runs, so anything initDate() reads from
                // it sees the new result.
                PutPropertyActivity.this.enumResult = enumResult;
                //发布信息枚举值
                initDate();
            }
        });

        // Values posted here must be non-null, because the Boolean is unboxed by the if below.
        viewModel.getSaveSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                // The loading dialog is closed before the result is checked, so a false result
                // also dismisses it and leaves the user on this screen to retry.
                AppUtils.close_dialog(PutPropertyActivity.this);
                //成功
                if(aBoolean){
                    //通知委托页面更新
                    Intent intent =new Intent("UpdateWT");
                    sendBroadcast(intent);
                    finish();
                    ToastUtils.showShort("保存成功");
                }

            }
        });
    }

    private static final int ADDRESS_REQUEST_CODE = 520; // 请求编码

    private TextView tvSave;


    private FourWheelPickerView fourWheelPickerView;
    CityAreaModule cityAreaModule;


    private MenuBaseBean menuBaseBean;


    private TextView typeTextView, useTextView;


    private AlertDialog typeDialog, useDialog;

    private View view_bt;


    private List<PutPropertyEnumResult.DataBean> typeDatas;

    private List<PutPropertyEnumResult.DataBean> estateYears,selfHouse;

    private List<PutPropertyEnumResult.DataBean> usufruct;

    private List<PutPropertyEnumResult.DataBean> selfDeedRedemption;

    private List<PutPropertyEnumResult.DataBean> purchaseSharedArea;

    private List<PutPropertyEnumResult.DataBean> mortgageType;

    private List<PutPropertyEnumResult.DataBean> lesseePurchase;

    private List<PutPropertyEnumResult.DataBean> registeredResidence;

    private List<PutPropertyEnumResult.DataBean>  realtyMaintenanceFund;

    private List<PutPropertyEnumResult.DataBean> degreeOccupancy;

    private List<PutPropertyEnumResult.DataBean> coOownership;

    private List<PutPropertyEnumResult.DataBean> isListed;

    private List<PutPropertyEnumResult.DataBean> isElevator, giftFurniture;

    private LinearLayout typeLayout, ownershipLayout, academicDegreeLayout;

    private View viewUsePicker;

    private String origin_type_value, use_type_value;  // 用于记录修改前的 住宅、商铺类型、使用权类型(record modified before residential and shops type,usufruct)


    /**
     * This array runs parallel to mTypeKey. Index i of the label array maps to index i of the key
     * array, e.g. "出售" at index 1 maps to "SALE". Both arrays must keep the same order and length.
     */
    private String[] mTypeValue = {"出租", "出售", "租售均可"};

    private String[] mTypeKey = {"RENT", "SALE", "RENT_AND_SALE"};

    private String[] isGif = {"是", "否", "其他"};

    private String[] mEstateYears = {"未满2年", "满2年未满5年", "满5年"};

    private String[] mCoOownership = {"无", "共同共有", "按份共有"};

    private String[] mDegreeOccupancy = {"无", "有"};

    private String[] mRealtyMaintenanceFund = {"有", "无"};

    private String[] mSelfHouse = {"是", "否"};

    private String[] mRegisteredResidence = {"是", "过户后迁出", "否"};

    private String[] mLesseePurchase = {"是","否"};

    private String[] mMortgageType = {"商业贷款", "公积金贷款","抵押消费贷款"};

    private String[] mSelfDeedRedemption = {"是", "否"};

    private String[] mPurchaseSharedArea = {"是", "否"};

    private String[] misListed = {"能", "否"};

    private String[] mUsufruct = {"有使用权", "其他"};

    /**
     * This array runs parallel to misElevatorKey, so "是" maps to "true" and "否" maps to "false".
     * Reordering one array without the other swaps the saved value.
     */
    private String[] misElevator = {"是", "否"};

    private String[] misElevatorKey = {"true", "false"};

    private int cityTextView = 1, estateTextView = 2, hxTextView = 3;

    private boolean canSave = false;

    private int index = -1;

    /**
     * These start as empty strings rather than null, so joining them into text never produces the
     * word "null".
     */
    private String mbuilding = "", mfloor = "", mroom = "";
    // 年、月、日(year month day)
    private String year = "", month = "", day = "";
    private String adyear = "", admonth = "", adday = "";
    private String fyear = "", fmonth = "", fday = "";
    private String tyear = "", tmonth = "", tday = "";
    List<CityAreaBean.DataBean> cityAreaBeanList;

    private HttpUtils httpUtils = new HttpUtils();

    private boolean isEdit = true;//默认为修改
    private PutPropertyDetailBean putPropertyDetailBean;

    // 图片类型标识
    private String IMGTYPE_ID_F = "IMGTYPE_ID_F";
    private String IMGTYPE_ID_B = "IMGTYPE_ID_B";
    private String IMGTYPE_ID_HOUSE_PROVE = "IMGTYPE_ID_HOUSE_PROVE";
    private String IMGTYPE_ID_HOUSE_PIC = "IMGTYPE_ID_HOUSE_PIC";

    private String picIds = "";
    private String PREV_BIG_TYPE = "";
    private String PREV_SUB_TYPE = "";

    private boolean firstEnterWithProveData = false;//是否带着房证数据进来的
    private boolean isChangeUsage = false;//是否改变的住宅
    private boolean isChangeUse = false;//是否改变使用权类型
    private List<PutPropertyDetailBean.ImageListBean> origin_imageListBeans = new ArrayList<>();//原始照片
    private List<String> imageList = new ArrayList<>();//照片集合url
    private String origin_imageUrl = "";//默认照片路径
    private String currentCity = "";//当前城市
    private String currentArea = "";//当前区域

    private boolean selectWay = false;//获取房照入口

    private SaleAdapter mSaleAdapter = null;

    private boolean isResetArea = true;//修改城市以后，区域重置为‘全部’

    // 身份证正反面图片地址
    private String id_f_url = "";
    private String id_b_url = "";
    private boolean isShowingId = false;
    private LinearLayout ll_info_set;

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
        ll_info_set.addView(infoUtils.initThreeEditView("楼栋房号",true,"栋,层,房",roomNum,isEdit,InputType.TYPE_CLASS_TEXT, text -> {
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

    @Override
    public void initParam() {
        super.initParam();
        // 初始化参数
        putPropertyDetailBean = (PutPropertyDetailBean) getIntent().getSerializableExtra("data");
        // A missing "pos" extra defaults to 0, the first tab; selectTab sends any value other than
        // 0 or 1 to the third tab.
        index = getIntent().getIntExtra("pos", 0);
        // With no "data" extra, an empty detail bean with an empty PutPropertyBean is created, so
        // getPutProperty() is non-null for this path.
        if (putPropertyDetailBean == null) {
            putPropertyDetailBean = new PutPropertyDetailBean();
            PutPropertyDetailBean.PutPropertyBean putPropertyBean = new PutPropertyDetailBean.PutPropertyBean();
            putPropertyDetailBean.setPutProperty(putPropertyBean);
        } else {
            // The stored codes LIVE and WORK become display labels; any other value leaves strUse
            // as it was.
            if ("LIVE".equals(putPropertyDetailBean.getPutProperty().getUse())) {
                putPropertyDetailBean.getPutProperty().setStrUse("居住");
            } else if ("WORK".equals(putPropertyDetailBean.getPutProperty().getUse())) {
                putPropertyDetailBean.getPutProperty().setStrUse("办公");
            }
            putPropertyDetailBean.getPutProperty().setStrPropertyUsage(putPropertyDetailBean.getPutProperty().getPropertyUsage());
        }
        menuBaseBean = new MenuBaseBean("", putPropertyDetailBean.getPutProperty().getCityId(), putPropertyDetailBean.getPutProperty().getAreaId());
        // isEdit stays true unless the caller passes "isEdit" as false explicitly.
        if (!getIntent().getBooleanExtra("isEdit", true)) {
            isEdit = false;
        }
    }

    /**
     * Needs titleViewList filled by initIndicatior with at least three titles, because every index
     * except 0 and 1, including -1, clicks the third one.
     */
    private void selectTab() {
        if (index == 0) {
            titleViewList.get(0).performClick();
        } else if (index == 1) {
            titleViewList.get(1).performClick();
        } else {
            titleViewList.get(2).performClick();
        }
    }

    @Override
    public void initData() {
        // 初始化数据
        initView();
        initIndicatior();
        // 初始化key
        initKey();
        fetchCityArea();
        initEdit();
        // Runs after initEdit, so a tab is still selected in read-only mode even though the
        // indicator is hidden.
        selectTab();
        super.initData();
    }

    private void initEdit() {
        if(!isEdit){
            indicator.setVisibility(View.GONE);
            // In read-only mode the save button turns into a red 编辑 button. This overrides the
            // grey set in initTitle, so it must run after initView.
            tvSave.setText("编辑");
            tvSave.setTextColor(Color.parseColor("#E82837"));
        }
    }

    private void initView() {
        indicator = findViewById(R.id.indicator);
        nsInfo = findViewById(R.id.ns_info);
        nsInfoCard = findViewById(R.id.ns_info_card);
        nsPic = findViewById(R.id.ns_pic);

        iv_id_del_b = findViewById(R.id.iv_id_del_b);
        iv_id_del_f = findViewById(R.id.iv_id_del_f);

        ll_info_set = findViewById(R.id.ll_info_set);
        tv_imgs = findViewById(R.id.tv_imgs);
        llPicContent = findViewById(R.id.ll_pic_content);

        ll_card_f = (RelativeLayout) findViewById(R.id.ll_card_f);
        ll_card_b =  (RelativeLayout) findViewById(R.id.ll_card_b);
        ri_idcard_f = findViewById(R.id.ri_idcard_f);
        ri_idcard_b = findViewById(R.id.ri_idcard_b);
        iv_mask_f = findViewById(R.id.iv_mask_f);
        iv_mask_b = findViewById(R.id.iv_mask_b);
        iv_add_1 = findViewById(R.id.iv_add_1);
        iv_add_2 = findViewById(R.id.iv_add_2);
        tv_house_prove = findViewById(R.id.tv_house_prove);
        tv_id_tips = findViewById(R.id.tv_id_tips);
        tv_idcard_tips = findViewById(R.id.tv_idcard_tips);
        rc_house_prove = findViewById(R.id.rc_house_prove);
        sf_add_img = findViewById(R.id.sf_add_img);
        iv_add_1.setOnClickListener(this);
        iv_add_2.setOnClickListener(this);
        ll_card_b.setOnClickListener(this);
        ll_card_f.setOnClickListener(this);
        iv_add_house_prove = findViewById(R.id.iv_add_house_prove);
        sf_add_img.setOnClickListener(this);
        iv_add_house_prove.setOnClickListener(this);

        iv_id_del_f.setOnClickListener(this);
        iv_id_del_b.setOnClickListener(this);
        view_bt = findViewById(R.id.view_bt);
        initTitle();
        viewModel.putProperty();
        fetchCityArea();
        // 已有房屋权属证明图片的数量
        int picNum = -1;
        if (putPropertyDetailBean.getEnclosureList() != null) {
            for (PutPropertyDetailBean.ImageListBean map : putPropertyDetailBean.getEnclosureList()) {
                // Every enclosure type must be a HOUSEPICENUM constant name, or Enum.valueOf
                // throws.
                if (Constant.HOUSEPICENUM.valueOf(map.getType()).equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP)) {
                    picNum = map.getPicList().size();
                }
            }
        }
        // At 8 images, the limit shown in the "/8" header, the add button is hidden and the tip is
        // shown.
        if (picNum != -1 && picNum >= 8) {
            firstEnterWithProveData = true;
            tv_idcard_tips.setVisibility(View.VISIBLE);
            iv_add_house_prove.setVisibility(View.GONE);
        }
        // Must be set before renderHouseProve, which reads it to decide whether delete buttons are
        // shown.
        if (picNum > 0) {
            firstEnterWithProveData = true;
        }
        renderHouseProve();
        renderIdCard();
    }

    private void initTitle(){
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        tvTitle.setText("委托详情");
        tvSave = (TextView) findViewById(R.id.tv_title_bar_record);
        tvSave.setText("保存");
        tvSave.setOnClickListener(this);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setTextColor(Color.parseColor("#AAAAAA"));
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);
        renderHousePic();
    }

    /**
     * Builds a fresh layout manager and adapter on each call; it is called again when the last
     * proof image is deleted.
     */
    private void renderHouseProve() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        rc_house_prove.setLayoutManager(gridLayoutManager);
        //适配器
        proveAdapter = new SaleAdapter(this);
        rc_house_prove.setAdapter(proveAdapter);
        //设置间隔
        int space = getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin);
        while (rc_house_prove.getItemDecorationCount() > 0) {
            rc_house_prove.removeItemDecorationAt(0);
        }
        rc_house_prove.addItemDecoration(new SpacesItemDecoration(space, 2));
        rc_house_prove.setHasFixedSize(true);
        rc_house_prove.setNestedScrollingEnabled(false);
        proveAdapter.setImgType(Constant.HOUSEPICENUM.HOUSEOWNERSHIP);
        // Delete buttons appear only when the record arrived with no ownership-proof images.
        proveAdapter.setShowDelete(!firstEnterWithProveData);
        //设置数据
        ArrayList houseProveMedia = new ArrayList<>();
        if (putPropertyDetailBean.getEnclosureList() != null) {
            for (PutPropertyDetailBean.ImageListBean map : putPropertyDetailBean.getEnclosureList()) {
                if (Constant.HOUSEPICENUM.valueOf(map.getType()).equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP)) {
                    for(int i =0 ;i<map.getPicList().size();i++){
                        houseProveMedia.add(new ImageMedia(map.getPicList().get(i).getId(), map.getPicList().get(i).getImageUrl()));
                    }
                }
            }
        }
        proveAdapter.setList(houseProveMedia);
       
        proveAdapter.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the adapter position. The same index is used on the enclosure
                // picList and on houseProveMedia, so the two lists must stay in the same order.
                int position = (int) v.getTag();
                LogUtils.i("PutPropertyActivity", "pos==" + position);
                showNumDialog("确认删除这张图片吗？", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int typeIndex = -1;
                        // Uses the first enclosure group whose type key equals the adapter's image
                        // type.
                        for (int index = 0; index < putPropertyDetailBean.getEnclosureList().size(); index++) {
                            PutPropertyDetailBean.ImageListBean imageBean = putPropertyDetailBean.getEnclosureList().get(index);
                            if (proveAdapter.getImgType().getKey().equals(imageBean.getType())) {
                                typeIndex = index;
                                break;
                            }
                        }
                        LogUtils.d("PutPropertyActivity", "typeIndex：" + typeIndex);
                        if (typeIndex != -1) {

                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = putPropertyDetailBean.getEnclosureList().get(typeIndex).getPicList().get(position);
                            // Only images already stored on the server are queued for deletion, as
                            // comma-joined ids: deleting 12 then 15 gives "12,15". Newly added
                            // images are just dropped.
                            if (!picListBean.isNewAdd()) {
                                picIds = TextUtils.isEmpty(picIds) ? picListBean.getId() : (picIds + "," + picListBean.getId());
                            }
                            putPropertyDetailBean.getEnclosureList().get(typeIndex).getPicList().remove(picListBean);
                        }
                        // The local media list is trimmed even when no matching enclosure group
                        // was found.
                        houseProveMedia.remove(houseProveMedia.get(position));
                        proveAdapter.setList(houseProveMedia);
                        if (houseProveMedia.size() == 0) {
                            renderHouseProve();
                        }
                        if (proveAdapter.getMedias().size() > 0) {
                            // 3 remaining images show "房屋权属证明(3/8)"; with none, the count is left
                            // off.
                            tv_house_prove.setText("房屋权属证明(" + proveAdapter.getMedias().size() + "/8)");
                        } else {
                            tv_house_prove.setText("房屋权属证明");
                        }
                        changeSave(true);
                    }
                });
            }
        });

        proveAdapter.setOnPreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Records which image group the preview was opened from, alongside request code
                // 9086.
                PREV_BIG_TYPE = IMGTYPE_ID_HOUSE_PROVE;
                PREV_SUB_TYPE = proveAdapter.getImgType().getKey();
                // The title is a static field, so it must be set before the preview activity
                // starts.
                BoxingViewCustomActivity.title = "房屋权属证明";
                Boxing.get().withIntent(PutPropertyActivity.this, BoxingViewCustomActivity.class, (ArrayList) proveAdapter.getMedias(), pos)
                        .start(PutPropertyActivity.this, 9086);
            }
        });

        if (proveAdapter.getMedias().size() > 0) {
            tv_house_prove.setText("房屋权属证明(" + proveAdapter.getMedias().size() + "/8)");
        } else {
            tv_house_prove.setText("房屋权属证明");
        }

    }

    /**
     * Adds at most one extra field, chosen by the ownership label. The four labels are matched
     * exactly, except 房改房; any other label leaves the layout empty.
     */
    private void initOwnership(InfoUtils infoUtils, PutPropertyDetailBean.PutPropertyBean putPropertyBean) {
        ownershipLayout.removeAllViews();
        if (ownershipLayout != null && putPropertyBean.getOwnershipInfo() != null) {
            if ("商品房".equals(putPropertyBean.getOwnershipInfo())) {
                // 原购房价
                View c = infoUtils.initEditText("原购房价", false,
                        putPropertyBean.getOriginalPurchase(),
                        "万", isEdit, o -> {
                            changeSave(false);
                            putPropertyBean.setOriginalPurchase(o.toString());
                        }, 0);
                ownershipLayout.addView(c);
            } else if (putPropertyBean.getOwnershipInfo().indexOf("房改房") >= 0) {
                View a = infoUtils.initPickerView("已购买公摊面积", false,
                        putPropertyBean.getPurchaseSharedArea(),
                        isEdit, purchaseSharedArea, dataBean -> {
                            changeSave(true);
                            putPropertyBean.setPurchaseSharedArea(dataBean.getValue());
                        });
                ownershipLayout.addView(a);
            } else if ("其他房".equals(putPropertyBean.getOwnershipInfo())) {
                // 能否上市
                View b = infoUtils.initPickerView("能否上市", false,
                        putPropertyBean.getIsListed(), isEdit,
                        isListed, dataBean -> {
                            changeSave(true);
                            putPropertyBean.setIsListed(dataBean.getValue());
                        });
                ownershipLayout.addView(b);
            } else if ("经济适用房".equals(putPropertyBean.getOwnershipInfo())) {
                // 有无使用权
                View d = infoUtils.initPickerView("有无使用权", false,
                        putPropertyBean.getUsufruct(), isEdit,
                        usufruct, dataBean -> {
                            changeSave(true);
                            putPropertyBean.setUsufruct(dataBean.getValue());
                        });
                ownershipLayout.addView(d);
            }
        }
    }

    /**
     * The school name and admission date are shown only when degree occupancy is exactly "有". Any
     * other value removes those views and clears the chosen date.
     */
    private void initSchool(InfoUtils infoUtils, PutPropertyDetailBean.PutPropertyBean putPropertyBean) {
        if (academicDegreeLayout != null && "有".equals(putPropertyBean.getDegreeOccupancy())) {
            academicDegreeLayout.removeAllViews();
            // 学校名称
            View i = infoUtils.initEditText("学校名称", false,
                    putPropertyBean.getSchool() != null ? putPropertyBean.getSchool() : "",
                    "请输入学校名称", "", isEdit, o -> {
                        putPropertyBean.setSchool(o.toString());
                        changeSave(false);
                    }, InputType.TYPE_CLASS_TEXT, 0);
            // 入读时间
            View j = infoUtils.selectTime("入读时间", false,
                    putPropertyBean.getAdmissionTime() != null ? putPropertyBean.getAdmissionTime() : "",
                    isEdit, "", "", new DateSelectUtils.DateSelectCallBack() {
                        @Override
                        public void onResult(String msg, DateInfo yearInfo, DateInfo monthInfo, DateInfo dayInfo) {
                            changeSave(false);
                            // The picked date is kept in these three strings, not in the bean.
                            // They are reset to empty when the school fields are hidden.
                            adyear = String.valueOf(yearInfo.value);
                            admonth = String.valueOf(monthInfo.value);
                            adday = String.valueOf(dayInfo.value);
                        }

                        @Override
                        public void onCancel(String msg) {
                        }
                    });
            academicDegreeLayout.addView(i);
            academicDegreeLayout.addView(j);
        } else {
            academicDegreeLayout.removeAllViews();
            adyear = "";
            admonth = "";
            adday = "";
        }
    }

    /**
     * Both price views are built every time. SALE shows only the sale price, RENT only the rent,
     * and any other type, including null, shows both.
     */
    private void showTypeView(InfoUtils infoUtils, PutPropertyDetailBean.PutPropertyBean putPropertyBean) {
        typeLayout.removeAllViews();
        // 如果是租房，不展示售价
        View p = infoUtils.initEditText("期望售价", true, putPropertyBean.getPrice(),
                "万", isEdit, o -> {
                    changeSave(false);
                    putPropertyBean.setPrice(o.toString());
                }, 9);

        View q = infoUtils.initEditText("期望租价", true, putPropertyBean.getRentPrice(),
                "元/月", isEdit, o -> {
                    changeSave(false);
                    putPropertyBean.setRentPrice(o.toString());
                }, 9);
        if ("SALE".equals(putPropertyBean.getType())) {
            typeLayout.addView(p);
        } else if ("RENT".equals(putPropertyBean.getType())) {
            typeLayout.addView(q);
        } else {
            typeLayout.addView(p);
            typeLayout.addView(q);
        }
    }

    /**
     * 渲染身份证
     */
    private void renderIdCard() {
        // Only the enclosure list is read here. House pictures come from getImageList in
        // renderHousePic.
        if (putPropertyDetailBean == null || putPropertyDetailBean.getEnclosureList() == null)
            return;
        for (PutPropertyDetailBean.ImageListBean imgBean : putPropertyDetailBean.getEnclosureList()) {
            if (imgBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey())) {
                iv_add_1.setVisibility(View.GONE);
                // Only the first picture of each identity entry is used, so its picList must not
                // be empty. The URL stays on the hidden add button as its tag.
                iv_add_1.setTag(imgBean.getPicList().get(0).getImageUrl());
                iv_mask_f.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imgBean.getPicList().get(0).getImageUrl())
                        .placeholder(R.drawable.icon_bg004)
                        .transform(new PicassoBlurTransformation(this, 25.0F))
                        .into(ri_idcard_f);
            } else if (imgBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                iv_add_2.setVisibility(View.GONE);
                iv_add_2.setTag(imgBean.getPicList().get(0).getImageUrl());
                iv_mask_b.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imgBean.getPicList().get(0).getImageUrl())
                        .placeholder(R.drawable.icon_bg005)
                        .transform(new PicassoBlurTransformation(this, 25.0F))
                        .into(ri_idcard_b);
            }
        }
        // The hint appears only when both the front and the back have been hidden, which means
        // both sides have an image. Visibility carries over from earlier calls.
        if (iv_add_1.getVisibility() == View.GONE && iv_add_2.getVisibility() == View.GONE) {
            tv_id_tips.setVisibility(View.VISIBLE);
        } else {
            tv_id_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染房屋图片
     */
    private void renderHousePic() {
        // The state is reset before the early returns, so a re-render with no pictures clears the
        // old rows and shows the count as 0/20.
        picSaleAdapterList = new ArrayList<>();
        llPicContent.removeAllViews();
        tv_imgs.setText("房源图片(0/20)");
        if (putPropertyDetailBean == null)
            return;
        if (putPropertyDetailBean.getImageList() == null)
            return;
        if (putPropertyDetailBean.getImageList().size() <= 0)
            return;
        int picAllNum = 0;
        for (PutPropertyDetailBean.ImageListBean imgBean : putPropertyDetailBean.getImageList()) {
            // An entry with an empty type ends rendering there, so it and all later entries are
            // skipped and the count text stays at 0/20.
            if (StringUtils.isEmpty(imgBean.getType()))
                return;
            // An entry's type is checked against the keys of the enum constants.
            if (imgBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey()) ||
                    imgBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                return;
            }
            // The type string must exactly match a HOUSEPICENUM constant name. Otherwise valueOf
            // throws.
            Constant.HOUSEPICENUM imgType = Constant.HOUSEPICENUM.valueOf(imgBean.getType());
            View view = View.inflate(this, R.layout.layout_of_fangpan_img, null);
            TextView title = view.findViewById(R.id.tv_img_title);
            if (imgType != null) {
                // The "未选择" value is shown as an empty title.
                title.setText(imgType.getValue().equals("未选择") ? "" : imgType.getValue());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            RecyclerView recycler = view.findViewById(R.id.recyclerView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);
            SaleAdapter adapter = new SaleAdapter(this);
            recycler.setAdapter(adapter);
            recycler.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), 4));
            adapter.setImgType(imgType);
            adapter.setShowDelete(true);
            picSaleAdapterList.add(adapter);
            List<BaseMedia> mMediaHousePic = new ArrayList<>();
            if (imgBean.getPicList() != null && imgBean.getPicList().size() > 0) {
                for (PutPropertyDetailBean.ImageListBean.PicListBean imgDB : imgBean.getPicList()) {
                    ImageMedia imageMedia = new ImageMedia(imgDB.getId(), imgDB.getImageUrl());
                    mMediaHousePic.add(imageMedia);
                    picAllNum++;
                }
            }
            adapter.setList(mMediaHousePic);
            //--删除按钮
            adapter.setOnDelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter stores the item position as an Integer tag on the clicked view.
                    int pos = (int) v.getTag();
                    LogUtils.i("PutPropertyActivity", "pos==" + pos);
                    showNumDialog("确认删除这张图片吗？",
                            "确认",
                            "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeSave(true);
                                    int typeIndex = -1;//记录选择图片的类型在列表中的位置
                                    for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                                        PutPropertyDetailBean.ImageListBean picJson = putPropertyDetailBean.getImageList().get(i);
                                        if (adapter.getImgType().getKey().equals(picJson.getType())) {
                                            typeIndex = i;
                                            break;
                                        }
                                    }
                                    LogUtils.d("PutPropertyActivity", "typeIndex：" + typeIndex);
                                    if (typeIndex != -1) {
                                        // pos indexes the model's picList and mMediaHousePic
                                        // alike, since both were filled in the same order above.
                                        String id = putPropertyDetailBean.getImageList().get(typeIndex).getPicList().get(pos).getId();
                                        if (!putPropertyDetailBean.getImageList().get(typeIndex).getPicList().get(pos).isNewAdd()) {
                                            // Only pictures that were already saved are collected,
                                            // as a comma-separated id list: "12" and then "12,34".
                                            // Newly added ones are simply dropped.
                                            picIds = !TextUtils.isEmpty(picIds) ? picIds + "," + id : id;
                                        }
                                        PutPropertyDetailBean.ImageListBean.PicListBean photo = putPropertyDetailBean.getImageList().get(typeIndex).getPicList().get(pos);
                                        putPropertyDetailBean.getImageList().get(typeIndex).getPicList().remove(photo);
                                        // A group left with no pictures is removed from the model,
                                        // so it is not rendered again.
                                        if (putPropertyDetailBean.getImageList().get(typeIndex).getPicList().size() == 0) {
                                            PutPropertyDetailBean.ImageListBean removePicture = putPropertyDetailBean.getImageList().get(typeIndex);
                                            putPropertyDetailBean.getImageList().remove(removePicture);
                                        }
                                    }
                                    mMediaHousePic.remove(mMediaHousePic.get(pos));
                                    adapter.setList(mMediaHousePic);
                                    // Once the last picture of a group is gone, the whole section
                                    // is rebuilt from the model. That replaces picSaleAdapterList
                                    // and every adapter.
                                    if (mMediaHousePic.size() == 0) {
                                        renderHousePic();
                                    }
                                    changeSave(true);
                                }
                            });
                }
            });
            //--预览
            adapter.setOnPreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // Untyped pictures open the type picker instead of the viewer. The adapter and
                    // image path are kept so the chosen type can be applied to them.
                    if (adapter.getImgType().equals(Constant.HOUSEPICENUM.valueOf("NO_TYPE"))) {
                        showPicTypeDialog();
                        mSaleAdapter = adapter;
                        origin_imageUrl = adapter.getMedias().get(pos).getPath();
                    } else {
                        if (BoxingManager.getInstance().getBoxingConfig() != null)
                            BoxingManager.getInstance().getBoxingConfig().withViewer(BoxingConfig.ViewMode.PREVIEW);
                        // These record which group was previewed, for use when request 9086
                        // returns.
                        PREV_BIG_TYPE = IMGTYPE_ID_HOUSE_PIC;
                        PREV_SUB_TYPE = adapter.getImgType().getKey();
                        Boxing.get()
                                .withIntent(PutPropertyActivity.this, BoxingViewActivity.class, (ArrayList<? extends BaseMedia>) adapter.getMedias(), pos)
                                .start(PutPropertyActivity.this, 9086);
                    }
                }
            });
            llPicContent.addView(view);
        }
        // picAllNum counts pictures across all groups. The 20 is only shown as the cap and is not
        // enforced here.
        if (picAllNum > 0) {
            tv_imgs.setText("房源图片(" + picAllNum + "/20)");
        }
    }

    /**
     * 提示弹窗
     */
    public void showNumDialog(String text, String strConfirm, String strCancel, final View.OnClickListener listener) {
        AppUtils.hide_keyboard(this);
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is sized and given content, so the custom layout
        // replaces the default one.
        dlg.show();
        Window window = dlg.getWindow();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The width is the screen width minus 100dp. For example, 1080px at density 3 gives 1080 −
        // 300 = 780px.
        window.setLayout(screenWidth - DensityUtil.dip2px(100.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, R.layout.dialog_truefalse, null);
        ((TextView) view.findViewById(R.id.textview_msg)).setText(text);
        window.setContentView(view);

        TextView textView = window.findViewById(R.id.textview_confirm);
        textView.setTextColor(Color.parseColor("#e82837"));
        textView.setText(strConfirm);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's action runs before the dialog is dismissed.
                listener.onClick(v);
                dlg.cancel();
            }
        });
        textView = window.findViewById(R.id.textview_cancel);
        textView.setText(strCancel);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Builds one DataBean list per choice field. Only the type and elevator lists have separate
     * keys; every other list uses the displayed text as its key. initSelect runs last, after every
     * list is filled.
     */
    private void initKey() {
        typeDatas = new ArrayList<>();
        for (int i = 0; i < mTypeValue.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mTypeValue[i]);
            dataBean.setKey(mTypeKey[i]);
            typeDatas.add(dataBean);
        }
        // The key equals the value here, so the display text itself is the key stored on each
        // DataBean.
        giftFurniture = new ArrayList<>();
        for (int i = 0; i < isGif.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(isGif[i]);
            dataBean.setKey(isGif[i]);
            giftFurniture.add(dataBean);
        }
        estateYears = new ArrayList<>();
        for (int i = 0; i < mEstateYears .length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mEstateYears [i]);
            dataBean.setKey(mEstateYears [i]);
            estateYears.add(dataBean);
        }
        coOownership = new ArrayList<>();
        for (int i = 0; i < mCoOownership.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mCoOownership[i]);
            dataBean.setKey(mCoOownership[i]);
            coOownership.add(dataBean);
        }
        degreeOccupancy = new ArrayList<>();
        for (int i = 0; i < mDegreeOccupancy.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mDegreeOccupancy[i]);
            dataBean.setKey(mDegreeOccupancy[i]);
            degreeOccupancy.add(dataBean);
        }
        realtyMaintenanceFund = new ArrayList<>();
        for (int i = 0; i < mRealtyMaintenanceFund.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mRealtyMaintenanceFund[i]);
            dataBean.setKey(mRealtyMaintenanceFund[i]);
            realtyMaintenanceFund.add(dataBean);
        }
        selfHouse = new ArrayList<>();
        for (int i = 0; i < mSelfHouse.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mSelfHouse[i]);
            dataBean.setKey(mSelfHouse[i]);
            selfHouse.add(dataBean);
        }
        registeredResidence = new ArrayList<>();
        for (int i = 0; i < mRegisteredResidence.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mRegisteredResidence[i]);
            dataBean.setKey(mRegisteredResidence[i]);
            registeredResidence.add(dataBean);
        }
        lesseePurchase = new ArrayList<>();
        for (int i = 0; i < mLesseePurchase.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mLesseePurchase[i]);
            dataBean.setKey(mLesseePurchase[i]);
            lesseePurchase.add(dataBean);
        }
        mortgageType = new ArrayList<>();
        for (int i = 0; i < mMortgageType.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mMortgageType[i]);
            dataBean.setKey(mMortgageType[i]);
            mortgageType.add(dataBean);
        }
        selfDeedRedemption = new ArrayList<>();
        for (int i = 0; i < mSelfDeedRedemption.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mSelfDeedRedemption[i]);
            dataBean.setKey(mSelfDeedRedemption[i]);
            selfDeedRedemption.add(dataBean);
        }
        purchaseSharedArea = new ArrayList<>();
        for (int i = 0; i < mPurchaseSharedArea.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mPurchaseSharedArea[i]);
            dataBean.setKey(mPurchaseSharedArea[i]);
            purchaseSharedArea.add(dataBean);
        }
        isListed = new ArrayList<>();
        for (int i = 0; i < misListed.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(misListed[i]);
            dataBean.setKey(misListed[i]);
            isListed.add(dataBean);
        }
        usufruct = new ArrayList<>();
        for (int i = 0; i < mUsufruct.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(mUsufruct[i]);
            dataBean.setKey(mUsufruct[i]);
            usufruct.add(dataBean);
        }
        isElevator = new ArrayList<>();
        for (int i = 0; i < misElevator.length; i++) {
            PutPropertyEnumResult.DataBean dataBean = new PutPropertyEnumResult.DataBean();
            dataBean.setValue(misElevator[i]);
            dataBean.setKey(misElevatorKey[i]);
            isElevator.add(dataBean);
        }
        initSelect();
    }
    /**
     * 获取城市和地区
     */
    private void fetchCityArea() {
        // The query suffix is an MD5 hash of a fixed string. It is recomputed on every call.
        String url = IP.getAppCityAndAreaList + MD5Utils.md5("APP_SECRET_PLACEHOLDER");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    CityAreaBean cityAreaBean = new Gson().fromJson(responseInfo.result, CityAreaBean.class);
                    // Only 10000 counts as success. Any other code shows the server message and
                    // leaves cityAreaBeanList as it was, null before the first success.
                    if (cityAreaBean.getResult() == 10000) {
                        cityAreaBeanList = cityAreaBean.getData();
                    } else {
                        ToastUtils.showShort(cityAreaBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("数据解析异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure is only logged. No toast is shown and the cached list is unchanged.
                LogUtils.i(s);
            }
        });
    }

    /**
     * 初始化tab
     */
    private void initIndicatior() {
        // Title order must match the click switch below: 0 is info, 1 is documents, and any higher
        // index is pictures.
        String[] tabTitle = {"房源信息", "房源证件", "房源图片"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        //不可平分
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No sliding indicator is drawn. Selection shows only through the title's color,
                // size and line image.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // One view is added per getTitleView call, and the list is never cleared here. If
                // the navigator rebuilds its titles, it holds more entries than tabs.
                titleViewList.add(commonPagerTitleView);
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);
                //标题
                ImageView iv_line = commonPagerTitleView.findViewById(R.id.iv_line);
                TextView text = commonPagerTitleView.findViewById(R.id.text);
                text.setText(tabTitle[index]);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        text.setTextColor(Color.parseColor("#222222"));
                        // setTextSize(float) takes sp. So 18dp is converted to pixels first and
                        // then back to sp.
                        float textSize = DensityUtil.dip2px(18.0F);
                        text.setTextSize(DensityUtil.px2sp(textSize));
                        iv_line.setImageResource(R.mipmap.icon_identification);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        text.setTextColor(Color.parseColor("#AAAAAA"));
                        float textSize = DensityUtil.dip2px(15.0F);
                        text.setTextSize(DensityUtil.px2sp(textSize));
                        iv_line.setImageResource(R.drawable.round_white_r2);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });


                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No ViewPager is attached. Selection is pushed to the indicator by hand,
                        // which fires onSelected and onDeselected on the titles.
                        indicator.onPageSelected(index);
                        switch (index) {
                            case 0:
                                nsInfo.setVisibility(View.VISIBLE);
                                nsInfoCard.setVisibility(View.GONE);
                                nsPic.setVisibility(View.GONE);
                                break;
                            case 1:
                                nsInfo.setVisibility(View.GONE);
                                nsInfoCard.setVisibility(View.VISIBLE);
                                nsPic.setVisibility(View.GONE);
                                break;
                            // Any index other than 0 or 1 falls here, so extra tabs would all show
                            // the picture view.
                            default:
                                nsInfo.setVisibility(View.GONE);
                                nsInfoCard.setVisibility(View.GONE);
                                nsPic.setVisibility(View.VISIBLE);
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public int getCount() {
                return tabTitle.length;
            }
        });
        indicator.setNavigator(commonNavigator);
    }

    //弹出提示对话框
    private void showPictureOverflowDialog() {
        // Not cancelable, so the back key and outside touches do not close it. Only tv_confirm
        // does.
        AlertDialog instance = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        instance.show();
        // The content is set after show() because AlertDialog installs its own layout while
        // showing, which would replace content set earlier.
        instance.setContentView(R.layout.layout_dialog_hint);
        // The transparent window background means only the custom layout's own background is
        // drawn.
        instance.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = instance.getWindow().getAttributes();
        // The width is 70% of the screen width, truncated to int. For example, 1080 px gives 756
        // px.
        params.width = (int) (ScreenUtil.getScreenWidth(this) * 0.7);
        instance.getWindow().setAttributes(params);
        TextView positiveBtn = instance.findViewById(R.id.text);
        // This only states the 20-picture limit. The dialog does not count pictures itself.
        positiveBtn.setText("已上传20张图片了，不能再上传了~");
        TextView tv_confirm = instance.findViewById(R.id.tv_confirm);
        // Without this button the non-cancelable dialog has no way to close.
        if (tv_confirm != null) {
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instance.cancel();
                }
            });
        }
    }


    /**
     * 点击上传图片显示对话框，选择上传图片的类型
     */
    public void showPicTypeDialog() {
          String usage =  putPropertyDetailBean.getPutProperty().getStrPropertyUsage();
          String use =   putPropertyDetailBean.getPutProperty().getStrUse();

          if (TextUtils.isEmpty(usage)) {
              ToastUtils.showShort("请选择物业性质");
              return;
          }

          // A commercial property must also have a use. This keeps use non-null for the use.equals
          // calls in the 商业类 branches below.
          if ("商业类".equals(usage) && TextUtils.isEmpty(use)) {
              ToastUtils.showShort("请选择用途");
              return;
          }

        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                 // Counts pictures across all groups, not per group. For example, groups of 5, 8
                 // and 7 make 20, and the dialog is refused.
                 if (putPropertyDetailBean.getImageList() != null && putPropertyDetailBean.getImageList().size() != 0) {
                     int shuLiang = 0; //数量
                     for (PutPropertyDetailBean.ImageListBean imageListBean :  putPropertyDetailBean.getImageList()) {
                         if (imageListBean.getPicList() != null && imageListBean.getPicList().size() != 0) {

                             shuLiang += imageListBean.getPicList().size();
                         }
                     }
                     if (shuLiang >= 20) {
                         ToastUtils.showShort("最多只能选择20张图片");
                         return;
                     }
                 }



                //显示对话框
                dlg = new AlertDialog.Builder(PutPropertyActivity.this).create();
                // The window is sized and given its content only after show(). What is set below
                // therefore replaces what the dialog built when it was shown.
                dlg.show();

                Window window = dlg.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Height is fixed at 200dp and width is 90% of the screen, so a 1080px wide screen
                // gives 972px.
                params.height = DensityUtil.dip2px(PutPropertyActivity.this,200);
                params.width = (int) (ScreenUtil.getScreenWidth(PutPropertyActivity.this)*0.9);
                window.setAttributes(params);
                View inflate = View.inflate(PutPropertyActivity.this, R.layout.dialog_choose_pic_type, null);
                window.setContentView(inflate);

                LinearLayout ll1 = (LinearLayout) inflate.findViewById(R.id.ll_1);
                LinearLayout chekuLL = (LinearLayout) inflate.findViewById(R.id.ll_cheku);
                LinearLayout shopLL = (LinearLayout) inflate.findViewById(R.id.ll_shop);
                LinearLayout xzlLL = (LinearLayout) inflate.findViewById(R.id.ll_xzl);
                LinearLayout ll_live = (LinearLayout) inflate.findViewById(R.id.ll_live);
                LinearLayout ll_work = (LinearLayout) inflate.findViewById(R.id.ll_work);

                // Exactly one option group is made visible, chosen by usage. A usage matched by
                // none of these branches opens the dialog with no options.
                if (usage.equals("住宅") || usage.equals("别墅")){
                    ll1.setVisibility(View.VISIBLE);
                    TextView tv_1 = (TextView) window.findViewById(R.id.tv_keting);
                    TextView tv_2 = (TextView) window.findViewById(R.id.tv_fanting);
                    TextView tv_3 = (TextView) window.findViewById(R.id.tv_zhuwo);
                    TextView tv_4 = (TextView) window.findViewById(R.id.tv_ciwo);
                    TextView tv_7 = (TextView) window.findViewById(R.id.tv_chufang);
                    TextView tv_6 = (TextView) window.findViewById(R.id.tv_weishengjian);
                    TextView tv_8 = (TextView) window.findViewById(R.id.tv_yangtai);
                    TextView tv_9 = (TextView) window.findViewById(R.id.tv_shufang);
                    TextView tv_5 = (TextView) window.findViewById(R.id.tv_chuwujian);
                    TextView tv_10 = (TextView) window.findViewById(R.id.tv_huxingtu);
                    tv_1.setOnClickListener(PutPropertyActivity.this);
                    tv_2.setOnClickListener(PutPropertyActivity.this);
                    tv_3.setOnClickListener(PutPropertyActivity.this);
                    tv_4.setOnClickListener(PutPropertyActivity.this);
                    tv_5.setOnClickListener(PutPropertyActivity.this);
                    tv_6.setOnClickListener(PutPropertyActivity.this);
                    tv_7.setOnClickListener(PutPropertyActivity.this);
                    tv_8.setOnClickListener(PutPropertyActivity.this);
                    tv_9.setOnClickListener(PutPropertyActivity.this);
                    tv_10.setOnClickListener(PutPropertyActivity.this);
                } else if (usage.equals("车库")){
                    chekuLL.setVisibility(View.VISIBLE);
                    TextView tv_rk = (TextView) window.findViewById(R.id.tv_cheku_rk);
                    TextView tv_ck = (TextView) window.findViewById(R.id.tv_cheku_ck);
                    TextView tv_pm = (TextView) window.findViewById(R.id.tv_cheku_pm);
                    tv_rk.setOnClickListener(PutPropertyActivity.this);
                    tv_ck.setOnClickListener(PutPropertyActivity.this);
                    tv_pm.setOnClickListener(PutPropertyActivity.this);
                } else if (usage.equals("商铺")){
                    shopLL.setVisibility(View.VISIBLE);
                    TextView tv_shop_in = (TextView) window.findViewById(R.id.tv_shop_in);
                    TextView tv_shop_aro = (TextView) window.findViewById(R.id.tv_shop_aro);
                    TextView tv_shop_hx = (TextView) window.findViewById(R.id.tv_shop_hx);
                    tv_shop_in.setOnClickListener(PutPropertyActivity.this);
                    tv_shop_aro.setOnClickListener(PutPropertyActivity.this);
                    tv_shop_hx.setOnClickListener(PutPropertyActivity.this);
                }  else if (usage.equals("写字楼")){
                    xzlLL.setVisibility(View.VISIBLE);
                    TextView tv_xzl_1 = (TextView) window.findViewById(R.id.tv_xzl_1);
                    TextView tv_xzl_2 = (TextView) window.findViewById(R.id.tv_xzl_2);
                    TextView tv_xzl_3 = (TextView) window.findViewById(R.id.tv_xzl_3);
                    tv_xzl_1.setOnClickListener(PutPropertyActivity.this);
                    tv_xzl_2.setOnClickListener(PutPropertyActivity.this);
                    tv_xzl_3.setOnClickListener(PutPropertyActivity.this);
                } else if (usage.equals("商业类") && use.equals("居住")) {

                    ll_live.setVisibility(View.VISIBLE);

                    int[] layoutIds = new int[]{
                            R.id.tv_kt,
                            R.id.tv_zw,
                            R.id.tv_cw,
                            R.id.tv_cf,
                            R.id.tv_wsj,
                            R.id.tv_yt,
                            R.id.tv_hxt,
                            R.id.tv_sf,
                            R.id.tv_ymj,
                            R.id.tv_cwj,
                            R.id.tv_bmf
                    };

                    for (int layoutId : layoutIds) {
                        window.findViewById(layoutId).setOnClickListener(PutPropertyActivity.this);
                    }
                } else if (usage.equals("商业类") && use.equals("办公")) {
                    ll_work.setVisibility(View.VISIBLE);

                    int[] layoutIds = new int[]{
                            R.id.tv_bgqy,
                            R.id.tv_ggqy,
                            R.id.tv_zbhj,
                            R.id.tv_wqt
                    };

                    for (int layoutId : layoutIds) {
                        window.findViewById(layoutId).setOnClickListener(PutPropertyActivity.this);
                    }
                }

            }
        }, PermissionFunction.PutPropertyActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance() , PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);




    }


    /**
     * 选择图片
     */
    private void toSelect(Constant.HOUSEPICENUM housepicenum) {
        // dlg is set only in showPicTypeDialog, so that dialog must have been shown before this
        // runs.
        dlg.dismiss();
        curentSelectImageType = housepicenum;
        int shuLiang = 0; //数量
        // If the current adapter's type is NO_TYPE, the picker is skipped. The chosen key goes to
        // updateImage instead. valueOf throws IllegalArgumentException if the enum has no NO_TYPE
        // constant.
        if (mSaleAdapter != null && mSaleAdapter.getImgType() != null && mSaleAdapter.getImgType().equals(Constant.HOUSEPICENUM.valueOf("NO_TYPE"))){
            updateImage(curentSelectImageType.getKey());
            return;
        }

        ArrayList<BaseMedia> images = new ArrayList<>();
        if (putPropertyDetailBean.getImageList() != null) {
            for (PutPropertyDetailBean.ImageListBean imageListBean :  putPropertyDetailBean.getImageList()) {
                if (imageListBean.getPicList() != null && imageListBean.getPicList().size() != 0) {
                    shuLiang += imageListBean.getPicList().size();
                }
            }
        }


        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(R.drawable.icon_camera)
                .needGif()
                .withMaxCount(20 - shuLiang);


        // Request 1024 returns to onActivityResult, where the picks are uploaded as
        // IMGTYPE_ID_HOUSE_PIC.
        Boxing.of(config).withIntent(this, BoxingActivity.class, images).start(this, 1024);
    }


    /**
     * 按所选城市区域修正城市区域名称
     * @param currentCity
     * @param currentArea
     */
    public void resetTxt(String currentCity,String currentArea){

        // replace removes every 市 or 区 in the name, not only a trailing one. The names are stored
        // in that stripped form.
        currentCity=currentCity.replace("市","");
        currentArea=currentArea.replace("区","");

        LogUtils.i("currentCity:"+currentCity+":currentArea:"+currentArea);
        // cityAreaBeanList must not be null here. An empty list leaves everything unchanged.
        if (cityAreaBeanList.size()>0){
            //首先遍历城市
            for (int i = 0; i < cityAreaBeanList.size(); i++) {
                // The area is looked up only inside the matching city. If several areas match, the
                // last one wins. If no city matches, the stored city and area stay as they were.
                if (currentCity.equals(cityAreaBeanList.get(i).getCityName().replace("市",""))){
                    //检测到城市相同
                    putPropertyDetailBean.getPutProperty().setCityName(currentCity);
                    putPropertyDetailBean.getPutProperty().setCityId(String.valueOf(cityAreaBeanList.get(i).getId()));
                    if (cityAreaBeanList.get(i).getAreaInfo().size()>0){
                        for (int j = 0; j < cityAreaBeanList.get(i).getAreaInfo().size(); j++) {
                            if (currentArea.equals(cityAreaBeanList.get(i).getAreaInfo().get(j).getAreaName().replace("区",""))){
                                //检测到区域相同
                                putPropertyDetailBean.getPutProperty().setAreaName(currentArea);
                                putPropertyDetailBean.getPutProperty().setAreaId(String.valueOf(cityAreaBeanList.get(i).getAreaInfo().get(j).getId()));
                            }
                        }
                    }
                }
            }
            //重新改变TextView
            TextView cityTextView = (TextView) findViewById(PutPropertyActivity.this.cityTextView);
            if (cityTextView!=null){
                cityTextView.setText(putPropertyDetailBean.getPutProperty().getCityName()+" "+putPropertyDetailBean.getPutProperty().getAreaName());
            }

            ToastUtils.showLong("小区与所选城市区域不匹配，已修正匹配");
            isResetArea=true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned intent, nothing is handled, and that includes the picker results
        // further down.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK){
            if (requestCode == 520){
                if (data.hasExtra("currentCity")&&data.hasExtra("selectWay")){
                    currentCity=data.getStringExtra("currentCity");
                    currentArea=data.getStringExtra("currentArea");
                    selectWay = data.getBooleanExtra("selectWay",false);

                    //将选择的城市区域跟目前的城市区域做一下对比，如果不相等，则调用重置方法
                    if (!selectWay) {
                        // The picked city has 市 stripped before the compare, because resetTxt
                        // stores names without it. The area is compared only when the city check
                        // does not fire.
                        if (!TextUtils.isEmpty(putPropertyDetailBean.getPutProperty().getCityName()) && !TextUtils.isEmpty(currentCity)
                                && !currentCity.replace("市", "").equals(putPropertyDetailBean.getPutProperty().getCityName())) {
                            resetTxt(currentCity,currentArea);
                        } else if (!TextUtils.isEmpty(putPropertyDetailBean.getPutProperty().getAreaName()) && !TextUtils.isEmpty(currentArea)
                                && !currentArea.replace("区","").equals(putPropertyDetailBean.getPutProperty().getAreaName())) {
                            resetTxt(currentCity,currentArea);
                        }
                    }
                    selectWay = true;
                }

                // The estate name and address are taken even when the city extras are absent.
                String estateName = data.getStringExtra("estateName");
                putPropertyDetailBean.getPutProperty().setEstateName(estateName);
                putPropertyDetailBean.getPutProperty().setPropertyAddress(data.getStringExtra("propertyAddress"));
                // Built after any reset, so it carries the city and area ids that were just
                // corrected.
                menuBaseBean=new MenuBaseBean("",putPropertyDetailBean.getPutProperty().getCityId(),putPropertyDetailBean.getPutProperty().getAreaId());


                //重新确定小区TextView
                TextView estateTextView = (TextView) findViewById(PutPropertyActivity.this.estateTextView);
                if (estateTextView!=null){
                    estateTextView.setText(estateName);
                }
                //刷新状态
                changeSave(true);
            } else if (requestCode == 9086){
                // The preview returns the removed ids as one string.
                String imgids =  data.getStringExtra("com.bilibili.boxing_impl.ui.BoxingViewActivity.type_id");
                LogUtils.d("PutPropertyActivity", "delids:" + imgids);
                List<BaseMedia> baseMediaList = data.getParcelableArrayListExtra("com.bilibili.boxing.Boxing.selected_media");


                int whichIndex = -1;
                // PREV_BIG_TYPE selects which list the preview showed: house pictures or ownership
                // proofs. PREV_SUB_TYPE selects the group inside it.
                if (PREV_BIG_TYPE.equals(IMGTYPE_ID_HOUSE_PIC)) {
                    List<PutPropertyDetailBean.ImageListBean.PicListBean> delids = new ArrayList<>();

                    // All removals are applied to the group at whichIndex. This is the last group
                    // of type PREV_SUB_TYPE that has pictures, so every picture in delids must
                    // come from that single group.
                    for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                        PutPropertyDetailBean.ImageListBean imageListBean = putPropertyDetailBean.getImageList().get(i);
                        if (imageListBean.getType().equals(PREV_SUB_TYPE)) {
                            for (int j = 0; j < imageListBean.getPicList().size(); j++) {
                                PutPropertyDetailBean.ImageListBean.PicListBean picListBean = imageListBean.getPicList().get(j);
                                if (imgids != null && containsId(imgids, picListBean.getId())) {
                                    delids.add(picListBean);
                                }
                                whichIndex = i;
                            }
                        }
                    }

                    if (delids.size() > 0){
                        changeSave(true);

                        for (PutPropertyDetailBean.ImageListBean.PicListBean delid : delids) {
                            //如果不是新添加的，则记录下删除的id
                            String delstr = delid.getId();
                            // A picture with isNewAdd() true is only dropped from the list, so its
                            // id never reaches picIds.
                            if (!delid.isNewAdd()) {
                                if (!TextUtils.isEmpty(picIds)) {
                                    delstr = picIds + "," + delstr;
                                }
                                picIds = delstr;
                            }

                            putPropertyDetailBean.getImageList().get(whichIndex).getPicList().remove(delid);
                            // A group is removed as soon as its last picture goes. No empty group
                            // stays in the image list.
                            if (putPropertyDetailBean.getImageList().get(whichIndex).getPicList().size() == 0) {
                                //移除指定项
                                PutPropertyDetailBean.ImageListBean imageListBean = putPropertyDetailBean.getImageList().get(whichIndex);
                                putPropertyDetailBean.getImageList().remove(imageListBean);
                            }


                        }

                        // picSaleAdapterList is indexed in step with getImageList(). The adapter
                        // gets the list the preview kept after deletions. When that list is empty,
                        // the house-picture section is drawn again.
                        picSaleAdapterList.get(whichIndex).setList(baseMediaList);
                        if (baseMediaList.size() == 0) {
                            renderHousePic();
                        }
                    }
                } else if (PREV_BIG_TYPE.equals(IMGTYPE_ID_HOUSE_PROVE)) {
                    LogUtils.d("PutPropertyActivity", "proDeleteId:" + data.getStringExtra("com.bilibili.boxing_impl.ui.BoxingViewActivity.type_id"));
                    List<PutPropertyDetailBean.ImageListBean.PicListBean> delids = new ArrayList<>();

                    for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {
                        PutPropertyDetailBean.ImageListBean imageListBean = putPropertyDetailBean.getEnclosureList().get(i);
                        if (imageListBean.getType().equals(PREV_SUB_TYPE)) {

                            for (int j = 0; j < imageListBean.getPicList().size(); j++) {
                                PutPropertyDetailBean.ImageListBean.PicListBean picListBean = imageListBean.getPicList().get(j);
                                if (imgids != null && containsId(imgids, picListBean.getId())) {
                                    delids.add(picListBean);
                                }
                            }
                            whichIndex = i;
                        }
                    }

                    if (delids.size() > 0) {
                        changeSave(true);

                        for (PutPropertyDetailBean.ImageListBean.PicListBean delid : delids) {
                            //如果不是新添加的，则记录下删除的id
                            String delstr = delid.getId();
                            if (!delid.isNewAdd()) {
                                if (!TextUtils.isEmpty(picIds)) {
                                    delstr = picIds + "," + delstr;
                                }
                                picIds = delstr;
                            }

                            putPropertyDetailBean.getEnclosureList().get(whichIndex).getPicList().remove(delid);

                        }

                        //重新设置全部的after list
                        proveAdapter.setList(baseMediaList);
                        if (baseMediaList.size() == 0) {
                            //全部图片删光了，需要重新绘制proveView
                            renderHouseProve();
                        }

                        // The title shows the proof count out of 8, or the plain title when no
                        // proof is left.
                        if (proveAdapter.getMedias().size() > 0){
                            tv_house_prove.setText("房屋权属证明("+proveAdapter.getMedias().size()+"/8)");
                        }else {
                            tv_house_prove.setText("房屋权属证明");
                        }

                    }

                }
            }
        }



        
        
        //处理图片选择结果
        ArrayList<BaseMedia> medias = Boxing.getResult(data);
        if (medias==null){
            return;
        }
        // mMedia is reused across results, so it is cleared before the new picks are copied in.
        mMedia.clear();
        mMedia.addAll(medias);
        // Codes 7, 996 and 9966 upload front, back and ownership-proof pictures. They skip an
        // empty pick, but 1024 uploads even an empty list.
        if (requestCode == 1024) {
            uploadImg(mMedia,IMGTYPE_ID_HOUSE_PIC);
        }else if (requestCode == 7){
            if (medias.size()>0){
                uploadImg(mMedia,IMGTYPE_ID_F);
            }

        }else if (requestCode == 996){
            if (medias.size()>0){
                uploadImg(mMedia,IMGTYPE_ID_B);
            }
        }
        else if (requestCode == 9966){
            if (medias.size()>0){
                uploadImg(mMedia,IMGTYPE_ID_HOUSE_PROVE);
            }
        }

    }

    /**
     * Compresses and uploads the given images, then merges the returned URLs into the bean group
     * that imgType names.
     */
    private void uploadImg(ArrayList<BaseMedia> imgs, String imgType) {

        // An empty selection returns before the loading dialog is shown, so there is nothing to
        // dismiss.
        if (imgs.size() <= 0) {
            return;
        }
        AppUtils.loadingDialog_show(this);
        // The file flag is set as soon as an upload starts, whatever the result.
        putPropertyDetailBean.getPutProperty().setIsfile("T");
        RequestParams params = new RequestParams();

        for (int i = 0; i < imgs.size(); i++) {
            LogUtils.e( "压缩前" + new File(imgs.get(i).getPath()).length());
            String filename = PictureUtils.compressImage(imgs.get(i).getPath());
            LogUtils.e( "压缩后" + (filename != null ? new File(filename).length() : 0));
            if (filename != null && !filename.isEmpty()) {
                LogUtils.i(filename);
                filename = BitmapUtils.getTargetImage(filename);
                // Part names follow the position in imgs, and imgCount below still counts every
                // selected image. Example: with 3 images where the second yields no file, the
                // parts are file_1 and file_3 while imgCount is 3.
                params.addBodyParameter("file_" + (i + 1), new File(filename));
            }
        }

        // The imgType query value comes from curentSelectImageType, which must be set before this
        // call or this line throws; the imgType argument only picks which branch below handles the
        // response.
        String url = WebViewActivity.urlparam(this, IP.uploadImgs + MD5Utils.md5("ihkapp_web")) + "&imgType=" + curentSelectImageType.getKey() +
                "&imgCount=" + imgs.size();
        InternetUtils internetUtils = new InternetUtils(this);
        boolean isConnect = internetUtils.getNetConnect();
        if (!isConnect) {
            AppUtils.close_dialog(this);
            ToastUtils.showShort("网络异常");
            return;
        }
        HttpUtils http = new HttpUtils();
        // Read timeout in milliseconds: 60 * 1000 = 60 seconds.
        http.configSoTimeout(60 * 1000);// 设置读取超时时间
        // send request
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        // The dialog is closed first so that every path below, including the early
                        // return, dismisses it.
                        AppUtils.close_dialog(PutPropertyActivity.this);

                        try {
                            // A response that fails this check returns without any message; the
                            // toast further down is reached only when this check passes but the
                            // parsed result is not 10000.
                            if (!AppUtils.isEquel10000(result.result)) {
                                return;
                            }

                            UploadImgResultBean resultBean = (new Gson()).fromJson(result.result, UploadImgResultBean.class);

                            if (resultBean.getResult() == 10000) {
                                if (imgType.equals(IMGTYPE_ID_HOUSE_PIC)) {

                                    List<PutPropertyDetailBean.ImageListBean> imageListGarantList;

                                    // This only means the list is non-empty; it says nothing about
                                    // whether a group of the returned type exists, which the loop
                                    // below checks.
                                    boolean isSameType = false;// 是否已有图片数据
                                    if (putPropertyDetailBean.getImageList() != null &&
                                            putPropertyDetailBean.getImageList().size() > 0) {
                                        isSameType = true;
                                    }
                                    List<PutPropertyDetailBean.ImageListBean> imageListSameList = new ArrayList<>();
                                    if (isSameType) {// 有数据
                                        LogUtils.d("PutPropertyActivity", "putPropertyDetailBean(有数据):" + putPropertyDetailBean.getImageList().size());
                                        boolean isAdd = false;
                                        for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                                            PutPropertyDetailBean.ImageListBean imageListBeanTmp = putPropertyDetailBean.getImageList().get(i);
                                            if (imageListBeanTmp.getType().equals(resultBean.getData().getImgType())) {// 添加新的数据到与传过来的相同类型的数据里
                                                PutPropertyDetailBean.ImageListBean imageListBean = new PutPropertyDetailBean.ImageListBean();
                                                List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                                for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                                    PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                                    picListBean.setImageUrl(imgUrlTmp);
                                                    // Each new picture gets a random UUID as its id and
                                                    // is flagged newAdd, so it can be told apart from
                                                    // pictures already in the bean.
                                                    picListBean.setId(String.valueOf(UUID.randomUUID()));
                                                    picListBean.setNewAdd(true);
                                                    picListBeans.add(picListBean);
                                                }
                                                // The rebuilt group is a new object that takes the
                                                // old group's place, so the other groups keep their
                                                // positions in the list.
                                                picListBeans.addAll(imageListBeanTmp.getPicList());// 这一步操作把旧的数据放到新数据的后边
                                                imageListBean.setType(resultBean.getData().getImgType());
                                                imageListBean.setPicList(picListBeans);
                                                imageListSameList.add(imageListBean);
                                                isAdd = true;
                                            } else {// 保留其他类型的旧数据
                                                imageListSameList.add(imageListBeanTmp);
                                            }
                                        }
                                        // 没有相同类型时新建一组
                                        if (!isAdd) {
                                            PutPropertyDetailBean.ImageListBean imageListBeanTmp = new PutPropertyDetailBean.ImageListBean();
                                            List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                            for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                                PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                                picListBean.setImageUrl(imgUrlTmp);
                                                picListBean.setNewAdd(true);
                                                picListBean.setId(String.valueOf(UUID.randomUUID()));
                                                picListBeans.add(picListBean);
                                            }
                                            imageListBeanTmp.setPicList(picListBeans);
                                            imageListBeanTmp.setType(resultBean.getData().getImgType());
                                            imageListSameList.add(imageListBeanTmp);
                                        }
                                        putPropertyDetailBean.setImageList(imageListSameList);


                                    }

                                    // Reached only when the image list was null or empty; a null
                                    // list is replaced, an empty one is appended to.
                                    if (!isSameType) {
                                        LogUtils.d("PutPropertyActivity", "没有相同的数据：");
                                        imageListGarantList = new ArrayList<>();
                                        PutPropertyDetailBean.ImageListBean imageListBean = new PutPropertyDetailBean.ImageListBean();
                                        imageListBean.setType(resultBean.getData().getImgType());
                                        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                        for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                            picListBean.setImageUrl(imgUrlTmp);
                                            picListBean.setNewAdd(true);
                                            picListBean.setId(String.valueOf(UUID.randomUUID()));
                                            picListBeans.add(picListBean);
                                        }
                                        imageListBean.setPicList(picListBeans);
                                        imageListGarantList.add(imageListBean);

                                        if (putPropertyDetailBean.getImageList() == null) {
                                            putPropertyDetailBean.setImageList(imageListGarantList);
                                        } else {
                                            putPropertyDetailBean.getImageList().addAll(imageListGarantList);
                                        }
                                    }
                                    // After the list is rebuilt it is passed on and the house
                                    // pictures are redrawn.
                                    addImageList();
                                    renderHousePic();
                                } else if (imgType.equals(IMGTYPE_ID_F)) {
                                    // The ID-card slots react only when the server returns the
                                    // matching side's type; otherwise nothing changes.
                                    if (resultBean.getData().getImgType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey())) {
                                        iv_mask_f.setVisibility(View.VISIBLE);
                                        iv_mask_f.setImageResource(R.drawable.bg_flur_no_text);

                                        // Only the first returned URL is shown, blurred with
                                        // radius 25.
                                        Picasso.get().load(resultBean.getData().getImageList().get(0)).
                                                placeholder(R.drawable.icon_bg004).transform(new PicassoBlurTransformation(PutPropertyActivity.this, 25)).
                                                into(ri_idcard_f);
                                        // 只保存最后一次添加的身份证
                                        if (putPropertyDetailBean.getEnclosureList() != null && putPropertyDetailBean.getEnclosureList().size() > 0) {
                                            for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {

                                                if (putPropertyDetailBean.getEnclosureList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey())) {
                                                    // The id of the first picture in the replaced
                                                    // front-side group is added to picIds. Example:
                                                    // picIds "" plus "a1" gives "a1"; then adding "b2"
                                                    // gives "a1,b2".
                                                    String idTmp = putPropertyDetailBean.getEnclosureList().get(i).getPicList().get(0).getId();
                                                    if (!TextUtils.isEmpty(idTmp)) {
                                                        if (!TextUtils.isEmpty(picIds)) {
                                                            idTmp = picIds + "," + idTmp;
                                                        }
                                                        picIds = idTmp;
                                                    }
                                                    putPropertyDetailBean.getEnclosureList().remove(putPropertyDetailBean.getEnclosureList().get(i));
                                                    // The removal shifts later entries down by one, so
                                                    // stepping i back keeps the loop from skipping the
                                                    // entry that moved into this slot.
                                                    --i;
                                                }
                                            }
                                        }

                                        List<PutPropertyDetailBean.ImageListBean> enclosureListMine = new ArrayList<>();
                                        PutPropertyDetailBean.ImageListBean imageListBeanTmp = new PutPropertyDetailBean.ImageListBean();
                                        imageListBeanTmp.setType(resultBean.getData().getImgType());
                                        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                        for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                            picListBean.setImageUrl(imgUrlTmp);
                                            picListBean.setNewAdd(true);
                                            picListBean.setId(String.valueOf(UUID.randomUUID()));
                                            picListBeans.add(picListBean);
                                        }
                                        imageListBeanTmp.setPicList(picListBeans);
                                        imageListBeanTmp.setType(resultBean.getData().getImgType());
                                        enclosureListMine.add(imageListBeanTmp);
                                        // New front-side group is appended after the old ones were
                                        // removed.
                                        if (putPropertyDetailBean.getEnclosureList() == null) putPropertyDetailBean.setEnclosureList(new ArrayList<>());
                                        putPropertyDetailBean.getEnclosureList().addAll(enclosureListMine);

                                        iv_id_del_f.setVisibility(View.VISIBLE);
                                    }
                                } else if (imgType.equals(IMGTYPE_ID_B)) {

                                    if (resultBean.getData().getImgType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                                        iv_mask_b.setVisibility(View.VISIBLE);
                                        iv_mask_b.setImageResource(R.drawable.bg_flur_no_text);

                                        Picasso.get().load(resultBean.getData().getImageList().get(0)).
                                                placeholder(R.drawable.icon_bg005).transform(new PicassoBlurTransformation(PutPropertyActivity.this, 25)).
                                                into(ri_idcard_b);
                                        if (putPropertyDetailBean.getEnclosureList() != null && putPropertyDetailBean.getEnclosureList().size() > 0) {
                                            for (PutPropertyDetailBean.ImageListBean test : putPropertyDetailBean.getEnclosureList()) {

                                                if (test.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                                                    // Back-side groups already in the list add their
                                                    // first picture id to picIds, but they stay in the
                                                    // list; the new group is appended beside them.
                                                    String idTmp = test.getPicList().get(0).getId();
                                                    if (!TextUtils.isEmpty(idTmp)) {
                                                        if (!TextUtils.isEmpty(picIds)) {
                                                            idTmp = picIds + "," + idTmp;
                                                        }
                                                        picIds = idTmp;
                                                    }

                                                }
                                            }
                                        }

                                        List<PutPropertyDetailBean.ImageListBean> enclosureListMine = new ArrayList<>();
                                        PutPropertyDetailBean.ImageListBean imageListBeanTmp = new PutPropertyDetailBean.ImageListBean();
                                        imageListBeanTmp.setType(resultBean.getData().getImgType());
                                        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                        for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                            picListBean.setImageUrl(imgUrlTmp);
                                            picListBean.setNewAdd(true);
                                            picListBean.setId(String.valueOf(UUID.randomUUID()));
                                            picListBeans.add(picListBean);
                                        }
                                        imageListBeanTmp.setPicList(picListBeans);
                                        imageListBeanTmp.setType(resultBean.getData().getImgType());
                                        enclosureListMine.add(imageListBeanTmp);
                                        if (putPropertyDetailBean.getEnclosureList() == null) putPropertyDetailBean.setEnclosureList(new ArrayList<>());
                                        putPropertyDetailBean.getEnclosureList().addAll(enclosureListMine);
                                        iv_id_del_b.setVisibility(View.VISIBLE);
                                    }
                                } else if (imgType.equals(IMGTYPE_ID_HOUSE_PROVE)) {
                                    String currentAdd = resultBean.getData().getImgType();
                                    List<PutPropertyDetailBean.ImageListBean> enclosureBeans = new ArrayList<>();

                                    // Only a house-ownership type changes the bean; any other type
                                    // returned in this branch just re-renders.
                                    if (currentAdd.equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP.getKey())) {
                                        PutPropertyDetailBean.ImageListBean enclosureCurrent = new PutPropertyDetailBean.ImageListBean();
                                        enclosureCurrent.setType(resultBean.getData().getImgType());
                                        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                        for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                            picListBean.setImageUrl(imgUrlTmp);
                                            picListBean.setId(String.valueOf(UUID.randomUUID()));

                                            picListBeans.add(picListBean);
                                            // The flag is set after adding to the list; the list
                                            // holds the same object, so it still takes effect.
                                            picListBean.setNewAdd(true);
                                        }

                                        boolean ifHas = false;
                                        int hasIndex = 0;
                                        // 查找已有的房产证分组
                                        for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {
                                            if (putPropertyDetailBean.getEnclosureList().get(i).getType().equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP.getKey())) {
                                                ifHas = true;
                                                // If several house-ownership groups exist, the last
                                                // one found wins.
                                                hasIndex = i;
                                            }
                                        }
                                        if (ifHas) {
                                            // Here new pictures go after the existing ones, unlike
                                            // house pictures, where they go first.
                                            putPropertyDetailBean.getEnclosureList().get(hasIndex).getPicList().addAll(picListBeans);
                                        }
                                        else {
                                            enclosureCurrent.setPicList(picListBeans);
                                            enclosureBeans.add(enclosureCurrent);
                                            putPropertyDetailBean.getEnclosureList().addAll(enclosureBeans);
                                        }
                                    }

                                    renderHouseProve();
                                }
                            } else {
                                ToastUtils.showLong(resultBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据解析失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtils.showShort("保存图片失败" + msg);
                        error.printStackTrace();
                        AppUtils.close_dialog(PutPropertyActivity.this);
                    }
                });
    }

    /**
     * Opens or closes the city/area picker and saves the chosen city and area into the bean.
     */
    private void initArea() {
        if (cityAreaBeanList != null) {
            // The popup is built only once, so the list and menuBaseBean passed here are the ones
            // present on the first call.
            if (isResetArea) {
                cityAreaModule = (CityAreaModule) new XPopup.Builder(PutPropertyActivity.this).atView(view_bt)
                        .asCustom(new CityAreaModule(PutPropertyActivity.this, cityAreaBeanList, menuBaseBean == null ? null : menuBaseBean));
                isResetArea = false;
            }

            // toggle shows the popup when it is hidden and hides it when shown.
            cityAreaModule.toggle();
            // Both listeners are set again on every call, replacing the previous ones on the same
            // popup.
            cityAreaModule.onViewState(new CityAreaModule.OnViewStateListener() {
                @Override
                public void onViewIsShow(boolean isView) {
                }
            });

            cityAreaModule.setOnDetermineListener(new CityAreaModule.OnDetermineListener() {
                @Override
                public void onItemClickParam(MenuGroupBean city, MenuGroupBean area) {
                    LogUtils.d("city.getId()::" + city.getId());
                    LogUtils.d("city.getId():area.getHeader()::" + city.getHeader());


                    TextView textView = findViewById(cityTextView);
                    if (textView != null) {
                        // City and area headers are joined by a single space.
                        textView.setText(city.getHeader() + " " + area.getHeader());
                    }
                    putPropertyDetailBean.getPutProperty().setCityId(city.getId());
                    putPropertyDetailBean.getPutProperty().setAreaId(area.getId());
                    putPropertyDetailBean.getPutProperty().setCityName(city.getHeader());
                    putPropertyDetailBean.getPutProperty().setAreaName(area.getHeader());
                    changeSave(true);

                    // A second toggle closes the popup once a choice has been made.
                    cityAreaModule.toggle();
                    // The check runs only when selectWay is set and the current city, area, estate
                    // name and area name are all non-empty.
                    if (selectWay && !currentCity.equals("") && !putPropertyDetailBean.getPutProperty().getEstateName().equals("") &&
                            !currentArea.equals("") && !putPropertyDetailBean.getPutProperty().getAreaName().equals("")) {
                        // The "市" and "区" characters are removed before comparing with the picker
                        // headers, for example "X市" becomes "X". replace removes every occurrence,
                        // not only a trailing one.
                        if (!currentCity.replace("市", "").equals(city.getHeader()) ||
                                !currentArea.replace("区", "").equals(area.getHeader()))
                        {
                            ToastUtils.showShort("小区地址与所选城市区域不符，请重新选择");
                            TextView textEstate = findViewById(estateTextView);
                            if (textEstate != null) {
                                // The chosen city and area were already written to the bean above;
                                // only the estate text is cleared on a mismatch.
                                textEstate.setText("");
                            }
                        }
                    }

                }

                @Override
                public void onItemClick(MenuBaseBean menuBaseBean) {

                }
            });

        } else {
            // With no city data yet, this call only fetches it and nothing is shown.
            fetchCityArea();
        }

    }

    /**
     * Turns the save label red the first time any field changes; canSave then stays true, so later
     * calls only close the keyboard when close is true.
     */
    private void changeSave(boolean close) {
        if (!canSave) {
            tvSave.setTextColor(Color.parseColor("#E82837"));
            canSave = true;
        }
        if (close)
            closeKeyBord();
    }//是否修改过

    /**
     * Applies a new property type. When images are already uploaded, the change waits for
     * confirmation, because their image types must be chosen again; with no images it is applied
     * at once.
     */
    private void showChangeDialog(CommonPickerViewBean.WheelBean wheelBean) {
        if (putPropertyDetailBean.getImageList() != null && putPropertyDetailBean.getImageList().size() > 0) {//有图片才需要提醒
            if (typeDialog == null) {
                // The dialog is built once and reused; setCancelable(false) means only the two
                // buttons can close it.
                typeDialog = new AlertDialog.Builder(this).setCancelable(false).create();
                typeDialog.show();
                // The content is set after show(), so this layout replaces the built-in
                // AlertDialog layout, and the views below are looked up from it.
                typeDialog.setContentView(R.layout.layout_dialog_hint_2);
                // A transparent window background lets the layout draw its own background.
                typeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                TextView title = typeDialog.findViewById(R.id.title);
                TextView text = typeDialog.findViewById(R.id.text);
                TextView confirmTv = typeDialog.findViewById(R.id.tv_confirm);
                TextView cancelTv = typeDialog.findViewById(R.id.tv_cancel);
                title.setText("确定修改物业性质吗？");
                text.setText("修改后需重新选择已上传的图片类型");
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                text.setTextColor(0xFF888888);
                cancelTv.setVisibility(View.VISIBLE);

                cancelTv.setTextColor(getResources().getColor(R.color.red_main));
                confirmTv.setTextColor(0xFF000000);
                confirmTv.setText("确定");
                confirmTv.setTextColor(getResources().getColor(R.color.grey_word));
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeDialog.dismiss();
                    }
                });

                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //执行操作
                        typeTextView.setText(wheelBean.getValue());
                        putPropertyDetailBean.getPutProperty().setPropertyUsage(wheelBean.getKey());
                        putPropertyDetailBean.getPutProperty().setStrPropertyUsage(wheelBean.getValue());
                        isChangeUsage();
                        // The image list is rendered again only in this branch, since it runs only
                        // when images exist.
                        renderHousePic();
                        typeDialog.dismiss();
                        changeSave(true);
                        // Only "商业类" uses the second use picker. Any other type hides it and
                        // clears the use in both the bean and the view, so no stale use is kept.
                        if (wheelBean.getValue().equals("商业类")) {
                            viewUsePicker.setVisibility(View.VISIBLE);
                        } else {
                            viewUsePicker.setVisibility(View.GONE);
                            putPropertyDetailBean.getPutProperty().setUse("");
                            putPropertyDetailBean.getPutProperty().setStrUse("");
                            if (useTextView != null)
                                useTextView.setText("");
                        }
                    }
                });
            } else {
                // The reused dialog still holds the confirm listener from an earlier call, which
                // captured an older wheelBean. It is rebound here so the current selection is
                // applied. The cancel listener captures nothing and stays as it is.
                TextView confirmTv = typeDialog.findViewById(R.id.tv_confirm);
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeTextView.setText(wheelBean.getValue());
                        putPropertyDetailBean.getPutProperty().setPropertyUsage(wheelBean.getKey());
                        putPropertyDetailBean.getPutProperty().setStrPropertyUsage(wheelBean.getValue());
                        isChangeUsage();
                        renderHousePic();
                        typeDialog.dismiss();
                        changeSave(true);
                        if (wheelBean.getValue().equals("商业类")) {
                            viewUsePicker.setVisibility(View.VISIBLE);
                        } else {
                            viewUsePicker.setVisibility(View.GONE);
                            putPropertyDetailBean.getPutProperty().setUse("");
                            putPropertyDetailBean.getPutProperty().setStrUse("");
                            if (useTextView != null)
                                useTextView.setText("");
                        }
                    }
                });
                typeDialog.show();
            }
        } else {
            typeTextView.setText(wheelBean.getValue());
            putPropertyDetailBean.getPutProperty().setPropertyUsage(wheelBean.getKey());
            putPropertyDetailBean.getPutProperty().setStrPropertyUsage(wheelBean.getValue());
            isChangeUsage();
            changeSave(true);
            if (wheelBean.getValue().equals("商业类")) {
                viewUsePicker.setVisibility(View.VISIBLE);
            } else {
                viewUsePicker.setVisibility(View.GONE);
                putPropertyDetailBean.getPutProperty().setUse("");
                putPropertyDetailBean.getPutProperty().setStrUse("");
                if (useTextView != null)
                    useTextView.setText("");
            }
        }
    }

    /**
     * Applies a new use. It follows the same confirm-when-images-exist rule and the same reuse of
     * one dialog as the property type change. It does not clear any other field.
     */
    private void showChangeUseDialog(CommonPickerViewBean.WheelBean wheelBean) {
        if (putPropertyDetailBean.getImageList() != null && putPropertyDetailBean.getImageList().size() > 0) {//有图片才需要提醒
            if (useDialog == null) {
                useDialog = new AlertDialog.Builder(this).setCancelable(false).create();
                useDialog.show();
                useDialog.setContentView(R.layout.layout_dialog_hint_2);
                useDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                TextView title = useDialog.findViewById(R.id.title);
                TextView text = useDialog.findViewById(R.id.text);
                TextView confirmTv = useDialog.findViewById(R.id.tv_confirm);
                TextView cancelTv = useDialog.findViewById(R.id.tv_cancel);
                title.setText("确定修改用途吗？");
                text.setText("修改后需重新选择已上传的图片类型");
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                text.setTextColor(0xFF888888);
                cancelTv.setVisibility(View.VISIBLE);

                cancelTv.setTextColor(getResources().getColor(R.color.red_main));
                confirmTv.setTextColor(0xFF000000);
                confirmTv.setText("确定");
                confirmTv.setTextColor(getResources().getColor(R.color.grey_word));
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        useDialog.dismiss();
                    }
                });

                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //执行操作
                        useTextView.setText(wheelBean.getValue());
                        putPropertyDetailBean.getPutProperty().setUse(wheelBean.getKey());
                        putPropertyDetailBean.getPutProperty().setStrUse(wheelBean.getValue());
                        isChangeUse();
                        renderHousePic();
                        useDialog.dismiss();
                        changeSave(true);
                    }
                });
            } else {
                // Rebinds confirm so it applies this call's wheelBean, not the one captured when
                // the dialog was first built.
                TextView confirmTv = useDialog.findViewById(R.id.tv_confirm);
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        useTextView.setText(wheelBean.getValue());
                        putPropertyDetailBean.getPutProperty().setUse(wheelBean.getKey());
                        putPropertyDetailBean.getPutProperty().setStrUse(wheelBean.getValue());
                        isChangeUse();
                        renderHousePic();
                        useDialog.dismiss();
                        changeSave(true);
                    }
                });
                useDialog.show();
            }
        } else {
            useTextView.setText(wheelBean.getValue());
            putPropertyDetailBean.getPutProperty().setUse(wheelBean.getKey());
            putPropertyDetailBean.getPutProperty().setStrUse(wheelBean.getValue());
            isChangeUse();
            changeSave(true);
        }
    }

    /**
     * 选择户型
     */
    private void initSelect() {
        CommonPickerViewBean commonPickerViewBean = new CommonPickerViewBean();
        List<CommonPickerViewBean.WheelBean> firstList = new ArrayList<CommonPickerViewBean.WheelBean>();
        List<CommonPickerViewBean.WheelBean> twoList = new ArrayList<CommonPickerViewBean.WheelBean>();
        List<CommonPickerViewBean.WheelBean> threeList = new ArrayList<CommonPickerViewBean.WheelBean>();
        List<CommonPickerViewBean.WheelBean> fourList = new ArrayList<CommonPickerViewBean.WheelBean>();
        // Builds the values 0 to 20 inclusive. The first wheel skips 0, so a layout has at least
        // one room, while the other three wheels allow 0. The same WheelBean objects are shared by
        // all four lists.
        for (int i = 0; i < 21; i++) {
            CommonPickerViewBean.WheelBean wheelBean = new CommonPickerViewBean.WheelBean();
            wheelBean.setKey("" + i);
            wheelBean.setValue("" + i);
            if (i > 0) firstList.add(wheelBean);
            twoList.add(wheelBean);
            threeList.add(wheelBean);
            fourList.add(wheelBean);
        }
        commonPickerViewBean.setFirstList(firstList);
        commonPickerViewBean.setSecondList(twoList);
        commonPickerViewBean.setThreeList(threeList);
        commonPickerViewBean.setThirdList(fourList);
        fourWheelPickerView = new FourWheelPickerView.Builder(PutPropertyActivity.this, new FourWheelPickerView.OnSelectListener() {
            @Override
            public void OnSelected(CommonPickerViewBean.WheelBean firstBean, CommonPickerViewBean.WheelBean secondBean,
                                   CommonPickerViewBean.WheelBean threeBean, CommonPickerViewBean.WheelBean fourBean) {
                String firstFloor = firstBean.getValue();
                String second = secondBean.getValue();
                String three = threeBean.getValue();
                String four = fourBean.getValue();
                // For example, 3, 1, 2 and 1 give "3房 1厅 2卫 1阳台". The four counts are stored as
                // the picked strings.
                String string = firstFloor + "房 " + second + "厅 " + three + "卫 " + four + "阳台";
                putPropertyDetailBean.getPutProperty().setCountF(firstFloor);
                putPropertyDetailBean.getPutProperty().setCountT(second);
                putPropertyDetailBean.getPutProperty().setCountW(three);
                putPropertyDetailBean.getPutProperty().setCountY(four);
                // The layout text is written only if a view with the id hxTextView is found. The
                // counts are stored in the bean either way.
                TextView hxTV = findViewById(hxTextView);
                if (hxTV != null)
                    hxTV.setText(string);
                changeSave(true);
            }
        }).setContentSize(18)
                .viewBean(commonPickerViewBean).build();
    }





    @Override
    public void onClick(View v) {
        // The keyboard is closed before any branch, including back and save.
        closeKeyBord();
        int viewId = v.getId();

        if (viewId == R.id.iv_title_bar_back) {
            finish();
        } else if (viewId == R.id.tv_title_bar_record) {
            if (isEdit) {
                // When canSave is false the tap does nothing and shows no message.
                if (canSave) {

                    if (putPropertyDetailBean.getPutProperty().getCityId().isEmpty() ||
                            putPropertyDetailBean.getPutProperty().getAreaId().isEmpty()) {
                        ToastUtils.showShort("请选择城市区域");
                        return;
                    }
                    if (putPropertyDetailBean.getPutProperty().getPropertyUsage().isEmpty()) {
                        ToastUtils.showShort("请选择物业性质");
                        return;
                    }

                    // Use is required only when the displayed usage is 商业类.
                    if ("商业类".equals(putPropertyDetailBean.getPutProperty().getStrPropertyUsage())){
                        if (putPropertyDetailBean.getPutProperty().getUse().isEmpty()){
                            ToastUtils.showShort("请选择用途");
                            return;
                        }
                    }

                    if (putPropertyDetailBean.getPutProperty().getEstateName().isEmpty()) {
                        ToastUtils.showShort("请输入小区名称");
                        return;
                    }

                    // The checks return on the first failure, so only one toast shows per tap.
                    // Setters run between checks, so a save stopped later still leaves building,
                    // floor, room and any dates written into the bean.
                    if (mbuilding.isEmpty() || mfloor.isEmpty() || mroom.isEmpty()) {
                        ToastUtils.showShort("请完善楼栋号");
                        return;
                    }
                    // Always true here, because the check above returns when any part is empty.
                    if (!mbuilding.isEmpty() && !mfloor.isEmpty() && !mroom.isEmpty()) {
                        putPropertyDetailBean.getPutProperty().setBuilding(mbuilding);
                        putPropertyDetailBean.getPutProperty().setFloor(mfloor);
                        putPropertyDetailBean.getPutProperty().setRoomNo(mroom);
                    }
                    if (putPropertyDetailBean.getPutProperty().getSquare().isEmpty()) {
                        ToastUtils.showShort("请输入面积");
                        return;
                    }
                    // Type is the only field checked for null. The others call isEmpty directly
                    // and must never be null.
                    if (putPropertyDetailBean.getPutProperty().getType() == null || putPropertyDetailBean.getPutProperty().getType().isEmpty()) {
                        ToastUtils.showShort("请完善放盘类型");
                        return;
                    }
                    // A type other than SALE, RENT or RENT_AND_SALE passes with no price check.
                    if (putPropertyDetailBean.getPutProperty().getType().equals("SALE") && putPropertyDetailBean.getPutProperty().getPrice().isEmpty()) {
                        ToastUtils.showShort("请输入售价");
                        return;
                    }
                    if (putPropertyDetailBean.getPutProperty().getType().equals("RENT") && putPropertyDetailBean.getPutProperty().getRentPrice().isEmpty()) {
                        ToastUtils.showShort("请输入租价");
                        return;
                    }
                    if (putPropertyDetailBean.getPutProperty().getType().equals("RENT_AND_SALE") && (putPropertyDetailBean.getPutProperty().getPrice().isEmpty() || putPropertyDetailBean.getPutProperty().getRentPrice().isEmpty())) {
                        ToastUtils.showShort("请输入价格");
                        return;
                    }

                    // A date is either fully entered or fully blank. Any mix of filled and empty
                    // year, month and day stops the save. The same rule is repeated for admission,
                    // mortgage start and mortgage end.
                    if ((!year.isEmpty() && (month.isEmpty() || day.isEmpty())) ||
                            (!month.isEmpty() && (year.isEmpty() || day.isEmpty())) ||
                            (!day.isEmpty() && (year.isEmpty() || month.isEmpty()))) {
                        ToastUtils.showShort("请完善房产证出具时间");
                        return;
                    }
                    if (!year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
                        // Stored as "year,month,day" joined by commas. For example, parts "Y",
                        // "M", "D" become "Y,M,D". When all three are blank the field is left
                        // untouched, so an earlier value survives.
                        putPropertyDetailBean.getPutProperty().setPocRegDate(year + "," + month + "," + day);
                    }

                    if ((!adyear.isEmpty() && (admonth.isEmpty() || adday.isEmpty())) ||
                            (!admonth.isEmpty() && (adyear.isEmpty() || adday.isEmpty())) ||
                            (!adday.isEmpty() && (adyear.isEmpty() || admonth.isEmpty()))) {
                        ToastUtils.showShort("请完善入读时间");
                        return;
                    }
                    if (!adyear.isEmpty() && !admonth.isEmpty() && !adday.isEmpty()) {
                        putPropertyDetailBean.getPutProperty().setAdmissionTime(adyear + "," + admonth + "," + adday);
                    }

                    if ((!fyear.isEmpty() && (fmonth.isEmpty() || fday.isEmpty())) ||
                            (!fmonth.isEmpty() && (fyear.isEmpty() || fday.isEmpty())) ||
                            (!fday.isEmpty() && (fyear.isEmpty() || fmonth.isEmpty()))) {
                        ToastUtils.showShort("请完善抵押期限");
                        return;
                    }
                    if (!fyear.isEmpty() && !fmonth.isEmpty() && !fday.isEmpty()) {
                        putPropertyDetailBean.getPutProperty().setMortgageTermStart(fyear + "," + fmonth + "," + fday);
                    }
                    if ((!tyear.isEmpty() && (tmonth.isEmpty() || tday.isEmpty())) ||
                            (!tmonth.isEmpty() && (tyear.isEmpty() || tday.isEmpty())) ||
                            (!tday.isEmpty() && (tyear.isEmpty() || tmonth.isEmpty()))) {
                        ToastUtils.showShort("请完善抵押期限");
                        return;
                    }
                    if (!tyear.isEmpty() && !tmonth.isEmpty() && !tday.isEmpty()) {
                        putPropertyDetailBean.getPutProperty().setMortgageTermEnd(tyear + "," + tmonth + "," + tday);
                    }
                    // Only pictures flagged isNewAdd are sent, grouped by image type. A group with
                    // a null picList is skipped. A group whose pictures are all old still adds an
                    // entry with an empty list.
                    List<UploadImgResultBean.Data> haspic = new ArrayList<>();
                    if (putPropertyDetailBean.getImageList() != null) {
                        for (PutPropertyDetailBean.ImageListBean bean : putPropertyDetailBean.getImageList()) {
                            UploadImgResultBean.Data newdata = new UploadImgResultBean.Data();
                            newdata.setImgType(bean.getType());
                            List<String> list1 = new ArrayList<>();
                            if (bean.getPicList() != null) {
                                for (PutPropertyDetailBean.ImageListBean.PicListBean pic : bean.getPicList()) {
                                    if (pic.isNewAdd()) {
                                        list1.add(pic.getImageUrl());
                                    }
                                }
                                newdata.setImageList(list1);
                                haspic.add(newdata);
                            }

                        }
                    }

                    // Enclosure groups go into the same haspic list as the house images, each
                    // keyed by its own type.
                    if (putPropertyDetailBean.getEnclosureList() != null) {
                        for (PutPropertyDetailBean.ImageListBean bean : putPropertyDetailBean.getEnclosureList()) {
                            UploadImgResultBean.Data newdata = new UploadImgResultBean.Data();
                            newdata.setImgType(bean.getType());
                            List<String> list1 = new ArrayList<>();
                            if (bean.getPicList() != null) {
                                for (PutPropertyDetailBean.ImageListBean.PicListBean pic : bean.getPicList()) {
                                    if (pic.isNewAdd()) {
                                        list1.add(pic.getImageUrl());
                                    }
                                }
                                newdata.setImageList(list1);
                                haspic.add(newdata);
                            }
                        }
                    }

                    putPropertyDetailBean.getPutProperty().setImageMap(haspic);
                    // Every save is sent as an UPDATE with the NEW_VERSION flag and the picIds
                    // collected so far.
                    putPropertyDetailBean.getPutProperty().setGenre("UPDATE");
                    putPropertyDetailBean.getPutProperty().setIsNewVersion("NEW_VERSION");
                    putPropertyDetailBean.getPutProperty().setPicIds(picIds);
                    // Isfile becomes "T" if any image group has a non-null picList, even an empty
                    // one. Nothing here ever sets it back.
                    if (putPropertyDetailBean.getImageList() != null) {
                        for (PutPropertyDetailBean.ImageListBean bean : putPropertyDetailBean.getImageList()) {
                            if (bean.getPicList() != null) {
                                putPropertyDetailBean.getPutProperty().setIsfile("T");
                            }
                        }
                    }

                    // The request is built before either dialog opens, so the callbacks send
                    // whatever the vo holds when the button is pressed.
                    PutPropertyRequestBean putPropertyRequestBean = new PutPropertyRequestBean();
                    putPropertyRequestBean.setVo(putPropertyDetailBean.getPutProperty());
                    if (imageIsSelcetedAll()) {
                        // In this confirm dialog the save runs only on the callback where
                        // affirmBtnClick is false. The other dialog's submit maps the usage the
                        // same way.
                        DialogUtils.getInstance().showDialog(PutPropertyActivity.this, "", "专属经纪人将尽快确认您更新的信息如有疑问可立即联系经纪人", "确定保存房源信息吗？", null, (clickTitile, affirmBtnClick) -> {
                            if (!affirmBtnClick) {
                                AppUtils.loadingDialog_show(PutPropertyActivity.this);
                                // Map the displayed property usage to its server code
                                switch (putPropertyRequestBean.getVo().getStrPropertyUsage()) {
                                    case "住宅":
                                        putPropertyRequestBean.getVo().setPropertyUsage("ZHU_ZHAI");
                                        break;
                                    case "别墅":
                                        putPropertyRequestBean.getVo().setPropertyUsage("BIE_SHU");
                                        break;
                                    case "商业类":
                                        putPropertyRequestBean.getVo().setPropertyUsage("SHANG_YE");
                                        break;
                                    case "商铺":
                                        putPropertyRequestBean.getVo().setPropertyUsage("SHOP");
                                        break;
                                    case "写字楼":
                                        putPropertyRequestBean.getVo().setPropertyUsage("OFFICE");
                                        break;
                                    case "车库":
                                        putPropertyRequestBean.getVo().setPropertyUsage("CHE_KU");
                                        break;
                                    // Any usage label not listed here is sent as an empty string,
                                    // not as the label itself.
                                    default:
                                        putPropertyRequestBean.getVo().setPropertyUsage("");
                                        break;
                                }
                                viewModel.putPropertyV4(putPropertyRequestBean);
                            }
                        });
                    } else {
                        NormalDialogOption dialogOption = new NormalDialogOption();
                        dialogOption.affirmBtnText = "好的，现在修改";
                        dialogOption.affirmBtnSize = DensityUtil.dip2px(5f);
                        dialogOption.cancelBtnText = "不了，提交委托";
                        dialogOption.cancelBtnSize = DensityUtil.dip2px(5f);
                        dialogOption.cancelBtnColor = getResources().getColor(R.color.grey_word);
                        // The prompt text depends on whether the displayed usage is 商业类.
                        String showContent = "商业类".equals(putPropertyDetailBean.getPutProperty().getStrPropertyUsage()) ? "您修改了用途，\n需修改房源图片类型，\n是否现在修改？" : "您修改了物业性质，\n需修改房源图片类型，\n是否现在修改？";
                        DialogUtils.getInstance().showDialog(PutPropertyActivity.this, "", showContent, null, dialogOption, (clickTitile, affirmBtnClick) -> {
                            // affirmBtnClick true submits the request with the usage mapped to
                            // its server code, as in the other dialog. False sets index to 2 and
                            // calls selectTab() instead of saving.
                            if (affirmBtnClick) {
                                AppUtils.loadingDialog_show(PutPropertyActivity.this);
                                switch (putPropertyRequestBean.getVo().getStrPropertyUsage()) {
                                    case "住宅":
                                        putPropertyRequestBean.getVo().setPropertyUsage("ZHU_ZHAI");
                                        break;
                                    case "别墅":
                                        putPropertyRequestBean.getVo().setPropertyUsage("BIE_SHU");
                                        break;
                                    case "商业类":
                                        putPropertyRequestBean.getVo().setPropertyUsage("SHANG_YE");
                                        break;
                                    case "商铺":
                                        putPropertyRequestBean.getVo().setPropertyUsage("SHOP");
                                        break;
                                    case "写字楼":
                                        putPropertyRequestBean.getVo().setPropertyUsage("OFFICE");
                                        break;
                                    case "车库":
                                        putPropertyRequestBean.getVo().setPropertyUsage("CHE_KU");
                                        break;
                                    default:
                                        putPropertyRequestBean.getVo().setPropertyUsage("");
                                        break;
                                }
                                viewModel.putPropertyV4(putPropertyRequestBean);
                            } else {
                                index = 2;
                                selectTab();
                            }
                        });
                    }
                }

            } else {
                // Outside edit mode the record button reopens this screen with the current bean as
                // the "data" extra, then closes this one.
                if (putPropertyDetailBean != null) {
                    Intent intent = new Intent(PutPropertyActivity.this, PutPropertyActivity.class);
                    intent.putExtra("data", putPropertyDetailBean);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showShort("数据异常");
                }

            }
        }

        // This switch runs for every click while isEdit holds, including the title-bar clicks
        // handled above. Those ids match no case here.
        if (isEdit) {
            switch (v.getId()) {
                case R.id.iv_id_del_f:
                    showNumDialog("确认删除这张图片吗？", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The loop keeps the last matching index and resets the front-card
                            // views on every match. Only that one entry is removed. The enclosure
                            // list must be non-null here.
                            int deleteIndex = -1;
                            for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {
                                if (putPropertyDetailBean.getEnclosureList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey())) {
                                    iv_add_1.setVisibility(View.VISIBLE);
                                    iv_id_del_f.setVisibility(View.GONE);
                                    iv_add_1.setTag("");
                                    ri_idcard_f.setImageResource(R.drawable.icon_bg004);
                                    deleteIndex = i;
                                }
                            }
                            if (deleteIndex != -1) {
                                putPropertyDetailBean.getEnclosureList().remove(deleteIndex);
                                iv_mask_f.setVisibility(View.GONE);
                            }
                        }
                    });
                    break;
                case R.id.iv_id_del_b:
                    showNumDialog("确认删除这张图片吗？", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same as the front card, for the back side type.
                            int deleteIndex = -1;
                            for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {
                                if (putPropertyDetailBean.getEnclosureList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                                    iv_add_2.setVisibility(View.VISIBLE);
                                    iv_id_del_b.setVisibility(View.GONE);
                                    iv_add_2.setTag("");
                                    ri_idcard_b.setImageResource(R.drawable.icon_bg005);
                                    deleteIndex = i;
                                }
                            }
                            if (deleteIndex != -1) {
                                putPropertyDetailBean.getEnclosureList().remove(deleteIndex);
                                iv_mask_b.setVisibility(View.GONE);
                            }

                        }
                    });
                    break;
                case R.id.ll_card_f:
                    // A preview opens only when a picture is present, which is when the add button
                    // is hidden. Its list is front first, then back if it has a URL.
                    if (iv_add_1.getVisibility() == View.GONE) {
                        ArrayList<ImageMedia> dataf = new ArrayList<>();
                        BoxingViewCustomActivity.title = "业主身份证明";
                        BoxingViewCustomActivity.showMask = true;
                        // The tag holds the picture URL. A delete sets it to "".
                        String urlf = (String) iv_add_1.getTag();

                        dataf.add(new ImageMedia("", urlf));
                        String urlb = (String) iv_add_2.getTag();
                        if (!TextUtils.isEmpty(urlb)) {
                            dataf.add(new ImageMedia("", urlb));
                        }
                        Boxing.get().withIntent(PutPropertyActivity.this, BoxingViewCustomActivity.class, dataf, 0).start(PutPropertyActivity.this, BoxingConfig.ViewMode.PREVIEW);
                    }
                    break;
                case R.id.ll_card_b:
                    if (iv_add_2.getVisibility() == View.GONE) {
                        ArrayList<ImageMedia> datab = new ArrayList<>();
                        BoxingViewCustomActivity.title = "业主身份证明";
                        BoxingViewCustomActivity.showMask = true;
                        String urlb = (String) iv_add_2.getTag();
                        String urlf = (String) iv_add_1.getTag();
                        if (!TextUtils.isEmpty(urlf)) {
                            datab.add(new ImageMedia("", urlf));
                        }
                        datab.add(new ImageMedia("", urlb));
                        // The back image sits at position 1 when a front image exists, otherwise
                        // at 0.
                        Boxing.get().withIntent(PutPropertyActivity.this, BoxingViewCustomActivity.class, datab, datab.size() > 1 ? 1 : 0).start(PutPropertyActivity.this, BoxingConfig.ViewMode.PREVIEW);
                    }
                    break;
                case R.id.iv_add_1:
                    // The selected type is stored before the picker launches, so the result
                    // handling knows which slot the picked image fills.
                    curentSelectImageType = Constant.HOUSEPICENUM.IDENTIFICATION_FRONT;
                    ArrayList<ImageMedia> f1 = new ArrayList<>();
                    BoxingConfig config1 = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                            .needCamera(R.drawable.icon_camera)
                            .needGif()
                            .withMaxCount(1);
                    // Request codes 7, 996 and 9966 tell the front, back and ownership picks apart
                    // in the result. changeSave(true) runs at launch, before anything is picked.
                    Boxing.of(config1).withIntent(this, BoxingActivity.class, f1).start(this, 7);
                    changeSave(true);
                    break;
                case R.id.iv_add_2:
                    curentSelectImageType = Constant.HOUSEPICENUM.IDENTIFICATION_BACK;
                    ArrayList<ImageMedia> f2 = new ArrayList<>();
                    BoxingConfig config2 = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                            .needCamera(R.drawable.icon_camera)
                            .needGif()
                            .withMaxCount(1);
                    Boxing.of(config2).withIntent(this, BoxingActivity.class, f2).start(this, 996);
                    changeSave(true);
                    break;
                case R.id.iv_add_house_prove:
                    curentSelectImageType = Constant.HOUSEPICENUM.HOUSEOWNERSHIP;
                    ArrayList<ImageMedia> result13 = new ArrayList<>();
                    int currentFilnum = 0;
                    // House ownership proof is capped at 8 pictures. With 3 already present the
                    // picker allows 5 more. If several groups have this type, the last one's count
                    // wins. Its picList must be non-null.
                    if (putPropertyDetailBean.getEnclosureList()!=null &&putPropertyDetailBean.getEnclosureList().size()>0) {
                        for (PutPropertyDetailBean.ImageListBean bean : putPropertyDetailBean.getEnclosureList()) {
                            if (bean.getType().equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP.getKey())) {
                                currentFilnum = bean.getPicList().size();
                            }
                        }
                    }
                    if (currentFilnum >= 8) {
                        ToastUtils.showShort("最多上传8张图片");
                        // Returns rather than breaks, so changeSave is skipped when the cap is
                        // reached.
                        return;
                    }
                    BoxingConfig config3 = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                            .needCamera(R.drawable.icon_camera)
                            .needGif()
                            .withMaxCount(8 - currentFilnum);
                    Boxing.of(config3).withIntent(this, BoxingActivity.class, result13).start(this, 9966);
                    changeSave(true);
                    break;
                case R.id.iv_add_house_pic:
                case R.id.sf_add_img:
                    showPicTypeDialog();
                    changeSave(true);
                    break;
                // Several ids route to the same image type, for example tv_hxt and tv_huxingtu
                // both select HX.
                case R.id.tv_hxt:
                    toSelect(Constant.HOUSEPICENUM.HX);
                    break;
                case R.id.tv_shop_hx:
                    toSelect(Constant.HOUSEPICENUM.HOUSETYPEMAP);
                    break;
                case R.id.tv_shop_in:
                    toSelect(Constant.HOUSEPICENUM.INTERIORMAP);
                    break;
                case R.id.tv_shop_aro:
                    toSelect(Constant.HOUSEPICENUM.ENVIRONMENTMAP);
                    break;
                case R.id.tv_shufang:
                case R.id.tv_sf:
                    toSelect(Constant.HOUSEPICENUM.STUDY);
                    break;
                case R.id.tv_keting:
                case R.id.tv_kt:
                    toSelect(Constant.HOUSEPICENUM.SALOON);
                    break;
                case R.id.tv_ciwo:
                case R.id.tv_cw:
                    toSelect(Constant.HOUSEPICENUM.SECONDBEDROOM);
                    break;
                case R.id.tv_zhuwo:
                case R.id.tv_zw:
                    toSelect(Constant.HOUSEPICENUM.BEDROOM);
                    break;
                case R.id.tv_yangtai:
                case R.id.tv_yt:
                    toSelect(Constant.HOUSEPICENUM.BALCONY);
                    break;
                case R.id.tv_chufang:
                case R.id.tv_cf:
                    toSelect(Constant.HOUSEPICENUM.COOK);
                    break;
                case R.id.tv_weishengjian:
                case R.id.tv_wsj:
                    toSelect(Constant.HOUSEPICENUM.TOILET);
                    break;
                case R.id.tv_wqt:
                    toSelect(Constant.HOUSEPICENUM.WALL);
                    break;
                case R.id.tv_xzl_1:
                    toSelect(Constant.HOUSEPICENUM.INTERIORMAP);
                    break;
                case R.id.tv_xzl_2:
                    toSelect(Constant.HOUSEPICENUM.ENVIRONMENTMAP);
                    break;
                case R.id.tv_xzl_3:
                    toSelect(Constant.HOUSEPICENUM.HOUSETYPEMAP);
                    break;
                case R.id.tv_fanting:
                    toSelect(Constant.HOUSEPICENUM.DININGHALL);
                    break;
                case R.id.tv_bmf:
                    toSelect(Constant.HOUSEPICENUM.NANNY);
                    break;
                case R.id.tv_huxingtu:
                    toSelect(Constant.HOUSEPICENUM.HX);
                    break;
                case R.id.tv_zbhj:
                    toSelect(Constant.HOUSEPICENUM.ENVIRONMENTMAP);
                    break;
                case R.id.tv_ggqy:
                    toSelect(Constant.HOUSEPICENUM.PUBLICAREA);
                    break;
                case R.id.tv_bgqy:
                    toSelect(Constant.HOUSEPICENUM.OFFICEAREAMAP);
                    break;
                case R.id.tv_cwj:
                case R.id.tv_chuwujian:
                    toSelect(Constant.HOUSEPICENUM.LOCKER);
                    break;
                case R.id.tv_ymj:
                    toSelect(Constant.HOUSEPICENUM.CLOTHES);
                    break;
                case R.id.tv_cheku_rk:
                    toSelect(Constant.HOUSEPICENUM.ENTRANCEMAP);
                    break;
                case R.id.tv_cheku_pm:
                    toSelect(Constant.HOUSEPICENUM.PLANMAP);
                    break;
                case R.id.tv_cheku_ck:
                    toSelect(Constant.HOUSEPICENUM.EXITMAP);
                    break;

            }
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_put_property;
    }

    private static boolean containsId(String ids, String id) {
        return Pattern.compile("(^|[^0-9A-Za-z-])" + Pattern.quote(id) + "([^0-9A-Za-z-]|$)").matcher(ids).find();
    }
    /**
     * 关闭键盘
     */
    private void closeKeyBord() {
        // getSystemService may return null. The decor view's token hides the keyboard whichever
        // view holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    /**
     * 判断是否改变了用途类型
     */
    public void isChangeUsage(){
        // Restoring the original text resets every group and picture to NO_TYPE, and any other
        // text merges all pictures into one NO_TYPE group. In both cases the images are touched
        // only when the backup list and the image list are non-null.
        if(typeTextView.getText().toString().equals(origin_type_value)){
            isChangeUsage = false;
            if(origin_imageListBeans != null && putPropertyDetailBean.getImageList() != null)resetBigImageList(putPropertyDetailBean);
        }else{
            isChangeUsage = true;
            if(origin_imageListBeans != null && putPropertyDetailBean.getImageList() != null)resetImageList(Constant.HOUSEPICENUM.NO_TYPE.getKey());
        }
    }
    /**
     * 判断是否改变了使用状况
     */
    public void isChangeUse(){
        // Same rule as isChangeUsage, but for the use-status text.
        if(useTextView.getText().toString().equals(use_type_value)){
            isChangeUse = false;
            if(origin_imageListBeans != null && putPropertyDetailBean.getImageList() != null)resetBigImageList(putPropertyDetailBean);
        }else{
            isChangeUse = true;
            if(origin_imageListBeans != null && putPropertyDetailBean.getImageList() != null) resetImageList(Constant.HOUSEPICENUM.NO_TYPE.getKey());
        }
    }
    /**
     * 把所有图片合并到同一类别下
     */
    public void resetImageList(String value){
        List<PutPropertyDetailBean.ImageListBean> imageListBeanList = new ArrayList<>();
        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeanList = new ArrayList<>();
        PutPropertyDetailBean.ImageListBean imageListBean = new PutPropertyDetailBean.ImageListBean();
        imageListBean.setType(value);
        for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
            if(putPropertyDetailBean.getImageList().get(i).getPicList() != null){
                for (int j = 0; j < putPropertyDetailBean.getImageList().get(i).getPicList().size(); j++) {
                    PutPropertyDetailBean.ImageListBean.PicListBean pic = new PutPropertyDetailBean.ImageListBean.PicListBean();
                    // pic is replaced by the picture already in the list, so the new instance is
                    // discarded and the retyping below also changes the pictures held by the
                    // original groups and the backup.
                    pic  = putPropertyDetailBean.getImageList().get(i).getPicList().get(j);
                    pic.setImageType(value);
                    pic.setNewAdd(true);
                    picListBeanList.add(pic);
                    // The same list is set on every pass, so the merged group only gets a picList
                    // when at least one picture exists.
                    imageListBean.setPicList(picListBeanList);
                    // Only pictures whose URL was recorded by copyImageList add their id to
                    // picIds, comma separated, e.g. "12" and then "12,15".
                    if(imageList.contains(putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getImageUrl())){
                        if(!picIds.isEmpty()){
                            picIds = picIds + "," + putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getId();
                        }else{
                            picIds = putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getId();
                        }
                    }
                }
            }
        }
        // The result always holds exactly one group typed with value, even when there are no
        // pictures; that group's picList then stays unset.
        imageListBeanList.add(imageListBean);
        // The backup keeps its own list of the group objects, so clearing this list leaves the
        // backup's entries in place.
        if(putPropertyDetailBean.getImageList() != null)putPropertyDetailBean.getImageList().clear();
        putPropertyDetailBean.setImageList(imageListBeanList);
    }
    /**
     * 备份图片集合
     */
    public void copyImageList(){
        // Only group references are copied, and the pictures are shared with the bean, so later
        // retyping also shows up in the backup.
        if(putPropertyDetailBean.getImageList() != null){
            if(origin_imageListBeans != null)origin_imageListBeans.clear();
            //完整图片集合，用于还原
            origin_imageListBeans.addAll(putPropertyDetailBean.getImageList());
            //记录图片链接（全部类别）
            if(imageList != null)imageList.clear();
            for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                if(!StringUtils.isEmpty(putPropertyDetailBean.getImageList().get(i).getType()) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK)){
                    // Every group that passes the filter must have a non-null picList.
                    for (int j = 0; j < putPropertyDetailBean.getImageList().get(i).getPicList().size(); j++) {
                        imageList.add(putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getImageUrl());
                    }
                }
            }
        }
    }
    /**
     * 添加图片到集合
     */
    public void addImageList(){
        //原始集合，用于还原
        if(!isChangeUsage){
            if(origin_imageListBeans != null)origin_imageListBeans.clear();
            origin_imageListBeans.addAll(putPropertyDetailBean.getImageList());
        }
    }
    /**
     * 修改图片类别
     */
    public void updateImage(String value){
        if(mSaleAdapter.getImgType().equals(Constant.HOUSEPICENUM.valueOf("NO_TYPE"))){
            // If no URL matches, this empty picture is what gets added to the target group.
            PutPropertyDetailBean.ImageListBean.PicListBean pic = new PutPropertyDetailBean.ImageListBean.PicListBean();
            for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                if(!StringUtils.isEmpty(putPropertyDetailBean.getImageList().get(i).getType()) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK)){
                    if(putPropertyDetailBean.getImageList().get(i).getPicList() != null){
                        for (int j = 0; j < putPropertyDetailBean.getImageList().get(i).getPicList().size(); j++) {
                            if(putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getImageUrl().equals(origin_imageUrl)){
                                pic = putPropertyDetailBean.getImageList().get(i).getPicList().get(j);
                                pic.setImageType(value);
                                pic.setNewAdd(true);
                                if(imageList.contains(putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getImageUrl())){
                                    if(!picIds.isEmpty()){
                                        picIds = picIds + "," + putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getId();
                                    }else{
                                        picIds = putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getId();
                                    }
                                }
                                // This break only leaves the inner loop, so a matching URL in a
                                // later group is also removed and pic ends up as the last match.
                                putPropertyDetailBean.getImageList().get(i).getPicList().remove(j);
                                break;
                            }
                        }
                    }
                }
            }

            // Counts qualifying groups whose type differs from value. A new group is appended only
            // when this count equals the full list size, meaning no group matched and none was
            // skipped by the filter.
            int nowTypeNumber = 0;
            for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                if(!StringUtils.isEmpty(putPropertyDetailBean.getImageList().get(i).getType()) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK)){
                    if(value.equals(putPropertyDetailBean.getImageList().get(i).getType())){
                        putPropertyDetailBean.getImageList().get(i).getPicList().add(pic);
                        break;
                    }else{
                        nowTypeNumber++;
                    }
                }
            }
            if(nowTypeNumber == putPropertyDetailBean.getImageList().size()){
                PutPropertyDetailBean.ImageListBean bean = new PutPropertyDetailBean.ImageListBean();
                List<PutPropertyDetailBean.ImageListBean.PicListBean> bean_pic = new ArrayList<>();
                bean_pic.add(pic);
                bean.setPicList(bean_pic);
                bean.setType(value);
                putPropertyDetailBean.getImageList().add(bean);
            }
            for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                if(!StringUtils.isEmpty(putPropertyDetailBean.getImageList().get(i).getType()) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK)){
                    if(putPropertyDetailBean.getImageList().get(i).getPicList().size() == 0){
                        putPropertyDetailBean.getImageList().remove(i);
                        i--;
                    }
                }
            }
            // The current URL and adapter are cleared, so both must be set again before the next
            // call.
            origin_imageUrl = "";
            mSaleAdapter = null;
            // The backup is refreshed only while the usage type is unchanged.
            addImageList();
            //刷新图片列表
            renderHousePic();
            changeSave(true);
        }
    }

    /**
     * 判断是否所有图片都已选择类别（没有未分类的图片）
     */
    public boolean imageIsSelcetedAll(){
        // Returns true for an empty list, and NO_TYPE groups with no pictures do not count. Each
        // group's type must be non-null.
        for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
            if(putPropertyDetailBean.getImageList().get(i).getType().equals("NO_TYPE")){
                if(putPropertyDetailBean.getImageList().get(i).getPicList() != null && putPropertyDetailBean.getImageList().get(i).getPicList().size()>0){
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 重置大集合
     */
    public void resetBigImageList(PutPropertyDetailBean putPropertyDetailBean){
        // Changes the passed bean in place. Pictures stay in their groups, but the types of all
        // groups and pictures become NO_TYPE. Every group needs a non-null picList.
        List<PutPropertyDetailBean.ImageListBean> imageListBeanList = putPropertyDetailBean.getImageList();
        for (int i = 0; i < imageListBeanList.size(); i++) {
            imageListBeanList.get(i).setType(Constant.HOUSEPICENUM.NO_TYPE.getKey());
            List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeanList = imageListBeanList.get(i).getPicList();
            for (int j = 0; j < picListBeanList.size(); j++) {
                picListBeanList.get(j).setImageType(Constant.HOUSEPICENUM.NO_TYPE.getKey());
                picListBeanList.get(j).setImageType(Constant.HOUSEPICENUM.NO_TYPE.getKey());
            }
        }
    }
}
