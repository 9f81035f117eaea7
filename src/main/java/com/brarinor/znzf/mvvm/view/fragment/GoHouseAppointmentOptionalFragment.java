/*
 * Lets the user book a house visit by picking a date and time slot, confirming a phone number and,
 * when the number differs from the stored one, entering an SMS code. initData shows a masked copy
 * of the stored number. Focusing the field restores the full number, and from then on any edit
 * marks the phone as changed; the code bar appears whenever the text no longer equals the stored
 * number. The code button opens an image-code dialog whose confirm calls sendCode, and the network
 * callback posts to mHandler, which starts a 60-second countdown on success. Submit checks the
 * selections and passes a parameter map to the host activity's submitSubscribe.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.CommonMsgBean;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.mvvm.view.activity.GoHouseAppointmentActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.ExceptionICallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.view.AppointmentDate;
import com.brarinor.znzf.view.AppointmentTime;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;
import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.json.JSONObject;

//自选预约界面
public class GoHouseAppointmentOptionalFragment extends BaseFragment<BaseViewModel> {
    /**
     * Action the receiver filters on; public and static so senders can build a matching Intent.
     */
    public static String optional_action = "GoHouseAppointmentOptionalFragment";
    private String selectTitleName;
    private MessageReceiver mMessageReceiver;
    /**
     * Set in onAttach; the cast throws ClassCastException if the fragment is attached to any other
     * activity type.
     */
    private GoHouseAppointmentActivity activity;

    @ViewInject(R.id.view_father)
    private View view_father;
    @ViewInject(R.id.textView_select_date)
    private TextView textView_select_date;
    @ViewInject(R.id.textView_select_time)
    private TextView textView_select_time;
    @ViewInject(R.id.editText_phone)
    private EditText editText_phone;
    @ViewInject(R.id.editText_verification_code)
    private EditText editText_verification_code;
    @ViewInject(R.id.button_code)
    private Button button_code;
    @ViewInject(R.id.textView_submit)
    private TextView textView_submit;
    @ViewInject(R.id.rl_phone_code_bar)
    private View rl_phone_code_bar;

    /**
     * Registers on the host activity with priority 1000, which only affects ordering for ordered
     * broadcasts; onDestroy unregisters it when the field is non-null.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(optional_action);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (GoHouseAppointmentActivity) context;
    }

    @Override
    public void initView(View view) {
        // Injection must come first so the @ViewInject fields are set before super.initView and
        // the listeners below use them.
        ViewUtils.inject(this, view);
        super.initView(view);
        mAuthCodeDialog = new AuthCodeDialog(getActivity());
        Bundle bundle = getArguments();//从activity传过来的Bundle
        if (bundle != null) {
            // houseTypeEnum picks the SMS type in sendCode and stays null when no arguments were
            // given.
            houseTypeEnum = (HouseSubscribeDialogUtils.HouseType) bundle.getSerializable("houseType");
        }

        editText_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {//获取焦点
                    // A '*' means the field still shows the masked number written by initData, so
                    // focusing swaps in the full number for editing.
                    int start_position = editText_phone.getText().toString().trim().indexOf("*");
                    if (start_position >= 0) {
                        // This setText runs the TextWatcher, and because startListener is already
                        // true, phoneTextChanged becomes true even though the text now equals
                        // phone.
                        editText_phone.setText(phone);
                    }
                }
            }
        });

        editText_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // startListener turns true only after initData writes the masked number, so that
                // first programmatic change is not counted as a user edit.
                if (startListener) {
                    phoneTextChanged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exact match against the stored phone hides the code bar; a masked or edited
                // number shows it.
                boolean isPhone = editable.toString().equals(phone);
                rl_phone_code_bar.setVisibility(isPhone ? View.GONE : View.VISIBLE);
                // Submit enablement depends only on the phone length; the code argument is not
                // checked.
                isEditableSubmit(editable.toString(), editText_verification_code.getText().toString().trim());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tracks visibility reported through setUserVisibleHint; switchInitData returns early while
     * this is false.
     */
    private boolean isVisibleToUser;
    private boolean phoneTextChanged = false;
    private boolean startListener = false;

    @Override
    public void initData() {
        super.initData();
        // Only fills the field when it is empty, so re-running initData with a kept view does not
        // overwrite an edit.
        String currentPhone = editText_phone.getText().toString().trim();
        if (currentPhone.isEmpty()) {
            phone = SharedPreferencesUtil.getString(getActivity(), "PHONE");
            editText_phone.setText(AppUtils.convertPhoneNumberStyle(phone));
            startListener = true;
            // Must follow setText, because the watcher has just made the bar visible, as the
            // masked text differs from phone.
            rl_phone_code_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops later onTick or onFinish calls from touching the button after
        // destruction.
        if (mMessageReceiver != null)
            getActivity().unregisterReceiver(mMessageReceiver);
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(optional_action)) {
                // Only the 自选 title triggers switchInitData; any other title extra, or a missing
                // one, is ignored.
                if (intent.getStringExtra("selectTitleName") != null && intent.getStringExtra("selectTitleName").equals("自选")) {
                    switchInitData(intent.getStringExtra("selectTitleName"));
                }
            }
        }
    }

    private String selectWeekDate = null;
    private String selectWeekTime = null;
    private String selectQuantum = null;
    /**
     * Network callbacks post here, so the toast, dialog and button updates run on the handler's
     * thread rather than inside the callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESULT_SERVER_ERROR:
                    ToastUtils.showShort("服务器连接异常");
                    break;
                case RESULT_SMS_OK: {//短信发送
                    try {
                        String everystring = (String) msg.obj;
                        Gson mGson = new Gson();
                        CommonMsgBean mBean;
                        mBean = mGson.fromJson(everystring, CommonMsgBean.class);
                        // Result 10000 counts as sent: the dialog closes and a 60000 ms countdown
                        // ticking every 1000 ms locks the code button.
                        if (mBean.getResult() == 10000) {
                            //请求成功
                            mAuthCodeDialog.closeDialog();
                            time = new TimeCount(60000, 1000);
                            time.start();
                            ToastUtils.showShort("验证码已发送");
                        } else {
                            // On any other result the server message is shown in the dialog, and
                            // the button is reset and re-enabled.
                            mAuthCodeDialog.isShowCodeError(mBean.getMsg());
                            button_code.setClickable(true);
                            button_code.setText("发送验证码");
                            if (null != time) {
                                time.cancel();
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("数据解析异常");
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void requestSMS_Code() {
        // The image code typed in the dialog is required before an SMS request is made.
        if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
            ToastUtils.showShort("请输入图形验证码");
            return;
        }
        sendCode(editText_phone.getText().toString().trim());
    }

    @OnClick({R.id.textView_select_date, R.id.textView_select_time, R.id.button_code, R.id.textView_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_select_date:
                AppointmentDate mAppointmentDate = new AppointmentDate(getActivity(), new AppointmentDate.OnClickListenerC() {
                    @Override
                    public void OnClickListenerC(String date, int selectIndex) {
                        LogUtils.i("日期：：：：" + date);
                        // Replaces every '~' with '-', so a label "a~b" is stored and shown as
                        // "a-b".
                        String dateStr = date.replace("~", "-");
                        // Index 0 is treated as today; it is later passed to
                        // AppointmentTime.setFilterTime.
                        isSelectToday = selectIndex == 0 ? true : false;
                        selectWeekDate = dateStr;
                        textView_select_date.setText(dateStr + ">");
                        // A new date clears the time and period so a slot picked for the old date
                        // cannot be submitted.
                        textView_select_time.setText("选择时间" + ">");
                        selectWeekTime = null;
                        selectQuantum = null;

                    }
                });
                mAppointmentDate.showAsDropDown(view_father, 0, 0);
                break;
            case R.id.textView_select_time:
                // The time picker needs a date first, since its filtering depends on
                // isSelectToday.
                if (selectWeekDate == null || selectWeekDate.isEmpty()) {
                    ToastUtils.showShort("请先选择日期");
                    return;
                }
                AppointmentTime mAppointmentTime = new AppointmentTime(getActivity(), new AppointmentTime.OnClickListenerC() {
                    @Override
                    public void OnClickListenerC(String date, String time) {
                        textView_select_time.setText(time + ">");
                        selectWeekTime = time;
                        // The period comes from keywords in the slot label, checked in order, so a
                        // label containing both 全天 and 上午 maps to allDay; an empty label leaves
                        // the previous selectQuantum untouched.
                        if (!TextUtils.isEmpty(date)) {
                            if (date.contains("全天")) {
                                selectQuantum = "allDay";
                            } else if (date.contains("上午")) {
                                selectQuantum = "morning";
                            } else if (date.contains("下午")) {
                                selectQuantum = "afternoon";
                            } else if (date.contains("晚上")) {
                                selectQuantum = "night";
                            } else {
                                selectQuantum = null;
                            }
                        }

                    }
                });
                mAppointmentTime.setFilterTime(isSelectToday);
                mAppointmentTime.showAsDropDown(view_father, 0, 0);
                break;
            case R.id.button_code://验证码
                //验证  手机号
                boolean is_phoneNumber = AppUtils.isMobileNum(editText_phone.getText().toString().trim());
                if (is_phoneNumber) {
                    mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestSMS_Code();
                        }
                    });
                } else {
                    ToastUtils.showShort("手机格式不正确，请重新填写");
                }
                break;
            case R.id.textView_submit://提交预约
                // The contains checks also reject values that still hold the placeholder prompt
                // text.
                if (TextUtils.isEmpty(selectWeekDate) || selectWeekDate.contains("选择日期")) {
                    ToastUtils.showShort("请选择预约日期");
                    return;
                }
                if (TextUtils.isEmpty(selectWeekTime) || selectWeekTime.contains("选择时间")) {
                    ToastUtils.showShort("请选择具体预约时间");
                    return;
                }
                String editTextPhone = editText_phone.getText().toString().trim();
                String currentPhone = phone;
                // Unchanged phone submits the stored number; changed and valid submits the typed
                // number; changed and invalid stops here.
                if (phoneTextChanged && AppUtils.isMobileNum(editTextPhone)) {
                    //判断当前 修改的是不是自己 ，需要验证码
                    currentPhone = editTextPhone;
                } else if (phoneTextChanged && !AppUtils.isMobileNum(editTextPhone)) {
                    ToastUtils.showShort("手机格式不正确，请重新填写");
                    return;
                }

                // A code is required only while the bar is visible, that is, when the field text
                // differs from the stored phone.
                boolean hasPhoneCode = rl_phone_code_bar.getVisibility() == View.VISIBLE;

                String editTextCode = editText_verification_code.getText().toString().trim();
                if (hasPhoneCode && TextUtils.isEmpty(editTextCode)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("user_tel", currentPhone);
                //判断有没有 短信验证码 如果没有 则不去值
                if (!TextUtils.isEmpty(editTextCode)) {
                    map.put("code", editTextCode);
                }
                // bookSchedule and book_date both carry the same selected date string.
                map.put("bookSchedule", selectWeekDate);//时间展示
                map.put("book_time", selectWeekTime);
                map.put("book_date",  selectWeekDate);
                // period can be null when no keyword matched or no slot label was given.
                map.put("period", selectQuantum);
                activity.submitSubscribe(map);
                break;
        }
    }

    private boolean isSelectToday = false;

    private void isEditableSubmit(String tel, String code) {
        // Any length other than 11 disables submit and applies the grey style; exactly 11 enables
        // it with the red style.
        if (tel.length() != 11) {
            textView_submit.setEnabled(false);
            textView_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_shape_gray_radius_10));
            textView_submit.setTextColor(getContext().getResources().getColor(R.color.grey_word));
        } else {
            textView_submit.setEnabled(true);
            textView_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.round_red_bg__stroke_10dp));
            textView_submit.setTextColor(getContext().getResources().getColor(R.color.white_word));
        }
    }

    private void switchInitData(String selectTitleName) {
        // Returns unless the fragment was last reported visible; otherwise it only logs whether
        // the title equals today's weekday label.
        if (!isVisibleToUser) {
            return;
        }
        Date dd = new Date();
        String todayDate = DateUtils.getWeekOfDate(dd);
        if (selectTitleName.equals(todayDate)) {
            LogUtils.i("当前为当天日期");
        } else {
            LogUtils.i("当前为" + selectTitleName);
        }
    }

    /**
     * These three values are sent as the "type" parameter of the SMS request, chosen by house type
     * in sendCode.
     */
    private String SMS_NEWS = "NEW_HOUSE_YU_YUE";
    private String SMS_SECOND = "SECOND_HOUSE_YU_YUE";
    private String SMS_RENT = "RENT_HOUSE_YU_YUE";
    private String TYPE_SMS = SMS_NEWS;
    private String houseType = AppUtils.TYPE_NEW;
    private String houseId = "";
    private String brokerId = "";
    private String phone;
    private HouseSubscribeDialogUtils.HouseType houseTypeEnum;

    private AuthCodeDialog mAuthCodeDialog;

    /**
     * 重新发送验证码
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the button text, colour and clickability once the 60 seconds run out.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            button_code.setText("发送验证码");
            button_code.setTextColor(getResources().getColor(R.color.e82837));
            button_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Whole seconds left, truncated by integer division: 59400 ms left shows " (59s)".
            button_code.setText(" (" + millisUntilFinished / 1000 + "s)");
            button_code.setTextColor(getResources().getColor(R.color.light_grey));
            button_code.setClickable(false);
        }
    }

    /**
     * Holds the running countdown so a failed send or onDestroy can cancel it.
     */
    private TimeCount time;

    private void sendCode(String phone) {
        String smsType;
        // Maps the house type to its SMS type; any other enum value sends a null type.
        switch (houseTypeEnum) {
            case TYPE_NEW_HOUSE:
                smsType = SMS_NEWS;
                break;
            case TYPE_SECOND_HOUSE:
                smsType = SMS_SECOND;
                break;
            case TYPE_RENT_HOUSE:
                smsType = SMS_RENT;
                break;
            default:
                smsType = null;
                break;
        }

        // Without a connection no request is made and only a toast is shown.
        boolean mNet = new InternetUtils(getActivity()).getNetConnect();
        if (mNet) {
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("type", smsType);
            // Sign, timestamp and image code all come from the dialog's current state.
            map.put("sign", mAuthCodeDialog.getSign());
            map.put("timeStamp", mAuthCodeDialog.getTimeStamp());
            map.put("code", mAuthCodeDialog.getPhoneCode());
            // The MD5 hex of a fixed string is appended to the SMS endpoint; urlparam then
            // processes the URL before the GET request.
            String key = MD5Utils.md5("APP_KEY_PLACEHOLDER");
            String url = IP.sendSmsCodePic + key;
            String mUrl = WebViewActivity.urlparam(getActivity(), url);
            HttpHelper.obtain().get(mUrl, map, new ExceptionICallback() {
                @Override
                protected void render(String result, JSONObject output) throws Exception {       //请求成功的情况下，我们，直接将result返回
                    // Both callbacks close the loading dialog before posting, so the dialog closes
                    // on success and on failure alike.
                    AppUtils.close_dialog(getActivity());
                    mHandler.obtainMessage(RESULT_SMS_OK, result).sendToTarget();
                }

                @Override
                protected void renderError(String error) throws Exception { //请求失败的情况下，我们，直接将error返回
                    AppUtils.close_dialog(getActivity());
                    mHandler.obtainMessage(RESULT_SERVER_ERROR, error).sendToTarget();
                }

            }, false);
        } else {
            ToastUtils.showShort("网络异常");
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Layout inflated by the base class; the @ViewInject ids in initView must exist in it.
        return R.layout.fragment_go_house_appointment_optional;
    }

    /**
     * Message codes shared by the request callbacks and mHandler's switch.
     */
    private static final int RESULT_SMS_OK = 17;
    private static final int RESULT_SERVER_ERROR = 9;
}
