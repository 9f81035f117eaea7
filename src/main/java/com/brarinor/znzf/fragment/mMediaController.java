/*
 * Draws a playback bar for any player that implements MediaPlayerControl, with play/pause, a seek
 * bar, elapsed and total time, and a fullscreen button. setAnchorView must come first: it inflates
 * the bar's layout and makes taps on the anchor toggle the bar, and without an anchor show never
 * makes the bar visible. The first show attaches the bar to the anchor. From then on a main-thread
 * Handler runs two jobs: a self-rescheduling progress refresh while playing, and a delayed hide.
 * Dragging the seek bar sets mDragging, which halts the refresh so the bar and the finger don't
 * fight.
 */
package com.brarinor.znzf.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarinor.znzf.R;

import java.util.Locale;

/**
 * 视频播放控制条：播放/暂停、进度条、当前/总时长、全屏。
 * setAnchorView 把控制条放在给定容器的底部；show 后 3 秒无操作自动隐藏，点击容器再显示。
 */
public class mMediaController extends FrameLayout {

    /**
     * Milliseconds the bar stays visible after show() or after a button or seek, before mFadeOut
     * hides it.
     */
    private static final int DEFAULT_TIMEOUT = 3000;

    private Context mContext;
    private MediaPlayerControl mPlayer;
    private ViewGroup mAnchor;
    private View mRoot;
    private ImageButton mPauseButton;
    private ImageButton mFullscreenButton;
    private SeekBar mProgress;
    private TextView mEndTime;
    private TextView mCurrentTime;
    private boolean mShowing;
    private boolean mDragging;
    /**
     * Bound to the main looper, so both runnables run on the UI thread and can touch the views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Refreshes the bar, then reschedules itself for the next whole second of playback: at
     * position 12,345 ms the delay is 1000 - 345 = 655 ms. It stops rescheduling once the user
     * drags, the bar hides or playback stops.
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                mHandler.postDelayed(this, 1000 - (pos % 1000));
            }
        }
    };

    public mMediaController(Context context) {
        super(context);
        mContext = context;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
        updateFullScreen();
    }

    /**
     * 控制条放在 view 的底部，点击 view 时切换显示
     */
    public void setAnchorView(ViewGroup view) {
        mAnchor = view;
        // Clears an earlier inflated layout so calling setAnchorView again does not stack two
        // bars.
        removeAllViews();
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_m_media_controller, this, false);
        addView(mRoot, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        initControllerView(mRoot);
        if (mAnchor != null) {
            mAnchor.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mShowing) {
                            hide();
                        } else {
                            show();
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the anchor and its children
                    // still handle it.
                    return false;
                }
            });
        }
    }

    private void initControllerView(View v) {
        mPauseButton = (ImageButton) v.findViewById(R.id.mc_pause);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
                show(DEFAULT_TIMEOUT);
            }
        });
        mFullscreenButton = (ImageButton) v.findViewById(R.id.mc_fullscreen);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.toggleFullScreen();
                    updateFullScreen();
                }
                show(DEFAULT_TIMEOUT);
            }
        });
        mProgress = (SeekBar) v.findViewById(R.id.mc_progress);
        mProgress.setMax(1000);
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Updates made by setProgress also land here; only user drags seek.
                if (!fromUser || mPlayer == null) {
                    return;
                }
                // Widened to long before multiplying, since duration times 1000 overflows int
                // beyond about 35 minutes; e.g. duration 200,000 ms at progress 250 seeks to
                // 50,000 ms.
                long newPosition = (long) mPlayer.getDuration() * progress / 1000L;
                mPlayer.seekTo((int) newPosition);
                mCurrentTime.setText(stringForTime((int) newPosition));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // An hour-long timeout keeps the bar up for the whole drag, and removing
                // mShowProgress stops the periodic refresh from moving the thumb under the finger.
                show(3600000);
                mDragging = true;
                mHandler.removeCallbacks(mShowProgress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                mDragging = false;
                setProgress();
                updatePausePlay();
                show(DEFAULT_TIMEOUT);
            }
        });
        mEndTime = (TextView) v.findViewById(R.id.mc_time);
        mCurrentTime = (TextView) v.findViewById(R.id.mc_time_current);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * 显示控制条，timeout 毫秒后隐藏（0 表示不自动隐藏）
     */
    public void show(int timeout) {
        // Attaches to the anchor only the first time; later calls just make the bar visible again,
        // since hide only sets it GONE.
        if (!mShowing && mAnchor != null) {
            setProgress();
            if (getParent() == null) {
                mAnchor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            setVisibility(VISIBLE);
            mShowing = true;
        }
        updatePausePlay();
        updateFullScreen();
        // Removing before posting keeps a single progress loop and a single pending hide, however
        // often show is called.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        if (timeout != 0) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void hide() {
        if (mShowing) {
            setVisibility(GONE);
            mHandler.removeCallbacks(mShowProgress);
            mShowing = false;
        }
    }

    private int setProgress() {
        // Returns 0 without drawing when there is no player, no inflated layout yet, or a drag
        // under way.
        if (mPlayer == null || mDragging || mProgress == null) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // Position in thousandths: 30,000 ms of 120,000 ms gives 250. Skipped when the
            // duration is 0 or negative, which avoids dividing by zero.
            mProgress.setProgress((int) (1000L * position / duration));
        }
        // Buffer percentage scaled to the same 0 to 1000 range, e.g. 45 percent becomes 450.
        mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mEndTime.setText(stringForTime(duration));
        mCurrentTime.setText(stringForTime(position));
        return position;
    }

    private static String stringForTime(int timeMs) {
        // Negative times clamp to zero. 3,725,000 ms gives 3725 s, shown as 1:02:05; 65,000 ms has
        // no hours and shows as 01:05.
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    private void updatePausePlay() {
        if (mPauseButton == null || mPlayer == null) {
            return;
        }
        mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Pause icon while playing, play icon otherwise; the button is disabled when the player
        // cannot pause.
        mPauseButton.setEnabled(mPlayer.canPause());
    }

    private void updateFullScreen() {
        if (mFullscreenButton == null || mPlayer == null) {
            return;
        }
        mFullscreenButton.setSelected(mPlayer.isFullScreen());
    }

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * 播放器需提供的控制接口
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }
}
