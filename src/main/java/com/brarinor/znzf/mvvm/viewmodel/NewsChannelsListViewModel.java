/*
 * Backs a news-channel feed screen. Each public method fires one network request and publishes the
 * outcome into its own LiveData, which the view observes through the matching getter. Most
 * requests go through NewsChannelsListModel with the same chain: scheduler transformer, exception
 * transformer, the ViewModel itself as the subscribe hook, and an empty on-subscribe consumer.
 * getCreatorsColumnList and getCreatorsByWatchPoint instead build their request bodies from
 * SharedPreferences and call ApiService directly. No call order is required, but getLookPointList
 * and getTipsList both write newschnels, so whichever answers last sets the value observers see.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.CreatorsRecommendListResult;
import com.brarinor.znzf.mvvm.model.NewsChannelsListModel;
import com.brarinor.znzf.mvvm.model.bean.AgentAndUserIdBean;
import com.brarinor.znzf.mvvm.model.bean.AppVideoDetailBean;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.ChannelListbean;
import com.brarinor.znzf.mvvm.model.bean.CreatorsByWatchPointBean;
import com.brarinor.znzf.mvvm.model.bean.LookPointByCreatorBean;
import com.brarinor.znzf.mvvm.model.bean.LookPointByCreatorRequest;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsOuterBean;
import com.brarinor.znzf.mvvm.model.bean.NewsLikeBean;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannesTopAdsBean;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class NewsChannelsListViewModel extends BaseViewModel<NewsChannelsListModel> {
    /**
     * Feed page shared by getLookPointList (written with postValue) and getTipsList (written with
     * setValue); getLookPointList posts null here when its request fails.
     */
    private MutableLiveData<NewChannelsOuterBean> newschnels = new MutableLiveData<>();
    /**
     * Holds the NewsLikeBean returned by updateGiveUp; on failure the error message is toasted and
     * null is posted.
     */
    private MutableLiveData<NewsLikeBean> updateGiveUpStuts = new MutableLiveData<>();
    /**
     * Becomes true only when isFollow gets result code 10000; any other code, or an error, yields
     * false.
     */
    private MutableLiveData<Boolean> isFollowAut = new MutableLiveData<>();
    /**
     * Top advertisements from getAdvertisementList; null after an error.
     */
    private MutableLiveData<NewsChannesTopAdsBean> topAds = new MutableLiveData<>();
    /**
     * Video detail page from getAppVideoDetail; null after an error.
     */
    private MutableLiveData<AppVideoDetailBean> videoDetailBean = new MutableLiveData<>();
    /**
     * Channel list from getChannelList, written with setValue rather than postValue.
     */
    private MutableLiveData<List<ChannelListbean>> channelListbean = new MutableLiveData<>();
    /**
     * Creator columns fetched straight from ApiService; on error null is posted and the failure is
     * also recorded through AppUtils.saveAppErroeInfo.
     */
    private MutableLiveData<List<NewChannelsBean.CreatorsColumnListResult>> creatorsColumnListBean = new MutableLiveData<>();
    /**
     * The field has the same name as its type. In expressions the bare name
     * CreatorsRecommendListResult means this field, because a variable takes precedence over a
     * type there. In type positions, such as the generic argument of the callback, it still means
     * the class.
     */
    private MutableLiveData<CreatorsRecommendListResult> CreatorsRecommendListResult = new MutableLiveData<>();
    //查看所有创作者
    private MutableLiveData<LookPointByCreatorBean> lookPointByCreatorBeanMutableLiveData = new MutableLiveData<>();

    public NewsChannelsListViewModel(Application application, NewsChannelsListModel model) {
        super(application, model);
    }

    /**
     * These getters return the MutableLiveData itself, so observers hold a writable reference.
     * Each getter pairs with one request method below.
     */
    public MutableLiveData<LookPointByCreatorBean> getLookPointByCreatorBeanMutableLiveData() {
        return lookPointByCreatorBeanMutableLiveData;
    }

    public MutableLiveData<List<NewChannelsBean.CreatorsColumnListResult>> getCreatorsColumnListBean() {
        return creatorsColumnListBean;
    }

    public MutableLiveData<NewChannelsOuterBean> getNewschnels() {
        return newschnels;
    }

    public MutableLiveData<CreatorsRecommendListResult> getCreatorsRecommendListResult() {
        return CreatorsRecommendListResult;
    }

    public MutableLiveData<NewsLikeBean> getUpdateGiveUpStuts() {
        return updateGiveUpStuts;
    }

    public MutableLiveData<NewsChannesTopAdsBean> getTopAds() {
        return topAds;
    }

    public MutableLiveData<Boolean> getIsFollowAut() {
        return isFollowAut;
    }

    public MutableLiveData<AppVideoDetailBean> getVideoDetailBean() {
        return videoDetailBean;
    }

    public MutableLiveData<List<ChannelListbean>> getChannelListbean() {
        return channelListbean;
    }

    /**
     * Requests a feed page for the given body map. The on-subscribe consumer is empty, so unlike
     * the city and search ViewModels no loading indicator is shown.
     */
    public void getLookPointList(Map<String, String> body) {
        model.getLookPointList(body)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<NewChannelsOuterBean>() {
                    @Override
                    public void onResponse(NewChannelsOuterBean response, int code) {
                        newschnels.postValue(response);
                    }

                    @Override
                    public void onErr(String message, int code) {
                        // Null tells the observer the page failed. No message is shown here,
                        // unlike in updateGiveUp or isFollow.
                        newschnels.postValue(null);
                    }
                });

    }

    public void getAdvertisementList() {
        model.getAdvertisementList()
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<NewsChannesTopAdsBean>() {
                    @Override
                    public void onResponse(NewsChannesTopAdsBean response, int code) {
                        topAds.postValue(response);
                    }

                    @Override
                    public void onErr(String message, int code) {
                        // The error message is toasted first, then null is posted for observers.
                        ToastUtils.showShort(message);
                        topAds.postValue(null);
                    }
                });

    }

    /**
     * Passes the body map to the model's updateGiveUp and publishes the returned NewsLikeBean.
     */
    public void updateGiveUp(Map<String, String> body) {
        model.updateGiveUp(body)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<NewsLikeBean>() {
                    @Override
                    public void onResponse(NewsLikeBean response, int code) {
                        updateGiveUpStuts.postValue(response);
                    }

                    @Override
                    public void onErr(String message, int code) {
                        ToastUtils.showShort(message);
                        updateGiveUpStuts.postValue(null);
                    }
                });

    }

    /**
     * Uses the raw HttpResultCallBack, so the response body is ignored and only the result code
     * decides the outcome.
     */
    public void isFollow(Map<String, String> body) {
        model.isFollow(body)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onResponse(Object response, int code) {
                        // Example: code 10000 posts true, while code 200 or any other value posts
                        // false, the same as a network error does.
                        if (code == 10000) {
                            isFollowAut.postValue(true);
                        } else {
                            isFollowAut.postValue(false);
                        }

                    }

                    @Override
                    public void onErr(String message, int code) {
                        ToastUtils.showShort(message);
                        isFollowAut.postValue(false);
                    }
                });

    }

    /**
     * Both callbacks are empty, so no LiveData changes and failures pass silently. The
     * subscription is still handed to the ViewModel through doOnSubscribe.
     */
    public void recordCustomerDynamicEnd(Map<String, String> body) {
        model.recordCustomerDynamicEnd(body)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onResponse(Object response, int code) {

                    }

                    @Override
                    public void onErr(String message, int code) {
                    }
                });

    }

    /**
     * Loads one page of video detail for videoId and userId; pageNo passes straight through to the
     * model.
     */
    public void getAppVideoDetail(String videoId, String userId, int pageNo) {
        model.getAppVideoDetail(videoId, userId, pageNo)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<AppVideoDetailBean>() {
                    @Override
                    public void onResponse(AppVideoDetailBean response, int code) {
                        videoDetailBean.postValue(response);
                    }

                    @Override
                    public void onErr(String message, int code) {
                        // On error, null is posted and the message is also toasted.
                        videoDetailBean.postValue(null);
                        ToastUtils.showShort(message);
                    }
                });

    }


    /**
     * Takes a BaseZT-wrapped request object instead of a map and fills the all-creators LiveData.
     * Errors post null without a toast.
     */
    public void getLookPointByCreator(BaseZT<LookPointByCreatorRequest> body) {
        model.getLookPointByCreator(body)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<LookPointByCreatorBean>() {
                    @Override
                    public void onResponse(LookPointByCreatorBean response, int code) {
                        lookPointByCreatorBeanMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onErr(String message, int code) {
                        lookPointByCreatorBeanMutableLiveData.postValue(null);
                    }
                });

    }

    /**
     * Fetches the channels for a province code.
     */
    public void getChannelList(String provinceCode) {
        model.getChannelList(provinceCode)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<List<ChannelListbean>>() {
                    @Override
                    public void onResponse(List<ChannelListbean> response, int code) {
                        // setValue, unlike the postValue used elsewhere, must run on the main
                        // thread, so this relies on the scheduler transformer delivering the
                        // callback there.
                        channelListbean.setValue(response);
                    }

                    @Override
                    public void onErr(String message, int code) {
                        channelListbean.setValue(null);
                    }
                });

    }

    /**
     * Loads tips for a customer dynamic into the same newschnels LiveData as getLookPointList, so
     * an observer of that field cannot tell which request produced a value.
     */
    public void getTipsList(String customerDynamicId, String userId, int pageNo) {
        model.getTipsList(customerDynamicId, userId, pageNo)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<NewChannelsOuterBean>() {
                    @Override
                    public void onResponse(NewChannelsOuterBean response, int code) {
                        // This setValue has the same main-thread requirement as the one in
                        // getChannelList.
                        newschnels.setValue(response);
                    }

                    @Override
                    public void onErr(String message, int code) {
                        channelListbean.setValue(null);
                    }
                });

    }

    /**
     * Builds the request body here instead of in the model: the user id is read from
     * SharedPreferences under "USERID" and wrapped as the reqVO of a BaseZT.
     */
    public void getCreatorsColumnList() {
        BaseZT<AgentAndUserIdBean> baseZT = new BaseZT<>();
        AgentAndUserIdBean agentAndUserIdBean = new AgentAndUserIdBean();
        agentAndUserIdBean.setAgentAndUserId(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"));
        baseZT.setReqVO(agentAndUserIdBean);


        // The ApiService is built against IP.ZT_URL here directly instead of through the model.
        RetrofitClient.getInstance();
        // getInstance() is invoked first and its result is unused. setBaseUrl is then called
        // statically, and its return value creates the ApiService used for this request.
        RetrofitClient.setBaseUrl(IP.ZT_URL)
                .create(ApiService.class).getCreatorsColumnList(baseZT).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribe(new HttpResultCallBack<List<NewChannelsBean.CreatorsColumnListResult>>() {
            @Override
            public void onResponse(List<NewChannelsBean.CreatorsColumnListResult> response, int code) {
                creatorsColumnListBean.postValue(response);
            }

            @Override
            public void onErr(String message, int code) {
                creatorsColumnListBean.postValue(null);
                // Besides posting null, the failure is recorded with the endpoint path as both the
                // function name and the description, together with the error message.
                AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                appErroeInfoBean.setFunctionDescribe("lookPointMain/getCreatorsColumnList");
                appErroeInfoBean.setErrorMsg(message);
                appErroeInfoBean.setFunctionName("lookPointMain/getCreatorsColumnList");
                AppUtils.saveAppErroeInfo(appErroeInfoBean);
            }
        });


    }

    //获取推荐上镜创作者
    public void getCreatorsByWatchPoint(int pageNo) {
//分页获取创作者
        BaseZT<CreatorsByWatchPointBean> baseZT = new BaseZT<>();
        // The page request carries the city name saved under "city" in SharedPreferences and the
        // caller's pageNo.
        CreatorsByWatchPointBean creatorsByWatchPointBean = new CreatorsByWatchPointBean();
        creatorsByWatchPointBean.setCityName(SharedPreferencesUtil.getString(AppUtils.getContext(), "city"));
        creatorsByWatchPointBean.setPageNo(pageNo);
        baseZT.setReqVO(creatorsByWatchPointBean);


        RetrofitClient.getInstance();
        // Same direct ApiService call against IP.ZT_URL as in getCreatorsColumnList.
        RetrofitClient.setBaseUrl(IP.ZT_URL)
                .create(ApiService.class).getCreatorsByWatchPoint(baseZT).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(NewsChannelsListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribe(new HttpResultCallBack<CreatorsRecommendListResult>() {
            @Override
            public void onResponse(CreatorsRecommendListResult response, int code) {
                // Only non-empty pages are published. A response with null records or an empty
                // list, such as a page past the last one, leaves the LiveData untouched and
                // notifies no observer. Paging callers therefore see no signal that the end was
                // reached.
                if (response.getRecords()!=null){
                    if (response.getRecords().size() > 0) {
                        CreatorsRecommendListResult.postValue(response);
                    }
                }
            }

            @Override
            public void onErr(String message, int code) {
                // Errors are only recorded; the LiveData is left unchanged and no toast is shown.
                // Here the function name holds the bare method name, while the description holds
                // the full API path.
                AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
                appErroeInfoBean.setFunctionDescribe("/api/services/wxapp/lookPointMain/getCreatorsByWatchPoint");
                appErroeInfoBean.setErrorMsg(message);
                appErroeInfoBean.setFunctionName("getCreatorsByWatchPoint");
                AppUtils.saveAppErroeInfo(appErroeInfoBean);
            }
        });


    }

}
