/*
 * Shows the homes for sale or for rent in one residential community, with four filter popups in
 * the header, a list module in the body and an optional broker bar at the bottom. onCreate first
 * reads the launching intent into fields through initParams, and only then does initView build the
 * list module from para and type. Each filter popup is created on its first tap. Its confirm
 * listener writes into the shared para, resets paging and hands para back to
 * houseListModule.setUrl. The broker bar's chat and call actions each build a StatisticsPara
 * describing the community before leaving the screen, and a search result from SearchHouseActivity
 * comes back through onActivityResult.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.module.AreaModule;
import com.brarinor.znzf.module.HouseListsSaleAndRentModule2;
import com.brarinor.znzf.module.HouseTypeModule;
import com.brarinor.znzf.module.PriceModule;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.para.BaseScreenPara;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.moduleview.NewHouseTypeModule;
import com.brarinor.znzf.mvvm.moduleview.NewMoreModule;
import com.brarinor.znzf.mvvm.moduleview.NewPriceModule;
import com.brarinor.znzf.mvvm.moduleview.NewSortModule;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ClearTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 小区在售或在租房源信息
 */


public class EstateSaleOrRentActivity extends StatusBarActivity {


    /**
     * Container for the list module's view; initView empties it before adding the single view it
     * holds.
     */
    @ViewInject(R.id.ll_content_list)
    LinearLayout ll_content_list;
    @ViewInject(R.id.tv_doc)
    private TextView tv_doc;
    @ViewInject(R.id.tv_title_doc)
    TextView tv_title_doc;

    /**
     * Bound to tv_title_doc in onCreate and unregistered in onDestroy, so creation and release
     * stay paired across the activity's life.
     */
    private ChatNumUtils  chatNumUtils;

    /**
     * Created in initView; every init*ScreenPara method calls setUrl on it, so those callbacks
     * rely on initView having run first.
     */
    private HouseListsSaleAndRentModule2 houseListModule;
    private AreaModule areaModule;

    /**
     * Filter state taken from the "para" intent extra; when that extra is absent this stays null
     * and every init*ScreenPara method returns without changing anything.
     */
    public BaseScreenPara para;
    /**
     * Handed to NewMoreModule when that popup is first built; the local variable named tags in
     * initMoreScreenPara is a different String that hides this field.
     */
    public Set<String> tags = new HashSet<String>();
    boolean searchCommunity;
    /**
     * Broker shown in the bottom bar; null when no extra was sent or when its id is the empty
     * string, and all three broker actions check for null first.
     */
    RandomBrokerVoBean randomBrokerVo;
    @ViewInject(R.id.ll_bt_chat)
    LinearLayout ll_bt_chat;
    @ViewInject(R.id.ri_agent_icon)
    CircleImageView ri_agent_icon;
    @ViewInject(R.id.tv_agent_name)
    TextView tv_agent_name;
    @ViewInject(R.id.tv_agent_address)
    TextView tv_agent_address;
    boolean isCommute=false;
    /**
     * Set by initParams to "SECOND_PROPERTY_TYPE" or "RENT_PROPERTY_TYPE"; passed to each popup
     * constructor and compared by the screen-para methods to pick which para field receives a
     * value.
     */
    public String houseType="SECOND_PROPERTY_TYPE";
    /**
     * Passed to every popup and tested against shop and office names in initHouseTypeScreenPara
     * and initMoreScreenPara; this class never assigns them, so they keep their empty defaults.
     */
    public String businessType="",luxuryType="";

    /**
     * Labels for the four header buttons; indexes 0, 1 and 3 restore a button's label when its
     * filter is cleared, and the two arrays differ only at index 2.
     */
    private final String[] second_headers={"价格","户型","更多","排序"};
    private final String[] rent_headers={"价格","户型","面积","排序"};
    //更多中的：租房类型
    private final String property="全部";
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.iv_price)
    ImageView iv_price;
    @ViewInject(R.id.ll_price)
    RelativeLayout ll_price;
    private PriceModule priceModule;

    @ViewInject(R.id.tv_house_type)
    TextView tv_house_type;
    @ViewInject(R.id.iv_house_type)
    ImageView iv_house_type;
    @ViewInject(R.id.ll_house_type)
    RelativeLayout ll_house_type;
    private HouseTypeModule houseTypeModule;

    @ViewInject(R.id.tv_more)
    TextView tv_more;
    @ViewInject(R.id.iv_more)
    ImageView iv_more;
    @ViewInject(R.id.ll_more)
    RelativeLayout ll_more;

    @ViewInject(R.id.tv_sort)
    TextView tv_sort;
    @ViewInject(R.id.iv_sort)
    ImageView iv_sort;
    @ViewInject(R.id.ll_sort)
    RelativeLayout ll_sort;
    /**
     * Request code for SearchHouseActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private final int searchCode=10000;
    @ViewInject(R.id.text_search)
    private ClearTextView text_search;
    @ViewInject(R.id.text_title)
    private TextView text_title;

    private HouseTypeModule squareModule;
    /**
     * "SECOND" by default; initParams turns any incoming value other than "RENT" back into
     * "SECOND".
     */
    private String type="SECOND"; //筛选条件：二手房，租房
    /**
     * Swapped for rent_headers by initParams when the type is "RENT".
     */
    private  String[]headers=second_headers;//价格 户型 更多 排序

    private List<View> popupViews = new ArrayList<>();
    private String typeParams="&type=SALE";//接口类型参数 （二手，租房）
    private String priceParams="";//价格参数
    private String houseParams="";//户型参数
    private String squareParams="";//面积参数

    private String title="小区在售房源";//标题
    private String isOldEstate="";//是否老房子
    private String communityId="";//小区id

    /**
     * Field initialisers run once with the default type, giving "SECOND_PROPERTY_TYPE", so
     * initParams must recompute this after switching type to "RENT".
     */
    private String property_type=type+"_PROPERTY_TYPE";//楼盘类型（新房，二手房，租房）

    public NewPriceModule newPriceModule;//价格的popupWindow
    public NewHouseTypeModule newHouseTypeModule;//户型的popupWindow
    public NewMoreModule newMoreModule;//更多的popupWindow
    public NewSortModule newSortModule;//排序的popupWindow
    /**
     * The activity itself, set in onCreate; the popup callbacks use it to hide the keyboard.
     */
    private Activity context;
    private String communityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_rent_sale_list);
        // Must follow setContentView and precede any use of a @ViewInject field, otherwise those
        // fields are still null.
        ViewUtils.inject(this);
        // Needs tv_title_doc, which the injection above has just filled.
        chatNumUtils = new ChatNumUtils(this,tv_title_doc);
        chatNumUtils.checkUnReadCount();
        context=this;
        // initParams must run before initView, because initView reads title, randomBrokerVo, para
        // and type.
        initParams();
        initView();
    }


    @OnClick({R.id.image_back,R.id.text_search,R.id.iv_title_chat,R.id.ll_price,R.id.ll_house_type,R.id.ll_more,R.id.ll_sort,R.id.tv_consult,R.id.tv_bottom_call,R.id.ri_agent_icon,R.id.iv_title_chat})
    public void onClick(View view) {
        // Runs for every handled click, before the switch chooses the action.
        KeyBoardUtils.hintKeyBoard(context);
        switch (view.getId()) {
            case R.id.image_back:  //返回
                finish();
                break;
            case R.id.tv_consult:  //联系经纪人
                toRandomBrokenChat();
                break;
            case R.id.iv_title_chat:
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.tv_bottom_call:  //联系经纪人
                toRandomBrokenCall();
                break;
            case R.id.ri_agent_icon:  //跳转到经纪人主页
                toRandomBrokenWd();
                break;
            case R.id.ll_price:
                initNewPriceModule();
                break;
            case R.id.ll_house_type:
                initNewHouseTypeModule();
                break;
            case R.id.ll_more:
                initNewMoreModule();
                break;
            case R.id.ll_sort:
                initNewSortModule();
                break;
            case R.id.text_search://搜索栏
                // Passes the current search text as "content"; the pick comes back to
                // onActivityResult under searchCode.
                Intent intent = new Intent(this, SearchHouseActivity.class);
                intent.putExtra("content", text_search.getText().toString());
                startActivityForResult(intent, searchCode);
                break;
        }
    }

    /**
     * 顾问个人主页
     */
    private void toRandomBrokenWd(){
        // With no broker the tap does nothing.
        if(randomBrokerVo!=null){
            Intent intent=new Intent();
            intent.setClass(this,WebViewActivity.class);
            intent.putExtra("type","wd");
            intent.putExtra("url",randomBrokerVo.getDepartmenUrl());
            startActivity(intent);
        }
    }

    /**
     * 即时聊天
     */
    private void toRandomBrokenChat() {

        // An empty stored USERID means no login: the login dialog opens and the method returns
        // before any chat starts.
        String USER_ID=SharedPreferencesUtil.getString(this,"USERID");
        if(USER_ID.isEmpty()){
          new JiGunagTools(this).loginAuthDialog(JiGuangLoginEnum.COLLECT);
            return;
        }

        // Chat logs operate[1] on operate_pages[16], while the call path logs operate[0] on the
        // same page, both tagged as a COMMUNITY with communityName and communityId.
        if (randomBrokerVo != null) {
            StatisticsPara statisticsPara=new StatisticsPara();
            statisticsPara.setClientId(USER_ID);
            statisticsPara.setOperatePage(Constant.operate_pages[16]);
            statisticsPara.setContent(communityName);//楼盘名称
            statisticsPara.setHousesId(communityId);//楼盘id
            statisticsPara.setHousesType("COMMUNITY");
            statisticsPara.setOperateType(Constant.operate[1]);

            ChatUtils.toChat(this, randomBrokerVo.getUserName(), randomBrokerVo.getPhoto(), randomBrokerVo.getUsersId(),
                    randomBrokerVo.getDepartmentName(), randomBrokerVo.getCompany(), getChatParams(),null,statisticsPara);
        }
    }

    /**
     * Builds the house card sent along with a chat. An isOldEstate of "1" puts communityId into
     * searchId; any other value, including the default "", puts it into estateId. Property and
     * search type are always COMMUNITY.
     */
    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams houseInfoParams = new ChatHouseInfoParams();
        if (isOldEstate.equals("1"))
            houseInfoParams.searchId = communityId;
        else
            houseInfoParams.estateId = communityId;
        houseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.COMMUNITY;
        houseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.COMMUNITY;
        houseInfoParams.isOldEstate = isOldEstate;
        return houseInfoParams;
    }

    /**
     * 联系经纪人电话
     */
    private void toRandomBrokenCall() {
        // No broker means nothing happens; a broker whose phone is blank or only whitespace gets a
        // toast instead of a call.
        if (randomBrokerVo != null) {
            if (!StringUtils.isTrimEmpty(randomBrokerVo.getPhone())) {

                // Unlike chat, calling does not require a login, so USER_ID may be empty here.
                String USER_ID=SharedPreferencesUtil.getString(this,"USERID");
                StatisticsPara statisticsPara=new StatisticsPara();
                statisticsPara.setClientId(USER_ID);
                statisticsPara.setStaffId(String.valueOf(randomBrokerVo.getUsersId()));
                statisticsPara.setOperatePage(Constant.operate_pages[16]);
                // Company type follows the broker's userType: type_sales maps to company_type[1]
                // and type_hh_sales to company_type[0]; any other userType leaves it unset.
                if(ChatUserType.type_sales.getValue().equals(randomBrokerVo.getUserType())){ //二手房经纪人
                    statisticsPara.setCompanyType(Constant.company_type[1]);
                }else if(ChatUserType.type_hh_sales.getValue().equals(randomBrokerVo.getUserType())){  //自住房经纪人
                    statisticsPara.setCompanyType(Constant.company_type[0]);
                }
                statisticsPara.setContent(communityName);
                statisticsPara.setHousesId(communityId);//楼盘id
                statisticsPara.setHousesType("COMMUNITY");
                statisticsPara.setOperateType(Constant.operate[0]);
                AppUtils.dialPhone(this, randomBrokerVo.getPhone(), randomBrokerVo.getUserName(),statisticsPara);
            } else {
                ToastUtils.showShort("暂无联系电话！");
            }
        }
    }

        /**
         * 价格筛选
         */
        private void initNewPriceModule() {
            // Built once on first tap and then reused, so houseType, businessType and luxuryType
            // are taken as they stand at that first tap.
            if (newPriceModule == null) {
                newPriceModule = (NewPriceModule)new XPopup.Builder(this)
                        .atView(ll_price)
                        .asCustom(new NewPriceModule(this, houseType,businessType,luxuryType));
            }
            // XPopup's toggle opens a closed popup and closes an open one.
            newPriceModule.toggle();
            // While open the arrow and text are highlighted; once closed the text keeps the e82837
            // colour only if a price is still selected, else it returns to black22.
            newPriceModule.onViewState(new NewPriceModule.OnViewStateListener() {
                @Override
                public void onViewIsShow(boolean isShow, boolean isCheck) {
                    if (isShow) {
                        iv_price.setImageResource(R.mipmap.icon_drop_down003);
                        tv_price.setTextColor(getResources().getColor(R.color.e82837));
                    } else {
                        iv_price.setImageResource(R.mipmap.icon_drop_down002);
                        if (isCheck) {
                            tv_price.setTextColor(getResources().getColor(R.color.e82837));
                        } else {
                            tv_price.setTextColor(getResources().getColor(R.color.black22));
                        }
                    }
                }
            });
            newPriceModule.setOnDetermineListener(new NewPriceModule.OnDetermineListener() {
                @Override
                public void onItemClick(List<String> ids, String id, String name) {
                    KeyBoardUtils.hintKeyBoard(context);
                    // An empty id list means no price filter, so the label falls back to
                    // headers[0]; otherwise the picked name is shown.
                    if(ids.size()==0){
                        tv_price.setText(headers[0]);
                    }else{
                        tv_price.setText(name);
                    }
                    initPriceScreenPara(ids,id);
                    // Closes the popup after the choice is applied.
                    newPriceModule.toggle();
                }
            });
        }

        /**
         * 价格筛选参数
         */
        public void initPriceScreenPara(List<String> ids, String id) {
            // The label was already changed by the caller, so with no para only the label moves
            // and the list is not touched.
            if (para != null) {
                // Clearing the time stamp and setting page "1" makes the filtered list start again
                // from its first page.
                para.setTimeStamp("");
                para.setPage("1");
                String ID = "";
                // Joins ids with commas and then drops the trailing one: ["a","b"] becomes "a,b,"
                // and then "a,b"; an empty list leaves "".
                for (int i = 0; i < ids.size(); i++) {
                    ID += ids.get(i) + ",";
                }
                if (ID.length() > 0) {
                    ID = ID.substring(0, ID.length() - 1);
                }
                // id picks the field: the total-price ids clear unit prices and the unit-price id
                // clears prices, so at most one price filter is kept. Any other id changes
                // neither, but setUrl still runs.
                if ("TOTAL_PRICE_TYPE".equals(id)||"PRICE_TYPE".equals(id)) { //总价

                    para.setPrices(ID);
                    para.setUnitPrices("");
                } else if ("UNIT_PRICE_TYPE".equals(id)) { //单价
                    para.setPrices("");
                    para.setUnitPrices(ID);
                }
                // Hands the updated para back to the list module; the same call ends every
                // screen-para method.
                houseListModule.setUrl(para, true);
                KeyBoardUtils.hintKeyBoard(context);
            }

        }

    /**
     * 户型筛选
     */
    private void initNewHouseTypeModule() {
        if (newHouseTypeModule == null) {
            newHouseTypeModule = (NewHouseTypeModule)new XPopup.Builder(this)
                    .atView(ll_house_type)
                    .asCustom(new NewHouseTypeModule(this, houseType, businessType, luxuryType));
        }
        newHouseTypeModule.toggle();
        newHouseTypeModule.onViewState(new NewHouseTypeModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isCheck) {
                if (isShow) {
                    iv_house_type.setImageResource(R.mipmap.icon_drop_down003);
                    tv_house_type.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    iv_house_type.setImageResource(R.mipmap.icon_drop_down002);
                    if (isCheck) {
                        tv_house_type.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tv_house_type.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newHouseTypeModule.setOnDetermineListener(new NewHouseTypeModule.OnDetermineListener() {
            @Override
            public void onItemClick(String houseType) {
                // An empty value or "不限" means no layout filter: the label resets to headers[1]
                // and "" is applied. Otherwise commas show as bars on the label, so "2,3" reads
                // "2|3", while para gets the raw "2,3".
                if (!TextUtils.isEmpty(houseType)&&!houseType.equals("不限")) {
                    tv_house_type.setText(houseType.replace(",","|"));
                    initHouseTypeScreenPara(houseType);
                } else {
                    tv_house_type.setText(headers[1]);
                    initHouseTypeScreenPara("");
                }
                newHouseTypeModule.toggle();
            }
        });
    }

    /**
     * 户型筛选参数
     */
    public void initHouseTypeScreenPara(String houseType) {
        if (para != null) {
            para.setTimeStamp("");
            para.setPage("1");
            // New homes store the value as house type, shop and office business types store it as
            // squares, and everything else stores it as countFs.
            if ("NEW_PROPERTY_TYPE".equals(this.houseType)||"NEW".equals(luxuryType)) {  //新房
                para.setHouseType(houseType);
            } else if ("STORE_SALES".equals(businessType) || "rentShops".equals(businessType)
                    || "OFFICE_SALES".equals(businessType) || "rentOfficeBuilding".equals(businessType)) {  //商铺、写字楼
                para.setSquares(houseType);
            } else {
                para.setCountFs(houseType);
            }
            houseListModule.setUrl(para, true);
            KeyBoardUtils.hintKeyBoard(context);
        }
    }

    /**
     * 更多筛选
     */
    private void initNewMoreModule() {
        if (newMoreModule == null) {
            newMoreModule = (NewMoreModule)new XPopup.Builder(this)
                    .atView(ll_more)
                    .asCustom(new NewMoreModule(this, houseType, businessType, luxuryType, tags));
        }
        newMoreModule.toggle();
        newMoreModule.onViewState(new NewMoreModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isCheck) {
                if (isShow) {
                    iv_more.setImageResource(R.mipmap.icon_drop_down003);
                    tv_more.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    iv_more.setImageResource(R.mipmap.icon_drop_down002);
                    if (isCheck) {
                        tv_more.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tv_more.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newMoreModule.setOnDetermineListener(new NewMoreModule.OnDetermineListener() {
            @Override
            public void onItemClick(MoreCallBackData moreData) {
                initMoreScreenPara(moreData);
                newMoreModule.toggle();
            }
        });
    }

    /**
     * 更多筛选参数
     */
    public void initMoreScreenPara(MoreCallBackData data) {
        // Needs both para and data; if either is null the popup closes with no change.
        if (para != null && data != null) {
            para.setTimeStamp("");
            para.setPage("1");
            if ("NEW_PROPERTY_TYPE".equals(houseType)) {  //新房
                para.setPropertyUsage(data.getPROPERTY_TYPE());
                para.setSquares(data.getAREA());
                para.setTag(data.getTAGS());
                //更多：在售
                String saleWords=data.getON_SALE();
                // When the on-sale text contains "最近开盘", the part before the last comma becomes
                // saleWord and recent is "1": "A,最近开盘" has its last comma at index 1, giving
                // saleWord "A". With no comma after index 0, saleWord is "".
                if(saleWords.contains("最近开盘")){
                    int dotIndex=saleWords.lastIndexOf(",");
                    if(dotIndex>0){
                        String words=saleWords.substring(0,dotIndex);
                        para.setSaleWord(words);
                    }else{
                        para.setSaleWord("");
                    }
                    saleWords.substring(dotIndex+1,saleWords.length()-1);
                    para.setRecent("1");
                }else{
                    para.setSaleWord(data.getON_SALE());
                    para.setRecent("0");
                }
                para.setFitment(data.getDECORATE());
            } else {
                // Shops and offices put the property type into buildingType and clear
                // propertyUsage; other types do the reverse, so only one of the two fields is
                // filled.
                if ("STORE_SALES".equals(businessType) || "rentShops".equals(businessType)
                        || "OFFICE_SALES".equals(businessType) || "rentOfficeBuilding".equals(businessType)) {   //商铺、写字楼
                    para.setBuildingType(data.getPROPERTY_TYPE());
                    para.setPropertyUsage("");
                } else {
                    para.setBuildingType("");
                    para.setPropertyUsage(data.getPROPERTY_TYPE());
                }
                //方位
                para.setDirections(data.getDIRECTION());
                //电梯
                para.setFloorTypes(data.getELEVATOR());
                //房龄
                para.setYearBuilts(data.getAGE());
                //楼层
                para.setFloors(data.getFLOOR());
                //装修
                para.setDecorate(data.getDECORATE());
                //标签
                String tags = data.getTAGS();
                // Only an exact match on either label is renamed to "有匙即睇"; any other tag string
                // is sent unchanged.
                if ("随时看房".equals(tags) || "随时带看".equals(tags)) {
                    tags = "有匙即睇";
                }
                para.setTags(tags);
                //面积
                para.setSquares(data.getAREA());
            }
            houseListModule.setUrl(para,true);
            KeyBoardUtils.hintKeyBoard(context);
        }
    }

        /**
         * 排序筛选
         */
        private void initNewSortModule() {
            // isCommute is false here, and it is given to the popup only when the popup is
            // created.
            if (newSortModule == null) {
                newSortModule = (NewSortModule)new XPopup.Builder(this)
                    .atView(ll_sort)
                    .asCustom(new NewSortModule(this, houseType, businessType, luxuryType, isCommute));
            }
            newSortModule.toggle();
            // Same open/closed rule as the other popups, but with the sort icons instead of the
            // drop-down arrows.
            newSortModule.onViewStateSelect(new NewSortModule.OnViewStateSelectListener() {
                @Override
                public void onViewIsShow(boolean isShow, boolean isCheck) {
                    if (isShow) {
                        iv_sort.setImageResource(R.mipmap.icon_sort_on);
                        tv_sort.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        iv_sort.setImageResource(R.mipmap.icon_sort);
                        if (isCheck) {
                            tv_sort.setTextColor(getResources().getColor(R.color.red_main));
                        } else {
                            tv_sort.setTextColor(getResources().getColor(R.color.black22));
                        }
                    }
                }
            });
            newSortModule.setOnDetermineListener(new NewSortModule.OnDetermineListener() {
                @Override
                public void onItemClick(String sortType, int position) {
                    // An empty value or "默认排序" clears the sort and restores headers[3] as the
                    // label.
                    if (!TextUtils.isEmpty(sortType)&&!sortType.equals("默认排序")) {
                        tv_sort.setText(sortType);
                        initSortScreenPara(sortType);
                    } else {
                        tv_sort.setText(headers[3]);
                        initSortScreenPara("");
                    }
                    newSortModule.toggle();
                }
            });
        }

    /**
     * 排序筛选参数
     */
    public void initSortScreenPara(String content) {
        if (para != null) {
            para.setTimeStamp("");
            para.setPage("1");
            // New homes sort through desc; every other type sorts through sort.
            if ("NEW_PROPERTY_TYPE".equals(houseType)) {  //新房
                para.setDesc(content);
            } else {
                para.setSort(content);
            }
            houseListModule.setUrl(para,true);
            KeyBoardUtils.hintKeyBoard(context);
        }
    }


    private void initParams() {
        Intent intent=getIntent();
        // "RENT" switches houseType, typeParams, headers, property_type and title together; any
        // other value becomes "SECOND". With no "type" extra the second-hand defaults stay.
        if(intent.hasExtra("type")){
            type=intent.getStringExtra("type");
            if(type.equals("RENT")){ //租房
                houseType="RENT_PROPERTY_TYPE";
                typeParams="&type=RENT";
                headers=rent_headers;
                property_type=type+"_PROPERTY_TYPE";
                title="小区在租房源";//标题
            }else{   //二手房
                houseType="SECOND_PROPERTY_TYPE";
                type="SECOND";
            }
        }
        if(intent.hasExtra("communityId")){
            communityId=intent.getStringExtra("communityId");
        }
        if(intent.hasExtra("isOldEstate")){
            isOldEstate=intent.getStringExtra("isOldEstate");
        }
        //搜索参数
        if(intent.hasExtra("para")){
            // Page is forced to "1" and the community id is overwritten with the communityId
            // extra, so that extra must be read before this block.
            para = (BaseScreenPara)intent.getSerializableExtra("para");
            para.setPage("1");
            para.setCommunityId(communityId);  //楼盘id
        }
        //经纪人信息
        if(intent.hasExtra("randomBrokerVo")){
            randomBrokerVo=(RandomBrokerVoBean)intent.getSerializableExtra("randomBrokerVo");
            // A broker with an empty id counts as no broker, which hides the bottom bar.
            if("".equals(randomBrokerVo.getId())){
                randomBrokerVo=null;
            }
        }
        if (intent.hasExtra("searchCommunity")) {
            // The default value is never used because hasExtra was checked; this line dereferences
            // para, so it expects the "para" extra to have been sent too.
            searchCommunity = intent.getBooleanExtra("searchCommunity", true);
            if (searchCommunity) {
                para.setSearchCommunity(1);
            } else {
                para.setSearchCommunity(0);
            }
        }
        if(intent.hasExtra("communityName")){
            communityName=intent.getStringExtra("communityName");
        }
    }

    private void initView() {
        // title was picked in initParams: the sale title by default, the rent title for "RENT".
        text_title.setVisibility(View.VISIBLE);
        text_title.setText(title);
        text_title.setTypeface(Typeface.DEFAULT_BOLD);
        //顾问对应小区
        if(randomBrokerVo!=null){
            // The bar shows only with a broker; Glide uses default_avatar both while loading and
            // when the photo fails.
            ll_bt_chat.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(randomBrokerVo.getPhoto())
                    .asBitmap()
                    .error(R.mipmap.default_avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .into(ri_agent_icon);
            tv_agent_name.setText(randomBrokerVo.getUserName());
            tv_agent_address.setText(randomBrokerVo.getDepartmentName());
        }else{
            ll_bt_chat.setVisibility(View.GONE);
        }

        ll_content_list.removeAllViews();
        // initParams leaves type as either "RENT" or "SECOND", so the flag passed here is false on
        // every path.
        houseListModule=new HouseListsSaleAndRentModule2(this,type.equals("RENT")||type.equals("SECOND")?false:true);
        // para may be null here if the intent carried no "para" extra.
        ll_content_list.addView(houseListModule.getConvertView(para,type));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The estate picked in the search replaces the listed one; the chosen filters stay.
        if (requestCode == searchCode && resultCode == RESULT_OK && data != null && para != null) {
            text_search.setText(data.getStringExtra("searchResltHouseName"));
            // A result without "searchResultID" gives -1, so the community id becomes the string
            // "-1".
            para.setCommunityId(String.valueOf(data.getIntExtra("searchResultID", -1)));
            houseListModule.setUrl(para, true);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the ChatNumUtils set up in onCreate.
        chatNumUtils.unregister();
    }
}
