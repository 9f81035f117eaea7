/*
 * Runs card and property requests through ProfessionalListModel and exposes each outcome as
 * LiveData for the view to observe. Every request follows the same chain: it applies the RxUtils
 * schedulers and exception transformers, passes the subscription to this view model through
 * doOnSubscribe(this), and uses an HttpResultCallBack that posts on success and toasts on failure.
 * Two card fetches share userSubscribeBean. Property pages feed houseLise and forYouList, and a
 * deletion reports the removed identifier through deleteId and broadcasts an EventFindCard on
 * RxBus.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.event.EventFindCard;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.ProfessionalListModel;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.result.GetPropertyByCardResult;
import com.brarinor.znzf.mvvm.model.bean.result.MyCardInfoResult;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.RxUtils;

public class ProfessionalListViewModel extends BaseViewModel<ProfessionalListModel> {

    /**
     * Receives a new list on every property-page response, empty on failure or when the response
     * has no rows, so getPropertyByCard never posts null here.
     */
    private MutableLiveData<List<HouseLuxuryListBean>> houseLise = new MutableLiveData<>();
    /**
     * Updated only when a response carries a non-null list; otherwise it keeps its previous value,
     * and errors leave it untouched.
     */
    private MutableLiveData<List<HouseLuxuryListBean>> forYouList = new MutableLiveData<>();
    /**
     * Written by both sendLookHouseCardList and myCardInfo, so whichever response is posted last
     * is what observers see.
     */
    private MutableLiveData<List<UserSubscribeBean>> userSubscribeBean = new MutableLiveData<>();
    private MutableLiveData<String> deleteId=new MutableLiveData<>();

    public MutableLiveData<List<HouseLuxuryListBean>> getForYouList() {
        return forYouList;
    }

    public MutableLiveData<String> getDeleteId() {
        return deleteId;
    }

    public MutableLiveData<List<HouseLuxuryListBean>> getHouseLise() {
        return houseLise;
    }

    public MutableLiveData<List<UserSubscribeBean>> getUserSubscribeBean() {
        return userSubscribeBean;
    }

    public ProfessionalListViewModel(@NonNull Application application, ProfessionalListModel model) {
        super(application, model);
    }

    /**
     * Requests card data for id with an empty second argument and posts the response's list. On
     * failure only a toast appears and the LiveData keeps its value.
     */
    public void sendLookHouseCardList(String id) {
        model.sendLookHouseCardList(id, "").compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<MyCardInfoResult>() {
                    @Override
                    public void onResponse(MyCardInfoResult data, int code) {
                        userSubscribeBean.postValue(data.getList());
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    public void myCardInfo() {
        model.myCardInfo().compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<MyCardInfoResult>() {
                    @Override
                    public void onResponse(MyCardInfoResult data, int code) {
                        userSubscribeBean.postValue(data.getList());
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        ToastUtils.showShort(msg);
                    }
                });
    }


    public void getPropertyByCard(String id, String search, String pageNo, String orderBy) {
        model.getPropertyByCard(id, search, pageNo, orderBy).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<GetPropertyByCardResult>() {
                               @Override
                               public void onResponse(GetPropertyByCardResult data, int code) {
                                   dismissDialog();
                                   // Copying into a fresh list turns a null rows field into an
                                   // empty list rather than null.
                                   List<HouseLuxuryListBean> tempList = new ArrayList<>();
                                   if (data.getRows() != null) {
                                       tempList.addAll(data.getRows());
                                   }
                                   houseLise.postValue(tempList);
                                   if (data.getList() != null) {
                                       getForYouList().postValue(data.getList());
                                   }
                               }

                               @Override
                               public void onErr(String msg, int code) {
                                   dismissDialog();
                                   // Posting an empty list on failure clears what observers last
                                   // showed, the same as a page with no rows.
                                   houseLise.postValue(new ArrayList<HouseLuxuryListBean>());
                                   ToastUtils.showShort(msg);
                               }
                           }
                );
    }

    /**
     * Shows the framework dialog from subscription until a response arrives. id must not be null,
     * since the success path calls id.isEmpty().
     */
    public void deleteCard(String id, String ids) {
        model.deleteCard(id,ids).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onResponse(Object data, int code) {
                        // Reports id when given, otherwise ids: deleteCard("4", "7") posts "4",
                        // while deleteCard("", "7") posts "7".
                        if (id.isEmpty()) {
                            deleteId.postValue(ids);
                        } else {
                            deleteId.postValue(id);
                        }
                        dismissDialog();
                        // Broadcasts an EventFindCard with an empty message on the default RxBus
                        // so other subscribers learn of the removal; this happens only on success.
                        EventFindCard eventFindCard=new EventFindCard();
                        eventFindCard.setMsg("");
                        RxBus.getDefault().post(eventFindCard);
                        LogUtils.i("rxbus:删除找房卡");
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // On failure deleteId is not posted and no event is sent.
                        ToastUtils.showShort(msg);
                        dismissDialog();
                    }
        });
    }
}
