/*
 * Records a camera video in segments and joins them into one MP4 before handing it to PlayVideo.
 * Each press of the record button either starts a new MediaRecorder segment file in the
 * ihkdata/Video folder or stops the current one, and stopped segment paths are listed in tmpPath.
 * A background thread, started on the first press, appends each listed segment onto the first one
 * (saveVideoPath), tracking progress in del_pos, and watches the total file size. The timeRun
 * ticker and the Handler's messages time each segment, enforce the minimum and maximum length, and
 * poll until merging is done. The thread then opens PlayVideo, unless the user cancelled, in which
 * case the files are deleted.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.VideoUtils;
import com.brarinor.znzf.view.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @title 录像界面
 */
public class RecorderActivity extends StatusBarActivity implements
        View.OnClickListener, SurfaceHolder.Callback {

    private static final String TAG = "RecorderActivity";

    /**
     * Holds one recorder per segment. start() creates it, and stop(), onPause, surfaceDestroyed
     * and the error listener each reset, release and null it.
     */
    private MediaRecorder mediarecorder;
    private SurfaceView mSurfaceView;

    private SurfaceHolder surfaceHolder;
    /**
     * True only between a successful MediaRecorder.start() and the next teardown. The record
     * button reads it to decide between starting and stopping a segment.
     */
    private boolean isRecording = false;
    private ImageView start;
    private ImageView img_cancel;
    private ImageView img_record_finish;
    private ImageView img_flashlight;
    private TextView time_tv;
    private LinearLayout ll_time;
    private ImageView iv_recording_red_dot;
    private int BitRate = 5;

    private File file;
    private Camera camera;
    private int displayOrientation = 0;
    /**
     * Milliseconds of all finished segments. Together with time2 it gives the elapsed total that
     * is checked against min_time and max_time.
     */
    private long totalTime = 0;
    /**
     * Milliseconds of the segment in progress. timeRun sets it and it is folded into totalTime
     * when a segment ends.
     */
    private long time2 = 0;
    /**
     * Start timestamp of the current segment, set 200 ms ahead in start() to match the first timer
     * tick. It keeps its value after the segment stops.
     */
    private long currentTime = 0;
    /**
     * 录制的最小时长
     */
    private long min_time = 10 * 1000L;
    /**
     * 录制的最大时长
     */
    private long max_time = 180 * 1000L;
    /**
     * File name of the newest segment, built from userId and a per-second timestamp.
     */
    private String vid_name = "";
    /**
     * Base name fixed by the first segment of a session and passed to PlayVideo. It is cleared
     * when that first segment is discarded, so the next start() builds it again.
     */
    private String prefixName = "";


    /**
     * Path of the newest segment. It is volatile because the save thread reads it to size the live
     * file and to choose the merge base.
     */
    private volatile String currentVideoFilePath = "";

    private String userId;
    /**
     * Guards the red-dot animation so it is started and cleared at most once per segment, even
     * though timeRun calls BouncingImg on every tick.
     */
    private boolean isBouncing = false;
    private Animation mAnimation = null;
    private AnimationDrawable drawable;

    private View ll_hint;
    /**
     * Formats millisecond durations as minutes and seconds. initView sets its time zone to UTC so
     * that no local offset is added.
     */
    private SimpleDateFormat format;
    private boolean flashlightIsOpen;
    private Dialog loadingDialog;

    /**
     * Rate picked from the test-only rate list, defaulting to 2.8.
     */
    float endrate = 2.8f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videomain);
        makeDirs();
        initView();
    }


    private TextView filTV;
    private TextView tView;
    private ListView lView;

    /**
     * Values for the rate list: starts at 1, steps by 0.2 while below 5, and is shown with one
     * decimal.
     */
    private List<Float> items;

    private ListView listView_rate;

    /**
     * Binds the views and sets up the test-only resolution and rate lists. It registers the
     * surface callback that opens the camera and schedules message 1, which hides the hint after 4
     * s.
     */
    private void initView() {
        filTV = (TextView) findViewById(R.id.tv_filesize);
        filTV.setVisibility(View.GONE);
        tView = (TextView) findViewById(R.id.tv);
        tView.setVisibility(View.GONE);
        // With the time zone set to UTC, a duration turned into a Date prints directly, for
        // example 75000 ms gives "01:15". Anything past an hour wraps, because only minutes are
        // shown.
        format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        userId = SharedPreferencesUtil.getString(this, "USERID");

        ll_hint = findViewById(R.id.ll_hint);
        lView = (ListView) findViewById(R.id.listView);
        lView.setVisibility(View.GONE);
        listView_rate = (ListView) findViewById(R.id.listView_rate);
        listView_rate.setVisibility(View.GONE);
        // Only when "test" appears after the first character of BASE_URL. In that case the
        // resolution text and the size list are shown.
        if (IP.BASE_URL.indexOf("test") > 0) {
            tView.setVisibility(View.VISIBLE);
            items = new ArrayList<Float>();
            for (float p = 1; p < 5; p = p + 0.2f) {
                items.add(p);
            }
            final DecimalFormat fnum = new DecimalFormat("##0.0");
            lView.setVisibility(View.VISIBLE);
            listView_rate.setVisibility(View.GONE);
            // Each row is a new TextView. getItem and getItemId are placeholders, and the click
            // listener reads items by position instead.
            listView_rate.setAdapter(new BaseAdapter() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tView = new TextView(RecorderActivity.this);
                    tView.setText("速率 :" + fnum.format(items.get(position)));
                    return tView;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public int getCount() {
                    return items.size();
                }
            });
            listView_rate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    endrate = items.get(position);
                }
            });
        } else {
            lView.setVisibility(View.GONE);
            listView_rate.setVisibility(View.GONE);
        }

        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        img_record_finish = (ImageView) findViewById(R.id.img_record_finish);

        img_cancel.setOnClickListener(this);
        img_record_finish.setOnClickListener(this);
        // Kept disabled until timeRun sees at least min_time of recording.
        img_record_finish.setEnabled(false);
        start = (ImageView) findViewById(R.id.start_record);
        start.setOnClickListener(this);

        img_flashlight = (ImageView) findViewById(R.id.img_flashlight);
        img_flashlight.setOnClickListener(this);

        time_tv = (TextView) findViewById(R.id.time);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        iv_recording_red_dot = (ImageView) findViewById(R.id.iv_recording_red_dot);

        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        //设置SurfaceView不维护自己的缓冲区，等待屏幕的渲染引擎将内容推送到用户面前
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        mSurfaceView.setFocusable(true);
        // The callback delivers surfaceCreated, which opens the camera; nothing can record until
        // then.
        surfaceHolder.addCallback(this);
        handler.sendEmptyMessageDelayed(1, 4 * 1000);
    }

    @Override
    protected void onStop() {
        LogUtils.e("onStop");
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.e("onPause");
        // This local timestamp shadows the currentTime field, which still holds the segment start,
        // so time2 becomes the length of the interrupted segment.
        long currentTime = System.currentTimeMillis();
        handler.removeCallbacks(timeRun);
        if (isRecording) {
            time2 = (currentTime - this.currentTime);
        }

        // Acts only if a segment is being written. The recorder is torn down here without going
        // through stop(), so the path is handled below rather than by stop().
        if (this.currentVideoFilePath != null && !this.currentVideoFilePath.equals("") && isRecording) {
            if (isRecording) {
                if (mediarecorder != null) {
                    mediarecorder.setOnErrorListener(null);
                    mediarecorder.setPreviewDisplay(null);
                    mediarecorder.reset();
                    mediarecorder.release();
                    mediarecorder = null;
                }
                stopBouncingImg();
                isRecording = false;
            }

            // Segments under 3 s are deleted. If the deleted file's name matches prefixName (the
            // segment created together with the prefix), the whole session is reset: the prefix,
            // the merge base and totalTime.
            if (time2 < 3 * 1000) {
                int start = currentVideoFilePath.lastIndexOf("/");
                int end = currentVideoFilePath.lastIndexOf(".");
                String filename = currentVideoFilePath.substring(start + 1, end);
                if (filename.equals(prefixName)) {
                    prefixName = "";
                    saveVideoPath = "";
                    LogUtils.i("清空第一数据");
                    totalTime = 0;
                }
                File file = new File(currentVideoFilePath);
                file.delete();
                // With the session reset, currentVideoFilePath is forgotten too. Otherwise it
                // keeps pointing at the deleted segment.
                if (prefixName.equals("")) {
                    currentVideoFilePath = "";
                }
            } else {
                // A segment of 3 s or more counts toward the total and is listed so the save
                // thread merges it.
                totalTime = totalTime + time2;
                tmpPath.add(currentVideoFilePath);
            }
            if (drawable != null) {
                drawable.stop();
            }
            time2 = 0;
            start.setImageResource(R.drawable.video_record_start);
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws the accumulated time, because the ticker was removed in onPause.
        if (time_tv != null) {
            time_tv.setText(formatTime(totalTime));
        }

    }

    /**
     * Formats a millisecond duration as mm:ss.
     */
    public String formatTime(long dur) {
        // Treats any value close to the current epoch time as invalid and shows "00:00". This is
        // what happens when currentTime is still 0, because time2 is then roughly the current
        // clock.
        if (dur > (System.currentTimeMillis() - 2000)) {
            return "00:00";
        }

        Date date = new Date(dur);
        return format.format(date);
    }

    /**
     * Despite the parameter name, it treats the input as seconds. For example, 3725 gives hours 1,
     * minutes 2, seconds 5, so "1:02:05", and 75 gives "01:15".
     */
    public String timeFormat(int time_millis) {
        int time = time_millis;
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = time / 3600;

        StringBuilder sb = new StringBuilder();
        Formatter mFormatter = new Formatter(sb, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Same computation and output as timeFormat: 75 gives "01:15".
     */
    public String timeFormat2(int time_millis) {
        int time = time_millis;
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = time / 3600;

        StringBuilder sb = new StringBuilder();
        Formatter mFormatter = new Formatter(sb, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Timestamp used in segment names, with one-second resolution. The record button is disabled
     * for 3 s after each start, so two starts cannot fall in the same second.
     */
    private String getModifyTime() {
        long modifyTime = System.currentTimeMillis();
        Date modifyDate = new Date(modifyTime);
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");

        return sdf.format(modifyDate);
    }

    /**
     * Starts one segment. It frees the camera for MediaRecorder, configures the recorder in the
     * order its state machine requires, and starts writing to a new file. On failure it rolls back
     * the camera, path and prefix. On success it schedules the first timeRun tick.
     */
    protected void start() {
        // The prefix is made only once per session, so later segments keep the first segment's
        // name as prefixName.
        if (prefixName == null || prefixName.equals("")) {
            prefixName = "video_" + userId + "_VID_" + getModifyTime();
        }
        vid_name = "video_" + userId + "_VID_" + getModifyTime() + ".mp4";
        file = new File(getSDPath(this) + vid_name);
        file.exists();
        // Without an open camera nothing is recorded and isRecording stays false.
        if (camera == null) {
            return;
        }
        // Preview must stop and the camera must be unlocked before setCamera lets MediaRecorder
        // use it. releaseFailedRecorder reverses both steps.
        camera.stopPreview();
        camera.unlock();
        mediarecorder = new MediaRecorder();
        mediarecorder.setCamera(camera);
        // Sources must be set before the output format, and encoders after it. Reordering these
        // calls makes MediaRecorder throw IllegalStateException.
        mediarecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
        mediarecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediarecorder.setOrientationHint(displayOrientation);
        mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        CamcorderProfile camProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Size comes from camera(). If it found no height between 300 and 600, both values stay 0
        // and only the "unsupported model" toast is shown.
        if (width_tmp > 0 && height_tmp > 0) {
            mediarecorder.setVideoSize(width_tmp, height_tmp);

            // Fixed bit rate of 1,250,000 bits per second, whatever size was chosen.
            mediarecorder.setVideoEncodingBitRate(1250000);
            LogUtils.i("当前录制的分辨率 --" + width_tmp + "x" + height_tmp);
            LogUtils.i("最大  " + android.text.format.Formatter.formatFileSize(this, (int) (width_tmp * 2.8 * height_tmp) * 30));

            if (IP.BASE_URL.indexOf("test") > 0) {
                tView.setVisibility(View.VISIBLE);
                if (width_tmp > 0) {
                    tView.setText("当前分辨率：" + width_tmp + "x" + height_tmp);
                } else {
                    tView.setText("当前分辨率(高清)：" + camProfile.videoFrameWidth + "x" + camProfile.videoFrameHeight);
                }
            }

            mediarecorder.setVideoFrameRate(camProfile.videoFrameRate);//视频帧率
            mediarecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());

            // Kept so a failed start can restore the previous segment path, which the save thread
            // and PlayVideo still rely on.
            String previousPath = currentVideoFilePath;
            currentVideoFilePath = getSDPath(this) + vid_name;
            mediarecorder.setOutputFile(currentVideoFilePath);
            try {
                mediarecorder.prepare();
                mediarecorder.start();
                isRecording = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Either caught exception leaves isRecording false. The failed recorder is torn down
            // before the path is restored, because releaseFailedRecorder deletes whatever
            // currentVideoFilePath names at that moment.
            if (!isRecording) {
                releaseFailedRecorder();
                currentVideoFilePath = previousPath;
                // A failed first segment leaves no session, so the next one names it again.
                if (previousPath.equals("")) {
                    prefixName = "";
                }
                Toast.makeText(this, "录制失败，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // A runtime recorder error releases the recorder and clears isRecording. timeRun keeps
            // ticking on its own schedule.
            mediarecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    if (mediarecorder != null) {
                        mediarecorder.reset();
                        mediarecorder.release();
                        mediarecorder = null;
                    }
                    isRecording = false;
                }
            });
            // First tick comes after 200 ms, and currentTime is shifted by the same amount. For
            // example, with a start at T, the tick at T+200 gives time2 = 0.
            handler.postDelayed(timeRun, 200);
            currentTime = System.currentTimeMillis() + 200;
        } else {
            Toast.makeText(this, "该机型暂不支持录制本视频", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Undoes start() after a failed prepare or start: it releases the recorder, relocks the camera
     * and restarts the preview. It then resets the record icon and deletes the partial file at the
     * new path.
     */
    private void releaseFailedRecorder() {
        mediarecorder.reset();
        mediarecorder.release();
        mediarecorder = null;
        camera.lock();
        camera.startPreview();
        if (drawable != null) {
            drawable.stop();
        }
        start.setImageResource(R.drawable.video_record_start);
        new File(currentVideoFilePath).delete();
    }

    private boolean isFirst = true;
    //停止录制,并保存录制的视频文件
    protected void stop() {
        // Ends the current segment. The path is listed for merging whenever it is non-empty, even
        // if no segment is running. The recorder is reset and released, and time2 is folded into
        // totalTime.
        if (this.currentVideoFilePath != null && !this.currentVideoFilePath.equals("")) {
            tmpPath.add(currentVideoFilePath);
        }

        if (isRecording) {
            if (mediarecorder != null) {
                handler.removeCallbacks(timeRun);
                mediarecorder.setOnErrorListener(null);
                mediarecorder.setPreviewDisplay(null);
                mediarecorder.reset();
                mediarecorder.release();
                mediarecorder = null;
                // time2 is zeroed after being added, so a later stop() or timeRun cannot count it
                // twice. When timeRun has already folded it, this adds 0.
                totalTime = totalTime + time2;
                time2 = 0;
                stopBouncingImg();
            }
            isRecording = false;
        }
    }


    /**
     * Dispatches the four buttons: cancel, flashlight, finish, and record/stop (which also starts
     * the save thread once).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel:
                // At 10 s or more of recording the user is asked through SendDialog. Below that,
                // everything recorded is deleted and the screen closes.
                if ((totalTime + time2) >= min_time) {
                    SendDialog();
                } else {
                    // Set before rest() and finish so the save thread, which ends when onDestroy
                    // sets save_finish, skips the final append and PlayVideo.
                    isCancel = true;
                    if ((totalTime + time2) > 0) {
                        rest();
                    }
                    delectTmpFile();
                    RecorderActivity.this.finish();
                }
                break;

            case R.id.img_flashlight:
                if (camera != null) {
                    Camera.Parameters localParameters = camera.getParameters();
                    if (flashlightIsOpen) {
                        // Toggles between the "off" and "torch" flash modes and swaps the icon. It
                        // does nothing while no camera is open.
                        localParameters.setFlashMode("off");
                        camera.setParameters(localParameters);
                        flashlightIsOpen = false;
                        img_flashlight.setImageResource(R.drawable.video_record_flashlight_close);
                    } else {//打开闪光灯
                        flashlightIsOpen = true;
                        localParameters.setFlashMode("torch");
                        camera.setParameters(localParameters);
                        img_flashlight.setImageResource(R.drawable.video_record_flashlight_open);
                    }
                }
                break;

            case R.id.img_record_finish:
                // Presses within 2 s of the current segment's start are ignored.
                if ((System.currentTimeMillis() - currentTime) < 2 * 1000) {
                } else {
                    finishRecorde();
                }
                break;

            case R.id.start_record:
                // The thread is created once. rest() drops the reference so that a later session
                // would create a new one.
                if (saveThread == null) {
                    saveThread = new Thread() {
                        private File file;
                        private File file_tmp;
                        private File lastFile;
                        private String currentPath;
                        private long lastFileLength = 0;

                        private boolean isCatch = false;
                        private long catchTime = 0;

                        @Override
                        public void run() {
                            // Loops until save_finish is set by message 12, rest or onDestroy.
                            // Each pass sizes the recording and merges at most one segment.
                            while (!save_finish) {
                                // Copies the list so that the sizes and indexes read in this pass
                                // stay consistent while the UI thread adds paths.
                                List<String> tmpPath = new ArrayList<String>(RecorderActivity.this.tmpPath);
                                // Size of the segment being written, counted on top of the listed
                                // files.
                                lastFileLength = 0;
                                totalLength = 0L;
                                if (currentVideoFilePath != null && !currentVideoFilePath.equals("")) {
                                    lastFile = new File(currentVideoFilePath);
                                    lastFileLength = lastFile.length();
                                }
                                // The first listed file is cached once in `file`, and later
                                // entries are re-read on every pass.
                                if (tmpPath.size() == 1) {
                                    if (file == null) {
                                        file = new File(tmpPath.get(0));
                                    }
                                    totalLength = file.length();
                                } else if (tmpPath.size() >= 2) {
                                    //查询下所有文件的size相加
                                    if (file == null) {
                                        file = new File(tmpPath.get(0));
                                    }

                                    totalLength = file.length();
                                    for (int i = 1; i < tmpPath.size(); i++) {
                                        file_tmp = new File(tmpPath.get(i));
                                        totalLength += file_tmp.length();
                                    }
                                }

                                //当前录制文件大小
                                totalLength += lastFileLength;
                                // Above 50 MiB (52,428,800 bytes) fileSizeOut is raised, and
                                // timeRun then ends recording as if max_time had been reached.
                                if (totalLength > 50 * 1024 * 1024) {
                                    fileSizeOut = true;
                                }

                                // Merges when the list has an entry at del_pos+1. For example,
                                // with [A,B,C] and del_pos 0, B is appended onto A and del_pos
                                // becomes 1, then C is appended and del_pos becomes 2. At that
                                // point 1 >= 2 fails and the thread sleeps 10 ms.
                                if (tmpPath.size() - 2 >= del_pos) {
                                    LogUtils.i("del_pos----" + del_pos + ">>>size--" + tmpPath.size());
                                    try {
                                        // If no merge base exists yet, the newest segment path
                                        // becomes the base and nothing is appended in this pass.
                                        if (saveVideoPath.equals("")) {
                                            saveVideoPath = currentVideoFilePath;
                                            LogUtils.i("del:::::empty");
                                        } else {
                                            LogUtils.i("del:::::11111111");
                                            // Next unmerged entry. Index 0 is expected to be the
                                            // base file itself.
                                            currentPath = tmpPath.get((del_pos + 1));
                                            new File(currentPath);
                                            String path[] = {saveVideoPath, currentPath};
                                            LogUtils.i("del:::::22222222");
                                            VideoUtils.appendVideo(RecorderActivity.this, getSDPath(RecorderActivity.this) + "append.mp4", path);
                                            LogUtils.i("del:::::33333");
                                            File old_f = new File(saveVideoPath);
                                            File new_f = new File(getSDPath(RecorderActivity.this) + "append.mp4");
                                            // The joined output replaces the base file through a
                                            // rename. The temp file and the merged segment are
                                            // deleted only if the base file exists afterwards.
                                            new_f.renameTo(old_f);

                                            if (old_f.exists()) {
                                                new_f.delete();
                                                File file_a = new File(currentPath);
                                                file_a.delete();
                                            }
                                            // del_pos is shared with message 12, which treats the
                                            // merge as complete when it equals the last list
                                            // index.
                                            del_pos++;
                                            isCatch = false;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Timing starts at the first failure of a run. After 3.5 s
                                        // of repeated failures the segment is skipped by advancing
                                        // del_pos, so one bad file cannot stall the merge.
                                        if (!isCatch) {
                                            LogUtils.i("ca---------------异常");
                                            isCatch = true;
                                            catchTime = System.currentTimeMillis();
                                        }
                                        //如果连续好几次合并视频都失败了，就不管错误的文件，依次合并往下走
                                        if (isCatch && (System.currentTimeMillis() - catchTime) > (3.5 * 1000)) {
                                            LogUtils.i("3秒钟过去了，换文件");
                                            del_pos++;
                                            isCatch = false;
                                        }
                                    }

                                } else {
                                    SystemClock.sleep(10);
                                }
                            }

                            // After the loop ends, one last append joins the final listed path
                            // onto saveVideoPath. This is skipped when the user cancelled or every
                            // listed segment has already been merged.
                            if (!isCancel && tmpPath.size() - 1 > del_pos) {
                                try {
                                    currentPath = tmpPath.get(tmpPath.size() - 1);
                                    String path[] = {saveVideoPath, currentPath};
                                    VideoUtils.appendVideo(RecorderActivity.this, getSDPath(RecorderActivity.this) + "append.mp4", path);
                                    File old_f = new File(saveVideoPath);
                                    File new_f = new File(getSDPath(RecorderActivity.this) + "append.mp4");
                                    new_f.renameTo(old_f);
                                    del_pos++;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs on the save thread. It clears the loading dialog shown by
                            // finishRecorde or by reaching max_time.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            if (!isCancel) {
                                Intent intent = new Intent(RecorderActivity.this, PlayVideo.class);
                                Bundle b = new Bundle();
                                // With no merge base, the only segment is handed over directly.
                                if (saveVideoPath.equals("")) {
                                    b.putString("videoPath", currentVideoFilePath);
                                } else {
                                    b.putString("videoPath", saveVideoPath);
                                }
                                b.putString("prefixName", prefixName);
                                b.putString("where", "RecorderActivity");
                                intent.putExtras(b);
                                if (!isCancel)
                                    startActivity(intent);
                                RecorderActivity.this.finish();
                            }
                        }
                    };
                    saveThread.start();
                }
                // Starting a new segment. The second start makes the previous segment the merge
                // base, because on the first start the path is still empty.
                if (!isRecording) {
                    if (saveVideoPath.equals("")) {
                        saveVideoPath = currentVideoFilePath;
                    }
                    // Message 11 re-enables the button after 3 s. This blocks double taps and
                    // keeps segment names unique per second.
                    start.setEnabled(false);
                    handler.sendEmptyMessageDelayed(11, 3 * 1000);
                    start.setImageResource(R.drawable.video_recording);
                    // The recording icon must be an animation-list drawable for this cast to
                    // succeed.
                    drawable = (AnimationDrawable) start.getDrawable();
                    drawable.start();
                    // Queued as a separate main-thread message, so start() runs after this click
                    // handler returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            start();
                        }
                    });
                } else {
                    // Within 2.5 s of max_time (177.5 s or more), a press only locks the controls
                    // and shows the loading dialog. timeRun then reaches max_time and ends the
                    // recording through message 3.
                    if ((totalTime + time2) >= (max_time - 2500)) {//时间到了，,返回录制结果
                        start.setEnabled(false);
                        img_cancel.setEnabled(false);
                        img_record_finish.setEnabled(false);
                        if (loadingDialog == null) {
                            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
                            loadingDialog.show();
                        }
                    } else {
                        if (drawable != null) {
                            drawable.stop();
                        }
                        start.setImageResource(R.drawable.video_record_start);
                        if (saveVideoPath.equals("")) {
                            saveVideoPath = currentVideoFilePath;
                        }
                        // Otherwise the current segment is closed and listed. A one-shot autofocus
                        // runs, and it is cancelled once focus succeeds.
                        if (isRecording) {
                            stop();
                            if (camera != null) {
                                camera.autoFocus(new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success, Camera camera) {
                                        if (success) {
                                            RecorderActivity.this.camera.cancelAutoFocus();
                                        }
                                    }
                                });
                            }
                        }

                        break;
                    }
                }
                break;
        }
    }

    /**
     * Deletes every listed segment and the newest segment file. It is used only on cancel paths,
     * after rest().
     */
    private void delectTmpFile() {
        for (int i = 0; i < tmpPath.size(); i++) {
            File file = new File(tmpPath.get(i));
            file.delete();
        }
        File file = new File(currentVideoFilePath);
        file.delete();
    }

    /**
     * Closes any running segment, showing the loading dialog if a segment was running. It then
     * starts message 12 polling, which sets save_finish once merging is done.
     */
    private void finishRecorde() {
        if (isRecording) {
            stop();
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(this);
                loadingDialog.show();
            }
            handler.sendEmptyMessage(12);
        } else
            handler.sendEmptyMessage(12);
    }


    /**
     * Discards the session: it stops timers and polling, deletes segments and the merge base, and
     * resets the merge state. It also detaches the save thread reference.
     */
    private void rest() {
        img_cancel.setEnabled(false);
        // Removes every pending message, including timeRun, message 11 and message 12 polling.
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(timeRun);
        saveThread = null;
        totalTime += time2;
        time2 = 0;
        time_tv.setText("00:00");
        for (int i = tmpPath.size() - 1; i >= 0; i--) {
            String p = tmpPath.get(i);
            if (p != null && !p.equals("")) {
                new File(p).delete();
            }
        }

        // The merge base is itself a listed segment once set. Before that, the newest segment is
        // the only file outside the list.
        if (saveVideoPath.equals("")) {
            if (currentVideoFilePath != null && !currentVideoFilePath.equals("")) {
                new File(currentVideoFilePath).delete();
            }
        } else {
            new File(saveVideoPath).delete();
        }

        if (drawable != null) {
            drawable.stop();
        }

        if (mAnimation != null) {
            mAnimation.cancel();
        }
        tmpPath.clear();
        saveVideoPath = "";
        // stop() runs after the list is cleared, so a non-empty currentVideoFilePath is listed
        // again. The following delectTmpFile call then deletes it.
        stop();
        save_finish = false;
        del_pos = 0;
        isRecording = false;
        start.setImageResource(R.drawable.video_record_start);
        img_cancel.setEnabled(true);
    }

    /**
     * Back follows the same rule as the cancel button: at least min_time asks through SendDialog,
     * otherwise the recording is discarded and the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if ((totalTime + time2) >= min_time) {
                SendDialog();
            } else {
                isCancel = true;
                if ((totalTime + time2) > 0) {
                    rest();
                }
                delectTmpFile();
                RecorderActivity.this.finish();
            }
        }
        // Every key is reported as handled, so none reaches the default handling.
        return true;
    }

    /**
     * Returns the external storage root with /ihkdata/Video/ and a trailing slash, creating the
     * folder if needed. When storage is not mounted it shows a toast but still returns the same
     * path.
     */
    public String getSDPath(Context context) {
        File sdDir = Environment.getExternalStorageDirectory();
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        } else if (!sdCardExist) {
            Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
        }

        File videoFloder = new File(sdDir.toString() + "/ihkdata/Video/");
        try {
            if (!videoFloder.exists()) {

                videoFloder.mkdirs();
            }
        } catch (Exception e) {

        }

        return sdDir.toString() + "/ihkdata/Video/";

    }

    /**
     * Opens the default camera only when none is held, then configures it through camera().
     * surfaceDestroyed nulls the camera, so a recreated surface opens it again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            camera = Camera.open();//打开手机后置摄像头
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera();
        }
    }


    private Camera.Parameters params;
    private List<Camera.Size> supportedVideoSizes;


    /**
     * Picks the recording size, fills the test size list, and enables continuous video focus if
     * the camera supports it. Any exception is caught, leaving the preview stopped.
     */
    private void camera() {
        try {
            camera.stopPreview();
            params = camera.getParameters();
            // Falls back from video sizes to preview sizes, then to picture sizes. If all are
            // null, the loops below throw and the catch ends the method.
            supportedVideoSizes = params.getSupportedVideoSizes();
            if (supportedVideoSizes == null) {
                LogUtils.e("supportedVideoSizes--isEmpty!!!");
                supportedVideoSizes = params.getSupportedPreviewSizes();
                if (supportedVideoSizes == null) {
                    LogUtils.e("supportedPreviewSizes--isEmpty!!!");
                    supportedVideoSizes = params.getSupportedPictureSizes();
                    if (supportedVideoSizes == null) {
                        LogUtils.e("supportedPictureSizes--isEmpty!!!All");
                    }
                }
            }
            lView.setAdapter(new BaseAdapter() {

                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    TextView tView = new TextView(RecorderActivity.this);
                    Camera.Size curSize = supportedVideoSizes.get(position);
                    tView.setText(curSize.width + "x" + curSize.height);
                    return tView;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public int getCount() {
                    return supportedVideoSizes == null ? 0 : supportedVideoSizes.size();
                }
            });
            lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Camera.Size curSize = supportedVideoSizes.get(position);
                    width_tmp = curSize.width;
                    height_tmp = curSize.height;
                    if (width_tmp > 0) {
                        tView.setText("当前分辨率：" + width_tmp + "x" + height_tmp);
                    } else {
                        CamcorderProfile camProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                        tView.setText("当前分辨率(高清)：" + camProfile.videoFrameWidth + "x" + camProfile.videoFrameHeight);
                    }
                }
            });

            // Takes the tallest supported height from 300 to 600. The fields are not reset, so a
            // value from an earlier call is kept if it is larger.
            for (Camera.Size curSize : supportedVideoSizes) {
                if (curSize.height >= 300 && curSize.height <= 600) {
                    if (height_tmp == 0) {
                        height_tmp = curSize.height;
                    } else if (height_tmp < curSize.height) {
                        height_tmp = curSize.height;
                    }
                }
            }
            // Takes the widest width at the chosen height. For example, from 1280x720, 800x480,
            // 720x480 and 320x240, height 480 is chosen and then width 800.
            for (Camera.Size curSize : supportedVideoSizes) {
                if (curSize.height == height_tmp) {
                    if (width_tmp == 0) {
                        width_tmp = curSize.width;
                    } else if (width_tmp < curSize.width) {
                        width_tmp = curSize.width;
                    }
                }
            }
            // Continuous video focus is set only when the camera lists it, because setting an
            // unsupported mode would fail in setParameters.
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);//自动对焦
            }
            camera.setParameters(params);
            camera.startPreview();
            if (width_tmp > 0) {
                tView.setText("当前分辨率：" + width_tmp + "x" + height_tmp);
            } else {
                CamcorderProfile camProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                tView.setText("当前分辨率(高清)：" + camProfile.videoFrameWidth + "x" + camProfile.videoFrameHeight);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Recording size chosen by camera() or from the test list. A value of 0 makes start() refuse
     * to record.
     */
    private int width_tmp = 0;
    private int height_tmp = 0;


    /**
     * Starts from the first entry, and any exact 480x320 or 640x480 entry replaces it, the later
     * one in list order winning. It needs a non-empty list, and it clears and nulls the six size
     * lists afterwards.
     */
    public void chooseSize(List<Camera.Size> list) {
        width_tmp = list.get(0).width;
        height_tmp = list.get(0).height;
        for (Camera.Size localSize : list) {
            LogUtils.i("w = " + localSize.width + "h-= " + localSize.height);
            if ((localSize.width == 480) && (localSize.height == 320)) {
                height_tmp = localSize.height;
                width_tmp = localSize.width;
            }
            if ((localSize.width == 640) && (localSize.height == 480)) {
                height_tmp = localSize.height;
                width_tmp = localSize.width;
            }
        }
        sizes_tmp1080.clear();
        sizes_tmp1080 = null;
        sizes_tmp720.clear();
        sizes_tmp720 = null;
        sizes_tmp480.clear();
        sizes_tmp480 = null;
        sizes_tmp320.clear();
        sizes_tmp320 = null;
        sizes_tmp240.clear();
        sizes_tmp240 = null;
        sizes_tmp160.clear();
        sizes_tmp160 = null;
    }

    private List<Camera.Size> sizes_tmp720 = new ArrayList<Camera.Size>();
    private List<Camera.Size> sizes_tmp1080 = new ArrayList<Camera.Size>();
    private List<Camera.Size> sizes_tmp480 = new ArrayList<Camera.Size>();
    private List<Camera.Size> sizes_tmp320 = new ArrayList<Camera.Size>();
    private List<Camera.Size> sizes_tmp240 = new ArrayList<Camera.Size>();
    private List<Camera.Size> sizes_tmp160 = new ArrayList<Camera.Size>();


    /**
     * Portrait gives 90 and landscape gives 0. start() passes this value as the orientation hint
     * to the next segment.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            displayOrientation = 90;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayOrientation = 0;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * The recorder is released before the camera, and the camera is relocked after the recorder
     * let go of it. The camera is then stopped, released and nulled so surfaceCreated can reopen
     * it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediarecorder != null) {
            mediarecorder.setOnErrorListener(null);
            mediarecorder.setPreviewDisplay(null);
            mediarecorder.reset();
            mediarecorder.release();
            mediarecorder = null;
            if (camera != null)
                camera.lock();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Creates a Video folder under the external storage root, separate from the ihkdata/Video
     * folder used for segments.
     */
    public void makeDirs() {
        File dir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            dir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        File f = new File(dir + "/Video");
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Starts the red-dot animation once per segment and loads it only on first use.
     */
    private void BouncingImg() {
        if (!isBouncing) {
            if (mAnimation == null)
                mAnimation = AnimationUtils.loadAnimation(this, R.anim.video_recording_red_dot);
            if (iv_recording_red_dot != null) {
                iv_recording_red_dot.startAnimation(mAnimation);
                isBouncing = true;
            }
        }
    }

    /**
     * Clears the red-dot animation only if it is running.
     */
    private void stopBouncingImg() {
        if (isBouncing) {
            if (iv_recording_red_dot != null) {
                iv_recording_red_dot.clearAnimation();
                isBouncing = false;
            }
        }
    }

    /**
     * Background merger created by the record button. It is the only thread that writes merged
     * files and that opens PlayVideo.
     */
    private Thread saveThread;
    /**
     * Ends the save thread's loop. It is set by message 12 when merging is complete, and by
     * onDestroy.
     */
    private volatile boolean save_finish;

    /**
     * Ends the merge loop and drops every pending timer and message. A cancelled session relies on
     * this to stop the save thread.
     */
    @Override
    protected void onDestroy() {
        save_finish = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Bytes of listed and live segments, recomputed on each save-thread pass.
     */
    private long totalLength;
    /**
     * Set by the save thread and read by timeRun on the main thread, hence volatile.
     */
    private volatile boolean fileSizeOut;

    /**
     * Main-thread message hub: 1 hides the hint, 2 releases a recording recorder, 3 finishes via
     * finishRecorde, 11 re-enables the record button, and 12 polls the merge state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ll_hint.setVisibility(View.GONE);
                    break;
                case 2:
                    if (isRecording && mediarecorder != null) {
                        mediarecorder.setOnErrorListener(null);
                        mediarecorder.setPreviewDisplay(null);
                        mediarecorder.reset();
                        mediarecorder.release();
                        mediarecorder = null;
                    }
                    break;
                case 3:
                    finishRecorde();
                    break;
                case 11:
                    isFirst = false;
                    start.setEnabled(true);
                    break;
                // Merging is complete with one listed path, or when del_pos reaches the last
                // index. Otherwise it checks again every 120 ms. For example, with [A,B,C] it
                // stops once del_pos is 2.
                case 12:
                    if (tmpPath.size() == 1) {
                        save_finish = true;
                    } else {
                        if ((tmpPath.size() - 1) == del_pos) {
                            LogUtils.i("del----finish");
                            save_finish = true;
                        } else {
                            LogUtils.i("deling--" + tmpPath.size());
                            String paths = "";
                            for (int i = 0; i < tmpPath.size(); i++) {
                                try {
                                    paths = paths + tmpPath.get(i) + "\n";
                                } catch (Exception e) {

                                }
                            }
                            LogUtils.i("deling--" + paths);
                            handler.sendEmptyMessageDelayed(12, 120);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Recording clock that re-posts itself while a segment runs. It shows the total, reveals the
     * finish button, and ends the recording at max_time or the size limit.
     */
    private Runnable timeRun = new Runnable() {
        private DecimalFormat fnum;

        @Override
        public void run() {
            // currentTime is the segment start, so this is the running segment length.
            time2 = System.currentTimeMillis() - currentTime;
            // Returning without re-posting stops the ticks for this segment.
            if (time2 > 10 * 60 * 1000) {//系统时间发生变化
                LogUtils.i("c--" + System.currentTimeMillis() + "pre-" + currentTime);
                return;
            }
            // At 10 s of combined recording the finish button is shown and enabled.
            if (totalTime + time2 >= min_time) {
                img_record_finish.setVisibility(View.VISIBLE);
                img_record_finish.setEnabled(true);
            }
            BouncingImg();
            time_tv.setText(formatTime(totalTime + time2));
            // Ticks roughly twice a second. For example, with totalTime 170000 and time2 10000 the
            // total reaches 180000, so the clock stops and finishes the recording instead.
            if ((totalTime + time2) < max_time && !fileSizeOut) {
                handler.postDelayed(timeRun, 493);
            } else {
                handler.removeCallbacks(timeRun);
                // Folded here so that stop(), called via message 3 and finishRecorde, adds only 0.
                totalTime = totalTime + time2;
                time2 = 0;
                handler.sendEmptyMessageDelayed(3, 300);

            }
        }
    };

    /**
     * Merge base: the first kept segment, onto which the save thread appends the others.
     */
    volatile String saveVideoPath = "";
    /**
     * Ordered segment paths. Copy-on-write lets the save thread copy the list while the UI thread
     * adds to it.
     */
    private List<String> tmpPath = new CopyOnWriteArrayList<String>();
    /**
     * Index of the last segment already in saveVideoPath. Message 12 treats merging as done when
     * it equals the last index.
     */
    private volatile int del_pos;
    /**
     * Set on any discard path so the save thread skips the final append and does not open
     * PlayVideo.
     */
    private volatile boolean isCancel = false;

    /**
     * Asks what to do with a recording that has reached min_time. Confirm only closes the dialog
     * and keeps the session. Cancel discards everything and closes the screen.
     */
    public void SendDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown first because AlertDialog installs its own layout when first shown.
        // The custom view set afterwards replaces it.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置布局
        View view = View.inflate(this, R.layout.dialog_delrecord, null);
        TextView textview_msg = (TextView) view.findViewById(R.id.textview_msg);

        window.setLayout(DensityUtil.dip2px(this, 280), DensityUtil.dip2px(this, 120));
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);

        final TextView confirm = (TextView) window.findViewById(R.id.textview_confirm);
        final TextView cancel = (TextView) window.findViewById(R.id.textview_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCancel is set before rest() and finish. onDestroy then ends the save thread's
                // loop, and the thread skips merging and playback.
                isCancel = true;
                img_record_finish.setVisibility(View.INVISIBLE);
                img_record_finish.setEnabled(false);
                rest();
                dlg.cancel();
                delectTmpFile();
                RecorderActivity.this.finish();
            }
        });
    }
}
