/*
 * Fetches the user's browsing history for one browse type and time range, then rebuilds it as a
 * list of time-titled groups of typed house beans. The response's list map is walked key by key.
 * Each key becomes a group title, and its value is turned back into JSON and parsed as the bean
 * list that matches the browse type. The groups are posted to one LiveData in the map's iteration
 * order. On error a toast shows and an empty list is posted, never null.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.model.MyBrowseModel;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.MyBrowseBean;
import com.brarinor.znzf.mvvm.model.bean.result.MyBrowseResult;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.jsonUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class MyBrowseViewModel extends BaseViewModel<MyBrowseModel> {

    /**
     * Each element is one time group; the wildcard lets groups hold different HouseBean subtypes,
     * though one request yields a single subtype.
     */
    private MutableLiveData<List<MyBrowseBean<? extends HouseBean>>> myBrowseBean = new MutableLiveData<>();

    public MyBrowseViewModel(Application application, MyBrowseModel model) {
        super(application, model);
    }

    public MutableLiveData<List<MyBrowseBean<? extends HouseBean>>> getMyBrowseBean() {
        return myBrowseBean;
    }

    public void getMyBrowseLog(String browseType, String timeRange) {
        model.getMyBrowseLog(browseType, timeRange)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<MyBrowseResult>() {
                    @Override
                    public void onResponse(MyBrowseResult myBrowseResult, int code) {
                        // Built fresh per response, so each result replaces the previous history
                        // entirely.
                        List<MyBrowseBean<? extends HouseBean>> datas = new ArrayList<>();
                        Set<Object> objectSet = myBrowseResult.getList().keySet();
                        for (Object entry : objectSet) {
                            MyBrowseBean<HouseBean> listMyBrowseBean = new MyBrowseBean<>();
                            listMyBrowseBean.setTimeTitle(entry.toString());
                            // Serialising the map value and parsing it again with a TypeToken
                            // turns it into objects of the concrete bean class chosen below.
                            String json = jsonUtils.toJson(myBrowseResult.getList().get(entry));
                            // NEW, SHOP and LUXURYHOUSE all parse to HouseNewHouseBean; RENT and
                            // SECOND use their own classes. Any other browseType matches no case
                            // and adds no group, so an empty list is posted. browseType is the
                            // method argument, so the same case is taken for every key.
                            switch (browseType) {
                                case "NEW":
                                    listMyBrowseBean.setHouseBeans(jsonUtils.fromJson(json, new TypeToken<List<HouseNewHouseBean>>() {}.getType()));
                                    datas.add(listMyBrowseBean);
                                    break;
                                case "SHOP":
                                    listMyBrowseBean.setHouseBeans(jsonUtils.fromJson(json, new TypeToken<List<HouseNewHouseBean>>() {}.getType()));
                                    datas.add(listMyBrowseBean);
                                    break;
                                case "RENT":
                                    listMyBrowseBean.setHouseBeans(jsonUtils.fromJson(json, new TypeToken<List<HouseRentingListBean>>() {}.getType()));
                                    datas.add(listMyBrowseBean);
                                    break;
                                case "SECOND":
                                    listMyBrowseBean.setHouseBeans(jsonUtils.fromJson(json, new TypeToken<List<HouseSecondListBean>>() {}.getType()));
                                    datas.add(listMyBrowseBean);
                                    break;
                                case "LUXURYHOUSE":
                                    listMyBrowseBean.setHouseBeans(jsonUtils.fromJson(json, new TypeToken<List<HouseNewHouseBean>>() {}.getType()));
                                    datas.add(listMyBrowseBean);
                                    break;
                                case "COMMUNITY":
                                    // Every community item gets item type 16 before the group is
                                    // stored; the cast holds because the TypeToken asked for
                                    // CommunityBean elements.
                                    List<HouseBean> fromJson = jsonUtils.fromJson(json, new TypeToken<List<CommunityBean>>() {}.getType());
                                    for (int i = 0; i < fromJson.size(); i++) {
                                        ((CommunityBean) fromJson.get(i)).setItemType(16);
                                    }
                                    listMyBrowseBean.setHouseBeans(fromJson);
                                    datas.add(listMyBrowseBean);
                                    break;
                            }
                        }
                        myBrowseBean.postValue(datas);
                    }

                    // Posting an empty list rather than keeping the old value clears the shown
                    // history after a failed load.
                    @Override
                    public void onErr(String err, int code) {
                        ToastUtils.showShort(err);
                        myBrowseBean.postValue(new ArrayList<>());
                    }
                });
    }

}
