/*
 * Extends VideoView so the preview screen can fix the display size and learn about playback
 * through its Handler. The constructor takes VideoView's own prepared and completion listeners. A
 * caller's prepared and seek listeners are kept in fields and called from those wrappers. Start,
 * completion and loss of window visibility are sent as empty messages with the MSG_ codes, and
 * nothing is sent before setHandle.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * VideoView for the video preview screen: a fixed display size (setVideoScale), a seek
 * completion listener, and messages to the screen's handler: 1 playback finished, 2 pause
 * (the view is no longer visible), 3 playback started.
 */
public class MyVideoView extends VideoView {

    public static final int MSG_COMPLETION = 1;
    public static final int MSG_PAUSE = 2;
    public static final int MSG_START = 3;

    private int videoWidth;
    private int videoHeight;
    private Handler handler;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls super because setOnPreparedListener is overridden to only store the listener. The
        // seek listener can only be set on the MediaPlayer, which is passed in here once prepared.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (seekCompleteListener != null) {
                            seekCompleteListener.onSeekComplete(mp);
                        }
                    }
                });
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        // Calling setOnCompletionListener later replaces this wrapper and ends MSG_COMPLETION.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                send(MSG_COMPLETION);
            }
        });
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    private void send(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Only stores the listener; the wrapper set in the constructor calls it after attaching the
     * seek listener.
     */
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        this.seekCompleteListener = l;
    }

    /**
     * Shows the video at this size (pixels).
     */
    public void setVideoScale(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If either size is 0 or less, VideoView's own measuring is used. Example:
        // setVideoScale(720, 1280) measures exactly 720x1280 whatever the parent allows.
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void start() {
        super.start();
        send(MSG_START);
    }

    public void stopPlay() {
        stopPlayback();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Covers both INVISIBLE and GONE, and nothing is sent when the view becomes visible again.
        if (visibility != View.VISIBLE) {
            send(MSG_PAUSE);
        }
    }
}
