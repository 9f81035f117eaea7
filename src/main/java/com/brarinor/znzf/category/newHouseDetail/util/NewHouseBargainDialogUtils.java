/*
 * Builds the content view of a bottom-sheet bargain panel for a house detail page and runs its
 * network and chat flows. The caller constructs the object, calls bargainView(listener) to inflate
 * the layout and wire every click, then calls hideView when done to unregister the chat observer.
 * A price typed into the panel goes to requestSubmit, which posts it and switches the panel from
 * input mode to a result mode. The contact button either fetches an agent list via
 * requestAgentList or opens a chat via toRandomBrokenChat. Those methods share the mutable
 * myBargainPrice, barginCount and unit fields, so submit results feed later chat messages.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.CustomerBargain;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.interfaces.GetHouseTagCallback;
import cn.belvazo.chat.utils.ChatJumpUtils;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BarginAgentListBean;
import com.brarinor.znzf.bean.UserBargain;
import com.brarinor.znzf.category.secondHouseDetail.bean.DealUserListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.observer.SaveBargainObserver;
import com.brarinor.znzf.observer.SaveBargainObserverManager;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;

public class NewHouseBargainDialogUtils {
    private Activity context;


    String propertyId;
    String propertyStatus;
    /**
     * Bargain count kept as text. "0" makes the contact button load the agent list first. "1"
     * marks the chat as a first bargain. A successful submit replaces it with the server's count.
     */
    String barginCount;
    String housePrice;
    /**
     * The user's current offer as text. A trailing ".0" is stripped before display and chat use,
     * and a successful submit overwrites it with the returned price.
     */
    String myBargainPrice;
    String propertyName;
    String propertyType;
    RandomBrokerVoBean randomBroker;
    ChatHouseInfoParams chatHouseInfoParams;
    DealUserListBean goldAgent;
    /**
     * The single observer this panel registers with SaveBargainObserverManager. It is held so that
     * it can be replaced on each chat jump and removed by hideView.
     */
    SaveBargainObserver bargainObserver;
    /**
     * wdUserId, when non-empty, is sent as priorityUserId on submit in place of the value from
     * ShareCountTimeUtils.
     */
    private String govPrice,houseName,housesType,wdUserId;
    Dialog dlg;

    TextView tv_owner_price,tv_affirm,tv_bargain_price,tv_title,tv_contacts_agent;
    ImageView iv_close,iv_edit;
    LinearLayout ll_head_root,ll_edit_bargain,ll_un_login_root,ll_bargain_show_price,ll_date_select;
    LinearLayout ll_bargain_tip;
    EditText et_price;


    /**
     * Price unit appended to hints, chat messages and the shown result. It keeps "万" unless the
     * constructor sees a RENT status.
     */
    String unit = "万";
    /**
     * Stores the house, price and agent data the panel needs, picks the unit from propertyStatus,
     * and builds the API service used by both requests. No views exist until bargainView is
     * called.
     */
    public NewHouseBargainDialogUtils(Activity context, String govPrice, String propertyId, String propertyStatus, String barginCount, String housePrice, String myBargainPrice, String propertyName, String propertyType, RandomBrokerVoBean randomBroker,ChatHouseInfoParams chatHouseInfoParams,DealUserListBean goldAgent,String houseName,String housesType,String wdUserId) {
        this.context = context;
        this.propertyId = propertyId;
        this.propertyStatus = propertyStatus;
        this.barginCount = barginCount;
        this.housePrice = housePrice;
        this.myBargainPrice = myBargainPrice;
        this.propertyName = propertyName;
        this.propertyType = propertyType;
        this.randomBroker = randomBroker;
        this.chatHouseInfoParams = chatHouseInfoParams;
        this.goldAgent =goldAgent;
        this.govPrice = govPrice;
        this.houseName = houseName;
        this.housesType = housesType;
        this.wdUserId = wdUserId;
        // propertyStatus must be non-null because equals is called on it directly. Any status
        // other than SALE or RENT leaves the default "万" unit.
        if (propertyStatus.equals("SALE")){
            unit = "万";
        }else if (propertyStatus.equals("RENT")){
            unit = "元/月";
        }
        // The service is built once per instance against IP.BASE_URL and reused by
        // requestAgentList and requestSubmit.
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);

    }
    /**
     * Callbacks the host uses to react to the panel: loading state, a successful bargain, and a
     * request to close the panel.
     */
    public interface  BragainResultListener{

        /**
         * Called from this class only with false, after a submit succeeds or fails, so the host
         * can clear its own loading state.
         */
        void requestLoading(boolean isVisiable);

        /**
         * Receives the server's bargain result after the price text has been normalized. It is
         * called before the panel switches to result mode.
         */
        void onBargain(UserBargain userBargain);

        /**
         * Fired by the close icon, at the start of every chat jump, and when the chat reports a
         * saved first bargain.
         */
        void onClose();

        boolean onResult(boolean onResult);
    }
    ApiService apiService;
    BragainResultListener listener;
    private LinearLayout ll_root,ll_agent_1,ll_agent_2,ll_agent_3;
    private CircleImageView circleImageView,circleImageView1,circleImageView2,circleImageView3;
    private ImageView iv_msg1,iv_msg2,iv_msg3,iv_msg;
    private TextView tv_name,tv_name_scroe,tv_department,tv_name1,tv_name_scroe1,tv_department1,tv_name2,tv_name_scroe2,tv_department2,tv_name3,tv_name_scroe3,tv_department3,tv_t_2;
private RelativeLayout rl_agent_list;

    /**
     * Closes the panel, then opens a sales chat with the given agent carrying the house card and
     * the user's offer, and logs a statistics event. A null agent only shows a toast.
     */
    private void toRandomBrokenChat(RandomBrokerVoBean randomBroker) {
        // The close request comes first, so the panel is asked to close even when the agent is
        // null and no chat opens.
        if (listener!=null ){
            listener.onClose();
        }
        if (randomBroker!=null){
            // Removing the old observer before adding a new one keeps exactly one registration
            // from this instance, even after repeated chat jumps.
            if (bargainObserver != null) {
                SaveBargainObserverManager.getInstance().removeObserver(bargainObserver);
            }
            SaveBargainObserverManager.getInstance().addObserver(bargainObserver = new SaveBargainObserver() {
                @Override
                public void onSaveFirstBargain(ChatBaseParams chatBaseParams, CustomerBargain initiative) {
                    if (listener!=null){
                        listener.onClose();
                    }

                }
            });
            // House tag data is fetched asynchronously. The chat is opened only inside the success
            // callback, so a failed fetch shows a toast and no chat.
            ChatJumpUtils.getHouseInfo(context, chatHouseInfoParams, new GetHouseTagCallback() {
                @Override
                public void onGetHouseTagResult(ChatHouseInfoParams mChatHouseInfoParams, ChatHouseTag chatHouseTag){

                    // Agent name, photo and id become the chat partner, typed as a sales user, in
                    // a one-to-one chat where group is false.
                    ChatBaseParams chatBaseParams = new ChatBaseParams(ChatUserType.type_sales.getValue(), randomBroker.getUserName(), randomBroker.getPhoto(), randomBroker.getUsersId());
                    chatBaseParams.setDepartment(randomBroker.getDepartmentName());
                    chatBaseParams.setCompany(randomBroker.getCompany());
                    chatBaseParams.setGroup(false);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("houseInfo", chatHouseTag);
                    // The chat treats the bargain as the first one only when the count text is
                    // exactly "1".
                    bundle.putBoolean("isFirstBargain", barginCount.equals("1")?true:false);
                    // replace removes every ".0" in the text, so an offer of "120.0" is sent as
                    // "120".
                    if (!TextUtils.isEmpty(myBargainPrice) && myBargainPrice.endsWith(".0")) {
                        myBargainPrice = myBargainPrice.replace(".0","");
                    }


                    // The offer is sent as text with the unit attached, e.g. "120" with a SALE
                    // status becomes "120万". Three counts from the house tag are copied onto the
                    // bargain.
                    CustomerBargain mCustomerBargain = new CustomerBargain(propertyId, myBargainPrice + unit, propertyStatus, chatHouseTag.getEstateName(), propertyType).setCountW(chatHouseTag.getCountW()).setCountF(chatHouseTag.getCountF()).setCountT(chatHouseTag.getCountT());

                    bundle.putSerializable("customerBargain", mCustomerBargain);
                    ChatJumpUtils.toWeiChat(context, chatBaseParams, bundle);


                    // Records a contact event for this house, using the logged-in user id from
                    // shared preferences and the selected agent as staff.
                    StatisticsPara statisticsPara = new StatisticsPara();
                    statisticsPara.setHousesId(propertyId);
                    statisticsPara.setClientId(SharedPreferencesUtil.getString(context, "USERID"));
                    statisticsPara.setHousesType(housesType);
                    statisticsPara.setContent(houseName);
                    statisticsPara.setOperatePage(Constant.operate_pages[2]);
                    statisticsPara.setOperateType(Constant.operate[1]);
                    // Company type is chosen from the chat user type. If it matches neither sales
                    // type, no company type is set.
                    if (ChatUserType.type_sales.getValue().equals(chatBaseParams.getUserType())) {
                        statisticsPara.setCompanyType(Constant.company_type[1]);
                    } else if (ChatUserType.type_hh_sales.getValue().equals(chatBaseParams.getUserType())) {
                        statisticsPara.setCompanyType(Constant.company_type[0]);
                    }
                    statisticsPara.setStaffId(randomBroker.getUsersId());
                    AppUtils.statistics(statisticsPara);
                }

                @Override
                public void onError(String msg) {
                    // replaceNull keeps a null error message from reaching the toast as-is.
                    ToastUtils.showShort(StringUtils.replaceNull(msg));

                }
            });
        }else {

            // Shown when no agent object is available, for example when the agent passed in is
            // null.
            ToastUtils.showShort("暂无经纪人");
        }
    }

    /**
     * Unregisters this panel's chat observer. Call it when the panel is dismissed so the manager
     * stops calling back into it.
     */
    public void hideView(){
        SaveBargainObserverManager.getInstance().removeObserver(bargainObserver);
    }
    /**
     * Stores the listener, inflates the bargain layout, caches every view used later, and wires
     * the click handlers. The returned view starts in input mode with a price tip that depends on
     * whether an offer already exists.
     */
    public View bargainView(BragainResultListener listener) {
        this.listener =listener;
        View view =View.inflate(context, R.layout.dialogutils_bargain,null);

        tv_owner_price= view.findViewById(R.id.tv_owner_price);
        ll_head_root= view.findViewById(R.id.ll_head_root);
        tv_affirm= view.findViewById(R.id.tv_affirm);
        iv_close= view.findViewById(R.id.iv_close);
        et_price= view.findViewById(R.id.et_price);
        ll_date_select= view.findViewById(R.id.ll_date_select);



        ll_bargain_tip= view.findViewById(R.id.ll_bargain_tip);
        iv_edit= view.findViewById(R.id.iv_edit);
        tv_title= view.findViewById(R.id.tv_title);
        tv_bargain_price= view.findViewById(R.id.tv_bargain_price);

        ll_edit_bargain= view.findViewById(R.id.ll_edit_bargain);
        ll_un_login_root= view.findViewById(R.id.ll_un_login_root);
        tv_contacts_agent= view.findViewById(R.id.tv_contacts_agent);
        ll_bargain_show_price= view.findViewById(R.id.ll_bargain_show_price);


rl_agent_list= view.findViewById(R.id.rl_agent_list);

        ll_root= view.findViewById(R.id.ll_root);
        circleImageView= view.findViewById(R.id.circleImageView);



        tv_name= view.findViewById(R.id.tv_name);

        tv_name_scroe= view.findViewById(R.id.tv_name_scroe);
        tv_department= view.findViewById(R.id.tv_department);
        iv_msg= view.findViewById(R.id.iv_msg);


        ll_agent_1= view.findViewById(R.id.ll_agent_1);
        circleImageView1= view.findViewById(R.id.circleImageView1);



        tv_name1= view.findViewById(R.id.tv_name1);

        tv_name_scroe1= view.findViewById(R.id.tv_name_scroe1);
        tv_department1= view.findViewById(R.id.tv_department1);
        iv_msg1= view.findViewById(R.id.iv_msg1);


        ll_agent_2= view.findViewById(R.id.ll_agent_2);
        circleImageView2= view.findViewById(R.id.circleImageView2);



        tv_name2= view.findViewById(R.id.tv_name2);

        tv_name_scroe2= view.findViewById(R.id.tv_name_scroe2);
        tv_department2= view.findViewById(R.id.tv_department2);
        iv_msg2= view.findViewById(R.id.iv_msg2);

        ll_agent_3= view.findViewById(R.id.ll_agent_3);
        circleImageView3= view.findViewById(R.id.circleImageView3);



        tv_name3= view.findViewById(R.id.tv_name3);

        tv_name_scroe3= view.findViewById(R.id.tv_name_scroe3);
        tv_department3= view.findViewById(R.id.tv_department3);
        iv_msg3= view.findViewById(R.id.iv_msg3);
        tv_t_2= view.findViewById(R.id.tv_t_2);
        // Swallow clicks on the header so they don't reach the views behind it
        ll_head_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The hint shows the unit chosen in the constructor, e.g. "元/月" for rentals.
        et_price.setHint("请填写您的意向价格（"+ unit+"）");
        tv_contacts_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bargain yet ("0"), the agent list is fetched so the user can choose.
                // Otherwise the chat opens directly with the random broker passed in.
                if (barginCount.equals("0")){
                    requestAgentList();
                }else {

                    toRandomBrokenChat(randomBroker);
                }

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the host. This class does not dismiss anything itself.
                if (listener!=null) {
                    listener.onClose();
                }

            }
        });
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSubmit();
            }
        });
        // Switches from result mode back to input mode: shows the editor, owner price, login area
        // and date row, hides the result and tip, and clears the field for a new offer.
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_title.setText("我要出价");
                if (!TextUtils.isEmpty(myBargainPrice) && myBargainPrice.endsWith(".0")) {
                    myBargainPrice = myBargainPrice.replace(".0","");
                }

                ll_edit_bargain.setVisibility(View.VISIBLE);
                ll_bargain_show_price.setVisibility(View.GONE);
                ll_bargain_tip.setVisibility(View.GONE);
                tv_owner_price.setVisibility(View.VISIBLE);
                ll_un_login_root.setVisibility(View.VISIBLE);
                ll_date_select.setVisibility(View.VISIBLE);
                // The field is emptied, so a fresh price must be typed before submit passes its
                // empty check.
                et_price.setText("");
            }
        });
        // The dialog is only constructed here. The bottom gravity is applied to the host
        // activity's window, not to this dialog.
        dlg = new Dialog(context, R.style.lode_dialog);
        context.getWindow().setGravity(Gravity.BOTTOM);


        // Normalizes the existing offer before the check below, so "0.0" becomes "0" and is
        // treated as having no offer.
        if (!TextUtils.isEmpty(myBargainPrice) && myBargainPrice.endsWith(".0")) {
            myBargainPrice = myBargainPrice.replace(".0","");
        }

        // myBargainPrice must be non-null, since equals runs before the empty check. With no offer
        // the tip is plain text. With an offer it is HTML that marks the two-offer limit in red.
        if (myBargainPrice.equals("0")||TextUtils.isEmpty(myBargainPrice)) {


            String houseInfo = "房主当前定价" + housePrice + "，合理出价成功率更高哦";
            tv_owner_price.setText(houseInfo);
        } else {
            String houseInfo = "房主当前定价" + housePrice + "，该房源最多可出价<font color=#e82837>2次</font > ,请谨慎出价哦~";
            tv_owner_price.setText(Html.fromHtml(houseInfo));

        }
        return view;
    }
    /**
     * Copies the five fields the chat needs (id, photo, name, department, company) so that list
     * entries and the gold agent can go through toRandomBrokenChat.
     */
    private RandomBrokerVoBean dealUserToRandomAgent(DealUserListBean agent){
        RandomBrokerVoBean randomBrokerVoBean =new RandomBrokerVoBean();
        randomBrokerVoBean.setUsersId(agent.getUsersId());
        randomBrokerVoBean.setPhoto(agent.getPhoto());
        randomBrokerVoBean.setUserName(agent.getUserName());
        randomBrokerVoBean.setDepartmentName(agent.getDepartmentName());
        randomBrokerVoBean.setCompany(agent.getCompany());
        return randomBrokerVoBean;
    }

    /**
     * Asks the server which agents to offer for this house. The response either opens a chat with
     * the gold agent or fills up to four agent rows in the panel.
     */
    private void requestAgentList() {
        Map<String, String> param = new HashMap<>();
        param.put("propertyId", propertyId);
        param.put("propertyStatus", propertyStatus);
        // Loading is shown and the keyboard hidden before the request starts. Both response paths
        // close the loading dialog first.
        AppUtils.loadingDialog_show(context);
        AppUtils.hide_keyboard(context);
        apiService.consultBargainBroke(param).compose(RxUtils.schedulersTransformer()).
                compose(RxUtils.exceptionTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).subscribe(new HttpResultCallBack<BarginAgentListBean>() {
            @Override
            public void onResponse(BarginAgentListBean barginAgentListBean, int id) {
                AppUtils.close_dialog(context);

                // When the server reports no broker list, the chat opens straight away with the
                // goldAgent given to the constructor.
                if (!barginAgentListBean.getBroker()){
                    toRandomBrokenChat(dealUserToRandomAgent(goldAgent));

                }else {
                    // The list area is made visible before any row is filled. Rows whose data is
                    // missing stay in whatever visibility the layout or an earlier call left them.
                    rl_agent_list.setVisibility(View.VISIBLE);
                    // The prior-broker row is filled only when present. If it is absent, ll_root
                    // is hidden and the dealt-agent rows below are not touched.
                    if (barginAgentListBean.getBeforeBroker() !=null){
                        ll_root.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(barginAgentListBean.getBeforeBroker().getPhoto()).asBitmap()
                                .placeholder(R.drawable.icon_setting_default_header)
                                .error(R.drawable.icon_setting_default_header)
                                .into(circleImageView);
                        tv_name.setText(barginAgentListBean.getBeforeBroker().getUserName());
                        tv_name_scroe.setText("服务评分:" +barginAgentListBean.getBeforeBroker().getReSer());
                        tv_department.setText(barginAgentListBean.getBeforeBroker().getMaxim());
                        // Each row's message icon opens a chat with the agent shown in that row.
                        iv_msg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toRandomBrokenChat(dealUserToRandomAgent(barginAgentListBean.getBeforeBroker()));
                            }
                        });

                        // Up to three dealt agents fill rows 1 to 3 in order. The first missing or
                        // null entry ends filling, e.g. a list of two fills rows 1 and 2 and then
                        // returns.
                        if (barginAgentListBean.getDealUserList()!=null){
                            if (barginAgentListBean.getDealUserList().size() > 0 && barginAgentListBean.getDealUserList().get(0)!=null){
                                tv_t_2.setVisibility(View.VISIBLE);
                                ll_agent_1.setVisibility(View.VISIBLE);
                                DealUserListBean dealUserListBean = barginAgentListBean.getDealUserList().get(0);
                                Glide.with(context)
                                        .load(dealUserListBean.getPhoto()).asBitmap()
                                        .placeholder(R.drawable.icon_setting_default_header)
                                        .error(R.drawable.icon_setting_default_header)
                                        .into(circleImageView1);
                                tv_name1.setText(dealUserListBean.getUserName());
                                tv_name_scroe1.setText("服务评分:" +dealUserListBean.getReSer());
                                tv_department1.setText(dealUserListBean.getMaxim());
                                iv_msg1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toRandomBrokenChat(dealUserToRandomAgent(dealUserListBean));
                                    }
                                });
                                // This return leaves onResponse, so rows 2 and 3 keep their
                                // current visibility.
                                if (barginAgentListBean.getDealUserList().size() < 2 || barginAgentListBean.getDealUserList().get(1)==null){
                                    return;
                                }
                                ll_agent_2.setVisibility(View.VISIBLE);
                                DealUserListBean dealUserListBean2 = barginAgentListBean.getDealUserList().get(1);
                                Glide.with(context)
                                        .load(dealUserListBean2.getPhoto()).asBitmap()
                                        .placeholder(R.mipmap.default_avatar)
                                        .error(R.mipmap.default_avatar)
                                        .into(circleImageView2);
                                tv_name2.setText(dealUserListBean2.getUserName());
                                tv_name_scroe2.setText("服务评分:" +dealUserListBean2.getReSer());
                                tv_department2.setText(dealUserListBean2.getMaxim());
                                iv_msg2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toRandomBrokenChat(dealUserToRandomAgent(dealUserListBean2));
                                    }
                                });
                                // Same early exit for the third row: fewer than three entries, or
                                // a null third entry, leaves row 3 untouched.
                                if (barginAgentListBean.getDealUserList().size() < 3 || barginAgentListBean.getDealUserList().get(2)==null){
                                    return;
                                }
                                ll_agent_3.setVisibility(View.VISIBLE);
                                DealUserListBean dealUserListBean3 = barginAgentListBean.getDealUserList().get(2);
                                Glide.with(context)
                                        .load(dealUserListBean3.getPhoto()).asBitmap()
                                        .placeholder(R.drawable.icon_setting_default_header)
                                        .error(R.drawable.icon_setting_default_header)
                                        .into(circleImageView3);
                                tv_name3.setText(dealUserListBean3.getUserName());
                                tv_name_scroe3.setText("服务评分:" +dealUserListBean3.getReSer());
                                tv_department3.setText(dealUserListBean3.getMaxim());
                                iv_msg3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toRandomBrokenChat(dealUserToRandomAgent(dealUserListBean3));
                                    }
                                });
                            }else {
                                // An empty list, or a null first entry, hides the section title
                                // and all three rows.
                                tv_t_2.setVisibility(View.GONE);
                                ll_agent_1.setVisibility(View.GONE);
                                ll_agent_2.setVisibility(View.GONE);
                                ll_agent_3.setVisibility(View.GONE);
                            }

                        }else {
                            ll_agent_1.setVisibility(View.GONE);
                            ll_agent_2.setVisibility(View.GONE);
                            ll_agent_3.setVisibility(View.GONE);
                        }


                    }else {
                        // Without a prior broker, the whole agent block inside the list area is
                        // hidden.
                        ll_root.setVisibility(View.GONE);
                    }


                }
               }

            @Override
            public void onErr(String ex, int id) {
                // On failure the loading dialog is closed and the server message is toasted. The
                // panel stays as it was.
                AppUtils.close_dialog(context);
                ToastUtils.showShort(ex);
            }
        });
    }

    /**
     * Posts the typed price for this house and, on success, switches the panel into result mode
     * showing the accepted price.
     */
    private void requestSubmit() {

        // An empty or whitespace-only field stops the submit with a toast, and no request is sent.
        if (TextUtils.isEmpty(et_price.getText().toString().trim())){
            ToastUtils.showShort("请出价");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("propertyId", propertyId);
        param.put("propertyStatus", propertyStatus);
        param.put("price", et_price.getText().toString().trim());
        // Example: an empty wdUserId falls back to the id from ShareCountTimeUtils. A non-empty
        // one is sent as-is.
        param.put("priorityUserId", TextUtils.isEmpty(wdUserId)?ShareCountTimeUtils.getPriorityUserId():wdUserId);
        apiService.userBargain(param).compose(RxUtils.schedulersTransformer()).
                compose(RxUtils.exceptionTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Loading appears only once the request is subscribed, i.e. after the empty check
                // has passed and the parameters are built.
                AppUtils.loadingDialog_show(context);
                AppUtils.hide_keyboard(context);
            }
        }).subscribe(new HttpResultCallBack<UserBargain>() {
            @Override
            public void onResponse(UserBargain userBargain, int id) {
                // Normalize the returned price text; keep it as is if it isn't a number
                if (userBargain!=null&&StringUtils.isNotTrimEmpty(userBargain.getPrice())){
                    try {
                        // BigDecimal rewrites numeric text in a canonical form, e.g. "0120"
                        // becomes "120". Non-numeric text throws and is left unchanged.
                        userBargain.setPrice(new BigDecimal(userBargain.getPrice()).toString());
                    }catch (Exception e){

                    }

                }
                // The host's loading state is cleared before it gets the result, so onBargain sees
                // a finished request.
                AppUtils.close_dialog(context);
                if (listener!=null){
                    listener.requestLoading(false);
                }
                if (listener!=null) {
                    listener.onBargain(userBargain);
                }
                ll_bargain_show_price.setVisibility(View.VISIBLE);

                ll_edit_bargain.setVisibility(View.GONE);
                // Updating the count makes the next tap on the contact button skip the agent list
                // once the count is no longer "0".
                barginCount = userBargain.getBargainCount();
                String houseInfo = "房主当前定价" + housePrice + "，该房源您最多可出价<font color=#e82837>2次</font > ,请谨慎出价哦~";
                tv_owner_price.setText(Html.fromHtml(houseInfo));
                // Later chat jumps send this server price, not the typed text.
                myBargainPrice = userBargain.getPrice();
                tv_title.setText("出价成功");
                // The price is parsed again as a double only to choose how it is displayed.
                bargainPrice = Double.valueOf(userBargain.getPrice());
                // A fractional part keeps decimals, e.g. 120.5 shows as "120.5万". A whole value
                // drops them, e.g. 120.0 shows as "120万".
                if (bargainPrice - ((int) bargainPrice) > 0) {


                    tv_bargain_price.setText(bargainPrice +unit);
                } else {
                    tv_bargain_price.setText(((int) bargainPrice) + unit);
                }
                // Result mode shows the bargain tip and hides the owner-price tip and date row.
                // iv_edit switches these back.
                ll_bargain_tip.setVisibility(View.VISIBLE);
                tv_owner_price.setVisibility(View.GONE);
                ll_date_select.setVisibility(View.GONE);

            }

            @Override
            public void onErr(String ex, int id) {
                // A failed submit leaves the panel in input mode with the typed price kept, so the
                // user can retry.
                AppUtils.close_dialog(context);
                ToastUtils.showShort(ex);
                if (listener!=null){
                    listener.requestLoading(false);
                }

            }
        });
    }
    /**
     * Last accepted price as a double. It is written only by a successful submit and used for its
     * display formatting.
     */
    double bargainPrice;

}
