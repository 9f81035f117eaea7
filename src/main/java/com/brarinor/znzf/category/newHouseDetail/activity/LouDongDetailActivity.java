/*
 * Shows a building image with status markers and a pager of per-building pages, plus a list of
 * unit-type rows for the selected building. onCreate reads the intent extras, hooks the pager
 * listener and calls getData. The response goes to updateUI, which sizes the image, builds the
 * adapter and marker listeners, then calls updateData. updateData filters tags by the three status
 * flags kept on imv and rebuilds the fragments and markers in one shared index order. Swiping the
 * pager, and a marker tap that changes the page, both end in setSelectItem, which keeps the
 * marker, the page and the rows in step.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.MyBaseLoadingFragmentActivity;
import com.brarinor.znzf.bean.LouDongDetailBean;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.fragment.LouDongInfoFragment;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ImageWithMarker.ImageWithMarkerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;

public class LouDongDetailActivity extends MyBaseLoadingFragmentActivity {
    private static final String TAG = "LouDongDetailActivity";
    @ViewInject(R.id.imv)
    ImageWithMarkerView imv;
    @ViewInject(R.id.iv_selling)
    ImageView iv_selling;
    @ViewInject(R.id.iv_wait_for_sell)
    ImageView iv_wait_for_sell;
    @ViewInject(R.id.iv_none)
    ImageView iv_none;

    @ViewInject(R.id.tv_dong)
    TextView tv_dong;
    @ViewInject(R.id.ll_ct)
    LinearLayout ll_ct;
    @ViewInject(R.id.vp_zx2)
    ViewPager mPager;
    @ViewInject(R.id.ll_1)
    LinearLayout ll_1;
    @ViewInject(R.id.ll_2)
    LinearLayout ll_2;
    @ViewInject(R.id.ll_3)
    LinearLayout ll_3;
    @ViewInject(R.id.ll_select_cond)
    LinearLayout ll_select_cond;
    @ViewInject(R.id.rl_cont)
    RelativeLayout rl_cont;
    @ViewInject(R.id.rl_no_data)
    LinearLayout rl_no_data;
    @ViewInject(R.id.tv_selling)
    TextView tv_selling;
    @ViewInject(R.id.tv_wait_for_sell)
    TextView tv_wait_for_sell;
    @ViewInject(R.id.tv_none)
    TextView tv_none;
    FragmentPagerAdapter pagerAdapter;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Incremented each time the fragments are rebuilt and shifted into the upper 32 bits of
     * getItemId. FragmentPagerAdapter then finds no cached fragment for a new id and uses the new
     * one. Example: generation 2, position 1 gives (2 << 32) + 1 = 8589934593.
     */
    long fragmentGeneration;
    /**
     * Markers built by updateData; icon i belongs to pager page i and to selectImageTag entry i.
     */
    List<ImageWithMarkerView.IconBean> iconBeanList = new ArrayList<>();
    /**
     * Tags of the loaded bean whose status passes the currently enabled filters; the list position
     * is the pager page and the marker index.
     */
    List<LouDongDetailBean.ImgTagsBean> selectImageTag = new ArrayList<>();

    /**
     * Null until the first successful response; setSelectItem builds no rows while it is null.
     */
    LouDongDetailBean louDongDetailBean;
    String houseInfoId;
    /**
     * Stays null when the intent has no such extra; it is only passed on to the unit-type detail
     * jump.
     */
    String wdUserId;

    ApiService apiService;
    @ViewInject(R.id.ll_with_data)
    LinearLayout ll_with_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
        houseInfoId = getIntent().getStringExtra("houseInfoId");
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
        }
        // Routes swipes through setSelectItem so the highlighted marker and the row list follow
        // the visible page.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only the request starts here; the screen is filled when the response reaches updateUI.
        getData();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_louidong_activity;
    }

    @Override
    public void initData() {
    }

    /**
     * Sends houseInfoId and shows a loading dialog on subscribe. Success and error both close the
     * dialog. An error only shows a toast, so the layout keeps its previous state.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("houseInfoId", houseInfoId);
        apiService.getBuildingInfo(map).
                compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 异常处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(LouDongDetailActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack<LouDongDetailBean>() {
                    @Override
                    public void onResponse(LouDongDetailBean louDongDetailBean, int requestCode) {
                        AppUtils.close_dialog(LouDongDetailActivity.this);
                        updateUI(louDongDetailBean);
                    }

                    @Override
                    public void onErr(String errMessage, int requestCode) {
                        ToastUtils.showShort("请求异常：" + errMessage);
                        AppUtils.close_dialog(LouDongDetailActivity.this);
                    }
                });
    }

    //改变viewpager位置
    private void setSelectItem(int position) {
        // Any exception thrown while selecting or building rows is caught and printed, so a
        // failing position just leaves the view partly updated.
        try {
            LogUtils.d(TAG, "setSelectItem--:" + position);
            // ViewPager does not fire onPageSelected when the requested page is already current,
            // so calling this from the page listener does not loop.
            mPager.setCurrentItem(position);
            imv.setMarkerSelect(position);
            if (louDongDetailBean != null) {
                // Rows are rebuilt from scratch for every selection, so rows from the previous
                // building never remain.
                ll_ct.removeAllViews();
                List<LouDongDetailBean.ImgTagsBean.PropertysBean> propertys = selectImageTag.get(position).getPropertys();
                tv_dong.setText(selectImageTag.get(position).getTagName() + "户型");
                if (propertys == null) {
                    ll_ct.removeAllViews();
                }
                for (int i = 0; i < propertys.size(); i++) {
                    LouDongDetailBean.ImgTagsBean.PropertysBean bean = propertys.get(i);
                    View inflate = View.inflate(this, R.layout.layout_item_loudong_bt, null);
                    RoundImageView iv_image = inflate.findViewById(R.id.iv_image);
                    TextView tv_house_title = inflate.findViewById(R.id.tv_house_title);
                    TextView tv_house_title2 = inflate.findViewById(R.id.tv_house_title2);
                    TextView tv_area = inflate.findViewById(R.id.tv_area);
                    TextView tv_showPrice = inflate.findViewById(R.id.tv_showPrice);
                    Glide.with(this).load(bean.getHouseImage()).placeholder(R.drawable.defalut_pic).error(R.drawable.icon_default_deal).into(iv_image);
                    // Area text: equal min and max give "90㎡", different ones give "80 ~ 120㎡". If
                    // only one value is set it is shown bare, without the unit, and if neither is
                    // set the text is empty.
                    String area;
                    if (!TextUtils.isEmpty(bean.getMinSquare())) {
                        if (!TextUtils.isEmpty(bean.getMaxSquare())) {
                            if (bean.getMinSquare().equals(bean.getMaxSquare())) {
                                area = bean.getMinSquare() + "㎡";
                            } else {
                                area = bean.getMinSquare() + " ~ " + bean.getMaxSquare() + "㎡";
                            }
                        } else {
                            area = bean.getMinSquare();
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getMaxSquare())) {
                            area = bean.getMaxSquare();
                        } else {
                            area = "";
                        }
                    }
                    // Room, hall and bathroom counts, e.g. 3, 2, 1 gives "3房2厅1卫".
                    tv_house_title.setText(bean.getCountF() + "房" + bean.getCountT() + "厅" + bean.getCountW() + "卫");
                    // Removes ".0" when no digit follows it. Example: "90.0 ~ 120.05㎡" becomes "90
                    // ~ 120.05㎡", because the ".0" in "120.05" is followed by 5.
                    tv_house_title2.setText(area.replaceAll("\\.0(?!\\d)", ""));
                    tv_area.setText(bean.getPropertyTitle());
                    tv_showPrice.setText(bean.getNewHousePrice());

                    // Each row captures its own bean, so a tap opens that row's unit type with its
                    // ids and wdUserId.
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转户型详情
                            JumpUtils.jumpToNewHouseTypeDetail(LouDongDetailActivity.this, bean.getId(), bean.getEstateId(), bean.getHouseInfoId(), wdUserId, null);
                        }
                    });
                    ll_ct.addView(inflate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新界面
    private void updateUI(LouDongDetailBean louDongDetailBeanR) {
        // Stored first because setSelectItem, reached through updateData, reads this field.
        louDongDetailBean = louDongDetailBeanR;
        imv.setImage(louDongDetailBean.getImgUrl());
        // Scales the image height to the current measured width of imv; the multiplication by 1.0
        // makes the division floating point. Example: a 1000 × 600 image in a 1080 px view gives
        // 648 px.
        double data = louDongDetailBean.getImgHeight() / (louDongDetailBean.getImgWidth() * 1.0) * imv.getWidth();
        int imheigh = (int) (data);
        // The container is 90dp taller than the image.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imheigh + DensityUtil.dip2px(90));
        rl_cont.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParamsHouse = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imheigh);
        imv.setLayoutParams(layoutParamsHouse);
        // getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager drop
        // every page and ask again. Together with the generation-based ids, this makes the rebuilt
        // fragments appear.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                return (fragmentGeneration << 32) + position;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        mPager.setAdapter(pagerAdapter);
        // The shared iconBeanList is read when the callback fires, so it sees whatever updateData
        // has put there by then.
        imv.setOnLayoutReadyListener(new ImageWithMarkerView.OnLayoutReadyListener() {
            @Override
            public void onLayoutReady() {
                imv.addIcons(iconBeanList);
            }
        });
        // The icon's tag holds its IconBean, whose index is a pager page. Changing the page then
        // reaches setSelectItem through onPageSelected.
        imv.setOnIconClickListener(new ImageWithMarkerView.OnIconClickListener() {
            @Override
            public void onIconClick(View iconView) {
                Object tag = iconView.getTag();
                ImageWithMarkerView.IconBean dd = (ImageWithMarkerView.IconBean) tag;
                mPager.setCurrentItem(dd.index);
            }
        });
        updateData();
        LogUtils.d(TAG, "selectImageTag:" + selectImageTag.size());
    }

    /**
     * 添加数据
     */
    private void updateData() {
        // Rebuilds the filtered list in the bean's tag order. A tag is added when its status (在售,
        // 待售 or 售罄) matches a flag that is switched on; each status check compares against one
        // fixed string.
        selectImageTag.clear();
        if (louDongDetailBean != null) {
            for (int i = 0; i < louDongDetailBean.getImgTags().size(); i++) {
                if (imv.isFlagselling() && louDongDetailBean.getImgTags().get(i).getStatus().equals("在售")) {
                    selectImageTag.add(louDongDetailBean.getImgTags().get(i));
                }
                if (imv.isFlagwaiting() && louDongDetailBean.getImgTags().get(i).getStatus().equals("待售")) {
                    selectImageTag.add(louDongDetailBean.getImgTags().get(i));
                }
                if (imv.isFlagnon() && louDongDetailBean.getImgTags().get(i).getStatus().equals("售罄")) {
                    selectImageTag.add(louDongDetailBean.getImgTags().get(i));
                }
            }
        }
        // Non-empty result: show the data views and rebuild the fragments and markers from the
        // same list, so their indexes line up.
        if (selectImageTag.size() > 0) {
            ll_with_data.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            mPager.setVisibility(View.VISIBLE);
            LogUtils.d(TAG, "selectImageTag:" + selectImageTag.size());
            fragments.clear();
            // Must change before notifyDataSetChanged so the adapter reports new item ids for the
            // new fragments.
            fragmentGeneration++;
            for (int i = 0; i < selectImageTag.size(); i++) {
                LouDongInfoFragment louDongInfoFragment = LouDongInfoFragment.newInstance(selectImageTag.get(i));
                fragments.add(louDongInfoFragment);
            }
            LogUtils.d(TAG, "fragments:" + fragments.size());
            iconBeanList.clear();
            // Locale.ROOT keeps '.' as the decimal separator, so Float.valueOf can parse the
            // formatted text. Example: left 333 / width 1000 formats to ".333" and parses to
            // 0.333.
            DecimalFormat df = new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.ROOT));
            for (int i = 0; i < selectImageTag.size(); i++) {
                LouDongDetailBean.ImgTagsBean imgTagsBean = selectImageTag.get(i);
                // left and top arrive as strings in the same units as imgWidth and imgHeight. They
                // become fractions of the image size, so marker placement does not depend on the
                // view size.
                float left = Float.parseFloat(imgTagsBean.getLeft());
                float top = Float.parseFloat(imgTagsBean.getTop());
                float percentWidth = Float.valueOf(df.format(left / louDongDetailBean.getImgWidth()));
                float percentHeight = Float.valueOf(df.format(top / louDongDetailBean.getImgHeight()));
                ImageWithMarkerView.IconBean iconBean = new ImageWithMarkerView.IconBean(i, imgTagsBean.getId(), percentWidth, percentHeight, null, imgTagsBean.getTagName(), imgTagsBean.getStatus());
                iconBeanList.add(iconBean);
            }
            // The adapter is refreshed before page 0 is selected so that the selection refers to
            // the new pages.
            pagerAdapter.notifyDataSetChanged();
            setSelectItem(0);
        } else {
            ll_with_data.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.INVISIBLE);
            iconBeanList.clear();
            ll_ct.removeAllViews();
            tv_dong.setText("");
        }
    }

    /**
     * Each filter toggle flips its flag on imv and swaps its check icon (icon_hook when on,
     * icon_hook01 when off). It then refilters and redraws the markers. The flag must change
     * before updateData, which reads it.
     */
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.title_bar_leftback_black})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.ll_1:
                if (imv.isFlagselling()) {
                    imv.setFlagselling(false);
                    iv_selling.setImageResource(R.drawable.icon_hook01);
                } else {
                    iv_selling.setImageResource(R.drawable.icon_hook);
                    imv.setFlagselling(true);
                }

                updateData();
                imv.resetIcons(iconBeanList);
                break;
            case R.id.ll_2:
                if (imv.isFlagwaiting()) {
                    imv.setFlagwaiting(false);
                    iv_wait_for_sell.setImageResource(R.drawable.icon_hook01);
                } else {
                    imv.setFlagwaiting(true);
                    iv_wait_for_sell.setImageResource(R.drawable.icon_hook);

                }

                updateData();
                imv.resetIcons(iconBeanList);
                break;
            case R.id.ll_3:

                if (imv.isFlagnon()) {
                    imv.setFlagnon(false);
                    iv_none.setImageResource(R.drawable.icon_hook01);
                } else {
                    imv.setFlagnon(true);
                    iv_none.setImageResource(R.drawable.icon_hook);
                }
                updateData();
                imv.resetIcons(iconBeanList);
                break;
        }
    }
}
