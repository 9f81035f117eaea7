/*
 * Plays one local video file with its own seek bar and time labels, pausing or resuming on any tap
 * outside the on-screen controls and offering exits that depend on the "where" extra naming the
 * launching screen. initView reads the intent extras and probes the file with
 * MediaMetadataRetriever, finishing with result 1 if it cannot be read; otherwise it sizes the
 * view and wires the listeners. onPrepared sets the duration and leaves the player paused. Handler
 * message 0 reschedules itself every 20 ms to move the seek bar, and the same handler is passed to
 * the video view. The isPause and waiting flags are shared by dispatchTouchEvent and onClick so
 * one tap is not acted on twice.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.mMediaController;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyVideoView;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class PlayVideo extends StatusBarActivity implements MediaPlayer.OnPreparedListener, mMediaController.MediaPlayerControl, View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnSeekCompleteListener {
    public static final String TAG = "PlayVideo";

    private MyVideoView videoView;
    private mMediaController controller;
    private ImageView img_replay;
    private ImageView img_finish;
    private ImageView img_cancel;
    private TextView tv_duration;
    private TextView tv_current_time;
    private TextView tv_content;

    private SeekBar sb_time;
    /**
     * Length in milliseconds. The polling loop stops moving the bar once the position reaches it.
     */
    private int totalDuration;
    /**
     * Starts true because onPrepared leaves the player paused; every tap toggle and replay click
     * flips it.
     */
    private boolean isPause = true;
    /**
     * Last position written to the label and bar, used by the smoothing in message 0.
     */
    private int preTime;
    private SimpleDateFormat format;
    /**
     * True only while a finger is dragging the seek bar.
     */
    private boolean isUserSeek;
    private MediaMetadataRetriever retriever;
    /**
     * Makes the duration setup and the start-then-pause step in onPrepared run only on the first
     * preparation.
     */
    private boolean init;
    private String userName;
    private String userPhone;
    private String userUsertype;
    private View ll_sb;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int currentPosition = videoView.getCurrentPosition();
                    if (currentPosition < totalDuration && videoView != null && !isPause) {
                        // During a drag the raw position is shown so the bar stays under the
                        // finger's seek target.
                        if (isUserSeek) {
                            tv_current_time.setText(formatTime(currentPosition));
                            sb_time.setProgress(currentPosition);
                            preTime = currentPosition;
                        } else {
                            // Keeps the shown time moving forward. With preTime 1000 and a
                            // reported 990 it shows 1020; with preTime 1000 and 1010 (less than 15
                            // ms ahead) it shows 1030; with 1050 it shows 1050 unchanged.
                            if (preTime > currentPosition) {
                                currentPosition = preTime + 20;
                            } else if (preTime != 0 && Math.abs(currentPosition - preTime) < 15) {
                                currentPosition = currentPosition + 20;
                            }
                            tv_current_time.setText(formatTime(currentPosition));
                            sb_time.setProgress(currentPosition);
                            preTime = currentPosition;
                        }
                    }
                    // The 20 ms interval matches the +20 step used by the smoothing above.
                    handler.sendEmptyMessageDelayed(0, 20);
                    break;
                case 1:
                    // Clearing preTime keeps the old smoothing reference from carrying into a
                    // replay. The finish button is shown only when launched from RecorderActivity.
                    preTime = 0;
                    isPause = true;
                    img_replay.setImageResource(R.drawable.replay);
                    img_replay.setVisibility(View.VISIBLE);
                    if (where.equals("VideoEditActivity")) {
                        img_finish.setVisibility(View.GONE);
                    } else if (where.equals("RecorderActivity")) {
                        img_finish.setVisibility(View.VISIBLE);
                    }
                    img_cancel.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    break;
                case 3:
                    // Message 3 hides all three overlay buttons.
                    img_replay.setVisibility(View.GONE);
                    img_cancel.setVisibility(View.GONE);
                    img_finish.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playvideo);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending polling message so the 20 ms loop ends with the activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Treats the value as milliseconds of elapsed time: 75000 gives "01:15". Only minutes and
     * seconds are printed, so 3,661,000 (one hour, one minute, one second) also shows "01:01".
     */
    public String formatTime(long time) {
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Release errors are logged and swallowed, so this can run on both the failure path and the
     * normal path.
     */
    private void releaseRetriever() {
        try {
            retriever.release();
        } catch (Exception e) {
            LogUtils.e("retriever release: " + e);
        }
    }

    private String where = "";
    private String videoPath = "";

    private void initView() {
        format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // UTC keeps the local time-zone offset from shifting elapsed times built through Date.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        videoPath = getIntent().getExtras().getString("videoPath");
        prefixName = getIntent().getExtras().getString("prefixName");
        where = getIntent().getExtras().getString("where");
        if (where == null) {
            where = "";
        }
        if (prefixName == null) {
            prefixName = "";
        }

        // Used only to check that the file opens and to read its width and height; it is released
        // in both branches.
        retriever = new MediaMetadataRetriever();
        try {
            LogUtils.i("kankan--videopath ::" + videoPath);
            retriever.setDataSource(videoPath);
        } catch (Exception e) {
            // An unreadable path shows a toast, returns result code 1 and finishes; the return
            // skips all view setup.
            releaseRetriever();
            Toast.makeText(this, "视频文件不存在", Toast.LENGTH_SHORT).show();
            setResult(1);
            finish();
            return;
        }
        ll_sb = findViewById(R.id.ll_sb);
        sb_time = findViewById(R.id.sb_time);
        sb_time.setOnSeekBarChangeListener(this);
        img_replay = findViewById(R.id.img_replay);
        img_replay.setOnClickListener(this);
        TextView tv_filesize = findViewById(R.id.tv_filesize);


        File file = new File(videoPath);
        tv_filesize.setText("文件大小：" + Formatter.formatFileSize(this, file.length()));

        tv_filesize.setVisibility(View.GONE);
        // The size label shows only when IP.BASE_URL contains "test" at a position after its first
        // character.
        if (IP.BASE_URL.indexOf("test") > 0) {
            tv_filesize.setVisibility(View.VISIBLE);
        } else {
            tv_filesize.setVisibility(View.GONE);
        }

        tv_content = findViewById(R.id.tv_content);
        File videofile = new File(videoPath);
        videoView = (MyVideoView) this.findViewById(R.id.videoView);

        this.getWindowManager().getDefaultDisplay().getWidth();
        videoView.setHandle(handler);
        videoView.setOnPreparedListener(this);
        videoView.setOnSeekCompleteListener(this);
        controller = new mMediaController(this);
        Uri uri = null;
        // A video URI is set only when external storage is mounted. API 24 and later get a
        // FileProvider content URI; older versions get a plain file URI.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {  //如果SD存在
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, "com.brarinor.znzf.file.provider", videofile);
            } else {
                uri = Uri.fromFile(file);
            }
            videoView.setVideoURI(uri);
        }

        tv_current_time = findViewById(R.id.tv_current_time);
        tv_current_time.setText("00:00");
        tv_duration = findViewById(R.id.tv_duration);
        // Read before the player is prepared; onPrepared overwrites it with the prepared value.
        totalDuration = videoView.getDuration();


        int scaleWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int scaleHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        releaseRetriever();
        int screenHeight = ScreenUtil.getScreenHeight(this);

        // Width scaled to fill the screen height at the video's aspect ratio. A 1280x720 video on
        // a 1920-pixel-high screen gives 1280*1920/720 = 3413. Multiplying before dividing keeps
        // the integer result from losing precision early.
        int formatNum = scaleWidth * screenHeight / scaleHeight;
        videoView.setVideoScale(formatNum, screenHeight);

        img_finish = findViewById(R.id.img_finish);
        img_finish.setOnClickListener(this);
        img_cancel = findViewById(R.id.img_play_cancel);
        img_cancel.setOnClickListener(this);

        // From the editor there is no finish button and cancel uses a back-style icon. From the
        // recorder both are shown with the recorder icon.
        if (where.equals("VideoEditActivity")) {
            img_finish.setVisibility(View.GONE);
            img_cancel.setImageResource(R.drawable.video_play_left);
        } else if (where.equals("RecorderActivity")) {
            img_finish.setVisibility(View.VISIBLE);
            img_cancel.setImageResource(R.drawable.video_record_play_cancel);
        }

        getUserInfo();
        // Fields stay null when getUserInfo finds no row. Empty strings keep "null" out of the
        // concatenated label.
        if (userName == null) {
            userName = "";
        }
        if (userPhone == null) {
            userPhone = "";
        }
        if (userUsertype == null) {
            userUsertype = "";
        }
        tv_content.setText("金牌顾问 " + userName + "\n联系方式  " + userPhone);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key event reaches default handling. Back finishes
        // directly from the editor; from any other launcher it opens the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (where.equals("VideoEditActivity")) {
                finish();
            } else {
                SendDialog();
            }
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        controller.setMediaPlayer(this);
        controller.setAnchorView((ViewGroup) findViewById(R.id.fl_videoView_parent));
        controller.show();
        if (!init) {
            int totalDuration = mp.getDuration();
            tv_duration.setText(formatTime(totalDuration));
            sb_time.setMax(totalDuration);
            this.totalDuration = videoView.getDuration();
            start();
            pause();
            init = true;
        }
    }

    /**
     * Set when a tap pauses playback and reveals the hidden overlay. The same gesture's click on a
     * button that just appeared then only clears the flag instead of acting.
     */
    public boolean waiting = false;

    @Override
    public void start() {
        // Removing the pending message before posting keeps a single polling loop alive.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        videoView.start();
    }

    @Override
    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        videoView.seekTo(i);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * Reports no buffering.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return videoView.canSeekForward();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_replay:
                // Swallows the click that belongs to the tap that just paused playback.
                if (waiting) {
                    LogUtils.e("?????????");
                    waiting = false;
                } else {
                    LogUtils.e("?????????!!!!!!!!!!!!!!!!!");
                    // Acts only when paused: resumes, hides the overlay and restarts polling, as a
                    // resume tap in dispatchTouchEvent does.
                    if (isPause) {
                        img_replay.setImageResource(R.drawable.video_record_paly);
                        videoView.start();
                        img_replay.setVisibility(View.GONE);
                        img_finish.setVisibility(View.GONE);
                        img_cancel.setVisibility(View.GONE);
                        isPause = false;
                        handler.removeMessages(0);
                        handler.sendEmptyMessage(0);
                    }
                }
                break;
            case R.id.img_finish:
                if (waiting) {
                    waiting = false;
                } else {
                    // The second "where" extra replaces the first, so the editor receives the
                    // original launcher name rather than "PlayVideo".
                    Intent intent = new Intent(this, VideoEditActivity.class);
                    intent.putExtra("where", "PlayVideo");
                    intent.putExtra("videoPath", videoPath);
                    intent.putExtra("prefixName", prefixName);
                    intent.putExtra("where", where);
                    startActivity(intent);
                    // Playback is stopped before finishing so it does not continue behind the
                    // editor.
                    videoView.stopPlay();
                    finish();
                }
                break;
            case R.id.img_play_cancel:
                if (waiting) {
                    waiting = false;
                } else {
                    if (where.equals("VideoEditActivity")) {
                        finish();
                    } else {
                        SendDialog();
                    }
                }
                break;
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. Resetting preTime keeps the smoothing from jumping ahead of the
        // new position.
        if (fromUser && videoView != null) {
            preTime = 0;
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isUserSeek = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isUserSeek = false;
    }

    /**
     * Builds the exit confirmation. The content view is set on the dialog's window after show().
     * The confirm id only closes the dialog; the cancel id closes it, deletes the video when
     * launched from the recorder, and finishes.
     */
    public void SendDialog() {//取消录制的dialog弹窗
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_delrecord, null);
        TextView tv_delallrecord = view.findViewById(R.id.textview_msg);
        // 280x120 dp, converted to pixels for the window size.
        window.setLayout(DensityUtil.dip2px(this, 280),
                DensityUtil.dip2px(this, 120));
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        TextView tv_truerecordDel = window.findViewById(R.id.textview_confirm);
        TextView tv_nodelrecord = window.findViewById(R.id.textview_cancel);

        tv_truerecordDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        tv_nodelrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
                if (where.equals("RecorderActivity")) {
                    new File(videoPath).delete();
                }
                finish();
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        int currentPosition = videoView.getCurrentPosition();
        tv_current_time.setText(formatTime(currentPosition));

    }

    /**
     * Opens the database named in resources and checks only whether userinfo has at least one row.
     * If it does, name, phone and user type come from shared preferences, not from the row;
     * otherwise the fields are left unchanged.
     */
    public void getUserInfo() {
        //创建或者打开数据库
        SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
        //查询数据，返回一个结果集
        Cursor cursor = db.rawQuery("SELECT  * FROM userinfo", null);
        //有记录时读取用户信息
        if (cursor.moveToNext()) {
            userName = SharedPreferencesUtil.getString(this, "NAME");
            userPhone = SharedPreferencesUtil.getString(this, "PHONE");
            userUsertype = SharedPreferencesUtil.getString(this, "USER_STATUSTYPE");
        }
        // Cursor and database are closed on both branches.
        cursor.close();
        db.close();
    }

    private String prefixName = "";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                waiting = false;

                // A false result means the touch lies inside that view and the view is not GONE.
                if (!isShouldHideInput(ll_sb, ev)) {
                    return super.dispatchTouchEvent(ev);
                }
                if (!isShouldHideInput(img_cancel, ev)) {
                    return super.dispatchTouchEvent(ev);
                }
                if (!isShouldHideInput(img_finish, ev)) {
                    return super.dispatchTouchEvent(ev);
                }
                if (!isShouldHideInput(img_replay, ev)) {
                    return super.dispatchTouchEvent(ev);
                }
                // Playing: pause and show the overlay. waiting is set only when the overlay was
                // hidden, because the dispatched touch may then land on a button that just
                // appeared.
                if (!isPause) {
                    if (img_replay.getVisibility() == View.GONE) {
                        waiting = true;
                    }
                    img_replay.setVisibility(View.VISIBLE);
                    img_cancel.setVisibility(View.VISIBLE);
                    if (where.equals("RecorderActivity")) {
                        img_finish.setVisibility(View.VISIBLE);
                    }
                    LogUtils.e("走过--" + waiting);
                    videoView.pause();
                    isPause = true;

                } else {


                    // Paused: resume, hide the overlay and restart polling, as the replay click
                    // does.
                    img_replay.setImageResource(R.drawable.video_record_paly);
                    videoView.start();
                    img_replay.setVisibility(View.GONE);
                    img_finish.setVisibility(View.GONE);
                    img_cancel.setVisibility(View.GONE);
                    waiting = false;
                    isPause = false;
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }

                break;
            case MotionEvent.ACTION_UP:
                LogUtils.e("走过ACTION_UP--" + waiting);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the view is GONE or the touch falls outside its window bounds. The
     * comparisons are strict, so edges count as outside: a view at (100,200) sized 50x40 contains
     * x 120, y 220 but not x 100.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v.getVisibility() == View.GONE) {
            return true;
        }
        if (v != null) {
            int[] leftTop = {0, 0};
            //获取控件在窗口中的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击落在控件区域内
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
