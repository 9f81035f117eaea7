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
}
