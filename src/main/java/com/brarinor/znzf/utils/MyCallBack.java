package com.brarinor.znzf.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.activity.AddPropertyActivity;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.activity.CheckBookResultActivity;
import com.brarinor.znzf.activity.CustomerCheckBookActivity;
import com.brarinor.znzf.activity.DealRecordActivity;
import com.brarinor.znzf.activity.EntryInfoActivity;
import com.brarinor.znzf.activity.FeedBackActivity;
import com.brarinor.znzf.activity.HistoryFeedbackActivity;
import com.brarinor.znzf.activity.HouseMapActivity;
import com.brarinor.znzf.activity.IdAuthenticationActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.ManageMyStore;
import com.brarinor.znzf.activity.MortgageProgressActivity;
import com.brarinor.znzf.activity.MyAppointmentDetailAcitivity;
import com.brarinor.znzf.activity.MyCheckBookActivity;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.activity.MyQuestionsActivity;
import com.brarinor.znzf.activity.MySignActivity;
import com.brarinor.znzf.activity.NewAuthenticationActivity;
import com.brarinor.znzf.activity.OrderListActivity;
import com.brarinor.znzf.activity.PayInfoActivity;
import com.brarinor.znzf.activity.PayRecordActivity;
import com.brarinor.znzf.activity.PdfPrewActivity;
import com.brarinor.znzf.activity.PersondataActivity;
import com.brarinor.znzf.activity.ProjectDetailActivity;
import com.brarinor.znzf.activity.ProjectReceivedActivity;
import com.brarinor.znzf.activity.QuestionsAnswersActivity;
import com.brarinor.znzf.activity.ResidentialPriceActivity;
import com.brarinor.znzf.activity.SaleActivity;
import com.brarinor.znzf.activity.SaleRecordActivity;
import com.brarinor.znzf.activity.SearchBookActivity;
import com.brarinor.znzf.activity.SearchListActivity;
import com.brarinor.znzf.activity.SettingActivity;
import com.brarinor.znzf.activity.SubscribeDetailActivity;
import com.brarinor.znzf.activity.SubscribeSeeActivity;
import com.brarinor.znzf.activity.UploadIDCardPicActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.activity.ZxingActivity;
import com.brarinor.znzf.bean.EleContractDocDetailBean;
import com.brarinor.znzf.bean.FeedbackTypeBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.MortgageInfo;
import com.brarinor.znzf.bean.PdfFileBean;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.category.nearbyDepartment.NearbyDepartmentListActivity;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.enums.CommonType;
import com.brarinor.znzf.mvvm.http.factory.ResultException;
import com.brarinor.znzf.mvvm.model.MortgageModel;
import com.brarinor.znzf.mvvm.model.bean.VerifyBean;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseOfficeListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseShopsListPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannesTopAdsBean;
import com.brarinor.znzf.mvvm.view.activity.FindHouseListActivity;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.mvvm.view.activity.MyBrowseActivity;
import com.brarinor.znzf.mvvm.view.activity.OwnerServiceActivity;
import com.brarinor.znzf.mvvm.view.activity.SearchAgentsActivity;
import com.brarinor.znzf.mvvm.view.activity.VisitHouseRecordActivity;
import com.brarinor.znzf.mvvm.view.fragment.NewsChannelsFragment;
import com.brarinor.znzf.utils.http.ExceptionICallback;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns string codes from ads, notifications, menus and messages into screen jumps. Some jumps
 * first call the server and open a screen from the callback. All jumps start from the stored
 * context, except where MyApplication.getActivity() is used.
 */
public class MyCallBack {

    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    private Context context;
    private Dialog loadingDialog;

    /**
     * The shared instance keeps whatever Context it was first built with, and nothing shown here
     * ever resets it.
     */
    @SuppressLint("StaticFieldLeak")
    private static MyCallBack myCallBack;

    /**
     * Builds the instance on the first call only. Later calls return that same instance and ignore
     * their context argument.
     */
    public static MyCallBack newInstance(Context context) {
        if (myCallBack == null) {
            myCallBack = new MyCallBack(context);
        }
        return myCallBack;
    }

    public MyCallBack(Context context) {
        this.context = context;
    }

    /**
     * Routes an ad by adType. For news ads, lookPointType "2" opens the video page and "1" opens
     * the article page; any other value does nothing. Type "3" never jumps. Type "6" reuses the
     * string-code dispatcher, with houseCondition as its tag list, and any unknown adType opens
     * sideUrl.
     */
    public void set(NewsChannesTopAdsBean.ListBean bean) {
        LogUtils.i("bean" + new Gson().toJson(bean));
        if ("0".equals(bean.getAdType())) { //如果广告分类是资讯类型，就根据跳转类型进行跳转

            if ("2".equals(bean.getLookPointType())) {// 视频
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("lookPointId", bean.getContentId());
                bundle.putString("creatorId", bean.getCreatorId());
                JumpUtils.jumpToNewsVideo(context, bundle);
            } else if ("1".equals(bean.getLookPointType())) { // 图文
                String url = "/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId=" + bean.getContentId();
                JumpUtils.jumpWeb(context, "", url);
            }
        } else if ("1".equals(bean.getAdType())) { //楼盘
            JumpUtils.jumpToNewHouseDetail(context, bean.getAppHouseId());
        } else if ("2".equals(bean.getAdType())) { //外部链接
            toUrl(bean.getOutsideUrl());
        } else if ("3".equals(bean.getAdType())) { //活动，不跳转
        } else if ("4".equals(bean.getAdType())) { //其他栏目切换
            Intent intent = new Intent(NewsChannelsFragment.TOCOLUMNS);
            if ("2".equals(bean.getColumnsType())) {
                // Column type "2" is sent to the channel list as "3". The change is written back
                // into the passed bean, so the caller sees it too.
                bean.setColumnsType("3");
            }
            intent.putExtra("columnsType", bean.getColumnsType());
            intent.putExtra("columnsId", bean.getColumnsId());
            context.sendBroadcast(intent);
        } else if ("6".equals(bean.getAdType())) { // 站内链接
            set(bean.getForwardType(), "", bean.getAdName(), bean.getHouseCondition());
        } else {
            toUrl(bean.getSideUrl());
        }
    }

    /**
     * Opens the address in the web view from MyApplication.getActivity() rather than from the
     * stored context.
     */
    private void toUrl(String sideUrl) {

        Intent intent = new Intent();
        intent.setClass(MyApplication.getActivity(), WebViewActivity.class);
        intent.putExtra("type", "");
        intent.putExtra("title", "");
        intent.putExtra("url", sideUrl);
        MyApplication.getActivity().startActivity(intent);
    }

    /**
     * 功能跳转
     *
     * @param toUrl     标识字符串
     * @param type      跳转链接
     * @param name      标题
     * @param forwardId 附加参数，首项为标签（逗号分隔）
     */
    public void set(String toUrl, String type, String name, String... forwardId) {
        // toUrl must not be null. It is upper-cased before matching, so callers may send codes in
        // any case, and every code below is compared in upper case.
        toUrl = toUrl.toUpperCase();
        LogUtils.i("toUrl=" + type + "\n type" + toUrl);
        Intent intent = new Intent();
        if (toUrl.equals("NEW")) {

            NewHouseListPara newHouseListPara = new NewHouseListPara();
            newHouseListPara.setPage(1 + "");
            newHouseListPara.setPageSize(10 + "");
            newHouseListPara.setPropertyUsage("ALL");
            JumpUtils.jumpToHouseResources(context, "NEW_PROPERTY_TYPE", newHouseListPara, null, null, false, null, null, false);

        } else if (toUrl.equals("SECOND")) {

            SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
            secondHouseListPara.setPage(1 + "");
            secondHouseListPara.setPageSize(10 + "");
            secondHouseListPara.setPropertyUsage("ALL");
            secondHouseListPara.setIsAllList("1");
            JumpUtils.jumpToHouseResources(context, "SECOND_PROPERTY_TYPE", secondHouseListPara, null, null, false, null, null, false);

        } else if (toUrl.equals("RENT")) {

            RentHouseListPara rentHouseListPara = new RentHouseListPara();
            rentHouseListPara.setPage(1 + "");
            rentHouseListPara.setPageSize(10 + "");
            rentHouseListPara.setPropertyUsage("All");
            rentHouseListPara.setIsAllList("1");
            JumpUtils.jumpToHouseResources(context, "RENT_PROPERTY_TYPE", rentHouseListPara, null, null, false, null, null, false);

        } else if (toUrl.equals("SHOP")) {
            BusinessHouseShopsListPara businessHouseShopsListPara = new BusinessHouseShopsListPara();
            businessHouseShopsListPara.setType("出售");
            businessHouseShopsListPara.setSort("默认排序");
            businessHouseShopsListPara.setPage(1 + "");
            businessHouseShopsListPara.setPageSize(10 + "");
            JumpUtils.jumpToHouseResources(context, "BUSINESSHOUSE", businessHouseShopsListPara, "STORE_SALES", null, false, null, null, false);

        } else if (toUrl.equals("OFFICE")) {

            BusinessHouseOfficeListPara businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
            businessHouseOfficeListPara.setType("出售");
            businessHouseOfficeListPara.setSort("默认排序");
            businessHouseOfficeListPara.setPage(1 + "");
            businessHouseOfficeListPara.setPageSize(10 + "");
            JumpUtils.jumpToHouseResources(context, "BUSINESSHOUSE", businessHouseOfficeListPara, "OFFICE_SALES", null, false, null, null, false);

        } else if (toUrl.equals("AIBD")) {

            JumpUtils.jumpToNewsList(context, name, "0", "");

        } else if (toUrl.equals("ZYTS")) {

            JumpUtils.jumpToNewsList(context, name, "1", "");

        } else if (toUrl.equals("SPKF")) {

            JumpUtils.jumpToNewsChannelQA(context, 3);

        } else if (toUrl.equals("ZB")) {

            JumpUtils.jumpToNewsChannelQA(context, 1);

        } else if (toUrl.equals("VRXF")) {

            NewHouseListPara newHouseListPara1 = new NewHouseListPara();
            newHouseListPara1.setPage(1 + "");
            newHouseListPara1.setPageSize(10 + "");
            newHouseListPara1.setTag("VR房源");
            ArrayList<String> tags1 = new ArrayList<>();
            tags1.add(newHouseListPara1.getTag());
            JumpUtils.jumpToHouseResources(MyApplication.getActivity(), "NEW_PROPERTY_TYPE", newHouseListPara1, null, null, false, tags1, null, false, "VR新房");
        } else if (toUrl.equals("RPTJ")) {

            JumpUtils.jumpToRankingList(context, 0);

        } else if (toUrl.equals("BUY_HOUSE_TOOL")) {

            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("type", "dkjsq");
            intent.putExtra("title", "房贷计算器");
            // BUY_HOUSE_TOOL and FDJSQ4.0 open the same loan calculator page.
            intent.putExtra("url", IP.SELECT_WAP_FDJSQ + MD5Utils.md5("ihkapp_web"));
            context.startActivity(intent);

        } else if (toUrl.equals("FDJSQ4.0")) {

            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("type", "dkjsq");
            intent.putExtra("title", "房贷计算器");
            intent.putExtra("url", IP.SELECT_WAP_FDJSQ + MD5Utils.md5("ihkapp_web"));
            context.startActivity(intent);

        } else if (toUrl.equals("FP4.0")) {

            // Listing a property needs a login, a non-sales account and a bound phone, checked in
            // that order. A missing phone sends the user to bind one first.
            if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {

                if (SharedPreferencesUtil.getString(context, "STATUS").equals("SALES")) {
                    ToastUtils.showShort("本功能仅支持客户放盘");
                } else if (!SharedPreferencesUtil.getString(context, "PHONE").equals("")) {
                    intent.setClass(context, SaleActivity.class);
                    intent.putExtra("where", "fristFragment");
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, BindPhoneActivity.class);
                    intent.putExtra("where", "fristFragment_RentSaleActivity");
                    context.startActivity(intent);
                }

            } else {
                new JiGunagTools(context).loginAuthDialog(JiGuangLoginEnum.INDEX_NULL);
            }

        } else if (toUrl.equals("ACTIVITY")) {

            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("type", "huilihuodong");
            intent.putExtra("title", name);
            // Here type carries the page address, and appType and ukey are added after '?'. This
            // assumes the address has no query string of its own.
            intent.putExtra("url", type + "?appType=ANDROID&ukey=" + MD5Utils.md5("ihkapp_web"));
            context.startActivity(intent);

        } else if (toUrl.equals("HTML")) {

            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("type", "html");
            intent.putExtra("title", name);
            intent.putExtra("url", type);
            context.startActivity(intent);

        } else if (toUrl.equals("NEWS") || toUrl.equals("ZXT")) {

            JumpUtils.jumpToNewsChannelQA(context, 0);

        } else if (toUrl.equals("AJCX")) {

            if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
                String url = IP.Mortgatge + "pageSize=10&page=1&userIdNumber=";
                // The mortgage query runs through fetch with WHAT.AJCX. The result is handled in
                // that callback, where it either opens the progress screen or leads to identity
                // authentication.
                fetch(WebViewActivity.urlparam(context, url), WHAT.AJCX);
            } else {
                intent.setClass(context, LoginActivity_third.class);
                intent.putExtra("from", MyApplication.no_refresh);
                intent.putExtra("class", MainActivity.class);
                context.startActivity(intent);
            }

        } else if (toUrl.equals("CC")) {

            if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
                intent.setClass(context, SearchBookActivity.class);
                context.startActivity(new Intent(context, SearchBookActivity.class));
            } else {
                intent.setClass(context, LoginActivity_third.class);
                intent.putExtra("from", MyApplication.gotoClass);
                intent.putExtra("class", SearchBookActivity.class);
                context.startActivity(intent);
            }
        } else if (toUrl.equals("FWGJ4.0")) {

            if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
                intent.setClass(context, AddPropertyActivity.class);
                context.startActivity(intent);
            } else {
                intent.setClass(context, LoginActivity_third.class);
                context.startActivity(intent);
            }

        } else if (toUrl.equals("YYCL")) {
            // 不做跳转
        } else if (toUrl.equals("FYDY")) {

            if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {

                if (!SharedPreferencesUtil.getString(context, "PHONE").equals("")) {
                    intent.setClass(context, FindHouseListActivity.class);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, BindPhoneActivity.class);
                    intent.putExtra("where", "SettingFragment_MySubscription");
                    context.startActivity(intent);
                }
            } else {
                intent.setClass(context, LoginActivity_third.class);
                intent.putExtra("from", MyApplication.gotoClass);
                intent.putExtra("class", FindHouseListActivity.class);
                context.startActivity(intent);
            }

        } else if (toUrl.equals("HOME_NEWHOUSE")) {

            NewHouseListPara newHouseListPara2 = new NewHouseListPara();
            String tags2 = "";
            // forwardId[0], when present, holds comma-separated tags; with no extra argument, the
            // tag string is empty.
            if (forwardId.length > 0) {
                tags2 = forwardId[0];
            }
            newHouseListPara2.setPage(1 + "");
            newHouseListPara2.setPageSize(10 + "");
            ArrayList<String> tag12 = new ArrayList<>();
            // String.split drops trailing empty strings. "地铁,学区" gives two tags, and an empty
            // tags2 gives one empty tag. The else branch runs only when tags2 is made of commas
            // alone, such as ",", which splits to length 0.
            if (tags2.split(",").length > 0) {
                for (int i = 0; i < tags2.split(",").length; i++) {
                    tag12.add(tags2.split(",")[i]);
                }
            } else {
                newHouseListPara2.setTags(tags2);
                tag12.add(tags2);
            }
            JumpUtils.jumpToHouseResources(MyApplication.getActivity(), "NEW_PROPERTY_TYPE", newHouseListPara2, null, null, false, tag12, null, false);//新房

        } else if (toUrl.equals("HOME_SECONDHOUSE")) {

            SecondHouseListPara secondHouseListPara2 = new SecondHouseListPara();
            String tags2 = "";

            if (forwardId.length > 0) {
                tags2 = forwardId[0];
            }
            secondHouseListPara2.setPage(1 + "");
            secondHouseListPara2.setPageSize(10 + "");
            ArrayList<String> tag12 = new ArrayList<>();
            if (tags2.split(",").length > 0) {
                for (int i = 0; i < tags2.split(",").length; i++) {
                    tag12.add(tags2.split(",")[i]);
                }
            } else {
                secondHouseListPara2.setTags(tags2);
                tag12.add(tags2);
            }
            // The filter sent to the list uses "有匙即睹" when the chosen tag is "随时看房", while tag12
            // keeps the text as given. This runs after the split, so it always decides the final
            // tags value.
            if ("随时看房".equals(tags2)) {
                secondHouseListPara2.setTags("有匙即睹");
            } else {
                secondHouseListPara2.setTags(tags2);
            }
            JumpUtils.jumpToHouseResources(MyApplication.getActivity(), "SECOND_PROPERTY_TYPE", secondHouseListPara2, null, null, false, tag12, null, false);//二手房

        } else if (toUrl.equals("HOME_RENTHOUSE")) {

            RentHouseListPara rentHouseListPara2 = new RentHouseListPara();
            String tags2 = "";
            if (forwardId.length > 0) {
                tags2 = forwardId[0];
            }
            rentHouseListPara2.setPage(1 + "");
            rentHouseListPara2.setPageSize(10 + "");
            ArrayList<String> tag12 = new ArrayList<>();
            if (tags2.split(",").length > 0) {
                for (int i = 0; i < tags2.split(",").length; i++) {
                    tag12.add(tags2.split(",")[i]);
                }
            } else {
                rentHouseListPara2.setTags(tags2);
                tag12.add(tags2);
            }
            if ("随时看房".equals(tags2)) {
                rentHouseListPara2.setTags("有匙即睹");
            } else {
                rentHouseListPara2.setTags(tags2);
            }
            JumpUtils.jumpToHouseResources(MyApplication.getActivity(), "RENT_PROPERTY_TYPE", rentHouseListPara2, null, null, false, tag12, null, false);//租房

        } else if (toUrl.equals("HOME_MANSION")) {

            JumpUtils.jumpToHouseResources(MyApplication.getActivity(), "LUXURYHOUSE", null, null, null, false, null, null, false);//高端房源

        } else if (toUrl.equals("HOME_BUSINESS")) {

            BusinessHouseShopsListPara businessHouseShopsListPara2 = new BusinessHouseShopsListPara();
            String tags2 = "";
            if (forwardId.length > 0) {
                tags2 = forwardId[0];
            }
            businessHouseShopsListPara2.setPage(1 + "");
            businessHouseShopsListPara2.setPageSize(10 + "");
            ArrayList<String> tag12 = new ArrayList<>();
            if (tags2.split(",").length > 0) {
                for (int i = 0; i < tags2.split(",").length; i++) {
                    tag12.add(tags2.split(",")[i]);
                }
            } else {
                businessHouseShopsListPara2.setTags(tags2);
                tag12.add(tags2);
            }
            JumpUtils.jumpToHouseResources(MyApplication.getActivity(), "BUSINESSHOUSE", businessHouseShopsListPara2, "STORE_SALES", null, false, tag12, null, false);//商业-商铺

        } else if (toUrl.equals("ZYT")) {

            intent.setClass(context, QuestionsAnswersActivity.class);
            context.startActivity(intent);

        } else if (toUrl.equals("WLDP")) {

            JumpUtils.jumpToNearbyDepartmentList(context);

        } else if (toUrl.equals("ZJJ4.0")) {

            intent.setClass(context, SearchAgentsActivity.class);
            context.startActivity(intent);

        } else if (toUrl.equals("FJMD4.0")) {

            intent.setClass(context, NearbyDepartmentListActivity.class);
            context.startActivity(intent);

        } else if (toUrl.equals("XQCJ")) {
            intent.setClass(context, DealRecordActivity.class);
            context.startActivity(intent);

        } else if (toUrl.equals("ZXWM")) {

            String userId = SharedPreferencesUtil.getString(context, "USERID");
            String userStatus = SharedPreferencesUtil.getString(context, "STATUS");
            // Without a stored user id, the login screen opens and returns to MainActivity. With
            // one, the feedback types are fetched and the feedback screen is opened from the fetch
            // callback.
            if (userId == null || userId.equals("")) {
                intent.setClass(context, LoginActivity_third.class);
                intent.putExtra("from", MyApplication.no_refresh);
                intent.putExtra("class", MainActivity.class);
                context.startActivity(intent);
            } else {
                if (userStatus.equals("SALES") || userStatus.equals("NORMAL_USER")) {
                    // Both SALES and NORMAL_USER ask for the sales feedback types; every other
                    // status asks as CLIENT_USER.
                    userType = "SALES";
                } else {
                    userType = "CLIENT_USER";
                }
                String fkdurl = IP.getFeedbackType + MD5Utils.md5("ihkapp_web") + "&userType=" + userType;
                fkdurl = WebViewActivity.urlparam(context, fkdurl);
                fetch(fkdurl, WHAT.ZXWM);
            }

        } else if (toUrl.equals("XQJJ")) {

            intent.setClass(context, ResidentialPriceActivity.class);
            context.startActivity(intent);

        } else if (toUrl.equals("YZFW4.0")) {

            if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
                new JiGunagTools(context).loginAuthDialog(JiGuangLoginEnum.INDEX_NULL);
            } else {
                intent.setClass(context, OwnerServiceActivity.class);
                context.startActivity(intent);
            }

        } else if (toUrl.equals("ZXQ4.0")) {

            intent.setClass(context, ResidentialPriceActivity.class);
            context.startActivity(intent);

        } else if (toUrl.equals("ZYWD4.0")) {

            JumpUtils.jumpToNewsChannelQA(context, 4);

        } else if (toUrl.equals("DTZF4.0")) {

            // Substation builds open the substation map; otherwise the house map opens, with type
            // passed only when it is non-empty.
            if (AppUtils.isSubstation(context)) {
                JumpUtils.jumpToSubstationMap(context);
            } else {
                intent.setClass(context, HouseMapActivity.class);
                if (!TextUtils.isEmpty(type)) {
                    intent.putExtra("type", type);
                }
                context.startActivity(intent);
            }

        } else if (toUrl.equals("GOLD_AGENT")) {

            JumpUtils.jumpToGlodAgentListActivitys(context);

        } else if (type == null || type.trim().isEmpty()) {

            return;

        } else {

            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("type", "html");
            intent.putExtra("title", name);
            intent.putExtra("url", type);
            context.startActivity(intent);

        }
    }


    /**
     * Same as the full form with isFx false.
     */
    public void jumpTZ(String jumpType, String url, String contentId, String houseTypeStr, String infTitle, String consultantId, String houseId, String... priorityUserId) {
        jumpTZ(jumpType, url, contentId, houseTypeStr, infTitle, consultantId, houseId, false, priorityUserId);
    }

    public void jumpTZ(String jumpType, String url, String contentId, String houseTypeStr, String infTitle, String consultantId, String houseId) {
        // Passes an empty array, so priorityUserId is never null on this path.
        jumpTZ(jumpType, url, contentId, houseTypeStr, infTitle, consultantId, houseId, false, new String[0]);
    }

    /**
     * @param jumpType          跳转目标
     * @param url               跳转url
     * @param contentId         跳转文章的id
     * @param houseTypeStr
     * @param infTitle
     * @param consultantId      分享者id
     * @param houseId
     * @param isFx 是否為點擊消息的分享
     * @param priorityUserId
     */
    public void jumpTZ(String jumpType, String url, String contentId, String houseTypeStr,String infTitle, String consultantId, String houseId, boolean isFx, String... priorityUserId) {
        LogUtils.i(jumpType + ";" + contentId);
        // jumpType must not be null. Surrounding spaces are dropped, but unlike set() the match
        // stays case-sensitive.
        String type = jumpType.trim();
        Intent it = new Intent();
        String informationId = contentId;
        // Ids can arrive in decimal form, so only the part before the first dot is kept: "1024.0"
        // becomes "1024". contentId must not be null.
        if (contentId.indexOf(".") >= 0) {
            String[] arry = contentId.split("\\.");
            informationId = arry[0];
        }
        if (type.equals("YYXQ_V4")) { //订阅详情
            int activityRegisterId = 0;
            try {
                // A non-numeric id shows a toast and returns instead of opening the detail screen.
                activityRegisterId = Integer.valueOf(informationId);
            } catch (Exception e) {
                ToastUtils.showShort("房源id出错");
                return;
            }
            int houseTypeIndex = 0;
            HouseSubscribeDialogUtils.HouseType houseTypeVal;
            // A switch on a null String throws NullPointerException, so houseTypeStr must be set
            // for YYXQ_V4. NEW maps to index 0 and SECOND to 1; RENT and any other value map to 2.
            switch (houseTypeStr) {
                case "NEW":
                    houseTypeVal = HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE;
                    break;
                case "SECOND":
                    houseTypeVal = HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE;
                    houseTypeIndex = 1;
                    break;
                case "RENT":
                default:
                    houseTypeVal = HouseSubscribeDialogUtils.HouseType.TYPE_RENT_HOUSE;
                    houseTypeIndex = 2;
            }
            it.setClass(context, SubscribeDetailActivity.class);
            it.putExtra("activityRegisterId", activityRegisterId);
            it.putExtra("houseTypeIndex", houseTypeIndex);
            it.putExtra("houseType", houseTypeVal);
            context.startActivity(it);
        } else if (type.equals("YYXQ")) { //订阅详情
            // An empty id is ignored; otherwise the id is expected to be numeric.
            if (informationId == null || informationId.isEmpty()) {
                return;
            }
            int subscribeId = Integer.valueOf(informationId);
            MyAppointmentDetailAcitivity.newInstance(context, subscribeId, houseTypeStr);
        } else if (type.equals("TOAST")) {
            ToastUtils.showLong(infTitle);
        } else if (type.equals("FKXQ")) {
            it.setClass(context, HistoryFeedbackActivity.class);
            it.putExtra("where", "historyDetails");
            it.putExtra("feedbackId", informationId);
            context.startActivity(it);
        } else if (type.equals("CCXQ")) {
            if (informationId == null || informationId.isEmpty()) {
                return;
            }
            it.setClass(context, CheckBookResultActivity.class);
            it.putExtra("searchid", informationId);
            context.startActivity(it);
        } else if (type.equals("H5")) {
            it.setClass(context, WebViewActivity.class);
            it.putExtra("type", "html");
            it.putExtra("title", "");
            it.putExtra("url", url);
            context.startActivity(it);
        } else if (type.equals("message")) {
            JumpUtils.jumpToMsgCenterList(context);
        } else if (type.equals("FBXMXQ")) { //发布项目详情
            if (informationId == null || informationId.isEmpty()) {
                return;
            }
            int receiveProjectId = Integer.valueOf(informationId);
            it.setClass(context, ProjectDetailActivity.class);
            it.putExtra("receiveProjectId", receiveProjectId);
            context.startActivity(it);
        } else if (type.startsWith("FYDY_")) { //匹配房源
            if (type.equals("FYDY_NEW")) {
                url = WebViewActivity.urlparam(context, IP.moreHouseInfo + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + informationId;
            } else if (type.equals("FYDY_SECOND")) {
                url = WebViewActivity.urlparam(context, IP.getEsfList + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + informationId;
            } else if (type.equals("FYDY_RENT")) {
                url = WebViewActivity.urlparam(context, IP.getZufangList + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + informationId;
            } else if (type.equals("FYDY_OFFICE")) {
                url = WebViewActivity.urlparam(context, IP.getOfficeList + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + informationId;
            } else if (type.equals("FYDY_SHOP")) {
                url = WebViewActivity.urlparam(context, IP.getShopList + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + informationId;
            }
            it.setClass(context, SearchListActivity.class);
            it.putExtra("title", infTitle == null ? "" : infTitle);
            // The list screen gets the type without its prefix, so "FYDY_OFFICE" becomes "OFFICE".
            // A suffix not matched above keeps the url passed in.
            it.putExtra("type", type.replace("FYDY_", ""));
            it.putExtra("url", url);
            context.startActivity(it);
        } else if (type.equals("HTXQ")) { //合同详情
            judge(informationId, type);
        } else if (type.equals("ELE_REAL_NAME_C")) { //实名
            // A blank id or the id "0" means there is no contract to look up, so nothing opens.
            if (StringUtils.isTrimEmpty(informationId) || informationId != null && informationId.equals("0")) {
                return;
            }
            judge(informationId, type);

        } else if (type.equals("CASE_AL_PAY_C") /*现场成交付款*/ || type.equals("ELE_CONTRACT_AL_PAY_C")/*网签备案付款*/) {
            it.setClass(context, PayRecordActivity.class);
            context.startActivity(it);

        } else if (type.equals("ELE_CONTRACT_PAY_C")) { //电子合同支付
            judge(informationId, type);

        } else if (type.equals("ELE_INVOICE_C")) { //电子发票
            it.setClass(context, PdfPrewActivity.class);
            it.putExtra("invoiceId", informationId);
            it.putExtra("comFrom", "TZ");
            context.startActivity(it);

        } else if (type.equals("REDUCE_PRICE_SALE_ESF")) { //二手房售-买房降价通知
            JumpUtils.jumpToSecondHouseDetail(context, informationId, "", consultantId, null);

        } else if (type.equals("REDUCE_PRICE_RENT_ZF")) { //二手房租-租房降价通知
            JumpUtils.jumpToSecondRentHouseDetail(context, informationId, "", consultantId, null);

        } else if (type.equals("REDUCE_PRICE_SALE_SHOP")) { //二手商业商铺-买房降价通知
            JumpUtils.jumpToSecondShopHouseDetail(context, informationId, "SALE", consultantId, null);

        } else if (type.equals("REDUCE_PRICE_RENT_SHOP")) { //二手商业商铺-租房降价通知
            JumpUtils.jumpToSecondShopHouseDetail(context, informationId, "RENT", consultantId, null);

        } else if (type.equals("REDUCE_PRICE_SALE_OFFICE")) { //二手商业写字楼-买房降价通知
            JumpUtils.jumpToSecondOfficeHouseDetail(context, informationId, "SALE", consultantId, null);

        } else if (type.equals("REDUCE_PRICE_RENT_OFFICE")) { //二手商业写字楼-租房降价通知
            JumpUtils.jumpToSecondOfficeHouseDetail(context, informationId, "RENT", consultantId, null);

        } else if (type.equals("REDUCE_PRICE_NEW")) {  //新房-买房降价通知
            JumpUtils.jumpToNewHouseDetail(context, informationId, consultantId);

        } else if (type.equals("REDUCE_PRICE_NEW_TYPE")) {  //户型-买房降价通知
            JumpUtils.jumpToNewHouseTypeDetail(context, informationId, "", houseId, consultantId, null);

        } else if (type.equals(CommonType.aihfzxxqytz)) { //资讯消息跳转详情页，只有图文
            // The click is reported to the server before the page opens; the report does not wait
            // for a reply.
            requestZX(informationId);
            it.setClass(context, WebViewActivity.class);
            it.putExtra("type", "html");
            it.putExtra("title", "");

            // wdUsersId is added only when consultantId is non-empty, and isFx is always appended.
            // For example, id "12" with no consultant and isFx false gives
            // "...getNewsDetail.htm?lookPointId=12&isFx=false".
            String fxworkerType = TextUtils.isEmpty(consultantId) ?
                    "/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId="+ informationId
                    : "/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId="+ informationId + "&wdUsersId=" + consultantId;

            fxworkerType = fxworkerType + "&isFx=" + isFx;

            it.putExtra("url", fxworkerType);
            if (priorityUserId != null && priorityUserId.length > 0){
                it.putExtra("priorityUserId", priorityUserId[0]);
            }
            context.startActivity(it);

        } else if (type.equals(CommonType.aihfspxqytz)) { //视频消息跳转详情页
            requestZX(informationId);
            Bundle bundle = new Bundle();
            bundle.putString("lookPointId", informationId);
            bundle.putInt("type", 2);
            bundle.putString("consultantId", consultantId);
            // When called through the overloads above with no trailing ids, priorityUserId is an
            // empty array, not null.
            if (priorityUserId.length != 0){
                bundle.putString("priorityUserId", priorityUserId[0]);
            }
            JumpUtils.jumpToNewsVideo(context, bundle);

        } else if (type.equals("APPH5")) {
            set("HTML", IP.BASE_URL + "/ihkapp_web/" + url, "优惠购房");
        } else if(type.equals("HOT_PROPERTY_DYNAMIC")){
            JumpUtils.jumpToHotSellingHouses(context, 0, informationId);
        } else if(type.equals("HOUSE_DYNAMIC")){
            JumpUtils.jumpToHotSellingHouses(context, 1, informationId);
        } else if(type.equals("COMMUNITY_DYNAMIC")){
            JumpUtils.jumpToHotSellingHouses(context, 2, informationId);
        }
    }

    /**
     * Reports a click on a news item. The reply body is ignored, and only a network error shows a
     * toast. The method is static, so it can be called without an instance.
     */
    public static void requestZX(String lookPointId) {
        Map<String, String> map = new HashMap<>();
        map.put("contentId", lookPointId);
        HttpHelper.obtain().get(IP.updateClickStatus, map, new ExceptionICallback() {
            @Override
            protected void renderError(String content) throws Exception {
                ToastUtils.showShort("网络异常，请稍后重试");
            }

            @Override
            protected void render(String content, JSONObject json) throws Exception {
            }
        }, false);
    }

    /**
     * Loads the contract by id and the stored phone, then routes by sign status. "wait" opens the
     * signing page, and "void" with pay status "W" fetches a key and then opens payment. Any other
     * non-null status opens the contract file, and a null status does nothing.
     */
    public void judge(final String ID, final String type) {
        Map<String, String> map = new HashMap<>();
        map.put("contractId", ID);
        map.put("phone", SharedPreferencesUtil.getString(context, "PHONE"));
        HttpHelper.obtain().get(IP.getEleContractDocDetail, map, new HttpCallback<EleContractDocDetailBean>() {

            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }

            @Override
            public void onSuccess(EleContractDocDetailBean eleContractDocDetailBean) {
                if (eleContractDocDetailBean != null) {
                    EleContractDocDetailBean.DataBean item = eleContractDocDetailBean.getData();

                    if (item.getSignStatusVal() != null) {
                        if (item.getSignStatusVal().equals("wait")) {

                            Intent intent = new Intent(MyApplication.getActivity(), WebViewActivity.class);
                            intent.putExtra("url", IP.toWelcomeDetails + "contractId=" + item.getId() + "&phone=" + SharedPreferencesUtil.getString(MyApplication.getActivity(), "PHONE"));
                            intent.putExtra("title", "");
                            intent.putExtra("type", "sign");
                            context.startActivity(intent);
                        } else if (item.getSignStatusVal().equals("void") && item.getPayStatus() != null && item.getPayStatus().equals("W")) { //跳支付页面

                            fetchAesInfo(eleContractDocDetailBean.getData(), type);
                        } else {
                            judges(item.getAccountId(), item.getEleFlowId());
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * startToPay runs only from the encrypt callback, after the key for this contract id has been
     * fetched.
     */
    private void fetchAesInfo(final EleContractDocDetailBean.DataBean item, final String type) {

        new CheckAesInfoUtils() {
            @Override
            public void encrypt(String aesKey) {
                startToPay(item, aesKey, type);
            }
        }.fetch(item.getId() + "");
    }

    /**
     * ELE_CONTRACT_PAY_C opens the native payment screen. Every other type opens the web payment
     * page, which receives the key and amounts in its query string.
     */
    private void startToPay(EleContractDocDetailBean.DataBean item, String aesKey, String type) {

        if (type.equals("ELE_CONTRACT_PAY_C")) {
            Intent intent = new Intent(context, PayInfoActivity.class);
            intent.putExtra("contractId", String.valueOf(item.getId()));
            intent.putExtra("amount", FormatUtil.ScientificToGeneralNumber(item.getAmount()));
            intent.putExtra("address", item.getAdress());
            intent.putExtra("where", "MySignFragment");
            intent.putExtra("clientType", "sign");
            intent.putExtra("amountWait", FormatUtil.ScientificToGeneralNumber(item.getAmountWait()));
            intent.putExtra("amountPaid", FormatUtil.ScientificToGeneralNumber(item.getAmountPaid()));
            intent.putExtra("agentAmount", FormatUtil.ScientificToGeneralNumber(item.getAgentAmount()));
            intent.putExtra("agentAmountDesc", item.getAgentAmountDesc());
            context.startActivity(intent);
        } else {

            String url = IP.toContractPay + "contractId=" + item.getId() + "&payStatus=" + item.getPayStatus() + "&amount=" + FormatUtil.ScientificToGeneralNumber(item.getAmount()) +
                    "&signStatusVal=" + item.getSignStatusVal() + "&fileUrl=" + item.getFileUrl() + "&billNo=" + item.getBillNo() + "&adress=" + item.getAdress() + "&contractAesKey=" + aesKey +
                    "&phone=" + SharedPreferencesUtil.getString(MyApplication.getActivity(), "PHONE") + "&amountPaid=" + FormatUtil.ScientificToGeneralNumber(item.getAmountPaid()) +
                    "&amountWait=" + FormatUtil.ScientificToGeneralNumber(item.getAmountWait()) + "&agentAmount=" + FormatUtil.ScientificToGeneralNumber(item.getAgentAmount())
                    + "&agentAmountDesc=" + item.getAgentAmountDesc();
            Intent intent = new Intent(MyApplication.getActivity(), WebViewActivity.class);
            intent.putExtra("type", "pay");
            intent.putExtra("title", "");
            intent.putExtra("contractId", item.getId());
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the file's short address in the web view when result is "10000"; any other result
     * shows the server message.
     */
    private void judges(String accountId, String EleFlowId) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", SharedPreferencesUtil.getString(MyApplication.getActivity(), "PHONE"));
        map.put("accountId", accountId);
        map.put("eleFlowId", EleFlowId);
        HttpHelper.obtain().get(IP.getDownLoadUrl, map, new HttpCallback<PdfFileBean>() {
            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }

            @Override
            public void onSuccess(PdfFileBean pdfFileBean) {
                if (pdfFileBean != null) {
                    if (pdfFileBean.getResult().equals("10000")) {
                        PdfFileBean.DataBean item = pdfFileBean.getData();
                        if (item != null) {
                            //webView文件查看
                            Intent intent = new Intent(MyApplication.getActivity(), WebViewActivity.class);
                            intent.putExtra("type", "");
                            intent.putExtra("title", "");
                            intent.putExtra("url", item.getShortUrl());
                            context.startActivity(intent);
                        }
                    } else {
                        ToastUtils.showLong(pdfFileBean.getMsg());
                    }
                }
            }
        }, false);
    }

    /**
     * Builds the same subscription list address as the FYDY_ branch of jumpTZ and also passes
     * isRefresh and the subscription bean. An id of "5.0" is used as "5", and an unmatched
     * subscribeType keeps the url passed in.
     */
    public void jumpSearchList(String subscribeType, String url, String id, String title, UserSubscribeBean bean, String isRefresh) {
        String subscribeId = id;
        if (subscribeId.indexOf(".") >= 0) {
            String[] arry = subscribeId.split("\\.");
            subscribeId = arry[0];
        }
        Intent intent = new Intent();
        if (subscribeType.equals("FYDY_NEW")) { //新房
            url = WebViewActivity.urlparam(context, IP.moreHouseInfo + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + subscribeId;
        } else if (subscribeType.equals("FYDY_SECOND")) { //二手房
            url = WebViewActivity.urlparam(context, IP.getEsfList + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + subscribeId;
        } else if (subscribeType.equals("FYDY_RENT")) { //租房
            url = WebViewActivity.urlparam(context, IP.getZufangList + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + subscribeId;
        } else if (subscribeType.equals("FYDY_OFFICE")) { //写字楼
            url = WebViewActivity.urlparam(context, IP.getOfficeList + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + subscribeId;
        } else if (subscribeType.equals("FYDY_SHOP")) { //商铺
            url = WebViewActivity.urlparam(context, IP.getShopList + MD5Utils.md5("ihkapp_web")) + "&subscribeId=" + subscribeId;
        }
        intent.setClass(context, SearchListActivity.class);
        intent.putExtra("title", title == null ? "" : title);
        intent.putExtra("type", subscribeType.replace("FYDY_", ""));
        intent.putExtra("url", url);
        intent.putExtra("isRefresh", isRefresh);
        intent.putExtra("listBean", bean);
        context.startActivity(intent);
    }

    /**
     * Shows the loading dialog, sends a GET request with the app SSL factory, and picks the parser
     * by what. On failure the dialog is closed and a toast shows.
     */
    private void fetch(String fkdurl, final WHAT what) {
        LogUtils.d(fkdurl);
        showDialog();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        httpUtils.send(HttpRequest.HttpMethod.GET, fkdurl, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo info) {
                String str = (String) info.result;
                LogUtils.d(str);
                // The dialog is closed before parsing, so it goes away even when the body is
                // ignored or parsing throws.
                closeDialog();
                // Only bodies that contain a "result" key are parsed; any other body is dropped
                // without a message. A test of indexOf > 0 is enough, because a JSON object starts
                // with '{' and the key can never sit at index 0. Parse errors are caught and only
                // printed.
                if (str.indexOf("\"result\":") > 0) {
                    try {
                        if (what == WHAT.ZXWM) {
                            FeedbackTypeBean feedbackTypeBean = gson.fromJson(str, FeedbackTypeBean.class);
                            // Result 10000 with an empty type list opens nothing and shows no
                            // message.
                            if (feedbackTypeBean.getResult() == 10000) {
                                if (feedbackTypeBean.getData() != null && !feedbackTypeBean.getData().isEmpty()) {
                                    Intent it = new Intent(context, FeedBackActivity.class);
                                    it.putExtra("userType", userType);
                                    it.putExtra("data", (Serializable) feedbackTypeBean.getData());
                                    context.startActivity(it);
                                }
                            } else {
                                ToastUtils.showShort(feedbackTypeBean.getMsg());
                            }
                        } else {
                            // The mortgage response can hold empty strings where a number or an
                            // object belongs. Gson cannot read "" as a number or as an object, so
                            // those fields are rewritten before parsing. For example,
                            // "AmountOfCredit":"" becomes "AmountOfCredit":0.00, and "data":""
                            // becomes "data":{}.
                            if (str.indexOf("\"AmountOfAccumulation\":\"\"") > 0) {
                                str = str.replace("\"AmountOfAccumulation\":\"\"", "\"AmountOfAccumulation\":0.00");
                            }
                            if (str.indexOf("\"AmountOfCredit\":\"\"") > 0) {
                                str = str.replace("\"AmountOfCredit\":\"\"", "\"AmountOfCredit\":0.00");
                            }
                            if (str.indexOf("\"data\":\"\"") > 0) {
                                str = str.replace("\"data\":\"\"", "\"data\":{}");
                            }
                            MortgageInfo mortgageInfo = gson.fromJson(str, MortgageInfo.class);
                            // "10000" opens the mortgage progress screen, and "20001" sends the
                            // user to identity authentication. Any other result shows the server
                            // message.
                            if (mortgageInfo.result.equals("10000")) {
                                Intent it = new Intent(context, MortgageProgressActivity.class);
                                it.putExtra("mortgageInfo", mortgageInfo);
                                context.startActivity(it);
                            } else if (mortgageInfo.result.equals("20001")) {
                                context.startActivity(new Intent(context, IdAuthenticationActivity.class));
                            } else {
                                ToastUtils.showShort(mortgageInfo.msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.d(s);
                ToastUtils.showShort("获取数据失败");
                closeDialog();
            }
        });
    }

    /**
     * Any failure to build or show the dialog is ignored, so the request still goes out.
     */
    public void showDialog() {
        try {
            loadingDialog = (new ProgressDialog()).reateLoadingDialogs(context, "加载中…");
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    public void closeDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // The reference is cleared, so a second close does nothing.
            loadingDialog = null;
        }
    }

    /**
     * Written by set() for "ZXWM" and read later in the fetch callback when FeedBackActivity is
     * opened. The instance is shared through newInstance, so the value from the most recent ZXWM
     * request is the one sent.
     */
    private String userType;

    public void jumpToActivity(ToType toType) {
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        switch (toType) {
            case WDSZ:
                it.setClass(context, SettingActivity.class);
                break;
            case YYDJ:
                String url = SharedPreferencesUtil.getString(context, "cityUrl");
                it.setClass(context, WebViewActivity.class);
                it.putExtra("type", "PIC_HOME_ROLL_TYPE");
                it.putExtra("title", "");
                it.putExtra("url", url);
                break;
            case YHXY:
                String yhxy = WebViewActivity.urlparam(context, IP.serviceagreement + MD5Utils.md5("ihkapp_web"));
                it.setClass(context, WebViewActivity.class);
                bundle.putString("type", "");
                bundle.putString("title", "");
                bundle.putString("url", yhxy);
                it.putExtras(bundle);
                break;
            case YSZC:
                final String ysxy = WebViewActivity.urlparam(context, IP.privacyRight + MD5Utils.md5("ihkapp_web"));
                it.setClass(context, WebViewActivity.class);
                bundle.putString("type", "");
                bundle.putString("title", "");
                bundle.putString("url", ysxy);
                it.putExtras(bundle);
                break;
            case JRWM:
                final String index = WebViewActivity.urlparam(context, IP.toIndex + MD5Utils.md5("ihkapp_web"));
                it.setClass(context, WebViewActivity.class);
                bundle.putString("type", "");
                bundle.putString("title", "");
                bundle.putString("url", index);
                it.putExtras(bundle);
                break;
        }

        // The first switch gives a target class only to entries that need no login (WDSZ, YYDJ,
        // YHXY, YSZC, JRWM). Those start here and return. Every other type still has no target at
        // this point and falls through to the login check.
        if (it.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(it);
            return;
        }

        String userid = SharedPreferencesUtil.getString(context, "USERID");
        String consultantName = SharedPreferencesUtil.getString(context, "NAME");
        // Every entry below requires a logged-in user; with no stored USERID, the login screen
        // opens instead.
        if (userid.isEmpty()) {
            it.setClass(context, LoginActivity_third.class);
            context.startActivity(it);
            return;
        }
        switch (toType) {
            case TJKH:
                String tjkh = WebViewActivity.urlparam(context, IP.referrals + "?recommendPhone="
                        + SharedPreferencesUtil.getString(context, "PHONE"));
                it.setClass(context, WebViewActivity.class);
                bundle.putString("url", tjkh);
                it.putExtras(bundle);
                break;
            case GZJJ:
                String gzjjUrl = IP.SELECT_WAP_MY_SALESLIST + MD5Utils.md5("ihkapp_web")
                        + "&usersPushToken=" + AppUtils.getJpushID(context)
                        + "&usersId=" + userid + "&messageType=CONNECTION_MESSAGE&title=" + consultantName;
                bundle.putString("type", "fzj");
                bundle.putString("title", "关注经纪人");
                bundle.putString("url", gzjjUrl);
                it.setClass(context, WebViewActivity.class);
                it.putExtras(bundle);
                break;
            // Both entries open the same screen.
            case WDYY:
            case KHYY:
                it.setClass(context, SubscribeSeeActivity.class);
                break;
            case WDFP:
                String first_status = SharedPreferencesUtil.getString(context, "STATUS");//获取当前用户的类型
                String phone_fp = SharedPreferencesUtil.getString(context, "PHONE");//获取用户的手机号
                MyApplication.fangpan = "";
                // Sales accounts cannot list a property. `it` keeps no target, so only the toast
                // shows.
                if (first_status.equals("SALES")) {
                    ToastUtils.showShort("本功能仅支持客户放盘");
                } else if (phone_fp.isEmpty()) {
                    it.setClass(context, BindPhoneActivity.class);
                    it.putExtra("where", "SettingFragment_SaleRecordActivity1");
                } else {
                    it.setClass(context, SaleRecordActivity.class);
                    it.putExtra("where", "SettingFragment");
                }
                break;
            // Both entries open the same screen.
            case WDTW:
            case KHTW:
                it.setClass(context, MyQuestionsActivity.class);
                break;
            case YQYL:
                String url = WebViewActivity.urlparam(context, IP.toMyInvitation + MD5Utils.md5("ihkapp_web"))
                        + "&userName=" + SharedPreferencesUtil.getString(context, "NAME");
                it.setClass(context, WebViewActivity.class);
                bundle.putString("type", "");
                bundle.putString("title", "");
                bundle.putString("url", url);
                it.putExtras(bundle);
                break;
            case JYJD:
                startToJyjd();
                break;
            case CC:
                it.setClass(context, SearchBookActivity.class);
                break;
            case WDQR:
                String content = IP.BASE_URL + "/ihkapp_web/wap/weidian/weidianPerson.htm?id=" + userid;
                String img = SharedPreferencesUtil.getString(context, "ICO");
                String dep_name = SharedPreferencesUtil.getString(context, "USER_STATUSTYPE");
                String title = "我的二维码";
                String type = "ewm";
                bundle.putString("type", type);
                bundle.putString("title", title);
                bundle.putString("content", content);
                bundle.putString("name", consultantName);
                bundle.putString("pic", img);
                bundle.putString("dept", dep_name);
                it.setClass(context, ZxingActivity.class);
                it.putExtras(bundle);
                break;
            case GRZL:
                it.setClass(context, PersondataActivity.class);
                break;
            case FYGL:
                it.setClass(context, ManageMyStore.class);
                break;
            case SFSC:
                it.setClass(context, UploadIDCardPicActivity.class);
                break;
            case RZZL:
                it.setClass(context, EntryInfoActivity.class);
                break;
            case DZMP:
                String dzmpUrl = WebViewActivity.urlparam(context, IP.getVcardIndex + MD5Utils.md5("ihkapp_web"));
                it.setClass(context, WebViewActivity.class);
                bundle.putString("type", "");
                bundle.putString("title", "");
                bundle.putString("url", dzmpUrl);
                it.putExtras(bundle);
                break;
            case LDBB:
                String ldbb = WebViewActivity.urlparam(context, IP.Reported + MD5Utils.md5("ihkapp_web"));
                it.setClass(context, WebViewActivity.class);
                bundle.putString("type", "ldbb");
                bundle.putString("title", "联动报备");
                bundle.putString("url", ldbb);
                it.putExtras(bundle);
                break;
            case WDDP:
                String usersId = userid;
                String userPushToken = AppUtils.getJpushID(context);
                String usersName = consultantName;
                url = IP.SELECT_WAP_SALESTORE + MD5Utils.md5("ihkapp_web")
                        + "&usersId=" + usersId + "&userPushToken=" + userPushToken
                        + "&brokerId=" + usersId + "&title=" + usersName
                        + "&priorityUserId=" + ShareCountTimeUtils.getPriorityUserId();
                it.setClass(context, WebViewActivity.class);
                bundle.putString("type", "wd");
                bundle.putString("title", "经纪人" + usersName);
                bundle.putString("url", url);
                it.putExtras(bundle);
                break;
            case WDCC:
                it.setClass(context, MyCheckBookActivity.class);
                break;
            case KHCC:
                it.setClass(context, CustomerCheckBookActivity.class);
                break;
            case WDSC:
                it.setClass(context, MyCollectionActivity.class);
                break;
            case DJBB:
                it.setClass(context, WebViewActivity.class);
                String userEncrypt = SharedPreferencesUtil.getString(context, "ENCRYPT");
                final String djbbUrl = WebViewActivity.urlparam(context, IP.toCompany + MD5Utils.md5("ihkapp_web")
                        + "&userEncrypt=" + userEncrypt);
                it.putExtra("url", djbbUrl);
                it.putExtra("title", "报表");
                it.putExtra("type", "");
                break;
            case JSXM:
                it.setClass(context, ProjectReceivedActivity.class);
                break;
            case XXZX:
                JumpUtils.jumpToMsgCenterList(context);
                return;
            case LLLS:
                it.setClass(context, MyBrowseActivity.class);
                break;
            case WDQS:
                it.setClass(context, MySignActivity.class);
                break;
            case ZFJL:
                it.setClass(context, PayRecordActivity.class);
                break;
            case YHQ:
                JumpUtils.jumpToCoupon(context, "优惠券");
                break;
            case KFJL:
                it.setClass(context, VisitHouseRecordActivity.class);
                break;
            case INTEGRAL:
                JumpUtils.jumpToExpectation(context, "我的积分");
                break;
        }

        // The final resolve check starts nothing when `it` has no target. This covers SALES users
        // under WDFP, entries that navigate on their own (JYJD, YHQ, INTEGRAL), and ToType values
        // with no case in either switch.
        if (it.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(it);
        }

    }


    /**
     * Only THFY uses remark; ZJTJF always sends an empty one, and other types do nothing.
     */
    public void jumpToSpecialPriceActivity(ToType toType, String remark) {
        switch (toType) {
            case THFY:
                JumpUtils.jumpToSpecialOfferHouse(context, "preferential", remark);
                break;
            case ZJTJF:
                JumpUtils.jumpToSpecialOfferHouse(context, "bargain_price", "");
                break;
        }
    }


    /**
     * Chooses how fetch parses its response.
     */
    private enum WHAT {ZXWM, AJCX, }

    public enum ToType {
        GZJJ, WDYY, WDFP, WDTW, YQYL, YYDJ, JYJD, WDCC, WDDP,
        KHYY, FYGL, KHTW, LDBB, YHJL, SFSC, DJBB, RZZL, DZMP, WDQR,
        WDSZ, GRZL, CC, XXZX, WDSC, LLLS, KHCC, JSXM, SPZJ, OTHER,
        YHXY, YSZC, JRWM, WDQS, HTXQ, ZFJL, YHQ, KFJL, INTEGRAL, THFY, ZJTJF, TJKH,
    }

    /**
     * 跳转界面穿曾传参的Map
     *
     */
    public static class MyCallbackPara {

        public Map<String, Object> map = new HashMap<>();

        /**
         * Returns this, so calls can be chained.
         */
        public MyCallbackPara putPara(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Map<String, Object> getMap() {
            return map;
        }

        /**
         * Replaces the backing map with the caller's map; later putPara calls write into it.
         */
        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }

    /**
     * Checks verification on an IO thread and handles the reply on the main thread. A verified
     * user gets the order list with name and ID number, and others get the authentication screen.
     * A non-10000 result or missing data opens nothing, and only a ResultException shows a toast.
     */
    private void startToJyjd(){

        MortgageModel.getInstance().haveVerify().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VerifyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(VerifyBean verifyBean) {
                        if (verifyBean != null) {

                            LogUtils.i(new Gson().toJson(verifyBean));

                            if (verifyBean.getResult().equals("10000")) {
                                VerifyBean.DataBean item = verifyBean.getData();
                                if (item != null) {
                                    if (item.isHaveVerify()) {
                                        Intent intent = new Intent(context, OrderListActivity.class);
                                        intent.putExtra("verifyName", item.getVerifyName());
                                        intent.putExtra("userIdNumber", item.getUserIdNumber());
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, NewAuthenticationActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException temp = (ResultException) e;
                            if (temp != null && temp.getMsg() != null) {
                                ToastUtils.showLong(temp.getMsg());
                            } else {
                                ToastUtils.showLong("接口出错，请重试");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
