/*
 * Builds the property-search form: the user picks a listing type, then a house type or an area
 * range, a price range, a location (the current fix or a region picked in SelectionRegionActivity)
 * and an optional typed or recorded note, and the search button packs all of it into extras for
 * ImmediatelySoufun_Dialog. Picking a type in the popup list fills parallel label, min and max
 * lists from the local SQLite paramtable, and the search maps the shown label back to its min and
 * max by index. Voice notes are recorded while a button is held: the UI thread starts
 * AudioRecorder, a background thread counts elapsed time and stops it at the limit, and a Timer
 * drives a one-second countdown through the handler. Location fixes from MapUtils arrive as
 * handler messages that set the address, the district and the saved coordinates. RECODE_STATE,
 * recodeTime and playState are static, so the UI thread, the recording thread and every instance
 * of this fragment share them.
 */
package com.brarinor.znzf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ImmediatelySoufun_Dialog;
import com.brarinor.znzf.activity.SelectionRegionActivity;
import com.brarinor.znzf.activity.ZnzfRecordActivity;
import com.brarinor.znzf.adapter.MyBaseAdapter;
import com.brarinor.znzf.base.BaseFragment;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.utils.AudioRecorder;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for most controls bound in initView, and onClick dispatches on the
 * view id; the two radio buttons use the separate Listener field instead.
 */
public class SearchFragment extends BaseFragment implements OnClickListener {
    private static String TAG = SearchFragment.class.getSimpleName();
    private LinearLayout layout_housetype;
    private LinearLayout layout_areatype;
    private Button textview_b;
    private ListView popu_lv;
    private List<String> list_type;
    private List<String> list_area;
    private List<String> list_areamin;
    private List<String> list_areamax;
    private List<String> list_price;
    private List<String> list_pricemin;
    private List<String> list_pricemax;
    private View mMenuView;
    private TextView textview_Search;
    private TextView textview_areaSearch;
    private TextView textview_PriceSearch;
    private TextView textview_SelectionRegion;
    private TextView unit_price;
    private TextView stree_house;    ImageView imgview_sound;
    EditText editText;
    private TextView four_houseabove;
    private TextView one_house;
    private TextView two_house;
    private PopupWindow mPopupWindow;
    private PopupWindow popupWindow;
    private Button btn_sounda;
    ImageView btn_soundb, imageview_delsound;
    ImageView textview_1;
    private RadioButton rb1;
    private RadioButton rb2;
    /**
     * What codes for the main handler: fristLocation carries a BDLocation, starthock is one
     * countdown tick, and the literal 99 reports that the recorder failed to start.
     */
    private final int fristLocation = 0;
    private final int starthock = 1;

    private TextView tv_soundtips;
    private TextView form;
    private TextView button_jianpan;
    private Button btn_playsound;
    private Button button_microphone, button_Immediatelyseek;
    private LinearLayout linear_parent;
    private String leftValue;
    private String rightValue;
    /**
     * An empty string means no house type is chosen; it is cleared whenever the listing type
     * changes, and the search refuses to run with it empty for the three residential types.
     */
    private String housetype="";//记录选中的户型
    /**
     * Set only from a location fix that has a non-empty address; while it is empty, a search in
     * the "current position" mode (rb1) is refused.
     */
    private String district = "";
    private String reginname = "";
    private RelativeLayout Relat;
    private RelativeLayout rlt_playsound;
    private TextView tv_soundtime;
    private TextView tx_playsoundtime;
    private RelativeLayout rl_sound;
    /**
     * Read by ImgThread to stop recording automatically; the on-screen countdown is hard-coded to
     * 30 in StartHock and ACTION_DOWN, so the two only agree while this stays 30.
     */
    private static int MAX_TIME = 30; // 最长录制时间，单位秒，0为无时间限制
    private static int MIX_TIME = 1; // 最短录制时间，单位秒，0为无时间限制，建议设为1
    private static int RECORD_NO = 0; // 不在录音
    private static int RECORD_ING = 1; // 正在录音
    private static int RECODE_ED = 2; // 完成录音
    /**
     * Volatile because the recording thread polls it in its loop while the UI thread changes it on
     * touch events; it moves RECORD_NO -> RECORD_ING -> RECODE_ED, and any state but RECORD_ING
     * lets a new recording start.
     */
    private static volatile int RECODE_STATE = 0; // 录音的状态
    /**
     * Written by the recording thread in 0.2 s steps and read on the UI thread when recording
     * stops, to reject short clips and show the duration.
     */
    private static float recodeTime = 0.0f; // 录音的时间
    private static double voiceValue = 0.0; // 麦克风获取的音量值
    /**
     * True from a successful start of playback until completion or a second tap; it decides
     * whether btn_playsound starts or stops playback.
     */
    private static boolean playState = false; // 播放状态
    private MapUtils mapUtils;
    private TextView Refresh_position;
    private TextView current_formposition;
    private AudioRecorder mr;
    private Thread recordThread;
    /**
     * Guards StartHock so the single TimerTask is scheduled only once in the fragment's life.
     */
    private int isstart = 0;
    /**
     * Seconds left on the recording countdown; reset to 30 at each press and lowered by one per
     * timer tick in the handler.
     */
    private int icount = 30;

    @Override
    public View initView() {
        // Inflates the form, binds its views and wires the listeners; the lists for the selection
        // popups are created here as well, so onClick must not run before initView.
        View view = View.inflate(getActivity(), R.layout.activity_conditionsearch, null);
        layout_housetype = (LinearLayout) view.findViewById(R.id.lin_3);
        layout_areatype = (LinearLayout) view.findViewById(R.id.linear1);
        form = (TextView) view.findViewById(R.id.form);
        current_formposition = (TextView) view.findViewById(R.id.current_formposition);
        Refresh_position = (TextView) view.findViewById(R.id.Refresh_position);
        textview_Search = (TextView) view.findViewById(R.id.textview_Search);
        textview_SelectionRegion = (TextView) view.findViewById(R.id.textview_SelectionRegion);
        one_house = (TextView) view.findViewById(R.id.one_house);
        two_house = (TextView) view.findViewById(R.id.two_house);
        stree_house = (TextView) view.findViewById(R.id.stree_house);
        four_houseabove = (TextView) view.findViewById(R.id.four_houseabove);
        unit_price = (TextView) view.findViewById(R.id.unit_price);
        textview_PriceSearch = (TextView) view.findViewById(R.id.textview_PriceSearch);
        textview_areaSearch = (TextView) view.findViewById(R.id.textview_AreaSearch);
        rb1 = (RadioButton) view.findViewById(R.id.rb1);
        rb2 = (RadioButton) view.findViewById(R.id.rb2);
        Relat = view.findViewById(R.id.Relat);
        button_jianpan = view.findViewById(R.id.button_jianpan);
        button_microphone = view.findViewById(R.id.button_microphone);
        button_Immediatelyseek = (Button) view.findViewById(R.id.button_Immediatelyseek);
        linear_parent = view.findViewById(R.id.linear_parent);
        rlt_playsound = view.findViewById(R.id.rlt_playsound);
        imageview_delsound = view.findViewById(R.id.imageview_delsound);
        btn_playsound = (Button) view.findViewById(R.id.btn_playsound);
        tx_playsoundtime = (TextView) view.findViewById(R.id.tx_playsoundtime);
        editText = view.findViewById(R.id.editText);
        btn_sounda = (Button) view.findViewById(R.id.textview_a);
        btn_soundb = (ImageView) view.findViewById(R.id.imageview_a);
        imgview_sound = (ImageView) view.findViewById(R.id.imgview_sound);
        rl_sound = (RelativeLayout) view.findViewById(R.id.rl_sound);
        tv_soundtips = (TextView) view.findViewById(R.id.tv_soundtips);
        tv_soundtime = (TextView) view.findViewById(R.id.tv_soundtime);
        textview_1 = (ImageView) view.findViewById(R.id.imageview_history);
        rb1.setOnClickListener(Listener);
        rb2.setOnClickListener(Listener);
        Refresh_position.setOnClickListener(this);
        one_house.setOnClickListener(this);
        two_house.setOnClickListener(this);
        stree_house.setOnClickListener(this);
        four_houseabove.setOnClickListener(this);
        textview_SelectionRegion.setOnClickListener(this);
        textview_PriceSearch.setOnClickListener(this);
        textview_areaSearch.setOnClickListener(this);
        button_Immediatelyseek.setOnClickListener(this);
        textview_Search.setOnClickListener(this);
        button_jianpan.setOnClickListener(this);
        button_microphone.setOnClickListener(this);
        textview_1.setOnClickListener(this);
        // Starts with the address held in FirstIndexFragment.curadr; a fix handled in the handler
        // replaces it.
        current_formposition.setText(FirstIndexFragment.curadr);
        imageview_delsound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Deleting a recording brings back the input row, hides the playback row and
                    // removes the voice file, so the search no longer sends a leavefile path.
                    Relat.setVisibility(View.VISIBLE);
                    rlt_playsound.setVisibility(View.GONE);
                    imageview_delsound.setVisibility(View.GONE);
                    scanOldFile();
            }
        });
        btn_playsound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放录音
                if (!playState) {
                    // The old player is released and a new one built on each start, because a
                    // released MediaPlayer cannot be reused; the field is already set at
                    // construction, so the first release also has an object to act on.
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(getAmrPath());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        btn_playsound.setText("正在播放中");
                        playState = true;
                    // The listener only resets the label when playState is still true, so a stop
                    // made by the second tap is not undone twice.
                    mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (playState) {
                                btn_playsound.setText("点击可以试听");
                                playState = false;
                            }
                        }
                    });
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // A second tap while playState is true stops playback; if playback had already
                    // ended, only the flag is cleared.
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
        btn_sounda.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new press is ignored while a recording is running, so a second finger
                        // or a repeated down event cannot start a second recorder.
                        if (RECODE_STATE != RECORD_ING) {
                            // Keeps the parent from taking over the gesture when the finger drags,
                            // so ACTION_UP still reaches this listener and ends the recording.
                            btn_sounda.getParent().requestDisallowInterceptTouchEvent(true);
                            tv_soundtime.setText("30''");
                            rl_sound.setVisibility(View.VISIBLE);
                            // Restarts the countdown at 30; the first press also schedules the
                            // timer.
                            StartHock();
                            long current = System.currentTimeMillis();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date date = new Date(current);
                            String s = simpleDateFormat.format(date);//就是timestamp的格式
                            // The previous voice file is deleted before a new recorder is made, so
                            // a failed start cannot leave the last clip behind as if it were new.
                            scanOldFile();
                            mr = new AudioRecorder("voice");
                            // The state is set before start() so ImgThread's loop runs; if start()
                            // throws, the state goes back to RECORD_NO, the overlay is hidden and
                            // message 99 shows the permission toast.
                            RECODE_STATE = RECORD_ING;
                            try {
                                mr.start();
                            } catch (Exception e) {
                                RECODE_STATE = RECORD_NO;
                                rl_sound.setVisibility(View.GONE);
                                handler.sendEmptyMessage(99);
                                e.printStackTrace();
                            }
                            // The timing thread starts even after a failed start(); its loop then
                            // ends at once because the state is no longer RECORD_ING.
                            mythread();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only acts while still recording; if ImgThread has already stopped the
                        // recorder at MAX_TIME, the state is RECODE_ED and this release changes
                        // nothing.
                        if (RECODE_STATE == RECORD_ING) {
                            RECODE_STATE = RECODE_ED;
                            btn_sounda.getParent().requestDisallowInterceptTouchEvent(false);
                            rl_sound.setVisibility(View.GONE);
                            try {
                                mr.stop();
                                voiceValue = 0.0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Clips under MIX_TIME are thrown away: a 0.8 s hold gives recodeTime
                            // 0.8 < 1, so the warning toast shows, the file is deleted and the
                            // state goes back to RECORD_NO.
                            if (recodeTime < MIX_TIME) {
                                showWarnToast();
                                Relat.setVisibility(View.VISIBLE);
                                rlt_playsound.setVisibility(View.GONE);
                                imageview_delsound.setVisibility(View.GONE);
                                scanOldFile();
                                RECODE_STATE = RECORD_NO;
                            } else if (event.getY() - btn_sounda.getHeight() > btn_sounda.getHeight()) {
                                Relat.setVisibility(View.VISIBLE);
                                rlt_playsound.setVisibility(View.GONE);
                                imageview_delsound.setVisibility(View.GONE);
                                tx_playsoundtime.setText("" + (int) recodeTime + "''");
                            } else if (event.getY() < 0 - btn_sounda.getHeight()) { // 判断滑动的方向
                                tx_playsoundtime.setText("" + (int) recodeTime + "''");
                                Relat.setVisibility(View.VISIBLE);
                                rlt_playsound.setVisibility(View.GONE);
                                imageview_delsound.setVisibility(View.GONE);
                                scanOldFile();
                            } else { // 录音成功
                                tx_playsoundtime.setText("" + (int) recodeTime + "''");
                                Relat.setVisibility(View.GONE);
                                rlt_playsound.setVisibility(View.VISIBLE);
                                imageview_delsound.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Dragging only resets the button label; the cancel or keep decision is made
                    // at ACTION_UP from the release position.
                    case MotionEvent.ACTION_MOVE:
                        btn_sounda.setText("按住说话");
                        break;
                }
                // Returning true consumes the whole gesture, which is what makes the matching
                // ACTION_UP arrive here.
                return true;
            }
        });
        mapUtils = new MapUtils(getActivity());
        // The fix is passed to the handler as a fristLocation message, so the views and
        // preferences are updated in handleMessage.
        mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
            @Override
            public void ReceiveLocation(BDLocation bdLocation) {
                Message message = new Message();
                message.what = fristLocation;
                message.obj = bdLocation;
                handler.sendMessage(message);
            }
        });
        // A fix is requested only when MyApplication reports no location yet. Refresh_position
        // always requests one.
        if (!MyApplication.Location) {
            mapUtils.FristLocationStrat();
        }
        // Only the type list is filled now; the area and price lists stay empty until a type is
        // picked in initSelectData.
        list_type = new ArrayList<>();
        for (int i = 0; i < DataProvider.znzftyplist.length; i++) {
            list_type.add(DataProvider.znzftyplist[i].toString());
        }
        list_area = new ArrayList<>();
        list_areamin = new ArrayList<>();
        list_areamax = new ArrayList<>();
        list_price = new ArrayList<>();
        list_pricemin = new ArrayList<>();
        list_pricemax = new ArrayList<>();
        return view;
    }
    /**
     * Created when the fragment is constructed, so it exists before any playback tap, and it is
     * released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Runs on the looper of the thread that builds the fragment; it updates views for location
     * fixes, countdown ticks and recorder failure.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case fristLocation:// 第一次定位取回用户当前坐标
                    BDLocation bdLocation = (BDLocation) msg.obj;
                    String address = bdLocation.getAddrStr();
                    // A fix without an address is ignored, so district and the saved coordinates
                    // change only together with the shown address.
                    if (address != null && !address.equals("")) {
                        current_formposition.setText(address);
                        district= bdLocation.getDistrict();
                        // Longitude and latitude are saved as strings under the USER_USERSLNG and
                        // USER_USERSLAT keys.
                        SharedPreferencesUtil.saveString(getActivity(), "USER_USERSLNG", bdLocation.getLongitude() + "");
                        SharedPreferencesUtil.saveString(getActivity(), "USER_USERSLAT", bdLocation.getLatitude() + "");
                    }
                    break;
                case starthock:
                    // Runs on every tick, recording or not: after a press icount goes 30, 29, …
                    // and keeps dropping below zero once the recording is over.
                    icount = icount - 1;
                    tv_soundtime.setText(icount + "''");
                    // When the countdown hits zero with the recording still running, the playback
                    // row is shown; stopping the recorder itself is done by ImgThread when
                    // recodeTime reaches MAX_TIME.
                    if (icount == 0 && RECODE_STATE == RECORD_ING) {
                        rl_sound.setVisibility(View.GONE);
                        Relat.setVisibility(View.GONE);
                        rlt_playsound.setVisibility(View.VISIBLE);
                        imageview_delsound.setVisibility(View.VISIBLE);
                    }
                    break;
                // Sent from ACTION_DOWN when AudioRecorder.start() throws.
                case 99:
                    Toast.makeText(getContext(), "请确认开启了录音权限", Toast.LENGTH_SHORT).show();
                   break;
            }
        }

        ;
    };
    /**
     * A daemon timer, so its thread does not keep the process alive; it is cancelled in onDestroy.
     */
    Timer timer = new Timer(true);
    /**
     * Runs on the timer thread, so it only posts a starthock message and leaves the view updates
     * to the handler.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            // 需要做的事:发送消息
            Message message = new Message();
            message.what = starthock;
            handler.sendMessage(message);
        }
    };

    /**
     * Resets the countdown on every press, but schedules the task only the first time, because a
     * TimerTask can be scheduled only once; from then on it ticks every second until onDestroy
     * cancels the timer.
     */
    public void StartHock() {
        icount = 30;
        if (isstart == 0) {
            isstart = 1;
            timer.schedule(task, 1000, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }



    @Override
    public void initData() {
        String m_city = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "city");
        // An MD5 digest of a fixed constant, sent as part of the request URL.
        String MD5 = MD5Utils.md5("APP_SECRET_PLACEHOLDER");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, IP.SELECT_TYPE + MD5 + "&type=NEW&cityName=" + m_city, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s1) {
                Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                Gson gson = new Gson();
            }
        });
    }

    /**
     * 提示用户
     *
     * @param activity
     * @param str
     */
    protected void dialog(Activity activity, String str) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialogs, null);
        ((TextView) view.findViewById(R.id.dialog_msg)).setText("亲！别急\n" + str);
        final Dialog noticeDialog = new AlertDialog.Builder(getActivity()).create();
        noticeDialog.setCancelable(false);
        // show() comes before setContentView because AlertDialog builds its own content when it is
        // shown; set afterwards, the custom layout replaces it.
        noticeDialog.show();
        noticeDialog.getWindow().setContentView(view);
        Button dialog_s = view.findViewById(R.id.dialog_s);

        dialog_s.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
    }

    /**
     * Body of the recording thread started by mythread: it measures elapsed time while
     * RECODE_STATE is RECORD_ING and asks imgHandle to stop the recorder at MAX_TIME.
     */
    private Runnable ImgThread = new Runnable() {
        // Created while the fragment is built, so its messages are handled on that thread's looper
        // and it may touch the views; message 0 stops a recording that reached the time limit.
        Handler imgHandle = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Repeats the ACTION_UP stop only if the user has not released yet; if
                        // they have, the state is no longer RECORD_ING and nothing happens.
                        if (RECODE_STATE == RECORD_ING) {
                            RECODE_STATE = RECODE_ED;
                            btn_sounda.getParent().requestDisallowInterceptTouchEvent(false);
                            rl_sound.setVisibility(View.GONE);
                            try {
                                mr.stop();
                                voiceValue = 0.0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Same one-second minimum as MIX_TIME, written as a literal here.
                            if (recodeTime < 1.0) {
                                showWarnToast();
                                btn_sounda.setText("按住说话");
                                RECODE_STATE = RECORD_NO;
                            } else {
                                btn_sounda.setText("点击可以试听");
                                tx_playsoundtime.setText("" + (int) recodeTime + "秒");
                            }
                        }
                        break;
                }
            }
        };

        public void run() {
            // Elapsed time starts from zero for each recording, since recodeTime is static and
            // keeps the last clip's length.
            recodeTime = 0.0f;
            while (RECODE_STATE == RECORD_ING) {
                // The limit is checked before each sleep: about 150 steps of 0.2 s bring
                // recodeTime to 30, then message 0 is sent and the loop ends; MAX_TIME 0 would
                // mean no limit.
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    imgHandle.sendEmptyMessage(0);
                    break;
                } else {
                    try {
                        Thread.sleep(200);
                        // Time is counted by adding 0.2 after each 200 ms sleep, not read from a
                        // clock, so it is an estimate of the real duration.
                        recodeTime += 0.2;
                        // The amplitude is read only if the recording is still running after the
                        // sleep, because the UI thread may have stopped the recorder in the
                        // meantime.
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
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_SelectionRegion:// 选择区域
                // The last chosen area and plate go to the picker as its initial selection;
                // request code 1 is the one onActivityResult checks.
                Intent intent = new Intent(getActivity(), SelectionRegionActivity.class);
                intent.putExtra("SELECTED_LEFT", leftValue);
                intent.putExtra("SELECTED_RIGHT", rightValue);
                startActivityForResult(intent, 1);
                break;
            case R.id.four_houseabove:// 四室以上
                // Every house-type button refuses to act while the type field still shows its
                // initial label 选择.
                if (textview_Search.getText().toString().equals("选择")) {
                    dialog(getActivity(), "请选择性质！");
                } else {
                    //单选背景改变
                    one_house.setTextColor(0xff000000);
                    two_house.setTextColor(0xff000000);
                    stree_house.setTextColor(0xff000000);
                    four_houseabove.setTextColor(0xffffffff);
                    one_house.setBackgroundColor(0xffffffff);
                    two_house.setBackgroundColor(0xffffffff);
                    stree_house.setBackgroundColor(0xffffffff);
                    four_houseabove.setBackgroundColor(0xffff0000);
                    housetype = "四房以上";
                }
                break;
            case R.id.one_house:// 一房
                if (textview_Search.getText().toString().equals("选择")) {
                    dialog(getActivity(), "请选择性质！");
                } else {//单选背景改变
                    one_house.setTextColor(0xffffffff);
                    two_house.setTextColor(0xff000000);
                    stree_house.setTextColor(0xff000000);
                    four_houseabove.setTextColor(0xff000000);
                    two_house.setBackgroundColor(0xffffffff);
                    stree_house.setBackgroundColor(0xffffffff);
                    four_houseabove.setBackgroundColor(0xffffffff);
                    one_house.setBackgroundColor(0xffff0000);
                    housetype = "一房";
                }
                break;
            case R.id.two_house:// 二房
                if (textview_Search.getText().toString().equals("选择")) {
                    dialog(getActivity(), "请选择性质！");
                } else {//单选背景改变
                    one_house.setTextColor(0xff000000);
                    two_house.setTextColor(0xffffffff);
                    stree_house.setTextColor(0xff000000);
                    four_houseabove.setTextColor(0xff000000);
                    one_house.setBackgroundColor(0xffffffff);
                    stree_house.setBackgroundColor(0xffffffff);
                    four_houseabove.setBackgroundColor(0xffffffff);
                    two_house.setBackgroundColor(0xffff0000);
                    housetype = "两房";
                }
                break;
            case R.id.stree_house:// 三房
                if (textview_Search.getText().toString().equals("选择")) {
                    dialog(getActivity(), "请选择性质！");
                } else {//单选背景改变
                    one_house.setTextColor(0xff000000);
                    two_house.setTextColor(0xff000000);
                    stree_house.setTextColor(0xffffffff);
                    four_houseabove.setTextColor(0xff000000);
                    one_house.setBackgroundColor(0xffffffff);
                    two_house.setBackgroundColor(0xffffffff);
                    four_houseabove.setBackgroundColor(0xffffffff);
                    stree_house.setBackgroundColor(0xffff0000);
                    housetype = "三房";
                }
                break;
            case R.id.textview_PriceSearch:// 价格筛选
                // The price popup needs a type first because its list is filled by type selection;
                // the area popup has no such check, and its row is only shown for commercial
                // types.
                if (!textview_Search.getText().toString().equals("选择")) {
                    initPopupWindow(initSelectData(v, list_price), v);
                } else {
                    dialog(getActivity(), "请选择性质！");
                }
                break;
            case R.id.textview_AreaSearch:// 面积筛选
                initPopupWindow(initSelectData(v, list_area), v);
                break;
            case R.id.textview_Search:// 属性
                // Opening the type popup clears the house type at once, even if the popup is
                // closed with no choice.
                housetype="";
                initPopupWindow(initSelectData(v, list_type), v);
                break;
            case R.id.Refresh_position://刷新我的位置
                // A new fix is requested on every tap.
                mapUtils.FristLocationStrat();
                break;
            case R.id.button_microphone:
                // Switches to voice input: the text field is hidden, the hold-to-record button is
                // shown, and the search will send the voice file instead of text.
                button_jianpan.setVisibility(View.VISIBLE);
                button_microphone.setVisibility(View.INVISIBLE);
                editText.setVisibility(View.INVISIBLE);
                btn_sounda.setVisibility(View.VISIBLE);
                btn_soundb.setVisibility(View.VISIBLE);
                btn_soundb.setFocusable(true);
                break;
            case R.id.button_jianpan:
                // Switching back to the keyboard is blocked while a kept recording is shown, so a
                // note cannot hold both text and a voice file.
                if (rlt_playsound.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getActivity(), "您已录音，请删除后再切换！", Toast.LENGTH_SHORT).show();
                    return;
                }
                button_jianpan.setVisibility(View.INVISIBLE);
                button_microphone.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                btn_sounda.setVisibility(View.INVISIBLE);
                btn_soundb.setVisibility(View.INVISIBLE);
                editText.setText("");
                editText.setFocusable(true);
                break;
            case R.id.button_Immediatelyseek:
                // Checks run in order and the first failure shows its dialog and stops the search:
                // type, then location for the chosen mode, then house type.
                if (textview_Search.getText().toString().equals("选择")) {
                    dialog(getActivity(), "请选择性质！");
                    break;
                }
                // In "current position" mode a successful fix is required, since district is only
                // set by one.
                if (rb1.isChecked() && district.equals("")) {
                    dialog(getActivity(), "请重新定位！");
                    break;
                }
                // In region mode the label must have changed from its initial text 选择区域, which
                // only happens in onActivityResult.
                if (rb2.isChecked() && textview_SelectionRegion.getText().toString().equals("选择区域")) {
                    dialog(getActivity(), "请选择区域！");
                    break;
                }
                // House type is required only for the three residential types; commercial types
                // use the area range instead.
                if (housetype.equals("") && (textview_Search.getText().toString().equals("新房") || textview_Search.getText().toString().equals("二手房")
                        || textview_Search.getText().toString().equals("租房"))) {
                    dialog(getActivity(), "请选择户型！");
                    break;
                }

                Intent intent1 = new Intent(getActivity(), ImmediatelySoufun_Dialog.class);
                intent1.putExtra("type", textview_Search.getText().toString());

                // The address is sent only in current-position mode; region mode sends an empty
                // adr.
                if (rb1.isChecked()) {
                    intent1.putExtra("adr", current_formposition.getText().toString());
                } else intent1.putExtra("adr", "");
                if (rb2.isChecked()) {
                    // Region mode turns the chosen names into ids from the areaplate table: the
                    // area is looked up by name with itype 'area', and the plate by name with
                    // itype 'plate', the plate only when the area was found.
                    SQLiteDatabase s_db = getActivity().openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                    Cursor cursor;
                    // When the area is 不限 or empty, or a name has no row, the matching id extras
                    // are sent as empty strings instead of being left out.
                    if (!leftValue.equals("不限") && !leftValue.equals("")) {
                        cursor = s_db.rawQuery("SELECT  id   FROM areaplate where itype='area' and name=? ", new String[]{leftValue});
                        if (cursor.moveToNext()) {
                            intent1.putExtra("areaid", cursor.getString(cursor.getColumnIndex("id")));
                            if (!rightValue.equals("不限") && !rightValue.equals("")) {
                                Cursor cursor1 = s_db.rawQuery("SELECT  id   FROM areaplate where itype='plate' and name=? ", new String[]{rightValue});
                                if (cursor1.moveToNext()) {
                                    intent1.putExtra("plateid", cursor1.getString(cursor1.getColumnIndex("id")));
                                } else {
                                    intent1.putExtra("plateid", "");
                                }
                                cursor1.close();
                            } else {
                                intent1.putExtra("plateid", "");
                            }
                        } else {
                            intent1.putExtra("areaid", "");
                            intent1.putExtra("plateid", "");
                        }
                        cursor.close();
                    } else {
                        intent1.putExtra("areaid", "");
                        intent1.putExtra("plateid", "");
                    }
                    // Region mode sends the shown region label as district; current-position mode
                    // sends 附近 instead.
                    intent1.putExtra("district", textview_SelectionRegion.getText());
                    s_db.close();
                } else {
                    intent1.putExtra("district", "附近");
                    intent1.putExtra("areaid", "");
                    intent1.putExtra("plateid", "");
                }
                intent1.putExtra("housetype", housetype);
                // Only the four labels below map to a digit. Any other value sends an empty
                // string.
                String housetypevalue="";
                if(housetype.equals("一房"))
                    housetypevalue="1";
                if(housetype.equals("两房"))
                    housetypevalue="2";
                if(housetype.equals("三房"))
                housetypevalue="3";
                if(housetype.equals("四房以上"))
                housetypevalue="4";
                intent1.putExtra("housetypevalue", housetypevalue);
                // The area range counts only when the area row is visible; the shown label is
                // looked up in list_area and the same index read from list_areamin and
                // list_areamax, so a label at index 2 sends list_areamin.get(2) and
                // list_areamax.get(2).
                if (layout_areatype.getVisibility() == View.VISIBLE) {
                    if (!textview_areaSearch.getText().toString().equals("不限")) {
                        intent1.putExtra("areavalue", textview_areaSearch.getText().toString());
                        intent1.putExtra("areamin", list_areamin.get(list_area.indexOf((textview_areaSearch.getText().toString()))) + "");
                        intent1.putExtra("areamax", list_areamax.get(list_area.indexOf((textview_areaSearch.getText().toString()))) + "");
                    } else {
                        intent1.putExtra("areavalue", "不限");
                        intent1.putExtra("areamin", "");
                        intent1.putExtra("areamax", "");
                    }
                }
                else {
                    intent1.putExtra("areavalue", "不限");
                    intent1.putExtra("areamin", "");
                    intent1.putExtra("areamax", "");
                }

                // The price label is mapped to its bounds by index like the area; note that 不限
                // here sends "0" for both bounds, where an unset area sends empty strings, and
                // pricevalue is prefixed with the 单价 or 租价 label and a colon.
                if (!textview_PriceSearch.getText().toString().equals("不限")) {
                    intent1.putExtra("pricevalue", unit_price.getText().toString() + ":" + textview_PriceSearch.getText().toString());
                    intent1.putExtra("pricemin", list_pricemin.get(list_price.indexOf(textview_PriceSearch.getText().toString())) + "");
                    intent1.putExtra("pricemax", list_pricemax.get(list_price.indexOf(textview_PriceSearch.getText().toString())) + "");
                } else {
                    intent1.putExtra("pricevalue", unit_price.getText() + ":不限");
                    intent1.putExtra("pricemin", "0");
                    intent1.putExtra("pricemax", "0");
                }

                // A visible text field means keyboard mode and sends the trimmed text; in voice
                // mode the file path is sent only when a kept recording is shown.
                if (editText.getVisibility() == View.VISIBLE)
                {
                    intent1.putExtra("leavetext", editText.getText().toString().trim());
                    intent1.putExtra("leavefile", "");
                }
                else {
                    intent1.putExtra("leavetext", "");
                    if (rlt_playsound.getVisibility() == View.VISIBLE)
                        intent1.putExtra("leavefile", getAmrPath());
                    else
                        intent1.putExtra("leavefile", "");
                }
                startActivity(intent1);
                break;
            case R.id.imageview_history:
                // Opens the list of past searches.
                Intent intent3 = new Intent(getActivity(), ZnzfRecordActivity.class);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Builds the content of a selection popup for the given anchor view and list; which fields a
     * tap updates depends on the anchor's id, and for a type choice it also reloads the area and
     * price lists.
     */
    public View initSelectData(final View view, final List<String> list) {
        // Any open popup is closed first, so only one is shown at a time.
        dismissPopupWindow();
        View view1 = View.inflate(getActivity(), R.layout.item_popupwindow, null);
        popu_lv = (ListView) view1.findViewById(R.id.popu_lv);
        popu_lv.setAdapter(new MypopuAdapter(view, list, getActivity()));
        popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // the popup's anchor decides which field the selection fills
                switch (view.getId()) {
                    case R.id.textview_Search:// 属性
                        // A new type makes the earlier area, price and house-type choices invalid,
                        // so they go back to 不限 or empty and the house-type buttons are unmarked.
                        textview_Search.setText(list.get(position).toString());
                        textview_areaSearch.setText("不限");
                        textview_PriceSearch.setText("不限");
                        housetype="";
                        one_house.setTextColor(0xff000000);
                        two_house.setTextColor(0xff000000);
                        stree_house.setTextColor(0xff000000);
                        four_houseabove.setTextColor(0xff000000);
                        one_house.setBackgroundColor(0xffffffff);
                        two_house.setBackgroundColor(0xffffffff);
                        stree_house.setBackgroundColor(0xffffffff);
                        four_houseabove.setBackgroundColor(0xffffffff);

                        // The local parameter database is opened for this selection and closed
                        // once both lists are loaded.
                        SQLiteDatabase s_db = null;
                        s_db = getActivity().openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                        String minValue = "";
                        String maxValue = "";
                        String Area_sql = "";
                        String Price_sql = "";
                        Cursor cursor, cursor1;
                        // The type label is mapped through DataProvider.znzftype to the prefix
                        // used in paramtable codeType values, such as <prefix>_PRICE_TYPE.
                        String Pre_type = DataProvider.znzftype.get(list.get(position).toString());
                        // Residential types show the house-type row and hide the area row; only
                        // the price list is reloaded, labelled 租价 for renting and 单价 otherwise.
                        if (list.get(position).toString().equals("新房") || list.get(position).toString().equals("二手房")||list.get(position).toString().equals("租房")) {
                            if(list.get(position).toString().equals("租房"))
                                unit_price.setText("租价");
                            else
                                unit_price.setText("单价");
                            layout_housetype.setVisibility(View.VISIBLE);
                            layout_areatype.setVisibility(View.GONE);
                            // Selects the price bands whose parent is that type's 住宅 property-type
                            // row.
                            Price_sql = "SELECT  codeValue,minValue,maxValue   FROM paramtable where codeType='" + Pre_type + "_PRICE_TYPE' and parentId in(select id from paramtable where codeType='" + Pre_type + "_PROPERTY_TYPE' and codeValue='住宅') ";
                            cursor1 = s_db.rawQuery(Price_sql, null);
                            // The three price lists are cleared and filled together from each row,
                            // so label i, min i and max i always describe the same band.
                            list_price.clear();
                            list_pricemin.clear();
                            list_pricemax.clear();
                            while (cursor1.moveToNext()) {
                                list_price.add(cursor1.getString(cursor1.getColumnIndex("codeValue")));
                                minValue = cursor1.getString(cursor1.getColumnIndex("minValue"));
                                maxValue = cursor1.getString(cursor1.getColumnIndex("maxValue"));
                                list_pricemin.add(minValue);
                                list_pricemax.add(maxValue);
                            }
                            cursor1.close();
                        }
                        else{
                            // Commercial types swap the rows: area ranges replace house types, and
                            // the price query's parent is the sale (出售) or rent (出租) row for the
                            // type.
                            layout_housetype.setVisibility(View.GONE);
                            layout_areatype.setVisibility(View.VISIBLE);
                            // Area bands are that type's top-level rows (parentId 0).
                            Area_sql = "SELECT codeValue, minValue,maxValue FROM paramtable where codeType='" + Pre_type + "_HOUSE_AREA' and parentId = 0 ";
                            if (list.get(position).toString().equals("商铺出售")) {
                                unit_price.setText("单价");
                                Price_sql = "SELECT  codeValue,minValue,maxValue  FROM paramtable where codeType='" + Pre_type + "_PRICE_TYPE' and parentId in(select id from paramtable where codeType='" + Pre_type + "_SALES' and codeValue='出售') ";
                            } else if (list.get(position).toString().equals("商铺出租")) {
                                unit_price.setText("租价");
                                Price_sql = "SELECT codeValue,minValue,maxValue  FROM paramtable where codeType='" + Pre_type + "_PRICE_TYPE' and parentId in(select id from paramtable where codeType='" + Pre_type + "_SALES' and codeValue='出租') ";
                            } else if (list.get(position).toString().equals("写字楼出售")) {
                                unit_price.setText("单价");
                                Price_sql = "SELECT  codeValue,minValue,maxValue   FROM paramtable where codeType='" + Pre_type + "_PRICE_TYPE' and parentId in(select id from paramtable where codeType='" + Pre_type + "_SALES' and codeValue='出售') ";
                            } else if (list.get(position).toString().equals("写字楼出租")) {
                                unit_price.setText("租价");
                                Price_sql = "SELECT  codeValue,minValue,maxValue  FROM paramtable where codeType='" + Pre_type + "_PRICE_TYPE' and parentId in(select id from paramtable where codeType='" + Pre_type + "_SALES' and codeValue='出租') ";
                            }
                            cursor = s_db.rawQuery(Area_sql, null);
                            cursor1 = s_db.rawQuery(Price_sql, null);
                            // Only this branch reloads the area lists; after a residential choice
                            // they keep the old values, but the area row is hidden, so the search
                            // ignores them.
                            list_area.clear();
                            list_areamin.clear();
                            list_areamax.clear();
                            while (cursor.moveToNext()) {
                                list_area.add(cursor.getString(cursor.getColumnIndex("codeValue")));
                                minValue = cursor.getString(cursor.getColumnIndex("minValue"));
                                maxValue = cursor.getString(cursor.getColumnIndex("maxValue"));
                                list_areamin.add(minValue);
                                list_areamax.add(maxValue);
                            }
                            list_price.clear();
                            list_pricemin.clear();
                            list_pricemax.clear();
                            while (cursor1.moveToNext()) {
                                list_price.add(cursor1.getString(cursor1.getColumnIndex("codeValue")));
                                minValue = cursor1.getString(cursor1.getColumnIndex("minValue"));
                                maxValue = cursor1.getString(cursor1.getColumnIndex("maxValue"));
                                list_pricemin.add(minValue);
                                list_pricemax.add(maxValue);
                            }
                            cursor.close();
                            cursor1.close();
                        }
                        s_db.close();
                        break;
                    case R.id.textview_PriceSearch:// 价格筛选
                        textview_PriceSearch.setText(list.get(position).toString());
                        break;
                    case R.id.textview_AreaSearch:// 面积筛选
                        textview_areaSearch.setText(list.get(position).toString());
                        break;
                }
                // Any choice closes the popup.
                dismissPopupWindow();
            }
        });
        return view1;
    }

    /**
     * Lists the popup entries and marks in red any entry equal to the current text of a filter
     * field, using the anchor view passed in to choose where to start checking.
     */
    private class MypopuAdapter extends MyBaseAdapter<String, ListView> {
        private final View v;

        public MypopuAdapter(View v, List<String> items, Context ctx) {
            super(items, ctx);
            this.v = v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every position, with no reuse of convertView, and
            // each starts black before the match checks.
            View view = View.inflate(getActivity(), R.layout.item_list_popupwindow, null);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setTextColor(Color.BLACK);
            // cases fall through on purpose: every current selection is highlighted
            switch (v.getId()) {
                case R.id.textview_Search:
                    if (lists.get(position).equals(textview_Search.getText().toString())) {
                        textView.setTextColor(0xffff0000);
                    }
                case R.id.textview_AreaSearch:
                    if (lists.get(position).equals(textview_areaSearch.getText().toString())) {
                        textView.setTextColor(0xffff0000);
                    }

                case R.id.textview_PriceSearch:
                    if (lists.get(position).equals(textview_PriceSearch.getText().toString())) {
                        textView.setTextColor(0xffff0000);
                    }

                default:
                    // Every case falls into this one, so each row gets its text no matter the
                    // anchor.
                    textView.setText(lists.get(position));
                    break;
            }
            return view;
        }
    }

    /**
     * Shows the given content in a full-width popup 200 dp high, right under the anchor view, and
     * starts the content rolling down from its top edge.
     */
    public void initPopupWindow(View view, View parent) {
        // The 200 dp height is turned into pixels for the device's density.
        int height = DensityUtil.dip2px(getActivity(), 200);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, height);
        // A background together with outside-touchable and focusable lets a tap outside or the
        // back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        popupWindow.showAsDropDown(parent, 0, 0);
        // Scales height from 0 to 1 with width fixed and the pivot at the top-left corner, over
        // 300 ms, so the list opens downward.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * Clears the reference only after dismissing a showing popup; a popup that is already closed
     * keeps its reference until it is replaced.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

    }

    /**
     * Makes the two radio buttons exclusive by clearing both and then checking the one that was
     * tapped.
     */
    OnClickListener Listener = new OnClickListener() {
        public void onClick(View v) {
            rb1.setChecked(false);
            rb2.setChecked(false);
            switch (v.getId()) {
                case R.id.rb1:
                    rb1.setChecked(true);
                    break;
                case R.id.rb2:
                    rb2.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                leftValue = data.getStringExtra("SELECTED_LEFT");
                rightValue = data.getStringExtra("SELECTED_RIGHT");
                // A plate of 不限 shows just the area, for example "A"; otherwise the label is "A -
                // B".
                if(rightValue.equals("不限"))
                textview_SelectionRegion.setText(leftValue);
                else
                textview_SelectionRegion.setText(leftValue + " - " + rightValue);
                // Picking a region switches the search to region mode.
                rb2.setChecked(true);
                rb1.setChecked(false);
            }
        }
    }

    /**
     * Builds a toast by hand, an image above white text on the record background, centred on
     * screen, to report a clip shorter than one second.
     */
    void showWarnToast() {
        Toast toast = new Toast(getActivity());
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);

        // 定义一个ImageView
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.voice_to_short);

        TextView mTv = new TextView(getActivity());
        mTv.setText("时间太短   录音失败");
        mTv.setTextSize(14);
        mTv.setTextColor(Color.WHITE);

        // 将ImageView和ToastView合并到Layout中
        linearLayout.addView(imageView);
        linearLayout.addView(mTv);
        linearLayout.setGravity(Gravity.CENTER);// 内容居中
        linearLayout.setBackgroundResource(R.drawable.record_bg);// 设置自定义toast的背景

        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);// 起点位置为中间
        toast.show();
    }

    /**
     * Deletes the single voice file on external storage; it is called before each recording, on
     * cancel and when a recording is deleted, so at most one clip exists.
     */
    void scanOldFile() {
        File voiceFile = new File(Environment.getExternalStorageDirectory(), "ihkdata/voice/" + "voice" + ".amr");
        if (voiceFile.exists()) {
            voiceFile.delete();
        }
    }

    /**
     * Starts a new timing thread for each recording; the last one is kept in recordThread.
     */
    void mythread() {
        recordThread = new Thread(ImgThread);
        recordThread.start();
    }

    /**
     * Same path that scanOldFile deletes; playback and the leavefile extra both read the clip from
     * here.
     */
    private String getAmrPath() {
        File file = new File(Environment.getExternalStorageDirectory(), "ihkdata/voice/" + "voice" + ".amr");
        return file.getAbsolutePath();
    }
}
