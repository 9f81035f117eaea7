/*
 * An owner-services screen that, on every resume, fetches one combined payload from the server and
 * fills three areas with it: a property card carousel, an owner Q&A entry and up to four tool
 * shortcuts. The view fields are bound by xUtils injection in initData, and onResume rebuilds the
 * ApiService and reissues the request after disposing any earlier one. The property list from the
 * response is kept in personalBeans, where the valuation click handler reads it together with the
 * carousel's current page. Each tool shortcut's target URL is stored as its container's view tag
 * and read back on click to open a web view.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AddPropertyActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.SaleActivity;
import com.brarinor.znzf.activity.SaleRecordActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.OwnerServiceBean;
import com.brarinor.znzf.bean.PersonalBean;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.widget.cardview.housecard.CardHousePropertyLayout;
import com.brarinor.znzf.mvvm.viewmodel.OwnerServiceViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ExpandableTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.RxUtils;

public class OwnerServiceActivity extends BaseActivity<OwnerServiceViewModel> {

    private static final String TAG = "OwnerServiceActivity";

    /**
     * 返回
     */
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    /**
     * 添加房源
     */
    @ViewInject(R.id.tv_add_property)
    TextView tv_add_property;
    /**
     * 房产估值
     */
    @ViewInject(R.id.ll_value_house)
    LinearLayout ll_value_house;
    /**
     * 我的委托
     */
    @ViewInject(R.id.ll_weituo)
    LinearLayout ll_weituo;
    /**
     * 房源卡包：轮播卡片
     */
    @ViewInject(R.id.house_cardview)
    CardHousePropertyLayout house_cardview;
    /**
     * 业主服务：价格方盘
     */
    @ViewInject(R.id.bt_fangpan)
    Button bt_fangpan;
    /**
     * 业主QA问答
     */
    @ViewInject(R.id.ll_answer_content)
    LinearLayout ll_answer_content;
    /**
     * 业主QA问答：问题
     */
    @ViewInject(R.id.tv_qa_title)
    TextView tv_qa_title;
    /**
     * 业主QA问答：回答
     */
    @ViewInject(R.id.tv_text)
    ExpandableTextView tv_text;
    /**
     * 出租房源
     */
    @ViewInject(R.id.ll_render)
    LinearLayout ll_render;
    /**
     * 出售房源
     */
    @ViewInject(R.id.ll_sell_house)
    LinearLayout ll_sell_house;
    /**
     * 业主工具
     */
    @ViewInject(R.id.ll_yezhu_tools)
    LinearLayout ll_yezhu_tools;
    /**
     * Four fixed tool slots, each made of a container, an icon and a label. requestData stores the
     * slot's full target URL in the container's tag.
     */
    @ViewInject(R.id.ll_func1)
    LinearLayout ll_func1;
    @ViewInject(R.id.iv_func_1)
    ImageView iv_func_1;
    @ViewInject(R.id.tv_func_1)
    TextView tv_func1;
    @ViewInject(R.id.ll_func2)
    LinearLayout ll_func2;
    @ViewInject(R.id.iv_func_2)
    ImageView iv_func_2;
    @ViewInject(R.id.tv_func_2)
    TextView tv_func2;
    @ViewInject(R.id.ll_func3)
    LinearLayout ll_func3;
    @ViewInject(R.id.iv_func_3)
    ImageView iv_func_3;
    @ViewInject(R.id.tv_func_3)
    TextView tv_func3;
    @ViewInject(R.id.ll_func4)
    LinearLayout ll_func4;
    @ViewInject(R.id.iv_func_4)
    ImageView iv_func_4;
    @ViewInject(R.id.tv_func_4)
    TextView tv_func4;

    /**
     * Property list from the latest successful response, held as the same reference given to the
     * carousel. It stays null until the first response arrives, and while it is null the valuation
     * click opens AddPropertyActivity.
     */
    private List<PersonalBean> personalBeans;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_owner_service;
    }

    @Override
    public void initData() {
        super.initData();
        // Binds every @ViewInject field and the @OnClick method below. The fields stay null until
        // this runs, so requestData and onclick depend on it having been called first.
        ViewUtils.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service is rebuilt from the client singleton with IP.BASE_URL on each resume, so it
        // is always assigned before requestData uses it.
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
        // Reloading on every resume means the carousel, Q&A and tools show fresh data when the
        // user returns from screens such as add-property.
        requestData();
        KeyBoardUtils.hintKeyBoard(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the in-flight request so its callback no longer delivers results into this
        // activity's views after destruction.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * BaseActivity:注入ViewModel
     */
    @Override
    public OwnerServiceViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(OwnerServiceViewModel.class);
    }

    /**
     * Assigned in onResume; requestData requires it to be non-null.
     */
    ApiService apiService;

    /**
     * Handle of the latest request, captured in doOnSubscribe. It is disposed both before a new
     * request and in onDestroy.
     */
    private Disposable requestDisposable;

    private void requestData() {

        // Without this, a quick pause and resume would leave two requests competing to fill the
        // same views.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        // The loading dialog opened here is closed in both onResponse and onErr.
        AppUtils.loadingDialog_shows(this, "加载中…");
        // The endpoint is called with an empty parameter map.
        Map<String, String> params = new HashMap<>();
        apiService.secondClientServices(params)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())//网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The Disposable is captured at subscription time, so it can be cancelled
                        // even before any result arrives.
                        requestDisposable = disposable;
                    }
                })
                .subscribe(new HttpResultCallBack<OwnerServiceBean>() {
                    @Override
                    public void onResponse(OwnerServiceBean response, int id) {
                        AppUtils.close_dialog(OwnerServiceActivity.this);
                        // The carousel and personalBeans share one list, so the page index read in
                        // onclick maps onto the same items the carousel shows.
                        house_cardview.setListBean(response.getPropertyList());

                        personalBeans = response.getPropertyList();

                        // The Q&A block is shown only when ownerInfo is present. setMaxLine(2,
                        // ...) gives the answer text to the expandable view with a two-line limit.
                        if (response.getOwnerInfo() != null) {
                            ll_answer_content.setVisibility(View.VISIBLE);
                            tv_qa_title.setText(response.getOwnerInfo().getProblem());
                            tv_text.setMaxLine(2, response.getOwnerInfo().getAnswer());
                        } else {
                            ll_answer_content.setVisibility(View.GONE);
                        }

                        if (response.getIconList() != null) {
                            ll_yezhu_tools.setVisibility(View.VISIBLE);

                            //Activity已销毁
                            if (isDestroyed()) return;

                            // All four slots are hidden first, so a response with fewer icons than
                            // the previous one leaves no stale slot showing. For example, if the
                            // last load had 4 icons and this one has 2, slots 3 and 4 stay hidden.
                            ll_func1.setVisibility(View.GONE);
                            ll_func2.setVisibility(View.GONE);
                            ll_func3.setVisibility(View.GONE);
                            ll_func4.setVisibility(View.GONE);
                            // The list index picks the slot. Index 4 and beyond fall into default
                            // and are ignored, so a list of 6 icons shows only the first 4.
                            for (int i1 = 0; i1 < response.getIconList().size(); i1++) {
                                OwnerServiceBean.IconListBean iconListBean = response.getIconList().get(i1);
                                // Icon and link paths arrive relative and are prefixed with
                                // BASE_URL plus "/ihkapp_web". For example, an iconUrl of "/a.png"
                                // becomes BASE_URL + "/ihkapp_web/a.png".
                                String imgUrl = IP.BASE_URL + "/ihkapp_web" + iconListBean.getIconUrl();
                                String url = IP.BASE_URL + "/ihkapp_web" + iconListBean.getUrl();
                                LogUtils.i(TAG, imgUrl);
                                LogUtils.i(TAG, url);
                                switch (i1) {
                                    case 0:
                                        ll_func1.setVisibility(View.VISIBLE);
                                        tv_func1.setText(iconListBean.getDes());
                                        Glide.with(OwnerServiceActivity.this).load(imgUrl).asBitmap().fitCenter().placeholder(R.drawable.defalut_pic).into(iv_func_1);
                                        // The tag holds the full link that onclick passes to
                                        // WebViewActivity.
                                        ll_func1.setTag(url);
                                        break;
                                    case 1:
                                        ll_func2.setVisibility(View.VISIBLE);
                                        tv_func2.setText(iconListBean.getDes());
                                        Glide.with(OwnerServiceActivity.this).load(imgUrl).asBitmap().fitCenter().placeholder(R.drawable.defalut_pic).into(iv_func_2);
                                        ll_func2.setTag(url);
                                        break;
                                    case 2:
                                        ll_func3.setVisibility(View.VISIBLE);
                                        tv_func3.setText(iconListBean.getDes());
                                        Glide.with(OwnerServiceActivity.this).load(imgUrl).asBitmap().fitCenter().placeholder(R.drawable.defalut_pic).into(iv_func_3);
                                        ll_func3.setTag(url);
                                        break;
                                    case 3:
                                        ll_func4.setVisibility(View.VISIBLE);
                                        tv_func4.setText(iconListBean.getDes());
                                        Glide.with(OwnerServiceActivity.this).load(imgUrl).asBitmap().fitCenter().placeholder(R.drawable.defalut_pic).into(iv_func_4);
                                        ll_func4.setTag(url);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            // A null icon list hides the whole tool section. An empty list instead
                            // shows the section with all four slots hidden.
                            ll_yezhu_tools.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onErr(String msg, int id) {
                        // On failure only a toast is shown. The views keep whatever the previous
                        // successful load put there.
                        ToastUtils.showShort("请求异常：" + msg);
                        AppUtils.close_dialog(OwnerServiceActivity.this);
                    }
                });

    }

    /**
     * xUtils routes clicks for every listed id here. tv_zixun is bound by its id only and has no
     * field in this class.
     */
    @OnClick({R.id.iv_back, R.id.ll_value_house,R.id.ll_weituo, R.id.tv_add_property, R.id.bt_fangpan, R.id.tv_zixun, R.id.ll_render, R.id.ll_sell_house,
            R.id.ll_func1, R.id.ll_func2, R.id.ll_func3, R.id.ll_func4})
    public void onclick(View view) {
        // A single Intent variable is shared across the branches. Each branch that uses it creates
        // its own instance.
        Intent i = null;
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_add_property://添加房源
                i = new Intent(this, AddPropertyActivity.class);
                startActivity(i);
                break;
            case R.id.ll_weituo://我的委托
                //判断当前用户是否登录
                if (!SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
                    //已登录：跳转至我的委托
                    i = new Intent(this, SaleRecordActivity.class);
                    startActivity(i);
                } else {
                    //未登录：跳转至登录界面
                    i = new Intent();
                    i.setClass(this, LoginActivity_third.class);
                    startActivity(i);
                }
                break;
            case R.id.ll_value_house://房源估价
                // AddPropertyActivity opens when no list has loaded yet or the carousel is on page
                // 0. Any other page goes to the detail of the property that page represents.
                if (personalBeans == null || house_cardview.getVpMyhouse().getCurrentItem() == 0) {
                    Intent i1 = new Intent(this, AddPropertyActivity.class);
                    startActivity(i1);
                } else {
                    //跳转到我的房源页面
                    int i1 = house_cardview.getVpMyhouse().getCurrentItem() % personalBeans.size();
                    // The selected property's fields are copied one by one into a PropertyTabBean,
                    // which is passed to the for-result detail jump with an empty string as its
                    // second argument.
                    PropertyTabBean oldEstateBean = new PropertyTabBean();
                    oldEstateBean.setCommunityName(personalBeans.get(i1).getCommunityName());
                    oldEstateBean.setCommunityAddr(personalBeans.get(i1).getCommunityAddr());
                    oldEstateBean.setId(personalBeans.get(i1).getId());
                    oldEstateBean.setCommunityId(personalBeans.get(i1).getCommunityId());
                    oldEstateBean.setSquare(personalBeans.get(i1).getSquare());
                    oldEstateBean.setCountF(personalBeans.get(i1).getCountF());
                    oldEstateBean.setCountT(personalBeans.get(i1).getCountT());
                    oldEstateBean.setCountW(personalBeans.get(i1).getCountW());
                    oldEstateBean.setFtwSt(personalBeans.get(i1).getFtwSt());
                    oldEstateBean.setFloor(personalBeans.get(i1).getFloor());
                    oldEstateBean.setEvaluateStr(personalBeans.get(i1).getEvaluateStr());
                    oldEstateBean.setCommunityPicUrl(personalBeans.get(i1).getCommunityPicUrl());
                    oldEstateBean.setFloorCount(personalBeans.get(i1).getFloorCount());
                    oldEstateBean.setIsOldEstate(personalBeans.get(i1).getIsOldEstate());
                    JumpUtils.jumpToMyHousingPropertyDetailForResult(this, "", oldEstateBean);
                }
                break;
            case R.id.bt_fangpan://方盘
                i = new Intent(this, SaleActivity.class);
                // The "where" extra tells SaleActivity which screen launched it. The rent and sale
                // entries also add a "type" of RENT or SALE.
                i.putExtra("where", "OwnerServiceActivity");
                startActivity(i);
                break;
            case R.id.tv_zixun://业主QA 提问
                // Opens the news channel Q&A screen with the fixed argument 4.
                JumpUtils.jumpToNewsChannelQA(this, 4);
                break;
            case R.id.ll_render://出租
                i = new Intent(this, SaleActivity.class);
                i.putExtra("where", "OwnerServiceActivity");
                i.putExtra("type", "RENT");
                startActivity(i);
                break;
            case R.id.ll_sell_house://出售
                i = new Intent(this, SaleActivity.class);
                i.putExtra("where", "OwnerServiceActivity");
                i.putExtra("type", "SALE");
                startActivity(i);
                break;
            //业主工具
            case R.id.ll_func1:
                i = new Intent(OwnerServiceActivity.this, WebViewActivity.class);
                // Appending "" turns the tag into a String. A slot is clickable only once it is
                // visible, and it becomes visible in the same step that sets the tag; an unset tag
                // would become the text "null".
                i.putExtra("url", ll_func1.getTag() + "");
                startActivity(i);
                break;
            case R.id.ll_func2:
                i = new Intent(OwnerServiceActivity.this, WebViewActivity.class);
                i.putExtra("url", ll_func2.getTag() + "");
                startActivity(i);
                break;
            case R.id.ll_func3:
                i = new Intent(OwnerServiceActivity.this, WebViewActivity.class);
                i.putExtra("url", ll_func3.getTag() + "");
                startActivity(i);
                break;
            case R.id.ll_func4:
                i = new Intent(OwnerServiceActivity.this, WebViewActivity.class);
                i.putExtra("url", ll_func4.getTag() + "");
                startActivity(i);
                break;
        }
    }
}
