/*
 * Binds a list of reservation rows to item views, choosing the state label, date line and buttons
 * from each row's book_state and from the user role read from the "STATUS" preference. Each click
 * target gets its own OnListener holding the row position, which opens popups or a dialog or
 * starts calls and messages. A single shared onListener is handed to the popups, so their button
 * clicks come back into the same switch. Choices made there reach the owner through OnCallBack,
 * and the public setState writes an outcome back into the row data.
 */
package com.brarinor.znzf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MyBookBean;
import com.brarinor.znzf.popupwindow.CancelAppointmentTimePW;
import com.brarinor.znzf.popupwindow.ChangeAppointmentTimePW;
import com.brarinor.znzf.popupwindow.SetAppointmentTimePW;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MyReservationAdapter extends BaseAdapter {
    /**
     * Date and time last picked in the change-time popup; setState copies them into the row when
     * it is called with an empty state.
     */
    private String mDate = "", mTime = "";
    /**
     * Set from the row when the setting popup or the status dialog is opened, then sent with every
     * later callback. It is shared by all rows, so a callback carries the id of the row opened
     * most recently.
     */
    private String activity_registerId;
    private BitmapUtils bitmapUtils;
    private Activity mContext;
    private List<MyBookBean.Rows> mData;
    /**
     * Shared listener passed to every popup. Its position stays 0 until setPosition runs, and it
     * keeps the change and cancel popups it creates between clicks.
     */
    OnListener onListener = new OnListener();
    private OnCallBack onCallBack;
    /**
     * Created on the first tv_setting click and set back to null by its own dismiss listener, so
     * the next open builds a new one.
     */
    private SetAppointmentTimePW setAppointmentTimePW;
    /**
     * Role string read once in the constructor; "SALES" switches which buttons and fields a row
     * shows.
     */
    private String status;

    /**
     * Constant names are the raw book_state codes found in the row data, and getValue gives the
     * label shown to the user. showView and setStatus match rows by comparing name() with
     * book_state.
     */
    public enum BookState {
        YUYUEZHONG("预约中"),
        DAIQUEREN("待确认"),
        YIYUYUE("已预约"),
        YIBAOBEI("已报备"),
        WEIBAOBEI("未报备"),
        WUXIAOYONGHU("无效用户"),
        YIGUOQI("已过期"),
        YIQUXIAO("已取消"),
        QUANBU("全部");

        private String value;

        BookState(String string) {
            this.value = string;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Fields that do not apply to an action are passed as "". A cancel sends cause text and state
     * "YIQUXIAO", a time change sends date and time with state "", and the status dialog sends
     * "YUYUEZHONG" or "WUXIAOYONGHU".
     */
    public interface OnCallBack {
        void callBack(int position, String activity_registerId, String date,
                      String time, String cancel_cause, String state);
    }

    public MyReservationAdapter(Activity context, List<MyBookBean.Rows> listData) {
        this.mContext = context;
        this.mData = listData;
        bitmapUtils = new BitmapUtils(context);
        // Read only here, so a role change is seen only by a newly built adapter.
        status = SharedPreferencesUtil.getString(mContext, "STATUS");
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row layout is inflated only when no view is being recycled. Its children are
        // looked up once and kept in the tag, and a recycled view reuses them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_reservation, null);
            viewHolder.layout_container = (LinearLayout) convertView
                    .findViewById(R.id.layout_container);
            viewHolder.ll_operate = (LinearLayout) convertView
                    .findViewById(R.id.ll_operate);
            viewHolder.ll_detail = (LinearLayout) convertView
                    .findViewById(R.id.ll_detail);
            viewHolder.iv_small_pic = (ImageView) convertView
                    .findViewById(R.id.iv_small_pic);
            viewHolder.iv_phone = (ImageView) convertView
                    .findViewById(R.id.iv_phone);
            viewHolder.iv_chat = (ImageView) convertView
                    .findViewById(R.id.iv_chat);
            viewHolder.iv_photo = (ImageView) convertView
                    .findViewById(R.id.iv_photo);
            viewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.text);
            viewHolder.tv_location = (TextView) convertView
                    .findViewById(R.id.tv_location);
            viewHolder.tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            viewHolder.tv_explain = (TextView) convertView
                    .findViewById(R.id.tv_explain);
            viewHolder.tv_setting = (TextView) convertView
                    .findViewById(R.id.tv_setting);
            viewHolder.tv_state = (TextView) convertView
                    .findViewById(R.id.tv_state);
            viewHolder.tv_bookDate = (TextView) convertView
                    .findViewById(R.id.tv_bookDate);
            viewHolder.tv_bookTitle = (TextView) convertView
                    .findViewById(R.id.tv_bookTitle);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.tv_department = (TextView) convertView
                    .findViewById(R.id.tv_department);
            viewHolder.rl_right = (RelativeLayout) convertView
                    .findViewById(R.id.rl_right);
            viewHolder.rl_wrong = (RelativeLayout) convertView
                    .findViewById(R.id.rl_wrong);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(mData.get(position).recommend_title);
        viewHolder.tv_location.setText(mData.get(position).area_name);
        viewHolder.tv_price.setText(mData.get(position).priceStr);
        viewHolder.tv_explain.setText(mData.get(position).house_title);
        // The placeholder is set explicitly so that a recycled view does not keep the image of the
        // row it showed before.
        if (!mData.get(position).small_pic_url.isEmpty()) {
            bitmapUtils.display(viewHolder.iv_small_pic,
                    mData.get(position).small_pic_url);
        } else {
            viewHolder.iv_small_pic.setImageResource(R.drawable.pictures_no);
        }
        if (!mData.get(position).user_photo.isEmpty()) {
            bitmapUtils.display(viewHolder.iv_photo,
                    mData.get(position).user_photo);
        } else {
            viewHolder.iv_photo.setImageResource(R.drawable.default_header);
        }
        // Visibility and label are reset on every bind because a recycled view may still hold
        // another row's state.
        showView(viewHolder.tv_setting, viewHolder.ll_operate,
                mData.get(position).book_state);
        setStatus(mData.get(position).book_state, viewHolder.tv_state,
                viewHolder.tv_bookTitle);
        // Cancelled rows show the cancel time from update_time instead of the booking time. For a
        // value shaped like "yyyy-MM-dd HH:mm:ss", characters 0 to 9 are the date, which is
        // reformatted, and characters 11 to 15 are the hour and minute.
        if (mData.get(position).book_state.equals("YIQUXIAO")) {
            String str = "";
            if (!mData.get(position).update_time.isEmpty()) {
                str = DateUtils.getStringFromDate(DateUtils.parseDateFromString(mData
                        .get(position).update_time.substring(0, 10)));
                str = str
                        + " "
                        + mData.get(position).update_time
                        .substring(11, 16);
            }
            viewHolder.tv_bookDate.setText(str);
        } else {
            // With an empty book_date the text is left unchanged.
            if (!mData.get(position).book_date.isEmpty()) {
                String date = DateUtils.getStringFromDate(DateUtils
                        .parseDateFromString(mData.get(position).book_date));
                String time = "";
                if (!mData.get(position).book_time.isEmpty()) {
                    // Normalizes book_time by removing the period words, ASCII and full-width
                    // brackets and spaces, and turning full-width colons into ASCII ones. For
                    // example, "上午（09：00-12：00）" becomes "09:00-12:00".
                    time = mData.get(position).book_time.replace("上午", "") // 09:00-12:00
                            .replace("下午", "").replace("晚上", "")
                            .replace("(", "").replace(")", "")
                            .replace("（", "").replace("）", "")
                            .replace("：", ":").replace("-", "-")
                            .replace(" ", "");
                    // The label is added back from the first two characters: "09" gives 上午, "12"
                    // gives 下午 and "18" gives 晚上. Other start hours are shown without a label,
                    // e.g. "09:00-12:00" becomes "上午(09:00-12:00)".
                    if (time.substring(0, 2).equals("09"))
                        time = "上午(" + time + ")";
                    if (time.substring(0, 2).equals("12"))
                        time = "下午(" + time + ")";
                    if (time.substring(0, 2).equals("18"))
                        time = "晚上(" + time + ")";
                }
                viewHolder.tv_bookDate.setText(date
                        + " "
                        + time);
            }
        }
        // Sales users do not see the department field.
        if (status.equals("SALES")) {
            viewHolder.tv_department.setVisibility(View.GONE);
        } else {
            viewHolder.tv_department.setVisibility(View.VISIBLE);
            viewHolder.tv_department.setText(mData.get(position).department_name);
        }
        viewHolder.tv_name.setText(mData.get(position).user_name);
        // A new listener carrying this row's position is attached to each target on every bind, so
        // a recycled view never reports the row it showed before.
        viewHolder.iv_phone.setOnClickListener(new OnListener(position));
        viewHolder.iv_chat.setOnClickListener(new OnListener(position));
        viewHolder.rl_right.setOnClickListener(new OnListener(position));
        viewHolder.rl_wrong.setOnClickListener(new OnListener(position));
        viewHolder.tv_setting.setOnClickListener(new OnListener(position));
        viewHolder.ll_detail.setOnClickListener(new OnListener(position));

        return convertView;
    }

    /**
     * 预约按钮显示隐藏
     *
     * @param tv_setting
     * @param ll_operate
     * @param bookState  预约状态
     */
    private void showView(TextView tv_setting, LinearLayout ll_operate,
                          String bookState) {
        // For sales users only the confirm and cancel block appears, and only for DAIQUEREN rows.
        // For other users only the setting button appears, and only for YUYUEZHONG rows.
        if (status.equals("SALES")) {
            tv_setting.setVisibility(View.GONE);
            if (bookState.equals(BookState.DAIQUEREN.name())) {
                ll_operate.setVisibility(View.VISIBLE);
            } else {
                ll_operate.setVisibility(View.GONE);
            }
        } else {
            if (bookState.equals(BookState.YUYUEZHONG.name())) {
                tv_setting.setVisibility(View.VISIBLE);
            } else {
                tv_setting.setVisibility(View.GONE);
            }
            ll_operate.setVisibility(View.GONE);
        }
    }

    /**
     * 是否有效用户描述
     *
     * @param bookState
     * @param tvState
     * @param bookTitle
     */
    private void setStatus(String bookState, TextView tvState,
                           TextView bookTitle) {
        // This local status hides the role field of the same name. Defaults are an orange badge
        // and the title 预约时间. YUYUEZHONG turns the badge green, DAIQUEREN keeps it orange, and the
        // others listed turn it gray. YIQUXIAO also changes the title to 取消时间.
        String status = "";
        String title = "预约时间";
        int drawableId = R.drawable.icon_orange;
        if (bookState.equals(BookState.YUYUEZHONG.name())) {
            status = BookState.YUYUEZHONG.getValue();
            drawableId = R.drawable.icon_green;
        } else if (bookState.equals(BookState.DAIQUEREN.name())) {
            status = BookState.DAIQUEREN.getValue();
        } else if (bookState.equals(BookState.YIYUYUE.name())) {
            status = BookState.YIYUYUE.getValue();
            drawableId = R.drawable.icon_gray;
        } else if (bookState.equals(BookState.WUXIAOYONGHU.name())) {
            status = BookState.WUXIAOYONGHU.getValue();
            drawableId = R.drawable.icon_gray;
        } else if (bookState.equals(BookState.YIGUOQI.name())) {
            status = BookState.YIGUOQI.getValue();
            drawableId = R.drawable.icon_gray;
        } else if (bookState.equals(BookState.YIQUXIAO.name())) {
            status = BookState.YIQUXIAO.getValue();
            title = "取消时间";
            drawableId = R.drawable.icon_gray;
        } else {
            // Unlisted codes such as YIBAOBEI, WEIBAOBEI or QUANBU get an empty label and title
            // but keep the orange badge.
            title = "";
        }
        tvState.setText(status);
        bookTitle.setText(title);
        tvState.setBackgroundResource(drawableId);
    }

    /**
     * Holds the child views found at inflation so that later binds skip findViewById.
     */
    class ViewHolder {
        LinearLayout layout_container;
        LinearLayout ll_detail, ll_operate;
        ImageView iv_small_pic, iv_photo, iv_phone, iv_chat;
        TextView tv_title, tv_price, tv_location, tv_setting, tv_state, tv_bookDate, tv_bookTitle, tv_name, tv_department;
        TextView tv_explain;
        RelativeLayout rl_right, rl_wrong;
    }

    /**
     * Handles two kinds of click by view id. Row instances from getView carry their own position.
     * The shared onListener receives clicks from the popup buttons. Popup fields belong to each
     * instance, so a popup opened by one instance is seen only by that instance.
     */
    class OnListener implements OnClickListener {
        private CancelAppointmentTimePW cancelAppointmentTimePW;
        private ChangeAppointmentTimePW changeAppointmentTimePW;
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public OnListener() {
        }

        public OnListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancleappointment:  //取消预约
                    // Copies this row's position into the shared listener before showing the
                    // popup, so the cancel confirm that comes back through onListener reports the
                    // same row.
                    onListener.setPosition(position);
                    if (cancelAppointmentTimePW == null) {
                        cancelAppointmentTimePW = new CancelAppointmentTimePW(mContext, onListener);
                    }
                    // The popup is anchored to the activity's rootView, so the hosting layout must
                    // contain that id.
                    cancelAppointmentTimePW.showAtLocation(mContext.<View>findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.btn_confirm://确认
                    ToastUtils.showShort("确认预约成功！");
                    break;
                case R.id.tv_changetime://更改预约时间
                    // Built once per listener instance. The callback reads this instance's
                    // position field when it fires, not when it was built.
                    if (changeAppointmentTimePW == null) {
                        changeAppointmentTimePW = new ChangeAppointmentTimePW(mContext, "我的预约");
                        //在更改时间页面的，确定
                        changeAppointmentTimePW
                                .SetOnClickListenerC(new ChangeAppointmentTimePW.OnClickListenerC() {
                                    @Override
                                    public void OnClickListenerC(String time1,
                                                                 String time2, String s) {
                                        // Kept here so that setState can later copy them into the
                                        // row when called with an empty state.
                                        mDate = time1;
                                        mTime = time2;
                                        if (onCallBack != null) {
                                            onCallBack.callBack(position, activity_registerId, time1, time2, "", "");
                                        }
                                        // Dismissing the setting popup also runs its dismiss
                                        // listener, which clears the cached popups.
                                        if (setAppointmentTimePW != null) {
                                            setAppointmentTimePW.dismiss();
                                        }
                                    }
                                });

                    }
                    changeAppointmentTimePW.showAtLocation(mContext.<View>findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.tv_setting:
                    //预约页面
                    activity_registerId = mData.get(position).activity_registerId + "";
                    onListener.setPosition(position);
                    if (setAppointmentTimePW == null) {
                        setAppointmentTimePW = new SetAppointmentTimePW(mContext, onListener);
                        // After dismissal, the next tv_setting click builds fresh popups, and the
                        // shared listener also drops its change and cancel popups.
                        setAppointmentTimePW.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setAppointmentTimePW = null;
                                onListener.changeAppointmentTimePW = null;
                                onListener.cancelAppointmentTimePW = null;
                            }
                        });
                    }
                    setAppointmentTimePW.showAtLocation(mContext.<View>findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.ll_detail://楼盘详情
                    // Opens the detail page using the row's objId converted to a string.
                    JumpUtils.jumpToNewHouseDetail(mContext, mData.get(position).objId + "");
                    break;
                case R.id.rl_right://置业顾问状态，点击有效客户
                    // A valid customer goes back to YUYUEZHONG, while an invalid one becomes
                    // WUXIAOYONGHU.
                    showDialog("有效客户", position, "YUYUEZHONG");
                    break;
                case R.id.rl_wrong://置业顾问状态，点击无效客户
                    showDialog("无效客户", position, "WUXIAOYONGHU");
                    break;
                case R.id.iv_phone://拨打电话
                    AppUtils.dialPhone(mContext, mData.get(position).user_tel, mData.get(position).user_name);
                    break;
                case R.id.iv_chat://发短信
                    AppUtils.sendSMS(mContext, mData.get(position).user_tel);
                    break;
                case R.id.btn_confirm_cancel:
                    // Reads the radios from the cancel popup cached on this instance. It depends
                    // on tv_cancleappointment having created that popup on the same shared
                    // listener.
                    RadioButton radio1 = (RadioButton) cancelAppointmentTimePW.getContentView().findViewById(R.id.rbtn1);
                    RadioButton radio2 = (RadioButton) cancelAppointmentTimePW.getContentView().findViewById(R.id.rbtn2);
                    RadioButton radio3 = (RadioButton) cancelAppointmentTimePW.getContentView().findViewById(R.id.rbtn3);
                    String cause = "";
                    if (radio1.isChecked() || radio2.isChecked() || radio3.isChecked()) {
                        // When more than one radio is checked, the later assignments win, so rbtn3
                        // overrides rbtn2 and rbtn2 overrides rbtn1.
                        cause = radio1.isChecked() ? radio1.getText().toString() : cause;
                        cause = radio2.isChecked() ? radio2.getText().toString() : cause;
                        cause = radio3.isChecked() ? radio3.getText().toString() : cause;
                        if (onCallBack != null) {
                            onCallBack.callBack(position, activity_registerId, "", "", cause, "YIQUXIAO");
                        }
                        // The setting popup is dismissed first so that its dismiss listener clears
                        // the popup cache. The cancel popup is then closed through the local
                        // reference, which is still held.
                        if (setAppointmentTimePW != null) {
                            setAppointmentTimePW.dismiss();
                        }
                        if (cancelAppointmentTimePW != null) {
                            cancelAppointmentTimePW.dismiss();
                        }
                    } else {
                        ToastUtils.showShort("请选择原因");
                    }
                    break;
            }
        }
    }


    /**
     * 设置用户状态
     *
     * @param position
     * @param bookState
     */
    public void setState(int position, String bookState, String cancelTime) {
        // Position -1 means no row and is ignored. A non-empty state overwrites book_state. For
        // YIQUXIAO, update_time also becomes cancelTime, so getView then shows the cancel time. An
        // empty state marks a time change, and the row takes mDate and mTime. Only the row data
        // changes here, and no redraw is requested.
        if (position == -1) {
            return;
        }
        if (!bookState.isEmpty()) {
            mData.get(position).book_state = bookState;
        }
        if (bookState.equals(BookState.YIQUXIAO.name())) {
            mData.get(position).update_time = cancelTime;
            ToastUtils.showShort("您已取消预约");
        } else {
            if (bookState.isEmpty()) {
                ToastUtils.showShort("更改预约时间成功");
                mData.get(position).book_date = mDate;
                mData.get(position).book_time = mTime;
            }
        }
    }

    /**
     * 性质弹窗
     *
     */
    public void showDialog(String right, final int position, String state) {

        // The id is stored even when right is empty and no dialog is shown.
        activity_registerId = mData.get(position).activity_registerId + "";
        if (!right.isEmpty()) {
            // Copied into a final local so that the anonymous click listener can read it.
            final String finalState = state;
            final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
            // The dialog is shown before its window content is replaced, because AlertDialog
            // builds its own content when it is shown.
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.dialog_truefalse2);
            TextView textView = (TextView) window
                    .findViewById(R.id.textview_msg);
            textView.setText(right);
            TextView tv_confirm = (TextView) window
                    .findViewById(R.id.textview_confirm);
            tv_confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm reports the chosen state for this row with empty date, time and
                    // cause, while the cancel button only closes the dialog.
                    if (onCallBack != null) {
                        onCallBack.callBack(position,
                                activity_registerId, "", "", "", finalState);
                    }
                    dlg.cancel();
                }
            });
            ((TextView) window.findViewById(R.id.textview_cancel))
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.cancel();
                        }
                    });
        }
    }
}
