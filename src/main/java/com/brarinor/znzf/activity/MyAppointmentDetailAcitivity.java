/*
 * Shows the details of one house-viewing appointment. On creation it reads orderId and houseType
 * from the launching intent, binds the views and sets the layout for the house type. It then
 * fetches the details over HTTP and draws a three-step progress bar, an agent card and a comment
 * area from the returned bean. Cancel and finish first ask for confirmation through noticeDialog,
 * then send GET requests and update the views in place when the reply text contains 成功. The edit
 * popup and the inline comment panel call back into this activity. dataBean stays null until the
 * first successful fetch, and the chat, phone and edit handlers read it directly.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AppointDetailBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.CircleImageView;
import com.brarinor.znzf.view.CommentAagentPopWindow;
import com.brarinor.znzf.view.CornersTransform;
import com.brarinor.znzf.view.PWHouseAppointment;
import com.brarinor.znzf.view.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Implements the edit-popup and comment-panel callbacks so both can report results back to this
 * screen.
 */
public class MyAppointmentDetailAcitivity extends StatusBarActivity implements PWHouseAppointment.OnEditSuccess, CommentAagentPopWindow.OnCommentBack {

    private static final String TAG = "MyAppointmentDetailAcit";
    /**
     * Every field annotated with ViewInject is bound by ViewUtils.inject in onCreate, so none of
     * them may be touched before that call.
     */
    @ViewInject(R.id.linear_comment_agent)
    LinearLayout linear_comment_agent;
    @ViewInject(R.id.tv_agent_comment_msg)
    TextView tv_agent_comment_msg;
    @ViewInject(R.id.tv_top1)
    TextView tv_top1;
    @ViewInject(R.id.tv_top2)
    TextView tv_top2;
    @ViewInject(R.id.tv_top3)
    TextView tv_top3;
    /**
     * The five stars of a saved comment; checkCommentStar(int) switches the first N of them to the
     * selected drawable.
     */
    @ViewInject(R.id.iv_bottom_star1)
    ImageView iv_bottom_star1;
    @ViewInject(R.id.iv_bottom_star2)
    ImageView iv_bottom_star2;
    @ViewInject(R.id.iv_bottom_star3)
    ImageView iv_bottom_star3;
    @ViewInject(R.id.iv_bottom_star4)
    ImageView iv_bottom_star4;
    @ViewInject(R.id.iv_bottom_star5)
    ImageView iv_bottom_star5;

    /**
     * Connectors of the progress bar; updateUI turns the first two red and changeToGrey turns them
     * grey, while view_line3 is only made visible after a comment is saved.
     */
    @ViewInject(R.id.view_line1)
    View view_line1;
    @ViewInject(R.id.view_line2)
    View view_line2;
    @ViewInject(R.id.view_line3)
    View view_line3;


    @ViewInject(R.id.linear_cancel_change)
    LinearLayout linear_cancel_change;
    @ViewInject(R.id.btn_cancel_appointment)
    Button btn_cancel_appointment;
    @ViewInject(R.id.btn_change_appointment)
    Button btn_change_appointment;
    /**
     * The three step icons of the progress bar, swapped between the processing, agent-confirm and
     * finish drawables and their grey versions.
     */
    @ViewInject(R.id.iv_top1)
    ImageView iv_top1;
    @ViewInject(R.id.iv_top2)
    ImageView iv_top2;
    @ViewInject(R.id.iv_top3)
    ImageView iv_top3;
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.linear_agent)
    LinearLayout linear_agent;

    @ViewInject(R.id.imageView_head)
    CircleImageView imageView_head;
    @ViewInject(R.id.lieaner_finish)
    LinearLayout lieaner_finish;
    @ViewInject(R.id.btn_finish_appointment)
    Button btn_finish_appointment;
    @ViewInject(R.id.btn_comment)
    Button btn_comment;
    @ViewInject(R.id.iv_appointment_chat)
    ImageView iv_appointment_chat;
    @ViewInject(R.id.iv_appointment_phone)
    ImageView iv_appointment_phone;
    @ViewInject(R.id.root)
    RelativeLayout root;
    @ViewInject(R.id.linear_process)
    LinearLayout linear_process;

    @ViewInject(R.id.ll_property_1)
    LinearLayout ll_property_1;
    @ViewInject(R.id.round_img)
    RoundImageView round_img;
    @ViewInject(R.id.linear_content_2)
    LinearLayout linear_content_2;
    @ViewInject(R.id.tv_agent_name1)
    TextView tv_agent_name1;
    @ViewInject(R.id.tv_appointment_house)
    TextView tv_appointment_house;//预约楼盘
    @ViewInject(R.id.tv_appointment_address)
    TextView tv_appointment_address;//地址
    @ViewInject(R.id.tv_appointmenter)
    TextView tv_appointmenter;//预约人
    @ViewInject(R.id.tv_appointment_phone)
    TextView tv_appointment_phone;//我的电话
    @ViewInject(R.id.tv_appointment_time)
    TextView tv_appointment_time;//看房时间

    @ViewInject(R.id.tv_already_contact_agent)
    TextView tv_already_contact_agent;
    /**
     * Inline comment panel, shown and hidden through visibility; its visible state decides what
     * onBackPressed does.
     */
    @ViewInject(R.id.comment_agent)
    CommentAagentPopWindow comment_agent;
    @ViewInject(R.id.btn_second_finish_appointment)
    Button btn_second_finish_appointment;
    @ViewInject(R.id.rela_manager_info)
    RelativeLayout rela_manager_info;
    @ViewInject(R.id.btn_second_cancel_appointment)
    Button btn_second_cancel_appointment;
    @ViewInject(R.id.linear_second_cancel_change)
    LinearLayout linear_second_cancel_change;
    @ViewInject(R.id.tv_second_msg1)
    TextView tv_second_msg1;
    @ViewInject(R.id.tv_second_msg2)
    TextView tv_second_msg2;
    @ViewInject(R.id.tv_second_msg3)
    TextView tv_second_msg3;
    @ViewInject(R.id.tv_state_cancel)
    TextView tv_state_cancel;
    @ViewInject(R.id.title_bar_leftback)
    TextView title_bar_leftback;
    @ViewInject(R.id.tv_second_house_adress)
    TextView tv_second_house_adress;
    @ViewInject(R.id.liear_second_msg)
    RelativeLayout liear_second_msg;


    /**
     * Shown only when the returned booking is not valid; the same flag decides whether
     * toHouseDetail does anything.
     */
    @ViewInject(R.id.rela_isValid)
    RelativeLayout rela_isValid;


    /**
     * Payload last passed to updateUI; null until the first successful fetch.
     */
    AppointDetailBean.DataBean dataBean;


    /**
     * Holds at most one confirm dialog; noticeDialog dismisses the previous one before building a
     * new one.
     */
    AlertDialog normalDialog = null;
    //预约信息
    private int orderId;
    /**
     * Compared against AppUtils.TYPE_NEW, TYPE_SECOND and TYPE_RENT throughout; onCreate sets
     * TYPE_NEW when the extra is missing, so it is never null afterwards. orderId above is -1 when
     * its extra is absent and is sent unchanged as activity_registerId.
     */
    private String houseType;
    /**
     * Edit popup, built anew on every edit tap.
     */
    PWHouseAppointment mAppointment;
    CommentAagentPopWindow agentPopWindow;

    //对话框类型
    private int DIALOG_CANCLE_APPOINTMENT = 0;
    /**
     * Codes passed to noticeDialog to choose what its OK button runs; the cancel code is declared
     * just above.
     */
    private int DIALOG_FINISH_APPOINTMENT = 1;
    private int DIALOG_FINISH_ABORT_OPT = 2;

    /**
     * Starts this screen. The extra keys must match those read in onCreate; for example,
     * newInstance(ctx, 42, AppUtils.TYPE_RENT) opens booking 42 with the rent layout.
     */
    public static void newInstance(Context context, int activity_registerId, String houseType) {
        Intent intent = new Intent(context, MyAppointmentDetailAcitivity.class);
        intent.putExtra("orderId", activity_registerId);
        intent.putExtra("houseType", houseType);
        context.startActivity(intent);
    }

    /**
     * Shows the agent row and second connector for new houses and hides them for second-hand and
     * rent; any other type string leaves the layout defaults as they are.
     */
    private void checkViewType() {
        //判断楼盘类型
        if (houseType.equals(AppUtils.TYPE_NEW)) {//新房
            view_line2.setVisibility(View.VISIBLE);
            linear_agent.setVisibility(View.VISIBLE);
        } else if (houseType.equals(AppUtils.TYPE_SECOND) || houseType.equals(AppUtils.TYPE_RENT)) {//二手房或租房
            view_line2.setVisibility(View.GONE);
            linear_agent.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here. The extras are read first because both layout checks and the fetch URL
     * use houseType, and inject must come before checkViewType and checkType because they change
     * injected views. fetchData returns at once, so checkType runs before any data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoinment_detail);
        orderId = getIntent().getIntExtra("orderId", -1);
        houseType = getIntent().getStringExtra("houseType");
        if (houseType == null) {
            houseType = AppUtils.TYPE_NEW;//默认新房
        }
        ViewUtils.inject(this);
        checkViewType();
        fetchData();
        checkType();
    }


    /**
     * Builds a Chinese inquiry sentence naming the house. With no data yet, only the fixed opening
     * and closing are joined. For rent, the rent prefix, estate name, layout, area and price are
     * joined with single spaces, and the closing sentence is added last.
     */
    private String getSmsString() {
        String houseTypeStr = "我对";
        if (dataBean != null) {
            //判断楼盘类型
            if (houseType.equals(AppUtils.TYPE_NEW)) {//新房
                houseTypeStr = "我对新房 " + dataBean.getEstateName();
            } else if (houseType.equals(AppUtils.TYPE_SECOND) || houseType.equals(AppUtils.TYPE_RENT)) {//二手房或租房
                if (houseType.equals(AppUtils.TYPE_SECOND)) {
                    houseTypeStr = "我对二手房 ";
                } else if (houseType.equals(AppUtils.TYPE_RENT)) {
                    houseTypeStr = "我对租房 ";
                }
                houseTypeStr = houseTypeStr + dataBean.getEstateName() + " " + dataBean.getHuXingStr() + " " + dataBean.getSquare() + " " + dataBean.getPriceStr();
            }
        }
        houseTypeStr = houseTypeStr + " 感兴趣，想咨询相关详情，请联系我，谢谢！";
        return houseTypeStr;
    }

    /**
     * For second-hand and rent, hides the property block, shows the second-hand info block and
     * drops the middle progress step; new houses keep the layout defaults.
     */
    private void checkType() {

        if (houseType.equals(AppUtils.TYPE_SECOND) || houseType.equals(AppUtils.TYPE_RENT)) {
            ll_property_1.setVisibility(View.GONE);
            liear_second_msg.setVisibility(View.VISIBLE);
            iv_top2.setVisibility(View.GONE);//去掉租房和二手房的二根线
            view_line2.setVisibility(View.GONE);//去掉租房和二手房的二条线
        }
    }

    /**
     * One handler wired by xUtils for every id listed in the annotation; an id added to the switch
     * but not to the annotation never reaches it.
     */
    @OnClick({R.id.title_bar_leftback, R.id.btn_finish_appointment, R.id.tv_second_house_adress, R.id.round_img,
            R.id.btn_cancel_appointment, R.id.btn_change_appointment, R.id.btn_comment,
            R.id.iv_appointment_chat, R.id.iv_appointment_phone, R.id.btn_second_finish_appointment, R.id.btn_second_cancel_appointment, R.id.tv_appointment_house})
    public void MonClick(View v) {
        switch (v.getId()) {
            // The house image and both title views all lead to the same detail page.
            case R.id.round_img:
            case R.id.tv_appointment_house:
            case R.id.tv_second_house_adress:
                toHouseDetail();
                break;
            case R.id.title_bar_leftback:  // 退出当前界面
                finish();
                break;
            // Both finish buttons, one per layout, go through a confirm dialog before any request
            // is sent.
            case R.id.btn_finish_appointment://确认预约完成
            case R.id.btn_second_finish_appointment:
                noticeDialog(DIALOG_FINISH_APPOINTMENT, "确认预约已完成？");
                break;
            case R.id.btn_cancel_appointment://取消预约 温馨提示
            case R.id.btn_second_cancel_appointment:
                noticeDialog(DIALOG_CANCLE_APPOINTMENT, "确认取消该预约");
                break;
            case R.id.btn_comment:
                //评价经纪人
                commentAgent();
                break;

            case R.id.btn_change_appointment://编辑预约
                edtHouseAppointment();
                break;
            // Chat and phone read dataBean without a null check, so they rely on a completed
            // fetch; the broker id is turned into a string by concatenation.
            case R.id.iv_appointment_chat://在线沟通
                ChatUtils.toChat(MyAppointmentDetailAcitivity.this, dataBean.getBrokerName(), dataBean.getUser_photo(), dataBean.getBrokerId() + "", dataBean.getDeparName(), null, null, null);
                break;
            case R.id.iv_appointment_phone://拨打电话
                callAgent(dataBean.getBrokerTel(),dataBean.getBrokerName());
                break;

        }
    }

    /**
     * Opens the detail page only after data has loaded and the booking is valid; second-hand and
     * rent also pass the price type. An invalid booking ignores the tap without any message.
     */
    private void toHouseDetail() {
        if (dataBean != null && dataBean.isIsValid()) {
            //判断楼盘类型
            if (houseType.equals(AppUtils.TYPE_NEW)) {//新房
                JumpUtils.jumpToNewHouseDetail(MyAppointmentDetailAcitivity.this, dataBean.getObjId() + "");
            } else if (houseType.equals(AppUtils.TYPE_SECOND)) {//二手房

                JumpUtils.jumpToSecondHouseDetail(MyAppointmentDetailAcitivity.this, dataBean.getObjId() + "", dataBean.getPriceType());
            } else if (houseType.equals(AppUtils.TYPE_RENT)) {//租房
                JumpUtils.jumpToSecondRentHouseDetail(MyAppointmentDetailAcitivity.this, dataBean.getObjId() + "", dataBean.getPriceType());
            }
        }
    }


    /**
     * 完成预约
     */
    private void finishAppointment() {
        // The URL is the finishBook base, then the md5 of the key, the push token, the booking id
        // and the house type, passed through WebViewActivity.urlparam before sending. The loading
        // dialog is closed in both callbacks.
        if (AppUtils.isNetworkAvailable(this)) {
            String key = "YOUR_APP_KEY";
            String md5Key = MD5Utils.md5(key);
            String pushtoken = AppUtils.getJpushID(this);
            String finishUrl = IP.finishBook + md5Key + "&userPushToken=" + pushtoken + "&activity_registerId=" + orderId + "&houseType=" + houseType;
            finishUrl = WebViewActivity.urlparam(this, finishUrl);
            LogUtils.i(TAG, "完成：" + finishUrl);
            AppUtils.loadingDialog_show(this);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, finishUrl, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    AppUtils.close_dialog(MyAppointmentDetailAcitivity.this);
                    ToastUtils.showShort("请求异常，请稍后重试！");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    AppUtils.close_dialog(MyAppointmentDetailAcitivity.this);
                    String result = responseInfo.result;
                    // Success is detected by the substring 成功 anywhere in the raw reply, not by a
                    // parsed code. On success the view switches to the finished state locally,
                    // without a refetch, and the comment panel opens at once.
                    if (result.contains("成功")) {
                        ToastUtils.showShort("成功");
                        btn_finish_appointment.setVisibility(View.GONE);//隐藏确认预约完成按钮
                        linear_comment_agent.setVisibility(View.GONE);
                        tv_already_contact_agent.setVisibility(View.GONE);
                        iv_top3.setImageResource(R.drawable.icon_appointment_finish);
                        btn_comment.setVisibility(View.VISIBLE);//显示评价按钮
                        linear_second_cancel_change.setVisibility(View.GONE);//隐藏取消预约和完成预约按钮

                        commentAgent();
                    } else {
                        ToastUtils.showShort("失败！");
                    }
                }
            });
        } else {
            ToastUtils.showShort("网络异常，请稍后重试！");
        }
    }

    /**
     * Loads the detail for orderId and passes the parsed bean to onDataBack. It runs on create and
     * again after every successful edit.
     */
    protected void fetchData() {
        if (AppUtils.isNetworkAvailable(this)) {
            String key = "YOUR_APP_KEY";
            String md5Key = MD5Utils.md5(key);
            String pushtoken = AppUtils.getJpushID(this);
            String detailUrl = IP.bookDetail + md5Key + "&userPushToken=" + pushtoken + "&activity_registerId=" + orderId + "&houseType=" + houseType;
            detailUrl = WebViewActivity.urlparam(this, detailUrl);
            LogUtils.i(TAG, detailUrl);
            AppUtils.loadingDialog_show(this);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, detailUrl, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    AppUtils.close_dialog(MyAppointmentDetailAcitivity.this);
                    ToastUtils.showShort("请求异常，请稍后重试！");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    AppUtils.close_dialog(MyAppointmentDetailAcitivity.this);
                    String result = responseInfo.result;
                    // onDataBack and updateUI run inside this try, so an exception while drawing
                    // is also reported as a parse error.
                    try {
                        Gson gson = new Gson();
                        AppointDetailBean bean = gson.fromJson(result, AppointDetailBean.class);
                        onDataBack(bean);
                    } catch (Exception e) {
                        ToastUtils.showShort("数据解析异常");
                        e.printStackTrace();
                    }

                }
            });
        } else {
            ToastUtils.showShort("网络异常，请稍后重试！");
        }
    }

    /**
     * 取消预约
     */

    private void cancleAppointment() {
        if (AppUtils.isNetworkAvailable(this)) {
            String key = "YOUR_APP_KEY";
            String md5Key = MD5Utils.md5(key);
            // Unlike the fetch and finish URLs, this one carries the stored USERID instead of
            // houseType.
            String cancleUrl = IP.cancelBook + md5Key + "&userPushToken=" + AppUtils.getJpushID(this) + "&activity_registerId=" + orderId + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID");
            cancleUrl = WebViewActivity.urlparam(this, cancleUrl);
            LogUtils.i(TAG, "取消预约：" + cancleUrl);
            AppUtils.loadingDialog_show(this);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, cancleUrl, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    AppUtils.close_dialog(MyAppointmentDetailAcitivity.this);
                    ToastUtils.showShort("请求异常，请稍后重试！");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    AppUtils.close_dialog(MyAppointmentDetailAcitivity.this);
                    String result = responseInfo.result;
                    // Uses the same substring test as finishAppointment. On success, both button
                    // bars are hidden, the cancelled tag is shown and the progress bar turns grey.
                    if (result.contains("成功")) {
                        ToastUtils.showShort("取消预约成功");
                        tv_state_cancel.setVisibility(View.VISIBLE);
                        linear_cancel_change.setVisibility(View.GONE);//隐藏取消预约和编辑预约2个按钮
                        linear_second_cancel_change.setVisibility(View.GONE);//隐藏取消预约和编辑预约2个按钮
                        changeToGrey();//预约进度条变灰
                    } else {
                        ToastUtils.showShort("取消预约失败！");
                    }
                }
            });
        } else {
            ToastUtils.showShort("网络异常，请稍后重试！");
        }
    }

    /**
     * 预约进度条变灰
     */
    private void changeToGrey() {
        // Greys all three step icons and the first two connectors.
        iv_top1.setImageResource(R.drawable.icon_processing_grey);
        iv_top2.setImageResource(R.drawable.icon_agent_confirm_grey);
        iv_top3.setImageResource(R.drawable.icon_appointment_finish_grey);
        view_line1.setBackgroundResource(R.color.gray_500);
        view_line2.setBackgroundResource(R.color.gray_500);
    }


    /**
     * Only result code 10000 with non-null data reaches updateUI, and every other case shows the
     * same data-error toast. Gson returns null for an empty body, so bean.getResult() then throws,
     * and fetchData's catch handles it.
     */
    private void onDataBack(AppointDetailBean bean) {
        if (bean.getResult() == 10000) {
            if (bean.getData() != null) {
                updateUI(bean.getData());
            } else {
                ToastUtils.showShort("数据异常");
            }
        } else {
            ToastUtils.showShort("数据异常");
        }
    }


    /**
     * 刷新界面
     *
     * @param data
     */
    private void updateUI(AppointDetailBean.DataBean data) {
        // Chooses the progress look by comparing book_state with four AppUtils constants; a state
        // matching none of them leaves the progress bar as laid out. A null book_state throws on
        // the first equals.
        this.dataBean = data;
        // In progress: step one turns red. Second-hand and rent get the combined button bar, the
        // agent card and its slide-in; new houses get the cancel/edit bar and no card.
        if (data.getBook_state().equals(AppUtils.TYPE_YUYUEZHONG_SERVER)) {//预约中
            iv_top1.setImageResource(R.drawable.icon_processing);
            view_line1.setBackgroundResource(R.color.red_main);
            if (houseType.equals(AppUtils.TYPE_RENT) || houseType.equals(AppUtils.TYPE_SECOND)) {
                linear_second_cancel_change.setVisibility(View.VISIBLE);
                rela_manager_info.setVisibility(View.VISIBLE);
                tv_already_contact_agent.setVisibility(View.VISIBLE);
                startTranslateAnimation();
            } else {
                linear_cancel_change.setVisibility(View.VISIBLE);//项目
                rela_manager_info.setVisibility(View.GONE);
            }

        } else if (data.getBook_state().equals(AppUtils.TYPE_YIQUXIAO_SERVER)) {//取消状态
            if (houseType.equals(AppUtils.TYPE_RENT) || houseType.equals(AppUtils.TYPE_SECOND)) {
                rela_manager_info.setVisibility(View.VISIBLE);
                startTranslateAnimation();
            }
            tv_state_cancel.setVisibility(View.VISIBLE);
            tv_second_msg1.setTextColor(getResources().getColor(R.color.gray_500));
            tv_second_msg1.setBackgroundResource(R.drawable.round_grey500_empty);
            tv_second_msg2.setTextColor(getResources().getColor(R.color.gray_500));
            tv_second_msg2.setBackgroundResource(R.drawable.round_grey500_empty);
            tv_second_msg3.setTextColor(getResources().getColor(R.color.gray_500));
            tv_second_msg3.setBackgroundResource(R.drawable.round_grey500_empty);
        } else if (data.getBook_state().equals(AppUtils.TYPE_AGENT_CONFIRM)) {//经纪人确认
            iv_top1.setImageResource(R.drawable.icon_processing);
            view_line1.setBackgroundResource(R.color.red_main);
            view_line2.setBackgroundResource(R.color.red_main);
            iv_top2.setImageResource(R.drawable.icon_agent_confirm);
            rela_manager_info.setVisibility(View.VISIBLE);
            startTranslateAnimation();

            tv_already_contact_agent.setVisibility(View.VISIBLE);
            btn_finish_appointment.setVisibility(View.VISIBLE);
        } else if (data.getBook_state().equals(AppUtils.TYPE_COMPLETE)) {//完成预约
            iv_top1.setImageResource(R.drawable.icon_processing);
            view_line1.setBackgroundResource(R.color.red_main);
            view_line2.setBackgroundResource(R.color.red_main);
            iv_top2.setImageResource(R.drawable.icon_agent_confirm);
            iv_top3.setImageResource(R.drawable.icon_appointment_finish);
            rela_manager_info.setVisibility(View.VISIBLE);
            startTranslateAnimation();

            // A null or empty grade means not yet rated, so the comment button shows. Otherwise
            // the saved stars and text are shown and the scroll view is given a 51dp top margin,
            // as OnCommentSuccess also does.
            if (data.getCommentGrade() == null || data.getCommentGrade().equals("")) {
                btn_comment.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 0;
                params.topMargin = DensityUtil.dip2px(this, 51);
                scrollview.setLayoutParams(params);
                linear_comment_agent.setVisibility(View.VISIBLE);//展示已评价的 星级和评语
                checkCommentStar(data.getCommentGrade());
                tv_agent_comment_msg.setVisibility(View.VISIBLE);
                tv_agent_comment_msg.setText(data.getCommentInfo());
            }
        }

        // The invalid banner shows when isValid is false; the text fields below are filled
        // whatever the state.
        rela_isValid.setVisibility(data.isIsValid() == true ? View.GONE : View.VISIBLE);
        tv_appointment_house.setText(data.getPropertyTitle());//楼盘名称
        tv_second_house_adress.setText(data.getPropertyTitle());//楼盘名称
        tv_appointment_address.setText(data.getAddress());
        tv_appointmenter.setText(data.getUser_name());
        // The user's phone number goes through AppUtils.changePhone before display.
        tv_appointment_phone.setText(AppUtils.changePhone(data.getUser_tel()));
        tv_appointment_time.setText(data.getBookTimeStr());
        tv_agent_name1.setText(data.getBrokerName());

        //头像
        Glide.with(MyAppointmentDetailAcitivity.this).load(data.getBrokerPhoto()).asBitmap().placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(imageView_head);
        // The broker photo above falls back to the default avatar on load and error; the house
        // thumbnail is drawn with rounded corners by CornersTransform.
        Glide.with(MyAppointmentDetailAcitivity.this).load(data.getSmall_pic_url()).transform(new CornersTransform(this)).placeholder(R.drawable.defalut_pic).into(round_img);
        // For second-hand and rent, a null or empty price, layout or area hides its tag instead of
        // showing blank text.
        if (houseType.equals(AppUtils.TYPE_RENT) || houseType.equals(AppUtils.TYPE_SECOND)) {//租房或者二手房
            if (data.getPriceStr() == null || data.getPriceStr().equals("")) {
                tv_second_msg1.setVisibility(View.GONE);
            } else {
                tv_second_msg1.setText(data.getPriceStr());
            }
            if (data.getHuXingStr() == null || data.getHuXingStr().equals("")) {
                tv_second_msg2.setVisibility(View.GONE);
            } else {
                tv_second_msg2.setText(data.getHuXingStr());
            }
            if (data.getSquare() == null || data.getSquare().equals("")) {
                tv_second_msg3.setVisibility(View.GONE);
            } else {
                tv_second_msg3.setText(data.getSquare());
            }
        }
    }

    /**
     * 编辑预约
     */
    private void edtHouseAppointment() {
        // A new popup is built on each call, with 9 passed as given. It is prefilled with the
        // current name, phone and viewing time and reports back through onSuccess.
        if (mAppointment != null) {
            mAppointment = null;
        }
        mAppointment = new PWHouseAppointment(this, 9);
        mAppointment.setModifyData(houseType, orderId, dataBean.getUser_name(), dataBean.getUser_tel(), dataBean.getBookTimeStr());
        mAppointment.setOnEditSuccess(this);
        mAppointment.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Shows the inline panel and resets it, then hands it this activity and the booking id so it
     * can submit and call OnCommentSuccess or OnCommentClose.
     */
    private void commentAgent() {
        comment_agent.setVisibility(View.VISIBLE);
        comment_agent.resetStart();
        comment_agent.setActivity(this);
        // The enter animation is attached here; onBackPressed and the abort dialog attach head_out
        // when hiding.
        comment_agent.setAnimation(AnimationUtils.loadAnimation(this, R.anim.head_in));
        comment_agent.setOnCommentBack(this);
        comment_agent.setActivity_registerId(orderId);
    }

    /**
     * Back closes the comment panel first. If the panel reports it cannot close yet, the user must
     * confirm discarding. Only when the panel is hidden does back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (comment_agent.getVisibility() == View.VISIBLE) {
            if (comment_agent.isCanClose()) {
                comment_agent.setVisibility(View.GONE);
                AppUtils.hide_keyboard(this);
                comment_agent.setAnimation(AnimationUtils.loadAnimation(this, R.anim.head_out));
            } else {
                noticeDialog(DIALOG_FINISH_ABORT_OPT, "确认放弃当前所有操作？");
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * show() runs before the window calls, so the AlertDialog has already set up its own content
     * and the custom view set afterwards replaces it. The width is fixed at 280dp and the height
     * wraps its content.
     */
    public void noticeDialog(int what, String notice) {
        if (normalDialog != null) {
            normalDialog.dismiss();
            normalDialog = null;
        }
        normalDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_appointment_detail, null);
        normalDialog.show();
        normalDialog.getWindow().setLayout(DensityUtil.dip2px(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = normalDialog.getWindow();
        window.setContentView(view);
        LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.linear_notice);
        RelativeLayout order = (RelativeLayout) window.findViewById(R.id.rela_order);
        RelativeLayout empty = (RelativeLayout) window.findViewById(R.id.rela_empty_data);
        // Only the notice section of the shared dialog layout is made visible.
        linearLayout.setVisibility(View.VISIBLE);

        TextView dialog_ok = (TextView) window.findViewById(R.id.dialog_ok);
        TextView dialog_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
        TextView textView = (TextView) window.findViewById(R.id.tv_notice);
        textView.setText(notice);

        // OK dismisses the dialog first, then runs the action chosen by what; a code matching none
        // of the three only closes the dialog.
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
                if (what == DIALOG_CANCLE_APPOINTMENT) {
                    cancleAppointment();
                } else if (what == DIALOG_FINISH_APPOINTMENT) {
                    finishAppointment();
                } else if (what == DIALOG_FINISH_ABORT_OPT) {
                    comment_agent.setVisibility(View.GONE);
                    AppUtils.hide_keyboard(MyAppointmentDetailAcitivity.this);
                    comment_agent.setAnimation(AnimationUtils.loadAnimation(MyAppointmentDetailAcitivity.this, R.anim.head_out));
                }
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.cancel();
            }
        });
    }

    /**
     * 联系经纪人
     *
     * @param str
     */
    private void callAgent(String str, String brokerName) {
        // A null or empty number only shows a toast; otherwise AppUtils.newCallRuleMethod receives
        // the number.
        if (str == null || str.equals("")) {
            ToastUtils.showShort("暂无联系电话！");
        } else {
            AppUtils.newCallRuleMethod(this,str);
        }

    }

    /**
     * 编辑预约成功后的回调
     */
    @Override
    public void onSuccess() {
        // Edit-popup callback: reloads the detail so the edited name, phone and time are shown.
        fetchData();
    }

    /**
     * Comment-panel callback: shows the given grade as 1 to 5 stars plus the text, without a
     * refetch, and hides the comment button so the same booking is not rated twice from this
     * screen.
     */
    @Override
    public void OnCommentSuccess(int grade, String info) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 0;
        params.topMargin = DensityUtil.dip2px(this, 51);
        scrollview.setLayoutParams(params);
        linear_comment_agent.setVisibility(View.VISIBLE);
        btn_comment.setVisibility(View.GONE);
        checkCommentStar(grade);
        tv_agent_comment_msg.setVisibility(View.VISIBLE);
        view_line3.setVisibility(View.VISIBLE);
        tv_agent_comment_msg.setText(info);
    }

    /**
     * Closing from inside the panel asks the same discard question as back.
     */
    @Override
    public void OnCommentClose() {
        noticeDialog(DIALOG_FINISH_ABORT_OPT, "确认放弃当前所有操作？");
    }

    /**
     * 头像连线动画
     */
    private void startTranslateAnimation() {
        // Slides the agent content down from 70dp above its place over 700 ms and keeps the end
        // position; with repeat count 0 it plays once.
        int dy = DensityUtil.dip2px(this, 70);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -dy, 0);
        translateAnimation.setDuration(700);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatMode(0);
        translateAnimation.setRepeatCount(0);
        linear_content_2.startAnimation(translateAnimation);
    }

    /**
     * Maps grade letters to star counts, A to 1 up to E to 5; for example, C lights three stars.
     * Any other string lights none. A null grade never arrives from updateUI, which checks for it
     * first.
     */
    private void checkCommentStar(String star) {
        if (star.equals("A")) {
            checkCommentStar(1);
        } else if (star.equals("B")) {
            checkCommentStar(2);
        } else if (star.equals("C")) {
            checkCommentStar(3);
        } else if (star.equals("D")) {
            checkCommentStar(4);
        } else if (star.equals("E")) {
            checkCommentStar(5);
        }
    }

    /**
     * Switches stars one through i to the selected drawable; values outside 1 to 5 change nothing.
     */
    private void checkCommentStar(int i) {
        switch (i) {
            case 1:
                iv_bottom_star1.setImageResource(R.drawable.icon_start_selected);
                break;
            case 2:
                iv_bottom_star1.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star2.setImageResource(R.drawable.icon_start_selected);
                break;
            case 3:
                iv_bottom_star1.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star2.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star3.setImageResource(R.drawable.icon_start_selected);
                break;
            case 4:
                iv_bottom_star1.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star2.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star3.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star4.setImageResource(R.drawable.icon_start_selected);
                break;
            case 5:
                iv_bottom_star1.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star2.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star3.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star4.setImageResource(R.drawable.icon_start_selected);
                iv_bottom_star5.setImageResource(R.drawable.icon_start_selected);
                break;
        }
    }

}
