package com.brarinor.znzf.mvvm.view.widget.banner;

/**
 * Told which banner page (0-based index into the images) was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
