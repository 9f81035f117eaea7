package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.VideoUtils;
import com.brarinor.znzf.view.ProgressDialog;

import java.io.FileOutputStream;
import java.util.List;

public class VideoEditPictureActivity extends StatusBarActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private Context context;
    private TextView title_bar_centre;
    private SeekBar sb_pic;
    private LinearLayout ll_pic;
    private String videoPath;
    private String prefixName;
    private int max;
    private View rel_video_player;
    private View root;
    private int progress;
    private int pos;
    private Bitmap bitmap;
    private ImageView img_preview;
    private MediaMetadataRetriever retriever;

    private boolean init = false;//是否初始化完
    private List<Bitmap> bitmapsFromVideo;
    private Dialog loadingDialog;
    private String time;
    private long currentPos;

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (bitmapsFromVideo != null && bitmapsFromVideo.size() > 0) {
                        ll_pic.removeAllViews();
                        for (int i = 0; i < bitmapsFromVideo.size(); i++) {
                            ImageView imageView = new ImageView(context);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Width 0 with weight 1 and MATCH_PARENT height gives each thumbnail
                            // an equal share of the strip.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            imageView.setLayoutParams(layoutParams);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmapsFromVideo.get(i));
                            imageView.setBackground(drawable);
                            ll_pic.addView(imageView);
                        }
                        ll_pic.requestLayout();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        root.setVisibility(View.VISIBLE);
                    }
                    break;
                case 100:
                    // Message 100 advances 1000 microseconds, which is 1ms of video, every 100ms.
                    // It reposts itself indefinitely, even after passing max.
                    currentPos += 1000;
                    if (currentPos < max * 1000L) {
                        sb_pic.setProgress((int) (currentPos / 1000));
                        bitmap = retriever.getFrameAtTime(currentPos, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap != null) {
                            img_preview.setImageBitmap(bitmap);
                        }
                    }
                    handler.sendEmptyMessageDelayed(100, 100);
                    break;
                case 3:

                    break;
                case 101:
                    if (bitmap != null) {
                        img_preview.setImageBitmap(bitmap);
                    }
                    break;

            }
        }

        ;
    };

    private int preProgress;


    @Override
    protected void onCreate(Bundle saveInstances) {
        super.onCreate(saveInstances);
        setContentView(R.layout.activity_video_edit_picture);

        videoPath = getIntent().getExtras().getString("videoPath");
        prefixName = getIntent().getExtras().getString("prefixName");
        // In microseconds, the unit getFrameAtTime takes; the seek bar works in milliseconds.
        currentPos = getIntent().getLongExtra("currentPos", 0);
        if (videoPath == null) {
            videoPath = "";
            Toast.makeText(this, "该视频不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (prefixName == null) {
            prefixName = "";
        }
        progress = (int) (currentPos / 1000);
        preProgress = progress;
        //获取media对象
        retriever = new MediaMetadataRetriever();
        //设置使用视频的路径
        retriever.setDataSource(videoPath);
        //获取视频的时长（毫秒）
        time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        initView();
    }

    private void initView() {
        context = this;
        TextView title_bar_leftback = (TextView) findViewById(R.id.title_bar_leftback);
        title_bar_leftback.setOnClickListener(this);
        View rel_video_edit_pic_finish = findViewById(R.id.rel_video_edit_pic_finish);
        rel_video_edit_pic_finish.setVisibility(View.VISIBLE);
        rel_video_edit_pic_finish.setOnClickListener(this);
        title_bar_centre = (TextView) findViewById(R.id.title_bar_centre);
        title_bar_centre.setText("编辑视频封面");
        loadingDialog = new ProgressDialog().reateLoadingDialog(context);
        loadingDialog.show();
        rel_video_player = findViewById(R.id.rel_video_player);
        int width = ScreenUtils.getScreenWidth(context);
        // Keeps the player area at 16:9. A screen width of 1080 gives a height of 607.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width * 9 / 16);
        rel_video_player.setLayoutParams(layoutParams);
        root = findViewById(R.id.scrollview);
        root.setVisibility(View.INVISIBLE);
        img_preview = (ImageView) findViewById(R.id.img_preview);
        sb_pic = (SeekBar) findViewById(R.id.sb_pic);
        sb_pic.setOnSeekBarChangeListener(this);
        // Seek bar units are milliseconds, as the duration is, so an int holds any video length;
        // positions are multiplied by 1000 for getFrameAtTime, which takes microseconds. A
        // duration of "12000" ms gives a max of 12,000.
        sb_pic.setMax(Integer.valueOf(time));
        sb_pic.setProgress(progress);
        max = sb_pic.getMax();

        ll_pic = (LinearLayout) findViewById(R.id.ll_pic);

        sb_pic.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The thumbnail strip is 8dp shorter than the seek bar's measured height and is centred
        // under it.
        RelativeLayout.LayoutParams ll_picLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sb_pic.getMeasuredHeight() - DensityUtil.dip2px(context, 8));
        ll_picLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_pic.setLayoutParams(ll_picLayout);
        new Thread() {
            private FileOutputStream fos;

            @Override
            public void run() {
                // Frames are decoded off the main thread. The handler then builds the strip on the
                // main thread.
                bitmapsFromVideo = VideoUtils.getBitmapsFromVideo(videoPath);
                handler.sendEmptyMessage(0);
            }
        }.start();
        new Thread() {


            @Override
            public void run() {
                // Polls every 10ms. hasChage is set by user drags and starts true, so the frame at
                // the initial position is loaded once without any drag.
                while (!isDestroyed) {
                    if (hasChage) {
                        hasChage = false;
                        bitmap = retriever.getFrameAtTime(progress * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap != null) {
                            int bitHeight = bitmap.getHeight();
                            int bitWidth = bitmap.getWidth();
                            int width = bitWidth;
                            int height = bitWidth * 9 / 16;
                            if (bitHeight != 0 && bitWidth != 0) {
                                // Because of integer division, this is above 0 only when height is
                                // at least width. A 1080x1920 frame is cropped to 1080x607. A
                                // 1920x1080 frame gives 0, so it is cropped to 1920x1080.
                                if ((bitHeight / bitWidth) > 0) {
                                    width = bitWidth;
                                    height = bitWidth * 9 / 16;
                                } else {
                                    height = bitHeight;
                                    width = bitHeight * 16 / 9;
                                }
                                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
                            }
                            pos = progress;
                            handler.sendEmptyMessage(101);
                        }
                    } else {
                        SystemClock.sleep(10);
                    }
                }
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private volatile boolean hasChage = true;
    private volatile boolean isDestroyed = false;

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move the preview. The setProgress calls from message 100 and initView do
        // not reload a frame.
        if (fromUser) {
            this.progress = progress;
            hasChage = true;
        }

    }

    private Runnable imgRun = new Runnable() {

        @Override
        public void run() {
            bitmap = retriever.getFrameAtTime(progress * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            pos = progress;
            handler.sendEmptyMessage(101);

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                // progress changes only on user drags, so an untouched seek bar closes without the
                // confirmation dialog.
                if (preProgress == progress) {
                    finish();
                } else {
                    SendDialog();
                }
                break;
            case R.id.rel_video_edit_pic_finish:
                // Returns the seek bar position, turned into microseconds, under "position" with
                // result code 1.
                int progress = sb_pic.getProgress();
                Intent intent = new Intent();
                intent.putExtra("position", progress * 1000L);
                setResult(1, intent);
                finish();
                break;
        }
    }

    public void SendDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_delrecord, null);
        TextView textview_msg = (TextView) view.findViewById(R.id.textview_msg);
        TextView dialog_text = (TextView) view.findViewById(R.id.text);
        int width = DensityUtil.dip2px(this, 280);
        window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);

        TextView textview_confirm = (TextView) window.findViewById(R.id.textview_confirm);
        TextView textview_cancel = (TextView) window.findViewById(R.id.textview_cancel);
        dialog_text.setVisibility(View.GONE);
        // The view with id textview_confirm is labelled cancel and only closes the dialog. The
        // view with id textview_cancel is labelled discard and closes this screen.
        textview_confirm.setText("取消");
        textview_cancel.setText("确定放弃");
        textview_msg.setText("确定放弃编辑视频封面？");
        textview_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        textview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                finish();
            }
        });
    }
}
