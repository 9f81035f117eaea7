/*
 * Creates or edits one house-search card (a UserSubscribeBean) through a two-page form. initParam
 * builds the bean from intent extras. initData builds the type tags, wires the views and builds
 * both type modules, and the type grid then only switches which module is visible. A module's
 * "next" callback swaps page one for a page-two module built by initPager. Every save path goes
 * through viewModel.saveOrUpdateCard. When the success LiveData reports true, the screen posts a
 * refresh event, finishes and may open the card list. Back handling returns from page two to page
 * one before it leaves the screen.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.adapter.NewPriceAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.event.EventFindCard;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.moduleview.FindHouseOfBusinessModule;
import com.brarinor.znzf.mvvm.moduleview.FindHouseOfHousingModule;
import com.brarinor.znzf.mvvm.moduleview.FindHouseOfHousingNextModule;
import com.brarinor.znzf.mvvm.viewmodel.ProfessionalFindHouseViewModel;
import com.brarinor.znzf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.bus.RxBus;

public class FindHouseActivity extends BaseActivity<ProfessionalFindHouseViewModel> {
    private LinearLayout rlTop;
    private GridView gvType;
    private NestedScrollView nsvFind;
    /**
     * One tag per search type. Each tag's select flag mirrors the bean's current type, and the
     * same list is handed to the grid adapter.
     */
    private List<TagsItem> newPriceList = new ArrayList<>();
    private NewPriceAdapter newPriceAdapter;
    private LinearLayout llMiddleContent;
    /**
     * Decides which module initMiddleContentView shows. It is overwritten with the passed card's
     * type in initParam and with the tapped tag's key in the grid listener.
     */
    private String houseType = "house";
    private FindHouseOfHousingModule findHouseOfHousingModule;
    private FindHouseOfBusinessModule findHouseOfBusinessModule;
    /**
     * The card being edited. A type switch replaces it, so the modules must be given the new
     * reference each time, as the grid listener does.
     */
    private UserSubscribeBean cardInfoBean;
    private View housingModule;
    private View businessModule;
    private View pageSecond;
    private LinearLayout llPageFirst;
    private LinearLayout llpagesecond;
    /**
     * When true, the screen was opened from the list, so a successful save only finishes and does
     * not start a second list screen.
     */
    private boolean fromList = false;
    private String wdUserId;

    @Override
    public ProfessionalFindHouseViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ProfessionalFindHouseViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The event carries an empty message and only tells subscribers to reload their cards. The
        // list is started after finish() only when this screen was not opened from one.
        viewModel.getSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                //录入成功
                if (aBoolean){
                    EventFindCard eventFindCard = new EventFindCard();
                    eventFindCard.setMsg("");
                    RxBus.getDefault().post(eventFindCard);
                    LogUtils.i("rxbus:新增编辑找房卡");
                    FindHouseActivity.this.finish();
                    if(!fromList){
                        Intent intent = new Intent(FindHouseActivity.this, FindHouseListActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // The loan figure comes back from getCalTaxes. It is pushed to both modules because either
        // one can request it, whichever is visible.
        viewModel.getLoans().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String loans) {
                findHouseOfHousingModule.setLoans(loans);
                findHouseOfBusinessModule.setLoans(loans);
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_professional_find_house;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Default for a new card: insert flag and "house" type. It is used as-is when no card is
        // passed in the extras.
        cardInfoBean = new UserSubscribeBean();
        cardInfoBean.setFlag("insert");
        cardInfoBean.setType("house");
        if(getIntent().getExtras() != null){
            fromList = getIntent().getBooleanExtra("fromList",false);
            // A missing wdUserId becomes an empty string rather than null.
            wdUserId = getIntent().hasExtra("wdUserId")?getIntent().getStringExtra("wdUserId"):"";
            cardInfoBean.setWdUserId(wdUserId);
            // A passed card replaces the default bean. It is marked "update" only if it already
            // has an id, and its type drives which module is shown first.
            if(getIntent().getExtras().getSerializable("cardInfoBean") != null){
                cardInfoBean = (UserSubscribeBean) getIntent().getExtras().getSerializable("cardInfoBean");
                if(cardInfoBean.getId() != null){
                    cardInfoBean.setFlag("update");
                }else {
                    cardInfoBean.setFlag("insert");
                }
                houseType = cardInfoBean.getType();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Keys are paired by index with the labels in Constant.findHouseType, so that array must
        // have no more than these two entries. Example: a passed card of type "business" leaves
        // only the second tag selected.
        String[] strings = new String[]{"house","business"};
        for (int i = 0; i < Constant.findHouseType.length; i++) {
            TagsItem tagsItem = new TagsItem();
            tagsItem.setPrice(Constant.findHouseType[i]);
            tagsItem.setKey(strings[i]);
            tagsItem.setSelect(strings[i].equals(cardInfoBean.getType()));
            newPriceList.add(tagsItem);
        }
        // initView must run first, because initMiddleContentView adds the modules into
        // llMiddleContent, which initView looks up.
        initView();
        initMiddleContentView(houseType);
    }

    private void initView() {
        rlTop = (LinearLayout) findViewById(R.id.rl_top);
        nsvFind = (NestedScrollView) findViewById(R.id.nsv_find);
        llPageFirst = (LinearLayout) findViewById(R.id.ll_page_first);
        llpagesecond = (LinearLayout) findViewById(R.id.ll_page_second);
        // The form always opens on page one; page two is filled only by initPager.
        llpagesecond.setVisibility(View.GONE);
        llPageFirst.setVisibility(View.VISIBLE);
        gvType = (GridView) findViewById(R.id.gv);
        llMiddleContent = (LinearLayout) findViewById(R.id.ll_middle_content);
        newPriceAdapter = new NewPriceAdapter(this,R.layout.item_new_price,newPriceList);
        gvType.setAdapter(newPriceAdapter);
        // A transparent selector hides the grid's own press highlight, so only the adapter's
        // selected state marks the chosen type.
        gvType.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped tag is marked selected only when the type actually changes; on a
                // re-tap it is already selected. Every other tag is cleared.
                for (int i = 0; i < newPriceList.size(); i++) {
                    if(i==position){
                        // Re-clicking the selected type leaves the bean untouched. Switching type
                        // replaces it with a fresh bean that keeps only id, flag and user id, so
                        // fields entered under the other type are dropped. Both modules are handed
                        // the new bean.
                        if (cardInfoBean.getType()==null||!cardInfoBean.getType().equals(newPriceList.get(i).getKey())){
                            newPriceList.get(i).setSelect(true);
                            String cardInfoBeanFlag = cardInfoBean.getFlag();
                            String cardInfoBeanId = cardInfoBean.getId();
                            String cardInfoBeanWdUserId = cardInfoBean.getWdUserId();
                            cardInfoBean = new UserSubscribeBean();
                            cardInfoBean.setType(newPriceList.get(i).getKey());
                            cardInfoBean.setId(cardInfoBeanId);
                            cardInfoBean.setFlag(cardInfoBeanFlag);
                            cardInfoBean.setWdUserId(cardInfoBeanWdUserId);
                            findHouseOfHousingModule.setCardInfo(cardInfoBean);
                            findHouseOfBusinessModule.setCardInfoBean(cardInfoBean);
                        }
                    }else {
                        newPriceList.get(i).setSelect(false);
                    }
                }
                // The adapter is refreshed and the visible module switched on every tap, even when
                // the type did not change.
                newPriceAdapter.setData(newPriceList);
                houseType = newPriceList.get(position).getKey();
                initMiddleContentView(houseType);
            }
        });
    }

    /**
     * Each module is built once, guarded by its view being null, and both are added to
     * llMiddleContent. Later calls only toggle visibility, so each module keeps its own entered
     * state between type switches.
     */
    private void initMiddleContentView(String houseType) {
        if (housingModule == null) {
            // The housing module gets three callbacks: "next" opens page two, "done" saves the
            // card directly without a second page, and the tax callback asks for a loan figure.
            findHouseOfHousingModule = new FindHouseOfHousingModule(this, cardInfoBean, new FindHouseOfHousingModule.OnNextListener() {
                @Override
                public void onClick(UserSubscribeBean cardInfoBean) {
                    LogUtils.i("","买房点击下一步反馈" + cardInfoBean.toString());
                    initPager(cardInfoBean,true);
                }
                    }, new FindHouseOfHousingModule.OnNextListener() {
                @Override
                public void onClick(UserSubscribeBean cardInfoBean) {
                    //点击租房完成按钮
                    LogUtils.i("", "租房点击完成反馈");
                    viewModel.saveOrUpdateCard(cardInfoBean);
                }
            }, new FindHouseOfHousingModule.CalTaxes() {
                @Override
                public void getCalTaxes(boolean isCalc, String rentMoney) {
                    LogUtils.i("", "计算总价");
                    // The flag is sent to the view model as "1" or "0".
                    viewModel.getCalTaxes(rentMoney,isCalc?"1":"0");
                }
            });
            housingModule = findHouseOfHousingModule.getConvertView();
            llMiddleContent.addView(housingModule);}
        if(businessModule == null){
        // The business module has no direct-save callback; it saves only through page two.
        findHouseOfBusinessModule = new FindHouseOfBusinessModule(this, cardInfoBean,new FindHouseOfBusinessModule.OnNextListener() {
            @Override
            public void onClick(UserSubscribeBean cardInfoBean) {
                LogUtils.i("商业点下一步");
                initPager(cardInfoBean,false);
            }
        }, new FindHouseOfHousingModule.CalTaxes() {
            @Override
            public void getCalTaxes(boolean isCalc, String rentMoney) {
                viewModel.getCalTaxes(rentMoney,isCalc?"1":"0");
            }
        });

        businessModule = findHouseOfBusinessModule.getConvertView();
        llMiddleContent.addView(businessModule);}

        // Any type other than "house", including null, shows the business module.
        if("house".equals(houseType)){
            housingModule.setVisibility(View.VISIBLE);
            businessModule.setVisibility(View.GONE);
        }else {
            housingModule.setVisibility(View.GONE);
            businessModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page two is rebuilt from scratch on every "next", and any earlier page-two view is removed.
     * The scroll position is reset to the top so the new page starts at its top.
     */
    private void initPager(UserSubscribeBean userSubscribeBean,boolean isHouse) {
        nsvFind.scrollTo(0,0);
        llpagesecond.removeAllViews();
        // Saving from page two goes through the same view-model call as the direct save. Its
        // result therefore reaches the same success observer.
        FindHouseOfHousingNextModule findHouseOfHousingNextModule = new FindHouseOfHousingNextModule(this,userSubscribeBean, bean -> {
            viewModel.saveOrUpdateCard(bean);
        });
        pageSecond = findHouseOfHousingNextModule.getConvertView();
        llpagesecond.addView(pageSecond);
        llpagesecond.setVisibility(View.VISIBLE);
        llPageFirst.setVisibility(View.GONE);
    }

    /**
     * The back icon behaves like onBackPressed: it leaves page two first and finishes only from
     * page one.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            if (llpagesecond.getVisibility() == View.VISIBLE) {
                llpagesecond.setVisibility(View.GONE);
                llPageFirst.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Page two is closed without being cleared; initPager removes it on the next "next".
        if (llpagesecond.getVisibility()==View.VISIBLE){
            llpagesecond.setVisibility(View.GONE);
            llPageFirst.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }
}
