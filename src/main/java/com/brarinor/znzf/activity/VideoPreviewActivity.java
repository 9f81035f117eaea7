package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.MeidaPlayUtils;

/**
 * 类描述：视屏预览
 */
public class VideoPreviewActivity extends StatusBarActivity {

    private String path;
    private MeidaPlayUtils meidaPlayUtils;
    private RelativeLayout rel_video_preview;
    private View test;
    private boolean back_falg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        // Requires a "path" extra. getExtras() returns null when the Intent has no extras, which
        // would throw here.
        path = getIntent().getExtras().getString("path");


        rel_video_preview = (RelativeLayout) findViewById(R.id.rel_video_preview);

        meidaPlayUtils = new MeidaPlayUtils(VideoPreviewActivity.this, rel_video_preview);

        test = findViewById(R.id.test);
        // setView must run before the full-screen and button settings below.
        meidaPlayUtils.setView(test, 0, path);
        meidaPlayUtils.setFullScreen();
        meidaPlayUtils.hideChangeScreenBtn(true);
        // The player stays full screen after playback ends.
        meidaPlayUtils.setCanChangeFullScreenOnPlayFinish(false);
        back_falg = true;


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground.
        if (meidaPlayUtils != null) {
            meidaPlayUtils.Pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike onPause, this has no null check. It relies on onCreate having assigned the
        // helper.
        meidaPlayUtils.XiangQing();
        super.onDestroy();
    }
}
