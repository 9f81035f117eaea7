/*
 * Shows one certificate photo tile with a delete button, sized so two tiles fit side by side
 * across the screen. The constructor inflates layout_item_certificate and adds it with a computed
 * size. setImageRes or setImageUrl then load the cover through Glide, falling back to an error
 * drawable, and setOnDelListener wires the delete icon.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.ScreenUtils;

/**
 * 需要上传的证件照
 */
public class CertificateItemLayout extends FrameLayout {
    private Context context;
    private ImageView mCoverImg; //封面
    private ImageView mDelImg; //删除

    public CertificateItemLayout(Context context) {
        this(context, null);
    }

    public CertificateItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CertificateItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_item_certificate, null);
        mCoverImg = (ImageView) view.findViewById(R.id.iv_item);
        mDelImg = (ImageView) view.findViewById(R.id.iv_item_del);
        int marginVertical = getResources().getDimensionPixelOffset(R.dimen.certificate_item_margin);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Three margins (left, between and right) are taken from the screen width and the rest
        // split into two columns. For a 1080 px screen and a 30 px margin, the width is (1080 -
        // 90) / 2 = 495.
        int viewWidth = (screenWidth - (marginVertical * 3)) / 2;
        // The height keeps a 339:215 ratio, so 495 wide gives (int) (495 * 215 / 339.0) = 313. The
        // double cast avoids integer division, where 215 / 339 would give a height of 0.
        addView(view, viewWidth, (int) (viewWidth * (215 / (double) 339)));
    }

    public void setImageRes(int res) {
        if (mCoverImg != null)
            Glide.with(getContext()).load(res).error(R.drawable.icon_chat_failed_default).into(mCoverImg);
    }

    /**
     * An empty or null url is ignored, so the tile keeps whatever image it already shows.
     */
    public void setImageUrl(String url) {
        if (mCoverImg != null && !TextUtils.isEmpty(url))
            Glide.with(getContext()).load(url).error(R.drawable.icon_chat_failed_default).into(mCoverImg);
    }

    public void setOnDelListener(OnClickListener listener) {
        mDelImg.setOnClickListener(listener);
    }

    @SuppressWarnings("Convert2Lambda")
    private class ImageCallback implements RequestListener<String, GlideDrawable> {
        private boolean mIsNet;

        ImageCallback(boolean isNet) {
            mIsNet = isNet;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (e != null) e.printStackTrace();
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    }
}
