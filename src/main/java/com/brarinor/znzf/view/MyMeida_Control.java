/*
 * A video overlay built as a RelativeLayout. It inflates a layout holding a TextureView, a
 * play/pause toggle, a seek bar, time labels, a fullscreen toggle and a close icon, and it drives
 * the MediaPlayer passed to set_Meida. The texture callbacks bind that player to a Surface,
 * restart playback when isplaying is set, and detach and release the Surface when the texture goes
 * away. A UI-thread Handler runs two self-repeating loops: one refreshes position and duration
 * every 200 ms while playing, the other counts down each second and hides both control bars at
 * zero. Taps and control actions reset that countdown to 5. set_Meida must be called before
 * playing, pausing, seeking, changing mini mode or making the texture available, because those
 * paths use player without checking it for null.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;

//MediaController
public class MyMeida_Control extends RelativeLayout {
    /**
     * Set only by set_Meida, which receives a MyMeida_player; until then this is null.
     */
    public MediaPlayer player;
    public ToggleButton tb_pause;
    public TextView time_current;
    public SeekBar mediacontroller_progress;
    public TextView time;
    public ToggleButton tb_fullscreen;
    public ProgressBar loading_progress;
    public LinearLayout rl_control2;
    public RelativeLayout rl_control;
    private int lastposition = 0;
    /**
     * Records whether playback is wanted. When a new texture becomes available, the player is
     * restarted only if this is true, so the play state carries over when the surface is
     * recreated.
     */
    public boolean isplaying = false;
    public TextView tv_prepare;
    public ImageView close;
    public TextView video_bg;//预载
    public RelativeLayout rl;
    private String TAG = "wingli";
    /**
     * Still false when InitUI runs from the constructor, so hiding the button only takes effect
     * through hideChangeScreenBtn.
     */
    private boolean isHideChangeScreenBtn = false;
    private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    private View view;
    /**
     * The two message codes must differ, because each loop removes and re-sends only its own code.
     */
    private final int UI_EVENT_UPDATE_CURRPOSITION = 0;
    private final int Hint_Control = 1;
    /**
     * Seconds left before the bars hide on their own. Each Hint_Control tick lowers it by one.
     */
    public int countdown = 5;//5秒没响应就隐藏控制
    private TextureView myTextureView;
    private Surface mSurface;
    /**
     * Time of the last ACTION_DOWN, used to tell a tap from a longer press.
     */
    private long mTouchTime;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the view,
     * so both loops change views on that thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UI_EVENT_UPDATE_CURRPOSITION:
                    // The loop sends itself again only while the player is playing, so it ends by
                    // itself after a pause or completion; Start sends a new message to restart it.
                    if (player != null && player.isPlaying()) {
                        int position = player.getCurrentPosition();
                        int extent = player.getDuration();
                        updateTextViewWithTimeFormat(time_current, position);
                        updateTextViewWithTimeFormat(time, extent);
                        // The maximum is set again on every tick, so seek bar progress is always
                        // in milliseconds of the current duration.
                        mediacontroller_progress.setMax(extent);
                        mediacontroller_progress.setProgress(position);
                        handler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
                    }
                    break;
                case Hint_Control:
                    // Example: from 5, the fifth tick brings it to 0 and hides both bars. Later
                    // ticks keep it clamped at 0.
                    countdown--;
                    if (countdown <= 0) {
                        countdown = 0;
                        rl_control2.setVisibility(GONE);
                        rl_control.setVisibility(GONE);
                    }
                    // The tick reschedules itself even after the bars are hidden, so a tap only
                    // needs to reset countdown to 5. Each sendEmptyMessage(Hint_Control) starts
                    // its own chain.
                    handler.sendEmptyMessageDelayed(Hint_Control, 1000);
                    break;
            }
        }
    };

    private enum PLAYER_STATUS {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }

    /**
     * InitUI inflates the layout and wires the listeners at once, while player is still null.
     */
    public MyMeida_Control(Context context) {
        super(context);
        InitUI();
    }

    /**
     * When true, a tap goes to the mini listener instead of showing or hiding the bars. setMini
     * sets it.
     */
    public boolean mini = false;
    public MyMeida_Control.setOnFullScreen setOnFullScreen;

    /**
     * Receives the fullscreen toggle's checked state at the time of the change.
     */
    public interface setOnFullScreen {
        void OnChange(boolean ischange);
    }

    public void setOnFullScreen(setOnFullScreen setOnFullScreen) {
        this.setOnFullScreen = setOnFullScreen;
    }

    public MyMeida_Control.setOnMiniClickListener mysetOnMiniClickListener;
    public MyMeida_Control.setOnCloseClickListener mysetOnCloseClickListener;

    public void setOnMiniClick(MyMeida_Control.setOnMiniClickListener mysetOnMiniClickListener) {
        this.mysetOnMiniClickListener = mysetOnMiniClickListener;
    }

    public void setOnCloseClick(MyMeida_Control.setOnCloseClickListener mysetOnCloseClickListener) {
        this.mysetOnCloseClickListener = mysetOnCloseClickListener;
    }

    public interface setOnCloseClickListener {
        void OnClick();
    }

    public interface setOnMiniClickListener {
        void OnClick();
    }

    /**
     * 初始化控制控件
     */
    private void InitUI() {
        // With this view as the root, the layout is attached here and the returned view is this
        // control itself.
        view = inflate(getContext(), R.layout.myvideo, this);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        rl_control = (RelativeLayout) view.findViewById(R.id.rl_control);
        tb_pause = (ToggleButton) view.findViewById(R.id.tb_pause);
        time_current = (TextView) view.findViewById(R.id.time_current);
        mediacontroller_progress = (SeekBar) view.findViewById(R.id.mediacontroller_progress);
        time = (TextView) view.findViewById(R.id.time);
        tb_fullscreen = (ToggleButton) view.findViewById(R.id.tb_fullscreen);

        if (this.isHideChangeScreenBtn) {
            this.tb_fullscreen.setVisibility(GONE);
        } else
            this.tb_fullscreen.setVisibility(VISIBLE);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        rl_control2 = (LinearLayout) view.findViewById(R.id.rl_control2);
        tv_prepare = (TextView) view.findViewById(R.id.tv_prepare);
        video_bg = (TextView) view.findViewById(R.id.video_bg);
        close = (ImageView) view.findViewById(R.id.close);
        myTextureView = (TextureView) view.findViewById(R.id.myTextureView);
        // Must run after every findViewById above, because the listeners use those fields.
        registerCallbackForControl();
    }

    /**
     * 传入MediaPlay播放器对象
     *
     * @param myMeida_player
     */
    public void set_Meida(MyMeida_player myMeida_player) {
        this.player = myMeida_player;
        // If the texture already exists, the player is bound now; otherwise
        // onSurfaceTextureAvailable binds it when the texture appears.
        if (myTextureView.isAvailable()) {
            mSurface = new Surface(myTextureView.getSurfaceTexture());
            player.setSurface(mSurface);
        }
    }

    /**
     * 触摸效果 即点击一下控制一下显示隐藏效果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A press under 500 ms counts as a tap. Example: down at 1000 and up at 1400 is a tap;
            // up at 1600 is ignored.
            if (System.currentTimeMillis() - mTouchTime < 500) {
                if (this.mini) {
                    if (this.mysetOnMiniClickListener != null) {
                        this.mysetOnMiniClickListener.OnClick();
                    }
                } else if (rl_control.getVisibility() == GONE) {
                    countdown = 5;
                    rl_control.setVisibility(VISIBLE);
                    rl_control2.setVisibility(VISIBLE);
                } else {
                    rl_control2.setVisibility(GONE);
                    rl_control.setVisibility(GONE);
                }
            }
        }

        // Consuming every event is what makes ACTION_UP arrive after ACTION_DOWN.
        return true;
    }

    /**
     * 控件的状态以及执行相应的操作
     */
    private void registerCallbackForControl() {
        // Checked means playing. The listener also fires when code changes the state through
        // setChecked, but not when the new state equals the current one.
        tb_pause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                countdown = 5;
                if (tb_pause.isChecked()) {
                    Start();
                    isplaying = true;
                } else {
                    Pause();
                    isplaying = false;

                }
            }
        });
        /**
         * seekBar的拖动，控制进度跟视频播放的联动
         */
        mediacontroller_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Progress is in milliseconds, because the update loop sets the maximum to the
            // duration.
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                countdown = 5;
                int value = arg0.getProgress();
                player.seekTo(value);
                // Restarts the two loops that onStartTrackingTouch stopped, so only one chain of
                // each runs.
                handler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                handler.sendEmptyMessage(Hint_Control);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                // Both loops stop while dragging, so a position tick cannot move the thumb and the
                // bars cannot hide mid-drag.
                handler.removeMessages(Hint_Control);
                handler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                // Fires for both user drags and programmatic setProgress, so the label follows the
                // thumb in both cases.
                updateTextViewWithTimeFormat(time_current, arg1);
            }
        });
        /**
         * 切换横竖屏
         */
        tb_fullscreen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                countdown = 5;
                // The toggle has already flipped before onClick runs. The play state is recorded
                // so that playback resumes if the surface is recreated.
                if (tb_pause.isChecked())
                    isplaying = true;
                else
                    isplaying = false;
                if (setOnFullScreen != null)
                    setOnFullScreen.OnChange(tb_fullscreen.isChecked());
            }
        });


        myTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // Starts a countdown chain when the texture appears.
                handler.sendEmptyMessage(Hint_Control);
                LogUtils.i("surfaceCreated");
                mSurface = new Surface(surfaceTexture);
                player.setSurface(mSurface);
                if (isplaying) {
                    player.start();
                    // Removing the message before sending it keeps a single position loop running.
                    handler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                    handler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                LogUtils.i("surfaceDestroyed");
                handler.removeMessages(Hint_Control);
                if (mSurface != null) {
                    // Detached first, so the player does not render into the released texture.
                    if (player != null) player.setSurface(null);
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });

        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mysetOnCloseClickListener != null) {
                    mysetOnCloseClickListener.OnClick();
                }
            }
        });
    }

    /**
     * 横竖屏切换
     */
    public void ChangeFullscreen() {
        // setChecked does not fire the OnClickListener, so the click handler's steps are repeated
        // here.
        if (tb_fullscreen.isChecked()) {
            tb_fullscreen.setChecked(false);
        } else {
            tb_fullscreen.setChecked(true);
        }
        countdown = 5;
        if (tb_pause.isChecked())
            isplaying = true;
        else
            isplaying = false;
        if (setOnFullScreen != null)
            setOnFullScreen.OnChange(tb_fullscreen.isChecked());
    }

    /**
     * 播放暂停
     */
    public void Start_and_Pause() {
        countdown = 5;
        // Decides from the toggle's state, not from the player's.
        if (tb_pause.isChecked()) {
            Pause();
        } else {
            Start();
        }
    }

    /**
     * 播放
     */
    public void Start() {
        // The position message is only queued, so it is handled after player.start() returns and
        // sees the player as playing.
        if (!player.isPlaying()) {
            tb_pause.setChecked(true);
            handler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
            player.start();
        }
    }

    /**
     * 暂停
     */
    public void Pause() {
        if (player.isPlaying()) {
            tb_pause.setChecked(false);
            // Ends the position loop. The countdown loop keeps running.
            handler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            player.pause();
        }
    }

    /**
     * 把毫秒转换成：16:38这样的格式
     *
     * @param textView
     * @param millisecond
     */
    public void updateTextViewWithTimeFormat(TextView textView, int millisecond) {
        // Example: 3723500 ms is 3723 s, which gives hh 1, mm 2, ss 3 and "01:02:03". 998000 ms
        // gives hh 0 and "16:38".
        int second = millisecond / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = null;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        textView.setText(strTemp);
    }

    public void addIcon(TitleMenu titlemenu) {
        ImageView iv = new ImageView(getContext());
        iv.setBackgroundResource(titlemenu.iconId);
        iv.setOnClickListener(titlemenu.action);
        // The icon goes into rl_control2, so it hides and shows with the control bars.
        rl_control2.addView(iv, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setMini(boolean mini) {
        // Assumes rl's parent is a RelativeLayout, because of the cast.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        if (mini) {
            this.mini = true;
            close.setVisibility(VISIBLE);
            // Mini mode insets the frame by 10 dp at the top and left.
            int margin = DensityUtil.dip2px(getContext(), 10);
            lp.setMargins(margin, margin, 0, 0);
        } else {
            this.mini = false;
            close.setVisibility(INVISIBLE);
            lp.setMargins(0, 0, 0, 0);
        }
        rl.setLayoutParams(lp);
        // Both branches pause and detach the surface. The texture callback binds a surface again
        // when a texture becomes available.
        player.pause();
        player.setSurface(null);
    }

    public void setVideoLayout(RelativeLayout.LayoutParams layoutParams) {
        if (myTextureView != null) {
            myTextureView.setLayoutParams(layoutParams);
        }
    }

    public RelativeLayout.LayoutParams getVideoLayout() {
        if (myTextureView != null) {
            return (RelativeLayout.LayoutParams) myTextureView.getLayoutParams();
        }
        return null;
    }


    public void hideChangeScreenBtn(boolean hide) {
        // The flag is stored and the visibility is applied at once, if the button exists.
        isHideChangeScreenBtn = hide;
        if (tb_fullscreen != null) {
            if (hide) {
                tb_fullscreen.setVisibility(GONE);
            } else {
                tb_fullscreen.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 屏幕旋转全屏
     */
    public void setFullScreen() {
        // Reports fullscreen without changing the toggle or isplaying.
        if (setOnFullScreen != null)
            setOnFullScreen.OnChange(true);
    }
}
