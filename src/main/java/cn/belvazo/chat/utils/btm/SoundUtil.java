/*
 * Runs the hold-to-talk voice recording for a chat screen's bottom panel: it records AMR audio
 * into the external cache, shows level and countdown overlays, and hands a finished file to
 * BtmActionListener.sendVoice. Tapping btnSound switches the panel to record mode, a long press on
 * mBtnTask starts recording in sound(), and the touch listener's move and release branches decide
 * whether the take is kept, dropped or rejected as too short. Two worker threads started by
 * mythread() tick the elapsed seconds and poll the amplitude, posting message codes to the
 * handler, which does all view changes. Recording state, elapsed time and the last level are
 * static fields, so every instance shares them.
 */
package cn.belvazo.chat.utils.btm;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.chat.enums.ChatPermissionFunction;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.chat.utils.btm.enums.BtmShowType;
import cn.belvazo.chat.utils.btm.enums.SoundBtnTouchEvent;
import cn.belvazo.chat.utils.btm.enums.SoundRecordEvent;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Owns one MediaRecorder at a time in mRecorder; each branch that ends a take stops and releases
 * it and sets the field to null.
 */
public class SoundUtil {

    // 所有变量
    private MediaRecorder mRecorder;
    /**
     * Holds each directory sound() creates on the way to the recording path.
     */
    private File cacheDir;
    /**
     * Built in sound() as the full path of the current recording, then read by send() for duration
     * and upload; empty until the first long press.
     */
    private String FileName = "";
    private IHKChatActivity activity;
    private BtmLayoutManager btmLayoutManager;
    private BtmActionListener btmActionListener;
    private Button mBtnTask;
    private ImageButton btnSound;
    private RelativeLayout rl_sound1;
    private RelativeLayout rl_sound;
    private ImageView imgview_sound;

    private RelativeLayout rl_textView_countdown;
    private TextView textView_countdown;

    private TextView mBtnSend;
    /**
     * Seconds shown in the final countdown, reset to 10 in mythread() and decremented by handler
     * message 22.
     */
    private int countdown=10;  // 录音倒计时秒数
    /**
     * Minimum take in whole seconds; recodeTime rises in steps of 1, so a release before the first
     * tick reads 0 and counts as too short.
     */
    static private int MIX_TIME = 1;// 至少1s
    /**
     * Written by both worker threads and read by setDialogImage() on the handler's thread.
     */
    private static double voiceValue;
    /**
     * Elapsed seconds after which the level overlay gives way to the countdown.
     */
    static private int recodeNum=50;//  录音秒数

    /**
     * Reused by send() only to read the length of the file just recorded.
     */
    private MediaPlayer player = new MediaPlayer();

    // 录音状态管理
    private static int RECODE_STATE = 10;// 未开始录音
    /**
     * RECODE_STATE moves from RECORD_NO to RECORD_ING in sound(), then to RECODE_ED on release or
     * at the time limit; the worker loops run only while it equals RECORD_ING.
     */
    private static int RECORD_NO = 10;			//不在录音
    private static int RECORD_ING = 11;			//正在录音
    private static int RECODE_ED = 12;			//完成录音
    /**
     * Whole seconds counted by ImgThread, zeroed when that thread starts and by message 20.
     */
    static private float recodeTime=0;
    /**
     * Stored so a stale ImgThread can see a newer one has replaced it and leave its loop.
     */
    private Thread recordThread;
    private Thread recordThread1;
    private Toast toast;

    public SoundUtil(IHKChatActivity activity,
                     BtmLayoutManager btmLayoutManager,
                     Button mBtnTask,
                     ImageButton btnSound,
                     RelativeLayout rl_sound,
                     RelativeLayout rl_sound1,
                     RelativeLayout rl_textView_countdown,
                     TextView mBtnSend ,
                     BtmActionListener btmActionListener) {
        this.activity = activity;
        this.btmLayoutManager = btmLayoutManager;

        this.mBtnTask = mBtnTask;
        this.btnSound = btnSound;
        this.rl_sound1 = rl_sound1;
        this.rl_sound = rl_sound;
        this.rl_textView_countdown=rl_textView_countdown;
        // Both overlays must contain these child views; init() and the handler use the results
        // without null checks.
        imgview_sound = (ImageView) rl_sound.findViewById(R.id.imgview_sound);
        textView_countdown = (TextView) rl_textView_countdown.findViewById(R.id.textView_countdown);
        this.mBtnSend =mBtnSend;
        this.btmActionListener = btmActionListener;
        // Runs last because init() wires listeners that read every field set above.
        init();
    }
    /**
     * MediaRecorder.getMaxAmplitude reports the peak since the previous call, so the two polling
     * threads split the samples between them; a RuntimeException or a missing recorder gives 0.
     */
    public   double getAmplitude() {
        if (mRecorder != null)
        {
            double amplitude=0;
            try
            {
                amplitude=mRecorder.getMaxAmplitude() ;
            }
            catch (RuntimeException  e)
            {
                e.printStackTrace();
                return 0.0;
            }
            return amplitude;
        }
        return 0;
    }

    /**
     * Registers the bottom-panel observer and the three listeners; the recorder itself is only
     * created later by a long press.
     */
    private void init() {
        TextView tv_soundti=(TextView) rl_sound1.findViewById(R.id.tv_soundti);
        if(tv_soundti!=null)
            tv_soundti.setBackgroundColor(ChatAppUtils.getAppBaseColor());
        toast =new Toast(activity);
        // Shows mBtnTask and the pressed icon only when the panel switches to type_record; any
        // other type, or null, hides the button again.
        btmLayoutManager.addObserver(new ChangeBtmTypeListener() {
            @Override
            public void onResult(BtmShowType btmShowType) {
                boolean isShow = btmShowType!=null &&( btmShowType ==  BtmShowType.type_record);
                if (btnSound != null)  {
                    btnSound.setBackgroundDrawable(activity.getResources().getDrawable(
                            isShow ? R.drawable.ihk_chat_r2 : R.drawable.ihk_chat_r4));
                    mBtnTask.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        });

        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btmLayoutManager.show(BtmShowType.type_record);
            }
        });

        // Recording starts here, not on ACTION_DOWN, so a short tap never opens the recorder.
        // Without both permissions the press is consumed and nothing starts.
        mBtnTask.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!hasPermission(PermissionEnum.RECORD_AUDIO) || !hasPermission(PermissionEnum.EXTERNAL_STORAGE))
                {
                    return true;
                }
                if(btmActionListener!=null)
                    btmActionListener.onSoundLongClick();
                sound();
                return false;
            }
        });

        // Runs on every event before long-press detection and returns false, so the long-click
        // listener still fires while this listener tracks the drag and release.
        mBtnTask.setOnTouchListener(new View.OnTouchListener() {

            // Updated on each down and move, so the release check compares the final y with the
            // last move position.
            private int lastY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without permissions only ACTION_DOWN triggers the request; every event is
                // consumed so no recording path can run.
                if (!hasPermission(PermissionEnum.RECORD_AUDIO) || !hasPermission(PermissionEnum.EXTERNAL_STORAGE))
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        activity.getPermission(new PermissionGrantedCallback() {
                            @Override
                            public void permissionGranted() {
                            }
                        }, ChatPermissionFunction.chat_SoundUtil_record.getServiceTag(),ChatPermissionMatchingDataUtils.getInstance(),PermissionEnum.RECORD_AUDIO,PermissionEnum.EXTERNAL_STORAGE);
                        mBtnTask.clearFocus();
                    }
                    return true;
                }
                int touch_x = (int) event.getX();
                int touch_y = (int) event.getY();

                switch (event.getAction()) {
                    // Disables btnSound so the panel cannot be toggled in the middle of a press.
                    case MotionEvent.ACTION_DOWN:
                        lastY = touch_y;
                        btnSound.setEnabled(false);
                        mBtnTask.setBackground(activity.getResources().getDrawable(R.drawable.ihk_chat_round_webchat_down));
                        onTouchEvent(SoundBtnTouchEvent.event_down);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastY = touch_y;
                        // 正在录音
                        if(RECODE_STATE == RECORD_ING)
                        {
                            // Overlay changes wait until recodeTime exceeds 0.6, which in practice
                            // means after the first one-second tick.
                            if (wantToCancel(touch_x, touch_y)) {
                                // Outside the button bounds the cancel hint rl_sound1 replaces
                                // both other overlays; the release branch later reads its
                                // visibility to decide whether to send.
                                if (recodeTime > 0.6) {
                                    mBtnTask.setText("上滑取消发送");
                                    rl_sound.setVisibility(View.GONE);
                                    rl_textView_countdown.setVisibility(View.GONE);
                                    rl_sound1.setVisibility(View.VISIBLE);
                                    if(btmActionListener!=null)
                                        btmActionListener.onRecordStatusChange(SoundRecordEvent.status_recording_out,recodeTime);
                                }
                            }
                            else
                            {
                                if (recodeTime > 0.6) {
                                    if(btmActionListener!=null)
                                        btmActionListener.onRecordStatusChange(SoundRecordEvent.status_recording_in,recodeTime);
                                    mBtnTask.setText("松开发送");
                                    // Under 50 seconds the level overlay shows; from 50 on, moving
                                    // back inside shows the countdown overlay instead.
                                    if (recodeTime < recodeNum) {
                                        rl_sound.setVisibility(View.VISIBLE);
                                        rl_sound1.setVisibility(View.GONE);
                                        rl_textView_countdown.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        rl_sound.setVisibility(View.GONE);
                                        rl_sound1.setVisibility(View.GONE);
                                        rl_textView_countdown.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        break;
                    // A release or cancel after a plain tap finds the state unchanged and only
                    // restores the button.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onTouchEvent(SoundBtnTouchEvent.event_up);
                        btnSound.setEnabled(true);
                        mBtnTask.setBackground(activity.getResources().getDrawable(R.drawable.ihk_chat_round_webchat_speak));
                        // State goes to RECODE_ED at once so the worker loops, which require
                        // RECORD_ING, stop after their current sleep.
                        if (RECODE_STATE == RECORD_ING) {
                            RECODE_STATE = RECODE_ED;
                            // Example: a release 0.8 s after the long press happens before the
                            // first tick, recodeTime is 0, so the take is stopped, the warning is
                            // shown and the state returns to RECORD_NO.
                            if (recodeTime < MIX_TIME) {                   // 时间没到
                                if (mRecorder != null) {
                                    mRecorder.setOnErrorListener(null);
                                    mRecorder.setOnInfoListener(null);
                                    mRecorder.setPreviewDisplay(null);
                                    mRecorder.stop();
                                    mRecorder.release();
                                    mRecorder = null;
                                }
                                mBtnSend.setEnabled(true);
                                rl_textView_countdown.setVisibility(View.GONE);
                                rl_sound.setVisibility(View.GONE);
                                rl_sound1.setVisibility(View.GONE);
                                showWarnToast();
                                mBtnTask.setText("按住说话");
                                RECODE_STATE = RECORD_NO;
                            } else {//时间到了
                                // True when the finger jumped more than 100 dp since the last
                                // move; then neither discard branch below applies.
                                boolean mabs = Math.abs(event.getY() - lastY) > ChatDensityUtil.dip2px(100);
                                // With a button height of 100 px, releasing at y = 250 gives 150 >
                                // 100 and drops the take, while y = 150 gives 50 and falls through
                                // to the send branch.
                                if (!mabs && event.getY() - mBtnTask.getHeight() > mBtnTask.getHeight()) { // 在按钮后面
                                    RECODE_STATE = RECORD_NO;
                                    rl_textView_countdown.setVisibility(View.GONE);
                                    rl_sound1.setVisibility(View.GONE);
                                    rl_sound.setVisibility(View.GONE);
                                    if (mRecorder != null) {
                                        mRecorder.setOnErrorListener(null);
                                        mRecorder.setOnInfoListener(null);
                                        mRecorder.setPreviewDisplay(null);
                                        mRecorder.stop();
                                        mRecorder.release();
                                        mRecorder = null;
                                    }
                                    mBtnSend.setEnabled(true);
                                    mBtnTask.setText("按住说话");
                                    voiceValue = 0;
                                } else if (!mabs && event.getY() < 0 - mBtnTask.getHeight()) { // 在按钮上面
                                    rl_sound.setVisibility(View.GONE);
                                    rl_sound1.setVisibility(View.GONE);
                                    rl_textView_countdown.setVisibility(View.GONE);
                                    RECODE_STATE = RECORD_NO;
                                    mBtnTask.setText("按住说话");
                                    if (mRecorder != null) {
                                        mRecorder.stop();
                                        mRecorder.release();
                                        mRecorder = null;
                                    }
                                    mBtnSend.setEnabled(true);
                                    voiceValue = 0;
                                } else {
                                    mBtnSend.setEnabled(true);
                                    if (mRecorder != null)
                                        mRecorder.stop();
                                    voiceValue = 0;
                                    mRecorder.release();
                                    mRecorder = null;
                                    mBtnTask.setText("结束录音");
                                    mBtnTask.setText("按住说话");
                                    // Releasing while the cancel hint is showing still stops
                                    // recording but uploads nothing.
                                    if (rl_sound1.getVisibility() != View.VISIBLE) {
                                        send();
                                    }
                                    rl_sound.setVisibility(View.GONE);
                                    rl_sound1.setVisibility(View.GONE);
                                    rl_textView_countdown.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                }
                // Returning false keeps the view's own press and long-press handling running.
                return false;
            }
        });
    }

    /**
     * 判断是否拥有某个权限
     *
     * @param permissionEnum (权限枚举类)
     */
    public boolean hasPermission(PermissionEnum permissionEnum) {
        // A null enum, or an SDK below M where runtime checks don't apply, counts as granted;
        // otherwise every permission string in the enum must be granted.
        if (permissionEnum != null)
            for (int i = 0; i < permissionEnum.getPermissions().length; i++) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && activity.checkSelfPermission(permissionEnum.getPermissions()[i]) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        return true;
    }

    /**
     * Maps the last amplitude onto seven level images; for example 2500 falls in the 1000 to 3000
     * band and shows sound3. A value exactly on a boundary, such as 1000.0, matches no branch and
     * leaves the current image in place.
     */
    void setDialogImage() {
        if (voiceValue < 600.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound1);
        } else if (voiceValue > 600.0 && voiceValue < 1000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound2);

        } else if (voiceValue > 1000.0 && voiceValue < 3000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound3);

        } else if (voiceValue > 3000.0 && voiceValue < 7000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound4);

        } else if (voiceValue > 7000.0 && voiceValue < 9000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound5);

        } else if (voiceValue > 9000.0 && voiceValue < 12000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound6);

        } else if (voiceValue > 12000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound7);
        }
    }

    /**
     * Does nothing without a listener. The length passed on is MediaPlayer.getDuration in
     * milliseconds, or 0 when the file cannot be prepared.
     */
    private void send() {

        if (btmActionListener!=null){
            //获取音乐播放时长
            long seconds = 0 ;
            try {
                // reset() returns the shared player to its idle state so a new data source can be
                // set for each send.
                player.reset();
                player.setDataSource(FileName);
                player.prepare();
                seconds = player.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
            btmActionListener.sendVoice(FileName,seconds);
        }
    }

    /**
     * Created with no explicit Looper, so it delivers on the thread that constructs this object;
     * all overlay and button updates go through it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Time limit reached: stops the recorder only if the user still holds the button,
                // and sends only when the countdown overlay is visible, meaning the cancel hint is
                // not showing.
                case 20: {
                    if (RECODE_STATE == RECORD_ING) {

                        RECODE_STATE = RECODE_ED;
                        if (mRecorder != null) {
                            mRecorder.setOnErrorListener(null);
                            mRecorder.setOnInfoListener(null);
                            mRecorder.setPreviewDisplay(null);
                            mRecorder.stop();
                            mRecorder.release();
                            mRecorder = null;
                        }
                        mBtnSend.setEnabled(true);
                        mBtnTask.setText("按住说话");
                        if (recodeTime < MIX_TIME) {
                            showWarnToast();
                            RECODE_STATE = RECORD_NO;
                        } else {
                            if (rl_textView_countdown.getVisibility() == View.VISIBLE) {
                                send();
                            }
                        }
                    }
                    // Runs even when recording already ended, so the overlays are always hidden
                    // after the limit.
                    recodeTime = 0;
                    voiceValue = 0;
                    rl_textView_countdown.setVisibility(View.GONE);
                    rl_sound.setVisibility(View.GONE);
                    rl_sound1.setVisibility(View.GONE);
                }
                break;
                // Shows the current value and then decrements it; once it is 0 the text goes back
                // to 10.
                case 22:
                    if (countdown > 0) {
                        textView_countdown.setText(countdown-- + "");
                    } else {
                        textView_countdown.setText("10");
                    }
                    break;
                case 11:
                    setDialogImage();
                    break;
                // Shows the countdown overlay only while recording and while the cancel hint is
                // hidden.
                case 21:
                    rl_sound.setVisibility(View.GONE);
                    if (RECODE_STATE == RECORD_NO || RECODE_STATE == RECODE_ED) {
                        rl_textView_countdown.setVisibility(View.GONE);
                        rl_sound1.setVisibility(View.GONE);
                    } else {
                        if (rl_sound1.getVisibility() == View.VISIBLE) {
                            rl_textView_countdown.setVisibility(View.GONE);
                        } else {
                            rl_textView_countdown.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Ticks once per second. From 50 s it posts 21 and 22 each second, so the overlay counts 10
     * down to 1 between 50 and 59 s; about 60 s countdown is 0 and message 20 ends the take.
     */
    Runnable ImgThread = new Runnable() {
        @Override
        public void run() {
            // Runs at thread start, so the previous take's time never carries into the new one.
            recodeTime = 0.0f;
            while (RECODE_STATE == RECORD_ING && recodeTime >= 0&&countdown>=0) {
                try {
                    Thread.sleep(1000);
                    // When a newer recording has replaced recordThread, this stale loop exits
                    // instead of adding to the shared counter.
                    if (Thread.currentThread() != recordThread)
                        break;
                    recodeTime += 1;
                    // Message 22 is posted after 21 or 20, so the countdown number updates on the
                    // same tick the overlay changes.
                    if(recodeTime >=recodeNum){
                        if(countdown==0){
                            handler.sendEmptyMessage(20);
                        }else{
                            handler.sendEmptyMessage(21);
                        }
                        handler.sendEmptyMessage(22);
                    }
                } catch (
                        InterruptedException e)

                {
                    e.printStackTrace();
                }
                voiceValue = getAmplitude();
                handler.sendEmptyMessage(11);

            }
        }
    };

    /**
     * Samples the level five times a second so the image moves faster than the one-second ticks;
     * it stops when the state leaves RECORD_ING.
     */
    Runnable ImgThread1 = new Runnable() {
        @Override
        public void run() {
            while (RECODE_STATE == RECORD_ING && recodeTime >= 0) {
                try {
                    Thread.sleep(200);
                    voiceValue = getAmplitude();
                    handler.sendEmptyMessage(11);
                } catch (
                        InterruptedException e)

                {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Builds a fresh 180 dp square view each time and reuses the single Toast instance, centred on
     * screen.
     */
    void showWarnToast()
    {

        LinearLayout linearLayout = new LinearLayout(activity);

        LinearLayout linearLayoutInner = new LinearLayout(activity);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ChatDensityUtil.dip2px(180), ChatDensityUtil.dip2px(180));
        linearLayoutInner.setLayoutParams(linearLayoutParam);
        linearLayoutInner.setOrientation(LinearLayout.VERTICAL);

        linearLayout.setPadding(5, 5, 5, 5);
        linearLayout.addView(linearLayoutInner);

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.voice_to_short);

        TextView textView = new TextView(activity);
        textView.setText("说话时间太短");
        textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);


        linearLayoutInner.addView(imageView);
        linearLayoutInner.addView(textView);
        linearLayoutInner.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.round_webchat_down_bg);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(linearLayout);
        toast.show();
    }

    /**
     * Puts the record controls in their hidden state without changing the panel type held by
     * btmLayoutManager.
     */
    public void hideLayout(){
        btnSound.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ihk_chat_r4));
        mBtnTask.setVisibility(View.GONE);
    }

    /**
     * Prepares the overlays, builds the output path, then starts the recorder; the state and
     * worker threads change only after start() succeeds.
     */
    private void sound(){
        // Hides a "too short" warning still on screen from the previous take.
        toast.cancel();
        rl_sound1.setVisibility(View.GONE);
        rl_sound.setVisibility(View.VISIBLE);
        rl_textView_countdown.setVisibility(View.GONE);
        mBtnTask.setText("松开发送");

        // Resulting path is externalCacheDir/ihkdata/voice/audiorecordsend plus a timestamp and
        // .amr; two takes in the same second get the same name.
        FileName = IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath() + "/ihkdata";
        cacheDir = new File(FileName);
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        FileName = FileName + "/voice";
        cacheDir = new File(FileName);
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(new Date(time));
        FileName += "/audiorecordsend" + date + ".amr";
        // Send stays disabled during recording; each path that ends or aborts a take enables it
        // again.
        mBtnSend.setEnabled(false);

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSamplingRate(8000);
        mRecorder.setAudioChannels(1);
        // MediaRecorder requires the source, then the output format, then the encoder; changing
        // this order makes the setters throw.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
        mRecorder.setOutputFile(FileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            // Above SDK 22 the 8000 Hz rate set earlier is replaced with 11025 Hz before
            // prepare().
            if (Build.VERSION.SDK_INT > 22) {
                mRecorder.setAudioSamplingRate(11025);

            }
            mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {

                }
            });
            mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {

                }
            });
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            // On a prepare or start IOException the recorder is released and the state stays
            // unchanged, so no worker thread starts.
            mBtnSend.setEnabled(true);
            mBtnTask.setText("结束录音");
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            rl_sound.setVisibility(View.GONE);
            return;
        }

        RECODE_STATE = RECORD_ING;
        mythread();
    }

    /**
     * countdown is reset before the ticking thread starts, so its loop condition sees 10 rather
     * than a value left by the last take.
     */
    void mythread() {
        recordThread = new Thread(ImgThread);
        countdown = 10;
        recordThread.start();
        recordThread1 = new Thread(ImgThread1);
        recordThread1.start();
    }
    /**
     * 根据x,y的坐标，判断是否想要取消
     * @return
     */
    private boolean wantToCancel(int x, int y) {
        // Touch coordinates are relative to the button: any x left of 0 or past its width counts
        // as cancelling.
        if (x < 0 || x > mBtnTask.getWidth()) {// 超过按钮的宽度
            return true;
        }
        // Vertically there is a 50 px margin, in pixels and not dp: with a height of 100, y = -40
        // stays inside and y = -60 cancels.
        if (y < -50 || y > mBtnTask.getHeight() + 50) {// 超过按钮的高度
            return true;
        }
        return false;
    }

    /**
     * Empty hook called with event_down on press and event_up on release, for subclasses to react
     * to.
     */
    protected void onTouchEvent(SoundBtnTouchEvent event) {
    }
}
