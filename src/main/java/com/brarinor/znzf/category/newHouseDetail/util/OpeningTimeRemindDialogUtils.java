/*
 * Shows a dialog that signs a phone number up for a new-house opening-time reminder, using either
 * the logged-in user's phone or a typed number confirmed by SMS code. showOpeningTimeRemind builds
 * the view, picks a panel, and starts a once-per-second Handler loop that redraws the resend
 * countdown from RemindVerificationUtil until the dialog is dismissed. The get-code text validates
 * the number and opens an AuthCodeDialog; its button leads to getVerificationCode, whose
 * successful send restarts the countdown. The confirm button runs submit and requestSubmit, which
 * report back through OpeningTimeRemindResultListener.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.CommonMsgBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;

public class OpeningTimeRemindDialogUtils implements View.OnClickListener {
  private EditText et_phone;
  private EditText et_verification_code;
  private TextView tv_get_code;
  private TextView tv_hint;
  private TextView tv_phone;
  private TextView tv_change_phone;
  private View ll_un_login_root;
  private View ll_login_root;
  private Dialog dlg;
  /**
   * Seconds left before another SMS code may be requested, refreshed on every tick by updateTime;
   * zero or less means the get-code button is shown.
   */
  private int resetCodeTime;
  private String houseId = "";
  private String brokerId = "";
  /**
   * Set by showOpeningTimeRemind or setOpeningTimeRemindResultListener; every use checks it for
   * null first.
   */
  private OpeningTimeRemindResultListener listener;
  private HouseType houseType = HouseType.TYPE_NEW_HOUSE;
  /**
   * Key for the countdown and the SMS type sent to the server; it keeps the opening-time value
   * unless showOpeningTimeRemind's switch changes it.
   */
  private RemindVerificationUtil.HouseSMSType houseSMSType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_NEW_HOUSE_OPENING_TIME;
  private Context context;
  private boolean isLogin;
  /**
   * Created anew by each showOpeningTimeRemind; getVerificationCode reads the sign, time stamp and
   * picture code from it, so that method needs a dialog to have been shown first.
   */
  private AuthCodeDialog mAuthCodeDialog;
  private String activity_registerId = "";

  public void setActivityRegisterId(String activity_registerId) {
    this.activity_registerId = activity_registerId;
  }

  /**
   * Carries the type string taken from AppUtils.TYPE_NEW; implementing Serializable lets a value
   * be put in an Intent or Bundle extra.
   */
  public enum HouseType implements Serializable {
    TYPE_NEW_HOUSE(AppUtils.TYPE_NEW);

    private String type;

    HouseType(String type) {
      this.type = type;
    }

    public String getType() {
      return type;
    }
  }

  /**
   * Each message redraws the countdown and queues the next one a second later, so the loop keeps
   * running until removeCallbacksAndMessages(null) clears it, which the dismiss listener does.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      updateTime();
      sendEmptyMessageDelayed(0, 1000);
    }
  };

  public OpeningTimeRemindDialogUtils(Context context, boolean isLogin) {
    this.context = context;
    this.isLogin = isLogin;
  }

  public void showOpeningTimeRemind(HouseType houseType, String houseId, OpeningTimeRemindResultListener listener) {
    // Same as the four-argument form with an empty broker id.
    showOpeningTimeRemind(houseType, houseId, "", listener);
  }

  public void showOpeningTimeRemind(HouseType houseType, String houseId, String brokerId, OpeningTimeRemindResultListener listener) {
    // Checked before the switch because switching on a null enum throws NullPointerException.
    if (houseType == null) {
      ToastUtils.showShort("请选择正确的房源类型");
      return;
    }
    // The default branch keeps whatever houseSMSType held before; TYPE_NEW_HOUSE sets the
    // opening-time SMS type.
    switch (houseType) {
      default:
        break;
      case TYPE_NEW_HOUSE:
        houseSMSType = RemindVerificationUtil.HouseSMSType.SMS_TYPE_NEW_HOUSE_OPENING_TIME;
        break;
    }
    this.houseType = houseType;

    this.houseId = houseId;
    this.brokerId = brokerId;
    this.listener = listener;
    // Each call rebuilds the auth dialog, the views and the dialog, so the view fields always
    // point at the most recently shown dialog.
    mAuthCodeDialog = new AuthCodeDialog(context);
    View view = View.inflate(context, R.layout.dialogutils_show_opening_time_remind, null);
    dlg = new Dialog(context, R.style.lode_dialog); // 创建自定义样式dialog
    ll_un_login_root = view.findViewById(R.id.ll_un_login_root);
    ll_login_root = view.findViewById(R.id.ll_login_root);
    et_phone = ((EditText) view.findViewById(R.id.et_phone));
    et_verification_code = (EditText) view.findViewById(R.id.et_verification_code);
    tv_get_code = (TextView) view.findViewById(R.id.tv_get_code);
    tv_hint = (TextView) view.findViewById(R.id.tv_hint);
    tv_phone = (TextView) view.findViewById(R.id.tv_phone);
    tv_change_phone = (TextView) view.findViewById(R.id.tv_change_phone);
    // 显示不同的界面
    if (isLogin) {
      // 显示登录界面
      ll_login_root.setVisibility(View.VISIBLE);
      ll_un_login_root.setVisibility(View.GONE);
      // Shows the value from getUserEncryptPhone, whereas submit sends the number from
      // getUserPhone.
      tv_phone.setText(UserInfoUtils.getUserEncryptPhone());
    } else {
      // 显示未登录界面
      ll_login_root.setVisibility(View.GONE);
      ll_un_login_root.setVisibility(View.VISIBLE);
    }
    tv_change_phone.setOnClickListener(this);
    view.findViewById(R.id.iv_close).setOnClickListener(this);
    view.findViewById(R.id.tv_affirm).setOnClickListener(this);

    dlg.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    tv_get_code.setOnClickListener(this);
    // Dismissing clears pending ticks. The SMS callback checks that the dialog is showing
    // before restarting the countdown.
    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
      }
    });
    et_phone.addTextChangedListener(new TextWatcher() {
      // Guards against re-entry: et_phone.setText(null) below fires afterTextChanged again, and
      // the flag makes that nested call skip the panel switch, so the cleared field does not flip
      // the panel back.
      boolean listenerEnable = true;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String phone = s.toString();
        String userPhone = UserInfoUtils.getUserPhone();
        boolean isUserPhone = false;
        // Typing exactly the stored user phone (case-insensitive compare) switches to the
        // logged-in panel; any other text, including an empty field, shows the typed-number panel.
        if (!TextUtils.isEmpty(userPhone) && userPhone.equalsIgnoreCase(phone)) {
          isUserPhone = true;
        }
        if (listenerEnable) {
          listenerEnable = false;
          ll_login_root.setVisibility(isUserPhone ? View.VISIBLE : View.GONE);
          ll_un_login_root.setVisibility(isUserPhone ? View.GONE : View.VISIBLE);
          if (isUserPhone) {
            et_phone.setText(null);
            tv_phone.setText(userPhone);
          }
          listenerEnable = true;
        }

      }
    });
    // 获取验证码的时间提醒
    handler.removeCallbacksAndMessages(null);
    // Removing first keeps a repeated show on the same instance from running two tick loops; the
    // immediate message starts the loop without waiting a second.
    handler.sendEmptyMessage(0);
    dlg.show();
  }

  // 判断时间限制，显示时间
  private void updateTime() {
    // The remaining time is read from RemindVerificationUtil on every tick rather than counted
    // down here, so it follows whatever send was last recorded for this SMS type.
    resetCodeTime = RemindVerificationUtil.getVerificationCodeTime(houseSMSType);
    if (tv_get_code != null) {
      // For example 45 hides the button and shows the hint "45秒后可重新获取"; 0 or less hides the hint
      // and shows the button.
      if (resetCodeTime <= 0) {
        tv_hint.setVisibility(View.GONE);
        tv_get_code.setVisibility(View.VISIBLE);
      } else {
        tv_hint.setVisibility(View.VISIBLE);
        tv_get_code.setVisibility(View.GONE);
        tv_hint.setText(resetCodeTime + "秒后可重新获取");
      }
    }
  }

  // 点击监听
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close:
        // Closing reports false to the listener before dismissing; the dismiss listener then stops
        // the countdown.
        if (listener != null) {
          listener.onResult(false);
        }
        dlg.dismiss();
        break;
      case R.id.tv_affirm:
        submit();
        break;
      case R.id.tv_change_phone:
        // 显示未登录界面
        isLogin = false;
        ll_login_root.setVisibility(View.GONE);
        ll_un_login_root.setVisibility(View.VISIBLE);
        break;
      case R.id.tv_get_code:
        String phone = et_phone.getText().toString();
        // Length is counted on the untrimmed text, so surrounding spaces fail the 11-character
        // test.
        if (phone.length() != 11) {
          ToastUtils.showShort("请输入11位电话号码");
          return;
        }
        if (!AppUtils.isMobileNum(phone)) {
          ToastUtils.showShort("请输入正确的电话号码");
          return;
        }
        // 隐藏虚拟键盘
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
          et_phone.getWindowToken(), 0);
        // 显示验证码对话框
        mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {

          @Override
          public void onClick(final View v) {
            requestSMS_Code();
          }
        } );
        break;
    }
  }

  private void requestSMS_Code() {
    // Stops before any network call when no picture code was entered, leaving the auth dialog
    // open.
    if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
      ToastUtils.showShort("请输入图形验证码");
      return;
    }
    // Passes the current field text, which getVerificationCode validates again.
    getVerificationCode(houseSMSType, et_phone.getText().toString(), new VerificationCodeListener() {
      @Override
      public void onVerificationCodeResult(String phone, boolean success) {
        // 获取成功，重设置按钮状态；对话框关闭后不再计时
        if (success && handler != null && dlg != null && dlg.isShowing()) {
          handler.removeCallbacksAndMessages(null);
          handler.sendEmptyMessage(0);
        }
      }
    });
  }

  // 获取开盘提醒验证码
  public void getVerificationCode(final RemindVerificationUtil.HouseSMSType houseSMSType, final String phone, final VerificationCodeListener listener) {
    // 检查手机号码输入是否正确
    if (StringUtils.isTrimEmpty(phone)) {
      // Validation failures return with only a toast and never call the listener; no network, HTTP
      // failure, a parse error or a result other than 10000 report false, and only a result of
      // 10000 reports true.
      ToastUtils.showShort("手机号码不能为空");
      return;
    }
    if (phone.trim().length() != 11) {
      ToastUtils.showShort("请输入11位手机号码");
      return;
    }
    if (!AppUtils.isMobileNum(phone)) {
      ToastUtils.showShort("请输入正确的手机号码");
      return;
    }
    if (houseSMSType == null) {
      ToastUtils.showShort("请选择正确的房源类型");
      return;
    }
    // Uses the application context for the connectivity check, while requestSubmit uses the
    // dialog's context.
    boolean netConnect = new InternetUtils(MyApplication.getContext()).getNetConnect();
    if (netConnect) {
      String param = "YOUR_APP_KEY";
      String code = MD5Utils.md5(param);
      // Mobile number, type from houseSMSType.getType() and the hashed key go in the query string,
      // while the picture-code fields go in the POST body.
      String url = IP.sendSmsCodePic + code + "&mobile=" + phone + "&type=" + houseSMSType.getType();
      url = WebViewActivity.urlparam(context, url);
      HttpUtils httpUtils = new HttpUtils();
      RequestParams params = new RequestParams();
      // sign and timeStamp come from the AuthCodeDialog and are sent together with the picture
      // code the user typed.
      params.addBodyParameter("sign", mAuthCodeDialog.getSign());
      params.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());
      params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
      LogUtils.i("ScaleViewPager", url);
      httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> info) {
          try {
            Gson gson = new Gson();
            CommonMsgBean commonMsgBean = gson.fromJson(info.result, CommonMsgBean.class);
            // A null object from Gson, for example on an empty body, throws here and lands in the
            // catch, which reports false.
            if (commonMsgBean.getResult() == 10000) {
              mAuthCodeDialog.closeDialog();
              // Records the send for this SMS type and phone in RemindVerificationUtil, the store
              // that updateTime reads on every tick.
              RemindVerificationUtil.updateVerificationCodeInfo(houseSMSType, phone);
              ToastUtils.showShort("验证码已发送");
              if (listener != null) {
                listener.onVerificationCodeResult(phone, true);
              }
            } else {
              // On a rejected code the auth dialog stays open and shows the server message.
              mAuthCodeDialog.isShowCodeError(commonMsgBean.getMsg());
              if (listener != null) {
                listener.onVerificationCodeResult(phone, false);
              }
            }
          } catch (Exception e) {
            ToastUtils.showShort("数据解析异常");
            if (listener != null) {
              listener.onVerificationCodeResult(phone, false);
            }
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
          if (listener != null) {
            listener.onVerificationCodeResult(phone, false);
          }
        }
      });
    } else {
      if (listener != null) {
        listener.onVerificationCodeResult(phone, false);
      }
      ToastUtils.showShort("网络异常");
    }
  }

  // 设置结果监听
  public void setOpeningTimeRemindResultListener(OpeningTimeRemindResultListener listener) {
    this.listener = listener;
  }

  public interface OpeningTimeRemindResultListener {
    // 请求网络开始或结束时的监听，用于显示加载对话框
    void requestLoading(boolean show);

    // 返回界面的按钮操作结果，false 表示取消
    boolean onResult(boolean result);
  }

  // 点击确定按钮监听
  private void submit() {
    // On the logged-in panel the phone skips all checks and the code may be empty; the
    // typed-number panel needs 11 characters, a valid mobile number and a non-blank code.
    String verificationCode = et_verification_code.getText().toString().trim();
    String phone = et_phone.getText().toString();
    if (ll_login_root.getVisibility() == View.VISIBLE) {
      // 获取已登录的phone
      phone = UserInfoUtils.getUserPhone();
    } else {
      if (phone.length() != 11) {
        ToastUtils.showShort("请输入11位电话号码");
        return;
      }
      if (!AppUtils.isMobileNum(phone)) {
        ToastUtils.showShort("请输入正确的电话号码");
        return;
      }
      if (StringUtils.isTrimEmpty(verificationCode)) {
        ToastUtils.showShort("请输入验证码");
        return;
      }
    }
    requestSubmit(phone, verificationCode);
  }

  // 将请求参数发送给服务器
  private void requestSubmit(String phone, String verificationCode) {
    boolean netConnect = new InternetUtils(context).getNetConnect();
    if (netConnect) {
      // Parameters are concatenated into the query string; the code is the trimmed field text,
      // empty on the logged-in path.
      String url = IP.saveUsersSaleRemind + "houseInfoId=" + houseId + "&customerTel=" + phone + "&code=" + verificationCode;
      url = WebViewActivity.urlparam(url);
      LogUtils.i("开盘提醒" + url);
      // requestLoading(true) is paired with the two callbacks below; with no network it is never
      // called, so no loading state is left open.
      if (listener != null) {
        listener.requestLoading(true);
      }
      new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> info) {
          // 结果处理
          if (dlg != null) {
            // The dialog is dismissed, which stops the countdown, before the body is parsed, so
            // even an unparsable reply closes it.
            dlg.dismiss();
          }
          if (listener != null) {
            listener.requestLoading(false);
          }
          try {
            Gson gson = new Gson();
            NormalResult baseInfoBean = gson.fromJson(info.result, NormalResult.class);
            // A missing result field leaves result null and equals throws into the catch, which
            // shows the parse-error toast; a code other than "10000" shows the server's msg
            // without calling onResult.
            if (baseInfoBean.result.equals("10000")) {
              ToastUtils.showShort("项目开盘时，您将收到提醒");
              if (listener != null) {
                listener.onResult(true);
              }
            } else {
              ToastUtils.showShort(baseInfoBean.msg);
            }
          } catch (Exception e) {
            ToastUtils.showShort("数据解析异常");
          }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
          // An HTTP failure closes the dialog and ends loading with no toast and no onResult call.
          if (dlg != null) {
            dlg.dismiss();
          }
          if (listener != null) {
            listener.requestLoading(false);
          }
        }
      });
    } else {
      ToastUtils.showShort("网络异常");
    }
  }

  // 显示操作结果对话框
  private void showResultToast(String title, String desc) {
    if (desc != null) {
      AlertDialog dlg = new AlertDialog.Builder(context).create();
      dlg.show();
      Window window = dlg.getWindow();
      View view = View.inflate(context, R.layout.dialogutils_notice, null);
      TextView tv_dg_title = (TextView) view.findViewById(R.id.tv_dg_title);
      TextView tv_dg_content = (TextView) view.findViewById(R.id.tv_dg_content);
      tv_dg_title.setText(title);
      tv_dg_content.setText(desc);
      window.setContentView(view);
      ((TextView) view.findViewById(R.id.tv_affirm)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dlg.cancel();
        }
      });
    }
  }

  /**
   * Gson target for requestSubmit's reply; result is kept as a String and compared with "10000".
   */
  private class NormalResult {
    public String result;
    public String msg;
  }
}
