/*
 * Collects a property listing for sale, rent or both across two on-screen steps, then submits it
 * in one request. Step one takes the listing type, city and area, property usage, community,
 * building, floor, room, layout and area; onNext checks these and switches to step two. Step two
 * takes prices, the owner's name and phone, an optional SMS-verified phone change, and photos
 * grouped by room category. Photos are compressed and uploaded as soon as they are picked, and the
 * returned URLs are kept in uploadImgResultBeanList, which renderImgListView redraws after every
 * change. updateData builds the request from the shared fields and sends it, with updatingData
 * blocking a second submit while one is pending.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import com.brarinor.znzf.utils.PictureUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SaleAdapter;
import com.brarinor.znzf.bean.CityAreaBean;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.bean.PutPropertyBean;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.bean.PutPropertyRequestBean;
import com.brarinor.znzf.bean.Sale_Info;
import com.brarinor.znzf.bean.UploadImgForLocalEditResultBean;
import com.brarinor.znzf.bean.UploadImgResultBean;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.result.CcontactUsResult;
import com.brarinor.znzf.mvvm.moduleview.CityAreaModule;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.BitmapUtils;
import com.brarinor.znzf.utils.CountDownTimerUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.album.ui.BoxingActivity;
import com.brarinor.znzf.view.album.ui.BoxingViewActivity;
import com.brarinor.znzf.view.album.view.SpacesItemDecoration;
import com.brarinor.znzf.view.album.view.SquareFrameLayout;
import com.brarinor.znzf.view.commonPickerView.CommonPickerViewBean;
import com.brarinor.znzf.view.commonPickerView.CommonSinglePickerView;
import com.brarinor.znzf.view.customPickerView.WheelView;
import com.brarinor.znzf.view.fourWheelPickerView.FourWheelPickerView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lxj.xpopup.XPopup;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.goldze.mvvmhabit.utils.RxUtils;

import org.json.JSONObject;

public class SaleActivity extends StatusBarActivity {
    @ViewInject(R.id.edt_dong)
    EditText edt_dong;
    @ViewInject(R.id.sf_add_img)
    SquareFrameLayout sf_add_img;
    @ViewInject(R.id.ll_imges)
    LinearLayout ll_imges;
    @ViewInject(R.id.textView14)
    TextView textView14;

    @ViewInject(R.id.tv_use)
    private TextView tvUse;
    @ViewInject(R.id.line_use)
    private View lineUse;
    @ViewInject(R.id.tv_usage)
    TextView tv_usage;
    @ViewInject(R.id.rl_use)
    private RelativeLayout rlUse;
    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.tv_imgas_tip)
    TextView tv_imgas_tip;
    @ViewInject(R.id.tv_cancel_tip)
    TextView tv_cancel_tip;
    ApiService apiService;
    @ViewInject(R.id.iv_msg)
    ImageView iv_msg;
    @ViewInject(R.id.tv_agent_detail)
    TextView tv_agent_detail;
    @ViewInject(R.id.ci_icon)
    ImageView ci_icon;
    @ViewInject(R.id.tv_agent_name1)
    TextView tv_agent_name1;
    @ViewInject(R.id.ll_cancel_detail)
    LinearLayout ll_cancel_detail;
    @ViewInject(R.id.ll_steps)
    LinearLayout ll_steps;
    @ViewInject(R.id.ll_cancel_weituo)
    LinearLayout ll_cancel_weituo;
    /**
     * Upper bound on photos across all categories together. toSelect lets the picker take MAX_NUM
     * minus the photos already kept, so with 14 kept it allows 6 more.
     */
    public static final int MAX_NUM = 20;
    private final static String TAG = "SaleActivity";
    /**
     * Set only by initData(Sale_Info.Data), so it is non-null only when that data came in.
     * updateData sends its id, and onBackPressed finishes without asking when it is null in UPDATE
     * mode.
     */
    private Sale_Info.Data mSelectedData;//选择好的数据
    @ViewInject(R.id.layout_step_one)
    private View oneLayout;
    @ViewInject(R.id.layout_step_two)
    private View twoLayout;
    @ViewInject(R.id.tv_district)
    private TextView addressView;
    @ViewInject(R.id.rg_sexual)
    private RadioGroup sexualRg;
    @ViewInject(R.id.edt_name)
    private EditText nameEdt;
    @ViewInject(R.id.edt_phone)
    private EditText phoneEdt;
    @ViewInject(R.id.edt_sale_price)
    private EditText saleEdt;
    @ViewInject(R.id.edt_rent_price)
    private EditText rentEdt;
    @ViewInject(R.id.layout_sale_price)
    private View saleLayout;
    @ViewInject(R.id.layout_rent_price)
    private View rentLayout;
    @ViewInject(R.id.tv_type)
    private TextView typeView;
    @ViewInject(R.id.ed_house_num)
    private EditText numEdt;
    @ViewInject(R.id.edt_floor)
    private EditText edt_floor;
    @ViewInject(R.id.btn_next)
    private Button nextBtn;
    @ViewInject(R.id.view_bt)
    View view_bt;
    AlertDialog dlg;
    @ViewInject(R.id.edt_square)
    private EditText squareEdt;
    @ViewInject(R.id.layout_code)
    private View codeLayout;
    @ViewInject(R.id.edt_code)
    private EditText codeEdt;
    @ViewInject(R.id.btn_code)
    private Button codeBtn;
    @ViewInject(R.id.btn_edt)
    private Button edtBtn;
    /**
     * Request code for the Boxing multi-image picker. onActivityResult passes that result to
     * uploadImg.
     */
    private static final int REQUEST_CODE = 1024;
    /**
     * Request code for ChooseDistrictActivity. Its result carries the community name and address,
     * plus the community's own city and area when available.
     */
    private static final int ADDRESS_REQUEST_CODE = 520;
    private static final int COMPRESS_REQUEST_CODE = 2048;
    private Dialog loadingDialog;
    private String id;//信息id
    @ViewInject(R.id.tv_select_type)
    private TextView tv_select_type;
    @ViewInject(R.id.tv_label)
    private TextView tv_label;
    /**
     * Each picker field is rebuilt every time its show method runs. The field exists so that the
     * selection listener can dismiss the instance that is currently on screen.
     */
    CommonSinglePickerView popupViews;
    CommonSinglePickerView usagePopupViews;
    CommonSinglePickerView usePopupViews;
    private AlertDialog dialog;
    private TextView title;
    /**
     * Popup built in initArea from cityAreaBeanList. It is created again on every tap of the city
     * row.
     */
    CityAreaModule cityAreaModule;
    private AuthCodeDialog mAuthCodeDialog;
    @ViewInject(R.id.tv_city2)
    private TextView tv_city2;
    /**
     * Bound to the same view id as typeView, so text set through one field is read back through
     * the other.
     */
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    /**
     * Bound to the same view id as addressView. onNext reads the community name through this
     * field, and the result handlers write it through addressView.
     */
    @ViewInject(R.id.tv_district)
    private TextView tv_district;
    /**
     * Holds the current city and area ids for CityAreaModule, so the popup opens on the current
     * choice. It starts from the stored CityID and is rebuilt after each city pick and after
     * resetTxt.
     */
    private MenuBaseBean menuBaseBean;
    /**
     * Set only from the "propertyBean" intent extra and null otherwise. The pre-fill block and the
     * agent block in initView read from it.
     */
    private PutPropertyDetailBean.PutPropertyBean propertyBean;
    /**
     * Set by toSelect just before the picker opens. uploadImg sends its key as imgType, so the
     * category always belongs to the most recent toSelect call.
     */
    Constant.HOUSEPICENUM curentSelectImageType;
    /**
     * The single record of uploaded photos: one entry per image type, each holding ImageInfo items
     * made of a locally generated id and the server URL. Its size counts categories, not photos,
     * and every photo screen is redrawn from it.
     */
    List<UploadImgForLocalEditResultBean.Data> uploadImgResultBeanList;
    List<View> imgListLayout = new ArrayList<>();
    /**
     * Rebuilt by renderImgListView in the same order as uploadImgResultBeanList, so the same index
     * in both lists refers to the same category.
     */
    List<SaleAdapter> picSaleAdapterList;
    private String PREV_BIG_TYPE = "";//当前预览的大类型
    /**
     * Set when a photo preview opens, from the tapped grid's category key. The 9086 result handler
     * uses it to find the category whose photos the preview removed.
     */
    private String PREV_SUB_TYPE = "";//当前预览的小类型
    private ArrayList<BaseMedia> mNetMedia = new ArrayList<>();
    private int SELECTED_NUM = 0;
    /**
     * Number of grid columns in each category section. It is also passed to the spacing decoration
     * so the gaps match the columns.
     */
    private int GRID_COUNT = 4;
    private String nextName = "下一步(1/2)";
    /**
     * The label on nextBtn is also the step state. onNext and onBackPressed treat the label
     * btnName as meaning step two is showing, so changing either string changes how the flow is
     * detected.
     */
    private String btnName = "确认委托(2/2)";
    private String menuName = "取消委托";
    private String defultName = "";
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    private ArrayList<String> options3Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * cityParam and areaParams are the ids sent as cityId and areaId. cityName and areaName build
     * the city label and are compared with the community's own city and area.
     */
    String cityParam = "";
    String areaParams = "";
    String cityName = "";
    String areaName = "";
    /**
     * City id passed to ChooseDistrictActivity. It keeps the value "1" until a city is picked in
     * the area popup.
     */
    String cityId = "1";
    double areaLng = 0;
    double areaLat = 0;
    double cityLng = 0;
    double cityLat = 0;
    private String url = "";
    /**
     * Shared by every xUtils request here. The 60-second socket timeout that uploadImg sets stays
     * on this instance for any request sent after it.
     */
    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    private String updatePhone = "";
    private String captcha = "";
    /**
     * Set in onNext to "T" when at least one photo category exists and to "F" otherwise.
     */
    private String isfile = "F";
    private int picCount = 0;
    private String floor = "";
    private String priceParams = "";
    /**
     * Holds "&id=<entry id>" once initData(Sale_Info.Data) runs, and is appended to the
     * cancel-entrust URL. It stays empty in SAVE mode.
     */
    private String idParams = "";
    private String picIdsParams = "";
    private String temp1Params = "";
    private String temp2Params = "";
    private String countf = "";
    private String countt = "";
    private String countw = "";
    private String county = "";
    private String estateName = "";
    /**
     * Stays "SAVE" unless the activity starts with extras but no non-empty "where" extra, in which
     * case it becomes "UPDATE".
     */
    private String genre = "SAVE";
    private String type = "";//出售=SALE,出租=RENT,租售均可=RENT_AND_SALE
    /**
     * Holds an upper-case key such as ZHU_ZHAI or SHANG_YE. The photo category dialog refuses to
     * open while it is empty, and its value decides which category tiles that dialog shows.
     */
    private String propertyUsage = "";//物业性质
    /**
     * Either LIVE or WORK, and meaningful only when propertyUsage is SHANG_YE. It is cleared
     * whenever another usage is chosen.
     */
    private String propertyUse = "";//用途
    private String roomNo = "";
    private String square = "";
    private String userName = "";
    private String userId = "";
    private String userPhoneParams = "";
    private String propertyAddress = "";
    /**
     * "1" means male and "2" means female, matching the radio group mapping in onNext and
     * initView.
     */
    private String sex = "1";
    /**
     * Becomes true after a successful submit. Pressing back on step two then finishes the activity
     * instead of returning to step one.
     */
    private boolean putPropertyStatus = false;
    private String agentId = "";

    private boolean updatingData = false;//数据提交中...
    /**
     * 物业性质
     */
    private String strPropertyUsage = "";
    /**
     * 当前所在城市、区域
     */
    private String currentCity = "";
    /**
     * The community's area name as returned by ChooseDistrictActivity. It is compared with the
     * picked area after the trailing 区 is stripped.
     */
    private String currentArea = "";
    /**
     * 地图选择模式
     */
    private boolean selectWay = false;
    /**
     * When present in the intent, it is sent as the priority user id in place of the value from
     * ShareCountTimeUtils.
     */
    private String wdUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before views are injected, and initView needs
        // the injected views and apiService. fetchCityArea is asynchronous, so the area popup does
        // nothing until its response arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        ViewUtils.inject(this);
        RetrofitClient.getInstance();
        // Every Retrofit call in this screen, the submit and the hotline lookup, goes through this
        // apiService.
        apiService = RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
        initView();
        fetchCityArea();
    }

    /**
     * Wires the input helpers, then pre-fills the form from intent extras. Later extras can
     * overwrite earlier ones; for example, propertyBean sets the room number after initData has
     * set it.
     */
    private void initView() {
        mAuthCodeDialog = new AuthCodeDialog(this);
        // Seeds the area popup with the stored city id and an empty area, so the popup first opens
        // on the user's stored city.
        menuBaseBean = new MenuBaseBean("", SharedPreferencesUtil.getString(this, "CityID"), "");
        uploadImgResultBeanList = new ArrayList<>();
        userId = SharedPreferencesUtil.getString(this, "USERID");
        //        房号
        numEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // "无房号" ("no room number") is the placeholder written by the iv_num dialog.
                // Touching the field clears it and shows the label again. Returning false lets the
                // EditText still handle the touch, so focus and the cursor work normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (numEdt.getText().toString().equals("无房号")) {
                        numEdt.setText("");
                        tv_label.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
//        面积输入框过滤，最多只能输入小数点后面三位
        squareEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limits the area to three decimals by deleting the character just after the third
                // decimal. For "12.3456", posDot is 2 and four digits follow the dot, so delete(6,
                // 7) removes the last digit and leaves "12.345". The delete fires this watcher
                // again, so a longer paste shrinks one character at a time until three decimals
                // remain.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot < 0)
                    return;
                if (temp.length() - posDot - 1 > 3) {
                    s.delete(posDot + 3 + 1, posDot + 3 + 2);
                }
            }
        });
        // The layout picker must exist before any pre-fill or tap on tv_type, because onclick
        // shows it directly.
        initSelect();
        // This field only displays the phone. onNext submits the stored PHONE value unless the
        // user has switched to entering a new number.
        phoneEdt.setText(AppUtils.changePhone(SharedPreferencesUtil.getString(this, "PHONE")));
        sexualRg.check(R.id.rb_male);
        if (getIntent().getExtras() != null) {
            // A missing or empty "where" extra means an existing entry is being edited (UPDATE).
            // Any other value means a new listing (SAVE).
            genre = (getIntent().getStringExtra("where") == null || getIntent().getStringExtra("where").isEmpty()) ? "UPDATE" : "SAVE";
            estateName = getIntent().getStringExtra("estateName") == null ? "" : getIntent().getStringExtra("estateName");
            if (getIntent().hasExtra("propertyAddress")) {
                propertyAddress = getIntent().getStringExtra("propertyAddress");
            }
            if (getIntent().hasExtra("wdUserId")) {
                wdUserId = getIntent().getStringExtra("wdUserId");
            }
            addressView.setText(estateName);
            // UPDATE mode reads the entry from "basicInfo". SAVE mode can still start from a
            // "property_data" extra, which fills in the community and layout.
            if (genre.equals("UPDATE")) {
                initData((Sale_Info.Data) getIntent().getSerializableExtra("basicInfo"));
            } else {
                if (getIntent().hasExtra("property_data")) {
                    initData((PropertyTabBean) getIntent().getSerializableExtra("property_data"));
                }
            }
            // Maps the type key to its display label. An unknown key leaves the label empty, and
            // onNext then blocks with the listing type prompt.
            if (getIntent().hasExtra("type")) {
                type = getIntent().getStringExtra("type");
                if (type.equals("RENT")) {
                    tv_select_type.setText("出租");
                } else if (type.equals("SALE")) {
                    tv_select_type.setText("出售");
                } else if (type.equals("RENT_AND_SALE")) {
                    tv_select_type.setText("租售均可");
                }
            }
            if (getIntent().hasExtra("propertyBean")) {
                propertyBean = (PutPropertyDetailBean.PutPropertyBean) getIntent().getSerializableExtra("propertyBean");
                // Each value taken from propertyBean falls back to "" when empty, except sex,
                // which falls back to "1".
                floor = StringUtils.isEmpty(propertyBean.getFloor()) ? "" : propertyBean.getFloor();
                roomNo = StringUtils.isEmpty(propertyBean.getRoomNo()) ? "" : propertyBean.getRoomNo();
                cityParam = StringUtils.isEmpty(propertyBean.getCityId()) ? "" : propertyBean.getCityId();
                areaParams = StringUtils.isEmpty(propertyBean.getAreaId()) ? "" : propertyBean.getAreaId();
                cityName=StringUtils.isEmpty(propertyBean.getCityName()) ? "" : propertyBean.getCityName();
                areaName = StringUtils.isEmpty(propertyBean.getAreaName()) ? "" : propertyBean.getAreaName();
                strPropertyUsage = StringUtils.isEmpty(propertyBean.getPropertyUsage()) ? "" : propertyBean.getPropertyUsage();
                userName = StringUtils.isEmpty(propertyBean.getUsersName()) ? "" : propertyBean.getUsersName();
                sex = StringUtils.isEmpty(propertyBean.getSex()) ? "1" : propertyBean.getSex();
                currentCity = propertyBean.getCityName();
                // Turns the display label back into the usage key. A label outside these six
                // leaves propertyUsage empty, which keeps the photo dialog closed. Only 商业类 shows
                // the use row and copies the use value.
                switch (strPropertyUsage) {
                    case "住宅":
                        propertyUsage = "ZHU_ZHAI";
                        break;
                    case "别墅":
                        propertyUsage = "BIE_SHU";
                        break;
                    case "车库":
                        propertyUsage = "CHE_KU";
                        break;
                    case "商铺":
                        propertyUsage = "SHOP";
                        break;
                    case "写字楼":
                        propertyUsage = "OFFICE";
                        break;
                    case "商业类":
                        propertyUsage = "SHANG_YE";
                        rlUse.setVisibility(View.VISIBLE);
                        lineUse.setVisibility(View.VISIBLE);
                        propertyUse = propertyBean.getUse();
                        break;

                }
                tv_usage.setText(strPropertyUsage);
                // Only LIVE and WORK get a label. Any other value leaves the use text as it was.
                if ("LIVE".equals(propertyBean.getUse()))
                    tvUse.setText("居住");
                else if ("WORK".equals(propertyBean.getUse()))
                    tvUse.setText("办公");
                edt_floor.setText(floor);
                edt_dong.setText(StringUtils.isEmpty(propertyBean.getBuilding()) ? "" : propertyBean.getBuilding());
                numEdt.setText(roomNo);
                tv_city2.setText(cityName + " " + areaName);
                nameEdt.setText(userName);
                if (sex.equals("1")) {
                    sexualRg.check(R.id.rb_male);
                } else {
                    sexualRg.check(R.id.rb_female);
                }
                // Fills only the price fields that belong to the type. Any type that is neither
                // RENT_AND_SALE nor RENT, including an empty one, fills the sale price.
                if (type.equals("RENT_AND_SALE")) {
                    saleEdt.setText(StringUtils.isEmpty(propertyBean.getPrice()) ? "" : propertyBean.getPrice());
                    rentEdt.setText(StringUtils.isEmpty(propertyBean.getRentPrice()) ? "" : propertyBean.getRentPrice());
                } else if (type.equals("RENT")) {
                    rentEdt.setText(StringUtils.isEmpty(propertyBean.getRentPrice()) ? "" : propertyBean.getRentPrice());
                } else {
                    saleEdt.setText(StringUtils.isEmpty(propertyBean.getPrice()) ? "" : propertyBean.getPrice());
                }
            }
            // This block reads propertyBean, so it expects the propertyBean extra to come with
            // hasAgent. Without a sales id it shows a generic agent card; otherwise it loads the
            // agent photo with Glide, using the default header as both placeholder and error
            // image, and fills the agent's name and department.
            boolean hasAgent = getIntent().getBooleanExtra("hasAgent", false);
            if (hasAgent) {
                ll_steps.setVisibility(View.VISIBLE);
                ll_cancel_weituo.setVisibility(View.GONE);
                if (TextUtils.isEmpty(propertyBean.getSalesId())) {
                    tv_agent_name1.setText("示例地产");
                    iv_msg.setVisibility(View.GONE);
                    ci_icon.setImageResource(R.drawable.icon_elep);
                    ll_cancel_detail.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(propertyBean.getSalesPhoto()).asBitmap()
                            .placeholder(AppUtils.getSaleDefaultHeaderRsId()).error(AppUtils.getSaleDefaultHeaderRsId())
                            .dontAnimate().into(ci_icon);
                    iv_msg.setVisibility(View.VISIBLE);
                    tv_agent_detail.setText(propertyBean.getSalesDepartment());
                    tv_agent_name1.setText(propertyBean.getSalesName());
                    tv_cancel_tip.setText("我是示例地产物业顾问" + propertyBean.getSalesName() + ",填写房源信息完成季托,我将第一时间为提供优质服务");
                    agentId = propertyBean.getSalesId();
                }
            }

        }
    }

    /**
     * 渲染预览图片
     */
    private void renderImgListView() {
        // Throws away and rebuilds the whole photo area from uploadImgResultBeanList: one inflated
        // section per category, each with a grid of GRID_COUNT columns. picSaleAdapterList is
        // rebuilt so its indexes match the list's, and the header shows the total count out of 20.
        ll_imges.removeAllViews();
        picSaleAdapterList = new ArrayList<>();
        int allSelectImgNum = 0;
        for (UploadImgForLocalEditResultBean.Data data : uploadImgResultBeanList) {
            View view = View.inflate(SaleActivity.this, R.layout.layout_of_fangpan_img, null);
            // valueOf needs getImgType to be exactly the name of a HOUSEPICENUM constant. The enum
            // instance is also stored as the section view's tag.
            Constant.HOUSEPICENUM housePicEnum = Constant.HOUSEPICENUM.valueOf(data.getImgType());
            view.setTag(housePicEnum);
            TextView tv_img_title = (TextView) view.findViewById(R.id.tv_img_title);
            if (housePicEnum != null) {
                tv_img_title.setText(housePicEnum.getValue());
                tv_img_title.setVisibility(View.VISIBLE);
            } else {
                tv_img_title.setVisibility(View.GONE);
            }

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            GridLayoutManager manager = new GridLayoutManager(SaleActivity.this, GRID_COUNT);
            manager.setSmoothScrollbarEnabled(true);
            recyclerView.setLayoutManager(manager);
            final SaleAdapter adapter = new SaleAdapter(SaleActivity.this);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), GRID_COUNT));
            adapter.setImgType(housePicEnum);
            picSaleAdapterList.add(adapter);

            final ArrayList<BaseMedia> mMedia = new ArrayList<>();

            for (UploadImgForLocalEditResultBean.ImageInfo imageInfo : data.getImageList()) {
                // Each grid item keeps the locally generated id of its ImageInfo. The preview
                // result later matches those ids to decide which photos to remove.
                ImageMedia imageMedia = new ImageMedia(imageInfo.getImgId(), imageInfo.getImgUrl());
                mMedia.add(imageMedia);
                allSelectImgNum++;
            }


            adapter.setList(mMedia);
            adapter.setOnPreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter puts the tapped position in the view tag. The preview opens on
                    // that item, and its result comes back under request code 9086.
                    int pos = (Integer) v.getTag();
                    LogUtils.i("pos==" + pos);
                    for (BaseMedia mMedium : mMedia) {
                        LogUtils.i("media==" + mMedium.toString());
                    }
                    PREV_SUB_TYPE = adapter.getImgType().getKey();
                    // The preview switches the existing Boxing config to viewer mode, if there is
                    // one. Without a config the viewer starts with no change.
                    if (BoxingManager.getInstance().getBoxingConfig() != null)
                        BoxingManager.getInstance().getBoxingConfig().withViewer(BoxingConfig.ViewMode.PREVIEW);
                    Boxing.get().withIntent(SaleActivity.this, BoxingViewActivity.class, (ArrayList<BaseMedia>) adapter.getMedias(), pos).start(SaleActivity.this, 9086);

                }
            });
            adapter.setOnDelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos indexes both the adapter's list and the category's ImageList, because
                    // renderImgListView builds the adapter from that ImageList in the same order.
                    final int pos = (Integer) v.getTag();
                    LogUtils.i("pos==" + pos);
                    showNumDialog("确认删除这张图片吗？", "确认", "取消", new MyOnclickListener() {
                        @Override
                        public void onclick(View v) {
                            int p = -1;
                            for (int j = 0; j < uploadImgResultBeanList.size(); j++) {
                                // Finds the category by key instead of reusing the loop index,
                                // because the list is looked up again when the confirm button is
                                // pressed, after the user has answered the dialog.
                                if (uploadImgResultBeanList.get(j).getImgType().equals(adapter.getImgType().getKey())) {
                                    p = j;
                                    break;
                                }
                            }
                            if (p != -1) {
                                UploadImgForLocalEditResultBean.ImageInfo delInfo = uploadImgResultBeanList.get(p).getImageList().get(pos);
                                uploadImgResultBeanList.get(p).getImageList().remove(delInfo);
                                // A category left with no photos is removed, so that every entry
                                // in the list has at least one image and isfile/imgCount in the
                                // submit stay accurate.
                                if (uploadImgResultBeanList.get(p).getImageList().size() <= 0) {
                                    uploadImgResultBeanList.remove(uploadImgResultBeanList.get(p));//整个类型都没有图片时，移除该类型
                                }
                            }
                            renderImgListView();
                        }
                    });
                }
            });
            ll_imges.setVisibility(View.VISIBLE);
            imgListLayout.add(view);
            ll_imges.addView(view);
        }
        // Example: two categories with 3 and 4 photos give a header of 7/20. With no photos it
        // shows the optional, up-to-20 hint.
        if (allSelectImgNum > 0) {
            textView14.setText("上传房源图片（" + allSelectImgNum + "/20 )");
        } else {
            textView14.setText("上传房源图片（可选，最多20张）");
        }

    }

    /**
     * Must be called from a tile in the dialog opened by showPicTypeDialog, because it dismisses
     * dlg first. It records the category, counts the photos already kept and opens the Boxing
     * picker in multi-image mode with a camera tile and GIF support. For example, 17 kept photos
     * allow 3 more. mMedia is empty, so the picker starts with nothing preselected.
     */
    private void toSelect(Constant.HOUSEPICENUM imageType) {
        dlg.dismiss();
        curentSelectImageType = imageType;
        final ArrayList<BaseMedia> mMedia = new ArrayList<>();
        int allSelectImgNum = 0;
        for (UploadImgForLocalEditResultBean.Data data : uploadImgResultBeanList) {
            if (data.getImageList() != null && data.getImageList().size() != 0) {
                allSelectImgNum = allSelectImgNum + data.getImageList().size();
            }
        }
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.icon_camera)
                .needGif().withMaxCount(MAX_NUM - allSelectImgNum);
        Boxing.of(config).withIntent(SaleActivity.this, BoxingActivity.class, mMedia).start(SaleActivity.this, REQUEST_CODE);

    }

    OnImgclickListener onclickListener = new OnImgclickListener() {

        // Maps every tile id to a photo category. Several ids share one category because the
        // residential group and the commercial "live" group each have their own tile for the same
        // room. Any id not listed falls back to CLASSIC.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_wqt:
                    toSelect(Constant.HOUSEPICENUM.WALL);
                    break;
                case R.id.tv_ymj:
                    toSelect(Constant.HOUSEPICENUM.CLOTHES);
                    break;
                case R.id.tv_bmf:
                    toSelect(Constant.HOUSEPICENUM.NANNY);
                    break;
                case R.id.tv_cwj:
                    toSelect(Constant.HOUSEPICENUM.LOCKER);
                    break;
                case R.id.tv_chufang:
                    toSelect(Constant.HOUSEPICENUM.COOK);
                    break;
                case R.id.tv_cf:
                    toSelect(Constant.HOUSEPICENUM.COOK);
                    break;
                case R.id.tv_keting:
                    toSelect(Constant.HOUSEPICENUM.SALOON);
                    break;
                case R.id.tv_kt:
                    toSelect(Constant.HOUSEPICENUM.SALOON);
                    break;
                case R.id.tv_fanting:
                    toSelect(Constant.HOUSEPICENUM.DININGHALL);
                    break;
                case R.id.tv_sf:
                    toSelect(Constant.HOUSEPICENUM.STUDY);
                    break;
                case R.id.tv_shufang:
                    toSelect(Constant.HOUSEPICENUM.STUDY);
                    break;
                case R.id.tv_zhuwo:
                    toSelect(Constant.HOUSEPICENUM.BEDROOM);
                    break;
                case R.id.tv_zw:
                    toSelect(Constant.HOUSEPICENUM.BEDROOM);
                    break;
                case R.id.tv_ciwo:
                    toSelect(Constant.HOUSEPICENUM.SECONDBEDROOM);
                    break;
                case R.id.tv_cw:
                    toSelect(Constant.HOUSEPICENUM.SECONDBEDROOM);
                    break;
                case R.id.tv_weishengjian:
                    toSelect(Constant.HOUSEPICENUM.TOILET);
                    break;
                case R.id.tv_wsj:
                    toSelect(Constant.HOUSEPICENUM.TOILET);
                    break;
                case R.id.tv_yangtai:
                    toSelect(Constant.HOUSEPICENUM.BALCONY);
                    break;
                case R.id.tv_yt:
                    toSelect(Constant.HOUSEPICENUM.BALCONY);
                    break;
                case R.id.tv_zbhj:
                    toSelect(Constant.HOUSEPICENUM.ENVIRONMENTMAP);
                    break;
                case R.id.tv_bgqy:
                    toSelect(Constant.HOUSEPICENUM.OFFICEAREAMAP);
                    break;
                case R.id.tv_shop_in:
                    toSelect(Constant.HOUSEPICENUM.INTERIORMAP);
                    break;
                case R.id.tv_shop_aro:
                    toSelect(Constant.HOUSEPICENUM.ENVIRONMENTMAP);
                    break;
                case R.id.tv_shop_hx:
                    toSelect(Constant.HOUSEPICENUM.HOUSETYPEMAP);
                    break;
                case R.id.tv_cheku_rk:
                    toSelect(Constant.HOUSEPICENUM.ENTRANCEMAP);
                    break;
                case R.id.tv_cheku_ck:
                    toSelect(Constant.HOUSEPICENUM.EXITMAP);
                    break;
                case R.id.tv_cheku_pm:
                    toSelect(Constant.HOUSEPICENUM.PLANMAP);
                    break;
                case R.id.tv_ggqy:
                    toSelect(Constant.HOUSEPICENUM.PUBLICAREA);
                    break;
                case R.id.tv_xzl_1:
                    toSelect(Constant.HOUSEPICENUM.OFFICEAREAMAP);
                    break;
                case R.id.tv_xzl_2:
                    toSelect(Constant.HOUSEPICENUM.ENVIRONMENTMAP);
                    break;
                case R.id.tv_xzl_3:
                    toSelect(Constant.HOUSEPICENUM.HOUSETYPEMAP);
                    break;
                case R.id.tv_chuwujian:
                    toSelect(Constant.HOUSEPICENUM.LOCKER);
                    break;
                case R.id.tv_hxt:
                    toSelect(Constant.HOUSEPICENUM.HX);
                    break;
                case R.id.tv_huxingtu:
                    toSelect(Constant.HOUSEPICENUM.HX);
                    break;
                default:
                    toSelect(Constant.HOUSEPICENUM.CLASSIC);
                    break;
            }
        }
    };

    /**
     * A narrower listener type, so showPicTypeDialog accepts only listeners meant for the category
     * tiles.
     */
    private interface OnImgclickListener extends View.OnClickListener {
        @Override
        void onClick(View v);
    }

    /**
     * Refuses to open until a property usage is chosen. It asks for storage and camera permission
     * through getPermission, and builds the dialog only once both are granted. The dialog is 200dp
     * tall and 88% of the screen width; on a 1080px-wide screen that is (int) 950.4 = 950px. Only
     * the tile group that matches propertyUsage is shown and wired.
     */
    public void showPicTypeDialog(OnImgclickListener onclickListener) {
        if (TextUtils.isEmpty(propertyUsage)) {
            ToastUtils.showShort("请选择物业类型");
        } else {
            getPermission(new PermissionGrantedCallback() {
                @Override
                public void permissionGranted() {
                    // Kept in the field, not in a local variable, so toSelect can dismiss the
                    // dialog after a tile is tapped.
                    dlg = new AlertDialog.Builder(SaleActivity.this).create();
                    dlg.show();
                    Window window = dlg.getWindow();
                    WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
                    p.height = DensityUtil.dip2px(SaleActivity.this, 200); // 高度设置为200dp
                    p.width = (int) (ScreenUtil.getScreenWidth(SaleActivity.this) * 0.88); // 宽度设置为屏幕的0.88
                    // The size is applied after show(), once the window exists, and before the
                    // content view is replaced.
                    window.setAttributes(p);

                    View view = View.inflate(SaleActivity.this, R.layout.dialog_choose_pic_type, null);
                    window.setContentView(view);
                    //住宅、别墅
                    LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
                    LinearLayout ll_cheku = (LinearLayout) view.findViewById(R.id.ll_cheku);
                    LinearLayout ll_shop = (LinearLayout) view.findViewById(R.id.ll_shop);
                    LinearLayout ll_xzl = (LinearLayout) view.findViewById(R.id.ll_xzl);
                    //商业类-居住
                    LinearLayout ll_live = (LinearLayout) view.findViewById(R.id.ll_live);
                    //商业类-办公
                    LinearLayout ll_work = (LinearLayout) view.findViewById(R.id.ll_work);
                    // ZHU_ZHAI and BIE_SHU share the residential room tiles. The other usages each
                    // reveal their own group.
                    if (propertyUsage.equals("ZHU_ZHAI") || propertyUsage.equals("BIE_SHU")) {
                        ll_1.setVisibility(View.VISIBLE);
                        TextView tv_keting = (TextView) window.findViewById(R.id.tv_keting);
                        TextView tv_fanting = (TextView) window.findViewById(R.id.tv_fanting);
                        TextView tv_zhuwo = (TextView) window.findViewById(R.id.tv_zhuwo);
                        TextView tv_ciwo = (TextView) window.findViewById(R.id.tv_ciwo);
                        TextView tv_chufang = (TextView) window.findViewById(R.id.tv_chufang);
                        TextView tv_weishengjian = (TextView) window.findViewById(R.id.tv_weishengjian);
                        TextView tv_yangtai = (TextView) window.findViewById(R.id.tv_yangtai);
                        TextView tv_shufang = (TextView) window.findViewById(R.id.tv_shufang);
                        TextView tv_chuwujian = (TextView) window.findViewById(R.id.tv_chuwujian);
                        TextView tv_huxingtu = (TextView) window.findViewById(R.id.tv_huxingtu);
                        tv_keting.setOnClickListener(onclickListener);
                        tv_fanting.setOnClickListener(onclickListener);
                        tv_zhuwo.setOnClickListener(onclickListener);
                        tv_ciwo.setOnClickListener(onclickListener);
                        tv_chufang.setOnClickListener(onclickListener);
                        tv_weishengjian.setOnClickListener(onclickListener);
                        tv_yangtai.setOnClickListener(onclickListener);
                        tv_shufang.setOnClickListener(onclickListener);
                        tv_chuwujian.setOnClickListener(onclickListener);
                        tv_huxingtu.setOnClickListener(onclickListener);
                    } else if (propertyUsage.equals("CHE_KU")) {
                        ll_cheku.setVisibility(View.VISIBLE);
                        TextView tv_cheku_rk = (TextView) window.findViewById(R.id.tv_cheku_rk);
                        TextView tv_cheku_ck = (TextView) window.findViewById(R.id.tv_cheku_ck);
                        TextView tv_cheku_pm = (TextView) window.findViewById(R.id.tv_cheku_pm);
                        tv_cheku_rk.setOnClickListener(onclickListener);
                        tv_cheku_ck.setOnClickListener(onclickListener);
                        tv_cheku_pm.setOnClickListener(onclickListener);
                    } else if (propertyUsage.equals("SHOP")) {
                        ll_shop.setVisibility(View.VISIBLE);

                        TextView tv_shop_in = (TextView) window.findViewById(R.id.tv_shop_in);
                        TextView tv_shop_aro = (TextView) window.findViewById(R.id.tv_shop_aro);
                        TextView tv_shop_hx = (TextView) window.findViewById(R.id.tv_shop_hx);

                        tv_shop_in.setOnClickListener(onclickListener);
                        tv_shop_aro.setOnClickListener(onclickListener);
                        tv_shop_hx.setOnClickListener(onclickListener);
                    } else if (propertyUsage.equals("OFFICE")) {
                        ll_xzl.setVisibility(View.VISIBLE);
                        TextView tv_xzl_1 = (TextView) window.findViewById(R.id.tv_xzl_1);
                        TextView tv_xzl_2 = (TextView) window.findViewById(R.id.tv_xzl_2);
                        TextView tv_xzl_3 = (TextView) window.findViewById(R.id.tv_xzl_3);
                        tv_xzl_1.setOnClickListener(onclickListener);
                        tv_xzl_2.setOnClickListener(onclickListener);
                        tv_xzl_3.setOnClickListener(onclickListener);

                    } else if (propertyUsage.equals("SHANG_YE") && propertyUse.equals("LIVE")) {
                        ll_live.setVisibility(View.VISIBLE);
                        int[] res = new int[]{R.id.tv_kt, R.id.tv_zw, R.id.tv_cw, R.id.tv_cf, R.id.tv_wsj, R.id.tv_yt, R.id.tv_hxt, R.id.tv_sf, R.id.tv_ymj, R.id.tv_cwj, R.id.tv_bmf,};

                        for (int re : res) {
                            window.findViewById(re).setOnClickListener(onclickListener);
                        }

                    } else if (propertyUsage.equals("SHANG_YE") && propertyUse.equals("WORK")) {
                        ll_work.setVisibility(View.VISIBLE);
                        int[] tv = new int[]{R.id.tv_bgqy, R.id.tv_ggqy, R.id.tv_zbhj, R.id.tv_wqt};
                        for (int re : tv) {
                            window.findViewById(re).setOnClickListener(onclickListener);
                        }

                    }
                }
            }, PermissionFunction.SaleActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
        }

    }


    /**
     * Pre-fills a new listing from the community data. Missing room, hall, bath or balcony counts
     * display as 0. Any exception is only logged, so the form can end up partly filled.
     */
    private void initData(PropertyTabBean bean) {
        if (bean == null)
            return;
        try {
            addressView.setText(bean.getCommunityName());
            edt_floor.setText(bean.getFloor());
            // Shows the area without trailing zeros; for example, "85.500" becomes "85.5".
            squareEdt.setText("" + subZeroAndDot(bean.getSquare()));
            typeView.setText((TextUtils.isEmpty(bean.getCountF()) ? "0房" : bean.getCountF() + "房")
                    + (TextUtils.isEmpty(bean.getCountT()) ? "0厅" : bean.getCountT() + "厅")
                    + (TextUtils.isEmpty(bean.getCountW()) ? "0卫" : bean.getCountW() + "卫")
                    + (TextUtils.isEmpty(bean.getCountY()) ? "0阳台" : bean.getCountY() + "阳台"));
            countf = bean.getCountF();
            countt = bean.getCountT();
            countw = bean.getCountW();
            county = bean.getCountY();
            propertyAddress = bean.getCommunityAddr();
            estateName = bean.getCommunityName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims trailing zeros after a decimal point, then a dangling point. For example, "85.500"
     * becomes "85.5" and "90.00" becomes "90". "120" has no dot and is returned as is, and so is
     * ".5", because the check needs the dot past index 0. s must not be null.
     */
    public String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard whenever the screen closes, whichever path called finish.
        closeKeyBord();
    }

    /**
     * Loads an existing entry for UPDATE mode. It keeps the entry for the submit, builds the
     * cancel-entrust id parameter and fills prices by type. An empty room number shows the "无房号"
     * placeholder with the label hidden. Any exception is only logged.
     */
    private void initData(Sale_Info.Data data) {
        mSelectedData = data;
        if (data != null) {
            try {
                idParams = "&id=" + data.getId();
                id = data == null ? "" : data.getId();
                if (data.getType().equals("SALE")) {
                    saleEdt.setText(data.getPrice() + "");
                } else if (data.getType().equals("RENT")) {
                    rentEdt.setText(data.getPrice() + "");
                } else if (data.getType().equals("RENT_AND_SALE")) {
                    saleEdt.setText(data.getPrice() + "");
                    rentEdt.setText(data.getRentPrice() + "");
                }
                estateName = data.getEstateName();
                addressView.setText(estateName);
                edt_floor.setText(data.getFloor());
                // Puts the cursor after the real room number. For an empty number, the cursor is
                // placed at the start of the placeholder.
                numEdt.setText(data.getRoomNo().isEmpty() ? "无房号" : data.getRoomNo());
                if (data.getRoomNo().isEmpty()) {
                    tv_label.setVisibility(View.GONE);
                } else {
                    tv_label.setVisibility(View.VISIBLE);
                }
                numEdt.setSelection(data.getRoomNo().length());
                squareEdt.setText(data.getSquare() + "");
                // An integer sex of 1 selects male; every other value selects female.
                if (data.getSex() == 1) {
                    sexualRg.check(R.id.rb_male);
                } else {
                    sexualRg.check(R.id.rb_female);
                }
                nameEdt.setText(data.getUsersName());
                phoneEdt.setText(data.getUsersPhone());
                // This layout text has no balcony count, and county is not set here.
                typeView.setText(data.getCountF() + "房" + data.getCountT() + "厅" + data.getCountW() + "卫");
                countf = data.getCountF();
                countt = data.getCountT();
                countw = data.getCountW();
                //是否有图片
                if (data.getImageList().size() > 0) {
                    // The entry's server photos are collected into mNetMedia as ImageMedia items.
                    for (Sale_Info.Data.ImageList imageList : data.getImageList()) {
                        LogUtils.i(imageList.getUrl());
                        ImageMedia imageMedia = new ImageMedia(imageList.getPicId(), imageList.getUrl());
                        mNetMedia.add(imageMedia);

                    }
                    LogUtils.i("size==" + mNetMedia.size());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initArea() {
        // Does nothing until fetchCityArea has filled cityAreaBeanList, so a tap that comes before
        // the response is ignored. The popup is anchored at ll_steps and shows a shadow behind it.
        if (null != cityAreaBeanList) {
            cityAreaModule = (CityAreaModule) new XPopup.Builder(SaleActivity.this).atView(ll_steps).hasShadowBg(true)
                    .asCustom(new CityAreaModule(this, cityAreaBeanList, menuBaseBean));
            cityAreaModule.toggle();
            cityAreaModule.onViewState(new CityAreaModule.OnViewStateListener() {
                @Override
                public void onViewIsShow(boolean isShow) {

                }
            });
            cityAreaModule.setOnDetermineListener(new CityAreaModule.OnDetermineListener() {
                @Override
                public void onItemClick(MenuBaseBean menuBaseBean) {

                }

                @Override
                public void onItemClickParam(MenuGroupBean bean, MenuGroupBean childBean) {
                    // Saves the picked city and area ids, names and coordinates, closes the popup
                    // and rebuilds menuBaseBean, so the popup reopens on this choice.
                    tv_city2.setText(bean.getHeader() + " " + childBean.getHeader());
                    cityParam = bean.getId();
                    areaParams = childBean.getId();
                    cityName = bean.getHeader();
                    areaName = childBean.getHeader();
                    areaLng = childBean.getLng();
                    cityId = bean.getId();
                    areaLat = childBean.getLat();
                    cityLng = bean.getLng();
                    cityLat = bean.getLat();
                    cityAreaModule.toggle();
                    menuBaseBean = new MenuBaseBean("", cityParam, areaParams);
                    // Clears the community when it was not chosen on the map, a community is set,
                    // and its city or area (after stripping 市 or 区) differs from the new pick.
                    // Example: community city 广州市 and area 天河区, with a new pick of 广州 / 海珠: the
                    // areas differ, so the community is cleared.
                    if ((!selectWay && !currentCity.equals("") && !addressView.getText().toString().isEmpty()) && (!currentArea.equals("") && (!currentCity.replace("市", "").equals(bean.getHeader()) || !currentArea.replace("区", "").equals(childBean.getHeader())))) {
                        ToastUtils.showLong("小区地址与所选城市区域不符，请重新选择");
                        addressView.setText("");
                        estateName = "";
                    }

                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_next, R.id.btn_edt, R.id.btn_code, R.id.tv_select_type, R.id.tv_type, R.id.iv_num, R.id.tv_district, R.id.tv_city2, R.id.tv_menu, R.id.view_bt, R.id.sf_add_img, R.id.tv_usage, R.id.tv_use, R.id.iv_call,})
    private void onclick(View v) {
        // The keyboard is hidden before any branch runs, so pickers and dialogs do not open under
        // it.
        closeKeyBord();
        switch (v.getId()) {
            case R.id.iv_call:
                getContactUs();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                onNext();
                break;
            case R.id.btn_edt:
                // Switches to entering a new phone number. Showing codeLayout changes later steps:
                // onNext then requires a code and submits the typed number, and updateData sends
                // updatePhone "1" with the captcha.
                edtBtn.setVisibility(View.GONE);
                phoneEdt.setEnabled(true);
                phoneEdt.setHint("请输入手机号码");
                phoneEdt.setText("");
                codeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_code:
                if (phoneEdt.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                // A graphic captcha dialog comes before the SMS request. Its confirm button leads
                // to requestSMS_Code.
                mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSMS_Code();
                    }

                });

                break;
            case R.id.tv_select_type:
                showFangpanType();
                break;
            case R.id.tv_usage:
                showUsage();
                break;
            case R.id.tv_use:
                showUse();
                break;

            case R.id.tv_type:
                closeKeyBord();
                fourWheelPickerView.show();
                break;
            case R.id.iv_num:
                // The placeholder written here is what the room field's touch listener watches
                // for, and onNext turns it back into an empty room number.
                showNumDialog("若没有，请选无房号", "无房号", "取消", new MyOnclickListener() {
                    @Override
                    public void onclick(View v) {
                        tv_label.setVisibility(View.GONE);
                        numEdt.setText("无房号");
                        // 3 is the length of "无房号", so the cursor ends up after the placeholder.
                        numEdt.setSelection(3);
                    }
                });
                break;
            case R.id.tv_city2:
                initArea();
                break;
            case R.id.tv_district:
                // Requires a city to be picked first, because the district screen is opened for
                // the current city name, area name and city id.
                if (tv_city2.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请选择城市区域");
                    return;
                }
                Intent intent = new Intent(this, ChooseDistrictActivity.class);
                LogUtils.i("areaLng::"+areaLng+":areaLat:"+areaLat);
                intent.putExtra("selectCity", cityName);//当前城市
                intent.putExtra("selectArea", areaName);//当前区域
                intent.putExtra("selectCityId",cityId);
                startActivityForResult(intent, ADDRESS_REQUEST_CODE);
                break;

            case R.id.tv_menu:
                // When editing an existing entry, this button cancels the entrust after
                // confirmation. For a new listing, it opens the listing records screen instead.
                if (genre.equals("UPDATE")) {
                    showNumDialog("是否确认取消委托？", "是", "否", new MyOnclickListener() {
                        @Override
                        public void onclick(View v) {
                            fetch(Itype.CANCEL);
                        }
                    });
                } else {
                    Intent intent1 = new Intent(this, SaleRecordActivity.class);
                    intent1.putExtra("where", "SettingFragment");
                    this.startActivity(intent1);
                }

                break;

            case R.id.sf_add_img:
                // Counts photos across every category. 20 here is the same cap as MAX_NUM.
                int allSelectImgNum = 0;
                for (UploadImgForLocalEditResultBean.Data data : uploadImgResultBeanList) {
                    allSelectImgNum = allSelectImgNum + data.getImageList().size();
                }

                if (allSelectImgNum < 20) {
                    showPicTypeDialog(onclickListener);
                } else {
                    ToastUtils.showShort("最多只能选择20张图片");
                }
                break;
            default:
                break;
        }
    }

    private void showPictureOverflowDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(SaleActivity.this).setCancelable(false).create();
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_hint);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (ScreenUtil.getScreenWidth(this) * 0.7);
        dialog.getWindow().setAttributes(p);
        TextView textView = (TextView) dialog.findViewById(R.id.text);
        textView.setText("已上传20张图片了，不能再上传了~");
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        if (tv_confirm != null)
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

    }

    /**
     * The button label decides the mode. On step two, it checks the prices, name, phone and code,
     * gathers the values to submit and calls updateData. On step one, it checks every step-one
     * field in order, stopping at the first empty one with a prompt, then reveals step two with
     * the price fields that fit the type.
     */
    private void onNext() {
        if (nextBtn.getText().equals(btnName)) {
            if (tv_select_type.getText().toString().isEmpty()) {
                ToastUtils.showShort("请选择放盘类型");
                return;
            }
            if (saleLayout.getVisibility() == View.VISIBLE && saleEdt.getText().toString().isEmpty()) {
                ToastUtils.showShort("请输入期望售价");
                return;
            }
            if (rentLayout.getVisibility() == View.VISIBLE && rentEdt.getText().toString().isEmpty()) {
                ToastUtils.showShort("请输入期望租价");
                return;
            }
            if (nameEdt.getText().toString().isEmpty()) {
                ToastUtils.showShort("请输入姓名");
                return;
            }
            if (phoneEdt.getText().toString().isEmpty()) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }
            if (codeLayout.getVisibility() == View.VISIBLE && codeEdt.getText().toString().isEmpty()) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            userName = nameEdt.getText().toString();
            // Uses the typed number only when the user chose to change the phone. Otherwise it
            // uses the stored PHONE, not the text shown in the field.
            if (codeLayout.getVisibility() == View.VISIBLE) {
                userPhoneParams = phoneEdt.getText().toString().trim();
            } else {
                userPhoneParams = SharedPreferencesUtil.getString(this, "PHONE");
            }
            sex = sexualRg.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
            if (type.equals("RENT_AND_SALE")) {
                // Example for both prices: "&price=1200000&rentPrice=3000". A single type gives
                // one "&price=" built from the matching field.
                priceParams = "&price=" + saleEdt.getText().toString() + "&rentPrice=" + rentEdt.getText().toString();
            } else {
                priceParams = "&price=" + (type.equals("SALE") ? saleEdt.getText().toString() : rentEdt.getText().toString());
            }
            // "T" when any photo category exists, otherwise "F".
            isfile = uploadImgResultBeanList.size() > 0 ? "T" : "F";
            LogUtils.i("temp1Params==" + temp1Params + " temp2Params==" + temp2Params);
            if (!temp1Params.isEmpty() && !temp2Params.isEmpty()) {
                picIdsParams = "&picIds=" + temp1Params + "," + temp2Params;
            } else if (!temp1Params.isEmpty()) {
                picIdsParams = "&picIds=" + temp1Params;
            } else if (!temp2Params.isEmpty()) {
            }

            // Submission goes through updateData, which reads the fields gathered above.
            updateData();
        } else {
            //判断页面信息是否填写完整
            if (TextUtils.isEmpty(tv_select_type.getText().toString())) {
                ToastUtils.showShort("请选择放盘类型");
                return;
            }
            if (tv_city2.getText().toString().isEmpty()) {
                ToastUtils.showShort("请选择城市区域");
                return;
            }
            if (TextUtils.isEmpty(tv_usage.getText().toString())) {
                ToastUtils.showShort("请选择物业性质");
                return;
            }
            if (rlUse.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tvUse.getText().toString())) {
                ToastUtils.showShort("请选择用途");
                return;
            }
            if (tv_district.getText().toString().isEmpty()) {
                ToastUtils.showShort("请选择小区名称");
                return;
            }
            if (edt_dong.getText().toString().isEmpty()) {
                ToastUtils.showShort("请输入楼栋");
                return;
            }
            if (edt_floor.getText().toString().isEmpty()) {
                ToastUtils.showShort("请输入楼层");
                return;
            }
            if (numEdt.getText().toString().isEmpty()) {
                ToastUtils.showShort("请输入房号");
                return;
            }
            if (tv_type.getText().toString().isEmpty()) {
                ToastUtils.showShort("请选择房源户型");
                return;
            }
            if (squareEdt.getText().toString().isEmpty()) {
                ToastUtils.showShort("请输入面积");
                return;
            }
            // Moving to step two also relabels the button to btnName, which later calls and
            // onBackPressed rely on.
            oneLayout.setVisibility(View.GONE);
            twoLayout.setVisibility(View.VISIBLE);
            nextBtn.setText(btnName);

            //租售
            if (type.equals("RENT_AND_SALE")) {
                //显示出租和出售价格
                saleLayout.setVisibility(View.VISIBLE);
                rentLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tv_imgas_tip.setText("温馨提示：上传精美的房源图片，可以更快租售房源哦！");
                // With both prices shown, the sale row's background is removed.
                saleLayout.setBackground(null);

            } else if (type.equals("SALE")) {
                saleLayout.setVisibility(View.VISIBLE);
                rentLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                tv_imgas_tip.setText("温馨提示：上传精美的房源图片，可以更快出售房源哦！");
            } else if (type.equals("RENT")) {
                saleLayout.setVisibility(View.GONE);
                rentLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                tv_imgas_tip.setText("温馨提示：上传精美的房源图片，可以更快出租房源哦！");

            }

            floor = edt_floor.getText().toString();
            // The placeholder is stored as an empty room number, and the floor, room and area
            // values saved here are the ones updateData submits.
            roomNo = numEdt.getText().toString().equals("无房号") ? "" : numEdt.getText().toString();
            square = squareEdt.getText().toString();
        }

        square = squareEdt.getText().toString();
    }

    /**
     * Shown after a successful submit and not closed by an outside tap. Its button finishes the
     * screen and opens SaleRecordActivity.
     */
    public void showNoticeDialog(final String id) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        View inflate = View.inflate(SaleActivity.this, R.layout.dialogutils_notice, null);
        TextView tv_dg_title = (TextView) inflate.findViewById(R.id.tv_dg_title);
        TextView tv_dg_content = (TextView) inflate.findViewById(R.id.tv_dg_content);
        tv_dg_title.setText("恭喜您，放盘成功！");
        tv_dg_content.setText("请保持电话畅通，稍后将会有经纪人 电话联系您");
        window.setContentView(inflate);
        TextView tv_affirm = (TextView) inflate.findViewById(R.id.tv_affirm);
        tv_affirm.setText("我知道了");
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                finish();
                startActivity(new Intent(SaleActivity.this, SaleRecordActivity.class));
            }
        });
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This is the only place that clears updatingData after a successful submit, so a
                // second submit stays blocked while the success dialog is open.
                updatingData = false;

            }
        });

    }

    /**
     * Usage picker offering six usages. With no photos, the choice is applied at once: 商业类 reveals
     * the use row and any other usage clears the use. With photos present, a different usage first
     * goes through showDeleterDialog, because the photo categories depend on the usage. Picking
     * the same usage changes nothing.
     */
    private void showUsage() {
        CommonSinglePickerView.OnSelectListener listener = new CommonSinglePickerView.OnSelectListener() {
            @Override
            public void OnSelected(CommonPickerViewBean.WheelBean data) {
                if (uploadImgResultBeanList.size() == 0) {
                    propertyUsage = data.getKey();
                    tv_usage.setText(data.getValue());
                    if ("SHANG_YE".equals(data.getKey())) {
                        rlUse.setVisibility(View.VISIBLE);
                        lineUse.setVisibility(View.VISIBLE);
                    } else {
                        propertyUse = "";
                        if (tvUse != null)
                            tvUse.setText("");
                        rlUse.setVisibility(View.GONE);
                        lineUse.setVisibility(View.GONE);
                    }
                } else if (!propertyUsage.equals(data.getKey())) {
                    showDeleterDialog(data.getKey(), data.getValue());
                }

                usagePopupViews.dismiss();

            }
        };
        CommonPickerViewBean commonPickerViewBean = new CommonPickerViewBean();
        commonPickerViewBean.setLeftTitle("左边");
        List<CommonPickerViewBean.WheelBean> firstList = new ArrayList<>();
        CommonPickerViewBean.WheelBean wheelBean = new CommonPickerViewBean.WheelBean();

        wheelBean.setValue("住宅");
        wheelBean.setKey("ZHU_ZHAI");
        firstList.add(wheelBean);
        CommonPickerViewBean.WheelBean wheelBean1 = new CommonPickerViewBean.WheelBean();
        wheelBean1.setValue("别墅");
        wheelBean1.setKey("BIE_SHU");
        firstList.add(wheelBean1);
        CommonPickerViewBean.WheelBean wheelBean2 = new CommonPickerViewBean.WheelBean();
        wheelBean2.setValue("车库");
        wheelBean2.setKey("CHE_KU");
        firstList.add(wheelBean2);
        CommonPickerViewBean.WheelBean wheelBean3 = new CommonPickerViewBean.WheelBean();
        wheelBean3.setValue("商铺");
        wheelBean3.setKey("SHOP");
        firstList.add(wheelBean3);
        CommonPickerViewBean.WheelBean wheelBean4 = new CommonPickerViewBean.WheelBean();
        wheelBean4.setValue("写字楼");
        wheelBean4.setKey("OFFICE");
        firstList.add(wheelBean4);
        CommonPickerViewBean.WheelBean wheelBean5 = new CommonPickerViewBean.WheelBean();
        wheelBean5.setValue("商业类");
        wheelBean5.setKey("SHANG_YE");
        firstList.add(wheelBean5);
        commonPickerViewBean.setFirstList(firstList);

        // Built again on every call, with outside taps closing it. The listener dismisses this
        // instance through the field.
        usagePopupViews = new CommonSinglePickerView.Builder(SaleActivity.this, listener).setOutSideCancelable(true).viewBean(commonPickerViewBean).setDividerColor(getResources().getColor(R.color.dividing_line)).setDividerType(WheelView.DividerType.FILL).setFont(Typeface.DEFAULT_BOLD).setContentSize(22).setLineSpacingMultiplier(1.8f).build();

        usagePopupViews.show();
    }

    /**
     * Use picker with two options, LIVE and WORK. It follows the same rule as showUsage: the
     * choice applies at once when there are no photos, and a different choice needs confirmation
     * when photos exist.
     */
    private void showUse() {
        CommonSinglePickerView.OnSelectListener listener = new CommonSinglePickerView.OnSelectListener() {
            @Override
            public void OnSelected(CommonPickerViewBean.WheelBean data) {
                if (uploadImgResultBeanList.size() == 0) {
                    propertyUse = data.getKey();
                    tvUse.setText(data.getValue());
                } else if (!propertyUse.equals(data.getKey())) {
                    showDeleterDialog(data.getKey(), data.getValue());
                }
                usePopupViews.dismiss();
            }
        };
        CommonPickerViewBean commonPickerViewBean = new CommonPickerViewBean();
        commonPickerViewBean.setLeftTitle("左边");
        List<CommonPickerViewBean.WheelBean> firstList = new ArrayList<>();
        CommonPickerViewBean.WheelBean wheelBean = new CommonPickerViewBean.WheelBean();

        wheelBean.setValue("居住");
        wheelBean.setKey("LIVE");
        firstList.add(wheelBean);
        CommonPickerViewBean.WheelBean wheelBean1 = new CommonPickerViewBean.WheelBean();
        wheelBean1.setValue("办公");
        wheelBean1.setKey("WORK");
        firstList.add(wheelBean1);
        commonPickerViewBean.setFirstList(firstList);
        usePopupViews = new CommonSinglePickerView.Builder(SaleActivity.this,
                listener)
                .setOutSideCancelable(true)
                .viewBean(commonPickerViewBean)
                .setDividerColor(getResources().getColor(R.color.dividing_line))
                .setDividerType(WheelView.DividerType.FILL)
                .setFont(Typeface.DEFAULT_BOLD)
                .setContentSize(22)
                .setLineSpacingMultiplier(1.8f)
                .build();

        usePopupViews.show();
    }

    /**
     * Confirms a usage or use change that wipes the photos. LIVE or WORK keys get the use title;
     * any other key gets the usage title. Cancel leaves everything as it was.
     */
    private void showDeleterDialog(String key, String value) {
        dialog = new AlertDialog.Builder(SaleActivity.this).setCancelable(false).create();
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_hint_2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        title = (TextView) dialog.findViewById(R.id.title);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        if (key.equals("WORK") || key.equals("LIVE"))
            title.setText("是否确认修改用途？");
        else
            title.setText("是否确认修改物业性质？");
        text.setText("（修改后，您上传的房源图片将清空，需重新上传，请谨慎操作~）");
        tv_cancel.setVisibility(View.VISIBLE);
        tv_confirm.setText("确定");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SHANG_YE keeps the current use value and shows its row. A LIVE or WORK key sets
                // the use. Any other key sets the usage and clears the use. In every case the
                // photos are then cleared and the photo area redrawn.
                if (key.equals("SHANG_YE")) {
                    propertyUsage = key;
                    tv_usage.setText(value);
                    rlUse.setVisibility(View.VISIBLE);
                    lineUse.setVisibility(View.VISIBLE);
                } else if (key.equals("WORK") || key.equals("LIVE")) {
                    propertyUse = key;
                    tvUse.setText(value);
                    rlUse.setVisibility(View.VISIBLE);
                    lineUse.setVisibility(View.VISIBLE);
                } else {
                    propertyUsage = key;
                    tv_usage.setText(value);
                    rlUse.setVisibility(View.GONE);
                    lineUse.setVisibility(View.GONE);
                    propertyUse = "";
                    tvUse.setText("");
                }
                uploadImgResultBeanList.clear();
                renderImgListView();
                dialog.dismiss();
            }
        });
    }

    /**
     * Listing type picker. Changing the type keeps the photos. The type takes effect in onNext's
     * step-one branch, which chooses the price rows.
     */
    private void showFangpanType() {
        CommonSinglePickerView.OnSelectListener listener = new CommonSinglePickerView.OnSelectListener() {
            @Override
            public void OnSelected(CommonPickerViewBean.WheelBean data) {
                tv_select_type.setText(data.getValue());
                type = data.getKey();
                popupViews.dismiss();

            }
        };
        CommonPickerViewBean commonPickerViewBean = new CommonPickerViewBean();
        commonPickerViewBean.setLeftTitle("左边");
        List<CommonPickerViewBean.WheelBean> firstList = new ArrayList<>();
        CommonPickerViewBean.WheelBean wheelBean = new CommonPickerViewBean.WheelBean();

        wheelBean.setValue("出售");
        wheelBean.setKey("SALE");
        firstList.add(wheelBean);
        CommonPickerViewBean.WheelBean wheelBean1 = new CommonPickerViewBean.WheelBean();
        wheelBean1.setValue("出租");
        wheelBean1.setKey("RENT");
        firstList.add(wheelBean1);
        CommonPickerViewBean.WheelBean wheelBean2 = new CommonPickerViewBean.WheelBean();
        wheelBean2.setValue("租售均可");
        wheelBean2.setKey("RENT_AND_SALE");
        firstList.add(wheelBean2);

        commonPickerViewBean.setFirstList(firstList);
        popupViews = new CommonSinglePickerView.Builder(SaleActivity.this,
                listener)
                .setOutSideCancelable(true)
                .viewBean(commonPickerViewBean)
                .setDividerColor(getResources().getColor(R.color.dividing_line))
                .setDividerType(WheelView.DividerType.FILL)
                .setFont(Typeface.DEFAULT_BOLD)
                .setContentSize(22)
                .setLineSpacingMultiplier(1.8f)
                .build();

        popupViews.show();
    }


    @Override
    public void onBackPressed() {
        // On step two, back returns to step one, unless a submit has succeeded, in which case it
        // closes. On step one, editing mode closes at once when no entry was loaded and asks first
        // otherwise. A new listing closes at once when no type is chosen or every field and the
        // photo list are empty, and asks otherwise.
        if (nextBtn.getText().equals(btnName)) {
            if (putPropertyStatus) {
                finish();
            } else {
                oneLayout.setVisibility(View.VISIBLE);
                twoLayout.setVisibility(View.GONE);
                nextBtn.setText(nextName);
                nextBtn.setEnabled(true);
            }
        } else {
            if (genre.equals("UPDATE")) {
                if (mSelectedData == null) {
                    finish();
                } else {
                    showNumDialog("确认放弃当前所有操作?", "确认", "取消", new MyOnclickListener() {
                        @Override
                        public void onclick(View v) {
                            finish();
                        }
                    });
                }
            } else {
                if (TextUtils.isEmpty(type)) {

                    finish();
                } else if (addressView.getText().toString().isEmpty() && tv_city2.getText().toString().isEmpty() && tv_usage.getText().toString().isEmpty() && edt_floor.getText().toString().isEmpty() && numEdt.getText().toString().isEmpty() && typeView.getText().toString().isEmpty() && squareEdt.getText().toString().isEmpty() && uploadImgResultBeanList.size() <= 0) {
                    finish();
                } else {
                    if (twoLayout.getVisibility() == View.VISIBLE) {
                        oneLayout.setVisibility(View.VISIBLE);
                        twoLayout.setVisibility(View.GONE);
                        nextBtn.setText(nextName);
                        nextBtn.setEnabled(true);
                    } else {
                        showNumDialog("确认放弃当前所有操作?", "确认", "取消", new MyOnclickListener() {
                            @Override
                            public void onclick(View v) {
                                finish();
                            }
                        });
                    }

                }
            }
        }

    }

    /**
     * Moves the picked city and area to the community's own ones. Both sides are compared after
     * stripping 市 and 区; for example, "深圳市" / "南山区" match the entries 深圳 and 南山. When no entry
     * matches, the old ids and names stay, but the label is still rewritten and the toast still
     * shown. cityAreaBeanList must already be loaded.
     */
    public void resetTxt(String newCityName, String newAreaName) {
        String currentCity = newCityName.replace("市", "");
        String currentArea = newAreaName.replace("区", "");
        LogUtils.i("currentCity:" + currentCity + ":currentArea:" + currentArea);

        if (cityAreaBeanList.size() > 0) {
            for (int i = 0; i < cityAreaBeanList.size(); i++) {
                if (currentCity.equals(cityAreaBeanList.get(i).getCityName().replace("市", ""))) {
                    cityName = currentCity;
                    cityParam = String.valueOf(cityAreaBeanList.get(i).getId());
                    if (cityAreaBeanList.get(i).getAreaInfo().size() > 0) {
                        for (int j = 0; j < cityAreaBeanList.get(i).getAreaInfo().size(); j++) {
                            if (currentArea.equals(cityAreaBeanList.get(i).getAreaInfo().get(j).getAreaName().replace("区", ""))) {
                                areaName = currentArea;
                                areaParams = String.valueOf(cityAreaBeanList.get(i).getAreaInfo().get(j).getId());
                            }
                        }
                    }
                }
            }
            tv_city2.setText(this.cityName + " " + this.areaName);
            ToastUtils.showLong("小区与所选城市区域不匹配，已修正匹配");
            menuBaseBean = new MenuBaseBean("", cityParam, areaParams);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, including cancelled pickers, are ignored, and only RESULT_OK is
        // handled.
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            if (requestCode == ADDRESS_REQUEST_CODE) {
                // The community's city and area are compared only after a city has been picked,
                // and only when the result says the community was not chosen on the map. A
                // mismatch in either the city or the area calls resetTxt.
                if (!cityName.equals("")) {
                    if (data.hasExtra("currentCity") && data.hasExtra("selectWay")) {
                        currentCity = data.getStringExtra("currentCity");
                        currentArea = data.getStringExtra("currentArea");
                        LogUtils.i("currentCity::::" + currentCity + "::currentArea::" + currentArea);
                        selectWay = data.getBooleanExtra("selectWay", false);
                        if (!selectWay) {
                            if ((!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(currentCity) && !currentCity.replace("市", "").equals(cityName)))
                                resetTxt(currentCity, currentArea);
                            else if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(currentArea) && !currentArea.replace("区", "").equals(areaName)) {
                                resetTxt(currentCity, currentArea);
                            }
                        }
                    }
                }

                // The community name and address are taken from every successful district result,
                // whether or not the city check ran.
                estateName = data.getStringExtra("estateName");
                propertyAddress = data.getStringExtra("propertyAddress");
                addressView.setText(estateName);
            } else if (requestCode == 9086) {
                //  预览界面返回
                boolean isBack = data.getBooleanExtra("com.bilibili.boxing_impl.ui.BoxingViewActivity.type_back", false);
                // The id string is matched with contains against each photo id in the previewed
                // category, so one string can mark several photos for removal.
                String id = data.getStringExtra("com.bilibili.boxing_impl.ui.BoxingViewActivity.type_id");
                ArrayList<BaseMedia> medias = data.getParcelableArrayListExtra("com.bilibili.boxing.Boxing.selected_media");
                //删除当前预览类型中id匹配的照片
                int p = -1;
                List<UploadImgForLocalEditResultBean.ImageInfo> delInfoList = new ArrayList<>();
                for (int j = 0; j < uploadImgResultBeanList.size(); j++) {
                    UploadImgForLocalEditResultBean.Data data1 = uploadImgResultBeanList.get(j);
                    if (data1.getImgType().equals(PREV_SUB_TYPE)) {
                        p = j;
                        for (int i = 0; i < data1.getImageList().size(); i++) {
                            UploadImgForLocalEditResultBean.ImageInfo imageInfo = data1.getImageList().get(i);
                            if (id.contains(imageInfo.getImgId())) {
                                delInfoList.add(imageInfo);
                            }

                        }
                    }

                }
                // The category is dropped when it has no photos left, and the whole photo area is
                // rebuilt from the list.
                if (delInfoList.size() > 0) {//删除照片不为0
                    for (UploadImgForLocalEditResultBean.ImageInfo delInfo : delInfoList) {
                        uploadImgResultBeanList.get(p).getImageList().remove(delInfo);
                    }
                    if (uploadImgResultBeanList.get(p).getImageList().size() <= 0) {
                        uploadImgResultBeanList.remove(uploadImgResultBeanList.get(p));//整个类型都没有图片时，移除该类型
                    }
                    picSaleAdapterList.get(p).setList(medias);
                    renderImgListView();

                }


            } else if (requestCode == REQUEST_CODE) {//添加图片
                // Newly picked photos are uploaded right away under the category recorded by
                // toSelect.
                ArrayList<BaseMedia> medias = Boxing.getResult(data);

                uploadImg(medias);
            }
        }
    }


    /**
     * Shared two-button confirm dialog used for deleting a photo, choosing no room number,
     * cancelling the entrust and discarding edits. Confirm runs the callback before closing;
     * cancel only closes.
     */
    public void showNumDialog(String title, String confirm, String cancel, final MyOnclickListener
            myOnclickListener) {
        closeKeyBord();
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;
        // The width leaves 100dp of margin, e.g. 1080px minus 300px on a density-3 screen gives
        // 780px.
        window.setLayout(width - DensityUtil.dip2px(100), WindowManager.LayoutParams.WRAP_CONTENT);
        View inflate = View.inflate(SaleActivity.this, R.layout.dialogutils_truefalse, null);
        TextView message = (TextView) inflate.findViewById(R.id.textview_msg);
        message.setText(title);
        window.setContentView(inflate);
        TextView tv_true = (TextView) window.findViewById(R.id.textview_confirm);
        tv_true.setText(confirm);
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before cancel, so a callback that calls finish still sees the
                // dialog close afterwards.
                myOnclickListener.onclick(v);
                dlg.cancel();
            }
        });
        TextView tv_false = (TextView) window.findViewById(R.id.textview_cancel);
        tv_false.setText(cancel);
        tv_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Callback for the confirm button of showNumDialog.
     */
    private interface MyOnclickListener {
        void onclick(View v);
    }

    /**
     * 户型选择器
     */
    private FourWheelPickerView fourWheelPickerView;

    /**
     * 初始化户型选择
     */
    private void initSelect() {
        // Builds the four-wheel layout picker once. Each wheel offers the values 0 to 20, except
        // the first, which leaves out 0 so that at least one room is chosen. The same WheelBean
        // objects are shared by the second, third and fourth lists.
        CommonPickerViewBean wheelViewBean = new CommonPickerViewBean();
        //第一个控件
        List<CommonPickerViewBean.WheelBean> first = new ArrayList<>();
        //第二个控件
        List<CommonPickerViewBean.WheelBean> second = new ArrayList<>();
        //第三个控件
        List<CommonPickerViewBean.WheelBean> three = new ArrayList<>();
        //第四个控件
        List<CommonPickerViewBean.WheelBean> four = new ArrayList<>();
        int max = 20;
        int min = 0;
        for (int i = min; i < max + 1; i++) {
            CommonPickerViewBean.WheelBean wheelBean = new CommonPickerViewBean.WheelBean();
            wheelBean.setKey(i + "");
            wheelBean.setValue(i + "");
            if (i != min) {
                first.add(wheelBean);
            }
            second.add(wheelBean);
            three.add(wheelBean);
            four.add(wheelBean);
        }
        wheelViewBean.setFirstList(first);
        wheelViewBean.setSecondList(second);
        wheelViewBean.setThreeList(three);
        wheelViewBean.setThirdList(four);
        fourWheelPickerView = new FourWheelPickerView.Builder(SaleActivity
                .this, new FourWheelPickerView.OnSelectListener() {
            @Override
            public void OnSelected(CommonPickerViewBean.WheelBean wheelBean1, CommonPickerViewBean
                    .WheelBean wheelBean2, CommonPickerViewBean.WheelBean wheelBean3,
                                   CommonPickerViewBean.WheelBean wheelBean4) {
                countf = wheelBean1.getValue();
                countt = wheelBean2.getValue();
                countw = wheelBean3.getValue();
                county = wheelBean4.getValue();
                // Selecting stores the four counts and shows them as text, for example "3房 2厅 1卫
                // 1阳台" for 3 rooms, 2 halls, 1 bath and 1 balcony.
                String txt = countf + "房 " + countt + "厅 " + countw + "卫 " + county + "阳台";
                typeView.setText(txt);
            }
        })
                .setContentSize(22)
                .setTextXOffset(22, 22, 22, 22).viewBean(wheelViewBean)
                .setDividerColor(getResources().getColor(R.color.dividing_line)).setDividerType(WheelView
                        .DividerType.FILL)
                .setFont(Typeface.DEFAULT_BOLD)
                .setLineSpacingMultiplier(1.8f)
                .setContentLeftMargin(-25)
                .build();

    }

    private void initOptionData() {
        for (int i = 1; i < 10; i++) {
            options1Items.add("" + i);
        }
        for (int i = 0; i < 10; i++) {
            options2Items.add("" + i);
        }
        for (int i = 0; i < 10; i++) {
            options3Items.add("" + i);
        }
    }

    private void closeKeyBord() {
        // Hides the keyboard through the decor view's window token, so it works whichever field
        // has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Stays null until fetchCityArea succeeds. initArea checks for null; resetTxt expects the list
     * to be loaded already.
     */
    List<CityAreaBean.DataBean> cityAreaBeanList;

    /**
     * 获取城市区域列表
     */
    private void fetchCityArea() {
        // Loads the city and area tree in the background with a GET request. 10000 is the success
        // code that every response in this screen is checked against; any other code shows the
        // server message. A parse error shows a toast and leaves the list unset.
        String requestUrl = IP.getAppCityAndAreaList + MD5Utils.md5("YOUR_APP_KEY");
        httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    CityAreaBean bean = new Gson().fromJson(responseInfo.result, CityAreaBean.class);
                    if (bean.getResult() == 10000) {
                        cityAreaBeanList = bean.getData();
                    } else {
                        ToastUtils.showShort(bean.getMsg());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("数据解析异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i(msg);
                closeLoading();
            }
        });
    }

    /**
     * Compresses each picked image and posts them all in one request under the current category.
     * On success, the server's URLs are merged into uploadImgResultBeanList and the photo area is
     * redrawn. An empty pick returns before any dialog is shown.
     */
    private void uploadImg(ArrayList<BaseMedia> medias) {
        if (medias.size() <= 0) {
            return;
        }
        showLoading("图片上传中...");
        RequestParams requestParams = new RequestParams();
        for (int i = 0; i < medias.size(); i++) {
            LogUtils.i(medias.get(i).getPath());
            LogUtils.e("压缩前" + new File(medias.get(i).getPath()).length());
            // Files are named file_1 to file_n by their position in the pick. An image whose
            // compression returns null or an empty path is skipped, which leaves a gap in the
            // numbering, while imgCount still sends the full pick size.
            String compressImage = PictureUtils.compressImage(medias.get(i).getPath());
            LogUtils.e("压缩后" + (compressImage == null ? "null" : String.valueOf(new File(compressImage).length())));
            if (compressImage != null && !compressImage.isEmpty()) {
                LogUtils.i(compressImage);

                String imgPath = BitmapUtils.getTargetImage(compressImage);//图片路径
                requestParams.addBodyParameter("file_" + (i + 1), new File(imgPath));
            }

        }
        String sign = "";
        // If no category has been recorded, the exception is caught and imgType is sent as an
        // empty string.
        try {
            sign = curentSelectImageType.getKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = WebViewActivity.urlparam(this, IP.uploadImgs + MD5Utils.md5("YOUR_APP_KEY"));

        String requsetUrl = path + "&imgType=" + sign + "&imgCount=" + medias.size();
        InternetUtils internetUtils = new InternetUtils(this);
        // With no network connection, it stops before sending and closes the loading dialog.
        if (!internetUtils.getNetConnect()) {
            ToastUtils.showShort("网络异常");
            closeLoading();
            return;
        }
        httpUtils.configSoTimeout(1000 * 60);
        httpUtils.send(HttpRequest.HttpMethod.POST, requsetUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> res) {
                closeLoading();

                try {
                    UploadImgResultBean bean = new Gson().fromJson(res.result, UploadImgResultBean.class);
                    if (bean.getResult() == 10000) {

                        // The list is rebuilt in its current order. If the category returned by
                        // the server already exists, its new photos go first, followed by the old
                        // ones; otherwise a new category is added at the end. Example: [SALOON(2),
                        // BEDROOM(1)] plus 3 new BEDROOM photos gives [SALOON(2), BEDROOM(3 new,
                        // then 1 old)].
                        List<UploadImgForLocalEditResultBean.Data> dataSet = new ArrayList<>();

                        if (uploadImgResultBeanList != null && uploadImgResultBeanList.size() > 0) {
                            boolean existType = false;
                            for (UploadImgForLocalEditResultBean.Data data : uploadImgResultBeanList) {
                                List<UploadImgForLocalEditResultBean.ImageInfo> imageInfos = new ArrayList<>();
                                UploadImgForLocalEditResultBean.Data time = new UploadImgForLocalEditResultBean.Data();
                                if (data.getImgType().equals(bean.getData().getImgType())) {//查看是否已经存在该类型
                                    time.setImgType(data.getImgType());
                                    existType = true;
                                    for (String s : bean.getData().getImageList()) {
                                        UploadImgForLocalEditResultBean.ImageInfo info = new UploadImgForLocalEditResultBean.ImageInfo();
                                        // Every returned URL gets a fresh random id, so the
                                        // preview and delete paths can tell photos apart even when
                                        // URLs repeat.
                                        info.setImgId(String.valueOf(UUID.randomUUID()));
                                        info.setImgUrl(s);
                                        imageInfos.add(info);
                                    }
                                    time.setImageList(imageInfos);
                                    time.getImageList().addAll(data.getImageList());
                                    dataSet.add(time);
                                } else {
                                    dataSet.add(data);
                                }
                            }
                            if (!existType) {//列表中不存在该类型
                                UploadImgForLocalEditResultBean.Data time = new UploadImgForLocalEditResultBean.Data();
                                List<UploadImgForLocalEditResultBean.ImageInfo> imageInfos = new ArrayList<>();

                                for (String s : bean.getData().getImageList()) {
                                    UploadImgForLocalEditResultBean.ImageInfo info = new UploadImgForLocalEditResultBean.ImageInfo();
                                    info.setImgId(String.valueOf(UUID.randomUUID()));
                                    info.setImgUrl(s);
                                    imageInfos.add(info);
                                }
                                time.setImgType(bean.getData().getImgType());
                                time.setImageList(imageInfos);
                                dataSet.add(time);
                            }
                        } else {
                            UploadImgForLocalEditResultBean.Data time = new UploadImgForLocalEditResultBean.Data();
                            List<UploadImgForLocalEditResultBean.ImageInfo> imageInfos = new ArrayList<>();

                            for (String s : bean.getData().getImageList()) {
                                UploadImgForLocalEditResultBean.ImageInfo info = new UploadImgForLocalEditResultBean.ImageInfo();
                                info.setImgId(String.valueOf(UUID.randomUUID()));
                                info.setImgUrl(s);
                                imageInfos.add(info);
                            }

                            time.setImgType(bean.getData().getImgType());
                            time.setImageList(imageInfos);
                            dataSet.add(time);
                        }

                        // The contents are replaced in place, not reassigned, because other
                        // methods hold and read this same list object.
                        uploadImgResultBeanList.clear();
                        uploadImgResultBeanList.addAll(dataSet);
                        renderImgListView();

                    } else {
                        ToastUtils.showLong(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("数据解析失败");
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {

                LogUtils.e(TAG, "uploadIMG:" + s);
                ToastUtils.showShort("保存图片失败" + s);
                e.printStackTrace();
                closeLoading();
            }
        });
    }

    /**
     * Copies the form state into a PutPropertyRequestBean and submits it once. Prices follow the
     * type. The entry id comes from mSelectedData and is empty for a new listing. Photos go as one
     * imageMap entry per category holding its URLs.
     */
    private void updateData() {
        PutPropertyRequestBean propertyRequestBean = new PutPropertyRequestBean();
        PutPropertyDetailBean.PutPropertyBean vo = new PutPropertyDetailBean.PutPropertyBean();
        vo.setIsfile(isfile);
        vo.setPropertyAddress(propertyAddress);
        vo.setUsersPhone(userPhoneParams);
        // updatePhone "1" and the captcha are sent only when the phone-change layout is visible;
        // otherwise both are empty.
        vo.setUpdatePhone(codeLayout.getVisibility() == View.VISIBLE ? "1" : "");
        vo.setCaptcha(codeLayout.getVisibility() == View.VISIBLE ? codeEdt.getText().toString().trim() : "");
        vo.setEstateName(estateName);
        vo.setGenre(genre);
        vo.setType(type);
        vo.setRoomNo(roomNo);
        vo.setSquare(square);
        vo.setUsersName(userName);
        vo.setBuilding(edt_dong.getText().toString().trim());
        vo.setSex(sex);
        vo.setPicCount(String.valueOf(picCount));
        vo.setFloor(floor);
        vo.setIsNewVersion("NEW_VERSION");
        if (type.equals("RENT_AND_SALE")) {
            vo.setPrice(saleEdt.getText().toString());
            vo.setRentPrice(rentEdt.getText().toString());
        } else if (type.equals("RENT")) {
            vo.setRentPrice(rentEdt.getText().toString());
        } else {
            vo.setPrice(saleEdt.getText().toString());
        }
        vo.setId(mSelectedData != null ? String.valueOf(mSelectedData.getId()) : "");
        vo.setCountF(countf);
        vo.setCountT(countt);
        vo.setCountW(countw);
        vo.setCountY(county);
        vo.setPropertyUsage(propertyUsage);
        vo.setUse(propertyUse);
        vo.setUsersId(userId);
        // imgCount counts categories, not photos: two categories holding five photos send "2".
        if (uploadImgResultBeanList.size() > 0) {
            List<UploadImgResultBean.Data> dataSet = new ArrayList<>();
            for (UploadImgForLocalEditResultBean.Data response : uploadImgResultBeanList) {
                UploadImgResultBean.Data data = new UploadImgResultBean.Data();
                data.setImgType(response.getImgType());
                List<String> imageList = new ArrayList<>();
                for (UploadImgForLocalEditResultBean.ImageInfo imageInfo : response.getImageList()) {
                    imageList.add(imageInfo.getImgUrl());
                }
                data.setImageList(imageList);
                dataSet.add(data);
            }
            vo.setImageMap(dataSet);
            vo.setImgCount(String.valueOf(uploadImgResultBeanList.size()));
        }
        vo.setCityId(cityParam);
        vo.setAreaId(areaParams);
        vo.setCityName(cityName);
        vo.setAreaName(areaName);
        // The priority user id comes from the wdUserId extra when present, otherwise from
        // ShareCountTimeUtils.
        vo.setPriorityUserId(TextUtils.isEmpty(wdUserId) ? ShareCountTimeUtils.getPriorityUserId() : wdUserId);
        propertyRequestBean.setVo(vo);
        LogUtils.d(TAG, "updatingData:" + updatingData);
        // The request body is built first, but a submit is dropped while an earlier one is
        // running. The flag is set in doOnSubscribe. It is cleared in onErr, on a failed status,
        // or when the success dialog is dismissed.
        if (updatingData) return;
        AppUtils.loadingDialog_show(this);
        // The button stays disabled until either callback runs, in addition to the updatingData
        // check.
        nextBtn.setEnabled(false);
        apiService.putPropertyV4(propertyRequestBean)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(final Disposable d) throws Exception {
                        updatingData = true;
                    }
                })
                .subscribe(new HttpResultCallBack<PutPropertyBean>() {

                    @Override
                    public void onResponse(PutPropertyBean putPropertyBean, int status) {
                        LogUtils.d(TAG, "status:" + status);
                        nextBtn.setEnabled(true);
                        AppUtils.close_dialog(SaleActivity.this);
                        // On success, updatingData is left true so that no further submit is
                        // possible; it is cleared when the success dialog is dismissed.
                        if (status == 10000) {
                            putPropertyStatus = true;
                            showNoticeDialog(String.valueOf(putPropertyBean.getId()));
                        } else {
                            updatingData = false;
                            ToastUtils.showShort("信息提交失败");
                        }
                    }

                    @Override
                    public void onErr(String msg, int statusCode) {
                        nextBtn.setEnabled(true);
                        updatingData = false;
                        AppUtils.close_dialog(SaleActivity.this);
                        ToastUtils.showShort(msg);
                        putPropertyStatus = false;
                    }

                });
    }


    /**
     * The SMS code request needs the graphic captcha first. Without it, a toast is shown and
     * nothing is sent.
     */
    private void requestSMS_Code() {
        if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
            ToastUtils.showShort("请输入图形验证码");
            return;
        }
        fetch(Itype.SMS);
    }


    /**
     * fetch builds its URL from this value: SMS sends a code to the typed phone and CANCEL ends
     * the current entrust.
     */
    private enum Itype {
        SMS, CANCEL, UPDATE
    }

    /**
     * Sends a POST for the given action with the shared httpUtils and handles the JSON reply. The
     * loading dialog is closed after every success callback, even when parsing throws, and on
     * failure.
     */
    private void fetch(final Itype itype) {
        showLoading("发送中…");
        RequestParams requestParams = new RequestParams();
        switch (itype) {
            case SMS:
                // The SMS request puts the purpose and the typed mobile number in the URL, and
                // sends the captcha dialog's sign, timestamp and typed code in the body.
                url = WebViewActivity.urlparam(this, IP.sendSmsCodePic + MD5Utils.md5("YOUR_APP_KEY")) + "&type=UPDATE_PUT_PROPERTY_PHONE&mobile=" + phoneEdt.getText().toString();
                requestParams.addBodyParameter("sign", mAuthCodeDialog.getSign());
                requestParams.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());
                requestParams.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
                break;
            case CANCEL:
                // Cancelling uses idParams, so it only points at an entry after
                // initData(Sale_Info.Data) has run.
                url = WebViewActivity.urlparam(this, IP.updateEntrustById + MD5Utils.md5("YOUR_APP_KEY")) + "&entrust=1" + idParams;
                break;
            default:
                break;
        }
        LogUtils.i(TAG, url);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                try {
                    // A JSON object starts with '{', so when the "result" key is present it is
                    // found past index 0. A reply without that key is ignored without any message.
                    if (result.indexOf("\"result\"") > 0) {
                        JSONObject object = new JSONObject(result);
                        switch (itype) {
                            case SMS:
                                if (object.optInt("result") == 10000) {
                                    mAuthCodeDialog.closeDialog();
                                    // On success, the captcha dialog closes and a countdown on
                                    // codeBtn starts with 60000 and 1000 millisecond arguments. On
                                    // failure, the server message is shown inside the captcha
                                    // dialog.
                                    new CountDownTimerUtils(codeBtn, 60000, 1000).start();
                                    ToastUtils.showShort(object.getString("msg"));
                                } else {
                                    mAuthCodeDialog.isShowCodeError(object.getString("msg"));
                                }
                                break;
                            case CANCEL:
                                // On success, it sets SalePicUploadActivity.REFRESH to 1 and
                                // closes. The server message is shown whether or not the call
                                // succeeded.
                                if (object.optInt("result") == 10000) {
                                    SalePicUploadActivity.REFRESH = 1;
                                    finish();
                                }
                                ToastUtils.showShort(object.getString("msg"));
                                break;
                            default:
                                if (object.optInt("result") == 10000) {
                                    Intent intent = new Intent(SaleActivity.this,
                                            SaleResultActivity.class);
                                    intent.putExtra("genre", genre);
                                    startActivity(intent);
                                    SalePicUploadActivity.REFRESH = 1;
                                    finish();
                                } else {
                                    ToastUtils.showShort(object.getString("msg"));
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                closeLoading();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i(msg);
                closeLoading();
            }
        });
    }

    /**
     * Looks up the listing hotline. A non-empty phone opens a dialog showing the number, whose
     * confirm button places the call through AppUtils.newCallRuleMethod; an empty phone shows a
     * toast.
     */
    private void getContactUs() {
        apiService.contactUs()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {//请求网络开始
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<CcontactUsResult>() {
                    @Override
                    public void onResponse(final CcontactUsResult result, int resCode) {
                        if (!StringUtils.isEmpty(result.getPhone())) {//放盘热线
                            final String phone = result.getPhone();
                            DialogUtils.getCommonDialog(SaleActivity.this, phone, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.newCallRuleMethod(SaleActivity.this, result.getPhone());
                                }
                            }, null);
                        } else {
                            ToastUtils.showShort("暂无放盘热线");
                        }
                    }

                    @Override
                    public void onErr(String msg, int resCode) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Creates a new dialog on every call and stores it in the field. closeLoading acts only on the
     * dialog stored most recently.
     */
    public void showLoading(String title) {
        loadingDialog = new ProgressDialog().reateLoadingDialogs(SaleActivity.this, title);
        loadingDialog.show();
    }


    /**
     * Can be called when nothing is showing. The field is cleared after dismissing, so a second
     * call does nothing.
     */
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
