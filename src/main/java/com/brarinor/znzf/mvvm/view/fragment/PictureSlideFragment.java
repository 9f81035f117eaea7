/*
 * Shows one image, fetched from a URL, in a zoomable SubsamplingScaleImageView. newInstance stores
 * the URL in the arguments, onCreate reads it back, and onCreateView starts a Glide bitmap load
 * whose result is handed to the view. An optional OnLoadingSuccess listener is told when the
 * bitmap arrives, so it has to be set before then to be called.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.widget.subscaleview.ImageSource;
import com.brarinor.znzf.mvvm.view.widget.subscaleview.SubsamplingScaleImageView;

public class PictureSlideFragment extends Fragment {

    private String url;
    private SubsamplingScaleImageView imageView;
    private OnLoadingSuccess onLoadingSuccess;

    /**
     * Use this factory rather than the bare constructor: onCreate reads "url" from the arguments
     * and expects them to be there, and arguments are kept when the framework recreates the
     * fragment.
     */
    public static PictureSlideFragment newInstance(String url) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_slide, container, false);

        imageView = view.findViewById(R.id.iv_image);
        // Glide.with(getActivity()) ties the request to the hosting activity's lifecycle, and
        // asBitmap hands a decoded Bitmap to the SimpleTarget.
        Glide.with(getActivity())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                        // The listener, if set, is notified
                        // before the image is shown, and only on success.
                        if (onLoadingSuccess != null) {
                            onLoadingSuccess.onSuccess(true);
                        }

                        imageView.setImage(ImageSource.bitmap(bitmap));
                    }
                });
        return view;
    }

    /**
     * The listener is read only when the bitmap arrives, so one set after that moment is not
     * called for this load.
     */
    public void setOnLoadingSuccess(OnLoadingSuccess onLoadingSuccess){
        this.onLoadingSuccess = onLoadingSuccess;
    }

    public interface OnLoadingSuccess{

        /**
         * Here it is only ever called with true; a failed load produces no call.
         */
        void onSuccess(boolean success);

    }
}
