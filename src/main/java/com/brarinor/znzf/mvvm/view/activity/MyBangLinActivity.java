/*
 * Shows the signed-in user's followed consultants in a pull-to-refresh list, with up to three
 * property cards per consultant. initData injects the views, sets the title and calls
 * setBangLinView, which builds the adapter over mList and wires the refresh callback to
 * myBangLinList. myBangLinList posts the stored user id to the service and replaces mList's
 * contents with the response, or shows the empty view on failure. Tapping a property card runs
 * setMandate and then jumpToDetail. These two calls share the mandateBean field, so setMandate has
 * to run first.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.MyBangLinVo;
import com.brarinor.znzf.mvvm.model.bean.SearchAgentBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Uses the plain BaseViewModel: all loading and binding happens in this activity through xUtils
 * view injection and direct Retrofit calls.
 */
public class MyBangLinActivity extends BaseActivity<BaseViewModel> {
    private static final String TAG = "MyBangLinActivity";
    /**
     * Written by setMandate on each card tap and read by jumpToDetail, so it holds the most
     * recently tapped property and is null until the first tap.
     */
    private MandateBean mandateBean;
    @ViewInject(R.id.rl_no_data)
    private RelativeLayout rl_no_data;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;

    private void initTitle() {
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText("我的邦邻");
        title_bar_centre.setTextColor(Color.BLACK);
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before initTitle and setBangLinView, because every @ViewInject field stays null
        // until injection fills it and those methods use them right away.
        ViewUtils.inject(this);
        initTitle();
        setBangLinView();
   }

   public void myBangLinList(){
       BaseZT<MyBangLinVo> baseZT = new BaseZT<>();
       MyBangLinVo vo = new MyBangLinVo();
       // The request carries only the user id read from preferences under the "USERID" key, with
       // no paging fields.
       String userId = SharedPreferencesUtil.getString("USERID");
       vo.setAppUserId(userId);
       baseZT.setReqVO(vo);
       // The loading dialog opens on subscribe. Both onResponse and onErr close it, so every
       // outcome dismisses it.
       RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class)
               .getTenantUserAttentionConsultant(baseZT).compose(RxUtils.schedulersTransformer())
               .compose(RxUtils.exceptionTransformer())
               .doOnSubscribe(disposable -> {
                   AppUtils.loadingDialog_show(MyBangLinActivity.this);
               }).subscribe(new HttpResultCallBack<List<SearchAgentBean.DataBean>>() {
           @Override
           public void onResponse(List<SearchAgentBean.DataBean> data, int code) {
               AppUtils.close_dialog(MyBangLinActivity.this);
               // Only code 10000 is treated as a list result. Any other code shows the empty view
               // and toasts the bare number, for example code 500 shows "500".
               if (code == 10000) {
                   // Clearing first makes a refresh replace the list rather than append to it. An
                   // empty response therefore leaves an empty list with the no-data view shown.
                   mList.clear();
                   if (data.size()>0){
                       mList.addAll(data);
                       // mList is the same instance given to the adapter's constructor, so
                       // changing it in place and notifying is enough to redraw.
                       mAdapter.notifyDataSetChanged();
                       rl_no_data.setVisibility(View.GONE);
                   }else {
                       mAdapter.notifyDataSetChanged();
                       rl_no_data.setVisibility(View.VISIBLE);
                   }

               } else {
                   rl_no_data.setVisibility(View.VISIBLE);
                   ToastUtils.showShort(code + "");
               }

               // The refresh animation is always stopped. A success turns load-more off and an
               // error turns it on, so the footer follows the last outcome.
               refreshLayout.finishRefresh();
               refreshLayout.setEnableLoadMore(false);

           }

           @Override
           public void onErr(String msg, int code) {
               AppUtils.close_dialog(MyBangLinActivity.this);

               refreshLayout.finishRefresh();
               refreshLayout.setEnableLoadMore(true);
               ToastUtils.showShort(msg);
           }
       });
   }
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;
    private BaseQuickAdapter<SearchAgentBean.DataBean, BaseViewHolder> mAdapter;
    /**
     * The adapter holds this exact list, so it must be changed in place and never reassigned.
     */
    private ArrayList<SearchAgentBean.DataBean> mList = new ArrayList<>();
    private void setBangLinView() {
        //下拉刷新
        refreshLayout.autoRefresh();
        refreshLayout.setPrimaryColorsId(R.color.yellow,
                android.R.color.white);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               myBangLinList();
            }
        });
        refreshLayout.setHeaderHeight(60);
        // Each row uses the agent-item layout. convert runs on every bind, so all listeners are
        // set again each time and capture the item currently bound.
        mAdapter = new BaseQuickAdapter<SearchAgentBean.DataBean, BaseViewHolder>(R.layout.fragment_search_agent_item, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final SearchAgentBean.DataBean item) {
                helper.getView(R.id.ll_agent_item).setPadding
                        (0, 15, 0, 15);

                helper.setText(R.id.tv_agent_name, TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName());
                helper.setText(R.id.tv_agent_detail, TextUtils.isEmpty(item.getMaxim()) ? "" : item.getMaxim());
                // BaseViewHolder.setGone(id, true) makes the view VISIBLE and false makes it GONE.
                // A non-empty score is shown with a prefix, for example "4.8" becomes the prefix
                // followed by 4.8.
                if (!item.getScore().isEmpty()) {
                    helper.setGone(R.id.tv_agent_score, true);
                    helper.setText(R.id.tv_agent_score, TextUtils.isEmpty(item.getScore()) ? "" : ("服务评分:" + item.getScore()));
                } else {
                    helper.setGone(R.id.tv_agent_score, false);
                }
                helper.setGone(R.id.dividing_line, false);
                //拨电,聊天
                ImageView iv_msg = helper.getView(R.id.iv_msg);
                ImageView iv_call = helper.getView(R.id.iv_call);
                // Tapping the row body opens WebViewActivity on the consultant's wdUrl, with
                // sourceType "BROKER" and empty type and title extras.
                helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(MyBangLinActivity.this, WebViewActivity.class);
                        intent.putExtra("type", "");
                        intent.putExtra("title", "");
                        intent.putExtra("sourceType", "BROKER");
                        intent.putExtra("url", item.getWdUrl());
                        startActivity(intent);
                    }
                });
                iv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转至聊天页面
                        String userId = SharedPreferencesUtil.getString(MyBangLinActivity.this, "USERID");
                        // The statistics record built here goes to ChatUtils.toChat along with the
                        // consultant's name, photo and user id converted to a string. The
                        // remaining arguments are null.
                        StatisticsPara obj = new StatisticsPara();
                        obj.setClientId(userId);
                        obj.setOperatePage(com.brarinor.znzf.mvvm.constant.Constant.operate_pages[19]);
                        obj.setOperateType(com.brarinor.znzf.mvvm.constant.Constant.operate[1]);
                        ChatUtils.toChat(MyBangLinActivity.this, item.getUserName(), item.getPhoto(),
                                item.getUserId() + "", null, null,
                                null, null, obj);
                    }
                });
                iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calling needs a non-empty phone number; otherwise a toast is shown. The
                        // company type depends on the user type: type_sales gives company_type[1],
                        // type_hh_sales gives company_type[0], and any other type leaves it unset.
                        if (!TextUtils.isEmpty(item.getPhone())) {
                            String userId = SharedPreferencesUtil.getString(MyBangLinActivity.this, "USERID");
                            StatisticsPara obj = new StatisticsPara();
                            obj.setClientId(userId);
                            if (ChatUserType.type_sales.getValue().equals(item.getUserType())) {
                                obj.setCompanyType(com.brarinor.znzf.mvvm.constant.Constant.company_type[1]);
                            } else if (ChatUserType.type_hh_sales.getValue().equals(item.getUserType())) {
                                obj.setCompanyType(com.brarinor.znzf.mvvm.constant.Constant.company_type[0]);
                            }

                            obj.setOperatePage(com.brarinor.znzf.mvvm.constant.Constant.operate_pages[19]);
                            obj.setOperateType(com.brarinor.znzf.mvvm.constant.Constant.operate[0]);
                            // The staff id is the consultant's numeric user id turned into a
                            // string.
                            obj.setStaffId(String.valueOf(item.getUserId()));
                            AppUtils.dialPhone(MyBangLinActivity.this, item.getPhone(), item.getUserName(), obj);
                        } else {
                            ToastUtils.showShort("暂无联系电话！");
                        }

                    }
                });
                ImageView head = (ImageView) helper.getView(R.id.ci_icon);

                // The default avatar appears while the photo loads and also when it fails to load.
                Glide.with(MyBangLinActivity.this).load(item.getPhoto()).asBitmap().error(R.mipmap.default_avatar).placeholder(R.mipmap.default_avatar).into(head);

                //填充房源信息
                if (item.getList()!=null&&item.getList().size()>0){
                    helper.setGone(R.id.ll_house_info,true);
                    LinearLayout[] layouts={
                            helper.getView(R.id.ll_content_1),
                            helper.getView(R.id.ll_content_2), helper.getView(R.id.ll_content_3)
                    };
                    int type[] = new int[]{R.id.tv_pic_detail,R.id.tv_pic_detail_2,R.id.tv_pic_detail_3};
                    int price_right[] = new int[]{R.id.tv_price_right,R.id.tv_price_right_2,R.id.tv_price_right_3};
                    int price_left[] = new int[]{R.id.tv_price_left,R.id.tv_price_left_2,R.id.tv_price_left_3};
                    int image[] = new int[]{R.id.iv_image,R.id.iv_image2,R.id.iv_image3};
                    int vr_icon[] = new int[]{R.id.iv_vr_icon1,R.id.iv_vr_icon2,R.id.iv_vr_icon3};
                    int video_icon[] = new int[]{R.id.iv_video_icon1,R.id.iv_video_icon2,R.id.iv_video_icon3};

                    // Exactly three slots are processed. With a list of 2, slots 0 and 1 are
                    // filled and slot 2 is set INVISIBLE, which keeps its space. Entries after the
                    // third are ignored, and a null entry leaves its slot invisible.
                    for (int i = 0; i <3 ; i++) {
                        if (item.getList()!=null&&item.getList().size()>i&&item.getList().get(i)!=null){
                            SearchAgentBean.DataBean.ListBean listBean = item.getList().get(i);
                            layouts[i].setVisibility(View.VISIBLE);
                            fillData(listBean,layouts[i],helper,type[i],price_right[i],price_left[i],image[i],item.getUserId(),vr_icon[i],video_icon[i]);
                        }else {
                            layouts[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }else {
                    helper.setGone(R.id.ll_house_info,false);

                }
            }
        };

        refreshListView.setAdapter(mAdapter);

    }

    /**
     * Binds one property card into the given slot's view ids. uuid is the consultant's user id and
     * goes into both the mandate and the detail navigation.
     */
    private void fillData(SearchAgentBean.DataBean.ListBean bean, LinearLayout layout, BaseViewHolder helper, int type, int price_right, int price_left, int image, int uuid,int vr_icon,int video_icon) {
        layout.setVisibility(View.VISIBLE);
        // setMandate has to come before jumpToDetail, because the detail jumps pass the
        // mandateBean field it fills.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMandate(bean,uuid);

                jumpToDetail(bean.getObjId(),bean.getPropertyStatus(),bean.getPropertyType(),bean.getPropertyUsage(),uuid,bean.getHouseInfoId(),bean.getType());
            }
        });
        // The card picture is cached on disk, with a default picture shown while it loads and on
        // error.
        Glide.with(this).load(bean.getFocusPicture()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defalut_pic).error(R.drawable.defalut_pic).into((ImageView) helper.getView(image));

        helper.setVisible(vr_icon,bean.isHaveVr());
        helper.setVisible(video_icon,bean.isHaveVideo());
        // Joins houseName and title, with a null or empty part counted as "". For example "Garden"
        // with an empty title gives "Garden".
        String houseName = (TextUtils.isEmpty(bean.getHouseName()) ? "" : bean.getHouseName()) + (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        helper.setText(type, TextUtils
                .isEmpty(houseName) ? ""
                : houseName);

        // propertyType is lowercased before the comparison. For new houses the left text is price
        // plus unit, or "0" when price is empty, and the right text is priceUnit plus unit.
        if (bean.getPropertyType().toLowerCase().equals(com.brarinor.znzf.bean.Constant.types.NEW.getValue())){
            helper.setGone(price_right,true);
            helper.setText(price_left, TextUtils
                    .isEmpty(bean.getPrice()) ? "0"
                    : (bean.getPrice()+bean.getUnit()));
            helper.setText(price_right, TextUtils
                    .isEmpty(bean.getPriceUnit()) ? ""
                    : (bean.getPriceUnit()+bean.getUnit()));
        }else if (bean.getPropertyType().toLowerCase().equals(com.brarinor.znzf.bean.Constant.types.SECOND.getValue())){
            // A second-hand rental shows its rent in the left text with a per-month suffix, so
            // "3000" gets that suffix appended. A rent of "0" shows a fixed text label instead of
            // a number, and the right price view is hidden.
            if (bean.getPropertyStatus().equals("RENT")) {
                helper.setText(price_left, "0".equals(bean.getRentPrice()) ? "面议" : (TextUtils.isEmpty(bean.getRentPrice()) ? "" : (bean
                        .getRentPrice()+"元/月")));
                helper.setGone(price_right,false);

            }else if (bean.getPropertyStatus().equals("SALE")||bean.getPropertyStatus().equals("RENT_AND_SALE")
            ){
                // Sale and rent-and-sale show price plus unit on the left and priceUnit with a
                // per-square-metre suffix on the right. Any other status sets neither price text.
                helper.setGone(price_right,true);
                helper.setText(price_left, TextUtils
                        .isEmpty(bean.getPrice()) ? ""
                        : (bean.getPrice()+bean.getUnit()));
                helper.setText(price_right, TextUtils
                        .isEmpty(bean.getPriceUnit()) ? ""
                        : (bean.getPriceUnit()+"元/m²"));
                helper.setGone(price_right,true);
            }
        }

    }

    /**
     * Builds a fresh MandateBean for the tapped card: source "BROKER", the property id, the
     * uppercased property type, the house info id and the consultant's id as a string.
     */
    public void setMandate(SearchAgentBean.DataBean.ListBean bean, int uuid) {
        mandateBean = new MandateBean();
        mandateBean.setSourceType("BROKER");
        mandateBean.setPropertyId(bean.getObjId());
        mandateBean.setPropertyType(bean.getPropertyType().toUpperCase());
        mandateBean.setHouseInfoId(bean.getHouseInfoId());
        mandateBean.setWdUserId(String.valueOf(uuid));
    }

    /**
     * companyType receives the card's getType() value. "houseInfoDetail" opens the new-house
     * detail by houseInfoId, and any status other than RENT, SALE or RENT_AND_SALE opens the
     * new-house-type detail.
     */
    private void jumpToDetail(String objectId,String propertyStatus,String propertyType,String propertyUsage,int uuid ,String houseInfoId,String companyType){
        if ("houseInfoDetail".equals(companyType)){
            JumpUtils.jumpToNewHouseDetail(this,houseInfoId,uuid + "","",mandateBean,1,"","");
        }else {
            if ( "RENT".equals(propertyStatus) ||"SALE".equals(propertyStatus)||"RENT_AND_SALE".equals(propertyStatus)
            ){
                // Usage is checked before status, so a RENT card with usage "SHOP" opens the shop
                // detail and not the rental detail.
                if (!TextUtils.isEmpty(propertyUsage)&&("SHOP".equals(propertyUsage)||"OFFICE".equals(propertyUsage))){
                    if ("SHOP".equals(propertyUsage)){
                        JumpUtils.jumpToSecondShopHouseDetail(this,objectId,propertyStatus,uuid+"","");
                    }else {
                        JumpUtils.jumpToSecondOfficeHouseDetail(this,objectId,propertyStatus,uuid+"","");
                    }
                }else {
                    if ("RENT".equals(propertyStatus)) {
                        JumpUtils.jumpToSecondRentHouseDetail(this,objectId,"",uuid+"","",mandateBean,1);
                    }else {
                        // A SALE or RENT_AND_SALE card that is not a shop or office opens the
                        // new-house-type detail if its lowercased type matches NEW, and the
                        // second-hand detail otherwise.
                        if(com.brarinor.znzf.bean.Constant.types.NEW.getValue().equals(propertyType.toLowerCase())){
                            JumpUtils.jumpToNewHouseTypeDetail(this,objectId,"",houseInfoId,uuid+"","",mandateBean,1,"");
                        }else {
                            JumpUtils.jumpToSecondHouseDetail(this,objectId,"",uuid+"","",mandateBean,1);
                        }
                    }
                }

            }else {
                JumpUtils.jumpToNewHouseTypeDetail(this,objectId,"",houseInfoId,uuid + "","",mandateBean,1,"");
            }
        }

    }

    /**
     * xUtils connects this method to the back arrow during ViewUtils.inject, so the arrow closes
     * the screen.
     */
    @OnClick(R.id.title_bar_leftback_black)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
        }
    }
@Override
public int initContentView(Bundle savedInstanceState) {
    // The status bar colour is set before the layout id is returned for inflation.
    StatusNavUtils.setStatusBarColor(this,0);
    return R.layout.activity_my_bang_lin;
}
}
