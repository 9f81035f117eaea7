/*
 * Loads a user's saved items for display: a saved count, several kinds of saved lists, a
 * card-offer entry, properties linked to a card, and a batch delete. Each public method calls the
 * matching model request, applies the library's thread and error transformers, and registers the
 * subscription with the base view model. It then delivers the outcome by postValue into one of the
 * LiveData fields. Five list requests share houseBean, so an observer sees whichever response
 * posted last, typed only as a list of some HouseBean subtype. On failure every method shows the
 * message as a toast. Most of them also post an empty list rather than leave the field untouched.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.CollectionHouseModel;
import com.brarinor.znzf.mvvm.model.HouseAgentListBean;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.result.CardInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.EnshrineLogCountByUserResult;
import com.brarinor.znzf.mvvm.model.bean.result.GetPropertyByCardResult;
import com.brarinor.znzf.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class CollectionHouseViewModel extends BaseViewModel<CollectionHouseModel> {

    public CollectionHouseViewModel(@NonNull Application application, CollectionHouseModel model) {
        super(application, model);
    }

    /**
     * Holds the latest saved count. Only a successful count request writes it, so after a failure
     * observers keep the previous value.
     */
    private MutableLiveData<EnshrineLogCountByUserResult> countResult = new MutableLiveData();
    /**
     * Shared output for the new-house, second-hand, mansion, community and agent lists. The
     * wildcard element type lets each request post its own bean list into the same field.
     */
    private MutableLiveData<List<? extends HouseBean>> houseBean = new MutableLiveData();
    /**
     * Written only by the card-offer request, always as a list of zero or one entries.
     */
    private MutableLiveData<List<HouseBean>> findList = new MutableLiveData();

    public MutableLiveData<List<? extends HouseBean>> getPropertys() {
        return propertys;
    }

    /**
     * Properties linked to a card. Both paths post a non-null list, because a missing rows field
     * becomes an empty list.
     */
    private MutableLiveData<List<? extends HouseBean>> propertys = new MutableLiveData();
    /**
     * Only ever posted true, after a successful batch delete. A failed delete leaves it unchanged,
     * so observers react only to the success signal.
     */
    private MutableLiveData<Boolean> isDeleter = new MutableLiveData();

    public MutableLiveData<List<? extends HouseBean>> getHouseBean() {

        return houseBean;
    }

    public MutableLiveData<List<HouseBean>> getFindList() {

        return findList;
    }

    public MutableLiveData<EnshrineLogCountByUserResult> getCountResult() {
        return countResult;
    }

    public MutableLiveData<Boolean> getIsDeleter() {
        return isDeleter;
    }

    //-----收藏房Api
    public void getEnshrineLogCountByUser() {

        // doOnSubscribe(this) hands the Disposable to the base view model, which keeps the
        // subscription. The second doOnSubscribe does nothing in this request.
        model.getEnshrineLogCountByUser()
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<EnshrineLogCountByUserResult>() {

                    @Override
                    public void onResponse(EnshrineLogCountByUserResult bean, int code) {
                        countResult.postValue(bean);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // A failure does not touch countResult, so any count shown earlier stays
                        // in place.
                        ToastUtils.showShort(msg);
                        dismissDialog();
                    }
                });
    }
    //-----收藏新房Api

    public void findNewEnshrineLogList(int lastId, String userId, String cityId, String name, String priceL, String priceT, String batchNumber, String snapshotShare) {

        // All filter and paging arguments go to the model unchanged; nothing is checked here.
        model.findNewEnshrineLogList(lastId, userId, cityId, name, priceL, priceT, batchNumber, snapshotShare)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<List<HouseNewHouseBean>>() {

                    @Override
                    public void onResponse(List<HouseNewHouseBean> bean, int code) {
                        houseBean.postValue(bean);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // Posting an empty list on failure gives houseBean observers a definite
                        // result. A list screen therefore still gets a callback instead of waiting
                        // with no update.
                        houseBean.postValue(new ArrayList<HouseNewHouseBean>());
                        ToastUtils.showShort(msg);
                        dismissDialog();
                    }
                });
    }

    //-----收藏二手房
    public void findSecondEnshrineLogList(int lastId, String userId, String cityId, String name, String priceL, String priceT,
                                          String batchNumber, String snapshotShare, String areaCode) {

        // Same flow as the new-house request, plus the areaCode argument. A response replaces
        // whatever list houseBean held before, whichever category it came from.
        model
                .findSecondEnshrineLogList(lastId, userId, cityId, name, priceL, priceT, batchNumber, snapshotShare, areaCode)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<List<HouseSecondListBean>>() {

                    @Override
                    public void onResponse(List<HouseSecondListBean> bean, int code) {
                        houseBean.postValue(bean);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        dismissDialog();
                        ToastUtils.showShort(msg);
                        houseBean.postValue(new ArrayList<HouseSecondListBean>());
                    }
                });
    }

    //-----收藏豪宅
    public void findMansionsEnshrineLogList(int lastId, String userId, String cityId, String name, String priceL, String priceT,
                                            String batchNumber) {

        // Takes no snapshotShare or areaCode. It reuses the second-hand bean type and the shared
        // houseBean output.
        model.findMansionsEnshrineLogList(lastId, userId, cityId, name, priceL, priceT, batchNumber)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<List<HouseSecondListBean>>() {

                    @Override
                    public void onResponse(List<HouseSecondListBean> bean, int code) {
                        houseBean.postValue(bean);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        dismissDialog();
                        ToastUtils.showShort(msg);
                        houseBean.postValue(new ArrayList<HouseSecondListBean>());
                    }
                });
    }

    //-----收藏小区信息
    public void findCommunityEnshrineLogList(int lastId, String userId, String cityId, String name, String priceL, String priceT,
                                             String batchNumber, String snapshotShare) {

        model.findCommunityEnshrineLogList(lastId, userId, cityId, name, priceL, priceT, batchNumber, snapshotShare)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<List<CommunityBean>>() {

                    @Override
                    public void onResponse(List<CommunityBean> bean, int code) {
                        // Every returned community is flagged as saved before posting, so the view
                        // can show that state without another lookup. For example, a 3-item
                        // response gets setColl(true) on indices 0, 1 and 2.
                        for (int i = 0; i < bean.size(); i++) {
                            bean.get(i).setColl(true);
                        }
                        houseBean.postValue(bean);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        dismissDialog();
                        houseBean.postValue(new ArrayList<CommunityBean>());
                        ToastUtils.showShort(msg);
                    }
                });
    }

    //-----收藏经纪人信息
    public void findSaleEnshrineLogList(int lastId, String userId, String cityId, String name, String priceL, String priceT,
                                        String batchNumber, String snapshotShare) {

        // Agent entries go into the same houseBean field as the house lists. On failure an empty
        // agent list is posted before the toast.
        model.findSaleEnshrineLogList(lastId, userId, cityId, name, priceL, priceT, batchNumber, snapshotShare)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<List<HouseAgentListBean>>() {

                    @Override
                    public void onResponse(List<HouseAgentListBean> bean, int code) {
                        houseBean.postValue(bean);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        dismissDialog();
                        houseBean.postValue(new ArrayList<HouseAgentListBean>());
                        ToastUtils.showShort(msg);
                    }
                });


    }


    //-----我的卡优惠收藏
    public void myCardInfoByUsersAndType(String userId,  String cardType) {
        // The response is a single CardInfoResult, not a list.
        model.myCardInfoByUsersAndType(userId,  cardType)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<CardInfoResult>() {

                    @Override
                    public void onResponse(CardInfoResult bean, int code) {
                        Log.d("", "onResponse: ");
                        // Wraps the single result in a one-element list so findList can feed a
                        // list-based observer. The add compiles because CardInfoResult is a
                        // HouseBean subtype.
                        List<HouseBean> list = new ArrayList<>();
                        list.add(bean);
                        findList.postValue(list);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        dismissDialog();
                        ToastUtils.showShort(msg);
                        findList.postValue(new ArrayList<HouseBean>());
                    }
                });
    }


    //用户批量删除收藏房
    public void batchDeleteEnshrineLog(String userId, String logIds) {

        // Unlike the other requests here, this one shows the dialog as soon as it subscribes. Both
        // outcomes dismiss it.
        model.batchDeleteEnshrineLog(userId, logIds)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onResponse(Object bean, int code) {
                        dismissDialog();
                        // The response body is ignored; only success is signalled.
                        isDeleter.postValue(true);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        dismissDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    //获得房产卡/惠卡关联房源
    public void getPropertyByCard( String userId,  String cardId,  String cityCode, String token) {

        // The token is passed to the model along with the user, card and city identifiers.
        model.getPropertyByCard( userId,  cardId,  cityCode,token )
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<GetPropertyByCardResult>() {

                    @Override
                    public void onResponse(GetPropertyByCardResult bean, int code) {
                    List<HouseBean> urls = new ArrayList<>();
                    // A null rows field becomes an empty list. For example, rows holding 2 beans
                    // yields a 2-element list, and null yields 0.
                    if (bean.getRows() != null){
                        urls.addAll(bean.getRows());
                    }
                        propertys.postValue(urls);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // Failure also posts an empty list, so propertys observers receive a
                        // non-null list on both paths.
                        propertys.postValue(new ArrayList<HouseBean>());
                        ToastUtils.showShort(msg);
                    }
                });
    }



}
