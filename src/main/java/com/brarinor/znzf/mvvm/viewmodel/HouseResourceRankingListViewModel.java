/*
 * Backs a ranking screen with five requests, each feeding one LiveData: the new-house hot-sale and
 * greet lists share one holder, while the second-hand, rental and community rankings each have
 * their own. Every request runs the same chain: the model call, the scheduler and exception
 * transformers, the subscription handed to the base view model, and a loading indicator shown on
 * subscribe. Both callbacks dismiss the indicator before storing the response or null. Calls are
 * independent and may run in any order, but the two new-house requests overwrite each other's
 * result.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.HouseResourceRankingListModel;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseHotSaleListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.CommunityTopResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseHotSaleListResult;
import com.brarinor.znzf.mvvm.model.bean.result.RentHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.SecondHouseListResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class HouseResourceRankingListViewModel extends BaseViewModel<HouseResourceRankingListModel> {

    /**
     * Shared by getNewHouseHotSaleList and getNewHouseGreetList, so whichever response arrives
     * last is what observers see. A failure of either request replaces the value with null.
     */
    private MutableLiveData<NewHouseHotSaleListResult> newHouseHotSaleListMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the latest second-hand list from getSecondHouseLists, or null after a failed request.
     */
    private MutableLiveData<SecondHouseListResult>  secondHouseMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the latest rental list from getRentHouseLists, or null after a failed request.
     */
    private MutableLiveData<RentHouseListResult>  rentHouseMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the latest community ranking from getCommunityTop, or null after a failed request.
     */
    private MutableLiveData<CommunityTopResult>  communityTopResultMutableLiveData = new MutableLiveData<>();

    public HouseResourceRankingListViewModel(Application application, HouseResourceRankingListModel model) {
        super(application, model);
    }

    public MutableLiveData<NewHouseHotSaleListResult> getNewHouseHotSaleListMutableLiveData() {
        return newHouseHotSaleListMutableLiveData;
    }

    public MutableLiveData<SecondHouseListResult> getSecondHouseMutableLiveData() {
        return secondHouseMutableLiveData;
    }

    public MutableLiveData<RentHouseListResult> getRentHouseMutableLiveData() {
        return rentHouseMutableLiveData;
    }

    public MutableLiveData<CommunityTopResult> getCommunityTopResultMutableLiveData() {
        return communityTopResultMutableLiveData;
    }

    public void getNewHouseHotSaleList(NewHouseHotSaleListPara para){
        model.getNewHouseHotSaleList(para)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs once at subscription, before the request goes out. The preceding
                        // doOnSubscribe(this) has already given the Disposable to the base view
                        // model, which is itself a Disposable consumer.
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<NewHouseHotSaleListResult>(){

                    @Override
                    public void onResponse(NewHouseHotSaleListResult response, int totals) {
                        dismissCustomLoading();
                        // setValue may only be called on the main thread, so this relies on the
                        // scheduler transformer delivering callbacks there. The second-hand,
                        // rental and community requests use postValue instead.
                        newHouseHotSaleListMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        // Null tells the observer that the hot-sale request failed. It also wipes
                        // any greet list previously stored in the same holder.
                        newHouseHotSaleListMutableLiveData.setValue(null);
                    }
                });
    }

    /**
     * Takes no parameters and reports into the hot-sale holder, so an observer of that holder
     * cannot tell which of the two new-house lists it received.
     */
    public void getNewHouseGreetList(){
        model.getNewHouseGreetList()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<NewHouseHotSaleListResult>(){

                    @Override
                    public void onResponse(NewHouseHotSaleListResult response, int totals) {
                        dismissCustomLoading();
                        newHouseHotSaleListMutableLiveData.setValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        newHouseHotSaleListMutableLiveData.setValue(null);
                    }
                });
    }


    //查询二手房最新的记录
    public void  getSecondHouseLists(SecondHouseListPara para){
        // Same flow as the new-house requests, but results go out with postValue, which is allowed
        // from any thread. If several values are posted before the main thread runs, observers get
        // only the last one.
        model.getSecondHouseLists(para)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<SecondHouseListResult>(){

                    @Override
                    public void onResponse(SecondHouseListResult response, int totals) {
                        dismissCustomLoading();
                        secondHouseMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        // Null marks failure; the error message and code are dropped here.
                        secondHouseMutableLiveData.postValue(null);
                    }
                });
    }

    //查询租房最新的
    public void  getRentHouseLists(RentHouseListPara para){
        // Mirrors getSecondHouseLists, using rental parameters and the rental holder.
        model.getRentHouseLists(para)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<RentHouseListResult>(){

                    @Override
                    public void onResponse(RentHouseListResult response, int totals) {
                        dismissCustomLoading();
                        rentHouseMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        rentHouseMutableLiveData.postValue(null);
                    }
                });
    }


    //查询小区最新的
    public void  getCommunityTop(){
        // Needs no parameters; the result, or null on error, goes to
        // communityTopResultMutableLiveData.
        model.getCommunityTop()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showCustomLoading("");
                    }
                })
                .subscribe(new HttpResultCallBack<CommunityTopResult>(){

                    @Override
                    public void onResponse(CommunityTopResult response, int totals) {
                        dismissCustomLoading();
                        communityTopResultMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onErr(String msg, int errcode) {
                        dismissCustomLoading();
                        communityTopResultMutableLiveData.postValue(null);
                    }
                });
    }
}
