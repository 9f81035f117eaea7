/*
 * An Android screen for filing a complaint or suggestion against the chat peer passed in the
 * launching intent, with optional images. When ChatAppUtils.isHFZY() is true it also shows name,
 * phone and verification-code fields, and text watchers fill a four-slot boolean array that
 * enables or disables the submit button; otherwise the button is enabled from the start and a
 * confirmation dialog comes before sending. A submit click is validated in onClick, then goes to
 * requestSubmit, which uploads any images first, and then to saveInfo, which sends the complaint
 * and shows a success dialog that closes the screen. Requesting a code starts a 60-step
 * CountTimeUtil countdown whose ticks are posted to the main-thread handler to relabel the code
 * button; the countdown follows the activity's pause, resume and destroy.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.interfaces.IComplaintUpLoadImg;
import cn.belvazo.chat.para.ComplaintSubmitPara;
import cn.belvazo.chat.para.ComplaintUploadImgPara;
import cn.belvazo.chat.para.GetPhoneCodePara;
import cn.belvazo.chat.utils.CountTimeUtil;
import cn.belvazo.chat.utils.TextColorUtil;
import cn.belvazo.chat.utils.dialog.StyleDialogUtils;
import cn.belvazo.chat.utils.http.ChatExceptionICallback;
import cn.belvazo.chat.view.ComplaintUpLoadModule;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;

import com.bilibili.boxing.Boxing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ComplaintActivity extends MyBaseLoadingActivity implements View.OnClickListener {
    /**
     * Request codes checked in onActivityResult: gallery results carry Boxing data, camera results
     * are read back from the image module.
     */
    public static final int REQUEST_JUMP_IMAGE = 200;
    public static final int REQUEST_JUMP_CAMERA = 201;
    /**
     * Message code that makes the handler hide the loading view; the handler is handed to the
     * image module together with gallery picks.
     */
    public static final int HANDLE_HIDE_LOADING = 101;
    private final int HANDLE_COUNTING = 100;
    /**
     * Bound to the main looper so countdown ticks, whatever thread the listener runs on, update
     * the code button on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_HIDE_LOADING:
                    hideLoading();
                    break;
                case HANDLE_COUNTING:
                    // obj is the Integer the countdown listener packs into the message. For 42 the
                    // button turns gray and reads "重新获取(42)秒"; for 0 it returns to the base color,
                    // reads "重新获取" and becomes clickable again.
                    int msgStr = (Integer) msg.obj;
                    Log.e("test", " 验证码倒计时 》》》  " + msgStr);
                    // The code button is only bound in HFZY mode, so ticks are ignored when it was
                    // never assigned.
                    if (null != btn_get_check_code) {
                        btn_get_check_code.setTextColor(getResources().getColor(msgStr > 0 ? R.color.text_aaa : R.color.ihk_chat_hfzy_base_color));
                        btn_get_check_code.setText(msgStr > 0 ? "重新获取" + "(" + msgStr + ")" + "秒" : "重新获取");
                        // Clicking is re-enabled only at the end of the countdown; a successful
                        // code request is what disables it.
                        if (msgStr <= 0) {
                            btn_get_check_code.setClickable(true);
                        }
                    }
                    break;
            }
        }
    };
    //参数
    private ChatListBean chatListBean;
    /**
     * Request objects and the countdown helper are created on first use and reused on later
     * clicks.
     */
    private ComplaintSubmitPara complaintPara;//投诉建议
    private GetPhoneCodePara getPhoneCodePara;//发送验证码
    private ComplaintUploadImgPara complaintUploadImgPara;//图片
    private CountTimeUtil countTimeUtil;

    //对话框
    private StyleDialogUtils.DialogConfig dialogConfig;

    //View
    private EditText et_suggest, et_name, et_phone;
    private TextView tv_suggest_txt_count;
    private View btn_ok;

    //输入的是否为当前用户的手机号
    private boolean enterCurrentUserPhone = true;

    //验证码布局
    private View tv_check_code_x, tv_check_code_title;
    private EditText et_code;
    private TextView tv_current_phone, btn_get_check_code;

    //图片列表
    private IComplaintUpLoadImg complaintUpLoadModule;

    //是否可以点击提交
    private boolean[] canClickSubmit = new boolean[4];

    //是否添加过数据变化监听
    private boolean inputListener = false;

    //是否显示验证码布局
    private boolean isShowingCodeLayout = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_complaint2;
    }

    /**
     * Slots 2 and 3 (phone, code) start as satisfied, while slots 0 and 1 (suggestion, name) start
     * false, so in HFZY mode the button stays gray until both texts are entered.
     */
    @Override
    public void initData() {
        config();
        canClickSubmit[2] = true;//手机号默认可提交
        canClickSubmit[3] = true;//验证码默认可提交
        //显示布局
        initView(ChatAppUtils.isHFZY());
    }

    /**
     * If the extra is missing or of another type, a toast is shown and finish() is called;
     * finish() only schedules closing, so initData still goes on to initView.
     */
    private void config() {
        //读取传参
        Intent intent = getIntent();
        if (null != intent) {
            Serializable obj = intent.getSerializableExtra("chatListBean");
            if (obj instanceof ChatListBean) {
                chatListBean = (ChatListBean) obj;
            }
        }
        if (null == chatListBean) {
            ChatToastUtils.showShort("数据异常");
            finish();
        }

    }

    /**
     * isHfzy decides whether the name, phone and code rows are shown and whether the submit button
     * is gated by the input checks.
     */
    private void initView(boolean isHfzy) {
        //标题
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("投诉建议");

        //客户建议
        et_suggest = findViewById(R.id.et_suggest);
        //添加字数变化监听
        et_suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts left are derived from a fixed 150-character limit; remainCount feeds both
                // the label and the "has content" check.
                int remainCount = 0;//还可以输入的字数
                int limitCount = 150;//限制输入的字数
                String editStr = editable.toString();
                int currentCount = editStr.length();
                // Trimming starts once the text reaches the limit; at exactly 150 the loop body
                // does not run and only the cursor is restored.
                if (editStr.length() >= limitCount) {
                    //记录光标的位置
                    int selectionStart = et_suggest.getSelectionStart();
                    int selectionEnd = et_suggest.getSelectionEnd();
                    //删除掉多余输入的字（不会显示出来）
                    et_suggest.removeTextChangedListener(this);
                    // Each pass removes the character just before the cursor and moves the cursor
                    // back one. Example: 148 characters plus a 5-character paste at the end leaves
                    // the cursor at 153; passes delete at 152, 151 and 150, stopping at 150
                    // characters with the cursor at 150.
                    while (et_suggest.getText().toString().length() > limitCount) {
                        editable.delete(selectionStart - 1, selectionEnd);
                        String deleteStr=editable.toString();
                        et_suggest.setText(deleteStr);
                        selectionStart--;
                        selectionEnd--;
                    }
                    // Re-read after trimming so the label shows the trimmed length, not the pasted
                    // one.
                    currentCount = et_suggest.getText().toString().length();
                    //恢复光标的位置
                    et_suggest.setSelection(selectionStart);
                    et_suggest.addTextChangedListener(this);
                }
                // Empty text shows the plain limit hint; otherwise the remaining count is
                // highlighted inside the sentence.
                if (currentCount == 0) {
                    tv_suggest_txt_count.setText("(" + limitCount + "字以内)");
                    remainCount = limitCount;
                } else {
                    remainCount = limitCount - currentCount;
                    TextColorUtil.setText("还可以填写 " + remainCount + " 个字", String.valueOf(remainCount), tv_suggest_txt_count, R.color.ihk_chat_hfzy_base_color);
                }
                // inputListener is only set in HFZY mode. Slot 0 is true whenever at least one
                // character is present, because remainCount is then below 150.
                if (inputListener) {
                    checkCanSubmit(remainCount < limitCount, 0);
                }
            }
        });
        et_suggest.clearFocus();
        et_suggest.setFocusable(true);
        et_suggest.setFocusableInTouchMode(true);

        //输入字数的统计
        tv_suggest_txt_count = findViewById(R.id.tv_suggest_txt_count);

        //昵称和手机号
        setViewsVisible(isHfzy, R.id.content_line_2, R.id.tv_name_x, R.id.tv_name_title, R.id.et_name, R.id.et_phone_line, R.id.tv_phone_x, R.id.tv_phone_title, R.id.et_phone, R.id.tv_current_phone, R.id.v_phone_edit,
                R.id.et_code_line, R.id.tv_check_code_x, R.id.tv_check_code_title, R.id.et_code, R.id.btn_get_check_code);
        //左边返回按钮
        findViewById(R.id.tv_title_bar_left_back).setOnClickListener(this);
        //提交
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        // HFZY starts gray and unclickable until the checks pass; the other mode is yellow and
        // clickable with no gating.
        btn_ok.setBackground(getResources().getDrawable(isHfzy ? R.drawable.ihk_chat_round_gray_5dp : R.drawable.ihk_chat_round_yellow_5));
        btn_ok.setClickable(!isHfzy);
        if (isHfzy) {
            //允许数据监听
            inputListener = true;
            //昵称
            et_name = findViewById(R.id.et_name);
            et_name.clearFocus();
            et_name.setFocusable(true);
            et_name.setFocusableInTouchMode(true);
            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String editStr = editable.toString();
                    // Slot 1: any non-empty name counts as filled.
                    checkCanSubmit(!TextUtils.isEmpty(editStr), 1);
                }
            });
            //输入的手机号
            et_phone = findViewById(R.id.et_phone);
            // The phone field is prefilled with the user's own number, so enterCurrentUserPhone
            // stays true until the user edits it; the field stays invisible and the masked number
            // is shown instead.
            String userPhone = ChatUserInfoUtils.getUserPhone();
            et_phone.setText(userPhone);
            et_phone.clearFocus();
            et_phone.setFocusable(true);
            et_phone.setFocusableInTouchMode(true);
            //手机号编辑图标
            findViewById(R.id.v_phone_edit).setOnClickListener(this);
            //默认不显示手机号输入框
            et_phone.setVisibility(View.INVISIBLE);
            //当前用户的手机号（加密状态）
            tv_current_phone = findViewById(R.id.tv_current_phone);
            String encodePhone = ChatUserInfoUtils.getUserEncryptPhone();
            tv_current_phone.setText(encodePhone);
            // 对输入的手机号进行监听
            et_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String editPhone = editable.toString();
                    String userPhone = ChatUserInfoUtils.getUserPhone();
                    // Case-insensitive comparison with the stored number. Only while the edit
                    // layout is open does this toggle the code row: the user's own number hides it
                    // and treats slot 3 as met; any other number shows it and needs a non-empty
                    // code.
                    enterCurrentUserPhone = userPhone.equalsIgnoreCase(editPhone);
                    // 如果显示验证码布局
                    if (isShowingCodeLayout) {
                        //修改验证码输入框的状态
                        et_code.setVisibility(enterCurrentUserPhone ? View.GONE : View.VISIBLE);
                        tv_check_code_x.setVisibility(enterCurrentUserPhone ? View.GONE : View.VISIBLE);
                        tv_check_code_title.setVisibility(enterCurrentUserPhone ? View.GONE : View.VISIBLE);
                        btn_get_check_code.setVisibility(enterCurrentUserPhone ? View.GONE : View.VISIBLE);
                        //计算是否可以提交
                        checkCanSubmit(!TextUtils.isEmpty(editPhone), 2);
                        //如果输入的是当前用户的手机号不需要输入验证码，如果输入的是其他手机号则需要判断是否输入验证码
                        checkCanSubmit(enterCurrentUserPhone || !TextUtils.isEmpty(et_code.getText().toString()), 3);
                    }
                }
            });

            //验证码
            tv_check_code_x = findViewById(R.id.tv_check_code_x);
            // Code views are bound after the phone watcher is attached; that watcher only touches
            // them while isShowingCodeLayout is true, which is set later by showCodeLayout(true).
            tv_check_code_title = findViewById(R.id.tv_check_code_title);
            et_code = findViewById(R.id.et_code);
            et_code.clearFocus();
            et_code.setFocusable(true);
            et_code.setFocusableInTouchMode(true);
            //重新获取（获取验证码）
            btn_get_check_code = findViewById(R.id.btn_get_check_code);
            btn_get_check_code.setOnClickListener(this);
            //监听验证码是否输入
            et_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Code input counts toward slot 3 only while the edit layout is shown;
                    // otherwise the code is not required.
                    if (isShowingCodeLayout) {
                        String editCode = editable.toString();
                        checkCanSubmit(!TextUtils.isEmpty(editCode), 3);
                    }
                }
            });

            //默认隐藏手机号输入框和验证码布局
            showCodeLayout(false);
            // The code row starts hidden, together with showCodeLayout(false), which hides the
            // phone field and shows the masked number.
            et_code.setVisibility(View.GONE);//验证码
            tv_check_code_x.setVisibility(View.GONE);
            tv_check_code_title.setVisibility(View.GONE);
            btn_get_check_code.setVisibility(View.GONE);
        }

        //上传图片
        if (null == complaintUpLoadModule) {
            // The image module is created only once, even if initView were called again.
            complaintUpLoadModule = new ComplaintUpLoadModule(this);
        }
    }


    /**
     * 计算是否可以确定提交按钮
     *
     * @param canClick
     */
    private void checkCanSubmit(boolean canClick, int index) {
        //0 建议内容；1 昵称；2手机号；3验证码
        canClickSubmit[index] = canClick;
        // The button is enabled only when all four slots are true. Example: suggestion typed (slot
        // 0 true) but name empty (slot 1 false) leaves it gray and unclickable.
        boolean check = true;
        for (boolean bl : canClickSubmit) {
            if (!bl) {
                check = false;
                break;
            }
        }
        btn_ok.setClickable(check);
        btn_ok.setBackground(getResources().getDrawable(check ? R.drawable.ihk_chat_round_red_5 : R.drawable.ihk_chat_round_gray_5dp));
    }

    /**
     * 是否设置可显示
     *
     * @param visiable
     * @param ids
     */
    private void setViewsVisible(boolean visiable, int... ids) {
        // Ids missing from the layout are skipped instead of failing.
        if (null != ids) {
            for (int id : ids) {
                View view = findViewById(id);
                if (null != view) {
                    view.setVisibility(visiable ? View.VISIBLE : View.GONE);
                }
            }
        }
    }


    /**
     * 是否显示手机号输入框和获取验证码，输入框
     *
     * @param showPhoneInputView
     */
    private void showCodeLayout(boolean showPhoneInputView) {
        // The flag is updated first because the phone and code watchers read it to decide whether
        // to touch the code row.
        isShowingCodeLayout = showPhoneInputView;
        et_phone.setVisibility(showPhoneInputView ? View.VISIBLE : View.INVISIBLE);
        tv_current_phone.setVisibility(showPhoneInputView ? View.GONE : View.VISIBLE);
        //光标位置
        et_phone.setSelection(et_phone.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the code button and phone-edit icon only have listeners in HFZY
        // mode.
        int vId = v.getId();
        if (vId == R.id.tv_title_bar_left_back) {
            finish();
        } else if (vId == R.id.btn_get_check_code) {
            // The code is requested for whatever is currently typed in the phone field.
            String phone = et_phone.getText().toString();
            requestCode(phone);
        } else if (vId == R.id.v_phone_edit) {//修改手机号（验证码部分）
            // The edit layout is only opened, never closed, from this icon.
            if (!isShowingCodeLayout) {
                showCodeLayout(true);
            }
            //判断是否输入的是用户手机号
            String currentPhone = ChatUserInfoUtils.getUserPhone();
            String editStr = et_phone.getText().toString();
            // Slot 3 is true only if the field still holds the user's non-empty stored number.
            // Example: stored 13800000000 and field unchanged gives true; if the field was edited
            // to another number, the code becomes required.
            checkCanSubmit(!TextUtils.isEmpty(currentPhone) && currentPhone.equalsIgnoreCase(editStr), 3);
            //光标位置显示在末尾
            et_phone.setSelection(et_phone.getText().toString().length());
            //显示软键盘
            showKeyBord(et_phone);
        } else if (vId == R.id.btn_ok) {
            //提交
            if (null == complaintPara) {
                // Created on the first submit and reused, so a retry overwrites the same parameter
                // object.
                complaintPara = new ComplaintSubmitPara(this);
            }
            boolean hfzy = ChatAppUtils.isHFZY();
            String suggle = et_suggest.getText().toString();
            // Outside HFZY mode the stored user name and phone are sent and the code is null.
            String name = hfzy ? et_name.getText().toString() : ChatUserInfoUtils.getUserName();
            String phone = hfzy ? (enterCurrentUserPhone ? ChatUserInfoUtils.getUserPhone() : et_phone.getText().toString()) : ChatUserInfoUtils.getUserPhone();
            String code = hfzy ? et_code.getText().toString() : null;
            // A code is sent and validated only in HFZY mode when a number other than the user's
            // own was entered.
            boolean containCode = !enterCurrentUserPhone && hfzy;//是否需要填写验证码
            // checkInfo returns a message; a non-empty result is shown as a toast and submission
            // stops.
            String info = complaintPara
                    .setPlaintiffId(ChatUserInfoUtils.getUserId())
                    .setAccusedId(chatListBean.getUserId())
                    .setComplaintContent(suggle)
                    .setPhone(phone)
                    .setName(name)
                    .setCode(containCode ? code : null)
                    .checkInfo(containCode);
            if (!TextUtils.isEmpty(info)) {
                StyleDialogUtils.showToast(this, null, info);
                return;
            }
            //HFZY 直接提交
            if (hfzy) {
                // HFZY sends at once; the other mode sends only from the confirmation dialog's
                // confirm click.
                requestSubmit(suggle, name, phone, code, v);
            } else {//其他先弹出确认框
                switchDialogConfig("normal");
                StyleDialogUtils.showNormalDialog(this, dialogConfig, "是否确认提交投诉建议内容？", "确认即代表您保证您的投诉或建议行为基于善意，并代表您本人的真实意思", new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        // The view handed on for re-enabling after a failure is the dialog's
                        // button v1.
                        requestSubmit(suggle, name, phone, code, v1);
                    }
                });
            }
        }
    }

    /**
     * 提交
     *
     * @param suggle
     * @param name
     * @param phone
     * @param code
     * @param view
     */
    private void requestSubmit(String suggle, String name, String phone, String code, View view) {
        //获取所有需要上传的图片
        List<String> fileList = complaintUpLoadModule.getAllPhotosPath();
        // Loading is shown before both branches and hidden in the success, error and upload-error
        // callbacks.
        showLoading();
        // With no images, the complaint is sent directly with a null image list.
        if (null == fileList || fileList.isEmpty()) {
            saveInfo(suggle, name, phone, code, null, view);
        } else {
            if (complaintUploadImgPara == null) {
                complaintUploadImgPara = new ComplaintUploadImgPara(this);
            }
            // Images are uploaded first; the returned list is passed to saveInfo, and then local
            // camera images are removed from disk.
            complaintUploadImgPara.setFiles(fileList).request(new ComplaintUploadImgPara.RequestCallback() {

                @Override
                public void onSuccess(ArrayList<String> obs) {
                    try {
                        saveInfo(suggle, name, phone, code, obs, view);
                        //提交后清除照相图片
                        if (null != complaintUpLoadModule) {
                            complaintUpLoadModule.clearCameraImgFromDisk();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Posted to the UI thread because it hides loading and touches views.
                    runOnUiThread(() -> {
                        hideLoading();
                        view.setClickable(true);
                        StyleDialogUtils.showToast(ComplaintActivity.this, null, errorMsg);
                    });
                }
            });
        }
    }

    /**
     * 保存数据
     *
     * @param suggle
     * @param name
     * @param phone
     * @param code
     * @param obs
     * @param view
     */
    private void saveInfo(String suggle, String name, String phone, String code, ArrayList<String> obs, View view) {
        // complaintPara is normally already built in onClick; this builder only runs if it is
        // still null.
        if (null == complaintPara) {
            complaintPara = new ComplaintSubmitPara(this)
                    .setPlaintiffId(ChatUserInfoUtils.getUserId())
                    .setAccusedId(chatListBean.getUserId())
                    .setName(name)
                    .setPhone(phone)
                    .setComplaintContent(suggle)
                    .setCode(code);
        }
        // obs may be null when there are no images; it is passed as is.
        complaintPara.addImgUrlStr(obs)
                .request(new ChatExceptionICallback(complaintPara) {

                    @Override
                    protected void render(String tag, JSONObject object) throws Exception {
                        // Success is the string "10000" in "result": loading is hidden and a hint
                        // dialog is shown whose button closes the screen.
                        if ("10000".equalsIgnoreCase(object.optString("result"))) {
                            hideLoading();
                            switchDialogConfig("hint");
                            StyleDialogUtils.showHint(ComplaintActivity.this, dialogConfig, "提交成功", "我们会尽快处理，处理结果将以消息推送形式通知您",
                                    "我知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                        } else {
                            // A non-success result goes through the same error path as a failed
                            // request, using the server's "msg".
                            renderError(object.optString("msg"));
                            view.setClickable(true);
                        }
                    }

                    @Override
                    protected void renderError(String msg) throws Exception {
                        // Loading is always hidden; the view is re-enabled and a toast shown only
                        // when there is a message.
                        hideLoading();
                        if (!TextUtils.isEmpty(msg)) {
                            view.setClickable(true);
                            StyleDialogUtils.showToast(ComplaintActivity.this, null, msg);
                        }
                    }
                });
    }

    /**
     * 根据环境变化切换样式
     *
     * @param content
     */
    private void switchDialogConfig(String content) {
        // The first call builds the full style; later calls only update the fields that depend on
        // content, so the title color, cancel-button settings and typefaces persist from the first
        // build. Example: "normal" gives gray 16 content; "hint" gives black 14 content and, in
        // HFZY, a confirm text of "确定".
        if (dialogConfig == null) {
            dialogConfig = new StyleDialogUtils.DialogConfig()
                    .setTitleColor(R.color.black)
                    .setContentColor("normal".equalsIgnoreCase(content) ? R.color.text_aaa : R.color.black)
                    .setContentSize("normal".equalsIgnoreCase(content) ? 16 : 14)
                    .setConfirmBtnColor(ChatAppUtils.isHFZY() ? R.color.ihk_chat_hfzy_base_color : R.color.ihk_chat_hfr_base_color)
                    .setConfirmBtnText(ChatAppUtils.isHFZY() && "hint".equalsIgnoreCase(content) ? "确定" : null)
                    .setConfirmBtnTextSize(ChatAppUtils.isHFZY() ? 14 : 16)
                    .setConfirmBtnTypeface(Typeface.DEFAULT_BOLD)
                    .setCancelBtnColor(R.color.text_aaa)
                    .setCancelBtnTextSize(16)
                    .setCancelBtnTypeface(Typeface.DEFAULT_BOLD)
                    .setBackgroundRes(ChatAppUtils.isHFZY() ? R.color.ihk_chat_white : 0);
        } else {
            dialogConfig.setContentColor("normal".equalsIgnoreCase(content) ? R.color.text_aaa : R.color.black)
                    .setContentSize("normal".equalsIgnoreCase(content) ? 16 : 14)
                    .setConfirmBtnTextSize(ChatAppUtils.isHFZY() ? 14 : 16)
                    .setConfirmBtnText(ChatAppUtils.isHFZY() && "hint".equalsIgnoreCase(content) ? "确定" : null)
                    .setConfirmBtnColor(ChatAppUtils.isHFZY() ? R.color.ihk_chat_hfzy_base_color : R.color.ihk_chat_hfr_base_color)
                    .setBackgroundRes(ChatAppUtils.isHFZY() ? R.color.ihk_chat_white : 0);
        }

    }

    /**
     * 点击获取验证码
     *
     * @param phone
     */
    private void requestCode(String phone) {
        // Created once and reused for resends.
        if (null == getPhoneCodePara) {
            getPhoneCodePara = new GetPhoneCodePara(this);
        }
        showLoading();
        // "COMPLAINT_SUGGEST" is passed as the request's first argument along with the typed
        // mobile number.
        getPhoneCodePara.setMobile(phone).request("COMPLAINT_SUGGEST", new ChatExceptionICallback(getPhoneCodePara) {
            @Override
            protected void render(String s, JSONObject obs) throws Exception {
                try {
                    // Here "result" is compared as an int to 10000, while saveInfo compares it as
                    // the string "10000".
                    boolean codeSuccessd = 10000 == obs.optInt("result");
                    if (!codeSuccessd) {
                        renderError(obs.optString("msg"));
                    } else {
                        hideLoading();
                        // The code button stays unclickable until the handler sees a countdown
                        // value of 0 or less.
                        btn_get_check_code.setClickable(false);
                        startCount();
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply shows a generic failure and is then
                    // rethrown to the callback.
                    renderError("获取验证码失败");
                    throw e;
                }
            }

            @Override
            protected void renderError(String msg) throws Exception {
                hideLoading();
                StyleDialogUtils.showToast(ComplaintActivity.this, null, msg);
            }
        });
    }



    /**
     * Gallery results need only non-null data, whatever the result code; camera results need
     * RESULT_OK and read the photo path kept by the module.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        if (requestCode == REQUEST_JUMP_IMAGE && null != data) {
            if (null != complaintUpLoadModule) {
                showLoading();
                // Loading is shown before the picks and the handler are passed to the module.
                complaintUpLoadModule.addImg(Boxing.getResult(data), handler);
            }
        }
        //相机
        else if (requestCode == REQUEST_JUMP_CAMERA && resultCode == RESULT_OK) {
            if (null != complaintUpLoadModule) {
                complaintUpLoadModule.addImg(this, complaintUpLoadModule.getImageUrl(), true);
            }
        }
    }


    /**
     * 显示软键盘
     *
     * @param et
     */
    private void showKeyBord(EditText et) {
        //打开输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focus is requested before showSoftInput so the keyboard attaches to this field.
        if (imm != null && et != null) {
            //获取焦点
            et.requestFocus();
            //显示输入法
            imm.showSoftInput(et, 0);
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeKeyBord() {
        // Hides the keyboard using the decor view's token, so it does not depend on which view has
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 发送验证码后的倒计时
     */
    private void startCount() {
        // The listener is created once; each tick is wrapped in a HANDLE_COUNTING message with the
        // remaining count as obj.
        if (null == countTimeUtil) {
            countTimeUtil = new CountTimeUtil(new CountTimeUtil.onCountListener() {
                @Override
                public void onCounting(int countDown) {
                    handler.sendMessage(Message.obtain(null, HANDLE_COUNTING, countDown));
                }
            });
        }
        // Every successful code request restarts the countdown from 60.
        countTimeUtil.startCount(60);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is paused while the screen is not in the foreground and resumed on return.
        if (null != countTimeUtil) {
            countTimeUtil.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != countTimeUtil) {
            countTimeUtil.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown and the image module are released before the superclass teardown.
        if (null != countTimeUtil) {
            countTimeUtil.destroy();
        }
        if (null != complaintUpLoadModule) {
            complaintUpLoadModule.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, if the focused view is an EditText and the touch lies outside its
        // bounds, the keyboard is hidden; with no focused view, hideKeyboard returns false, so
        // getCurrentFocus() is not dereferenced.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 如果是 ACTION_DOWN，有可能点击到操作框或编辑框
            if (hideKeyboard(ev, getCurrentFocus())) {
                IBinder token = getCurrentFocus().getWindowToken();
                InputMethodManager mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击阴影区域隐藏键盘
     */
    private boolean hideKeyboard(MotionEvent event, View view) {//给定一个有输入框的view
        try {
            if (view instanceof EditText) {
                int[] location = {0, 0};

                // Bounds come from the view's window position and size. Example: a field at (20,
                // 300) sized 400×80 gives left 20, right 420, top 300, bottom 380; a touch at raw
                // x 500 is outside and returns true.
                view.getLocationInWindow(location);  //获取输入框在窗口中的位置
                int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view.getHeight();

                //如果当前点击的位置在一个可输入的view上，返回false，软键盘不隐藏
                //也就是点击输入框不隐藏键盘
                return event.getRawX() < left || event.getRawX() > right || event.getY() < top || event.getRawY() > bottom;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Focus on anything other than an EditText, or an exception, keeps the keyboard as it is.
        return false;
    }

}
