/*
 * Shows one image from the "url" intent extra, with zoom and close-on-tap. onCreate binds a
 * PhotoViewAttacher to the PhotoView with rotation off, makes a tap inside or outside the photo
 * finish the activity, and then starts a Glide load. ImageCallback hides the progress bar on
 * either outcome, shows the default picture on failure, and raises the zoom for tall images.
 * onDestroy releases the attacher.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brarinor.znzf.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 点击图片放大显示
 */
public class ChatPictureShowActivity extends StatusBarActivity {
    @ViewInject(R.id.photo_view)
    private PhotoView mImageView;
    @ViewInject(R.id.loading)
    private ProgressBar mProgress;

    private PhotoViewAttacher mAttacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_picture_show);
        ViewUtils.inject(this);
        String url = getIntent().getStringExtra("url");

        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setRotatable(false);
        mAttacher.setToRightAngle(true);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                ChatPictureShowActivity.this.finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                ChatPictureShowActivity.this.finish();
            }
        });
        display(url);
    }

    public void display(String url) {
        // The error drawable is Glide's own fallback. The listener also sets it and refreshes the
        // attacher.
        Glide.with(this).load(url).listener(new ImageCallback()).error(R.drawable.defalut_pic).into(mImageView);
    }

    private class ImageCallback implements RequestListener<String, GlideDrawable> {

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (e != null) e.printStackTrace();
            dismissProgressDialog();
            mImageView.setImageResource(R.drawable.defalut_pic);
            mAttacher.update();
            // Returning false lets Glide continue its normal handling instead of treating the
            // event as consumed.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            dismissProgressDialog();
            if (null != mAttacher) {
                // 长图（高超过宽的 4 倍）放大显示，最多 10 倍
                if (resource.getIntrinsicHeight() > (resource.getIntrinsicWidth() << 2)) {
                    int max = 10;
                    int scale = Math.min(max, resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                    mAttacher.setMaximumScale(scale);
                    mAttacher.setScale(scale, true);
                }
                // Recomputes the attacher's matrix for the newly set drawable.
                mAttacher.update();
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cleanup the fields are nulled, so a later onResourceReady sees a null attacher and
        // skips zooming.
        if (null != mAttacher) {
            mAttacher.cleanup();
            mAttacher = null;
            mImageView = null;
        }
    }

    private void dismissProgressDialog() {
        // The progress bar may already be unbound, so it is only hidden when present.
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
        }
    }
}
