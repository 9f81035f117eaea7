/*
 * Static navigation helpers that turn caller arguments into Intent extras under fixed key names
 * and start the matching screen. Most launchers build their Intent through getNewIntent, which
 * falls back to the application context with FLAG_ACTIVITY_NEW_TASK when no context is given. The
 * house-list launchers share a fallback: when no area/plate bean is passed, checkPluginCity
 * rebuilds one from SharedPreferences, and setPlateIds copies its ids into still-empty fields of
 * the query object before that object is put into the Intent. Several screens first check
 * AppUtils.isLogin() and otherwise open a login screen, handing it the target class and a Bundle
 * holding the same parameters.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AddPropertyActivity;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.activity.BrokerLoginActivity;
import com.brarinor.znzf.activity.ChatListActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.MessageCenterActivity;
import com.brarinor.znzf.activity.MessageCenterGroupChatHistoryActivity;
import com.brarinor.znzf.activity.ResidentialPriceActivity;
import com.brarinor.znzf.activity.SaleActivity;
import com.brarinor.znzf.activity.SameCommunityActivity;
import com.brarinor.znzf.activity.SubstationHouseMapActivity;
import com.brarinor.znzf.activity.VideoTXActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.IBrokerListBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.category.houseProperty.activity.MyHousingPropertyDetailActivity;
import com.brarinor.znzf.category.nearbyDepartment.NearbyDepartmentListActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseDetailActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseMapNearbyInfoActivity;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseTypeDetailActivity;
import com.brarinor.znzf.category.saleComment.activity.SaleAllCommentActivity;
import com.brarinor.znzf.category.secondHouseDetail.activity.EstateAveragePriceDetailActivity;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondEstateDetailActivity;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondHouseDealDetailActivity;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondHouseDetailActivity;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondOfficeHouseDetailActivity;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondRentHouseDetailActivity;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondShopHouseDetailActivity;
import com.brarinor.znzf.enums.HouseType;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.para.BasePara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseHotOfficePara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseOfficeListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseProfessionalListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseShopsListPara;
import com.brarinor.znzf.mvvm.model.bean.para.CommutingToFindHousePara;
import com.brarinor.znzf.mvvm.model.bean.para.LuxuryHouseTagListPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.CompanyInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoSecond;
import com.brarinor.znzf.mvvm.view.activity.AddContrastActivity;
import com.brarinor.znzf.mvvm.view.activity.BaseHouseResourcesActivity;
import com.brarinor.znzf.mvvm.view.activity.BusinessHouseResourceActivity;
import com.brarinor.znzf.mvvm.view.activity.ContainerActivity;
import com.brarinor.znzf.mvvm.view.activity.CouponActivity;
import com.brarinor.znzf.mvvm.view.activity.CouponNewHouseActivity;
import com.brarinor.znzf.mvvm.view.activity.ExpectationActivity;
import com.brarinor.znzf.mvvm.view.activity.FindHouseActivity;
import com.brarinor.znzf.mvvm.view.activity.FindHouseListActivity;
import com.brarinor.znzf.mvvm.view.activity.GlodAgentListActivity;
import com.brarinor.znzf.mvvm.view.activity.HouseContrastActivity;
import com.brarinor.znzf.mvvm.view.activity.HouseDetailContrastActivity;
import com.brarinor.znzf.mvvm.view.activity.HouseResourceRankingListActivity;
import com.brarinor.znzf.mvvm.view.activity.HouseResourcesSearchActivity;
import com.brarinor.znzf.mvvm.view.activity.LuxuryHouseActivity;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.mvvm.view.activity.MessageInformationActivity;
import com.brarinor.znzf.mvvm.view.activity.MoreSearchCommunityListActivity;
import com.brarinor.znzf.mvvm.view.activity.MoreSearchResultActivity;
import com.brarinor.znzf.mvvm.view.activity.MsgHousesActivity;
import com.brarinor.znzf.mvvm.view.activity.MyNewsActivity;
import com.brarinor.znzf.mvvm.view.activity.NewHouseResourcesActivity;
import com.brarinor.znzf.mvvm.view.activity.NewsChannelsDataListActivity;
import com.brarinor.znzf.mvvm.view.activity.NewsVideoActivity;
import com.brarinor.znzf.mvvm.view.activity.RentHouseResourceActivity;
import com.brarinor.znzf.mvvm.view.activity.SearchCommutingActivity;
import com.brarinor.znzf.mvvm.view.activity.SecondHouseResourcesActivity;
import com.brarinor.znzf.mvvm.view.activity.SpecialPriceHouseActivity;
import com.brarinor.znzf.mvvm.view.fragment.NewsChannelsFragment;
import com.brarinor.znzf.view.zxing.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds no instance state, since all members are static. Calls from any screen share only the CODE
 * constant plus whatever SharedPreferences and login state the individual methods read.
 */
public class JumpUtils {

    /**
     * Request code for the generic list launch in both jumpToHouseResources overloads when
     * fromIcon is false; entries with fromIcon true use 2 instead, so the calling Activity's
     * onActivityResult can tell the two apart.
     */
    private static final int CODE = 110;

    /***
     * 跳转至主页
     *
     * @param context
     * @param index
     */
    public static void jumpToHome(Context context,String index){
        // index is sent as a String extra, so MainActivity has to read it as a String; getIntExtra
        // on this key would only return its default.
        Intent intent = getNewIntent(context,MainActivity.class);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    /***跳转楼盘资源列表
     * @param context
     * @param type  既定义页面 类型所在的变量名
     * @param para  既定义包含参数的实体类
     * @param businessType  既定义打开页面 的head部分类型标记
     * @param luxuryType    既定义 特惠房源标签标记
     * @param isShowAdvertisement   既定义 是否显示广告
     * @param tags  既定义标签数组
     * @param menuBaseBean 既定义所带入区域板块
     * @param fromIcon 既定义 是否分享跳入
     */
    public static void jumpToHouseResources(Context context, String type, BasePara para, String businessType, String luxuryType, boolean isShowAdvertisement, ArrayList<String> tags, MenuBaseBean menuBaseBean,boolean fromIcon) {
        // The caller's area/plate bean takes priority; the saved plugin city supplies one only
        // when it is null. Example: the caller passes null and pluginCity X is stored with
        // X+areaId 12. checkParam then carries minIdCode 12, and setPlateIds writes 12 into para's
        // areaIds, but only if that field was empty.
        MenuBaseBean checkParam = menuBaseBean;
        if (checkParam==null){
            checkParam = checkPluginCity();
            if (checkParam!=null){
                // This runs before the type shortcuts below, so it also runs when para is null;
                // setPlateIds then changes nothing, because instanceof is false for null.
                setPlateIds(para,checkParam.getMaxIdCode(),checkParam.getMinIdCode());
            }
        }

        //如果参数名是既定义的一些大按钮跳转，则默认使用，特殊情况
        if ("LUXURYHOUSE".equals(type) && para == null) {
            context.startActivity(getNewIntent(context,LuxuryHouseActivity.class));
            return;
        }else if ("NEW_PROPERTY_TYPE".equals(type)&&para==null) {
            // The new, second-hand and rent shortcuts forward only type; para, tags, luxuryType,
            // isShowAdvertisement and the area bean are not sent to these screens.
            Intent intent = getNewIntent(context,NewHouseResourcesActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
            return;
        }else if ("SECOND_PROPERTY_TYPE".equals(type)&&para==null) {
            Intent intent = getNewIntent(context,SecondHouseResourcesActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
            return;
        }else if ("RENT_PROPERTY_TYPE".equals(type)&&para==null) {
            // The rent branch casts context to Activity to call startActivity, so this path needs
            // an Activity context; any other Context type throws ClassCastException here.
            Intent intent = getNewIntent(context,RentHouseResourceActivity.class);
            intent.putExtra("type", type);
            ((Activity) context).startActivity(intent);
            return;
        }else if ("BUSINESSHOUSE".equals(type)&&para==null) {
            // The business shortcut forwards businessType along with type.
            Intent intent = getNewIntent(context,BusinessHouseResourceActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("businessType", businessType);
            context.startActivity(intent);
            return;
        }

        // Generic list path: every argument travels as an extra. para and the bean are put as
        // objects, so their classes must be Serializable or Parcelable for a putExtra overload to
        // match. The bean sent is checkParam, which is either the caller's bean or the one rebuilt
        // from preferences, and it can be null.
        Intent intent = getNewIntent(context,BaseHouseResourcesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("para", para);
        intent.putExtra("businessType", businessType);
        intent.putExtra("luxuryType", luxuryType);
        intent.putExtra("tags", tags);
        intent.putExtra("isShowAdvertisement", isShowAdvertisement);
        intent.putExtra("menuBaseBean", checkParam);
        intent.putExtra("isShare",fromIcon);
        // The launch always goes through startActivityForResult and therefore needs an Activity
        // context. Request code 2 marks a fromIcon entry and CODE marks the rest, so the caller's
        // onActivityResult must branch on those two values.
        if (fromIcon){
            ((Activity) context).startActivityForResult(intent, 2);
        }else {
            ((Activity) context).startActivityForResult(intent, CODE);
        }

    }

    /***跳转楼盘资源列表
     * @param context
     * @param type  既定义页面 类型所在的变量名
     * @param para  既定义包含参数的实体类
     * @param businessType  既定义打开页面 的head部分类型标记
     * @param luxuryType    既定义 特惠房源标签标记
     * @param isShowAdvertisement   既定义 是否显示广告
     * @param tags  既定义标签数组
     * @param menuBaseBean 既定义所带入区域板块
     * @param fromIcon 既定义 是否分享跳入
     * @param title 既定义页面标题
     */
    public static void jumpToHouseResources(Context context, String type, BasePara para, String businessType, String luxuryType, boolean isShowAdvertisement, ArrayList<String> tags, MenuBaseBean menuBaseBean,boolean fromIcon,String title) {
        // Same routing as the overload above, with title added to every launched Intent except the
        // LUXURYHOUSE shortcut. A change to the routing rules has to be made in both overloads to
        // keep them equal.
        MenuBaseBean checkParam = menuBaseBean;
        if (checkParam==null){
            checkParam = checkPluginCity();
            if (checkParam!=null){
                setPlateIds(para,checkParam.getMaxIdCode(),checkParam.getMinIdCode());
            }
        }

        //如果参数名是既定义的一些大按钮跳转，则默认使用，特殊情况
        if ("LUXURYHOUSE".equals(type) && para == null) {
            // title is not forwarded here, so a title given for LUXURYHOUSE never reaches the
            // luxury screen.
            context.startActivity(getNewIntent(context,LuxuryHouseActivity.class));
            return;
        }else if ("NEW_PROPERTY_TYPE".equals(type)&&para==null) {
            Intent intent = getNewIntent(context,NewHouseResourcesActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            context.startActivity(intent);
            return;
        }else if ("SECOND_PROPERTY_TYPE".equals(type)&&para==null) {
            Intent intent = getNewIntent(context,SecondHouseResourcesActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            context.startActivity(intent);
            return;
        }else if ("RENT_PROPERTY_TYPE".equals(type)&&para==null) {
            Intent intent = getNewIntent(context,RentHouseResourceActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            ((Activity) context).startActivity(intent);
            return;
        }else if ("BUSINESSHOUSE".equals(type)&&para==null) {
            Intent intent = getNewIntent(context,BusinessHouseResourceActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            intent.putExtra("businessType", businessType);
            context.startActivity(intent);
            return;
        }

        // A null title is still put as an extra. The receiver then gets null from getStringExtra,
        // which is the same result it would get from a missing key.
        Intent intent = getNewIntent(context,BaseHouseResourcesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("para", para);
        intent.putExtra("businessType", businessType);
        intent.putExtra("luxuryType", luxuryType);
        intent.putExtra("tags", tags);
        intent.putExtra("isShowAdvertisement", isShowAdvertisement);
        intent.putExtra("menuBaseBean", checkParam);
        intent.putExtra("isShare",fromIcon);
        // These request codes match the other overload, so one onActivityResult handler serves
        // results from both.
        if (fromIcon){
            ((Activity) context).startActivityForResult(intent, 2);
        }else {
            ((Activity) context).startActivityForResult(intent, CODE);
        }

    }

    /*****跳转新闻问答列表
     * @param context
     */
    public static void jumpToNewsChannelQA(Context context,int page) {
        Intent intent = new Intent(context, ContainerActivity.class);
        //fragment类名
        intent.putExtra("fragment", NewsChannelsFragment.class.getCanonicalName());
        //传入fragment的Bundle数据
        Bundle bundle = new Bundle();
        // showBack and page live inside the nested Bundle, not as top-level extras. Code reading
        // them must fetch the bundle extra first and then read these keys from it.
        bundle.putBoolean("showBack",true);
        bundle.putInt("page",page);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /***跳转楼盘资源列表
     * @param context
     * @param type  既定义页面 类型所在的变量名
     * @param para  既定义包含参数的实体类
     * @param businessType  既定义打开页面 的head部分类型标记
     */
    public static void jumpToAddHouseResources(Context context, String type, BasePara para, String businessType) {
        // Opens the list in contrast-picking mode: isAddContrast is true and advertisements are
        // forced off. Unlike jumpToHouseResources, it starts without a request code and applies no
        // plugin-city defaults.
        Intent intent = getNewIntent(context,BaseHouseResourcesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("para", para);
        intent.putExtra("businessType", businessType);
        intent.putExtra("isShowAdvertisement", false);
        intent.putExtra("isAddContrast", true);
        context.startActivity(intent);
    }

    /***跳转楼盘资源列表
     * @param context
     * @param type  既定义页面 类型所在的变量名
     * @param para  既定义包含参数的实体类
     * @param businessType  既定义打开页面 的head部分类型标记
     * @param menuBaseBean 既定义所带入区域板块
     */
    public static void jumpToAddHouseResources(Context context, String type, BasePara para, String businessType, MenuBaseBean menuBaseBean) {
        // Same plugin-city fallback as jumpToHouseResources. The saved city fills only empty plate
        // and area fields of para, and the resulting bean is forwarded as menuBaseBean, or null
        // when no city is stored.
        MenuBaseBean checkParam = menuBaseBean;
        if (checkParam==null){
            checkParam = checkPluginCity();
            if (checkParam!=null){
                setPlateIds(para,checkParam.getMaxIdCode(),checkParam.getMinIdCode());
            }
        }

        Intent intent = getNewIntent(context,BaseHouseResourcesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("para", para);
        intent.putExtra("businessType", businessType);
        intent.putExtra("isShowAdvertisement", false);
        intent.putExtra("isAddContrast", true);
        intent.putExtra("menuBaseBean", checkParam);
        context.startActivity(intent);
    }

    /***跳转资讯列表
     * @param context
     * @param type  既定义页面 类型所在的变量名
     * @param title  页面标题
     * @param columnId  资讯栏目id
     */
    public static void jumpToNewsList(Context context, String title,String type,String columnId) {
        // title comes second and type third, and both are Strings, so the compiler cannot catch
        // callers that swap them; each value goes out under its own key.
        Intent intent = getNewIntent(context,NewsChannelsDataListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("columnId", columnId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /***检查当前是否有认定城市板块
     */
    private static MenuBaseBean checkPluginCity(){
        // Returns null when the pluginCity value is empty or missing, which makes callers skip
        // setPlateIds and send a null menuBaseBean. Otherwise the city name becomes the prefix of
        // two more keys, cityName+areaId and cityName+plateId, read below.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("pluginCity"))){
            //认定该城市，进行数据带入
            String cityName = SharedPreferencesUtil.getString("pluginCity");
            // The bean is always given id 区域 and is returned even when neither prefixed key is
            // stored; in that case this method sets only the id.
            MenuBaseBean menuBaseBean = new MenuBaseBean();
            menuBaseBean.setId("区域");
            // The area id fills the min fields and the plate id fills the max fields; setPlateIds
            // relies on this pairing, reading getMaxIdCode as plate and getMinIdCode as area.
            // Example: city X with X+areaId 5 and X+plateId 9 gives minIdCode 5 and maxIdCode 9,
            // with both minId and maxId set to X.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(cityName+ "areaId"))){
                menuBaseBean.setMinIdCode(SharedPreferencesUtil.getString(cityName+ "areaId"));
                menuBaseBean.setMinId(cityName);
            }
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(cityName+ "plateId"))){
                menuBaseBean.setMaxIdCode(SharedPreferencesUtil.getString(cityName+ "plateId"));
                menuBaseBean.setMaxId(cityName);
            }
            return menuBaseBean;
        }
        return null;
    }

    /***将认定城市的板块、区域带入未设置的参数
     * @param maxIdCode  认定板块id
     * @param minIdCode  认定区域id
     */
    private static void setPlateIds(BasePara para, String maxIdCode, String minIdCode){
        // Fills defaults only where the query has none, so a non-empty plateIds or areaIds set by
        // the caller is never overwritten. Each branch repeats the same steps for its own para
        // class; a para of any type not listed here, or null, is left unchanged.
        if (para instanceof NewHouseListPara){
            NewHouseListPara para1 = (NewHouseListPara) para;
            String plateIds = para1.getPlateIds();
            String areaIds = para1.getAreaIds();
            // Example: a NewHouseListPara with plateIds empty and areaIds 3, called with maxIdCode
            // 9 and minIdCode 5, ends with plateIds 9 and areaIds still 3.
            if (TextUtils.isEmpty(plateIds)) {
                para1.setPlateIds(maxIdCode);
            }
            if (TextUtils.isEmpty(areaIds)){
                para1.setAreaIds(minIdCode);
            }
        }else if (para instanceof SecondHouseListPara){
            SecondHouseListPara para1 = (SecondHouseListPara) para;
            String plateIds = para1.getPlateIds();
            String areaIds = para1.getAreaIds();
            if (TextUtils.isEmpty(plateIds)) {
                para1.setPlateIds(maxIdCode);
            }
            if (TextUtils.isEmpty(areaIds)){
                para1.setAreaIds(minIdCode);
            }
        }else if (para instanceof RentHouseListPara){
            RentHouseListPara para1 = (RentHouseListPara) para;
            String plateIds = para1.getPlateIds();
            String areaIds = para1.getAreaIds();
            if (TextUtils.isEmpty(plateIds)) {
                para1.setPlateIds(maxIdCode);
            }
            if (TextUtils.isEmpty(areaIds)){
                para1.setAreaIds(minIdCode);
            }
        }else if (para instanceof BusinessHouseShopsListPara){
            BusinessHouseShopsListPara para1 = (BusinessHouseShopsListPara) para;
            String plateIds = para1.getPlateIds();
            String areaIds = para1.getAreaIds();
            if (TextUtils.isEmpty(plateIds)) {
                para1.setPlateIds(maxIdCode);
            }
            if (TextUtils.isEmpty(areaIds)){
                para1.setAreaIds(minIdCode);
            }
        }else if (para instanceof BusinessHouseOfficeListPara){
            BusinessHouseOfficeListPara para1 = (BusinessHouseOfficeListPara) para;
            String plateIds = para1.getPlateIds();
            String areaIds = para1.getAreaIds();
            if (TextUtils.isEmpty(plateIds)) {
                para1.setPlateIds(maxIdCode);
            }
            if (TextUtils.isEmpty(areaIds)){
                para1.setAreaIds(minIdCode);
            }
        }else if (para instanceof BusinessHouseProfessionalListPara){
            BusinessHouseProfessionalListPara para1 = (BusinessHouseProfessionalListPara) para;
            String plateIds = para1.getPlateIds();
            String areaIds = para1.getAreaIds();
            if (TextUtils.isEmpty(plateIds)) {
                para1.setPlateIds(maxIdCode);
            }
            if (TextUtils.isEmpty(areaIds)){
                para1.setAreaIds(minIdCode);
            }
        }else if (para instanceof BusinessHouseHotOfficePara){
            BusinessHouseHotOfficePara para1 = (BusinessHouseHotOfficePara) para;
            String plateIds = para1.getPlateIds();
            String areaIds = para1.getAreaIds();
            if (TextUtils.isEmpty(plateIds)) {
                para1.setPlateIds(maxIdCode);
            }
            if (TextUtils.isEmpty(areaIds)){
                para1.setAreaIds(minIdCode);
            }
        }else if (para instanceof LuxuryHouseTagListPara){
            LuxuryHouseTagListPara para1 = (LuxuryHouseTagListPara) para;
            String plateIds = para1.getPlateIds();
            String areaIds = para1.getAreaIds();
            if (TextUtils.isEmpty(plateIds)) {
                para1.setPlateIds(maxIdCode);
            }
            if (TextUtils.isEmpty(areaIds)){
                para1.setAreaIds(minIdCode);
            }
        }else if (para instanceof CommutingToFindHousePara){
            CommutingToFindHousePara para1 = (CommutingToFindHousePara) para;
            String plateIds = para1.getPlateIds();
            String areaIds = para1.getAreaIds();
            if (TextUtils.isEmpty(plateIds)) {
                para1.setPlateIds(maxIdCode);
            }
            if (TextUtils.isEmpty(areaIds)){
                para1.setAreaIds(minIdCode);
            }
        }
    }

    /***跳转聊天记录页面
     * @param id  群组id或用户id
     * @param isGroup 是否为群组
     */
    public static void jumpToChatHistoryActivity(Context context, String id, boolean isGroup, String searchKey,String iconUrl) {
        // All four values pass through unchanged. isGroup is a boolean extra, so the history
        // screen must read it with getBooleanExtra, and id alone does not tell a group from a
        // user.
        Intent intent = getNewIntent(context,MessageCenterGroupChatHistoryActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("iconUrl", iconUrl);
        context.startActivity(intent);
    }

    /***跳转同商圈房源列表
     * @param type  房源类型
     * @param estateId  楼盘id
     * @param searchKey 商圈名称
     */
    public static void jumpToBusinessDistrictHouse(Context context, String type, String businessType,String communityId, String estateId, String searchKey,String userId) {
        // Every branch opens the same generic list screen, flagged isSameBusinessCircle; branches
        // differ only in the type extra and the query object they build. Branches are tried in
        // order and the first match wins. type is checked together with businessType, so type
        // SECOND_PROPERTY_TYPE selects the sale branch even when businessType names a shop. If
        // nothing matches, only the two extras at the top are sent, with no type or para.
        Intent intent = getNewIntent(context,BaseHouseResourcesActivity.class);
        intent.putExtra("isSameBusinessCircle",true);
        intent.putExtra("wdUserId",userId);
        if ("SECOND_PROPERTY_TYPE".equals(type) || "SECOND".equals(businessType) || "buyBusinessDo".equals(businessType)) {
            intent.putExtra("type", "SECOND_PROPERTY_TYPE");
            SecondHouseListPara para = new SecondHouseListPara();
            para.setSearchKey(searchKey);
            // A community id wins over the estate id; an empty, null or 0 community id falls back
            // to estateId. The isEmpty check runs first, so equals is never called on null.
            // Example: communityId 0 with estateId 77 sets estateId 77 and leaves communityId
            // unset.
            if (TextUtils.isEmpty(communityId) || communityId.equals("0")) {
                para.setEstateId(estateId);
            } else {
                para.setCommunityId(communityId);
            }
            // Each search starts at page 1 with 10 rows per page. The residential branches also
            // set searchCommunity 1 and fromSearch true.
            para.setPage("1");
            para.setPageSize("10");
            para.setPropertyUsage("ALL");
            para.setSearchCommunity(1);
            para.setFromSearch(true);
            intent.putExtra("para", para);
        }else if ("RENT_PROPERTY_TYPE".equals(type) || "TENT".equals(businessType) || "rentBusinessDo".equals(businessType)) {
            intent.putExtra("type", "RENT_PROPERTY_TYPE");
            RentHouseListPara para = new RentHouseListPara();
            para.setSearchKey(searchKey);
            if (TextUtils.isEmpty(communityId) || communityId.equals("0")) {
                para.setEstateId(estateId);
            } else {
                para.setCommunityId(communityId);
            }
            para.setPage("1");
            para.setPageSize("10");
            para.setPropertyUsage("All");
            para.setSearchCommunity(1);
            para.setFromSearch(true);
            intent.putExtra("para", para);
        }else if ("STORE_SALES".equals(businessType)) {
            // The shop and office branches share type BUSINESSHOUSE and forward the original
            // businessType. Sale versus rent is carried by setType with 出售 or 出租, and the sort is
            // fixed to 默认排序 in all four.
            BusinessHouseShopsListPara para = new BusinessHouseShopsListPara();
            para.setSearchKey(searchKey);
            if (TextUtils.isEmpty(communityId) || communityId.equals("0")) {
                para.setEstateId(estateId);
            } else {
                para.setCommunityId(communityId);
            }
            para.setType("出售");
            para.setSort("默认排序");
            para.setPage("1");
            para.setPageSize("10");
            para.setFromSearch(true);
            intent.putExtra("type","BUSINESSHOUSE");
            intent.putExtra("businessType", businessType);
            intent.putExtra("para", para);
        }else if ("rentShops".equals(businessType)) {
            BusinessHouseShopsListPara para = new BusinessHouseShopsListPara();
            para.setSearchKey(searchKey);
            if (TextUtils.isEmpty(communityId) || communityId.equals("0")) {
                para.setEstateId(estateId);
            } else {
                para.setCommunityId(communityId);
            }
            para.setType("出租");
            para.setSort("默认排序");
            para.setPage("1");
            para.setPageSize("10");
            para.setFromSearch(true);
            intent.putExtra("type","BUSINESSHOUSE");
            intent.putExtra("businessType", businessType);
            intent.putExtra("para", para);
        }else if ("OFFICE_SALES".equals(businessType)) {
            BusinessHouseOfficeListPara para = new BusinessHouseOfficeListPara();
            para.setSearchKey(searchKey);
            if (TextUtils.isEmpty(communityId) || communityId.equals("0")) {
                para.setEstateId(estateId);
            } else {
                para.setCommunityId(communityId);
            }
            para.setType("出售");
            para.setSort("默认排序");
            para.setPage("1");
            para.setPageSize("10");
            para.setFromSearch(true);
            intent.putExtra("type","BUSINESSHOUSE");
            intent.putExtra("businessType", businessType);
            intent.putExtra("para", para);
        }else if ("rentOfficeBuilding".equals(businessType)) {
            BusinessHouseOfficeListPara para = new BusinessHouseOfficeListPara();
            para.setSearchKey(searchKey);
            if (TextUtils.isEmpty(communityId) || communityId.equals("0")) {
                para.setEstateId(estateId);
            } else {
                para.setCommunityId(communityId);
            }
            para.setType("出租");
            para.setSort("默认排序");
            para.setPage("1");
            para.setPageSize("10");
            para.setFromSearch(true);
            intent.putExtra("type","BUSINESSHOUSE");
            intent.putExtra("businessType", businessType);
            intent.putExtra("para", para);
        }
        // Started with startActivity on the plain context, so no result comes back, even though
        // jumpToHouseResources launches the same screen for a result.
        context.startActivity(intent);
    }

    /***跳转网得查看页面
     * @param brokerId
     */
    public static void jumpToWD(Context context, String brokerId) {
        // brokerId is appended to a page path under IP.BASE_URL as the brokerId query parameter,
        // without any encoding. type is fixed to wd, and no title is sent.
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("type","wd");
        intent.putExtra("url", IP.BASE_URL+"/ihkapp_web/app/v4/broker/index.htm?brokerId="+brokerId);
        context.startActivity(intent);
    }

    /***
     * webView跳转
     * @param context
     * @param title 标题
     * @param url 网址
     */

    public static void jumpWeb(Context context, String title, String url) {
        // Plain web launch with title and url only; no type extra is put, so WebViewActivity sees
        // the key as missing.
        Intent intent = new Intent();
        intent.setClass(context,WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form plus a caller-chosen type; jumpToWD follows this pattern with
     * type fixed to wd and its own URL.
     */
    public static void jumpWeb(Context context, String title, String url,String type) {
        Intent intent = new Intent();
        intent.setClass(context,WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /***
     * webView跳转
     * @param context
     * @param title 标题
     * @param url 网址
     * @param itemId 做直播前 用户分享 传分享用户的id
     * @param itemName 视频名称
     */

    public static void jumpWeb(Context context, String title, String url, String itemId, String itemName,String customerDynamicType) {
        // Adds the sharing user's id, the item name and customerDynamicType to the plain web
        // launch; null values are stored as null extras rather than left out.
        Intent intent = new Intent();
        intent.setClass(context,WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemName", itemName);
        intent.putExtra("customerDynamicType", customerDynamicType);
        context.startActivity(intent);
    }

    /***跳转至全包找房卡片列表
     * @param id
     */
    public static void jumpToFindHouseCard(Context context, String id,String wdUserId) {
        // This String-id form opens the card list with no login check, while the UserSubscribeBean
        // forms below open the single-card screen behind a login check.
        Intent intent = getNewIntent(context,FindHouseListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("wdUserId", wdUserId);
        context.startActivity(intent);
    }

    /***跳转至全包找房卡维护列表
     * @param
     */
    public static void jumpToProfessionalFindHouse(Context context) {
        // Delegation chain: the one-argument form passes fromList false and a null wdUserId, and
        // the three-argument form then calls the bean overload with a null card bean.
        jumpToProfessionalFindHouse(context,false,null);
    }

    public static void jumpToProfessionalFindHouse(Context context,boolean fromList,String wdUserId) {
        jumpToFindHouseCard(context,null,fromList,wdUserId);
    }

    /***
     *
     * @param cardInfoBean 找房卡信息
     */
    public static void jumpToFindHouseCard(Context context, UserSubscribeBean cardInfoBean) {
        // Passes fromList false and no wdUserId, so only the card itself reaches the screen.
        jumpToFindHouseCard(context,cardInfoBean,false,null);
    }

    /***
     *
     * @param cardInfoBean 找房卡信息
     * @param fromList 是否是从列表跳转过去
     * @param wdUserId 微单id
     */
    public static void jumpToFindHouseCard(Context context, UserSubscribeBean cardInfoBean,boolean fromList,String wdUserId) {
        // When logged out, only the login screen opens. Unlike jumpToSecondHouseDealDetail, no
        // target class or parameters are handed to it, so the card, fromList and wdUserId are not
        // passed on.
        if (AppUtils.isLogin()) {
            Intent intent = getNewIntent(context,FindHouseActivity.class);
            Bundle bundle=new Bundle();
            // cardInfoBean travels in a Bundle merged by putExtras, so it ends up as a top-level
            // extra under cardInfoBean, just as putExtra would store it; a null card is stored as
            // a null entry.
            bundle.putSerializable("cardInfoBean",cardInfoBean);
            intent.putExtra("fromList",fromList);
            intent.putExtra("wdUserId",wdUserId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginActivity_third.class));
        }
    }

    /***
     * 跳转至查房资源搜索
     * @param context
     * @param type 搜索房间类型
     * @param isFromHomePage 是否来自首页跳转
     */
    public static void jumpToHouseResourcesSearch(Context context, String type, boolean isFromHomePage) {
        // type and isFromHomePage pass through with no defaults or checks; isFromHomePage is a
        // boolean extra.
        Intent intent = getNewIntent(context,HouseResourcesSearchActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("isFromHomePage",isFromHomePage);
        context.startActivity(intent);
    }

    /***
     *
     * @param searchKey 搜索名称
     * @param requestType 房源类型
     * @param houseType 全新、二手、租赁
     * @param selectType Key、Address、LoopLine、Loop、Metro
     * @param areaId 二级联动id
     * @param areaName 商圈名称
     * @param isShowSearchLayout 是否需要展示搜索和地图视图
     */
    public static void jumpToMoreSearchResult(Context context, String searchKey, String requestType, String houseType, String selectType, String areaId, String areaName, String roadName, String metroStationLine, String metroStation, String metroStationId, boolean isShowSearchLayout) {
        // Every value goes out under a key equal to its parameter name. Renaming a parameter is
        // harmless, but changing a key string breaks the lookup on MoreSearchResultActivity.
        Intent intent = getNewIntent(context,MoreSearchResultActivity.class);
        intent.putExtra("searchKey",searchKey);
        intent.putExtra("requestType",requestType);
        intent.putExtra("houseType",houseType);
        intent.putExtra("selectType",selectType);
        intent.putExtra("areaId",areaId);
        intent.putExtra("areaName",areaName);
        intent.putExtra("roadName",roadName);
        intent.putExtra("metroStationLine",metroStationLine);
        intent.putExtra("metroStation",metroStation);
        intent.putExtra("metroStationId",metroStationId);
        intent.putExtra("isShowSearchLayout",isShowSearchLayout);
        context.startActivity(intent);
    }

    /***
     *智能查房结果页面
     */
    public static void jumpToMoreSearchCommunity(Context context, SearchHouseInfoSecond data, String searchKey, String roadName, String metroStation, String areaName, String houseType, String selectType) {
        // data goes out as an object extra under data, so SearchHouseInfoSecond must be
        // Serializable or Parcelable; the six strings follow under their own names.
        Intent intent = getNewIntent(context,MoreSearchCommunityListActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("searchKey",searchKey);
        intent.putExtra("roadName",roadName);
        intent.putExtra("metroStation",metroStation);
        intent.putExtra("areaName",areaName);
        intent.putExtra("houseType",houseType);
        intent.putExtra("selectType",selectType);
        context.startActivity(intent);
    }

    /***
     *  查房排行榜列表
     *  @param state 跳转查看最近七天最热排行榜
     */
    public static void jumpToRankingList(Context context,int state) {
        // state is sent as an int under index, so the ranking screen reads an int there, unlike
        // the String index extra jumpToHome sends to MainActivity.
        Intent intent = getNewIntent(context,HouseResourceRankingListActivity.class);
        intent.putExtra("index",state);
        context.startActivity(intent);
    }

    /***
     * 跳转添加对比页面
     * @param propertyIds 房源id
     */
    public static void jumpToHouseContrastActivity(Context context, String type, String propertyIds,String wdUserId) {
        // propertyIds is a single String, so any list of ids must be joined by the caller before
        // this call.
        Intent intent = getNewIntent(context,HouseContrastActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("propertyIds",propertyIds);
        intent.putExtra("wdUserId",wdUserId);
        context.startActivity(intent);
    }

    /***
     * 跳转小区均价页面
     */
    public static void jumpToResidentialPriceActivity(Context context, String comeFrom) {
        Intent intent = getNewIntent(context,ResidentialPriceActivity.class);
        intent.putExtra("comeFrom",comeFrom);
        context.startActivity(intent);
    }

    public static void jumpToAddContrastActivity(Context context, String propertyId, String wdUserId) {
        Intent intent = getNewIntent(context,AddContrastActivity.class);
        intent.putExtra("type",propertyId);
        intent.putExtra("wdUserId",wdUserId);
        context.startActivity(intent);
    }

    /***
     * 对比详情页面
     */
    public static void jumpToHouseDetailContrastActivity(Context context, String type, String propertyIds,String wdUserId) {
        // Takes the same inputs as jumpToHouseContrastActivity, but the id string goes under ids
        // here instead of propertyIds.
        Intent intent = getNewIntent(context,HouseDetailContrastActivity.class);
        intent.putExtra("ids",propertyIds);
        intent.putExtra("type",type);
        intent.putExtra("wdUserId",wdUserId);
        context.startActivity(intent);
    }

    /***
     * 门店位置信息
     */
    public static void jumpToNearbyDepartmentLocation(Context context, String departmentId, String departmentName, String address, String lat, String lon) {
        // Builds a map screen focused on one store. A null departmentId becomes an empty string,
        // brokerId is always empty, the map type list is hidden and the info window is shown. The
        // Serializable cast on null selects one putExtra overload, since a bare null would be
        // ambiguous between several.
        Intent intent = getNewIntent(context,NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title",departmentName);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("address",address);
        intent.putExtra("iconResourceId", R.drawable.ic_department);
        intent.putExtra("showTitle", "门店位置");
        intent.putExtra("brokerId","");
        intent.putExtra("mapPoiType",(Serializable) null);
        intent.putExtra("showMapTypeList", false);
        intent.putExtra("isShowInfoWindow", true);
        intent.putExtra("forShopPosition", true);
        // Coordinates arrive as strings and are parsed here. A null or non-numeric string throws,
        // is caught below and shows the same toast as a zero coordinate. Example: lat 23.1 with
        // lon abc shows the toast; lat 23.1 with lon 113.3 starts the map with both as double
        // extras.
        try {
            double _lat = Double.valueOf(lat);
            double _lon = Double.valueOf(lon);

            // A coordinate exactly equal to 0 counts as bad location data, and the activity is
            // started only in the else branch, so any zero means nothing opens.
            if(_lat == 0 || _lon == 0) {
                ToastUtils.showShort("位置信息异常");
            }else {
                intent.putExtra("lng", _lon);
                intent.putExtra("lat", _lat);
                context.startActivity(intent);
            }
        }catch (Exception e) {
            ToastUtils.showShort("位置信息异常");
        }
    }

    /***
     *附近门店列表
     */
    public static void jumpToNearbyDepartmentList(Context context) {
        // The no-filter form sets edited true; the filtered form below sends searchText and
        // selectAreaId instead and does not set edited.
        Intent intent = getNewIntent(context, NearbyDepartmentListActivity.class);
        intent.putExtra("edited", true);
        context.startActivity(intent);
    }

    public static void jumpToNearbyDepartmentList(Context context, String searchText,String areaId) {
        Intent intent = getNewIntent(context, NearbyDepartmentListActivity.class);
        intent.putExtra("searchText", searchText);
        intent.putExtra("selectAreaId",areaId);
        context.startActivity(intent);
    }

    /***
     * 小区二手房
     */
    public static void jumpToSecondEstateDetail(Context context, String type,String estateId) {
        // Passes an empty departmentId and no priority ids. With four arguments, Java picks the
        // varargs overload, not the MandateBean one, which needs six.
        jumpToSecondEstateDetail(context,type,"",estateId);
    }
    /***
     *
     *@param showAgent  列表中是否显示门店经纪人信息
     */
    public static void jumpToSameCommunityActivity(Context context,String id,String propertyId,String communityId,boolean showAgent) {
        // comeFrom defaults to an empty string rather than null.
        jumpToSameCommunityActivity(context,id,propertyId,communityId,showAgent,"");
    }

    /***
     * 小区二手房
     *@param comeFrom 来自
     */
    public static void jumpToSameCommunityActivity(Context context,String id,String propertyId,String communityId,boolean showAgent,String comeFrom) {
        // Built with new Intent rather than getNewIntent, so the application-context fallback for
        // a null context does not apply here.
        Intent intent = new Intent(context, SameCommunityActivity.class);
        intent.putExtra("communityId",communityId);
        intent.putExtra("neighborhoodName",id);
        intent.putExtra("neighborhoodId",propertyId);
        intent.putExtra("showAgent",showAgent);
        intent.putExtra("comeFrom",comeFrom);
        context.startActivity(intent);
    }

    /***
     * 小区二手房
     */
    public static void jumpToSecondEstateDetail(Context context,String type,String departmentId,String estateId, String... priorityUserIds) {
        Intent intent = getNewIntent(context,SecondEstateDetailActivity.class);
        // Community detail uses typeSource TYPE_COMMUNITY and houseType TYPE_ESTATE, with estateId
        // sent under communityId and type sent under isOldEstate. Only the first priority user id
        // is used, and an empty varargs array sends none.
        intent.putExtra("typeSource", AppUtils.TYPE_COMMUNITY);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("houseType", HouseType.TYPE_ESTATE);
        intent.putExtra("isOldEstate",type);
        intent.putExtra("communityId",estateId);
        if(priorityUserIds != null && priorityUserIds.length > 0)
            intent.putExtra("priorityUserId",priorityUserIds[0]);
        context.startActivity(intent);
    }

    /***
     * 小区二手房
     */
    public static void jumpToSecondEstateDetail(Context context,String type,String departmentId,String estateId, MandateBean mandateBean, int jumpSource) {
        Intent intent = getNewIntent(context,SecondEstateDetailActivity.class);
        // The MandateBean variant sends the same keys plus mandateBean and jumpSource, and never
        // sends priorityUserId.
        intent.putExtra("typeSource", AppUtils.TYPE_COMMUNITY);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("houseType", HouseType.TYPE_ESTATE);
        intent.putExtra("isOldEstate",type);
        intent.putExtra("communityId",estateId);
        intent.putExtra("mandateBean",mandateBean);
        intent.putExtra("jumpSource",jumpSource);
        context.startActivity(intent);
    }

    /***
     * 查房详情--二手房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToSecondOfficeHouseDetail(Context context,String propertyId,String imId, String wdUserId, String departmentId, String... priorityUserIds) {
        // Office detail sends imId under searchType and turns a null departmentId into an empty
        // string. wdUserId is added only when StringUtils.isTrimEmpty reports content, so a blank
        // id is left out rather than sent.
        Intent intent = getNewIntent(context,SecondOfficeHouseDetailActivity.class);
        intent.putExtra("houseType", HouseType.TYPE_OFFICE_HOUSE);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("propertyId",propertyId);
        intent.putExtra("searchType",imId);
        intent.putExtra("typeSource",AppUtils.TYPE_OFFICE);
        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        if(priorityUserIds != null && priorityUserIds.length > 0)
            intent.putExtra("priorityUserId",priorityUserIds[0]);
        context.startActivity(intent);
    }

    /***
     * 查房详情--二手房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToSecondOfficeHouseDetail(Context context,String propertyId,String imId, String wdUserId, String departmentId, MandateBean mandateBean, int jumpSource, String... priorityUserIds) {
        // Sends the same extras as the varargs office overload plus mandateBean and jumpSource.
        // The putExtra calls sit in a try block, and the activity is still started after any
        // caught exception, carrying whatever extras were set before it.
        Intent intent = getNewIntent(context,SecondOfficeHouseDetailActivity.class);
        try {
            intent.putExtra("houseType", HouseType.TYPE_OFFICE_HOUSE);
            intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
            intent.putExtra("propertyId",propertyId);
            intent.putExtra("searchType",imId);
            intent.putExtra("typeSource",AppUtils.TYPE_OFFICE);
            intent.putExtra("mandateBean",mandateBean);
            intent.putExtra("jumpSource",jumpSource);
            if (!StringUtils.isTrimEmpty(wdUserId)){
                intent.putExtra("wdUserId",wdUserId);
            }
            if(priorityUserIds != null && priorityUserIds.length > 0)
                intent.putExtra("priorityUserId",priorityUserIds[0]);
        }catch (Exception e){
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /***
     * 查房详情--二手房--单项数据
     */
    public static void jumpToSecondOfficeHouseDetail(Context context, String propertyId, String imId) {
        // With five arguments, the varargs overload is chosen, giving a null wdUserId, an empty
        // departmentId and no priority user.
        jumpToSecondOfficeHouseDetail(context,propertyId,imId,null,null);
    }

    /***
     * 查房详情--二手房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToSecondShopHouseDetail(Context context,String propertyId,String imId, String wdUserId, String departmentId, MandateBean mandateBean, int jumpSource, String... priorityUserIds) {
        // Shop detail mirrors the office detail overloads, using TYPE_SHOP_HOUSE and TYPE_SHOP,
        // with the same try-then-start order.
        Intent intent = getNewIntent(context, SecondShopHouseDetailActivity.class);
        try {
            intent.putExtra("houseType", HouseType.TYPE_SHOP_HOUSE);
            intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
            intent.putExtra("propertyId",propertyId);
            intent.putExtra("searchType",imId);
            intent.putExtra("typeSource",AppUtils.TYPE_SHOP);
            intent.putExtra("mandateBean",mandateBean);
            intent.putExtra("jumpSource",jumpSource);
            if (!StringUtils.isTrimEmpty(wdUserId)){
                intent.putExtra("wdUserId",wdUserId);
            }
            if(priorityUserIds != null && priorityUserIds.length > 0)
                intent.putExtra("priorityUserId",priorityUserIds[0]);
        }catch (Exception e){
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /***
     * 查房详情--二手房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToSecondShopHouseDetail(Context context,String propertyId,String imId, String wdUserId, String departmentId, String... priorityUserIds) {
        Intent intent = getNewIntent(context, SecondShopHouseDetailActivity.class);
        intent.putExtra("houseType", HouseType.TYPE_SHOP_HOUSE);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("propertyId",propertyId);
        intent.putExtra("searchType",imId);
        intent.putExtra("typeSource",AppUtils.TYPE_SHOP);
        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        if(priorityUserIds != null && priorityUserIds.length > 0)
            intent.putExtra("priorityUserId",priorityUserIds[0]);
        context.startActivity(intent);
    }

    /***
     * 查房详情--二手房--单项数据
     */
    public static void jumpToSecondShopHouseDetail(Context context,String propertyId,String imId) {
        // This five-argument call resolves to the varargs shop overload, because the MandateBean
        // overload needs at least seven arguments.
        jumpToSecondShopHouseDetail(context,propertyId,imId,null,null);
    }

    /***
     * 查房详情--二手房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToSecondRentHouseDetail(Context context,String propertyId,String imId, String wdUserId, String departmentId, String... priorityUserIds) {
        // Rent detail follows the same pattern with TYPE_RENT_HOUSE and TYPE_RENT, and sends only
        // the first priority user id.
        Intent intent = getNewIntent(context,SecondRentHouseDetailActivity.class);
        intent.putExtra("houseType", HouseType.TYPE_RENT_HOUSE);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("propertyId",propertyId);
        intent.putExtra("searchType",imId);
        intent.putExtra("typeSource",AppUtils.TYPE_RENT);
        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        if(priorityUserIds != null && priorityUserIds.length > 0)
            intent.putExtra("priorityUserId",priorityUserIds[0]);
        context.startActivity(intent);
    }

    /***
     * 查房详情--二手房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToSecondRentHouseDetail(Context context,String propertyId,String imId, String wdUserId, String departmentId, MandateBean mandateBean, int jumpSource) {
        // The MandateBean rent overload takes no priority ids, so priorityUserId is never sent
        // from it.
        Intent intent = getNewIntent(context,SecondRentHouseDetailActivity.class);
        intent.putExtra("houseType", HouseType.TYPE_RENT_HOUSE);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("propertyId",propertyId);
        intent.putExtra("searchType",imId);
        intent.putExtra("typeSource",AppUtils.TYPE_RENT);
        intent.putExtra("mandateBean",mandateBean);
        intent.putExtra("jumpSource",jumpSource);
        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        context.startActivity(intent);
    }

    /***
     * 查房详情--二手房--单项数据
     */
    public static void jumpToSecondRentHouseDetail(Context context,String propertyId,String imId) {
        // Resolves to the varargs rent overload, since the MandateBean form needs seven arguments.
        jumpToSecondRentHouseDetail(context,propertyId,imId,null,null);
    }

    /***
     * 查房详情--二手房--单项数据
     */
    public static void jumpToSecondHouseDealDetail(Context context,String propertyId, String wdUserId) {
        // Deal detail requires login. When logged out, the login screen gets the caller's
        // gotoClass under from, the target class under class, and a Bundle under jumpParam. That
        // Bundle holds the same houseType, propertyId, typeSource and optional wdUserId that the
        // logged-in branch sends, so both paths carry one set of parameters.
        if (!AppUtils.isLogin()) {
            Bundle bundle = new Bundle();
            // putSerializable is used because the HouseType value goes into the Bundle as a
            // Serializable object, matching how putExtra stores it in the logged-in branch.
            bundle.putSerializable("houseType", HouseType.TYPE_MAKE);
            bundle.putString("propertyId", propertyId);
            bundle.putString("typeSource", AppUtils.TYPE_MAKE);
            if (!StringUtils.isTrimEmpty(wdUserId)){
                bundle.putString("wdUserId", wdUserId);
            }
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", MyApplication.gotoClass);
            intent.putExtra("class", SecondHouseDealDetailActivity.class);
            intent.putExtra("jumpParam",bundle);
            context.startActivity(intent);
        }else {
            // When logged in, the same values go straight to the detail screen as top-level
            // extras, with no jumpParam wrapping.
            Intent intent = getNewIntent(context,SecondHouseDealDetailActivity.class);
            intent.putExtra("houseType", HouseType.TYPE_MAKE);
            intent.putExtra("propertyId",propertyId);
            intent.putExtra("typeSource",AppUtils.TYPE_MAKE);
            if (!StringUtils.isTrimEmpty(wdUserId)){
                intent.putExtra("wdUserId",wdUserId);
            }
            context.startActivity(intent);
        }
    }

    /***
     * 查房详情--二手房--单项数据
     */
    public static void jumpToSecondHouseDealDetail(Context context,String propertyId) {
        // Delegates with a null wdUserId, which the isTrimEmpty check decides whether to send.
        jumpToSecondHouseDealDetail(context,propertyId,null);
    }

    /***
     * 查房详情--二手房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToSecondHouseDetail(Context context, String propertyId, String imId, String wdUserId, String departmentId, MandateBean mandateBean, int jumpSource) {
        // Second-hand detail with TYPE_SECOND_HOUSE and TYPE_SECOND; this overload adds
        // mandateBean and jumpSource but takes no priority ids.
        Intent intent = getNewIntent(context,SecondHouseDetailActivity.class);
        intent.putExtra("houseType", HouseType.TYPE_SECOND_HOUSE);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("propertyId",propertyId);
        intent.putExtra("searchType",imId);
        intent.putExtra("typeSource",AppUtils.TYPE_SECOND);
        intent.putExtra("mandateBean",mandateBean);
        intent.putExtra("jumpSource",jumpSource);
        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        context.startActivity(intent);
    }

    /***
     * 查房详情--二手房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToSecondHouseDetail(Context context,String propertyId,String imId, String wdUserId, String departmentId, String... priorityUserIds) {
        Intent intent = getNewIntent(context,SecondHouseDetailActivity.class);
        intent.putExtra("houseType", HouseType.TYPE_SECOND_HOUSE);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("propertyId",propertyId);
        intent.putExtra("searchType",imId);
        intent.putExtra("typeSource",AppUtils.TYPE_SECOND);
        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        if(priorityUserIds != null && priorityUserIds.length > 0)
            intent.putExtra("priorityUserId",priorityUserIds[0]);
        context.startActivity(intent);
    }

    /***
     * 查房详情--二手房--单项数据
     */
    public static void jumpToSecondHouseDetail(Context context, String propertyId, String imId) {
        // Resolves to the varargs overload with null wdUserId and departmentId, not to the
        // seven-parameter MandateBean overload.
        jumpToSecondHouseDetail(context,propertyId,imId,null,null);
    }

    /***
     * 减价优惠
     *
     */
    public static void jumpToCoupon(Context context, String tag) {
        // tag is sent as the page title.
        Intent intent = new Intent(context ,CouponActivity.class);
        intent.putExtra("title",tag);
        context.startActivity(intent);
    }

    /***
     * 最近查房
     *
     */
    public static void jumpToSubstationMap(Context context) {
        context.startActivity(new Intent(context , SubstationHouseMapActivity.class));
    }

    /***
     * 查房收藏
     *
     */
    public static void jumpToExpectation(Context context, String tag) {
        // tag is sent as the page title, as in jumpToCoupon.
        Intent intent = new Intent(context ,ExpectationActivity.class);
        intent.putExtra("title",tag);
        context.startActivity(intent);
    }

    /***
     * 我的
     * 动态
     */
    public static void jumpToMyNews(Context context, int tag) {
        // tag is an int sent under pos.
        Intent intent = new Intent(context ,MyNewsActivity.class);
        intent.putExtra("pos",tag);
        context.startActivity(intent);
    }

    /***
     * 消息列表
     * @param
     */
    public static void jumpToMsgList(Context context) {
        // When logged in, the chat list opens. When logged out, no activity is started here;
        // instead JiGunagTools shows its login dialog with INDEX_IMMEDIATELY_CONSULT.
        if (AppUtils.isLogin()){
            context.startActivity(getNewIntent(context, ChatListActivity.class));
        }else {
            new JiGunagTools(context).loginAuthDialog(JiGuangLoginEnum.INDEX_IMMEDIATELY_CONSULT);
        }
    }

    /***
     * 满意经纪人--列表
     * @param
     */
    public static void jumpToGlodAgentListActivitys(Context context) {
        // Passes an empty string, which reaches the list screen under brokerId.
        jumpToGlodAgentListActivitys(context,"");
    }

    public static void jumpToGlodAgentListActivitys(Context context,String type) {
        // The String argument is sent under brokerId whatever the caller calls it.
        Intent intent = new Intent(context ,GlodAgentListActivity.class);
        intent.putExtra("brokerId",type);
        context.startActivity(intent);
    }

    /***
     * 最新资讯
     * @param
     */
    public static void jumpToMINFO(Context context) {
        context.startActivity(getNewIntent(context,MessageInformationActivity.class));
    }

    /***
     * 热卖楼盘
     * @param
     */
    public static void jumpToHotSellingHouses(Context context, int type,String propertyId)
    {
        // propertyId is sent under dynamicId, and type is sent as an int.
        Intent intent=getNewIntent(context,MsgHousesActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("dynamicId",propertyId);
        context.startActivity(intent);
    }

    /***
     * 消息中心
     * @param
     */
    public static void jumpToMsgCenterList(Context context) {
        // Defaults to the customer login screen when logged out.
        jumpToMsgCenterList(context,false);
    }

    public static void jumpToMsgCenterList(Context context,boolean isBrokerLogin) {
        // When logged out, the login screen chosen by isBrokerLogin receives gotoClass under from
        // and MessageCenterActivity under class; no jumpParam Bundle is sent.
        if (AppUtils.isLogin()) {
            context.startActivity(getNewIntent(context,MessageCenterActivity.class));
        } else {
            if (isBrokerLogin){
                Intent intent = new Intent(context, BrokerLoginActivity.class);
                intent.putExtra("from", MyApplication.gotoClass);
                intent.putExtra("class", MessageCenterActivity.class);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, LoginActivity_third.class);
                intent.putExtra("from", MyApplication.gotoClass);
                intent.putExtra("class", MessageCenterActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /***
     * 查房详情--新房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToNewHouseDetail(Context context, String value1, String value, String wdUserId, String departmentId, String lookPointId, String... priorityUserIds) {
        // value is sent as houseId, and value1 goes under isHideNewHouseInfo. wdUserId and
        // lookPointId are added only when non-blank, and only the first priority id is sent.
        Intent intent = getNewIntent(context,NewHouseDetailActivity.class);
        intent.putExtra("houseId",value);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("isHideNewHouseInfo",value1);
        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        if(priorityUserIds != null && priorityUserIds.length > 0)
            intent.putExtra("priorityUserId",priorityUserIds[0]);
        if (!StringUtils.isTrimEmpty(lookPointId)){
            intent.putExtra("lookPointId", lookPointId);
        }
        context.startActivity(intent);
    }

    /***
     * 查房详情--新房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToNewHouseDetail(Context context, String value, String wdUserId, String departmentId, MandateBean mandateBean, int jumpSource, String lookPointId, String brokerSource) {
        // This overload always puts brokerSource, even when it is null, but never sends
        // priorityUserId or isHideNewHouseInfo.
        Intent intent = getNewIntent(context,NewHouseDetailActivity.class);
        intent.putExtra("houseId",value);
        intent.putExtra("mandateBean",mandateBean);
        intent.putExtra("jumpSource",jumpSource);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);

        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        if (!StringUtils.isTrimEmpty(lookPointId)){
            intent.putExtra("lookPointId", lookPointId);
        }
        intent.putExtra("brokerSource", brokerSource);
        context.startActivity(intent);
    }

    /***
     * 真枫言-评论列表页
     *
     */
    public static void jumpToSaleAllCommentList(Context context, String type, String houseName, String houseType, String propertyId, ChatHouseInfoParams params, String brokerSource, String departmentId, IBrokerListBean goldUserBean) {
        // type is sent as houseInfoId. replaceNull is applied to houseInfoId, brokerSource,
        // propertyId and departmentId, but not to houseName or houseType. goldUser and params are
        // added only when non-null, so the comment list sees a missing key for them rather than a
        // null.
        Intent intent = getNewIntent(context,SaleAllCommentActivity.class);
        intent.putExtra("houseInfoId", StringUtils.replaceNull(type));
        intent.putExtra("houseName",houseName);
        intent.putExtra("houseType",houseType);
        intent.putExtra("brokerSource",  StringUtils.replaceNull(brokerSource));
        intent.putExtra("propertyId", StringUtils.replaceNull(propertyId));
        intent.putExtra("departmentId", StringUtils.replaceNull(departmentId));
        if(goldUserBean != null)
            intent.putExtra("goldUser", goldUserBean);
        if (params != null){
            intent.putExtra("params", params);
        }
        context.startActivity(intent);
    }

    /***
     * 真枫言-评论列表页
     */
    public static void jumpToSaleAllCommentList(Context context, String type, String propertyId, ChatHouseInfoParams params, String houseName, IBrokerListBean... goldUserBean) {
        // Shorter comment-list form with no brokerSource, departmentId or houseType. Only the
        // first gold user is used, and only when the array is non-empty and that element is
        // non-null.
        Intent intent = getNewIntent(context,SaleAllCommentActivity.class);
        intent.putExtra("houseInfoId", StringUtils.replaceNull(type));
        intent.putExtra("houseName",houseName);
        intent.putExtra("propertyId", StringUtils.replaceNull(propertyId));
        if (params != null){
            intent.putExtra("params", params);
        }
        if(goldUserBean != null && goldUserBean.length >0 && goldUserBean[0] != null)
            intent.putExtra("goldUser", goldUserBean[0]);

        context.startActivity(intent);
    }

    /***
     * 查房详情--新房--单项数据-户型详情
     */

    public static void jumpToNewHouseTypeDetail(Context context, String propertyId, String houseId,String estateId) {
        // This six-argument call resolves to the varargs overload, giving a null wdUserId and an
        // empty departmentId.
        jumpToNewHouseTypeDetail(context,propertyId,houseId,estateId,null,null);
    }

    /***
     * 查房详情--新房--单项数据-户型详情
     */
    public static void jumpToNewHouseTypeDetailForResult(Activity context, String propertyId, String houseId, String estateId, String wdUserId, String lookPointId, boolean recommendTitle) {
        // Takes an Activity so the result comes back with request code 1000 to that Activity's
        // onActivityResult. wdUserId and lookPointId are put even when null, unlike in the
        // non-result overloads.
        Intent intent = getNewIntent(context, NewHouseTypeDetailActivity.class);
        intent.putExtra("propertyId", propertyId);
        intent.putExtra("estateId", houseId);
        intent.putExtra("houseId", estateId);
        intent.putExtra("wdUserId", wdUserId);
        intent.putExtra("recommendTitle", recommendTitle);
        intent.putExtra("lookPointId", lookPointId);
        context.startActivityForResult(intent, 1000);
    }

    /**
     * Same as the overload above, but without lookPointId and with an optional first priority user
     * id. It also uses request code 1000, so the caller cannot tell the two overloads apart by
     * code.
     */
    public static void jumpToNewHouseTypeDetailForResult(Activity context, String propertyId, String houseId, String estateId, String wdUserId, boolean recommendTitle, String... priorityUserIds) {
        Intent intent = getNewIntent(context, NewHouseTypeDetailActivity.class);
        intent.putExtra("propertyId", propertyId);
        intent.putExtra("estateId", houseId);
        intent.putExtra("houseId", estateId);
        intent.putExtra("wdUserId", wdUserId);
        intent.putExtra("recommendTitle", recommendTitle);
        if(priorityUserIds != null && priorityUserIds.length > 0)
            intent.putExtra("priorityUserId",priorityUserIds[0]);
        context.startActivityForResult(intent, 1000);
    }

    /***
     * 查房详情--新房--单项数据-户型详情
     */
    public static void jumpToNewHouseTypeDetail(Context context, String propertyId, String houseId,String estateId, String wdUserId, String departmentId, String... priorityUserIds) {
        // departmentId defaults to an empty string, wdUserId is added only when non-blank, and
        // only the first priority id is sent.
        Intent intent = getNewIntent(context,NewHouseTypeDetailActivity.class);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("propertyId",propertyId);
        intent.putExtra("estateId",houseId);
        intent.putExtra("houseId",estateId);
        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        if(priorityUserIds != null && priorityUserIds.length > 0)
            intent.putExtra("priorityUserId",priorityUserIds[0]);
        context.startActivity(intent);
    }

    /***
     * 查房详情--新房--单项数据-户型详情
     */
    public static void jumpToNewHouseTypeDetail(Context context, String propertyId, String houseId,String estateId, String wdUserId, String departmentId, MandateBean mandateBean, int jumpSource, String brokerSource) {
        // The MandateBean overload adds mandateBean, jumpSource and brokerSource, and takes no
        // priority ids.
        Intent intent = getNewIntent(context,NewHouseTypeDetailActivity.class);
        intent.putExtra("departmentId",departmentId == null ? "" : departmentId);
        intent.putExtra("propertyId",propertyId);
        intent.putExtra("estateId",houseId);
        intent.putExtra("houseId",estateId);
        intent.putExtra("mandateBean",mandateBean);
        intent.putExtra("jumpSource",jumpSource);

        if (!StringUtils.isTrimEmpty(wdUserId)){
            intent.putExtra("wdUserId",wdUserId);
        }
        intent.putExtra("brokerSource", brokerSource);
        context.startActivity(intent);
    }

    /***
     * 查房详情--新房--单项数据
     */
    public static void jumpToNewHouseDetail(Context context, String propertyId) {
        // Passes null for value1, wdUserId, departmentId and lookPointId, so propertyId becomes
        // the houseId extra. Six arguments select the varargs overload rather than the
        // eight-parameter MandateBean one.
        jumpToNewHouseDetail(context,null, propertyId,null,null,null);
    }

    /***
     * 查房详情--新房--单项数据
     * @param wdUserId 微单用户id
     */
    public static void jumpToNewHouseDetail(Context context, String propertyId, String wdUserId) {
        // Same as the one-id form, but forwards wdUserId, which is added only if non-blank.
        jumpToNewHouseDetail(context,null, propertyId,wdUserId,null,null);
    }

    /***
     * 减价优惠
     *
     */
    public static void jumpToCouponNews(Context context, int tag) {
        // tag is an int sent under key.
        Intent intent = new Intent(context ,CouponNewHouseActivity.class);
        intent.putExtra("key",tag);
        context.startActivity(intent);
    }

    /**
     * 跳转至微单视频播放页面
     */
    public static void jumpToNewsVideo(Context context, Bundle bundle) {
        // No keys are added here, so the caller's Bundle must already hold everything the video
        // screen reads.
        Intent intent = getNewIntent(context, NewsVideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至腾讯云视频播放页面
     */
    public static void jumpToTXVideo(Context context, String url) {
        // Wraps a bare url in a new Bundle and reuses the Bundle overload.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        jumpToTXVideo(context, bundle);
    }

    /**
     * 跳转至腾讯云视频播放页面
     */
    public static void jumpToTXVideo(Context context, String url, Bundle bundle) {
        // url is put first, and the caller's Bundle is then merged over it with putAll, so a url
        // key inside bundle replaces the argument. Example: url a plus a bundle holding url b and
        // title t plays b with title t.
        Bundle bundles = new Bundle();
        bundles.putString("url", url);
        bundles.putAll(bundle);
        jumpToTXVideo(context, bundles);
    }

    /**
     * 跳转至腾讯云视频播放页面
     */
    public static void jumpToTXVideo(Context context, Bundle bundle) {
        // All three video overloads end here; the Bundle's contents become top-level extras
        // through putExtras.
        Intent intent = getNewIntent(context, VideoTXActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /***
     * 小区均价
     * @param estateId 小区id
     */
    public static void jumpToHousingEstateDetail(Context context, String type, String estateId) {
        // Same login gate as the deal detail. When logged in, estateId and type go straight to the
        // average-price screen, with type sent under isOldEstate.
        if (AppUtils.isLogin()) {
            Intent intent = getNewIntent(context,EstateAveragePriceDetailActivity.class);
            intent.putExtra("estateId",estateId);
            intent.putExtra("isOldEstate",type);
            context.startActivity(intent);
        } else {
            // When logged out, the Bundle mirrors the logged-in extras, so the login screen
            // receives estateId and isOldEstate under jumpParam along with the target class.
            Bundle bundle = new Bundle();
            bundle.putString("estateId", estateId);
            bundle.putString("isOldEstate", type);
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", MyApplication.gotoClass);
            intent.putExtra("class", EstateAveragePriceDetailActivity.class);
            intent.putExtra("jumpParam", bundle);
            context.startActivity(intent);
        }
    }

    public static void jumpToCaptureActivity(Context context){
        context.startActivity(getNewIntent(context,CaptureActivity.class));
    }

    public static void jumpToCommutingActivity(Context context, CompanyInfoResult companyInfo){
        // companyInfo goes out as an object extra under companyInfoResult, so CompanyInfoResult
        // must be Serializable or Parcelable.
        Intent intent = getNewIntent(context,SearchCommutingActivity.class);
        intent.putExtra("companyInfoResult",companyInfo);
        context.startActivity(intent);
    }

    /**
     * 创建跳转Intent，context为空时使用应用context并设置 FLAG_ACTIVITY_NEW_TASK
     * @param context
     * @param tClass
     * @return
     */
    private static Intent getNewIntent(Context context, Class<?> tClass) {
        // With a null context, the Intent is built on the application context from AppUtils and
        // gets FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-Activity context. With a real context, no flag is added.
        Intent intent = null;
        if(context == null) {
            Context mContext = AppUtils.getContext();
            intent = new Intent(mContext, tClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else
            intent = new Intent(context, tClass);

        return intent;
    }

    /**
     * The PropertyTabBean is sent whole under jumpParam as an object extra.
     */
    public static void jumpToMyHousingPropertyDetail(Context context, PropertyTabBean bundle){
        Intent intent = getNewIntent(context,MyHousingPropertyDetailActivity.class);
        intent.putExtra("jumpParam",bundle);
        context.startActivity(intent);
    }

    public static void jumpToMyHousingPropertyDetailForResult(Activity context,String view, PropertyTabBean bundle){
        Intent intent = getNewIntent(context,MyHousingPropertyDetailActivity.class);
        intent.putExtra("jumpParam",bundle);
        context.startActivity(intent);
    }

    /**
     * The caller chooses the request code, which comes back to its own onActivityResult.
     */
    public static void jumpToMyHousingPropertyDetailForResult(Activity context, int requesetcode, PropertyTabBean bundle){
        Intent intent = getNewIntent(context,MyHousingPropertyDetailActivity.class);
        intent.putExtra("jumpParam",bundle);
        context.startActivityForResult(intent,requesetcode);
    }

    /**
     * Reuses the add-property screen in edit mode, sending edited true plus the bean under
     * edit_data, and returns a result under the caller's request code.
     */
    public static void jumpToEditHousingPropertyForResult(Activity context, int requesetcode, PropertyTabBean bundle){
        Intent intent = getNewIntent(context,AddPropertyActivity.class);
        intent.putExtra("edited",true);
        intent.putExtra("edit_data",bundle);
        context.startActivityForResult(intent,requesetcode);
    }

    /**
     * When logged in, the add-property screen gets the estate id as communityId, its name as
     * communityName and type as isOldEstate. When logged out, the same three values go to the
     * login screen in a jumpParam Bundle with AddPropertyActivity as the target.
     */
    public static void jumpEstateToEditHousingProperty(Activity context, String estateId,String estateName,String type){
        if (AppUtils.isLogin()) {
            Intent intent = getNewIntent(context,AddPropertyActivity.class);
            intent.putExtra("communityId",estateId);
            intent.putExtra("isOldEstate",type);
            intent.putExtra("communityName",estateName);
            context.startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("communityId", estateId);
            bundle.putString("isOldEstate", type);
            bundle.putString("communityName", estateName);
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", MyApplication.gotoClass);
            intent.putExtra("class", AddPropertyActivity.class);
            intent.putExtra("jumpParam", bundle);
            context.startActivity(intent);
        }
    }

    /***
     * 跳转放盘页面
     *
     * @param context
     * @param type
     */
    public static void jumpToSaleRecord(final Context context, final String estateName,final String propertyAddress, final String type) {
        // Order matters. The STATUS check runs after the intent is built but before anything
        // starts, so a SALES status gets only a toast. Next, the stored PHONE value decides
        // between the sale form, sent with where save, and BindPhoneActivity, sent with where
        // jump.
        if (AppUtils.isLogin()) {
            Intent intent = getNewIntent(context, SaleActivity.class);
            if (SharedPreferencesUtil.getString(context, "STATUS").equals("SALES")) {
                ToastUtils.showShort("本功能仅支持客户放盘");
                return;
            }

            // An empty PHONE value sends the user to BindPhoneActivity instead, and estateName,
            // propertyAddress and type are not forwarded there.
            if (!SharedPreferencesUtil.getString(context, "PHONE").equals("")) {
                intent.putExtra("where", "save");
                intent.putExtra("estateName", estateName);
                intent.putExtra("propertyAddress", propertyAddress);
                intent.putExtra("type", type);
                context.startActivity(intent);
            } else {
                Intent intent1 = new Intent(context,BindPhoneActivity.class);
                intent1.putExtra("where", "jump");
                context.startActivity(intent1);
            }
        } else {
            // When logged out, the same four values the sale form receives are bundled for the
            // login screen with SaleActivity as the target; the STATUS and PHONE checks are not
            // applied on this path.
            Bundle bundle = new Bundle();
            bundle.putString("where", "save");
            bundle.putString("estateName", estateName);
            bundle.putString("propertyAddress", propertyAddress);
            bundle.putString("type", type);
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", MyApplication.gotoClass);
            intent.putExtra("class", SaleActivity.class);
            intent.putExtra("jumpParam", bundle);
            context.startActivity(intent);
        }
    }

    /***
     * 三方登录，并跳转指定页面
     */
    public static void login(Context context,String gotoClass){
        // gotoClass is a String here, sent under from; no target class or jumpParam Bundle is
        // sent.
        Intent intent = new Intent(context, LoginActivity_third.class);
        intent.putExtra("from", gotoClass);
        context.startActivity(intent);
    }

    public static void jumpToSpecialOfferHouse(Context context, String type ,String houseId) {
        Intent intent = new Intent(context ,SpecialPriceHouseActivity.class);
        // Only two type values set extras: bargain_price sends just the type, and preferential
        // adds houseId under houseInfoId. Any other value starts the screen with no extras.
        if (type.equals("bargain_price")){
            intent.putExtra("type","bargain_price");
        }else if (type.equals("preferential")){
            intent.putExtra("type","preferential");
            intent.putExtra("houseInfoId", houseId);
        }
        context.startActivity(intent);
    }

}
