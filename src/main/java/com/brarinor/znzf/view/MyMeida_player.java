/*
 * A MediaPlayer subclass that handles its own prepare, buffering, info, completion and error
 * events and reflects them in a MyMeida_Control's views. The usual order is: construct it with a
 * Context, which registers a screen-state receiver; call set_Contorl; then call set_path, which
 * sets the source and starts an async prepare. onPrepared then enables the controls and starts
 * playback unless waitingForSomething is set, and goToStar repeats that same UI step on demand.
 * reset() is overridden to unregister the receiver, stop and release, so the instance cannot be
 * used after it.
 */
package com.brarinor.znzf.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public class MyMeida_player extends MediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
	private int lastposition = 0;
	private String TAG = "wingli";
	private MyMeida_Control control;
	/**
	 * When true, onPrepared and goToStar update the controls but do not call start themselves.
	 */
	public boolean waitingForSomething = false;
	private Context context;
	private MysetonCompletionListener MysetonCompletionListener;
	private String path;

	/**
	 * setDataSource needs the player in its idle state. A failure is only printed, and
	 * prepareAsync is not called. The loading UI stays visible until onPrepared.
	 */
	public void set_path(String path) {
		try {
			this.path = path;
			setDataSource(context, Uri.parse(path));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (control != null) {
			control.tv_prepare.setVisibility(View.VISIBLE);
			control.loading_progress.setVisibility(View.VISIBLE);
			control.video_bg.setVisibility(View.VISIBLE);
			control.isplaying = false;
		}
		// Returns at once; onPrepared runs when the source is ready.
		prepareAsync();

	}

	public MyMeida_player(Context context) {
		super();
		this.context = context;
		// The same receiver is registered once for each of the three actions.
		context.registerReceiver(myReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
		context.registerReceiver(myReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
		context.registerReceiver(myReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
		setOnPreparedListener(this);
		setOnBufferingUpdateListener(this);
		setOnInfoListener(this);
		setOnCompletionListener(this);
		setOnErrorListener(this);
	}

	public void set_Contorl(MyMeida_Control control) {
		this.control = null;
		this.control = control;

	}

	public void reset() {
		// unregisterReceiver removes every registration of the receiver. A second reset() call
		// makes it throw IllegalArgumentException.
		context.unregisterReceiver(myReceiver);
		stop();
		release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.v(TAG, "onPrepared");
		if (control != null) {
			control.tv_prepare.setVisibility(View.GONE);
			control.loading_progress.setVisibility(View.GONE);
			control.tb_pause.setEnabled(true);
			control.mediacontroller_progress.setEnabled(true);
			// If the toggle changes state here, the control's checked listener also runs.
			control.tb_pause.setChecked(true);
			control.isplaying = true;
			control.tb_fullscreen.setEnabled(true);
			if (!waitingForSomething) {
				this.start();
			}
		}
	}

	/**
	 * Repeats onPrepared's UI step, so it is meant for a player that is already prepared.
	 */
	public void goToStar() {
		if (control != null) {
			control.tv_prepare.setVisibility(View.GONE);
			control.loading_progress.setVisibility(View.GONE);
			control.tb_pause.setEnabled(true);
			control.mediacontroller_progress.setEnabled(true);
			control.tb_pause.setChecked(true);
			control.isplaying = true;
			control.tb_fullscreen.setEnabled(true);
			if (!waitingForSomething) {
				this.start();
			}
		}
	}

	public void setWaitingFor(boolean waitingFor) {
		this.waitingForSomething = waitingFor;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				Log.d(TAG, "缓冲开始");
				if (control != null) {
					control.loading_progress.setVisibility(View.VISIBLE);
				}
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				Log.d(TAG, "缓冲结束");
				if (control != null) {
					control.loading_progress.setVisibility(View.GONE);
				}
				break;
		}
		return false;

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {//播放完成

		// stop leaves the player needing another prepare before it can start. Unchecking the
		// toggle then runs the control's Pause, which skips pause because nothing is playing.
		this.stop();
		if (control != null) {
			control.tb_pause.setChecked(false);
			control.mediacontroller_progress.setProgress(0);
			control.updateTextViewWithTimeFormat(control.time_current, 0);
			if (MysetonCompletionListener != null)
				MysetonCompletionListener.onCompletionListener(arg0);
		}
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		Log.d(TAG, "出错");
		if (control != null) {
			control.tv_prepare.setVisibility(View.GONE);
			control.loading_progress.setVisibility(View.GONE);
			control.isplaying = false;
		}

		// Returning true marks the error as handled, so MediaPlayer does not call onCompletion
		// after it.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		if (control != null) {
			// Integer math. Example: a 250000 ms duration gives 2500 per percent, so 40% gives
			// 100000. Dividing first drops any remainder under 100 ms.
			control.mediacontroller_progress.setSecondaryProgress(this.getDuration() / 100 * percent);
		}
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				if (control != null) {
					// Unchecking the toggle runs the control's listener, which pauses playback.
					// Screen-on and user-present are ignored.
					control.tb_pause.setChecked(false);
				}
			} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {

			}
		}
	};

	public void setonMyCompletionListener(MysetonCompletionListener MysetonCompletionListener) {
		this.MysetonCompletionListener = MysetonCompletionListener;
	}

	public interface MysetonCompletionListener {
		public void onCompletionListener(MediaPlayer arg0);
	}
}
