/*
 * Chooses which backend server the app talks to from stored settings, then builds the app's table
 * of endpoint URLs on top of that choice. While the class initializes, getmyIp reads the "myIP"
 * preference once to set BASE_URL and ZT_URL; the "myZTIP" preference is also read, but only for a
 * test server. Every field written as BASE_URL plus a path is then joined in textual order from
 * that one value. The joins happen only once, so the URLs keep the host chosen when the class is
 * first used, and a later change to the preference does not reach them. Most paths end in an open
 * parameter such as "ukey=" or "?", so callers append the value or the rest of the query.
 */
package com.brarinor.znzf.utils;

public class IP {
    /**
     * HOST and PORT are a bare address and port number, not a URL, and no URL string in this class
     * is built from them.
     */
    public static final String HOST = "172.16.6.122";
    public static final int PORT = 8989;

    /**
     * IP_real holds the same text that getmyIp compares "myIP" against to recognise the production
     * server, and also returns as BASE_URL in that case. IP_test is a separate literal that
     * getmyIp does not refer to.
     */
    public static final String IP_real = "https://app.example";
    public static final String IP_test = "https://app-test.example";
    private static final String test = " http://dev-server.example";
    /**
     * An absolute URL that does not depend on BASE_URL, so it points at the same upload host
     * whichever server the "myIP" setting selects.
     */
    public static final String uploadVideo = "http://live-api.example/live/app/uploading/updateLiveVideo.htm";
    /**
     * Must stay above every field that joins BASE_URL, because static fields initialize in textual
     * order: a forward reference by simple name would not compile, and a qualified one would read
     * null. The cast holds because getmyIp returns a String for the "BASE_URL" key on every path.
     * Example: with "myIP" empty, BASE_URL becomes the production literal, and UpdatePath becomes
     * that literal followed by the version path.
     */
    public static String BASE_URL = (String) getmyIp("BASE_URL");//服务地址
    //商城服务地址
    public static String ZT_URL = (String) getmyIp("hopechina");
    /**
     * The same literal that getmyIp returns for "hopechina" when the setting is blank or matches
     * production. It is a separate constant, so editing one does not change the other.
     */
    public static final String IP_ZT = "https://api.example";
    /**
     * Same literal that getmyIp returns for "hopechina" in the test case while "myZTIP" holds no
     * http url; kept separately from it.
     */
    public static final String IP_ZT_TEXT = "https://api-test.example";

    /**
     * Joined once from BASE_URL during class initialization. Because BASE_URL is not final,
     * neither it nor this sum is a compile-time constant, so the value is computed at runtime and
     * not inlined into callers. The trailing "ukey=" leaves the key's value to be appended by the
     * caller.
     */
    public static final String UpdatePath = BASE_URL
            + "/ihkapp_web/admin/version/getversion.htm?appType=android&housingType=V2&ukey=";
    /**
     * Each of these user-facing app endpoints ends in "?ukey=" with no appType parameter. The
     * caller's appended text becomes the ukey value directly.
     */
    public static final String SELECT_AD = BASE_URL + "/ihkapp_web/app/fodder/get_fodder_info_by_city.htm?ukey=";
    public static final String SELECT_CITY = BASE_URL + "/ihkapp_web/app/city/getAppCityList.htm?ukey=";
    public static final String SELECT_REGION = BASE_URL + "/ihkapp_web/app/city/getAppCityAllInfo.htm?ukey=";
    public static final String REGISTER_JPUSH = BASE_URL + "/ihkapp_web/app/user/addPushToken.htm?ukey=";
    public static final String SELECT_TYPE = BASE_URL + "/ihkapp_web/app/codeitem/getCodeItemNew.htm?ukey=";
    /**
     * Unlike almost every other URL here, this path sits under "/ihkmsyf" rather than
     * "/ihkapp_web". It has no query string, so any parameters must start with "?".
     */
    public static final String SELECT_SENDWX = BASE_URL + "/ihkmsyf/app/chat.htm";// 聊天网址
    public static final String SELECT_SENDMSG = BASE_URL + "/ihkapp_web/app/chat/chat2.htm?ukey=";
    public static final String sendSmsCodePic = BASE_URL + "/ihkapp_web/app/sms/sendSmsCode.htm?ukey=";
    /**
     * Given the same String reference as sendSmsCodePic, so both final names always hold the
     * identical SMS-code URL. Editing sendSmsCodePic's path changes both.
     */
    public static final String SELECT_SMS = sendSmsCodePic;
    public static final String getAppCityAndAreaList = BASE_URL + "/ihkapp_web/app/city/getAppCityAndAreaList.htm?ukey=";
    public static final String getPutPropertyPicTypeInfo = BASE_URL + "/ihkapp_web/app/v4/putProperty/getPutPropertyPicTypeInfo.htm?ukey=";

    /**
     * The user-account endpoints (register, login, password, phone, profile) all sit under
     * app/user and end in "?ukey=" with no appType.
     */
    public static final String SELECT_REG = BASE_URL + "/ihkapp_web/app/user/registerUser.htm?ukey=";
    public static final String SELECT_LOGIN = BASE_URL + "/ihkapp_web/app/user/loginUser.htm?ukey=";
    public static final String SELECT_FORGOT_PASSWORD = BASE_URL + "/ihkapp_web/app/user/forgetPassword.htm?ukey=";
    public static final String SELECT_CHANGE_PHONE = BASE_URL + "/ihkapp_web/app/user/updatePhone.htm?ukey=";
    public static final String SELECT_CHANGE_HEADER = BASE_URL + "/ihkapp_web/app/user/updateUserData.htm?ukey=";
    public static final String MAP_AREA = BASE_URL + "/ihkapp_web/app/map/getMapArea.htm?ukey=";//获取匿名小区列表信息
    /**
     * panoHouseDetail and panoHouseDetailNew differ only in the endpoint name. Both already carry
     * appType=ANDROID, so the caller only appends the ukey value.
     */
    public static final String panoHouseDetail = BASE_URL + "/ihkapp_web/app/map/getJieJEstateInfo.htm?appType=ANDROID&ukey=";
    public static final String panoHouseDetailNew = BASE_URL + "/ihkapp_web/app/map/getNewJieJEstateInfo.htm?appType=ANDROID&ukey=";
    /**
     * Uses the same V4/appDepartmentAddition controller as getDeptsByCondition further down, but a
     * different endpoint name.
     */
    public static final String getNearByDepartment = BASE_URL + "/ihkapp_web/app/V4/appDepartmentAddition/getNearByDepartment.htm?appType=ANDROID&ukey=";
    public static final String MAP_AREAPLATE = BASE_URL + "/ihkapp_web/app/map/getMapPlate.htm?ukey=";//获取匿名街道列表信息
    public static final String NEW_MAP_JieJ = BASE_URL + "/ihkapp_web/app/map/getJieJEstate.htm?ukey=";//街景房屋信息
    /**
     * These two probe URLs are absolute addresses of an outside map service. They do not depend on
     * BASE_URL, and the "myIP" setting does not affect them.
     */
    public static final String getHasFullViewImg = "http://pcsv1.map.bdimg.com/scape/?qt=pdata&pos=0_0&z=0";//根据3D街景图片是否缺失判断该点是否支持3D街景
    public static final String isHasFullView = "http://sv.map.baidu.com/?qt=qsdata";

    /**
     * Like most fields here, split across two lines only for width. The two parts are joined once
     * at class initialization, the same as a one-line declaration.
     */
    public static final String FIRSTINDEXDATE = BASE_URL
            + "/ihkapp_web/wap/propertyMainMr/getNewMainMrData.htm?ukey=";
    public static final String MAP_HOUSELIST = BASE_URL + "/ihkapp_web/app/map/getMapHouseList.htm?ukey=";//获取匿名楼盘列表信息
    public static final String SELECT_CHANGE_HOTTAG = BASE_URL + "/ihkapp_web/app/hotsearch/get_hot_search.htm?ukey=";
    /**
     * getEstateDealStatistics uses app/new/estateInfo, while getEstateDealInfo uses app/estateInfo
     * without the "new" segment.
     */
    public static final String getEstateDealStatistics = BASE_URL + "/ihkapp_web/app/new/estateInfo/getEstateDealStatistics.htm?ukey=";//小区成交统计
    public static final String getEstateDealInfo = BASE_URL + "/ihkapp_web/app/estateInfo/getEstateDealInfo.htm?ukey=";//小区成交信息
    //聊天
    public static final String SELECT_CHAT_MYFRIEND = BASE_URL + "/ihkapp_web/app/chat/getChatFriend.htm?ukey=";//我的好友
    public static final String SELECT_CHAT_NEARBYSALES = BASE_URL + "/ihkapp_web/app/chat/searchNearbySales.htm?ukey=";//获取附近销售
    public static final String SELECT_INTELLIGENT_SEARCH = BASE_URL + "/ihkapp_web/app/property/getZhiNengProperty.htm?ukey=";
    public static final String SELECT_UPDATA_PASSWORD = BASE_URL + "/ihkapp_web/app/user/updatePassword.htm?ukey=";//修改密码
    public static final String SELECT_REGION_WEISTORES = BASE_URL + "/ihkapp_web/wap/weidian/weidianList.htm?ukey=";// 微店列表

    /**
     * SELECT_SALE and uploadImgs share the same trailing comment and the v4/putProperty controller
     * but call different endpoints, and both already carry appType=ANDROID.
     */
    public static final String SELECT_AVAILABILITY = BASE_URL + "/ihkapp_web/app/RobotSearch/getCountData.htm?ukey=";// 查询可回勾房源数量
    public static final String SELECT_SALE = BASE_URL + "/ihkapp_web/app/v4/putProperty/putPropertyV4.htm?appType=ANDROID&ukey=";//放盘
    public static final String uploadImgs = BASE_URL + "/ihkapp_web/app/v4/putProperty/uploadImgs.htm?appType=ANDROID&ukey=";//放盘

    public static final String SELECT_QUERY_SALELIST = BASE_URL + "/ihkapp_web/app/propertyV2/queryPutPropertyList.htm.htm?ukey=";//我放的盘列表

    /**
     * Carries the same trailing comment as getDealPropertyList further down, but uses a different
     * endpoint name under the same deal controller.
     */
    public static final String HouseSearch = BASE_URL + "/ihkapp_web/app/deal/searchDealPropertyList.htm?ukey=";//成交房源列表
    public static final String SELECT_QUERY_SALEPART = BASE_URL + "/ihkapp_web/app/property/queryPutProperty.htm?ukey=";//我放的盘详情

    public static final String SELECT_CANCE = BASE_URL + "/ihkapp_web/app/user/logout.htm?ukey=";//注销

    /**
     * The _NEW variants call estateList where the originals call propertyList. The HOT_SEARCH pair
     * lives under hot_search, while the KEYWORD_SEARCH pair lives under wap/property.
     */
    public static final String HOT_SEARCH_NEW = BASE_URL
            + "/ihkapp_web/hot_search/search/estateList.htm?appType=ANDROID&ukey=";//首页新版小区搜索接口
    public static final String HOT_SEARCH = BASE_URL
            + "/ihkapp_web/hot_search/search/propertyList.htm?appType=ANDROID&ukey=";

    public static final String KEYWORD_SEARCH_NEW = BASE_URL
            + "/ihkapp_web/wap/property/estateList.htm?appType=ANDROID&ukey=";
    /**
     * Holds exactly the same text as SELECT_WAP_PROPERTYLIST but is built separately. Changing one
     * path leaves the other unchanged.
     */
    public static final String KEYWORD_SEARCH = BASE_URL
            + "/ihkapp_web/wap/property/propertyList.htm?appType=ANDROID&ukey=";

    /**
     * Reaches the same endpoint as deleteBrowseLog further down. This one leaves appType out,
     * while the other sends appType=ANDROID before ukey.
     */
    public static final String SELECT_CLEAR_BROWSE = BASE_URL + "/ihkapp_web/app/property/deleteBrowseLog.htm?ukey=";//清除浏览记录
    public static final String SELECT_MESSAGECENTER = BASE_URL + "/ihkapp_web/app/property/deleteMessage.htm?ukey=";//消息轨迹删除
    /**
     * The "2016counter" segment is part of the server path as written.
     */
    public static final String DETAIL_COUNTER = BASE_URL + "/ihkapp_web/wap/2016counter/detailCounter.htm?appType=ANDROID&ukey=";
    // 工具贷款
    public static final String SELECT_WAP_TOOL_DAIKUAN = BASE_URL
            + "/ihkapp_web/wap/counter/counter.htm?appType=ANDROID&ukey=";//贷款
    /**
     * LOAN_PERCENTAGE and the three calculators below all sit under app/v4/loanCalculator and
     * already carry appType=ANDROID.
     */
    public static final String LOAN_PERCENTAGE = BASE_URL + "/ihkapp_web/app/v4/loanCalculator/loanPercentage.htm?appType=ANDROID&ukey=";//新二手利率
    /**
     * Has the same endpoint name as SELECT_WAP_TOOL_DAIKUAN but adds a v4 path segment, so the two
     * reach different handlers.
     */
    public static final String SELECT_WAP_FDJSQ = BASE_URL + "/ihkapp_web/wap/v4/counter/counter.htm?appType=ANDROID&ukey=";


    public static final String PORTION_OF_SUCCESSION = BASE_URL + "/ihkapp_web/app/v4/loanCalculator/portionOfSuccession.htm?appType=ANDROID&ukey=";
    public static final String CHANGE_HOUSE_CALCULATOR = BASE_URL + "/ihkapp_web/app/v4/loanCalculator/changeHouseCalculator.htm?appType=ANDROID&ukey=";
    public static final String PREPAYMENT_CALCULATOR = BASE_URL + "/ihkapp_web/app/v4/loanCalculator/prepaymentCalculator.htm?appType=ANDROID&ukey=";
    // 高峰之巅
    public static final String INDEXNEW = BASE_URL + "/ihkapp_web/activity/gfzg/indexNew.htm?appType=ANDROID&ukey=";// 高峰之巅



    // 消息中心,我的
    public static final String SELECT_WAP_MY_STATUS = BASE_URL
            + "/ihkapp_web/wap/message/status.htm?appType=ANDROID&ukey=";//轨迹可回勾
    public static final String SELECT_WAP_MY_LX = BASE_URL
            + "/ihkapp_web/wap/message/lx.htm?appType=ANDROID&ukey=";//我的礼享
    public static final String SELECT_WAP_MY_YH = BASE_URL
            + "/ihkapp_web/wap/message/yh.htm?appType=ANDROID&ukey=";//我的优惠
    public static final String SELECT_WAP_MY_STORE = BASE_URL
            + "/ihkapp_web/wap/message/toEnshrineProperty.htm?appType=ANDROID&ukey=";//我的收藏

    /**
     * Unlike its neighbours, this field is not final, so other code can replace the URL at
     * runtime. The final fields keep the value they were given at class initialization.
     */
    public static String SELECT_WAP_ESTATELIST = BASE_URL
            + "/ihkapp_web/wap/v2property/estateList.htm?appType=ANDROID&ukey=";//查询可回勾小区列表
    public static final String SELECT_WAP_PROPERTYLIST = BASE_URL
            + "/ihkapp_web/wap/property/propertyList.htm?appType=ANDROID&ukey=";//查询可回勾房源列表原楼盘检索

    /**
     * Sits in the wap block but addresses the app/v4/broker controller.
     */
    public static final String SELECT_WAP_SALESTORE = BASE_URL
            + "/ihkapp_web/app/v4/broker/index.htm?appType=ANDROID&ukey=";//主页销售部门
    /**
     * Sends no appType parameter, only the ukey slot.
     */
    public static final String SELECT_WAP_ZXING = BASE_URL + "/ihkapp_web/wap/user/userQcode.htm?ukey=";//获取二维码
    public static final String SELECT_WAP_SALESTORETITLE = BASE_URL
            + "/ihkapp_web/wap/weidian/weidianPersonMessage.htm?appType=ANDROID&ukey=";//微店销售信息
    public static final String SELECT_WAP_ZNZFSAVEVOICE = BASE_URL
            + "/ihkapp_web/wap/property/saveVoice.htm?appType=ANDROID&ukey=";//语音识别跳转
    public static final String SELECT_WAP_ZNZF = BASE_URL + "/ihkapp_web/wap/property/znzf.htm?appType=ANDROID&ukey=";//找房。查询方式
    /**
     * Uses the same v2property controller as SELECT_WAP_ESTATELIST but a different endpoint name.
     */
    public static final String First_H5 = BASE_URL + "/ihkapp_web/wap/v2property/estateListForMain.htm?appType=ANDROID&ukey=";//首页。查询方式

    public static final String SELECT_WAP_HISTORY_NEW = BASE_URL
            + "/ihkapp_web/wap/message/toBrowseLog.htm?appType=ANDROID&ukey=";//历史浏览记录
    public static final String SELECT_WAP_FX_EWM = BASE_URL
            + "/ihkapp_web/wap/property/propertyQcode.htm?appType=ANDROID&ukey=";//分享二维码
    public static final String SELECT_WAP_PPT_USAGEINFO = BASE_URL
            + "/ihkapp_web/app/property/getPropertyUsageInfo.htm?appType=ANDROID&ukey=";//保护期信息查询
    public static final String SELECT_WAP_ZNZF_CLIENTLIST = BASE_URL
            + "/ihkapp_web/app/usersearch/searchFriend.htm?appType=ANDROID&ukey=";//找房跳转到好友列表
    /**
     * Shares the trailing comment with SELECT_WAP_MY_STORE but targets messageNew/toEnshrineUser
     * instead of message/toEnshrineProperty.
     */
    public static final String SELECT_WAP_MY_SALESLIST = BASE_URL
            + "/ihkapp_web/wap/messageNew/toEnshrineUser.htm?appType=ANDROID&ukey=";//我的收藏
    public static final String CITY_VERSION = BASE_URL
            + "/ihkapp_web/app/city/getAppCityVersionNum.htm?appType=ANDROID&ukey=";//版本判断接口
    public static final String ACTIVITY_BUTTON = BASE_URL
            + "/ihkapp_web/wap/favourable/favourable.htm?appType=ANDROID&ukey=";
    /**
     * Ends in "?ukey=" without appType, like the older app endpoints at the top of the class.
     */
    public static final String GETCITYMODULE = BASE_URL + "/ihkapp_web/app/cityModule/getCityModule.htm?ukey=";

    // 我的微店
    public static final String WEIDIANSEARCH = BASE_URL + "/ihkapp_web/app/RobotSearch/getUserData.htm?ukey=";
    /**
     * MANAGEMYSTORE and the following wdUserPic URLs share one controller. Only MANAGEMYSTORE
     * omits appType.
     */
    public static final String MANAGEMYSTORE = BASE_URL + "/ihkapp_web/app/wdUserPic/getUsersPropertyInfo.htm?ukey=";
    public static final String WEIDIANUSERPIC = BASE_URL
            + "/ihkapp_web/app/wdUserPic/getPropertyType.htm?appType=ANDROID&ukey=";//房源图片二级类型
    public static final String WEIDIANPICLIST = BASE_URL
            + "/ihkapp_web/app/wdUserPic/toPagePicList.htm?appType=ANDROID&ukey=";//图片列表信息
    public static final String WEIDIANPICUPLOAD = BASE_URL
            + "/ihkapp_web/app/wdUserPic/upUserPropertyPic.htm?appType=ANDROID&ukey=";//上传
    public static final String UserPropertyCount = BASE_URL
            + "/ihkapp_web/app/wdUserPic/getUserPropertyCount.htm?appType=ANDROID&ukey=";//微店房源数量

    //****************************************消息中心*****************************************
    public static final String UsersMessage = BASE_URL
            + "/ihkapp_web/wap/usersMessage/usersMessageNew.htm?AppType=ANDROID&ukey=";//显示所有消息类型及消息
    /**
     * UsersMessage and DeleteUsersMessage spell the parameter name "AppType" with a capital A,
     * where the other URLs use "appType". The string is sent exactly as written.
     */
    public static final String DeleteUsersMessage = BASE_URL
            + "/ihkapp_web/wap/usersMessage/deleteUsersMessage.htm?AppType=ANDROID&ukey=";//删除消息

    public static final String getMapFloatIcon = BASE_URL + "/ihkapp_web/app/floatIcon/getMapFloatIcon.htm?appType=ANDROID&ukey=";// 地图浮动图标
    /**
     * Uses the apphfzybaobei controller, the same one as app_to_index further down.
     */
    public static final String Reported = BASE_URL + "/ihkapp_web/wap/apphfzybaobei/app_to_link_project.htm?appType=ANDROID&ukey=";// 征文报备

    /**
     * Another wdUserPic endpoint, declared apart from the group above.
     */
    public static final String UsersEstateList = BASE_URL
            + "/ihkapp_web/app/wdUserPic/getUsersEstateList.htm?appType=ANDROID&ukey=";//二级房源小区列表

    /**
     * Ends at ".htm" with no "?", so any parameters must be appended starting with "?" rather than
     * "&".
     */
    public static final String counter = BASE_URL + "/ihkapp_web/wap/counter/address.htm";//地址管理
    // 获取当前位置经纬度
    public static final String getMyLocation = BASE_URL
            + "/ihkapp_web/fwapp/map/saveMobelUserLocation.htm?appType=android&ukey=";
    /**
     * getMyLocation, getMyLocationList and batchSaveAppWifiStrength all use fwapp/map and the
     * lowercase value appType=android.
     */
    public static final String getMyLocationList = BASE_URL
            + "/ihkapp_web/fwapp/map/batchSaveMobelUserLocation.htm?appType=android&ukey=";
    public static final String batchSaveAppWifiStrength = BASE_URL
            + "/ihkapp_web/fwapp/map/batchSaveAppWifiStrength.htm?appType=android&ukey=";
    //获取服务器时间
    public static final String getwifitime = BASE_URL + "/ihkapp_web/app/user/get_wifi_time.htm?appType=android&ukey=";

    //忘记密码手机号验证接口
    public static final String checkUserPhone = BASE_URL + "/ihkapp_web/app/user/checkUserPhone.htm?appType=android&ukey=";

    //获取无佣首页房源列表接口
    public static final String getNoCommissionNewHouse = BASE_URL + "/ihkapp_web/wap/propertyMainMr/getMainMrData.htm?appType=android&ukey=";

    /**
     * Declared between the location and viewing-record groups, but addresses its own getWifiName
     * controller.
     */
    public static final String getWiFiInfo = BASE_URL + "/ihkapp_web/app/getWifiName/getAllWifiName.htm?appType=android&ukey=";
    //带看记录列表
    public static final String myBook = BASE_URL + "/ihkapp_web/app/book/myBook.htm?appType=android&ukey=";
    /**
     * myBook and myBook2 share the endpoint name myBook but sit under different controllers: book
     * and activityregister.
     */
    public static final String myBook2 = BASE_URL + "/ihkapp_web/app/activityregister/myBook.htm?appType=android&ukey=";
    //带看记录详情
    public static final String bookDetail = BASE_URL + "/ihkapp_web/app/activityregister/getOneBook.htm?appType=android&ukey=";
    //点评一级经纪人
    public static final String comentAgent = BASE_URL + "/ihkapp_web/app/activityregister/dianPingForMyBook.htm?appType=android&ukey=";
    //获取生日购房优惠时生日信息
    public static final String birthDayInfO = BASE_URL + "/ihkapp_web/app/user/getUserBirthdayDate.htm?appType=android&ukey=";
    //取消带看
    public static final String cancelBook = BASE_URL + "/ihkapp_web/app/activityregister/cancelBookState.htm?appType=android&ukey=";
    //带看确认
    public static final String finishBook = BASE_URL + "/ihkapp_web/app/activityregister/completeForMyBook.htm?appType=android&ukey=";

    public static final String toProperty = BASE_URL + "/ihkapp_web/wap/v2property/toProperty.htm?";//houseId=十进制的id&type=101 表示小区，type=202表示房源

    //身份认证
    public static final String IdAuthentication = BASE_URL + "/ihkapp_web/app/users/mortgage/authentication.htm?";

    /**
     * This mortgage group ends at "?", so the caller supplies the whole query. OrderList further
     * down reaches the v4 counterpart of this endpoint.
     */
    public static final String Mortgatge = BASE_URL + "/ihkapp_web/app/users/mortgage/toMortgageList.htm?";

    //下载抵押表的链接
    public static final String Disposable = BASE_URL + "/ihkapp_web/app/users/mortgage/getdisposable.htm?";

    /**
     * Also ends at "?", like the other mortgage URLs.
     */
    public static final String MortgatgeDetail = BASE_URL + "/ihkapp_web/app/users/mortgage/toMortgageDetail.htm?";

    /**
     * These album URLs differ in controller (loupan or loupanNew) and endpoint name.
     * HouseAlbum_newhouse and HouseAlbum_newhouse_new_house_type call the same endpoint name,
     * queryNewPropertyPicJson, under those two different controllers.
     */
    public static final String HouseAlbum_newhouse = BASE_URL + "/ihkapp_web/app/loupan/queryNewPropertyPicJson.htm?";//小区相册 新房

    public static final String HouseAlbum_newhouse_new = BASE_URL + "/ihkapp_web/app/loupanNew/queryNewHousePicJson.htm?";//新小区相册

    public static final String HouseAlbum_query_newhouse_new = BASE_URL + "/ihkapp_web/app/loupanNew/queryNewHousePicJsonNew.htm?";//新小区相册新接口

    /**
     * Uses the esfNew controller and ends at "?". HouseAlbum_SecondProperty, under esf, already
     * includes appType and the ukey slot.
     */
    public static final String getSecondHouseAlbum = BASE_URL + "/ihkapp_web/app/esfNew/getEsfPic.htm?";//获取挂多盘信息接口

    public static final String HouseAlbum_newhouse_new_house_type = BASE_URL + "/ihkapp_web/app/loupanNew/queryNewPropertyPicJson.htm?";//小区相册 新房户型

    public static final String HouseAlbum_SecondProperty = BASE_URL + "/ihkapp_web/app/esf/getEsfPic.htm?appType=ANDROID&ukey=";//小区相册 二手房

    /**
     * Ends at "?", so the caller appends the full upload query.
     */
    public static final String saveVideo = BASE_URL + "/ihkapp_web/app/video/saveVideoInfoData.htm?";//上传视频

    // 新房预约登记
    public static final String BookRegister = BASE_URL + "/ihkapp_web/app/newhouseinforegister/new_house_register.htm?appType=android&ukey=";

    //新房预约登记总数
    public static final String GetBookCount = BASE_URL + "/ihkapp_web/app/newhouseinforegister/new_house_totalBookCount.htm?appType=android&ukey=";

    //新房我的预约
    public static final String myBookCount = BASE_URL + "/ihkapp_web/app/activityregister/myBookCount.htm?appType=android";

    //修改带看记录
    public static final String updateBook = BASE_URL + "/ihkapp_web/app/book/updateBook.htm?appType=android&ukey=";

    //添加分享日志表
    public static final String addAppShareLog = BASE_URL + "/ihkapp_web/app/appAppShareLog/addAppShareLog.htm?appType=android&ukey=";

    //幸福仓库-房源列表
    public static final String queryPutPropertyList = BASE_URL + "/ihkapp_web/wap/activity/newSeftGift/queryPutPropertyList.htm?appType=android&ukey=";

    //房源动态
    public static final String activityInfo = BASE_URL + "/ihkapp_web/app/propertyV2/activityInfo.htm?appType=android&ukey=";

    //删除图片
    public static final String DelNetworkPics = BASE_URL + "/ihkapp_web/app/propertyV2/delPics.htm?appType=android&ukey=";

    //上传图片
    public static final String UpLoadPic = BASE_URL + "/ihkapp_web/wap/activity/newSeftGift/uploadPics.htm?appType=android&ukey=";

    //卖房赠好礼
    public static final String sellGiftCountLog = BASE_URL + "/ihkapp_web/wap/activity/sellGift/sellGiftCountLog.htm?appType=android&ukey=";

    //二次编辑  获取到的房源数据
    public static final String getPutPropertyFromZY = BASE_URL + "/ihkapp_web/app/propertyV2/getPutPropertyFromZY.htm?appType=android&ukey=";

    // 查询所有订阅定会
    public static final String getAllSubscription2 = BASE_URL
            + "/ihkapp_web/app/CustomerSubscribe/querySubscribe.htm.htm?appType=ANDROID&ukey=";

    // 删除订阅
    public static final String deleteSubscription = BASE_URL
            + "/ihkapp_web/app/customerSubscribeNew/deleteSubscribe.htm?appType=ANDROID";
    //提交订阅
    public static final String insertSubscribe = BASE_URL
            + "/ihkapp_web/app/CustomerSubscribe/insertSubscribe.htm?appType=android&ukey=";
    /**
     * 更新订阅
     */
    public static final String updateSubscribe = BASE_URL
            + "/ihkapp_web/app/CustomerSubscribe/updateSubscribe.htm?appType=android&ukey=";
    // 获取新闻频道列表
    public static final String newsChannels = BASE_URL
            + "/ihkapp_web/app/appNews/getAppNewsInfo.htm?appType=ANDROID&ukey=";

    /**
     * Uses the same users/mortgage controller as the mortgage group above but already carries
     * appType and the ukey slot.
     */
    public static final String MortgageSearch = BASE_URL + "/ihkapp_web/app/users/mortgage/getMortgageListByUserName.htm?appType=ANDROID&ukey=";

    //获取主菜单信息
    public static final String getModuleList = BASE_URL + "/ihkapp_web/app/buyHouseEasily/getModuleList.htm?appType=ANDROID&ukey=";
    /**
     * getModuleList and getBheIndexList share the buyHouseEasily controller with the
     * question-and-answer URLs below.
     */
    public static final String getBheIndexList = BASE_URL + "/ihkapp_web/app/buyHouseEasily/getBheIndexList.htm?appType=ANDROID&ukey=";
    //呼叫记录
    public static final String cloudcall = BASE_URL + "/ihkapp_web/app/cloudcall/toCallHistory.htm?appType=ANDROID&ukey=";

    /**
     * This URL and the question-and-answer ones after it end with appType=ANDROID and no ukey
     * slot. Any further parameter must be appended starting with "&".
     */
    public static final String lastQusAns = BASE_URL + "/ihkapp_web/app/buyHouseEasily/getLatestQuestion.htm?appType=ANDROID";

    //提问列表
    public static final String QuestionAnswerSearchs = BASE_URL + "/ihkapp_web/app/buyHouseEasily/search.htm?appType=ANDROID";
    //提问详情
    public static final String QuestionAnswerSearchsDetail = BASE_URL + "/ihkapp_web/app/buyHouseEasily/getBheUserQuestionDetail.htm?appType=ANDROID";
    //回答
    public static final String QuestionAnswerManagerReply = BASE_URL + "/ihkapp_web/app/buyHouseEasily/toReply.htm?appType=ANDROID";
    //上传回答图片
    public static final String QuestionAnswerManagerReplyupLoadPic = BASE_URL + "/ihkapp_web/app/buyHouseEasily/upPic.htm?appType=ANDROID";
    //删除回答
    public static final String QuestionAnswerManagerReplyDelete = BASE_URL + "/ihkapp_web/app/buyHouseEasily/deleteReply.htm?appType=ANDROID";
    //获取百科渠道
    public static final String getBheChannelList = BASE_URL + "/ihkapp_web/app/buyHouseEasily/getBheChannelList.htm?appType=ANDROID&ukey=";

    // 获取用户咨询记录列表
    public static final String getBheUserQuestionList = BASE_URL
            + "/ihkapp_web/app/buyHouseEasily/getBheUserQuestionList.htm?appType=ANDROID&ukey=";
    // 获取用户咨询记录详情
    public static final String getBheUserQuestionDetail = BASE_URL
            + "/ihkapp_web/app/buyHouseEasily/getBheUserQuestionDetail.htm?appType=ANDROID&ukey=";
    //获取回答列表接口
    public static final String getBheReplyDetail = BASE_URL + "/ihkapp_web/app/buyHouseEasily/getBheReplyDetail.htm?appType=ANDROID&ukey=";
    // 购房百科详情接口
    public static final String getBheBaiKeDetail = BASE_URL
            + "/ihkapp_web/app/buyHouseEasily/getBheBaiKeDetail.htm?appType=ANDROID&ukey=";
    // 问答中心搜索接口
    public static final String getAsk = BASE_URL + "/ihkapp_web/app/buyHouseEasily/getAsk.htm?appType=ANDROID&ukey=";
    // 文字提问接口
    public static final String toAsk = BASE_URL + "/ihkapp_web/app/buyHouseEasily/toAsk.htm?appType=ANDROID&ukey=";

    // 获取看房列表
    public static final String getVideoInfoListData = BASE_URL
            + "/ihkapp_web/app/video/getVideoInfoListData.htm?appType=ANDROID&ukey=";
    // 获取看房详情
    public static final String getVideoInfoData = BASE_URL + "/ihkapp_web/app/video/getVideoInfoData.htm?appType=ANDROID&ukey=";
    // 删除看房
    public static final String deleteVideoInfo = BASE_URL + "/ihkapp_web/app/video/deleteVideoInfo.htm?appType=ANDROID&ukey=";
    // 分享，点赞，意向接口
    public static final String saveVideoInfoCount = BASE_URL
            + "/ihkapp_web/app/video/saveVideoInfoCount.htm?appType=ANDROID&ukey=";
    // 获取关联房源信息
    public static final String getRelativeHouseInfo = BASE_URL
            + "/ihkapp_web/app/videoproperty/getRefProperty.htm?appType=ANDROID&ukey=";
    // 视频详情H5
    public static final String wap_video_detail = BASE_URL
            + "/ihkapp_web/wap/video/wap_video_detail.htm?appType=ANDROID&ukey=";

    // 跳转第三方城市H5报名界面
    public static final String cityUrl = BASE_URL + "/ihkapp_web/app/appNews/reserveRegister.htm?";

    // 首页搜索跳转报备房源列表弹层
    public static final String app_to_index = BASE_URL + "/ihkapp_web/wap/apphfzybaobei/app_to_index.htm?appType=ANDROID&ukey=";

    // 我的财富
    public static final String getShowType = BASE_URL + "/ihkapp_web/wap/userCenter/getShowType.htm?appType=ANDROID&ukey=";

    // 二手房列表
    public static final String UsersPropertyInfoList = BASE_URL + "/ihkapp_web/app/nsProperty/secondProperty.htm?appType=ANDROID&ukey=";

    // 消息中心
    public static final String MessageCenter = BASE_URL + "/ihkapp_web/wap/usersMessage/usersMessageNew.htm?";

    // 消息中心二级分类
    public static final String MessageCenterCategory = BASE_URL + "/ihkapp_web/wap/usersMessage/getMsgTypeByUsersId.htm?";


    //保存密码
    public static final String savePassword = BASE_URL + "/ihkapp_web/app/user/savePassword.htm?appType=ANDROID&ukey=";
    //保存手机号
    public static final String savePhone = BASE_URL + "/ihkapp_web/app/user/savePhone.htm?appType=ANDROID&ukey=";
    //在手机登陆之前先检验他的信息，判断是否同步过数据
    public static final String checkBindUser = BASE_URL + "/ihkapp_web/app/user/checkBindUser.htm?appType=ANDROID&ukey=";

    // 获取查房，查看权限
    public static final String getsearchlist = BASE_URL + "/ihkapp_web/app/search/getsearchlist.htm?appType=ANDROID&ukey=";
    // 获取用户分享数据
    public static final String getUserShareData = BASE_URL + "/ihkapp_web/wap/userShare/getUserShareData.htm?appType=ANDROID&ukey=";

    // 查房相关数据信息
    public static final String getregistertype = BASE_URL + "/ihkapp_web/app/search/getregistertype.htm?appType=ANDROID&ukey=";
    /**
     * The whole search group sits under app/search, and each URL ends in "appType=ANDROID&ukey=".
     */
    public static final String getsearcharea = BASE_URL + "/ihkapp_web/app/search/getsearcharea.htm?appType=ANDROID&ukey=";
    public static final String searchapply = BASE_URL + "/ihkapp_web/app/search/searchapply.htm?appType=ANDROID&ukey=";
    public static final String getsearchstatus = BASE_URL + "/ihkapp_web/app/search/getsearchstatus.htm?appType=ANDROID&ukey=";
    public static final String getsearchdetail = BASE_URL + "/ihkapp_web/app/search/getsearchdetail.htm?appType=ANDROID&ukey=";
    public static final String cancelsearch = BASE_URL + "/ihkapp_web/app/search/cancelsearch.htm?appType=ANDROID&ukey=";
    public static final String updateMySearch = BASE_URL + "/ihkapp_web/app/search/updateMySearch.htm?appType=ANDROID&ukey=";
    public static final String setrecivesearch = BASE_URL + "/ihkapp_web/app/search/setrecivesearch.htm?appType=ANDROID&ukey=";
    /**
     * Declared inside the search block but addresses the app/chat controller.
     */
    public static final String getUnreadChatLog = BASE_URL + "/ihkapp_web/app/chat/getUnreadChatLog.htm?appType=ANDROID&ukey=";
    //幸福仓库活动页面H5接口
    public static final String toActivityPage = BASE_URL + "/ihkapp_web/wap/activity/newSeftGift/toActivityPage.htm?appType=ANDROID&ukey=";
    //根据坐标查询最近的部门
    public static final String getDeptsByCondition = BASE_URL + "/ihkapp_web/app/V4/appDepartmentAddition/getDeptsByCondition.htm?appType=ANDROID&ukey=";
    //根据城市名称查询部门
    public static final String getDepartmentByName = BASE_URL + "/ihkapp_web/app/V4/appDepartmentAddition/getDeptsByCondition.htm?appType=ANDROID&ukey=";
    //信息搜索
    public static final String search = BASE_URL + "/ihkapp_web/app/message/search.htm?appType=ANDROID&ukey=";
    //获取当前城市下所以区列表接口
    public static final String getAreaByCityId = BASE_URL + "/ihkapp_web/app/appDepartmentAddition/getAreaByCityId.htm?appType=ANDROID&ukey=";

    // 报备
    public static final String appGetLinkReachFiles = BASE_URL + "/ihkapp_web/wap/applinkreach/appGetLinkReachFiles.htm?appType=ANDROID&ukey=";// 上传成功获取文件列表
    /**
     * appGetLinkReachFiles and visitUploadPics share the wap/applinkreach controller.
     */
    public static final String visitUploadPics = BASE_URL + "/ihkapp_web/wap/applinkreach/visitUploadPics.htm?appType=ANDROID&ukey=";// 点击提交所有数据

    //上传留言抓拍
    public static final String searchBookPics = BASE_URL + "/ihkapp_web/app/search/searchPhone.htm?";
    //    新的防串单逻辑 文件上传
    public static final String uplaodIdCard = BASE_URL + "/ihkapp_web/wap/idCardController/uploadIdCard.htm?";
    //    上传身份证件信息到ihkmsyf
    public static final String uploadIdCardSecretary = BASE_URL + "/ihkapp_web/wap/idCardController/uploadIdCardSecretary.htm?";
    //    查看信息是否上传成功，小秘书无权限直接上传新的防串单逻辑需要
    public static final String queryIdCard = BASE_URL + "/ihkapp_web/wap/idCardController/queryIdCard.htm?";
    //    加载信息用户信息id
    public static final String getUsersByEnrollNumberOrName = BASE_URL + "/ihkapp_web/wap/idCardController/getUsersByEnrollNumberOrName.htm?";

    /**
     * Despite the field name, this addresses the isSecretary endpoint of idCardController. Like
     * its neighbours, it ends at "?".
     */
    public static final String checkIdCard = BASE_URL + "/ihkapp_web/wap/idCardController/isSecretary.htm?";

    // 金融服务 npm地址
    public static final String toCompany = BASE_URL + "/ihkapp_web/wap/financialStatement/toPrincipal.htm?";

    /**
     * Deal, feedback and estate-list URLs. Each carries appType=ANDROID and ends in the ukey slot.
     */
    public static final String getDealPropertyList = BASE_URL + "/ihkapp_web/app/deal/getDealPropertyList.htm?appType=ANDROID&ukey=";//成交房源列表
    public static final String toDealProperty = BASE_URL + "/ihkapp_web/wap/deal/toProperty.htm?appType=ANDROID&ukey=";//成交房源详情
    public static final String getFeedbackHistory = BASE_URL + "/ihkapp_web/app/feedback/getFeedbackHistory.htm?appType=ANDROID&ukey=";//获取反馈记录
    public static final String saveFeedback = BASE_URL + "/ihkapp_web/app/feedback/saveFeedback.htm?appType=ANDROID&ukey=";//保存反馈信息
    public static final String getFeedbackType = BASE_URL + "/ihkapp_web/app/feedback/getFeedbackType.htm?appType=ANDROID&ukey=";//获取反馈类型
    /**
     * getEstateDealFroCrawler and getEstateDealFroCrawlerV4 share a trailing comment. The V4 one
     * adds a V4 segment under estateInfo.
     */
    public static final String getEstateDealFroCrawler = BASE_URL + "/ihkapp_web/app/estateInfo/getEstateList.htm?appType=ANDROID&ukey=";//新首页检索，二手房，租房列表
    public static final String findBrokerByName = BASE_URL + "/ihkapp_web/app/new/lookBroker/findBrokerByName.htm?appType=ANDROID&ukey=";//新首页根据经纪人姓名查询经纪人所在部门列表
    public static final String fetchHotCommunity = BASE_URL + "/ihkapp_web/app/estateInfo/V4/communityTop.htm?appType=ANDROID&ukey=";//热门成交小区和热门租房的小区
    /**
     * The only URL here routed through the admin path rather than app or wap.
     */
    public static final String getNeighborhoodList = BASE_URL + "/ihkapp_web/admin/neighborhood/getNeighborhoodList.htm?appType=ANDROID&ukey=";//获取邻域
    /**
     * Routed through the hfzyEs root below ihkapp_web, unlike its neighbours.
     */
    public static final String neighborhoodCommunitySearch = BASE_URL + "/ihkapp_web/hfzyEs/app/v4/search/neighborhoodCommunitySearch.htm?appType=ANDROID&ukey=";//获取小区列表
    public static final String getEstateDealFroCrawlerV4 = BASE_URL + "/ihkapp_web/app/estateInfo/V4/getEstateList.htm?appType=ANDROID&ukey=";//新首页检索，二手房，租房列表
    /**
     * index and homeNew_index share a trailing comment but sit under home and homeNew
     * respectively.
     */
    public static final String index = BASE_URL + "/ihkapp_web/app/home/index.htm?appType=ANDROID&ukey=";//新首页接口
    public static final String homeNew_index = BASE_URL + "/ihkapp_web/app/homeNew/index.htm?appType=ANDROID&ukey=";//新首页接口
    public static final String moreHouseInfo = BASE_URL + "/ihkapp_web/app/loupanNew/moreHouseInfo.htm?appType=ANDROID&ukey=";//（新房）我的 维护 和我的 关注的楼盘列表
    public static final String moreNewHuXing = BASE_URL + "/ihkapp_web/app/loupan/moreNewHuXing.htm?appType=ANDROID&ukey=";//更多的户型
    public static final String moreEnshrineProperty = BASE_URL + "/ihkapp_web/app/enshrine/moreEnshrineProperty.htm?appType=ANDROID&ukey=";//收藏房源列表

    //新房详情
    public static final String getNewHouseDetail = BASE_URL + "/ihkapp_web/app/loupan/getNewHouseDetail.htm?appType=ANDROID&ukey=";//新房详情接口
    /**
     * Together with getNewHouseDetail above and getNewHouseDetailV4 below, there are three
     * new-house detail URLs, under loupan, loupanNew and property/V4/NewHouse.
     */
    public static final String getNewHouseDetailV3 = BASE_URL + "/ihkapp_web/app/loupanNew/getNewHouseDetail.htm?appType=ANDROID&ukey=";//新房详情接口
    public static final String getNewHouseDetailV4 = BASE_URL + "/ihkapp_web/app/property/V4/NewHouse/getNewHouseDetail.htm?appType=ANDROID&ukey=";//新房详情接口
    public static final String getHouseInfoMore = BASE_URL + "/ihkapp_web/app/loupanNew/getHouseInfoMore.htm?appType=ANDROID&ukey=";//新房更多信息接口
    /**
     * SETCOLLECTION and CANCEL_SETCOLLECTION share the app/V4/enshrineLog controller with
     * different endpoints.
     */
    public static final String SETCOLLECTION = BASE_URL + "/ihkapp_web/app/V4/enshrineLog/addEnshrineLogByUser.htm?appType=ANDROID&ukey=";//设置收藏
    public static final String CANCEL_SETCOLLECTION = BASE_URL + "/ihkapp_web/app/V4/enshrineLog/batchDeleteEnshrineLog.htm?appType=ANDROID&ukey=";//取消设置收藏

    public static final String getHXXQ = BASE_URL + "/ihkapp_web/app/loupan/hxxq.htm?appType=ANDROID&ukey=";//新房户型详情接口
    /**
     * The V4 counterpart of getHXXQ, under property/V4/NewHouse.
     */
    public static final String getHXXQV4 = BASE_URL + "/ihkapp_web/app/property/V4/NewHouse/hxxq.htm?appType=ANDROID&ukey=";//新房户型详情接口

    public static final String yearConfirmPrompt = BASE_URL + "/ihkapp_web/wap/apphfzyyearconfirm/yearConfirmPrompt.htm?appType=ANDROID&ukey=";//年终提示接口

    public static final String moreBroker = BASE_URL + "/ihkapp_web/app/loupan/moreBroker.htm?appType=ANDROID&ukey=";// 更多经纪人

    /**
     * Ends at ".htm" with no query, so parameters must be appended starting with "?".
     */
    public static final String getMoreDealUser = BASE_URL + "/ihkapp_web/app/v4/esf/getMoreDealUser.htm";//成交客户列表

    public static final String appointmetnHouse = BASE_URL + "/ihkapp_web/app/activityregister/see_house_order.htm?appType=ANDROID&ukey=";//查房预约登记
    public static final String editAppointmetnHouse = BASE_URL + "/ihkapp_web/app/activityregister/modifyMyBook.htm?appType=ANDROID&ukey=";//编辑预约
    /**
     * The _new appointment URLs use activityregisterNew where the older pair uses
     * activityregister.
     */
    public static final String appointmetnHouse_new = BASE_URL + "/ihkapp_web/app/activityregisterNew/see_house_order.htm?appType=ANDROID&ukey=";//查房预约登记
    /**
     * Has no query string, unlike the appointment URLs around it.
     */
    public static final String haveAppointment = BASE_URL + "/ihkapp_web/app/activityregisterNew/haveAppointment.htm";// 用户是否已对当前房源预约
    public static final String userBargain = BASE_URL + "/ihkapp_web/app/v4/esf/userBargain.htm?appType=ANDROID&ukey=";// 二手房使用议价券
    public static final String editAppointmetnHouse_new = BASE_URL + "/ihkapp_web/app/activityregisterNew/modifyMyBook.htm?appType=ANDROID&ukey=";//编辑预约

    public static final String getRandomBroker = BASE_URL + "/ihkapp_web/app/loupanNew/randomGetOneBroker.htm?appType=ANDROID&ukey=";//获取某楼盘随机一个经纪人

    //我的客户模块
    public static final String getProjectList = BASE_URL + "/ihkapp_web/app/project/getProjectList.htm?appType=ANDROID&ukey=";//新客来了列表
    /**
     * The project group shares the app/project controller and ends in the ukey slot.
     */
    public static final String seeProject = BASE_URL + "/ihkapp_web/app/project/seeProject.htm?appType=ANDROID&ukey=";//查看新客来了报备信息
    public static final String replyProject = BASE_URL + "/ihkapp_web/app/project/replyProject.htm?appType=ANDROID&ukey=";//回复报备项目
    public static final String getVcardIndex = BASE_URL + "/ihkapp_web/app/hfzyvcard/getVcardIndex.htm?appType=ANDROID&ukey=";//获取认证经纪人列表页面

    /**
     * Not the same URL as getCommunityList2 further down, which uses the homeNew controller.
     */
    public static final String getCommunityList = BASE_URL + "/ihkapp_web/new/appPutProperty/getCommunityList.htm?appType=ANDROID&ukey=";//获取小区名称模糊匹配列表
    public static final String updateEntrustById = BASE_URL + "/ihkapp_web/new/appPutProperty/updateEntrustById.htm?appType=ANDROID&ukey=";//新放盘接口
    public static final String getEsfInfo = BASE_URL + "/ihkapp_web/app/esf/getEsfInfo.htm?appType=ANDROID&ukey=";//查看二手房门店端详情 旧接口
    /**
     * getEsfInfov4 differs from getEsfInfo only by the v4 path segment.
     */
    public static final String getEsfInfov4 = BASE_URL + "/ihkapp_web/app/v4/esf/getEsfInfo.htm?appType=ANDROID&ukey=";//查看二手房门店端详情 新接口

    /**
     * Despite the names, url_seeCount calls getSeenPropertyCount, while url_seeCount_new calls
     * getSeenPropertyListNew, a list endpoint.
     */
    public static final String url_seeCount = BASE_URL + "/ihkapp_web/app/esf/getSeenPropertyCount.htm?appType=ANDROID&ukey=";//获取已看房源房源总数
    public static final String url_seeCount_new = BASE_URL + "/ihkapp_web/app/esf/getSeenPropertyListNew.htm?appType=ANDROID&ukey=";//获取已看房源列表
    public static final String getSeenPropertyList = BASE_URL + "/ihkapp_web/app/esf/getSeenPropertyList.htm?appType=ANDROID&ukey=";//获取已看房源列表

    /**
     * Uses esfNew. getZufangList below is its counterpart under zufangNew.
     */
    public static final String getEsfList = BASE_URL + "/ihkapp_web/app/esfNew/getEsfList.htm?appType=ANDROID&ukey=";//100条最近放盘

    public static final String getEsfSaleOrRent = BASE_URL + "/ihkapp_web/app/estateInfo/V4/getEsfSaleOrRent.htm?appType=ANDROID&ukey=";//查询房源张数(二手房，租房)
    public static final String getZufangInfo = BASE_URL + "/ihkapp_web/app/zufang/getZufangInfo.htm?appType=ANDROID&ukey=";//查看租房门店端详情
    /**
     * The v4 zuFang counterpart of getZufangInfo.
     */
    public static final String getZuFangInfoV4 = BASE_URL + "/ihkapp_web/app/v4/zuFang/getZuFangInfo.htm?appType=ANDROID&ukey=";//查看租房门店端详情
    public static final String getZufangList = BASE_URL + "/ihkapp_web/app/zufangNew/getZufangList.htm?appType=ANDROID&ukey=";//100条最近出租

    public static final String getCouponsType = BASE_URL + "/ihkapp_web/app/esf/getCouponsType.htm?appType=ANDROID&ukey=";//获取奖券列表
    public static final String reportHouse = BASE_URL + "/ihkapp_web/app/esf/reportHouse.htm?appType=ANDROID&ukey=";//录入举报
    public static final String getEstateInfo = BASE_URL + "/ihkapp_web/app/estateInfo/getEstateInfo.htm?appType=ANDROID&ukey=";//小区详情
    /**
     * The V4 counterpart of getEstateInfo, adding a V4 segment under estateInfo.
     */
    public static final String getEstateInfoV4 = BASE_URL + "/ihkapp_web/app/estateInfo/V4/getEstateInfo.htm?appType=ANDROID&ukey=";//小区详情

    public static final String getEstatePic = BASE_URL + "/ihkapp_web/app/estateInfo/getEstatePic.htm?appType=ANDROID&ukey=";//小区详情图片
    public static final String getZufangPic = BASE_URL + "/ihkapp_web/app/zufang/getZufangPic.htm?appType=ANDROID&ukey=";//租房图集
    /**
     * Unlike getZufangPic, this one ends with appType=ANDROID and no ukey slot.
     */
    public static final String getZufangPicNew = BASE_URL + "/ihkapp_web/app/zufangNew/getZufangPic.htm?appType=ANDROID";//租房图集
    public static final String getDealInfo = BASE_URL + "/ihkapp_web/app/deal/getDealInfo.htm?appType=ANDROID&ukey=";//成交详情
    public static final String getEstateDealPic = BASE_URL + "/ihkapp_web/app/deal/getEstateDealPic.htm?appType=ANDROID&ukey=";//成交图集

    /**
     * Message categories go from the second level here to the third level in
     * getUsersMessageByMsgType, and setUsersMessageRead marks messages as read.
     */
    public static final String getHfzyMsgTypesByMsgType = BASE_URL + "/ihkapp_web/wap/hfzymsgtypes/getHfzyMsgTypesByMsgType.htm?appType=ANDROID&ukey=";//获取信息二级分类
    public static final String getUsersMessageByMsgType = BASE_URL + "/ihkapp_web/wap/usersMessage/getUsersMessageByMsgType.htm?appType=ANDROID&ukey=";//获取信息三级分类
    public static final String setUsersMessageRead = BASE_URL + "/ihkapp_web/wap/usersMessage/setUsersMessageRead.htm?appType=ANDROID&ukey=";//信息状态为已读

    public static final String getReportFileType = BASE_URL + "/ihkapp_web/wap/apphfzyreportfile/getReportFileType.htm?appType=ANDROID&ukey=";//获取上传证明文件类型
    /**
     * The server path is written "UploadReportFile" with a capital U and is sent exactly as
     * written.
     */
    public static final String uploadReportFile = BASE_URL + "/ihkapp_web/wap/apphfzyreportfile/UploadReportFile.htm?appType=ANDROID&ukey=";// 证明文件上传
    public static final String getUsersMessageById = BASE_URL + "/ihkapp_web/wap/usersMessage/getUsersMessageById.htm?appType=ANDROID&ukey=";//获取用户信息详情
    /**
     * getInvoiceObj and sendEmail share the app/eleInvoice controller.
     */
    public static final String getInvoiceObj = BASE_URL + "/ihkapp_web/app/eleInvoice/getInvoiceObj.htm?appType=ANDROID&ukey=";//获取成交详情,用于电子发票
    public static final String sendEmail = BASE_URL + "/ihkapp_web/app/eleInvoice/sendEmail.htm?appType=ANDROID&ukey=";//发送电子邮件
    public static final String getFeedbackHistoryById = BASE_URL + "/ihkapp_web/app/feedback/getFeedbackHistoryById.htm?appType=ANDROID&ukey=";//用户反馈参考详情
    public static final String getShopInfo = BASE_URL + "/ihkapp_web/app/shop/getShopInfo.htm?appType=ANDROID&ukey=";//查看商铺门店端详情
    /**
     * getShopInfoV4 and getOfficeInfoV4 use the shared commercialV4 controller, while the older
     * pair use separate shop and office controllers.
     */
    public static final String getShopInfoV4 = BASE_URL + "/ihkapp_web/app/commercialV4/getShopInfo.htm?appType=ANDROID&ukey=";//查看商铺门店端详情
    public static final String getOfficeInfo = BASE_URL + "/ihkapp_web/app/office/getOfficeInfo.htm?appType=ANDROID&ukey=";//查看产业门店端详情
    public static final String getOfficeInfoV4 = BASE_URL + "/ihkapp_web/app/commercialV4/getOfficeInfo.htm?appType=ANDROID&ukey=";//获取产业详情门店端新接口
    /**
     * The two picture URLs end at "?", while the shop and office list URLs already include appType
     * and ukey.
     */
    public static final String getOfficePic = BASE_URL + "/ihkapp_web/app/officeNew/getOfficePic.htm?";//产业门店端图集
    public static final String getShopPic = BASE_URL + "/ihkapp_web/app/shopNew/getShopPic.htm?";//商铺门店端图集
    public static final String getShopList = BASE_URL + "/ihkapp_web/app/shopNew/getShopList.htm?appType=ANDROID&ukey=";//商铺放盘列表
    public static final String getOfficeList = BASE_URL + "/ihkapp_web/app/officeNew/getOfficeList.htm?appType=ANDROID&ukey=";//产业放盘列表

    /**
     * The user-centre group shares app/userCenterInfo and ends in the ukey slot.
     */
    public static final String getLastEnshrineLog = BASE_URL + "/ihkapp_web/app/userCenterInfo/getLastEnshrineLog.htm?appType=ANDROID&ukey=";//查询最近点击的房源
    public static final String getMyCollect = BASE_URL + "/ihkapp_web/app/userCenterInfo/getMyCollect.htm?appType=ANDROID&ukey=";//查询我的收藏经纪人和房源
    public static final String removeEnshrines = BASE_URL + "/ihkapp_web/app/userCenterInfo/removeEnshrines.htm?appType=ANDROID&ukey=";//收藏房源和经纪人的取消收藏
    public static final String getMyBrowseLog = BASE_URL + "/ihkapp_web/app/userCenterInfo/getMyBrowseLog.htm?appType=ANDROID&ukey=";//查询浏览记录
    /**
     * Uses the app/new/lookBroker controller, the same as findBrokerByName above.
     */
    public static final String getBrokerList = BASE_URL + "/ihkapp_web/app/new/lookBroker/getBrokerList.htm?appType=ANDROID&ukey=";//获取带我找房的经纪人列表
    public static final String deleteBrowseLog = BASE_URL + "/ihkapp_web/app/property/deleteBrowseLog.htm?appType=ANDROID&ukey=";//删除浏览记录

    /**
     * Ends at "?", so the caller supplies the full query.
     */
    public static final String qrCode = BASE_URL + "/ihkapp_web/app/nsProperty/qrCode.htm?";

    //聊天
    public static final String checkSales = BASE_URL + "/ihkapp_web/app/chat/v3/checkSales.htm?appType=ANDROID&ukey=";// 获取群组状态
    /**
     * getChatHouseInfo calls getPropertyCard, and propertyImages uses nsProperty rather than the
     * chat controller.
     */
    public static final String getChatHouseInfo = BASE_URL + "/ihkapp_web/app/chat/v3/getPropertyCard.htm?appType=ANDROID&ukey=";// 获取房源信息
    public static final String propertyImages = BASE_URL + "/ihkapp_web/app/nsProperty/propertyImages.htm?appType=ANDROID&ukey=";// 二手房图片查看接口
    public static final String updateMsgStatus = BASE_URL + "/ihkapp_web/app/chat/updateChatLog.htm?appType=ANDROID&ukey=";// 修改消息状态接口

    /**
     * The entryuser group. Only the first three URLs include a ukey slot. The rest end with
     * appType=ANDROID, so parameters must be appended with "&".
     */
    public static final String getPayTableInfo = BASE_URL + "/ihkapp_web/app/entryuser/getPayTableInfo.htm?appType=ANDROID&ukey=";//获取进件费用单信息
    public static final String saveAccessories = BASE_URL + "/ihkapp_web/app/entryuser/saveAccessories.htm?appType=ANDROID&ukey=";//新人进件费用单上传附件
    public static final String getEntryFileInfo = BASE_URL + "/ihkapp_web/app/entryuser/getEntryFileInfo.htm?appType=ANDROID&ukey=";//获取进件进度和费用单状态
    public static final String getActiveTeamInBranch = BASE_URL + "/ihkapp_web/app/entryuser/getActiveTeamInBranch.htm?appType=ANDROID";//获取分部下的活跃组信息
    public static final String getUserNameByEnrollNumber = BASE_URL + "/ihkapp_web/app/entryuser/getUserNameByEnrollNumber.htm?appType=ANDROID";//获取活跃组负责人姓名
    public static final String uploadEntryIdCard = BASE_URL + "/ihkapp_web/app/entryuser/updateIdCradInfo.htm?appType=ANDROID";//上传进件所需身份证
    public static final String checkIsReEnroll = BASE_URL + "/ihkapp_web/app/entryuser/isReEnroll.htm?appType=ANDROID";//独立入职判断是否进件or续签
    public static final String getEntryResidenceNative = BASE_URL + "/ihkapp_web/app/entryuser/residenceNative.htm?appType=ANDROID";
    public static final String getEntryPolitics = BASE_URL + "/ihkapp_web/app/entryuser/faceType.htm?appType=ANDROID";
    public static final String getEntryWayList = BASE_URL + "/ihkapp_web/app/entryuser/userIntroduce.htm?appType=ANDROID";//独立入职获取未进人死博链接的方式
    public static final String getEntryDiplomaType = BASE_URL + "/ihkapp_web/app/entryuser/diplomaType.htm?appType=ANDROID";//独立入职获取学历列表
    public static final String getEntryExperienceType = BASE_URL + "/ihkapp_web/app/entryuser/experienceType.htm?appType=ANDROID";//独立入职获取工作经验列表
    public static final String getEntryStationType = BASE_URL + "/ihkapp_web/app/entryuser/stationType.htm?appType=ANDROID";
    public static final String getEntryCityType = BASE_URL + "/ihkapp_web/app/entryuser/cityType.htm?appType=ANDROID";
    public static final String getEntryAdminType = BASE_URL + "/ihkapp_web/app/entryuser/adminType.htm?appType=ANDROID";//获取独立入职1：创业总创建死博群go,2 创业总同步死博群
    public static final String getEntryAreaById = BASE_URL + "/ihkapp_web/app/entryuser/getAreaById.htm?appType=ANDROID";//省
    public static final String submitEntryInfo = BASE_URL + "/ihkapp_web/app/entryuser/saveUserInfo.htm?appType=ANDROID";//独立入职确认发起进件

    /**
     * Each tag-list URL sits under its own listing controller (esf, loupan, zufang, shop, office)
     * and ends without a ukey slot.
     */
    public static final String getEsfHotTagsList = BASE_URL + "/ihkapp_web/app/esf/getEsfHotTagsList.htm?appType=ANDROID";// 二手房--标签
    public static final String getHotHouseListAndTags = BASE_URL + "/ihkapp_web/app/loupan/getHotHouseListAndTags.htm?appType=ANDROID";// 热门楼盘和标签
    public static final String getZufangHotTagsList = BASE_URL + "/ihkapp_web/app/zufang/getZufangHotTagsList.htm?appType=ANDROID";// 租房--标签
    public static final String getShopHotTagsList = BASE_URL + "/ihkapp_web/app/shop/getShopHotTagsList.htm?appType=ANDROID";// 商铺--标签
    public static final String getOfficeHotTagsList = BASE_URL + "/ihkapp_web/app/office/getOfficeHotTagsList.htm?appType=ANDROID";// 写字楼--标签

    /**
     * The search-count URLs follow the same controller split as the tag lists above.
     */
    public static final String esfSearchCountList = BASE_URL + "/ihkapp_web/app/esf/esfSearchCountList.htm?appType=ANDROID";// 搜索检索，返回搜索个数
    public static final String newSearchCountList = BASE_URL + "/ihkapp_web/app/loupan/newSearchCountList.htm?appType=ANDROID";// 搜索检索，返回小区个数
    public static final String zufangSearchCountList = BASE_URL + "/ihkapp_web/app/zufang/zufangSearchCountList.htm?appType=ANDROID";// 搜索检索，返回租房数据个数
    public static final String shopSearchCountList = BASE_URL + "/ihkapp_web/app/shop/shopSearchCountList.htm?appType=ANDROID";// 搜索检索，返回商业数据个数
    public static final String officeSearchCountList = BASE_URL + "/ihkapp_web/app/office/officeSearchCountList.htm?appType=ANDROID";// 搜索检索，返回写字楼数据个数

    /**
     * Ends in "departmentId=", so the caller appends the department id directly.
     */
    public static final String entry_h5_page = BASE_URL + "/ihkapp_web/wap/department/toDepartmentHome.htm?appType=ANDROID&departmentId=";//进件H5网址拼接部门id

    /**
     * Another entryuser endpoint, also without a ukey slot.
     */
    public static final String uploadEmployeePhoto = BASE_URL + "/ihkapp_web/app/entryuser/uploadEmployeePhoto.htm?appType=ANDROID";//上传员工照片

    /**
     * Points at a static index.html page under js/pdfjs rather than a ".htm" endpoint. The query
     * the caller appends is read by that page.
     */
    public static final String pdf = BASE_URL + "/ihkapp_web/js/pdfjs/index.html?"; //pdf文件

    /**
     * Despite the similar name, this differs from getCommunityList above: it calls homeNew, not
     * new/appPutProperty.
     */
    public static final String getCommunityList2 = BASE_URL + "/ihkapp_web/app/homeNew/getCommunityList.htm?appType=ANDROID";//楼盘列表

    /**
     * Of the three personal-property URLs, only deleteUserPersonalProperty includes the ukey slot.
     */
    public static final String saveUserPersonalProperty = BASE_URL + "/ihkapp_web/app/homeNew/saveUserPersonalProperty.htm?appType=ANDROID";//增加，我的专属房源
    public static final String updateUserPersonalProperty = BASE_URL + "/ihkapp_web/app/homeNew/updateUserPersonalProperty.htm?appType=ANDROID";//修改我的专属房源
    public static final String deleteUserPersonalProperty = BASE_URL + "/ihkapp_web/app/homeNew/deleteUserPersonalProperty.htm?appType=ANDROID&ukey=";//删除我的专属房源

    /**
     * The customerSubscribeNew controller here is separate from the older CustomerSubscribe URLs
     * above.
     */
    public static final String querySubscribe = BASE_URL + "/ihkapp_web/app/customerSubscribeNew/querySubscribe.htm?appType=ANDROID";// 查询所有订阅定会
    public static final String insertSubscribe_new = BASE_URL + "/ihkapp_web/app/customerSubscribeNew/insertSubscribe.htm?appType=android&ukey=";//提交订阅
    public static final String updateSubscribe_new = BASE_URL + "/ihkapp_web/app/customerSubscribeNew/updateSubscribe.htm?appType=android&ukey=";//更新订阅

    /**
     * Both loupanNew endpoints end at "?", so the caller supplies the whole query.
     */
    public static final String saveUsersPriceChange = BASE_URL + "/ihkapp_web/app/loupanNew/saveUsersPriceChange.htm?";//价格调整 价格变动记录表
    public static final String saveUsersSaleRemind = BASE_URL + "/ihkapp_web/app/loupanNew/saveUsersSaleRemind.htm?";//开售提醒表

    /**
     * These single pages use the lowercase value appType=android and end in the ukey slot.
     */
    public static final String toMyInvitation = BASE_URL + "/ihkapp_web/app/invite/toMyInvitation.htm?appType=android&ukey=";//进入我的邀请

    public static final String serviceagreement = BASE_URL + "/ihkapp_web/app/oa/serviceagreement/index.htm?appType=android&ukey=";//进入服务协议

    public static final String privacyRight = BASE_URL + "/ihkapp_web/app/oa/serviceagreement/privacyRight.htm?appType=android&ukey=";//进入隐私协议

    public static final String qusetionAndAnswer = BASE_URL + "/ihkapp_web/app/robotQAndA/qusetionAndAnswer.htm?appType=android&ukey=";//客服

    public static final String toIndex = BASE_URL + "/ihkapp_web/app/employ/toIndex.htm?appType=android&ukey=";//兼职池

    /**
     * Ends at "?", like the chat invite URLs that follow.
     */
    public static final String getLottery = BASE_URL + "/ihkapp_web/app/lottery/index.htm?";//抽奖

    public static final String getFriendShipInviteList = BASE_URL + "/ihkapp_web/app/chat/getFriendShipInviteList.htm?";//微信列表

    public static final String cancelTopInvite = BASE_URL + "/ihkapp_web/app/chat/cancelTopInvite.htm?";//取消置顶

    /**
     * The eleContract group mostly ends at "?", leaving the whole query to the caller.
     */
    public static final String getEleContractDocList = BASE_URL + "/ihkapp_web/app/eleContract/getEleContractDocList.htm?";//获取欢迎页面文档列表

    public static final String toWelcomeDetails = BASE_URL + "/ihkapp_web/app/eleContract/toWelcomeDetails.htm?";//签署欢迎页面列表

    public static final String getDownLoadUrl = BASE_URL + "/ihkapp_web/app/eleContract/getDownLoadUrl.htm?";//获取文档下载链接

    public static final String toContractPay = BASE_URL + "/ihkapp_web/app/eleContract/toContractPay.htm?";//创建签署合同订单

    public static final String realNameByEqianbao = BASE_URL + "/ihkapp_web/app/eleContract/realNameByEqianbao.htm?";//e签宝实名认证

    public static final String getRealNameAddress = BASE_URL + "/ihkapp_web/app/eleContract/getRealNameAddress.htm?";//获取实名链接地址

    public static final String getEsignAccountByIdNo = BASE_URL + "/ihkapp_web/app/eleContract/getEsignAccountByIdNo.htm?";// 是否已经实名认证

    public static final String toCashierDesk = BASE_URL + "/ihkapp_web/app/eleContract/toCashierDesk.htm?";// 签署合同列表

    public static final String getEleContractDocDetail = BASE_URL + "/ihkapp_web/app/eleContract/getEleContractDocDetail.htm?";// 签署合同列表详情

    /**
     * This and the fields after it are not final, so other code can reassign them at runtime.
     * Their initial values are still joined once from BASE_URL.
     */
    public static String getContractAesInfo = BASE_URL + "/ihkapp_web/app/eleContract/getContractAesInfo.htm?";//获取收银台信息

    public static String placeAnOrder = BASE_URL + "/ihkapp_web/app/eleContract/placeAnOrder.htm?";//签署合同提交订单

    /**
     * Unlike most eleContract URLs, placeCaseAnOrder, getAppletOrder and getIncomeBillBySubOpenId
     * already carry appType and the ukey slot.
     */
    public static String placeCaseAnOrder = BASE_URL + "/ihkapp_web/app/eleContract/placeCaseAnOrder.htm?appType=android&ukey=";//获取映射表信息,预支付

    public static String toPayResult = BASE_URL + "/ihkapp_web/app/eleContract/toPayResult.htm?";//获取支付结果详情

    public static String getAppletOrder = BASE_URL + "/ihkapp_web/app/eleContract/getAppletOrder.htm?appType=android&ukey=";//获取小程序id

    public static String getIncomeBillBySubOpenId= BASE_URL + "/ihkapp_web/app/eleContract/getIncomeBillBySubOpenId.htm?appType=android&ukey=";//获取应收账单

    /**
     * From here to saveAddress the URLs end at ".htm" with no "?", so any parameters must start
     * with "?".
     */
    public static String getSaleAndHouseTagInfo = BASE_URL + "/ihkapp_web/app/userCenterInfo/getSalesInfo.htm";//获取发布放盘对应权限等

    public static String getVisitHouseRecordInfo = BASE_URL + "/ihkapp_web/app/new/activityregister/checkRecord.htm";//判断是否带看记录

    public static String getUsersMsgCountAndNewMsg = BASE_URL + "/ihkapp_web/wap/usersMessage/getUsersMsgCountAndNewMsg.htm";//获取未读数量和最新的一条消息

    public static String getNewestPushMessageAndNotReadCountByUserId = BASE_URL + "/ihkapp_web/wap/usersCenterMessage/getNewestPushMessageAndNotReadCountByUserId.htm";//系统消息

    public static String getDynamicDetails = BASE_URL + "/ihkapp_web/app/dynamic/getDynamicDetails.htm";//动态详情

    public static String setDynamicOptions = BASE_URL + "/ihkapp_web/app/dynamic/setDynamicOptions.htm";//点赞取消点赞

    public static String updateClickStatus = BASE_URL + "/ihkapp_web/wap/usersCenterMessage/updateClickStatus.htm";//更改点击状态

    public static String deleteAllMessage = BASE_URL + "/ihkapp_web/wap/usersMessage/deleteAllMessage.htm";//动态删除

    public static String deleteMessageByUserId = BASE_URL + "/ihkapp_web/wap/usersCenterMessage/deleteMessageByUserId.htm";//系统删除

    /**
     * Uses the property/V4/zufang controller.
     */
    public static String saveAddress = BASE_URL + "/ihkapp_web/app/property/V4/zufang/saveCompanyInfo.htm";//放盘添加地址等

    //抵押贷款
    public static final String OrderDetail = BASE_URL + "/ihkapp_web/app/users/v4/mortgage/mortgageDetail.htm?";

    /**
     * OrderList calls the v4 version of the toMortgageList endpoint that Mortgatge calls without
     * v4. Both end at "?".
     */
    public static final String OrderList = BASE_URL + "/ihkapp_web/app/users/v4/mortgage/toMortgageList.htm?";

    public static final String newAuthentication = BASE_URL + "/ihkapp_web/app/users/v4/mortgage/newAuthentication.htm?";

    /**
     * isShowCluePopup and cancelProperty end at ".htm" with no query.
     */
    public static final String isShowCluePopup = BASE_URL + "/ihkapp_web/app/v4/clue/isShowCluePopup.htm";

    public static final String cancelProperty = BASE_URL + "/ihkapp_web/app/v4/putProperty/cancel.htm";//房源取消放盘接口

    public static final String toNewHouseCouponIndex = BASE_URL + "/ihkapp_web/app/newHouseCoupon/toNewHouseCouponIndex.htm";//新房兑换券

    /**
     * Ends in "consultantId=", so the caller appends the id directly.
     */
    public static final String zxsPersonalPage = BASE_URL + "/ihkapp_web/app/v5/consultant/toConsultantIndex.htm?consultantId=";//资讯师个人主页

    /**
     * Uses the same app/sms controller as sendSmsCodePic but a different endpoint.
     */
    public static final String getSmsCaptcha = BASE_URL + "/ihkapp_web/app/sms/getSmsCaptcha.htm?appType=android&ukey=";//获取短信验证码

    /**
     * IP_ZX, IP_ZX_CREATOR and IP_ZXS are relative paths without a host, so a caller must put a
     * server address in front before requesting them.
     */
    public static final String IP_ZX = "/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId=";//资讯详情信息

    public static final String IP_ZX_CREATOR = "/ihkapp_web/app/newsV4/getLookPointCreatorDetail.htm?creatorId=";//资讯师

    public static final String IP_ZXS = "/ihkapp_web/app/v5/consultant/consultantList.htm?";//资讯师 POST(查询资讯列表)

    /**
     * echarts and referrals load pages under aihf_vue rather than ihkapp_web.
     */
    public static final String echarts = BASE_URL + "/aihf_vue/static/echarts.html";//资讯分析

    /**
     * The URL contains "#", so anything appended becomes part of the fragment. The fragment is
     * handled inside the page and not sent to the server.
     */
    public static final String referrals = BASE_URL + "/aihf_vue/index.html#/pages/referrals/referrals";//推荐二维码

    public static final String SELECT_WAP_ERROR = "file:///android_asset/error.html?appType=android";//服务错误提示页

    /**
     * 判断内网ip和外网ip
     */
    public static Object getmyIp(String type) {
        // Reads the stored value once for the prefix test. The production check below reads the
        // preference again instead of reusing this variable.
        String IP = SharedPreferencesUtil.getString(UIUtils.getContext(), "myIP");
        if (IP.indexOf("http") == 0) {//输入框有方式
            // An exact, case-sensitive match. Any other http value, even one that differs only by
            // a trailing slash, is treated as a test server below.
            if (SharedPreferencesUtil.getString(UIUtils.getContext(), "myIP").equals("https://app.example")) {//正式服务
                if (type.equals("BASE_URL")) {
                    return "https://app.example";
                } else if (type.equals("WxMiniProgramType")) {
                    // Returns a boxed Integer, not a String, so callers of this key must cast the
                    // result to a number. Production and a blank setting give 0, and a test server
                    // gives 2.
                    return 0;//微信小程序版本
                } else if (type.equals("hopechina")) {
                    return "https://api.example";
                }
            } else {//测试服务
                if (type.equals("BASE_URL")) {
                    return SharedPreferencesUtil.getString(UIUtils.getContext(), "myIP");
                } else if (type.equals("WxMiniProgramType")) {
                    return 2;//微信小程序版本
                } else if (type.equals("hopechina")) {
                    // The "myZTIP" setting where it holds an http url, else the same literal as
                    // IP_ZT_TEXT.
                    String ztIP = SharedPreferencesUtil.getString(UIUtils.getContext(), "myZTIP");
                    return ztIP.indexOf("http") == 0 ? ztIP : "https://api-test.example";
                }
            }
        } else {//输入框无值
            // A blank setting, or one that does not start with "http", gets the same three answers
            // as the production branch.
            if (type.equals("BASE_URL")) {
                return "https://app.example";
            } else if (type.equals("WxMiniProgramType")) {
                return 0;//微信小程序版本
            } else if (type.equals("hopechina")) {
                return "https://api.example";
            }
        }
        // Reached on every branch only for a key other than "BASE_URL", "WxMiniProgramType" or
        // "hopechina". A misspelled key therefore gets an empty string back rather than an error.
        return "";
    }
}
