/*
 * Declares the Retrofit contract for the app's HTTP backend. Each abstract method stands for one
 * request, and its annotations fix the verb, the path and how each argument is encoded. The older
 * ihkapp_web endpoints mostly take a query map, single query values or form fields. The
 * api/services/wxapp and clue endpoints instead POST a JSON body wrapped in BaseZT. All methods
 * return an RxJava Observable, and all but haveVerify wrap the payload in the HttpResult envelope;
 * the methods share no state, need no call order, and leave the parameter names to the maps that
 * callers build.
 */
package com.brarinor.znzf.mvvm.service;

import com.brarinor.znzf.base.JiGuangLoginBean;
import com.brarinor.znzf.bean.AccountStatusBean;
import com.brarinor.znzf.bean.BarginAgentListBean;
import com.brarinor.znzf.bean.CertificateTypeBean;
import com.brarinor.znzf.bean.GlodAgentListBean;
import com.brarinor.znzf.bean.LouDongDetailBean;
import com.brarinor.znzf.bean.MortgageInfo;
import com.brarinor.znzf.bean.MsgNewCenterListBean;
import com.brarinor.znzf.bean.OwnerServiceBean;
import com.brarinor.znzf.bean.PutPropertyBean;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.bean.PutPropertyRequestBean;
import com.brarinor.znzf.bean.ResidentialPriceBean2;
import com.brarinor.znzf.bean.UserBargain;
import com.brarinor.znzf.category.entry.bean.ClientIssueTreeDictPara;
import com.brarinor.znzf.category.entry.bean.ClientIssueTreeDictResult;
import com.brarinor.znzf.category.entry.bean.CustomerDestinationBean;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListResult;
import com.brarinor.znzf.category.entry.bean.HotListPara;
import com.brarinor.znzf.category.entry.bean.ProjectAttentionResult;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBeanV4;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.CreatorsRecommendListResult;
import com.brarinor.znzf.mvvm.model.HouseAgentListBean;
import com.brarinor.znzf.mvvm.model.bean.AddUserOperateLogBean;
import com.brarinor.znzf.mvvm.model.bean.AgentAndUserIdBean;
import com.brarinor.znzf.mvvm.model.bean.AppVideoDetailBean;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.BroadcastRoomBean;
import com.brarinor.znzf.mvvm.model.bean.ChannelListbean;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.model.bean.CodeBean;
import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.CommonProblemBean;
import com.brarinor.znzf.mvvm.model.bean.CommonProblemData;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.ConsultantOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.CouponActivityBean;
import com.brarinor.znzf.mvvm.model.bean.CouponBaseBean;
import com.brarinor.znzf.mvvm.model.bean.CreatorsByWatchPointBean;
import com.brarinor.znzf.mvvm.model.bean.EleContractDocMessageBean;
import com.brarinor.znzf.mvvm.model.bean.HomePageClickBean;
import com.brarinor.znzf.mvvm.model.bean.HotListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseMapBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.LookPointByCreatorBean;
import com.brarinor.znzf.mvvm.model.bean.LookPointByCreatorRequest;
import com.brarinor.znzf.mvvm.model.bean.MsgListBean;
import com.brarinor.znzf.mvvm.model.bean.MyBangLinVo;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsOuterBean;
import com.brarinor.znzf.mvvm.model.bean.NewsColumnBean;
import com.brarinor.znzf.mvvm.model.bean.NewsLikeBean;
import com.brarinor.znzf.mvvm.model.bean.PdfFlowBean;
import com.brarinor.znzf.mvvm.model.bean.ProjectAttentionVo;
import com.brarinor.znzf.mvvm.model.bean.RelatedProjectLookPointVo;
import com.brarinor.znzf.mvvm.model.bean.SearchAgentBean;
import com.brarinor.znzf.mvvm.model.bean.SpecialPriceHouse;
import com.brarinor.znzf.mvvm.model.bean.VerifyBean;
import com.brarinor.znzf.mvvm.model.bean.result.AllHotSearchAndThreeLists;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessTypeNumResult;
import com.brarinor.znzf.mvvm.model.bean.result.CalTaxes;
import com.brarinor.znzf.mvvm.model.bean.result.CardInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.CcontactUsResult;
import com.brarinor.znzf.mvvm.model.bean.result.CommunityTopResult;
import com.brarinor.znzf.mvvm.model.bean.result.CommutingToFindHouseResult;
import com.brarinor.znzf.mvvm.model.bean.result.CompanyInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.ContrastDataResult;
import com.brarinor.znzf.mvvm.model.bean.result.CouponBeanResult;
import com.brarinor.znzf.mvvm.model.bean.result.CouponQRCodeResult;
import com.brarinor.znzf.mvvm.model.bean.result.EnshrineLogCountByUserResult;
import com.brarinor.znzf.mvvm.model.bean.result.GetPropertyByCardResult;
import com.brarinor.znzf.mvvm.model.bean.result.HomePersionalOpResult;
import com.brarinor.znzf.mvvm.model.bean.result.HomeResponse;
import com.brarinor.znzf.mvvm.model.bean.result.HotTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.HouseCardResult;
import com.brarinor.znzf.mvvm.model.bean.result.IndexNewsListResult;
import com.brarinor.znzf.mvvm.model.bean.result.KeywordOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.result.LoginResult;
import com.brarinor.znzf.mvvm.model.bean.result.LuxuryHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.LuxuryTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.MyBookResult;
import com.brarinor.znzf.mvvm.model.bean.result.MyBrowseResult;
import com.brarinor.znzf.mvvm.model.bean.result.MyCardInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseHotSaleListResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannelsResuIt;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannesTopAdsBean;
import com.brarinor.znzf.mvvm.model.bean.result.PutPropertyEnumResult;
import com.brarinor.znzf.mvvm.model.bean.result.RecommendResult;
import com.brarinor.znzf.mvvm.model.bean.result.RelatedProjectLookPointResult;
import com.brarinor.znzf.mvvm.model.bean.result.RentHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.SaveInventoryContrastResult;
import com.brarinor.znzf.mvvm.model.bean.result.SearchAgentModuleBean;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoFirst;
import com.brarinor.znzf.mvvm.model.bean.result.SearchNewsResult;
import com.brarinor.znzf.mvvm.model.bean.result.SecondHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.WeekMainThrustResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime from these annotations. A path with a leading
 * slash replaces any path on the base URL, while a path without one is resolved beneath it. Each
 * returned Observable sends its request on subscription, so subscribing twice sends it twice.
 * Several pairs share one path but declare different result types, such as the two
 * findInventoryContrastByUserId and addContrastList bindings, so the Java type is chosen by which
 * method a caller invokes.
 */
public interface ApiService {

    /////////////////////////////////////////////////////////////////////////////////////////////
    //注册
    @GET("/ihkapp_web/app/user/recordRegisterQuickLog.htm")
    Observable<HttpResult<JiGuangLoginBean>> recordRegisterQuickLog(@QueryMap Map<String, String> params);

    /**
     * Sends the query map to the login endpoint and parses the reply as LoginResult. Its path has
     * no leading slash, so Retrofit resolves it against the full base URL, base path included,
     * unlike the slash-prefixed paths around it. Retrofit throws if the map, a key or a value is
     * null.
     */
    @GET("ihkapp_web/app/user/loginUser.htm")
    Observable<HttpResult<LoginResult>> searchAgents(@QueryMap Map<String, String> params);

    /**
     * Triggers an SMS code send. The reply is read as a raw HttpResult, so callers only see the
     * envelope fields, with no declared payload type. Each map entry becomes one query parameter.
     */
    @GET("/ihkapp_web/app/sms/sendSmsCode.htm")
    Observable<HttpResult> sendSms(@QueryMap Map<String, String> params);

    /**
     * Takes no arguments and returns the whole city list in a single response. There is no paging,
     * so the full list arrives inside one HttpResult.
     */
    @GET("/ihkapp_web/app/city/getAppCityList.htm")
    Observable<HttpResult<List<City>>> getCityData();

    // 我关注的咨询 消息
    @GET("/ihkapp_web/app/dynamic/communityDynamicList.htm")
    Observable<HttpResult<MsgListBean>> communityDynamicList(@Query("page") int page, @Query("pageSize") int pageSzie);

    // 我关注咨询的热点  消息
    @GET("/ihkapp_web/app/dynamic/hotPropertyList.htm")
    Observable<HttpResult<MsgListBean>> getHotPropertyList(@Query("page") int page, @Query("pageSize") int pageSzie);

    // 我关注楼盘的更新 消息
    @GET("/ihkapp_web/app/dynamic/houseDynamicList.htm")
    Observable<HttpResult<MsgListBean>> houseDynamicList(@Query("page") int page, @Query("pageSize") int pageSize);

    // 消息上报
    @FormUrlEncoded
    @POST("/ihkapp_web/app/dynamic/saveDynamicClickLog.htm")
    Observable<HttpResult> saveDynamicClickLog(@Field("dynamicId") String dynamicId, @Field("type") String type, @Field("category") String category);

    // 注销登录
    @GET("/ihkapp_web/app/user/loginoutUser.htm")
    Observable<HttpResult> loginoutUser(@QueryMap Map<String, String> params);

    /***--------------------------------------各个模块的网络请求--------------------------------------------------*/

    /**
     * 新闻
     */

    // 获取新闻栏目
    @GET("/ihkapp_web/app/newsV4/getColumnList.htm")
    Observable<HttpResult<List<NewsColumnBean>>> getColumnList(@QueryMap Map<String, String> params);

    // 获取频道列表
    @GET("/ihkapp_web/app/newsV4//getChannelList.htm")
    Observable<HttpResult<List<ChannelListbean>>> getChannelList(@Query("type") String type);

    // 获取资讯列表
    @GET("/ihkapp_web/app/newsV4/getIndexNewsList.htm")
    Observable<HttpResult<IndexNewsListResult>> getIndexNewsList();

    // 广告列表
    @GET("/ihkapp_web/app/newsV4/getAdvertisementList.htm")
    Observable<HttpResult<NewsChannesTopAdsBean>> getAdvertisementList();

    // 获取观点、楼盘、顾问的搜索
    @GET("/ihkapp_web/app/newsV4/getWatchPointByPage.htm")
    Observable<HttpResult<List<SearchNewsResult>>> searchNews(@QueryMap Map<String, String> params);

    // 是否关注
    @GET("/ihkapp_web/app/newsV4/isFollow.htm")
    Observable<HttpResult> isFollow(@QueryMap Map<String, String> params);

    // 提交用户的浏览时间
    @GET("/ihkapp_web/app/newsV4/recordCustomerDynamicStart.htm")
    Observable<HttpResult> recordCustomerDynamicStart(@QueryMap Map<String, String> params);

    // 取消有用 活放弃有用
    @GET("/ihkapp_web/app/newsV4/updateGiveUp.htm")
    Observable<HttpResult<NewsLikeBean>> updateGiveUp(@QueryMap Map<String, ?> params);

    // 获取列表明细接口
    @GET("/ihkapp_web/app/newsV4/getLookPointList.htm")
    Observable<HttpResult<NewChannelsOuterBean>> getLookPointList(@QueryMap Map<String, String> params);

    //获取资讯列表
    @FormUrlEncoded
    @POST("ihkapp_web/app/appNews/getAppNewsInfo.htm")
    Observable<HttpResult<NewsChannelsResuIt>> getAppNewsInfo(@Field("pageSize") int pageSize, @Field("page") int page, @Field("timeStamp") String timeStamp);

    // 资讯点评接口
    @GET("/ihkapp_web/app/newsV4/getTipsList.htm")
    Observable<HttpResult<NewChannelsOuterBean>> getTipsList(@Query("type") String type, @Query("columnId") String columnId, @Query("page") int page, @Query("pageSize") int pageSzie);

    // 视频详情接口
    @GET("/ihkapp_web/app/newsV4/getAppVideoDetail.htm")
    Observable<HttpResult<AppVideoDetailBean>> getAppVideoDetail(@Query("consultantId") String consultantId, @Query("lookPointId")String lookPointId,
                                                                 @Query("page")int page,@Query("pageSize")String pageSize);
    /**
     * 用户我的模块的
     */
    // 添加字典值数据
    @GET("/ihkapp_web/app/codeitem/getCodeItemV4.htm")
    Observable<HttpResult<List<CodeItemBean>>> getCodeItemV4(@QueryMap Map<String, String> params);

    // 新房 获取楼盘列表数据
    @GET("/ihkapp_web/app/v4/newHouse/getNewHouseList.htm")
    Observable<HttpResult<NewHouseListResult>> getNewHouseLists(@QueryMap Map<String, String> params);

    // 新房 楼盘页面 列表
    @GET("/ihkapp_web/app/v4/newHouse/getRecommendList.htm")
    Observable<HttpResult<WeekMainThrustResult>> getWeekMainThrust(@QueryMap Map<String, String> params);

    // 房屋评估 请求 列表
    @GET("/ihkapp_web/app/estateInfo/V4/communityTop.htm")
    Observable<HttpResult<CommunityTopResult>> getCommunityTop();

    // 新房 热销楼盘列表
    @GET("/ihkapp_web/app/v4/newHouse/getNewHouseHotSaleList.htm")
    Observable<HttpResult<NewHouseHotSaleListResult>> getNewHouseHotSaleList(@QueryMap Map<String, String> params);

    /**
     * 佣金 模块获取接口
     */

    // 楼栋分佣信息
    @GET("/ihkapp_web/app/property/V4/NewHouse/getBuildingInfo.htm")
    Observable<HttpResult<LouDongDetailBean>> getBuildingInfo(@QueryMap Map<String, String> params);

    // 根据小区ID获取小区信息
    @GET("/ihkapp_web/admin/neighborhood/getNeighborhoodList.htm")
    Observable<HttpResult<ResidentialPriceBean2>> getNeighborhoodList(@QueryMap Map<String, String> params);
    // 佣金获取住宅的列表
    @GET("/ihkapp_web/admin/neighborhood/getSameNeighborhood.htm")
    Observable<HttpResult<ResidentialPriceBean2>> getSameNeighborhood(@QueryMap Map<String, String> params);

    /**
     * 经济人模块的接口
     */

    // 经济人 查询经济人的接口列表
    @GET("/ihkapp_web/app/property/V4/NewHouse/getNewHouseBrokerList.htm")
    Observable<HttpResult<GetNewHouseBrokerListResult>> getNewHouseBrokerList(@QueryMap Map<String, String> params);

    // 经济人 我的介绍
    @GET("/ihkapp_web/app/v4/broker/forwardIndex.htm")
    Observable<HttpResult> forwardIndex(@Query("brokerId") String brokerId);

    // 置业顾问个人评论
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/lookPointMain/getRelatedProjectLookPoint")
    Observable<HttpResult<RelatedProjectLookPointResult>> getRelatedProjectLookPoint(@Body BaseZT<RelatedProjectLookPointVo> base);


    // 经济人 GoldEstateAgent/findGoldEstateAgentList
    @GET("/ihkapp_web/app/goldEstateAgent/findGoldEstateAgentList.htm")
    Observable<HttpResult<List<GlodAgentListBean>>> findGoldEstateAgentList(@QueryMap Map<String, String> params);

    /**
     * Parameterless GET whose reply is read only as an untyped HttpResult envelope. Nothing in the
     * signature carries input, so each subscription repeats exactly the same request.
     */
    @GET("/ihkapp_web/app/goldEstateAgent/testRedisTimeOut.htm")
    Observable<HttpResult> testRedisTimeOut();

    /**
     * 首页请求网络处理
     */

    // 新房
    @GET("/ihkapp_web/app/v4/newHouse/searchPage.htm")
    Observable<HttpResult<AllHotSearchAndThreeLists>> getAllHotSearchAndThreeLists(@QueryMap Map<String, String> params);

    // 二手房
    @GET("/ihkapp_web/app/v4/esf/searchPage.htm")
    Observable<HttpResult<AllHotSearchAndThreeLists>> getSecondAndRentAndBusinessLists(@QueryMap Map<String, String> params);

    // 会址版块数量
    @GET("/ihkapp_web/app/commercialV4/commercialCount.htm")
    Observable<HttpResult<BusinessTypeNumResult>> getBusinessTypeNum();

    // 查询金牌经纪人的地方
    @GET("/ihkapp_web/app/v4/esf/consultBargainBroke.htm")
    Observable<HttpResult<BarginAgentListBean>> consultBargainBroke(@QueryMap Map<String, String> params);

    // 获取我看过
    @GET("/ihkapp_web/app/V4/userCenterInfo/getMyBrowseLog.htm")
    Observable<HttpResult<MyBrowseResult>> getMyBrowseLog(@Query("browseType") String browseType, @Query("page") String page, @Query("pageSize") String pageSize, @Query("timeStamp") String timeStamp);


    // 增加收藏信息
    @GET(" /ihkapp_web/app/V4/enshrineLog/addEnshrineLogByUser.htm")
    Observable<HttpResult> addEnshrineLogByUser(@QueryMap Map<String, String> params);
    // 删除收藏信息
    @FormUrlEncoded
    @POST("/ihkapp_web/app/V4/enshrineLog/batchDeleteEnshrineLog.htm")
    Observable<HttpResult> batchDeleteEnshrineLog(@Field("elIds") String elIds, @Field("ids") String ids);
    /**
     * 地图的请求
     */
    // 新房获取地图的请求
    @GET("/ihkapp_web/app/map/getNewJieJEstate.htm")
    Observable<HttpResult<HouseMapBean>> getNewJieJEstate(@QueryMap Map<String, String> params);

    // 获取地图视窗内楼盘的列表
    @GET("/ihkapp_web/app/map/getNewJieJEstateInfo.htm.htm")
    Observable<HttpResult<HouseNewHouseBean>> getNewJieJEstateInfo(@QueryMap Map<String, String> params);

    /*****  收藏的模块  *****/
    // 我的收藏中 二手房收藏信息
    @FormUrlEncoded
    @POST("/ihkapp_web/app/V4/enshrineLog/findSecondEnshrineLogList.htm")
    Observable<HttpResult<List<HouseSecondListBean>>> findSecondEnshrineLogList(@Field("pageSize") int pageSize, @Field("page") int page, @Field("keyword") String keyword, @Field("enshrineType") String enshrineType, @Field("areaIds") String areaIds, @Field("plateIds") String plateIds, @Field("distance") String distance, @Field("metroIds") String metroId, @Field("stationIds") String stationIds, @Field("sortNum") String sortNum);

    //我的收藏中 新房列表收藏的请求
    @FormUrlEncoded
    @POST("/ihkapp_web/app/V4/enshrineLog/findNewEnshrineLogList.htm")
    Observable<HttpResult<List<HouseNewHouseBean>>> findNewEnshrineLogList(@Field("pageSize") int pageSize, @Field("page") int page, @Field("keyword") String keyword, @Field("areaIds") String areaIds, @Field("plateIds") String plateIds, @Field("distance") String distance, @Field("metroIds") String metroId, @Field("stationIds") String stationIds, @Field("sortNum") String sortNum);

    // 我的收藏中 豪宅列表的请求
    @FormUrlEncoded
    @POST("/ihkapp_web/app/V4/enshrineLog/findMansionsEnshrineLogList.htm")
    Observable<HttpResult<List<HouseNewHouseBean>>> findMansionsEnshrineLogList(@Field("pageSize") int pageSize, @Field("page") int page, @Field("keyword") String keyword, @Field("areaIds") String areaIds, @Field("plateIds") String plateIds, @Field("distance") String distance, @Field("metroIds") String metroId, @Field("stationIds") String stationIds);

    // 删除对比信息
    @GET("/ihkapp_web/app/v4/inventoryContrast/deleteInventoryContrast.htm")
    Observable<HttpResult<String>> deleteInventoryContrast(@QueryMap Map<String, String> params);

    // 我的收藏中 出售列表的请求
    @FormUrlEncoded
    @POST("/ihkapp_web/app/V4/enshrineLog/findSaleEnshrineLogList.htm")
    Observable<HttpResult<List<HouseAgentListBean>>> findSaleEnshrineLogList(@Field("pageSize") int pageSize, @Field("page") int page, @Field("keyword") String keyword, @Field("areaIds") String areaIds, @Field("plateIds") String plateIds, @Field("distance") String distance, @Field("metroIds") String metroId, @Field("stationIds") String stationIds, @Field("sortNum") String sortNum);

    // 我的收藏中 小区列表的请求
    @FormUrlEncoded
    @POST("/ihkapp_web/app/V4/enshrineLog/findCommunityEnshrineLogList.htm")
    Observable<HttpResult<List<CommunityBean>>> findCommunityEnshrineLogList(@Field("pageSize") int pageSize, @Field("page") int page, @Field("keyword") String keyword, @Field("areaIds") String areaIds, @Field("plateIds") String plateIds, @Field("distance") String distance, @Field("metroIds") String metroId, @Field("stationIds") String stationIds, @Field("sortNum") String sortNum);

    // 我到期的收藏 对比列表 新房的请求
    @GET("/ihkapp_web/app/v4/inventoryContrast/findInventoryContrastByUserId.htm")
    Observable<HttpResult<List<HouseNewHouseBean>>> findInventoryContrastByUserId(@QueryMap Map<String, String> params);

    // 我到期的收藏 对比列表 二手房、商铺和写字楼的请求
    @GET("/ihkapp_web/app/v4/inventoryContrast/findInventoryContrastByUserId.htm")
    Observable<HttpResult<List<CommunityBean>>> findCommunityInventoryContrastByUserId(@QueryMap Map<String, String> params);

    // 添加对比 新房列表
    @GET("/ihkapp_web/app/v4/inventoryContrast/addContrastList.htm")
    Observable<HttpResult<List<HouseNewHouseBean>>> getAddContrastList(@QueryMap Map<String, String> params);

    // 添加对比 小区列表
    @GET("/ihkapp_web/app/v4/inventoryContrast/addContrastList.htm")
    Observable<HttpResult<List<CommunityBean>>> getAddContrastCommunityList(@QueryMap Map<String, String> params);

    // 保存对比
    @GET("/ihkapp_web/app/v4/inventoryContrast/saveInventoryContrast.htm")
    Observable<HttpResult<SaveInventoryContrastResult>> saveInventoryContrast(@QueryMap Map<String, String> params);

    /**
     * 我的预约     首页点判断 是否是登录状态
     */
    // 我预约到期的请求
    @GET("/ihkapp_web/app/v4/common/saveSubscribe.htm")
    Observable<HttpResult> saveSubscribe(@QueryMap Map<String, String> params);

    //我预约取消订阅
    @GET("/ihkapp_web/app/v4/common/cancelSubscribe.htm")
    Observable<HttpResult> cancelSubscribe(@QueryMap Map<String, String> params);

    // 固定的用户模块
    // 获取真实流程
    @GET("/ihkapp_web/getRealCertificateType.htm")
    Observable<HttpResult<List<CertificateTypeBean>>> getRealCertificateType();

    // 发布房源 调用两次接口
    // 先获取二级列表信息
    @GET("/ihkapp_web/app/v4/putProperty/putPropertyEnumData.htm")
    Observable<HttpResult<PutPropertyEnumResult>> putPropertyEnumData();

    // 二级列表信息
    @GET("/ihkapp_web/app/v4/putProperty/queryPutProperty.htm")
    Observable<HttpResult<PutPropertyDetailBean>> queryPutProperty(@QueryMap Map<String, String> params);

    // 获取首页新的数据
    @GET("/ihkapp_web/app/v5/home/getHomeHouseResource.htm")
    Observable<HttpResult<HomePersionalOpResult>> getHomeHouseResource(@Query("houseResourceType") String houseResourceType);

    // 购房抵押的接口
    @GET("/ihkapp_web/app/users/v4/mortgage/haveVerify.htm")
    Observable<VerifyBean> haveVerify();

    // 查询抵押是否通过
    @GET("/ihkapp_web/app/users/mortgage/toMortgageList.htm")
    Observable<HttpResult<MortgageInfo.Data>> toMortgageList(@Query("pageSize") int pageSize, @Query("page") int page, @Query("userName") String userName, @Query("userIdNumber") String userIdNumber);

    /**
     * 支付获取列表接口
     */
    // 专享申领页面
    @GET("/ihkapp_web/app/newHouseCoupon/getNewHouseDiscount.htm")
    Observable<HttpResult<CouponBaseBean<CouponActivityBean>>> getNewHouseDiscount(@Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

    // 秒杀分会场
    @GET("/ihkapp_web/app/newHouseCoupon/getNewHouseTimeLimitSeckill.htm")
    Observable<HttpResult<CouponBaseBean<CouponActivityBean>>> getNewHouseTimeLimitSeckill(@Query("page") int page, @Query("propertyName") String type, @Query("pageSize") int pageSize);

    // 优惠券领取
    @GET("/ihkapp_web/app/couponCollectionDetails/saveCoupon.htm")
    Observable<HttpResult> receive(@QueryMap Map<String, String> params);

    /**
     * Fetches the user's coupon records filtered by couponsStatus. Page and pageSize are passed as
     * strings, so callers format the numbers themselves. A null value makes Retrofit leave that
     * query parameter out entirely rather than send it empty.
     */
    @GET("/ihkapp_web/app/couponCollectionDetails/getCouponCollectionDetails.htm")
    Observable<HttpResult<CouponBeanResult>> getCouponResult(@Query("couponsStatus") String couponsStatus, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Returns special-offer houses as one SpecialPriceHouse object. All filters come from the
     * caller's map, and each entry becomes one query parameter.
     */
    @GET("/ihkapp_web/app/newHouseCoupon/getSpecialOffer.htm")
    Observable<HttpResult<SpecialPriceHouse>> getSpecial(@QueryMap Map<String, String> params);

    /**
     * Requests the QR code data for one coupon id. A null couponId drops the parameter from the
     * URL instead of sending an empty value.
     */
    @GET("/ihkapp_web/app/couponCollectionDetails/getCouponQRCode.htm")
    Observable<HttpResult<CouponQRCodeResult>> getCouponQRCode(@Query("couponId") String couponId);


    /**
     * First of the hfzyEs search endpoints, which all return List<SearchHouseInfoFirst>; this one
     * lists areas for the filters in the map. Because the element type is shared, results from the
     * area, more, keyword, middleman and station calls decode into the same class.
     */
    @GET("/ihkapp_web/hfzyEs/app/v4/search/area.htm")
    Observable<HttpResult<List<SearchHouseInfoFirst>>> getAreaList(@QueryMap Map<String, String> params);

    /**
     * Publishes a property listing by posting PutPropertyRequestBean as the request body. It is
     * not form-encoded, so Retrofit's converter serializes the object and supplies the content
     * type. The server answers with a PutPropertyBean.
     */
    @POST("/ihkapp_web/app/v4/putProperty/putPropertyV4.htm")
    Observable<HttpResult<PutPropertyBean>> putPropertyV4(@Body PutPropertyRequestBean params);

    // 获取更多
    @GET("/ihkapp_web/hfzyEs/app/v4/search/more.htm")
    Observable<HttpResult<List<SearchHouseInfoFirst>>> getMoreSearch(@QueryMap Map<String, String> params);
    // 获取搜索工程的列表
    @GET("/ihkapp_web/hfzyEs/app/v4/search/searchKeyword.htm")
    Observable<HttpResult<List<SearchHouseInfoFirst>>> getSearchAllHouse(@QueryMap Map<String, String> params);

    /**
     * Keyword lookup in the same search family. Compare getSearchAllHouse just above, which calls
     * searchKeyword rather than keyword, though both return the same element type.
     */
    @GET("/ihkapp_web/hfzyEs/app/v4/search/keyword.htm")
    Observable<HttpResult<List<SearchHouseInfoFirst>>> getSearchAllHousekeyword(@QueryMap Map<String, String> params);
    // 获取中介列表
    @GET("/ihkapp_web/hfzyEs/app/v4/search/middleman.htm")
    Observable<HttpResult<List<SearchHouseInfoFirst>>> getAgent(@QueryMap Map<String, String> params);

    /**
     * Lists metro stations for the search filters. As with the other search calls, an empty map
     * yields a bare URL with no query string.
     */
    @GET("/ihkapp_web/hfzyEs/app/v4/search/station.htm")
    Observable<HttpResult<List<SearchHouseInfoFirst>>> getMetroList(@QueryMap Map<String, String> params);

    //saveSearchKeyword
    @GET("/ihkapp_web/hfzyEs/app/v4/search/saveSearchKeyword.htm")
    Observable<HttpResult<String>> saveSearchKeyword(@QueryMap Map<String, String> params);

    // 获取首页的上报
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/otherAdmin/homePageClick")
    Observable<HttpResult> homePageClick(@Body BaseZT<HomePageClickBean> bean);

//////////////////////////////////////////////////////////////////V5//////////////////////////////////////////////////
// 咨询专导类型
@GET("/ihkapp_web/app/v5/home/consultantOrBroker.htm")
Observable<HttpResult<List<ConsultantOrBrokerBean>>> consultantOrBroker();

    // 关键词 咨询专导
    @GET("/ihkapp_web/app/v5/home/keywordConsultantOrBroker.htm")
    Observable<HttpResult<KeywordOrBrokerBean>> getKeywordConsultantOrBroker(@Query("platFormSource") String platFormSource);

// 二手房获取租房类型的楼盘列表

    @GET("/ihkapp_web/app/v4/zuFang/getZuFangList.htm")
    Observable<HttpResult<RentHouseListResult>> getRentHouseLists(@QueryMap Map<String, String> params);

    /**
     * Second-hand listing page. Its sibling getRentHouseLists uses the zuFang path, and each call
     * decodes into its own result class even though both take an open-ended query map.
     */
    @GET("/ihkapp_web/app/v4/esf/getEsfList.htm")
    Observable<HttpResult<SecondHouseListResult>> getSecondHouseLists(@QueryMap Map<String, String> params);

    // 二手房 推荐列表
    @GET("/ihkapp_web/app/v4/esf/recommendList.htm")
    Observable<HttpResult<RecommendResult>> getRecommendList(@QueryMap Map<String, String> params);


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 获取商铺的列表

    @GET("/ihkapp_web/app/commercialV4/getShopList.htm")
    Observable<HttpResult<BusinessHouseListResult>> getShopList(@QueryMap Map<String, String> params);

    /**
     * Office listings share BusinessHouseListResult with the shop, hot office and professional
     * team calls. One result class serves all four, and only the path differs between them.
     */
    @GET("/ihkapp_web/app/commercialV4/getOfficeList.htm")
    Observable<HttpResult<BusinessHouseListResult>> getOfficeList(@QueryMap Map<String, String> params);

    // 热门写字楼的列表
    @GET("/ihkapp_web/app/commercialV4/getHotOffice.htm")
    Observable<HttpResult<BusinessHouseListResult>> getHotOffice(@QueryMap Map<String, String> params);

    // 专业团队的列表

    @GET("/ihkapp_web/app/commercialV4/getProfessionalTeamList.htm")
    Observable<HttpResult<BusinessHouseListResult>> getProfessionalList(@QueryMap Map<String, String> params);


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///-----------------------------------------新增 通知中心功能键-------------------------------------------

    @GET("/ihkapp_web/wap/usersCenterMessage/getPushByUserId.htm")
    Observable<HttpResult<MsgNewCenterListBean.DataBean>> getPushByUserId(@Query("page") int page, @Query("pageSize") int pageSize);


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 首页选择登录   二手房 租房  商铺 写字楼 金牌经济人
    @GET("/ihkapp_web/app/new/lookBroker/findBrokerByName.htm")
    Observable<HttpResult<SearchAgentModuleBean>> findBrokerByName(@QueryMap Map<String, String> params);

    /** 我的看房 */
    @GET("/ihkapp_web/app/new/lookhousecard/myCardInfo.htm")
    Observable<HttpResult<MyCardInfoResult>> myCardInfo();

    /**
     * Deletes look-house cards. It takes a single id and an ids string as separate form fields.
     * Retrofit leaves out any field whose value is null, so a caller can send just one of them.
     */
    @FormUrlEncoded
    @POST("/ihkapp_web/app/new/lookhousecard/deleteCard.htm")
    Observable<HttpResult> deleteCard(@Field("id") String id, @Field("ids") String ids);

    /**
     * Creates or updates a look-house card from the caller's map, sent as a form body. With
     * FieldMap, Retrofit throws if the map, a key or a value is null, so callers must fill every
     * entry.
     */
    @FormUrlEncoded
    @POST("/ihkapp_web/app/new/lookhousecard/saveOrUpdateCard.htm")
    Observable<HttpResult> saveOrUpdateCard(@FieldMap Map<String, String> map);

    /**
     * Lists properties matched to one card. page is a String while pageSize is an int; Retrofit
     * turns both into text with toString. For example, page "1" and size 10 go out as
     * page=1&pageSize=10 in the form body. A null wdUserId is left out.
     */
    @FormUrlEncoded
    @POST("/ihkapp_web/app/new/lookhousecard/getPropertyByCard.htm")
    Observable<HttpResult<GetPropertyByCardResult>> getPropertyByCard(@Field("id") String id,
                                                                      @Field("queryType") String queryType,
                                                                      @Field("page") String page,
                                                                      @Field("pageSize") int pageSize,
                                                                      @Field("wdUserId") String wdUserId);

    /**
     * Posts budget and theFirst as form fields and reads the computed taxes back as CalTaxes. Both
     * are strings, so they are sent exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST("/ihkapp_web/app/new/lookhousecard/calTaxes.htm")
    Observable<HttpResult<CalTaxes>> getCalTaxes(@Field("budget") String budget, @Field("theFirst") String theFirst);

    /** 我的预约 */
    @GET("/ihkapp_web/app/new/activityregister/myBookCount.htm")
    Observable<HttpResult<MyBookResult>> myBookCount();

    /**
     * Places a house-viewing order from a form map. The same null rule as saveOrUpdateCard
     * applies, and the reply carries no typed payload.
     */
    @FormUrlEncoded
    @POST("/ihkapp_web/app/activityregisterNew/see_house_order.htm")
    Observable<HttpResult> seeHouseOrder(@FieldMap Map<String, String> map);

    /**---- 收藏 ----**/
    @GET("/ihkapp_web/app/V4/enshrineLog/getEnshrineLogCountByUser.htm")
    Observable<HttpResult<EnshrineLogCountByUserResult>> getEnshrineLogCountByUser();

    /**---- 合规 ----**/
    @GET("/ihkapp_web/app/v5_2/home/index.htm")
    Observable<HttpResult<HomeResponse>> getHomeIndex(@Query("showEntrust") String showEntrust);

    /**
     * Returns contact details in CcontactUsResult. It takes no input, so every subscription sends
     * an identical request.
     */
    @GET("/ihkapp_web/app/new/activityregister/contactUs.htm")
    Observable<HttpResult<CcontactUsResult>> contactUs();

    /**
     * Commute-based rental search. The map carries the filters, and the result arrives in its own
     * CommutingToFindHouseResult type rather than the rent list type.
     */
    @GET("/ihkapp_web/app/property/V4/zufang/commutingToFindHouse.htm")
    Observable<HttpResult<CommutingToFindHouseResult>> getCommutingToFindHouse(@QueryMap Map<String, String> params);

    /**
     * Parameterless GET for company info under the zufang path, decoded into CompanyInfoResult.
     */
    @GET("/ihkapp_web/app/property/V4/zufang/getCompanyInfo.htm")
    Observable<HttpResult<CompanyInfoResult>> getCompanyInfo();

    /** 租房-热门标签 */
    @GET("/ihkapp_web/app/v4/common/getHotTagList.htm")
    Observable<HttpResult<HotTagListResult>> getHotTagList();

    /**
     * Loads the luxury-house home data with no parameters. The filtered list behind a tag comes
     * from getLuxuryTagList below.
     */
    @GET("/ihkapp_web/app/v4/luxuryHouse/home.htm")
    Observable<HttpResult<LuxuryHouseListResult>> getLuxuryHouseList();

    /**
     * Luxury list filtered by whatever entries are in options. Each entry becomes a query
     * parameter, and because encoded is not set, Retrofit URL-encodes both keys and values.
     */
    @GET("/ihkapp_web/app/v4/luxuryHouse/getList.htm")
    Observable<HttpResult<LuxuryTagListResult>> getLuxuryTagList(@QueryMap Map<String, String> options);

    /** 投资 */
    @GET("/ihkapp_web/app/v4/newHouse/getNewHouseGreetList.htm")
    Observable<HttpResult<NewHouseHotSaleListResult>> getNewHouseGreetList();

    /**
     * Fetches owner services for second-hand property as an OwnerServiceBean, with the filters
     * taken from the options map.
     */
    @GET("/ihkapp_web/app/property/V4/secondHand/secondClientServices.htm")
    Observable<HttpResult<OwnerServiceBean>> secondClientServices(@QueryMap Map<String, String> options);

    /**
     * 置业顾问=查找经济人
     */
    @GET("/ihkapp_web/app/v4/esf/getEsfInfo.htm")
    Observable<HttpResult<NewHouseInfoBeanV4>> getEsfInfoV4(@QueryMap Map<String, String> params);


    /**
     * 发送图片/人/房源
     */
    @GET("/ihkapp_web/app/oa/chatTools/sendLookHouseCardList.htm")
    Observable<HttpResult<MyCardInfoResult>> sendLookHouseCardList(@Query("type") String type, @Query("propertyType") String propertyType);

    /**
     * Takes the same type and propertyType pair as sendLookHouseCardList above. This one sends
     * them as a POST form body to an enshrineLog path and decodes into CardInfoResult instead of
     * MyCardInfoResult.
     */
    @FormUrlEncoded
    @POST("/ihkapp_web/app/V4/enshrineLog/myCardInfoByUsersAndType.htm")
    Observable<HttpResult<CardInfoResult>> myCardInfoByUsersAndType(@Field("type") String type, @Field("propertyType") String propertyType);

    //合同接口部分:
    @GET("/ihkapp_web/app/eleContract/getEleContractDocMessage.htm")
    Observable<HttpResult<List<EleContractDocMessageBean>>> getEleContractDocMessage(@Query("contractId") String contractId);

    /**
     * 合同接口
     */
    @GET("/ihkapp_web/app/oa/eleContract/getPdfFlow.htm")
    Observable<HttpResult<PdfFlowBean>> getPdfFlow(@Query("signStatusVal") String signStatusVal, @Query("fileUrl") String fileUrl, @Query(value = "contractAesKey", encoded = true) String contractAesKey, @Query("contractId") String contractId);

    //估价过期了
    @GET("/ihkapp_web/app/v4/esf/userBargain.htm")
    Observable<HttpResult<UserBargain>> userBargain(@QueryMap Map<String, String> params);

    //设置金牌经济
    @GET("/ihkapp_web/app/v4/esf/setBargainBroker.htm")
    Observable<HttpResult<String>> setBargainBroker(@QueryMap Map<String, String> params);

    /**
     * 统计咨询信息
     */
    @GET("/ihkapp_web/customerConsultation/addUp.htm")
    Observable<HttpResult> statistics(@QueryMap Map<String, String> params);


    //  name={name}&idCard={idCard}&propertyId
    @GET("/ihkapp_web/app/v4/esf/getHouseCard.htm")
    Observable<HttpResult<HouseCardResult>> getHouseCard(@QueryMap Map<String, String> params);

    /**
     * Reads comparison data for saved contrast entries. It sits under the same inventoryContrast
     * path as saveInventoryContrast and deleteInventoryContrast.
     */
    @GET("/ihkapp_web/app/v4/inventoryContrast/contrastData.htm")
    Observable<HttpResult<ContrastDataResult>> getContrastData(@QueryMap Map<String, String> params);

    /**
     * Asks whether the account is logged out and decodes the reply as AccountStatusBean. The map
     * supplies the query parameters.
     */
    @GET("/ihkapp_web/app/user/whetherLoginout.htm")
    Observable<HttpResult<AccountStatusBean>> whetherLoginout(@QueryMap Map<String, String> params);

    //取消委托
    @GET("/ihkapp_web/app/v4/putProperty/cancel.htm")
    Observable<HttpResult<String>> cancelWeito(@QueryMap Map<String, String> params);

    /**
     * JSON endpoint: the annotation fixes the Content-Type header, and the BaseZT wrapper carries
     * an AgentAndUserIdBean as its payload. The result is a list of the nested
     * CreatorsColumnListResult type.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/lookPointMain/getCreatorsColumnList")
    Observable<HttpResult<List<NewChannelsBean.CreatorsColumnListResult>>> getCreatorsColumnList(@Body BaseZT<AgentAndUserIdBean> bean);

    /**
     * Pages a creator's look points. The request object travels inside BaseZT as a JSON body, and
     * the reply decodes to LookPointByCreatorBean.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/lookPointMain/getLookPointByCreator")
    Observable<HttpResult<LookPointByCreatorBean>> getLookPointByCreator(@Body BaseZT<LookPointByCreatorRequest> bean);

    //我关注的咨询 项目关注
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/houseList/projectAttention")
    Observable<HttpResult<ProjectAttentionResult>> projectAttention(@Body BaseZT<ProjectAttentionVo> bean);

    //直播间
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/lookPointMain/live/getLiveFlowList")
    Observable<HttpResult<BroadcastRoomBean>> getLiveFlowList(@Body BaseZT<CreatorsByWatchPointBean> bean);


    /**
     * Saves a customer destination record. The declared payload is itself an HttpResult, so the
     * response is read as an envelope whose data field is parsed as a second envelope.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/customerDynamic/saveCustomerDestinationTable")
    Observable<HttpResult<HttpResult>> saveCustomerDestinationTable(@Body BaseZT<CustomerDestinationBean> bean);

    ///////////////////////////////////////////////////////////////////////////////////
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/lookPointMain/getHotWatchList")
    Observable<HttpResult<HotListBean.Data>> getHotWatchList(@Body BaseZT<HotListPara> bean);

    /**
     * Unlike the neighbouring wxapp calls, this one declares no Content-Type header; the body is
     * still serialized by Retrofit's converter, which supplies the media type. It shares the
     * CreatorsByWatchPointBean request type with getLiveFlowList.
     */
    @POST("/api/services/wxapp/lookPointMain/getCreatorsByWatchPoint")
    Observable<HttpResult<CreatorsRecommendListResult>> getCreatorsByWatchPoint(@Body BaseZT<CreatorsByWatchPointBean> bean);

    // 我关注的顾问
    @Headers("Content-Type:application/json")
    @POST("/clue/tenantUserDistribute/getTenantUserAttentionConsultant")
    Observable<HttpResult<List<SearchAgentBean.DataBean>>> getTenantUserAttentionConsultant(@Body BaseZT<MyBangLinVo> bean);

    // 添加用户的足迹
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/userOperate/AddUserOperateLog")
    Observable<HttpResult<CodeBean>> addUserOperateLog(@Body BaseZT<AddUserOperateLogBean> bean);

    /**
     * Logs a community visit, using the same request type and CodeBean reply as addUserOperateLog;
     * only the path differs. CodeBean is also the body type that operateCommunityEndLog and
     * UserOperateEndLog take.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/userOperate/AddOperateCommunityLog")
    Observable<HttpResult<CodeBean>> addOperateCommunityLog(@Body BaseZT<AddUserOperateLogBean> bean);

    /**
     * Closes a community operation log. Its body wraps a CodeBean, the same type the start-log
     * calls return.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/userOperate/OperateCommunityEndLog")
    Observable<HttpResult<CodeBean>> operateCommunityEndLog(@Body BaseZT<CodeBean> bean);

    //用户终端退出登入上报
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/userOperate/UserOperateEndLog")
    Observable<HttpResult> UserOperateEndLog(@Body BaseZT<CodeBean> bean);

    /**
     * Posts to the same getClientIssueTreeDict path as the next method but sends CommonProblemBean
     * and expects CommonProblemData. The same server reply is therefore mapped onto a different
     * Java type depending on which method the caller uses.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/clientIssue/getClientIssueTreeDict")
    Observable<HttpResult<CommonProblemData>> getCommonProblemList(@Body BaseZT<CommonProblemBean> bean);

    /**
     * Second binding of that path, using ClientIssueTreeDictPara and ClientIssueTreeDictResult.
     * Any change to the server's reply must keep both result classes able to decode it.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/services/wxapp/clientIssue/getClientIssueTreeDict")
    Observable<HttpResult<ClientIssueTreeDictResult>> getClientIssueTreeDict(@Body BaseZT<ClientIssueTreeDictPara> bean);

}
