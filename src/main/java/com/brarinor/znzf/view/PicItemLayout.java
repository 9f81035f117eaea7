/*
 * Shows one picture tile in a three-column grid: a cover image, a check mark, and an overlay shown
 * while the tile is checked. The constructor sizes the cover and overlay to a square that fits
 * three across the screen. setImageUrl loads a picture with Glide, and for local files the
 * callback resets the height to match the picture's aspect ratio. setChecked toggles the selected
 * look, and setOnCheckListener attaches the item's data and this layout to the check view for the
 * click handler.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CodePicBean;
import com.brarinor.znzf.utils.ScreenUtils;

public class PicItemLayout extends FrameLayout {
    private View mFontLayout;
    private ImageView mCoverImg;
    private ImageView mCheckImg;
    /**
     * Kept for the screen-width lookup in ImageCallback.
     */
    private Context context;

    public PicItemLayout(Context context) {
        this(context, null);
    }

    public PicItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_code_pic_item, this, true);
        mCoverImg = (ImageView) view.findViewById(R.id.media_item);
        mCheckImg = (ImageView) view.findViewById(R.id.media_item_check);
        mFontLayout = view.findViewById(R.id.media_font_layout);
        setImageRect(context);
    }

    private void setImageRect(Context context) {
            // Four margins and three tiles share the screen width. For example, 1080 px wide with
            // a 12 px margin gives (1080 - 48) / 3 = 344 px per side; integer division drops any
            // remainder.
            int size = (ScreenUtils.getScreenWidth(context) - getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin) * 4) / 3;
            mCoverImg.getLayoutParams().width = size;
            mCoverImg.getLayoutParams().height = size;
            mFontLayout.getLayoutParams().width = size;
            mFontLayout.getLayoutParams().height = size;
    }

    private void setImageRect(int w, int h) {
        mCoverImg.getLayoutParams().width = w;
        mCoverImg.getLayoutParams().height = h;
        mFontLayout.getLayoutParams().width = w;
        mFontLayout.getLayoutParams().height = h;
    }

    public void setImageRes(int resId) {
        if (mCoverImg != null) {
            mCoverImg.setImageResource(resId);
        }
    }

    public void setImageUrl(String url) {
        if (mCoverImg != null && !TextUtils.isEmpty(url)) {
            // Network URLs are cropped to fill the square, while other paths are stretched to the
            // view bounds, whose height the callback then adjusts to the image.
            mCoverImg.setScaleType((url.startsWith("http") || url.startsWith("https")) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
            Glide.with(getContext())
                    .load(url)
                    .error(R.drawable.defalut_pic)
                    .listener(new ImageCallback(url.startsWith("http") || url.startsWith("https")))
                    .into(mCoverImg);
            // Stores the loaded URL on the cover view under a resource-id key, leaving the plain
            // tag free.
            mCoverImg.setTag(R.string.boxing_app_name, url);
        }
    }

    public void setChecked(boolean check) {
        mCheckImg.setSelected(check);
        mFontLayout.setVisibility(check ? VISIBLE : GONE);
    }

    private class ImageCallback implements RequestListener<String, GlideDrawable> {


        private boolean mIsNet;

        ImageCallback(boolean isNet) {
            mIsNet = isNet;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (e != null) e.printStackTrace();
            // Returning false lets Glide go on and show the error drawable set in setImageUrl.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // 本地图片按原图宽高比调整显示高度
            if (!mIsNet) {
                int size = (ScreenUtils.getScreenWidth(context) - getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin) * 4) / 3;
                // The height keeps the drawable's aspect ratio at the tile width. For example, a
                // 344 px tile and a 400x600 picture give 344 * 1.5 = 516 px.
                int h = (int) (size * ((float) resource.getIntrinsicHeight() / (float) resource.getIntrinsicWidth()));
                setImageRect(size, h);
            }
            // Returning false lets Glide still put the drawable into the cover view.
            return false;
        }
    }

    public void setOnCheckListener(PicItemLayout layout, CodePicBean.DataBean.DataInfoBean dataInfo, OnClickListener clickListener) {
        mCheckImg.setTag(dataInfo);
        // The layout goes under the root layout's id key, so the click listener can read both the
        // data bean and its tile from the clicked view.
        mCheckImg.setTag(R.id.layout_code_pic_root, layout);
        mCheckImg.setOnClickListener(clickListener);
    }
}
