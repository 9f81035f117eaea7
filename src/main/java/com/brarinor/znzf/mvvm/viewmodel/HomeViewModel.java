/*
 * Loads the home page and related lists and exposes each result as LiveData for the view. Each
 * request method takes an observable from the model, applies the scheduling and exception
 * transformers, ties the subscription to this ViewModel and subscribes with a callback that posts
 * the payload to its own field. On failure four methods post null so observers can tell failure
 * from data. For code -1, four methods also build an AppErroeInfoBean, save it through AppUtils
 * and post it to the inherited isError for the view to show. Only getNewHouseLists and getCityData
 * show a loading view, dismissing it on both outcomes.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.HomeModel;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.model.bean.ConsultantOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.HomePageClickBean;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.HomePersionalOpResult;
import com.brarinor.znzf.mvvm.model.bean.result.HomeResponse;
import com.brarinor.znzf.mvvm.model.bean.result.HotTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseListResult;
import com.brarinor.znzf.utils.AppUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class HomeViewModel extends BaseViewModel<HomeModel> {
    /**
     * Holds the msg of the last getHomeIndex failure; it is written only there, for every error
     * code.
     */
    private MutableLiveData<String> msgResult = new MutableLiveData<String>();//首页请求的错误信息
    /**
     * Written only on success, so a failure leaves the previous home payload in place.
     */
    private MutableLiveData<HomeResponse> homeResponse = new MutableLiveData<HomeResponse>();
    /**
     * Set to null when getHomeHouseResource fails, so observers must handle null.
     */
    private MutableLiveData<HomePersionalOpResult> houselist = new MutableLiveData<HomePersionalOpResult>();
    /**
     * Written only when consultantOrBroker succeeds; a failure posts nothing here.
     */
    private MutableLiveData<List<ConsultantOrBrokerBean>> consultantOrBrokerBeanList = new MutableLiveData<>();//接口返回的数据集合
    /**
     * Null after a failed getNewHouseLists.
     */
    private MutableLiveData<NewHouseListResult> newHouseMutableLiveData = new MutableLiveData<>();
    /**
     * Null after a failed getHotTagList.
     */
    private MutableLiveData<HotTagListResult> hotTagListResultMutableLiveData = new MutableLiveData<>();
    /**
     * Null after a failed getCityData.
     */
    private MutableLiveData<List<City>> cityListResultMutableLiveData = new MutableLiveData<>();//城市列表

    public HomeViewModel(Application application, HomeModel model) {
        super(application, model);
    }

    /**
     * 首页请求的错误信息
     *
     * @return
     */
    public MutableLiveData<String> getMsg() {
        // Like the other getters, it returns the MutableLiveData itself, so the view can observe
        // it and could also write to it.
        return msgResult;
    }

    /**
     * 首页
     *
     * @return
     */
    public MutableLiveData<HomeResponse> getHomeResponse() {
        return homeResponse;
    }

    /**
     * 房源
     *
     * @return
     */
    public MutableLiveData<HomePersionalOpResult> getHouselist() {
        return houselist;
    }

    /**
     * 新房
     *
     * @return
     */
    public MutableLiveData<NewHouseListResult> getNewHouseMutableLiveData() {
        return newHouseMutableLiveData;
    }

    /**
     * 热门关键字数据
     *
     * @return
     */
    public MutableLiveData<HotTagListResult> getHotTagListResultMutableLiveData() {
        return hotTagListResultMutableLiveData;
    }


    public MutableLiveData<List<ConsultantOrBrokerBean>> getConsultantOrBrokerBeanList() {
        return consultantOrBrokerBeanList;
    }


    public MutableLiveData<List<City>> getCityListResultMutableLiveData() {
        return cityListResultMutableLiveData;
    }

    /**
     * redisd  time_out demo
     */
    public void testRedisTimeOut() {
        // Sends the request and ignores both outcomes; nothing is posted to any LiveData or
        // isError.
        model.testRedisTimeOut().compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    // This extra doOnSubscribe consumer does nothing at subscription;
                    // getNewHouseLists and getCityData use the same hook to show their loading
                    // view.
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onErr(String msg, int code) {
                    }

                    @Override
                    public void onResponse(Object o, int code) {

                    }
                });
    }

    /**
     * 获取顾问或经纪人信息
     */
    public void consultantOrBroker() {
        // Posts the list only on success. Errors are dropped, so the LiveData keeps its last value
        // and the view gets no failure signal.
        model.consultantOrBroker().compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<List<ConsultantOrBrokerBean>>() {
                    @Override
                    public void onErr(String msg, int code) {
                    }

                    @Override
                    public void onResponse(List<ConsultantOrBrokerBean> o, int code) {
                        // postValue hands the value to the main thread; if several posts arrive
                        // before it runs, only the last is delivered.
                        consultantOrBrokerBeanList.postValue(o);
                    }
                });

    }

    /**
     * 获取首页数据
     */
    public void getHomeIndex(String showEntrust) {
        // showEntrust is passed to the model and, on failure, recorded in the error entry as
        // showEntrust=<value>.
        model.getHouseIndex(showEntrust).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<HomeResponse>() {
                    @Override
                    public void onResponse(HomeResponse homeResponse1, int code) {
                        // The parameter is named homeResponse1 so the field homeResponse stays
                        // reachable here.
                        homeResponse.postValue(homeResponse1);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        Log.i("Test", msg);
                        // Posted before the code check, so the view gets the message for every
                        // failure, not only for code -1.
                        msgResult.postValue(msg);
                        if (code == -1) {//保存错误到本地
                            // The entry records the expected payload class, the request parameter,
                            // the message and the method name, so a saved failure can be traced to
                            // this call.
                            AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                            appErroeInfoBean.setFunctionDescribe(HomeResponse.class.getName());//获取的数据
                            appErroeInfoBean.setParameter("showEntrust=" + showEntrust);//请求参数
                            appErroeInfoBean.setErrorMsg(msg);//错误信息
                            appErroeInfoBean.setFunctionName("getHomeIndex");//方法名称
                            AppUtils.saveAppErroeInfo(appErroeInfoBean);
                            //通知view展示错误信息
                            isError.postValue(appErroeInfoBean);
                        }
                    }
                });

    }

    public void getHomeHouseResource(String houseResourceType) {
        // Same flow as getHomeIndex, but a failure posts null to houselist instead of a message,
        // and the parameter is logged as houseResourceType=<value>.
        model.getHomeHouseResource(houseResourceType).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<HomePersionalOpResult>() {
                    @Override
                    public void onResponse(HomePersionalOpResult homePersionalOpResult, int code) {
                        houselist.postValue(homePersionalOpResult);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // Null is posted for every error code, before the -1 branch decides
                        // whether to log.
                        houselist.postValue(null);
                        model.getHomeHouseResource(houseResourceType).toString();
                        if (code == -1) {//保存错误到本地
                            AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                            appErroeInfoBean.setFunctionDescribe(HomePersionalOpResult.class.getName());//获取的数据
                            appErroeInfoBean.setParameter("houseResourceType=" + houseResourceType);//请求参数
                            appErroeInfoBean.setErrorMsg(msg);//错误信息
                            appErroeInfoBean.setFunctionName("getHomeHouseResource");//方法名称
                            AppUtils.saveAppErroeInfo(appErroeInfoBean);
                            //通知view展示错误信息
                            isError.postValue(appErroeInfoBean);
                        }
                    }
                });
    }

    /**
     * 获取新房房源列表
     *
     * @param
     */
    public void getNewHouseLists(NewHouseListPara newHouseListPara) {
        // Shows the loading view when the request is subscribed and dismisses it in both callbacks
        // before posting.
        model.getNewHouseLists(newHouseListPara).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<NewHouseListResult>() {
                    @Override
                    public void onErr(String msg, int code) {
                        dismissCustomLoading();
                        newHouseMutableLiveData.postValue(null);
                        if (code == -1) {//保存错误到本地
                            AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                            appErroeInfoBean.setFunctionDescribe(NewHouseListResult.class.getName());//获取的数据
                            // The whole parameter object is serialised to JSON for the error
                            // entry, so all its fields are kept rather than a single value.
                            Gson gson = new Gson();
                            appErroeInfoBean.setParameter(gson.toJson(newHouseListPara));//请求参数
                            appErroeInfoBean.setErrorMsg(msg);//错误信息
                            appErroeInfoBean.setFunctionName("getNewHouseLists");//方法名称
                            AppUtils.saveAppErroeInfo(appErroeInfoBean);
                            //通知view展示错误信息
                            isError.postValue(appErroeInfoBean);
                        }
                    }

                    @Override
                    public void onResponse(NewHouseListResult o, int code) {
                        dismissCustomLoading();
                        newHouseMutableLiveData.postValue(o);
                    }
                });
    }


    /**
     * 获取热门关键字列表
     */
    public void getHotTagList() {
        // Takes no input, so its error entry leaves the parameter unset.
        model.getHotTagList().compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<HotTagListResult>() {
                    @Override
                    public void onErr(String msg, int code) {
                        hotTagListResultMutableLiveData.postValue(null);
                        if (code == -1) {//保存错误到本地
                            AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                            appErroeInfoBean.setFunctionDescribe(HotTagListResult.class.getName());//获取的数据
                            appErroeInfoBean.setErrorMsg(msg);//错误信息
                            appErroeInfoBean.setFunctionName("getHotTagList");//方法名称
                            AppUtils.saveAppErroeInfo(appErroeInfoBean);
                            //通知view展示错误信息
                            isError.postValue(appErroeInfoBean);
                        }
                    }

                    @Override
                    public void onResponse(HotTagListResult o, int code) {
                        hotTagListResultMutableLiveData.postValue(o);
                    }
                });

    }


    /**
     * 城市列表
     */
    public void getCityData() {
        // A failure here posts null but writes no error entry and does not touch isError, unlike
        // the other list loaders.
        model.getCityData().compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<List<City>>() {
                    @Override
                    public void onErr(String msg, int code) {
                        dismissCustomLoading();
                        cityListResultMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(List<City> o, int code) {
                        dismissCustomLoading();
                        cityListResultMutableLiveData.postValue(o);
                    }
                });
    }

    /**
     * 点击首页模块的埋点
     * @param baseZT
     */
    public void homePageClick(BaseZT<HomePageClickBean> baseZT){
        // Sends a click-tracking record for a home module. The empty onNext override replaces
        // HttpResultCallBack's own handling of each item, so the response is never passed to
        // onResponse or onErr through that path.
        model.homePageClick(baseZT).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onErr(String msg, int code) {
                    }

                    //返回结果不做处理
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onResponse(Object o, int code) {
                    }
                });
    }
}
