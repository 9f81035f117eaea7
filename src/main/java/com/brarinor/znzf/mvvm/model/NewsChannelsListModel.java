/*
 * Serves the news channel and creator pages: opinion lists, top adverts, likes and shares, follow
 * status, video details, playback recording, followed channels and a creator header. Most methods
 * pass a caller-built map or plain ids to one call on the injected ApiService. Paged calls fix the
 * page size at 10. getLookPointByCreator instead builds a new ApiService against IP.ZT_URL on each
 * call. Every method returns the Observable.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.AppVideoDetailBean;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.ChannelListbean;
import com.brarinor.znzf.mvvm.model.bean.LookPointByCreatorBean;
import com.brarinor.znzf.mvvm.model.bean.LookPointByCreatorRequest;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsOuterBean;
import com.brarinor.znzf.mvvm.model.bean.NewsLikeBean;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannesTopAdsBean;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.IP;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class NewsChannelsListModel extends BaseModel {
    private ApiService apiService;

    public NewsChannelsListModel(ApiService apiService) {
        this.apiService = apiService;
    }

    //查看更多--观点列表
    public Observable<HttpResult<NewChannelsOuterBean>> getLookPointList(Map<String,String> map) {
        // The caller builds the whole map, including any paging keys, and this method adds
        // nothing.
        return apiService.getLookPointList(map);
    }

    //资讯列表顶部广告
    public Observable<HttpResult<NewsChannesTopAdsBean>> getAdvertisementList() {
        return apiService.getAdvertisementList();
    }

    /**
     * 赞 放弃 评论 分享点赞
     */
    public Observable<HttpResult<NewsLikeBean>> updateGiveUp(Map<String,String> map) {
        // One endpoint covers like, give-up, comment and share actions, and the map's contents
        // decide which one applies.
        return apiService.updateGiveUp(map);
    }

    //用户是否关注该自媒体
    public Observable<HttpResult> isFollow(Map<String,String> map){
        return apiService.isFollow(map);
    }

    //视频详情数据
    public Observable<HttpResult<AppVideoDetailBean>> getAppVideoDetail(String userId, String videoId,int page){
        // The page size is sent as the string "10", while getTipsList below sends it as the int
        // 10.
        return apiService.getAppVideoDetail(userId,videoId,page,"10");
    }
//    记录自媒体主播动态开始播放
    public Observable<HttpResult> recordCustomerDynamicEnd(Map<String,String> map){
        // Forwards the map to the service's recordCustomerDynamicStart call.
        return apiService.recordCustomerDynamicStart(map);
    }
    //查询关注的主播
    public Observable<HttpResult<List<ChannelListbean>>> getChannelList(String userId){
        return apiService.getChannelList(userId);
    }
    //观点列表（主页关注
    public Observable<HttpResult<NewChannelsOuterBean>> getTipsList(String customerId, String userId, int page){
        // Sends the creator's id, the viewing user's id and the page number, with a fixed page
        // size of 10.
        return apiService.getTipsList(customerId,userId,page,10);
    }

    //自媒体主页-- 百家链头部数据
    public Observable<HttpResult<LookPointByCreatorBean>> getLookPointByCreator(BaseZT<LookPointByCreatorRequest> request){
        // Creates a fresh ApiService per call with its base URL set to IP.ZT_URL and sends the
        // BaseZT-wrapped request through it.
        return RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class).getLookPointByCreator(request);
    }
}
