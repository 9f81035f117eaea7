/*
 * Builds the "My" tab screen and adapts it to whoever is logged in. initView inflates the layout,
 * injects the annotated views, registers a broadcast receiver and routes nearly every tappable
 * view through one shared click listener. On resume, ShowHidden reads USERID and STATUS from
 * shared preferences and picks which entries are visible for a visitor, a SALES account, a
 * NORMAL_USER, a DEVELOPER or any other logged-in user. Network callbacks parse JSON with Gson and
 * pass the result to a Handler that updates counters and badges. A broadcast receiver applies the
 * same unread-count update, and onActivityResult refreshes the data after the add-property and
 * message-center screens return.
 */
package com.brarinor.znzf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AddPropertyActivity;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.activity.CloudRecordActivity;
import com.brarinor.znzf.activity.CustomerCheckBookActivity;
import com.brarinor.znzf.activity.EntryInfoActivity;
import com.brarinor.znzf.activity.IdAuthenticationActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.ManageMyStore;
import com.brarinor.znzf.activity.MessageCenterActivity;
import com.brarinor.znzf.activity.MortgageProgressActivity;
import com.brarinor.znzf.activity.MyAppointmentAcitivity;
import com.brarinor.znzf.activity.MyBrowseHistoryActivity;
import com.brarinor.znzf.activity.MyCheckBookActivity;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.activity.MyQuestionsActivity;
import com.brarinor.znzf.activity.PersondataActivity;
import com.brarinor.znzf.activity.ProjectReceivedActivity;
import com.brarinor.znzf.activity.RegisterActivity;
import com.brarinor.znzf.activity.SaleRecordActivity;
import com.brarinor.znzf.activity.SettingActivity;
import com.brarinor.znzf.activity.SettingPassWord1;
import com.brarinor.znzf.activity.UploadIDCardPicActivity;
import com.brarinor.znzf.activity.VideoExpertActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.activity.ZxingActivity;
import com.brarinor.znzf.base.BaseFragment;
import com.brarinor.znzf.bean.BasicTabBean;
import com.brarinor.znzf.bean.MessageUnread_Info;
import com.brarinor.znzf.bean.MortgageInfo;
import com.brarinor.znzf.bean.MyShareInfo;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.module.BasicTabModule;
import com.brarinor.znzf.module.HeaderTabModule;
import com.brarinor.znzf.module.PropertyTabModule;
import com.brarinor.znzf.mvvm.view.activity.FindHouseListActivity;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.KenBurnsView;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.ShareDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment for the personal-center tab. Fields marked with ViewInject are filled by
 * ViewUtils.inject inside initView; the others are looked up with findViewById in the same method.
 * All of them stay null until initView has run, so ShowHidden and the click handlers depend on
 * initView having been called first.
 */
@Deprecated
public class SettingFragment extends BaseFragment
{
    /**
     * Injected by ViewUtils.inject from the fragment_my layout, like every ViewInject field below;
     * it is not usable before initView runs.
     */
    @ViewInject(R.id.rela_collection)
    RelativeLayout rela_collection;
    @ViewInject(R.id.img_share)
    private ImageView img_share;
    @ViewInject(R.id.rela_data)
    RelativeLayout rela_data;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.header_picture)
    private KenBurnsView mHeaderPicture;
    @ViewInject(R.id.mange_count)
    private TextView mange_count;
    @ViewInject(R.id.RelativeLayout_manage)
    private RelativeLayout RelativeLayout_manage;
    @ViewInject(R.id.RelativeLayout_my_search_book)
    private RelativeLayout RelativeLayout_my_search_book;
    @ViewInject(R.id.RelativeLayout_client_search_book)
    private RelativeLayout RelativeLayout_client_search_book;
    /**
     * Receives parsed network results and applies them to the views. It is built with the
     * no-argument constructor, so it is bound to the looper of the thread that creates the
     * fragment, and messages are handled on that thread. msg.what selects the payload type:
     * Http_mangerCount carries an Integer and Http_MyBook carries a MessageUnread_Info.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Only the two message codes defined as fields are handled; any other what value falls
            // through the switch with no effect.
            switch (msg.what)
            {
                // msg.obj is the Integer count sent by Http_GetManageCount. When STATUS is not
                // SALES, this case returns without changing mange_count.
                case Http_mangerCount:
                    if (!SharedPreferencesUtil.getString(MyApplication.getContext(), "STATUS").equals("SALES"))
                        return;
                    mange_count.setVisibility(View.VISIBLE);
                    // The count is shown inside an HTML font tag and rendered with Html.fromHtml,
                    // so only the number appears in red. For example, a count of 12 shows the
                    // listing label with a red 12 between the fixed prefix and suffix.
                    mange_count.setText(Html.fromHtml("已上架房源<font color=\"red\">" + msg.obj + "</font>套"));
                    break;
                // Payload from Http_myBookCount after its empty-string fields have been rewritten
                // to {} or [], so data is parsed as an object. The same fields are also applied by
                // MessageReceiver, but only this path also updates the video and statement
                // entries.
                case Http_MyBook:
                    MessageUnread_Info messageUnread = (MessageUnread_Info) msg.obj;
                    int totalBookCount = messageUnread.data.totalBookCount;
                    int messages = messageUnread.data.msgCount;

                    // The header module reads its own counters from the whole response object.
                    headerModule.setCount(messageUnread);
                    // The property module is refreshed only when the list object and its inner
                    // list both exist and the server reports a count above zero. When the count is
                    // zero, the module keeps whatever data it showed before.
                    if (messageUnread.personal_property_list != null && messageUnread.personal_property_list.list != null && messageUnread.personal_property_list.count > 0){
                        List<PropertyTabBean> tabBeanList = messageUnread.personal_property_list.list;
                        for (PropertyTabBean bean : tabBeanList
                                ) {
                            // Each bean is serialized back to JSON purely for logging; the loop
                            // does not change the list.
                            LogUtils.i(new Gson().toJson(bean));
                        }
                        propertyModule.setDataSource(tabBeanList);
                    }

                    // The unread-message label is shown only for a positive count. For example,
                    // msgCount 5 renders the text with a red 5, while 0 hides the view and sets
                    // empty text.
                    Imageview_massge.setVisibility(messages > 0 ? View.VISIBLE : View.GONE);
                    Imageview_massge.setText(Html.fromHtml(messages > 0 ? "有  <font color=\"#ff0000\">" + messages + "</font>  未读消息" : ""));
                    // The basic module receives the same response and takes whatever extra fields
                    // it needs from it.
                    basicModule.setExtraData(messageUnread);

                    // The expert-video row is shown only when isVideo is exactly the string "1". A
                    // null value or any other string hides it.
                    if (messageUnread.data.isVideo != null && messageUnread.data.isVideo.equals("1"))
                    {
                        RelativeLayout_video.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        RelativeLayout_video.setVisibility(View.GONE);
                    }

                    // isShowStatement chooses between the two report rows: "0" shows the ordinary
                    // report row, "1" shows the leader report row, and "-1", null or any other
                    // value hides both. Both rows open the same report page in the click listener.
                    if (messageUnread.data.isShowStatement != null)
                    {
                        if (messageUnread.data.isShowStatement.equals("-1"))
                        {
                            RelativeLayout_statement.setVisibility(View.GONE);
                            RelativeLayout_statement_leader.setVisibility(View.GONE);
                        }
                        else if (messageUnread.data.isShowStatement.equals("0"))
                        {
                            RelativeLayout_statement.setVisibility(View.VISIBLE);
                            RelativeLayout_statement_leader.setVisibility(View.GONE);
                        }
                        else if (messageUnread.data.isShowStatement.equals("1"))
                        {
                            RelativeLayout_statement.setVisibility(View.GONE);
                            RelativeLayout_statement_leader.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            RelativeLayout_statement.setVisibility(View.GONE);
                            RelativeLayout_statement_leader.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        RelativeLayout_statement.setVisibility(View.GONE);
                        RelativeLayout_statement_leader.setVisibility(View.GONE);
                    }
                    // The booking label depends on STATUS. A positive total is added in brackets:
                    // totalBookCount 3 gives the label followed by "(3)", while 0 leaves the bare
                    // label.
                    if (SharedPreferencesUtil.getString(MyApplication.getContext(), "STATUS").equals("SALES"))
                    {
                        textview_MyAppointment.setText("客户预约" + ((totalBookCount == 0) ? "" : "(" + totalBookCount + ")"));
                    }
                    else
                    {
                        textview_MyAppointment.setText("我的预约" + ((totalBookCount == 0) ? "" : "(" + totalBookCount + ")"));
                    }

                    // Today's bookings take priority over tomorrow's. For example, today 2 and
                    // tomorrow 4 shows only the today text with 2; today 0 and tomorrow 1 shows
                    // the tomorrow text; both 0 clears the line.
                    if (messageUnread.data.todayBookCount > 0)
                        tv_appointmentmessage.setText("今天" + messageUnread.data.todayBookCount + "个预约");
                    else if (messageUnread.data.TomorrowBookCount > 0)
                        tv_appointmentmessage.setText("明天" + messageUnread.data.TomorrowBookCount + "个预约");
                    else
                        tv_appointmentmessage.setText("");
                    SharedPreferencesUtil.getBoolean("entryinfo");
                    break;

            }
        }
    };
    /**
     * These four custom modules render the header counters, the user's property list, the
     * role-dependent basic entries and the tool entries. ShowHidden fills their data sources, and
     * the Http_MyBook handler and MessageReceiver update their counts.
     */
    @ViewInject(R.id.module_header)
    private HeaderTabModule headerModule;
    @ViewInject(R.id.module_property)
    private PropertyTabModule propertyModule;
    @ViewInject(R.id.module_basic)
    private BasicTabModule basicModule;
    @ViewInject(R.id.module_tool)
    private BasicTabModule toolModule;
    private TextView textview_MessageCenter;
    private TextView Imageview_massge;
    private TextView textview_My_store;
    private TextView textview_my_favs;
    private TextView textview_browsing_history;
    private TextView textview_Tools_house;
    private TextView textview_rent;
    private TextView textView_username;
    private TextView textview_phone;
    private TextView textview_erweima;
    private TextView textview_zi;
    private TextView textview_broker;
    private TextView textview_question_my;
    private TextView textview_question_client;
    private TextView textview_MyAppointment;
    private TextView textView_deal_register;
    private TextView tv_appointmentmessage;
    private TextView textView_Branch;
    private TextView textview_expert_video;
    @ViewInject(R.id.imageView_sz)
    private ImageView imageView_sz;
    private ImageView Imageview_avatar;
    private Button login_register;
    private Button button_datum;
    private Button button_register;
    private RelativeLayout RelativeLayout_broker;
    private RelativeLayout RelativeLayout_deal_register;
    private RelativeLayout RelativeLayout_My_store;
    private RelativeLayout RelativeLayout_Tools_house;
    private RelativeLayout RelativeLayout_rent;
    private RelativeLayout RelativeLayout_erweima;
    private RelativeLayout RelativeLayout_Reported;
    private RelativeLayout RelativeLayout_question_my;
    private RelativeLayout RelativeLayout_question_client;
    private RelativeLayout RelativeLayout_video;
    private RelativeLayout rel_title;
    private RelativeLayout rl;

    private RelativeLayout rly_MyAppointment;
    private RelativeLayout RelativeLayout_house_subscibe;
    private RelativeLayout RelativeLayout_projectReceived;
    private RelativeLayout RelativeLayout_mortgage_progress;
    private RelativeLayout relative_yun_call;
    /**
     * Share payload cached from the last successful share request. While its result is "10000",
     * tapping share reuses it instead of calling the server again.
     */
    private MyShareInfo myShareInfo;
    /**
     * Created lazily and shared by requestNetwork and RequestMorgageInfo. Each request shows it
     * before sending and dismisses it in its callbacks.
     */
    private Dialog loadingDialog;// loading dialog
    private BitmapUtils bitmapUtils;
    private View.OnClickListener clickListener;
    private InternetUtils internetUtils;
    /**
     * Share dialog built once from the myShareInfo held at that moment. Later taps show the same
     * instance, so it keeps the content it was built with.
     */
    private Dialog dialog;
    private View RelativeLayout_statement;
    private View RelativeLayout_statement_leader;

    private List<String> listitems;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Message codes for the handler. They are final with constant initializers, so they can be
     * used as case labels in handleMessage.
     */
    private final int Http_mangerCount = 0;
    private final int Http_MyBook = 1;
    /**
     * Registered in initView and unregistered in onDestroy; these two calls must stay paired over
     * the fragment's lifetime.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Set after the first ShowHidden call, so Http_myBookCount runs only once from there. Later
     * refreshes come from onActivityResult request 101 and from broadcasts handled by
     * MessageReceiver.
     */
    private boolean isResume = false;
    private View ll_upload_idcard;
    private View layout_card;
    private LinearLayout linear_username;

    /**
     * Registers MessageReceiver on the host activity for the hasMessage action. The activity must
     * already be attached, because getActivity() is dereferenced directly.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 is the top of the range Android documents for application receivers, so
        // this receiver is placed ahead of lower-priority receivers when ordered broadcasts are
        // delivered.
        filter.setPriority(1000);
        filter.addAction("android.intent.action.hasMessage");
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Sets the centre title text and its colour; it relies on title_bar_centre having been
     * injected already.
     */
    private void initTitle(){
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setText("我的");
        title_bar_centre.setTextColor(Color.WHITE);
    }

    /**
     * Builds the view tree once: register the receiver, inflate fragment_my, inject the annotated
     * fields, then look up the rest and attach listeners. Visibility by role is not decided here;
     * ShowHidden does that on resume.
     */
    @Override
    public View initView()
    {
        //注册广播
        registerMessageReceiver();
        internetUtils = new InternetUtils(getContext());
        View view = View.inflate(getActivity(), R.layout.fragment_my, null);
        // Must run before any ViewInject field is used. initTitle, mHeaderPicture, imageView_sz
        // and RelativeLayout_manage below would all be null otherwise.
        ViewUtils.inject(this, view);
        initTitle();
        // Both slots of the Ken Burns header use the same background drawable, so the animated
        // image does not change between frames.
        mHeaderPicture.setResourceIds(R.drawable.bg, R.drawable.bg);
        imageView_sz.setVisibility(View.VISIBLE);
        bitmapUtils = new BitmapUtils(getActivity());

        rel_title = (RelativeLayout) view.findViewById(R.id.rel_title);
        textview_Tools_house = (TextView) view.findViewById(R.id.textview_Tools_house);
        textview_MessageCenter = (TextView) view.findViewById(R.id.textview_MessageCenter);
        textview_My_store = (TextView) view.findViewById(R.id.textview_My_store);
        Imageview_massge = (TextView) view.findViewById(R.id.Imageview_massge);
        textview_expert_video = (TextView) view.findViewById(R.id.textview_expert_video);
        RelativeLayout_video = (RelativeLayout) view.findViewById(R.id.RelativeLayout_video);
        textView_Branch = (TextView) view.findViewById(R.id.textView_Branch);
        textview_my_favs = (TextView) view.findViewById(R.id.textview_my_favs);
        textview_browsing_history = (TextView) view.findViewById(R.id.textview_browsing_history);
        textview_Tools_house = (TextView) view.findViewById(R.id.textview_Tools_house);
        textview_rent = (TextView) view.findViewById(R.id.textview_rent);
        login_register = (Button) view.findViewById(R.id.login_register);
        button_register = (Button) view.findViewById(R.id.button_register);
        textview_zi = (TextView) view.findViewById(R.id.textview_zi);
        textview_erweima = (TextView) view.findViewById(R.id.textview_erweima);
        textview_broker = (TextView) view.findViewById(R.id.textview_broker);

        RelativeLayout_manage.setOnClickListener(listener);
        linear_username = (LinearLayout) view.findViewById(R.id.linear_username);
        button_datum = (Button) view.findViewById(R.id.button_datum);
        Imageview_avatar = (ImageView) view.findViewById(R.id.Imageview_avatar);
        textView_username = (TextView) view.findViewById(R.id.textView_username);
        textview_phone = (TextView) view.findViewById(R.id.textview_phone);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        textview_question_my = (TextView) view.findViewById(R.id.textview_question_my);
        RelativeLayout_question_my = (RelativeLayout) view.findViewById(R.id.RelativeLayout_question_my);
        textview_question_client = (TextView) view.findViewById(R.id.textview_question_client);
        RelativeLayout_question_client = (RelativeLayout) view.findViewById(R.id.RelativeLayout_question_client);

        RelativeLayout_deal_register = (RelativeLayout) view.findViewById(R.id.RelativeLayout_deal_register);
        textView_deal_register = (TextView) view.findViewById(R.id.textView_deal_register);
        RelativeLayout_deal_register.setOnClickListener(listener);

        RelativeLayout_question_my.setOnClickListener(listener);
        RelativeLayout_question_client.setOnClickListener(listener);
        rl.setOnClickListener(listener);

        RelativeLayout_broker = (RelativeLayout) view.findViewById(R.id.RelativeLayout_broker);
        RelativeLayout_My_store = (RelativeLayout) view.findViewById(R.id.RelativeLayout_My_store);
        RelativeLayout_Tools_house = (RelativeLayout) view.findViewById(R.id.RelativeLayout_Tools_house);
        RelativeLayout_rent = (RelativeLayout) view.findViewById(R.id.RelativeLayout_rent);
        RelativeLayout_erweima = (RelativeLayout) view.findViewById(R.id.RelativeLayout_erweima);
        RelativeLayout_Reported = (RelativeLayout) view.findViewById(R.id.RelativeLayout_Reported);

        RelativeLayout_projectReceived = (RelativeLayout) view.findViewById(R.id.RelativeLayout_projectReceived);
        RelativeLayout_mortgage_progress = (RelativeLayout) view.findViewById(R.id.RelativeLayout_mortgage_progress);

        rly_MyAppointment = (RelativeLayout) view.findViewById(R.id.rly_MyAppointment);
        textview_MyAppointment = (TextView) view.findViewById(R.id.textview_MyAppointment);
        tv_appointmentmessage = (TextView) view.findViewById(R.id.tv_appointmentmessage);


        RelativeLayout_house_subscibe = (RelativeLayout) view.findViewById(R.id.RelativeLayout_house_subscibe);

        relative_yun_call = (RelativeLayout) view.findViewById(R.id.relative_yun_call);
        RelativeLayout_statement = view.findViewById(R.id.RelativeLayout_statement);
        RelativeLayout_statement_leader = view.findViewById(R.id.RelativeLayout_statement_leader);
        ll_upload_idcard = view.findViewById(R.id.ll_upload_idcard);
        layout_card = view.findViewById(R.id.layout_card);

        // Both report rows start hidden; only the Http_MyBook handler can reveal one of them,
        // based on isShowStatement.
        RelativeLayout_statement.setVisibility(View.GONE);
        RelativeLayout_statement_leader.setVisibility(View.GONE);
        ll_upload_idcard.setOnClickListener(listener);
        layout_card.setOnClickListener(listener);
        img_share.setOnClickListener(listener);
        relative_yun_call.setOnClickListener(listener);
        textview_MyAppointment.setOnClickListener(listener);
        imageView_sz.setOnClickListener(listener);
        textview_MessageCenter.setOnClickListener(listener);
        textview_My_store.setOnClickListener(listener);
        textview_my_favs.setOnClickListener(listener);
        textview_browsing_history.setOnClickListener(listener);
        textview_Tools_house.setOnClickListener(listener);
        textview_rent.setOnClickListener(listener);
        button_datum.setOnClickListener(listener);
        login_register.setOnClickListener(listener);
        button_register.setOnClickListener(listener);
        textview_erweima.setOnClickListener(listener);
        textview_broker.setOnClickListener(listener);
        RelativeLayout_Reported.setOnClickListener(listener);
        RelativeLayout_projectReceived.setOnClickListener(listener);
        RelativeLayout_mortgage_progress.setOnClickListener(listener);
        RelativeLayout_house_subscibe.setOnClickListener(listener);
        textview_expert_video.setOnClickListener(listener);
        RelativeLayout_my_search_book.setOnClickListener(listener);
        RelativeLayout_client_search_book.setOnClickListener(listener);
        RelativeLayout_statement_leader.setOnClickListener(listener);
        RelativeLayout_statement.setOnClickListener(listener);
        title_bar_centre.setOnClickListener(listener);
        rela_data.setOnClickListener(listener);
        // The property module passes clicks on its child views through this listener. The add
        // buttons and the property items are told apart by view ID.
        propertyModule.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                switch (v.getId())
                {
                    case R.id.iv_add:
                    case R.id.tv_add_property:
                        // Adding a property needs a logged-in user. A visitor is sent to the login
                        // screen and the add flow is abandoned for this tap.
                        if (SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty())
                        {
                            intent.setClass(getActivity(), LoginActivity_third.class);
                            startActivity(intent);
                            return;
                        }
                        intent.setClass(getActivity(), AddPropertyActivity.class);
                        // Started through the host activity with request code 101.
                        // onActivityResult handles 101 by reloading the booking counts, which also
                        // refresh the property list.
                        getActivity().startActivityForResult(intent, 101);
                        break;

                    default:
                        // Any other child is treated as a property item and must carry its
                        // PropertyTabBean as the view tag. The detail screen is opened with
                        // request code 102, the same code onActivityResult uses to hide the header
                        // dot.
                        PropertyTabBean bean = (PropertyTabBean) v.getTag();
                        JumpUtils.jumpToMyHousingPropertyDetailForResult(getActivity(),
                                102, bean);
                }
            }
        });
        return view;
    }

    @Override
    public void initData()
    {
    }

    /**
     * Shows or hides the entries according to the login state and the user type.
     */
    private void ShowHidden()
    {
        // When the base address equals this fixed comparison value, the project-received row is
        // hidden at the start. The NORMAL_USER branch below can still make it visible again.
        if (IP.BASE_URL.equals("https://prod.example"))
            RelativeLayout_projectReceived.setVisibility(View.GONE);

        // The booking and unread counts are fetched on the first call only; isResume stays true
        // afterwards.
        if(!isResume){
            Http_myBookCount();
            isResume = true;
        }
        String USER_ID = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "USERID");
        String STATUS = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "STATUS");
        // The header module is reset and its click listener replaced on every call. A visitor is
        // sent to login, while a logged-in user opens the message center with request code 102.
        headerModule.setDataSource();
        headerModule.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty()) {
                    startActivity(new Intent(getActivity(), LoginActivity_third.class));
                }else {
                    startActivityForResult(new Intent(getActivity(), MessageCenterActivity.class),102);
                }
            }
        });
        // The tool entries do not depend on the user type, so they are set the same way for every
        // account.
        toolModule.setDataSource(BasicTabBean.ModuleType.TOOL);
        // Visitor branch: no stored USERID. Personal rows and the avatar are hidden or blanked,
        // the login and register buttons are shown, and the plain booking label is restored.
        if (USER_ID == null || USER_ID.equals(""))
        {
            basicModule.setDataSource(BasicTabBean.UserType.VISITOR);
            ll_upload_idcard.setVisibility(View.GONE);
            layout_card.setVisibility(View.GONE);
            RelativeLayout_statement_leader.setVisibility(View.GONE);
            RelativeLayout_statement.setVisibility(View.GONE);
            RelativeLayout_question_client.setVisibility(View.GONE);
            RelativeLayout_question_my.setVisibility(View.VISIBLE);
            RelativeLayout_mortgage_progress.setVisibility(View.VISIBLE);
            RelativeLayout_Reported.setVisibility(View.GONE);
            RelativeLayout_projectReceived.setVisibility(View.GONE);
            RelativeLayout_manage.setVisibility(View.GONE);
            button_datum.setVisibility(View.INVISIBLE);
            Imageview_avatar.setVisibility(View.INVISIBLE);
            textView_username.setVisibility(View.INVISIBLE);
            textview_phone.setText("");
            textview_MyAppointment.setText("我的预约");
            textview_phone.setVisibility(View.INVISIBLE);
            textView_Branch.setVisibility(View.GONE);
            rl.setBackground(getResources().getDrawable(R.drawable.bg));
            login_register.setVisibility(View.VISIBLE);
            button_register.setVisibility(View.VISIBLE);
            textview_zi.setVisibility(View.VISIBLE);
            RelativeLayout_erweima.setVisibility(View.GONE);
            RelativeLayout_My_store.setVisibility(View.GONE);
            RelativeLayout_rent.setVisibility(View.VISIBLE);
            RelativeLayout_broker.setVisibility(View.VISIBLE);
            rela_data.setVisibility(View.GONE);
        }
        else
        {
            // Logged-in branch. The ID-card rows start hidden here and are shown again only for
            // SALES and NORMAL_USER accounts further down.
            ll_upload_idcard.setVisibility(View.GONE);
            layout_card.setVisibility(View.GONE);
            rela_collection.setVisibility(View.VISIBLE);

            // The KEY_AUTHSEARCH flag switches between the client search-book row and the personal
            // search-book row, so exactly one of the two is visible.
            if (SharedPreferencesUtil.getBoolean(getActivity(), "KEY_AUTHSEARCH")){
                RelativeLayout_client_search_book.setVisibility(View.VISIBLE);
                RelativeLayout_my_search_book.setVisibility(View.GONE);
            } else {
                RelativeLayout_client_search_book.setVisibility(View.GONE);
                RelativeLayout_my_search_book.setVisibility(View.VISIBLE);
            }

            String PHONE = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "PHONE");
            button_datum.setVisibility(View.GONE);
            Imageview_avatar.setVisibility(View.VISIBLE);
            textView_username.setVisibility(View.VISIBLE);
            textview_phone.setVisibility(View.VISIBLE);
            RelativeLayout_mortgage_progress.setVisibility(View.VISIBLE);
            rl.setBackground(getResources().getDrawable(R.drawable.mdbj));
            // A stored ICO value is loaded with Glide, with the default head picture as
            // placeholder; without one, the default picture is set directly.
            String avatar = SharedPreferencesUtil.getString(getActivity(), "ICO");
            if (avatar != null && !avatar.equals(""))
                Glide.with(getActivity()).load(avatar).placeholder(R.drawable.head_portrait).into(Imageview_avatar);
            else
                Imageview_avatar.setImageDrawable(getResources().getDrawable(R.drawable.head_portrait));
            login_register.setVisibility(View.INVISIBLE);
            button_register.setVisibility(View.INVISIBLE);
            textview_zi.setVisibility(View.INVISIBLE);
            LogUtils.i("状态：：" + STATUS);
            // SALES accounts get the sales module set, the share button, the store, QR code,
            // listing-management and cloud-call rows. The consumer-only rent and broker rows are
            // hidden.
            if (STATUS.equals("SALES"))
            {
                basicModule.setDataSource(BasicTabBean.UserType.SALES);
                img_share.setVisibility(View.VISIBLE);
                ll_upload_idcard.setVisibility(View.VISIBLE);
                layout_card.setVisibility(View.VISIBLE);
                textView_username.setVisibility(View.VISIBLE);
                textView_Branch.setVisibility(View.VISIBLE);
                rly_MyAppointment.setVisibility(View.VISIBLE);
                RelativeLayout_manage.setVisibility(View.VISIBLE);
                textView_Branch.setText(SharedPreferencesUtil.getString(MyApplication.getContext(),
                        "USER_STATUSTYPE"));
                RelativeLayout_My_store.setVisibility(View.VISIBLE);
                RelativeLayout_erweima.setVisibility(View.VISIBLE);
                RelativeLayout_broker.setVisibility(View.GONE);
                RelativeLayout_Tools_house.setVisibility(View.VISIBLE);
                RelativeLayout_rent.setVisibility(View.GONE);
                RelativeLayout_Reported.setVisibility(View.VISIBLE);
                RelativeLayout_projectReceived.setVisibility(View.GONE);
                RelativeLayout_house_subscibe.setVisibility(View.GONE);
                RelativeLayout_mortgage_progress.setVisibility(View.VISIBLE);
                textview_MyAppointment.setText("客户预约");
                // The login account is shown masked by convertPhoneNumberStyle. For an
                // 11-character value, the first three and last four characters are kept and the
                // middle four become asterisks.
                textview_phone.setText("内网账号:" + convertPhoneNumberStyle(PHONE));

                // The listed-property count is requested each time ShowHidden runs for a SALES
                // account. Its handler case also checks STATUS again before showing the result.
                Http_GetManageCount();
                relative_yun_call.setVisibility(View.VISIBLE);
                RelativeLayout_question_client.setVisibility(View.VISIBLE);
                RelativeLayout_question_my.setVisibility(View.GONE);
                rela_data.setVisibility(View.VISIBLE);
            }
            else
            {
                // Non-sales accounts share these settings; the nested checks below then separate
                // NORMAL_USER, DEVELOPER and all other statuses.
                img_share.setVisibility(View.GONE);
                rela_data.setVisibility(View.GONE);
                textview_MyAppointment.setText("我的预约");
                rly_MyAppointment.setVisibility(View.VISIBLE);
                RelativeLayout_manage.setVisibility(View.GONE);
                textView_username.setVisibility(View.VISIBLE);
                textView_username.setText(SharedPreferencesUtil.getString(MyApplication.getContext(), "NAME"));
                // With a stored phone, the masked bound number is shown; otherwise a "not bound"
                // text is shown.
                if (!PHONE.isEmpty())
                    textview_phone.setText("绑定号码:" + convertPhoneNumberStyle(PHONE));
                else
                    textview_phone.setText("未绑定手机号");
                RelativeLayout_erweima.setVisibility(View.GONE);
                RelativeLayout_broker.setVisibility(View.VISIBLE);
                textView_Branch.setVisibility(View.GONE);


                // NORMAL_USER accounts get the ID-card rows, the reported and project-received
                // rows and the entry-info row. The booking row, rent row and broker row are hidden
                // for them.
                if (STATUS.equals("NORMAL_USER"))
                {
                    basicModule.setDataSource(BasicTabBean.UserType.NORMAL_USER);
                    ll_upload_idcard.setVisibility(View.VISIBLE);
                    layout_card.setVisibility(View.VISIBLE);
                    RelativeLayout_question_client.setVisibility(View.VISIBLE);
                    RelativeLayout_question_my.setVisibility(View.GONE);
                    RelativeLayout_rent.setVisibility(View.GONE);
                    RelativeLayout_Reported.setVisibility(View.VISIBLE);
                    RelativeLayout_projectReceived.setVisibility(View.VISIBLE);
                    RelativeLayout_house_subscibe.setVisibility(View.GONE);
                    RelativeLayout_broker.setVisibility(View.GONE);
                    rly_MyAppointment.setVisibility(View.GONE);
                    RelativeLayout_mortgage_progress.setVisibility(View.VISIBLE);
                    RelativeLayout_deal_register.setVisibility(View.GONE);
                    rela_data.setVisibility(View.VISIBLE);
                }
                else if (STATUS.equals("DEVELOPER"))
                {
                    // DEVELOPER accounts see the reported row and the personal question row; the
                    // project-received row and the client question row are hidden.
                    basicModule.setDataSource(BasicTabBean.UserType.DEVELOPER);
                    RelativeLayout_Reported.setVisibility(View.VISIBLE);
                    RelativeLayout_projectReceived.setVisibility(View.GONE);
                    RelativeLayout_question_client.setVisibility(View.GONE);
                    RelativeLayout_question_my.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Any other STATUS value, including an empty one, falls back to the consumer
                    // module set with reported and project rows hidden.
                    basicModule.setDataSource(BasicTabBean.UserType.CONSUMER);
                    RelativeLayout_question_client.setVisibility(View.GONE);
                    RelativeLayout_question_my.setVisibility(View.VISIBLE);
                    RelativeLayout_Reported.setVisibility(View.GONE);
                    RelativeLayout_projectReceived.setVisibility(View.GONE);
                }
            }
            // The name is written for every logged-in status, including SALES, whose branch does
            // not set it.
            textView_username.setText(SharedPreferencesUtil.getString(MyApplication.getContext(), "NAME"));
        }
    }

    /**
     * Requests the number of listed properties of the current user.
     */
    public void Http_GetManageCount()
    {
        // Builds the request from the count endpoint, an MD5 hash of a fixed string and the stored
        // user ID. The callback posts the count to the handler only when the server's result code
        // is 10000.
        String USER_ID = SharedPreferencesUtil.getString(getActivity(), "USERID");
        String url = IP.UserPropertyCount + MD5Utils.md5("ihkapp_web") + "&userId=" + USER_ID;
        http(url, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> arg0)
            {
                String resultstr = arg0.result;
                // A quick text check before parsing. The key must appear after position zero;
                // since a JSON object starts with a brace, that holds whenever the key is present
                // at all.
                if (resultstr.indexOf("result") > 0)
                {
                    try
                    {
                        JSONObject jsonMess = (JSONObject) new JSONTokener(resultstr).nextValue();
                        int result = jsonMess.getInt("result");
                        // Only result code 10000 forwards data. Other codes, parse errors and HTTP
                        // failures leave mange_count unchanged.
                        if (result == 10000)
                        {
                            int count = jsonMess.getInt("data");
                            Message message = new Message();
                            message.what = Http_mangerCount;
                            message.obj = count;
                            handler.sendMessage(message);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
            }
        });
    }

    /**
     * My booking
     */
    public void Http_myBookCount()
    {
        SharedPreferencesUtil.getString(getActivity(), "USERID");
        // Fetches the booking and unread counts for the logged-in user. The query parameters are
        // added by WebViewActivity.urlparam, and the parsed result is sent to the handler as
        // Http_MyBook.
        String url = IP.myBookCount;
        url = WebViewActivity.urlparam(getActivity(), url);
        LogUtils.i(url);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> arg0)
            {
                try
                {
                    LogUtils.i(arg0.result);
                    String resultstr = arg0.result;
                    // The server can send an empty string where Gson expects an object or an
                    // array. Each placeholder is rewritten to {} or [] so parsing into
                    // MessageUnread_Info succeeds; replace changes every occurrence.
                    if (resultstr.indexOf("\"data\":\"\"") > 0)
                        resultstr = resultstr.replace("\"data\":\"\"", "\"data\":{}");
                    if (resultstr.indexOf("\"list\":\"\"") > 0)
                        resultstr = resultstr.replace("\"list\":\"\"","\"list\":[]");
                    if (resultstr.indexOf("\"personal_property_list\":\"\"") > 0)
                        resultstr = resultstr.replace("\"personal_property_list\":\"\"","\"personal_property_list\":{}");
                    // Parse errors are caught by the empty catch block, so a malformed body leaves
                    // the screen as it was and no message is sent.
                    Gson gson = new Gson();
                    MessageUnread_Info messageUnread = gson.fromJson(resultstr, MessageUnread_Info.class);
                    Message message = new Message();
                    message.obj = messageUnread;
                    message.what = Http_MyBook;
                    handler.sendMessage(message);
                }
                catch (Exception e)
                {
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
            }
        });

    }

    /**
     * Loads the share data and shows the share dialog.
     *
     * @param url
     */
    private void requestNetwork(String url)
    {
        // Adds the common parameters with urlparam, shows the shared loading dialog, fetches the
        // share data and opens the share dialog when the result is "10000". When there is no
        // connection, only a toast is shown.
        url = WebViewActivity.urlparam(getContext(), url);
        LogUtils.i("分享url =" + url);
        if (internetUtils.getNetConnect())
        {
            // The dialog is created on first use and reused afterwards; the isShowing check stops
            // a second show while an earlier request is still running.
            if (loadingDialog == null)
                loadingDialog = new ProgressDialog().reateLoadingDialog(getContext());

            if (!loadingDialog.isShowing())
                loadingDialog.show();

            new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>()
            {
                @Override
                public void onSuccess(ResponseInfo<String> arg0)
                {
                    String resultStr = arg0.result;
                    LogUtils.i(resultStr);

                    // Empty-string placeholders for the award array and the data object are
                    // rewritten to [] and {} so Gson can bind them to MyShareInfo.
                    if (resultStr.indexOf("\"userAwardArray\":\"\"") > 0)
                        resultStr = resultStr.replace("\"userAwardArray\":\"\"", "\"userAwardArray\":[]");
                    if (resultStr.indexOf("\"data\":\"\"") > 0)
                        resultStr = resultStr.replace("\"data\":\"\"", "\"data\":{}");
                    // The loading dialog is dismissed before the result check, so a body without a
                    // result key still ends the spinner, just without any feedback.
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    if (resultStr.indexOf("result") > 0)
                    {
                        Gson gson = new Gson();
                        // The parsed object is stored in the field even when its result is not
                        // "10000", so a later share tap sees that code and requests again.
                        myShareInfo = gson.fromJson(resultStr, MyShareInfo.class);
                        if (myShareInfo.result.equals("10000"))
                        {
                            showShare();
                        }
                        else
                        {
                            Toast.makeText(getContext(), myShareInfo.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1)
                {
                    // On HTTP failure a toast is shown and the dialog dismissed; myShareInfo keeps
                    // its previous value.
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            });
        }
        else
        {
            Toast.makeText(getContext(), "请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the share dialog.
     */
    public void showShare()
    {
        // Does nothing unless cached share data exists with result "10000". The dialog is built
        // only the first time and shown again on later calls.
        if (myShareInfo != null && myShareInfo.result.equals("10000"))
        {
            if (dialog == null)
            {
                dialog = new ShareDialog(getContext()).reateLoadingDialog(getContext(), myShareInfo);
            }

            dialog.show();
        }
    }

    /**
     * One listener shared by most views in the layout, dispatching on view ID. Many cases read
     * USERID from preferences and send a visitor to LoginActivity_third with "from" and "class"
     * extras naming the screen to open afterwards.
     */
    View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            switch (v.getId())
            {

                case R.id.ll_upload_idcard:
                    startActivity(new Intent(getContext(), UploadIDCardPicActivity.class));
                    break;
                case R.id.layout_card:
                    // The card page opens in WebViewActivity with empty type and title. Its
                    // address is the card endpoint plus the MD5 hash, passed through urlparam.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type","");
                    bundle1.putString("title","");
                    bundle1.putString("url", WebViewActivity.urlparam(getActivity(),IP.getVcardIndex+ MD5Utils.md5("ihkapp_web")));
                    intent.putExtras(bundle1);
                    startActivity(intent);


                    break;
                case R.id.textview_MyAppointment:
                    startActivity(new Intent(getActivity(), MyAppointmentAcitivity.class));
                    break;
                case R.id.rela_data:
                    startActivity(new Intent(getActivity(), EntryInfoActivity.class));
                    break;
                // Share needs a logged-in user. A cached successful payload is reused; otherwise a
                // new request is built from the stored user token, push ID and city.
                case R.id.img_share:
                    if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty())
                    {
                        if (myShareInfo != null && myShareInfo.result.equals("10000"))
                            showShare();
                        else
                        {
                            String userEncrypt = SharedPreferencesUtil.getString(getContext(),"userEncrypt");
                            String cityId = SharedPreferencesUtil.getString(getContext(),"CityID");
                            // A missing, empty or "0" city ID is replaced with "1" before it is
                            // placed in the share request.
                            if (cityId == null || cityId.equals("")||cityId.equals("0"))
                            {
                                cityId = "1";
                            }
                            String url = IP.getUserShareData + MD5Utils.md5("ihkapp_web") +
                                    "&userPushToken="+ AppUtils.getJpushID(getContext()) +
                                    "&entryType=HFZY&cityId="+cityId+"&userEncrypt="+userEncrypt;
                            requestNetwork(url);
                        }
                    }
                    else
                    {
                        // Visitors are sent to login with the no_refresh_topass mode and
                        // SettingPassWord1 as the follow-up class, the same extras the login
                        // button uses.
                        Intent intent4 = new Intent(getActivity(), LoginActivity_third.class);
                        intent4.putExtra("from", MyApplication.no_refresh_topass);
                        intent4.putExtra("class", SettingPassWord1.class);
                        getActivity().startActivity(intent4);

                    }
                    break;
                // Cloud call records need a login. A visitor goes to the login screen with
                // CloudRecordActivity passed as the class to open next.
                case R.id.relative_yun_call:
                    if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty())
                    {
                        startActivity(new Intent(getActivity(), CloudRecordActivity.class));
                    }
                    else
                    {
                        Intent i1 = new Intent(getActivity(), LoginActivity_third.class);
                        i1.putExtra("from", MyApplication.gotoClass);
                        i1.putExtra("class", CloudRecordActivity.class);
                        getActivity().startActivity(i1);
                    }
                    break;
                // The store page is a WebView whose URL carries the user ID twice, as usersId and
                // as brokerId, plus the push ID and the stored name as title.
                case R.id.textview_My_store:
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "wd");
                    bundle.putString("title", "经纪人" + SharedPreferencesUtil.getString(getActivity(), "NAME"));
                    bundle.putString("url", IP.SELECT_WAP_SALESTORE + MD5Utils.md5("ihkapp_web") +
                            "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID") +
                            "&userPushToken=" + AppUtils.getJpushID(getActivity()) +
                            "&brokerId=" + SharedPreferencesUtil.getString(getActivity(), "USERID") +
                            "&title=" + SharedPreferencesUtil.getString(getActivity(), "NAME"));
                    Intent intent3 = new Intent();
                    intent3.setClass(getActivity(), WebViewActivity.class);
                    intent3.putExtras(bundle);
                    startActivity(intent3);
                    break;
                case R.id.textview_browsing_history:
                    startActivity(new Intent(getActivity(), MyBrowseHistoryActivity.class));
                    break;
                // Listing a home for rent or sale: the static FirstIndexFragment.fangpan is
                // cleared first on every path. SALES accounts only get a toast, other users
                // without a bound phone are sent to BindPhoneActivity, and visitors go to login.
                case R.id.textview_rent:
                    FirstIndexFragment.fangpan = "";
                    if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty())
                    {
                        if (SharedPreferencesUtil.getString(MyApplication.getContext(), "STATUS").equals("SALES"))
                        {
                            Toast.makeText(getActivity(), "本功能仅支持客户放盘", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            if (!SharedPreferencesUtil.getString(getActivity(), "PHONE").equals(""))
                            {
                                Intent saleIntent = new Intent(getActivity(), SaleRecordActivity.class);
                                saleIntent.putExtra("where", "SettingFragment");
                                startActivity(saleIntent);
                            }
                            else
                            {
                                Intent intent4 = new Intent(getActivity(), BindPhoneActivity.class);
                                intent4.putExtra("where", "SettingFragment_SaleRecordActivity1");
                                startActivity(intent4);
                            }
                        }
                    }
                    else
                    {
                        Intent intent5 = new Intent(getActivity(), LoginActivity_third.class);
                        intent5.putExtra("from", MyApplication.gotoClass);
                        intent5.putExtra("class", SaleRecordActivity.class);
                        getActivity().startActivity(intent5);
                    }
                    break;
                case R.id.textview_expert_video:
                    startActivity(new Intent(getActivity(), VideoExpertActivity.class));
                    break;
                case R.id.textview_MessageCenter:
                    JumpUtils.jumpToMsgCenterList(getActivity());
                    break;
                case R.id.textview_my_favs:
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                    break;
                case R.id.button_register:
                    Intent registerIntent = new Intent(getActivity(), RegisterActivity.class);
                    startActivity(registerIntent);
                    break;
                case R.id.login_register:
                    Intent intent2 = new Intent(getActivity(), LoginActivity_third.class);
                    intent2.putExtra("from", MyApplication.no_refresh_topass);
                    intent2.putExtra("class", SettingPassWord1.class);
                    getActivity().startActivity(intent2);
                    break;
                case R.id.button_datum:
                    startActivity(new Intent(getActivity(), PersondataActivity.class));
                    break;
                // Tapping the header area opens personal data only when a user ID is stored; for a
                // visitor the tap does nothing.
                case R.id.rl:
                    if (!SharedPreferencesUtil.getString(getActivity(), "USERID").equals(""))
                    {
                        startActivity(new Intent(getActivity(), PersondataActivity.class));
                    }
                    break;
                // The personal question list needs a login; the client question row below opens
                // the same screen with no login check, since ShowHidden shows it only to logged-in
                // SALES and NORMAL_USER accounts.
                case R.id.RelativeLayout_question_my:
                    if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty())
                    {
                        startActivity(new Intent(getActivity(), MyQuestionsActivity.class));
                    }
                    else
                    {
                        Intent i = new Intent(getActivity(), LoginActivity_third.class);
                        i.putExtra("from", MyApplication.gotoClass);
                        i.putExtra("class", MyQuestionsActivity.class);
                        getActivity().startActivity(i);
                    }
                    break;
                case R.id.RelativeLayout_question_client:
                    startActivity(new Intent(getActivity(), MyQuestionsActivity.class));
                    break;
                // The followed-broker page is a WebView whose URL carries the push ID, the user ID
                // and the stored name as title.
                case R.id.textview_broker:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "fzj");
                    bundle2.putString("title", "关注经纪人");
                    bundle2.putString("url", IP.SELECT_WAP_MY_SALESLIST + MD5Utils.md5("ihkapp_web") +
                            "&userPushToken="+ AppUtils.getJpushID(getActivity()) +
                            "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID") +
                            "&title=" + SharedPreferencesUtil.getString(getActivity(), "NAME"));
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), WebViewActivity.class);
                    intent1.putExtras(bundle2);
                    startActivity(intent1);
                    break;
                // Opens whatever address is stored under cityUrl in a WebView. Here the extras are
                // put directly on the intent, not through a Bundle as in the other WebView cases.
                case R.id.RelativeLayout_deal_register:
                    Intent intent4 = new Intent();
                    intent4.setClass(getActivity(), WebViewActivity.class);
                    intent4.putExtra("type", "PIC_HOME_ROLL_TYPE");
                    intent4.putExtra("title", "");
                    intent4.putExtra("url", SharedPreferencesUtil.getString(getActivity(), "cityUrl"));
                    startActivity(intent4);
                    break;
                // The QR screen gets a personal page address built from BASE_URL and the user ID,
                // plus the stored name, avatar and department for display.
                case R.id.textview_erweima:
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("type", "ewm");
                    bundle3.putString("title", "我的二维码");
                    bundle3.putString("content", IP.BASE_URL + "/ihkapp_web/wap/weidian/weidianPerson.htm?id=" +
                            SharedPreferencesUtil.getString(getActivity(), "USERID"));
                    bundle3.putString("name", SharedPreferencesUtil.getString(getActivity(), "NAME"));
                    bundle3.putString("pic", SharedPreferencesUtil.getString(getActivity(), "ICO"));
                    bundle3.putString("dept", SharedPreferencesUtil.getString(MyApplication.getContext(), "USER_STATUSTYPE"));
                    Intent intent6 = new Intent();
                    intent6.setClass(getActivity(), ZxingActivity.class);
                    intent6.putExtras(bundle3);
                    startActivity(intent6);
                    break;
                case R.id.imageView_sz:
                    Intent intent5 = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent5);
                    break;
                case R.id.RelativeLayout_manage:
                    Intent intent7 = new Intent(getActivity(), ManageMyStore.class);
                    startActivity(intent7);
                    break;

                // The reported page URL is the endpoint plus the MD5 hash only; no user ID is
                // added here.
                case R.id.RelativeLayout_Reported:
                    Bundle bundlehbb = new Bundle();
                    bundlehbb.putString("type", "ldbb");
                    bundlehbb.putString("title", "联动报备");
                    bundlehbb.putString("url", IP.Reported + MD5Utils.md5("ihkapp_web"));
                    Intent intenthbb = new Intent();
                    intenthbb.setClass(getActivity(), WebViewActivity.class);
                    intenthbb.putExtras(bundlehbb);
                    startActivity(intenthbb);
                    break;
                // A logged-in user opens the customer search-book screen; a visitor goes to login
                // with a check-book class as the follow-up.
                case R.id.RelativeLayout_client_search_book:
                    if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty())
                    {
                        startActivity(new Intent(getActivity(), CustomerCheckBookActivity.class));
                    }
                    else
                    {
                        Intent intent8 = new Intent(getActivity(), LoginActivity_third.class);
                        intent8.putExtra("from", MyApplication.gotoClass);
                        intent8.putExtra("class", MyCheckBookActivity.class);
                        getActivity().startActivity(intent8);
                    }
                    break;
                case R.id.RelativeLayout_my_search_book:
                    if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty())
                    {
                        startActivity(new Intent(getActivity(), MyCheckBookActivity.class));
                    }
                    else
                    {
                        Intent intent8 = new Intent(getActivity(), LoginActivity_third.class);
                        intent8.putExtra("from", MyApplication.gotoClass);
                        intent8.putExtra("class", MyCheckBookActivity.class);
                        getActivity().startActivity(intent8);
                    }
                    break;
                case R.id.RelativeLayout_projectReceived:

                    startActivity(new Intent(getActivity(), ProjectReceivedActivity.class));

                    break;
                // House subscriptions need both a login and a bound phone; without a phone,
                // BindPhoneActivity receives a "where" tag naming this flow.
                case R.id.RelativeLayout_house_subscibe:

                    if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty())
                    {
                        if (!SharedPreferencesUtil.getString(getActivity(), "PHONE").equals(""))
                        {
                            startActivity(new Intent(getActivity(), FindHouseListActivity.class));
                        }
                        else
                        {
                            Intent findHouseOrdereIntent = new Intent(getActivity(), BindPhoneActivity.class);
                            findHouseOrdereIntent.putExtra("where", "SettingFragment_MySubscription");
                            startActivity(findHouseOrdereIntent);
                        }
                    }
                    else
                    {
                        Intent intent8 = new Intent(getActivity(), LoginActivity_third.class);
                        intent8.putExtra("from", MyApplication.gotoClass);
                        intent8.putExtra("class", FindHouseListActivity.class);
                        getActivity().startActivity(intent8);
                    }
                    break;
                // Opens the loan calculator through AppUtils with no extra data.
                case R.id.textview_Tools_house:
                    AppUtils.toHouseLoanCom(getActivity(), null);
                    break;
                // Both report rows open the same WebView. The encrypted user token is appended
                // after IP.toCompany, and a null token is replaced with an empty string so the URL
                // never contains the text "null".
                case R.id.RelativeLayout_statement:
                case R.id.RelativeLayout_statement_leader:
                    Intent intent9 = new Intent(getContext(), WebViewActivity.class);
                    String userEncrypt = SharedPreferencesUtil.getString(getContext(),"userEncrypt");
                    if(userEncrypt == null)
                        userEncrypt = "";

                    intent9.putExtra("url",
                            IP.toCompany + "userEncrypt=" + userEncrypt);
                    intent9.putExtra("title", "报表");
                    intent9.putExtra("type", "");
                    getContext().startActivity(intent9);
                    break;
                // Mortgage progress needs a login. Visitors go to login with the no_refresh mode
                // and MainActivity as the follow-up; logged-in users trigger the network lookup.
                case R.id.RelativeLayout_mortgage_progress:
                    String USER_ID_md = SharedPreferencesUtil.getString(getActivity(), "USERID");
                    if (USER_ID_md == null || USER_ID_md.equals(""))
                    {
                        Intent loginIntent = new Intent(getActivity(), LoginActivity_third.class);
                        loginIntent.putExtra("from", MyApplication.no_refresh);
                        loginIntent.putExtra("class", MainActivity.class);
                        getActivity().startActivity(loginIntent);
                    }
                    else
                        RequestMorgageInfo();
                    break;
            }
        }

    };

    /**
     * Masks the middle part of a phone number with asterisks.
     */
    public static String convertPhoneNumberStyle(String phoneNumber)
    {
        // Returns an empty string for null or empty input. Otherwise it keeps the text before the
        // middle four characters and after them, replacing those four with asterisks.
        String showStr = "";
        if (phoneNumber != null && !phoneNumber.equals(""))
        {
            // Half the length, rounded down, marks the centre. For length 11, lenth is 5, so
            // characters 0–2 are kept, "****" replaces characters 3–6, and characters 7–10 are
            // kept, giving 11 characters again.
            int lenth = phoneNumber.length() / 2;
            showStr = phoneNumber.substring(0, lenth - 2) + "****" + phoneNumber.substring(lenth + 2, phoneNumber.length());
        }

        return showStr;
    }

    /**
     * Re-runs ShowHidden when the stored user ID differs from lastMun, so the role-based layout
     * follows logins and logouts made on other screens.
     */
    @Override
    public void onResume()
    {
        LogUtils.i("setttingFragment: onResume");
        String USER_ID = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "USERID");
        // lastMun starts as a fixed placeholder that is not a realistic user ID, so the check
        // passes on the first resume and ShowHidden builds the layout.
        if (!lastMun.equals(USER_ID))
        {
            ShowHidden();
        }
        super.onResume();
    }

    /**
     * Value that onResume compares with the stored user ID; it is public, so other code can set
     * it.
     */
    public String lastMun = "xawdwadsadasdwdwdas";

    /**
     * Unregisters the receiver that initView registered; the activity must still be attached here,
     * since getActivity() is dereferenced directly.
     */
    @Override
    public void onDestroy()
    {
        getActivity().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Handles the hasMessage broadcast. When the intent's "action" extra is "settingmsg" and it
     * carries a serialized MessageUnread_Info, it applies the same header, property, unread and
     * booking updates as the handler's Http_MyBook case.
     */
    public class MessageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getStringExtra("action");
            // The broadcast filter matches on the intent action, and this extra then picks the
            // sub-type; only "settingmsg" is acted on.
            if (action.equals("settingmsg"))
            {
                Serializable messageUnread1 = intent.getSerializableExtra("messageUnread");
                // A broadcast without the payload extra is ignored.
                if (messageUnread1 == null)
                {
                    return;
                }
                MessageUnread_Info messageUnread = (MessageUnread_Info) messageUnread1;
                LogUtils.d("广播" + messageUnread.data.toString());
                int massages = messageUnread.data.msgCount;

                headerModule.setCount(messageUnread);
                // Unlike the handler, this path refreshes the property module whenever the list
                // exists, even when the reported count is zero.
                if (messageUnread.personal_property_list != null && messageUnread.personal_property_list.list != null){
                    List<PropertyTabBean> tabBeanList = messageUnread.personal_property_list.list;
                    propertyModule.setDataSource(tabBeanList);
                }

                Imageview_massge.setVisibility(massages > 0 ? View.VISIBLE : View.GONE);
                Imageview_massge.setText(Html.fromHtml(massages > 0 ? "有  <font color=\"#ff0000\">" + massages + "</font>  未读消息" : ""));
                // The booking label uses the same rule as the handler: the STATUS-dependent label,
                // followed by the total in brackets only when it is positive.
                int count = messageUnread.data.totalBookCount;
                if (SharedPreferencesUtil.getString(MyApplication.getContext(), "STATUS").equals("SALES"))
                {
                    textview_MyAppointment.setText("客户预约" + ((count == 0) ? "" : "(" + count + ")"));
                }
                else
                {
                    textview_MyAppointment.setText("我的预约" + ((count == 0) ? "" : "(" + count + ")"));
                }

                if (messageUnread.data.todayBookCount > 0)
                    tv_appointmentmessage.setText("今天" + messageUnread.data.todayBookCount + "个预约");
                else if (messageUnread.data.TomorrowBookCount > 0)
                    tv_appointmentmessage.setText("明天" + messageUnread.data.TomorrowBookCount + "个预约");
                else
                    tv_appointmentmessage.setText("");
            }
        }
    }

    /**
     * Requests the mortgage progress and opens the matching screen.
     */
    private void RequestMorgageInfo()
    {
        // Requests the first page of ten records with an empty ID-number parameter; urlparam then
        // adds the common parameters before the call.
        String url = IP.Mortgatge + "pagesize=10&page=1&userIdNumber=";
        String experturl = WebViewActivity.urlparam(getContext(), url);
        LogUtils.i("按揭进度url =" + experturl);

        // This local InternetUtils hides the field of the same name, but only for this
        // connectivity check.
        InternetUtils internetUtils = new InternetUtils(getContext());
        if (internetUtils.getNetConnect())
        {
            // Shares the lazily created loading dialog with requestNetwork, so both requests reuse
            // one instance.
            if (loadingDialog == null)
            {
                loadingDialog = new ProgressDialog().reateLoadingDialog(getContext());
            }

            if (!loadingDialog.isShowing())
            {
                loadingDialog.show();
            }

            new HttpUtils().send(HttpRequest.HttpMethod.GET, experturl, new RequestCallBack<String>()
            {

                @Override
                public void onFailure(HttpException arg0, String arg1)
                {
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0)
                {
                    // The dialog is dismissed before any parsing, so it closes even when the body
                    // has no result key.
                    if (loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                    }

                    String value = arg0.result;
                    if (value.indexOf("result") > 0)
                    {
                        // Empty strings in the two amount fields become 0.00 and an empty data
                        // field becomes {} so Gson can bind them to the numeric and object fields
                        // of MortgageInfo.
                        if (value.indexOf("\"AmountOfAccumulation\":\"\"") > 0)
                            value = value.replace("\"AmountOfAccumulation\":\"\"", "\"AmountOfAccumulation\":0.00");
                        if (value.indexOf("\"AmountOfCredit\":\"\"") > 0)
                            value = value.replace("\"AmountOfCredit\":\"\"", "\"AmountOfCredit\":0.00");
                        if (value.indexOf("\"data\":\"\"") > 0)
                            value = value.replace("\"data\":\"\"", "\"data\":{}");

                        Gson gson = new Gson();
                        MortgageInfo mortgageInfo = gson.fromJson(value, MortgageInfo.class);
                        // Result "10000" opens the progress screen with the parsed MortgageInfo as
                        // an intent extra.
                        if (mortgageInfo.result.equals("10000"))
                        {
                            Intent intent_m = new Intent(getContext(), MortgageProgressActivity.class);
                            intent_m.putExtra("mortgageInfo", mortgageInfo);
                            startActivity(intent_m);
                        }
                        else if (mortgageInfo.result.equals("20001"))
                        {
                            // Result "20001" sends the user to identity authentication instead.
                            startActivity(new Intent(getContext(), IdAuthenticationActivity.class));
                        }
                        else
                        {
                            // Any other result code is reported with the server's own message text
                            // in a toast.
                            Toast.makeText(getContext(), mortgageInfo.msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
        }
        else
        {
            Toast.makeText(getContext(), "请检查网络！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles only RESULT_OK returns. Request 101 (adding a property) reloads the booking and
     * property data, and request 102 (message center or property detail) hides the header's dot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 101:
                    Http_myBookCount();
                    break;
                case 102:
                    headerModule.setDotVisible(false);
                    break;
            }
        }
    }

    /**
     * Shows a non-cancelable reminder to upload employment documents within the given number of
     * days. It returns at once when days is 0 or the stored STATUS is not SALES.
     */
    public void showDialog(int days){
        if(days==0)return;
        if (!SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "STATUS").equals("SALES"))
            return;
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        // The AlertDialog is shown before its content is set; the window's attributes and content
        // view are replaced after show, so the custom layout takes the place of the default dialog
        // body.
        dlg.show();
        // Back presses and outside taps do not close the dialog; only the upload and close buttons
        // below cancel it.
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        View view = View.inflate(getActivity(), R.layout.layout_dialog_upload,null);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 80% of the screen width; for a 1080-pixel-wide screen that is (int)(1080 ×
        // 0.80) = 864 pixels.
        lp.width = (int)(ScreenUtil.getScreenWidth(getActivity())*0.80);
        window.setAttributes(lp);
        window.setContentView(view);
        ((TextView)window.findViewById(R.id.tv_content)).setText(Html.fromHtml("欢迎加入示例大家庭！为了不影响您的平台登录权限，请在<font color=#e82837>"+days+"</font>天内前往“<font color=#e82837>我的-入职资料-电子证件</font>”中，上传入职的相关证件。"));
        // Upload opens the entry-info screen and then closes the dialog; the close icon only
        // cancels it.
        window.findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EntryInfoActivity.class));
                dlg.cancel();
            }
        });
        window.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        // The "entryinfo" flag is stored as true as soon as the dialog is built, before the user
        // taps either button.
        SharedPreferencesUtil.saveBoolean(getActivity(),"entryinfo",true);
    }
}
