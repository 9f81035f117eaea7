package com.brarinor.znzf.mvvm.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CityAreaBean;
import com.brarinor.znzf.mvvm.model.bean.result.PutPropertyEnumResult;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Listing form with three tabs: info, documents and pictures. Each tab shows one of three scroll
 * views and hides the other two. The choice lists are built here from local arrays.
 */
public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener {

    private MagicIndicator indicator;
    private List<CommonPagerTitleView> titleViewList = new ArrayList<>();
    private NestedScrollView nsInfo,nsInfoCard,nsPic;

    /**
     * mTypeValue and mTypeKey are parallel: entry i of one pairs with entry i of the other. The
     * loop runs over mTypeValue.length, so a shorter key array throws
     * ArrayIndexOutOfBoundsException. Extra keys are ignored.
     */
    private String[] mTypeValue = {"出租", "出售", "租售均可"};
    private String[] mTypeKey = {"RENT", "SALE", "RENT_AND_SALE"};
    private List<PutPropertyEnumResult.DataBean> typeDatas;

    private String [] isGif = new String[]{"是","否","其他"};
    private List<PutPropertyEnumResult.DataBean> giftFurniture;

    private String [] mEstateYears = new String[]{"未满2年","满2年未满5年","满5年"};
    private List<PutPropertyEnumResult.DataBean> estateYears;

    private String [] mCoOownership = new String[]{"无","共同共有","按份共有"};
    private List<PutPropertyEnumResult.DataBean> coOownership;

    private String [] mDegreeOccupancy = new String[]{"无","有"};
    private List<PutPropertyEnumResult.DataBean> degreeOccupancy;

    private String [] mRealtyMaintenanceFund = new String[]{"有","无"};
    private List<PutPropertyEnumResult.DataBean> realtyMaintenanceFund;

    private String [] mSelfHouse = new String[]{"是","否"};
    private List<PutPropertyEnumResult.DataBean> selfHouse;

    private String [] mRegisteredResidence = new String[]{"是","过户后迁出","否"};
    private List<PutPropertyEnumResult.DataBean> registeredResidence;

    private String [] mLesseePurchase = new String[]{"是","否"};
    private List<PutPropertyEnumResult.DataBean> lesseePurchase;

    private String [] mMortgageType = new String[]{"商业贷款","公积金贷款","抵押消费贷款"};
    private List<PutPropertyEnumResult.DataBean> mortgageType;

    private String [] mSelfDeedRedemption = new String[]{"是","否"};
    private List<PutPropertyEnumResult.DataBean> selfDeedRedemption;

    private String [] mPurchaseSharedArea = new String[]{"是","否"};
    private List<PutPropertyEnumResult.DataBean> purchaseSharedArea;

    private String [] misListed = new String[]{"能","否"};
    private List<PutPropertyEnumResult.DataBean> isListed;

    private String [] mUsufruct = new String[]{"有使用权","其他"};
    private List<PutPropertyEnumResult.DataBean> usufruct;

    /**
     * Same pairing as mTypeValue and mTypeKey: "是" maps to "true" and "否" to "false". The keys are
     * strings, not booleans.
     */
    private String [] misElevator = new String[]{"是","否"};
    private String [] misElevatorKey = new String[]{"true","false"};
    private List<PutPropertyEnumResult.DataBean> isElevator;

    private int index = -1;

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

    private HttpUtils httpUtils = new HttpUtils();
    List<CityAreaBean.DataBean> cityAreaBeanList;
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

}
