/*
 * A ViewPager adapter that makes a new full-size ImageView for each page as the pager instantiates
 * it. It loads the local file at that position into the view with Glide, and removes the view when
 * the pager destroys the page. No views are kept or reused, so revisiting a page starts a new view
 * and a new load.
 */
package com.brarinor.znzf.poster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * 批量生成的海报结果：每页显示一张已保存的海报图片（本地路径）
 */
public class BatchResultAdapter1 extends PagerAdapter {

    private Context context;
    private List<String> paths;

    public BatchResultAdapter1(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The string is wrapped in a File, so each entry must be a local file path, not a URL.
        Glide.with(context).load(new File(paths.get(position))).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, which is also what
        // isViewFromObject compares against.
        container.removeView((View) object);
    }
}
