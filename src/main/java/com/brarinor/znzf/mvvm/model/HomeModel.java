/*
 * Wraps the injected ApiService for the home screen. Each method forwards its argument, or a
 * string map built by a para object, to one ApiService call and returns the resulting RxJava
 * Observable for the caller to subscribe to. No state is kept besides the service reference.
 * homePageClick differs from the rest: it builds its own ApiService from the RetrofitClient
 * singleton with the base URL set to IP.ZT_URL.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.model.bean.ConsultantOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.HomePageClickBean;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.HomePersionalOpResult;
import com.brarinor.znzf.mvvm.model.bean.result.HomeResponse;
import com.brarinor.znzf.mvvm.model.bean.result.HotTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.IndexNewsListResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseListResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.IP;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class HomeModel extends BaseModel {
    /**
     * Set once by the constructor and read by every method except homePageClick.
     */
    private ApiService apiService;

    public HomeModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult> testRedisTimeOut(){
        return apiService.testRedisTimeOut();
    }

    /**
     * 获取首页5列表数据
     * @param city
     * @return
     */
    public Observable<HttpResult<HomeResponse>> getHouseIndex(String city){
        // The city string goes unchanged to the service's getHomeIndex call, whose name differs
        // from this method's.
        return apiService.getHomeIndex(city);
    }

    /**
     * 获取顾问、经纪人
     * @return
     */
    public Observable<HttpResult<List<ConsultantOrBrokerBean>>> consultantOrBroker(){
        return apiService.consultantOrBroker();
    }

    /**
     * 获取首页个性化房源
     * @return
     */
    public Observable<HttpResult<HomePersionalOpResult>> getHomeHouseResource(String uid){
        // The user id is passed through as given, with no check for null or empty.
        return apiService.getHomeHouseResource(uid);
    }

    /**
     * 首页资讯接口
     * @return
     */
    public Observable<HttpResult<IndexNewsListResult>> getIndexNewsList(){
        return apiService.getIndexNewsList();
    }

    /**
     * 获取热门标签
     */
    public Observable<HttpResult<HotTagListResult>> getHotTagList(){
        return apiService.getHotTagList();
    }

    /**
     * 获取新房列表
     * @param para 新房上面的TAB
     */
    public Observable<HttpResult<NewHouseListResult>> getNewHouseLists(NewHouseListPara para) {
        // NewHouseListPara flattens its fields into string key/value pairs, and that map is the
        // whole request payload.
        Map<String, String> mapParams = para.getMapParams();
        return apiService.getNewHouseLists(mapParams);
    }

    //获取所有城市列表
    public Observable<HttpResult<List<City>>> getCityData(){
        return apiService.getCityData();
    }

    public Observable<HttpResult> homePageClick(BaseZT<HomePageClickBean> bean){
        // Creates a fresh ApiService on each call, with the base URL switched to IP.ZT_URL, and
        // sends the BaseZT-wrapped click bean through it.
        return RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class).homePageClick(bean);
    }

}
