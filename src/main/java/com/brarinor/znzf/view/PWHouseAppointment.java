/*
 * Shows a full-screen booking popup for a house in which the user enters a name, a phone number, a
 * time slot and, when required, an SMS code, then sends either a new booking or a change to an
 * existing one over HTTP GET. The constructor inflates the layout and then sets the form to a
 * logged-in or logged-out state from the stored USERID. An OPT_EDIT popup is always switched to
 * the logged-out form. The time slot comes back through the OnTopButtonClicked callbacks from the
 * embedded AppointmentTimePW2. Network callbacks for booking and SMS requests post their results
 * to mHandler, which resets the send-code countdown and chooses one of the notice dialogs built by
 * noticeDialog.
 */
package com.brarinor.znzf.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.CommonMsgBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.AppointmentTimePW2.OnTopButtonClicked;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

/**
 * Serves as its own click listener for every tappable child, and as the listener for the time
 * picker's OK and cancel buttons.
 */
public class PWHouseAppointment extends PopupWindow implements OnClickListener, OnTopButtonClicked {
	private View root;
	private LinearLayout linearTimerBg;
	TextView tv_changemsg, tv_setdate;
	private RelativeLayout linear_appointment_date, rale_appointment_user, rela_appointment_phone;
	private LinearLayout linear_appointment_wrong_person, linear_appointment_code;
	AppointmentTimePW2 timePW2;
	EditText tv_appointment_phone, tv_appointment_user;
	private TextView tv_appointment_2, tv_appointment_1;
	EditText tv_appointment_code;
	private TextView tv_appointment_send_code;
	/**
	 * Runs the 60-second send-code countdown. It is created only when an SMS request returns
	 * result 10000, so it stays null until then.
	 */
	private TimeCount time;
	/**
	 * Section selectors passed to noticeDialog. Each value reveals one part of the shared dialog
	 * layout.
	 */
	private int TYPE_CHANGE = 0;// 修改信息
	private int TYPE_ORDER = 1;// 已经预约
	private int TYPE_DATA = 2;// 未填写 信息
	private int TYPE_ERROR_CODE = 11;
	private int TYPE_OTHER = 12;
	/**
	 * Chooses which SMS type TYPE_SMS holds. It is also sent as the houseType parameter of both
	 * booking requests.
	 */
	private String houseType = AppUtils.TYPE_NEW;// 房屋类型
	private String houseId = "";
	private String brokerId = "";
	private Button btn_appointment_confirm;
	private Activity activity;
	private ImageView iv_appointment_close;
	ImageView iv_clean_number, iv_clean_user, iv_clean_phone;
	/**
	 * what codes for mHandler messages. RESULT_OK carries the booking response body, RESULT_SMS_OK
	 * the SMS response body, and RESULT_SERVER_ERROR the failure text.
	 */
	private final static int RESULT_OK = 7;
	private final static int RESULT_FAIL = 8;
	private final static int RESULT_SERVER_ERROR = 9;
	private final static int BOOK_SUCCESS = 10;
	private final static int RESULT_SMS_OK = 17;
	/**
	 * Values for currentOPT. They decide whether confirm calls appointmet or editAppointment.
	 */
	public static final int OPT_APPOINTMENT = 10;// 马上预约
	public static final int OPT_EDIT = 9;// 修改信息
	/**
	 * When true, confirm reports an empty SMS code field as missing. The login state, the
	 * change-info dialog and the phone watcher each set it.
	 */
	private boolean isCodeShow = false;
	/**
	 * Date part and time part last chosen in the time picker. Both requests send leftString as
	 * bookSchedule and as book_date, and rightString as book_time.
	 */
	private String leftString = "";
	private String rightString = "";
	private String SMS_NEWS = "NEW_HOUSE_YU_YUE";
	private String SMS_SECOND = "SECOND_HOUSE_YU_YUE";
	private String SMS_RENT = "RENT_HOUSE_YU_YUE";
	/**
	 * Sent as the SMS type by sendCode and as registerType by editAppointment. checkHouseType
	 * replaces it whenever the house type matches one of the three AppUtils constants.
	 */
	private String TYPE_SMS = SMS_NEWS;
	/**
	 * Fixed by the constructor. No other method assigns it.
	 */
	private int currentOPT = OPT_APPOINTMENT;
	private OnEditSuccess onEditSuccess;
	AlertDialog normalDialog;
	private AuthCodeDialog mAuthCodeDialog;
	/**
	 * Booking record id, set only by setModifyData and sent only by editAppointment.
	 */
	private int activity_registerId;
	private static final String TAG = "PWHouseAppointment";

	/**
	 * Views must exist before checkStatus and checkType read or change them, so initUI runs first.
	 * checkType runs last so that an OPT_EDIT popup drops the prefilled logged-in form even when a
	 * USERID is stored.
	 */
	public PWHouseAppointment(Activity activity, int opt) {
		super(activity);
		this.activity = activity;
		currentOPT = opt;
		initUI(activity);
		checkStatus();
		checkType();
	}

	/**
	 * Forces the editable, code-required form for edit mode whatever the login state.
	 */
	private void checkType() {
		if (currentOPT == OPT_EDIT) {
			noLoging();
			isCodeShow = true;
		}
	}

	/**
	 * Prefills the form for editing an existing booking and relabels the title and the button.
	 * Filling tv_setdate lets confirm's non-empty date check pass without a new pick. The house
	 * type must be stored before checkHouseType runs, because that method reads the field and not
	 * its argument.
	 */
	public void setModifyData(String houseType, int registerId, String userName, String userPhone, String data) {
		activity_registerId = registerId;
		tv_appointment_user.setText(userName);
		tv_appointment_phone.setText(userPhone);
		tv_setdate.setText(data);
		tv_appointment_1.setText("预约信息变更");
		tv_appointment_2.setVisibility(View.GONE);
		btn_appointment_confirm.setText("确认变更");
		this.houseType = houseType;
		checkHouseType(houseType);
	}

	public void setOnEditSuccess(OnEditSuccess onEditSuccess) {
		this.onEditSuccess = onEditSuccess;
	}

	public interface OnEditSuccess {
		void onSuccess();
	}

	public interface OnAppomentClick {
		void onClose();
	}

	private OnAppomentClick onAppomentClick;

	public void setOnAppomentClick(OnAppomentClick onAppomentClick) {
		this.onAppomentClick = onAppomentClick;
	}

	/**
	 * type : 房屋类型 houseId:当前houseId brokerId:经纪人ID
	 */
	public void setData(String type, String houseId, String brokerId) {
		// Stores what appointmet sends as houseType, objId and brokerId, then updates TYPE_SMS
		// from the new type.
		this.houseType = type;
		this.houseId = houseId;
		this.brokerId = brokerId;
		checkHouseType(type);
	}

	/**
	 * Compares the field houseType, not the parameter. A type matching none of the three constants
	 * leaves TYPE_SMS at its previous value.
	 */
	private void checkHouseType(String type) {
		if (houseType.equals(AppUtils.TYPE_NEW)) {
			TYPE_SMS = SMS_NEWS;
		} else if (houseType.equals(AppUtils.TYPE_SECOND)) {
			TYPE_SMS = SMS_SECOND;
		} else if (houseType.equals(AppUtils.TYPE_RENT)) {
			TYPE_SMS = SMS_RENT;
		}
	}

	private void checkStatus() {
		// 登陆和未登陆的显示
		if (SharedPreferencesUtil.getString(activity, "USERID").isEmpty()) {
			// No stored USERID means the user types a name and a phone number and must verify it
			// with an SMS code.
			noLoging();
		} else {
			loging();
		}
	}

	/**
	 * Locks the name and phone fields and fills them from stored preferences. Setting the phone
	 * text fires the phone watcher, which hides the code row when the text equals the stored
	 * number or its changePhone form. The code row is then hidden again here in any case.
	 */
	private void loging() {
		setEnable(false);
		isCodeShow = false;
		tv_appointment_user.setText(SharedPreferencesUtil.getString(activity, "NAME"));
		rale_appointment_user.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_react_white));
		rela_appointment_phone.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_react_white));
		if (!SharedPreferencesUtil.getString(activity, "PHONE").isEmpty()) {
			String phone = SharedPreferencesUtil.getString(activity, "PHONE");
			// The field shows the changePhone form of the stored number. confirm uses the "****"
			// check to swap the stored number back in before sending.
			tv_appointment_phone.setText(AppUtils.changePhone(phone));
		}
		linear_appointment_wrong_person.setVisibility(View.VISIBLE);
		linear_appointment_code.setVisibility(View.GONE);
		iv_clean_user.setVisibility(View.GONE);
		iv_clean_phone.setVisibility(View.GONE);
	}

	/**
	 * Clearing the phone text fires the phone watcher. For a logged-in user, an empty field never
	 * equals a non-empty stored number, so the watcher shows the code row and sets isCodeShow.
	 */
	private void noLoging() {
		setEnable(true);
		isCodeShow = true;
		rale_appointment_user.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_react_grey));
		rela_appointment_phone.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_react_grey));
		linear_appointment_wrong_person.setVisibility(View.GONE);
		linear_appointment_code.setVisibility(View.VISIBLE);
		tv_appointment_phone.setText("");
		tv_appointment_user.setText("");
	}

	/**
	 * Turns focusability and enabled state on or off together, so a locked field can be neither
	 * focused nor edited.
	 */
	private void setEnable(boolean b) {
		tv_appointment_user.setFocusable(b);
		tv_appointment_user.setFocusableInTouchMode(b);
		tv_appointment_user.setEnabled(b);
		tv_appointment_phone.setFocusable(b);
		tv_appointment_phone.setFocusableInTouchMode(b);
		tv_appointment_phone.setEnabled(b);
	}

	/**
	 * Sets the popup to full-window size with a transparent background so the inflated layout
	 * supplies its own backdrop. It then wires the views through findUI.
	 */
	private void initUI(final Context con) {
		mAuthCodeDialog = new AuthCodeDialog(con);
		// 加载布局
		LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载布局
		root = inflater.inflate(R.layout.activity_house_appointment, null);
		// 设置视图
		this.setContentView(root);
		// 设置宽度
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置可获取焦点
		this.setFocusable(true);
		// 设置透明背景色
		this.setBackgroundDrawable(new ColorDrawable(0));
		// 设置动画
		this.setAnimationStyle(R.style.mystyle);
		findUI();
	}

	private void findUI() {
		rale_appointment_user = (RelativeLayout) root.findViewById(R.id.rele_appointment_user);
		linear_appointment_code = (LinearLayout) root.findViewById(R.id.linear_appointment_code);
		rela_appointment_phone = (RelativeLayout) root.findViewById(R.id.rela_appointment_phone);
		linear_appointment_date = (RelativeLayout) root.findViewById(R.id.linear_appointment_date);
		linear_appointment_wrong_person = (LinearLayout) root.findViewById(R.id.linear_appointment_wrong_person);
		iv_clean_number = (ImageView) root.findViewById(R.id.iv_clean_number);
		iv_clean_user = (ImageView) root.findViewById(R.id.iv_clean_user);
		iv_clean_phone = (ImageView) root.findViewById(R.id.iv_clean_phone);
		// 电话
		tv_appointment_phone = (EditText) root.findViewById(R.id.tv_appointment_phone);
		tv_appointment_user = (EditText) root.findViewById(R.id.tv_appointment_user);
		tv_setdate = (TextView) root.findViewById(R.id.tv_setdate);
		tv_changemsg = (TextView) root.findViewById(R.id.tv_changemsg);
		tv_appointment_2 = (TextView) root.findViewById(R.id.tv_appointment_2);
		tv_appointment_1 = (TextView) root.findViewById(R.id.tv_appointment_1);
		tv_appointment_code = (EditText) root.findViewById(R.id.tv_appointment_code);
		tv_appointment_send_code = (TextView) root.findViewById(R.id.tv_appointment_send_code);
		btn_appointment_confirm = (Button) root.findViewById(R.id.btn_appointment_confirm);
		// The time picker is a child view of this layout, not a separate window. linearTimerBg is
		// the container that is shown or hidden around it.
		timePW2 = (AppointmentTimePW2) root.findViewById(R.id.appoment_time);
		linearTimerBg = (LinearLayout) root.findViewById(R.id.linear_timer_bg);
		iv_appointment_close = (ImageView) root.findViewById(R.id.iv_appointment_close);
		linear_appointment_date.setOnClickListener(this);
		iv_appointment_close.setOnClickListener(this);
		tv_changemsg.setOnClickListener(this);
		tv_appointment_send_code.setOnClickListener(this);
		btn_appointment_confirm.setOnClickListener(this);
		iv_clean_number.setOnClickListener(this);
		iv_clean_phone.setOnClickListener(this);
		iv_clean_user.setOnClickListener(this);
		// Each clear icon appears only while its field has focus and holds text. Losing focus
		// always hides the icon.
		tv_appointment_user.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					iv_clean_user.setVisibility(View.GONE);
				} else {
					if (tv_appointment_user.getText().toString().length() > 0) {
						iv_clean_user.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		tv_appointment_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					iv_clean_phone.setVisibility(View.GONE);
				} else {
					if (tv_appointment_phone.getText().toString().length() > 0) {
						iv_clean_phone.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		tv_appointment_code.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					iv_clean_number.setVisibility(View.GONE);
				} else {
					if (tv_appointment_code.getText().toString().trim().length() > 0) {
						iv_clean_number.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Shows the code field's clear icon as soon as any character is typed, even while the
		// field is unfocused.
		tv_appointment_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (tv_appointment_code.getText().length() > 0) {
					iv_clean_number.setVisibility(View.VISIBLE);
				} else {
					iv_clean_number.setVisibility(View.GONE);
				}
			}
		});
		// Besides the clear icon, for a logged-in user this decides whether a code is needed.
		// Leaving the stored number, in raw or changePhone form, hides the code row, empties it
		// and clears isCodeShow. Any other number shows the row and requires a code. Matching is
		// on trimmed text.
		tv_appointment_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (tv_appointment_phone.getText().toString().trim().length() > 0) {
					iv_clean_phone.setVisibility(View.VISIBLE);
				} else {
					iv_clean_phone.setVisibility(View.GONE);
				}
				// Runs only for logged-in users. A logged-out form keeps whatever code-row state
				// noLoging set.
				if (!SharedPreferencesUtil.getString(activity, "USERID").isEmpty()) {
					String phone = SharedPreferencesUtil.getString(activity, "PHONE");
					if (phone.equals(tv_appointment_phone.getText().toString().trim())
							|| AppUtils.changePhone(phone).equals(tv_appointment_phone.getText().toString().trim())) {
						linear_appointment_code.setVisibility(View.GONE);
						tv_appointment_code.setText("");
						isCodeShow = false;
					} else {
						isCodeShow = true;
						linear_appointment_code.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		tv_appointment_user.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (tv_appointment_user.getText().toString().trim().length() > 0) {
					iv_clean_user.setVisibility(View.VISIBLE);
				} else {
					iv_clean_user.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Hides all clear icons so none shows over the picker. It registers this popup for the
	 * picker's OK and cancel callbacks before revealing it.
	 */
	private void selectTime() {
		iv_clean_number.setVisibility(View.GONE);
		iv_clean_phone.setVisibility(View.GONE);
		iv_clean_user.setVisibility(View.GONE);
		timePW2.setOnTopButtonClicked(this);
		// Only a hidden picker is animated in, so repeated taps on the date row do nothing while
		// it is open. Tapping the backdrop closes it without changing the chosen slot.
		if (linearTimerBg.getVisibility() == View.GONE) {
			linearTimerBg.setVisibility(View.VISIBLE);
			linearTimerBg.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.head_in));
			linearTimerBg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					linearTimerBg.setVisibility(View.GONE);
					linearTimerBg.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.head_out));
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id, so each view given this as its listener must have an id handled
		// here for the tap to do anything.
		switch (v.getId()) {
		case R.id.iv_clean_number:
			tv_appointment_code.setText("");
			tv_appointment_code.setHint("请输入验证码");
			break;
		case R.id.iv_clean_phone:
			tv_appointment_phone.setText("");
			break;
		case R.id.iv_clean_user:
			tv_appointment_user.setText("");
			break;
		case R.id.tv_appointment_send_code:
			// 发送 验证码
			if (AppUtils.isMobileNum(tv_appointment_phone.getText().toString().trim())) {
				// Checks the phone format before opening the picture-code dialog. The dialog's
				// button then runs requestSMS_Code, which sends the SMS request only if a picture
				// code was entered.
				mAuthCodeDialog.getAuthCodeDialog(false, new OnClickListener() {
					@Override
					public void onClick(View v) {
						requestSMS_Code();
					}
				});
			} else {
				ToastUtils.showShort("手机格式不正确，请重新填写");
			}
			break;
		case R.id.iv_appointment_close:
			// The onClose callback runs before dismiss, so the owner is notified while the popup
			// is still showing.
			AppUtils.hide_keyboard(activity);
			if (onAppomentClick != null) {
				onAppomentClick.onClose();
			}
			PWHouseAppointment.this.dismiss();
			break;
		case R.id.tv_changemsg:
			noticeDialog(TYPE_CHANGE, "");
			break;
		case R.id.linear_appointment_date:
			selectTime();
			break;
		case R.id.btn_appointment_confirm:
			confirm();
			break;
		default:
			break;
		}
	}

	/**
	 * Collects the labels of every empty required field into one message. The code counts only
	 * while isCodeShow is true. The labels are joined with "、". For example, an empty name and an
	 * empty date give "(预约人姓名)、(预约时间)", shown in the TYPE_DATA dialog, and nothing is sent.
	 */
	private void confirm() {
		String username = tv_appointment_user.getText().toString().trim();
		String phone = tv_appointment_phone.getText().toString().trim();
		String code = tv_appointment_code.getText().toString().trim();
		String datetime = tv_setdate.getText().toString().trim();

		ArrayList<String> list = new ArrayList<>();
		if (TextUtils.isEmpty(username)) {
			list.add("(预约人姓名)");
		}
		if (TextUtils.isEmpty(phone)) {
			list.add("(预约电话)");
		}
		if (TextUtils.isEmpty(datetime)) {
			list.add("(预约时间)");
		}
		if (isCodeShow && TextUtils.isEmpty(code)) {
			list.add("(验证码)");
		}
		String last = "";
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				last = list.get(i);
			} else {
				last = last + "、" + list.get(i);
			}
		}
		// Nothing is missing. A phone text that fails isMobileNum but contains "****" is taken as
		// the displayed stored number and replaced by the PHONE preference before sending. Any
		// other invalid text is rejected with a toast.
		if (TextUtils.isEmpty(last)) {
			if (!AppUtils.isMobileNum(phone)) {
				if (phone.contains("****")) {
					phone = SharedPreferencesUtil.getString(activity, "PHONE");
					if (currentOPT == OPT_APPOINTMENT) {
						appointmet(username, phone, code);
					} else if (currentOPT == OPT_EDIT) {
						editAppointment(username, phone, code);
					}
				} else {
					ToastUtils.showShort("预约号码格式不正确");
				}
			} else {
				if (currentOPT == OPT_APPOINTMENT) {
					appointmet(username, phone, code);
				} else if (currentOPT == OPT_EDIT) {
					editAppointment(username, phone, code);
				}
			}
		} else {
			noticeDialog(TYPE_DATA, last);
		}
	}

	/**
	 * Sends the changed name, phone number, code and slot for activity_registerId in one GET. The
	 * reply is handled inline rather than through mHandler.
	 */
	private void editAppointment(String username, String phone, String code) {
		InternetUtils internetUtils = new InternetUtils(activity);
		if (internetUtils.getNetConnect()) {
			// Only the name, phone number and code are passed through Uri.encode. The slot strings
			// and preference values are appended to the query as they are.
			String url = IP.editAppointmetnHouse + MD5Utils.md5("ihkapp_web") + "&activity_registerId="
					+ activity_registerId + "&user_name=" + Uri.encode(username) + "&user_tel=" + Uri.encode(phone) + "&code=" + Uri.encode(code)
					+ "&userPushToken=" + AppUtils.getJpushID(activity) + "&bookSchedule=" + leftString + "&book_time="
					+ rightString + "&book_date=" + leftString + "&houseType=" + houseType + "&registerType=" + TYPE_SMS
					+ "&cityId=" + SharedPreferencesUtil.getString(activity, "CityID") + "&usersId="
					+ SharedPreferencesUtil.getString(activity, "USERID");
			HttpUtils httpUtils = new HttpUtils();
			LogUtils.i(TAG, "修改预约：" + url);
			httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					AppUtils.close_dialog(activity);
					ToastUtils.showShort("服务器连接异常，请稍后重试！");
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					AppUtils.close_dialog(activity);
					String result = arg0.result;
					// Success is judged by a substring match on the raw response body, not by
					// parsing JSON. On a match the listener is told and the popup closes.
					if (result.contains("成功")) {
						ToastUtils.showShort("修改成功");
						if (onEditSuccess != null) {
							onEditSuccess.onSuccess();
						}
						PWHouseAppointment.this.dismiss();
					} else {
						ToastUtils.showShort("修改失败");
					}
				}
			});
		} else {
			ToastUtils.showShort("网络异常");
		}
	}

	/**
	 * Sends a new booking for houseId and brokerId with the chosen slot. The reply is parsed later
	 * in mHandler under RESULT_OK.
	 */
	private void appointmet(String username, String phone, String code) {
		InternetUtils internetUtils = new InternetUtils(activity);
		if (internetUtils.getNetConnect()) {
			String url = IP.appointmetnHouse + MD5Utils.md5("ihkapp_web") + "&user_name=" + Uri.encode(username) + "&user_tel="
					+ Uri.encode(phone) + "&code=" + Uri.encode(code) + "&userPushToken=" + AppUtils.getJpushID(activity) + "&bookSchedule="
					+ leftString + "&book_time=" + rightString + "&book_date=" + leftString + "&objId=" + houseId
					+ "&brokerId=" + brokerId + "&houseType=" + houseType + "&cityId="
					+ SharedPreferencesUtil.getString(activity, "CityID") + "&usersId="
					+ SharedPreferencesUtil.getString(activity, "USERID");
			// Each callback below closes this loading dialog before handing the result to
			// mHandler.
			AppUtils.loadingDialog_show(activity);
			HttpUtils httpUtils = new HttpUtils();
			LogUtils.i(TAG, url);
			httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					AppUtils.close_dialog(activity);
					mHandler.obtainMessage(RESULT_SERVER_ERROR, arg1).sendToTarget();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					AppUtils.close_dialog(activity);
					String result = arg0.result;
					mHandler.obtainMessage(RESULT_OK, result).sendToTarget();
				}
			});
		} else {
			ToastUtils.showShort("网络异常");
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so messages run on the looper of the
	 * thread that built the popup. That lets HTTP callbacks update views through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RESULT_OK:
				// Any booking reply re-enables the send-code button and stops the countdown, so
				// the user can request a new code at once.
				tv_appointment_send_code.setClickable(true);
				tv_appointment_send_code.setText("发送验证码");
				if (time != null) {
					time.cancel();
				}

				try {
					Gson gson = new Gson();
					String result = (String) msg.obj;
					CommonMsgBean bean = gson.fromJson(result, CommonMsgBean.class);
					// 10000 shows the booked dialog. 10012 and 10008 show the server's msg. 10009
					// shows a fixed text. Any other value shows nothing. A body Gson cannot parse,
					// or one that parses to null, ends in the catch block's toast.
					if (bean.getResult() == 10000) {
						noticeDialog(TYPE_ORDER, "");
					} else if (bean.getResult() == 10012 || bean.getResult() == 10008) {
						noticeDialog(TYPE_OTHER, bean.getMsg());
					} else if (bean.getResult() == 10009) {
						noticeDialog(TYPE_OTHER, "预定失败，请稍后再试 ^-^");
					}
				} catch (Exception e) {
					ToastUtils.showShort("数据解析异常");
					e.printStackTrace();
				}
				break;
			case RESULT_SMS_OK:
				try {
					Gson gson = new Gson();
					String result = (String) msg.obj;
					CommonMsgBean bean = gson.fromJson(result, CommonMsgBean.class);
					if (bean.getResult() == 10000) {
						mAuthCodeDialog.closeDialog();
						// A new 60-second countdown with one-second ticks. onTick disables the
						// send-code button until onFinish restores it.
						time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
						time.start();
						ToastUtils.showShort("验证码已发送");
					} else {
						// A non-10000 SMS result leaves the picture-code dialog open with the
						// server message, so the user can retry there.
						mAuthCodeDialog.isShowCodeError(bean.getMsg());
						tv_appointment_send_code.setClickable(true);
						tv_appointment_send_code.setText("发送验证码");
						if (time != null) {
							time.cancel();
						}
					}
				} catch (Exception e) {
					ToastUtils.showShort("数据解析异常");
					e.printStackTrace();
				}
				break;
			case RESULT_SERVER_ERROR:
				ToastUtils.showShort("服务器连接异常");
				break;
			case BOOK_SUCCESS:
				if (onAppomentClick != null) {
					onAppomentClick.onClose();
				}
				PWHouseAppointment.this.dismiss();
				break;
			}
		}
	};

	/**
	 * Inner class, so ticks update the enclosing popup's send-code view directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_appointment_send_code.setText("发送验证码");
			tv_appointment_send_code.setBackgroundResource(R.drawable.round_yellow1);
			tv_appointment_send_code.setTextColor(activity.getResources().getColor(R.color.white1));
			tv_appointment_send_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction. For example, 45300 ms left shows " (45s)".
			tv_appointment_send_code.setText(" (" + millisUntilFinished / 1000 + "s)");
			tv_appointment_send_code.setBackgroundResource(R.drawable.bg_react_grey);
			tv_appointment_send_code.setTextColor(activity.getResources().getColor(R.color.gray_600));
			tv_appointment_send_code.setClickable(false);
		}
	}

	/**
	 * 验证码
	 */
	private void requestSMS_Code() {
		// The picture code entered in the auth dialog is required. Without it no SMS request is
		// made.
		String code = mAuthCodeDialog.getPhoneCode();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showShort("请输入图形验证码");
			return;
		}
		sendCode();
	}

	// 发送验证码
	private void sendCode() {
		// Puts the phone number and SMS type in the URL, and sends the auth dialog's sign, time
		// stamp and picture code as POST body fields.
		InternetUtils internetUtils = new InternetUtils(activity);
		if (internetUtils.getNetConnect()) {
			String url = IP.sendSmsCodePic + MD5Utils.md5("ihkapp_web") + "&mobile="
					+ tv_appointment_phone.getText().toString().trim() + "&type=" + TYPE_SMS;
			WebViewActivity.urlparam(activity, url);
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("sign", mAuthCodeDialog.getSign());
			params.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());
			params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
			LogUtils.i(TAG, url);
			httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					AppUtils.close_dialog(activity);
					mHandler.obtainMessage(RESULT_SERVER_ERROR, arg1).sendToTarget();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					AppUtils.close_dialog(activity);
					String result = arg0.result;
					mHandler.obtainMessage(RESULT_SMS_OK, result).sendToTarget();
				}
			});
		} else {
			ToastUtils.showShort("网络异常");
		}
	}

	@Override
	public void OnOk(String leftString, String rightString) {
		// Hides the picker the same way the backdrop tap does, then records the slot that both
		// booking requests send.
		linearTimerBg.setVisibility(View.GONE);
		linearTimerBg.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.head_out));
		// An empty right part shows only the left part and clears the field rightString.
		// A time picked earlier is therefore not sent as book_time.
		if (TextUtils.isEmpty(rightString)) {
			tv_setdate.setText(leftString);
			this.leftString = leftString;
			this.rightString = "";
		} else {
			this.leftString = leftString;
			this.rightString = rightString;
			tv_setdate.setText(leftString + " - " + rightString);
		}
	}

	@Override
	public void OnCancel() {
		// Closes the picker and leaves the previously chosen slot and date text unchanged.
		linearTimerBg.setVisibility(View.GONE);
		linearTimerBg.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.head_out));
	}

	/**
	 * Shows one notice dialog at a time, first dismissing any earlier one. The dialog is shown
	 * before its content view is set, and its width is fixed at 280dp. Only the layout section
	 * matching type is made visible.
	 */
	@SuppressWarnings("deprecation")
	public void noticeDialog(final int type, String datString) {
		if (normalDialog != null) {
			normalDialog.dismiss();
			normalDialog = null;
		}
		normalDialog = new AlertDialog.Builder(activity).create();
		View view = View.inflate(activity, R.layout.dialog_change_appointment, null);
		normalDialog.show();
		normalDialog.getWindow().setLayout(DensityUtil.dip2px(activity, 280), WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置布局
		Window window = normalDialog.getWindow();
		window.setContentView(view);
		LinearLayout mLine_notice = (LinearLayout) window.findViewById(R.id.linear_notice);
		RelativeLayout mLine_order = (RelativeLayout) window.findViewById(R.id.rela_order);
		RelativeLayout mRela_empty_data = (RelativeLayout) window.findViewById(R.id.rela_empty_data);

		if (type == TYPE_CHANGE) {
			mLine_notice.setVisibility(View.VISIBLE);
			TextView tv_ok = (TextView) window.findViewById(R.id.dialog_ok);
			TextView tv_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
			tv_ok.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Agreeing to change the details unlocks the fields and empties them through
					// noLoging, so the user must enter a number and a code again.
					noLoging();
					isCodeShow = true;
					normalDialog.dismiss();
				}
			});
			tv_cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Declining keeps the prefilled logged-in form and does not require a code in
					// confirm.
					isCodeShow = false;
					normalDialog.cancel();
				}
			});
		} else if (type == TYPE_ORDER) {
			mLine_order.setVisibility(View.VISIBLE);
			TextView tv_ok = (TextView) window.findViewById(R.id.tv_order_ok);
			tv_ok.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					normalDialog.dismiss();
					// Closing and notifying the listener run through mHandler as BOOK_SUCCESS,
					// after this dialog has been dismissed.
					mHandler.sendEmptyMessage(BOOK_SUCCESS);
				}
			});
		} else if (type == TYPE_DATA) {
			mRela_empty_data.setVisibility(View.VISIBLE);
			TextView tv_msg1 = (TextView) window.findViewById(R.id.tv_need_msg);
			TextView tv_ok = (TextView) window.findViewById(R.id.tv_data_ok);
			tv_msg1.setVisibility(View.VISIBLE);
			tv_msg1.setText(datString);
			tv_ok.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					normalDialog.dismiss();
				}
			});
		} else if (type == TYPE_OTHER) {
			mRela_empty_data.setVisibility(View.VISIBLE);
			TextView tv_msg3 = (TextView) window.findViewById(R.id.tv_msg_3);
			TextView tv_ok = (TextView) window.findViewById(R.id.tv_data_ok);
			tv_msg3.setText(datString);
			tv_ok.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					normalDialog.dismiss();
				}
			});
		}
	}
}
