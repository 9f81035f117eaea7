/*
 * Pages through pictures for previewing. instantiateItem creates a new ImageView that fills the
 * container and loads the item's getPictureUrl with Glide, falling back to pictures_no.
 * destroyItem removes that view again.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.PictureList;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片预览：每页一张图片（PictureList 的网址或本地路径）
 */
public class PreviewAdapter extends PagerAdapter {

    private Context context;
    private List<PictureList> list;

    // The pictures arrive as an Intent extra, typed loosely by the caller.
    public PreviewAdapter(Context context, List list) {
        this.context = context;
        // The raw list is assigned unchecked, and elements are cast to PictureList only when a
        // page is built. Any other element type therefore fails at that point with a
        // ClassCastException.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the match
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(list.get(position).getPictureUrl()).error(R.drawable.pictures_no).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
        return POSITION_NONE;
    }
}
