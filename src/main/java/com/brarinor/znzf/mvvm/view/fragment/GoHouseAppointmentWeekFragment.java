/*
 * Builds one day's page of a house-viewing booking form. The user picks either the whole day or a
 * period (morning, afternoon, night), then one of three time slots, and can replace the stored
 * phone number. An SMS code is required when the number was changed. `initView` wires the views
 * and listeners, `initData` resolves the day from the "pageIndex" argument, and `switchInitData`
 * enables the choices that are still reachable for that day. Broadcasts tagged `week_action`
 * re-run that step for a new weekday. The SMS request passes through the captcha dialog,
 * `sendCode` and `mHandler`, which starts a countdown. On submit, the fields shared between these
 * steps are packed into a map for the host activity.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.json.JSONObject;

/**
 * Must be attached to a GoHouseAppointmentActivity, because `onAttach` casts the context to it and
 * submit calls its `submitSubscribe`.
 */
public class GoHouseAppointmentWeekFragment extends BaseFragment<BaseViewModel> {


    /**
     * Created only after the server accepts an SMS request. It is cancelled in `onDestroy` and
     * when a later request fails.
     */
    TimeCount time; //倒计时
    /**
     * Weekday name of the day this page shows. Comparing it with `DateUtils.getWeekOfDate(new
     * Date())` decides whether the page is "today", which limits the periods and slots.
     */
    private String selectTitleName; //tab 选中title
    /**
     * Text of the checked slot button. It holds "随时可看" after the whole day is picked and null
     * after any other period switch, so submit can tell whether a slot was chosen.
     */
    private String selectRadioButton_Time = null;
    /**
     * Set only when "pageIndex" is above 0. Otherwise it keeps its initial null, and that value
     * goes into both date keys on submit.
     */
    private String pageDateStr; //选中时间 格式yyyy-MM-dd
    /**
     * Number read from shared preferences under "PHONE". It is the default number sent on submit,
     * and when the field text equals it the SMS code bar is hidden.
     */
    private String phone;
    private String SMS_NEWS = "NEW_HOUSE_YU_YUE";   //新房预约验证码
    private String SMS_SECOND = "SECOND_HOUSE_YU_YUE"; //二手房预约验证码
    private String SMS_RENT = "RENT_HOUSE_YU_YUE"; //租房预约验证码
    /**
     * Changed only by `checkHouseType`. `sendCode` declares a local variable with the same name,
     * chosen from `houseTypeEnum`, which hides this field there.
     */
    private String TYPE_SMS = SMS_NEWS; //从那里进来的获取验证码的标识
    /**
     * `houseType`, `houseId` and `brokerId` are replaced together by `setData`.
     */
    private String houseType = AppUtils.TYPE_NEW;
    private String houseId = "";
    private String brokerId = "";
    /**
     * Read from the "houseType" argument in `initView`. `sendCode` switches on it, so it must be
     * non-null before an SMS code is requested, since a switch on a null enum throws
     * NullPointerException.
     */
    private HouseSubscribeDialogUtils.HouseType houseTypeEnum; //从哪个接口进入的  type 获取不同类型的验证码

    /**
     * When visible, submit refuses to continue without an SMS code. `afterTextChanged` shows it
     * whenever the field differs from the stored phone.
     */
    @ViewInject(R.id.rl_phone_code_bar)
    private View rl_phone_code_bar; //验证码bar
    @ViewInject(R.id.radioGroup_time)
    private RadioGroup radioGroup_time;
    @ViewInject(R.id.radioButton_time1)
    private RadioButton radioButton_time1;
    @ViewInject(R.id.radioButton_time2)
    private RadioButton radioButton_time2;
    @ViewInject(R.id.radioButton_time3)
    private RadioButton radioButton_time3;

    @ViewInject(R.id.linear_oneday) //随时可看
    private LinearLayout linear_oneday; //随时可看
    @ViewInject(R.id.linear_morning)
    private LinearLayout linear_morning;
    @ViewInject(R.id.linear_afternoon)
    private LinearLayout linear_afternoon;
    @ViewInject(R.id.linear_evening)
    private LinearLayout linear_evening;


    @ViewInject(R.id.textView_oneday)//随时可看
    private TextView textView_oneday;
    @ViewInject(R.id.textView_any_time)
    private TextView textView_any_time;
    @ViewInject(R.id.textView_morning)
    private TextView textView_morning;
    @ViewInject(R.id.textView_morning_time)
    private TextView textView_morning_time;
    @ViewInject(R.id.textView_afternoon)
    private TextView textView_afternoon;
    @ViewInject(R.id.textView_afternoon_time)
    private TextView textView_afternoon_time;
    @ViewInject(R.id.textView_evening)
    private TextView textView_evening;
    @ViewInject(R.id.textView_evening_time)
    private TextView textView_evening_time;

    /**
     * Mirrors `setUserVisibleHint`. `switchInitData` does nothing while this is false, so a page
     * that has not been shown keeps its layout defaults.
     */
    private boolean isVisibleToUser;
    @ViewInject(R.id.editText_phone)
    private EditText editText_phone; //手机号

    @ViewInject(R.id.editText_phone_count)
    private EditText editText_phone_count; //验证码


    @ViewInject(R.id.textView_submit)
    private TextView textView_submit; //提交
    @ViewInject(R.id.button_code) //发送验证码
    private Button button_code;
    private GoHouseAppointmentActivity activity;
    /**
     * True only while the whole-day tile is the current choice. Submit then sends "随时可看" and
     * period "allDay" and ignores the slots.
     */
    private boolean isSelectWholeDay = false;
    /**
     * Last period passed to `switchInitViewOnClick`: "allDay", "morning", "afternoon", "night", or
     * null before any choice. It is re-applied when another day is shown, and submit uses it both
     * for the default time text and for the "period" value.
     */
    private String timeQuantum = null;
    private MessageReceiver mMessageReceiver;
    /**
     * Stays false until `initData` has filled in the stored number. This keeps that programmatic
     * `setText` from counting as a user edit.
     */
    private boolean startListener = false;
    /**
     * Once true it never resets. From then on submit validates the typed number and sends it
     * instead of the stored one.
     */
    private boolean phoneTextChanged = false;
    /**
     * Captcha dialog that supplies the picture code, sign and timestamp that `sendCode` sends with
     * the SMS request.
     */
    private AuthCodeDialog mAuthCodeDialog;

    //切换选中按钮，并取消上一次选中的按钮
    private final CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Button handled by the previous callback. A repeat event from the same button leaves it
        // unchecked instead of checked.
        private CompoundButton lastView = null;

        // Marks a newly touched button checked in white, then unchecks the previous one and
        // recolours it to black22 or, if disabled, shallow_black. For example, touching slot 2
        // after slot 1 checks slot 2 and clears slot 1.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            boolean checked = lastView != buttonView;
            buttonView.setChecked(checked);
            selectRadioButton_Time = radioButton_time1.getText().toString();
            Resources resources = getActivity().getResources();
            buttonView.setTextColor(resources.getColor(checked ? R.color.white : R.color.black22));
            if (checked && lastView != null) {
                lastView.setTextColor(getActivity().getResources().getColor(lastView.isEnabled() ? R.color.black22 : R.color.shallow_black));
                lastView.setChecked(false);
            }
            lastView = buttonView;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the submit step. A host of any other type throws ClassCastException here.
        activity = (GoHouseAppointmentActivity) context;
    }

    @Override
    public int initContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_go_house_appointment_week;
    }

    @Override
    public void initView(View contentView) {
        // Injection must come first, because every later line and the super call touch the
        // injected view fields.
        ViewUtils.inject(this, contentView);
        super.initView(contentView);
        // Registered here and unregistered in `onDestroy`, so the receiver lives as long as the
        // fragment.
        registerMessageReceiver();
        LogUtils.i("选中的initView：");
        mAuthCodeDialog = new AuthCodeDialog(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            houseTypeEnum = (HouseSubscribeDialogUtils.HouseType) bundle.getSerializable("houseType");
        }
        editText_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus, text that contains an asterisk is swapped for the full stored
                    // number, so the user edits real digits rather than the displayed form.
                    if (editText_phone.getText().toString().trim().indexOf("*") >= 0) {
                        editText_phone.setText(phone);
                    }
                }
            }
        });
        editText_phone.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits made after `initData` sets `startListener` mark the number as
                // changed.
                if (startListener) {
                    phoneTextChanged = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code bar hides only on an exact match with the stored number. Typing the
                // stored number back in hides it again, and any other text shows it.
                boolean isPhone = s.toString().equals(phone);
                rl_phone_code_bar.setVisibility(isPhone ? View.GONE : View.VISIBLE);
                // Re-evaluates the submit button after every edit of the phone field.
                isEditableSubmit(s.toString(), editText_phone_count.getText().toString().trim());
            }
        });
        // Keeps the checked slot's text in `selectRadioButton_Time`, paints it white, and paints
        // the other two black22 or, if disabled, shallow_black. The -1 id sent by `clearCheck`
        // matches no case and changes nothing.
        radioGroup_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_time1:
                        selectRadioButton_Time = radioButton_time1.getText().toString();
                        radioButton_time1.setTextColor(getActivity().getResources().getColor(R.color.white));
                        radioButton_time2.setTextColor(radioButton_time2.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
                        radioButton_time3.setTextColor(radioButton_time3.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
                        break;
                    case R.id.radioButton_time2:
                        selectRadioButton_Time = radioButton_time2.getText().toString();
                        radioButton_time1.setTextColor(radioButton_time1.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
                        radioButton_time2.setTextColor(getActivity().getResources().getColor(R.color.white));
                        radioButton_time3.setTextColor(radioButton_time3.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
                        break;
                    case R.id.radioButton_time3:
                        selectRadioButton_Time = radioButton_time3.getText().toString();
                        radioButton_time1.setTextColor(radioButton_time1.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
                        radioButton_time2.setTextColor(radioButton_time2.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
                        radioButton_time3.setTextColor(getActivity().getResources().getColor(R.color.white));
                        break;
                }
            }
        });
    }

    /**
     * Enables the submit button and gives it the red style only when the phone text is exactly 11
     * characters long. Any other length greys it out and disables it, whatever the code field
     * holds.
     */
    private void isEditableSubmit(String isPhone, String isPhoneCode) {
        if (isPhone.length() == 11) {
            textView_submit.setEnabled(true);
            textView_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.round_red_bg__stroke_10dp));
            textView_submit.setTextColor(getContext().getResources().getColor(R.color.white_word));
        } else {
            textView_submit.setEnabled(false);
            textView_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_shape_gray_radius_10));
            textView_submit.setTextColor(getContext().getResources().getColor(R.color.grey_word));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in `initView`.
        if (mMessageReceiver != null)
            getActivity().unregisterReceiver(mMessageReceiver);
        // Stops the countdown so that no further ticks update the button after the fragment is
        // gone.
        if (time != null)
            time.cancel();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read later by `switchInitData` as its gate.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void initData() {
        // The stored number is loaded only when the field is empty, so text already there, typed
        // or restored, is kept.
        super.initData();
        //当前手机号
        if (editText_phone.getText().toString().trim().isEmpty()) {
            phone = SharedPreferencesUtil.getString(getActivity(), "PHONE");
            editText_phone.setText(AppUtils.convertPhoneNumberStyle(phone));
            // Set after `setText`, because the TextWatcher runs during `setText` and would
            // otherwise mark the number as changed.
            startListener = true;
            // Hidden again explicitly, because `afterTextChanged` has just compared the formatted
            // text with the raw number and shows the bar if they differ.
            rl_phone_code_bar.setVisibility(View.GONE);
        }

        Date currentDate = new Date();
        selectTitleName = DateUtils.getWeekOfDate(currentDate);
        int selectPageIndex = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A page index of 0, or a missing argument, leaves the page on today.
            selectPageIndex = bundle.getInt("pageIndex");
            if (selectPageIndex > 0) {
                // The offset is pageIndex - 1. For example, pageIndex 1 passes offset 0 and gives
                // today, and pageIndex 3 passes offset 2.
                Date selectDate = DateUtils.getDateAfter(currentDate, selectPageIndex - 1);
                pageDateStr = DateUtils.getYMD(selectDate.getTime());
                selectTitleName = DateUtils.getWeekOfDate(selectDate);

            }
        }

        // Applies the enable rules for the resolved weekday. This has effect only once the page is
        // visible to the user.
        switchInitData(selectTitleName);


        LogUtils.i("选中的initData：");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    //初始化当前时间段
    private void initCurrentTimePeriod() {
        // Takes the hour from the text before the colon of `getHMTime`. Hours below 11 enable all
        // three periods and select morning. Hours 11 to 16 disable morning and select afternoon.
        // Hours 17 and later leave only evening enabled and select night. For example, 14:30 gives
        // hour 14 and selects afternoon. Text with no colon after its first character skips all of
        // this.
        String hourTime = DateUtils.getHMTime(new Date());
        if (hourTime.indexOf(":") > 0) {
            // All three periods are disabled first and then re-enabled per branch, so each branch
            // sets the whole state.
            linear_morning.setEnabled(false);
            linear_afternoon.setEnabled(false);
            linear_evening.setEnabled(false);
            int hour = Integer.parseInt(hourTime.split(":")[0]);
            if (hour < 11) {
                linear_morning.setEnabled(true);
                linear_afternoon.setEnabled(true);
                linear_evening.setEnabled(true);
                switchInitViewOnClick("morning");
            } else if (hour < 17) {
                linear_morning.setEnabled(false);
                linear_afternoon.setEnabled(true);
                linear_evening.setEnabled(true);
                switchInitViewOnClick("afternoon");
            } else {
                linear_morning.setEnabled(false);
                linear_afternoon.setEnabled(false);
                linear_evening.setEnabled(true);
                switchInitViewOnClick("night");
            }
        }
    }

//初始化当前的时间段
    //positions 为 morning、afternoon、night
    private void initCurrentTimeView(String positions) {
        // Slot limits apply only when the page is today. On other days the slots keep the enabled
        // state that `switchInitData` gave them.
        if (selectTitleName.equals(DateUtils.getWeekOfDate(new Date()))) {
            LogUtils.i("当前的时间：" + DateUtils.getHMTime(new Date()));

            String hourTime = DateUtils.getHMTime(new Date());
            if (hourTime.indexOf(":") > 0) {
                // All three slots start disabled. A period that does not match the hour, such as
                // "morning" at hour 12 or "allDay", leaves all three disabled.
                radioButton_time1.setEnabled(false);
                radioButton_time2.setEnabled(false);
                radioButton_time3.setEnabled(false);
                int hour = Integer.parseInt(hourTime.split(":")[0]);
                // Morning slots are "9:00前", "9:00-11:00" and "11:00-13:00". Before hour 7 all
                // three are open, hours 7 and 8 close the first, and hours 9 and 10 leave only the
                // last. For example, 8:15 disables "9:00前".
                if (hour < 11 && positions.equals("morning")) {
                    if (hour < 7) {
                        radioButton_time1.setEnabled(true);
                        radioButton_time2.setEnabled(true);
                        radioButton_time3.setEnabled(true);
                    } else if (hour < 9) {
                        radioButton_time1.setEnabled(false);
                        radioButton_time2.setEnabled(true);
                        radioButton_time3.setEnabled(true);
                    } else {
                        radioButton_time1.setEnabled(false);
                        radioButton_time2.setEnabled(false);
                        radioButton_time3.setEnabled(true);
                    }
                } else if (hour < 17 && positions.equals("afternoon")) {
                    if (hour < 13) {
                        radioButton_time1.setEnabled(true);
                        radioButton_time2.setEnabled(true);
                        radioButton_time3.setEnabled(true);
                    } else if (hour < 15) {
                        radioButton_time1.setEnabled(false);
                        radioButton_time2.setEnabled(true);
                        radioButton_time3.setEnabled(true);
                    } else {
                        radioButton_time1.setEnabled(false);
                        radioButton_time2.setEnabled(false);
                        radioButton_time3.setEnabled(true);
                    }
                } else if (positions.equals("night")) {
                    if (hour < 19) {
                        radioButton_time1.setEnabled(true);
                        radioButton_time2.setEnabled(true);
                        radioButton_time3.setEnabled(true);
                    } else if (hour < 20) {
                        radioButton_time1.setEnabled(false);
                        radioButton_time2.setEnabled(true);
                        radioButton_time3.setEnabled(true);
                    } else {
                        radioButton_time1.setEnabled(false);
                        radioButton_time2.setEnabled(false);
                        radioButton_time3.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Runs from the captcha dialog's button. An empty picture code stops it here with a toast,
     * before any network call.
     */
    private void requestSMS_Code() {
        if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
            ToastUtils.showShort("请输入图形验证码");
            return;
        }
        sendCode(editText_phone.getText().toString().trim());

    }

    /**
     * Click handler bound by xUtils injection to the code button, the four period tiles and the
     * submit button.
     */
    @OnClick({R.id.button_code, R.id.linear_oneday, R.id.linear_morning, R.id.linear_afternoon, R.id.linear_evening, R.id.textView_submit})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.button_code:
                // The captcha dialog opens only for a number that passes `isMobileNum`. The SMS
                // request itself is sent from the dialog's callback.
                if (AppUtils.isMobileNum(editText_phone.getText().toString().trim())) {
                    mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSMS_Code();
                        }
                    });
                } else {
                    ToastUtils.showShort("手机格式不正确，请重新填写");
                }
                break;
            case R.id.linear_oneday: //随时可看
                // A tile reacts only while its title is black22. The selected tile is white and
                // disabled tiles are shallow_black, so tapping either does nothing. The same rule
                // applies to the three tiles below.
                if (textView_oneday.getCurrentTextColor() == getActivity().getResources().getColor(R.color.black22)) {
                    switchInitViewOnClick("allDay");
                }
                break;
            case R.id.linear_morning:
                if (textView_morning.getCurrentTextColor() == getActivity().getResources().getColor(R.color.black22)) {
                    switchInitViewOnClick("morning");
                }
                break;
            case R.id.linear_afternoon:
                if (textView_afternoon.getCurrentTextColor() == getActivity().getResources().getColor(R.color.black22)) {
                    switchInitViewOnClick("afternoon");
                }
                break;
            case R.id.linear_evening:
                if (textView_evening.getCurrentTextColor() == getActivity().getResources().getColor(R.color.black22)) {
                    switchInitViewOnClick("night");
                }
                break;
            case R.id.textView_submit: //提交看房申请
                // Resolves the time text. The whole day gives "随时可看". A period with no slot falls
                // back to that period's span, for example "afternoon" with no slot gives
                // "13:00-19:00". A chosen slot is sent with any "~" turned into "-". No slot and
                // no period shows a toast and stops.
                String selectTime = selectRadioButton_Time;
                String selectADate = pageDateStr;
                if (isSelectWholeDay) {// 是否选择了随时可看
                    selectTime = "随时可看";
                } else {
                    if (TextUtils.isEmpty(selectTime) && !TextUtils.isEmpty(timeQuantum)) {
                        if (timeQuantum.equals("morning")) {
                            selectTime = "13:00前";
                        } else if (timeQuantum.equals("afternoon")) {
                            selectTime = "13:00-19:00";
                        } else if (timeQuantum.equals("night")) {
                            selectTime = "19:00后";
                        }
                    } else {
                        if (TextUtils.isEmpty(selectTime)) {
                            ToastUtils.showShort("请选择时间");
                            return;
                        }
                        selectTime = selectTime.replace("~", "-");
                    }

                }


                // A code is required only while the bar is shown, which means the typed number
                // differs from the stored one.
                boolean isPhone = false; //验证码栏是否显示
                String phone_code = editText_phone_count.getText().toString().trim();
                if (rl_phone_code_bar.getVisibility() == View.VISIBLE) {
                    isPhone = true;
                }
                if (isPhone) {
                    if (TextUtils.isEmpty(phone_code)) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                }
                String makePhone = editText_phone.getText().toString().trim();
                AppUtils.convertPhoneNumberStyle(phone);
                // The stored number is sent unless the user edited the field. An edited number
                // must pass `isMobileNum`, or submit stops with a toast.
                String submitPhone = phone;
                if (phoneTextChanged && AppUtils.isMobileNum(makePhone)) {
                    submitPhone = makePhone;
                } else if (phoneTextChanged && !AppUtils.isMobileNum(makePhone)) {
                    ToastUtils.showShort("手机格式不正确，请重新填写");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("user_tel", submitPhone);
                // "code" is added only when something was typed, so an unchanged number is
                // submitted without it.
                if (!TextUtils.isEmpty(phone_code))
                    map.put("code", phone_code);
                // "bookSchedule" and "book_date" both carry `pageDateStr`. "period" is the
                // lower-cased period, or "allDay" when the whole day was picked.
                map.put("bookSchedule", selectADate);
                map.put("book_time", selectTime);
                map.put("book_date", selectADate);
                map.put("period", !isSelectWholeDay ? timeQuantum.toLowerCase() : "allDay");
                // The request itself is left to the host activity, which receives the finished
                // map.
                activity.submitSubscribe(map);
                break;
        }
    }

    //当前点击
    //positions 为时间段
    private void switchInitViewOnClick(String positions) {
        // Recorded first, so that the slot limits and a later re-display both use the new period.
        timeQuantum = positions;
        // Runs before the recolouring below, because every colour choice reads the `isEnabled`
        // state it sets.
        initCurrentTimeView(positions);
        // Whole day: the tile turns red when enabled, the three period tiles turn grey, and the
        // slot group is hidden because no slot applies.
        if (positions.equals("allDay")) {
            isSelectWholeDay = true;
            linear_oneday.setBackground(linear_oneday.isEnabled() ? getActivity().getResources().getDrawable(R.drawable.round_red_bg__stroke_13dp) : getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_oneday.setTextColor(linear_oneday.isEnabled() ? getActivity().getResources().getColor(R.color.white) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_any_time.setTextColor(linear_oneday.isEnabled() ? getActivity().getResources().getColor(R.color.white) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_morning.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_morning.setTextColor(linear_morning.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_morning_time.setTextColor(linear_morning.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_afternoon.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_afternoon.setTextColor(linear_afternoon.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_afternoon_time.setTextColor(linear_afternoon.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_evening.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_evening.setTextColor(linear_evening.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_evening_time.setTextColor(linear_evening.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            radioGroup_time.setVisibility(View.GONE);
        } else if (positions.equals("morning")) {
            isSelectWholeDay = false;
            linear_oneday.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_oneday.setTextColor(linear_oneday.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_any_time.setTextColor(linear_oneday.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_morning.setBackground(linear_morning.isEnabled() ? getActivity().getResources().getDrawable(R.drawable.round_red_bg__stroke_13dp) : getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_morning.setTextColor(linear_morning.isEnabled() ? getActivity().getResources().getColor(R.color.white) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_morning_time.setTextColor(linear_morning.isEnabled() ? getActivity().getResources().getColor(R.color.white) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_afternoon.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_afternoon.setTextColor(linear_afternoon.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_afternoon_time.setTextColor(linear_afternoon.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_evening.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_evening.setTextColor(linear_evening.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_evening_time.setTextColor(linear_evening.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            radioGroup_time.setVisibility(View.VISIBLE);
            radioButton_time1.setText("9:00前");
            radioButton_time2.setText("9:00-11:00");
            radioButton_time3.setText("11:00-13:00");
        } else if (positions.equals("afternoon")) {
            isSelectWholeDay = false;
            linear_oneday.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_oneday.setTextColor(linear_oneday.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_any_time.setTextColor(linear_oneday.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_morning.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_morning.setTextColor(linear_morning.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_morning_time.setTextColor(linear_morning.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_afternoon.setBackground(linear_afternoon.isEnabled() ? getActivity().getResources().getDrawable(R.drawable.round_red_bg__stroke_13dp) : getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_afternoon.setTextColor(linear_afternoon.isEnabled() ? getActivity().getResources().getColor(R.color.white) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_afternoon_time.setTextColor(linear_afternoon.isEnabled() ? getActivity().getResources().getColor(R.color.white) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_evening.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_evening.setTextColor(linear_evening.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_evening_time.setTextColor(linear_evening.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            radioGroup_time.setVisibility(View.VISIBLE);
            radioButton_time1.setText("13:00-15:00");
            radioButton_time2.setText("15:00-17:00");
            radioButton_time3.setText("17:00-19:00");
        } else if (positions.equals("night")) {
            isSelectWholeDay = false;
            linear_oneday.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_oneday.setTextColor(linear_oneday.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_any_time.setTextColor(linear_oneday.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_morning.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_morning.setTextColor(linear_morning.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_morning_time.setTextColor(linear_morning.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_afternoon.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_afternoon.setTextColor(linear_afternoon.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_afternoon_time.setTextColor(linear_afternoon.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
            linear_evening.setBackground(linear_evening.isEnabled() ? getActivity().getResources().getDrawable(R.drawable.round_red_bg__stroke_13dp) : getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
            textView_evening.setTextColor(linear_evening.isEnabled() ? getActivity().getResources().getColor(R.color.white) : getActivity().getResources().getColor(R.color.shallow_black));
            textView_evening_time.setTextColor(linear_evening.isEnabled() ? getActivity().getResources().getColor(R.color.white) : getActivity().getResources().getColor(R.color.shallow_black));
            radioGroup_time.setVisibility(View.VISIBLE);
            radioButton_time1.setText("19:00-20:00");
            radioButton_time2.setText("20:00-21:00");
            radioButton_time3.setText("21:00后");
        }
        // Drops the slot chosen under the previous period, since the labels have changed. The
        // group listener receives -1 and ignores it.
        radioGroup_time.clearCheck();
        // Slot colours are reset from their enabled state, because `clearCheck` does not recolour
        // through the group listener.
        radioButton_time1.setTextColor(radioButton_time1.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
        radioButton_time2.setTextColor(radioButton_time2.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));
        radioButton_time3.setTextColor(radioButton_time3.isEnabled() ? getActivity().getResources().getColor(R.color.black22) : getActivity().getResources().getColor(R.color.shallow_black));

        // Leaves no slot selected, so submit falls back to the period's own span unless a new slot
        // is checked.
        selectRadioButton_Time = positions.equals("allDay") ? "随时可看" : null;
    }

    //初始化数据
    private void switchInitData(String selectTitleName) {
        // Nothing happens unless the fragment is visible. For today, whole day is disabled and the
        // periods follow the hour. For other days whole day, the periods and the slots are
        // re-enabled, and the current period, if any, is drawn again.
        if (isVisibleToUser) {
            Date currentDate = new Date();
            if (selectTitleName.equals(DateUtils.getWeekOfDate(currentDate))) {
                LogUtils.i("选中的为当天日期");
                linear_oneday.setBackground(getActivity().getResources().getDrawable(R.drawable.round_gray_bg__stroke_13dp));
                linear_oneday.setEnabled(false);
                textView_oneday.setTextColor(getActivity().getResources().getColor(R.color.shallow_black));
                textView_any_time.setTextColor(getActivity().getResources().getColor(R.color.shallow_black));
                initCurrentTimePeriod();

            } else {
                linear_oneday.setEnabled(true);
                linear_morning.setEnabled(true);
                linear_afternoon.setEnabled(true);
                linear_evening.setEnabled(true);
                // Slots are re-enabled before the redraw because its colours depend on
                // `isEnabled`. `initCurrentTimeView` skips non-today pages, so they stay enabled.
                radioButton_time1.setEnabled(true);
                radioButton_time2.setEnabled(true);
                radioButton_time3.setEnabled(true);
                if (timeQuantum != null) {
                    switchInitViewOnClick(timeQuantum);
                }
                LogUtils.i("选中的当前为" + selectTitleName);
            }
        }
    }


    //获取验证码接口
    private void sendCode(String phone) {
        // Without a connection the request is never built and a toast is shown instead.
        if (!new InternetUtils(getActivity()).getNetConnect()) {
            ToastUtils.showShort("网络异常");
            return;
        }
        String TYPE_SMS = null;
        // The SMS type sent comes from `houseTypeEnum`, set from the arguments, not from the
        // `TYPE_SMS` field that `setData` maintains.
        switch (houseTypeEnum) {
            case TYPE_NEW_HOUSE:
                TYPE_SMS = SMS_NEWS;
                break;
            case TYPE_SECOND_HOUSE:
                TYPE_SMS = SMS_SECOND;
                break;
            case TYPE_RENT_HOUSE:
                TYPE_SMS = SMS_RENT;
                break;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("type", TYPE_SMS);
        // The sign, timestamp and picture code all come from the captcha dialog and must belong to
        // the same captcha the user just solved.
        map.put("sign", mAuthCodeDialog.getSign());
        map.put("timeStamp", mAuthCodeDialog.getTimeStamp());
        map.put("code", mAuthCodeDialog.getPhoneCode());
        // The address is `IP.sendSmsCodePic` followed by the MD5 digest of a fixed string, then
        // passed through `WebViewActivity.urlparam`.
        String urlParam = IP.sendSmsCodePic + MD5Utils.md5("ihkapp_web");
        String urlHttp = WebViewActivity.urlparam(getActivity(), urlParam);
        // Both callbacks close the loading dialog and post the outcome to `mHandler`. All view
        // work then happens on the thread that created the handler.
        HttpHelper.obtain().get(urlHttp, map,new ExceptionICallback() {
            @Override
            protected void render(String json, JSONObject object) throws Exception {
                AppUtils.close_dialog(getActivity());
                mHandler.obtainMessage(RESULT_SMS_OK, json).sendToTarget();
            }

            @Override
            protected void renderError(String error) throws Exception {
                AppUtils.close_dialog(getActivity());
                mHandler.obtainMessage(RESULT_SERVER_ERROR, error).sendToTarget();
            }
        }, false);
    }

    /**
     * 倒计时计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * For example, `mHandler` builds it with 60000 and 1000, which gives one tick per second
         * for a minute.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            button_code.setText("发送验证码");
            button_code.setTextColor(getResources().getColor(R.color.e82837));
            button_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            button_code.setText(millisUntilFinished / 1000 + "s");
            button_code.setTextColor(getResources().getColor(R.color.ihk_chat_public_text_color_zy_base));
            button_code.setClickable(false);
        }
    }



    /**
     * Listens for `week_action` broadcasts for the fragment's whole life. The priority only
     * affects ordering among receivers of ordered broadcasts.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(week_action);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Public so that senders can build the intent that tells this page which weekday is now shown.
     */
    public static String week_action = "GoHouseAppointmentWeekFragment"; //滑动具体时间

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "selectTitleName" extra, or the value "自选", leaves the page unchanged. Any
            // other name replaces `selectTitleName` and re-runs the enable rules.
            if (intent.getAction().equals(week_action)) {
                if (intent.getStringExtra("selectTitleName") != null && !intent.getStringExtra("selectTitleName").equals("自选")) {
                    selectTitleName = intent.getStringExtra("selectTitleName");
                    switchInitData(selectTitleName);
                    return;
                }
            }
        }
    }

    /**
     * Stores the house details and recomputes the SMS type field from the new house type.
     */
    public void setData(String houseType, String houseId, String brokerId) {
        this.houseType = houseType;
        this.houseId = houseId;
        this.brokerId = brokerId;
        checkHouseType(houseType);

    }

    /**
     * Reads the `houseType` field, which `setData` has just assigned, so it agrees with the
     * argument. An unknown type leaves `TYPE_SMS` as it was.
     */
    private void checkHouseType(String selectType) {
        if (houseType.equals(AppUtils.TYPE_NEW)) { //新房
            TYPE_SMS = SMS_NEWS;
        } else if (houseType.equals(AppUtils.TYPE_SECOND)) { //二手房
            TYPE_SMS = SMS_SECOND;
        } else if (houseType.equals(AppUtils.TYPE_RENT)) { //租房
            TYPE_SMS = SMS_RENT;
        }
    }

    /**
     * Message ids used only between `sendCode` and `mHandler`. They only need to differ from each
     * other.
     */
    private static final int RESULT_SERVER_ERROR = 9;
    private static final int RESULT_SMS_OK = 17;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESULT_SERVER_ERROR:
                    ToastUtils.showShort("服务器连接异常");
                    break;
                case RESULT_SMS_OK:
                    try {
                        CommonMsgBean commonMsgBean = new Gson().fromJson((String) msg.obj, CommonMsgBean.class);
                        // A result of 10000 is the only success case. It closes the captcha
                        // dialog, starts a fresh 60-second countdown with 1-second ticks, and
                        // confirms with a toast.
                        if (commonMsgBean.getResult() == 10000) {
                            mAuthCodeDialog.closeDialog();
                            time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                            time.start();
                            ToastUtils.showShort("验证码已发送");
                        } else {
                            // Any other result shows the server message in the captcha dialog,
                            // re-enables the button and cancels a running countdown, so the user
                            // can retry at once.
                            mAuthCodeDialog.isShowCodeError(commonMsgBean.getMsg());
                            button_code.setClickable(true);
                            button_code.setText("发送验证码");
                            if (time != null) {
                                time.cancel();
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("数据解析异常");
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


}
