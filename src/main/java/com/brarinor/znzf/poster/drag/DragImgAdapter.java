package com.brarinor.znzf.poster.drag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows the poster's pictures (paths or URLs) in a grid whose order can be changed by dragging
 * (see {@link MyCallBack}); it shows the caller's list itself, so reorders show directly.
 */
public class DragImgAdapter extends RecyclerView.Adapter<DragImgAdapter.ViewHolder> {

    private final Context context;
    private final List<String> images;

    public DragImgAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drag_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(images.get(position)).centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_drag_img);
        }
    }
}
