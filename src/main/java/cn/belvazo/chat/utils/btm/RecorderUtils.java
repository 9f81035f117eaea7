/*
 * Drives the on-screen feedback while a voice message is recorded. Two background threads poll the
 * recorder amplitude and count elapsed seconds, then post messages to main-thread handlers that
 * swap the volume image, run a ten-step countdown after 50 seconds, and stop the recorder when
 * that countdown ends. State, elapsed time and volume live in static fields, so every instance
 * shares them. mythread must be called only after RECODE_STATE is set to RECORD_ING, otherwise
 * both loops exit at once.
 */
package cn.belvazo.chat.utils.btm;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.utils.ChatDensityUtil;

import java.io.File;

public class RecorderUtils {
    private IHKChatActivity activity;
    private TextView mBtnSend;
    private RelativeLayout rl_sound;
    private ImageView imgview_sound;
    private RelativeLayout rl_textView_countdown;
    private TextView textView_countdown;
    private RelativeLayout rl_sound1;
    private Toast toast;
    /**
     * Seconds elapsed in the current recording, advanced by ImgThread. It is checked against 1
     * second on stop and then set to 10.
     */
    private static float recodeTime;
    /**
     * Latest maximum amplitude read by either polling thread.
     */
    private static double voiceValue;
    private static int RECORD_NO = 10; // 不在录音
    private static int RECORD_ING = 11; // 正在录音
    private static int RECODE_ED = 12; // 完成录音
    private static int RECODE_STATE = RECORD_NO; // 录音的状态
    private File cacheDir; // 文件路径
    private Thread recordThread; // 负责计时并绘制音量大小图片
    private Thread recordThread1; // 200ms刷新一次音量大小图片
    private String FileName = "";
    private static int MIX_TIME = 1; // 最短录制时间
    private BtmActionListener btmActionListener;
    /**
     * Reset to 10 by mythread. Message 22 shows the value and then decrements it.
     */
    private int countdown = 10;

    Handler imgHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // Acts only while recording, so a repeated stop message does nothing. Under 1
                    // second, the warning toast is shown and the state falls back to RECORD_NO
                    // instead of staying RECODE_ED.
                    if (RECODE_STATE == RECORD_ING) {
                        RECODE_STATE = RECODE_ED;
                        rl_sound.setVisibility(View.GONE);
                        if (mRecorder != null) {
                            mRecorder.stop();
                        }
                        voiceValue = 0.0;
                        if (recodeTime < 1.0f) {
                            showWarnToast();
                            RECODE_STATE = RECORD_NO;
                        }
                        recodeTime = 10.0f;
                    }

                    break;
                case 11:
                    setDialogImage();
                    break;
                default:
                    break;
            }
        }
    };


    public RecorderUtils(IHKChatActivity activity, BtmLayoutManager btmLayoutManager, Button msgListenBtn, ImageButton imglisten, RelativeLayout rlSound, RelativeLayout rlSound1, TextView mBtnSend) {
        this.activity = activity;
        this.rl_sound = rlSound;
        this.rl_sound1 = rlSound1;
        this.mBtnSend = mBtnSend;
        imgview_sound = (ImageView) rl_sound.findViewById(R.id.imgview_sound);
        rl_textView_countdown = (RelativeLayout) activity.findViewById(R.id.rl_textView_countdown);
        textView_countdown = (TextView) rl_textView_countdown.findViewById(R.id.textView_countdown);
    }

    /**
     * 根据音量切换录音图片
     */
    void setDialogImage() {
        // Maps amplitude to one of seven images; for example, 2500 selects ihk_chat_sound3. A
        // value exactly on a boundary such as 600 or 1000 matches no branch and leaves the image
        // as it was.
        if (voiceValue < 600.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound1);
        } else if (voiceValue > 600.0 && voiceValue < 1000) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound2);
        } else if (voiceValue > 1000.0 && voiceValue < 3000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound3);
        } else if (voiceValue > 3000.0 && voiceValue < 7000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound4);
        } else if (voiceValue > 7000.0 && voiceValue < 9000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound5);
        } else if (voiceValue > 9000.0 && voiceValue < 12000) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound6);
        } else if (voiceValue > 12000.0) {
            imgview_sound.setImageResource(R.drawable.ihk_chat_sound7);
        }

    }

    private Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Hides all three overlays, then hands off to message 10, which stops the
                // recorder.
                case 20:
                    rl_textView_countdown.setVisibility(View.GONE);
                    rl_sound.setVisibility(View.GONE);
                    rl_sound1.setVisibility(View.GONE);
                    imgHandle.sendEmptyMessage(10);
                    break;
                case 21:
                    rl_sound.setVisibility(View.GONE);
                    rl_textView_countdown.setVisibility(View.VISIBLE);
                    break;
                case 22:
                    // Post-decrement, so the first tick shows 10.
                    textView_countdown.setText(countdown-- + "");
                    break;
                default:
                    break;
            }
        }

    };

    // 录音Thread
    private Runnable ImgThread = new Runnable() {

        public void run() {
            recodeTime = 0.0f;
            // Tracing one run: at seconds 51 to 60 the overlay switches to the countdown and shows
            // 10 down to 1. At second 61 the countdown is 0, so message 20 stops recording. This
            // assumes each handler message is processed before the next tick.
            while (RECODE_STATE == RECORD_ING && recodeTime >= 0.0f) {
                try {
                    Thread.sleep(1000);
                    recodeTime += 1.0f;
                    if (recodeTime > 50.0f) {
                        if (countdown == 0) {
                            myhandler.sendEmptyMessage(20);
                        } else {
                            myhandler.sendEmptyMessage(21);
                        }
                        myhandler.sendEmptyMessage(22);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Also samples amplitude once a second, on top of the 200 ms loop below.
                voiceValue = getAmplitude();
                imgHandle.sendEmptyMessage(11);
            }
        }
    };

    // 录音Thread
    private Runnable ImgThread1 = new Runnable() {

        public void run() {
            // Refreshes the volume image about five times a second, until the state leaves
            // RECORD_ING.
            while (RECODE_STATE == RECORD_ING && recodeTime >= 0.0f) {
                try {
                    Thread.sleep(200);
                    voiceValue = getAmplitude();
                    imgHandle.sendEmptyMessage(11);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 启动录音Thread线程
     */
    void mythread() {

        recordThread = new Thread(ImgThread);
        // The countdown is reset before the timing thread starts, so the loop never sees a value
        // left over from a previous recording.
        countdown = 10;
        recordThread.start();

        recordThread1 = new Thread(ImgThread1);
        recordThread1.start();
    }


    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;


    /**
     * Builds a custom centered toast: a 180dp square holding an image and the "说话时间太短" text on a
     * rounded background.
     */
    void showWarnToast() {
        LinearLayout ll = new LinearLayout(activity);
        final LinearLayout ll1 = new LinearLayout(activity);
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(ChatDensityUtil.dip2px(180), ChatDensityUtil.dip2px(180));
        ll1.setLayoutParams(ll_params);
        ll1.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(5, 5, 5, 5);
        ll.addView(ll1);
        ImageView iv = new ImageView(activity);
        iv.setImageResource(R.drawable.ihk_chat_voice_to_short);
        TextView desc = new TextView(activity);
        desc.setText("说话时间太短");
        desc.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        desc.setTextSize(16);
        desc.setTextColor(Color.WHITE);
        ll1.addView(iv);
        ll1.addView(desc);
        ll1.setGravity(Gravity.CENTER);
        ll.setBackgroundResource(R.drawable.ihk_chat_round_webchat_down_bg);
        toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(ll);
        toast.show();
    }

    /**
     * MediaRecorder.getMaxAmplitude returns the peak since its previous call, so the two polling
     * threads share the samples between them. The method returns 0 when there is no recorder or
     * the call throws.
     */
    public double getAmplitude() {
        if (mRecorder != null) {
            try {
                return (mRecorder.getMaxAmplitude());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else
            return 0;
        return 0;
    }
}
