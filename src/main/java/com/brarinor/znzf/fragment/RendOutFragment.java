/*
 * Collects a rental listing (address, floor, room number, room counts, area, rent, description,
 * contact name, phone, sex and callable hours), four room photos and one voice note, and posts
 * them as a multipart request. Tapping a room tile opens a bottom dialog that launches the camera
 * or the gallery with a per-room request code, and onActivityResult maps that code back to the
 * tile and stores the chosen file path. The voice button is a press-and-hold recorder: a touch
 * listener starts and stops the recorder, a background thread polls elapsed time and amplitude
 * every 200 ms, and a one-second timer drives the countdown label, all coordinated through the
 * static RECODE_STATE flag. Changing the contact phone reveals a captcha row whose SMS request
 * goes through RequestNetwork, and ReleasePost checks the required fields before uploading.
 */
package com.brarinor.znzf.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.RegisterActivity;
import com.brarinor.znzf.utils.AudioRecorder;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 放租Fragment
 */
public class RendOutFragment extends Fragment implements OnClickListener {
    /**
     * Request codes that Dialog passes to startActivityForResult and that onActivityResult matches
     * again, so each value decides which tile and which upload path field receive the picture.
     * They are also case labels, so they must stay distinct.
     */
    public static final int GET_IMAGE_VIA_CAMERA_LIVING_ROOM = 1;     //客厅
    public static final int GET_IMAGE_VIA_CAMERA_MASTER_BEDROOM = 2;  //主卧
    public static final int GET_IMAGE_VIA_CAMERA_GUEST_ROOM = 3;      //次卧
    public static final int GET_IMAGE_VIA_CAMERA_KITCHEN_ROOM = 4;    //厨房

    /**
     * Room tiles. Once a picture is chosen, each tile shows it, with white label text at the
     * bottom.
     */
    private TextView living_room;
    private TextView master_bedroom;
    private TextView guest_room;
    private TextView kitchen_room;
    private EditText edittext_address;  //输入地址
    private EditText edittext_floor;    //输入楼层
    private EditText edittext_room_number;  //输入房间号
    private EditText edittext_shi;
    private EditText edittext_ting;
    private EditText edittext_wei;
    private EditText edittext_mianji;   //输入面积
    private EditText edittext_zujin;    //输入租金
    private EditText EditText_miaoshu;  //输入描述
    private EditText edittext_name;
    private EditText edittext_phone;
    private RadioGroup sex;
    /**
     * Tapping it runs ReleasePost.
     */
    private TextView textview_release;
    /**
     * Labels holding the confirmed start and end of the callable hours. ReleasePost sends their
     * shown text, not the timeleft and timeright fields.
     */
    private TextView time_left;
    private TextView time_right;
    /**
     * Required-field markers. A valid submit hides them and a failed check shows them.
     */
    private TextView textview_bitian1;
    private TextView textview_bitian2;
    private TextView textview_bitian3;
    /**
     * Tapping it sets updatePhone to "1" and reveals Relat_12 with the captcha field and send-code
     * button. The label then hides itself, so the change cannot be switched back in this view.
     */
    private TextView textview_amend;//手机号修改控件
    private EditText edittext_auth_code;//手机修改验证码控件
    private Button button_auth_code;//手机修改获取验证码控件
    private RelativeLayout Relat_12;//新手机号验证码布局
    /**
     * Loading dialog shared by the upload and the SMS request. Each request creates a new one, and
     * its callbacks dismiss whichever one is current.
     */
    private Dialog loadingDialog;

    private Gson gson;
    /**
     * Replaced by each parsed response. A getResult() of 10000 is treated as success in both
     * request callbacks.
     */
    private ResultUtils resultUtils;//解析服务器返回的非空json字符串
    private ImageButton Imagebutton_yuyin;//语音输入图片按钮
    /**
     * Recording limit in seconds, checked by ImgThread. A value of 0 turns the limit off, because
     * the check also requires MAX_TIME != 0.
     */
    private static int MAX_TIME = 30;//语音输入时长
    /**
     * Container of the record button. It is hidden while a kept take's playback panel is shown and
     * shown again when the take is dropped.
     */
    private RelativeLayout Relat;
    //语音常量
    private static int MIX_TIME = 1;//最短录音时长
    private static int RECORD_NO = 0;//未录音
    private static int RECORD_ING = 1;//录音中(ING正在扣,倒计时)
    private static int RECODE_ED = 2;//录音结束
    /**
     * Static and volatile because the touch listener, the timer handler and the ImgThread loop on
     * its own thread all read it, and the loop stops once it leaves RECORD_ING. Being static, it
     * is shared by every instance of this fragment. It holds RECORD_NO, RECORD_ING or RECODE_ED.
     */
    private static volatile int RECODE_STATE = 0;//录音状态
    /**
     * Seconds recorded so far. ImgThread resets it to 0 and adds 0.2 per tick. A take under 1
     * second is dropped, and the whole-second part is shown and sent as voiceLength.
     */
    private static float recodeTime = 0.0f;//录音时长
    /**
     * Last amplitude read from the recorder. setDialogImage picks the level image from it.
     */
    private static double voiceValue = 0.0;
    private ImageView imgview_sound; //录音显示声音图片
    private ImageView btn_soundb; //录音提示动画

    /**
     * True from the start of playback until it completes or is stopped by a tap. It is static, so
     * all instances share it.
     */
    private static boolean playState = false;//播放状态

    private RelativeLayout rl_sound;//正在录音布局
    private RelativeLayout rl_sound1;//松手取消录音布局
    private TextView tv_soundtime;//录音时长
    private Thread recordThread;//录音线程
    private RelativeLayout rlt_playsound;//播放声音布局
    private ImageView imageview_delsound;//播放语音删除图片
    private Button btn_playsound;//播放语音
    /**
     * Recorder for the current take, replaced on every press of the record button.
     */
    private AudioRecorder mr;

    /**
     * Reassigned with a new timestamped name on every click handled by onClick.
     */
    private String newFileName = "";    //作为原图的下载地址
    /**
     * Path the camera writes its next picture to, or, after a gallery pick, the resolved path of
     * the picked image. It is saved in the instance state so it survives recreation of the
     * fragment while the camera is open.
     */
    private String catchFileName = "";  //拍照与从相册获取图片之后，在系统中存储的位置信息-作为压缩图片的下载地址
    /**
     * Released and replaced on each play tap, and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private TextView tx_playsoundtime;

    //是否修改了手机号
    private String updatePhone;
    //图片上传集合参数
    private String saloonImageFile = "";
    /**
     * Trimmed form values, filled by DataView just before validation and upload. area is sent as
     * square, and room, office and toilet as countf, countt and countw.
     */
    private String rental, describe, name, tel_number, addresss, floor, room_number, room, office, toilet, area;
    /**
     * Upload paths of the room pictures. An empty string means the room has no picture, and
     * ReleasePost then sends an empty value for it.
     */
    private String bedRoomImageFile = "";
    private String guestRoomImageFile = "";
    private String cookImageFile = "";
    /**
     * Set to "ku" when the gallery is launched and "CAPTURE" when the camera is launched.
     * onActivityResult reads the returned URI only when it is not "CAPTURE". It is kept across
     * recreation together with catchFileName.
     */
    private String tag;
    private String orientation;
    /**
     * Set to "1" or "2" by the radio group. Any other label text leaves the previous value.
     */
    private String sexs = "1";       //性别
    /**
     * Updated on each tap in the picker list, before the user confirms.
     */
    private String timeleft = "09:00";     //时间
    private String timeright = "22:00";     //时间

    /**
     * Screen size in pixels, read in onCreateView and used by getimage to choose a decode target.
     */
    private int screenwidth;    //手机屏幕的宽度
    private int screenheight;


    /**
     * Restores the pending picture path and source tag first, because the camera app can outlive a
     * recreated fragment and onActivityResult depends on both. The screen size is read before
     * initView binds the views.
     */
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_for_rend, container,
                false);
        // Null on first creation, so the field defaults stay in place.
        if (savedInstanceState != null) {
            catchFileName = savedInstanceState.getString("catchFileName");
            tag = savedInstanceState.getString("tag");
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenwidth = size.x;
        screenheight = size.y;
        //初始化控件
        initView(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are needed: a camera result delivered after recreation would otherwise find
        // catchFileName empty and tag null.
        super.onSaveInstanceState(outState);
        outState.putString("catchFileName", catchFileName);
        outState.putString("tag", tag);
    }

    // 初始化控件
    private void initView(View view) {
        // Binds every view and registers this fragment as the click listener for the tiles, time
        // labels, phone controls and release button. It also attaches inline listeners for sex,
        // voice deletion, playback and the press-and-hold recorder. The phone field starts with
        // the stored PHONE preference.
        gson = new Gson();
        resultUtils = new ResultUtils();
        updatePhone = "";
        living_room = (TextView) view.findViewById(R.id.living_room);
        master_bedroom = (TextView) view.findViewById(R.id.master_bedroom);
        guest_room = (TextView) view.findViewById(R.id.guest_room);
        kitchen_room = (TextView) view.findViewById(R.id.kitchen_room);
        edittext_address = (EditText) view
                .findViewById(R.id.edittext_address);
        edittext_room_number = (EditText) view
                .findViewById(R.id.edittext_room_number);
        edittext_floor = (EditText) view.findViewById(R.id.edittext_floor);
        edittext_shi = (EditText) view.findViewById(R.id.edittext_shi);
        edittext_ting = (EditText) view.findViewById(R.id.edittext_ting);
        edittext_wei = (EditText) view.findViewById(R.id.edittext_wei);
        edittext_mianji = (EditText) view.findViewById(R.id.edittext_mianji);
        edittext_zujin = (EditText) view.findViewById(R.id.edittext_zujin);
        EditText_miaoshu = (EditText) view.findViewById(R.id.EditText_miaoshu);
        edittext_name = (EditText) view.findViewById(R.id.edittext_name);
        edittext_phone = (EditText) view.findViewById(R.id.edittext_phone);
        sex = (RadioGroup) view.findViewById(R.id.sex);
        textview_release = (TextView) view
                .findViewById(R.id.textview_release);
        Imagebutton_yuyin = (ImageButton) view.findViewById(R.id.Imagebutton_yuyin);
        rl_sound = (RelativeLayout) view.findViewById(R.id.rl_sound);
        rl_sound1 = (RelativeLayout) view.findViewById(R.id.rl_sound1);
        tv_soundtime = (TextView) view.findViewById(R.id.tv_soundtime);
        imageview_delsound = (ImageView) view.findViewById(R.id.imageview_delsound);
        btn_soundb = (ImageView) view.findViewById(R.id.imageview_a);
        imgview_sound = (ImageView) view.findViewById(R.id.imgview_sound);
        btn_playsound = (Button) view.findViewById(R.id.btn_playsound);
        Relat = (RelativeLayout) view.findViewById(R.id.Relat);
        rlt_playsound = (RelativeLayout) view.findViewById(R.id.rlt_playsound);
        tx_playsoundtime = (TextView) view.findViewById(R.id.tx_playsoundtime);
        Relat_12 = (RelativeLayout) view.findViewById(R.id.Relat_12);
        // The captcha row stays hidden until the change-phone label is tapped.
        Relat_12.setVisibility(View.GONE);
        button_auth_code = (Button) view.findViewById(R.id.button_auth_code);
        edittext_auth_code = (EditText) view.findViewById(R.id.edittext_auth_code);
        time_left = (TextView) view.findViewById(R.id.time_left);
        time_right = (TextView) view.findViewById(R.id.time_right);
        textview_bitian1 = (TextView) view
                .findViewById(R.id.textview_bitian1);
        textview_bitian2 = (TextView) view
                .findViewById(R.id.textview_bitian2);
        textview_bitian3 = (TextView) view
                .findViewById(R.id.textview_bitian3);
        textview_amend = (TextView) view.findViewById(R.id.textview_amend);
        textview_amend.setVisibility(View.VISIBLE);
        edittext_phone.setText(SharedPreferencesUtil.getString(getActivity(), "PHONE"));
        textview_amend.setOnClickListener(this);
        button_auth_code.setOnClickListener(this);
        textview_release.setOnClickListener(this);
        time_left.setOnClickListener(this);
        time_right.setOnClickListener(this);
        Imagebutton_yuyin.setOnClickListener(this);
        living_room.setOnClickListener(this);
        master_bedroom.setOnClickListener(this);
        guest_room.setOnClickListener(this);
        kitchen_room.setOnClickListener(this);
        // 监听RadioGroup改变时的事件
        sex.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button by id inside the fragment's root view. Its label
                // text decides the sex code.
                int radioButtonId = group.getCheckedRadioButtonId();
                // 根据ID获取RadioButton的实例
                RadioButton rb = (RadioButton) view.findViewById(radioButtonId);
                if (rb.getText().toString().equals("先生")) {
                    sexs = "1";
                } else if (rb.getText().toString().equals("女士")) {
                    sexs = "2";
                }
            }
        });
        // 删除语音文件
        imageview_delsound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting the take returns to the record button and removes the file. The delete
                // icon is hidden, and ReleasePost checks that icon, so no voice is sent.
                Relat.setVisibility(View.VISIBLE);
                rlt_playsound.setVisibility(View.GONE);
                imageview_delsound.setVisibility(View.GONE);
                scanOldFile();
            }
        });
        btn_playsound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (playState == false) {
                    // Each play builds a new player from the fixed take path, so a stopped or
                    // completed player is never reused. If loading fails, the exception is printed
                    // and playState stays false.
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(getAmrPath());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        btn_playsound.setText("正在播放中");
                        playState = true;
                        // Attached after start. It resets the label and the flag when playback
                        // ends on its own.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer arg0) {
                                if (playState == true) {
                                    btn_playsound.setText("点击可以试听");
                                    playState = false;
                                }
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // If playState is true but nothing is playing, only the flag is cleared, so
                    // the next tap starts playback again.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        btn_playsound.setText("点击可以试听");
                        playState = false;
                    } else {
                        playState = false;
                    }
                }
            }
        });
        // Press-and-hold recorder. Returning true consumes every event, so the later ACTION_MOVE
        // and ACTION_UP reach this listener, and the view's own touch handling, which would fire
        // the click listener registered above, does not run.
        Imagebutton_yuyin.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下语音录制按键时
                        hintKbTwo();
                        // A second ACTION_DOWN during a running take is ignored. The parent is
                        // told not to intercept, so a scrolling container cannot take over the
                        // gesture while the finger slides, which would otherwise end the hold with
                        // a cancel instead of a release.
                        if (RECODE_STATE != RECORD_ING) {
                            //禁止父控件拦截语音
                            Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(true);
                            tv_soundtime.setText("30''");
                            rl_sound1.setVisibility(View.GONE);
                            rl_sound.setVisibility(View.VISIBLE);
                            // StartHock resets the countdown to 30. The timer itself is scheduled
                            // only on the first press.
                            StartHock();
                            // ----获取当前时间-----
                            long time = System.currentTimeMillis();
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date d1 = new Date(time);
                            format1.format(d1);
                            // 在录音开始前，删除原有的一个文件
                            scanOldFile();
                            // The old take is deleted before a new recorder is created for this
                            // press.
                            mr = new AudioRecorder("salevoice");
                            //录音开始
                            RECODE_STATE = RECORD_ING;
                            // The state is set before mr.start(), so that if start throws it can
                            // be reset and the UI restored. The break then skips starting
                            // ImgThread.
                            try {
                                mr.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                                RECODE_STATE = RECORD_NO;
                                Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(false);
                                rl_sound.setVisibility(View.GONE);
                                break;
                            }
                            mythread();
                        }
                        break;
                    // Release ends the take only if one is running. The state moves to RECODE_ED
                    // first so ImgThread's loop exits, then the recorder is stopped. RECODE_ED
                    // still lets the next ACTION_DOWN start a new take.
                    case MotionEvent.ACTION_UP:
                        // 松开语音录制按键时
                        if (RECODE_STATE == RECORD_ING) {
                            //录音结束
                            RECODE_STATE = RECODE_ED;
                            //取消禁止父控件拦截语音
                            Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(false);
                            rl_sound1.setVisibility(View.GONE);
                            rl_sound.setVisibility(View.GONE);
                            try {
                                mr.stop();
                                voiceValue = 0.0;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // 录音时间太短，丢弃录音
                            if (recodeTime < 1) {
                                // A take under 1 second is dropped: a warning shows, the record
                                // button returns, the file is deleted and the state goes back to
                                // RECORD_NO.
                                showWarnToast();
                                Relat.setVisibility(View.VISIBLE);
                                rlt_playsound.setVisibility(View.GONE);
                                imageview_delsound.setVisibility(View.GONE);
                                scanOldFile();
                                RECODE_STATE = RECORD_NO;
                            } else {
                                // 播放语音
                                if (event.getY() - Imagebutton_yuyin.getHeight() > Imagebutton_yuyin.getHeight()) {
                                    // getY() is measured from the button's top. With a 100 px high
                                    // button, a release below y = 200 takes this branch, a release
                                    // above y = -100 takes the next one, and anything in between
                                    // keeps the take. This branch shows the record button and
                                    // hides playback without deleting the file.
                                    Relat.setVisibility(View.VISIBLE);
                                    rlt_playsound.setVisibility(View.GONE);
                                    imageview_delsound.setVisibility(View.GONE);
                                    tx_playsoundtime.setText((int) recodeTime + "''");
                                } else if (event.getY() < 0 - Imagebutton_yuyin.getHeight()) {
                                    tx_playsoundtime.setText((int) recodeTime + "''");
                                    Relat.setVisibility(View.VISIBLE);
                                    rlt_playsound.setVisibility(View.GONE);
                                    imageview_delsound.setVisibility(View.GONE);
                                    // A release more than one button height above the button
                                    // discards the take by deleting its file.
                                    scanOldFile();
                                } else {
                                    // A release near the button keeps the take and shows the
                                    // playback panel with its delete icon.
                                    tx_playsoundtime.setText((int) recodeTime + "''");
                                    Relat.setVisibility(View.GONE);
                                    rlt_playsound.setVisibility(View.VISIBLE);
                                    imageview_delsound.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 滑动手指时
                        if (RECODE_STATE == RECORD_ING) {
                            // During a take, moving beyond the same bounds used on release swaps
                            // in the release-to-cancel layout, but only after more than 1 second
                            // has been recorded. Moving back inside restores the recording layout.
                            if (event.getY() - Imagebutton_yuyin.getHeight() > Imagebutton_yuyin.getHeight()) {
                                if (recodeTime > 1) {
                                    rl_sound1.setVisibility(View.VISIBLE);
                                    rl_sound.setVisibility(View.GONE);
                                }
                            } else if (event.getY() < 0 - Imagebutton_yuyin.getHeight()) {
                                if (recodeTime > 1) {
                                    rl_sound1.setVisibility(View.VISIBLE);
                                    rl_sound.setVisibility(View.GONE);
                                }
                            } else {
                                rl_sound.setVisibility(View.VISIBLE);
                                rl_sound1.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    //数据绑定
    public void DataView(View view) {
        // Must run before the checks in ReleasePost, because these fields stay null until it first
        // runs.
        addresss = edittext_address.getText().toString().trim();
        floor = edittext_floor.getText().toString().trim();
        room_number = edittext_room_number.getText().toString().trim();
        room = edittext_shi.getText().toString().trim();
        office = edittext_ting.getText().toString().trim();
        toilet = edittext_wei.getText().toString().trim();
        area = edittext_mianji.getText().toString().trim();
        rental = edittext_zujin.getText().toString().trim();
        describe = EditText_miaoshu.getText().toString().trim();
        name = edittext_name.getText().toString().trim();
        tel_number = edittext_phone.getText().toString().trim();
    }

    // 时间选项
    private void TimeDialogLeft() {
        // Single-choice list from R.array.time with item 9 preselected. Each tap stores the item
        // in timeleft at once, but only the confirm button copies it to time_left, which is the
        // value uploaded. Confirming without a tap shows the current timeleft.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("时间");
        builder.setSingleChoiceItems(R.array.time, 9, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timeleft = getResources().getStringArray(R.array.time)[which];
            }
        });
        builder.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                time_left.setText(timeleft);
            }
        });
        builder.create().show();
    }

    // 时间选项
    private void TimeDialogRight() {
        // Same flow as TimeDialogLeft, with item 22 preselected. A tap changes timeright, and only
        // confirming changes the label that is uploaded.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("时间");
        builder.setSingleChoiceItems(R.array.time, 22, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timeright = getResources().getStringArray(R.array.time)[which];
            }
        });
        builder.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                time_right.setText(timeright);
            }
        });
        builder.create().show();
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Runs for every registered click, including the time labels. The storage folders are
        // created first, then one timestamped JPEG name sets both newFileName and catchFileName.
        // For room tiles, Dialog then overwrites catchFileName with its own timestamped path.
        File dir = new File(Environment.getExternalStorageDirectory(),
                               "ihkdata");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dir1 = new File(Environment.getExternalStorageDirectory(),
                                    "ihkdata/image");
        if (!dir1.exists()) {
            dir1.mkdirs();
        }

        File dir2 = new File(Environment.getExternalStorageDirectory(),
                                    "ihkdata/photo");
        if (!dir2.exists()) {
            dir2.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Date date = new Date(System.currentTimeMillis());
        // The quoted PHOTO is literal text, so names look like PHOTO_ followed by eight date
        // digits, an underscore and six time digits, such as PHOTO_<date>_140509.jpg. Two clicks
        // in the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
            "'PHOTO'_yyyyMMdd_HHmmss");
        String newFile = dateFormat.format(date) + ".jpg";
        newFileName = dir1.getAbsolutePath() + "/" + newFile;  //当前路径 + newFile
        catchFileName = dir2.getAbsolutePath() + "/" + newFile;
        File f = new File(dir2, newFile);
        Uri u = Uri.fromFile(f);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        switch (view.getId()) {
            case R.id.time_left:
                TimeDialogLeft();
                break;
            case R.id.time_right:
                TimeDialogRight();
                break;
            case R.id.living_room:
                Dialog(GET_IMAGE_VIA_CAMERA_LIVING_ROOM);
                break;
            case R.id.master_bedroom:
                Dialog(GET_IMAGE_VIA_CAMERA_MASTER_BEDROOM);
                break;
            case R.id.guest_room:
                Dialog(GET_IMAGE_VIA_CAMERA_GUEST_ROOM);
                break;
            case R.id.kitchen_room:
                Dialog(GET_IMAGE_VIA_CAMERA_KITCHEN_ROOM);
                break;
            case R.id.textview_amend://手机号修改
                // Marks the phone as changed for the upload and reveals the captcha row. The label
                // hides itself, so this runs once per view.
                updatePhone = "1";
                Relat_12.setVisibility(View.VISIBLE);
                textview_amend.setVisibility(View.GONE);
                break;
            case R.id.button_auth_code://修改手机号，获取验证码
                // A code is requested only when the typed number differs from the one stored under
                // UPDATE_PUT_PROPERTY_PHONE and passes RegisterActivity.isMobileNum. The request
                // carries an MD5-derived key, the number and the request type.
                tel_number = edittext_phone.getText().toString().trim();
                if (!tel_number.equals(SharedPreferencesUtil.getString(getActivity(), "UPDATE_PUT_PROPERTY_PHONE"))) {
                    if (RegisterActivity.isMobileNum(tel_number)) {
                        RequestNetwork("http://appweb.example/exampleapp_web/app/user/sendSms.htm?ukey="
                                + MD5Utils.md5("exampleapp_web") + "&mobile=" + tel_number
                                + "&type=UPDATE_PUT_PROPERTY_PHONE");
                    } else {
                        Toast.makeText(getActivity(), "请填入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您的手机号还是原来的", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textview_release:// 发布
                ReleasePost(view);
                break;
            default:
                break;
        }
    }

    // 质量压缩法
    private Bitmap compressImage(Bitmap image) {
        // Re-encodes as JPEG, lowering the quality by 10 each time until the result is at most 200
        // KB, then decodes it back to a bitmap. For example, if quality 100 gives 350 KB, 90 gives
        // 260 KB and 80 gives 180 KB, the loop encodes at 100, 90 and 80 and returns the
        // quality-80 image. Integer division counts whole kilobytes, so 204,900 bytes counts as
        // 200 and stops the loop.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        if (baos.toByteArray().length / 1024 > 200) {
            bitmap = compressImage(bitmap);
        }
        return bitmap;
    }


    // 图片按比例大小压缩方法（根据路径获取图片并压缩）
    private Bitmap getimage(String srcPath) {
        // Two-pass decode. The first pass, with inJustDecodeBounds, only fills outWidth and
        // outHeight and returns null. The second pass decodes with inSampleSize. The target box is
        // the screen, scaled so that its width, or else its height, is at most 800.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边界
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 以屏幕尺寸为目标大小，较长的一边不超过800
        float hh = screenheight;
        float ww = screenwidth;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// 1表示不缩放
        // Example: on a 1080 x 1920 screen the width exceeds 800, so ww = 800 and hh = 1920 * 800
        // / 1080 ≈ 1422.
        if (screenwidth > 800) {// 如果宽度大的话根据宽度固定大小缩放
            ww = 800;
            hh = screenheight * (ww / screenwidth);
        } else if (screenheight > 800) {// 如果高度高的话根据高度固定大小缩放
            hh = 800;
            ww = screenwidth * (hh / screenheight);
        }
        // A 4000 x 3000 landscape photo gives be = (int)(4000 / 800) = 5. A square image matches
        // neither branch and keeps be = 1. The decoder rounds inSampleSize down to a power of two,
        // so 5 decodes at a quarter of each side.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        // ------ 设置比率 ------
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * Replaces any file at fileName with the bitmap encoded as JPEG at quality 90. The parent
     * folder must already exist or FileOutputStream throws, and any failure reaches the caller.
     */
    public void saveFile(Bitmap bm, String fileName) throws Exception {
        File dirFile = new File(fileName);
        if (dirFile.exists()) {
            dirFile.delete();
        }
        File myCaptureFile = new File(fileName);
        BufferedOutputStream bos = new BufferedOutputStream(
            new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        bos.flush();
        bos.close();
    }

    /**
     * 处理拍照或相册选图的返回结果
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or picker leaves the rooms unchanged.
        // For a gallery pick (tag not "CAPTURE") the returned URI is resolved to a file path. For
        // a capture, the file the camera wrote to catchFileName is used.
        if (resultCode == getActivity().RESULT_OK) {
            if (!tag.equals("CAPTURE")) {
                Uri uri = data.getData();
                if (uri != null) {
                    String realPath = getRealPathFromURI(uri);
                    catchFileName = realPath;
                }
            }
            // If the camera returned OK without writing the file, or the resolved path is not an
            // existing file, nothing changes.
            File file = new File(catchFileName);
            if (file.exists()) {
                BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
                //根据类型作出分类，将图片路径赋给textview背景
                switch (requestCode) {
                    // Each case clears the tile's placeholder icon, moves its label to the bottom
                    // in white (-1 is 0xFFFFFFFF) with 10 px bottom padding, and loads the picture
                    // into the tile through BitmapUtils. It then records the path that ReleasePost
                    // uploads for that room.
                    case GET_IMAGE_VIA_CAMERA_LIVING_ROOM:
                        living_room.setCompoundDrawables(null, null, null, null);
                        living_room.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        living_room.setTextColor(-1);
                        living_room.setPadding(0, 0, 0, 10);
                        bitmapUtils.display(living_room, catchFileName);
                        saloonImageFile = catchFileName;
                        break;
                    case GET_IMAGE_VIA_CAMERA_MASTER_BEDROOM:
                        master_bedroom.setCompoundDrawables(null, null, null, null);
                        master_bedroom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        master_bedroom.setTextColor(-1);
                        master_bedroom.setPadding(0, 0, 0, 10);
                        bitmapUtils.display(master_bedroom, catchFileName);
                        bedRoomImageFile = catchFileName;
                        break;
                    case GET_IMAGE_VIA_CAMERA_GUEST_ROOM:
                        guest_room.setCompoundDrawables(null, null, null, null);
                        guest_room.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        guest_room.setTextColor(-1);
                        guest_room.setPadding(0, 0, 0, 10);
                        bitmapUtils.display(guest_room, catchFileName);
                        guestRoomImageFile = catchFileName;
                        break;
                    case GET_IMAGE_VIA_CAMERA_KITCHEN_ROOM:
                        kitchen_room.setCompoundDrawables(null, null, null, null);
                        kitchen_room.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        kitchen_room.setTextColor(-1);
                        kitchen_room.setPadding(0, 0, 0, 10);
                        bitmapUtils.display(kitchen_room, catchFileName);
                        cookImageFile = catchFileName;
                        break;
                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void showWarnToast() {
        // Builds a toast in code, with the too-short image above white 16sp text, centred on the
        // screen. It is shown when a take lasts under 1 second.
        Toast toast = new Toast(getActivity());
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(5, 5, 5, 5);

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.voice_to_short);
        TextView mTv = new TextView(getActivity());
        mTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mTv.setText("时间太短   录音失败");
        mTv.setTextSize(16);
        mTv.setTextColor(Color.WHITE);

        linearLayout.addView(imageView);
        linearLayout.addView(mTv);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.record_bg);

        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    void scanOldFile() {
        // Deletes the one voice file that playback and upload use. It is called before each take,
        // when a take is dropped or deleted, and after a successful upload. A missing file is
        // simply skipped.
        File file = new File(Environment.getExternalStorageDirectory(), "ihkdata/voice/salevoice.amr");
        if (file.exists()) {
            file.delete();
        }
    }

    void mythread() {
        // Starts a new thread for each take. It ends by itself when RECODE_STATE leaves
        // RECORD_ING, so nothing joins or stops it.
        recordThread = new Thread(ImgThread);
        recordThread.start();
    }

    private String getAmrPath() {
        // Same fixed path that scanOldFile deletes. Playback and ReleasePost read the take from
        // here.
        File file = new File(Environment.getExternalStorageDirectory(), "ihkdata/voice/salevoice.amr");
        return file.getAbsolutePath();
    }

    // 录音线程
    private Runnable ImgThread = new Runnable() {
        @Override
        public void run() {
            // Polls every 200 ms. Each tick adds 0.2 to recodeTime and, while recording, reads the
            // amplitude and asks imgHandle to refresh the level image. With MAX_TIME at 30 the
            // limit is reached after about 150 ticks, and message 0 then stops the take on the
            // handler's thread.
            recodeTime = 0.0f;
            while (RECODE_STATE == RECORD_ING) {
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    imgHandle.sendEmptyMessage(0);
                    break;
                } else {
                    try {
                        Thread.sleep(200);
                        recodeTime += 0.2;
                        // The state is checked again after the sleep, because the finger may have
                        // been lifted in the meantime and the recorder stopped.
                        if (RECODE_STATE == RECORD_ING) {
                            voiceValue = mr.getAmplitude();
                            imgHandle.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Created along with the Runnable during fragment construction, so it is bound to that
        // thread's looper, normally the main one, and views can be updated from it.
        Handler imgHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Time limit reached. It runs the same stop sequence as a release, but without
                    // the position check. A take under 1 second still warns and resets the state
                    // to RECORD_NO.
                    case 0:
                        if (RECODE_STATE == RECORD_ING) {
                            RECODE_STATE = RECODE_ED;
                            //取消禁止父控件拦截语音
                            Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(false);
                            rl_sound.setVisibility(View.GONE);
                            rl_sound1.setVisibility(View.GONE);
                            try {
                                mr.stop();
                                voiceValue = 0.0;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // 录音时间太短
                            if (recodeTime < 1) {
                                showWarnToast();
                                RECODE_STATE = RECORD_NO;
                            } else {
                                // 显示录音时长
                                tx_playsoundtime.setText((int) recodeTime + "''");
                            }
                        }
                        break;
                    case 1:
                        setDialogImage();
                        break;
                    default:
                        break;
                }
            }
        };
    };

    // 录音倒计时
    private int starthock = 1;
    /**
     * Stays 0 until the first press schedules the timer, then 1 for the rest of the fragment's
     * life. A TimerTask can be scheduled only once, so a second schedule call would throw.
     */
    private int isstart = 0;
    /**
     * Seconds left on the countdown label. It is reset to 30 on each press and decremented on
     * every timer tick, whether or not a take is running.
     */
    private int icount = 30;

    @Override
    public void onDestroy() {
        // Cancels the one-second timer so its thread stops posting, drops queued countdown
        // messages and frees the media player.
        timer.cancel();
        handler.removeMessages(1);
        mediaPlayer.release();
        super.onDestroy();
    }

    public void StartHock() {
        // The timer keeps its original one-second phase, so the first decrement after a press can
        // come in less than a second.
        icount = 30;
        if (isstart == 0) {
            isstart = 1;
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Turns each timer tick into a decrement of icount and refreshes the label: a press shows
     * 30'', then the ticks show 29'', 28'' and so on. When it reaches 0 during a take, the
     * recording layouts and record button are hidden and the playback panel with its delete icon
     * is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    icount -= 1;
                    tv_soundtime.setText(icount + "''");
                    if (icount == 0 && RECODE_STATE == RECORD_ING) {
                        rl_sound.setVisibility(View.GONE);
                        rl_sound1.setVisibility(View.GONE);
                        Relat.setVisibility(View.GONE);
                        rlt_playsound.setVisibility(View.VISIBLE);
                        imageview_delsound.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Daemon timer, so its thread does not keep the process alive. onDestroy cancels it.
     */
    Timer timer = new Timer(true);

    /**
     * Runs on the timer's thread, which must not touch views, so it only posts message 1 to
     * handler.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    //发送语音，照片文件等信息
    public void ReleasePost(View view) {
        // Reads the form first. describe is the only text field that is not required; every other
        // one must be non-empty after trimming.
        DataView(view);
        if (!addresss.equals("") && !floor.equals("") && !room_number.equals("") &&
                !area.equals("") && !rental.equals("") && !room.equals("") &&
                !office.equals("") && !toilet.equals("") && !tel_number.equals("") &&
                !name.equals("")) {
            textview_bitian1.setVisibility(View.GONE);
            textview_bitian2.setVisibility(View.GONE);
            textview_bitian3.setVisibility(View.GONE);
            RequestParams params = new RequestParams();
            // isfile is "F" only when no room has a picture and the delete icon is hidden, meaning
            // no take is kept. Otherwise it is "T", and every file parameter is sent, with an
            // empty string for each missing one.
            if (saloonImageFile.equals("") && bedRoomImageFile.equals("") && guestRoomImageFile.equals("") && cookImageFile.equals("") && imageview_delsound.getVisibility() == View.GONE) {
                params.addBodyParameter("isfile", "F");
            } else {
                params.addBodyParameter("isfile", "T");
                if (!saloonImageFile.equals("")) {
                    params.addBodyParameter("saloonImageFile", new File(saloonImageFile));
                } else {
                    params.addBodyParameter("saloonImageFile", "");
                }
                if (!bedRoomImageFile.equals("")) {
                    params.addBodyParameter("bedRoomImageFile", new File(bedRoomImageFile));
                } else {
                    params.addBodyParameter("bedRoomImageFile", "");
                }
                if (!guestRoomImageFile.equals("")) {
                    params.addBodyParameter("guestRoomImageFile", new File(guestRoomImageFile));
                } else {
                    params.addBodyParameter("guestRoomImageFile", "");
                }
                if (!cookImageFile.equals("")) {
                    params.addBodyParameter("cookImageFile", new File(cookImageFile));
                } else {
                    params.addBodyParameter("cookImageFile", "");
                }
                // The voice file is attached only when a take is kept, shown by the visible delete
                // icon, and the file still exists.
                if (imageview_delsound.getVisibility() == View.VISIBLE) {
                    File file = new File(getAmrPath());
                    if (file.exists()) {
                        params.addBodyParameter("voiceFile", new File(getAmrPath()));
                    } else {
                        params.addBodyParameter("voiceFile", "");
                    }
                } else {
                    params.addBodyParameter("voiceFile", "");
                }
            }
            params.addBodyParameter("genre", "SAVE");
            params.addBodyParameter("userName", name);
            params.addBodyParameter("userPhone", tel_number);
            params.addBodyParameter("userId", SharedPreferencesUtil.getString(getActivity(), "USERID"));
            params.addBodyParameter("type", "RENT");
            params.addBodyParameter("propertyAddress", addresss);
            params.addBodyParameter("floor", floor);
            params.addBodyParameter("roomNo", room_number);
            params.addBodyParameter("countf", room);
            params.addBodyParameter("countt", office);
            params.addBodyParameter("countw", toilet);
            params.addBodyParameter("square", area);
            params.addBodyParameter("sex", sexs);
            params.addBodyParameter("price", rental);
            params.addBodyParameter("description", describe);
            // Whole seconds of the last take with a '' suffix, so 12.6 s becomes 12''. It is sent
            // whether or not a voice file is attached.
            params.addBodyParameter("voiceLength", (int) recodeTime + "''");
            // Uses the labels' shown text joined by a dash, so a picker tap that was never
            // confirmed is not sent.
            params.addBodyParameter("callDate", time_left.getText() + "—" + time_right.getText());
            params.addBodyParameter("updatePhone", updatePhone);
            // The captcha field is sent as typed, even when empty.
            params.addBodyParameter("captcha", edittext_auth_code.getText().toString().trim());
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
            loadingDialog.show();
            HttpUtils http = new HttpUtils();
            http.configResponseTextCharset("utf-8");
            // POST to the property endpoint with an MD5-derived key. The response is read as UTF-8
            // text and parsed as ResultUtils JSON.
            http.send(HttpRequest.HttpMethod.POST, "http://appweb.example/exampleapp_web/app/property/putProperty.htm?ukey=" + MD5Utils.md5("exampleapp_web"), params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    loadingDialog.dismiss();
                    resultUtils = gson.fromJson(responseInfo.result, ResultUtils.class);
                    // 10000 means success: the take file is deleted, the hosting activity
                    // finishes, and the toast text depends on FristFragment.fangpan. Any other
                    // code shows the message from the response.
                    if (resultUtils.getResult() == 10000) {
                        scanOldFile();
                        getActivity().finish();
                        if (FristFragment.fangpan.equals("1")) {
                            new Toast(getActivity());
                            Toast.makeText(getActivity(), "放盘成功，您可以在“我的”-“我的放盘”查询放盘记录", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), resultUtils.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    loadingDialog.dismiss();
                    Toast.makeText(getActivity(), "发布失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Validation failed. The markers are shown and the required fields get red 必填 hints;
            // the address, area and rent fields keep their own hints.
            textview_bitian1.setVisibility(View.VISIBLE);
            textview_bitian2.setVisibility(View.VISIBLE);
            textview_bitian3.setVisibility(View.VISIBLE);
            edittext_floor.setHint("必填");
            edittext_floor.setHintTextColor(Color.RED);
            edittext_room_number.setHint("必填");
            edittext_room_number.setHintTextColor(Color.RED);
            edittext_shi.setHint("必填");
            edittext_ting.setHint("必填");
            edittext_wei.setHint("必填");
            edittext_phone.setHint("必填");
            edittext_name.setHint("必填");
            edittext_shi.setHintTextColor(Color.RED);
            edittext_ting.setHintTextColor(Color.RED);
            edittext_wei.setHintTextColor(Color.RED);
            edittext_phone.setHintTextColor(Color.RED);
            edittext_name.setHintTextColor(Color.RED);
            Toast.makeText(getActivity(), "请输入必填项", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送短信验证码的网络请求
     *
     * @param urlVerifyCode 发送短信验证码的网络请求url
     */
    public void RequestNetwork(String urlVerifyCode) {
        // Sends the SMS request only when FristFragment.getNetConnect reports a connection. Both
        // callbacks dismiss the loading dialog. A result of 10000 means the code was sent; any
        // other result shows the message from the response.
        boolean netWorkType = FristFragment.getNetConnect(getActivity());
        if (netWorkType) {
            loadingDialog = new ProgressDialog().reateLoadingDialogs(getActivity(), "正在发送中…");
            loadingDialog.show();
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.GET, urlVerifyCode, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(getActivity(), "短信发送失败", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;// 发送验证码返回信息
                    loadingDialog.dismiss();
                    resultUtils = gson.fromJson(result, ResultUtils.class);
                    if (resultUtils.getResult() == 10000) {
                        Toast.makeText(getActivity(), "验证码发送成功，请稍后", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), resultUtils.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 弹出对话框，拍照或从相册中获取图片
     *
     * @param requestCode
     *         当前类型的请求码
     */
    public void Dialog(final int requestCode) {
        // Sets the camera's output path in catchFileName before launching anything, so
        // onActivityResult and onSaveInstanceState both see it. The dialog is shown first and its
        // window content then replaced with dialog_selectphone at the bottom of the screen,
        // offering camera, gallery and cancel.
        File dir2 = new File(Environment.getExternalStorageDirectory(),
                                    "ihkdata/photo");
        if (!dir2.exists()) {
            dir2.mkdirs();
        }
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'PHOTO'_yyyyMMdd_HHmmss");
        final String newFile = dateFormat.format(date) + ".jpg";
        catchFileName = dir2.getAbsolutePath() + "/" + newFile;
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        Window window = dlg.getWindow();
        View dialogview = View.inflate(getActivity(), R.layout.dialog_selectphone,
                                              null);
        window.setGravity(Gravity.BOTTOM);// 在本布局体现的是将对话框放在底部弹出
        TextView newphone = (TextView) dialogview.findViewById(R.id.newphone);
        TextView quxiao = (TextView) dialogview.findViewById(R.id.quxiao);
        TextView phoneku = (TextView) dialogview.findViewById(R.id.phoneku);
        window.setContentView(dialogview);
        quxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        phoneku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery pick: tag "ku" makes onActivityResult take the path from the returned
                // URI, and requestCode carries the room through.
                tag = "ku";
                Intent intent = new Intent("android.intent.action.PICK",
                                                  null);
                intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
                startActivityForResult(intent, requestCode);
                dlg.dismiss();
            }
        });
        newphone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera: the picture is written to the file named above, and tag "CAPTURE" makes
                // onActivityResult read catchFileName directly.
                tag = "CAPTURE";
                File f = new File(dir2, newFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                try {
                    startActivityForResult(intent, requestCode);
                    dlg.dismiss();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "没有找到储存目录",
                                      Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public String getRealPathFromURI(Uri contentUri) {
        // Asks the media provider for the file path column of the URI. Any failure, such as a null
        // cursor, a missing column or an empty result, falls back to the URI's own path.
        String res = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null,
                                                                 null, null);
            int column_index = cursor
                                   .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            res = contentUri.getPath();
        }
        return res;
    }

    public static int readPictureDegree(String path) {
        // Maps the EXIF orientation tag to a rotation of 0, 90, 180 or 270. A missing tag, a
        // mirrored orientation or an unreadable file all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    void setDialogImage() {
        // Picks one of four level images from the last amplitude. The bounds are exclusive on both
        // sides, so exactly 600, 8000 or 12000 match no branch and the previous image stays. For
        // example, 5000 shows sound2 and 9000 shows sound3.
        if (voiceValue < 600.0) {
            imgview_sound.setImageResource(R.drawable.sound1);
        } else if (voiceValue > 600.0 && voiceValue < 8000.0) {
            imgview_sound.setImageResource(R.drawable.sound2);
        } else if (voiceValue > 8000.0 && voiceValue < 12000.0) {
            imgview_sound.setImageResource(R.drawable.sound3);
        } else if (voiceValue > 12000.0) {
            imgview_sound.setImageResource(R.drawable.sound4);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hintKbTwo() {
        // Hides the soft keyboard only when the input method is active and a focused view with a
        // window token exists; otherwise it does nothing.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
