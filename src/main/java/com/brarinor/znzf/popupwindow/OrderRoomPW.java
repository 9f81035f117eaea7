/*
 * Shows a full-screen popup form for booking a viewing of one property, identified by houseinfoId.
 * When it is built it fetches the number of existing bookings. If no user ID is saved, it asks for
 * a phone number and an SMS code. Otherwise it pre-fills the saved name and hides the code row.
 * The date and time come from a ChangeAppointmentTimePW picker, and the confirm button checks the
 * inputs before sending the booking. Network callbacks pass results to one Handler, which updates
 * the count, the resend countdown, or closes the form and shows a closing dialog.
 */
package com.brarinor.znzf.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BookCount;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;
import org.json.JSONTokener;


/**
 * 预约看房弹窗
 */

@SuppressLint("InflateParams")
public class OrderRoomPW extends PopupWindow implements OnClickListener {
	/**
	 * Root view inflated from popupwindow_order_room; every widget below is looked up inside it.
	 */
	public View mMenuView;
	private EditText et_person_name, et_tele_phone, et_verification_code;
	public TextView tv_order_time, tv_close,tv_appointmented_number;
	private LinearLayout ll_code;
	private RadioButton rbn_male;
	private RadioButton rbn_female;
	/**
	 * Both are filled only by the time picker's callback, and an empty book_date stops
	 * confirmation with a "choose a time" message.
	 */
	public String book_date = "";// 预约看房时间
	public String book_time = "";// 预约时间
	/**
	 * Set from the phone field when a code is requested, and set again on confirm, either from the
	 * saved PHONE value or from the field; ConfirmBook sends whatever it holds.
	 */
	private String mobile = "";// 电话号码
	private String uri = "";
	private Activity activity;
	private Context context;
	private String VerificationCode = "";// 验证码
	private String userName = "";// 用户名
	private String cityId = "";
	/**
	 * -1 means no gender has been picked yet; the confirm paths replace it only when a radio
	 * button is checked.
	 */
	private Integer sex = -1;// 1:男性,2:女性
	/**
	 * Stays "" unless a non-empty USERCODE is saved at confirm time, in which case it takes the
	 * saved USERID.
	 */
	private String usersId = "";
	private Dialog loadingDialog;
	private InternetUtils internetUtils;
	private RestResult resultUtils;
	private TimeCount time;
	private Button btn_get_verification, btn_confirm;
	/**
	 * Created on the first time-field click and reused after that.
	 */
	ChangeAppointmentTimePW changeAppointmentTimePW;
	private Gson gson;
	private Handler handler;
	/**
	 * These four distinct what-codes let handleMessage tell which UI update a background callback
	 * or timer asked for.
	 */
	private final int ConfirmBook_Success = 4;
	private final int GetBookCount_Success = 5;
	private final int time_start = 6;
	private final int time_finish = 7;
	private String houseinfoId;
	/**
	 * Written in the count request's callback before GetBookCount_Success is sent, so the handler
	 * reads an already stored value.
	 */
	private Integer bookcountnumber;
	/**
	 * Kept so the anonymous Handler can dismiss the popup, because inside that class "this" means
	 * the Handler.
	 */
	private OrderRoomPW me;
	/**
	 * The activity is used as the context for dialogs and toasts and as the anchor for the time
	 * picker.
	 */
	public OrderRoomPW(final Activity context,String houseinfoId) {
		super(context);
		me = this;
		// The no-argument Handler binds to the Looper of the thread running this constructor, and
		// all widget updates go through it.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ConfirmBook_Success:
					// The form closes before the confirmation dialog opens, so the dialog is not
					// shown over it.
					me.dismiss();
					ShowDialog();
					break;
				case GetBookCount_Success:
					tv_appointmented_number.setText("已预约人数:"+String.valueOf(bookcountnumber));
					break;
				case time_start:
					// The remaining whole seconds as text; for example "42" makes the button read
					// "重新获取(42s)" and stops it taking clicks.
					String time = (String) msg.obj;
					btn_get_verification.setText("重新获取(" + time + "s)");
					btn_get_verification.setClickable(false);
					break;
				case time_finish:
					btn_get_verification.setText("重新获取");
					btn_get_verification.setClickable(true);
					break;
				}
			}
		};
		this.houseinfoId = houseinfoId;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_order_room, null);
		this.context = context;
		this.activity = context;
		internetUtils = new InternetUtils(context);
		gson = new Gson();
		tv_close = (TextView) mMenuView.findViewById(R.id.tv_close);
		et_person_name = (EditText) mMenuView.findViewById(R.id.et_person_name);
		et_tele_phone = (EditText) mMenuView.findViewById(R.id.et_tele_phone);
		et_verification_code = (EditText) mMenuView
				.findViewById(R.id.et_verification_code);
		tv_order_time = (TextView) mMenuView.findViewById(R.id.tv_order_time);
		tv_appointmented_number = (TextView) mMenuView.findViewById(R.id.tv_appointmented_number);
		rbn_male = (RadioButton) mMenuView.findViewById(R.id.rbn_male);
		rbn_female = (RadioButton) mMenuView.findViewById(R.id.rbn_female);
		btn_get_verification = (Button) mMenuView
				.findViewById(R.id.btn_get_verification);
		btn_confirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
		ll_code = (LinearLayout) mMenuView.findViewById(R.id.ll_code);
		tv_close.setOnClickListener(this);
		tv_order_time.setOnClickListener(this);
		tv_appointmented_number.setOnClickListener(this);
		btn_get_verification.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focus lets the EditTexts inside the popup get keyboard input.
		this.setFocusable(true);
		// 软键盘不会挡着popupwindow
		this.setInputMethodMode(INPUT_METHOD_NEEDED);
		// 软键盘弹出时调整布局大小
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The backdrop is a translucent dark ARGB color that covers the whole screen behind the
		// form.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// A saved USERID counts as logged in, so the SMS code row is hidden and the name comes
		// from the saved NAME value.
		if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
			ll_code.setVisibility(View.GONE);
			et_person_name.setText(SharedPreferencesUtil.getString(context, "NAME"));
		}else{
			ll_code.setVisibility(View.VISIBLE);
		}
		// The booking count request starts as soon as the popup is built, before it is shown.
		GetBookCount();
	}
	
	/**
	 * Shows a loading dialog and sends a GET for this property's booking count; both callbacks
	 * close the dialog, and the count reaches the label only through the handler.
	 */
	private void GetBookCount() {
		//判断网络是否连接
		if (!internetUtils.getNetConnect()) {
			Toast.makeText(context, "请检查网络！", Toast.LENGTH_LONG).show();
		} else {
				loadingDialog = new ProgressDialog().reateLoadingDialogs(
						context, "正在发送请求…");
				loadingDialog.show();
				//预约当前楼盘的人数的url
				String uri = IP.GetBookCount + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&objId=" + houseinfoId;
				LogUtils.i(uri);
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.GET, uri,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error, String msg) {
								LogUtils.d(msg);
								Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
								loadingDialog.dismiss();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								loadingDialog.dismiss();
								BookCount bookCount;
								String book_json = responseInfo.result;
								LogUtils.d(book_json);
								// The body is parsed only if "result" appears after its first
								// character; for example, {"result":10000,...} has it at index 2,
								// while a body without that word is ignored silently.
								if (book_json.indexOf("result") > 0) {
									JSONTokener jsonParser = new JSONTokener(
											book_json);
									JSONObject jsonObj;
									try {
										jsonObj = (JSONObject) jsonParser
												.nextValue();
										int result = jsonObj.getInt("result");
										// Only result 10000 is read as success; any other code
										// shows the server's msg text as a toast.
										if (result == 10000) {
											bookCount = gson.fromJson(book_json,
													BookCount.class);
											// A null data field leaves the label unchanged and
											// sends no message.
											if (bookCount.getData()!= null) {
												bookcountnumber = bookCount
														.getData();
												LogUtils.i("bookcountnumber====="+String.valueOf(bookcountnumber));
												handler.sendEmptyMessage(GetBookCount_Success);
											}
										} else {
											String msg = jsonObj
													.getString("msg");
											Toast.makeText(context, msg, Toast.LENGTH_SHORT)
													.show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
			}
		}
				

	@Override
	public void onClick(View v) {
		// The appointed-number label is registered for clicks but has no case, so its clicks reach
		// default and do nothing.
		switch (v.getId()) {
		case R.id.tv_close:
			this.dismiss();
			break;
		case R.id.tv_order_time:
			if (changeAppointmentTimePW == null) {
				changeAppointmentTimePW = new ChangeAppointmentTimePW(activity,
						"预约登记");
			}
			changeAppointmentTimePW.showAtLocation(
					activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			// The listener is set after the picker is shown; its callback stores the raw date and
			// time for the request and shows the display text.
			changeAppointmentTimePW
					.SetOnClickListenerC(new ChangeAppointmentTimePW.OnClickListenerC() {

						@Override
						public void OnClickListenerC(String bookdate,
								String booktime, String showtime) {
							book_date = bookdate;
							book_time = booktime;
							tv_order_time.setText(showtime);
						}
					});
			break;
		// An empty number and an invalid number each show their own toast; only a valid number
		// reaches GetVerificationCode, which reads the mobile field.
		case R.id.btn_get_verification:
			mobile = et_tele_phone.getText().toString();
			LogUtils.d("mobile====="+mobile);
			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				if (!AppUtils.isMobileNum(mobile)) {
					Toast.makeText(context, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
					return;
				} else {
					if (AppUtils.isMobileNum(mobile)) {
						GetVerificationCode();
					}
				}
			}
			break;
		// Confirm has two paths chosen by the saved USERID. The logged-out path also needs a phone
		// number and a code; the logged-in path needs only a name and a time.
		case R.id.btn_confirm:
			VerificationCode = et_verification_code.getText().toString().trim();
			userName = et_person_name.getText().toString().trim();
			LogUtils.d("gfgfgf;;" + userName + "," + VerificationCode);
			// Logged-in users book with the saved PHONE value; the logged-out path below replaces
			// it with the typed number.
			mobile = SharedPreferencesUtil.getString(context, "PHONE");
			if (userName.isEmpty()) {
				Toast.makeText(context, "请输入姓名！", Toast.LENGTH_SHORT).show();
			}else {
				if (SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {	
					if (et_tele_phone.getText().toString().isEmpty()) {
						Toast.makeText(context, "电话号码不能为空！", Toast.LENGTH_SHORT).show();
					}else {
						if (VerificationCode.isEmpty()) {
							Toast.makeText(context, "验证码不能为空！", Toast.LENGTH_SHORT).show();
						}else {
									// The typed number is used here, not the number from the last
									// code request, so the number can change after the code was
									// sent.
									mobile = et_tele_phone.getText().toString();
									if (book_date.isEmpty()) {
										Toast.makeText(context, "请选择预约时间！", Toast.LENGTH_SHORT).show();
									}else {
										// The countdown stops and the resend button resets before
										// the last checks, so this happens even when gender or
										// city turns out to be missing.
										if (time != null) {
											time.cancel();
										}
										btn_get_verification.setText("获取短信验证码");
										btn_get_verification.setClickable(true);
										cityId = SharedPreferencesUtil.getString(context, "CityID");
										// sex stays at its last value, or -1, when neither button
										// is checked. With -1 the check below skips ConfirmBook
										// and asks for a gender.
										if (rbn_male.isChecked()) {
											sex = 1;
										} else if (rbn_female.isChecked()) {
											sex = 2;
										}
										// usersId is taken from preferences only when a USERCODE
										// exists; otherwise it keeps its earlier value.
										String USERCODE = SharedPreferencesUtil.getString(context.getApplicationContext(), "USERCODE");
										if (USERCODE != null && !USERCODE.equals("")) {
											usersId = SharedPreferencesUtil.getString(context.getApplicationContext(), "USERID");
										}
										
										// ConfirmBook runs only if city, date, time and sex are
										// all set. Otherwise a message is shown.
										if (!cityId.isEmpty() && !book_date.isEmpty()
												&& !book_time.isEmpty()
												&& sex != -1) {
											ConfirmBook();
										} else if (sex == -1) {
											Toast.makeText(context, "请选择性别！", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, "请完善预约信息！", Toast.LENGTH_SHORT).show();
										}
									}
							}
					}
				}else {
						// In this logged-in path VerificationCode is whatever the hidden code
						// field holds, usually "", and it is still sent.
						if (book_date.isEmpty()) {
							Toast.makeText(context, "请选择预约时间！", Toast.LENGTH_SHORT).show();
						}else {
								LogUtils.d("gfgfgf");
								if (time != null) {
									time.cancel();
								}
								btn_get_verification.setText("获取短信验证码");
								btn_get_verification.setClickable(true);
								cityId = SharedPreferencesUtil.getString(context, "CityID");
								if (rbn_male.isChecked()) {
									sex = 1;
								} else if (rbn_female.isChecked()) {
									sex = 2;
								}
								String USERCODE = SharedPreferencesUtil.getString(context.getApplicationContext(), "USERCODE");
								if (USERCODE != null && !USERCODE.equals("")) {
									usersId = SharedPreferencesUtil.getString(context.getApplicationContext(), "USERID");
								}
								if (!cityId.isEmpty() && !book_date.isEmpty()
										&& !book_time.isEmpty()
										&& sex != -1) {
									ConfirmBook();
								} else if (sex == -1) {
									Toast.makeText(context, "请选择性别！", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context, "请完善预约信息！", Toast.LENGTH_SHORT).show();
								}
						}
					}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 预约登记
	 */
	private void ConfirmBook() {
		//判断网络是否连接	
		if (!internetUtils.getNetConnect()) {
			Toast.makeText(context, "请检查网络！", Toast.LENGTH_LONG).show();
		} else {
				loadingDialog = new ProgressDialog().reateLoadingDialogs(
						context, "正在发送请求…");
				loadingDialog.show();
				// Every field goes in the query string and each string is Uri.encode'd; sex is an
				// int, for example 2, and is added as is.
				String uri = IP.BookRegister + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&user_tel="
						+ Uri.encode(mobile) + "&user_name=" + Uri.encode(userName) + "&code="
						+ Uri.encode(VerificationCode) + "&cityId=" + Uri.encode(cityId) + "&objId="
						+ Uri.encode(houseinfoId) + "&userPushToken="
						+ Uri.encode(AppUtils.getJpushID(context.getApplicationContext()))
						+ "&book_date=" + Uri.encode(book_date) + "&book_time="
						+ Uri.encode(book_time) + "&sex=" + sex + "&usersId=" + Uri.encode(usersId);
				LogUtils.i("ConfirmBookuri==========="+uri);
				HttpUtils httpUtils = new HttpUtils();
				// POST is used here, but the parameters travel in the URL, not in a request body.
				httpUtils.send(HttpRequest.HttpMethod.POST, uri,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
								loadingDialog.dismiss();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								loadingDialog.dismiss();
								String msg = responseInfo.result;
								// The same rule as the count request: the body is read only if
								// "result" comes after its first character.
								if (msg.indexOf("result") > 0) {
									JSONTokener jsonParser = new JSONTokener(
											msg);
									JSONObject jsonObj;
									try {
										jsonObj = (JSONObject) jsonParser
												.nextValue();
										int result = jsonObj.getInt("result");
										if (result == 10000) {
											// Success goes through the handler, which closes the
											// form and then shows the dialog.
											handler.sendEmptyMessage(ConfirmBook_Success);
										} else {
											msg = jsonObj.getString("msg");
											Toast.makeText(context, msg, Toast.LENGTH_SHORT)
													.show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
			}
	}

	/**
	 * Countdown for the resend button; it posts each tick and the finish to the handler instead of
	 * touching the button directly.
	 */
	class TimeCount extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the timer ends the button is made clickable again, labelled "重新获取".
			handler.sendEmptyMessage(time_finish);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message message = handler.obtainMessage();
			message.what = time_start;
			// Whole seconds left, found by integer division; for example, 45300 ms gives "45".
			message.obj = String.valueOf((millisUntilFinished / 1000));
			handler.sendMessage(message);
		}
	}

	/**
	 * 获取短信验证码
	 */
	private void GetVerificationCode() {
		// With a network connection, requests an SMS code of type NEW_HOUSE_YU_YUE for mobile;
		// otherwise only shows a network toast.
		if (internetUtils.getNetConnect()) {
				// The URI is kept in the uri field, and mobile is added without encoding; it has
				// already passed AppUtils.isMobileNum.
				uri = IP.SELECT_SMS + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&mobile="
						+ mobile + "&type=NEW_HOUSE_YU_YUE";
				loadingDialog = new ProgressDialog()
						.reateLoadingDialogs(context, "正在发送中…");
				loadingDialog.show();
				LogUtils.i("Messageurl==============="+uri);
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.GET, uri,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(context, "短信发送失败", Toast.LENGTH_SHORT)
										.show();
								loadingDialog.dismiss();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								String Messageinfo = responseInfo.result;
								loadingDialog.dismiss();
								LogUtils.i("短信结果集" + Messageinfo);
								// jsonUtils.getMsgJSON turns the raw response into resultUtils,
								// and its result and msg decide what happens next.
								resultUtils = jsonUtils.getMsgJSON(context,
										resultUtils, Messageinfo);
								if (resultUtils.getResult() == 10000) {
									// On success a new timer counts down 60 seconds with a tick
									// each second, holding the resend button disabled until
									// onFinish.
									time = new TimeCount(60000, 1000);
									time.start();
									Toast.makeText(context, "验证码已发送，请稍后",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context,
											resultUtils.getMsg(), Toast.LENGTH_SHORT).show();
								}
							}

						});
			} else {
				Toast.makeText(context, "请检查网络！", Toast.LENGTH_LONG).show();
			}
	}
	
	/**
	 * Shows the confirmation dialog after a booking succeeds; its close button cancels it, and a
	 * touch outside also closes it.
	 */
	public void ShowDialog(){
		final AlertDialog adg = new AlertDialog.Builder(context).create();
		adg.show();
		Window window = adg.getWindow();
		View view = View.inflate(context, R.layout.dialog_shutdown, null);
		// The dialog is shown first so getWindow has a window whose content can be replaced with
		// the inflated dialog_shutdown layout.
		window.setContentView(view, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The button is looked up through the dialog after setContentView, because the inflated
		// view is now the dialog window's content.
		ImageButton ib_shutdown = (ImageButton) adg.findViewById(R.id.ib_shut_down);
		ib_shutdown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adg.cancel();
			}
		});
		adg.setCanceledOnTouchOutside(true);
	}
}
