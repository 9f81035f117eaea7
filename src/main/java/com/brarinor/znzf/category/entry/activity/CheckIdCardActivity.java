/*
 * Shows the identity card fields read from an uploaded card so the user can correct them, then
 * checks the person against the server before continuing enrollment. onCreate injects the views,
 * reads the card data and the enrollment extras from the Intent, and fills the form; tapping the
 * sex, birthday or validity fields opens pickers that write back into the DateInfo fields and
 * labels. Pressing next runs the age gate, copies the edited text back into cardData, validates
 * it, and calls check(), which sends a GET request and, on success, opens PersonalInfoEditActivity
 * with the same extras plus the card data. The activity finishes when the EntryResultUtils
 * singleton reports a result to its registered observer.
 */
package com.brarinor.znzf.category.entry.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.entry.bean.CheckReEnrollResult;
import com.brarinor.znzf.category.entry.bean.DateInfo;
import com.brarinor.znzf.category.entry.bean.UploadIdCardResult;
import com.brarinor.znzf.category.entry.util.DataSelectUtils;
import com.brarinor.znzf.category.entry.util.DateSelectUtils;
import com.brarinor.znzf.category.entry.util.DialogUtils;
import com.brarinor.znzf.category.entry.util.EntryResultUtils;
import com.brarinor.znzf.category.entry.util.NormalDialogOption;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份证识别结果回显
 */
public class CheckIdCardActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.tv_card_number)
    private EditText tv_card_number;

    @ViewInject(R.id.tv_name)
    private EditText tv_name;

    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;

    @ViewInject(R.id.tv_nation)
    private EditText tv_nation;

    @ViewInject(R.id.tv_birthday)
    private TextView tv_birthday;

    @ViewInject(R.id.tv_address)
    private EditText tv_address;

    @ViewInject(R.id.tv_valid_period)
    private TextView tv_valid_period;

    @ViewInject(R.id.tv_valid_period2)
    private TextView tv_valid_period2;

    @ViewInject(R.id.tv_issuing_authority)
    private TextView tv_issuing_authority;

    @ViewInject(R.id.tv_next)
    private TextView tv_next;
    /**
     * These Intent extras stay null when absent and are forwarded unchanged to
     * PersonalInfoEditActivity; managerId is also sent as the teamId query parameter in check().
     */
    private String teamId;
    private String enrollNumber;
    private String managerId;

    private Context context;
    private InternetUtils internetUtils;
    private Dialog loadingDialog;
    /**
     * The card data from the "cardInfo" extra; onClick overwrites its fields with the edited form
     * values, and the same object is then passed on as the "cardInfo" extra.
     */
    private UploadIdCardResult.Data cardData;
    /**
     * Keeps the value from the Intent; the possibly edited label text goes into
     * cardData.backInfo.issueOffice instead, and this original value is what gets forwarded as the
     * "issueOffice" extra.
     */
    private String issueOffice;
    /**
     * Sent as the unitId query parameter and forwarded; read without hasExtra, so it is null when
     * the extra is missing.
     */
    private String branchId;    //单位ID

    /**
     * Each date part stays null until it is parsed from an eight-character OCR string in initData
     * or chosen in a picker; checkDate needs all six validity parts to be set.
     */
    private DateInfo selectBirthdayYear;
    private DateInfo selectBirthdayMonth;
    private DateInfo selectBirthdayDay;
    private DateInfo selectInvalidDatePreYear;
    private DateInfo selectInvalidDatePreMonth;
    private DateInfo selectInvalidDatePreDay;
    private DateInfo selectInvalidDateEndYear;
    private DateInfo selectInvalidDateEndMonth;
    private DateInfo selectInvalidDateEndDay;
    private String companyType;
    private String company;

    private final int minAge = 16;  //限定16岁
    /**
     * Starts true and is updated only by checkAge; when false, the next button shows the age hint
     * and goes no further.
     */
    private boolean ageEnable = true;

    /**
     * Each label is passed to a picker as its type, and the picker callbacks compare the returned
     * type against the same getType() value, so the label text must stay identical on both sides,
     * trailing space included.
     */
    private enum SelectType {
        TYPE_SEX("性别"), //性别
        TYPE_BIRTHDAY("出生日期 "),   //出生日期

        TYPE_INVALID_DATE_PRE("开卡时间"),   //有效期
        TYPE_INVALID_DATE_END("到期时间");   //有效期2

        private String type;

        SelectType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Runs finish() on every result, success or not, so this screen closes once the enrollment
     * flow started from it reports back; it is added in onCreate and removed in onDestroy.
     */
    private EntryResultUtils.EntryResultObserver observer = new EntryResultUtils.EntryResultObserver() {
        @Override
        public void onResult(boolean success) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, although the form contains
        // EditText fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The layout must be set before initView, because ViewUtils.inject and findViewById look
        // up views in it.
        setContentView(R.layout.activity_check_idcard);
        context = this;
        internetUtils = new InternetUtils(this);
        initView();

        //单例结果监听
        EntryResultUtils.getInstance().addObserver(observer);
    }

    /**
     * Injects the views, sets up the title bar, reads the extras and then calls initData last,
     * since initData writes into the injected views.
     */
    private void initView() {
        ViewUtils.inject(this);
        TextView title_bar_centre = findViewById(R.id.title_bar_centre);
        title_bar_centre.setText("身份证信息确认");
        View title_bar_leftback_black = findViewById(R.id.title_bar_leftback_black);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setOnClickListener(this);

        Intent intent = getIntent();
        // Other code here dereferences cardData, frontInfo and backInfo without further checks, so
        // the caller must supply this extra.
        cardData = (UploadIdCardResult.Data) intent.getSerializableExtra("cardInfo");
        if (intent.hasExtra("teamId")) {
            teamId = intent.getStringExtra("teamId");
        }
        if (intent.hasExtra("enrollNumber")) {
            enrollNumber = intent.getStringExtra("enrollNumber");
        }
        if (intent.hasExtra("managerId")) {
            managerId = intent.getStringExtra("managerId");
        }
        if (intent.hasExtra("companyType")) {
            companyType = intent.getStringExtra("companyType");
        }
        if (intent.hasExtra("company")) {
            company = intent.getStringExtra("company");
        }
        if (intent.hasExtra("issueOffice")) {
            issueOffice = intent.getStringExtra("issueOffice");
            // When present, the issuing authority from the Intent also pre-fills its label, which
            // onClick later reads back as the value to validate.
            tv_issuing_authority.setText(issueOffice);
        }
        branchId = intent.getStringExtra("branchId"); //单位Id
        tv_next.setOnClickListener(this);
        initData();
    }

    /**
     * Dates arrive as yyyyMMdd strings; an eight-character string is split at offsets 0-4, 4-6 and
     * 6-8 into year, month and day DateInfo parts and shown with dashes, and any other length is
     * shown raw and leaves the parts null.
     */
    private void initData() {
        if (cardData != null && cardData.frontInfo != null) {
            tv_card_number.setText(cardData.frontInfo.idCardNumberInfo);
            tv_name.setText(cardData.frontInfo.nameInfo);
            tv_sex.setText(cardData.frontInfo.genderInfo);
            tv_nation.setText(cardData.frontInfo.nationInfo);
            tv_address.setText(cardData.frontInfo.addressInfo);

            //日期格式 yyyyMMdd
            if (cardData.frontInfo.birthInfo.length() == 8) {
                selectBirthdayYear = new DateInfo();
                selectBirthdayYear.value = Integer.valueOf(cardData.frontInfo.birthInfo.substring(0, 4));
                selectBirthdayYear.dateType = DateInfo.DateType.YEAR;
                selectBirthdayMonth = new DateInfo();
                selectBirthdayMonth.value = Integer.valueOf(cardData.frontInfo.birthInfo.substring(4, 6));
                selectBirthdayMonth.dateType = DateInfo.DateType.MONTH;
                selectBirthdayDay = new DateInfo();
                selectBirthdayDay.value = Integer.valueOf(cardData.frontInfo.birthInfo.substring(6, 8));
                selectBirthdayDay.dateType = DateInfo.DateType.DAY;

                tv_birthday.setText(cardData.frontInfo.birthInfo.substring(0, 4) + "-" + cardData.frontInfo.birthInfo.substring(4, 6) + "-" + cardData.frontInfo.birthInfo.substring(6, 8));

                // Only year and month reach the age check; the day is ignored.
                checkAge(cardData.frontInfo.birthInfo.substring(0, 4), cardData.frontInfo.birthInfo.substring(4, 6), cardData.currentDate);
            } else {
                // The birthday parts stay null here, so the birthday picker opens with a selection
                // of 0, 0, 0 and no age check runs.
                tv_birthday.setText(cardData.frontInfo.birthInfo);
            }
        }

        // Unlike the front side, the back side is read without null checks on cardData or
        // backInfo.
        if (cardData.backInfo.issueDate.length() == 8) {
            selectInvalidDatePreYear = new DateInfo();
            selectInvalidDatePreYear.value = Integer.valueOf(cardData.backInfo.issueDate.substring(0, 4));
            selectInvalidDatePreYear.dateType = DateInfo.DateType.YEAR;
            selectInvalidDatePreMonth = new DateInfo();
            selectInvalidDatePreMonth.value = Integer.valueOf(cardData.backInfo.issueDate.substring(4, 6));
            selectInvalidDatePreMonth.dateType = DateInfo.DateType.MONTH;
            selectInvalidDatePreDay = new DateInfo();
            selectInvalidDatePreDay.value = Integer.valueOf(cardData.backInfo.issueDate.substring(6, 8));
            selectInvalidDatePreDay.dateType = DateInfo.DateType.DAY;
            tv_valid_period.setText(cardData.backInfo.issueDate.substring(0, 4) + "-" + cardData.backInfo.issueDate.substring(4, 6) + "-" + cardData.backInfo.issueDate.substring(6, 8));
        } else {
            // With the parts left null, the picker opens at today's date and checkDate rejects the
            // form until a date is picked.
            tv_valid_period.setText(cardData.backInfo.issueDate);
        }

        if (cardData.backInfo.invalidDate.length() == 8) {
            selectInvalidDateEndYear = new DateInfo();
            selectInvalidDateEndYear.value = Integer.valueOf(cardData.backInfo.invalidDate.substring(0, 4));
            selectInvalidDateEndYear.dateType = DateInfo.DateType.YEAR;
            selectInvalidDateEndMonth = new DateInfo();
            selectInvalidDateEndMonth.value = Integer.valueOf(cardData.backInfo.invalidDate.substring(4, 6));
            selectInvalidDateEndMonth.dateType = DateInfo.DateType.MONTH;
            selectInvalidDateEndDay = new DateInfo();
            selectInvalidDateEndDay.value = Integer.valueOf(cardData.backInfo.invalidDate.substring(6, 8));
            selectInvalidDateEndDay.dateType = DateInfo.DateType.DAY;
            tv_valid_period2.setText(cardData.backInfo.invalidDate.substring(0, 4) + "-" + cardData.backInfo.invalidDate.substring(4, 6) + "-" + cardData.backInfo.invalidDate.substring(6, 8));
        } else {
            tv_valid_period2.setText(cardData.backInfo.invalidDate);
        }
    }

    //判断年龄
    private void checkAge(String y, String m, String currentDate) {
        try {
            int cy = Integer.valueOf(y);
            int cm = Integer.valueOf(m);

            // currentDate comes from cardData and is read as yyyyMM in its first six characters.
            int nowY = Integer.valueOf(currentDate.substring(0, 4));
            int nowM = Integer.valueOf(currentDate.substring(4, 6));

            // The max keeps the middle term at zero when the birth year equals or is after the
            // current year, instead of going negative.
            int result = 12 - cm + Math.max(nowY - cy - 1, 0) * 12 + nowM;
            if (result < 16 * 12) {  //不满刚好16周岁
                ageEnable = false;
                showAgeHint();
            } else {
                ageEnable = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a single-button dialog that cannot be dismissed by touching outside; the callback does
     * nothing, so closing it only returns to the form.
     */
    private void showAgeHint() {
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.cancelBtnColor = Color.parseColor("#222222");
        normalDialogOption.affirmBtnColor = Color.parseColor("#e82837");
        normalDialogOption.justAffirmBtn = true;
        normalDialogOption.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(CheckIdCardActivity.this, "", "未满16周岁人群无法办理入职！", normalDialogOption,
                new DialogUtils.NormalDialogCallBack() {
                    @Override
                    public void onResult(String type, boolean cancel) {

                    }
                });
    }

    /**
     * Takes the current year in the GMT+8 time zone and builds the picker option around it.
     */
    private DateSelectUtils.DateSelectOption getCenterOption() {
        Time t = new Time("GMT+8");
        t.setToNow();
        int year = t.year;   //获取当前年份
        return getCenterOption(year);
    }

    private DateSelectUtils.DateSelectOption getCenterOption(int year) {
        // Builds the picker range from the given year minus 100 and plus 100 together with fixed
        // month and day values of 1, 1 and 12, 1.
        return DateSelectUtils.getInstance().new DateSelectOption(year - 100, 1, 1, year + 100, 12, 1);
    }

    @OnClick({R.id.tv_sex, R.id.tv_birthday, R.id.tv_valid_period, R.id.tv_valid_period2})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_sex: //性别
                // Each picker first hides the keyboard and dims the window; every result and
                // cancel callback calls lightOn, so both paths restore full brightness.
                closeKeyBord();
                lightOff();
                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                // Index 0 is "男" and index 1 is "女"; any other text, including empty, preselects
                // index 0.
                int initNum = 0;
                if (tv_sex.getText().toString().equals("女")) {
                    initNum = 1;
                }
                // The next button view is passed along with the list and preselected index.
                DataSelectUtils.showNormalSelect(CheckIdCardActivity.this, SelectType.TYPE_SEX.getType(), list, initNum, findViewById(R.id.tv_next), new DataSelectUtils.NormalSelectCallBack() {
                    @Override
                    public void onResult(String type, String result, int index) {
                        lightOn();
                        if (type.equals(SelectType.TYPE_SEX.getType())) {
                            tv_sex.setText(result);
                        }
                    }

                    @Override
                    public void onCancel(String type) {
                        lightOn();
                    }
                });
                break;
            case R.id.tv_birthday:  //出生日期
                closeKeyBord();
                lightOff();
                // A default option is used here, not getCenterOption; unset parts are passed as 0.
                DateSelectUtils.DateSelectOption dateSelectOption = DateSelectUtils.getInstance().new DateSelectOption();
                dateSelectOption.setSelect(selectBirthdayYear == null ? 0 : selectBirthdayYear.value,
                        selectBirthdayMonth == null ? 0 : selectBirthdayMonth.value,
                        selectBirthdayDay == null ? 0 : selectBirthdayDay.value);
                DateSelectUtils.getInstance().showDateSelect(CheckIdCardActivity.this, v, SelectType.TYPE_BIRTHDAY.getType(), dateSelectOption, false,
                        new DateSelectUtils.DateSelectCallBack() {
                            @Override
                            public void onResult(String type, DateInfo selectYear, DateInfo selectMonth, DateInfo selectDay) {
                                lightOn();
                                if (type.equals(SelectType.TYPE_BIRTHDAY.getType())) {
                                    selectBirthdayYear = selectYear;
                                    selectBirthdayMonth = selectMonth;
                                    selectBirthdayDay = selectDay;
                                    // Month and day are zero-padded to two digits, so month 5
                                    // becomes "05", matching the dashed format that initData
                                    // produces.
                                    String y = selectBirthdayYear == null ? "" : (selectBirthdayYear.value + "");
                                    String m = selectBirthdayMonth == null ? "" : selectBirthdayMonth.value < 10 ? ("0" + selectBirthdayMonth.value) : (selectBirthdayMonth.value + "");
                                    String d = selectBirthdayDay == null ? "" : selectBirthdayDay.value < 10 ? ("0" + selectBirthdayDay.value) : (selectBirthdayDay.value + "");
                                    tv_birthday.setText(y + "-" + m + "-" + d);

                                    // Re-running the age check on every pick lets the gate flip
                                    // both ways: choosing an earlier birth year can re-enable the
                                    // next button.
                                    checkAge(y, m, cardData.currentDate);
                                }
                            }

                            @Override
                            public void onCancel(String type) {
                                lightOn();
                            }
                        });
                break;
            case R.id.tv_valid_period: //有效期
                closeKeyBord();
                lightOff();
                DateSelectUtils.DateSelectOption valid_op = null;
                // All three parts must be set to reuse the previous selection; otherwise the
                // picker is centred on today in GMT+8.
                if (selectInvalidDatePreYear != null && selectInvalidDatePreMonth != null && selectInvalidDatePreDay != null) {
                    valid_op = getCenterOption(selectInvalidDatePreYear.value);
                    valid_op.setSelect(selectInvalidDatePreYear.value, selectInvalidDatePreMonth.value, selectInvalidDatePreDay.value);
                } else {
                    Time t = new Time("GMT+8");
                    t.setToNow();
                    valid_op = getCenterOption(t.year);
                    // Time.month is zero-based, hence the + 1 to get a calendar month.
                    valid_op.setSelect(t.year, t.month + 1, t.monthDay);
                }
                DateSelectUtils.getInstance().showDateSelect(CheckIdCardActivity.this, v, SelectType.TYPE_INVALID_DATE_PRE.getType(), valid_op, false,
                        new DateSelectUtils.DateSelectCallBack() {
                            @Override
                            public void onResult(String type, DateInfo selectYear, DateInfo selectMonth, DateInfo selectDay) {
                                lightOn();
                                if (type.equals(SelectType.TYPE_INVALID_DATE_PRE.getType())) {
                                    selectInvalidDatePreYear = selectYear;
                                    selectInvalidDatePreMonth = selectMonth;
                                    selectInvalidDatePreDay = selectDay;
                                    String y = selectInvalidDatePreYear == null ? "" : (selectInvalidDatePreYear.value + "");
                                    String m = selectInvalidDatePreMonth == null ? "" : selectInvalidDatePreMonth.value < 10 ? ("0" + selectInvalidDatePreMonth.value) : (selectInvalidDatePreMonth.value + "");
                                    String d = selectInvalidDatePreDay == null ? "" : selectInvalidDatePreDay.value < 10 ? ("0" + selectInvalidDatePreDay.value) : (selectInvalidDatePreDay.value + "");
                                    tv_valid_period.setText(y + "-" + m + "-" + d);
                                }
                            }

                            @Override
                            public void onCancel(String type) {
                                lightOn();
                            }
                        });
                break;
            case R.id.tv_valid_period2:
                closeKeyBord();
                lightOff();
                DateSelectUtils.DateSelectOption valid_op2 = null;
                if (selectInvalidDateEndYear != null && selectInvalidDateEndMonth != null && selectInvalidDateEndDay != null) {
                    valid_op2 = getCenterOption(selectInvalidDateEndYear.value);
                    valid_op2.setSelect(selectInvalidDateEndYear.value, selectInvalidDateEndMonth.value, selectInvalidDateEndDay.value);
                } else {
                    Time t = new Time("GMT+8");
                    t.setToNow();
                    valid_op2 = getCenterOption(t.year);
                    valid_op2.setSelect(t.year, t.month + 1, t.monthDay);
                }
                // Both validity pickers use the TYPE_INVALID_DATE_PRE label, and this callback
                // checks the same label, so the match succeeds and the result goes into the
                // end-date fields.
                DateSelectUtils.getInstance().showDateSelect(CheckIdCardActivity.this, v, SelectType.TYPE_INVALID_DATE_PRE.getType(), valid_op2, false,
                        new DateSelectUtils.DateSelectCallBack() {
                            @Override
                            public void onResult(String type, DateInfo selectYear, DateInfo selectMonth, DateInfo selectDay) {
                                lightOn();
                                if (type.equals(SelectType.TYPE_INVALID_DATE_PRE.getType())) {
                                    selectInvalidDateEndYear = selectYear;
                                    selectInvalidDateEndMonth = selectMonth;
                                    selectInvalidDateEndDay = selectDay;
                                    String y = selectInvalidDateEndYear == null ? "" : (selectInvalidDateEndYear.value + "");
                                    String m = selectInvalidDateEndMonth == null ? "" : selectInvalidDateEndMonth.value < 10 ? ("0" + selectInvalidDateEndMonth.value) : (selectInvalidDateEndMonth.value + "");
                                    String d = selectInvalidDateEndDay == null ? "" : selectInvalidDateEndDay.value < 10 ? ("0" + selectInvalidDateEndDay.value) : (selectInvalidDateEndDay.value + "");
                                    tv_valid_period2.setText(y + "-" + m + "-" + d);
                                }
                            }

                            @Override
                            public void onCancel(String type) {
                                lightOn();
                            }
                        });
                break;
        }
    }

    /**
     * Uses the decor view's window token, so whichever EditText has focus loses the keyboard.
     */
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Sets the whole window to 30% opacity while a picker is open; lightOn returns it to 1.
     */
    private void lightOff() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
    }

    private void lightOn() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            // Order matters: the age gate first, then copying the form into cardData, then the
            // empty-field checks where the first empty field wins, then checkDate, and only then
            // the server call.
            case R.id.tv_next:
                if (!ageEnable) {//年龄限定
                    showAgeHint();
                    return;
                }
                String hint = "";
                // The fields are written back before validation, so cardData holds the edited
                // values even when a check fails; the dates are copied in their dashed display
                // form.
                cardData.frontInfo.idCardNumberInfo = tv_card_number.getText().toString().trim();
                cardData.frontInfo.nameInfo = tv_name.getText().toString().trim();
                cardData.frontInfo.genderInfo = tv_sex.getText().toString().trim();
                cardData.frontInfo.nationInfo = tv_nation.getText().toString().trim();
                cardData.frontInfo.birthInfo = tv_birthday.getText().toString().trim();
                cardData.frontInfo.addressInfo = tv_address.getText().toString().trim();
                cardData.backInfo.issueDate = tv_valid_period.getText().toString().trim();
                cardData.backInfo.invalidDate = tv_valid_period2.getText().toString().trim();
                cardData.backInfo.issueOffice = tv_issuing_authority.getText().toString().trim(); //签发机关

                if (StringUtils.isEmpty(cardData.frontInfo.idCardNumberInfo)) {
                    hint = "身份证号码不能为空";
                } else if (StringUtils.isEmpty(cardData.frontInfo.nameInfo)) {
                    hint = "姓名不能为空";
                } else if (StringUtils.isEmpty(cardData.frontInfo.nationInfo)) {
                    hint = "民族不能为空";
                } else if (StringUtils.isEmpty(cardData.frontInfo.birthInfo)) {
                    hint = "出生日期";
                } else if (StringUtils.isEmpty(cardData.frontInfo.addressInfo)) {
                    hint = "居住地址不能为空";
                } else if (StringUtils.isEmpty(cardData.backInfo.issueDate) || StringUtils.isEmpty(cardData.backInfo.invalidDate)) {
                    hint = "请填写有效期";
                } else if (StringUtils.isEmpty(cardData.backInfo.issueOffice)) {
                    hint = "签发机关不能为空";
                } else if (!checkDate()) {
                    // checkDate shows its own toast, so this branch returns directly instead of
                    // setting hint.
                    return;
                }
                if (!hint.isEmpty()){
                    ToastUtils.showShort(hint);
                    return;
                }
                check();
                break;
        }
    }

    /**
     * Pads month and day to two digits so both dates become yyyyMMdd integers, whose numeric order
     * matches calendar order; for example, issue month 3 and day 9 give "0309" after the year, and
     * an expiry in a later year always compares larger. Equal dates pass.
     */
    private boolean checkDate() {
        // Returns false with a hint when any issue or expiry part was never set. This happens
        // when an OCR date was not eight digits and its picker was never used.
        if (selectInvalidDatePreYear == null || selectInvalidDatePreMonth == null || selectInvalidDatePreDay == null
                || selectInvalidDateEndYear == null || selectInvalidDateEndMonth == null || selectInvalidDateEndDay == null) {
            ToastUtils.showShort("请填写有效期");
            return false;
        }
        String sy = selectInvalidDatePreYear.value + "";
        String sm = selectInvalidDatePreMonth.value < 10 ? ("0" + selectInvalidDatePreMonth.value) : (selectInvalidDatePreMonth.value + "");
        String sd = selectInvalidDatePreDay.value < 10 ? ("0" + selectInvalidDatePreDay.value) : (selectInvalidDatePreDay.value + "");
        String ey = selectInvalidDateEndYear.value + "";
        String em = selectInvalidDateEndMonth.value < 10 ? ("0" + selectInvalidDateEndMonth.value) : (selectInvalidDateEndMonth.value + "");
        String ed = selectInvalidDateEndDay.value < 10 ? ("0" + selectInvalidDateEndDay.value) : (selectInvalidDateEndDay.value + "");
        int start = Integer.valueOf(sy + sm + sd);
        int end = Integer.valueOf(ey + em + ed);
        if (start > end) {
            ToastUtils.showShort("签发日期不能大于失效日期");
            return false;
        }
        return true;
    }

    /**
     * Builds a GET URL from IP.checkIsReEnroll with the card number, branchId as unitId, managerId
     * as teamId and the name, appending the values as-is, then passes it through
     * WebViewActivity.urlparam before sending.
     */
    private void check() {
        String url = IP.checkIsReEnroll + "&idCardNo=" + cardData.frontInfo.idCardNumberInfo + "&unitId=" + branchId
                + "&teamId=" + (managerId == null ? "" : managerId) + "&userName=" + cardData.frontInfo.nameInfo;
        url = WebViewActivity.urlparam(context, url);
        LogUtils.i("url=" + url);
        // Without a connection no request is made and only a toast is shown.
        if (internetUtils.getNetConnect()) {
            showLoadingDialog();
            new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort("加载失败");
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The loading dialog is dismissed before parsing, so it closes even when
                    // parsing throws.
                    dismissLoadingDialog();
                    LogUtils.i(responseInfo.result);
                    try {
                        Gson gson = new Gson();
                        CheckReEnrollResult result = gson.fromJson(responseInfo.result, CheckReEnrollResult.class);
                        // Only the result code "10000" counts as success; any other code shows the
                        // server's msg.
                        if (result.result.equals("10000")) {
                            // A blacklist value of exactly "true" stops the flow with a dialog
                            // whose callback does nothing, so the user stays on this screen.
                            if (result.data.isBlacklist != null && result.data.isBlacklist.equals("true")) {
                                NormalDialogOption option = new NormalDialogOption();
                                option.justAffirmBtn = true;
                                option.affirmBtnColor = Color.parseColor("#e82837");
                                DialogUtils.getInstance().showDialog(CheckIdCardActivity.this, "tip", "当前身份证号已被列入黑名单！", option, new DialogUtils.NormalDialogCallBack() {
                                    @Override
                                    public void onResult(String type, boolean cancel) {

                                    }
                                });
                            } else {
                                Intent intent = new Intent(CheckIdCardActivity.this, PersonalInfoEditActivity.class)
                                        .putExtra("teamId", teamId)
                                        .putExtra("branchId", branchId)
                                        .putExtra("enrollNumber", enrollNumber)
                                        .putExtra("managerId", managerId)
                                        .putExtra("companyType", companyType)
                                        .putExtra("company", company)
                                        .putExtra("issueOffice", issueOffice);
                                // The re-enroll data is attached for any value other than "F", and
                                // a null isReEnroll throws into the catch below and shows the
                                // parse failure toast.
                                if (!result.data.isReEnroll.equals("F")) { //不为首次入职
                                    intent.putExtra("reEnroll", result.data);
                                }
                                intent.putExtra("cardInfo", cardData);
                                // This screen stays open after starting the next one; it closes
                                // through the EntryResultUtils observer.
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("数据解析失败");
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Creates the dialog once and reuses it until dismissLoadingDialog clears it; the owner
     * activity is stored so show and dismiss can check whether it is finishing.
     */
    private void showLoadingDialog() {
        if (!this.isFinishing() && loadingDialog == null) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.setOwnerActivity(this);
        }
        if (loadingDialog != null) {
            Activity activity = loadingDialog.getOwnerActivity();
            if (activity != null && !activity.isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            Activity activity = loadingDialog.getOwnerActivity();
            // The dialog is dismissed whenever it is showing, even while the activity is
            // finishing, so onDestroy does not leave it attached.
            if (activity != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // Clearing the reference makes the next showLoadingDialog build a new dialog.
                loadingDialog = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops the singleton from calling finish on this destroyed
        // activity; the dialog is dismissed before super.onDestroy.
        EntryResultUtils.getInstance().removeObserver(observer);   //解绑定
        dismissLoadingDialog();
        super.onDestroy();
    }
}
