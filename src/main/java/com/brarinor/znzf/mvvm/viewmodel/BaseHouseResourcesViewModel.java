/*
 * Sends each housing query (new, second-hand and rental homes, shops, offices, tags, cards,
 * recommendations, commute search, comparison saving, company info and business counts) to the
 * model as an RxJava request and publishes the outcome on a MutableLiveData that views observe.
 * Every request method follows one pipeline: the model returns an observable, two RxUtils
 * transformers are applied, the subscription's Disposable is handed to the ViewModel itself, and
 * an HttpResultCallBack posts the response on success or null on error (false when saving a
 * comparison). Some requests also show a loading indicator on subscription and dismiss it in both
 * callbacks. Apart from the model, the only shared state is one LiveData that the shop, office,
 * professional and hot-office lists all write to. Because LiveData keeps its latest value, an
 * observer added after a request finishes still receives that result.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.BaseHouseResourcesModel;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseHotOfficePara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseOfficeListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseProfessionalListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseShopsListPara;
import com.brarinor.znzf.mvvm.model.bean.para.CommutingToFindHousePara;
import com.brarinor.znzf.mvvm.model.bean.para.HouseCardPara;
import com.brarinor.znzf.mvvm.model.bean.para.LuxuryHouseTagListPara;
import com.brarinor.znzf.mvvm.model.bean.para.MainThrustPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RecommendPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessTypeNumResult;
import com.brarinor.znzf.mvvm.model.bean.result.CommutingToFindHouseResult;
import com.brarinor.znzf.mvvm.model.bean.result.CompanyInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.HotTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.HouseCardResult;
import com.brarinor.znzf.mvvm.model.bean.result.KeywordOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.result.LuxuryTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.RecommendResult;
import com.brarinor.znzf.mvvm.model.bean.result.RentHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.SaveInventoryContrastResult;
import com.brarinor.znzf.mvvm.model.bean.result.SecondHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.WeekMainThrustResult;
import com.brarinor.znzf.utils.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * The type argument makes the inherited model field a BaseHouseResourcesModel, and every request
 * method below calls it. The base class must supply showCustomLoading and dismissCustomLoading,
 * which are not declared here. It also serves as the Consumer<Disposable> given to
 * doOnSubscribe(this).
 */
public class BaseHouseResourcesViewModel extends BaseViewModel<BaseHouseResourcesModel> {
    /**
     * Both arguments go straight to the base class. No request starts here, so every LiveData
     * stays empty until its request method is called.
     */
    public BaseHouseResourcesViewModel(Application application, BaseHouseResourcesModel model) {
        super(application, model);
    }

    /**
     * Each field holds only the latest outcome of its request: a result object after success, or
     * null after an error. Observers must therefore treat null as a failed load, not as an empty
     * list.
     */
    private MutableLiveData<NewHouseListResult> newHouseMutableLiveData = new MutableLiveData<>();//楼盘--新房
    private MutableLiveData<WeekMainThrustResult> weekMainThrustMutableLiveData = new MutableLiveData<>();//楼盘--本周主推
    private MutableLiveData<SecondHouseListResult> secondHouseMutableLiveData = new MutableLiveData<>();//楼盘--二手房
    private MutableLiveData<RentHouseListResult> rentHouseMutableLiveData = new MutableLiveData<>();//楼盘--租房
    /**
     * Shared by getShopList, getOfficeList, getProfessionalList and getHotOffice. Whichever of
     * these finishes last sets the value, and a null from one failed query replaces a result
     * delivered by another.
     */
    private MutableLiveData<BusinessHouseListResult> businessHouseListResultMutableLiveData = new MutableLiveData<>();//楼盘--商业
    private MutableLiveData<LuxuryTagListResult> luxuryTagListResultMutableLiveData = new MutableLiveData<>();//楼盘--商业  --高端楼盘-标签
    private MutableLiveData<HotTagListResult> hotTagListResultMutableLiveData = new MutableLiveData<>();//楼盘--商业  --热门标签
    private MutableLiveData<HouseCardResult> houseCardResultMutableLiveData = new MutableLiveData<>();//楼盘--商业  --商业卡片
    private MutableLiveData<RecommendResult> recommendResultMutableLiveData = new MutableLiveData<>();//楼盘--商业  --为您推荐
    private MutableLiveData<CompanyInfoResult> companyInfoResultMutableLiveData = new MutableLiveData<>();//公司信息
    private MutableLiveData<CommutingToFindHouseResult> commutingToFindHouseResultMutableLiveData = new MutableLiveData<>();//楼盘--新房  --通勤找盘
    /**
     * Holds a Boolean rather than the response object. saveInventoryContrast posts true on success
     * and false on error, and the SaveInventoryContrastResult body is not kept.
     */
    private MutableLiveData<Boolean> saveInventoryContrastResultMutableLiveData = new MutableLiveData<>();//楼盘--新房--添加房源对比
    //业务类型数量
    private MutableLiveData<BusinessTypeNumResult> businessTypeNumResultMutableLiveData = new MutableLiveData<>();
    /**
     * Unlike the other fields, this one has no LiveData suffix. Its getter is
     * getKeywordOrBrokerBean, while getKeywordOrBrokerBeans (plural) starts the request that fills
     * it.
     */
    private MutableLiveData<KeywordOrBrokerBean> keywordOrBrokerBean = new MutableLiveData<>();//楼盘--相似楼盘列表 推荐经纪人和关键字标签
    /**
     * Like every getter below, this returns the same instance on each call. An observer attached
     * once therefore keeps receiving every later post from the matching request method.
     */
    public MutableLiveData<Boolean> getSaveInventoryContrastResultMutableLiveData() {
        return saveInventoryContrastResultMutableLiveData;
    }
    public MutableLiveData<NewHouseListResult> getNewHouseMutableLiveData() {
        return newHouseMutableLiveData;
    }

    public MutableLiveData<WeekMainThrustResult> getWeekMainThrustMutableLiveData() {
        return weekMainThrustMutableLiveData;
    }

    public MutableLiveData<SecondHouseListResult> getSecondHouseMutableLiveData() {
        return secondHouseMutableLiveData;
    }

    public MutableLiveData<RentHouseListResult> getRentHouseMutableLiveData() {
        return rentHouseMutableLiveData;
    }

    public MutableLiveData<BusinessHouseListResult> getBusinessHouseListResultMutableLiveData() {
        return businessHouseListResultMutableLiveData;
    }

    public MutableLiveData<LuxuryTagListResult> getLuxuryTagListResultMutableLiveData() {
        return luxuryTagListResultMutableLiveData;
    }

    public MutableLiveData<HotTagListResult> getHotTagListResultMutableLiveData() {
        return hotTagListResultMutableLiveData;
    }

    public MutableLiveData<HouseCardResult> getHouseCardResultMutableLiveData() {
        return houseCardResultMutableLiveData;
    }

    public MutableLiveData<RecommendResult> getRecommendResultMutableLiveData() {
        return recommendResultMutableLiveData;
    }

    public MutableLiveData<CompanyInfoResult> getCompanyInfoResultMutableLiveData() {
        return companyInfoResultMutableLiveData;
    }

    public MutableLiveData<CommutingToFindHouseResult> getCommutingToFindHouseResultMutableLiveData() {
        return commutingToFindHouseResultMutableLiveData;
    }

    public MutableLiveData<BusinessTypeNumResult> getBusinessTypeNumResultMutableLiveData() {
        return businessTypeNumResultMutableLiveData;
    }

    public MutableLiveData<KeywordOrBrokerBean> getKeywordOrBrokerBean() {
        return keywordOrBrokerBean;
    }

    /**
     * Subscribes at once, so each call starts a new request. Overlapping calls each post their own
     * outcome, and the one that finishes last decides what observers see. The para object reaches
     * the model exactly as given.
     */
    public void getNewHouseLists(NewHouseListPara para) {
        model.getNewHouseLists(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs at subscription, after the earlier doOnSubscribe has handed the
                        // Disposable to the ViewModel. Both callbacks below dismiss the indicator,
                        // so it is closed after either success or error.
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<NewHouseListResult>() {
                    @Override
                    public void onResponse(NewHouseListResult response, int tag) {
                        dismissCustomLoading();
                        // postValue can be called from any thread and hands the value to the main
                        // thread. If several posts arrive before the main thread runs, observers
                        // get only the latest one.
                        newHouseMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        // Null marks the failure for observers. The message and code from onErr
                        // are not passed on.
                        newHouseMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Same pipeline as getNewHouseLists, but it shows no loading indicator and its callbacks make
     * no dismiss call. The result, or null on error, goes to the weekly featured LiveData.
     */
    public void getWeekMainThrust(MainThrustPara para) {
        model.getWeekMainThrust(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    // This consumer has an empty body, so subscribing has no side effect beyond
                    // registering the Disposable in the previous step.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<WeekMainThrustResult>() {
                    @Override
                    public void onResponse(WeekMainThrustResult response, int tag) {
                        weekMainThrustMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        weekMainThrustMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Same flow as getNewHouseLists, including the loading indicator. It writes to its own
     * LiveData, so second-hand results never overwrite new-home results.
     */
    public void getSecondHouseLists(SecondHouseListPara para) {
        model.getSecondHouseLists(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<SecondHouseListResult>() {
                    @Override
                    public void onResponse(SecondHouseListResult response, int tag) {
                        dismissCustomLoading();
                        secondHouseMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        // As with the other list requests, the indicator is dismissed before null
                        // is posted. A failure therefore never leaves the indicator showing.
                        secondHouseMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Same flow as getSecondHouseLists, with rental parameters and the rental LiveData as the
     * target.
     */
    public void getRentHouseLists(RentHouseListPara para) {
        model.getRentHouseLists(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<RentHouseListResult>() {
                    @Override
                    public void onResponse(RentHouseListResult response, int tag) {
                        dismissCustomLoading();
                        rentHouseMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        rentHouseMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * The final modifier on para changes nothing at runtime. para is only passed to the model and
     * is not captured by the anonymous callbacks.
     */
    public void getShopList(final BusinessHouseShopsListPara para) {
        model.getShopList(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<BusinessHouseListResult>() {
                    @Override
                    public void onResponse(BusinessHouseListResult response, int tag) {
                        dismissCustomLoading();
                        // Posts into the LiveData shared with the office, professional and
                        // hot-office queries. An observer cannot tell from the value alone which
                        // query produced it.
                        businessHouseListResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        businessHouseListResultMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Same flow and the same target LiveData as getShopList; only the model call and parameter
     * type differ. A shop result that arrives later replaces an office result in observers' view,
     * and the reverse holds too.
     */
    public void getOfficeList(final BusinessHouseOfficeListPara para) {
        model.getOfficeList(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<BusinessHouseListResult>() {
                    @Override
                    public void onResponse(BusinessHouseListResult response, int tag) {
                        dismissCustomLoading();
                        businessHouseListResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        businessHouseListResultMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Third writer to the shared business LiveData. It shows the loading indicator like the shop
     * and office queries.
     */
    public void getProfessionalList(BusinessHouseProfessionalListPara para) {
        model.getProfessionalList(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<BusinessHouseListResult>() {
                    @Override
                    public void onResponse(BusinessHouseListResult response, int tag) {
                        dismissCustomLoading();
                        businessHouseListResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        businessHouseListResultMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Fourth writer to the shared business LiveData. A failure here posts null, which also clears
     * any shop, office or professional result that observers were showing.
     */
    public void getHotOffice(BusinessHouseHotOfficePara para) {
        model.getHotOffice(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<BusinessHouseListResult>() {
                    @Override
                    public void onResponse(BusinessHouseListResult response, int tag) {
                        dismissCustomLoading();
                        businessHouseListResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        businessHouseListResultMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Shows the loading indicator and posts the luxury tag result, or null on error, to its own
     * LiveData.
     */
    public void getLuxuryTagList(LuxuryHouseTagListPara para) {
        model.getLuxuryTagList(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<LuxuryTagListResult>() {
                    @Override
                    public void onResponse(LuxuryTagListResult response, int tag) {
                        dismissCustomLoading();
                        luxuryTagListResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        luxuryTagListResultMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Takes no parameters and shows no loading indicator. The model call alone decides what is
     * fetched, and the result or null goes to the hot-tag LiveData.
     */
    public void getHotTagList() {
        model.getHotTagList()

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<HotTagListResult>() {
                    @Override
                    public void onResponse(HotTagListResult response, int tag) {

                        hotTagListResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {

                        hotTagListResultMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * No loading indicator; only the house-card LiveData changes. A failed call posts null, which
     * replaces any card shown earlier.
     */
    public void getHouseCard(HouseCardPara para) {
        model.getHouseCard(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<HouseCardResult>() {
                    @Override
                    public void onResponse(HouseCardResult response, int tag) {

                        houseCardResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {

                        houseCardResultMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * No loading indicator. Each call replaces the previous recommendation result, or posts null
     * on error.
     */
    public void getRecommendList(RecommendPara para) {
        model.getRecommendList(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<RecommendResult>() {
                    @Override
                    public void onResponse(RecommendResult response, int tag) {

                        recommendResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {

                        recommendResultMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Takes no parameters and shows no indicator. The company info LiveData receives the response
     * or null.
     */
    public void getCompanyInfo() {
        model.getCompanyInfo()

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<CompanyInfoResult>() {
                    @Override
                    public void onResponse(CompanyInfoResult response, int tag) {

                        companyInfoResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {

                        companyInfoResultMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * One of the requests that wraps the call in the loading indicator. The commute search result,
     * or null on error, goes to its own LiveData.
     */
    public void getCommutingToFindHouse(CommutingToFindHousePara para) {
        model.getCommutingToFindHouse(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<CommutingToFindHouseResult>() {
                    @Override
                    public void onResponse(CommutingToFindHouseResult response, int tag) {
                        dismissCustomLoading();
                        commutingToFindHouseResultMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        commutingToFindHouseResultMutableLiveData.postValue(null);
                    }
                });
    }
    //添加房源对比
    public void saveInventoryContrast(SaveInventoryContrastPara para) {
        // Reports only success or failure: the response body is ignored and the Boolean LiveData
        // receives true or false. Because postValue keeps only the last pending value, two saves
        // that complete before the main thread runs produce a single notification.
        model.saveInventoryContrast(para)

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<SaveInventoryContrastResult>() {
                    @Override
                    public void onResponse(SaveInventoryContrastResult response, int tag) {
                        dismissCustomLoading();
                        // True is posted whatever the response contains. Any success or failure
                        // field inside SaveInventoryContrastResult is not read here.
                        saveInventoryContrastResultMutableLiveData.postValue(true);
                    }

                    @Override
                    public void onErr(String Msg, int code) {
                        dismissCustomLoading();
                        saveInventoryContrastResultMutableLiveData.postValue(false);
                    }
                });
    }
    //业务类型数量
    public void getBusinessTypeNum() {
        // Takes no parameters and shows no loading indicator. The business type counts, or null on
        // error, go to their own LiveData.
        model.getBusinessTypeNum()

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<BusinessTypeNumResult>() {
                    @Override
                    public void onResponse(BusinessTypeNumResult response, int tag) {

                        businessTypeNumResultMutableLiveData.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {

                        businessTypeNumResultMutableLiveData.postValue(null);
                    }
                });
    }
    /**
     * 新房---同周边楼盘推荐的关键字标签和经纪人
     */
    public void getKeywordOrBrokerBeans() {
        // Same silent pipeline as the other parameterless requests. On error it also writes the
        // message to the info log through LogUtils after posting null.
        model.getKeywordOrBrokerBean()

                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<KeywordOrBrokerBean>() {
                    @Override
                    public void onResponse(KeywordOrBrokerBean response, int tag) {

                        keywordOrBrokerBean.postValue(response);

                    }

                    @Override
                    public void onErr(String Msg, int code) {

                        // Null is posted before logging, so observers learn of the failure even if
                        // logging does nothing.
                        keywordOrBrokerBean.postValue(null);
                        LogUtils.i("aaaaa:错误11："+Msg);
                    }
                });
    }
}
