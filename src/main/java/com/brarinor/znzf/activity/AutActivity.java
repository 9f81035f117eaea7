/*
 * Runs a real-name verification screen. The user picks a verification method (face, phone or bank
 * card) and a document type, then enters a document number. Submitting asks the server for a web
 * URL and opens it in WebViewActivity for a result. When that screen returns, getStatus asks the
 * server whether verification succeeded. On success it routes through MyCallBack when a "class"
 * extra was supplied, or to MySignActivity otherwise. The fields currentAutType, idCardType and
 * certificateTypeBean drive hints, length limits and submit rules. The fields saveIDNum and
 * saveIDNumType carry the submitted number from getH5 to getStatus.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AutH5Result;
import com.brarinor.znzf.bean.AutStatusResult;
import com.brarinor.znzf.bean.CertificateTypeBean;
import com.brarinor.znzf.enums.AutType;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AutManager;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.view.commonPickerView.CommonPickerViewBean;
import com.brarinor.znzf.view.commonPickerView.CommonSinglePickerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;

public class AutActivity extends StatusBarActivity {
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.tv_id_card_type)
    private TextView tv_id_card_type;
    @ViewInject(R.id.tv_aut_way)
    private TextView tv_aut_way;
    @ViewInject(R.id.et_id_card_num)
    private EditText et_id_card_num;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Root view handed to AutManager, which receives each method change through setAutType.
     */
    @ViewInject(R.id.ly_content_root)
    private View ly_content_root;
    private AutManager autManager;

    /**
     * Document types loaded from the server; each has a display name and a server value, and
     * submitBankCard maps the chosen name to its value through this list.
     */
    private List<CertificateTypeBean> certificateTypeBean;
    /**
     * Set only when the launching intent carries a Class under "class"; when non-null, a
     * successful verification routes through MyCallBack with the contract extras instead of
     * opening MySignActivity.
     */
    private Class<?> cls;
    /**
     * Picker rows and handler for the document type; both stay null until the document-type
     * request succeeds, so tapping ll_id_card_type does nothing before then.
     */
    private List<CommonPickerViewBean.WheelBean> selectList;
    private String contractType;
    private String contractId;//合同id
    private CommonSinglePickerView.OnSelectListener listener;
    private final int request_code = 101;
    /**
     * Number and document type of the last submission that produced a URL; getStatus does nothing
     * while saveIDNum is blank.
     */
    private String saveIDNum = null;
    private String saveIDNumType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aut);
        // Injection must run first, because AutManager and initView use the injected views.
        ViewUtils.inject(this);
        autManager = new AutManager(ly_content_root);
        initView();
        // The request answers later through its callback, so the face-recognition and "身份证"
        // defaults below show first; a successful response then switches to the first
        // server-supplied type.
        getRealCertificateType();
        selectType(AutType.type_face_recognition);
        selectIdCardType("身份证");
    }

    private String h5 = "";

    //获取实名认证的证件类型
    private void getRealCertificateType() {
        RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class)
                .getRealCertificateType()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(AutActivity.this);
                    }
                }).subscribe(new HttpResultCallBack() {
            @Override
            public void onResponse(Object pData, int code) {
                // Builds one picker row per server type, using the display name for both key and
                // value. If the list is empty, no type is selected, and opening the picker only
                // shows the "数据不存在" toast.
                certificateTypeBean = (List<CertificateTypeBean>) pData;
                AppUtils.close_dialog(AutActivity.this);
                List<String> selectConv = new ArrayList<String>();
                for (int i = 0; i < certificateTypeBean.size(); i++) {
                    selectConv.add(certificateTypeBean.get(i).getName());
                }
                selectList = getSelectList(selectConv);
                // Choosing a type clears the entered number, so a number typed for one document
                // type is not submitted under another.
                listener = bean -> {
                    et_id_card_num.setText("");
                    selectIdCardType(bean.getValue());
                };
                if (!certificateTypeBean.isEmpty()) {
                    selectIdCardType(certificateTypeBean.get(0).getName());
                }
            }

            @Override
            public void onErr(String msg, int code) {
                AppUtils.close_dialog(AutActivity.this);
                ToastUtils.showShort(msg);
            }
        });
    }

    private void initView() {
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText("实名认证");
        // The contract extras are read only when "class" holds a Class object; otherwise cls,
        // contractType and contractId all stay null.
        if (this.getIntent().hasExtra("class")) {
            if (this.getIntent().getSerializableExtra("class") instanceof Class) {
                cls = (Class<?>) this.getIntent().getSerializableExtra("class");
                if (this.getIntent().hasExtra("contractType")) {
                    contractType = this.getIntent().getStringExtra("contractType");
                }
                if (this.getIntent().hasExtra("contractId")) {
                    contractId = this.getIntent().getStringExtra("contractId");
                }
            }
        }
    }

    private AutType currentAutType = null;

    private void selectType(AutType type) {
        currentAutType = type;
        String typeName = getAutTypeName(type);
        if (tv_aut_way != null) {
            tv_aut_way.setText(typeName);
        }
        autManager.setAutType(type);
        // Face and phone methods always expect an 18-character ID card number. Bank card
        // re-applies the current document type's hint and title, then sets the filter to 999
        // characters for every type. The 18-character rule for "身份证" with bank card is checked in
        // checkSubmit instead.
        switch (currentAutType) {
            case type_face_recognition:
            case type_phone:
                et_id_card_num.setHint("请输入18位身份证号码");
                et_id_card_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                tv_title.setText("身份证号码");
                break;
            default:
                selectIdCardType(idCardType);
                et_id_card_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(999)});
                break;
        }
    }

    private String idCardType;

    /**
     * Updates the hint, the title and the length filter: 18 characters for "身份证", 999 for any
     * other name. A null name skips these updates but is still stored and shown.
     */
    private void selectIdCardType(String IdCardType) {
        if (IdCardType != null) {
            if (IdCardType.equals("身份证")) {
                et_id_card_num.setHint("请输入18位身份证号码");
                tv_title.setText("身份证号码");
                et_id_card_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            } else {
                et_id_card_num.setHint("请输入证件号码");
                et_id_card_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(999)});
                tv_title.setText("证件号码");
            }
        }
        idCardType = IdCardType;
        if (tv_id_card_type != null) tv_id_card_type.setText(IdCardType);
    }

    private String getAutTypeName(AutType type) {
        String typeName = "";
        switch (type) {
            case type_face_recognition:
                typeName = "人脸识别";
                break;
            case type_phone:
                typeName = "手机认证";
                break;
            case type_bank_card:
                typeName = "银行卡认证";
                break;
        }
        return typeName;
    }

    /**
     * Reverses getAutTypeName; showSelectList only offers the three names handled here, so picker
     * choices always map to a type.
     */
    private AutType getAutTypeByName(String name) {
        switch (name) {
            case "人脸识别":
                return AutType.type_face_recognition;
            case "手机认证":
                return AutType.type_phone;
            case "银行卡认证":
                return AutType.type_bank_card;
            default:
                return null;
        }
    }

    //数据封装
    private List<CommonPickerViewBean.WheelBean> getSelectList(List<String> array) {
        List<CommonPickerViewBean.WheelBean> selectList = new ArrayList<CommonPickerViewBean.WheelBean>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                CommonPickerViewBean.WheelBean commonPickerViewBean = new CommonPickerViewBean.WheelBean();
                commonPickerViewBean.setValue(array.get(i));
                commonPickerViewBean.setKey(array.get(i));
                selectList.add(commonPickerViewBean);
            }
        }
        return selectList;
    }

    private void show(List<CommonPickerViewBean.WheelBean> selectList, CommonSinglePickerView.OnSelectListener listener) {
        // An empty or missing list shows a toast instead of an empty picker; the keyboard is
        // closed first so it does not cover the picker.
        if (selectList == null || selectList.size() == 0) {
            ToastUtils.showShort("数据不存在");
            return;
        }
        KeyBoardUtils.closeKeybord(et_id_card_num, AutActivity.this);
        CommonPickerViewBean commonPickerViewBean = new CommonPickerViewBean();
        commonPickerViewBean.setLeftTitle("");
        commonPickerViewBean.setFirstList(selectList);
        AppUtils.showNormalSelectList(this, commonPickerViewBean, listener);
    }

    /**
     * 选择认证方式
     */
    private void showSelectList() {
        List<String> selectConv = new ArrayList<String>();
        selectConv.add(getAutTypeName(AutType.type_face_recognition));
        selectConv.add(getAutTypeName(AutType.type_phone));
        selectConv.add(getAutTypeName(AutType.type_bank_card));
        show(getSelectList(selectConv), new CommonSinglePickerView.OnSelectListener() {
            @Override
            public void OnSelected(CommonPickerViewBean.WheelBean selected) {
                et_id_card_num.setText("");
                selectType(getAutTypeByName(selected.getValue()));
            }
        });
    }

    /**
     * Face and phone always need exactly 18 characters, while bank card needs 18 only when the
     * document type is "身份证". For example, bank card with another document type and a 9-character
     * number skips this check and reaches submitBankCard.
     */
    private void checkSubmit() {
        if (currentAutType == null) {
            return;
        }
        if (currentAutType.equals(AutType.type_face_recognition)
                || currentAutType.equals(AutType.type_phone)
                || (idCardType != null && idCardType.equals("身份证") && currentAutType.equals(AutType.type_bank_card))) {
            if (et_id_card_num.getText().toString().length() != 18) {
                ToastUtils.showShort("请输入18位身份证号码");
                return;
            }
        }
        LogUtils.i("currentAutType:" + currentAutType);
        switch (currentAutType) {
            case type_face_recognition:
                submitFace();
                break;
            case type_phone:
                submitPhone();
                break;
            case type_bank_card:
                submitBankCard();
                break;
        }
    }

    /**
     * Sends the method code, the entered number as idNo and the server document-type value as
     * query parameters. Result "10000" with a non-blank URL saves the number and type, then opens
     * the URL for a result. Result "10000" without a URL does nothing. Result "20000" opens
     * MySignActivity and closes this screen. Any other result shows the server message.
     */
    private void getH5(String authenticationType, String phone, String certificateType) {
        Map<String, String> params = new HashMap<>();
        String mUrl = IP.getRealNameAddress;
        //query params
        params.put("type", authenticationType);
        params.put("idNo", phone);
        params.put("realCertificateType", certificateType);
        HttpHelper.obtain().get(mUrl, params, new HttpCallback<AutH5Result>() {
            @Override
            public String encodeResult(String result) {
                // Logs the raw response and returns replaceToObj's version of it for the callback.
                LogUtils.e("返回结果" + result);
                return replaceToObj(result);
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(AutH5Result autH5Result) {
                if (autH5Result != null) {
                    if (autH5Result.getResult().equals("10000")) {
                        if (autH5Result.getData() != null && StringUtils.isNotTrimEmpty(autH5Result.getData().getUrl())) {
                            saveIDNum = phone;
                            saveIDNumType = certificateType;
                            Intent intent = new Intent(AutActivity.this, WebViewActivity.class);
                            intent.putExtra("type", "AutH5");
                            intent.putExtra("title", "");
                            intent.putExtra("url", autH5Result.getData().getUrl());
                            startActivityForResult(intent, request_code);
                        }
                    } else if (autH5Result.getResult().equals("20000")) {
                        Intent intent = new Intent(AutActivity.this, MySignActivity.class);
                        startActivity(intent);
                        finish();
                    } else ToastUtils.showShort(autH5Result.getMsg());
                }
            }
        }, true);
    }

    /**
     * Face and phone submissions always send "CRED_PSN_CH_IDCARD" as the document type, whatever
     * type is shown.
     */
    private void submitFace() {
        if (et_id_card_num.getText().toString().isEmpty()) {
            ToastUtils.showLong("请填写证件号码");
        } else {
            getH5("PSN_FACEAUTH_BYURL", et_id_card_num.getText().toString(), "CRED_PSN_CH_IDCARD");
        }
    }

    private void submitPhone() {
        if (et_id_card_num.getText().toString().isEmpty()) {
            ToastUtils.showLong("请填写证件号码");
        } else {
            getH5("PSN_TELECOM_AUTHCODE", et_id_card_num.getText().toString(), "CRED_PSN_CH_IDCARD");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs a status check for every returning activity, whatever the request or result code;
        // getStatus returns early unless getH5 has saved a number.
        super.onActivityResult(requestCode, resultCode, data);
        getStatus();
    }

    private void submitBankCard() {
        if (et_id_card_num.getText().toString().isEmpty()) {
            ToastUtils.showLong("请填写证件号码");
            return;
        }
        // Finds the server value whose name matches the chosen document type. If nothing matches,
        // or the list has not loaded, an empty string is sent.
        String getRealCertificateType = "";
        if (idCardType != null && certificateTypeBean != null) {
            for (int i = 0; i < certificateTypeBean.size(); i++) {
                if (idCardType.equals(certificateTypeBean.get(i).getName())) {
                    getRealCertificateType = certificateTypeBean.get(i).getValue();
                    break;
                }
            }
        }
        getH5("PSN_BANK4_AUTHCODE", et_id_card_num.getText().toString(), getRealCertificateType);
    }

    @OnClick({R.id.ll_aut_way, R.id.ll_id_card_type, R.id.title_bar_leftback_black, R.id.bt_submit})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_aut_way:
                showSelectList();
                break;
            case R.id.ll_id_card_type:
                if (selectList != null && listener != null) {
                    show(selectList, listener);
                }
                break;
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.bt_submit:
                checkSubmit();
                break;
        }
    }

    //获取实名认证结果
    public void getStatus() {
        // Sends the saved document type as both documentType and realCertificateType. Only result
        // "10000" with isRealName true shows success, routes onward and closes this screen.
        // "10000" with isRealName false leaves the screen unchanged, and other results toast the
        // message.
        if (StringUtils.isTrimEmpty(saveIDNum)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String mUrl = IP.getEsignAccountByIdNo;
        //query params
        params.put("idNo", saveIDNum);
        params.put("documentType", saveIDNumType);
        params.put("realCertificateType", saveIDNumType);
        HttpHelper.obtain().get(mUrl, params, new HttpCallback<AutStatusResult>() {
            @Override
            public String encodeResult(String result) {
                LogUtils.e("返回结果" + result);
                return replaceToObj(result);
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(AutStatusResult autStatusResult) {
                if (autStatusResult != null) {
                    if (autStatusResult.getResult().equals("10000")) {
                        if (autStatusResult.getData() != null && autStatusResult.getData().isRealName()) {
                            ToastUtils.showLong("认证成功");
                            if (cls != null) {
                                MyCallBack.newInstance(AutActivity.this).jumpTZ(contractType, null, contractId, null,
                                        "",null,null);
                            } else {
                                Intent intent = new Intent(AutActivity.this, MySignActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    } else ToastUtils.showShort(autStatusResult.getMsg());
                }
            }
        }, true);
    }

    /**
     * Shows a non-cancelable dialog whose width is 80% of the screen, for example 864 px on a 1080
     * px screen. show() runs first, so the dialog's own layout is in place before setContentView
     * replaces it. Confirming opens MySignActivity and dismisses the dialog.
     */
    public void showDialog(String msg) {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        View view1 = View.inflate(this, R.layout.layout_dialog_pay_app, null);
        TextView tv_content = (TextView) view1.findViewById(R.id.tv_content);
        tv_content.setText(msg);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(this) * 0.8);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        window.setContentView(view1);
        window.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AutActivity.this, MySignActivity.class);
                startActivity(intent);
                dlg.cancel();
            }
        });
    }

    private enum WHAT {
        code,
        other
    }
}
